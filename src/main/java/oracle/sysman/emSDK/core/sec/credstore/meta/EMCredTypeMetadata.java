/*
 * Declares the metadata of one credential type: its name, target type, display name, message id
 * and description, plus the column metadata that make up its attributes. Per-column questions
 * (key, sensitive, optional, CLOB, display text) are asked by column name. Columns are added one
 * at a time and can be read back sorted. A single credential attribute can be validated against
 * the type, and failures surface as EMCredentialException.
 */
package oracle.sysman.emSDK.core.sec.credstore.meta;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

/**
 * Implemented by EMCredTypeMetaData.
 */
public interface EMCredTypeMetadata
{
  public String getCredType();

  public boolean isKey(String name);

  public boolean isSensitive(String name);

  public boolean isOptional(String name);

  public boolean isClob(String name);

  public void setCredtypeName(String m_credtypeName);

  public void setTargetType(String m_targetType);

  public String getTargetType();

  public void setCredTypeDisplayName(String m_credTypeDisplayName);

  public String getCredTypeDisplayName();

  public void setCredTypeNLSId(String m_credTypeNLSId);

  public String getCredTypeNLSId();

  public void setCredTypeDesc(String m_credTypeDesc);

  public void addColumn(EMCredTypeColumnMetaData col);

  public Vector<EMCredTypeColumnMetaData> getColumnsSorted();

  public void validateParam(EMCredentialAttribute att) throws EMCredentialException;

  public int getRefCredTypeSize();

  public EMCredTypeColumnMetaData getColumnMetaData(String col);

  public String getKeyColumnName() throws EMCredentialException;

  public String getColumnNLSId(String col);

  public String getColumnDisplayString(String col, String defaultString);

  public String getEMCLISpecForCreate();

  public String getEMCLISpec();

  public Enumeration getColumns();

  public void addReferee(String targetType);

  public List<String>getReferee();

  public void sortColumns();

  /**
   * Redeclaring equals adds nothing beyond Object's contract; which fields count is left to each
   * implementation.
   */
  public boolean equals(Object obj);
}
