package oracle.sysman.emai.model.sca.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.management.ObjectName;

import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Finds the targets around a SOA target (its SOA infrastructure, the server that hosts it) in the
 * targets of the repository. The server platform decides the variant: WebSphere hosted SOA gets
 * WASTargetUtil, any other WLSTargetUtil.
 */
public abstract class TargetUtil
{
	/**
	 * The variant for the platform of this server; the model that asks is not needed to choose it.
	 */
	public static TargetUtil getInstance(Object model)
	{
		boolean isWAS = false;
		try
		{
			isWAS = ServerPlatformSupportFactory.getInstance().isWebSphere();
		}
		catch (Throwable ex)
		{
			_sLog.error("Error getting server details from JRF API");
		}
		if (isWAS)
			return new WASTargetUtil();
		return new WLSTargetUtil();
	}

	public abstract String getSOAParentTargetName(String soaTargetName, String soaTargetType);

	public abstract String getSOAInfraTargetNameForParent(String parentTargetName);

	public abstract TargetInstance getSOAInfraInstance(EMASObject source) throws Exception;

	protected abstract boolean checkInDeployContext(String contextTargetName,
			String contextTargetType, TargetInstance soaTarget,
			TargetManager targetManager) throws TargetException;

	protected abstract void addDeployTarget(HashMap<String, TargetInstance> targetsMap,
			TargetInstance soaTarget);

	/**
	 * The targets that composites can be deployed to from the context target: the deploy target
	 * of each SOA infrastructure of the repository that lies in the context, by name.
	 */
	public Map<String, TargetInstance> getDeployTargets(String contextTargetName,
			String contextTargetType) throws TargetException
	{
		HashMap<String, TargetInstance> targetsMap = new HashMap<String, TargetInstance>();
		TargetManager targetManager = TargetManager.getInstance();
		for (TargetInstance soaTarget : targetManager.getTargetsByType("oracle_soainfra"))
		{
			if (checkInDeployContext(contextTargetName, contextTargetType, soaTarget, targetManager))
				addDeployTarget(targetsMap, soaTarget);
		}
		return targetsMap;
	}

	/**
	 * Whether the SOA infrastructure of the model's target holds a partition (a SOA folder
	 * target); false when the targets can't be read.
	 */
	public boolean hasPartitions(EMASObject model)
	{
		try
		{
			String soaInfraName = getSOAInfraTargetName(model.getTargetName(), model.getTargetType());
			if (soaInfraName == null)
				return false;
			for (TargetInstance folder : TargetManager.getInstance().getTargetsByType("oracle_soa_folder"))
			{
				if (soaInfraName.equals(getSOAInfraTargetName(folder.getName(), "oracle_soa_folder")))
					return true;
			}
		}
		catch (Exception e)
		{
			_sLog.error("Exception while accessing target info ", e);
		}
		return false;
	}

	/**
	 * The SOA infrastructure target of the model's target; null when there is none.
	 */
	public String getSOAInfraName(EMASObject model)
	{
		return getSOAInfraTargetName(model.getTargetName(), model.getTargetType());
	}

	/**
	 * The SOA infrastructure target of a SOA infrastructure, composite or partition (folder)
	 * target, or the one deployed on a server of another type; null when there is none or the
	 * targets can't be read.
	 */
	public String getSOAInfraTargetName(String targetName, String targetType)
	{
		if ("oracle_soainfra".equals(targetType))
			return targetName;
		if (!"oracle_soa_composite".equals(targetType) && !"oracle_soa_folder".equals(targetType))
			return getSOAInfraTargetNameForParent(targetName);
		try
		{
			TargetManager targetManager = TargetManager.getInstance();
			Vector<CompositeTarget> memberships =
				targetManager.getTargetInstance(targetName, targetType).getMemberships();
			for (CompositeTarget membership : memberships)
			{
				if ("oracle_soainfra".equals(membership.getType()))
					return membership.getName();
			}
			// a composite in a partition: the partition belongs to the SOA infrastructure
			for (CompositeTarget membership : memberships)
			{
				if ("oracle_soa_folder".equals(membership.getType()))
					return getSOAInfraTargetName(membership.getName(), membership.getType());
			}
		}
		catch (Exception e)
		{
			_sLog.error("Exception while accessing target info ", e);
		}
		return null;
	}

	/**
	 * The distinguished name of a SOA composite target: its partition (the last part of the name
	 * of the partition target it belongs to), and its CompositeName and CompositeRevision
	 * properties.
	 */
	public static CompositeDN getCompositeDN(TargetManager targetManager, String targetName,
			String targetType) throws TargetException
	{
		TargetInstance composite = targetManager.getTargetInstance(targetName, targetType);
		String partition = null;
		for (CompositeTarget membership : composite.getMemberships())
		{
			if ("oracle_soa_folder".equals(membership.getType()))
				partition = membership.getName().substring(membership.getName().lastIndexOf('/') + 1);
		}
		TargetProperties properties = composite.getProperties();
		return new CompositeDN(PartitionDN.createFromName(partition),
				properties.getValue("CompositeName"), properties.getValue("CompositeRevision"));
	}

	/**
	 * The name of the target's MBean, on the server that hosts it (its Location key): the
	 * target's ObjectName property.
	 * @throws Exception when the target can't be read or has no valid ObjectName
	 */
	public static ObjectName getObjectName(String targetName, String targetType) throws Exception
	{
		TargetInstance target = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		return new ObjectName(target.getProperty("ObjectName"));
	}

	/**
	 * The DN of a SOA composite target: its partition, name and revision, the keys of its
	 * composite MBean's name (the target's ObjectName property; the name may be quoted).
	 * @throws IllegalArgumentException when the target has no valid ObjectName
	 */
	public static CompositeDN getCompositeDN(TargetInstance compositeTarget)
	{
		ObjectName on;
		try
		{
			on = new ObjectName(compositeTarget.getProperty("ObjectName"));
		}
		catch (javax.management.MalformedObjectNameException e)
		{
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		String name = on.getKeyProperty("name");
		if (name != null && name.startsWith("\"") && name.endsWith("\""))
			name = name.substring(1, name.length() - 1);
		return new CompositeDN(PartitionDN.createFromName(on.getKeyProperty("partition")), name,
				on.getKeyProperty(CompositeDN.MBEAN_COMPOSITE_REVISION));
	}

	/**
	 * The DN of the composite target of a model; null when the target can't be read.
	 */
	public CompositeDN getCompositeDN(EMASObject model)
	{
		try
		{
			return getCompositeDN(TargetManager.getInstance(), model.getTargetName(), model.getTargetType());
		}
		catch (TargetException e)
		{
			_sLog.error("Exception while accessing target info ", e);
			return null;
		}
	}

	/**
	 * The name of the composite target of the DN among the members of the SOA infrastructure of
	 * the model's target; null when it has none or the targets can't be read.
	 */
	public String getCompositeTargetName(EMASObject model, CompositeDN compositeDN)
	{
		try
		{
			String soaInfra = getSOAInfraTargetName(model.getTargetName(), model.getTargetType());
			for (TargetInstance member : TargetManager.getInstance().getMembers(soaInfra, "oracle_soainfra"))
			{
				if ("oracle_soa_composite".equals(member.getType()) && compositeDN.equals(getCompositeDN(member)))
					return member.getName();
			}
		}
		catch (Exception e)
		{
			_sLog.error("Exception while accessing target info ", e);
		}
		return null;
	}

	/**
	 * The composite targets among the members of the SOA infrastructure of the model's target, by
	 * their DN; empty when it has none or the targets can't be read.
	 */
	public Map<CompositeDN, MetricTargetDetail> getCompositeTargets(EMASObject model)
	{
		Map<CompositeDN, MetricTargetDetail> targets = new HashMap<CompositeDN, MetricTargetDetail>();
		try
		{
			String soaInfra = getSOAInfraTargetName(model.getTargetName(), model.getTargetType());
			for (TargetInstance member : TargetManager.getInstance().getMembers(soaInfra, "oracle_soainfra"))
			{
				if ("oracle_soa_composite".equals(member.getType()))
					targets.put(getCompositeDN(member), new MetricTargetDetail(member.getName(), member.getType(), member));
			}
		}
		catch (Exception e)
		{
			_sLog.error("Exception while accessing target info ", e);
		}
		return targets;
	}

	/**
	 * The name of the partition (folder) target of the DN among the members of the SOA
	 * infrastructure of the model's target: the one whose name ends with the partition's name;
	 * null when it has none or the targets can't be read.
	 */
	public String getPartitionTargetName(EMASObject model, PartitionDN partitionDN)
	{
		try
		{
			String soaInfra = getSOAInfraTargetName(model.getTargetName(), model.getTargetType());
			for (TargetInstance member : TargetManager.getInstance().getMembers(soaInfra, "oracle_soainfra"))
			{
				if ("oracle_soa_folder".equals(member.getType()) && member.getName().endsWith("/" + partitionDN.getName()))
					return member.getName();
			}
		}
		catch (Exception e)
		{
			_sLog.error("Exception while accessing target info ", e);
		}
		return null;
	}

	private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(TargetUtil.class);
}
