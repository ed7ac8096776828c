/*
 * Supplies the SQL and bind parameters that a hardware member recommendation service uses to read
 * a component target's installed version, along with the component's patchable types and a version
 * checker. The static block maps each ExalogicMetadata.Component name to the target type IDs of
 * its patchable classes. getVersionSQL picks the inventory query, or the OS-component query for
 * GUEST_VM. getTargetVersionSQLQueryParamSetter binds the GUID and, except for GUEST_VM, the patch
 * type. Both methods must branch on the component in the same way, or the number of placeholders
 * and bound values will differ. The platform query and its setter bind nothing.
 */
package oracle.sysman.as.exalogic.patch.recom.service;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicEMDriverUtil;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicSystemInstancePopulatorException;
import oracle.sysman.as.exalogicpcfintg.model.ExapatchComponentVersionComparator;
import oracle.sysman.emInternalSDK.core.patch.recom.SQLQueryParamSetter;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.DefaultVersionChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.SubPatchAppliContextChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemMemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.impl.HardwareSysMemberPatchRecommendationService;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExalogicHwMemberPatchRecommendationService extends HardwareSysMemberPatchRecommendationService
{
    private static final Logger sfm_log = Logger.getLogger(ExalogicHwMemberPatchRecommendationService.class);

    /** Member patchable target types
     * Map: keyed by component name and value is the patchable targetTypes
     */
    private static final Map<String, Set<String>> COMPONENT_PATCHTYPES_MAP;

    /**
     * Any component whose patchable class cannot be resolved to a type ID throws a
     * RuntimeException, which fails class initialization, so the service cannot be loaded with a
     * partial map.
     */
    static
    {
        Map<String, Set<String>> l_component_patchType_map = new HashMap<String, Set<String>>();
        for (ExalogicMetadata.Component l_exalogicComponent : ExalogicMetadata.Component.values()) {
            Set<String> l_componentPatchTypes = new HashSet<String>();
            for (Class osysClass : ExalogicEMDriverUtil.getPatchableOsysTargetClasses(l_exalogicComponent)) {
                try {
                    l_componentPatchTypes.add(ExalogicEMDriverUtil.getTargetTypeId(osysClass));
                } catch (ExalogicSystemInstancePopulatorException l_esipe) {
                    l_esipe.printStackTrace();
                    throw new RuntimeException(l_esipe);
                }
            }
            // Keyed by the enum name(), which is the same string getPatchTypes looks up and
            // valueOf parses from getComponentType.
            l_component_patchType_map.put(l_exalogicComponent.name(), Collections.unmodifiableSet(l_componentPatchTypes));
        }

        // set it to an unmodifiable map
        COMPONENT_PATCHTYPES_MAP = Collections.unmodifiableMap(l_component_patchType_map);
    }

    /**
     * SQL to get the version of an Exalogic component from the Exalogic system inventory.
     * Expects the TARGET_GUID of the component and the inventory component type as bind parameters.
     */
    private static final String sfm_genericExalogicComponentVersionSql =
            "WITH SYS_INV AS"
                    + "\n  (SELECT ECM_SNAPSHOT_ID,"
                    + "\n    CASE LEVEL"
                    + "\n      WHEN 1"
                    + "\n      THEN COMPONENT_TYPE"
                    + "\n      ELSE PRIOR COMPONENT_TYPE"
                    + "\n    END AS JOIN_COMPONENT_TYPE,"
                    + "\n    CASE LEVEL"
                    + "\n      WHEN 1"
                    + "\n      THEN IPADDRESS"
                    + "\n      ELSE PRIOR IPADDRESS"
                    + "\n    END AS JOIN_IPADDRESS,"
                    + "\n    COMPONENT_TYPE,"
                    + "\n    VERSION"
                    + "\n  FROM EMAS_EXALOGIC_SYS_INV"
                    + "\n    CONNECT BY PRIOR KEY    = PARENT_KEY"
                    + "\n  AND PRIOR ECM_SNAPSHOT_ID = ECM_SNAPSHOT_ID"
                    + "\n  )"
                    + "\nSELECT inv.VERSION"
                    + "\nFROM GP_EMAS_EXALOGIC_COMPONENTS comp"
                    + "\nJOIN SYS_INV inv"
                    + "\nON comp.ECM_SNAPSHOT_ID  = inv.ECM_SNAPSHOT_ID"
                    + "\nAND comp.COMPONENT_TYPE  = inv.JOIN_COMPONENT_TYPE"
                    + "\nAND comp.ETH0_IP_ADDRESS = inv.JOIN_IPADDRESS"
                    + "\nWHERE comp.TARGET_GUID = ?"
                    + "\nAND inv.COMPONENT_TYPE = ?\n";

    /**
     * SQL to get the component version of the GuestVM from the EGBT build property information that is under the associated VSERVER.
     * Returns a single result with the version.
     * Expects the TARGET_GUID of the GuestVM as bind parameter (Assumes 1 instance of the EGBT component per VServer)
     */
    private static final String sfm_guestVServerExalogicComponentVersionSql =
            "SELECT VERSION"
                    + "\nFROM MGMT$OS_COMPONENTS comp"
                    + "\nJOIN GC$ASSOC_INSTANCES assocs"
                    + "\nON comp.TARGET_GUID       = assocs.SOURCE_ME_GUID"
                    + "\nWHERE assocs.DEST_ME_GUID = ?"
                    + "\nAND assocs.ASSOC_TYPE     = 'deployed_on'"
                    + "\nAND comp.NAME             = 'exalogic-egbt'";

    /**
     * SQL to get Platform information for Exalogic patch recommendation.
     * This method gets called for every patch type. However, we do not need 
     * platform-specific logic to get patches for an Exalogic system (specifically component). 
     * Hence, we use the following dummy SQL query and return a null.
     */
    private static final String sfm_genericExalogicComponentPlatformSql = "SELECT NULL AS PLATFORM FROM DUAL";

    /**
     * Source-class label passed to the entering and exiting trace records.
     */
    private static final String SFM_CLASSNAME_STRING = "ExalogicHwMemberPatchRecommendationService";

    /**
     * Both types are passed to the base class and later appear in the checker and its log line.
     */
    public ExalogicHwMemberPatchRecommendationService(String p_systemTargetType, String p_memberPatchTargetType)
    {
        super(p_systemTargetType, p_memberPatchTargetType);
    }

    /**
     * Returns a new single-element list on each call: a DefaultVersionChecker that compares
     * versions with ExapatchComponentVersionComparator.
     */
    public ArrayList<SubPatchAppliContextChecker> createCheckerList(SystemMemTarget p_memberTarget)
    {
        final ArrayList<SubPatchAppliContextChecker> checkerList = new ArrayList<SubPatchAppliContextChecker>();
        checkerList.add(new DefaultVersionChecker(systemTargetType, memberTargetType, new ExapatchComponentVersionComparator()));
        final String l_logMsgString = "[" + this.systemTargetType + "-" + this.memberTargetType + "] CheckerList :"
                + checkerList.toString();
        logInfo(l_logMsgString);
        return checkerList;
    }

    private void logInfo(String l_logMsgString)
    {
        if (sfm_log.isFineEnabled()) {
            sfm_log.info(l_logMsgString, new Object[0]);
        }

    }

    /**
     * A component type that is null or not in the map returns null rather than an empty set; any
     * set returned is unmodifiable.
     */
    public Set<String> getPatchTypes(SystemMemTarget p_target)
    {
        final String lf_methodNameString = "getPatchTypes";

        String l_componentType = p_target.getComponentType();
        logEntering(SFM_CLASSNAME_STRING, "getPatchTypes", l_componentType, p_target);

        Set<String> l_patchTypesSet = COMPONENT_PATCHTYPES_MAP.get(l_componentType);

        if (sfm_log.isFinerEnabled()) {
            sfm_log.exiting(SFM_CLASSNAME_STRING, "getPatchTypes", l_patchTypesSet);
        }

        return l_patchTypesSet;
    }

    /**
     * The same placeholder-free query is returned for every target.
     */
    @Override
    protected String getPlatformSQL(SystemMemTarget p_target)
    {
        return sfm_genericExalogicComponentPlatformSql;
    }

    @Override
    public SQLQueryParamSetter getTargetPlatformSQLQueryParamSetter(final SystemMemTarget p_target,
                                                                    final String p_patchType)
    {
        // Binds nothing, because the platform query has no placeholders.
        return new SQLQueryParamSetter() {
            @Override
            public void setParams(final PreparedStatement p_ps) throws SQLException
            {
                // NOOP. Generic Service does not need platform
            }
        };
    }

    @Override
    public SQLQueryParamSetter getTargetVersionSQLQueryParamSetter(final SystemMemTarget p_target,
                                                                   final String p_patchType)
    {
        // Resolved once, when the setter is created. valueOf throws IllegalArgumentException here,
        // before any SQL runs, if the component type is not an enum constant name.
        final String l_targetGuid = p_target.getGUID();
        final ExalogicMetadata.Component l_component = ExalogicMetadata.Component.valueOf(p_target.getComponentType());
        return new SQLQueryParamSetter() {

            @Override
            public void setParams(PreparedStatement p_preparedStatement) throws SQLException
            {
                logEntering("ExalogicHwMemberPatchRecommendationService.getTargetVersionSQLQueryParamSetter."
                        + "SQLQueryParamSetter", "setParams", l_component, p_patchType);
                int l_parameterPosition = 0;

                // Set parameters to obtain version of the exalogic component
                l_parameterPosition++;
                // Position 1 is TARGET_GUID in both version queries: for the generic query it is
                // the component's GUID, and for GUEST_VM it is matched against DEST_ME_GUID.
                p_preparedStatement.setString(l_parameterPosition, l_targetGuid);
                logInfo("Set PARAM : " + l_parameterPosition + " as => " + l_targetGuid);

                // The GUEST_VM query has only one placeholder, so binding a second would fail.
                // Other components bind the patch type at position 2 as the inventory
                // COMPONENT_TYPE, giving for example (guid, patchType).
                if (!ExalogicMetadata.Component.GUEST_VM.equals(l_component)) {
                    l_parameterPosition++;
                    p_preparedStatement.setString(l_parameterPosition, p_patchType);
                    logInfo("Set PARAM : " + l_parameterPosition + " as => " + p_patchType);
                }

            }
        };
    }

    /**
     * The varargs are forwarded as the parameter array of the entering record, and only when FINER
     * logging is on.
     */
    private static void logEntering(String p_sourceClass, String p_sourceMethod, Object... p_params)
    {
        if (sfm_log.isFinerEnabled()) {
            sfm_log.entering(p_sourceClass, p_sourceMethod, p_params);
        }

    }

    @Override
    protected String getVersionSQL(SystemMemTarget p_target, String p_patchType)
    {
        // Must match the GUEST_VM test in getTargetVersionSQLQueryParamSetter so that the
        // placeholder count agrees with the parameters bound.
        ExalogicMetadata.Component l_component = ExalogicMetadata.Component.valueOf(p_target.getComponentType());
        if (ExalogicMetadata.Component.GUEST_VM.equals(l_component)) {
            return sfm_guestVServerExalogicComponentVersionSql;
        }

        return sfm_genericExalogicComponentVersionSql;
    }
}
