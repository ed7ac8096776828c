/*
 * One named value of a PdpSetting, paired with the PdpMetadataSetting that describes it; the name,
 * the value and the metadata each have a getter and a setter.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import oracle.sysman.emSDK.creds.PdpMetadataSetting;

/**
 * Implemented by PdpSettingValueImpl.
 */
public interface PdpSettingValue
{
  public void setSettingValue(String settingValue);

  public String getSettingValue();

  public PdpMetadataSetting getPdpMetadataSetting();

  public void setPdpMetadataSetting(PdpMetadataSetting setting);

  public void setSettingName(String settingName);

  public String getSettingName();
}
