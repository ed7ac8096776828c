/*
 * Resolves relationships among WebSphere SOA targets through the singleton TargetManager, walking
 * membership and member lists that are keyed by name and type strings. From a composite, folder or
 * SOA infra target it climbs to the SOA infra target and then to its websphere_j2eeserver parent.
 * From a server it reads the members down to the SOA infra. A composite whose membership is not
 * the SOA infra is reached through an intermediate partition. The two deploy-context hooks decide
 * whether a SOA infra target fits a context target and record accepted targets by name in a map
 * the caller supplies.
 */
package oracle.sysman.emai.model.sca.util;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public final class WASTargetUtil extends TargetUtil
{

	/**
	 * Returns the name of the websphere_j2eeserver the resolved SOA infra belongs to. It returns
	 * null when nothing matches or any lookup fails, and failures are logged, not thrown.
	 */
	@Override
	public String getSOAParentTargetName(String soaTargetName,
			String soaTargetType) 
	{
		String soaParentTargetName = null;
		try
		{
			TargetManager targetManager = TargetManager.getInstance();
			TargetInstance soaInfraTarget = null;
			// An unrecognised type leaves soaInfraTarget null, so the getMemberships call below
			// throws inside the try and null is returned.
			if (soaTargetType.equals("oracle_soainfra"))
			{
				soaInfraTarget = targetManager.getTargetInstance(soaTargetName, soaTargetType);
			}
			else if (soaTargetType.equals("oracle_soa_composite"))
			{
				TargetInstance compositeTarget = targetManager.getTargetInstance(soaTargetName, soaTargetType);
				Vector<CompositeTarget> cmemberships = compositeTarget.getMemberships();
				// The loop stops at the first direct oracle_soainfra membership. Any other
				// membership is read as a partition, and that partition's first membership is
				// taken. The outer loop keeps going, though, so a later membership can replace
				// that choice: memberships [folderA, infraX] end with infraX.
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
				// The break ends the loop after one pass, so only the first membership is read.
				for (CompositeTarget fmemberTarget : fmemberships)
				{
					soaInfraTarget = targetManager.getTargetInstance(fmemberTarget.getName(),fmemberTarget.getType());
					break;
				}
			}
			String parentTargetName = null;
			Vector<CompositeTarget> memberships = soaInfraTarget.getMemberships();
			// The first websphere_j2eeserver membership wins; if there is none, null is returned.
			for (CompositeTarget memberTarget : memberships)
			{
				if ("websphere_j2eeserver".equals(memberTarget.getType()))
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
	 * Works in the reverse direction: it looks up the named server and returns the name of its
	 * first oracle_soainfra member. It returns null when nothing matches or when a failure is
	 * logged.
	 */
	@Override
	public String getSOAInfraTargetNameForParent(String parentTargetName) 
	{
		String soaInfraTargetName = null;
		try
		{
			TargetManager targetManager = TargetManager.getInstance();
			TargetInstance serverInstance = targetManager.getTargetInstance(parentTargetName, "websphere_j2eeserver");
			
			Vector<Member> parentMembers = serverInstance.getMembers(); 
			for (Member member : parentMembers)
			{
				if ("oracle_soainfra".equals(member.getType()))
				{
					soaInfraTargetName = member.getName();
					break;
				}
			}
		}
		catch (Exception e)
		{
			_sLog.error("Exception while accessing target info ", e);
		}
		return soaInfraTargetName;
	}

	/**
	 * Unlike the name lookups, this method lets exceptions reach the caller. Unrecognised source
	 * types return null without any lookup.
	 */
	@Override
	public TargetInstance getSOAInfraInstance(EMASObject source)
			throws Exception 
	{
		TargetManager targetManager = TargetManager.getInstance();
		TargetInstance soaInfraTarget = null;
		String soaInfraTargetName = null;
		if ("oracle_soa_composite".equals(source.getTargetType()))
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
			// A folder resolves only through a direct oracle_soainfra membership and does not
			// descend further.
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
			return null;
		}
		// Every handled branch ends in one lookup typed as oracle_soainfra, whatever the source
		// type was.
		soaInfraTarget = targetManager.getTargetInstance(soaInfraTargetName,"oracle_soainfra");
		return soaInfraTarget;
	}

	/**
	 * Only oracle_soainfra, composite and folder contexts are checked; any other context type
	 * accepts the target.
	 */
	@Override
	protected boolean checkInDeployContext(String contextTargetName,
			String contextTargetType, TargetInstance soaTarget,
			TargetManager targetManager) throws TargetException 
	{
		
		if ("oracle_soainfra".equals(contextTargetType))
		{
			if (soaTarget.getName().equals(contextTargetName))
			 {
				return true;
			}
		}
		else if ("oracle_soa_composite".equals(contextTargetType) || "oracle_soa_folder".equals(contextTargetType))
		{
			// Matches when the name getSOAInfraTargetName returns for the context equals this
			// target's name.
			if (soaTarget.getName().equals(
					getSOAInfraTargetName(contextTargetName,
							contextTargetType))) {
				return true;
			}
		}
		else {
			return true;
		}
		return false;
	}

	@Override
	protected void addDeployTarget(HashMap<String, TargetInstance> targetsMap,
			TargetInstance soaTarget) 
	{
		// Keyed by SOA target name, so a second target with the same name replaces the first.
		targetsMap.put(soaTarget.getName(), soaTarget);
	}
	
	private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(WASTargetUtil.class);

}
