// Stand-in for the Google Mobile Ads SDK's client factory.
package d.e.b.d.f.a;

public class bs2 {}
