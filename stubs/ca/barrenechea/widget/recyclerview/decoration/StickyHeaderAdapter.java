// Stand-in for header-decor (ca.barrenechea.header-decor:header-decor), which is not served here:
// what an adapter supplies so StickyHeaderDecoration can draw section headers.
package ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * The id of the header of the item at position; items in a row with the same id share one
     * header. StickyHeaderDecoration.NO_HEADER_ID for no header.
     */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewHolder, int position);
}
