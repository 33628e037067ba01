// Stand-in for the Google Mobile Ads SDK's fallback loader's empty delegate.
package d.e.b.d.f.a;

public class y1 {}
