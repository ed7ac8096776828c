/*
 * Holds SQL text templates as string constants, which gold image landing page code fills in and
 * runs. The templates count targets, subscriptions and image versions, list unsubscribed targets
 * and report patch status per image. TARGET_TYPE_FILTER takes one whole condition, such as
 * DEFAULT_TARGET_TYPE_FILTER or CUSTOM_TARGET_TYPE_FILTER plus a list. GLOBAL_TARGET_FILTER marks
 * where an extra clause may follow, in templates that alias mgmt_targets as targets, the alias
 * GLOBAL_TARGET_FILTER_SQL correlates on. The two list templates end as inline views, so
 * PAGINATION_PLACEHOLDER_SQL can follow them. The class holds no state, and a token left
 * unreplaced is not valid SQL where it sits.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

/**
 * SQL for the gold image landing page. Tokens such as TARGET_TYPE_FILTER, GLOBAL_TARGET_FILTER,
 * OFFSET_PLACEHOLDER and ROWS_PLACEHOLDER are plain text in these strings and are substituted by callers.
 */
public class LandingPageQueries {
    /**
     * Counts unsubscribed targets per target type, release and platform. Each target is joined to
     * three of its property rows (version, os, platform), so a target lacking any one of them
     * drops out. The platform column is the os value, an underscore, then the platform value: os A
     * and platform B give A_B, and two such targets of one type and release give count 2.
     * TARGET_TYPE_FILTER sits between AND clauses and must become a single condition.
     * GLOBAL_TARGET_FILTER is followed directly by GROUP BY with no space, so any replacement must
     * end in whitespace. ORDER BY 1,2 sorts by type, then by release text.
     */
    public static final String TARGETS_DISTRIBUTION_STATISTICS_SQL =
                    "SELECT\n" + "    targets.TARGET_TYPE ,\n"
                                    + "    props1.PROPERTY_VALUE ,\n"
                                    + "    props2.property_value || '_' || props3.PROPERTY_VALUE platform,\n"
                                    + "    count(1) count\n" + "FROM\n"
                                    + "    sysman.mgmt_targets targets,\n"
                                    + "    sysman.mgmt_target_properties props3,\n"
                                    + "    sysman.mgmt_target_properties props2,\n"
                                    + "    sysman.mgmt_target_properties props1\n"
                                    + "WHERE\n" + "    targets.TARGET_GUID = props1.TARGET_GUID AND \n"
                                    + "TARGET_TYPE_FILTER\n"
                                    + " AND props1.TARGET_GUID = targets.TARGET_GUID AND props2.TARGET_GUID = targets.TARGET_GUID\n"
                                    + " AND props3.TARGET_GUID = targets.TARGET_GUID AND props1.PROPERTY_NAME = 'orcl_gtp_target_version'\n"
                                    + " AND props2.property_name = 'orcl_gtp_os' AND props3.PROPERTY_NAME = 'orcl_gtp_platform'\n"
                                    + " AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n"
                                    + " WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n"
                                    + " AND mta.ASSOC_TYPE='cluster_instance') \n"
                                    + "--filtering has instances of cluster target \n"
                                    + " AND target_name<>'Oemrep_Database' AND targets.CATEGORY_PROP_3<>'RACINST'\n"
                                    + " AND NOT EXISTS (\n"
                                    + "    SELECT\n"
                                    + "        1\n"
                                    + "    FROM\n"
                                    + "        DB_GI_SUBSCRIPTIONS subscriptions\n"
                                    + "    WHERE\n"
                                    + "        subscriptions.TARGET_GUID=targets.TARGET_GUID\n"
                                    + ")\n" + "GLOBAL_TARGET_FILTER"
                                    + "GROUP BY\n"
                                    + "    targets.TARGET_TYPE,\n"
                                    + "    props1.PROPERTY_VALUE,\n"
                                    + "    props2.property_value || '_' || props3.PROPERTY_VALUE\n"
                                    + "ORDER BY 1,2";

    /**
     * Body of a subquery correlated on the outer alias targets, so it only parses inside a
     * template whose FROM clause defines that alias. The image-based templates have neither that
     * alias nor a GLOBAL_TARGET_FILTER token. The text starts with SELECT, not with AND EXISTS, so
     * whatever is placed at GLOBAL_TARGET_FILTER needs such a wrapper around it. A target passes
     * when at least one of its property rows meets GLOBAL_TARGET_FILTER_CONDITION. That condition
     * follows a bare AND, so one containing OR must be parenthesized. Otherwise the OR would
     * escape the TARGET_GUID correlation.
     */
    public static final String GLOBAL_TARGET_FILTER_SQL = "SELECT 1 FROM sysman.mgmt_target_properties tgt_prop \n"
                    + "WHERE tgt_prop.TARGET_GUID = targets.TARGET_GUID \n" + "AND \n" + "GLOBAL_TARGET_FILTER_CONDITION \n";

    /**
     * Ready-made whole-condition replacement for TARGET_TYPE_FILTER covering four target types.
     * The column is unqualified, so it binds to whichever table in the template's FROM clause
     * supplies target_type. In the target templates that is mgmt_targets; in the image templates
     * it is the image rows. Unlike CUSTOM_TARGET_TYPE_FILTER, it needs nothing appended.
     */
    public static final String DEFAULT_TARGET_TYPE_FILTER = "target_type in ( 'oracle_database', 'cluster',  'rac_database', 'has')";

    /**
     * Lists unsubscribed targets with the same exclusions as TARGETS_DISTRIBUTION_STATISTICS_SQL.
     * Release, role and platform are read through scalar subqueries, so a target missing a
     * property still appears, with that column NULL, instead of dropping out. The role and release
     * subqueries must find at most one row, or the statement fails. Platform joins the os and
     * platform values with an underscore in value order, not name order: values B and A give A_B
     * whichever one is the os. That can differ from the os-first text of the distribution query.
     * The SELECT * wrapper aliased TARGET_DETAILS lets ordering or pagination follow.
     */
    public static final String UNSUBSCRIBED_TARGETS_SQL = "SELECT * FROM (\n" + "SELECT\n" + "    targets.TARGET_GUID ,\n"
                    + "    targets.TARGET_NAME ,\n" + "    targets.TARGET_TYPE ,\n" + "    targets.HOST_NAME ,\n" + "    (\n"
                    + "    SELECT\n" + "        PROPERTY_VALUE\n" + "    FROM\n"
                    + "        SYSMAN.mgmt_target_properties props4\n" + "    WHERE\n"
                    + "        props4.TARGET_GUID = targets.TARGET_GUID\n" + "        AND props4.PROPERTY_NAME = 'DataGuardStatus') AS role,\n"
                    + "    (\n" + "    SELECT\n" + "        PROPERTY_VALUE\n" + "    FROM\n"
                    + "        SYSMAN.mgmt_target_properties props1\n" + "    WHERE\n"
                    + "        props1.TARGET_GUID = targets.TARGET_GUID\n"
                    + "        AND props1.PROPERTY_NAME = 'orcl_gtp_target_version') AS release,\n" + "    (\n"
                    + "    SELECT  listagg(property_value,'_') WITHIN GROUP (ORDER BY property_Value)\n"
                    + "    FROM SYSMAN.mgmt_target_properties props1\n" + "    WHERE props1.TARGET_GUID = targets.TARGET_GUID\n"
                    + "    AND  props1.PROPERTY_NAME IN ('orcl_gtp_platform', 'orcl_gtp_os')\n"
                    + "    ) AS platform\n" + "FROM\n" + "    sysman.mgmt_targets targets\n" + "WHERE\n"
                    + "TARGET_TYPE_FILTER \n" + "    AND target_name <> 'Oemrep_Database'\n"
                    + "    AND targets.CATEGORY_PROP_3 <> 'RACINST'\n" + "    AND NOT exists(SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta \n"
                    + "    WHERE mta.SOURCE_ME_GUID=targets.TARGET_GUID \n"
                    + "    AND mta.ASSOC_TYPE='cluster_instance')\n"
                    + "    --filtering has instances of cluster target \n" + "    AND NOT EXISTS (\n" + "    SELECT\n"
                    + "        1\n" + "    FROM\n" + "        DB_GI_SUBSCRIPTIONS dgs\n" + "    WHERE\n"
                    + "        dgs.TARGET_GUID = targets.TARGET_GUID )\n" + "GLOBAL_TARGET_FILTER \n"
                    + "    ) TARGET_DETAILS\n";

    /**
     * Returns one row per image and each of its versions that is both CURRENT and READY.
     * oracle_recommended counts that version's recommendations whose patch lacks a patch-info row
     * under a true VERSION_BUG_INFO_AVAIL property. subscribed_targets counts subscriptions at any
     * version. pdb_count sums the oracle_pdb members of subscribed targets, and NVL turns no
     * subscriptions into 0. noncurrent_uptodate is N if a non-current version misses a recommended
     * patch, else Y if one exists, else NO-NONCURRENTVERSION. targets_compliant counts
     * subscriptions whose version is NULL or CURRENT; NVL makes NULL match any CURRENT version. So
     * NULL, current and non-current subscriptions give 2 of 3.
     */
    public static final String PATCHRECOMMENDATIONREPORT_SQL =
                    "SELECT * FROM(\n" + "SELECT img.ID,\n" + "    img.NAME,\n" + "    img.DESCRIPTION,\n"
                                    + "    img.TYPE,\n" + "    img.TARGET_TYPE,\n" + "    img.PLATFORM_ID,\n"
                                    + "    img.OWNER,\n" + "    img.STATUS,\n" + "    img.DATE_CREATED,\n"
                                    + "    img.DATE_MODIFIED,\n" + "    img.LAST_MODIFIED_BY,\n"
                                    + "    img.PLATFORM_NAME,\n" + "    img.PURGE_POLICY_ID,\n"
                                    + "    img.PURGE_POLICY_VALUE,\n" + "    img.COMPONENT_TYPE,\n"
                                    + "    img.VERSION AS release,\n"
                                    + "--( SELECT platform_name FROM mgmt_aru_platforms WHERE platform_id=img.PLATFORM_ID ) AS platform,\n"
                                    + "(\n" + "    SELECT\n" + "            count(1)\n"
                                    + "        FROM MOS_PA_FINAL_IMAGE_RECOM mpfir\n"
                                    + "        WHERE mpfir.IMAGE_VERSION_ID = ver.ID\n" + "        AND NOT EXISTS(\n"
                                    + "                SELECT\n" + "                    a.PATCH_ID\n"
                                    + "                FROM DB_GI_PATCH_INFO a, GP_DB_GI_VERSION_PROPERTIES b\n"
                                    + "                WHERE a.VERSION_ID = mpfir.IMAGE_VERSION_ID\n"
                                    + "                    AND a.PATCH_ID = mpfir.patch_id\n"
                                    + "                    AND b.VERSION_ID = mpfir.IMAGE_VERSION_ID\n"
                                    + "                    AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                                    + "                    AND b.PROPERTY_VALUE = 'true'\n"
                                    + "            ) \n" + ") AS oracle_recommended,\n"
                                    + "-- Recommended patch count ONLY FOR CURRENT version.\n" + "(\n"
                                    + "    SELECT count(1) FROM DB_GI_SUBSCRIPTIONS innermt\n"
                                    + "    WHERE  innermt.IMAGE_ID = img.ID\n"
                                    + ") subscribed_targets,--Targets subscribed against that image. Target may be on diff version, still it counted.\n"
                                    + "nvl((   SELECT sum(pdb_count) from(\n" + "        SELECT (\n"
                                    + "            SELECT count(1) FROM GC_ASSOC_INSTANCES mai\n"
                                    + "            WHERE mai.ASSOC_TYPE ='app_composite_contains'\n"
                                    + "            AND mai.SOURCE_ME_GUID = innermt.TARGET_GUID\n"
                                    + "            AND exists(\n" + "                SELECT 1 FROM MGMT_TARGETS  mt\n"
                                    + "                WHERE mt.TARGET_GUID = mai.DEST_ME_GUID\n"
                                    + "                AND mt.TARGET_TYPE = 'oracle_pdb')\n"
                                    + "        )  AS PDB_Count\n" + "    FROM DB_GI_SUBSCRIPTIONS innermt\n"
                                    + "    WHERE  innermt.IMAGE_ID = img.ID\n" + "    )\n"
                                    + "),0) AS pdb_count,\n"
                                    + "--NUMBER OF PDBs against an Image, which includes CURRENT AND NON-CURRENT image version subscribed targets\n"
                                    + "(CASE NVL(\n" + "    (SELECT\n" + "         'N'\n" + "    FROM\n"
                                    + "        MOS_PA_FINAL_IMAGE_RECOM mpfir,\n"
                                    + "        DB_GI_VERSIONS verinner\n" + "    WHERE verinner.image_id=img.id\n"
                                    + "        AND verinner.status<>'CURRENT'\n"
                                    + "        AND mpfir.IMAGE_ID = img.id\n"
                                    + "        AND mpfir.IMAGE_VERSION_ID = verinner.ID\n"
                                    + "        AND NOT EXISTS(\n" + "            SELECT\n"
                                    + "                a.PATCH_ID\n" + "            FROM\n"
                                    + "                DB_GI_PATCH_INFO a,\n"
                                    + "                GP_DB_GI_VERSION_PROPERTIES b\n" + "            WHERE\n"
                                    + "                a.VERSION_ID = verinner.ID\n"
                                    + "                AND a.PATCH_ID = mpfir.PATCH_ID\n"
                                    + "                AND a.VERSION_ID = b.VERSION_ID\n"
                                    + "                AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                                    + "                AND b.PROPERTY_VALUE = 'true'\n" + "        )\n"
                                    + "        AND ROWNUM < 2\n" + "    ),'NULL')\n" + "    WHEN 'NULL' THEN\n"
                                    + "        NVL((\n"
                                    + "            SELECT 'Y' FROM DB_GI_VERSIONS verinner WHERE verinner.IMAGE_ID=img.ID\n"
                                    + "            AND verinner.status<>'CURRENT'\n"
                                    + "            AND ROWNUM < 2\n"
                                    + "        ),'NO-NONCURRENTVERSION')\n" + "    WHEN 'N' THEN 'N'\n"
                                    + "    ELSE 'ERR'\n" + "    END\n" + ")\n"
                                    + "AS noncurrent_uptodate,\n" + "(\n"
                                    + "    SELECT count(1) FROM DB_GI_SUBSCRIPTIONS dgs\n"
                                    + "    WHERE dgs.IMAGE_ID = img.ID\n" + "    AND EXISTS(\n"
                                    + "        SELECT 1 FROM DB_GI_VERSIONS dgv2\n"
                                    + "        WHERE dgv2.IMAGE_ID =img.ID\n"
                                    + "        AND   dgv2.ID = nvl(dgs.VERSION_ID,dgv2.ID)\n"
                                    + "        AND   dgv2.STATUS = 'CURRENT'\n" + "    )\n"
                                    + ") AS targets_compliant\n"
                                    + "--ONLY CURRENT status image version, IN CASE OF subscribed targets,\n"
                                    + "--version id IS NULL so its counted AS compliant, Assuming it is on current version.\n"
                                    + "--Version ID comes when any patch applied on that  target\n"
                                    + "--Non-Compliant targets = subscribed targets - targets_Compliant, this can be extracted by UI directly.\n"
                                    + "FROM DB_GI_DEFINITIONS img, DB_GI_VERSIONS ver\n"
                                    + "WHERE TARGET_TYPE_FILTER \n"
                                    + "AND ver.IMAGE_ID = img.ID\n" + "AND ver.STATUS ='CURRENT'\n"
                                    + "AND ver.PROVISIONING_STATUS = 'READY' -- We ARE ONLY picking READY status images only\n"
                                    + ") PATCHRECOMMENDATIONSREPORT_DETAILS\n";


    /**
     * Splits subscriptions into two labelled counts. A NULL version_id, or one pointing at a
     * CURRENT version, counts under Target_On_Current_Image. A non-NULL version_id whose version
     * row is not CURRENT counts under Target_On_NonCurrent_Image. No subscription lands in both,
     * and one whose version row is missing counts in neither. Each branch aggregates without GROUP
     * BY, so both rows return even at zero. TARGET_TYPE_FILTER and GLOBAL_TARGET_FILTER each occur
     * twice, so every occurrence must be replaced: String.replace does this, replaceFirst would
     * leave the second branch unfilled.
     */
    public static final String IMAGE_RECOMMENDATION_FOR_TARGETS_STATISTICS_SQL =
                    "SELECT\n" + "    'Target_On_Current_Image',\n" + "    count(1)\n" + "FROM\n"
                                    + "    DB_GI_SUBSCRIPTIONS a,\n" + "    MGMT_TARGETS targets\n" + "WHERE\n"
                                    + "    a.TARGET_GUID = targets.TARGET_GUID\n"
                                    + "    AND   TARGET_TYPE_FILTER\n" + "    AND(\nversion_id IS NULL\n"
                                    + "        OR\nEXISTS(\n" + "        SELECT\n" + "            1\n"
                                    + "        FROM\n" + "            DB_GI_VERSIONS b\n" + "        WHERE\n"
                                    + "            b.ID = a.VERSION_ID\n"
                                    + "            AND b.STATUS = 'CURRENT'\n" + ")\n" + ")\n"
                                    + "    GLOBAL_TARGET_FILTER\n" + "UNION ALL\n"
                                    + "--Targets with non-current image\n" + "SELECT\n"
                                    + "    'Target_On_NonCurrent_Image',\n" + "    count(1)\n" + "FROM\n"
                                    + "    DB_GI_SUBSCRIPTIONS a,\n" + "    MGMT_TARGETS targets\n" + "WHERE\n"
                                    + "    a.TARGET_GUID = targets.TARGET_GUID\n"
                                    + "    AND TARGET_TYPE_FILTER\n" + "    AND version_id IS NOT NULL\n"
                                    + "    AND EXISTS(\n" + "    SELECT\n" + "        1\n" + "    FROM\n"
                                    + "        DB_GI_VERSIONS b\n" + "    WHERE\n"
                                    + "        b.ID = a.VERSION_ID\n"
                                    + "        AND b.STATUS <> 'CURRENT'\n" + "    )\n"
                                    + "    GLOBAL_TARGET_FILTER";

    /**
     * Counts READY image versions into up to four buckets, named from status and patch state, such
     * as CURRENT-UPTODATE or NON-CURRENT-NOTUPTODATE. decode sends every status other than
     * CURRENT, NULL included, to NON-CURRENT. A version is up to date when none of its
     * recommendation rows lacks a patch-info row under a true VERSION_BUG_INFO_AVAIL property. A
     * version with no recommendations therefore counts as up to date. The branches differ only by
     * NOT EXISTS versus EXISTS, so each version lands in exactly one bucket. GROUP BY emits no row
     * for an empty bucket, so a missing label means zero.
     */
    public static final String PATCH_RECOMMENDATION_STATISTICS_SQL =
                    "SELECT\n" + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-UPTODATE' COLUMNVAL,\n"
                                    + "    count(1) count\n" + "FROM\n" + "    DB_GI_DEFINITIONS img,\n"
                                    + "    DB_GI_VERSIONS ver\n" + "WHERE img.ID = ver.IMAGE_ID\n"
                                    + "AND ver.PROVISIONING_STATUS='READY' \n"
                                    + "AND TARGET_TYPE_FILTER\n" + "AND NOT EXISTS(\n"
                                    + "        SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM mpfir\n"
                                    + "        WHERE mpfir.IMAGE_VERSION_ID = ver.ID\n"
                                    + "        AND NOT EXISTS(\n"
                                    + "                SELECT a.PATCH_ID\n"
                                    + "                FROM DB_GI_PATCH_INFO a, GP_DB_GI_VERSION_PROPERTIES b\n"
                                    + "                WHERE a.VERSION_ID = mpfir.IMAGE_VERSION_ID\n"
                                    + "                AND a.PATCH_ID = mpfir.PATCH_ID\n"
                                    + "                AND a.VERSION_ID = b.VERSION_ID\n"
                                    + "                AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                                    + "                AND b.PROPERTY_VALUE = 'true'\n" + "        )\n" + ")\n"
                                    + "GROUP BY\n"
                                    + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-UPTODATE'\n"
                                    + "UNION ALL\n" + "SELECT\n"
                                    + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-NOTUPTODATE' COLUMNVAL,\n"
                                    + "    count(1) count\n" + "FROM\n" + "    DB_GI_DEFINITIONS img,\n"
                                    + "    DB_GI_VERSIONS ver\n" + "WHERE\n" + "    ver.IMAGE_ID=img.ID\n"
                                    + "    AND TARGET_TYPE_FILTER\n"
                                    + "    AND ver.PROVISIONING_STATUS='READY'\n" + "    AND EXISTS (\n"
                                    + "        SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM mpfir\n"
                                    + "        WHERE mpfir.IMAGE_VERSION_ID = ver.ID\n"
                                    + "        AND NOT EXISTS(\n"
                                    + "                SELECT a.PATCH_ID\n"
                                    + "                FROM DB_GI_PATCH_INFO a, GP_DB_GI_VERSION_PROPERTIES b\n"
                                    + "                WHERE a.VERSION_ID = mpfir.IMAGE_VERSION_ID\n"
                                    + "                AND a.PATCH_ID = mpfir.PATCH_ID\n"
                                    + "                AND a.VERSION_ID = b.VERSION_ID\n"
                                    + "                AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                                    + "                AND b.PROPERTY_VALUE = 'true'\n" + "        )\n" + ")\n"
                                    + "GROUP BY\n"
                                    + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-NOTUPTODATE'";

    /**
     * Produces the same four bucket labels as PATCH_RECOMMENDATION_STATISTICS_SQL, but finds
     * recommended patches in the mgmt_aru tables instead of MOS_PA_FINAL_IMAGE_RECOM. A patch
     * applies when a COMPLETE checksum of type RELEASE or SYSGROUP_PATCHES leads to patch metadata
     * on the image's platform and the fixed product name. The path runs through a certified
     * release whose target type and version equal the image's. Rows with classification_id 178 are
     * left out. A version is not up to date when such a patch has no patch-info row under a true
     * VERSION_BUG_INFO_AVAIL property. Empty buckets likewise produce no row.
     */
    public static final String PATCH_RECOMMENDATION_STATISTICS_SQL_OLD =
                    "SELECT\n" + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-UPTODATE' COLUMNVAL,\n"
                                    + "    count(1) count\n" + "FROM\n" + "    DB_GI_DEFINITIONS img,\n"
                                    + "    DB_GI_VERSIONS ver\n" + "WHERE\n"
                                    + "    img.ID = ver.IMAGE_ID\n"
                                    + "    AND ver.PROVISIONING_STATUS = 'READY' \n"
                                    + "    AND TARGET_TYPE_FILTER\n" + "    AND NOT EXISTS(\n" + "    SELECT\n"
                                    + "        1\n" + "    FROM\n"
                                    + "        mgmt_aru_patch_checksum apc,\n"
                                    + "        mgmt_aru_cert_release acr,\n"
                                    + "        mgmt_aru_patch_recom apr,\n"
                                    + "        mgmt$aru_patch_recom_md aprm,\n"
                                    + "        mgmt_aru_platforms apl,\n"
                                    + "        mgmt_aru_products apd,\n"
                                    + "        mgmt_aru_releases ar,\n"
                                    + "        DB_GI_VERSIONS verinner\n" + "    WHERE\n"
                                    + "        verinner.ID = ver.ID\n"
                                    + "        AND apc.checksum_type IN ('RELEASE', 'SYSGROUP_PATCHES')\n"
                                    + "            AND apc.load_status = 'COMPLETE'\n"
                                    + "            AND acr.release_comp_id = apc.release_cid\n"
                                    + "            AND acr.target_type IS NOT NULL\n"
                                    + "            AND acr.target_type = img.TARGET_TYPE\n"
                                    + "            AND acr.version = img.VERSION\n"
                                    + "            AND apr.recom_uid = apc.recom_uid\n"
                                    + "            AND apd.product_name = 'Oracle Database'\n"
                                    + "            AND aprm.patch_uid = apr.patch_uid\n"
                                    + "            AND aprm.platform_id = apl.platform_id\n"
                                    + "            AND aprm.product_id = apd.product_id\n"
                                    + "            AND apl.PLATFORM_ID = img.PLATFORM_ID\n"
                                    + "            AND ar.release_id = aprm.release_id\n"
                                    + "            AND NOT EXISTS(\n" + "            SELECT\n"
                                    + "                a.PATCH_ID\n" + "            FROM\n"
                                    + "                DB_GI_PATCH_INFO a,\n"
                                    + "                GP_DB_GI_VERSION_PROPERTIES b\n" + "            WHERE\n"
                                    + "                a.VERSION_ID = verinner.ID\n"
                                    + "                AND a.PATCH_ID = aprm.patch_id\n"
                                    + "                AND a.VERSION_ID = b.VERSION_ID\n"
                                    + "                AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                                    + "                AND b.PROPERTY_VALUE = 'true')\n"
                                    + "            AND aprm.classification_id != 178\n" + "        )\n"
                                    + "GROUP BY\n"
                                    + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-UPTODATE'\n"
                                    + "UNION ALL\n" + "SELECT\n"
                                    + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-NOTUPTODATE' COLUMNVAL,\n"
                                    + "    count(1) count\n" + "FROM\n" + "    DB_GI_DEFINITIONS img,\n"
                                    + "    DB_GI_VERSIONS ver\n" + "WHERE\n"
                                    + "    img.ID = ver.IMAGE_ID\n"
                                    + "    AND ver.PROVISIONING_STATUS = 'READY' \n"
                                    + "    AND TARGET_TYPE_FILTER\n" + "    AND EXISTS (\n" + "    SELECT\n"
                                    + "        1\n" + "    FROM\n"
                                    + "        mgmt_aru_patch_checksum apc,\n"
                                    + "        mgmt_aru_cert_release acr,\n"
                                    + "        mgmt_aru_patch_recom apr,\n"
                                    + "        mgmt$aru_patch_recom_md aprm,\n"
                                    + "        mgmt_aru_platforms apl,\n"
                                    + "        mgmt_aru_products apd,\n"
                                    + "        mgmt_aru_releases ar,\n"
                                    + "        DB_GI_VERSIONS verinner\n" + "    WHERE\n"
                                    + "        verinner.ID = ver.ID\n"
                                    + "        AND apc.checksum_type IN ('RELEASE', 'SYSGROUP_PATCHES')\n"
                                    + "            AND apc.load_status = 'COMPLETE'\n"
                                    + "            AND acr.release_comp_id = apc.release_cid\n"
                                    + "            AND acr.target_type IS NOT NULL\n"
                                    + "            AND acr.target_type = img.TARGET_TYPE\n"
                                    + "            AND acr.version = img.VERSION\n"
                                    + "            AND apr.recom_uid = apc.recom_uid\n"
                                    + "            AND apd.product_name = 'Oracle Database'\n"
                                    + "            AND aprm.patch_uid = apr.patch_uid\n"
                                    + "            AND aprm.platform_id = apl.platform_id\n"
                                    + "            AND aprm.product_id = apd.product_id\n"
                                    + "            AND apl.PLATFORM_ID = img.PLATFORM_ID\n"
                                    + "            AND ar.release_id = aprm.release_id\n"
                                    + "            AND NOT EXISTS (\n" + "            SELECT\n"
                                    + "                a.PATCH_ID\n" + "            FROM\n"
                                    + "                DB_GI_PATCH_INFO a,\n"
                                    + "                GP_DB_GI_VERSION_PROPERTIES b\n" + "            WHERE\n"
                                    + "                a.VERSION_ID = verinner.ID\n"
                                    + "                AND a.PATCH_ID = aprm.patch_id\n"
                                    + "                AND a.VERSION_ID = b.VERSION_ID\n"
                                    + "                AND b.PROPERTY_NAME = 'VERSION_BUG_INFO_AVAIL'\n"
                                    + "                AND b.PROPERTY_VALUE = 'true')\n"
                                    + "            AND aprm.classification_id != 178\n" + "        )\n"
                                    + "GROUP BY\n"
                                    + "    decode(ver.STATUS, 'CURRENT', 'CURRENT', 'NON-CURRENT')|| '-NOTUPTODATE'";

    /**
     * Returns a Total row and an Unsubscribed row per target type. Both branches drop
     * cluster_instance sources, RACINST targets and the target named Oemrep_Database. Only the
     * second branch also requires that no subscription row exists, so with identical token
     * replacements Unsubscribed never exceeds Total. For example, five oracle_database targets
     * with two subscribed give Total 5 and Unsubscribed 3. A type whose targets are all subscribed
     * gets no Unsubscribed row. Each inline -- remark ends at its embedded newline; without that
     * newline the following SQL would become comment. Both tokens occur twice.
     */
    public static final String SUBSCRIPTIONS_STATISTICS_SQL =
                    "SELECT\n" + "    'Total' summary, targets.target_type,\n" +
                                    "    count(1) AS count\n" + "FROM\n" +
                                    "    mgmt_targets targets\n" +
                                    "WHERE\n" +
                                    "TARGET_TYPE_FILTER\n" +
                                    "    AND NOT exists(\n" +
                                    "    SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta WHERE\n" +
                                    "    mta.SOURCE_ME_GUID=targets.TARGET_GUID AND mta.ASSOC_TYPE='cluster_instance')\n" +
                                    "--filtering has instances of cluster target\n" +
                                    "    AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering out database instance of rac database\n" +
                                    "    AND target_name != 'Oemrep_Database'\n" +
                                    "GLOBAL_TARGET_FILTER\n" +
                                    "GROUP BY\n" +
                                    "    'Total', target_type\n" +
                                    "UNION ALL\n" +
                                    "SELECT\n" +
                                    "    'Unsubscribed' summary, targets.target_type,\n" +
                                    "    count(1) AS count\n" +
                                    "FROM\n" +
                                    "    mgmt_targets targets\n" +
                                    "WHERE\n" +
                                    "TARGET_TYPE_FILTER\n" +
                                    "    AND NOT exists(\n" +
                                    "    SELECT 1 FROM sysman.GC_AGENT_ASSOC_INSTANCES mta WHERE\n" +
                                    "    mta.SOURCE_ME_GUID=targets.TARGET_GUID AND mta.ASSOC_TYPE='cluster_instance')\n" +
                                    "--filtering has instances of cluster target\n" +
                                    "    AND targets.CATEGORY_PROP_3 <> 'RACINST'--filtering out database instance of rac database\n" +
                                    "    AND NOT EXISTS(\n" +
                                    "    SELECT\n" +
                                    "        1\n" +
                                    "    FROM\n" +
                                    "        DB_GI_SUBSCRIPTIONS subscriptions\n" +
                                    "    WHERE\n" +
                                    "        targets.target_guid = subscriptions.target_guid\n" +
                                    ")\n" +
                                    "    AND target_name != 'Oemrep_Database'\n" +
                                    "GLOBAL_TARGET_FILTER\n" +
                                    "GROUP BY\n" +
                                    "    'Unsubscribed', target_type";

    /**
     * Prefix for a caller-built replacement of TARGET_TYPE_FILTER, to which a parenthesized list
     * must be appended. For example, ('oracle_database', 'has') yields target_type in
     * ('oracle_database', 'has'). Without a list it ends at IN and is not a valid condition. The
     * leading space keeps it apart from the preceding WHERE or AND text.
     */
    public static final String CUSTOM_TARGET_TYPE_FILTER = " target_type in ";

    /**
     * Row-limiting clause suited to the list templates, which end in an inline view alias.
     * OFFSET_PLACEHOLDER rows are skipped and at most ROWS_PLACEHOLDER rows are returned, so
     * offset 20 and rows 10 yield rows 21 to 30. Page contents are stable between requests only
     * when an ORDER BY comes before this clause. The surrounding spaces let it be concatenated
     * straight onto a template.
     */
    public static final String PAGINATION_PLACEHOLDER_SQL = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";

}
