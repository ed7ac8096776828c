package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.encryption;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;

/**
 * EncryptionActionsPageModel
 * Page Model Class for the Encryption Actions page that is shared by the Set Encryption Paramters, Unset Encryption Parameters,
 * Enable Encryption, Disable Encryption and Volume Rekey flows.
 */

public class EncryptionActionsPageModel extends SecEncrBasePageModel
{
    /**
     * Algorithm changes can be detected by comparing the currently selected algorithm m_algorithm, with the original algorithm
     * m_originalAlgorithm. This is usedby the EncryptionActionsPageModel when doing the volume rekey operation
     */
    private String m_originalAlgorithm;

    /**
     * Key length changes can be detected by comparing the currently selected key lenght m_keyLength, with the original key length
     * m_originalKeylength. This is usedby the EncryptionActionsPageModel when doing the volume rekey operation
     */
    private String m_originalKeyLength;

    /**
     * Currently selected algorithm
     */
    private String m_algorithm;

    /**
     * Currently selected key length
     */
    private String m_keyLength;

    /**
     * CONSTRUCTOR
     * Constructs an instance of the encryption actions page model
     */
    public EncryptionActionsPageModel()
    {
        super();
    }

    /**
     * initializeData
     * Initializes data for the EncryptionActionsPageModel
     */
    public void initializeData()
    {
        super.initializeData();

        // The algorithm is always reset to AES here, and its original copy matches, so a rekey
        // sees no algorithm change unless a caller later sets one of them.
        m_algorithm = "AES";
        m_originalAlgorithm = "AES";
        
        // Both fields take the model's key length before the check below, so the original keeps an
        // unsupported value while the selection is moved to 128; a rekey then sees a change.
        m_originalKeyLength = m_keyLength = getModel().getEncryptionKeyLength();

        // An unsupported key length falls back to 128; a missing one is left as is
        if ((m_keyLength != null )
            && !(m_keyLength.equals("128")
              || m_keyLength.equals("192")
              || m_keyLength.equals("256")))
                m_keyLength = "128";
    }

    /**
     * updateModelForCommit
     * Updates and validates the underlying model data object based on the informaiton provided through the UI for this page
     */
    public void updateModelForCommit() 
    {
        // --- Push changes to credential bean
        updateCredGuid();

        SecEncrModel model = getModel();

        // The selection goes to the model only here at commit; setKeyLength alone changes nothing
        // in the model.
        model.setEncryptionAlgorithm(m_algorithm);
        model.setEncryptionKeyLength(m_keyLength);
    }

    public String getHeader()
    {
        // Only one flow flag is expected to be set; if several are, the first match in this order
        // wins, and with none the header is an empty string.
        if (isSetEncryptionParameters())
            return getUIBundle().getString("SET_ENCR_PARAM");
        
        if (isUnsetEncryptionParameters())
            return getUIBundle().getString("UNSET_ENCR_PARAM");

        if (isEnableEncryption())
            return getUIBundle().getString("ENABLE_ENCRYPTION");

        if (isDisableEncryption())
            return getUIBundle().getString("DISABLE_ENCRYPTION");

        if (isVolumeRekey())
            return getUIBundle().getString("VOLUME_REKEY");

        return "";
    }
   

    /**
     * getEncrActionsDesc
     * Retrieves the encryption action description rich text from the resource bundle depeding on the encryption action
     * that is being done
     * @return String
     */
    public String getEncrActionsDesc()
    {
        // Checks follow the same order as getHeader so header and description always come from the
        // same flow.
        if (isSetEncryptionParameters())
            return getUIBundle().getString("SET_ENCR_PARAMS_DESC");
        
        if (isUnsetEncryptionParameters())
            return getUIBundle().getString("UNSET_ENCR_PARAMS_DESC");
        
        if (isEnableEncryption())
            return getUIBundle().getString("ENABLE_ENCR_DESC");

        if (isDisableEncryption())
            return getUIBundle().getString("DISABLE_ENCR_DESC");

        if (isVolumeRekey())
            return getUIBundle().getString("VOLUME_REKEY_DESC");

        return "";
    }

    public String getEncrTip()
    {
        String tip;

        // The tip depends only on whether PDP is used, not on which encryption action is running.
        tip = getModel().isPdpUsed() ?
                getUIBundle().getString("ENCR_ACTIONS_PDP_TIP") :
                getUIBundle().getString("ENCR_ACTIONS_TIP");

        return tip;
    }

    public String getAlgorithm()
    {
        return m_algorithm;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //    Keylength
    //
    ///////////////////////////////////////////////////////////////////////////
    
    public String getKeyLength()
    {
        return m_keyLength;
    }

    public void setKeyLength(String keyLength) 
    {
        m_keyLength = keyLength;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //    Implementations of abstract methods
    //
    ///////////////////////////////////////////////////////////////////////////
        
    /**
     * getCredSegmentBeanId
     * Returns bean ID for credential segment
     * @return String
     */
    public String getCredSegmentBeanId()
    {
        return "EncryptionHostCreds";
    }

    /**
     * getCredDesc
     * Gets the credential description
     * @return
     */
    public String getCredDesc()
    {
        // Falls through to an empty string when no flow flag is set, so the page shows no
        // credential text rather than failing.
        if (isSetEncryptionParameters())
            return getUIBundle().getString("SET_ENCR_PARAMS_CRED_DESC");
        
        if (isUnsetEncryptionParameters())
            return getUIBundle().getString("UNSET_ENCR_PARAMS_CRED_DESC");
        
        if (isEnableEncryption())
            return getUIBundle().getString("ENABLE_ENCR_CRED_DESC");
        
        if (isDisableEncryption())
            return getUIBundle().getString("DISABLE_ENCR_CRED_DESC");

        if (isVolumeRekey())
            return getUIBundle().getString("VOLUME_REKEY_CRED_DESC");

        return "";
    }
    
    public Boolean getSecAdminPasswordRequired()
    {
        // This page never asks for the security administrator password.
        return false;
    }

    /**
     * setOriginaAlgorithm
     * Sets the original algorithm (used for the volume rekey operation)
     * @param originalAlgorithm
     */
    public void setOriginalAlgorithm (String originalAlgorithm)
    {
        // Overrides the value seeded by initializeData, so call it after initialization or it is
        // lost on the next initializeData.
        m_originalAlgorithm = originalAlgorithm;
    }

    /**
     * getOriginaAlgorithm
     * Gets the the original algorithm (used for the volume rekey operation)
     * @return
     */
    public String getOriginalAlgorithm()
    {
        return m_originalAlgorithm;
    }

    /**
     * setOriginaKeyLength
     * Sets the original key length (used for the volume rekey operation)
     * @param originalKeyLength
     */
    public void setOriginalKeyLength (String originalKeyLength)
    {
        m_originalKeyLength = originalKeyLength;
    }

    /**
     * getOriginaKeyLength
     * Gets the the original key length  (used for the volume rekey operation)
     * @return
     */
    public String getOriginalKeyLength()
    {
        return m_originalKeyLength;
    }
}
