/*
 * Click handler for a size row: if the row is not already selected, it stores its position as
 * selectedIndex, rebinds every row and posts an IndexEvent with that position.
 */
package unnamed;

import android.view.View;

final class FileSizeClickListener implements View.OnClickListener {
    private final FileSizeAdapter.FileSizeViewHolder holder;
    private final int position;

    FileSizeClickListener(FileSizeAdapter.FileSizeViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Tapping the already selected row again does nothing, so no repeat event is posted.
        if (holder.adapter.selectedIndex != position) {
            holder.adapter.selectedIndex = position;
            holder.adapter.adapter.notifyDataSetChanged();
            IndexEvent.of(position).post();
        }
    }
}
