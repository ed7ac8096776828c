package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ValidIfSetBean maintains one or more ValidIfBean.
 *  
 * User may configuration one or more rule to be staisfied to be the valid
 * operation. These could be set as <ValidIfSet> tag with list of ValidIf.
 * These element in total representaed the RuleSet for the step.
 */
public class ValidIfSetBean extends PrereqSetBean
{
  //Dtd name
  public static final String VALIDIF_SET  = "ValidIfSet";
  
  //attribute
  protected String m_dbType    =  null;
  protected String m_dbVersion =  null;
  protected String m_osName    =  null;
  protected String m_operationType=  null;
  /**
   * Defaults to MODE_BOTH, like a single ValidIf.
   */
  protected String m_mode = ValidIfBean.MODE_BOTH;
  
//**************************************************************
  
  public ValidIfSetBean()
  {
    super();
  }
  
  public ValidIfSetBean(ValidIfSetBean validIfSet)
  {
    // The superclass no-argument constructor runs first, so m_prereqList is expected to exist
    // before initialize adds to it.
    initialize(validIfSet, null);
  }
  
  public ValidIfSetBean(ValidIfSetBean validIfSet, boolean isCustomSQLOnly)
  {
    initialize(validIfSet, isCustomSQLOnly, null);
  }
  
  public ValidIfSetBean(ValidIfSetBean validIfSet, boolean isCustomSQLOnly, 
                        HashMap<String, String> inputValueHash)
  {
    initialize(validIfSet, isCustomSQLOnly, inputValueHash);
  }
  
  public ValidIfSetBean(ValidIfSetBean prereqSet, HashMap<String, String> inputVarHash)
  {
    initialize(prereqSet, inputVarHash);
  }
  
  // this initialize function does a deep clone; when isCustomSQLOnly is set
  // it only clones the ValidIfs that have a query filter
  public void initialize(ValidIfSetBean validIfSet, boolean isCustomSQLOnly, 
                         HashMap<String, String> inputValueHash)
  {
    // A null source leaves the defaults in place and an empty list.
    if ( validIfSet != null )
    {
      m_oper        = validIfSet.getOperator(); 
      m_dbType      = validIfSet.getDBType();
      m_dbVersion   = validIfSet.getDBVersion();
      m_osName      = validIfSet.getOSName();
      m_operationType       = validIfSet.getOperationType();
      m_mode        = validIfSet.getMode();
  
      // getValidIfList casts every entry, so the source set must hold only ValidIfBean entries.
      ArrayList<ValidIfBean> validIfList = validIfSet.getValidIfList(); 
      int count = validIfList.size();
                
      ValidIfBean      validIfBean;
      ValidIfBean      currValidIfBean;
      for( int i = 0; i < count; i++)
      {
        currValidIfBean = validIfList.get(i);
        
        // With isCustomSQLOnly set, ValidIfs whose query filter is null or empty are dropped;
        // otherwise every ValidIf is copied.
        if ( ( isCustomSQLOnly && 
               currValidIfBean.getQueryFilter() != null &&        
               currValidIfBean.getQueryFilter().length() >0
             ) ||
             !isCustomSQLOnly
           )
        {
          // get clone of valid if bean 
          validIfBean = new ValidIfBean(validIfList.get(i), inputValueHash);
          // Entries are appended to whatever the list already holds, keeping the source order.
          m_prereqList.add(validIfBean);
        }
      }
    }
  }
  
  // this initialize function does a deep clone
  public void initialize(ValidIfSetBean validIfSet, HashMap<String, String> inputVarHash)
  {
    if ( validIfSet != null )
    {
      m_oper        = validIfSet.getOperator(); 
      m_dbType      = validIfSet.getDBType();
      m_dbVersion   = validIfSet.getDBVersion();
      m_osName      = validIfSet.getOSName();
      m_operationType       = validIfSet.getOperationType();
      m_mode        = validIfSet.getMode();
  
      ArrayList<ValidIfBean> validIfList = validIfSet.getValidIfList(); 
      int count = validIfList.size();
                
      ValidIfBean      validIfBean;
      for( int i = 0; i < count; i++)
      {
        // get clone of valid if bean 
        validIfBean = new ValidIfBean(validIfList.get(i), inputVarHash);
        // Inserting at i matches appending only while the list starts empty, as it does in the
        // constructor that calls this.
        m_prereqList.add(i, validIfBean);
      }
    }
  }
  
//**************************************************************
  
  /**
   * Get the  customSQLDescriptor dbType
   * attribute to return.
   * @return  dbType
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
   * @param  dbType
   * 
   */
  public void   setDBType(String dbType)
  {
    m_dbType=dbType;
  }
  
  /**
   * Get the  customSQLDescriptor dbVertion
   * attribute to return.
   * 
   * @return  dbVersion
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
   * @param  dbVersion
   * 
   */
  public void   setDBVersion(String dbVersion)
  {
    m_dbVersion=dbVersion;
  }
  
  /**
   * Set the  customSQLDescriptor osName
   * attribute.
   * 
   * @param  osname
   * 
   */
  public void   setOSName(String osname)
  {
    m_osName=osname;
  }
  
  /**
   * Get the  customSQLDescriptor osName
   * attribute to return.
   * 
   * @return  osName
   * 
   */
  public String getOSName()
  {
    return m_osName ;
  }
  
  /**
   * Get the operation type
   * attribute to return.
   * 
   * @return  operationType
   * 
   */
  public String getOperationType()
  {
    return m_operationType;
  }
  
  /**
   * Set the operation type
   * attribute 
   * 
   * @param  operationType
   * 
   */
  public void   setOperationType(String operationType)
  {
    m_operationType=operationType;
  }

  public String getMode()
  {
    return m_mode;
  }

  public void setMode(String m_mode)
  {
    this.m_mode = m_mode;
  }
  
  /**
   * Check if the ValidIf exists in the list.
   * 
   * @param bean The ValidIf to be checked.
   * @return <b>true</b> if ValidIfBean is part of the list.
   * 
   */
  public boolean containsValidIf(ValidIfBean bean)
  {
    // Relies on ValidIfBean equality; without an equals override the check is by identity, so a
    // clone is not found.
    return m_prereqList.contains(bean); 
  }
  
  /**
   * Removes ValidIf from the internal list.
   *  
   * @param bean The validIfBean to be removed.
   * @return <b>true</b> if validIf bean is removed successfully.
   */
  public boolean removeValidIf(ValidIfBean bean)
  {
    return removePrereq(bean);
  }
 
  public void addValidIf(ValidIfBean bean)
  {
    addPrereq (bean);
  }
  
  public ArrayList<ValidIfBean> getValidIfList()
  {
    // A new list is returned, so changes to it do not touch the set; the beans in it are the same
    // objects.
    ArrayList<ValidIfBean> validIfList = new ArrayList<ValidIfBean>(m_prereqList.size());
    
    for( int i=0; i<m_prereqList.size(); i++)
    {
      // Throws ClassCastException if a prereq that is not a ValidIfBean was added through the base
      // class.
      ValidIfBean    curValidIfBean = (ValidIfBean)m_prereqList.get(i);
      validIfList.add(i, curValidIfBean );
    }
    
    return validIfList;
  }
 
  /**
   * @return The number of ValidIfs that have a query filter.
   */
  public int getNumValidIfListWithQuery()
  {
    // Counts the same entries that getSetWithCustomQuery would keep; for example, filters "x", ""
    // and null give 1.
    int numValidIfsWQuery = 0;
    
    for( int i=0; i<m_prereqList.size(); i++)
    {
      ValidIfBean    curValidIfBean = (ValidIfBean)m_prereqList.get(i);
      
      if ( curValidIfBean.getQueryFilter() != null &&
           curValidIfBean.getQueryFilter().length() > 0 
         )
      {
        numValidIfsWQuery++;
      }
    }
    
    return numValidIfsWQuery;
  }

  // Always returns null.
  public ValidIfBean getValidIfBean()
  {
    ValidIfBean validIfBean=null;
      
    return validIfBean;
  }
  
  // Always returns false.
  public boolean hasValidIfQuery()
  {
    boolean hasValidIfWQuery = false;
    
    return hasValidIfWQuery;
  }

  
//**************************************************************
  public ValidIfSetBean deepClone()
  {
    ValidIfSetBean clone;
    clone = new  ValidIfSetBean(this);
        
    return clone;
  }
  
  public ValidIfSetBean deepClone(HashMap<String, String> inputValueHash)
  {
    ValidIfSetBean clone;
    clone = new ValidIfSetBean(this, inputValueHash);
        
    return clone;
  }
  
  public ValidIfSetBean getSetWithCustomQuery()
  {
    ValidIfSetBean clone;
    // A clone holding only the ValidIfs with a non-empty query filter; the original set is
    // unchanged.
    clone = new ValidIfSetBean(this, true);
        
    return clone;
  }

  public ValidIfSetBean getSetWithCustomQuery(HashMap<String, String> inputValueHash)
  {
    ValidIfSetBean clone;
    clone = new ValidIfSetBean(this, true, inputValueHash);
        
    return clone;
  }

//**************************************************************
  
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("\n===ValidIfSetBean===");
    // Throws NullPointerException when no operator has been set.
    buffer.append("\nOperator = " + m_oper.toString());
    
    buffer.append("\n===ValidIfBean List===");
    for(int i=0; i< m_prereqList.size(); i++)
    {
      buffer.append(m_prereqList.get(i).toString());
    }
    
    return buffer.toString();
  }
  
}
