package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.bundle_xml.Subpatch;
import model.bundle_xml.SystemPatchBundleXML;
import model.bundle_xml.TargetType;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchDeploy;
import oracle.sysman.emInternalSDK.core.patch.common.SystemTargetTreeNode;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides utility methods for System Plan
 */
public class SystemPlanUtil
{
    /**
     * Enum to encapsulate the of properties in em_pc_plans.
     */
    public static enum PLAN_PROPERTY
    {
        GUID,
        NAME,
        COMPONENT
    }

    private static final Logger LOGGER 
        = Logger.getLogger(SystemPlanUtil.class);
    
    private static boolean      debug = LOGGER.isFineEnabled();

    /**
     * SQL to fetch the component contexts for a system plan
     */
    private static final String GET_MEMBER_CONTEXTS
        = "SELECT plan_guid, name, component_type, member_of FROM em_pc_plans "
        + "START WITH plan_guid = ? CONNECT BY PRIOR plan_guid = member_of ";

    public final static String IS_SYSTEM_PATCH_PLAN_BY_NAME
        = "select 1 from em_pc_plans where name = ? AND plan_type = 'SYSTEM_PATCH'";

    private static final String GET_ALL_MEMBERS_FOR_A_MEMBER
        = "SELECT name, plan_guid, plan_type, component_type, CONNECT_BY_ROOT plan_guid "
        + "FROM em_pc_plans START WITH plan_guid = ( "
        + "SELECT plan_guid FROM em_pc_plans WHERE CONNECT_BY_ISLEAF = 1 "
        + "START WITH plan_guid = hextoraw(?) CONNECT BY plan_guid = PRIOR member_of ) "
        + "CONNECT BY PRIOR plan_guid = member_of ";
    
    private static final String GET_PATH_GUID_MAP
        = "SELECT replace(SYS_CONNECT_BY_PATH(component_type, '/'), '//', '/'), plan_guid "
        + "FROM em_pc_plans START WITH name = ? CONNECT BY PRIOR plan_guid = member_of ";
    
    public final static String INSERT_PLAN_DEPENDENCY
        = "insert into em_pc_deploy_dependencies(plan_guid,dependent_on) values (hextoraw(?),hextoraw(?))";
    
    private static final String INSERT_PLAN_DEPENDENCY_FROM_OTHER_PLAN
        = "INSERT INTO em_pc_deploy_dependencies(plan_guid, dependent_on) "
        + "WITH source_plan AS ( "
        + "SELECT SYS_CONNECT_BY_PATH(component_type, '/') AS path, plan_guid "
        + "FROM em_pc_plans START WITH plan_guid = hextoraw(?) "
        + "CONNECT BY PRIOR plan_guid = member_of), "
        + "source_plan_dependencies AS ( "
        + "SELECT sp.path as path, (select path from source_plan where plan_guid = spd.dependent_on) as dependent_on "
        + "FROM source_plan sp, em_pc_deploy_dependencies spd "
        + "WHERE sp.plan_guid = spd.plan_guid), "
        + "target_plan AS ( "
        + "SELECT SYS_CONNECT_BY_PATH(component_type,'/') AS path, plan_guid "
        + "FROM em_pc_plans START WITH name = ? CONNECT BY PRIOR plan_guid = member_of) "
        + "SELECT tp1.plan_guid AS plan_guid, tp2.plan_guid  AS dependent_on "
        + "FROM source_plan_dependencies spd , target_plan tp1, target_plan tp2 "
        + "WHERE tp1.path = spd.path AND tp2.path = spd.dependent_on ";
      
    private static final String ALL_DEPENDENT_ON_PLANS_DEPLOYED
        = "SELECT COUNT(1) FROM em_pc_plans m WHERE m.plan_guid = hextoraw(?) AND "
        + "(m.plan_status = 'PENDING' OR EXISTS ( "
        + "SELECT 1 FROM em_pc_plans p, em_pc_deploy_dependencies d WHERE p.plan_guid = d.dependent_on AND "
        + "d.plan_guid = m.plan_guid AND p.plan_status not in ('DEPLOY_SUCCESS', 'SWITCH_BACK_SUCCESS', "
        + "'SWITCH_BACK_FAILED', 'SWITCH_BACK_ERRORS', 'SWITCH_BACK_INPROGESS', 'SWITCH_BACK_SCHEDULED'))) ";
    
    public static final String IS_MEMBER_PLAN
        = "SELECT 1 FROM em_pc_plans WHERE plan_guid = hextoraw(?) "
        + "AND plan_type = 'PATCH' AND member_of IS NOT NULL";
    
    public static final String IS_AUTO_DEPLOY
        = "SELECT auto_deploy FROM em_pc_plans WHERE plan_guid = hextoraw(?) ";
    
    public static final String SET_AUTO_DEPLOY_FOR_SYSTEM_PLAN
        = "UPDATE em_pc_plans SET auto_deploy = 1 "
        + "WHERE plan_guid IN (SELECT plan_guid FROM em_pc_plans "
        + "START WITH name = ? CONNECT BY PRIOR plan_guid = member_of )";
   
    public static final String RESET_STATUS_FOR_DEPENDENT_PLANS 
        = "UPDATE em_pc_plans SET plan_status = 'CLEAN' "
        + "WHERE plan_guid IN (SELECT plan_guid FROM ( "
        + "SELECT m.plan_guid, (SELECT COUNT(1) FROM em_pc_plans p, em_pc_deploy_dependencies d "
        + "WHERE d.plan_guid = m.plan_guid AND p.plan_guid = d.dependent_on "
        + "AND p.plan_status not in ('DEPLOY_SUCCESS', 'SWITCH_BACK_SUCCESS', "
        + "'SWITCH_BACK_FAILED', 'SWITCH_BACK_ERRORS', 'SWITCH_BACK_INPROGESS', "
        + "'SWITCH_BACK_SCHEDULED')) prereq_plans "
        + "FROM em_pc_deploy_dependencies m, em_pc_plans l "
        + "WHERE m.dependent_on = hextoraw(?) AND m.plan_guid = l.plan_guid "
        + "AND l.plan_status = 'PENDING' ) WHERE prereq_plans = 0) "
        + "RETURNING name, rawtohex(plan_guid) INTO ?, ? ";
    
    public static final String GET_DEPLOYABLE_PLANS_FOR_MEMBER_PLAN
        = "SELECT name, plan_guid FROM em_pc_plans s WHERE plan_type = 'PATCH' AND "
        + "NOT EXISTS ( SELECT 1 FROM em_pc_plans t, em_pc_deploy_dependencies d "
        + "WHERE t.plan_guid = d.dependent_on AND d.plan_guid = s.plan_guid AND t.plan_status not in "
        + "('DEPLOY_SUCCESS', 'SWITCH_BACK_SUCCESS', 'SWITCH_BACK_FAILED', 'SWITCH_BACK_ERRORS', "
        + "'SWITCH_BACK_INPROGESS', 'SWITCH_BACK_SCHEDULED')) START WITH plan_guid IN "
        + "(SELECT plan_guid FROM ( SELECT p.plan_guid , (SELECT COUNT(1) "
        + "FROM em_pc_plans m WHERE m.plan_status <> 'PENDING' AND m.plan_type = 'PATCH' START WITH "
        + "m.plan_guid = p.plan_guid CONNECT BY PRIOR m.plan_guid = m.member_of) plan_count "
        + "FROM em_pc_plans p WHERE CONNECT_BY_ISLEAF = 1 AND auto_deploy = 1 START WITH plan_guid = "
        + "hextoraw(?) CONNECT BY plan_guid = PRIOR member_of ) WHERE plan_count = 0 ) "
        + "CONNECT BY PRIOR plan_guid = member_of ";
    
    private static final String GET_DEPLOYABLE_PLANS_FOR_SYSTEM_PLAN
        = "select name, plan_guid from em_pc_plans p where plan_type = 'PATCH' and is_deployable <> 0 "
        + "and plan_status not in ('DEPLOY_SUCCESS', 'SWITCH_BACK_SUCCESS', 'SWITCH_BACK_FAILED', "
        + "'SWITCH_BACK_ERRORS', 'SWITCH_BACK_INPROGESS', 'SWITCH_BACK_SCHEDULED') "
        + "start with  name = ? connect by prior plan_guid = member_of ";
  
    /**
     * API to get the root node of the component contexts.
     * 
     * @param conn  Connection.
     * @param context  Root Context.
     * @return  Root Node of the component contexts.
     */
    public static Node<SystemPatchDeploy.Context> getContextNode(Connection conn, 
        SystemPatchDeploy.Context context) throws Exception
    {
        // Builds the context tree depth first by asking each target's deploy handler for
        // sub-contexts; recursion stops only where the handler returns no members.
        Node<SystemPatchDeploy.Context> node 
            = new Node<SystemPatchDeploy.Context>(context);
        
        List<SystemPatchDeploy.Context> list = getComponentContextList(conn, context);
        
        // getComponentContextList throws rather than returning an empty list when no sub-contexts
        // are found, and returns null only when no handler is found, so this early return is
        // reached through that null.
        if (isEmpty(list))
            return node;
        
        for (SystemPatchDeploy.Context member : list)
            node.addChild(getContextNode(conn, member));
        
        return node;
    }
    
    /**
     * API to get the next target to choose as per the Target ordering.
     * 
     * @param conn  Connection.
     * @param targets  List of targets for which the recommendation is required.
     * @return  Recommended Target.
     */
    public static Target getTargetForRecommendation(Connection conn, List<Target> targets)
    {
        Target maxTarget = null;
        
        if (targets != null && !targets.isEmpty())
        {
            // The first target chooses the Deploy implementation used to rank the whole list.
            Deploy spd = PCHelper.getTargetDeployObject(conn, targets.get(0));
            
            if (spd == null)
            {
                error("Deploy    class not found for target");
                return null;
            }
            
            maxTarget = spd.getMaxTargetForRecommendation(targets);
        }
        
        return maxTarget;
    }
    
    /**
     * Get the tree of of the component tree to be presented in the UI.
     * 
     * @param targetGuid  Target Guid for system plan.
     * @return  Tree structure for the component targets and associated components targets.
     */
    public static SystemTargetTreeNode getComponentTreeFromTarget(String targetGuid)
    throws Exception
    {
        Connection conn = PCHelper.getConnection();
        SystemPatchDeploy spd = PCHelper.getSystemPatchDeploy(conn, targetGuid);
                
        if (spd == null)
        {
            error("SystemPatchDeploy class not found for target");
            return null;
        }
                    
        SystemTargetTreeNode componentTree = spd.getSystemComponentTree(targetGuid);
        
        return componentTree;
    }
    
    /**
     * This method generates all child node contexts of a parent context.
     * 
     * @param conn  Connection.
     * @param context  Root context for which the child nodes are required.
     * @return list of child node contexts.
     */
    private static List<SystemPatchDeploy.Context> getComponentContextList(Connection conn, 
        SystemPatchDeploy.Context context) throws Exception
    {
        if (context == null)
            throw new Exception("Input context not specified !");
        
        Map<Target, List<Patch>> map = context.getTargetPatchMap();
        
        if (isEmpty(map))
            throw new Exception("Target Patch Map is empty for input context !");
        
        // Only the first target of the map picks the SystemPatchDeploy handler, so all targets in
        // one context must share a handler.
        Target target = map.keySet().iterator().next();
        
        SystemPatchDeploy spd = PCHelper.getSystemPatchDeploy(conn, target.getGUID());
        
        if (spd == null)
        {
            error("SystemPatchDeploy class not found for target [" 
                + target.getName() + "] of type [" + target.getType() + "]");
            
            return null;
        }
        
        List<SystemPatchDeploy.Context> list 
            = spd.getComponentCreatePlanContexts(context);
        
        if (isEmpty(list))
            throw new Exception("No components contexts found for target ["
                + target.getName() + "] of type [" + target.getType() + "]");
        
        // Sanity check
        checkContext(conn, list);

        return list;
    }
    
    /**
     * API to check the if there's any existing target to patch mapping or not.
     * 
     * @param existingTargetToPatch  Existing target to Patch map.
     * @param newTargetToPatch  New target to Patch map.
     * @param validTargetToPatch  Valid target to Patch map.
     * @param warningTargetToPatch  Warning target to Patch map.
     * @param invalidTargetToPatch  Invalid target to Patch map.
     * @param ignoreWarnings  Flag indicating whether to ignore warning targets.
     * @return boolean - Return true if the targets added there allowed.
     */
    public static boolean checkDeployability(Map<Target,List<Patch>> existingTargetToPatch,
        Map<Target,List<Patch>> newTargetToPatch,Map<Target,List<Patch>> validTargetToPatch,
        Map<Target,List<Patch>> warningTargetToPatch,Map<Target,List<Patch>> invalidTargetToPatch, 
        boolean ignoreWarnings, Connection conn, boolean isSystemPlanContext) 
        throws IncompatibleException, SQLException
    {
        boolean                   isDeployable    = true;
        
        //Precheck: the target choosen should be a system context 
        if(!isSystemPlanContext)
        {
            invalidTargetToPatch.putAll(newTargetToPatch);
            isDeployable = false;
            Iterator newTargetToPatchIterator = newTargetToPatch.keySet().iterator();
            while(newTargetToPatchIterator.hasNext())
            {
                // Only the first patch of each target gets the issue text; an empty patch list
                // here throws IndexOutOfBoundsException.
                Patch patch = newTargetToPatch.get(newTargetToPatchIterator.next()).get(0);
                patch.addDeployabilityIssue("Target choosen is not a system target. Please choose Oracle DB Machine "
                + "Target to create a system plan.");
            }
            return isDeployable;
        }
        Map<Target,List<Subpatch>> newTargetToSubPatchMap = new HashMap<Target, List<Subpatch>>();
        // Must run before the prechecks below, which decide their message and outcome from whether
        // the new patch has matching subpatches.
        boolean isNewContainSubpatch               = SystemPlanUtil.convertTargetToPatchMapToSubPatchMap(conn, 
                                                         newTargetToPatch, newTargetToSubPatchMap);
        Set<Target> existingTargetSet                 = existingTargetToPatch.keySet();
        //Precheck -there should be only one target->patch Map
        if(existingTargetSet.size() > 0)
        {      
            invalidTargetToPatch.putAll(newTargetToPatch);
            isDeployable = false;
            Iterator newTargetToPatchIterator = newTargetToPatch.keySet().iterator();
            while(newTargetToPatchIterator.hasNext())
            {
                Patch patch = newTargetToPatch.get(newTargetToPatchIterator.next()).get(0);
                if(isNewContainSubpatch)
                    patch.addDeployabilityIssue("Plan cannot have more than one Engg system Patch. ");
                else
                    patch.addDeployabilityIssue("Multiple patches cannot be applied to Cell Storage Servers simultaneously.");
            }
            return isDeployable;
        }
        //Precheck - the new patch must have subpatches matching the target type
        if(!isNewContainSubpatch)
        {      
            invalidTargetToPatch.putAll(newTargetToPatch);
            isDeployable = false;
            Iterator newTargetToPatchIterator = newTargetToPatch.keySet().iterator();
            while(newTargetToPatchIterator.hasNext())
            {
                Patch patch = newTargetToPatch.get(newTargetToPatchIterator.next()).get(0);
                patch.addDeployabilityIssue("Cell Storage plan can not be created as the Patch is not Engg System Patch");
            }
            return isDeployable;
        }       
            
                 
        Set<Target>                newTargetSet                 = newTargetToSubPatchMap.keySet();
        Iterator<Target>           newTargetIterator            = newTargetSet.iterator();
        Target                     firstTarget                  = null;
        Subpatch                   firstPatch                   = null;
        
        //Step 1: finalize the platform and release to use as matching condition.
        firstTarget  = newTargetIterator.next();
        firstPatch   = newTargetToSubPatchMap.get(firstTarget).get(0);
        String platformID = firstPatch.getPlatform();
        String platform   = "";
        String patchRelease = firstPatch.getVersionAfterPatching();
        // If the platform value for the patch is 2000(Engg system), use the platform of the first taregt
        if(platformID.equals("2000"))
        {
          // Get the first Target and get the platform info.
          platformID = firstTarget.getPlatform();
        }
        platform   = PAUtils.getPlatformDisplayName(platformID);
        
        //Step 2: 1. check if the selected & existing targets have the same platform-release for target & patch
        //        2. Check if the platform-release is matching with the patch
        newTargetIterator = newTargetSet.iterator();
        while(newTargetIterator.hasNext())
        {
          Target             newTgt                    = newTargetIterator.next();
          List<Subpatch>     newTgtSubpatches          = newTargetToSubPatchMap.get(newTgt);
          List<Patch>        newTargetPatches          = newTargetToPatch.get(newTgt);
          Patch              patch                     = newTargetPatches.get(0);
          // Copies are used for the invalid map so the issues recorded for a missing version or
          // platform stay off the shared Patch object.
          List<Patch>         tgtPatches                = makeCopy(newTargetPatches);          
          if(newTgt.getVersion() == null || newTgt.getVersion().isEmpty())
          {
              //The target exadata storage version is not set.
              for(Patch p: tgtPatches)
                  p.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_RELEASE_MISMATCH,
                    patchRelease, null);
              invalidTargetToPatch.put(newTgt, tgtPatches);
          }
          else if(newTgt.getPlatform() == null || newTgt.getPlatform().isEmpty())
          {
              //The target exadata storage platform is not set.
              for(Patch p: tgtPatches)
                  p.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PLATFORM_MISMATCH, 
                    platform,null);
              invalidTargetToPatch.put(newTgt, tgtPatches);
          }
          else
          {
              List<Patch>        warningPatches            = new ArrayList<Patch>();
              List<Patch>        validPatches              = new ArrayList<Patch>();
              boolean            addedAsWarning            = false;          
              for(Subpatch subPatch: newTgtSubpatches)
              {
                  // A subpatch fits when its platform equals the chosen platform or is the
                  // engineered-system value "2000". With ignoreWarnings the mismatch only clears
                  // isDeployable and the release check below still runs for that subpatch.
                  if( !((platformID != null && platformID.equalsIgnoreCase(subPatch.getPlatform())) 
                     || "2000".equalsIgnoreCase(subPatch.getPlatform()))) // Eng-System patch platform-id.
                  {
                    // Issues here are added to the caller's own Patch object, not to a copy, so
                    // they show up on newTargetToPatch entries as well as in warningTargetToPatch.
                    if(!ignoreWarnings)
                    {
                      addedAsWarning = true;
                      patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_PLATFORM_MISMATCH, 
                      platform, subPatch.getPlatform());
                      patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
                      // The same patch can be added more than once if several subpatches mismatch;
                      // the list is not de-duplicated.
                      warningPatches.add(patch);
                      continue;
                    }
                    else
                    {
                      isDeployable = false;
                    }
                    
                  }
            
                  if(!isPatchReleaseApplicable(newTgt.getVersion(), 
                        subPatch.getVersionAfterPatching()))
                  {
                    // With ignoreWarnings set, a release mismatch makes the whole call return
                    // false but records no issue and puts the target in no map.
                    if(ignoreWarnings)
                    {
                        isDeployable = false;
                        continue;
                    }
                    else
                    {
                      addedAsWarning = true;
                      patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_RELEASE_MISMATCH, 
                                              newTgt.getVersion(), subPatch.getVersionAfterPatching());
                      patch.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE);
                      warningPatches.add(patch);
                    }                  
                  }            
              } //end for subpatch
            
              // A target is valid only when no subpatch produced a warning, so a target can land
              // in validTargetToPatch even after isDeployable was set false by ignoreWarnings.
              if(!addedAsWarning)
              {
                 //good to go.
                 validPatches.add(patch);
              }
              if(warningPatches.size() > 0)
                 warningTargetToPatch.put(newTgt, warningPatches);
              if(validPatches.size() > 0)
                 validTargetToPatch.put(newTgt, validPatches);
          }//end of if-2
        }//end of for
        
        return isDeployable;
    }
    //returns a true copy of the provided patches with the same dissues
    protected static List<Patch> makeCopy(List<Patch> tgtPatches)
    {
        List<Patch> copy = new ArrayList<Patch>();
        try
        {
          for(Patch p: tgtPatches)
          {
            // A clone failure is logged and the copies made so far are returned, so the result can
            // be shorter than the input.
            Patch patch = p.clone();           
            copy.add(patch);
          }
        }
        catch(CloneNotSupportedException ce)
        {
          LOGGER.severe("Unable to get the cloned copy of the patches", ce);
        }  
        return copy;
    }
    //true if the target version is lower than the version after patching
    public static boolean isPatchReleaseApplicable(String tgtVersion, String patchRelease)
    {
        // Compares dotted versions part by part as numbers, not as text: "11.2.3" against "12.1"
        // stops at 11 < 12 and returns true. A null argument throws NullPointerException.
        String components1[] = tgtVersion.split("\\.");
        String components2[] = patchRelease.split("\\.");
        int min = Math.min(components1.length, components2.length);
        for(int i = 0; i < min; i++)
        {
          // Each version part must be a plain integer; a non-numeric part such as "1a" throws
          // NumberFormatException. Integer.compareTo only ever returns -1, 0 or 1, so the three
          // branches cover every case.
          int result = (new Integer(components1[i])).compareTo(new Integer(components2[i]));
          if(result == 0)
            continue;
          if(result == 1)
            return false;
          if(result == -1)
            return true;
        }          
        // When all shared parts are equal, the shorter version counts as lower: "12.1" against
        // "12.1.2" gives true, while equal versions such as "12.1" against "12.1" give false.
        return Integer.compare(components1.length, components2.length)==-1?true:false;  
    }
    //If the patch is a subpatch populates the targetToSubPatchMap and returns true. else false.
    public static boolean convertTargetToPatchMapToSubPatchMap(Connection conn,
          Map<Target,List<Patch>> targetToPatch, Map<Target,List<Subpatch>> targetToSubPatch)
    {
        List<Subpatch> retPatches = new ArrayList<Subpatch>();
        //if the patch is not subpatch then don't do anything
        Patch pat = targetToPatch.get(targetToPatch.keySet().iterator().next()).get(0);
        if(pat.isSystemPatch())
        {         
            SystemPatchBundleXML bundle = SystemPatchUtil.getBundleXMLForSwlibPatch(conn, pat);
            Iterator iterator = targetToPatch.keySet().iterator();
            // Subpatches are matched against the type of one target only, and the resulting list
            // is then shared by every target in the map, so all targets are assumed to have the
            // same type.
            if(iterator.hasNext())
            {
              Target t = (Target)iterator.next();
              for (Subpatch subPatch : bundle.getSubpatches())
              {
                if(subPatch.getTargetTypes() == null || subPatch.getTargetTypes().isEmpty())
                    continue;                
                for(TargetType tt: subPatch.getTargetTypes())
                {
                  // A subpatch listing the target type twice is added twice.
                  if(t.getType().equals(tt.getType().toString()))
                    retPatches.add(subPatch);
                } 
              }
            }
            if(retPatches.isEmpty())
              return false;//there is no sub-patch match.
            else
            {
              //need to make the return map for easy UI processing.
              for(Target t: targetToPatch.keySet())
                targetToSubPatch.put(t, retPatches);
              
              return true;
            }
        }
        else
          return false;
    }
      
    /**
     * Returns a tree node tree for a system plan.
     * 
     * @param conn  Connection.
     * @param planGuid  Guid of the plan to process.
     * @return parent plan node.
     */
    public static Node<EnumMap<PLAN_PROPERTY, String>> getContextNode(Connection conn, 
        String planGuid) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Node<EnumMap<PLAN_PROPERTY, String>> root = null;
        Map<String, Node<EnumMap<PLAN_PROPERTY, String>>> map 
            = new HashMap<String, Node<EnumMap<PLAN_PROPERTY, String>>>();
        
        try
        {
            stmt = conn.prepareStatement(GET_MEMBER_CONTEXTS);
            stmt.setString(1, planGuid);
            rs = stmt.executeQuery();
            
            // Relies on CONNECT BY returning every parent before its children; a child whose
            // parent row has not yet been seen throws.
            while (rs.next())
            {
                String guid = rs.getString(1);
                String name = rs.getString(2);
                String component = rs.getString(3);
                String memberOf = rs.getString(4);
                
                EnumMap<PLAN_PROPERTY, String> emap 
                    = new EnumMap<PLAN_PROPERTY, String>(PLAN_PROPERTY.class);
                
                emap.put(PLAN_PROPERTY.GUID, guid);
                emap.put(PLAN_PROPERTY.NAME, name);
                emap.put(PLAN_PROPERTY.COMPONENT, component);
                
                Node<EnumMap<PLAN_PROPERTY, String>> node 
                    = new Node<EnumMap<PLAN_PROPERTY, String>>(emap);
                
                map.put(guid, node);
                
                if (!isEmpty(memberOf))
                {
                    Node<EnumMap<PLAN_PROPERTY, String>> parent 
                        = map.get(memberOf);
                    
                    if (parent == null)
                        throw new Exception("Parent patch plan with guid [" 
                            + memberOf + "] not found !");
                        
                    parent.addChild(node);
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        // Returns null when no row matches planGuid.
        return map.get(planGuid);
    }
    
    /**
     * Sanity check for context list.
     * a) Checks for null values.
     * b) Checks for no deployment scenarios at the leaf i.e. each context must have associated targets to patch.
     * c) Checks for duplicates in component specified.
     * d) Checks for deployment dependency cycles.
     * 
     * @param conn  Connection.
     * @param list  List of contexts to check.
     */
    public static void checkContext(Connection conn, 
        List<SystemPatchDeploy.Context> list) throws Exception
    {
        if (isEmpty(list))
            return;
        
        // SIZE becomes the number of distinct components and each gets an index 0..SIZE-1 used as
        // its row and column in the dependency graph.
        int SIZE = 0;
        Map<String, Integer> components = new HashMap<String, Integer>(3);
        
        // Add sanity checks for Sibling context here.
        for (SystemPatchDeploy.Context context : list)
        {
            if (context == null)
                throw new Exception("Context not specified !");
            
            checkContext(conn, context);
            
            // Sibling contexts must each name a different component type, since the graph and the
            // dependency names are keyed on that type.
            if (components.containsKey(context.getComponentType()))
                throw new Exception("Duplicate Context with component [" 
                    + context.getComponentType() + "] !");
            
            components.put(context.getComponentType(), SIZE++);
        }
        
        boolean[][] graph = new boolean[SIZE][SIZE];
        
        for (SystemPatchDeploy.Context context : list)
        {
            Set<String> set = context.getDeploymentDependsOn();
            
            if (isEmpty(set))
                continue;
            
            int x = components.get(context.getComponentType());
            
            for (String entry : set)
            {
                // A dependency may only name a sibling component in the same list; anything else
                // is rejected before the cycle check.
                if (!components.containsKey(entry))
                    throw new Exception("Component [" + entry + "] not specified !");
                
                int y = components.get(entry);
                // graph[x][y] means component x must be deployed after component y.
                graph[x][y] = true;
            }
        }
        
        // A cycle would leave no valid deployment order, so it is refused at creation time. A
        // component depending on itself also counts as a cycle.
        if (hasCycle(graph))
            throw new Exception("Cycle found in deployment dependency specified !");
    }
    
    /**
     * Checks if the graph has cycles or not.
     */
    private static boolean hasCycle(boolean[][] graph)
    {
        int SIZE = graph.length;
        
        boolean[] visited = new boolean[SIZE];
        boolean[] stack = new boolean[SIZE];
        
        for (int i = 0; i < SIZE; ++i)
        {
            if (visited[i])
                continue;
            
            if (hasCycle(graph, i, visited, stack))
                return true;
        }
        
        return false;
    }
    
    /**
     * Utility method to check if the graph has cycles or not.
     */
    private static boolean hasCycle(boolean[][] graph, int i, boolean[] visited, boolean[] stack)
    {
        // stack marks nodes on the current depth-first path; reaching one again means a back edge
        // and so a cycle. visited marks nodes fully explored and known cycle-free, so each is
        // expanded once.
        if (stack[i])
            return true;
        
        if (visited[i])
            return false;
        
        stack[i] = true;
        
        for (int j = 0; j < graph.length; ++j)
        {
            if (graph[i][j])
            {
                if (hasCycle(graph, j, visited, stack))
                    return true;
            }
        }
        
        // Cleared on the way out so a node reached again from another branch is not mistaken for a
        // cycle.
        stack[i] = false;
        visited[i] = true;
        
        return false;
    }
    
    /**
     * Sanity check for context.
     * a) Checks for null values.
     * b) Checks for no deployment scenarios i.e. each context must have associated targets to patch.
     * @param conn  Connection.
     * @param context  Context to check.
     */
    public static void checkContext(Connection conn, 
        SystemPatchDeploy.Context context) throws Exception
    {
        String component = context.getComponentType();
        
        if (isEmpty(component))
            throw new Exception("Component Type is empty !");
        
        Map<Target, List<Patch>> map = context.getTargetPatchMap();
        
        if (isEmpty(map))
            throw new Exception("Target Patch Map is empty for component [" 
                + component + "] !");
        
        boolean ok = false;
        
        // ok is set by any non-null patch; since an empty or null-containing list already throws,
        // it ends true whenever the map reaches this point.
        for (Target target : map.keySet())
        {
            if (target == null)
                throw new Exception("Target is not set in the target patch map !");
            
            String name = target.getName();
            
            if (isEmpty(target.getGUID()))
                throw new Exception("Target Guid is not populated for target [" 
                    + name + "] for component [" + component + "] !");
            
            List<Patch> patches = map.get(target);
            
            if (isEmpty(patches))
                throw new Exception("Patch List is empty for target ["
                    + name + "] for component [" + component + "] !");
                
            for (Patch patch : patches)
            {
                if (patch == null)
                    throw new Exception("Patch is not set for target ["
                        + name + "] for component [" + component + "]!");
                
                ok = true;
            }
        }
        
        // Checked after the per-target checks so that a missing guid or patch reports its own
        // message first.
        if( !PCHelper.checkIfTargetIntegratorExists(conn, map))
            throw new Exception("Target integrator not registered for component [" + component + "] !");
        
        if (!ok)
            throw new Exception("No Target Patch is specified for component [" 
                + component + "] !");
    }
    
    /**
     * Returns the bottom-up traversal list.
     * 
     * @param node  Root node.
     * @return Bottom-up traversal list.
     */
    public static <T> List<T> getBottomUpTraversalList(Node<T> node)
    {
        if (node == null)
            return null;
        
        List<T> list = new ArrayList<T>();
        
        getBottomUpTraversalList(node, list);
        
        return list;
    }
    
    /**
     * Utility method to add nodes to bottom up traverval list.
     */
    private static <T> void getBottomUpTraversalList(Node<T> node, List<T> list)
    {
        if (node == null)
            return;
        
        // Children are added before their parent, so the list is in dependent-first order: for
        // root A with children B and C the result is B, C, A.
        if (!isEmpty(node.getChildren()))
        {
            for (Node<T> child : node.getChildren())
                getBottomUpTraversalList(child, list);
        }
        
        list.add(node.getData());
    }
    
    /**
     * Process a Batch inserting/updating/deleting each tuple.
     * Each tuple must contain string values.
     * @param conn  Connection.
     * @param SQL  SQL to insert/update/delete the tuples
     * @param tuples  List of string tuples.
     */
    public static void processTuples(Connection conn, String SQL, 
        List<String[]> tuples) throws Exception
    {
        if (isEmpty(tuples))
            return;
        
        PreparedStatement stmt = null;
        
        try
        {
            stmt = conn.prepareStatement(SQL);
            
            for (String[] tuple : tuples)
            {
                int i = 0;
                
                // Tuple values bind to placeholders 1..n in array order; all run as one batch and
                // nothing is committed here.
                for (String value : tuple)
                    stmt.setString(++i, tuple[i-1]);
                
                stmt.addBatch();
            }
            
            stmt.executeBatch();
        }
        finally 
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Checks if the plan with the given name is a system patch plan.
     * @param conn  Connection.
     * @param name  Plan name.
     * @return true if it is a system patch plan.
     */
    public static boolean isSystemPatchPlanByName(Connection conn, 
        String name) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            stmt = conn.prepareStatement(IS_SYSTEM_PATCH_PLAN_BY_NAME);
            stmt.setString(1, name);
            rs = stmt.executeQuery();
            
            if (!rs.next())
                return false;
            
            return (rs.getInt(1) == 1);
        }
        finally 
        {
            JDBCUtil.close(stmt, rs);
        }
    }
    
    public static List<Map<String, String>> getAllMembersForAMember(Connection conn, 
        String planGuid) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            
        try
        {
            stmt = conn.prepareStatement(GET_ALL_MEMBERS_FOR_A_MEMBER);
            stmt.setString(1, planGuid);
            rs = stmt.executeQuery();
            
            while (rs.next())
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("NAME", rs.getString(1));
                map.put("PLAN_GUID", rs.getString(2));
                map.put("PLAN_TYPE", rs.getString(3));
                map.put("COMPONENT_TYPE", rs.getString(4));
                map.put("ROOT_PLAN_GUID", rs.getString(5));
                list.add(map);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        return list;
    }
    
    /**
     * Returns a dependency map from the node tree.
     * Here is an example contexts dependency tree
     <pre>
     CTUSKY Context
							(CTUSKY)
								 |
			--------------------------------------------------
			|												   |
		Database(DB)  -----------> 	  ----------------       Host(HOST)
			|		    		   	 |  Shared Home	|			|
			|		    		   	 |   (SHARED_HOME)|			|
			|		    		   	  ----------------			|
			|		    		 		    	|				|
			|-------------------------------------------------|
							Host -> All nodes
							DB -> HOME Component
										
     In this case, the dependency map will look like (each key is also called as abs path).
     CTUSKY -> HOST : Presence of only leaf elements in children, so the parent node(key) depends 
     				   on all child leafs.
     DB     -> HOST : DB depends on the HOST component specified in their parent context.
	 SHARED_HOME -> DB: As there's deployment dependency specified between the components of sibiling
	 				context, all leafs of the component below depends on the leafs of the component above.
     
     </pre>  
     
     * @param root  Root Node.
     * @return  Dependency Map.
     */
    public static Map<String, Set<String>> getDeployDependencyMap(
        Node<SystemPatchDeploy.Context> root)
    {
        if (root == null)
            return null;
        
        Map<String, Set<String>> memberComponentMap 
            = new HashMap<String, Set<String>>();
        
        Map<String, Set<String>> dependencyMap 
            = new HashMap<String, Set<String>>();
        
        Map<String, Set<String>> map 
            = new HashMap<String, Set<String>>();
            
        // The root is reached with an empty component and gets path "/", while its children get
        // paths like "/DB" and "/HOST".
        populateMemberComponentMap("", root, memberComponentMap, dependencyMap);
        
        for (String component : dependencyMap.keySet())
        {
            Set<String> members = memberComponentMap.get(component);
            
            // A component with several leaf members hands its dependencies down to each leaf; a
            // single-member component keeps them under its own path.
            if (members.size() > 1)
            {
                for (String member : members)
                {
                    Set<String> set = map.get(member);
                    
                    if (set == null)
                    {
                        set = new HashSet<String>();
                        map.put(member, set);
                    }
                    
                    set.addAll(dependencyMap.get(component));
                }
            }
            else
            {
                Set<String> set = map.get(component);
                
                if (set == null)
                {
                    set = new HashSet<String>();
                    map.put(component, set);
                }
                
                set.addAll(dependencyMap.get(component));
            }
        }
        
        // Replaces each dependency path with the leaf paths beneath it, so the map ends up linking
        // leaf to leaf. For example, "/DB" depending on "/HOST" with leaves "/HOST/n1" and
        // "/HOST/n2" gives "/DB" -> {"/HOST/n1", "/HOST/n2"}.
        for (String component : map.keySet())
        {
            Set<String> set = new HashSet<String>();
            
            // A dependency naming a component not in the tree gives null from memberComponentMap
            // here, and addAll then throws NullPointerException.
            for (String member : map.get(component))
                set.addAll(memberComponentMap.get(member));
            
            Set<String> depedencies = map.get(component);
            depedencies.clear();
            depedencies.addAll(set);
        }
        
        return map;
    }
    
    /**
     * Utility method to populate member component map.
     */
    private static String populateMemberComponentMap(String parentPath, 
        Node<SystemPatchDeploy.Context> node, 
        Map<String, Set<String>> memberComponentMap, Map<String, Set<String>> dependencyMap)
    {
        if (node == null)
            return null;
        
        Set<String> set = new HashSet<String>();
        
        String component = node.getData().getComponentType();
        
        // A node without a component type takes the path "/" and its children are built from the
        // empty prefix, so child paths start at "/".
        String path = isEmpty(component) 
            ? "/" : parentPath + "/" + component;
            
        if (!isEmpty(node.getChildren()))
        {
            for (Node<SystemPatchDeploy.Context> child : node.getChildren())
            {
                String childPath = populateMemberComponentMap(
                    isEmpty(component) ? "" : parentPath + "/" + component, 
                    child, memberComponentMap, dependencyMap);
                    
                // A parent's member set is the union of the leaf paths of all its children; a leaf
                // is its own sole member.
                set.addAll(memberComponentMap.get(childPath));
            }
        }
        else
            set.add(path);
        
        memberComponentMap.put(path, set);
        
        Set<String> dset = node.getData().getDeploymentDependsOn();
        
        if (!isEmpty(dset))
        {
            Set<String> nset = new HashSet<String>();
            
            for (String entry : dset)
                nset.add(parentPath + "/" + entry);
            
            dependencyMap.put(path, nset);
        }
        
        return path;
    }
    
    /**
     * Adds the dependency information to EM_PC_DEPLOY_DEPENDENCIES table for sub-components
     * @param conn  Connection.
     * @param planName  Name of the plan which has the context of component created from the input context.
     * @param dependencyMap  Dependency map.
     */
    public static void processDeploymentDependency(Connection conn,
        String planName, Map<String, Set<String>> dependencyMap) 
        throws Exception
    {
        if (isEmpty(dependencyMap))
        {
            return;
        }
        
        error("[processDeploymentDependency] Dependency Map : " 
            + dependencyMap.toString());
        
        Map<String, String> pathMap = new HashMap<String, String>();
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Node<EnumMap<PLAN_PROPERTY, String>> root = null;
        Map<String, Node<EnumMap<PLAN_PROPERTY, String>>> map 
            = new HashMap<String, Node<EnumMap<PLAN_PROPERTY, String>>>();
        
        // Get path-guid map.
        try
        {
            stmt = conn.prepareStatement(GET_PATH_GUID_MAP);
            stmt.setString(1, planName);
            rs = stmt.executeQuery();
            
            while (rs.next())
            {
                // The query collapses "//" to "/" so keys match the paths built by
                // populateMemberComponentMap, whose root segment is empty.
                pathMap.put(rs.getString(1), rs.getString(2));
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        List<String[]> list = new ArrayList<String[]>();
        
        for (String component : dependencyMap.keySet())
        {
            for (String dependency : dependencyMap.get(component))
            {
                // A path missing from pathMap binds null for that column of the inserted row.
                list.add(new String[] {
                    pathMap.get(component),
                    pathMap.get(dependency)
                });
            }
        }
        
        processTuples(conn, INSERT_PLAN_DEPENDENCY, list);
    }
    
    /**
     * Adds the dependency information(of source plan) to EM_PC_DEPLOY_DEPENDENCIES table for sub-components of target plan which
     * corresponds to the source model 
     * @param conn  Connection.
     * @param planName  Name of the plan which has the context of component created from the input context.
     * @param existingPlanId  Guid of the source plan.
     */
    
    public static void processDeploymentDependency(Connection conn,
            String planName, String existingPlanId) 
            throws Exception
        {
            PreparedStatement stmt = null;
            
            try
            {
                stmt = conn.prepareStatement(INSERT_PLAN_DEPENDENCY_FROM_OTHER_PLAN);
                stmt.setString(1, existingPlanId);
                stmt.setString(2, planName);
                // Rows are matched by component-type path, so the dependencies carry over only
                // where both plans have the same tree shape.
                stmt.executeUpdate();
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
    /**
     * Utility to check if all plans which are depended on a given plan have been deployed.
     * @param conn  Connection.
     * @param planGuid  Plan Guid for which the check is required.
     * @return true if all dependent on plans are in DEPLOYED status.
     */
    public static boolean allDependentOnPlansDeployed(Connection conn, 
        String planGuid) throws Exception
    {
        PreparedStatement stmt = null;
        
        ResultSet rs = null;
        
        try
        {
            stmt = conn.prepareStatement(ALL_DEPENDENT_ON_PLANS_DEPLOYED);
            stmt.setString(1, planGuid);
            rs = stmt.executeQuery();
            
            if (!rs.next())
                return false;
            
            // The query counts 1 when the plan is itself PENDING or has any prerequisite not in a
            // deployed or switched-back status, so zero means ready. A missing plan also counts
            // zero and gives true.
            return (rs.getInt(1) == 0);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }
    
    public static boolean isMemberPlan(Connection conn, String planGuid) 
        throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            stmt = conn.prepareStatement(IS_MEMBER_PLAN);
            stmt.setString(1, planGuid);
            rs = stmt.executeQuery();
            
            if (!rs.next())
                return false;
            
            return (rs.getInt(1) == 1);
        }
        finally 
        {
            JDBCUtil.close(stmt, rs);
        }
    }
    
    /**
     * Utility method to check if the deploy auto option is selected for this plan.
     * @param conn  Connecntion.
     * @param planGuid  Plan Guid.
     * @return true if auto option is selected, else false.
     */
    public static boolean isAutoDeploy(Connection conn, String planGuid) 
        throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            stmt = conn.prepareStatement(IS_AUTO_DEPLOY);
            stmt.setString(1, planGuid);
            rs = stmt.executeQuery();
            
            if (!rs.next())
                return false;
            
            // Any non-zero auto_deploy counts as selected; a missing plan gives false.
            return (rs.getInt(1) != 0);
        }
        finally 
        {
            JDBCUtil.close(stmt, rs);
        }
    }
    
    public static void setAutoDeployForSystemPlan(Connection conn, String systemPlanName) throws Exception
    {
        PreparedStatement stmt = null;

        try
        {
            stmt = conn.prepareStatement(SET_AUTO_DEPLOY_FOR_SYSTEM_PLAN);
            stmt.setString(1, systemPlanName);
            stmt.executeUpdate();
            // Commits the caller's connection, including any other uncommitted work on it.
            conn.commit();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

    }
    
    /**
     * Resets the status of the pending plans depending on the given plan whose prereq plans
     * are all DEPLOYED, and returns a map of their plan names & guids.
     */
    public static Map<String, String> resetStatusForDependentPlans(Connection conn, 
        String planGuid) throws Exception
    {
        OraclePreparedStatement stmt = null;
        Map<String, String> map = new HashMap<String, String>();
        
        try
        {
            stmt = (OraclePreparedStatement)conn.prepareStatement(RESET_STATUS_FOR_DEPENDENT_PLANS);
            stmt.setString(1, planGuid);
            // RETURNING INTO needs Oracle return parameters; the sizes 256 and 32 cap the returned
            // name and hex guid.
            stmt.registerReturnParameter(2, Types.VARCHAR, 256);
            stmt.registerReturnParameter(3, Types.VARCHAR, 32);
            
            // The commit happens only when rows were updated, so a zero-row call leaves the
            // transaction open for the caller.
            if(stmt.executeUpdate() > 0)
            {
              ResultSet rs = stmt.getReturnResultSet();
              
              while (rs.next())
              {
                  // Keyed by plan name, so two plans with the same name keep only the last guid.
                  map.put(rs.getString(1), rs.getString(2));
              }
              conn.commit();
            }
        }
        finally
        {
           JDBCUtil.close(stmt);
        }
        
        return map;
    }
    
    /**
     * Returns a map of plan names & guids of plans under a MemberPlan which are ready for autodeployment. 
     * ie plans whose all dependent on plans are DEPLOYED
     * @param conn  Connection.
     * @param planGuid  Member Plan Guid for which the check is required.
     * @return A Map with plan-name (Key) and plan-guid(value)
     */
    public static Map<String, String> getDeployablePlansForMemberPlan(Connection conn, 
        String planGuid) throws Exception
    {
        return executeGetDeployablePlans(conn, planGuid, 
            GET_DEPLOYABLE_PLANS_FOR_MEMBER_PLAN);
    }

    /**
     * Returns a map of plan names & guids of plans under a System Plan which are ready for autodeployment. 
     * ie plans whose all dependent on plans are DEPLOYED
     * @param conn  Connection.
     * @param planName  System Plan Name for which the check is required.
     * @return A Map with plan-name (Key) and plan-guid(value)
     */
    public static Map<String, String> getDeployablePlansForSystemPlan(Connection conn, 
        String planName) throws Exception
    {
        return executeGetDeployablePlans(conn, planName, 
            GET_DEPLOYABLE_PLANS_FOR_SYSTEM_PLAN);
    }
    
    private static Map<String, String> executeGetDeployablePlans(Connection conn, 
        String param, String SQL) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Map<String, String> map = new HashMap<String, String>();
        
        try
        {
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, param);
            rs = stmt.executeQuery();
            
            while (rs.next())
            {
                map.put(rs.getString(1), rs.getString(2));
            }
        }
        finally
        {
           JDBCUtil.close(stmt, rs);
        }
        
        return map;
    }
    
    /**
     * Returns the unanswered questions for a system plan.
     * The questions for all the plans(under a system plan) which are ready to be deployed are returned with the plan name.
     * @param conn  Connection.
     * @param systemPlanName  System Plan Name.
     * @return list of unanswered questions.
     * 
     * The method returns a list of map objects. Each map objects consist of the below entries
     *    name :<plan-name>
     *    planGuid: <plan-guid>
     *    unAnsweredQuestions :<are unanswered questions for the plan separated by newline characters>
     *    questionCount :<number of unAnsweredQuestions>
     */
    public static List<Map<String, String>> getUnansweredQuestions(Connection conn, 
        String systemPlanName) throws Exception
    {
      Map<String, String> plans = getDeployablePlansForSystemPlan(conn, systemPlanName);
      List<Map<String, String>> list = new ArrayList<Map<String, String>>();
      if(!isEmpty(plans))
      {
        for (String name : plans.keySet())
        {
          String planGuid  = plans.get(name);
          // The class is looked up by reflection at call time, so failure to find it or invoke it
          // surfaces only here as an exception.
          List<String> unAnsweredList = (List<String>)Class.forName(
          "oracle.sysman.mos.patchauto.util.ADFUtil")
          .getMethod("getUnAnsweredQuestions", String.class).invoke(null, planGuid);
          if(!isEmpty(unAnsweredList))
          {
            StringBuilder sb  = new StringBuilder();
            int i = 1;
            for(String question: unAnsweredList)
            {
              sb.append(question);
              // Joins the questions with newlines and no trailing newline: three questions give
              // "q1\nq2\nq3" with count "3".
              if(i++ != unAnsweredList.size())
                sb.append("\n");
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", name);
            map.put("planGuid", planGuid);
            map.put("unAnsweredQuestions", sb.toString());
            map.put("questionCount", ""+unAnsweredList.size());
            list.add(map);
          }
        }
      }
        
        return list;
    }

    /**
     * Checks if a Collection is empty.
     */
    public static boolean isEmpty(Collection<?> c)
    {
        return (c == null || c.isEmpty());
    }
    
    /**
     * Checks if a Map is empty.
     */
    public static boolean isEmpty(Map<?, ?> c)
    {
        return (c == null || c.isEmpty());
    }
 
    /**
     * Checks if a string is empty.
     */
    public static boolean isEmpty(String s)
    {
        // A string of only spaces counts as empty.
        return (s == null || s.trim().isEmpty());
    }
    
    private static void error(String msg)
    {
        LOGGER.severe("[SystemPlanUtil] " + msg, 
            new Object[0]);
    }
    
    private static void error(String msg, Exception e)
    {
        LOGGER.severe("[SystemPlanUtil] " + msg, e);
    }
    
    private static void debug(String msg)
    {
        if (debug)
        {
            LOGGER.fine("[SystemPlanUtil] " + msg);
        }
    }
}
