package com.fyber.mediation;

import android.graphics.Bitmap;

import kotlin.n0.d.n;

/**
 * Pairs a file extension with the Bitmap compression format used to write it.
 */
public enum ImageFormat {

    PNG("png", Bitmap.CompressFormat.PNG),
    JPEG("jpg", Bitmap.CompressFormat.JPEG);

    public static final Companion Companion = new Companion();
    public final String extension;
    public final Bitmap.CompressFormat compressFormat;

    ImageFormat(String extension, Bitmap.CompressFormat compressFormat) {
        this.extension = extension;
        this.compressFormat = compressFormat;
    }

    public static final class Companion {
        /**
         * Maps only the exact lowercase strings "png" and "jpg"; any other value, including "jpeg"
         * or "PNG", returns null.
         */
        public static ImageFormat fromExtension(String format) {
            n.h(format, "format");
            return n.d(format, "png") ? PNG : n.d(format, "jpg") ? JPEG : null;
        }
    }
}
