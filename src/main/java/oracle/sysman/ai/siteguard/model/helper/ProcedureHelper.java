package oracle.sysman.ai.siteguard.model.helper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.dao.CustomPropertiesDAO;
import oracle.sysman.ai.siteguard.model.dao.OperationPlanDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.exception.ExecutionException;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.plan.PlanExecutionStatus;
import oracle.sysman.ai.siteguard.pojo.plan.SupportedTargetType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.procedure.UseCase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helper class for deployment procedure.
 */
public abstract class ProcedureHelper 
{
	/** Class-level static logger variable */
	private static Logger LOGGER = Logger.getLogger(ProcedureHelper.class);

	/**
	 * Returns the OperationType for a procedure type.
	 * 
	 * @param procedureType the procedure type
	 * 
	 * @return the OperationType 
	 */
	public static OperationType getOperationType(ProcedureType procedureType)
	{
		OperationType operationType = null;
		if(procedureType != null) 
		{
			if(ProcedureType.SWITCHOVER_SITE.equals(procedureType)) 
			{
				operationType = OperationType.SWITCHOVER;
			}
			else if(ProcedureType.FAILOVER_SITE.equals(procedureType)) 
			{
				operationType = OperationType.FAILOVER;
			}
			else if(ProcedureType.START_SITE.equals(procedureType)) 
			{
				operationType = OperationType.START;
			}
			else if(ProcedureType.STOP_SITE.equals(procedureType)) 
			{
				operationType = OperationType.STOP;
			}
			else if(ProcedureType.OPEN_FOR_VALIDATION.equals(procedureType)) 
			{
				operationType = OperationType.OPEN_FOR_VALIDATION;
			}
			else if(ProcedureType.REVERT_TO_STANDBY.equals(procedureType)) 
			{
				operationType = OperationType.REVERT_TO_STANDBY;
			}
		}	
		return operationType;
	}
	
	/**
	 * Returns the OperationType for a procedure display name.
	 * 
	 * @param displayName the procedure display name
	 * 
	 * @return the OperationType 
	 */
	public static OperationType getOperationType(String displayName)
	{
		OperationType operationType = null;
		// The display name is split on "_". Token 1 names the operation type, and token 2 names
		// the target type.
		String typeStr = StringUtil.getToken(displayName, "_", 1);
		if(StringUtil.isNotEmpty(typeStr)) 
		{
			operationType = OperationType.fromValue(typeStr);
		}
		return operationType;
	}
	
	/**
	 * Returns the SupportedTargetType for a procedure display name.
	 * 
	 * @param displayName the procedure display name
	 * 
	 * @return the SupportedTargetType 
	 */
	public static SupportedTargetType getTargetType(String displayName)
	{
		SupportedTargetType targetType = null;
		// Token 2 of the "_"-separated display name names the target type. Null is returned when
		// that token is empty.
		String typeStr = StringUtil.getToken(displayName, "_", 2);
		if(StringUtil.isNotEmpty(typeStr)) 
		{
			targetType = SupportedTargetType.fromValue(typeStr);
		}
		return targetType;
	}
		
	
    /**
     * Creates a hash for the targetListDef.
     * Builds the name to targetListDef mapping for each targetListDef in the list
     * 
     * @param targetLists  list of targetlistdefs
     * @return <code>hash</code> of name to targetListDef, empty if the list is null
     */
    public static Hashtable<String, TargetListDef> getProcedureTargetListHash(List<TargetListDef> targetLists) 
    {
    	Hashtable<String, TargetListDef> targetListHash = new Hashtable<String, TargetListDef>();
    	TargetListDef targetListDef = null;
        String name = null;
        
        if (targetLists != null) 
        {
            Iterator iter = targetLists.iterator();
            while ( iter.hasNext() ) {
            	targetListDef = (TargetListDef) iter.next();
                name = targetListDef.getName();
                // Duplicate names keep the last definition. A null name makes Hashtable throw.
                targetListHash.put(name,targetListDef);
            }
        }
        return targetListHash;
    }
    
	/**
	 * Sets the value of a procedure variable in the configuration data.
	 * 
	 * @param varName the variable name
	 * @param varValue the value to set in the variable 
	 * @param procedure the Procedure instance
	 * @param data the ConfigData instance
	 * @param pConfigMgr the ProcedureConfigurationManager instance
	 * @throws LockedVariableException
	 */
	public static void setVariable(String varName, String varValue, Procedure procedure, 
								  ConfigData data, ProcedureConfigurationManager pConfigMgr) 
	   	throws LockedVariableException
	{
    	ScalarValue val = pConfigMgr.createScalarValue();
    	// If no variable has this name, varDef is null and is passed on to setValue as is.
    	VariableDef varDef = getProcedureVariable(procedure, varName);
        val.setActualValue(varValue);
        data.setValue(varDef, val);    	        
    }
    
	/**
	 * Fetches a particular variable from a procedure instance
	 * @param name variable name
	 * @param procedure Procedure instance
	 * @return variable definition, or null if not found 
	 */
	public static VariableDef getProcedureVariable(Procedure procedure, String name) 
	{
		Hashtable varHash = null; 
		varHash = getProcedureVariables(procedure);
		return (VariableDef)varHash.get(name);
	}   
	
	 /**
     * Returns all variables from a procedure instance
     * 
     * @param procedure Procedure instance
     * @return <code>hash containing all variables</code>.
     */
    private static Hashtable<String, VariableDef> getProcedureVariables(Procedure procedure) 
    {
    	String name = null;
        VariableDef var = null;
        Hashtable<String, VariableDef> varHash = new Hashtable<String, VariableDef>();
        List<VariableDef> unboundVarDefs = procedure.getVariableDefs();
        Iterator iterVar = unboundVarDefs.iterator();
        while ( iterVar.hasNext() ) 
        {
            var = (VariableDef) iterVar.next();
            name = var.getName();
            // Names are case-sensitive keys here, and a later duplicate replaces an earlier one.
            varHash.put(name,var);
        }
        return varHash;
    }
    
	/**
	 * Returns the target list prefix.
	 * 
	 * @param siteType the SiteType
	 * 
	 * @return the target list prefix
	 */
	public static String getTargetListPrefix(SiteType siteType)
	{
		String prefix = null;
		// Any site type other than PRIMARY, including null, gets the standby prefix.
		if(SiteType.PRIMARY.equals(siteType)) {
			prefix = "PrimarySite_";
		}
		else {
			prefix = "StandbySite_";
		}
			
		return prefix;
	}
	
	
	/**
	 * Returns the target list prefix.
	 * 
	 * @param procType the procedure type
	 * 
	 * @return the target list prefix
	 */
	public static String getTargetListPrefixByProcedueType(ProcedureType procType)
	{
		String prefix = null;
		// Switchover and failover share one prefix. Other types return null, and a null procType
		// throws.
		if(procType.equals(ProcedureType.SWITCHOVER_SITE)) {
			prefix = "RoleReverse_";
		}
		else if(procType.equals(ProcedureType.FAILOVER_SITE)) {
			prefix = "RoleReverse_";
		} 
		else if(procType.equals(ProcedureType.OPEN_FOR_VALIDATION)) {
			prefix = "CreateSnapshot_";
		} 
		else if(procType.equals(ProcedureType.REVERT_TO_STANDBY)) {
			prefix = "RestoreStandby_";
		}
			
		return prefix;
	}
	
	
	/**
	 * Gets a list of <code>TargetList</code> that contains a prefix in the name.
	 * 
	 * @param data the ConfigData instance
	 * @param prefix the prefix string specifying which targetlist to get
	 * 
	 * @return a list of TargetList objects
	 * 
	 * @exception Exception
	 */
	@SuppressWarnings("unchecked")
    public static List<TargetList> getTargetListWithPrefix(ConfigData data, String prefix) 
		throws Exception
	{
		List<TargetList> targetLists = new ArrayList<TargetList>();
		List<String> targetNames = new ArrayList<String>();
		
		List<TargetListDef> targetDefs = data.getProcedure().getTargetListDefs();
		
		// Find all the TargetListDef names with a prefix in name
		for(TargetListDef targetDef : targetDefs)
		{
			String targetName = targetDef.getName(); 
			if(targetName.startsWith(prefix)) {
				targetNames.add(targetName);
			}
		}	
		
		// The prefix is stripped before the remainder is mapped to a TargetListType. getTargetList
		// then puts the same prefix back to find the variable.
		for (String targetName : targetNames) 
		{
			if(targetName.startsWith(prefix)) {
				targetName = targetName.substring(prefix.length());
			}
			// Every name kept above must map to a TargetListType after stripping, otherwise
			// fromValue decides what happens.
			TargetListType targetType = TargetListType.fromValue(targetName);
			targetLists.add(getTargetList(data, targetType, prefix));
		}
	
		return targetLists;	
	}
	
	
    /**
     * Gets the contained target list for the given TargetListType instance, 
     * in a TargetList.  
     *  
     * @param data the ConfigData instance
     * @param targetListType the TargetListType instance
     * @param prefix the prefix of the target list variable name
     * 
     * @return the TargetList, or null if not found
     */
    @SuppressWarnings("unchecked")
    public static TargetList getTargetList(ConfigData data, TargetListType targetListType, String prefix)
    {
    	TargetList targetList = null;
    	Variable<TargetList> var = null;
    	// The variable name is the prefix followed by the type value, for example "PrimarySite_"
    	// plus the type's value. This line runs before the null check, so a null targetListType
    	// throws outside the try.
    	String targetListVar =  prefix + targetListType.value();
    	
        try 
        {
        	if (data == null || targetListType == null) {
        		return null;
        	}

        	// Any lookup failure is swallowed, and the method returns null.
        	var = data.getVar(targetListVar);
        	if (var != null) {
        		targetList = var.getValue();
        	}
        } 
        catch (Exception e) 
        {        			
			// If the variable does not exist ignore it.
			// Null will be returned.
			System.out.println(" TargetList: " + targetListVar + " do not exist in the deployment procedure");
        }
        return targetList;
    	
    }
    
    
	/**
	 * Gets the contained target list for the given TargetListType instance, in a TargetList. 
	 * 
	 * @param data the ConfigData instance
	 * @param targetListType the TargetListType instance
	 * @param parentTarget the parent target from which to retrieve targetlist property
	 * 
	 * @return the TargetList
	 * 
	 * @exception ConfigurationException
	 */
    public static TargetList getTargetList(ConfigData data, TargetListType targetListType, Target parentTarget) 
    	throws Exception
    {
    	TargetList targetList = null;
    	// This dereferences targetListType before the null check. A null type raises
    	// NullPointerException outside the try, not ConfigurationException.
    	String targetListVar =   targetListType.value();
    	
        try 
        {
        	if (data == null || targetListType == null) {
        		return null;
        	}

        	// Any failure here, including a null parentTarget, is reported as a missing target
        	// list.
        	targetList = (TargetList) parentTarget.getProperty(targetListVar);
        } 
        catch (Exception e) 
        {        			
			// If the property does not exist, exception will be caught.
        	throw new ConfigurationException("TargetList: " + targetListVar + " do not exist in the deployment procedure");
        }
        return targetList;
    }
    
	/**
	 * Clears all of the  target list values
	 * 
	 * @param targetList
	 */
	@SuppressWarnings("unchecked")
	public static void clearTargetList(TargetList targetList) 
	{
		if(targetList == null)
		{
			return;
		}
		List<Target> targets = targetList.getValues();
		if(targets == null)
		{
			return;
		}

		// Empties the list in place through its iterator, so the TargetList itself sees the
		// change.
		for (Iterator<Target> iter = targets.iterator(); iter.hasNext();) 
		{
			iter.next();
			iter.remove();
		}
	}

    /**
     * Get Procedure Name for Operation Type
     * 
     * @param operationType
     * @return procedureName
     */
	public static String getProcedureName(OperationType operationType) 
	{
    	// Only the four site operations map to a name. Any other operation type, or null, gives
    	// null.
    	String procedureName = null;
        if(null != operationType )
        {
	        if(operationType.equals(OperationType.SWITCHOVER)) {
	        	procedureName = "SwitchoverSite";
	        }
	        else if(operationType.equals(OperationType.FAILOVER)) {
	        	procedureName = "FailoverSite";
	        }
	        else if(operationType.equals(OperationType.START)) {
	        	procedureName = "StartSite";
	        }		        
	        else if(operationType.equals(OperationType.STOP)) {
	        	procedureName = "StopSite";
	        }		        
        }
        
        return procedureName;
	}

	/**
	 * Creates a name string for a procedure execution.
	 * Execution name format:  <procedure name> <timestamp>
	 * 
	 * @param procedureConfig the procedure configuration object
	 * 
	 * @return execution name
	 */
    public static String createExecutionName(ProcedureConfiguration procedureConfig)
    {
        if(procedureConfig == null) {
            return "";
        }

        String procedureName = procedureConfig.getProcedure().getName();
        String execPrefix = "";
        // An unrecognised procedure name leaves an empty prefix, so the execution name becomes " "
        // followed by the timestamp.
        if (procedureName.equalsIgnoreCase("SwitchoverSite")) 
        {
        	execPrefix = "Site Guard Switchover";
        }
        else if (procedureName.equalsIgnoreCase("FailoverSite")) 
        {
        	execPrefix = "Site Guard Failover";
        }
        else if (procedureName.equalsIgnoreCase("StartSite")) 
        {
        	execPrefix = "Site Guard Start";
        }
        else if (procedureName.equalsIgnoreCase("StopSite")) 
        {
        	execPrefix = "Site Guard Stop";
        }
        return createExecutionName(execPrefix, null);
    }

    /**
     * @param procName one of the names like Site Guard Switchover, Site Guard Failover etc
     * mapped to a procedure type.
     * @param suffix to be appended to the execution name
     * @return the execution name, truncated to fit the maximum length
     */
	public static String createExecutionName(String procName, String suffix) {
		// The timestamp is epoch milliseconds as a decimal string, currently 13 digits, so it does
		// not depend on the locale passed in.
		String timeStr = String.valueOf(Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
		
		// If no procedure name, just return timestamp
		if (procName == null) {
			return timeStr;
		}
		
		// Suffix length plus " (" and ")"
		int suflen = (suffix == null || suffix.isEmpty())? 0: 3+suffix.length();
		int proclen = procName.length();
		int timelen = timeStr.length();
		// If length of entire execution string exceeds limit, truncate the procname
		if (proclen+suflen+timelen > 63) {
			procName = procName.substring(0,63-(timelen+suflen));
		}
		
		return (suffix == null || suffix.isEmpty())? procName + " " + timeStr : procName + " " + timeStr + " (" + suffix + ")";
	}
    /**
     * Returns true if instance is not accessible.
     * @param instanceName
     * @param targetType
     * @return <code>true</code> if instance is not accessible. <code>false</code> if instance is accessible.
     */

    public static boolean isInstanceInactive(String instanceName, String targetType)
        throws Exception 
    {
        // A null instance name counts as active, and the metrics are not queried.
        if(null != instanceName)
        {
            List<MetricTargetDetail>  statusTargetList = new ArrayList<MetricTargetDetail>();
            MetricTargetDetail metricTargetDetail = new MetricTargetDetail(instanceName,targetType);
            statusTargetList.add(metricTargetDetail);
            Map<MetricTargetDetail, Integer> targetStatusMap = MetricUtil.getResponseMetrics(statusTargetList);
            // The status map holds one entry per queried target. Any response value other than 1,
            // or no entry at all, decides the result.
            for(Map.Entry<MetricTargetDetail, Integer> entry : targetStatusMap.entrySet())
            {
                // Any status other than 1 counts as inactive
                if(entry.getValue() != 1)
                {
                    return true;
                }
            }
        }
        return false;
    }
    
 
    /**
     * Get Value of a Variable from a ProcedureConfiguration instance
     * 
     * @param configData procedure configuration data
     * @param variableName variable name
     * @return variableVal
     */
	public static String getVariable(ConfigData configData, String variableName) 
    {
    	Variable variable = configData.getVar(variableName);
        // The variable must exist and hold a ScalarValue, otherwise this line fails.
        String variableVal = ((ScalarValue)variable.getValue()).getActualValue();
        return variableVal;
    }
    
	
	/**
	 * Fetches email addresses of current logged in user.
	 * 
	 * @param connection a database connection
	 * 
	 * @return list of email addresses
	 */
    public static List<String> getEmailAddresses(Connection connection)
    {
  	
    	String user = EMSecurityContext.getSecurityContext().getEMUser();
    	return getEmailAddresses(user, connection);
    }
    
	/**
	 * Fetches email addresses of the specified user.
	 * 
	 * @param user user name
	 * @param connection a database connection
	 * 
	 * @return list of email addresses
	 */
    public static List<String> getEmailAddresses(String user, Connection connection)
    {
    	try
    	{
    		return MessagingUtil.getEmailAddresses(user, connection);
    	}
    	catch(SQLException e) 
    	{
    		LOGGER.severe("Unable to fetch email addresses. " + e.getMessage(), e);
    		return new ArrayList<String>();
    	}
    }
    
    /**
     * @param planExecutionStatus
     * @return statusMsg
     */
    public static String getPlanExecutionStatusMessage(PlanExecutionStatus planExecutionStatus) {
    	
    	String statusMsg = null;
    	// A null status throws here. Statuses not listed give null.
    	if(planExecutionStatus.equals(PlanExecutionStatus.INSTANCE_ALREADY_RUNNING)) {
    		statusMsg = "INSTANCE_OF_THE_PLAN_ALREADY_RUNNING";
    	}
    	else if(planExecutionStatus.equals(PlanExecutionStatus.START_IN_PROGRESS)) {
    		statusMsg = "START_OPERATION_IN_PROGRESS";
    	}
    	else if(planExecutionStatus.equals(PlanExecutionStatus.STOP_IN_PROGRESS)) {
    		statusMsg = "STOP_OPERATION_IN_PROGRESS";
    	}
    	else if(planExecutionStatus.equals(PlanExecutionStatus.SWITCHOVER_IN_PROGRESS)) {
    		statusMsg = "SWITCHOVER_OPERATION_IN_PROGRESS";
    	}
    	else if(planExecutionStatus.equals(PlanExecutionStatus.FAILOVER_IN_PROGRESS)) {
    		statusMsg = "FAILOVER_OPERATION_IN_PROGRESS";
    	}
    	else if(planExecutionStatus.equals(PlanExecutionStatus.ROLES_ALREADY_REVERSED)) {
    		statusMsg = "SYSTEM_IS_ALREADY_PRIMARY";
    	}
    	else if(planExecutionStatus.equals(PlanExecutionStatus.ILLEGAL_STATE_TRANSITION)) {
    		statusMsg = "ILLEGAL_STATE_TRANSITION";
    	}
    	
    	return statusMsg;
    }
    
    
	/**
	 * Sets the provisioning context
	 * 
	 * @param conn a database connection
	 * @param username a user name
	 * @throws PAFException
	 */
	public static void setProvisioningContext(Connection conn, String username) 
		throws PAFException 
	{
		
		// Initialize the provisioning context
		try
		{
			// Wraps any failure, including the context constructor's, in a PAFException that keeps
			// the cause.
			ProvisioningRequest.setContext(new DefaultProvisioningContextImpl(conn, username));
		}
		catch(Exception e)
		{
			throw new PAFException("Unable to set Provisioning context. " + e.getMessage(), e);
		}
	}
	
	
	private static class DefaultProvisioningContextImpl implements ProvisionContext
	{
	    private Connection m_conn;
	    private String m_username;

	    public DefaultProvisioningContextImpl(Connection conn, String username)
	    {
	    	m_conn = conn;
	    	m_username = username;
	    }

	    public Connection getRepositoryConnection() throws ProvisionContextException 
	    {
	    	return m_conn;
	    }

	    public String getCallerUsername() 
	    {
	    	return m_username;
	    }

	    /**
	     * Intentionally empty. Rollback requests do nothing in this context.
	     */
	    public void setRollbackOnly() 
	    {	        
	    }

	}	
	
	
    /**
     * This method returns the Instance GUID for an execution GUID.
     * 
     * @param connection account connection 
     * @param executionGuid Plan instance execution GUID.
     * @return Instance GUID
     * @throws Exception Error.
     */
    public static String getInstanceGUID(Connection connection, String executionGuid) throws Exception
    {
    	if(LOGGER.isFinerEnabled())
        {
            LOGGER.entering("ProedureUtil", "getInstanceGUID", new Object[] {executionGuid});
        } 
        String instanceGUID = null;
        ProcedureManager pMgr = ProcedureManagerFactory.instance(connection).getManager();
        // The execution must exist for this submission ID, otherwise getGUID is called on whatever
        // the manager returns.
        ProcedureExecution procedureExecution = pMgr.getExecutionBySubmissionID(executionGuid);
        instanceGUID = procedureExecution.getGUID();
        LOGGER.info("ExecutionGuid >>> " + executionGuid + " InstanceGUID >>> " +instanceGUID);
        if(LOGGER.isFinerEnabled())
        {
            LOGGER.exiting("ProedureUtil", "getInstanceGUID");
        } 
        return instanceGUID;
    }
    
    /**
     * This method builds the ProcedureConfiguration of a plan from its configuration GUID.
     * @param connection
     * @param planName
     * @return ProcedureConfiguration
     * @throws Exception
     */
    public static ProcedureConfiguration buildProcedureConfiguration(Connection connection, String planName) throws Exception
    {
    	 ProcedureConfiguration procedureConfig = null; 
	     OperationPlanDAO operationPlanDao = new OperationPlanDAO();
	     // The configuration GUID is resolved from the plan name before the configuration is
	     // loaded.
	     String configurationGuid = operationPlanDao.getConfigGuid(planName);
	     procedureConfig = getProcedureConfiguration(connection, configurationGuid);
	     return procedureConfig;
    }
    
    /**
     * Build the configuration data  object
     * 
     * @param connection
     * @param procedureConfigGuid
     * @return the ProcedureConfiguration
     * @throws ConfigurationException
     */
    public static ProcedureConfiguration getProcedureConfiguration(Connection connection, String procedureConfigGuid) 
    	throws ConfigurationException
    {    	
    	if(LOGGER.isFinerEnabled())
        {
            LOGGER.entering("ProedureUtil", "getProcedureConfiguration", new Object[] {procedureConfigGuid});
        }      
    	ProcedureConfiguration procedureConfig = null;
        ProcedureEngine procedureEngine = null;
    	// Build the configuration data  object
		try
		{
			procedureEngine = new ProcedureEngine(connection);
			procedureConfig = procedureEngine.retrieveProcedureConfiguration(procedureConfigGuid);
		}
		catch(SiteGuardProcedureException pe)
		{
			// Logs the failure under message EM-03759 before rethrowing it as a
			// ConfigurationException.
			LOGGER.severe(SiteGuardMsgFormatter.formatMsg(
					"EM-03759", pe.getMessage()), pe);
			throw new ConfigurationException(pe);
		}
		if(LOGGER.isFinerEnabled())
        {
            LOGGER.exiting("ProedureUtil", "getProcedureConfiguration");
        }

    	return procedureConfig;
    }

    /**
     * set property value for a given key
     * @param target
     * @param propertyType
     * @param value
     * @param connection
     * @throws Exception
     */
    public static void setProperty(Target target, PropertyType propertyType, String value, Connection connection) throws Exception {
    	ScalarValue scalarVal = getScalarValue(value, connection);
    	target.setProperty(propertyType.value(), scalarVal);
    }


    private static ScalarValue getScalarValue(String value, Connection connection) throws Exception {
    	ScalarValue scalarValue = null;
    	// Returns null for null or empty input, and only then skips creating the ProcedureEngine.
    	if (StringUtil.isNotEmpty(value)) {
        	ProcedureEngine procedureEngine = new ProcedureEngine(connection);
        	ProcedureConfigurationManager pConfigMgr = procedureEngine.getProcedureConfigManager();
        	scalarValue = pConfigMgr.createScalarValue();
        	scalarValue.setActualValue(value);

    	}
    	return scalarValue;
    }	
  
    /**
     * This method construct optional parametes for different operations
     * @param runtimeOptions
     * @param procedureType
     * @return String
     */
	public static String buildRuntimeOptionalParamsVar(OperationSubmissionOptions runtimeOptions, String procedureType) {
		// Builds "key=value" pairs joined by "&", for example
		// "lag_check=true&enable_trace=false&force=false". Pairs appear in a fixed order and null
		// options are left out.
		StringBuffer buf = new StringBuffer();
		Boolean dbLagCheck = runtimeOptions.getDbLagCheck();
		if (dbLagCheck != null) {
			buf.append("lag_check");
			buf.append("=");
			buf.append(dbLagCheck);
			buf.append("&");
		}
		Boolean dbTrace = runtimeOptions.getDbTrace();
		if (dbTrace != null) {
			buf.append("enable_trace");
			buf.append("=");
			buf.append(dbTrace);
			buf.append("&");
		}

		// If procedure type is failover
		if (StringUtil.isNotEmpty(procedureType) && procedureType.equals(ProcedureType.FAILOVER_SITE.value())) {
			Boolean dbImmedFail = runtimeOptions.getDbImmedFail();
			// If dbImmedfail is not null then we pass it
			if (dbImmedFail != null) {
				buf.append("immediate_failover");
				buf.append("=");
				buf.append(dbImmedFail);
				buf.append("&");
			}

			Boolean dbForceFail = runtimeOptions.getDbForceFail();
			Boolean ignoreWarnings = runtimeOptions.getIgnoreWarnings();
			// Force defaults to false only when both flags are null. If only ignoreWarnings is
			// set, dbForceFail is appended as is, which can produce "force=null".
			if (dbForceFail == null && ignoreWarnings == null)
			{
				// If dbforcefail and ignoreWarnings both are null then
				// force is passed as false
				buf.append("force");
				buf.append("=");
				buf.append("false");
				buf.append("&");
			}
			else
			{
				// Otherwise force is passed as the dbForceFail value
				buf.append("force");
				buf.append("=");
				buf.append(dbForceFail);
				buf.append("&");
			}
		}
		else
		{
			// For non-failover we should pass the force parameter as false.
			buf.append("force");
			buf.append("=");
			buf.append("false");
			buf.append("&");
		}
		
		// Consumers expect the literal "IS_EMPTY" rather than an empty string when there are no
		// options.
		if (buf.toString().equals("")) {
			buf.append("IS_EMPTY");
		} else {
			// Drops only the final "&", so the result never ends with a separator. Every branch
			// above appends a force entry, so the buffer is never empty here.
			buf.deleteCharAt(buf.lastIndexOf("&"));
		}
		return buf.toString();

	}

	/**
	 * This method construct optional parametes for different targets
	 * @param systemName 
	 * @param databaseName
	 * @param usecase
	 * @return String
	 * @throws DataAccessException
	 */
	public static String getTargetOptionalParams(String systemName, String databaseName, String usecase) throws DataAccessException {
		// Start and stop never look up lag properties. Every other use case always returns both
		// lag keys.
		if(usecase.equals(UseCase.START.value()) || usecase.equals(UseCase.STOP.value())) {
			// No need to add optional params for start and stop. 
			return "IS_EMPTY";
		} else {
		// get lag from target properties for other use cases
		String applyLag = getPropertyValue(systemName, databaseName, "apply_lag");
		// A value of -1 marks a lag property that was not found, so the returned string always
		// holds both keys, for example "apply_lag=-1&transport_lag=-1".
		if (applyLag == null) {
			applyLag = "-1";
		}
		String transportLag = getPropertyValue(systemName, databaseName, "transport_lag");
		if (transportLag == null) {
			transportLag = "-1";
		}
		return "apply_lag" + "=" + applyLag + "&" + "transport_lag" + "=" + transportLag;
			
		}
	}

	
	private static String getPropertyValue(String systemName, String databaseName, String propertyName) throws DataAccessException {
		CustomPropertiesDAO custPropsDAO = new CustomPropertiesDAO();
		Map<String, String> properties = custPropsDAO.getProperties(systemName, databaseName, propertyName);
		if (properties == null) { return null; }
		// The DAO map is keyed by database name. A missing key gives null, which callers treat
		// like a missing property.
		return properties.get(databaseName);
	}

	/**
	 * get property value
	 * @param target
	 * @param propertyType
	 * @return property value
	 */
	public static String getProperty(Target target, PropertyType propertyType) {
		String property = "";
		if(null != target) {
			// for each property name check if it matches with requested property
			Set<String> names = target.getPropertyNames();
			// Property names are matched without regard to case. If several names match, the last
			// one visited wins. The result stays "" when nothing matches or the target is null.
			for(String propName : names) {
				if(propName.equalsIgnoreCase(propertyType.value())) {
					ScalarValue value = (ScalarValue)target.getProperty(propName);
					property = value.getActualValue();
				}
			}
		}
		return property;
	}

	/**
	 * set variable value for a given key
	 * @param configData
	 * @param variable
	 * @param prefix
	 * @param value
	 * @param connection
	 * @throws ExecutionException
	 */
	public static void setVariable(ConfigData configData, ProcedureVariableType variable, String prefix, 
			String value, Connection connection) 
		throws ExecutionException
	{
		try
		{
			List<VariableDef> variableList = null;
			String name = null;
			Procedure procedure = configData.getProcedure();
			variableList = procedure.getVariableDefs();
			// An empty value yields a null ScalarValue, and that null is what gets set on the
			// matched variables.
			ScalarValue scalarValue = getScalarValue(value, connection);
			// The variable is looked up as prefix plus variable name, or just the variable name
			// when there is no prefix. Matching is case-insensitive, and every match is set.
			String variableKey = StringUtil.isEmpty(prefix) ? variable.value() : (prefix + variable.value());
			for (VariableDef varDef : variableList) {
				name = varDef.getName();
				if (name.equalsIgnoreCase(variableKey)) {
					try {
						configData.setValue(varDef, scalarValue);
					} catch(LockedVariableException e){
						// This ExecutionException is caught by the outer handler and wrapped
						// again, so callers see it as the cause.
						throw new ExecutionException(" Variable is locked !", e);
					}
				}
			}
		}
		catch(Exception e)
		{
			throw new ExecutionException(e);
		}
	}
    
}
