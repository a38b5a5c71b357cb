// Stand-in for the decoder of the strings the map SDK hides from a reader. It decodes nothing: the
// text comes back exactly as given.
package app.navi.lbs;

public class TextCodec {
    public static String decode(String text) {
        return text;
    }
}
