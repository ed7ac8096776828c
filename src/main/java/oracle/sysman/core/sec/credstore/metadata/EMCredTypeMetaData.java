/*
 * Describes a credential type for a target type: its name, labels, referenced credential types,
 * referring target types and its columns. addColumn stores each column both in a name-keyed map
 * used by the lookups (isKey, validateParam, getColumnMetaData and others) and in a vector that
 * keeps insertion order until sortColumns reorders it by display order, then display name. That
 * vector drives getColumns and both spec strings, so columns added after sortColumns are appended
 * at the end. Unknown column names give false, a logged error with a fallback value, or an
 * EMCredentialException, depending on the method.
 */
package oracle.sysman.core.sec.credstore.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata;

import org.apache.log4j.Category;

public class EMCredTypeMetaData implements EMCredTypeMetadata {

  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,
                                                               EMCredTypeMetaData.class);

  private String m_credtypeName;
  private String m_targetType;
  private String m_targetTypeVersion;
  private String m_credTypeDisplayName;
  private String m_credTypeNLSId;
  private String m_credTypeDesc;
  private Vector<EMCredTypeMetaData> m_refcredtypes = new Vector<>();
  private HashMap<String, EMCredTypeColumnMetaData> m_credColumns = new HashMap<>();
  /**
   * Same column objects as m_credColumns, but ordered; a duplicate name stays here twice while the
   * map keeps only the later one.
   */
  private Vector<EMCredTypeColumnMetaData> m_credColumnsSorted = new Vector<>();
  /**
   * Target types recorded through addReferee, without duplicates.
   */
  private List<String> m_referee = new ArrayList<>();


  public String getCredType() {
    return m_credtypeName;
  }

  /**
   * Returns false for a column name that is not defined, as do the three checks below.
   */
  public boolean isKey(String name) {
    EMCredTypeColumnMetaData col = m_credColumns.get(name);
    if (col != null) {
      return col.isKey();
    }
    return false;
  }

  public boolean isSensitive(String name) {
    EMCredTypeColumnMetaData col = m_credColumns.get(name);
    if (col != null) {
      return col.isSensitive();
    }
    return false;
  }

  public boolean isOptional(String name) {
    EMCredTypeColumnMetaData col = m_credColumns.get(name);
    if (col != null) {
      return col.isOptional();
    }
    return false;
  }

  public boolean isClob(String name) {
    EMCredTypeColumnMetaData col = m_credColumns.get(name);
    if (col != null) {                                         
      return col.isClob();
    }
    return false;
  }
  /**
   * Default Constructor
   */
  public EMCredTypeMetaData() {
  }

  public void setCredtypeName(final String m_credtypeName) {
    this.m_credtypeName = m_credtypeName;
  }
  
  public void setTargetType(final String m_targetType) {
    this.m_targetType = m_targetType;
  }

  public String getTargetType() {
    return this.m_targetType;
  }

  
  public void setCredTypeDisplayName(final String m_credTypeDisplayName) {
    this.m_credTypeDisplayName = m_credTypeDisplayName;
  }

  
  public String getCredTypeDisplayName() {
    return this.m_credTypeDisplayName;
  }

  
  public void setCredTypeNLSId(final String m_credTypeNLSId) {
    this.m_credTypeNLSId = m_credTypeNLSId;
  }

  
  public String getCredTypeNLSId() {
    return this.m_credTypeNLSId;
  }

  
  public void setCredTypeDesc(final String m_credTypeDesc) {
    this.m_credTypeDesc = m_credTypeDesc;
  }
  

  public void addRefType(EMCredTypeMetaData refcredtype) {
    m_refcredtypes.addElement(refcredtype);
  }

  public Vector<EMCredTypeMetaData> getRefcredtypes() {
    return m_refcredtypes;
  }

  public void addColumn(EMCredTypeColumnMetaData col) {
    m_credColumns.put(col.getColumnName(), col);
    m_credColumnsSorted.addElement(col);
  }

  /**
   * The argument must be this package's column class, or the cast throws ClassCastException.
   */
  public void addColumn(oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData col) {
    addColumn((EMCredTypeColumnMetaData) col);
  }

  /**
   * Returns the internal vector, so callers see later sorting and additions.
   */
  public Vector getColumnsSorted() {
    return m_credColumnsSorted;
  }

  /**
   * Checks only that the attribute names a defined column; its value is not examined.
   */
  public void validateParam(EMCredentialAttribute att)
    throws EMCredentialException {
    String name = att.getAttributeName();
    if (s_log.isDebugEnabled()) {
      s_log.debug("Validating Attribute " + name);
    }
    EMCredTypeColumnMetaData col = m_credColumns.get(name);
    if (col == null) {
      Object[] args = {name
                      };
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumn,
                                      "Invalid credential column name:" + name, "INVALID_CRED_COLUMN_NAME",
                                      args);
    }
  }

  public int getRefCredTypeSize() {
    return m_refcredtypes.size();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata#getColumnMetaData(java.lang.String)
   */
  public EMCredTypeColumnMetaData getColumnMetaData(String col) {
    return m_credColumns.get(col);
  }

  /**
   * Returns the first key column met in HashMap iteration order, which is unspecified when several
   * columns are keys.
   */
  public String getKeyColumnName()
    throws EMCredentialException {
    String columnName = null;
    for (Iterator iter = m_credColumns.keySet().iterator(); iter.hasNext();)
    {
      columnName = (String)iter.next();
      if (isKey(columnName)) {
        return columnName;
      }    
    }
    Object[] args = {m_credtypeName,m_targetType
                    };
    throw new EMCredentialException(EMCredentialException.ErrorCode.KeyColumnNotFoundForCredType,
                                      "Key Column defined for credential type:" + m_credtypeName + " target type :" + m_targetType,
                                      "NO_KEY_COLUMN",args);
  }

  /**
   * An unknown column is logged with a stack trace and yields an empty string rather than null.
   */
  public String getColumnNLSId(String col) {
    EMCredTypeColumnMetaData m = m_credColumns.get(col);
    if (m == null) {
      s_log.error("Invalid column name " + col + " for target type=" + m_targetType + " credtype=" + m_credtypeName,new Exception());
      return "";
    }
    return m.getColumnDisplayNLSId();
  }


  /**
   * Order of preference: localized label when an NLS id is set, else the column's display name,
   * else defaultString; for example an empty NLS id with display name "User" returns "User".
   */
  public String getColumnDisplayString(String col, String defaultString) {
    String s;
    EMCredTypeColumnMetaData m = m_credColumns.get(col);
    if (m == null) {
      s_log.error("Invalid column name " + col + " for target type=" + m_targetType + " credtype=" + m_credtypeName,new Exception());
      return defaultString;
    }
    s = m.getColumnDisplayNLSId();
    if (s != null && s.length() != 0) {
      return EMCredNLSUtils.getLocalizedDisplayLabel(m_targetType, defaultString, s);
    } else {
      s = m.getColumnDisplayName();
      if (s != null && s.length() != 0) {
        return s;
      }
    }
    return defaultString;
  }

  
  /**
   * Each column is preceded by a comma, so columns A then B produce ",A=s,B=s" and no columns
   * produce "".
   */
  public String getEMCLISpecForCreate() {
    StringBuffer sb = new StringBuffer();
    EMCredTypeColumnMetaData col;
    for (Enumeration e = m_credColumnsSorted.elements(); e.hasMoreElements(); )
    {
      sb.append(",");
      col = (EMCredTypeColumnMetaData)e.nextElement();
      sb.append(col.getColumnName() + "=s");
    }
    return sb.toString();
  }
  
  /**
   * Commas go only between entries: A non-sensitive then B sensitive gives "A=false,B=true".
   */
  public String getEMCLISpec() {
    StringBuffer sb = new StringBuffer();
    EMCredTypeColumnMetaData col;
    for (Enumeration e = m_credColumnsSorted.elements(); e.hasMoreElements(); )
    {
      col = (EMCredTypeColumnMetaData)e.nextElement();
      if (sb.length() != 0) {
        sb.append(",");
      }
      if (col.isSensitive()) {
        sb.append(col.getColumnName() + "=true");
      } else {
        sb.append(col.getColumnName() + "=false");        
      }
    }
    return sb.toString();
  }

  public Enumeration getColumns() {
    return m_credColumnsSorted.elements();
  }
  
  /**
   * The contains check keeps each target type once, in first-added order.
   */
  public void addReferee(String targetType) {
    if (!m_referee.contains(targetType)) {
      m_referee.add(targetType);
    }
  }
  public List<String>getReferee() {
    return m_referee;
  }

  /**
   * Orders columns by ascending display order, then by display name; orders 2, 1 and 1 with names
   * "Pwd" and "User" for the two ones sort as "Pwd", "User", then the order-2 column.
   */
  class CredColumnComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      EMCredTypeColumnMetaData c1 = (EMCredTypeColumnMetaData)o1;
      EMCredTypeColumnMetaData c2 = (EMCredTypeColumnMetaData)o2;
      if (c1.getDisplayOrder() != c2.getDisplayOrder()) {
        return c1.getDisplayOrder() - c2.getDisplayOrder();
      } else {
        return c1.getColumnDisplayName().compareTo(c2.getColumnDisplayName());
      }
    }
  }

  /**
   * Sorts a copy and refills the same vector, so references held by earlier getColumnsSorted
   * callers see the new order.
   */
  public void sortColumns() {
    Object[] obj = m_credColumnsSorted.toArray();
    Arrays.sort(obj, new CredColumnComparator());
    m_credColumnsSorted.clear();
    for (int i = 0; i < obj.length; i++)
    {
      m_credColumnsSorted.addElement((EMCredTypeColumnMetaData)obj[i]);
    }
  }

  
  /**
   * Two entries are equal when both the credential type name and the target type match.
   */
  public boolean equals(Object obj) {
    EMCredTypeMetaData that = (EMCredTypeMetaData) obj;
    if (getCredType().equals(that.getCredType()) && 
        getTargetType().equals(that.getTargetType())) {
      return true;
    } else {
      return false;
    }
  }

}
