package oracle.sysman.emas.sdk.progress.listener;

import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emas.sdk.discovery.util.PrettyNamesApi;

/**
 * ListenerManager handles the creation, deletion and management of notification listeners
 */
public class ListenerManager
{

	/**
	 * Shared by every synchronous listener across all sessions; it is created once, with the
	 * operation notification types enabled.
	 */
	private static NotificationFilterSupport filter;

    /**
     * Registers the asynchronous listeners on the MBean server connection.
     * When using the "asynchronous" mode, there will be listeners already associated to that connection for that session and we don't need to associated new ones.
     *
     * @throws EMSystemException
     */
    public static void setupAsync(MBeanServerConnection connection)
        throws EMSystemException
    {
        // Check to see if listeners have already been handled. If so, then
        // don't associate listeners
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = null;
        HttpSession session = null;
        String listeners = null;
        try
        {
            request = (HttpServletRequest) context.getExternalContext().getRequest();
            // The "JMXListeners" session flag keeps asynchronous listeners from being attached
            // more than once per session.
            session = request.getSession(true);
            listeners = (String) session.getAttribute("JMXListeners");
        }
        catch (Exception e)
        {
            System.out.println("Session NOT Found!");
            // When no session can be reached the listeners are still registered, but no flag is
            // stored, so every call registers them again.
            listeners = null;
        }

        System.out.println("**** Listeners : " + listeners);

        if (listeners == null)
        {
            synchronized (ListenerManager.class)
            {
                if (session == null || session.getAttribute("JMXListeners") == null)
                {
                    System.out.println("No Listeners Found. Registering new set ");
                    // The flag is set only after registration returns; if registration throws, the flag
                    // stays unset and the next call retries.
                    associateListenersAsync(connection);
                    if (session != null)
                    {
                    	session.setAttribute("JMXListeners", "TRUE");
                    }
                }
            }
        }

       
    }

    /**
     * Associate the listeners required for asynchronous operations.
     * Listeners are only associated once across multiple pages within the same session.
     */
    private static void associateListenersAsync(MBeanServerConnection connection)
            throws EMSystemException
    {
        NotificationFilterSupport filter;
        try
        {
        	// All async listeners filter on this session id, as read from the operations monitor,
        	// so they only handle this session's operations.
        	String sessionId = getSessionId(connection);
        	ObjectName opMonitor = getOperationsMonitorObjectName(connection);
    		// Start Operation
    		filter = new NotificationFilterSupport();
    		filter.enableType("AdminServer.Operation.Started");
            NotificationListener startListener = new StartListener(sessionId);
            connection.addNotificationListener(opMonitor, startListener, filter, null);
            System.out.println("Start Listener Started");

    		// Progress Operation
    		filter = new NotificationFilterSupport();
    		filter.enableType("AdminServer.Service.Operation.ProgressEvent");
    		NotificationListener progressListener = new ProgressListener(sessionId);
    		connection.addNotificationListener(opMonitor, progressListener, filter, null);
    		System.out.println("Progress Listener Started");

    		// Simple Notification
    		filter = new NotificationFilterSupport();
    		filter.enableType("AdminServer.Simple.Notification");
    		// Simple notifications use a ProgressListener, so they appear as progress text.
    		NotificationListener simpleListener = new ProgressListener(sessionId);
    		connection.addNotificationListener(opMonitor, simpleListener, filter, null);
    		System.out.println("Simple Listener Started");

    				
    		// Complete Operation
    		filter = new NotificationFilterSupport();
    		filter.enableType("AdminServer.Operation.Completed");
    		NotificationListener completeListener = new CompleteListener(sessionId);
    		connection.addNotificationListener(opMonitor, completeListener, filter, null);
    		System.out.println("Complete Listener Started");
    		
    		// Failure Operation
    		filter = new NotificationFilterSupport();
    		// If any registration throws, the listeners added before it stay attached while the
    		// error is wrapped.
    		filter.enableType("AdminServer.Operation.Failed");
    		NotificationListener failedListener = new FailedListener(sessionId);
    		connection.addNotificationListener(opMonitor, failedListener, filter, null);
    		System.out.println("Failed Listener Started");
    		
    		
        }
        catch (Exception e)
        {
        	LocalizedMessage conciseMesage = new LocalizedMessage(
                    "oracle.sysman.emas.sdk.progress.rsc.ProgressRegionMsg",
                    "LISTENER_INIT_ERR");
        	throw new EMSystemException(MessageType.ERROR, conciseMesage, null, e);
        }
    }

    /**
     * SetupSync is needed for the synchronous mode of updating the progress region.
     * A new listener for the given message store is registered onto the JMX connection
     * with the shared filter.
     *
     * @param messageStoreId
     */
    public static MasProgressNotificationListener setupSync(MBeanServerConnection connection, String messageStoreId)
    	throws EMSystemException
    {
        return associateListenersSync(connection, messageStoreId);
    }

    /**
     * Associate the listeners required for synchronous operations.
     * In the "synchronous" mode a new listener is always associated; it is dissociated again through removeListener.
     */
    private static MasProgressNotificationListener associateListenersSync(MBeanServerConnection connection, String messageStoreId)
            throws EMSystemException
    {
        try
        {
            synchronized (ListenerManager.class)
            {
                if (filter == null)
                {
                	NotificationFilterSupport f = new NotificationFilterSupport();
                	f.enableType("AdminServer.Operation.Started");
                	f.enableType("AdminServer.Service.Operation.ProgressEvent");
                	f.enableType("AdminServer.Simple.Notification");
                	f.enableType("AdminServer.Operation.Completed");
                	f.enableType("AdminServer.Operation.Failed");
                	filter = f;
                }
            }

            // A fresh listener on every call; the caller must pass it to removeListener or it
            // stays attached to the connection.
            MasProgressNotificationListener listener = new MasProgressNotificationListener(messageStoreId);
            connection.addNotificationListener(getOperationsMonitorObjectName(connection), listener, filter, null);
            return listener;
        }
        catch (Exception e)
        {
        	LocalizedMessage conciseMesage = new LocalizedMessage(
                    "oracle.sysman.emas.sdk.progress.rsc.ProgressRegionMsg",
                    "LISTENER_INIT_ERR");
        	throw new EMSystemException(MessageType.ERROR, conciseMesage, null, e);
        }
    }

    private static String getSessionId(MBeanServerConnection connection) throws Exception
    {
    	Object o = JMXUtil.invokeOperation(connection, getOperationsMonitorObjectName(connection), "getSessionParameter",
				new String[] { "sessionId" }, new String[] { String.class.getName() });
        // Throws NullPointerException if the operation returns null.
        return o.toString();
    }

    /* Uninstalls the listener from the MBean server */
    public static void removeListener(MBeanServerConnection connection,
            MasProgressNotificationListener listener)  throws Exception
    {
        // A null listener is skipped, so calling this after a failed setup is harmless.
        if (listener != null)
        {
            connection.removeNotificationListener(getOperationsMonitorObjectName(connection), listener);
        }
    }
    
    /**
     * Builds the name "<admin server domain>:name=OperationsMonitor"; malformed domain text makes
     * the ObjectName constructor throw.
     */
    public static ObjectName getOperationsMonitorObjectName(MBeanServerConnection masConn) throws Exception {
    	// OperationsMonitor MBean in the admin server's domain
    	String opMonitor = PrettyNamesApi.getAdminServer(masConn) + ":name=OperationsMonitor";
		return new ObjectName(opMonitor);
	}
}
