package oracle.sysman.emdrep.jobs;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sql.TypeDescriptor;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.diag.dump.JobDump;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.EMDiagParams;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.diag.RemoteFile;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.HostNameResolution;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Class to manage the running of Command Blocks
 */
public class CommandBlockManager
{

  private static EMDiagFactory s_emdiagFactory = 
    EMDiagFactory.getInstance("EMOMS");
  /* Constants to define the modes in which command block can be
   * run
   */
  private static final int RUNAS_REPOWNER    = 0;
  private static final int RUNAS_JOBOWNER    = 1;
  /* Length restriction on commandBlock string */
  private static final int MAX_CMD_SIZE = 32767;
  /* End-of-line separator */
  private static final  String endl = "\n";

  /*****************************************************************************
   * XML TAGS AND VALUES
   */
  private static final String CMD_BLK_TAG       = "commandBlock";
  private static final String EXEC_PROC_TAG     = "executeProc";
  private static final String PROC_NAME_ATTR    = "name";
  private static final String AUTO_RETRY_TAG    = "autoRetry";
  private static final String SCALAR_TAG        = "scalar";
  private static final String ARRAY_TAG         = "array";
  private static final String RECORD_TAG        = "record";
  private static final String TYPE_NUMBER       = "NUMBER";
  private static final String TYPE_INTEGER      = "INTEGER";
  private static final String TYPE_VARCHAR      = "VARCHAR";
  private static final String TYPE_VARCHAR2     = "VARCHAR2";
  private static final String TYPE_RAW          = "RAW";

  /*****************************************************************************
  * Properties fetched from MGMT_JOB, MGMT_JOB_EXECUTION,
  * MGMT_JOB_STEP_TARGETS, and MGMT_TARGETS tables
  * for use in servicing deferred variable requests.
  */
  private static String PROP_JOB_NAME        = "job_name";
  private static String PROP_OWNER           = "job_owner";
  private static String PROP_JOB_TYPE        = "job_type"; //used in messages
  private static String PROP_STEP_ID         = "job_step_id";
  private static String PROP_STEP_NAME       = "job_step_name"; //used in messages
  private static String PROP_JOB_ID          = "job_id";
  private static String PROP_EXECUTION_ID    = "job_execution_id";
  private static String PROP_ITER_PRM        = "job_iterate_param";
  private static String PROP_ITER_PRM_I      = "job_iterate_param_index"; // (integer)
  private static String PROP_TARGET_NAME     = "target_name";
  private static String PROP_TARGET_TYPE     = "target_type";
  
  private static final String[] PROP_NAMES    =
  { PROP_JOB_NAME, PROP_OWNER, PROP_JOB_TYPE, 
    PROP_STEP_ID,  PROP_STEP_NAME, // for job info
    PROP_JOB_ID,   PROP_EXECUTION_ID, // for deferred variable handling.
    PROP_ITER_PRM,  PROP_ITER_PRM_I, // for iterators
    PROP_TARGET_NAME, PROP_TARGET_TYPE // for target info
  };
  
  private static final String SQL_GET_STEP_PROPS =
      "SELECT job_name "         + PROP_NAMES[0] 
  + "      ,job_owner "       + PROP_NAMES[1]
  + "      ,job_type "        + PROP_NAMES[2] 
  + "      ,step_id "         + PROP_NAMES[3] // job_step_id
  + "      ,step_name "       + PROP_NAMES[4] // job_step_name
  + "      ,job_id  "         + PROP_NAMES[5] 
  + "      ,execution_id "    + PROP_NAMES[6] // job_execution_id
  + "      ,iterate_param "   + PROP_NAMES[7]
  + "      ,iterate_param_index " + PROP_NAMES[8]
  + "      ,t.target_name "   + PROP_NAMES[9]
  + "      ,t.target_type "   + PROP_NAMES[10]
  + " FROM  MGMT_JOB  JOIN        "
  + "MGMT_JOB_EXECUTION            USING(job_id)  LEFT OUTER JOIN        "
  + "MGMT_JOB_STEP_TARGETS            USING(step_id)  LEFT OUTER JOIN        "
  + "MGMT_TARGETS t            USING(target_guid)  WHERE step_id = ?";

   /* SQL command block prefix */
  private static final String SQL_FULL_BLK_PREFIX =
                           "DECLARE \n"
                         + "l_step_id      NUMBER  := ?;\n"
                         + "l_seqno        INTEGER := ?;\n"
                         + "l_job_owner    VARCHAR2(256)   := ?;\n"
                         + "l_current_user VARCHAR2(256)   := MGMT_USER.get_current_em_user;\n"
                         + "l_cb_text      VARCHAR2(32767) := substr(?, 1, 32767);\n"
                         + "l_switch_user  BOOLEAN := FALSE; \n"
                         + "BEGIN \n"
                         + "  IF l_seqno >= 0 THEN \n"
                         + "    IF NOT EM_JOB_DISPATCH.update_sequence_number(l_step_id, l_seqno) THEN \n"
                         + "      RETURN; \n"
                         + "    END IF; \n"
                         + "  END IF; \n"
                         + "  EM_JOB_DIAG.set_step_context(l_step_id); \n";

  /* SQL command block suffix */
  private static final String SQL_FULL_BLK_SUFFIX =
                           "  IF l_switch_user THEN \n"
                         + "    SETEMUSERCONTEXT(l_current_user, MGMT_USER.OP_SET_IDENTIFIER); \n"
                         + "  END IF; \n"
                         + "  EM_JOB_DIAG.clear_step_context(); \n"
                         + "  EM_JOB_DISPATCH.update_command_block_status(l_step_id, MGMT_JOBS.COMPLETED_STATUS, l_cb_text, NULL); \n"
                         + "EXCEPTION \n"
                         + "  WHEN OTHERS THEN \n"
                         + "    IF l_switch_user THEN \n"
                         + "      SETEMUSERCONTEXT(l_current_user, MGMT_USER.OP_SET_IDENTIFIER); \n"
                         + "    END IF; \n"
                         + "    EM_JOB_DIAG.clear_step_context(); \n"
                         + "    EM_JOB_DISPATCH.update_command_block_status(l_step_id, MGMT_JOBS.FAILED_STATUS, l_cb_text, SQLERRM); \n"
                         + "END;";

  /* SQL command block prefix */
  private static final String SQL_CMD_BLK_PREFIX =
                           "  IF ? = MGMT_JOBS.CMDBLK_RUNAS_JOBOWNER THEN \n"
                         + "    l_switch_user := TRUE; \n"
                         + "    SETEMUSERCONTEXT(l_job_owner, MGMT_USER.OP_SET_IDENTIFIER); \n"
                         + "  ELSE \n"
                         + "    l_switch_user := FALSE; \n"
                         + "  END IF; \n";

  /* SQL command block suffix */
  private static final String SQL_CMD_BLK_SUFFIX =
                           "  IF l_switch_user THEN \n"
                         + "    SETEMUSERCONTEXT(l_current_user, MGMT_USER.OP_SET_IDENTIFIER); \n"
                         + "  END IF; \n"
                         + "  l_switch_user := FALSE; \n";

  /* SQL prefix for fetching command block params list */
  private static final String SQL_CMD_BLKS_LIST_PREFIX =
                           "SELECT proc_name, param_types, run_proc_as \n"
                         + "FROM   MGMT_JOB_COMMAND_BLOCK_PROCS \n"
                         + "WHERE  proc_name IN ";
  /* Tags representing scalar types */
  private static final String TYPE_SCALAR = "scalar";
  /* Tags representing array types */
  private static final String TYPE_ARRAY  = "array";
  /* Tags representing record types */
  private static final String TYPE_RECORD = "record";

  /*****************************************************************************
   * Instance variables.
   */
  // support context
  private ObjectLogger   m_svLog;
  
  // The database connection
  private Connection                m_conn;
  // The command block string
  private String                    m_commandBlock;
  // step id of the step that holds this command block
  private long                     m_stepId;
  // sequence number of this command block
  private int                       m_seqNo;
  // List of ExecuteProc objects
  private List<ExecuteProc>         m_procs;
  // Cache of all the procedure definitions
  private Map<String, ProcDefinition>      m_procDefs;
  // index to use while binding the next parameter
  private int                       m_bindIndex;
  // Instance of the command block parser
  private ArgumentParser            m_argParser;

  /*****************************************************************************
   * Classes for accumulating the data from a procedure call
   */
  /**
   * Abstract class representing arguments to execute_proc calls
   */
  abstract class Argument<T> {
    private final ExecuteProc m_parent;
    private T m_value;
    /**
     * Constructor asserting the presence of the parent so that full
     * data validation can be performed while binding
     * @param parent
     */
    public Argument(ExecuteProc parent) {
      this(parent, null);
    }
    public Argument(ExecuteProc parent, T value) {
      if (parent == null) {
        throw new IllegalArgumentException("Cannot create argument without procedure.");
      }
      m_parent = parent;
      m_value = value;
    }
    /**
     * Returns the object to be using for binding the argument to the statement.
     * If this argument isNull (), then method should return null.
     * @return
     */
    public Object getBindValue() {
      return getValue();
    }
    /**
     * Get the value of the argument
     * @return
     */
    public T getValue() {
      return m_value;
    }
    /**
     * Set a new value for this argument.
     * @param value A value of this argument
     */
    public void setValue(T value) {
      m_value = value;
    }
    /**
     * set a null value for the argument.  isNull returns true when this is called.
     */
    public void setNullValue () {
      setValue(null);
    }
    /**
     * Returns true if this argument represents a null.  could be of a scalar
     * type that had the value null.  Alternately it could be a composite argument
     * that did not have any values for its children
     * @return
     */
    public boolean isNull() {
      return (null == m_value);
    }
    
    /**
     * Get the procedure associated with this argument
     * @return procedure for which this is an argument
     */
    public ExecuteProc getParent() {
      return m_parent;
    }
    /**
     * Returns the type of the argument
     * @return
     */
    public abstract String getType();
    /**
     * Bind the value read from the command block to the given OracleCallableStatement
     * @param stmt       CallableStatement to use in binding
     * @param argIndex   Index of the Argument in the argument list of the procedure
     * @param bindIndex  Index at which to bind the argument in the statement
     * @throws SQLException Thrown if there is an error communicating with the DB
     */
    public abstract void bindToStmt(OracleCallableStatement stmt, int argIndex,
                                    int bindIndex) 
      throws SQLException;
    public abstract void printXml(XmlPrintWriter pw);
  }
  /**
   * Class representing scalar argument
   */
  class ScalarArgument extends Argument<String> {
    public String getScalarValue () {
      return getValue();
    }
    public ScalarArgument (ExecuteProc parent) {
      super(parent);
    }
    @Override
    public String getType() {
      return TYPE_SCALAR;
    }
    @Override
    public void printXml(XmlPrintWriter pw) {
      pw.printTagValue(SCALAR_TAG, getScalarValue());
    }
    @Override
    public void bindToStmt(OracleCallableStatement stmt, int argIndex,
                           int bindIndex) 
      throws SQLException {
      if (isNull()) {
        stmt.setNull(bindIndex, Types.VARCHAR);
      } else {
        stmt.setString(bindIndex, getScalarValue());
      }
    }
  }
  
  /**
   * base class representing composite types like arrays and records 
   */
  abstract class CompositeArgument extends Argument <List<Argument>> {
    private boolean m_null;
    protected List<Argument> getListValue() {
      return getValue();
    }
    public CompositeArgument (ExecuteProc parent) {
      super(parent, new ArrayList<Argument>());
      m_null = false;
    }
    public void addChild(Argument arg) {
      getListValue().add(arg);
      m_null = false;
    }
    
    public Argument getChild (int i) {
      return getListValue().get(i);
    }
    
    public List<Argument> getChildren () {
      return Collections.unmodifiableList(getListValue());
    }

    public int getNumChildren() {
      return getListValue().size();
    }
    @Override
    public void setNullValue() {
      // Clearing the children together with setting the flag keeps a null composite from also
      // binding its element values.
      getListValue().clear();
      m_null = true;
    }
    @Override
    public boolean isNull() {
      return m_null;
    }
    @Override
    public Object getBindValue() {
      if (isNull()) {
        return null;
      }
      
      // Children are converted recursively, so nested arrays and records become nested Object[]
      // arrays for the ARRAY and STRUCT constructors.
      Object[] retObj = new Object[getNumChildren()];
      
      for (int idx = 0; idx < getNumChildren(); idx++) {
        Argument curArg = getChild(idx);
        retObj[idx]  = curArg.getBindValue();
      }
      return retObj;
    }

    protected abstract String getTagName();
    @Override
    public void printXml(XmlPrintWriter pw) {
      pw.beginTag(getTagName());
      pw.indentIn();
      for (Argument curArg : getListValue()) {
        curArg.printXml(pw);
      }
      pw.indentOut();
      pw.endTag(getTagName());
    }
  }
  
  /**
   * Class representing an array Argument
   *
   */
  class ArrayArgument extends CompositeArgument {
    public ArrayArgument(ExecuteProc parent) {
      super(parent);
    }
    
    @Override
    public String getType() {
      return TYPE_ARRAY;
    }

    @Override
    public void bindToStmt(OracleCallableStatement stmt, int argIndex,
                           int bindIndex) 
      throws SQLException {
      ProcDefinition procDef =
        m_procDefs.get(getParent().getName());
      // argIndex must match the formal parameter's position. The cast relies on verifyArguments
      // having confirmed that this parameter is an array.
      ArrayParameter curParam = (ArrayParameter) procDef.getParams().get(argIndex);
      ArrayDescriptor arrDesc = curParam.getDescriptor();
      if (isNull()) {
        stmt.setNull(bindIndex, arrDesc.getTypeCode(),
                     arrDesc.getTypeName());
      } else {
        if (m_svLog.isFineEnabled()) {
          m_svLog.fine("Binding " + arrDesc.getTypeName());
        }
        ARRAY arr = new ARRAY(arrDesc, m_conn, getBindValue());
        stmt.setARRAY(bindIndex, arr);
      }
    }
    protected String getTagName() {
      return ARRAY_TAG;
    }
  } 
  /**
   * Class representing a record argument
   *
   */
  class RecordArgument extends CompositeArgument {
    public RecordArgument(ExecuteProc parent) {
      super(parent);
    }
    @Override
    public String getType() {
      return TYPE_RECORD;
    }
    @Override
    public boolean isNull() {
      // A record with no children binds as NULL even when it is not explicitly marked null.
      return (super.isNull() || getNumChildren() == 0);
    }
    @Override
    public void bindToStmt(OracleCallableStatement stmt, int argIndex,
                           int bindIndex) throws SQLException {
      ProcDefinition procDef =
        m_procDefs.get(getParent().getName());
      RecordParameter curParam = (RecordParameter) procDef.getParams().get(argIndex);
      StructDescriptor recDesc = curParam.getDescriptor();
      if (isNull()) {
        stmt.setNull(bindIndex, recDesc.getTypeCode(),
                     recDesc.getTypeName());
      } else {
        STRUCT struct = new STRUCT(recDesc, m_conn, 
                                   (Object[]) getBindValue());
        stmt.setSTRUCT(bindIndex, struct);
      }
    }
    protected String getTagName() {
      return RECORD_TAG;
    }
  }

  /*****************************************************************************
   * Classes for representing the formal parameters of the procedures called in
   * the command block.
   */
  /**
   * Base class for all parameter objects.  A parameter is similar to an
   * argument, but only contains metadata about the procedure parameter.
   */
  abstract class Parameter {
    protected final String m_name;
    public Parameter(String name) {
      // Parameter names are stored upper-case. They appear only in error messages.
      m_name = name.toUpperCase();
    }
    /**
     * Compare this parameter with an argument, and see if they could
     * be bound. This check is done at a higher level since the parameter
     * need not have enough information to check if the argument falls
     * within a certain range.  (e.g., numbers.)
     * @param arg
     * @throws VerificationException
     */
    public void checkCompatibility(Argument arg)
      throws VerificationException {
      // A null argument is never compatible, so a missing argument fails with the expected type
      // named in the message.
      if (arg == null || !getType ().equals(arg.getType())) {
        throw new VerificationException("Argument corresponding to parameter " +
                                        m_name + " was expected to be of type " +
                                        getType() + ", but was " + 
                                        ((arg == null) ? "null" : arg.getType())); 
      }
    }
    /**
     * Abstract method to return the underlying type of the parameter
     */
    public abstract String getType();
  }
  /**
   * Class representing a scalar parameter
   *
   */
  class ScalarParameter extends Parameter {
    public ScalarParameter(String name) {
      super(name);
    }
    @Override
    public String getType() {
      return TYPE_SCALAR;
    }
  }
  /**
   * Class representing an Array parameter
   *
   */
  class ArrayParameter extends Parameter {
    private Parameter m_baseParam;
    private final ArrayDescriptor m_desc;
    
    public ArrayParameter(String name, ArrayDescriptor desc) {
      super(name);
      m_desc = desc;
      m_baseParam = null;
    }
    @Override
    public String getType() {
      return TYPE_ARRAY;
    }
    /**
     * Set the base parameter so that when the arguments are passed in, it can be
     * used to validate them against each other, if the arguments are composite
     * types.
     * @param baseParam Parameter representing the base type for this array
     */
    public void setBaseParam(Parameter baseParam) {
      m_baseParam = baseParam;
    }
    @Override
    public void checkCompatibility(Argument arg) throws VerificationException {
      super.checkCompatibility(arg);
      ArrayArgument arrayArg = (ArrayArgument) arg;
      for (Argument curArg : arrayArg.getChildren()) {
        // Every element is checked against the one base parameter. That parameter was resolved
        // from the first element, so elements with different shapes fail here.
        m_baseParam.checkCompatibility(curArg);
      }
    }
    public ArrayDescriptor getDescriptor() {
      return m_desc;
    }
  }
  /**
   *
   * Class repesenting a RECORD parameter
   *
   */
  class RecordParameter extends Parameter {
    private final List<Parameter> m_children;
    private final StructDescriptor m_desc;
    
    public RecordParameter(String name, StructDescriptor desc) {
      super(name);
      m_desc = desc;
      m_children = new ArrayList<Parameter>();
    }

    @Override
    public String getType() {
      return TYPE_RECORD;
    }
    /**
     * Add a record field to this parameter, in the order of definition.
     * 
     * In order to validate compatiblity, the exact number of arguments
     * are expected.  The developer may choose to set null values in some fields
     * @param param A parameter field to add to this record
     */
    public void addChild(Parameter param) {
      m_children.add(param);
    }
    @Override
    public void checkCompatibility(Argument arg) throws VerificationException {
      super.checkCompatibility(arg);
      RecordArgument recordArg = (RecordArgument) arg;
      // A null or empty record skips the field count check and binds as a typed NULL.
      if (!recordArg.isNull()) {
        if (m_children.size() != recordArg.getNumChildren()) {
          throw new VerificationException("Expected " + m_children.size() +
                                          " elements in argument of the Record " +
                                          m_name + " but found " +
                                          recordArg.getNumChildren());
        }
        CommandBlockManager.checkCompatibility (m_children, recordArg.getChildren());
      }
    }
    public StructDescriptor getDescriptor() {
      return m_desc;
    }
  }
  
  /*****************************************************************************
   * final classes that represent the actual procedure calls, and their agruments
   */
  /**
   * Class representing a proecdure call.  Contains the name of the
   * procedure, and the list of arguments it accepts
   *
   */
  class ExecuteProc {
    private final String m_name;
    private List<Argument> m_args;
    
    public ExecuteProc(String name) {
      // Names are upper-cased so that lookups in m_procDefs and getExecuteProc ignore case.
      m_name = name.toUpperCase();
      m_args = new ArrayList<Argument>();
    }
    public String getName() {
      return m_name;
    }
    public void addArgument(Argument arg) {
      m_args.add(arg);
    }
   
    public List<Argument> getArgs() {
      return Collections.unmodifiableList(m_args);
    }
    public void verifyArguments ()
    throws VerificationException {
      // m_args is always set by the constructor, so this early return does not occur in practice.
      if (m_args == null) {
        return;
      }
      ProcDefinition procDef = m_procDefs.get(m_name);
      if (procDef == null) {
        throw new VerificationException(
            "Formal parameters for procedure " + m_name +
            " were not fetched. please check if the procedure was registered.");
      }
      if (procDef.getNumParameters() != m_args.size()) {
        throw new VerificationException("Number of actual arguments (" +
                                        m_args.size() +
                                        ") did not match the number of formal parameters (" +
                                        procDef.getNumParameters() +
                                        ") in procedure " +
                                        m_name);
      }
      checkCompatibility (procDef.getParams(), m_args);
    }
    /** Append the call string for this exec macro to the given buffer
     */
    public void appendSqlBlock (StringBuilder sqlBuf) {
      sqlBuf.append(SQL_CMD_BLK_PREFIX);
      sqlBuf.append(m_name);
      appendBindParams(sqlBuf, m_args.size());
      sqlBuf.append(';').append(endl);
      sqlBuf.append(SQL_CMD_BLK_SUFFIX);
    }
  }  
  /**
   * Class representing a Command Block procedure definition
   *
   */
  class ProcDefinition {
    private String m_name;
    private int m_runAs;
    private List<Parameter> m_params;
    
    public ProcDefinition(String name, int runAs) {
      m_name = name.toUpperCase();
      m_runAs = runAs;
      m_params = new ArrayList<Parameter>();
    }

    public String getName() {
      return m_name;
    }

    public int getRunAs() {
      return m_runAs;
    }
    
    public void addParameter(Parameter param) {
      m_params.add(param);
    }
    public List<Parameter> getParams() {
      return Collections.unmodifiableList(m_params);
    }
    public int getNumParameters() {
      return m_params.size();
    }
  }
  /**
   * Exception class representing data issues encountered while parsing the command
   * block definition
   *
   */
  static class VerificationException extends Exception {
    public VerificationException() {
    }
    public VerificationException(String mesg) {
      super(mesg);
    }
  }
  
  /*****************************************************************************
   * Parser class for constructing the command block from the input XML data
   *
   */
  class ArgumentParser extends DefaultHandler {
    private final XMLReader m_xmlReader;
    private boolean m_seenCommandBlock = false;
    private ExecuteProc m_curProc = null;
    private final StringBuilder m_buffer     = new StringBuilder();
    private final Stack<Argument>    m_argStack   = new Stack<Argument>();
    private final Map<String, String> m_stepProps = new HashMap<String, String>();
    
    /**
     * Constructor to create the Parser.  The parser is a Stack engine.  As the
     * arguments for a command are encountered they are pushed onto a stack.  When
     * the corresponding closing tag is encountered, they are removed from the
     * stack and added to its parent, and in turn to its grand parent etc..
     * 
     * @throws SAXException
     */
    public ArgumentParser()
      throws SAXException {
      m_xmlReader = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
      try {
        // These features turn off external entity expansion. A parser that does not support them
        // keeps parsing with its default behavior.
        m_xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        m_xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (SAXException ex) {
        // parser does not support these features
      }
      m_xmlReader.setContentHandler(this);
      m_xmlReader.setErrorHandler(this);
    }
    @Override
    public void characters(char[] ch, int start, int length)
      throws SAXException {
      String curStr = new String(ch, start, length);
      // Each chunk of text is appended as is. The whole value is trimmed once its element ends.
      m_buffer.append(curStr);
    }
    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attrs)
      throws SAXException {
      // The buffer is cleared at each start tag, so a composite only sees text that follows its
      // last child.
      m_buffer.setLength(0);
      if (CMD_BLK_TAG.equals(localName)) {
        if (m_seenCommandBlock) {
          throw new SAXException ("A command block can only contain one commandBlock element");
        }
        m_seenCommandBlock = true;
      } else if (EXEC_PROC_TAG.equals(localName)) {
        String procName = attrs.getValue(PROC_NAME_ATTR);
        if (procName == null) {
          throw new SAXException ("executeProc element did not have a name attribute defined");
        }
        m_curProc = new ExecuteProc(procName);
        // A new procedure discards any unfinished arguments left from a malformed earlier element.
        m_argStack.clear();
      } else if (AUTO_RETRY_TAG.equals(localName)) {
        // autoRetry becomes a call to retry_step_on_failure and its arguments are parsed like
        // those of executeProc.
        m_curProc = new ExecuteProc("EM_JOB_DISPATCH.retry_step_on_failure");
        m_argStack.clear();
      } else if (SCALAR_TAG.equals (localName)) {
        m_argStack.push(new ScalarArgument(m_curProc));
      } else if (ARRAY_TAG.equals(localName)) {
        m_argStack.push(new ArrayArgument(m_curProc));
      } else if (RECORD_TAG.equals(localName)) {
        m_argStack.push (new RecordArgument(m_curProc));
      } else {
        throw new SAXException ("Unrecognized (start) tag found " + localName);
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    public void endElement(String namespaceURI, String localName,
                           String qName)
      throws SAXException {
      if (CMD_BLK_TAG.equals(localName)) {
        // Nothing to be done here.  We could assert that the stack is empty
        
      } else if (EXEC_PROC_TAG.equals(localName)){
        m_procs.add(m_curProc);
        m_curProc = null;
      } else if (AUTO_RETRY_TAG.equals(localName)) {
        m_procs.add(m_curProc);
        m_curProc = null;
      } else if (SCALAR_TAG.equals(localName) ||
                 ARRAY_TAG.equals (localName) ||
                 RECORD_TAG.equals (localName)) {
        Argument curArg = null;
        CompositeArgument parent;
        try {
          curArg = m_argStack.pop();
          parent = null;
        } catch (EmptyStackException ese) {
          m_svLog.fine(ese.getMessage(), ese);
          throw new SAXException ("Encountered EmptyStackException while processing " +
                                  localName + " element.");
        }
        try {
          // Only array and record elements can be parents. A child nested inside a scalar makes
          // this cast throw ClassCastException.
          parent = (CompositeArgument) m_argStack.peek();
        } catch (EmptyStackException ese) {
          parent = null;
        }
        String curStr = m_buffer.toString().trim();
        // The text "null" in any letter case gives a null argument. A scalar holding the literal
        // word null therefore cannot be passed.
        if ("null".equalsIgnoreCase(curStr)) {
          // we have a null
          curArg.setNullValue();
        } else if (SCALAR_TAG.equals(localName)) {
          ScalarArgument scalarArg = (ScalarArgument) curArg;
          scalarArg.setValue(getScalarValue(curStr));
        } else if (curStr != null && curStr.length() > 0) {
          throw new SAXException ("Unexpected value " + curStr +
                                  " found in " + localName +
                                  ". Arrays and Records " +
                                  "can only have null values or actual children");
        }
        // An empty stack means this is a top-level argument of the current procedure. A scalar
        // outside any executeProc would reach here with a null m_curProc and fail.
        if (parent != null) {
          parent.addChild(curArg);
        } else {
          // there is no parent we must be at the end of procedure element.
          m_curProc.addArgument(curArg);
        }
        m_buffer.setLength(0);
      } else {
        throw new SAXException ("Unrecognized (end) tag found " + localName);
      }
    }
    
    /**
     * Given a scalar property value that may be a user reference to a job
     * property, convert that to a DB value.
     * @param scalar String value
     * @return scalar value
     * @throws SAXException
     */
    private String getScalarValue(String scalar)
    throws SAXException {
      // Only whole-value matches are replaced. For example, the scalar "%job_id%" becomes the
      // step's job id, while "x%job_id%" is left unchanged.
      if (m_stepProps.keySet().contains(scalar)) {
        return m_stepProps.get(scalar);
      }
      return scalar;
    }
    private String getDerefProperty(String name) {
      return "%"+name+"%";
    }

    public String getProp(String propName) {
      return m_stepProps.get(getDerefProperty(propName));
    }

    /*******************************************************************************
     * fetchProperties
     *
     *   Perform the SQL to retrieve the properties from step, execution, & job tables.
     */
    private boolean fetchProperties()
        throws SQLException, VerificationException
    {
      PreparedStatement pstmt = null; 
      ResultSet result = null;
      String          value;
      try {
        pstmt = m_conn.prepareStatement(SQL_GET_STEP_PROPS);
        pstmt.setLong(1, m_stepId);
        result = pstmt.executeQuery();
        if (result != null && result.next()) {
          // store the property values
          for (String name : PROP_NAMES) {
            value = result.getString(name);
            // Empty columns are not stored, so getProp returns null for them and the reference
            // text is kept as a literal.
            if (!LangUtil.isEmpty(value)) {
              m_stepProps.put(getDerefProperty(name), value);
            } // else we won't add it to the map and will return a NotFound
              // if that property arrives later for a deferred variable
          }
          
          // Command blocks need a step target. Without one, an error is written for the step and
          // verification fails.
          if (LangUtil.isEmpty(getProp(PROP_TARGET_NAME)) ||            
              LangUtil.isEmpty(getProp(PROP_TARGET_TYPE))     )
          {
            JobEngine.instance().writeError(m_conn, m_stepId,
                "Target data must be set for " +
                getProp(CommandBlockManager.PROP_JOB_TYPE) + "." +
                getProp(CommandBlockManager.PROP_STEP_NAME) + 
                " to use a command block");
            throw new VerificationException("Target name and/or type are NULL for "+
                getProp(CommandBlockManager.PROP_STEP_NAME)+
                ".  The integrator must specify step targets."+
                "  Call CommandManager.setStepTargets() or "+
                "CommandManager.getAgentProxy() with setTargets=true");
          }
          return true;
        } else {
          m_svLog.info("Unable to fetch properties for step " + m_stepId +
                          " - Step not found or is no longer active.");
          // A step that was not found makes doParse return false, and runCommandBlock then raises
          // an incident without running anything.
          return false;
        }
      } finally {
        JDBCUtil.close(pstmt, result);
      }
    } // fetchProperties

    
    public boolean doParse()
      throws SQLException, SAXException, IOException, VerificationException {
      InputSource is = new InputSource(new StringReader(m_commandBlock));
      try {
        if (!fetchProperties()) {
          return false;
        }
      } catch (SQLException ex) {
        m_svLog.fine(ex.getMessage(), ex);
        throw new SAXException ("Encountered SQLException " +
                                ex.toString() + " while fetching step properties");
      }
      // Properties must be fetched before parsing, because endElement replaces %...% references
      // while it reads.
      m_xmlReader.parse(is);
      return true;
    }
  }
  /**
   * Private constructor.
   * 
   * @param conn Connection to the repository
   * @param supportLogger logger to use
   * @param stepId Step Id of the step being dispatched
   * @param commandBlock Command block to run
   * @param seqNo deployment sequence number
   * @throws SQLException
   * @throws SAXException
   */
  private CommandBlockManager (Connection conn, ObjectLogger supportLogger,
                               long stepId, String commandBlock, int seqNo)
    throws SQLException, SAXException {
    
    m_svLog = supportLogger;
    m_conn = conn;
    m_stepId = stepId;
    // The block is trimmed, and the trimmed text is both parsed and stored as the status text.
    m_commandBlock = commandBlock.trim();
    m_seqNo = seqNo;
    m_procs = new ArrayList<ExecuteProc>();
    m_procDefs = new HashMap<String, ProcDefinition>();
    m_bindIndex  = 1;
    m_argParser = new ArgumentParser();
  }
  /**
   * Parse the command block and run it as a PL/SQL block.
   * @throws SQLException 
   */
  private void runCommandBlock()
      throws SQLException, SAXException, IOException, VerificationException {
    m_svLog.entering("CommandBlockManager", "runCommandBlock",
                    new Object [] {m_stepId, m_seqNo});
    if (m_argParser.doParse() == false) {
      //Couldn't parse command block - mark as failed + incident
      String exMsg = "Invalid command block";
      m_svLog.incident("EM-00185",
                          new Object[] {Long.valueOf(m_stepId),
                          Integer.valueOf(m_seqNo),
                          m_commandBlock,
                          exMsg});
      return;
    } else {// successfully parsed command block
      runRegularCommandBlock();
    }
    m_svLog.exiting("CommandBlockManager", "runCommandBlock", Long.valueOf(m_stepId));
  }
  /**
   * Fetch the definitions of the procedures called, verify the arguments
   * against them and execute the command block as a single PL/SQL block.
   */
  private void runRegularCommandBlock()
      throws SQLException, SAXException, IOException, VerificationException {
    if (m_svLog.isFineEnabled()) {
      m_svLog.fine("runCommandBlock: step=" + m_stepId + ",seq=" + m_seqNo +
                   " is being run in regular mode");
    }
    // The map keys collect the distinct procedure names. Their values stay null until
    // setProcParams fills in the definitions fetched from the database.
    initProcDefs();
    StringBuilder paramBuf = new StringBuilder();
    generateParamStmt(paramBuf);
    String paramSql = paramBuf.toString();
    // The parameter query must stay below MAX_CMD_SIZE. Its length grows by two characters (",?")
    // for each distinct procedure name.
    if (paramSql.length() >= MAX_CMD_SIZE) {
      throw new VerificationException(getMaxSizeErrorMessage("param", paramSql.length()));
    }
    OraclePreparedStatement paramStmt = null;
    OracleResultSet paramRS = null;
    try {
      paramStmt = (OraclePreparedStatement) m_conn.prepareStatement(paramSql);
      bindParamParams(paramStmt);
      paramRS = (OracleResultSet) paramStmt.executeQuery();
      setProcParams(paramRS);
    } finally {
      JDBCUtil.close(paramStmt, paramRS);
    }
    verifyArguments();
    // This runs after argument verification and before the exec SQL is generated, because
    // handleIncidentWFiles rewrites argument values that are then bound into the block.
    handleOmsCommandBlocks();
    OracleCallableStatement execStmt = null;
    StringBuilder execBuf = new StringBuilder();
    try {
      generateExecStmt(execBuf);
      String execSql = execBuf.toString();
      if (execSql.length() >= MAX_CMD_SIZE) {
        throw new VerificationException(getMaxSizeErrorMessage("exec", execSql.length()));
      }
      execStmt = (OracleCallableStatement) m_conn.prepareCall(execSql);
      bindExecParams(execStmt);
      execStmt.execute();
    } catch (SQLException ex) {
      // PL/SQL compilation errors
      if (ex.getErrorCode() >= 6550 && ex.getErrorCode() <= 6553) {
        throw new VerificationException("Syntax error found in command block. " +
                                        "Please verify that all command block procedures " +
                                        "that have been registered do exist. " +
                                        ex.toString());
      }
      throw ex;
    } finally {
      JDBCUtil.close(execStmt);
    }
  }
  /**
   * From your command block's execution steps, create a map
   * waiting for the procedure defitnions.
   */
  private void initProcDefs()
    throws VerificationException {
    for (ExecuteProc curProc : m_procs) {
      if (!m_procDefs.containsKey(curProc.getName())) {
        m_procDefs.put(curProc.getName(), null);
      }
    }
    // An empty command block, or one with no executeProc or autoRetry elements, is rejected here.
    // The empty map would otherwise produce "IN ()", which is invalid SQL.
    if (m_procDefs.isEmpty()) {
      throw new VerificationException("No procedures found in the command block");
    }
  }

  /**
   * extract the correlation key arguments from the provided array
   * of "corrKey" attributes into a hash map for the incident.
   * 
   * @param crKeyArg input array of correlation key arguments
   * 
   * @return map of correlation keys to values, or null if there are none.
   */
  private Map<String,String> getIncidentMetaData(ArrayArgument crKeyArg)
  {
    String             scalar;
    String             key;
    ScalarArgument     sckid;
    
    List<Argument>     kids;
    Map<String,String> incidentMetaData = null;

    if (null != crKeyArg)
    {
      kids = crKeyArg.getChildren();
      // The result is null, not an empty map, when there is no array or it has no children.
      if (null != kids && 0 < kids.size())
      {
        incidentMetaData = new HashMap<String,String>();
        key              = null;
        for (Argument kid : kids)
        {
          sckid = (ScalarArgument) kid;
          
          scalar = sckid.getScalarValue();
          // Children are read as alternating key and value pairs. For example, [a,1,b] gives {a=1,
          // b=""}, and the unpaired key is logged as a warning.
          if (null == key)
          {
            key = scalar;
          }
          else
          {
            if( m_svLog.isLoggable(Level.FINE) )
            {
              m_svLog.logUserVisible(Level.FINE,
                                  "corrKey = ("+key+", "+scalar+")");
            }
            incidentMetaData.put(key,scalar);
            key = null;
          }// end key check else scalar
        }//  end loop through children
        // Verify we didn't pass an odd number of child elements...
        if (null != key)
        {
          m_svLog.warning("corrKey = ("+key+") has no value");
          incidentMetaData.put(key,"");
        }// end incomplete metadata check
      }// end crkey has any children
    } // end crkey exists
    
    return( incidentMetaData );
  }// end getIncidentMetaData
  
  /**
   * extract the remote file information from the provided
   * array of relevant scalars.
   * 
   * @param filesArg    input array of file list arguments
   * @param targetName  target this execution targets
   * @param targetType  target type
   * @param hostName    host where files are located
   * @param userName    user owning the files
   * 
   * @return list of all the remote incident files
   */
  private ArrayList<RemoteFile> getFileList(ArrayArgument filesArg,
      String targetName, String targetType, String hostName, String userName) {
    String scalar;
    ScalarArgument sckid;

    List<Argument> kids;
    // The list is empty, never null, when no files are given. Every file uses the same target,
    // host and user.
    ArrayList<RemoteFile> remoteFiles = new ArrayList<RemoteFile>();

    if (null != filesArg) {
      kids = filesArg.getChildren();
      if (null != kids && 0 < kids.size()) {
        String key = null;
        for (Argument kid : kids) {
          sckid = (ScalarArgument) kid;

          scalar = sckid.getScalarValue();
          if (m_svLog.isLoggable(Level.FINE)) {
            m_svLog.logUserVisible(Level.FINE,
                "Incident dump file: " + scalar + " on " + hostName);
          } // end of LOG.Fine

          RemoteFile remoteFile = new RemoteFile(targetName, targetType,
              hostName, userName, scalar);
          remoteFiles.add(remoteFile);
        } // end of loop over all candidate files
      } // end of valid sized list of files
    } // end of valid files argument

    return (remoteFiles);
  } // end getFileList

  /**
   * determine the target name for the OMS
   *
   * @return OMS target name
   */
  private String getOMSName()
  {
    // Determine OMS target name
    String omsName = ConfigManager.getInstance().getProperty(
        "oracle.sysman.emSDK.svlt.ConsoleServerName");
    if (null == omsName) {
      // em sdk property not set, use the host name pattern
      omsName = HostNameResolution.GetCanonicalHostName() + "%";
    }
    return(omsName);
  }//  end getOMSName
  
  /**
   * determine the owner of the EM database schema
   *
   * @return EM database schema owner
   */
  private String getReposUser()
  {
	  try
	  {
	      Properties l_prop = new Properties();
	      l_prop = ConfigManager.getReposPropFromCredStore(l_prop);
	      // "sysman" is used when the property is absent or the credential store cannot be read.
	      return l_prop.getProperty("oracle.sysman.eml.mntr.emdRepUser", "sysman");
	  }
	  catch (Exception e)
	  {
	      return("sysman");
	  }
  }//  end getReposUser

  /*****************************************************************************
   * EM problem message checking
   * 
   * Checks that the EM-xxxxx message and the ODL message id key can both be
   * read from the given bundle.
   */
  private static final Pattern s_EM_MSG_PATTERN = Pattern.compile("^EM[-][0-9]{5}$");
  /**
   * Bundle key read alongside the EM-xxxxx message id
   */
  private static final String s_ODL_KEY         = "oracle.core.ojdl.logging.MessageIdKeyResourceBundle";
  /** Command block procedure that creates an incident with files */
  private static final String OMS_CB_INCIDENT_W_FILES = "EM_JOB_DIAG.associate_remote_incident_wf";

  /**
   * Check that both the EM-xxxxx message and the ODL key can be read from
   * the given bundle.
   * 
   * @param rbName     resource bundle name
   * @param nlsid      The "EM-xxxxx" string in question
   * 
   * @return <code>true</code> when both read from the bundle,
   *         <code>false</code> otherwise.
   */
  private boolean isValidIncidentString(String rbName, String nlsid)
  {
    String str = null;
    String odl = null;
    try
    {
      // must find correct EM-xxxxx
      if (! s_EM_MSG_PATTERN.matcher(nlsid).matches())
        throw new IllegalArgumentException("pbmMsgId="+nlsid+" Expected EM-xxxxx");

      str  = RemoteResourceBundle.getString(rbName, Locale.US, nlsid);

      odl = RemoteResourceBundle.getString(rbName, Locale.US, s_ODL_KEY);
      
      return (true);
    }
    catch (Exception e)
    {
      // we might get to here if:
      // * malformed EM-xxxxx
      // * EM-xxxxx missing from the bundle
      // * ODL key missing from the bundle
      // * bundle name incorrect
      m_svLog.severe("EM-03197",
                      new Object[] {
                        m_argParser.getProp(PROP_JOB_NAME),
                        Long.valueOf(m_stepId),
                        str==null?nlsid:s_ODL_KEY,
                        rbName,
                        e });
    }// end malformed message checking
    
    return( false );
  }//  end isValidIncidentString
  /**
   * Handle the command blocks that need processing in the OMS:
   *  
   *   EM_JOB_DIAG.associate_remote_incident_wf (
   *     <step_id>,
   *     <problem_message_id> - [The "EM-xxxxx" string from a resource bundle for the problem message.]
   *     <resource_bundle> - [The name of the resource bundle containing the problem message (optional).]
   *     <problem_key> - [The problem key (optional).]
   *     <correlation_keys> - [The correlation keys as an array (optional).]
   *     <output_files> - [The abolute path names of the output files of the job step as an array (optional).]
   *     <incident_id>,
   *     <target_name>,
   *     <target_type>,
   *     <host_name>,
   *     <user_name>
   *   )
   *   
   *   An incident is created in the OMS based on the problem information
   *   provided including step id, error message, problem key, correlation
   *   keys, and the list of files. The incident id is returned in the
   *   incident_id argument.
   *   
   */
  private void handleOmsCommandBlocks()
  {
    // find and process incident handling command blocks
    ExecuteProc proc;
    
    proc = getExecuteProc(OMS_CB_INCIDENT_W_FILES);
    if (null != proc) 
    {
      handleIncidentWFiles(proc);
    }
  }//  end handleOmsCommandBlocks
  
  /**
   * handle an incident generation command block
   * 
   * @param incidentProc  incident command block
   */
  private void handleIncidentWFiles(ExecuteProc incidentProc)
  {
    m_svLog.entering("CommandBlockManager", "handleIncidentWFiles");
    // argument order is fixed by the procedure's parameters
    int                 pos         = 0;
    List<Argument>      args        = incidentProc.getArgs();
    ScalarArgument      stepArg     = (ScalarArgument) args.get(pos++);
    ScalarArgument      pbmMsgArg   = (ScalarArgument) args.get(pos++);
    ScalarArgument      pbmRBArg    = (ScalarArgument) args.get(pos++);
    ScalarArgument      pbmKeyArg   = (ScalarArgument) args.get(pos++);
    ArrayArgument       crKeyArg    = (ArrayArgument)  args.get(pos++);
    ArrayArgument       filesArg    = (ArrayArgument)  args.get(pos++);
    // NOTE: incidentId
    ScalarArgument      incIdArg    = (ScalarArgument) args.get(pos++);
    // NOTE: target-provided inputs, replaced with the OMS' own below
    ScalarArgument      tnameArg    = (ScalarArgument) args.get(pos++);
    ScalarArgument      ttypeArg    = (ScalarArgument) args.get(pos++);
    ScalarArgument      hnameArg    = (ScalarArgument) args.get(pos++);
    ScalarArgument      userArg     = (ScalarArgument) args.get(pos++);

    String              step_id, pbmMsgId,   pbmMsgRB, pbmKey;
    String                                               targetName,  targetType,  hostName,  userName;
    Map<String,String>  incidentMetaData;
    StringBuilder       msgSb;
    EMDiag              emdiag;
    EMDiagResult           emDiagResult = null;
    String              incidentId;

    // retrieve the procedure's parameters
    step_id    = stepArg.getScalarValue();
    pbmMsgId   = pbmMsgArg.getScalarValue();
    pbmMsgRB   = pbmRBArg.getScalarValue();
    pbmKey     = pbmKeyArg.getScalarValue();
    // NOTE:  these locate the remote files; the arguments are then
    //        replaced with the current repository container information.
    targetName = tnameArg.getScalarValue();
    targetType = ttypeArg.getScalarValue();
    hostName   = hnameArg.getScalarValue();
    userName   = userArg.getScalarValue();
    // parse the correlation keys & remote files
    incidentMetaData = getIncidentMetaData(crKeyArg);
    ArrayList<RemoteFile> remoteFiles = getFileList(filesArg, targetName,
        targetType, hostName, userName);

    // check if there's a problem message
    msgSb = new StringBuilder();
    msgSb.append(m_argParser.getProp(PROP_STEP_NAME))
         .append('(')
         .append(step_id)
         .append(')');

    // A missing message id falls back to the problem key if one is given, and otherwise to
    // EM-00181 from the job bundle. A key used as the message id has no bundle and is only logged.
    if (LangUtil.isEmpty(pbmMsgId) )
    {
      if (null == pbmKey || 0 == pbmKey.length() )
      {
        // scripted step providing irrelevant parameters
        pbmMsgId = "EM-00181";
        pbmMsgRB = JobLoggerFactory.BUNDLE;
      }
      else
      {
        // Integrator flow has a correlation key, yet no translated message,
        // use the key as the message ID.
        pbmMsgId = pbmKey;
        pbmMsgRB = null;
      }
    }
    else if ("default".equals(pbmMsgId) )
    {
      pbmMsgId = "EM-00181";
      pbmMsgRB = JobLoggerFactory.BUNDLE;
    }
    
    // log only, no validation
    if (LangUtil.isEmpty(pbmMsgRB) )
    {
      m_svLog.info("Untranslated problem message: "+pbmMsgId);
    }// localized error... check the error
    else if (! isValidIncidentString(pbmMsgRB,pbmMsgId))
    {
      // marked invalid... fall back to the default message
      pbmMsgId = "EM-00181";
      pbmMsgRB = JobLoggerFactory.BUNDLE;
    }
    
    // build the EMDiag object
    emdiag = null;
    if(null != s_emdiagFactory)
      emdiag = s_emdiagFactory.getEMDiagObject(CommandBlockManager.class, pbmMsgRB );
    
    // have incident
    incidentId       = null;
    if (null == emdiag)
    {
      m_svLog.warning("EM-03198",
                          new Object[] { m_argParser.getProp(PROP_JOB_NAME),
                                               Long.valueOf(m_stepId),
                                               pbmMsgId,
                                               pbmMsgRB });
    }
    else
    {
      // create the non-blank incident id
      emDiagResult = emdiag
          .captureDiagData(
                  pbmMsgId,
                  new Object[] { m_argParser.getProp(PROP_JOB_NAME),
                          msgSb.toString(), Integer.valueOf(remoteFiles.size()) },
                  null,
                  JobDump.dumpExecution(m_argParser
                          .getProp(PROP_JOB_ID),
                          m_argParser
                          .getProp(PROP_EXECUTION_ID)), null,
                          remoteFiles, new EMDiagParams(pbmKey,
                              incidentMetaData));
    } // end diagnose the job due to failure

    if (null != emDiagResult)
    {
      incidentId = emDiagResult.getIncidentId();
    }
    else
    {
      // "-99" is returned as the incident id when no diagnostics object or result was produced.
      incidentId = "-99";
    }
    // if there's no problem key provided, use the Oracle message id
    if (null == pbmKey)
    {
      pbmKey = pbmMsgId;
      pbmKeyArg.setValue(pbmMsgId);
    }   
    // keep incident user visible
    if( m_svLog.isLoggable(Level.INFO))
    {
      m_svLog.info("Created incident "+incidentId+" with problem key "+pbmKey);
    }
    // send back the incident id, and the OMS in place of the provided
    // target parameters
    incIdArg.setValue(incidentId);
    tnameArg.setValue(getOMSName());
    ttypeArg.setValue("oracle_oms");
    hnameArg.setValue(HostNameResolution.GetCanonicalHostName());
    userArg.setValue(getReposUser());

    // done
  } // end of handleIncidentWFiles
  
  /**
   * Given the parsed command block, create the string
   * prepared for the parameter name retrieval call.
   * The parameters are needed to bind the
   * arguments properly
   * @param sqlStmt
   */
  private void generateParamStmt(StringBuilder sqlStmt) {
    sqlStmt.append(SQL_CMD_BLKS_LIST_PREFIX);
    // This produces one marker per distinct procedure. For example, three procedures give "IN
    // (?,?,?)".
    appendBindParams(sqlStmt, m_procDefs.keySet().size());
    sqlStmt.append(endl);
    if (m_svLog.isFinestEnabled()) {
      m_svLog.finest("generateParamStmt: " + sqlStmt.toString());
    }
  }
  /**
   * Bind the procedure names to the given statement to fetch the
   * procedure info.
   * 
   * @param stmt Statement to use to fetch procedure metadata
   * @throws SQLException
   */
  private void bindParamParams(OraclePreparedStatement stmt)
    throws SQLException {
    int idx = 1;
    // This must iterate keySet in the same order as generateParamStmt counted it. The map is not
    // changed between the two calls, so the counts match.
    for (String procName : m_procDefs.keySet()) {
      stmt.setString(idx++, procName);
    }
  }
  /**
   * Fill in the procedure metadata into the procDef cache
   * @param rs
   * @throws SQLException
   * @throws VerificationException
   */
  @SuppressWarnings("unchecked")
  private void setProcParams(OracleResultSet rs)
    throws SQLException, VerificationException {
    // Procedures that are not registered return no row, so their definition stays null and
    // verifyArguments reports them.
    while (rs != null && rs.next()) {
      String procName = rs.getString(1);
      ARRAY paramTypes  = (ARRAY) rs.getARRAY(2);
      int runAs       = rs.getInt(3);
      
      ProcDefinition procDef = new ProcDefinition(procName, runAs);
      // If the returned proc_name differs only in case from the requested name, the lookup still
      // succeeds because getExecuteProc upper-cases the name. It returns the first call with that
      // name, so that call's arguments guide how the types are resolved.
      ExecuteProc execProc = getExecuteProc(procName);
      
      // Cache that stores all the previously fetched types
      Map<String, Parameter> typesCache = new HashMap<String, Parameter>();

      if (paramTypes != null) {
        Object[] typeArray = (Object[]) paramTypes.getArray();
        List args = execProc.getArgs();

        for (int idx =0; idx < typeArray.length; idx++) {
          String curType = (String) typeArray[idx];
          Argument arg = null;
          // Arguments beyond the registered parameter list are ignored here. A missing argument
          // gives a null arg, and the count mismatch is reported later by verifyArguments.
          if (idx < args.size()) {
            arg = (Argument) args.get(idx);
          }
          Parameter curParam = createParameter(typesCache, curType, arg);
          procDef.addParameter(curParam);
        }
      }
      m_procDefs.put(procDef.getName(), procDef);
    }
  }
  /**
   * Create a parameter using the type information that was
   * returned from the metadata queries.
   * 
   * @param types
   * @param name
   * @param arg
   * @throws SQLException
   * @throws VerificationException 
   */
  private Parameter createParameter(Map<String, Parameter> types, String name,
                                    Argument arg)
    throws SQLException, VerificationException {
    return createParameter (types, name, null, arg);
  }
      /**
       * Creates a Parameter object given the cache of types, type
       * name, and the type descriptor.  If no descriptor is given, the
       * type metadata is fetched here.
       * 
       * @param types
       * @param name
       * @param desc
       * @param arg
       * @throws SQLException
       * @throws VerificationException 
       */
  private Parameter createParameter(Map<String, Parameter> types, String name,
                                    TypeDescriptor desc,
                                    Argument arg)
    throws SQLException, VerificationException {
    // A cache hit returns the first Parameter built for this type name. Later arguments therefore
    // do not change how that type was resolved.
    if (types.containsKey(name)) {
      return types.get(name);
    }
    // Only the bare names NUMBER, INTEGER, VARCHAR, VARCHAR2 and RAW count as scalars. Any other
    // name is looked up as a database collection or object type.
    if (isScalarType(name)) {
      Parameter p = new ScalarParameter(name);
      types.put(name, p);
      return p;
    } else if (desc != null) {
      if (desc.getTypeCode() == Types.ARRAY) {
        ArrayDescriptor arrDesc = (ArrayDescriptor) desc;
        return createArrayParameter(types, name, arrDesc, arg);
      } else if (desc.getTypeCode() == Types.STRUCT) {
        StructDescriptor recDesc = (StructDescriptor) desc;
        return createRecordParameter(types, name, recDesc, arg);
      } else {
        throw new VerificationException("Unexpected type " + desc.getTypeName() +
                                        " encountered. allowed types are " +
                                        "NUMBER, INTEGER, VARCHAR, VARCHAR2, RAW, STRUCTs and ARRAYs");
      }
    }
    ArrayDescriptor arrDesc = null;
    StructDescriptor recDesc = null;

    // The array lookup is tried first, and any failure means "not an array". The struct lookup
    // below is not guarded, so its exception propagates to the caller.
    try {
        arrDesc = ArrayDescriptor.createDescriptor(name, m_conn);
    } catch (Exception ex) {
        // not an array type; try a record type below
    }
    if (arrDesc != null) {
        return createArrayParameter(types, name, arrDesc, arg);
    }
    recDesc = (StructDescriptor) StructDescriptor.createDescriptor(name, m_conn);
    if (recDesc != null) {
        return createRecordParameter(types, name, recDesc, arg);
    }
    throw new VerificationException("Unexpected type " + name +
                                    " encountered. allowed types are " +
                                    "NUMBER, INTEGER, VARCHAR, VARCHAR2, RAW, STRUCTs and ARRAYs");
  }
  
  private boolean isScalarType(String type) {
    if (TYPE_VARCHAR.equals(type)) {
      m_svLog.info(
              "Integrator command block uses data type 'VARCHAR' in "
                      + m_argParser.getProp(PROP_JOB_NAME)
                      + "."
                      + m_argParser.getProp(PROP_STEP_NAME)
                      + " "
                      + "'VARCHAR' is deprecated by RDBMS;  use 'VARCHAR2'.");
    }
    return (TYPE_NUMBER.equals(type) ||
            TYPE_INTEGER.equals (type) ||
            TYPE_VARCHAR.equals (type) ||
            TYPE_VARCHAR2.equals (type) ||
            TYPE_RAW.equals(type));
  }

  /**
   * Create an array parameter for the given descriptor.  The type of
   * the array elements is created first, and the array type is then
   * stored in the types cache.
   *            
   * @param types
   * @param name
   * @param desc
   * @param arg
   * @throws SQLException
   * @throws VerificationException 
   */
  private Parameter createArrayParameter(Map<String, Parameter> types, String name,
                                         ArrayDescriptor desc,
                                         Argument arg)
    throws SQLException, VerificationException {
    ArrayParameter arrParam = new ArrayParameter(name, desc);
    Argument childArg = null;
    // Only the first child is passed down. Nested types are resolved using the shape of the first
    // element, and every element is then checked against that single base parameter.
    if (arg != null && !arg.isNull()) {
      List<Argument> childArgs = ((ArrayArgument) arg).getChildren();
      if (childArgs != null && childArgs.size() != 0) {
        childArg = childArgs.get(0);
      }
    }
    Parameter baseParam = createParameter (types, desc.getBaseName(),
                                           childArg);
    arrParam.setBaseParam(baseParam);
    // The array type is cached only after its element type has been resolved.
    types.put(name, arrParam);
    return arrParam;
  }
  
  /**
   * Create a Record parameter for the given descriptor.  The types of
   * the record fields are created first, and the record type is then
   * stored in the types cache.
   *            
   * @param types
   * @param name
   * @param desc
   * @param arg
   * @throws SQLException
   * @throws VerificationException 
   */
  private Parameter createRecordParameter(Map<String, Parameter> types, String name,
                                          StructDescriptor desc,
                                          Argument arg)
    throws SQLException, VerificationException {
    RecordParameter recParam = new RecordParameter(name, desc);
    ResultSetMetaData mdata = desc.getMetaData();
    int columnCount = mdata.getColumnCount();
    List<Argument> childArgs = null;
    if (arg != null && !arg.isNull()) {
      childArgs = ((RecordArgument) arg).getChildren();
    }
    
    // Struct metadata columns are numbered from 1, while the children list is indexed from 0,
    // hence idx - 1.
    for (int idx = 1; idx <= columnCount; idx++) {
      String curType = mdata.getColumnTypeName(idx);
      Argument childArg = null;
      if (childArgs != null && idx <= childArgs.size()) {
        childArg = childArgs.get(idx - 1);
      }
      Parameter curParam = createParameter(types, curType, childArg);
      recParam.addChild(curParam);
    }
    // The record type is cached only after all of its fields have been resolved.
    types.put(name, recParam);
    return recParam;
  }
  /**
   * Get the exec macro with the given name
   * @param name Name of the procedure to fetch
   * @return ExecuteProc object
   */
  private ExecuteProc getExecuteProc(String name) {
    name = name.toUpperCase();
    for (ExecuteProc curProc : m_procs) {
      if (curProc.getName().equals(name)) {
        return curProc;
      }
    }
    return null;
  }
  
  /**
   * Verify that the arguments are all present and that they have the
   * correct forms.
   * 
   * @throws VerificationException
   */
  private void verifyArguments()
    throws VerificationException {
    for (ExecuteProc curProc : m_procs) {
      curProc.verifyArguments();
    }
  }
  /**
   * Given the parsed command block, create the string
   * prepared for the monitoring call.  The command block
   * is essentially implementd as PL/SQL block calling
   * multiple procedures.
   * @param sqlBuf
   */
  private void generateExecStmt(StringBuilder sqlBuf)
    throws VerificationException {
    // Each procedure call is wrapped by SQL_CMD_BLK_PREFIX/SUFFIX, so a call switches to the job
    // owner context only when its definition says so and switches back before the next call. The
    // whole sequence runs as one PL/SQL block with one shared exception handler.
    sqlBuf.append(SQL_FULL_BLK_PREFIX);
    for (ExecuteProc curProc : m_procs) {
      curProc.appendSqlBlock(sqlBuf);
    }
    sqlBuf.append(SQL_FULL_BLK_SUFFIX);
    if (m_svLog.isFinestEnabled()) {
      m_svLog.finest("generateExecStmt: " + sqlBuf.toString());
    }
  }
  /**
   * Bind the step properties and the procedure arguments
   * that will execute the command block.  The binding order should be the same as in
   * appendBindParams calls in generateExecStmt
   * @param stmt
   */
  private void bindExecParams(OracleCallableStatement stmt)
    throws SQLException {
    // The bind index restarts at 1 on every call. Binding must follow the order of the '?' markers
    // in generateExecStmt: the four prefix values first, then for each procedure its run-as flag
    // followed by its arguments.
    m_bindIndex = 1;
    bindPrefixParams(stmt);
    bindCmdBlkParams(stmt);
    bindSuffixParams(stmt);
  }
  /**
   * Bind the step id, sequence number, job owner and command block
   * to the given Statement
   *  
   * @param stmt
   * @throws SQLException
   */
  private void bindPrefixParams(OracleCallableStatement stmt)
    throws SQLException {
    // These four binds fill, in order, l_step_id, l_seqno, l_job_owner and l_cb_text in
    // SQL_FULL_BLK_PREFIX. Reordering them shifts every later bind.
    stmt.setLong(m_bindIndex++, m_stepId);
    stmt.setInt (m_bindIndex++, m_seqNo);
    stmt.setString(m_bindIndex++, m_argParser.getProp(PROP_OWNER));
    stmt.setString(m_bindIndex++, m_commandBlock);
  }
  /**
   * For each command in the command block bind the execution mode for
   * the command's procedure as well as the actual parameters.
   * @param stmt
   * @throws SQLException
   */
  private void bindCmdBlkParams(OracleCallableStatement stmt)
    throws SQLException {
    for (ExecuteProc curProc : m_procs) {
      // This lookup assumes verifyArguments already passed. A procedure with no fetched definition
      // stays mapped to null and would throw NullPointerException here.
      int runAs =
        m_procDefs.get(curProc.getName()).getRunAs();
      // This value feeds the "IF ? = MGMT_JOBS.CMDBLK_RUNAS_JOBOWNER" marker in
      // SQL_CMD_BLK_PREFIX, which comes before the procedure's own argument markers.
      stmt.setInt(m_bindIndex++, runAs);
      int argIndex = 0;
      for (Argument curArg : curProc.getArgs()) {
        // argIndex counts from 0 and selects the formal parameter. bindIndex is the global
        // statement position, so the two differ by the number of markers bound before this
        // argument.
        curArg.bindToStmt(stmt, argIndex++, m_bindIndex++);
      }
    }
  }
  /**
   * Bind the parameters of the command block suffix.
   * @param stmt  CallableStatement
   * @throws SQLException
   */
  private void bindSuffixParams(OracleCallableStatement stmt)
    throws SQLException {
    // no parameters bound here for the time being.
  }
  
  /**
   * Static method to cause the exection of the command block.  This is the
   * entry point method that is called from outside the class.
   * 
   * @param conn Connection to the database
   * @param supportLogger logger to use
   * @param stepId Step id of the step being dispatched
   * @param commandBlock Command block that is being run.
   * @param seqNo deployment sequence number for the command block.
   * @throws SQLException If an unexpected error occurrs while processing the dispatcher
   */
  public static void applyCommandBlock(Connection conn, 
                                       ObjectLogger supportLogger,
                                       long stepId,
                                       String commandBlock, int seqNo)
      throws SQLException {
    CommandBlockManager cbm = null;
    try {
      cbm = new CommandBlockManager(conn, supportLogger, stepId, commandBlock, seqNo);
      cbm.runCommandBlock();
    } catch (SQLException se) {
      int numericValueErr = 6502;
      int errorCode = se.getErrorCode();
      if (  (numericValueErr == errorCode) || DataOverflowSQLException.isOverflowError(se) )
      {
          // Value or overflow error: fail the command block with the
          // (possibly truncated) message.
          
          String exMsg = se.getMessage();
          // Messages over 3000 characters keep their first 3000 characters plus the original
          // length. For example, a 4200 character message becomes 3000 characters followed by "...
          // [4200]".
          int length = exMsg.length();
          if(length > 3000)
          {
              StringBuilder truncMsg = new StringBuilder();
              truncMsg.append(exMsg.substring(0, 3000));
              truncMsg.append("... [");
              truncMsg.append(length);
              truncMsg.append("]");
              exMsg = truncMsg.toString();
          }
          
          // A null short message makes failCommandBlock label the failure "Command Block too
          // large" and cut the stored block to 30000 characters.
          cbm.failCommandBlock( exMsg, null);
          
      } else if (17000 < errorCode && errorCode < 17500) { // JDBC client side errors

          cbm.failCommandBlock( se, "Could not execute command block");
            
      } else {
          throw se;
      }
    } catch (VerificationException vex) {
      cbm.failCommandBlock( vex, "Command block not properly formed");
    } catch (Throwable ex) {
      cbm.failCommandBlock( ex, "Unexpected error while executing command block");
    }
  }
  
  /**
   * Generate an error message relating to the maximum command block length being
   * exeeded for the given statement
   * @param stmt Name of the statement that exceeded the maximum that is allowed
   * @param size Size of the generated statement
   * @return Error message to be emitted
   */
  private static String getMaxSizeErrorMessage(String stmt, int size) {
    StringBuilder errorMesg = new StringBuilder();
    errorMesg.append("generated sql for command block statement ").append(stmt);
    errorMesg.append(" has a size of ").append(size);
    errorMesg.append(" which is greater than the allowed maximum of ").append(MAX_CMD_SIZE);
    return errorMesg.toString();
  }

  /**
   * Consume an exception and fail the command block.
   * @param exc
   * @throws SQLException
   */
  public void failCommandBlock( Throwable exc, String shortMessage) throws SQLException{
    String exMsg = exc.getMessage();
    failCommandBlock (exMsg, shortMessage);
  }
  
  public void failCommandBlock( String exMsg, String shortMessage) throws SQLException {
       

      // The null short message only comes from the value or overflow path. In that case the stored
      // block is cut to 30000 characters so it stays under the 32767 limit.
      if (null == shortMessage)
      {
          shortMessage = "Command Block too large";
          
          // Keep well below the 32K limit
          if ( m_commandBlock.length() > 30000 )
          {
            // Keep the first 30K characters
            m_commandBlock = m_commandBlock.substring(0, 30000);
          }
      }
      
      StringBuilder errorMesg = new StringBuilder();
      errorMesg.append("Encountered error: '").append(exMsg);
      errorMesg.append("' while executing command block for step ").append(m_stepId);
      errorMesg.append(" with sequence number ").append(m_seqNo);
      String errorMessage = errorMesg.toString();
      
      if( m_svLog.isFineEnabled() ){
        m_svLog.fine( "failCommandBlock:"                                  +
                        "enter, command block for step="+
                        m_stepId +
                        ",seq="+m_seqNo +
                        ",error="+errorMessage );
      }
      // User visible
      m_svLog.incident ( "EM-00185",
                          new Object[] {Long.valueOf(m_stepId),
                                            Integer.valueOf(m_seqNo),
                                            m_commandBlock,
                                            shortMessage} );
      final String sql =
          "BEGIN EM_JOB_DISPATCH.update_command_block_status(?,?,?,?); END;";
      // The statement is created outside the try block, so if creating it fails there is nothing
      // to close.
      final OracleCallableStatement stmt = JobEngine.createCallableStatement(m_conn, sql);
      int bindIndex = 1;
      
      try {
        stmt.setLong(bindIndex++, m_stepId);
        // failed status
        stmt.setInt(bindIndex++, 4);
        stmt.setString(bindIndex++, m_commandBlock);
        stmt.setString(bindIndex++, errorMessage);
        stmt.execute();
      } finally {
        JDBCUtil.close(stmt);
      }
      if( m_svLog.isFineEnabled() ){
        m_svLog.fine( "failCommandBlock:"                                  +
                        "exit, command block for step="+
                        m_stepId +
                        ",seq="+m_seqNo +
                        ",error="+errorMessage );
      }
  }
  
  //    ===============================
  //    LOCAL UTILITIES
  //    ==============================
  
  /**
   * Append the arguments needed for binding in each execute_proc call
   * in the command block
   * @param buf  StringBuilder being generated
   * @param nParams number of parameters to add. 
   */
  private static void appendBindParams(StringBuilder buf, int nParams) {
    // With zero parameters this still appends "()".
    buf.append('(');
    for(int i = 0; i < nParams; ++i ) {
      if( i != 0 )
        buf.append(',');
      buf.append('?');
    }
    buf.append(')');
  }
  
  /**
   * Check if the argument values can be bound to the parameters listed.
   * @param params
   * @param args
   * @throws VerificationException
   */
  private static void checkCompatibility(List<Parameter> params,
                                         List<Argument> args)
    throws VerificationException {
    // The caller must make sure the two lists have equal length. If there are more arguments than
    // parameters, next() throws NoSuchElementException.
    Iterator<Parameter> paramItr = params.iterator();
    for (Argument curArg : args) {
      Parameter curParam = paramItr.next();
      curParam.checkCompatibility(curArg);
    }
  }
}
