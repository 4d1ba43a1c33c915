/*
 * Start screen on DrawViewBasic with one column of five primary buttons and a column of six
 * secondary ones. getTextButtons1 turns positions 1 to 8 into category or list names.
 * displayHelpMessage draws the help dialog and adds the version name and a font credit under the
 * general help.
 */
package com.quarerex.elementaryarithmetic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawViewStart extends DrawViewBasic {	

	public DrawViewStart(Context context,
			int pal) {
		super(context,pal);
		type = "Start";
	}	// DrawViewStart

	@Override
	public void onDraw(Canvas canvas) {
		// Every time the screen is refreshed
		super.onDraw(canvas);
	}	// onDraw

	protected void initSizes() {
		this.numButtonsRow = 5;
		this.numButtonsCol = 1;
		
		this.numButtonsRow2 = 6;
		this.numButtonsCol2 = 1;
		
		this.square = new RectF[this.numButtonsRow][this.numButtonsCol];
		this.square2 = new RectF[this.numButtonsRow2][this.numButtonsCol2];
	}	// initSizes

	/**
	 * Positions 1 to 5 read localised names from resources, with 3 joining addition and
	 * subtraction through the and string. Positions 6 to 8 are fixed English names, and any other
	 * position shows pending.
	 */
	protected String getTextButtons1(int lv) {
		String t1 = "pending";

		switch(lv) {
	    case 1:
	    	t1 = res.getString(R.string.addition);
	    	break;
	    	
	    case 2:
	    	t1 = res.getString(R.string.subtraction);
	    	break;

		case 3:
			t1 = res.getString(R.string.addition)+
					" "+
					res.getString(R.string.and)+
					" "+
					res.getString(R.string.subtraction);
			break;

	    case 4:
	    	t1 = res.getString(R.string.multiplication);
	    	break;
	    	
	    case 5:
	    	t1 = res.getString(R.string.division);
	    	break;

		case 6:	// fry
			t1 = "Fry Words";
			break;

		case 7:	// Dolch
			t1 = "Dolch Sight Words";
			break;

		case 8:	// MyOwn
			t1 = "My Own List";
			break;


		}	// switch lv
	    	
		return t1;
	}	// getTextButtons1


	protected void displayHelpMessage(Canvas canvas) {

		bitmapClose2 = p.changeColor(bitmapClose,p.getIconsColour().getColor());

		Rect dim = new Rect();
		dim.set(w1/2-w1/3,h/4,w1/2+w1/3,h*3/4);
		// Only this second box is used: 94 percent of w1 wide, from 5h/20 to 18h/20.
		dim.set(w1/2-w1*47/100,h*5/20,w1/2+w1*47/100,h*18/20);


		String text = "";

		switch(this.helpMessage) {
	    case 0:		// General help

			// General help wraps the help_general string between tildes.
			text = " ~~~ " + res.getString(R.string.help_general) + " ~~~ ";

			buttonCloseHelpMessage = da.drawDialog(canvas,
					text,
					dim,
					bitmapClose2,
					w);

	    	// Text size and rows scale with h: with h 2000 the size is 50 and the two lines sit at
	    	// y 1600 and 1700, drawn at x w1/2.
	    	p.getMainText().setTextSize(h/40);
	    	canvas.drawText("v " + res.getString(R.string.versionName), w1/2, h*30/40+h/20, p.getMainText());
			canvas.drawText(res.getString(R.string.cp_font), w1/2, h*32/40+h/20, p.getMainText());
	    	break;


	    	
	    // Message 1 uses the same box with empty text.
	    case 1:		// Help buttons

	    	buttonCloseHelpMessage = da.drawDialog(canvas,
	    			text,
	    			dim,
	    			bitmapClose2,
	    			w);

	    	break;


	    default:
			text = " ~~~ default ";
	    	buttonCloseHelpMessage = da.drawDialog(canvas,
	    			text,
	    			dim,
	    			bitmapClose2,
	    			w);

	    	break;
		}	// switch helpMessage
	}	// displayHelpMessage

}	// DrawViewStart
