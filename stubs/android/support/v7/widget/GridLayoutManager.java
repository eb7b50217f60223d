// Stand-in for the support library's GridLayoutManager: the platform's own copy does the work, and
// its attach and detach calls are handed on to the overloads that take the support RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAttachedToWindow(com.android.internal.widget.RecyclerView view) {
        onAttachedToWindow((RecyclerView) view);
    }

    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
    }

    @Override
    public void onDetachedFromWindow(com.android.internal.widget.RecyclerView view, RecyclerView.Recycler recycler) {
        onDetachedFromWindow((RecyclerView) view, recycler);
    }

    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
    }
}
