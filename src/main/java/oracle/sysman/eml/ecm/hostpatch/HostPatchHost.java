package oracle.sysman.eml.ecm.hostpatch;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/** This class represents a host that can be patched by the HostPatch API.  Data about the host is fetched
 * from the database when first requested.
 * 
 * <br>
 * 
 * Construction is done with a hostname, which must be the targetName in the
 * Management Repository (MGMT$..).
 */
public class HostPatchHost
{
  /**
   * Logger under which warnings about unsupported architectures and missing groups go.
   */
  private static final Category s_logger = HostPatchManager.getLogger();
  
  private String m_name;
  private String m_guid;
  private String m_arch;
  private String groupName;
  private int oodPackages;
  private int roguePackages;
  private int needRebootPackages;
  
  /** Instantiate the ref. This call is fast w/o checking the DB, so it'll always succeed, even if that host doesn't actually exist
   * in the repository.  But other fetch operations may fail if the host doesn't exist, or isn't in a Host Patching Group.
   */
  public HostPatchHost(String hostName)
  {
    m_name = hostName;
  }
  
  /** Instantiate the ref. This call is fast w/o checking the DB, so it'll always succeed, even if that host doesn't actually exist
   * in the repository.  But other fetch operations may fail if the host doesn't exist, or isn't in a Host Patching Group.
   */
  public HostPatchHost(String hostName, int needRebootPkgs, int oodPkgs, int roguePkgs)
  {
    m_name = hostName;
    needRebootPackages = needRebootPkgs;
    oodPackages = oodPkgs;
    roguePackages = roguePkgs;
  }

  public void setGroupName( String group )
  {
    groupName = group;
  }
  
  public String getName()
  {
    return m_name;
  }
  
  public int getOodPackages()
  {
    return oodPackages;
  }
  
  public int getRoguePackages()
  {
    return roguePackages;
  }
  
  public int getNeedRebootPackages()
  {
    return needRebootPackages;
  }
  
  public String getGroupName()
  {
    return groupName;
  }
  
  /** Returns the Target GUID for our host, or null if there is no host with this name.
   */
  public String getGUID(Connection conn) throws SQLException
  {
    // Cached after the first hit; a host that is not found returns null and is queried again next
    // time.
    if (m_guid == null)
    {
      // first time here, we gotta fetch it from the repository.
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try
      {
        // The target type is a constant joined into the SQL text, while the host name is bound as
        // a parameter.
        pStmt = conn.prepareStatement("SELECT RAWTOHEX(target_guid) FROM mgmt$target WHERE target_type='" + HostPatchConstants.HOST_PATCH_HOST_TARGET_TYPE + "' AND target_name=?");
        pStmt.clearParameters();
        pStmt.setString(1, m_name);
        rs = pStmt.executeQuery();
        if (rs.next())
        {
          // Got the guid back.
          m_guid = rs.getString(1);
        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }
    return m_guid;
  }
  
  
  /** Set the database references to the credential GUIDS.
   */
  public void setCreds(Connection conn, String normalCredGuid, String privCredGuid) throws SQLException
  {
    PreparedStatement pStmt = null;
    try
    {
      // The credential GUIDs are stored on this host's row in the host patching table; if the host
      // has no row, nothing is updated and no error is raised.
      pStmt = conn.prepareStatement("update mgmt_ecm_hostpatch_hosts set NORM_CRED_GUID = ? , " + 
          "PRIV_CRED_GUID = ? where HOST_GUID in ( SELECT RAWTOHEX(target_guid) FROM mgmt$target WHERE target_type='" + HostPatchConstants.HOST_PATCH_HOST_TARGET_TYPE + "'" +
          " AND target_name= ?)");
      pStmt.clearParameters();
      pStmt.setString( 1, normalCredGuid );
      pStmt.setString( 2, privCredGuid );
      pStmt.setString( 3, m_name );
      pStmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }
  
  /** Returns the canonical Arch of our host as derived from the Host Configuration, or null if no
   * hardware summary is found.
   */
  public String getArch(Connection conn) throws SQLException
  {
    if (m_arch == null)
    {
      // first time here, we gotta fetch
      // from the repository.
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try
      {
        pStmt = conn.prepareStatement("SELECT ma FROM mgmt$os_hw_summary WHERE host_name=?");
        pStmt.clearParameters();
        pStmt.setString(1, m_name);
        rs = pStmt.executeQuery();
        if (rs.next())
        {
          String machArch = rs.getString(1);
          // Only the first hardware summary row is used.
          m_arch = this.machineArchToCanonicalArch(machArch);
        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }
    return m_arch;
  }
 
  
  /** Given the name of the arch from the host config, calculates the canonical architecture name. 
   */
  protected String machineArchToCanonicalArch(String machArch)
  {
    String retVal;
    // Order matters: substrings are tested in turn, so i686 is checked before the smaller x86
    // names. For example "i686-pc" gives i686, while "sparc" logs a warning and gives unknown. A
    // null machArch throws NullPointerException.
    if (machArch.indexOf(HostPatchConstants.I686_ARCH) >= 0)
    {
      retVal = HostPatchConstants.I686_ARCH;
    }
    else if (machArch.indexOf(HostPatchConstants.X86_64_ARCH) >= 0)
    {
      retVal = HostPatchConstants.X86_64_ARCH;
    }
    else if (machArch.indexOf(HostPatchConstants.I586_ARCH) >= 0)
    {
      retVal = HostPatchConstants.I586_ARCH;
    }
    else if (machArch.indexOf(HostPatchConstants.I486_ARCH) >= 0)
    {
      retVal = HostPatchConstants.I486_ARCH;
    }
    else if (machArch.indexOf(HostPatchConstants.I386_ARCH) >= 0)
    {
      retVal = HostPatchConstants.I386_ARCH;
    }
    else if (machArch.indexOf(HostPatchConstants.IA64_ARCH) >= 0)
    {
      retVal = HostPatchConstants.IA64_ARCH;
    }
    else
    {
      s_logger.warn("machineArchToCanonicalArch: Host \"" + m_name + "\" has an unsupported architecture \"" + machArch + "\"");
      retVal = HostPatchConstants.UNKNOWN_ARCH;
    }
    return retVal;
  }
  
  /** Returns the HostPatchGroup object that controls us, note that the group
   * object won't be populated.  The caller may need to populate this object
   * if they need further detail.  Returns null if the host has no group.
   */
  public HostPatchGroup getGroup(Connection conn) throws SQLException
  {
    HostPatchGroup retVal = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      // Join the host with its group target through the host patching hosts table.
      pStmt = conn.prepareStatement("SELECT t2.target_name FROM mgmt$target t1, mgmt_ecm_hostpatch_hosts h, mgmt$target t2 " + 
          "WHERE t1.target_guid=h.host_guid AND t2.target_guid=h.group_guid AND t1.target_name=?");
      pStmt.clearParameters();
      pStmt.setString(1, this.m_name);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        retVal = new HostPatchGroup(rs.getString(1));
      }
      else
      {
        s_logger.error("getGroup: Host \"" + m_name + "\" does not have a Host Patching Group");
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }
  
  
  /** Returns the the number of packages that the repository knows about for us, though the
   * actual host may have changed since then.
   */
  public int getNumPackages(Connection conn) throws SQLException
  {
    // Stays -1 only if the query gives no row; COUNT gives 0 for a host with no packages.
    int retVal = -1;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement("SELECT COUNT(name) FROM mgmt$os_components WHERE host=? AND ctype='Package'");
      pStmt.clearParameters();
      pStmt.setString(1, this.m_name);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        retVal = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }
  
  /** Returns the number of Out-of-date packages for us (ie): installed packages that need an update,
   * or -1 if there is no data for this host.
   * 
   * Note the value in the DB, this value may not reflect the present reality, if polling was done some time ago
   * and changes have occured since then.
   */
  public int getNumOutOfDatePackages(Connection conn) throws SQLException
  {
    int retVal = -1;
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement("SELECT h.out_of_date_pkgs FROM mgmt_ecm_hostpatch_hosts h, mgmt$target t " + 
          "WHERE t.target_guid=h.host_guid AND t.target_name=?");
      pStmt.clearParameters();
      pStmt.setString(1, this.m_name);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        retVal = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }
  
  /** This method returns the number of Rogue packages for us (ie: installed packages which are not known
   * in the repository), or -1 if there is no data for this host.
   * 
   * Note the value in the DB, this value may not reflect the present reality, if polling was done some time ago
   * and changes have occured since then.
   */
  public int getNumRoguePackages(Connection conn) throws SQLException
  {
    int retVal = -1;
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement("SELECT h.rogue_pkgs FROM mgmt_ecm_hostpatch_hosts h, mgmt$target t " + 
          "WHERE t.target_guid=h.host_guid AND t.target_name=?");
      pStmt.clearParameters();
      pStmt.setString(1, this.m_name);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        retVal = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }

  /** This method returns the number of packages for us that need a reboot, or -1 if there is
   * no data for this host.
   * 
   * Note the value in the DB, this value may not reflect the present reality, if polling was done some time ago
   * and changes have occured since then.
   */
  public int getNumNeedRebootPackages(Connection conn) throws SQLException
  {
    int retVal = -1;
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement("SELECT h.need_reboot_pkgs FROM mgmt_ecm_hostpatch_hosts h, mgmt$target t " + 
          "WHERE t.target_guid=h.host_guid AND t.target_name=?");
      pStmt.clearParameters();
      pStmt.setString(1, this.m_name);
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        retVal = rs.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }
  
  @Override
  public boolean equals(Object another)
  {
    // Equality and hash use only the name, so two objects for one host match even with different
    // cached counts.
    if (another != null && another instanceof HostPatchHost)
    {
      return m_name.equals(((HostPatchHost)another).m_name);
    }
    else
    {
      return false;
    }
  }
  
  @Override
  public int hashCode()
  {
    return m_name.hashCode();
  }
  
  /** Determines whether or not the specified package is applicable to this host (ie: would be able to be installed on this host).
   */
  public boolean isCompatiblePackage(Connection conn, Package pkg) throws SQLException
  {
    String myArch = getArch(conn);
    String pkgArch = pkg.getArch();
    return isCompatiblePackage(myArch, pkgArch);
  }

  /** Rule set.  Basically:
   * h/p     i686    x86_64  ia64    i586    i486    i386    noarch
   * i686    true    false   false   true    true    true    true 
   * x86_64  true    true    false   true    true    true    true 
   * ia64    true    false   true    true    true    true    true 
   * i586    false   false   false   true    true    true    true 
   * i486    false   false   false   false   true    true    true 
   * i386    false   false   false   false   false   true    true 
   * 
   * Returns true if hostArch can support an RPM of pkgArch.  Both architectures must be
   * one of the canonical architectures.
   */
  public static boolean isCompatiblePackage(String hostArch, String pkgArch)
  {
    boolean retVal = false;
    // Turn both into indexes.
    int myArchIndex = archIndex(hostArch);
    int pkgArchIndex = archIndex(pkgArch);
    // This is the table.
    boolean[][] compatibleTab = {{true, false, false, true, true, true, true},
                                 {true,  true, false, true, true, true, true},
                                 {true, false,  true, true, true, true, true},
                                 {false,false, false, true, true, true, true},
                                 {false,false, false,false, true, true, true},
                                 {false,false, false,false,false, true, true}
                                };
    if (myArchIndex >= 0 && pkgArchIndex >= 0)
    {
      retVal = compatibleTab[myArchIndex][pkgArchIndex];
    }
    
    return retVal;
  }
  
  /** Given a canonical architecture, it returns an index designed to help with the compatibility verification above.
   */
  private static int archIndex(String arch)
  {
    int ret = -1;
    if (arch == null)
    {
      ret = -1;
    }
    else if (arch.equals(HostPatchConstants.I686_ARCH))
    {
      ret = 0;
    }
    else if (arch.equals(HostPatchConstants.X86_64_ARCH))
    {
      ret = 1;
    }
    else if (arch.equals(HostPatchConstants.IA64_ARCH))
    {
      ret = 2;
    }
    else if (arch.equals(HostPatchConstants.I586_ARCH))
    {
      ret = 3;
    }
    else if (arch.equals(HostPatchConstants.I486_ARCH))
    {
      ret = 4;
    }
    else if (arch.equals(HostPatchConstants.I386_ARCH))
    {
      ret = 5;
    }
    else if (arch.equals(HostPatchConstants.NO_ARCH))
    {
      ret = 6;
    }
    return ret;
  }
  
 
  
  /** Returns an array of PackageComplianceInfo objects.  These objects can be used by client-side to
   * build a package compliance table.  The data is gathered from the database, so it may not accurately reflect the
   * current reality.
   */
  public PackageComplianceInfo[] getPackageComplianceData(Connection conn) throws SQLException
  {
    PackageComplianceInfo[] retVal = null;
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement("SELECT pkg_name,pkg_verspec,is_rogue,is_out_of_date,needs_reboot FROM mgmt_ecm_hostpatch_host_compl hc, mgmt$target t " + 
          "WHERE t.target_guid=hc.host_guid AND t.target_name=?");
      pStmt.clearParameters();
      pStmt.setString(1, this.m_name);

      Vector aVect = new Vector(10);
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        // Got an entry
        String pkgName = rs.getString(1);
        String verSpec = rs.getString(2);
        // Flags are stored as ints and only 1 counts as true.
        boolean rogue = rs.getInt(3) == 1;
        boolean outOfDate = rs.getInt(4) == 1;
        boolean needsReboot = rs.getInt(5) == 1;
        aVect.addElement(new PackageComplianceInfo(pkgName, verSpec, rogue, outOfDate,needsReboot));
      }
      // An empty array, not null, when the host has no rows.
      retVal = new PackageComplianceInfo[aVect.size()];
      aVect.copyInto(retVal);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }
  
  
  /** Returns the compliance status of this host, which is:
   * COMPLIANT - no out of date and no rogue packages.
   * NON_COMPLIANT - Either out of date or rogue packages
   * COMPLIANCE_UNKNOWN - couldn't determine, because there is no data for us.
   */
  public int getComplianceStatus(Connection conn) throws SQLException
  {
    // out of date 
    int oodPkgs = getNumOutOfDatePackages(conn);
    // Out-of-date is checked first; the rogue query runs only when there is none. If either count
    // is -1 and neither is positive, the result is UNKNOWN.
    if (oodPkgs > 0)
    {
      return HostPatchConstants.NON_COMPLIANT;
    }
    else
    {
      // see if they are rogue
      int roguePkgs = getNumRoguePackages(conn);
      if (roguePkgs > 0) 
      {
        return HostPatchConstants.NON_COMPLIANT;
      }
      else
      {
        if (oodPkgs == 0 && roguePkgs == 0)
        {
          // it's true.
          return HostPatchConstants.COMPLIANT;
        }
        else
        {
          // a negative count, so we have no data.
          return HostPatchConstants.COMPLIANCE_UNKNOWN;
        }
      }
    }
  }
  
  /**
   * Same rules as above, using the counts given to the constructor; for hosts built from a name
   * only these are 0, so they report COMPLIANT.
   */
  public int getComplianceStatus()
  {
    // out of date 
   
    if (oodPackages > 0)
    {
      return HostPatchConstants.NON_COMPLIANT;
    }
    else
    {
      // see if they are rogue
     
      if (roguePackages > 0)
      {
        return HostPatchConstants.NON_COMPLIANT;
      }
      else
      {
        if (oodPackages == 0 && roguePackages == 0)
        {
          // it's true.
          return HostPatchConstants.COMPLIANT;
        }
        else
        {
          // a negative count, so we have no data.
          return HostPatchConstants.COMPLIANCE_UNKNOWN;
        }
      }
    }
  }
  
  
  /** This method returns 1 if the current user has the specified privilege on us, returns 0 otherwise.
   */
  public int havePrivilege(Connection conn, String privType) throws SQLException
  {
    CallableStatement cStmt = null;
    int retValue = 0;
    try
    {
      // Use procedure to verify that user has a privilege on us.
      cStmt = conn.prepareCall("BEGIN ? := mgmt_user.has_priv( mgmt_user.get_current_em_user(), ?, ?, ?); " +
      "      END;");
      cStmt.clearParameters();
      cStmt.registerOutParameter(1, Types.INTEGER);
      cStmt.setString(2, privType);
      cStmt.setString(3, this.m_name);
      cStmt.setString(4, HostPatchConstants.HOST_PATCH_HOST_TARGET_TYPE);
      cStmt.execute();
      retValue = cStmt.getInt(1);
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }
    return retValue;
  }

}
