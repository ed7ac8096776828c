package oracle.sysman.eml.ecm.ccs;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.ecm.snap.ECMAuditManager;
import oracle.sysman.eml.ecm.snap.Utilities;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Services to retrieve and manage CCS parsers, to be used outside of CCS metadata commands
 */
public class CCSParserDef
{
  private static Logger s_logger = Logger.getLogger (CCSMetadata.class);

  // Parsers
  static final String TAG = "CCS_PARSER";
  static final String PARSER_ID = "ID";
  static final String PARSER_DISPLAY_NAME = "NAME";
  static final String PARSER_DESCRIPTION = "DESC";
  static final String IS_REVERSE_TRANSFORMABLE = "IS_REVERSE_TRANSFORMABLE";
  static final String BASE_PARSER = "BASE_PARSER";
  static final String PARSER_PARAM = "PARAM";
  static final String PARSER_PARAM_ADVANCED = "ADV";
  static final String PARSER_PARAM_NAME = "NAME";
  static final String PARSER_PARAM_VALUE = "VALUE";

  static final String LOOKUP_EXPR = "LOOKUP_EXPR";

  static final String NAME_NLSID = "NAME_NLSID";
  static final String DESC_NLSID = "DESC_NLSID";
  static final String CCS_PARSER_NLS_BUNDLE = "CCS_PARSER_NLS_BUNDLE";

  static final String PARSERS = "PARSERS";

  static final String ORACLE_INTERNAL_PARSER_PREFIX = "oracle.";

  // parser definition data
  private String m_id = null;
  private String m_displayName = null;
  private String m_description = null;
  private boolean m_isReverseTransformable = false;
  private String m_baseParser = null;
  private String m_owner = null;
  private boolean m_removeIfUnused = true;
  // parser lookup expressions
  private String m_lookupExpr = null;
  // NLS-specific data
  private String m_displayNameNLSID = null;
  private String m_descriptionNLSID = null;
  private String m_nlsResourceBundle = null;
  // parser parameters
  private HashMap<String, String> m_parameters = new HashMap<String, String>();
  private HashMap<String, Boolean> m_parameterAdvancedFlags = new HashMap<String, Boolean>();
  // default parser rules; by default there are none
  private ArrayList<CCSParserRule> m_defaultParserRules = new ArrayList<CCSParserRule>(0);
  
  /**
   * Creates an empty parser definition
   */
  protected CCSParserDef() 
  {
  }
  
  /**
   * Create partial parser definition object
   * @param id parser ID
   */
  CCSParserDef(String id) 
  {
    // Every parser must have an ID; isSameAs and map keying rely on it.
    if (id == null)
      throw new IllegalStateException("Internal error: tried to create a CCS parser with null ID.");
    
    m_id = id;
  }

  /**
   * Creates a parser definition
   * @param id Parser ID
   * @param name Parser name
   * @param owner Owner user name
   * @param description Parser description
   * @param baseParser ID of the parser base class
   */
  private CCSParserDef(String id, String name, String owner, String description, 
                       String baseParser)
  {
    if (id == null)
      throw new IllegalStateException("Internal error: tried to create a CCS parser with null ID.");
    
    m_id = id;    
    m_displayName = name;
    m_owner = owner;
    m_description = description;
    m_baseParser = baseParser;
    // New definitions default to remove-if-unused; the repository loader overrides this from the
    // stored flag.
    m_removeIfUnused = true;
  }
  
  /**
   * Returns parser name (ID)
   * @return Parser name (ID)
   */
  public String getID()
  {
    return m_id;
  }
  
  /**
   * Returns parser display name
   * @return Parser display name
   */
  public String getDisplayName()
  {
    return m_displayName;
  }
  
  /**
   * Sets parser display name
   * @param name Parser display name to set
   */
  void setDisplayName(String name)
  {
    m_displayName = name;
  }
  
  /**
   * Returns parser description
   * @return Parser description
   */
  public String getDescription()
  {
    return m_description;
  }
  
  /**
   * Sets parser description
   * @param description Parser description to set
   */
  void setDescription(String description)
  {
    m_description = description;
  }

  /**
   * Sets whether the parser is reverse transformable
   * @param isReverseTransformable Whether the parser is reverse transformable
   */
  void setIsReverseTransformable(boolean isReverseTransformable)
  {
    m_isReverseTransformable = isReverseTransformable;
  }
  
  /**
   * Returns whether the parser is reverse transformable
   * @return Whether the parser is reverse transformable
   */
  public boolean isReverseTransformable()
  {
    return m_isReverseTransformable;
  }
  
  /**
   * Returns base parser ID
   * @return Base parser ID
   */
  public String getBaseParser()
  {
    return m_baseParser;
  }
  
  /**
   * Sets parser base parser ID
   * @param baseParser Parser base parser ID to set
   */
  void setBaseParser(String baseParser)
  {
    m_baseParser = baseParser;
  }
  
  /**
   * Returns parser owner
   * @return Parser owner
   */
  public String getOwner()
  {
    return m_owner;
  }
  
  /**
   * Retrieves whether the parser is marked as "remove-if-unused" 
   * @return Whether the parser is marked as "remove-if-unused"
   */
  boolean removeIfUnused()
  {
    return m_removeIfUnused;
  }
  
  /**
   * Sets whether the parser is marked as "remove-if-unused"
   * @param removeIfUnused Whether the parser is marked as "remove-if-unused"
   */
  void setRemoveIfUnused(boolean removeIfUnused)
  {
    m_removeIfUnused = removeIfUnused;
  }
  
  /**
   * Returns parser lookup expression
   * @return Parser lookup expression
   */
  String getLookupExpr()
  {
    return m_lookupExpr;
  }
  
  /**
   * Sets parser lookup expression
   * @param lookupExpr Parser lookup expression
   */
  void setLookupExpr (String lookupExpr)
  {
    m_lookupExpr = lookupExpr;
  }
  
  /**
   * Returns NLS ID of the parser display name in NLS resource bundle
   * @return NLS ID of the parser display name in NLS resource bundle
   */
  public String getDisplayNameNLSID()
  {
    return m_displayNameNLSID;
  }

  /**
   * Returns NLS ID of the parser description in NLS resource bundle
   * @return NLS ID of the parser description in NLS resource bundle
   */
  public String getDescriptionNLSID()
  {
    return m_descriptionNLSID;
  }

  /**
   * Returns NLS resource bundle employed to localize parser display name and description
   * @return NLS resource bundle employed to localize parser display name and description
   */
  public String getNLSResourceBundle()
  {
    return m_nlsResourceBundle;
  }

  /**
   * Sets parser NLS information
   * @param displayNameNLSID parser display name NLS ID
   * @param descriptionNLSID parser description NLS ID
   * @param nlsResourceBundle NLS bundle to which NLS ID's refer
   */
  void setNLSInfo(String displayNameNLSID, String descriptionNLSID, String nlsResourceBundle)
  {
    m_displayNameNLSID = displayNameNLSID;
    m_descriptionNLSID = descriptionNLSID;
    m_nlsResourceBundle = nlsResourceBundle;
  }
  
  /**
   * Returns list of parser parameter names
   * @return List of parser parameter names
   */
  public Set<String> getParameterNames()
  {
    // Returns the live key set, so changes to the parameters show through it.
    return m_parameters.keySet();
  }
  
  /**
   * Returns parser parameter value
   * @param name Parameter name
   * @return Parameter value
   */
  public String getParameterValue(String name)
  {
    return (m_parameters.get (name));
  }
  
  /**
   * Returns whether the parser parameter is treated as "advanced"
   * @param name Parameter name
   * @return Whether the parser parameter is treated as "advanced"
   */
  public boolean isParameterAdvanced(String name)
  {
    // Throws NullPointerException for a name that was never added as a parameter.
    return (m_parameterAdvancedFlags.get (name).booleanValue());
  }

  /**
   * Returns parameter map
   * @return Parameter map
   */
  public HashMap<String, String> getParameters()
  {
    // Returns the internal map itself; callers that change it change this definition.
    return m_parameters;
  }

  /**
   * Adds parser parameter
   * @param name Parameter name
   * @param value Parameter value
   * @param advanced Parameter advanced/non-advanced status
   */
  void addParameter(String name, String value, boolean advanced)
  {
    m_parameters.put(name, value);
    m_parameterAdvancedFlags.put(name, Boolean.valueOf(advanced));
  }
  
  
  /**
   * Returns default parser rules
   * @return Default parser rules
   */
  public ArrayList<CCSParserRule> getDefaultRules()
  {
    // Returns the internal list itself; callers that change it change this definition.
    return m_defaultParserRules;
  }
  
  /** 
   * Adds default parser rule
   * @param condition Parser rule condition
   * @param expression Parser rule expression 
   */
  void addDefaultRule(String condition, String expression)
  {
    m_defaultParserRules.add(new CCSParserRule(condition, expression));
  }
  
  //////////////////////
  // Static Interface
  /////////////////////
  
  /**
   * Extracts information about parsers defined in the repository and writes out it to the specified
   * xmlWriter in .cml format. The written information can later be used to import these parsers 
   * into the repository.
   * @param pw The xml writer to which parser information is to be written
   * @param parserIDs List of IDs of parsers to be exported
   * @throws RepositoryOperationException if errors occur when attempting to extract parser information from the repository
   */
  public static void exportFromRepositoryTo(OracleConnection connection, 
                                             XmlPrintWriter pw, 
                                             ArrayList<String> parserIDs) throws RepositoryOperationException
  {
    // Complete objects are required because export writes parameters and default rules.
    HashMap<String, CCSParserDef> parsers = getParsersWithIDs(parserIDs, true, connection);
    String resourceBundle = null;

    pw.println ("<" + PARSERS + ">");
    pw.indentIn();
    
    // No matter what, we return parsers in the order they were requested
    for (String parserID : parserIDs)
    {
      CCSParserDef parser = parsers.get(parserID);
      if (parser != null)
        resourceBundle = parser.exportTo(pw, resourceBundle);
    }
    
    pw.indentOut();
    pw.println ("</" + PARSERS + ">");
  }

  /**
   * Writes parser information to XML 
   * @param pw XML print writer of the file to which XML is written
   * @param priorNLSResourceBundle Resource bundle, already written out, in which NLS IDs for the current parser 
   *                     should be saved; if NLS IDs are present for this parser but are located
   *                     in different bundle, the bundle will be written to XML 
   * @return resource bundle employed by this command
   */
  String exportTo(XmlPrintWriter pw, String priorNLSResourceBundle)
  {
    // Bundles are written only when they change from the previous parser's bundle, so consecutive
    // parsers sharing one bundle emit the bundle element once; the returned bundle must be passed
    // to the next call.
    String resultResourceBundle = priorNLSResourceBundle;
    
    // If NLS resource bundle is defined and different from the last bundle written out earlier,
    // write it out to XML
    if ( (m_displayNameNLSID != null || m_descriptionNLSID != null) &&
         m_nlsResourceBundle != null && !m_nlsResourceBundle.equals(priorNLSResourceBundle))
    {
      pw.printIndent();
      pw.print("<" + CCS_PARSER_NLS_BUNDLE + ">");
      pw.printPCData(m_nlsResourceBundle);
      pw.println("</" + CCS_PARSER_NLS_BUNDLE + ">");
      
      resultResourceBundle = m_nlsResourceBundle;  
    }
    
    pw.printIndent();
    pw.print("<" + TAG);
    pw.printAttr(PARSER_ID, m_id);
    if (m_lookupExpr != null)
      pw.printAttr(LOOKUP_EXPR, m_lookupExpr);
    pw.printAttr(IS_REVERSE_TRANSFORMABLE, (m_isReverseTransformable?"Y":"N"));
    if (m_displayNameNLSID != null)
      pw.printAttr(NAME_NLSID, m_displayNameNLSID);
    if (m_descriptionNLSID != null)
      pw.printAttr(DESC_NLSID, m_descriptionNLSID);
    pw.println(">");
    pw.indentIn();
    pw.printIndent();
    pw.print("<" + PARSER_DISPLAY_NAME + ">");
    pw.printPCData (m_displayName);
    pw.println("</" + PARSER_DISPLAY_NAME + ">");
    pw.printIndent();
    pw.print("<" + PARSER_DESCRIPTION + ">");
    pw.printPCData (m_description);
    pw.println("</" + PARSER_DESCRIPTION + ">");
    pw.printIndent();
    pw.print("<" + BASE_PARSER + ">");
    pw.printPCData(m_baseParser);
    pw.println("</" + BASE_PARSER + ">");

    // write out parameters
    for (String name : m_parameters.keySet())
    {
      pw.printIndent();
      pw.print("<" + PARSER_PARAM);
      // Every parameter name has an advanced flag, since addParameter always sets both maps
      // together; a name in one map only would fail here with a NullPointerException.
      pw.printAttr(PARSER_PARAM_ADVANCED, (m_parameterAdvancedFlags.get(name).booleanValue()?"Y":"N"));
      pw.printAttr(PARSER_PARAM_NAME, name);
      pw.printAttr(PARSER_PARAM_VALUE, m_parameters.get(name));
      pw.println("/>");
    }
    
    // write out default parser rules
    for (CCSParserRule rule : m_defaultParserRules)
      rule.exportTo(pw, true);
    
    pw.indentOut();
    pw.printIndent();
    pw.println("</" + TAG + ">");

    return resultResourceBundle;
  }
  
  /**
   * Compares current parser information to the specified parser information
   * @param p CCS parser information to compare to
   * @return <b>true</b> if parser information is same in both cases, and <b>false</b> otherwise
   */
  private boolean isSameAs(CCSParserDef p)
  {
    // Comparing parsers with different IDs is a programming error, so it throws instead of
    // returning false.
    if (!m_id.equals(p.m_id))
      throw new IllegalStateException ("Tried to compare parsers with different names ("  + m_id + " vs " + p.m_id + ")");
    if (!Utilities.same2(m_displayName, p.m_displayName) ||
        !Utilities.same2(m_description, p.m_description) ||
        !Utilities.same2(m_baseParser, p.m_baseParser))
    {
      if (s_logger.isFineEnabled())
        s_logger.fine("ECM: CCS: Parser difference for parser " + m_id + 
                      " found in name ([" + m_displayName + "] vs. [" + p.m_displayName + "]); " +
                      "or in description ([" + m_description + "] vs. [" + p.m_description + "]); " +
                      "or in base parser ([" + m_baseParser + "] vs. [" + p.m_baseParser + "])");
      return false;
    }
    
    // Verify that parser parameters are exactly the same
    Set<String> curParamNames = m_parameters.keySet();
    // keySet() of a HashMap is never null here; the null guards only default the count to zero.
    int numCurParamNames = curParamNames == null ? 0 : curParamNames.size();
    Set<String> inputParamNames = p.m_parameters.keySet();
    int numInputParamNames = inputParamNames == null ? 0 : inputParamNames.size();
    
    if (numCurParamNames != numInputParamNames)
    {
      if (s_logger.isFineEnabled())
        s_logger.fine("ECM: CCS: Parser difference for parser " + m_id + 
                      " found in number of parameters (" + numCurParamNames + 
                      " vs. " + numInputParamNames + ")");
      return false;
    }
      
    // Equal counts plus every current name matching in the other map with the same value and
    // advanced flag means the two parameter sets are equal; a name absent from the other map gives
    // a null value there and counts as a difference unless the current value is also null.
    if (numCurParamNames > 0)
    {
      for (String curParamName : curParamNames)
      {
        String curParamValue = m_parameters.get(curParamName);
        Boolean curParamAdvFlag = m_parameterAdvancedFlags.get(curParamName);
        String inputParamValue = p.m_parameters.get(curParamName);
        Boolean inputParamAdvFlag = p.m_parameterAdvancedFlags.get(curParamName);
      
        if ( !Utilities.same2(curParamValue, inputParamValue) ||  
             !Utilities.same2(curParamAdvFlag, inputParamAdvFlag))
        {
          if (s_logger.isFineEnabled())
            s_logger.fine("ECM: CCS: Parser difference for parser " + m_id + 
                          " found in parameter " + curParamName + 
                          " value (" + curParamValue + 
                          " vs. " + inputParamValue + ")" +
                          "; or in its advanced setting (" +
                          curParamAdvFlag + " vs. " + inputParamAdvFlag + ")");
          return false;
        }
      }
    }
    
    // check default rules
    int curNumRules = m_defaultParserRules.size();
    int inputNumRules = p.m_defaultParserRules.size();
    if (curNumRules != inputNumRules)
    {
      if (s_logger.isFineEnabled())
        s_logger.fine("ECM: CCS: Parser difference for parser " + m_id + 
                      " found in number of default rules (" + curNumRules + 
                      " vs. " + inputNumRules + ")");
      return false;
    }
    
    // Default rules are compared position by position, so the same rules in a different order
    // count as a difference.
    for (int i = 0; i < curNumRules; ++i)
    {
      CCSParserRule curRule = m_defaultParserRules.get(i);
      CCSParserRule inputRule = p.m_defaultParserRules.get(i);
      
      if ( !Utilities.same2(curRule.getCondition(), inputRule.getCondition()) ||
           !Utilities.same2(curRule.getExpression(), inputRule.getExpression()) )
      {
        if (s_logger.isFineEnabled())
          s_logger.fine("ECM: CCS: Parser difference for parser " + m_id + 
                        " found in default rule " + (i+1) + " condition (" + 
                        curRule.getCondition() + " vs. " + inputRule.getCondition() + ")" +
                        "; or in its expression (" + curRule.getExpression() + " vs. " +
                        inputRule.getExpression() + ")");
        
        return false;
      }
    }
    
    
    // Parsers are the same - return true
    return true;
  }

  /**
   * Returns a list of parser IDs which are not defined in the current repository
   * @param parserIDs List of parser names to check
   * @param connection Connection to repository
   * @return List of missing parser IDs
   * @throws RepositoryOperationException
   */
  public static ArrayList<String> findMissingParsersIDs(ArrayList<String> parserIDs, OracleConnection connection) throws RepositoryOperationException
  {
    int numInputParserIDs = parserIDs == null ? 0 : parserIDs.size();
    if (numInputParserIDs == 0)
      return new ArrayList<String> (0);
    
    // Only the base parser rows are needed to test existence, so the detail queries are skipped.
    HashMap <String, CCSParserDef> existingParsers = getParsersWithIDs(parserIDs, false, connection);
    int foundNum = existingParsers.size();
    // The query returns at most one row per distinct ID, so more results than requested IDs means
    // an internal inconsistency.
    if (foundNum > numInputParserIDs)
      throw new IllegalArgumentException("Internal Error: found more CCS parsers than were looking for");
    
    ArrayList<String> missingParserIDs = new ArrayList<String>(numInputParserIDs - foundNum);
    // When every ID was found the empty list is returned at once; with duplicate requested IDs the
    // counts may differ even though nothing is missing, and the loop below then finds none.
    if (numInputParserIDs == foundNum)
      return missingParserIDs;
    
    // produce a list of parser IDs which were not found
    for (String parserID : parserIDs)
    {
      if (existingParsers.get(parserID) == null)
        missingParserIDs.add(parserID);
    }
    
    return missingParserIDs;
  }

  /**
   * Retrieves parser definition from the repository
   * @param parserID ID of the parser to retrieve
   * @param connection Connection to the repository
   * @return Parser definition read from the repository
   * @throws RepositoryOperationException
   */
  public static CCSParserDef getParserDef(String parserID, OracleConnection connection) throws RepositoryOperationException
  {
    ArrayList<String> parserList = new ArrayList<String>();
    parserList.add(parserID);
    // Returns null when no parser with this ID exists.
    HashMap<String, CCSParserDef> parsers = getParsersWithIDs(parserList, true, connection);
    CCSParserDef parser = parsers.get(parserID);
    return parser;
  }
  
  

  /**
   * Returns a map of CCS parser definitions, keyed by parser ID, for the CCS parsers in the list of names
   *
   * The resultant map will be empty if nothing is found.
   * @param parserIDs  - The array of parser names to retrieve
   * @param completeParserObjects - whether the resultant parser objects must be complete (with all details about parameters, default rules, etc.) 
   * @param connection - A repository connection
   * @return The corresponding map of parser definitions
   * @throws RepositoryOperationException
   */
  static HashMap<String, CCSParserDef> getParsersWithIDs(ArrayList<String> parserIDs, 
                                                          boolean completeParserObjects, 
                                                          OracleConnection connection) throws RepositoryOperationException
  {
    int numInputParserIDs = parserIDs == null ? 0 : parserIDs.size();
    if (numInputParserIDs == 0)
      return new HashMap<String, CCSParserDef>(0);
    
    // allocate map of all parsers
    HashMap<String, CCSParserDef> result = new HashMap<String, CCSParserDef>(numInputParserIDs);
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    int idx;
    
    ArrayList<String> existingParsers = new ArrayList<String>(numInputParserIDs);
    
    try { 

      // The IN list uses DISTINCT over the bound array, so a repeated requested ID still yields
      // one row per parser; the map is sized for the input count, which can exceed the rows found.
      stmt = (OraclePreparedStatement) connection.prepareStatement ("SELECT parser_name, display_name, owner, " +
                                                                                "description, base_parser_name, " +
                                                                                " is_reverse_transformable, remove_if_unused, " +
                                                                                "lookup_regex, " +
                                                                                "display_nlsid, desc_nlsid, nls_bundle " +
                                                                                "FROM em_ccs_parsers " +
                                                                                " WHERE parser_name in (SELECT DISTINCT column_value " + 
                                                                                "FROM TABLE( CAST (? as mgmt_medium_string_array ) ))");

      ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", connection);
      ARRAY array = new ARRAY( arrayDescriptor, connection, parserIDs.toArray(new String[0]) );
      stmt.setObject(1, array);
      rs = (OracleResultSet) stmt.executeQuery();
      while (rs.next())
      {
        idx = 1;
        String parserID = rs.getString(idx++); 
        CCSParserDef parser = new CCSParserDef(parserID, rs.getString(idx++), rs.getString(idx++), rs.getString(idx++), rs.getString(idx++));
        // Flags are stored as integers; only 1 means true, any other value reads as false.
        parser.setIsReverseTransformable(rs.getInt(idx++) == 1);
        parser.setRemoveIfUnused(rs.getInt(idx++) == 1);
        parser.setLookupExpr(rs.getString(idx++));
        parser.setNLSInfo(rs.getString(idx++), rs.getString(idx++), rs.getString(idx++));
          
        // Only IDs seen for the first time are queued for the detail queries, so a duplicate row
        // can never add the same parser to the array twice.
        if (result.put(parserID, parser) == null)
        {
          if (completeParserObjects)
            existingParsers.add(parserID);
        }
      }
      
      // Each statement is closed before the variables are reused, because the finally block closes
      // only the last statement and result set assigned.
      JDBCUtil.close(stmt, rs);

      // Add all parser parameters to parsers
      if (completeParserObjects)
      {
        // ORDER BY parser_name lets the loop below switch the current parser only when the name
        // changes, sparing a map lookup for each row of the same parser.
        stmt = (OraclePreparedStatement) connection.prepareStatement ("SELECT parser_name, param_name, param_value, " +
                                                                                  "is_advanced " +
                                                                                  "FROM em_ccs_parser_params " +
                                                                                  "WHERE parser_name in (SELECT column_value " + 
                                                                                  "FROM TABLE( CAST (? as mgmt_medium_string_array ) " +
                                                                                  ")) " +
                                                                                  "ORDER BY parser_name");
  
        // The detail queries bind only the IDs actually found, not the requested ones, so every
        // returned parameter or rule row must belong to a parser already in the map; a row that
        // does not is treated as an internal error below.
        array = new ARRAY( arrayDescriptor, connection, existingParsers.toArray(new String[0]) );
        stmt.setObject(1, array);
        rs = (OracleResultSet) stmt.executeQuery();
  
        String curParserID = null;
        CCSParserDef curParser = null;
  
        while (rs.next())
        {
          idx = 1;
          String parserID = rs.getString(idx++);
          if (!parserID.equals(curParserID))
          {
            curParser = result.get(parserID);
            if (curParser == null)
              throw new IllegalStateException("Internal Error: parameters for CCS parser are returned for parser \"" + parserID + "\", but it was not encountered earlier.");
            curParserID = parserID;
          }
  
          curParser.addParameter(rs.getString(idx++), rs.getString(idx++), rs.getInt(idx++) == 1);
        }
        
        JDBCUtil.close(stmt, rs);

        // Add all default rules to parsers
        stmt = (OraclePreparedStatement) connection.prepareStatement ("SELECT parser_name, rule_condition, rule_expr " +
                                                                      "FROM em_ccs_default_parser_rules " +
                                                                      "WHERE parser_name in (SELECT column_value " + 
                                                                      "FROM TABLE( CAST (? as mgmt_medium_string_array ) " +
                                                                      ")) " +
                                                                      "ORDER BY parser_name, rule_order asc");
  
        // The same array of found IDs is reused for the rule query; its rows are ordered by
        // rule_order within each parser, so the default rule list keeps the stored order that
        // insertParsers wrote as 1, 2, 3 and so on.
        stmt.setObject(1, array);
        rs = (OracleResultSet) stmt.executeQuery();
  
        curParserID = null;
        curParser = null;
  
        while (rs.next())
        {
          idx = 1;
          String parserID = rs.getString(idx++);
          if (!parserID.equals(curParserID))
          {
            curParser = result.get(parserID);
            if (curParser == null)
              throw new IllegalStateException("Internal Error: default rules for CCS parser are returned for parser \"" + parserID + "\", but it was not encountered earlier.");
            curParserID = parserID;
          }
  
          curParser.addDefaultRule(rs.getString(idx++), rs.getString(idx++));
        }
        
        JDBCUtil.close(stmt, rs);
      }
    }
    catch(SQLException e)
    {
      String message = "Failed to extract CCS parser information from repository";
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException (message, null, null, null, e);
    }
    finally
    {
      // Closes whatever statement is still open when an exception interrupts the queries; on the
      // normal path this repeats a close of objects already closed above.
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /**
   * Inserts information about provided CCS parsers into the repository without overwriting
   * previous definitions. Create permission is checked unless the author type is O or not running in a container.
   * @param newParsers Parser definitions to insert into the repository
   * @param owner The owner of the parsers
   * @param operationType The author type 
   * @param connection Repository connection  
   * @throws RepositoryOperationException
   * @throws CCSException
   */
  public static void insertParsers(ArrayList<CCSParserDef> newParsers, 
                                   String owner,
                                   CCSMetadata.AUTHOR_TYPE operationType,
                                   OracleConnection connection) throws RepositoryOperationException, CCSException 
  {
    ConfigManager cm = ConfigManager.getInstance();
    // insert each parser definition
    insertParsers(newParsers, connection, false, owner, 
                  (operationType != CCSMetadata.AUTHOR_TYPE.O  && cm.isInContainer()), 
                  null);
  }
  
  /**
   * Insert internal Oracle parsers to the repository; commits on success and rolls back otherwise
   * @param connection
   * @param parsers
   * @param overwrite
   * @param requiredPrefix Prefix which all CCS parsers must contain; this prefix is case-sensitive and must not have "." at the end
   * @throws RepositoryOperationException
   * @throws CCSException
   */
  public static void insertInternalOracleParsers(OracleConnection connection,
    	                                           ArrayList<CCSParserDef> parsers,
    	                                           boolean overwrite,
    	                                           String requiredPrefix) throws RepositoryOperationException, CCSException
  {
    boolean success = false;

    if (parsers == null)
      return;
    
    if (!overwrite)
    {
      // Map the parsers to insert by their IDs
      HashMap<String, CCSParserDef> parserMap = new HashMap<String, CCSParserDef>(parsers.size());
      for (CCSParserDef parserDef : parsers)
        parserMap.put(parserDef.getID(), parserDef);

      // Without overwrite, parsers that already exist unchanged are silently dropped from the
      // insert list, only new ones are inserted, and any differing existing parser aborts the
      // whole import.
      ArrayList<ArrayList<CCSParserDef>> diffParsers = getParserConflicts(connection, parserMap);
      // Check if there are any parsers which already exist in the repository but are different than those in XML file
      ArrayList<CCSParserDef> conflictingParsers = diffParsers.get(0);

      if (conflictingParsers.size() > 0)
      {
        String msgID = "CCS_EX_ImportFailedParserAlreadyExists";
        Object [] msgArgs = new Object [2];
        msgArgs[0] = CCSUtil.getParserValues(conflictingParsers, true);
        msgArgs[1] = CCSUtil.getParserValues(conflictingParsers, false);

        String message = CCSUtil.getEnglishCCSMessage(msgID, msgArgs);
        CCSUtil.logCCSUserError(message);
        // The exception carries the repository versions of the conflicting parsers, not the
        // incoming ones.
        throw new CCSException(message, CCSException.Kind.INSERT_PARSER_CONFLICTS, conflictingParsers, CCSUtil.getCCSResourceBundle(), msgID, msgArgs, null);
      }
      else
        parsers = diffParsers.get(1);
    }
    
    try
    {
      // No owner and no security check are passed, so these internal parsers are stored without an
      // owner and are not audited.
      CCSParserDef.insertParsers(parsers, connection, overwrite, null, false, requiredPrefix);
      success = true;
    }
    finally
    {
      // This method commits on success and rolls back otherwise; a failed commit is turned into a
      // RepositoryOperationException.
      if (success)
      {
        try
        {
          connection.commit();        
        }
        catch(SQLException e)
        {
          String message = "Failed to commit CCS parser inserts: " + e.getMessage();
          CCSUtil.logCCSInternalError(message, e);
          throw new RepositoryOperationException (message, null, null, null, e);
        }
      }
      else
      {
        try { connection.rollback(); } catch (Throwable ignore)
        { CCSUtil.logCCSInternalError ("Failed to rollback transaction after unsuccessful attempt to insert CCS parsers", ignore); }
      }
    }
  }
  
  
  /**
   * Inserts information about provided CCS parsers into the repository, potentially overwriting
   * previous definitions.
   * @param newParsers Parser definitions to insert into or update in the repository
   * @param overwrite Whether to overwrite parsers with matching IDs in the repository
   * @param owner The owner of the parsers
   * @param checkSecurity Whether create permission for CCS parser should be checked
   * @param connection Repository connection  
   * @param requiredPrefix If not null this is a prefix which all parser IDs must contain; it is case sensitive and must not have a "." at the end
   * @throws RepositoryOperationException
   * @throws CCSException
   */
  private static void insertParsers(ArrayList<CCSParserDef> newParsers, 
                            OracleConnection connection,
                            boolean overwrite,
                            String owner, 
                            boolean checkSecurity, 
                            String requiredPrefix) throws RepositoryOperationException, CCSException 
  {
    boolean success = false;
    String auditErrorMessage = null;

    if (newParsers == null || newParsers.isEmpty())
      return;
    
    if (checkSecurity)
      CCSUtil.checkCreateCCSParserPriv(connection);

    ArrayList<Object[]> parserInsertStmtParams = new ArrayList<Object[]>();
    ArrayList<Object[]> parserParamsInsertStmtParams = new ArrayList<Object[]>();
    ArrayList<Object[]> parserDefaultRulesStmtParams = new ArrayList<Object[]>();
    ArrayList<Object[]> parserDeleteStmtParams = new ArrayList<Object[]>();

    for (CCSParserDef parser : newParsers)
    {
      String parserID = parser.getID();
      String displayName = parser.getDisplayName();
      String description = parser.getDescription();
      String baseParser = parser.getBaseParser();
      Integer isReverseTransformable = parser.isReverseTransformable() ? Integer.valueOf(1) : Integer.valueOf(0);
      Integer removeIfUnused = parser.removeIfUnused() ? Integer.valueOf(1) : Integer.valueOf(0);
      String lookupExpr = parser.getLookupExpr();
      String displayNameNLSID = parser.getDisplayNameNLSID();
      String descriptionNLSID = parser.getDescriptionNLSID();
      String nlsBundle = parser.getNLSResourceBundle();

      // Parser ID starts with required prefix (if prefix is defined)
      if (requiredPrefix != null && !parserID.startsWith(requiredPrefix + "."))
      {
        String msgID = "CCS_EX_InvalidParserPrefix";
        Object [] msgArgs = new Object [2];
        msgArgs[0] = parserID;
        msgArgs[1] = requiredPrefix;

        String message = CCSUtil.getEnglishCCSMessage(msgID, msgArgs);
        throw new CCSException(message, CCSException.Kind.PARSER_ID_NAMING_ERROR, new String[] {parserID, requiredPrefix + "."}, CCSUtil.getCCSResourceBundle(), msgID, msgArgs, null);
      }

      // prepopulate the data to insert/update parser and parser parameters
      if (overwrite)
      {
        // The MERGE binds 22 values: the first 11 fill the UPDATE branch (parser_name in ON, then
        // ten SET columns) and the last 11 fill the INSERT branch, so both halves repeat the same
        // values in this exact order.
        parserInsertStmtParams.add(new Object[] { parserID, displayName, owner, description, 
                                                  baseParser, isReverseTransformable, removeIfUnused, lookupExpr,
                                                  displayNameNLSID, descriptionNLSID, nlsBundle,
                                                  parserID, displayName, owner, description, 
                                                  baseParser, isReverseTransformable, removeIfUnused, lookupExpr,
                                                  displayNameNLSID, descriptionNLSID, nlsBundle });
        parserDeleteStmtParams.add(new Object[] { parserID });
      }
      else
        parserInsertStmtParams.add(new Object[] { parserID, displayName, owner, description, 
                                                  baseParser, isReverseTransformable, removeIfUnused, lookupExpr,
                                                  displayNameNLSID, descriptionNLSID, nlsBundle });

      for (String paramName : parser.getParameterNames())
      {
        parserParamsInsertStmtParams.add(new Object[] { parserID, paramName, parser.getParameterValue(paramName), 
                                                        (parser.isParameterAdvanced(paramName) ? Integer.valueOf(1) : Integer.valueOf(0)) });
      }
      
      // Rule order starts at 1 and follows the list order; getParsersWithIDs reads rules back
      // sorted on this column, so the round trip keeps the sequence.
      int ruleIdx = 1;
      for (CCSParserRule rule : parser.getDefaultRules())
        parserDefaultRulesStmtParams.add(new Object[] { parserID, rule.getCondition(), rule.getExpression(), Integer.valueOf(ruleIdx++) });
    }

    try
    {
      // bind type codes below: 1 for string columns, 2 for integer columns
      if (!parserInsertStmtParams.isEmpty())
      {
        if (overwrite)
        {
          // Overwrite: update existing parsers, insert the missing ones
          String stmtText = "MERGE INTO em_ccs_parsers \n" +
                            "USING dual \n" + 
                            "   ON (parser_name = ?) \n" +
                            " WHEN MATCHED THEN UPDATE SET display_name = ?, owner = ?, \n" +
                            "      creation_time = sys_extract_utc(systimestamp), description = ?, \n" +
                            "      base_parser_name = ?, is_reverse_transformable = ?, remove_if_unused = ?, \n" +
                            "      lookup_regex = ?, display_nlsid = ?, desc_nlsid = ?, nls_bundle = ? \n" +
                            " WHEN NOT MATCHED THEN INSERT (parser_name, display_name, owner, \n" +
                            "       creation_time, description, base_parser_name, is_reverse_transformable, \n" +
                            "       remove_if_unused, lookup_regex, display_nlsid, desc_nlsid, nls_bundle) \n" + 
                            "       VALUES (?, ?, ?, sys_extract_utc(systimestamp), ?, ?, ?, ?, ?, ?, ?, ?) \n";

          // Type codes must line up one for one with the bound values: positions 6 and 7 of each
          // half are the two 0/1 integer flags, everything else is a string.
          TrackUtilities.executePreparedStatement(connection, stmtText, new int[]{1, 1, 1, 1, 1, 2, 2, 1, 1, 1, 1,
                                                                                  1, 1, 1, 1, 1, 2, 2, 1, 1, 1, 1},  
                                                    parserInsertStmtParams, null, null, true);
        }
        else
          // No overwrite: plain insert
          TrackUtilities.executePreparedStatement(connection,  "INSERT INTO em_ccs_parsers (parser_name, display_name, owner, " + 
                                                                         "  creation_time, description, base_parser_name, is_reverse_transformable, " +
                                                                         " remove_if_unused, lookup_regex, display_nlsid, desc_nlsid, nls_bundle) " +
                                                                         "  values (?, ?, ?, sys_extract_utc(systimestamp), ?, ?, ?, ?, ?, ?, ?, ?)",
                                                  new int[]{1, 1, 1, 1, 1, 2, 2, 1, 1, 1, 1},
                                                  parserInsertStmtParams,
                                                  null, null, true);
      }
      
      // On overwrite, the old parameters and default rules of every listed parser are deleted
      // before the new rows are inserted, so a parameter or rule dropped from the definition does
      // not survive; this must come after the MERGE and before the inserts.
      if (overwrite)
      {
        TrackUtilities.executePreparedStatement(connection, "DELETE FROM em_ccs_parser_params WHERE parser_name = ?", new int[] { 1 }, parserDeleteStmtParams, null, null, true);
        TrackUtilities.executePreparedStatement(connection, "DELETE FROM em_ccs_default_parser_rules WHERE parser_name = ?", new int[] { 1 }, parserDeleteStmtParams, null, null, true);
      }

      if (!parserParamsInsertStmtParams.isEmpty())
        TrackUtilities.executePreparedStatement(connection,  "INSERT INTO em_ccs_parser_params (parser_name, param_name, " + 
                                                                       "  param_value, is_advanced) " +
                                                                       "  values (?, ?, ?, ?)",
                                                new int[]{1, 1, 1, 2},
                                                parserParamsInsertStmtParams, null, null, true);
      
      if (!parserDefaultRulesStmtParams.isEmpty())
        TrackUtilities.executePreparedStatement(connection,  "INSERT INTO em_ccs_default_parser_rules (parser_name, rule_condition, " + 
                                                                       "  rule_expr, rule_order) " +
                                                                       "  values (?, ?, ?, ?)",
                                                new int[]{1, 1, 1, 2},
                                                parserDefaultRulesStmtParams,
                                                null, null, true);
      success = true;
    }
    catch(SQLException e)
    {
      auditErrorMessage = e.getMessage();
      throw new RepositoryOperationException (e.getMessage(), null, null, null, e);
    }
    catch(RepositoryOperationException e)
    {
      auditErrorMessage = e.getMessage();
      throw e;
    }
    catch(RuntimeException e)
    {
      auditErrorMessage = e.getMessage();
      throw e;
    }
    finally
    {
      // On failure the whole connection transaction is rolled back, including any earlier
      // uncommitted work by the caller; on success nothing is committed here and the caller owns
      // the commit.
      if (!success)
      {
        try { connection.rollback(); } catch (Throwable ignore)
        { CCSUtil.logCCSInternalError ("Failed to rollback transaction after unsuccessful attempt to insert CCS parser information", ignore); }
      }
      
      // Auditing runs on success and failure alike, once per parser queued for insert, and only
      // when an owner is given or security is checked; internal Oracle inserts pass neither and
      // are not audited.
      if (owner != null || checkSecurity)
      {
        ECMAuditManager.OPERATION auditOperation = ECMAuditManager.OPERATION.CCS_CREATE_PARSER;
        AuditService auditService = ECMAuditManager.checkAudit(auditOperation);
        if (auditService != null)
        {
          String auditParserName = null;
          String auditParserUIName = null;
          for (Object[] parserInfo : parserInsertStmtParams)
          {
            auditParserName = (String)parserInfo[0];
            auditParserUIName = (String)parserInfo[1];
            try
            {
              // An audit failure is only logged, so it can never mask the original exception or
              // undo a successful insert.
              ECMAuditManager.auditCCSParserOperation(auditOperation, auditService, auditParserName, auditParserUIName, owner, success, auditErrorMessage);
            }
            catch (SQLException auditException)
            { CCSUtil.logCCSInternalError("Failed to audit insert of CCS parser " + auditParserUIName + "( / " + auditParserName + ") owned by " + owner +
                                          ": " + auditException.getMessage(), auditException); }
          }
        }
      }
    }
  }
  
  /**
   * Deletes CCS parser from the repository; if the parser is employed by existing CCSes or expressions, the function fails
   * @param connection Connection to repository
   * @param parserID ID of the parser to delete
   * @throws RepositoryOperationException
   * @throws CCSException if the parser cannot be deleted due to conflict with existing CCSes and expressions 
   */
  public static void deleteParser (OracleConnection connection, String parserID) throws RepositoryOperationException, CCSException
  {
    deleteParserInternal(connection, parserID, true, true);
  }

  /**
   * Deletes CCS parser from the repository; if the parser is employed by existing CCSes or expressions, the function fails
   * @param connection Connection to repository
   * @param parserID ID of the parser to delete
   * @param checkSecurity Whether remove permission for CCS parser should be checked
   * @param commit Whether to commit on success and roll back on failure
   * @throws RepositoryOperationException
   * @throws CCSException if the parser cannot be deleted due to conflict with existing CCSes and expressions 
   */
  protected static void deleteParserInternal (OracleConnection connection, String parserID, boolean checkSecurity, boolean commit) throws RepositoryOperationException, CCSException
  {
    boolean success = false;
    String parserDisplayName = null;
    String owner = null;
    String auditErrorMessage = null;
    
    try
    {
      // Look up the parser's owner and any CCS referencing it
      ArrayList<Object[]> params = new ArrayList<Object[]>(1);
      params.add(new String[] {parserID});

      // The outer join returns the parser even with no expression; rownum <= 1 keeps one row, so a
      // non-null target type in column 3 means at least one CCS expression still uses the parser.
      ArrayList parserInfo = TrackUtilities.executePreparedStatement(connection, 
                                                                                     "SELECT p.display_name, p.owner, e.target_type, e.snapshot_type " +
                                                                                     "  FROM em_ccs_parsers p, em_ccs_expressions e " +
                                                                                     " WHERE p.parser_name = ? and p.parser_name = e.parser_name(+) " +
                                                                                     "  AND rownum <= 1", 
                                                 new int[]{1}, 
                                                 params, 
                                                 new int[]{1, 1, 1, 1}, 
                                                 null,
                                                 false);
      if (parserInfo == null || parserInfo.isEmpty())
      {
        CCSUtil.logCCSUserWarning("Was asked to remove non-existant CCS parser (" + parserID + "): nothing needs to be removed");
        success = true;
        return;
      }

      Object [] parserInfoRow = (Object []) parserInfo.get(0);
      parserDisplayName = (String) parserInfoRow[0];
      owner = (String) parserInfoRow[1];

      // The privilege check needs the stored owner, so it runs only after the lookup; a missing
      // parser returns early with a warning and no audit-relevant failure.
      if (checkSecurity)
        CCSUtil.checkDeleteCCSParserPriv(connection, parserID, owner, false);

      // Deletion is refused while any CCS references the parser; the message names the first
      // referencing CCS found.
      if (parserInfoRow[2] != null)
      {
        // Error: attempting to remove a parser which is used by a CCS
        String [] ccsIDKey = new String [] { (String) parserInfoRow[2], (String) parserInfoRow[3] };
        String msgID = "CCS_EX_DeleteParserFailedReferencedByExistingCCS";
        Object [] msgArgs = new Object [1];
        msgArgs[0] = CCSUtil.getEnglishMessageForCCSID(connection, null, ccsIDKey [0], ccsIDKey [1]);
        String message = CCSUtil.getEnglishCCSMessage(msgID, msgArgs);
        CCSUtil.logCCSUserError(message);
        throw new CCSException(message, CCSException.Kind.PARSER_REFERENCED_BY_CCS, ccsIDKey, CCSUtil.getCCSResourceBundle(), msgID, msgArgs, null);
      }

      TrackUtilities.executePreparedStatement(connection, "DELETE FROM em_ccs_parsers WHERE parser_name = ?", new int[]{1}, params, null, null, true);
     
      // With commit false the caller controls the transaction: no commit here and no rollback on
      // failure either.
      if (commit)
        connection.commit();
      success = true;
    }
    catch(RepositoryOperationException e)
    {
      auditErrorMessage = e.getMessage();
      throw e;
    }
    catch(SQLException e)
    {
      auditErrorMessage = "Failed to remove CCS parser from repository: " + e.getMessage();
      CCSUtil.logCCSInternalError(auditErrorMessage, e);
      throw new RepositoryOperationException(auditErrorMessage, null, null, null, e);
    }
    catch(CCSException e)
    {
      auditErrorMessage = e.getMessage();
      throw e;
    }
    catch(RuntimeException e)
    {
      auditErrorMessage = e.getMessage();
      throw e;
    }
    finally
    {
      // Rollback happens only when this method owns the transaction, matching the commit flag
      // above.
      if (commit && !success)
      {
        try { connection.rollback(); } catch (Throwable ignore)
        { CCSUtil.logCCSInternalError ("Failed to rollback transaction after unsuccessful attempt to delete CCS parser " + 
                                       parserID + "(" + parserDisplayName + ")", ignore); }
      }
      
      // The delete is audited whether it succeeded or failed; display name and owner stay null if
      // the lookup itself failed.
      if (checkSecurity)
      {
        try
        {
          ECMAuditManager.auditCCSParserOperation(ECMAuditManager.OPERATION.CCS_DELETE_PARSER, null, parserID, parserDisplayName, owner, success, auditErrorMessage);
        }
        catch (SQLException auditException)
        { CCSUtil.logCCSInternalError("Failed to audit deletion of CCS parser " + parserDisplayName + "( / " + parserID + ") owned by " + owner +
                                      ": " + auditException.getMessage(), auditException); }
      }
    }
  }

  /**
   * Returns a list of parsers which are already defined in the current repository but some of whose properties or their values 
   * are different from those in the provided list of parsers
   *
   * @param parsers Parsers to verify against the repository
   * @param connection Connection to repository
   * @return Two lists of parsers; first list is a list of those parsers (as defined in the repository) which are already defined
   * in the repository and whose properties or values differ from those in parsers; second list is a list of parsers which are
   * not presently defined in the repository
   * @throws RepositoryOperationException
   */
  static ArrayList<ArrayList<CCSParserDef>> getParserConflicts(OracleConnection connection,
                                                               HashMap <String, CCSParserDef> parsers) throws RepositoryOperationException
  {
    ArrayList<CCSParserDef> conflictingParsersFromRep = new ArrayList<CCSParserDef>(0);
    ArrayList<CCSParserDef> newParsersInMetadata = new ArrayList<CCSParserDef>(0);
    
    ArrayList<ArrayList<CCSParserDef>> result = new ArrayList<ArrayList<CCSParserDef>>(2);
    result.add(conflictingParsersFromRep);
    result.add(newParsersInMetadata);
    
    if (parsers == null)
      return result;
    
    // The requested parsers are examined in key-set order, so the order within both result lists
    // is not defined.
    ArrayList<String> parserIDs = new ArrayList<String> (parsers.keySet());
    HashMap<String, CCSParserDef> repParsers = getParsersWithIDs(parserIDs, true, connection);

    // For every parser in the list of parsers, check if the parser already exists in the repository, and if it does,
    // if values in these parsers are same
   
    for (String parserID : parserIDs)
    {
      CCSParserDef parser = parsers.get(parserID);
      CCSParserDef repParser = repParsers.get(parserID);
      if (repParser == null)
        newParsersInMetadata.add(parser);
      else
      {
        // The second list holds the incoming definitions, while the first holds the repository
        // versions of differing parsers.
        if (!repParser.isSameAs(parser))
          conflictingParsersFromRep.add(repParser);
      }
    }
    
    return result;
  }
  
  /**
   * Sets the same removeIfUnused status for all parsers in the provided list of parsers
   * @param parsers List of parsers for which removeIfUnused status will be updated
   * @param removeIfUnused Value to be set (<b>true</b> or <b>false</b>)
   */
  public static void setRemoveIfUnused(ArrayList<CCSParserDef> parsers, boolean removeIfUnused)
  {
    if (parsers == null)
      return;
    
    for (CCSParserDef parser : parsers)
      parser.setRemoveIfUnused(removeIfUnused);
  }
}
