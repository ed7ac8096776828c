/*
 * Resolves WebLogic SOA target relationships through the singleton TargetManager, walking
 * membership and member lists by name and type strings. Composite, folder and SOA infra targets
 * resolve upward to a SOA infra target and its weblogic_j2eeserver parent, and a server resolves
 * downward to its SOA infra member. Deploy-context checks compare a SOA infra target with a
 * domain, cluster, server, SOA infra, composite or folder context. Accepted targets are stored in
 * a map keyed by their server or, when that server is in a cluster, by the cluster. The name
 * lookups log failures and return null, while getSOAInfraInstance lets exceptions propagate.
 */
package oracle.sysman.emai.model.sca.util;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public final class WLSTargetUtil extends TargetUtil
{
	
	/**
	 * Returns the name of the weblogic_j2eeserver the resolved SOA infra belongs to. It returns
	 * null when nothing matches or any lookup fails, and the failure is logged.
	 */
	@Override
	public String getSOAParentTargetName(String soaTargetName, String soaTargetType) 
	{
		String soaParentTargetName = null;
		try
		{
			TargetManager targetManager = TargetManager.getInstance();
			
			TargetInstance soaInfraTarget = null;
			// An unmatched type keeps soaInfraTarget null, so the getMemberships call below throws
			// inside the try and null is returned.
			if (soaTargetType.equals("oracle_soainfra"))
			{
				soaInfraTarget = targetManager.getTargetInstance(soaTargetName, soaTargetType);
			}
			else if (soaTargetType.equals("oracle_soa_composite"))
			{
				TargetInstance compositeTarget = targetManager.getTargetInstance(soaTargetName, soaTargetType);
				Vector<CompositeTarget> cmemberships = compositeTarget.getMemberships();
				// The loop breaks on the first direct oracle_soainfra membership. Any other
				// membership is read as a partition whose first membership is taken. The outer
				// loop continues, so a later partition can overwrite that choice: with memberships
				// [p1, p2], the first membership of p2 wins.
				for (CompositeTarget cmemberTarget : cmemberships)
				{
					if (cmemberTarget.getType().equals("oracle_soainfra")){
						soaInfraTarget = targetManager.getTargetInstance(cmemberTarget.getName(),cmemberTarget.getType());
						break;
					}
					else {
						// The composite sits in a partition; its first membership is the SOA infra
						TargetInstance partitionTarget = targetManager.getTargetInstance(cmemberTarget.getName(),cmemberTarget.getType());
						Vector<CompositeTarget> fmemberships = partitionTarget.getMemberships();
						for (CompositeTarget fmemberTarget : fmemberships)
						{
							soaInfraTarget = targetManager.getTargetInstance(fmemberTarget.getName(),fmemberTarget.getType());
							break;
						}
					}
				}
			}
			else if (soaTargetType.equals("oracle_soa_folder"))
			{
				TargetInstance partitionTarget = targetManager.getTargetInstance(soaTargetName, soaTargetType);
				Vector<CompositeTarget> fmemberships = partitionTarget.getMemberships();
				// The break limits this to the first membership only.
				for (CompositeTarget fmemberTarget : fmemberships)
				{
					soaInfraTarget = targetManager.getTargetInstance(fmemberTarget.getName(),fmemberTarget.getType());
					break;
				}
			}
			String parentTargetName = null;
			Vector<CompositeTarget> memberships = soaInfraTarget.getMemberships();
			for (CompositeTarget memberTarget : memberships)
			{
				// The first matching server membership wins.
				if ("weblogic_j2eeserver".equals(memberTarget.getType()))
				{
					parentTargetName = memberTarget.getName();
					break;
				}
				
			}
			soaParentTargetName = parentTargetName;
		}
		catch (Exception e)
		{
			_sLog.error("Exception while accessing target info ", e);
		}
		return soaParentTargetName;
	}

	/**
	 * Returns the first oracle_soainfra member of the named server. A null member list is skipped,
	 * which yields null.
	 */
	@Override
	public String getSOAInfraTargetNameForParent(String parentTargetName) 
	{
		String soaInfraTargetName = null;
		try
		{
			TargetManager targetManager = TargetManager.getInstance();
			TargetInstance serverInstance = targetManager.getTargetInstance(parentTargetName, "weblogic_j2eeserver");
			
			Vector<Member> parentMembers = serverInstance.getMembers(); 
			if (parentMembers != null)
			{
				for (Member member : parentMembers)
				{
					if ("oracle_soainfra".equals(member.getType()))
					{
						soaInfraTargetName = member.getName();
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			_sLog.error("Exception while accessing target info ", e);
		}
		return soaInfraTargetName;
	}

	@Override
	public TargetInstance getSOAInfraInstance(EMASObject source)
			throws Exception {
		TargetManager targetManager = TargetManager.getInstance();
		TargetInstance soaInfraTarget = null;
		String soaInfraTargetName = null;
		if ("weblogic_j2eeserver".equals(source.getTargetType()))
		{
			// getSOAInfraTargetNameForParent logs its own errors and returns null, so a failed
			// server lookup here reaches the final lookup as a null name.
			soaInfraTargetName = getSOAInfraTargetNameForParent(source.getTargetName());
		}
		else if ("oracle_soa_composite".equals(source.getTargetType()))
		{
			TargetInstance compositeTarget = targetManager.getTargetInstance(source.getTargetName(), source.getTargetType());
			Vector<CompositeTarget> cmemberships = compositeTarget.getMemberships();
			for (CompositeTarget cmemberTarget : cmemberships)
			{
				if (cmemberTarget.getType().equals("oracle_soainfra")){
					soaInfraTargetName = cmemberTarget.getName();
					break;
				}
				else {
					TargetInstance partitionTarget = targetManager.getTargetInstance(cmemberTarget.getName(),cmemberTarget.getType());
					Vector<CompositeTarget> fmemberships = partitionTarget.getMemberships();
					for (CompositeTarget fmemberTarget : fmemberships)
					{
						soaInfraTargetName = fmemberTarget.getName();
						break;
					}
					
				}
			}
		}
		else if ("oracle_soa_folder".equals(source.getTargetType()))
		{
			TargetInstance compositeTarget = targetManager.getTargetInstance(source.getTargetName(), source.getTargetType());
			Vector<CompositeTarget> cmemberships = compositeTarget.getMemberships();
			// For a folder, only a direct oracle_soainfra membership counts.
			for (CompositeTarget cmemberTarget : cmemberships)
			{
				if (cmemberTarget.getType().equals("oracle_soainfra")) 
				{
					soaInfraTargetName = cmemberTarget.getName();
					break;
				}
			}
		}		
		else if ("oracle_soainfra".equals(source.getTargetType()))
		{
			soaInfraTargetName = source.getTargetName();
		}
		else 
		{
			// Unsupported source types return null without any lookup.
			return null;
		}
		// Every handled branch ends in one oracle_soainfra lookup by the resolved name.
		soaInfraTarget = targetManager.getTargetInstance(soaInfraTargetName,"oracle_soainfra");
		return soaInfraTarget;
	}

	/**
	 * Each recognised context type returns the result of the first relevant association or
	 * membership it meets, even if a later one would match. When a recognised type finds no
	 * relevant entry, control falls through to the trace below and the target is accepted, as it
	 * is for any unrecognised type.
	 */
	@Override
	protected boolean checkInDeployContext(String contextTargetName,
			String contextTargetType, TargetInstance soaTarget,
			TargetManager targetManager) throws TargetException 
	{
		
		if ("weblogic_domain".equals(contextTargetType))
		{
			// Only the first weblogic_domain association is compared.
			Vector<AssocTargetInstance> assocs = soaTarget.getAssocTargetInstances();
			for (AssocTargetInstance assoc : assocs)
			{
				if ("weblogic_domain".equals(assoc.getAssocTgtType()))
				{
					return contextTargetName.equals(assoc.getAssocTgtName());
				}
			}
		}
		else if ("weblogic_cluster".equals(contextTargetType)) 
		{
			// The path runs from the SOA infra to its servers and then to their clusters. The
			// first server that has a cluster membership decides the result, using the name of its
			// first cluster.
			Vector<CompositeTarget> memberships = soaTarget.getMemberships();
			for (CompositeTarget membership : memberships)
			{
				if ("weblogic_j2eeserver".equals(membership.getType()))
				{
					// The server instance is fetched because the cluster link sits on the server's
					// memberships, not on the SOA infra's.
					TargetInstance wlsServer = targetManager.getTargetInstance(membership.getName(),membership.getType());
					Vector<CompositeTarget> serverMembers = wlsServer.getMemberships();
					for (CompositeTarget serverMember : serverMembers)
					{
						if ("weblogic_cluster".equals(serverMember.getType()))
						{
							return (serverMember.getName().equals(contextTargetName));
						}
					}
				}
			}
		}
		else if ("weblogic_j2eeserver".equals(contextTargetType)) 
		{
			// Compares only the name of the first weblogic_j2eeserver membership.
			Vector<CompositeTarget> memberships = soaTarget.getMemberships();
			for (CompositeTarget membership : memberships)
			{
				if ("weblogic_j2eeserver".equals(membership.getType()))
				{
					return (membership.getName().equals(contextTargetName));
				}
			}
		}
		else if ("oracle_soainfra".equals(contextTargetType))
		{
			return (soaTarget.getName().equals(contextTargetName));
		}
		else if ("oracle_soa_composite".equals(contextTargetType) || "oracle_soa_folder".equals(contextTargetType))
		{
			// Matches when the name getSOAInfraTargetName returns for the context equals this
			// target's name.
			return (soaTarget.getName().equals(getSOAInfraTargetName(contextTargetName, contextTargetType)));
		}

		_sLog.trace("Context target name check not matched. Therefore adding the target");
		return true;
	}

	@Override
	protected void addDeployTarget(HashMap<String, TargetInstance> targetsMap,
			TargetInstance soaTarget) 
	{
		// The first weblogic_j2eeserver membership is the default deploy target. If there is none,
		// the SOA target is skipped.
		Vector<CompositeTarget> memberships = soaTarget.getMemberships();
		CompositeTarget deployTarget = null;
		for (CompositeTarget membership : memberships)
		{
			if ("weblogic_j2eeserver".equals(membership.getType()))
			{
				deployTarget = membership;
				break;
			}
		}
		if (deployTarget == null)
		{
			return;
		}
		TargetManager targetManager = TargetManager.getInstance();
		soaTarget.getProperties();
		try
		{
			// When the server belongs to a cluster, the cluster becomes the deployment target
			TargetInstance serverInstance = targetManager.getTargetInstance(
					deployTarget.getName(), deployTarget.getType());
			Vector<CompositeTarget> serverMemberships = 
										serverInstance.getMemberships();
			// There is no break, so with several weblogic_cluster memberships the last one becomes
			// the deploy target; with none, the server stays.
			for (CompositeTarget membership : serverMemberships)
			{
				if ("weblogic_cluster".equals(membership.getType()))
				{
					deployTarget = membership;
				}
			}
		}
		catch(TargetException ex)
		{
			// A failed server lookup leaves the server itself as the deploy target, and the second
			// lookup below still runs.
			_sLog.error("Error retrieving cluster membership details for " + deployTarget.getName(),ex);
		}
		try
		{
			TargetInstance deployTargetInstance = targetManager.getTargetInstance(deployTarget.getName(),
					deployTarget.getType()); 
			// Keyed by server or cluster name, so SOA targets on the same cluster share one entry.
			// For example, two SOA infras on servers in cluster C1 are both put under C1, and the
			// second replaces the first.
			targetsMap.put(deployTarget.getName(), deployTargetInstance);
		}
		catch (TargetException ex)
		{
			// On this failure the map is left unchanged.
			_sLog.error("Error retrieving the target instance for " + deployTarget.getName(),ex);
		}
	
	}
	
	private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(WLSTargetUtil.class);

}
