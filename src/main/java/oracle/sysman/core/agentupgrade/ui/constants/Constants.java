package oracle.sysman.core.agentupgrade.ui.constants;

/**
 * This class contains all the Constants that can be used thoughtout the application
 */

public class Constants {

  /**
   * Mutable static default version; setVERSION replaces it for every caller in the same class
   * loader, not per request.
   */
  private static String VERSION = "12.1.0.6.0";

  public static void setVERSION(String VERSION) {
    Constants.VERSION = VERSION;
  }

  public static String getVERSION() {
    return VERSION;
  }


}
