/*
 * Holds the SQL text behind a landing page's statistics, target listings and reports on gold
 * images, their versions, subscriptions and targets. Nothing here runs SQL: callers replace
 * upper-case tokens such as TARGET_TYPE_FILTER, GLOBAL_TARGET_FILTER,
 * FPP_SERVER_TARGET_GUID_PLACEHOLDER, QUERY_PLACEHOLDER and OFFSET_PLACEHOLDER with text, or with
 * an empty string, before execution. DEFAULT_TARGET_TYPE_FILTER has four bind markers, which
 * DEFAULT_TARGET_TYPE_LIST fills in order. The listing queries are wrapped as SELECT * FROM (...)
 * alias, so TOTAL_PLACEHOLDER_SQL can wrap them for counting and PAGINATION_PLACEHOLDER_SQL can be
 * appended for paging. Many queries repeat the OMSDB_NAME_QUERY_SQL exclusion and the outer join
 * to oracle_dbmachine membership.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

import java.util.Arrays;
import java.util.List;

// Upper-case tokens such as TARGET_TYPE_FILTER or GLOBAL_TARGET_FILTER are placeholders replaced before the SQL is run.
public class LandingPageQueries {

    /**
     * The caller appends its own parenthesised list after this text. The leading space keeps it
     * apart from the preceding token.
     */
    public static final String CUSTOM_TARGET_TYPE_FILTER = " target_type in ";
    /**
     * Four bind markers, one for each entry of DEFAULT_TARGET_TYPE_LIST in order. Keep the marker
     * count equal to the list size or binding fails.
     */
    public static final String DEFAULT_TARGET_TYPE_FILTER = "target_type in ( ?, ?, ?, ?)";
    /**
     * Must stay the same length as the markers in DEFAULT_TARGET_TYPE_FILTER. Arrays.asList gives
     * a fixed-size list, so add and remove throw.
     */
    public static final List<String> DEFAULT_TARGET_TYPE_LIST = Arrays.asList("oracle_database", "cluster", "rac_database", "has");
    /**
     * Correlated EXISTS body. ENTITY is the alias the caller's replacement text must use for the
     * outer row, and GLOBAL_TARGET_FILTER_CONDITION must be replaced with a predicate on tgt_prop.
     */
    public static final String GLOBAL_TARGET_FILTER_SQL = "SELECT 1 FROM sysman.mgmt_target_properties tgt_prop \n" +
                                                                "WHERE tgt_prop.TARGET_GUID = ENTITY.TARGET_GUID \n" +
                                                                "AND \n" +
                                                                "GLOBAL_TARGET_FILTER_CONDITION\n";
    /**
     * Deliberately left open; the caller appends the collection expression and both closing
     * parentheses. The cardinality hint tells the optimiser to expect about 5 rows from the table
     * collection.
     */
    public static final String TARGET_GROUPS_FILTER_SQL = "target_guid in (select /*+ cardinality(arr 5)*/ * from table ";
    /**
     * Used in place of TARGET_GROUPS_FILTER_SQL when there is no collection to bind. The caller
     * supplies the whole parenthesised list.
     */
    public static final String TARGET_GROUPS_FILTER_SQL_NULL = "target_guid in ";
    /**
     * Same form as TARGET_GROUPS_FILTER_SQL, but qualified with innermt for the pdb_count subquery
     * of PATCHRECOMMENDATIONREPORT_SQL.
     */
    public static final String PDB_TARGET_GROUP_FILTER_SQL = "innermt.target_guid in (select /*+ cardinality(arr 5)*/ * from table ";
    /**
     * Guids of the oracle_database and rac_database targets that the repository target contains.
     * The statistics and listing queries inline this text to leave those targets out.
     */
    public static final String OMSDB_NAME_QUERY_SQL = "SELECT d.target_guid \n" +
                                                          "FROM mgmt_targets t,gc_assoc_instances a,mgmt_targets d \n" +
                                                          "WHERE \n" +
                                                          "t.target_type = 'oracle_emrep' \n" +
                                                          "AND t.target_guid = a.source_me_guid \n" +
                                                          "AND a.dest_me_guid = d.target_guid \n" +
                                                          "AND a.assoc_type = 'internal_contains' \n" +
                                                          "AND d.target_type IN ( 'oracle_database', 'rac_database' ) \n";
    /**
     * Limits targets to hosts associated with the FPP server or any of its clients.
     * FPP_SERVER_TARGET_GUID_PLACEHOLDER appears twice and both occurrences must receive the same
     * hex guid; hextoraw raises an error if the text is not valid hex.
     */
    public static final String FPP_TARGETS_FILTER_SQL = "targets.host_name in(\n" +
                                                                "       select host.target_name from GC_assoc_instances assoc,mgmt$target host\n" +
                                                                "        where  assoc.source_me_guid in(\n" +
                                                                "         select hextoraw('FPP_SERVER_TARGET_GUID_PLACEHOLDER') from dual\n" +
                                                                "         union all\n" +
                                                                "         select  client_target_guid\n" +
                                                                "         from db_gi_fpp_client where server_target_guid=hextoraw('FPP_SERVER_TARGET_GUID_PLACEHOLDER'))\n" +
                                                                "        and assoc.assoc_type ='internal_contains'\n" +
                                                                "        and host.target_type='host' and host.target_guid=assoc.dest_me_guid) ";
    /**
     * Counts the rows of any listing query. QUERY_PLACEHOLDER must be replaced with the query
     * before pagination is added, or the count covers only one page.
     */
    public static final String TOTAL_PLACEHOLDER_SQL = "SELECT COUNT(*) FROM (QUERY_PLACEHOLDER)";
    /**
     * Appended after ORDER BY. OFFSET_PLACEHOLDER is the number of rows to skip and
     * ROWS_PLACEHOLDER the page size; for example, offset 20 with rows 10 returns rows 21 to 30.
     */
    public static final String PAGINATION_PLACEHOLDER_SQL = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";
    /**
     * Returns rows of the form ('Total' or 'Unsubscribed', target_type, count). The TARGETS CTE
     * excludes RAC instances, cloud-service targets and the databases the repository itself
     * contains, the same list as OMSDB_NAME_QUERY_SQL. CLUSTER_INSTANCES then removes targets that
     * are cluster_instance sources, so counts are made at cluster level. Subscription rows store
     * the guid as hex text, so the guid is compared as rawtohex(target_guid). Types with no rows
     * produce no line at all, not a zero count.
     */
    public static final String SUBSCRIPTIONS_STATISTICS_SQL = "WITH TARGETS AS ( \n" +
                                                                  "    SELECT targets.target_type, targets.target_guid \n" +
                                                                  "    FROM mgmt_targets targets, mgmt$target_flat_members dbmachines \n" +
                                                                  "    WHERE TARGET_TYPE_FILTER\n" +
                                                                  "    AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering out database instance of rac database\n" +
                                                                  "    AND targets.target_guid NOT IN ( SELECT d.target_guid \n" +
                                                                  "FROM mgmt_targets t,gc_assoc_instances a,mgmt_targets d \n" +
                                                                  "WHERE \n" +
                                                                  "t.target_type = 'oracle_emrep' \n" +
                                                                  "AND t.target_guid = a.source_me_guid \n" +
                                                                  "AND a.dest_me_guid = d.target_guid \n" +
                                                                  "AND a.assoc_type = 'internal_contains' \n" +
                                                                  "AND d.target_type IN ( 'oracle_database', 'rac_database' ) \n" +
                                                              " ) \n" +
                                                                  "    AND targets.IS_CLOUD_SERVICE <> 1--filtering ssa instances\n" +
                                                                  "    AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine'\n" +
                                                                  "    AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
                                                                  "GLOBAL_TARGET_FILTER\n" +
                                                                  "TARGET_GROUPS_FILTER\n" +
                                                                  "    ), \n" +
                                                                  "CLUSTER_INSTANCES AS (\n" +
                                                                  "    SELECT TARGETS.TARGET_GUID \n" +
                                                                  "    FROM sysman.GC_AGENT_ASSOC_INSTANCES assoc, TARGETS \n" +
                                                                  "    WHERE assoc.SOURCE_ME_GUID=TARGETS.TARGET_GUID AND assoc.ASSOC_TYPE='cluster_instance'\n" +
                                                                  "    )\n" +
                                                                  "    SELECT 'Total' summary, TARGETS.target_type, count(1) AS count\n" +
                                                                  "    FROM TARGETS\n" +
                                                                  "    WHERE NOT EXISTS (SELECT 1 FROM CLUSTER_INSTANCES WHERE TARGETS.target_guid=CLUSTER_INSTANCES.target_guid)\n" +
                                                                  "    GROUP BY 'Total', target_type\n" +
                                                                  "    UNION ALL\n" +
                                                                  "    SELECT 'Unsubscribed' summary, TARGETS.target_type,\n" +
                                                                  "    count(1) AS count\n" +
                                                                  "    FROM TARGETS\n" +
                                                                  "    WHERE NOT EXISTS (SELECT 1 FROM CLUSTER_INSTANCES WHERE TARGETS.target_guid=CLUSTER_INSTANCES.target_guid)  \n" +
                                                                  "    AND NOT EXISTS(\n" +
                                                                  "    SELECT 1\n" +
                                                                  "    FROM DB_GI_SUBSCRIPTIONS subscriptions\n" +
                                                                  "    WHERE rawtohex(TARGETS.target_guid) = subscriptions.target_guid\n" +
                                                                  "    )\n" +
                                                                  "    GROUP BY 'Unsubscribed', target_type";
    /**
     * Counts CURRENT, READY image versions as '<STATUS>-UPTODATE' or '<STATUS>-NOTUPTODATE', for
     * example 'CURRENT-UPTODATE'. SYSTEM_PATCHES_FILTER emits version ids paired with the
     * is_system_patch flags that apply to them. A 0 row is always emitted for every current
     * version. A 1 row is emitted either because a rac_database, cluster or has target is
     * subscribed, with GROUP BY keeping one such row per version, or because the image has one of those
     * types and no subscriptions. A version is NOT UPTODATE when MOS_PA_FINAL_IMAGE_RECOM has a
     * row matching one of those pairs. TARGET_TYPE_FILTER is concatenated with no trailing
     * newline, so its replacement text must end cleanly before the closing parenthesis.
     */
    public static final String PATCH_RECOMMENDATION_STATISTICS_SQL =
                "WITH CURRENT_VERSIONS as (\n" +
                "    SELECT ver.ID, ver.IMAGE_ID, ver.STATUS\n" +
                "    FROM DB_GI_DEFINITIONS img, DB_GI_VERSIONS ver\n" +
                "    WHERE ver.IMAGE_ID=img.ID\n" +
                "    AND ver.PROVISIONING_STATUS='READY'\n" +
                "    AND ver.status='CURRENT'\n" +
                "    AND TARGET_TYPE_FILTER" +
                "    ),\n" +
                "SYSTEM_PATCHES_FILTER as (\n" +
                "    SELECT 1 as is_system_patch, ver.id as VER_ID\n" +
                "    FROM db_gi_subscriptions subs, mgmt_targets tgts , CURRENT_VERSIONS  ver\n" +
                "    WHERE hextoraw(subs.target_guid)=tgts.target_guid\n" +
                "    AND tgts.target_type in ('rac_database', 'cluster', 'has')\n" +
                "    AND subs.image_id=ver.image_id\n" +
                "    GROUP BY ver.id\n" +
                "      UNION ALL\n" +
                "    SELECT 0 as is_system_patch, ver.id FROM CURRENT_VERSIONS  ver --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
                "    UNION ALL\n" +
                "    SELECT 1 as is_system_patch, ver.id from db_gi_definitions d, CURRENT_VERSIONS ver\n" +
                "    WHERE d.id=ver.image_id\n" +
                "\tAND  d.target_type IN ('rac_database', 'cluster', 'has')\n" +
                "    AND NOT EXISTS(\n" +
                "        SELECT 1\n" +
                "        FROM db_gi_subscriptions\n" +
                "        WHERE image_id=d.id\n" +
                "        )\n" +
                "    )\n" +
                " ,\n" +
                "PATCH_RECOMS as (\n" +
                "    SELECT ver.VER_ID as VER_ID\n" +
                "    FROM  MOS_PA_FINAL_IMAGE_RECOM mpfir, SYSTEM_PATCHES_FILTER ver\n" +
                "    WHERE mpfir.IMAGE_VERSION_ID = ver.VER_ID\n" +
                "    AND mpfir.is_system_patch =ver.is_system_patch\n" +
                ")\n" +
                "    SELECT ver.STATUS||'-UPTODATE' COLUMNVAL, count(1) count\n" +
                "    FROM CURRENT_VERSIONS ver\n" +
                "    WHERE NOT EXISTS (\n" +
                "        SELECT 1\n" +
                "        FROM PATCH_RECOMS ver_recom\n" +
                "        WHERE ver_recom.VER_ID = ver.ID\n" +
                "        )\n" +
                "    GROUP BY ver.STATUS|| '-UPTODATE'\n" +
                "        UNION ALL\n" +
                "    SELECT ver.STATUS||'-NOTUPTODATE' COLUMNVAL, count(1) count\n" +
                "    FROM CURRENT_VERSIONS ver\n" +
                "    WHERE EXISTS (\n" +
                "        SELECT 1\n" +
                "        FROM PATCH_RECOMS ver_recom\n" +
                "        WHERE ver_recom.VER_ID = ver.ID\n" +
                "        AND ROWNUM <2\n" +
                "        )\n" +
                "    GROUP BY ver.STATUS||'-NOTUPTODATE'";

    /**
     * Counts subscribed targets by type, splitting them into those on the image's CURRENT version
     * and those on some other version. version_name is the first version, across all versions of
     * the image, whose hashcode matches the config_id of a home the target is installed_at. When
     * no version matches, version_name is 'Drifted', and because 'Drifted' differs from name such
     * a target falls into Target_On_NonCurrent_Image. The outer join to dbmachines leaves the row
     * count unchanged when a target belongs to no dbmachine.
     */
    public static final String PATCH_COMPLIANCE_FOR_TARGETS_STATISTICS_SQL =
                                                                                  "WITH VERSION_DATA AS (\n" +
                                                                                      "    SELECT nvl( (\n" +
                                                                                      "        SELECT ver.name \n" +
                                                                                      "        FROM  DB_GI_OH_TARGET_DETAILS oh_details, GC_ASSOC_INSTANCES assoc \n" +
                                                                                      "        WHERE assoc.SOURCE_ME_GUID = hextoraw(subs.target_guid) \n" +
                                                                                      "        AND   assoc.assoc_type='installed_at' \n" +
                                                                                      "        AND   hextoraw(oh_details.target_guid)=assoc.dest_me_guid \n" +
                                                                                      "        AND   ver.hashcode=oh_details.config_id  \n" +
                                                                                      "        AND   rownum<2 --If more than 1 record matches, picks the first one  \n" +
                                                                                      "        ),'Drifted') as version_name, ver.name\n" +
                                                                                      "        , targets.target_type \n" +
                                                                                      "    FROM DB_GI_SUBSCRIPTIONS subs, DB_GI_VERSIONS ver, MGMT_TARGETS targets, mgmt$target_flat_members dbmachines\n" +
                                                                                      "    WHERE ver.IMAGE_ID = subs.IMAGE_ID\n" +
                                                                                      "    AND ver.STATUS='CURRENT' \n" +
                                                                                      "    AND hextoraw(subs.TARGET_GUID) = targets.TARGET_GUID \n" +
                                                                                      "    AND TARGET_TYPE_FILTER\n" +
                                                                                      "    AND ver.PROVISIONING_STATUS='READY' \n" +
                                                                                      "    AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine'\n" +
                                                                                      "    AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
                                                                                      "GLOBAL_TARGET_FILTER\n" +
                                                                                      "TARGET_GROUPS_FILTER\n" +
                                                                                      " )\n" +
                                                                                  "SELECT target_type, 'Target_On_Current_Image' compliance, COUNT(1) count\n" +
                                                                                  "FROM VERSION_DATA\n" +
                                                                                  "WHERE version_name = name\n" +
                                                                                  "group by target_type \n" +
                                                                                  "UNION ALL\n" +
                                                                                  "SELECT target_type, 'Target_On_NonCurrent_Image' compliance, COUNT(1) count\n" +
                                                                                  "FROM VERSION_DATA\n" +
                                                                                  "WHERE version_name <> name \n" +
                                                                                  "group by target_type";

    /**
     * Counts unsubscribed targets by type, release and platform name. A missing
     * orcl_gtp_target_version property becomes 'NOT AVAILABLE', and GROUP BY uses the raw property
     * value, so every missing release falls into one group. ORDER BY 4,1,2 sorts by count, then
     * type, then release. PLATFORM_FILTER is concatenated directly to RELEASE_FILTER with no
     * separator, so each replacement must carry its own leading space or newline. Both tokens may
     * be replaced with an empty string.
     */
    public static final String UNSUBSCRIBED_TARGETS_DISTRIBUTION_STATISTICS_SQL =
                                                                                      "SELECT \n" +
                                                                                          "    targets.TARGET_TYPE, \n" +
                                                                                          "    nvl(props1.PROPERTY_VALUE,'NOT AVAILABLE') Release, \n" +
                                                                                          "    aru.platform_name platform, \n" +
                                                                                          "    count(1) count \n" +
                                                                                          "FROM \n" +
                                                                                          "    sysman.mgmt_targets targets, \n" +
                                                                                          "    sysman.mgmt_target_properties props3, \n" +
                                                                                          "    mgmt$aru_Platforms aru, \n" +
                                                                                          "    sysman.mgmt_target_properties props1, \n" +
                                                                                          "    mgmt$target_flat_members dbmachines \n" +
                                                                                          "WHERE targets.TARGET_GUID = props1.TARGET_GUID(+) \n" +
                                                                                          "AND TARGET_TYPE_FILTER\n" +
                                                                                          "AND props3.TARGET_GUID = (select target_guid from mgmt_targets where target_name=targets.host_name and target_type='host') AND props1.PROPERTY_NAME(+) = 'orcl_gtp_target_version' \n" +
                                                                                          "AND props3.property_name = 'ARUID' AND props3.PROPERTY_VALUE = aru.platform_id \n" +
                                                                                          "AND targets.target_guid NOT IN ( SELECT d.target_guid \n" +
                                                                                          "FROM mgmt_targets t,gc_assoc_instances a,mgmt_targets d \n" +
                                                                                          "WHERE \n" +
                                                                                          "t.target_type = 'oracle_emrep' \n" +
                                                                                          "AND t.target_guid = a.source_me_guid \n" +
                                                                                          "AND a.dest_me_guid = d.target_guid \n" +
                                                                                          "AND a.assoc_type = 'internal_contains' \n" +
                                                                                          "AND d.target_type IN ( 'oracle_database', 'rac_database' ) \n" +
                                                                                      " ) \n" +
                                                                                          "AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n" +
                                                                                          "                WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n" +
                                                                                          "                AND mta.ASSOC_TYPE='cluster_instance') \n" +
                                                                                          "--filtering has instances of cluster target \n" +
                                                                                          "AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering database instance of rac database \n" +
                                                                                          "AND NOT EXISTS ( \n" +
                                                                                          "    SELECT  1 FROM DB_GI_SUBSCRIPTIONS dgs \n" +
                                                                                          "    WHERE dgs.TARGET_GUID=rawtohex(targets.TARGET_GUID) ) \n" +
                                                                                          "AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine'\n" +
                                                                                          "AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
                                                                                          "GLOBAL_TARGET_FILTER\n" +
                                                                                          "TARGET_GROUPS_FILTER\n" +
                                                                                          "PLATFORM_FILTER" +
                                                                                          "RELEASE_FILTER GROUP BY \n" +
                                                                                          "    targets.TARGET_TYPE, \n" +
                                                                                          "    props1.PROPERTY_VALUE, \n" +
                                                                                          "    aru.platform_name \n" +
                                                                                          " ORDER BY 4,1,2";

    /**
     * Same grouping as UNSUBSCRIBED_TARGETS_DISTRIBUTION_STATISTICS_SQL, but with an outer join to
     * db_gi_subscriptions, so both subscribed and unsubscribed targets count. A target with
     * several subscription rows counts once per row.
     */
    public static final String SUBSCRIBED_UNSUBSCRIBED_TARGETS_DISTRIBUTION_STATISTICS_SQL =
                                                                                                  "SELECT \n" +
                                                                                                      "    targets.TARGET_TYPE, \n" +
                                                                                                      "    nvl(props1.PROPERTY_VALUE,'NOT AVAILABLE') Release, \n" +
                                                                                                      "    aru.platform_name platform, \n" +
                                                                                                      "    count(1) count \n" +
                                                                                                      "FROM \n" +
                                                                                                      "    sysman.mgmt_targets targets, \n" +
                                                                                                      "    sysman.mgmt_target_properties props3, \n" +
                                                                                                      "    mgmt$aru_Platforms aru, \n" +
                                                                                                      "    sysman.mgmt_target_properties props1, \n" +
                                                                                                      "    db_gi_subscriptions subs,  \n" +
                                                                                                      "    mgmt$target_flat_members dbmachines \n" +
                                                                                                      "WHERE targets.TARGET_GUID = props1.TARGET_GUID(+) \n" +
                                                                                                      "AND TARGET_TYPE_FILTER\n" +
                                                                                                      "AND props3.TARGET_GUID = (select target_guid from mgmt_targets where target_name=targets.host_name and target_type='host') AND props1.PROPERTY_NAME(+) = 'orcl_gtp_target_version' \n" +
                                                                                                      "AND props3.property_name = 'ARUID' AND props3.PROPERTY_VALUE = aru.platform_id \n" +
                                                                                                      "AND targets.target_guid NOT IN ( SELECT d.target_guid \n" +
                                                                                                      "FROM mgmt_targets t,gc_assoc_instances a,mgmt_targets d \n" +
                                                                                                      "WHERE \n" +
                                                                                                      "t.target_type = 'oracle_emrep' \n" +
                                                                                                      "AND t.target_guid = a.source_me_guid \n" +
                                                                                                      "AND a.dest_me_guid = d.target_guid \n" +
                                                                                                      "AND a.assoc_type = 'internal_contains' \n" +
                                                                                                      "AND d.target_type IN ( 'oracle_database', 'rac_database' ) \n" +
                                                                                                  " ) \n" +
                                                                                                      "AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n" +
                                                                                                      "                WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n" +
                                                                                                      "                AND mta.ASSOC_TYPE='cluster_instance') \n" +
                                                                                                      "--filtering has instances of cluster target \n" +
                                                                                                      "AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering database instance of rac database \n" +
                                                                                                      "AND hextoraw(subs.target_guid (+)) =targets.target_guid \n" +
                                                                                                      "AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine'\n" +
                                                                                                      "AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
                                                                                                      "GLOBAL_TARGET_FILTER\n" +
                                                                                                      "TARGET_GROUPS_FILTER\n" +
                                                                                                      "PLATFORM_FILTER" +
                                                                                                      "RELEASE_FILTER GROUP BY \n" +
                                                                                                      "    targets.TARGET_TYPE, \n" +
                                                                                                      "    props1.PROPERTY_VALUE, \n" +
                                                                                                      "    aru.platform_name \n" +
                                                                                                      " ORDER BY 4,1,2";

    /**
     * Same grouping as the unsubscribed distribution query, but with an inner join to
     * db_gi_subscriptions, so only subscribed targets count, once per subscription row.
     */
    public static final String SUBSCRIBED_TARGETS_DISTRIBUTION_STATISTICS_SQL =
                                                                                    "SELECT \n" +
                                                                                        "    targets.TARGET_TYPE, \n" +
                                                                                        "    nvl(props1.PROPERTY_VALUE,'NOT AVAILABLE') Release, \n" +
                                                                                        "    aru.platform_name platform, \n" +
                                                                                        "    count(1) count \n" +
                                                                                        "FROM \n" +
                                                                                        "    sysman.mgmt_targets targets, \n" +
                                                                                        "    sysman.mgmt_target_properties props3, \n" +
                                                                                        "    mgmt$aru_Platforms aru, \n" +
                                                                                        "    sysman.mgmt_target_properties props1, \n" +
                                                                                        "    db_gi_subscriptions subs,  \n" +
                                                                                        "    mgmt$target_flat_members dbmachines \n" +
                                                                                        "WHERE targets.TARGET_GUID = props1.TARGET_GUID(+) \n" +
                                                                                        "AND TARGET_TYPE_FILTER\n" +
                                                                                        "AND props3.TARGET_GUID = (select target_guid from mgmt_targets where target_name=targets.host_name and target_type='host') AND props1.PROPERTY_NAME(+) = 'orcl_gtp_target_version' \n" +
                                                                                        "AND props3.property_name = 'ARUID' AND props3.PROPERTY_VALUE = aru.platform_id \n" +
                                                                                        "AND targets.target_guid NOT IN ( SELECT d.target_guid \n" +
                                                                                        "FROM mgmt_targets t,gc_assoc_instances a,mgmt_targets d \n" +
                                                                                        "WHERE \n" +
                                                                                        "t.target_type = 'oracle_emrep' \n" +
                                                                                        "AND t.target_guid = a.source_me_guid \n" +
                                                                                        "AND a.dest_me_guid = d.target_guid \n" +
                                                                                        "AND a.assoc_type = 'internal_contains' \n" +
                                                                                        "AND d.target_type IN ( 'oracle_database', 'rac_database' ) \n" +
                                                                                    " ) \n" +
                                                                                        "AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n" +
                                                                                        "                WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n" +
                                                                                        "                AND mta.ASSOC_TYPE='cluster_instance') \n" +
                                                                                        "--filtering has instances of cluster target \n" +
                                                                                        "AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering database instance of rac database \n" +
                                                                                        "AND hextoraw(subs.target_guid) =targets.target_guid \n" +
                                                                                        "AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine'\n" +
                                                                                        "AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
                                                                                        "GLOBAL_TARGET_FILTER\n" +
                                                                                        "TARGET_GROUPS_FILTER\n" +
                                                                                        "PLATFORM_FILTER" +
                                                                                        "RELEASE_FILTER GROUP BY \n" +
                                                                                        "    targets.TARGET_TYPE, \n" +
                                                                                        "    props1.PROPERTY_VALUE, \n" +
                                                                                        "    aru.platform_name \n" +
                                                                                        " ORDER BY 4,1,2";

    /**
     * Lists unsubscribed targets, with subscribed fixed as 'N', so the column set matches
     * SUBSCRIBED_TARGETS_SQL and SUBSCRIBED_UNSUBSCRIBED_TARGETS_SQL. The outer SELECT * FROM
     * (...) TARGET_DETAILS lets a caller append WHERE, ORDER BY or PAGINATION_PLACEHOLDER_SQL, and
     * wrap the whole query in TOTAL_PLACEHOLDER_SQL. The join to avail is inner, so targets with
     * no availability row are left out. The join to props3 and aru is also inner, so a target
     * whose host has no ARUID property is left out as well. FPP_TARGETS_FILTER,
     * GLOBAL_TARGET_FILTER and TARGET_GROUPS_FILTER must each be replaced, with an empty string
     * when unused.
     */
    public static final String UNSUBSCRIBED_TARGETS_SQL = "SELECT * FROM ( \n" +
                                                          "SELECT \n" +
                                                          "    targets.TARGET_GUID ,\n" +
                                                          "    targets.TARGET_NAME , \n" +
                                                          "    targets.TARGET_TYPE , \n" +
                                                          "    targets.HOST_NAME , \n" +
                                                          "    nvl(props4.PROPERTY_VALUE,'None') AS role, \n" +
                                                          "    nvl(props1.PROPERTY_VALUE,'NOT AVAILABLE') AS release, \n" +
                                                          "    aru.platform_name, \n" +
                                                          "    NVL(to_char(avail.CURRENT_STATUS),'N/A') target_status, \n" +
                                                          "    --0 -> down| 1-> up| 2 -> Error, 3 ->Agent down, \n" +
                                                          "    --4 -> Unrechable, 5-> Blackout, 6-> Unknown, 7-> Host Unrechable \n" +
                                                          "     props2.PROPERTY_VALUE AS cluster_name, \n" +
                                                          "    'N' subscribed, \n" +
                                                          "    dbmachines.aggregate_target_name as dbmachine_name \n" +
                                                          "FROM \n" +
                                                          "    sysman.mgmt_targets targets, mgmt_target_properties props4, mgmt_target_properties props1, mgmt_target_properties props3, Mgmt$aru_Platforms aru, mgmt_target_properties props2,MGMT_CURRENT_AVAILABILITY avail \n" +
                                                          ",   mgmt$target_flat_members dbmachines \n" +
                                                          "WHERE avail.target_guid=targets.target_guid \n" +
                                                          "    AND props4.TARGET_GUID(+)= targets.TARGET_GUID \n" +
                                                          "    AND props4.PROPERTY_NAME(+) = 'DataGuardStatus' \n" +
                                                          "    AND props1.TARGET_GUID(+) = targets.TARGET_GUID \n" +
                                                          "    AND props1.PROPERTY_NAME(+) = 'orcl_gtp_target_version' \n" +
                                                          "    AND props2.TARGET_GUID(+) = targets.TARGET_GUID \n" +
                                                          "    AND  props2.PROPERTY_NAME(+) ='ClusterName' \n" +
                                                          "    AND  props3.TARGET_GUID = (select target_guid from mgmt_targets where target_name=targets.host_name and target_type='host') \n" +
                                                          "    AND  props3.property_name='ARUID' \n" +
                                                          "    AND  props3.property_value=aru.platform_id \n" +
                                                          "    AND targets.target_guid NOT IN ( SELECT d.target_guid \n" +
                                                          "FROM mgmt_targets t,gc_assoc_instances a,mgmt_targets d \n" +
                                                          "WHERE \n" +
                                                          "t.target_type = 'oracle_emrep' \n" +
                                                          "AND t.target_guid = a.source_me_guid \n" +
                                                          "AND a.dest_me_guid = d.target_guid \n" +
                                                          "AND a.assoc_type = 'internal_contains' \n" +
                                                          "AND d.target_type IN ( 'oracle_database', 'rac_database' ) \n" +
                                                          " ) \n" +
                                                          "    AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering database instance of rac database \n" +
                                                          "    AND TARGET_TYPE_FILTER\n" +
                                                          "    AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine' \n" +
                                                          "    AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
                                                          "    AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n" +
                                                          "                WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n" +
                                                          "                AND mta.ASSOC_TYPE='cluster_instance') \n" +
                                                          "    --filtering has instances of cluster target \n" +
                                                          "    AND NOT EXISTS (\n" +
                                                          "    SELECT 1 \n" +
                                                          "    FROM DB_GI_SUBSCRIPTIONS dgs \n" +
                                                          "    WHERE  dgs.TARGET_GUID = rawtohex(targets.TARGET_GUID) ) \n" +
                                                          "    AND targets.IS_CLOUD_SERVICE <> 1--filtering ssa instances \n" +
                                                          "FPP_TARGETS_FILTER\n" +
                                                          "GLOBAL_TARGET_FILTER\n" +
                                                          "TARGET_GROUPS_FILTER\n" +
                                                          "    ) TARGET_DETAILS \n";

    /**
     * Returns both subscribed and unsubscribed targets through a chain of CTEs. Each CTE adds one
     * thing: the platform name, then availability, then a Y/N subscribed flag via an outer join to
     * db_gi_subscriptions, then the dbmachine name via an outer join. A target with more than one
     * subscription row appears once per row. The avail join is inner, so a target with no
     * availability row is dropped. The filter tokens sit inside the first CTE and must be replaced
     * with text or with an empty string before execution.
     */
    public static final String SUBSCRIBED_UNSUBSCRIBED_TARGETS_SQL = "SELECT * FROM (  \n" +
            "     WITH target_details As\n" +
            "\n" +
            "(SELECT \n" +
            "    targets.TARGET_GUID  TARGET_GUID,\n" +
            "    targets.TARGET_NAME TARGET_NAME , \n" +
            "    targets.TARGET_TYPE TARGET_TYPE , \n" +
            "    targets.HOST_NAME HOST_NAME, \n" +
            "    nvl(props4.PROPERTY_VALUE,'None') AS role, \n" +
            "    nvl(props1.PROPERTY_VALUE,'NOT AVAILABLE') AS release,\n" +
            "\tprops2.PROPERTY_VALUE AS cluster_name,  \n" +
            "    props3.property_value platform_val \n" +
            "  \n" +
            "FROM \n" +
            "    mgmt_targets targets, mgmt_target_properties props4, mgmt_target_properties props1, mgmt_target_properties props3, mgmt_target_properties props2\n" +
            "WHERE  props4.TARGET_GUID(+)= targets.TARGET_GUID \n" +
            "    AND props4.PROPERTY_NAME(+) = 'DataGuardStatus' \n" +
            "    AND props1.TARGET_GUID(+) = targets.TARGET_GUID \n" +
            "    AND props1.PROPERTY_NAME(+) = 'orcl_gtp_target_version' \n" +
            "    AND props2.TARGET_GUID(+) = targets.TARGET_GUID \n" +
            "    AND  props2.PROPERTY_NAME(+) ='ClusterName' \n" +
            "    AND  props3.TARGET_GUID = (select target_guid from mgmt_targets where target_name=targets.host_name and target_type='host'  ) \n" +
            "    AND  props3.property_name='ARUID'\n" +
            "   \n" +
            "    AND targets.target_guid NOT IN ( SELECT d.target_guid \n" +
            "FROM mgmt_targets t,gc_assoc_instances a,mgmt_targets d \n" +
            "WHERE \n" +
            "t.target_type = 'oracle_emrep' \n" +
            "AND t.target_guid = a.source_me_guid \n" +
            "AND a.dest_me_guid = d.target_guid \n" +
            "AND a.assoc_type = 'internal_contains' \n" +
            "AND d.target_type IN ( 'oracle_database', 'rac_database' ) \n" +
            " ) \n" +
            "    AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering database instance of rac database \n" +
            "    AND TARGET_TYPE_FILTER\n" +
            "     AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n" +
            "                WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n" +
            "                AND mta.ASSOC_TYPE='cluster_instance') \n" +
            "    --filtering has instances of cluster target \n" +
            "    AND targets.IS_CLOUD_SERVICE <> 1--filtering ssa instances \n" +
            "     FPP_TARGETS_FILTER\n" +
            "    GLOBAL_TARGET_FILTER\n" +
            "    TARGET_GROUPS_FILTER\n" +
            "),\n" +
            "\n" +
            "target_with_platform_details as \n" +
            "(\n" +
            "select  target_details.TARGET_GUID,\n" +
            "    target_details.TARGET_NAME  , \n" +
            "    target_details.TARGET_TYPE  , \n" +
            "    target_details.HOST_NAME , \n" +
            "    target_details.role, \n" +
            "    target_details.release,\n" +
            "\ttarget_details.cluster_name,\n" +
            "\taru.platform_name platform_name from \n" +
            "   Mgmt$aru_Platforms aru,target_details\n" +
            "  where \n" +
            "  target_details.platform_val=aru.platform_id \n" +
            ")\n" +
            ",\n" +
            "target_with_availability_details as\n" +
            "(\n" +
            "select target_with_platform_details.* ,  NVL(to_char(avail.CURRENT_STATUS),'N/A') target_status  from MGMT_CURRENT_AVAILABILITY avail ,\n" +
            "target_with_platform_details \n" +
            "where \n" +
            "avail.target_guid=target_with_platform_details.target_guid \n" +
            "),\n" +
            "subsribed_target_details as\n" +
            "(\n" +
            "select target_with_availability_details.* ,\n" +
            "  decode(db_gi_subscriptions.target_guid,null,'N','Y') subscribed \n" +
            "from target_with_availability_details , db_gi_subscriptions\n" +
            "where \n" +
            "  hextoraw(db_gi_subscriptions.target_guid (+)) = target_with_availability_details.target_guid \n" +
            "),\n" +
            "\n" +
            "dbmachines as \n" +
            "(select aggregate_target_name,member_target_guid from mgmt$target_flat_members where  aggregate_target_type   = 'oracle_dbmachine' )\n" +
            "\n" +
            "select subsribed_target_details.* , dbmachines.aggregate_target_name as dbmachine_name    from  subsribed_target_details , dbmachines\n" +
            "where dbmachines.member_target_guid(+) = subsribed_target_details.target_guid \n" +
            "    ) TARGET_DETAILS \n";

    /**
     * Lists subscribed targets, with subscribed fixed as 'Y'. The inner join on
     * hextoraw(subs.target_guid) means a target with two subscription rows is listed twice. The
     * columns and filter placeholders match UNSUBSCRIBED_TARGETS_SQL, so callers can switch
     * between the two queries without changing how rows are read.
     */
    public static final String SUBSCRIBED_TARGETS_SQL = "SELECT * FROM ( \n" +
                                                            "SELECT \n" +
                                                            "    targets.TARGET_GUID ,\n" +
                                                            "    targets.TARGET_NAME , \n" +
                                                            "    targets.TARGET_TYPE , \n" +
                                                            "    targets.HOST_NAME , \n" +
                                                            "    nvl(props4.PROPERTY_VALUE,'None') AS role, \n" +
                                                            "    nvl(props1.PROPERTY_VALUE,'NOT AVAILABLE') AS release, \n" +
                                                            "    aru.platform_name, \n" +
                                                            "    NVL(to_char(avail.CURRENT_STATUS),'N/A') target_status, \n" +
                                                            "    --0 -> down| 1-> up| 2 -> Error, 3 ->Agent down, \n" +
                                                            "    --4 -> Unrechable, 5-> Blackout, 6-> Unknown, 7-> Host Unrechable \n" +
                                                            "     props2.PROPERTY_VALUE AS cluster_name, \n" +
                                                            "    'Y' subscribed, \n" +
                                                            "    dbmachines.aggregate_target_name as dbmachine_name \n" +
                                                            "FROM \n" +
                                                            "    sysman.mgmt_targets targets, mgmt_target_properties props4, mgmt_target_properties props1, mgmt_target_properties props3, Mgmt$aru_Platforms aru, mgmt_target_properties props2,MGMT_CURRENT_AVAILABILITY avail \n" +
                                                            "    , db_gi_subscriptions subs \n" +
                                                            "    , mgmt$target_flat_members dbmachines \n" +
                                                            "WHERE avail.target_guid=targets.target_guid \n" +
                                                            "    AND props4.TARGET_GUID(+)= targets.TARGET_GUID \n" +
                                                            "    AND props4.PROPERTY_NAME(+) = 'DataGuardStatus' \n" +
                                                            "    AND props1.TARGET_GUID(+) = targets.TARGET_GUID \n" +
                                                            "    AND props1.PROPERTY_NAME(+) = 'orcl_gtp_target_version' \n" +
                                                            "    AND props2.TARGET_GUID(+) = targets.TARGET_GUID \n" +
                                                            "    AND  props2.PROPERTY_NAME(+) ='ClusterName' \n" +
                                                            "    AND  props3.TARGET_GUID = (select target_guid from mgmt_targets where target_name=targets.host_name and target_type='host') \n" +
                                                            "    AND  props3.property_name='ARUID' \n" +
                                                            "    AND  props3.property_value=aru.platform_id \n" +
                                                            "    AND targets.target_guid NOT IN ( SELECT d.target_guid \n" +
                                                            "FROM mgmt_targets t,gc_assoc_instances a,mgmt_targets d \n" +
                                                            "WHERE \n" +
                                                            "t.target_type = 'oracle_emrep' \n" +
                                                            "AND t.target_guid = a.source_me_guid \n" +
                                                            "AND a.dest_me_guid = d.target_guid \n" +
                                                            "AND a.assoc_type = 'internal_contains' \n" +
                                                            "AND d.target_type IN ( 'oracle_database', 'rac_database' ) \n" +
                                                            " ) \n" +
                                                            "    AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering database instance of rac database \n" +
                                                            "    AND TARGET_TYPE_FILTER\n" +
                                                            "    AND hextoraw(subs.target_guid) =targets.target_guid \n" +
                                                            "    AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine' \n" +
                                                            "    AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
                                                            "    AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n" +
                                                            "                WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n" +
                                                            "                AND mta.ASSOC_TYPE='cluster_instance') \n" +
                                                            "    --filtering has instances of cluster target \n" +
                                                            "    AND targets.IS_CLOUD_SERVICE <> 1--filtering ssa instances \n" +
                                                            "FPP_TARGETS_FILTER\n" +
                                                            "GLOBAL_TARGET_FILTER\n" +
                                                            "TARGET_GROUPS_FILTER\n" +
                                                            "    ) TARGET_DETAILS \n";
    /**
     * One row per image that has a CURRENT, READY version. recommended_patches counts distinct
     * patch ids for that version whose is_system_patch is 0, or 1 when a rac_database, cluster or
     * has target subscribes. It is also 1 when the image has one of those types and has no
     * subscriptions. pdb_count sums non-root oracle_pdb members over each subscription, and nvl
     * turns an image with no subscriptions into 0. For example, 3 subscriptions with 2 homes
     * matching the current hashcode give subscribed_targets 3 and targets_compliant 2.
     * TARGET_TYPE_FILTER follows WHERE directly, so it takes no leading AND, while the later
     * filters need one.
     */
    public static final String PATCHRECOMMENDATIONREPORT_SQL =
                "SELECT * FROM(\n" +
                "SELECT img.ID,\n" +
                "    img.NAME,\n" +
                "    img.DESCRIPTION,\n" +
                "    img.TYPE,\n" +
                "    img.TARGET_TYPE,\n" +
                "    img.PLATFORM_ID,\n" +
                "    img.OWNER,\n" +
                "    img.STATUS,\n" +
                "    img.DATE_CREATED,\n" +
                "    img.DATE_MODIFIED,\n" +
                "    img.LAST_MODIFIED_BY,\n" +
                "    img.PLATFORM_NAME,\n" +
                "    img.PURGE_POLICY_ID,\n" +
                "    img.PURGE_POLICY_VALUE,\n" +
                "    img.COMPONENT_TYPE,\n" +
                "    img.VERSION AS release,\n" +
                "    (\n" +
                "        SELECT\n" +
                "        count(distinct patch_id)\n" +
                "        FROM MOS_PA_FINAL_IMAGE_RECOM mpfir\n" +
                "        WHERE mpfir.IMAGE_VERSION_ID = ver.ID\n" +
                "\t     AND mpfir.is_system_patch in(\n" +
                "      \tselect 1 from db_gi_subscriptions subs, mgmt_targets tgts\n" +
                "     \twhere hextoraw(subs.target_guid)=tgts.target_guid\n" +
                "      \tand tgts.target_type in ('rac_database', 'cluster', 'has')\n" +
                "       \tand subs.image_id=ver.image_id\n" +
                "       \tand rownum < 2\n" +
                "       \tunion all\n" +
                "       \tselect 0 from dual --0 for additional patches and SIDB patches\n" +
                "\t    \tunion all\n"+
                "           select 1 from db_gi_definitions d \n"+
                "           where d.id=ver.image_id\n"+
                "           and  d.target_type in ('rac_database', 'cluster', 'has')\n"+
                "           and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n"+
                "           --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n"+
                "       \t)\n" +
                "        \n" +
                "    ) AS recommended_patches,\n" +
                "-- Recommended patch count ONLY FOR CURRENT version.\n" +
                "    (\n" +
                "        SELECT count(1) FROM DB_GI_SUBSCRIPTIONS innersub, MGMT_TARGETS innertgts, mgmt$target_flat_members dbmachines\n" +
                "        WHERE  innersub.IMAGE_ID = img.ID\n" +
                "        AND   hextoraw(innersub.target_guid)=innertgts.target_guid\n" +
                "         AND  innertgts.target_type in ('rac_database', 'cluster', 'has','oracle_database') \n" +
                "         AND  innertgts.IS_CLOUD_SERVICE <>1 \n" +
                "        AND  dbmachines.aggregate_target_type(+) = 'oracle_dbmachine' \n" +
                "        AND  dbmachines.member_target_guid(+) = innertgts.target_guid \n" +
                "GLOBAL_TARGET_FILTER \n" +
                "TARGET_GROUPS_FILTER \n" +
                "    ) subscribed_targets,\n" +
                "--Targets subscribed against that image. Target may be on diff version,\n" +
                "--still it counted.\n" +
                "    nvl((   SELECT sum(pdb_count) from(\n" +
                "            SELECT (\n" +
                "                SELECT count(1) FROM GC_ASSOC_INSTANCES mai\n" +
                "                WHERE mai.ASSOC_TYPE ='app_composite_contains'\n" +
                "                AND mai.SOURCE_ME_GUID = hextoraw(innermt.TARGET_GUID)\n" +
                "                AND exists(\n" +
                "                    SELECT 1 FROM MGMT$TARGET_PROPERTIES   mt\n" +
                "                    WHERE  mt.TARGET_GUID = mai.DEST_ME_GUID\n" +
                "                    AND mt.TARGET_TYPE = 'oracle_pdb' AND mt.property_name = 'IS_ROOT' AND  upper(mt.property_value) = 'NO' )\n" +
                "            )  AS PDB_Count\n" +
                "        FROM DB_GI_SUBSCRIPTIONS innermt\n" +
                "        WHERE  innermt.IMAGE_ID = img.ID\n" +
                "PDB_TARGET_GROUP_FILTER\n" +
                "        )\n" +
                "    ),0) AS pdb_count,\n" +
                "--NUMBER OF PDBs against an Image, which includes CURRENT AND NON-CURRENT\n" +
                "--image version subscribed targets\n" +
                "  (\n" +
                "        CASE\n" +
                "        WHEN NVL(\n" +
                "                (SELECT VERINNER.NAME -- checking if at least one version which doesnt have any patch recommendation\n" +
                "                FROM DB_GI_VERSIONS verinner\n" +
                "                WHERE verinner.IMAGE_ID=img.ID\n" +
                "                AND verinner.status<>'CURRENT'  AND verinner.PROVISIONING_STATUS = 'READY' \n" +
                "                AND NOT EXISTS(\n" +
                "                    SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM rec\n" +
                "                    WHERE rec.IMAGE_VERSION_ID = verinner.ID\n" +
                "        \t\tAND rec.is_system_patch in(\n"+
                "           \tselect 1 from db_gi_subscriptions subs, mgmt_targets tgts\n"+
                "           \twhere hextoraw(subs.target_guid)=tgts.target_guid\n"+
                "           \tand tgts.target_type in ('rac_database', 'cluster', 'has')\n"+
                "           \tand subs.image_id=verinner.image_id\n"+
                "           \tand rownum < 2\n"+
                "          \t \tunion all\n"+
                "           \tselect 0 from dual --0 for additional patches and SIDB patches\n"+
                "\t\t\tunion all\n"+
                "           \tselect 1 from db_gi_definitions d \n"+
                "           \twhere d.id=ver.image_id\n"+
                "           \tand  d.target_type in ('rac_database', 'cluster', 'has')\n" +
                "           \tand not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n"+
                "           \t--In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n"+
                "           \t)\n"+
                "                    ) AND ROWNUM < 2)\n" +
                "            ,'NODATA') = 'NODATA'\n" +
                "        THEN\n" +
                "            NVL(\n" +
                "                (SELECT 'N'\n" +
                "                FROM DB_GI_VERSIONS verinner\n" +
                "                WHERE verinner.image_id=img.id\n" +
                "                    AND verinner.status<>'CURRENT'\n" +
                "                    AND ROWNUM < 2 -- At least one non current entry should be there\n" +
                "                )\n" +
                "            ,'NO-NONCURRENTVERSION')\n" +
                "        ELSE\n" +
                "            (SELECT VERINNER.NAME--'Y'\n" +
                "                FROM DB_GI_VERSIONS verinner WHERE verinner.IMAGE_ID=img.ID\n" +
                "                AND verinner.status<>'CURRENT'   \n" +
                "                AND verinner.PROVISIONING_STATUS = 'READY' \n" +
                "                AND NOT EXISTS(\n" +
                "                    SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM rec\n" +
                "                    WHERE rec.IMAGE_VERSION_ID = verinner.ID\n" +
                "                   AND rec.is_system_patch in(\n"+
                "                   select 1 from db_gi_subscriptions subs, mgmt_targets tgts\n"+
                "                   where hextoraw(subs.target_guid)=tgts.target_guid\n"+
                "                   and tgts.target_type in ('rac_database', 'cluster', 'has')\n"+
                "                   and subs.image_id=verinner.image_id\n"+
                "                   and rownum < 2\n"+
                "                   union all\n"+
                "                   select 0 from dual --0 for additional patches and SIDB patches\n"+
                "\t\t\tunion all\n"+
                "           \tselect 1 from db_gi_definitions d \n"+
                "           \twhere d.id=ver.image_id\n"+
                "           \tand  d.target_type in ('rac_database', 'cluster', 'has')\n"+
                "           \tand not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n"+
                "           \t--In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n"+
                "                   )\n"+
                "                    )AND ROWNUM < 2)\n" +
                "        END\n" +
                "    )\n" +
                "    AS noncurrent_uptodate,\n" +
                "--Non-Compliant targets = subscribed targets - targets_Compliant, this can be extracted by UI directly.\n" +
                "( \n" +
                "    select count(1) \n" +
                "    from  DB_GI_OH_TARGET_DETAILS a, DB_GI_VERSIONS b, GC_ASSOC_INSTANCES c, DB_GI_SUBSCRIPTIONS subs \n" +
                "    where subs.IMAGE_ID = img.ID \n" +
                "    AND   c.SOURCE_ME_GUID = hextoraw(subs.target_guid) \n" +
                "    AND   c.assoc_type='installed_at' \n" +
                "    and   hextoraw(a.target_guid)=c.dest_me_guid \n" +
                "    AND   b.image_id= subs.image_id \n" +
                "    and   b.hashcode=a.config_id \n" +
                "    AND   b.PROVISIONING_STATUS='READY' \n" +
                "    AND   b.id=ver.ID \n" +
                ") AS targets_compliant, \n" +
                "  ver.name current_version,  \n" +
                " nvl((select is_marked_for_deleted from db_gi_fpp_series series where  series.series_guid = hextoraw(img.id)),0)  AS is_marked_for_deleted \n" +
                "--ONLY CURRENT status image version, IN CASE OF subscribed targets,\n" +
                "--version id IS NULL so its counted AS compliant, Assuming it is on current version.\n" +
                "--Version ID comes when any patch applied on that  target\n" +
                "--Non-Compliant targets = subscribed targets - targets_Compliant, this can be extracted by UI directly.\n" +
                "FROM DB_GI_DEFINITIONS img, DB_GI_VERSIONS ver\n" +
                "WHERE TARGET_TYPE_FILTER\n" +
                "AND ver.IMAGE_ID = img.ID\n" +
                "AND ver.STATUS ='CURRENT'\n" +
                "AND ver.PROVISIONING_STATUS = 'READY' -- We ARE ONLY picking READY status images only \n" +
                "IMAGENAME_MATCHES_FILTER\n" +
                "VERSION_MATCHES_FILTER\n" +
                "PLATFORM_FILTER\n" +
                "IMAGEDESCRIPTION_MATCHES_FILTER\n" +
                ") PATCHRECOMMENDATIONSREPORT_DETAILS\n";

    /**
     * One row per subscription row and per READY version of its image, unless
     * VERSION_STATUS_FILTER narrows the versions. patch_compliance is the first READY version
     * whose hashcode matches a config_id of an installed_at home, and 'Drifted' otherwise. For a
     * drifted target, the text up to the first dot of the release is compared with the same part
     * of the image version. For example, '19.3' against '21.1' gives '19.' and '21.', so the row
     * becomes 'Upgrade' and 'Upgrade Required'. Each non-drifted row maps to 'Current Version'.
     * recommended_Patches stops at ROWNUM < 2, so it is only 0 or 1. status comes from the latest
     * maintenance window.
     */
    public static final String TARGETSPATCHCOMPLIANCEREPORT_SQL = "SELECT * FROM( \n" +
        "SELECT  TARGET_GUID, TARGET_NAME, TARGET_TYPE,HOST_NAME,RELEASE, PLATFORM_NAME,SUBSCRIBED_IMAGE,recommended_Patches, \n" +
        "   DECODE(patch_compliance,'Drifted',( CASE WHEN SUBSTR(RELEASE,1,INSTR(RELEASE,'.')) <> substr(VERSION,1,instr(VERSION,'.')) \n" +
        "   THEN 'Upgrade' ELSE 'Drifted' END), patch_compliance) as patch_compliance,\n" +
        "        DECODE(patch_compliance,current_versionname,'Y','N') AS CURRENT_YN,IMAGE_DESCRIPTION,IS_CDB,CLUSTER_NAME,role,image_id,NONCURRENT_UPTODATE,TARGET_STATUS,current_versionname,additional_patches_not_exists_in_current_version," +
        "   dbmachine_name ,\n" +
        " DECODE(patch_compliance,'Drifted',( CASE WHEN SUBSTR(RELEASE,1,INSTR(RELEASE,'.')) <> substr(VERSION,1,instr(VERSION,'.')) \n" +
        "   THEN 'Upgrade Required' ELSE  CASE WHEN additional_patches_not_exists_in_current_version <> 0 \n" +
        "   THEN 'Drifted with additional patches' ELSE 'Drifted' END END), 'Current Version') as targetPatchComplianceStatus ,status\n" +
        "FROM( \n" +
        "SELECT \n" +
        "    targets.TARGET_GUID , \n" +
        "    targets.TARGET_NAME , \n" +
        "    targets.TARGET_TYPE , \n" +
        "    targets.host_name, \n" +
        "    img.version, \n" +
        "    props1.PROPERTY_VALUE AS release, \n" +
        "    img.platform_name as platform_name, \n" +
        "    img.NAME AS subscribed_image, \n" +
        "    ( \n" +
        "        SELECT \n" +
        "                count(1) \n" +
        "            FROM \n" +
        "                MOS_PA_FINAL_IMAGE_RECOM mpfir \n" +
        "            WHERE mpfir.IMAGE_VERSION_ID = ver.ID \n" +
        "        \t AND mpfir.is_system_patch in( \n" +
        "           \t select 1 from db_gi_subscriptions subs, mgmt_targets tgts \n" +
        "          \t  \t where hextoraw(subs.target_guid)=tgts.target_guid \n" +
        "           \t and tgts.target_type in ('rac_database', 'cluster', 'has') \n" +
        "           \t and subs.image_id=ver.image_id \n" +
        "           \t and rownum < 2 \n" +
        "           \t union all \n" +
        "           \t select 0 from dual --0 for additional patches and SIDB patches \n"+
        "                   union all\n"+
        "                   select 1 from db_gi_definitions d \n"+
        "                   where d.id=ver.image_id\n"+
        "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n"+
        "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n"+
        "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n"+
        "           \t ) \n" +
        "            AND ROWNUM < 2 \n" +
        "    ) AS recommended_Patches, \n" +
        "    ( \n" +
        "        CASE \n" +
        "        WHEN NVL( \n" +
        "                (SELECT VERINNER.NAME \n" +
        "                FROM DB_GI_VERSIONS verinner \n" +
        "                WHERE verinner.IMAGE_ID=img.ID \n" +
        "                AND verinner.status<>'CURRENT' \n" +
        "                AND verinner.PROVISIONING_STATUS='READY' \n" +
        "                AND NOT EXISTS( \n" +
        "                    SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM rec \n" +
        "                    WHERE rec.IMAGE_VERSION_ID = verinner.ID \n" +
        "            \t AND rec.is_system_patch in( \n" +
        "                    select 1 from db_gi_subscriptions subs, mgmt_targets tgts \n" +
        "                    where hextoraw(subs.target_guid)=tgts.target_guid \n" +
        "                    and tgts.target_type in ('rac_database', 'cluster', 'has') \n" +
        "                    and subs.image_id=verinner.image_id \n" +
        "                    and rownum < 2 \n" +
        "                    union all \n" +
        "                    select 0 from dual --0 for additional patches and SIDB patches \n"+
        "                   union all\n"+
        "                   select 1 from db_gi_definitions d \n"+
        "                   where d.id=ver.image_id\n"+
        "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n"+
        "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n"+
        "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n"+
        "                    ) \n" +
        "                     ) AND ROWNUM < 2) \n" +
        "            ,'NODATA') = 'NODATA' \n" +
        "        THEN \n" +
        "            NVL( \n" +
        "                (SELECT 'N' \n" +
        "                FROM DB_GI_VERSIONS verinner \n" +
        "                WHERE verinner.image_id=img.id \n" +
        "                    AND verinner.status<>'CURRENT' \n" +
        "                AND verinner.PROVISIONING_STATUS='READY' \n" +
        "                    AND ROWNUM < 2 -- At least one non current entry should be there \n" +
        "                ) \n" +
        "           ,'NO-NONCURRENTVERSION') \n" +
        "        ELSE \n" +
        "            (SELECT VERINNER.NAME--'Y' \n" +
        "                FROM DB_GI_VERSIONS verinner WHERE verinner.IMAGE_ID=img.ID \n" +
        "                AND verinner.status<>'CURRENT' \n" +
        "                AND verinner.PROVISIONING_STATUS='READY' \n" +
        "                AND NOT EXISTS( \n" +
        "                    SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM rec \n" +
        "                    WHERE rec.IMAGE_VERSION_ID = verinner.ID \n" +
        "                    AND rec.is_system_patch in( \n" +
        "                    select 1 from db_gi_subscriptions subs, mgmt_targets tgts \n" +
        "                    where hextoraw(subs.target_guid)=tgts.target_guid \n" +
        "                    and tgts.target_type in ('rac_database', 'cluster', 'has') \n" +
        "                    and subs.image_id=verinner.image_id \n" +
        "                    and rownum < 2 \n" +
        "                    union all \n" +
        "                    select 0 from dual --0 for additional patches and SIDB patches \n" +
        "                   union all\n"+
        "                   select 1 from db_gi_definitions d \n"+
        "                   where d.id=ver.image_id\n"+
        "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n"+
        "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n"+
        "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n"+
        "                    ) \n" +
        "                    )AND ROWNUM < 2) \n" +
        "        END \n" +
        "    ) \n" +
        "    AS noncurrent_uptodate, \n" +
        "    img.DESCRIPTION image_description, \n" +
        "    NVL(props2.PROPERTY_VALUE,'NO') AS is_cdb, \n" +
        "    props3.PROPERTY_VALUE AS cluster_name, \n" +
        "    img.id image_id, \n" +
        "    props4.PROPERTY_VALUE AS role, \n" +
        "    NVL(to_char(avail.CURRENT_STATUS),'N/A') target_status, \n" +
        "--0 -> down| 1-> up| 2 -> Error| 3 ->Agent down, \n" +
        "--4 -> Unrechable| 5-> Blackout| 6-> Unknown| 7-> Host Unrechable  \n" +
        "( \n" +
        "    nvl( \n" +
        "    (select b.name \n" +
        "    from  DB_GI_OH_TARGET_DETAILS a, DB_GI_VERSIONS b, GC_ASSOC_INSTANCES c \n" +
        "    where c.SOURCE_ME_GUID = hextoraw(subs.target_guid) \n" +
        "    AND   c.assoc_type='installed_at' \n" +
        "    and   hextoraw(a.target_guid)=c.dest_me_guid \n" +
        "    AND   b.image_id= subs.image_id \n" +
        "    and   b.hashcode=a.config_id \n" +
        "    AND   b.PROVISIONING_STATUS='READY' \n" +
        "    and rownum<2 --If more than 1 record matches, picks the first one \n" +
        "    ),'Drifted') \n" +
        ") patch_compliance, \n" +
        "(  CASE WHEN SUBSTR(props1.PROPERTY_VALUE,1,INSTR(props1.PROPERTY_VALUE,'.')) = substr(img.version,1,instr(img.version,'.')) THEN \n" +
        "            (select count(distinct bugs.patch_id) from( \n" +
        "                SELECT distinct bugs.bug_number \n" +
        "                FROM MGMT$OH_PATCH_FIXED_BUG bugs, GC_ASSOC_INSTANCES assoc \n" +
        "                where assoc.SOURCE_ME_GUID = hextoraw(subs.target_guid) \n" +
        "                AND  assoc.assoc_type='installed_at' \n" +
        "                AND bugs.TARGET_GUID = assoc.dest_me_guid \n" +
        "                minus \n" +
        "                select distinct bug_number \n" +
        "                from db_gi_patch_info patch \n" +
        "                WHERE VERSION_ID=ver.id \n" +
        "                ) delta, MGMT$OH_PATCH_FIXED_BUG bugs, GC_ASSOC_INSTANCES assoc \n" +
        "        where delta.bug_number=bugs.bug_number \n" +
        "        and bugs.target_guid=assoc.dest_me_guid \n" +
        "        and assoc.assoc_type='installed_at' \n" +
        "        and assoc.SOURCE_ME_GUID = hextoraw(subs.target_guid)) \n" +
        "\t  ELSE \n" +
        "\t\t0 \n" +
        "\t  END \n" +
        ") additional_patches_not_exists_in_current_version, \n" +
        "ver.name current_versionname, \n" +
        "   dbmachines.aggregate_target_name as dbmachine_name,\n\n" +
        "(select mwtt.status from DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt \n" +
        "where  mwtt.target_guid(+)=subs.TARGET_GUID  and  mwdd.id = mwtt.MAINT_WINDOW_ID  \n" +
        "and start_schedule  = (SELECT MAX(start_schedule)  FROM DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt  WHERE mwtt.TARGET_GUID = subs.TARGET_GUID\n" +
        " AND mwdd.id = mwtt.MAINT_WINDOW_ID)\n" +
        "IMAGE_ID_FILTER\n" +
        "\n" +
        ")  status\n" +
        "FROM DB_GI_SUBSCRIPTIONS subs, DB_GI_DEFINITIONS img, MGMT_TARGETS targets, DB_GI_VERSIONS ver, \n" +
        "    SYSMAN.mgmt_target_properties props1, SYSMAN.mgmt_target_properties props2, SYSMAN.mgmt_target_properties props3, SYSMAN.mgmt_target_properties props4, \n" +
        "    MGMT_CURRENT_AVAILABILITY avail, \n" +
        "    mgmt$target_flat_members dbmachines\n" +
        "WHERE subs.IMAGE_ID = img.ID \n" +
        "AND   targets.TARGET_GUID = hextoraw(subs.TARGET_GUID) \n" +
        "AND TARGET_TYPE_FILTER\n" +
        "IMAGENAME_MATCHES_FILTER\n" +
        "AND   ver.IMAGE_ID=img.ID \n" +
        "AND   ver.PROVISIONING_STATUS='READY' \n" +
        "AND   props1.TARGET_GUID(+) = HEXTORAW(subs.TARGET_GUID) \n" +
        "AND   props1.PROPERTY_NAME(+) ='orcl_gtp_target_version' \n" +
        "AND   props2.TARGET_GUID(+) = HEXTORAW(subs.TARGET_GUID) \n" +
        "AND   props2.PROPERTY_NAME(+) ='CDB' \n" +
        "AND   props3.TARGET_GUID(+) = HEXTORAW(subs.TARGET_GUID) \n" +
        "AND   props3.PROPERTY_NAME (+) ='ClusterName' \n" +
        "AND   props4.TARGET_GUID(+) = HEXTORAW(subs.TARGET_GUID) \n" +
        "AND   props4.PROPERTY_NAME (+) ='DataGuardStatus' \n" +
        "AND   avail.target_guid=targets.target_guid \n" +
        "AND   targets.IS_CLOUD_SERVICE <>1--filtering ssa instances \n" +
        "    AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine' \n" +
        "    AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
        "IMAGEID_FILTER\n" +
        "VERSIONID_CONDITION_FILTER\n" +
        "VERSION_MATCHES_FILTER\n" +
        "VERSION_STATUS_FILTER\n" +
        "--This will be applicabe if the search is happening for an image, else remove this condition from query. \n" +
        "--It will list all the targets \n" +
        "GLOBAL_TARGET_FILTER\n" +
        "TARGET_GROUPS_FILTER\n" +
        ")) TARGET_DETAILS \n";

    /**
     * Aggregate form of the compliance report. It wraps the same per-target projection in an outer
     * select and returns one row per targetPatchComplianceStatus with its count. It differs from
     * TARGETSPATCHCOMPLIANCEREPORT_SQL in three ways: it adds is_group=0 to the subscription
     * lookups and to the main WHERE, it has a fifth status 'On other versions' for a non-drifted
     * target whose matched version name differs from the current version name, and it omits
     * dbmachine_name. The outer select has no GROUP BY, so the caller is expected to append one on
     * targetPatchComplianceStatus before running it. It takes the same placeholders as the
     * detailed report, and each must be replaced with text or with an empty string.
     */
    public static final String TARGETSPATCHCOMPLIANCESTATUSREPORT_SQL = "select  targetPatchComplianceStatus , count(targetPatchComplianceStatus)  compliance_count      FROM( \n" +
        "SELECT  TARGET_GUID, TARGET_NAME, TARGET_TYPE,HOST_NAME,RELEASE, PLATFORM_NAME,SUBSCRIBED_IMAGE,recommended_Patches, \n" +
        "   DECODE(patch_compliance,'Drifted',( CASE WHEN SUBSTR(RELEASE,1,INSTR(RELEASE,'.')) <> substr(VERSION,1,instr(VERSION,'.')) \n" +
        "   THEN 'Upgrade' ELSE 'Drifted' END), patch_compliance) as patch_compliance,\n" +
        "        DECODE(patch_compliance,current_versionname,'Y','N') AS CURRENT_YN,IMAGE_DESCRIPTION,IS_CDB,CLUSTER_NAME,role,image_id,NONCURRENT_UPTODATE,TARGET_STATUS,current_versionname,additional_patches_not_exists_in_current_version " +
        ",   DECODE(patch_compliance,'Drifted',( CASE WHEN SUBSTR(RELEASE,1,INSTR(RELEASE,'.')) <> substr(VERSION,1,instr(VERSION,'.'))      \n" +
        "        THEN 'Upgrade Required' ELSE  CASE WHEN additional_patches_not_exists_in_current_version <> 0  THEN 'Drifted with additional patches'\n" +
        "        ELSE 'Drifted' END  END ),  CASE WHEN (patch_compliance=current_versionname)    \n" +
        "        THEN 'Current Version'  else 'On other versions' END ) as targetPatchComplianceStatus ,status\n"+
        "FROM( \n" +
        "SELECT \n" +
        "    targets.TARGET_GUID , \n" +
        "    targets.TARGET_NAME , \n" +
        "    targets.TARGET_TYPE , \n" +
        "    targets.host_name, \n" +
        "    img.version, \n" +
        "    props1.PROPERTY_VALUE AS release, \n" +
        "    img.platform_name as platform_name, \n" +
        "    img.NAME AS subscribed_image, \n" +
        "    ( \n" +
        "        SELECT \n" +
        "                count(1) \n" +
        "            FROM \n" +
        "                MOS_PA_FINAL_IMAGE_RECOM mpfir \n" +
        "            WHERE mpfir.IMAGE_VERSION_ID = ver.ID \n" +
        "            AND mpfir.is_system_patch in( \n" +
        "                    select 1 from db_gi_subscriptions subs, mgmt_targets tgts \n" +
        "                    where hextoraw(subs.target_guid)=tgts.target_guid   and is_group=0  \n" +
        "                    and tgts.target_type in ('rac_database', 'cluster', 'has') \n" +
        "                    and subs.image_id=ver.image_id \n" +
        "                    and rownum < 2 \n" +
        "                    union all \n" +
        "                    select 0 from dual --0 for additional patches and SIDB patches \n"+
        "                   union all\n"+
        "                   select 1 from db_gi_definitions d \n"+
        "                   where d.id=ver.image_id\n"+
        "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n"+
        "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n"+
        "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n"+
        "                    ) \n" +
        "            AND ROWNUM < 2 \n" +
        "    ) AS recommended_Patches, \n" +
        "    ( \n" +
        "        CASE \n" +
        "        WHEN NVL( \n" +
        "                (SELECT VERINNER.NAME \n" +
        "                FROM DB_GI_VERSIONS verinner \n" +
        "                WHERE verinner.IMAGE_ID=img.ID \n" +
        "                AND verinner.status<>'CURRENT' \n" +
        "                AND verinner.PROVISIONING_STATUS='READY' \n" +
        "                AND NOT EXISTS( \n" +
        "                    SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM rec \n" +
        "                    WHERE rec.IMAGE_VERSION_ID = verinner.ID \n" +
        "            \t AND rec.is_system_patch in( \n" +
        "                    select 1 from db_gi_subscriptions subs, mgmt_targets tgts \n" +
        "                    where hextoraw(subs.target_guid)=tgts.target_guid   and is_group=0   \n" +
        "                    and tgts.target_type in ('rac_database', 'cluster', 'has') \n" +
        "                    and subs.image_id=verinner.image_id \n" +
        "                    and rownum < 2 \n" +
        "                    union all \n" +
        "                    select 0 from dual --0 for additional patches and SIDB patches \n"+
        "                   union all\n"+
        "                   select 1 from db_gi_definitions d \n"+
        "                   where d.id=ver.image_id\n"+
        "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n"+
        "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n"+
        "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n"+
        "                    ) \n" +
        "                     ) AND ROWNUM < 2) \n" +
        "            ,'NODATA') = 'NODATA' \n" +
        "        THEN \n" +
        "            NVL( \n" +
        "                (SELECT 'N' \n" +
        "                FROM DB_GI_VERSIONS verinner \n" +
        "                WHERE verinner.image_id=img.id \n" +
        "                    AND verinner.status<>'CURRENT' \n" +
        "                AND verinner.PROVISIONING_STATUS='READY' \n" +
        "                    AND ROWNUM < 2 -- At least one non current entry should be there \n" +
        "                ) \n" +
        "           ,'NO-NONCURRENTVERSION') \n" +
        "        ELSE \n" +
        "            (SELECT VERINNER.NAME--'Y' \n" +
        "                FROM DB_GI_VERSIONS verinner WHERE verinner.IMAGE_ID=img.ID \n" +
        "                AND verinner.status<>'CURRENT' \n" +
        "                AND verinner.PROVISIONING_STATUS='READY' \n" +
        "                AND NOT EXISTS( \n" +
        "                    SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM rec \n" +
        "                    WHERE rec.IMAGE_VERSION_ID = verinner.ID \n" +
        "                    AND rec.is_system_patch in( \n" +
        "                    select 1 from db_gi_subscriptions subs, mgmt_targets tgts \n" +
        "                    where hextoraw(subs.target_guid)=tgts.target_guid and is_group=0  \n" +
        "                    and tgts.target_type in ('rac_database', 'cluster', 'has') \n" +
        "                    and subs.image_id=verinner.image_id \n" +
        "                    and rownum < 2 \n" +
        "                    union all \n" +
        "                    select 0 from dual --0 for additional patches and SIDB patches \n"+
        "                   union all\n"+
        "                   select 1 from db_gi_definitions d \n"+
        "                   where d.id=ver.image_id\n"+
        "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n"+
        "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n"+
        "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n"+
        "                    ) \n" +
        "                    )AND ROWNUM < 2) \n" +
        "        END \n" +
        "    ) \n" +
        "    AS noncurrent_uptodate, \n" +
        "    img.DESCRIPTION image_description, \n" +
        "    NVL(props2.PROPERTY_VALUE,'NO') AS is_cdb, \n" +
        "    props3.PROPERTY_VALUE AS cluster_name, \n" +
        "    img.id image_id, \n" +
        "    props4.PROPERTY_VALUE AS role, \n" +
        "    NVL(to_char(avail.CURRENT_STATUS),'N/A') target_status, \n" +
        "--0 -> down| 1-> up| 2 -> Error| 3 ->Agent down, \n" +
        "--4 -> Unrechable| 5-> Blackout| 6-> Unknown| 7-> Host Unrechable  \n" +
        "( \n" +
        "    nvl( \n" +
        "    (select b.name \n" +
        "    from  DB_GI_OH_TARGET_DETAILS a, DB_GI_VERSIONS b, GC_ASSOC_INSTANCES c \n" +
        "    where c.SOURCE_ME_GUID = hextoraw(subs.target_guid) \n" +
        "    AND   c.assoc_type='installed_at' \n" +
        "    and   (a.target_guid)=c.dest_me_guid \n" +
        "    AND   b.image_id= subs.image_id \n" +
        "    and   b.hashcode=a.config_id \n" +
        "    AND   b.PROVISIONING_STATUS='READY' \n" +
        "    and rownum<2 --If more than 1 record matches, picks the first one \n" +
        "    ),'Drifted') \n" +
        ") patch_compliance, \n" +
        "(  CASE WHEN SUBSTR(props1.PROPERTY_VALUE,1,INSTR(props1.PROPERTY_VALUE,'.')) = substr(img.version,1,instr(img.version,'.')) THEN \n" +
        "            (select count(distinct bugs.patch_id) from( \n" +
        "                SELECT distinct bugs.bug_number \n" +
        "                FROM MGMT$OH_PATCH_FIXED_BUG bugs, GC_ASSOC_INSTANCES assoc \n" +
        "                where assoc.SOURCE_ME_GUID = hextoraw(subs.target_guid) \n" +
        "                AND  assoc.assoc_type='installed_at' \n" +
        "                AND bugs.TARGET_GUID = assoc.dest_me_guid \n" +
        "                minus \n" +
        "                select distinct bug_number \n" +
        "                from db_gi_patch_info patch \n" +
        "                WHERE VERSION_ID=ver.id \n" +
        "                ) delta, MGMT$OH_PATCH_FIXED_BUG bugs, GC_ASSOC_INSTANCES assoc \n" +
        "        where delta.bug_number=bugs.bug_number \n" +
        "        and bugs.target_guid=assoc.dest_me_guid \n" +
        "        and assoc.assoc_type='installed_at' \n" +
        "        and assoc.SOURCE_ME_GUID = hextoraw(subs.target_guid)) \n" +
        "     ELSE \n" +
        "           0 \n" +
        "     END \n" +
        ") additional_patches_not_exists_in_current_version, \n" +
        "ver.name current_versionname ,\n"+
        "(\n"+
        "select mwtt.status from DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt \n"+
        "where  mwtt.target_guid(+)=subs.TARGET_GUID  and  mwdd.id = mwtt.MAINT_WINDOW_ID  \n"+
        "and start_schedule  = (SELECT MAX(start_schedule)  FROM DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt  WHERE mwtt.TARGET_GUID = subs.TARGET_GUID\n"+
        " AND mwdd.id = mwtt.MAINT_WINDOW_ID)\n"+
        "IMAGE_ID_FILTER\n" +
        "\n" +
        ")  status\n" +
        "FROM DB_GI_SUBSCRIPTIONS subs, DB_GI_DEFINITIONS img, MGMT_TARGETS targets, DB_GI_VERSIONS ver, \n" +
        "    SYSMAN.mgmt_target_properties props1, SYSMAN.mgmt_target_properties props2, SYSMAN.mgmt_target_properties props3, SYSMAN.mgmt_target_properties props4, \n" +
        "    MGMT_CURRENT_AVAILABILITY avail, \n" +
        "    mgmt$target_flat_members dbmachines\n" +
        "WHERE subs.IMAGE_ID = img.ID \n" +
        "AND   targets.TARGET_GUID = hextoraw(subs.TARGET_GUID) \n" +
        "AND TARGET_TYPE_FILTER\n"+
        "IMAGENAME_MATCHES_FILTER\n" +
        "AND   ver.IMAGE_ID=img.ID \n" +
        "AND   ver.PROVISIONING_STATUS='READY' \n" +
        "AND   props1.TARGET_GUID(+) = HEXTORAW(subs.TARGET_GUID) \n" +
        "AND   props1.PROPERTY_NAME(+) ='orcl_gtp_target_version' \n" +
        "AND   props2.TARGET_GUID(+) = HEXTORAW(subs.TARGET_GUID) \n" +
        "AND   props2.PROPERTY_NAME(+) ='CDB' \n" +
        "AND   props3.TARGET_GUID(+) = HEXTORAW(subs.TARGET_GUID) \n" +
        "AND   props3.PROPERTY_NAME (+) ='ClusterName' \n" +
        "AND   props4.TARGET_GUID(+) = HEXTORAW(subs.TARGET_GUID) \n" +
        "AND   props4.PROPERTY_NAME (+) ='DataGuardStatus' \n" +
        "AND   avail.target_guid=targets.target_guid   and is_group=0  \n" +
        "AND   targets.IS_CLOUD_SERVICE <>1--filtering ssa instances \n" +
        "    AND   dbmachines.aggregate_target_type(+) = 'oracle_dbmachine' \n" +
        "    AND   dbmachines.member_target_guid(+) = targets.target_guid \n" +
        "IMAGEID_FILTER\n" +
        "VERSIONID_CONDITION_FILTER\n" +
        "VERSION_MATCHES_FILTER\n" +
        "VERSION_STATUS_FILTER\n" +
        "--This will be applicabe if the search is happening for an image, else remove this condition from query. \n" +
        "--It will list all the targets \n" +
        "GLOBAL_TARGET_FILTER\n" +
        "TARGET_GROUPS_FILTER\n" +
        "))TARGET_DETAILS \n";
    }
