package oracle.sysman.eml.ip.render.elem.emr.services.util;

import java.util.Date;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Display helpers of the service status reports.
 */
public class ServiceStatusUtil
{
	/** The time zone of a time zone name (a region or an offset); an unknown name gives GMT. */
	public static TimeZone getTimeZone(String timezone)
	{
		return TimeZone.getTimeZone(timezone);
	}

	/** The date and time in the request's client locale. */
	public static String getLocaleFormattedDate(Date date, HttpServletRequest request)
	{
		return NLSUtil.getFormattedDate(null, request, date);
	}
}
