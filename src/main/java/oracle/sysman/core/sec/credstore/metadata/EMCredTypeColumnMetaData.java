/*
 * Bean describing one column of a credential type: its name, referenced column, display name and
 * NLS id, flags for key, sensitive, optional and CLOB, a display order, a maximum length and a
 * list of allowed label/value pairs. getAllowedValues returns localized copies of the allowed
 * values for the column's target type, which is fixed at construction.
 */
package oracle.sysman.core.sec.credstore.metadata;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.ui.EMLabelValue;

public class EMCredTypeColumnMetaData implements oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData {

  private String m_columnName;
  private String m_targetType;
  private String m_refColumnName;
  private String m_columnDisplayName;
  private String m_columnDisplayNLSId;
  private boolean m_key;
  private boolean m_sensitive;
  private boolean m_isoptional;
  private boolean m_clob;
  /**
   * Starts at -1, so columns without an explicit order sort before any column given a non-negative
   * order.
   */
  private int m_displayOrder = -1;
  private int m_maxLen;
  /**
   * Starts as an empty vector so addAllowedValue works before any setAllowedValues call.
   */
  private Vector<EMLabelValue> m_allowedValues = new Vector<>();
  private boolean m_showInRegion;

  public EMCredTypeColumnMetaData(String targetType) {
    m_targetType = targetType;
  }

  public void setColumnName(final String m_columnName) {
    this.m_columnName = m_columnName;
  }

  public String getColumnName() {
    return this.m_columnName;
  }

  public void setColumnDisplayName(final String m_columnDisplayName) {
    this.m_columnDisplayName = m_columnDisplayName;
  }

  public String getColumnDisplayName() {
    return this.m_columnDisplayName;
  }

  public void setColumnDisplayNLSId(final String m_columnDisplayNLSId) {
    this.m_columnDisplayNLSId = m_columnDisplayNLSId;
  }

  public String getColumnDisplayNLSId() {
    return this.m_columnDisplayNLSId;
  }

  public void setMaxLen(final int m_maxLen) {
    this.m_maxLen = m_maxLen;
  }

  public int getMaxLen() {
    return this.m_maxLen;
  }

  /**
   * Stores the caller's vector itself; later addAllowedValue calls append to that same vector.
   */
  public void setAllowedValues(final Vector<EMLabelValue> m_allowedValues) {
    this.m_allowedValues = m_allowedValues;
  }

  
  
  /**
   * Returns a new vector of new pairs whose labels come from EMCredNLSUtils for this target type,
   * keeping each value; the stored pairs are left unchanged.
   */
  public Collection<EMLabelValue> getAllowedValues() {
    Vector<EMLabelValue> vals = new Vector<>();
    String s;
    for (Enumeration e = m_allowedValues.elements(); e.hasMoreElements();)
    {
      EMLabelValue pair = (EMLabelValue)e.nextElement();
      s = EMCredNLSUtils.getLocalizedDisplayLabel(m_targetType, pair.getValue(), pair.getLabel());
      pair = new EMLabelValue(s, pair.getValue());
      vals.addElement(pair);
    }
    return vals;
  }

  public void addAllowedValue(EMLabelValue val) {
    m_allowedValues.addElement(val);
  }

  public void setKey(final boolean m_key) {
    this.m_key = m_key;
  }

  public boolean isKey() {
    return this.m_key;
  }

  public void setSensitive(final boolean m_sensitive) {
    this.m_sensitive = m_sensitive;
  }

  public boolean isSensitive() {
    return this.m_sensitive;
  }

  public void setIsOptional(final boolean m_isoptional) {
    this.m_isoptional = m_isoptional;
  }

  public boolean isOptional() {
    return this.m_isoptional;
  }

  public void setClob(boolean clob)
  {
    this.m_clob = clob;
  }

  public boolean isClob()
  {
    return this.m_clob;
  }

  public void setDisplayOrder(final int m_displayOrder) {
    this.m_displayOrder = m_displayOrder;
  }

  public int getDisplayOrder() {
    return this.m_displayOrder;
  }

  public void setRefColumnName(String s) {
    m_refColumnName = s;

  }

  public String getRefColumnName() {
    return m_refColumnName;
  }

}
