/*
 * Holds the console, upload and server load balancer hosts and ports of an OMS setup in static
 * fields, with static getters to read them. Because every field is static, constructing an
 * instance overwrites the values all getters return, and the last constructor call wins. Until a
 * constructor runs, the getters return null for hosts, -1 for ports and false for the locked
 * flags. caID is set only through setCAID; neither constructor touches it.
 */
package oracle.sysman.emctl.config.oms;

public class OMSSetupInfo
{
  private static String consoleServerHostname = null;
  private static int    consoleServerPort          = -1;
  private static int    consoleServerHTTPSPort = -1;
  private static int    uploadPort                 = -1;
  private static int    uploadHTTPSPort            = -1;
  private static String slbHostname                = null;
  private static int    slbUploadHTTPSPort         = -1;
  private static int    slbConsoleHTTPSPort        = -1;
  private static int    slbJvmdHttpPort            = -1;
  private static int    slbJvmdHttpsPort           = -1;
  private static boolean  uploadLocked                 = false;
  private static boolean  consoleLocked                = false;
  /**
   * caID starts at -1 and keeps its value across constructor calls.
   */
  private static int    caID                    = -1;


  /**
   * Assigns each parameter to its static field; the object built here carries no state of its own.
   */
  public OMSSetupInfo(String csHost, int csPort, int csSSLPort, int upldPort, int upldSSLPort, String slbHost,
      int slbSSLUpldPort, int slbSSLCnslPort, int slbJvmdHttpPortIn, int slbJvmdHttpsPortIn, boolean upldLocked, boolean cnslLocked)
  {
    consoleServerHostname = csHost;
    consoleServerPort = csPort;
    consoleServerHTTPSPort = csSSLPort;
    uploadPort = upldPort;
    uploadHTTPSPort = upldSSLPort;
    slbHostname = slbHost;
    slbUploadHTTPSPort = slbSSLUpldPort;
    slbConsoleHTTPSPort = slbSSLCnslPort;
    slbJvmdHttpPort = slbJvmdHttpPortIn;
    slbJvmdHttpsPort = slbJvmdHttpsPortIn;
    uploadLocked = upldLocked;
    consoleLocked = cnslLocked;
  }
  
  /**
   * Delegates with -1 for both JVMD ports, so getSLBJVMDHTTPPort and getSLBJVMDHTTPSPort return -1
   * after this form is used, even if an earlier call set them.
   */
  public OMSSetupInfo(String csHost, int csPort, int csSSLPort, int upldPort, int upldSSLPort, String slbHost,
                  int slbSSLUpldPort, int slbSSLCnslPort,  boolean upldLocked, boolean cnslLocked)
  {
    this(csHost, csPort, csSSLPort, upldPort, upldSSLPort, slbHost, slbSSLUpldPort, slbSSLCnslPort, -1, -1, upldLocked, cnslLocked);
  }

  public final static String getConsoleServerHost()
  {
    return consoleServerHostname;
  }

  public final static int getConsoleServerPort()
  {
    return consoleServerPort;
  }

  public final static int getConsoleServerHTTPSPort()
  {
    return consoleServerHTTPSPort;
  }

  public final static int getUploadPort()
  {
    return uploadPort;
  }

  public final static int getUploadHTTPSPort()
  {
    return uploadHTTPSPort;
  }

  public final static String getSLBHost()
  {
    return slbHostname;
  }

  public final static int getSLBUploadHTTPSPort()
  {
    return slbUploadHTTPSPort;
  }

  public final static int getSLBConsoleHTTPSPort()
  {
    return slbConsoleHTTPSPort;
  }
  
  public final static int getSLBJVMDHTTPPort()
  {
    return slbJvmdHttpPort;
  }
  
  public final static int getSLBJVMDHTTPSPort()
  {
    return slbJvmdHttpsPort;
  }

  public final static boolean getUploadLocked()
  {
    return uploadLocked;
  }

  public final static boolean getConsoleLocked()
  {
    return consoleLocked;
  }
  
  /**
   * Returns -1 until setCAID has been called.
   */
  public final static int getCAID()
  {
    return caID;
  }
  
  public static void setCAID(int id)
  {
    caID = id;
  }
  
  
}
