package oracle.sysman.core.pbs.notification;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.EventSourceImpl;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.connector.common.util.ConnectorURLHelper;
import oracle.sysman.core.pbs.util.ui.ConsoleURLUtil;

/**
 * The console URLs that notifications link to: the target's and the event's, incident's or
 * problem's pages as the connectors' helper builds them, and an event source object's page.
 */
class URLHelper extends ConnectorURLHelper
{
	/** Null when the source object has no console page. */
	static String getEventSourceURL(EventSourceImpl evSrc)
	{
		if (evSrc == null || evSrc.getPageType() == null)
			return null;
		return ConsoleURLUtil.getRedirectServletURL(evSrc.getPageType(), evSrc.getURLParams());
	}

	static String getMessageURL(ProblemImpl problem)
	{
		if (problem == null)
			return null;
		return ConsoleURLUtil.getRedirectServletURL(problem.getPageType(), problem.getURLParams());
	}

	/** The link of an attribute of the event's class: the event classes register no page for their attributes. */
	static String getEventAttribURL(EventImpl event, String attrName)
	{
		return null;
	}
}
