/*
 * A per-session store, kept as the "ECIDSTORE" session attribute, that holds an ordered list of
 * ecids and a list of service/operation keys marking the operations to watch. getECIDStoreInst
 * creates the store on first use in a session and registers start, progress and completion
 * listeners on the operations monitor MBean. Each operation key is service + "_" + operation,
 * where "*" stands for every operation of a service, so lookupOperation accepts either a wildcard
 * entry or an exact entry.
 */
package oracle.sysman.emas.sdk.progress.async;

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

public class ECIDStore {
	/**
	 * Keeps insertion order and allows duplicates; getLastEcid returns the most recently added
	 * entry.
	 */
	private LinkedList<String> ecidList = new LinkedList<String>();  // Operation Id Store
	
	private List<String> operationList = new ArrayList<String>(); // List of Operations to monitor

	// Listeners
	private NotificationListener startListener;
    private NotificationListener ProgressListener;
    private NotificationListener completeListener;
    
	private ECIDStore() {
		
	}

	/**
	 * Static synchronized, so the check-and-create runs under the class lock for all sessions.
	 * getSession() creates a session when none exists. The store is put in the session before its
	 * listeners are added; if associateListeners throws, the store stays in the session, and later
	 * calls return it without retrying registration.
	 */
	public synchronized static ECIDStore getECIDStoreInst(MBeanServerConnection aConnection) throws Exception {
		FacesContext             facesContext  = FacesContext.getCurrentInstance();
		HttpServletRequest       request       = null;
		HttpSession              session       = null;

		request  = (HttpServletRequest) facesContext.getExternalContext().getRequest();
		session  = request.getSession();

		ECIDStore ecidStore = (ECIDStore)session.getAttribute("ECIDSTORE"); 
		if (ecidStore == null) {
			ecidStore = new ECIDStore();
			session.setAttribute("ECIDSTORE", ecidStore);
			ecidStore.associateListeners(aConnection);
		}

		return ecidStore;
	}
	
	public void addEcid(String aEcid) {
		// Duplicates are allowed; removeEcid drops only the first equal entry.
		ecidList.add(aEcid);
	}
	
	public void removeEcid(String aEcid) {
		ecidList.remove(aEcid);
	}
	
	public boolean ecidExists(String aEcid) {
		return ecidList.contains(aEcid);
	}
	
	public String getLastEcid() {
		// LinkedList.getLast throws NoSuchElementException when no ecid has been added.
		return ecidList.getLast();
	}
	
	// Operation List
	
	public void registerOperation(String aServiceName, String aOperation) {
		System.out.println("Registering Operation " + aServiceName + " - " + aOperation);

		if (aOperation == null) {
			aOperation = "*";
		}
		// Example: registerOperation("svcA", "start") stores "svcA_start", while a null operation
		// stores "svcA_*".
		operationList.add(aServiceName + "_" + aOperation);
	}

	public void registerOperation(String aServiceName) {
		registerOperation(aServiceName, "*");
	}

	public void deregisterOperation(String aServiceName, String aOperation) {
		System.out.println("Deregistering Operation " + aServiceName + " - " + aOperation);

		if (aOperation == null) {
			aOperation = "*";
		}
		// Removes only the first equal key, so an operation registered twice needs two
		// deregistrations.
		operationList.remove(aServiceName + "_" + aOperation);
	}

	public void deregisterOperation(String aServiceName) {
		deregisterOperation(aServiceName, "*");
	}

	/**
	 * Example: with "svcA_*" registered, lookupOperation("svcA", "stop") is true; with only
	 * "svcA_start" registered, it is true for "start" and false for "stop".
	 */
	public boolean lookupOperation(String aServiceName, String aOperation) {
		
		if (operationList.contains(aServiceName + "_*")) {
			return true;
		} else {
			return operationList.contains(aServiceName + "_" + aOperation);
		}
	}

	/**
	 * Registers start, progress and completion listeners on the monitor MBean, each behind a
	 * single-type filter with a null handback. Each listener is built with an empty session id,
	 * which it compares against every notification's sessionId. Exceptions propagate to the caller
	 * unwrapped.
	 */
	public void associateListeners(MBeanServerConnection aConnection) throws Exception {
		ObjectName opMonitor = new ObjectName("OracleAS_Admin_Server:name=OperationsMonitor");
		
		NotificationFilterSupport startFilter = new NotificationFilterSupport();
        startFilter.enableType("AdminServer.Operation.Started");
        
        NotificationListener startListener = new StartListener("");
        
        aConnection.addNotificationListener(opMonitor, startListener, startFilter, null);
        System.out.println("Start Listener Started");

        NotificationFilterSupport progressFilter = new NotificationFilterSupport();
        progressFilter.enableType("AdminServer.Service.Operation.ProgressEvent");
        
        NotificationListener progressListener = new ProgressListener("");
        
        aConnection.addNotificationListener(opMonitor, progressListener, progressFilter, null);
        System.out.println("Progress Listener Started");

        NotificationFilterSupport completeFilter = new NotificationFilterSupport();
        completeFilter.enableType("AdminServer.Operation.Completed");
        
        NotificationListener completeListener = new CompleteListener("");
        
        aConnection.addNotificationListener(opMonitor, completeListener, completeFilter, null);
        System.out.println("Complete Listener Started");

	}
}
