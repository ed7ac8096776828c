/*
 * Checks dataset parameter descriptions read from JSON files against the repository database
 * reached through DBHelper. validateJsonFiles reads each file through ValidationHelper and hands
 * its parameters to validateCustomRuntimeParameters. That method drops exception-listed target
 * types, then runs the config, dataset-source, perf-metric and extractor checks in that order.
 * Each database lookup opens its own connection and closes it in a finally block. Any invalid
 * parameter raises a RuntimeException, which ends the whole run. validateAdaptedRuntimeParameters
 * takes a separate path: it parses pipe-separated property names and delegates the checks to
 * Validator.
 */
package oracle.sysman.db.metric.validator;

import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DynamicValidator {

    private static final List<String> DATASET_SOURCE_PREFIXES = Stream.of("CM$", "MGMT$").collect(Collectors.toCollection(ArrayList::new));
    /**
     * For config parameters of these target types, the metric-group lookup is skipped, but
     * validateTargetTypes still requires the types to exist in MGMT_TARGET_TYPES.
     */
    private static final Set<String> EXCLUDED_TARGET_TYPES = Stream.of("rac_database", "oracle_cloud_adw", "oracle_cloud_atp").collect(Collectors.toCollection(HashSet::new));
    /**
     * Target types removed by filterFromExceptionList before any check, so parameters for them are
     * never validated.
     */
    private static final Set<String> EXCEPTION_LIST = Stream.of("oracle_si_virtual_platform", "oracle_si_virtual_server", "oracle_si_server", "oracle_vm_server", "oracle_vm_guest", "oracle_vm_manager", "oracle_vm_zone", "oracle_vm_server_pool", "oracle_vt_olv_guest", "oracle_vt_olv_server", "oracle_vt_olv_cluster", "oracle_vt_olv_manager", "oracle_vt_olv_datacenter").collect(Collectors.toCollection(HashSet::new));
    /**
     * Dataset names accepted even when the database lookup finds no matching metric group; this
     * list applies in both the perf check and the config check.
     */
    private static final Set<String> METRIC_EXCEPTION_LIST = Stream.of("patch", "server", "oracle_ibswitch").collect(Collectors.toCollection(HashSet::new));

    /**
     * Files are processed in order, and the first invalid file throws, so later files are never
     * checked. A SQLException is rewrapped with only its message, without the cause.
     */
    public void validateJsonFiles(List<String> paths) {


        for (String path : paths) {

            JsonFileObject jsonFileObject = ValidationHelper.readJson(path);
            // The helper prepares the parameter list in place; validateCustomRuntimeParameters
            // calls it again on the same list.
            ValidationHelper.setPropertyNameAndValueFields(jsonFileObject.getCustomRuntimeParameters());
            // The extractor names from the file become the allow-list that validateOtherExtractor
            // compares each parameter against.
            List<String> otherExtractors = ValidationHelper.setOtherExtractors(jsonFileObject.getCommandOtherExtractor());

            try {
                validateCustomRuntimeParameters(jsonFileObject.getCustomRuntimeParameters(), otherExtractors);
            } catch (SQLException ex) {
                throw new RuntimeException("Encountered SQL Exception \n" + ex.getMessage());
            }

        }

    }


    public void validateJsonFiles_01(List<String> paths) {
        System.out.println("validateJsonFiles_01 ... ");
        for (String path : paths) {
            JsonFileObject jsonFileObject = ValidationHelper.readJson(path);
            try {

                System.out.println("Supported Target : " + jsonFileObject.getSupportedTargetTypes());

                // Fixed set of target types this method recognises; a file's types are compared
                // only against it, not against the database.
                Set<String> datasetTypes = Stream.of(
                        "oracle_cloud_auto_vm_cluster", "oracle_cloud_vm_cluster", "oracle_database_group", "oracle_dbmachine",
                        "oracle_dbservice", "oracle_exa_cisco_switch", "oracle_exa_ilom", "oracle_exa_kvm",
                        "oracle_exa_pdu", "oracle_exa_warehouse", "oracle_exadata", "oracle_exadata_dbsys",
                        "oracle_exadata_grid", "oracle_exadata_infrastructure", "oracle_exascale", "oracle_home",
                        "oracle_ibnetwork", "oracle_ibswitch", "oracle_si_fabric", "oracle_si_netswitch",
                        "oracle_si_pdu", "oracle_si_rack", "oracle_si_server_map", "oracle_si_virtual_platform",
                        "oracle_si_virtual_server", "oracle_soainfra", "oracle_soainfra_cluster", "oracle_soainfra_sys",
                        "osm_cluster", "osm_instance", "osm_proxy", "oracle_cloud_vm_cluster"
                ).collect(Collectors.toCollection(HashSet::new));

                // Intersection of the file's target types with the fixed set, with duplicates
                // removed; a file listing oracle_home twice plus host gives [oracle_home].
                List<String> targetTypes = jsonFileObject.getSupportedTargetTypes().stream()
                        .filter(p -> datasetTypes.contains(p.getTargetType()))
                        .map(p -> p.getTargetType())
                        .distinct()
                        .collect(Collectors.toList());

                System.out.println("TargetNames Actual :" + targetTypes);
                System.out.println("TargetNames Expected : " + datasetTypes);

                for (String crp : targetTypes) {
                    if (datasetTypes.contains(crp)) {
                        System.out.println("TargetName Present");
                    } else {
                        System.out.println("TargetName Not Present");
                        throw new RuntimeException("Encontered Exception ..");
                    }
                }
            } catch (Exception ex) {
                // Any exception, including one from reading the file, is printed and replaced by a
                // RuntimeException that does not carry the original message.
                System.out.println("Exception : ");
                ex.printStackTrace();
                throw new RuntimeException("Encontered Exception ..");

            }

        }

    }

    /**
     * Each check throws on the first invalid parameter, so later checks never run on that list.
     * The order is prepare, filter, config, dataset source, perf, extractor.
     */
    public void validateCustomRuntimeParameters(List<CustomRuntimeParameter> customParameters, List otherExtractors) throws SQLException {


        ValidationHelper.setPropertyNameAndValueFields(customParameters);

        // Only parameters whose target type is outside EXCEPTION_LIST reach the checks below.
        List<CustomRuntimeParameter> validCustomParameters = filterFromExceptionList(customParameters);

        validateConfigDatasetType(validCustomParameters);
        validateDatasetSource(validCustomParameters);
        validatePerfMetric(validCustomParameters);

        validateOtherExtractor(validCustomParameters, otherExtractors);


    }

    /**
     * Runs the same pipeline as the overload above, without the extractor check.
     */
    public void validateCustomRuntimeParameters(List<CustomRuntimeParameter> customParameters) throws SQLException {


        ValidationHelper.setPropertyNameAndValueFields(customParameters);

        List<CustomRuntimeParameter> validCustomParameters = filterFromExceptionList(customParameters);

        validateConfigDatasetType(validCustomParameters);
        validateDatasetSource(validCustomParameters);
        validatePerfMetric(validCustomParameters);


    }

    /**
     * Every remaining parameter, whatever its dataset type, must have its extractor in the list.
     * List.contains uses equals, so the match is case-sensitive.
     */
    private void validateOtherExtractor(List<CustomRuntimeParameter> validCustomParameters, List otherExtractor) {

        List<String> validatedTypes = new ArrayList<>();


        validCustomParameters.stream().forEach(p -> {
            if (!otherExtractor.contains(p.getExtractor())) {
                throw new RuntimeException(String.format("datasetName: %s is not a valid Extractor for targetType: %s GroupNamesSet: " + otherExtractor.toString(), p.getDatasetName(), p.getTargetType()));
            }
        });

    }

    /**
     * Returns a new list in input order and leaves the input untouched; an empty input gives an
     * empty list.
     */
    public List<CustomRuntimeParameter> filterFromExceptionList(List<CustomRuntimeParameter> customParameters) throws SQLException {

        List<CustomRuntimeParameter> validCrps = new ArrayList<>();
        for (CustomRuntimeParameter crp : customParameters) {
            if (EXCEPTION_LIST.contains(crp.getTargetType())) {
                continue;
            }
            validCrps.add(crp);
        }

        return validCrps;
    }


    private void validateDatasetSource(List<CustomRuntimeParameter> customParameters) {


        // Only these four dataset types have their source checked here; perf parameters are
        // checked by validatePerfMetric instead.
        Set<String> datasetTypes = Stream.of("targetInfo", "properties", "associations", "config").collect(Collectors.toCollection(HashSet::new));
        // distinct means each source is probed once; two config parameters that both name the same
        // view cause a single lookup.
        List<String> datasetSources = customParameters.stream()
                .filter(p -> datasetTypes.contains(p.getDatasetType()))
                .map(p -> p.getDatasetSource())
                .distinct()
                .collect(Collectors.toList());

        // The first source that cannot be selected from throws, and the remaining sources are
        // skipped.
        datasetSources.forEach((viewName) -> validateViewNameExists(viewName));
    }

    private void validatePerfMetric(List<CustomRuntimeParameter> customParameters) throws SQLException {


        List<String> perfTargetTypes = customParameters.stream().filter(p -> "perf".equals(p.getDatasetType()))
                .map(p -> p.getTargetType())
                .distinct()
                .collect(Collectors.toList());

        // When there are no perf parameters, no query is issued.
        if (perfTargetTypes.isEmpty()) {

            return;
        }

        // single quotes are doubled so the values stay SQL string literals
        List<String> formatedPerfTargetTypes = perfTargetTypes.stream().map(value -> "'" + (value == null ? null : value.replace("'", "''")) + "'").collect(Collectors.toList());

        // Produces an IN list; for example, [host, my'type] becomes ('host','my''type').
        String targets = "(" + String.join(",", formatedPerfTargetTypes) + ")";

        // The names for all perf target types come back as one combined set. A dataset name
        // therefore passes if it exists under any of those target types, not only under its own.
        Set<String> metricGroupNamesSet = queryForPerfDatasetName(targets);

        customParameters.stream()
                .filter(p -> "perf".equals(p.getDatasetType()))
                .forEach(p -> {
                    if (!metricGroupNamesSet.contains(p.getDatasetName())) {

                        // Unknown names that appear in METRIC_EXCEPTION_LIST are let through
                        // silently.
                        if (!METRIC_EXCEPTION_LIST.contains(p.getDatasetName()))
                            throw new RuntimeException(String.format("datasetName: %s is not a valid METRIC_GROUP_NAME for targetType: %s GroupNamesSet: " + metricGroupNamesSet.toString(), p.getDatasetName(), p.getTargetType()));
                    }
                });

    }

    private void validateConfigDatasetType(List<CustomRuntimeParameter> customParameters) throws SQLException {


        List<CustomRuntimeParameter> configParameters = customParameters.stream()
                .filter(p -> "config".equals(p.getDatasetType()))
                .collect(Collectors.toList());

        if (configParameters.isEmpty()) {
            return;
        }

        // Throws unless every config target type exists in MGMT_TARGET_TYPES, then returns them as
        // a parenthesised literal list for the IN clause.
        String targetTypes = validateTargetTypes(configParameters);


        // Selects config metric groups (metric_type '3', is_config '1') of the listed types that
        // come from the core plugin or a deployed plugin. Each group must map, case-insensitively
        // by storage table name, to a non-null view in GC_ECM_MD_TABLES. Groups matching the CCC,
        // Discover, CCS and ha_lad name patterns are left out.
        String query = "SELECT DISTINCT g.metric_group_name,\n" +
                "  g.storage_table_name,\n" +
                "  g.target_type,\n" +
                "  s.view_name\n" +
                "FROM em_metric_groups g,\n" +
                "  GC_ECM_MD_TABLES s ,\n" +
                "  GC$CURRENT_DEPLOYED_PLUGIN a,\n" +
                "  mgmt_target_types  t\n" +
                "WHERE g.target_type in " + targetTypes + "\n" +
                "AND (t.plugin_id='oracle.sysman.core'  OR a.plugin_id=t.plugin_id)\n" +
                "AND g.target_type=t.target_type\n" +
                "AND g.target_type=s.target_type\n" +
                "AND content_type='Plugin'\n" +
                "AND g.metric_type   ='3'\n" +
                "AND g.is_config     ='1'\n" +
                "AND g.metric_group_name NOT LIKE '%CCC%'\n" +
                "AND g.metric_group_name NOT LIKE '%Discover%'\n" +
                "AND g.storage_table_name NOT LIKE '%CCS%'\n" +
                "AND s.target_type = g.target_type\n" +
                "AND UPPER(s.name) = UPPER(g.storage_table_name)\n" +
                "AND s.view_name  IS NOT NULL\n" +
                "And g.metric_group_name not like 'ha_lad%'";

        // Keys have the form metricGroupName+"+"+targetType, the same shape built for the lookup
        // below.
        Map<String, ConfigQueryResult> configQueryResults = queryForConfigTypes(query);


        for (CustomRuntimeParameter crp : configParameters) {

            if (EXCLUDED_TARGET_TYPES.contains(crp.getTargetType())) {
                continue;
            }

            // For example, dataset name Foo with target type host looks up "Foo+host".
            String key = crp.getDatasetName() + "+" + crp.getTargetType();
            ConfigQueryResult configResult = configQueryResults.get(key);

            // A dataset name on METRIC_EXCEPTION_LIST skips both the existence test and the view
            // comparison.
            if (!METRIC_EXCEPTION_LIST.contains(crp.getDatasetName())) {

                if (configResult == null) {
                    throw new RuntimeException("No matching METRIC_GROUP_NAME found in database for datasetName:" + crp.toString() + "\n\n " + configResult);
                }

                // A source equal to the repository view, ignoring case, is accepted as it is; only
                // a different source goes through the stricter prefix and suffix test. A null
                // dataset source throws NullPointerException here.
                if (!(crp.getDatasetSource().toLowerCase().equals(configResult.getViewName().toLowerCase()))) {
                    validateViewNameAndDatasetSource(crp, configResult);
                }
            }
        }
    }

    /**
     * Accepts a source that differs from the view only if three things hold. It must start with
     * CM$ or MGMT$, and it must end with the view's text from the view's first $ onward. Both
     * names must also be selectable. For example, view MGMT$A_B has suffix $A_B, so source CM$A_B
     * passes but CM$A fails. Unlike the check above, this comparison is case-sensitive.
     */
    private void validateViewNameAndDatasetSource(CustomRuntimeParameter crp, ConfigQueryResult configResult) {

        String datasetSource = crp.getDatasetSource();
        String viewName = configResult.getViewName();

        if (!datasetSource.startsWith("CM$") && !datasetSource.startsWith("MGMT$")) {
            throw new RuntimeException("datasetSource does not start with CM$ or MGMT$ for config customeRuntimeParameter: " + crp.toString());

        }

        // If the view name has no $, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        int dollarSignIndex = viewName.indexOf("$");
        String suffix = viewName.substring(dollarSignIndex);

        if (datasetSource.endsWith((suffix))) {

        } else {
            throw new RuntimeException("datasetSource value after $ does not match value for viewName after $:\ncustomeRuntimeParameter: " + crp.toString() + "\n queryResult: " + configResult.toString());
        }

        try {
            validateViewNameExists(viewName);
            validateViewNameExists(datasetSource);
        } catch (RuntimeException e) {
            // The message is rewrapped with the parameter and the query row appended, so the error
            // shows which pair failed.
            throw new RuntimeException(e.getMessage() + String.format("\n %s \n %s", crp.toString(), configResult.toString()));
        }
    }

    /**
     * Opens its own connection and resolves the name. It then runs a one-row SELECT whose rows are
     * never read: a successful execution is the test, so an empty view still passes. Any
     * SQLException, including a failure to resolve the name, is reported as an invalid VIEW_NAME.
     */
    public void validateViewNameExists(String viewName) {

        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {
            conn = DBHelper.getDBConnection();
            // Only the name returned by DBMS_ASSERT.SQL_OBJECT_NAME, which errors for names that
            // are not existing objects, is placed into the SELECT text.
            String objectName = resolveObjectName(conn, viewName);
            String query = "SELECT * FROM " + objectName + " WHERE rownum = 1";
            stmt = (OraclePreparedStatement) conn.prepareStatement(query);
            rs = DBHelper.executeQuery(stmt, query, "GET_DYNAMIC_VALIDATOR_VIEWNAME");

        } catch (SQLException ex) {

            throw new RuntimeException(String.format("%s is not a valid VIEW_NAME", viewName));

        } finally {
            // The statement and result set are closed before the connection, whether or not the
            // query failed.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);


        }

    }

    /**
     * Binds the name as a parameter and returns the single resolved value. A missing row becomes a
     * SQLException. It uses the caller's connection and leaves that connection open for the caller
     * to close.
     */
    private String resolveObjectName(OracleConnection conn, String name) throws SQLException {

        String query = "SELECT DBMS_ASSERT.SQL_OBJECT_NAME(?) FROM dual";
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {
            stmt = (OraclePreparedStatement) conn.prepareStatement(query);
            stmt.setString(1, name);
            rs = DBHelper.executeQuery(stmt, query, "GET_DYNAMIC_VALIDATOR_OBJECT_NAME");
            if (rs == null || !rs.next()) {
                throw new SQLException("Object name could not be resolved: " + name);
            }
            return rs.getString(1);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Uses one query for all target types; each distinct type must be present. The result looks
     * like ('host','oracle_database').
     */
    private String validateTargetTypes(List<CustomRuntimeParameter> customParameters) throws SQLException {

        List<String> targetTypes = customParameters.stream()
                .map(p -> p.getTargetType())
                .distinct()
                .collect(Collectors.toList());

        Set<String> validTargetTypes = queryTargetTypes();

        for (String target : targetTypes) {
            if (!validTargetTypes.contains(target)) {
                throw new RuntimeException(String.format("targetType: %s is not present MGMT_TARGET_TYPES table.", target));
            }
        }

        List<String> formatedTargetTypes = targetTypes.stream().map(value -> "'" + value + "'").collect(Collectors.toList());

        String result = "(" + String.join(",", formatedTargetTypes) + ")";

        return result;
    }

    /**
     * Runs the SQL text passed in and reads its four columns by name, so the query must expose
     * them. Rows sharing a group name and target type overwrite one another, so only the last view
     * name is kept for each key. A SQLException propagates after cleanup.
     */
    public Map<String, ConfigQueryResult> queryForConfigTypes(String query) throws SQLException {

        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        Map<String, ConfigQueryResult> configQueryResults = new HashMap<>();

        try {
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(query);

            rs = DBHelper.executeQuery(stmt, query, "GET_DYNAMIC_VALIDATOR_CONFIG_TYPES");

            while (rs.next()) {


                String metricGroupName = rs.getString("METRIC_GROUP_NAME");
                String storageTableName = rs.getString("STORAGE_TABLE_NAME");
                String targetType = rs.getString("TARGET_TYPE");
                String viewName = rs.getString("VIEW_NAME");

                configQueryResults.put(metricGroupName + "+" + targetType, new ConfigQueryResult(metricGroupName, storageTableName, targetType, viewName));

            }
        } catch (SQLException ex) {
            throw ex;

        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);


        }

        return configQueryResults;
    }


    public Set<String> queryTargetTypes() throws SQLException {

        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        // Every row is read, but only the TARGET_TYPE column is kept, and duplicates collapse in
        // the set.
        String query = "SELECT * FROM MGMT_TARGET_TYPES";

        Set<String> validTargetTypes = new HashSet<>();

        try {
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(query);

            rs = DBHelper.executeQuery(stmt, query, "GET_DYNAMIC_VALIDATOR_TARGET_TYPES");

            while (rs.next()) {

                String targetType = rs.getString("TARGET_TYPE");
                validTargetTypes.add(targetType);

            }
        } catch (SQLException ex) {
            throw ex;


        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);


        }

        return validTargetTypes;

    }

    /**
     * targetTypes must already be the parenthesised literal list built by validatePerfMetric,
     * because it is placed directly into the IN clause.
     */
    public Set<String> queryForPerfDatasetName(String targetTypes) throws SQLException {


        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");

        String dateThrityDaysAgo = LocalDate.now().minusDays(30).format(formatter);

        String query = "SELECT distinct mg.metric_group_name \n" +
                " FROM gc_metric_groups mg \n" +
                " WHERE mg.entity_type in " + targetTypes + "\n";

        Set<String> metricGroupNamesSet = new HashSet<>();

        try {

            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(query);
            rs = DBHelper.executeQuery(stmt, query, "GET_DYNAMIC_VALIDATOR_PERF_DATASETNAME");

            while (rs.next()) {

                String metricGroupName = rs.getString("METRIC_GROUP_NAME");
                metricGroupNamesSet.add(metricGroupName);

            }
        } catch (SQLException ex) {
            throw ex;


        } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);


        }

        return metricGroupNamesSet;

    }

    /**
     * Builds parameters from the property_name and property_value entries of each map. Only those
     * whose parsed name has no propertyType key are kept. They are then checked with the static
     * Validator, which throws if any error type has offending parameters.
     */
    public void validateAdaptedRuntimeParameters(List<Map<String, String>> adaptedRuntimeParameters) {

        List<CustomRuntimeParameter> customRuntimeParameters = new ArrayList<>();


        adaptedRuntimeParameters.stream().map(map -> {
            String propertyName = map.get("property_name");
            String propertyValue = map.get("property_value");

            CustomRuntimeParameter customRuntimeParameter = new CustomRuntimeParameter(propertyName, propertyValue);

            return customRuntimeParameter;

        }).forEach(customRuntimeParameter -> {
            String propertyName = customRuntimeParameter.getPropertyName();
            // parseMap throws on a malformed name, so one bad property name aborts the whole
            // validation before Validator runs. A null name fails at split.
            Map<String, String> nameInfo = parseMap(propertyName);

            if (nameInfo.get("propertyType") == null) { // only parameters without a propertyType are validated
                customRuntimeParameters.add(customRuntimeParameter);

            }

        });

        Validator staticValidator = new Validator();

        ValidationHelper.setPropertyNameAndValueFields(customRuntimeParameters);

        Map<InvalidErrorType, List<CustomRuntimeParameter>> invalidParameterMap = staticValidator.validateCustomRuntimeParameters(customRuntimeParameters);


        // Error types that have empty lists are dropped, so only categories with actual offenders
        // count and appear in the message.
        Map<InvalidErrorType, List<CustomRuntimeParameter>> filteredMap = invalidParameterMap.entrySet().stream()
                .filter(entry -> !entry.getValue().isEmpty())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));


        if (!filteredMap.isEmpty()) {
            throw new RuntimeException("Adapted Runtime Parameters is not valid \n" + filteredMap);
        }


    }

    /**
     * Splits on a literal | (escaped because split takes a regex), then splits each pair at its
     * first =, so values may themselves contain =. For example, "a=1|propertyType=x=y" gives {a=1,
     * propertyType=x=y}. Later duplicate keys overwrite earlier ones.
     */
    private Map<String, String> parseMap(String s) {
        Map<String, String> ret = new HashMap<>();

        // split drops trailing empty strings, so "a=1|" yields one pair; an empty input yields
        // [""], which then fails the pair check.
        String[] pairs = s.split("\\|");
        for (String pair : pairs) {
            String[] split = pair.split("=", 2);
            if (split.length != 2) {
                throw new RuntimeException("Not a name=value pair: " + pair);
            }

            String key = split[0];
            String value = split[1];

            // An empty value such as "a=" is rejected rather than stored.
            if (value.equals("")) {
                throw new RuntimeException("Value empty for: " + pair);

            }

            ret.put(key, value);
        }
        return ret;

    }

}
