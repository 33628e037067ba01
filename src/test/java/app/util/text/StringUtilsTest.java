/*
 * Pins the results of StringUtils' statically imported helpers against plain Java and Android
 * values under Robolectric, including the exceptions they let through. Each check stands alone
 * except sb, which three append helpers grow in turn so each result includes the earlier text.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Xml;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralritor.turboplusvpn.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import static app.util.text.StringUtils.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @After public void tearDown() throws Exception { TestSupport.reset(); }

    @Test
    public void helpersReturnWhatTheySay() throws Exception {
        assertEquals(25f, scaleAndOffset(10, 2, 3, 1), 0f);
        assertEquals(10, sumInts(1, 2, 3, 4));
        assertEquals(11, mulDivAdd(7, 3, 2, 1));
        // Consistent with a * b / c + d in int: 7 * 3 / 2 + 1 = 11, and 65536 * 65536 wraps to 0,
        // so the result is -4. A zero divisor throws ArithmeticException.
        assertEquals(-4, mulDivAdd(1 << 16, 1 << 16, 1, -4));
        assertThrows(ArithmeticException.class, () -> mulDivAdd(1, 1, 0, 1));
        assertEquals("ab", concat2("a", "b"));
        assertEquals("abc", concat3("a", "b", "c"));
        assertEquals("a1", concatInt("a", 1));
        StringBuilder sb = new StringBuilder("x");
        assertEquals("xab", appendTwo(sb, "a", "b"));
        // The same sb is passed each time, so every append builds on the earlier ones and returns
        // the full text so far.
        assertEquals("xabcde", appendThree(sb, "c", "d", "e"));
        assertEquals("xabcdefghi", appendFour(sb, "f", "g", "h", "i"));
        appendAll(sb, "1", "2", "3", "4");
        assertEquals("xabcdefghi1234", sb.toString());
        assertEquals("p", newBuilderWith("p").toString());
        // A capacity smaller than the text still holds all of it; a negative capacity throws
        // NegativeArraySizeException, and so does buildString3 with -1 below.
        assertEquals("long", newBuilderWithCapacity(1, "long").toString());
        assertThrows(NegativeArraySizeException.class, () -> newBuilderWithCapacity(-1, "p"));
        assertEquals("a1", buildString3(0, "a", 1));
        assertEquals("a1b2", buildString5(0, "a", 1, "b", 2));
        assertThrows(NegativeArraySizeException.class, () -> buildString3(-1, "a", 1));
        Fragment f = new Fragment();
        assertEquals("<" + f + ">", concatFragment("<", f, ">"));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        parser.next();
        assertEquals("x" + parser.getPositionDescription() + ";", appendParserPosition(parser, new StringBuilder("x"), ";"));

        RemoteException e = createRemoteException("m", new Exception("cause"));
        // The message and cause passed in are not kept: both read back null.
        assertNull(e.getMessage());
        assertNull(e.getCause());

        Parcel p = Parcel.obtain();
        // A null binder written and read back from position 0 gives a null interface.
        p.writeStrongBinder(null);
        p.setDataPosition(0);
        assertNull(readInterface(p));

        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        String label = appendExceptionLabel(rv, new StringBuilder("E:"));
        // Label format: the prefix, a space and the view, then adapter, layout and context joined
        // by commas; an unset adapter prints as null.
        assertEquals("E: " + rv + ", adapter:null, layout:" + rv.getLayoutManager() + ", context:" + rv.getContext(), label);
    }
}
