/*
 * Holds one row of the diag_settings relation as in-memory settings. The constructor copies
 * columns 1 to 12 by position from an ADR result, plus the purge size policy when the row has a
 * fourteenth column. The F_ constants name the relation's columns. Getters return the copied
 * values, and each setter only assigns its field.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.BaseSettings;
import oracle.sysman.emSDK.swb.DiagException;

public class CoreSettings extends BaseSettings
{
  private static final float schema_version = 1.0f;

  public static final String RELATION_NAME = "diag_settings";

  /**
   * Column names of the relation; the constructor's positions 1 to 12 follow the order these names
   * are declared in.
   */
  public static final String F_ADRBASE = "adr_base";
  public static final String F_ADRHOME = "adr_home";
  public static final String F_ALERTLOGPATH = "alert_log_path";
  public static final String F_IS_ADR_SHARED = "is_adr_shared";

  public static final String F_INCMETA_RETENTION = "incmeta_retention";
  public static final String F_INCDATA_RETENTION = "incdata_retention";
  
  public static final String F_IPS_CUTOFF_AGE = "ips_cutoff_age";
  public static final String F_IPS_LEADING_INC_COUNT = "ips_leading_inc_count";
  public static final String F_IPS_TRAILING_INC_COUNT = "ips_trailing_inc_count";
  public static final String F_IPS_CORR_TIMEPROXIMITY = "ips_corr_timeproximity";
  public static final String F_IPS_PKGCONTAIN_TIMEPROXIMITY = "ips_pkg_timeproximity";
  
  public static final String F_UIDRV_VERSION = "uidrv_version";

  private String m_adrBase;
  private String m_adrHome;
  private String m_alertLogPath;
  private boolean m_isAdrShared;

  private int m_incMetaRetention;
  private int m_incDataRetention;

  private int m_ipsCutOffAge;
  private int m_ipsLeadingIncCount;
  private int m_ipsTrailingIncCount;
  private int m_ipsCorrTimeProximity;
  private int m_ipsPkgContainTimeProximity;

  private String m_UIDrvVersion;
  /**
   * Stays null when the row has no purge size policy column.
   */
  private String m_purgeSizePolicy;

  public CoreSettings(IADRResult adrResult)
    throws DiagException
  {
    // Index 0 is not read; the settings start at index 1.
    m_adrBase = adrResult.getString(1);
    m_adrHome = adrResult.getString(2);
    m_alertLogPath = adrResult.getString(3);
    m_isAdrShared = adrResult.getBoolean(4);

    m_incMetaRetention = adrResult.getInt(5);
    m_incDataRetention = adrResult.getInt(6);
    
    m_ipsCutOffAge = adrResult.getInt(7);
    m_ipsLeadingIncCount = adrResult.getInt(8);
    m_ipsTrailingIncCount = adrResult.getInt(9);
    m_ipsCorrTimeProximity = adrResult.getInt(10);
    m_ipsPkgContainTimeProximity = adrResult.getInt(11);

    m_UIDrvVersion = adrResult.getString(12);
    // Only a result with exactly 14 columns supplies the purge size policy at index 13; with 13
    // columns, or any other count, the field stays null.
    if(adrResult.columnSize()==14)
    	m_purgeSizePolicy = adrResult.getString(13);
  }

  /**
   * Leaves every field at its Java default (null, false or 0) for subclasses that fill the values
   * themselves.
   */
  protected CoreSettings()
  {
  }

  public String getAdrBase()
  {
    return m_adrBase;
  }

  @Override
  public String getAdrHome()
  {
    return m_adrHome;
  }

  @Override
  public String getAlertLogPath()
  {
    return m_alertLogPath;
  }

  @Override
  public boolean isAdrShared()
  {
    return m_isAdrShared;
  }

  @Override
  public int getIncMetaRetention()
  {
    return m_incMetaRetention;
  }

  /**
   * Each setter assigns its field and does nothing else; no ADR call is made here.
   */
  @Override
  public void setIncMetaRetention(int incMetaRetention)
  {
    m_incMetaRetention = incMetaRetention;
  }

  @Override
  public int getIncDataRetention()
  {
    return m_incDataRetention;
  }

  @Override
  public void setIncDataRetention(int incDataRetention)
  {
    m_incDataRetention = incDataRetention;
  }

  @Override
  public int getIpsCutOffAge()
  {
    return m_ipsCutOffAge;
  }

  @Override
  public void setIpsCutOffAge(int ipsCutOffAge)
  {
    this.m_ipsCutOffAge = ipsCutOffAge;
  }

  @Override
  public int getIpsLeadingIncCount()
  {
    return m_ipsLeadingIncCount;
  }

  @Override
  public void setIpsLeadingIncCount(int ipsLeadingIncCount)
  {
    this.m_ipsLeadingIncCount = ipsLeadingIncCount;
  }

  @Override
  public int getIpsTrailingIncCount()
  {
    return m_ipsTrailingIncCount;
  }

  @Override
  public void setIpsTrailingIncCount(int ipsTrailingIncCount)
  {
    this.m_ipsTrailingIncCount = ipsTrailingIncCount;
  }

  @Override
  public int getIpsCorrTimeProximity()
  {
    return m_ipsCorrTimeProximity;
  }

  @Override
  public void setIpsCorrTimeProximity(int ipsCorrTimeProximity)
  {
    this.m_ipsCorrTimeProximity = ipsCorrTimeProximity;
  }

  @Override
  public int getIpsPkgContainTimeProximity()
  {
    return m_ipsPkgContainTimeProximity;
  }

  @Override
  public void setIpsPkgContainTimeProximity(int ipsPkgContainTimeProximity)
  {
    this.m_ipsPkgContainTimeProximity = ipsPkgContainTimeProximity;
  }

  @Override
  public String getUIDrvVersion()
  {
    return m_UIDrvVersion;
  }
  
  /**
   * The purge size policy can be set even when the row did not supply it.
   */
  @Override
  public void setpurgeSizePolicy(String purgeSizePolicy)
  {
	  m_purgeSizePolicy=purgeSizePolicy;
  }
  
  @Override
  public String getpurgeSizePolicy()
  {
    return m_purgeSizePolicy;
  }

}
