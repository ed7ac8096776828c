/*
 * Loads the databases, instances and pluggable databases linked to one Exadata target and arranges
 * them for a tree view. The constructor validates the target and stores the resource bundle. It
 * then runs one SQL query, and each row becomes a DbrmHookupLink in query order.
 * prepareDbrmLinksTreeModel then splits the rows by parent and type. It sums instance CPU counts
 * into their cluster database and attaches PDBs as children of their database with that database's
 * CPU count. It also groups top-level databases by profile and wraps them in a tree model. The
 * static bundle is shared: the link constructor reads it, so it must be set before rows are built.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * This class represents the IORM DBRM hook up for an Exadata Target.
 *
 */
public class IormDbrmHookupBean
{
  /** Logger for diagnostic information */
  private static final Logger s_log = Logger.getLogger(IormDbrmHookupBean.class);

  /**
   * One query row: either a top-level database (parent name "NO_Parent") or a child instance or
   * PDB that names its parent. The CPU count and children are changed after construction while the
   * tree is built.
   */
  public static class DbrmHookupLink 
  {    
    String                      m_dbName;
    String                      m_dbType;
    String                      m_dbTypeRscStr;
    int                         m_targetAvail;    
    int                         m_cpuCount;
    String                      m_profileName;
    String                      m_dbShare;
    String                      m_diskShare;
    String                      m_flashShare;
    String                      m_version;
    String                      m_asmClusterName = "";
    String                      m_parentName;
    String                      m_parentType;
    /**
     * Filled only for top-level database links by preparePdbCpuCount; the tree model reads it
     * through the "children" property.
     */
    ArrayList<DbrmHookupLink>   m_children = new ArrayList<DbrmHookupLink>(0); 
    
    public DbrmHookupLink (String dbName, String dbType, 
                            int targetAvail, int cpuCount, 
                            String parentName, String parentType, 
                            String  profileName, String dbShare, 
                            String diskShare, String flashShare,
                            String version, String asmClusterName)
    {
      m_dbName = dbName;
      m_dbType = dbType;
      m_targetAvail = targetAvail;
      m_cpuCount = cpuCount;
      m_parentName = parentName;
      m_parentType = parentType;
      m_profileName = profileName;
      m_dbShare = dbShare;
      m_diskShare = diskShare;
      m_flashShare = flashShare;      
      m_version = version;
      m_asmClusterName = asmClusterName;

      // The label comes from the outer class's static bundle and is set only for these three
      // types; any other type leaves it null.
      if ("oracle_database".equals(m_dbType))
        m_dbTypeRscStr = m_rsc.getString("ORACLE_DATABASE_TYPE");
      else if ("rac_database".equals(dbType))
        m_dbTypeRscStr = m_rsc.getString("RAC_DATABASE_TYPE");
      else if ("oracle_pdb".equals(dbType))
        m_dbTypeRscStr = m_rsc.getString("ORACLE_PDB_TYPE");      
    }

    public String getParentName()
    {
      return m_parentName;
    }
        
    public String getDbName()
    {
      return m_dbName;
    }

    public int getTargetAvail()
    {
      return m_targetAvail;
    }

    public int getCpuCount ()
    {
      return m_cpuCount;
    }

    public void setCpuCount(int cpuCount)
    {
       m_cpuCount = cpuCount;
    }

    public String getDbType()
    {
      return m_dbType;
    }

    public String getDbTypeRscStr()
    {
      return m_dbTypeRscStr; 
    }

    public void setChildren(ArrayList<DbrmHookupLink> m_children) {
        this.m_children = m_children;
    }

    public ArrayList<DbrmHookupLink> getChildren() {
        return m_children;
    }

    public void setProfileName(String m_profileName) {
        this.m_profileName = m_profileName;
    }

    public String getProfileName() {
        return m_profileName;
    }

    public void setDbShare(String m_dbShare) {
        this.m_dbShare = m_dbShare;
    }

    public String getDbShare() {
        return m_dbShare;
    }

    public void setDiskShare(String m_diskShare) {
        this.m_diskShare = m_diskShare;
    }

    public String getDiskShare() {
        return m_diskShare;
    }

    public void setFlashShare(String m_flashShare) {
        this.m_flashShare = m_flashShare;
    }

    public String getFlashShare() {
        return m_flashShare;
    }

    /**
     * The PDB check comes first because a PDB's page depends on its parent's type. For example, a
     * PDB under a rac_database gets the RAC page and a PDB under anything else gets the
     * single-instance page. A rac_database gets the RAC page, and every other type falls to the
     * single-instance page. The comparisons ignore case.
     */
    public String getUrlToLaunch()
    {
      String urlToLaunch = "";
      if ("oracle_pdb".equalsIgnoreCase(m_dbType))
      {
        if ("rac_database".equalsIgnoreCase(m_parentType))
        {
          urlToLaunch = INIT_PARAM_RAC_URL_LAUNCH;
        }
        else
        {
          urlToLaunch = INIT_PARAM_SI_URL_LAUNCH;
        }
      }
      else if ("rac_database".equalsIgnoreCase(m_dbType))
      {
        urlToLaunch = INIT_PARAM_RAC_URL_LAUNCH;
      }
      else
      {
        urlToLaunch = INIT_PARAM_SI_URL_LAUNCH;
      }
 
      return urlToLaunch;
    }

    public String getVersion() {
        return m_version;
    }

    public String getAsmClusterName() {
        return m_asmClusterName;
    }
  }

  /**
   * Holds one entry per result row, in the query's order (current_status, then target_name). It
   * stays empty when the constructor rejects its input, when no connection is obtained, or when
   * the query fails before any row.
   */
  private List<DbrmHookupLink>                  m_dbrmHookupLinks = null;
  /**
   * Maps a profile name to the top-level databases using it; databases without a usable profile
   * sit under the key "Databases with no profile". It stays null until the tree is built.
   */
  private Map<String, ArrayList<DbrmHookupLink>> m_dbrmProfileMappedDbs = null;
  /**
   * Stays null unless the query completes and prepareDbrmLinksTreeModel runs.
   */
  private ChildPropertyTreeModel m_dbrmHookupLinksTreeModel;
  /**
   * Static, so it is shared by every bean and every link; each accepted constructor call
   * overwrites it before loading rows.
   */
  static private ResourceBundle  m_rsc = null;
  private String                              m_targetName = null;
  private String                              m_targetType = null;
  private HashMap<String,String> dbAsmClusterMap = new HashMap<String,String>();
  public static final String INIT_PARAM_RAC_URL_LAUNCH = "/em/console/rac/racInitParameters";
  public static final String INIT_PARAM_SI_URL_LAUNCH = "/em/console/database/instance/initParameters";
  /**
   * A PDB whose name ends with this suffix is matched to its database and dropped, never shown as
   * a child.
   */
  public static final String CDB_ROOT_SUFFIX = "ROOT";
  /**
   * The constructor.
   *
   * @param targetName
   * @param targetType
   * @param rsc
   */
  public IormDbrmHookupBean( String targetName, String targetType, ResourceBundle rsc)
  {
    m_dbrmHookupLinks = new ArrayList<DbrmHookupLink>();      
   
    // A rejected call returns before the query, leaving the link list empty and the tree model and
    // profile map null.
    if (TextUtil.isNullOrEmpty(targetName) || TextUtil.isNullOrEmpty(targetType))
    {
      s_log.logp(Level.SEVERE, "IormDbrmHookupBean","IormDbrmHookupBean constructor", "Insufficient parameters - targetName:" +  targetName + ", targetType:" + targetType);
      return;
    }
    
    // Only these three types are accepted; fetchDbrmData maps each one to its own inner query.
    if (!"oracle_exadata".equals(targetType) && 
        !"oracle_exadata_grid".equals(targetType) &&
        !"oracle_exadata_dbsys".equals(targetType))
    {
      s_log.logp(Level.SEVERE, "IormDbrmHookupBean","IormDbrmHookupBean constructor", "Received invalid targetType:" +  targetType);
      return;
    }

    m_targetName = targetName;
    m_targetType = targetType;
    // Must be set before fetchDbrmData, because link construction and the NA placeholders read
    // this bundle.
    m_rsc = rsc;  
    fetchDbrmData();
  }

  private void fetchDbrmData ()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection con = null;

    try
    {
      EMSecurityContext.getSecurityContext();
      con = EMSecurityContext.getConnection();
      
      // Without a connection nothing is loaded and the tree model stays null.
      if (con!=null) 
      {
        String queryToFetchDatabases = "";
        // The target type picks the inner query that lists the target's databases; its columns
        // feed the outer SELECT below.
        if ("oracle_exadata".equals(m_targetType))
        {                  
          queryToFetchDatabases =  DbMachineUtil.FETCH_CELL_DATABASES;         
        }
        else if ("oracle_exadata_grid".equals(m_targetType))
        {
          queryToFetchDatabases = DbMachineUtil.FETCH_EXADATA_GRID_DATABASES;
        }
        else if ("oracle_exadata_dbsys".equals(m_targetType))
        {
          queryToFetchDatabases = DbMachineUtil.FETCH_DATABASE_STORAGE_SERVER_DATABASES;
        }
        else
        {
          s_log.logp(Level.SEVERE, "IormDbrmHookupBean","fetchDbrmData", "Invalid targetType:" +  m_targetType);
          return;
        }

        // Inner rows are joined to mgmt_targets by name and type, then to current availability by
        // GUID. The CPU usage view is left-joined, so a database with no CPU row is still
        // returned; its null cpu_count reads as 0 through getInt. Rows are ordered by status, then
        // name.
        String query = new StringBuilder("SELECT ltable.parent_name, ltable.parent_type, ltable.target_name, ltable.target_type, ltable.current_status, cpuUsage.cpu_count, ")
                                    .append("     ltable.db_profile_name, ltable.iorm_share, ltable.iorm_disk_share, ltable.iorm_flash_share, ltable.version, ltable.asm_cluster_name  ")
                                    .append("FROM (SELECT mgmtTargets.target_guid, targets.parent_name, targets.parent_type, mgmtTargets.target_name, mgmtTargets.target_type, ")
                                    .append("             targetsAvail.current_status, targets.db_profile_name, targets.iorm_share, targets.iorm_disk_share, targets.iorm_flash_share, targets.version, targets.asm_cluster_name")
                                    .append("        FROM mgmt_targets mgmtTargets , mgmt_current_availability targetsAvail, (")
                                    .append(queryToFetchDatabases).append(") targets")
                                    .append("             WHERE mgmtTargets.target_name = targets.target_name ")
                                    .append("                AND mgmtTargets.target_type=targets.target_type ")
                                    .append("                AND mgmtTargets.target_guid=targetsAvail.target_guid) ltable ")
                                    .append("LEFT JOIN  mgmt$db_cpu_usage cpuUsage ")
                                    .append("ON ltable.target_guid = cpuUsage.target_guid ")
                                    .append("ORDER BY current_status, target_name")
                                   .toString();
                        
        // The inner query is expected to hold three bind placeholders, and each one receives the
        // same target name.
        ps = con.prepareStatement(query);
        ps.setString(1, m_targetName);
        ps.setString(2, m_targetName);
        ps.setString(3, m_targetName);
       
        rs = ps.executeQuery();
    
        String parentName = "";
        String parentType = "";  

        // Profile related information        
        String profileName = "";
        String iormShare = "";
        String diskShare = "";
        String flashShare = "";
        String version = "";
        String asmCluster = "";
        while (rs.next())
        {
          parentName = rs.getString("parent_name");
          parentType = rs.getString("parent_type");
          
          // Only top-level rows carry profile, share and ASM cluster values; child rows get the
          // bundle's localized NA text for all five fields.
          if ("NO_Parent".equals(parentName))
          {
            profileName = rs.getString("db_profile_name");
            iormShare = rs.getString("iorm_share");
            diskShare = rs.getString("iorm_disk_share");
            flashShare = rs.getString("iorm_flash_share");
            asmCluster = rs.getString("asm_cluster_name");
          }
          else
          {
            profileName =  m_rsc.getString("NA");
            iormShare = m_rsc.getString("NA");
            diskShare = m_rsc.getString("NA");
            flashShare = m_rsc.getString("NA"); 
            asmCluster =  m_rsc.getString("NA");
          }

          m_dbrmHookupLinks.add(new DbrmHookupLink(rs.getString("target_name"), rs.getString("target_type"), rs.getInt("current_status"), rs.getInt("cpu_count"), parentName, parentType, profileName, iormShare, diskShare, flashShare, rs.getString("version"), asmCluster));          
        }
        
        //Once the links are populated build the DBRM tree model
        prepareDbrmLinksTreeModel();
      }
    }
    catch (SQLException sqle)
    {
      // The error is logged and not rethrown. Links read before the failure remain, and the tree
      // model and profile map stay unset.
      s_log.severe("IormDbrmHookUpBean", "fetchDbrmData", sqle);
      
    }
    finally
    {                
      // Runs on every path, including the early return for an unknown type.
      JDBCUtil.close(con, ps, rs);
    } 
  }

  /**
   * Returns the bean's own list, so a caller's changes affect later reads.
   */
  public List<DbrmHookupLink> getDbrmHookupLinks ()
  {
    return m_dbrmHookupLinks;
  }

  /**
   * Sorts rows into buckets first. Rows that have a parent are PDBs or instances. Top-level rows
   * are cluster or single-instance databases, and both kinds also go into parentLinks, the tree
   * roots. A top-level row of any other type is left out of every bucket.
   */
  private void prepareDbrmLinksTreeModel ()
  {
    int cpuCount = 0;
    List<DbrmHookupLink> parentLinks = new ArrayList<DbrmHookupLink>(0);
    List<DbrmHookupLink> instancesDbrmHookupLinks = new ArrayList<DbrmHookupLink>(0);
    List<DbrmHookupLink> pdbDbrmHookupLinks = new ArrayList<DbrmHookupLink>(0);
    List<DbrmHookupLink> dbDbrmHookupLink = new ArrayList<DbrmHookupLink>(0);
    List<DbrmHookupLink> racDbrmHookupLink = new ArrayList<DbrmHookupLink>(0);
       
    for (DbrmHookupLink link : m_dbrmHookupLinks)
    {
      if (!link.getParentName().equals("NO_Parent"))
      {
        if ("oracle_pdb".equals(link.getDbType()))
        {
          pdbDbrmHookupLinks.add(link);
        }
        else
        {
          instancesDbrmHookupLinks.add(link);
        }
      }
      else // A DB record
      {
        if ("rac_database".equals(link.getDbType()))
        {
          racDbrmHookupLink.add(link);
          parentLinks.add(link);
        }
        else if ("oracle_database".equals(link.getDbType()))
        {
          dbDbrmHookupLink.add(link);
          parentLinks.add(link);
        }          
      }
    }

    //Populate the cpuCount for the racDbrmHookupLink links
    Iterator instIter = null;
    DbrmHookupLink instanceLink = null;
    // A cluster database's CPU count becomes the sum over instances whose parent name equals its
    // name. For example, two instances with 4 and 8 CPUs give 12. Instances matching no cluster
    // database stay in the list and never appear in the tree.
    for (DbrmHookupLink racLink : racDbrmHookupLink)
    {
      cpuCount = 0;
      instIter = instancesDbrmHookupLinks.iterator();
      while (instIter.hasNext())
      {
        instanceLink = (DbrmHookupLink) instIter.next();
        if (racLink.getDbName().equals(instanceLink.getParentName()))
        {
          cpuCount += instanceLink.getCpuCount();
          //Once used, remove it from the global list to avoid subsequent iterators from considering it
          instIter.remove(); 
        }
      }
      
      // This must happen before preparePdbCpuCount runs for cluster databases, since their PDBs
      // copy this summed value.
      racLink.setCpuCount(cpuCount);     
    }

    // Single-instance databases go first. Each matched PDB is removed, so a PDB is attached to the
    // first database, in this order, whose name equals its parent name.
    preparePdbCpuCount(dbDbrmHookupLink, pdbDbrmHookupLinks);
    preparePdbCpuCount(racDbrmHookupLink, pdbDbrmHookupLinks);
   
    m_dbrmProfileMappedDbs = new HashMap<String,ArrayList<DbrmHookupLink>>();
    ArrayList<DbrmHookupLink>  profileMappedDbs = null;
    
    // Top-level databases are grouped by profile in list order. For example, a database with
    // profile "GOLD" goes under key "GOLD". A null, empty or literal "NA" profile goes under
    // "Databases with no profile".
    for (DbrmHookupLink link : parentLinks)
    {      
      if (!"NA".equals(link.getProfileName()) &&
         !TextUtil.isNullOrEmpty(link.getProfileName()))
      {
        profileMappedDbs = m_dbrmProfileMappedDbs.get(link.getProfileName());
        if (profileMappedDbs == null)
        {
          profileMappedDbs = new ArrayList<DbrmHookupLink> (0);
          m_dbrmProfileMappedDbs.put(link.getProfileName(), profileMappedDbs);
        }       
      }      
      else
      {
        profileMappedDbs = m_dbrmProfileMappedDbs.get("Databases with no profile");
        if (profileMappedDbs == null)
        {
          profileMappedDbs = new ArrayList<DbrmHookupLink> (0);
          m_dbrmProfileMappedDbs.put("Databases with no profile",  profileMappedDbs);
        }
      }
      profileMappedDbs.add(link);
    }
    
    //Create the complete treeModel now
    m_dbrmHookupLinksTreeModel = new ChildPropertyTreeModel(parentLinks, "children");
  }  

  /**
   * Changes both lists. It appends to each database's children, sets each attached PDB's CPU count
   * to its database's count, and removes every matched PDB, roots included, from the PDB list. For
   * example, a database with 16 CPUs and PDBs "P1" and "XROOT" ends up with child P1 at 16 CPUs;
   * XROOT is dropped. The suffix check is case-sensitive.
   */
  private void preparePdbCpuCount (List<DbrmHookupLink> dbDbrmHookupLink, List<DbrmHookupLink> pdbDbrmHookupLinks)
  {
    Iterator pdbIter = null ; 
    DbrmHookupLink pdbLink = null;
    int cpuCount = 0;

    for (DbrmHookupLink dbLink : dbDbrmHookupLink)
    {      
      cpuCount = dbLink.getCpuCount();
      pdbIter = pdbDbrmHookupLinks.iterator (); 

      //For each database, find the PDBs beneath it and attach them as children with the database's cpu count
      while (pdbIter.hasNext())
      { 
        pdbLink = (DbrmHookupLink) pdbIter.next();
        if (dbLink.getDbName ().equals(pdbLink.getParentName()))
        {
          //The root container is not added as a child
          if (!pdbLink.getDbName().endsWith(CDB_ROOT_SUFFIX))
          {
            pdbLink.setCpuCount(cpuCount);
            dbLink.getChildren().add(pdbLink);
          }
          //We have used this, now we dont need to iterate 
          //over it for the subsequent databases
          pdbIter.remove();
        }         
      }      
    }
  }
 
  /**
   * Setter for the treeModel.
   *
   * @param dbrmHookupLinksTreeModel
   */
  public void setDbrmHookupLinksTreeModel(ChildPropertyTreeModel dbrmHookupLinksTreeModel) {
      this.m_dbrmHookupLinksTreeModel = dbrmHookupLinksTreeModel;
  }

  /**
   * Retrieves the treeModel of the DBRM hook up links.
   *
   * @return Tree Model
   */
  public ChildPropertyTreeModel getDbrmHookupLinksTreeModel()
  {
    return m_dbrmHookupLinksTreeModel;
  }

  /**
   * Null until the tree model is built.
   */
  public Map<String, ArrayList<DbrmHookupLink>> getDbrmProfileMappedDbs ()
  {  
    return m_dbrmProfileMappedDbs;
  }
}
