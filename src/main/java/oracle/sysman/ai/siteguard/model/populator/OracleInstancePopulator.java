package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.ai.siteguard.model.dao.SiteMemberDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Component;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.OracleInstance;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The Class OracleInstancePopulator populates Oracle instance target lists
 * of a procedure configuration
 */
public class OracleInstancePopulator extends BasePopulator
{
	/** Logger variable */
	private static Logger LOGGER = Logger
			.getLogger(OracleInstancePopulator.class);

	/**
	 * Set on each addProcedureConfiguration call and read later by addTargets, so one instance
	 * must not be shared across concurrent populations.
	 */
	private SiteType siteType = null;

	private ProcedureType procedureType = null;

	/**
	 * Not reset when the site is null, so it keeps the name from the previous call in that case.
	 */
	private String siteName = null;

	/*
	 * Constructor for creating object
	 */
	public OracleInstancePopulator(Connection repoConnection)
	throws ConfigurationException
	{
		super(repoConnection);
	}

	/*
	 * Adds the Oracle instance targets of the given site to the procedure
	 * configuration
	 */
	@Override
	public ProcedureConfiguration addProcedureConfiguration(Site site,
			ProcedureType procedureType,
			ProcedureConfiguration procedureConfig)
			throws ConfigurationException
	{
		// Stored for addTargets, which reads it for the default error mode, run mode and use case
		// of every target.
		this.procedureType = procedureType;
		// Cleared so a null site leaves no site type from an earlier call.
		siteType = null;

		ConfigData data = null;
		List<OracleInstance> instanceList = null;
		String prefix = null;

		/*
		 * if the site object is not null, then evaluate that site has to be
		 * part of procedure property site names
		 */
		if (site != null)
		{
			/* if site is not null, get the sitetype */
			siteType = site.getSiteType();

			/* get site name from site object */
			siteName = site.getSiteName();

			/* unless the prefix is empty, set the targetlist prefix for the site type */
			if (null == super.getPrefix()
					|| !super.getPrefix().equalsIgnoreCase(""))
			{
				// Reached when no prefix is set yet or a non-empty prefix is set; an empty prefix
				// is kept as it is and not replaced.
				prefix = ProcedureHelper.getTargetListPrefix(siteType);
				super.setPrefix(prefix);
			}
			/*
			 * Fetch the complete config data so that it can be updated
			 * corresponding the siteguard configuration object
			 */
			if (procedureConfig != null)
			{
				// With a null procedureConfig, data stays null and is still passed to addTargets,
				// which looks up the target list from it.
				data = procedureConfig.getConfigData();
			}

			/*
			 * Now get the list of instances from the site and add them as
			 * targets of the procedure
			 */
			instanceList = site.getOracleInstanceList();
			// Every instance becomes a target in the ORACLE_INSTANCE list, carrying host
			// credentials under ORACLE_INSTANCE_CRED.
			addTargets(TargetListType.ORACLE_INSTANCE,
					PropertyType.ORACLE_INSTANCE_CRED, instanceList,
					site.getSiteId(), data);
		}

		// The same object is returned; targets are added to its config data in place, and it is
		// returned unchanged when the site is null.
		return procedureConfig;
	}

	/**
	 * Enter Oracle instances into the targetList corresponding to the
	 * targetListType passed to this method
	 * 
	 * @param targetListType
	 *            TargetListType
	 * @param credUsage
	 *            PropertyType
	 * @param targets
	 *            List
	 * @param siteId
	 *            long
	 * @param data
	 *            ConfigData
	 * @throws ConfigurationException
	 */
	protected void addTargets(TargetListType targetListType,
			PropertyType credUsage, List<OracleInstance> targets, long siteId,
			ConfigData data) throws ConfigurationException
	{
		// When no list exists for this type, nothing is added and the method returns quietly.
		TargetList instanceTargetList = super
				.getTargetList(data, targetListType);
		Target instanceTarget = null;
		// The hostName read from the instance is overwritten by the host's own name before it is
		// used.
		String instanceHome = null, hostName = null, targetName = null, targetType = null;
		Host host = null;
		String credGuid = null;
		SiteMemberDAO siteMemberDAO = null;
		EMCredentialReference ref = null;

		/*
		 * add one host target per Oracle instance, with its properties and
		 * host credential
		 */

		if (instanceTargetList != null)
		{
			siteMemberDAO = new SiteMemberDAO();

			// The list must be non-null; an empty list adds no targets.
			for (OracleInstance instance : targets)
			{

				instanceTarget = instanceTargetList.createTarget();
				instanceHome = instance.getInstanceHome();
				hostName = instance.getTargetHostName();
				targetName = instance.getTargetName();
				targetType = instance.getTargetType();

				super.setScalarProperty(instanceTarget,
						PropertyType.INSTANCE_HOME, instanceHome);
				super.setScalarProperty(instanceTarget, PropertyType.SITE_ID,
						Long.toString(siteId));
				super.setScalarProperty(instanceTarget,
						PropertyType.TARGET_NAME, targetName);
				super.setScalarProperty(instanceTarget,
						PropertyType.TARGET_TYPE, targetType);

				/* add default error mode and run mode */
				super.setScalarProperty(instanceTarget,
						PropertyType.ERROR_MODE,
						getDefaultErrorMode(procedureType, siteType).value());
				super.setScalarProperty(instanceTarget,
						PropertyType.ENABLED,
						getDefaultRunMode(procedureType, siteType));
				// Switchover and failover choose the OPMN action by site role: the primary stops
				// and the standby starts. Other procedure types, or other site types, get no
				// USE_CASE property.
				if (procedureType.equals(ProcedureType.START_SITE))
				{
					super.setScalarProperty(instanceTarget,
							PropertyType.USE_CASE,
							PropertyType.OPMN_START.value());
				}
				else if (procedureType.equals(ProcedureType.STOP_SITE))
				{
					super.setScalarProperty(instanceTarget,
							PropertyType.USE_CASE,
							PropertyType.OPMN_STOP.value());
				}
				else if (procedureType.equals(ProcedureType.SWITCHOVER_SITE)
						|| procedureType.equals(ProcedureType.FAILOVER_SITE))
				{
					// siteType must be non-null here; addProcedureConfiguration only calls this
					// method after setting it from the site.
					if (siteType.equals(SiteType.PRIMARY))
					{
						super.setScalarProperty(instanceTarget,
								PropertyType.USE_CASE,
								PropertyType.OPMN_STOP.value());
					}
					else if (siteType.equals(SiteType.STANDBY))
					{
						super.setScalarProperty(instanceTarget,
								PropertyType.USE_CASE,
								PropertyType.OPMN_START.value());
					}
				}

				super.setScalarProperty(instanceTarget,
						PropertyType.EXECUTION_GROUP, PropertyType.EXECUTION_GROUP_DEFAULT
								.value());
				super.setScalarProperty(instanceTarget,
						PropertyType.TIMEOUT, PropertyType.TIMEOUT_OPMN.value());

				host = instance.getTargetHost();
				// The target is named after this original host, taken before the host is replaced
				// by the one carrying a credential.
				hostName = host.getName();

				// The returned host must carry a credential with a GUID; it is written back to the
				// instance so later readers see the credential.
				host = getHostWithCredential(siteName, host,
						CredentialType.HOSTNORMAL);
				/* get the guid value from credentials */
				credGuid = host.getCredential().getCredentialGuid();
				instance.setTargetHost(host);
				
				ref = CredentialUtil.getCredentialReference(credGuid);

				/*
				 * Set the target name to the host name and the target type
				 * to "host"
				 */
				instanceTarget.setName(hostName);
				// The entry is a host-type target even though its properties describe the Oracle
				// instance; the instance identity lives in TARGET_NAME and TARGET_TYPE.
				instanceTarget.setType("host");
				super.setHostCredential(instanceTarget, credUsage, ref);
				// Added only after all properties and the credential are set; one target is added
				// per instance.
				instanceTargetList.add(instanceTarget);
			}
		}
	}

	/**
	 * Enter the components of each Oracle instance into the targetList
	 * corresponding to targetListType
	 * 
	 * @param targetListType
	 *            TargetListType
	 * @param oracleInstanceList
	 *            List<OracleInstance>
	 * @param data
	 *            ConfigData
	 * 
	 * @throws ConfigurationException
	 */
	protected void addComponentTargets(TargetListType targetListType,
			List<OracleInstance> oracleInstanceList, ConfigData data)
			throws ConfigurationException
	{
		// As with instances, a missing list means no component targets are added.
		TargetList systemComponentTargetList = super.getTargetList(data,
				targetListType);

		Target systemComponentTarget = null;
		String targetName = null;
		String targetType = null;

		if (null != systemComponentTargetList)
		{

			// Each instance's component list must be non-null; each component becomes one target,
			// and the instances are not added themselves.
			for (OracleInstance oracleInstance : oracleInstanceList)
			{
				List<Component> componentList = oracleInstance
						.getComponentList();
				for (Component component : componentList)
				{
					systemComponentTarget = systemComponentTargetList
							.createTarget();

					/* name value is based on instance name */
					targetName = component.getAbsoluteTargetName();
					targetType = component.getType();

					super.setScalarProperty(systemComponentTarget,
							PropertyType.TARGET_NAME, targetName);
					super.setScalarProperty(systemComponentTarget,
							PropertyType.TARGET_TYPE, targetType);
					systemComponentTargetList.add(systemComponentTarget);
				}
			}
		}
	}
}
