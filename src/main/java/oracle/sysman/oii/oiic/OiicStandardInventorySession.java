package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

/**
 * A session on the host's central inventory, opened for a named application. The inventory
 * pointer file (the system property oracle.installer.invPtrLoc, else /etc/oraInst.loc) names the
 * inventory folder as inventory_loc.
 */
public class OiicStandardInventorySession
{
  private static final String DEFAULT_INV_PTR_LOC = "/etc/oraInst.loc";

  private final String m_appName;

  private final String m_appVersion;

  private OiiiInstallAreaControl m_areaControl;

  public OiicStandardInventorySession(String appName, String appVersion)
  {
    m_appName = appName;
    m_appVersion = appVersion;
  }

  /**
   * Opens the inventory: OiiiInventoryDoesNotExistException when there is no pointer file, it
   * names no inventory or the inventory has no inventory.xml; any other failure to read them as
   * it comes, one that is no IOException as an IOException. The mode is not used: the session
   * only reads, and takes no lock.
   */
  public void initSession(int mode)
    throws IOException, OiiiInventoryDoesNotExistException, OiitTargetLockNotAvailableException
  {
    File ptr = new File(System.getProperty("oracle.installer.invPtrLoc", DEFAULT_INV_PTR_LOC));
    if (!ptr.isFile())
      throw new OiiiInventoryDoesNotExistException("No inventory pointer " + ptr);
    Properties props = new Properties();
    InputStream in = new FileInputStream(ptr);
    try
    {
      props.load(in);
    }
    finally
    {
      in.close();
    }
    String loc = props.getProperty("inventory_loc");
    if (loc == null || loc.trim().length() == 0
        || !new File(new File(loc.trim(), "ContentsXML"), "inventory.xml").isFile())
      throw new OiiiInventoryDoesNotExistException("No inventory at " + loc + " for " + m_appName + " " + m_appVersion);
    try
    {
      m_areaControl = new OiiiInstallAreaControl(new File(loc.trim()));
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException(e);
    }
  }

  public OiiiInstallAreaControl getInstallAreaControl()
  {
    return m_areaControl;
  }

  public void endSession()
  {
    m_areaControl = null;
  }
}
