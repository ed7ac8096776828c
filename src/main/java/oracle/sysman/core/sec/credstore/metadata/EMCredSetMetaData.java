/*
 * Holds the metadata of one credential set for a target type: its names, usage, context type,
 * credential type, NLS id, display name and three flags, plus a two-way mapping between set column
 * names and credential type column names. Columns are registered with addColumnMap, which fills
 * the forward map, the reverse map and an empty valid-values vector together; addColumnValuesMap
 * then replaces that vector. getTypeColumnName and getSetColumnName translate a name in each
 * direction and throw EMCredentialException when it is unmapped. getColumnNLSValues returns
 * localized copies of a column's valid values. Supported EMCredTypeMetaData entries are collected
 * in a list that callers receive directly.
 */
package oracle.sysman.core.sec.credstore.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredSetMetadata;

public class EMCredSetMetaData implements EMCredSetMetadata {

  private String m_targetType = null;
  private String m_credSetname = null;
  private String m_credType = null;
  private String m_nlsid = null;
  private String m_credSetUsage = null;
  private String m_credSetContextType = null;
  private String m_displayName = null;
  /**
   * These three flags stay false unless one of the longer constructors sets them.
   */
  private boolean m_optional;
  private boolean m_is_oob;
  private boolean m_clear_allowed;
  /**
   * Maps set column name to credential type column name; its key set is the set's column list.
   */
  private Map<String, String> m_columnMap = null;
  /**
   * Inverse of m_columnMap; if two set columns map to the same type column, the later addColumnMap
   * call wins here.
   */
  private Map<String, String> m_reverseColumnMap = null;
  /**
   * Valid label/value pairs per set column, keyed like m_columnMap.
   */
  private Map<String, Vector<EMLabelValue>> m_columnValuesMap = null;
  private List<EMCredTypeMetaData> m_credtypeList = null;

  /**
   * Constructor
   * @param targetType
   * @param credSetname
   * @param credTypename
   * @param nlsid
   */
  public EMCredSetMetaData(String targetType,
                           String credSetname,
                           String setUsage,
                           String setContextType,
                           String credTypename,
                           String nlsid,
                           String displayName) {
    m_targetType = targetType;
    m_credSetname = credSetname;
    m_credSetUsage = setUsage;
    m_credSetContextType = setContextType;
    m_credType = credTypename;
    m_nlsid = nlsid;
    m_displayName = displayName;

    // The collections are created only here, and the longer constructors chain through this one,
    // so every instance starts with empty, non-null maps and list.
    m_credtypeList = new ArrayList<>();
    m_columnMap = new HashMap<>();
    m_reverseColumnMap = new HashMap<>();
    m_columnValuesMap = new HashMap<>();
  }
  
  public EMCredSetMetaData(String targetType,
                           String credSetname,
                           String setUsage,
                           String setContextType,
                           String credTypename,
                           String nlsid,
                           String displayName,
                           boolean optional,
                           boolean is_oob)
  {
    this(targetType, credSetname, setUsage, setContextType, credTypename, nlsid, displayName);
    m_optional = optional;
    m_is_oob = is_oob;
  }
  
  public EMCredSetMetaData(String targetType,
                           String credSetname,
                           String setUsage,
                           String setContextType,
                           String credTypename,
                           String nlsid,
                           String displayName,
                           boolean optional,
                           boolean is_oob,
                           boolean clear_allowed)
  {
    this(targetType, credSetname, setUsage, setContextType, credTypename, nlsid, displayName, optional, is_oob);
    m_clear_allowed = clear_allowed;
  }

  /**
   * Writes all three maps for one column; calling it again for the same set column replaces the
   * mapping and discards any values already stored.
   */
  public void addColumnMap(String setColumn, String typeColumn) {
    m_columnMap.put(setColumn, typeColumn);
    m_reverseColumnMap.put(typeColumn, setColumn);
    // This resets the values to an empty vector, so addColumnValuesMap must be called after
    // addColumnMap for the same column or its values are lost.
    m_columnValuesMap.put(setColumn, new Vector<EMLabelValue>());
  }

  /**
   * Also accepts a column never passed to addColumnMap; that column then has values, but
   * getTypeColumnName still throws for it.
   */
  public void addColumnValuesMap(String setColumn, Vector<EMLabelValue> validValues) {
    m_columnValuesMap.put(setColumn, validValues);
  }

  /**
   * Returns null for a column that was never registered through either add method.
   */
  public Vector<EMLabelValue> getColumnValues(String setColumn) {
    return m_columnValuesMap.get(setColumn);
  }

  public Collection<EMLabelValue> getCredSetColumnValues(String setColumn) {
    return getColumnNLSValues(setColumn);
  }


  /**
   * Builds a new vector of pairs whose labels come from EMCredNLSUtils, given the target type, the
   * pair's value and its stored label; the value is kept as is.
   */
  public Collection<EMLabelValue> getColumnNLSValues(String setColumn) {
    Vector<EMLabelValue> nlsvals = new Vector<>();

    // The column must be registered, since vals is dereferenced without a null check.
    Vector<EMLabelValue> vals = getColumnValues(setColumn);

    for (Enumeration e = vals.elements(); e.hasMoreElements();)
    {
      EMLabelValue pair = (EMLabelValue)e.nextElement();
      String s = EMCredNLSUtils.getLocalizedDisplayLabel(m_targetType, pair.getValue(), pair.getLabel());
      // A fresh pair is created so the stored vector keeps its original labels.
      pair = new EMLabelValue(s, pair.getValue());
      nlsvals.addElement(pair);
    }
    return nlsvals;
  }

  /**
   * 
   * @param setColumnName
   * @return
   * @throws EMCredentialException
   */
  public String getTypeColumnName(String setColumnName) throws EMCredentialException {
    String typeColumnName = m_columnMap.get(setColumnName);
    // A missing mapping is reported with the target type, set name and column as message arguments
    // rather than returning null.
    if (typeColumnName == null) {
      Object[] args = {m_targetType, m_credSetname, setColumnName
                      };
      throw new EMCredentialException(EMCredentialException.ErrorCode.CredTypeColumnNotFoundForCredSet,
                                      "Cred type column not found for target type:" + m_targetType + " credSet:" + m_credSetname +
                                      " column:" + setColumnName, "CREDTYPE_COLUMN_NOT_FOUND_FOR_CREDSET", args);
    }
    return typeColumnName;
  }



  /**
   * Both conditions must hold: usage "MONITORING" with context type "TARGET" gives true, while the
   * same usage with any other context gives false; constant-first equals makes null fields yield
   * false.
   */
  public boolean isMonitoringCredSet() {
    if ("MONITORING".equals(m_credSetUsage) && "TARGET".equals(m_credSetContextType) ) {
      return true;
    }
    return false;
  }
  
  public boolean isPreferredCredSet() {
    if ("PREFERRED_CRED".equals(m_credSetUsage) && "TARGET".equals(m_credSetContextType)) {
      return true;
    }
    return false;
  }


  /**
   * Returns the key set view backed by m_columnMap, so later addColumnMap calls show up in it.
   */
  public Set<String> getCredSetColumns() {
    return m_columnMap.keySet();
  }

  /**
   * True once addColumnMap has been called at least once.
   */
  public boolean hasColumns() {
    if (m_columnMap.size() > 0) {
      return true;
    }
    else {
      return false;
    }
  }


  /**
   * 
   * @param typeColumnName
   * @throws EMCredentialException 
   */
  public String getSetColumnName(String typeColumnName)
    throws EMCredentialException {
    // Reverse lookup; throws with the target type, set name and type column when no set column
    // maps to it.
    String setColumnName = m_reverseColumnMap.get(typeColumnName);
    if (setColumnName == null) {
      Object[] args = {m_targetType, m_credSetname, typeColumnName
                      };
      throw new EMCredentialException(EMCredentialException.ErrorCode.CredSetColumnNotFoundForCredSet,
                                      "Cred Set column not found for target type:" + m_targetType + " credSet:" + m_credSetname +
                                      " type column:" + typeColumnName, "CREDSET_COLUMN_NOT_FOUND_FOR_CREDSET", args);
    }
    return setColumnName;
  }


  public String getTargetType() {
    return m_targetType;
  }

  public String getCredSetUsage() {
    return m_credSetUsage;
  }

  public String getCredType() {
    return m_credType;
  }
  
  /**
   * Add a CredTypeMetaData to the list object
   * 
   * @param obj - CredTypeMetaData instance
   */
  public void addCredentialtype(EMCredTypeMetaData obj) {
    m_credtypeList.add(obj);
  }
  
  /**
   * Get list of CredTypeMetaData objects
   * 
   * @return List of CredTypeMetaData instances
   */
  public List<EMCredTypeMetaData> getSupoprtedCredTypes() {
    return m_credtypeList;
  }

  public String getDisplayName() {
    return m_displayName;
  }

  public String getNlsid() {
    return m_nlsid;
  }

  public String getCredSetName() {
    return m_credSetname;
  }
  
  /**
   * Same backed key set as getCredSetColumns.
   */
  public Set<String> getSetColumns() {
    return m_columnMap.keySet();
  }
  
  public boolean isCredSetOptional() {
    return m_optional;
  }
  
  public boolean isCredSetOOB() {
    return m_is_oob;
  }
  
  public boolean isCredSetClearAllowed() {
    return m_clear_allowed;
  }
  
}
