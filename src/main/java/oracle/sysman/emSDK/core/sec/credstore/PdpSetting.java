/*
 * A host's delegation setting: a type string with its NLS id, the metadata parameters of that
 * type, and setting values that are replaced as a whole list or set one at a time by name.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.util.List;

/**
 * Implemented by PdpSettingImpl.
 */
public interface PdpSetting
{
  public void setPdpType(String settingsType);

  public String getPdpType();

  public String getPdpTypeNlsId();

  public List getPdpMetadataParamList();

  public List getPdpSettingValues();

  public void setPdpSettingValues(List targetSettings);

  public void setPdpSettingValue(String settingName, String value);
}
