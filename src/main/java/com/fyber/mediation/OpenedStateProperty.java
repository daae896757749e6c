/*
 * A Kotlin ObservableProperty holding a Boolean, which passes each newly assigned value to the
 * listener of the TestSuiteLauncher it was built with.
 */
package com.fyber.mediation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Observable test suite opened state, forwarding every change to the launcher's listener.
 */
public final class OpenedStateProperty extends ObservableProperty<Boolean>
{
	public final TestSuiteLauncher launcher;

	public OpenedStateProperty(Boolean initialValue, TestSuiteLauncher launcher)
	{
		super(initialValue);
		this.launcher = launcher;
	}

	@Override
	public final void afterChange(KProperty<?> property, Boolean oldValue, Boolean newValue)
	{
		Intrinsics.checkNotNullParameter(property, "property");
		// The listener is read at the time of each change, so a listener set or cleared later
		// applies from the next assignment. ObservableProperty calls this even when the new value
		// equals the old one.
		final kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onOpenStateChanged = launcher.onOpenedStateChanged;
		if (onOpenStateChanged != null) {
			onOpenStateChanged.invoke(newValue);
		}
	}
}
