/*
 * Static helpers for the discovery UI: they run connection tests for monitoring credentials, look
 * up localized messages, check whether the current table row's target is selected, query the
 * repository for an unmanaged 'has' entity on a host, and reorder property lists for display. Both
 * testConnection overloads wrap each credential in a TestConnectionTask keyed by target name and
 * pass the map to submitTestConnectionTask. That method submits the map to a TaskManager, polls
 * once a second until it reports done, then turns each task into "success", "fail" or an error
 * message. The message lookups log any failure and return an empty string instead of throwing.
 */
package oracle.sysman.db.discovery.ui.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathValidatorException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.net.ssl.SSLHandshakeException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.security.crypto.asn1.ASN1FormatException;
import oracle.sysman.db.conf.TaskManager;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionTask;
import oracle.sysman.db.discovery.ui.util.row.TableUIRow;
import oracle.sysman.db.discovery.ui.util.row.TreeTableUIRow;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DiscoveryUtil
{

  private static final Log4jLogger m_log = Log4jLogger.getLogger(DiscoveryUtil.class);

  public DiscoveryUtil()
  {
  }

  /**
   * Single-target form: builds a one-entry task map and returns that target's message, or "fail"
   * if the result map has no entry for the name.
   */
  public static String testConnection(String targetName, MonitorCredential monCred)
  {
    String message = null;
    Map<String, TestConnectionTask> taskMap = new HashMap<String, TestConnectionTask>();
    TestConnectionTask task = new TestConnectionTask(monCred);
    taskMap.put(targetName, task);
    Map<String, String> messages = submitTestConnectionTask(taskMap);
    if (messages.containsKey(targetName))
    {
      message = messages.get(targetName);
    }
    else
    {
      message = "fail"; //$NON-NLS-1$
    }
    return message;
  }

  /**
   * Skips null entries; the returned map holds one message per submitted target name.
   */
  public static Map<String, String> testConnection(Map<String, MonitorCredential> nameCredsMap)
  {
    Map<String, TestConnectionTask> taskMap = new HashMap<String, TestConnectionTask>();
    TestConnectionTask task;
    for (Map.Entry<String, MonitorCredential> nameCred : nameCredsMap.entrySet())
    {
      if (nameCred == null)
      {
        continue;
      }
      String targetName = nameCred.getKey();
      MonitorCredential monCred = nameCred.getValue();
      task = new TestConnectionTask(monCred);
      taskMap.put(targetName, task);
    }
    return submitTestConnectionTask(taskMap);
  }

  /**
   * Blocks the calling thread until every task is finished, then builds the message for each key
   * of taskMap from its status, exception and result.
   */
  private static Map<String, String> submitTestConnectionTask(Map<String, TestConnectionTask> taskMap)
  {
    Map<String, String> messages = new HashMap<String, String>();
    TaskManager taskManager = new TaskManager(taskMap);
    taskManager.submitTask();

    // to block till validation is finished
    do
    {
      try
      {
        // An interrupt is only logged and polling goes on, so an interrupt does not end the wait.
        Thread.sleep(1000);
      }
      catch (InterruptedException e)
      {
        m_log.error("validateDbCreds(): InterruptedException", e);
      }
    }
    while (!taskManager.isDone());

    Iterator<String> it = taskMap.keySet().iterator();
    while (it.hasNext())
    {
      String targetName = it.next();
      TestConnectionTask task = taskMap.get(targetName);
      // -2 marks a failed task
      if (task.getCurrentStatus() == -2)
      {
        Exception ex = task.getException();
        if (ex != null && ex instanceof SQLException)
        {
          // Starts from the SQLException's own message; each wallet-related cause found in the
          // chain overwrites it, so the last match wins, e.g. a chain holding
          // FileNotFoundException then SSLHandshakeException yields WALLET_NOT_SET.
          String errorMessage = ex.getMessage();
          Iterator<Throwable> throwableIt = ((SQLException) ex).iterator();
          while (throwableIt.hasNext())
          {
            Throwable exp = throwableIt.next();
            if (exp instanceof FileNotFoundException)
            {
              errorMessage = DiscoveryUtil.getMessage("INVALID_WALLET_LOCATION"); //$NON-NLS-1$
              continue;
            }

            if (exp instanceof SSLHandshakeException)
            {
              errorMessage = DiscoveryUtil.getMessage("WALLET_NOT_SET"); //$NON-NLS-1$
              continue;
            }

            if (exp instanceof CertPathValidatorException)
            {
              errorMessage = DiscoveryUtil.getMessage("INVALID_WALLET"); //$NON-NLS-1$
              continue;
            }

            if (exp instanceof NoSuchAlgorithmException)
            {
              errorMessage = DiscoveryUtil.getMessage("INVALID_WALLET_TYPE"); //$NON-NLS-1$
              continue;
            }

            // && binds tighter than ||, so any ASN1FormatException matches, but an IOException
            // matches only when its cause's message equals "password verification failed",
            // ignoring case.
            if (exp instanceof ASN1FormatException || exp instanceof java.io.IOException
                && exp.getCause() != null
                && "password verification failed".equalsIgnoreCase(exp.getCause().getMessage())) //$NON-NLS-1$
            {
              errorMessage = DiscoveryUtil.getMessage("INVALID_WALLET_PASSWORD"); //$NON-NLS-1$
              continue;
            }
          }
          messages.put(targetName, errorMessage);
        }
        else
        {
          // For a missing or non-SQL exception, the task's own error message is used.
          messages.put(targetName, task.getErrorMessage());
        }
      }
      else
      {
        // Tasks not marked failed report "success" or "fail" from getResult.
        if (task.getResult())
        {
          messages.put(targetName, "success"); //$NON-NLS-1$
        }
        else
        {
          messages.put(targetName, "fail"); //$NON-NLS-1$
        }
      }
    }
    return messages;
  }

  /**
   * Uses the discovery UI message bundle.
   */
  public static String getMessage(String messageId)
  {
    return getMessage("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", messageId); //$NON-NLS-1$
  }

  /**
   * Resolves the bundle for the client locale on each call; a missing bundle or key is logged and
   * gives "".
   */
  public static String getMessage(String resourceBundle, String messageId)
  {
    String message = "";
    try
    {
      ResourceBundle resBundle = ResourceBundle.getBundle(resourceBundle,
          oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
      message = resBundle.getString(messageId);
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
    }
    return message;
  }

  /**
   * Climbs the parent chain to the nearest RichTreeTable or RichTable and reads its current row,
   * cast to TreeTableUIRow or TableUIRow. Returns false when there is no table ancestor, no
   * current row or no target; otherwise returns the target's selection flag.
   */
  public static boolean isDiscoveryorPromoteRowSelected(UIComponent uiComponent)
  {
    UIComponent component = uiComponent;
    TargetEntity target = null;

    while (component != null && !(component instanceof RichTreeTable) && !(component instanceof RichTable))
    {
      component = component.getParent();
    }

    if (component instanceof RichTreeTable)
    {
      RichTreeTable table = (RichTreeTable) component;
      TreeTableUIRow row = (TreeTableUIRow) table.getRowData();
      if (row != null)
      {
        target = row.getTarget();
      }

    }
    else if (component instanceof RichTable)
    {
      RichTable table = (RichTable) component;
      TableUIRow row = (TableUIRow) table.getRowData();
      if (row != null)
      {
        target = row.getTarget();
      }

    }
    if (target == null)
    {
      return false;
    }

    return target.getIsSelected();
  }

  /**
   * Same fallback as getMessage, but reads the DBConfigMsg bundle through NLSUtil.
   */
  public static String getUIXMessage(String messageId)
  {
    String message = "";
    try
    {
      ResourceBundle dbconfigBundle = NLSUtil.getBundle(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(),
          DBConfigMsg.class.getName());
      message = dbconfigBundle.getString(messageId);
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
    }
    return message;
  }

  /**
   * True when the repository holds at least one 'has' entity on the host with manage_status '1'
   * and no 'cluster_instance' association. A null host returns false without a query, and any
   * Throwable is logged and gives false.
   */
  public static boolean existsUnmanagedHas(String hostName)
  {
    if (hostName == null)
      return false;
    boolean flag = false;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String SQL = "SELECT ent.entity_name, ent.entity_type, ent.entity_guid, ent.host_name, ent.manage_status FROM gc_manageable_entities ent WHERE ent.manage_status='1' AND ent.host_name=? AND ent.entity_type = 'has' AND NOT EXISTS (select assoc_type from gc_assoc_instances where source_me_guid=ent.entity_guid and assoc_type='cluster_instance')";

    try
    {
      conn = Utils.getReposConnection();
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      if (rs.next())
        flag = true;

    }
    catch (Throwable e)
    {
      m_log.error("Exception occured at existsUnmanagedHas", e);
    }
    finally
    {
      // Releases the connection, statement and result set on every path.
      JDBCUtil.close(conn, stmt, rs);
    }
    return flag;
  }

  /**
   * Reorders the list in place by swaps: for each name in queue order, the first property with
   * that name moves to the next front slot. E.g. [Port, UserName, SID] with order [UserName, Port]
   * becomes [UserName, Port, SID]. The list is returned unchanged when
   * Utils.isValidCollectionObject rejects the arguments.
   */
  public static List<TargetEntityProperty> orderPropertiesForDisplay(List<TargetEntityProperty> properties,
          Queue<String> propertiesOrder)
  {
    if (!Utils.isValidCollectionObject(properties, propertiesOrder))
      return properties;
    int index = 0;
    for (String propertyName : propertiesOrder)
    {
      for (int i = 0; i < properties.size(); i++)
      {
        TargetEntityProperty property = properties.get(i);
        if (property != null && property.getPropertyName().equals(propertyName))
        {
          Collections.swap(properties, i, index);
          index++;
          break; // move on to the next propertyName
        }
      }

    }

    return properties;
  }

}
