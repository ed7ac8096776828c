/*
 * Root of a certification record: it groups four sections (target products, OS platforms, EM
 * platforms and required plugins) beside an id, label, version and timestamp. Every field is set
 * and read through plain accessors with no checks, conversion or defaults. Each getter returns
 * whatever was last stored, or null before any set.
 */
package oracle.sysman.core.selfupdate.model.certify;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Certification;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.EMPlatformCertification;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.OSPlatformCertification;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.RequiredPluginCertification;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.TargetCertification;

public class CertificationImpl implements Certification
{
  /**
   * Unlike the lists held inside these sections, each section reference starts null and is never
   * created on demand, so callers reading a certification must handle a missing section.
   */
  private TargetCertification m_targetCertification;
  private OSPlatformCertification m_osPlatformCertification;
  private EMPlatformCertification m_emPlatformCertification;
  private RequiredPluginCertification m_requiredPluginCertification;

  private String m_id;
  private String m_label;
  private String m_version;
  /**
   * Version and timestamp stay as raw strings; nothing here parses, compares or validates them.
   */
  private String m_timestamp;

  public CertificationImpl()
  {
  }

  //APIs exposed by Certification
  public TargetCertification getTargetCertification()
  {
    return m_targetCertification;
  }

  public void setTargetCertification(TargetCertification value)
  {
    this.m_targetCertification = value;
  }

  public OSPlatformCertification getOSPlatformCertification()
  {
    return m_osPlatformCertification;
  }

  public void setOSPlatformCertification(OSPlatformCertification value)
  {
    this.m_osPlatformCertification = value;
  }

  public EMPlatformCertification getEMPlatformCertification()
  {
    return m_emPlatformCertification;
  }

  public void setEMPlatformCertification(EMPlatformCertification value)
  {
    this.m_emPlatformCertification = value;
  }

  public RequiredPluginCertification getRequiredPluginCertification()
  {
    return m_requiredPluginCertification;
  }

  public void setRequiredPluginCertification(RequiredPluginCertification value)
  {
    this.m_requiredPluginCertification = value;
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String value)
  {
    this.m_id = value;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String value)
  {
    this.m_label = value;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String value)
  {
    this.m_version = value;
  }

  public String getTimestamp()
  {
    return m_timestamp;
  }

  public void setTimestamp(String value)
  {
    this.m_timestamp = value;
  }
}
