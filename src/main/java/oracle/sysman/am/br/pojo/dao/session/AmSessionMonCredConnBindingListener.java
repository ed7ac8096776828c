/*
 * Closes a JDBC connection kept in the HTTP session once the session unbinds it, such as on expiry
 * or invalidation, and drops the stored monitoring-credential connection info for the matching
 * target. Binding does nothing; all work happens in valueUnbound.
 */
package oracle.sysman.am.br.pojo.dao.session;

import java.sql.Connection;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is an implementation of the <code>HttpSessionBindingListener</code> so that we can intercept session invalidation  
 */
public class AmSessionMonCredConnBindingListener extends AmSessionBindingListener
{
	private Logger mLogger = Logger.getLogger(AmSessionMonCredConnBindingListener.class);
	
	public AmSessionMonCredConnBindingListener(Connection connection)
	{
		super(connection);
	}
	
	public void valueBound(HttpSessionBindingEvent httpSessionBindingEvent)
	{
 		// do nothing		
	}
	
	public void valueUnbound(HttpSessionBindingEvent httpSessionBindingEvent)
	{
		HttpSession session = httpSessionBindingEvent.getSession();
		
		String bindingName = httpSessionBindingEvent.getName();
		// The target is the second colon-separated field of the attribute name, so "x:db1:y"
		// yields "db1".
		String targetName = parseTargetName(bindingName);
		
		mLogger.fine("AmSessionMonCredConnBindingListener-Session Expired/Invalidated. Monitoring Cred connection cleanup Listener called for Target: " + targetName);
		
		// Cleanup runs holding the session's monitor, so it does not interleave with other code
		// synchronized on the same session.
		synchronized (session)
		{
			try
			{
				// If close throws, the stored info is not removed and the field keeps its
				// reference; the catch below only logs.
				JDBCUtil.close(mConnection);
				
				// Remove the stored monitoring connection info for this target.
				SessionConnectionInfoUtils.removeMonitorCredTargetDbConnection(targetName);
				
				mConnection = null;
				
				mLogger.fine("AmSessionMonCredConnBindingListener-Session Expired/Invalidated. Successfully cleaned up the Monitoring Cred connection for: " + targetName);
			}
			catch (Throwable e)
			{
				// Any Throwable is logged here instead of being thrown back to the servlet
				// container.
				mLogger.severe("AmSessionMonCredConnBindingListener-Problem while closing connection for target: " + targetName, e);
			}
		}
	}
}
