/*
 * Finds unmanaged targets for a caller that supplies its own JDBC connection and error stream, and
 * counts such targets with fixed SQL. getUnmanagedTargets runs two view objects in a fixed order.
 * It first reads non-IP targets, optionally filtered by name/type keys, and indexes them by GUID
 * string. It then fills in their properties and associations through prepared statements on the
 * given connection. Finally it appends IP targets, which carry only their IP address. The count
 * methods share getCount. typeCredSetsMap caches monitoring credential sets per target type for
 * the life of this module instance.
 */
package oracle.sysman.core.discovery.uimodel.applicationModule;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.discovery.uimodel.CredentialUtil;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.core.discovery.uimodel.applicationModule.common.UnmanagedTargetsAM;
import oracle.sysman.core.discovery.uimodel.view.UnmanagedHostTargetVOImpl;
import oracle.sysman.core.discovery.uimodel.view.UnmanagedTargetsVOImpl;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.targetData.UnmanagedTarget;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Besides exposing its view object and view link instances, the module adds JDBC-based lookups
 * that bypass the view layer for the per-target detail queries.
 */
public class UnmanagedTargetsAMImpl
        extends EMApplicationModuleImpl
        implements UnmanagedTargetsAM {
    /**
     * This is the default constructor.
     */
    public UnmanagedTargetsAMImpl() {
    }

    /**
     * Returns the variable value for UnmanagedTargets1.
     *
     * @return variable value for UnmanagedTargets1
     */
    public EMViewObjectImpl getUnmanagedTargets1() {
        return (EMViewObjectImpl) findViewObject("UnmanagedTargets1");
    }

    /**
     * Returns the variable value for UnmanagedHostTarget1.
     *
     * @return variable value for UnmanagedHostTarget1
     */
    public UnmanagedHostTargetVOImpl getUnmanagedHostTarget1() {
        return (UnmanagedHostTargetVOImpl) findViewObject("UnmanagedHostTarget1");
    }

    /**
     * Returns the variable value for UnmanagedIgnoredTarget1.
     *
     * @return variable value for UnmanagedIgnoredTarget1
     */
    public EMViewObjectImpl getUnmanagedIgnoredTarget1() {
        return (EMViewObjectImpl) findViewObject("UnmanagedIgnoredTarget1");
    }

    /**
     * Returns the variable value for ManagementEntity1.
     *
     * @return variable value for ManagementEntity1
     */
    public EMViewObjectImpl getManagementEntity1() {
        return (EMViewObjectImpl) findViewObject("ManagementEntity1");
    }

    /**
     * Returns the variable value for DiscServicesLOV1.
     *
     * @return variable value for DiscServicesLOV1
     */
    public EMViewObjectImpl getDiscServicesLOV1() {
        return (EMViewObjectImpl) findViewObject("DiscServicesLOV1");
    }

    /**
     * Returns the variable value for UnmanagedHostTargetVOToDiscServicesLOVVOLink1.
     *
     * @return variable value for UnmanagedHostTargetVOToDiscServicesLOVVOLink1
     */
    public ViewLinkImpl getUnmanagedHostTargetVOToDiscServicesLOVVOLink1() {
        return (ViewLinkImpl) findViewLink("UnmanagedHostTargetVOToDiscServicesLOVVOLink1");
    }

    /**
     * Returns the variable value for UnmanagedRoot1.
     *
     * @return variable value for UnmanagedRoot1
     */
    public EMViewObjectImpl getUnmanagedRoot1() {
        return (EMViewObjectImpl) findViewObject("UnmanagedRoot1");
    }

    /**
     * Returns the variable value for Node1.
     *
     * @return variable value for Node1
     */
    public EMViewObjectImpl getNode1() {
        return (EMViewObjectImpl) findViewObject("Node1");
    }

    /**
     * Returns the variable value for UnmanagedRootVOToNode1.
     *
     * @return variable value for UnmanagedRootVOToNode1
     */
    public ViewLinkImpl getUnmanagedRootVOToNode1() {
        return (ViewLinkImpl) findViewLink("UnmanagedRootVOToNode1");
    }

    /**
     * Returns the variable value for Node2.
     *
     * @return variable value for Node2
     */
    public EMViewObjectImpl getNode2() {
        return (EMViewObjectImpl) findViewObject("Node2");
    }

    /**
     * Returns the variable value for NodeVOToNode1.
     *
     * @return variable value for NodeVOToNode1
     */
    public ViewLinkImpl getNodeVOToNode1() {
        return (ViewLinkImpl) findViewLink("NodeVOToNode1");
    }

    /**
     * Returns the variable value for MaxCustConfigPromote1.
     *
     * @return variable value for MaxCustConfigPromote1
     */
    public EMViewObjectImpl getMaxCustConfigPromote1() {
        return (EMViewObjectImpl) findViewObject("MaxCustConfigPromote1");
    }

    /**
     * Returns the variable value for PropertyEnum6.
     *
     * @return variable value for PropertyEnum6
     */
    public EMViewObjectImpl getPropertyEnum6() {
        return (EMViewObjectImpl) findViewObject("PropertyEnum6");
    }

    /**
     * Returns the variable value for UnmanagedHostTargetEmcli.
     *
     * @return variable value for UnmanagedHostTargetEmcli
     */
    public UnmanagedHostTargetVOImpl getUnmanagedHostTargetEmcli() {
        // Host-target view object used by the second pass of getUnmanagedTargets; its criteria are
        // replaced and then cleared on each call.
        return (UnmanagedHostTargetVOImpl) findViewObject("UnmanagedHostTargetEmcli");
    }

    /**
     * Returns the variable value for UnmanagedTargetsEmcli.
     *
     * @return variable value for UnmanagedTargetsEmcli
     */
    public UnmanagedTargetsVOImpl getUnmanagedTargetsEmcli() {
        // Non-IP target view object used by the first pass of getUnmanagedTargets; it is filtered,
        // iterated forward-only, and reset to no criteria afterwards.
        return (UnmanagedTargetsVOImpl) findViewObject("UnmanagedTargetsEmcli");
    }

    /**
     * Returns the non-IP targets followed by the IP targets, in the order each view object yields
     * them. maxFetchCount is applied to each view object separately, so the list can hold up to
     * twice that many entries. An empty targetSpec means no filter. Properties and associations
     * are loaded only for the non-IP targets and only when requested. Any exception in either pass
     * is printed to err and rethrown, and a failure in the first pass stops the second pass from
     * running.
     */
    public List<UnmanagedTarget> getUnmanagedTargets(List<TargetKey> targetSpec,
                                                     int maxFetchCount,
                                                     PrintStream err,
                                                     Connection connection,
                                                     boolean isGetProperties,
                                                     boolean isGetAssociations)
            throws Exception {
        List<UnmanagedTarget> result = new ArrayList<UnmanagedTarget>();

        /*
         * first get all non ip targets
         */
        try {
            EMViewObjectImpl vo = getUnmanagedTargetsEmcli();
            vo.setMaxFetchSize(maxFetchCount);
            // Clears criteria left over from an earlier call, so an empty targetSpec really
            // returns unfiltered rows.
            vo.applyViewCriteria(null);

            /*
             * If this is a non empty list, then add the restriction
             * on those targets
             */
            if (!targetSpec.isEmpty()) {
                // Each TargetKey becomes its own criteria row, and ADF joins the rows of one view
                // criteria with OR. For example, keys (db1, null) and (null, host) match every
                // target named db1 plus every target of type host.
                ViewCriteria viewCriteria = vo.createViewCriteria();

                for (TargetKey targetKey : targetSpec) {
                    String name = targetKey.getTargetName();
                    String type = targetKey.getTargetType();

                    ViewCriteriaRow criteriaRow = viewCriteria.createViewCriteriaRow();

                    viewCriteria.add(criteriaRow);

                    // A null name or type leaves that attribute unset on the row, so the row does
                    // not restrict that column.
                    if (name != null) {
                        criteriaRow.setAttribute("EntityName", name);
                    }

                    if (type != null) {
                        criteriaRow.setAttribute("EntityType", type);
                    }
                }
                vo.applyViewCriteria(viewCriteria);
            }

            // Rows are read once in order through hasNext/next, so forward-only mode is enough for
            // this loop.
            vo.setForwardOnly(true);
            vo.executeQuery();

            /*
             * The logic for this will be to fetch the entity guid,
             * name, type, timezone and host name first and then query
             * the properties and associations
             */

            EMCredTypeMetadataService credtypeMetadataService = EMCredTypeMetadataService.getInstance();

            // Keyed by the GUID's string form; the property and association queries return GUIDs
            // through rs.getString, and those strings must equal these keys for the lookups to
            // find the targets.
            Map<String, UnmanagedTarget> guidMap = new HashMap<String, UnmanagedTarget>();

            while (vo.hasNext()) {
                Row row = vo.next();
                Raw entityGuidRaw = (Raw) row.getAttribute("EntityGuid");
                String entityGuid = entityGuidRaw.toString();

                String entityName = (String) row.getAttribute("EntityName");
                String entityType = (String) row.getAttribute("EntityType");
                String timezone = (String) row.getAttribute("TimezoneRegion");
                String hostName = (String) row.getAttribute("HostName");

                UnmanagedTarget unmanagedTarget = new UnmanagedTarget(entityName, entityType, entityGuid);
                unmanagedTarget.setTimezoneRegion(timezone);
                unmanagedTarget.setHostName(hostName);

                // A repeated GUID would replace the map entry, but both objects would stay in
                // result, and only the later one would be enriched.
                guidMap.put(entityGuid, unmanagedTarget);

                result.add(unmanagedTarget);

            }

            // The enrichment methods change the UnmanagedTarget objects already in result through
            // guidMap, so no second merge step is needed.
            if (isGetProperties) {
                getTargetProperties(guidMap, connection, credtypeMetadataService, err);
            }

            if (isGetAssociations) {
                getAssociations(guidMap, connection, err);
            }

            // Resets the shared view object so later users of this module instance do not inherit
            // this call's filter.
            vo.applyViewCriteria(null);
        } catch (Exception e) {
            err.println("Exception: " + e);
            throw e;
        }

        /*
         * Now get all the ip targets
         */
        try {
            // Second pass: IP targets are not put in guidMap, so they never receive properties or
            // associations.
            EMViewObjectImpl vo = getUnmanagedHostTargetEmcli();
            vo.setMaxFetchSize(maxFetchCount);
            vo.applyViewCriteria(null);

            /*
             * If this is a non empty list, then add the restriction
             * on those targets
             */
            if (!targetSpec.isEmpty()) {
                ViewCriteria viewCriteria = vo.createViewCriteria();

                for (TargetKey targetKey : targetSpec) {
                    String name = targetKey.getTargetName();
                    String type = targetKey.getTargetType();

                    ViewCriteriaRow criteriaRow = viewCriteria.createViewCriteriaRow();

                    viewCriteria.add(criteriaRow);

                    if (name != null) {
                        criteriaRow.setAttribute("EntityName", name);
                    }

                    if (type != null) {
                        criteriaRow.setAttribute("EntityType", type);
                    }
                }
                vo.applyViewCriteria(viewCriteria);
            }

            // Same forward-only single scan as the first pass.
            vo.setForwardOnly(true);
            vo.executeQuery();

            while (vo.hasNext()) {
                Row row = vo.next();
                Raw entityGuidRaw = (Raw) row.getAttribute("EntityGuid");
                String entityGuid = entityGuidRaw.toString();
                String entityName = (String) row.getAttribute("EntityName");
                String entityType = (String) row.getAttribute("EntityType");
                String ipAddress = (String) row.getAttribute("IpAddress");

                UnmanagedTarget target = new UnmanagedTarget(entityName, entityType, entityGuid);
                // IP targets carry an IP address instead of the timezone and host name set in the
                // first pass.
                target.setIpAddress(ipAddress);
                result.add(target);
            }

            // Clears the filter again so the host-target view object is left unrestricted.
            vo.applyViewCriteria(null);

            return result;
        } catch (Exception e) {
            err.println("Exception: " + e);
            throw e;
        }
    }

    /**
     * Returns the monitoring credential sets for a type, asking the metadata service once per type
     * and caching the answer in typeCredSetsMap. A null answer is stored as an empty list, so that
     * type is not looked up again either. The cache is a plain HashMap shared by every call on
     * this instance.
     */
    private List<String> getCredSets(String entityType,
                                     EMCredTypeMetadataService credtypeMetadataService) {
        List<String> credSets = typeCredSetsMap.get(entityType);
        if (credSets == null) {
            credSets = credtypeMetadataService.getMonitoringCredSets(entityType);
            if (credSets == null) {
                credSets = new ArrayList<String>();
            }

            typeCredSetsMap.put(entityType, credSets);
        }

        return credSets;
    }

    private Map<String, List<String>> typeCredSetsMap = new HashMap<String, List<String>>();

    /**
     * Definitions are outer-joined ((+) on the property side) to stored values. Every definition
     * row is therefore returned, with a NULL value when none is stored. The text ends at "in ",
     * and Util.getSqlWithCardinalityHint completes it using the GUID count and
     * ORDER_BY_DISPLAYNAME. Its one bind position, index 1, receives the GUID array.
     * getTargetProperties reads the columns by position: 1 name, 2 GUID, 3 value, 5 default, 6
     * credential flag.
     */
    private static final String getTargetPropertiesByIds =
            "SELECT TgtDefEO.PROPERTY_NAME," +
                    "          TgtDefEO.ENTITY_GUID," +
                    "                   TargetPropertyEO.PROPERTY_VALUE," +
                    "        TgtDefEO.ENTITY_NAME," +
                    "                   TgtDefEO.DEFAULT_VALUE," +
                    "                 TgtDefEO.CREDENTIAL_FLAG," +
                    "               TgtDefEO.REQUIRED_FLAG," +
                    "                 TgtDefEO.READ_ONLY_FLAG," +
                    "                TgtDefEO.PROPERTY_DISPLAY_NAME," +
                    "         TgtDefEO.PROPERTY_DISPLAY_NLSID  " +
                    "FROM em_disc$tgtdef TgtDefEO, MGMT_TARGET_PROPERTIES TargetPropertyEO " +
                    "WHERE TargetPropertyEO.target_guid(+)    = TgtDefEO.entity_guid   " +
                    "AND TargetPropertyEO.PROPERTY_NAME (+) = TgtDefEO.PROPERTY_NAME   " +
                    "AND TargetPropertyEO.PROPERTY_TYPE (+) = TgtDefEO.PROPERTY_TYPE   " +
                    "AND TgtDefEO.entity_guid in ";

    /**
     * Lists the associations whose source is one of the bound GUIDs. getAssociations reads the
     * first four columns by position (source GUID, association type, destination name, destination
     * type), and the fifth is not read. Like the property query, it is completed by
     * Util.getSqlWithCardinalityHint and bound at index 1.
     */
    private static final String getTargetAssociationsByIds =
            "  SELECT Source.ENTITY_GUID," +
                    "          AssocInstance.ASSOC_TYPE," +
                    "          Dest.ENTITY_NAME," +
                    "          Dest.ENTITY_TYPE," +
                    "          Dest.ENTITY_GUID" +
                    "    FROM MGMT_ASSOC_INSTANCES AssocInstance," +
                    "        GC_MANAGEABLE_ENTITIES Source," +
                    "        GC_MANAGEABLE_ENTITIES Dest" +
                    "   WHERE     AssocInstance.SOURCE_ME_GUID = Source.ENTITY_GUID" +
                    "     AND AssocInstance.DEST_ME_GUID = Dest.ENTITY_GUID" +
                    "      AND Source.ENTITY_GUID in ";

    /**
     * Counts entities with promote_status 1 and manage_status 1 whose type is not of class
     * EXISTENCE. It excludes any entity listed in EM_DISC_IP_TARGETS and any type whose
     * DISCOVERY_FWK_OPTOUT property is '1'.
     */
    private static final String getUnmanagedTargetCountSql =
            "SELECT COUNT (ManagementEntityEO.entity_guid) AS utcount" +
                    " FROM  EM_MANAGEABLE_ENTITIES ManagementEntityEO," +
                    "       MGMT_TARGET_TYPES ManagementEntityTypeEO" +
                    " WHERE       ManagementEntityEO.promote_status = 1 AND" +
                    "       ManagementEntityEO.manage_status = 1 AND" +
                    "        ManagementEntityEO.entity_type = ManagementEntityTypeEO.target_type AND" +
                    "       ManagementEntityTypeEO.me_class != 'EXISTENCE' AND" +
                    "       (NOT EXISTS (SELECT 1" +
                    "            FROM EM_DISC_IP_TARGETS DiscIpTargetEO" +
                    "            WHERE DiscIpTargetEO.ip_target_Guid = ManagementEntityEO.entity_guid)) AND" +
                    "       (NOT EXISTS  (SELECT 1" +
                    "            FROM mgmt_type_properties mtp" +
                    "            WHERE mtp.target_type = ManagementEntityEO.entity_type AND" +
                    "                  mtp.property_name = 'DISCOVERY_FWK_OPTOUT' AND" +
                    "                  mtp.property_value = '1' ))  ";

    /**
     * Same status, class and opt-out filters as the target count, but joined to EM_DISC_IP_TARGETS
     * so it counts only the IP targets.
     */
    private static final String getUnmanagedHostCountSql =
            "SELECT COUNT(ManagementEntityEO.entity_guid) AS hcount" +
                    " FROM  EM_MANAGEABLE_ENTITIES ManagementEntityEO," +
                    "       MGMT_TARGET_TYPES ManagementEntityTypeEO," +
                    "       EM_DISC_IP_TARGETS DiscIpTargetEO" +
                    " WHERE       ManagementEntityEO.promote_status = 1 AND" +
                    "       ManagementEntityEO.manage_status = 1 AND" +
                    "       ManagementEntityEO.entity_type = ManagementEntityTypeEO.target_type AND" +
                    "       ManagementEntityTypeEO.me_class != 'EXISTENCE' AND" +
                    "       ManagementEntityEO.entity_guid = DiscIpTargetEO.ip_target_guid AND" +
                    "       (NOT EXISTS  (SELECT 1" +
                    "            FROM mgmt_type_properties mtp" +
                    "            WHERE mtp.target_type = ManagementEntityEO.entity_type AND" +
                    "                  mtp.property_name = 'DISCOVERY_FWK_OPTOUT' AND" +
                    "                  mtp.property_value = '1' ))  ";

    /**
     * Counts entities with promote_status 1 and manage_status 0, with no type, class or IP
     * filtering.
     */
    private static final String getUnmanagedIgnoreCountSql =
            "SELECT COUNT(ManagementEntityEO.ENTITY_GUID) AS icount" +
                    " FROM  EM_MANAGEABLE_ENTITIES ManagementEntityEO" +
                    " WHERE       ManagementEntityEO.PROMOTE_STATUS = 1 AND" +
                    "       ManagementEntityEO.MANAGE_STATUS = 0 ";

    private static final String ORDER_BY_DISPLAYNAME = " ORDER BY PROPERTY_DISPLAY_NAME";

    private static final String ORDER_BY_ASSOCTYPE = " ORDER BY ASSOC_TYPE";

    /**
     * Adds one TargetProperty per returned row that has a usable value and does not belong to a
     * monitoring credential set. Rows come sorted by display name, so properties are added in that
     * order. A SQLException is logged and printed but not rethrown. The caller then still gets its
     * targets, with whatever properties were added before the failure. The statement and result
     * set are closed in every case.
     */
    private void getTargetProperties(Map<String, UnmanagedTarget> guidMap,
                                     Connection connection,
                                     EMCredTypeMetadataService credtypeMetadataService,
                                     PrintStream err) {
        Set<String> entityGuids = guidMap.keySet();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {
            // The bound array and the hint both come from the same key set, so the hint's count
            // matches the number of GUIDs bound.
            String sql = Util.getSqlWithCardinalityHint(getTargetPropertiesByIds, entityGuids.size(), ORDER_BY_DISPLAYNAME);

            stmt = (OraclePreparedStatement) connection.prepareStatement(sql);
            JDBCUtil.setArray(connection,
                    stmt,
                    1,
                    "MGMT_TARGET_GUID_ARRAY",
                    Util.toRawArray(entityGuids));

            rs = (OracleResultSet) stmt.executeQuery();

            while (rs.next()) {
                String propertyName = rs.getString(1);
                String entityGuid = rs.getString(2);
                String value = rs.getString(3);

                // If value from mgmt_target_properties is null get it from em_disc$tgtdef.

                String defaultValue = rs.getString(5);
                // Falls back to the definition's default; for example, a NULL stored value with
                // default 1521 gives 1521. A row whose value and default are both NULL is skipped
                // below.
                String initialValue = value != null ? value : defaultValue;

                // getInt yields 0 for a NULL column, so a missing flag is read as the number 0.
                Integer credentialFlag = rs.getInt(6);

                boolean isCredential = Util.isTrue(Util.toBooleanNumber(credentialFlag));

                if (initialValue != null) {
                    UnmanagedTarget unmanagedTarget = guidMap.get(entityGuid);

                    String entityType = unmanagedTarget.getTargetType();

                    // Cached per type, so many rows of the same type cause one metadata lookup.
                    List<String> monitoringCredSets = getCredSets(entityType, credtypeMetadataService);

                    // A non-null credential set means the property belongs to a monitoring
                    // credential, and it is left out of the target's properties.
                    String credSet = CredentialUtil.getCredSet(propertyName, monitoringCredSets, entityType);

                    // if not cred
                    if (credSet == null) {
                        TargetProperty targetProperty = new TargetProperty(propertyName, initialValue);
                        unmanagedTarget.addTargetProperty(targetProperty);

                        // Mark credential properties as encrypted
                        if (isCredential) {
                            // The flag is set after the property is added, which still works
                            // because the target holds this same object.
                            targetProperty.setEncrypted(true);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            logger.warning("Exception: ", e);
            err.println("Exception: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Adds one AssocTargetInstance per returned row, in association-type order. The same error
     * handling as getTargetProperties applies: failures are logged and printed to err, the
     * exception is not rethrown, and resources are closed in finally.
     */
    private void getAssociations(Map<String, UnmanagedTarget> guidMap,
                                 Connection connection,
                                 PrintStream err) {
        Set<String> entityGuids = guidMap.keySet();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {
            String orderBy = ORDER_BY_ASSOCTYPE;

            String sql = Util.getSqlWithCardinalityHint(getTargetAssociationsByIds, entityGuids.size(), orderBy);

            stmt = (OraclePreparedStatement) connection.prepareStatement(sql);
            JDBCUtil.setArray(connection,
                    stmt,
                    1,
                    "MGMT_TARGET_GUID_ARRAY",
                    Util.toRawArray(entityGuids));

            rs = (OracleResultSet) stmt.executeQuery();

            while (rs.next()) {
                // The column index restarts at 1 for each row, and the fifth column (destination
                // GUID) is not read.
                int i = 1;
                String entityGuid = rs.getString(i++);
                String assocationName = rs.getString(i++);

                String associatedTargetName = rs.getString(i++);
                String associatedTargetType = rs.getString(i++);

                // Found only when the GUID string from the driver equals the key built from
                // Raw.toString in getUnmanagedTargets.
                UnmanagedTarget unmanagedTarget = guidMap.get(entityGuid);

                unmanagedTarget.addAssocTargetInstance(new AssocTargetInstance(assocationName,
                        associatedTargetName,
                        associatedTargetType));
            }

        } catch (SQLException e) {
            logger.warning("Exception: ", e);
            err.println("Exception: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Returns -1 when the count query fails.
     */
    public int getUnmanagedTargetCount(Connection connection) {
        int result = getCount(connection, getUnmanagedTargetCountSql);

        return result;
    }

    /**
     * Returns -1 when the count query fails.
     */
    public int getUnmanagedHostCount(Connection connection) {
        int result = getCount(connection, getUnmanagedHostCountSql);

        return result;
    }

    /**
     * Returns -1 when the count query fails.
     */
    public int getUnmanagedIgnoreCount(Connection connection) {
        int result = getCount(connection, getUnmanagedIgnoreCountSql);

        return result;
    }

    /**
     * Runs a parameterless query and returns column 1 of the last row read. A COUNT query yields
     * exactly one row, so that is the count. The result stays -1 if the query throws or returns no
     * rows. Errors go only to the logger, not to an error stream.
     */
    private int getCount(Connection connection, String sql) {
        int result = -1;

        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement) connection.prepareStatement(sql);

            rs = (OracleResultSet) stmt.executeQuery();

            while (rs.next()) {
                result = rs.getInt(1);

            }
        } catch (SQLException e) {
            logger.warning("Exception: ", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return result;
    }

    /**
     * Shared by all instances; the enrichment and count methods log SQL failures here at warning
     * level.
     */
    private static final Logger logger = Logger.getLogger(UnmanagedTargetsAMImpl.class);
}
