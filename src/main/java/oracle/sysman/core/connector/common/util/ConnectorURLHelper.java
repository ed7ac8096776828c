/*
 * Turns a target, event or incident into a console redirect URL by passing its page type and URL
 * parameters to ConsoleURLUtil.getRedirectServletURL; each method returns null when its argument
 * is null.
 */
package oracle.sysman.core.connector.common.util;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.TargetInfoImpl;
import oracle.sysman.core.pbs.util.ui.ConsoleURLUtil;

public class ConnectorURLHelper {
	public static String getTargetURL(TargetInfoImpl tgt) {
		String url = null;
		if (tgt != null) {
			url = ConsoleURLUtil.getRedirectServletURL(tgt.getPageType(), tgt.getURLParams());
		}
		
		return url;
	}
	
	public static String getMessageURL(EventImpl evt) {
		String url = null;
		if (evt != null) {
			url = ConsoleURLUtil.getRedirectServletURL(
					evt.getPageType(), 
					evt.getURLParams());			
		}
		return url;
	}
	
	/**
	 * Overload chosen at compile time by argument type, so a bare null literal would be ambiguous
	 * between this and the EventImpl version.
	 */
	public static String getMessageURL(IncidentImpl inc) {
		String url = null;
		if (inc != null) {
			url = ConsoleURLUtil.getRedirectServletURL(
					inc.getPageType(), 
					inc.getURLParams());			
		}
		return url;
	}	
}
