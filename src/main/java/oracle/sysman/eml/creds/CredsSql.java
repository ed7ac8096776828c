/*
 * Holds the SQL text used by the credential code as string constants. Each is meant to run as a
 * prepared statement whose ? placeholders are bound by position, in the order they appear in the
 * text. The statements read target memberships and properties, credential set column metadata, and
 * stored credential values at target, container and enterprise level, as well as PDP settings of
 * hosts. They also count and delete credentials. The delete statements come in pairs keyed the
 * same way, and the first of each pair must run before the second; nothing else is shared, as
 * every value is a compile-time constant.
 */
package oracle.sysman.eml.creds;

/**
 * CredsSql.java
 * This interface stores the SQL used by the credential code.
 */

public interface CredsSql
{

  // start Instance Cred Target Bean & Cred UI Bean Constants
   public final static String OHOME_SQL = 
       "select unique(p2.property_value), " +
       "p1.property_value from MGMT_TARGET_PROPERTIES p1, MGMT_TARGET_PROPERTIES " +
       "p2 WHERE p1.target_guid = p2.target_guid and p1.property_name = " +
       "'MachineName' and p2.property_name = 'OracleHome'";
       
   
   /**
    * Lists the members of every rac_database composite with the composite's GUID, and takes no
    * binds. The member GUID is aliased as the quoted lower-case column "index", so callers must
    * read it under exactly that name.
    */
   public final static String INST_SQL = 
       "select p1.member_target_name, p2.target_guid, " +
       "p1.member_target_guid \"index\" from mgmt_target_memberships p1, " +
       "mgmt_targets p2 where p1.composite_target_guid = p2.target_guid  " +
       "and p1.composite_target_type = 'rac_database'";
      
   /**
    * Same shape as INST_SQL but for members of cluster composites, so both results can be read
    * through the same column names.
    */
   public final static String HOST_SQL = 
       "select p1.member_target_name, p2.target_guid, " +
       "p1.member_target_guid \"index\" from mgmt_target_memberships p1, " +
       "mgmt_targets p2 where p1.composite_target_guid = p2.target_guid  " +                           
       "and p1.composite_target_type = 'cluster'";      
      
   /**
    * Joins mgmt_targets twice: p2 anchors the rac_database composite, while p3 is the member
    * target itself and supplies the host name returned beside the member GUID.
    */
   public final static String RAC_INST_HOST_SQL  =
       "select p3.host_name, p1.member_target_guid from mgmt_target_memberships p1, " +
       "mgmt_targets p2, mgmt_targets p3 where p1.composite_target_guid = " +
       "p2.target_guid and p1.composite_target_type = 'rac_database' and " +
       "p1.member_target_guid = p3.target_guid";      
               
   /**
    * The only bind is a composite target type, for example 'rac_database', so it returns member
    * GUIDs of every composite of that type rather than of a single composite.
    */
   public final static String CHILD_SQL  =
        "select MEMBER_TARGET_GUID from mgmt_target_memberships where COMPOSITE_TARGET_TYPE = ?";
   // end Instance Cred Target Bean & Cred UI Bean Constants  
   
   // start Cred Store Constants
   public final static String CRED_SET_COLS_SQL = 
       "SELECT DISTINCT cs.set_name, csc.set_column_name, " +
       "csc.type_column_name, csc.set_column_display_nlsid, " +
       "tsc.key, csc.set_column_display_name " + 
       ",  cs.credential_type_name " + 
       ",ref_type.REF_TYPE_NAME REF_TYPE " + 
       "FROM MGMT_CREDENTIAL_SETS cs, " + 
       " MGMT_CREDENTIAL_SET_COLUMNS csc, " + 
       "MGMT_CREDENTIAL_TYPE_COLUMNS tsc " + 
       ",  MGMT_CREDENTIAL_TYPE_REF ref_type " + 
       "  WHERE cs.target_type=csc.target_type " + 
       "AND cs.target_type=tsc.target_type AND " + 
        " cs.set_name=csc.set_name AND cs.target_type=? " + 
        "AND cs.set_usage != 'MONITORING' AND " +
        " cs.set_context_type != 'CONTAINER' AND tsc.TYPE_COLUMN_NAME != 'DBRole' AND " +
        " csc.type_column_name = tsc.type_column_name AND " + 
        "cs.credential_type_name = tsc.type_name and " + 
        " cs.target_type_meta_ver = csc.target_type_meta_ver and " +
        "cs.target_type_meta_ver = tsc.target_type_meta_ver " + 
        " and cs.target_type_meta_ver = (select max_type_meta_ver from mgmt_target_types where target_type=?) "+ 
        " and tsc.target_type = ref_type.target_type(+) " + 
        " and tsc.target_type_meta_ver = ref_type.target_type_meta_ver(+) " + 
        " and tsc.type_name = ref_type.type_name(+) " + 
        " ORDER BY cs.set_name, tsc.key DESC, csc.type_column_name ";
         
    /**
     * Binds set name, then target type. The outer joins keep the set when it has no reference type
     * row; in that case REF_TYPE comes back null and only ORG_TYPE carries the credential type.
     * The meta version is the newest one registered for the set's own target type.
     */
    public final static String CRED_SET_COLS_SQL_EMCLI = 
    "SELECT cs.credential_type_name ORG_TYPE, ref.ref_type_name REF_TYPE  FROM " +
    "  MGMT_CREDENTIAL_SETS cs, MGMT_CREDENTIAL_TYPE_REF ref  WHERE " +
    " cs.set_name             = ?  AND " +                  // arg=set name e.g. 'DBCreds'
    "   cs.target_type          = ?  AND " +                  // arg=type e.g  'oracle_database'
    "   cs.target_type_meta_ver = (select max_type_meta_ver " + 
    "                                    from mgmt_target_types " +
    "                                     where target_type= cs.target_type) " +  
    "  AND    cs.credential_type_name = ref.type_name(+) " +
    " AND    cs.target_type          = ref.target_type(+) " +
    " AND    cs.target_type_meta_ver = ref.target_type_meta_ver(+) ";
         
         
   /**
    * Binds target name, target type, then the member type to count. For example, name 'cl1', type
    * 'cluster' and member type 'host' count the hosts reached from cl1 through membership
    * associations (is_membership=1).
    */
   public final static String GET_FLAT_TARGET_COUNT = 
       "SELECT count(1) TARGET_COUNT " +
       " FROM mgmt_flat_target_assoc mfta, mgmt_targets mt " +
       " WHERE mfta.is_membership=1 " +
       " AND mfta.source_target_guid in (SELECT target_guid FROM mgmt_targets WHERE target_name=? and target_type=?) " +
       " and mfta.assoc_target_guid = mt.target_guid " +
       " and mt.target_type=? ";               

   /**
    * Unlike CRED_SET_COLS_SQL, it has no binds and no meta version filter and is fixed to the
    * DBOHCreds set. Ordering by key DESC places key columns first within the set.
    */
   public final static String CRED_SET_COLS_OH_SQL = 
       "SELECT DISTINCT cs.set_name, csc.set_column_name, " +
       "csc.type_column_name, csc.set_column_display_nlsid, " +
       "tsc.key, csc.set_column_display_name FROM MGMT_CREDENTIAL_SETS cs, " + 
       "MGMT_CREDENTIAL_SET_COLUMNS csc, " +
       "MGMT_CREDENTIAL_TYPE_COLUMNS tsc " +
       "WHERE cs.target_type=csc.target_type " +
       "AND cs.target_type=tsc.target_type AND " +
       "cs.set_name=csc.set_name AND " +
       "csc.type_column_name = tsc.type_column_name " +
       "AND cs.set_name = 'DBOHCreds' ORDER BY cs.set_name, " +
       "tsc.key DESC, csc.type_column_name";
       
       
   /**
    * Binds user name, then target type. Rows come sorted by target, set and column, so a caller
    * can group consecutive rows per target and set. The value passes through the database function
    * decrypt, and PDP_DATA is repeated on every row.
    */
   public final static String CRED_SET_VALS_SQL = 
       "SELECT target_name \"TARGET\", target_type \"TYPE\", credential_set_name, " +
       "credential_set_column, decrypt(credential_value),PDP_DATA " +
       "FROM MGMT_TARGET_CREDENTIALS tc, MGMT_CREDENTIALS2 c, " +
       "MGMT_TARGETS t WHERE tc.user_name = ? AND t.target_type = ? " +
       "AND t.target_guid=tc.target_guid " +
       "AND tc.credential_guid=c.credential_guid ORDER BY target_name, " + 
       "credential_set_name, credential_set_column";
                
      /**
       * Only the user name is bound; there is no target type filter here, and each row also
       * carries the container location.
       */
      public final static String CRED_SET_VALS_OH_SQL = 
          "SELECT target_name \"TARGET\", target_type \"TYPE\", container_location \"CONTAINER\", credential_set_name, " +
          "credential_set_column, decrypt(credential_value) " +
          "FROM MGMT_CONTAINER_CREDENTIALS tc, MGMT_CREDENTIALS2 c, " +
          "MGMT_TARGETS t WHERE tc.user_name = ? " +
          "AND t.target_guid=tc.target_guid " +
          "AND tc.credential_guid=c.credential_guid " +
          "ORDER BY target_name, credential_set_name, credential_set_column";
                
      /**
       * Binds user name, then target type, and returns enterprise-level values, which are not tied
       * to any single target.
       */
      public final static String CRED_SET_VALS_ENT_SQL = 
          "SELECT credential_set_name, credential_set_column, " +
          "decrypt(credential_value) FROM MGMT_ENTERPRISE_CREDENTIALS ec, " +
          "MGMT_CREDENTIALS2 c WHERE ec.user_name = ? AND ec.target_type = ? " +
          "AND ec.credential_guid=c.credential_guid ORDER BY target_type, " + 
          "credential_set_name, credential_set_column";
         
      /**
       * Binds, in order, target type, target name, user name, set name and set column, and returns
       * the decrypted value stored for that one column.
       */
      public final static String CRED_VAL_SQL = 
          "SELECT decrypt(credential_value) FROM MGMT_TARGET_CREDENTIALS tc, " +
          "MGMT_CREDENTIALS2 c, MGMT_TARGETS t WHERE t.target_type = ? AND " + 
          "t.target_name = ? AND tc.user_name = ? AND t.target_guid=tc.target_guid " +
          "AND tc.credential_guid=c.credential_guid and tc.credential_set_name = ? " +
          "and c.credential_set_column = ?";
         
      /**
       * Binds target type, then user name. count(unique(...)) counts each target once, however
       * many credential rows it holds.
       */
      public final static String CRED_COUNT_SQL = 
          "select count(unique(mt.target_guid)) from mgmt_target_credentials "+
          "mt, mgmt_targets t where mt.target_guid = t.target_guid and " +
          "t.target_type = ? and mt.user_name = ?";
          
      /**
       * Binds target type, then user name; a count above zero shows that enterprise-level
       * credentials exist for that type and user.
       */
      public final static String CRED_DEFAULT_SQL = 
          "select count(credential_set_name) from mgmt_enterprise_credentials "+
          "where target_type = ? and user_name = ?";
         
      /**
       * Same as CRED_DEFAULT_SQL but limited to the DBOHCreds set.
       */
      public final static String CRED_DEFAULT_OH_SQL = 
          "select count(credential_set_name) from mgmt_enterprise_credentials "+
          "where credential_set_name = 'DBOHCreds' and target_type = ? and user_name = ?";
         
      public final static String TARGET_COUNT_SQL = 
          "select count(target_name) from mgmt_targets where target_type = ?";
          
      /**
       * Must run before CRED_TARGET_DELETE_SQL2 with the same binds (type, set name, user, target
       * name). Its subquery finds the GUID through mgmt_target_credentials, so removing that row
       * first would leave this statement nothing to match. The = comparison also needs the
       * subquery to yield at most one GUID.
       */
      public final static String CRED_TARGET_DELETE_SQL1 =
          "delete from mgmt_credentials2 where credential_guid = "+
          "(select credential_guid from mgmt_target_credentials tc, "+
          "mgmt_targets t where t.target_guid = tc.target_guid and "+
          "t.target_type = ? and tc.credential_set_name = ? and "+
          "tc.user_name = ? and t.target_name= ?)";
          
      /**
       * Second step of the pair: its subquery reads the same table it deletes from, so it must run
       * after CRED_TARGET_DELETE_SQL1 has used that row.
       */
      public final static String CRED_TARGET_DELETE_SQL2 =
          "delete from mgmt_target_credentials where credential_guid = "+
          "(select credential_guid from mgmt_target_credentials tc, "+
          "mgmt_targets t where t.target_guid = tc.target_guid and "+
          "t.target_type = ? and tc.credential_set_name = ? and "+
          "tc.user_name = ? and t.target_name = ?)";
          
      /**
       * Must run before CRED_ENT_DELETE_SQL2 with binds target type, set name and user name. As in
       * the target-level pair, the GUID is found through the enterprise row that the second
       * statement removes.
       */
      public final static String CRED_ENT_DELETE_SQL1 =
          "delete from mgmt_credentials2 where credential_guid = "+
          "(select credential_guid from mgmt_enterprise_credentials "+
          "where target_type = ? and credential_set_name = ? "+
          "and user_name = ?)";
          
      /**
       * Second step of the enterprise pair; it removes the enterprise row once the credential it
       * points to has been deleted.
       */
      public final static String CRED_ENT_DELETE_SQL2 =
          "delete from mgmt_enterprise_credentials where credential_guid = "+
          "(select credential_guid from mgmt_enterprise_credentials "+
          "where target_type = ? and credential_set_name = ? "+
          "and user_name = ?)";
          
      /**
       * Binds composite name, then composite type, and returns the name and type of each direct
       * member.
       */
      public final static String COMP_TARGET_SQL =
          "select member_target_name, member_target_type " + 
          "from mgmt_target_memberships " + 
          "where composite_target_name = ? and composite_target_type = ?";
  
      /**
       * Binds target name, then target type, and returns only the listed connection-related
       * properties, including the plain Port.
       */
      public final static String TNS_TARGET_PROP_SQL = 
          "select prop.property_name, prop.property_value " + 
          "from mgmt_target_properties prop, mgmt_targets tgt " + 
          "where  tgt.target_name = ? and tgt.target_type = ? and  " + 
          "tgt.target_guid = prop.target_guid and  prop.property_name in " + 
          "('MachineName','Port','SID','ServiceName', 'PreferredConnectString')";         

      /**
       * Identical to TNS_TARGET_PROP_SQL except that it reads SPort in place of Port.
       */
      public final static String SECURE_TNS_TARGET_PROP_SQL = 
          "select prop.property_name, prop.property_value " + 
          "from mgmt_target_properties prop, mgmt_targets tgt " + 
          "where  tgt.target_name = ? and tgt.target_type = ? and  " + 
          "tgt.target_guid = prop.target_guid and  prop.property_name in " + 
          "('MachineName','SPort','SID', 'ServiceName', 'PreferredConnectString')"; 
  
  //Load list of Target Properties
  public final static String TARGET_PROP_SQL = 
   "select prop.property_name, prop.property_value " + 
   "from mgmt_target_properties prop, mgmt_targets tgt " + 
   "where tgt.target_name =? and tgt.target_type=? and tgt.target_guid=prop.target_guid";
   
  //Find the user, password and role column names of a given Credential Set
      public final static String CRED_COL_NAMES_SQL = 
      "select set_column_name FROM MGMT_CREDENTIAL_SET_COLUMNS WHERE " +
      "target_type = ? and set_name = ? and (UPPER(set_column_name) LIKE " + 
      "'%PASSWORD%' or UPPER(set_column_name) LIKE '%USER%' or " +
      "UPPER(set_column_name) LIKE '%ROLE%') order by set_column_name";
      
  //Pdp data sql       
  public final static String CRED_TARGET_PDP_COL_VAL_SQL = 
      "select credential_set_name SET_NAME , pdp_data, target_name TARGET, " +
      "target_type TYPE from  MGMT_TARGET_CREDENTIALS tc, MGMT_TARGETS t " + 
      " where t.target_guid=tc.target_guid  AND tc.user_name=? AND t.target_type=?";   
  /**
   * Binds user name, then target type, and returns PDP_DATA for each enterprise set, ordered by
   * set name.
   */
  public final static String CRED_ENT_PDP_COL_VAL_SQL = 
      "SELECT CREDENTIAL_SET_NAME SET_NAME, PDP_DATA ,TARGET_TYPE TYPE " + 
      "FROM MGMT_ENTERPRISE_CREDENTIALS ec WHERE ec.user_name = ? AND ec.target_type = ? " +
      "ORDER BY credential_set_name";
          /**
           * The only bind is the database target type. A database target is tied to its host by
           * matching the host's target_name to the database's host_name, and a row appears only
           * where that host has a row in MGMT_PDP_HOST_SETTING.
           */
          public final static String PDP_HOST_SETTING_SQL =
          "select distinct db_tgt.target_name target_name,host_tgt.target_type,pdp_type from MGMT_PDP_HOST_SETTING setting,"+
              "      mgmt_targets host_tgt,"+
              "      mgmt_targets db_tgt where  host_tgt.target_name = db_tgt.host_name"+
              "   and  host_tgt.target_type='host'"+
              "  and  db_tgt.target_type = ?"+
              "   and setting.target_guid = host_tgt.target_guid";      
          /**
           * Like PDP_HOST_SETTING_SQL but binds the type and then the name of one database target,
           * returning its host's pdp_type.
           */
          public final static String PDP_HOST_PDP_NAME =
          "select distinct db_tgt.target_name target_name,pdp_type  from MGMT_PDP_HOST_SETTING setting,"+ 
              "      mgmt_targets host_tgt,"+
              "      mgmt_targets db_tgt where  host_tgt.target_name = db_tgt.host_name"+
              "   and  host_tgt.target_type='host'"+
              "  and  db_tgt.target_type = ?"+
              "   and  db_tgt.target_name = ?"+
                "   and setting.target_guid = host_tgt.target_guid";
  /**
   * Binds target name, then type, and follows hosted_by associations to hosts. The outer join plus
   * nvl turns a host with no setting row into 'NONE', and distinct collapses repeats. For example,
   * two hosts, one SUDO and one with no setting, give the two rows SUDO and NONE; a single row
   * means all hosts share one type.
   */
  public final static String UNIQUE_PDP_FOR_RAC_DATABASE_TYPE = 
  "select distinct nvl(pdp_type, 'NONE' ) PDP_TYPE " +
  " from MGMT_PDP_HOST_SETTING pdp, " +
  "      (SELECT mta.dest_me_guid "+
  "         FROM mgmt_assoc_instances mta" + 
  "         WHERE mta.source_me_guid IN " +
  "              (SELECT target_guid FROM mgmt_targets WHERE target_name=? and target_type=?) " +
  "          AND mta.assoc_type='hosted_by')  s "+
  " WHERE pdp.target_guid (+) = s.dest_me_guid ";
  
  /**
   * Binds target name, then type, and returns the same shape as UNIQUE_PDP_FOR_RAC_DATABASE_TYPE.
   * Here the hosts are found as host-type members through mgmt_flat_target_assoc rather than
   * through hosted_by associations.
   */
  public final static String UNIQUE_PDP_FOR_AGGREGATE_TYPES = "select distinct nvl(pdp_type, 'NONE' ) PDP_TYPE "+
             " from MGMT_PDP_HOST_SETTING pdp, "+
             " (SELECT target_guid "+
             "     FROM mgmt_flat_target_assoc mfta, mgmt_targets mt "+
             "     WHERE mfta.is_membership=1 "+
             "     AND mfta.source_target_guid IN "+
             "         (SELECT target_guid FROM mgmt_targets WHERE target_name=? and target_type=?) "+ 
             "           AND mfta.assoc_target_guid = mt.target_guid "+
             "           AND mt.target_type='host') "+ 
             " s"+ 
           "            WHERE pdp.target_guid (+) = s.target_guid ";
             
  /**
   * Binds a job id and returns that job's name.
   */
  public final static String GET_JOB_NAME_SQL = 
    "SELECT job_name FROM mgmt_job where job_id = ?";
}
