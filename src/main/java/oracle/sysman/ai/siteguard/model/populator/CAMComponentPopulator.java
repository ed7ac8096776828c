/*
 * Builds the CAM component target list of a procedure configuration. addProcedureConfiguration
 * stores the site's name and type and the procedure type in fields, then calls addTargets, which
 * reads them, so addTargets depends on that call coming first. For each CAM component of the site,
 * addTargets creates a host target and fills it with scalar properties. These are the component's
 * homes and domain and server names, the node manager user and password for the component's host
 * and domain home, and a start or stop use case chosen from the procedure and site type. The
 * configuration object is returned as passed; targets reach it through its config data.
 */
package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.CAMComponent;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.NodeManager;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public class CAMComponentPopulator extends BasePopulator
{
	private static Logger LOGGER = Logger.getLogger(CAMComponentPopulator.class);

	/**
	 * Written on each addProcedureConfiguration call and read by addTargets, so an instance
	 * carries the state of the last site it was given.
	 */
	private String  siteName  = null;
	private SiteType siteType = null;
	private ProcedureType procedureType = null;

	public CAMComponentPopulator(Connection repositoryConnection)
		throws ConfigurationException
	{
		super(repositoryConnection);
	}

	/**
	 * Returns procConfiguration as passed, also when site is null; in that case nothing is added
	 * and the fields keep their previous values. A null procConfiguration still runs addTargets,
	 * with null config data.
	 */
	public ProcedureConfiguration addProcedureConfiguration(Site site, ProcedureType procedureType,
			ProcedureConfiguration  procConfiguration)
	throws ConfigurationException
	{
		String            prefix        = null;
		ConfigData        configData    = null;

		if (site == null)
		{
			return procConfiguration;
		}

		siteType = site.getSiteType();
		siteName = site.getSiteName();
		this.procedureType = procedureType;

		if (null == this.getPrefix()
			|| !this.getPrefix().equalsIgnoreCase(""))
		{
			// The prefix is derived from the site type through ProcedureHelper and stored in the
			// base class.
			prefix = ProcedureHelper.getTargetListPrefix(siteType);
			this.setPrefix(prefix);
		}

		if (procConfiguration != null)
		{
			configData = procConfiguration.getConfigData();
		}

		// TargetList for cam_component is created here
		addTargets(site, TargetListType.CAM_COMPONENT,
				PropertyType.CAM_COMPONENT_CRED, configData);

		return procConfiguration;
	}

	/**
	 * Adds one host target per CAM component to the list that getTargetList returns for
	 * targetListType, in component order. It returns without change when that list or the site's
	 * component list is null. Each target's host credential comes from the component host's normal
	 * host credential, set under the credentialUsage property.
	 */
	protected void addTargets(Site site, TargetListType targetListType,
			PropertyType credentialUsage, ConfigData configData)
	throws ConfigurationException
	{
		String            mwHome         = null;
		String            oracleHome     = null;
		String            domainName     = null;
		String            domainHome        = null;
		String            componentName     = null;
		String            serverType     = null;
		Host              host              = null;
		String            hostname          = null;
		String            credentialGuid = null;
		EMCredentialReference credentialReference = null;
		String            targetName     = null;
		NodeManager       nodeManager       = null;
		String            nodeManagerUser      = null;
		String            nodeManagerPassword  = null;
		Credential        nodeManagerCredential = null;

		List<CAMComponent> cams = null;
		TargetList targetList      = null;
		Target     target          = null;

		targetList = getTargetList(configData, targetListType);

		cams = site.getCamComponentList();

		if (targetList == null || cams == null)
			return;

		for(CAMComponent cam : cams)
		{
			target = targetList.createTarget();

			mwHome = cam.getMwHome();
			// Only the last token of the collocated domain name and of the component name is kept.
			// TARGET_NAME below gets the full component name, so a component whose name has
			// several tokens reports different SERVER_NAME and TARGET_NAME values.
			domainName = StringUtil.getLastToken(cam.getCollocatedWlsDomainName());
			domainHome = cam.getDomainHome();
			componentName = cam.getName();
			componentName = StringUtil.getLastToken(componentName);
			serverType = cam.getCamComponentTargetType();
			host = cam.getTargetHost();
			hostname = host.getName();
			targetName     = cam.getName();
			oracleHome = cam.getOracleHome();

			// The node manager is looked up by the component host's name and domain home, and its
			// credential is used directly. The site must therefore hold a matching node manager
			// with a credential for every CAM component.
			nodeManager = site.getNodeManager(hostname, domainHome);

			nodeManagerCredential = nodeManager.getCredential();
			// Only the GUID of the stored credential is used; the full credential, with user name
			// and password, is reloaded through CredentialUtil.
			nodeManagerCredential =
					CredentialUtil.getCredential(nodeManagerCredential.getCredentialGuid());
			nodeManagerUser = nodeManagerCredential.getUserNameStr();
			nodeManagerPassword = nodeManagerCredential.getPasswordStr();

			setScalarProperty(target, PropertyType.SITE_ID,
					Long.toString(site.getSiteId()));
			setScalarProperty(target, PropertyType.COMPONENT, PropertyType.CAM_COMPONENT.value() );

			// START_SITE and OPEN_FOR_VALIDATION start the component and STOP_SITE and
			// REVERT_TO_STANDBY stop it. Switchover or failover stop it on a PRIMARY site and
			// start it on a STANDBY site. Any other procedure type, or a switchover on a site of
			// another type, leaves USE_CASE unset. For example, FAILOVER_SITE on a STANDBY site
			// gives CAM_COMPONENT_START.
			if(this.procedureType.equals(ProcedureType.START_SITE))
			{
				setScalarProperty(target, PropertyType.USE_CASE, PropertyType.CAM_COMPONENT_START.value() );
			}
			else if(this.procedureType.equals(ProcedureType.STOP_SITE))
			{
				setScalarProperty(target, PropertyType.USE_CASE, PropertyType.CAM_COMPONENT_STOP.value() );
			}
			else if(this.procedureType.equals(ProcedureType.SWITCHOVER_SITE) ||
					this.procedureType.equals(ProcedureType.FAILOVER_SITE))
			{
				if(siteType.equals(SiteType.PRIMARY))
					setScalarProperty(target, PropertyType.USE_CASE, PropertyType.CAM_COMPONENT_STOP.value() );
				else if(siteType.equals(SiteType.STANDBY))
					setScalarProperty(target, PropertyType.USE_CASE, PropertyType.CAM_COMPONENT_START.value() );
			}
			else if(this.procedureType.equals(ProcedureType.OPEN_FOR_VALIDATION))
			{
				setScalarProperty(target, PropertyType.USE_CASE, PropertyType.CAM_COMPONENT_START.value() );
			}
			else if(this.procedureType.equals(ProcedureType.REVERT_TO_STANDBY))
			{
				setScalarProperty(target, PropertyType.USE_CASE, PropertyType.CAM_COMPONENT_STOP.value() );
			}
			setScalarProperty(target, PropertyType.EXECUTION_GROUP, PropertyType.EXECUTION_GROUP_DEFAULT.value());
			setScalarProperty(target, PropertyType.TIMEOUT, PropertyType.TIMEOUT_CAM_COMPONENT.value());
			// The WebLogic home and the admin server properties are not read from the component;
			// here and below they get fixed literal values.
			setScalarProperty(target, PropertyType.WLS_HOME, "NULL_FOR_CAM");
			setScalarProperty(target, PropertyType.MW_HOME, mwHome);
			setScalarProperty(target, PropertyType.DOMAIN_NAME, domainName);
			setScalarProperty(target, PropertyType.DOMAIN_DIR,  domainHome);
			setScalarProperty(target, PropertyType.SERVER_NAME, componentName);
			setScalarProperty(target, PropertyType.SERVER_TYPE, serverType);

			// Add admin server info
			setScalarProperty(target, PropertyType.ADMIN_HOST, "NULL_FOR_CAM");
			setScalarProperty(target, PropertyType.ADMIN_PORT, "1");

			// Add node manager info
			setScalarProperty(target, PropertyType.NM_HOST, hostname);
			setScalarProperty(target, PropertyType.ADMIN_USER, "NULL_FOR_CAM");
			setScalarProperty(target, PropertyType.ADMIN_PW, "NULL_FOR_CAM");
			setScalarProperty(target, PropertyType.NM_USER, nodeManagerUser);
			setScalarProperty(target, PropertyType.NM_PW, nodeManagerPassword);
			setScalarProperty(target, PropertyType.WLSADMIN_CREDENTIAL_GUID,
					"NULL_FOR_CAM");
			setScalarProperty(target, PropertyType.NM_CREDENTIAL_GUID,
					nodeManagerCredential.getCredentialGuid());
			// Run mode and error mode defaults come from the base class, keyed by procedure and
			// site type; CONFIRMED always starts as false.
			setScalarProperty(target, PropertyType.ENABLED,
					getDefaultRunMode(procedureType, siteType));
			setScalarProperty(target, PropertyType.CONFIRMED,
					Boolean.toString(false));
			setScalarProperty(target, PropertyType.ERROR_MODE,
					getDefaultErrorMode(procedureType, siteType).value());

			setScalarProperty(target, PropertyType.TARGET_NAME,
					targetName);
			setScalarProperty(target, PropertyType.ORACLE_HOME,
					oracleHome);

			// The host is replaced by the one returned with its normal host credential and written
			// back onto the component, so the site model keeps the credentialed host.
			host = getHostWithCredential(siteName, host, CredentialType.HOSTNORMAL);
			credentialGuid = host.getCredential().getCredentialGuid();
			cam.setTargetHost(host);
			credentialReference=
					CredentialUtil.getCredentialReference(credentialGuid);

			// Targets are named after the host, so two components on one host give two targets of
			// the same name with different properties.
			target.setName(hostname);
			target.setType("host");
			setHostCredential(target, credentialUsage, credentialReference);

			targetList.add(target);
		}
	}

}
