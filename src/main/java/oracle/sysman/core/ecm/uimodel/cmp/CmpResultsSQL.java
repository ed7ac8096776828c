/*
 * Holds the Oracle SQL text that the comparison-results views run: a done/in-progress check,
 * summary counts, per-target and per-configuration-item difference breakdowns, system member
 * trees, detailed difference rows and source configuration rows. The class has only string
 * constants and no methods or mutable state. Many queries contain uppercase tokens such as
 * RSLT_ID_FILTER, WHERE-CLAUSE or TARGET_CONTEXT_FROM_CLAUSE that are not valid SQL, so each token
 * must be replaced by a clause, or by blank text, before the statement runs. Values are passed as
 * named binds (:cmpDefId, :cmpDefTgtIds, :cmpTgtTypes), and the public constants give those names
 * and some output column aliases. Bound id and type lists are opened as rows with TABLE(CAST(...
 * AS SMP_NUMBER_ARRAY)) and TABLE(CAST(... AS VARCHAR64_TABLE)).
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpStatus;

/**
 * Fields without a modifier are package-private, so only code in this package can read the SQL
 * text. The public fields are bind names, column aliases, type names and small standalone
 * statements.
 */
public class CmpResultsSQL {

  /**
   * The EXISTS filter on DUAL makes COUNT(*) either 0 or 1. A single joined
   * definition-result/result pair for :cmpDefId where either status is not 'V' gives 1, so the
   * answer is 'InProgress'. With no such pair the answer is 'Completed', and that includes a
   * definition that has no result rows at all. TARGET_FILTER and RSLT_ID_FILTER follow an AND
   * condition, so whatever replaces them has to continue that condition, for example with a
   * further AND, or be blank. Example: two pairs, ('V','V') and one whose result status is not
   * 'V', give count 1 and 'InProgress'.
   */
  static final String S_SQL_GET_COMPARISON_STATUS =
  "SELECT CASE count(*) WHEN 0 THEN 'Completed' ELSE 'InProgress' END as status\n" +
  "  FROM DUAL\n" +
  " WHERE EXISTS (\n" +
  "    SELECT 1 \n" +
  "      FROM EM_ECM_CMP_DEF_RSLT cdr,\n" +
  "           EM_ECM_CMP_RSLT  cr \n" +
  "     WHERE cdr.cmp_rslt_id = cr.cmp_rslt_id \n" +
  "       AND cdr.cmp_def_id  = :cmpDefId \n" +
  "       AND (cdr.status != 'V' OR cr.status != 'V') \n" +
  "       TARGET_FILTER  \n" +
  "       RSLT_ID_FILTER  \n" +
  " )";
  

  /**
   * Returns the first target name and target type only from pairs where both the definition-result
   * and the result status are 'V', the opposite of the test in S_SQL_GET_COMPARISON_STATUS.
   * RSLT_ID_FILTER comes after an AND condition, so its replacement must continue the WHERE clause
   * or be blank.
   */
  static final String S_SQL_GET_SOURCE = 
  "   SELECT cdr.first_target_name,\n" +
  "          cr.target_type \n" +
  "     FROM EM_ECM_CMP_DEF_RSLT cdr,\n" +
  "          EM_ECM_CMP_RSLT  cr\n" +
  "    WHERE cdr.cmp_def_id  = :cmpDefId\n" +
  "      AND cdr.cmp_rslt_id = cr.cmp_rslt_id \n" +
  "      AND cdr.status = 'V' AND cr.status = 'V' \n" +
  "      RSLT_ID_FILTER \n";

  /**
   * The bind name for the definition id, written as :cmpDefId in the query text of this class.
   */
  public static final String S_GET_RSLT_STATUS_IN_DEFID                 = "cmpDefId";
  /**
   * Equals the first output alias of S_SQL_GET_RSLT_STATUS, so the two must change together.
   */
  public static final String S_GET_RSLT_STATUS_OUT_DIFF_TARGETS         = "targetsWithDifferences";
  /**
   * Equals the count(*) alias in S_SQL_GET_RSLT_STATUS.
   */
  public static final String S_GET_RSLT_STATUS_OUT_TOTAL_TARGETS        = "totalTargets";
  /**
   * Equals the SUM(total_items_compared) alias in S_SQL_GET_RSLT_STATUS.
   */
  public static final String S_GET_RSLT_STATUS_TOTAL_ITEMS_COMPARED     = "totalItemsCompared";
  /**
   * The simple CASE maps a total_diffs of 0 to 0 and any other value, null included, to 1. The SUM
   * therefore counts targets with differences, and NVL turns the null SUM of an empty row set into
   * 0. Example: rows with total_diffs 0, 4 and 2 give targetsWithDifferences 2 and totalTargets 3.
   * Over no rows, totalDifferences and totalItemsCompared come back null, while count(*) is 0. The
   * text has no WHERE clause, so any narrowing of the summary view must be appended after it.
   */
  static final String  S_SQL_GET_RSLT_STATUS =
" select NVL(SUM(CASE total_diffs WHEN 0 THEN 0 ELSE 1 END),0) targetsWithDifferences, \n" +
"       count(*) AS totalTargets,                                                      \n" +
"       SUM(attr_diff_count + attr_fo_count + attr_so_count +entry_fo_count+entry_so_count+ci_fo_so_count) totalDifferences,                                             \n" +
"       SUM(total_items_compared) totalItemsCompared                                        \n" +
"  from em$ecm_cmp_def_tgt_summary                                                       ";
  
  /**
   * Gives one row per summary row with no grouping or ordering. differences adds all six counters,
   * and diffkeys adds only the two entry counters. Example: attr_diff 1, attr_fo 2, attr_so 0,
   * ci_fo_so 1, entry_fo 3 and entry_so 0 give differences 7 and diffkeys 3. NVL prefers the saved
   * guid and falls back to the live target guid. Any filter has to be appended after the FROM.
   */
  static final String S_SQL_GET_TARGETS =
" select second_target_name as targetName,                           \n" +
"        NVL(second_saved_guid,second_target_guid) as targetGuid,    \n" +
"        attr_diff_count + attr_fo_count + attr_so_count + ci_fo_so_count+entry_fo_count+entry_so_count        as differences,                          \n" +
"        attr_fo_count      as leftonly,                             \n" +
"        attr_so_count      as rightonly,                            \n" +
"        entry_fo_count+entry_so_count as diffkeys, \n" +
"        entry_fo_count     as leftonlykeys,                         \n" +
"        entry_so_count     as rightonlykeys,                        \n" +
"        ci_fo_so_count     as leftrightcis                          \n" +
"   from em$ecm_cmp_def_tgt_summary                                  \n";


 /**
  * GROUP_CONTEXT sits right after the FROM table, so its replacement becomes part of the FROM
  * clause. RSLT_ID_FILTER is the only thing after WHERE, so it must be replaced by a complete
  * condition; left empty, the WHERE is bare and invalid. Grouping by name and by the NVL-chosen
  * guid sums every result row of one compared target into a single row. Rows are sorted with the
  * most differences first.
  */
 static final String S_SQL_GET_TARGETS_FOR_DRILL_DOWNS =
           " SELECT * FROM (\n" +
           "   SELECT cr.second_target_name AS targetName,\n"+
           "          NVL(cr.second_saved_guid,cr.second_target_guid) AS targetGuid,\n"+
           "       SUM(cr.attr_diff_count + cr.attr_fo_count + cr.attr_so_count+cr.ci_fo_so_count+cr.entry_fo_count+cr.entry_so_count) AS differences,\n"+
           "       SUM(cr.attr_fo_count) AS leftonly, \n"+
           "       SUM(cr.attr_so_count) AS rightonly, \n"+
           "       SUM(cr.entry_fo_count+cr.entry_so_count)  AS diffkeys, \n"+
           "       SUM(cr.entry_fo_count) AS leftonlykeys, \n"+
           "       SUM(cr.entry_so_count) AS rightonlykeys, \n"+
           "       SUM(cr.ci_fo_so_count) AS leftrightcis \n"+
           "     FROM EM$ECM_CMP_RSLT  cr \n"+
           "          GROUP_CONTEXT \n" +
           "    WHERE       RSLT_ID_FILTER \n" +
           "    GROUP BY cr.second_target_name, NVL(cr.second_saved_guid,cr.second_target_guid)\n"+
           " )\n order by differences DESC";


 /**
  * Uses the same placeholders and sums as S_SQL_GET_TARGETS_FOR_DRILL_DOWNS, but also groups by
  * cmp_rslt_id. A target with two results therefore yields two rows, each carrying its own
  * cmpRsltId, instead of one combined row.
  */
 static final String S_SQL_GET_TARGETS_FOR_DRILL_DOWNS_BULK =
   " SELECT * FROM (\n" +
   "   SELECT cr.second_target_name AS targetName,\n"+
   "          NVL(cr.second_saved_guid,cr.second_target_guid) AS targetGuid,\n"+
   "          cr.cmp_rslt_id as cmpRsltId, \n"+
   "       SUM(cr.attr_diff_count + cr.attr_fo_count + cr.attr_so_count+cr.ci_fo_so_count+cr.entry_fo_count+cr.entry_so_count) AS differences,\n"+
   "       SUM(cr.attr_fo_count) AS leftonly, \n"+
   "       SUM(cr.attr_so_count) AS rightonly, \n"+
   "       SUM(cr.entry_fo_count+cr.entry_so_count)  AS diffkeys, \n"+
   "       SUM(cr.entry_fo_count) AS leftonlykeys, \n"+
   "       SUM(cr.entry_so_count) AS rightonlykeys, \n"+
   "       SUM(cr.ci_fo_so_count) AS leftrightcis \n"+
   "     FROM EM$ECM_CMP_RSLT  cr \n"+
   "          GROUP_CONTEXT \n" +
   "    WHERE RSLT_ID_FILTER \n" +
   "    GROUP BY cr.second_target_name, NVL(cr.second_saved_guid,cr.second_target_guid), cr.cmp_rslt_id \n"+
   " )\n order by differences DESC";


  /**
   * The inner SELECT DISTINCT drops summary rows that are identical in every listed column before
   * the SUMs run. This keeps repeated rows from counting twice. WHERE-CLAUSE is a hyphenated token
   * inside that inner query and must be swapped for a full WHERE clause, or removed, before
   * parsing. Grouping is per table within target and snapshot type. leftrightcis is always the
   * constant 0, and the sort on differences is ascending.
   */
  static final String S_SQL_GET_CIS =
" select target_type as targetType,                                                              \n" +
"        snapshot_type as snapshotType,                                                            \n" +
"        table_name    as tableName,                                                               \n" +
"        parent_table_name,                                                        \n" +
"        is_ccs,                                                                      \n" +
"        is_ccs_root AS isRoot,                                                             \n" +
"        SUM(ci_attr_diff_count+ci_attr_fo_count+ci_attr_so_count) as differences ,\n" +
"        SUM(ci_attr_fo_count) as leftonly,                                        \n" +
"        SUM(ci_attr_so_count) as rightonly,                                       \n" +
"        SUM(ci_entry_fo_count+ci_entry_so_count) as diffkeys, \n" +
"        SUM(ci_entry_fo_count) as leftonlykeys,                                   \n" +
"        SUM(ci_entry_so_count) as rightonlykeys,                                  \n" +
"        0 as leftrightcis                                                         \n" +
" from ( select distinct                                                         \n" +
"               CMP_DEF_ID,              \n" +
"               CMP_RSLT_ID,             \n" +
"               FIRST_TARGET_GUID,       \n" +
"               SECOND_TARGET_GUID,      \n" +
"               TARGET_TYPE,             \n" +
"               SNAPSHOT_TYPE,           \n" +
"               SNAPSHOT_UI_NAME,        \n" +
"               TABLE_NAME,              \n" +
"               TABLE_UI_NAME,           \n" +
"               PARENT_TABLE_NAME,       \n" +
"               CI_ATTR_DIFF_COUNT,      \n" +
"               CI_ATTR_FO_COUNT,        \n" +
"               CI_ATTR_SO_COUNT,        \n" +
"               CI_ENTRY_DIFF_COUNT,     \n" +
"               CI_ENTRY_FO_COUNT,       \n" +
"               CI_ENTRY_SO_COUNT,       \n" +
"               IS_CCS,                  \n" +
"               IS_CCS_ROOT,             \n" +
"               SECOND_SAVED_GUID        \n" +
"          from em$ecm_cmp_rslt_ci_summary                                                \n" +
"          WHERE-CLAUSE )                                                                 \n" +
" group by target_type, snapshot_type, table_name, parent_table_name,is_ccs,is_ccs_root   \n" +
" order by differences                                                               ";


  /**
   * A bind name for a definition-target id, in the same snake case as the column it names.
   */
  public static final String S_GET_RSLT_STATUS_IN_CMPDEF_TGT_ID        = "cmp_def_target_id";

  /**
   * The inner query reads definition targets for :cmpDefId. TARGET_CONTEXT_FROM_CLAUSE extends its
   * FROM list. CMPDEFTARGET_FILTER and TARGET_CONTEXT_WHERE_CLAUSE come after a complete
   * condition, so each needs text that continues it, such as an AND clause, or blank. The outer
   * SUM counts targets whose total_diffs is not 0, while count(cmp_def_target_id) counts all of
   * them. With no rows the first column is null and the second is 0.
   */
  static final String S_SQL_GET_SYS_RSLT_STATUS_CONSISTENCY =
  "select sum(case total_diffs when 0 then 0 else 1 end) as targetsWithDifferences,           count(cmp_def_target_id) as totalTargets              from             (                  SELECT total_diffs,\n" +
  "                       cmp_def_target_id, \n" +
  "                       second_target_name as target_name,  \n" +
  "                       NVL(second_saved_guid,second_target_guid) as target_guid\n" +
  "               FROM EM$ECM_CMP_DEF_TARGET                     TARGET_CONTEXT_FROM_CLAUSE \n" +
  "               where cmp_def_id = :cmpDefId \n" +
  "                CMPDEFTARGET_FILTER \n" +
  "                TARGET_CONTEXT_WHERE_CLAUSE              )";

  /**
   * Apart from whitespace this produces the same statement as
   * S_SQL_GET_SYS_RSLT_STATUS_CONSISTENCY, and it has the same placeholders and the same
   * null-on-empty SUM.
   */
  static final String S_SQL_GET_SYS_RSLT_STATUS_DRIFT =
  "select sum(case total_diffs when 0 then 0 else 1 end) as targetsWithDifferences,           count(cmp_def_target_id) as totalTargets              from             (                  SELECT total_diffs,\n" +
  "                       cmp_def_target_id, \n" +
  "                       second_target_name as target_name,  \n" +
  "                       NVL(second_saved_guid,second_target_guid) as target_guid\n" +
  "               FROM EM$ECM_CMP_DEF_TARGET\n" +
  "                    TARGET_CONTEXT_FROM_CLAUSE \n" +
  "               where cmp_def_id = :cmpDefId \n" +
  "                CMPDEFTARGET_FILTER \n" +
  "                TARGET_CONTEXT_WHERE_CLAUSE              )";

  /**
   * The inner query matches the status queries above, with the same three placeholders.
   * WHERE_DIFFERENCE_GREATER_THEN_ZERO sits after the subquery closes, so its replacement acts on
   * the outer columns differences, cmp_def_target_id, target_name and target_guid, or is blank to
   * keep every row. Rows come back with the largest total_diffs first.
   */
  static final String S_SQL_GET_SYS_TARGETS_CONSISTENCY =" SELECT  total_diffs as differences,\n" +
  "         cmp_def_target_id, \n" +
  "         target_name, \n" +
  "         target_guid  \n" +
  "   FROM  (\n" +
  "            SELECT total_diffs,\n" +
  "                    cmp_def_target_id, \n" +
  "                    second_target_name as target_name,  \n" +
  "                    NVL(second_saved_guid,second_target_guid) as target_guid\n" +
  "              FROM EM$ECM_CMP_DEF_TARGET\n" +
  "                   TARGET_CONTEXT_FROM_CLAUSE \n" +
  "             where cmp_def_id = :cmpDefId\n" +
  "             CMPDEFTARGET_FILTER \n" +
  "             TARGET_CONTEXT_WHERE_CLAUSE \n" +
  "          )\n" +
  " WHERE_DIFFERENCE_GREATER_THEN_ZERO \n" +
  " ORDER BY differences DESC";


/**
 * Apart from whitespace this is the same text as S_SQL_GET_SYS_TARGETS_CONSISTENCY, so a change to
 * one has to be copied to the other to keep them alike.
 */
static final String S_SQL_GET_SYS_TARGETS_DRIFT =" SELECT  total_diffs as differences,\n" +
  "         cmp_def_target_id, \n" +
  "         target_name, \n" +
  "         target_guid  \n" +
  "   FROM  (\n" +
  "            SELECT total_diffs,\n" +
  "                    cmp_def_target_id, \n" +
  "                    second_target_name as target_name,  \n" +
  "                    NVL(second_saved_guid,second_target_guid) as target_guid\n" +
  "              FROM EM$ECM_CMP_DEF_TARGET\n" +
  "                   TARGET_CONTEXT_FROM_CLAUSE \n" +
  "             where cmp_def_id = :cmpDefId\n" +
  "             CMPDEFTARGET_FILTER\n" +
  "             TARGET_CONTEXT_WHERE_CLAUSE \n" +
  "          )\n" +
  " WHERE_DIFFERENCE_GREATER_THEN_ZERO \n" +
  " ORDER BY differences DESC";



  /**
   * The bind name for the array of definition-target ids cast to SMP_NUMBER_ARRAY in the
   * member-type and tree queries.
   */
  public static final String S_GET_SYS_RSLT_IN_DEFTGTIDS     = "cmpDefTgtIds";
  /**
   * Spelled exactly like the collection type named in those CAST expressions.
   */
  public static final String SMP_NUMBER_ARRAY                = "SMP_NUMBER_ARRAY";
  /**
   * The bind name for the target-type list cast to VARCHAR64_TABLE in the two system result
   * queries.
   */
  public static final String S_GET_SYS_RSLT_IN_TGTTYPES      = "cmpTgtTypes";


  /**
   * TABLE(CAST(:cmpDefTgtIds AS SMP_NUMBER_ARRAY)) turns the bound array into rows whose
   * COLUMN_VALUE is joined to the member-type rows. The cardinality hint tells the optimizer to
   * plan for about 100 ids, whatever the real size. differences adds unmatched_targets to the six
   * usual counters and is summed per member target type. Example: two ids with 3 and 5 differences
   * for one type give a single row with 8. The query also binds :cmpDefId.
   */
  static final String S_SQL_GET_SYS_TARGET_TYPES_CONSISTENCY =" SELECT differences,\n" +
  "        target_type\n"+
  "  FROM (        \n" +
  " select /*+ cardinality(def_tgt_ids 100) */     SUM(tps.attr_diff_count+tps.attr_fo_count+tps.attr_so_count+tps.unmatched_targets+tps.entry_fo_count+tps.entry_so_count+tps.ci_fo_so_count) as differences,  \n" +
  "       tps.member_target_type as target_type \n" +
  "  from EM$ECM_CMP_MBR_TYPES tps, TABLE(CAST(:cmpDefTgtIds AS SMP_NUMBER_ARRAY)) def_tgt_ids\n" +
  " where tps.cmp_def_target_id = def_tgt_ids.COLUMN_VALUE\n" +
  "   and tps.cmp_def_id = :cmpDefId \n" +
  " GROUP BY tps.member_target_type \n" +
  " )\n" +
  " ORDER BY differences DESC";


  /**
   * Differs from S_SQL_GET_SYS_TARGET_TYPES_CONSISTENCY only in layout and in having no cmp_def_id
   * condition. Rows are selected only through the ids bound to :cmpDefTgtIds, so this statement
   * takes that one bind.
   */
  static final String S_SQL_GET_SYS_TARGET_TYPES_DRIFT ="SELECT differences,\n" +
  "       target_type\n" +
  " FROM (\t\n" +
  "select /*+ cardinality(def_tgt_ids 100) */   SUM(tps.attr_diff_count+tps.attr_fo_count+tps.attr_so_count+tps.unmatched_targets+tps.entry_fo_count+tps.entry_so_count+tps.ci_fo_so_count) as differences,  \n" +
  "       tps.member_target_type as target_type \n" +
  "  from EM$ECM_CMP_MBR_TYPES tps, TABLE(CAST(:cmpDefTgtIds AS SMP_NUMBER_ARRAY)) def_tgt_ids\n" +
  " where tps.cmp_def_target_id = def_tgt_ids.COLUMN_VALUE\n" +
  " GROUP BY tps.member_target_type \n" +
  " )\n" +
  " ORDER BY differences DESC";
  

  /**
   * sys_res_targets stacks two kinds of rows. The first is map targets joined to their result
   * rows, with a real diff count. The second is map rows of type 'F' or 'S', with a null result id
   * and 0 differences. rows_filtered keeps only rows whose type is in :cmpTgtTypes and that are
   * below level 1. Level-1 rows are then added back without the type filter. roots fills in a
   * level-1, order-1 map row tagged 'M' for any bound id that has no level-1 row in
   * sys_res_targets. Example: id 7 with no level-1 row still gets its map root with diff 0. The
   * sort by definition target, node order and level is the order in which the tree is read.
   */
  static final String S_SQL_GET_SYS_RESULTS_TREE_VIEW =
  "    with sys_res_targets AS     (        select * from (        select  /*+ cardinality(def_tgt_ids 100) */             r.root_reference_target as root_first_target_name,             r.root_compared_target as root_second_target_name,             mp.target_type as target_type,             mp.first_target_name as first_member_target_name,             mp.second_target_name as second_member_target_name,             r.cmp_rslt_id as cmp_rslt_id,            (r.attr_diff_count+r.attr_fo_count +              r.attr_so_count+r.ci_fo_so_count+              r.entry_fo_count + r.entry_so_count)             as diff_count,              mp.map_type as map_type,            mp.node_level as node_level,             mp.node_order as node_order,             mp.type_path_to_root,            mp.ID_PATH_TO_ROOT,            r.cmp_def_target_id,             mp.first_parent_name as first_parent_name,            mp.second_parent_name as second_parent_name,            mp.parent_target_type as parent_target_type        from              EM$ECM_CMP_RSLT  r,              em$ecm_cmp_map_target mp,              TABLE(CAST(:cmpDefTgtIds AS SMP_NUMBER_ARRAY)) def_tgt_ids         where              mp.cmp_map_target_id = r.cmp_map_target_id and              mp.cmp_map_id = r.cmp_map_id and             mp.is_ignored = 0 and             r.cmp_def_target_id = def_tgt_ids.COLUMN_VALUE and             "
  + "r.cmp_def_id = :cmpDefId  and                  mp.cmp_def_id = :cmpDefId" 
  + "          UNION ALL             select /*+ cardinality(def_tgt_ids 100) */             dt.source_target_name as root_first_target_name,             dt.second_target_name as root_second_target_name,             mp.target_type as target_type,             mp.first_target_name as first_member_target_name,             mp.second_target_name as second_member_target_name,            null as cmp_rslt_id,                    0 as diff_count,              mp.map_type as map_type,              mp.node_level as node_level,             mp.node_order as node_order,             mp.type_path_to_root,                 mp.ID_PATH_TO_ROOT,            dt.cmp_def_target_id,                    mp.first_parent_name as first_parent_name,            mp.second_parent_name as second_parent_name,            mp.parent_target_type as parent_target_type           from                       em$ecm_cmp_map_target mp,               em$ecm_cmp_def_target dt,              TABLE(CAST(:cmpDefTgtIds AS SMP_NUMBER_ARRAY)) def_tgt_ids            where               dt.cmp_def_id = :cmpDefId    and              dt.cmp_def_target_id = def_tgt_ids.COLUMN_VALUE and              mp.map_type IN ('F','S') and               mp.is_ignored = 0 and              mp.cmp_map_id = dt.cmp_map_id  and               mp.cmp_def_id = :cmpDefId                )"
  + "               )"
  + "         ,         rows_filtered as          (" 
  + "             select /*+ cardinality(tgtTypes 100) */ res.* from  sys_res_targets res,                TABLE(CAST(:cmpTgtTypes AS VARCHAR64_TABLE)) tgtTypes              where                 res.target_type =  tgtTypes.COLUMN_VALUE  and                 res.node_level <> 1          ),         roots as         (" 
  + "            select /*+ cardinality(cdtids 100) */                    cdt.source_target_name as root_first_target_name,                   cdt.second_target_name as root_second_target_name,                    mt.target_type as target_type,                    mt.first_target_name as first_member_target_name,                   mt.second_target_name as second_member_target_name,                   null as cmp_rslt_id, 0 as diff_count, 'M' as map_type,                   mt.node_level, mt.node_order, mt.type_path_to_root, mt.id_path_to_root, cdt.cmp_def_target_id,                    null as first_parent_name,                    null as second_parent_name,                    null as parent_target_type            from em$ecm_cmp_map_target mt,                 TABLE(CAST(:cmpDefTgtIds AS SMP_NUMBER_ARRAY)) cdtids,                 em$ecm_cmp_def_target cdt            where               cdtids.column_value = cdt.cmp_def_target_id              and cdt.cmp_map_id = mt.cmp_map_id              and mt.node_order = 1              and mt.node_level = 1              and mt.cmp_def_id = :cmpDefId               and not exists (select 1 from sys_res_targets                               where cmp_def_target_id = cdtids.column_value                              and node_level = 1)         )         select * from          ("
  + "            select r.*  from rows_filtered r            union all            select res.* from  sys_res_targets res where node_level = 1             union all            select * from roots          )         order by cmp_def_target_id, node_order, node_level";

  
  /**
   * A flat form of the tree query. Both branches apply the :cmpTgtTypes filter through a join on
   * COLUMN_VALUE, there are no level or path columns, and no root rows are made up. As in the
   * tree, the second branch adds 'F' and 'S' map rows with 0 differences and a null result id.
   * Rows with the most differences come first, and ties are ordered by definition target id.
   */
  static final String S_SQL_GET_SYS_RESULTS = 
  "select * from ( \n" +
  "       select /*+ cardinality(def_tgt_ids 100) cardinality(tgtTypes 100) */\n" +
  "            r.root_reference_target as root_first_target_name,\n" +
  "            r.root_compared_target as root_second_target_name,\n" +
  "            mp.target_type as target_type,\n" +
  "            mp.first_target_name as first_member_target_name,\n" +
  "            mp.second_target_name as second_member_target_name,\n" +
  "            r.cmp_rslt_id as cmp_rslt_id,\n" +
  "            (r.attr_diff_count+r.attr_so_count+r.attr_fo_count+r.CI_FO_SO_COUNT+r.entry_fo_count+r.entry_so_count) as diff_count,  \n" +
  "            mp.map_type as map_type,        \n" +
  "            r.cmp_def_target_id,\n" +
  "            mp.first_parent_name, \n" +
  "            mp.second_parent_name, \n" +
  "            mp.parent_target_type \n" +
  "        from  \n" +
  "            em$ecm_cmp_rslt  r, \n" +
  "            em$ecm_cmp_map_target mp,\n" +
  "            TABLE(CAST(:cmpDefTgtIds AS SMP_NUMBER_ARRAY)) def_tgt_ids, \n" +
  "            TABLE(CAST(:cmpTgtTypes AS VARCHAR64_TABLE)) tgtTypes \n" +
  "       where \n" +
  "\n" +
  "            mp.cmp_map_id = r.cmp_map_id and \n" +
  "            mp.cmp_map_target_id = r.cmp_map_target_id and \n" +
  "            r.cmp_def_target_id = def_tgt_ids.COLUMN_VALUE and                \n" +
  "            mp.target_type = tgtTypes.COLUMN_VALUE and \n" +
  "            mp.cmp_def_id = :cmpDefId and " +
  "            mp.is_ignored = 0 and " +
  "            r.cmp_def_id = :cmpDefId " +
  "            \n" +
  "         UNION ALL \n" +
  "           select /*+ cardinality(def_tgt_ids 100) cardinality(tgtTypes 100) */\n" +
  "            dt.source_target_name as root_first_target_name,\n" +
  "            dt.second_target_name as root_second_target_name,\n" +
  "            mp.target_type as target_type,\n" +
  "            mp.first_target_name as first_member_target_name,\n" +
  "            mp.second_target_name as second_member_target_name, \n" +
  "            null as cmp_rslt_id,     \n" +
  "            0 as diff_count, \n" +
  "            mp.map_type as map_type,         \n" +
  "            dt.cmp_def_target_id, \n" +
  "            mp.first_parent_name, \n" +
  "            mp.second_parent_name, mp.parent_target_type \n" +
  "           from         \n" +
  "             em$ecm_cmp_map_target mp, \n" +
  "             em$ecm_cmp_def_target dt, \n" +
  "             TABLE(CAST(:cmpDefTgtIds AS SMP_NUMBER_ARRAY)) def_tgt_ids, \n" +
  "             TABLE(CAST(:cmpTgtTypes AS VARCHAR64_TABLE)) tgtTypes \n" +
  "          where \n" +
  "             dt.cmp_def_id = :cmpDefId    and \n" +
  "             mp.target_type = tgtTypes.COLUMN_VALUE and \n" +
  "             dt.cmp_def_target_id = def_tgt_ids.COLUMN_VALUE and \n" +
  "             mp.map_type IN ('F','S') and \n" +
  "             mp.is_ignored = 0 and              mp.cmp_map_id = dt.cmp_map_id and \n" +
  "             mp.cmp_def_id = :cmpDefId            )\n" +
  "           ORDER BY diff_count DESC, cmp_def_target_id ASC";
  
  
  /**
   * The blank lines and spaces around UNION ALL keep the joined statements from running into the
   * keyword when they are put together.
   */
  static final String S_SQL_UNION_ALL  = " \nUNION ALL\n ";
  /**
   * Uses a JDBC positional parameter, so the definition name is bound by index, not by name.
   */
  public static final String GET_CMP_DEF_ID = "select cmp_def_id from em_ecm_cmp_def where cmp_def_name = ?";
  /**
   * Takes the template id as the single positional parameter.
   */
  public static final String GET_TEMPLATE_NAME_BY_ID = "select template_name from em_ecm_config_template where template_id = ?";
  /**
   * In JDBC call escape syntax, the first ? receives the function's return value and must be
   * registered as an out parameter. The other two are inputs.
   */
  public static final String GET_GROUP_MEMBER_NAMES = "{? = call ECM_UTIL.get_system_members(?, ?)}";
  public static final String GC_TARGET_ARRAY_TYPE = "GC_TARGET_ARRAY";

  
  /**
   * Counts compared targets of :cmpDefId that pass five checks. The definition's source must be
   * absent, a live target that exists, or a visible non-current snapshot. The compared target must
   * be a live target that exists, or a visible non-current snapshot. It must pass the license
   * test. It must not have the deleted status id, which CmpStatus supplies while the class is
   * initialized. It must not be disabled or marked test. The (+) outer join to
   * em_cs_cmp_target_map means a target with no row there defaults to status 1 and is_test 0, so
   * it is counted.
   */
  static final String S_SQL_GET_CMP_DEF_TGTS = 

          "SELECT count(*) as COMPARED_TARGETS FROM (SELECT cdt.cmp_def_target_id, nvl(csm.is_test, 0) as is_test, nvl(csm.status, 1) as is_enabled" +
          " FROM em_ecm_cmp_def_target cdt, em_cs_cmp_target_map csm,  em_ecm_cmp_def d " +
          " WHERE cdt.cmp_def_id = :cmpDefId " +
          " AND d.cmp_def_id = :cmpDefId " +
          " AND d.cmp_def_id = cdt.cmp_def_id " +
          " AND ( (d.source_saved_guid IS NULL            AND d.source_target_guid IS NULL)           OR           (d.source_saved_guid IS NULL             AND d.source_target_guid IS NOT NULL             AND EXISTS (SELECT 1                           FROM MGMT_TARGETS st                           WHERE st.target_guid = d.source_target_guid))           OR           (d.source_saved_guid IS NOT NULL             AND EXISTS (SELECT 1                           FROM mgmt$ecm_visible_snapshots ss                          WHERE ss.ecm_snapshot_id = d.source_saved_guid                            AND ss.is_current = 'N')) ) " +
          " AND ( (cdt.second_saved_guid IS NULL          AND cdt.second_target_guid IS NOT NULL           AND EXISTS (SELECT 1                         FROM MGMT_TARGETS t                        WHERE t.target_guid = cdt.second_target_guid))         OR         (cdt.second_saved_guid IS NOT NULL           AND EXISTS (SELECT 1                         FROM mgmt$ecm_visible_snapshots s                         WHERE s.ecm_snapshot_id = cdt.second_saved_guid                           AND s.is_current = 'N')) ) " +
                    // a live compared target must be licensed, or of a type that needs no license
                    "     AND ( (cdt.second_saved_guid IS NULL         AND cdt.second_target_guid IS NOT NULL         AND (             EXISTS ( select 1                        from mgmt_licensed_targets lt                       where cdt.second_target_guid = lt.target_guid                         and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt',                                              'identity_mgmt', 'ams_sbl', 'ams_psft') )             OR            NOT EXISTS( SELECT 1                           FROM mgmt_licensable_target_types ltt                          WHERE ltt.target_type = d.target_type ) ) )         OR         (cdt.second_saved_guid IS NOT NULL ) ) " +
          "  AND cdt.status != '" + CmpStatus.getId(CmpStatus.DELETED) + "' " +
          " AND cdt.cmp_def_target_id = csm.cmp_def_target_id(+)) " +
          " WHERE is_enabled = 1 and is_test = 0 "
          ;

  /**
   * The d block sums distinct difference-summary rows per configuration item, grouped by
   * definition and first target guid so that it can join to s. DIFF_WHERE_CLAUSE and
   * SRC_WHERE_CLAUSE stand where a WHERE belongs, so each must become a full clause or blank. The
   * two halves of the UNION are opposite outer joins that act as a full outer join. The first
   * keeps every source row, with zeros where d has no match. The second keeps every d row and
   * takes its names from d when s is missing. Example: source table X with no diffs gives a
   * 0-difference row, and diff-only table Y still appears.
   */
  static final String S_SQL_GET_ALL_CIS =
        " with d as \n" +
        "  (select \n" +
        "       cmp_def_id,\n" +
        "       first_target_guid,\n" +
        "       target_type,  \n" +
        "       snapshot_type, \n" +
        "       table_name, \n" +
        "       parent_table_name,\n" +
        "       is_ccs, \n" +
        "       is_ccs_root AS isRoot,\n" +
        "       SUM(ci_attr_diff_count+ci_attr_fo_count+ci_attr_so_count) as differences ,\n" +
        "       SUM(ci_attr_fo_count) as leftonly,\n" +
        "       SUM(ci_attr_so_count) as rightonly, \n" +
        "       SUM(ci_entry_fo_count+ci_entry_so_count) as diffkeys,\n" +
        "       SUM(ci_entry_fo_count) as leftonlykeys,\n" +
        "       SUM(ci_entry_so_count) as rightonlykeys,\n" +
        "       0 as leftrightcis \n" +
        " from ( select distinct                                                         \n" +
        "               CMP_DEF_ID,              \n" +
        "               CMP_RSLT_ID,             \n" +
        "               FIRST_TARGET_GUID,       \n" +
        "               SECOND_TARGET_GUID,      \n" +
        "               TARGET_TYPE,             \n" +
        "               SNAPSHOT_TYPE,           \n" +
        "               SNAPSHOT_UI_NAME,        \n" +
        "               TABLE_NAME,              \n" +
        "               TABLE_UI_NAME,           \n" +
        "               PARENT_TABLE_NAME,       \n" +
        "               CI_ATTR_DIFF_COUNT,      \n" +
        "               CI_ATTR_FO_COUNT,        \n" +
        "               CI_ATTR_SO_COUNT,        \n" +
        "               CI_ENTRY_DIFF_COUNT,     \n" +
        "               CI_ENTRY_FO_COUNT,       \n" +
        "               CI_ENTRY_SO_COUNT,       \n" +
        "               IS_CCS,                  \n" +
        "               IS_CCS_ROOT,             \n" +
        "               SECOND_SAVED_GUID        \n" +
        "          from em$ecm_cmp_rslt_ci_summary\n" +
        "          DIFF_WHERE_CLAUSE ) \n" +
        " group by cmp_def_id, first_target_guid, target_type, snapshot_type, table_name, parent_table_name,is_ccs,is_ccs_root),\n" +
        " s as (\n" +
        " select * \n" +
        "  from em$ecm_cmp_src_ci \n" +
        "  SRC_WHERE_CLAUSE\n" +
        " )\n" +
        " SELECT s.target_type targetType,\n" +
        "  s.snapshot_type snapshotType,\n" +
        "  s.table_name tableName,\n" +
        "  s.is_ccs is_ccs,\n" +
        "  NVL(d.differences,0) differences,\n" +
        "  NVL(d.isRoot,0) isRoot,\n" +
        "  NVL(d.leftonly,0) leftonly,\n" +
        "  NVL(d.rightonly,0) rightonly,\n" +
        "  NVL(d.diffkeys,0) diffkeys,\n" +
        "  NVL(d.leftonlykeys,0) leftonlykeys,\n" +
        "  NVL(d.rightonlykeys,0) rightonlykeys,\n" +
        "  NVL(d.leftrightcis,0) leftrightcis\n" +
        " FROM d, s\n" +
        " WHERE s.cmp_def_id  = d.cmp_def_id(+)\n" +
        " AND s.target_guid   = d.first_target_guid(+)\n" +
        " AND s.snapshot_type = d.snapshot_type(+)\n" +
        " AND s.table_name    = d.table_name(+)\n" +
        " UNION\n" +
        " SELECT NVL(s.target_type,d.target_type) targetType,\n" +
        "  NVL(s.snapshot_type,d.snapshot_type) snapshotType,\n" +
        "  NVL(s.table_name,d.table_name) tableName,\n" +
        "  NVL(s.is_ccs,d.is_ccs) is_ccs,\n" +
        "  NVL(d.differences, 0) differences,\n" +
        "  NVL(d.isRoot,0) isRoot,\n" +
        "  NVL(d.leftonly,0) leftonly,\n" +
        "  NVL(d.rightonly,0) rightonly,\n" +
        "  NVL(d.diffkeys,0) diffkeys,\n" +
        "  NVL(d.leftonlykeys,0) leftonlykeys,\n" +
        "  NVL(d.rightonlykeys,0) rightonlykeys,\n" +
        "  NVL(d.leftrightcis,0) leftrightcis\n" +
        " FROM d, s\n" +
        " WHERE s.cmp_def_id(+)  = d.cmp_def_id\n" +
        " AND s.target_guid(+)   = d.first_target_guid\n" +
        " AND s.snapshot_type(+) = d.snapshot_type\n" +
        " AND s.table_name(+)    = d.table_name";
  
  /**
   * The value is the same as the constant's name. Like the uppercase tokens in the queries, it is
   * a marker that text replacement can search for.
   */
  static final String S_SQL_RESULTS_IN_SECOND_TARGET_GUIDS_PLACE_HOLDER = "S_SQL_RESULTS_IN_SECOND_TARGET_GUIDS_PLACE_HOLDER";

  /**
   * All five detail queries from here on select the same 18 columns in the same order, so any of
   * them can be joined with S_SQL_UNION_ALL. None has a WHERE clause. The trailing spaces after
   * the view name let a condition be appended directly.
   */
  static final String S_SQL_GET_RESULTS_NON_CCS =
        "  SELECT cmp_def_id, cmp_def_target_id, cmp_rslt_id, \n" +
        "         first_target_name, first_target_guid, second_target_guid, \n" +
        "         second_target_name, target_type, snapshot_type, table_name, \n" +
        "         full_key, column_name, first_value, second_value, is_ccs, \n" +
        "         parent_table_name, diff_type, second_saved_guid \n" +
        "   FROM em$ecm_cmp_rslt_non_ccs_diff          ";

  /**
   * Has the same column list as S_SQL_GET_RESULTS_NON_CCS and reads the non-CCS key-difference
   * view.
   */
  static final String S_SQL_GET_RESULTS_NON_CCS_KEYS =
        "  SELECT cmp_def_id, cmp_def_target_id, cmp_rslt_id, \n" +
        "         first_target_name, first_target_guid, second_target_guid, \n" +
        "         second_target_name, target_type, snapshot_type, table_name, \n" +
        "         full_key, column_name, first_value, second_value, is_ccs, \n" +
        "         parent_table_name, diff_type, second_saved_guid \n" +
        "   FROM em$ecm_cmp_rslt_non_ccs_key     ";

  /**
   * Has the same column list as the other detail queries and reads the CCS key view.
   */
  static final String S_SQL_GET_RESULTS_CCS_ROOT_KEYS =
        "  SELECT cmp_def_id, cmp_def_target_id, cmp_rslt_id, \n" +
        "         first_target_name, first_target_guid, second_target_guid, \n" +
        "         second_target_name, target_type, snapshot_type, table_name, \n" +
        "         full_key, column_name, first_value, second_value, is_ccs, \n" +
        "         parent_table_name, diff_type, second_saved_guid \n" +
        "   FROM EM$ECM_CMP_RSLT_CCS_DS_KEY    ";
  
  
  /**
   * Has the same column list as the other detail queries and reads the CCS difference view.
   */
  static final String S_SQL_GET_RESULTS_CCS_ROOT =
        "  SELECT cmp_def_id, cmp_def_target_id, cmp_rslt_id, \n" +
        "         first_target_name, first_target_guid, second_target_guid, \n" +
        "         second_target_name, target_type, snapshot_type, table_name, \n" +
        "         full_key, column_name, first_value, second_value, is_ccs, \n" +
        "         parent_table_name, diff_type, second_saved_guid \n" +
        "   FROM EM$ECM_CMP_RSLT_CCS_DS_DIFF         ";

  /**
   * Has the same column list as the other detail queries and reads the parsed-difference view.
   */
  static final String S_SQL_GET_RESULTS_CCS_CHILD =
        "  SELECT cmp_def_id, cmp_def_target_id, cmp_rslt_id, \n" +
        "         first_target_name, first_target_guid, second_target_guid, \n" +
        "         second_target_name, target_type, snapshot_type, table_name, \n" +
        "         full_key, column_name, first_value, second_value, is_ccs, \n" +
        "         parent_table_name, diff_type, second_saved_guid \n" +
        "   FROM EM$ECM_CMP_RSLT_PARSED_DIFF        ";

  /**
   * These source-configuration queries select every column of one view each. Their column set and
   * order follow the view definition, not a list in this class, and any filter must be appended
   * after the view name.
   */
  public static final String S_GET_SRC_CONFIG_DATA_NON_CCS_KEYS =
        " SELECT *                              \n" +
        "   FROM EM$ECM_CMP_SRC_CONFIG_KEYS          ";

  /**
   * Reads the non-CCS source configuration view, with no filter.
   */
  public static final String S_GET_SRC_CONFIG_DATA_NON_CCS =
        " SELECT *                              \n" +
        "   FROM EM$ECM_CMP_SRC_CONFIG          ";
  /**
   * Reads the CCS root source view, with no filter.
   */
  public static final String S_GET_SRC_CONFIG_DATA_CCS_ROOT =
        " SELECT *                              \n" +
        "   FROM EM$ECM_CMP_SRC_CCS_ROOT          ";
  /**
   * Reads the CCS key source view, with no filter.
   */
  public static final String S_GET_SRC_CONFIG_DATA_CCS_ROOT_KEYS =
		        " SELECT *                              \n" +
		        "   FROM EM$ECM_CMP_SRC_CCS_KEYS          ";
  /**
   * Reads the CCS child source view, with no filter.
   */
  public static final String S_GET_SRC_CONFIG_DATA_CCS_CHILD =
        " SELECT *                              \n" +
        "   FROM EM$ECM_CMP_SRC_CCS_CHILD          ";
    
}
