/*
 * Runs one arithmetic drill screen: it reads settings from the activity's shared preferences,
 * builds a DrawViewOperation surface, draws a question for the chosen exercise index and handles
 * taps on that surface. onTouch turns a tap into a button code through the surface, and answer
 * keys go to checkResult, which builds the typed answer, grades it against result and, 1.5 s after
 * an answer, either draws the next question or clears the entry. setOperation picks a generator by
 * operationIndex, and each generator sets num1, num2, result and ope and pushes the unanswered
 * question text to the surface. restart must run only after sort and mult_max have reached the
 * surface, because it clears the round's lists and counters and then draws the first question from
 * them.
 */
package com.quarerex.elementaryarithmetic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own touch listener: onCreateView registers it on the layout that holds the surface,
 * so all input reaches the fragment through onTouch.
 */
public class OperationFragment extends Fragment implements View.OnTouchListener {

    /**
     * Created anew in each onCreateView and added to the inflated layout; the question, typed
     * answer, correction mark and scores all live on it, so any method that draws a question
     * assumes onCreateView has run.
     */
    private DrawViewOperation surface;

    int operationIndex = 0;//initial value of operation

    /**
     * Set by the container through setListener; while it is null, onTouch acts on no tap and
     * returns false, so the touch is left unconsumed.
     */
    Listener mListener = null;
    boolean mShowSignIn = true;
    int palette = 1;   //number of color palette
    int numPalettes = 14;   //total number of palettes
    boolean ignoreButton = false;

    private boolean touchOn = true;   // touch is completed (allow new touch)

    private int key = -999999;

    /**
     * checkResult sets it, the backspace and clear keys put it back to 0, and the next button acts
     * only while it is 1.
     */
    private int status = 0;     //  status =0 no correction
    //  status =1 right correction
    //  status =2 wrong correction

    private int numQuestions0 = 15;
    /**
     * Questions in one round; setOperation recomputes it on every draw from the index, sort and
     * mult_max, and the delayed step after a right answer marks the round finished when question
     * reaches it.
     */
    private int numQuestions = numQuestions0;
    /**
     * Counts right answers in the round, not attempts; a wrongly answered question stays on screen
     * until it is answered right.
     */
    private int question = 0;
    /**
     * True once the current question has had a wrong answer; a later right answer then raises
     * total questions but not total right, and clears it.
     */
    private boolean fail = false;
    /**
     * When true, the multiplier pool stays in ascending order instead of being shuffled, and
     * multiplication and division rounds last mult_max + 1 questions; stored per index under
     * "sort_" plus the index.
     */
    private boolean sort = false;
    /**
     * Largest value put in the multiplier pool; onCreateView accepts only 10, 12 or 20 from
     * preferences and falls back to 10.
     */
    private int mult_max = 10;


    /**
     * Pool of multipliers, or quotients for division, from 0 to mult_max; getnum1fromlist takes
     * from the front and refills it when empty, so each value comes once per pass.
     */
    private ArrayList<Integer> listNumber1 = new ArrayList<>();
    private ArrayList<Integer> listNumber2 = new ArrayList<>();
    /**
     * Full question texts already asked this round by the addition and subtraction generators;
     * they redraw while a new text is in it. Multiplication and division do not use it.
     */
    private ArrayList<String> listOperationsDone = new ArrayList<>();
    /**
     * Operands of the current question, kept afterwards so the multiplication and division
     * generators can refuse an exact repeat; restart sets both to a value no draw can produce.
     */
    private int num1;
    private int num2;
    /**
     * Correct answer of the current question, compared with resultTipe in checkResult.
     */
    private int result;
    /**
     * Number typed so far, built key by key; 0 means nothing typed, and the surface then shows an
     * empty answer.
     */
    private int resultTipe;
    /**
     * Left side of the current question ending in "= ", e.g. "8 × 7 = "; typed or blank answer
     * text is appended to it for display.
     */
    private String ope;

    /**
     * Set by every answer key; the delayed step after a wrong answer clears the entry only if no
     * key came in since, so a quick retry is not wiped.
     */
    private boolean keyPressed = false;

    /**
     * Preferences taken from MainActivity; they hold palette, per-index sort flags, mult_max,
     * upper case, group titles and a status flag written when leaving.
     */
    private SharedPreferences mPrefs;
    private Resources res;
    /**
     * Runs the step 1.5 s after an answer; onDestroyView drops what is pending.
     */
    private final Handler handler = new Handler();
    private String b;

    // Acts as the container Activity.  This should implement the callbacks.
    public interface Listener {

    }



    /**
     * Must be called before the view is created to take effect; onCreateView reads the field once,
     * and a saved state overrides it.
     */
    public void setOperationIndex(int index) {
        operationIndex = index;
    }

    public int getOperationIndex() {
        return operationIndex;
    }

    public OperationFragment() {

    }// Required empty public constructor



    /**
     * Builds a new surface each time the view is created, configures it from preferences and the
     * index, then calls restart to draw the first question.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;
        // A restored state wins over any index set earlier through setOperationIndex.
        if (savedInstanceState != null) operationIndex = savedInstanceState.getInt("operationIndex");
        res=getActivity().getResources();
        mPrefs = ((MainActivity) getActivity())
                .getMPrefs();

        // Palette 5 is used when none is stored.
        palette = mPrefs.getInt("palette", 5);

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_layout, container, false);

        surface = new DrawViewOperation(getActivity(), this.palette);

        RelativeLayout rellat = (RelativeLayout) v.findViewById(R.id.myrellayout);

        rellat.addView(surface);

        ignoreButton = false;

        // getTitle reads the level string through res, so res must be set first, as it is above.
        String tit = getTitle();

        surface.setTitle(tit);
        surface.setOperationIndex(operationIndex);
        // getDemo depends on both the index and the activity's demo flag, so the fragment must
        // already be attached.
        surface.setDemo(getDemo());  // set if it is demo or not


        //gets the upper case setting
        boolean upperCase = mPrefs.getBoolean("isUpperCase", false);

        // initsort gives false for every index, so with no stored value sort starts off.
        sort = initsort();
        sort = mPrefs.getBoolean("sort_" + operationIndex, sort); //sort

        mult_max = mPrefs.getInt("mult_max", mult_max);

        // A stored value outside 10, 12 and 20 becomes 10 for this view only; e.g. a stored 15 is
        // read as 10 but not written back.
        if (mult_max!=10 && mult_max !=12 && mult_max !=20 )mult_max=10;

        surface.setSort(sort);
        surface.setMult_max(mult_max);

        surface.setUpperCase(upperCase);
        // Runs after sort, mult_max and upper case reach the surface, since the first question and
        // round length are drawn from them.
        restart();

        surface.setBackgroundColor(Color.WHITE);

        // Taps are taken on the layout that holds the surface, and the surface maps their
        // coordinates to buttons.
        v.findViewById(R.id.myrellayout).setOnTouchListener(this);

        return v;
    }



    public void setListener(Listener listener) {
        mListener = listener;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the index survives recreation; the round's progress is rebuilt by restart in
        // onCreateView.
        outState.putInt("operationIndex", operationIndex);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping pending steps keeps a delayed next() or entry clear from running against a
        // surface whose view has gone.
        handler.removeCallbacksAndMessages(null);
    }



    public void onStart(View v) {
        super.onStart();

    }



    public void onClick(View v) {
    }



    /**
     * Acts only on ACTION_DOWN: it maps the tap to a button code through the surface, sends codes
     * below 100000 to the keypad switch, and checks the help, link and other surface buttons
     * first. touchOn is false while a tap is handled, and each handled path sets it back to true
     * before returning true.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //if screen is dragged it doesn't do nothing
        synchronized (event) {
            boolean out;
            // A tap that arrives while touchOn is false is consumed without any action.
            if (!touchOn) {
                out = true;
            } else {

                int[] coor = new int[2];
                int x, y;

                try {
                    event.wait(16);

                    int addtime = 0;
                    for (int i = 0; i < addtime; i++) {
                        event.wait(1);
                    }
                    int eventaction = event.getAction();

                    // Moves and lifts end here and also re-enable touch.
                    if (eventaction != MotionEvent.ACTION_DOWN) {
                        touchOn = true;
                        return true;
                    }

                    //get x,y coordinates
                    x = (int) event.getX();//coordinates of target
                    y = (int) event.getY();//coordinates of target
                    coor[0] = x;
                    coor[1] = y;
                    //get button from coordinates
                    int button = surface.getButtomFromCoord(coor, operationIndex);

                    // With no listener set the tap falls through to return false, so setListener
                    // is needed before any input works.
                    if (mListener != null) {

                        touchOn = false;

                        // While help is showing, every tap returns inside this branch, so no other
                        // button acts; only the close button changes state.
                        if (surface.isHelpOn()) {


                            if (surface.isButtomCloseHelpMessage(coor)) {
                                // Closing from message 0 hides help; closing from any other
                                // message goes back to message 0 and keeps help visible, so a
                                // sub-message takes two taps to leave.
                                if (surface.getHelpMessage() == 0) {
                                    surface.setHelpOn(!surface.isHelpOn());
                                    surface.setHelpMessage(0);


                                } else {
                                    surface.setHelpMessage(0);

                                }
                                surface.invalidate();
                                touchOn = true;
                                return true;
                            } else {
                                touchOn = true;
                                return true;
                            }


                        } else if (surface.isButtonDownloadCompleteVersion(coor)) {
                            // Opens the app link string resource with whatever app handles
                            // ACTION_VIEW for it; the tap then ends through the shared return at
                            // the bottom.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(getString(R.string.applink)));
                            startActivity(i);


                        } else if (surface.isButtonRatio(coor)) {
                            if (surface.isHelpOn()) {
                                surface.setHelpMessage(8);
                                surface.invalidate();

                            }
                            touchOn = true;
                            return true;
                        } else if (surface.isButtonWord(
                                coor)) {

                            if (surface.isHelpOn()) {
                                surface.setHelpMessage(10);
                                surface.invalidate();

                            }
                            touchOn = true;
                            return true;
                        } else if (button < 100000) {

                            //listen to the operation  buttons of the keypad
                            String r, oper;
                            key = -999999;

                            // The format pads the typed value to the answer's digit count. The max
                            // with 1 covers a result of 0, whose log10 is negative infinity and
                            // casts to a very negative int; e.g. result 56 gives "%02d" and result
                            // 7 gives "%01d".
                            int noDigitsResult = (int) Math.log10(result) + 1;

                            String format;

                            switch (Math.max(noDigitsResult, 1)) {
                                case 1:
                                    format = "%01d";
                                    break;
                                case 2:
                                    format = "%02d";
                                    break;
                                case 3:
                                    format = "%03d";
                                    break;
                                case 4:
                                    format = "%04d";
                                    break;
                                default:
                                    format = "%01d";
                            }
                            switch (button) {
                                //number buttons
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    // Codes 0 to 20 are answer keys: checkResult appends 0 to 9 as
                                    // a digit and takes 10 to 20 as the whole entry.
                                    checkResult(button);
                                    break;
                                case 21:
                                    // Backspace drops the last typed digit by integer division,
                                    // e.g. 47 becomes 4; with nothing typed, resultTipe is 0, no
                                    // is negative and only a redraw happens.
                                    int no = (int) Math.log10(resultTipe) + 1;
                                    if (no > 0) {
                                        resultTipe = resultTipe / 10;
                                        r = String.format(format, resultTipe);
                                        if (resultTipe == 0) {
                                            surface.setOperationResultText("");
                                        } else {
                                            surface.setOperationResultText(String.valueOf(resultTipe));
                                        }
                                        oper = ope + r;

                                        // Strips the zero padding but keeps the width: with ope "8
                                        // × 7 = " and 4 typed, "8 × 7 = 04" becomes "8 × 7 = 4 ",
                                        // and an empty "00" ends as three spaces after "=", so the
                                        // question line keeps its length.
                                        while (oper.matches(".*= 0.*")) {
                                            oper = oper.replaceAll("= 0", "= ");
                                            oper = oper + " ";
                                        }
                                        surface.setOperationText(oper);


                                        // Editing the entry withdraws any correction mark.
                                        status = 0;
                                        surface.setCorrection(status);
                                    }
                                    surface.invalidate();
                                    break;
                                case 22:
                                    no = (int) Math.log10(resultTipe) + 1;
                                    if (no > 0) {
                                        // Clear discards the whole entry; the padding cleanup
                                        // below then leaves a blank answer area of the same width.
                                        resultTipe = 0;
                                        r = String.format(format, resultTipe);
                                        if (resultTipe == 0) {
                                            surface.setOperationResultText("");
                                        } else {
                                            surface.setOperationResultText(String.valueOf(resultTipe));
                                        }
                                        oper = ope + r;

                                        while (oper.matches(".*= 0.*")) {
                                            oper = oper.replaceAll("= 0", "= ");
                                            oper = oper + " ";
                                        }
                                        surface.setOperationText(oper);


                                        status = 0;
                                        surface.setCorrection(status);
                                    }
                                    surface.invalidate();
                                    break;
                                //button next
                                case 90001:
                                    if (!surface.isHelpOn()) {
                                        // Acts only after a right answer and then calls restart,
                                        // which clears the round's lists and scores and draws a
                                        // fresh question.
                                        if (status == 1) {
                                            restart();
                                        }
                                    } else {
                                        surface.setHelpMessage(4);
                                        surface.invalidate();
                                    }
                                    break;
                                //button main menu
                                case 90002:
                                    if (!surface.isHelpOn()) {
                                        // Returns to the previous screen and stores status 1 in
                                        // preferences; commit writes synchronously before
                                        // continuing.
                                        getFragmentManager().popBackStack();

                                        SharedPreferences.Editor editor1 = mPrefs.edit();
                                        editor1.putInt("status", 1);
                                        editor1.commit();

                                    } else {
                                        surface.setHelpMessage(9);
                                        surface.invalidate();
                                    }
                                    break;
                                //button sort parameter
                                case 90003:
                                    // Toggling sort is stored per index and restarts the round,
                                    // since both the multiplier pool order and the round length
                                    // depend on it.
                                    sort = !sort;
                                    SharedPreferences.Editor editor2 = mPrefs.edit();
                                    editor2.putBoolean("sort_" + operationIndex, sort);
                                    editor2.commit();
                                    surface.setSort(sort);
                                    restart();
                                    surface.invalidate();
                                    break;

                                //button multiplication maximum (toggles 10 and 12)
                                case 90004:
                                    // Swaps 10 and 12; a stored 20 goes to 10.
                                    mult_max = mult_max == 10 ? 12 : 10;

                                    // The new maximum is stored and the round restarted, so the
                                    // pool is refilled with 0 to the new mult_max and the question
                                    // count is recomputed.
                                    SharedPreferences.Editor editor3 = mPrefs.edit();
                                    editor3.putInt("mult_max", mult_max);
                                    editor3.commit();
                                    surface.setMult_max(mult_max);
                                    restart();
                                    surface.invalidate();
                                    break;
                                case 99997:
                                    if (!surface.isHelpOn()) {
                                        surface.invalidate();
                                    }else {
                                        surface.setHelpMessage(5);
                                        surface.invalidate();
                                    }
                                    break;
                                case 99998:
                                    if (!surface.isHelpOn()) {
                                        // Flips the surface's upper-case setting and stores it
                                        // under the key onCreateView reads at start.
                                        SharedPreferences.Editor editor = mPrefs.edit();
                                        boolean isUpperCase;
                                        if(!surface.isUpperCase()){
                                            isUpperCase = true;
                                        }else{
                                            isUpperCase=false;
                                        }
                                        editor.putBoolean("isUpperCase", isUpperCase);
                                        editor.commit();
                                        surface.setUpperCase( isUpperCase);
                                    }else {
                                        surface.setHelpMessage(6);
                                    }
                                    surface.invalidate();
                                    break;
                                case 99999:
                                    if (surface.isHelpOn()) {
                                        surface.setHelpMessage(2);
                                        surface.invalidate();
                                    }
                                    break;
                                case 100001:
                                    surface.setHelpOn(!surface.isHelpOn());
                                    surface.setHelpMessage(0);
                                    surface.invalidate();
                                    break;
                                default:
                                    // Ignore.
                                    break;
                            }
                        } else if (button > 10000 && operationIndex > 9000) {

                            if (!surface.isHelpOn()) {
                               if (!getDemo()) {
                               }
                            }else{
                                surface.setHelpMessage(11);
                                surface.invalidate();

                            }

                        }
                        touchOn = true;
                        return true;
                    }
                } catch (InterruptedException e) {
                    // An interrupted wait drops the tap but re-enables touch.
                    touchOn = true;
                    return true;
                }
                // Reached only when no listener is set; false leaves the event unconsumed.
                out = false;
            }
            return out;

        }
    }

    /**
     * Draws a new question for the current index, empties the typed entry and correction mark, and
     * redraws; the round counters stay as they are.
     */
    private void next(){
        setOperation(operationIndex);
        initResult();
        surface.invalidate();

    }
    /**
     * Starts a round: clears the multiplier pool and the list of asked questions, resets the
     * previous operands, draws the first question, then zeroes the score. Outside demo mode it
     * also zeroes the surface totals, calls its clearArrayList and unsets finish; in demo mode
     * finish stays true.
     */
    private void restart(){

        numQuestions=numQuestions0;
        listNumber1.clear();
        listNumber2.clear();
        listOperationsDone.clear();
        // -99999999 lies outside every operand range, so the repeat check in setMultiplication and
        // setDivision cannot reject the first question of a round.
        num1=-99999999;
        num2=num1;
        next();
        fail=false;
        question=0;
        ignoreButton=false;
        surface.setFinish(true);
        if (!getDemo()){
            surface.setTotalWordsQuestion(0);
            surface.setNoWordsInList(false);
            surface.setTotalWordsRight(0);
            surface.setFinish(false);
            surface.invalidate();
            surface.clearArrayList();
        }else if (getDemo()){
            surface.invalidate();

        }
    }

    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType(getString(R.string.sharetype));
        String shareBody = getString(R.string.sharebody)+
                "\n\n"+getString(R.string.sharebody1)+"\n\n"+
                getString(R.string.sharebody2)+"\n\n"+
                getString(R.string.sharebody4)+
                "\n"+getString(R.string.applink);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharesubject));
        sharingIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.sharesubject));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        Intent chooser = Intent.createChooser(sharingIntent, "Share via");
        startActivity(chooser);
    }
    /**
     * True only in the activity's demo mode and only for locked indices: above 3 below 1000, above
     * 1003 from 1000 to 1999, and above 9002 from 2000 to 9999; 10000 and up are never locked.
     * E.g. in demo mode, index 13 is locked and index 2 is not.
     */
    private boolean getDemo() {

        boolean out = false;

        if (!((MainActivity) getActivity()).isDemo()){

        }else {


            if (operationIndex < 1000) {
                if (operationIndex > 3) {
                    out = true;
                }
            } else if (operationIndex < 2000) {

                int j = operationIndex;

                if (j - 1000 > 3) {
                    out = true;
                }
            } else if (operationIndex < 10000) {

                int j = operationIndex;
                if (j - 9000 > 2)
                    out = true;
            } else {
                out = false;
            }
        }
        return out;

    }
    /**
     * Builds the heading shown on the surface from the index, using the swap flag for
     * multiplication and stored titles for groups.
     */
    private String getTitle() {
        String text = "pending";
        int j = 0;
        String t1, t2;

        if (operationIndex < 1000) {

            text = "Dolch Sight Words";
            j = operationIndex;
            t1 = "";
            String level=res.getString(R.string.level);

            // Indices below 40 show the level string and the last digit, e.g. 23 gives the level
            // string followed by 3.
            if (j < 10) {
                t1 = level + " " + j;
            } else if (j < 20) {
                j = j - 10;

                t1 = level + " " + j;
            } else if (j < 30) {
                j = j - 20;

                t1 = level + " " + j;
            } else if (j < 40) {
                j = j - 30;

                t1 = level + " " + j;
            } else if (j < 70) {

                // Indices 40 to 63 label multiplication tables in the same order setOperation
                // uses, e.g. 47 is j 7, "×0 to ×4", matching setMultiplication(0,4).
                j = j - 40;
                switch (j) {
                    case 0:
                        t1 = "×0";
                        break;
                    case 1:
                        t1 = "×1";
                        break;
                    case 2:
                        t1 = "×2";
                        break;
                    case 3:
                        t1 = "×1 to ×2";
                        break;
                    case 4:
                        t1 = "×3";
                        break;
                    case 5:
                        t1 = "×0 to ×3";
                        break;
                    case 6:
                        t1 = "×4";
                        break;
                    case 7:
                        t1 = "×0 to ×4";
                        break;
                    case 8:
                        t1 = "×5";
                        break;
                    case 9:
                        t1 = "×0 to ×5";
                        break;
                    case 10:
                        t1 = "×6";
                        break;
                    case 11:
                        t1 = "×0 to ×6";
                        break;
                    case 12:
                        t1 = "×7";
                        break;
                    case 13:
                        t1 = "×0 to ×7";
                        break;
                    case 14:
                        t1 = "×8";
                        break;
                    case 15:
                        t1 = "×0 to ×8";
                        break;
                    case 16:
                        t1 = "×9";
                        break;
                    case 17:
                        t1 = "×0 to ×9";
                        break;
                    case 18:
                        t1 = "×10";
                        break;
                    case 19:
                        t1 = "×0 to ×10";
                        break;
                    case 20:
                        t1 = "×11";
                        break;
                    case 21:
                        t1 = "×0 to ×11";
                        break;
                    case 22:
                        t1 = "×12";
                        break;
                    case 23:
                        t1 = "×0 to ×12";
                        break;
                    default:
                        t1 = "p";
                }

                // With swapped factors the table number is printed before the sign, matching the
                // operand order setMultiplication uses under the same flag.
                if (((MainActivity) getActivity()).isSwapmultfactors()) {
                    switch (j) {
                        case 0:
                            t1 = "0×";
                            break;
                        case 1:
                            t1 = "1×";
                            break;
                        case 2:
                            t1 = "2×";
                            break;
                        case 3:
                            t1 = "1× to 2×";
                            break;
                        case 4:
                            t1 = "3×";
                            break;
                        case 5:
                            t1 = "0× to 3×";
                            break;
                        case 6:
                            t1 = "4×";
                            break;
                        case 7:
                            t1 = "0× to 4×";
                            break;
                        case 8:
                            t1 = "5×";
                            break;
                        case 9:
                            t1 = "0× to 5×";
                            break;
                        case 10:
                            t1 = "6×";
                            break;
                        case 11:
                            t1 = "0× to 6×";
                            break;
                        case 12:
                            t1 = "7×";
                            break;
                        case 13:
                            t1 = "0× to 7×";
                            break;
                        case 14:
                            t1 = "8×";
                            break;
                        case 15:
                            t1 = "0× to 8×";
                            break;
                        case 16:
                            t1 = "9×";
                            break;
                        case 17:
                            t1 = "0× to 9×";
                            break;
                        case 18:
                            t1 = "10×";
                            break;
                        case 19:
                            t1 = "0× to 10×";
                            break;
                        case 20:
                            t1 = "11×";
                            break;
                        case 21:
                            t1 = "0× to 11×";
                            break;
                        case 22:
                            t1 = "12×";
                            break;
                        case 23:
                            t1 = "0× to 12×";
                            break;
                        default:
                            t1 = "p";
                    }
                }
            } else if (j < 110) {

                // Indices 70 to 93 label the divisor range passed to setDivision, e.g. 72 is "÷1
                // to ÷2" for setDivision(1,2).
                j = j - 70;
                switch (j) {
                    case 0:
                        t1 = "÷1";
                        break;
                    case 1:
                        t1 = "÷2";
                        break;
                    case 2:
                        t1 = "÷1 to ÷2";
                        break;
                    case 3:
                        t1 = "÷3";
                        break;
                    case 4:
                        t1 = "÷1 to ÷3";
                        break;
                    case 5:
                        t1 = "÷4";
                        break;
                    case 6:
                        t1 = "÷1 to ÷4";
                        break;
                    case 7:
                        t1 = "÷5";
                        break;
                    case 8:
                        t1 = "÷1 to ÷5";
                        break;
                    case 9:
                        t1 = "÷6";
                        break;
                    case 10:
                        t1 = "÷1 to ÷6";
                        break;
                    case 11:
                        t1 = "÷7";
                        break;
                    case 12:
                        t1 = "÷1 to ÷7";
                        break;
                    case 13:
                        t1 = "÷8";
                        break;
                    case 14:
                        t1 = "÷1 to ÷8";
                        break;
                    case 15:
                        t1 = "÷9";
                        break;
                    case 16:
                        t1 = "÷1 to ÷9";
                        break;
                    case 17:
                        t1 = "÷10";
                        break;
                    case 18:
                        t1 = "÷1 to ÷10";
                        break;
                    case 19:
                        t1 = "÷11";
                        break;
                    case 20:
                        t1 = "÷1 to ÷11";
                        break;
                    case 21:
                        t1 = "÷12";
                        break;
                    case 22:
                        t1 = "÷1 to ÷12";
                        break;
                    case 23:
                        t1 = "÷11 to ÷12";
                        break;
                    default:
                        t1 = "o";
                }

            }

            // Only t1 is kept for this range, so the heading is just the level or table label.
            text = t1;


        } else if (operationIndex < 2000) {
            text = "Fry Words";
            j = operationIndex;
            j = j - 1000;


            // Each group covers 25 words: index 1003 gives j 3 and the range 51-75.
            t1 = String.valueOf((j - 1) * 25 + 1);

            t2 = String.valueOf(j * 25);

            text = text + "   " + t1 + "-" + t2;

        } else if (operationIndex < 10000) {

            text = "My Own List";
            j = operationIndex;
            t1 = String.valueOf(j - 9000);
            text = text + " - Group " + t1;

            // The heading is "Group" and the number, e.g. 9004 gives Group 4, unless preferences
            // hold a title under "Title_" plus the index.
            text = "Group " + t1;
            String group_title_db= "Title" + "_" + operationIndex;
            text = mPrefs.getString(group_title_db, text);
        }

        return text;


    }
    /**
     * Sets the round length for index i and draws one question for it.
     */
    private void setOperation(int i) {

        numQuestions=numQuestions0;
        // From index 40 up, the round depends on mult_max: sorted rounds ask mult_max + 1
        // questions, one per pool value; unsorted rounds ask mult_max + mult_max * 3 / 2 - 10,
        // i.e. 15, 20 or 40 for 10, 12 or 20. Both checks cover every index from 40 up, including
        // those in the thousands.
        if (sort && i >= 40) {
            numQuestions = mult_max + 1;
        }
        if (!sort && i >= 40 && i < 70) {
            numQuestions = mult_max + 1 + mult_max * 3 / 2 - 10 - 1;
        }
        if (sort && i >= 70) {
            numQuestions = mult_max + 1;
        }
        if (!sort && i >= 70) {
            numQuestions = mult_max + 1 + mult_max * 3 / 2 - 10 - 1;
        }

        switch (i) {

            // Indices 10 and 20 override the count to 10; the other addition, subtraction and
            // mixed indices keep 15.
            case 10:
                numQuestions = 10;
                setAdition10();
                break;

            case 11:
                setAdition11();
                break;
            case 12:
                setAdition12();
                break;
            case 13:
                setAdition13();
                break;
            case 14:
                setAdition14();
                break;

            case 15:
                setAdition15();
                break;

            case 16:
                setAdition16();
                break;
            case 17:
                setAdition17();
                break;
            case 18:
                setAdition18();
                break;
            case 19:
                setAdition19();
                break;
            case 20:
                numQuestions = 10;
                setSubstraccion20();
                break;
            case 21:
                setSubstraccion21();
                break;
            case 22:
                setSubstraccion22();
                break;
            case 23:
                setSubstraccion23();
                break;
            case 24:
                setSubstraccion24();
                break;
            case 25:
                setSubstraccion25();
                break;
            case 26:
                setSubstraccion26();
                break;
            case 27:
                setSubstraccion27();
                break;

            //mixed addition and subtraction
            case 30:
                setAdSub30();
                break;
            case 31:
                setAdSub31();
                break;
            case 32:
                setAdSub32();
                break;
            case 33:
                setAdSub33();
                break;
            case 34:
                setAdSub34();
                break;
            case 35:
                setAdSub35();
                break;
            case 36:
                setAdSub36();
                break;
            case 37:
                setAdSub37();
                break;
            // multiplication
            case 40:
                // From 44 on, even indices take one table and odd ones the range from 0, both with
                // table n = (i - 40) / 2 + 1, e.g. 50 gives 6 and 51 gives 0 to 6; 40 to 43 are
                // set one by one.
                setMultiplication(0,0);
                break;
            case 41:
                setMultiplication(1,1);
                break;
            case 42:
                setMultiplication(2,2);
                break;
            case 43:
                setMultiplication(1,2);
                break;
            case 44:
                setMultiplication(3,3);
                break;
            case 45:
                setMultiplication(0,3);
                break;
            case 46:
                setMultiplication(4,4);
                break;
            case 47:
                setMultiplication(0,4);
                break;
            case 48:
                setMultiplication(5,5);
                break;
            case 49:
                setMultiplication(0,5);
                break;
            case 50:
                setMultiplication(6,6);
                break;
            case 51:
                setMultiplication(0,6);
                break;
            case 52:
                setMultiplication(7,7);
                break;
            case 53:
                setMultiplication(0,7);
                break;
            case 54:
                setMultiplication(8,8);
                break;
            case 55:
                setMultiplication(0,8);
                break;
            case 56:
                setMultiplication(9,9);
                break;
            case 57:
                setMultiplication(0,9);
                break;
            case 58:
                setMultiplication(10,10);
                break;
            case 59:
                setMultiplication(0,10);
                break;
            case 60:
                setMultiplication(11,11);
                break;
            case 61:
                setMultiplication(0,11);
                break;
            case 62:
                setMultiplication(12,12);
                break;
            case 63:
                setMultiplication(0,12);
                break;
            //division
            case 70:
                // From 73 on, odd indices take one divisor n = (i - 67) / 2 and even ones the
                // range 1 to n = (i - 68) / 2, e.g. 79 gives 6 and 80 gives 1 to 6; 93 covers 11
                // and 12 only.
                setDivision(1,1);
                break;
            case 71:
                setDivision(2,2);
                break;
            case 72:
                setDivision(1,2);
                break;
            case 73:
                setDivision(3,3);
                break;
            case 74:
                setDivision(1,3);
                break;
            case 75:
                setDivision(4,4);
                break;
            case 76:
                setDivision(1,4);
                break;
            case 77:
                setDivision(5,5);
                break;
            case 78:
                setDivision(1,5);
                break;
            case 79:
                setDivision(6,6);
                break;
            case 80:
                setDivision(1,6);
                break;
            case 81:
                setDivision(7,7);
                break;
            case 82:
                setDivision(1,7);
                break;
            case 83:
                setDivision(8,8);
                break;
            case 84:
                setDivision(1,8);
                break;
            case 85:
                setDivision(9,9);
                break;
            case 86:
                setDivision(1,9);
                break;
            case 87:
                setDivision(10,10);
                break;
            case 88:
                setDivision(1,10);
                break;
            case 89:
                setDivision(11,11);
                break;
            case 90:
                setDivision(1,11);
                break;
            case 91:
                setDivision(12,12);
                break;
            case 92:
                setDivision(1,12);
                break;
            case 93:
                setDivision(11,12);
                break;
            // others
            case 111:
                // Index 111 asks division by 1 only.
                setDivision(1,1);
                break;

            default:
                // Any other index, including 1000 and up, gets the fixed 0 + 0 question.
                setDefault();
                break;

        }

    }


    /**
     * The index wrappers fix a generator and bound: 10, 11, 15, 17 and 19 are plain sums of
     * addends up to 5, 10, 50, 100 and 999, 12 and 18 keep the sum within 20 and 500, 13 adds a
     * multiple of ten within 50, and 14 and 16 avoid a units carry.
     */
    private void setAdition10() {
        setAdition(5);
    }

    private void setAdition11() {
        setAdition(10);
    }

    private void setAdition12old() {
        setAdition(25);
    }

    private void setAdition13old() {
        setAdition2(50);
    }

    private void setAdition14old() {
        setAdition2(100);
    }

    private void setAdition15old() {
        setAdition(100);
    }

    private void setAdition12() {
        setAdition2(20);
    }

    private void setAdition13() {
        setAdition3(50);
    }

    private void setAdition14() {
        setAdition4(50);
    }

    private void setAdition15() {
        setAdition(50);
    }

    private void setAdition16() {
        setAdition4(100);
    }

    private void setAdition17() {
        setAdition(100);
    }

    private void setAdition18() {
        setAdition2(500);
    }

    private void setAdition19() {
        setAdition(999);
    }

    private void setAdition19old() {
        setAdition(1000);
    }

    /**
     * Indices 22 and 24 avoid a units borrow; the others allow it, with minuends up to 5, 10, 20,
     * 50, 100 or 1000.
     */
    private void setSubstraccion20() {
        setSubstraccion(5);
    }

    private void setSubstraccion21() {
        setSubstraccion(10);
    }

    private void setSubstraccion22() {
        setSubstraccion2(20);
    }

    private void setSubstraccion23() {
        setSubstraccion(20);
    }

    private void setSubstraccion24() {
        setSubstraccion2(50);
    }

    private void setSubstraccion25() {
        setSubstraccion(50);
    }

    private void setSubstraccion26() {
        setSubstraccion(100);
    }

    private void setSubstraccion27() {
        setSubstraccion(1000);
    }

    /**
     * Mixed indices use the same bounds as the subtraction ones, with 32 and 34 using the no-carry
     * and no-borrow generators.
     */
    private void setAdSub30() {
        setAdSub(5);
    }

    private void setAdSub31() {
        setAdSub(10);
    }

    private void setAdSub32() {
        setAdSub2(20);
    }

    private void setAdSub33() {
        setAdSub(20);
    }

    private void setAdSub34() {
        setAdSub2(50);
    }

    private void setAdSub35() {
        setAdSub(50);
    }

    private void setAdSub36() {
        setAdSub(100);
    }

    private void setAdSub37() {
        setAdSub(1000);
    }

    /**
     * Chooses addition with probability 0.7 and subtraction otherwise: random * 10 - 3 lies in
     * [-3, 7), so its sign is positive for 7 of the 10 units; the loop repeats only on an exact
     * zero.
     */
    private void setAdSub(int num) {
        int sg;
        sg = 0;
        while (sg == 0) {
            sg = (int) Math.signum(Math.random() * 10 - 3);
        }
        if (sg > 0) {
            setAdition(num);
        } else {
            setSubstraccion(num);
        }
    }

    /**
     * Same 70/30 split as setAdSub, but through the no-carry and no-borrow generators.
     */
    private void setAdSub2(int num) {
        int sg;
        sg = 0;
        while (sg == 0) {
            sg = (int) Math.signum(Math.random() * 10 - 3);
        }
        if (sg > 0) {
            setAdition4(num);
        } else {
            setSubstraccion2(num);
        }
    }

    /**
     * The table factor comes from a nested draw, an inner pick m in [min, max] then an outer pick
     * in [m, max], which favours larger tables; e.g. for (0,12) an inner 9 leaves only 9 to 12.
     * The other factor comes from the pool.
     */
    private void setMultiplication(int min, int max) {
        int num1a,num2a;
        num1a= getIntRandom(getIntRandom(min,max),max);
        getIntRandom(0,10);
        num2a=getnum1fromlist(0,mult_max); //from list

        // avoid repeating the previous operation
        while (num1 == num1a && num2 == num2a) {

            num1a= getIntRandom(getIntRandom(min,max),max);

            num2a=getnum1fromlist(0,mult_max); //from list

        }
        num1=num1a;
        num2=num2a;
        result = num1 * num2;

        // The answer area is reserved as one space per digit, e.g. 56 becomes two spaces, so the
        // line has its final width before anything is typed.
        String r = String.valueOf(result).replaceAll("\\d", " ");
        // By default the pool value comes first and the table second, e.g. "8 × 7 = " for the 7
        // table; the swap flag reverses them.
        ope = num2 + " " + "×" + " " + num1 + " " + "=" + " ";
        if (((MainActivity) getActivity()).isSwapmultfactors()){
            ope = num1 + " " + "×" + " " + num2 + " " + "=" + " ";
        }

        String fullText=ope+r;
        surface.setOperationText(fullText);

    }

    /**
     * Builds an exact division: divisor num1 in [min, max], dividend num2 = pool value × divisor,
     * so the answer is the pool value; e.g. divisor 7 and pool value 8 give 56 ÷ 7 = 8. Every
     * caller passes min of at least 1, so the divisor is never 0.
     */
    private void setDivision(int min, int max) {
        int num1a,num2a;
        num1a= getIntRandom(min,max);
        getIntRandom(0,10);
        num2a=getnum1fromlist(0,mult_max) *num1a;

        // avoid repeating the previous operation
        while (num1 == num1a && num2 == num2a) {

            num1a= getIntRandom(min,max);
            num2a=getnum1fromlist(0,mult_max) *num1a;
        }
        num1=num1a;
        num2=num2a;
        result = num2 / num1;

        String r = String.valueOf(result).replaceAll("\\d", " ");
        ope = num2 + " " + "÷" + " " + num1 + " " + "=" + " ";
        String fullText=ope+r;
        surface.setOperationText(fullText);

    }

    /**
     * Both addends lie in [0, num], so the sum reaches 2 × num, e.g. up to 1998 for index 19,
     * which the four-digit formats still cover. The draw repeats until its full text is new to
     * this round, and the accepted text is then recorded.
     */
    private void setAdition(int num) {
        int num1a,num2a;
        num1a = getIntRandom(0, num);
        num2a = getIntRandom(0, num);
        result = num1a + num2a;

        String r = String.valueOf(result).replaceAll("\\d", " ");
        ope = num1a + " " + "+" + " " + num2a + " " + "=" + " ";
        String fullText=ope+r;
        surface.setOperationText(fullText);

        while (listOperationsDone.contains(fullText)){
            num1a = getIntRandom(0, num);
            num2a = getIntRandom(0, num);
            result = num1a + num2a;

            r = String.valueOf(result).replaceAll("\\d", " ");
            ope = num1a + " " + "+" + " " + num2a + " " + "=" + " ";
            fullText=ope+r;
            surface.setOperationText(fullText);
        }

        num1=num1a;
        num2=num2a;
        listOperationsDone.add(fullText);

    }

    /**
     * Caps the sum at n1 by drawing the second addend from [0, n1 - first], e.g. n1 20 and a first
     * addend of 13 leave 0 to 7.
     */
    private void setAdition2(int n1) {
        int num1a, num2a;
        num1a = getIntRandom(0, n1);
        num2a = getIntRandom(0, n1 - num1a);
        result = num1a + num2a;

        String r = String.valueOf(result).replaceAll("\\d", " ");
        ope = num1a + " " + "+" + " " + num2a + " " + "=" + " ";
        String fullText=ope+r;

        while (listOperationsDone.contains(fullText)){
            num1a = getIntRandom(0, n1);
            num2a = getIntRandom(0, n1 - num1a);
            result = num1a + num2a;

            r = String.valueOf(result).replaceAll("\\d", " ");
            ope = num1a + " " + "+" + " " + num2a + " " + "=" + " ";
            fullText=ope+r;
        }

        num1=num1a;
        num2=num2a;
        surface.setOperationText(fullText);
        listOperationsDone.add(fullText);



    }

    /**
     * Pairs a number from [1, n1] with a multiple of ten from 10 up to n1 rounded down to tens,
     * e.g. 10 to 50 for n1 50; a k of 8 or 9 puts the multiple of ten first.
     */
    private void setAdition3(int n1) {

        int num1a, num2a, k, tmp;
        num1a = getIntRandom(1, n1);
        num2a = getIntRandom(1, n1 / 10) * 10;
        k = getIntRandom(0, 9);
        if (k > 7) {
            tmp = num1a;
            num1a = num2a;
            num2a = tmp;
        }

        result = num1a + num2a;

        String r = String.valueOf(result).replaceAll("\\d", " ");
        ope = num1a + " " + "+" + " " + num2a + " " + "=" + " ";
        String fullText=ope+r;

        while (listOperationsDone.contains(fullText)){
            num1a = getIntRandom(0, n1);
            num2a = getIntRandom(1, n1 / 10) * 10;
            if (getIntRandom(0, 9) > 7) {
                tmp = num1a;
                num1a = num2a;
                num2a = tmp;
            }
            result = num1a + num2a;

            r = String.valueOf(result).replaceAll("\\d", " ");
            ope = num1a + " " + "+" + " " + num2a + " " + "=" + " ";
            fullText=ope+r;
        }

        num1=num1a;
        num2=num2a;
        surface.setOperationText(fullText);
        listOperationsDone.add(fullText);

    }

    private void setAdition4(int num) {
        //avoid a carry in the units digit
        int num1a, num2a, k1, k2, k, l;
        num1a = getIntRandom(0, num);
        num2a = getIntRandom(0, num);
        k1 = num1a % 10;
        k2 = num2a % 10;
        k = k1 + k2;
        // l > 0 means the units digits sum past 9. Subtracting a d in [l, k] from the operand
        // whose units digit is k keeps the units sum at most 9 and the operand non-negative, e.g.
        // 37 + 48: l = 6, k2 even, d = 7 gives 37 + 41 = 78. An odd k2 takes d from num1a instead.
        l = k - 9;
        if (l > 0) {
            if (k2 % 2 == 0) {
                num2a = num2a - getIntRandom(l, k2);
            } else {
                num1a = num1a - getIntRandom(l, k1);
            }
        }
        result = num1a + num2a;

        String r = String.valueOf(result).replaceAll("\\d", " ");
        ope = num1a + " " + "+" + " " + num2a + " " + "=" + " ";
        String fullText=ope+r;

        surface.setOperationText(fullText);

        while (listOperationsDone.contains(fullText)){
            num1a = getIntRandom(0, num);
            num2a = getIntRandom(0, num);
            k1 = num1a % 10;
            k2 = num2a % 10;
            l = k1 + k2 - 9;
            if (l > 0) {
                if (k2 % 2 == 0) {
                    num2a = num2a - getIntRandom(l, k2);
                } else {
                    num1a = num1a - getIntRandom(l, k1);
                }
            }
            result = num1a + num2a;

            r = String.valueOf(result).replaceAll("\\d", " ");
            ope = num1a + " " + "+" + " " + num2a + " " + "=" + " ";
            fullText=ope+r;
            surface.setOperationText(fullText);

        }

        num1=num1a;
        num2=num2a;
        listOperationsDone.add(fullText);


    }

    /**
     * Keeps the answer non-negative by drawing the subtrahend from [0, num1a] or narrower. Above
     * 4, k gives [1, num1a - 1]; 3 or 4 gives [1, num1a]; 0 to 2 also allows a minuend or
     * subtrahend of 0. With num1a 1 and k above 4, the range [1, 0] clamps to 1, so 1 - 1 = 0.
     */
    private void setSubstraccion(int num) {
        int k, num1a, num2a;
        k = getIntRandom(0, 10);
        getIntRandom(0, num);
        if (k > 2) {
            num1a = getIntRandom(1, num);
        } else {
            num1a = getIntRandom(0, num);
        }
        getIntRandom(0, num1a);
        if (k > 4 && num1a > 0) {
            num2a = getIntRandom(1, num1a - 1);
        } else {
            if (k > 2 && num1a > 0) {
                num2a = getIntRandom(1, num1a);
            } else {
                num2a = getIntRandom(0, num1a);
            }
        }

        result = num1a - num2a;
        String r = String.valueOf(result).replaceAll("\\d", " ");
        ope = num1a + " " + "-" + " " + num2a + " " + "=" + " ";
        String fullText=ope+r;

        // A repeated text is redrawn with the subtrahend anywhere in [0, num1a], until the text is
        // new to this round.
        while (listOperationsDone.contains(fullText)){
            k = getIntRandom(0, 10);
            getIntRandom(0, num);
            if (k > 2) {
                num1a = getIntRandom(1, num);
            } else {
                num1a = getIntRandom(0, num);
            }
            num2a = getIntRandom(0, num1a);
            result = num1a - num2a;
            r = String.valueOf(result).replaceAll("\\d", " ");

            ope = num1a + " " + "-" + " " + num2a + " " + "=" + " ";
            fullText=ope+r;

        }
        num1=num1a;
        num2=num2a;
        surface.setOperationText(fullText);
        listOperationsDone.add(fullText);


    }

    private void setSubstraccion2(int num) {
        int k, num1a, num2a;
        k = getIntRandom(0, 10);
        getIntRandom(0, num);
        if (k > 2) {
            num1a = getIntRandom(1, num);
        } else {
            num1a = getIntRandom(0, num);
        }
        getIntRandom(0, num1a);
        if (k > 4 && num1a > 0) {
            num2a = getIntRandom(1, num1a - 1);
        } else {
            if (k > 2 && num1a > 0) {
                num2a = getIntRandom(1, num1a);
            } else {
                num2a = getIntRandom(0, num1a);
            }
        }


        // avoid a borrow in the units digit
        int k1 = num1a % 10;
        int k2 = num2a % 10;
        // l < 0 means the minuend's units digit is smaller, so a borrow would occur; subtracting a
        // d in [-l, k2] leaves the subtrahend's units digit at most k1 and never below 0, e.g. 52
        // - 38: l = -6, d = 6 gives 52 - 32 = 20.
        int l = k1 - k2;
        if (l < 0) {
            num2a = num2a - getIntRandom(-l, k2);
        }

        result = num1a - num2a;
        String r = String.valueOf(result).replaceAll("\\d", " ");
        ope = num1a + " " + "-" + " " + num2a + " " + "=" + " ";
        String fullText=ope+r;

        while (listOperationsDone.contains(fullText)){
            k = getIntRandom(0, 10);
            getIntRandom(0, num);
            if (k > 2) {
                num1a = getIntRandom(1, num);
            } else {
                num1a = getIntRandom(0, num);
            }
            num2a = getIntRandom(0, num1a);
            k1 = num1a % 10;
            k2 = num2a % 10;
            l = k1 - k2;
            if (l < 0) {
                num2a = num2a - getIntRandom(-l, k2);
            }
            result = num1a - num2a;
            r = String.valueOf(result).replaceAll("\\d", " ");
            ope = num1a + " " + "-" + " " + num2a + " " + "=" + " ";
            fullText=ope+r;

        }
        num1=num1a;
        num2=num2a;
        surface.setOperationText(fullText);
        listOperationsDone.add(fullText);


    }

    /**
     * Shows " 0 + 0 = " with answer 0 for indices setOperation has no generator for.
     */
    private void setDefault() {
        num1 = 0;
        num2 = 0;

        String fullText = " " + num1 + " " + "+" + " " + num2 + " " + "=" + " ";

        result = num1 + num2;

        surface.setOperationText(fullText);


    }



    /**
     * Resets the entry to nothing typed and removes the correction mark; next and the wrong-answer
     * step both rely on it.
     */
    private void initResult() {


        resultTipe = 0;
        surface.setOperationResultText("");
        surface.setCorrection(0);


    }

    /**
     * Adds a key to the typed answer and grades it once it has as many digits as result: fewer
     * digits wait with no mark, equal digits are right or wrong, and more digits are wrong and
     * reset the entry.
     */
    private void checkResult(int key) {
        //key is the pressed button, from 0 to 20
        keyPressed = true;

        String b, r, format;

        // For 0 these counts come out hugely negative, because log10(0) is negative infinity and
        // the int cast gives Integer.MIN_VALUE; so with result 0 any earlier entry is dropped
        // before the new key is added.
        int noDigitsResult = (int) Math.log10(result) + 1;
        int noDigitsResultTipe = (int) Math.log10(resultTipe) + 1;

        // An entry already as long as the answer starts over, e.g. answer 56 after a wrong 47:
        // pressing 3 gives 3, not 473.
        if (noDigitsResultTipe >= noDigitsResult) {
            resultTipe = 0;
        }
        // Keys 0 to 9 append a digit; keys 10 to 20 replace the whole entry with their value, e.g.
        // key 12 enters 12 in one tap.
        if (key < 10) {
            resultTipe = resultTipe * 10 + key;
        } else {
            resultTipe = key;
        }
        // Recounted with a floor of 1 so a 0 answer or empty entry counts as one digit.
        noDigitsResult = Math.max((int) Math.log10(result) + 1, 1);
        noDigitsResultTipe = Math.max((int) Math.log10(resultTipe) + 1, 1);


        switch (noDigitsResult) {
            case 1:
                format = "%01d";
                break;
            case 2:
                format = "%02d";
                break;
            case 3:
                format = "%03d";
                break;
            case 4:
                format = "%04d";
                break;
            default:
                format = "%01d";

        }

        surface.setOperationResultText(String.valueOf(resultTipe));
        r = String.format(format, resultTipe);

        // The display gets the zero-padded entry, e.g. "8 × 7 = 05"; only the editing keys strip
        // the padding.
        surface.setOperationText(ope + r);


        // More digits than the answer can only come from keys 10 to 20 on a one-digit answer, e.g.
        // key 15 when the answer is 7; the entry is reset.
        if (noDigitsResult < noDigitsResultTipe) {
            status = 2;
            surface.setCorrection(status);
            resultTipe = 0;
            surface.invalidate();

        } else if (noDigitsResult == noDigitsResultTipe) {
            if (result == resultTipe) {
                //Right answer!
                status = 1;
                surface.setCorrection(status);
                // Total questions rises on every right answer; total right rises only if this
                // question had no wrong try, and fail then resets for the next question.
                surface.setTotalWordsQuestion(surface.getTotalWordsQuestion()+1);
                question++;
                if (!fail)surface.setTotalWordsRight(surface.getTotalWordsRight()+1);
                fail=false;

                surface.invalidate();
                // After 1.5 s the round is marked finished when question reaches numQuestions, and
                // a new question is drawn either way.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (question==numQuestions)  surface.setFinish(true);
                        next();

                    }
                }, 1500);

            } else {
                //Wrong answer!
                status = 2;
                surface.setCorrection(status);
                // The failed list gets the question with its correct answer, e.g. "8 × 7 = 56",
                // not the typed value.
                b = ope + result;
                surface.addFailWord(b);
                surface.invalidate();
                fail=true;
                // Cleared so the delayed step below can tell whether a new key came in during the
                // wait.
                keyPressed=false;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (question==numQuestions)  surface.setFinish(true);

                        // Only if no key was pressed in the 1.5 s is the entry cleared and the
                        // blank answer area restored; the same question stays for another try.
                        if (!keyPressed){
                            initResult();
                            String r = String.valueOf(result).replaceAll("\\d", " ");
                            String fullText = ope + r;


                            surface.setOperationText(fullText);
                            surface.invalidate();

                        }



                    }
                }, 1500);


            }
        } else if (noDigitsResult > noDigitsResultTipe) {
            // A partial entry withdraws any mark and waits for more digits.
            status = 0;
            surface.setCorrection(status);
            surface.invalidate();
        }

    }

    /**
     * Returns an integer in [min, max]. With min 0 it draws in tenths and divides back, which
     * halves the chance of 0 and gives max slightly more: for max 10 the raw value spans [5, 111),
     * so 0 covers 5 units, 1 to 9 cover 10 each and 10 covers 11. If max is below min the clamps
     * return min, e.g. (1, 0) gives 1.
     */
    private int getIntRandom(int min, int max) {
        int out = (int) ((max + 1 - min) * Math.random() + min);

        if (min == 0) {
            int min1 = 5;
            int max1 = 10 * max + 10;
            out = (int) (((max1 + 1 - min1) * Math.random() + min1) / 10.0);
        }
        out = Math.min(out, max);
        out = Math.max(out, min);
        return out;
    }

    private boolean initsort() {
        boolean out = false;
        switch (operationIndex) {
            default:
                break;
        }
        return out;
    }

    /**
     * Takes the next value from listNumber1, refilling it with nmin to nmax when empty, shuffled
     * unless sort is on. With sort on and mult_max 10 it yields 0, 1, ..., 10 and then starts
     * again; restart empties it so each round begins a fresh pass.
     */
    private int getnum1fromlist (int nmin, int nmax){

        if (listNumber1.size()==0){
            for (int i = nmin; i <=nmax ; i++) {
                listNumber1.add(i);
            }
            if (!sort)Collections.shuffle(listNumber1);
        }
        int out=listNumber1.get(0);
        listNumber1.remove(0);

        return out;
    }

    private int getnum2fromlist (int nmin, int nmax){

        if (listNumber2.size()==0){
            for (int i = nmin; i <=nmax ; i++) {
                listNumber2.add(i);

            }
            if (!sort)Collections.shuffle(listNumber2);
        }
        int out=listNumber2.get(0);
        listNumber2.remove(0);

        return out;
    }

}
