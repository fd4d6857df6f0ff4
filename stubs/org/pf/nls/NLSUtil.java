// Stands in for the unavailable framework library.
package org.pf.nls;

import java.util.Locale;

/**
 * National language support helpers.
 */
public class NLSUtil
{
	private static final NLSUtil SOLE_INSTANCE = new NLSUtil();

	/** Returns the only instance. */
	public static NLSUtil current()
	{
		return SOLE_INSTANCE;
	}

	/**
	 * Creates a locale from a text such as "en", "de_DE" or "de_DE_variant".
	 */
	public Locale createLocale(String localeText)
	{
		String[] parts = localeText.trim().split("[_-]", 3);
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
	}
}
