/*
 * A plain holder with no logic: each setter stores its value as given and each getter hands back
 * the last value set. Fields never set stay null, except the two int settings, which stay 0.
 */
package oracle.sysman.core.selfupdate.util;

import java.sql.Timestamp;

import oracle.sysman.core.selfupdate.model.Catalog;
import oracle.sysman.core.selfupdate.model.CertificateArchive;

/**
 * The state of the self update as the repository keeps it (EM_SELF_UPDATE.get_su_config_data):
 * the last refresh of the updates catalog, the last download and apply, and their settings.
 */
public class SelfUpdateConfigData
{
  /**
   * The status text is stored as given; nothing here checks it against a fixed set of values.
   */
  private String m_lastRefreshStatus;
  /**
   * The Timestamp setters keep the caller's object itself, so changing that Timestamp later also
   * changes what the getter returns.
   */
  private Timestamp m_lastRefreshTime;
  private Timestamp m_lastSuccessJobTime;
  private String m_lastRefreshAruId;
  private String m_lastRefreshJobId;
  /**
   * Download and apply are tracked apart, so these two times can differ or one of them can be
   * null.
   */
  private Timestamp m_lastDownloadTimestamp;
  private Timestamp m_lastAppliedTimestamp;
  /**
   * Both int settings take any value, including zero or a negative number, since their setters
   * check no range.
   */
  private int m_dataRetentionPeriod;
  private int m_refreshFrequency;
  private Timestamp m_configChangeTimestamp;
  private String m_emUser;
  /**
   * The downloaded name, NLSID and label describe one item, and the applied trio at 58 describes
   * another. Each field is set on its own, so a trio can be partly filled.
   */
  private String m_downloadedEtName;
  private String m_downloadedEtNlsid;
  private String m_downloadedEtLabel;
  private String m_resourceCategory;
  private String m_appliedEtName;
  private String m_appliedEtNlsid;
  private String m_appliedEtLabel;
  /**
   * The catalog and the certificate archive are held by reference alongside the repository values
   * and are only replaced through their setters.
   */
  private Catalog m_catalog;
  private CertificateArchive m_certificateArchive;

  public String getLastRefreshStatus()
  {
    return m_lastRefreshStatus;
  }

  public void setLastRefreshStatus(String value)
  {
    m_lastRefreshStatus = value;
  }

  public Timestamp getLastRefreshTime()
  {
    return m_lastRefreshTime;
  }

  public void setLastRefreshTime(Timestamp value)
  {
    m_lastRefreshTime = value;
  }

  public Timestamp getLastSuccessJobTime()
  {
    return m_lastSuccessJobTime;
  }

  public void setLastSuccessJobTime(Timestamp value)
  {
    m_lastSuccessJobTime = value;
  }

  public void setLastRefreshAruId(String value)
  {
    m_lastRefreshAruId = value;
  }

  public String getLastRefreshJobId()
  {
    return m_lastRefreshJobId;
  }

  public void setLastRefreshJobId(String value)
  {
    m_lastRefreshJobId = value;
  }

  public Timestamp getLastDownloadTimestamp()
  {
    return m_lastDownloadTimestamp;
  }

  public void setLastDownloadTimestamp(Timestamp value)
  {
    m_lastDownloadTimestamp = value;
  }

  public Timestamp getLastAppliedTimestamp()
  {
    return m_lastAppliedTimestamp;
  }

  public void setLastAppliedTimestamp(Timestamp value)
  {
    m_lastAppliedTimestamp = value;
  }

  /**
   * The value is stored unchecked, so any range rule has to be enforced by the caller.
   */
  public void setDataRetentionPeriod(int value)
  {
    m_dataRetentionPeriod = value;
  }

  public void setRefreshFrequency(int value)
  {
    m_refreshFrequency = value;
  }

  public void setConfigChangeTimestamp(Timestamp value)
  {
    m_configChangeTimestamp = value;
  }

  public void setEmUser(String value)
  {
    m_emUser = value;
  }

  public void setDownloadedEtName(String value)
  {
    m_downloadedEtName = value;
  }

  public String getDownloadedEtNlsid()
  {
    return m_downloadedEtNlsid;
  }

  public void setDownloadedEtNlsid(String value)
  {
    m_downloadedEtNlsid = value;
  }

  public String getDownloadedEtLabel()
  {
    return m_downloadedEtLabel;
  }

  public void setDownloadedEtLabel(String value)
  {
    m_downloadedEtLabel = value;
  }

  public String getResourceCategory()
  {
    return m_resourceCategory;
  }

  public void setResourceCategory(String value)
  {
    m_resourceCategory = value;
  }

  public void setAppliedEtName(String value)
  {
    m_appliedEtName = value;
  }

  public String getAppliedEtNlsid()
  {
    return m_appliedEtNlsid;
  }

  public void setAppliedEtNlsid(String value)
  {
    m_appliedEtNlsid = value;
  }

  public String getAppliedEtLabel()
  {
    return m_appliedEtLabel;
  }

  public void setAppliedEtLabel(String value)
  {
    m_appliedEtLabel = value;
  }

  /** The updates catalog that the last refresh fetched, kept for the job that records it. */
  public Catalog getCatalog()
  {
    return m_catalog;
  }

  /**
   * The caller's Catalog is kept, not copied, so later changes to it show through getCatalog.
   */
  public void setCatalog(Catalog catalog)
  {
    m_catalog = catalog;
  }

  /** The certificates archive that the last refresh fetched. */
  public CertificateArchive getCertificateArchive()
  {
    return m_certificateArchive;
  }

  /**
   * As with the catalog, a null argument simply clears the archive, and getCertificateArchive then
   * returns null.
   */
  public void setCertificateArchive(CertificateArchive certificateArchive)
  {
    m_certificateArchive = certificateArchive;
  }
}
