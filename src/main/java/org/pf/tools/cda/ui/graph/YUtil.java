package org.pf.tools.cda.ui.graph;

import A.H.B;
import A.I.j;

/**
 * Stateless helper with a single shared instance.
 */
public class YUtil {
	
	private static YUtil soleInstance = new YUtil();
	
	public static YUtil current() {
		return soleInstance;
	}
	
	///-------------------------------- Constructor ---------------------------
	private YUtil() {
		super();
	}
	
	///----------------------- View port related stuff ----------------
	///
	public B newViewPortConfigurator(ClipMode clipMode, j view) {
		B vpConfig = new B();
		// The clip type from clipMode decides which target the branch below sets.
		vpConfig.B(clipMode.getViewPortClipType());
		// Clip either to the graph itself or to the visible part of the view
		if (clipMode.getViewPortClipType()==B.C) {
			vpConfig.A(view.getGraph2D());
		} else {
			vpConfig.B(view);
		}
		return vpConfig;
	}
}
