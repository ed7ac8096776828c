package oracle.sysman.emctl.commands;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.eml.ip.bip.props.BIPProperties;
import oracle.sysman.omsca.rsc.OMSCAMsg;

import org.apache.log4j.Logger;

/**
 * The emctl commands of the BI Publisher server of an OMS. BI Publisher has been decommissioned
 * from Enterprise Manager: its settings (embip.properties of the instance home) may still be
 * there, but the server is no longer started, stopped or queried; each of those commands says so
 * and ends with 2, as the commands' -bip_only option does.
 */
public class BIPCommands
{
  private static final Logger m_log = Logger.getLogger(BIPCommands.class);

  /** The exit code of a command that is not supported. */
  private static final int NOT_SUPPORTED = 2;

  /**
   * The BI Publisher settings of the instance home, or null when it has none or they can't be read.
   * @param quiet true when a failure to read them is only logged, not printed
   */
  public static BIPProperties getBIPProperties(String instanceHome, boolean quiet)
  {
    try
    {
      return BIPProperties.getBIPProperties(instanceHome);
    }
    catch (Exception e)
    {
      m_log.warn("Cannot read the BI Publisher properties of " + instanceHome + ": " + e.getMessage(), e);
      if (!quiet)
        System.out.println("Cannot read the BI Publisher properties of " + instanceHome + ": " + e.getMessage());
      return null;
    }
  }

  /** Whether BI Publisher was configured with the OMS of the instance home: its settings are there. */
  public static boolean isBIPConfigured(String instanceHome, boolean quiet)
  {
    return getBIPProperties(instanceHome, quiet) != null;
  }

  public int startBIP(String bipMSName, boolean startOHS, boolean isAdmin)
  {
    return decommissioned("start " + bipMSName, true);
  }

  public int stopBIP(boolean isStopAll, boolean isForce, BIPProperties bipProperties, boolean nodeManagerDown,
                     boolean isBIPOnly)
  {
    return decommissioned("stop " + (bipProperties == null ? "" : bipProperties.getBipMSName()), true);
  }

  public int statusBIP(boolean isPrint)
  {
    return decommissioned("status", isPrint);
  }

  /** Whether the BI Publisher server is up, as its status command answers (0); logged to log. */
  public static boolean isBIPUP(oracle.sysman.emSDK.util.logging.Logger log)
  {
    boolean up = new BIPCommands().statusBIP(false) == 0;
    log.debug("BI Publisher status: " + (up ? "up" : "down"));
    return up;
  }

  private int decommissioned(String command, boolean isPrint)
  {
    String msg = ResourceBundle.getBundle(OMSCAMsg.class.getName(), Locale.getDefault()).getString("BIP_DECOMMISSIONED_MSG");
    m_log.info("BI Publisher " + command + ": " + msg);
    if (isPrint)
      System.out.println(msg);
    return NOT_SUPPORTED;
  }
}
