package oracle.sysman.am.br.pojo.procedure;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 *         This is the generic class to hold all the utility methods used
 *         anywhere in across the AM DP's.
 */
public abstract class AmBaseDP implements Function {
  /**
   * Each class keeps its own logger, so subclasses that declare their own mLogger hide this one
   * rather than replace it.
   */
  private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.AmBaseDP");
  /**
   * The bundle is resolved once per class load with the client locale; every message key looked up
   * below must exist in it or getString throws MissingResourceException.
   */
  protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle(
      "oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());

  // Context having execution data
  private ExecutionContext m_executionContext;

  // This holds the connection information of the Target Database
  protected JdbcConnectionInfo mJdbcConnectionInfo;
  /**
   * Filled lazily by getRepConn and reused for the life of this object; it is borrowed from the
   * execution context and nothing here closes it.
   */
  protected Connection repConn = null;

  // Line Separator
  protected static final String LINE_SEPERATOR =
      "----------------------------------------------------------\n";

  protected String mAmTargetName;

  protected OutputWriter m_out = null;

  /**
   * This method will be used to create a connection for the target referenced in the execution
   * data of the DP.
   * 
   * @param connInfo is the JdbcConnectionInfo
   * @return a java.sql.Connection
   */
  protected Connection createTargetDbConnection(final JdbcConnectionInfo connInfo)
      throws AMManageException {

    // A non-null connection is always returned; any DAOException is turned into AMManageException,
    // so callers need not check for null.
    Connection conn = null;

    /* Create connection only in this method */
    if (connInfo == null) {
      // A null connection info is rejected before any data source is built.
      throw new AMManageException(mResourceBundle.getString("CONNECTION_INFO_NOT_AVAILABLE"));
    }

    try {
      EmDataSource ds = EmDataSourceFactory.createTargetDataSource(connInfo);
      conn = ds.getConnection();
    } catch (DAOException e) {
      mLogger.severe("Exception while creating connection: " + e.getMessage());
      // Only the message of the DAOException is logged; the thrown exception carries the localized
      // text and not the cause.
      throw new AMManageException(mResourceBundle.getString("CONNECTION_NOT_AVAILABLE"));
    }

    return conn;
  }

  /**
   * This method will close the connection with the database.
   * 
   * @param connection
   */
  protected void releaseDbConnection(Connection connection) {

    // Null is accepted so finally blocks can call this even when no connection was opened.
    if (connection != null) {
      JDBCUtil.close(connection);
    }

  }

  /**
   * get the value for the given variable name from ExecutionData
   * 
   * @param ed
   * @param variableName
   * @return variable value
   */
  protected String getVariableValue(ExecutionData ed, String variableName) {
    if ((ed == null) || (variableName == null)) {
      return null;
    }

    // Either a missing variable or one with no value yields null instead of a
    // NullPointerException.
    if ((ed.getVar(variableName) == null) || (ed.getVar(variableName).getValue() == null)) {
      return null;
    }

    // The variable is assumed to hold a ScalarValue; any other kind of value fails with
    // ClassCastException.
    return ((ScalarValue) ed.getVar(variableName).getValue()).getActualValue();
  }

  /**
   * Set the output value to a variable
   * 
   * @param ed
   * @param variableName
   * @param value
   * @throws AMManageException
   */
  protected void setVariableValue(ExecutionData ed, String variableName, String value)
      throws AMManageException{
    try {
      ((ScalarValue) ed.getVar(variableName).getValue()).setActualValue(value);
    } catch (LockedVariableException e) {
      // The cause and variable name are dropped, so the caller sees an AMManageException with no
      // message.
      throw new AMManageException();
    }
  }

  /**
   * get the boolean value for the given variable name from ExecutionData
   * 
   * @param ed
   * @param variableName
   * @return boolean variable value
   */
  protected boolean getBooleanVariableValue(ExecutionData ed, String variableName) {

    String varValue = null;

    // Unlike getVariableValue there is no null guard, so a missing variable throws
    // NullPointerException here.
    varValue = ((ScalarValue) ed.getVar(variableName).getValue()).getActualValue();

    // Only the exact lowercase string "true" counts as true; "TRUE", "yes" or null all give false.
    if ((varValue != null) && (Boolean.toString(true).equals(varValue))) {
      return Boolean.TRUE;
    }

    return Boolean.FALSE;
  }

  /**
   * get the DB TARGETLIST VARIABLE from DP
   * 
   * @param ed
   * @param targetListName
   * @return the list
   */
  protected List<Target> extractAmDatabase(ExecutionData ed, String targetListName) {
    // No null checks: a missing list variable or value throws NullPointerException.
    Variable<TargetList> databaseList = ed.getVar(targetListName);
    TargetList dbTargetList = databaseList.getValue();
    List<Target> targetItems = dbTargetList.getValues();
    return targetItems;
  }

  /**
   * get the DB TARGETLIST VARIABLE from DP
   * 
   * @param ed
   * @param targetListName
   * @return the list
   */
  protected TargetList extractTargetList(ExecutionData ed, String targetListName) {
    Variable<TargetList> databaseList = ed.getVar(targetListName);
    TargetList dbTargetList = databaseList.getValue();
    return dbTargetList;
  }

  /**
   * Extract a credential guid from DP and return it
   * 
   * @param ed ExecutionData
   * @param tagName credential tag name
   * @return string the cred guid
   */
  protected String extractCredGuid(ExecutionData ed, String tagName) {
    Variable<ScalarValue> svGuid = ed.getVar(tagName);
    ScalarValue valueGuid = svGuid.getValue();
    String credGuid = valueGuid.getActualValue();

    // Only the tag name is logged, never the extracted guid.
    mLogger.fine("Extracted " + tagName + "from DP:" + tagName);

    return credGuid;
  }

  public void setExecutionContext(ExecutionContext m_executionContext) {
    this.m_executionContext = m_executionContext;
  }

  public ExecutionContext getExecutionContext() {
    return m_executionContext;
  }

  /**
   * Gets the REP db Connection reference
   * 
   * @return Connection
   * @throws AMManageException
   */
  public Connection getRepConn() throws AMManageException {
    // The context connection is fetched once; later calls return the cached reference.
    if (repConn == null) {
      try {
        repConn = getExecutionContext().getContextConnection();
        // A null connection from the context is treated like an SQLException and reported with the
        // same message.
        if (repConn == null) {
          throw new AMManageException(mResourceBundle.getString("INVALID_REP_CONNECTION"));
        }
      } catch (SQLException e) {
        throw new AMManageException(mResourceBundle.getString("INVALID_REP_CONNECTION"));
      }

    }
    return repConn;
  }

  /**
   * Gets data set available in the protected database dp
   * 
   * @return ExecutionData
   * @throws AMManageException
   */

  public ExecutionData getExecData() throws AMManageException {
    ExecutionData execData = getExecutionContext().getExecutionData();
    if (execData == null) {
      throw new AMManageException(mResourceBundle.getString("PROTECTEDDB_DP_INVALID_DATASET"));
    }
    return execData;
  }

  /**
   * Gets the procedure manager available in the protected database dp
   * 
   * @return ProcedureManager
   * @throws AMManageException
   */
  public ProcedureManager getProcedureManager() throws AMManageException {
    // Resolving the manager needs the repository connection, so this can also fail with
    // INVALID_REP_CONNECTION.
    ProcedureManager procManager =
        ProcedureManagerFactory.instance(getRepConn()).getManager();

    if (procManager == null) {
      throw new AMManageException(
          mResourceBundle.getString("PROTECTEDDB_DP_INVALID_PROCEDURE_MANAGER"));
    }
    return procManager;
  }

  /**
   * This method is used for writing the output of the DP execution into the file.
   * 
   * @param msg The message text to be written into the file.
   */
  protected static void writeDpOutput(OutputWriter writer, String msg) {

    // Write failures are logged at finest and swallowed, so output problems never stop the
    // procedure; the same holds for every write helper below.
    try {
      writer.write(msg + "\n");
    } catch (Exception e) {
      mLogger.finest("Exception while printing output. " + e.getMessage(), e);
    }
  }

  /**
   * This method is used for writing the output of the DP execution into the file with additional new
   * line character at the end.
   * 
   * @param msg The message text to be written into the file.
   */
  protected static void writeDpOutputNewLines(OutputWriter writer, String msg) {

    try {
      writer.write(msg + "\n\n");
    } catch (Exception e) {
      mLogger.finest("Exception while printing output. " + e.getMessage(), e);
    }
  }

  /**
   * This method is used for writing a new line character into the file.
   */
  protected static void writeNewLine(OutputWriter writer) {

    try {
      writer.write("\n");
    } catch (Exception e) {
      mLogger.finest("Exception while printing output. " + e.getMessage(), e);
    }
  }

  /**
   * This method is used for writing the line separator followed by an additional new line
   * character into the file.
   * 
   * @param writer the writer to write the output to the file
   */
  protected static void writeSeparatorDpOutput(OutputWriter writer) {

    try {
      writer.write(LINE_SEPERATOR + "\n");
    } catch (Exception e) {
      mLogger.finest("Exception while printing output. " + e.getMessage(), e);
    }
  }

  /**
   * This method is used for writing the contents of a list in a new line
   * 
   * @param writer the writer to write the output to the file
   * @param msg The message text to be written into the file.
   * @param stringList The list of strings to be written into the file.
   */
  protected static void writeListDpOutput(OutputWriter writer, String msg,
      List<String> stringList) {

    String list = "";
    int listSize = 0;

    // Null or empty lists write nothing at all, not even the heading message.
    if (stringList == null || stringList.size() == 0) {
      return;
    }

    try {
      if (stringList != null) {
        listSize = stringList.size();
        for (int index = 0; index < stringList.size(); index++) {
          // Each entry goes on its own line indented as "   - item"; for ["a","b"] the text is "
          // - a\n   - b\n", and writeDpOutput then adds one more newline.
          list += "   - " + stringList.get(index) + "\n";
        }
      }

      writeDpOutput(writer, msg);
      writeDpOutput(writer, list);

    } catch (Exception e) {
      mLogger.finest("Exception while printing output. " + e.getMessage(), e);
    }
  }

  /**
   * This method is used for writing the output of the DP execution into the file and adds on line
   * separator and 2 new lines before the message.
   * 
   * @param writer the writer to write the output to the file
   * @param msg The message text to be written into the file.
   */
  protected static void writeFirstDpOutput(OutputWriter writer, String msg) {

    try {
      // Output order is separator, blank line, message, so a block starts visually apart from what
      // came before.
      writer.write(LINE_SEPERATOR + "\n" + msg + "\n");
    } catch (Exception e) {
      mLogger.finest("Exception while printing output. " + e.getMessage(), e);
    }
  }

  /**
   * This method is used for writing the output of the DP execution into the file and adds on line
   * separator and 2 new lines after the message.
   * 
   * @param writer the writer to write the output to the file
   * @param msg The message text to be written into the file.
   */
  protected static void writeLastDpOutput(OutputWriter writer, String msg) {

    try {
      // Mirror of writeFirstDpOutput: message, blank line, then separator and newline to close a
      // block.
      writer.write(msg + "\n\n" + LINE_SEPERATOR + "\n");
    } catch (Exception e) {
      mLogger.finest("Exception while printing output. " + e.getMessage(), e);
    }
  }

  /**
   * Sets a value to a specific property in a target
   * 
   * @param target
   * @param property
   * @param value
   * @throws AMManageException
   */
  protected Target setPropertyValue(Target target, String property, String value)
      throws AMManageException{
    // The property is assumed to be a ScalarValue; a missing property throws NullPointerException,
    // not AMManageException.
    try {
      ((ScalarValue) target.getProperty(property)).setActualValue(value);
    } catch (LockedVariableException e) {
      throw new AMManageException("Exception while setting value for a property " + property
          + " with a value " + value + " and the exception is " + e.getMessage());
    }
    return target;
  }

  /**
   * @param ed ExecutionData from the dp
   * @param variableName Varable to get the values.
   * @return ListValue of values
   */
  protected ListValue<ScalarValue> getListVarValue(ExecutionData ed,
      String variableName) {
    ListValue<ScalarValue> varValues = null;
    
    // An empty or null name gives null without touching ed, but a null ed with a valid name
    // throws.
    if (AmBrUtil.isEmpty(variableName)) {
      return null;
    }
    
    if (ed.getVar(variableName) != null) {
      varValues = (ListValue<ScalarValue>) ed.getVar(variableName).getValue();
    }
    return varValues;
  }

  /**
   * Same as setPropertyValue(Target, String, String) with arguments reordered, but a locked
   * property raises an unchecked RuntimeException with no message.
   */
  protected Target setPropertyValue(String property, Target target, String value) {

    try {
      ((ScalarValue) target.getProperty(property)).setActualValue(value);
    } catch (LockedVariableException e) {
      throw new RuntimeException();
    }

    return target;
  }

  /**
   * Gets the list variable from the DP and adds the given values to it.
   * 
   * @param procManager
   * @param ed
   * @param variableName
   * @param values
   * @throws AMManageException
   */
  protected static void setListVarValue(ProcedureManager procManager, ExecutionData ed,
      String variableName, String[] values) throws AMManageException{

    // Each value is appended to what the list already holds; existing entries are kept and
    // duplicates are not filtered.
    ed.getVar(variableName);
    ListValue<ScalarValue> varValues =
        (ListValue<ScalarValue>) ed.getVar(variableName).getValue();

    // A null values array throws NullPointerException; values added before a
    // LockedVariableException stay in the list.
    for (String value : values) {
      try {
        ScalarValue scalarVal = procManager.createScalarValue();
        scalarVal.setActualValue(value);
        varValues.add(scalarVal);
      } catch (LockedVariableException e) {
        throw new AMManageException(
            "Unable to set the listener details to target list." + e.getMessage(), e);
      }
    }
  }

  /**
   * Method to extract the values of a list property for a target item.
   * 
   * @param targetItem The item whose property has to be extracted
   * @param property The property name to be extracted
   * @return List<String> The strings inside the list property
   */
  protected static List<String> getListPropertyValues(Target targetItem, String property) {

    // A null target or empty property name gives null rather than an empty list.
    if (null == targetItem || AmBrUtil.isEmpty(property)) {
      return null;
    }

    ListValue<ScalarValue> scalarList =
        (ListValue<ScalarValue>) targetItem.getProperty(property);

    return getListPropertyValues(scalarList);
  }

  /**
   * Method to extract the value for a specific list property.
   * 
   * @param scalarList The property list
   * @return List<String> The list of strings in to which the property list values are mapped.
   */
  protected static List<String> getListPropertyValues(ListValue<ScalarValue> scalarList) {

    if (null == scalarList) {
      return null;
    }

    // Created only on the first element, so an empty property list returns null, not an empty
    // list.
    List<String> strList = null;

    for (ScalarValue scalar : scalarList.getValues()) {
      // Null entries are kept as null elements in the result.
      String scalarString = scalar.getActualValue();

      if (null == strList) {
        strList = new ArrayList<>();
      }

      strList.add(scalarString);
    }

    return strList;
  }

  /**
   * Method to extract the values from list property to the array of strings..
   * 
   * @param scalarList The property list
   * @return String[] The array of strings in to which the property list values are mapped.
   */
  protected static String[] getListArrayPropertyValues(ListValue<ScalarValue> scalarList) {

    if (null == scalarList) {
      return null;
    }

    // Sized from the list once; unlike getListPropertyValues an empty input gives a zero-length
    // array, not null.
    String[] strList = new String[scalarList.getValues().size()];
    int index = 0;

    for (ScalarValue scalar : scalarList.getValues()) {
      String scalarString = scalar.getActualValue();

      strList[index] = scalarString;
      index++;
    }

    return strList;
  }

  /**
   * Method to extract the property for a target and return it, or null if it is empty
   * 
   * @param targetItem
   * @param property
   * @return String property value
   */
  protected static String getTargetProperty(Target targetItem, String property) {

    String propertyValue = null;

    if (targetItem == null) {
      return null;
    }

    if ((null == property) || (targetItem.getProperty(property) == null)) {
      return null;
    }

    propertyValue = ((ScalarValue) targetItem.getProperty(property)).getActualValue();
    // Empty strings are normalized to null, so callers only need one check for "no value".
    propertyValue = ((null == propertyValue) || ("".equals(propertyValue))) ? null
        : propertyValue;

    return propertyValue;
  }

  /**
   * This method will be used to get the connection information of the database associated with
   * the given RA target.
   * 
   * @param radminCredRef is the RA admin cred ref
   * @param raTargetName is the RA target name
   * @param zdlraDBType is the ZDLRA database type
   * @param connection is the repository connection
   * @return JdbcConnectionInfo
   */
  protected JdbcConnectionInfo extractTargetDbConnectionParams(
      final EMCredentialReference radminCredRef, final String raTargetName,
      final String zdlraDBType, final Connection connection)
      throws AMManageException{

    String zdlraDBName = null;
    JdbcConnectionInfo connectionInfo = null;

    // A missing repository connection is a programming error and raises an unchecked exception
    // instead of AMManageException.
    if (connection == null) {
      throw new IllegalArgumentException("Invalid RA Database Connection");
    }

    try {
      // Finds the database associated with the RA target name for the given database type.
      zdlraDBName = TargetDAO.getDbFromDBLRAAssociation(connection, raTargetName,
          zdlraDBType);
    } catch (DAOException e) {
      throw new AMManageException(mResourceBundle.getString("RETRIEVE_DB_FROM_ZDLRA"));
    }

    try {
      connectionInfo = JdbcConnectionInfoFactory.createConnectionInfo(zdlraDBName,
          zdlraDBType, radminCredRef, "EM ZDLRA Admin Connection");
    } catch (EMCredentialException | SQLException e) {
      mLogger.severe("Exception while creating connection info: " + e.getMessage());
      throw new AMManageException(mResourceBundle.getString("CONNECTION_INFO_NOT_AVAILABLE"));
    }

    return connectionInfo;
  }

  /**
   * Method to get the ZDLRA DB type
   * 
   * @param raTargetName
   * @return String DB type: oracle_database for a development view, else rac_database
   */
  protected String getZDLRADbType(String raTargetName) {

    // Development views use the single-instance type; every other RA target is treated as a
    // cluster database.
    if (AmBrUtil.isDevelopmentView(raTargetName)) {
      return "oracle_database";
    }

    return "rac_database";
  }

  /**
   * The method will check whether the value of a target property is null or empty
   * 
   * @param targetItem
   * @param property
   * @return boolean
   */
  protected static boolean isNullorEmptyStrPropValue(Target targetItem, String property) {

    String propValue = getTargetProperty(targetItem, property);

    // True for a missing target, missing property, null or empty value alike, as getTargetProperty
    // collapses them all to null.
    return (AmBrUtil.isEmpty(propValue)) ? true : false;
  }

  protected boolean validatePropertyValue(Target target, String property,
      String compareValue) {
    String propertyVal = getTargetProperty(target, property);
    // compareValue must not be null; a null compareValue with a present property throws
    // NullPointerException.
    if ((null != propertyVal) && (compareValue.equals(propertyVal))) {
      return true;
    }
    return false;
  }

  /**
   * Gets the ra admin credential from EM
   * 
   * @param raAdminGuid RA DB ADMIN CRED Guid
   * @param raTargetName RA target name
   * @return credentialRef Ra admin credential
   * @throws AMManageException
   */
  protected EMCredentialReference getRaAdminCred(String raAdminGuid, String raTargetName)
      throws AMManageException{
    EMCredentialReference raAdminCred = null;
    try {
      // A null reference from the lookup is passed back as is, without error.
      raAdminCred = CredentialUtils.getCredRef(raAdminGuid);

      // Only credential-set references are bound to the RA target name; other reference types are
      // returned unchanged.
      if (raAdminCred != null && raAdminCred
          .getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
        EMCredentialReferenceForCredSet credRefSet =
            (EMCredentialReferenceForCredSet) raAdminCred;

        credRefSet.setTargetName(raTargetName);
      }

    } catch (EMCredentialException e) {
      // The credential exception and guid are dropped, leaving an AMManageException with no
      // message.
      throw new AMManageException();
    }

    return raAdminCred;
  }

}
