/*
 * Holds a time selector's session values as plain public fields. The shared instance is reached by
 * its bean name.
 */
package oracle.sysman.core.model.timeSelector;

import java.util.Date;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SessionState
{
	private static final Logger s_log = Logger.getLogger(SessionState.class);

	public static final String BEAN_NAME = "core_timeSelectorSessionState";

	public boolean set;

	public Date start;

	public Date end;

	public long length;

	public boolean stayCurrent;
	
	public boolean expanded;

	public static SessionState getInstance()
	{
		try
		{
			// Lookup errors and a bean of another type both end in the catch block, so callers
			// must handle a null result.
			return (SessionState) AdfUtil.resolveVariable(BEAN_NAME);
		}
		catch (Exception e)
		{
			if (s_log.isFinerEnabled())
			{
				s_log.finer("Failed to look up time selector session state bean", e);
			}
			return null;
		}
	}
}
