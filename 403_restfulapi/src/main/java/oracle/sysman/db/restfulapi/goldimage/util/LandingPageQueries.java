/*
 * Holds the Oracle SQL text for counts, distributions by release and platform, lists and reports
 * about database targets, their subscriptions to images in DB_GI_SUBSCRIPTIONS, and the patch
 * recommendations and compliance of image versions. The templates hold upper-case tokens such as
 * TARGET_TYPE_FILTER, GLOBAL_TARGET_FILTER or PLATFORM_FILTER, which are not valid SQL, so each
 * one has to be replaced with text before a statement can run. The smaller fragments fit those
 * slots: the target type filters use a target_type column, and GLOBAL_TARGET_FILTER_SQL uses the
 * alias targets that the large queries define. The list and report queries end in a closing
 * parenthesis and an alias, so TOTAL_PLACEHOLDER_SQL can wrap them and PAGINATION_PLACEHOLDER_SQL
 * can follow them.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

import java.util.Arrays;
import java.util.List;

/**
 * Every member is public static final, and the class has no methods or instance fields. Each
 * String member is built with + from literals and other String constants, which makes it a
 * compile-time constant: the compiler folds it into one literal and copies that literal into any
 * class that references it, so after a value here is edited those classes need recompiling as
 * well. The lines that carry an inline -- comment end in \n; without that newline the comment
 * would swallow the rest of the statement.
 */
public class LandingPageQueries {
    
    /**
     * Prefix for a target type condition whose list is supplied from elsewhere. It ends right
     * after the keyword in, so the appended text must bring the parenthesised list itself, for
     * example '( ?, ? )' for two bind values. The leading space keeps it apart from whatever it is
     * joined to. The column is unqualified, so it binds to whichever table in the host query has a
     * target_type column.
     */
    public static final String CUSTOM_TARGET_TYPE_FILTER = " target_type in ";
    
    /**
     * Ready-made target type condition with exactly four bind markers, one for each of the four
     * entries in DEFAULT_TARGET_TYPE_LIST, with the values bound in list order. Adding or removing
     * a type means changing both members together; otherwise the marker count and the number of
     * bound values differ and the JDBC call fails with an SQLException. Unlike
     * CUSTOM_TARGET_TYPE_FILTER it has no leading space, so the token it replaces must already
     * follow whitespace, as in 'AND TARGET_TYPE_FILTER'.
     */
    public static final String DEFAULT_TARGET_TYPE_FILTER = "target_type in ( ?, ?, ?, ?)";
    
    /**
     * Values bound to the four markers of DEFAULT_TARGET_TYPE_FILTER, in this order. Arrays.asList
     * returns a fixed-size list backed by an array: set works, but add or remove throws
     * UnsupportedOperationException. Because the field is public, a set call from any class
     * changes the defaults for every later query. It is the one member that is not a compile-time
     * constant, so it is built when the class initialises and is not inlined into callers.
     */
    public static final List<String> DEFAULT_TARGET_TYPE_LIST = Arrays.asList("oracle_database", "cluster", "rac_database", "has");
    
    /**
     * SELECT 1 subquery over the target properties table, tied to the outer row by
     * targets.TARGET_GUID, so it only works where the host statement calls its target table
     * targets, as each query here with a GLOBAL_TARGET_FILTER slot does. The
     * GLOBAL_TARGET_FILTER_CONDITION token has to become a predicate on tgt_prop. That token's
     * name starts with GLOBAL_TARGET_FILTER, so if this text is put into a query by plain text
     * replacement and GLOBAL_TARGET_FILTER is then replaced again, the inner token is hit too; the
     * condition token must be handled first, or the replacement done in a single pass.
     */
    public static final String GLOBAL_TARGET_FILTER_SQL = "SELECT 1 FROM sysman.mgmt_target_properties tgt_prop \n" +
    "WHERE tgt_prop.TARGET_GUID = targets.TARGET_GUID \n" +
    "AND \n" +
    "GLOBAL_TARGET_FILTER_CONDITION\n";
    
    /**
     * Returns the GUIDs of database targets of type oracle_database or rac_database that an
     * internal_contains association links from a target of type oracle_emrep.
     * SUBSCRIPTIONS_STATISTICS_SQL embeds this string by concatenation inside NOT IN, so those
     * databases drop out of its counts. The distribution and list queries carry the same text
     * typed inline rather than referencing this constant, so an edit here does not reach them.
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
     * Keeps only targets whose host_name belongs to a host target reached by an internal_contains
     * association from either the server GUID or any client GUID that db_gi_fpp_client records for
     * that server; the UNION ALL puts the server and its clients into one source list.
     * FPP_SERVER_TARGET_GUID_PLACEHOLDER occurs twice and both occurrences need the same hex
     * string, because hextoraw turns it into the RAW GUID; it sits inside quotes, so the
     * replacement lands in a string literal. The fragment has no leading AND, and neither does the
     * FPP_TARGETS_FILTER slot, so the replacement text has to supply the AND.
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
    
    
    
    
    //PAGINATION FILTERS
    
    public static final String  TOTAL_PLACEHOLDER_SQL = "SELECT COUNT(*) FROM (QUERY_PLACEHOLDER)" ;
    /**
     * Oracle row-limiting clause for the end of a list query: OFFSET_PLACEHOLDER is the number of
     * rows to skip and ROWS_PLACEHOLDER is the page size, so OFFSET 40 with 20 rows returns result
     * rows 41 to 60. TOTAL_PLACEHOLDER_SQL, just above, wraps a query in SELECT COUNT(*) to get
     * the total alongside a page. Its QUERY_PLACEHOLDER must receive the query without this
     * clause; otherwise the count covers one page only. The leading space keeps OFFSET apart from
     * the alias it follows, such as TARGET_DETAILS.
     */
    public static final String PAGINATION_PLACEHOLDER_SQL = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";
    
    /**
     * Counts targets per type twice, once in a Total row and once in an Unsubscribed row. The
     * TARGETS block keeps the filtered types and removes RACINST instances, the repository
     * databases found by OMSDB_NAME_QUERY_SQL and cloud service targets. It also outer-joins
     * database machine membership, which GLOBAL_TARGET_FILTER inside that block can reference.
     * CLUSTER_INSTANCES then removes targets that are the source of a cluster_instance association
     * from both counts. Example: 5 oracle_database targets with 2 subscribed give
     * ('Total','oracle_database',5) and ('Unsubscribed','oracle_database',3). A type whose targets
     * are all subscribed gets no Unsubscribed row at all, not a row with zero.
     */
    public static final String SUBSCRIPTIONS_STATISTICS_SQL = "WITH TARGETS AS ( \n" +
    "    SELECT targets.target_type, targets.target_guid \n" +
    "    FROM mgmt_targets targets, mgmt$target_flat_members dbmachines \n" +
    "    WHERE TARGET_TYPE_FILTER\n" +
    "    AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering out database instance of rac database\n" +
    "    AND targets.target_guid NOT IN ( " +OMSDB_NAME_QUERY_SQL+" ) \n"+
    "    AND targets.IS_CLOUD_SERVICE <> 1--filtering ssa instances\n" +
    "    AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine'\n" +
    "    AND dbmachines.member_target_guid(+) = targets.target_guid \nGLOBAL_TARGET_FILTER\n" +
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
     * Counts the CURRENT, READY image versions that have or lack a matching patch recommendation.
     * SYSTEM_PATCHES_FILTER gives each version one row with flag 0. It adds a row with flag 1 when
     * a rac_database, cluster or has target subscribes to the version's image, and another when
     * the image is of one of those types and has no subscriptions. PATCH_RECOMS keeps versions
     * with a MOS_PA_FINAL_IMAGE_RECOM row whose is_system_patch equals one of those flags;
     * duplicate rows there do no harm, because it is only tested with EXISTS. Example: 3 current
     * versions, 1 matched, give ('CURRENT-UPTODATE',2) and ('CURRENT-NOTUPTODATE',1). No newline
     * follows TARGET_TYPE_FILTER here, so its replacement must not end in a -- comment.
     */
    public static final String PATCH_RECOMMENDATION_STATISTICS_SQL = "WITH CURRENT_VERSIONS as (\n" +
    "    SELECT ver.ID, ver.IMAGE_ID, ver.STATUS\n" +
    "    FROM DB_GI_DEFINITIONS img, DB_GI_VERSIONS ver\n" +
    "    WHERE ver.IMAGE_ID=img.ID\n" +
    "    AND ver.PROVISIONING_STATUS='READY'\n" +
    "    AND ver.status='CURRENT'\n"+
    "    AND TARGET_TYPE_FILTER"+
    "    ),\n" +
    "SYSTEM_PATCHES_FILTER as (\n" +
    "    SELECT 1 as is_system_patch, ver.id as VER_ID\n" +
    "    FROM CURRENT_VERSIONS  ver\n" +
    "    WHERE EXISTS (SELECT 1 FROM db_gi_subscriptions subs, mgmt_targets tgts\n" +
    "    WHERE hextoraw(subs.target_guid)=tgts.target_guid\n" +
    "    AND tgts.target_type in ('rac_database', 'cluster', 'has')\n" +
    "    AND subs.image_id=ver.image_id\n"+
    "    AND rownum < 2)\n" +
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
     * Counts subscribed targets per type as being on or off the current image version. Each
     * subscription is joined to the CURRENT, READY version of its image. The scalar subquery
     * follows the target's installed_at association to its home details and returns that same
     * version's name only when ver.hashcode equals the home's config_id; otherwise it returns
     * 'Drifted', so version_name is either equal to name or is 'Drifted'. Example: 4 subscribed
     * oracle_database targets, 3 of them with a matching config_id, give
     * ('oracle_database','Target_On_Current_Image',3) and
     * ('oracle_database','Target_On_NonCurrent_Image',1). A target with no home details counts as
     * non-current.
     */
    public static final String PATCH_COMPLIANCE_FOR_TARGETS_STATISTICS_SQL = "WITH VERSION_DATA AS (\n" +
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
    "    AND TARGET_TYPE_FILTER\n"+
    "    AND ver.PROVISIONING_STATUS='READY' \n" +
    "    AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine'\n" +
    "    AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
    "GLOBAL_TARGET_FILTER\n" +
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
     * Counts unsubscribed targets per type, release and platform. The release is the target's
     * orcl_gtp_target_version property, and the platform comes from the ARUID property of the host
     * target named by host_name, mapped through mgmt$aru_Platforms. Both joins are inner, so a
     * target missing either property is left out of every count. The subscribed column is the
     * constant 'N'. PLATFORM_FILTER and RELEASE_FILTER are joined with no space between them, so a
     * non-empty RELEASE_FILTER replacement must begin with whitespace, or the PLATFORM_FILTER
     * replacement must end with it. ORDER BY 4,1,2 sorts by subscribed, then type, then release.
     */
    public static final String UNSUBSCRIBED_TARGETS_DISTRIBUTION_STATISTICS_SQL = "SELECT \n" +
    "    targets.TARGET_TYPE, \n" +
    "    props1.PROPERTY_VALUE Release, \n" +
    "    aru.platform_name platform, \n" +
    "    'N' subscribed, \n" +
    "    count(1) count \n" +
    "FROM \n" +
    "    sysman.mgmt_targets targets, \n" +
    "    sysman.mgmt_target_properties props3, \n" +
    "    mgmt$aru_Platforms aru, \n" +
    "    sysman.mgmt_target_properties props1, \n" +
    "    mgmt$target_flat_members dbmachines \n" +
    "WHERE targets.TARGET_GUID = props1.TARGET_GUID \n" +
    "AND TARGET_TYPE_FILTER\n" +
    "AND props1.TARGET_GUID = targets.TARGET_GUID \n" +
    "AND props3.TARGET_GUID = (select target_guid from mgmt_targets where target_name=targets.host_name and target_type='host') AND props1.PROPERTY_NAME = 'orcl_gtp_target_version' \n" +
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
    "    WHERE dgs.TARGET_GUID=rawtohex(targets.TARGET_GUID) ) \n"+
    "AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine'\n" +
    "AND dbmachines.member_target_guid(+) = targets.target_guid \n"+
    "GLOBAL_TARGET_FILTER\n" +
    "PLATFORM_FILTER" +
    "RELEASE_FILTER"+
    " GROUP BY \n" +
    "    targets.TARGET_TYPE, \n" +
    "    props1.PROPERTY_VALUE, \n" +
    "    aru.platform_name \n" +
    " ORDER BY 4,1,2";
    
    /**
     * Groups the same way as UNSUBSCRIBED_TARGETS_DISTRIBUTION_STATISTICS_SQL, but outer-joins the
     * subscriptions through the (+) on subs.target_guid. Targets with no subscription therefore
     * stay in with a null GUID, which decode turns into 'N', while a matched row becomes 'Y'. The
     * decode is repeated in GROUP BY, so one type, release and platform can produce two rows.
     * Example: release R on platform P with 3 unsubscribed and 2 subscribed oracle_database
     * targets gives an 'N' row counting 3 and a 'Y' row counting 2, and ORDER BY 4 puts the 'N'
     * rows first.
     */
    public static final String SUBSCRIBED_UNSUBSCRIBED_TARGETS_DISTRIBUTION_STATISTICS_SQL = "SELECT \n" +
    "    targets.TARGET_TYPE, \n" +
    "    props1.PROPERTY_VALUE Release, \n" +
    "    aru.platform_name platform, \n" +
    "    decode(subs.target_guid,null,'N','Y') subscribed, \n" +
    "    count(1) count \n" +
    "FROM \n" +
    "    sysman.mgmt_targets targets, \n" +
    "    sysman.mgmt_target_properties props3, \n" +
    "    mgmt$aru_Platforms aru, \n" +
    "    sysman.mgmt_target_properties props1, \n" +
    "    db_gi_subscriptions subs,  \n" +
    "    mgmt$target_flat_members dbmachines \n" +
    "WHERE targets.TARGET_GUID = props1.TARGET_GUID \n" +
    "AND TARGET_TYPE_FILTER\n" +
    "AND props1.TARGET_GUID = targets.TARGET_GUID \n" +
    "AND props3.TARGET_GUID = (select target_guid from mgmt_targets where target_name=targets.host_name and target_type='host') AND props1.PROPERTY_NAME = 'orcl_gtp_target_version' \n" +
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
    "AND dbmachines.member_target_guid(+) = targets.target_guid \n"+
    "GLOBAL_TARGET_FILTER\n" +
    "PLATFORM_FILTER" +
    "RELEASE_FILTER"+
    " GROUP BY \n" +
    "    targets.TARGET_TYPE, \n" +
    "    props1.PROPERTY_VALUE, \n" +
    "    aru.platform_name, \n" +
    "    decode(subs.target_guid,null,'N','Y') \n" +
    " ORDER BY 4,1,2";
    
    /**
     * Subscribed-only variant: the join to db_gi_subscriptions has no (+), so only targets with a
     * subscription row whose hextoraw(target_guid) matches are kept. For each such row the decode
     * in GROUP BY gives 'Y', which matches the constant subscribed column. Apart from that join
     * and the constant, the text is the same as in the other two distribution queries, so a change
     * to their shared filters has to be made in all three.
     */
    public static final String SUBSCRIBED_TARGETS_DISTRIBUTION_STATISTICS_SQL = "SELECT \n" +
    "    targets.TARGET_TYPE, \n" +
    "    props1.PROPERTY_VALUE Release, \n" +
    "    aru.platform_name platform, \n" +
    "    'Y' subscribed, \n" +
    "    count(1) count \n" +
    "FROM \n" +
    "    sysman.mgmt_targets targets, \n" +
    "    sysman.mgmt_target_properties props3, \n" +
    "    mgmt$aru_Platforms aru, \n" +
    "    sysman.mgmt_target_properties props1, \n" +
    "    db_gi_subscriptions subs,  \n" +
    "    mgmt$target_flat_members dbmachines \n" +
    "WHERE targets.TARGET_GUID = props1.TARGET_GUID \n" +
    "AND TARGET_TYPE_FILTER\n" +
    "AND props1.TARGET_GUID = targets.TARGET_GUID \n" +
    "AND props3.TARGET_GUID = (select target_guid from mgmt_targets where target_name=targets.host_name and target_type='host') AND props1.PROPERTY_NAME = 'orcl_gtp_target_version' \n" +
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
    "AND dbmachines.member_target_guid(+) = targets.target_guid \n"+
    "GLOBAL_TARGET_FILTER\n" +
    "PLATFORM_FILTER" +
    "RELEASE_FILTER"+
    " GROUP BY \n" +
    "    targets.TARGET_TYPE, \n" +
    "    props1.PROPERTY_VALUE, \n" +
    "    aru.platform_name, \n" +
    "    decode(subs.target_guid,null,'N','Y') \n" +
    " ORDER BY 4,1,2";
    
    /**
     * Lists unsubscribed targets one row each, wrapped in SELECT * FROM (...) TARGET_DETAILS,
     * which lets the COUNT(*) wrapper or the paging clause be applied. DataGuardStatus,
     * orcl_gtp_target_version and ClusterName are outer-joined and give 'None', 'NOT AVAILABLE' or
     * null when absent. The host's ARUID property and the MGMT_CURRENT_AVAILABILITY row are inner
     * joins, so targets lacking either are not listed; the 'N/A' default covers only a null status
     * value. dbmachine_name is null for a target outside a database machine. Unlike the
     * distribution queries, this one also drops targets with IS_CLOUD_SERVICE = 1 and has an
     * FPP_TARGETS_FILTER slot.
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
    "     props2.PROPERTY_VALUE AS cluster_name, \n"+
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
    "    AND TARGET_TYPE_FILTER\n" +"    AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine' \n" +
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
    "FPP_TARGETS_FILTER\n" +"GLOBAL_TARGET_FILTER\n" +
    "    ) TARGET_DETAILS \n";
    
    
    /**
     * Lists every qualifying target, subscribed or not. db_gi_subscriptions is outer-joined on
     * hextoraw(subs.target_guid (+)), and decode marks a row 'Y' when a subscription matched and
     * 'N' when the GUID is null. Example: target A subscribed and target B not give (A, ..., 'Y')
     * and (B, ..., 'N'). The other joins, filters and defaults match UNSUBSCRIBED_TARGETS_SQL,
     * except that this query has no NOT EXISTS on DB_GI_SUBSCRIPTIONS. Here TARGET_TYPE_FILTER is
     * followed by a newline, so a replacement ending in a -- comment still leaves the rest of the
     * statement intact.
     */
    public static final String SUBSCRIBED_UNSUBSCRIBED_TARGETS_SQL = "SELECT * FROM ( \n" +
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
    "     props2.PROPERTY_VALUE AS cluster_name, \n"+
    "    decode(subs.target_guid,null,'N','Y') subscribed, \n" +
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
    "    AND hextoraw(subs.target_guid (+)) = targets.target_guid \n" +
    "    AND dbmachines.aggregate_target_type(+) = 'oracle_dbmachine' \n" +
    "    AND dbmachines.member_target_guid(+) = targets.target_guid \n" +
    "    AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n" +
    "                WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n" +
    "                AND mta.ASSOC_TYPE='cluster_instance') \n" +
    "    --filtering has instances of cluster target \n" +
    "    AND targets.IS_CLOUD_SERVICE <> 1--filtering ssa instances \n" +
    "FPP_TARGETS_FILTER\n" +"GLOBAL_TARGET_FILTER\n" +
    "    ) TARGET_DETAILS \n";
    
    
    /**
     * Subscribed-only list: the inner join hextoraw(subs.target_guid) = targets.target_guid keeps
     * only targets that have a subscription row, and subscribed is the constant 'Y'. The code
     * reads subscription GUIDs as hex text and mgmt_targets GUIDs as RAW, so this query converts
     * the subscription side with hextoraw, while the unsubscribed list converts the target side
     * with rawtohex. The columns, defaults and the FPP_TARGETS_FILTER and GLOBAL_TARGET_FILTER
     * slots are the same in all three list queries, so the same replacement text fits each of
     * them.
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
    "     props2.PROPERTY_VALUE AS cluster_name, \n"+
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
    "FPP_TARGETS_FILTER\n" +"GLOBAL_TARGET_FILTER\n" +
    "    ) TARGET_DETAILS \n";    
    
    /**
     * Gives one row per image that has a CURRENT, READY version. recommended_patches counts the
     * distinct patch_id values recommended for that version under the same is_system_patch flags
     * as PATCH_RECOMMENDATION_STATISTICS_SQL. subscribed_targets counts subscriptions of the four
     * default types that are not cloud services. pdb_count adds up the oracle_pdb associations of
     * each subscription, with NVL giving 0 when there are none. noncurrent_uptodate names a
     * non-current READY version with no matching recommendation; failing that, it is 'N' if any
     * non-current version exists, else 'NO-NONCURRENTVERSION'. With current v3, v1 recommended and
     * READY v2 not, it is v2; with v1 alone, it is 'N'.
     */
    public static final String PATCHRECOMMENDATIONREPORT_SQL = "SELECT * FROM(\n" +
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
    "\t    \tunion all\n" +
    "           select 1 from db_gi_definitions d \n" +
    "           where d.id=ver.image_id\n" +
    "           and  d.target_type in ('rac_database', 'cluster', 'has')\n" +
    "           and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" +
    "           --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
    "       \t)\n" +
    "        \n" +
    "    ) AS recommended_patches,\n" +
    "-- Recommended patch count ONLY FOR CURRENT version.\n" +
    "    (\n" +
    "        SELECT count(1) FROM DB_GI_SUBSCRIPTIONS innersub, MGMT_TARGETS innertgts \n" +
    "        WHERE  innersub.IMAGE_ID = img.ID\n" +
    "        AND   hextoraw(innersub.target_guid)=innertgts.target_guid\n" +
    "         AND  innertgts.target_type in ('rac_database', 'cluster', 'has','oracle_database') \n" +
    "         AND  innertgts.IS_CLOUD_SERVICE <>1 \n" +
    "    ) subscribed_targets,\n" +
    "--Targets subscribed against that image. Target may be on diff version,\n" +
    "--still it counted.\n" +
    "    nvl((   SELECT sum(pdb_count) from(\n" +
    "            SELECT (\n" +
    "                SELECT count(1) FROM GC_ASSOC_INSTANCES mai\n" +
    "                WHERE mai.ASSOC_TYPE ='app_composite_contains'\n" +
    "                AND mai.SOURCE_ME_GUID = innermt.TARGET_GUID\n" +
    "                AND exists(\n" +
    "                    SELECT 1 FROM MGMT_TARGETS  mt\n" +
    "                    WHERE hextoraw(mt.TARGET_GUID) = mai.DEST_ME_GUID\n" +
    "                    AND mt.TARGET_TYPE = 'oracle_pdb')\n" +
    "            )  AS PDB_Count\n" +
    "        FROM DB_GI_SUBSCRIPTIONS innermt\n" +
    "        WHERE  innermt.IMAGE_ID = img.ID\n" +
    "        )\n" +
    "    ),0) AS pdb_count,\n" +
    "--NUMBER OF PDBs against an Image, which includes CURRENT AND NON-CURRENT\n" +
    "--image version subscribed targets\n"+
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
    "        \t\tAND rec.is_system_patch in(\n" +
    "           \tselect 1 from db_gi_subscriptions subs, mgmt_targets tgts\n" +
    "           \twhere hextoraw(subs.target_guid)=tgts.target_guid\n" +
    "           \tand tgts.target_type in ('rac_database', 'cluster', 'has')\n" +
    "           \tand subs.image_id=verinner.image_id\n" +
    "           \tand rownum < 2\n" +
    "          \t \tunion all\n" +
    "           \tselect 0 from dual --0 for additional patches and SIDB patches\n" +
    "\t\t\tunion all\n" +
    "           \tselect 1 from db_gi_definitions d \n" +
    "           \twhere d.id=ver.image_id\n" +
    "           \tand  d.target_type in ('rac_database', 'cluster', 'has')\n" +
    "           \tand not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" +
    "           \t--In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
    "           \t)\n" +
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
    "                   AND rec.is_system_patch in(\n" +
    "                   select 1 from db_gi_subscriptions subs, mgmt_targets tgts\n" +
    "                   where hextoraw(subs.target_guid)=tgts.target_guid\n" +
    "                   and tgts.target_type in ('rac_database', 'cluster', 'has')\n" +
    "                   and subs.image_id=verinner.image_id\n" +
    "                   and rownum < 2\n" +
    "                   union all\n" +
    "                   select 0 from dual --0 for additional patches and SIDB patches\n" +
    "\t\t\tunion all\n" +
    "           \tselect 1 from db_gi_definitions d \n" +
    "           \twhere d.id=ver.image_id\n" +
    "           \tand  d.target_type in ('rac_database', 'cluster', 'has')\n" +
    "           \tand not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" +
    "           \t--In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
    "                   )\n" +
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
    "  ver.name current_version,  \n"+
    " nvl((select is_marked_for_deleted from db_gi_fpp_series series where series.series_guid = img.id),0)  AS is_marked_for_deleted \n" +
    "--ONLY CURRENT status image version, IN CASE OF subscribed targets,\n" +
    "--version id IS NULL so its counted AS compliant, Assuming it is on current version.\n" +
    "--Version ID comes when any patch applied on that  target\n" +
    "--Non-Compliant targets = subscribed targets - targets_Compliant, this can be extracted by UI directly.\n" +
    "FROM DB_GI_DEFINITIONS img, DB_GI_VERSIONS ver\n" +
    "WHERE TARGET_TYPE_FILTER\n" +
    "AND ver.IMAGE_ID = img.ID\n" +
    "AND ver.STATUS ='CURRENT'\n" +
    "AND ver.PROVISIONING_STATUS = 'READY' -- We ARE ONLY picking READY status images only\n" +
    "IMAGENAME_MATCHES_FILTER\n" +
    "VERSION_MATCHES_FILTER\n" + 
    "PLATFORM_FILTER\n" +
    "IMAGEDESCRIPTION_MATCHES_FILTER\n" +
    ") PATCHRECOMMENDATIONSREPORT_DETAILS\n";

/**
 * The join keeps every READY version of the subscribed image, so a subscription gives one row per
 * such version unless VERSION_STATUS_FILTER or VERSIONID_CONDITION_FILTER narrows it, and
 * current_versionname is that row's version. patch_compliance names a READY version whose hashcode
 * equals the home's config_id, else 'Drifted'. A Drifted row becomes 'Upgrade' when the release
 * prefix up to the first dot differs from the image version's. Example: release 19.3.0.0.0 gives
 * '19.' and version 21.3 gives '21.', so the row shows 'Upgrade' and 'Upgrade Required'. ROWNUM <
 * 2 limits recommended_Patches to 0 or 1. IMAGE_ID_FILTER and IMAGEID_FILTER differ by one
 * underscore.
 */
public static final String TARGETSPATCHCOMPLIANCEREPORT_SQL = "SELECT * FROM( \n" +
    "SELECT  TARGET_GUID, TARGET_NAME, TARGET_TYPE,HOST_NAME,RELEASE, PLATFORM_NAME,SUBSCRIBED_IMAGE,recommended_Patches, \n" +
    "   DECODE(patch_compliance,'Drifted',( CASE WHEN SUBSTR(RELEASE,1,INSTR(RELEASE,'.')) <> substr(VERSION,1,instr(VERSION,'.')) \n" +
    "   THEN 'Upgrade' ELSE 'Drifted' END), patch_compliance) as patch_compliance,\n" + 
    "        DECODE(patch_compliance,current_versionname,'Y','N') AS CURRENT_YN,IMAGE_DESCRIPTION,IS_CDB,CLUSTER_NAME,role,image_id,NONCURRENT_UPTODATE,TARGET_STATUS,current_versionname,additional_patches_not_exists_in_current_version,   dbmachine_name ,\n" + 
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
    "           \t select 0 from dual --0 for additional patches and SIDB patches \n" +
    "                   union all\n" +
    "                   select 1 from db_gi_definitions d \n" +
    "                   where d.id=ver.image_id\n" +
    "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n" +
    "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" +
    "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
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
    "                    select 0 from dual --0 for additional patches and SIDB patches \n" +
    "                   union all\n" +
    "                   select 1 from db_gi_definitions d \n" +
    "                   where d.id=ver.image_id\n" +
    "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n" +
    "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" +
    "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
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
    "                   union all\n" +
    "                   select 1 from db_gi_definitions d \n" +
    "                   where d.id=ver.image_id\n" +
    "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n" +
    "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" +
    "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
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
    "        and assoc.SOURCE_ME_GUID = hextoraw(subs.target_guid)) \n"+
    "\t  ELSE \n" +
    "\t\t0 \n" +
    "\t  END \n" +
    ") additional_patches_not_exists_in_current_version, \n" +
    "ver.name current_versionname, \n" +
    "   dbmachines.aggregate_target_name as dbmachine_name,\n"+
    "\n" +
    "(select mwtt.status from DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt \n" + 
    "where  mwtt.target_guid(+)=subs.TARGET_GUID  and  mwdd.id = mwtt.MAINT_WINDOW_ID  \n" + 
    "and start_schedule  = (SELECT MAX(start_schedule)  FROM DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt  WHERE mwtt.TARGET_GUID = subs.TARGET_GUID\n" + 
    " AND mwdd.id = mwtt.MAINT_WINDOW_ID)\n" + 
    "IMAGE_ID_FILTER\n" + 
    "\n" + 
    ")  status\n"+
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
    ")) TARGET_DETAILS \n";
    
    
/**
 * Counts rows per targetPatchComplianceStatus. The rows are built like those of
 * TARGETSPATCHCOMPLIANCEREPORT_SQL but without the database machine join, so GLOBAL_TARGET_FILTER
 * text here cannot refer to dbmachines. DISTINCT plus COUNT OVER (PARTITION BY) yields one row per
 * status, as GROUP BY would. Rows that are not drifted split into 'Current Version', when
 * patch_compliance equals current_versionname, and 'On other versions'; the report labels both
 * 'Current Version'. When the release prefixes match,
 * additional_patches_not_exists_in_current_version counts the distinct patch_id values of home
 * bugs that are missing from the version's db_gi_patch_info. Example: P1 fixing A and B, P2 fixing
 * C, with A and B listed, gives 1.
 */
public static final String TARGETSPATCHCOMPLIANCESTATUSREPORT_SQL = "select distinct targetPatchComplianceStatus , count(targetPatchComplianceStatus) OVER(PARTITION BY targetPatchComplianceStatus )compliance_count      FROM( \n" +
    "SELECT  TARGET_GUID, TARGET_NAME, TARGET_TYPE,HOST_NAME,RELEASE, PLATFORM_NAME,SUBSCRIBED_IMAGE,recommended_Patches, \n" +
    "   DECODE(patch_compliance,'Drifted',( CASE WHEN SUBSTR(RELEASE,1,INSTR(RELEASE,'.')) <> substr(VERSION,1,instr(VERSION,'.')) \n" +
    "   THEN 'Upgrade' ELSE 'Drifted' END), patch_compliance) as patch_compliance,\n" + 
    "        DECODE(patch_compliance,current_versionname,'Y','N') AS CURRENT_YN,IMAGE_DESCRIPTION,IS_CDB,CLUSTER_NAME,role,image_id,NONCURRENT_UPTODATE,TARGET_STATUS,current_versionname,additional_patches_not_exists_in_current_version ,   DECODE(patch_compliance,'Drifted',( CASE WHEN SUBSTR(RELEASE,1,INSTR(RELEASE,'.')) <> substr(VERSION,1,instr(VERSION,'.'))      \n" +
    "        THEN 'Upgrade Required' ELSE  CASE WHEN additional_patches_not_exists_in_current_version <> 0  THEN 'Drifted with additional patches'\n" +
    "        ELSE 'Drifted' END  END ),  CASE WHEN (patch_compliance=current_versionname)    \n" +
    "        THEN 'Current Version'  else 'On other versions' END ) as targetPatchComplianceStatus ,status\n" + 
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
    "                    where hextoraw(subs.target_guid)=tgts.target_guid \n" +
    "                    and tgts.target_type in ('rac_database', 'cluster', 'has') \n" +
    "                    and subs.image_id=ver.image_id \n" +
    "                    and rownum < 2 \n" +
    "                    union all \n" +
    "                    select 0 from dual --0 for additional patches and SIDB patches \n" +
    "                   union all\n" +
    "                   select 1 from db_gi_definitions d \n" +
    "                   where d.id=ver.image_id\n" +
    "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n" +
    "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" +
    "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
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
    "                    AND rec.is_system_patch in( \n" +
    "                    select 1 from db_gi_subscriptions subs, mgmt_targets tgts \n" +
    "                    where hextoraw(subs.target_guid)=tgts.target_guid \n" +
    "                    and tgts.target_type in ('rac_database', 'cluster', 'has') \n" +
    "                    and subs.image_id=verinner.image_id \n" +
    "                    and rownum < 2 \n" +
    "                    union all \n" +
    "                    select 0 from dual --0 for additional patches and SIDB patches \n" +
    "                   union all\n" +
    "                   select 1 from db_gi_definitions d \n" +
    "                   where d.id=ver.image_id\n" +
    "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n" +
    "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" +
    "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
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
    "                   union all\n" +
    "                   select 1 from db_gi_definitions d \n" +
    "                   where d.id=ver.image_id\n" +
    "                   and  d.target_type in ('rac_database', 'cluster', 'has')\n" +
    "                   and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" +
    "                   --In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" +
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
    "        and assoc.SOURCE_ME_GUID = hextoraw(subs.target_guid)) \n"+
    "     ELSE \n" +
    "           0 \n" +
    "     END \n" +
    ") additional_patches_not_exists_in_current_version, \n" +
    "ver.name current_versionname ,\n" + 
    "(\n" + 
    "select mwtt.status from DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt \n" + 
    "where  mwtt.target_guid(+)=subs.TARGET_GUID  and  mwdd.id = mwtt.MAINT_WINDOW_ID  \n" + 
    "and start_schedule  = (SELECT MAX(start_schedule)  FROM DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt  WHERE mwtt.TARGET_GUID = subs.TARGET_GUID\n" + 
    " AND mwdd.id = mwtt.MAINT_WINDOW_ID)\n" + 
    "IMAGE_ID_FILTER\n" + 
    "\n" + 
    ")  status\n" + 
    "FROM DB_GI_SUBSCRIPTIONS subs, DB_GI_DEFINITIONS img, MGMT_TARGETS targets, DB_GI_VERSIONS ver, \n" +
    "    SYSMAN.mgmt_target_properties props1, SYSMAN.mgmt_target_properties props2, SYSMAN.mgmt_target_properties props3, SYSMAN.mgmt_target_properties props4, \n" +
    "    MGMT_CURRENT_AVAILABILITY avail \n" +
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
    "IMAGEID_FILTER\n" + 
    "VERSIONID_CONDITION_FILTER\n" +
    "VERSION_MATCHES_FILTER\n" +
    "VERSION_STATUS_FILTER\n" +
    "--This will be applicabe if the search is happening for an image, else remove this condition from query. \n" +
    "--It will list all the targets \n" +
    "GLOBAL_TARGET_FILTER\n" +
    "))TARGET_DETAILS \n";
}
