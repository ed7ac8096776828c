/*
 * Resolves the farm a target belongs to and finds targets by app name or type, converting them
 * into the log-management target form. The constructor fixes the root once: it is the first
 * composite of type "oracle_ias_farm" (in any case) when one exists, otherwise the target itself.
 * getTargetsByAppNamePrefix then searches only that root's members, so its result depends on the
 * root found at construction. Lookup failures from TargetManager are rethrown as ModelException.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.ModelException;

/**
 * This class provides functions to find and work with targets that need to be able to log.
 */
public class LogUtils{
	
	/**
	 * Set only in the constructor, and null when the constructor is given a null target.
	 */
	private TargetInstance rootTarget;
	
	private static Logger logger = Logger.getLogger(LogUtils.class);

	public LogUtils(TargetInstance target) throws ModelException {
		super();
		// Find the parent farm, if any, to which this instance is related
		this.rootTarget = getRootTarget(target);
	}

	public String getRootTargetName(){
		return this.rootTarget.getName();
	}
	public String getRootTargetType(){
		return this.rootTarget.getType();
	}
	
	/* find the parent farm
	 */
	private TargetInstance getRootTarget(TargetInstance currentTarget) throws ModelException{

		// A null target is returned as null, and a target with no composites is returned as
		// itself.
		TargetInstance target = currentTarget;
		
		if (target != null) {

			TargetManager targetInstance;
			try {
				targetInstance = TargetManager.getInstance();
				
				Collection<TargetInstance> composites = targetInstance.getComposites(target.getName(), target.getType());
				if (composites !=null && !composites.isEmpty()) {
					
					Collection<TargetInstance> memberships = targetInstance.getComposites(target.getName(), target.getType());
	                
					TargetInstance parentFarm = null;
					// Use the parent target that has a type oracle_ias_farm
					for(Iterator itr = memberships.iterator(); itr.hasNext();){
						
						// The first farm-typed composite in iteration order is taken, and any
						// others are ignored.
						TargetInstance parent = (TargetInstance) itr.next();
						if( parent.getType().equalsIgnoreCase("oracle_ias_farm") ){
							parentFarm = parent;
							break;
						}
					}
					
					TargetInstance parentCompositeTarget =  parentFarm;
					
					// The farm is fetched again by name and type, so the root is TargetManager's
					// own instance for it. When no composite is a farm, the starting target stays
					// the root.
					if( parentCompositeTarget != null ) target = targetInstance.getTargetInstance(parentCompositeTarget.getName(), parentCompositeTarget.getType());
					else target = currentTarget;
				}
			} catch (TargetException e) {
				throw new ModelException("Target not found when trying to find root level EM Target: ",e);
			}
		}
		
		return target;
	}
	
	//find the instances (mapped to targets) by App Name
	public ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance> getTargetsByAppNamePrefix(String appNamePrefix) throws ModelException{
		try {
			// Only members of the root are searched. A target is kept when its appName property
			// starts with the prefix (case-sensitive); targets without the property and
			// cluster-typed targets are skipped.
			Collection<TargetInstance> allTargets = TargetManager.getInstance().getMembers(getRootTargetName(), getRootTargetType());
			ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance> matchingTargets = new ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance>();
			for (Iterator iterator = allTargets.iterator(); iterator.hasNext();) {
				TargetInstance target = (TargetInstance) iterator.next();
				String appName= target.getProperty("appName");
				if (appName != null && appName.startsWith(appNamePrefix)&& !target.getType().equals("j2ee_application_cluster")){
					oracle.sysman.emSDK.logmgmt.TargetInstance matchingTarget;
					matchingTarget = convertTargetInstance(target);
					matchingTargets.add(matchingTarget);
				}
			}
			return matchingTargets;	
		}
		catch (TargetException e) {
			throw new ModelException("Target not found when trying to find  EM Target by type: ",e);
		}
		
	}
	
	/**
	 * Null input gives null output; otherwise type, name and display name are copied.
	 */
	private oracle.sysman.emSDK.logmgmt.TargetInstance convertTargetInstance(TargetInstance target){
		if (target!= null){
			String type = target.getType();
			String name = target.getName();
			String displayName = target.getDisplayName();
			oracle.sysman.emSDK.logmgmt.TargetInstance returnTarget = new oracle.sysman.emSDK.logmgmt.TargetInstance(type,name,displayName);
			return returnTarget;
		}
		else{
			return null;
		}
	}
	
	public ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance> getTargets(String targetType) throws ModelException{
		try{
			// need to convert emsdk.dtd.TargetInstance to emsdk.logmgmt.TargetInstance
			Collection<TargetInstance> allTargets = TargetManager.getInstance().getTargetsByType(targetType);
			ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance> matchingTargets = new ArrayList<oracle.sysman.emSDK.logmgmt.TargetInstance>();
			for (Iterator iterator = allTargets.iterator(); iterator.hasNext();) {
				TargetInstance target = (TargetInstance) iterator.next();
				// The type is checked again on each result, and only exact, case-sensitive matches
				// are kept.
				if (targetType!= null && targetType.equals(target.getType())){

					String type = target.getType();
					String name = target.getName();
					String displayName = target.getDisplayName();
					oracle.sysman.emSDK.logmgmt.TargetInstance matchingTarget = new oracle.sysman.emSDK.logmgmt.TargetInstance(type,name,displayName);
					matchingTargets.add(matchingTarget);
				}
			}
			return matchingTargets;
		}
		catch (TargetException e) {
			throw new ModelException("Target not found when trying to find  EM Target by type: ",e);
		}
	}
	
}
