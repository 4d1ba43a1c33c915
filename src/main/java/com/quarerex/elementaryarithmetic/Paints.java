/*
 * Holds the Paint objects and typeface used to draw the app's screens: background, button, main
 * and secondary text, icon, two disabled tints and a demo paint. A palette number passed to
 * setPalette selects one colour routine. That routine sets the background, button and secondary
 * text paints, then calls loadCommon, which copies the secondary text paint into the main text and
 * icon paints and configures the demo paint. Text sizes come from the screen width, so the
 * constructor stores the width before applying a palette. changeColor separately recolours
 * bitmaps.
 */
package com.quarerex.elementaryarithmetic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

public class Paints {
    private Paint background = new Paint();
    private Paint iconsColour=new Paint();
    private  Paint mainText=new Paint();
    private  Paint deactive=new Paint();
   private  Paint deactivelight=new Paint();
    private  Paint secundaryText=new Paint();
    private  Paint buttonsColour=new Paint();
    private  Paint demoColour=new Paint();
    private Typeface tf=Typeface.DEFAULT_BOLD;
    /**
     * wScreen sets every text size: secondary text, main text and icons get wScreen/10 and the
     * demo paint gets wScreen. With the default 100 that gives 10 and 100. thPath is only stored
     * and returned.
     */
    private int wScreen=100,thPath;



    /**
     * Applies palette 12 with the default width of 100, so text paints get size 10 and the demo
     * paint 100.
     */
    public  Paints(){
        setPalette(12);
        thPath=10;
    }
    /**
     * The width is stored before setPalette because the palette routines read it. For example,
     * w=720 gives text size 72 and demo size 720, and w=725 also gives 72 through integer
     * division.
     */
    public  Paints(int w,int h,int theme){
        wScreen=w;
        thPath=20;
        setPalette(theme);
    }

    /**
     * Each setter replaces the held Paint object, and a later setPalette reconfigures the
     * replacement. Each getter returns that same object, so changes a caller makes to it persist
     * and later palette changes show through.
     */
    public void setDeactivelight(Paint deactivelight) {
        this.deactivelight = deactivelight;
    }

    public Paint getDeactivelight() {
        return deactivelight;
    }
    public void setDemoColour(Paint demoColour) {
        this.demoColour = demoColour;
    }

    public Paint getDemoColour() {
        return demoColour;
    }
    /**
     * Applies the typeface to six paints through setTypeface2Paints and turns on fake bold for
     * both text paints. The demo and light disabled paints do not get it.
     */
    public void setTf(Typeface tf) {
        this.tf = tf;
        setTypeface2Paints(tf);
        this.secundaryText.setFakeBoldText(true);
        this.mainText.setFakeBoldText(true);
    }

    public Typeface getTf() {
        return tf;
    }

    /**
     * The numbers do not follow the routine names. For example, 1 loads 03, 5 loads 01 and 12
     * loads 20. Any number outside 1 to 12 falls back to 01, the same as 5.
     */
    public void setPalette(int palette) {
        switch (palette){
            case 1: loadCommonColours03();
                break;
            case 2:loadCommonColours08();
                break;
            case 3:loadCommonColours11();
                break;
            case 4:loadCommonColours14();
                break;
            case 5: loadCommonColours01();
                break;
            case 6: loadCommonColours13();
                break;
            case 7: loadCommonColours06();
                break;
            case 8: loadCommonColours09();
                break;
            case 9:loadCommonColours07();
                break;
            case 10: loadCommonColours02();
                break;
            case 11: loadCommonColours04();
                break;
            case 12: loadCommonColours20();
                break;
            default: loadCommonColours01();
                break;
        }
        // setAlpha must come after setColor, because setColor replaces the whole ARGB value
        // including alpha. The two disabled paints share one grey at alpha 200 and 100, and this
        // runs after every palette, whichever was chosen.
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        deactivelight.setColor(Color.LTGRAY);
        deactivelight.setAlpha(100);

    }

    public void setSecundaryText(Paint secundaryText) {
        this.secundaryText = secundaryText;
    }

    public Paint getSecundaryText() {
        return secundaryText;
    }


    public void setMainText(Paint mainText) {
        this.mainText = mainText;
    }

    public Paint getMainText() {
        return mainText;
    }

    public void setBackground(Paint backgr) {
        background= backgr;
    }

    public Paint getBackground() {
        return background;
    }

    public void setButtonsColour(Paint buttonsColour) {
        this.buttonsColour = buttonsColour;
    }

    public Paint getButtonsColour() {
        return buttonsColour;
    }

    public void setDeactive(Paint deactive) {
        this.deactive = deactive;
    }

    public Paint getDeactive() {
        return deactive;
    }

    public void setIconsColour(Paint iconsColour) {
        this.iconsColour = iconsColour;
    }

    public Paint getIconsColour() {
        return iconsColour;
    }

    /** Returns a copy of src with every non-transparent pixel set to newColour. */
    public Bitmap changeColor(Bitmap src, int newColour) {
        // The copy is ARGB_8888 and mutable, so setPixels can write into it and src is left
        // untouched.
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
// get pixels
        Bitmap bmOut=src.copy(Bitmap.Config.ARGB_8888,true);
        // Pixels are read row by row with a stride of width, so pixel (x, y) sits at y*width+x.
        // For example, with width 4, (1, 2) is at index 9.
        bmOut.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int pixel = pixels[index];
                // Only a pixel exactly equal to Color.TRANSPARENT (0) is kept. A half-transparent
                // edge pixel such as 0x80FF0000 also becomes newColour, taking newColour's alpha.
                if (pixel != Color.TRANSPARENT) {
                    pixels[index] = newColour;
                }
            }
        }
        bmOut.setPixels(pixels, 0, width, 0, 0, width, height);
        return  bmOut;
    }
    /**
     * Sets every paint itself instead of calling loadCommon, so the demo paint is left as it was.
     */
    private void loadCommonColours00() {
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        secundaryText.setARGB(205, 41, 81, 88);
        mainText.setARGB(205, 41, 81, 88);
        mainText.setTextSize(wScreen/10);
        mainText.setTextAlign(Align.CENTER);
        mainText.setTypeface(tf);

        background.setARGB(255, 239, 240,  225);
        buttonsColour.setARGB(255, 215, 217,  176);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);

        iconsColour.setARGB(205, 41, 81, 88);
        iconsColour.setTextSize(wScreen/10);
        iconsColour.setTextAlign(Align.CENTER);
        iconsColour.setTypeface(tf);


    }
    private void loadCommonColours02() {
        background.setARGB(255, 236, 200,  70);
        background.setARGB(255, 241, 225,  200);
        buttonsColour.setARGB(255, 214, 219,  181);
        secundaryText.setARGB(205, 41, 81, 88);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    /**
     * Must run after the caller has set the secondary text paint, since that paint is the template
     * for the main text and icon paints.
     */
    private void loadCommon() {
        // set() copies every attribute, colour and alpha included. So with secondary text at alpha
        // 205, the main text and icons are drawn at 205 too, and only size, alignment and typeface
        // are then set again.
        mainText.set(secundaryText);
        mainText.setTextSize(wScreen/10);
        mainText.setTextAlign(Align.CENTER);
        mainText.setTypeface(tf);

        iconsColour.set(secundaryText);
        iconsColour.setTextSize(wScreen/10);
        iconsColour.setTextAlign(Align.CENTER);
        iconsColour.setTypeface(tf);
        // The demo paint has a fixed colour in every palette and a text size ten times that of the
        // other text paints.
        demoColour.setARGB(255, 125,   0,   48);
        demoColour.setTextSize(wScreen);
        demoColour.setTextAlign(Align.CENTER);
        demoColour.setTypeface(tf);

    }

    private void loadCommonColours07() {
        background.setARGB(255, 172, 230,   255);
        buttonsColour.setARGB(255, 108, 118,  175);
        secundaryText.setARGB(205, 27,   5,  91);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }

    private void loadCommonColours03() {
        background.setARGB(255, 241, 225, 200);
        buttonsColour.setARGB(255, 208, 167, 105);
        // Routines 01 to 09 give the secondary text alpha 205, which loadCommon passes on to the
        // main text and icons.
        secundaryText.setARGB(205, 25,26, 48);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours04() {
        background.setARGB(255, 90, 243, 255);
        buttonsColour.setARGB(255, 255, 243, 90);
        secundaryText.setARGB(205, 50, 47, 182);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }

    private void loadCommonColours05() {
        background.setARGB(255, 82, 0,  231);
        buttonsColour.setARGB(255, 176, 209,  255);
        secundaryText.setARGB(205, 0,  51,   77);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours06() {
        background.setARGB(255, 255, 199, 133);
        buttonsColour.setARGB(255, 176, 209,  255);
        secundaryText.setARGB(205, 0,  51,   77);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }

    private void loadCommonColours01() {
        background.setARGB(255, 83, 119,   122);
        buttonsColour.setARGB(255, 176, 209,  255);
        buttonsColour.setARGB(255, 150, 177,177);
         secundaryText.setARGB(205, 84,  36,   55);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours09() {
        background.setARGB(255, 62, 96,111);
        buttonsColour.setARGB(255, 252,   255,   245);
        secundaryText.setARGB(205, 145,  170,   157);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours08() {
        background.setARGB(255, 249, 205, 173);
        buttonsColour.setARGB(255, 200, 200, 169);
         secundaryText.setARGB(205, 254,   67,   101);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours10() {
        background.setARGB(255, 237, 185, 46);
        buttonsColour.setARGB(255, 163, 169, 72);
        // From this routine on, the secondary text, and through loadCommon the main text and
        // icons, are fully opaque.
        secundaryText.setARGB(255, 0, 153, 137);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours11() {
        background.setARGB(255, 23, 70, 120);
        buttonsColour.setARGB(255, 237, 230, 200);
        secundaryText.setARGB(255, 175, 147, 97);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours12() {
        background.setARGB(255, 180, 49, 244);
        buttonsColour.setARGB(255, 70, 228, 188);
        secundaryText.setARGB(255, 172, 233, 0);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours13() {
        background.setARGB(255, 127, 123, 108);
        buttonsColour.setARGB(255, 245, 238, 233);
        secundaryText.setARGB(255, 1, 17, 27);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours14() {
        background.setARGB(255, 99, 47, 83);
        buttonsColour.setARGB(255, 161, 197, 171);
        secundaryText.setARGB(255, 244, 221, 81);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }
    private void loadCommonColours20() {
        background.setARGB(255, 10, 10, 10);
        buttonsColour.setARGB(255, 70, 70, 70);
        secundaryText.setARGB(255, 245, 245, 245);
        secundaryText.setTextSize(wScreen/10);
        secundaryText.setTextAlign(Align.CENTER);
        secundaryText.setTypeface(tf);
        deactive.setColor(Color.LTGRAY);
        deactive.setAlpha(200);
        loadCommon();
    }

    /**
     * Covers six paints. The demo and light disabled paints keep the typeface a palette routine
     * gave them, or none if they were never set.
     */
    public void setTypeface2Paints(Typeface paintTypeFace){
        this.secundaryText.setTypeface(paintTypeFace);
        this.mainText.setTypeface(paintTypeFace);
        this.background.setTypeface(paintTypeFace);
        this.buttonsColour.setTypeface(paintTypeFace);
        this.deactive.setTypeface(paintTypeFace);
        this.iconsColour.setTypeface(paintTypeFace);
    }

    /**
     * 10 from the no-argument constructor and 20 from the sized one, unless changed by setThPath.
     */
    public int getThPath() {
        return thPath;
    }

    public void setThPath(int thPath) {
        this.thPath = thPath;
    }
}
