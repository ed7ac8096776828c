package oracle.sysman.emSDK.core.paf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emdrep.paf.ProcedureManagerImpl;

/**
 * <p>Represents a singleton representing the whole Procedure Engine. It provides the
 * following capabilities:
 * <p>1. Managing procedure definitions and their execution including Job Scheduler
 * and queuing mechanism.
 * <p>2. Managing {@link Target} instances
 * <p>3. Providing access to the {@link CacheManager}
 *
 * <p> Interfaces/Classes of interest include {@link Procedure}, {@link Step},
 * {@link PAFContext}, {@link RuntimeData}, {@link ExecutionContext}
 *
 * Use instance() to get an instance of this class.
 * @deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class ProcedureManager {

	/**
	 * <p>Constant representing the SCHEDULED status.
	 */
	public static final int STATUS_SCHEDULED = 0;
	/**
	 * <p>Constant representing the RUNNING status.
	 */
	public static final int STATUS_RUNNING = 1;
	/**
	 * <p>Constant representing the ACTION REQUIRED status.
	 */
	public static final int STATUS_ACTION_REQUIRED = 2;
	/**
	 * <p>Constant representing the PAUSED status.
	 */
	public static final int STATUS_PAUSED = 3;
	/**
	 * <p>Constant representing the FAILED status.
	 */
	public static final int STATUS_FAILED = 4;
	/**
	 * <p>Constant representing the COMPLETED status.
	 */
	public static final int STATUS_COMPLETED = 5;
	/**
	 * <p>Constant representing the ABORTED status.
	 */
	public static final int STATUS_ABORTED = 6;
	/**
	 * <p>Constant representing the SKIPPED status.
	 */
	public static final int STATUS_SKIPPED = 7;

	/**
	 * <p>Constant representing the SAVED status.
	 */
	public static final int STATUS_SAVED = 8;

	/**
	 * <p>Static Instance variable.
	 */
	public static final ProcedureManager s_instance = new ProcedureManager();
	/**
	 * <p>Instance of ProcedureManagerImpl.
	 */
	private ProcedureManagerImpl m_bwInstance;

	/**
	 * @return the instance of this class.
	 */
	public static ProcedureManager instance() {
	  // The single instance is built eagerly when the class loads, so every caller shares one
	  // object and one backing implementation.
	  return s_instance;
	}

	/**
	 * <p>Private constructor. We need to make the class initialization private to
	 * prevent any of its derived classes from being instantiated.
	 */
	private ProcedureManager()
	{
	  // All work is forwarded to the implementation singleton. This class holds no state of its
	  // own beyond that reference.
	  m_bwInstance = ProcedureManagerImpl.instance();
	}

	/**
	 * <p>Sets the {@link PAFContext PAFContext} of the procedure.
     *
	 * @param ctx the PAFContext
	 */
	public void setPAFContext (PAFContext ctx) {
		// The context is stored in the shared implementation, so it affects every caller that uses
		// this singleton.
		m_bwInstance.setPAFContext(ctx);
	}

	/**
	 * <p>This method sets a <code>PAFContext</code> based upon a
	 * <code>Connection</code> and a usernmae.
     *
	 * @param conn  a <code>Connection</code> object.
	 * @param username the user making the request
	 */
	public void setPAFContext(Connection conn, String username) {
	    // Builds a context from the connection and user name inside the implementation. No cache
	    // manager is involved in this overload.
	    m_bwInstance.setPAFContext(conn, username);
	}

	/**
	 * <p>This method sets a <code>PAFContext</code> based upon a
	 * <code>Connection</code> and a username and a <code>CacheManager</code>.
     *
	 * @param conn a <code>Connection</code> object.
	 * @param username the user making the request
	 * @param cacheMgr a <code>CacheManager</code> object.
	 * @deprecated
	 */
	public void setPAFContext(Connection conn, String username, CacheManager cacheMgr) {
	    m_bwInstance.setPAFContext(conn, username, cacheMgr);
	}

	/**
	 * <p>Gets the {@link PAFContext} of the procedure..
     *
	 * @return the PAFContext instance
	 */
	 public PAFContext getPAFContext () {
	    // Returns whatever context was last set on the shared implementation.
	    return m_bwInstance.getPAFContext();
	 }

	/**
	 * <p>Creates and gets the initialized instance of {@link SimpleMap}.
     *
	 * @return the initialized SimpleMap instance
	 */
	 public SimpleMap createSimpleMap () {
	    // Use this factory to create maps, rather than building them directly, so they match the
	    // implementation's own type.
	    return m_bwInstance.createSimpleMap();
	 }

	/**
	 * <p>Creates and gets the initialized instance of {@link RuntimeData}.
     *
	 * @return the initialized RuntimeData instance
	 */
	 public RuntimeData createRuntimeData () {
	    // RuntimeData instances are meant to come from here, as the RuntimeData type documentation
	    // requires.
	    return m_bwInstance.createRuntimeData();
	 }

	/**
	 * <p>Creates and gets the initialized instance of {@link TargetList}.
     *
	 * @param def the TargetListDef the list is created for
	 * @return the initialized TargetList instance
	 */
	 public TargetList createTargetList (TargetListDef def) {
	    // The new list is created for the given definition, which determines the targets it
	    // describes.
	    return m_bwInstance.createTargetList(def);
	 }

	/**
	 * <p>Creates and gets the initialized instance of {@link Target}.
     *
	 * @return the initialized Target instance
	 */
	 public Target createTarget () {
	    return m_bwInstance.createTarget();
	 }

	/**
	 * <p>Retrieves the procedure definition based on the supplied procedure GUID.
     *
	 * @param guid the procedure GUID
     *
	 * @return the procedure
     *
	 * @throws SQLException when there are issues with retrieving the procedure definition
	 */
	 public Procedure getProcedure (String guid) throws SQLException {
	    // Looks the definition up in the repository by its exact GUID. Database failures surface
	    // as SQLException.
	    return m_bwInstance.getProcedure(guid);
	 }

	/**
	 * @return a procedure type given a procedure name.
	 * @param appName the application namespace.
	 * @throws SQLException when there are issues with accessing the repository
	 */
	 public ProcedureType getProcedureType(String appName) throws SQLException {
	    return m_bwInstance.getProcedureType(appName);
	 }

	/**
	 * @return the latest version of the procedure in the system.
	 * Returns null if no matching procedure was found.
	 * @param baseGUID procedure Base GUID to find. Cannot be null.
	 * @throws SQLException when there are issues with accessing the repository.
	 */
	 public Procedure getLatestProcedureWithBaseGUID(String baseGUID) throws SQLException {
	    // Searches across versions that share the base GUID and returns the newest one. Returns
	    // null when no procedure matches.
	    return m_bwInstance.getLatestProcedureWithBaseGUID(baseGUID);
	 }

	/**
	 * @return the latest version of the procedure in the system.
	 * This version only supports procedures within this consoles app-context.
	 * Other procedures are invalid to this context and filtered out of the result
	 * set, even if they actually have GUID values that exist within this context.
	 * @param guid procedure GUID or BaseGUID to find. Cannot be null
	 * @throws SQLException when there are issues with accessing the repository
	 */
	  public Procedure getLatestProcedure (String guid) throws SQLException {
	    // Accepts either a GUID or a base GUID. Procedures outside this console's application
	    // context are filtered out.
	    return m_bwInstance.getLatestProcedure(guid);
	 }

	/**
	 * <p>Triggers the running of a procedure based on the procedure guid, schedule,
	 * and {@link RuntimeData}. A dummy instance name is generated by appending the
	 * system date & time stamp.
     *
	 * @param guid the procedure GUID
	 * @param sch the schedule at which the procedure has to be run
	 * @param data the RuntimeData required for procedure execution
     *
	 * @return the execution GUID
	 */
	 public String submitProcedure (String guid, Schedule sch, RuntimeData data) {
	    // No instance name is given here, so the implementation generates one from the current
	    // date and time.
	    return m_bwInstance.submitProcedure(guid, sch, data);
	 }
    
    /**
     * Updates the grant list of the given instance.
     * @param instanceGuid the execution GUID
     * @param privilegeList the privilege list
     * @param hReq HttpServletRequest object
     * 
     */
    public void updateGrantListForInstance(String instanceGuid,
            Iterator privilegeList, HttpServletRequest hReq)
            throws PAFException {
        // Replaces the grant list of an already submitted instance. The request supplies the
        // caller context for the update.
        m_bwInstance.updateGrantListForInstance(instanceGuid, privilegeList,
                hReq);
    }

	/**
	 * <p>Triggers the running of a procedure based on the procedure GUID, schedule,
	 * and {@link RuntimeData}. A dummy instance name is generated by appending the
	 * system date & time stamp.
     *
	 * @param guid the procedure GUID
	 * @param instanceName Instance name to use for this instance
	 * @param sch the schedule at which the procedure has to be run
	 * @param data the RuntimeData required for procedure execution
     *
	 * @return the execution GUID
	 */
	 public String submitProcedure (String guid, String instanceName, Schedule sch, RuntimeData data) {
	    // The caller-supplied instance name is used instead of a generated one.
	    return m_bwInstance.submitProcedure(guid, instanceName, sch, data);
	 }

	/**
	 * <p>Encrypts any necessary data.
     *
	 * @param proc the procedure in consideration
	 * @param data the data that should not be stored in the clear
	 */
	 public void encryptAll(Procedure proc, RuntimeData data) {
	    // Call this before persisting or submitting the data, so that values needing protection
	    // are not stored in plain text.
	    m_bwInstance.encryptAll(proc, data);
	 }

	/**
	 * @deprecated
	 */
	  public String submitProcedure (String guid, Schedule sch, RuntimeData data, HttpServletRequest hReq) throws PAFException {
	    // Delegates with a null instance name and then a null parent instance GUID, ending in the
	    // full seven-argument overload.
	    return submitProcedure(guid, (String)null, sch, data, hReq);
	  }

	/**
	 * @deprecated 
     */
	  public String submitProcedure (String guid, Schedule sch, RuntimeData data, HttpServletRequest hReq, String instGuid) throws PAFException {
	    // Only the instance name defaults to null here; the parent instance GUID is passed on
	    // unchanged.
	    return submitProcedure(guid, (String)null, sch, data, hReq, instGuid);
	  }

	/**
	 * @deprecated
	 */
	  public String submitProcedure (String guid, String instanceName, Schedule sch, RuntimeData data, HttpServletRequest hReq) throws PAFException {
	    // The parent instance GUID defaults to null, which means the run is not tied to an
	    // instance from another application.
	    return submitProcedure(guid, instanceName, sch, data, hReq, null);
	  }

	/**
	 * <p>Determines whether all the required payloads for an event type are present.
     *
	 * @param compUrnString the component URN string
     *
	 * @return whether required payloads are present
	 */
	 public boolean isRequiredPayloadMissing(String compUrnString){
	    // Despite the method name, the result reports whether the payloads required for the event
	    // type are present.
	    return m_bwInstance.isRequiredPayloadMissing(compUrnString);
	 }

	/**
	 * <p>Triggers the running of a procedure based on the procedure guid, schedule,
	 * and {@link RuntimeData}. A dummy instance name is generated by appending the
	 * system date & time stamp.
     *
	 * @param guid the procedure GUID
	 * @param instanceName Instance name to use for this instance
	 * @param sch the schedule at which the procedure has to be run
	 * @param data the RuntimeData required for procedure execution
	 * @param req HttpServletRequest
	 * @param instGuid		-The guid of an instance run from a more base application (e.g.
	 * datalife procedure suspending an EM procedure, so DL is the more base
	 * application)
     *
	 * @return the execution GUID
     *
	 * @throws PAFException when there are issues with the submission of a procedure
	 * 
	 * @deprecated
	 */
	 public String submitProcedure (String guid, String instanceName, Schedule sch, RuntimeData data, HttpServletRequest req, String instGuid) throws PAFException {
         // A null privilege list means no grant list is supplied by the UI.
         return submitProcedure(guid, instanceName, sch, data, req, instGuid, null);
     }

	 /**
     * <p>Triggers the running of a procedure based on the procedure guid, schedule,
     * and{@link RuntimeData}. A dummy instance name is generated by appending the system
     * date & time stamp.
     * 
     * @param guid the procedure GUID
     * @param instanceName Instance name to use for this instance
     * @param sch the schedule at which the procedure has to be run
     * @param data the RuntimeData required for procedure execution
     * @param req HttpServletRequest
     * @param instGuid The guid of an instance run from a more base application (e.g.
     * datalife procedure suspending an EM procedure, so DL is the more base
     * application)
     * @param privilegeList UI passed privilegeList
     * 
     * @return the execution GUID
     * 
     * @throws PAFException when there are issues with the submission of a procedure
     */
     public String submitProcedure(String guid, String instanceName,
             Schedule sch, RuntimeData data, HttpServletRequest req,
             String instGuid, Iterator privilegeList) throws PAFException {
         // Every submitProcedure overload that takes a request ends here. Only this path forwards
         // the privilege list.
         return m_bwInstance.submitProcedure(guid, instanceName, sch, data,
                 req, instGuid, privilegeList);
     }

	/**
	 * <p>Persists the supplied {@link RuntimeData} in the repository.
     *
	 * @param procedureGUID the procedure GUID in consideration
	 * @param data the RuntimeData to be persisted
     *
	 * @return the execution GUID of the instance
	 */
	 public String saveRuntimeData (String procedureGUID, RuntimeData data) {
	    // Defaults the instance name and the parent instance GUID to null. All saveRuntimeData
	    // overloads end in the four-argument form.
	    return saveRuntimeData(procedureGUID, null, data, null);
	 }

	/**
	 * <p>Persists the supplied {@link RuntimeData} in the repository.
     *
	 * @param procedureGUID the procedure GUID
	 * @param data the RuntimeData to be persisted
	 * @param instGuid The guid of an instance run from a more base application (e.g.
	 * datalife procedure suspending an EM procedure, so DL is the more base
	 * application)
     * 
	 * @return the execution GUID of the instance
	 */
	 public String saveRuntimeData (String procedureGUID, RuntimeData data, String instGuid) {
	    // Only the instance name defaults to null here; the parent instance GUID is kept.
	    return saveRuntimeData(procedureGUID, null, data, instGuid);
	 }

	/**
	 * <p>Persists the supplied {@link RuntimeData} in the repository.
     *
	 * @param procedureGUID the procedure GUID
	 * @param instanceName Instance name to assign to this instance
	 * @param data the RuntimeData to be persisted
     *
	 * @return the execution GUID
	 */
	 public String saveRuntimeData (String procedureGUID, String instanceName, RuntimeData data) {
	    // Only the parent instance GUID defaults to null here.
	    return saveRuntimeData(procedureGUID, instanceName, data, null);
	 }

	/**
	 * <p>Persists the supplied {@link RuntimeData} in the repository.
     *
	 * @param procedureGUID the procedure GUID
	 * @param instanceName Instance name to assign to this instance
	 * @param data the RuntimeData to be persisted
	 * @param instGUID The guid of an instance run from a more base application (e.g.
	 * datalife procedure suspending an EM procedure, so DL is the more base
	 * application)
     *
	 * @return the execution GUID
	 */
	 public String saveRuntimeData (String procedureGUID, String instanceName, RuntimeData data, String instGUID) {
	    // Returns the execution GUID that getRuntimeData later accepts to read the saved data
	    // back.
	    return m_bwInstance.saveRuntimeData(procedureGUID, instanceName, data, instGUID);
	 }

	/**
	 * <p>Returns the RuntimeData that was created by calling saveRuntimeData before or
	 * null if a matching instance not found.
     *
	 * @param guid the procedure GUID in consideration
     *
	 * @return the RuntimeData representing the saved runtime data
	 */
	 public RuntimeData getRuntimeData (String guid) {
	    // Returns null when no saved instance matches the GUID.
	    return m_bwInstance.getRuntimeData(guid);
	 }

	/**
	 * <p>Retrieves information about a procedure instance based on the given instance GUID.
     *
	 * @param instanceGUID the instance GUID
     *
	 * @return the information of the procedure instance associated with the given GUID
     *
	 * @throws SQLException when there are issues with retrieving information about the procedure instance
	 */
	 public ProcedureInstanceInfo getProcedureInfo (String instanceGUID) throws SQLException{
	    // Looks up a submitted instance by its instance GUID, not by a procedure GUID.
	    return m_bwInstance.getProcedureInfo(instanceGUID);
	 }

	/**
	 * <p>Retrieves the list of running procedure instances.
     *
	 * @param status the procedure status to retrieve running procedure instances for
     *
	 * @return the mapping of <i>GUID</i> and <i>name</i> of running procedures
     *
	 * @throws SQLException when there are issues with retrieving the instance flag
	 */
	 public Iterator getProcedureInstanceInfo (StatusCode status) throws SQLException {
	    // A null procedure type leaves results unfiltered by type, so only the status narrows
	    // them.
	    return getProcedureInstanceInfo(status, null);
	 }

	/**
	 * <p>Retrieves the list of running procedure instances.
     *
	 * @param pType the procedure type to retrieve running procedure instances for
     *
	 * @return the mapping of <i>GUID</i> and <i>name</i> of running procedures
     *
	 * @throws SQLException when there are issues with retrieving the instance flag
	 */
	 public Iterator getProcedureInstanceInfo (ProcedureType pType) throws SQLException {
	    // A null status leaves results unfiltered by status, so only the procedure type narrows
	    // them.
	    return getProcedureInstanceInfo(null, pType);
	 }

	/**
	 * <p>Retrieves the list of running procedure instances.
     *
	 * @param status the procedure status to retrieve running procedure instances for
	 * @param pType the procedure type to retrieve running procedure instances for
     *
	 * @return the mapping of <i>GUID</i> and <i>name</i> of running procedures
     *
	 * @throws SQLException when there are issues with retrieving the instance flag
	 */
	 public Iterator getProcedureInstanceInfo (StatusCode status, ProcedureType pType) throws SQLException {
	    // Either filter may be null; both single-filter overloads pass null for the filter they do
	    // not take.
	    return m_bwInstance.getProcedureInstanceInfo(status, pType);
	 }

	/**
	 * <p>Updates the procedure schedule information.
     *
	 * @param instanceGUID the procedure instance GUID in consideration
	 * @param sch the new schedule information
     *
	 * @throws SQLException when there are issues with updating the schedule information
     *
	 * @return the updated instance GUID
	 */
	 public String updateJobSchedule (String instanceGUID, Schedule sch) throws SQLException {
	    // Reschedules an existing instance and returns the instance GUID after the update.
	    return m_bwInstance.updateJobSchedule(instanceGUID, sch);
	 }

	/**
	 * @return whether instance GUID is valid.
	 * @param instanceGUID the procedure instance GUID in consideration
     *
	 * @throws SQLException when there are issues with retrieving the instance flag.
	 */
	 public boolean isInstanceValid (String instanceGUID) throws SQLException {
	    // Checks the repository for this instance; lookup failures surface as SQLException.
	    return m_bwInstance.isInstanceValid(instanceGUID);
	 }

	/**
	 * @return whether procedure instance has been scheduled.
	 * @param instanceGUID the procedure instance GUID in consideration
     *
	 * @throws SQLException when there are issues with retrieving the instance flag.
	 */
	 public boolean isInstanceScheduled (String instanceGUID) throws SQLException {
	    // Reports the instance's scheduled flag as read from the repository.
	    return m_bwInstance.isInstanceScheduled(instanceGUID);
	 }

	/**
	 * @return the procedure instance status.
	 * @param instanceGUID the procedure instance GUID in consideration
	 * @throws SQLException when there are issues with retrieving the instance status.
	 */
	 public StatusCode getInstanceStatus (String instanceGUID) throws SQLException {
	    // Returns the job scheduler's status code, not one of the STATUS_ integer constants.
	    return m_bwInstance.getInstanceStatus(instanceGUID);
	 }

	/**
	 * <p>Stops the specified instance if possible.
     *
	 * @param instanceGUID the procedure instance GUID in consideration
	 * @param user the userName of the user requesting the stop
     *
	 * @return whether the attempt to stop was successful
     *
	 * @throws SQLException when there are issues with stopping the instance
	 */
	 public boolean stopInstance (String instanceGUID, String user) throws SQLException {
	    // A false result means the stop was not possible; it does not mean an error occurred. The
	    // user name identifies who made the request.
	    return m_bwInstance.stopInstance(instanceGUID, user);
	 }

	/**
	 * <p>Suspends the specified instance if possible.
     *
	 * @param instanceGUID the procedure instance GUID in consideration
	 * @param user the userName of the user requesting the suspend
     *
	 * @return whether the attempt to suspend was successful
     *
	 * @throws SQLException when there are issues with suspending the instance
	 */
	 public boolean suspendInstance (String instanceGUID, String user) throws SQLException {
	    // As with stop, false means the instance could not be suspended in its current state.
	    return m_bwInstance.suspendInstance(instanceGUID, user);
	 }

	/**
	 * <p>Resumes the specified instance if possible.
     *
	 * @param instanceGUID the procedure instance GUID in consideration
	 * @param user the userName of the user requesting the resume
     *
	 * @return whether the attempt to resume was successful
     *
	 * @throws SQLException when there are issues with resuming the instance
	 */
	 public boolean resumeInstance (String instanceGUID, String user) throws SQLException {
	    // False means the instance could not be resumed.
	    return m_bwInstance.resumeInstance(instanceGUID, user);
	 }

	/**
	 * <p>Retries the specified instance if possible.
     *
	 * @param instanceGUID the procedure instance GUID in consideration
	 * @param user the userName of the user requesting the retry
     *
	 * @return whether the attempt to retry was successful
     *
	 * @throws SQLException when there are issues with retrying the instance
	 */
	 public boolean retryInstance (String instanceGUID, String user) throws SQLException {
	    // False means the instance could not be retried.
	    return m_bwInstance.retryInstance(instanceGUID, user);
	 }

	  /**
	   * <p>Returns list of procedure objects based on the procedure type. If the type is
	   * null, then it returns objects for all procedure types.
       *
	   * @param type the procedure type
	   * @param createdBy the creator of the procedures
	   * @param searchString the search string
	   * @param deleted the deleted flag
	   * @param request Http servlet request this operation is servicing
       *
	   * @return the list of procedure
       *
	   * @throws SQLException when there are issues with accessing the repository
	   * @deprecated 
	   */
	 public Vector getProcedureInfoList (ProcedureType type, String createdBy, String searchString, Boolean deleted, HttpServletRequest request) throws SQLException {
	    // A null type returns procedures of every type.
	    return m_bwInstance.getProcedureInfoList(type, createdBy, searchString, deleted, request);
	 }

	  /**
	   * <p>Returns a list of procedure objects based on the procedure type.
	   * 
	   * @param type Procedure Type.
	   * @param subtype Procedure SubType
	   * @param createdBy the creator of the procedures
	   * @param searchString the search string
	   * @param deleted the deleted flag
	   * @param request Http servlet request this operation is servicing
	   *
	   * @return Vector
	   * @throws SQLException when there are issues with accessing the repository
	   * @deprecated 
	   */
	  public Vector getProcedureInfoList (ProcedureType type, String subtype, String createdBy, String searchString, Boolean deleted, HttpServletRequest request) throws SQLException {
	    // Same as the five-argument form, but the results are also narrowed by procedure subtype.
	    return m_bwInstance.getProcedureInfoList(type, subtype, createdBy, searchString, deleted, request);
	  }

	/**
	 * Returns the localized string contained within the bundle for the input key
	 * in the specified locale. If the specified locale is not available, it will
	 * fall back to the available one.
     *
	 * @param locale Locale
	 * @param bundle_name resource's bundle name
	 * @param resourceId the resource key
	 * @param retkey the return-key flag
	 * @param args the message arguments
	 *
	 * @return String Localized response string
	 */
	 public String getResourceString(Locale locale, String bundle_name, String resourceId, boolean retkey, String[] args){
		// Falls back to an available locale when the requested one is missing. The retkey flag
		// controls what is returned when the key is not found.
		return m_bwInstance.getResourceString(locale, bundle_name, resourceId, retkey, args);
	 }

    /**
     * <p>Recalculate the procedure credentials
     *
     * @param procedure the procedure
     * @param runtime runtime data
     * @throws PAFException when there are issues recalculating credentials
     *
     */
    public void recalculateCredentials (Procedure procedure,RuntimeData runtime) throws PAFException{
        // Recomputes the procedure's credentials from the given runtime data. Failures surface as
        // PAFException.
        m_bwInstance.recalculateCredentials(procedure, runtime);
    }
}
