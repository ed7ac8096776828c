package oracle.sysman.eml.creds.pdp;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.sec.credstore.PdpSettingValue;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.PdpMetadata;
import oracle.sysman.emSDK.creds.PdpMetadataSetting;

/**
 * This class holds a PDP type together with its setting values and metadata params.
 */
public class PdpSettingImpl implements PdpSetting
{

    private String            m_pdpType;

    /**
     * List of PDP settings with its' value. 
     */
    private List<PdpSettingValue>  m_pdpSettingValues;

    /**
     * List of the PDP metadata params.
     */
    private List              m_pdpMetadataParams;

    /**
     * The type must be set before the values: setPdpType builds the rows for that type, and
     * setPdpSettingValues can only fill rows that already exist.
     */
    public PdpSettingImpl(String settingType, List<PdpSettingValue> lstTargetSettings) {
        setPdpType(settingType);
        setPdpSettingValues(lstTargetSettings);
    }

    /**
     * Sets the PDP type and resets the setting values to the type's metadata settings.
     * @param settingsType
     */
    public void setPdpType(String settingsType)
    {
        // A null type leaves an empty value list and null params; a "NONE" type leaves both lists
        // empty.
        m_pdpType = settingsType;
        if (settingsType == null) {
            m_pdpMetadataParams = null;
            m_pdpSettingValues = new ArrayList<PdpSettingValue>();
            return;
        }
        List vals = new ArrayList();
        if ("NONE".equals(settingsType)) {
            m_pdpMetadataParams = new ArrayList();
        } else {
            // Every other type must be known to CredentialManager, since the returned metadata is
            // used without a null check.
            m_pdpMetadataParams = getPdpMetadata(m_pdpType).getPdpMetadataParams();
            List metasettings = getPdpMetadata(m_pdpType).getPdpMetadataSettings();

            for (int nn = 0; nn < metasettings.size(); nn++) {
                PdpMetadataSetting setting = (PdpMetadataSetting) metasettings.get(nn);
                // Each metadata setting gets one row with a null value, so any values set earlier
                // are dropped whenever the type changes.
                PdpSettingValue oneSetting = new PdpSettingValueImpl(setting, null);
                vals.add(oneSetting);
            }
        }
        m_pdpSettingValues = vals;
    }

    @Override
    public String getPdpType()
    {
        return m_pdpType;
    }

    public static PdpMetadata getPdpMetadata(String name)
    {
        CredentialManager mgr = CredentialManager.getInstance();
        PdpMetadata meta = mgr.getPdpMetadata(name);
        return meta;
    }

    public String getPdpTypeNlsId()
    {
        return getPdpMetadata(m_pdpType).getPdpNameNlsId();
    }
    
    public List getPdpMetadataParamList()
    {
        return m_pdpMetadataParams;
    }

    @Override
    public List getPdpSettingValues()
    {
        return m_pdpSettingValues;
    }

    /**
     * Each incoming value is copied by name onto the row of the same name; names with no matching
     * row are ignored, and a null list changes nothing.
     */
    public void setPdpSettingValues(List targetSettings)
    {
        // check for validity of the arguments
        if (targetSettings != null) {
            for (int h = 0; h < targetSettings.size(); h++) {
                String settingName = ((PdpSettingValue) targetSettings.get(h)).getSettingName();
                String value = ((PdpSettingValue) targetSettings.get(h)).getSettingValue();
                // The inner loop repeats the same call once per row, so the result is the same as
                // a single call, just repeated.
                for (int i = 0; i < m_pdpSettingValues.size(); i++) {
                    setPdpSettingValue(settingName, value);
                }
            }
        }
    }

    /**
     * This method sets a perticular parameter's value.
     * If a name is not found in the list of settings, nothing is changed.
     * @param settingName
     * @param value
     */
    @Override
    public void setPdpSettingValue(String settingName, String value)
    {
        
        // Only the first row with a matching name is updated; the flag is set but never read.
        boolean validValue = false;
        for (int i = 0; i < m_pdpSettingValues.size(); i++) {
            // Every row must be a PdpSettingValueImpl, or this cast throws ClassCastException.
            PdpSettingValueImpl row = (PdpSettingValueImpl) m_pdpSettingValues.get(i);
            if (row.getPdpMetadataSetting().getPdpSettingName().equals(settingName)) {
                validValue = true;
                row.setSettingValue(value);
                break;
            }
        }
    }

}
