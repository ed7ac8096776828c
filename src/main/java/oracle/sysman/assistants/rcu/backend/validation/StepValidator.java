/*
 * Validates each step of a repository-creation wizard against a live database and runs the task
 * lists that follow each step. The connectDatabase overloads build a JDBCEngine for the configured
 * database type and keep it in m_engine. Every later query, script and generate-script call reuses
 * that engine and reconnects it when its connection is closed. The step validators run in a fixed
 * order and write their results into the shared RCUModel. isConnectionStepValidated connects and
 * loads prefixes, isSelectComponentStepValidated checks schemas, dependencies and tablespaces, and
 * isMapSchemaTablespaceStepValidated runs the tablespace tasks. generateScript writes recorded SQL
 * into script files instead of running it.
 */
package oracle.sysman.assistants.rcu.backend.validation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.assistants.common.dbutil.jdbc.SQLNotTerminatedException;
import oracle.sysman.assistants.common.rsc.CommonMsg;
import oracle.sysman.assistants.common.storage.StorageDAO;
import oracle.sysman.assistants.common.storage.StorageException;
import oracle.sysman.assistants.common.util.StorageResource;
import oracle.sysman.assistants.common.storage.StorageSQLGenerator;
import oracle.sysman.assistants.common.task.Progressor;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.util.UIMessageHandler;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.RCUExecutionException;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.models.CompSelectionModel;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.backend.models.DatabaseModel;
import oracle.sysman.assistants.rcu.backend.models.OptionsModel;
import oracle.sysman.assistants.rcu.backend.models.PrefixModel;
import oracle.sysman.assistants.rcu.backend.models.RCUStorageDAOImpl;
import oracle.sysman.assistants.rcu.backend.models.StorageModel;
import oracle.sysman.assistants.rcu.backend.task.AbstractCompTask;
import oracle.sysman.assistants.rcu.backend.task.ComponentTask;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.DependentBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.IncompatibleBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ParameterBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrefixSettingsBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.TablespaceBean;
import oracle.sysman.assistants.rcu.util.ProcessExitAssistant;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUFWUtil;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.VariableSubstException;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class StepValidator {
    /**
     * Shared application model. Every method reads its options, connection settings, task runner
     * and message handler through it, and writes its results back into it.
     */
    private RCUModel m_model;
    /**
     * Current database engine. Only the connectDatabase overloads assign it. Every query, script
     * and generate-script call uses it afterwards, so one of those overloads must run first.
     */
    private JDBCEngine m_engine;
    /**
     * Set to true by setPrefixInfo once prefix detection yields at least one data row. Nothing in
     * this class sets it back to false.
     */
    private boolean m_registryExisted = false;

    /**
     * Appended to prerequisite error messages built in queryDatabase. isConnectionStepValidated
     * shows only the text before this marker, so the marker is cut off before display.
     */
    private static final String MSG_SEPARATOR = "<==>";
    /**
     * Set by checkComponentPrereqs when its tasks fail. reInitData reads and clears it to decide
     * whether to reconnect and reload the database model.
     */
    private boolean m_prereqFailed = false;
    private HashMap<String, ArrayList<String>> m_cleanuptbsList; //A hashMap to store tablespaces to be cleaned up in case of error.
    /**
     * isMapSchemaTablespaceStepValidated reassigns this for every component, so its value only
     * matters inside that loop.
     */
    private int m_maxLength; //Maxlength for tablespace names
    /**
     * Maps a component id, or the key "createRegistry", to the SQL lists recorded for it by
     * setSqlForGenerateScript, in call order. generateScript depends on that order because it
     * treats the last one or two lists as the Load and PostDataLoad statements.
     */
    private HashMap<String, ArrayList<ArrayList>> m_arraySql = new HashMap<String, ArrayList<ArrayList>>();
    /**
     * Name of the substitution variable that holds a schema owner. It is used both as a map key
     * and inside %...% placeholders.
     */
    private static final String SCHEMA_USER = "SCHEMA_USER";
    /**
     * Upper bound for schema passwords and additional schema names. It is also the schema-name
     * limit used when the metadata gives no number.
     */
    private static final int PASSWORD_MAX_LENGTH = 30;

	/**
	 * Message bundle for the default locale. The connection step matches failure text against its
	 * DB_INVALID_DBROLE entry and builds the generic connection error from it.
	 */
	private ResourceBundle rbundle = ResourceBundle.getBundle(
			CommonMsg.class.getName(), Locale.getDefault());

    /**
     * Error code looked for in a failure message. queryDatabase treats a match as a database that
     * is not open and reports RCU-6005.
     */
    private static final String DB_NOT_OPEN = "ORA-01219";
    /**
     * Only stores the model. No connection exists until one of the connectDatabase overloads runs.
     */
    public StepValidator(RCUModel model) { this.m_model = model; }

    /*
   * Open a connection to the database using the input we've received from the
   * GUI.
   *
   * @throws SQLFatalErrorException
   */
    public void connectDatabase() throws SQLFatalErrorException, InterruptedException {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");

        String dbType =   m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        String connString =  m_model.getOptionsModel().getConnectionModel().getConnectString();
        String username =  m_model.getOptionsModel().getConnectionModel().getUsername();
        char[] tmpPwd = m_model.getOptionsModel().getConnectionModel().getPassword();
        // A null or empty password array becomes the empty string. Otherwise the characters are
        // copied into a String for the engine.
        String password = (tmpPwd == null || tmpPwd.length == 0) ? "" : String.valueOf(tmpPwd);
        String role = m_model.getOptionsModel().getConnectionModel().getRole();
        boolean isSSL = m_model.getOptionsModel().getConnectionModel().isSSL();
        Properties sslProps = m_model.getOptionsModel().getConnectionModel().getSSLProperties();
        // SSL connections use the six-argument overload, which hands the SSL properties to the
        // engine's connect. Plain connections use the five-argument overload.
        if(isSSL) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SSL Connection.");
            connectDatabase(dbType, connString, username, password, role, sslProps);
        } else {
            connectDatabase(dbType, connString, username, password, role);
        }

    }

    /**
     * Reads three reconnect properties and passes them to the engine. A missing or unparsable
     * value falls back to a fixed default, so the engine always receives a full set.
     */
    private final void setReconnectParamToJDBCEngine(JDBCEngine engine) {
        // get JDBC reconnect parameter here
        String reconnectAttemptStr = PropertyManager.getProperty("JDBC_RECONNECT_ATTEMPT");
        String oraErrCodeToReconnectStr = PropertyManager.getProperty("JDBC_ORA_ERR_CODE_TO_RECONNECT");
        String connectionDelayTimeToReconnectStr = PropertyManager.getProperty("JDBC_CONNECTION_DELAY_TIME_TO_RECONNECT");

        short reconnectAttempt;
        try {
            // Short.parseShort throws on null as well as on text such as "two". Both cases land in
            // the catch and use 2 attempts.
            reconnectAttempt = Short.parseShort(reconnectAttemptStr);
        } catch (Exception ex) {
            reconnectAttempt = 2;
        }

        long connectionDelayTimeToReconnect;
        try {
            // Same pattern as above: a null or non-numeric delay falls back to 60000.
            connectionDelayTimeToReconnect = Long.parseLong(connectionDelayTimeToReconnectStr);
        } catch (Exception ex) {
            connectionDelayTimeToReconnect = 60000L;
        }

        String[] oraErrCodeToReconnect;
        // A blank or missing list keeps the engine's default error codes. Otherwise the text is
        // split on commas with no trimming, so "E1,E2" gives two codes and "E1, E2" keeps the
        // leading space on the second.
        if(oraErrCodeToReconnectStr == null || "".equals(oraErrCodeToReconnectStr.trim())){
            oraErrCodeToReconnect = JDBCEngine.DEFAULT_ORA_ERROR_TO_RETRY;
        } else {
            oraErrCodeToReconnect = oraErrCodeToReconnectStr.split(",");
        }

        engine.setReconnectionParameters(reconnectAttempt, connectionDelayTimeToReconnect, oraErrCodeToReconnect);
    }



    /*
   * Open a connection to the database for preparation
   *
   * @throws SQLFatalErrorException
   */
    public void connectDatabase(String username, String password, String role) throws SQLFatalErrorException, InterruptedException {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        String dbType =   m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        String connString =  m_model.getOptionsModel().getConnectionModel().getConnectString();
        // Only ORACLE, EBR and SQLSERVER are matched ignoring case here. IBMDB2, MYSQL and JAVADB
        // must match exactly, and any other value gets the single-argument engine. Only the ORACLE
        // and EBR engines get reconnect parameters.
        if (dbType.equalsIgnoreCase("ORACLE") || dbType.equalsIgnoreCase("EBR")) {
            m_engine = new JDBCEngine(connString);
            setReconnectParamToJDBCEngine(m_engine);
        } else if (dbType.equalsIgnoreCase("SQLSERVER")) {
            m_engine = new JDBCEngine("weblogic.jdbc.sqlserver.SQLServerDriver", connString);
        } else if (dbType.equals("IBMDB2")) {
            m_engine = new JDBCEngine("weblogic.jdbc.db2.DB2Driver", connString);
        } else if (dbType.equals("MYSQL")) {
            m_engine = new JDBCEngine("com.mysql.jdbc.Driver", connString);
        } else if(dbType.equals("JAVADB")) {
            m_engine = new JDBCEngine("org.apache.derby.jdbc.EmbeddedDriver",connString);
        } else {
            // use default if not supported
            m_engine = new JDBCEngine(connString);
        }
        // The connection opens only after the engine is fully configured. Connection failures
        // reach the caller as SQLFatalErrorException.
        m_engine.connect(username, password, role);
    }

    /*
   * Open a connection to the database for preparation
   *
   * @throws SQLFatalErrorException
   */
    public void connectDatabase(String dbType, String connString, String username, String password, String role) throws SQLFatalErrorException, InterruptedException {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        // Unlike the three-argument form, ORACLE and SQLSERVER are matched with case here. For
        // example, "oracle" falls to the default engine and gets no reconnect parameters.
        if (dbType.equals("ORACLE") || dbType.equalsIgnoreCase("EBR")) {
            m_engine = new JDBCEngine(connString);
            setReconnectParamToJDBCEngine(m_engine);
        } else if (dbType.equals("SQLSERVER")) {
            m_engine = new JDBCEngine("weblogic.jdbc.sqlserver.SQLServerDriver", connString);
        } else if (dbType.equals("MYSQL")) {
            m_engine = new JDBCEngine("com.mysql.jdbc.Driver",connString);
        } else if (dbType.equals("IBMDB2")) {
            m_engine = new JDBCEngine("weblogic.jdbc.db2.DB2Driver", connString);
        }else if (dbType.equals("JAVADB")) {
            m_engine = new JDBCEngine("org.apache.derby.jdbc.EmbeddedDriver", connString);
        }else{
            // use default if not supported
            m_engine = new JDBCEngine(connString);
        }

        m_engine.connect(username, password, role);
    }

    /*
  * Open a connection to the database for preparation
  *
  * @throws SQLFatalErrorException
  */
    public void connectDatabase(String dbType, String connString, String username, String password, String role, Properties sslProperties) throws SQLFatalErrorException, InterruptedException {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        // Only the ORACLE and EBR types build a new engine here. For any other type the call
        // reuses the engine already in m_engine and passes the SSL properties to its connect.
        if (dbType.equals("ORACLE") || dbType.equalsIgnoreCase("EBR")) {
            m_engine = new JDBCEngine(connString);
            setReconnectParamToJDBCEngine(m_engine);
        }
        m_engine.connect(username, password, role, sslProperties);
    }

    /*
     * This Method updates the RAC Configuration details into the connection model.
     */
    public void updateRACDetailsWithConnectionModel()
    {

        // Reads the RAC flag and node names that getDatabaseModel stored, so the database model
        // must be loaded first. A non-RAC database leaves the connection model untouched.
        DatabaseModel databaseModel = m_model.getOptionsModel().getDatabaseModel();

        // If RAC then we need to connect to all VIPs to create the Tablespaces.
        if(databaseModel.isRACDatabase())
        {

            ArrayList nodeVipList = new ArrayList(5);
            String []hostNames = null;
            String port = m_model.getOptionsModel().getConnectionModel().getPort();
            hostNames = databaseModel.getRACNodes();
            for(int i=0;i<hostNames.length;i++)
            {
                // Every node gets the same port from the connection settings. For example, nodes
                // n1 and n2 with port 1000 give two entries, n1:1000 and n2:1000.
                nodeVipList.add(new ConnectionModel.NodeVIPData(hostNames[i],port));
                			
            }

            // Populate the NODE VIP Data array into the connection model.
            ConnectionModel.NodeVIPData[] nodeVIPdata = (ConnectionModel.NodeVIPData[]) nodeVipList.toArray(new ConnectionModel.NodeVIPData[0]);
            	            // Replaces any node data set earlier, including data set by
            	            // updateRACDetailsWithUserInput.
            	            m_model.getOptionsModel().getConnectionModel().setNodeVIPData(nodeVIPdata);

        }
    }

    /**
     * Builds node data from the command-line VIP text. It returns false on the first malformed
     * entry, before anything is stored. A non-RAC database returns true without reading the text.
     */
    private final boolean updateRACDetailsWithUserInput()
    {
        DatabaseModel databaseModel = m_model.getOptionsModel().getDatabaseModel();
        if(databaseModel.isRACDatabase())
        {
            String userDetails = m_model.getCommandLineParser().getVIPDetails();
            ArrayList nodeVipDetails = new ArrayList(5);
            // Entries are comma-separated and each must split on ':' into exactly two parts.
            // "a:1000,b:1000" yields two entries, while "a:1000,b" returns false because "b" has
            // one part. An entry with two colons also fails.
            String[] vipDetails = userDetails.split(",");
            for(int i=0;i<vipDetails.length;i++) {
                String[] details = vipDetails[i].split(":");
                if(details.length != 2)
                {
                    return false;
                }

                // Populate the arraylist with NodeVipData
                nodeVipDetails.add(new ConnectionModel.NodeVIPData(details[0], details[1]));
                // Prints each parsed pair to standard output as it is read, in addition to storing
                // it.
                System.out.println("Host/VIP:"+ details[0] + " Port:" + details[1]);
            }

            // Form Node VIP data array.
            ConnectionModel.NodeVIPData[] node = (ConnectionModel.NodeVIPData[]) nodeVipDetails.toArray(new ConnectionModel.NodeVIPData[0]);
            m_model.getOptionsModel().getConnectionModel().setNodeVIPData(node);

        }

        return true;
    }

    /*
    * Returns the JDBCEngine object
    *
    * @return JDBCEngine instance
    */
    public JDBCEngine getJDBCEngine() {
        // Reconnects a closed connection before returning the engine. Reconnect failures are only
        // logged, so the caller still receives the engine even if its connection stayed closed.
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        try {
            if ( m_engine.getCurrentConnection().isClosed()) {
                m_engine.reconnect();
            }
        } catch (SQLException e) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLException", e);
        } catch (SQLFatalErrorException sfe) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", sfe);
        } catch (InterruptedException ie) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterruptedException", ie);
        }

        return m_engine;
    }

    /*
    * Disconnect from the database and free the JDBCEngine object.
    *
    * @throws IOException
    */
    public void disconnectDatabase() throws IOException {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        // Delegates to the engine's done. m_engine keeps its reference, so a later connectDatabase
        // call is what replaces it.
        m_engine.done();
    }

    /*
    * Execute a SQL SELECT statement.
    *
    * @param sql The SQL SELECT statement to execute
    * @return An ArrayList object which contains the result of the SQL SELECT operation
    * @throws SQLFatalErrorException
    */
    public ArrayList executeQuery(String sql, String[] bindingVariables) throws SQLFatalErrorException, InterruptedException {
        // Runs with warning logging on. The three-argument form handles closed connections.
        return executeQuery(sql, bindingVariables, true);
    }

    /*
     * Execute a SQL SELECT statement.
     *
     * @param sql The SQL SELECT statement to execute
     * @param bindingVariables Binding variable values in the sql
     * @param logWarning Error logging is turned on or off
     * @return An ArrayList object which contains the result of the SQL SELECT operation
     * @throws SQLFatalErrorException
     */
    public ArrayList executeQuery(String sql, String[] bindingVariables, boolean logWarning) throws SQLFatalErrorException, InterruptedException {
        ArrayList result = null;
        try {
            // If the connection is closed, the query runs on a fresh reconnect and that connection
            // is closed again afterwards, so the engine ends in the closed state it started in. An
            // open connection is used and left open.
            if ( m_engine.getCurrentConnection().isClosed()) {
                m_engine.reconnect();
                result = m_engine.executeQuery(sql, bindingVariables, logWarning);
                JDBCUtil.close(m_engine.getCurrentConnection());
            } else {
                result = m_engine.executeQuery(sql, bindingVariables, logWarning);
            }
        } catch (SQLException e) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLException", e);
            // Any SQLException, including one raised by isClosed or reconnect, becomes a
            // SQLFatalErrorException carrying only the message text. Callers such as setPrefixInfo
            // inspect that text.
            throw new SQLFatalErrorException(e.getMessage());
        }

        return result;
    }

    /*
    * Execute a SQL statement.
    *
    * @param sql The SQL statement to execute
    * @throws SQLFatalErrorException
    */
    public void executeSql(String sql) throws SQLFatalErrorException, InterruptedException {
        try {
            // Uses the same reconnect-then-close pattern as executeQuery. A SQLException is logged
            // and not rethrown. Only SQLFatalErrorException and InterruptedException from the
            // engine reach the caller.
            if ( m_engine.getCurrentConnection().isClosed()) {
                m_engine.reconnect();
                m_engine.executeSql(sql);
                JDBCUtil.close(m_engine.getCurrentConnection());
            } else {
                m_engine.executeSql(sql);
            }
        } catch (SQLException e) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLException", e);
        }
    }

    /*
 * Execute a script
 *
 * @param scriptName The full path + filename to the script
 * @throws SQLFatalErrorException
*/
    public void executeScript(String scriptName) throws SQLFatalErrorException, InterruptedException {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        try {
            // Same pattern for a whole script file. The path goes straight to the engine, and a
            // SQLException is logged without being rethrown.
            if ( m_engine.getCurrentConnection().isClosed()) {
                m_engine.reconnect();
                m_engine.executeScript(scriptName);
                JDBCUtil.close(m_engine.getCurrentConnection());
            } else {
                m_engine.executeScript(scriptName);
            }
        } catch (SQLException e) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLException", e);
        }
    }

    /*
* Execute the script to create the schema version registry table.
*
* @throws SQLFatalErrorException
*/
    public void createRegistry() throws SQLFatalErrorException, InterruptedException, SQLNotTerminatedException {
        // The script path comes from the REGISTRY_CREATION_SCRIPT property after variable
        // substitution. The engine then splits and runs it using the rules for the connection's
        // database type.
        String registryCreationScript = VariableSubstUtil.substituteVariables(PropertyManager.getProperty("REGISTRY_CREATION_SCRIPT"));

        String dbType =   m_model.getOptionsModel().getConnectionModel().getDatabaseType();

        m_engine.parseNexecuteScript(registryCreationScript, dbType);

    }

    /*
   * cull through the query results and filter out any duplicate prefix names.
   * @param tempList The list of results to filter
   */
    public void filterUniqueRows(ArrayList tempList){
        // Keeps the first row seen for each prefix in column 0 and removes later ones in place.
        // Entries 0 to 2 are never examined or changed.
        HashMap<String, String[]> tempMap = new HashMap<String, String[]>();
        for(int k = 3; k < tempList.size(); k++) {
            String[] row = (String[]) tempList.get(k);
            String prefix = row[0];
            if (!tempMap.containsKey(prefix)) {
                tempMap.put(prefix, row);
            } else {

                // Decrementing k after a removal re-examines the row that slid into this index.
                // Rows A, B, A at 3, 4, 5 end as A, B. Matching is exact, so "dev" and "DEV" are
                // both kept.
                tempList.remove(k);
                k--;
            }
        }
    }

    public void setDatabaseUsers() throws SQLFatalErrorException, InterruptedException {
        ArrayList tempList = new ArrayList();
        String row[] = null;
        // Lists every database account name. Rows start at index 3, and null names are skipped
        // before the list goes to the model.
        String sql ="select username from dba_users";
        tempList = executeQuery(sql, null);
        ArrayList<String> userList = new ArrayList<String>();
        for(int k = 3; k < tempList.size(); k++) {
            row = (String[]) tempList.get(k);
            if (row[0] != null)
                userList.add(row[0]);
        }

        m_model.populateDBUsers(userList);

    }

    public void setEditions() throws SQLFatalErrorException, InterruptedException {
        ArrayList tempList = new ArrayList();
        String row[] = null;
        // Same shape as setDatabaseUsers, but reads edition names. The connection step calls it
        // only for EBR.
        String sql ="select edition_name from all_editions";
        tempList = executeQuery(sql, null);
        ArrayList<String> editionList = new ArrayList<String>();
        for(int k = 3; k < tempList.size(); k++) {
            row = (String[]) tempList.get(k);
            if (row[0] != null)
                editionList.add(row[0]);
        }

         m_model.populateEditions(editionList);
    }

    public void setPrefixInfo()  throws SQLFatalErrorException, InterruptedException {
        // Finds the schema prefixes already registered in the database and, for each one, which
        // component schemas it owns, then stores them in the prefix model. A missing registry
        // table counts as no registry, not as an error.
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        PrefixModel model = m_model.getOptionsModel().getPrefixModel();
        PrefixSettingsBean prefixBean = m_model.getRepConfigManager().getPrefixSettingsBean();
        ArrayList<String[]> tempList;

        String[] row = null;
        String[] row2 = null;
        String detectQuery = null;
        String[] validIds = null;

        String dbType =   m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        boolean isDrop = m_model.getOptionsModel().getDropSelected();
        boolean isDataLoad = m_model.getOptionsModel().getDataLoadSelected();
        String operation = null;
        // The operation name selects which component variables apply when detect queries are
        // substituted below. Load wins over data load, then generate script, and anything else
        // counts as drop.
        if(m_model.getOptionsModel().getLoadSelected())
            operation = "create";
        else if(m_model.getOptionsModel().getDataLoadSelected())
            operation = "data_load";
        else if(m_model.getOptionsModel().getGenerateScriptSelected())
            operation = "system_load";
        else
            operation = "drop";

        try {

        // Picks one detect query. A type-specific query is used when the metadata defines one for
        // that type; otherwise the default queries apply. Within each set, the drop or data-load
        // variant is used when that operation is chosen and the variant exists; otherwise the
        // plain query is used.
        if("SQLSERVER".equalsIgnoreCase(dbType) && prefixBean != null && prefixBean.getSQLServerDetectQuery() != null) {
            //   use sqlserver related detection query from metadata.xml if it's sql server and  prefix_configuration is defined for sql server in metadata.xml
            if(isDrop && prefixBean.getSQLServerDropDetectQuery() != null) {
                detectQuery = prefixBean.getSQLServerDropDetectQuery();
            } else if(isDataLoad && prefixBean.getSQLServerDataLoadDetectQuery() != null) {
                detectQuery = prefixBean.getSQLServerDataLoadDetectQuery();
            } else {
                detectQuery = prefixBean.getSQLServerDetectQuery();
            }
        } else if("IBMDB2".equalsIgnoreCase(dbType) && prefixBean != null && prefixBean.getDB2DetectQuery() != null) {
            //   use db2 related detection query from metadata.xml if it's db2 and  prefix_configuration is defined for db2 in metadata.xml
            if(isDrop && prefixBean.getDB2DropDetectQuery() != null) {
                detectQuery = prefixBean.getDB2DropDetectQuery();
            } else if(isDataLoad && prefixBean.getDB2DataLoadDetectQuery() != null) {
                detectQuery = prefixBean.getDB2DataLoadDetectQuery();
            } else {
                detectQuery = prefixBean.getDB2DetectQuery();
            }
        } else if("MYSQL".equalsIgnoreCase(dbType) && prefixBean.getMySQLDetectQuery() != null) {
            //   use mysql related detection query from metadata.xml if it's mysql and  prefix_configuration is defined for mysql in metadata.xml
            if(isDrop && prefixBean.getMySQLDropDetectQuery() != null) {
                detectQuery = prefixBean.getMySQLDropDetectQuery();
            } else if(isDataLoad && prefixBean.getMySQLDataLoadDetectQuery() != null) {
                detectQuery = prefixBean.getMySQLDataLoadDetectQuery();
            } else {
                detectQuery = prefixBean.getMySQLDetectQuery();
            }
        } else if("JAVADB".equalsIgnoreCase(dbType) && prefixBean.getJavaDBDetectQuery() != null){
            // use JavaDB related detection query from metadata.xml if it's javadb and  prefix_configuration is defined for javadb in metadata.xml
            if(isDrop && prefixBean.getJavaDBDropDetectQuery() != null){
                detectQuery = prefixBean.getJavaDBDropDetectQuery();
            } else if(isDataLoad && prefixBean.getJavaDBDataLoadDetectQuery() != null){
                detectQuery = prefixBean.getJavaDBDataLoadDetectQuery();
            }else{
                detectQuery = prefixBean.getJavaDBDetectQuery();
            }

        }else {
            //   use default oracle detection query
            if(prefixBean != null) {
                if (isDrop && prefixBean.getDropDetectQuery() != null) {
                    detectQuery = prefixBean.getDropDetectQuery();
                } else if(isDataLoad && prefixBean.getDataLoadDetectQuery() != null) {
                    detectQuery = prefixBean.getDataLoadDetectQuery();
                } else {
                    detectQuery = prefixBean.getDetectQuery();
                }
            }
        }

        // With prefixes disabled or no query, a synthetic result is built in the usual layout:
        // three filler entries, then one row holding the default prefix at index 3.
        if (prefixBean == null || !prefixBean.isSchemaPrefixEnabled() || (detectQuery == null || detectQuery.length() == 0)) {
            // CREATE BLANK ARRAY LIST FOR EMPTY DOMAIN NAME.
            tempList = new ArrayList<String[]>();
            String defaultPrefix[] = { m_model.getCommandLineParser().getDefaultPrefix() };
            // blank columns for index 0,1,2
            for (int i = 0; i < 3; i++) {
                tempList.add(new String[] { "", "", "" });
            }
            // put the prefix into index=3
            tempList.add(defaultPrefix);
        } else {
                try {
                    // Engine logging is switched off around the probe because a missing registry
                    // table is an expected outcome. Logging is switched back on in both the
                    // success path and the error path.
                    m_engine.setEnableLogger(false);
                    tempList = executeQuery(detectQuery, null, false);
                    m_engine.setEnableLogger(true);
                    filterUniqueRows(tempList);
                } catch (SQLFatalErrorException e) {
                    m_engine.setEnableLogger(true);
                    String msg = e.getMessage();
                    // Messages meaning the registry table or object is missing turn into a null
                    // list, so no prefixes are reported. Any other failure is logged as an error
                    // and rethrown.
                    if (msg.indexOf("ORA-00942") != -1 || msg.indexOf(
                            "Invalid object name") != -1 ||
                            msg.indexOf("UNDEFINED NAME")!=-1 ||
                            msg.indexOf("doesn't exist")!=-1 ||
                            msg.indexOf("does not exist")!=-1 ||
                            msg.toUpperCase().indexOf("SCHEMA_VERSION_REGISTRY")!=-1){

                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, detectQuery, e);
                        tempList = null;

                    }else{
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, detectQuery, e);
                        throw e;
                    }
                }
        }
            // A size above 3 means at least one prefix row. This includes the synthetic
            // default-prefix row built above.
            if (tempList != null && tempList.size() > 3) {
                m_registryExisted = true;
                // For drop and data load, filterPrefixes first removes prefixes whose registry
                // rows do not suit the ORACLE or EBR flavour.
                if(isDrop || isDataLoad) {
                    filterPrefixes(tempList);
                }
                // Cleared so a component query runs only when a branch below assigns one. With no
                // prefix settings, no branch applies and no component query runs.
                detectQuery = null;
                // For each prefix in tempList, retrieve component owner from registry.
                for(int k = 3; k < tempList.size(); k++){
                    row = tempList.get(k);
                    String prefix = row[0].trim();
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Existing prefix: " + prefix);
                    ArrayList<String[]> owners = new ArrayList<String[]>();
                    validIds = model.getCompSelectionModel().getValidComponentIds();
                        for(int i=0; i <validIds.length;i++){
                        // Per component, the type-specific query is used only for SQLSERVER; every
                        // other type uses the default component queries. For data load, the
                        // data-load query is taken even when it is null, which then skips that
                        // component.
                        if ("SQLSERVER".equalsIgnoreCase(dbType) && prefixBean != null && prefixBean.getSQLServerDetectQuery() != null) {
                            //   use sqlserver related detection query from metadata.xml if it's sql server and  prefix_configuration is defined for sql server in metadata.xml
                            String str = m_model.getRepConfigManager().getComponentInfoBean(validIds[i]).getSQLServerDropDetectQuery();
                            if (isDrop && str != null) {
                                detectQuery = str;
                            } else if(isDataLoad) {
                                detectQuery = m_model.getRepConfigManager().getComponentInfoBean(validIds[i]).getSQLServerDataLoadDetectQuery();
                            } else {
                                detectQuery = m_model.getRepConfigManager().getComponentInfoBean(validIds[i]).getSQLServerDetectQuery();
                            }
                        } else if(prefixBean != null) {
                            String str = m_model.getRepConfigManager().getComponentInfoBean(validIds[i]).getDropDetectQuery();
                            if (isDrop && str != null) {
                                detectQuery = str;
                            } else if(isDataLoad) {
                                detectQuery = m_model.getRepConfigManager().getComponentInfoBean(validIds[i]).getDataLoadDetectQuery();
                            } else {
                                detectQuery = m_model.getRepConfigManager().getComponentInfoBean(validIds[i]).getDetectQuery();
                            }
                        }

                            if (detectQuery != null) {
                                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Detect query before variable substitution: " + detectQuery + " --- " + validIds[i]);
                                HashMap<String, String> compVars = m_model.getRepConfigManager().getComponentInfoBean(validIds[i]).getComponentVariables(operation);
                                // PREFIX_NAME is added to the component's variable map before
                                // substitution so the query targets this prefix. For example,
                                // prefix DEV turns a %PREFIX_NAME% placeholder into DEV.
                                compVars.put("PREFIX_NAME", prefix);
                                detectQuery = VariableSubstUtil.substituteVariables(detectQuery, compVars);
                                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Detect query after variable substitution: ", detectQuery);

                                try {
                                    ArrayList tempList2 = executeQuery(detectQuery, null, false);

                                    // Only the first data row counts. Its column 0, trimmed, is
                                    // the owner, stored as the pair {component id, owner}.
                                    if (tempList2 != null && tempList2.size() > 3) {
                                        Object rowObj = tempList2.get(3);

                                        if (rowObj != null) {
                                            if (((String[]) rowObj)[0] != null) {
                                                row2 = ((String[]) rowObj);
                                                String owner = row2[0].trim();
                                                String[] list = new String[2];
                                                list[0] = validIds[i];
                                                list[1] = owner;
                                                owners.add(list);
                                            }
                                        }
                                    }
                                } catch (SQLFatalErrorException e) {
                                    m_engine.setEnableLogger(true);
                                    String msg = e.getMessage();
                                    // Missing-object messages mean this component has nothing for
                                    // the prefix, so it is skipped. Other errors are logged and
                                    // rethrown, which leaves the whole scan.
                                    if (msg.indexOf("ORA-00942") != -1 || msg.indexOf(
                                            "Invalid object name") != -1 ||
                                            msg.indexOf("UNDEFINED NAME")!=-1 ){

                                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, detectQuery, e);
                                        Object o1 = null;

                                    }else{
                                        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, detectQuery, e);
                                        throw e;
                                    }
                                }
                            }
                        }
                    // Prefixes that own no component are not added to the model.
                    if(owners.size() > 0 ) {
                        model.setArrtributesForExistingPrefix(prefix, owners);
                    }
                }
            }
        } catch (VariableSubstException e) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "VariableSubstException:", e);
        } catch (SQLFatalErrorException fe) {
            // Missing-object errors that reach this point end the scan silently, and substitution
            // failures are only logged. In both cases the prefix model is still stored below.
            // Other errors are rethrown.
            String msg = fe.getMessage();
            if (msg.indexOf("ORA-00942")!=-1 || msg.indexOf("Invalid object name")!=-1
                    || msg.indexOf("UNDEFINED NAME")!=-1 )
                ;
            else throw fe;
        } catch (InterruptedException ie) {
            // Interruption is passed on unchanged.
            throw ie;
        }
        m_model.getOptionsModel().setPrefixModel(model);
    }
    /**
     * Checks whether edition column exists and filter the prefixes accordingly.
     * If edition column exists, prefixes are kept only when schema_version_registry
     * has rows for them matching the database type (edition null for Oracle,
     * edition not null for EBR). The default prefix is always kept.
     * If edition column does not exist, no filtering is done.
     *
     * Filtering is done only for Oracle and EBR databases.
     * @param tempList query result whose rows from index 3 hold the prefixes
     */
    private void filterPrefixes(ArrayList<String[]> tempList){
        try{
        String dbType =  m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        if(dbType.equalsIgnoreCase("ORACLE") || dbType.equalsIgnoreCase("EBR")){
            if(tempList != null && tempList.size() > 3){
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Check whether edition column exists by querying dba_tab_columns.");
                // A count of "0" means the registry has no EDITION column, so every prefix is
                // kept.
                ArrayList list = executeQuery("select count(*) from dba_tab_columns where table_name='SCHEMA_VERSION_REGISTRY' and column_name='EDITION'", null);
                String[] row = (String[]) list.get(3);
                String columnCnt = row[0];
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Count: " + row[0]);
                if("0".equals(columnCnt)){
                  LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Cannot filter prefixes based on edition as column does not exist. Will do validation on selected schemas. ");
                } else {
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Edition column exists. Filter prefixes based on whether edition column value.");
                    for(int i = 3; i < tempList.size(); i++){
                        String[] row2 = tempList.get(i);
                        String prefix = row2[0];
                        boolean validPrefix = true;
                        if(dbType.equalsIgnoreCase("ORACLE")){
                          // ORACLE keeps prefixes that have rows with a null edition, and EBR
                          // keeps those with a non-null edition. The prefix is passed as a bind
                          // variable.
                          list = executeQuery("select count(*) from schema_version_registry where edition is null and mrc_name=?", new String[]{prefix});
                        } else {
                          list = executeQuery("select count(*) from schema_version_registry where edition is not null and mrc_name=?", new String[]{prefix});
                        }
                        String count = ((String[])list.get(3))[0];
                        if("0".equals(count)){
                            validPrefix = false;
                            // The command-line default prefix is kept even with a zero count,
                            // compared ignoring case.
                            if(m_model.getCommandLineParser().getDefaultPrefix().equalsIgnoreCase(prefix))
                                validPrefix = true;
                        }
                        if(validPrefix){
                            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,prefix + " is valid for " + dbType);
                        } else {
                            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,prefix + " is not valid for " + dbType);
                            // Removing a row shifts later rows down, so i is stepped back to check
                            // the row now at this index.
                            tempList.remove(i);
                            i--;                            
                        }
                    }
                }
            }
        }
        } catch(Exception e){
            // Any failure, including a result shorter than four entries, stops filtering. The list
            // keeps the removals made so far, and the failure is only logged.
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Exception while filtering prefixes: " + e.getMessage());
            e.printStackTrace();
    }
    }
    /*
    * Check to see if the database is open.
    *
    * @return A boolean value indicating whether or not the database is currently open
    * @throws SQLFatalErrorException
    */
    public boolean isDatabaseOpen() throws SQLFatalErrorException, InterruptedException {

        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        String openMode = null;
        // The statement comes from the type-specific SQL class. Only column 0 of the first data
        // row is read, and only the word OPEN, in any case, counts as open. No data row means not
        // open.
        ArrayList list = executeQuery(getSQL("DB_OPEN_MODE_SQL"), null);

        if(list.size() > 3) {
            String[] row = (String[])list.get(3);
            openMode = row[0];
        }

        if(openMode != null && openMode.equalsIgnoreCase("OPEN"))
            return true;
        else
            return false;
    }

    private String parseSQLServerVersion(String version){
        String parsedVersion = null;
        // Splits on whitespace, drops the first five tokens and returns the sixth. For example, "A
        // B C D E 13.0 F" gives "13.0". With fewer than six tokens, nextToken throws
        // NoSuchElementException.
        StringTokenizer strTok = new StringTokenizer(version);
        strTok.nextToken();
        strTok.nextToken();
        strTok.nextToken();
        strTok.nextToken();
        strTok.nextToken();
        parsedVersion = strTok.nextToken();
        return parsedVersion;
    }

    /**
     * Only SQLSERVER version text is cut down. For every other type the text is returned
     * unchanged.
     */
    private String parseDBVersion(String version, String dbType){
        String returnVal = version;
        if(dbType.equalsIgnoreCase("SQLSERVER")){
            returnVal = parseSQLServerVersion(version);
        }
        return returnVal;
    }
    /*
   * Get information about the database and return a DatabaseModel object.
   *
   * @return A DatabaseModel object containing information about the database
   * @throws SQLFatalErrorException
   */
    public DatabaseModel getDatabaseModel() throws SQLFatalErrorException, InterruptedException, VariableSubstException {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        // Builds a fresh DatabaseModel on each call. Each section below runs only for its database
        // types, and every query reads data rows from index 3.
        DatabaseModel model = new DatabaseModel();
        ArrayList tempList = null;
        String[] row = null;

        String dbType =  m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        try{

        try {
            // The version is read first for every type. For SQLSERVER it is reduced to its version
            // token.
            tempList = executeQuery(getSQL("DB_VERSION_SQL"), null);

            if (tempList.size() > 3) {
                row = (String[]) tempList.get(3);
                model.setDatabaseVersion(parseDBVersion(row[0], dbType));
            }
            // For SQLSERVER and MYSQL, the unique name also fills an empty database name in the
            // connection model.
            if("SQLSERVER".equalsIgnoreCase(dbType) || "MYSQL".equalsIgnoreCase(dbType)){
                tempList = executeQuery(getSQL("DB_UNIQUE_NAME_SQL"), null);
                if (tempList.size() > 3) {
                    row = (String[]) tempList.get(3);
                    model.setDatabaseUniqueName(row[0]);
                }
                String databaseName  = m_model.getOptionsModel().getConnectionModel().getDatabaseName();
                if (databaseName == null || databaseName.length() == 0) {
                    m_model.getOptionsModel().getConnectionModel().setDatabaseName(model.getDatabaseUniqueName());
                }
            }
            if("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType)){
                tempList = executeQuery("select platform_name from v$database", null);
                if (tempList.size() > 3) {
                    row = (String[]) tempList.get(3);
                    model.setDatabasePlatform(row[0]);
                }
            }

            //Set database unique name in the UI in case of service connection
            String databaseName  = m_model.getOptionsModel().getConnectionModel().getDatabaseName();
            // Runs for every type. A database name already entered is kept, and an empty one is
            // replaced by the model's unique name.
            if (databaseName == null || databaseName.length() == 0) {
                m_model.getOptionsModel().getConnectionModel().setDatabaseName(model.getDatabaseUniqueName());
            }
        } catch (SQLFatalErrorException fe) {

        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", fe);
        throw fe;
        }

        if("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType)){

            boolean isASM = false;

            // A positive count of connected clients from instances other than the current one
            // marks the storage as ASM. A non-numeric count is logged and leaves the storage type
            // unset.
            tempList = executeQuery("\n"+
                    " select count(*) from v$asm_client where status='CONNECTED' and instance_name not in (select instance_name from v$instance) \n", null);


            if(tempList.size() > 3){
                row = (String[]) tempList.get(3);
                try{
                    if(Integer.parseInt(row[0]) > 0){
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Setting Storage Type to ASM");
                        model.setStorageType("ASM");
                        isASM = true;
                    }
                } catch(NumberFormatException e){
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "NumberFormatException", e);
                }
            }
            if(isASM){
                // For ASM, collects the disk groups that are not dismounted, skipping null or
                // empty names.
                tempList = executeQuery("\n Select name from v$asm_diskgroup where state<>'DISMOUNTED' \n" ,null);
                if(tempList.size() > 3){
                    ArrayList<String> dgList = new ArrayList<String>();
                    for(int k = 3; k < tempList.size(); k++) {
                        row = (String[]) tempList.get(k);
                        if(row[0] != null && !row[0].equals(""))
                            dgList.add(row[0]);
                    }
                    model.setASMDiskgroups(dgList.toArray(new String[0]));
                }
            }

            // The cluster_database value comes from the first data row. Boolean parsing treats
            // only "true", in any case, as RAC, so "FALSE" or any other text means a single
            // instance.
            String[] rac = ((String[])executeQuery("select value from v$parameter where name='cluster_database'", null).get(3));
            boolean isRAC = new Boolean(rac[0]).booleanValue();
            if(isRAC) {
                tempList = executeQuery("select host_name from gv$instance", null);
                // The host array is sized to the data rows only. For example, five entries holding
                // two instances give an array of length 2.
                String[] hostnames = new String[tempList.size() - 3];
                int count = 0;
                for(int i = 3; i < tempList.size(); i++) {
                    row = (String[]) tempList.get(i);
                    hostnames[count] = row[0];
                    count++;
                }
                model.setRACNodes(hostnames);
            }
        }


        // Query to get the default tablespaces and datafile location on IBMDB2
if("IBMDB2".equalsIgnoreCase(dbType)){
    // For IBMDB2, the default permanent and temp tablespaces are taken as returned, with no group
    // lookup.
    tempList = executeQuery(getSQL("DEFAULT_PERMANENT_TABLESPACE_SQL"), null);
    if (tempList.size() > 3) {
        row = (String[]) tempList.get(3);
        model.setDefaultPermanentTablespace(row[0]);
    }

    tempList = executeQuery(getSQL("DEFAULT_TEMP_TABLESPACE_SQL"), null);
    if (tempList.size() > 3) {
        row = (String[]) tempList.get(3);
        model.setDefaultTempTablespace(row[0]);
    }
    tempList = executeQuery(getSQL("DEFAULT_DATAFILE_LOCATION_SQL"), null);
    if (tempList.size() > 3) {
        row = (String[]) tempList.get(3);
        String defaultLocation = null;
        // Non-ASM paths keep everything before the last separator, trying / then \\, so
        // "/data/db/x.dbf" gives "/data/db". A leading + marks an ASM path, cut at the first /, so
        // "+DG02/SAMPLE/t.dbf" gives "+DG02".
        if (!row[0].startsWith("+")) {
            // Non ASM. Trim off '/SAMPLE/table1.dbf' and leave only '/u01/app/oracle/'
            String location = row[0];
            int index = location.lastIndexOf("/");
            if (index<0) {
                index = location.lastIndexOf("\\");
            }

            defaultLocation = (String)location.subSequence(0,index);
        } else {
            //  Is ASM. '+DG02/SAMPLE/table.df'
            int index = row[0].indexOf("/");
            defaultLocation = row[0].substring(0,index);
        }
        model.setDefaultDatafileLoc(defaultLocation);
    }
}

        /********************************** LOADING TBS DATA**************************/
        // Executing the query
        if("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType)) {
            // compVars carries TABLESPACE_NAME into the group queries. The temporary-tablespace
            // check reuses it, overwriting the key.
            HashMap<String, String> compVars = new HashMap<String, String>();
            tempList = executeQuery(getSQL("DEFAULT_PERMANENT_TABLESPACE_SQL"), null);
            if (tempList.size() > 3) {
                row = (String[]) tempList.get(3);
                String defaultPermanentTbs = row[0];
                model.setDefaultPermanentTablespace(defaultPermanentTbs);
                // Check Whether the Permanent Tablespace we got from the data base is GROUP
                if(StringUtil.isNotEmpty(defaultPermanentTbs))
                {
                    // first approach is find whether it's a group or not.
                    model.setDefaultPermanentTablespace(row[0]);
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Default Permanent Tablespace =  " + defaultPermanentTbs);


                    compVars.put("TABLESPACE_NAME", defaultPermanentTbs);
                    String query = getSQL("DEFAULT_TABLESPACE_GROUP_SQL");
                        query = VariableSubstUtil.substituteVariables(query, compVars);
                        // A group count of "0" keeps the name as a plain tablespace. Any other
                        // value means the default is a tablespace group, and the first tablespace
                        // returned for that group becomes the default.
                        tempList = executeQuery(query, null);
                        row = (String[]) tempList.get(3);
                        String groupCnt = row[0];

                        if ("0".equals(groupCnt)) {
                             LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Default Permanent Tablespace is not a group");
                             model.setDefaultPermanentTablespace(defaultPermanentTbs);
                        } else {
                           LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Default Permanent Tablespace is a group. Find tablespace name.");
                            tempList = executeQuery(VariableSubstUtil.substituteVariables(getSQL("TABLESPACE_FROM_GROUP_SQL"), compVars), null);
                            if (tempList.size() > 3) {
                                row = (String[]) tempList.get(3);
                                model.setDefaultPermanentTablespace(row[0]);
                              LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Permanent tablespace from group is " +  row[0]);

                            }
                        }
                }
            }

            tempList = executeQuery(getSQL("DEFAULT_TEMP_TABLESPACE_SQL"), null);
            if (tempList.size() > 3) {
                row = (String[]) tempList.get(3);
                model.setDefaultTempTablespace(row[0]);
                String defaultTempTbs = row[0];

                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Default Temporary Tablespace =  " + defaultTempTbs);
                // Check Whether the temp Tablespace we got from the data base is GROUP

                if(StringUtil.isNotEmpty(defaultTempTbs))
                {

                    // Do a check whether it's a group or not.
                    model.setDefaultTempTablespace(defaultTempTbs);
                    compVars.put("TABLESPACE_NAME", defaultTempTbs);
                        String query = getSQL("DEFAULT_TABLESPACE_GROUP_SQL");
                        query = VariableSubstUtil.substituteVariables(query, compVars);
                        tempList = executeQuery(query, null);
                        row = (String[]) tempList.get(3);
                        String groupCnt = row[0];
                        if ("0".equals(groupCnt)) {
                           LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Default Temporary Tablespace is not a group");
                           model.setDefaultTempTablespace(defaultTempTbs);
                        } else {
                            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Default Temporary Tablespace is a group. Find tablespace name.");
                            tempList = executeQuery(VariableSubstUtil.substituteVariables(getSQL("TABLESPACE_FROM_GROUP_SQL"), compVars), null);
                            if (tempList.size() > 3) {
                                row = (String[]) tempList.get(3);
                               LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Temporary tablespace from group is " +  row[0]);
                                model.setDefaultTempTablespace(row[0]);

                            }
                        }
                }
            }

            tempList = executeQuery(getSQL("DEFAULT_DATAFILE_LOCATION_SQL"), null);
            if (tempList.size() > 3) {
                row = (String[]) tempList.get(3);
                String defaultLocation = null;
                // Adds a case for paths with neither slash nor backslash. There the text up to and
                // including the first ] is kept, so "DISK:[DIR]F.DBF" gives "DISK:[DIR]". In the +
                // branch the ] itself is excluded.
                if(!row[0].startsWith("+")) {
                    // Non ASM. Trim off '/SAMPLE/table1.dbf' and leave only '/u01/app/oracle/'
                    String location = row[0];
                    int index = location.lastIndexOf("/");
                    if(index < 0){
                        index = location.lastIndexOf("\\");
                    }
                    if (index < 0) {
                        int index1 = row[0].indexOf("]");
                        defaultLocation = row[0].substring(0, index1 + 1);
                    } else {
                    defaultLocation = (String)location.subSequence(0,index);
                    }
                } else {
                   //  Is ASM. '+DG02/SAMPLE/table.df'
                    int index = row[0].indexOf("/");
                    if (index<0) {
                        int index1 = row[0].indexOf("]");
                        defaultLocation = row[0].substring(0, index1);
                    } else {
                        defaultLocation = row[0].substring(0,index);
                    }
                }
                model.setDefaultDatafileLoc(defaultLocation);
            }
            // Init parameters become a map keyed by lower-cased name. Rows with an empty name or a
            // null value are skipped, and a later row with the same name overwrites an earlier
            // one.
            tempList = executeQuery(getSQL("INIT_PARAMS_SQL"), null);
            if(tempList.size() > 3 ) {
                HashMap<String, String> params = new HashMap<String, String>();

                for (int k = 3; k < tempList.size(); k++) {

                    row = (String[]) tempList.get(k);
                    if(row[0]!= null && !row[0].equals("") && row[1]!= null) {
                        params.put(row[0].toLowerCase(), row[1]);

                    }
                }
                model.setInitParams(params);
            }
        }
        /****************************LOADING TBS DATA ENDS*******************************/

        return model;
        }  catch (VariableSubstException fe) {

            // Each failure type is logged and rethrown unchanged, so callers such as queryDatabase
            // can classify it by type and message.
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "VariableSubstException", fe);
            throw fe;
        }catch (SQLFatalErrorException fe) {

        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", fe);
        throw fe;
        } catch (InterruptedException ie) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterrruptedException", ie);
            throw ie;
        }
    }

    /**
     * Loads the databases on the server into the storage model. It returns false after showing any
     * failure, and true when nothing needed loading.
     */
    public boolean loadDatabaseNames() {
        boolean value = true;
        StorageModel model = m_model.getOptionsModel().getStorageModel();
        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        ArrayList tempList = null;
        String[] row = null;
        // Only SQLSERVER and MYSQL use a database list. Other types return true without querying.
        if(dbType.equalsIgnoreCase("SQLSERVER") || dbType.equalsIgnoreCase("MYSQL")) {
            try {
                ArrayList<String[]> dbsList = new ArrayList<String[]>();
                tempList = executeQuery(getSQL("DATABASE_LIST_SQL"), null);

                // Scans from index 0 and keeps only String[] entries. Rows whose first value is
                // null, or exactly "name", are dropped, so a header row named that way never
                // reaches the model.
                for(int i=0; i<tempList.size(); i++) {
                    if(tempList.get(i) instanceof String[]) {
                        row = (String[])tempList.get(i);
                        if(row[0] != null && !"name".equals(row[0])){
                            dbsList.add(row);
                                                }

                    }
                }
                model.populateDatabases(dbsList);
            }catch (SQLFatalErrorException fe) {
                // Failures are shown to the user and reported as false instead of thrown.
                value = false;
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalError", fe);
                m_model.getMessageHandler().showMessage(fe.getMessage(), 2);
            } catch (InterruptedException ie) {
                value = false;
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterruptedException", ie);
                m_model.getMessageHandler().showMessage(ie.getMessage(), 2);
            }
        }
        return value;
    }

    public boolean isTablespaceExists( String tablespacename) {
        String[] row = null;

        HashMap<String, String> compVars1 = new HashMap<String, String>();
        // The name is substituted into the TABLESPACE_EXISTS statement. Only a first-row value of
        // exactly "1" means it exists. Query, interruption and substitution failures also give
        // false.
        compVars1.put("TABLESPACE_NAME", tablespacename);
        try
        {
            String userSQL = getSQL("TABLESPACE_EXISTS");
            userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars1);
            ArrayList userList = executeQuery(userSQL, null);
            row = (String[]) userList.get(3);
            if(!"1".equals(row[0]))
            {
                return false;
            }
            return true;
        } catch (InterruptedException | SQLFatalErrorException | VariableSubstException e)
        {
            return false;
        }

    }

    /**
     * Given properties for creating tablespace, check whether the property values are valid:
     *   BIGFILE - true, false
     *   MAXSIZE - Integer value >= 1, or -1
     *   MAXSIZE_UNIT - KB, MB, GB
     *   AUTOEXTEND - true, false
     *
     * @param props tablespace properties to check
     * @param type tablespace type
     * @param errMsg receives a message for each invalid property
     * @return true if no property is invalid
     */
   public boolean isTablespacePropertiesValid(Map<String,String> props, String type, List<String> errMsg){
        String value = "";
        String key = "BIGFILE";
        if(props.containsKey(key)){
            value = props.get(key);
            // Keys that are absent are not checked. A key that is present with an empty value is
            // reported.
            if(StringUtil.isEmpty(value) || (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false"))){
                errMsg.add(StorageResource.getMessage("INVALID_TABLESPACE_PROP_VALUE", new String[]{key, "true, false"}));
            }
        }
        key = "MAXSIZE";
        if(props.containsKey(key)){
            value = props.get(key);
            try{
                int maxsize = Integer.parseInt(value);
                // MAXSIZE accepts -1 or any integer from 1 up. "0", "-5" and "10M" each add a
                // message.
                if(maxsize < 1 && maxsize != -1){
                    errMsg.add(StorageResource.getMessage("INVALID_TABLESPACE_PROP_VALUE", new String[]{key, StorageResource.getMessage("TABLESPACE_MAXSIZE_ALLOWED_VALUE")}));
                }
            } catch(NumberFormatException e){
                errMsg.add(StorageResource.getMessage("INVALID_TABLESPACE_PROP_VALUE", new String[]{key, StorageResource.getMessage("TABLESPACE_MAXSIZE_ALLOWED_VALUE")}));
            }
        }
        key = "MAXSIZE_UNIT";
        if(props.containsKey(key)){
            value = props.get(key);
            if(StringUtil.isEmpty(value) || (!value.equalsIgnoreCase("KB") && !value.equalsIgnoreCase("MB") && !value.equalsIgnoreCase("GB"))){
                errMsg.add(StorageResource.getMessage("INVALID_TABLESPACE_PROP_VALUE", new String[]{key, "KB, MB, GB"}));
            }
        }
        key = "AUTOEXTEND";
        if(props.containsKey(key)){
            value = props.get(key);
            if(StringUtil.isEmpty(value) || (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false"))){
                errMsg.add(StorageResource.getMessage("INVALID_TABLESPACE_PROP_VALUE", new String[]{key, "true, false"}));
            }
        }

        // errMsg may already hold messages from the caller, and those also make the result false.
        if(errMsg.size() > 0)
            return false;
        else
            return true;
    }

    /**
     * Refreshes the storage model's tablespace list, and for some types its datafile list.
     * Failures are shown and reported as false.
     */
    public boolean detectTablespaces() {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        StorageModel model = m_model.getOptionsModel().getStorageModel();

        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        ArrayList tempList = null;
        String[] row = null;

        try {
            // Rows with an empty name are dropped before the storage model is filled. An empty
            // result leaves the model's existing list as it was.
            tempList = executeQuery(getSQL("TABLESPACE_LIST_SQL"), null);

            if (tempList.size() > 3) {
                ArrayList<String[]> tbsList = new ArrayList<String[]>();

                for(int k = 3; k < tempList.size(); k++) {
                    row = (String[]) tempList.get(k);
                    if(row[0] != null && !row[0].equals(""))
                        tbsList.add(row);
                }
                model.populateTablespaces(tbsList);
            }

            // Datafile lists are loaded only for ORACLE, IBMDB2 and EBR.
            if(dbType.equalsIgnoreCase("ORACLE") || dbType.equalsIgnoreCase("IBMDB2")  || dbType.equalsIgnoreCase("EBR")){
                tempList = executeQuery(getSQL("DATAFILE_LIST_SQL"), null);

                if(tempList.size() > 3){
                    ArrayList<String[]> dbfList = new ArrayList<String[]>();

                    for(int k = 3; k < tempList.size(); k++) {
                        row = (String[]) tempList.get(k);
                        if(row[0] != null && !row[0].equals(""))
                            dbfList.add(row);
                    }
                    model.populateDatafiles(dbfList);
                }
            }
            return true;
        } catch (SQLFatalErrorException fe) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalError", fe);
            m_model.getMessageHandler().showMessage(fe.getMessage(), 2);
            return false;
        } catch (InterruptedException ie) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterruptedException", ie);
            m_model.getMessageHandler().showMessage(ie.getMessage(), 2);
            return false;
        }
    }

    public void initMetaData() throws SAXParseException, SAXException, IOException {
        // Parses the metadata and builds the selection models. Each failure is shown, logged and
        // rethrown. SAXParseException is caught before its superclass SAXException so it gets its
        // own log text.
        try {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "DEBUG:: In InitMetadata");
            m_model.getOptionsModel().initializeXMLAndSelectionModels();
        } catch (SAXParseException e) {
            m_model.getMessageHandler().showMessage(e.getMessage(), 2);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Caught SAXParseException while parsing Metadata: ", e);
            throw e;
        } catch (SAXException e) {
            m_model.getMessageHandler().showMessage(e.getMessage(), 2);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Caught SAXException while parsing Metadata: ", e);
            throw e;
        } catch (IOException e) {
            m_model.getMessageHandler().showMessage(e.getMessage(), 2);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Caught IOException while parsing Metadata: ", e);
            throw e;
        }
    }
    /**
     * Stores a freshly loaded database model. Every failure becomes a PrereqException.
     */
    public void queryDatabase() throws PrereqException {
        try {
            DatabaseModel model = getDatabaseModel();
            m_model.getOptionsModel().setDatabaseModel(model);
        } catch (SQLFatalErrorException fe) {
            // A database-not-open error is also shown immediately. Other errors containing "ORA-"
            // carry the raw message inside RCU-6007.
            if (fe.getMessage().indexOf(DB_NOT_OPEN) != -1) {
                m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6005"), 2);
                throw new PrereqException(RCUResource.getMessage("RCU-6005") + MSG_SEPARATOR);
            } else if(fe.getMessage().indexOf("ORA-") != -1) {
                throw new PrereqException(RCUResource.getMessage("RCU-6007", fe.getMessage()) + MSG_SEPARATOR);
            } else {
                // For any other failure, the version is queried again to fill
                // PREREQ_CHECK_PREV_ERROR. If that query also fails, the exception built with an
                // empty version is thrown.
                String version = "";
                PrereqException pe = new PrereqException(RCUResource.getMessage("PREREQ_CHECK_PREV_ERROR", version) + MSG_SEPARATOR);
                ArrayList tempList = null;
                String[] row = null;

                String dbType =   m_model.getOptionsModel().getConnectionModel().getDatabaseType();
                try {
                    tempList = executeQuery(getSQL("DB_VERSION_SQL"), null);
                } catch (Exception e) {
                    throw pe;
                }


                if(tempList.size() > 3) {
                    row = (String[])tempList.get(3);
                    version = parseDBVersion(row[0], dbType);
                }
                pe = new PrereqException(RCUResource.getMessage("PREREQ_CHECK_PREV_ERROR", version) + MSG_SEPARATOR);
                m_model.getMessageHandler().showMessage(RCUResource.getMessage("PREREQ_CHECK_PREV_ERROR", version), 2);
                throw pe;
            }
        } catch (InterruptedException ie) {
            m_model.getMessageHandler().showMessage(ie.getMessage(), 2);
            throw new PrereqException(ie);
        } catch (VariableSubstException e) {
            m_model.getMessageHandler().showMessage(e.getMessage(), 2);
            throw new PrereqException(e);
        }
    }
        /*
       * Returns a SQL statement from the database specific SQL list class using introspection and the parameter
       * "field" as the name of the field whose value is returned.
       *
       * @param field The name of the field whose value is returned.
       * @return The String corresponding to the field "field".
       * @throws SQLFatalErrorException
       */
        public String getSQL(String field) throws SQLFatalErrorException {
            // Each statement is a public static String field, named by field, on a per-type list
            // class loaded by name. ORACLE and EBR share one class, and the type match is
            // case-sensitive.
            String dbType =   m_model.getOptionsModel().getConnectionModel().getDatabaseType();
            try {
                Class cls = null;
                if(dbType.equals("ORACLE") || dbType.equals("EBR")){
                    cls = Class.forName("oracle.sysman.assistants.rcu.backend.validation.OracleDatabaseSQLList");
                }else if(dbType.equals("SQLSERVER")){
                    cls = Class.forName("oracle.sysman.assistants.rcu.backend.validation.MSDatabaseSQLList");
                }else if(dbType.equals("IBMDB2")) {
                    cls = Class.forName("oracle.sysman.assistants.rcu.backend.validation.DB2DatabaseSQLList");
                }else if(dbType.equals("MYSQL")) {
                    cls = Class.forName("oracle.sysman.assistants.rcu.backend.validation.MySQLDatabaseSQLList");
                }else if(dbType.equals("JAVADB")) {
                    cls = Class.forName("oracle.sysman.assistants.rcu.backend.validation.JavaDBDatabaseSQLList");
                }

                Field fld = cls.getField(field);
                // get(null) reads the static field. A missing class or field, or any reflection
                // error, becomes a SQLFatalErrorException with the original message.
                return (String) fld.get(null);
            } catch(ClassNotFoundException e){
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "ClassNotFound", e);
                throw new SQLFatalErrorException(e.getMessage());
            } catch (NoSuchFieldException e) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "NoSuchField", e);
                throw new SQLFatalErrorException(e.getMessage());
            } catch(SecurityException e) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SecurityException", e);
                throw new SQLFatalErrorException(e.getMessage());
            } catch(IllegalArgumentException e) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "IllegalArg", e);
                throw new SQLFatalErrorException(e.getMessage());
            } catch(IllegalAccessException e) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "IllegalAccess", e);
                throw new SQLFatalErrorException(e.getMessage());
            }

        }

        /*
        * Validate against the GUI input for this step.
        *
        * @return A boolean value -- true if the input for this step is considered
        *         valid, else false.
        */
        public boolean isConnectionStepValidated() {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
            // Clears any earlier task error so the messages built below reflect only this run.
            m_model.setTaskErrorMsg(null);
            if (!connectionInputValid())
            {
                return false;
            }
            try {
                // add checking for registry setup first for prereq
                boolean isLoad = m_model.getOptionsModel().getLoadSelected();
                boolean isDataLoad = m_model.getOptionsModel().getDataLoadSelected();
                boolean isGenerateScript = m_model.getOptionsModel().getGenerateScriptSelected();
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Clear the QueryResultsCache");
                // The results cache is cleared before connecting, so entries from a previous
                // connection attempt are dropped.
                QueryResultsCache.getInstance().clear();

            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Connect the database");

                // Connect into the database.
                try
                {
                    connectDatabase();
                } catch(SQLFatalErrorException e)
                {
                     // Invalid credentials or an invalid database role always end the connection attempt
                      boolean  flag = e.getMessage().contains("Invalid username/password") ;

                     flag = flag || e.getMessage().contains( rbundle.getString("DB_INVALID_DBROLE"));
                    // Interactive mode always fails here. Silent mode fails here only on bad
                    // credentials or a bad role. In validate mode the process exits with status
                    // 100 before the generic error would be thrown.
                    if ( !m_model.getCommandLineParser().isSilent() || flag) {
                        if(isValidate()) {
                             ProcessExitAssistant.exitWithStatus(100, e.getMessage());
                        }
                        throw new SQLFatalErrorException(rbundle.getString("DB_CONNECTION_ERROR_GENERIC") + "\n   " + e.getMessage());
                    }
                    // In silent mode, retry the connection using the SID for Oracle and EBR
                    String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
                    if (!"ORACLE".equalsIgnoreCase(dbType)  && !"EBR".equalsIgnoreCase(dbType) ) {
                        throw e;
                    }
                    // Silent ORACLE and EBR connections get one retry with the SID form. Other
                    // types rethrow the first error.
                    m_model.getOptionsModel().getConnectionModel().setUseSid(true);
                    try{
                        connectDatabase();
                    } catch(Exception e1){
                        if(isValidate()) {

                             ProcessExitAssistant.exitWithStatus(100, e1.getMessage());
                        }
                        throw e1;
                    }
                }

                // Load, data load and generate script run the global prerequisite tasks. Any other
                // operation runs the metadata tasks in the next block instead.
                if (    (isLoad || isDataLoad || isGenerateScript) &&   !checkGlobalPrereqs())
                {
                    String taskErrorMsg;

                    StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("RCU-6002"));
                    taskErrorMsg = m_model.getTaskErrorMsg();
                    // A task message containing MSG_SEPARATOR replaces RCU-6002 with the text
                    // before the marker. A message without the marker is appended after RCU-6002
                    // on a new line. With no task message, RCU-6002 is shown alone.
                    int index = (taskErrorMsg == null) ? -1 : taskErrorMsg.indexOf(MSG_SEPARATOR);
                    if (!(taskErrorMsg == null || index == -1)) {
                        errMsg = new StringBuffer(taskErrorMsg.substring(0, index));
                    } else if (taskErrorMsg != null) {
                        errMsg.append("\n").append(m_model.getTaskErrorMsg());
                    }

                    m_model.getMessageHandler().showMessage(errMsg.toString(),
                            2);
                    // Validate or silent mode exits with status 200. An RCUExecutionException from
                    // exitWithStatus becomes a false result.
                    if (isValidate() || m_model.getCommandLineParser().isSilent()) {
                        try {
                            ProcessExitAssistant.exitWithStatus(200, errMsg.toString());
                        } catch (RCUExecutionException rcue) {
                            return false;
                        }
                    }
                    return false;
                }

                if (!isLoad && !isDataLoad && !isGenerateScript && !initMetadata())
                {
                    String taskErrorMsg;

                    StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("RCU-6002"));
                    taskErrorMsg = m_model.getTaskErrorMsg();
                    int index = (taskErrorMsg == null) ? -1 : taskErrorMsg.indexOf(MSG_SEPARATOR);
                    if (!(taskErrorMsg == null || index == -1)) {
                        errMsg = new StringBuffer(taskErrorMsg.substring(0, index));
                    } else if (taskErrorMsg != null) {
                        errMsg.append("\n").append(m_model.getTaskErrorMsg());
                    }

                    m_model.getMessageHandler().showMessage(errMsg.toString(),
                            2);
                    // Only validate mode exits here, with status 201.
                    if (isValidate()) {
                        try {
                            ProcessExitAssistant.exitWithStatus(201, errMsg.toString());
                        } catch (RCUExecutionException rcue) {
                            return false;
                        }
                    }
                    return false;
                }

                // TDE must be enabled when tablespace encryption is requested
                if (( isLoad || isGenerateScript ) && !isTDEEnabledValidated()) {
                	// Setting IGNORE_TDE_NOT_ENABLED_ERROR to true turns the failure into a
                	// warning. It also sets the generator's static ignore flag, which affects
                	// every later SQL generation in this JVM.
                	String value = PropertyManager.getProperty("IGNORE_TDE_NOT_ENABLED_ERROR");
                	boolean isError = true;
                	if (value!= null && "true".equalsIgnoreCase(value)) {
                		StorageSQLGenerator.m_ignoreEncryptFlag = true;
                		 LoggingManager.getLogger().log(LoggingManager.LEVEL_WARNING, RCUResource.getMessage("TDE_NOT_ENABLED_WARNING"));
                        m_model.getMessageHandler().showMessage(
                                RCUResource.getMessage("TDE_NOT_ENABLED_WARNING"), 1);
                		isError = false;
                	}
                	
                	if (isError) {
                        m_model.getMessageHandler().showMessage(
                                RCUResource.getMessage("RCU-6200"), 2);
                        if (isValidate()) {
                            try {
                                // Status 202 marks encryption requested without TDE in validate
                                // mode.
                                ProcessExitAssistant.exitWithStatus(202, RCUResource.getMessage("RCU-6200"));
                            } catch (RCUExecutionException rcue) {
                                return false;
                            }
                        }
                        return false;
                	}
                }
                
                
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Clear the QueryResultsCache");

                // Cleared again so prefix detection reads fresh results after the prerequisite
                // tasks.
                QueryResultsCache.getInstance().clear();

                try {
                    // A prefix detection failure exits with status 200 in validate mode. Otherwise
                    // the exception is rethrown to the handlers below, which show it.
                    setPrefixInfo();
                }catch (Exception e) {
                    if (isValidate()) {
                        ProcessExitAssistant.exitWithStatus(200, e.getMessage());
                    }
                    throw e;
                }

                String dbType =  m_model.getOptionsModel().getConnectionModel().getDatabaseType();
                // Get the database users only in case of Oracle, and the editions in case of EBR
                if("ORACLE".equals(dbType)) {
                    setDatabaseUsers();
                }
                if("EBR".equals(dbType)) {
                     setEditions();
                }
            } catch (SQLFatalErrorException e) {
                // Each handler shows and logs the message and, in validate mode, exits with status
                // 200. The method returns false in every case.
                m_model.getMessageHandler().showMessage(e.getMessage(), 2);

                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException:", e);
                if (isValidate()) {
                    try {
                        ProcessExitAssistant.exitWithStatus(200, e.getMessage());
                    } catch (RCUExecutionException rcue) {
                        return false;
                    }
                }
                return false;
            } catch (InterruptedException e) {
                m_model.getMessageHandler().showMessage(e.getMessage(), 2);

                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterruptedException:", e);
                if (isValidate()) {
                    try {
                        ProcessExitAssistant.exitWithStatus(200, e.getMessage());
                    } catch (RCUExecutionException rcue) {
                        return false;
                    }
                }
                return false;
            }   catch (Exception e) {
                m_model.getMessageHandler().showMessage(e.getMessage(), 2);

                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Exception:", e);
                if (isValidate()) {
                    try {
                        ProcessExitAssistant.exitWithStatus(200, e.getMessage());
                    } catch (RCUExecutionException rcue) {
                        return false;
                    }
                }
                return false;
            }


            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");

            return true;
        }

        private boolean connectionInputValid() {

            ConnectionModel connModel = m_model.getOptionsModel().getConnectionModel();
            String serviceName = null;

            // Set system properties for preparedStatement in xml
            if(connModel.getUsername() != null) {
               // The values are published as JVM system properties before any validation, so they
               // stay set even when validation then fails.
               System.setProperty("DBADMIN_USER",connModel.getUsername());
            } else {
               System.setProperty("DBADMIN_USER","");

            }
            if(connModel.getPassword() != null){
                String pwd = new String(connModel.getPassword());
               System.setProperty("DBADMIN_PASSWORD",pwd);
            } else{
               System.setProperty("DBADMIN_PASSWORD","");

            }
            if(connModel.getRole() != null) {
               System.setProperty("DBADMIN_ROLE",connModel.getRole());
            }

            if(connModel.getHostName() != null) {
               System.setProperty("DB_HOSTNAME",connModel.getHostName());
            }

            if(connModel.getPort() != null) {
               System.setProperty("DB_PORTNUMBER",connModel.getPort());
            }

            if(connModel.getServiceName() != null) {
               System.setProperty("DB_SERVICE",connModel.getServiceName());
            }
            // DB_TYPE is published under the same service-name condition as DB_SERVICE.
            if(connModel.getServiceName() != null){
               System.setProperty("DB_TYPE",connModel.getDatabaseType());
            }
            if(connModel.getDatabaseName() != null) {
                System.setProperty("DATABASE_NAME", connModel.getDatabaseName());
            }
            if(connModel.getVarCharValue() != null) {
                System.setProperty("RCU_VARCHAR", connModel.getVarCharValue());
            }
            if(connModel.getCharValue() != null) {
                System.setProperty("RCU_CHAR", connModel.getCharValue());
            }
            if(connModel.getConnectString() != null) {
                System.setProperty("JDBC_CONNECT_STRING", connModel.getConnectString());
            }
            if(connModel.getDriver() != null) {
                System.setProperty("JDBC_DRIVER", connModel.getDriver());
            }
            if(connModel.getJDBCUrl() != null) {
                System.setProperty("JDBC_URL", connModel.getJDBCUrl());
            }

            if(connModel.getSSLPropertiesString() != null){
                System.setProperty("SSL_CONN_PROPERTIES", connModel.getSSLPropertiesString());
            } else {
                System.setProperty("SSL_CONN_PROPERTIES", "");
            }

            if(connModel.getServerDN() != null){
                System.setProperty("SERVER_DN", connModel.getServerDN());
            } else {
                System.setProperty("SERVER_DN", "");
            }

            String dbType = connModel.getDatabaseType();
            String hostName = connModel.getHostName();
            String port = connModel.getPort();
            // ORACLE and EBR need a service name. Other types put the database name in the same
            // slot and its error text.
            if("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType) ) {
                serviceName = connModel.getServiceName();
            } else {
                serviceName = connModel.getDatabaseName();
            }
            String username = connModel.getUsername();
            String connectString = connModel.getConnectString();
            char[] password = connModel.getPassword();
            connModel.getRole();
            // Validate for allowed DB Type /list
            String[] dbTypeParams = connModel.getSupportedDatabaseCmdLine();
            StringBuilder builder = new StringBuilder();
            // Builds a comma list of the supported types for the error message, for example "A, B,
            // C".
            for (String string : dbTypeParams) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(string);
            }
            String dbTypes = builder.toString();

            // An unsupported type ends validation at once, with status 101 in validate mode.
            if (!connModel.isDatabaseSupported(dbType)) {
                m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6205", dbTypes), 2);
                if (isValidate()) {
                    try {
                        ProcessExitAssistant.exitWithStatus(101,
                                                   RCUResource.getMessage("RCU-6205",
                                                                          dbTypes));
                    } catch (RCUExecutionException rcue) {
                        return false;
                    }
                }
                return false;

            }


        boolean inputEmpty = false;
        StringBuffer emptyFieldNames = new StringBuffer();

        // Connect-string mode checks only that string. Otherwise host, port and service or
        // database name are checked. Empty fields are gathered into one comma-separated list
        // instead of stopping at the first.
        if (connModel.getUseConnectString())
            {
            if (StringUtil.isEmpty(connectString))
            {
                inputEmpty = true;
                if (StringUtil.isNotEmpty(emptyFieldNames.toString()))
                    emptyFieldNames.append(", ");
                emptyFieldNames.append("connectString");
            }
        }
        else
        {
            if (StringUtil.isEmpty(hostName))
            {
                inputEmpty = true;
                // The host is the first check in this branch, so its label needs no separator.
                if ("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType)
                 || "MYSQL".equalsIgnoreCase(dbType) )
                    emptyFieldNames.append(RCUResource.getString("HOSTNAME_LABEL_DISPLAY"));
                else
                    emptyFieldNames.append(RCUResource.getString("SERVERNAME_LABEL_DISPLAY"));
            } else if (!RCUFWUtil.skipRCUParamsValidation() && !RCUFWUtil.validateHostNameOrIpAddress(hostName)) {
                // An invalid host is only a warning. Silent mode shows it and continues.
                // Interactive mode asks the user and stops unless the first option is chosen.
                if (m_model.getCommandLineParser().isSilent()) {
                    m_model.getMessageHandler().showMessage(RCUResource.getMessage("INVALID_SILENT_HOST_WARNING", hostName), 1);    // No dialog in Silent mode.
                }
                else {
                    if (!showWarningDialog("INVALID_GUI_HOST_WARNING"))
                        return false;
                }
            }
            if (StringUtil.isEmpty(port))
            {
                inputEmpty = true;
                if (StringUtil.isNotEmpty(emptyFieldNames.toString()))
                    emptyFieldNames.append(", ");
                emptyFieldNames.append(RCUResource.getString("PORT_LABEL_DISPLAY"));
            }
            else if (!RCUFWUtil.skipRCUParamsValidation() && !RCUFWUtil.validatePort(port))
            {
                // An invalid port stops at once with RCU-6001, and with status 103 in validate
                // mode. The empty-field summary is not shown.
                m_model.getMessageHandler().showMessage(
                    RCUResource.getMessage("RCU-6001", port),
                    2);
                if (isValidate()) {
                    try {
                        ProcessExitAssistant.exitWithStatus(103, RCUResource.getMessage("RCU-6001", port));
                    } catch (RCUExecutionException rcue) {
                        return false;
                    }
                }
                return false;
            }
            if (StringUtil.isEmpty(serviceName))
            {
                inputEmpty = true;
                if (StringUtil.isNotEmpty(emptyFieldNames.toString()))
                    emptyFieldNames.append(", ");
                if ("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType) )
                    emptyFieldNames.append(RCUResource.getString("CONNECT_USING_SERVICE_DISPLAY"));
                else {
                    emptyFieldNames.append(RCUResource.getString("DATABASE_NAME_LABEL_DISPLAY"));
                }
            }
        }

        // User name and password are not required when authenticating as a database service.
        boolean isAuthenticationAsService = m_model.getCommandLineParser().isAuthenticationAsDBService();
        if(!isAuthenticationAsService) {
        if (StringUtil.isEmpty(username))
        {
            inputEmpty = true;
            if (StringUtil.isNotEmpty(emptyFieldNames.toString()))
                emptyFieldNames.append(", ");
            // Silent mode names the command-line option instead of the screen label.
            if(m_model.getCommandLineParser().isSilent())
                emptyFieldNames.append("dbUser");
            else
                emptyFieldNames.append(RCUResource.getString("USERNAME_DISPLAY"));
        }


        if (StringUtil.isEmpty(password))
        {
            inputEmpty = true;
            if (StringUtil.isNotEmpty(emptyFieldNames.toString()))
                emptyFieldNames.append(", ");

             emptyFieldNames.append(RCUResource.getString("PASSWORD_DISPLAY"));
        }
        }


        // All empty fields are reported together in RCU-6000. Validate mode exits with status 102.
        if (inputEmpty)
        {
            m_model.getMessageHandler().showMessage(
                RCUResource.getMessage("RCU-6000", emptyFieldNames.toString()),
                2);
            if (isValidate()) {
                try {
                    ProcessExitAssistant.exitWithStatus(  102,RCUResource.getMessage("RCU-6000", emptyFieldNames.toString()));
                } catch (RCUExecutionException rcue) {
                    return false;
                }
            }
            return false;
        }

        return true;
    }


    private boolean showWarningDialog(String validationErrMsgCode) {
        // Shows a warning titled with the connection-string label. Only choice 0 lets the caller
        // continue.
        int choice = new UIMessageHandler(null, RCUResource.getString("CONNECTION_STRING_FORMAT_LABEL"))
                .showMessage(RCUResource.getMessage(validationErrMsgCode), 1, 0, 0);

        if(choice == 0){
            return true;
        }
        else return false;
    }



    /**
     * Runs the global prerequisite tasks and reports success as true.
     */
    public boolean checkGlobalPrereqs() {
        String param = PropertyManager.getProperty("RCU_PRODUCT_NAME");

        // Falls back to the default title when RCU_PRODUCT_NAME is not set.
        if(param == null) {
            param = RCUResource.getString("RCU_TITLE");
        }

        Progressor progressor = null;
        String emptyString = "";
        boolean output = m_model.getConsoleOutput();
        // Without console output the progressor gets empty texts and false. The other task runners
        // in this file build their progressor the same way.
        if(!output) {
            progressor = m_model.createProgressor(emptyString, emptyString, emptyString, false);
        } else {
            progressor = m_model.createProgressor(RCUResource.getMessage("PROGRESSOR_PREREQ_CHECK_TITLE", param),
                    RCUResource.getMessage("PROGRESSOR_GLOBAL_CHECK_OP_MSG"),
                    RCUResource.getMessage("OPERATION_COMPLETE"), true);
        }
        progressor.setFailureMessage(RCUResource.getMessage("OPERATION_FAILED"));
        int retCode = m_model.getTaskRunner().runTasks(progressor,
                                                       m_model.getTaskRunner().getTaskManager().getPrereqGlobalCheckTaskList());

        // Zero from runTasks means the task list succeeded. Any other code means failure.
        return (retCode == 0);
    }

     private boolean initMetadata() {
        String param = PropertyManager.getProperty("RCU_PRODUCT_NAME");

        if(param == null) {
            param = RCUResource.getString("RCU_TITLE");
        }

        Progressor progressor = null;
        String emptyString = "";
        boolean output = m_model.getConsoleOutput();
        if(!output) {
            progressor = m_model.createProgressor(emptyString, emptyString, emptyString, false);
        } else {
            progressor = m_model.createProgressor(RCUResource.getMessage("PROGRESSOR_PREREQ_CHECK_TITLE", param),
                    RCUResource.getMessage("PROGRESSOR_GLOBAL_CHECK_OP_MSG"),
                    RCUResource.getMessage("OPERATION_COMPLETE"), true);
        }
        progressor.setFailureMessage(RCUResource.getMessage("OPERATION_FAILED"));
        // Same as checkGlobalPrereqs, but runs the metadata initialization tasks. It is used for
        // operations other than load, data load and script generation.
        int retCode = m_model.getTaskRunner().runTasks(progressor,
                                                       m_model.getTaskRunner().getTaskManager().getInitMetadataTaskList());

        return (retCode == 0);
    }

    public boolean checkComponentPrereqs() {
        ArrayList<AbstractCompTask> taskList;
        // Reinit...
        reInitData();

        String param = PropertyManager.getProperty("RCU_PRODUCT_NAME");

        if(param == null) {
                param = RCUResource.getString("RCU_TITLE");
        }
        Progressor progressor =  null;
        String emptyString = "";
        boolean output = m_model.getConsoleOutput();
        if(!output) {
            progressor = m_model.createProgressor(emptyString, emptyString, emptyString, false);
        } else {
        progressor = m_model.createProgressor(RCUResource.getMessage("PROGRESSOR_PREREQ_CHECK_TITLE", param),
                RCUResource.getMessage("PROGRESSOR_COMPONENT_CHECK_OP_MSG"),
                RCUResource.getMessage("OPERATION_COMPLETE"), true);
        }
        progressor.setFailureMessage(RCUResource.getMessage("OPERATION_FAILED"));


        // Runs the per-component prerequisite tasks. A failure sets m_prereqFailed, so the next
        // reInitData reconnects and reloads the database model.
        taskList = m_model.getTaskRunner().getTaskManager().getPrereqCompCheckTaskList();

         int retCode = m_model.getTaskRunner().runTasks(progressor,
                                                       taskList);
        if (retCode != 0) {
            m_prereqFailed = true;
        }

        return (retCode == 0);
    }

    public boolean validateCustomVariableByComponent()
    {
        int retCode = 0;
        ArrayList<AbstractCompTask> taskList = m_model.getTaskRunner().getTaskManager().getCustomVariableValidationTasks();

        // With no custom-variable tasks the method returns true without touching the error
        // listener.
        if (taskList.size() > 0) {
            ErrorListener el = new ErrorListener() {
                public void gotError() {
                }

                // Joins the errors one per line, shows them, and returns false.
                public boolean handleNonIgnorableError(String[] errors) {
                    StringBuffer errorStr = new StringBuffer();
                    for (int i = 0; i < errors.length; i++) {

                        errorStr.append(errors[i]);
                        errorStr.append("\n");
                    }
                    m_model.getMessageHandler().showMessage(errorStr.toString(),
                                                            2,
                                                            1,
                                                            1);
                    return false;
                }

                // Fatal errors are logged and then shown through the same path.
                public void handleFatalError(String[] errors) {
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                   "In handleFatalError - Custom variable validation");
                    handleNonIgnorableError(errors);
                }
            };
            ErrorListener existingEl = m_model.getErrorListener();
            try {
                // The temporary listener replaces the model's own only for this run. The finally
                // block restores the previous one even when a task throws.
                m_model.setErrorListener(el);
                String param =
                        PropertyManager.getProperty("RCU_PRODUCT_NAME");
                if (param == null) {
                    param = RCUResource.getString("RCU_TITLE");
                }
                Progressor progressor = null;
                String eString = "";
                boolean output = m_model.getConsoleOutput();
                if (!output) {
                    progressor =
                            m_model.createProgressor(eString, eString, eString, false);
                } else {
                    progressor =
                            m_model.createProgressor(RCUResource.getMessage("PROGRESSOR_CUSTOM_VARIABLE_VALIDATE_TITLE",
                                                                            param), RCUResource.getMessage("PROGRESSOR_COMPONENT_CUSTOM_VARIABLE_VALIDATE_OP_MSG"),
                                                     RCUResource.getMessage("OPERATION_COMPLETE"),
                                                     true);
                }
                progressor.setFailureMessage(RCUResource.getMessage("OPERATION_FAILED"));

                retCode = m_model.getTaskRunner().runTasks(progressor, taskList);
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                               "Custom variable tasks return code : " +
                        retCode);
            } finally {
                m_model.setErrorListener(existingEl);
            }
        }
        return (retCode == 0);
    }


    /*****************************************************************************************
     * Internal methods
     *****************************************************************************************/

     private void reInitData() {
        // Check if some task has failed, query again
        if (m_prereqFailed) {
            // The flag is cleared first, so a failed reload is not retried on the next call.
            // Connection and query errors are ignored here.
            m_prereqFailed = false;

            // Launch connection again and reinit data
            QueryResultsCache.getInstance().clear();

            try {
                connectDatabase();

                DatabaseModel model = getDatabaseModel();
                m_model.getOptionsModel().setDatabaseModel(model);

            } catch(SQLFatalErrorException fe) {
               // Error message will be replied by first time connectDatabase ...

            } catch (InterruptedException e) {
                   // Do nothing.

            } catch (VariableSubstException e) {
                   // Do nothing.

            }
        }
   }
     /*
     * Validate against the GUI input for this step.
     *
     * @return A boolean value -- true if the input for this step is considered
     *         valid, else false.
     */
    public boolean isSelectComponentStepValidated() {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        m_model.setTaskErrorMsg(null);

        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();



        // Checks run in order and stop at the first failure. In validate mode each exits with its
        // own status: 300 for schema checks, 402 for incompatible components, 400 for drop checks
        // and 500 for prerequisites.
        if(m_model.getOptionsModel().getLoadSelected() && ! isSchemaUsersValid()) {
            if(isValidate()) {
                try {
                    ProcessExitAssistant.exitWithStatus(300,RCUResource.getMessage("SCHEMA_PREFIX_VALIDATION_FAILED"));
                } catch (RCUExecutionException rcue) {
                    return false;
                }
            }
                return false;
        }

        // The consolidated-schema create check is skipped when isPrepareForRDMU is set.
        if((m_model.getOptionsModel().getLoadSelected() || m_model.getOptionsModel().getGenerateScriptSelected()) && !m_model.getCommandLineParser().isPrepareForRDMU() && !canCreateSchemas()) {
            if(isValidate()) {
                try {
                    ProcessExitAssistant.exitWithStatus(300, RCUResource.getMessage("SCHEMA_PREFIX_VALIDATION_FAILED"));
                } catch (RCUExecutionException rcue) {
                    return false;
                }
            }
            return false;
        }

        // Resume mode skips the incompatibility check.
        if((m_model.getOptionsModel().getLoadSelected() || m_model.getOptionsModel().getGenerateScriptSelected()) &&
                !m_model.getCommandLineParser().isResumeMode()) {
            // Before creating components, check if the components selected has any incompatible component in the list of selected components
            ComponentInfoBean[] selectedComps = m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentInfoBeans();
            for(ComponentInfoBean bean : selectedComps) {
                // Check whether the  component has incompatibles in the selection list.
                 if(bean.getIncompatibles() != null && bean.getIncompatibles().size() > 0) {
                     // Each declared incompatible id is compared, ignoring case, with every
                     // selected id. For example, if A declares B incompatible and both are
                     // selected, RCU-6259 names A and B.
                     for(IncompatibleBean iBean : bean.getIncompatibles()) {
                        // Get the Component information  for the selected components
                         for(ComponentInfoBean cBean : m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentInfoBeans()) {
                            // Check whether the current component incompatible is found in the selected component list.
                             if(cBean.getComponentId().equalsIgnoreCase(iBean.getComponentId())) {
                                 String msg = RCUResource.getMessage("RCU-6259", new String[] {bean.getComponentId(), iBean.getComponentId()});
                                 m_model.getMessageHandler().showMessage(msg, 2);
                                 m_model.setTaskErrorMsg(msg);
                                 if(isValidate()) {
                                     try {
                                         ProcessExitAssistant.exitWithStatus(402, msg);
                                     } catch(RCUExecutionException rcue) {
                                         return false;
                                     }
                                 }
                                 return false;
                             }
                         }
                     }
                 }
            }
        }
        if(m_model.getOptionsModel().getDropSelected() && !canDropSchemas()) {
            if (isValidate()) {
                try {
                    ProcessExitAssistant.exitWithStatus(400, RCUResource.getMessage("COMP_SCHEMA_VALIDATION_FAILED_DROP"));
                } catch (RCUExecutionException rcue) {
                    return false;
                }
            }
            return false;
        }

        // Check again, if some task has failed, some data may no more valid as users can be changed
        // from other session, so refresh them here.
        reInitData();
        // For EBR drop and data load, each schema must match or be granted the chosen edition.
        if("EBR".equals(dbType) &&
                (
                        m_model.getOptionsModel().getDropSelected() || m_model.getOptionsModel().getDataLoadSelected()
                )
                && !isEditionValid()) {
            return false;
        }


        // For ORACLE, IBMDB2 and EBR, tablespaces and datafiles are reloaded on create, script or
        // data load. SQLSERVER and MYSQL load only their database list, and only on create.
        if(("ORACLE".equals(dbType) || "IBMDB2".equals(dbType) || "EBR".equals(dbType)) && (m_model.getOptionsModel().getLoadSelected() || m_model.getOptionsModel().getGenerateScriptSelected() || m_model.getOptionsModel().getDataLoadSelected()) && !detectTablespaces()) {
            return false;
        }
        // MSSQL & MySQL related: load the list of databases.
        else if(("SQLSERVER".equals(dbType) || "MYSQL".equals(dbType)) && m_model.getOptionsModel().getLoadSelected() &&
                !loadDatabaseNames()) {
            return false;
        }
        // Component tablespaces are then reset against the freshly loaded database defaults.
        if(("ORACLE".equals(dbType) || "IBMDB2".equals(dbType) || "EBR".equals(dbType))) {
            if(m_model.getOptionsModel().getLoadSelected() || m_model.getOptionsModel().getGenerateScriptSelected() || m_model.getOptionsModel().getDataLoadSelected()){
                subsituiteTbs();
            }
        }

        boolean retVal = checkComponentPrereqs();

        if(isValidate() && !retVal) {
            try {
                ProcessExitAssistant.exitWithStatus(500, RCUResource.getMessage("RCU-6083"));
            } catch(RCUExecutionException rcue) {
                return false;
            }
        }
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");
        return retVal;
    }

    public void subsituiteTbs() {
        CompSelectionModel selectionModel = m_model.getOptionsModel().getCompSelectionModel();
        DatabaseModel databaseModel = m_model.getOptionsModel().getDatabaseModel();
        // A default tablespace that differs from the DEFAULT_PERMANENT_TABLESPACE variable counts
        // as user-chosen and is taken from the prefix model; otherwise the database default is
        // assigned. Temp tablespaces are compared the same way, but using the current value
        // instead of the original one. Additional tablespaces always come from the prefix model.
        String[] selectedComps = selectionModel.getSelectedComponentIds();
        PrefixModel prefixModel = m_model.getOptionsModel().getPrefixModel();
         // reset the tablespace values for all the component to the Database default tablespace.
        for(int i=0;i<selectedComps.length;i++)
        {
            // If User has changed the value than substitute that value else substitute it with the default tablespace.
            if(selectionModel.getOrigDefaultTablespaceOfComponent(selectedComps[i]) != null && !selectionModel.getOrigDefaultTablespaceOfComponent(selectedComps[i]).equalsIgnoreCase(VariableSubstUtil.getVariable("DEFAULT_PERMANENT_TABLESPACE")))
            {
                prefixModel.setDefaultTablespaceOfComponent(selectedComps[i],m_model.getOptionsModel().getStorageModel());
            } else {
                selectionModel.setDefaultTablespaceOfComponent(selectedComps[i], databaseModel.getDefaultPermanentTablespace());
            }


            if(selectionModel.getTempTablespaceOfComponent(selectedComps[i]) != null  && !selectionModel.getTempTablespaceOfComponent(selectedComps[i]).equalsIgnoreCase(VariableSubstUtil.getVariable("DEFAULT_TEMP_TABLESPACE")))
            {
                prefixModel.setTempTablespaceOfComponent(selectedComps[i],m_model.getOptionsModel().getStorageModel());
            } else {
                selectionModel.setTempTablespaceOfComponent(selectedComps[i], databaseModel.getDefaultTempTablespace());
            }

            prefixModel.setAdditionalTablespaceOfComponent(selectedComps[i], m_model.getOptionsModel().getStorageModel());
        }
    }
    /**
     * Checks the prefix and each selected component's schema names against length, pattern, prefix
     * and duplicate rules, and stores the first error as the task message.
     */
    private boolean isSchemaUsersValid() {
        PrefixModel prefixModel = m_model.getOptionsModel().getPrefixModel();
        CompSelectionModel selectionModel = m_model.getOptionsModel().getCompSelectionModel();
        String[] selectedComps = selectionModel.getSelectedComponentIds();
        String curPrefix = prefixModel.getCurrentPrefix();
        // A missing prefix fails first with RCU-6011.
        if(curPrefix == null || curPrefix.equals("")) {
            m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6011"), 2);
            if(isValidate()) {
                try {
                    ProcessExitAssistant.exitWithStatus(300, RCUResource.getMessage("RCU-6011"));
                } catch(RCUExecutionException rcue) {
                    return false;
                }
            }

            return false;
        }

        // An empty selection is shown at warning level but still fails.
        if(selectedComps.length == 0) {
            m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6015"), 1);
            m_model.setTaskErrorMsg(RCUResource.getMessage("RCU-6015"));

            return false;
        }
        // Check whether the schema user already exists within the prefix.
        // Search all the selected componenet for the schema user.

        String[] schemaUsers = selectionModel.getSelectedComponentSchemas();
        // For each component, the schema user is checked for length, pattern, additional users,
        // prefix and duplicates. The first failure returns false.
        for(int i = 0; i < selectedComps.length; i++) {
            String schemaUser =  selectionModel.getComponentInfoBean(selectedComps[i]).getSchemaUser();
            String compID = selectionModel.getComponentInfoBean(selectedComps[i]).getComponentId();
            int num_addSchemaUsers = selectionModel.getComponentInfoBean(selectedComps[i]).getNumAdditionalSchemaUsers();
            String displayname = selectionModel.getComponentInfoBean(selectedComps[i]).getDisplay();
               ComponentInfoBean compInfoBean = selectionModel.getComponentInfoBean(selectedComps[i]);
               /** In case of consolidation , child components with a blank schema_user
                    are validated with the schema user of their schema base parent.
               */
            if (Rcu.IS_CONSOLIDATE_MODE && StringUtil.isEmpty(schemaUser) && !compInfoBean.isGroupingComponent()
                    && StringUtil.isNotEmpty(compInfoBean.getSchemaBaseComponentId())) {
                    ComponentInfoBean parentCompInfoBean =
                        selectionModel.getComponentInfoBean(compInfoBean.getSchemaBaseComponentId());
                    schemaUser = parentCompInfoBean.getSchemaUser();
            }
            if(schemaUser != null && !schemaUser.equals("")) {
                String max_length = selectionModel.getComponentInfoBean(selectedComps[i]).getSchemaMaxLength();
                int schema_max_length;
                // A schema max length that is not a number falls back to PASSWORD_MAX_LENGTH.
                try{
                    schema_max_length = Integer.parseInt(max_length);
                }catch (NumberFormatException nfe) {
                    schema_max_length = PASSWORD_MAX_LENGTH;
                }
                if(schemaUser.length() > schema_max_length) {
                    String[] params = {selectedComps[i],max_length};
                    m_model.setTaskErrorMsg(RCUResource.getMessage("LENGTH_SCHEMA_USER_ERROR",params));
                    if(isValidate()){
                        try {
                    ProcessExitAssistant.exitWithStatus(300, RCUResource.getMessage("LENGTH_SCHEMA_USER_ERROR",params));
                        } catch(RCUExecutionException rcue){
                            return false;
                        }
                }
                    return  false;
            }
                  // Schema name must start with a letter and fit the maximum length

                String expr="[a-zA-Z][a-zA-Z0-9$#_]{0,"+schema_max_length+"}";
                // The pattern is a letter followed by letters, digits, $, # or _. The length check
                // above already caps the total. With limit 30, "DEV_STB" passes while "9DEV" and
                // "DEV-STB" fail.
                if (!schemaUser.matches(expr))
                {
                    String[] params={schemaUser};
                    m_model.setTaskErrorMsg(RCUResource.getMessage("INVALID_SCHEMA_NAME_ERROR",params));
                    if(isValidate()){
                        try {
                            ProcessExitAssistant.exitWithStatus(300, RCUResource.getMessage("INVALID_SCHEMA_NAME_ERROR",params));
                        }catch(RCUExecutionException rcue){
                            return false;
                        }

                    }
                    return false;
                }
                // Additional schema names are checked only against PASSWORD_MAX_LENGTH, not
                // against the pattern.
                for(int j=0; j<num_addSchemaUsers; j++){
                    String add_schemaUser = selectionModel.getComponentInfoBean(selectedComps[i]).getAdditionalSchemaUser(j);
                    String[] params = new String[2];
                    params[0]=add_schemaUser;
                    params[1]=displayname;
                    if(add_schemaUser.length() > PASSWORD_MAX_LENGTH){
                        m_model.setTaskErrorMsg(RCUResource.getMessage("LENGTH_ADD_SCHEMA_USER_ERROR",params));
                        if(isValidate()){
                            try {
                    ProcessExitAssistant.exitWithStatus(300,RCUResource.getMessage("LENGTH_ADD_SCHEMA_USER_ERROR",params));
                            } catch(RCUExecutionException rcue){
                                return false;
                            }
                        }
                        return false;
                    }
                }

                // A prefixable schema must start with the prefix and an underscore and have more
                // after it. With prefix DEV, "DEV_STB" passes, while "DEV_" and "OTHER_STB" fail.
                // Only the schema name is upper-cased, so the prefix is compared as stored.
                if(prefixModel.isComponentPrefixable(selectedComps[i]) &&
                        (!schemaUser.toUpperCase().startsWith(curPrefix + "_" ) || schemaUser.length() == (curPrefix.length() + 1))
                  ) {
                    String[] params = {schemaUser, curPrefix};
                    m_model.setTaskErrorMsg(RCUResource.getMessage("RCU-6019",params));
                    if(isValidate()){
                        try {
                            ProcessExitAssistant.exitWithStatus(300,RCUResource.getMessage("RCU-6019",params));
                        } catch(RCUExecutionException rcue){
                            return false;
                        }
                    }

                    return  false;
                }

                int count = 0;
                // Outside consolidate mode the name is counted across all selected schemas,
                // ignoring case. It always matches itself once, so a count above 1 means another
                // component uses the same name.
                if (!Rcu.IS_CONSOLIDATE_MODE) {
                    for(int j = 0; j < schemaUsers.length; j++) {
                        if(schemaUser.equalsIgnoreCase(schemaUsers[j])) {
                            count++;
                        }
                    }
                }
                if(count > 1) {
                    m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6020",schemaUser), 2);
                    m_model.setTaskErrorMsg(RCUResource.getMessage("RCU-6020",schemaUser));
                    if(isValidate()) {
                        try {
                            ProcessExitAssistant.exitWithStatus(300, RCUResource.getMessage("RCU-6020",schemaUser));
                        } catch(RCUExecutionException rcue)  {
                            return false;
                        }
                    }

                    return false;
                }

                LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                        RCUResource.getMessage("SCHEMA_USER_FOR_COMPONENT", new String[]{compID,
                                schemaUser}));

            } else {
                // A component with no schema user, even after the consolidation lookup, fails with
                // RCU-6018.
                m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6018", selectedComps[i]), 2);
                m_model.setTaskErrorMsg(RCUResource.getMessage("RCU-6018", selectedComps[i]));
                if(isValidate()) {
                    try {
                        ProcessExitAssistant.exitWithStatus(300, RCUResource.getMessage("RCU-6018",selectedComps[i]));
                    } catch(RCUExecutionException re){
                        return false;
                    }
                }

                return false;
            }
        }
        return  true;
    }

    /**
     * For EBR drop and data load, checks that each selected schema belongs to or may use the
     * chosen edition.
     */
    private boolean isEditionValid() {
        CompSelectionModel selectionModel = m_model.getOptionsModel().getCompSelectionModel();
        String[] selectedComps = selectionModel.getSelectedComponentIds();
        // The column check runs once for the whole loop.
        boolean isEditionColumnExists =  isEditionColumnExists();
        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        boolean isDrop = m_model.getOptionsModel().getDropSelected();
        boolean isDataLoad = m_model.getOptionsModel().getDataLoadSelected();

        if(selectedComps.length == 0)
            return true;

        for(int i = 0; i < selectedComps.length; i++) {
            String schemaUser = selectionModel.getComponentInfoBean(selectedComps[i]).getSchemaUser();
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Validating edition value for component - "+ selectedComps[i] + " : schema user is " + schemaUser);
            try{
                // If the registry has an EDITION column and a row for this edition and owner, the
                // schema passes. Otherwise it needs a USE grant on the edition, and a zero grant
                // count fails with EDITION_NOT_MATCHING.
                if("EBR".equals(dbType) && (isDrop || isDataLoad)){
                    boolean validateGrant = false;
                    String edition = m_model.getOptionsModel().getConnectionModel().getEdition();
                    boolean invalidEdition = false;
                    if(isEditionColumnExists){
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Edition column exists. Check whether the selected edition matches the one in schema_version_registry. ");
                        ArrayList list = executeQuery("select count(*) from schema_version_registry where edition=? and owner=?", new String[]{edition,schemaUser});
                        if(list != null){
                            String[] row = (String[])list.get(3);
                            String columnCnt = row[0];
                            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Edition matches value: " + row[0]);
                            if("0".equals(columnCnt))
                                validateGrant = true;
                        } else {
                            validateGrant = true;
                        }
                    } else {
                        validateGrant = true;
                    }
                    if(validateGrant){
                        ArrayList list = executeQuery("select count(*) from dba_tab_privs where table_name=? and grantee=? and privilege='USE'",
                                                      new String[]{edition, schemaUser});
                        String[] row = (String[])list.get(3);
                        if(list != null){
                           String columnCnt = row[0];
                           LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Grant on edition: " + row[0]);
                            if("0".equals(columnCnt))
                                invalidEdition = true;
                        }
                    }

                    if(invalidEdition){
                        m_model.getMessageHandler().showMessage(RCUResource.getMessage("EDITION_NOT_MATCHING", new String[]{schemaUser,edition}),
                                                                2);
                        m_model.setTaskErrorMsg(RCUResource.getMessage("EDITION_NOT_MATCHING",  new String[]{schemaUser,edition}));
                        return false;
                    }
                }
            }catch(Exception e){
                // Query failures are logged per schema, and that schema is treated as passing.
                LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,RCUResource.getMessage("EDITION_VALIDATION_FAILED", new String[]{
                       e.getMessage(), schemaUser}));
            }
        }
        return true;
    }

    private boolean isEditionColumnExists() {
        try{
            // Only a count of exactly "1" means the column exists. Errors give false.
            ArrayList list = executeQuery("select count(*) from dba_tab_columns where table_name='SCHEMA_VERSION_REGISTRY' and column_name='EDITION'", null);
            String[] row = (String[])list.get(3);
            String columnCnt = row[0];
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Count: " + row[0]);
            if(!"1".equals(columnCnt))
                return false;
            else
                return true;
        } catch (SQLFatalErrorException e) {
            return false;
        } catch (InterruptedException e){
            return false;
        }
    }

    /*
   * Validate against the GUI input for this step.
   *
   * @return A boolean value -- true if the input for this step is considered
   *         valid, else false.
   */
   public boolean isDatabaseUserStepValidated() {
       if(m_model.getOptionsModel().getConnectionModel().getUsername() != null) {
           // Publishes the data-load user as a system property when an admin user name is set. The
           // step always passes.
           System.setProperty("RCU_DATALOAD_USER",m_model.getOptionsModel().getConnectionModel().getDataLoadUsername());

       }

       return true;
   }

    public HashMap<String, ArrayList<String>> getListOfTbsForCleanup() {
        return m_cleanuptbsList;
    }
    public void dropTbsList(ComponentInfoBean compInfo) {

        // Records, for this component, the tablespaces that do not exist yet, replacing any
        // earlier list for the same id. Tablespaces that already exist are left out of the cleanup
        // list.
        StorageDAO m_storageDAO=new RCUStorageDAOImpl(m_model);
        String tablespaceName=null;
        // An existing map is kept, and a new one is created on first use.
        if(m_cleanuptbsList!=null)
            m_cleanuptbsList = getListOfTbsForCleanup();
        else
            m_cleanuptbsList = new HashMap<String, ArrayList<String>>();
        ArrayList<TablespaceBean> tablespaceNames =compInfo.getTablespaces();
        ArrayList<String> tbsComps =new ArrayList<String>();

        for (int j = 0; j < tablespaceNames.size(); j++) {
            tablespaceName =tablespaceNames.get(j).getTablespaceName();
            if(!m_storageDAO.getTablespace(tablespaceName).isExisting())
                tbsComps.add(tablespaceName);

        }
        m_cleanuptbsList.put(compInfo.getComponentId(), tbsComps);
    }




    public String serviceTableString() {
        String selectedComps[] = m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentIds();
        // Builds entries of the form compId:user:password, ending each component's group with ;.
        // For example, component A with schema U/P and one additional user X/Q mapped to B gives
        // "A:U:P;B:X:Q;". Each entry includes the schema password.
        String serviceTableString = "";
        String colon = ":";
        String semiColon = ";";

        for(int i=0; i < selectedComps.length; i++){
            String schemaUser = m_model.getOptionsModel().getCompSelectionModel().getComponentInfoBean(selectedComps[i]).getSchemaUser();
            String schemaPassword =  m_model.getOptionsModel().getCompSelectionModel().getComponentInfoBean(selectedComps[i]).getSchemaPassword();
            serviceTableString = serviceTableString + selectedComps[i] + colon + schemaUser + colon + schemaPassword;
            int numAddSchemUsers = m_model.getOptionsModel().getCompSelectionModel().getComponentInfoBean(selectedComps[i]).getNumAdditionalSchemaUsers();
            for(int j=0; j < numAddSchemUsers; j++ ){
                String add_user = m_model.getOptionsModel().getCompSelectionModel().getComponentInfoBean(selectedComps[i]).getAdditionalSchemaUser(j);
                String add_user_password = m_model.getOptionsModel().getCompSelectionModel().getComponentInfoBean(selectedComps[i]).getAdditionalSchemaPassword(j);
                String compId = m_model.getOptionsModel().getCompSelectionModel().getComponentInfoBean(selectedComps[i]).getAdditionalSchemaUserCompId(j);
                if (StringUtil.isNotEmpty(compId)) {
                    LoggingManager.getLogger().log(ODLLevel.TRACE, "Adding compId specified in metadata file for , " + add_user + ". CompID is " + compId);
                    serviceTableString = serviceTableString + semiColon;
                    serviceTableString = serviceTableString + compId + colon + add_user + colon + add_user_password;
                }
                else {
                    // Without a metadata id, the id is taken from the schema name after the
                    // prefix. Users with no id from either source are left out.
                    compId = getCompIdFromSchemaUser(add_user);
                    if (StringUtil.isNotEmpty(compId)) {
                        LoggingManager.getLogger().log(ODLLevel.TRACE, "Adding compId based on pattern for , " + add_user + ". CompID is " + compId);
                         serviceTableString = serviceTableString + semiColon;
                        serviceTableString = serviceTableString + compId + colon + add_user + colon + add_user_password;
                    }
                }
            }
        serviceTableString = serviceTableString + semiColon;
    }
        return serviceTableString;
    }
    private String getCompIdFromSchemaUser(String schema) {
        String compId = null;
        try {
            // Prefix DEV and schema "dev_stb" give "stb": the match ignores case, but the result
            // keeps the schema's own case. No match gives null, and errors such as a missing
            // prefix are logged and give null.
            String currPrefix = m_model.getOptionsModel().getPrefixModel().getCurrentPrefix().toUpperCase();
            if (schema.toUpperCase().startsWith(currPrefix + "_")) {
                compId = schema.substring(currPrefix.length() + 1);
            }
        }catch(Exception e) {
            LoggingManager.getLogger().log(ODLLevel.ERROR, "Could not derive compId from schema name, " + schema + " .Exception : " + e.getMessage());
        }
        return compId;
    }
    public boolean isMapSchemaTablespaceStepValidated() {
        List list = new ArrayList();
        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        // Silent runs with tablespace options apply those options to the selection before
        // checking.
        if(m_model.getCommandLineParser().isSilent() && m_model.getCommandLineParser().isTablespaceOptionPassed()) {
            setTablespacesForCmdLine();
        }

        // Don't have to check existence of tablespace if script is generated
        if(m_model.getOptionsModel().getGenerateScriptSelected()) {
            return true;
        }

        boolean isOracle = "ORACLE".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
        boolean isDB2 = "IBMDB2".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
        boolean isEBR = "EBR".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
        // Length of default, temporary and additional tablespaces should not be more than 29 characters for Oracle and EBR and 18 characters for DB2.
        String[] selectedComps = m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentIds();
        // Collects each distinct tablespace name, whether default, temp or additional, that
        // exceeds the type's limit.
        for(int i=0; i<selectedComps.length; i++){
            String defaultTbs = m_model.getOptionsModel().getCompSelectionModel().getDefaultTablespaceOfComponent(selectedComps[i]);
            String tempTbs = m_model.getOptionsModel().getCompSelectionModel().getTempTablespaceOfComponent(selectedComps[i]);
            String[] addTbs = m_model.getOptionsModel().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);

            if(isDB2) {
                m_maxLength = 18;
            }else if (isOracle || isEBR){
                m_maxLength = 29;
            }

            if(isOracle || isDB2 || isEBR) {
                if(defaultTbs.length() > m_maxLength) {
                   if(!list.contains(defaultTbs))
                    list.add(defaultTbs);
                }
                if(tempTbs.length() > m_maxLength) {
                    if(!list.contains(tempTbs))
                        list.add(tempTbs);
                }
                if(addTbs != null) {
                    for(int j=0; j<addTbs.length; j++) {
                        if(addTbs[j].length() > m_maxLength) {
                            if(!list.contains(addTbs[j]))
                                list.add(addTbs[j]);
                        }
                    }
                }
            }
        }

        if(isOracle || isDB2 || isEBR) {
            String add1 = "";
            Object[] params = list.toArray();
            for(int k=0; k < params.length; k++) {
                // Names are prepended, so the list [A, B] is shown as B then A, one per line.
                add1 = params[k] + "\n" + add1;
            }
            if(list.size() > 0) {
                String errMsg=null;
                if(isOracle || isEBR) {
                    errMsg = RCUResource.getMessage("TABLESPACES_LENGTH_ERROR",  "\n" + add1);
                } else if(isDB2) {
                    errMsg = RCUResource.getMessage("TABLESPACES_LENGTH_ERROR_DB2",  "\n" + add1);
                }
                m_model.setTaskErrorMsg(errMsg);
                return false;
            }
            ComponentInfoBean[] compInfo = m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentInfoBeans();

            // Before the tasks run, tablespaces that do not yet exist are recorded per component
            // for cleanup.
            for (int i = 0; i < compInfo.length; i++) {
                dropTbsList(compInfo[i]);
            }
            m_model.setCleanupTbsList(m_cleanuptbsList);
        }

        m_model.setCleanupTbsList(m_cleanuptbsList);
        m_model.setTaskErrorMsg(null);
        String param = PropertyManager.getProperty("RCU_PRODUCT_NAME");
        if (param == null) {
            param = RCUResource.getString("RCU_TITLE");
        }

        if(dbType.equalsIgnoreCase("ORACLE") || dbType.equalsIgnoreCase("IBMDB2") ||  dbType.equalsIgnoreCase("EBR") ) {
            Progressor progressor = null;
            String emptyString = "";
            boolean output = m_model.getConsoleOutput();
            if(!output) {
                progressor = m_model.createProgressor(emptyString, emptyString, emptyString, false);
            }
            else {
                if(m_model.getOptionsModel().isValidate()) {
                    progressor = m_model.createProgressor(RCUResource.getMessage("PROGRESSOR_VALIDATE_TABLESPACE_TITLE" , param),
                            RCUResource.getMessage("PREREQ_TBS_CHECK") ,
                            RCUResource.getMessage("OPERATION_COMPLETE"), true);
                } else {
                    progressor = m_model.createProgressor(RCUResource.getMessage("PROGRESSOR_CREATE_TABLESPACE_TITLE" , param),
                            RCUResource.getMessage("PROGRESSOR_TBS_OP_MSG"),
                            RCUResource.getMessage("OPERATION_COMPLETE"), true );
                }
            }
            progressor.setFailureMessage(RCUResource.getMessage("OPERATION_FAILED"));
            int retCode = 0;
           // Validate mode only checks tablespaces. Otherwise the tasks create them and then check
           // them.
           if(m_model.getOptionsModel().isValidate()) {

                retCode = m_model.getTaskRunner().runTasks(progressor,m_model.getTaskRunner().getTaskManager().getCheckTablespaceTaskList());
            } else {

                retCode = m_model.getTaskRunner().runTasks(progressor,m_model.getTaskRunner().getTaskManager().getCreateCheckTablespaceTaskList());
            }
            // Tablespace lists are reloaded after the tasks so the model sees newly created ones.
            // A reload failure returns false whatever retCode was.
            if(!detectTablespaces()){
                return false;
            }
            // The exit status is reset to 0 before the task result is returned.
            m_model.setExitStatus(0);
            return (retCode == 0);
        }
        // Other database types have no tablespace tasks and pass.
        return true;
    }


    public  void setTablespacesForCmdLine() {

        String[] selectedComps = m_model.getCommandLineParser().getComponents();
        String defaultTbs = null;
        String tempTbs = null;
        for (int i = 0; i < selectedComps.length; i++) {
            // A command-line tablespace becomes the component's default and also replaces every
            // additional tablespace. With two additional ones, ADDITIONAL_TABLESPACE1 and
            // ADDITIONAL_TABLESPACE2 both get that name.
            if(m_model.getCommandLineParser().getTablespaceName(selectedComps[i]) != null ) {
                defaultTbs = m_model.getCommandLineParser().getTablespaceName(selectedComps[i]);
                m_model.getOptionsModel().getCompSelectionModel().setDefaultTablespaceOfComponent(selectedComps[i],defaultTbs);
                String[] additionalTbs =     m_model.getOptionsModel().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);
                if(additionalTbs != null) {
                        String newName = null;
                    for(int j=0; j < additionalTbs.length; j++) {
                        newName = m_model.getCommandLineParser().getTablespaceName(selectedComps[i]);
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "oldTablespaceName: " + additionalTbs[j] + ", newTablespaceName: " + newName);
                        String tbsType = "ADDITIONAL_TABLESPACE" + (j+1);
                        m_model.getOptionsModel().getCompSelectionModel().setTablespaceOfComponent(selectedComps[i], tbsType, newName);
                    }
                }
            }
            // A temp tablespace option is applied separately from the default one.
            if(m_model.getCommandLineParser().getTempTablespaceName(selectedComps[i]) != null) {
                tempTbs = m_model.getCommandLineParser().getTempTablespaceName(selectedComps[i]);
                m_model.getOptionsModel().getCompSelectionModel().setTempTablespaceOfComponent(selectedComps[i], tempTbs);
            }
        }
    }


    public ArrayList<String> getDropTablespaceList(int m) {
        String[] row;
        ArrayList<String> tablespaces = new ArrayList<String>();
        String defaultTmp=null;
        String[] selectedComps = m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentIds();
        String operation = null;
        // The operation picks which component variables feed the tablespace queries below.
        if(m_model.getOptionsModel().getLoadSelected())
            operation = "create";
        else if(m_model.getOptionsModel().getDataLoadSelected())
            operation = "data_load";
        else if(m_model.getOptionsModel().getGenerateScriptSelected())
            operation = "system_load";
        else
            operation = "drop";


   if(m_model.getOptionsModel().getDatabaseModel() !=null)
    defaultTmp = m_model.getOptionsModel().getDatabaseModel().getDefaultTempTablespace();

    boolean isOracle = "ORACLE".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isDB2 = "IBMDB2".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isEBR =  "EBR".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
        try {
            String sql = getSQL("TABLESPACES_FOR_COMPONENT_SQL");
            ComponentInfoBean[] compBean = m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentInfoBeans();
            // m indexes the selected components. schemas holds the main schema at 0 and the
            // additional schemas after it.
            int addSchemas  = compBean[m].getNumAdditionalSchemaUsers();
            String[] schemas = new String[addSchemas+1];
            schemas[0] = compBean[m].getSchemaUser();
            for(int j=0; j < addSchemas; j++) {
                schemas[j+1] = compBean[m].getAdditionalSchemaUser(j);
            }
            ArrayList tempList= new ArrayList(7);

            ArrayList tablspaceList= new ArrayList(10);

            String newSQL = null;
            for(int i=0; i<schemas.length; i++) {
                HashMap<String, String> map = new HashMap<String, String>(1);
                map.put(SCHEMA_USER, schemas[i]);
                // Each schema is substituted for SCHEMA_USER, and every returned data row is kept.
                newSQL = VariableSubstUtil.substituteVariables(sql, map);
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Query to Find the target tablespace to Drop: ("+ i +"):" + newSQL);

                tempList = m_model.getStepValidator().executeQuery(newSQL, null);
                    for(int k = 3; k<tempList.size(); k++) {
                        tablspaceList.add(tempList.get(k));
                        row = (String[]) tempList.get(k);
                    }
            }

            HashMap<String, String> compVars = m_model.getRepConfigManager().getComponentInfoBean(selectedComps[m]).getComponentVariables(operation);

            // Execute query for TBS only if we have done with overall prereq check
            for(int k = 0; k<tablspaceList.size(); k++) {
                row = (String[]) tablspaceList.get(k);
                if(row[0] != null && !row[0].equals("")) {
                    String tablespaceName = row[0];

                    compVars.put("TABLESPACE_NAME", tablespaceName);

                    String userSQL = getSQL("NON_SHARED_TABLESPACE_SQL");
                    userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars);
                    ArrayList userList = m_model.getStepValidator().executeQuery(userSQL, null);
                    row = (String[]) userList.get(3);
                    // A result of "0" or "1" from the non-shared query marks the tablespace as a
                    // drop candidate.
                    if ("1".equals(row[0]) || "0".equals(row[0])) {
                        // Permanent candidates skip SYS, SYSAUX, USERS, TEMP, UNDO and the
                        // database's default temp tablespace, in any case.
                        if (!tablespaceName.equalsIgnoreCase("SYS") &&
                            !tablespaceName.equalsIgnoreCase("SYSAUX") && 
                            !tablespaceName.equalsIgnoreCase("USERS") && 
                            !tablespaceName.equalsIgnoreCase("TEMP") && 
                            !tablespaceName.equalsIgnoreCase("UNDO") && 
                            !tablespaceName.equalsIgnoreCase(defaultTmp)) 
                            {
                            tablespaces.add(tablespaceName);
                            }
                    }
                    userSQL = getSQL("NON_SHARED_TEMP_TABLESPACE_SQL");
                    userSQL = VariableSubstUtil.substituteVariables(userSQL, compVars);
                    userList = m_model.getStepValidator().executeQuery(userSQL, null);
                    row = (String[]) userList.get(3);
                    // The temp check adds a candidate without that exclusion list, but never adds
                    // the same name twice.
                    if ("1".equals(row[0]) || "0".equals(row[0])) {
                        if (!tablespaces.contains(tablespaceName)) {
                            tablespaces.add(tablespaceName);
                        }
                    }
                    // The key is removed so the next tablespace starts from the component
                    // variables alone.
                    compVars.remove("TABLESPACE_NAME");
                }
            }

            // ComponentTask applies a type-specific filter to the list last.
            if(isOracle ||  isEBR ){
                ComponentTask.filterTablespacesToDrop(tablespaces, m_model, selectedComps[m]);
            } else if(isDB2) {
                ComponentTask.filterTablespacesToDropDB2(tablespaces, m_model, selectedComps[m]);
            }
        }catch(VariableSubstException e){

        } catch (SQLFatalErrorException fe) {
            // Errors are logged, and the list gathered so far is returned.
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "SQLFatalErrorException", fe);
        } catch (InterruptedException ie) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterrruptedException", ie);
        }

        return tablespaces;
    }

    private void showTablespaceSizeMsg(String compID, String tbs, String requiredSize, String freeSize) {
    String[] args = new String[4];
    // Message arguments are display name, tablespace, required size and free size, in that order.
    args[0] = m_model.getOptionsModel().getCompSelectionModel().getComponentInfoBean(compID).getDisplay();
    args[1] = tbs;
    args[2] = requiredSize;
    args[3] = freeSize;
    m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6030", args), 2);
    }
    public boolean validatePasswords(String password, String selectedComp) {

        // Password length <= 30 and starts with a letter
        String expr ="[a-zA-Z][a-zA-Z0-9$#_]{0,"+PASSWORD_MAX_LENGTH+"}";
        // By default the first character must be a letter. With relaxSchemaPasswordCheck set to
        // true a digit is also allowed, so "1abc" fails by default and passes when relaxed.
        String invalidPwdMsg="PASSWORD_INCORRECT";

        if ("true".equalsIgnoreCase(PropertyManager.getProperty("relaxSchemaPasswordCheck"))) {
			expr = "[a-zA-Z0-9][a-zA-Z0-9$#_]{0,"+PASSWORD_MAX_LENGTH+"}";
			invalidPwdMsg="PASSWORD_INCORRECT_TMP";
		}
        StringBuffer errMsg = new StringBuffer();

            // Length is checked before the pattern. A null password passes both checks.
            if (password != null && (password.length() > PASSWORD_MAX_LENGTH)) {

                errMsg.append(RCUResource.getMessage("SCHEMA_PASSWORD_LENGTH_ERROR", selectedComp));
                m_model.getMessageHandler().showMessage(errMsg.toString(), 2);
                return false;
            }

            if (password != null && (!password.matches(expr))) {
                m_model.getMessageHandler().showMessage(
                    RCUResource.getMessage(
                        invalidPwdMsg),
                    2);
                return false;
            }
        return true;
    }

    public void setSqlForGenerateScript(String compID, ArrayList arraySql) {
        // Each call appends one more list for the component. generateScript relies on that order,
        // treating the last list as Load statements, or the last two as Load and then
        // PostDataLoad.
        if(m_arraySql!=null) {
            ArrayList<ArrayList> list=m_arraySql.get(compID);

            if(list==null) {
                list = new ArrayList<ArrayList>();
                m_arraySql.put(compID, list);
            }
            list.add(arraySql);
        }
    }


    public boolean generateScript(String scriptLocation) {

        String[] selectedComps = m_model.getOptionsModel().getCompSelectionModel().getSelectedComponentIds();
        String[] orderedIds = new String[selectedComps.length];
        // Orders components so their dependencies come first. A failed check is only logged, and
        // generation continues with the order that was filled.
        if (! m_model.getStepValidator().isComponentDependenciesStepValidated(selectedComps, orderedIds)) {

            String names ="";
            for(int i=0; i<orderedIds.length; i++) {

                names = names + "[" + orderedIds[i] + "]";
            }
            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, names);

        }

        BufferedWriter out=null;
        BufferedWriter out_postDataLoad=null;
        String operation = null;
        if(m_model.getOptionsModel().getLoadSelected())
            operation = "create";
         else if(m_model.getOptionsModel().getDataLoadSelected())
            operation = "data_load";
        else if(m_model.getOptionsModel().getGenerateScriptSelected())
            operation = "system_load";
        else
            operation = "drop";
        File file = new File(scriptLocation);

        // The location must be an existing, writable directory. Otherwise a message is shown and
        // nothing is written.
        if(file != null && !file.isDirectory()) {
            StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("RCU-6204"));
            m_model.getMessageHandler().showMessage(errMsg.toString(), 2, 1, 0);
            return false;
        }
        if(!file.canWrite()) {
            StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("READ_ONLY_SCRIPT_LOCATION"));
            m_model.getMessageHandler().showMessage(errMsg.toString(), 2, 1, 0);
            return false;
        }
        try {


            String systemLoadScript = scriptLocation+ File.separator+"script_systemLoad.sql";
            out = new BufferedWriter(new FileWriter(systemLoadScript));
            String postLoadScript = scriptLocation+ File.separator+"script_postDataLoad.sql";
            // The post-data-load file is opened only when some component has a PostDataLoad
            // descriptor, and at most once.
            for (int i = 0; i < orderedIds.length; i++) {

                if (m_model.getRepConfigManager().getRepositoryConfigBean(orderedIds[i]).getExecutionDescriptor("PostDataLoad") != null) {
                    out_postDataLoad =
                            new BufferedWriter(new FileWriter(postLoadScript));
                    break;
                }
            }
            
            // Registry statements recorded under createRegistry come first, each followed by a /
            // line.
            ArrayList<ArrayList> createRegistrysqlArray = m_arraySql.get("createRegistry");
            out.write("SET VERIFY OFF;\n\n");
            if(out_postDataLoad!=null)
            out_postDataLoad.write("SET VERIFY OFF;\n\n");
            if(createRegistrysqlArray!=null)                        //Write create registry statements into Script
               {
                  for(int k=0;k<createRegistrysqlArray.size();k++)
                     {
	                   for(int l=0;l<createRegistrysqlArray.get(k).size();l++)
	                      {
	                        out.write(createRegistrysqlArray.get(k).get(l)+"\n");
                                out.write("/\n");
	                        out.write("\n");
                          }
                     }
             }

            // Write the tablespace and datafile creation statements for the components.
            boolean flag=m_model.getCommandLineParser().isOMFSelected();
            // OMF and encryption choices are set on the static generator before it produces
            // tablespace SQL. A non-empty TDE_ENCRYPTION_CLAUSE property replaces its clause. Each
            // generated statement ends with ;.
            boolean encryptTablespace = m_model.getCommandLineParser().isEncryptTablespaceSelected();
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Encrypt tablespace for generateScript = " + encryptTablespace);
            String encryptionClause = PropertyManager.getProperty("TDE_ENCRYPTION_CLAUSE");
            if (encryptionClause != null && encryptionClause.length() > 0) {
                StorageSQLGenerator.encryptionClause = encryptionClause;
            }
            StorageSQLGenerator.encryptTablespace(encryptTablespace);
            StorageSQLGenerator.honorOMF(flag);
            StorageDAO storageDAO = new RCUStorageDAOImpl(m_model);
            String sqls[]= new String[0];
            sqls = StorageSQLGenerator.generateSQL(storageDAO,null);
            for(int i=0;i<sqls.length;i++){
                out.write(sqls[i] + ";" + "\n");
                out.write("\n");
            }

            
            String compID=null;
            String displayName=null;
            ComponentInfoBean bean=null;
            for (int i = 0; i < orderedIds.length; i++) {

                // Each component section writes, in order: the earlier recorded SQL lists, its
                // Load actions, its PostDataLoad actions into the second file, and finally the
                // held-back recorded lists.
                bean = m_model.getRepConfigManager().getComponentInfoBean(orderedIds[i]);
                ArrayList<ActionBean> actionList = m_model.getRepConfigManager().getRepositoryConfigBean(orderedIds[i]).getExecutionDescriptor("Load").getActionList();
                ArrayList<ActionBean> postDataLoadActionList = null;
                if (m_model.getRepConfigManager().getRepositoryConfigBean(orderedIds[i]).getExecutionDescriptor("PostDataLoad") !=
                        null)
                    postDataLoadActionList =
                            m_model.getRepConfigManager().getRepositoryConfigBean(orderedIds[i]).getExecutionDescriptor("PostDataLoad").getPostDataLoadActionList();
                HashMap<String, String> compVars = bean.getComponentVariables(operation);
                compVars.put("EDITION_NAME", m_model.getOptionsModel().getConnectionModel().getEdition());
                compID = bean.getComponentId();
                displayName = bean.getDisplay();
                String logfileListStr="";
                ArrayList<String>  logfileList =m_model.getRepConfigManager().getComponentInfoBean(orderedIds[i]).getLogfileList();
                        for (String str : logfileList) {
                            logfileListStr = logfileListStr + str + " ";
                        }
                    out.write("---------------------------------------------------------\n");
                    out.write("---------- " + compID.toUpperCase() + "(" + displayName + ")" +
                                        " SECTION STARTS"   + " ----------" + "\n");
                    out.write("---------------------------------------------------------\n");
                    out.write("\n");
                    out.write("\n");
                    // if postDataLoad actions exist, create SQLScript.
                    if ((postDataLoadActionList != null) &&
                        (postDataLoadActionList.size() > 0)) {
                        out_postDataLoad.write("---------------------------------------------------------\n");
                        out_postDataLoad.write("---------- " + compID.toUpperCase() + "(" + displayName +
                                               ")" + " SECTION STARTS" + " ----------" + "\n");
                        
                        out_postDataLoad.write("---------------------------------------------------------\n");
                        out_postDataLoad.write("\n");
                        out_postDataLoad.write("\n");

                    }
                    
                    ArrayList<ArrayList> sqlArray= m_arraySql.get(compID);
                    int size=0;
                    if(sqlArray!=null)
                    {
                        // With PostDataLoad actions the last two lists are held back; otherwise
                        // only the last one is. For example, three lists with PostDataLoad actions
                        // write only list 0 here.
                        if (postDataLoadActionList != null && postDataLoadActionList.size() > 0)
                                            size = sqlArray.size() - 2; //sqlArray.size() -2 is the Load statements and sqlArray.size() -1 is the PostDataLoad statements.
                        else size = sqlArray.size() - 1;              //sqlArray.size() -1 is the Load statements

                        for (int k = 0; k < size; k++) {
                                for (int l = 0; l < sqlArray.get(k).size(); l++) {
                                    out.write(sqlArray.get(k).get(l) + "\n");
                                    out.write("/\n");
                                    out.write("\n");
                                }
                            }
                        }

                for (int j = 0; j < actionList.size(); j++) {
                    ActionBean actionBean = actionList.get(j);

                    // Only SCRIPT and INLINE actions are written. Other command types are skipped.
                    if (actionBean.getCommandType().equalsIgnoreCase("SCRIPT") ||
                        actionBean.getCommandType().equalsIgnoreCase("INLINE")) {
                        String[] params = getParamValuesForGenerateScript("CmdLine",
                                                                          actionBean,
                                                                          compVars);

                        String paramString ="";
                        for (int k=0; k<params.length; k++) {
                            paramString =paramString +  " " + params[k];

                        }
                        String cmd = null;
                        // Actions that run as owner first switch the session schema to the
                        // component's schema user.
                        if(actionBean.getConnectAsOwner()){
                            String sql = VariableSubstUtil.substituteVariables("ALTER SESSION SET CURRENT_SCHEMA = " + "%" + SCHEMA_USER + "% ",
                                    compVars);
                            out.write(sql + ";" + "\n");
                        }

                        cmd = VariableSubstUtil.substituteVariables(actionBean.getCommand(), compVars);
                        // The engine is put in generate mode with execution off, so parsing the
                        // script writes its statements to the file instead of running them. INLINE
                        // commands are written directly, ended with ;.
                        m_engine.setGenerateScriptMode(true);
                        m_engine.setGenerateScriptFile(out);
                        m_engine.setExecuteSQL(false);
                        m_engine.setSpool(logfileListStr.trim(),true);
                        String scriptName =null;
                        // parseNExecuteScript executes sql delimited by ;
                         if (actionBean.getCommandType().equalsIgnoreCase("SCRIPT")) {
                            scriptName = cmd+paramString;
                            m_engine.parseNexecuteScript(scriptName,"ORACLE");
                        } else {
                            out.write(cmd + paramString + ";" + "\n");
                        }

                    }

                }


            // PostDataLoad actions go to the second file using the same rules.
            if (postDataLoadActionList != null) {
                    for (int j = 0; j < postDataLoadActionList.size(); j++) {
                        ActionBean actionBean = postDataLoadActionList.get(j);

                        if (actionBean.getCommandType().equalsIgnoreCase("SCRIPT") ||
                            actionBean.getCommandType().equalsIgnoreCase("INLINE")) {
                            String[] params = getParamValuesForGenerateScript("CmdLine",
                                                                              actionBean,
                                                                              compVars);
                            String paramString ="";
                            for (int k=0; k<params.length; k++) {
                                paramString =paramString +  " " + params[k];
                            }
                            String cmd = null;
                            if(actionBean.getConnectAsOwner()){
                                String sql = VariableSubstUtil.substituteVariables("ALTER SESSION SET CURRENT_SCHEMA = " + "%" + SCHEMA_USER + "% ",
                                        compVars);
                                out_postDataLoad.write(sql + ";" + "\n");        
                            }


                            cmd = VariableSubstUtil.substituteVariables(actionBean.getCommand(), compVars);
                            m_engine.setGenerateScriptMode(true);
                            m_engine.setGenerateScriptFile(out_postDataLoad);
                            m_engine.setExecuteSQL(false);
                            m_engine.setSpool(logfileListStr.trim(),true);
                            String scriptName =null;

                            if (actionBean.getCommandType().equalsIgnoreCase("SCRIPT")) {
                                scriptName = cmd+paramString;
                                m_engine.parseNexecuteScript(scriptName,"ORACLE");
                            } else {
                                out_postDataLoad.write(cmd + paramString + ";" + "\n");
                            }
                        }
                    }
                }
            //Write the Component Data loading Script without SPOOL parameter into the Script
               if(sqlArray!=null)
                {
                    // The held-back lists come last. The Load list goes to the main file and, when
                    // present, the PostDataLoad list goes to the second file.
                    if(postDataLoadActionList != null && postDataLoadActionList.size() >0)
                        {
                        for(int l=0; l<sqlArray.get(sqlArray.size()-2).size(); l++) {
                    out.write(sqlArray.get(sqlArray.size()-2).get(l) + "\n");
                    out.write("/\n");
                    out.write("\n");
                }
                        for(int l=0; l<sqlArray.get(sqlArray.size()-1).size(); l++) {
                    out_postDataLoad.write(sqlArray.get(sqlArray.size()-1).get(l) + "\n");
                    out_postDataLoad.write("/\n");
                    out_postDataLoad.write("\n");
                        }
                 }
                 else  {
                      for(int l=0; l<sqlArray.get(sqlArray.size()-1).size(); l++)             
                       { 
                           out.write(sqlArray.get(sqlArray.size()-1).get(l) + "\n");
                        out.write("/\n");
                        out.write("\n");
                         }
                 }
                }
                    out.write("---------------------------------------------------------\n");
                    out.write("---------- " + compID.toUpperCase() + "(" + displayName + ")" +
                                        " SECTION ENDS"   + " ----------" + "\n");
                    out.write("---------------------------------------------------------\n");
                    out.write("\n");
                    out.write("\n");

                    if ((postDataLoadActionList != null) &&
                        (postDataLoadActionList.size() > 0)) {
                        out_postDataLoad.write("---------------------------------------------------------\n");
                        out_postDataLoad.write("---------- " + compID.toUpperCase() + "(" + displayName +
                                               ")" + " SECTION ENDS" + " ----------" + "\n");
                        out_postDataLoad.write("---------------------------------------------------------\n");
                        out_postDataLoad.write("\n");
                        out_postDataLoad.write("\n");
                    }


            }

            // Each file ends with EXIT;.
            out.write("EXIT;");
            out.close();
            if(out_postDataLoad!=null)
            {
            out_postDataLoad.write("EXIT;");
            out_postDataLoad.close();
            }

            return true;
        } catch (IOException e) {

        } catch (StorageException se){
            // Write, storage and SQL failures are not reported to the caller, and only storage
            // errors are logged. Once the location checks pass, the method returns true.
            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, se.toString());
        } catch (SQLFatalErrorException e) {
        } catch (SQLNotTerminatedException e) {
        } catch (InterruptedException e) {
        } catch (VariableSubstException e) {
        }

        return true;
    }

    public ParameterBean[] getParametersForGenerateScript(ActionBean bean,
                                                          HashMap<String, String> compVars) {
        ParameterBean[] paramsArray = new ParameterBean[bean.getParameterList().size()];
        for (int i = 0; i < bean.getParameterList().size(); i++) {
            paramsArray[i]  = (ParameterBean)bean.getParameterList().get(i);
            // A value with PASSWORD after its first character becomes a variable reference: the
            // first and last characters are dropped and & is prefixed, so "%SCHEMA_PASSWORD%"
            // becomes "&SCHEMA_PASSWORD". Other values are substituted from compVars. The result
            // is written back into the action's own parameter bean.
            int index=paramsArray[i].getParameterValue().indexOf("PASSWORD");
            try {
                String substitutedString;
                // Password parameters become SQL*Plus substitution variables instead of values
                if(index>0)
                {
                    substitutedString = "&"+paramsArray[i].getParameterValue().substring(1,paramsArray[i].getParameterValue().length()-1); 
                }
                else
                
                substitutedString = VariableSubstUtil.substituteVariables(paramsArray[i].getParameterValue(), compVars);
                paramsArray[i].setParameterValue(substitutedString);
            } catch (VariableSubstException e) {
                // A failed substitution is logged and leaves that parameter unchanged.
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "VariableSubstException:", e);

            }
        }

        return paramsArray;
    }

    public ParameterBean[] getParameters(ActionBean bean, HashMap<String, String> compVars) {
        ParameterBean[] paramsArray = new ParameterBean[bean.getParameterList().size()];
        for(int i=0; i<bean.getParameterList().size(); i++) {
            paramsArray[i]  = (ParameterBean)bean.getParameterList().get(i);
            try {
                // Substitutes every parameter and stores the value back on the bean, so later
                // readers of the same action also see the substituted text.
                String substitutedString= VariableSubstUtil.substituteVariables(paramsArray[i].getParameterValue(),compVars);
                paramsArray[i].setParameterValue(substitutedString);
            } catch (VariableSubstException e) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "VariableSubstException:", e);
            }
        }
        return paramsArray;
    }

    //parameters must be in Cmdline,Firstline,Lastline order.
    public String[] getParamValuesForGenerateScript(String type,
                                                    ActionBean bean,
                                                    HashMap<String, String> compVars) {
        // Keeps values whose type matches, ignoring case, in declaration order. Types CmdLine,
        // Firstline, CmdLine with type "cmdline" give the first and third values.
        ParameterBean[] params = getParametersForGenerateScript(bean,compVars);
        ArrayList<String> valueList = new ArrayList<String>();
        for(int i=0; i <params.length; i++) {
            if(type.equalsIgnoreCase(params[i].getParameterType())) {
                valueList.add(params[i].getParameterValue());
            }
        }
        String[] values = new String[valueList.size()];
        for(int i=0; i <values.length; i++) {
            values[i] = valueList.get(i);
        }

        return values;
    }

    //parameters must be in Cmdline,Firstline,Lastline order.
    public String[] getParamValues(String type, ActionBean bean, HashMap<String, String> compVars) {
        // Same filtering over getParameters, so password values are substituted instead of
        // becoming variable references.
        ParameterBean[] params = getParameters(bean,compVars);
        ArrayList<String> valueList = new ArrayList<String>();
        for(int i=0; i <params.length; i++) {
            if(type.equalsIgnoreCase(params[i].getParameterType())) {
                valueList.add(params[i].getParameterValue());
            }
        }
        String[] values = new String[valueList.size()];
        for(int i=0; i <values.length; i++) {
            values[i] = valueList.get(i);
        }

        return values;
    }

    public boolean isComponentDependenciesStepValidated() {

        m_model.setTaskErrorMsg(null);
        // Resume mode skips the check. Otherwise the selection is validated without collecting an
        // ordered list.
        if (m_model.getCommandLineParser().isResumeMode()) {
            // Do not validate for dependencies
            return true;
        }

        OptionsModel optionsModel = m_model.getOptionsModel();
        CompSelectionModel compSelection = optionsModel.getCompSelectionModel();
        String[] ids = compSelection.getSelectedComponentIds();
        return isComponentDependenciesStepValidated(ids, null);
    }

        /*
     * We use the following algorithm to output the new ordered list from the list passed in by
     * the application:
     * 0) Copy all the schema base parents in the original order to the ordered list
     * 1) if a component has no dependents add it to the ordered list
     * 2) if a component has dependents, add it to the temporary list (compList).
     * 3) Repeatedly go through compList and move each component whose dependents are all
     *    ordered or already existing to the end of the ordered list, until no more can be moved.
     * 4) Components left over are added as well, but an error is shown.
     */

    public boolean isComponentDependenciesStepValidated(String[] ids, String[] orderedIds) {
        // Resume mode copies ids as they are, so orderedIds must be at least as long as ids.
        if (m_model.getCommandLineParser().isResumeMode()) {
            for (int i=0; i<ids.length; i++) {
            orderedIds[i]=ids[i];
            }
            return true;
        }
        boolean retVal = true;
        ArrayList<String> compList = new ArrayList<String>();
        ArrayList<String> orderedIdList = new ArrayList<String>();
        ArrayList<String> existingComponents =new ArrayList<String>();
        ArrayList<String> existingCompsForDataLoad =new ArrayList<String>();
        // Dependencies already present in the database: for data load, components with VALID
        // registry rows for the current prefix; otherwise, components the prefix model lists for
        // the current prefix. Components of DEFAULT_PREFIX count in both cases.
        if (m_model.getOptionsModel().getDataLoadSelected() ) {
            getExistingCompsForDataLoad(existingCompsForDataLoad);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                     RCUResource.getMessage("EXISTING_COMP_FOR_DATALOAD", existingCompsForDataLoad.toString()));
        }
                HashMap<String, String[]> compMap = null;
                if (!m_model.getOptionsModel().getDataLoadSelected()) {

                    compMap = m_model.getOptionsModel().getPrefixModel().getCompsMapOfPrefix(m_model.getOptionsModel().getPrefixModel().getCurrentPrefix());

                    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                                   RCUResource.getMessage("EXISTING_COMP_FOR_PREFIX", new Object[] { m_model.getOptionsModel().getPrefixModel().getCurrentPrefix(),
                                                                                                                     compMap }));

                    if (compMap != null) {
                        existingComponents.addAll( compMap.keySet());
                    }
                }
                // add the default components especially necessary for data load.
                compMap = m_model.getOptionsModel().getPrefixModel().getCompsMapOfPrefix("DEFAULT_PREFIX");

                LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                               RCUResource.getMessage("EXISTING_COMP_FOR_PREFIX", new Object[] { "DEFAULT_PREFIX", compMap }));

                if (compMap != null) {
                    existingComponents.addAll(compMap.keySet());
                }

        int orderedIdCount = 0;
        // Schema base parents go first, in their original order.
        for (int i = 0; i<ids.length; i++)
        {
            ComponentInfoBean compInfoBean = m_model.getRepConfigManager().getComponentInfoBean(ids[i]);
                // Keep the schema base parent first.
                if(compInfoBean.isSchemaBaseParent())
                {
                    orderedIdList.add(orderedIdCount, ids[i]);
                    orderedIdCount++;
                }
        }


        //put all those without dependencies into the ordered list
        //and create temporary list for the components with dependencies
        for (int i = 0; i<ids.length; i++)
        {
            ComponentInfoBean compInfoBean = m_model.getRepConfigManager().getComponentInfoBean(ids[i]);
           if(!compInfoBean.isSchemaBaseParent())
           {
               // Components without dependents come next. The rest wait in compList.
               ArrayList<DependentBean> list = compInfoBean.getDependents();
	            if(list==null || list.size()==0)
	            {
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "component has no dependents, add it to the ordered array:"+ids[i]);
		      orderedIdList.add(orderedIdCount, ids[i]);
		      orderedIdCount++;
	            }
	            else
                    compList.add(ids[i]);
           }
        }


        // Ids of every known component, used to ignore dependents that name unknown components.
        ArrayList<ComponentInfoBean> compInfoList = m_model.getRepConfigManager().getComponentInfoList();
        ArrayList<String> componentIdList = new ArrayList<String>();

        for(int l=0; l<compInfoList.size(); l++)
        {
            componentIdList.add(compInfoList.get(l).getComponentId());
        }

        int count = 0;
        boolean exitLoop = false;
        int prevLoopCompListSize = 0;

        // count walks compList. A component whose known dependents are all ordered or already
        // existing is appended and removed, and count then points at the next one. For example, A
        // depending on an already ordered B moves in the first pass.
        while(compList.size() >0 && exitLoop == false)
        {
            ComponentInfoBean compInfoBean = m_model.getRepConfigManager().getComponentInfoBean(compList.get(count));
            ArrayList<DependentBean> dependentList = compInfoBean.getDependents();

            ArrayList<DependentBean> list = new ArrayList<DependentBean>();
            int dependentListSize = dependentList.size();
            for(int m=0; m<dependentListSize; m++)
            {
                // Only dependents that are known components are considered.
                if(componentIdList.contains(dependentList.get(m).getComponentId()))
                    list.add(dependentList.get(m));
            }

            boolean allDependentsPresent = true;
            int j = 0;
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Checking dependents for:"+compList.get(count));
                while(j<list.size() && allDependentsPresent)
                {
                    String id = list.get(j).getComponentId();

                    if(!orderedIdList.contains(id) && !(existingComponents.contains(id) || existingCompsForDataLoad.contains(id)))
                    {
                        allDependentsPresent = false;
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Setting allDependentsPresent:"+allDependentsPresent);
                    }
                    j++;
            }
            if(allDependentsPresent)
            {
                if(!orderedIdList.contains(compList.get(count)))
                {
                    orderedIdList.add(orderedIdCount, compList.get(count));
                    orderedIdCount++;
                    compList.remove(count);
                }
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "allDependentsPresent:"+allDependentsPresent);

            }
            else
            {
                count++;
            }

            // Reaching the end of the list starts a new pass, unless the pass just finished moved
            // nothing.
            if(count>=compList.size())
            {
                //make sure we quit the loop
                if(prevLoopCompListSize == compList.size())
                {
                    exitLoop = true;
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "exitLoop:"+exitLoop);
                }
                else
                {
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "count:"+count);
                    count = 0;
                }

                prevLoopCompListSize = compList.size();
            }
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "count:"+count);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "compList.size():"+compList.size());
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "exitLoop:"+exitLoop);
        }

        //if anything left in the list, add it when all dependents are in the
        //ordered list, the remaining list or already existing.
        if(compList.size() >0)
        {
            // A leftover moves when each dependent is ordered, existing or still waiting here.
            // This settles cycles: if A needs C and C needs A, A moves first because C is waiting,
            // then C because A is ordered.
            for(int i=0; i<compList.size(); i++)
            {
                ComponentInfoBean compInfoBean = m_model.getRepConfigManager().getComponentInfoBean(compList.get(i));
                ArrayList<DependentBean> list = compInfoBean.getDependents();
                boolean allDependentsPresent = true;
                int j = 0;

                while(j<list.size() && allDependentsPresent)
                {
                    String id = list.get(j).getComponentId();

                    if(!compList.contains(id) && !orderedIdList.contains(id) && !(existingComponents.contains(id) || existingCompsForDataLoad.contains(id)))
                    {
                        allDependentsPresent = false;
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Setting allDependentsPresent:"+allDependentsPresent);
                    }
                    j++;
                }
                if(allDependentsPresent)
                {
                    if(!orderedIdList.contains(compList.get(i)))
                    {
                        orderedIdList.add(orderedIdCount, compList.get(i));
                        orderedIdCount++;
                        compList.remove(i);
                        // i is stepped back after a removal so the shifted entry is checked.
                        i--;
                    }
                }
            }
        }

        // Any component still waiting, or an empty order, is an error. The message lists each
        // waiting component with its dependents marked required or satisfied.
        if(orderedIdList.size() == 0 || compList.size() >0 )
        {
            // Give Error Message for the components that have dependencies not accounted for
            String[] errorStr = new String[1];
            errorStr[0] = "";

            for (int i = 0; i<compList.size(); i++)
            {
                ComponentInfoBean compInfoBean = m_model.getRepConfigManager().getComponentInfoBean(compList.get(i));
                errorStr[0] = errorStr[0] + "\n" +compList.get(i);
                errorStr[0] = errorStr[0] + " (" + RCUResource.getMessage("DEPENDENT") + " - ";
                ArrayList<DependentBean> list = compInfoBean.getDependents();
                for(int j=0; j<list.size(); j++)
                {
                    String id = list.get(j).getComponentId();
                    if(compList.contains(id) && !orderedIdList.contains(id))
                    {
                        // Waiting dependents are added to the order as they are met, and the
                        // component itself after them, so every waiting id still appears in the
                        // result.
                        orderedIdList.add(orderedIdCount, id);
                        orderedIdCount++;

                    }
                    if(j>0)
                        errorStr[0] = errorStr[0] + ", ";
                        errorStr[0] = errorStr[0] + id;
                        if(!orderedIdList.contains(id) && !compList.contains(id) && !(existingComponents.contains(id) || existingCompsForDataLoad.contains(id)))
                        {
                            errorStr[0] = errorStr[0] + "(" + RCUResource.getMessage("DEPENDENT_REQUIRED") + ")";
                        } else {
                            errorStr[0] = errorStr[0] + "(" + RCUResource.getMessage("DEPENDENT_SATISFIED") + ")";
                        }
                }
                errorStr[0] = errorStr[0] + ")";
                if(!orderedIdList.contains(compList.get(i)))
                {
                    orderedIdList.add(orderedIdCount, compList.get(i));
                    orderedIdCount++;

                }
            }

            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,  RCUResource.getMessage("RCU-6120", errorStr));
                m_model.getMessageHandler().showMessage(RCUResource.getMessage("RCU-6120",
                                                        errorStr),
                    2);

            // The order is still produced, but the result is false.
            retVal = false;

        }
        if (orderedIds != null) {
            // toArray fills the caller's array when the ordered list fits in it. That is how
            // generateScript receives the order.
            orderedIds = orderedIdList.toArray(orderedIds);
        }
        //troubleshooting stuff to see original list vs ordered List.
            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,RCUResource.getMessage("ORIGINAL_LIST_OF_COMPONENTS"));
            String names ="";
            for(int i=0; i<ids.length; i++)
            {
                names = names + "[" + ids[i] + "]";
            }
            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, names);
            names ="";
            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,RCUResource.getMessage("ORDERED_LIST_OF_COMPONENTS"));
            for(int i=0; i<orderedIdList.size(); i++)
            {
                names = names + "[" +orderedIdList.get(i)+ "]";
            }
            LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,names);
        return retVal;
    }
    
    /**
     * Adds the ids of the valid components registered for the current prefix
     * to the given list (Oracle and EBR only).
     */
    public void getExistingCompsForDataLoad(ArrayList<String> existingCompsForDataLoad) {

        boolean isOracle = "ORACLE".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
        boolean isEBR = "EBR".equals(m_model.getOptionsModel().getConnectionModel().getDatabaseType());
        if(isOracle || isEBR) {

            ArrayList tempList = null;
            m_model.getOptionsModel().getConnectionModel().getDatabaseType();
            try {
                // Only VALID registry rows for the current prefix count. A query failure is logged
                // and adds nothing.
                tempList = executeQuery("select distinct comp_id from schema_version_registry where mrc_name=? AND status='VALID'", new String[]{m_model.getOptionsModel().getPrefixModel().getCurrentPrefix()});
            }catch (Exception e) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Error in finding the existing components for data load " + e.getMessage());
            }
            if(tempList != null && tempList.size() > 3){
                for(int i = 3; i < tempList.size(); i++) {

                    String row[] = (String[]) tempList.get(i);
                if(row[0] != null) {
                    String compId = row[0];
                    if(StringUtil.isNotEmpty(compId))
                        existingCompsForDataLoad.add(compId);
                }

                }

                }

        }

    }
    
    /*-------------------------------------------------------------------------------------
     * isTDEEnabledValidated
     -------------------------------------------------------------------------------------*/
    public boolean isTDEEnabledValidated() {
        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        boolean flag = true;        
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Checking whether TDE is enabled.");
        // Only ORACLE and EBR with encryption requested consult the database. Every other case
        // passes.
        if("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType)) {
            if(m_model.getCommandLineParser().isEncryptTablespaceSelected()) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Encrypt tablespace is specified as true.");
                flag = isTDEEnabledInDatabase();
            }
        }
        return flag;
    }
    
    /*-------------------------------------------------------------------------------------
     * isTDEEnabledInDatabase
     -------------------------------------------------------------------------------------*/
    public boolean isTDEEnabledInDatabase() {
        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        boolean flag = true;
        ArrayList tempList = new ArrayList();
        String[] row = null;
        
        if("ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType)) {
            // Counts open wallets across instances. The last non-null row decides, and "0" means
            // disabled. Query errors and other database types give false.
            String sql = "select count(*) from gv$encryption_wallet where status='OPEN'";
            
            try {
                tempList = executeQuery(sql,null);
                for(int k = 3; k<tempList.size(); k++) {
                    row = (String[]) tempList.get(k);
                    if (row[0] != null) {
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Wallet with open state =" + row[0]);                       
                        if("0".equals(row[0])){
                            flag = false;
                        }else{
                            flag = true;
                        }
                    }
                }
                
            } catch (SQLFatalErrorException sqe) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
                                               "Query to check wallet with open state failed :" +
                                               sqe.getMessage());
                flag = false;
            } catch (InterruptedException e) {
                m_model.getMessageHandler().showMessage(e.getMessage(), 2);
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterruptedException:", e);
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    
private boolean isValidate() {
        // No options model yet means not validating.
        if(m_model.getOptionsModel() != null) {
            return m_model.getOptionsModel().isValidate();

        } else return false;
    }

    private boolean isConsolidateSchema(String schemaName, String parentCompId) {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "Checking whether " + schemaName +
                                       " is consolidated. Parent component id is " +
                                       parentCompId);
        String dbType = m_model.getOptionsModel().getConnectionModel().getDatabaseType();
        if ("ORACLE".equalsIgnoreCase(dbType) ||
            "EBR".equalsIgnoreCase(dbType)) {
            try {
                // Counts registry rows for the parent component owned by this schema. The first
                // non-null row decides, and non-zero means consolidated. Errors and types other
                // than ORACLE or EBR give false.
                String sql = "select COUNT(owner) FROM schema_version_registry WHERE upper(comp_id)=? AND upper(owner)=? ";
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SQL = " + sql);
                List tempList =
                    executeQuery(sql, new String[] { parentCompId, schemaName });
                if (tempList != null) {
                    for (int k = 3; k < tempList.size(); k++) {
                        String[] row = (String[])tempList.get(k);

                        if (row[0] != null) {
                            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Parent Schema count =" + row[0]);
                            if ("0".equals(row[0])) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                }
            } catch (InterruptedException ex) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Error while checking whether schema is consolidated - " + schemaName,ex);
                return false;
            } catch (SQLFatalErrorException ex) {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Error while checking whether schema is consolidated - " + schemaName,ex);
                return false;
            }
        }

        return false;
    }

        private boolean canDropSchemas() {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Checking whether the specified schemas can be dropped.");
            CompSelectionModel selectionModel = m_model.getOptionsModel().getCompSelectionModel();
            String[] selectedComps = selectionModel.getSelectedComponentIds();
            if (selectedComps.length == 0) {
                return true;
            }
            for (int i = 0; i < selectedComps.length; i++) {
                ComponentInfoBean cmpBean =
                    selectionModel.getComponentInfoBean(selectedComps[i]);
                if (cmpBean != null) {
                    String schemaUser = cmpBean.getSchemaUser();
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                   "Verifying component  " +
                                                   selectedComps[i]);
                    // In consolidate mode, a child component's schema must be registered under its
                    // parent (RCU-6255). Otherwise it must not be (RCU-6256). Components with no
                    // schema base parent are not checked.
                    if (Rcu.IS_CONSOLIDATE_MODE) {

                    // In consolidate mode a component with a schema base parent must use a consolidated schema.
                    if (cmpBean.hasSchemaBaseParent()) {
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                   selectedComps[i] +
                                                   " has parent schema. Check that schema is consolidated");
                            // check for whether given schema is consolidated..
                            if (!isConsolidateSchema(schemaUser,
                                                 cmpBean.getSchemaBaseComponentId())) {
                        String message =RCUResource.getMessage("RCU-6255", new String[]{cmpBean.getComponentId(),m_model.getOptionsModel().getPrefixModel().getCurrentPrefix()});
                        m_model.getMessageHandler().showMessage(message,
                                                                2);
                        m_model.setTaskErrorMsg(message);
                        return false;
                            }
                    }

                    } else {
                        if (cmpBean.hasSchemaBaseParent()) {
                            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                                  "Check that schema," +
                                                                  schemaUser + " is standalone schema.");
                            // check for whether given schema is consolidated..
                            if (isConsolidateSchema(schemaUser,
                                                    cmpBean.getSchemaBaseComponentId())) {
                                String message =
                                    RCUResource.getMessage("RCU-6256",
                                                           new String[] { cmpBean.getComponentId(),
                                                                          m_model.getOptionsModel().getPrefixModel().getCurrentPrefix() });
                                m_model.getMessageHandler().showMessage(message,
                                                                        2);
                                m_model.setTaskErrorMsg(message);
                                return false;
                            }
                        }
                    }
            }
            }

            return true;
        }

  // Checks for consolidated schemas already present with the provided prefix
            private boolean canCreateSchemas() {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Checking whether the specified schemas can be created.");
                CompSelectionModel selectionModel = m_model.getOptionsModel().getCompSelectionModel();
                String[] selectedComps = selectionModel.getSelectedComponentIds();

                    // The prefix is upper-cased to match upper(mrc_name) in the query.
                    String prefix = m_model.getOptionsModel().getPrefixModel().getCurrentPrefix().toUpperCase();
                if (selectedComps.length == 0) {
                    return true;
                }
                for (int i = 0; i < selectedComps.length; i++) {
                    ComponentInfoBean cmpBean =
                        selectionModel.getComponentInfoBean(selectedComps[i]);
                    if (cmpBean != null) {
                        cmpBean.getSchemaUser();
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                       "Verifying component for create operation : " +
                                                       selectedComps[i]);
                        // A parent schema cannot be created when child components are already registered with the same prefix.
                        if (Rcu.IS_CONSOLIDATE_MODE &&
                            cmpBean.isSchemaBaseParent()) {

                            try {
                                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                               selectedComps[i] +
                                                               " is parent schema. Check that schema can be created for prefix "+prefix);
                            List<String> childComps=m_model.getOptionsModel().getCompSelectionModel().getChildComponents(selectedComps[i]);
                            if(childComps != null && childComps.size()>0) {
                            // Builds one ? per child for the IN list. Two children give "( ?, ?
                            // )", with binds [PREFIX, child1, child2].
                            String sql ="select count(*) from schema_version_registry where upper(mrc_name)=?" + " AND upper(comp_id) in ";
                            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SQL = " + sql);
                            StringBuffer sqlBuilder = new StringBuffer(sql+"(");
                            for(int j=0;j<childComps.size();j++) {


                                sqlBuilder.append(" ?");
                                if(j!=childComps.size()-1) {
                                    sqlBuilder.append(",");
                                }
                            }
                                sqlBuilder.append(" )");
                                sql=sqlBuilder.toString();
                                    // The prefix is inserted at the front of the list returned by
                                    // getChildComponents so it binds to the first ?.
                                    childComps.add(0,prefix);
                                String[] bindingVars = new String[childComps.size()];
                                childComps.toArray(bindingVars);
                                List tempList = executeQuery(sql, bindingVars);
                                if (tempList != null) {
                                    for (int k = 3;
                                         k < tempList.size(); k++) {
                                        String[] row = (String[])tempList.get(k);

                                        if (row[0] != null) {
                                            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                                                           "Child Schema count with same prefix =" +
                                                                           row[0]);
                                            // Any registered child for this prefix blocks creating
                                            // the parent, with RCU-6257.
                                            if (!"0".equals(row[0])) {
                                                String message =
                                                    RCUResource.getMessage("RCU-6257",
                                                                           new String[] { cmpBean.getComponentId(),
                                                                                          m_model.getOptionsModel().getPrefixModel().getCurrentPrefix() });
                                                m_model.getMessageHandler().showMessage(message,
                                                                                        2);
                                                m_model.setTaskErrorMsg(message);
                                                return false;
                                            }
                                        }
                                    }
                                }
                     }
                            } catch (Exception e) {
                                // Query errors are logged, and the component is treated as
                                // passing.
                                LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Error while checking whether consolidated schema can be created - " + e.getMessage());
                            }
                        }

                    }
                }

                return true;
            }

    public String getDefaultEdition() {

        String edition="";
        ArrayList tempList = new ArrayList();
        String[] row = null;
        try {
            String sql = "\n"+
            " SELECT  PROPERTY_VALUE  from database_properties where  PROPERTY_NAME = 'DEFAULT_EDITION' \n";
            // Reads DEFAULT_EDITION from the database properties, and the last non-null row wins.
            // An empty string is returned when no value is found or the query fails.
            tempList = executeQuery(sql, null);
            for(int k = 3; k<tempList.size(); k++) {
                row = (String[]) tempList.get(k);
                if (row[0] != null) {
                    edition = row[0];
                    LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, "Default edition in the database: "+
                                                   edition);
                }
            }


        } catch (SQLFatalErrorException sqe) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
                                           "Could not find default edition name from the database :" +
                                           sqe.getMessage());

        } catch (InterruptedException e) {
            m_model.getMessageHandler().showMessage(e.getMessage(), 2);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "InterruptedException:", e);
        } catch (Exception ee) {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Exception:", ee);
        }

      return edition;
    }

}
