package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.HashMap;

import oracle.sysman.assistants.common.util.PrereqType;

/**
 * ValidIf rule; a custom SQL prereq with optional db, os, operation type
 * and mode conditions.
 */
public class ValidIfBean extends PrereqBean
{
  //Dtd name
  public static final String VALIDIF  = "ValidIf";
  public static final String CUSTOM_QUERY_FILTER  = "CustomQueryFilter";
  public static final String DBTYPE   = "dbType";
  public static final String DBVERSION= "dbVersion";
  public static final String OSNAME   = "osname";
  public static final String OPERATION_TYPE = "operation_type";
  public static final String VALUE="VALUE";
  public static final String MODE="MODE";
  
  public static final String MODE_BOTH="BOTH";
  public static final String MODE_STANDALONE="STANDALONE";
  public static final String MODE_CONSOLIDATED="CONSOLIDATED";
  
  //attribute
  protected String m_dbType    =  null;
  protected String m_dbVersion =  null;
  protected String m_osName    =  null;
  protected String m_operationType     = null;
  /**
   * Defaults to MODE_BOTH, so a rule with no MODE attribute applies in both the standalone and the
   * consolidated mode.
   */
  protected String m_mode = MODE_BOTH;
//**************************************************************

  public ValidIfBean()
  {
    super();
    // A ValidIf is always a custom SQL prereq; its SQL is kept as the prereq identifier.
    m_prereqType = PrereqType.CUSTOMSQL;
  }
  
  public ValidIfBean(ValidIfBean validIf)
  {
    super(validIf);
    // A null input map is passed on to the base class initialize as it is.
    initialize(validIf, null);
  }
  
  public ValidIfBean(ValidIfBean validIf, HashMap<String, String> inputVarHash)
  {
    super(validIf, inputVarHash);
    initialize(validIf, inputVarHash);
  }
  
  // this initialize function does a deep clone
  public void initialize(ValidIfBean validIf, HashMap<String, String> inputVarHash)
  {
    // Copies the base prereq fields before the ValidIf attributes, then sets the type to CUSTOMSQL
    // again after the copy.
    super.initialize(validIf, inputVarHash);
    m_prereqType  = PrereqType.CUSTOMSQL;
    // The attribute strings are shared with the source object; only the list and bean structure
    // are rebuilt.
    m_dbType      = validIf.getDBType(); 
    m_dbVersion   = validIf.getDBVersion();
    m_osName      = validIf.getOSName();
    m_operationType       = validIf.getOperationType();
    m_mode        = validIf.getMode();
  }  
  
  /**
   * Get the  customSQLDescriptor dbType
   * attribute to return.
   * 
   * @return  DBTYPE
   * 
   */
  public String getDBType()
  {
    return m_dbType;
  }
  
  /**
   * Set the  customSQLDescriptor dbType
   * attribute.
   * 
   * @param dbType input String
   */
  public void   setDBType(String dbType)
  {
    m_dbType=dbType;
  }
  
  /**
   * Get the customSQLDescriptor dbVersion
   * attribute to return.
   * 
   * @return  DBVERSION
   * 
   */
  public String getDBVersion()
  {
    return m_dbVersion;
  }
  
  /**
   * Set the customSQLDescriptor dbVersion
   * attribute.
   * 
   * @param dbVersion input String
   */
  public void   setDBVersion(String dbVersion)
  {
    m_dbVersion = dbVersion;
  }
  
  /**
   * Set the  customSQLDescriptor osName
   * attribute.
   * 
   * @param osName input String
   */
  public void   setOSName(String osName)
  {
    m_osName=osName;
  }
  
  /**
   * Get the  customSQLDescriptor osName
   * attribute to return.
   * 
   * @return  OSNAME
   * 
   */
  public String getOSName()
  {
    return m_osName ;
  }
  
  /**
   * Set the  customSQLDescriptor operation type
   * attribute.
   * 
   * @param operationType input String
   */
  public void   setOperationType(String operationType)
  {
     m_operationType = operationType;
  }
  
  /**
   * Get the  customSQLDescriptor operation type
   * attribute to return.
   * @return  Operation type
   * 
   */
  public String getOperationType()
  {
    return m_operationType;
  }
  
  /**
   * Return the QueryFilter from the getIdentifier of PrereqBean.
   * 
   * @return QueryFilter
   * 
   */
  public String getQueryFilter()
  {
    // The query filter and the prereq identifier are one value; setting either changes both.
    return getIdentifier();
  }
  
  /**
   * Sets the QueryFilter as the identifier of PrereqBean.
   * 
   * @param query String for query filter
   * 
   */
  public void setQueryFilter(String query)
  {
    setIdentifier(query);
  }
  
  public String getMode()
  {
    return m_mode;
  }

  public void setMode(String m_mode)
  {
    this.m_mode = m_mode;
  }

//**************************************************************
  
  public ValidIfBean deepClone()
  {
    ValidIfBean clone;
    // The copy is built with no input map, so nothing is substituted.
    clone = new ValidIfBean(this);
    
    return clone;
  }


}
