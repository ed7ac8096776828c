/*
 * Defines the base for deploy handlers that patch a system made of component targets, plus a
 * Context value object that each handler receives. A Context describes one component type, the
 * patches to apply per target, options, dependencies and whether warnings are ignored. Subclasses
 * must split a context into per-component contexts, and every other hook has a default: most
 * return null or an empty set, deployability accepts every new target, and the two populate
 * methods fill a missing target version or platform with a fixed value.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.patch.PCPlanHelper;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.sch.Schedule;

public abstract class SystemPatchDeploy extends Deploy
{
	/*
	 * This class represents the context in which a system Deploy instance is being run
	 * 
	 */
	public static class Context
	{
		/**
		 * This is the only field equals compares, so two contexts with the same component type are
		 * equal whatever targets or patches they hold.
		 */
		private String                  componentType;
		private List<Option>            options;
		private Map<Target, List<Patch>> targetPatchMap;
        private Set<String>                 deploymentDependsOn;
        private boolean                   ignoreWarnings;

		/**
		 * Options start as an empty list, so getOptions is non-null until setOptions replaces it;
		 * deploymentDependsOn stays null and ignoreWarnings stays false until they are set.
		 */
		public Context(String componentType,  Map<Target, List<Patch>> targetPatchMap)
		{
			this.componentType = componentType;
			this.targetPatchMap = targetPatchMap;
			this.options = new ArrayList<Option>();
		}

		public String getComponentType()
		{
			return componentType;
		}

		public void setTargetPatchMap( Map<Target, List<Patch>> targetPatchMap)
		{
			this.targetPatchMap = targetPatchMap;
		}

		public Map<Target, List<Patch>> getTargetPatchMap()
		{
			return this.targetPatchMap;
		}

		public void setOptions(List<Option> options)
         {
                 this.options = options;
         }

		public List<Option> getOptions()
		{
			return this.options;
		}
		
		public void setDeploymentDependsOn(Set<String> deploymentDependsOn)
        {
                this.deploymentDependsOn = deploymentDependsOn;
        }

        public Set<String> getDeploymentDependsOn()
        {
                return this.deploymentDependsOn;
        }
        
        public void setIgnoreWarnings(boolean ignoreWarnings)
        {
                this.ignoreWarnings = ignoreWarnings;
        }

        public boolean getIgnoreWarnings()
        {
                return this.ignoreWarnings;
        }
		
		
		public boolean equals(Object object)
		{
			if (this == object) return true;
			if (!(object instanceof Context))
				return false;
			final Context that = (Context)object;

			// A null component type makes a context unequal to everything except itself, because
			// the identity check above runs first.
			return componentType != null && componentType.equals(that.componentType);
			
		}

		public String toString()
		{
			// Builds a multi-line dump. For example, type db with one target holding patch 123
			// gives Context [db], then DeploymentDependsOn [null], then a Target line with name,
			// type and GUID, then -->Patch [123]. Null targets, null or empty patch lists and null
			// patches add nothing.
			StringBuilder sb = new StringBuilder("Context [" + componentType + "]");
			sb.append("\n").append("DeploymentDependsOn [" + deploymentDependsOn + "]");

			if( targetPatchMap != null && !targetPatchMap.isEmpty())
			{
				Iterator it = targetPatchMap.keySet().iterator();
				while(it.hasNext())
				{
					final Target target = (Target)it.next();
					if(target == null) continue;

					sb.append("\n").append("Target [" + target.getName() +
						"] Type [" + target.getType() + "] Guid [" + target.getGUID() +
						"]");

					final List<Patch> patches = targetPatchMap.get(target);
					if(patches == null || patches.isEmpty())
						continue;

					Iterator patchesIt = patches.iterator();
					while(patchesIt.hasNext())
					{
						Patch patch = (Patch)patchesIt.next();
						if(patch == null)
							continue;

						sb.append("\n-->").append("Patch ["  +patch.getPatchID() + "]");
					}

				}
			}
			return sb.toString();
		}
	}


	/**
	 * Subclasses turn the incoming system context into the contexts used to create a plan for each
	 * component; there is no default, so each concrete subclass must supply one.
	 */
	public abstract List<Context> getComponentCreatePlanContexts(Context context);
	
	public SystemTargetTreeNode getSystemComponentTree(String systemTargetName)  { return null; }

	public List<String> getSystemPatchComponents(Context context) { return null; }

	public Map<String, List<Target>> getComponentsForSetupPreference(String systemTargetName){return null;}

	/**
	 * Delegates the GUID lookup to PCPlanHelper.
	 */
	public Target getTargetObject(String targetGuid){return PCPlanHelper.getTargetObject(targetGuid);}

	public boolean checkDeployability(PatchDeployabilityContext ctx)throws IncompatibleException {
	    // The default check copies every newly requested target and its patches into the valid
	    // map, so all new targets are accepted; a key already present is overwritten by the new
	    // list.
	    ctx.getValidTargetToPatch().putAll(ctx.getNewTargetToPatch());
	    return true;
	}
	public oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance analyze(Map<Target, List<Patch>> target2PatchList) throws MissingDataException, SubmitFailedException {
	    return null;
	}
	public oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance deploy(Map<Target, List<Patch>> target2PatchList, Schedule schedule) throws MissingDataException, SubmitFailedException {
	    return null;
	}
	public ExecutionStatus getStatus(oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance instance) throws InvalidInstanceException {
	    return null;
	}
	public void stopRunningAnalysis(oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance instance) throws InvalidInstanceException {}

	/**
	 * By default no target is asked for credentials; Collections.emptySet is immutable, so callers
	 * must not add to the result.
	 */
	public Set<Target> getTargetsForCredentials(Set<Target> uniqueTargets)
	throws PatchingCentralFwkException { return Collections.emptySet(); }
	protected void populateTargetVersion( Connection conn, Target t ) throws SQLException
	{
		// The connection is not used here; only an absent or empty version is replaced with "0",
		// and a version that is already set is left as is.
		String version = t.getVersion();
		if ((version == null) || version.isEmpty())
		{
			t.setVersion("0");
		}
	}
	protected void populateTargetPlatform( Connection conn, Target t ) throws SQLException {
		// Follows the same pattern as populateTargetVersion: an absent or empty platform becomes
		// the fixed code "226", and the connection is not read.
		String platform = t.getPlatform();
	    if ((platform == null) || platform.isEmpty())
	    {
	      t.setPlatform("226");
	    }
	}
	  public List<String> getLicensePacks(Target srcTarget)
	  {
	    return null;
	  }
	  
	  public boolean isSoftwareUpdateMenuDisabled(Connection conn, String targetGuid) 
	    	   throws SQLException {
		  // By default the menu is reported as disabled for any target GUID, without reading the
		  // connection.
		  return true;
	  }

}
