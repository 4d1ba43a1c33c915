/*
 * Draws the app's canvas interface and resets saved progress. The drawing side fits text to
 * rectangles by shrinking its size, wraps words into several lines, and draws dialog boxes with a
 * close button, grids of word cells, numeric keypads and fixed-coordinate logo and feature
 * artwork. Most methods use the shared paints field, and the mainText paint keeps any size or
 * alignment a method leaves on it, so later draws start from that state. Methods that lay out
 * areas return the rectangles they drew, so callers can find those areas again. The text-fitting
 * helpers measure with a fresh default Paint at the chosen size, so the typeface set through setTf
 * does not affect their measurements.
 */
package com.quarerex.elementaryarithmetic;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawAssistant {

    /**
     * Created at declaration so the palette constructor can call setPalette on it straight away;
     * setPaints may replace it, even with null.
     */
    private Paints paints = new Paints();
    private Typeface tf;

    public DrawAssistant() {
    }
    /**
     * The palette value is passed unchanged to Paints.setPalette on the default Paints instance.
     */
    public DrawAssistant(int pal) {
        setPalette(pal);
    }

    public void setTf(Typeface tf) {
        this.tf = tf;
        // The typeface is stored here even when paints is null, and is pushed into the paints only
        // when a Paints object is present.
        if (paints != null)    paints.setTf(tf);
    }

    public Typeface getTf() {
        return tf;
    }

    public void setPaints(Paints paints) {
        this.paints = paints;
    }

    public Paints getPaints() {
        return paints;
    }


    public void setPalette(int pal) {
        paints.setPalette(pal);
    }

    /**
     * square where the logo is drawn, centered at (x, y)
     * @return square to draw it
     */
    public Rect drawLogo (Canvas canvas, int x, int y, int width){
        // Builds a width-by-width square centred on (x, y) using integer halves, so an odd width
        // loses one pixel: width 101 gives half 50 and a square from x-50 to x+50, 100 wide;
        // nothing is drawn on the canvas here.
        return new Rect(x-width/2, y-width/2, width/2+x, width/2+y);
    }

    /**
     *
     * @return int array with screen height and width
     */
    public int[] getScreenDimensions(int hScreen0, int wScreen0){
        // Returns the two arguments unchanged as {height, width}, height first.
        int hScreen=hScreen0;
        int wScreen=wScreen0;

        int[] out = {hScreen, wScreen};
        return out;
    }


    /**
     * Greedy word wrap: words are added to the current line while the measured width stays within
     * drawSpace width minus 30, and the line is drawn once the next word would overflow. Rows
     * start at baseline y and move down by lineHeight; x and alignment come from the caller and
     * the paint. A word wider than the limit still gets its own row. Returns the number of rows
     * drawn, or 1 for null without drawing anything.
     */
    public int drawMultilineText(String str,
                                 int x,
                                 int y,
                                 Paint paint,
                                 Canvas canvas,
                                 RectF drawSpace
    ) {

        if (str == null) return 1;
        int noLines = 0;
        int yoffset = 0;
        String[] lines = str.split(" ");//split string by words
        int fontSize = (int) paint.getTextSize();
        // Row spacing is 1.2 times the ink height of the whole string at the paint's size, so it
        // depends on which glyphs the string contains.
        int lineHeight = (int) (calculateHeightFromFontSize(str, fontSize) * 1.2);
        String line = lines[0];
        for (int i = 1; i < lines.length; i++) {
            int textWidth = calculateWidthFromFontSize(line + " " + lines[i], fontSize);
            if (textWidth <= drawSpace.width() - 30) {
                line += " " + lines[i];
            } else {
                canvas.drawText(line, x, y + yoffset, paint);
                yoffset += lineHeight; // Next line a bit lower
                line = lines[i];
                ++noLines;
            }
        }
        // The pending line is always drawn after the loop, so a non-null string yields at least
        // one row.
        canvas.drawText(line, x, y + yoffset, paint);
        ++noLines;
        return noLines;
    }

    /**
     * draw text, reducing its size if needed to fit drawSpace
     */
    public void drawAdjustText(String str,
                               int x,
                               int y,
                               Paint paint,
                               Canvas canvas,
                               Rect drawSpace
    ) {

        // Shrinks the size by integer tenths until the measured width is below 80% of drawSpace
        // width, e.g. 40 to 36 to 32 (36*9/10 truncates). The text is drawn once at that size, and
        // the paint's original size is restored afterwards. Spaces are measured as '0' so they
        // count as a digit's width, while the original string is drawn.
        int originalSize = (int) paint.getTextSize();
        int size = originalSize;
        String str2=str.replaceAll(" ", "0");
        while (calculateWidthFromFontSize(str2, size) >= drawSpace.width()*0.80) {
            size = size * 9 / 10;
        }

        paint.setTextSize(size);
        canvas.drawText(str, x, y, paint);
        paint.setTextSize(originalSize);
    }

    /**
     * draw text align left, reducing its size if needed to fit drawSpace
     */
    public void drawAdjustTextLeft(String str,
                               int x,
                               int y,
                                   Paint paint,
                               Canvas canvas,
                               Rect drawSpace
    ) {

        // Same shrinking rule as drawAdjustText, but the text is drawn left-aligned from (x, y);
        // both the original size and the original alignment are restored after drawing.
        int originalSize = (int) paint.getTextSize();
        Paint.Align oldAlign=paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);

        int size = originalSize;
        String str2=str.replaceAll(" ", "0");
        while (calculateWidthFromFontSize(str2, size) >= drawSpace.width()*0.80) {
            size = size * 9 / 10;
        }

        paint.setTextSize(size);
        canvas.drawText(str, x, y, paint);
        paint.setTextSize(originalSize);
        paint.setTextAlign(oldAlign);
    }

    /**
     * draw text align left inside drawSpace, reducing its size if needed
     */
    public void drawAdjustTextLeft(String str,
                                   Paint paint,
                                   Canvas canvas,
                                   Rect drawSpace
    ) {

        // Positions the text itself: left edge at drawSpace.left plus 1/70 of its width, baseline
        // at centerY plus half the text size, which roughly centres one line vertically. The size
        // shrinks in 5% steps (20 becomes 19) until the width is under 95% of the rectangle. Size
        // and alignment are restored afterwards.
        int originalSize = (int) paint.getTextSize();
        Paint.Align oldAlign=paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);

        int size = originalSize;
        String str2=str.replaceAll(" ", "0");
        while (calculateWidthFromFontSize(str2, size) >= drawSpace.width()*0.95) {
            size = size * 95 / 100;
        }

        paint.setTextSize(size);
        canvas.drawText(str, drawSpace.left+(drawSpace.right-drawSpace.left)/70,
                drawSpace.centerY()+paint.getTextSize()/2,
                paint);
        paint.setTextSize(originalSize);
        paint.setTextAlign(oldAlign);
    }
    /**
     * RectF variant that measures the string as given, with spaces not replaced by '0', against
     * 80% of the width; the original size is restored after drawing.
     */
    public void drawAdjustText(String str,
                               int x,
                               int y,
                               Paint paint,
                               Canvas canvas,
                               RectF drawSpace
    ) {

        int originalSize = (int) paint.getTextSize();
        int size = originalSize;
        while (calculateWidthFromFontSize(str, size) >= drawSpace.width()*0.80) {
            size = size * 9 / 10;
        }

        paint.setTextSize(size);
        canvas.drawText(str, x, y, paint);
        paint.setTextSize(originalSize);
    }

    /**
     * Returns the tight ink-bounds width from getTextBounds for a default Paint at currentSize;
     * the caller's paint settings other than size play no part.
     */
    private int calculateWidthFromFontSize(String testString, int currentSize) {
        Rect bounds = new Rect();
        Paint p = new Paint();
        p.setTextSize(currentSize);
        p.getTextBounds(testString, 0, testString.length(), bounds);
        return (int) Math.ceil(bounds.width());
    }

    /**
     * Height counterpart of the width helper: the ink-bounds height of the string at currentSize
     * on a default Paint.
     */
    private int calculateHeightFromFontSize(String testString, int currentSize) {
        Rect bounds = new Rect();
        Paint p = new Paint();
        p.setTextSize(currentSize);
        p.getTextBounds(testString, 0, testString.length(), bounds);
        return (int) Math.ceil(bounds.height());
    }
    /**
     *
     * write multiple line text center in rect, if needed, reduce text size
     * @return rows number
     */
    public int drawMultilineText2(String str,
                                  Paint paint,
                                  Canvas canvas,
                                  Rect drawSpace) {
        // Converts the Rect to a RectF and delegates, so any size reduction also stays on the
        // caller's paint.
        RectF space=new RectF(drawSpace);
        int i=drawMultilineText2(str, paint, canvas, space);
        return i;
    }

    /**
     * write multiple line text center in rect, if needed, reduce text size
     * @return rows number
     */
    public int drawMultilineText2(String str,
                                  Paint paint,
                                  Canvas canvas,
                                  RectF drawSpace
    ) {

        // Works in two phases. It first wraps the words repeatedly, shrinking the text size until
        // all rows fit the height, then wraps them once more with the final size and draws each
        // row at centerX. The width limit is drawSpace width minus 50. The reduced size stays on
        // the passed paint. Returns the number of rows drawn, or 1 for null.
        if (str == null) return 1;
        int noLines = 0;
        int yoffset = 0;
        String[] lines = str.split(" ");//split string by words
        int fontSize = (int) paint.getTextSize();
        int x = (int) drawSpace.centerX();
        int i = (int) drawSpace.centerY();
        int y = (int) drawSpace.top;
        int lineHeight = (int) (calculateHeightFromFontSize(str, fontSize) * 1.2);
        int step = 1;

        boolean test = true;
        // Fit loop: each pass counts the rows at the paint's current size; a pass that overflows
        // the height sets a smaller size and runs again.
        while (test) {
            String line = lines[0];
            for (int j = 1; j < lines.length; j++) {
                int textWidth = calculateWidthFromFontSize(line + " " + lines[j],
                        (int) paint.getTextSize());
                if (textWidth <= drawSpace.width()-50) {
                    line += " " + lines[j];
                } else {
                    yoffset += lineHeight;
                    line = lines[j];
                    ++noLines;
                }
            }//lines

            ++noLines;// last line
            // Example: height 300 and lineHeight 60 with 6 rows gives 360 > 300, so lineHeight and
            // text size become 300/6 = 50 and the wrap is recounted at size 50, which may need
            // fewer rows.
            if ((noLines * lineHeight) > drawSpace.height()) {
                //reduce font size
                lineHeight = (int) drawSpace.height() / noLines;
                paint.setTextSize(lineHeight);
                i = (int) (drawSpace.top + step * drawSpace.height() / noLines - lineHeight / 2);
                y = (int) (drawSpace.top + step * lineHeight);
                noLines = 0;
            } else {
                // The first baseline sits one lineHeight below the top, and yoffset returns to 0
                // only here, so drawing starts at the first row whatever the overflowing passes
                // added.
                y = (int) (drawSpace.top + step * lineHeight);
                yoffset = 0;
                noLines = 0;
                test = false;
            }
        }    //write text
        // Repeats the fit loop's wrap rule with the final size, so the drawn rows match the count
        // that fitted.
        String line = lines[0];
        for (i = 1; i < lines.length; i++) {
            int textWidth = calculateWidthFromFontSize(line + " " + lines[i],
                    (int) paint.getTextSize());
            if (textWidth <= drawSpace.width()-50) {
                line += " " + lines[i];
            } else {
                canvas.drawText(line, x, y + yoffset, paint);
                yoffset += lineHeight; // Move it down by lineHeight
                line = lines[i];
                ++noLines;
            }
        }
        canvas.drawText(line, x, y + yoffset, paint);
        ++noLines; // last line
        return noLines;
    }


    /**
     * draw a message box with a close button
     * @return rect of button close
     */
    public RectF displayMessage(Canvas c, int x, int y, int w, int h, String text,
                                Paint p, Bitmap bitmapClose, int wScreen
                                    ) {

        // Draws a w-by-h rounded box centred on (x, y) with paint p, then the close bitmap at its
        // top-right corner when one is given, then the text through the mainText paint inside the
        // whole box. The text is not kept clear of the button area. Returns the close-button
        // rectangle.
        RectF rectF = new RectF();
        int rectX1 = x-w/2;
        int rectX2 = x+w/2;
        int rectY1 = y-h/2;
        int rectY2 = y+h/2;
        // wScreen/25 and wScreen/50 are integer divisions done before conversion to float: wScreen
        // 1010 gives cross 40 and rad 20.
        float cross = wScreen/25;
        float rad = wScreen/50;
           rectF.set(rectX1, rectY1, rectX2, rectY2);
            c.drawRoundRect(rectF, rad, rad, p);
        //close button at the top right corner
        RectF buttonCloseLisrOfWords = new RectF(rectX2-4*cross/4,
                rectY1+1*rad/4,
                rectX2-1*rad/4,rectY1+4*cross/4);//button cross
            // With wScreen 1000, cross 40 and rad 20 give a button from (right-40, top+5) to
            // (right-5, top+40); the button rectangle is returned even when no bitmap is drawn.
            if (bitmapClose != null) {
                    c.drawBitmap(bitmapClose, null, buttonCloseLisrOfWords, null);
            }
            // The text starts at the full box height, and drawMultilineText2 shrinks it to fit.
            // The resulting size stays on the shared mainText paint for later draws.
            paints.getMainText().setTextSize(h);
            drawMultilineText2(text, paints.getMainText(), c, rectF);

        return buttonCloseLisrOfWords;
    }



    /**
     * Lays the strings out row by row in a grid sized by rowsAndColumnsFromElements, and returns
     * the cell rectangles indexed [row][column]. Cells past the end of the list get an empty
     * string, e.g. 5 words in a 2x3 grid leave the last cell blank; an empty list falls to a
     * single blank cell. The font size is capped at the cell height minus gap, and that cap stays
     * on paintText.
     */
    public Rect[][] writeArrayListStringsInRect(Canvas canvasButtons, ArrayList<String> ar,
                                           RectF r, Paint paintText, int gap) {

        int noWords = ar.size();
        int[] temp=rowsAndColumnsFromElements(noWords);
        int nRows=temp[0];
        int nCols=temp[1];

        int h=(int) r.height();
        int w=(int) r.width();
        int htit=0;
        int textSize= (int) paintText.getTextSize();
        // htit is zero here, so the grid starts at r.top and the full height is shared among the
        // rows.
        int heightLimit=(h-htit)/nRows-gap;
        int fontSize=Math.min(textSize, heightLimit );
        paintText.setTextSize(fontSize);
        int j, i;
        Rect[][] square= new Rect[nRows][nCols];
        int incX = (int) r.left;
        int incY = (int) r.top;
        int xCent;
        int yCent;
        int wbut1 = w / nCols;
        int hbut1 = (h - htit) / nRows;
        int xRect, xRect2;
        int yRect, yRect2;
        String text;
        Iterator<String> ite = ar.iterator();
        for (j = 0; j < nRows; j++) {
            for (i = 0; i < nCols; i++) {
                // Example: r 600 by 400 with 5 words and gap 10 gives 200-by-200 cells; the first
                // cell's centre is left+100 and its rectangle spans left+10 to left+190.
                xCent = (int) (incX + wbut1 * (i + 0.5));
                xRect = xCent - wbut1 / 2 + gap;
                xRect2 = wbut1 / 2 + xCent - gap;
                yCent = (int) (incY + htit + hbut1 * (j + 0.5));
                yRect = yCent - hbut1 / 2 + gap;
                yRect2 = hbut1 / 2 + yCent - gap;
                square[j][i] = new Rect(xRect, yRect, xRect2, yRect2);
                text="";
                 if (ite.hasNext()) {
                            text = ite.next();
                       }
                 // Text is centred horizontally at the cell centre with its baseline 0.3 of a cell
                 // height below the centre, and is shrunk to 80% of the inset cell width.
                 drawAdjustText(text, xCent, (int) (yCent+0.3*hbut1),
                         paintText, canvasButtons, square[j][i]);
            }
        }
        return square;
    }

    /**
     * Fixed lookup returning {rows, columns} whose product is at least the count for every count
     * from 1 to 42, e.g. 7 gives 3x3 and 10 gives 3x4. Zero, negative counts and counts above 42
     * fall to the default 1x1, so a list longer than 42 gets a single cell.
     */
    public int[] rowsAndColumnsFromElements(int no) {
        int colNo, rowNo;
        switch(no){
            case 1:
                rowNo=1;
                colNo=1;
                break;
            case 2:
                rowNo=2;
                colNo=1;
                break;
            case 3:
                rowNo=3;
                colNo=1;
                break;
            case 4:
                rowNo=2;
                colNo=2;
                break;
            case 5:
                rowNo=2;
                colNo=3;
                break;
            case 6:
                rowNo=2;
                colNo=3;
                break;
            case 7:
                rowNo=3;
                colNo=3;
                break;
            case 8:
                rowNo=3;
                colNo=3;
                break;
            case 9:
                rowNo=3;
                colNo=3;
                break;
            case 10:
                rowNo=3;
                colNo=4;
                break;
            case 11:
                rowNo=3;
                colNo=4;
                break;
            case 12:
                rowNo=3;
                colNo=4;
                break;
            case 13:
                rowNo=4;
                colNo=4;
                break;
            case 14:
                rowNo=4;
                colNo=4;
                break;
            case 15:
                rowNo=4;
                colNo=4;
                break;
            case 16:
                rowNo=4;
                colNo=4;
                break;
            case 17:
                rowNo=5;
                colNo=4;
                break;
            case 18:
                rowNo=5;
                colNo=4;
                break;
            case 19:
                rowNo=5;
                colNo=4;
                break;
            case 20:
                rowNo=5;
                colNo=4;
                break;
            case 21:
                rowNo=5;
                colNo=5;
                break;
            case 22:
                rowNo=5;
                colNo=5;
                break;
            case 23:
                rowNo=5;
                colNo=5;
                break;
            case 24:
                rowNo=5;
                colNo=5;
                break;
            case 25:
                rowNo=5;
                colNo=5;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                rowNo=6;
                colNo=5;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                rowNo=7;
                colNo=5;
                break;
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                rowNo=7;
                colNo=6;
                break;
            default:
                rowNo=1;
                colNo=1;
                break;
        }
        int[] out={rowNo, colNo};
        return out;
    }

    /**
     * Writes -1 under group_N_status for N in 1-5, 11-15, 21-25, 31-35, 41-45 and 101-105, 30 keys
     * in all, and saves them with one synchronous commit.
     */
    public void resetDolch(SharedPreferences mPrefs){
        SharedPreferences.Editor editor = mPrefs.edit();
        int status = -1;
        for (int i = 1; i < 6; i++) {
            String levelStatus = "group_" + i + "_status";
            editor.putInt(levelStatus, status);
        }
        for (int i = 11; i < 16; i++) {
            String levelStatus = "group_" + i + "_status";
            editor.putInt(levelStatus, status);
        }
        for (int i = 21; i < 26; i++) {
            String levelStatus = "group_" + i + "_status";
            editor.putInt(levelStatus, status);
        }
        for (int i = 31; i < 36; i++) {
            String levelStatus = "group_" + i + "_status";
            editor.putInt(levelStatus, status);
        }
        for (int i = 41; i < 46; i++) {
            String levelStatus = "group_" + i + "_status";
            editor.putInt(levelStatus, status);
        }
        for (int i = 101; i < 106; i++) {
            String levelStatus = "group_" + i + "_status";
            editor.putInt(levelStatus, status);
        }
        editor.commit();
    }

    /**
     * Writes -1 under group_N_status for N from 1001 to 1040, 40 keys, in one commit.
     */
    public void resetFry(SharedPreferences mPrefs){
        SharedPreferences.Editor editor = mPrefs.edit();
        int status = -1;
        for (int i = 1001; i < 1041; i++) {
            String levelStatus = "group_" + i + "_status";
            editor.putInt(levelStatus, status);
        }
        editor.commit();
    }
    /**
     * Writes -1 under group_N_status for N from 9001 to 9025, 25 keys, in one commit.
     */
    public void resetMyOwn(SharedPreferences mPrefs){
        SharedPreferences.Editor editor = mPrefs.edit();
        int status = -1;
        for (int i = 9001; i < 9026; i++) {
            String levelStatus = "group_" + i + "_status";
            editor.putInt(levelStatus, status);
        }
        editor.commit();
    }

    /**
     * Draws in a fixed order, background then close button then text, so both lie on top of the
     * background. The text wraps across the whole rectangle and may shrink the shared mainText
     * size, which stays reduced. Returns the close-button rectangle.
     */
    public RectF drawDialogAlignLeft(Canvas c, String text, RectF rectF,
                                Bitmap bitmapClose, int wScreen) {
        RectF out;
        drawDialogBackGround(c, rectF, wScreen);
        out= drawDialogCloseButton(c, rectF, bitmapClose, wScreen);
        drawTextInsideRectLeft(text, rectF, c);
        return out;

    }
    /**
     * Same steps as drawDialogAlignLeft, but the rows are placed at the horizontal centre through
     * drawTextInsideRect.
     */
    public RectF drawDialogAlignCenter(Canvas c, String text, RectF rectF,
                                     Bitmap bitmapClose, int wScreen) {
        RectF out;
        drawDialogBackGround(c, rectF, wScreen);
        out= drawDialogCloseButton(c, rectF, bitmapClose, wScreen);
        drawTextInsideRect(text, rectF, c);
        return out;

    }


    /**
     * Rect entry point that always uses the left-aligned dialog.
     */
    public RectF drawDialog(Canvas c, String text, Rect rect,
                                Bitmap bitmapClose, int wScreen) {
        RectF rectf =new RectF(rect);
        RectF out=drawDialogAlignLeft(c, text, rectf, bitmapClose, wScreen);
        return out;

    }

    public
    void drawDialogBackGround (Canvas c, Rect rect, int wScreen){
        RectF rectf=new RectF(rect);
        drawDialogBackGround (c, rectf, wScreen);
    }
    public
    void drawDialogBackGround (Canvas c, RectF rectf, int wScreen){
        // The corner radius is wScreen/50 in integer arithmetic, e.g. 20 for a 1000-pixel screen;
        // the fill uses the buttons colour paint.
        int rad = wScreen/50;
        c.drawRoundRect(rectf, rad, rad, paints.getButtonsColour());
    }

    public RectF drawDialogCloseButton(Canvas c, Rect rect, Bitmap bitmap, int wScreen){
        RectF rectf=new RectF(rect);
        RectF out=drawDialogCloseButton(c, rectf, bitmap, wScreen);
        return out;
    }

    /**
     * Button square runs from right minus cross to right minus rad/4, and from top plus rad/4 to
     * top plus cross, with integer maths: rad 3 gives an inset of 0. The bitmap goes straight to
     * drawBitmap with no null check here, unlike displayMessage.
     */
    public RectF drawDialogCloseButton(Canvas c, RectF rectf, Bitmap bitmap, int wScreen){

        int cross = wScreen / 25;
        int rad = wScreen / 50;
        float rectTop = rectf.top;
        float rectRight = rectf.right;
        RectF buttonClose=new RectF(rectRight - cross * 4 / 4,
                rectTop + rad * 1 / 4,
                rectRight  - rad * 1 / 4, rectTop +  cross * 4 / 4);
        c.drawBitmap(bitmap, null, buttonClose, null);
        return buttonClose;
    }

    /**
     * Wraps the text with linesInRect, which may shrink mainText, then draws the first baseline
     * 1.1 text sizes below the top and each later row a further 1.1 sizes down. x is the
     * horizontal centre, but alignment is taken from mainText as it stands.
     */
    public void drawTextInsideRect(String text, RectF rectF, Canvas canvas) {
        ArrayList<String> lines=linesInRect(text, rectF, paints.getMainText());
        Iterator<String> ite=lines.iterator();
        int yText=(int) (rectF.top+1.1*paints.getMainText().getTextSize());
        int xText=((int) (rectF.left+rectF.right))/2;
        while (ite.hasNext()) {
            String text1=ite.next();
            canvas.drawText(text1, xText,yText, paints.getMainText());
            yText= (int) (yText+1.1*paints.getMainText().getTextSize());
        }
    }

    /**
     * Forces mainText to centre alignment and leaves it that way. The first baseline sits half a
     * text size below the vertical middle, so any extra rows extend downwards from there.
     */
    public void drawTextInsideRect2(String text, RectF rectF, Canvas canvas) {
        ArrayList<String> lines=linesInRect(text, rectF, paints.getMainText());
        paints.getMainText().setTextAlign(Paint.Align.CENTER);
        Iterator<String> ite=lines.iterator();
        int yText=(int) (rectF.top+(rectF.bottom-rectF.top)/2.0f+paints.getMainText().getTextSize()/2);
        int xText=(int) (rectF.left+(rectF.right-rectF.left)/2.0f);
        while (ite.hasNext()) {
            String text1=ite.next();
            canvas.drawText(text1, xText,yText, paints.getMainText());
            yText= (int) (yText+1.1*paints.getMainText().getTextSize());
        }
    }



    public void drawTextInsideRectLeft(String text, Rect rect, Canvas canvas) {
        RectF rectf=new RectF(rect);
        drawTextInsideRectLeft(text, rectf, canvas);
    }

    /**
     * Rows start one twentieth of the width in from the left edge; the previous mainText alignment
     * is saved and restored after drawing.
     */
    public void drawTextInsideRectLeft(String text, RectF rectF, Canvas canvas) {
        ArrayList<String> lines=linesInRect(text, rectF, paints.getMainText());
        Iterator<String> ite=lines.iterator();
        int yText=(int) (rectF.top+1.1*paints.getMainText().getTextSize());
        int xText=(int) (rectF.left+(rectF.right-rectF.left)/20.0f);
        Paint.Align alig=paints.getMainText().getTextAlign();
        paints.getMainText().setTextAlign(Paint.Align.LEFT);

        while (ite.hasNext()) {
            String text1=ite.next();
            canvas.drawText(text1, xText,yText, paints.getMainText());
            yText= (int) (yText+1.1*paints.getMainText().getTextSize());
        }
        paints.getMainText().setTextAlign(alig);
    }


    /**
     * Wraps words so each row's ink width stays under 90% of the rectangle width. A word that is
     * exactly "~~~" forces a break and is never output. Rows built by appending carry a leading
     * space. If (rows + 0.5) * size * 1.15 exceeds the height, the size drops by a tenth and the
     * whole wrap repeats; the final size stays on p. Example: height 200 and size 40 fit 3 rows
     * (161) but not 4 (207), so 4 rows retry at size 36. Null text yields an empty list.
     */
    public ArrayList<String> linesInRect(String text, RectF rectf, Paint p) {
        ArrayList<String> listOfStrings = new ArrayList<>();
        if (text != null) {
            float hRectF = rectf.height();
            float wRectF = rectf.width();
            float margin = 10 * wRectF / 100;
            String[] words = text.split(" ");//split string by words
            boolean test = true;
            int noLines = 1;
            Rect bounds = new Rect();
            String line = "";
            String temp;

            while (test) {
                line = "";
                listOfStrings.clear();
                for (int j = 0; j < words.length; j++) {
                    temp = line + " " + words[j];
                    p.getTextBounds(temp, 0, temp.length(), bounds);
                    int wLine = bounds.width();
                    if (words[j].matches("~~~")) {
                        ++noLines; //new line
                        listOfStrings.add(line);
                        line = "";
                    } else if (wLine < wRectF - margin) {
                        line += " " + words[j];
                    } else {
                        ++noLines;
                        listOfStrings.add(line);
                        line = words[j];
                    }
                }//for1
                listOfStrings.add(line);

                if ((noLines + 0.5) * p.getTextSize() * 1.15 > hRectF) {
                    p.setTextSize((int) (p.getTextSize() * .9));
                    noLines = 1;
                    listOfStrings.clear();
                } else {
                    test = false;
                }

            }
        }
        return listOfStrings;
    }


    /**
     * Paints fixed coordinates whatever the canvas size: a white background, a 500-pixel rounded
     * square from (350,50) to (850,550) in the buttons colour, and three equations at x 550, 600
     * and 650. Because icorrection is negative, each baseline is y plus size/3, e.g. 134 + 40 at
     * size 120. The demo label is drawn under a -35 degree rotation about (600,362), which is then
     * undone. The sizes set on mainText and demoColour remain afterwards.
     */
    public void drawlogo (Canvas canvas, boolean demo){
        Paint pwhite=new Paint();
        pwhite.setColor(Color.WHITE);

        canvas.drawColor(Color.WHITE);
        pwhite.setColor(Color.BLACK);
        pwhite=getPaints().getButtonsColour();

        float angle;
        float dist;
        int x1, y1;
        int x2, y2;
        int x3, y3;
        int w=500;
        int cx=600;
        int cy=300;
        int rad_icon=w/15;
        RectF recticon=new RectF(350,50,850, 550);
        canvas.drawRoundRect(recticon,rad_icon, rad_icon, pwhite );
        x1=cx-50;
        y1=cy-166;
        x2=cx;
        y2=cy;
        x3=cx+50;
        y3=cy+166;
        getPaints().getMainText().setTextSize(120);
        float icorrection=    -getPaints().getMainText().getTextSize()/3;
        canvas.drawText("1+3=4",x1,y1-icorrection, getPaints().getMainText());
        canvas.drawText("4×3=12",x2,y2-icorrection, getPaints().getMainText());
        canvas.drawText("6-4=2",x3,y3-icorrection, getPaints().getMainText());

        String demotext="demo";
        if (demo){
            angle=-35;
            canvas.rotate(angle, cx, 362);
            dist=222;
            getPaints().getDemoColour().setTextSize(83);
            canvas.drawText(demotext,cx+dist,cy, getPaints().getDemoColour());
            canvas.rotate(-angle, cx, 362);
        }}


    /**
     * Same fixed layout and demo rotation as drawlogo, with three words at text size 100 in place
     * of the equations.
     */
    public void drawlogo0 (Canvas canvas, boolean demo){
        Paint pwhite=new Paint();
        pwhite.setColor(Color.WHITE);

        canvas.drawColor(Color.WHITE);
        pwhite.setColor(Color.BLACK);
        pwhite=getPaints().getButtonsColour();

        float angle;
        float dist;
        int x1, y1;
        int x2, y2;
        int x3, y3;
        int w=500;
        int cx=600;
        int cy=300;
        int rad_icon=w/15;
        RectF recticon=new RectF(350,50,850, 550);
        canvas.drawRoundRect(recticon,rad_icon, rad_icon, pwhite );
        x1=cx-50;
        y1=cy-166;
        x2=cx;
        y2=cy;
        x3=cx+50;
        y3=cy+166;
        getPaints().getMainText().setTextSize(100);
        float icorrection=    -getPaints().getMainText().getTextSize()/3;
        canvas.drawText("my",x1,y1-icorrection, getPaints().getMainText());
        canvas.drawText("reading",x2,y2-icorrection, getPaints().getMainText());
        canvas.drawText("words",x3,y3-icorrection, getPaints().getMainText());

        String demotext="demo";
        if (demo){
            angle=-35;
            canvas.rotate(angle, cx, 362);
            dist=222;
            getPaints().getDemoColour().setTextSize(83);
            canvas.drawText(demotext,cx+dist,cy, getPaints().getDemoColour());
            canvas.rotate(-angle, cx, 362);
        }}
    /**
     * Fills a 1024-by-500 rectangle from (88,50) and draws three 306-by-150 cards with corner
     * radius (341-34)/10 = 30. Their centres are at x 259, 600 and 941, which match the text
     * positions, and each baseline is 150 + 75/3 = 175, inside the cards' span from 75 to 225. The
     * demo label is rotated -15 degrees about (600,217), and the rotation is undone.
     */
    public void drawfeature (Canvas canvas, boolean demo){
        Paint pwhite=new Paint();
        pwhite.setColor(Color.WHITE);
        canvas.drawColor(Color.WHITE);
        pwhite.setColor(Color.BLACK);
        pwhite=getPaints().getButtonsColour();

        float angle;
        float dist;
        int yTop;
        int yBottom;
        int x1, y1;
        int x2, y2;
        int x3, y3;
        int w=1024;
        int cx=600;
        int cy=300;
        int rad_icon=w/30;
        RectF recticon=new RectF(88,50,1112, 550);
        canvas.drawRect(recticon, pwhite);
        int rad_card=(341-34)/10;
        x1=cx-341;
        yTop=cy-166;
        x2=cx;
        y2=cy-150;
        x3=cx+341;
        yBottom=cy+166;
        y1=y2;
        y3=y1;
        getPaints().getMainText().setTextSize(75);
        float icorrection=    -getPaints().getMainText().getTextSize()/3;
        RectF card1=new RectF(106,75, 412, 225);
        canvas.drawRoundRect(card1,rad_card, rad_card, getPaints().getBackground() );
        canvas.drawText("1+3=4",x1,y1-icorrection, getPaints().getMainText());
        RectF card2=new RectF(447,75, 753, 225);
        canvas.drawRoundRect(card2, rad_card, rad_card, getPaints().getBackground());
        canvas.drawText("4×3=12",x2,y2-icorrection, getPaints().getMainText());
        RectF card3=new RectF(788,75, 1094, 225);
        canvas.drawRoundRect(card3, rad_card, rad_card, getPaints().getBackground() );
        canvas.drawText("6-4=2",x3,y3-icorrection, getPaints().getMainText());
        String demotext="demo";
        if (demo){
            angle=-15;
            canvas.rotate(angle, cx, 217);
            dist=398;
            getPaints().getDemoColour().setTextSize(73);
            canvas.drawText(demotext,cx+dist,238, getPaints().getDemoColour());
            canvas.rotate(-angle, cx, 217);
        }}

    /**
     * Draw board and pass RectF array for buttons
     * @param c canvas object to draw board
     * @param rectKeyboard board area
     * @param layout keypad type, 1: one row 0-10, 2: two rows 1-20, 3: one row 1-9, otherwise a 4x3 keypad
     * @return key rects, indexed by digit; 21 is "D" or blank, 22 is "CE"
     */
    public RectF[] drawKeyboard(Canvas c,RectF rectKeyboard, int layout){
        // Every slot starts as an empty rectangle off the canvas, so slots a layout does not use
        // (slot 22 outside the 4x3 pad, slots 11-20 outside layout 2) never match a point. Layouts
        // 1-3 use square keys step = width/keys and draw a panel only 2 or 3 steps tall from the
        // top, whatever the height of rectKeyboard.
        RectF[] out=new RectF[23];
        RectF rectKeyboard2=new RectF(rectKeyboard);
        int i;
        for (i=0; i<23; i++){
            out[i]=new RectF();
            out[i].set(-10,-10,-10,-10);//initialize
        }
        int rows, keys, cols;
        float step;
        float margin;
        float top ;
        float bottom ;
        int type=layout;
                switch(type){
                    case 1: {
                        keys = 11;
                        step = (rectKeyboard.right - rectKeyboard.left) / (keys);
                        margin = (rectKeyboard.right - rectKeyboard.left) / 100;
                        top = rectKeyboard.top;
                        bottom = rectKeyboard.bottom;
                        rectKeyboard2.bottom=(2*step+top);
                        c.drawRoundRect(rectKeyboard2, margin, margin, paints.getButtonsColour());
                        // Example: width 1100 gives step 100 and margin 11, so key 0 spans left+11
                        // to left+89 and top+11 to top+89; key labels 0-10 go to slots 0-10.
                        for (i = 0; i < keys; i++) {
                            out[i].set(rectKeyboard.left + margin + i * step,
                                    top + margin,
                                    rectKeyboard.left + i * step + step - margin,
                                    top + step - margin);
                            //draw buttons
                            c.drawRoundRect(out[i], margin/2, margin/2, paints.getBackground());
                            // drawTextInsideRect may shrink the shared mainText size, and that
                            // size carries over to the next key, so labels can only get smaller
                            // across the row.
                            drawTextInsideRect(String.valueOf(i), out[i], c);
                        }
                        //"D"
                        out[21].set(((rectKeyboard.right+ rectKeyboard.left)/2)-step/2+margin,
                                top + step + margin,
                                ((rectKeyboard.right+ rectKeyboard.left)/2)+step/2-margin,
                                 2*step+top - margin);
                        //draw buttons
                        c.drawRoundRect(out[21], margin/2, margin/2, paints.getBackground());
                        drawTextInsideRect("D", out[21], c);
                    }
                        break;
                        case 2:{
                        keys=10;
                        step=(rectKeyboard.right-rectKeyboard.left)/(keys);
                        margin=(rectKeyboard.right-rectKeyboard.left)/100;
                       top=rectKeyboard.top;
                        bottom=rectKeyboard.bottom;
                        rectKeyboard2.bottom=(3*step+top);
                        c.drawRoundRect(rectKeyboard2, margin, margin, paints.getButtonsColour());
                        //top 10 numbers
                        for (i=0; i<keys;i++){
                            out[i+1].set(rectKeyboard.left+ margin+i*step,
                                    top+ margin,
                                    rectKeyboard.left+ i*step+step- margin,
                                    top+step- margin);
                            //draw buttons
                            c.drawRoundRect(out[i+1], margin/2, margin/2, paints.getBackground());
                            drawTextInsideRect(String.valueOf(i+1), out[i+1], c);
                        }
                        // Second row holds keys 11-20 in slots 11-20, and the third row puts 0
                        // just left of centre and "D" just right of it.
                        for (i=keys; i<20;i++){
                            out[i+1].set(rectKeyboard.left+ margin+(i-keys)*step,
                                    top+step+ margin,
                                    rectKeyboard.left+ (i-keys)*step+step- margin,
                                    top+2*step- margin);
                            //draw buttons
                            c.drawRoundRect(out[i+1], margin/2, margin/2, paints.getBackground());
                            drawTextInsideRect(String.valueOf(i+1), out[i+1], c);
                        }
                        //"D"
                        out[21].set(((rectKeyboard.right+ rectKeyboard.left)/2)+margin,
                                top + (2*step) + margin,
                                ((rectKeyboard.right+ rectKeyboard.left)/2)+step- margin,
                                (3*step)+top - margin);
                        //draw buttons
                        c.drawRoundRect(out[21], margin/2, margin/2, paints.getBackground());
                        drawTextInsideRect("D", out[21], c);

                        //0
                        out[0].set(((rectKeyboard.right+ rectKeyboard.left)/2)-step+margin,
                                top + (2*step) + margin,
                                ((rectKeyboard.right+ rectKeyboard.left)/2)-margin,
                                (3*step)+top - margin);
                        //draw buttons
                        c.drawRoundRect(out[0], margin/2, margin/2, paints.getBackground());
                        drawTextInsideRect(String.valueOf(0), out[0], c);
                    }
                        break;
                        // Nine keys 1-9 fill the first row, with 0 and "D" on either side of the
                        // centre in the second row.
                        case 3:{
                        keys=9;
                        step=(rectKeyboard.right-rectKeyboard.left)/(keys);
                        margin=(rectKeyboard.right-rectKeyboard.left)/100;
                        top=rectKeyboard.top;
                        bottom=rectKeyboard.bottom;
                        rectKeyboard2.bottom=(2*step+top);
                        c.drawRoundRect(rectKeyboard2, margin, margin, paints.getButtonsColour());
                        //numbers 1 to 9
                        for (i=0; i<keys;i++){
                            out[i+1].set(rectKeyboard.left+ margin+i*step,
                                    top+ margin,
                                    rectKeyboard.left+ i*step+step- margin,
                                    top+step- margin);
                            //draw buttons
                            c.drawRoundRect(out[i+1], margin/2, margin/2, paints.getBackground());
                            drawTextInsideRect(String.valueOf(i+1), out[i+1], c);
                        }
                        //"D"
                        out[21].set(((rectKeyboard.right+ rectKeyboard.left)/2)+margin,
                                top+(step) + margin,
                                ((rectKeyboard.right+ rectKeyboard.left)/2)+step- margin,
                                (2*step)+top - margin);
                        //draw buttons
                        c.drawRoundRect(out[21], margin/2, margin/2, paints.getBackground());
                        drawTextInsideRect("D", out[21], c);
                        //0
                        out[0].set(((rectKeyboard.right+ rectKeyboard.left)/2)-step+margin,
                                top+(step) + margin,
                                ((rectKeyboard.right+ rectKeyboard.left)/2)-margin,
                                (2*step)+top - margin);
                        //draw buttons
                        c.drawRoundRect(out[0], margin/2, margin/2, paints.getBackground());
                        drawTextInsideRect(String.valueOf(0), out[0], c);
                    }
                        break;
                default:{
                        //4 rows, 3 columns
                        rows=4;
                        cols=3;
                        int j;
                        int xCent;
                        int xRect, xRect2;
                        int yRect, yRect2;
                        int yCent;
                        int  lv;
                        // The gap is the width divided by 100 in integer arithmetic and then
                        // doubled, e.g. 450 gives 8. Cells are (450-16)/3 = 144 wide, and each key
                        // is inset by the gap from its cell.
                        int gap=(((int)(rectKeyboard.right-rectKeyboard.left))/100)*2;//gap between cell and grid borders
                        int w=((int)(rectKeyboard.right-rectKeyboard.left-2*gap))/cols;//width cell
                        int h=((int)(rectKeyboard.bottom-rectKeyboard.top-2*gap))/rows;//height cell
                        margin=gap;
                        top=rectKeyboard.top;
                        bottom=rectKeyboard.bottom;
                    c.drawRoundRect(rectKeyboard2, margin, margin, paints.getButtonsColour());
                        String text;
                        for (j=0;j<rows;j++){
                            for (i=0; i<cols;i++){
                                xCent= (int) rectKeyboard.left + (int) (gap+(i+0.5)*w);
                                // Rows are counted up from the bottom edge, so j = 0 is the lowest
                                // row.
                                yCent= (int) bottom - (int) (gap+(j+0.5)*h);
                                int sizeBut=w;
                                xRect=xCent-sizeBut/2+gap;
                                xRect2=sizeBut/2+xCent-gap;
                                sizeBut=h;
                                yRect=(int)(yCent-(sizeBut*0.5)+gap);
                                yRect2=(int)(yCent+(sizeBut*0.5)-gap);
                                // The cell index i + j*3 maps to keys as follows: bottom row blank
                                // (slot 21), 0, then "CE" (slot 22); the rows above hold 1-3, 4-6
                                // and 7-9, so 7 8 9 is on top.
                                lv=i+j*cols;// 0 blank
                                text="";
                                if (lv >2) {
                                    lv -= 2;
                                    text = String.valueOf(lv);
                                } else if (lv == 0) {
                                    lv = 21;
                                    text = "";
                                }
                                else if (lv == 1) {
                                    lv = 0;
                                    text = String.valueOf(lv);
                                }
                                else if (lv == 2) {
                                    lv = 22;
                                    text = "CE";
                                }
                                        out[lv]=new RectF(xRect, yRect, xRect2, yRect2);
                                        //draw buttons
                                        c.drawRoundRect(out[lv], gap/2, gap/2, paints.getBackground());
                                        // drawTextInsideRect2 centres the label and leaves
                                        // mainText centre-aligned for later draws.
                                        drawTextInsideRect2(text, out[lv], c);
                            }
                        }
                    }
                    break;}//switch type keyboard
        return out;
    }

}//DrawAssistant class
