/*
 * Holds SQL queries and PL/SQL blocks, as string constants with ? bind markers, that read target,
 * availability, property, job and privilege data from the repository tables and views they name.
 * Group queries take a group name and type and follow mgmt_flat_target_assoc to the member
 * targets. Single-target and CLI queries take a target name and type, and the job-id queries take
 * the id as hex text through HEXTORAW. Binds are positional, so callers must supply values in ?
 * order and read result columns by their position in each select list. The class holds nothing but
 * these constants.
 */
package oracle.sysman.eml.target;

/**
 * Group queries such as GROUP_DATABASE_DATA bind the group name, the group type, then the group
 * name again for the NOT IN subquery; for example, if the group holds rac_database R with member
 * databases D1 and D2, D1 and D2 are dropped and R remains, and inner joins on OracleHome and SID
 * leave out any target lacking either, with target_type as the ninth column.
 */
public class MultiTargetSQLList
{
	/**
 	 * SQL to retrieve the data of group
 	 */
	
	public static final String GROUP_DATABASE_DATA= 
	"select t.target_name,  t.host_name, t.emd_url, "+
	  "t.timezone_region, t.target_guid,  a.current_status, "+
	  "h.property_value, s.property_value,t.target_type "+
	"from mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t,  "+
	  "mgmt_current_availability a,  mgmt_target_properties h, "+
	  "mgmt_target_properties s "+
	"where f.is_membership=1 "+
	 "and g.target_name=? "+
	 "and g.target_type=? "+
	 "and (t.target_type='oracle_database' OR t.target_type='rac_database' OR t.target_type='oracle_pdb') "+
	 "and t.target_name NOT IN ( "+
		"select member_target_name from sysman.mgmt_target_memberships "+
		"where composite_target_type='rac_database' "+
		"and composite_target_name IN "+
		"(select t.target_name from sysman.mgmt_flat_target_assoc f,sysman.mgmt_targets g,sysman.mgmt_targets t "+
		"where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid "+
		"and g.target_name=? and g.target_type='composite' )) "+
	 "and h.property_name='OracleHome' "+
	 "and s.property_name='SID' "+
	 "and f.source_target_guid=g.target_guid "+
	 "and f.assoc_target_guid=t.target_guid "+
	 "and f.assoc_target_guid=a.target_guid "+
	 "and f.assoc_target_guid=h.target_guid "+
	 "and f.assoc_target_guid=s.target_guid";
	
	/**
	 * Same binds and nine columns as the database group query, for osm_instance and osm_cluster
	 * members; an ASM instance is dropped when its osm_cluster is itself in the group.
	 */
	public static final String GROUP_ASM_DATA= 
	"select t.target_name,  t.host_name, t.emd_url, "+
	  "t.timezone_region, t.target_guid,  a.current_status, "+
	  "h.property_value, s.property_value,t.target_type "+
	"from mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t,  "+
	  "mgmt_current_availability a,  mgmt_target_properties h, "+
	  "mgmt_target_properties s "+
	"where f.is_membership=1 "+
	 "and g.target_name=? "+
	 "and g.target_type=? "+
	 "and (t.target_type='osm_instance' OR t.target_type='osm_cluster') "+
	 "and t.target_name NOT IN ( "+
		"select member_target_name from  sysman.mgmt_target_memberships "+
		"where composite_target_type='osm_cluster' "+
		"and composite_target_name IN "+
		"(select t.target_name from  sysman.mgmt_flat_target_assoc f,sysman.mgmt_targets g,sysman.mgmt_targets t "+
		"where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid "+
		"and g.target_name=? and g.target_type='composite' )) "+
	 "and h.property_name='OracleHome' "+
	 "and s.property_name='SID' "+
	 "and f.source_target_guid=g.target_guid "+
	 "and f.assoc_target_guid=t.target_guid "+
	 "and f.assoc_target_guid=a.target_guid "+
	 "and f.assoc_target_guid=h.target_guid "+
	 "and f.assoc_target_guid=s.target_guid";
	/**
	 * Hosts and clusters with no property joins: the seventh column is the quoted text
	 * 'o.property_value', not a column value, so rows have eight columns with target_type last,
	 * and a host is dropped when its cluster is in the group.
	 */
	public static final String GROUP_HOST_DATA= 
	"select t.target_name,  t.host_name, t.emd_url, "+
	"t.timezone_region, t.target_guid,  a.current_status, "+
	"'o.property_value', t.target_type "+
	"from mgmt_flat_target_assoc f,  mgmt_targets g, mgmt_targets t,  "+
	"mgmt_current_availability a "+
	"where f.is_membership=1 "+
	"and g.target_name=? "+
	"and g.target_type=? "+
	"and (t.target_type='host' OR t.target_type='cluster') "+
	"and t.target_name NOT IN ( "+
		"select member_target_name from sysman.mgmt_target_memberships "+
		"where composite_target_type='cluster' "+
		"and composite_target_name IN "+
		"(select t.target_name from sysman.mgmt_flat_target_assoc f,sysman.mgmt_targets g,sysman.mgmt_targets t "+
		"where f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid "+
		"and g.target_name=? and g.target_type='composite' )) "+
	"and f.source_target_guid=g.target_guid "+
	"and f.assoc_target_guid=t.target_guid "+
	"and f.assoc_target_guid=a.target_guid";

 // for single database
		public static final String SINGLE_DATABASE_DATA= 
			"select t.host_name, t.emd_url, "+
			  "t.timezone_region, t.target_guid,  a.current_status, "+
			  "h.property_value, s.property_value "+
			"from mgmt_targets t, mgmt_current_availability a,  "+
			  "mgmt_target_properties h, mgmt_target_properties s "+
			"where t.target_name=? "+
			"and t.target_type=? "+
			"and h.property_name='OracleHome' "+
			"and s.property_name='SID' "+
			"and t.target_guid=a.target_guid "+
			"and t.target_guid=h.target_guid "+
			"and t.target_guid=s.target_guid";

		// for CLI
		public static final String SINGLE_DATABASE_DATA_CLI= 
			"select t.host_name, t.emd_url, "+
				  "t.timezone_region,  a.current_status, "+
				  "h.property_value, s.property_value "+
				"from mgmt_targets t, mgmt_current_availability a,  "+
				  "mgmt_target_properties h, mgmt_target_properties s "+
				"where t.target_name=? "+
				"and t.target_type=? "+
				"and h.property_name='OracleHome' "+
				"and s.property_name='SID' "+
				"and t.target_guid=a.target_guid "+
				"and t.target_guid=h.target_guid "+
				"and t.target_guid=s.target_guid";

		
		/**
		 * The OR on OS and OSInfo yields one row per matching property, so a host with both
		 * returns two rows and a host with neither returns none; columns are host_name, emd_url,
		 * timezone_region, target_guid, current_status and the property value.
		 */
		public static final String SINGLE_HOST_DATA=		
			"select t.host_name, t.emd_url, t.timezone_region, t.target_guid,  "+
			"a.current_status, o.property_value "+
			"from mgmt_targets t, mgmt_current_availability a,  "+
			"mgmt_target_properties o "+
			"where t.target_name=? "+
			"and t.target_type=? "+
			"and (o.property_name='OS' OR o.property_name='OSInfo') "+
			"and t.target_guid=a.target_guid "+
			"and t.target_guid=o.target_guid";

		// SQL to get asm_instance names that belong to a cluster
		public static final String ASM_CLUSTER_DATA=
		"select asm.entity_name from "+
		" gc_manageable_entities asm, "+
		" gc_assoc_instances assoc, gc_manageable_entities casm "+ 
		" where asm.entity_type = 'osm_instance'"+
		" and assoc.dest_me_guid = asm.entity_guid"+
		" and assoc.assoc_type = 'cluster_contains'"+
		" and assoc.source_me_guid = casm.entity_guid"+
		" and casm.entity_type = 'osm_cluster'"+
		" and casm.entity_name = ?";
		
		/**
		 * Unlike the host query, the first column is target_name and there is no property join, so
		 * a cluster yields a row per matching availability row even without OS properties, ending
		 * with the quoted text 'o.property_value'.
		 */
		public static final String SINGLE_CLUSTER_DATA= 
			"select t.target_name, t.emd_url, t.timezone_region, t.target_guid,  "+
			"a.current_status, 'o.property_value' "+
			"from mgmt_targets t, mgmt_current_availability a "+
			"where t.target_name=? "+
			"and t.target_type=? "+
			"and t.target_guid=a.target_guid";

	/**
	 * The CLI form of SINGLE_HOST_DATA without target_guid, leaving five columns; the same
	 * OS/OSInfo rule on row count applies.
	 */
	public static final String SINGLE_HOST_DATA_CLI=		
			"select t.host_name, t.emd_url, t.timezone_region, a.current_status, "+
			"o.property_value "+
			"from mgmt_targets t, mgmt_current_availability a,  "+
			"mgmt_target_properties o "+
			"where t.target_name=? "+
			"and t.target_type=? "+
			"and (o.property_name='OS' OR o.property_name='OSInfo') "+
			"and t.target_guid=a.target_guid "+
			"and t.target_guid=o.target_guid";

	
		/**
		 * SQL to retrieve the data (CLI)
		 */
		public static final String CLI_EXECUTE_CMD_HOST_DATA= 
			"select t.host_name, t.emd_url, t.timezone_region,  "+
			"a.current_status, o.property_value "+
			"from mgmt_targets t,  mgmt_current_availability a,  "+
			"mgmt_target_properties o "+
			"where t.target_name=? and t.target_type=? "+
			" and (o.property_name='OS' OR o.property_name='OSInfo') "+
			" and t.target_guid=a.target_guid "+
			" and t.target_guid=o.target_guid";

		/**
		 * SQL to retrieve the data (CLI - cluster)
		 * No OS for cluster target.
		 */
		public static final String CLI_EXECUTE_CMD_CLUSTER_DATA= 
			"select t.target_name, t.emd_url, t.timezone_region,  "+
			"a.current_status, 'o.property_value' "+
			"from mgmt_targets t,  mgmt_current_availability a "+
			"where t.target_name=? and t.target_type=? "+
			" and t.target_guid=a.target_guid";

		/**
		 * SQL to retrieve the data (CLI)
		 */
		public static final String CLI_EXECUTE_CMD_DATABASE_DATA= 
			"select d.host_name, t.emd_url, t.timezone_region,  "+
			"a.current_status, o.property_value "+
			"from mgmt_targets d, mgmt_targets t,  "+
			"mgmt_current_availability a,  "+
			"mgmt_target_properties o "+
			"where d.target_name=? and d.target_type=? "+
			" and t.host_name=d.host_name and t.target_type='host' "+
			" and (o.property_name='OS' OR o.property_name='OSInfo') "+
			" and t.target_guid=a.target_guid "+
			" and t.target_guid=o.target_guid";

	
	/**
	 * Returns only the host_name of the target bound by name and type; the CLI database query
	 * above instead reaches the OS property through the host target that shares that host_name.
	 */
	public static final String DATABASE_HOST=		
		"select t.host_name from mgmt_targets t "+
		"where t.target_name=? "+
		"and t.target_type=?";

	/**
 	 * SQL to retrieve the list of hosts.
 	 */
	public static final String HOSTS=
		"select target_name from mgmt_targets "+
		"where target_type='host' and UPPER(target_name) like ? order by target_name";
	
	
	/**
	 * SQL to get the job target type.
 	 */
	public static final String JOB_TARGET_TYPE=				
			"select target_type from mgmt$jobs where job_id=HEXTORAW(?)";

	/**
	 * Get the target names, status, and job output for a specific job.
 	 */
	public static final String JOB_TARGETS_INFO=		
		"select t.target_name, t.target_type, e.scheduled_time,  "
		+"e.STATUS_INTERNAL, e.start_time, e.end_time, ho.output, t.host_name, "
	    +" e.timezone_region from mgmt$jobs j, MGMT$JOB_EXECUTION_HISTORY e, mgmt_targets t, MGMT$JOB_STEP_HISTORY ho "
		+"where j.job_id=HEXTORAW(?) "
		+"      and j.job_id=e.job_id "
		+"      and e.target_guid=t.target_guid "
		+"      and e.job_id = ho.job_id "
		+"      and e.execution_id = ho.execution_id "
		+"      and ho.step_type=1 ";
	
	/**
	 *SQL to get large sql params.
	 */
	public static final String LIBRARY_JOB_PARAMS_SQL=	
		"SELECT p.parameter_name, p.LARGE_PARAM_VALUE FROM sysman.GC$JOB_PARAMETERS p "
		+"WHERE p.job_id=HEXTORAW(?) and p.parameter_name='large_sql_script' ";

	/**
	 * SQL to get the OS script, command and arguments params.
	 */
	public static final String LIBRARY_JOB_PARAMS_CMD=	
		" SELECT p.parameter_name, p.LARGE_PARAM_VALUE from GC$JOB_PARAMETERS p where p.job_id=HEXTORAW(?) and p.parameter_name='large_os_script' "
		+" UNION ALL  SELECT parameter_name, to_clob(scalar_value) from GC$JOB_PARAMETERS where job_id=HEXTORAW(?) and (parameter_name='user_command' or parameter_name='args') ";

	/**
	 * The job-id queries bind the id as hex text converted by HEXTORAW, and this one returns the
	 * name and type of each job target; LIBRARY_JOB_PARAMS_CMD above needs the id bound twice,
	 * once per UNION ALL branch, and wraps scalar values in to_clob so both branches yield a CLOB
	 * column.
	 */
	public static final String LIBRARY_JOB_TARGETS=
		"SELECT t.target_name, t.target_type FROM sysman.mgmt_targets t, MGMT$JOB_TARGETS j WHERE j.job_id=HEXTORAW(?) and j.target_guid=t.target_guid";
	
	/**
	 * Get all jobs (last execution).
	 * Binds: job name pattern, job owner, job type (E.g., EM_SQL_SCRIPT, OS_COMMAND).
	 * Columns: job_name, job_id, start_time, timezone_region, 0
	 */
	public static final String COMMAND_EXECUTION_JOBS=	
		"SELECT unique(j.job_name), j.job_id, e.start_time, e.timezone_region, 0 "
		+"FROM MGMT$JOBS j, "
		+"MGMT$JOB_EXECUTION_HISTORY e "
		+"where j.job_name like ? and  "
		+"j.job_owner=? and j.job_type=? "
		+"and j.job_id=e.job_id "
		+"ORDER BY e.start_time desc";

	/**
	 * Get the library jobs with job name, job type, target type, job id
	 * 
	 */
	public static final String LIBRARY_JOBS=	
		"SELECT j.job_name, j.job_type, j.target_type, j.job_id, '0' "
		+"FROM sysman.mgmt$jobs j "
		+"WHERE j.job_name like ? and j.job_owner=? and j.job_type=? "
		+"and j.is_library=1 "
		+"ORDER BY j.job_name";

	/**
	 * Retrieve the number of target names for a specific job
	 */
	public static final String NUM_JOB_TARGETS=
		"SELECT count(*), decode(max(t.target_type), min(t.target_type), max(t.target_type), 'Mixed') "+
		"FROM sysman.MGMT$JOB_TARGETS j, sysman.mgmt_targets t "+
		"WHERE j.job_id=HEXTORAW(?) and j.target_guid=t.target_guid";
	
	/**
	 * Check privileges. 
	 */
	public static final String CHECK_PRIV_FOR_SINGLE_TARGET=
		"begin ? := mgmt_user.has_priv(mgmt_user.get_current_em_user(),'OPERATOR_TARGET',?,?); end;";	
	/**
	 * The first ? of both privilege blocks receives has_priv's result, so it must be registered as
	 * an out parameter; this form takes one further bind where the single-target form takes two.
	 * NUM_JOB_TARGETS above returns the count and, through decode, the shared type when max and
	 * min agree: two host targets give host, a host and a database give 'Mixed'.
	 */
	public static final String CHECK_PRIV_FOR_MULTIPLE_TARGETS=
		"begin ? := mgmt_user.has_priv(mgmt_user.get_current_em_user(),'OPERATOR_TARGET',?); end;";
	
}
