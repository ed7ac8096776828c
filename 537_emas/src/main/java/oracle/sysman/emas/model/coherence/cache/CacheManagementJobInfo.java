/*
 * Builds an OS-command job that runs java on the agent host to invoke a cache operation on a
 * Coherence MBean. The constructor gathers the target's connection properties and credentials, the
 * agent plugin root, and the operation, cache name and parameters. getExecutionScript and
 * getExecutionArgs turn that state into the same java command line, one joined with commas and one
 * as an array: class path, runner class, '#'-joined target properties, MBean pattern, "invoke",
 * then the operation and its typed arguments. getParams passes the credentials separately as the
 * job's os_script input, not on the command line.
 */
package oracle.sysman.emas.model.coherence.cache;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.ias.coherence.CoherenceUtil;
import oracle.sysman.ias.coherence.JobInfo;

/**
 * A job object used to run cache management operations.
 */
public class CacheManagementJobInfo extends JobInfo {
	
	public static final String OPER_PARAM_KEY_FILE_LOCATION = "OPER_PARAM_KEY_FILE_LOCATION";
	public static final String OPER_PARAM_KEY_QUERY = "OPER_PARAM_KEY_QUERY";
	
	/**
	 * Joins the pieces of getExecutionScript, so no piece may contain a comma; this is why the
	 * MBean name has its commas replaced in the constructor.
	 */
	private static final String SEPARATOR = ",";
	
	// Java job confs...
	private static final String JAVA_JOB_JAR_PATH_SYNC_JOB = 
			"%plugin_root%/archives/jlib/emd_java.jar%plugin_root%/archives/jlib/wljmxclient.jar:%plugin_root%/archives/jlib/wlthint3client.jar";	

	/**
	 * Main class started by the java command; the argument builders pass it, in order, the target
	 * properties, the MBean name, "invoke", the operation and the typed arguments.
	 */
	private static final String JAVA_JOB_RUNNER_CLASS_NAME = "oracle.sysman.ias.coherence.CoherenceJobRunner";
	
	// Fields for Coherence target
	private String _coherenceTargetHost;
	private String _coherenceTargetPort;
	/**
	 * Optional: the argument builders add serviceURL, protocol and service only when non-null,
	 * while host and port are always written, as "null" if the property was missing.
	 */
	private String _coherenceTargetServiceURL;
	private String _coherenceTargetProtocol;
	private String _coherenceTargetService;
	
	/**
	 * Sent to the job as input text by getInputParam; both stay null when a cluster that is not
	 * managed has no stored credentials.
	 */
	private String _coherenceTargetPassword;
	private String _coherenceTargetUserName;
	
	private String _inputParam;
	
	/**
	 * Each entry is a map with keys "label" and "value", kept in the order addJobDescDetails was
	 * called.
	 */
	private List<Map<String, String>> _jobDescDetails = new ArrayList<Map<String, String>>();
	
	// Fields for Cache manager
	private String _cacheMgmtMgrMBeanNameInJob;
	// Specific to the cache operation
	private String _operationName;
	private String _operationDisplayName;
	private String _cacheName;
	/**
	 * Never null after construction; its values become string arguments of the invoked operation,
	 * in the map's key iteration order.
	 */
	private Map <String, String> _operParams = null;
	
	private String _jobID;
	private String _execID;
	
	/**
	 * Root directory of the agent plugin, fetched once in the constructor; getClassPath builds
	 * every jar path from it.
	 */
	private String agentPluginRoot;
		
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	/**
	 * Class path entries are always joined with ':', whatever the platform, while FILE_SEPARATOR
	 * follows the platform running this code.
	 */
	private static final String CLASSPATH_SEPARATOR = ":";
	
	public CacheManagementJobInfo( TargetInstance inst,
				                   String agentHost, 
				                   String operation, 
				                   String operationDisplay, 
				                   String cacheName, 
				                   Map <String, String> operParams,
			                       String cohTargetName,
			                       String managedClusterUsername,
			                       String managedClusterPassword,
			                       Connection conn) {		
	
		// inst supplies the host, the port and the optional serviceURL, protocol and service
		// values that the argument builders read.
		_coherenceTargetHost = inst.getProperty("MachineName");
		_coherenceTargetPort = inst.getProperty("Port");
		_coherenceTargetServiceURL = inst.getProperty("serviceURL");
		_coherenceTargetProtocol = inst.getProperty("protocol");
		_coherenceTargetService = inst.getProperty("service");
		
		// A managed cluster uses the credentials the caller passed; otherwise stored credentials
		// for cohTargetName are read through conn, under the keys "UserName" and "password".
		boolean isManagedCls = CoherenceUtil.isManagedCluster(cohTargetName, "oracle_coherence");
	
		HashMap<String, String> namePswd = null;
		if(isManagedCls){
			_coherenceTargetUserName = managedClusterUsername;
		    _coherenceTargetPassword = managedClusterPassword;
		}else{
			// fetch stored credentials for the selected Coherence Server target
			namePswd = CoherenceUtil.getCohClsUserAndPswd(conn, cohTargetName);
		
			// verify if credentials are available
			if((namePswd.size() > 0) && (namePswd != null)){
				_coherenceTargetUserName = namePswd.get("UserName");
				_coherenceTargetPassword = namePswd.get("password");
			}
		}
		
		String jobName = _getJobName();

		// Replacing commas gives "Coherence:type=Custom#name=CacheDataManager#*", a wildcard
		// pattern with no comma to clash with SEPARATOR.
		_cacheMgmtMgrMBeanNameInJob = "Coherence:type=Custom,name=CacheDataManager,*".replace(SEPARATOR, "#");
		
		_operationName = operation;
		_operationDisplayName = operationDisplay;
		
		
		_cacheName = cacheName;
		
		// An empty map lets the parameter loops in the argument builders run with no parameters.
		_operParams = (operParams == null) ? new HashMap<String, String>() : operParams;
		
		
		// Fetch info about Coherence AGENT PLUGIN
		agentPluginRoot = CoherenceUtil.getEmasAgentPluginRoot(agentHost, (OracleConnection)conn);
		
		// The job runs on the agent host, not on the Coherence host, and its command is java with
		// arguments from the builders below.
		setTargetHost(agentHost);
		setJobName(jobName);		
		setJobType("OSCommand");
		setCommand("java");
		setJobDesc("Coherence cache data management job");
	}
	
	/**
	 * The name is unique only per millisecond: two jobs built in the same millisecond get the same
	 * name.
	 */
	private String _getJobName() {
		return "CoherenceCacheMgmtJob_" + System.currentTimeMillis();
	}
	
	// Construct a class path elements to be used in the runner program
	
	private  String getClassPath(){
		
		// Builds three jars under <root>/archives/jlib. With root /p and '/' as the file separator
		// the result is
		// /p/archives/jlib/emd_java.jar:/p/archives/jlib/wljmxclient.jar:/p/archives/jlib/wlthint3client.jar.
		StringBuilder classPath= new StringBuilder();
		
		// emd_java.jar
		classPath.append(agentPluginRoot);
		classPath.append(FILE_SEPARATOR);
		classPath.append("archives");
		classPath.append(FILE_SEPARATOR);
		classPath.append("jlib");
		classPath.append(FILE_SEPARATOR);
		classPath.append("emd_java.jar");
		classPath.append(CLASSPATH_SEPARATOR);
		// wljmxclient.jar
		classPath.append(agentPluginRoot);
		classPath.append(FILE_SEPARATOR);
		classPath.append("archives");
		classPath.append(FILE_SEPARATOR);
		classPath.append("jlib");
		classPath.append(FILE_SEPARATOR);
		classPath.append("wljmxclient.jar");
		classPath.append(CLASSPATH_SEPARATOR);
		// wlthint3client.jar
		classPath.append(agentPluginRoot);
		classPath.append(FILE_SEPARATOR);
		classPath.append("archives");
		classPath.append(FILE_SEPARATOR);
		classPath.append("jlib");
		classPath.append(FILE_SEPARATOR);
		classPath.append("wlthint3client.jar");
		
		return classPath.toString();		
	}
	
	/**
	 * Comma-joined form of the command line. With operation op, cache c and one parameter value v
	 * it ends in invoke,op,java.lang.String,c,java.lang.String,v,java.lang.String, and a null
	 * parameter value is written as N/A.
	 */
	protected String getExecutionScript() {
		StringBuffer targetProps = new StringBuffer();
		// Target properties are joined with '#', so the whole block stays a single comma-separated
		// piece.
		targetProps.append(CacheManagementConstants.TARGET_HOST_PROPERTY + "=" + _coherenceTargetHost);
		targetProps.append("#" + CacheManagementConstants.TARGET_PORT_PROPERTY + "=" + _coherenceTargetPort);
		if(_coherenceTargetServiceURL != null){
			targetProps.append("#" + CacheManagementConstants.TARGET_SERVICEURL_PROPERTY + "=" + _coherenceTargetServiceURL);
		}
		if(_coherenceTargetProtocol != null){
			targetProps.append("#" + CacheManagementConstants.TARGET_PROTOCOL_PROPERTY + "=" + _coherenceTargetProtocol);
		}
		if(_coherenceTargetService != null){
			targetProps.append("#" + CacheManagementConstants.TARGET_SERVICE_PROPERTY + "=" + _coherenceTargetService);
		}
		String targetProperties = targetProps.toString();
		
		StringBuffer result = new StringBuffer();
		
		result.append("-classpath");
		result.append(SEPARATOR);
		result.append(getClassPath());
		result.append(SEPARATOR);
		result.append(JAVA_JOB_RUNNER_CLASS_NAME);
		result.append(SEPARATOR);
		result.append(targetProperties);
		result.append(SEPARATOR);
		result.append(_cacheMgmtMgrMBeanNameInJob);
		result.append(SEPARATOR);
		result.append("invoke");
		result.append(SEPARATOR);
		result.append(_operationName);
		result.append(SEPARATOR);
		result.append("java.lang.String");
		result.append(SEPARATOR);
		result.append(_cacheName);
		result.append(SEPARATOR);
		result.append("java.lang.String");
		
		Iterator<String> iter = _operParams.keySet().iterator();
		while(iter.hasNext()){
			String paramName = iter.next();
			String paramVal = _operParams.get(paramName);
			result.append(SEPARATOR);
			result.append(paramVal == null ? "N/A" : paramVal);
			result.append(SEPARATOR);
			result.append("java.lang.String");
		}
		
		if(s_log.isDebugEnabled()){
			s_log.debug("From getExecutionScript: " + result.toString());
		}
		
		return result.toString();
	}
	
	/**
	 * Produces the same '#'-joined string that getExecutionScript builds inline; with only host h
	 * and port p set it is <host key>=h#<port key>=p.
	 */
	private String getTargetPropString(){
		StringBuffer targetProps = new StringBuffer();
		targetProps.append(CacheManagementConstants.TARGET_HOST_PROPERTY + "=" + _coherenceTargetHost);
		targetProps.append("#" + CacheManagementConstants.TARGET_PORT_PROPERTY + "=" + _coherenceTargetPort);
		if(_coherenceTargetServiceURL != null){
			targetProps.append("#" + CacheManagementConstants.TARGET_SERVICEURL_PROPERTY + "=" + _coherenceTargetServiceURL);
		}
		if(_coherenceTargetProtocol != null){
			targetProps.append("#" + CacheManagementConstants.TARGET_PROTOCOL_PROPERTY + "=" + _coherenceTargetProtocol);
		}
		if(_coherenceTargetService != null){
			targetProps.append("#" + CacheManagementConstants.TARGET_SERVICE_PROPERTY + "=" + _coherenceTargetService);
		}
		return targetProps.toString();
	}
	
	/**
	 * Array form, where each element is one argument, so values may contain commas. For operation
	 * op, cache c and one value v the tail is invoke, op, java.lang.String, c, java.lang.String,
	 * v; here the type name comes before each parameter value, and a null value becomes N/A.
	 */
	protected String[] getExecutionArgs() {
		List <String> arglist = new ArrayList<String>();
		
		arglist.add("-classpath");
		arglist.add(getClassPath());
		arglist.add(JAVA_JOB_RUNNER_CLASS_NAME);
		arglist.add(getTargetPropString());
		arglist.add(_cacheMgmtMgrMBeanNameInJob);
		arglist.add("invoke");
		arglist.add(_operationName);
		arglist.add("java.lang.String");
		arglist.add(_cacheName);
		
		Iterator<String> iter = _operParams.keySet().iterator();
		while(iter.hasNext()){
			String paramName = iter.next();
			String paramVal = _operParams.get(paramName);
			arglist.add("java.lang.String");
			arglist.add(paramVal == null ? "N/A" : paramVal);
		}
		
		String[] argsArray = new String[arglist.size()];
		argsArray = arglist.toArray(argsArray);
		
		if(s_log.isDebugEnabled()){
			s_log.debug("From getExecutionArgs: " + arglist.toString());
		}
		return argsArray;
	}
	
	/**
	 * getArgs and getArgsArray delegate to the builders above: getArgs returns the comma-joined
	 * string and getArgsArray the array.
	 */
	protected String getArgs() {
		return getExecutionScript();
	}
	
	protected String [] getArgsArray(){
		return getExecutionArgs();
	}
	
	@Override
	public Parameter[] getParams() {
		
		// The superclass parameters keep their order, and the credentials parameter is added as
		// the last element of an array one longer.
		final Parameter[] params = super.getParams();
		
		// Append the target credentials as the script's input parameter
		Parameter cacheParams[] = new Parameter[params.length + 1];
		System.arraycopy(params, 0, cacheParams, 0, params.length);
		cacheParams[params.length] = new Parameter("os_script", getInputParam());
		return cacheParams;
	}
	
	protected String getInputParam() {		
		// Rebuilt on each call, with each value ending in a newline, e.g. "u\npw\n"; if no
		// credentials were set, both appear as "null".
		_inputParam = _coherenceTargetUserName + "\n" + _coherenceTargetPassword + "\n";		
		return _inputParam;
	}	
	
	public String getOperation(){
		return _operationName;
	}
	
	public String getOperationDisplayName(){
		return _operationDisplayName;
	}
	
	public Map <String, String> getOperParams(){
		return _operParams;
	}
	
	public String getJobID(){
		return _jobID;
	}
	
	/**
	 * The job and execution ids are only stored and returned here; nothing else in this class
	 * reads them.
	 */
	public void setJobID(String jobID){
		_jobID = jobID;
	}
	
	public String getExecID(){
		return _execID;
	}
	
	public void setExecID(String execID){
		_execID = execID;
	}
	
	/*
	 * Adds a label/value pair describing the job.
	 */
	public void addJobDescDetails(String label, String value){
		Map<String, String> entry = new HashMap<String, String>();
		entry.put("label", label);
		entry.put("value", value);
		_jobDescDetails.add(entry);
	}
	
	/**
	 * Returns the field itself, so changes made by callers change this job's details.
	 */
	public List <Map<String, String>> getJobDescDetails(){
		return _jobDescDetails;
	}
		
}
