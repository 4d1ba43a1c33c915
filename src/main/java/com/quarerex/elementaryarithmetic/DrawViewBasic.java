/*
 * Draws one menu screen and answers touches on it. onDraw rebuilds every rectangle from the
 * current view size on each pass: a title banner with a palette icon, a grid of numbered buttons
 * in the left part, and a tool column whose icons and labels depend on type. It then adds the
 * optional rate and help dialogs. A button shows a star when its stored progress is positive. The
 * hit-test methods only read rectangles left by the last onDraw, so a touch handled before the
 * first draw finds nothing. Subclasses shape the screen through initSizes, getTextButtons1,
 * getIndexFormButtonPos and displayHelpMessage.
 */
package com.quarerex.elementaryarithmetic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

/**
 * Custom view for the start, level and set screens. It draws the title with the palette icon, a
 * grid of level buttons in the left part w1, a tool bar right of it, and the rate and help
 * overlays. Hit tests read the rectangles stored during the last onDraw.
 */
public class DrawViewBasic extends View {

    /**
     * Compared with "Start" and "Operations" to pick the tool bar icons; with any other value
     * every tool button shows only its number.
     */
    protected String type;
    /**
     * Grid sizes are set in initSizes, and square and square2 must be allocated to match them,
     * because onDraw and getButtomFromCoord index both arrays up to these counts.
     */
    protected int numButtonsRow;
    protected int numButtonsCol;
    protected int numButtonsRow2;
    protected int numButtonsCol2;
    /**
     * Entries stay null until the first onDraw fills them, and later draws reuse them.
     */
    protected RectF[][] square;
    protected RectF[][] square2;
    protected Resources res;
    protected Bitmap bitmapClose;
    protected Bitmap bitmapClose2;
    protected Paints p;
    protected DrawAssistant da;
    /**
     * w and h are the dimensions returned by da.getScreenDimensions, which may differ from
     * getWidth and getHeight.
     */
    protected int w;
    protected int w1;
    protected int h;
    protected int helpMessage;
    /**
     * onDraw parks this off-screen, and displayHelpMessage replaces it with the rectangle that
     * da.drawDialog returns.
     */
    protected RectF buttonCloseHelpMessage;
    protected String title;

    /**
     * One eightieth of the width, used both as the margin between buttons and as their corner
     * radius.
     */
    private int gap;
    private int htit;
    private int palette;
    private boolean helpOn;
    private boolean call2rate;
    /**
     * While this is null, no stars are drawn.
     */
    private SharedPreferences mPrefs;
    private RectF rtitle;
    private RectF rectIcon;
    private RectF rectRate;
    private RectF buttonRate;
    private Rect backgroundRect;
    private Bitmap bitmapPalette;
    private Bitmap bitmapStar;
    private Bitmap bitmapReplay;
    private Bitmap bitmapInfo;
    private Bitmap bitmapShare;
    private Bitmap bitmapApps;
    private Bitmap bitmapBack;

    /**
     * The order of the steps matters: da must exist before its typeface is set and before p is
     * taken from it. initSizes runs last, from this constructor, so an override of it runs before
     * the subclass's own field initializers.
     */
    public DrawViewBasic(Context context, int pal)
    {
        super(context);

        title = "";
        helpOn = false;
        helpMessage = 0;
        call2rate = false;
        rtitle = new RectF();
        rectIcon = new RectF();
        rectRate = new RectF();
        buttonRate = new RectF();
        buttonCloseHelpMessage = new RectF();
        backgroundRect = new Rect();

        res = context.getResources();

        palette = pal;
        da = new DrawAssistant(palette);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ABeeZee-Regular.ttf");
        da.setTf(tf);
        p = da.getPaints();

        //////////////IMAGES////////////////////
        bitmapClose = BitmapFactory.decodeResource(res, R.drawable.ic_close_white_48dp);
        bitmapPalette = BitmapFactory.decodeResource(res, R.drawable.ic_palette_white_48dp);
        bitmapStar = BitmapFactory.decodeResource(res, R.drawable.ic_star_white_48dp);
        bitmapReplay = BitmapFactory.decodeResource(res, R.drawable.ic_replay_white_48dp);
        bitmapInfo = BitmapFactory.decodeResource(res, R.drawable.ic_info_outline_white_48dp);
        bitmapShare = BitmapFactory.decodeResource(res, R.drawable.ic_share_white_48dp);
        bitmapApps = BitmapFactory.decodeResource(res, R.drawable.ic_apps_white_48dp);
        bitmapBack = BitmapFactory.decodeResource(res, R.drawable.ic_trending_flat_white_48dp);

        initSizes();
    }

    /**
     * Sets the level grid and the tool bar grid and allocates square and square2 for them.
     */
    protected void initSizes() {
        // The base screen has a 1 by 1 level grid and a 1 by 1 tool bar.
        numButtonsRow = 1;
        numButtonsCol = 1;
        numButtonsRow2 = 1;
        numButtonsCol2 = 1;
        // The rectangles are only allocated as arrays here; onDraw creates each RectF on first
        // use.
        square = new RectF[numButtonsRow][numButtonsCol];
        square2 = new RectF[numButtonsRow2][numButtonsCol2];
    }

    /**
     * The base label is the button number itself. An override can return text instead, such as a
     * table sign, as the level screen does.
     */
    protected String getTextButtons1(int lv) {
        return String.valueOf(lv);
    }

    /**
     * Level lv keeps its progress under "group_" plus this index plus "_status".
     */
    protected int getIndexFormButtonPos(int lv) {
        // In the base class the index equals the button number, so button 3 reads
        // "group_3_status".
        return lv;
    }

    public void setMPrefs(SharedPreferences mPrefs) {
        this.mPrefs = mPrefs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPalette(int palette) {
        this.palette = palette;
        // DrawAssistant is updated at once, while p only takes the new palette at the start of the
        // next onDraw.
        da.setPalette(palette);
    }

    public void setCall2rate(boolean call2rate) {
        this.call2rate = call2rate;
    }

    public void setHelpMessage(int helpMessage) {
        this.helpMessage = helpMessage;
    }

    public int getHelpMessage() {
        return helpMessage;
    }

    public void setHelpOn(boolean helpOn) {
        this.helpOn = helpOn;
    }

    public boolean isHelpOn() {
        return helpOn;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The palette is reapplied on each draw, so a change made through setPalette shows on the
        // next frame.
        p.setPalette(palette);

        h = getHeight();
        w = getWidth();

        // Index 0 of the result is used as the height and index 1 as the width.
        int[] scr = da.getScreenDimensions(h, w);
        h = scr[0];
        w = scr[1];

        // The left 80% holds the title and the level grid, the rest the tool bar.
        w1 = w * 80 / 100;
        // Worked example for a 800 by 480 area: w1 = 640, gap = 10, htit = 72, hbottom = 14, so
        // the level grid gets h1 = 394. All of these use integer division.
        gap = w / 80;
        htit = h * 15 / 100;
        int hbottom = h * 3 / 100;
        int h1 = h - htit - hbottom;

        // Overlay hit areas are parked off-screen at the start of every draw.
        buttonCloseHelpMessage.set(-10, -10, -10, -10);
        // A rectangle at -10 on every side is empty, so contains() is false for it and a tap
        // cannot reach a dialog that is not drawn in this frame.
        buttonRate.set(-10, -10, -10, -10);

        backgroundRect.set(0, 0, w, h);
        canvas.drawRect(backgroundRect, p.getBackground());

        Paint ptitle = p.getMainText();
        // The text size is half the title height.
        ptitle.setTextSize(htit * 2 / 4);
        ptitle.setTextAlign(Paint.Align.CENTER);
        // The banner spans the middle two thirds of w1 and 80% of the title strip. With w1 = 640
        // and htit = 72 it runs from x 107 to 533 and from y 8 to 64.
        rtitle.set(w1 / 2 - w1 / 3, htit / 2 - htit * 4 / 10, w1 / 2 + w1 / 3, htit / 2 + htit * 4 / 10);
        canvas.drawRoundRect(rtitle, w1 / 50, w1 / 50, p.getButtonsColour());
        // Placing the baseline at the centre plus 0.4 of the text size centres the glyphs
        // vertically.
        da.drawAdjustText(title, w1 / 2, (int) (htit / 2 + ptitle.getTextSize() * 0.4), ptitle, canvas, rtitle);

        // The icon is a square whose side equals the banner height, placed one gap to the right of
        // the banner; isButtonIcon tests this rectangle.
        rectIcon.set(rtitle.right + gap, rtitle.top, rtitle.right + gap + rtitle.height(), rtitle.bottom);
        canvas.drawBitmap(p.changeColor(bitmapPalette, ptitle.getColor()), null, rectIcon, null);

        Paint ptext = p.getIconsColour();
        ptext.setTextAlign(Paint.Align.CENTER);

        // Level buttons: lv = j*numButtonsCol + i + 1, row by row.
        int hbut1 = (h1 - gap * 2) / numButtonsRow;
        int wbut1 = (w1 - gap * 2) / numButtonsCol;
        // The star is recoloured once, outside the loop, since every cell uses the same colour.
        Bitmap bitmapStar2 = p.changeColor(bitmapStar, ptext.getColor());
        for (int j = 0; j < numButtonsRow; j++) {
            for (int i = 0; i < numButtonsCol; i++) {
                int xCent = gap + (int) (wbut1 * (i + 0.5));
                int yCent = htit + gap + (int) (hbut1 * (j + 0.5));
                // Buttons are numbered row by row starting at 1, using the same formula as
                // getButtomFromCoord.
                int lv = j * numButtonsCol + i + 1;
                if (square[j][i] == null) square[j][i] = new RectF();
                square[j][i].set(xCent - wbut1 / 2 + gap, yCent - hbut1 / 2 + gap,
                        xCent + wbut1 / 2 - gap, yCent + hbut1 / 2 - gap);
                canvas.drawRoundRect(square[j][i], gap, gap, p.getButtonsColour());
                ptext.setTextSize(square[j][i].height() / 2);
                da.drawAdjustText(getTextButtons1(lv), xCent, (int) (yCent + ptext.getTextSize() * 0.4),
                        ptext, canvas, square[j][i]);

                // A status above 0 earns the star. A missing key reads as -1, and a reset that
                // stores -1 removes the star.
                if (mPrefs != null
                        && mPrefs.getInt("group_" + getIndexFormButtonPos(lv) + "_status", -1) > 0) {
                    // The star is a square half the button height, placed in the top-right corner
                    // and inset by gap.
                    float side = square[j][i].height() / 2;
                    canvas.drawBitmap(bitmapStar2, null, new RectF(square[j][i].right - side - gap,
                            square[j][i].top + gap, square[j][i].right - gap, square[j][i].top + gap + side), null);
                }
            }
        }

        // Tool bar right of w1: an icon and a word on each button.
        Bitmap[] icons = {};
        int[] words = {};
        if ("Start".equals(type)) {
            icons = new Bitmap[]{bitmapReplay, bitmapPalette, bitmapInfo, bitmapShare, bitmapStar, bitmapApps};
            words = new int[]{R.string.reset, R.string.colour, R.string.help, R.string.share,
                    R.string.rate, R.string.moreapps};
        } else if ("Operations".equals(type)) {
            icons = new Bitmap[]{bitmapReplay, bitmapInfo, bitmapPalette, bitmapShare, bitmapStar, bitmapApps,
                    bitmapBack};
            words = new int[]{R.string.reset, R.string.help, R.string.colour, R.string.share, R.string.rate,
                    R.string.moreapps, R.string.back};
        }
        // The tool column spans the full height h, not just the part below the title, across the
        // width w − w1.
        int hbut2 = (h - gap * 2) / numButtonsRow2;
        int wbut2 = (w - w1 - gap * 2) / numButtonsCol2;
        for (int j = 0; j < numButtonsRow2; j++) {
            for (int i = 0; i < numButtonsCol2; i++) {
                int xCent = w1 + gap + (int) (wbut2 * (i + 0.5));
                int yCent = gap + (int) (hbut2 * (j + 0.5));
                int lv = j * numButtonsCol2 + i + 1;
                if (square2[j][i] == null) square2[j][i] = new RectF();
                // The vertical inset is half a gap, against a full gap horizontally, so stacked
                // tool buttons sit closer together.
                square2[j][i].set(xCent - wbut2 / 2 + gap, yCent - hbut2 / 2 + gap / 2,
                        xCent + wbut2 / 2 - gap, yCent + hbut2 / 2 - gap / 2);
                canvas.drawRoundRect(square2[j][i], gap, gap, p.getButtonsColour());
                RectF but = square2[j][i];
                // Start supplies 6 icons and Operations 7. Any button past that count shows its
                // number instead.
                if (lv <= icons.length) {
                    // The icon takes the top 60% of the button's height, and its label, sized at
                    // 30% of that height, sits near the bottom.
                    float side = but.height() * 6 / 10;
                    canvas.drawBitmap(p.changeColor(icons[lv - 1], ptitle.getColor()), null,
                            new RectF(but.centerX() - side / 2, but.top, but.centerX() + side / 2, but.top + side), null);
                    ptitle.setTextSize(but.height() * 3 / 10);
                    da.drawAdjustText(res.getString(words[lv - 1]), xCent, (int) (but.bottom - but.height() / 10),
                            ptitle, canvas, but);
                } else {
                    ptext.setTextSize(but.height() / 2);
                    da.drawAdjustText(String.valueOf(lv), xCent, (int) (yCent + ptext.getTextSize() * 0.4),
                            ptext, canvas, but);
                }
            }
        }

        if (call2rate) {
            // The rate dialog covers the middle 80% of the width and the middle half of the
            // height.
            rectRate.set(w / 2 - w * 4 / 10, h / 4, w / 2 + w * 4 / 10, h * 3 / 4);
            da.drawDialogBackGround(canvas, rectRate, w);
            ptitle.setTextSize(h / 12);
            da.drawTextInsideRect(res.getString(R.string.call2rate), rectRate, canvas);
            // Only this branch gives buttonRate a real area, so isButtonRateCall is false whenever
            // the rate dialog is hidden.
            buttonRate.set(w / 2 - w / 8, rectRate.bottom - h / 6, w / 2 + w / 8, rectRate.bottom - h / 30);
            canvas.drawRoundRect(buttonRate, gap, gap, p.getBackground());
            ptext.setTextSize(buttonRate.height() / 2);
            da.drawAdjustText(res.getString(R.string.rate), (int) buttonRate.centerX(),
                    (int) (buttonRate.centerY() + ptext.getTextSize() * 0.4), ptext, canvas, buttonRate);
        }

        if (helpOn) {
            // The help dialog is drawn last, so it lies over everything else.
            displayHelpMessage(canvas);
        }
    }

    protected void displayHelpMessage(Canvas canvas) {
        // The close icon is recoloured on each call, so it follows the current palette.
        bitmapClose2 = p.changeColor(bitmapClose, p.getIconsColour().getColor());
        Rect rect = new Rect();
        rect.set(w1 / 2 - w1 / 3, h / 4, w1 / 2 + w1 / 3, h * 3 / 4);
        // The close button's hit area is whatever drawDialog returns, and it replaces the field
        // until the next draw parks it again.
        buttonCloseHelpMessage = da.drawDialog(canvas, " ~~~ default ", rect, bitmapClose2, w);
    }

    /**
     * Return codes: 1 up for a level button, 3000 plus 1 up for a tool bar button, 0 for no hit.
     */
    public int getButtomFromCoord(int[] coor) {
        // The level grid is checked before the tool bar. Entries that are still null, before any
        // draw, are skipped. For example, with 2 columns, row 1 column 0 returns 3, and with one
        // tool column, tool row 2 returns 3003.
        for (int j = 0; j < numButtonsRow; j++) {
            for (int i = 0; i < numButtonsCol; i++) {
                if (square[j][i] != null && square[j][i].contains(coor[0], coor[1])) {
                    return j * numButtonsCol + i + 1;
                }
            }
        }
        for (int j = 0; j < numButtonsRow2; j++) {
            for (int i = 0; i < numButtonsCol2; i++) {
                if (square2[j][i] != null && square2[j][i].contains(coor[0], coor[1])) {
                    return 3000 + j * numButtonsCol2 + i + 1;
                }
            }
        }
        // 0 is also the result when onDraw has not run yet.
        return 0;
    }

    public boolean isButtonIcon(int[] coor) {
        // rectIcon is empty before the first draw, so this returns false.
        return rectIcon.contains(coor[0], coor[1]);
    }

    public boolean isButtonRateCall(int[] coor) {
        return buttonRate.contains(coor[0], coor[1]);
    }

    public boolean isButtomCloseHelpMessage(int[] coor) {
        return buttonCloseHelpMessage.contains(coor[0], coor[1]);
    }
}
