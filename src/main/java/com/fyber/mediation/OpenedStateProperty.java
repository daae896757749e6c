package com.fyber.mediation;

import kotlin.n0.d.n;
import kotlin.p0.b;
import kotlin.s0.l_2;

/**
 * Observable test suite opened state, forwarding every change to the launcher's listener.
 */
public final class OpenedStateProperty extends b<Boolean>
{
	public final TestSuiteLauncher launcher;

	public OpenedStateProperty(Boolean initialValue, TestSuiteLauncher launcher)
	{
		super(initialValue);
		this.launcher = launcher;
	}

	/**
	 * Called after every assignment, including when the new value equals the old, and does nothing
	 * while no listener is set.
	 */
	@Override
	public final void afterChange(l_2<?> property, Boolean oldValue, Boolean newValue)
	{
		n.h(property, "property");
		final kotlin.n0.c.l_2<? super Boolean, kotlin.e0> onOpenStateChanged = launcher.onOpenedStateChanged;
		if (onOpenStateChanged != null) {
			onOpenStateChanged.invoke(newValue);
		}
	}
}
