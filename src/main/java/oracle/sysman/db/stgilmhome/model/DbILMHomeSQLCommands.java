/*
 * Holds the Oracle SQL text that reads heat-map activity (last write, full-scan and lookup times,
 * and sizes) for segments, objects and tablespaces, together with the ILM policies attached to
 * them and ILM task results. Every member is a compile-time string with positional ? binds, so
 * values must be bound in the order the placeholders appear in the final text. Several statements
 * are fragments: a base query leaves its WHERE, GROUP BY or IN list open, and the filter clauses
 * and GROUP BY or ORDER BY suffixes below are concatenated after it. The _122 variants differ from
 * their base versions in mapping in-memory compression policies to MODIFY_INMEMORY, and the policy
 * queries among them also select action_clause.
 */
package oracle.sysman.db.stgilmhome.model;

/**
 * Contains only public static final String constants and no methods, so members are read
 * statically; being abstract, the class cannot be constructed directly.
 */
public abstract class DbILMHomeSQLCommands {

    // Reports in-memory compression policies as MODIFY_INMEMORY; used by the *_122 queries
    public static final String ADO_ACTION_TYPE = "DECODE(p.action_type, 'COMPRESSION',(DECODE(p.policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), p.action_type)";

    /**
     * Same mapping as ADO_ACTION_TYPE but with unqualified columns, for the two policy queries
     * below where dba_ilmdatamovementpolicies is aliased t rather than p. Worked case: action_type
     * COMPRESSION with policy_subtype INMEMORY yields MODIFY_INMEMORY, COMPRESSION with any other
     * subtype stays COMPRESSION, and any other action_type passes through unchanged. The
     * expression has no column alias, so its result is read by position.
     */
    public static final String ADO_ACTION_TYPE2 = "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)";

    /**
     * Opens a WITH clause named segs that joins dba_segments to DBA_HEAT_MAP_SEGMENT and stops
     * right after WHERE, so a join predicate such as FetchSegmentActivity1_PART2 or
     * FetchSegmentActivity2_PART2 must follow; anything inserted in between has to end with AND,
     * because those fragments start with a bare condition. s_bytes is in megabytes, and a NULL
     * size counts as 0: 10485760 bytes gives 10485760/1024/1024 = 10. WRITE, FULL and LOOKUP take
     * the latest value across a segment's heat-map rows.
     */
    public static final String FetchSegmentActivity_PART1 =
            " WITH segs as " +
            " (SELECT s.owner, s.tablespace_name, s.segment_name, s.partition_name, s.segment_type, (((NVL(s.bytes, 0))/1024)/1024) s_bytes, max(t.SEGMENT_WRITE_TIME) as WRITE, " +
            "max(t.full_scan) as FULL, max(t.lookup_scan) as LOOKUP " +
            " FROM dba_segments s, " +
            " DBA_HEAT_MAP_SEGMENT " +
            " t " +
            " WHERE  ";

    /**
     * Matches partitions either by equal name or by both names being NULL, because NULL = NULL is
     * not true in SQL; without the second branch, non-partitioned segments would drop out of segs.
     * The GROUP BY ends the segs body, but the parenthesis opened in FetchSegmentActivity_PART1 is
     * still open, so a closing parenthesis must come before FetchSegmentActivity1_PART3.
     */
    public static final String FetchSegmentActivity1_PART2 = " s.owner = t.owner AND " +
            " s.segment_name = t.object_name AND " +
            " ((s.partition_name =  t.subobject_name) OR (s.partition_name IS NULL AND t.subobject_name IS NULL))  " +
            " GROUP BY s.owner, s.tablespace_name, s.segment_name, s.partition_name, s.segment_type, s.BYTES ";

    /**
     * Pairs with FetchSegmentActivity1_PART2. pol_count counts matched ILM policy rows and is 0
     * when the outer join finds none. The partition condition is part of the outer join, so
     * segments without a matching dba_ilmobjects row are kept. Rows come smallest first.
     */
    public static final String FetchSegmentActivity1_PART3 =
            " SELECT s.owner, s.segment_name, s.partition_name, s.segment_type, s.s_bytes, s.tablespace_name, " +
            "s.write, s.lookup, s.full, SUM(DECODE( l.policy_name,null,0,1))  pol_count " +
            "   FROM dba_ilmobjects l, segs s " +
            " WHERE s.owner = l.object_owner(+) " +
            " AND s.segment_name = l.object_name(+) " +
            " AND s.segment_type = l.object_type(+) " +
            " AND DECODE(s.partition_name, l.subobject_name(+), 1, 0) = 1 " +
            " GROUP BY  s.owner, s.segment_name, s.partition_name, s.segment_type, s.s_bytes, s.tablespace_name, s.write, s.lookup, s.full " +
            " ORDER BY s.s_bytes ";

    /**
     * Uses plain equality on partition names, so a segment or heat-map row whose partition name is
     * NULL never satisfies it, and segs then holds partitioned segments only. The same
     * open-parenthesis rule as FetchSegmentActivity1_PART2 applies before
     * FetchSegmentActivity2_PART3.
     */
    public static final String FetchSegmentActivity2_PART2 = " s.owner = t.owner AND " +
            " s.segment_name = t.object_name AND " +
            " s.partition_name =  t.subobject_name  " +
            " GROUP BY s.owner, s.tablespace_name, s.segment_name, s.partition_name, s.segment_type, s.BYTES ";

    /**
     * Pairs with FetchSegmentActivity2_PART2 and differs from FetchSegmentActivity1_PART3 only in
     * matching partitions by outer-joined equality instead of DECODE. A segment without a matching
     * dba_ilmobjects row is kept with pol_count 0, and rows come smallest s_bytes first.
     */
    public static final String FetchSegmentActivity2_PART3 =
            " SELECT s.owner, s.segment_name, s.partition_name, s.segment_type, s.s_bytes, s.tablespace_name, " +
            "s.write, s.lookup, s.full, SUM(DECODE( l.policy_name,null,0,1))  pol_count " +
            "   FROM dba_ilmobjects l, segs s " +
            " WHERE s.owner = l.object_owner(+) " +
            " AND s.segment_name = l.object_name(+) " +
            " AND s.segment_type = l.object_type(+) " +
            " AND s.partition_name =  l.subobject_name(+)  " +
            " GROUP BY  s.owner, s.segment_name, s.partition_name, s.segment_type, s.s_bytes, s.tablespace_name, s.write, s.lookup, s.full " +
            " ORDER BY s.s_bytes ";

    /**
     * Takes one bind, the tablespace name. It selects aggregates beside plain columns but has no
     * GROUP BY, so FetchSegmentActivity_Group must be appended; extra filters such as
     * SCHEMA_CLAUSE or a date clause go before that suffix, each prefixed with AND. pol_count
     * counts the joined policy rows and is 0 when the outer joins find none; pol_type is the
     * comma-separated list of their action types and is NULL in that case.
     */
    public static final String FetchSegmentActivity =
            "SELECT s.owner, s.object_name, s.segment_count, s.object_type, s.object_size, s.tablespace_name, s.max_writetime, s.max_lookuptime, s.max_ftstime, " +
            " SUM(DECODE( l.policy_name,null,0,1))  pol_count, " +
            "listagg(p.action_type, ', ') WITHIN GROUP (order by s.OBJECT_NAME, s.OWNER, s.OBJECT_TYPE)  pol_type " +
            "FROM dba_ilmobjects l, dba_heatmap_top_objects s, dba_ilmdatamovementpolicies p " +
            "WHERE s.owner = l.object_owner(+) " +
            " AND s.object_name = l.object_name(+)  " +
            "AND s.object_type = l.object_type(+)  " +
            "AND l.policy_name = p.policy_name(+) " +
            " AND s.tablespace_name = ? ";

    /**
     * Uses the same bind, suffix and filters as FetchSegmentActivity; only pol_type changes,
     * listing in-memory compression policies as MODIFY_INMEMORY.
     */
    public static final String FetchSegmentActivity_122 =
            "SELECT s.owner, s.object_name, s.segment_count, s.object_type, s.object_size, s.tablespace_name, s.max_writetime, s.max_lookuptime, s.max_ftstime, " +
            " SUM(DECODE( l.policy_name,null,0,1))  pol_count, " +
            "listagg(" + ADO_ACTION_TYPE + ", ', ') WITHIN GROUP (order by s.OBJECT_NAME, s.OWNER, s.OBJECT_TYPE)  pol_type " +
            "FROM dba_ilmobjects l, dba_heatmap_top_objects s, dba_ilmdatamovementpolicies p " +
            "WHERE s.owner = l.object_owner(+) " +
            " AND s.object_name = l.object_name(+)  " +
            "AND s.object_type = l.object_type(+)  " +
            "AND l.policy_name = p.policy_name(+) " +
            " AND s.tablespace_name = ? ";

    /**
     * Takes three binds in order: owner and object name for dbms_heat_map.object_heat_map, then
     * the tablespace name. As an aggregate without GROUP BY, it always returns exactly one row;
     * when nothing matches, the count is 0 and the size and time columns are NULL. The size is the
     * summed bytes converted to megabytes.
     */
    public static final String FetchAllSegmentActivity =
            " SELECT count(*), sum(s.segment_size)/1024/1024, max(s.max_writetime),  max(s.max_lookuptime), max(s.max_ftstime) " +
            " FROM table(dbms_heat_map.object_heat_map(?, ?)) s  where s.tablespace_name=? ";

    /**
     * Binds the owner, then the table name, and matches only dba_ilmobjects rows of type TABLE.
     * The inner joins mean a policy counts only when it has a row in both views. Without GROUP BY,
     * one row always comes back: count 0 and a NULL action list when the table has no policies, or
     * count 2 and both action types joined by ", " when it has two.
     */
    public static final String FetchAllSegmentPolCount = " SELECT count(*),  listagg(p.action_type, ', ') WITHIN GROUP (order by l.OBJECT_NAME, l.OBJECT_OWNER, l.OBJECT_TYPE)  " +
            "FROM  dba_ilmobjects l,  dba_ilmdatamovementpolicies p where  l.object_owner = ? and l.object_name = ? and l.object_type='TABLE'" +
            "  and l.policy_name = p.policy_name";


    /**
     * Closes FetchSegmentActivity and FetchSegmentActivity_122 by grouping on every non-aggregated
     * selected column, so pol_count and pol_type are computed per object, then ordering by
     * object_size ascending. It must be the last fragment, because a WHERE condition cannot follow
     * GROUP BY.
     */
    public static final String FetchSegmentActivity_Group = " GROUP BY  s.owner, s.object_name, s.segment_count, s.object_type, s.object_size, s.tablespace_name, s.max_writetime, s.max_lookuptime, s.max_ftstime  ORDER BY s.object_size ";

    /**
     * Lists owners that appear among the heat-map top objects of one tablespace, so an owner whose
     * objects are absent from that view is not returned; FetchAllSchemaNames reads dba_segments
     * instead and covers every owner with a segment in the tablespace.
     */
    public static final String FetchSchemaNames = "select distinct(owner) from DBA_HEATMAP_TOP_OBJECTS  where tablespace_name = ? order by owner ";

    public static final String FetchAllSchemaNames = "select distinct(owner) from DBA_SEGMENTS  where tablespace_name = ? order by owner ";

    /**
     * Binds the owner and object name for object_heat_map, and returns each tablespace holding any
     * of that object's segments once, in no fixed order.
     */
    public static final String FetchObjTblspaceNames = "select distinct(tablespace_name) FROM table(dbms_heat_map.object_heat_map(?, ?)) ";

    /**
     * Takes four binds: owner and object name for object_heat_map, then LIKE patterns for
     * tablespace and partition. A '%' pattern matches any non-NULL value, but a row whose
     * partition_name is NULL fails LIKE whatever the pattern.
     */
    public static final String FetchObjSegmentNames = "select distinct(segment_name) FROM table(dbms_heat_map.object_heat_map(?, ?))  " +
            "where tablespace_name LIKE ?  and partition_name LIKE ?  order by segment_name";

    /**
     * Uses the same bind layout as FetchObjSegmentNames, with the third and fourth patterns
     * applied to tablespace and segment name. DISTINCT keeps a single NULL partition name, so one
     * can appear, sorted last, for non-partitioned segments.
     */
    public static final String FetchObjPartitionNames = "select distinct(partition_name) FROM table(dbms_heat_map.object_heat_map(?, ?))  " +
            "where tablespace_name LIKE ?  and segment_name LIKE ?  order by partition_name";

    /**
     * Takes no binds and returns the tablespaces present in the heat-map top-tablespaces view,
     * sorted by name.
     */
    public static final String FetchTblspaceNames = "select  distinct(tablespace_name) from DBA_HEATMAP_TOP_TABLESPACES order by tablespace_name ";

    /**
     * Takes no binds and returns every tablespace from DBA_TABLESPACES, whether or not it has
     * heat-map data.
     */
    public static final String FetchAllTblspaceNames = "select  distinct(tablespace_name) from DBA_TABLESPACES order by tablespace_name ";

    /**
     * Binds a tablespace name and always returns one row, whose count is 0 when the tablespace is
     * absent from DBA_HEATMAP_TOP_TABLESPACES, so absence shows as 0 rather than as an empty
     * result.
     */
    public static final String TblspaceInTopTablespaces = "select  count(*) from DBA_HEATMAP_TOP_TABLESPACES where tablespace_name = ? ";

    /**
     * Base of a statement in up to three parts: FetchSegmentNames_ownerClause is optional, and
     * FetchSegmentNames_orderClause goes last, because ORDER BY must follow every condition. The
     * binds are the tablespace, then the owner when the owner clause is present.
     */
    public static final String FetchSegmentNames = " select distinct object_name from DBA_HEATMAP_TOP_OBJECTS  where tablespace_name=? ";

    public static final String FetchSegmentNames_orderClause = " order by object_name";

    /**
     * Starts with "and" because the base query already has its WHERE, and adds a second bind after
     * the tablespace.
     */
    public static final String FetchSegmentNames_ownerClause = " and owner = ? ";

    /**
     * Same layout as FetchSegmentNames but read from dba_segments, so segments without heat-map
     * data are included. It is completed with FetchAllSegmentNames_orderClause.
     */
    public static final String FetchAllSegmentNames = " select distinct segment_name from dba_segments  where tablespace_name=? ";

    public static final String FetchAllSegmentNames_orderClause = " order by segment_name";

    /**
     * Takes no binds and returns every distinct segment name in the database, across all owners
     * and tablespaces.
     */
    public static final String FetchSegmentNames2 = "select distinct segment_name from dba_segments order by segment_name ";

    /**
     * Binds the tablespace, then the owner, in the order their placeholders appear.
     */
    public static final String FetchSegmentNames3 = "select distinct segment_name from dba_segments  where tablespace_name=? and owner=?order by segment_name ";

    /**
     * Binds the tablespace name. The inner join keeps only policies that have a row in both views.
     * enabled comes from dba_ilmpolicies and is the ninth column; the other columns come from
     * dba_ilmdatamovementpolicies.
     */
    public static final String FetchTablespacePolicies = " select    t.policy_name,             " +
            "t.action_type,             " +
            "t.scope,              " +
            "t.compression_level,             " +
            "t.tier_tablespace,             " +
            "t.condition_type,             " +
            "t.condition_days,             " +
            "t.custom_function,              " +
            "p.enabled      " +
            "FROM dba_ilmpolicies p, dba_ilmdatamovementpolicies t   " +
            "WHERE p.policy_name = t.policy_name     " +
            "AND p.tablespace = ?";

    /**
     * Uses the same bind and join as FetchTablespacePolicies, but the second column is the mapped
     * action type from ADO_ACTION_TYPE2, and action_clause is appended as a tenth column, so
     * readers of this variant must expect one more column.
     */
    public static final String FetchTablespacePolicies_122 = " select    t.policy_name,             " +
            ADO_ACTION_TYPE2 + ",             " +
            "t.scope,              " +
            "t.compression_level,             " +
            "t.tier_tablespace,             " +
            "t.condition_type,             " +
            "t.condition_days,             " +
            "t.custom_function,              " +
            "p.enabled,             " +
            "t.action_clause      " +
            "FROM dba_ilmpolicies p, dba_ilmdatamovementpolicies t   " +
            "WHERE p.policy_name = t.policy_name     " +
            "AND p.tablespace = ?";

    /**
     * Takes three binds in order: owner, object name and object type. Each row is one policy on
     * the object; inherited_from and enabled come from dba_ilmobjects and the action details from
     * dba_ilmdatamovementpolicies. There is no ORDER BY, so row order is not fixed.
     */
    public static final String FetchObjectPolicies = " select  l.policy_name,  " +
            "l.inherited_from,  l.enabled,  t.action_type,  t.scope,  t.compression_level,  t.tier_tablespace," +
            "  t.condition_type,  t.condition_days,  t.custom_function  " +
            "from   dba_ilmobjects  l, " +
            "dba_ilmdatamovementpolicies t  " +
            "where  l.object_owner = ?  " +
            "and l.object_name = ?  " +
            "and l.object_type =?  " +
            "and l.policy_name=t.policy_name ";

    /**
     * Uses the same binds as FetchObjectPolicies; the fourth column is the mapped action type, and
     * action_clause is added as the eleventh column.
     */
    public static final String FetchObjectPolicies_122 = " select  l.policy_name,  " +
            "l.inherited_from,  l.enabled,  " + ADO_ACTION_TYPE2 + ",  t.scope,  t.compression_level,  t.tier_tablespace," +
            "  t.condition_type,  t.condition_days,  t.custom_function,  t.action_clause  " +
            "from   dba_ilmobjects  l, " +
            "dba_ilmdatamovementpolicies t  " +
            "where  l.object_owner = ?  " +
            "and l.object_name = ?  " +
            "and l.object_type =?  " +
            "and l.policy_name=t.policy_name ";

    /**
     * Takes four binds in order: owner, segment name, tablespace and segment type. It covers
     * non-partitioned segments only and keeps only policy rows with no subobject, so
     * partition-level policies are excluded. The leading null column gives it the same ten-column
     * layout as FetchSegmentPolicies2, and ORDER BY enabled sorts rows by the enabled value.
     */
    public static final String FetchSegmentPolicies1 = " select  null,  l.policy_name,  " +
            "l.inherited_from,  l.enabled,  t.action_type,  t.scope,  t.compression_level,  t.tier_tablespace," +
            "  t.condition_type,  t.condition_days  " +
            "from   dba_ilmobjects  l,dba_segments s, " +
            "dba_ilmdatamovementpolicies t  " +
            "where  s.owner = ?  " +
            "and s.segment_name = ?  " +
            "and s.partition_name IS NULL  " +
            "and s.tablespace_name=?  " +
            "and s.segment_type =?  " +
            "and l.object_owner=s.owner  " +
            "and l.object_type=s.segment_type  " +
            "and l.object_name=s.segment_name  " +
            "and l.subobject_name IS NULL  " +
            "and l.policy_name=t.policy_name " +
            "ORDER BY enabled ";

    /**
     * Takes five binds in order: owner, segment name, tablespace, segment type and partition name;
     * the partition bind comes last because its placeholder is last. Only policies attached to
     * that partition match, through s.partition_name = l.subobject_name.
     */
    public static final String FetchSegmentPolicies2 = " select  null,  l.policy_name,  " +
            "l.inherited_from,  l.enabled,  t.action_type,  t.scope,  t.compression_level,  t.tier_tablespace," +
            "  t.condition_type,  t.condition_days  " +
            "from   dba_ilmobjects  l,dba_segments s, " +
            "dba_ilmdatamovementpolicies t  " +
            "where  s.owner = ?  " +
            "and s.segment_name = ?  " +
            "and s.tablespace_name=?  " +
            "and s.segment_type =?  " +
            "and s.partition_name =?  " +
            "and l.object_owner=s.owner  " +
            "and l.object_type=s.segment_type  " +
            "and l.object_name=s.segment_name  " +
            "and s.partition_name=l.subobject_name  " +
            "and l.policy_name=t.policy_name " +
            "ORDER BY enabled ";

    /**
     * Takes one bind, the tablespace. It is restricted to TABLE, TABLE PARTITION and TABLE
     * SUBPARTITION segments, and matches partitions by equal name or by both names being NULL.
     * BYTES stays in raw bytes here, unlike the megabyte sizes elsewhere. Rows are sorted by BYTES
     * descending inside segs, and the outer ROWNUM keeps at most 100 of them.
     */
    public static final String GetSegmentsForTreeMap = "WITH segs AS ( " +
            "  SELECT  s.OWNER , " +
            "        s.SEGMENT_NAME  , " +
            "        s.PARTITION_NAME, " +
            "        s.SEGMENT_TYPE  , " +
            "        s.BYTES, " +
            "        max(SEGMENT_WRITE_TIME) as WRITE , " +
            "        max(full_scan) as FULL     , " +
            "        max(lookup_scan) as LOOKUP " +
            "FROM    dba_segments s, " +
            "        DBA_HEAT_MAP_SEGMENT  t " +
            "WHERE   s.owner              = t.owner " +
            "        AND s.segment_name   = t.object_name " +
            "        AND s.SEGMENT_TYPE  IN ('TABLE','TABLE PARTITION','TABLE SUBPARTITION') " +
            "        AND s.TABLESPACE_NAME= ? " +
            "        AND " +
            "        ( " +
            "                ( " +
            "                        s.partition_name     IS NULL " +
            "                        AND t.subobject_name IS NULL " +
            "                ) " +
            "                OR " +
            "                ( " +
            "                        s.partition_name = t.subobject_name " +
            "                ) " +
            "        ) " +
            " group by s.owner,s.SEGMENT_NAME,s.SEGMENT_TYPE,s.PARTITION_NAME,s.BYTES" +
            " ORDER BY BYTES DESC) " +
            "  SELECT  * " +
            "FROM    segs " +
            "WHERE ROWNUM<=100";

    /**
     * Binds the owner and object name for object_heat_map. The sort runs inside the inline view
     * and ROWNUM is applied outside it, so the limit keeps the 100 largest segments, with sizes
     * left in raw segment_size units.
     */
    public static final String GetSegmentsForOBJTreeMap = "SELECT * FROM " +
            "(SELECT  " +
            "segment_name,  " +
            "partition_name,  " +
            "tablespace_name,  " +
            "segment_type,  " +
            "segment_size,  " +
            "min_writetime,  " +
            "max_writetime,  " +
            "avg_writetime,  " +
            "min_readtime,  " +
            "max_readtime,  " +
            "avg_readtime,  " +
            "min_ftstime,  " +
            "max_ftstime,  " +
            "avg_ftstime,  " +
            "min_lookuptime,  " +
            "max_lookuptime,  " +
            "avg_lookuptime " +
            "FROM  " +
            "table(dbms_heat_map.object_heat_map(?,?))  " +
            "order by segment_size DESC )  " +
            "WHERE ROWNUM<=100";

    /**
     * The tablespace bind comes first. ROWNUM<=100 is applied outside the grouped and ordered
     * query, so the limit keeps the 100 largest objects.
     * pol_count is 0 for objects without policies.
     */
    public static final String GetObjectsForTSTreeMap = "SELECT * FROM (SELECT " +
            "     s.OWNER, " +
            "     s.OBJECT_NAME, " +
            "     s.OBJECT_TYPE, " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.OBJECT_SIZE, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME, " +
            "      SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT,   " +
            "listagg(p.action_type, ', ') WITHIN GROUP (order by s.OBJECT_NAME, s.OWNER, s.OBJECT_TYPE)  " +
            "FROM DBA_HEATMAP_TOP_OBJECTS s, " +
            "DBA_ILMOBJECTS l, " +
            "DBA_ILMDATAMOVEMENTPOLICIES p " +
            "WHERE s.TABLESPACE_NAME = ? " +
            "AND " +
            " s.OWNER = l.OBJECT_OWNER(+) " +
            "AND " +
            " s.OBJECT_NAME = l.OBJECT_NAME(+) " +
            "AND " +
            " s.OBJECT_TYPE = l.OBJECT_TYPE(+) " +
            "AND " +
            " l.POLICY_NAME = p.POLICY_NAME(+) " +
            " GROUP BY s.OWNER, " +
            "     s.OBJECT_NAME, " +
            "     s.OBJECT_TYPE, " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.OBJECT_SIZE, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME  " +
            " ORDER BY s.OBJECT_SIZE DESC) WHERE ROWNUM<=100";

    /**
     * Has the same bind, grouping and 100-row limit as GetObjectsForTSTreeMap; only the twentieth
     * column changes, which lists in-memory compression as MODIFY_INMEMORY through
     * ADO_ACTION_TYPE. That column has no alias, so it is read by position.
     */
    public static final String GetObjectsForTSTreeMap_122 = "SELECT * FROM (SELECT " +
            "     s.OWNER, " +
            "     s.OBJECT_NAME, " +
            "     s.OBJECT_TYPE, " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.OBJECT_SIZE, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME, " +
            "      SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT,   " +
            "listagg(" + ADO_ACTION_TYPE + ", ', ') WITHIN GROUP (order by s.OBJECT_NAME, s.OWNER, s.OBJECT_TYPE)  " +
            "FROM DBA_HEATMAP_TOP_OBJECTS s, " +
            "DBA_ILMOBJECTS l, " +
            "DBA_ILMDATAMOVEMENTPOLICIES p " +
            "WHERE s.TABLESPACE_NAME = ? " +
            "AND " +
            " s.OWNER = l.OBJECT_OWNER(+) " +
            "AND " +
            " s.OBJECT_NAME = l.OBJECT_NAME(+) " +
            "AND " +
            " s.OBJECT_TYPE = l.OBJECT_TYPE(+) " +
            "AND " +
            " l.POLICY_NAME = p.POLICY_NAME(+) " +
            " GROUP BY s.OWNER, " +
            "     s.OBJECT_NAME, " +
            "     s.OBJECT_TYPE, " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.OBJECT_SIZE, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME  " +
            " ORDER BY s.OBJECT_SIZE DESC) WHERE ROWNUM<=100";

    /**
     * Builds the per-table tablespace tree map from dictionary tables directly. It takes three
     * binds, all the same tablespace name, one for each UNION ALL branch of segs: table segments,
     * LOB segments and index segments. The LOB and index branches report the owning table_name, so
     * their sizes roll up into the table: a 10 MB table with a 2 MB index and a 3 MB LOB yields
     * seg_size 15 and seg_count 3, taken from seg_sum, which sums segs without the heat-map join.
     * The statement has no GROUP BY and leaves its outer parenthesis open, so
     * GetAllObjectsForTSTreeMap_group must be appended.
     */
    public static final String GetAllObjectsForTSTreeMap = " select * from " +
            "(SELECT " +
            "        s.owner, s.object_name, 'TABLE', s.tablespace_name, seg_count, seg_size, " +
            "      s.min_writetime, s.max_writetime, s.avg_writetime, " +
            "      s.min_readtime, s.max_readtime,  s.avg_readtime, " +
            "      s.min_ftstime, s.max_ftstime,  s.avg_ftstime, " +
            "      s.min_lookuptime, s.max_lookuptime,  s.avg_lookuptime, " +
            "      SUM(DECODE(l.policy_name, null, 0, 1)) POL_COUNT, " +
            "      listagg(p.action_type, ' ') WITHIN GROUP (order by s.object_name, s.OWNER ) " +
            "  FROM       ( " +
            " WITH segs AS ( " +
            "         SELECT tablespace_id, s.tablespace_name, s.segment_objd, s.segment_name  TABLE_NAME, s.segment_name SEGMENT_NAME, s.owner OWNER, ds.bytes, 1 seg_count " +
            "        FROM sys.sys_dba_segs s, dba_segments ds " +
            "        WHERE " +
            "            s.segment_type like '%TABLE%' and s.tablespace_name=? and " +
            "           s.tablespace_name= ds.tablespace_name and " +
            "            s.segment_name = ds.segment_name and " +
            "            (s.partition_name IS NULL OR (s.partition_name =ds.partition_name)) and " +
            "              s.owner = ds.owner " +
            "      UNION ALL " +
            "        SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER, ds.bytes, 1 seg_count " +
            "        FROM dba_lobs,  sys.sys_dba_segs s, dba_segments ds " +
            "         WHERE " +
            "              s.tablespace_name= ? and " +
            "              s.segment_name = dba_lobs.segment_name and " +
            "              s.owner = dba_lobs.owner and " +
            "               s.tablespace_name= ds.tablespace_name and " +
            "              s.segment_name = ds.segment_name and " +
            "              s.owner = ds.owner " +
            "      UNION ALL " +
            "       SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER,  ds.bytes, 1 seg_count " +
            "        FROM dba_indexes , sys.sys_dba_segs s, dba_segments ds " +
            "        WHERE " +
            "              s.tablespace_name= ? and " +
            "              s.segment_name = dba_indexes.index_name and " +
            "              s.owner = dba_indexes.owner and " +
            "              s.tablespace_name= ds.tablespace_name and " +
            "              s.segment_name = ds.segment_name and " +
            "              s.owner = ds.owner " +
            " ) " +
            "      SELECT ftstime.table_name object_name, ftstime.owner, seg_sum.seg_size, seg_sum.seg_count, ftstime.tablespace_name, " +
            "       ftstime.min_ftstime,  ftstime.max_ftstime, ftstime.avg_ftstime," +
            "lookuptime.min_lookuptime, lookuptime.max_lookuptime , lookuptime.avg_lookuptime, " +
            "readtime.min_readtime, readtime.max_readtime, readtime.avg_readtime, " +
            "        writetime.min_writetime, writetime.max_writetime, writetime.avg_writetime " +
            "      FROM " +
            "      ( SELECT " +
            "          s.table_name, s.owner, s.tablespace_name, " +
            "           min(track_time) min_ftstime, max(track_time) max_ftstime, sysdate - avg(sysdate-track_time) avg_ftstime, sum(s.bytes)/1024/1024 seg_size, sum(s.seg_count) seg_count " +
            "       FROM segs s, sys.heat_map_stat$ st " +
            "       WHERE s.tablespace_id = st.ts# (+) " +
            "          and s.segment_objd = st.dataobj# (+) " +
            "           and bitand(segment_access(+), 4) = 4 " +
            "      group by s.table_name, owner, s.tablespace_name) ftstime, " +
            "    ( SELECT " +
            "         s. table_name, s.owner, s.tablespace_name, " +
            "          min(track_time) min_lookuptime, max(track_time) max_lookuptime, sysdate - avg(sysdate-track_time) avg_lookuptime " +
            "        FROM segs s, sys.heat_map_stat$ st " +
            "        WHERE s.tablespace_id = st.ts# (+) " +
            "          and s.segment_objd = st.dataobj# (+) " +
            "           and bitand(segment_access(+), 8) = 8 " +
            "        group by s.table_name, owner, s.tablespace_name) lookuptime, " +
            "   ( SELECT " +
            "          s. table_name, s.owner, s.tablespace_name, " +
            "           min(track_time) min_readtime, max(track_time) max_readtime, sysdate - avg(sysdate-track_time) avg_readtime " +
            "        FROM segs s, sys.heat_map_stat$ st " +
            "        WHERE s.tablespace_id = st.ts# (+) " +
            "          and s.segment_objd = st.dataobj# (+) " +
            "          and bitand(segment_access(+), 2) = 2 " +
            "      group by s.table_name, owner, s.tablespace_name) readtime, " +
            "      ( SELECT " +
            "          s. table_name, s.owner, s.tablespace_name, " +
            "           min(track_time) min_writetime, max(track_time) max_writetime, sysdate - avg(sysdate-track_time) avg_writetime " +
            "           FROM segs s, sys.heat_map_stat$ st " +
            "            WHERE s.tablespace_id = st.ts# (+) " +
            "              and s.segment_objd = st.dataobj# (+) " +
            "             and bitand(segment_access(+), 1) = 1 " +
            "         group by s.table_name, owner, s.tablespace_name) writetime, " +
            "      ( SELECT " +
            "          s.table_name, s.owner, sum(s.bytes)/1024/1024 seg_size, sum(seg_count) seg_count " +
            "          FROM segs s " +
            "          group by s.table_name, s.owner) seg_sum " +
            "  where ftstime.table_name = lookuptime.table_name and " +
            "       ftstime.owner = lookuptime.owner and " +
            "      ftstime.table_name = readtime.table_name and " +
            "       ftstime.owner = readtime.owner and " +
            "      ftstime.table_name = writetime.table_name and " +
            "      ftstime.owner = writetime.owner and " +
            "      ftstime.owner = seg_sum.owner and " +
            "      ftstime.table_name = seg_sum.table_name) s, dba_ilmobjects l, dba_ilmdatamovementpolicies p " +
            "      where " +
            "       s.OWNER = l.OBJECT_OWNER(+) AND " +
            "      s.OBJECT_NAME = l.OBJECT_NAME(+) AND " +
            "       l.OBJECT_TYPE(+) = 'TABLE'  AND " +
            "      l.policy_name = p.policy_name (+) ";

    /**
     * Same as GetAllObjectsForTSTreeMap except that the action list maps in-memory compression to
     * MODIFY_INMEMORY. In both versions, the bitand tests on segment_access pick which heat-map
     * rows feed each time group: 4 for full-scan, 8 for lookup, 2 for read and 1 for write.
     * Because the test sits inside the outer join, a table with no tracked access of that kind
     * keeps its row with NULL times. Oracle cannot average dates, so the average is sysdate minus
     * the mean age: accesses 2 and 4 days ago give sysdate - 3.
     */
    public static final String GetAllObjectsForTSTreeMap_122 = " select * from " +
            "(SELECT " +
            "        s.owner, s.object_name, 'TABLE', s.tablespace_name, seg_count, seg_size, " +
            "      s.min_writetime, s.max_writetime, s.avg_writetime, " +
            "      s.min_readtime, s.max_readtime,  s.avg_readtime, " +
            "      s.min_ftstime, s.max_ftstime,  s.avg_ftstime, " +
            "      s.min_lookuptime, s.max_lookuptime,  s.avg_lookuptime, " +
            "      SUM(DECODE(l.policy_name, null, 0, 1)) POL_COUNT, " +
            "      listagg(" + ADO_ACTION_TYPE + ", ' ') WITHIN GROUP (order by s.object_name, s.OWNER ) " +
            "  FROM       ( " +
            " WITH segs AS ( " +
            "         SELECT tablespace_id, s.tablespace_name, s.segment_objd, s.segment_name  TABLE_NAME, s.segment_name SEGMENT_NAME, s.owner OWNER, ds.bytes, 1 seg_count " +
            "        FROM sys.sys_dba_segs s, dba_segments ds " +
            "        WHERE " +
            "            s.segment_type like '%TABLE%' and s.tablespace_name=? and " +
            "           s.tablespace_name= ds.tablespace_name and " +
            "            s.segment_name = ds.segment_name and " +
            "            (s.partition_name IS NULL OR (s.partition_name =ds.partition_name)) and " +
            "              s.owner = ds.owner " +
            "      UNION ALL " +
            "        SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER, ds.bytes, 1 seg_count " +
            "        FROM dba_lobs,  sys.sys_dba_segs s, dba_segments ds " +
            "         WHERE " +
            "              s.tablespace_name= ? and " +
            "              s.segment_name = dba_lobs.segment_name and " +
            "              s.owner = dba_lobs.owner and " +
            "               s.tablespace_name= ds.tablespace_name and " +
            "              s.segment_name = ds.segment_name and " +
            "              s.owner = ds.owner " +
            "      UNION ALL " +
            "       SELECT tablespace_id, s.tablespace_name, s.segment_objd, table_name TABLE_NAME, s.segment_name SEGMENT_NAME , s.owner OWNER,  ds.bytes, 1 seg_count " +
            "        FROM dba_indexes , sys.sys_dba_segs s, dba_segments ds " +
            "        WHERE " +
            "              s.tablespace_name= ? and " +
            "              s.segment_name = dba_indexes.index_name and " +
            "              s.owner = dba_indexes.owner and " +
            "              s.tablespace_name= ds.tablespace_name and " +
            "              s.segment_name = ds.segment_name and " +
            "              s.owner = ds.owner " +
            " ) " +
            "      SELECT ftstime.table_name object_name, ftstime.owner, seg_sum.seg_size, seg_sum.seg_count, ftstime.tablespace_name, " +
            "       ftstime.min_ftstime,  ftstime.max_ftstime, ftstime.avg_ftstime," +
            "lookuptime.min_lookuptime, lookuptime.max_lookuptime , lookuptime.avg_lookuptime, " +
            "readtime.min_readtime, readtime.max_readtime, readtime.avg_readtime, " +
            "        writetime.min_writetime, writetime.max_writetime, writetime.avg_writetime " +
            "      FROM " +
            "      ( SELECT " +
            "          s.table_name, s.owner, s.tablespace_name, " +
            "           min(track_time) min_ftstime, max(track_time) max_ftstime, sysdate - avg(sysdate-track_time) avg_ftstime, sum(s.bytes)/1024/1024 seg_size, sum(s.seg_count) seg_count " +
            "       FROM segs s, sys.heat_map_stat$ st " +
            "       WHERE s.tablespace_id = st.ts# (+) " +
            "          and s.segment_objd = st.dataobj# (+) " +
            "           and bitand(segment_access(+), 4) = 4 " +
            "      group by s.table_name, owner, s.tablespace_name) ftstime, " +
            "    ( SELECT " +
            "         s. table_name, s.owner, s.tablespace_name, " +
            "          min(track_time) min_lookuptime, max(track_time) max_lookuptime, sysdate - avg(sysdate-track_time) avg_lookuptime " +
            "        FROM segs s, sys.heat_map_stat$ st " +
            "        WHERE s.tablespace_id = st.ts# (+) " +
            "          and s.segment_objd = st.dataobj# (+) " +
            "           and bitand(segment_access(+), 8) = 8 " +
            "        group by s.table_name, owner, s.tablespace_name) lookuptime, " +
            "   ( SELECT " +
            "          s. table_name, s.owner, s.tablespace_name, " +
            "           min(track_time) min_readtime, max(track_time) max_readtime, sysdate - avg(sysdate-track_time) avg_readtime " +
            "        FROM segs s, sys.heat_map_stat$ st " +
            "        WHERE s.tablespace_id = st.ts# (+) " +
            "          and s.segment_objd = st.dataobj# (+) " +
            "          and bitand(segment_access(+), 2) = 2 " +
            "      group by s.table_name, owner, s.tablespace_name) readtime, " +
            "      ( SELECT " +
            "          s. table_name, s.owner, s.tablespace_name, " +
            "           min(track_time) min_writetime, max(track_time) max_writetime, sysdate - avg(sysdate-track_time) avg_writetime " +
            "           FROM segs s, sys.heat_map_stat$ st " +
            "            WHERE s.tablespace_id = st.ts# (+) " +
            "              and s.segment_objd = st.dataobj# (+) " +
            "             and bitand(segment_access(+), 1) = 1 " +
            "         group by s.table_name, owner, s.tablespace_name) writetime, " +
            "      ( SELECT " +
            "          s.table_name, s.owner, sum(s.bytes)/1024/1024 seg_size, sum(seg_count) seg_count " +
            "          FROM segs s " +
            "          group by s.table_name, s.owner) seg_sum " +
            "  where ftstime.table_name = lookuptime.table_name and " +
            "       ftstime.owner = lookuptime.owner and " +
            "      ftstime.table_name = readtime.table_name and " +
            "       ftstime.owner = readtime.owner and " +
            "      ftstime.table_name = writetime.table_name and " +
            "      ftstime.owner = writetime.owner and " +
            "      ftstime.owner = seg_sum.owner and " +
            "      ftstime.table_name = seg_sum.table_name) s, dba_ilmobjects l, dba_ilmdatamovementpolicies p " +
            "      where " +
            "       s.OWNER = l.OBJECT_OWNER(+) AND " +
            "      s.OBJECT_NAME = l.OBJECT_NAME(+) AND " +
            "       l.OBJECT_TYPE(+) = 'TABLE'  AND " +
            "      l.policy_name = p.policy_name (+) ";

    /**
     * Closes either GetAllObjectsForTSTreeMap statement. It groups by every non-aggregated column,
     * so POL_COUNT and the action list are computed per table, sorts by seg_size descending, and
     * closes the parenthesis opened by "select * from (". The rownum filter is then applied
     * outside the sorted query, so the 100 largest tables are kept.
     */
    public static final String GetAllObjectsForTSTreeMap_group = "      group by  s.owner, s.object_name, 'TABLE', s.tablespace_name, seg_size, seg_count, " +
            "      s.min_writetime, s.max_writetime, s.avg_writetime, " +
            "      s.min_readtime, s.max_readtime,  s.avg_readtime, " +
            "      s.min_ftstime, s.max_ftstime, s.avg_ftstime, " +
            "      s.min_lookuptime, s.max_lookuptime,  s.avg_lookuptime " +
            "      order by seg_size DESC ) where rownum <= 100 ";

    /**
     * Takes no binds and reads tablespace activity from DBA_HEATMAP_TOP_TABLESPACES; at most 100
     * rows come back, in ALLOCATED_BYTES descending order.
     */
    public static final String GetTablespacesForDBTreeMap = "SELECT " +
            "     TABLESPACE_NAME, " +
            "     SEGMENT_COUNT, " +
            "     ALLOCATED_BYTES, " +
            "     MIN_WRITETIME, " +
            "     MAX_WRITETIME, " +
            "     AVG_WRITETIME, " +
            "     MIN_READTIME, " +
            "     MAX_READTIME, " +
            "     AVG_READTIME, " +
            "     MIN_FTSTIME, " +
            "     MAX_FTSTIME, " +
            "     AVG_FTSTIME, " +
            "     MIN_LOOKUPTIME, " +
            "     MAX_LOOKUPTIME, " +
            "     AVG_LOOKUPTIME " +
            "FROM " +
            "DBA_HEATMAP_TOP_TABLESPACES " +
            "WHERE " +
            "ROWNUM<=100 " +
            "ORDER BY ALLOCATED_BYTES DESC ";

    /**
     * Takes no binds. The outer joins to tablespace-level policies keep tablespaces without
     * policies, with POL_COUNT 0 and a NULL action list. The text ends inside the WHERE clause
     * after ROWNUM<=100 with no GROUP BY, so TablespacesForDBSearch_OrderClause must be appended,
     * and any extra filter goes before it, prefixed with AND.
     */
    public static final String GetTablespacesForDBSearch = "SELECT " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.ALLOCATED_BYTES, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME, " +
            "      SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT,       " +
            "listagg(p.action_type, ', ') WITHIN GROUP (order by s.TABLESPACE_NAME)  " +
            "FROM DBA_HEATMAP_TOP_TABLESPACES s,  " +
            "DBA_ILMPOLICIES l, " +
            "DBA_ILMDATAMOVEMENTPOLICIES p  " +
            "WHERE " +
            "s.TABLESPACE_NAME = l.TABLESPACE(+) " +
            "AND " +
            "    l.POLICY_NAME = p.POLICY_NAME(+) " +
            "AND " +
            "    ROWNUM<=100 ";
    /**
     * Same as GetTablespacesForDBSearch, with in-memory compression listed as MODIFY_INMEMORY; the
     * same suffix is required.
     */
    public static final String GetTablespacesForDBSearch_122 = "SELECT " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.ALLOCATED_BYTES, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME, " +
            "      SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT,       " +
            "listagg(" + ADO_ACTION_TYPE + ", ', ') WITHIN GROUP (order by s.TABLESPACE_NAME)  " +
            "FROM DBA_HEATMAP_TOP_TABLESPACES s,  " +
            "DBA_ILMPOLICIES l, " +
            "DBA_ILMDATAMOVEMENTPOLICIES p  " +
            "WHERE " +
            "s.TABLESPACE_NAME = l.TABLESPACE(+) " +
            "AND " +
            "    l.POLICY_NAME = p.POLICY_NAME(+) " +
            "AND " +
            "    ROWNUM<=100 ";

    /**
     * Fits all four tablespace search queries above: its GROUP BY lists exactly the fifteen
     * non-aggregated s columns they select, so a change to the select list of any of them needs
     * the same change here. Results come largest ALLOCATED_BYTES first.
     */
    public static final String TablespacesForDBSearch_OrderClause = " GROUP BY s.TABLESPACE_NAME,   " + "\t      s.SEGMENT_COUNT,           s.ALLOCATED_BYTES,          s.MIN_WRITETIME,          s.MAX_WRITETIME,          s.AVG_WRITETIME,          s.MIN_READTIME,          s.MAX_READTIME,          s.AVG_READTIME,          s.MIN_FTSTIME,          s.MAX_FTSTIME,          s.AVG_FTSTIME,          s.MIN_LOOKUPTIME,          s.MAX_LOOKUPTIME,          s.AVG_LOOKUPTIME  ORDER BY ALLOCATED_BYTES DESC ";

    /**
     * Takes one bind, passed to dbms_heat_map.tablespace_heat_map. Unlike
     * GetTablespacesForDBSearch, it has no row cap. It also needs
     * TablespacesForDBSearch_OrderClause appended, with any extra filter placed before it,
     * prefixed with AND.
     */
    public static final String GetAllTablespacesForDBSearch = "SELECT " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.ALLOCATED_BYTES, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME, " +
            "    SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT, " +
            "        listagg(p.action_type, ', ') WITHIN GROUP (order by s.TABLESPACE_NAME) " +
            "    FROM table( dbms_heat_map.tablespace_heat_map(?)) s, DBA_ILMPOLICIES l, DBA_ILMDATAMOVEMENTPOLICIES p     " +
            " WHERE s.TABLESPACE_NAME = l.TABLESPACE(+) AND " +
            "      l.POLICY_NAME = p.POLICY_NAME(+)";

    /**
     * Same as GetAllTablespacesForDBSearch, with the MODIFY_INMEMORY mapping applied to the action
     * list.
     */
    public static final String GetAllTablespacesForDBSearch_122 = "SELECT " +
            "     s.TABLESPACE_NAME, " +
            "     s.SEGMENT_COUNT, " +
            "     s.ALLOCATED_BYTES, " +
            "     s.MIN_WRITETIME, " +
            "     s.MAX_WRITETIME, " +
            "     s.AVG_WRITETIME, " +
            "     s.MIN_READTIME, " +
            "     s.MAX_READTIME, " +
            "     s.AVG_READTIME, " +
            "     s.MIN_FTSTIME, " +
            "     s.MAX_FTSTIME, " +
            "     s.AVG_FTSTIME, " +
            "     s.MIN_LOOKUPTIME, " +
            "     s.MAX_LOOKUPTIME, " +
            "     s.AVG_LOOKUPTIME, " +
            "    SUM(DECODE( l.policy_name,null,0,1))  POL_COUNT, " +
            "        listagg(" + ADO_ACTION_TYPE + ", ', ') WITHIN GROUP (order by s.TABLESPACE_NAME) " +
            "    FROM table( dbms_heat_map.tablespace_heat_map(?)) s, DBA_ILMPOLICIES l, DBA_ILMDATAMOVEMENTPOLICIES p     " +
            " WHERE s.TABLESPACE_NAME = l.TABLESPACE(+) AND " +
            "      l.POLICY_NAME = p.POLICY_NAME(+)";

    /**
     * Begins the filter fragments for the search queries above. None carries a leading AND or
     * WHERE, so the joining keyword comes from the surrounding text, and each ? adds a bind at
     * that point in the order. Clauses that use s. need a source aliased s, while the unqualified
     * ones rely on the column name resolving in the query they are joined to. This clause has no
     * bind.
     */
    public static final String ALL_OBJ_TYPES_CLAUSE = "  s.object_type in ('TABLE','TABLE PARTITION','TABLE SUBPARTITION')  ";

    /**
     * Takes one bind, an exact object type compared by equality rather than LIKE.
     */
    public static final String SINGLE_OBJ_TYPES_CLAUSE = "   s.object_type = ?   ";

    public static final String SINGLE_SEG_TYPES_CLAUSE = "   segment_type = ?   ";

    /**
     * This and the other LIKE clauses take one pattern bind each; a value containing % or _
     * matches partially, and a value without wildcards matches only the exact name.
     */
    public static final String OBJ_NAME_CLAUSE = "  s.object_name LIKE ?  ";

    public static final String SEG_NAME_CLAUSE = "  segment_name LIKE ?  ";

    public static final String TABLESPACE_CLAUSE = " tablespace_name LIKE ?  ";

    public static final String SCHEMA_CLAUSE = "  s.owner LIKE ?  ";

    public static final String PARTCLAUSE = "  partition_name LIKE ? ";

    /**
     * Takes two binds, start then end, with both bounds inclusive. END_LOOK_DATE uses a strict <,
     * so a time equal to the end passes here but fails there. A NULL max_lookuptime satisfies
     * neither clause.
     */
    public static final String BOTH_LOOK_DATES = "  max_lookuptime >= ? AND max_lookuptime <= ? ";

    public static final String START_LOOK_DATE = "  max_lookuptime >= ? ";

    public static final String END_LOOK_DATE = "  max_lookuptime < ? ";

    /**
     * Follows the same bound rules as BOTH_LOOK_DATES, applied to max_ftstime; the write-date
     * clauses below repeat the pattern for max_writetime.
     */
    public static final String BOTH_FULL_DATES = "  max_ftstime >= ?  AND max_ftstime <= ?";

    public static final String START_FULL_DATE = "  max_ftstime >= ? ";

    public static final String END_FULL_DATE = "  max_ftstime < ? ";

    public static final String BOTH_WRITE_DATES = "  max_writetime >= ?  AND max_writetime <= ? ";

    public static final String START_WRITE_DATE = "  max_writetime >= ? ";

    public static final String END_WRITE_DATE = "  max_writetime < ? ";

    /**
     * Takes six binds in (start, end) pairs for lookup, write and full-scan times in that order,
     * so the same two values are bound three times. The end is exclusive here, unlike the
     * BOTH_*_DATES clauses. A row matches when any one of the three times falls inside the range:
     * a NULL lookup time with a write time inside still matches.
     */
    public static final String BOTH_ACCESS_DATES = " ((max_lookuptime >= ? AND max_lookuptime < ?) OR  (max_writetime >= ?  AND max_writetime < ?) OR  (max_ftstime >= ?  AND max_ftstime < ?)) ";

    /**
     * Takes three binds, the same start date repeated for lookup, write and full-scan times; a row
     * matches when any of them is at or after the start.
     */
    public static final String START_ACCESS_DATE = "  (max_lookuptime >= ? OR max_writetime >= ? OR max_ftstime >= ?)  ";

    /**
     * Takes three binds, the same end date repeated; a row matches when any of the three times is
     * strictly before it, so a row with a recent write but an old lookup still matches.
     */
    public static final String END_ACCESS_DATE = "  (max_lookuptime < ? OR max_writetime < ? OR max_ftstime < ?) ";

    /**
     * Oracle date format mask with a four-digit year, then day, then month, then 24-hour time; any
     * string formatted or parsed with it must use the same day-before-month order.
     */
    public static final String SQL_DATE_FORMAT = "YYYY-DD-MM HH24:MI:SS";

    /**
     * Ends inside "d.task_id IN ( ", so the task ids or placeholders, a closing parenthesis and
     * then GetExecutionDetails_orderclause must be appended. object_name joins names with dots:
     * owner A, object B and subobject P give "A.B.P", and without a subobject "A.B". Results are
     * outer-joined, so evaluated rows without a job still appear with NULL job columns. Segments
     * are inner-joined, matched by partition name or both names NULL. Oracle's CONCAT returns the
     * other argument when one is NULL.
     */
    public static final String GetExecutionDetails = "SELECT d.policy_name, t.task_owner, DECODE(d.subobject_name, null, d.object_owner || '.' || d.object_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name) AS object_name, d.object_type, s.tablespace_name, d.selected_for_execution, "
            + "r.job_name, r.job_state, r.completion_time, CONCAT(r.comments,d.comments) AS comments "
            + "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_segments s "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id(+) "
            + "AND d.job_name = r.job_name(+) "
            + "AND d.object_owner = s.owner "
            + "AND d.object_type = s.segment_type "
            + "AND d.object_name = s.segment_name "
            + "AND ((s.partition_name = d.subobject_name) OR (s.partition_name IS NULL AND d.subobject_name IS NULL)) "
            + " AND d.task_id IN ( ";

    /**
     * Sorts by the ninth selected column of GetExecutionDetails, r.completion_time, newest first.
     * Oracle puts NULLs first in a descending sort, so rows without results come first. Reordering
     * that select list changes which column this sorts by.
     */
    public static final String GetExecutionDetails_orderclause = "ORDER BY 9 DESC";

    /**
     * Appended after FetchObjectActivity-style queries, whose outer "select * from (...)" has no
     * ORDER BY; it sorts the combined UNION ALL rows by megabyte size, largest first.
     */
    public static final String FetchObjectActivity_Group = " order by seg_size desc";

    /**
     * Takes two binds, owner and object name, for object_heat_map. obj_act keeps at most the 100
     * largest segments, because rownum is applied outside the sorted inline view. The first branch
     * handles non-partitioned segments; the second handles partitioned ones and also matches
     * dba_ilmobjects on subobject_name, so partition policies attach to their own partition.
     * seg_size is in megabytes: 52428800 bytes gives 50. UNION ALL keeps the rows of both branches
     * without removing duplicates.
     */
    public static final String FetchObjectActivity =
            " select * from ( WITH obj_act AS (select * from (select owner, segment_name, partition_name,  " +
            "tablespace_name, segment_type, segment_size,  " +
            "max_writetime, max_lookuptime,  " +
            "max_ftstime from table( dbms_heat_map.object_heat_map(?, ?)) order by segment_size desc) where rownum <= 100  " +
            ")  " +
            "SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size,  " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1))  " +
            "pol_count, listagg(p.action_type, ', ') WITHIN GROUP (order by s.SEGMENT_NAME, s.OWNER, s.SEGMENT_TYPE)  " +
            "FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p,  " +
            "obj_act s  " +
            "WHERE s.owner = l.object_owner(+)  " +
            "   AND s.segment_name = l.object_name(+)  " +
            "   AND (s.partition_name IS NULL)  " +
            "   AND s.segment_type = l.object_type(+)   " +
            "   AND l.policy_name = p.policy_name(+)  " +
            "GROUP BY  s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime  " +
            "UNION ALL SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size,  " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1))  " +
            "pol_count, listagg(p.action_type, ', ') WITHIN GROUP (order by s.SEGMENT_NAME, s.PARTITION_NAME, s.OWNER, s.SEGMENT_TYPE)  " +
            "FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p,  " +
            "obj_act s  " +
            "WHERE s.owner = l.object_owner(+)  " +
            "AND s.segment_name = l.object_name(+)  " +
            "AND (s.partition_name IS NOT NULL)  " +
            "AND (s.partition_name = l.subobject_name(+))  " +
            "AND s.segment_type = l.object_type(+)   " +
            "AND l.policy_name = p.policy_name(+)  " +
            "GROUP BY  s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime" +
            "  ) ";

    /**
     * Same as FetchObjectActivity, except that both branches map in-memory compression to
     * MODIFY_INMEMORY.
     */
    public static final String FetchObjectActivity_122 =
            " select * from ( WITH obj_act AS (select * from (select owner, segment_name, partition_name,  " +
            "tablespace_name, segment_type, segment_size,  " +
            "max_writetime, max_lookuptime,  " +
            "max_ftstime from table( dbms_heat_map.object_heat_map(?, ?)) order by segment_size desc) where rownum <= 100  " +
            ")  " +
            "SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size,  " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1))  " +
            "pol_count, listagg(" + ADO_ACTION_TYPE + ", ', ') WITHIN GROUP (order by s.SEGMENT_NAME, s.OWNER, s.SEGMENT_TYPE)  " +
            "FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p,  " +
            "obj_act s  " +
            "WHERE s.owner = l.object_owner(+)  " +
            "   AND s.segment_name = l.object_name(+)  " +
            "   AND (s.partition_name IS NULL)  " +
            "   AND s.segment_type = l.object_type(+)   " +
            "   AND l.policy_name = p.policy_name(+)  " +
            "GROUP BY  s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime  " +
            "UNION ALL SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size,  " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1))  " +
            "pol_count, listagg(" + ADO_ACTION_TYPE + ", ', ') WITHIN GROUP (order by s.SEGMENT_NAME, s.PARTITION_NAME, s.OWNER, s.SEGMENT_TYPE)  " +
            "FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p,  " +
            "obj_act s  " +
            "WHERE s.owner = l.object_owner(+)  " +
            "AND s.segment_name = l.object_name(+)  " +
            "AND (s.partition_name IS NOT NULL)  " +
            "AND (s.partition_name = l.subobject_name(+))  " +
            "AND s.segment_type = l.object_type(+)   " +
            "AND l.policy_name = p.policy_name(+)  " +
            "GROUP BY  s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime" +
            "  ) ";

/**
 * Has the same two branches and binds as FetchObjectActivity, but obj_act has no rownum cap, so
 * every segment returned by object_heat_map is included, and the action types are listed without
 * the MODIFY_INMEMORY mapping.
 */
public static final String FetchAllObjectActivity =
            " select * from ( WITH obj_act AS (select owner, segment_name, partition_name,  " +
            "tablespace_name, segment_type, segment_size,  " +
            "max_writetime, max_lookuptime,  " +
            "max_ftstime from table( dbms_heat_map.object_heat_map(?, ?)) order by segment_size desc " +
            ")  " +
            "SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size,  " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1))  " +
            "pol_count, listagg(p.action_type, ', ') WITHIN GROUP (order by s.SEGMENT_NAME, s.OWNER, s.SEGMENT_TYPE)  " +
            "FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p,  " +
            "obj_act s  " +
            "WHERE s.owner = l.object_owner(+)  " +
            "   AND s.segment_name = l.object_name(+)  " +
            "   AND (s.partition_name IS NULL)  " +
            "   AND s.segment_type = l.object_type(+)   " +
            "   AND l.policy_name = p.policy_name(+)  " +
            "GROUP BY  s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime  " +
            "UNION ALL SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size,  " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1))  " +
            "pol_count, listagg(p.action_type, ', ') WITHIN GROUP (order by s.SEGMENT_NAME, s.PARTITION_NAME, s.OWNER, s.SEGMENT_TYPE)  " +
            "FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p,  " +
            "obj_act s  " +
            "WHERE s.owner = l.object_owner(+)  " +
            "AND s.segment_name = l.object_name(+)  " +
            "AND (s.partition_name IS NOT NULL)  " +
            "AND (s.partition_name = l.subobject_name(+))  " +
            "AND s.segment_type = l.object_type(+)   " +
            "AND l.policy_name = p.policy_name(+)  " +
            "GROUP BY  s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, " +
            "s.max_writetime, s.max_lookuptime, s.max_ftstime" +
            "  ) ";

    /**
     * Takes no binds and returns the name and value of each listed parameter that is present in
     * v$system_parameter.
     */
    public static final String FetchHeatMapInitParam = " select name, value from v$system_parameter where name IN ('heat_map', '_enable_heatmap_internal')";

    /**
     * Takes three binds in order: table owner, table name and subpartition name. It returns the
     * name of the partition that contains that subpartition, or no row when none matches.
     */
    public static final String GetPartName = " SELECT partition_name FROM dba_tab_subpartitions  WHERE table_owner = ? AND  table_name = ? AND  subpartition_name = ?";
}
