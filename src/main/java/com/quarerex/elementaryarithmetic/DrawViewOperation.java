/*
 * Draws one arithmetic exercise on an Android view and turns touches back into button codes. The
 * activity sets state through the setters: operation index, texts, counters, correction, finish,
 * demo and help flags. Each onDraw rebuilds the whole layout from the size that DrawAssistant
 * reports, paints through DrawAssistant and Paints, and stores the rectangles it drew. Rectangles
 * for parts not shown in that frame are first moved to negative coordinates, so on-screen touches
 * miss them. The hit tests then compare touch points against whatever the latest frame left in
 * those fields.
 */
package com.quarerex.elementaryarithmetic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Custom view for one arithmetic exercise. It draws the title, the right/question counter, the
 * current operation, an on-screen keyboard, a bottom row of up to four buttons, and finish or help
 * overlays. Hit tests read the rectangles stored during the last onDraw.
 */
public class DrawViewOperation extends View {

    /**
     * Grid sizes are static, so every instance shares them; the second pair gives the single
     * bottom row of four buttons, whose hit codes in getButtomFromCoord are j*4+i+1, that is 1 to
     * 4, the same numbering as lv in onDraw.
     */
    protected static int numButtonsRow  = 5;
    protected static int numButtonsCol  = 4;
    protected static int numButtonsRow2 = 1;
    protected static int numButtonsCol2 = 4;
    /**
     * Layout values below are recomputed at the start of every onDraw; w1 is the left column
     * width, w2 the rest, h11 the bottom-row height and htit the title band height.
     */
    private int w11;
    private int w1;
    private int w2;
    private int h11;
    private int h1;
    private int h;
    private int w;
    private int    gap;
    private int    htit;
    private int    space;
    /**
     * Both grids start as arrays of nulls; onDraw creates the square2 entries on its first pass,
     * and getButtomFromCoord reads square2 without a null check, so it must not run before the
     * first draw.
     */
    protected RectF[][] square;
    protected RectF[][] square2;
    private int hbut1;
    private int wbut1;
    private int hbut2;
    private int wbut2;
    private int botframe1;
    private int botframe2;
    private int hbottom;
    private String title;
    private int    palette = 7;
    private DrawAssistant da;
    private Paints        p;
    private RectF rtitle;
    private Rect  statsRect;
    /**
     * Shown as "right / questions" in statsRect; the finish screen compares the two for equality
     * to choose the star or the wrong-word list.
     */
    private int totalWordsQuestion;
    private int totalWordsRight;
    protected RectF[] keyDigits;
    private RectF rectKeyboard;
    private int keyboardType;
    private boolean upperCase;
    private String operationText;
    private String operationResultText;
    private Rect rectOperation;
    private RectF rectFinish;
    private RectF rectBack;

    private Resources res;
    private Rect backgroundRect;
    private RectF buttonOK;
    private RectF mesTryAgain;
    private boolean finish;
    private boolean NoWordsInList;
    private Bitmap bitmapStar;
    private Bitmap bitmapStar2;
    private Bitmap bitmapClose;
    private Bitmap bitmapClose2;
    private Bitmap bitmapCorrect;
    private Bitmap bitmapCorrect2;
    private Bitmap bitmapwrong;
    private Bitmap bitmapwrong2;
    private int status;
    private Rect rstar;
    /**
     * 0 shows no mark, 1 draws a green check, makes the first bottom button read "next" and stops
     * getButtomFromCoord from reporting keyboard keys, 2 draws a red cross with a try-again
     * message.
     */
    private int correction;
    /**
     * Filled by addFailWord and cleared by clearArrayList; onDraw writes its contents into
     * rectFinish on the finish screen.
     */
    private ArrayList<String> arrayListWrongWords;
    private RectF buttonCloseHelpMessage;
    private RectF buttonDownloadCompleteVersion;
    private RectF butImport;
    private RectF butExport;
    private boolean helpOn;
    private int helpMessage;
    private boolean demo;
    private int operationIndex;
    private ArrayList<String> listOfWordsGroup;
    private RectF rectRemove;
    private Bitmap bitmapback;
    private Bitmap bitmapback2;

    /**
     * getButtomFromCoord reads this as at least 6 rows of 5 when wordGroupIndex exceeds 9000,
     * skipping null entries.
     */
    protected Rect[][] squareListOfWords;
    private Bitmap bitmapremove;
    private Bitmap bitmapremove2;
    private RectF  rectSort;
    private boolean timestable;
    /**
     * Set by setOperationIndex; true shows the fourth bottom button, labelled with mult_max.
     */
    private boolean v10_12;
    private boolean sort;
    private Bitmap bitmapshufle;
    private Bitmap bitmapshufle2;
    private Bitmap bitmapsorted;
    private Bitmap bitmapsorted2;
    private Bitmap bitmaprestart;
    private Bitmap bitmaprestart2;
    /**
     * Printed as the label of the fourth bottom button.
     */
    private int mult_max = 10;

    /**
     * The context must be a MainActivity, because the demo flag is read through a cast. The
     * recoloured "2" bitmaps take the main text colour of the palette given here, and setPalette
     * does not rebuild them.
     */
    public DrawViewOperation(Context context, int pal)
    {
        super(context);

        // Both arrays are created here, but only square2 is filled, by onDraw.
        square = new RectF[numButtonsRow][numButtonsCol];
        square2 = new RectF[numButtonsRow2][numButtonsCol2];
        statsRect = new Rect();
        // The 23 entries stay null until onDraw draws the keyboard, which it never does in demo
        // mode or on the finish screen; getButtomFromCoord skips null keys.
        keyDigits = new RectF[23];
        rectKeyboard = new RectF();
        keyboardType = 1;
        upperCase = false;
        operationText = "";
        operationResultText = "";
        rectOperation=new Rect();
        rectFinish=new RectF();
        rectBack=new RectF();
        backgroundRect=new Rect();
        buttonOK=new RectF();
        mesTryAgain=new RectF();
        finish=false;
        NoWordsInList=false;
        status=0;
        rstar=new Rect();
        correction=0;
        arrayListWrongWords=new ArrayList<String>();
        rtitle=new RectF();
        buttonCloseHelpMessage=new RectF();
        buttonDownloadCompleteVersion=new RectF();
        butImport=new RectF();
        butExport=new RectF();
        helpOn=false;
        helpMessage=0;
        demo=false;
        operationIndex=0;
        listOfWordsGroup=new ArrayList<String>();
        rectRemove=new RectF();
        rectSort=new RectF();
        timestable=false;
        v10_12=false;
        sort=false;

        res = context.getResources();

        palette = pal;
        da = new DrawAssistant(palette);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ABeeZee-Regular.ttf");
        da.setTf(tf);
        p = da.getPaints();

        p.setPalette(palette);
        // Casts the context to MainActivity; any other Context makes this constructor throw
        // ClassCastException.
        demo =((MainActivity) context).isDemo();

        //////////////IMAGES////////////////////
        bitmapStar = BitmapFactory.decodeResource(res, R.drawable.ic_mood_white_48dp);
        bitmapClose = BitmapFactory.decodeResource(res, R.drawable.ic_close_white_48dp);
        bitmapCorrect = BitmapFactory.decodeResource(res, R.drawable.ic_check_white_48dp);
        bitmapwrong = BitmapFactory.decodeResource(res, R.drawable.ic_close_white_48dp);
        bitmapback=BitmapFactory.decodeResource(res, R.drawable.ic_action_undo);
        // The back, remove, shuffle, sort and restart icons are recoloured once here. The check,
        // cross, star and close icons are recoloured each time they are drawn.
        bitmapback2=p.changeColor(bitmapback, p.getMainText().getColor());
        bitmapremove=BitmapFactory.decodeResource(res, R.drawable.ic_keyboard_backspace_white_48dp);
        bitmapremove2=p.changeColor(bitmapremove, p.getMainText().getColor());
        bitmapshufle=BitmapFactory.decodeResource(res, R.drawable.ic_shuffle_white_48dp);
        bitmapshufle2=p.changeColor(bitmapshufle, p.getMainText().getColor());
        bitmapsorted=BitmapFactory.decodeResource(res, R.drawable.ic_sort_white_48dp);
        bitmapsorted2=p.changeColor(bitmapsorted, p.getMainText().getColor());
        bitmaprestart=BitmapFactory.decodeResource(res, R.drawable.ic_school_white_48dp);
        bitmaprestart2=p.changeColor(bitmaprestart, p.getMainText().getColor());


    }

    public int getMult_max() {
        return mult_max;
    }

    public void setMult_max(int mult_max) {
        this.mult_max = mult_max;
    }

    public void setSort(boolean sort) {
        this.sort = sort;
    }

    public boolean isSort() {
        return sort;
    }

    public void setTimestable(boolean timestable) {
        this.timestable = timestable;
    }

    public boolean isTimestable() {
        return timestable;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public void setCorrection(int correction) {
        this.correction = correction;
    }

    public int getCorrection() {
        return correction;
    }

    public void setOperationText(String operationText) {
        this.operationText = operationText;
    }

    public String getOperationText() {
        return operationText;
    }

    public void setOperationResultText(String operationResultText) {
        this.operationResultText = operationResultText;
    }

    public String getOperationResultText() {
        return operationResultText;
    }

    /**
     * Derives three flags from the index, in the order listed. keyboardType becomes 1 for 10 and
     * 20, 2 for 11 and 21, and 3 otherwise. timestable is true for 40, 41, the even numbers 42 to
     * 62, 70, 71 and the odd numbers 73 to 91. v10_12 is true for 40 to 63 and 70 to 93. Example:
     * 42 gives type 3 with both flags true, 43 gives only v10_12, and 10 gives type 1 with both
     * flags false. onDraw later forces keyboardType to 10 whenever it draws the keyboard.
     */
    public void setOperationIndex(int operationIndex) {
        this.operationIndex = operationIndex;
        keyboardType=3;
        timestable=false;
        switch (operationIndex)
        {
            case 10: keyboardType=1;  break;
            case 11: keyboardType=2; break;
            case 20: keyboardType=1;  break;
            case 21: keyboardType=2; break;
            default: keyboardType=3; break;
        }
        v10_12=false;
        switch (operationIndex)
        {
            case 40:
            case 41:
            case 42:
            case 44:
            case 46:
            case 48:
            case 50:
            case 52:
            case 54:
            case 56:
            case 58:
            case 60:
            case 62:
            case 70:
            case 71:
            case 73:
            case 75:
            case 77:
            case 79:
            case 81:
            case 83:
            case 85:
            case 87:
            case 89:
            case 91: timestable=true; break;
            default: timestable=false; break;
        }
        switch (operationIndex)
        {
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93: v10_12=true; break;
            default: v10_12=false; break;
        }


    }

    public int getOperationIndex() {
        return operationIndex;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;

    }

    public boolean isDemo() {
        return demo;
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

    public void setNoWordsInList(boolean noWordsInList) {
        NoWordsInList = noWordsInList;
    }

    public boolean isNoWordsInList() {
        return NoWordsInList;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return this.title;
    }

    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }

    public boolean isUpperCase() {
        return upperCase;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setTotalWordsQuestion(int totalWordsQuestion) {
        this.totalWordsQuestion = totalWordsQuestion;
    }

    public int getTotalWordsQuestion() {
        return totalWordsQuestion;
    }

    public void setTotalWordsRight(int totalWordsRight) {
        this.totalWordsRight = totalWordsRight;
    }

    public int getTotalWordsRight() {
        return totalWordsRight;
    }

    public void setPalette(int palette){
        this.palette = palette;
        da.setPalette(palette);
    }

    public int getPalette(){
        return palette;
    }

    /**
     * A word is skipped if the list already holds it exactly, fully upper-cased or fully
     * lower-cased. Example: with "CAT" stored, both "cat" and "Cat" are skipped, because their
     * upper-case form matches. With "Cat" stored, "cAt" is still added, since none of "CAT", "cat"
     * or "cAt" is in the list.
     */
    public void addFailWord(String word)
    {
        if (!(arrayListWrongWords.contains(word.toUpperCase()))&&!
                (arrayListWrongWords.contains(word.toLowerCase()))&&!
                (arrayListWrongWords.contains(word)))
        {
            arrayListWrongWords.add(word);
        }

    }
    public void clearArrayList()
    {
        arrayListWrongWords.clear();
    }



    /**
     * Order matters: layout, background, title, counter, then resetting every hit rectangle, then
     * correction mark, keyboard, finish or demo panels and bottom row. The help dialog comes last
     * so it covers the rest.
     */
    @Override
    public void onDraw(Canvas canvas){
        p.setPalette(palette);


        h = getHeight();
        w = getWidth();

        // All later sizes use the dimensions DrawAssistant returns here rather than the raw view
        // size.
        int[] scr=da.getScreenDimensions(h,w);


        h=scr[0];
        w=scr[1];

        // w1 ends as 55% of the width; for w=1000 that is w1=550 and w2=450, and gap below is 12.
        w1 = w*8/10;
        w1 = w*60/100;
        w1 = w*55/100;
        w11 = 0;
        w2=w-w1;

        gap = w/80;

        // For h=600 this gives htit=90, hbottom=18, h1=492, and h11 ends as h/5=120.
        htit = h*15/100;
        hbottom = h*3/100;
        h1 = h - htit - hbottom;

        h11 = h/2;
        h11 = h/5;

        // Centred in the left column, two thirds of its width and 80% of the title band's height;
        // for w1=550, htit=90 it spans x 92 to 458, y 9 to 81.
        rtitle.set(w1/2-w1/3,htit/2-htit*4/10,w1/2+w1/3,htit/2+htit*4/10);


        hbut1 = (h1-gap*2)/numButtonsRow;
        wbut1 = (w1-gap*2)/numButtonsCol;
        botframe1 = wbut1/10;

        // With h11=120, gap=12, w1=550: hbut2=96 and wbut2=131; the bottom row is sized from the
        // left column only, and the corner radius botframe2 ends as 96/15=6.
        hbut2 = (h11-gap*2)/numButtonsRow2;
        wbut2 = ((w2*0+w1)-gap*2)/numButtonsCol2;
        botframe2 = wbut2/10;
        botframe2 = hbut2/15;

        /////////////////////////CANVAS/ ///////////////////////
        backgroundRect.set(0,0,w,h);
        canvas.drawRect(backgroundRect,p.getBackground());

        Paint ptext = p.getIconsColour();
        ptext.setTextAlign(Paint.Align.CENTER);
        ptext.setTextSize(h/3);

        Paint ptitle = p.getMainText();

        ptitle.setTextSize(htit*2/4);
        ptitle.setTextAlign(Paint.Align.CENTER);
        canvas.drawRoundRect(rtitle,w1/50,w1/50,p.getButtonsColour());
        da.drawAdjustText(title,w1/2,(int)(htit/2+ptitle.getTextSize()*0.4),ptitle,canvas,rtitle);

        // leading zeros of the counters are shown as blanks
        String stats = String.format("%02d /%02d",totalWordsRight,totalWordsQuestion);
        stats=stats.replaceFirst("^0"," ");
        stats=stats.replaceFirst("/0","/ ");


        ptext.setTextSize(htit);
        // Sits to the right of the left column over 5/8 of the remaining width, inset by h/20 from
        // the top and from the bottom of the title band; isButtonRatio tests this area.
        statsRect.set(w1,h/20+0,w1+(w-w1)*5/8,htit-h/20);
        da.drawAdjustText(stats,statsRect.centerX(),statsRect.centerY()+(int)(ptext.getTextSize()/2),ptext,canvas,statsRect);

        // Every frame parks these at negative coordinates. Only the branches below that actually
        // draw an element give it a real position again, so stale rectangles from a previous state
        // cannot be hit.
        buttonCloseHelpMessage.set(-10,-10,-10,-10);

        rectFinish.set(-10,-10,-10,-10);

        buttonOK.set(-10,-10,-9,-9);

        rectOperation.set(-10,-10,-9,-9);

        mesTryAgain.set(-10,-10,-9,-9);

        buttonDownloadCompleteVersion.set(-10,-10,-10,-10);

        // Square icon box at the top right, just under the title; for h=600, w=1000 it spans x 820
        // to 970, y 81 to 231.
        int sizeBox=h/4;
        int top= htit/2+htit*4/10;
        int right=w-h/20;
        int bottom=top+sizeBox;
        int left=right-sizeBox;


        if(correction == 2)
        {
            buttonOK.set(left,top,right,bottom);
            bitmapwrong2=p.changeColor(bitmapwrong, Color.RED);
            canvas.drawBitmap(bitmapwrong2, null, buttonOK, null);
            // The try-again box sits in the left column, starting h/16 below the h*4/9 line, with
            // a height of h/4.
            mesTryAgain.set(w1-w1*15/16,h*4/9+h/16,w1-w1/16,h*4/9+h/16+h/4);
            canvas.drawRoundRect(mesTryAgain,w1/50,w1/50,p.getDeactivelight());
            da.getPaints().getMainText().setTextSize(h/2);
            p.getIconsColour().setTextSize(htit);
            String tryagain = res.getString(R.string.tryagain);
            da.drawAdjustText(tryagain,(int)(mesTryAgain.centerX()), (int)(mesTryAgain.centerY() + 1f * mesTryAgain.height()/4f),
                    p.getIconsColour(),canvas,mesTryAgain);

        }
        else if(correction == 1)
        {
            buttonOK.set(left,top,right,bottom);
            bitmapCorrect2=p.changeColor(bitmapCorrect,Color.rgb(0,153,0));
            canvas.drawBitmap(bitmapCorrect2, null, buttonOK, null);
        }

        // The keyboard fills the right column below h*4/9, with an h/20 margin. Key 21 gets the
        // backspace icon drawn over it, scaled to 90% of the key height and centred, so
        // drawKeyboard must return at least 22 keys.
        if(!finish&&!demo)
        {
            int marg=h/20;
            rectKeyboard.set(w1+marg,h*4/9+marg,w-marg,h-marg);
            keyboardType = 10;
            keyDigits = da.drawKeyboard(canvas, rectKeyboard, keyboardType);
            float scale=0.9f;
            rectRemove.set(keyDigits[21].centerX()-keyDigits[21].height()/2*scale,
                    keyDigits[21].centerY()-keyDigits[21].height()/2*scale,
                    keyDigits[21].centerX()+keyDigits[21].height()/2*scale,
                    keyDigits[21].centerY()+keyDigits[21].height()/2*scale);
            canvas.drawBitmap(bitmapremove2, null, rectRemove, null);

            ptext.setTextSize(h/8);
            // Spans 80% of the full width, centred, from h*4/9-h/3 up to h*4/9; for h=600, w=1000
            // that is x 100 to 900, y 67 to 266. isButtonWord tests this box.
            rectOperation.set(w/2 - w*4/10,h*4/9 - h/3,w/2 + w*4/10,h*4/9);
            ptext.setTextSize(h/2);

            // strip leading zeros after "= ", padding with a blank each time
            while (operationText.matches(".*= 0\\d.*"))operationText=(operationText.replaceAll("= 0","= "))+" ";
            da.drawAdjustTextLeft(operationText, ptext, canvas, rectOperation);

        }

        int xRect, xRect2, yRect, yRect2;
        // The default panel spans almost the full width, between the title band and the bottom
        // row. For h=600, w=1000, w1=550 that is x 10 to 990, y 100 to 470.
        if(finish)
        {
            int xCent= w/2;
            int yCent= h/2;
            xRect = xCent - w / 2 + w/100;
            xRect2 = w / 2 + xCent - w/100;
            yRect = yCent - h / 2 + htit +w/100;
            yRect2 = h / 2 + yCent  - h11 -w/100  ;

            String welldone=res.getString(R.string.well_done);
            // When every answer was right, the panel becomes a square centred on the screen. With
            // the same sizes it spans x 372 to 628, y 217 to 473, and the star of half-size 128
            // fills it exactly.
            if(totalWordsRight == totalWordsQuestion)
            {
                welldone=res.getString(R.string.well_done);
                yRect = yCent - h / 3 + htit +w1/20;
                yRect2 = h / 3 + yCent  -w1/20  ;
                xRect = xCent - (yRect2-yRect)*1/2;
                xRect2 = xCent + (yRect2-yRect)*1/2;


                ptext.setTextAlign(Paint.Align.CENTER);
                ptext.setTextSize(h/2);
                rectFinish.set(xRect,yRect,xRect2,yRect2);
                canvas.drawRoundRect(rectFinish, botframe2, botframe2, p.getButtonsColour());

                // the finish screen always shows a single star
                int status=1;
                int sizeOfStar=(yRect2-yRect)/2;
                int yStars=(yRect+yRect2)/2 ;
                int xStartCentre=(xRect+xRect2)/2;
                // Side stars would sit one star size left and right of the centre (dist 2), or two
                // sizes for status 3.
                int dist=4;
                if(status<3) dist=2;
                int xStartLeft=xStartCentre-sizeOfStar*dist/2;
                int xStartRight=xStartCentre+sizeOfStar*dist/2;

                if(status>0)
                {
                    bitmapStar2 = p.changeColor(bitmapStar, p.getIconsColour().getColor());
                    if(status==3||status==2)
                    {

                        rstar.set(xStartLeft-sizeOfStar, yStars-sizeOfStar, xStartLeft+sizeOfStar, yStars+sizeOfStar);

                        canvas.drawBitmap(bitmapStar2, null, rstar, null);
                    }
                    if(status==3||status==1) {

                        rstar.set(xStartCentre - sizeOfStar, yStars - sizeOfStar, xStartCentre + sizeOfStar, yStars + sizeOfStar);
                        canvas.drawBitmap(bitmapStar2, null, rstar, null);
                    }
                    if(status==3||status==2) {
                        rstar.set(xStartRight - sizeOfStar, yStars - sizeOfStar, xStartRight + sizeOfStar, yStars + sizeOfStar);
                        canvas.drawBitmap(bitmapStar2, null, rstar, null);
                    }
                }
            }
            else

            {
                rectFinish.set(xRect,yRect,xRect2,yRect2);
                canvas.drawRoundRect(rectFinish, botframe2, botframe2, p.getButtonsColour());
                Iterator<String> ite=arrayListWrongWords.iterator();
                String wordText="";
                while(ite.hasNext())
                {
                    String word=ite.next();
                    wordText=wordText + " "+word;
                }
            }
            // The wrong-word list is written into rectFinish in both branches, so on an all-right
            // finish any words still in the list appear over the star.
            ptext.setTextSize(h/4);
            int numOfColumnInFinish=0;
            da.writeArrayListStringsInRect(canvas,arrayListWrongWords,rectFinish,ptext,numOfColumnInFinish);
        }
        // The panel sits in the left column below the title band. The download button set here is
        // the only place that gives buttonDownloadCompleteVersion an on-screen position, so
        // isButtonDownloadCompleteVersion can only be true in demo mode. If finish is also set,
        // this panel replaces rectFinish.
        if(demo)
        {
            int xCent= w1/2;
            int yCent= h/2;
            int xRect1, xRect21, yRect1, yRect21;
            xRect1 = xCent - w1 / 2 + w1/20;
            xRect21 = w1 / 2 + xCent - w1/20;
            yRect1 = yCent-h/2 +htit +w1/10;
            yRect21=h/2 + yCent  -w1/20  ;
            rectFinish.set(xRect1,yRect1,xRect21,yRect21);
            canvas.drawRoundRect(rectFinish, botframe2, botframe2, p.getDeactive());
            p.getDeactive().setTextSize(h/6);
            String text="~~~ To download the complete version of ~~~ \"my reading words\" ~~~ please press the buttom below";
            da.drawTextInsideRect(text,rectFinish,canvas);

            buttonDownloadCompleteVersion.set(w1/4+xRect1,yRect21-h/20- h/8,xRect21 -w1/4,yRect21-h/20 );
            canvas.drawRoundRect(buttonDownloadCompleteVersion, botframe2, botframe2, p.getDemoColour());
            String text2 ="~~~ my reading words";
            da.drawTextInsideRect(text2,buttonDownloadCompleteVersion,canvas);
        }
        // Example for i=0 with gap=12, wbut2=131, hbut2=96, h=600, h11=120: the centre is (77,540)
        // and the button spans x 24 to 130, y 504 to 576, because gap is added inside each side.
        for (int j = 0; j < numButtonsRow2; j++) {
            for (int i = 0; i < numButtonsCol2; i++) {
                int sizeBut=Math.min(hbut2,wbut2);

                int xCent=0+w1*0+(int)(gap+(wbut2*(i+0.5)));
                int yCent=h-h11+(int)(gap+(hbut2*(j+0.5)));
                sizeBut=wbut2;
                xRect = xCent - sizeBut / 2 + gap;
                xRect2 = sizeBut / 2 + xCent - gap;
                sizeBut=hbut2;
                yRect =(int) (yCent - sizeBut * 0.5 + gap);
                yRect2 = (int) (yCent + sizeBut * 0.5 - gap);

                int lv = i + j + 1;
                if(square2[j][i]==null) square2[j][i] = new RectF(xRect,yRect,xRect2,yRect2);
                else square2[j][i].set(xRect,yRect,xRect2,yRect2);
                // Button 1 is drawn and hittable only on the finish screen, and button 2 always
                // is. Button 3 needs timestable and button 4 needs v10_12; a hidden button is
                // moved off the view so getButtomFromCoord cannot return its code.
                if(!finish&&lv==1) square2[j][i].set(-10,-10,-10,-10);
                else if (lv!=3&&lv!=4)
                    canvas.drawRoundRect(square2[j][i], botframe2, botframe2, p.getButtonsColour());
                else if (lv==3)
                {
                    if (timestable)
                        canvas.drawRoundRect(square2[j][i], botframe2, botframe2, p.getButtonsColour());
                    else
                        square2[j][i].set(-10,-10,-5,-5);
                }
                else if (lv==4)
                {
                    if (v10_12)
                        canvas.drawRoundRect(square2[j][i], botframe2, botframe2, p.getButtonsColour());
                    else
                        square2[j][i].set(-10,-10,-5,-5);
                }



                String text = String.valueOf(lv);
                switch (lv) {
                    case 99997:
                        text = "Shuffle";
                        break;
                    case 99998:
                        text = " a A ";
                        break;
                    case 99999:
                        text = "Display Group";
                        break;
                    default:
                        text = String.valueOf(lv);
                        break;
                }
                // Button 1 shows the restart icon, button 2 the back icon, button 3 the sort or
                // shuffle icon chosen by the sort flag, and button 4 the mult_max number.
                switch (lv) {
                    case 1:
                        text="";
                        if(correction==1) text="next";
                        rectBack.set(square2[j][i].centerX() - square2[j][i].height()/2,
                                square2[j][i].centerY() - square2[j][i].height()/2,
                                square2[j][i].centerX() + square2[j][i].height()/2,
                                square2[j][i].centerY() + square2[j][i].height()/2);
                        canvas.drawBitmap(bitmaprestart2, null, rectBack, null);
                        break;
                    case 2:
                        text = "";
                        rectBack.set(square2[j][i].centerX() - square2[j][i].height()/2,
                                square2[j][i].centerY() - square2[j][i].height()/2,
                                square2[j][i].centerX() + square2[j][i].height()/2,
                                square2[j][i].centerY() + square2[j][i].height()/2);
                        canvas.drawBitmap(bitmapback2, null, rectBack, null);
                        break;
                    case 3:
                        ptext.setTextSize(ptext.getTextSize()*2f);
                        text = "";
                        if (timestable)
                        {
                            rectSort.set(square2[j][i].centerX() - square2[j][i].height()/2,
                                    square2[j][i].centerY() - square2[j][i].height()/2,
                                    square2[j][i].centerX() + square2[j][i].height()/2,
                                    square2[j][i].centerY() + square2[j][i].height()/2);
                            if (sort)
                            {
                                canvas.drawBitmap(bitmapsorted2, null, rectSort, null);
                            }
                            else
                            {
                                canvas.drawBitmap(bitmapshufle2, null, rectSort, null);
                            }
                        }
                        break;
                    case 4:
                        text=String.valueOf(mult_max);
                        break;
                    default:
                        break;
                }
                ptext.setTextSize(hbut2/2-gap);
                // A label is drawn for buttons 2 to 4, and for button 1 only on the finish screen,
                // so "next" appears only then.
                if (lv != 1||finish) da.drawAdjustText(text, xCent, (int)(yRect2 - 0.6*(yRect2-yCent)), ptext, canvas, square2[j][i]);
            }
        }

        if(helpOn)
        {
            displayHelpMessage(canvas);
        }

    }
    /**
     * coor is {x, y}. Keyboard hits are tested first and return the key index 0 to 22, unless
     * correction is 1. On the finish screen they return 99999999, because keyDigits still holds
     * the keys from the last drawn keyboard. Next come the bottom-row buttons (90001 to 90004),
     * then, when wordGroupIndex exceeds 9000, the word grid (10001 to 10030). A miss returns
     * 99999999. Example: a touch inside square2[0][2] returns 90003.
     */
    public int getButtomFromCoord(int[] coor,int wordGroupIndex)
    {
        int lv=99999999;
        if(correction != 1) {
            for (int k = 0; k < 23; k++) {
                if (keyDigits[k] != null && keyDigits[k].contains(coor[0], coor[1])) {
                    lv = k;
                    if(finish) lv=99999999;
                    return lv;
                }
            }
        }

        int j,i;
        for(j=0;j<numButtonsRow2;j++) {
            for(i=0;i<numButtonsCol2;i++) {
                int index=j*(numButtonsCol2)+i+1;
                if (square2[j][i].contains(coor[0], coor[1])) {
                    lv = index + 90000;
                    return lv;
                }
            }
        }
        int jmax=6,imax=5;
        if(wordGroupIndex>9000) {
            for (j = 0; j < jmax; j++) {
                for (i = 0; i < imax; i++) {
                    int index = j * (imax) + i + 1;
                    if (squareListOfWords[j][i] != null && squareListOfWords[j][i].contains(coor[0], coor[1])) {
                        lv = index + 10000;
                        return lv;
                    }
                }
            }
        }


        return lv;
    }
    /**
     * Returns false for any coordinates.
     */
    public boolean isButtomTitle(int[] coor)
    {
        rtitle.contains(coor[0],coor[1]);
        return false;
    }
    /**
     * True only while the help dialog is shown, because onDraw parks this rectangle each frame and
     * only displayHelpMessage puts it back from drawDialog's result.
     */
    public boolean isButtomCloseHelpMessage(int[] coor)
    {
        boolean out=false;
        out = buttonCloseHelpMessage.contains(coor[0],coor[1]);
        return out;
    }

    /**
     * Tests the right/question counter area set in onDraw.
     */
    public boolean isButtonRatio(int[] coor) {
        boolean out=false;
        out=statsRect.contains(coor[0],coor[1]);
        return out;

    }
    /**
     * Tests the operation text box, which exists only in frames that drew the keyboard, that is
     * neither finish nor demo.
     */
    public boolean isButtonWord(int[] coor)
    {
        boolean out=false;
        out = rectOperation.contains(coor[0],coor[1]);
        return out;
    }

    public boolean isButtonDownloadCompleteVersion(int[] coor)
    {

        boolean out=false;
        out = buttonDownloadCompleteVersion.contains(coor[0],coor[1]);
        return out;
    }

    /**
     * The dialog text is empty for messages 0 to 11, " set  n" for 12 to 14 and a fixed default
     * otherwise. Message 0 uses a larger box: for w1=550, h=600 it spans x 28 to 522, y 90 to 570,
     * against x 92 to 458, y 150 to 450 for the others. The close-button rectangle returned by
     * drawDialog is kept for isButtomCloseHelpMessage.
     */
    private void displayHelpMessage(Canvas canvas)
    {
        bitmapClose2=p.changeColor(bitmapClose, p.getIconsColour().getColor());
        Rect rect=new Rect();
        rect.set(w1/2-w1/3,h/4,w1/2+w1/3,h*3/4);
        String text="";
        switch (helpMessage) {
            case 0:
                rect.set(w1/2-w1*45/100,h*3/20,w1/2+w1*45/100,h*19/20);
                if(operationIndex>9000) {}
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 1:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 2:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 3:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 4:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 5:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 6:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 7:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 8:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 9:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 10:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 11:
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 12:
                text = " set  "+String.valueOf(helpMessage);
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 13:
                text = " set  "+String.valueOf(helpMessage);
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            case 14:
                text = " set  "+String.valueOf(helpMessage);
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
            default:
                text = " ~~~ default ";
                buttonCloseHelpMessage = da.drawDialog(canvas, text, rect, bitmapClose2, w);
                break;
        }


    }
}
