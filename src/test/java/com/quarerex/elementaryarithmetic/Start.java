package com.quarerex.elementaryarithmetic;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The app's start here, not a test: Robolectric hosts MainActivity as a phone's launcher starts it,
 * on the screen that robolectric.properties gives. It draws the activity's window to
 * target/screens/NN.png after the launch and after each line of the taps file named by -Dtaps:
 * "x y" touches that point, "back" presses the back key, and any other line presses the button of
 * that label in the open dialog. Toasts, dialog messages and started activities are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private MainActivity activity;
    private Dialog dialog;
    private int toasts;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File screens = new File("target/screens");
        screens.mkdirs();
        int n = 0;
        report(screens, n++);
        String taps = System.getProperty("taps");
        List<String> lines = taps == null ? List.of() : Files.readAllLines(Paths.get(taps));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // the work queued since the last line, such as the drill's next question, runs first;
            // then a draw, as a phone's redraw, gives the surfaces the hit rectangles of what is shown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            draw();
            View root = activity.getWindow().getDecorView();
            if (line.equals("back")) {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (line.matches("\\d+ \\d+")) {
                String[] xy = line.split(" ");
                long t = SystemClock.uptimeMillis();
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent e = MotionEvent.obtain(t, t, action,
                            Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
                    root.dispatchTouchEvent(e);
                    e.recycle();
                }
            } else {
                pressDialogButton(line);
            }
            if (activity.isFinishing()) {
                System.out.println("the app has closed");
                break;
            }
            report(screens, n++);
        }
    }

    private void pressDialogButton(String label) {
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button b = ((AlertDialog) dialog).getButton(which);
                if (b != null && label.contentEquals(b.getText())) {
                    b.performClick();
                    return;
                }
            }
        }
        System.out.println("no dialog button " + label);
    }

    /** Runs the work due now, prints what happened and draws the window. */
    private void report(File screens, int n) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != dialog && latest != null && latest.isShowing()) {
            System.out.println("dialog: " + shadowOf((AlertDialog) latest).getMessage());
        }
        dialog = latest;
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) {
                System.out.println("started: " + started.getAction() + " of " + inner.getAction() + " "
                        + inner.getType() + ": " + inner.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                System.out.println("started: " + started.getAction() + " " + started.getDataString());
            }
        }
        Bitmap bitmap = draw();
        File file = new File(screens, String.format("%02d.png", n));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    private Bitmap draw() {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
