/*
 * Gives the default view span in milliseconds, which is shorter when isEMRepositoryless is true.
 */
package oracle.sysman.core.model.timeSelector;

import oracle.sysman.emSDK.svlt.EMServletUtil;

public final class DefaultTimeSpans
{
	private DefaultTimeSpans()
	{

	}

	public static long getMinimumTotalTimeSpan()
	{
		return getDefaultViewTimeSpan();
	}

	public static long getDefaultViewTimeSpan()
	{
		// 15 minutes is 900,000 ms and 24 hours is 86,400,000 ms.
		return EMServletUtil.isEMRepositoryless() ? 15 * 60 * 1000l : 24 * 60 * 60 * 1000l;
	}
}
