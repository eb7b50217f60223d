package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * When adaptive columns are on, picks a span count whose column width is nearest a reference
 * width.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

	
	
	/**
     * Computes the span count whose column width is closest to the requested column width.
     *
     * @param spanCount base span count
     * @return A (possibly) adjusted span count value
     */
    protected final int computeSpanCount(int spanCount) {
    	RecyclerView recyclerView = recyclerViewRef.get();
    	if (recyclerView == null) {
    		return spanCount;
    	}
    	
        // Before the first layout the width is 0, so the base count is kept and recomputed on
        // layout. Each call made at width 0 adds another listener.
        if (recyclerView.getWidth() == 0) {
        	recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanRefreshListener(recyclerView));
        	return spanCount;
        }

        Context context = recyclerView.getContext();
		if (ScreenUtils.useAdaptiveColumns(context)) {
			final int parentWidth = recyclerView.getWidth();
			// For example, reference 1200 and span count 3 request 400. With a parent width of
			// 1000, 3 spans (333) beat 4 spans (250), and the search stops there.
			final int requestedColumnWidth = ScreenUtils.getColumnReferenceWidth(context) / spanCount;
	
			int i = 0;
			int smallestDiff = Integer.MAX_VALUE;
			int newSpanCount = spanCount;
			int previousDiff = Integer.MAX_VALUE;
			
			// Tries only span counts from spanCount to spanCount+8, and stops once the difference
			// starts growing.
			while (i < 9) {
				int itemSpan = spanCount + i;
				int diff = Math.abs(parentWidth / itemSpan - requestedColumnWidth);
				
				if (diff < smallestDiff) {
					smallestDiff = diff;
					newSpanCount = itemSpan;
				}
				else if (diff > previousDiff) {
					// Stop
					break;
				}
				
				previousDiff = diff;
				i++;
			}
			
	        return newSpanCount;
		}
		else {
			return spanCount;
		}
    }


	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
	protected int columns;
	
	/**
	 * Constructor.
	 */
	public ColumnGridLayoutManager(Context context, int columns) {
		super(context, columns);
	}

	
	
	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);

		recyclerViewRef = new WeakReference<RecyclerView>(view);
		// columns follows every setSpanCount call, so each recompute starts from the current span
		// count.
		setSpanCount(computeSpanCount(columns));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
	{
		super.onDetachedFromWindow(view, recycler);
		// While detached, computeSpanCount returns its argument unchanged.
		recyclerViewRef = new WeakReference<RecyclerView>(null);
	}
	
	

	@Override
	public void setSpanCount(int spanCount)
	{
		super.setSpanCount(spanCount);
		columns = spanCount;
	}
	
	
	/**
	 * Recomputes the span count once the RecyclerView has been laid out.
	 */
	protected final class SpanRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
		
		private RecyclerView recyclerView;
		
		/**
		 * Constructor.
		 */
		public SpanRefreshListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}
		
		/**
		 * Translates back to the span count when we now have values.
		 */
		@Override
		public final void onGlobalLayout() {
			// Remove the listener
			// removeOnGlobalLayoutListener exists only from API 16. The listener is removed first
			// so it runs once.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			
			// Reset the span count
			((GridLayoutManager) recyclerView.getLayoutManager())
					.setSpanCount(computeSpanCount(columns));
		}
		
	}
	
}
