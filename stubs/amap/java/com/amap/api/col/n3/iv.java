// Stand-in for the AMap navigation SDK's speech player holder (shrunk name col.n3.iv): a is its
// state (a_2.a running, a_2.b destroyed), b the synthesizer it runs. No synthesizer ships here, so
// b only keeps whether it was destroyed.
package com.amap.api.col.n3;

public class iv {
    public a_2 a = a_2.a;
    public final Synthesizer b = new Synthesizer();

    public enum a_2 {
        a, b
    }

    public static class Synthesizer {
        public boolean destroyed;

        public void destroy() {
            destroyed = true;
        }
    }
}
