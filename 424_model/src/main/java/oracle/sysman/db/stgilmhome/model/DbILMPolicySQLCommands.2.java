package oracle.sysman.db.stgilmhome.model;

/**
 * DbILMPolicySQLCommands
 * This class defines SQL commands for getting data from the target
 */
public abstract class DbILMPolicySQLCommands
{

  public static final String GetTsPolicyCounts_122=
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
     		" FROM dba_ilmobjects o, dba_tables t"+
     		" WHERE o.object_owner = t.owner"+
     		" AND o.object_name = t.table_name"+
     		" AND o.object_type = 'TABLE'"+
     		" AND t.tablespace_name LIKE ?"+
    	" UNION ALL"+
       		" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p"+
      		" WHERE o.object_owner = t.owner"+
      		" AND o.object_name = t.table_name"+
      		" AND o.object_type = 'TABLE'"+
              " AND t.partitioned = 'YES'"+
              " AND t.tablespace_name IS NULL"+
             " AND t.table_name = p.table_name"+
             " AND p.tablespace_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name(+) AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tables t WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name AND t.tablespace_name LIKE ?"+
          		" UNION ALL"+
			" SELECT 1 FROM dba_ilmpolicies pol WHERE tablespace LIKE ?"+
			" AND mp.policy_name = pol.policy_name"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tables t WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND tablespace_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";


  /**
   * Same four-branch row layout as GetTsPolicyCounts_122, narrowed by owner and object name. It
   * takes 30 parameters, bound in triples of tablespace, owner and object name. That is 4 triples
   * for the object branch, then 3 triples each for the action and evaluation branches, in
   * subpartition, partition, table order. Unlike the tablespace-only query, the policy join is
   * inner and has no dba_ilmpolicies test, so only policies attached to a matching object are
   * counted. Action types are returned exactly as stored in dba_ilmdatamovementpolicies.
   */
  public static final String GetTsSchObjPolicyCounts =
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
     		" FROM dba_ilmobjects o, dba_tables t"+
     		" WHERE o.object_owner = t.owner"+
     		" AND o.object_name = t.table_name"+
     		" AND o.object_type = 'TABLE'"+
     		" AND t.tablespace_name LIKE ?"+
     		" AND o.object_owner LIKE ?"+
     		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
       		" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p"+
      		" WHERE o.object_owner = t.owner"+
      		" AND o.object_name = t.table_name"+
      		" AND o.object_type = 'TABLE'"+
              " AND t.partitioned = 'YES'"+
              " AND t.tablespace_name IS NULL"+
             " AND t.table_name = p.table_name"+
             " AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, mp.action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tables t WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name AND t.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tables t WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";




  /**
   * Same parameters as GetTsSchObjPolicyCounts: 30 values in triples of tablespace, owner and
   * object name, in the same order. It differs only in that COMPRESSION policies with subtype
   * INMEMORY are counted under 'MODIFY_INMEMORY', so callers must accept that extra label.
   */
  public static final String GetTsSchObjPolicyCounts_122 =
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
     		" FROM dba_ilmobjects o, dba_tables t"+
     		" WHERE o.object_owner = t.owner"+
     		" AND o.object_name = t.table_name"+
     		" AND o.object_type = 'TABLE'"+
     		" AND t.tablespace_name LIKE ?"+
     		" AND o.object_owner LIKE ?"+
     		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
       		" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p"+
      		" WHERE o.object_owner = t.owner"+
      		" AND o.object_name = t.table_name"+
      		" AND o.object_type = 'TABLE'"+
              " AND t.partitioned = 'YES'"+
              " AND t.tablespace_name IS NULL"+
             " AND t.table_name = p.table_name"+
             " AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tables t WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name AND t.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tables t WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";



 /**
  * Same row layout as the other queries, but it only looks at partitions and subpartitions, so
  * whole-table policies are not counted. It takes 24 parameters, bound in groups of four:
  * tablespace, owner, object name, partition pattern. There are 2 groups for each of the three
  * counting branches, subpartition before partition in the action and evaluation branches, and
  * partition before subpartition in the object branch. A single partition pattern works for both
  * levels: it matches the subpartition's parent partition_name in subpartition branches and the
  * object's own subobject_name in partition branches. For example, 'P1' counts partition P1 and
  * every subpartition under it. Action types are returned as stored, with no INMEMORY mapping.
  */
 public static final String GetTsSchObjPartPolicyCounts =
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
    		" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    		" AND o.subobject_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
    		" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    		" AND p.partition_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
   	" UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, mp.action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
			" AND sp.partition_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
			" AND o.subobject_name LIKE ?"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
			" AND sp.partition_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
			" AND e.subobject_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";





 /**
  * Same 24 parameters and order as GetTsSchObjPartPolicyCounts. The only difference is the action
  * label: COMPRESSION policies with subtype INMEMORY are reported as 'MODIFY_INMEMORY'.
  */
 public static final String GetTsSchObjPartPolicyCounts_122 =
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
    		" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    		" AND o.subobject_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
    		" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    		" AND p.partition_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
			" AND sp.partition_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
			" AND o.subobject_name LIKE ?"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
			" AND sp.partition_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
			" AND e.subobject_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

 /**
  * Owner and object name filter with no tablespace test, so it counts ILM objects at every level,
  * whatever their type. It takes 6 parameters, owner then object name, once for each of the
  * object, action and evaluation branches. All parameters are LIKE patterns, so '%' matches
  * everything and '_' in a real name matches any single character. A null pattern makes its branch
  * match nothing.
  */
 public static final String GetSchObjPolicyCounts = 
	"SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
     		" FROM dba_ilmobjects o"+
     		" WHERE o.object_owner LIKE ?"+
     		" AND o.object_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, mp.action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
		" )"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE'"+
 			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
      	          " )"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";
}
