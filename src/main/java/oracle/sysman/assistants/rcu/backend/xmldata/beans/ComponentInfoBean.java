/*
 * Holds one component as read from the component list, then filled in during a run: selection
 * flags, schema users and passwords, tablespaces, dependencies and custom variables. Most flags
 * arrive as text and go through Boolean.parseBoolean, so anything other than "true" reads as
 * false. Additional schema users, their passwords, their component ids and their
 * starts-with-schema flags sit in parallel lists matched by index. getComponentVariables gathers
 * all this into the name-to-value map a component's scripts use for an operation. It starts from
 * the matching custom variables and lays the built-in names over them.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One component of the component list (ComponentInfo.xml): its id, display name, schema user and
 * additional schema users, tablespaces, dependents, incompatibles, custom variables and the
 * detect queries that tell whether it is installed; with the passwords and the result of a run.
 */
public class ComponentInfoBean
{
  private String m_componentId;
  private String m_display;
  private String m_nlsId;
  private String m_progressUnits;
  private boolean m_groupingComponent = false;
  private String m_childOf;
  private boolean m_defaultSelected = false;
  private boolean m_mandatorySelected = false;
  private boolean m_schemaBaseParent = false;
  private String m_schemaBaseComponentId;
  private boolean m_tbsOverride = false;
  private boolean m_tbsUseCustom = false;
  private boolean m_dropComponent = false;
  /**
   * Defaults to true, so a component is prefixable unless its entry says otherwise.
   * PrefixModel.isComponentPrefixable reads it through getSchemaPrefixable.
   */
  private boolean m_schemaPrefixable = true;
  private boolean m_schemaUserEditable = true;
  private boolean m_schemaUserIsCreated = true;
  private boolean m_addSchemaStartsWithSchema = false;
  /**
   * Kept as the list's text; nothing in this class parses or enforces it.
   */
  private String m_schemaMaxLength;
  private String m_schemaVersion;
  private String m_schemaUser;
  private String m_schemaPassword;
  private String m_databaseName;
  private String m_repositoryConfigFile;
  /**
   * Two sets of three queries, one set per database kind as the field names show. This class only
   * stores them; choosing between them is left to callers.
   */
  private String m_detectQuery;
  private String m_dropDetectQuery;
  private String m_dataLoadDetectQuery;
  private String m_sqlServerDetectQuery;
  private String m_sqlServerDropDetectQuery;
  private String m_sqlServerDataLoadDetectQuery;
  private ValidIfSetBean m_validIfSetBean;
  /**
   * Index i in m_additionalSchemaUsers and m_additionalSchemaPasswords refers to the same
   * additional schema. addAdditionalSchemaUser keeps the two lists the same length.
   */
  private ArrayList<String> m_additionalSchemaUsers = new ArrayList<String>();
  private ArrayList<String> m_additionalSchemaPasswords = new ArrayList<String>();
  /**
   * These two lists may be shorter than the user list. Their getters answer null or false past the
   * end instead of throwing.
   */
  private ArrayList<String> m_additionalSchemaUserCompIds = new ArrayList<String>();
  private ArrayList<String> m_additionalSchemaUserStartsWithSchema = new ArrayList<String>();
  private ArrayList<TablespaceBean> m_tablespaces = new ArrayList<TablespaceBean>();
  private ArrayList<DependentBean> m_dependents = new ArrayList<DependentBean>();
  private List<IncompatibleBean> m_incompatibles = new ArrayList<IncompatibleBean>();
  private CustomVariablesBean m_customVariables;
  private ArrayList<String> m_logfileList = new ArrayList<String>();
  /**
   * Starts false and is set by callers once the run is over; nothing in this class resets it.
   */
  private boolean m_success = false;

  public String getComponentId() { return m_componentId; }
  public void setComponentId(String id) { m_componentId = id; }

  public String getDisplay() { return m_display; }
  public void setDisplay(String display) { m_display = display; }

  public String getNlsId() { return m_nlsId; }
  public void setNlsId(String id) { m_nlsId = id; }

  /**
   * The display name; the nls id stands for it where no display name is given.
   */
  public String getNLSDisplay() { return m_display != null ? m_display : m_nlsId; }

  /**
   * An unset value reads as "0", so a caller that parses it gets zero progress units rather than a
   * null to handle.
   */
  public String getProgressUnits() { return m_progressUnits != null ? m_progressUnits : "0"; }
  public void setProgressUnits(String units) { m_progressUnits = units; }

  public boolean isGroupingComponent() { return m_groupingComponent; }
  /**
   * The grouping flag as text, "true" or "false"; isGroupingComponent gives the same flag as a
   * boolean.
   */
  public String getIsGroupingComponent() { return String.valueOf(m_groupingComponent); }
  public void setIsGroupingComponent(String value) { m_groupingComponent = Boolean.parseBoolean(value); }

  public String getChildOf() { return m_childOf; }
  public void setChildOf(String parentId) { m_childOf = parentId; }

  /**
   * A component that sits under a grouping component.
   */
  public boolean isSubComponent() { return m_childOf != null && m_childOf.length() > 0; }

  /** A component that is no other component's child. */
  public boolean isBaseComponent() { return !isSubComponent(); }

  public boolean isDefaultSelected() { return m_defaultSelected; }
  public void setDefaultSelected(String value) { m_defaultSelected = Boolean.parseBoolean(value); }

  public boolean isMandatorySelected() { return m_mandatorySelected; }
  public void setMandatorySelected(String value) { m_mandatorySelected = Boolean.parseBoolean(value); }

  public boolean isSchemaBaseParent() { return m_schemaBaseParent; }
  /**
   * The value must not be null: unboxing a null Boolean throws NullPointerException. The
   * String-taking setters, by contrast, map null to false. The same holds for setTbsOverride,
   * setTbsUseCustom and setDropComponent.
   */
  public void setSchemaBaseParent(Boolean value) { m_schemaBaseParent = value.booleanValue(); }

  public String getSchemaBaseComponentId() { return m_schemaBaseComponentId; }
  public void setSchemaBaseComponentId(String id) { m_schemaBaseComponentId = id; }

  /**
   * True only for a non-empty id, so an empty string counts as having no schema base parent.
   */
  public boolean hasSchemaBaseParent() { return m_schemaBaseComponentId != null && m_schemaBaseComponentId.length() > 0; }

  public boolean isTbsOverride() { return m_tbsOverride; }
  public void setTbsOverride(Boolean value) { m_tbsOverride = value.booleanValue(); }

  public boolean isTbsUseCustom() { return m_tbsUseCustom; }
  public void setTbsUseCustom(Boolean value) { m_tbsUseCustom = value.booleanValue(); }

  public boolean isDropComponent() { return m_dropComponent; }
  /**
   * Same flag as isDropComponent, under a second name.
   */
  public boolean canDropComponent() { return m_dropComponent; }
  public void setDropComponent(Boolean value) { m_dropComponent = value.booleanValue(); }

  public boolean getSchemaPrefixable() { return m_schemaPrefixable; }
  public void setSchemaPrefixable(String value) { m_schemaPrefixable = Boolean.parseBoolean(value); }

  public boolean isSchemaUserEditable() { return m_schemaUserEditable; }
  public boolean getSchemaUserEditable() { return m_schemaUserEditable; }
  public void setSchemaUserEditable(String value) { m_schemaUserEditable = Boolean.parseBoolean(value); }

  public boolean isSchemaUserIsCreated() { return m_schemaUserIsCreated; }
  public void setSchemaUserIsCreated(String value) { m_schemaUserIsCreated = Boolean.parseBoolean(value); }

  public boolean isAddSchemaStartsWithSchema() { return m_addSchemaStartsWithSchema; }
  public void setAddSchemaStartsWithSchema(String value) { m_addSchemaStartsWithSchema = Boolean.parseBoolean(value); }

  public String getSchemaMaxLength() { return m_schemaMaxLength; }
  public void setSchemaMaxLength(String length) { m_schemaMaxLength = length; }

  public String getSchemaVersion() { return m_schemaVersion; }
  public void setSchemaVersion(String version) { m_schemaVersion = version; }

  public String getSchemaUser() { return m_schemaUser; }
  public void setSchemaUser(String user) { m_schemaUser = user; }

  public String getSchemaPassword() { return m_schemaPassword; }
  public void setSchemaPassword(String password) { m_schemaPassword = password; }

  public String getDatabaseName() { return m_databaseName; }
  public void setDatabaseName(String name) { m_databaseName = name; }

  public String getRepositoryConfigFile() { return m_repositoryConfigFile; }
  public void setRepositoryConfigFile(String file) { m_repositoryConfigFile = file; }

  public String getDetectQuery() { return m_detectQuery; }
  public void setDetectQuery(String query) { m_detectQuery = query; }

  public String getDropDetectQuery() { return m_dropDetectQuery; }
  public void setDropDetectQuery(String query) { m_dropDetectQuery = query; }

  public String getDataLoadDetectQuery() { return m_dataLoadDetectQuery; }
  public void setDataLoadDetectQuery(String query) { m_dataLoadDetectQuery = query; }

  public String getSQLServerDetectQuery() { return m_sqlServerDetectQuery; }
  public void setSQLServerDetectQuery(String query) { m_sqlServerDetectQuery = query; }

  public String getSQLServerDropDetectQuery() { return m_sqlServerDropDetectQuery; }
  public void setSQLServerDropDetectQuery(String query) { m_sqlServerDropDetectQuery = query; }

  public String getSQLServerDataLoadDetectQuery() { return m_sqlServerDataLoadDetectQuery; }
  public void setSQLServerDataLoadDetectQuery(String query) { m_sqlServerDataLoadDetectQuery = query; }

  public ValidIfSetBean getValidIfSetBean() { return m_validIfSetBean; }
  public void setValidIfSetBean(ValidIfSetBean bean) { m_validIfSetBean = bean; }

  public void addAdditionalSchemaUser(String user)
  {
    m_additionalSchemaUsers.add(user);
    // Adds a null password slot with each user so both lists keep the same size.
    // setAdditionalSchemaPassword(i, ...) can then fill slot i.
    m_additionalSchemaPasswords.add(null);
  }

  public int getNumAdditionalSchemaUsers() { return m_additionalSchemaUsers.size(); }

  /**
   * Throws IndexOutOfBoundsException for any i outside 0 to getNumAdditionalSchemaUsers() - 1.
   */
  public String getAdditionalSchemaUser(int i) { return m_additionalSchemaUsers.get(i); }

  /**
   * Makes the given (consolidated) schema user the owner of every additional schema.
   */
  public void setConsolidateSchemaUserForAdditionalSchemas(String user)
  {
    // Only the names change and the list keeps its size, so passwords and component ids stay
    // matched by index. With users [A, B] and user X, the list becomes [X, X].
    for (int i = 0; i < m_additionalSchemaUsers.size(); i++)
      m_additionalSchemaUsers.set(i, user);
  }

  public String getAdditionalSchemaPassword(int i) { return m_additionalSchemaPasswords.get(i); }

  /**
   * Uses set, so slot i must already exist. After clearAdditionalSchemaPassword this throws until
   * passwords are added again in order.
   */
  public void setAdditionalSchemaPassword(int i, String password) { m_additionalSchemaPasswords.set(i, password); }

  /** Forgets the additional schemas' passwords; addAdditionalSchemaPassword gives them again in order. */
  public void clearAdditionalSchemaPassword() { m_additionalSchemaPasswords.clear(); }

  public void addAdditionalSchemaPassword(String password) { m_additionalSchemaPasswords.add(password); }

  public void addAdditionalSchemaUserCompId(String compId) { m_additionalSchemaUserCompIds.add(compId); }

  public String getAdditionalSchemaUserCompId(int i)
  {
    // Past the end of the list this gives null instead of throwing, because this list may be
    // shorter than the user list.
    return i < m_additionalSchemaUserCompIds.size() ? m_additionalSchemaUserCompIds.get(i) : null;
  }

  public void addAdditionalSchemaUserStartsWithSchema(String value) { m_additionalSchemaUserStartsWithSchema.add(value); }

  public boolean isAdditionalSchemaUserStartsWithSchema(int i)
  {
    // Past the end of the list, or for any text other than "true", the answer is false.
    return i < m_additionalSchemaUserStartsWithSchema.size() && Boolean.parseBoolean(m_additionalSchemaUserStartsWithSchema.get(i));
  }

  public ArrayList<TablespaceBean> getTablespaces() { return m_tablespaces; }
  /**
   * Stores the given list itself, so later changes the caller makes show here. Passing null makes
   * addTablespace, overrideTablespace and getComponentVariables throw.
   */
  public void setTablespaces(ArrayList<TablespaceBean> tablespaces) { m_tablespaces = tablespaces; }

  public void addTablespace(TablespaceBean tbs) { m_tablespaces.add(tbs); }

  /**
   * Puts the tablespace in place of the one of the same type, or adds it.
   */
  public void overrideTablespace(TablespaceBean tbs)
  {
    // Types are compared with equals, so a stored tablespace with a null type never matches, and
    // only the first match is replaced. With two stored beans, a new bean whose type equals the
    // second one's replaces index 1; a type not yet present is appended.
    for (int i = 0; i < m_tablespaces.size(); i++)
    {
      String type = m_tablespaces.get(i).getTablespaceType();
      if (type != null && type.equals(tbs.getTablespaceType()))
      {
        m_tablespaces.set(i, tbs);
        return;
      }
    }
    m_tablespaces.add(tbs);
  }

  public ArrayList<DependentBean> getDependents() { return m_dependents; }
  public void setDependents(ArrayList<DependentBean> dependents) { m_dependents = dependents; }

  /** Whether the component depends on the one given, as its dependency or as the alternative. */
  public boolean isComponentAltDepOrDependentOn(String compId)
  {
    // compId is the receiver of equals, so a null compId throws NullPointerException. A dependent
    // whose ids are null simply does not match.
    for (DependentBean dependent : m_dependents)
      if (compId.equals(dependent.getComponentId()) || compId.equals(dependent.getAltComponentId()))
        return true;
    return false;
  }

  /** The dependency whose alternative is the component given, or null. */
  public String getDependentComponentId(String altCompId)
  {
    // Returns the first match in list order. If several dependencies name the same alternative,
    // the later ones are never reached.
    for (DependentBean dependent : m_dependents)
      if (altCompId.equals(dependent.getAltComponentId()))
        return dependent.getComponentId();
    return null;
  }

  /** The alternative of the dependency given, or null. */
  public String getDependentAltComponentId(String compId)
  {
    // Also the first match only. It returns null both when no dependency matches and when the
    // matching one has no alternative.
    for (DependentBean dependent : m_dependents)
      if (compId.equals(dependent.getComponentId()))
        return dependent.getAltComponentId();
    return null;
  }

  public List<IncompatibleBean> getIncompatibles() { return m_incompatibles; }
  public void setIncompatibles(List<IncompatibleBean> incompatibles) { m_incompatibles = incompatibles; }

  public CustomVariablesBean getCustomVariablesBean() { return m_customVariables; }
  public void setCustomVariables(CustomVariablesBean bean) { m_customVariables = bean; }

  /** The custom variables that apply to the operation. */
  public ArrayList<CustomVariableBean> getCustomVariables(String operation)
  {
    ArrayList<CustomVariableBean> vars = new ArrayList<CustomVariableBean>();
    // Without a custom variables bean the result is an empty list, never null.
    if (m_customVariables != null)
      for (CustomVariableBean bean : m_customVariables.getCustomVariables())
        if (bean.isOperationMatch(operation))
          vars.add(bean);
    return vars;
  }

  public ArrayList<String> getLogfileList() { return m_logfileList; }

  public boolean getSuccess() { return m_success; }
  public void setSuccess(boolean success) { m_success = success; }

  /**
   * The schema metadata handed to the metadata store's actions; the store is not part of this
   * program, so there is none.
   */
  public Object getRCUSchemaMetadata() { return null; }

  /**
   * The custom variables that apply to the operation, by name.
   */
  public HashMap<String, String> getComponentCustomVariables(String operation)
  {
    HashMap<String, String> vars = new HashMap<String, String>();
    if (m_customVariables != null)
    {
      for (CustomVariableBean bean : m_customVariables.getCustomVariables())
      {
        // Variables with no value are left out. If two matching variables share a name, the later
        // one in the list wins.
        if (bean.isOperationMatch(operation) && bean.getCustomVariableValue() != null)
          vars.put(bean.getCustomVariableName(), bean.getCustomVariableValue());
      }
    }
    return vars;
  }

  /**
   * The variables the component's scripts use for the operation: the schema user and password,
   * the additional schema users and passwords (numbered from 1), the schema version, the
   * database name, the tablespace of each type and the custom variables.
   */
  public HashMap<String, String> getComponentVariables(String operation)
  {
    // Custom variables go in first, so a built-in name set below, such as SCHEMA_USER, overwrites
    // a custom variable of the same name.
    HashMap<String, String> vars = getComponentCustomVariables(operation);
    putIfSet(vars, "COMPONENT_ID", m_componentId);
    putIfSet(vars, "SCHEMA_USER", m_schemaUser);
    // An unset password is left out of the map rather than stored as null.
    putIfSet(vars, "SCHEMA_PASSWORD", m_schemaPassword);
    putIfSet(vars, "SCHEMA_VERSION", m_schemaVersion);
    putIfSet(vars, "DATABASE_NAME", m_databaseName);
    // Numbered from 1: users [A, B] give ADDITIONAL_SCHEMA_USER1=A and ADDITIONAL_SCHEMA_USER2=B.
    // The password list is read at the same index, so this throws if passwords were cleared and
    // not all added back.
    for (int i = 0; i < m_additionalSchemaUsers.size(); i++)
    {
      putIfSet(vars, "ADDITIONAL_SCHEMA_USER" + (i + 1), m_additionalSchemaUsers.get(i));
      putIfSet(vars, "ADDITIONAL_SCHEMA_PASSWORD" + (i + 1), m_additionalSchemaPasswords.get(i));
    }
    // Additional tablespaces are numbered from 1 in list order, with their type as the name's
    // start. Every other type maps under the bare type name, so of two tablespaces sharing such a
    // type, only the later one survives.
    int additional = 0;
    for (TablespaceBean tbs : m_tablespaces)
    {
      String type = tbs.getTablespaceType();
      // With the constant first in equals, a null type falls through to the null check below and
      // is skipped.
      if (TablespaceBean.ADDITIONAL_TABLESPACE.equals(type))
        putIfSet(vars, type + (++additional), tbs.getTablespaceName());
      else if (type != null)
        putIfSet(vars, type, tbs.getTablespaceName());
    }
    return vars;
  }

  /**
   * Keeps unset values out of the map, so a script finds the name absent rather than holding a
   * null value.
   */
  private static void putIfSet(HashMap<String, String> vars, String name, String value)
  {
    if (value != null)
      vars.put(name, value);
  }

  public String toString()
  {
    // Only the id, so lists and log lines show the component by its id.
    return m_componentId;
  }
}
