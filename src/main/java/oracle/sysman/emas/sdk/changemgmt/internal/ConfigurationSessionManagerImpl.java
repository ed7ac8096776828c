/*
 * Implements the console user's configuration session over JMX, with each instance bound to one
 * user name. The edit-session methods get the edit MBean server connection of the current
 * request's target through getEditConnection. They then drive the domain's configuration manager
 * MBean and the edit transaction manager. Preferences and recording state live in three static
 * maps keyed by user name, so every instance and thread for the same user shares them for as long
 * as the class stays loaded. Getters hand out copies of the preferences and setters store copies,
 * while recording only creates or empties the file and changes the stored flag.
 */
package oracle.sysman.emas.sdk.changemgmt.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emas.sdk.changemgmt.ConfigurationSessionManager;
import oracle.sysman.emas.sdk.changemgmt.EditSessionPreferences;
import oracle.sysman.emas.sdk.changemgmt.RecordingInfoBean;
import oracle.sysman.emas.sdk.changemgmt.RecordingPreferences;
import oracle.sysman.emas.sdk.model.wls.EditTransactionManager;
import oracle.sysman.emas.sdk.model.wls.WLSEditTransactionManagerImpl;
import oracle.sysman.emas.sdk.remoteop.JDBCDataSourceJobHandler;

import weblogic.management.mbeanservers.edit.NotEditorException;

/**
 * The configuration sessions of the middleware pages: changes made by the console's user to a
 * domain's configuration. The edit session runs on the domain's edit MBean server of the current
 * request's target; the preferences and the recording state are kept for each console user while
 * the console runs.
 */
public class ConfigurationSessionManagerImpl implements ConfigurationSessionManager
{
  /**
   * A ConcurrentHashMap, because instances for the same user can run on different request threads.
   * It holds copies, so later changes a caller makes to its own object don't reach the stored
   * entry.
   */
  private static final Map<String, EditSessionPreferences> s_editSessionPreferences =
    new ConcurrentHashMap<String, EditSessionPreferences>();
  private static final Map<String, RecordingPreferences> s_recordingPreferences =
    new ConcurrentHashMap<String, RecordingPreferences>();
  /**
   * The last recording state of each user. A user with no entry reads as not recording, with no
   * file.
   */
  private static final Map<String, RecordingInfoBean> s_recordings =
    new ConcurrentHashMap<String, RecordingInfoBean>();

  /**
   * The user name that keys all three static maps.
   */
  private final String _user;

  public ConfigurationSessionManagerImpl(String user)
  {
    _user = user;
  }

  /**
   * The console user of this request, who owns the configuration session.
   * @throws IllegalStateException when no user is logged in on this thread
   */
  public static String getCurrentLoginUser()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // A missing security context and a context without a user both end in the same exception, so
    // callers never get a null user.
    String user = (sc == null) ? null : sc.getEMUser();
    if (user == null)
      throw new IllegalStateException("Cannot determine logged in user");
    return user;
  }

  public void startTransaction(boolean takeLock) throws Exception
  {
    EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
    MBeanServerConnection conn = getEditConnection(factory);
    ObjectName configManager = JDBCDataSourceJobHandler.getConfigManagerObjectName();
    // The code treats a null or empty CurrentEditor as no holder of the domain's edit lock.
    String editor = (String) conn.getAttribute(configManager, "CurrentEditor");
    // Cancels the lock only when takeLock is set and the holder differs from the factory's login
    // user. For example, holder "weblogic" and login "admin" with takeLock true cancels the edit,
    // while a lock held by the login user is left as it is.
    if (takeLock && editor != null && editor.length() > 0 && !editor.equals(factory.getUsername()))
    {
      conn.invoke(configManager, "cancelEdit", new Object[] {}, new String[] {});
    }
    WLSEditTransactionManagerImpl.getInstance(conn).beginTransaction();
  }

  public void commitTransaction() throws Exception
  {
    EditTransactionManager manager =
      WLSEditTransactionManagerImpl.getInstance(getEditConnection(AppServerLogin.getEMASConnectionFactory()));
    // saveChanges runs first so that the commit activates the saved edits.
    manager.saveChanges();
    manager.commitTransaction();
  }

  /**
   * @throws WLSEditTransactionManagerImpl.MBeanTargetException of type
   *         ERROR_ACTIVATION_ERROR_NO_EDITOR when the user holds no edit session
   */
  public void rollbackTransaction() throws Exception
  {
    try
    {
      WLSEditTransactionManagerImpl.getInstance(getEditConnection(AppServerLogin.getEMASConnectionFactory()))
        .rollbackTransaction();
    }
    catch (MBeanException e)
    {
      // Only a NotEditorException wrapped in the MBeanException becomes the no-editor error. Any
      // other MBean failure is rethrown unchanged.
      if (e.getTargetException() instanceof NotEditorException)
        throw new WLSEditTransactionManagerImpl.MBeanTargetException(e.getTargetException(),
                                                                     WLSEditTransactionManagerImpl.ERROR_ACTIVATION_ERROR_NO_EDITOR);
      throw e;
    }
  }

  public void resolveConflicts() throws Exception
  {
    getEditConnection(AppServerLogin.getEMASConnectionFactory())
      .invoke(JDBCDataSourceJobHandler.getConfigManagerObjectName(), "resolve", new Object[] {}, new String[] {});
  }

  public EditSessionPreferences getEditSessionPreferences()
  {
    EditSessionPreferences preferences = s_editSessionPreferences.get(_user);
    // With nothing stored, returns a fresh default object; otherwise returns a copy. The caller
    // can then change it, for example with setAutoCommit, without touching the stored entry until
    // it calls the setter.
    return preferences == null ? new EditSessionPreferences(null) : preferences.getInstanceCopy();
  }

  public void setEditSessionPreferences(EditSessionPreferences preferences)
  {
    // A null argument throws NullPointerException here, before anything is stored.
    s_editSessionPreferences.put(_user, preferences.getInstanceCopy());
  }

  public RecordingPreferences getRecordingPreferences()
  {
    RecordingPreferences preferences = s_recordingPreferences.get(_user);
    return preferences == null ? new RecordingPreferences(null) : preferences.getInstanceCopy();
  }

  public void setRecordingPreferences(RecordingPreferences preferences)
  {
    s_recordingPreferences.put(_user, preferences.getInstanceCopy());
  }

  public RecordingInfoBean getRecordingInfo(boolean refresh)
  {
    RecordingInfoBean info = s_recordings.get(_user);
    // Returns the stored bean as it is; its fields are final, so callers can't change the stored
    // state through it.
    return info == null ? new RecordingInfoBean(false, null) : info;
  }

  /**
   * Opens the file (made empty unless append) and marks the user as recording to it.
   * @throws IllegalStateException when the user records already
   */
  public String startRecording(String basePath, String fileName, boolean append) throws Exception
  {
    // A second start while the stored bean says recording throws, so stopRecording must come
    // first.
    if (getRecordingInfo(true).isRecording())
      throw new IllegalStateException("A recording is in progress: " + getRecordingInfo(true).getRecordingFileName());
    File file = new File(basePath, fileName);
    // Takes the parent of the absolute file, so a fileName with no directory still has one. For
    // example, a null basePath with Script.py resolves against the working directory, and mkdirs
    // creates any missing directories in the chain.
    File dir = file.getAbsoluteFile().getParentFile();
    if (!dir.isDirectory() && !dir.mkdirs())
      throw new IllegalArgumentException("Cannot create the directory " + dir);
    // Opening and closing the stream creates the file, empties an existing one when append is
    // false, and keeps its content when append is true. Nothing is written here.
    new FileOutputStream(file, append).close();
    // The stored and returned path is file.getPath(), built from basePath and fileName as given
    // and not made absolute.
    s_recordings.put(_user, new RecordingInfoBean(true, file.getPath()));
    return file.getPath();
  }

  public void stopRecording()
  {
    RecordingInfoBean info = getRecordingInfo(true);
    // Keeps the file name after stopping, so getRecordingInfo still reports the last file.
    // Stopping when no recording was stored saves false with a null name.
    s_recordings.put(_user, new RecordingInfoBean(false, info.getRecordingFileName()));
  }

  public String getRecordingContents(String fileName) throws Exception
  {
    // Reads the whole file into memory and decodes it as UTF-8. A relative name resolves against
    // the working directory.
    return new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
  }

  private static MBeanServerConnection getEditConnection(EMASConnectionFactory factory) throws Exception
  {
    // A missing factory and a factory without an edit connection both throw IllegalStateException,
    // so callers never get a null connection.
    if (factory == null)
      throw new IllegalStateException("No connection to the domain of the current target.");
    MBeanServerConnection conn = factory.getEditConnectionFactory().getMBeanServerConnection();
    if (conn == null)
      throw new IllegalStateException("No edit connection to the domain of " + factory.getSecureTargetName());
    return conn;
  }
}
