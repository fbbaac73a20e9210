/*
 * Lets an object write extra fields as a JSON string and read them back.
 */
package unnamed;

public abstract interface JsonExtras<T> {
    public abstract String toJsonExtras();

    public abstract T parseJsonExtras(T paramT, String paramString);
}
