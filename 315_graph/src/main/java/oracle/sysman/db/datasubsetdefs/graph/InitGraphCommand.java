/*
 * Builds or rebuilds the data-subset graph for one subset definition against one target database,
 * inside a single repository transaction. executeCommand first reads the target's database
 * credentials, then opens a repository connection and a target connection and creates a
 * SubsetGraph over both. The "mode" parameter decides what happens to an existing graph: "sync"
 * drops the current one and "reassociate" drops the previous target's one. For "import", "sync"
 * and "reassociate" it adds the subset rules, disables chosen edges (import only) and applies
 * column rules before committing. Any exception rolls the graph transaction back, and the method
 * returns a {status, exitCode} pair.
 */
package oracle.sysman.db.datasubsetdefs.graph;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs as a job command: executeCommand is the only entry point, and every parameter it reads
 * arrives as a string in cmdParams under the keys declared below.
 */
public class InitGraphCommand implements CommandExecutor, LongRunningCommand
{
  // the parameter names of this command
  public static final String PARAM_TARGET_NAME = "targetName";
  public static final String PARAM_TARGET_TYPE = "targetType";
  public static final String PARAM_DB_HOST = "dbHost";
  public static final String PARAM_DB_PORT = "dbPort";
  public static final String PARAM_DB_SID = "dbSID";
  public static final String PARAM_DB_SERVICE = "dbService";
  public static final String PARAM_DB_USERNAME = "dbUsername";
  public static final String PARAM_DB_PASSWORD = "dbPassword";
  public static final String PARAM_DB_ROLE = "dbRole";
  public static final String PARAM_ADM_ID = "admID";
  public static final String PARAM_DSM_ID = "dsmID";
  public static final String PARAM_DB_CREDGUID = "credGUID";
  public static final String PARAM_MODE = "mode";
  /**
   * Optional import parameter listing join edges to disable per rule, in the form parsed by
   * PARAM_DISABLED_EDGES_PATTERN.
   */
  private static final String PARAM_DISABLED_EDGES = "disabledEdges";
  /**
   * Each match is a rule id, a colon, then comma-separated keys that stop at a ';'. For example
   * "12:A|B,C|D;13:E|F" gives group(1)="12" with group(2)="A|B,C|D", then "13" with "E|F". A
   * trailing comma, as in "12:A|B,", leaves no empty key after split.
   */
  private static final Pattern PARAM_DISABLED_EDGES_PATTERN = Pattern.compile("(\\d+):((?:[^,;]+,?)+)");
  /**
   * The %s is replaced by one "?" per disabled key. Parameters 1 and 2 are the dsm and rule ids,
   * and 3 onward are keys shaped "pjoin_col|cjoin_col". Rows with edge_id -1 never match.
   */
  private static final String GET_EDGE_ID_MAPPING_SQL_QUERY =
      "SELECT UNIQUE edge_id, pjoin_col || '|' || cjoin_col key FROM sysman.db_dsg_processing_chain WHERE dsm_id = ? AND rule_id = ? AND edge_id != -1     AND (pjoin_col || '|' || cjoin_col) IN (%s)";
  private static final Logger m_log = Logger.getLogger(InitGraphCommand.class);
  /**
   * Loaded once when the class loads, using the locale of the execution context at that moment.
   * All user-facing messages below come from it.
   */
  private static final ResourceBundle m_bundle =
      ResourceBundle.getBundle(
          "oracle.sysman.db.datasubsetdefs.pojo.DbDatasubsetdefsPojoMsg",
          EMExecutionContext.getExecutionContext().getLocale());


  /**
   * Returns {status, exitCode}. status starts at 5 and becomes 4 on any failure, and exitCode
   * becomes -1 on credential failure or on an import rule that no longer matches the graph. A null
   * "mode" throws inside the main try and is therefore reported as status 4.
   */
  public int[] executeCommand(String cmdName, HashMap cmdParams, CommandManager cmdMgr)
  {
    String userName = null;
    String password = null;
    String role = null;

    String targetName = (String)cmdParams.get("targetName");
    String targetType = (String)cmdParams.get("targetType");
    String host = (String)cmdParams.get("dbHost");
    String port = (String)cmdParams.get("dbPort");
    String sid = (String)cmdParams.get("dbSID");
    String service = null;
    
    // Get service name
    if("oracle_pdb".equals(targetType))
    {
      service = (String)cmdParams.get("dbService"); 
    }
    
    String admID = (String)cmdParams.get("admID");
    String dsmID = (String)cmdParams.get("dsmID");
    String mode = (String)cmdParams.get("mode");

    Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
    SubsetGraph graph = null;
    Connection reposConn = null;
    Connection dbConn = null;
    String targetGuid = null;
    // Default result; the failure paths below overwrite it with 4.
    int status = 5;
    int exitCode = 0;
    PreparedStatement colStmt = null;
    ResultSet colRs = null;

    // get target credentials
    try
    {
      EMCredential cred = null;
      EMCredentialReference credRef = cmdMgr.getCredentialReference("defaultDBCred", target);
      // A credential-set reference holds credentials per target, so it is looked up by targetName;
      // any other reference yields its single credential directly.
      if(credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
      {
        EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;
        cred = refset.getCredential(targetName);
      }
      else
      {
        cred = credRef.getCredential();
      }

      // Any failure here, including a missing attribute, lands in the catch below. That catch
      // returns before any connection is opened, so nothing needs closing.
      userName = new String(cred.getAttributeValue("DBUserName"));
      password = new String(cred.getAttributeValue("DBPassword"));
      role = new String(cred.getAttributeValue("DBRole"));
      colStmt = null;
      colRs = null;
    }
    catch(Exception e)
    {
      // Reports the credential error and exits with status 4 and exitCode -1.
      SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_TGT_CREDS_RETRIEVAL", new Object[] {e.getMessage()}, m_bundle), cmdMgr);
      status = 4;
      exitCode = -1;
      return new int[] {status, exitCode};
    }

    try
    {
      m_log.fine("\ntargetName:" + targetName);
      m_log.fine("\ntargetType:" + targetType);
      m_log.fine("\nhost:" + host);
      m_log.fine("\nport:" + port);
      m_log.fine("\nsid:" + sid);
      m_log.fine("\nservice:" + service);
      m_log.fine("\nuserName:" + userName);
      m_log.fine("\nrole:" + role);
      m_log.fine("\nadmID:" + admID);
      m_log.fine("\ndsmID:" + dsmID);

      // get connections...
      reposConn = cmdMgr.getConnection();
      m_log.fine("got repos connection...");
      // The target connection is resolved through the repository connection. Both connections are
      // closed in the finally block whatever the outcome.
      dbConn = GraphUtil.getDBConnection(targetName, targetType, userName, password, role, reposConn);
      m_log.fine("got db connection...");

      // get target guid
      targetGuid = GraphUtil.getTargetGuid(reposConn, targetName, targetType);
      m_log.fine("target guid:" + targetGuid);

      // initialize graph
      graph = new SubsetGraph(Integer.parseInt(admID), Integer.parseInt(dsmID), targetGuid, reposConn, dbConn);
      // The transaction starts before any remove or initialize call, so everything through
      // commitTransaction, including rule deletions and edge disabling, commits or rolls back as
      // one unit.
      graph.startTransaction();
      // remove graph for sync and Reassociate case
      if(mode.equals("sync"))
      {
        // In sync mode the graph already stored for this dsm and target guid is removed so that
        // initialize rebuilds it from scratch.
        graph.remove();
      }
      
      // For reassociate, the graph for the dsm's earlier target is found through its nodes and
      // removed. Because of the break, only the first tgt_id row is used even if several targets
      // appear.
      if(mode.equals("reassociate"))
      {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String qry = "select unique tgt_id from db_dsg_node where dsm_id=?";
        try
        {
          pStmt = reposConn.prepareStatement(qry);
          pStmt.setInt(1, Integer.parseInt(dsmID)); 
          rs = pStmt.executeQuery(); 
          while(rs.next())
          { 
            //get original target's subset graph and remove it         
            String old_targetGuid = rs.getString("TGT_ID");
            // The old graph is built with the old target guid but the current target connection.
            SubsetGraph old_graph = new SubsetGraph(Integer.parseInt(admID), Integer.parseInt(dsmID), old_targetGuid, reposConn, dbConn);
            old_graph.remove();
            break;
          }
        }
        finally
        {
           JDBCUtil.close(pStmt, rs);
        }
      }

      // initialize runs for every mode; rule, edge and column processing happens only for the
      // three modes checked next.
      graph.initialize();

      if(mode.equals("import") || mode.equals("sync") || mode.equals("reassociate"))
      {
        if(mode.equals("import"))
        {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_SUBSET_INITIALIZE", m_bundle), cmdMgr);
        }
        else if(mode.equals("reassociate"))
        {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("REASSOCIATE_SUBSET_INITIALIZE", m_bundle), cmdMgr);
        }
        else if(mode.equals("sync"))
        {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("SYNC_SUBSET_INITIALIZE", m_bundle), cmdMgr);
        }
          
        // set attributes for application selected for subset
        graph.updateAppsSelectedAttribute(graph.getSelectedAppsList());
  
        // set app/schema params
        ArrayList<String[]> result = null;
        // Maps an application short name to its schema on this target; with duplicate names the
        // last row wins.
        HashMap<String, String> appSchemaMap = new HashMap<String, String>();
        String[] appSchemaParams = {admID, targetGuid};
        String sql = "SELECT APPL_SHORT_NAME, SCHEMA_NAME FROM DB_DDRM_TGT_ASSOCS WHERE \n" +
            "DDRM_ID = ? AND DDRM_REF_TGT_ID = hextoraw(?)";
        result = ADMUtils.executeQuery(reposConn, sql, appSchemaParams);
        // Data rows start at index 3 of the list returned by ADMUtils.executeQuery, so its first
        // three entries are skipped; the same holds for the rule-parameter query below.
        for(int i = 3; i < result.size(); i++)
        {
          String[] row = result.get(i);
          appSchemaMap.put(row[0], row[1]);
        }
  
        // set rule engine params
        HashMap<String, String> execParams = new HashMap<String, String>();
        // Rule parameter names mapped to their default values; together with appSchemaMap they
        // fill templates in each rule's where clause.
        String[] ruleParams = {dsmID};
        sql = "SELECT NAME, DEFAULT_VALUE FROM DB_DSM_RULE_PARAMS WHERE \n" +
            "DSM_ID = ?";
        result = ADMUtils.executeQuery(reposConn, sql, ruleParams);
        for(int i = 3; i < result.size(); i++)
        {
          String[] row = result.get(i);
          execParams.put(row[0], row[1]);
        }
  
        // add rules
        for(SubsetRule rule : graph.getRuleList())
        {
          String ruleScope = null;
          // The scope text is used only in the progress messages; any scope other than the three
          // checked is reported as "dependents".
          if(rule.getRuleScope() == SubsetRule.RuleScope.ANCESTORS_AND_DEPENDENTS)
          {
            ruleScope = "ancestors and dependents";
          }
          else if(rule.getRuleScope() == SubsetRule.RuleScope.ANCESTORS_ONLY)
          {
            ruleScope = "ancestors";
          }
          else if(rule.getRuleScope() == SubsetRule.RuleScope.NONE)
          {
            ruleScope = "none";
          }
          else
          {
            ruleScope = "dependents";
          }
          
          // Writes one progress message per rule. Rule types or subset types not listed here add
          // no message but are still processed below.
          switch(rule.getRuleType())
          {
            case APPLICATION_RULE :
              SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_APP_RULE", new Object[] {rule.getAppShortName(), ruleScope},
                  m_bundle), cmdMgr);
              break;
            case TABLE_RULE :
              switch(rule.getSubsetType())
              {
                case ALL_ROWS :
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_ALL_ROWS", new Object[] {rule.getAppShortName(),
                      rule.getTableName(), ruleScope}, m_bundle), cmdMgr);
                  break;
                case SOME_ROWS :
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_SOME_ROWS",
                      new Object[] {rule.getAppShortName(), rule.getTableName(), rule.getRowPct(), ruleScope}, m_bundle),
                      cmdMgr);
                  break;
                case WHERE_CLAUSE :
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_WHERE_CLAUSE",
                      new Object[] {rule.getAppShortName(), rule.getTableName(),
                          rule.getWhereClauseRowPct(), rule.getWhereClause(), ruleScope}, m_bundle), cmdMgr);
                  break;
                case PARTITION_CLAUSE :
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_PARTITION_CLAUSE",
                    new Object[] {rule.getAppShortName(), rule.getTableName(),
                        rule.getPartitionClause(), ruleScope}, m_bundle), cmdMgr);
                  break;
                case SUB_PARTITION_CLAUSE :
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_SUB_PARTITION_CLAUSE",
                    new Object[] {rule.getAppShortName(), rule.getTableName(),
                        rule.getSpartitionClause(), ruleScope}, m_bundle), cmdMgr);
                  break;
                case PART_SUBPART_CLAUSE :
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_PART_SUBPART_CLAUSE",
                    new Object[] {rule.getAppShortName(), rule.getTableName(),
                         rule.getPartitionClause(), rule.getSpartitionClause(), ruleScope}, m_bundle), cmdMgr);
                  break;
                case PWHERE_CLAUSE :
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_PWHERE_CLAUSE",
                           new Object[] {rule.getAppShortName(), rule.getTableName(),
                          rule.getPartitionClause(), rule.getWhereClause(), ruleScope}, m_bundle), cmdMgr);
                  break;
                case SPWHERE_CLAUSE :
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_SPWHERE_CLAUSE",
                          new Object[] {rule.getAppShortName(), rule.getTableName(),
                         rule.getSpartitionClause(), rule.getWhereClause(), ruleScope}, m_bundle), cmdMgr);
                  break;
                case PSWHERE_CLAUSE :
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_PSWHERE_CLAUSE",
                          new Object[] {rule.getAppShortName(), rule.getTableName(),
                         rule.getPartitionClause(), rule.getSpartitionClause(), rule.getWhereClause(), ruleScope}, m_bundle), cmdMgr);
                  break;

              }
              break;
            case TABLE_TYPE_RULE :
              SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLETYPE_RULE", new Object[] {rule.getAppShortName(),
                  rule.getTableType(), ruleScope}, m_bundle), cmdMgr);
              break;
          }
  
          // The where clause is stored back with its templates resolved, so addRule receives the
          // resolved text.
          rule.setWhereClause(SubsetExecUtils.getDetemplatizedWhereClause(rule.getWhereClause(), appSchemaMap, execParams, cmdMgr));
          rule.setPartitionClause(rule.getPartitionClause());
          rule.setSpartitionClause(rule.getSpartitionClause());

          // The schema is overridden only when the rule's application is associated with this
          // target; otherwise the rule keeps its own schema.
          if(rule.getAppShortName() != null)
          {
            String schema = appSchemaMap.get(rule.getAppShortName());
            if(schema != null)
            {
              rule.setSchemaName(schema);
            }
          }
  
          // check rule for sync or import
          if(("sync".equals(mode) || "import".equals(mode)) && rule.getRuleType() == SubsetRule.RuleType.TABLE_RULE)
          {
            // In sync or import, a table rule whose table has no node in the rebuilt graph is
            // deleted instead of added. Import also marks the run failed (4, -1), yet processing
            // continues and the transaction is still committed.
            DSGNode node = graph.getNode(rule.getSchemaName(), rule.getTableName());
            if(node == null)
            {
              graph.deleteSubsetRule(rule.getRuleId());
              SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("REMOVED_SUBSET_RULE", new Object[] {rule.getRuleType(),
                  rule.getSchemaName(), rule.getTableName(), rule.getSubsetType(), rule.getWhereClause(), ruleScope}, m_bundle), cmdMgr);
              if("import".equals(mode))
              {
                status = 4;
                exitCode = -1;
              }
            }
            else
            {
              graph.addRule(rule);
            }
          }
          else
          {
            graph.addRule(rule);
          }
        }
  
        if(mode.equalsIgnoreCase("import"))
        {
          String disabledEdges = (String)cmdParams.get(PARAM_DISABLED_EDGES);
          if(disabledEdges != null)
          {
            // find() walks every "ruleId:keys" group in turn; text that does not fit the pattern
            // is skipped.
            Matcher matcher = PARAM_DISABLED_EDGES_PATTERN.matcher(disabledEdges);
            while(matcher.find())
            {
              String ruleId = matcher.group(1);
              String[] disabledKeys = matcher.group(2).split(",");
              if(disabledKeys.length > 0)
              {
                // Builds one placeholder per key: three keys give ",?,?,?", and substring(1) turns
                // that into "?,?,?".
                StringBuilder sb = new StringBuilder();
                for(String ignored : disabledKeys)
                {
                  sb.append(",?");
                }
                String formattedSqlQuery = String.format(GET_EDGE_ID_MAPPING_SQL_QUERY, sb.substring(1));

                PreparedStatement preparedStatement = null;
                ResultSet resultSet = null;
                try
                {
                  preparedStatement = reposConn.prepareStatement(formattedSqlQuery);
                  // dsm and rule ids are bound as strings, matching how they arrive in cmdParams.
                  preparedStatement.setString(1, dsmID);
                  preparedStatement.setString(2, ruleId);

                  int n = disabledKeys.length;
                  for(int i = 0; i < n; i++)
                  {
                    preparedStatement.setString(3 + i, disabledKeys[i]);
                  }

                  resultSet = preparedStatement.executeQuery();

                  // Keys with no matching edge row are absent from this map and are silently
                  // skipped below. The KEY column name comes from the query's alias.
                  Map<String, String> keyToEdgeIdMap = new HashMap<String, String>();
                  while(resultSet.next())
                  {
                    keyToEdgeIdMap.put(resultSet.getString("KEY"), resultSet.getString("EDGE_ID"));
                  }

                  // One DISABLE_EDGE call is batched per matched key. If no key matched, the batch
                  // is empty and executeBatch runs with nothing queued.
                  String updateEdgeBlock = "BEGIN SYSMAN.DB_DSG.DISABLE_EDGE(?,?,?); END;";

                  CallableStatement callableStatement = null;
                  try
                  {
                    callableStatement = reposConn.prepareCall(updateEdgeBlock);
                    for(String key : disabledKeys)
                    {
                      if(keyToEdgeIdMap.containsKey(key))
                      {
                        callableStatement.setString(1, dsmID);
                        callableStatement.setString(2, ruleId);
                        callableStatement.setString(3, keyToEdgeIdMap.get(key));
                        callableStatement.addBatch();
                      }
                    }
                    callableStatement.executeBatch();
                  }
                  finally
                  {
                    JDBCUtil.close(callableStatement);
                  }
                }
                catch(SQLException e)
                {
                  // The SQLException propagates to the outer catch, which rolls back the whole
                  // graph transaction.
                  throw e;
                }
                finally
                {
                  JDBCUtil.close(preparedStatement, resultSet);
                }
              }
            }
          }
        }
  
        // Column rules are applied after all subset rules are added. appSchemaMap may give a null
        // schema when the rule's application has no association on this target.
        String colQry =
            "select appl_short_name,table_name,column_name,format_type,format_text from db_dsm_column_rules where dsm_id = ?";
        colStmt = reposConn.prepareStatement(colQry);
        colStmt.setInt(1, Integer.parseInt(dsmID));
        colRs = colStmt.executeQuery();
        while(colRs.next())
        {
          String appShortName = colRs.getString(1);
          String schemaName = appSchemaMap.get(appShortName);
          String tableName = colRs.getString(2);
          String columnName = colRs.getString(3);
          int formatType = colRs.getInt(4);
          String formatText = colRs.getString(5);
          // update the colimpact attribute of the node corresponding to the table on which the column rule is applied
          graph.computeColImpactAndUpdateNode(appShortName, schemaName, tableName, columnName, formatType, formatText);
        }
  
        // Sync gets its own completion message; import and reassociate both report
        // IMPORT_SUBSET_FINISHED.
        if(mode.equals("sync"))
        {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("SYNC_SUBSET_FINISHED", m_bundle), cmdMgr);
        }
        else
        {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_SUBSET_FINISHED", m_bundle), cmdMgr);
        }
      }//addrule mode


      // Updating DSM Modification Date
      if("sync".equals(mode))
      {
        // Only sync touches the dsm's modification date, and it does so on the repository
        // connection before the commit.
        SubsetExecUtils.updateDSMModificationDate(dsmID, reposConn);
      }

      // Reached only when every step above succeeded; exitCode may still be -1 from a removed
      // import rule.
      graph.commitTransaction();
      SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("SUBSET_GRAPH_INITIALIZED", m_bundle), cmdMgr);
    }
    catch(Exception ex)
    {
      // Marks failure but leaves exitCode as it was. Errors from the rollback itself are swallowed
      // so that the original error stays the reported one.
      status = 4;
      SubsetExecUtils.writeOutput(ex.getMessage(), ex, cmdMgr);
      try
      {
        if(graph != null)
        {
          // graph is null when the failure happened before the SubsetGraph was created, and then
          // there is nothing to roll back.
          graph.rollbackTransaction();
        }
      }
      catch(SQLException e)
      {
      }
    }
    finally
    {
      // Runs on every path after the credential step. colStmt and colRs are still null if the
      // column query was never reached.
      JDBCUtil.close(reposConn);
      JDBCUtil.close(dbConn);
      JDBCUtil.close(colStmt);
      JDBCUtil.close(colRs);
    }
    // Returns status 5 with exitCode 0 on full success.
    return new int[] {status, exitCode};
  }
}
