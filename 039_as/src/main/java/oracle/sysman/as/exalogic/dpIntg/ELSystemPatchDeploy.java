/*
 * Maps an Exalogic system patch onto per-component patching contexts and gives the system's
 * component layout as a tree or as a map of targets. The system configuration comes from one SQL
 * query that joins the system's virtual servers with its registered components, keyed by component
 * type string, and getSystemConfig turns those rows into Target sets.
 * getComponentCreatePlanContexts loads each patch's bundle.xml from the software library, matches
 * subpatch target types against each Component's type, and builds one Context per Component
 * listing the targets that subpatch applies to. Each public method takes a connection from
 * ExalogicDeployerUtil and closes it in a finally block.
 */
package oracle.sysman.as.exalogic.dpIntg;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.BaseClass;
import model.bundle_xml.Subpatch;
import model.bundle_xml.SystemPatchBundleXML;
import model.bundle_xml.TargetType;
import model.common.AbstractBaseTarget;
import model.exalogic.ExalogicBase;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicDeployerUtil;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicPCFIntgConstants;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchDeploy;
import oracle.sysman.emInternalSDK.core.patch.common.SystemTargetTreeNode;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.util.SystemPatchUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Exalogic implementation of the system patch deploy hooks; it has no instance fields, so calls
 * share only the static logger state.
 */
public class ELSystemPatchDeploy extends SystemPatchDeploy {

    private static final Logger LOGGER = Logger.getLogger(ELSystemPatchDeploy.class);
    /**
     * Read once at class load, so a later change to the logger's fine level does not switch debug
     * output on or off.
     */
    private static boolean debug = LOGGER.isFineEnabled();

    /**
     * Returns one component string per subpatch target type that SYSPATCH_COMP_MAP knows; the list
     * can hold duplicates when several subpatches share a type.
     */
    public List<String> getSystemPatchComponents(Context context) {
        List<String> componentList = new ArrayList<String>();
        Connection conn = null;
        try {
            // 1. From context get the patch
            Map<Target, List<Patch>> targetPatchMap = context.getTargetPatchMap();
            // Patches from all targets are flattened in map iteration order, but only the first
            // one is used below.
            List<Patch> patches = new ArrayList<Patch>();

            for (Map.Entry<Target, List<Patch>> entry : targetPatchMap.entrySet()) {

                patches.addAll(entry.getValue());
            }

            // 2. From patch get bundle.xml

            conn = ExalogicDeployerUtil.getOracleConnection();
            // An empty target-patch map makes this get(0) throw, which the catch below rethrows as
            // a RuntimeException.
            SystemPatchBundleXML bundle = SystemPatchUtil.getBundleXMLForSwlibPatch(conn, patches.get(0));
            // 3. Iterate over subpatches
            for (Subpatch patch : bundle.getSubpatches()) {

                // 4. Iterate over subpatch target types
                if (null == patch.getTargetTypes() || patch.getTargetTypes().isEmpty())
                    continue;
                // Only the enum name of each target type is looked up; types missing from the map
                // add nothing.
                for (TargetType tt : patch.getTargetTypes()) {
                    //5. Find component for the target type/subtype from the type of the target
                    String targetType = tt.getType().name();
                    //Target in the patchable target list
                    if (targetType != null && ExalogicPCFIntgConstants.SYSPATCH_COMP_MAP.containsKey(targetType)) {
                        String componentStr = ExalogicPCFIntgConstants.SYSPATCH_COMP_MAP.get(targetType);
                        componentList.add(componentStr);
                    }
                }
            }
        } catch (Exception e) {
            String errMsg = "Error in retrieving the Exalogic system component list";
            error(errMsg, e);
            throw new RuntimeException(errMsg, e);

        } finally {
            // Runs on both success and failure, so the connection is released before the
            // RuntimeException leaves.
            JDBCUtil.close(conn);
        }
        return componentList;
    }

    /**
     * Builds a context for every Component, then keeps only those that got at least one target and
     * tags each kept one with its component type.
     */
    public List<Context> getComponentCreatePlanContexts(Context context) {
        List<SystemPatchDeploy.Context> contextList = new ArrayList<SystemPatchDeploy.Context>(4);
        try {
            Map<Component, SystemPatchDeploy.Context> contexts = getComponentCreatePlanContextMap(context);
            for (Component c : contexts.keySet()) {
                SystemPatchDeploy.Context l_context = contexts.get(c);

                // Contexts are created for every Component even when no subpatch or target
                // matched, so this drops those whose target-patch map stayed empty.
                if (checkContext(l_context)) {
                    contextList.add(l_context);
                    // The option is added only to kept contexts, and EnumMap iteration keeps them
                    // in Component declaration order.
                    updatePatchingContextComponentTypeAsOption(c, l_context);
                }
            }
            return contextList;
        } catch (Exception e) {
            String errMsg = "Error in retrieving the list of contexts";
            error(errMsg, e);
            throw new RuntimeException(errMsg, e);

        }
    }

    /**
     * @param l_component
     * @param l_context
     */
    private void updatePatchingContextComponentTypeAsOption(Component l_component, Context l_context) {
        // A context with no option list gets a new one attached first, so the added option is
        // visible through the context afterwards.
        List<Option> l_contextOptions = l_context.getOptions();
        if (null == l_contextOptions) {
            l_contextOptions = new ArrayList<Option>();
            l_context.setOptions(l_contextOptions);
        }
        // The value is the Component enum name, which matches the keys
        // getComponentsForSetupPreference uses.
        l_contextOptions.add(new Option("ComponentType", l_component.name(), false, false));
    }

    /**
     * Keys are Component values, so there is exactly one context per component no matter how many
     * patches or targets are processed.
     */
    private Map<Component, SystemPatchDeploy.Context> getComponentCreatePlanContextMap(Context context) throws Exception {
        Map<Component, SystemPatchDeploy.Context> contexts =
                new EnumMap<Component, SystemPatchDeploy.Context>(Component.class);

        // Map from type of component -> Set(targets)
        Map<String, Set<Target>> config = new HashMap<String, Set<Target>>();

        // 1. checkcontext
        if (!checkContext(context)) {
            // An invalid input context yields an empty map rather than null, so the caller's loop
            // simply adds nothing.
            return Collections.emptyMap();
        }
        // 2. From context get the patch

        Map<Target, List<Patch>> targetPatchMap = context.getTargetPatchMap();
        // Each key target is treated as a system: its GUID is passed to the system configuration
        // query below.
        List<Target> targets = new ArrayList<Target>();
        targets.addAll(targetPatchMap.keySet());
        List<Patch> patches = new ArrayList<Patch>();

        for (Map.Entry<Target, List<Patch>> entry : targetPatchMap.entrySet()) {

            patches.addAll(entry.getValue());
        }

        // in a loop all over on the patches:
        SystemPatchBundleXML bundle;
        OracleConnection conn = null;
        try {
            conn = ExalogicDeployerUtil.getOracleConnection();
            // For P patches and T targets, the bundle is loaded P times and the system
            // configuration is queried P×T times on the same connection.
            for (Patch patch : patches) {
                // 3. From patch get bundle.xml
                bundle = SystemPatchUtil.getBundleXMLForSwlibPatch(conn, patch);

                //we can have multiple targets patches 
                for (Target target : targets) {

                    // 4.Get the system config
                    String l_targetGuid = target.getGUID();
                    // Each target's configuration replaces the previous one, so each updateContext
                    // call sees only the current target's components.
                    config = getSystemConfig(l_targetGuid, conn);
                    for (Component c : Component.values()) {

                        // create the context for this component if it does not exist yet
                        Context ctx = contexts.get(c);
                        if (ctx == null) {
                            // A fresh empty map lets updateContext merge into it across all later
                            // patch and target iterations.
                            ctx = new Context(c.toString(), new HashMap<Target, List<Patch>>());
                            contexts.put(c, ctx);
                        }
                        // 5. Convert patch/target to list of targets and subpatches
                        updateContext(ctx, config, bundle, patch, c.getComponentType().toString());
                    }
                }
            }
        } catch (Exception e) {
            // The cause is not logged here; it is rethrown and logged with its stack trace by
            // getComponentCreatePlanContexts.
            error("Exception in getComponentCreatePlanContextMap");
            throw e;
        } finally {
            JDBCUtil.close(conn);
        }

        return contexts;
    }

    /**
     * @param p_sysGuid
     * @param p_conn
     * @return
     * @throws SQLException
     */
    private Map<String, Set<Target>> getSystemConfig(String p_sysGuid, OracleConnection p_conn) throws SQLException {

        // Never null in practice, since the query helper returns an empty map when the GUID is
        // null or no rows come back.
        Map<String, Set<BaseClass>> elSystemConfig = getELSystemConfig(p_sysGuid, p_conn);

        Map<String, Set<Target>> componentTypeTargetMap = new HashMap<String, Set<Target>>();
        if (elSystemConfig != null) {
            for (Map.Entry<String, Set<BaseClass>> entry : elSystemConfig.entrySet()) {
                String componentType = entry.getKey();
                Set<BaseClass> lBaseClassObjs = entry.getValue();
                // The conversion from BaseClass objects to Target objects is done by
                // ExalogicDeployerUtil, one set per component type.
                Set<Target> lTargets = ExalogicDeployerUtil.getTargetSet(lBaseClassObjs);
                componentTypeTargetMap.put(componentType, lTargets);
            }
        }

        return componentTypeTargetMap;
    }

    /**
     * @return Map from component type to set of targets.
     * @throws SQLException
     */
    private Map<String, Set<BaseClass>> getELSystemConfig(String p_sysGuid, OracleConnection p_conn) throws SQLException {

        // Several Components may share a type, so a set gives the distinct strings bound to the
        // query's TABLE(?) parameter.
        Set<String> compTypes = new HashSet<String>();

        for (Component component : ExalogicMetadata.Component.values()) {
            String compType = component.getComponentType().toString();
            compTypes.add(compType);
        }
        Map<String, Set<BaseClass>> componentTypeTargetMap = new HashMap<String, Set<BaseClass>>();

        Set<BaseClass> l_targets = null;
        OraclePreparedStatement l_preparedStatement = null;
        ResultSet l_resultSet = null;
        try {
            // With a null GUID no query runs and the map comes back empty.
            if (null != p_sysGuid) {
                // Virtual servers of the system combined with its registered components of the given types
                String systemConfigQuery = "WITH memTgtGuid AS "
                        + "( SELECT member_target_guid, member_target_name, member_target_type, count(*) as num "
                        + "FROM mgmt$target_flat_members "
                        + "WHERE aggregate_target_type in ('exalogic_system', 'exalogic_control') "
                        + "AND member_target_type = 'oracle_si_virtual_server' "
                        + "START WITH aggregate_target_guid = ? "
                        + "CONNECT BY PRIOR member_target_guid = aggregate_target_guid "
                        + "GROUP BY member_target_guid, member_target_name, member_target_type"
                        + ") "
                        + "SELECT 'oracle_si_virtual_server' AS COMPONENT_TYPE, "
                        + "memTgts.member_target_guid AS TARGET_GUID, "
                        + "memTgts.member_target_name AS TARGET_NAME, "
                        + "memTgts.member_target_type AS TARGET_TYPE, "
                        + "tgts.display_name AS TARGET_DISPLAY_NAME, "
                        + "null AS ETH0_IP_ADDRESS "
                        + "FROM memTgtGuid memTgts, mgmt_targets tgts "
                        + "WHERE memTgts.num = 1 "
                        + "AND memTgts.member_target_guid = tgts.target_guid "
                        + "UNION "
                        + "SELECT comp.component_type as COMPONENT_TYPE, "
                        + "comp.target_guid as TARGET_GUID, "
                        + "comp.target_name as TARGET_NAME, "
                        + "comp.target_type as TARGET_TYPE, "
                        + "comp.target_display_name as TARGET_DISPLAY_NAME, "
                        + "comp.eth0_ip_address as ETH0_IP_ADDRESS "
                        + "FROM gp_emas_exalogic_components comp, TABLE(?) compTypes "
                        + "WHERE comp.component_type = compTypes.column_value "
                        + "AND comp.exalogic_system_guid = ?";

                // The query walks the aggregate hierarchy down from the system GUID and keeps
                // virtual servers reached through exactly one path (num = 1), tagging them with
                // component type oracle_si_virtual_server and a null IP address. UNION adds the
                // registered components whose type is in the bound array, and it also removes
                // duplicate rows.
                l_preparedStatement = (OraclePreparedStatement) p_conn.prepareStatement(systemConfigQuery);
                l_preparedStatement.setString(1, p_sysGuid);
                // The second placeholder is the TABLE(?) collection, bound as a
                // SMP_EMD_STRING_ARRAY of the component type strings; the first and third both
                // take the system GUID.
                JDBCUtil.setArray(p_conn, l_preparedStatement, 2, "SMP_EMD_STRING_ARRAY", compTypes.toArray());
                l_preparedStatement.setString(3, p_sysGuid);

                debug("Exceuting query to fetch Exalogic component patching data - " + systemConfigQuery);
                l_resultSet = l_preparedStatement.executeQuery();
                debug("Query executed");

                String l_componentType = null;
                String l_targetGuid = null;
                String l_targetName = null;
                String l_targetType = null;
                String l_targetDisplayName = null;
                String l_ipAddress = null;

                while (l_resultSet.next()) {
                    l_componentType = l_resultSet.getString("COMPONENT_TYPE");
                    l_targetGuid = l_resultSet.getString("TARGET_GUID");
                    l_targetName = l_resultSet.getString("TARGET_NAME");
                    l_targetType = l_resultSet.getString("TARGET_TYPE");
                    l_targetDisplayName = l_resultSet.getString("TARGET_DISPLAY_NAME");
                    l_ipAddress = l_resultSet.getString("ETH0_IP_ADDRESS");

                    // Rows without a GUID cannot be identified as targets and are skipped.
                    if (l_targetGuid == null) {
                        continue;
                    }

                    // The IP address read above is not copied onto the target; only name, type,
                    // GUID and display name are set.
                    AbstractBaseTarget lTarget = new ExalogicBase();
                    lTarget.setName(l_targetName);
                    lTarget.setType(l_targetType);
                    lTarget.setGUID(l_targetGuid);
                    lTarget.setDisplayName(l_targetDisplayName);

                    // Rows are grouped by component type, and a set is created the first time a
                    // type appears.
                    l_targets = componentTypeTargetMap.get(l_componentType);

                    if (null == l_targets) {
                        l_targets = new HashSet<BaseClass>();
                        componentTypeTargetMap.put(l_componentType, l_targets);
                    }

                    ((Set) l_targets).add(lTarget);
                }
            }
        } catch (SQLException e) {
            error("Exception in fetching Exalogic member target guids.", e);
            throw e;
        } finally {
            JDBCUtil.close(l_preparedStatement, l_resultSet);
        }

        return componentTypeTargetMap;
    }

    /**
     * @param context
     */
    private boolean checkContext(Context context) {
        // Both a null context and an empty target-patch map count as invalid and are logged at
        // severe level.
        if (context == null) {
            error("Context is null");
            return false;
        }
        if (context.getTargetPatchMap().isEmpty()) {
            error("Target Patch Map is empty");
            return false;
        }

        return true;
    }

    /**
     * Merges targets into the context's target-to-patch map for the given component type from the first subpatch
     * declaring that type. Returns true only if the config holds targets for it; otherwise the
     * context is left unchanged.
     */
    private boolean updateContext(Context ctx, Map<String, Set<Target>> config, SystemPatchBundleXML bundle, Patch systemPatch,
            String type) {

        // A shallow copy: existing patch lists are shared with the old map and extended in place,
        // while new targets go only into the copy.
        Map<Target, List<Patch>> targetsPatchMap = new HashMap<Target, List<Patch>>(ctx.getTargetPatchMap());
        Set<Target> targets = null;

        boolean found = false;

        //Iterate over subpatches; stop at the first subpatch matching the type

        subpatches:
        for (Subpatch subPatch : bundle.getSubpatches()) {

            // Subpatches that declare no target types can never match and are skipped.
            if (null == subPatch.getTargetTypes() || subPatch.getTargetTypes().isEmpty())
                continue;
            for (TargetType subPatchTargetType : subPatch.getTargetTypes()) {

                // Case-insensitive match of the subpatch's target type against the component type.
                // Example: with subpatches A(Y), B(X), C(X) and type X, B is used and C is never
                // looked at.
                if (type.equalsIgnoreCase(subPatchTargetType.getType().toString()) == true) {
                    // get the collection of targets for that type
                    targets = config.get(type);
                    //create a new list and add this patch to it
                    List<Patch> patchlist = new ArrayList<Patch>();
                    // Each new target gets its own copy of this list.
                    patchlist.add(systemPatch);
                    //targets should not be null and not empty
                    if (null != targets && !targets.isEmpty()) {

                        // Example: t1 already maps to [P1] and t2 is new; adding P2 gives t1 ->
                        // [P1, P2] and t2 -> [P2], and adding P2 again changes nothing.
                        for (Target l_target : targets) {
                            debug("Component [" + ctx.getComponentType() + "] TargetGuid [" + l_target.getGUID() + "]");
                            List<Patch> l_patches = targetsPatchMap.get(l_target);
                            if (null == l_patches) {
                                // Each new target gets its own list, so a later append for one
                                // target does not show up under another.
                                targetsPatchMap.put(l_target, new ArrayList<Patch>(patchlist));
                            } else if (!l_patches.contains(systemPatch)) {
                                l_patches.add(systemPatch);
                            }

                        }
                        //update the context
                        ctx.setTargetPatchMap(targetsPatchMap);
                        found = true;
                    }
                    // The scan stops at the first matching subpatch even when the config has no
                    // targets for the type, so later subpatches of that type are ignored.
                    break subpatches;
                }
            }
        }
        // True only when at least one target was merged.
        return found;
    }

    /**
     * The empty argument array picks the message-only severe overload.
     */
    private static void error(String msg) {
        LOGGER.severe("[ELSystemPatchDeploy] " + msg, new Object[0]);
    }

    private static void error(String msg, Exception e) {
        LOGGER.severe("[ELSystemPatchDeploy] " + msg, e);
    }

    /**
     * Messages are built by callers even when debug is off; only the logging call is skipped.
     */
    private static void debug(String msg) {
        if (debug == true) {
            LOGGER.fine("[ELSystemPatchDeploy] " + msg);
        }
    }

    /**
     * Builds a root node for the system and adds one child per Component that has at least one
     * configured target, in Component declaration order.
     */
    public SystemTargetTreeNode getSystemComponentTree(String systemTargetGuid) {
        Target elSystem = getTargetObject(systemTargetGuid);
        SystemTargetTreeNode elSystemRootNode = ExalogicDeployerUtil.createRootNode(elSystem);
        // Children are added to the root's own list, so the returned root already contains them.
        List<SystemTargetTreeNode> childList = elSystemRootNode.getChildren();
        OracleConnection conn = null;
        try {
            conn = ExalogicDeployerUtil.getOracleConnection();
            Map<String, Set<BaseClass>> systemConfig = getELSystemConfig(systemTargetGuid, conn);
            // Iterates Components rather than query keys, so rows for types with no Component
            // never appear in the tree.
            for (Component component : Component.values()) {
                String compType = component.getComponentType().toString();
                Set<BaseClass> targets = systemConfig.get(compType);
                if (targets != null && !targets.isEmpty()) {
                    SystemTargetTreeNode childNode = ExalogicDeployerUtil.getTargetTreeNode(targets, component);
                    childList.add(childNode);
                }
            }
        } catch (Exception e) {
            // On failure the root is still returned, holding the children added before the
            // exception, possibly none.
            error("Exception in getSystemComponentTree", e);
            return elSystemRootNode;
        } finally {
            JDBCUtil.close(conn);
        }
        return elSystemRootNode;
    }

    /**
     * Returns Component enum name -> targets of that component's type, leaving out components with
     * no targets.
     */
    public Map<String, List<Target>> getComponentsForSetupPreference(String systemTargetGuid) {
        Map<String, List<Target>> result = new HashMap<String, List<Target>>();
        OracleConnection conn = null;
        try {
            conn = ExalogicDeployerUtil.getOracleConnection();
            Map<String, Set<Target>> systemConfig = getSystemConfig(systemTargetGuid, conn);

            for (Component component : Component.values()) {
                List<Target> list = getTargetsList(systemConfig, component);
                // getTargetsList never returns null, so the emptiness test alone decides whether a
                // component is left out.
                if (list != null && !list.isEmpty()) {
                    result.put(component.name(), list);
                }
            }
        } catch (Exception e) {
            // Errors are logged and the partly filled result is returned instead of rethrown.
            error("Exception in getComponentsForSetupPreference", e);
            return result;
        } finally {
            JDBCUtil.close(conn);
        }

        return result;
    }

    /**
     * Copies the set for the component's type into a list whose order follows the set's iteration,
     * and gives an empty list when the type has no entry.
     */
    private List<Target> getTargetsList(Map<String, Set<Target>> systemConfig, Component c) {
        List<Target> l_targets = new ArrayList<Target>();
        String compType = c.getComponentType().toString();
        Set<Target> targetSet = systemConfig.get(compType);
        if (targetSet != null) {
            l_targets.addAll(targetSet);
        }
        return l_targets;
    }
}
