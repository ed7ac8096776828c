/*
 * Declares the metadata for one column of a credential type. This covers the column's stored name
 * and the text or message id shown for it, its maximum length and allowed values, whether it is a
 * key, sensitive, optional or a CLOB, its display order, and a referenced column name. Each
 * property is reached through a paired setter and getter.
 */
package oracle.sysman.emSDK.core.sec.credstore.meta;

import java.util.Collection;
import java.util.Vector;
import oracle.sysman.core.sec.credstore.ui.EMLabelValue;

/**
 * Implemented by EMCredTypeColumnMetaData.
 */
public interface EMCredTypeColumnMetaData
{
  public void setColumnName(String m_columnName);

  public String getColumnName();

  public void setColumnDisplayName(String m_columnDisplayName);

  public String getColumnDisplayName();

  public void setColumnDisplayNLSId(String m_columnDisplayNLSId);

  public String getColumnDisplayNLSId();

  public void setMaxLen(int m_maxLen);

  public int getMaxLen();

  /**
   * The setter takes a Vector, but the getter promises only a Collection, so callers get no
   * indexed access from it.
   */
  public void setAllowedValues(Vector<EMLabelValue> m_allowedValues);

  public Collection<EMLabelValue> getAllowedValues();

  public void addAllowedValue(EMLabelValue val);

  public void setKey(boolean m_key);

  public boolean isKey();

  public void setSensitive(boolean m_sensitive);

  public boolean isSensitive();

  public void setIsOptional(boolean m_isoptional);

  public boolean isOptional();

  public void setClob(boolean clob);

  public boolean isClob();

  public void setDisplayOrder(int m_displayOrder);

  public int getDisplayOrder();

  public void setRefColumnName(String s);

  public String getRefColumnName();
}
