/*
 * Models a label-security policy together with its trusted users, administrators, trusted
 * procedures, and protected schemas and tables. Most list getters create an empty list on first
 * access when none was set, so callers can add to the returned list directly. The count methods
 * read the fields without creating anything and report 0 for a missing list. The enabled and
 * disabled accessors sort the protected schemas or tables into fresh lists by each entry's own
 * flag.
 */
package oracle.sysman.db.security.bean;

import java.util.ArrayList;
import java.util.List;

public class OLSPolicy
{
  private String name;

  private String subscribed;

  private String column;

  private boolean enabled;

  /**
   * Stored by reference in the setter. getAuthorizedUsers replaces null with a new list of initial
   * capacity 10 and keeps it in this field.
   */
  private List<OLSTrustedUser> authorizedUsers;

  /**
   * Unlike the other lists, this one is never created on demand, so getAdministartors can return
   * null.
   */
  private List<String> administartors;

  private List<OLSTrustedProcedure> procedures;

  private List<OLSProtectedSchema> protectedSchemas;

  private List<OLSProtectedTable> protectedTables;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setSubscribed(String subscribed)
  {
    this.subscribed = subscribed;
  }

  public String getSubscribed()
  {
    return subscribed;
  }

  public void setColumn(String column)
  {
    this.column = column;
  }

  public String getColumn()
  {
    return column;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setAuthorizedUsers(List<OLSTrustedUser> authorizedUsers)
  {
    this.authorizedUsers = authorizedUsers;
  }

  public List<OLSTrustedUser> getAuthorizedUsers()
  {
    // The new list is stored as well as returned, so an add on the returned list stays in this
    // policy.
    if (authorizedUsers == null)
      authorizedUsers = new ArrayList<OLSTrustedUser>(10);

    return authorizedUsers;
  }

  public void setAdministartors(List<String> administartors)
  {
    this.administartors = administartors;
  }

  public List<String> getAdministartors()
  {
    return administartors;
  }

  public void setProcedures(List<OLSTrustedProcedure> procedures)
  {
    this.procedures = procedures;
  }

  public List<OLSTrustedProcedure> getProcedures()
  {
    if (procedures == null)
      procedures = new ArrayList(10);
    return procedures;
  }

  public void setProtectedSchemas(List<OLSProtectedSchema> protectedSchemas)
  {
    this.protectedSchemas = protectedSchemas;
  }

  public void setProtectedTables(
      List<OLSProtectedTable> protectedTables)
  {
    this.protectedTables = protectedTables;
  }

  /**
   * Builds a new list from getProtectedTables on every call, so it never returns null, and
   * changing it does not change the policy. For example, tables flagged true, false, true give a
   * list holding the first and third.
   */
  public List<OLSProtectedTable> getEnabledProtectedTables()
  {
    List<OLSProtectedTable> enabledTables = new ArrayList<OLSProtectedTable>(
        5);
    for (OLSProtectedTable table : getProtectedTables())
    {
      if (table.isEnabled())
        enabledTables.add(table);
    }
    return enabledTables;
  }

  /**
   * Keeps only the tables whose enabled flag is false. With no tables set, it creates the empty
   * protectedTables list as a side effect and returns an empty result.
   */
  public List<OLSProtectedTable> getDisabledProtectedTables()
  {
    List<OLSProtectedTable> enabledTables = new ArrayList<OLSProtectedTable>(
        5);
    for (OLSProtectedTable table : getProtectedTables())
    {
      if (!table.isEnabled())
        enabledTables.add(table);
    }
    return enabledTables;
  }

  /**
   * Filters by each schema's own enabled flag, not by whether that schema's tables are enabled.
   */
  public List<OLSProtectedSchema> getEnabledProtectedSchemas()
  {
    List<OLSProtectedSchema> enabledSchemas = new ArrayList<OLSProtectedSchema>(
        5);
    for (OLSProtectedSchema schema : getProtectedSchemas())
    {
      if (schema.isEnabled())
        enabledSchemas.add(schema);
    }
    return enabledSchemas;
  }

  public List<OLSProtectedSchema> getDisabledProtectedSchemas()
  {
    List<OLSProtectedSchema> disableSchemas = new ArrayList<OLSProtectedSchema>(
        5);
    for (OLSProtectedSchema schema : getProtectedSchemas())
    {
      if (!schema.isEnabled())
        disableSchemas.add(schema);
    }
    return disableSchemas;
  }

  public List<OLSProtectedSchema> getProtectedSchemas()
  {
    if (protectedSchemas == null)
      protectedSchemas = new ArrayList<OLSProtectedSchema>();

    return protectedSchemas;
  }

  public List<OLSProtectedTable> getProtectedTables()
  {
    if (protectedTables == null)
    {
      protectedTables = new ArrayList<OLSProtectedTable>();
      return protectedTables;
    }
    else
      return protectedTables;
  }

  /**
   * Reads the field directly instead of calling getAuthorizedUsers, so counting never creates the
   * list, and a null list counts as 0.
   */
  public int getNoOfAuthUsers()
  {
    int authursCount = 0;

    if (this.authorizedUsers == null)
      return authursCount;

    authursCount = this.authorizedUsers.size();
    return authursCount;
  }

  /**
   * Follows the same rule: it reads procedures directly, so a procedure list that was never set or
   * fetched counts as 0 without being created.
   */
  public int getNoOfAuthProcedures()
  {
    int proceduresCount = 0;

    if (this.procedures == null)
      return proceduresCount;

    proceduresCount = this.procedures.size();
    return proceduresCount;
  }

  public int getNoOfProtectedSchemas()
  {
    int schemaCount = 0;

    if (this.protectedSchemas == null)
      return schemaCount;

    schemaCount = this.protectedSchemas.size();
    return schemaCount;
  }

  public int getNoOfProtectedTables()
  {
    int tabesCount = 0;

    if (this.protectedTables == null)
      return tabesCount;

    tabesCount = this.protectedTables.size();
    return tabesCount;
  }

  /**
   * Returns 0 when no administrator list was set, so callers can count administrators even though
   * getAdministartors may return null.
   */
  public int getNoOfAdministartos()
  {
    int administratorCount = 0;

    if (this.administartors == null)
      return administratorCount;

    administratorCount = this.administartors.size();
    return administratorCount;
  }

}
