/*
 * Registers, once per HTTP session and farm, a set of JMX notification listeners on the admin
 * server's operations monitor MBean, so that operation start, progress, completion and failure
 * events reach the shared MessageStore. setup reads the current JSF request's session and builds a
 * key from the farm's canonical object name. It checks a flag stored under that key, and only when
 * the flag is absent does it call associateListeners under a class-wide lock and then store the
 * flag. associateListeners first asks the monitor MBean for a session id, then gives that id to
 * every listener so each one keeps only notifications carrying it. Any failure during registration
 * surfaces as an EMSystemException.
 */
package oracle.sysman.emas.sdk.progress.async;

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
import oracle.sysman.emas.sdk.model.mas.MasUtils;

public class AsyncManager {
	public static void setup(MBeanServerConnection aConnection) throws EMSystemException {
		FacesContext             facesContext  = FacesContext.getCurrentInstance();
		HttpServletRequest       request       = null;
		HttpSession              session       = null;
		
		String listenerFlag = null;

		ObjectName farmName = MasUtils.getFarmObjectName(aConnection);
		// The key includes the farm's canonical name, so one session working with two farms keeps
		// a separate flag, and a separate listener set, for each farm.
		String listenerSessionKey = "JMXListeners" + farmName.getCanonicalName();

		// A null FacesContext, a missing request or any other failure here is caught and leaves
		// listenerFlag null instead of aborting; getSession(true) creates a session when none
		// exists yet.
		try {	
			request  = (HttpServletRequest) facesContext.getExternalContext().getRequest();
			session  = request.getSession(true);

			listenerFlag = (String) session.getAttribute(listenerSessionKey);
		} catch (Exception e) {
			System.out.println("Session NOT Found!");
			listenerFlag = null;
		}

		System.out.println("**** Listeners : " + listenerFlag);

		// With no session the flag is never stored, so every call without one registers another
		// full set of listeners.
		// The flag is checked again under a lock, so two requests of one session register one set.
		if (listenerFlag == null) {
			synchronized (AsyncManager.class) {
				if (session == null || session.getAttribute(listenerSessionKey) == null) {
					System.out.println("No Listeners Found. Registering new set ");
					associateListeners(aConnection);
					if (session != null) {
					  // The flag is stored only after associateListeners returns normally; if
					  // registration throws, no flag is set and the next call attempts the whole
					  // registration again.
					  session.setAttribute(listenerSessionKey, "TRUE");
					}
				}
			}
		}
	}

	/**
	 * Adds five listeners to the same MBean, each behind a filter that enables exactly one
	 * notification type. ProgressListener is registered twice, once for progress events and once
	 * for simple notifications, so both types get the same handling. Any exception, including one
	 * from getSessionId, is wrapped in EMSystemException with the LISTENER_INIT_ERR message;
	 * listeners added before the failure are not removed here.
	 */
	private static void associateListeners(MBeanServerConnection aConnection) throws EMSystemException {
		try {
			// The id is fetched once and shared by every listener below, so they all filter on the
			// same value.
			String sessionId = AsyncManager.getSessionId(aConnection);

			ObjectName opMonitor = new ObjectName("OracleAS_Admin_Server:name=OperationsMonitor");
			
			NotificationFilterSupport startFilter = new NotificationFilterSupport();
	        startFilter.enableType("AdminServer.Operation.Started");
	        
	        NotificationListener startListener = new StartListener(sessionId);
	        
	        // The handback is null; none of the listener classes reads it.
	        aConnection.addNotificationListener(opMonitor, startListener, startFilter, null);
	        System.out.println("Start Listener Started");

	        NotificationFilterSupport progressFilter = new NotificationFilterSupport();
	        progressFilter.enableType("AdminServer.Service.Operation.ProgressEvent");
	        
	        NotificationListener progressListener = new ProgressListener(sessionId);
	        
	        aConnection.addNotificationListener(opMonitor, progressListener, progressFilter, null);
	        System.out.println("Progress Listener Started");

	        NotificationFilterSupport simpleFilter = new NotificationFilterSupport();
	        simpleFilter.enableType("AdminServer.Simple.Notification");
	        
	        NotificationListener simpleListener = new ProgressListener(sessionId);
	        
	        aConnection.addNotificationListener(opMonitor, simpleListener, simpleFilter, null);
	        System.out.println("Simple Listener Started");

	        NotificationFilterSupport completeFilter = new NotificationFilterSupport();
	        completeFilter.enableType("AdminServer.Operation.Completed");
	        
	        NotificationListener completeListener = new CompleteListener(sessionId);
	        
	        aConnection.addNotificationListener(opMonitor, completeListener, completeFilter, null);
	        System.out.println("Complete Listener Started");

	        NotificationFilterSupport failedFilter = new NotificationFilterSupport();
	        failedFilter.enableType("AdminServer.Operation.Failed");
	        
	        NotificationListener failedListener = new FailedListener(sessionId);
	        
	        aConnection.addNotificationListener(opMonitor, failedListener, failedFilter, null);
	        System.out.println("Failed Listener Started");
		} catch (Exception e) {
			LocalizedMessage conciseMesage = new LocalizedMessage("oracle.sysman.emas.sdk.progress.rsc.ProgressRegionMsg", "LISTENER_INIT_ERR");
			throw new EMSystemException(MessageType.ERROR, conciseMesage, null, e);
		}
	}
	
	/**
	 * Invokes the monitor's getSessionParameter operation with the single String argument
	 * "sessionId" and returns the result's toString; a null result throws NullPointerException,
	 * which associateListeners wraps in EMSystemException.
	 */
	private static String getSessionId(MBeanServerConnection aConnection) throws Exception {
		ObjectName opMonitor = new ObjectName("OracleAS_Admin_Server:name=OperationsMonitor");
		
		Object o = JMXUtil.invokeOperation(aConnection, opMonitor, "getSessionParameter", new String[]{"sessionId"}, 
                new String[]{"java.lang.String"});
		
		return o.toString();
	}


}
