/*
 * Static helpers for the log-management pages. They resolve a target into its member and parent
 * targets, either from the repository through PL/SQL calls that return cursors or from the
 * repository-less TargetManager, and they read plugin registration XML, stream log files to a
 * writer, escape message text for HTML, localize labels and bundle messages, group invalid-target
 * errors and adjust search criteria for partitions. populateTargetDetails is the main path: it
 * gathers members and parents through _populateTargetDetailsCommon, may narrow them to
 * caller-specified targets through _populateIntegratorPassedTargetDetailsCommon, and stores the
 * result on the model. EMServletUtil.isEMRepositoryless() picks the data source throughout, and
 * isPartitionUserLogin() decides whether partition target types and partition attributes are kept.
 * No instance state exists; only the logger and SQL text are shared.
 */
package oracle.sysman.core.model.logmgmt.common;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.model.logmgmt.msgs.LogMessagesModel;
import oracle.sysman.core.model.logmgmt.msgs.TargetLogMessage;
import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationInfo;
import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationManager;
import oracle.sysman.core.view.logmgmt.rsc.LogMgmtViewMsg;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.logmgmt.LogFileMetadata;
import oracle.sysman.emSDK.logmgmt.LogViewer;
import oracle.sysman.emSDK.logmgmt.LogViewerUtil;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SupplementalAttribute;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.TargetSupport;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Util methods used by the DB Logs webtier and backend code.
 */
public class LogMgmtModelUtils
{
  private static final Log4jLogger s_log = Log4jLogger.getLogger(LogMgmtModelUtils.class);
  /**
   * Anonymous PL/SQL block with four binds in order: target name and type as inputs, then two
   * ref-cursor outputs, the member targets at index 3 and the parent targets at index 4.
   */
  private static final String TARGET_DETAILS_SQL = "begin " +
                                                   "em_logmgmt_log_messages.get_target_details(" +
                                                   "  target_name_in => ? ," +
                                                   "  target_type_in => ? ," +
                                                   "  member_target_list_out => ? ," +
                                                   "  parent_target_list_out => ? " +
                                                   "); "+
                                                   " end; ";
  /**
   * Takes one array of target objects built by getMgmtTgtDBARRAY at bind 1 and returns the
   * combined member targets as a ref cursor at bind 2.
   */
  private static final String INTEGRATOR_TARGET_DETAILS_SQL = "begin " +
                                                   "em_logmgmt_log_messages.get_integrator_target_details(" +
                                                   "  target_list_in => ? ," +
                                                   "  member_target_list_out => ?   " +
                                                   "); "+
                                                   " end; ";
  /**
   * TARGET_TYPES_LIST is not a bind; getPluginLogmgmtRegnFiles replaces it textually with the
   * caller's quoted, comma-separated type list before the query runs.
   */
  private static final String PLUGIN_TARGET_TYPES_SQL = "select target_type, logmgmt_xml from em_logmgmt_target_type where target_type not in (TARGET_TYPES_LIST)";
  private static final String PLUGIN_TARGET_TYPE_SQL = "select logmgmt_xml from em_logmgmt_target_type where target_type = ?";
  /**
   * Database type names used to build the struct and array descriptors that carry (name, type)
   * pairs into the integrator call.
   */
  public static final String MGMT_TARGET_OBJ = "SYSMAN.MGMT_TARGET_OBJ";
  public static final String MGMT_TARGET_ARRAY = "SYSMAN.MGMT_TARGET_ARRAY";

  /**
   * Populate the model with the SelectedTargetInstances representing the members of the target specified,
   * and with its parent targets.
   * @param targetName
   * @param targetType
   * @param specifiedTargets
   * @param locale
   * @param dbConnection
   * @param model
   * @throws EMSystemException
   */
  public static void populateTargetDetails(String targetName, String targetType,ArrayList<TargetInstance> specifiedTargets, Locale locale, Connection dbConnection, LogMessagesModel model)
  throws EMSystemException
  {
    // With no model there is nowhere to store results, so no lookups are made at all.
    if (model == null)
      return;

    ArrayList<SelectedTargetInstance> selectedMemberTargets = new ArrayList<SelectedTargetInstance>();
    ArrayList<LogTargetInstance> selectedParentTargets = new ArrayList<LogTargetInstance>();
    
    // Failures here surface as EMSystemException, wrapped by _populateTargetDetailsForModelBean
    // from SQL or target-not-found errors.
    _populateTargetDetailsForModelBean(targetName, targetType, dbConnection, locale, selectedMemberTargets, selectedParentTargets);    
    // The lists are only walked for logging when debug is enabled, so the string building costs
    // nothing otherwise.
    if(s_log.isDebugEnabled())
    {
      StringBuffer sbuf = new StringBuffer();
      sbuf.append("Number of member targets (flat list) of target " + targetName + "(" + targetType + ") = "+ selectedMemberTargets.size() + " => ");
      for(SelectedTargetInstance sti : selectedMemberTargets)
      {
        sbuf.append(sti.getName() + "(" + sti.getType() + "), ");
      }
      s_log.debug(sbuf.toString());
      sbuf = sbuf.delete(0, sbuf.length() - 1);
      sbuf.append("Number of parent targets (flat list) of target " + targetName + "(" + targetType + ") = "+ selectedParentTargets.size() + " => ");
      for(LogTargetInstance lti : selectedParentTargets)
      {
        sbuf.append(lti.getName() + "(" + lti.getType() + "), ");
      }
      s_log.debug(sbuf.toString());
    }
    // Composite is decided from the full member list before any narrowing by specified targets, so
    // a target with two or more members stays composite even if the caller later selects one.
    boolean compositeTarget = false;
    if (selectedMemberTargets.size() > 1)
    {
      compositeTarget = true;
    }
    boolean foundTargets =false;
    // The caller's list is changed in place. If the invoking target itself appears, the loop stops
    // and the full member list is kept, but specified targets checked before it that were not
    // members have already been removed.
    if(specifiedTargets != null && specifiedTargets.size() > 0)
    {     
      ListIterator<TargetInstance> specifiedTargetsIterator = specifiedTargets.listIterator();
      while(specifiedTargetsIterator.hasNext())
      {
        TargetInstance specifiedTarget = specifiedTargetsIterator.next();
        // The invoking target itself is among the specified targets
        if(specifiedTarget.getName().equals(targetName)
            && specifiedTarget.getType().equals(targetType))
        {
          foundTargets= true;
          break;
        }
       
        // we are going to clean up the member targets with the list to be displayed
        // only on, so removing extra if any
        if(!selectedMemberTargets.contains(specifiedTarget))
        {
          specifiedTargetsIterator.remove();
        }      
      }
    }
      
    // Reached only when the invoking target was not among the specified targets and some specified
    // targets survived the filter; the member list is then rebuilt from just those targets,
    // replacing what was found above.
    if(!foundTargets && specifiedTargets != null  && specifiedTargets.size() >0 )
    {
        
      try
      {        
        //pass the original list of targets and repopulate selectedmember targets
        _populateIntegratorPassedTargetDetailsCommon( specifiedTargets,
                dbConnection, locale, selectedMemberTargets);                        
      }
      catch(Exception e)
      {
          // Any failure of the rebuild is reported as one SQL_EXCEPTION message listing the passed
          // display names joined with trailing commas, for example "db1,db2,".
          s_log.error("SQL Exception: ", e);
          // collect the passed target names for the error message
          ListIterator<TargetInstance> specifiedTargetsIterator = specifiedTargets.listIterator();
          String passedTargetNames ="";
          while(specifiedTargetsIterator.hasNext())
          {
            TargetInstance specifiedTarget = specifiedTargetsIterator.next();
            passedTargetNames = passedTargetNames.concat(String.valueOf(specifiedTarget.getDisplayName()));
            passedTargetNames = passedTargetNames.concat(",");
          }
          LocalizedMessage lm = new LocalizedMessage(LogMgmtViewMsg.class.getName(), "SQL_EXCEPTION", new Object[] {passedTargetNames});
          throw new EMApplicationException(MessageType.ERROR, lm, lm);
      }
    }    

    // Checked after any rebuild, so an empty result from either path ends in NO_UP_VALID_TARGETS
    // rather than an empty page.
    if (selectedMemberTargets.size() <= 0)
    {
      LocalizedMessage lm = new LocalizedMessage(LogMgmtViewMsg.class.getName(), "NO_UP_VALID_TARGETS");
      throw new EMApplicationException(MessageType.ERROR, lm, lm);
    }

    // Set menu cache
    if(!EMServletUtil.isEMRepositoryless())
    {
      LogsMenuCache.updateLogsMenuCacheRepo(selectedMemberTargets);
    }
    
    model.setSelectedTargets(selectedMemberTargets);
    
    model.setCompositeTarget(compositeTarget);
    
    // Parents whose type is in the unsupported-parent list are dropped; each kept parent is
    // flagged in the logs menu cache before the list is sorted and stored.
    ListIterator<LogTargetInstance> selectedParentTargetsIterator = selectedParentTargets.listIterator();
    while(selectedParentTargetsIterator.hasNext())
    {
      LogTargetInstance parentTarget = selectedParentTargetsIterator.next();
      // Remove the parents whose target types are not supported as parents.
      if(LogViewerUtil.getUnsupportedParentTargetTypes().indexOf(parentTarget.getType())!=-1)
      {
        selectedParentTargetsIterator.remove();
      }
      else
      {
        LogsMenuCache.setLogsMenu(parentTarget, true);
      }
    }
    Collections.sort(selectedParentTargets, new LogTargetInstanceComparator());
    
    model.setParentTargets(selectedParentTargets);
  }


  /**
   * Returns the logmgmt_xml of the last row matching the type, or null when no row matches or the
   * query fails; failures are logged, not thrown. The connection comes from the security context
   * and is closed here.
   */
  public static String getLogMgmtRegnFile(String targetType)
  {
    String regnXml = null;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;

    Connection _conn = null;
    
    try
    {
      _conn = EMSecurityContext.getConnection();
      stmt = _conn.prepareStatement(PLUGIN_TARGET_TYPE_SQL);
      
      stmt.clearParameters();
      stmt.setString(1, targetType);
      rs = stmt.executeQuery();
      
      // If several rows match, each overwrites the previous value, so the last row read wins.
      while (rs.next())
      {
        regnXml = rs.getString("logmgmt_xml");
      }
    }
    catch (Exception ex)
    {
      s_log.error("Exception in retrieving the logmgmt registration file for target type: " + targetType, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(_conn);
    }
    
    return regnXml;
  }
  
  /**
   * Get map of target subtype => logmgmt plugin regn file
   * @return
   */
  public static HashMap<String, String> getPluginLogmgmtRegnFiles(String existingTargetTypes)
  {
    HashMap<String, String> pluginRegnFileMap = new HashMap<String, String>();

    String sql = PLUGIN_TARGET_TYPES_SQL;
    // An empty or null list, or just "''", would leave "not in ()" or match nothing useful, so a
    // single-space literal is used to keep the IN list valid; example input:
    // "'host','oracle_database'".
    if (existingTargetTypes == null || existingTargetTypes.length() == 0 || existingTargetTypes.equals("''"))
      existingTargetTypes = "' '";
    sql = sql.replace("TARGET_TYPES_LIST", existingTargetTypes);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Plugin Logmgmt registration files find sql: " + sql);
    }
    
    Statement stmt = null;
    ResultSet rs = null;
    Connection _conn = null;
    try
    {
      // Uses a private connection from ConnectionService rather than the security-context
      // connection used by getLogMgmtRegnFile.
      _conn = ConnectionService.getInstance().getPrivateConnection();
      stmt = _conn.createStatement();
      rs = stmt.executeQuery(sql);
      
      // A type that appears on more than one row keeps the XML from the last row read.
      while (rs.next())
      {
        String targetType = rs.getString(1);
        String pluginRegnXML = rs.getString(2);
        pluginRegnFileMap.put(targetType, pluginRegnXML);
      }
    }
    catch (Exception ex)
    {
      s_log.error("Plugin Logmgmt registration files find Exception: ", ex);
    }
    finally
    {
      //Close the resultset, statement and the connection
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(_conn);
    }
    return pluginRegnFileMap;
  }

  /**
   * Check if the page is being invoked by selecting the 'Database Logs' view from a Grid page, where a new page is opened. 
   * If so, we need to get a list of all target types and supply that to the Logs Tree.
   * @param targetName
   * @param targetType
   * @return
   */
  public static boolean isPageInvokedInGridContext(String targetName, String targetType) 
  {
    // Databse Log view may be invoked from the grid context is EM
    if( ((targetName == null || "".equals(targetName)) && (targetType == null || "".equals(targetType)))
        && !EMServletUtil.isEMRepositoryless()
       )
      return true;

    return false;
  }
  
  /**
   * 
   * @param targetName
   * @param targetType
   * @param locale
   * @return
   * @throws SQLException
   */
  public static List<String> getTargetTypesWithAssociatedLogs(String targetName, String targetType, Locale locale, Connection dbConnection)
  throws SQLException, TargetNotFoundException
  {      
    // Databse Log view may be invoked from the grid context is EM
    if(  isPageInvokedInGridContext(targetName, targetType))
    {
      return LogMgmtTargetRegistrationManager.getInstance().getTargetTypesWithAssociatedLogs();
    }
    
    ArrayList<SelectedTargetInstance> memberTargets = new ArrayList<SelectedTargetInstance>();
    ArrayList<LogTargetInstance> parentTargets = new ArrayList<LogTargetInstance>();
    // Propagates SQLException and TargetNotFoundException unwrapped, unlike the model-bean path
    // which wraps them.
    _populateTargetDetailsCommon(targetName, targetType, dbConnection, locale, memberTargets, parentTargets);
    Set<String> targetTypeUnion = new HashSet<String>();
    LogMgmtTargetRegistrationManager logRegManager = LogMgmtTargetRegistrationManager.getInstance();
    LogMgmtTargetRegistrationInfo trInfo = null;
    String memberTargetType = null;
    for (SelectedTargetInstance memberTarget : memberTargets)
   {
      memberTargetType = memberTarget.getType();
      trInfo = logRegManager.getLogMgmtTargetRegistrationInfo(memberTargetType);
      
      if (!targetTypeUnion.contains(memberTargetType) && trInfo != null && trInfo.hasAssociatedLogs())
      {
        targetTypeUnion.add(memberTargetType);
      }
    }    
    return new ArrayList<String>(targetTypeUnion);
  }  

  /**
   *  Stream the logfile to browser.
   * @param out
   * @throws Exception
   */
  public static void downloadLogFileLocal(LogFileMetadata logFileMetadata, PrintWriter out) throws Exception
  {
    FileReader fileReader = new FileReader(logFileMetadata.getFilePath());       
    BufferedReader br = new BufferedReader(fileReader);   
    try
    {
      if (br != null)
      {
        String line;
        while ((line = br.readLine()) != null) 
        {
          out.write(line);  
          out.println();
          out.flush();
        }     
      }
    }
    finally
    {
      fileReader.close();
      br.close();
    }
  }

  /**
   *  Stream the logfile to browser.
   * @param out
   * @throws Exception
   */
  public static void downloadLogFile(LogViewer logViewer, LogFileMetadata logFileMetadata, PrintWriter out) throws Exception 
  {
      int chunkSize = 2000;
      boolean isFileDownloadComplete = false;
      try
      { 
        long startT = System.currentTimeMillis();
        // The file handle is opened once and reused for every chunk; it is closed only when the
        // loop finishes normally, while the viewer itself is closed in every case by the finally
        // block.
        Object fileHandle = logViewer.getFileHandleToRead(logFileMetadata);
        while (!isFileDownloadComplete) 
        {
          List<String> lines = null ;
          lines = logViewer.readLines(fileHandle, chunkSize);          
          if(lines == null || lines.size()<1)
          {
            isFileDownloadComplete = true;
           
          }
          else
          {
            for(String line : lines)
            {
              out.write(line);
              out.println();
            }
            out.flush();
            // A chunk shorter than requested is taken as end of file, which saves one extra read.
            if(lines.size()<chunkSize)
            {
              isFileDownloadComplete = true;
            }
          }
        }
        logViewer.closeFileHandleToRead(fileHandle);
        if(s_log.isDebugEnabled()) s_log.debug("** File download completed in = " + (System.currentTimeMillis() -startT) + " milliseconds");
      }
      catch(Exception e)
      {
        throw e;
      }
      finally
      {
        // The viewer is closed after every call, so a caller cannot reuse the same viewer for
        // another download.
        logViewer.close();
      }

  }


  /**
   *  Stream the logfile to browser.
   * @param selectedTarget
   * @param logFileMetadata
   * @param out
   * @throws Exception
   */
  public static void downloadLogFile(SelectedTargetInstance selectedTarget, LogFileMetadata logFileMetadata, PrintWriter out) throws Exception 
  {
    // Delegates with the viewer held by the selected target, so that viewer is closed when the
    // download ends.
    downloadLogFile(selectedTarget.getLogViewer(), logFileMetadata, out);
  }
  
  // ------------------------------------------------------------  
  // -------------------------- Private methods ------------------
  // ------------------------------------------------------------


  private static void _populateTargetDetailsForModelBean( String targetName, String targetType, Connection dbConnection, Locale locale, 
                                        ArrayList<SelectedTargetInstance> selectedMemberTargets, ArrayList<LogTargetInstance> selectedParentTargets)
  throws EMSystemException
  {
    try
    {
      _populateTargetDetailsCommon(targetName, targetType,dbConnection, locale,selectedMemberTargets, selectedParentTargets);
      return;
    }
    catch(SQLException e)
    {
      s_log.error(e.getMessage(), e);
      throw new EMSystemException(MessageType.ERROR,
          new LocalizedMessage(LogMgmtViewMsg.class.getName(), "ERROR_GETTING_DATA_FROM_REPOS", new Object[] {targetName, e.getLocalizedMessage()}), 
          null, e);
    } 
    catch(TargetNotFoundException e)
    {
      s_log.error(e, e);
      throw new EMSystemException(MessageType.ERROR,
          new LocalizedMessage(LogMgmtViewMsg.class.getName(), "ERROR_GETTING_TARGET_DETAILS_REPOLESS", new Object[] {targetName, e.getLocalizedMessage()}),
          null, e);
    }
  }
  
  /**
   * Members are collected in a map keyed by target name only, seeded with the TargetSupport
   * targets and self; database or repository-less members added later replace any entry with the
   * same name, whatever its type. Parents are appended to the caller's list only when their type
   * has a log-management registration.
   */
  private static void _populateTargetDetailsCommon( String targetName, String targetType, Connection dbConnection, Locale locale, 
      ArrayList<SelectedTargetInstance> selectedMemberTargets, ArrayList<LogTargetInstance> selectedParentTargets)
  throws SQLException, TargetNotFoundException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Getting details for target = " + targetName + ", type = " + targetType);
    }
    
    // Read once so every member row is filtered against the same answer.
    boolean isPartitionuser = isPartitionUserLogin();
    Map<String, SelectedTargetInstance> memberTargetMap = getTargetSupportImplTargetsMap(dbConnection, targetType, targetName); 
    
    if(!EMServletUtil.isEMRepositoryless())
    {
      OracleCallableStatement orclStmt = null;
      ResultSet memberTargetsResSet = null;
      ResultSet parentTargetsResSet = null;
      try
      {
        // Bind order must match TARGET_DETAILS_SQL: name, type, then the two cursor outputs that
        // are read after execute.
        orclStmt = (OracleCallableStatement)dbConnection.prepareCall(TARGET_DETAILS_SQL);
        orclStmt.clearParameters();
        orclStmt.setString(1, targetName);
        orclStmt.setString(2, targetType);
        orclStmt.registerOutParameter(3, OracleTypes.CURSOR);
        orclStmt.registerOutParameter(4, OracleTypes.CURSOR);
        long startT = System.currentTimeMillis();
        // The boolean result of execute is only logged; the data comes from the two output
        // cursors.
        boolean ignore = orclStmt.execute();
        memberTargetsResSet = orclStmt.getCursor(3);
        while((memberTargetsResSet != null) && (memberTargetsResSet.next()))
        {
          SelectedTargetInstance memberTarget = new SelectedTargetInstance(memberTargetsResSet.getString("target_type"), memberTargetsResSet.getString("target_name"));
          // If not a partition user, then don't populate partition level details.
          if(!isPartitionuser && (memberTarget.getType().equals("weblogic_domain_partition") 
              || memberTarget.getType().equals("j2ee_application_partition")))
            continue;
          // The localized type label is used when it is non-empty; otherwise the raw type string
          // is shown.
          String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(memberTarget.getType());
          if(typeDisplayName!=null && !"".equals(typeDisplayName))
          {
            memberTarget.setTypeDisplayName(typeDisplayName);
          }
          else
          {
            memberTarget.setTypeDisplayName(memberTarget.getType());
          }
          memberTargetMap.put(memberTarget.getName(), memberTarget);
        }
        
        // The parent type label and the registration check read the cursor's second column by
        // position, while the instance itself is built from the named columns.
        parentTargetsResSet = orclStmt.getCursor(4);
        while((parentTargetsResSet != null) && (parentTargetsResSet.next()))
        {          
          LogTargetInstance logTargetInstance = new LogTargetInstance(parentTargetsResSet.getString("target_type"), parentTargetsResSet.getString("target_name"));
          String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(parentTargetsResSet.getString(2));
          if(typeDisplayName!=null && !"".equals(typeDisplayName))
          {
            logTargetInstance.setTypeDisplayName(typeDisplayName);
          }
          else
          {
            logTargetInstance.setTypeDisplayName(parentTargetsResSet.getString(2));
          }
          // Only parents of registered target types are kept
          if(LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(
              parentTargetsResSet.getString(2)) !=null)
          {
            selectedParentTargets.add(logTargetInstance);
          }          
        }

        if(s_log.isDebugEnabled())
        {
          s_log.debug("Query: " + TARGET_DETAILS_SQL  +
                      " returned = " + ignore);
          s_log.debug("** Execution time for " + TARGET_DETAILS_SQL +" = " + (System.currentTimeMillis() -startT) + " milliseconds");
        }      
      }
      finally
      {
        // The member cursor is closed on its own and the statement is closed together with the
        // parent cursor, so both cursors are released even if reading stops early.
        JDBCUtil.close(memberTargetsResSet);
        JDBCUtil.close(orclStmt, parentTargetsResSet);
      }
    }
    else
    {
      // In repository-less mode the member set is the root plus every descendant from
      // getTargetsTree, which has already dropped partition types for users who are not partition
      // users.
      Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> repolessTargetsTree =  getTargetsTree(targetName, targetType);
      for(oracle.sysman.emSDK.emd.dtd.TargetInstance repolessTarget : repolessTargetsTree)
      {
        SelectedTargetInstance selectedTargetInstance = new SelectedTargetInstance(repolessTarget.getType(), repolessTarget.getName(), getDisplayName(repolessTarget));
        String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(repolessTarget.getType());
        if(typeDisplayName!=null && !"".equals(typeDisplayName))
        {
          selectedTargetInstance.setTypeDisplayName(typeDisplayName);
        }
        else
        {
          selectedTargetInstance.setTypeDisplayName(repolessTarget.getType());
        }
        memberTargetMap.put(selectedTargetInstance.getName(), selectedTargetInstance);
      }

      // Every ancestor found by walking composites upward becomes a parent candidate, subject to
      // the same registration check as in repository mode.
      Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> parentTargets = _getParentsFlat(targetName, targetType);
      for(oracle.sysman.emSDK.emd.dtd.TargetInstance parentTarget : parentTargets)
      {
        LogTargetInstance logTargetInstance = new LogTargetInstance(parentTarget.getType(), parentTarget.getName());
        logTargetInstance.setDisplayName(getDisplayName(parentTarget));
        String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(parentTarget.getType());
        if(typeDisplayName!=null && !"".equals(typeDisplayName))
        {
          logTargetInstance.setTypeDisplayName(typeDisplayName);
        }
        else
        {
          logTargetInstance.setTypeDisplayName(parentTarget.getType());
        }
        if(LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(
            parentTarget.getType()) !=null)
        {
        	selectedParentTargets.add(logTargetInstance);
        }          
      }
    }
    // The order of the result follows HashMap iteration, so it is not stable; callers that need an
    // order sort later.
    selectedMemberTargets.addAll(memberTargetMap.values());
  }
  
  /**
   * Replaces the contents of the caller's list with members resolved for every specified target
   * together. Entries are again keyed by name only, so the same name under different types ends up
   * as one entry. Exceptions, including TargetNotFoundException from the repository-less tree
   * lookup, are thrown to the caller.
   */
  public static void _populateIntegratorPassedTargetDetailsCommon(ArrayList<TargetInstance> specifiedTargets, Connection dbConnection, Locale locale, 
      ArrayList<SelectedTargetInstance> selectedMemberTargets) throws Exception
  {
    selectedMemberTargets.clear();
    boolean isPartitionuser = isPartitionUserLogin();
    Map<String, SelectedTargetInstance> memberTargetMap = new HashMap<String, SelectedTargetInstance>();
    for (TargetInstance target: specifiedTargets)
    {
      // TargetSupport results for all specified targets are merged first, so database or tree
      // members with the same name replace them.
      memberTargetMap.putAll(getTargetSupportImplTargetsMap(dbConnection, target.getType(), target.getName()));       
    }
    
    if(!EMServletUtil.isEMRepositoryless())
    {
      OracleCallableStatement orclStmt = null;
      ResultSet memberTargetsResSet = null;
      try
      {
        orclStmt = (OracleCallableStatement)dbConnection.prepareCall(INTEGRATOR_TARGET_DETAILS_SQL);
        orclStmt.clearParameters();
        // All specified targets go to the database in one call as an array of (name, type)
        // structs, rather than one call per target.
        orclStmt.setARRAY(1, getMgmtTgtDBARRAY(specifiedTargets, dbConnection));    
        orclStmt.registerOutParameter(2, OracleTypes.CURSOR);
        long startT = System.currentTimeMillis();
        orclStmt.execute();
        memberTargetsResSet = orclStmt.getCursor(2);
        while((memberTargetsResSet != null) && (memberTargetsResSet.next()))
        {
          SelectedTargetInstance memberTarget = new SelectedTargetInstance(memberTargetsResSet.getString("target_type"), 
                                                                    memberTargetsResSet.getString("target_name"));
          // If not a partition user, then don't populate partition level details.
          if(!isPartitionuser && (memberTarget.getType().equals("weblogic_domain_partition") 
              || memberTarget.getType().equals("j2ee_application_partition")))
            continue;
          String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(memberTarget.getType());
          if(typeDisplayName != null && !"".equals(typeDisplayName))
          {
            memberTarget.setTypeDisplayName(typeDisplayName);
          }
          else
          {
            memberTarget.setTypeDisplayName(memberTarget.getType());
          }
          
          memberTargetMap.put(memberTarget.getName(), memberTarget);
        }
      }
      finally
      {
        JDBCUtil.close(orclStmt, memberTargetsResSet);
      }
    }
    else
    {
      // Unlike the single-target path, repository-less members here are kept only when their type
      // is registered for log management.
      for ( TargetInstance specifiedTarget : specifiedTargets)
      {
        Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> repolessTargetsTree =  getTargetsTree(specifiedTarget.getName(), specifiedTarget.getType());
        if(repolessTargetsTree !=null)
        {
          for(oracle.sysman.emSDK.emd.dtd.TargetInstance repolessTarget : repolessTargetsTree)
          {
            if(LogViewerUtil.isRegisteredTargetType(repolessTarget.getType()))
            {
              SelectedTargetInstance selectedTargetInstance = new SelectedTargetInstance(repolessTarget.getType(), repolessTarget.getName(), getDisplayName(repolessTarget));
              String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(repolessTarget.getType());
              if(typeDisplayName!=null && !"".equals(typeDisplayName))
              {
                selectedTargetInstance.setTypeDisplayName(typeDisplayName);
              }
              else
              {
                selectedTargetInstance.setTypeDisplayName(repolessTarget.getType());
              }
              memberTargetMap.put(selectedTargetInstance.getName(), selectedTargetInstance);
            }
          }
        }
       }
    }
    selectedMemberTargets.addAll(memberTargetMap.values());
  }

  /**
   * 
   * @param targetInstanceList
   * @param conn
   * @return
   * @throws Exception
   */
  public static ARRAY getMgmtTgtDBARRAY(ArrayList<TargetInstance> targetInstanceList, Connection conn) throws Exception
  {
    List targetInstanceDbList = new ArrayList();
    for (TargetInstance targetInstance : targetInstanceList)
    {
      Object passedTgtDBObjArray[] = { targetInstance.getName(), targetInstance.getType()};
      targetInstanceDbList.add(passedTgtDBObjArray);
    }
    ARRAY targetInstanceDbARRAY =
      getDBArray(MGMT_TARGET_ARRAY, MGMT_TARGET_OBJ, targetInstanceDbList, conn);

    return targetInstanceDbARRAY;
  }
 /**
  * 
  * @param arrayType
  * @param structType 
  * @param objects
  * @param conn
  * @return
 * @throws SQLException 
  */
 private static ARRAY getDBArray(String arrayType, String structType, 
		  						Collection objects, Connection conn) 
 throws SQLException
 {
		// The array descriptor is created once per call; each element gets its own struct built by
		// getDBStructObj.
		ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(arrayType, conn);
		List output = new ArrayList();
		for (Iterator itr = objects.iterator(); itr.hasNext();)
		{
			STRUCT struct = getDBStructObj(structType, itr.next(), conn);
			output.add(struct);
		}
		return new oracle.sql.ARRAY(arrayDesc, conn, output.toArray());
 }
 /**
  * 
  * @param structType
  * @param value
  * @param conn
  * @return
 * @throws SQLException 
  */
 private static STRUCT getDBStructObj(final String structType,
								        final Object value,
								        final Connection conn) 
 throws SQLException
 {
	 	StructDescriptor structDescInst = null;
		STRUCT tgtData = null;

			structDescInst = StructDescriptor.createDescriptor(structType, conn);
			// The value must be an Object[] whose entries follow the struct's attribute order; any
			// other type causes a ClassCastException here.
			tgtData = new STRUCT(structDescInst, conn, (Object[]) value);

	    return tgtData;
 }
  
  /**
   * A null attribute map yields null rather than an empty list. TN_ID and TN_PATH are never shown;
   * every other attribute becomes a pair labelled by its definition's label when one exists, else
   * by its raw name. The definitions map must be non-null whenever the attribute map is non-null.
   */
  public static List<NameValuePair> convertSupplAttributesMapToList(Map<String, String> supplAttrsMap, Map<String, SupplementalAttribute> supplAttrDefinitionsMap)
  {
    List<NameValuePair> supplAttrList = null;
    
    if (supplAttrsMap == null)
      return supplAttrList;

    supplAttrList = new ArrayList<NameValuePair>();

    for (String saName : supplAttrsMap.keySet())
    {
      if ("TN_ID".equals(saName) || "TN_PATH".equals(saName))
      {
        continue;
      }
      else
      {
        String saLabel = saName;
        SupplementalAttribute saDefinition = supplAttrDefinitionsMap.get(saName);
        if (saDefinition != null && saDefinition.getLabel() != null)
          saLabel = saDefinition.getLabel();
        
        NameValuePair sa = new NameValuePair(saLabel, supplAttrsMap.get(saName));
        supplAttrList.add(sa);
      }
    }

    return supplAttrList;
  }
  
  public static String getTranslatedLabel(String label, Locale locale) 
  {
    String translatedLabel = null;

    if (locale == null)
    {
      locale = Locale.getDefault();
    }

    if ((label != null) && (label.length() > 0)) 
    {
      // Exactly one "@" is required; "A@B@C" splits into three parts and falls through to the
      // warning.
      String[] splitStr = label.split("@");

      if (splitStr.length == 2) 
      {
        boolean bundleFound = false;
        String rbName = splitStr[1];
        String labelConstant = splitStr[0];
        try 
        {
          //Getting the resource bundle using the locale
          rbName=rbName.replace("LogMgmtViewResBundle","LogMgmtViewMsg");
          ResourceBundle rb = ResourceBundle.getBundle(rbName, locale);
          // Set only after getBundle returns, so a MissingResourceException can be attributed
          // either to the bundle or to the key.
          bundleFound = true;
          translatedLabel = rb.getString(labelConstant);

          if ((translatedLabel != null) && (translatedLabel.length() > 0)) 
          {
            return translatedLabel;
          }
          else
          {
            s_log.error("Empty translated label found. Label:" + label + ", Translated Label:" + translatedLabel);
            return label;
          }
        } 
        catch (MissingResourceException mse) 
        {
          s_log.error("Unable to get the translated label - " + label);
          if(!bundleFound)
            s_log.error("Provided Resource Bundle not available - " + rbName, mse);
          else
            s_log.error("Provided Label - " + labelConstant + " Not Found in the Resource Bundle - " + rbName, mse);
          return label;
        } 
        catch (Exception e) 
        {
          s_log.error("Unknown Exception, " + e, e);
          return label;
        }
      }
      else
      {
        s_log.warn("Resource Bundle is not provided in the label  - " + label);
      }
    }
    else
    {
      s_log.warn("Resource Bundle is not provided in the label  - " + label);
    }

    return label;
  }
    
  /**
   * Returns the root and all its descendants, keyed by name and type so a target reached through
   * several parents appears once. An unknown root throws TargetNotFoundException; partition types
   * are removed afterwards for users who are not partition users.
   */
  public static Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> getTargetsTree(String rootTargetName,
                                                          String rootTargetType) throws TargetNotFoundException
  {
    Map<TargetKey, oracle.sysman.emSDK.emd.dtd.TargetInstance> targetsTreeMap = new HashMap<TargetKey, oracle.sysman.emSDK.emd.dtd.TargetInstance>();
    try
    {
      oracle.sysman.emSDK.emd.dtd.TargetInstance targetInstance = TargetManager.getInstance().getTargetInfo(rootTargetName, rootTargetType);
                                                   
      addTargetsRecursive(targetsTreeMap,targetInstance);
    }
    catch (TargetNotFoundException e)
    {
      throw e;
    }  
    if (! isPartitionUserLogin())
    {
      // Removing Weblogic and Middleware Partition Types in Repoless
      Iterator<TargetKey> it = targetsTreeMap.keySet().iterator();
      while (it.hasNext())
      {
        TargetKey tk = it.next();
        if (tk.getTargetType().equals("weblogic_domain_partition") 
            || tk.getTargetType().equals("j2ee_application_partition"))
          {
            it.remove();
          }
      }
      
      
    }
    return targetsTreeMap.values();
  }
  
  /**
   * Joins names with ", ", for example "db1, db2, db3"; a null or empty collection gives "".
   */
  public static String getTargetsString(Collection<? extends TargetInstance> targets)
  {
    StringBuffer result = new StringBuffer();
    if (targets != null && targets.size() > 0)
    {
      Iterator<? extends TargetInstance> targetsIterator = targets.iterator();
      result.append(targetsIterator.next().getName());
      while (targetsIterator.hasNext())
      {
        result.append(", " + targetsIterator.next().getName());
      }
    }
    return result.toString();
  }
  
  /**
   * get the directory / folder component from a file path
   * @param filePath (/home/user/logs/app.log)
   * @return  /home/user/logs/
   */
  public static String getDirPath(String filePath)
  {
    if((filePath == null) || (filePath.equals("")) )
      return null; 
    else
    {
      int index;
      if(filePath.startsWith("/"))
      {        
        index = filePath.lastIndexOf("/");
        if(index >= 0) index++;
        if(index >=0 && index < filePath.length())
        {
          return filePath.substring(0, index);
        }
        else
        {
          return filePath;          
        }
      }
      else
      {
        index = filePath.lastIndexOf("\\");
        if(index >= 0) index++;
        if(index >=0 && index < filePath.length())
        {
          return filePath.substring(0, index);
        }
        else
        {
          return filePath;          
        }
      }
    }
  }
  /**
   * Extract just the file component.
   * @param filePath (/home/user/logs/app.log)
   * @return app.log
   */
  public static String getFileName(String filePath)
  {
    if((filePath == null) || (filePath.equals("")) )
      return null;
    else
    {
      int index;
      if(filePath.startsWith("/"))
      {        
        index = filePath.lastIndexOf("/");
        if(index >= 0) index++;
        if(index >= 0 && index < filePath.length())
        {
          return filePath.substring(index);
        }
        else
        {
          return filePath;          
        }
      }
      else
      {
        index = filePath.lastIndexOf("\\");
        if(index >= 0) index++;
        if(index >= 0 && index < filePath.length())
        {
          return filePath.substring(index);
        }
        else
        {
          return filePath;          
        }
      }
    }
  }
  
  /*
   * Handle and convert the target log message text to be displayed on the client side.
   * Plus, add html formatted line breaks.
   * 
   */
  private static String handleHtmlSpecialChars(String inStr)
  {
    // Null, empty or whitespace-only text is returned as given, without markup.
    if(inStr == null || "".equals(inStr.trim()))
    {
      return inStr;
    }
    else
    {
      String lineBreakSequence = "<br>";
      
      StringBuffer outStrBuf = new StringBuffer();
      //convert the HTML special characters to desired format
      inStr = inStr.replace("&amp;", "&"); //to handle filter selected cases where "&" DB log message strings get converted to 
      //something like this 2013-11-01T14:03:40-07:00  Warning JCA     Unable to remove connection pool Sales &amp;amp; Support: error RMI exception
      inStr = inStr.replace("&", "&amp;");
      inStr = inStr.replace("<lt;", "<");
      inStr = inStr.replace("<", "&lt;");
      // Spaces become non-breaking entities so runs of spaces keep their width in HTML.
      inStr = inStr.replace(" ", "&nbsp;");
      
      //convert the "new line" characters in message text to "new line" as handlaing by the HTML
      String UNIX_NEW_LINE = "\n";
      String WINDOWS_NEW_LINE = "\r\n";
      // CRLF is folded to LF before splitting, so Windows and Unix text give the same lines.
      // Example: "a b\r\nc" becomes "a&nbsp;b<br>c<br>". String.split drops trailing empty
      // strings, so trailing newlines add no extra breaks.
      inStr = inStr.replace(WINDOWS_NEW_LINE, UNIX_NEW_LINE);
      
      //tokenize the input string based on the "new line" character
      String[] inStrTokens = inStr.split(UNIX_NEW_LINE);
      
      //append the token and the additional "line break" keyword
      for (String token : inStrTokens) {
        outStrBuf.append(token);
        outStrBuf.append(lineBreakSequence);
      }
      
      return outStrBuf.toString();
    }
    
  }
  
  /**
   * Convert the target log message text to be displayed on the client side.
   * Plus, add html formatted line breaks.
   * 
   * @param targetLogMessage
   * @return
   */
  public static TargetLogMessage escapeTargetLogMessage(TargetLogMessage targetLogMessage)
  {
    TargetLogMessage escapedTargetLogMessage = null;
    if (targetLogMessage != null)
    {
      //clone the targetLogMessage
      escapedTargetLogMessage = (TargetLogMessage) targetLogMessage.clone();
      
      //set the escpaed version of the message text
      escapedTargetLogMessage.getLogMessage().setMessageText(handleHtmlSpecialChars(escapedTargetLogMessage.getLogMessage().getMessageText()));
      
      //set the escpaed version of the supplementary detail
      escapedTargetLogMessage.getLogMessage().setSupplDetail(handleHtmlSpecialChars(escapedTargetLogMessage.getLogMessage().getSupplDetail()));
    }
    return escapedTargetLogMessage;
  }
  
  /**
   * When DB Logs is invoked from within a target menu (ATS > DB Logs), the query parameter 'targetName' and 'targetType'
   * is passed. However when DB Logs is invoked from grid context, they are null. In grid context when DBLogs invokes
   * creating any new object for TargetInstance, the Name created should be the Display Name so that the user below on,
   * end up seeing meaningful names.
   * @param targetInstance, an object of type TargetInstance
   * @return 
   */
  public static String getDisplayName(oracle.sysman.emSDK.emd.dtd.TargetInstance targetInstance)
  {    
    if(targetInstance == null)
      return null;
    
    String displayName = targetInstance.getDisplayName();
    // Getting display name will always return the name or display name whichever available.
    if(displayName == null || "".equals(displayName))
      return targetInstance.getName();
    
    // For cluster targets the display names are Cluster Name (Server Name) e.g. (test_cluster (wls_ms))
    // The following code adds server name to the same, for composite cluster scenario, e.g. test_cluster (ms1, ms2). 
    String appName = targetInstance.getProperty("appName");
    String serverName = targetInstance.getProperty("ServerNames");
    if((appName != null && !"".equals(appName)) && (serverName != null && !"".equals(serverName)) )
    {
      displayName = displayName + " (" + serverName + ")"; 
    }
    return displayName;
  }

  /**
   * When DB Logs is invoked from within a target menu (ATS > DB Logs), the query parameter 'targetName' and 'targetType'
   * is passed. However when DB Logs is invoked from grid context, they are null. In grid context when DBLogs invokes
   * creating a new object for TargetInstance, the Name created should be the Display Name so that the user below on,
   * end up seeing meaningful names.
   * @param targetSelectorTarget, an object of type TargetSelectorTarget
   * @return 
   */
  public static String getDisplayName(TargetSelectorTarget targetSelectorTarget)
  {    
    if(targetSelectorTarget == null)
      return null;
    
    String displayName = targetSelectorTarget.getDisplayName();
    // Getting display name will always return the name or display name whichever available.
    if(displayName == null || "".equals(displayName))
      return targetSelectorTarget.getTargetName();
    
    Map<java.lang.String, oracle.sysman.emSDK.emd.dtd.TargetProperty> targetProperties = targetSelectorTarget.getTargetProperties();
    if(targetProperties == null)
    {
      return displayName;
    }

    TargetProperty targetProperty = targetProperties.get("appName");
    if(targetProperty == null )
    {
      return displayName;
    }
    String appName = targetProperty.getValue();
    
    targetProperty = targetProperties.get("ServerNames");
    if(targetProperty == null )
    {
      return displayName;
    }
    String serverName = targetProperty.getValue();
    
    // For cluster targets the display names are Cluster Name (Server Name) e.g. (test_cluster (wls_ms))
    // The following code adds server name to the same, for composite cluster scenario, e.g. test_cluster (ms1, ms2). 
    if((appName != null && !"".equals(appName)) && (serverName != null && !"".equals(serverName)) )
    {
      displayName = displayName + " (" + serverName + ")"; 
    }
    return displayName;
  }
  

  /**
   * Returns a new mutable list of the enum constants in declaration order, so callers may change
   * it without affecting the enum.
   */
  public static List<oracle.sysman.emSDK.logmgmt.MessageType> getAllMessageTypes()
  {
    ArrayList<oracle.sysman.emSDK.logmgmt.MessageType> messageTypes = new ArrayList<oracle.sysman.emSDK.logmgmt.MessageType>();
    for (oracle.sysman.emSDK.logmgmt.MessageType mt : oracle.sysman.emSDK.logmgmt.MessageType.values())
    {
      messageTypes.add(mt);
    }
    return messageTypes;
  }
  
  /**
   * Depth-first walk that adds a target only after its members have been processed. If the members
   * lookup fails it is logged and the target is kept as a leaf. The early check skips targets
   * already collected; the later check keeps an entry that was already put under the same key.
   */
  private static void addTargetsRecursive(Map<TargetKey, oracle.sysman.emSDK.emd.dtd.TargetInstance> targetsMap, oracle.sysman.emSDK.emd.dtd.TargetInstance target)
  {
    if (target == null || targetsMap == null)
    {
      return;
    }
    TargetKey targetKey = new TargetKey(target.getName(), target.getType());
    if (targetsMap.containsKey(targetKey))
    {
      return;
    }
    Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> members = new ArrayList<oracle.sysman.emSDK.emd.dtd.TargetInstance>();
    try
    {
      members = TargetManager.getInstance().getMembers(target.getName(), target.getType());
    }
    catch (TargetNotFoundException e)
    {
      s_log.error("ERROR: Failed to get members for [" + target.getType() + ":\u0020" + target.getName() + "]", e);
    }
    for (oracle.sysman.emSDK.emd.dtd.TargetInstance member : members)
    {
      addTargetsRecursive(targetsMap, member);
    }
    if (!targetsMap.containsKey(targetKey))
    {
      targetsMap.put(targetKey, target);
    }
  }
  
  /**
   * Walks up one level at a time: the composites of the current level are gathered as the next
   * level until a level has none. Example: if T is in group G and G is in group H, the levels are
   * {G}, then {H}, then empty, giving {G, H}.
   */
  private static Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> _getParentsFlat(String targetName, String targetType)
  throws TargetNotFoundException
  {
    Map<TargetKey, oracle.sysman.emSDK.emd.dtd.TargetInstance> parentTargetsRetVal = new HashMap<TargetKey, oracle.sysman.emSDK.emd.dtd.TargetInstance>();
    
    Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> parents = new ArrayList<oracle.sysman.emSDK.emd.dtd.TargetInstance>();
    Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> grandParents = new ArrayList<oracle.sysman.emSDK.emd.dtd.TargetInstance>(); 
    TargetManager targetManager = TargetManager.getInstance();
    try
    {
      parents.addAll(targetManager.getComposites(targetName, targetType));
      while(parents.size() > 0)
      {
        for(oracle.sysman.emSDK.emd.dtd.TargetInstance parentTarget : parents)
        {
          // Keys are (name, type), so a parent reached twice under the same key stays one entry.
          if(!parentTargetsRetVal.containsValue(parentTarget))
          {// to avoid duplicates
            parentTargetsRetVal.put(new TargetKey(parentTarget.getName(), parentTarget.getType()), parentTarget);
          }
          grandParents.addAll(targetManager.getComposites(parentTarget.getName(), parentTarget.getType()));
        }
        // initialize parents with the collected grand parents for the next run,
        // clear the grand parents before that
        parents.clear();
        for(oracle.sysman.emSDK.emd.dtd.TargetInstance grandParent : grandParents)
        {
          parents.add(grandParent);
        }
        grandParents.clear();
      }      
    }
    catch (TargetNotFoundException e)
    {
      throw e;
    }    
    return parentTargetsRetVal.values();
  }
  
  
  /**
   * The message is resolved right away in the client locale via getBundleMsg; any null elements of
   * args are replaced with "null" in the caller's array.
   */
  public static LogMgmtInvalidTargetError createInvalidTargetError(TargetInstance target, LogMgmtInvalidTargetError.ERROR_TYPE errorType, String messageId, String[] args)
  {
    LogMgmtInvalidTargetError error = new LogMgmtInvalidTargetError();
    error.setErrorType(errorType);
    error.addTarget(target);
    LocalizedMessage lm = new LocalizedMessage(getBundleMsg(messageId, (Object[])args));
    error.setErrorMessage(lm);
    
    return error;
  }
  
  public static LogMgmtInvalidTargetError createInvalidTargetError(Collection<? extends TargetInstance> targets, LogMgmtInvalidTargetError.ERROR_TYPE errorType, String messageId, String[] args)
  {
    LogMgmtInvalidTargetError error = new LogMgmtInvalidTargetError();
    error.setErrorType(errorType);
    error.addTargets(targets);
    LocalizedMessage lm = new LocalizedMessage(getBundleMsg(messageId, (Object[])args));
    error.setErrorMessage(lm);
    
    return error;
  }
  
  /**
   * Uses the client locale when one is set, else the JVM default, and always reads the
   * LogMgmtViewMsg bundle.
   */
  public static String getBundleMsg(String id, Object[] args)
  {
    Locale l = NLSUtil.getClientLocale();
    if (l == null)
    {
      l = Locale.getDefault();
    }
    
    ResourceBundle bundle = ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), l);

    return getBundleMsg(bundle, id, args);
  }
  
  /**
   * Check if PartitionUser is login
   * @return
   */
  public static boolean isPartitionUserLogin()
  {    
    // In repository mode no user is treated as a partition user, which keeps partition target
    // types out of every member list built in that mode.
    if(!EMServletUtil.isEMRepositoryless()) return false;
    
    boolean isPartitionUser = false;
    
    return isPartitionUser;   
  }
 
  
 
  /**
   * Check if a given log file is downloadable by the current log on user
   * @param lfm
   * @return
   */
  public static boolean isLogFileDownloadable(LogFileMetadata lfm)
  {   
    if(lfm.getBaseFileName() == null || "".equals(lfm.getBaseFileName()))
      return false;  
    
    if(!isPartitionUserLogin())
    {
      return true;
    }  
    //non-registered log files that are not partition private are downloadable
    //by partition user (such logs could be job sytem logs or derived logs like dbinst1_Xyz.log)
    if(!lfm.isRegistered())
      return true;
      
    return lfm.isPartitionPrivate();
    
  }
  
 
  
  
  /**
   * Check if a given log file is Viewable by the current log on user
   * @param lfm
   * @return
   */
  public static boolean isLogFileViewable(LogFileMetadata lfm)
  { 
    if(!isPartitionUserLogin())
    {
      return true;
    }     
    //non-registered log files that are not partition private are viewable
    //by partition user (such logs could be job sytem logs or derived logs like dbinst1_Xyz.log)
    if(!lfm.isRegistered())
      return true;
    
    // ODL log files are always viewable
    if(  lfm.isODL() )
    {
    	return true;
    }
    
    // files like Audit, DBListener are not partition private.
    // For non-partition user nothing changes.
    // However for partition users,the following condition will decide which can be shown / hidden.
    return lfm.isPartitionPrivate();
  }
  
 
  
  
  /**
   * Helper to get the I18N String form the Resource Bundle
   * @param bundle
   * @param id
   * @param args
   * @return
   */
  public static String getBundleMsg(ResourceBundle bundle, String id, Object[] args)
  {
    String message = null;
    if(bundle != null && id != null)
    {
      if(args != null && args.length != 0)
      {
        for(int i=0; i<args.length; ++i)
        {
          if(args[i] == null)
          {
            args[i] = "null";
          }
        }
        message = MessageFormat.format(bundle.getString(id), args);
      }
      else
      {
        message = bundle.getString(id);
      }
    }
    else
    {
      message = "";
    }

    if(message == null)
    {
      message = "";
    }
    
    return message;
  }
  
  /**
   * Errors are grouped by English message text plus error type name. The first error of each group
   * is kept and later errors' targets are added to it, so that input object is changed. Errors
   * without a message or targets are dropped, and the result order is unspecified.
   */
  public static List<LogMgmtInvalidTargetError> getUniqueInvalidTargetErrors(List<LogMgmtInvalidTargetError> invalidTargetErrors)
  {
    Map<String, LogMgmtInvalidTargetError> uniqueInvalidTargetErrorMap = new HashMap<String, LogMgmtInvalidTargetError>();
    if (invalidTargetErrors != null)
    {
      for (LogMgmtInvalidTargetError invalidTargetError : invalidTargetErrors)
      {
        if ((invalidTargetError.getErrorMessage() != null) && (invalidTargetError.getTargets() != null)
            && (invalidTargetError.getTargets().size() > 0))
        {
          // English text is used for the key so that grouping does not depend on the client's
          // locale.
          String key = invalidTargetError.getErrorMessage().getValue(Locale.ENGLISH)
                       + invalidTargetError.getErrorType().name();
          LogMgmtInvalidTargetError uniqueInvalidTargetError = uniqueInvalidTargetErrorMap.get(key);
          if (uniqueInvalidTargetError == null)
          {
            uniqueInvalidTargetErrorMap.put(key, invalidTargetError);
          }
          else
          {
            uniqueInvalidTargetError.addTargets(invalidTargetError.getTargets());
          }
        }
      }
    }
    return new ArrayList<LogMgmtInvalidTargetError>(uniqueInvalidTargetErrorMap.values());
  }
  
  /**
   * Maps each message, rendered in the client locale, to the union of targets from all errors that
   * share that text; errors without a message, rendered text or targets are skipped. A null input
   * gives an empty map.
   */
  public static Map<String, Set<TargetInstance>> getErrorMessagesMap(List<LogMgmtInvalidTargetError> invalidTargetErrors)
  {
    Map<String, Set<TargetInstance>> msgFailureMap = new HashMap<String, Set<TargetInstance>>();
    if (invalidTargetErrors == null)
    {
      return msgFailureMap;
    }
    
    for (LogMgmtInvalidTargetError invalidTgtError : invalidTargetErrors)
    {
      LocalizedMessage errorMessage = invalidTgtError.getErrorMessage();
      if (errorMessage == null)
      {
        continue;
      }
      
      String msg = errorMessage.getValue(NLSUtil.getClientLocale());
      if ((msg != null) && (invalidTgtError.getTargets() != null)
          && (invalidTgtError.getTargets().size() > 0))
      {
        Set<TargetInstance> invalidTgts = msgFailureMap.get(msg);
        if (invalidTgts == null)
        {
          invalidTgts = new HashSet<TargetInstance>();
          msgFailureMap.put(msg, invalidTgts);
        }
        if (invalidTgtError.getTargets() != null)
        {
          invalidTgts.addAll(invalidTgtError.getTargets());
        }
      }
    }
    
    return msgFailureMap;
  }
  
  /**
   * Builds targets from the TargetSupport class named in the type's registration, created by
   * reflection with its no-argument constructor and initialized with this target. With no
   * registration or no class name the map is empty and the target itself is not added. Loading or
   * lookup failures are logged and leave only what was added before the failure.
   */
  private static Map<String, SelectedTargetInstance> getTargetSupportImplTargetsMap(Connection conn, String targetType, String targetName)
  {
    // persist self in target map
    Map<String, SelectedTargetInstance> targetMap = new HashMap<String, SelectedTargetInstance>();
    LogMgmtTargetRegistrationInfo logRegInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(targetType);
    
    
    if ((logRegInfo != null) && (logRegInfo.getTargetSupportImplClass() != null))
    {
      try
      {
        Class cl = Class.forName(logRegInfo.getTargetSupportImplClass());
        TargetSupport ts = (TargetSupport) cl.newInstance();
        ts.init(targetName, targetType);
  
        List<TargetInstance> logTargets = ts.getAssociatedLogMgmtTargets(conn);
        for (TargetInstance t : logTargets)
        {
          SelectedTargetInstance selectedTargetInstance = new SelectedTargetInstance(t.getType(), t.getName(), t.getDisplayName());
          targetMap.put(t.getName(), selectedTargetInstance);
        }
      }
      catch (Exception ex)
      {
        s_log.error("Failed to load the target support class for target type:" + targetType, ex);
      }
      
      // A weblogic_domain_partition target itself is only added for a partition user
      if((!targetType.equals("weblogic_domain_partition") || isPartitionUserLogin()) )
      {
     
        // finally add self (for cases that are not supported by TargetSupport e.g. AdminServer, wls_manage etc. 
        SelectedTargetInstance selectedTargetInstance = 
          new SelectedTargetInstance(targetType, targetName, null);
        targetMap.put(targetName, selectedTargetInstance);
      }
      return targetMap;
    }
    else
    {
      return targetMap;
    }
  }
  
   
  /**
   * Returns the target's partitionName property, or null when name or type is null, the property
   * is absent, or the lookup throws; failures are logged without the exception.
   */
  public static String getTargetPartitionName(String targetName,String targetType)
  {
      String partitionName = null;
      try
      {
        if(targetName != null && targetType != null)
        {
          oracle.sysman.emSDK.emd.dtd.TargetInstance emdTarget = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance().getTargetInstance(targetName,targetType);
          partitionName = emdTarget.getProperty("partitionName");
        }
      }
      catch(Exception ex)
      {
        s_log.error("Unable to get the partition name for the target: " + targetName);
      }
      return partitionName;
  }
  
  /**
   * For partition users, partition-name and tenant-name search elements are removed. For others
   * with a partition name, partition context is turned on and the first partition-name element is
   * set to that name with a case-insensitive match, or a new element is appended. A null name
   * leaves the criteria unchanged.
   */
  public static void updateSCPartitionContext(SearchCriteria sc, String partitionName)
  {
    //get supplementary attriutes from serch criteria
    boolean isPartitionUser = isPartitionUserLogin();
    //remove the partition name related supplementary attributes
    if(isPartitionUser)
    {

      List<SupplementalSearchElement> supplAttList = sc.getSupplementalSearchElements();
      if(supplAttList != null)
      {
        ListIterator<SupplementalSearchElement> li = supplAttList.listIterator();
        while(li.hasNext())
        {
          SupplementalSearchElement sse = li.next();
          if(sse.getName().equals("partition-name") || sse.getName().equals("tenant-name"))
          {
            li.remove();
          }
        }
      }
    }
    else
    {
      //If any partition related supplemental attribute exist, shall update it with the target partition name
      //If none exists shall be added
      if(partitionName !=null)
      {
        sc.setPartitionContext(true);
        String partitionSupplAttName = "partition-name";

        // try to update the exiting supplemental attribute
        List<SupplementalSearchElement> supplAttList = sc.getSupplementalSearchElements();
        // A criteria with no supplemental list gets a new list attached first, so the element
        // added below is actually stored on it.
        if(supplAttList == null)
        {
          supplAttList = new ArrayList<SupplementalSearchElement>();
          sc.setSupplementalSearchElements(supplAttList);
        }

        List<String> values = new ArrayList<String>();
        values.add(partitionName);
        SearchOperation op = SearchOperation.OP_IS_IGNORE_CASE;
        boolean exist = false;
        // Only the first matching element is updated because the loop breaks; an element is
        // appended only when none matched.
        for(SupplementalSearchElement sse : supplAttList)
        {
          if(sse.getName().equals(partitionSupplAttName))
          {
            exist = true;
            sse.setValues(values);
            sse.setOp(op);
            break;
          }
        }

        // Since no partition context exists , shall add supplemental attribute
        if(!exist)
        {

          SupplementalSearchElement sse = new SupplementalSearchElement(partitionSupplAttName, values, op);
          supplAttList.add(sse);
        }
      }
    }
  }  

}
