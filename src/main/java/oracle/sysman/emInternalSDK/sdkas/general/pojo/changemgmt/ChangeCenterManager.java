package oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.remoteop.JDBCDataSourceJobHandler;

/**
 * The change center of a WebLogic domain's pages: the edit session (lock, pending changes,
 * activation) of the domain's configuration. The session is held by the domain's edit service and
 * reached over JMX through its ConfigurationManager MBean on the edit MBean server connection of
 * the current request's target.
 */
public class ChangeCenterManager
{
  private static final Logger s_log = Logger.getLogger(ChangeCenterManager.class);

  /** The view-scoped change center model bean of the current view, which holds its manager. */
  private static final String CURRENT_VIEW_MANAGER =
    "#{viewScope.emas_view_sdk_wlscc_ChangeCenterRegionView.manager}";

  private static final String ATTR_CURRENT_EDITOR = "CurrentEditor";
  private static final String ATTR_CURRENT_EDITOR_EXCLUSIVE = "CurrentEditorExclusive";
  private static final String ATTR_HAVE_UNACTIVATED_CHANGES = "HaveUnactivatedChanges";

  private String _targetType;
  private String _targetName;
  private boolean _admin;
  private int _changeCenterTypeOfCurrentPage;
  private boolean _showingChangeCenterMessage = true;
  private String _lastRefreshedTime = "-1";
  private EditSessionInfoBean _editSessionInfo;
  private final List<RefreshListener> _refreshListeners = new ArrayList<RefreshListener>();

  /** True while the edit session was started by startEdit for one change (auto-commit). */
  private boolean _autoCommitSession;

  /** True while the change runs in an edit session of its own, which endEdit activates. */
  public boolean isAutoCommitMode()
  {
    return _autoCommitSession;
  }

  public static ChangeCenterManager getChangeCenterManagerNewInstance()
  {
    return new ChangeCenterManager();
  }

  /**
   * The manager that the current view's change center region holds; a new one when the view has
   * none (or there is no view).
   */
  public static ChangeCenterManager getChangeCenterManagerForCurrentView()
  {
    ChangeCenterManager manager = null;
    try
    {
      manager = AdfUtil.evaluateExpression(CURRENT_VIEW_MANAGER, ChangeCenterManager.class);
    }
    catch (Exception e)
    {
      s_log.fine("No change center in the current view");
    }
    return (manager != null) ? manager : getChangeCenterManagerNewInstance();
  }

  public String getTargetType()
  {
    return _targetType;
  }

  public void setTargetType(String targetType)
  {
    _targetType = targetType;
  }

  public String getTargetName()
  {
    return _targetName;
  }

  public void setTargetName(String targetName)
  {
    _targetName = targetName;
  }

  public boolean isAdmin()
  {
    return _admin;
  }

  public void setAdmin(boolean admin)
  {
    _admin = admin;
  }

  public void setChangeCenterTypeOfCurrentPage(int type)
  {
    _changeCenterTypeOfCurrentPage = type;
  }

  public int getChangeCenterTypeOfCurrentPage()
  {
    return _changeCenterTypeOfCurrentPage;
  }

  public void setShowingChangeCenterMessage(boolean showing)
  {
    _showingChangeCenterMessage = showing;
  }

  public boolean isShowingChangeCenterMessage()
  {
    return _showingChangeCenterMessage;
  }

  /** The time (milliseconds) of the last refresh, "-1" before the first. */
  public String getLastRefreshedTime()
  {
    return _lastRefreshedTime;
  }

  /** Whether the change center has been refreshed (its pages then re-read their data). */
  public boolean isRefreshTriggered()
  {
    return !"-1".equals(_lastRefreshedTime);
  }

  /**
   * A message that replaces the page type's default inline message; no page of the console sets
   * one, so the defaults apply.
   */
  public String getChangeCenterMessage()
  {
    return null;
  }

  /** The type (info, warning, error) of getChangeCenterMessage; none, as no page sets one. */
  public String getChangeCenterMessageType()
  {
    return null;
  }

  /** The state of the edit session as the last refresh read it (read now if never). */
  public EditSessionInfoBean getEditSessionInfo()
  {
    if (_editSessionInfo == null)
    {
      try
      {
        refresh();
      }
      catch (Exception e)
      {
        s_log.warning("Unable to read the edit session", e);
      }
    }
    return _editSessionInfo;
  }

  /**
   * Whether the user may change the configuration now: the user holds the edit lock, or no one
   * does and a change takes it for itself.
   */
  public boolean isEditEnabled()
  {
    EditSessionInfoBean info = getEditSessionInfo();
    if (info == null)
    {
      return false;
    }
    String owner = info.getCurrentSessionOwner();
    return info.isEditSessionOwner() || owner == null || owner.length() == 0;
  }

  /** A page whose data is reset after each refresh of the change center. */
  public void addRefreshListener(RefreshListener listener)
  {
    if (!_refreshListeners.contains(listener))
    {
      _refreshListeners.add(listener);
    }
  }

  /** Reads the edit session's owner and pending changes from the domain's edit service. */
  public void refresh() throws Exception
  {
    EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
    MBeanServerConnection conn = getEditConnection(factory);
    ObjectName configManager = JDBCDataSourceJobHandler.getConfigManagerObjectName();
    EditSessionInfoBean info = new EditSessionInfoBean();
    info.setCurrentUser(factory.getUsername());
    info.setCurrentSessionOwner((String) conn.getAttribute(configManager, ATTR_CURRENT_EDITOR));
    info.setEditSessionExclusive(Boolean.TRUE.equals(conn.getAttribute(configManager, ATTR_CURRENT_EDITOR_EXCLUSIVE)));
    info.setHavePendingChanges(Boolean.TRUE.equals(conn.getAttribute(configManager, ATTR_HAVE_UNACTIVATED_CHANGES)));
    info.setAutoCommitMode(_autoCommitSession);
    info.setActiveTasks((ObjectName[]) conn.getAttribute(configManager, "ActiveActivationTasks"));
    info.setChangeList(toChangeList(conn.getAttribute(configManager, "Changes")));
    info.setRestartsCheckList(getRestartsCheckList(factory.getMBeanServerConnection()));
    ObjectName domain = oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils.getDomainconfiguration(conn);
    info.setProductionMode(Boolean.TRUE.equals(conn.getAttribute(domain, "ProductionModeEnabled")));
    _editSessionInfo = info;
    _lastRefreshedTime = String.valueOf(System.currentTimeMillis());
    for (RefreshListener listener : new ArrayList<RefreshListener>(_refreshListeners))
    {
      listener.reset();
    }
  }

  public void refreshAll() throws Exception
  {
    refresh();
  }

  /**
   * The edit session's changes (the configuration manager's Change items) as the change center
   * lists them: Operation 0 create, 1 modify, 2 delete; Type the attribute, Where the bean, From
   * and To the old and new values.
   */
  static List<Map<String, Object>> toChangeList(Object changes)
  {
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    if (!(changes instanceof CompositeData[]))
    {
      return list;
    }
    for (CompositeData change : (CompositeData[]) changes)
    {
      Map<String, Object> entry = new HashMap<String, Object>();
      String operation = String.valueOf(item(change, "Operation"));
      entry.put("isFileChanges", Boolean.FALSE);
      entry.put("Operation", "create".equals(operation) ? Integer.valueOf(0)
                : "modify".equals(operation) ? Integer.valueOf(1)
                : ("destroy".equals(operation) || "remove".equals(operation)) ? Integer.valueOf(2) : null);
      entry.put("Type", toString(item(change, "AttributeName")));
      entry.put("Where", toString(item(change, "Bean")));
      entry.put("From", toString(item(change, "OldValue")));
      entry.put("To", toString(item(change, "NewValue")));
      list.add(entry);
    }
    return list;
  }

  /** The servers of the domain whose runtime says that they wait for a restart. */
  private static List<Map<String, Object>> getRestartsCheckList(MBeanServerConnection conn) throws Exception
  {
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    for (ObjectName server : conn.queryNames(new ObjectName("com.bea:Type=ServerRuntime,*"), null))
    {
      if (Boolean.TRUE.equals(conn.getAttribute(server, "RestartRequired")))
      {
        Map<String, Object> entry = new HashMap<String, Object>();
        entry.put("Type", Boolean.TRUE.equals(conn.getAttribute(server, "AdminServer")) ? "adminServer" : "managedServer");
        entry.put("Name", conn.getAttribute(server, "Name"));
        list.add(entry);
      }
    }
    return list;
  }

  private static Object item(CompositeData data, String key)
  {
    return data.containsKey(key) ? data.get(key) : null;
  }

  private static String toString(Object value)
  {
    return value == null ? null : value.toString();
  }

  /**
   * Opens the edit session for a change: takes the lock unless this user holds it already, in
   * which case the change joins the user's session and waits for its activation.
   */
  public void startEdit() throws Exception
  {
    EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
    MBeanServerConnection conn = getEditConnection(factory);
    String editor = (String) conn.getAttribute(JDBCDataSourceJobHandler.getConfigManagerObjectName(),
                                               ATTR_CURRENT_EDITOR);
    boolean owner = editor != null && editor.equals(factory.getUsername());
    if (!owner)
    {
      JDBCDataSourceJobHandler.startEdit(conn);
    }
    _autoCommitSession = !owner;
  }

  /**
   * Ends the change: saves it; a session that startEdit opened for it is activated and released.
   */
  public void endEdit() throws Exception
  {
    MBeanServerConnection conn = getEditConnection(AppServerLogin.getEMASConnectionFactory());
    JDBCDataSourceJobHandler.save(conn);
    if (_autoCommitSession)
    {
      _autoCommitSession = false;
      JDBCDataSourceJobHandler.activate(conn);
    }
  }

  /**
   * Drops the unsaved changes of the change; a session that startEdit opened for it is released.
   */
  public void undoEdit() throws Exception
  {
    MBeanServerConnection conn = getEditConnection(AppServerLogin.getEMASConnectionFactory());
    JDBCDataSourceJobHandler.undo(conn);
    if (_autoCommitSession)
    {
      _autoCommitSession = false;
      JDBCDataSourceJobHandler.stopEdit(conn);
    }
  }

  private static MBeanServerConnection getEditConnection(EMASConnectionFactory factory) throws Exception
  {
    if (factory == null)
    {
      throw new IllegalStateException("No connection to the domain of the current target.");
    }
    MBeanServerConnection conn = factory.getEditConnectionFactory().getMBeanServerConnection();
    if (conn == null)
    {
      throw new IllegalStateException("No edit connection to the domain of " + factory.getSecureTargetName());
    }
    return conn;
  }
}
