/*
 * Predicate returning true for an empty or whitespace-only line; TreeNode.render passes its shared
 * instance to a sequence filter over the last child's lines.
 */
package com.fyber.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class LastBlankLineFilter extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final LastBlankLineFilter INSTANCE = new LastBlankLineFilter();

    public LastBlankLineFilter() {
        // Arity 1 tells the Kotlin lambda base that this takes one argument.
        super(1);
    }

    @Override
    public final Boolean invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "it");
        return Boolean.valueOf(StringsKt.isBlank(str));
    }
}
