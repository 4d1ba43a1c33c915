package com.quarerex.elementaryarithmetic;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Test helper: MainActivity launched as a launcher does, touched as a phone does, drawing the
 * window before each touch so that the surfaces' hit rectangles are those of the last draw.
 */
class Phone {

    private final ActivityController<MainActivity> controller;
    MainActivity activity;
    Bitmap screen;

    Phone() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Recreates the activity with its saved state, as turning the screen does. */
    void recreate() {
        activity = controller.recreate().get();
        idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.quarerex.elementaryarithmetic", 0);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void draw() {
        idle();
        View root = activity.getWindow().getDecorView();
        screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
    }

    /** Draws, then touches down and up at the centre of what the draw gives. */
    void tap(Supplier<RectF> where) {
        draw();
        RectF r = where.get();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, r.centerX(), r.centerY(), 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** Draws, then touches the first point, on a grid of 4 px, where hit holds. */
    void tapWhere(Predicate<int[]> hit) {
        tap(() -> {
            for (int y = 0; y < screen.getHeight(); y += 4) {
                for (int x = 0; x < screen.getWidth(); x += 4) {
                    if (hit.test(new int[]{x, y})) return new RectF(x, y, x, y);
                }
            }
            throw new AssertionError("nothing to touch");
        });
    }

    void back() {
        View root = activity.getWindow().getDecorView();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    <T extends View> T find(Class<T> type) {
        idle();
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    DrawViewBasic basic() {
        return find(DrawViewBasic.class);
    }

    DrawViewOperation drill() {
        return find(DrawViewOperation.class);
    }

    /** Level (or start) button lv of the grid, as the surface numbers it. */
    void level(int lv) {
        tap(() -> basic().square[(lv - 1) / basic().numButtonsCol][(lv - 1) % basic().numButtonsCol]);
    }

    /** Tool bar button by the code that getButtomFromCoord gives it, 3001 up. */
    void tool(int code) {
        int lv = code - 3001;
        tap(() -> basic().square2[lv / basic().numButtonsCol2][lv % basic().numButtonsCol2]);
    }

    /** From the start screen through its category button and the level screen to the drill. */
    void openDrill(int index) {
        int category = index < 40 ? index / 10 * 10 : index < 70 ? 40 : 70;
        level(category == 70 ? 5 : category == 40 ? 4 : category / 10);
        level(index - category + 1);
    }

    void key(int k) {
        tap(() -> drill().keyDigits[k]);
    }

    /** Bottom button 1 to 4 of the drill. */
    void bottom(int b) {
        tap(() -> drill().square2[0][b - 1]);
    }

    /** The answer of the operation shown, worked out from its text. */
    int answer() {
        String[] t = drill().getOperationText().trim().split(" ");
        int a = Integer.parseInt(t[0]);
        int b = Integer.parseInt(t[2]);
        switch (t[1]) {
            case "+": return a + b;
            case "-": return a - b;
            case "×": return a * b;
            default: return a / b;
        }
    }

    void type(int value) {
        for (char c : String.valueOf(value).toCharArray()) key(c - '0');
    }

    /** Types the right answer and lets the next operation come. */
    String solve() {
        String op = drill().getOperationText();
        type(answer());
        later(1600);
        return op;
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    void pressDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    static final int YES = AlertDialog.BUTTON_POSITIVE;
    static final int CANCEL = AlertDialog.BUTTON_NEGATIVE;
}
