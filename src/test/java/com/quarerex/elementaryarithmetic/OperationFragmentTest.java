/*
 * Exercises the drill screen. It checks titles per index, the score counter and operand ranges for
 * each family. It also covers keypad editing and delayed right and wrong feedback, the finish
 * summary, the sort and 10/12 toggles, back navigation, and table order by locale. The helpers
 * read the operation text ("a op b ="), compute a wrong answer of the same length, and record
 * every string the drill draws.
 */
package com.quarerex.elementaryarithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OperationFragmentTest {

    /** The texts that the drill draws. */
    private static List<String> texts(Phone phone) {
        // Draws the drill into a throwaway bitmap through a Canvas whose drawText(String, float,
        // float, Paint) records the string instead of painting it.
        List<String> out = new ArrayList<>();
        DrawViewOperation drill = phone.drill();
        Bitmap b = Bitmap.createBitmap(drill.getWidth(), drill.getHeight(), Bitmap.Config.ARGB_8888);
        drill.draw(new Canvas(b) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text.trim());
            }
        });
        return out;
    }

    private static int[] operands(Phone phone) {
        // For "7 + 3 =" the split gives ["7", "+", "3", "="], so the operands are 7 and 3.
        String[] t = phone.drill().getOperationText().trim().split(" ");
        return new int[]{Integer.parseInt(t[0]), Integer.parseInt(t[2])};
    }

    /** A wrong answer with as many digits as the right one. */
    private static int wrong(int answer) {
        // For 9, answer + 1 = 10 has more digits, so 8 is returned; for 12, the result is 13.
        return String.valueOf(answer + 1).length() > String.valueOf(answer).length() ? answer - 1 : answer + 1;
    }

    @Test
    public void titleFollowsTheIndexAndCounterReadsRightFirstTimeOverAnswered() {
        Phone phone = new Phone();
        phone.openDrill(45);
        assertEquals("\u00D70 to \u00D73", phone.drill().getTitle());
        // Two backs from the drill lead to the start screen, ready for the next openDrill.
        phone.back();
        phone.back();
        phone.openDrill(72);
        assertEquals("\u00F71 to \u00F72", phone.drill().getTitle());
        phone.back();
        phone.back();
        phone.openDrill(12);
        assertEquals("Level 2", phone.drill().getTitle());

        // The first attempt is wrong and the retry right, then one more question is answered
        // right, so the counter reads 1 right first time out of 2 answered.
        phone.type(wrong(phone.answer()));
        phone.later(1600);
        phone.solve();
        phone.solve();
        assertTrue(texts(phone).contains("1 / 2"));
    }

    @Test
    public void eachFamilyDrawsItsOperations() {
        Phone phone = new Phone();
        // Index 11 asks only additions with both operands at most 10.
        phone.openDrill(11);
        for (int q = 0; q < 5; q++) {
            int[] n = operands(phone);
            assertTrue(phone.drill().getOperationText().contains(" + "));
            assertTrue(n[0] <= 10 && n[1] <= 10);
            phone.solve();
        }
        phone.back();
        phone.back();
        // Index 26 asks subtractions whose first operand is at most 100 and whose result is never
        // negative.
        phone.openDrill(26);
        for (int q = 0; q < 5; q++) {
            assertTrue(phone.drill().getOperationText().contains(" - "));
            assertTrue(operands(phone)[0] <= 100 && phone.answer() >= 0);
            phone.solve();
        }
        phone.back();
        phone.back();
        phone.openDrill(31);
        Set<String> signs = new HashSet<>();
        for (int q = 0; q < 30; q++) {
            signs.add(phone.drill().getOperationText().split(" ")[1]);
            assertTrue(phone.answer() >= 0);
            // Index 31 finishes after exactly 15 questions; the first bottom button restarts the
            // session, and over 30 questions both + and − turn up.
            assertEquals(q == 15, phone.drill().isFinish());
            if (q == 15) phone.bottom(1);
            phone.solve();
        }
        assertEquals(Set.of("+", "-"), signs);
        phone.back();
        phone.back();
        // In eleven ×0 to ×3 questions, the first factor takes eleven distinct values including 0,
        // 5 and 10, and the second factor is at most 3.
        phone.openDrill(45);
        Set<Integer> factors = new HashSet<>();
        for (int q = 0; q < 11; q++) {
            int[] n = operands(phone);
            assertTrue(n[1] <= 3);
            factors.add(n[0]);
            phone.solve();
        }
        assertEquals(11, factors.size());
        assertTrue(factors.containsAll(Set.of(0, 5, 10)));
        phone.back();
        phone.back();
        // Index 93 divides by 11 or 12 exactly, with a quotient no larger than 10.
        phone.openDrill(93);
        for (int q = 0; q < 5; q++) {
            int[] n = operands(phone);
            assertTrue(n[1] == 11 || n[1] == 12);
            assertEquals(0, n[0] % n[1]);
            assertTrue(n[0] / n[1] <= 10);
            phone.solve();
        }

        // An unknown index still gives a drill, which shows 0 + 0.
        phone.activity.onOperationRequested(99);
        assertEquals("0 + 0 =", phone.drill().getOperationText().trim());
    }

    @Test
    public void additionsOfASessionDoNotRepeatAndAllRightShowsTheStar() {
        Phone phone = new Phone();
        // Ten additions at index 10 never repeat. The pixel check compares the star area with a
        // plain spot once all answers are right.
        phone.openDrill(10);
        Set<String> asked = new HashSet<>();
        for (int q = 0; q < 10; q++) {
            assertFalse(phone.drill().isFinish());
            assertTrue(asked.add(phone.solve()));
        }
        assertTrue(phone.drill().isFinish());
        phone.draw();
        assertNotEquals(phone.screen.getPixel(305, 181), phone.screen.getPixel(400, 276));

        phone.bottom(1);
        assertFalse(phone.drill().isFinish());
        // Restarting clears the question count.
        assertEquals(0, phone.drill().getTotalWordsQuestion());
    }

    @Test
    public void keypadBuildsDropsAndClearsTheEntry() {
        Phone phone = new Phone();
        phone.openDrill(19);
        while (phone.answer() < 100) phone.solve();
        String answer = String.valueOf(phone.answer());

        phone.key(answer.charAt(0) - '0');
        phone.key(answer.charAt(1) - '0');
        assertEquals(answer.substring(0, 2), phone.drill().getOperationResultText());
        // Key 21 removes the last digit, and key 22 clears the whole entry.
        phone.key(21);
        assertEquals(answer.substring(0, 1), phone.drill().getOperationResultText());
        phone.key(22);
        assertEquals("", phone.drill().getOperationResultText());

        int right = phone.drill().getTotalWordsRight();
        phone.type(phone.answer());
        // A correct answer sets correction to 1. The same question stays at 1400 ms and the next
        // one appears by 1600 ms, which also counts one more right answer.
        assertEquals(1, phone.drill().getCorrection());
        String asked = phone.drill().getOperationText();
        phone.later(1400);
        assertEquals(asked, phone.drill().getOperationText());
        phone.later(200);
        assertNotEquals(asked, phone.drill().getOperationText());
        assertEquals(0, phone.drill().getCorrection());
        assertEquals(right + 1, phone.drill().getTotalWordsRight());
    }

    @Test
    public void wrongAnswerShowsTryAgainAndClearsUnlessAKeyFollows() {
        Phone phone = new Phone();
        phone.openDrill(19);
        while (phone.answer() < 10) phone.solve();
        int answer = phone.answer();

        phone.type(wrong(answer));
        // A wrong entry sets correction to 2 and draws "Try again"; after the delay the entry is
        // emptied.
        assertEquals(2, phone.drill().getCorrection());
        assertTrue(texts(phone).contains("Try again"));
        phone.later(1600);
        assertEquals("", phone.drill().getOperationResultText());
        assertEquals(0, phone.drill().getCorrection());

        phone.type(wrong(answer));
        // A digit typed before the delay ends survives the delayed clear.
        phone.key(String.valueOf(answer).charAt(0) - '0');
        phone.later(1600);
        assertEquals(String.valueOf(answer).substring(0, 1), phone.drill().getOperationResultText());
    }

    @Test
    public void finishListsTheFailedOperationsWithTheirAnswers() {
        Phone phone = new Phone();
        phone.openDrill(20);
        // The failed question is listed together with its right answer, as in "3 + 4 = 7", and the
        // score reads 9 of 10.
        String failed = phone.drill().getOperationText().trim() + " " + phone.answer();
        phone.type(wrong(phone.answer()));
        phone.later(1600);
        for (int q = 0; q < 10; q++) phone.solve();
        assertTrue(phone.drill().isFinish());
        List<String> drawn = texts(phone);
        assertTrue(drawn.contains(failed));
        assertTrue(drawn.contains("9 /10"));
    }

    @Test
    public void sortButtonOrdersTheFactorsOfOneTableAndIsStored() {
        Phone phone = new Phone();
        phone.openDrill(43);
        phone.draw();
        // On index 43 the sort button has a negative left edge, so it is off-screen.
        assertTrue(phone.drill().square2[0][2].left < 0);
        phone.back();
        // Level 3 of category 40 is index 42. Its sort toggle stores sort_42, after which the
        // factors come in order from 0 to 10 and the session finishes after 11.
        phone.level(3);
        phone.bottom(3);
        assertTrue(Phone.prefs().getBoolean("sort_42", false));
        for (int q = 0; q <= 10; q++) {
            assertEquals(q, operands(phone)[0]);
            phone.solve();
        }
        assertTrue(phone.drill().isFinish());
    }

    @Test
    public void tenTwelveButtonSwitchesMultMaxForTablesOnly() {
        Phone phone = new Phone();
        phone.openDrill(12);
        phone.draw();
        // Index 12 has its 10/12 button moved off-screen.
        assertTrue(phone.drill().square2[0][3].left < 0);
        phone.back();
        phone.back();
        phone.openDrill(40);
        phone.solve();
        // On a table, the 10/12 button stores mult_max 12 and restarts the count, and 12 becomes a
        // factor; a second press stores 10.
        phone.bottom(4);
        assertEquals(12, Phone.prefs().getInt("mult_max", 0));
        assertEquals(0, phone.drill().getTotalWordsQuestion());
        Set<Integer> factors = new HashSet<>();
        for (int q = 0; q < 13; q++) {
            factors.add(operands(phone)[0]);
            phone.solve();
        }
        assertTrue(factors.contains(12));
        phone.bottom(4);
        assertEquals(10, Phone.prefs().getInt("mult_max", 0));
    }

    @Test
    public void backButtonReturnsToTheLevelScreen() {
        Phone phone = new Phone();
        phone.openDrill(12);
        phone.bottom(2);
        assertTrue(phone.basic() instanceof DrawViewCategorySet);
        assertEquals(1, Phone.prefs().getInt("status", -1));

        phone.back();
        phone.openDrill(45);
        phone.type(phone.answer());
        // Back pressed during the delay after a right answer still reaches the level screen once
        // the delay has run.
        phone.bottom(2);
        phone.later(1600);
        assertTrue(phone.basic() instanceof DrawViewCategorySet);

        phone.activity.demo = true;
        phone.level(3);
        // With demo set, a tap on the back button outside the download-full-version area still
        // goes back.
        phone.tapWhere(c -> phone.drill().square2[0][1].contains(c[0], c[1])
                && !phone.drill().isButtonDownloadCompleteVersion(c));
        assertTrue(phone.basic() instanceof DrawViewCategorySet);
    }

    @Test
    public void tableComesFirstInSpanishAndSecondInEnglish() {
        // English labels and titles put the table after the sign, and it is the second operand.
        // Spanish puts it first, as "2×", and it is the first operand. The finally block restores
        // the original locale.
        Locale english = Locale.getDefault();
        Phone phone = new Phone();
        phone.level(4);
        assertEquals("\u00D72", phone.basic().getTextButtons1(3));
        phone.level(3);
        assertEquals(2, operands(phone)[1]);
        try {
            Locale.setDefault(new Locale("es", "ES"));
            phone = new Phone();
            phone.level(4);
            assertEquals("2\u00D7", phone.basic().getTextButtons1(3));
            phone.level(3);
            assertEquals("2\u00D7", phone.drill().getTitle());
            assertEquals(2, operands(phone)[0]);
        } finally {
            Locale.setDefault(english);
        }
    }
}
