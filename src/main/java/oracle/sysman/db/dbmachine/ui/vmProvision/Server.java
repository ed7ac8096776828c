/*
 * Holds one server's settings: name, agent URL, root user and password, credential reference and
 * display text, credential-test status, version, and available CPU and memory figures. The
 * constructor sets the name, URL and display text. The user starts as "root", CPU and memory start
 * at 0, and the remaining fields stay null. CMD and CMD_ARGS are shared constants that together
 * name a perl command whose script only exits with status 0. All other members are plain
 * accessors.
 */
package oracle.sysman.db.dbmachine.ui.vmProvision;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class Server
{
  private String serverName;
  private String emdUrl;
  /**
   * Starts as "root", but setRoot replaces it with any value given, including null.
   */
  private String root = "root";
  private String rootPwd;
  private String testCredStatus;
  private String credDisplayText;
  private String serverVersion;
  /**
   * CPU and memory start at 0 and are stored without unit or range checks, so a negative value is
   * kept as given.
   */
  private int availableCPU = 0;
  private int availableMemory = 0;
  private EMCredentialReference credRef;
  public static final String CMD = "perl";
  public static final String CMD_ARGS = "-e exit 0";
  
  public Server(String server, String emdurl, String credDisplay)
  {
    serverName = server;
    emdUrl = emdurl;
    credDisplayText = credDisplay;
  }

  public void setCredDisplayText(String credDisplayText)
  {
    this.credDisplayText = credDisplayText;
  }

  public String getCredDisplayText()
  {
    return credDisplayText;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  public String getServerName()
  {
    return serverName;
  }

  public void setRoot(String root)
  {
    this.root = root;
  }

  public String getRoot()
  {
    return root;
  }

  public void setRootPwd(String rootPwd)
  {
    this.rootPwd = rootPwd;
  }

  public String getRootPwd()
  {
    return rootPwd;
  }

  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  public void setTestCredStatus(String testCredStatus)
  {
    this.testCredStatus = testCredStatus;
  }

  public String getTestCredStatus()
  {
    return testCredStatus;
  }

  public void setCredRef(EMCredentialReference credRef)
  {
    this.credRef = credRef;
  }

  public EMCredentialReference getCredRef()
  {
    return credRef;
  }  

  public void setAvailableCPU(int availableCPU)
  {
    this.availableCPU = availableCPU;
  }

  public int getAvailableCPU()
  {
    return availableCPU;
  }

  public void setAvailableMemory(int availableMemory)
  {
    this.availableMemory = availableMemory;
  }

  public int getAvailableMemory()
  {
    return availableMemory;
  }
  
  /**
   * The version text starts null and is only stored and returned; nothing here parses or compares
   * it.
   */
  public void setServerVersion(String serverVersion)
  {
    this.serverVersion = serverVersion;
  }

  public String getServerVersion()
  {
    return serverVersion;
  }
  
}
