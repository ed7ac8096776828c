/*
 * Holds one virtual machine's network names and addresses as entered in a form. The admin, client
 * and VIP networks each have a name, an IP, a check result (flag, message and icon name) and
 * prefix, start id and suffix strings. The private, cluster and storage networks each have two
 * name/IP pairs and their own prefix, start id and suffix. The constructor captures the locale
 * from the current EMExecutionContext and loads the message bundle once, and getHeaderText uses
 * that bundle to build a header from the server name. reset clears the entered values back to
 * empty strings and restores the check flags and icons. All remaining members are plain accessors
 * with no validation or cross-field checks.
 */
package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

public class VirtualMachine
{
  /**
   * Admin network entry. Its check starts as passed with the "info" icon, its message starts null,
   * and its prefix, start id and suffix start empty and are kept exactly as entered, since nothing
   * in this class combines them.
   */
  private String adminName;
  private String adminIP;
  private boolean adminIPCheck = true;
  private String adminIPCheckMsg;
  private String adminIPCheckIcon = "info";
  private String adminPrefix = "";
  private String adminStartId  = "";
  private String adminSuffix = "";
  
  /**
   * Client network entry, laid out like the admin group with the same starting values.
   */
  private String clientName;
  private String clientIP;
  private boolean clientIPCheck = true;
  private String clientIPCheckMsg;
  private String clientIPCheckIcon = "info";
  private String clientPrefix = "";
  private String clientStartId = "";
  private String clientSuffix = "";
  
  /**
   * Private network entry: two name/IP pairs with no check flag, message or icon. The pairs start
   * null and the pattern parts start empty.
   */
  private String private1Name;
  private String private1Ip;
  private String private2Name;
  private String private2Ip;
  private String privatePrefix = "";
  private String privateStartId = "";
  private String privateSuffix = "";
    
  /**
   * VIP network entry, shaped like the admin group except that its prefix, start id and suffix
   * start null rather than empty. Their getters return null until reset or a setter assigns them.
   */
  private String vipName;
  private String vipIP;
  private boolean vipIPCheck = true;
  private String vipIPCheckMsg;
  private String vipIPCheckIcon = "info";
  private String vipPrefix;
  private String vipStartId;
  private String vipSuffix;
  
  /**
   * Cluster network entry, shaped like the private group: two name/IP pairs that start null, plus
   * pattern parts that start empty.
   */
  private String clusterNet1Name;
  private String clusterNet1Ip;
  private String clusterNet2Name;
  private String clusterNet2Ip;
  private String clusterNetPrefix = "";
  private String clusterNetStartId = "";
  private String clusterNetSuffix = "";
    
  /**
   * Storage network entry, with the same shape and starting values as the cluster group.
   */
  private String storageNet1Name;
  private String storageNet1Ip;
  private String storageNet2Name;
  private String storageNet2Ip;
  private String storageNetPrefix = "";
  private String storageNetStartId = "";
  private String storageNetSuffix = "";
  
  private int index;
  /**
   * The server this machine belongs to. It is the only value inserted into the header text, and
   * reset leaves it unchanged.
   */
  private String serverName;
  
  /**
   * Locale and bundle are fixed once at construction, so a later locale change in the execution
   * context does not reach an existing object.
   */
  private Locale locale;
  private ResourceBundle msgBundle;
  /**
   * Base name of the bundle loaded in the constructor. The bundle must contain a VM_HEADER key, or
   * getHeaderText throws MissingResourceException.
   */
  public static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.vmProvision.VmProvisionUiMsg";
  
  /**
   * Formats the VM_HEADER pattern with the server name as argument {0}. For a pattern like
   * "Machine on {0}" and server "host1" the result is "Machine on host1". A null server name is
   * written as the text null.
   */
  public String getHeaderText()
  {
	String[] para = {serverName};
	return MessageFormat.format(msgBundle.getString("VM_HEADER"), para);  
  }
  
  /**
   * Reads the locale from EMExecutionContext.getExecutionContext() and loads UI_MSG_BUNDLE for it.
   * If no matching bundle exists, ResourceBundle.getBundle throws MissingResourceException and no
   * object is created.
   */
  public VirtualMachine(String server, int idx)
  {
    index = idx;
    serverName = server;
    
    locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);  
  }
  
  /**
   * Clears every network group so the form can be filled again. Names, IPs and pattern parts
   * become empty strings rather than null, check flags go back to true and icons to "info". The
   * server name, index, locale and bundle are kept.
   */
  public void reset()
  {
    adminName = ""; 
    adminIP  = "";
    adminIPCheck = true;
    adminIPCheckIcon = "info";
    adminPrefix = "";
    adminStartId = "";
    adminSuffix = "";
    
    clientName = ""; 
    clientIP  = "";
    clientIPCheck = true;
    clientIPCheckIcon = "info";
    clientPrefix = "";
    clientStartId = "";
    clientSuffix = "";
    
    private1Name = ""; 
    private1Ip  = "";
    private2Name = ""; 
    private2Ip  = "";
    privatePrefix = "";
    privateStartId = "";
    privateSuffix = "";
    
    vipName = "";
    vipIP = "";
    vipIPCheck = true;
    vipIPCheckMsg = "";
    vipIPCheckIcon = "info";
    vipPrefix = "";
    vipStartId = "";
    vipSuffix = "";
    
    storageNet1Name = "";
    storageNet1Ip = "";
    storageNet2Name = "";
    storageNet2Ip = "";
    storageNetPrefix = "";
    storageNetStartId = "";
    storageNetSuffix = "";
    
    clusterNet1Name = "";
    clusterNet1Ip = "";
    clusterNet2Name = "";
    clusterNet2Ip = "";
    clusterNetPrefix = "";
    clusterNetStartId = "";
    clusterNetSuffix = "";
  }
  
  /**
   * Name and IP accessors for the admin, client and VIP networks store and return values
   * unchanged, with no format or address check.
   */
  public void setAdminName(String adminName)
  {
    this.adminName = adminName;
  }
  
  public String getAdminName()
  {
    return adminName;
  }  
  
  public void setClientName(String clientName)
  {
    this.clientName = clientName;
  }
  
  public String getClientName()
  {
    return clientName;
  }
  
  public void setVipName(String vipName)
  {
    this.vipName = vipName;
  }
  
  public String getVipName()
  {
    return vipName;
  }  
  
  public void setAdminIP(String adminIP)
  {
    this.adminIP = adminIP;
  }
  
  public String getAdminIP()
  {
    return adminIP;
  } 
  
  public void setClientIP(String clientIP)
  {
    this.clientIP = clientIP;
  }
  
  public String getClientIP()
  {
    return this.clientIP;
  }
    
  public void setVipIP(String vipIP)
  {
    this.vipIP = vipIP;
  }
  
  public String getVipIP()
  {
    return this.vipIP;
  }
  
  /**
   * Check flags are plain state. Setting a flag does not change the matching message or icon, so
   * callers must keep all three in step themselves.
   */
  public void setAdminIPCheck(boolean adminIPCheck)
  {
    this.adminIPCheck = adminIPCheck;
  }
  
  public boolean isAdminIPCheck()
  {
    return this.adminIPCheck;
  }
  
  public void setClientIPCheck(boolean clientIPCheck)
  {
    this.clientIPCheck = clientIPCheck;
  }
  
  public boolean isClientIPCheck()
  {
    return this.clientIPCheck;
  }

  public void setVipIPCheck(boolean vipIPCheck)
  {
    this.vipIPCheck = vipIPCheck;
  }
  
  public boolean isVipIPCheck()
  {
    return this.vipIPCheck;
  }
  
  /**
   * The header is formatted on each call, so changing the server name here changes the next
   * getHeaderText result.
   */
  public void setServerName(String serverName)
  {
    this.serverName = serverName;  
  }
  
  public String getServerName()
  {
    return serverName;  
  }

  /**
   * Private network pair accessors. These values can be null until reset or a setter assigns them.
   */
  public void setPrivate1Name(String private1Name)
  {
    this.private1Name = private1Name;
  }

  public String getPrivate1Name()
  {
    return private1Name;
  }

  public void setPrivate1Ip(String private1Ip)
  {
    this.private1Ip = private1Ip;
  }

  public String getPrivate1Ip()
  {
    return private1Ip;
  }

  public void setPrivate2Name(String private2Name)
  {
    this.private2Name = private2Name;
  }

  public String getPrivate2Name()
  {
    return private2Name;
  }

  public void setPrivate2Ip(String private2Ip)
  {
    this.private2Ip = private2Ip;
  }

  public String getPrivate2Ip()
  {
    return private2Ip;
  }

  /**
   * Check messages start null and are separate values from their flags and icons; setting one does
   * not touch the others.
   */
  public void setAdminIPCheckMsg(String adminIPCheckMsg)
  {
    this.adminIPCheckMsg = adminIPCheckMsg;
  }

  public String getAdminIPCheckMsg()
  {
    return adminIPCheckMsg;
  }

  public void setClientIPCheckMsg(String clientIPCheckMsg)
  {
    this.clientIPCheckMsg = clientIPCheckMsg;
  }

  public String getClientIPCheckMsg()
  {
    return clientIPCheckMsg;
  }

  public void setVipIPCheckMsg(String vipIPCheckMsg)
  {
    this.vipIPCheckMsg = vipIPCheckMsg;
  }

  public String getVipIPCheckMsg()
  {
    return vipIPCheckMsg;
  }

  /**
   * Icon names start as "info", reset sets them back to "info", and any string is accepted.
   */
  public void setAdminIPCheckIcon(String adminIPCheckIcon)
  {
    this.adminIPCheckIcon = adminIPCheckIcon;
  }

  public String getAdminIPCheckIcon()
  {
    return adminIPCheckIcon;
  }

  public void setClientIPCheckIcon(String clientIPCheckIcon)
  {
    this.clientIPCheckIcon = clientIPCheckIcon;
  }

  public String getClientIPCheckIcon()
  {
    return clientIPCheckIcon;
  }

  public void setVipIPCheckIcon(String vipIPCheckIcon)
  {
    this.vipIPCheckIcon = vipIPCheckIcon;
  }

  public String getVipIPCheckIcon()
  {
    return vipIPCheckIcon;
  }

  /**
   * Pattern part accessors store text as given. The start id is a String, so no numeric check
   * happens here.
   */
  public void setAdminPrefix(String adminPrefix)
  {
    this.adminPrefix = adminPrefix;
  }

  public String getAdminPrefix()
  {
    return adminPrefix;
  }

  public void setAdminStartId(String adminStartId)
  {
    this.adminStartId = adminStartId;
  }

  public String getAdminStartId()
  {
    return adminStartId;
  }

  public void setAdminSuffix(String adminSuffix)
  {
    this.adminSuffix = adminSuffix;
  }

  public String getAdminSuffix()
  {
    return adminSuffix;
  }

  public void setClientPrefix(String clientPrefix)
  {
    this.clientPrefix = clientPrefix;
  }

  public String getClientPrefix()
  {
    return clientPrefix;
  }

  public void setClientStartId(String clientStartId)
  {
    this.clientStartId = clientStartId;
  }

  public String getClientStartId()
  {
    return clientStartId;
  }

  public void setClientSuffix(String clientSuffix)
  {
    this.clientSuffix = clientSuffix;
  }

  public String getClientSuffix()
  {
    return clientSuffix;
  }

  public void setPrivatePrefix(String privatePrefix)
  {
    this.privatePrefix = privatePrefix;
  }

  public String getPrivatePrefix()
  {
    return privatePrefix;
  }

  public void setPrivateStartId(String privateStartId)
  {
    this.privateStartId = privateStartId;
  }

  public String getPrivateStartId()
  {
    return privateStartId;
  }

  public void setPrivateSuffix(String privateSuffix)
  {
    this.privateSuffix = privateSuffix;
  }

  public String getPrivateSuffix()
  {
    return privateSuffix;
  }

  /**
   * VIP pattern parts can return null until assigned, unlike the other groups' parts, which start
   * empty.
   */
  public void setVipPrefix(String vipPrefix)
  {
    this.vipPrefix = vipPrefix;
  }

  public String getVipPrefix()
  {
    return vipPrefix;
  }

  public void setVipStartId(String vipStartId)
  {
    this.vipStartId = vipStartId;
  }

  public String getVipStartId()
  {
    return vipStartId;
  }

  public void setVipSuffix(String vipSuffix)
  {
    this.vipSuffix = vipSuffix;
  }

  public String getVipSuffix()
  {
    return vipSuffix;
  }

  /**
   * Cluster network pair accessors. They start null, and reset sets them to empty strings.
   */
  public void setClusterNet1Name(String clusterNet1Name)
  {
    this.clusterNet1Name = clusterNet1Name;
  }

  public String getClusterNet1Name()
  {
    return clusterNet1Name;
  }

  public void setClusterNet1Ip(String clusterNet1Ip)
  {
    this.clusterNet1Ip = clusterNet1Ip;
  }

  public String getClusterNet1Ip()
  {
    return clusterNet1Ip;
  }

  public void setClusterNet2Name(String clusterNet2Name)
  {
    this.clusterNet2Name = clusterNet2Name;
  }

  public String getClusterNet2Name()
  {
    return clusterNet2Name;
  }

  public void setClusterNet2Ip(String clusterNet2Ip)
  {
    this.clusterNet2Ip = clusterNet2Ip;
  }

  public String getClusterNet2Ip()
  {
    return clusterNet2Ip;
  }

  public void setClusterNetPrefix(String clusterNetPrefix)
  {
    this.clusterNetPrefix = clusterNetPrefix;
  }

  public String getClusterNetPrefix()
  {
    return clusterNetPrefix;
  }

  public void setClusterNetStartId(String clusterNetStartId)
  {
    this.clusterNetStartId = clusterNetStartId;
  }

  public String getClusterNetStartId()
  {
    return clusterNetStartId;
  }

  public void setClusterNetSuffix(String clusterNetSuffix)
  {
    this.clusterNetSuffix = clusterNetSuffix;
  }

  public String getClusterNetSuffix()
  {
    return clusterNetSuffix;
  }

  /**
   * Storage network pair accessors. They start null, and reset sets them to empty strings.
   */
  public void setStorageNet1Name(String storageNet1Name)
  {
    this.storageNet1Name = storageNet1Name;
  }

  public String getStorageNet1Name()
  {
    return storageNet1Name;
  }

  public void setStorageNet1Ip(String storageNet1Ip)
  {
    this.storageNet1Ip = storageNet1Ip;
  }

  public String getStorageNet1Ip()
  {
    return storageNet1Ip;
  }

  public void setStorageNet2Name(String storageNet2Name)
  {
    this.storageNet2Name = storageNet2Name;
  }

  public String getStorageNet2Name()
  {
    return storageNet2Name;
  }

  public void setStorageNet2Ip(String storageNet2Ip)
  {
    this.storageNet2Ip = storageNet2Ip;
  }

  public String getStorageNet2Ip()
  {
    return storageNet2Ip;
  }

  /**
   * Storage pattern part accessors. Like every setter here they accept null, which a later reset
   * replaces with an empty string.
   */
  public void setStorageNetPrefix(String storageNetPrefix)
  {
    this.storageNetPrefix = storageNetPrefix;
  }

  public String getStorageNetPrefix()
  {
    return storageNetPrefix;
  }

  public void setStorageNetStartId(String storageNetStartId)
  {
    this.storageNetStartId = storageNetStartId;
  }

  public String getStorageNetStartId()
  {
    return storageNetStartId;
  }

  public void setStorageNetSuffix(String storageNetSuffix)
  {
    this.storageNetSuffix = storageNetSuffix;
  }

  public String getStorageNetSuffix()
  {
    return storageNetSuffix;
  }

}
