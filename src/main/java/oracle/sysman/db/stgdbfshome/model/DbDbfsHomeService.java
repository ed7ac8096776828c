/*
 * Reads Database File System (DBFS) stores from a target database, submits background jobs that
 * measure each store's size, and creates, edits, mounts and drops stores of the SFS provider.
 * Target queries and PL/SQL calls run on a per-target connection taken from the security context.
 * Job submission and job-history reads use the repository connection from the execution context.
 * runJob submits a SQL script per store and tags each job with the description "user|store".
 * getSfsData later finds the newest non-error run for each tag, parses the labelled output lines
 * and attaches the sizes to the matching row. Creating a store takes the create, register, mount
 * and chmod calls in that order.
 */
package oracle.sysman.db.stgdbfshome.model;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains the methods to get DBFS Data from the database.
 */
public class DbDbfsHomeService implements DbDbfsHomeConstants
{
  /**
   * Logger.
   */
  private static final Logger s_log = Logger.getLogger(DbDbfsHomeService.class);


  /**
   * Resolves a JDBC connection to the named target through the current security context. A null
   * name or type raises IllegalArgumentException, while a missing context or target connection
   * raises SQLException, so callers never get null back from this method.
   */
  private static EMConnection getTargetConnection(String targetName,
                                                  String targetType)
    throws SQLException
  {
    EMConnection targetConn = null;
    if (targetName == null || targetType == null)
      throw new IllegalArgumentException("DbDbfsHomeService: " +
                                         "Target name and target type must be specified");
    EMSecurityContext secContext =
      EMSecurityContext.getSecurityContext();
    if (secContext == null)
    {
      throw new SQLException("DbDbfsHomeService: Security context is null");
    }

    EMTargetConnection targetConnImpl =
      secContext.getTargetConnection(targetName, targetType);
    if (targetConnImpl == null)
    {
      throw new SQLException("DbDbfsHomeService: " +
                             "Target connection is null");
    }
    // The cast assumes the target connection implementation hands out an EMConnection; callers
    // rely on that type for hasRole and executeDDL.
    targetConn = (EMConnection)targetConnImpl.getConnection();
    return targetConn;
  } // getTargetConnection


  /**
   * Returns the repository connection bound to the current execution context without checking it;
   * runJob throws when it is null, and getSfsData skips the size lookup instead.
   */
  private static Connection getRepositoryConnection()
    throws SQLException
  {
    Connection conn =
      EMExecutionContext.getExecutionContext().getConnection();
    return conn;
  } // getRepositoryConnection


  /**
   * Builds a script for one store that calls DBMS_DBFS_CONTENT.SPACEUSAGE and prints each output
   * value on its own labelled line. Doubling quotes keeps the store name inside the SQL literal,
   * so O'Brien becomes 'O''Brien'. A null name is concatenated as the text null, which gives the
   * literal 'null'.
   */
  public static String getCalculateSizeCommand(String storeName)
  {
    // quotes in the store name are doubled for the SQL literal
    String quotedStoreName = (storeName == null) ? null : storeName.replace("'", "''");
    // Server output has to be on for the dbms_output lines to show up in the job step output,
    // which getSfsData later reads back from job history.
    StringBuffer execCommand = new StringBuffer("set serveroutput on; \n");
    execCommand.append("\n DECLARE ");
    execCommand.append("\n blksize_o   NUMBER;  ");
    execCommand.append("\n tbytes_o   NUMBER;  ");
    execCommand.append("\n fbytes_o   NUMBER;  ");
    execCommand.append("\n nfile_o   NUMBER;  ");
    execCommand.append("\n ndir_o    NUMBER;  ");
    execCommand.append("\n nlink_o   NUMBER;  ");
    execCommand.append("\n nref_o    NUMBER;  ");
    execCommand.append("\n BEGIN ");

    // The path '/' asks for usage of the whole store named below, not of one directory inside it.
    execCommand.append("\n   DBMS_DBFS_CONTENT.SPACEUSAGE ( ");
    execCommand.append("\n  path => '/', ");
    execCommand.append("\n store_name => '" + quotedStoreName + "', ");
    execCommand.append("\n blksize => blksize_o, ");
    execCommand.append("\n tbytes  => tbytes_o, ");
    execCommand.append("\n fbytes  => fbytes_o , ");
    execCommand.append("\n nfile  =>  nfile_o, ");
    execCommand.append("\n ndir   =>  ndir_o, ");
    execCommand.append("\n nlink  =>  nlink_o, ");
    execCommand.append("\n nref  =>   nref_o); ");


    // These labels, including the trailing '=', must stay character-for-character identical to the
    // labels passed to parseSizeValues in getSfsData, or the sizes will no longer be found in the
    // job output.
    execCommand.append("\n dbms_output.put_line('Tablespace Block Size=' || blksize_o); ");
    execCommand.append("\n dbms_output.put_line('Total Size (B)=' || tbytes_o); ");
    execCommand.append("\n dbms_output.put_line('Free or Unused Size (B)=' || fbytes_o); ");
    execCommand.append("\n dbms_output.put_line('Number of Files=' || nfile_o); ");
    execCommand.append("\n dbms_output.put_line('Number of Directories=' || ndir_o); ");
    execCommand.append("\n dbms_output.put_line('Number of Links=' || nlink_o); ");
    execCommand.append("\n dbms_output.put_line('Number of References=' || nref_o); ");
    execCommand.append("\n END; ");
    // The lone slash makes a SQL*Plus-style script runner execute the anonymous block above it;
    // without it the block would only be buffered.
    execCommand.append("\n / ");

    return execCommand.toString();
  } // getCalculateSizeCommand


  /**
   * Submits one SQL-script job per selected store and returns one status map per store, in list
   * order, with the keys storeName, jobName, jobExecId, jobException and jobStatus. A failure for
   * one store is recorded in its map and the loop moves on, so the other stores are still
   * submitted.
   */
  public static List<Map<String, String>> runJob(String jobName, String jobType, List<SfsTableRow> sfsList,
                                                 Target[] targets, EMCredsSegmentBean dbCredsSegBean,
                                                 EMCredsSegmentBean hostCredsSegBean, Schedule schedule)
    throws SQLException, EMCredentialException
  {
    Connection repConn = getRepositoryConnection();
    if (repConn == null)
      throw new IllegalStateException("DbDbfsHomeService:" +
                                      "calculateSizeSfs: " +
                                      "Repository connection is null");

    // Credentials are resolved once and shared by every job. Any new credential references are
    // saved on the repository connection before the first job is submitted.
    CredentialData lCredData = getJobCredentialData(targets, hostCredsSegBean, dbCredsSegBean, repConn);

    String targetType = "";
    String targetName = "";
    // The first target supplies the job target type and the name used for the username lookup.
    // With an empty array both stay empty strings.
    if (targets.length > 0)
    {
      targetName = targets[0].getName();
      targetType = targets[0].getType();
    }
    
    // The user may come back null, and string concatenation then writes the text null into the
    // description. bindCalculateSizeJobInfoParams builds its keys the same way, so the lookup
    // still matches.
    String userName = getTargetUsername(targetName, targetType);
    // Create one job per DBFS selected
    ArrayList<Map<String, String>> jobInfo = new ArrayList<Map<String, String>>();
    Iterator<SfsTableRow> iter = sfsList.iterator();
    while (iter.hasNext())
    {
      HashMap id = new HashMap();
      SfsTableRow dbfsRow = iter.next();
      String storeName = dbfsRow.getDbfsName();
      // The "user|store" description is the key that getSfsData uses to find this job's output
      // again; it cuts the store name from after the first pipe. For example, user SCOTT and store
      // STORE1 give "SCOTT|STORE1" and the job name "<jobName>_STORE1".
      String jobDesc = userName + "|" + storeName;
      String jbName = jobName + "_" + storeName;
      try
      {
        Job newJob = Job.createForNew(jbName, jobType, jobDesc);

        newJob.setTargetType(targetType);
        for (Target t : targets)
        {
          newJob.addTarget(t);
        }

        // Add the parameters and submit the job
        List<Variable> params = new ArrayList<Variable>();

        String polSql = getCalculateSizeCommand(storeName);
        params.add(new Parameter("sql_script", polSql));

        newJob.addVariables(params);
        newJob.setSchedule(schedule);
        newJob.addJobCredentials(lCredData);
        // Each successful submission is committed on its own, so a later failure in the loop does
        // not undo jobs that were already submitted.
        JobManager.instance().submitJob(repConn, newJob);
        id.put("storeName", storeName);
        id.put("jobName", jbName);
        id.put("jobExecId", newJob.getExecutionId());
        id.put("jobException", null);
        id.put("jobStatus", "/images/checkmark_ena.png");
        jobInfo.add(id);
        repConn.commit();
      }
      catch (Exception emce)
      {
        // A failed submission still yields a row for the store, with null job fields and the
        // exception's localized message, so the caller can show the error icon next to that store.
        id.put("storeName", storeName);
        id.put("jobName", null);
        id.put("jobExecId", null);
        id.put("jobException", emce.getLocalizedMessage());
        id.put("jobStatus", "/images/error.png");
        jobInfo.add(id);
      }
    }
    return jobInfo;
  } // runJob

  /*
   * Builds the job credentials for the targets, saving new credential references first.
   */
  public static CredentialData getJobCredentialData(Target[] targets, EMCredsSegmentBean hostCredsSegBean,
                                                    EMCredsSegmentBean dbCredsSegBean, Connection conn)
    throws EMCredentialException
  {
    // Credential references that exist but have no reference GUID yet are saved through
    // saveCredentialReference first. A null reference is not saved but is still attached to every
    // target below.
    EMCredentialReference lHostCredsRef = hostCredsSegBean.getCredentialReference();
    if (lHostCredsRef != null && lHostCredsRef.getReferenceGuid() == null)
    {
      saveCredentialReference(lHostCredsRef, hostCredsSegBean, conn);
    }
    EMCredentialReference lDbCredsRef = dbCredsSegBean.getCredentialReference();
    if (lDbCredsRef != null && lDbCredsRef.getReferenceGuid() == null)
    {
      saveCredentialReference(lDbCredsRef, dbCredsSegBean, conn);
    }

    CredentialData lCredData = new CredentialData();

    // Each target gets both credential sets, under the names defaultHostCred and defaultDBCred.
    for (Target target : targets)
    {
      lCredData.addCredential(target, "defaultHostCred", lHostCredsRef);
      lCredData.addCredential(target, "defaultDBCred", lDbCredsRef);
    }
    return lCredData;
  } // getJobCredentialData


  /*
   * Save the Credential Reference to the Credential Store
   */
  public static void saveCredentialReference(EMCredentialReference pRef, EMCredsSegmentBean pBean, Connection conn)
  {
    try
    {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // Saving goes through the credential service on the caller's connection. Any exception is
      // logged and rethrown as IllegalStateException, so callers see a runtime exception rather
      // than EMCredentialException.
      cs.saveCredentialReference(conn, pRef);
      // After a successful save, the bean is given the saved reference and switched to edit mode.
      if (pBean != null)
        pBean.setCredentialReference(pRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    }
    catch (Exception eee)
    {
      s_log.warning("Exception saving credential reference ", eee);
      throw new IllegalStateException("DbDbfsHomeService: credential reference could not be saved", eee);
    }
  } // saveCredentialReference


  /**
   * Returns the connection username for the target, or null when the name or type is null, there
   * is no security context, or no target connection is available. Unlike getTargetConnection, this
   * method never throws for these cases.
   */
  public static String getTargetUsername(String targetName, String targetType)
  {
    if (targetName == null || targetType == null)
      return null;
    
    EMTargetConnection targetConn = null;
    EMSecurityContext secContext =
      EMSecurityContext.getSecurityContext();
    if (secContext == null)
    {
      return null;
    }

    targetConn = secContext.getTargetConnection(targetName, targetType);
    if (targetConn == null)
    {
      return null;
    }

    return targetConn.getUsername();
} // getTargetUsername 

  /**
   * Checks the status of the wallet.
   * @param String Target name for the database.
   * @param String Target type for the database.
   * @returns String Status of wallet.
   * @throws java.sql.SQLException
   */
  public static String getWalletStatus(String targetName, String targetType) throws SQLException
  {
    // initialize the jdbc resources
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String walletStatus = "";

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
      {
        throw new IllegalStateException("DbdbfsHomeService:getWalletStatus: " +
                                        "Target connection is null");
      }

      String sql = null;

      sql =
          " SELECT status FROM v$encryption_wallet";

      stmt = conn.prepareStatement(sql);

      rset = stmt.executeQuery();

      // When the view returns several rows, the status of the last row read is kept. With no rows,
      // the method returns the empty string it started with.
      while (rset.next())
      {
        walletStatus = rset.getString(1);
      } // while
    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch
    finally
    {
      JDBCUtil.close(stmt, rset);
    } // finally
    return walletStatus;
  } // getWalletStatus


  /**
   * Gets the data for the SFS DBFS Home page from the database.
   * @param String Target name for the database.
   * @param String Target type for the database.
   * @returns Collection of SFS data.
   * @throws java.sql.SQLException
   */
  public static List<SfsTableRow> getSfsData(String targetName, String targetType, String name) throws Exception
  {
    // initialize the jdbc resources
    PreparedStatement stmt = null;
    PreparedStatement stmtSize = null;
    ResultSet rset = null;
    ResultSet rsetSize = null;
    // init the return Collection
    List<SfsTableRow> tableData = Collections.emptyList();

    try
    {
      // Both connections are taken up front. The target connection lists the stores, and the
      // repository connection, if present, supplies the latest size job output to merge into the
      // rows.
      EMConnection conn = getTargetConnection(targetName, targetType);
      Connection repConn = getRepositoryConnection();

      if (conn == null)
      {
        throw new IllegalStateException("DbdbfsHomeService:getSfsData: " +
                                        "Target connection is null");
      }

      String userName = getTargetUsername(targetName, targetType);

      String sql = null;

      // Joins each SFS-backed mount to its LOB table's tablespace, then to allocated and free
      // totals per tablespace. The (+) outer joins keep a tablespace that has no free-space rows.
      // Bytes are divided by 1024 three times to give GB, and NVL turns a missing total or a null
      // percentage into 0. The rows come back ordered by free space, smallest first.
      sql =
          " SELECT mnts.store_name, " +
          "       mnts.store_mount, " +
          "       lobs.tablespace_name, " +
          "       tbsp.status, " +
          "       NVL(a.bytes, 0)/1024/1024/1024 alloc_gb, " +
          "        NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024 used_gb, " +
          "        NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0) used_pct, " +
          "       NVL(f.bytes, 0)/1024/1024/1024 free_gb, " +
          "        mnts.created  " +
          "  FROM table(dbms_dbfs_content.listMounts()) mnts, " +
          "        table(dbms_dbfs_sfs.listFilesystems()) fs, dba_lobs lobs, dba_tablespaces tbsp, " +
          "       (SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name ) f , " +
          "       ( SELECT tablespace_name, SUM(bytes) bytes FROM dba_data_files GROUP BY tablespace_name) a " +
          "    WHERE UPPER(mnts.provider_pkg) LIKE '%DBMS_DBFS_SFS%' " +
          "       and mnts.store_name LIKE ? " +
          "       and mnts.store_name = fs.store_name " +
          "       and UPPER(fs.table_name) = UPPER(lobs.table_name) " +
          "       and lobs.tablespace_name = tbsp.tablespace_name " +
          "       and lobs.tablespace_name = f.tablespace_name(+) " +
          "       and lobs.tablespace_name = a.tablespace_name(+) " +
          " ORDER BY free_gb asc";

      stmt = conn.prepareStatement(sql);

      // The search text becomes a LIKE pattern: blank gives '%' (all stores), and "ST" gives
      // "ST%", a prefix match.
      stmt.setString(1, prepSQLSearchString(name));

      rset = stmt.executeQuery();

      // create the return data
      tableData = new ArrayList<SfsTableRow>();
      SfsTableRow row = null;
      // Timestamps are read with a calendar in the JVM default time zone and the session locale,
      // so creation and last-calculated times are comparable in the check below.
      Calendar cal = new GregorianCalendar(TimeZone.getDefault(),
                                           EMExecutionContext.getExecutionContext().getLocale());
      while (rset.next())
      {
        row = new SfsTableRow();
        row.setDbfsName(rset.getString(1));
        row.setMountPoint(rset.getString(2));
        row.setTablespace(rset.getString(3));
        row.setTablespaceStatus(rset.getString(4));
        row.setTbspAllocatedSize(rset.getDouble(5));
        row.setTbspUsedSize(rset.getDouble(6));
        row.setTbspUsedPercent(rset.getDouble(7));
        row.setTbspFreeSize(rset.getDouble(8));
        row.setDbfsCreated(rset.getTimestamp(9, cal));
        tableData.add(row);
      } // while

      // The job-history lookup is skipped when no stores matched or there is no repository
      // connection, and the rows are then returned without size info.
      if (!tableData.isEmpty() && repConn != null)
      {
         // Targets are resolved first because the generated SQL needs one placeholder per target
         // name, per target type and per store. The bind step then has to fill them in exactly the
         // same order.
         Map<String, List<String>> targets = getTargets(repConn, targetName, targetType);
         
         String calculateSizeSql = generateCalculateSizeJobInfoSql(tableData,targets);
         stmtSize = repConn.prepareStatement(calculateSizeSql);
         bindCalculateSizeJobInfoParams(tableData,targets,stmtSize,userName);
         rsetSize = stmtSize.executeQuery();
        
         HashMap<String, DbfsSizeInfo> dbfsSizeInfo = new HashMap<String, DbfsSizeInfo>();
         String dbfsName = null;
         DbfsSizeInfo sizeInfo = null;

         while (rsetSize.next())
         {
           String jobDesc = rsetSize.getString(1);
           dbfsName = "";
           // The store name is whatever follows the first pipe, so "SCOTT|STORE1" gives "STORE1".
           // A description that starts with a pipe or has none gives an empty name, which matches
           // no row.
           int pipeIndex = jobDesc.indexOf("|");
           if (pipeIndex > 0)                                        
              dbfsName = jobDesc.substring(pipeIndex+1);
           
           Clob jobOutput = rsetSize.getClob(2);
           Timestamp lastCalculated = rsetSize.getTimestamp(3,cal);

           // The query excludes null output, so the CLOB is present. Its length is narrowed to int
           // before the whole text is read from position 1.
           Integer clobLength = Long.valueOf(jobOutput.length()).intValue();
           String jobOutStr = jobOutput.getSubString(1, clobLength);

           sizeInfo = new DbfsSizeInfo();
           sizeInfo.setDbfsLastCalculated(lastCalculated);
           String value = "";
           double doubleValue = 0.0;
           boolean errorFoundSize = false;

           // For the output line "Total Size (B)=2147483648", the value is 2147483648 bytes, and
           // dividing by 1024 three times gives 2.0 GB. A missing, empty or non-numeric total
           // marks the size as failed.
           value = parseSizeValues(jobOutStr, "Total Size (B)=");
           if (value != null && !value.equals(""))
           {
             try{
              doubleValue = Double.valueOf(value)/1024/1024/1024;
              sizeInfo.setDbfsAllocatedSize(doubleValue);
             }catch (NumberFormatException ex){
              errorFoundSize = true;
             }
           } // if
           else
           {
            errorFoundSize = true;
           }

           value = parseSizeValues(jobOutStr, "Free or Unused Size (B)=");
           if (value != null && !value.equals(""))
           {
             try{
              doubleValue = Double.valueOf(value)/1024/1024/1024;
              sizeInfo.setDbfsFreeSize(doubleValue);
             } catch (NumberFormatException ex){
              errorFoundSize = true;
             } 
           } // if
           else
           {
             errorFoundSize = true;
           }
           // Used size is total minus free; for example, 2.0 GB total and 0.5 GB free give 1.5 GB
           // used and 75 percent. A negative result leaves used size and percentage unset, but the
           // entry is still stored.
           if (!errorFoundSize)
           {
              double usedSize = sizeInfo.getDbfsAllocatedSize()-sizeInfo.getDbfsFreeSize();              
              if (usedSize >= 0.0)
              {
                 sizeInfo.setDbfsUsedSize(usedSize);                 
                 sizeInfo.setDbfsUsedPercent((usedSize/sizeInfo.getDbfsAllocatedSize())*100);
              }
              // The map holds a reference to sizeInfo, so the file and directory counts parsed
              // after this line still reach the stored entry. When either size fails, the entry is
              // never stored and the counts are discarded.
              dbfsSizeInfo.put(dbfsName,sizeInfo);
           }

           // Count parsing failures are only logged. Unlike the two sizes, they never stop an
           // entry from being stored.
           value = parseSizeValues(jobOutStr, "Number of Files=");
           if (value != null && !value.equals(""))
           {
             try{
              int numFiles = Integer.valueOf(value);
              sizeInfo.setNumFiles(numFiles);
             }catch (NumberFormatException ex){
              s_log.warning("Error retrieving number of files", ex);
             }
           } // if

           value = parseSizeValues(jobOutStr, "Number of Directories=");
           if (value != null && !value.equals(""))
           {
             try{
              int numDirs = Integer.valueOf(value);
              sizeInfo.setNumDirs(numDirs);
             }catch (NumberFormatException ex){
              s_log.warning("Error retrieving number of directories", ex);
             }
           } // if

           value = parseSizeValues(jobOutStr, "Number of Links=");
           if (value != null && !value.equals(""))
           {
             try{
              int numLinks = Integer.valueOf(value);
              sizeInfo.setNumLinks(numLinks);
             }catch (NumberFormatException ex){
              s_log.warning("Error retrieving number of links", ex);
             }
           } // if

           value = parseSizeValues(jobOutStr, "Number of References=");
           if (value != null && !value.equals(""))
           {
             try{
             int numRefs = Integer.valueOf(value);
             sizeInfo.setNumRefs(numRefs);
             }catch (NumberFormatException ex){
              s_log.warning("Error retrieving number of refernces", ex);
             }
           } // if

         }

         if (!dbfsSizeInfo.isEmpty())
         {      
           String dbfsName2;           
           Iterator<SfsTableRow> iter = tableData.iterator();           
           while (iter.hasNext())
           {
              SfsTableRow dbfsRow = iter.next();
              dbfsName2 = dbfsRow.getDbfsName();  
              Timestamp dbfsCreated = dbfsRow.getDbfsCreated();           
              if (dbfsSizeInfo.containsKey(dbfsName2))
              {
                 DbfsSizeInfo sInfo = dbfsSizeInfo.get(dbfsName2);
                 Timestamp dbfsLastCalc = sInfo.getDbfsLastCalculated();                  
                 // Size info is attached only when the job finished after the store was created.
                 // This keeps output from a job for an older store of the same name off a newer
                 // one.
                 if (dbfsLastCalc != null && dbfsLastCalc.after(dbfsCreated))
                 {
                    dbfsRow.setDbfsSizeInfo(sInfo);
                 }
              }
           }
         }
      } // if

    } // try

    finally
    {
      JDBCUtil.close(stmt, rset);
      JDBCUtil.close(stmtSize, rsetSize);
    } // finally
    return tableData;
  } // getSfsData

  /**
   * Returns the text between the first '=' after the label and the next newline. For example,
   * "Number of Files=12\n" with the label "Number of Files=" gives "12". If there is no match or
   * no trailing newline, the result is an empty string, which callers treat as missing.
   */
  private static String parseSizeValues (String jobOutStr, String valueLabel)
  {
     int index = jobOutStr.indexOf(valueLabel); // find location of the label                              
     int equalIndex = 0;
     int newLineIndex = 0;                                 
     String value = "";
     // The checks use > 0, so a match at the very start of the text counts as absent. The labels
     // read here come after the block-size line in the script output.
     if (index > 0)
     {
       equalIndex = jobOutStr.indexOf("=",index);   
       if (equalIndex > 0)
       {
         newLineIndex = jobOutStr.indexOf("\n",equalIndex);   
         if (newLineIndex > 0)
         {
           value = jobOutStr.substring(equalIndex+1,newLineIndex);
         }
       }    
     } 
     return value;
  }  // parseSizeValues
 

  /**
   * Fills the placeholders from generateCalculateSizeJobInfoSql in the same order: target names,
   * target types, one "user|store" key per row, then the names and types again. For one database
   * and two stores, that is indexes 1 to 6.
   */
  private static void
    bindCalculateSizeJobInfoParams(List<SfsTableRow> dbfsData, Map<String, List<String>> targets, PreparedStatement stmt, String userName)
    throws SQLException
  {
    // bind the input parameters to the statement
    int paramNum = 1; // used to track parameter index

    // The map must hold both the targetNames and targetTypes lists, as getTargets builds them.
    List<String> targetNames = targets.get("targetNames");
    Iterator<String> iterNames = targetNames.iterator();
    while (iterNames.hasNext())
    {
      String tgtName = iterNames.next();
      stmt.setString(paramNum++, tgtName);
    }

    List<String> targetTypes = targets.get("targetTypes");
    Iterator<String> iterTypes = targetTypes.iterator();
    while (iterTypes.hasNext())
    {
      String tgtType = iterTypes.next();
      stmt.setString(paramNum++, tgtType);
    }


    Iterator<SfsTableRow> iter = dbfsData.iterator();
    while (iter.hasNext())
    {
      SfsTableRow dbfsRow = iter.next();
      String dbfsName = dbfsRow.getDbfsName();
      // The key is built exactly as runJob builds a job description, including the text null when
      // the user is null, so jobs submitted for this user and store can be matched.
      String dbfsNameStr = userName + "|" + dbfsName;
      stmt.setString(paramNum++, dbfsNameStr);
    }

    // The target lists are bound a second time because the outer query repeats the same IN lists
    // as the WITH clause.
    iterNames = targetNames.iterator();
    while (iterNames.hasNext())
    {
      String tgtName = iterNames.next();
      stmt.setString(paramNum++, tgtName);
    }

    iterTypes = targetTypes.iterator();
    while (iterTypes.hasNext())
    {
      String tgtType = iterTypes.next();
      stmt.setString(paramNum++, tgtType);
    }

  } // bindCalculateSizeJobInfoParams
    

  /**
   * Generates the job-history query with one placeholder per list element. For example, names
   * [A,B], types [T] and three stores give IN (?,?), IN (?) and IN (?,?,?), and the target lists
   * repeat in the outer query.
   */
  private static String
    generateCalculateSizeJobInfoSql(List<SfsTableRow> dbfsData,
                                    Map<String, List<String>> targets)
  {

    StringBuffer targetNamesStr = new StringBuffer();

    List<String> targetNames = targets.get("targetNames");
    Iterator<String> i = targetNames.iterator();
    int numTgts = 0;

    while (i.hasNext())
    {
      String tgtName = i.next();
      if (numTgts++ == 0)
        targetNamesStr.append("?");
      else
        targetNamesStr.append(",?");
    }

    StringBuffer targetTypesStr = new StringBuffer();

    List<String> targetTypes = targets.get("targetTypes");
    i = targetTypes.iterator();
    int numTypes = 0;

    while (i.hasNext())
    {
      String tgtType = i.next();
      if (numTypes++ == 0)
        targetTypesStr.append("?");
      else
        targetTypesStr.append(",?");
    }

    // The WITH clause finds, for each job description on these targets, the latest end time among
    // executions whose status does not contain ERROR.
    StringBuffer calculateSizeJobSql =
      new StringBuffer(" WITH job_tgts as (SELECT " +
                       "          J.JOB_DESCRIPTION, " +
                       "          max(JE.end_time) end_time  " +
                       "           FROM MGMT$JOB_TARGETS JT, MGMT$JOBS J, MGMT$JOB_EXECUTION_HISTORY JE " +
                       "          WHERE  JT.TARGET_NAME IN (");

    calculateSizeJobSql.append(targetNamesStr.toString());
    calculateSizeJobSql.append(" )");
    calculateSizeJobSql.append("         AND JT.TARGET_TYPE IN ( ");
    calculateSizeJobSql.append(targetTypesStr.toString());
    calculateSizeJobSql.append(" )");
    calculateSizeJobSql.append("         AND JT.JOB_NAME = J.JOB_NAME " +
                               "          AND J.JOB_DESCRIPTION IN ( ");

    Iterator<SfsTableRow> iter = dbfsData.iterator();
    int numDbfs = 0;
    while (iter.hasNext())
    {
      SfsTableRow dbfsRow = iter.next();
      if (numDbfs++ == 0)
        calculateSizeJobSql.append("?");
      else
        calculateSizeJobSql.append(",?");
    }
    calculateSizeJobSql.append(" )");
    calculateSizeJobSql.append("   AND J.JOB_NAME = JE.JOB_NAME " +
                               "   AND UPPER(JE.STATUS) NOT LIKE '%ERROR%' " +
                               "   group by j.job_description) ");
    // The outer query joins back to the execution with that end time and returns its non-null step
    // output, so each store gets the output of its newest successful size job.
    calculateSizeJobSql.append("   SELECT " +
                               "       J.JOB_DESCRIPTION, " +
                               "       JH.output, " +
                               "       JE.end_time " +
                               "   FROM MGMT$JOB_TARGETS JT, MGMT$JOBS J, MGMT$JOB_STEP_HISTORY JH, job_tgts JG, MGMT$JOB_EXECUTION_HISTORY JE " +
                               "   WHERE JT.TARGET_NAME IN ( ");
    calculateSizeJobSql.append(targetNamesStr.toString());
    calculateSizeJobSql.append(" )");
    calculateSizeJobSql.append("   AND JT.TARGET_TYPE IN ( ");
    calculateSizeJobSql.append(targetTypesStr.toString());
    calculateSizeJobSql.append(" )");
    calculateSizeJobSql.append("   AND JT.JOB_NAME = J.JOB_NAME " +
                               "   AND J.JOB_DESCRIPTION = JG.JOB_DESCRIPTION " +
                               "   AND J.JOB_NAME = JH.JOB_NAME " +
                               "   AND J.JOB_NAME = JE.JOB_NAME " +
                               "   AND JE.END_TIME = JG.END_TIME " +
                               "   AND JH.EXECUTION_ID = JE.EXECUTION_ID " +
                               "   AND JH.OUTPUT IS NOT NULL " );

    return calculateSizeJobSql.toString();
  } // generateCalculateSizeJobInfoSql


  /**
   * Expands a database target into the target names and types that size jobs may have run against.
   * For a RAC database or instance, the list starts with the cluster database and then lists its
   * member instances. Otherwise, the list holds only the given target. Both lists go into a map
   * under the keys targetNames and targetTypes.
   */
  public static Map<String, List<String>> getTargets(Connection conn, String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    PreparedStatement stmtInst = null;
    ResultSet rsetInst = null;

    String racDbName = null;
    String racTargetType = null;
    List<String> targetNames = new ArrayList<String>();
    List<String> targetTypes = new ArrayList<String>();

    try
    {
      if (conn == null)
      {
        throw new IllegalStateException("DbdbfsHomeService:getTargets: " +
                                        "Target connection is null");
      }

      // A rac_database target is already the cluster, so the lookup of the parent cluster is
      // skipped.
      if (targetType != null && targetType.equals("rac_database"))
      {
        racDbName = targetName;
        racTargetType = targetType;

      }
      else
      {

        String sql = null;

        // Finds the cluster database that contains this target when the target is a RAC instance,
        // through the cluster_contains association.
        sql =
            " SELECT t.entity_name, " +
            "               t.entity_type  " +
            "    FROM gc_manageable_entities t, gc_assoc_instances a  " +
            " WHERE a.dest_me_guid =  " +
            "             (SELECT entity_guid  " +
            "             FROM gc_manageable_entities  " +
            "             WHERE entity_name= ? and entity_type = ? and category_prop_3='RACINST' ) " +
            "  AND assoc_type = 'cluster_contains'  " +
            " AND a.source_me_guid = t.entity_guid ";

        stmt = conn.prepareStatement(sql);

        stmt.setString(1, targetName);
        stmt.setString(2, targetType);

        rset = stmt.executeQuery();

        // Only the first containing cluster is used. When there are no rows, the target is treated
        // as a single-instance database.
        if (rset.next())
        {
          racDbName = rset.getString(1);
          racTargetType = rset.getString(2);
        }
      }

      if (racDbName == null) // single instance database
      {
        targetNames.add(targetName);
        targetTypes.add(targetType);
      }
      else // rac database
      {
        targetNames.add(racDbName);
        targetTypes.add(racTargetType);

        // Lists every instance contained in the cluster, so jobs submitted against any instance
        // are matched.
        String sqlInst =
          " SELECT t.entity_name, " +
          "               t.entity_type  " +
          "        FROM gc_manageable_entities t, gc_assoc_instances a  " +
          " WHERE a.source_me_guid =  " +
          "        (SELECT entity_guid  " +
          "        FROM gc_manageable_entities  " +
          "        WHERE entity_name= ?  and entity_type=?) " +
          "           AND assoc_type = 'cluster_contains'  " +
          "           AND a.dest_me_guid = t.entity_guid ";

        stmtInst = conn.prepareStatement(sqlInst);
        stmtInst.setString(1, racDbName);
        stmtInst.setString(2, racTargetType);

        rsetInst = stmtInst.executeQuery();

        while (rsetInst.next())
        {
          String instName = rsetInst.getString(1);
          String instType = rsetInst.getString(2);
          targetNames.add(instName);
          // Instance names are all added, but each type is added only once, since the type list
          // only feeds an IN list. For example, two instances of one type give three names and two
          // types.
          if (!targetTypes.contains(instType))
            targetTypes.add(instType);
        }
      }

    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch
    finally
    {
      JDBCUtil.close(stmt, rset);
      JDBCUtil.close(stmtInst, rsetInst);
    }
    // finally

    Map<String, List<String>> map = new HashMap<String, List<String>>();
    map.put("targetNames", targetNames);
    map.put("targetTypes", targetTypes);

    return map;
  } // getTargets


  /**
   * Gets the data for an SFS DBFS from the database.
   * @param String Target name for the database.
   * @param String Target type for the database.
   * @param String name or DBFS name
   * @returns a single row of the SFS view details.
   * @throws java.sql.SQLException
   */
  public static List<String> getSfsViewDetails(String targetName, String targetType, String name,
                                               String mountPoint) throws SQLException
  {
    String sql;
    // initialize the jdbc resources
    PreparedStatement stmt = null;
    ResultSet rset = null;
    List<String> valueList = new ArrayList<String>();
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbdbfsHomeService:getSfsViewDetails: " +
                                        "Target connection is null");
      }


      // Selects the detail columns for the one store and mount pair. The outer joins keep stores
      // whose LOB has no encrypted column or segment row. Column 10 is the retention amount: for
      // MAX, the segment's maximum size times the block size, or the raw maximum when no block
      // size is found; for MIN, the retention value; otherwise 0.
      sql =
          "   SELECT mnts.store_name, " +
          "          mnts.store_mount, " +
          "          fs.table_name, " +
          "          fs.volume_name, " +
          "          fs.snapshot_name, " +
          "          lobs.tablespace_name, " +
          "          lobs.securefile, " +
          "          lobs.cache, " +
          "          lobs.retention_type, " +
          "          DECODE(lobs.retention_type, 'MAX',  NVL(seg.max_size * ts.block_size, seg.max_size), " +
          "          DECODE(lobs.retention_type, 'MIN', lobs.retention_value, 0)), " +
          "          lobs.compression, " +
          "          lobs.deduplication, " +
          "          lobs.encrypt, " +
          "          lobs.logging, " +
          "          encr.encryption_alg, " +
          "          lobs.column_name, " +
          "           fs.schema_name, " +
          "          mnts.created  " +
          "   FROM table(dbms_dbfs_content.listMounts()) mnts, " +
          "             table(dbms_dbfs_sfs.listFilesystems()) fs, dba_lobs lobs, dba_encrypted_columns encr, dba_segments seg, dba_tablespaces ts " +
          "   WHERE  UPPER(mnts.provider_pkg) LIKE '%DBMS_DBFS_SFS%' " +
          "          and mnts.store_name = ? " +
          "          and mnts.store_mount = ? " +
          "           and mnts.store_name = fs.store_name " +
          "          and fs.schema_name = lobs.owner " +
          "          and fs.table_name = lobs.table_name " +
          "          and fs.schema_name = encr.owner (+) " +
          "          and fs.table_name  = encr.table_name (+) " +
          "         and lobs.tablespace_name = ts.tablespace_name(+) " +
          "          and lobs.owner = seg.owner(+) " +
          "          and lobs.segment_name = seg.segment_name(+)";


      stmt = conn.prepareStatement(sql);

      stmt.setString(1, name);
      stmt.setString(2, mountPoint);


      rset = stmt.executeQuery();

      // create the return data
      Calendar cal = new GregorianCalendar(TimeZone.getDefault(),
                                           EMExecutionContext.getExecutionContext().getLocale());
      // Only the first row is used. The list then holds 18 entries in select order, with the
      // creation time last as timestamp text. With no match, the list stays empty.
      if (rset.next())
      {
        valueList.add(rset.getString(1));
        valueList.add(rset.getString(2));
        valueList.add(rset.getString(3));
        valueList.add(rset.getString(4));
        valueList.add(rset.getString(5));
        valueList.add(rset.getString(6));
        valueList.add(rset.getString(7));
        valueList.add(rset.getString(8));
        valueList.add(rset.getString(9));
        valueList.add(rset.getString(10));
        valueList.add(rset.getString(11));
        valueList.add(rset.getString(12));
        valueList.add(rset.getString(13));
        valueList.add(rset.getString(14));
        valueList.add(rset.getString(15));
        valueList.add(rset.getString(16));
        valueList.add(rset.getString(17));
        valueList.add(rset.getTimestamp(18,cal).toString());
      } // if
    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch

    finally
    {
      JDBCUtil.close(stmt, rset);
    } // finally
    return valueList;

  } // getSfsViewDetails

  /**
   * Gets the DBFS Feature data on the database.
   * @param String Target name for the database.
   * @param String Target type for the database.
   * @param String mount point
   * @returns Collection of FS Feature data.
   * @throws java.sql.SQLException
   */
  public static List<FeatureTableRow> getFsFeatureData(String targetName, String targetType,
                                                       String mountPoint) throws SQLException
  {
    String sql;
    // initialize the jdbc resources
    PreparedStatement stmt = null;
    ResultSet rset = null;
    // init the return Collection
    List<FeatureTableRow> tableData = Collections.emptyList();
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbdbfsHomeService:getFsFeatureData: " +
                                        "Target connection is null");
      }
      // Decodes the feature set of the mount point into one row per feature name and its state.
      sql =
          " SELECT feature_name, " +
          "               feature_state " +
          " FROM table(dbms_dbfs_content.decodefeatures " +
          "         (DBMS_DBFS_CONTENT.GETFEATURESBYMOUNT (?)))";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, mountPoint);
      rset = stmt.executeQuery();
      // create the return data
      tableData = new ArrayList<FeatureTableRow>();
      FeatureTableRow row = null;
      while (rset.next())
      {
        row = new FeatureTableRow();
        row.setFeatureName(rset.getString(1));
        String featureState = rset.getString(2);
        // Only the exact state "YES" counts as supported. Any other value, including null, shows
        // the unsupported flag and image.
        if (featureState != null && featureState.equals("YES"))
        {
          row.setFeatureSupported(new Boolean(true));
          row.setFeatureImage("/images/true.gif");
        }
        else
        {
          row.setFeatureSupported(new Boolean(false));
          row.setFeatureImage("/images/false.gif");
        }
        tableData.add(row);
      } // while

    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch

    finally
    {
      JDBCUtil.close(stmt, rset);
    } // finally
    return tableData;

  } // getFsFeatureData

  /**
   * Gets the DBFS Mount Property data on the database.
   * @param String Target name for the database.
   * @param String Target type for the database.
   * @param String file system name
   * @param String mount point
   * @returns Collection of Mount Property data.
   * @throws java.sql.SQLException
   */
  public static List<MountPropertyTableRow> getFsMountPropertyData(String targetName, String targetType,
                                                                   String storeName, String mountPoint) throws SQLException
  {
    String sql;
    // initialize the jdbc resources
    PreparedStatement stmt = null;
    ResultSet rset = null;
    // init the return Collection
    List<MountPropertyTableRow> tableData = Collections.emptyList();
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbdbfsHomeService:getFsMountPropertyData: " +
                                        "Target connection is null");
      }
      // Expands the mount_properties collection of the store and mount pair into name and value
      // rows.
      sql =
          " SELECT propname, " +
          "               propvalue " +
          "  FROM table(SELECT mount_properties " +
          "             FROM table(dbms_dbfs_content.listMounts()) " +
          "             WHERE store_name=? and store_mount=?) ";

      stmt = conn.prepareStatement(sql);
      stmt.setString(1, storeName);
      stmt.setString(2, mountPoint);
      rset = stmt.executeQuery();

      // create the return data
      tableData = new ArrayList<MountPropertyTableRow>();
      MountPropertyTableRow row = null;
      while (rset.next())
      {
        row = new MountPropertyTableRow();
        row.setPropName(rset.getString(1));
        row.setPropValue(rset.getString(2));
        tableData.add(row);
      } // while

    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch

    finally
    {
      JDBCUtil.close(stmt, rset);
    } // finally
    return tableData;

  } //  getFsMountPropertyData


  /**
   * Gets the data for the DBFS Home page from the database.  This data includes
   * non-SFS DBFSs.
   * @param String Target name for the database.
   * @param String Target type for the database.
   * @returns Collection of DBFS data.
   * @throws java.sql.SQLException
   */
  public static List<OtherDbfsTableRow> getOtherDbfsData(String targetName, String targetType, String name)
      throws Exception
  {
    // initialize the jdbc resources
    PreparedStatement stmt = null;
    ResultSet rset = null;
    // init the return Collection
    List<OtherDbfsTableRow> tableData = Collections.emptyList();

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbdbfsHomeService:getOtherDbfsData: " +
                                        "Target connection is null");
      }
      String sql = null;
      // Lists mounts whose provider package is not the SFS package, which is the opposite filter
      // to getSfsData. The name uses the same LIKE pattern rules, and the newest store comes
      // first.
      sql =
          " SELECT mnts.store_name,  " +
          "   mnts.store_mount, " +
          "   mnts.created, " +
          "   mnts.provider_pkg " +
          " FROM table(dbms_dbfs_content.listMounts()) mnts " +
          " WHERE UPPER(mnts.provider_pkg) NOT LIKE '%DBMS_DBFS_SFS%' " +
          "      and mnts.store_name LIKE ? " +
          " ORDER BY mnts.created desc";

      stmt = conn.prepareStatement(sql);
      stmt.setString(1, prepSQLSearchString(name));
      rset = stmt.executeQuery();

      // create the return data
      tableData = new ArrayList<OtherDbfsTableRow>();
      OtherDbfsTableRow row = null;
      Calendar cal = new GregorianCalendar(TimeZone.getDefault(),
                                           EMExecutionContext.getExecutionContext().getLocale());
      while (rset.next())
      {
        row = new OtherDbfsTableRow();
        row.setDbfsName(rset.getString(1));
        row.setMountPoint(rset.getString(2));
        row.setDbfsCreated(rset.getTimestamp(3, cal));
        row.setDbfsProviderPkg(rset.getString(4));
        tableData.add(row);
      } // while
    } // try
    finally
    {
      JDBCUtil.close(stmt, rset);
    } // finally
    return tableData;
  } // getOtherDbfsData

  /**
   * Determines whether the user has the dbfs_role.
   * @param String Target name for the database.
   * @param String Target type for the database.
   * @returns boolean - true if the user has the role, else false.
   */
  public static boolean hasDbfsRole(String targetName, String targetType)
  {
    boolean hasDbfs = false;
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbdbfsHomeService:hasDbfsRole: " +
                                        "Target connection is null");
      }

      String[] roles = { "DBFS_ROLE" };
      // The role check is done through the connection's hasRole helper. A SQLException is logged
      // and the result is false, but argument or state errors from getTargetConnection propagate.
      if (conn.hasRole(roles, 0))
        hasDbfs = true;
    }

    catch (SQLException ex)
    {
      s_log.warning("SQL Exception retrieving DBFS Role", ex);
    } // catch
    return hasDbfs;

  } // hasDbfsRole

  /**
   * Returns a list of tablespaces with segment space management AUTO.
   * @param targetName String
   * @param targetType String
   * @throws SQLException
   * @throws IllegalStateException
   * @return List<TablespaceLOVModel>
   */
  public static List<TablespaceLOVModel> getFilterTablespaces(String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt = null; // initialize the jdbc resources
    ResultSet rset = null;
    List<TablespaceLOVModel> tablespaceList = Collections.emptyList(); // initialize the return Collection
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
      {
        throw new IllegalStateException("DbDbfsHomeService:getFilterTablespaces: " +
                                        "Target connection is null");
      }
        // Returns each tablespace name once, limited to tablespaces with AUTO segment space
        // management. When none qualify, the list is empty.
        String sql = " SELECT distinct tablespace_name from dba_tablespaces " +
                     "where segment_space_management = 'AUTO' ";
        // prepare the statement
        stmt = conn.prepareStatement(sql);
        // execute the statement and process the results
        rset = stmt.executeQuery();
        // create the return data
        tablespaceList = new ArrayList<TablespaceLOVModel>();
        TablespaceLOVModel model = null;
        while (rset.next())
        {
          model = new TablespaceLOVModel();
          model.setName(rset.getString(1));
          tablespaceList.add(model);
        }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return tablespaceList;
  }


  /**
   * Turns user search text into a LIKE pattern. Null or blank gives "%" directly. Otherwise the
   * text is trimmed, and unless it is wrapped in double quotes or already ends in '%', a '%' is
   * appended, so "ST" becomes "ST%". The result then goes through BeanUtils.prepForSQL.
   */
  private static String prepSQLSearchString(String value)
  {
    if (value == null || "".equals(value.trim()))
    {
      value = "%";
    } // if
    else
    {
      value = value.trim();
      // A value wrapped in double quotes is kept as it is, with no wildcard added. A lone quote
      // character counts as wrapped, because it is both the first and the last character.
      if (value.length() > 0 &&
          !(value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"'))
      {
        if (value.charAt(value.length() - 1) != '%')
        {
          value += "%";
        } // if
        // else the user has indicated what kind of search they want
      } // if
      // make it safe for use in a sql statement
      value = BeanUtils.prepForSQL(value);
    } // else

    return value;

  } // prepSQLSearchString


  /**
   * Builds display text, with <br> line breaks, of the full creation block: create, register,
   * mount and chmod. This text is not executed here. createSfs, registerSfs, mountSfs and chmodSfs
   * run the same steps with bound values.
   */
  public static String getCreateCommand(Map<String, Object> paramList)
  {
    StringBuffer paramCmd = new StringBuffer("DECLARE ");
    paramCmd.append("<br>m integer; ");
    paramCmd.append("<br>BEGIN ");

    String fsName = (String)paramList.get("fsName");
    paramCmd.append("<br>dbms_dbfs_sfs.createfilesystem(store_name => '" + fsName + "'");

    String tablespace = (String)paramList.get("fsTbsp");

    if (tablespace != null && !tablespace.equals(""))
      paramCmd.append(", <br> tbl_tbs => '" + tablespace + "'");

    addCreateCommandParams(paramCmd, paramList, "<br>");
    paramCmd.append("<br>); ");
    paramCmd.append("<br> ");
    paramCmd.append("<br>   dbms_dbfs_content.registerStore( store_name => '" + fsName + "', ");
    paramCmd.append("  <br>provider_name => 'SFS Provider', " + "  <br>provider_package => 'dbms_dbfs_sfs' ");
    paramCmd.append("<br>); ");
    paramCmd.append("<br> ");
    String mountPoint = (String)paramList.get("fsMount");
    // An empty or missing mount point falls back to the store name, as it does in mountSfs and
    // chmodSfs.
    if (mountPoint == null || mountPoint.equals(""))
      mountPoint = fsName;
    paramCmd.append("<br>   dbms_dbfs_content.mountStore( store_name => '" + fsName + "', ");
    paramCmd.append("<br>      store_mount => '" + mountPoint + "'");
    paramCmd.append("<br>); ");
    paramCmd.append("<br> ");
    paramCmd.append("<br>   m := dbms_fuse.fs_chmod(path => '/" + mountPoint + "', ");
    // The mode value is the same one chmodSfs passes to dbms_fuse.fs_chmod.
    paramCmd.append("<br>   st_mode => 16895");
    paramCmd.append("<br>); ");
    paramCmd.append("<br> END;");

    return paramCmd.toString();
  } // getCreateCommand


  /**
   * Runs only the createfilesystem step of getCreateCommand, with the store name and optional
   * tablespace bound as parameters. Registering, mounting and setting permissions are separate
   * calls, and only chmodSfs commits.
   */
  public static void createSfs(String targetName, String targetType, Map<String, Object> paramList) throws SQLException
  {
    OracleCallableStatement stmt = null; // initialize the jdbc resources
    String name = null;
    ArrayList<String> bindVars = new ArrayList<String>();

    StringBuffer paramCmd = new StringBuffer("DECLARE \n");
    paramCmd.append("BEGIN \n");
    String fsName = (String)paramList.get("fsName");
    paramCmd.append("dbms_dbfs_sfs.createfilesystem(store_name => ? \n");
    bindVars.add(fsName);

    String tablespace = (String)paramList.get("fsTbsp");

    if (tablespace != null && !tablespace.equals(""))
    {
      paramCmd.append(",   tbl_tbs => ? ");
      bindVars.add(tablespace);
    }
    // The option fragments are literal text with no placeholders, so the bind list stays in step
    // with the '?' markers: the name, then the tablespace if given.
    addCreateCommandParams(paramCmd, paramList, " ");
    paramCmd.append("); END;");
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbDbfsHomeService:createSfs: " +
                                        "Target connection is null");
      }
      String sql = paramCmd.toString();
      // prepare the statement
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      // bind parameters
      for (int idx = 0; idx < bindVars.size(); idx++)
      {
        // JDBC parameter indexes start at 1, hence the offset from the list index.
        String param = bindVars.get(idx);
        stmt.setString(idx + 1, param);
      }

      stmt.execute();
    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch

    finally
    {
      JDBCUtil.close(stmt);
    } // finally
  } // createSfs


  /**
   * Registers an existing store with the SFS provider package by name. This step must follow
   * createSfs and come before mountSfs.
   */
  public static void registerSfs(String targetName, String targetType, String storeName) throws SQLException
  {
    OracleCallableStatement stmt = null; // initialize the jdbc resources

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbDbfsHomeService:registerSfs: " +
                                        "Target connection is null");
      }

      stmt =
          (OracleCallableStatement)conn.prepareCall(" BEGIN " +
                                                    "   dbms_dbfs_content.registerStore( store_name => ?, " +
                                                    "      provider_name => 'SFS Provider', " +
                                                    "      provider_package => 'dbms_dbfs_sfs' " + "); " + "END;");

      // bind parameters
      stmt.setString(1, storeName);
      stmt.execute();
    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch
    finally
    {
      JDBCUtil.close(stmt);
    } // finally
  } // registerSfs


  /**
   * Mounts the store at the given mount point, or under its own name when the mount point is empty
   * or null.
   */
  public static void mountSfs(String targetName, String targetType, String storeName,
                              String mountPoint) throws SQLException
  {
    OracleCallableStatement stmt = null; // initialize the jdbc resources

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbDbfsHomeService:mountSfs: " +
                                        "Target connection is null");
      }
      if (mountPoint == null || mountPoint.equals(""))
        mountPoint = storeName;
      stmt =
          (OracleCallableStatement)conn.prepareCall(" BEGIN " +
                                                    "   dbms_dbfs_content.mountStore( store_name => ?, " +
                                                    "      store_mount => ? " + "); " + " END;");

      // bind parameters
      stmt.setString(1, storeName);
      stmt.setString(2, mountPoint);

      stmt.execute();
    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch

    finally
    {
      JDBCUtil.close(stmt);
    } // finally
  } // mountSfs


  /**
   * Sets the mode on the mount's root path through dbms_fuse.fs_chmod. It then commits the target
   * connection, which also commits any earlier uncommitted work on that connection.
   */
  public static void chmodSfs(String targetName, String targetType, String storeName,
                              String mountPoint) throws SQLException
  {
    OracleCallableStatement stmt = null; // initialize the jdbc resources

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbDbfsHomeService:mountSfs: " +
                                        "Target connection is null");
      }
      if (mountPoint == null || mountPoint.equals(""))
        mountPoint = storeName;
      // The mount name becomes an absolute path, so STORE1 becomes /STORE1, the same path
      // getCreateCommand writes.
      mountPoint = '/' + mountPoint;
      stmt =
          (OracleCallableStatement)conn.prepareCall(" DECLARE " + " m integer; " + " BEGIN " +
                                                    "   m := dbms_fuse.fs_chmod(?, " + "  16895) ; " + " END;");

      // bind parameters
      stmt.setString(1, mountPoint);

      stmt.execute();
      conn.commit();
    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch

    finally
    {
      JDBCUtil.close(stmt);
    } // finally
  } // chmodSfs


  /**
   * Deletes the specified SFS List from the database.
   * @param targetName Targetname for the database.
   * @param targetType TargetType for the database.
   * @param sfsList SfsList of DBFS Stores to delete
   * @throws java.sql.SQLException
   */
  public static void deleteSfsList(String targetName, String targetType, List<SfsTableRow> sfsList)
    throws SQLException
  {
    OracleCallableStatement stmt = null; // initialize the jdbc resources

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbDbfsHomeService:createSfs: " +
                                        "Target connection is null");
      }
      // prepare the statement
      stmt = (OracleCallableStatement)conn.prepareCall(getDeleteExecCommand(sfsList));

      // bind parameters
      Iterator<SfsTableRow> iter = sfsList.iterator();
      // getDeleteExecCommand writes one placeholder per row, and the rows are bound in the same
      // order, starting at index 1.
      int n = 1;
      while (iter.hasNext())
      {
        SfsTableRow dbfsRow = iter.next();
        String storeName = dbfsRow.getDbfsName();
        stmt.setString(n++, storeName);
      }

      stmt.execute();
    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch

    finally
    {
      JDBCUtil.close(stmt);
    } // finally
  } // deleteSfsList

  /**
   * Drops a single SFS store by bound name on the target connection.
   */
  public static void deleteSfs(String targetName, String targetType, String storeName)
    throws SQLException
  {
    OracleCallableStatement stmt = null; // initialize the jdbc resources

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);

      if (conn == null)
      {
        throw new IllegalStateException("DbDbfsHomeService:createSfs: " +
                                        "Target connection is null");
      }
      stmt =
          (OracleCallableStatement)conn.prepareCall(" BEGIN " +
                                                    "   dbms_dbfs_sfs.dropfilesystem( store_name => ?);" + " END;");

      // bind parameters
      stmt.setString(1, storeName);

      stmt.execute();

    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch

    finally
    {
      JDBCUtil.close(stmt);
    } // finally

  } // deleteSfs


  /**
   * Builds display text, with <br> line breaks, showing one dropfilesystem call per selected
   * store. This text is not executed; deleteSfsList runs the bound version.
   */
  public static String getDeleteCommand(List<SfsTableRow> sfsList)
  {
    StringBuffer paramCmd = new StringBuffer("DECLARE ");
    paramCmd.append("<br>BEGIN ");
    Iterator<SfsTableRow> iter = sfsList.iterator();
    while (iter.hasNext())
    {
      SfsTableRow dbfsRow = iter.next();
      String storeName = dbfsRow.getDbfsName();
      paramCmd.append("<br>   dbms_dbfs_sfs.dropfilesystem( store_name => " + " '" + storeName + "');");
    }

    paramCmd.append("<br> END;");

    return paramCmd.toString();
  } // getDeleteCommand


  /**
   * Writes one dropfilesystem call with a '?' placeholder per row. deleteSfsList relies on the
   * placeholder count matching the list size.
   */
  public static String getDeleteExecCommand(List<SfsTableRow> sfsList)
  {
    StringBuffer paramCmd = new StringBuffer("DECLARE \n");
    paramCmd.append("BEGIN \n");
    Iterator<SfsTableRow> iter = sfsList.iterator();
    while (iter.hasNext())
    {
      SfsTableRow dbfsRow = iter.next();
      paramCmd.append("   dbms_dbfs_sfs.dropfilesystem( store_name =>  ?); \n");
    }

    paramCmd.append(" END;");

    return paramCmd.toString();
  } // getDeleteExecCommand

  /**
   * Adds the createfilesystem options after the store name and optional tablespace, which is why
   * every fragment starts with a comma. The line break string lets the same fragments serve the
   * display text and the executed block.
   */
  private static void addCreateCommandParams(StringBuffer paramCmd, Map<String, Object> paramList, String lineBreak)
  {
    // Basic files are always turned off, whatever the form holds.
    paramCmd.append("," + lineBreak + "  use_bf => FALSE ");
    String dedup = (String)paramList.get("fsLobDup");
    // Deduplication is turned off only for fsLobDupKeep. Any other value, including null, turns it
    // on.
    if (dedup != null && dedup.equals("fsLobDupKeep"))
    {
      paramCmd.append("," + lineBreak + "  do_dedup => FALSE ");
    }
    else
    {
      paramCmd.append("," + lineBreak + "  do_dedup => TRUE ");
    }
    // NONE turns compression off, and Low, Medium and High turn it on at the matching level. Any
    // other value, including null, adds no compression argument.
    String comp = (String)paramList.get("fsLobComp");
    if (comp != null && comp.equals("NONE"))
    {
      paramCmd.append("," + lineBreak + "  do_compress => FALSE ");
    }
    else if (comp != null && comp.equals("Low"))
    {
      paramCmd.append("," + lineBreak + "  do_compress => TRUE ");
      paramCmd.append("," + lineBreak + "  compression => DBMS_DBFS_SFS.COMPRESSION_LOW ");
    }
    else if (comp != null && comp.equals("Medium"))
    {
      paramCmd.append("," + lineBreak + "  do_compress => TRUE ");
      paramCmd.append("," + lineBreak + "  compression => DBMS_DBFS_SFS.COMPRESSION_MEDIUM ");
    }
    else if (comp != null && comp.equals("High"))
    {
      paramCmd.append("," + lineBreak + "  do_compress => TRUE ");
      paramCmd.append("," + lineBreak + "  compression => DBMS_DBFS_SFS.COMPRESSION_HIGH ");
    }


    // Encryption follows the same pattern: NONE turns it off, each ENCR_ code selects one
    // algorithm, and an unknown value or null adds no argument.
    String encrypt = (String)paramList.get("fsLobEncr");
    if (encrypt != null && encrypt.equals("NONE"))
    {
      paramCmd.append("," + lineBreak + "  do_encrypt => FALSE ");
    }
    else if (encrypt != null && encrypt.equals("ENCR_168"))
    {
      paramCmd.append("," + lineBreak + "  do_encrypt => TRUE ");
      paramCmd.append("," + lineBreak + "  encryption => DBMS_DBFS_SFS.ENCRYPTION_3DES168 ");
    }
    else if (encrypt != null && encrypt.equals("ENCR_128"))
    {
      paramCmd.append("," + lineBreak + "  do_encrypt => TRUE ");
      paramCmd.append("," + lineBreak + "  encryption => DBMS_DBFS_SFS.ENCRYPTION_AES128 ");
    }
    else if (encrypt != null && encrypt.equals("ENCR_192"))
    {
      paramCmd.append("," + lineBreak + "  do_encrypt => TRUE ");
      paramCmd.append("," + lineBreak + "  encryption => DBMS_DBFS_SFS.ENCRYPTION_AES192 ");
    }
    else if (encrypt != null && encrypt.equals("ENCR_256"))
    {
      paramCmd.append("," + lineBreak + "  do_encrypt => TRUE ");
      paramCmd.append("," + lineBreak + "  encryption => DBMS_DBFS_SFS.ENCRYPTION_AES256 ");
    }
  } // addCreateCommandParams

  /**
   * Builds an ALTER TABLE ... MODIFY LOB statement for the store's LOB column, with the schema,
   * table and column names passed through BeanUtils.addQuotes. Keywords and numbers are checked
   * before they are appended, so invalid input throws IllegalArgumentException before any SQL
   * runs.
   */
  public static String getEditCommand(Map<String, Object> paramList)
  {
    String schemaName = (String)paramList.get("fsSchema");
    String lobTableName = (String)paramList.get("fsLobTableName");
    String lobColName = (String)paramList.get("fsLobColName");

    StringBuffer paramCmd = new StringBuffer(" ALTER TABLE ");
    paramCmd.append(BeanUtils.addQuotes(schemaName));
    paramCmd.append(".");
    paramCmd.append(BeanUtils.addQuotes(lobTableName));
    paramCmd.append(" MODIFY LOB ");
    paramCmd.append("(");
    paramCmd.append(BeanUtils.addQuotes(lobColName));      
    paramCmd.append(")");    
    paramCmd.append("(");
    
    String ret = (String)paramList.get("fsLobRetention");
    String retValue = (String)paramList.get("fsLobRetentionVal");
    // MIN with the value 900 gives " RETENTION MIN 900 ". MAX with the value 10 and the unit M
    // gives " RETENTION MAX STORAGE (MAXSIZE 10M) ". Other retention keywords get no amount.
    if (ret != null && !ret.equals(""))
    {
      paramCmd.append(" RETENTION ");
      paramCmd.append(checkDdlKeyword(ret));
      paramCmd.append(" ");
      if (ret.equals("MIN"))
      {
        paramCmd.append(checkDdlNumber(retValue));
        paramCmd.append(" ");
      }
      else if (ret.equals("MAX"))
      {
        String retValueUnit = (String)paramList.get("fsLobRetentionValUnit");
        paramCmd.append("STORAGE (MAXSIZE "); 
        paramCmd.append(checkDdlNumber(retValue));
        paramCmd.append(checkDdlKeyword(retValueUnit));
        paramCmd.append(") ");
      }
    }

    // Logging and cache
    String logging = (String)paramList.get("fsLobLogging");
    String cache = (String)paramList.get("fsLobCache");
    // When logging is given, the cache setting is written first and logging after it. Otherwise
    // only the cache setting is written, if there is one.
    if (logging != null && !logging.equals(""))
    {     
      paramCmd.append(checkDdlKeyword(cache));
      paramCmd.append(" ");
      paramCmd.append(checkDdlKeyword(logging));    
    }
    else if (cache != null && !cache.equals(""))
    {      
      paramCmd.append(checkDdlKeyword(cache));          
    }
       
    paramCmd.append(")");    
    return paramCmd.toString();    

  }

  /**
   * Lets through only letters, underscores and spaces. Null and empty strings pass unchanged.
   */
  private static String checkDdlKeyword(String value)
  {
    if (value != null && !value.matches("[A-Za-z_ ]*"))
      throw new IllegalArgumentException("DbDbfsHomeService: invalid keyword: " + value);
    return value;
  }

  /**
   * Lets through only digits, with optional whitespace around them. Null and empty strings pass
   * unchanged.
   */
  private static String checkDdlNumber(String value)
  {
    if (value != null && !value.matches("\\s*\\d*\\s*"))
      throw new IllegalArgumentException("DbDbfsHomeService: invalid number: " + value);
    return value;
  }

  public static void editSfs(String targetName, String targetType,
                             Map<String, Object> paramList) throws SQLException
  {
    // The statement is built and validated before a connection is requested, so bad input fails
    // before the target is touched.
    String sql = getEditCommand(paramList);
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
      {
        throw new IllegalStateException("DbDbfsHomeService:createSfs: " +
                                        "Target connection is null");
      }
      conn.executeDDL(sql);
    } // try
    catch (SQLException e)
    {
      throw e;
    }
  } // editSfs
} // DbDbfsHomeService
