/*
 * Draws the button screen for one category of operations on top of DrawViewBasic. It supplies the
 * grid sizes, the index and label of each primary button, and the help dialog. setCategory picks
 * how many rows and columns of the primary grid are used. getTextButtons1 turns a button position
 * into a label that depends on the category and on the factor-order flag from
 * setIsSwapmultfactors. initSizes allocates the rectangle arrays, and displayHelpMessage draws the
 * dialog chosen by helpMessage and keeps drawDialog's result in buttonCloseHelpMessage.
 */
package com.quarerex.elementaryarithmetic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawViewCategorySet extends DrawViewBasic {	
	
	/**
	 * Category code; 40 and 70 switch getTextButtons1 to operation labels, and every other code
	 * shows Level labels.
	 */
	private int category = 0;

	/**
	 * When true, multiplication labels put the factor before the sign instead of after it.
	 */
	private boolean isSwapmultfactors = false;

	public DrawViewCategorySet(Context context,
			int pal) {
		super(context,pal);
		// Sets the base class type field to Operations for this screen.
		type = "Operations";
	}	// DrawViewCategorySet

	public void setIsSwapmultfactors(boolean isSwapmultfactors_) {
		this.isSwapmultfactors = isSwapmultfactors_;
	}   // setIsSwapmultfactors
	public boolean isSwapmultfactors() {
		return this.isSwapmultfactors;
	}   // isSwapmultfactors


	/**
	 * Starts from one by one, then sets the grid for known codes: 10 gives 5 rows by 2 columns, 20
	 * and 30 give 4 by 2, 40 and 70 give 6 by 4, and any other code stays 1 by 1. Only the counts
	 * change here; the rectangle arrays are not reallocated, and every size chosen fits within the
	 * 6 by 4 that initSizes allocates.
	 */
	public void setCategory(int category_) {
		this.category = category_;

		this.numButtonsCol = 1;
		this.numButtonsRow = 1;

		switch(category_) {
            case 10:    // addition
                this.numButtonsRow = 4*2;
                this.numButtonsRow = 5;
                this.numButtonsCol = 2;
                break;

            case 20:    // subtraction
                this.numButtonsRow = 4+1;
                this.numButtonsRow = 4;
                this.numButtonsCol = 2;
                break;

            case 30:    // addition and subtraction
                this.numButtonsRow = 4+1;
                this.numButtonsRow = 4;
                this.numButtonsCol = 2;
                break;

            case 40:    // multiplication
                this.numButtonsRow = 5+1;
                this.numButtonsCol = 4;
                break;

            case 70:    // division
                this.numButtonsRow = 5+1;
                this.numButtonsCol = 4;
                break;

            default:
                this.numButtonsRow = 1;
                break;
        }   // switch category_
	}	// setCategory
	public int getCategory() {
		return this.category;
	}	// getCategory


	@Override
	public void onDraw(Canvas canvas) {
		// Every time the screen is refreshed
		super.onDraw(canvas);
	}	// onDraw

	/**
	 * Allocates square for a 6 by 4 grid and square2 for a 7 by 1 column. setCategory never
	 * reallocates these arrays, so no category may ask for more than 6 rows or 4 columns.
	 */
	protected void initSizes() {
		this.numButtonsRow = 5+1; // level
		this.numButtonsCol = 4; // level
		
		this.numButtonsRow2 = 7;
		this.numButtonsCol2 = 1;
		
		this.square = new RectF[this.numButtonsRow][this.numButtonsCol];
		this.square2 = new RectF[this.numButtonsRow2][this.numButtonsCol2];
	}	// initSizes

	/**
	 * A primary button's index is 1000 plus its position, e.g. position 5 gives 1005.
	 */
	protected int getIndexFormButtonPos(int lv) {
		int index = 1000;

		index += lv;
		return index;
	}	// getIndexFormButtonPos

	/**
	 * The position is reduced by one first, so position 1 becomes index 0 and its fallback label
	 * is Level 0.
	 */
	protected String getTextButtons1(int lv) {
		String t1 = "Level";

        lv--;

		t1 += " " + lv;

        // Codes of 40 and above other than 40 and 70 keep the Level label.
        if(this.category >= 40) {

            if(this.category == 40) {

                // Labels use the Unicode multiplication sign. Indices 0 to 3 are ×0, ×1, ×2 and ×1
                // to ×2. From index 4 on, an even index 2k names the single factor k+1 and an odd
                // index 2k+1 the range 0 to k+1, e.g. index 7 gives ×0 to ×4. The 24 labels fill
                // the 6 by 4 grid, and any index past 23 shows p.
                switch (lv) {
                    case 0:
                        t1 = "\u00D70";
                        break;
                    case 1:
                        t1 = "\u00D71";
                        break;
                    case 2:
                        t1 = "\u00D72";
                        break;
                    case 3:
                        t1 = "\u00D71 to \u00D72";
                        break;
                    case 4:
                        t1 = "\u00D73";
                        break;
                    case 5:
                        t1 = "\u00D70 to \u00D73";
                        break;
                    case 6:
                        t1 = "\u00D74";
                        break;
                    case 7:
                        t1 = "\u00D70 to \u00D74";
                        break;
                    case 8:
                        t1 = "\u00D75";
                        break;
                    case 9:
                        t1 = "\u00D70 to \u00D75";
                        break;
                    case 10:
                        t1 = "\u00D76";
                        break;
                    case 11:
                        t1 = "\u00D70 to \u00D76";
                        break;
                    case 12:
                        t1 = "\u00D77";
                        break;
                    case 13:
                        t1 = "\u00D70 to \u00D77";
                        break;
                    case 14:
                        t1 = "\u00D78";
                        break;
                    case 15:
                        t1 = "\u00D70 to \u00D78";
                        break;
                    case 16:
                        t1 = "\u00D79";
                        break;
                    case 17:
                        t1 = "\u00D70 to \u00D79";
                        break;
                    case 18:
                        t1 = "\u00D710";
                        break;
                    case 19:
                        t1 = "\u00D70 to \u00D710";
                        break;
                    case 20:
                        t1 = "\u00D711";
                        break;
                    case 21:
                        t1 = "\u00D70 to \u00D711";
                        break;
                    case 22:
                        t1 = "\u00D712";
                        break;
                    case 23:
                        t1 = "\u00D70 to \u00D712";
                        break;
                    default:
                        t1 = "p";
                        break;
                }   // switch lv
                // Same table with the factor written before the sign, e.g. index 7 gives 0× to 4×;
                // it replaces the label chosen above.
                if (this.isSwapmultfactors) {

                    switch (lv) {
                        case 0:
                            t1 = "0\u00D7";
                            break;
                        case 1:
                            t1 = "1\u00D7";
                            break;
                        case 2:
                            t1 = "2\u00D7";
                            break;
                        case 3:
                            t1 = "1\u00D7 to 2\u00D7";
                            break;
                        case 4:
                            t1 = "3\u00D7";
                            break;
                        case 5:
                            t1 = "0\u00D7 to 3\u00D7";
                            break;
                        case 6:
                            t1 = "4\u00D7";
                            break;
                        case 7:
                            t1 = "0\u00D7 to 4\u00D7";
                            break;
                        case 8:
                            t1 = "5\u00D7";
                            break;
                        case 9:
                            t1 = "0\u00D7 to 5\u00D7";
                            break;
                        case 10:
                            t1 = "6\u00D7";
                            break;
                        case 11:
                            t1 = "0\u00D7 to 6\u00D7";
                            break;
                        case 12:
                            t1 = "7\u00D7";
                            break;
                        case 13:
                            t1 = "0\u00D7 to 7\u00D7";
                            break;
                        case 14:
                            t1 = "8\u00D7";
                            break;
                        case 15:
                            t1 = "0\u00D7 to 8\u00D7";
                            break;
                        case 16:
                            t1 = "9\u00D7";
                            break;
                        case 17:
                            t1 = "0\u00D7 to 9\u00D7";
                            break;
                        case 18:
                            t1 = "10\u00D7";
                            break;
                        case 19:
                            t1 = "0\u00D7 to 10\u00D7";
                            break;
                        case 20:
                            t1 = "11\u00D7";
                            break;
                        case 21:
                            t1 = "0\u00D7 to 11\u00D7";
                            break;
                        case 22:
                            t1 = "12\u00D7";
                            break;
                        case 23:
                            t1 = "0\u00D7 to 12\u00D7";
                            break;
                        default:
                            t1 = "p";
                            break;
                    }   // switch lv

                }   // if this.isSwapmultfactors

            }   // if multiplication
            else if(this.category == 70) {
                // Labels use the Unicode division sign. Indices 0 to 2 are ÷1, ÷2 and ÷1 to ÷2.
                // After that, an odd index 2k+1 names divisor k+2 and an even index 2k the range 1
                // to k+1, e.g. index 6 gives ÷1 to ÷4. Index 23 is ÷11 to ÷12, and any index past
                // it shows o.
                switch(lv) {
                    case 0:
                        t1 = "\u00F71";
                        break;
                    case 1:
                        t1 = "\u00F72";
                        break;
                    case 2:
                        t1 = "\u00F71 to \u00F72";
                        break;
                    case 3:
                        t1 = "\u00F73";
                        break;
                    case 4:
                        t1 = "\u00F71 to \u00F73";
                        break;
                    case 5:
                        t1 = "\u00F74";
                        break;
                    case 6:
                        t1 = "\u00F71 to \u00F74";
                        break;
                    case 7:
                        t1 = "\u00F75";
                        break;
                    case 8:
                        t1 = "\u00F71 to \u00F75";
                        break;
                    case 9:
                        t1 = "\u00F76";
                        break;
                    case 10:
                        t1 = "\u00F71 to \u00F76";
                        break;
                    case 11:
                        t1 = "\u00F77";
                        break;
                    case 12:
                        t1 = "\u00F71 to \u00F77";
                        break;
                    case 13:
                        t1 = "\u00F78";
                        break;
                    case 14:
                        t1 = "\u00F71 to \u00F78";
                        break;
                    case 15:
                        t1 = "\u00F79";
                        break;
                    case 16:
                        t1 = "\u00F71 to \u00F79";
                        break;
                    case 17:
                        t1 = "\u00F710";
                        break;
                    case 18:
                        t1 = "\u00F71 to \u00F710";
                        break;
                    case 19:
                        t1 = "\u00F711";
                        break;
                    case 20:
                        t1 = "\u00F71 to \u00F711";
                        break;
                    case 21:
                        t1 = "\u00F712";
                        break;
                    case 22:
                        t1 = "\u00F71 to \u00F712";
                        break;
                    case 23:
                        t1 = "\u00F711 to \u00F712";
                        break;
                    default:
                        t1 = "o";
                        break;
                }   // switch lv
            }   // if division

        }   // if this.category >= 40

		return t1;
	}	// getTextButtons1


	/**
	 * Recolours the close icon with the palette's icon colour on every draw, then draws a dialog
	 * whose box depends on helpMessage.
	 */
	protected void displayHelpMessage(Canvas canvas) {

		bitmapClose2 = p.changeColor(bitmapClose,p.getIconsColour().getColor());

		Rect dim = new Rect();
		// Default box: centred, two thirds of w1 wide and the middle half of h tall. With w1 1000
		// and h 2000 it spans x 167..833 and y 500..1500.
		dim.set(w1/2-w1/3,h/4,w1/2+w1/3,h*3/4);


		String text = "";

		switch(this.helpMessage) {
	    case 0:		// General help

			// Message 0 uses a larger box, 90 percent of w1 wide and from 3h/20 to 19h/20, and
			// passes empty text. With w1 1000 and h 2000 that is x 50..950 and y 300..1900.
			dim.set(w1/2-w1*45/100,h*3/20,w1/2+w1*45/100,h*19/20);

			buttonCloseHelpMessage = da.drawDialog(canvas,
					text,
					dim,
					bitmapClose2,
					w);
	    	break;


	    	
	    // Same box and empty text as message 0.
	    case 1:		// Help buttons

			dim.set(w1/2-w1*45/100,h*3/20,w1/2+w1*45/100,h*19/20);
	    	
	    	buttonCloseHelpMessage = da.drawDialog(canvas,
	    			text,
	    			dim,
	    			bitmapClose2,
	    			w);

	    	break;


	    // Any other message number keeps the default box and passes a placeholder text.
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


}	// DrawViewCategorySet
