package com.velsadex.securityassistant.utils.media;

/**
 * This enum class defines output image format types
 */
public enum OutputImageFormat {
    /**
     * YUV 420 planar format
     */
    I420("I420"),

    /**
     * YUV 420 semi-planar format
     */
    NV21("NV21"),

    /**
     * JPEG format
     */
    JPEG("JPEG");

    /**
     * Label is the format name and is also what toString returns.
     */
    public String label;

    OutputImageFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
