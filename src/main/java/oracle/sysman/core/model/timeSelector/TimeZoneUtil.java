/*
 * Chooses the time zone for display. It tries the execution context's display zone first, then the
 * zone ID in the page template's context header, then the JVM default.
 */
package oracle.sysman.core.model.timeSelector;

import java.util.TimeZone;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;

public class TimeZoneUtil
{
	private TimeZoneUtil()
	{

	}

	public static TimeZone getDefaultTimeZone()
	{
		TimeZone tz = EMExecutionContext.getExecutionContext().getDisplayTZ();
		if (tz != null)
		{
			return tz;
		}

		PageTemplateModel pageTemplate = EMObjectUtil.getPageTemplateModel();
		if (pageTemplate != null)
		{
			ContextHeaderModel contextHeader = pageTemplate.getContextHeader();
			if (contextHeader != null)
			{
				String timeZoneId = contextHeader.getEmPageTimeZone();
				if (timeZoneId != null)
				{
					// TimeZone.getTimeZone gives GMT for an ID it does not recognise rather than
					// failing.
					return TimeZone.getTimeZone(timeZoneId);
				}
			}
		}

		return TimeZone.getDefault();
	}

	/**
	 * Only a null ID falls back to the default chain; any other string goes straight to
	 * TimeZone.getTimeZone.
	 */
	public static TimeZone resolveTimeZone(String timeZoneId)
	{
		if (timeZoneId != null)
		{
			return TimeZone.getTimeZone(timeZoneId);
		}
		return getDefaultTimeZone();
	}

	public static TimeZone resolveTimeZone(TimeZone timeZone)
	{
		if (timeZone != null)
		{
			return timeZone;
		}
		return getDefaultTimeZone();
	}
}
