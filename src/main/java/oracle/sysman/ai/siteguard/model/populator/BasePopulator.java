/*
 * Provides the shared helpers the populators use to read and extend a procedure's configuration
 * data. Target lists are looked up either as a prefixed ConfigData variable or as a property of a
 * parent target, and any lookup failure yields null. New properties are wrapped as ScalarValue
 * objects made through a ProcedureConfigurationManager. Host and node manager credentials are
 * filled from site member data when they are absent. addProcedureConfiguration records the
 * procedure type and dispatches to one of six hooks, which here only log and return the
 * configuration unchanged; subclasses override the hooks or the method itself.
 */
package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.ai.siteguard.model.dao.SiteMemberDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.NodeManager;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class BasePopulator
{

	private static Logger LOGGER = Logger.getLogger(BasePopulator.class);

	/**
	 * Prepended, after trimming, to each TargetListType value to form the ConfigData variable name
	 * that getTargetList reads; subclasses such as AllTargetPopulator set it before reading lists.
	 */
	private String prefix = null;
	
	/**
	 * getScalarValue builds a new ProcedureEngine from this connection on each call, so
	 * setRepoConn changes later scalar values but not procedureEngine.
	 */
	private Connection repoConn = null;
	
	private ProcedureEngine procedureEngine = null;
	
	/**
	 * Set by addProcedureConfiguration before dispatch, so the hooks can tell which procedure they
	 * are filling; it stays null until that method runs with non-null arguments.
	 */
	protected ProcedureType procedureType;
	
	public BasePopulator(Connection repoConn) throws ConfigurationException {
		this.repoConn = repoConn;
		// The engine is built once here, and getProcedureEngine keeps returning this instance even
		// after setRepoConn.
		this.procedureEngine = new ProcedureEngine(repoConn);
	}
	
	/**
	 * target properties to target object
	 * 
	 * @param target
	 * @param names
	 * @param values
	 * @throws ConfigurationException
	 */
	protected void addTargetProperties(Target target, String names[],
			String values[]) throws ConfigurationException {
		String name = null;
		String value = null;
		int i;
		// With a null target nothing is set and no length check runs.
		if (target != null) {
			int nameLen = names.length;
			int valueLen = values.length;
			// Mismatched lengths fail before any property is set. After that each pair is set in
			// order, so a later empty name or value throws with the earlier properties already on
			// the target.
			if (nameLen != valueLen) {
				throw new ConfigurationException(
						"Error: The length of property name array is: "
								+ nameLen + " and value array is: " + valueLen);
			}

			for (i = 0; i < nameLen; i++) {
				name = names[i];
				value = values[i];
				addTargetProperty(target, name, value);
			}
		}
	}

	/**
	 * add one target property
	 * 
	 * @param target
	 * @param name
	 * @param value
	 * @throws ConfigurationException
	 */
	protected void addTargetProperty(Target target, String name, String value)
			throws ConfigurationException {
		ScalarValue scalarValue = null;
		// An empty name is rejected here and an empty value inside getScalarValue; a locked
		// property surfaces as ConfigurationException.
		if (StringUtil.isNotEmpty(name)) {
			scalarValue = getScalarValue(name, value);
			try {
				target.setProperty(name, scalarValue);
			} catch (LockedVariableException e) {
				throw new ConfigurationException(e);
			}
		} else {
			throw new ConfigurationException(
					"Name argument can not be null ");
		}
	}

	/**
	 * get the scalar value object
	 * 
	 * @param name
	 * @param value
	 * @return
	 * @throws ConfigurationException
	 */
	public ScalarValue getScalarValue(String name, String value)
			throws ConfigurationException {
		ScalarValue scalarValue = null;
		try {
			// Empty values are refused, so no property can be set to an empty string through this
			// class; the name is used only in the error message.
			if (!StringUtil.isNotEmpty(value)) {
				throw new ConfigurationException(
						"Cannot create scalar value for name ["
								+ name
								+ "]. Value argument to the method getScalarValue() is null");
			}

			// The configuration manager comes from a fresh engine built on the current repoConn,
			// not from the engine created in the constructor.
			ProcedureEngine procedureEngine = new ProcedureEngine(repoConn);
			ProcedureConfigurationManager pConfigMgr = procedureEngine
					.getProcedureConfigManager();

			scalarValue = pConfigMgr.createScalarValue();
				scalarValue.setActualValue(value);

		} catch (SiteGuardProcedureException e) {
			throw new ConfigurationException(e);
		} catch (LockedVariableException e) {
			throw new ConfigurationException(e);
		}
		return scalarValue;
	}
	
	/**
	 * remove elements from a target list
	 * 
	 * @param targetList
	 */
	protected void clearTargetList(TargetList targetList) {
		if ( targetList == null ) {
			return;
		}
		
		List<Target> targets = targetList.getValues();
		if ( targets == null ) {
			return;
		}
		
		// Each element is removed through the iterator of the list returned by getValues, which
		// avoids ConcurrentModificationException while emptying it.
		Iterator<Target> iter = targets.iterator();
		while ( iter.hasNext() ) {
			iter.next();
			iter.remove();
		} // end while
	}
	
	/**
	 * get target list from an existing deployment procedure
	 * 
	 * @param data
	 * @param targetListType
	 * @return
	 */
	protected TargetList getTargetList(ConfigData data,
			TargetListType targetListType) {

		Variable<TargetList> var = null;
		TargetList targetList = null;
		// With prefix P_ and a type whose value is X, the variable read is P_X; trimming keeps
		// stray spaces in the prefix out of the name.
		String prefix = getPrefix();
		if ( prefix != null ) {
			prefix = prefix.trim();
		}
		String targetListVar = prefix + targetListType.value();

		try {
			if (data != null && targetListType != null) {
				var = data.getVar(targetListVar);
				if ( var != null ) {
					targetList = var.getValue();
				}
			}
		}
		catch ( Exception e ) {
			// Any failure, such as a missing variable or a value of the wrong type, is logged at
			// info and the method returns null, so every caller must check for null.
			LOGGER.info(
					" TargetList: " + targetListVar + " do not exist in the deployment procedure");
		}
		return targetList;
	}
	
	/**
	 * get list of administrative servers, etc from a parent target
	 * 
	 * @param data
	 * @param targetListType
	 * @param parentTarget
	 * @return
	 */
	protected TargetList getTargetList(ConfigData data,TargetListType targetListType, Target parentTarget) {

		TargetList targetList = null;
		String targetListVar = null;

		try {
			if (data != null && targetListType != null) {
				targetListVar = targetListType.value();
				// The list is read from a property of the parent target named by the type value
				// alone, with no prefix; data is only checked for null. A value that is not a
				// TargetList, or a null parent, ends in the catch and yields null.
				targetList = (TargetList)parentTarget.getProperty(targetListVar);
			
			}
		}
		catch ( Exception e ) {
			LOGGER.info(" TargetList: " + targetListVar + " do not exist in the deployment procedure");
		}
		return targetList;
	}
		
	/**
	 * create target
	 * 
	 * @param targetList
	 * @param host
	 * @return
	 */
	protected Target createTarget(TargetList targetList, Host host) {

		Target target = null;
		if ( (host != null) && (targetList != null) ) {
	
			// The target is created through the list but not added to it here; it takes the host's
			// name and the type host. Returns null if either argument is null.
			target = targetList.createTarget();
			target.setName(host.getName());
			target.setType("host");
		} // end if
		return target;
	}
	
	/**
	 * Set scalar property for target
	 * 
	 * @param target
	 * @param propertyType
	 * @param value
	 * @throws ConfigurationException
	 */
	public void setScalarProperty(Target target, PropertyType propertyType, String value) throws ConfigurationException {

		ScalarValue scalarVal = null;
		try
		{
			// The label passed as the name appears only in getScalarValue's error message, while
			// the property itself is keyed by propertyType.value(). An empty value throws
			// ConfigurationException.
			scalarVal = getScalarValue("PropertyType = " + propertyType.value(), value);
			target.setProperty(propertyType.value(), scalarVal); 
		}
		catch (LockedVariableException e)
		{
			throw new ConfigurationException("Scalar Property Object is locked. ", e);
		}

	}
	
	/**
	 * get host with credential
	 * 
	 * @param siteName
	 * @param host
	 * @param credentialType
	 * @return
	 * @throws ConfigurationException
	 */
	protected Host getHostWithCredential(String siteName, Host host, CredentialType credentialType) throws ConfigurationException
	{
		String hostName = null;
		String credGuid = null;
		Credential hostCredential = null;
		SiteMemberDAO siteMemberDAO = new SiteMemberDAO();

		// With an empty site name or a null host, the host is returned as passed, without any
		// lookup.
		if ( StringUtil.isNotEmpty(siteName) && (host != null) )
		{
			hostName = host.getName();
			hostCredential = host.getCredential();

			// A host that already carries a non-empty credential GUID is returned unchanged.
			// Otherwise the site's host record for this name and credential type is loaded and
			// returned in its place, so callers must use the return value.
			if (hostCredential != null && StringUtil.isNotEmpty(hostCredential.getCredentialGuid()))
			{
				credGuid =  hostCredential.getCredentialGuid();
			}
			else
			{
				try 
				{
					host = siteMemberDAO.getSiteHostByName(siteName,hostName, credentialType);
					hostCredential= host.getCredential();
					if ( hostCredential == null )
					{
						// A host record with no credential stops the population with
						// ConfigurationException, and data access failures are wrapped the same
						// way.
						throw new ConfigurationException("Host credential for: "+ hostName + " belong to site: " + siteName + " doesn't exist");
					}
					else 
						credGuid = hostCredential.getCredentialGuid();
				} 
				catch (DataAccessException e) 
				{
					throw new ConfigurationException(e);
				} 
			}

		}

		return host;
	}
	
	/**
	 * Set host credential for target based on credential ref
	 * 
	 * @param target
	 * @param credUsage
	 * @param ref
	 * @throws ConfigurationException
	 */
	protected void setHostCredential(Target target, PropertyType credUsage, EMCredentialReference ref) throws ConfigurationException
	{
		try 
		{
				target.addCredential(credUsage.value(), ref);
	
		} catch (CredentialException e) {
			throw new ConfigurationException(e);
		}
	}
	
	/**
	 * Works like getHostWithCredential, but the credential is taken from the site's host record
	 * for hostName and copied onto nodeManager. The same nodeManager object is returned.
	 */
	protected NodeManager getNodeManagerWithCredential(String siteName, NodeManager nodeManager, CredentialType credentialType, String hostName) throws ConfigurationException
	{
		Host host = null;
		String credGuid = null;
		Credential nodeManagerCredential = null;
		SiteMemberDAO siteMemberDAO = new SiteMemberDAO();

		if ( StringUtil.isNotEmpty(siteName) && (nodeManager != null) )
		{
			nodeManagerCredential = nodeManager.getCredential();
			if (nodeManagerCredential != null && StringUtil.isNotEmpty(nodeManagerCredential.getCredentialGuid()))
			{
				credGuid =  nodeManagerCredential.getCredentialGuid();
			}
			else
			{
				try 
				{

					host = siteMemberDAO.getSiteHostByName(siteName,hostName, credentialType);
					nodeManagerCredential= host.getCredential();
					// The credential is stored before the null check, so when the host has none,
					// the node manager keeps a null credential and the exception follows.
					nodeManager.setCredential(nodeManagerCredential);
					if ( nodeManagerCredential == null )
					{
						throw new ConfigurationException("Node manager credential for host: "+ hostName + " belonging to site: " + siteName + " doesn't exist");
					}
					else 
						credGuid = nodeManagerCredential.getCredentialGuid();
				} 
				catch (DataAccessException e) 
				{
					throw new ConfigurationException(e);
				} 
			}

		}

		return nodeManager;
	}	


	/**
	 * Add procedure configuration for GUI data to 
	 *    for a particular procedure type and site.
	 * @param site
	 * @param procedureType
	 * @param procedureConfig
	 * @return
	 * @throws Exception
	 */
	public ProcedureConfiguration addProcedureConfiguration(Site site, ProcedureType procedureType,
			ProcedureConfiguration procedureConfig)  throws Exception
	{
		// If any argument is null, the configuration is returned untouched and procedureType is
		// not recorded.
		if ( procedureType == null || site == null || procedureConfig == null ) {
			return procedureConfig;
		}
		this.procedureType = procedureType;
		
		// Procedure types other than these six fall through and return the configuration
		// unchanged.
		if ( procedureType.equals(ProcedureType.START_SITE) ) {
			return addStartProcedureConfiguration(site, procedureConfig);
		}
		else if ( procedureType.equals(ProcedureType.STOP_SITE) ) {
			return addStopProcedureConfiguration(site, procedureConfig);
		}
		else if ( procedureType.equals(ProcedureType.SWITCHOVER_SITE) ) {
			return addSwitchoverProcedureConfiguration(site, procedureConfig);
		}
		else if ( procedureType.equals(ProcedureType.FAILOVER_SITE) ) {
			return addFailoverProcedureConfiguration(site, procedureConfig);
		}
		else if ( procedureType.equals(ProcedureType.OPEN_FOR_VALIDATION) ) {
			return addOpenForValidationProcedureConfiguration(site, procedureConfig);
		}
		else if ( procedureType.equals(ProcedureType.REVERT_TO_STANDBY) ) {
			return addRevertToStandbyProcedureConfiguration(site, procedureConfig);
		}


		// Do nothing by default. This would be overridden by calling classes
		return procedureConfig;
	}
	
	public ProcedureConfiguration addStartProcedureConfiguration(Site site, ProcedureConfiguration procedureConfig)  
		throws Exception
	{
		// Each default hook only logs and returns its argument, so a subclass that does not
		// override the hook for a type leaves that configuration unchanged.
		LOGGER.info("This is a dummy implementation of addStartProcedureConfiguration " + site, procedureConfig);
		// Do nothing by default. This would be overridden by calling classes
		return procedureConfig;
		
	}

	public ProcedureConfiguration addStopProcedureConfiguration(Site site, ProcedureConfiguration procedureConfig)  
			throws Exception
	{
		LOGGER.info("This is a dummy implementation of addStopProcedureConfiguration " + site, procedureConfig);
		// Do nothing by default. This would be overridden by calling classes
		return procedureConfig;
		
	}

	public ProcedureConfiguration addSwitchoverProcedureConfiguration(Site site, ProcedureConfiguration procedureConfig)  
			throws Exception
	{
		LOGGER.info("This is a dummy implementation of addSwitchoverProcedureConfiguration " + site, procedureConfig);
		// Do nothing by default. This would be overridden by calling classes
		return procedureConfig;
		
	}

	public ProcedureConfiguration addFailoverProcedureConfiguration(Site site, ProcedureConfiguration procedureConfig)  
			throws Exception
	{
		LOGGER.info("This is a dummy implementation of addFailoverProcedureConfiguration " + site, procedureConfig);
		// Do nothing by default. This would be overridden by calling classes
		return procedureConfig;
		
	}

	public ProcedureConfiguration addOpenForValidationProcedureConfiguration(Site site, ProcedureConfiguration procedureConfig)  
			throws Exception
	{
		LOGGER.info("This is a dummy implementation of addOpenForValidationProcedureConfiguration " + site, procedureConfig);
		// Do nothing by default. This would be overridden by calling classes
		return procedureConfig;
	}

	public ProcedureConfiguration addRevertToStandbyProcedureConfiguration(Site site, ProcedureConfiguration procedureConfig)  
			throws Exception
	{
		LOGGER.info("This is a dummy implementation of addRevertToStandbyProcedureConfiguration " + site, procedureConfig);
		// Do nothing by default. This would be overridden by calling classes
		return procedureConfig;
	}
	
	
	
	/**
	 * Get default error mode for procedure
	 * @param procedureType
	 * @param siteType 
	 * @return
	 */
	protected ErrorMode getDefaultErrorMode(ProcedureType procedureType, SiteType siteType) {
		// Only a failover run against a primary site defaults to Continue; every other
		// combination, including null arguments, gives STOP.
		if ( (siteType != null) && (siteType.equals(SiteType.PRIMARY)) && 
		     (procedureType != null) && (procedureType.equals(ProcedureType.FAILOVER_SITE)) ) {
			return ErrorMode.Continue;
		}
		return ErrorMode.STOP;
	}

	/**
	 * Get default run mode 
	 * @param procedureType
	 * @param siteType
	 * @return
	 */
	protected String getDefaultRunMode(ProcedureType procedureType, SiteType siteType) {
		// Follows the same rule as getDefaultErrorMode: the string false for a failover against a
		// primary site, and true otherwise.
		if ( (siteType != null) && (siteType.equals(SiteType.PRIMARY)) && 
			     (procedureType != null) && (procedureType.equals(ProcedureType.FAILOVER_SITE)) ) {
				return Boolean.FALSE.toString();
			}

		return Boolean.TRUE.toString();
	}
	
	public ProcedureEngine getProcedureEngine() {
		return procedureEngine;
	}
	
	
	public void setRepoConn(Connection repoConn)
	{
		this.repoConn = repoConn;
	}

	public Connection getRepoConn()
	{
		return repoConn;
	}
	
	/**
	 * AllTargetPopulator overwrites this on each call unless the prefix is exactly the empty
	 * string.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}
	
}
