package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the same space, given in dp, between grid items: half of it on each side of every item.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpace;

	public ItemSpacingDecoration(Context context, float spaceDp) {
		halfSpace = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
	}
}
