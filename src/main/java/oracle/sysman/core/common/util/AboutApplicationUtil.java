package oracle.sysman.core.common.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.core.common.server.DisconnectedModeManager;
import oracle.sysman.emSDK.svc.Service;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * What the running application is (console, pbs, ...) and which release it is. The versions come
 * from the Product element of $ORACLE_HOME/sysman/config/emVersion.xml, read when the service
 * starts.
 */
public class AboutApplicationUtil implements Service
{
  public static final String CONSOLE = "console";
  public static final String PBS = "pbs";

  private static volatile String s_applicationType = null;
  private static volatile boolean s_initializationComplete = false;
  private static volatile boolean s_pbsOnlyMode = false;

  private static String s_coreReleaseVersion = null;
  private static String s_productReleaseVersion = null;
  private static String s_productVersion = null;
  private static String s_copyrightBeginYr = null;
  private static String s_copyrightEndYr = null;
  private static String s_releaseNumber = null;
  private static String s_bpReleaseVersion = null;
  private static String s_bpProductVersion = null;
  private static String s_whatsNewReleaseUpdates = null;

  public void init(ServletContext context) throws Exception
  {
    String oh = System.getProperty("ORACLE_HOME");
    File f = new File(oh, "sysman" + File.separator + "config" + File.separator + "emVersion.xml");
    if (oh == null || !f.exists())
      return;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    NodeList products = dbf.newDocumentBuilder().parse(f).getElementsByTagName("Product");
    if (products.getLength() == 0)
      return;
    Element product = (Element)products.item(0);
    s_coreReleaseVersion = product.getAttribute("coreVersion");
    s_productReleaseVersion = product.getAttribute("releaseVersion");
    s_productVersion = product.getAttribute("productVersion");
    s_copyrightBeginYr = product.getAttribute("copyrightBeginYr");
    s_copyrightEndYr = product.getAttribute("copyrightEndYr");
    s_releaseNumber = product.getAttribute("releaseNumber");
    // The release update (bundle patch) applied to this install, if any, is in emBPVersion.xml.
    File bp = new File(f.getParentFile(), "emBPVersion.xml");
    if (!bp.exists())
      return;
    products = dbf.newDocumentBuilder().parse(bp).getElementsByTagName("Product");
    if (products.getLength() == 0)
      return;
    product = (Element)products.item(0);
    s_bpReleaseVersion = product.getAttribute("coreVersion");
    s_bpProductVersion = product.getAttribute("productVersion");
    s_whatsNewReleaseUpdates = product.getAttribute("whatsNewReleaseUpdates");
  }

  public void destroy()
  {
  }

  /**
   * The application type that the server starting in this mode has, unless one was set already.
   */
  public static void validateStartupMode(String mode)
  {
    if (s_applicationType == null)
      s_applicationType = mode;
  }

  public static void setApplicationType(String type)
  {
    s_applicationType = type;
  }

  public static String getApplicationType()
  {
    return (s_applicationType == null) ? CONSOLE : s_applicationType;
  }

  /**
   * 0 for the console, 1 for pbs, 2 for any other application.
   */
  public static int getApplicationTypeInt()
  {
    String type = getApplicationType();
    if (CONSOLE.equals(type))
      return 0;
    if (PBS.equals(type))
      return 1;
    return 2;
  }

  public static String getApplicationInternalName()
  {
    return getApplicationType();
  }

  public static void setIsRunningInPBSOnlyMode(boolean pbsOnly)
  {
    s_pbsOnlyMode = pbsOnly;
  }

  /**
   * PBS_ONLY, DISCONNECTED or NORMAL.
   */
  public static String getOMSStartupMode()
  {
    if (s_pbsOnlyMode)
      return "PBS_ONLY";
    if (DisconnectedModeManager.getInstance().isStartUpInDisconnectedMode())
      return "DISCONNECTED";
    return "NORMAL";
  }

  public static void setInitializationComplete()
  {
    s_initializationComplete = true;
  }

  public static boolean isInitializationComplete()
  {
    return s_initializationComplete;
  }

  public static String getCoreReleaseVersion()
  {
    // Outside the server (a command-line program) the service has not run: the home's file is read.
    if (s_coreReleaseVersion == null)
    {
      try
      {
        new AboutApplicationUtil().init(null);
      }
      catch (Exception e)
      {
      }
    }
    return s_coreReleaseVersion;
  }

  public static String getProductReleaseVersion()
  {
    return s_productReleaseVersion;
  }

  public static String getProductVer()
  {
    return s_productVersion;
  }

  /**
   * The release number that the product is known by (the Product element's releaseNumber).
   */
  public static String getReleaseNumber()
  {
    return s_releaseNumber;
  }

  /**
   * The release with its release update applied (the coreVersion of emBPVersion.xml), else the
   * product's release.
   */
  public static String getProductBPReleaseVersion()
  {
    return (s_bpReleaseVersion == null || s_bpReleaseVersion.isEmpty()) ? s_productReleaseVersion : s_bpReleaseVersion;
  }

  public static String getBPProductVersion()
  {
    return (s_bpProductVersion == null || s_bpProductVersion.isEmpty()) ? s_productVersion : s_bpProductVersion;
  }

  /**
   * The release updates that the console's What's New names, as emBPVersion.xml lists them, or null.
   */
  public static String getWhatsNewReleaseUpdates()
  {
    return s_whatsNewReleaseUpdates;
  }

  public static String getCopyrightBeginYr()
  {
    return s_copyrightBeginYr;
  }

  public static String getCopyrightEndYr()
  {
    return s_copyrightEndYr;
  }

  /**
   * The repository edition that `emctl start oms -edition` left in
   * $INSTANCE_HOME/sysman/config/reposEdition.txt, or null.
   */
  public static String getReposEditionName(ServletContext context)
  {
    File f = new File(System.getProperty("INSTANCE_HOME") + File.separator + "sysman" + File.separator +
                      "config" + File.separator + "reposEdition.txt");
    try
    {
      String name = f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim() : null;
      return (name == null || name.isEmpty()) ? null : name;
    }
    catch (java.io.IOException e)
    {
      return null;
    }
  }
}
