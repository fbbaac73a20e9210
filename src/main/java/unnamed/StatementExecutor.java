/*
 * Wraps one SQLiteStatement as a Runnable: string arguments are bound first, then run() executes
 * it, so execution can be queued and done later.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class StatementExecutor implements Runnable {
    final SQLiteStatement statement;

    StatementExecutor(SQLiteStatement statement) {
        this.statement = statement;
    }

    public final void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public final void run() {
        statement.execute();
    }
}
