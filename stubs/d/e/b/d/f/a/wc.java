// Stand-in for the Google Mobile Ads SDK's adapter creator.
package d.e.b.d.f.a;

public class wc {}
