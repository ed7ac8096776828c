/*
 * Holds the SQL and PL/SQL text used to list, describe, create, register, mount and drop DBFS
 * stores, check a user's DBFS role, fetch the latest size-calculation job output, and map between
 * cluster and instance targets. Full statements use JDBC "?" placeholders bound by position, so
 * values must be bound in the order the placeholders appear. The CreateSfs and calculateSize
 * constants are fragments that the caller joins. Most create fragments come in pairs: one with a
 * placeholder for execution, and a "_showsql" twin that opens a quoted literal for showing the
 * command as text.
 */
package oracle.sysman.db.stgdbfshome.model;

/**
 * DBFS Home page SQL commands 
 * 
 */

public abstract class DbDbfshomeSQLCommands {
  
  /**
   * Lists mounted SFS stores whose name matches the LIKE pattern bound to the one placeholder,
   * with their tablespace's space in GB. Dividing bytes by 1024 three times gives GB: 2147483648
   * allocated and 536870912 free yield alloc_gb 2, used_gb 1.5, used_pct 75 and free_gb 0.5. The
   * (+) outer joins keep tablespaces that have no free-space rows, and NVL turns the missing sums
   * into 0. Rows are ordered with the least free space first.
   */
  public static final String GetSfsDbfs =
                " SELECT mnts.store_name, "
       +"       mnts.store_mount, "
       +"       lobs.tablespace_name, "
       +"       tbsp.status, "
       +"       NVL(a.bytes, 0)/1024/1024/1024 alloc_gb, "
       +"        NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024 used_gb, "
       +"        NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0) used_pct, "
       +"       NVL(f.bytes, 0)/1024/1024/1024 free_gb, "
       +"        mnts.created "
       +"  FROM table(dbms_dbfs_content.listMounts()) mnts, "
       +"        table(dbms_dbfs_sfs.listFilesystems()) fs, dba_lobs lobs, dba_tablespaces tbsp, "
       +"       (SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name ) f , "
       +"       ( SELECT tablespace_name, SUM(bytes) bytes FROM dba_data_files GROUP BY tablespace_name) a "
       +"    WHERE UPPER(mnts.provider_pkg) LIKE '%DBMS_DBFS_SFS%' "
       +"       and mnts.store_name LIKE ? "
       +"       and mnts.store_name = fs.store_name "
       +"       and UPPER(fs.table_name) = UPPER(lobs.table_name) "
       +"       and lobs.tablespace_name = tbsp.tablespace_name "
       +"       and lobs.tablespace_name = f.tablespace_name(+) "
       +"       and lobs.tablespace_name = a.tablespace_name(+) "
       + " ORDER BY free_gb asc";
  
  /**
   * Describes one store, binding the exact store name first and the mount second. For 'MAX'
   * retention, the retention column is the segment's max_size times the block size, or max_size
   * alone when no block size joins. For 'MIN' it is retention_value, and otherwise 0. The outer
   * joins keep unencrypted stores, leaving encryption_alg null. The DECODE column has no alias, so
   * readers must go by position, and moving a column shifts every later one.
   */
  public static final String GetSfsDbfsViewDetails =
                "   SELECT mnts.store_name, "
       +"          mnts.store_mount, "
       +"          fs.table_name, "
       +"          fs.volume_name, "
       +"          fs.snapshot_name, "
       +"          lobs.tablespace_name, "
       +"          lobs.securefile, "
       +"          lobs.cache, "
       +"          lobs.retention_type, "
       +"          DECODE(lobs.retention_type, 'MAX',  NVL(seg.max_size * ts.block_size, seg.max_size), "
       +"          DECODE(lobs.retention_type, 'MIN', lobs.retention_value, 0)), "
       +"          lobs.compression, "
       +"          lobs.deduplication, "
       +"          lobs.encrypt, "
       +"          lobs.logging, "
       +"          encr.encryption_alg, "
       +"          lobs.column_name,  "
       +"          fs.schema_name, "
       +"          mnts.created   "
       +"   FROM table(dbms_dbfs_content.listMounts()) mnts, "
       +"             table(dbms_dbfs_sfs.listFilesystems()) fs, dba_lobs lobs, dba_encrypted_columns encr, dba_segments seg, dba_tablespaces ts   "
       +"   WHERE  UPPER(mnts.provider_pkg) LIKE '%DBMS_DBFS_SFS%' "
       +"          and mnts.store_name = ? "
       + "         and mnts.store_mount = ? "
       +"           and mnts.store_name = fs.store_name "
       +"          and fs.schema_name = lobs.owner "
       +"          and fs.table_name = lobs.table_name "
       +"          and fs.schema_name = encr.owner (+) "
       +"          and fs.table_name  = encr.table_name (+) "
       +"         and lobs.tablespace_name = ts.tablespace_name(+) "
       +"          and lobs.owner = seg.owner(+) "
       +"          and lobs.segment_name = seg.segment_name(+) "
       ;
  
  /**
   * Complements GetSfsDbfs: it lists mounts whose provider package is not the SFS one, filtered by
   * the bound LIKE pattern and ordered newest first.
   */
  public static final String GetOtherDbfs =
                " SELECT mnts.store_name,  "
       +"   mnts.store_mount, "
       +"   mnts.created, "
       +"   mnts.provider_pkg  "
       +" FROM table(dbms_dbfs_content.listMounts()) mnts  "
       +"  WHERE UPPER(mnts.provider_pkg) NOT LIKE '%DBMS_DBFS_SFS%' "
       +"       and mnts.store_name LIKE ? "
       + " ORDER BY mnts.created desc"
       ;
 
  /**
   * Binds one mount path and decodes that mount's features into rows of feature name and state.
   */
  public static final String GetFeaturesByMount =
                " SELECT feature_name, feature_state "
       +" FROM table(dbms_dbfs_content.decodefeatures (DBMS_DBFS_CONTENT.GETFEATURESBYMOUNT (?)))";
  
  /**
   * Reads the nested mount_properties of the mount that matches both values, bound store name
   * first and mount second.
   */
  public static final String GetPropertiesByMount =
                " SELECT propname, propvalue "
       +" FROM table(SELECT mount_properties FROM table(dbms_dbfs_content.listMounts()) WHERE store_name=? and store_mount=?) "
       ;
  
  public static final String GetFilterTablespaces =
                " SELECT distinct tablespace_name from dba_tablespaces where segment_space_management = 'AUTO' "
       ;
  
  
  /**
   * Opens the create call without closing it. The tbl_name, tbl_tbs and option fragments do not
   * start with a comma, so the caller must insert the commas, close the call, and bind values in
   * the order the fragments are joined.
   */
  public static final String CreateSfs = "dbms_dbfs_sfs.createfilesystem(store_name => ? "; // create sfs for dbfs home
  /**
   * The _showsql twins open a single quote in place of a placeholder, so the caller appends the
   * value and the closing quote.
   */
  public static final String CreateSfs_showsql = "dbms_dbfs_sfs.createfilesystem(store_name => '";
  public static final String CreateSfs_tbl = "  tbl_name => ? "; // table parameters for sfs create command
  public static final String CreateSfs_tbl_showsql = "  tbl_name =>  '";
  public static final String CreateSfs_tblsp = "  tbl_tbs => ? "; // table tablespace for sfs create command
  public static final String CreateSfs_tblsp_showsql = " tbl_tbs => '";
  /**
   * From here each fragment sets a fixed value and has no placeholder, so choosing among them does
   * not change the bind order.
   */
  public static final String CreateSfs_lob_type_basic = "  use_bf => TRUE "; // 'use basic file for sfs create command'
  public static final String CreateSfs_lob_type_secure = "  use_bf => FALSE "; // 'use securefile for sfs create command'
  public static final String CreateSfs_dup_keep = "  do_dedup => FALSE "; // 'do not use deduplication for sfs create command'
  public static final String CreateSfs_dup_dedup = "  do_dedup => TRUE "; // 'use deduplication for sfs create command'
  public static final String CreateSfs_do_comp = "  do_compress => TRUE ";
  public static final String CreateSfs_donot_comp = "  do_compress => FALSE ";
  public static final String CreateSfs_comp_low = "  compression => DBMS_DBFS_SFS.COMPRESSION_LOW ";
  public static final String CreateSfs_comp_medium = "  compression => DBMS_DBFS_SFS.COMPRESSION_MEDIUM ";
  public static final String CreateSfs_comp_high = "  compression => DBMS_DBFS_SFS.COMPRESSION_HIGH ";
  public static final String CreateSfs_do_encrypt = "  do_encrypt => TRUE ";
  public static final String CreateSfs_donot_encrypt = "  do_encrypt => FALSE ";
  public static final String CreateSfs_encrypt_3DES168 = "  encryption => DBMS_DBFS_SFS.ENCRYPTION_3DES168 ";
  public static final String CreateSfs_encrypt_AES128 = "  encryption => DBMS_DBFS_SFS.ENCRYPTION_AES128 ";
  public static final String CreateSfs_encrypt_AES192 = "  encryption => DBMS_DBFS_SFS.ENCRYPTION_AES192 ";
  public static final String CreateSfs_encrypt_AES256 = "  encryption => DBMS_DBFS_SFS.ENCRYPTION_AES256 ";
  
  /**
   * A complete block with one placeholder, the store name. registerFilesystem_showSql_prov repeats
   * the fixed provider name and package for display, so the two must change together.
   */
  public static final String registerFilesystem = " BEGIN "
            + "   dbms_dbfs_content.registerStore( store_name => ?, "
            + "      provider_name => 'SFS Provider', "
            + "      provider_package => 'dbms_dbfs_sfs' ); END;";
  public static final String registerFilesystem_showSql = "   dbms_dbfs_content.registerStore( store_name => '";
  public static final String registerFilesystem_showSql_prov = "  <br>provider_name => 'SFS Provider',   <br>provider_package => 'dbms_dbfs_sfs' ";
  /**
   * Binds the store name first and the mount path second.
   */
  public static final String mountFilesystem = " BEGIN "
          + "   dbms_dbfs_content.mountStore( store_name => ?, " 
          + "      store_mount => ? );  END;";
  public static final String mountFilesystem_showSql = "   dbms_dbfs_content.mountStore( store_name => '";
  public static final String mountFilesystem_showSql_mount = "      store_mount => '";
  /**
   * Binds only the path. The mode 16895 is written into the block, and
   * chmodFilesystem_showSql_mode shows the same number, so both must change together. The
   * function's result is kept in the local m and is not returned.
   */
  public static final String chmodFilesystem = " DECLARE "
            +" m integer;  BEGIN "
            +"   m := dbms_fuse.fs_chmod(?,  16895);  END;";
  /**
   * The shown text puts "/" before the path, while the executed block binds the path exactly as
   * given.
   */
  public static final String chmodFilesystem_showSql = "   m := dbms_fuse.fs_chmod(path => '/";
  public static final String chmodFilesystem_showSql_mode = "   st_mode => 16895";
  
  public static final String getWalletStatus = " SELECT status FROM v$encryption_wallet";
  
  /**
   * ALTER TABLE and MODIFY LOB are bare keywords; the caller adds the table name between them and
   * the LOB clause after.
   */
  public static final String alterTableCmd = " ALTER TABLE ";
  
  public static final String modifyLobCmd = " MODIFY LOB ";

  public static final String deleteFilesystem = 
      " BEGIN "
      +"   dbms_dbfs_sfs.dropfilesystem( store_name => ?); "
      +" END;"; // delete the sfs for dbfs home
  public static final String deleteFilesystem_showSql = "   dbms_dbfs_sfs.dropfilesystem( store_name =>  ";
  
  /**
   * Always returns one row; a count of 0 means the bound grantee does not hold DBFS_ROLE directly.
   */
  public static final String checkDbfsRole =
                " SELECT count(*) "
       +" FROM sys.dba_role_privs "
       +" WHERE granted_role = 'DBFS_ROLE' and "
       +"       grantee = ?"
       ;
  
  
  // Fixed PART for search for a job. 
  
  public static final String calculateSizeJobs_1 =
       " WITH job_tgts as (SELECT "
      +"          J.JOB_DESCRIPTION, "
      +"          max(JE.end_time) end_time  "
      +"           FROM MGMT$JOB_TARGETS JT, MGMT$JOBS J, MGMT$JOB_EXECUTION_HISTORY JE "
      +"          WHERE  JT.TARGET_NAME IN (";
  // Part where hosts are specified by adding "," for each host.
  public static final String calculateSizeJobs_2 =
       "          AND JT.TARGET_TYPE IN ( ";
  // Part where optional target type is specified by adding "," for each target type.
    
  public static final String calculateSizeJobs_3 =
        "          AND JT.JOB_NAME = J.JOB_NAME "  
       +"          AND J.JOB_DESCRIPTION IN ( ";
  // Part where job descriptions are specified by adding "," for each description.
    
  public static final String calculateSizeJobsEnd =
        "   AND J.JOB_NAME = JE.JOB_NAME   "
       +" AND UPPER(JE.STATUS) NOT LIKE '%ERROR%'  "
       +"  group by j.job_description) ";
     
   
  /**
   * Must follow calculateSizeJobs_1, _2, _3 and calculateSizeJobsEnd, which build the WITH clause
   * job_tgts: for each job description, the latest end time among runs whose status has no
   * "ERROR". Matching JE.END_TIME to JG.END_TIME returns only that run's step output. Each IN list
   * is left open, so the caller appends quoted values separated by commas and closes the
   * parenthesis.
   */
  public static final String calculateSizeJobInfo_1 =
      "   SELECT "
      +"       J.JOB_DESCRIPTION, "
      +"       JH.output, "
      +"       JE.end_time "
      +"   FROM MGMT$JOB_TARGETS JT, MGMT$JOBS J, MGMT$JOB_STEP_HISTORY JH, job_tgts JG, MGMT$JOB_EXECUTION_HISTORY JE "
      +"   WHERE JT.TARGET_NAME IN ( ";

  public static final String calculateSizeJobInfo_2 =
      "   AND JT.TARGET_TYPE IN ( ";

  public static final String calculateSizeJobInfo_3 =
      "   AND JT.JOB_NAME = J.JOB_NAME   "
      +"    AND J.JOB_DESCRIPTION = JG.JOB_DESCRIPTION   "
      +"   AND J.JOB_NAME = JH.JOB_NAME   "
      +"   AND J.JOB_NAME = JE.JOB_NAME   "
      +"   AND JE.END_TIME = JG.END_TIME ";
  
  
    
  
  /**
   * Finds the cluster that contains an instance. The subquery binds entity name then type and
   * requires category_prop_3='RACINST'. A cluster_contains link is then followed from the instance
   * (dest) to its source. If no entity matches, no rows come back.
   */
  public static final String getRacInfoForInstance = " SELECT t.entity_name,  t.entity_type "
      +" FROM gc_manageable_entities t, gc_assoc_instances a "
      +" WHERE a.dest_me_guid =  (SELECT entity_guid "
      +" FROM gc_manageable_entities "
      +" WHERE entity_name= ? and entity_type = ? and category_prop_3='RACINST' ) "
      +" AND assoc_type = 'cluster_contains' "
      +" AND a.source_me_guid = t.entity_guid ";
  
  /**
   * Does the reverse lookup: from a cluster bound by name then type, it returns each instance
   * linked as dest.
   */
  public static final String getInstancesForRac = " SELECT t.entity_name,  t.entity_type "
      +" FROM gc_manageable_entities t, gc_assoc_instances a "
      +" WHERE a.source_me_guid = (SELECT entity_guid FROM gc_manageable_entities WHERE entity_name= ?  and entity_type=?) "
      +" AND assoc_type = 'cluster_contains' "
      +" AND a.dest_me_guid = t.entity_guid ";
    

} // End of Class
