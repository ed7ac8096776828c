/*
 * Lists the baseline kinds, each paired with a one-letter repository code, or an empty code for
 * ADAPTIVE_UNAWARE. convert() maps a code back to its constant, getNlsId() gives the message key,
 * and getDisplayText() looks that key up in the client locale's bundle.
 */
package oracle.sysman.core.metricsbsline.model;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public enum BaselineType
{
	NO_ACTIVE_BASELINE("I"),
	MOVING_WINDOW("R"),
	STATIC("S"),
	ADAPTIVE_UNAWARE("");

	private String m_baselineType;

	private BaselineType(String baselineType)
	{
		m_baselineType = baselineType;
	}

	public String getNlsId()
	{
		switch (this)
		{
			case MOVING_WINDOW:
				return "MOVING_WINDOW_BASEINE";
			case STATIC:
				return "STATIC_METRICS_BASELINE";
			case ADAPTIVE_UNAWARE:
				return "ADAPTIVE_UNAWARE";
			case NO_ACTIVE_BASELINE:
			default:
				return "NO_ACTIVE_BASELINE";
		}
	}

	public String getBaselineType()
	{
		return m_baselineType;
	}

	public static BaselineType convert(String baselineTypeInternal)
	{
		if ("R".equals(baselineTypeInternal))
		{
			return BaselineType.MOVING_WINDOW;
		}
		if ("S".equals(baselineTypeInternal))
		{
			return BaselineType.STATIC;
		}
		if ("I".equals(baselineTypeInternal))
		{
			return BaselineType.NO_ACTIVE_BASELINE;
		}

		if ("".equals(baselineTypeInternal))
		{
			return BaselineType.ADAPTIVE_UNAWARE;
		}
		// Any other code, null included, is rejected here.
		throw new IllegalArgumentException("BaselineType " + baselineTypeInternal + " NOT recognized");
	}

	/**
	 * @return the display text
	 */
	public String getDisplayText()
	{
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle rb = NLSUtil.getBundle(locale, BaselineMsg.class.getName());
		// ResourceBundle.getString throws MissingResourceException if the key is absent from the
		// bundle.
		String fmt = rb.getString(getNlsId());
		return fmt;
	}

}
