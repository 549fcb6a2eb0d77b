package in.telnetec.fantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.TextBuilder;

/** The rules the screens rest on when they show amounts, scores, match titles and errors. */
@RunWith(RobolectricTestRunner.class)
public class StaticHelperTest {

    @Test
    public void amountsUseIndianGroupingAndDropTrailingZeros() {
        assertEquals("1,50,000.5", StaticHelper.formatAmount("150000.50"));
        assertEquals("50", StaticHelper.formatAmount(50.0f));
        assertEquals("12,34,567", StaticHelper.formatNumber(1234567));
        assertEquals("999", StaticHelper.formatAmount("999"));
        assertEquals("Free", StaticHelper.formatAmount("Free"));
        assertEquals("12.5", StaticHelper.removeTrailingZeros("12.50"));
    }

    @Test
    public void scoresGiveRunsWicketsAndOvers() {
        assertEquals("123", StaticHelper.getRuns("123/4 (18.2)"));
        assertEquals(4, StaticHelper.getWickets("123/4 (18.2)"));
        assertEquals("18.2", StaticHelper.getOvers("123/4 (18.2)"));
        // Balls instead of overs, as the scorecard feed sends them.
        assertEquals("18.2", StaticHelper.getOvers("123/4(110"));
        assertEquals(110, StaticHelper.oversToBalls("18.2", false));
        assertEquals("20", StaticHelper.formatOvers(120, false, "1"));
        assertEquals("4.0", StaticHelper.formatOvers(24, false, "2"));
        assertEquals("100", StaticHelper.formatOvers(100, true, "1"));
    }

    @Test
    public void matchTitlesAndTypes() {
        assertEquals("12th T20", StaticHelper.getContestLabel(null, "12", "0", "1000"));
        assertEquals("Test Match", StaticHelper.getContestLabel(null, "1000", "2", "1000"));
        assertEquals("3", StaticHelper.getMatchType("2"));
        assertTrue(StaticHelper.useAlternateJersey("2"));
        assertFalse(StaticHelper.useAlternateJersey("0"));
        assertEquals("22nd", StaticHelper.ordinal(22));
        assertEquals("V Kohli", StaticHelper.getShortPlayerName("Virat Kohli"));
    }

    @Test
    public void errorsComeFromTheReplyBody() {
        byte[] body = "{\"errCode\":\"CF001\"}".getBytes(StandardCharsets.UTF_8);
        VolleyError refused = new VolleyError(new NetworkResponse(400, body, false, 0, null));
        assertEquals("CF001", StaticHelper.getErrorCode(refused));
        assertEquals("Something went wrong! (CF001)", StaticHelper.getErrorMessage(refused));
        assertEquals("Cannot connect to Internet.\nPlease check your connection!",
                StaticHelper.getErrorMessage(new NoConnectionError()));
        assertEquals("", StaticHelper.getErrorCode(new NoConnectionError()));
    }

    @Test
    public void textChecksDatesAndBuilders() {
        assertTrue(StaticHelper.isNullOrEmpty("null"));
        assertTrue(StaticHelper.isNullOrEmpty("  "));
        assertFalse(StaticHelper.isNullOrEmpty("WIN50"));
        assertTrue(StaticHelper.isValidEmail("user@mail.example"));
        assertFalse(StaticHelper.isValidEmail("user@"));
        assertNull(StaticHelper.parseDate("not a date"));
        assertEquals(1700000000000L, StaticHelper.parseDate("2023-11-14T22:13:20.000Z").getTime());
        assertEquals("₹12", TextBuilder.newBuilder("₹").append(12).toString());
        assertEquals("application/json", TextBuilder.mapOf("Content-Type", "application/json").get("Content-Type"));
    }
}
