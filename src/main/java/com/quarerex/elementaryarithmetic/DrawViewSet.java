/*
 * Button screen on DrawViewBasic that only fixes its grid sizes, a 5 by 4 primary grid and a 7 by
 * 1 secondary column, and leaves drawing to the base class.
 */
package com.quarerex.elementaryarithmetic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

public class DrawViewSet extends DrawViewBasic {

	public DrawViewSet(Context context,
			int pal) {
		super(context,pal);
	}	// DrawViewSet

	@Override
	public void onDraw(Canvas canvas) {
		// Every time the screen is refreshed
		super.onDraw(canvas);
	}	// onDraw

	protected void initSizes() {
		this.numButtonsRow = 4+1;
		this.numButtonsCol = 4; 
		
		this.numButtonsRow2 = 7;
		this.numButtonsCol2 = 1;
		
		// The arrays are sized from the counts assigned just above, so those assignments must come
		// first.
		this.square = new RectF[this.numButtonsRow][this.numButtonsCol];
		this.square2 = new RectF[this.numButtonsRow2][this.numButtonsCol2];
		
	}	// initSizes
}	// DrawViewSet
