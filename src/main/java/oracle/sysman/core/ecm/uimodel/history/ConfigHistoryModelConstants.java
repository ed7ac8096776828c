/*
 * Holds the SQL text, bind-variable names, column names and code values that the configuration and
 * relationship history models splice together into Oracle queries. Most SQL constants are
 * fragments rather than whole statements: select lists without SELECT, FROM lists that begin with
 * a comma, and conditions that begin with AND or need one. Callers must therefore join them in
 * clause order and keep the table aliases (e, t, m, st, dt, a, p, g, md, mdt and others)
 * consistent across the pieces they pick. Each column-name constant is paired with a bind-variable
 * name that supplies the compared value. Two fields are computed at class initialisation by
 * substituting a placeholder, and every other field is a compile-time constant.
 */
package oracle.sysman.core.ecm.uimodel.history;

/**
 * <b>Purpose</b> <br> 
 *  The class provides a centralized location for all the constants required by  
 *  all the Config History Model classes.<br>
 **/
public class ConfigHistoryModelConstants
{
  /**
   * Carries only the COUNT expression. The SELECT keyword and the FROM clause come from the
   * caller, so it can take the place of a select list such as ASSOCIATION_INNER_SELECT_CLAUSE to
   * count the same rows.
   */
  public static final String COUNT_QUERY_SELECT_CLAUSE                    = "COUNT(1) \n";
  /**
   * Column list of the inner association query, also without SELECT. The whole inner query is
   * later aliased e by ASSOCIATION_INNER_QUERY_ALIAS, so it must expose every e column the outer
   * show-all and grouped clauses read: delta_time, assoc_type, source_target_guid,
   * dest_target_guid, assoc_delta_entry_id and operation.
   */
  public static final String ASSOCIATION_INNER_SELECT_CLAUSE              =
                               "                    e.delta_time as delta_time\n" +
                               "                  , e.assoc_type as assoc_type\n" + 
                               "                  , e.source_target_guid\n" + 
                               "                  , e.dest_target_guid\n" + 
                               "                  , e.assoc_delta_entry_id\n" +
                               "                  , e.operation\n";

  /**
   * Appended after ASSOCIATION_INNER_FROM_CLAUSE_FOR_TARGET. The leading comma lets it follow the
   * entry table directly, and it brings in the t alias that the single-target name, type and guid
   * filters read.
   */
  public static final String ASSOCIATION_TABLE_FOR_TARGET_FILTERS         =
                               "                  , MGMT_TARGETS t\n";                                                                       

  /**
   * FROM list for a single target, holding only the association entries aliased e. Any t-based
   * filter also needs ASSOCIATION_TABLE_FOR_TARGET_FILTERS.
   */
  public static final String ASSOCIATION_INNER_FROM_CLAUSE_FOR_TARGET     =
                               "                   EM_ECM_ASSOC_DELTA_ENTRY e\n";

  /**
   * FROM list for the members of a composite target: entries e, the composite itself as t and its
   * flattened membership rows m. ASSOCIATION_TARGET_GUID_FILTER_FOR_MEMBERS ties the three
   * together.
   */
  public static final String ASSOCIATION_INNER_FROM_CLAUSE_FOR_MEMBERS    =
                               "                   EM_ECM_ASSOC_DELTA_ENTRY e\n"+
                               "                  , MGMT_TARGETS t\n"+
                               "                  , MGMT_FLAT_TARGET_MEMBERSHIPS m\n";

  /**
   * Extra tables for the member-of filter. They need ASSOCIATION_MEMBER_OF_FILTER to join mo and
   * mott; without those conditions SQL pairs their rows with every other row.
   */
  public static final String ASSOCIATION_TABLE_FOR_MEMBER_OF_FILTER       =
                               "                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo"+
                               "                  , MGMT_TARGET_TYPES mott\n";
  
  /**
   * Adds the ae alias that ASSOCIATION_TYPE_FILTER and ASSOCIATION_TYPE_COLUMN_NAME read.
   */
  public static final String ASSOCIATION_TABLE_FOR_ASSOCIATION_TYPE_FILTER =
                               "                  , GC_ASSOC_TYPE_EXTENDS ae\n";

  public static final String ASSOCIATION_TABLE_FOR_ON_HOST_FILTER_FOR_MEMBERS =
                               "                  , MGMT_TARGETS t\n";                                  

  /**
   * Target-name column for each mode, both bound through targetName. The single-target form
   * compares t.target_name. The member form compares the composite name in m, so in member mode
   * the name picks the composite, not a member.
   */
  public static final String TARGET_NAME_COLUMN_NAME_FOR_TARGET           = 
    "t.target_name";
  public static final String TARGET_NAME_COLUMN_NAME_FOR_MEMBERS          = 
    "m.composite_target_name";
  public static final String TARGET_NAME_BIND_VARIABLE_NAME               = "targetName";
  /**
   * Same split for target type: t.target_type for one target and m.composite_target_type for
   * members, both bound through targetType.
   */
  public static final String TARGET_TYPE_COLUMN_NAME_FOR_TARGET           = 
    "t.target_type";
  public static final String TARGET_TYPE_COLUMN_NAME_FOR_MEMBERS          = 
    "m.composite_target_type";
  public static final String TARGET_TYPE_BIND_VARIABLE_NAME               = "targetType";
  /**
   * Token that replaceAll swaps for a real column in ASSOCIATION_TARGET_GUID_FILTER. replaceAll
   * reads it as a regular expression, and it matches literally only because it holds nothing but
   * letters and underscores.
   */
  public static final String TARGET_GUID_COLUMN_NAME_PLACE_HOLDER         =
    "TARGET_GUID_COLUMN_NAME_PLACE_HOLDER";

  /**
   * Matches an association when the target is either its source or its destination. After
   * substitution with t.target_guid it reads (t.target_guid = e.source_target_guid OR
   * t.target_guid = e.dest_target_guid), so an entry linking two targets is found from either end.
   */
  public static final String ASSOCIATION_TARGET_GUID_FILTER               = 
    "(TARGET_GUID_COLUMN_NAME_PLACE_HOLDER = e.source_target_guid\n                        OR \n" + 
    "                  TARGET_GUID_COLUMN_NAME_PLACE_HOLDER =     e.dest_target_guid)\n";

  /**
   * Replacement columns for the placeholder. In a replaceAll replacement string a dollar sign or a
   * backslash has special meaning, and neither value contains one.
   */
  public static final String TARGET_GUID_COLUMN_NAME_FOR_TARGET =
                               "t.target_guid";
  public static final String TARGET_GUID_COLUMN_NAME_FOR_MEMBERS =
                               "m.member_target_guid";

  /**
   * Evaluated at class initialisation rather than at compile time, so other classes read it
   * through this class instead of inlining it. The two constants it uses are compile-time
   * constants, so their values are available whatever the field order.
   */
  public static final String ASSOCIATION_TARGET_GUID_FILTER_FOR_TARGET    = ASSOCIATION_TARGET_GUID_FILTER.replaceAll(TARGET_GUID_COLUMN_NAME_PLACE_HOLDER,
                                                                                                                 TARGET_GUID_COLUMN_NAME_FOR_TARGET);

  /**
   * Member form. The guid test uses m.member_target_guid, then AND t.target_guid =
   * m.composite_target_guid is appended so m covers only members of the composite t. The concat
   * calls bind tighter than +, so the suffix is built first and then joined to the substituted
   * filter.
   */
  public static final String ASSOCIATION_TARGET_GUID_FILTER_FOR_MEMBERS   = 
    ASSOCIATION_TARGET_GUID_FILTER.replaceAll(TARGET_GUID_COLUMN_NAME_PLACE_HOLDER,         
                                              TARGET_GUID_COLUMN_NAME_FOR_MEMBERS)+
         "         ".concat("     AND ").concat(" t.target_guid = m.composite_target_guid\n");

  /**
   * Column for the date-range filter, used with the dateAfter and dateBefore bind names.
   * DELTA_TIME_CONDITION shows the inclusive form with >= and <=.
   */
  public static final String ASSOCIATION_DELTA_TIME_COLUMN_NAME           = 
                               "e.delta_time";
  public static final String DELTA_TIME_DATE_AFTER_BIND_VARIABLE_NAME     = "dateAfter";
  public static final String DELTA_TIME_DATE_BEFORE_BIND_VARIABLE_NAME    = "dateBefore";

  public static final String ASSOCIATION_TYPE_OF_CHANGE_COLUMN_NAME       = "e.operation";
  public static final String ASSOCIATION_TYPE_OF_CHANGE_BIND_VARIABLE_NAME = "typeOfChange";

  /**
   * Joins each entry to its rows in GC_ASSOC_TYPE_EXTENDS. ASSOCIATION_TYPE_COLUMN_NAME then
   * compares ae.extended_assoc_type with assocType, so an entry is kept when any of its extends
   * rows names the requested type. Once this join is present, an entry type with no extends row
   * drops out.
   */
  public static final String ASSOCIATION_TYPE_FILTER                      =
                               "ae.assoc_type = e.assoc_type\n";
  public static final String ASSOCIATION_TYPE_COLUMN_NAME                 =
                               "ae.extended_assoc_type";
  public static final String ASSOCIATION_TYPE_BIND_VARIABLE_NAME          = "assocType";

  /**
   * Keeps targets that belong to a composite whose type has me_class GROUP or SYSTEM. With
   * ASSOCIATION_MEMBER_OF_COLUMN_NAME bound to memberOf, it narrows this to one such composite by
   * name. It reads t.target_guid, so t must be in the FROM list, and it brings its own leading
   * AND.
   */
  public static final String ASSOCIATION_MEMBER_OF_FILTER                 = 
                               "              AND mo.member_target_guid = t.target_guid\n" +                                        
                               "              AND mo.composite_target_type = mott.target_type\n" +
                               "              AND mott.me_class in ('GROUP', 'SYSTEM')\n";
  public static final String ASSOCIATION_MEMBER_OF_COLUMN_NAME            =
                               "mo.composite_target_name";

  public static final String ASSOCIATION_MEMBER_OF_BIND_VARIABLE_NAME     = "memberOf";

  /**
   * Ties t to the member row, so t.host_name is the member's host and can be compared with the
   * onHost bind. It has no leading AND.
   */
  public static final String ASSOCIATION_ON_HOST_FILTER_FOR_MEMBERS       =
                               "m.member_target_guid = t.target_guid\n";                                                                       

  public static final String ASSOCIATION_ON_HOST_COLUMN_NAME              = 
                               "t.host_name";

  public static final String ASSOCIATION_ON_HOST_BIND_VARIABLE_NAME       = "onHost";

  /**
   * Outer select for the association show-all query. The annotation row a and the inner entry e
   * both carry assoc_delta_entry_id, so the entry's copy is renamed assoc_delta_entry_id1. The dt
   * columns get a 1 suffix so they do not clash with st. It needs st, dt and a in the FROM list,
   * which the three table constants below supply.
   */
  public static final String ASSOCIATION_SHOWALL_SELECT_CLAUSE            =
                               "           a.assoc_delta_entry_id\n" +
                               "         , a.annotation\n" +
                               "         , a.creation_time\n" +
                               "         , e.source_target_guid\n" +
                               "         , e.dest_target_guid\n" +
                               "         , e.delta_time\n" +
                               "         , e.assoc_delta_entry_id as assoc_delta_entry_id1\n" +
                               "         , e.assoc_type\n" +
                               "         , e.operation\n" +
                               "         , st.host_name\n" +
                               "         , st.target_guid\n" +
                               "         , st.target_name\n" +
                               "         , st.target_type\n" +
                               "         , dt.target_name as target_name1\n" +
                               "         , dt.target_type as target_type1\n";
  /**
   * Outer select for the grouped query, giving one row per time, source target and relationship
   * type, with the entry count as count1. Every non-aggregated column here appears in
   * ASSOCIATION_GROUPED_GROUPBY_CLAUSE, as grouping requires.
   */
  public static final String ASSOCIATION_GROUPED_SELECT_CLAUSE            =
                               "           e.delta_time as delta_time\n" +
                               "         , e.assoc_type as assoc_type\n" +
                               "         , st.target_name as target_name\n" +
                               "         , st.target_type as target_type\n" +
                               "         , COUNT(*) as count1\n";

  /**
   * Alias for the parenthesised inner query, so outer clauses keep calling its columns e.* just as
   * the inner query names the base table. The leading space separates it from the closing
   * parenthesis.
   */
  public static final String ASSOCIATION_INNER_QUERY_ALIAS                =
                               " e\n";

  /**
   * Source target rows, joined by ASSOCIATION_DEFAULT_OUTER_WHERE_CLAUSE. The leading comma places
   * it after the inner query alias in the outer FROM list.
   */
  public static final String ASSOCIATION_SOURCE_TARGET_TABLE              =
                               "         , MGMT_TARGETS st\n";
  /**
   * Needed only for show-all, whose select and order-by read dt. It must come with
   * DESTINATION_TARGET_FILTER.
   */
  public static final String ASSOCIATION_SHOW_ALL_DESTINATION_TARGET_TABLE =
                               "         , MGMT_TARGETS dt\n";
  /**
   * Annotation table, outer-joined by ASSOCIATION_ANNOTATION_FILTER.
   */
  public static final String ASSOCIATION_ANNOTATION_TARGET_TABLE          = 
                               "         ,EM_ECM_ASSOC_DELTA_ANNOT a\n";

  /**
   * Base outer condition with no leading AND, so it can open the WHERE clause.
   * DESTINATION_TARGET_FILTER, which follows it, needs an AND in front, while
   * ASSOCIATION_ANNOTATION_FILTER brings its own.
   */
  public static final String ASSOCIATION_DEFAULT_OUTER_WHERE_CLAUSE       = 
                               "e.source_target_guid = st.target_guid \n";

  public static final String DESTINATION_TARGET_FILTER                    =
                               "e.dest_target_guid = dt.target_guid \n";

  /**
   * Oracle's (+) marks a as the optional side, so an entry with no current annotation still
   * appears, with null annotation columns. Putting (+) on the is_current test as well stops that
   * condition from discarding such entries.
   */
  public static final String ASSOCIATION_ANNOTATION_FILTER                =
                               "     AND a.assoc_delta_entry_id(+) = e.assoc_delta_entry_id\n" +
                               "     AND a.is_current(+) = 'Y'\n";

  /**
   * Column and bind pair for filtering on annotation text. A comparison with an entry's
   * outer-joined null annotation is never true, so entries without an annotation fall out once
   * this filter applies.
   */
  public static final String ASSOCIATION_ANNOTATION_COLUMN_NAME           =
                               "a.annotation";

  public static final String ASSOCIATION_ANNOTATION_BIND_VARIABLE_NAME    =
                               "annotation";

  /**
   * Lists the same non-aggregated columns as ASSOCIATION_GROUPED_SELECT_CLAUSE in a different
   * order, which does not change the groups.
   */
  public static final String ASSOCIATION_GROUPED_GROUPBY_CLAUSE           =
                               "  e.delta_time, st.target_name, st.target_type, e.assoc_type\n";

  /**
   * Newest changes first, with the other keys breaking ties among rows that share a time. The dt
   * keys need the destination table, so this order fits show-all only.
   */
  public static final String ASSOCIATION_SHOWALL_ORDERBY_CLAUSE           =
                               "  e.delta_time DESC, st.target_name, st.target_type, e.assoc_type, dt.target_name, dt.target_type \n";
  public static final String ASSOCIATION_GROUPED_ORDERBY_CLAUSE           =
                               "  e.delta_time DESC, st.target_name, st.target_type, e.assoc_type \n";

  /**
   * Opens a WITH subquery named act, which CONFIGURATION_WITH_CLAUSE_END closes. What goes between
   * must be one SELECT, or two joined by UNION ALL.
   */
  public static final String CONFIGURATION_WITH_CLAUSE_BEGINNING          =
                               "         WITH act as \n" +       
                               "         (\n";

  /**
   * Both inner selects list the same five columns in the same order. UNION ALL needs this to line
   * up the columns, as in COMPOSITE_TARGET_SHOW_ALL_SELECT_CLAUSE.
   */
  public static final String CONFIGURATION_INNER_SELECT_CLAUSE_FOR_TARGET  =
                               "           SELECT \n" +
                               "                    t.target_guid \n" +
                               "                  , t.target_name\n" +
                               "                  , t.target_type\n" +
                               "                  , t.host_name\n" +
                               "                  , t.timezone_region\n";
  /**
   * Member form reads mt, the member target, while t stands for the composite.
   */
  public static final String CONFIGURATION_INNER_SELECT_CLAUSE_FOR_MEMBERS =        
                               "           SELECT \n" +
                               "                    mt.target_guid \n" +
                               "                  , mt.target_name\n" +
                               "                  , mt.target_type\n" +
                               "                  , mt.host_name\n" +
                               "                  , mt.timezone_region\n";
  public static final String CONFIGURATION_INNER_FROM_CLAUSE_FOR_TARGET    =    
                               "             FROM \n" +
                               "                  MGMT_TARGETS t\n";
  /**
   * t is the composite, ftm its flattened memberships and mt each member.
   * CONFIGURATION_INNER_WHERE_CLAUSE_FOR_MEMBERS supplies both joins.
   */
  public static final String CONFIGURATION_INNER_FROM_CLAUSE_FOR_MEMBERS   =
                               "             FROM \n" +
                               "                    MGMT_TARGETS t\n" +
                               "                  , MGMT_FLAT_TARGET_MEMBERSHIPS ftm\n" +
                               "                  , MGMT_TARGETS mt\n";
  /**
   * The leading comma lets these follow either inner FROM list. They need
   * CONFIGURATION_INNER_FILTERS_FOR_MEMBER_OF.
   */
  public static final String CONFIGURATION_INNER_FROM_CLAUSE_MEMBER_OF_TABLES =                                
                               "                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo\n" +
                               "                  , MGMT_TARGET_TYPES mott\n";
  /**
   * Opens the WHERE clause for member mode. The first condition links memberships to the composite
   * t, and the second links each membership to its member mt.
   */
  public static final String CONFIGURATION_INNER_WHERE_CLAUSE_FOR_MEMBERS  =
                               "            WHERE ftm.composite_target_guid = t.target_guid\n" +
                               "              AND ftm.member_target_guid = mt.target_guid\n";
  /**
   * 1 = 1 is always true, so every further condition in the single-target form can start with AND,
   * as in the member form.
   */
  public static final String CONFIGURATION_INNER_WHERE_CLAUSE_FOR_TARGET   =            
                               "            WHERE 1 = 1\n";
                               
  /**
   * Same text as ASSOCIATION_MEMBER_OF_FILTER. In member mode t is the composite, so this tests
   * the composite's own membership; in target mode t is the target itself.
   */
  public static final String CONFIGURATION_INNER_FILTERS_FOR_MEMBER_OF     =
                               "              AND mo.member_target_guid = t.target_guid\n" +                                        
                               "              AND mo.composite_target_type = mott.target_type\n" +
                               "              AND mott.me_class in ('GROUP', 'SYSTEM')\n";

  /**
   * Closes act. The main SELECT that reads act follows directly.
   */
  public static final String CONFIGURATION_WITH_CLAUSE_END                 =

                               "         )\n";

  /**
   * Appended after an association WHERE clause, it keeps only entries whose source, destination
   * and type occur together in GC_SYSTEM_TOPO_BY_STENCIL. Inside the subquery, st names that table
   * and hides any outer st alias.
   */
  public static final String membershipChangesPostFix =              
    "\nand exists (select 1 from GC_SYSTEM_TOPO_BY_STENCIL st\n" +
      "       where st.SOURCE_ME_GUID = e.SOURCE_TARGET_GUID\n" + 
      "         and st.DEST_ME_GUID = e.DEST_TARGET_GUID\n" + 
      "         and st.ASSOC_TYPE = e.ASSOC_TYPE ) ";

  /**
   * Grouped select for queries built from groupedVOFromClause and configDefaultWhereClause.
   * groupedVOOrderByClause sorts on its aliases DELTATIME, TARGET_NAME and TARGET_TYPE, and
   * CHANGECOUNT counts the entries in each group.
   */
  public static final String groupedVOSelectClause = "e.delta_time AS DELTATIME,g.target_name AS TARGET_NAME,g.host_name AS Hostname,p.target_type AS TARGET_TYPE,p.snapshot_type,p.snapshot_type AS full_table_path,p.target_type  AS CATEGORY,md.is_ccs AS IS_CCS, Count(e.delta_entry_guid) AS CHANGECOUNT";

  /**
   * Builds act for a composite type. The first branch gives every member of any composite whose
   * type equals :targetType, and the second gives the targets of that type themselves. The same
   * named bind occurs twice. UNION ALL keeps duplicates, so a target found by both branches, or a
   * member of two such composites, appears more than once.
   */
  public static final String systemGroupedVOSelectClausePrefix = 
    "WITH act as \n" +
      " (     SELECT         mt.TARGET_guid ,         \n"+                
      "                      mt.TARGET_NAME ,         \n"+                
      "                      mt.TARGET_type ,\n"+
      "                      mt.host_name,\n"+
      "                      mt.timezone_region\n"+
      "         FROM         MGMT_FLAT_TARGET_MEMBERSHIPS ftm, mgmt_targets mt      \n"+
      "        WHERE         ftm.member_target_guid = mt.target_guid\n"+
      "         AND          ftm.COMPOSITE_TARGET_TYPE = :targetType"+ 
      "          UNION ALL     \n"+
      "        \n"+
      "        SELECT        mt.TARGET_guid ,         \n"+             
      "                      mt.TARGET_NAME ,         \n"+                
      "                      mt.TARGET_type ,\n"+
      "                      mt.host_name,\n"+
      "                      mt.timezone_region\n"+
      "    \n"+
      "        FROM         mgmt_targets mt     \n"+
      "        WHERE         mt.TARGET_TYPE = :targetType"+
      "   ) \n";

  /**
   * FROM list in which g is MGMT_TARGETS itself. Its aliases e, p, g, md, mdt and a are the ones
   * configDefaultWhereClause joins.
   */
  public static final String groupedVOFromClause = 
    "mgmt_delta_entry e," +
      "mgmt_delta_snap p,"+
      "mgmt_targets g," +
      "mgmt_ecm_snapshot_metadata md,"+
      "mgmt_ecm_snapshot_md_tables mdt,"+
      "em_ecm_delta_annot a";
  /**
   * Show-all select without a WITH prefix, placed after systemGroupedVOSelectClausePrefix when g
   * is act. FIRST_ROWS(2000) asks the Oracle optimizer to favour returning the first 2000 rows
   * quickly. Column names repeated across tables get the suffixes 1 and 2 so each output name is
   * unique. CATEGORY joins three values with '|': type X, snapshot Y and path Z give X|Y|Z.
   * DESCRIPTOR is computed per row by a database function from five columns.
   */
  public static final String showAllSystemConfigVOWithoutPrefix =
             "SELECT /*+ FIRST_ROWS(2000) */  e.DELTA_TIME, \n" +
             "       e.DELTA_ENTRY_GUID, \n" +
             "       e.DELTA_GUID, \n" +
             "       e.OPERATION, \n" +
             "       g.TIMEZONE_REGION, \n" +
             "       g.TARGET_NAME, \n" +
             "       g.HOST_NAME, \n" +
             "       g.TARGET_TYPE, \n" +
             "       p.SNAPSHOT_TYPE, \n" +
             "       p.TARGET_TYPE AS TARGET_TYPE1, \n" +
             "       p.NEW_LEFT_TARGET_NAME, \n" +
             "       p.DELTA_GUID AS DELTA_GUID1, \n" +
             "       mdt.FULL_TABLE_PATH, \n" +
             "       mdt.METADATA_ID, \n" +
             "       mdt.NAME, \n" +
             "       mdt.HISTORY_UI_ON, \n" +
             "       md.TARGET_TYPE AS TARGET_TYPE2, \n" +
             "       md.SNAPSHOT_TYPE AS SNAPSHOT_TYPE1, \n" +
             "       md.KIND, \n" +
             "       md.HISTORY_UI_ON AS HISTORY_UI_ON1, \n" +
             "       md.METADATA_ID AS METADATA_ID1, \n" +
             "       md.is_ccs AS IS_CCS, \n" +
             "       EM_ECM_CONFIG_HISTORY.GET_DELTA_KEY_STRING_CONCAT(e.DELTA_ENTRY_GUID, e.DELTA_TIME, g.TARGET_TYPE, p.SNAPSHOT_TYPE, e.COLLECTION_TYPE) AS DESCRIPTOR,\n"+
             "       a.DELTA_ENTRY_GUID AS DELTA_ENTRY_GUID2, \n" +
             "       a.CREATION_TIME, \n" +
             "       a.USER_NAME, \n" +
             "       a.IS_CURRENT, \n" +
             "       a.ANNOTATION, \n" +
             "       g.TARGET_GUID, \n" +
             "       g.target_type || '|' ||md.snapshot_type || '|' || mdt.FULL_TABLE_PATH as CATEGORY \n";
  /**
   * Same as groupedVOFromClause except that g is the act subquery, so it only works after a WITH
   * prefix that defines act.
   */
  public static final String showAllSystemConfigVOFromClause =
                    "mgmt_delta_entry e,"+
                          "mgmt_delta_snap p,"+ "act g," +
                          "mgmt_ecm_snapshot_metadata md,"+
                          "mgmt_ecm_snapshot_md_tables mdt,"+
                          "em_ecm_delta_annot a";

/**
 * WHERE clause shared by both FROM lists above; it starts without AND. The annotation join is
 * outer, so unannotated entries remain. EM_TPROPS_ECM_VIEW rows stay only when the property named
 * in MGMT_DELTA_ID_VALUES is defined for the target type with credential_flag and hidden_flag both
 * 0. UPDATE rows stay only if a column with history_ui_on = 'Y' changed. NVL turns null into a
 * space, so null to null counts as unchanged and null to 'a' as a change. rownum = 1 stops the
 * probe at the first changed column.
 */
public static final String configDefaultWhereClause = 
  "p.delta_guid = e.delta_guid "+
        "AND p.delta_timestamp = e.delta_time "+
        "AND p.new_left_target_name = g.target_name "+
        "AND p.target_type = g.target_type "+
        "AND p.target_type = md.target_type "+
        "AND p.snapshot_type = md.snapshot_type "+
        "AND md.kind = 'P' "+
        "AND md.history_ui_on = 'Y' "+
        "AND md.metadata_id = mdt.metadata_id "+
        "AND mdt.name = e.COLLECTION_TYPE "+
        "AND mdt.history_ui_on = 'Y' "+
        "AND a.delta_entry_guid(+) = e.delta_entry_guid "+
        "AND a.is_current(+) = 'Y' "+
        "AND \n"+
        "  ( e.collection_type != 'EM_TPROPS_ECM_VIEW'\n"+
        "    OR\n"+
        "    EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd \n"+
        "             WHERE iv.delta_entry_guid = e.delta_entry_guid\n"+
        "                    AND iv.delta_time = e.delta_time\n"+
        "                    AND p.target_type = tpd.target_type\n"+
        "                    AND iv.VALUE = tpd.property_name \n"+
        "                    AND tpd.credential_flag = 0\n"+
        "                    AND tpd.hidden_flag = 0)) "+
   "AND (e.operation != 'UPDATE' "+
   "OR      (e.operation = 'UPDATE' AND"+
      "       EXISTS (SELECT 1"+
               "               FROM mgmt_ecm_snapshot_md_columns mdc,"+
                       "                    mgmt_delta_entry_values ev"+
               "               WHERE mdc.metadata_id = md.metadata_id"+
                 "                 AND mdc.table_name = mdt.name"+
                 "                 AND mdc.name = ev.name"+
                 "                 AND ev.delta_entry_guid =  e.delta_entry_guid"+
                 "                 AND ev.delta_time =  e.delta_time"+
                 "                 AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))"+
                "                AND mdc.history_ui_on = 'Y' AND rownum = 1)))";

  /**
   * Group keys for groupedVOSelectClause, exactly its non-aggregated columns. A column added to
   * that select has to be added here too.
   */
  public static final String groupedVOGroupByClause = 
    "g.host_name,e.delta_time,g.target_name,p.target_type,p.snapshot_type,md.is_ccs";

  /**
   * Refers to select aliases, which Oracle allows in ORDER BY, and puts the newest rows first.
   */
  public static final String groupedVOOrderByClause = "DELTATIME DESC,TARGET_NAME,TARGET_TYPE";
  /**
   * Same ordering, with the computed DESCRIPTOR alias as the last key.
   */
  public static final String showAllVOOrderByClause = "DELTATIME DESC,TARGET_NAME,TARGET_TYPE,DESCRIPTOR";
  
  /**
   * View-based variant. Pick one of the three FROM_IN_VIEW fragments (simple target, system,
   * system members), then the matching GROUP BY and ORDER BY. Each piece starts with a space or a
   * newline, so plain concatenation keeps tokens apart.
   */
  public static final String CONFIGURATION_GROUPED_SELECT_IN_VIEW       =                            
           " SELECT table0.DELTA_TIME AS CHANGE_DISCOVERED, \n" +
           "   table0.TARGET_NAME, \n" +
           "   table0.TARGET_TYPE, \n" +
           "   Count(table0.DELTA_ENTRY_GUID) AS HISTORY_RECORDS \n";
  /**
   * Show-all view select. It renames COLLECTION_TYPE, DESCRIPTOR and OPERATION to
   * CONFIGURATION_ITEM, IDENTIFIER and TYPE_OF_CHANGE.
   */
  public static final String CONFIGURATION_SHOWALL_SELECT_IN_VIEW       =
             " SELECT table0.DELTA_TIME AS CHANGE_DISCOVERED, \n" +
             "   table0.TARGET_NAME, \n" +
             "   table0.TARGET_TYPE, \n" +
             "   table0.COLLECTION_TYPE AS CONFIGURATION_ITEM, \n" +
             "   table0.DESCRIPTOR AS IDENTIFIER, \n" +
             "   table0.OPERATION AS TYPE_OF_CHANGE, \n" +
             "   table0.ANNOTATION \n";
  public static final String CONFIGURATION_SIMPLE_TARGET_FROM_IN_VIEW   = 
          " FROM \n" +
          "   GC$ECM_CONFIG_SIMPLE_HISTORY table0  \n";
  public static final String CONFIGURATION_COMPOSITE_TARGET_FROM_IN_VIEW   = 
         " FROM \n" +
         "   GC$ECM_CONFIG_SYSTEM_HISTORY table0  \n";
  public static final String CONFIGURATION_COMPOSITE_MEMBER_TARGET_FROM_IN_VIEW   = 
         " FROM \n" +
         "   GC$ECM_CONFIG_SYS_MEM_HISTORY table0  \n";
  /**
   * The leading commas let these follow a FROM_IN_VIEW fragment, adding table1 and table2. The
   * conditions joining them to table0 must be added separately; otherwise every table0 row pairs
   * with every row of the added view.
   */
  public static final String CONFIGURATION_DELTA_ID_VAL_VIEW = 
         ",  GC$ECM_DELTA_ID_VALUES table1  \n";
  public static final String CONFIGURATION_DELTA_ENTRY_VAL_VIEW = 
         ",  GC$ECM_DELTA_ENTRY_VALUES table2  \n";
  /**
   * Groups on HOST_NAME, SNAPSHOT_TYPE and IS_CCS as well as the three selected keys. One time,
   * name and type can therefore yield several count rows: changes from two snapshot types at the
   * same moment give two rows.
   */
  public static final String CONFIGURATION_GROUPED_GROUP_BY_IN_VIEW     = 
          " GROUP BY \n" +
          "   table0.HOST_NAME, table0.DELTA_TIME, table0.TARGET_NAME, table0.TARGET_TYPE, table0.SNAPSHOT_TYPE, table0.IS_CCS \n";
  public static final String CONFIGURATION_GROUPED_ORDER_BY_IN_VIEW     = 
          " ORDER BY \n" +
          "   table0.DELTA_TIME DESC, table0.TARGET_NAME, table0.TARGET_TYPE ";
  /**
   * DESCRIPTOR as the last key breaks ties among rows that share time, name and type.
   */
  public static final String CONFIGURATION_SHOWALL_ORDER_BY_IN_VIEW     = 
          " ORDER BY \n" +
          "   table0.DELTA_TIME DESC, table0.TARGET_NAME, table0.TARGET_TYPE ,table0.DESCRIPTOR";
  



  /*=========Association Datamodel table all information query contants start here================*/
    //Association Grouped select query in views
    public static final String ASSOCIATION_GROUPED_SELECT_IN_VIEW       =
             " SELECT table0.DELTA_TIME AS CHANGE_DISCOVERED, \n" +
             "   table0.SRC_TARGET_NAME AS TARGET_NAME, \n" +
             "   table0.SRC_TARGET_TYPE AS TARGET_TYPE, \n" +
             "   table0.ASSOC_TYPE AS RELATIONSHIP_TYPE, \n" +
             "   Count(table0.ASSOC_DELTA_ENTRY_ID) AS HISTORY_RECORDS \n";
    /**
     * Show-all association view select. The source and destination columns of one view row are
     * renamed so both targets can appear side by side.
     */
    public static final String ASSOCIATION_SHOWALL_SELECT_IN_VIEW       = 
             " SELECT table0.DELTA_TIME AS CHANGE_DISCOVERED, \n" +
             "   table0.SRC_TARGET_NAME AS SOURCE_TARGET_NAME, \n" +
             "   table0.SRC_TARGET_TYPE AS SOURCE_TARGET_TYPE, \n" +
             "   table0.ASSOC_TYPE AS RELATIONSHIP_TYPE, \n" +
             "   table0.OPERATION AS TYPE_OF_CHANGE, \n" +
             "   table0.DEST_TARGET_NAME AS DESTINATION_TARGET_NAME, \n" +
             "   table0.DEST_TARGET_TYPE AS DESTINATION_TARGET_TYPE, \n" +
             "   table0.ANNOTATION \n";
    public static final String ASSOCIATION_SIMPLE_TARGET_FROM_IN_VIEW    =
             " FROM \n" +
             "   GC$ECM_ASSOC_SIMPLE_HISTORY table0\n";
    public static final String ASSOCIATION_COMPOSITE_TARGET_FROM_IN_VIEW    =
            " FROM \n" +
            "   GC$ECM_ASSOC_SYSTEM_HISTORY table0\n";
    public static final String ASSOCIATION_COMPOSITE_MEMBER_TARGET_FROM_IN_VIEW    =  
            " FROM \n" +
            "   GC$ECM_ASSOC_SYS_MEM_HISTORY table0\n";
    /**
     * Group keys equal the non-aggregated columns of ASSOCIATION_GROUPED_SELECT_IN_VIEW.
     */
    public static final String ASSOCIATION_GROUPED_GROUP_BY_IN_VIEW      = 
             " GROUP BY \n" +
             "   table0.DELTA_TIME, table0.SRC_TARGET_NAME, table0.SRC_TARGET_TYPE, table0.ASSOC_TYPE \n"; 
    public static final String ASSOCIATION_GROUPED_ORDER_BY_IN_VIEW     = 
             " ORDER BY \n" +
             "   table0.DELTA_TIME DESC, table0.SRC_TARGET_NAME, table0.SRC_TARGET_TYPE, table0.ASSOC_TYPE ";
    public static final String ASSOCIATION_SHOWALL_ORDER_BY_IN_VIEW     = 
             " ORDER BY \n" +
             "   table0.DELTA_TIME DESC, table0.SRC_TARGET_NAME, table0.SRC_TARGET_TYPE, table0.ASSOC_TYPE , table0.DEST_TARGET_NAME, table0.DEST_TARGET_TYPE";
  
  /*=========Association Datamodel table all information query contants end here==================*/      
  

  /**
  * Definition of the values of Field Set Out Of the Repeated Field's Display-Criteria-Popup-Values
  */

  static public final int     CONTAINS                               = 1;
  /**
   * Together with CONTAINS, these are the codes 1 to 12 for the display-criteria operators. No
   * value repeats, so each code stands for exactly one operator.
   */
  static public final int     IS                                     = 2;
  static public final int     IS_NOT                                 = 3;
  static public final int     DOES_NOT_CONTAIN                       = 4;
  static public final int     STARTS_WITH                            = 5;
  static public final int     ENDS_WITH                              = 6;
  static public final int     EQUAL_TO                               = 7;
  static public final int     NOT_EQUAL_TO                           = 8;
  static public final int     LESS_THAN                              = 9;
  static public final int     LESS_THAN_EQUAL_TO                     = 10;
  static public final int     GREATER_THAN                           = 11;
  static public final int     GREATER_THAN_EQUAL_TO                  = 12;


  static public final String  COUNT1                                 = "Count1";

  /**
   * The key column that GET_CONFIGURATION_HISTORY_SEARCH_ID_SQL reads from
   * EM_ECM_HISTORY_META_SEARCH.
   */
  static public final String  HISTORY_SEARCH_ID_COL                  = "HISTORY_SEARCH_ID";
  /**
   * Same text as ASSOCIATION_DELTA_TIME_COLUMN_NAME.
   */
  static public final String  DELTA_TIME_SELECT_COL                  = "e.delta_time";
  static public final String  EM_ECM_HISTORY_META_SEARCH_SEQ         =
    "EM_ECM_HIST_META_SEARCH_ID_SEQ";
  static public final String  EM_ECM_HISTORY_SEARCH_SEQ              = "EM_ECM_HISTORY_SEARCH_SEQ";
  static public final String  EM_ECM_HISTORY_SEARCH_ITEM_SEQ         =
    "EM_ECM_HISTORY_SEARCH_ITM_SEQ";
    static public final String  EM_ECM_HISTORY_SEARCH_VAL_SEQ          =
        "EM_ECM_HISTORY_SEARCH_VAL_SEQ";

  /**
   * Same value as the collection-type literal in the configuration WHERE clauses, which gives such
   * rows the property-visibility check.
   */
  static public final String  EM_TPROPS_ECM_VIEW = "EM_TPROPS_ECM_VIEW";
  static public final String  TARGET_PROPERTY = "TARGET_PROPERTY";
  static public final String  PROPERTY_VALUE = "PROPERTY_VALUE";

  static public final String  EM_ECM_HISTORY_META_SEARCH             = "EM_ECM_HISTORY_META_SEARCH";

  static public final String  EM_ECM_HISTORY_SEARCH_ITEM             = "EcmHistorySearchItem";
  static public final String  EM_ECM_HISTORY_SEARCH_VAL = "EcmHistorySearchVal";

  static public final String  SHOW_ALL                               = "ShowAll";

  static public final String  N                                      = "N";
  /**
   * Equals the 'Y' literal that the SQL above tests in is_current and history_ui_on.
   */
  static public final String  Y                                      = "Y";
  static public final String  BOTH                                   = "B";
  static public final String  FALSE                                  = "false";
  static public final String  TRUE                                   = "true";


  //Configuration constants
  public static final String ECM_RESOURCE_BUNDLE = 
    "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg";
  
  public static final String ECM_UI_RESOURCE_BUNDLE = 
    "oracle.sysman.core.ecm.ui.CoreEcmUiMsg";
  
  /**
   * Full-word codes that match the e.operation literals in the configuration SQL, such as
   * 'UPDATE'. Association changes use single letters and have no update code.
   */
  public static final String CONFIGURATION_TYPE_OF_CHANGE_INSERT = "INSERT";
  public static final String CONFIGURATION_TYPE_OF_CHANGE_DELETE = "DELETE";
  public static final String CONFIGURATION_TYPE_OF_CHANGE_UPDATE = "UPDATE";
  public static final String ASSOCIATION_TYPE_OF_CHANGE_INSERT = "I";
  public static final String ASSOCIATION_TYPE_OF_CHANGE_DELETE = "D";
  
  public static final String DUMMY_NAME_FOR_CONFIGURATION_ANNOTATION_TABLE  = "DUMMY";

  /**
   * Uses the named binds target_name and target_type; the name and type pair picks the target
   * whose guid is returned.
   */
  public static final String QUERY_TO_GET_TARGET_GUID  = 
    "SELECT target_guid from MGMT_TARGETS where target_name =:target_name and target_type =:target_type"; 
   /**
    * delta_time must be bound as text in yyyy-mm-dd HH24:mi:ss form, the layout of
    * SQL_TIMESTAMP_FORMAT, because the column is turned into a string by to_char and compared as
    * text. A value in another format, or off by a second, matches nothing. Both timestamps come
    * back as MM/dd/yyyy HH24:mi strings, ordered by the old timestamp.
    */
   public static final String QUERY_TO_GET_START_AND_END_TIME = 
     "SELECT TO_CHAR(OLD_RIGHT_TIMESTAMP,'MM/dd/yyyy HH24:mi'),TO_CHAR(NEW_LEFT_TIMESTAMP,'MM/dd/yyyy HH24:mi') from MGMT_DELTA_SNAP where NEW_LEFT_TARGET_NAME =:target_name and target_type =:target_type and to_char(DELTA_TIMESTAMP,'yyyy-mm-dd HH24:mi:ss') =:delta_time order by OLD_RIGHT_TIMESTAMP";
   
   /**
    * Takes one positional parameter, a delta entry guid. It returns the parsed rows of every entry
    * in that entry's delta whose collection type is EM_CCS_PARSED_DATA. ATTR, ATTR_ORDER,
    * CONTAINER and VALUE rows are required, while CONTAINER_ORDER is outer-joined and becomes 1
    * when absent. lpad pads the order to 10 characters so text order follows numeric order: 2
    * becomes nine spaces and 2, which sorts before eight spaces and 10.
    */
   public static final String CCS_DETAILS_SQL = 
     "SELECT de.operation"+
     " AS OPERATION , val.value"+
     " AS VALUE , val.old_value"+
     " AS OLD_VALUE , att.value"+
     " AS ATTR_VALUE , ao.value"+
     " AS ATTR_ORDER , cont.value"+
     " AS CONTAINER_VALUE , lpad(nvl(co.value,1),10)"+
     " AS CONTAINER_ORDER"+
     "  from"+
     "  mgmt_delta_entry de,"+
     " mgmt_delta_entry_values val,"+
     " mgmt_delta_id_values att,"+
     " mgmt_delta_id_values ao,"+
     " mgmt_delta_id_values cont,"+
     " mgmt_delta_id_values co"+
     " WHERE att.name = 'ATTR'"+
     " AND ao.name = 'ATTR_ORDER'"+
     " AND cont.name = 'CONTAINER'"+
     " AND val.name = 'VALUE'"+
     " AND co.name(+) = 'CONTAINER_ORDER'"+
     " AND att.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID"+
     " AND ao.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID"+
     " AND cont.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID"+
     " AND co.DELTA_ENTRY_GUID(+) = de.DELTA_ENTRY_GUID"+
     " AND val.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID"+
     " AND de.DELTA_GUID = (SELECT delta_guid FROM mgmt_delta_entry WHERE delta_entry_guid = ? ) "+
     " AND de.collection_type = 'EM_CCS_PARSED_DATA'"+
     " ORDER BY CONTAINER_ORDER, ATTR_ORDER"; 
   
   /**
    * Mode names. SHOWALL has the same value as SHOW_ALL.
    */
   public static final String SHOWALL = "ShowAll";
   public static final String GROUPED = "Grouped";
   
   /**
    * Select list for one target's show-all rows, used with the FROM and WHERE below. It has no
    * FROM, so the three must be joined in that order. Each output column has a fixed alias, and
    * TARGET_SHOW_ALL_ORDER_BY_CLAUSE sorts on those aliases.
    */
   public static final String  SIMPLE_TARGET_SHOW_ALL_SELECT_CLAUSE      = 
     "SELECT e.DELTA_TIME DELTA_TIME, \n"+
     "          e.DELTA_ENTRY_GUID DELTA_ENTRY_GUID, \n"+
     "          e.DELTA_GUID DELTA_GUID, \n"+
     "          e.OPERATION OPERATION, \n"+
     "          t.TIMEZONE_REGION TIMEZONE_REGION, \n"+
     "          t.TARGET_NAME TARGET_NAME, \n"+
     "          t.HOST_NAME HOST_NAME, \n"+
     "          t.TARGET_TYPE TARGET_TYPE, \n"+
     "          DeltaSnapEO.SNAPSHOT_TYPE SNAPSHOT_TYPE, \n"+
     "          DeltaSnapEO.NEW_LEFT_TARGET_NAME NEW_LEFT_TARGET_NAME, \n"+
     "          SnapshotTableEO.FULL_TABLE_PATH FULL_TABLE_PATH, \n"+
     "          SnapshotTableEO.METADATA_ID METADATA_ID, \n"+
     "          SnapshotTableEO.NAME NAME, \n"+
     "          SnapshotTableEO.HISTORY_UI_ON HISTORY_UI_ON, \n"+
     "          SnapshotTypeEO.KIND KIND,\n"+
     "          EcmDeltaAnnotEO.ANNOTATION ANNOTATION, \n"+
     "          EcmDeltaAnnotEO.CREATION_TIME CREATION_TIME, \n"+
     "          EcmDeltaAnnotEO.IS_CURRENT IS_CURRENT, \n"+
     "          EcmDeltaAnnotEO.USER_NAME USER_NAME, \n"+
     "          SnapshotTypeEO.IS_CCS IS_CCS, \n"+
     "          t.TARGET_GUID TARGET_GUID,\n"+
     "          EcmDeltaAnnotEO.NAME AS NAME2,\n"+
     "          t.target_type || '|' ||SnapshotTypeEO.snapshot_type || '|' || SnapshotTableEO.FULL_TABLE_PATH as CATEGORY, "+
     "          DeltaEntryValuesEO.OLD_VALUE OLD_VALUE, "+
     "          DeltaEntryValuesEO.VALUE NEW_VALUE, "+
     "          EM_ECM_CONFIG_HISTORY.GET_DELTA_KEY_STRING_CONCAT(e.DELTA_ENTRY_GUID, e.DELTA_TIME, t.TARGET_TYPE, DeltaSnapEO.SNAPSHOT_TYPE, e.COLLECTION_TYPE) AS DESCRIPTOR";

   /**
    * Starts with a space so it can follow the select directly. DeltaEntryValuesEO supplies the old
    * and new values for each row.
    */
   public static final String  SIMPLE_TARGET_SHOW_ALL_FROM_CLAUSE        =      
    " FROM MGMT_DELTA_ENTRY e, MGMT_DELTA_SNAP DeltaSnapEO, MGMT_ECM_SNAPSHOT_METADATA SnapshotTypeEO, MGMT_ECM_SNAPSHOT_MD_TABLES SnapshotTableEO, MGMT_TARGETS t,"+ 
    " EM_ECM_DELTA_ANNOT EcmDeltaAnnotEO, MGMT_DELTA_ENTRY_VALUES DeltaEntryValuesEO";  



   
       /**
        * DeltaEntryValuesEO is outer-joined on guid and time, so an entry yields one row per value
        * row, or a single row with null OLD_VALUE and NEW_VALUE when it has none; an update with
        * three value rows gives three rows. The UPDATE and EM_TPROPS_ECM_VIEW tests keep the same
        * rows as in configDefaultWhereClause. Conditions appended later need a leading AND.
        */
       public static final String  SIMPLE_TARGET_SHOW_ALL_WHERE_CLAUSE     =
       " WHERE DeltaSnapEO.delta_guid = e.delta_guid\n"+
       "AND DeltaSnapEO.delta_timestamp = e.delta_time    \n"+
       "AND DeltaSnapEO.new_left_target_name = t.target_name     \n"+
       "AND DeltaSnapEO.target_type = t.target_type     \n"+
       "AND DeltaSnapEO.target_type = SnapshotTypeEO.target_type     \n"+
       "AND DeltaSnapEO.snapshot_type = SnapshotTypeEO.snapshot_type     \n"+
       "AND SnapshotTypeEO.kind = 'P'     \n"+
       "AND SnapshotTypeEO.history_ui_on = 'Y'     \n"+
       "AND SnapshotTypeEO.metadata_id = SnapshotTableEO.metadata_id \n"+
       "AND SnapshotTableEO.name = e.collection_type    \n"+
       "AND EcmDeltaAnnotEO.delta_entry_guid(+) = e.delta_entry_guid\n"+
       "AND EcmDeltaAnnotEO.is_current(+) = 'Y'\n"+
       "AND (e.operation          != 'UPDATE'\n"+
       "  OR EXISTS\n"+
           "      (SELECT 1\n"+
           "         FROM mgmt_ecm_snapshot_md_columns mdc,\n"+
           "                mgmt_delta_entry_values ev\n"+
           "        WHERE mdc.metadata_id   = SnapshotTypeEO.metadata_id\n"+
           "          AND mdc.table_name      = SnapshotTableEO.name\n"+
           "          AND mdc.name            = ev.name\n"+
           "          AND ev.delta_entry_guid = e.delta_entry_guid\n"+
           "          AND ev.delta_time       = e.delta_time\n"+
           "          AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))\n"+
           "          AND mdc.history_ui_on   = 'Y'\n"+
           "      )\n"+
           "    )\n"+
           "AND  \n"+
           "     ( e.collection_type != 'EM_TPROPS_ECM_VIEW' \n"+
           "       OR \n"+
           "       EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd  \n"+
           "                WHERE iv.delta_entry_guid = e.delta_entry_guid \n"+
           "                       AND iv.delta_time = e.delta_time \n"+
           "                       AND DeltaSnapEO.target_type = tpd.target_type \n"+
           "                       AND iv.VALUE = tpd.property_name  \n"+
           "                       AND tpd.credential_flag = 0 \n"+
           "                       AND tpd.hidden_flag = 0\n"+
           "              )\n"+
           "     ) AND DeltaEntryValuesEO.delta_entry_guid(+) = e.delta_entry_guid AND DeltaEntryValuesEO.delta_time(+)       = e.delta_time ";

   
   /**
    * Complete WITH prefix and select for a composite. act holds the targets of :targetType plus
    * all their flattened members, with the type bound twice. COMPOSITE_TARGET_SHOW_ALL_FROM_CLAUSE
    * reads act as t, so every t column in the select comes from act. UNION ALL keeps a target that
    * appears in both branches twice.
    */
   public static final String  COMPOSITE_TARGET_SHOW_ALL_SELECT_CLAUSE =
                         "         WITH act as \n" +       
                         "         (\n"+
                         "           SELECT \n" +
                         "                    t.target_guid \n" +
                         "                  , t.target_name\n" +
                         "                  , t.target_type\n" +
                         "                  , t.host_name\n" +
                         "                  , t.timezone_region\n"+
                         "             FROM \n" +
                         "                  MGMT_TARGETS t\n" +
                         "            WHERE 1 = 1\n" +
                         "              AND t.target_type = :targetType\n"+
                         "   UNION ALL \n"+               
                         "           SELECT \n" +
                         "                    mt.target_guid \n" +
                         "                  , mt.target_name\n" +
                         "                  , mt.target_type\n" +
                         "                  , mt.host_name\n" +
                         "                  , mt.timezone_region\n"+
                         "             FROM \n" +
                         "                    MGMT_TARGETS t\n" +
                         "                  , MGMT_FLAT_TARGET_MEMBERSHIPS ftm\n" +
                         "                  , MGMT_TARGETS mt\n" +
                         "            WHERE ftm.composite_target_guid = t.target_guid\n" +
                         "              AND ftm.member_target_guid = mt.target_guid\n" +
                         "              AND t.target_type = :targetType\n" +
                         "         )\n" +
     "SELECT e.DELTA_TIME DELTA_TIME, \n"+
     "          e.DELTA_ENTRY_GUID DELTA_ENTRY_GUID, \n"+
     "          e.DELTA_GUID DELTA_GUID, \n"+
     "          e.OPERATION OPERATION, \n"+
     "          t.TIMEZONE_REGION TIMEZONE_REGION, \n"+
     "          t.TARGET_NAME TARGET_NAME, \n"+
     "          t.HOST_NAME HOST_NAME, \n"+
     "          t.TARGET_TYPE TARGET_TYPE, \n"+
     "          DeltaSnapEO.SNAPSHOT_TYPE SNAPSHOT_TYPE, \n"+
     "          DeltaSnapEO.NEW_LEFT_TARGET_NAME NEW_LEFT_TARGET_NAME, \n"+
     "          mdt.FULL_TABLE_PATH FULL_TABLE_PATH, \n"+
     "          mdt.METADATA_ID METADATA_ID, \n"+
     "          mdt.NAME NAME, \n"+
     "          mdt.HISTORY_UI_ON HISTORY_UI_ON, \n"+
     "          md.KIND KIND, \n"+
     "          EcmDeltaAnnotEO.ANNOTATION ANNOTATION,               \n"+
     "          EcmDeltaAnnotEO.CREATION_TIME CREATION_TIME, \n"+
     "          EcmDeltaAnnotEO.IS_CURRENT IS_CURRENT, \n"+
     "          EcmDeltaAnnotEO.USER_NAME USER_NAME, \n"+
     "          md.is_ccs IS_CCS, \n"+
     "          t.TARGET_GUID TARGET_GUID, \n"+
     "          EcmDeltaAnnotEO.NAME as NAME2,\n"+
     "          t.target_type || '|' ||md.snapshot_type || '|' || mdt.FULL_TABLE_PATH as CATEGORY, "+
     "          DeltaEntryValuesEO.OLD_VALUE OLD_VALUE, "+
     "          DeltaEntryValuesEO.VALUE NEW_VALUE, "+
     "          EM_ECM_CONFIG_HISTORY.GET_DELTA_KEY_STRING_CONCAT(e.DELTA_ENTRY_GUID, e.DELTA_TIME, t.TARGET_TYPE, DeltaSnapEO.SNAPSHOT_TYPE, e.COLLECTION_TYPE) AS DESCRIPTOR ";
   
   /**
    * Names the snapshot tables md and mdt where the simple form uses SnapshotTypeEO and
    * SnapshotTableEO, so filters written against those aliases do not fit this query.
    */
   public static final String  COMPOSITE_TARGET_SHOW_ALL_FROM_CLAUSE   =
     " FROM mgmt_delta_entry e,mgmt_delta_snap DeltaSnapEO,act t,mgmt_ecm_snapshot_metadata md,mgmt_ecm_snapshot_md_tables mdt,"+ 
     "em_ecm_delta_annot EcmDeltaAnnotEO, MGMT_DELTA_ENTRY_VALUES DeltaEntryValuesEO"; 

   
   /**
    * Same filtering as the simple WHERE clause, including the outer join on values. The UPDATE
    * probe adds rownum = 1, which stops it at the first changed column.
    */
   public static final String  COMPOSITE_TARGET_SHOW_ALL_WHERE_CLAUSE  =
     " WHERE DeltaSnapEO.delta_guid = e.delta_guid AND DeltaSnapEO.delta_timestamp = e.delta_time AND DeltaSnapEO.new_left_target_name = t.target_name AND DeltaSnapEO.target_type = t.target_type AND DeltaSnapEO.target_type = md.target_type AND DeltaSnapEO.snapshot_type = md.snapshot_type AND md.kind = 'P' AND md.history_ui_on = 'Y' AND md.metadata_id = mdt.metadata_id AND mdt.name = e.COLLECTION_TYPE AND EcmDeltaAnnotEO.delta_entry_guid(+) = e.delta_entry_guid AND EcmDeltaAnnotEO.is_current(+) = 'Y' AND \n"+
   "  ( e.collection_type != 'EM_TPROPS_ECM_VIEW'\n"+
    "    OR\n"+
    "    EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd \n"+
    "             WHERE iv.delta_entry_guid = e.delta_entry_guid\n"+
    "                    AND iv.delta_time = e.delta_time\n"+
    "                    AND DeltaSnapEO.target_type = tpd.target_type\n"+
    "                    AND iv.VALUE = tpd.property_name \n"+
    "                    AND tpd.credential_flag = 0\n"+
    "                    AND tpd.hidden_flag = 0)) AND (e.operation != 'UPDATE' OR"+
    "      (e.operation = 'UPDATE' AND"+
    "       EXISTS (SELECT 1"+
    "               FROM mgmt_ecm_snapshot_md_columns mdc,"+
    "                    mgmt_delta_entry_values ev"+
    "               WHERE mdc.metadata_id = md.metadata_id"+
    "                 AND mdc.table_name = mdt.name"+
    "                 AND mdc.name = ev.name"+
    "                 AND ev.delta_entry_guid =  e.delta_entry_guid"+
    "                 AND ev.delta_time =  e.delta_time"+
    "                 AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))"+
    "                AND mdc.history_ui_on = 'Y' AND rownum = 1))) AND DeltaEntryValuesEO.delta_entry_guid(+) = e.delta_entry_guid AND DeltaEntryValuesEO.delta_time(+)       = e.delta_time ";

   /**
    * Sorts on output aliases, so it fits either show-all select.
    */
   public static final String  TARGET_SHOW_ALL_ORDER_BY_CLAUSE =
     " ORDER BY DELTA_TIME DESC,TARGET_NAME,HOST_NAME,FULL_TABLE_PATH";
   
   /**
    * Leading and trailing spaces keep these column texts apart from neighbouring tokens when they
    * are concatenated.
    */
   public static final String TARGET_NAME_DELTA_SNAP = " DeltaSnapEO.NEW_LEFT_TARGET_NAME ";
   public static final String ANNOTATION_DELTA = " EcmDeltaAnnotEO.ANNOTATION ";
   public static final String DELTA_ENTRY_VALUES_DELTA_TIME = " DeltaEntryValuesEO.DELTA_TIME ";
   public static final String ATTR_OLD_VALUE_COLUMN = " attr.old_value ";
   public static final String ATTR_VALUE_COLUMN  = " attr.value ";
   /**
    * Bind names paired with the attr and idv column texts above.
    */
   public static final String ATTR_OLD_VALUE_NAME = "nonkeyOldValue";
   public static final String ATTR_VALUE_NAME = "nonkeyNewValue";
   public static final String ATTR_KEY_COLUMN = " idv.value ";
   public static final String ATTR_KEY_VALUE = "keyValue";

   /**
    * DeltaSnapEO and t exist in both show-all FROM lists, but SnapshotTableEO exists only in the
    * simple one. A configItemType filter on CONFIG_ITEM_TYPE_BIND_VARIABLE_COLUMN therefore fits
    * the simple query only.
    */
   public static final String SNAPSHOT_TYPE_BIND_VARIABLE_NAME = "snapshotType";
   public static final String SNAPSHOT_TYPE_BIND_VARIABLE_COLUMN = "DeltaSnapEO.snapshot_type";
   public static final String TARGET_TYPE_BIND_VARIABLE_COLUMN = "t.target_type";
   public static final String CONFIG_ITEM_TYPE_BIND_VARIABLE_NAME = "configItemType";
   public static final String CONFIG_ITEM_TYPE_BIND_VARIABLE_COLUMN = "SnapshotTableEO.FULL_TABLE_PATH";
   static public final String PARENT_CONFIG_ITEM_TYPE_BIND_VARIABLE_NAME    = "parentConfigItemType";
   
   /**
    * g.target_name matches the g alias in groupedVOFromClause and showAllSystemConfigVOFromClause.
    */
   public static final String TARGET_NAME_COLUMN_NAME_FOR_TARGET_GROUPED           = 
     "g.target_name";
   
   public static final String TARGET_NAME_COLUMN_NAME_FOR_TARGET_SHOWALL           = 
     "TargetEO.target_name";
   
   /**
    * Inclusive at both ends: an entry stamped exactly at dateAfter or at dateBefore is kept.
    */
   static public final String  DELTA_TIME_CONDITION                              =
                   "   AND e.delta_time >= :dateAfter "+
                   "   AND e.delta_time <= :dateBefore ";
   /**
    * Counts entries with a snapshot row of the same guid and timestamp inside the date range.
    * TARGET_TYPE_CONDITION can be appended because p is MGMT_DELTA_SNAP, which has a target_type
    * column.
    */
   static public final String  COUNT_NO_OF_ROWS_IN_DELTA_ENTRY_TABLE =
                   "SELECT COUNT(*)   FROM MGMT_DELTA_ENTRY e,        MGMT_DELTA_SNAP p  WHERE p.delta_guid = e.delta_guid "+ 
                   "   AND p.delta_timestamp = e.delta_time "+
                   "   AND e.delta_time >= :dateAfter "+
                   "   AND e.delta_time <= :dateBefore ";

   // The parentheses keep the date range (and any appended condition) applying to both the source and destination match
   static public final String  COUNT_NO_OF_ROWS_IN_ASSOC_DELTA_ENTRY_TABLE =
                   "SELECT COUNT(*)   FROM EM_ECM_ASSOC_DELTA_ENTRY e,        MGMT_TARGETS p  "+
                   "WHERE (p.target_guid = e.source_target_guid "+
                   "    OR p.target_guid = e.dest_target_guid) " +
                   "   AND e.delta_time >= :dateAfter "+
                   "   AND e.delta_time <= :dateBefore ";
   
   /**
    * Works after either count query, because both alias p to a table with target_type. The
    * association count adds one per matching MGMT_TARGETS row. With this condition, an entry whose
    * source and destination are both of the type adds 2, and one where only the source matches
    * adds 1.
    */
   static public final String  TARGET_TYPE_CONDITION = "   AND p.target_type = :targetType";
   
   public static final int THRESHOLD_LIMIT_FOR_SHOWING_INFORMATION_POPUP = 20000;
   
   
   /**
    * Joins saved searches to their search rows. The selected columns sit at the 1-based positions
    * the POS constants give: name 1, target type 2, owner 3, created 4. The query already ends in
    * a WHERE condition, so each filter below needs an AND in front.
    */
   static public final String  LIST_CONFIGURATION_HISTORY_SEARCH_SQL        =
     "select hms.NAME, hs.TARGET_TYPE, hs.USER_NAME,hms.DATE_CREATED from EM_ECM_HISTORY_META_SEARCH hms, EM_ECM_HISTORY_SEARCH hs where hms.history_search_id=hs.history_search_id ";
   static public final String  GET_CONFIGURATION_HISTORY_SEARCH_ID_SQL      =
     "select HISTORY_SEARCH_ID from EM_ECM_HISTORY_META_SEARCH where NAME=?";
   static public final int     LIST_CONFIGURATION_HISTORY_RST_NAME_POS      = 0x1;
   static public final int     LIST_CONFIGURATION_HISTORY_RST_TGT_TYPE_POS  = 0x2;
   static public final int     LIST_CONFIGURATION_HISTORY_RST_OWNER_POS     = 0x3;
   static public final int     LIST_CONFIGURATION_HISTORY_RST_CREATED_TMSTMP_POS =
     0x4;
   /**
    * Filters with positional parameters. The LIKE forms match patterns using the % and _
    * wildcards, and the IS forms match exact values.
    */
   static public final String TARGET_TYPE_LIKE_FILTER = " hs.TARGET_TYPE LIKE ? ";
   static public final String TARGET_TYPE_IS_FILTER = " hs.TARGET_TYPE = ? ";
   static public final String OWNER_LIKE_FILTER = " hs.USER_NAME LIKE ? ";
   static public final String OWNER_IS_FILTER = " hs.USER_NAME = ? ";


   static public final String LIST_HISTORY_SEARCH_EXCEPTION_MSG_KEY        =
     "LIST_HISTORY_SEARCH_EXCEPTION_MSG_KEY";
   static public final String RUN_HISTORY_SEARCH_EXCEPTION_MSG_KEY        =
     "RUN_HISTORY_SEARCH_EXCEPTION_MSG_KEY";
   /**
    * Written in Java date-pattern letters, where MM is month and mm is minute.
    * SQL_TIMESTAMP_FORMAT is an Oracle format model instead, where MI is minute and HH24 a 24-hour
    * clock.
    */
   static public final String EMCLI_DATE_FORMAT                            = "yyyy/MM/dd HH:mm";
   static public final String SQL_TIMESTAMP_FORMAT                         =
     "YYYY-MM-DD HH24:MI:SS";
   /**
    * Single-letter markers. C and R also equal CUSTOM_DATE_TYPE and SQL_TYPE_R below, so a letter
    * means something only within its own group.
    */
   static public final String CONFIG_KEY_CHAR                              = "C";
   static public final String ASSOC_KEY_CHAR                               = "R";


   // Define all View Objects


   static public final String  ECM_HISTORY_META_SEARCH_VO_CRITERIA      =
     "EcmHistoryMetaSearchVOCriteria";
   static public final String  ECM_HISTORY_SEARCH_VO_CRITERIA           =
     "EcmHistorySearchVOCriteria";
   static public final String  ECM_HISTORY_SEARCH_ITEM_VO_CRITERIA      =
     "EcmHistorySearchItemVOCriteria";
   static public final String  ECM_HISTORY_CHART                         = "HistoryChart1";
   static public final String  ECM_HISTORY_SEARCH                         = "EcmHistorySearch1";

   static public final String  ECM_HISTORY_META_SEARCH                   = "EcmHistoryMetaSearch1";
   static public final String  ECM_HISTORY_SEARCH_ITEM_VO                =
     "EcmHistorySearchItem1";
   static public final String  NEW_ITERATOR                              = "NEW_ITERATOR";

   //CCS Add-ons
    
   static public final String CCS_SNAPSHOT_TYPE_CONTAINS = "ccs_";
   /**
    * Flags kept as strings, not numbers.
    */
   static public final String CCS_ONE = "1";
   static public final String CCS_ZERO = "0";
   /**
    * Period codes D, M, W and C.
    */
   static public final String DATE_TYPE = "D";
   static public final String MONTH_TYPE = "M";
   static public final String WEEK_TYPE = "W";
   static public final String CUSTOM_DATE_TYPE = "C";
   static public final String SEARCH_TYPE_USER = "U";
   static public final String SEARCH_TYPE_SYSTEM = "S";
   static public final String SQL_TYPE_G = "G";
   static public final String SQL_TYPE_R = "R";

   public static final String ECM_HISTORY_SEARCH_VAL_VO_CRITERIA =
                                      "EcmHistorySearchValVOCriteria";
   public static final String ECM_HISTORY_SEARCH_VAL_VO = "EcmHistorySearchVal1";

   /**
    * Several of these match output column names of the view selects: CHANGE_DISCOVERED,
    * TARGET_NAME, TARGET_TYPE, HISTORY_RECORDS, RELATIONSHIP_TYPE, TYPE_OF_CHANGE and ANNOTATION.
    * Renaming an alias there breaks the match.
    */
   public static final String CHANGE_DISCOVERED = "CHANGE_DISCOVERED";
   public static final String TARGET_NAME = "TARGET_NAME"; 
   public static final String TARGET_TYPE = "TARGET_TYPE";
   public static final String HISTORY_RECORDS = "HISTORY_RECORDS";
   public static final String RELATIONSHIP_TYPE = "RELATIONSHIP_TYPE";
   public static final String SOURCE = "SOURCE";
   public static final String DESTINATION = "DESTINATION";
   public static final String TYPE_OF_CHANGE = "TYPE_OF_CHANGE";
   public static final String CONFIG_ITEM = "CONFIG_ITEM";
   public static final String IDENTIFIER = "IDENTIFIER";
   public static final String ANNOTATION = "ANNOTATION";
   public static final String UTC_TZ = "UTC";


   public static final String CONFIGURATION_CHANGES = "CONFIG_CHANGES";
   public static final String RELATIONSHIP_CHANGES = "REL_CHANGES";
}
