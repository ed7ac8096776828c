/*
 * Holds the id strings of plug-ins whose code runs in the management server.
 * SDKCheckerService.getPluginId walks PLUGIN_IDS in order and returns the first id that appears in
 * the path of a class's code location, so the array's order decides ties.
 */
package oracle.sysman.core.common.extensibility.util;

/**
 * The plug-ins whose code runs in the management server, by id.
 */
public class EMJarInventory
{
  /**
   * Also the fallback of SDKCheckerService.getPluginId when the code source or its location is
   * missing, or no listed id appears in the path.
   */
  public static final String CORE_PLUGIN_ID = "oracle.sysman.core";
  public static final String EMDB_PLUGIN_ID = "oracle.sysman.db";
  public static final String EMAS_PLUGIN_ID = "oracle.sysman.emas";
  public static final String EMFA_PLUGIN_ID = "oracle.sysman.emfa";
  public static final String EMPA_PLUGIN_ID = "oracle.sysman.empa";
  public static final String EMVT_PLUGIN_ID = "oracle.sysman.vt";
  public static final String EMSSA_PLUGIN_ID = "oracle.sysman.ssa";
  public static final String EMCT_PLUGIN_ID = "oracle.sysman.emct";
  public static final String EMMOS_PLUGIN_ID = "oracle.sysman.mos";

  /** Every plug-in id above, the platform's last. */
  public static final String[] PLUGIN_IDS = {
    EMDB_PLUGIN_ID, EMAS_PLUGIN_ID, EMFA_PLUGIN_ID, EMPA_PLUGIN_ID, EMVT_PLUGIN_ID,
    EMSSA_PLUGIN_ID, EMCT_PLUGIN_ID, EMMOS_PLUGIN_ID, CORE_PLUGIN_ID
  };
}
