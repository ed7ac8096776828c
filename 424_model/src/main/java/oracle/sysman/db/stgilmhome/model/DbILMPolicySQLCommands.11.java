package oracle.sysman.db.stgilmhome.model;

/**
 * SQL query constants for listing ILM policies, objects and heat-map data by
 * tablespace, schema, object, partition and subpartition.
 */
public abstract class DbILMPolicySQLCommands {

//////////////////////////////////////  Tab 4 - Various options to add new policy ///////////////////
  public static final String GetTsSchObjPartSubPolicyChart_122 =
	"WITH " +
    "subs AS " +
	"( " +
	  "SELECT owner, segment_name, partition_name " +
	  "FROM " +
      "(SELECT topo.owner, s.segment_name, s.partition_name, " +
	  "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
      "FROM                      dba_segments s, " +
                		        "dba_heatmap_top_objects topo, " +
                                "dba_tab_subpartitions sp " +
      " WHERE s.owner             = topo.owner " +
	      "AND s.segment_name       = topo.object_name " + 
	      "AND s.partition_name IS NOT NULL " +
	      "AND s.segment_type       = 'TABLE SUBPARTITION' " +
      		"AND sp.table_owner        = s.owner " +
              "AND sp.table_name         = s.segment_name " +            
     	      "AND sp.subpartition_name  = s.partition_name " +
                "AND s.tablespace_name LIKE ? " +
		"AND s.owner LIKE ? " +
		"AND s.segment_name LIKE ? " + 
                "AND sp.partition_name LIKE ? " +
             "AND s.partition_name LIKE ? " +
      ") " +	    
	" WHERE seg_rank < 101" +
" ) " +
" SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, " +
		"DECODE ( action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), " +
    		"action_type " +
 				 ") " +
" FROM                      dba_ilmobjects o, " +
                          "subs s, " +
                          "dba_ilmdatamovementpolicies mp " +
                          " WHERE o.object_owner      = s.owner " +
" AND o.object_name       = s.segment_name " + 
" AND o.subobject_name    = s.partition_name " + 
" AND o.policy_name       = mp.policy_name " +
" ORDER BY 1 ";



/////////////////////////////////  Tab 3 - Database without policies //////////////////////

	public static final String GetDbWithoutPolicies = 
"SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 " +
" FROM dba_heatmap_top_tablespaces tt " +
" WHERE NOT EXISTS" +
" (" +
 " SELECT 1" +
  " FROM                      dba_ilmobjects o, " +
  "                       dba_heatmap_top_objects topo " +
 " WHERE o.object_owner    = topo.owner " +
   " AND o.object_name     = topo.object_name " +
   " AND tt.tablespace_name = topo.tablespace_name " +
 "UNION ALL " +
 " SELECT 1 " +
   " FROM dba_ilmpolicies o " +
   " WHERE tt.tablespace_name = o.tablespace " +
" ) " +
 " ORDER BY 2 DESC";

///////////////////////////////////  Tab 3 - Tablespace without policies /////////////////////////

public static final String GetTsWithoutPolicies = 
"SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 " +
" FROM dba_heatmap_top_tablespaces tt " +
" WHERE tt.tablespace_name LIKE ? " +
 " AND NOT EXISTS " +
" ( " +
 " SELECT 1" +
  " FROM                      dba_ilmobjects o, " +
  "                       dba_heatmap_top_objects topo " +
 " WHERE o.object_owner    = topo.owner " +
   " AND o.object_name     = topo.object_name " +
   " AND tt.tablespace_name = topo.tablespace_name " +
 "UNION ALL " +
 " SELECT 1 " +
   " FROM dba_ilmpolicies o " +
   " WHERE tt.tablespace_name = o.tablespace " +
" ) " +
" ORDER BY 2 DESC";

//////////////////////////////// Tab 3 - Tablespace-Schema-Object/Partition/Subpartition without policies

public static final String GetTsSchObjWithoutPolicies = 
" SELECT topo.tablespace_name, topo.object_size, topo.owner, topo.object_name " +
" FROM                      dba_heatmap_top_objects topo" + 
" WHERE topo.tablespace_name LIKE ? " +
" AND topo.owner LIKE ? " +
" AND topo.object_name LIKE ? " + "  AND " +          
"NOT EXISTS" +
" (" +
 " SELECT 1" +
  " FROM                      dba_ilmobjects o " +
 " WHERE o.object_owner      = topo.owner" +
   " AND o.object_name       = topo.object_name" +
 ")" +
" ORDER BY 2 DESC"
;

public static final String GetTsSchObjPartWithoutPolicies = 
" WITH " +
" parts AS " +
" ( " +
" SELECT owner, segment_name, partition_name,  tablespace_name, bytes " +
" FROM " +
"   (SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, " +
      "   sum(bytes) AS bytes, " +
                "   ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
		  " FROM                      dba_segments s, " +
                 "                        dba_heatmap_top_objects topo, " +
                 "                        dba_tab_partitions p " +
                 "  WHERE s.owner         = topo.owner " +
                 "    AND s.segment_name       = topo.object_name " +
                "AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') " +
                  "  AND p.table_owner       = topo.owner " +
                 "   AND p.table_name        = topo.object_name " +
                 " AND s.tablespace_name LIKE ? " +
                  "AND s.owner LIKE ?" +
                   " AND s.segment_name LIKE ?" +
                   " AND p.partition_name LIKE ?" +
                 "  GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name " +
          " ) " +
          " WHERE seg_rank < 101 " +
 " ) " +
 " SELECT p.tablespace_name, p.bytes/1024/1024, p.owner, p.segment_name, p.partition_name " +
 " FROM parts p " +
 " WHERE NOT EXISTS" +
 " (" +
 " SELECT 1 " +
 "  FROM                      dba_ilmobjects o " +
 " WHERE o.object_owner      = p.owner " +
 "   AND o.object_name       = p.segment_name " +
 "   AND o.subobject_name IS NOT NULL " +
 " ) " +
" ORDER BY 2 DESC";

 public static final String GetTsSchObjSubWithoutPolicies = 
 " WITH " +
 " subs AS " +
 " ( " +
 " SELECT owner, segment_name, partition_name, sub, tablespace_name, bytes " +
	    " FROM " +
      	      "  (SELECT topo.owner, s.segment_name, sp.partition_name, " +
             "       s.partition_name AS sub, s.tablespace_name, s.bytes, " +

             "         ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
             "   FROM                      dba_segments s, " +
             "                             dba_heatmap_top_objects topo, " +
             "                             dba_tab_subpartitions sp " +

             "     WHERE s.owner                  = topo.owner " +
             "       AND s.segment_name           = topo.object_name " +
             "       AND s.partition_name IS NOT NULL " +
             "       AND s.segment_type           = 'TABLE SUBPARTITION' " +
             "       AND sp.table_owner           = s.owner " +
             "       AND sp.table_name            = s.segment_name " +
             "       AND sp.subpartition_name     = s.partition_name " +
             "       AND s.tablespace_name LIKE ? " +
             "  AND s.owner LIKE ? " +
	     "	 AND s.segment_name LIKE ? " + 
		" AND sp.partition_name LIKE ? " + 
        "         AND s.partition_name LIKE ? " +
             "         ) " +

             "    WHERE seg_rank < 101 " +
"  ) " +

"    SELECT s.tablespace_name, s.bytes/1024/1024, s.owner, s.segment_name, s.partition_name, s.sub " +
"    FROM subs s " +
"     WHERE NOT EXISTS (SELECT 1 " +
                     "     FROM                      dba_ilmobjects o " +
                      "      WHERE o.object_owner      = s.owner " +
                      "        AND o.object_name       = s.segment_name " +
                       "       AND o.subobject_name    = s.sub " +
                           " ) " +
		" ORDER BY 2 DESC"
;

    
//////////////////////////////////// Tab 2 - (Database, Tablespace, Schema level) Database with Policies /////////////////////////
 
 public static final String GetDbWithPolicies = 
 "SELECT tablespace_name, ts_size, COUNT(policy_name) " +               
  "FROM ( " +
   //part 1: detemine tablespaces with policies defined on objects in these tablespaces
 " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name " +
    "FROM                      dba_ilmobjects o, " +
   "  dba_heatmap_top_objects topo, " +
   "  dba_heatmap_top_tablespaces tt " +
 " WHERE o.object_owner    = topo.owner " +
  "  AND o.object_name     = topo.object_name " +
  "  AND tt.tablespace_name = topo.tablespace_name " +
// UNION Tablespace policy- but the tablespace does not have any object policy associated 
  " UNION " +
 " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name " +
   "FROM                      dba_ilmpolicies o, " +
   "  dba_heatmap_top_tablespaces tt " +
  " WHERE tt.tablespace_name = o.tablespace " +
 " ) " +
// GROUP BY tablespace_name required
 " GROUP BY tablespace_name, ts_size " +
 " ORDER BY 2 DESC"
; 
 
/////////////////////////////////  Tab 1 - (Database, Tablespace level) Tablespace with Policies /// //////////////

 public static final String GetTsWithPolicies = 
"SELECT tablespace_name, ts_size, COUNT(policy_name) " +               
 "FROM ( " +
  //part 1: detemine tablespaces with policies defined on objects in these tablespaces
 " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name " +
   "FROM                      dba_ilmobjects o, " +
  "  dba_heatmap_top_objects topo, " +
  "  dba_heatmap_top_tablespaces tt " +
" WHERE o.object_owner    = topo.owner " +
 "  AND o.object_name     = topo.object_name " +
 "  AND tt.tablespace_name = topo.tablespace_name " +
// UNION Tablespace policy- but the tablespace does not have any object policy associated 
 " UNION " +
" SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name " +
  "FROM                      dba_ilmpolicies o, " +
  "  dba_heatmap_top_tablespaces tt " +
 " WHERE tt.tablespace_name = o.tablespace " +
"    ) " +
" WHERE tablespace_name LIKE ? " +
// GROUP BY tablespace_name required
" GROUP BY tablespace_name, ts_size " +
" ORDER BY 2 DESC"
; 


/////////////////////////////////////////// Tab 2-Scope Schema - Schema with policies - Based on TOPN objects //////////////////////////

public static final String GetTsSchObjWithPolicies = 
  "SELECT tablespace_name, object_size, COUNT(policy_name), owner, object_name " +
              " FROM (" +
              " SELECT DISTINCT topo.tablespace_name, topo.object_size, topo.owner, topo.object_name, o.policy_name " +
               " FROM                      dba_ilmobjects o, " +
                "                         dba_heatmap_top_objects topo" +
                  " WHERE o.object_owner         = topo.owner " +
                  " AND o.object_name          = topo.object_name" +

                      ") "+
                      " WHERE tablespace_name LIKE ? " + 
                    "  AND owner LIKE ? " + 		
		    "	 AND object_name LIKE ? " + 

            "GROUP BY tablespace_name, object_size, owner, object_name " +
		" ORDER BY 2 DESC"
;

///////////////// Tab2 - Scope Partition - Partion with Policies
//GetTsSchObjPartWithPolicies
public static final String GetTsSchObjPartWithPolicies = 
 " WITH " +
  " parts AS " +
  " ( " +
  " SELECT owner, segment_name, partition_name,  tablespace_name, bytes " +
  " FROM " +
  "   (SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, " +
       "   sum(bytes) AS bytes, " +
                 "   ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
 		  " FROM                      dba_segments s, " +
                "                         dba_heatmap_top_objects topo, " +
                "                         dba_tab_partitions p " +
                "  WHERE s.owner         = topo.owner " +
                "    AND s.segment_name       = topo.object_name " +
                "    AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') " +
                 "   AND p.table_owner       = topo.owner " +
                 "   AND p.table_name        = topo.object_name " +
                 " AND s.tablespace_name LIKE ? " +
		 "   AND s.owner LIKE ?" +
                 "   AND s.segment_name LIKE ?" +
		 "   AND p.partition_name LIKE ?" +

                 "   GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name " +
           " ) " +
           " WHERE seg_rank < 101 " +
  " ) " +
  " SELECT tablespace_name, obj_size, COUNT(policy_name), owner, segment_name, partition_name " +
  " FROM (" +
  " SELECT DISTINCT p.tablespace_name, p.bytes/1024/1024 obj_size, p.owner, p.segment_name, p.partition_name, o.policy_name " +
  " FROM                      dba_ilmobjects o, " +
  "                           parts p " +
  " WHERE o.object_owner      = p.owner " +
  "   AND o.object_name       = p.segment_name " +
  "   AND o.subobject_name IS NOT NULL" +
  " ) " +
  " GROUP BY tablespace_name, obj_size, owner, segment_name, partition_name " +
  " ORDER BY 2 DESC"
;

/////////////////////////////////////// Tab 2 - Scope is Subpartition - Subpartition with Policies
//GetTsSchObjSubWithPolicies


public static final String GetTsSchObjSubWithPolicies = 
 " WITH " +
 " subs AS " +
 " ( " +
  " SELECT owner, segment_name, partition_name, tablespace_name, sub, bytes " +
  " FROM " +
  "   (SELECT topo.owner, s.segment_name, sp.partition_name, " +
         "    s.partition_name AS sub, s.tablespace_name, s.bytes, " +
         "       ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
         "  FROM                      dba_segments s, " +
         "                            dba_heatmap_top_objects topo, " +
         "                            dba_tab_subpartitions sp " +
         "   WHERE s.owner                  = topo.owner " +
         "     AND s.segment_name           = topo.object_name " +
         "     AND s.partition_name IS NOT NULL " +
         "     AND s.segment_type           = 'TABLE SUBPARTITION' " +
         "     AND sp.table_owner           = s.owner " +
         "     AND sp.table_name            = s.segment_name " +
         "     AND sp.subpartition_name     = s.partition_name " +
         "  AND s.tablespace_name LIKE ? " +
         "  AND s.owner LIKE ? " +
         "  AND s.segment_name LIKE ? " +
         "  AND sp.partition_name LIKE ? " +
         "   AND s.partition_name LIKE ? " + 
         "     ) " +
         "   WHERE seg_rank < 101 " +

"  ) " +
" SELECT tablespace_name, sub_size, COUNT(policy_name), owner, segment_name, partition_name, sub " +
" FROM (" +
" SELECT DISTINCT s.tablespace_name, s.bytes/1024/1024 sub_size, s.owner, s.segment_name, s.partition_name, s.sub, o.policy_name " +
"   FROM                      dba_ilmobjects o, " +
"                             subs s " +
"   WHERE o.object_owner      = s.owner " +
"     AND o.object_name       = s.segment_name " +
"     AND o.subobject_name    = s.sub " +
"   ) " +
"  GROUP BY tablespace_name, sub_size, owner, segment_name, partition_name, sub " +
"  ORDER BY 2 DESC"
;



/////////////////////////////// For Tablespace-> Policies defined TAB

public static final String GetTsPoliciesDefined = 
 "SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled, NVL(pp.object_type,'TABLESPACE') , pol.tablespace, pp.object_owner, pp.object_name, pp.part, pp.sub " +
  "FROM                      dba_ilmpolicies p, " +
  "                        dba_ilmdatamovementpolicies mp, " +
  "                         dba_ilmpolicies pol, " +
 " ( " +
 " SELECT o.policy_name " +
   "FROM                      dba_ilmobjects o, " +
   "                         dba_heatmap_top_objects topo, " +
   "                         dba_heatmap_top_tablespaces tt " +
   "  WHERE o.object_owner      = topo.owner " +
   "    AND o.object_name       = topo.object_name " +
   " AND tt.tablespace_name = ? " +
   "   AND tt.tablespace_name = topo.tablespace_name " +
  " UNION " +
   " SELECT o.policy_name " +
 "   FROM                      dba_ilmpolicies o, " +
"   dba_heatmap_top_tablespaces tt " +
 "   WHERE tt.tablespace_name = o.tablespace and tt.tablespace_name = ? " +
" ) top, " +
 " (SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, DECODE (o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, DECODE (o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub FROM dba_ilmobjects o, dba_tab_subpartitions p WHERE inherited_from = 'POLICY NOT INHERITED' AND o.object_owner = p.table_owner(+) AND o.object_name = p.table_name(+) AND o.subobject_name = p.subpartition_name(+)) pp " +
  " WHERE p.policy_name      = mp.policy_name " +
  "  AND p.policy_name       = top.policy_name " +
  "  AND p.policy_name       = pol.policy_name " +
  "  AND p.policy_name       = pp.policy_name(+) " +
  " ORDER BY 1 ";


/////////////////////////////// For Schema-> Policies defined TAB

public static final String GetObjPoliciesDefined = 
 "SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled, NVL(pp.object_type,'TABLESPACE') ,pol.tablespace, pp.object_owner, pp.object_name, pp.part, pp.sub " +
  "FROM                      dba_ilmpolicies p, " +
  "                        dba_ilmdatamovementpolicies mp, " +
  "                         dba_ilmpolicies pol," +
 " ( " +
 " SELECT DISTINCT o.policy_name " +
   "FROM                      dba_ilmobjects o, " +
   "                         dba_heatmap_top_objects topo " +
  " WHERE o.object_owner      = topo.owner " +
   " AND o.object_name       = topo.object_name " +
   " AND topo.tablespace_name = ? "+
   " AND o.object_owner = ? " +
   " AND o.object_name = ? " +
  " ) tt, " +
  " (SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, DECODE (o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, DECODE (o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub FROM dba_ilmobjects o, dba_tab_subpartitions p WHERE inherited_from = 'POLICY NOT INHERITED' AND o.object_owner = p.table_owner(+) AND o.object_name = p.table_name(+) AND o.subobject_name = p.subpartition_name(+)) pp" + 
 "  WHERE p.policy_name       = mp.policy_name " +
  " AND p.policy_name       = tt.policy_name " +
  " AND p.policy_name       = pol.policy_name" + 
  " AND p.policy_name       = pp.policy_name(+) "+
" ORDER BY 1 ";


/////////////////////////////// For Partition-> Policies defined TAB

public static final String GetPartPoliciesDefined = 
"WITH parts AS" +
" ( " +
 " SELECT owner, segment_name, partition_name, tablespace_name " +
  " FROM " +
 " (SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, " +
   "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
"   FROM                      dba_segments s, " +
"                            dba_heatmap_top_objects topo, " +
  "                          dba_tab_partitions p " +
  "     WHERE s.owner             = topo.owner " +
   "     AND s.segment_name      = topo.object_name " +
   "     AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') " +
   "     AND p.table_owner       = topo.owner " +
   "    AND p.table_name        = topo.object_name " +
   " AND s.tablespace_name = ? " +
  " AND s.owner = ? " +
   " AND s.segment_name = ? " +    
 " AND p.partition_name = ? " +
" GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name " +
 "    ) " +
   " WHERE seg_rank < 101" +
"  )  " +
" SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled,  NVL(pp.object_type,'TABLESPACE') , pol.tablespace, pp.object_owner, pp.object_name, pp.part, pp.sub " +
 "FROM                      dba_ilmpolicies p, " +
 "                        dba_ilmdatamovementpolicies mp, " +
 "                        dba_ilmpolicies pol, " +
 " ( " +
 " SELECT distinct o.policy_name " +
  "FROM                      dba_ilmobjects o, " +
   "                       parts p " +
   " WHERE o.object_owner      = p.owner " +
  "  AND o.object_name       = p.segment_name " +
  "  AND o.subobject_name IS NOT NULL" +
" ) tt, " +
 " (SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, DECODE (o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, DECODE (o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub FROM dba_ilmobjects o, dba_tab_subpartitions p WHERE inherited_from = 'POLICY NOT INHERITED' AND o.object_owner = p.table_owner(+) AND o.object_name = p.table_name(+) AND o.subobject_name = p.subpartition_name(+)) pp" + 
 " WHERE p.policy_name       = mp.policy_name " +
  "  AND p.policy_name       = tt.policy_name " +
  "  AND p.policy_name       = pol.policy_name" + 
  "  AND p.policy_name       = pp.policy_name(+) "+
" ORDER BY 1 ";

///////////////////////////////////// For Subpartition-> Policies defined TAB

public static final String GetSubPoliciesDefined = 
 " WITH subs AS " +
 " ( " +
  " SELECT owner, segment_name, partition_name, tablespace_name, bytes " +
  " FROM " +
    "( " +
     " SELECT topo.owner, s.segment_name, s.partition_name, s.tablespace_name, s.bytes, " +
            "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
    " FROM                      dba_segments s, " +
          "                      dba_heatmap_top_objects topo " +
     " WHERE s.owner                  = topo.owner " +
    "   AND s.segment_name           = topo.object_name " +
     "  AND s.segment_type           = 'TABLE SUBPARTITION' " +
      " AND s.tablespace_name = ? " +
  "  AND s.owner = ? " +
   " AND s.segment_name = ? " +    
      " AND s.partition_name = ? " +
" ) " +
" WHERE seg_rank < 101 " +
" ) " +
" SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled, NVL(pp.object_type,'TABLESPACE') , pol.tablespace,   pp.object_owner, pp.object_name, pp.part, pp.sub " +
 "FROM                      dba_ilmpolicies p, " +
 "                        dba_ilmdatamovementpolicies mp, " +
 "                     dba_ilmpolicies pol, " +
 " ( " +
 " SELECT DISTINCT o.policy_name " +
   "FROM                      dba_ilmobjects o, " +
   "                        subs s" +
  " WHERE o.object_owner      = s.owner " +
   "  AND o.object_name       = s.segment_name " +
  "  AND o.subobject_name    = s.partition_name " +
" ) tt " +
 " ,(SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, DECODE (o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, DECODE (o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub FROM dba_ilmobjects o, dba_tab_subpartitions p WHERE inherited_from = 'POLICY NOT INHERITED' AND o.object_owner = p.table_owner(+) AND o.object_name = p.table_name(+) AND o.subobject_name = p.subpartition_name(+)) pp" + 
" WHERE p.policy_name       = mp.policy_name " +
  " AND p.policy_name       = tt.policy_name " +
  " AND p.policy_name       = pol.policy_name" + 
  " AND p.policy_name       = pp.policy_name(+) "+
 " ORDER BY 1 ";



}
