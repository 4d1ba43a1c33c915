/*
 * Shows a settings-style screen by placing a DrawViewSet surface inside the inflated layout and
 * routing touch-downs on that layout by their coordinates. The palette number comes from the host
 * MainActivity's shared preferences under "palette", and tapping the palette icon cycles it and
 * saves it back. Other buttons show a toast, open a share chooser or open a link from string
 * resources. onCreateView must run before any touch arrives, since it sets the surface and
 * preferences that onTouch uses.
 */
package com.quarerex.elementaryarithmetic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class SetFragment extends Fragment
										implements View.OnTouchListener {

	/** Interfaz mediador */
	public interface Listener {
		
	}
	/**
	 * Created in onCreateView; every touch path reads it, so it must exist before touches arrive.
	 */
	private DrawViewSet surface;
	/**
	 * Null until setListener is called; while null, any tap other than the palette icon makes
	 * onTouch return false. The interface declares no methods, so here it only acts as that gate.
	 */
	Listener mListener = null;
	boolean mShowSignIn = true;

	private SharedPreferences mPrefs;
	/**
	 * Overwritten in onCreateView from the stored "palette" value (default 5), then cycles through
	 * 1..numPalettes.
	 */
	int palette = 1;
	/**
	 * Upper bound of the cycle; the same preference key is cycled to 12 on the start screen, so a
	 * saved 13 or 14 becomes 1 on its next cycle there.
	 */
	int numPalettes=14;



	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// The cast requires the host activity to be MainActivity; the shared preferences keep the
		// palette consistent across screens.
		mPrefs=((MainActivity)getActivity()).getMPrefs();	
		
		palette=mPrefs.getInt("palette",5);


		View v = inflater.inflate(R.layout.fragment_layout, container, false);

	
		surface=new DrawViewSet(getActivity(),palette);
		surface.setBackgroundColor(Color.WHITE);

		
    	RelativeLayout rellat=(RelativeLayout) v.findViewById(R.id.myrellayout);
		rellat.addView(surface);
		
    	// Touches go to the layout holding the surface, and onTouch decides the action from the
    	// touch coordinates.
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
		// wait may only be called while holding the event's monitor, so the pause needs this block
		// or it would throw IllegalMonitorStateException.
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


		        	// Checked before the listener test, so palette cycling works even with no
		        	// listener set. Example: palette 14 becomes 15, which is above 14, so it wraps
		        	// to 1.
		        	if(surface.isButtonIcon(coor)){	
				    			SharedPreferences.Editor editor = mPrefs.edit();
				    			
				    			palette++;
				    			if(palette>numPalettes)palette=1;
				    			
				    			editor.putInt("palette", palette);
				    		    // commit writes synchronously, so the new palette is stored before
				    		    // the surface is redrawn.
				    		    editor.commit();
				    			surface.setPalette(palette);
					    		surface.invalidate();
					    		return true;
		        	}
		        	
		        	if(mListener==null){
		        		return false;
		        	}
		        	
			        // Button 1 shows a toast, 3 shares, 4 opens the app link and shows a toast, 5
			        // opens the more-games link; any other id does nothing but the event is still
			        // consumed.
			        switch (surface.getButtomFromCoord(coor)){
			        
			        
			        case 1:
			        	Toast.makeText(getActivity(),"b1 ", Toast.LENGTH_LONG).show();    
			        	break;
			        
			        case 3:

						 shareIt();
					break;			        
			        case 4:	
			        	
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
						        Uri.parse(getString(R.string.applink)));
						startActivity(browserIntent);
			        	Toast.makeText(getActivity()," rate ", Toast.LENGTH_LONG).show();
			        	break;
			        case 5:	
						Intent i = new Intent(Intent.ACTION_VIEW, 
						        Uri.parse(getString(R.string.moregameslink)));
						startActivity(i);
			        	
			        	
			        	break;
			        
			        }
			        
			        break;
		        // Up and move events are consumed without action.
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_MOVE:
		        	
		         break;
			        }
				
			    return true;
			} catch (InterruptedException e) {
			    // An interrupted pause still reports the event as handled.
			    return true;
			}
			}

		}
		/**
		 * Sends ACTION_SEND with its type from a string resource and a body of several string
		 * resources separated by blank lines, ending with the app link, through a chooser.
		 */
		private void shareIt() {
			// Create and start the chooser

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType(getString(R.string.sharetype));
			String shareBody = getString(R.string.sharebody) + "\n\n"+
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
		
}
