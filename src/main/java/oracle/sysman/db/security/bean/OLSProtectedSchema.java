/*
 * Represents one schema under a label-security policy together with its protected tables, and
 * splits those tables by their enabled flag. The table list is created empty on first access, so
 * the filter and count methods still work when setTable was never called.
 */
package oracle.sysman.db.security.bean;

import java.util.ArrayList;
import java.util.List;

public class OLSProtectedSchema
{
  private String policyName;

  private String name;

  /**
   * Null until setTable or getTable runs, and getTable stores its new empty list here.
   */
  private List<OLSProtectedTable> table;

  private boolean enabled;

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setTable(List<OLSProtectedTable> table)
  {
    this.table = table;
  }

  /**
   * Returns a new list on each call, so changes to it do not affect the stored tables.
   */
  public List<OLSProtectedTable> getEnabledTables()
  {
    List<OLSProtectedTable> enabledTables = new ArrayList<OLSProtectedTable>(
        5);
    for (OLSProtectedTable table : getTable())
    {
      if (table.isEnabled())
        enabledTables.add(table);
    }
    return enabledTables;
  }

  /**
   * Keeps the tables whose enabled flag is false. For tables flagged true, false, false it returns
   * the last two.
   */
  public List<OLSProtectedTable> getDisabledTables()
  {
    List<OLSProtectedTable> disableTables = new ArrayList<OLSProtectedTable>(
        5);
    for (OLSProtectedTable table : getTable())
    {
      if (!table.isEnabled())
        disableTables.add(table);
    }
    return disableTables;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public List<OLSProtectedTable> getTable()
  {
    if (table == null)
    {
      table = new ArrayList<OLSProtectedTable>();
    }
    return table;
  }

  /**
   * Rebuilds the filtered list just to take its size, so each call walks every table once.
   */
  public int getNoOfTablesEnabled()
  {
    return getEnabledTables().size();
  }
  
  public int getNoOfTablesDisabled()
  {
    return getDisabledTables().size();
  }

}
