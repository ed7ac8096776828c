/*
 * Keeps a run's progress in a serializable object that writeObject saves to a file and readObject
 * loads back, using Java object serialization. During a run, setCurrentComponent,
 * currentActionCompleted and currentComponentCompleted track the component in hand and how many of
 * its actions are done. When the run stops, moveComponentToPending gathers the unfinished work
 * into the pending list. A resumed run takes components back with moveComponentToCurrent, and
 * resumeFromActionNumber says how far the first of them had got. The password fields are
 * transient, so a loaded checkpoint holds null for them until they are set again.
 */
package oracle.sysman.assistants.rcu.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a run has done so far, written to disk when it stops with components left, so that a
 * later run can resume: the connection settings, the command line options (by lower-case name),
 * the selected components, the components completed, the one being worked on and how many of
 * its actions are done, and those still pending. Passwords are not written.
 */
public class RCUCheckpoint implements Serializable
{
  /**
   * Fixed so that files written before a compatible change to the fields still load; a different
   * value makes readObject fail on older files with InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  private String m_databaseType;
  private String m_dbHost;
  private String m_dbPort;
  private String m_dbService;
  private String m_dbUser;
  private String m_dbRole;
  private String m_dbConnectString;
  private String m_editionName;
  private String m_dataLoadUser;
  /**
   * Transient, so never written by writeObject and null after readObject.
   */
  private transient char[] m_dbPassword;
  private transient char[] m_dataLoadPassword;
  private boolean m_unicodeSupport;
  private boolean m_skipCleanupOnFailure;
  private boolean m_skipTablespaceDrop;
  private boolean m_skipTablespaceDropOnFailure;

  /**
   * Keyed by lower-case option name, such as "schemaprefix" read by getSchemaPrefix; every value
   * must be serializable or writeObject throws NotSerializableException.
   */
  private HashMap<String, Object> m_optionMap = new HashMap<String, Object>();
  private ArrayList<String> m_selectedComponents = new ArrayList<String>();
  private ArrayList<String> m_completedComponents = new ArrayList<String>();
  private ArrayList<String> m_pendingComponents = new ArrayList<String>();
  private String m_currentComponent;
  /**
   * Actions finished in the current component; copied into m_resumeFromActionNumber when that
   * component goes pending.
   */
  private int m_currentActionNumber;
  private int m_resumeFromActionNumber;

  public static RCUCheckpoint readObject(String fileName) throws FileNotFoundException, IOException, ClassNotFoundException
  {
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName)))
    {
      // A file holding another type fails here with ClassCastException; the stream is closed
      // either way.
      return (RCUCheckpoint) in.readObject();
    }
  }

  public static void writeObject(RCUCheckpoint checkpoint, String fileName) throws IOException
  {
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName)))
    {
      out.writeObject(checkpoint);
    }
  }

  public HashMap<String, Object> getOptionMap()
  {
    return m_optionMap;
  }

  public String getSchemaPrefix()
  {
    return (String) m_optionMap.get("schemaprefix");
  }

  public void addComponentToSelectedList(String compId)
  {
    // Duplicates are ignored, so the list keeps first-selection order without repeats.
    if (!m_selectedComponents.contains(compId))
      m_selectedComponents.add(compId);
  }

  public String[] getSelectedComponents()
  {
    return m_selectedComponents.toArray(new String[0]);
  }

  public void setCurrentComponent(String compId)
  {
    m_currentComponent = compId;
    // Restarts the count so that it always belongs to the component just set.
    m_currentActionNumber = 0;
  }

  public void currentActionCompleted()
  {
    m_currentActionNumber++;
  }

  public void currentComponentCompleted()
  {
    // With no current component, nothing is added and only the counters are reset.
    if (m_currentComponent != null)
      m_completedComponents.add(m_currentComponent);
    m_currentComponent = null;
    m_currentActionNumber = 0;
  }

  /**
   * Marks the component being worked on, and every selected component not yet completed, as
   * pending; the component keeps the number of its actions done.
   */
  public void moveComponentToPending()
  {
    // The current component goes first, ahead of the loop below, so it heads the list. Example:
    // selected A, B, C; A completed; B current with 3 actions done gives pending [B, C] and a
    // resume number of 3. If B is already pending, its stored number is kept.
    if (m_currentComponent != null && !m_pendingComponents.contains(m_currentComponent))
    {
      m_pendingComponents.add(m_currentComponent);
      m_resumeFromActionNumber = m_currentActionNumber;
    }
    for (String compId : m_selectedComponents)
    {
      if (!m_completedComponents.contains(compId) && !m_pendingComponents.contains(compId))
        m_pendingComponents.add(compId);
    }
    // Cleared so that a later currentComponentCompleted records nothing twice.
    m_currentComponent = null;
  }

  /**
   * A resumed run starts on a pending component.
   */
  public void moveComponentToCurrent(String compId)
  {
    // Must be computed before the removal below. Only the head of the list, the component that was
    // stopped part-way, keeps its resume number. With pending [B, C] and 3, taking B keeps 3;
    // taking C first sets 0.
    boolean first = !m_pendingComponents.isEmpty() && m_pendingComponents.get(0).equals(compId);
    m_pendingComponents.remove(compId);
    if (!first)
      m_resumeFromActionNumber = 0;
    m_currentComponent = compId;
  }

  public String[] getPendingComponents()
  {
    return m_pendingComponents.toArray(new String[0]);
  }

  /**
   * The number of the first action of the component being resumed that is still to do.
   */
  public int resumeFromActionNumber()
  {
    return m_resumeFromActionNumber;
  }

  public String getDatabaseType() { return m_databaseType; }
  public void setDatabaseType(String type) { m_databaseType = type; }

  public String getDBHost() { return m_dbHost; }
  public void setDBHost(String host) { m_dbHost = host; }

  public String getDBPort() { return m_dbPort; }
  public void setDBPort(String port) { m_dbPort = port; }

  public String getDBService() { return m_dbService; }
  public void setDBService(String service) { m_dbService = service; }

  public String getDBUser() { return m_dbUser; }
  public void setDBUser(String user) { m_dbUser = user; }

  public String getDBRole() { return m_dbRole; }
  public void setDBRole(String role) { m_dbRole = role; }

  public String getDBConnectString() { return m_dbConnectString; }
  public void setDBConnectString(String connectString) { m_dbConnectString = connectString; }

  public String getEditionName() { return m_editionName; }
  public void setEditionName(String edition) { m_editionName = edition; }

  public String getDataLoadUser() { return m_dataLoadUser; }
  public void setDataLoadUser(String user) { m_dataLoadUser = user; }

  public void setDBPassword(char[] password) { m_dbPassword = password; }
  public void setDataLoadPassword(char[] password) { m_dataLoadPassword = password; }

  public boolean getUnicodeSupport() { return m_unicodeSupport; }
  public void setUnicodeSupport(boolean flag) { m_unicodeSupport = flag; }

  public void setSkipCleanupOnFailure(boolean flag) { m_skipCleanupOnFailure = flag; }
  public void setSkipTablespaceDrop(boolean flag) { m_skipTablespaceDrop = flag; }
  public void setSkipTablespaceDropOnFailure(boolean flag) { m_skipTablespaceDropOnFailure = flag; }
}
