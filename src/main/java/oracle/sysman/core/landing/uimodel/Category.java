/*
 * Fixed set of landing-page categories, each pairing a bundle ID and an "all" bundle ID with an
 * image file name; the constructor sets all three once and the getters read them back.
 */
package oracle.sysman.core.landing.uimodel;

/**
 * All the categories that we know about, each with its bundle IDs and image.
 */
public enum Category
{
  /**
   * For the first five constants the bundle ID equals the constant name, and the all-bundle ID is
   * that name prefixed with ALL_.
   */
  BASIC_SETUP("BASIC_SETUP", "ALL_BASIC_SETUP", "qual_gearsperson_48_full.png"),
  MONITORING_AND_DIAGNOSTICS("MONITORING_AND_DIAGNOSTICS", "ALL_MONITORING_AND_DIAGNOSTICS", "qual_laptopgraph_48_full.png"),
  CONFIGURATION_AND_COMPLIANCE("CONFIGURATION_AND_COMPLIANCE", "ALL_CONFIGURATION_AND_COMPLIANCE", "qual_threehexagonlines_48_full.png"),
  ADMINISTRATION("ADMINISTRATION", "ALL_ADMINISTRATION", "qual_servers_48_full.png"),
  PATCHING_AND_PROVISIONING("PATCHING_AND_PROVISIONING", "ALL_PATCHING_AND_PROVISIONING", "qual_trayarrowshapes_48_full.png"),
  /**
   * ALL breaks that pattern: its bundle ID is ALL_CATEGORIES and its all-bundle ID is empty.
   */
  ALL("ALL_CATEGORIES", "", "qual_circle_48_full.png");

  /**
   * Not declared final, but only the constructor assigns these fields.
   */
  private String m_bundleID;
  private String m_allBundleID;
  private String m_imageBase;

  private Category(String bundleID, String allBundleID, String imageBase)
  {
    m_bundleID = bundleID;
    m_allBundleID = allBundleID;
    m_imageBase = imageBase;
  }

  public String getBundleID()
  {
    return m_bundleID;
  }

  public String getAllBundleID()
  {
    return m_allBundleID;
  }

  public String getImageBase()
  {
    return m_imageBase;
  }
}
