/*
 * Holds one software update entry as read-only data set at construction, with getters and no
 * setters. The full constructor fills every field, while the minimal one sets only the id,
 * platform and release. The public constants name the type and install type values, but the class
 * itself does not check its fields against them.
 */
package oracle.sysman.csp.services.patch;

/**
 * Software Update Object
 * 
 * Usage:
 * -   This class represents a Software Update Object.
 */
public class SoftwareObj
{
  public static final  String SW_TYPE_REQUIRED = "REQUIRED";
  public static final  String SW_TYPE_OPTIONAL = "OPTIONAL";

  /**
   * The media constant is named SW_INSTALL_TYPE_MEDI and holds the string MEDIA.
   */
  public static final  String SW_INSTALL_TYPE_PATCHSET = "PATCHSET";
  public static final  String SW_INSTALL_TYPE_MEDI = "MEDIA";


  private String m_sw_id          = null;
  private String m_sw_name        = null;
  private String m_sw_type        = null;
  private String m_install_step   = null;
  private String m_install_type   = null;
  private String m_patch_upi      = null;
  private String m_platform_id    = null;
  private String m_release_id     = null;
  private String m_abstract       = null;


  /**
   * Constructor
   */
  public SoftwareObj(String sw_id, String sw_name, 
                     String sw_type, String install_step,
                     String install_type, String patch_upi,
                     String platform_id, String release_id,
                     String description)
  {
    m_sw_id          = sw_id;
    m_sw_name        = sw_name;
    m_sw_type        = sw_type;
    m_install_step   = install_step;
    m_install_type   = install_type;
    m_patch_upi      = patch_upi;
    m_platform_id    = platform_id;
    m_release_id     = release_id;
    // The description argument is stored as m_abstract and read back through getAbstract.
    m_abstract       = description;
  }

  /**
   * Minimal Constructor
   */
  public SoftwareObj(String sw_id, String platform_id, String release_id)
  {
    // Fields not assigned here keep their null initial values, so getSWName, getSWType,
    // getInstallStep, getInstallType, getPatchUpi and getAbstract return null on an object built
    // this way.
    m_sw_id          = sw_id;
    m_platform_id    = platform_id;
    m_release_id     = release_id;
  }


  /**
   * Getters returning all the attributes of this object
   */
  public String getSWId()
  {
    return m_sw_id;
  }

  public String getSWName()
  {
    return m_sw_name;
  }

  public String getSWType()
  {
    return m_sw_type;
  }

  public String getInstallStep()
  {
    return m_install_step;
  }

  public String getInstallType()
  {
    return m_install_type;
  }

  public String getPatchUpi()
  {
    return m_patch_upi;
  }

  public String getPlatformId()
  {
    return m_platform_id;
  }

  public String getReleaseId()
  {
    return m_release_id;
  }

  public String getAbstract()
  {
    return m_abstract;
  }
}
