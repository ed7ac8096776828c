/*
 * Runs a job step that discovers a WebLogic domain and saves its targets. executeCommand reads the
 * job parameters, resolves the admin credential for a weblogic_domain job target, and copies any
 * non-null global target properties into m_globalPropsMap. It then calls saveTargets. saveTargets
 * writes a report of the inputs with the password masked, fills a DiscoveryInputOMSBeanBase, runs
 * WLDiscovery over the job owner connection, and adds a saved-target count and per-target upload
 * failures to the report, which becomes the job output. The connection and m_globalPropsMap fields
 * are set in executeCommand and read in saveTargets, so saveTargets depends on executeCommand
 * running first.
 */
package oracle.sysman.emas.model.discovery.jobs.commands;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.GlobalPropsInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.WLDiscovery;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.sdk.rsc.DiscoverySDKMsg;

public class WebLogicDomainDiscoverCommand implements CommandExecutor
{
	/**
	 * Resolved once per instance with the execution context locale; every report line, error
	 * message and incident text below is looked up in this bundle.
	 */
	private ResourceBundle					m_bundle					=	
		ResourceBundle.getBundle(DiscoverySDKMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
	private OracleConnection				connection;
	/**
	 * Passed to WLDiscovery in saveTargets; it comes from the client locale, not the execution
	 * context locale used for the bundle.
	 */
	private Locale							locale						=	NLSUtil.getClientLocale();
	/**
	 * Sent back as the first element of the array that executeCommand returns; FAILURE_CODE is the
	 * other possible value.
	 */
	private int								SUCCESS_CODE				=	5;
	private int								FAILURE_CODE				=	4;
	private String							TAB							=	"\t";
	private String							TABTAB						=	"\t\t";
	private String							NEWLINE						=	"\n";
	private String							DOUBLENEWLINE				=	"\n\n";
	/**
	 * Printed in the report in place of the real admin password, so the password never reaches the
	 * job output.
	 */
	private String							HIDDEN_PASSWORD				=	"*****";
	private int								msgCnt						=	1;
	/**
	 * Each of these keys is used twice: to read a value from commandParameters and as the key for
	 * that value in m_globalPropsMap.
	 */
	private final String CONTACT = "Contact";
	private final String COMMENT = "Comment";
	private final String COST_CENTER = "CostCenter";
	private final String DEPARTMENT = "Department";
	private final String LIFE_CYCLE_STATUS = "LifeCycleStatus";
	private final String LINE_OF_BUSINESS = "LineOfBusiness";
	private final String LOCATION = "Location";
	private final String APPLY_ALL_TARGETS = "ShallUpdateAllTargets";
	/**
	 * Maps a global property key to its value; only non-null job parameters are stored.
	 * saveTargets builds a GlobalPropsInputBean from it only when it holds at least one entry.
	 * Nothing shown ever clears it, so entries stay for the life of the instance.
	 */
	private HashMap m_globalPropsMap	=	new HashMap();
	
	public WebLogicDomainDiscoverCommand()
	{

	}
	/**
	 * @param commandName
	 * @param commandParameters : input params
	 * @param manager
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
	{
		// Starts as failure; it is replaced by the result of saveTargets, or set to failure again
		// if anything before or during that call throws.
		int returnStatus			=	FAILURE_CODE;
		try
		{
			// Holds the optional settings handed to saveTargets. A missing parameter is stored as
			// null, and saveTargets skips both its report line and its setter.
			HashMap inputParams = new HashMap();
			
			// HashMap keys are case-sensitive, so the job must send "host" in lowercase but "Port"
			// and "Protocol" capitalised.
			String host = (String) commandParameters.get("host");
			String port = (String) commandParameters.get("Port");
			String wlsFarmPrefix = (String) commandParameters.get("farmPrefix");
			String discoveryAgentURL = (String) commandParameters.get("agentURL");
			String protocol = (String) commandParameters.get("Protocol");
			String serviceURL = (String) commandParameters.get("serviceURL");
			String externalParam = (String) commandParameters.get("externalParam");
			String discoverDownServers = (String) commandParameters.get("DiscoverDownServers");
			String discoverAppVersion = (String) commandParameters.get("DiscoverAppVersions");
			inputParams.put("DiscoverAppVersions", discoverAppVersion);

			String enableRefreshJob = (String) commandParameters.get("EnableRefreshJob");
			inputParams.put("EnableRefreshJob", enableRefreshJob);
			
			String useHostName = (String) commandParameters.get("UseHostNameInServiceURL");
			inputParams.put("UseHostNameInServiceURL", useHostName);
			
			String createIncident = (String) commandParameters.get("CreateIncident");
			inputParams.put("CreateIncident", createIncident);
			
			
			String nmUsername = (String) commandParameters.get("NMUsername");
			inputParams.put("NMUsername", nmUsername);
			
			String nmPassword = (String) commandParameters.get("NMPassword");
			inputParams.put("NMPassword", nmPassword);
			
			String debugFileName = (String) commandParameters.get("DebugFileName");
			inputParams.put("DebugFileName", debugFileName);
			
     String contact = (String)commandParameters.get(CONTACT);
			 String comment = (String)commandParameters.get(COMMENT);
			 String location = (String)commandParameters.get(LOCATION);
			 String dept = (String)commandParameters.get(DEPARTMENT);
			 String costCenter = (String)commandParameters.get(COST_CENTER);
			 String lifeCycleStatus = (String)commandParameters.get(LIFE_CYCLE_STATUS);
			 String lineOfBusiness = (String)commandParameters.get(LINE_OF_BUSINESS);
			 String shallUpdateAllTargets = (String)commandParameters.get(APPLY_ALL_TARGETS);
			// Kept in a field because saveTargets passes this connection to WLDiscovery.
			connection	=	(OracleConnection)manager.getJobOwnerConnection();
			// This target has no name and is built only to look up the wlsAdminCreds credential
			// reference for the weblogic_domain type.
			JobTarget target = new JobTarget(null, "weblogic_domain");
		
			EMCredentialReference ref = manager.getCredentialReference("wlsAdminCreds", target);
		
			// A reference of the set type is rejected; the exception goes to the catch below,
			// which writes its localized message as the job output.
			if(ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
				throw new Exception(MessageFormat.format(m_bundle.getString("JOB_PREF_CRED_ERROR"), (Object[]) null));
		
			EMCredential emc = ref.getCredential();
		
			String credType = emc.getCredTypeName();

			String username = null;
			String password = null;
		
			// Only the WLMCreds type gives a username and password; for any other type both stay
			// null and are still passed to saveTargets.
			if(credType.equals("WLMCreds"))
			{
				username = new String(emc.getAttributeValue("WLUserName"));
				password = new String(emc.getAttributeValue("WLPassword"));
			}
			
			// Only non-null values are stored, so if the job sends no global properties the map
			// stays empty and saveTargets attaches no global properties bean.
			if(null != contact){
				m_globalPropsMap.put(CONTACT, contact);
			}
			if(null!=location){
				m_globalPropsMap.put(LOCATION, location);
			}
			if(null != dept){
				m_globalPropsMap.put(DEPARTMENT , dept);
			}
			
			if(null!=comment){
				m_globalPropsMap.put(COMMENT, comment);
				
			}
			if(null!=lineOfBusiness){
				m_globalPropsMap.put(LINE_OF_BUSINESS,lineOfBusiness);
			}
			if(null!=lifeCycleStatus){
				m_globalPropsMap.put(LIFE_CYCLE_STATUS, lifeCycleStatus);
			}
			if(null!=costCenter){
				m_globalPropsMap.put(COST_CENTER, costCenter);
			}
			
			if(null!= shallUpdateAllTargets){
				m_globalPropsMap.put(APPLY_ALL_TARGETS, shallUpdateAllTargets);
			}
			

			// The return code of saveTargets becomes the job status; saveTargets catches its own
			// exceptions and writes its own report.
			returnStatus				=	saveTargets(host, port, username, password, externalParam,
													protocol, serviceURL, wlsFarmPrefix, discoveryAgentURL,
													discoverDownServers, inputParams,manager);
		}
		catch(Exception e)
		{
			// The exception is logged, and only its localized message is written as output, so no
			// input report appears on this path.
			manager.getUserLogger().info("Error in executeCommand() ", e);
			returnStatus				=	FAILURE_CODE;
			writeOutput(manager, e.getLocalizedMessage());
		}

		// The second element is 0 on every path.
		return new int[] { returnStatus, 0 };
	}
	
	/**
	 * Utility to write output 
	 * 
	 * @param manager
	 * @param outputString
	 */
	private void writeOutput(CommandManager manager, String outputString)
	{
		try
		{
			// A SQLException from writing output is caught here and raised as an incident, so an
			// output failure never changes the status code.
			manager.writeOutput(outputString);
		}
		catch(SQLException sqlEx)
		{
			manager.getUserLogger().incident(MessageFormat.format(m_bundle.getString("JOB_WRITE_OUTPUT_ERROR"), sqlEx), new Object[0]);
		}
	}//writeOutput
	
	/**
	 * Save discovered Weblogic Targets
	 * 
	 * @param wlHost : admin server host
	 * @param wlPort : admin server port (listen port or sl port)
	 * @param wlUserName : admin server user name
	 * @param wlPassword : admin server password
	 * @param externalParam
	 * @param protocol : wls protocol t3 or t3s
	 * @param serviceURL: complete service URL obtained after NAT translation of admin server's service URL
	 * @param wlsFarmPrefix : prefix appended to discovered targets to uniquely identify their weblogic domains
	 * @param discoveryAgentURL :  discovery agent on which discovered targets has to be uploaded
	 * @param manager
	 */
	private int saveTargets(String wlHost, String wlPort, String wlUserName, String wlPassword, String externalParam,
			String protocol, String serviceURL, String wlsFarmPrefix, String discoveryAgentURL, String discoverDownServers,
			HashMap inputParams, CommandManager manager)
	{
		// errCode starts at success and is set to FAILURE_CODE only by the two catch blocks.
		int errCode				=	-1;
		errCode					=	SUCCESS_CODE;
		int cntSavedTargets		=	0;
		// The saved count is derived, not counted: if getAllTargets returns 12 targets and
		// discoverAndSaveTargets returns 2, the report says 10 were added.
		int cntUnsvedTargets	=	0;
		int allTargets			=	0;

		// Each report line is "label - value", indented by one tab; labels come from the bundle
		// and take no arguments.
		StringBuilder strBuf = new StringBuilder();
		strBuf.append(NEWLINE).toString();
		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("COLUMN_HOST"), (Object[]) null)).
		append(" - ").append(wlHost).append(NEWLINE);

		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("PORT"), (Object[]) null)).
			append(" - ").append(wlPort).append(NEWLINE);

		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("ADMIN_USERNAME"), (Object[]) null)).
			append(" - ").append(wlUserName).append(NEWLINE);

		// The password value is never appended; HIDDEN_PASSWORD appears in its place.
		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("PASSWORD"), (Object[]) null)).
			append(" - ").append(HIDDEN_PASSWORD).append(NEWLINE);

		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("SYSTEM_PARAM"), (Object[]) null)).
			append(" - ").append(externalParam).append(NEWLINE);

		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("JMX_PROTOCOL"), (Object[]) null)).
			append(" - ").append(protocol).append(NEWLINE);

		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("SERVICE_URL"), (Object[]) null)).
			append(" - ").append(serviceURL).append(NEWLINE);

		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("FARM_PREFIX"), (Object[]) null)).
			append(" - ").append(wlsFarmPrefix).append(NEWLINE);
		
		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("DISCOVER_DOWN_SERVERS"), (Object[]) null)).
		append(" - ").append(discoverDownServers).append(NEWLINE);

		// This line has no trailing newline. Each optional block below first appends TAB and
		// NEWLINE to end the previous line before writing its own.
		strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("AGENT"), (Object[]) null)).
			append(" - ").append(discoveryAgentURL);

		String lDiscoverAppVersions			=	(String)inputParams.get("DiscoverAppVersions");
		if(lDiscoverAppVersions != null)
		{
			strBuf.append(TAB).append(NEWLINE);
			strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("DISCOVER_APP_VERSIONS"), (Object[]) null)).
			append(" - ").append(lDiscoverAppVersions);
		}
				
		String lEnableRefreshJob							=	(String)inputParams.get("EnableRefreshJob");
		if(lEnableRefreshJob != null)
		{
			strBuf.append(TAB).append(NEWLINE);
			strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("ENABLE_REFRESH_JOB"), (Object[]) null)).
			append(" - ").append(lEnableRefreshJob);
		}
					
		String lUseHostName												=	(String)inputParams.get("UseHostNameInServiceURL");
		if(lUseHostName != null)
		{
			strBuf.append(TAB).append(NEWLINE);
			strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("USE_HOST_NAME_IN_SERVICE_URL"), (Object[]) null)).
			append(" - ").append(lUseHostName);
		}
					
		String lCreateIncident												=	(String)inputParams.get("CreateIncident");
		if(lCreateIncident != null)
		{
			strBuf.append(TAB).append(NEWLINE);
			strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("DISCOVERY_CREATE_INCDNT"), (Object[]) null)).
			append(" - ").append(lCreateIncident);
		}
		
		String lNMUsername												=	(String)inputParams.get("NMUsername");
		// The NM password is read but never printed; it is used only when the NM username is also
		// present.
		String lNMPassword												=	(String)inputParams.get("NMPassword");
		
		if(lNMUsername != null)
		{
			strBuf.append(TAB).append(NEWLINE);
			strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("NM_USERNAME"), (Object[]) null)).
			append(" - ").append(lNMUsername);
		}
						
		String		lDebugFile											=	(String)inputParams.get("DebugFileName");
		if(lDebugFile != null)
		{
			strBuf.append(TAB).append(NEWLINE);
			strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("DISCOVERY_DEBUG_FILE"), (Object[]) null)).
			append(" - ").append(lDebugFile);
		}
		strBuf.append(DOUBLENEWLINE);

		try
		{
									
			//Creating discovery input object and populating its various fields
			DiscoveryInputOMSBeanBase lDiscInput	=	
				new DiscoveryInputOMSBeanBase(wlHost, wlPort, wlUserName, wlPassword, wlsFarmPrefix, discoveryAgentURL);
			// The values are copied unchecked; externalParam, serviceURL and protocol may be null
			// if the job did not send them.
			lDiscInput.setSystemParam(externalParam);
			lDiscInput.setServiceURL(serviceURL);
			lDiscInput.setProtocol(protocol);
			
			//To decide whether down servers are to be discovered or not.
			if(discoverDownServers!=null && discoverDownServers.trim().equalsIgnoreCase("true"))
			{
				// Down servers, refresh job, host name in the service URL and incident creation
				// all default to false; each is true only for "true", trimmed and compared without
				// case.
				lDiscInput.setDiscoverDownServers(true);
			}
			else
			{
				lDiscInput.setDiscoverDownServers(false);
			}
			
			//To decide whether to discover application version or not
			if(lDiscoverAppVersions!=null && lDiscoverAppVersions.trim().equalsIgnoreCase("false"))
			{
				// App version discovery works the other way: it defaults to true and is turned off
				// only by "false". For example, null gives true and " FALSE " gives false.
				lDiscInput.setDiscoverAppVersions(false);
			}
			else
			{
				lDiscInput.setDiscoverAppVersions(true);	
			}
			
			//To decide whether to enable refresh job or not
			if(lEnableRefreshJob != null && lEnableRefreshJob.trim().equalsIgnoreCase("true"))
			{
				lDiscInput.setRefreshJobEnabled(true);
			}
			else
			{
				lDiscInput.setRefreshJobEnabled(false);
			}
			
			//To decide whether to use host names instead of admin server listen address for building URL
			if(lUseHostName != null && lUseHostName.trim().equalsIgnoreCase("true"))
			{
				lDiscInput.setHostNameInServiceURL(true);
			}
			else
			{
				lDiscInput.setHostNameInServiceURL(false);
			}
			
			//To decide whether to create incident in case some steps in a particular scenario fails explicitly.
			if(lCreateIncident != null && lCreateIncident.trim().equalsIgnoreCase("true"))
			{
				lDiscInput.setRaiseIncident(true);
			}
			else
			{
				lDiscInput.setRaiseIncident(false);
			}
			//To set the NM Credentials
			if(lNMUsername != null && lNMPassword != null)
			{
				// Both values must be present; a username sent alone is shown in the report but
				// never set on the input.
				lDiscInput.setNMUsername(lNMUsername);
				lDiscInput.setNMPassword(lNMPassword);
			}
			//To set the Debug file name
			if(lDebugFile != null)
			{
				lDiscInput.setDebugFileName(lDebugFile);
			}
			
			// The bean is created only when at least one global property was stored, so an empty
			// map leaves the global properties input unset.
			if(!m_globalPropsMap.keySet().isEmpty()){
				GlobalPropsInputBean globalPropsBean = new GlobalPropsInputBean();
				
				
			if(m_globalPropsMap.get(LOCATION)!=null){
				globalPropsBean.setLocation(m_globalPropsMap.get(LOCATION).toString());
				
			}
			
			if(m_globalPropsMap.get(COMMENT) !=null){
				globalPropsBean.setComment(m_globalPropsMap.get(COMMENT).toString());
				
			}
			if(m_globalPropsMap.get(DEPARTMENT) !=null){
				globalPropsBean.setDepartment(m_globalPropsMap.get(DEPARTMENT).toString());
				
			}
			if(m_globalPropsMap.get(CONTACT) !=null)
				globalPropsBean.setContact(m_globalPropsMap.get(CONTACT).toString());
			
			if(m_globalPropsMap.get(LINE_OF_BUSINESS) !=null){
				globalPropsBean.setLineofBusiness(m_globalPropsMap.get(LINE_OF_BUSINESS).toString());
			}
			
			if(m_globalPropsMap.get(LIFE_CYCLE_STATUS) !=null){
				globalPropsBean.setLifecycleStatus(m_globalPropsMap.get(LIFE_CYCLE_STATUS).toString());
			}
			
			//Setting the cost center
			if(m_globalPropsMap.get(COST_CENTER) !=null){
				globalPropsBean.setCostCenter(m_globalPropsMap.get(COST_CENTER).toString());
			}
		
			// Defaults to false; only a stored ShallUpdateAllTargets value of "true" (trimmed, any
			// case) switches it to true.
			globalPropsBean.setShallUpdateAllTargets(false);
			
			//applying for all the previously discovered targets
			if(m_globalPropsMap.get(APPLY_ALL_TARGETS) != null){
				String lapply = m_globalPropsMap.get(APPLY_ALL_TARGETS).toString();
			 if(lapply.trim().equalsIgnoreCase("true")){
				 globalPropsBean.setShallUpdateAllTargets(true);
			 }
			
			 
			}
				lDiscInput.setGlobalPropsInput(globalPropsBean);
			}
			
			// Uses the connection field set by executeCommand; discovery and saving of targets run
			// over the job owner connection.
			WLDiscovery wl							=	
				new WLDiscovery(lDiscInput,connection);
			wl.setLocale(locale);
			
			List<MWTargetNodeDisc> targets			=	null;
			
			try
			{
				// The code treats the size of the returned list as the number of unsaved targets,
				// and later reports upload failures only for these list entries.
				targets								=	wl.discoverAndSaveTargets();
				
				cntUnsvedTargets					=	targets.size();
				allTargets							=	wl.getAllTargets().size();
				cntSavedTargets						=	allTargets - cntUnsvedTargets;
				
				strBuf.append(TAB);
				
				strBuf.append(MessageFormat.format(m_bundle.getString("TARGETS_ADD_SUCCESS_ARG1"), 
						new String[] { Integer.valueOf(cntSavedTargets).toString() }));
				
				strBuf.append(NEWLINE).toString();

				errCode = SUCCESS_CODE;
			}
			catch(CommException comex)
			{
				// allTargets is assigned only after discoverAndSaveTargets returns, so when that
				// call throws, the count shown here is still 0.
				strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("NEW_TARGETS_ADD_FAILURE"), 
						new String[] { Integer.valueOf(allTargets).toString() }));
				
				strBuf.append(NEWLINE);
				
				strBuf.append(TAB).append(MessageFormat.format(m_bundle.getString("ERR_STEP1_FAIL_AGENT_CON_1"), 
						new String[] { discoveryAgentURL }));
				
				strBuf.append(NEWLINE);
				strBuf.append(NEWLINE);
				
				// The CommException is raised as an incident, and the report names the discovery
				// agent URL that could not be reached.
				manager.getUserLogger().incident(MessageFormat.format(m_bundle.getString("ERROR_ARG1"), comex), new Object[0]);
				
				errCode = FAILURE_CODE;
			}
			
			strBuf.append(NEWLINE);

			String targetType				=	null;

			// Per-target failure lines are added only when discovery returned a list and no
			// CommException occurred.
			if(targets != null && errCode != FAILURE_CODE)
			{
				for(MWTargetNodeDisc lTargetNode : targets)
				{
					// A target that failed to reach the agent gets one line with its display name,
					// type label, the agent URL and the message of the exception from pushing it
					// to the agent.
					if(!lTargetNode.isSavedToAgent())
					{
						targetType		=	
							TargetMetricUtil.getLocalizedTargetTypeLabel(lTargetNode.getTargetInstance().getType());

						// Falls back to the raw type name when no localized label exists for the
						// type.
						targetType		=	targetType == null ? lTargetNode.getTargetInstance().getType() : targetType;

						strBuf.append(NEWLINE);

						strBuf.append(TAB);

						strBuf.append(MessageFormat.format(m_bundle.getString("NEW_TARGET_ADDED_FAILURE"), 
								new String[] { lTargetNode.getTargetInstance().getDisplayName(), 
								targetType,	discoveryAgentURL, lTargetNode.getExceptionPushingToAgent().getMessage() }));
					}
				}
			}
		}
		catch(Exception ex)
		{
			// Any other exception, including one from building the input beans, becomes an
			// incident and a failure code. The report built so far is still written below.
			manager.getUserLogger().incident(MessageFormat.format(m_bundle.getString("ERROR_ARG1"), ex), new Object[0]);
			errCode		=	FAILURE_CODE;
		}

		// The report is written on both success and failure.
		writeOutput(manager, strBuf.toString());

		msgCnt			=	1;//reset

		return errCode;
	}//saveTargets

}
