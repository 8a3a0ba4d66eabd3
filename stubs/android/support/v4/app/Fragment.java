// Stand-in for the Android support library's Fragment: a framework Fragment under the support name
// (the app's page fragments extend it; Glide 3 names it in its overloads).
package android.support.v4.app;

/**
 * Unlike the library's, this is an android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
