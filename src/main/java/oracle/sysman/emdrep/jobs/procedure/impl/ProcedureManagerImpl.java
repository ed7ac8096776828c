package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.InputStream;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.SwlibRefValue;
import oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.metadata.ValidationResults;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionArtifact;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emdrep.jobs.framework.annotation.JobLogger;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedure;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureConfigurationManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureExecutionManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureLifecycleManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureMetadataManager;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureUIManager;

/**
 * The entry point for plugin developers to leverage Procedure Automation Framework capabilties.
 *
 */
public class ProcedureManagerImpl implements IProcedureManager
{
	/**
	 * Procedure Metadata Manager
	 */
	private IProcedureMetadataManager m_procMetadataManager;

	/**
	 * Procedure Configuration Manager
	 */
	private IProcedureConfigurationManager m_procConfigurationManager;

	/**
	 * Procedure Execution Manager
	 */
	private IProcedureExecutionManager m_procExecutionManager;

	/**
	 * Procedure Lifecycle Manager
	 */
	private IProcedureLifecycleManager m_procLifecycleManager;

	/**
	 * Procedure UI Manager
	 */
	private IProcedureUIManager m_procUIManager;

	/**
	 * Single shared instance, created on first use by instance(); all delegating methods below
	 * read the manager fields of this one object.
	 */
	private static ProcedureManagerImpl s_instance;

	/**
	 * Private so that instance() is the only way to obtain a ProcedureManagerImpl.
	 */
	private ProcedureManagerImpl() {
	}

	/**
	 * Returns the shared instance, creating it on the first call. The returned object has no
	 * managers until setManagers has been called on it.
	 */
	public static ProcedureManagerImpl instance() {
		if (s_instance == null) {
			s_instance = new ProcedureManagerImpl();
		}

		return s_instance;
	}

	/**
	 * Initializes the managers
	 *
	 * @param procConfigurationManager ProcedureConfigurationManagerImpl instance
	 * @param procMetadataManager ProcedureMetadataManagerImpl instance
	 * @param procExecutionManager ProcedureExecutionManagerImpl instance
	 * @param procLifecycleManager ProcedureLifecycleManagerImpl instance
	 * @param procUIManager ProcedureUIManagerImpl instance
	 */
	public void setManagers(IProcedureConfigurationManager procConfigurationManager, IProcedureMetadataManager procMetadataManager,
			IProcedureExecutionManager procExecutionManager, IProcedureLifecycleManager procLifecycleManager,
			IProcedureUIManager procUIManager) {

		// Each delegating method reads exactly one of these fields, so every manager must be set
		// before any method that uses it is called. Until then the field is null and the call
		// fails on dereference. Any manager left null here disables only the methods that delegate
		// to it.
		m_procMetadataManager = procMetadataManager;
		m_procConfigurationManager = procConfigurationManager;
		m_procExecutionManager = procExecutionManager;
		m_procLifecycleManager = procLifecycleManager;
		m_procUIManager = procUIManager;
	}

	/**
	 * Sets the PAF Runtime Context. This method is expected to be called once per Thread for each request.
	 *
	 * @param ctx The PAFContext for the Thread.
	 */
	public void setPAFContext(PAFContext ctx) {
		// The context is held by PAFDepot rather than by this object, so the singleton itself
		// carries no per-request state; getPAFContext reads it back from the same place.
		PAFDepot.instance().setPAFContext(ctx);
	}

	/**
	 * Sets the PAF Runtime Context with the supplied repository connection and username.
	 * This method is expected to be called once per Thread for each request.
	 *
	 * @param conn The connection to the repository
	 * @param username The Enterprise Manager user to perform the action
	 */
	public void setPAFContext(Connection conn, String username) {
		// Same as the three-argument form with no CacheManager, so getCacheManager on the
		// resulting context returns null.
		setPAFContext(conn, username, null);
	}

	/**
	 * Sets the PAF Runtime Context with supplied repository connection, username and
	 * CacheManager. * This method is expected to be called once per Thread for each request.
	 *
	 * @param conn The connection to the repository
	 * @param username The Enterprise Manager user to perform the action
	 * @param cacheMgr The cache manager
	 */
	public void setPAFContext(Connection conn, String username, CacheManager cacheMgr) {
		// The HTTP request slot is always null here; a caller that needs getRequest on the context
		// must set it through setRequest on a DefaultPAFContext, or pass its own PAFContext.
		setPAFContext(new DefaultPAFContext(conn,username,cacheMgr,null));
	}

	/**
	 * This method is used for obtaining the PAFContext for the request.
	 *
	 * @return The PAFContext.
	 */
	public PAFContext getPAFContext() {
		// Returns whatever PAFDepot holds for the current caller; if setPAFContext was not called
		// first, this reflects PAFDepot's own behaviour for an unset context.
		return PAFDepot.instance().getPAFContext();
	}

	/**
	 * Create procedure configuration
	 *
	 * @param name String name of configuration
	 * @param proc Procedure procedure
	 * @return ProcedureConfiguration configuration
	 * @throws NamespaceException thrown if there is a configuration name collision
	 */
	@Override
	@JobLogger
	public ProcedureConfiguration createProcedureConfiguration(String name, Procedure  proc ) throws  NamespaceException {
		// Configuration creation and value factories delegate to the configuration manager; name
		// collisions surface as NamespaceException from there.
		return m_procConfigurationManager.createProcedureConfiguration(name, proc);
	}

	/**
	 * Create procedure configuration
	 *
	 * @param proc Procedure procedure
	 * @return ProcedureConfiguration configuration
	 * @throws NamespaceException thrown if there is a configuration name collision
	 */
	@Override
	@JobLogger
	public ProcedureConfiguration createProcedureConfiguration(Procedure proc) throws NamespaceException{
		return m_procConfigurationManager.createProcedureConfiguration(proc);
	}

	/**
	 * Create procedure configuration
	 *
	 * @param cdp Procedure configuration
	 * @return ProcedureConfiguration configuration
	 */
	@Override
	@JobLogger
	public ProcedureConfiguration createProcedureConfiguration(ProcedureConfiguration cdp) {
		return m_procConfigurationManager.createProcedureConfiguration(cdp);
	}

	/**
	 * Create a deep copy of the procedure/configuration
	 *
	 * @param cdp Procedure configuration
	 * @param useLatestProcedure true if config should reference latest version
	 * @return ProcedureConfiguration configuration
	 * @throws PAFException
	 */
	@Override
	@JobLogger
	public ProcedureConfiguration copyProcedureConfiguration(ProcedureConfiguration cdp, boolean useLatestProcedure) throws PAFException {
		// useLatestProcedure is passed through unchanged; whether the copy points at the newest
		// procedure version is decided by the configuration manager.
		return m_procConfigurationManager.copyProcedureConfiguration(cdp, useLatestProcedure);
	}

	/**
	 * Create procedure configuration
	 *
	 * @param exec procedure execution
	 * @return ProcedureConfiguration configuration
	 */
	@Override
	@JobLogger
	public ProcedureConfiguration createProcedureConfiguration(ProcedureExecution exec) {
		return m_procConfigurationManager.createProcedureConfiguration(exec);
	}

	/**
	 * Factory method for ScalarValue
	 *
	 * @return ScalarValue instance
	 */
	@Override
	@JobLogger
	public ScalarValue createScalarValue() {
		return m_procConfigurationManager.createScalarValue();
	}

	/**
	 * Factory method for ScalarValue
	 *
	 * @param value String for the parameters value
	 * @return ScalarValue instance 
	 */
	@Override
	@JobLogger
	public ScalarValue createScalarValue(String value) {
		return m_procConfigurationManager.createScalarValue(value);
	}

	/**
	 * Factory method for ListValue
	 *
	 * @return ListValue instance
	 */
	@Override
	@JobLogger
	public ListValue createListValue() {
		return m_procConfigurationManager.createListValue();
	}

	/**
	 * Factory method for MapValue
	 *
	 * @return MapValue instance
	 */
	@Override
	@JobLogger
	 public MapValue createMapValue() {
		return m_procConfigurationManager.createMapValue();
	}

	/**
	 * Factory method for creating ConfigData
	 *
	 * @param proc procedure
	 * @return ConfigDta instance
	 */
	@Override
	@JobLogger
	public ConfigData createConfigData(Procedure proc) {
		return m_procConfigurationManager.createConfigData(proc);
	}

	/**
     * Factory method for creating a Software Library reference value
     *
     * @param path the software library path (e.g. "Other/path")
     * @param version the software library version (e.g. "1.2.3")
     * @return SwlibRefValue instance
     */
	@Override
	@JobLogger
	 public SwlibRefValue createSwlibRefValue(String path, String version) {
		return m_procConfigurationManager.createSwlibRefValue(path, version);
	}

	/**
	 * Creates Inner Interview Context.
	 *
	 * @param httpRequest The HttpServletRequest object from outer interview page
	 * @param pc The Outer Procedure Configuration object
	 * @param params the InterviewParams object created by {@link InterviewParams#newInstance}
	 * @param stepName The step name for which inner interview needs to be launched. Can be null
	 * @return the created Inner interview context to pass as a parameter to inner interview page
	 * @throws PAFException
	 */
	@Override
	public InterviewContext createInnerInterviewContext(HttpServletRequest httpRequest, ProcedureConfiguration pc, InterviewParams params, String stepName) throws PAFException {
		// stepName may be null, as documented above; it is forwarded as is to the UI manager.
		return m_procUIManager.createInnerInterviewContext(httpRequest, pc, params, stepName);
	}

	@Override
	public Map<String,String> getCustomAttributesForConfig(String configGUID) throws PAFException {
       // Configuration custom attributes go to the configuration manager, while the execution and
       // submission variants further down go to the execution manager.
       return m_procConfigurationManager.getCustomAttributesForConfig(configGUID);
   }

	@Override
	public void setCustomAttributeValuesForConfig(String submissionGUID,Map<String,String> props) throws PAFException {
	        m_procConfigurationManager.setCustomAttributeValuesForConfig(submissionGUID,  props);
	}

	/**
	 * Validates procedure configuration based on the procedure's metatdata used for this instance
	 *
	 * @param config procedure configuration
	 * @return ValidationResults validation results
	 */
	@Override
	public ValidationResults validate(ConfigData config) {
        // Validation is done by the configuration manager, not the metadata manager, even though
        // it is based on procedure metadata.
        return m_procConfigurationManager.validate(config);
    }

	/**
	 * Returns a Procedure instance with a given procedure id
	 *
	 * @param procGUID
	 * 			procedure guid
	 * @return Procedure
	 * 			procedure
	 * @throws PAFException
	 * 			when procedure not found
	 */
	@Override
	public Procedure getProcedure(String procGUID) throws PAFException {
		// Procedure, configuration and execution lookups in this block all go to the metadata
		// manager.
		return m_procMetadataManager.getProcedure(procGUID);
    }

	/**
	 * Returns a Procedure instance with a given procedure name and version
	 *
	 * @param procName
	 *        procedure name
	 * @param procVersion
	 *        procedure version
	 * @return Procedure
	 * @throws PAFException
	 *          when procedure not found
	 */
	@Override
	public Procedure getProcedureByName(String procName, String procVersion) throws PAFException {
		return m_procMetadataManager.getProcedureByName(procName, procVersion);
	}

	/**
	 * Returns a ProcedureInfo instance with a given procedure name and version
	 *
	 * @param procName
	 *        procedure name
	 * @param procVersion
	 *        procedure version
	 * @return ProcedureInfo
	 * @throws PAFException
	 *          when procedure not found
	 */
	@Override
	public ProcedureInfo getProcedureInfo(String procName, String procVersion) throws PAFException {
		return m_procMetadataManager.getProcedureInfo(procName, procVersion);
	}

	/**
	 * Returns the latest procedure instance with the given procedure name
	 *
	 * @param procName
	 * 			procedure name
	 * @return Procedure
	 * 			procedure
	 * @throws PAFException
	 *			when procedure not found or could not be loaded
	 */
	@Override
	public Procedure getLatestProcedureByName(String procName) throws PAFException {

		return m_procMetadataManager.getLatestProcedureByName(procName);
	}

	/**
	 * Returns all versions of a procedure with the given procedure name
	 *
	 * @param procName
	 * 			procedure name
	 * @return List<Procedure>
	 * 			list of all procedure versions
	 * @throws PAFException
	 *			when procedure not found
	 */
	@Override
	public List<Procedure> getAllVersions(String procName) throws PAFException {

		return m_procMetadataManager.getAllVersions(procName);
	}

	/**
	 * Returns a list of procedures based on the given search parameters
	 *
	 * @param type ProcedureType
	 * @param subtype String
	 * @param createdBy String
	 * @param searchName String
	 * @param filterUserProcedures Boolean
	 * @param searchNameValuePair Map<String, String> 
	 *
	 * @return <List>ProcedureInfo
	 * @throws PAFException
	 */
	@Override
	public List<ProcedureInfo> getProcedureInfos(ProcedureType type, String subtype, String createdBy,
                                                 String searchName, Boolean filterUserProcedures,
                                                 Map<String, String> searchNameValuePair)
            throws PAFException {

        // The six-argument search adds filterUserProcedures and name/value pair criteria to the
        // four-argument form below; both are passed straight through.
        return m_procMetadataManager.getProcedureInfos(type,subtype,createdBy,searchName,filterUserProcedures,searchNameValuePair);
    }

	/**
	 * Returns a list of procedures based on the given search parameters
	 *
	 * @param type
	 *        procedure type
	 * @param subtype
	 *        procedure subtype
	 * @param createdBy
	 * 		  procedure created by
	 * @param searchName
	 * 		  search name
	 * @return List<ProcedureInfo>
	 * 		   list of procedureInfos
	 * @throws PAFException
	 */
	@Override
	public List<ProcedureInfo> getProcedureInfos(ProcedureType type, String subtype, String createdBy, String searchName) throws PAFException{

		return m_procMetadataManager.getProcedureInfos(type, subtype, createdBy, searchName);
	}

	/**
	 * Returns a default function with the given name
	 *
	 * @param name
	 * 			function name
	 * @return
	 * @throws PAFException
	 *
	 */
	@Override
	public Function getDefaultFunction(String name) throws PAFException {

		return m_procMetadataManager.getDefaultFunction(name);
	}

	/**
	 * Returns an localized string for the resource
	 *
	 * @param locale
	 * 			The locale for resource string.
	 * @param bundleName
	 * 			Name of the bundle in which the resource string to be searched can be found.
	 * @param resourceId
	 * 			Resource-id to be searched for.
	 * @param resourceIsKey
	 * 			Flag to denote if the resourceId is a key. If this flag is false, appropriate
	 * 			resource string is created for the corresponding non-existent key and an
	 * 			appropriate MissingResourceException is handled.
	 * @param params
	 * 			Optional arguments to substitute in the value string. If this array is passed with
	 * 			less arguments than the ones defined for the text, the ones that exists will be
	 * 			used and rest will be replaced by respective configurations. If this array is
	 * 			passed with more arguments than the ones defined for the text, the unused argus
	 * 			will be ignored.
	 */
	@Override
	public String getResourceString(Locale locale, String bundleName, String resourceId, boolean resourceIsKey, String[] params) {

		// params may hold fewer or more entries than the text defines, as described above;
		// handling of the mismatch is left to the metadata manager.
		return m_procMetadataManager.getResourceString(locale, bundleName, resourceId, resourceIsKey, params);
	}

	/**
	 * Gets the proceduretype with the given application role name
	 *
	 * @param appName
	 * 			application role name
	 * @return ProcedureType
	 * 			procedure type
	 * @throws PAFException
	 */
	@Override
	public ProcedureType getProcedureType(String appName) throws PAFException{
		return m_procMetadataManager.getProcedureType(appName);
	}

	@Override
	public ProcedureConfiguration getProcedureConfiguration(String configGUID) throws PAFException {
	    // This lookup goes to the metadata manager, while getConfiguration further down reaches
	    // the configuration manager for the same GUID-based lookup.
	    return m_procMetadataManager.getProcedureConfiguration(configGUID);
	}
	
	@Override
	public List<ProcedureConfigurationInfo> getProcedureConfigurationInfos(ProcedureType globalProcType, String globalProcSubType, String userName, String nameStr) throws PAFException{
		return m_procMetadataManager.getProcedureConfigurationInfos(globalProcType,globalProcSubType, userName, nameStr);
	}

	/**
	 * Gets the config with a given name
	 *
	 * @param configName
	 * 			config name to search for
	 * @return
	 * 			ProcedureConfiguration with the given name
	 * @throws PAFException
	 */
	@Override
	public ProcedureConfiguration getProcedureConfigurationByName(String configName) throws PAFException
	{
		return m_procMetadataManager.getProcedureConfigurationByName(configName);
	}

    @Override
    public ProcedureExecution getProcedureExecution(String executionGUID) throws PAFException
    {
        // Metadata-manager execution lookup; getExecution below reaches the execution manager
        // instead.
        return m_procMetadataManager.getProcedureExecution(executionGUID);
    }

	/**
	 * Get procedure executions
	 *
	 * @param globalProcType IProcedureType
	 * @param globalProcSubType String
	 * @param createdBy String
	 * @param searchString String
	 * @param status Status
	 * @return <List>ProcedureExecutionInfo
	 * @throws PAFException
	 */
	@Override
	public List<ProcedureExecutionInfo> getProcedureExecutionInfos(ProcedureType globalProcType, String globalProcSubType,  String createdBy,  String searchString, Status status)
	throws PAFException
	{
	        // This five-argument search goes to the metadata manager; the seven-argument overload
	        // further down, which adds a procedure id and a user filter, goes to the execution
	        // manager.
	        return m_procMetadataManager.getProcedureExecutionInfos(globalProcType,globalProcSubType,createdBy,searchString,status);

	}

	@Override
	public Map<String,String> getCustomAttributes(String procGUID) throws PAFException{
	    return m_procMetadataManager.getCustomAttributes(procGUID);
	}

	@Override
	public List<ProcedureInfo> getCreatedLikeProcedures(String guid) throws PAFException{
	 return m_procMetadataManager.getCreatedLikeProcedures(guid);
	}

	/**
	 * Factory method for creating an NLS-ed string.
	 *
	 * @param id string Id, should uniquely identify the string in the entire common properties set.
	 * @param value English language text for the string.
	 * @param proc service's procedure class used to determine the source bundle from its class path. If null, step class is used.
	 * @throws IllegalArgumentException unique id contains an illegal character.
	 */
	@Override
	public NLSedString createNLSedString(String id, String value, Procedure proc) {
	        // A null proc is allowed; the step class is then used to find the source bundle, as
	        // documented above.
	        return m_procMetadataManager.createNLSedString(id,value,proc);
    }

	/**
	 * Returns the execution specified by the guid
	 *
	 * @param executionGUID
	 * 			execution guid
	 * @return ProcedureExecution
	 */
	@Override
	public ProcedureExecution getExecution(String executionGUID){
		// Execution state queries and control operations from here on delegate to the execution
		// manager.
		return m_procExecutionManager.getExecution(executionGUID);
	}

	/**
	 * Get the procedure execution name given the GUID
	 *
	 * @param executionGUID execution GUID
	 * @return the procedure execution name for this execution
	 */
	@Override
	public String getExecutionName(String executionGUID){
		return m_procExecutionManager.getExecutionName(executionGUID);
	}

	/**
	 * Gets the status of a given execution
	 *
	 * @param executionGUID String
	 * 			execution guid
	 * @return Status
	 * 			status
	 */
	@Override
	public Status getStatus(String executionGUID){
		return m_procExecutionManager.getStatus(executionGUID);
	}

	/**
	 * Returns true if the job is a scheduled job
	 *
	 * @param executionGUID
	 * 			execution guid
	 * @return boolean
	 * 			true if the job is a scheduled job
	 */
	@Override
	public boolean isScheduled(String executionGUID){
		return m_procExecutionManager.isScheduled(executionGUID);
	}

	/**
	 * Returns true if execution is valid
	 *
	 * @param executionGUID execution GUID
	 * @return true if execution is valid; else false
	 */
	@Override
	public boolean isValid(String executionGUID){
		return m_procExecutionManager.isValid(executionGUID);
	}

	/**
	 * Resumes execution specified by the guid
	 *
	 * @param executionGUID String
	 * 			execution guid
	 * @return boolean
	 * @throws PAFException
	 */
	@Override
	public boolean resume(String executionGUID) throws PAFException{
		// The boolean result of resume, retry, enableDebug, stop, cleanup and suspend is the
		// execution manager's return value, passed back unchanged.
		return m_procExecutionManager.resume(executionGUID);
	}


	/**
	 * Retry execution specified by the guid
	 *
	 * @param executionGUID String
	 * 			execution guid
	 * @throws PAFException
	 */
	@Override
	public boolean retry(String executionGUID) throws PAFException{
		return m_procExecutionManager.retry(executionGUID);
	}

	/**
	 * Enable debug execution specified by the guid
	 *
	 * @param executionGUID String
	 * 			execution guid
	 * @throws PAFException
	 */
	@Override
	public boolean enableDebug(String executionGUID) throws PAFException{
		return m_procExecutionManager.enableDebug(executionGUID);
	}

	/**
	 * Stops the execution specified by the guid
	 *
	 * @param executionGUID
	 * 			execution guid
	 * @return boolean
	 * @throws PAFException
	 */
	@Override
	public boolean stop(String executionGUID) throws PAFException{
		return m_procExecutionManager.stop(executionGUID);
	}

	/**
	 * Performs cleanup on the execution specified by the guid
	 *
	 * @param executionGUID
	 * 			execution guid
	 * @return boolean
	 * @throws PAFException
	 */
	@Override
	public boolean cleanup(String executionGUID) throws PAFException{
		return m_procExecutionManager.cleanup(executionGUID);
	}

	/**
	 * Performs cleanup on all failed targets in the execution specified by the guid
	 *
	 * @param executionGUID String
	 * @return boolean
	 * @throws PAFException
	 */
	@Override
	public boolean cleanupFailedTargets(String executionGUID) throws PAFException{
		return m_procExecutionManager.cleanupFailedTargets(executionGUID);
	}

	/**
	 * Suspends the execution specified by the guid
	 *
	 * @param executionGUID String
	 * 			execution guid
	 * @return boolean
	 * @throws PAFException
	 */
	@Override
	public boolean suspend(String executionGUID) throws PAFException{
		return m_procExecutionManager.suspend(executionGUID);
	}

	/**
	 * Resume state
	 *
	 * @param state StepState
	 * @return boolean
	 * @throws PAFException
	 */
	@Override
	public boolean resumeStep(StepState state) throws PAFException{
		// Step-level operations take a StepState instead of an execution GUID and act on one step
		// of a running execution.
		return m_procExecutionManager.resumeStep(state);
	}


	/**
	 * Retry state
	 *
	 * @param state StepState
	 * @return boolean
	 * @throws PAFException
	 */
	@Override
	public boolean retryStep(StepState state) throws PAFException {
		return m_procExecutionManager.retryStep(state);
	}

	/**
	 * Stop the state
	 *
	 * @param state StepState
	 * @return boolean
	 * @throws PAFException
	 */
	@Override
	public boolean stopStep(StepState state) throws PAFException{
		return m_procExecutionManager.stopStep(state);
	}

	/**
	 * Mark step status
	 *
	 * @param state StepState
	 * @param status Status
	 * @throws PAFException
	 */
	@Override
	public void markStatus(StepState state, Status status) throws PAFException {
		m_procExecutionManager.markStatus(state,status);
	}

	/**
	 * Mark step status
	 *
	 * @param state StepState
	 * @param status Status
	 * @param contextMap Map<String, String>
	 * @throws PAFException
	 */
	@Override
	public void markStatus(StepState state, Status status, Map<String, String> contextMap) throws PAFException {
		// Same as the two-argument markStatus with an extra context map forwarded to the execution
		// manager.
		m_procExecutionManager.markStatus(state,status,contextMap);
	}

	/**
	 * Suspend state
	 *
	 * @param state StepState
	 * @return boolean
	 * @throws PAFException
	 */
	@Override
	public boolean suspendStep(StepState state) throws PAFException{
		return m_procExecutionManager.suspendStep(state);
	}

    /**
     * Submits a procedure execution with the given procedure configuration
     *
     * @param submissionConfig
     * 			procedure configuration for execution
     * @return String
     * 			catalog id (execution id) of the execution
     * @throws PAFException
      */
    @Override
    public String submitProcedure(ProcedureConfiguration submissionConfig) throws PAFException{
		// Returns the execution id produced by the execution manager for this submission.
		return m_procExecutionManager.submitProcedure(submissionConfig);
	}

    /**
     * Submits a procedure execution with the given procedure configuration
     *
     * @param procedureConfiguration
     * 			procedure configuration for execution
     * @param submissionName
     * 			submission name
     * @return String
     * 			catalog id (execution id) of the execution
     * @throws PAFException
     * @throws ValidationException
     */
    @Override
    public String submitProcedure(ProcedureConfiguration procedureConfiguration, String submissionName) throws PAFException, ValidationException{
        // This overload also declares ValidationException, so an invalid configuration can be
        // rejected before an execution id is returned.
        return m_procExecutionManager.submitProcedure(procedureConfiguration, submissionName);
    }

    /**
     * Get procedure execution infos using a submission guid
     *
     * @param submissionID submission guid
     * @return a list of procedure execution infos
     * @throws PAFException
     */
    @Override
    public List<ProcedureExecutionInfo> getExecutionInfosBySubmissionID(String submissionID) throws PAFException{
    	return m_procExecutionManager.getExecutionInfosBySubmissionID(submissionID);
    }

    /**
     * Retrieve all procedure execution infos for the given parameters
     *
     * @param globalProcType ProcedureType
     * @param globalProcSubType String
     * @param globalProcID String
     * @param nameStr String
     * @param submitterName String
     * @param filterUserExecutions Boolean
     * @return List of <ProcedureExecutionInfo> procedure execution infos
     * @throws PAFException
     */
    @Override
    public List<ProcedureExecutionInfo> getProcedureExecutionInfos(ProcedureType globalProcType, String globalProcSubType,
    		String globalProcID, String nameStr, String submitterName, Status status, Boolean filterUserExecutions)
    throws PAFException{
    	return m_procExecutionManager.getProcedureExecutionInfos(globalProcType,globalProcSubType,globalProcID,nameStr,submitterName,status,filterUserExecutions);

    }

    @Override
    public Map<String, String> getCustomAttributesForExec(String execGUID) throws PAFException {
        return m_procExecutionManager.getCustomAttributesForExec(execGUID);
    }

    @Override
    public void setCustomAttributeValuesForExec(String execGUID, Map<String,String> props) throws PAFException {
            m_procExecutionManager.setCustomAttributeValuesForExec(execGUID,props);
    }

    @Override
    public Map<String, String> getCustomAttributesForSubmission(
            String submissionGUID) throws PAFException {
        return m_procExecutionManager.getCustomAttributesForSubmission(submissionGUID);
    }

    @Override
    public void setCustomAttributeValuesForSubmission(String submissionGUID,
            Map<String, String> customAttrs) throws PAFException {
         m_procExecutionManager.setCustomAttributeValuesForSubmission(submissionGUID,customAttrs);

    }

    @Override
    public void reschedule(String submissionGUID, Schedule schedule) throws PAFException {
        m_procExecutionManager.reschedule(submissionGUID,schedule);
    }

	@Override
	public String submitProcedure(String runAsUser,
			ProcedureConfiguration submissionConfig) throws ValidationException,
			PAFException {
		// runAsUser variants let the submission run under a named user; the user is forwarded
		// without checks here.
		return m_procExecutionManager.submitProcedure(runAsUser, submissionConfig);
	}

	@Override
	public String submitProcedure(String runAsUser,
			ProcedureConfiguration procedureConfiguration, String submissionName)
			throws ValidationException, PAFException {
		return m_procExecutionManager.submitProcedure(runAsUser, procedureConfiguration, submissionName);
	}
	
	@Override
	public void retryExecution(String executionGUID) throws PAFException {
		// void counterparts of retry, resume, suspend and stop; they return no result, so failures
		// are reported only through PAFException.
		m_procExecutionManager.retryExecution(executionGUID);
	}

	@Override
	public void resumeExecution(String executionGUID) throws PAFException{
		m_procExecutionManager.resumeExecution(executionGUID);
	}

	@Override
	public void suspendExecution(String executionGUID) throws PAFException {
		m_procExecutionManager.suspendExecution(executionGUID);		
	}

	@Override
	public void stopExecution(String executionGUID) throws PAFException {
		m_procExecutionManager.stopExecution(executionGUID);
	}

	@Override
	public void stopAllExecutions(String p_executionGUID) throws PAFException {
		// Stops every execution tied to the given execution GUID, as decided by the execution
		// manager.
		m_procExecutionManager.stopAllExecutions(p_executionGUID);
	}

	@Override
	public void retryState(StepState state) throws PAFException {
		m_procExecutionManager.retryState(state);
	}

	@Override
	public void ignoreState(StepState state) throws PAFException {
		m_procExecutionManager.ignoreState(state);
	}

	
	@Override
	public void deleteBySubmissionId(String submissionGUID, boolean permDelete) throws PAFException {
        // permDelete is forwarded unchanged; whether the removal is permanent is decided by the
        // execution manager.
        m_procExecutionManager.deleteBySubmissionId(submissionGUID, permDelete);		
	}	
	

	@Override
	public void saveProcedure(Procedure proc) throws PAFException {
		// Persistence, deprecation and obsolescence queries, and deletion of procedures and
		// configurations, go to the lifecycle manager.
		m_procLifecycleManager.saveProcedure(proc);
	}

	@Override
	public void saveProcedureConfiguration(ProcedureConfiguration config) throws PAFException {
		m_procLifecycleManager.saveProcedureConfiguration(config);
	}

	@Override
	public List<String> getDeprecatingProcedureNames(String procedureName) {
		return m_procLifecycleManager.getDeprecatingProcedureNames(procedureName);
	}

	@Override
	public List<String> getObsoletingProcedureNames(String procedureName) {
		return m_procLifecycleManager.getObsoletingProcedureNames(procedureName);
	}

	@Override
	public boolean isDeprecated(String procedureName) {
		return m_procLifecycleManager.isDeprecated(procedureName);
	}

	@Override
	public boolean isObsolete(String procedureName) {
		return m_procLifecycleManager.isObsolete(procedureName);
	}

	@Override
	public Map<String, NLSedString> getDeprecatingProcsAndReasons(String procedureName) {
		return m_procLifecycleManager.getDeprecatingProcsAndReasons(procedureName);
	}

	@Override
	public Map<String, NLSedString> getObsoletingProcsAndReasons(String procedureName) {
		return m_procLifecycleManager.getObsoletingProcsAndReasons(procedureName);
	}

	@Override
	public void deleteProcedureConfiguration(String configGuid) throws PAFException {
		m_procLifecycleManager.deleteProcedureConfiguration(configGuid);
	}

	@Override
	public void deleteSubmission(String subGuid, boolean cancel) throws PAFException {
		// This two-argument deleteSubmission goes to the lifecycle manager, while the one-argument
		// form further down goes to the execution manager.
		m_procLifecycleManager.deleteSubmission(subGuid, cancel);
	}

	@Override
	public void registerCustomProcedure(InputStream dpXml,  String procedureName, String procedureVersion) throws PAFException {
		// dpXml is passed as is; reading and closing the stream is left to the lifecycle manager.
		m_procLifecycleManager.registerCustomProcedure(dpXml, procedureName, procedureVersion);
	}

	@Override
	public void deleteProcedure(Procedure proc, boolean forceDelete) throws PAFException {
		m_procLifecycleManager.deleteProcedure(proc, forceDelete);
	}

        @Override
        public void deleteProcedure(IProcedure proc, boolean forceDelete) throws PAFException {
                // Overload for IProcedure; the same lifecycle call is chosen by the static
                // argument type, so a caller holding a Procedure reference reaches the other
                // overload.
                m_procLifecycleManager.deleteProcedure(proc, forceDelete);
        }

	
        @Override
        public void saveProcedure(IProcedure iProcedure) throws PAFException {
            m_procLifecycleManager.saveProcedure(iProcedure);
        }
        
        @Override
        public IProcedure createLikeProcedure(String oobProcName, String oobProcVersion) throws PAFException {
            // Returns an IProcedure based on the named procedure and version, for the caller to
            // edit and then save with saveProcedure(IProcedure).
            return m_procLifecycleManager.createLikeProcedure(oobProcName, oobProcVersion);
        }
        
        @Override
        public Status[] getAllNotificationStates() {
            // UI-related queries, URLs and interview launching from here delegate to the UI
            // manager.
            return this.m_procUIManager.getAllNotificationStates();
        }
	
	/**
	 * Gets the execution url with given execution guid
	 *
	 * @param executionGuid ececution guid
	 * @return String the execution Url String
	 */
	@Override
	public String getExecutionTrackingURL(String executionGuid){
		return m_procUIManager.getExecutionTrackingURL(executionGuid);
	}

	@Override
	public String getExecutionTrackingURL(String executionGuid, ServletContext context){
		// Overloads taking a ServletContext pass it to the UI manager for building the URL; the
		// context-free forms leave that to the UI manager.
		return m_procUIManager.getExecutionTrackingURL(executionGuid, context);
	}
	@Override
	public String getExecutionTrackingControlFlowId(String executionGuid) throws PAFException {
	    return m_procUIManager.getExecutionTrackingControlFlowId(executionGuid);
	}

	/**
	 * Gets the url to the procedure manager
	 *
	 * @return String
	 * 		the url to the procedure manager
	 */
	@Override
	public String getProcedureManagerURL(){
		return m_procUIManager.getProcedureManagerURL();
	}

	@Override
	public String getProcedureManagerURL(ServletContext context){
		return m_procUIManager.getProcedureManagerURL(context);
	}

	/**
	 * Gets the url to the procedure manager of a specific type
	 *
	 * @param procType procedure type
	 * @return String
	 * 		the url to the procedure manager
	 */
	@Override
	public String getProcedureManagerURL(String procType, ServletContext context){
		return m_procUIManager.getProcedureManagerURL(procType, context);
	}

	@Override
	public String getProcedureActivityURL(ServletContext context){
		return m_procUIManager.getProcedureActivityURL(context);
	}

	@Override
	public String getProcedureActivityURL(String procType, ServletContext context){
		return m_procUIManager.getProcedureActivityURL(procType, context);
	}

	@Override
	public String getViewProcedureURL(String procedureGuid, ServletContext context){
		return m_procUIManager.getViewProcedureURL(procedureGuid, context);
	}

	/**
	 * Launches the interview for a procedure with a given procedure guid and request (applicable to artifacts)
	 *
	 * @param procedureGuid
	 * 			procedure guid
	 * @param request
	 * 			http request
	 * @param params
	 * 			InterviewParams params such as title, context help etc.
	 * @return PageForward
	 * @throws PAFException
	 */
	@Override
	public PageForward launchInterview(String procedureGuid, HttpServletRequest request, InterviewParams params) throws PAFException{
		// The overload taking queryMap forwards the extra query parameters; the two-argument form
		// further down supplies no InterviewParams.
		return m_procUIManager.launchInterview(procedureGuid, request,params);

	}

	/**
	 * Launches the interview for a procedure with a given procedure guid and request (applicable to artifacts)
	 *
	 * @param procedureGuid
	 * 			procedure guid
	 * @param request
	 * 			http request
	 * @param params
	 * 			InterviewParams params such as title, context help etc.
	 * @param queryMap 
	 *            map containing query params
	 * @return PageForward
	 * @throws PAFException 
	 */
	@Override
	public PageForward launchInterview(String p_procedureGuid, HttpServletRequest p_request, InterviewParams p_params,Map<String, String> queryMap) throws PAFException{
		return m_procUIManager.launchInterview(p_procedureGuid, p_request,p_params,queryMap);

	}

	/**
     * Launches the interview for a procedure with a given procedure guid and request (applicable to artifacts)
     *
     * @param procedureGuid
     *          procedure guid
     * @param request
     *          http request
     * @return PageForward
     * @throws PAFException
     *
     */
    @Override
    public PageForward launchInterview(String procedureGuid, HttpServletRequest request) throws PAFException{
    	return m_procUIManager.launchInterview(procedureGuid, request);
    }

	/**
	 * Launch an embedded JSF interview with a beginning step.
	 *
	 * Note that unlike the ADF interview implementation launchInterview must be
	 * called from the end of the enclosing interviews completion method with
	 * this method rather than when initiating it. In the case of a JSF
	 * interview the ProcedureConfiguration object identified by the
	 * parentConfig.guid is actively edited thus enclosing interviews must not
	 * edit the ProcedureConfiguration object and simply pass this object to
	 * the launchEmbeddedInterview call as the parentConfig parameter.
	 *
	 * Programmers need to be closely aware of this issue since the values
	 * of interview variables are normally captured just before the complete
	 * method is called and placed into this object automatically.
	 *
	 * programmers may choose to have non-embedded referenced ProcedureConfiguration
	 * objects to fix this. This solution has the potential problem of stale
	 * data being left around if the calling page manages these ProcedureConfiguration
	 * objects (such as new inner embedded interviews and reverting). It is the
	 * responsibility of the calling page then to delete these ProcedureConfiguration
	 * List object. The ProcedureConfiguration lifecycle manager has methods to
	 * delete ProcedureConfigurations.
	 *
	 * The parentConfig.guid must point to the current configuration which is
	 * being edited by the embedding interview. The procStepName must
	 * be the embedding step name within the procedure referenced by getConfiguration(parentConfig.procedureConfig).getProcedure().
	 *
	 * The parentConfig must be the current version of the configuration being edited.
	 * Programmers may choose to have non-embedded processes which overwrite every
	 * element in the ProcedureConfiguration specified by some well known guid, however
	 * this has also the potential for stale data being left around should this page
	 * be left somewhere partway through, or multiple browser tabs be opened
	 * simultaneously.
	 *
	 * The outer most interview is a non-embedded interview. A non embedded interview
	 * always initiates a new ProcedureConfiguration. The values of interview
	 * variables are normally captured just before the complete method is called.
	 * The ProcedureConfiguration is also consumed at this time, so a launchInterview
	 * call at the end of a non-embedded interview followed by a specifying the
	 * wrong ProcedureConfiguration would result in the concurrent editing of the
	 * same object properties and would cause data integrity issues!
	 *
	 * @param request
	 * 			http request
	 * @param parentConfig
	 * 			The parent configuration which can call inner interview
	 * @param procStepName
	 * 			inner interview step name
	 *  @throws PAFException
	 */
	@Override
	public void launchEmbeddedInterview(ProcedureConfiguration parentConfig, String procStepName, HttpServletRequest request) throws PAFException {
		// The ordering and ownership rules in the comment above are not checked here; this method
		// only forwards to the UI manager.
		m_procUIManager.launchEmbeddedInterview(parentConfig,procStepName,request);
	}

	/**
	 * Launch an embedded JSF interview with a beginning step.
	 * Note that unlike the ADF interview implementation launchInterview must be
	 * called from the end of the enclosing interviews completion method with
	 * this method rather than when initiating it. In the case of a JSF
	 * interview the ProcedureConfiguration object identified by the
	 * parentConfig.guid is actively edited thus enclosing interviews must not
	 * edit the ProcedureConfiguration object and simply pass this object to
	 * the launchEmbeddedInterview call as the parentConfig parameter.
	 *
	 * Programmers need to be closely aware of this issue since the values
	 * of interview variables are normally captured just before the complete
	 * method is called and placed into this object automatically.
	 *
	 * programmers may choose to have non-embedded referenced ProcedureConfiguration
	 * objects to fix this. This solution has the potential problem of stale
	 * data being left around if the calling page manages these ProcedureConfiguration
	 * objects (such as new inner embedded interviews and reverting). It is the
	 * responsibility of the calling page then to delete these ProcedureConfiguration
	 * List object. The ProcedureConfiguration lifecycle manager has methods to
	 * delete ProcedureConfigurations.
	 *
	 * The parentConfig.guid must point to the current configuration which is
	 * being edited by the embedding interview. The procStepName must
	 * be the embedding step name within the procedure referenced by getConfiguration(parentConfig.procedureConfig).getProcedure().
	 *
	 * The parentConfig must be the current version of the configuration being edited.
	 * Programmers may choose to have non-embedded processes which overwrite every
	 * element in the ProcedureConfiguration specified by some well known guid, however
	 * this has also the potential for stale data being left around should this page
	 * be left somewhere partway through, or multiple browser tabs be opened
	 * simultaneously.
	 *
	 * The outer most interview is a non-embedded interview. A non embedded interview
	 * always initiates a new ProcedureConfiguration. The values of interview
	 * variables are normally captured just before the complete method is called.
	 * The ProcedureConfiguration is also consumed at this time, so a launchInterview
	 * call at the end of a non-embedded interview followed by a specifying the
	 * wrong ProcedureConfiguration would result in the concurrent editing of the
	 * same object properties and would cause data integrity issues!
	 *
	 * @param request
	 * 			http request
	 * @param parentConfig
	 * 			The parent configuration which can call inner interview
	 * @param procStepName
	 * 			inner interview step name
	 * @param params
	 * 			InterviewParams params such as title, context help etc.
	 *  @throws PAFException
	 */
	@Override
	public void launchEmbeddedInterview(ProcedureConfiguration parentConfig, String procStepName, HttpServletRequest request, InterviewParams params) throws PAFException {
		m_procUIManager.launchEmbeddedInterview(parentConfig,procStepName,request,params);
	}

	/**
	 * used to launch the interview from HCP
	 *
	 * @param guid
	 * 			procedure guid
	 * @param request
	 * 			http request
	 * @param params
	 * 			InterviewParams params such as title, context help etc.
	 * @throws PAFException
	 */
	@Override
	public void launchInterviewFromADFPage(String guid, HttpServletRequest request ,InterviewParams params) throws PAFException{
		m_procUIManager.launchInterviewFromADFPage(guid,request,params);
	}
	/**
	 * used to launch the interview from HCP
	 * @param p_procedureGuid
	 * 			procedure guid
	 * @param p_request
	 * 			http request
	 * @param p_params
	 * 			InterviewParams params such as title, context help etc.
	 * @param queryMap 
	 *            map containing query params
	 * @throws PAFException 
	 */
	@Override
	public void launchInterviewFromADFPage(String p_procedureGuid, HttpServletRequest p_request ,InterviewParams p_params, Map<String, String> queryMap) throws PAFException{
		m_procUIManager.launchInterviewFromADFPage(p_procedureGuid,p_request,p_params,queryMap);
	}	

	/**
	 * Creates execution artifact for the given step and returns it
	 *
	 * @param state
	 * 			step state object
	 * @return PAFExecutionArtifact
	 * 			exeuction artifact for this step
	 */
	@Override
	public PAFExecutionArtifact  createExecutionArtifact(StepState state, boolean getChildInfo) throws PAFException{
		// getChildInfo is forwarded; it is not covered by the comment above.
		return m_procUIManager.createExecutionArtifact(state, getChildInfo);
	}

	/**
	 * Loads the details on the PAFExecutionArtifact into the passed object
	 *
	 * @param pafExecutionArtifact
	 * @throws PAFException
	 */
	@Override
	public void loadExecutionDetails(PAFExecutionArtifact pafExecutionArtifact) throws PAFException{
		// Fills the passed artifact in place rather than returning a new one.
		m_procUIManager.loadExecutionDetails(pafExecutionArtifact);
	}

	/**
	 * Get procedure configuration by GUID
	 * 
	 * @param configGuid configuration GUID
	 * @return ProcedureConfiguration
	 * @throws PAFException
	 */
	@Override
	public ProcedureConfiguration getConfiguration(String configGuid) throws PAFException
	{
		return m_procConfigurationManager.getConfiguration(configGuid);
	}

	@Override
	public ProcedureConfiguration getConfigurationByNameAndOwner(String configName, String owner) throws PAFException
	{
		return m_procConfigurationManager.getConfigurationByNameAndOwner(configName, owner);
	}

	@Override
	public Procedure getLatestUserProcedureByNameAndOwner(String procName, String owner) throws PAFException
	{
        // The ...Procedure... and ...Proc... name pairs here delegate to different
        // metadata-manager methods; they are not aliases of one call.
        return m_procMetadataManager.getLatestUserProcedureByNameAndOwner(procName, owner);
	}
	
	@Override
	public Procedure getLatestUserProcByNameAndOwner(String procName, String owner) throws PAFException
	{
        return m_procMetadataManager.getLatestUserProcByNameAndOwner(procName, owner);
	}

	@Override
	public Procedure getLatestOOBProcedureByName(String procName) throws PAFException
	{
        return m_procMetadataManager.getLatestOOBProcedureByName(procName);
	}
	
	@Override
	public Procedure getLatestOOBProcByName(String procName) throws PAFException
	{
        return m_procMetadataManager.getLatestOOBProcByName(procName);
	}
	
	@Override
	public ProcedureExecution getExecutionByNameAndOwner(String name, String owner) throws PAFException
	{
		return m_procExecutionManager.getExecutionByNameAndOwner(name, owner);
	}

	@Override
	public List<ProcedureConfiguration> getProcedureConfigurationsForProc(String procGuid) throws PAFException
	{
		return m_procMetadataManager.getProcedureConfigurationsForProc(procGuid);
	}

    @Override
    public void launchInterviewFromADFPage(String procedureGuid, HttpServletRequest request) throws PAFException
    {
        m_procUIManager.launchInterviewFromADFPage(procedureGuid, request);
    }

    @Override
    public ProcedureExecution getExecutionBySubmissionID(String submissionID) throws PAFException
    {
        return m_procExecutionManager.getExecutionBySubmissionID(submissionID);
    }

    @Override
    public ExecutionData getRuntimeData(String jobExecID) throws PAFException
    {
        return m_procExecutionManager.getRuntimeData(jobExecID);
    }

    @Override
    public void saveRuntimeData(String jobExecID, ExecutionData runtimeData) throws PAFException
    {
        m_procExecutionManager.saveRuntimeData(jobExecID, runtimeData);
    }

    @Override
    public void performOperation(StepState p_state, PAFExecutionAction p_action, Object[] p_params) throws PAFException
    {
        // p_params is an untyped array whose expected contents depend on p_action; it is passed
        // through unchecked.
        m_procExecutionManager.performOperation(p_state, p_action, p_params);
    }
    
    @Override
    public void confirmState(StepState state, String notes, Map<String, String> contextMap) throws PAFException {
    	m_procExecutionManager.confirmState(state, notes, contextMap);
    }
    
    @Override
    public void ignoreState(StepState state, String notes) throws PAFException{
    	m_procExecutionManager.ignoreState(state, notes);
    }
    
    @Override
    public void retryState(StepState state, StepParameterList parlist) throws PAFException{
    	m_procExecutionManager.retryState(state, parlist);
    }
    
	@Override
	public void deleteExecution(String executionGUID, boolean permanentDelete) throws PAFException {
		m_procExecutionManager.deleteExecution(executionGUID, permanentDelete);
	}
	
	@Override
	public void unDeleteExecution(String executionGUID) throws PAFException{
		m_procExecutionManager.unDeleteExecution(executionGUID);
	}

    @Override
    public void deleteSubmission(String procedureExecutionGUID) throws PAFException {
        // One-argument form goes to the execution manager and takes an execution GUID, unlike the
        // lifecycle-manager overload above.
        this.m_procExecutionManager.deleteSubmission(procedureExecutionGUID);
    }

	@Override
	public ProcedureConfiguration saveAsProcedureConfiguration(
			ProcedureConfiguration config, String saveAsName)
			throws PAFException {
		// Returns the configuration saved under saveAsName, as produced by the lifecycle manager.
		return m_procLifecycleManager.saveAsProcedureConfiguration(config, saveAsName);
	}
	
	/**
	 * Get procedure execution by GUID
	 * 
	 * @param executionGUID execution GUID
	 * @param forceReload true to force a reload of the execution
	 * @return ProcedureExecution
	 * @throws PAFException
	 */
	@Override
	public ProcedureExecution getExecution(String executionGUID, boolean forceReload) throws PAFException{
		// forceReload is forwarded so that the execution manager can bypass any loaded copy; the
		// one-argument getExecution does not expose this choice.
		return m_procExecutionManager.getExecution(executionGUID, forceReload);
	}

	@Override
	public void deleteExecution(String executionGUID, boolean permanentDelete, boolean force) throws PAFException {
		// Adds a force flag to the two-argument deleteExecution; its meaning is defined by the
		// execution manager.
		m_procExecutionManager.deleteExecution(executionGUID, permanentDelete, force);		
	}
	
	/**
	 * Inner (non-static) class, so each instance keeps a reference to the enclosing
	 * ProcedureManagerImpl. It holds plain references and does not open or close the connection.
	 */
	@SuppressWarnings("unused")
	class DefaultPAFContext extends PAFContext
	{
		private Connection m_oConn;
		private String m_sUsername;
		private CacheManager m_oCacheManager;
		private HttpServletRequest m_httpRequest;

		/**
		 * Two-argument form leaves both the cache manager and the request null.
		 */
		DefaultPAFContext(Connection conn, String username){
			this(conn, username,null,null);
		}

		DefaultPAFContext(Connection conn, String username, CacheManager cacheMgr, HttpServletRequest httpRequest){
			m_oConn = conn;
			m_sUsername = username;
			m_oCacheManager = cacheMgr;
			m_httpRequest = httpRequest;
		}

		@Override
		public Connection getRepositoryConnection() throws PAFException{
			// Returns the stored connection without checking it; a null connection passed in is
			// returned as null.
			return m_oConn;
		}

		@Override
		public String getUserName(){
			return m_sUsername;
		}

		@Override
		public CacheManager getCacheManager(){
			return m_oCacheManager;
		}
		/**
		 * Not part of the overridden PAFContext getters shown here; reachable only through a
		 * DefaultPAFContext reference.
		 */
		public HttpServletRequest getRequest(){
			return m_httpRequest;
		}
		/**
		 * The only mutable field after construction; setPAFContext always creates the context with
		 * a null request, so this is the way to attach one.
		 */
		public void setRequest(HttpServletRequest request){
			m_httpRequest = request;
		}
	}

}
