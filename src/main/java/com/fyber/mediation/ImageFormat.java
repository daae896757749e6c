/*
 * Pairs each supported image type with its file extension and the Bitmap compression format that
 * encodes it, and finds a type by extension.
 */
package com.fyber.mediation;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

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
        public static ImageFormat fromExtension(String format) {
            Intrinsics.checkNotNullParameter(format, "format");
            // The match is exact and case-sensitive: "png" gives PNG and "jpg" gives JPEG, while
            // "PNG" or "jpeg" give null, which callers must handle.
            return Intrinsics.areEqual(format, "png") ? PNG : Intrinsics.areEqual(format, "jpg") ? JPEG : null;
        }
    }
}
