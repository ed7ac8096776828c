/*
 * Describes one credential set: its name, target type, usage, credential type, display name and
 * NLS id. addColumnMap links a set column to a column of the credential type, and
 * getTypeColumnName and getSetColumnName translate between the two, each declaring
 * EMCredentialException. addColumnValuesMap records the allowed label and value pairs of a set
 * column, and the column value getters return them as a Vector or as Collections.
 */
package oracle.sysman.emSDK.core.sec.credstore.meta;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import oracle.sysman.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

/**
 * Implemented by EMCredSetMetaData.
 */
public interface EMCredSetMetadata
{
  public void addColumnMap(String setColumn, String typeColumn);

  public void addColumnValuesMap(String setColumn, Vector<EMLabelValue> validValues);

  public Vector<EMLabelValue> getColumnValues(String setColumn);

  public Collection<EMLabelValue> getCredSetColumnValues(String setColumn);

  public Collection<EMLabelValue> getColumnNLSValues(String setColumn);

  public String getTypeColumnName(String setColumnName) throws EMCredentialException;

  public boolean isMonitoringCredSet();

  public boolean isPreferredCredSet();

  public Set<String> getCredSetColumns();

  public boolean hasColumns();

  public String getSetColumnName(String typeColumnName) throws EMCredentialException;

  public String getTargetType();

  public String getCredSetUsage();

  public String getCredType();

  public String getDisplayName();

  public String getNlsid();

  public String getCredSetName();

  public Set<String> getSetColumns();

  /**
   * These three flags are read only here, with no setters.
   */
  public boolean isCredSetOptional();

  public boolean isCredSetOOB();

  public boolean isCredSetClearAllowed();
}
