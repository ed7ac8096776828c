/*
 * Holds one PDP setting's value, its name and the metadata setting it comes from. The name is kept
 * in its own field, copied from the metadata whenever metadata is given, so setPdpMetadataSetting
 * keeps the two in step while setSettingName changes only the name.
 */
package oracle.sysman.eml.creds.pdp;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.PdpSettingValue;
import oracle.sysman.emSDK.creds.PdpMetadataSetting;

import org.apache.log4j.Category;

public class PdpSettingValueImpl implements PdpSettingValue
{
  /**
   * Category instance associated with this class.
   */
  public final static Category m_log   = LoggerUtil.getCategory (LoggerUtil.SubComponent.CREDSTORE, PdpSettingValueImpl.class);

  private String m_settingName;
  private String m_settingValue;
  private PdpMetadataSetting m_pdpMetadataSetting;
  
  /**
   * The setting must not be null, because its name is read here. The value may be null, as
   * PdpSettingImpl.setPdpType passes null for each new setting.
   */
  public PdpSettingValueImpl(PdpMetadataSetting setting, String settingValue)
  {
      m_pdpMetadataSetting = setting;
      m_settingName = setting.getPdpSettingName();
      m_settingValue = settingValue;
  }
  
  
  /**
   * Builds a metadata setting from the name alone, with true and four nulls. Values made here
   * therefore still return non-null metadata, which PdpSettingImpl.setPdpSettingValue matches on
   * by name.
   */
  public PdpSettingValueImpl(String settingName, String settingValue)
  {
      m_pdpMetadataSetting = new PdpMetadataSetting(settingName, true, null, null, null, null);
      m_settingName = settingName;
      m_settingValue = settingValue;
      
  }

  
  public void setSettingValue(String settingValue)
  {
      m_settingValue = settingValue;
  }

  @Override
  public String getSettingValue()
  {
      return m_settingValue;
  }

  
  public PdpMetadataSetting getPdpMetadataSetting()
  {
      return m_pdpMetadataSetting;
  }

  public void setPdpMetadataSetting(PdpMetadataSetting setting)
  {
      m_pdpMetadataSetting = setting;
     m_settingName = setting.getPdpSettingName();
  }

  
  /**
   * The metadata setting keeps its own name, so after this call getSettingName and the metadata's
   * name can differ.
   */
  public void setSettingName(String settingName)
  {
      m_settingName = settingName;
  }

  @Override
  public String getSettingName()
  {
      return m_settingName;
  }

}
