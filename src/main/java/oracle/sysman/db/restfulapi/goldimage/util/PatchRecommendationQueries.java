/*
 * Holds the SQL and PL/SQL text for gold image patch recommendations as public static strings:
 * patches recommended per image version, extra patches found in the Oracle homes of subscribed
 * targets, the bug numbers those patches fix, and submission and history of the recommendation
 * job. The class has no methods, so each caller picks a string, prepares it and binds values. Most
 * queries use named binds (:image_id, :version_id, :patch_id, :target_guid). The job block and the
 * version-id query use positional ? markers instead. Several queries treat a null bind as "no
 * filter" through nvl(:x, column).
 */
package oracle.sysman.db.restfulapi.goldimage.util;

/**
 * Only the two job-history strings are final. Every other field can be reassigned, and any
 * assignment changes the text that all later callers read.
 */
public class PatchRecommendationQueries {
    
    /**
     * Returns one row per patch and fixed bug, so a patch fixing three bugs appears three times,
     * and a recommended patch with no rows in the bugs table is dropped. The version is
     * :version_id if set; otherwise it is the CURRENT version of :image_id. If both are null, the
     * image id falls back to the literal 'INVALID'. The scalar subquery must return at most one
     * CURRENT row, or Oracle raises an error. A null :patch_id returns all patches. The "--"
     * comments inside the text end at the embedded \n, so removing a newline would comment out the
     * rest of the statement.
     */
    public static String ORACLERECOMMENDED_PATCH_RECOMMENDATIONS_INCLUDING_BUGS_SQL =
            "select recom.patch_uid, recom.patch_id, recom.patch_name, patch_recom.abstract patch_description, recom.is_system_patch, bugs.bug_number\n" + 
            "from DB_GI_VERSIONS ver, MOS_PA_FINAL_IMAGE_RECOM recom, mgmt_aru_patch_recom_md patch_recom, MGMT_ARU_PATCH_FIXES_BUGS bugs\n" + 
            "where ver.id=nvl(:version_id, ( select id from db_gi_versions where image_id=nvl(:image_id,'INVALID') and status='CURRENT'))\n" + 
            "AND   ver.id=recom.image_version_id\n" + 
            "AND   recom.patch_id=nvl(:patch_id,recom.patch_id)\n" + 
            "AND   recom.oracle_recommended=1\n" + 
            "AND   recom.patch_uid=bugs.patch_uid\n" + 
            "AND recom.is_system_patch in(\n" + 
            "select 1 from db_gi_subscriptions subs, mgmt_targets tgts\n" + 
            "where hextoraw(subs.target_guid)=tgts.target_guid\n" + 
            "and tgts.target_type in ('rac_database', 'cluster', 'has')\n" + 
            "and subs.image_id=ver.image_id\n" + 
            "and rownum < 2\n" + 
            "union all\n" + 
            "select 0 from dual--0 for additional patches and SIDB patches\n" + 
            "union all\n" + 
            "select 1 from db_gi_definitions d \n" + 
            "where d.id=ver.image_id\n" + 
            "and  d.target_type in ('rac_database', 'cluster', 'has')\n" + 
            "and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" + 
            "--In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" + 
            ")\n" + 
            "AND patch_recom.patch_uid = bugs.patch_uid";

    
    /**
     * Same version resolution and is_system_patch rule as the query above, without the bug join,
     * so each patch_uid appears once per matching metadata row. The IN list always contains 0, so
     * non-system patches are always eligible. It yields 1 when the image has a subscribed target
     * of type rac_database, cluster or has (rownum < 2 stops after the first). It also yields 1
     * when the image definition has one of those types and no subscriptions at all. Example: an
     * image with only single-instance targets subscribed yields just 0, so only rows with
     * is_system_patch = 0 remain.
     */
    public static String ORACLERECOMMENDED_PATCH_RECOMMENDATIONS_SQL = 
            "select recom.patch_uid, recom.patch_id, recom.patch_name, patch_recom.abstract as patch_description,  recom.is_system_patch\n" +
            "from DB_GI_VERSIONS ver, MOS_PA_FINAL_IMAGE_RECOM recom, mgmt_aru_patch_recom_md patch_recom\n" + 
            "where ver.id=nvl(:version_id,  (select id from db_gi_versions where image_id=nvl(:image_id,'INVALID') and status='CURRENT'))\n" + 
            "--AND   ver.status='CURRENT'\n" + 
            "AND   ver.id=recom.image_version_id\n" + 
            "AND   recom.oracle_recommended=1\n" + 
            "AND   recom.patch_id=nvl(:patch_id, recom.patch_id)\n" + 
            "AND recom.is_system_patch in(\n" + 
            "select 1 from db_gi_subscriptions subs, mgmt_targets tgts\n" + 
            "where hextoraw(subs.target_guid)=tgts.target_guid\n" + 
            "and tgts.target_type in ('rac_database', 'cluster', 'has')\n" + 
            "and subs.image_id=ver.image_id\n" + 
            "and rownum < 2\n" + 
            "union all\n" + 
            "select 0 from dual--0 for additional patches and SIDB patches\n" + 
            "union all\n" + 
            "select 1 from db_gi_definitions d \n" + 
            "where d.id=ver.image_id\n" + 
            "and  d.target_type in ('rac_database', 'cluster', 'has')\n" + 
            "and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" + 
            "--In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" + 
            ")\n" + 
            "AND   recom.patch_uid=patch_recom.patch_uid";
    
    /**
     * Both :image_id and :patch_id are compared with plain equality, so a null in either returns
     * no rows. Unlike the queries above, it searches every version of the image, not only the
     * CURRENT one. There is no DISTINCT, so a bug listed under several matching patch_uids is
     * returned more than once.
     */
    public static String ORACLERECOMMENDED_BUGS_FOR_PATCH_SQL = 
            "select bug_number from MGMT_ARU_PATCH_FIXES_BUGS where patch_uid in (\n" + 
            "        select patch_uid from mos_pa_final_image_recom recom, db_gi_versions ver\n" + 
            "        where ver.image_id=:image_id\n" + 
            "        AND   recom.image_version_id=ver.id\n" + 
            "        AND   recom.patch_id=:patch_id\n" + 
            "AND recom.is_system_patch in(\n" + 
            "select 1 from db_gi_subscriptions subs, mgmt_targets tgts\n" + 
            "where hextoraw(subs.target_guid)=tgts.target_guid\n" + 
            "and tgts.target_type in ('rac_database', 'cluster', 'has')\n" + 
            "and subs.image_id=ver.image_id\n" + 
            "and rownum < 2\n" + 
            "union all\n" + 
            "select 0 from dual--0 for additional patches and SIDB patches\n" + 
            "union all\n" + 
            "select 1 from db_gi_definitions d \n" + 
            "where d.id=ver.image_id\n" + 
            "and  d.target_type in ('rac_database', 'cluster', 'has')\n" + 
            "and not exists( select 1 from db_gi_subscriptions where image_id=d.id)\n" + 
            "--In case no targets subscribed and image is of 'rac_database', 'cluster', 'has' type we recommend system patches.\n" + 
            "))";
    
    
    /**
     * Reaches extra (oracle_recommended = 0) patches by following each subscribed target's
     * 'installed_at' association to its Oracle home (dest_me_guid). It then matches that home's
     * patch inventory against the recommendation, comparing patch ids as text through to_char. It
     * uses only the image's CURRENT version. One row comes back per subscribed target, home and
     * fixed bug, so a patch installed in homes of two targets repeats for every bug. A null
     * :image_id covers all images. This variant has no :patch_id filter.
     */
    public static String ADDITIONAL_PATCHES_RECOMMENDATIONS_INCLUDING_BUGS_SQL =
            "SELECT recom.patch_uid, recom.patch_id, recom.patch_name,patches.description patch_description, bugs.bug_number, recom.is_system_patch\n" + 
            "FROM GC_ASSOC_INSTANCES assoc, DB_GI_SUBSCRIPTIONS subs, MOS_PA_FINAL_IMAGE_RECOM recom, MGMT$OH_PATCH patches,\n" + 
            "DB_GI_VERSIONS current_ver, MGMT$OH_PATCH_FIXED_BUG bugs\n" + 
            "WHERE subs.image_id=nvl(:image_id,  subs.image_id)\n" + 
            "AND  current_ver.image_id=subs.image_id\n" + 
            "AND  current_ver.status='CURRENT'\n" + 
            "AND assoc.SOURCE_ME_GUID = HEXTORAW(subs.TARGET_GUID)\n" + 
            "AND assoc_type='installed_at'\n" + 
            "AND recom.image_id = subs.image_id\n" + 
            "AND recom.image_id=nvl(:image_id, recom.image_id)\n" + 
            "AND recom.oracle_recommended=0\n" + 
            "AND recom.image_version_id=current_ver.id\n" + 
            "AND patches.target_guid=assoc.dest_me_guid\n" + 
            "AND patches.patch_id=to_char(recom.patch_id)\n" + 
            "AND bugs.target_guid=assoc.dest_me_guid\n" + 
            "AND bugs.patch_id=to_char(recom.patch_id)";
    
    /**
     * Same joins as the bug-including variant but one row per target home holding the patch.
     * :patch_id is compared with the text patch_id column, and null returns every extra patch of
     * the image.
     */
    public static String ADDITIONAL_PATCHES_RECOMMENDATIONS_SQL =
            "SELECT recom.patch_uid, recom.patch_id, recom.patch_name,patches.description patch_description, recom.is_system_patch\n" + 
            "FROM GC_ASSOC_INSTANCES assoc, DB_GI_SUBSCRIPTIONS subs, MOS_PA_FINAL_IMAGE_RECOM recom, MGMT$OH_PATCH patches,\n" + 
            "DB_GI_VERSIONS current_ver\n" + 
            "WHERE subs.image_id=nvl(:image_id,  subs.image_id)\n" + 
            "AND  current_ver.image_id=subs.image_id\n" + 
            "AND  current_ver.status='CURRENT'\n" + 
            "AND assoc.SOURCE_ME_GUID = HEXTORAW(subs.TARGET_GUID)\n" + 
            "AND assoc_type='installed_at'\n" + 
            "AND recom.image_id = subs.image_id\n" + 
            "AND recom.image_id=nvl(:image_id, recom.image_id)\n" + 
            "AND recom.oracle_recommended=0\n" + 
            "AND recom.image_version_id=current_ver.id\n" + 
            "AND patches.target_guid=assoc.dest_me_guid\n" + 
            "AND patches.patch_id=to_char(recom.patch_id)\n" + 
            "AND patches.patch_id=nvl(:patch_id, patches.patch_id)";

    /**
     * Returns distinct bugs fixed by any patch in the homes of the image's subscribed targets. It
     * is not limited to recommended patches. A null :image_id widens the search to every
     * subscription, and a null :patch_id widens it to every patch in those homes.
     */
    public static String ADDITIONAL_PATCH_INCLUDING_BUGS_SQL =
            "select distinct bugs.bug_number\n" + 
            "from MGMT$OH_PATCH_FIXED_BUG bugs, db_gi_subscriptions subs, GC_ASSOC_INSTANCES assoc\n" + 
            "where assoc.SOURCE_ME_GUID = HEXTORAW(subs.TARGET_GUID)\n" + 
            "AND   assoc_type='installed_at'\n" + 
            "AND   SUBS.image_id=nvl(:image_id, SUBS.image_id)\n" + 
            "AND   assoc.dest_me_guid=bugs.target_guid\n" + 
            "AND   bugs.patch_id=nvl(:patch_id, bugs.patch_id)";

    /**
     * The oh_targetguid CTE finds the homes of one target, whose :target_guid is passed as hex
     * text for hextoraw. The delta CTE takes the bugs fixed in those homes minus the bugs recorded
     * for the image version, resolved as in the queries above. The final select keeps the delta
     * bugs fixed by :patch_id, or by any patch when it is null. Example: the homes fix A, B and C,
     * and the version records B, so delta is {A, C}. If patch P fixes only A, binding P returns
     * just A.
     */
    public static String TARGET_ADDITIONAL_PATCH_BUGS_SQL =
            "with oh_targetguid as (\n" + 
            "    select dest_me_guid from GC_ASSOC_INSTANCES assoc\n" + 
            "    where assoc.SOURCE_ME_GUID = hextoraw(:target_guid)\n" + 
            "    AND  assoc.assoc_type='installed_at'\n" + 
            "),\n" + 
            "delta as (\n" + 
            "    SELECT distinct bugs.bug_number\n" + 
            "    FROM MGMT$OH_PATCH_FIXED_BUG bugs, oh_targetguid\n" + 
            "    WHERE bugs.TARGET_GUID = oh_targetguid.dest_me_guid\n" + 
            "    minus\n" + 
            "    select distinct bug_number\n" + 
            "    from db_gi_patch_info patch\n" + 
            "    WHERE VERSION_ID=nvl(:version_id,  (select id from db_gi_versions where image_id=nvl(:image_id,'INVALID') and status='CURRENT'))\n" + 
            ")\n" + 
            "select distinct bugs.bug_number\n" + 
            "from MGMT$OH_PATCH_FIXED_BUG patches, oh_targetguid, delta bugs\n" + 
            "where patches.target_guid = oh_targetguid.dest_me_guid\n" + 
            "and patches.bug_number=bugs.bug_number\n" + 
            "and patches.patch_id=nvl(:patch_id,patches.patch_id)";
    
    /**
     * Lists patches in the target's homes that fix at least one bug missing from the image version
     * (the same delta as above, computed inline). :target_guid appears three times and must be
     * bound to the same value each time. One row is returned per home holding the patch, so a
     * patch present in two homes appears twice.
     */
    public static String TARGET_ADDITIONAL_PATCHES_SQL =
            "select patches.patch_id, DESCRIPTION  patch_description\n" + 
            "from MGMT$OH_PATCH patches, GC_ASSOC_INSTANCES assoc\n" + 
            "where assoc.SOURCE_ME_GUID = hextoraw(:target_guid)\n" + 
            "AND  assoc.assoc_type='installed_at'\n" + 
            "AND  patches.TARGET_GUID = assoc.dest_me_guid\n" + 
            "and patch_id in (\n" + 
            "   select distinct bugsfixed.patch_id from MGMT$OH_PATCH_FIXED_BUG bugsfixed,GC_ASSOC_INSTANCES assoc,\n" + 
            "   (\n" + 
            "        SELECT distinct bugs.bug_number\n" + 
            "        FROM MGMT$OH_PATCH_FIXED_BUG bugs, GC_ASSOC_INSTANCES assoc\n" + 
            "        where assoc.SOURCE_ME_GUID = hextoraw(:target_guid)\n" + 
            "        AND  assoc.assoc_type='installed_at'\n" + 
            "        AND bugs.TARGET_GUID = assoc.dest_me_guid\n" + 
            "        minus\n" + 
            "        select distinct bug_number\n" + 
            "        from db_gi_patch_info patch\n" + 
            "        WHERE VERSION_ID=nvl(:version_id,  (select id from db_gi_versions where image_id=nvl(:image_id,'INVALID') and status='CURRENT'))\n" + 
            "    ) delta\n" + 
            "    where assoc.SOURCE_ME_GUID = hextoraw(:target_guid)\n" + 
            "    AND  assoc.assoc_type='installed_at'\n" + 
            "    and  bugsfixed.target_guid=assoc.dest_me_guid\n" + 
            "    and  bugsfixed.bug_number=delta.bug_number\n" + 
            ")";
    
    /**
     * Identical to the previous query except for the final :patch_id filter. A null :patch_id
     * makes its result the same as that query.
     */
    public static String TARGET_ADDITIONAL_PATCH_SQL =
            "select patches.patch_id, DESCRIPTION  patch_description\n" + 
            "from MGMT$OH_PATCH patches, GC_ASSOC_INSTANCES assoc\n" + 
            "where assoc.SOURCE_ME_GUID = hextoraw(:target_guid)\n" + 
            "AND  assoc.assoc_type='installed_at'\n" + 
            "AND  patches.TARGET_GUID = assoc.dest_me_guid\n" + 
            "and patch_id in (\n" + 
            "   select distinct bugsfixed.patch_id from MGMT$OH_PATCH_FIXED_BUG bugsfixed,GC_ASSOC_INSTANCES assoc,\n" + 
            "   (\n" + 
            "        SELECT distinct bugs.bug_number\n" + 
            "        FROM MGMT$OH_PATCH_FIXED_BUG bugs, GC_ASSOC_INSTANCES assoc\n" + 
            "        where assoc.SOURCE_ME_GUID = hextoraw(:target_guid)\n" + 
            "        AND  assoc.assoc_type='installed_at'\n" + 
            "        AND bugs.TARGET_GUID = assoc.dest_me_guid\n" + 
            "        minus\n" + 
            "        select distinct bug_number\n" + 
            "        from db_gi_patch_info patch\n" + 
            "        WHERE VERSION_ID=nvl(:version_id,  (select id from db_gi_versions where image_id=nvl(:image_id,'INVALID') and status='CURRENT'))\n" + 
            "    ) delta\n" + 
            "    where assoc.SOURCE_ME_GUID = hextoraw(:target_guid)\n" + 
            "    AND  assoc.assoc_type='installed_at'\n" + 
            "    and  bugsfixed.target_guid=assoc.dest_me_guid\n" + 
            "    and  bugsfixed.bug_number=delta.bug_number\n" + 
            ")\n" + 
            "and patches.patch_id=nvl(:patch_id,patches.patch_id)";
    
    /**
     * Anonymous PL/SQL block run through a callable statement. The three ? markers are OUT binds,
     * in order: job id (RAW), execution id (RAW) and error message. l_job_name is never assigned,
     * so the procedure receives null and uses 'GENERATE_IMAGE_PATCH_RECOM_' plus the timestamp
     * down to five fractional digits. The two job-history queries below find runs through that
     * 'GENERATE_IMAGE_' prefix. A name already in mgmt_job returns a message and submits nothing.
     * Otherwise the job is scheduled to run immediately and its execution id is looked up. COMMIT
     * runs even when that lookup finds nothing, so the job stays submitted while the message
     * reports an error. A null message means success.
     */
    public static String SUBMIT_PATCH_RECOMMENDATION_JOB_SQL =
            "DECLARE\n"+
            "    l_job_name VARCHAR2(100);\n"+
            "    l_job_id    RAW(16);\n"+
            "    l_job_exec_id RAW(16);\n"+
            "    l_job_err_msg    VARCHAR2(500);\n"+
            "          \n"+
            "    PROCEDURE SUBMIT_JOB_PATCH_RECOMMENDATION_FOR_IMAGES(\n"+
            "        p_job_name_in IN VARCHAR2 DEFAULT NULL,\n"+
            "        p_job_id_out OUT RAW,\n"+
            "        p_job_exec_id_out OUT RAW,\n"+
            "        p_job_err_msg_out OUT VARCHAR2)\n"+
            "    IS\n"+
            "      l_reeval_img_patch_recom_job_name MGMT_JOB.job_name%TYPE:='GENERATE_IMAGE_PATCH_RECOM_'||TO_CHAR(SYSTIMESTAMP, 'YYMMDDHH24MISSFF5');\n"+
            "      l_scheduled NUMBER;\n"+
            "      l_schedule MGMT_JOB_SCHEDULE_RECORD;\n"+
            "      l_job      GC_JOB_RECORD;\n"+
            "     BEGIN\n"+
            "       \n"+
            "        p_job_id_out:=NULL;\n"+
            "        p_job_err_msg_out:=NULL;\n"+
            "      \n"+
            "          \n"+
            "        IF(p_job_name_in is not null and length(p_job_name_in) > 64) then\n"+
            "            p_job_err_msg_out := 'Invalid Job Name. Job name exceeds 64 char length - Job Name:'||p_job_name_in;\n"+
            "            return;\n"+
            "        END IF;\n"+
            "          \n"+
            "        IF(p_job_name_in is not null) then\n"+
            "            l_reeval_img_patch_recom_job_name:=p_job_name_in;\n"+
            "        END IF;\n"+
            "        dbms_output.put_line('Job name :'||l_reeval_img_patch_recom_job_name);\n"+
            "       \n"+
            "        -- Skip the submission if job already exists.\n"+
            "        SELECT count(1) INTO l_scheduled FROM mgmt_job\n"+
            "        WHERE job_name = l_reeval_img_patch_recom_job_name ;\n"+
            "          \n"+
            "        IF l_scheduled > 0\n"+
            "        THEN\n"+
            "            p_job_err_msg_out := 'Job Name already used. Specify a unique Job Name';\n"+
            "            return;\n"+
            "        ELSE\n"+
            "            -- schedule imagepatch recommendation job\n"+
            "            l_schedule := MGMT_JOBS.get_immediate_schedule_record;\n"+
            "              \n"+
            "            l_job := GC_JOB_RECORD(\n"+
            "                              p_name             => l_reeval_img_patch_recom_job_name,\n"+
            "                              p_description      => 'Schedule job '||l_reeval_img_patch_recom_job_name||' to run once.',\n"+
            "                              p_job_type         => 'EvalImageData',\n"+
            "                              p_schedule         => l_schedule);\n"+
            "              \n"+
            "            --submit the job\n"+
            "            p_job_id_out := GC_JOB.submit_job(l_job);\n"+
            "              \n"+
            "            BEGIN\n"+
            "                select EXECUTION_ID INTO p_job_exec_id_out from MGMT$JOB_EXECUTION_HISTORY\n"+
            "                where job_type='EvalImageData' \n"+
            "                and job_name =l_reeval_img_patch_recom_job_name and job_id=p_job_id_out;\n"+
            "            EXCEPTION\n"+
            "                WHEN NO_DATA_FOUND THEN\n"+
            "                    p_job_exec_id_out:=null;\n"+
            "            END;\n"+
            "              IF p_job_id_out is not null and p_job_exec_id_out is not null\n"+
            "              THEN\n"+
            "                --In case of successful submission no error message\n"+
            "                p_job_err_msg_out :=NULL;\n"+
            "              ELSE\n"+
            "                p_job_err_msg_out:='Error:Unable to get job id or job execution id from GC_JOB.submit_job';\n"+
            "              END IF;\n"+
            "        \n"+
            "            COMMIT;\n"+
            "       END IF;\n"+
            "     END SUBMIT_JOB_PATCH_RECOMMENDATION_FOR_IMAGES;\n"+
            " BEGIN\n"+
            "        SUBMIT_JOB_PATCH_RECOMMENDATION_FOR_IMAGES(l_job_name,l_job_id,l_job_exec_id,l_job_err_msg);\n"+
            "        ? := l_job_id;\n"+
            "        ? := l_job_exec_id;\n"+
            "        ? := l_job_err_msg;\n"+
            "END;";
    
    /**
     * Takes the latest end time of succeeded EvalImageData runs. Because max() has no GROUP BY, it
     * always returns exactly one row, whose end_time is null when no run has succeeded. In LIKE,
     * "_" matches any single character, so the prefix test is slightly broader than the literal
     * text.
     */
    public static final String LAST_SUCCESSFUL_PATCH_RECOMMENDATION_JOB_RUN_COMPLETION_DATE_SQL = 
            "SELECT max(end_time) end_time\n" + 
            "from MGMT$JOB_EXECUTION_HISTORY\n" + 
            "where job_type='EvalImageData' \n" + 
            "and job_name like 'GENERATE_IMAGE_%'\n" + 
            "and status='Succeeded'\n" + 
            "and end_time is not null";

    /**
     * Returns the status of the run with the latest start time among EvalImageData jobs with the
     * job-name prefix. Runs sharing that start time each give a row, and no runs give no rows. The
     * inline "--" comment is closed by the embedded \n, which must stay.
     */
    public static final String LATEST_SUBMITTED_JOB_STATUS_SQL =
            "SELECT status--Scheduled/Runnning/Succeeded/Failed\n" + 
            "from MGMT$JOB_EXECUTION_HISTORY\n" + 
            "where job_type='EvalImageData' \n" + 
            "and job_name like 'GENERATE_IMAGE_%'\n" + 
            "and start_time=(\n" + 
            "    select max(start_time) from MGMT$JOB_EXECUTION_HISTORY \n" + 
            "    where job_type='EvalImageData' \n" + 
            "    and job_name like 'GENERATE_IMAGE_%' )";
    
    /**
     * Positional binds, in order: image version id, platform, release pattern for LIKE, and the
     * version id again for the second branch. The first branch lists recommended patches of
     * product_id 9480 and outer-joins (+) the software library entity on name, platform and
     * release. A missing match therefore gives 'N' in patchavailablity instead of dropping the
     * row, while several matches duplicate it. The second branch lists extra patches from the
     * homes of subscribed targets. It marks 'Y' when any library entity carries the patch id,
     * whatever its platform. res_with_patch counts distinct targets anywhere in mgmt$oh_patch with
     * that patch id. UNION ALL takes column names from the first branch, so the alias patch_type
     * is ignored and the column is named patchtype.
     */
    public static String ORACLERECOMMENDED_PATCH_RECOMMENDATIONS_WITH_VERSIONID="SELECT\n" + 
            "    recom.patch_uid,\n" + 
            "    md.abstract                   AS abstract,\n" + 
            "    md.classification             classification,\n" + 
            "    md.release                    AS release,\n" + 
            "    md.platform_id                AS platform_id,\n" + 
            "    md.platform                   AS platform,\n" + 
            "    recom.patch_name,\n" + 
            "    nvl2(ent.patchname, 'Y', 'N') patchavailablity,\n" + 
            "    'Recommended'                 patchtype,\n" + 
            "    0                             AS res_with_patch\n" + 
            "FROM\n" + 
            "    db_gi_versions                ver,\n" + 
            "    mos_pa_final_image_recom      recom,\n" + 
            "    gc_aru_patch_recom_md         md,\n" + 
            "    mgmt_swlib_entity_patch_props ent\n" + 
            "WHERE\n" + 
            "       ver.id =  ? \n" + 
            "    AND ver.id = recom.image_version_id\n" + 
            "    AND recom.oracle_recommended = 1\n" + 
            "    AND recom.patch_uid = md.patch_uid\n" + 
            "    AND md.patch_name = ent.patchname (+)\n" + 
            "    AND ent.platform (+) = ? \n" + 
            "    AND ent.releasename (+) LIKE ? \n" + 
            "    AND md.product_id = 9480\n" + 
            "UNION ALL\n" + 
            "SELECT\n" + 
            "    recom.patch_uid,\n" + 
            "    patches.description,\n" + 
            "    NULL,\n" + 
            "    NULL,\n" + 
            "    NULL,\n" + 
            "    NULL,\n" + 
            "    recom.patch_name,\n" + 
            "    decode((\n" + 
            "        SELECT\n" + 
            "            COUNT(1)\n" + 
            "        FROM\n" + 
            "            mgmt_swlib_entity_patch_props swlibpatch\n" + 
            "        WHERE\n" + 
            "            swlibpatch.patchname = patches.patch_id\n" + 
            "    ),\n" + 
            "           0,\n" + 
            "           'N',\n" + 
            "           'Y')          AS patchavailablity,\n" + 
            "    'Additional Patches' AS patch_type,\n" + 
            "    (\n" + 
            "        SELECT\n" + 
            "            COUNT(DISTINCT target_guid)\n" + 
            "        FROM\n" + 
            "            mgmt$oh_patch mpatch\n" + 
            "        WHERE\n" + 
            "            mpatch.patch_id = patches.patch_id\n" + 
            "    )                    AS res_with_patch\n" + 
            "FROM\n" + 
            "    gc_assoc_instances       assoc,\n" + 
            "    db_gi_subscriptions_e    subs,\n" + 
            "    mos_pa_final_image_recom recom,\n" + 
            "    mgmt$oh_patch            patches\n" + 
            "WHERE\n" + 
            "        assoc.source_me_guid = hextoraw(subs.target_guid)\n" + 
            "    AND assoc_type = 'installed_at'\n" + 
            "    AND recom.image_id = subs.image_id\n" + 
            "    AND recom.oracle_recommended = 0\n" + 
            "    AND recom.image_version_id = ? \n" + 
            "    AND patches.target_guid = assoc.dest_me_guid\n" + 
            "    AND patches.patch_id = to_char(recom.patch_id)";
}
