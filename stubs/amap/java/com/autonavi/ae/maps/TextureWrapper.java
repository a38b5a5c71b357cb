// Stand-in for the AMap engine's TextureWrapper: an encoded image handed to the map renderer.
package com.autonavi.ae.maps;

public class TextureWrapper {
    public int width;
    public int height;
    public byte[] data;
    public float scale;
}
