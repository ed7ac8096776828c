/*
 * Holds per-HTTP-session state: an ordered list of ecids and a set of service/operation keys,
 * stored as "service_operation" with "*" as the wildcard operation. getECIDStoreInst creates one
 * store per session, keeps it under the session attribute "ECIDSTORE", and attaches start,
 * progress and complete listeners to the OperationsMonitor MBean only at that first creation. It
 * must run inside a JSF request, because it gets the session from the current FacesContext.
 */
package oracle.sysman.emas.sdk.progress.listener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ECIDStore
{
	/**
	 * Kept in insertion order so getLastEcid returns the most recently added ecid; duplicates are
	 * allowed.
	 */
	private LinkedList<String> ecidList = new LinkedList<String>();
	
	/**
	 * A list, not a set: registering the same key twice stores it twice, and each deregister
	 * removes only one copy.
	 */
	private List<String> operationList = new ArrayList<String>(); 
	
	private NotificationListener startListener;
	private NotificationListener ProgressListener;
	private NotificationListener completeListener;
	
	private ECIDStore()
	{
		
	}
	
	/**
	 * Synchronized on the class so two concurrent requests cannot both find no store, create one
	 * each, and register listeners twice.
	 */
	public static synchronized ECIDStore getECIDStoreInst(MBeanServerConnection connection) throws Exception
	{
		ECIDStore ecidStore;
		
		FacesContext context          = FacesContext.getCurrentInstance();
		HttpServletRequest request    = (HttpServletRequest)context.getExternalContext().getRequest(); 
		  
		HttpSession session    = request.getSession();
		ecidStore =  (ECIDStore) session.getAttribute("ECIDSTORE");
		
		if( ecidStore== null)
		{
			ecidStore = new ECIDStore();
			session.setAttribute("ECIDSTORE", ecidStore);
			// Listeners are attached only when the store is new, so later calls in the same
			// session add none. The attribute is set before this call, so if it throws, the
			// session still holds a store with no listeners.
			ecidStore.associateListeners(connection);
		}
		
		return ecidStore;
	}
	
	
	public void addEcid(String ecid)
	{
		ecidList.add(ecid);
	}
	
	public void removeEcid(String ecid)
	{
		ecidList.remove(ecid);
	}

	public boolean ecidExists(String ecid)
	{
		return ecidList.contains(ecid);
	}
	
	public String getLastEcid()
	{
		// LinkedList.getLast throws NoSuchElementException when no ecid has been added.
		return ecidList.getLast();
	}
	
	public void registerOperation(String service, String operation)
	{
		System.out.println("Registering Operation "+ service + " - " +operation);
		// A null operation is stored as the wildcard, so registerOperation(s, null) is the same as
		// registerOperation(s).
		if(operation == null)
			operation = "*";
		
		operationList.add(service + "_" + operation);
	}
	
	public void registerOperation(String service)
	{
		registerOperation(service, "*");
	}
	
	public void deregisterOperation(String service, String operation)
	{
		System.out.println("Deregistering Operation "+ service + " - " +operation);
		if(operation == null)
			operation = "*";
		
		operationList.remove(service+"_"+operation);
	}
	
	public void deregisterOperation(String service)
	{
		deregisterOperation(service, "*");
	}
	
	public boolean lookupOperation(String service, String operation)
	{
		// A wildcard entry matches any operation of the service. For example,
		// registerOperation("svc") stores "svc_*", and lookupOperation("svc", "deploy") is then
		// true.
		if(operationList.contains(service+"_*"))
			return true;
		
		else return operationList.contains(service + "_" + operation);
	}
	
	public void associateListeners(MBeanServerConnection connection) throws Exception
	{
		NotificationFilterSupport filter;
		// Each listener gets its own filter that enables exactly one notification type, so each
		// handler receives only its own event kind.
		ObjectName opMonitor = ListenerManager.getOperationsMonitorObjectName(connection);
		// Start Operation
		filter = new NotificationFilterSupport();
		filter.enableType("AdminServer.Operation.Started");
		NotificationListener startListener = new StartListener("");
		connection.addNotificationListener(opMonitor, startListener, filter, null);
		System.out.println("Start Listener Started");

		// Progress Operation
		filter = new NotificationFilterSupport();
		filter.enableType("AdminServer.Service.Operation.ProgressEvent");
		NotificationListener progressListener = new ProgressListener("");
		connection.addNotificationListener(opMonitor, progressListener, filter, null);
		System.out.println("Progress Listener Started");
		
				
		// Complete Operation
		filter = new NotificationFilterSupport();
		filter.enableType("AdminServer.Operation.Completed");
		NotificationListener completeListener = new CompleteListener("");
		connection.addNotificationListener(opMonitor, completeListener, filter, null);
		System.out.println("Complete Listener Started");
	}
}
