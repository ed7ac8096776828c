/*
 * Holds the settings a virtual machine provisioning wizard collects for a database machine: root
 * and OS user credentials with numeric ids, compute sizing, grid and database software locations,
 * name and time servers, storage and network interface details, and three cached provisioning
 * beans. Almost every method is a plain getter or setter that stores or returns one field with no
 * validation. The exception is setDbBase, which also copies its value into gridBase while
 * useSameRole is true, so the order of setUseSameRole, setGridBase and setDbBase calls decides the
 * final grid base. Nothing is synchronized, so concurrent writers and readers get no ordering
 * guarantees.
 */
package oracle.sysman.db.dbmachine.ui.vmProvision;

import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningClusterBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningInitialDatabaseBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOSUsersGroupsBean;

/**
 * Common configuration properties related to database machine
 */
public class VmCommonConfig
{
  /**
   * Both passwords are plain strings stored side by side; nothing in this class compares them, so
   * any match check must happen in the caller.
   */
  private String rootPassword;
  private String confirmRootPassword;

  // database user related attributes
  private String dbUserName;
  /**
   * The db user, agent user and oinstall group ids all default to 1001 and the dba group to 1002,
   * so a config whose id setters are never called reports those numbers rather than zero.
   */
  private int dbUserId = 1001;
  private String dbUserPassword;
  private String dbaGroupName;
  private int dbaGroupId = 1002;
  private String oinstallGroupName;
  private int oinstallGroupId = 1001;
      
  // agent user related fields.
  private String agentUserName = "oracle";
  private int agentUserId = 1001;
  /**
   * The agent user fields start with a preset name, password and home path, so their getters
   * return those until a setter replaces them, unlike most String fields here, which start null.
   */
  private String agentUserPassword = "welcome1";
  private String agentUserHome = "/u01/app/oracle/product/12.1.0.2/dbhome_1";
    
  // grid user related attributes
  private String gridUserName;
  /**
   * Grid and rdbms ids are kept as Strings, unlike the int ids of the db and agent users, so they
   * start null instead of at a number.
   */
  private String gridUserId;
  private String gridUserPassword;
  private String asmDbaGroupName;
  private String asmDbaGroupId;
  private String asmHomeOperGroupName;
  private String asmHomeOperGroupId;
  private String asmHomeAdminGroupName;
  private String asmHomeAdminId;

  // rdbmsUser
  private String rdbmsUserName;
  private String rdbmsUserId;
  private String rdbmsUserPassword;
  private String rdbmsDbaGroupName;
  private String rdbmsDbaGroupId;
  private String rdbmsHomeOperGroupName;
  private String rdbmsHomeOperGroupId;
  private String rdbmsOinstallGroupName;
  private String rdbmsOinstallGroupId;

  // compute node related attributes
  private int numCpu;
  private int memSizeGb;
  private int numIbHca = 2;
  private String dbOraPath;

  // oracle installation related 
  private String gridVersion;
  /**
   * gridBase can be written directly through setGridBase or indirectly by setDbBase while
   * useSameRole is true; whichever call runs last decides the value.
   */
  private String gridBase;
  private String gridHome;

  private String dbVersion;
  private String dbBase;
  private String dbHome;

  // agent related fields.
  private String agentBase;
  private String agentPort;
 
  // linux network related attributes
  private String[] nameServers;
  private String[] ntpServers;
  private String timeZone;
  /**
   * osType has a preset default, so getOsType returns that value even if the wizard never sets it.
   */
  private String osType = "Linux-x86-64";

  // database machine's storage related information
  private int vgExaDbExtraSpace = 10;
  private String gatewayDevice;

  // wizard behavior control
  // whether the same user for install db software and grid software
  private boolean useSameRole = true;
  /**
   * Defaults: a new grid disk is created, private bonding is not active-active and the client
   * network is bonded.
   */
  private boolean createNewGridDisk = true;
  private boolean privateActiveActiveBonding = false;
  private boolean clientBonded = true;

  // networking related fields.
  private String adminGatewayIP;
  private String clientGatewayIP;
  private String clientNetmask;
  private String adminNetmask;
  private String privateNetmask;
  private String clientMasterInterface;
  private String adminMasterInterface;
  private String privateMasterInterface;
  /**
   * VLAN and pkey ids are stored whatever the enableVlan and pkeyConfigured flags say; readers
   * must check the flag themselves.
   */
  private boolean enableVlan = false;
  private String adminVlanID;
  private String clientVlanID;
  private boolean pkeyConfigured = false;
  private String clusterPkey;
  private String storagePkey;
  private String clusterNetmask;
  private String storageNetmask;

    
  // Inventory Location
  private String inventoryLoc;

  // OS credentials
  private String crsOsCreds;
  private String rootOsCreds;

  // cached data structure
  private DbProvisioningOSUsersGroupsBean m_saveOsUserBean = null;
  private DbProvisioningClusterBean clusterInputbean = null;
  private DbProvisioningInitialDatabaseBean initialDbInputBean = null;

  public void setGatewayDevice(String gatewayDevice)
  {
    this.gatewayDevice = gatewayDevice;
  }

  public String getGatewayDevice()
  {
    return gatewayDevice;
  }

  public void setClientBonded(boolean clientBonded)
  {
    this.clientBonded = clientBonded;
  }

  public boolean isClientBonded()
  {
    return clientBonded;
  }

  public void setRootPassword(String rootPassword)
  {
    this.rootPassword = rootPassword;
  }

  public String getRootPassword()
  {
    return rootPassword;
  }
    
  public String getDbUserName()
  {
    return dbUserName;
  }

  public void setDbUserName(String dbUserName)
  {
    this.dbUserName = dbUserName;
  }

  public void setDbUserId(int dbUserId)
  {
    this.dbUserId = dbUserId;
  }

  public int getDbUserId()
  {
    return dbUserId;
  }

  public String getDbUserPassword()
  {
    return dbUserPassword;
  }

  public void setDbaGroupName(String dbaGroupName)
  {
    this.dbaGroupName = dbaGroupName;
  }

  public String getDbaGroupName()
  {
    return dbaGroupName;
  }

  public void setDbaGroupId(int dbaGroupId)
  {
    this.dbaGroupId = dbaGroupId;
  }

  public int getDbaGroupId()
  {
    return dbaGroupId;
  }

  public void setOinstallGroupName(String oinstallGroupName)
  {
    this.oinstallGroupName = oinstallGroupName;
  }

  public String getOinstallGroupName()
  {
    return oinstallGroupName;
  }

  public void setOinstallGroupId(int oinstallGroupId)
  {
    this.oinstallGroupId = oinstallGroupId;
  }

  public int getOinstallGroupId()
  {
    return oinstallGroupId;
  }

  public int getNumCpu()
  {
    return numCpu;
  }

  public int getMemSizeGb()
  {
    return memSizeGb;
  }

  public int getNumIbHca()
  {
    return numIbHca;
  }

  public String getDbOraPath()
  {
    return dbOraPath;
  }

  public String getGridVersion()
  {
    return gridVersion;
  }

  public String getGridBase()
  {
    return gridBase;
  }

  public String getGridHome()
  {
    return gridHome;
  }

  public String getDbVersion()
  {
    return dbVersion;
  }

  public String getDbBase()
  {
    return dbBase;
  }

  public String getDbHome()
  {
    return dbHome;
  }

  /**
   * Returns the stored array itself, or null if setNameServers was never called.
   */
  public String[] getNameServers()
  {
    return nameServers;
  }

  public String[] getNtpServers()
  {
    return ntpServers;
  }

  public String getTimeZone()
  {
    return timeZone;
  }

  public String getOsType()
  {
    return osType;
  }

  public int getVgExaDbExtraSpace()
  {
    return vgExaDbExtraSpace;
  }
    
  /**
   * Stores the argument as given; null or empty strings are not rejected.
   */
  public void setDbUserPassword(String str)
  {
    dbUserPassword = str;
  }

  public void setNumCpu(int numCpu)
  {
    this.numCpu = numCpu;
  }

  public void setMemSizeGb(int memSizeGb)
  {
    this.memSizeGb = memSizeGb;
  }

  public void setNumIbHca(int numIbHca)
  {
    this.numIbHca = numIbHca;
  }

  public void setDbOraPath(String dbOraPath)
  {
    this.dbOraPath = dbOraPath;
  }

  public void setGridVersion(String gridVersion)
  {
    this.gridVersion = gridVersion;
  }

  public void setGridBase(String gridBase)
  {
    this.gridBase = gridBase;
  }

  public void setGridHome(String gridHome)
  {
    this.gridHome = gridHome;
  }

  public void setDbVersion(String dbVersion)
  {
    this.dbVersion = dbVersion;
  }

  /**
   * Besides storing dbBase, this may overwrite gridBase. Example: with useSameRole true,
   * setGridBase("/g") then setDbBase("/d") leaves gridBase at "/d"; reversing the two calls leaves
   * it at "/g".
   */
  public void setDbBase(String dbBase)
  {
    this.dbBase = dbBase;

    if( useSameRole )
    {
      // Keeps grid and database software under one base when the same user installs both; with
      // useSameRole false gridBase is left untouched.
      this.gridBase = dbBase;
    }
  }

  public void setDbHome(String dbHome)
  {
    this.dbHome = dbHome;
  }

  public void setNameServers(String[] nameServers)
  {
    this.nameServers = nameServers;
  }

  public void setNtpServers(String[] ntpServers)
  {
    this.ntpServers = ntpServers;
  }

  public void setTimeZone(String timeZone)
  {
    this.timeZone = timeZone;
  }

  public void setOsType(String osType)
  {
    this.osType = osType;
  }

  public void setVgExaDbExtraSpace(int vgExaDbExtraSpace)
  {
    this.vgExaDbExtraSpace = vgExaDbExtraSpace;
  }

  /**
   * Only changes the flag; it does not copy dbBase into gridBase. Example: setDbBase("/d") with
   * useSameRole false, then setUseSameRole(true), leaves gridBase unchanged until setDbBase runs
   * again.
   */
  public void setUseSameRole(boolean useSameRole)
  {
    this.useSameRole = useSameRole;
  }

  public boolean isUseSameRole()
  {
    return useSameRole;
  }

  public void setCreateNewGridDisk(boolean createNewGridDisk)
  {
    this.createNewGridDisk = createNewGridDisk;
  }

  public boolean isCreateNewGridDisk()
  {
    return createNewGridDisk;
  }

  public void setAgentUserName(String agentUserName)
  {
    this.agentUserName = agentUserName;
  }

  public String getAgentUserName()
  {
    return agentUserName;
  }

  public void setAgentUserId(int agentUserId)
  {
    this.agentUserId = agentUserId;
  }
    
  public int getAgentUserId()
  {
    return agentUserId;
  }

  public void setAgentUserPassword(String agentUserPassword)
  {
    this.agentUserPassword = agentUserPassword;
  }

  public String getAgentUserPassword()
  {
    return agentUserPassword;
  }
    
  public void setAgentUserHome(String agentUserHome)
  {
    this.agentUserHome = agentUserHome;
  }

  public String getAgentUserHome()
  {
    return agentUserHome;
  }

  public void setAdminGatewayIP(String adminGatewayIP)
  {
    this.adminGatewayIP = adminGatewayIP;
  }

  public String getAdminGatewayIP()
  {
    return adminGatewayIP;
  }

  public void setClientGatewayIP(String clientGatewayIP)
  {
    this.clientGatewayIP = clientGatewayIP;
  }
    
  public String getClientGatewayIP()
  {
    return clientGatewayIP;
  }

  public void setClientNetmask(String clientNetmask)
  {
    this.clientNetmask = clientNetmask;
  }

  public String getClientNetmask()
  {
    return clientNetmask;
  }

  public void setAdminNetmask(String adminNetmask)
  {
    this.adminNetmask = adminNetmask;
  }

  public String getAdminNetmask()
  {
    return adminNetmask;
  }

  public void setPrivateNetmask(String privateNetmask)
  {
    this.privateNetmask = privateNetmask;
  }

  public String getPrivateNetmask()
  {
    return privateNetmask;
  }

  public void setClientMasterInterface(String clientMasterInterface)
  {
    this.clientMasterInterface = clientMasterInterface;
  }

  public String getClientMasterInterface()
  {
    return clientMasterInterface;
  }

  public void setAdminMasterInterface(String adminMasterInterface)
  {
    this.adminMasterInterface = adminMasterInterface;
  }

  public String getAdminMasterInterface()
  {
    return adminMasterInterface;
  }

  public void setPrivateMasterInterface(String privateMasterInterface)
  {
    this.privateMasterInterface = privateMasterInterface;
  }

  public String getPrivateMasterInterface()
  {
    return privateMasterInterface;
  }

  public void setInitialDbInputBean(DbProvisioningInitialDatabaseBean initialDbInputBean)
  {
    this.initialDbInputBean = initialDbInputBean;
  }

  /**
   * Returns whatever bean was last stored, possibly null; nothing here builds one on demand.
   */
  public DbProvisioningInitialDatabaseBean getInitialDbInputBean()
  {
    return initialDbInputBean;
  }

  public void setClusterInputbean(DbProvisioningClusterBean clusterInputbean)
  {
    this.clusterInputbean = clusterInputbean;
  }

  public DbProvisioningClusterBean getClusterInputbean()
  {
    return clusterInputbean;
  }

  public void setSaveOsUserBean(DbProvisioningOSUsersGroupsBean saveOsUserBean)
  {
    // Stored in the m_-prefixed field; the accessor names drop the prefix.
    this.m_saveOsUserBean = saveOsUserBean;
  }

  public DbProvisioningOSUsersGroupsBean getSaveOsUserBean()
  {
    return m_saveOsUserBean;
  }

  /**
   * Kept only so a caller can compare it with rootPassword; this setter does not check that they
   * match.
   */
  public void setConfirmRootPassword(String confirmRootPassword)
  {
    this.confirmRootPassword = confirmRootPassword;
  }
    
  public String getConfirmRootPassword()
  {
    return confirmRootPassword;
  }

  public void setPrivateActiveActiveBonding( boolean privateActiveActiveBonding)
  {
    this.privateActiveActiveBonding = privateActiveActiveBonding;
  }

  public boolean isPrivateActiveActiveBonding()
  {
    return privateActiveActiveBonding;
  }
    
  public void setAgentBase(String agentBase)
  {
    this.agentBase = agentBase;
  }
    
  public String getAgentBase()
  {
    return agentBase;
  }
    
  public void setAgentPort(String agentPort)
  {
    this.agentPort = agentPort;
  }
    
  public String getAgentPort()
  {
    return agentPort;
  }
    
  public void setInventoryLoc(String inventoryLoc)
  {
    this.inventoryLoc = inventoryLoc;
  }
    
  public String getInventoryLoc()
  {
    return inventoryLoc;
  }
    
  public void setCrsOsCreds(String crsOsCreds)
  {
    this.crsOsCreds = crsOsCreds;
  }
    
  public String getCrsOsCreds()
  {
    return crsOsCreds;
  }
    
  public void setRootOsCreds(String rootOsCreds)
  {
    this.rootOsCreds = rootOsCreds;
  }
    
  public String getRootOsCreds()
  {
    return rootOsCreds;
  }

  /**
   * @param enableVlan the enableVlan to set
   */
  public void setEnableVlan(boolean enableVlan)
  {
    // Switching VLAN off does not clear adminVlanID or clientVlanID, so earlier ids stay readable.
    this.enableVlan = enableVlan;
  }

  /**
   * @return the enableVlan
   */
  public boolean isEnableVlan()
  {
    return enableVlan;
  }

  public void setAdminVlanID(String adminVlanId)
  {
    // The parameter spelling differs from the field, but the value goes straight into adminVlanID.
    this.adminVlanID = adminVlanId;
  }

  public String getAdminVlanID()
  {
    return adminVlanID;
  }

  public void setClientVlanID(String clientVlanID)
  {
    this.clientVlanID = clientVlanID;
  }

  public String getClientVlanID() 
  {
    return clientVlanID;
  }

  public void setPkeyConfigured(boolean pkeyConfigured)
  {
    // Clearing this flag leaves clusterPkey and storagePkey as they were, so stale keys can still
    // be read.
    this.pkeyConfigured = pkeyConfigured;
  }

  public boolean isPkeyConfigured() 
  {
    return pkeyConfigured;
  }

  public void setClusterPkey(String clusterPkey)
  {
    this.clusterPkey = clusterPkey;
  }

  public String getClusterPkey() 
  {
    return  clusterPkey;
  }

  public void setStoragePkey(String storagePkey)
  {
    this.storagePkey = storagePkey;
  }

  public String getStoragePkey() 
  {
    return  storagePkey;
  }

  public void setClusterNetmask(String clusterNetmask)
  {
    this.clusterNetmask = clusterNetmask;
  }

  public String getClusterNetmask() 
  {
    return  clusterNetmask;
  }

  public void setStorageNetmask(String storageNetmask)
  {
    // Stored as a free-form string with no netmask format check, like the other netmask setters.
    this.storageNetmask = storageNetmask;
  }

  public String getStorageNetmask() 
  {
    return  storageNetmask;
  }
}
