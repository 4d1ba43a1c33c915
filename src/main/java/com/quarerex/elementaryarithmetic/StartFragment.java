/*
 * Shows the start screen: a DrawViewStart surface titled with the upper-cased app name, with
 * touches on the surrounding layout routed by coordinates. On creation it loads the palette and
 * writes it back, and on the seventh recorded start it turns on a rate prompt. Touch-downs are
 * handled in priority order: the rate prompt, then an open help overlay, then the palette icon,
 * then the listener check, then button dispatch. Buttons 1–5 pass a category to the listener;
 * buttons 3001–3006 reset progress, cycle the palette, toggle help, share or open links locally.
 */
package com.quarerex.elementaryarithmetic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Locale;

public class StartFragment extends Fragment 
										implements View.OnTouchListener {

	/** Interfaz mediador */
	public interface Listener {
		/**
		 * category is the value tied to the tapped button: 10, 20, 30, 40 or 70.
		 */
		void onCategorySetRequested(int category);
	}
	private DrawViewStart surface;
	Listener mListener = null;
	boolean mShowSignIn = true;

	private SharedPreferences mPrefs;
	int palette = 1;
	/**
	 * Palette cycle upper bound: 12 wraps to 1.
	 */
	int numPalettes=12;
	/**
	 * Mirrors the flag passed to surface.setCall2rate; while true, only a tap on the rate button
	 * changes anything and every other tap is swallowed.
	 */
	boolean call2rate = false;
	private Resources res;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		res=getActivity().getResources();
		
		
		mPrefs=((MainActivity)getActivity()).getMPrefs();	
		// Start counter, 0 when absent; it is incremented only when it equals 7.
		int noofstarts=mPrefs.getInt("noofstarts", 0);
		
		palette=mPrefs.getInt("palette",5);

		// Writes the loaded palette back so the key exists afterwards (5 if it was missing); this
		// editor is reused below for the counter.
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt("palette", palette);
 	  editor.commit();		
		
		
		View v = inflater.inflate(R.layout.fragment_layout, container, false);
	
		
		Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ABeeZee-Regular.ttf");
		

		surface=new DrawViewStart(getActivity(),palette);
		surface.setBackgroundColor(Color.WHITE);

		
		// Only exactly 7 triggers the prompt; writing 8 means later creations skip it.
		if(noofstarts == 7){
			surface.setCall2rate(true);

			editor.putInt("noofstarts",noofstarts+1);
	 	  editor.commit();
			call2rate = true;			
		}
		
		String title=res.getString(R.string.app_name);
			// Upper-cased using the device's default locale.
			title = title.toUpperCase(Locale.getDefault());      

		surface.setTitle(title);

		RelativeLayout rellat=(RelativeLayout) v.findViewById(R.id.myrellayout);
		rellat.addView(surface);		
		
		
    	v.findViewById(R.id.myrellayout).setOnTouchListener(this);				

		return v;
	}
	
    /** Define la interfaz requerida por este fragmento. */
    public void setListener(Listener l) {
        mListener = l;
    }	

    public void onStart(View v) {
        super.onStart();
    }



	public void onClick(View v) {
	}     

    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// wait needs the event's monitor, otherwise IllegalMonitorStateException is thrown.
		synchronized (event) {
			try {
				// short pause before handling the touch
				event.wait(16);

				int addtime=0;
				for(int i=0;i<addtime;i++){
					event.wait(1);
				}
				int eventaction = event.getAction();	 
				switch (eventaction ) {
		        case MotionEvent.ACTION_DOWN:

		        	int coor[]=new int[2];
		        	coor[0]=(int)event.getX();
		        	coor[1]=(int)event.getY();
		        	
		        	// The rate prompt takes priority; a tap outside its button falls through to
		        	// return true with no effect.
		        	if(call2rate){
			        	
		        		if(surface.isButtonRateCall(coor)){
		        			surface.setCall2rate(false);
		        			call2rate = false;

		        			surface.invalidate();
		        		}		        		

		        	}else{
			        	// While help is shown, every tap is consumed here, and only the close
			        	// button changes state.
			        	if(surface.isHelpOn()){
			        		if(surface.isButtomCloseHelpMessage(coor)){
			        			// For message 0 or 1 the overlay is toggled off and the message
			        			// kept; any other message value leaves it open but still redraws.
			        			if(surface.getHelpMessage()==0){
			        				surface.setHelpOn(!surface.isHelpOn());
			        				surface.setHelpMessage(0);
			        			}else if(surface.getHelpMessage()==1){
			        				surface.setHelpOn(!surface.isHelpOn());
			        				surface.setHelpMessage(1);
			        			}
			        			surface.invalidate();
			        		}

				        	return true;
			        	}

			        	
		        	// Before the listener check, so the palette icon works without a listener.
		        	if(surface.isButtonIcon(coor)){	
				    			SharedPreferences.Editor editor = mPrefs.edit();
				    			
				    			palette++;
				    			if(palette>numPalettes)palette=1;
				    			
				    			editor.putInt("palette", palette);
				    		    editor.commit();
				    			surface.setPalette(palette);
					    		surface.invalidate();
					    		return true;
		        	}
		        	
		        	// With no listener, none of the numbered buttons respond, including the local
		        	// 3001–3006 actions.
		        	if(mListener==null){
		        		return false;
		        	}
		        	
			        // Ids 1–5 map to categories 10, 20, 30, 40 and 70 for the listener; ids from
			        // 3001 up are handled here, and unknown ids do nothing.
			        switch (surface.getButtomFromCoord(coor)){
			        
			        case 1:
		        		 
			        	mListener.onCategorySetRequested(10);

			        	
						break;
			        case 2:
			        	
			        	mListener.onCategorySetRequested(20);
			        	
			        	break;
			        case 3:
			        
			        	mListener.onCategorySetRequested(30);
			        	 
			        	break;			        	
			        case 4:
			        	
			        	mListener.onCategorySetRequested(40);
			        	
			        	break;
			        case 5:
			        	
			        	mListener.onCategorySetRequested(70);
			        	
			        	break;			     
			        case 3001:	
			        	
			        	// Asks for confirmation before anything is cleared.
			        	resetAll();
			        
			        	
			        break;		        
			        case 3002:	
			        	

		    			// Same cycle as the palette icon; example: 12 becomes 13, above 12, so it
		    			// wraps to 1.
		    			SharedPreferences.Editor editor = mPrefs.edit();
		    			
		    			palette++;
		    			if(palette>numPalettes)palette=1;
		    			
		    			editor.putInt("palette", palette);
		    		    editor.commit();
		    			surface.setPalette(palette);
		    		   
			    		surface.invalidate();
			    		
			        	break;			        
			        case 3003:	
			        	// Toggles help and selects message 0, which the close path keeps.
			        	surface.setHelpOn(!surface.isHelpOn());
			        	surface.setHelpMessage(0);
			        	surface.invalidate();			        	
			        	break;		        						        
			        case 3004:	
			        	shareIt();
			        	break;		
			        case 3005:	
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
						        Uri.parse(getString(R.string.applink)));
						startActivity(browserIntent);
						
			        	break;		
			        case 3006:	
			        	
						Intent moreGamesIntent = new Intent(Intent.ACTION_VIEW, 
						        Uri.parse(getString(R.string.moregameslink)));
						startActivity(moreGamesIntent);
						
			        	break;			        	
			        	}

		        	}
			        break;
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_MOVE:
		        	
		         break;
			        }
					
			    // Consuming the event keeps later events of the gesture coming to this listener.
			    return true;
			} catch (InterruptedException e) {
			    return true;
			}
			}

		}
		/**
		 * Same share intent as the other screen, except the body starts with a newline.
		 */
		private void shareIt() {
			// Create and start the chooser

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType(getString(R.string.sharetype));
			String shareBody = "\n" + getString(R.string.sharebody) + "\n\n"+
					getString(R.string.sharebody1) + "\n\n"+
					getString(R.string.sharebody2) 
						+ "\n\n" + getString(R.string.sharebody4)
						+ "\n" + getString(R.string.applink);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, 
					getString(R.string.sharesubject));
			sharingIntent.putExtra(Intent.EXTRA_TITLE,
					getString(R.string.sharesubject));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			Intent chooser = Intent.createChooser(sharingIntent, "Share via");
			startActivity(chooser);
		}		
		/**
		 * Confirmation dialog: "Yes" runs the resets and redraws, "Cancel" only dismisses, and
		 * setCancelable lets the back key dismiss it too.
		 */
		private void resetAll() {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(
					"Are you sure you want to remove the progress?");
			builder.setCancelable(true);
			builder.setPositiveButton("Yes",
			    new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int id) {

			        	// The three reset calls each receive the same shared preferences object.
			        	DrawAssistant assistant = new DrawAssistant();
			        	
			        	assistant.resetFry(mPrefs);
			        	assistant.resetDolch(mPrefs);
			        	assistant.resetMyOwn(mPrefs);
				  		// Redraws so the surface reflects the state after the reset.
				  		surface.invalidate();
			            
			            dialog.cancel();

			        }
			    });
			
			builder.setNegativeButton("Cancel",
			    new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int id) {
			            dialog.cancel();
			        }
			    });
	
			AlertDialog alert = builder.create();
			alert.show();
		}
}
