/*
 * Hosts a DrawViewCategorySet that draws the numbered buttons for one arithmetic category, and
 * turns taps on it into actions. onCreateView reads the palette from the host's SharedPreferences,
 * builds the surface with the category and its title, and makes this fragment the touch listener
 * of the layout that holds the surface. onTouch asks the surface which button lies under a
 * finger-down point. It then reports an operation group to the Listener, shows a dialog, cycles
 * the palette, opens a link or share chooser, or pops the back stack. The category survives
 * recreation through the saved-instance Bundle.
 */
package com.quarerex.elementaryarithmetic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class CategorySetFragment extends Fragment implements View.OnTouchListener{

    /**
     * Resources of the host activity, set in onCreateView and used by getTitle to build the
     * heading.
     */
    private Resources res;

    /**
     * Preferences taken from MainActivity. They hold the palette and the status flag written on
     * back, and they are passed to resetFry.
     */
    private SharedPreferences mPrefs;

    /**
     * Receives the operation group of a numbered button. While it is null, finger-down taps
     * outside the help dialog are not consumed.
     */
    Listener mListener = null;
    private DrawViewCategorySet surface;

    boolean mShowSignIn = true;

    /**
     * Current palette number, reloaded from the "palette" preference in onCreateView and cycled
     * through 1..numPalettes by the palette button.
     */
    int palette = 1;
    int numPalettes = 14;


    /**
     * Category code read by getTitle and used as the base of every operation group; getTitle knows
     * 10, 20, 30, 40 and 70.
     */
    int category = 0;
    /**
     * Last operation group sent to the listener.
     */
    int operations = 1;

    public CategorySetFragment() {
        // Required empty public constructor
    }

    /**
     * Must be set before the view is created, because onCreateView hands category to the surface
     * and to getTitle.
     */
    public void setCategory(int category_) {
        this.category = category_;
    }   // setCategory
    public int getCategory() {
        return this.category;
    }   // getCategory

    public void setOperations(int operations_) {
        this.operations = operations_;
    }   // setOperations

    public int getOperations() {
        return this.operations;
    }   // getOperations

    /**
     * A saved Bundle overrides the category given through setCategory, so a recreated fragment
     * shows the same set as before.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (savedInstanceState != null) category = savedInstanceState.getInt("category");
        this.res = getActivity().getResources();
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        this.mPrefs = ((MainActivity)getActivity()).getMPrefs();


        // Falls back to palette 5 when nothing has been stored yet.
        palette = mPrefs.getInt("palette", 5);

        View v =  inflater.inflate(R.layout.fragment_layout, container, false);

        // Preferences, title and category are all given to the surface before it is added to the
        // layout.
        surface = new DrawViewCategorySet(getActivity(), palette);
        surface.setMPrefs(this.mPrefs);
        surface.setTitle(getTitle());
        surface.setCategory(category);
        surface.setBackgroundColor(Color.WHITE);

        if(((MainActivity)getActivity()).isSwapmultfactors()) {
            surface.setIsSwapmultfactors(true);
        }   // if ((MainActivity)getActivity()).isSwapmultfactors()

        RelativeLayout rellat = (RelativeLayout) v.findViewById(R.id.myrellayout);
        rellat.addView(surface);
        // Touches are read from the enclosing layout, and their coordinates are passed unchanged
        // to the surface's hit tests.
        v.findViewById(R.id.myrellayout).setOnTouchListener(this);

        return v;
    }   // onCreateView

    /**
     * Only category is written here; operations returns to its default, and palette is read back
     * from preferences.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("category", category);
    }   // onSaveInstanceState

    public void setListener(Listener listener) {
        this.mListener = listener;
    }   // setListener

    public void onStart(View v) {
        super.onStart();
    }   // onStart

    public void onClick(View v) {
    }   // onClick

    /**
     * Returns true to consume the event. It returns false only when a finger-down lands outside
     * the help dialog while no listener is set.
     */
    @Override
    public boolean onTouch(View v,
                           MotionEvent event) {

        synchronized(event) {

            try {
                // Waits up to 16 ms on the event's monitor before handling it; wait needs that
                // monitor held, hence the synchronized block. An interrupt ends handling with the
                // event consumed.
                event.wait(16);
                int addtime = 0;
                for (int i = 0; i < addtime; i++) {
                    event.wait(1);
                }   // for i
            } catch (InterruptedException e) {
                return true;
            }   // try catch


            // Only ACTION_DOWN is acted on; move, up and all other actions are consumed with no
            // effect.
            int eventaction = event.getAction();
            int[] coor;
            int button;

            switch (eventaction) {

                case MotionEvent.ACTION_DOWN:
                    // finger touches the screen
                    coor = new int[2];

                    coor[0] = (int) event.getX();
                    coor[1] = (int) event.getY();


                    // While help is shown it is modal: only its close control reacts, and every
                    // other tap is consumed.
                    if(surface.isHelpOn()) {

                        if(surface.isButtomCloseHelpMessage(coor)) {
                            // Closing turns help off and keeps the current message number, 0 or 1.
                            // Any other message number leaves help on and only redraws.
                            if(surface.getHelpMessage()==0) {
                                surface.setHelpOn(!surface.isHelpOn());
                                surface.setHelpMessage(0);
                            }   // if surface.getHelpMessage()==0
                            else if(surface.getHelpMessage()==1) {
                                surface.setHelpOn(!surface.isHelpOn());
                                surface.setHelpMessage(1);
                            }   // if surface.getHelpMessage()==1

                            surface.invalidate();
                        }   //  if(surface.isButtomCloseHelpMessage(coor))

                        return true;

                    }   // if(surface.isHelpOn())


                    // Hit test of the tap against the surface's buttons. The code below reads
                    // 1..999 as numbered buttons and 3001..3007 as commands.
                    button = surface.getButtomFromCoord(coor);
                    if (mListener != null) {


                        // The operation group is category plus button minus one, e.g. category 40
                        // and button 3 give 42. After reporting it, the switch below falls to
                        // default and consumes the tap.
                        if(button>0 && button<1000) {
                            int operationsGroup = this.category + button-1;
                            this.operations = operationsGroup;
                            mListener.onOperationRequested(operationsGroup);
                        }   // if button>0

                        switch (button) {
                            case 3001:  // remove progress

                                // Asks for confirmation first. Only Yes calls resetFry and
                                // redraws; Cancel, or cancelling by back or an outside tap, just
                                // closes the dialog.
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                                builder1.setMessage("Are you sure you want to remove the progress of this list?");
                                builder1.setCancelable(true);
                                builder1.setPositiveButton(
                                        "Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                DrawAssistant da = new DrawAssistant();
                                                da.resetFry(mPrefs);

                                                surface.invalidate();
                                                dialog.cancel();
                                            }   // onClick
                                        }   // new DialogInterface.OnClickListener
                                );  // builder1.setPositiveButton

                                builder1.setNegativeButton(
                                        "Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }   // onClick
                                        }   // new DialogInterface.OnClickListener
                                );  // builder1.setNegativeButton

                                AlertDialog alert11 = builder1.create();
                                alert11.show();

                                return true;

                            case 3002:  // help

                                // Toggles help and selects message 1.
                                surface.setHelpOn(!surface.isHelpOn());
                                surface.setHelpMessage(1);
                                surface.invalidate();

                                return true;

                            case 3003:  // switch palette

                                SharedPreferences.Editor editor = mPrefs.edit();

                                // Cycles through 1..numPalettes: with 14 palettes, 14 becomes 15
                                // and wraps to 1. commit writes synchronously, so the choice is
                                // stored before the redraw.
                                palette++;
                                if(palette>numPalettes) {
                                    palette = 1;
                                }   // if palette > numPalettes

                                editor.putInt("palette", palette);
                                editor.commit();
                                surface.setPalette(palette);
                                surface.invalidate();

                                return true;

                            case 3004:  // share

                                shareIt();
                                return true;

                            case 3005:  // rate

                                // Opens the applink string; startActivity throws
                                // ActivityNotFoundException if no app handles ACTION_VIEW for it.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.applink)) );
                                startActivity(browserIntent);
                                return true;

                            case 3006:  // more games

                                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.moregameslink)) );
                                startActivity(browserIntent2);
                                return true;

                            case 3007:  // back
                                // Pops the top back-stack entry, then stores status 0 in the
                                // preferences.
                                getFragmentManager().popBackStack();

                                SharedPreferences.Editor ed = mPrefs.edit();
                                ed.putInt("status", 0);
                                ed.commit();
                                return true;

                            default:
                                return true;
                        }   // switch button

                    }   // if mListener != null


                    // Reached only when no listener is set, so the tap is left for other handlers.
                    return false;

                default:
                    return true;
            }   // switch eventaction


        }   // synchronized event

    }   // onTouch

    /**
     * Builds an ACTION_SEND intent whose text joins four share strings with blank lines and ends
     * with the app link. The user then picks the target from a chooser.
     */
    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType(getString(R.string.sharetype));

        String shareBody;
        shareBody = getString(R.string.sharebody)+"\n\n"+
                getString(R.string.sharebody1)+"\n\n"+
                getString(R.string.sharebody2)+"\n\n"+
                getString(R.string.sharebody4)+"\n"+ getString(R.string.applink);

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharesubject));
        sharingIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.sharesubject));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);


        Intent chooser = Intent.createChooser(sharingIntent, "Share via");

        startActivity(chooser);
    }   // shareIt

    /**
     * Maps category to its heading; 30 joins the addition and subtraction strings with the and
     * string, and any other code leaves "pending".
     */
    private String getTitle() {

        String out = "pending";
        switch(this.category) {
            case 10:    // addition
                out = res.getString(R.string.addition);
                break;

            case 20:    // subtraction
                out = res.getString(R.string.subtraction);
                break;

            case 30:    // addition and subtraction
                out = res.getString(R.string.addition)+
                        " "+
                        res.getString(R.string.and)+
                        " "+
                        res.getString(R.string.subtraction);
                break;

            case 40:    // multiplication
                out = res.getString(R.string.multiplication);
                break;

            case 70:    // division
                out = res.getString(R.string.division);
                break;
        }   // switch(this.category)

        return out;
    }   // getTitle

    /**
     * Callback through which the host learns which operation group was chosen.
     */
    public interface Listener {
        void onOperationRequested(int operation);
    }   // interface Listener
}   // CategorySetFragment
