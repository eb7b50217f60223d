// Stand-in for the support library's preference view holder.
package android.support.v7.preference;

import android.view.View;

public class PreferenceViewHolder {

    private final View itemView;

    public PreferenceViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** Finds a view of the bound item by its id. */
    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
