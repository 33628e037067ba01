/*
 * Static helpers for arithmetic and string building, none of which keep state. The StringBuilder
 * variants append to the caller's builder and return its whole content, so text already in the
 * builder appears in the result.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import d.e.b.d.c.o.s.b_2;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * Example: value 5, offset 1, scale 2 and base 3 give (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleAndOffset(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String ending) {
        sb.append(parser.getPositionDescription());
        sb.append(ending);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithCapacity(int capacity, String prefix) {
        return new StringBuilder(capacity).append(prefix);
    }

    public static StringBuilder newBuilderWith(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a); sb.append(b); sb.append(c); sb.append(d);
    }

    /**
     * Integer arithmetic: multiplication comes first, then truncating division, so 7, 3, 2, 1
     * gives 21 / 2 + 1 = 11. A c of zero throws ArithmeticException, and a large a * b can
     * overflow.
     */
    public static int mulDivAdd(int a, int b, int c, int d) {
        return (a * b) / c + d;
    }

    public static RemoteException createRemoteException(String message, Throwable cause) {
        // Hands message and cause to b_2.u3, then returns a new RemoteException; nothing is thrown
        // here.
        b_2.u3(message, cause);
        return new RemoteException();
    }

    public static d.e.b.d.d.b_2 readInterface(Parcel parcel) {
        d.e.b.d.d.b_2 binder = d.e.b.d.d.b_2.a.k0(parcel.readStrongBinder());
        // The parcel is recycled after reading, so callers must not touch it afterwards.
        parcel.recycle();
        return binder;
    }

    public static String buildString3(int capacity, String a, int b) {
        // capacity only presizes the builder and doesn't limit the length of the result.
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String buildString5(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // Appends a leading space, then the view, adapter, layout manager and context through
        // string conversion, so a null adapter or layout manager shows as "null".
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter()
                + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concatInt(String a, int b) { return a + b; }

    public static String concatFragment(String a, Fragment fragment, String b) {
        // A null fragment becomes "null" through string concatenation.
        return a + fragment + b;
    }
}
