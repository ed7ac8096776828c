/*
 * Holds the data for a pluggable database target. That covers its service, root flag, GUID, the
 * application root and application PDB flags (as "YES" or "NO" strings), container name, category,
 * child PDBs, instances, status and source. Equality and ordering both use the GUID when both
 * objects have a non-empty one and fall back to the target name otherwise. The name constructor
 * fixes the target type as "oracle_pdb".
 */
package oracle.sysman.emo.db.pdb;

import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.db.Database;

public class PluggableDB extends Database implements Comparable {

  private String m_service = null;
  private boolean m_root = false;
  private String m_pdbGuid = null;
  /**
   * Defaults to "NO"; isAppRoot and isAppPdb are true only for the exact string "YES", so "yes" or
   * "Y" count as false.
   */
  private String isApplicationRoot = "NO";
  private String isApplicationPDB = "NO";
  private String containerName = null;
  private String m_category = null;
  /**
   * Stays null until setChildPdbs or addChildPdb runs, so getChildPdbs can return null.
   */
  private ArrayList<PluggableDB> m_childPdbs = null;
  private ArrayList<Instance> m_instance = null;
  private String pdbStatus;
  private String targetSource;
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PluggableDB.class);

  public PluggableDB(String pdbTargetName) {
    super(pdbTargetName, "oracle_pdb");
    s_log.debug("Initialised PluggableDB with name :"+pdbTargetName);
  }

  /**
   * Sets no name or type here, leaving them to whatever the Database no-argument constructor
   * provides.
   */
  public PluggableDB() {
  }

  public String getService() {
    return m_service;
  }

  public void setService(String service) {
    m_service = service;
  }

  public void setRoot(boolean root) {
    m_root = root;
  }

  public boolean isRoot() {
    return m_root;
  }

  public void setPdbGuid(String pdbGuid) {
    m_pdbGuid = pdbGuid;
  }

  public String getPdbGuid() {
    return m_pdbGuid;
  }

  public void setIsApplicationRoot(String isApplicationRoot) {
    this.isApplicationRoot = isApplicationRoot;
  }

  public String getIsApplicationRoot() {
    return isApplicationRoot;
  }

  public void setIsApplicationPDB(String isApplicationPDB) {
    this.isApplicationPDB = isApplicationPDB;
  }

  public String getIsApplicationPDB() {
    return isApplicationPDB;
  }

  public void setContainerName(String containerName) {
    this.containerName = containerName;
  }

  public String getContainerName() {
    return containerName;
  }

  public boolean isAppRoot() {
    return "YES".equals(isApplicationRoot);
  }

  public boolean isAppPdb() {
    return "YES".equals(isApplicationPDB);
  }

  public void setCategory(String category) {
    m_category = category;
  }

  public String getCategory() {
    return m_category;
  }

  public void setChildPdbs(ArrayList<PluggableDB> m_childPdbs) {
    this.m_childPdbs = m_childPdbs;
  }

  /**
   * Returns the stored list itself, so changes the caller makes to it also change this object.
   */
  public ArrayList<PluggableDB> getChildPdbs() {
    return m_childPdbs;
  }

  public void addChildPdb(PluggableDB childPdb) {
    // The list is created on the first add, so addChildPdb works even when setChildPdbs was never
    // called.
    if (m_childPdbs == null) {
      m_childPdbs = new ArrayList<>();
    }
    m_childPdbs.add(childPdb);
  }

  public void setInstance(ArrayList<Instance> m_instance) {
    this.m_instance = m_instance;
  }

  public ArrayList<Instance> getInstance() {
    return m_instance;
  }

  public void setPdbStatus(String pdbStatus) {
    this.pdbStatus = pdbStatus;
  }

  public String getPdbStatus() {
    return pdbStatus;
  }

  public void setTargetSource(String targetSource) {
    this.targetSource = targetSource;
  }

  public String getTargetSource() {
    return targetSource;
  }

  @Override
  public int compareTo(Object o) {

    // Throws ClassCastException when given anything other than a PluggableDB.
    PluggableDB other = (PluggableDB) o;
    //Compare based on GUID
    if (this.getPdbGuid() != null && !this.getPdbGuid().isEmpty() && other.getPdbGuid() != null && !other.getPdbGuid().isEmpty()) {
      // With GUIDs "A1" and "B2" the result is negative. If either GUID is null or empty, names
      // are compared instead, even when the other object has a GUID.
      return this.getPdbGuid().compareTo(other.getPdbGuid());
    } else {
      //Compare based on name when a GUID is missing
      return this.getName().compareTo(other.getName());
    }
  }

  @Override
  public boolean equals(Object input) 
  {
    boolean boolEqual = false;
 
    // A null argument or one of another type gives false.
    if (input instanceof PluggableDB) 
    {
      PluggableDB objInput = (PluggableDB) input;
      //Compare based on GUID
      if (this.getPdbGuid() != null && !this.getPdbGuid().isEmpty() && objInput.getPdbGuid() != null && !objInput.getPdbGuid().isEmpty()) 
      {
        // Two objects with the same non-empty GUID are equal even when their names differ.
        boolEqual = this.getPdbGuid().equals(objInput.getPdbGuid());
      }  
      else 
      {
        //Compare based on name when a GUID is missing
        boolEqual = this.getName().equals(objInput.getName());
      }   
    }
    return boolEqual;
  }
}
