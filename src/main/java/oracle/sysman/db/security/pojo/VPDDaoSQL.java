/*
 * Holds SQL text for counting and listing VPD policies, read from DBA_POLICIES joined to
 * DBA_OBJECTS on owner and object name. Most queries drop a fixed list of schema owners and the
 * LBAC_RLSRC policy; the plain enabled and disabled counts read DBA_POLICIES alone with no filter.
 * The count queries return a single count(*) or count column, while the detail and
 * protected-object queries return rows read by column position.
 */
package oracle.sysman.db.security.pojo;

/**
 * The DAO interface to fetch VPD related data
 */
public interface VPDDaoSQL {

	/**
	 * Excludes several schema owners and the LBAC_RLSRC policy. dba_policies_details excludes only
	 * XDB, so these counts and the details list can differ.
	 */
	static final String dba_policies_non_internal_enabled = "SELECT count(*) FROM  DBA_POLICIES t, DBA_OBJECTS s WHERE ENABLE ='YES' AND    "
			+ "   s.OBJECT_NAME=t.OBJECT_NAME AND       t.OBJECT_OWNER=s.OWNER AND       t.OBJECT_OWNER NOT in ('XDB', 'APPS', "
			+ "'AR', 'APPLSYS', 'IGF', 'IGS' , 'MDSYS') AND       t.POLICY_NAME NOT LIKE 'LBAC_RLSRC' ";

	/**
	 * Same join and exclusions as the enabled count above, so the two split the filtered policies
	 * by ENABLE value; a row with any other ENABLE value falls in neither.
	 */
	static final String dba_policies_non_internal_disabled = "SELECT count(*) FROM  DBA_POLICIES t, DBA_OBJECTS s WHERE ENABLE ='NO' AND       "
			+ "s.OBJECT_NAME=t.OBJECT_NAME AND       t.OBJECT_OWNER=s.OWNER AND       t.OBJECT_OWNER NOT in ('XDB', 'APPS', 'AR', "
			+ "'APPLSYS', 'IGF', 'IGS' , 'MDSYS') AND       t.POLICY_NAME NOT LIKE 'LBAC_RLSRC' ";

	/**
	 * Counts over all policies with no owner filter and no join.
	 */
	static final String dba_policies_enabled = "select count(*) from dba_policies where ENABLE ='YES'";

	/**
	 * Paired with dba_policies_enabled, this covers every policy row whose ENABLE is YES or NO,
	 * including the owners the filtered counts leave out.
	 */
	static final String dba_policies_disabled = "select count(*) from dba_policies where ENABLE ='NO'";

	/**
	 * Counts enabled, filtered policies on tables. Unlike dba_policies_details, no SUBOBJECT_NAME
	 * filter applies, so each DBA_OBJECTS row sharing the owner and name adds one to the count.
	 */
	static final String dba_policies_dba_objects_table = "SELECT count(t.object_name)  FROM  "
			+ "DBA_POLICIES t, DBA_OBJECTS s WHERE ENABLE ='YES' AND       s.OBJECT_NAME=t.OBJECT_NAME AND"
			+ "       t.OBJECT_OWNER=s.OWNER AND       t.OBJECT_OWNER NOT in ('XDB', 'APPS', 'AR', 'APPLSYS',"
			+ " 'IGF', 'IGS' ,'MDSYS' ) AND       t.POLICY_NAME NOT LIKE 'LBAC_RLSRC' AND      s.OBJECT_TYPE='TABLE'";

	/**
	 * Same filters as the table count, restricted to views; together the table, view and synonym
	 * counts cover only those three object types.
	 */
	static final String dba_policies_dba_objects_view = "SELECT count(t.object_name)  FROM"
			+ "  DBA_POLICIES t, DBA_OBJECTS s WHERE ENABLE ='YES' AND       s.OBJECT_NAME=t.OBJECT_NAME AND     "
			+ "  t.OBJECT_OWNER=s.OWNER AND       t.OBJECT_OWNER NOT in ('XDB', 'APPS', 'AR', 'APPLSYS', 'IGF',"
			+ " 'IGS', 'MDSYS') AND       t.POLICY_NAME NOT LIKE 'LBAC_RLSRC' AND      s.OBJECT_TYPE='VIEW'";

	/**
	 * Synonym variant of the two counts above, with the same owner and policy-name exclusions.
	 */
	static final String dba_policies_dba_objects_synonyms = "SELECT count(t.object_name)  FROM  "
			+ "DBA_POLICIES t, DBA_OBJECTS s WHERE ENABLE ='YES' AND       s.OBJECT_NAME=t.OBJECT_NAME"
			+ " AND       t.OBJECT_OWNER=s.OWNER AND       t.OBJECT_OWNER NOT in ('XDB', 'APPS'"
			+ ", 'AR', 'APPLSYS', 'IGF', 'IGS' , 'MDSYS') AND       t.POLICY_NAME NOT LIKE 'LBAC_RLSRC'"
			+ " AND      s.OBJECT_TYPE='SYNONYM'";

	/** VPD Policies Details*/
	static final String dba_policies_details = "SELECT t.POLICY_NAME,t.POLICY_GROUP,t.POLICY_TYPE,"
			+ "t.OBJECT_OWNER,t.OBJECT_NAME,t.ENABLE, s.OBJECT_TYPE FROM DBA_POLICIES t, DBA_OBJECTS s "
			+ "WHERE s.OBJECT_NAME=t.OBJECT_NAME AND t.OBJECT_OWNER=s.OWNER AND t.OBJECT_OWNER NOT LIKE "
			+ "'XDB' AND t.POLICY_NAME NOT LIKE 'LBAC_RLSRC' AND s.SUBOBJECT_NAME IS NULL";
	

	/** Protected TABLEs */
	static final String dba_protected_tables = "SELECT POLICY_NAME,t.OBJECT_NAME,ENABLE FROM DBA_POLICIES t,"
			+ " DBA_OBJECTS s WHERE s.OBJECT_NAME=t.OBJECT_NAME AND t.OBJECT_OWNER=s.OWNER AND t.OBJECT_OWNER"
			+ " NOT in ('XDB', 'APPS', 'AR', 'APPLSYS', 'IGF', 'IGS' , 'MDSYS') AND t.POLICY_NAME NOT LIKE '"
			+ "LBAC_RLSRC' AND s.OBJECT_TYPE='TABLE'";
	
	/** Protected VIEWs */
	static final String dba_protected_views = "SELECT POLICY_NAME,OBJECT_OWNER,ENABLE FROM"
			+ " DBA_POLICIES t, DBA_OBJECTS s WHERE s.OBJECT_NAME=t.OBJECT_NAME AND t.OBJECT_OWNER=s.OWNER AND"
			+ " t.OBJECT_OWNER NOT in ('XDB', 'APPS', 'AR', 'APPLSYS', 'IGF', 'IGS' , 'MDSYS') AND t.POLICY_NAME"
			+ " NOT LIKE 'LBAC_RLSRC' AND s.OBJECT_TYPE='VIEW'";
	
	/** Protected SYNONYMs */
	static final String dba_protected_synonmys = "SELECT POLICY_NAME,OBJECT_OWNER,ENABLE FROM"
			+ " DBA_POLICIES t, DBA_OBJECTS s WHERE s.OBJECT_NAME=t.OBJECT_NAME AND t.OBJECT_OWNER=s.OWNER AND t."
			+ "OBJECT_OWNER NOT in ('XDB', 'APPS', 'AR', 'APPLSYS', 'IGF', 'IGS' , 'MDSYS') AND t.POLICY_NAME NOT"
			+ " LIKE 'LBAC_RLSRC' AND s.OBJECT_TYPE='SYNONYM'";


}
