/*
 * Holds one action read from a component's execution descriptor, as plain state with little
 * behaviour of its own. getParameterList hands out fresh copies of the parameters, so substitution
 * during a run leaves the stored ones alone. The static command helpers split a Java action's
 * command from the right on colons into jar path, class name and method name. Boolean flags read
 * as text go through Boolean.parseBoolean.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.ArrayList;

import oracle.sysman.assistants.common.util.ActionType;
import oracle.sysman.assistants.common.util.DBType;
import oracle.sysman.assistants.common.util.ScriptError;

/**
 * One action of a component's execution descriptor: a SQL script or statement, a Java method or
 * a host command, with its parameters and the errors it may ignore or must stop at.
 * A Java action's command reads [jarPath:]className:methodName.
 */
public class ActionBean
{
  private ActionType m_type;
  private DBType m_dbType;
  private String m_dbVersion;
  /**
   * Kept as the descriptor's text; nothing in this class parses it.
   */
  private String m_percentProgress;
  private boolean m_resetSession = false;
  private boolean m_connectAsOwner = false;
  private boolean m_connectAsRegistryOwner = false;
  private boolean m_metadataStoreAction = false;
  private String m_command;
  private String m_commandType;
  /**
   * Keeps descriptor order; getParameterList copies in the same order.
   */
  private ArrayList<ParameterBean> m_parameterList = new ArrayList<ParameterBean>();
  /**
   * The setters below replace these list objects, and addIgnorableError appends to whichever
   * ignorable list is current at the time.
   */
  private ArrayList<ScriptError> m_fatalErrorList = new ArrayList<ScriptError>();
  private ArrayList<ScriptError> m_ignorableErrorList = new ArrayList<ScriptError>();
  private ValidIfSetBean m_validIfSetBean;

  public ActionType getType() { return m_type; }
  public void setType(ActionType type) { m_type = type; }

  public DBType getDBType() { return m_dbType; }
  public void setDBType(DBType dbType) { m_dbType = dbType; }

  public String getDBVersion() { return m_dbVersion; }
  public void setDBVersion(String version) { m_dbVersion = version; }

  public String getPercentProgress() { return m_percentProgress; }
  public void setPercentProgress(String percent) { m_percentProgress = percent; }

  public boolean getResetSession() { return m_resetSession; }
  /**
   * Boolean.parseBoolean gives true only for "true" in any case; null, empty or any other text
   * gives false. The same holds for the other two text-taking flag setters.
   */
  public void setResetSession(String value) { m_resetSession = Boolean.parseBoolean(value); }

  public boolean getConnectAsOwner() { return m_connectAsOwner; }
  public void setConnectAsOwner(String value) { m_connectAsOwner = Boolean.parseBoolean(value); }

  public boolean getConnectAsRegistryOwner() { return m_connectAsRegistryOwner; }
  public void setConnectAsRegistryOwner(String value) { m_connectAsRegistryOwner = Boolean.parseBoolean(value); }

  public boolean isMetadataStoreAction() { return m_metadataStoreAction; }
  /**
   * Unlike the flags above, this takes a boolean directly rather than text.
   */
  public void setMetadataStoreAction(boolean value) { m_metadataStoreAction = value; }

  public String getCommand() { return m_command; }
  public void setCommand(String command) { m_command = command; }

  public String getCommandType() { return m_commandType; }
  public void setCommandType(String commandType) { m_commandType = commandType; }

  public void addParameter(ParameterBean parameter) { m_parameterList.add(parameter); }

  /**
   * The parameters as the action runs them: copies, so that substituting their values leaves
   * the descriptor's own untouched.
   */
  public ArrayList<ParameterBean> getParameterList()
  {
    // A new list on each call, so adding to or removing from it does not change m_parameterList.
    ArrayList<ParameterBean> list = new ArrayList<ParameterBean>();
    for (ParameterBean p : m_parameterList)
    {
      ParameterBean copy = new ParameterBean();
      copy.setParameterType(p.getParameterType());
      copy.setParameterName(p.getParameterName());
      copy.setParameterValue(p.getParameterValue());
      list.add(copy);
    }
    return list;
  }

  /**
   * Unlike getParameterList, this returns the stored list itself. Changes made through it alter
   * the descriptor's parameters for every later call.
   */
  public ArrayList<ParameterBean> getOriginalParameterList() { return m_parameterList; }

  public ArrayList<ScriptError> getFatalErrorList() { return m_fatalErrorList; }
  public void setFatalErrorList(ArrayList<ScriptError> list) { m_fatalErrorList = list; }

  public ArrayList<ScriptError> getIgnorableErrorList() { return m_ignorableErrorList; }
  public void setIgnorableErrorList(ArrayList<ScriptError> list) { m_ignorableErrorList = list; }

  public void addIgnorableError(ScriptError error) { m_ignorableErrorList.add(error); }

  public ValidIfSetBean getValidIfSetBean() { return m_validIfSetBean; }
  public void setValidIfSetBean(ValidIfSetBean bean) { m_validIfSetBean = bean; }

  public boolean hasValidIfQuerries()
  {
    // False when there is no ValidIfSetBean, or when it holds no valid-if entry that has a query.
    return m_validIfSetBean != null && m_validIfSetBean.getNumValidIfListWithQuery() > 0;
  }

  public static String getCommandJarPath(String command)
  {
    String[] parts = splitCommand(command);
    return parts == null ? null : parts[0];
  }

  public static String getCommandClassName(String command)
  {
    String[] parts = splitCommand(command);
    return parts == null ? null : parts[1];
  }

  public static String getCommandMethodName(String command)
  {
    String[] parts = splitCommand(command);
    return parts == null ? null : parts[2];
  }

  /* { jarPath or null, className, methodName or null }, read from the right */
  private static String[] splitCommand(String command)
  {
    // A null command makes all three getters return null.
    if (command == null)
      return null;
    command = command.trim();
    // Splitting from the right keeps any earlier colons, such as a Windows drive letter, inside
    // the jar path. "C:\x.jar:Cls:run" gives jar "C:\x.jar", class "Cls", method "run".
    int last = command.lastIndexOf(':');
    // No colon: the whole trimmed command is the class name, so "Cls" gives {null, "Cls", null}.
    if (last < 0)
      return new String[] { null, command, null };
    String method = command.substring(last + 1).trim();
    String rest = command.substring(0, last);
    int prev = rest.lastIndexOf(':');
    // One colon: "Cls:run" gives {null, "Cls", "run"}, with no jar path.
    if (prev < 0)
      return new String[] { null, rest.trim(), method };
    // Two or more colons: "lib/a.jar:Cls:run" gives {"lib/a.jar", "Cls", "run"}. Each part is
    // trimmed, but an empty part, such as the method in "Cls:", stays an empty string rather than
    // null.
    return new String[] { rest.substring(0, prev).trim(), rest.substring(prev + 1).trim(), method };
  }

  public String toString()
  {
    return "Action[type=" + m_type + ", commandType=" + m_commandType + ", command=" + m_command + "]";
  }
}
