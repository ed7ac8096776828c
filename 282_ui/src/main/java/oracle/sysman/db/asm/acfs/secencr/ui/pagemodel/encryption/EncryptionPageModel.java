package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.encryption;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;

/**
 * EncryptionPageModel
 * Page Model class for the master encryption page that is shared between 
 * both the ASM and non-ASM versions of the wizard
 */

public class EncryptionPageModel extends SecEncrBasePageModel
{
	/**
	 * Name of the selected operation
	 */
    protected String  m_selectedEncrOp = "SET_ENCR_PARAMS";
    /**
     * Defaults to FILE_ENCRYPTION; initializeData leaves this choice untouched.
     */
    protected String  m_selectedFileOp = "FILE_ENCRYPTION";

    /**
     * Constructs an instance of the master encryption page model
     */
    public EncryptionPageModel()
    {
        super();
    }

    /**
     * initializeData
     * Intializes data for the master encryption page
     */
    public void initializeData()
    {
        super.initializeData();

        SecEncrModel model = getModel();
        // Preselects the radio choice from current state: parameters not set gives
        // SET_ENCR_PARAMS, set but not enabled gives UNSET_ENCR_PARAMS, enabled gives
        // DISABLE_ENCRYPTION.
        if (!model.isEncryptionSet())
            m_selectedEncrOp = "SET_ENCR_PARAMS";
        else if (!model.isEncryptionEnabled())
            m_selectedEncrOp = "UNSET_ENCR_PARAMS";
        else
            m_selectedEncrOp = "DISABLE_ENCRYPTION";
    }
    
    ///////////////////////////////////////////////////////////////////////////
    //
    //    Selected operation
    //
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * setSelectedEncrOp        
     * Set user's op selection in radio box.
     * @param selectedEncrOp
     */
    public void setSelectedEncrOp(String selectedEncrOp)
    {
        m_selectedEncrOp = selectedEncrOp;
    }

    public String getSelectedEncrOp()
    {
    	return m_selectedEncrOp;
    }
    
    /**
     * setSelectedFileOp        
     * Set user's op selection in radio box.
     * @param selectedFileOp
     */
    public void setSelectedFileOp(String selectedFileOp)
    {
        m_selectedFileOp = selectedFileOp;
    }

    public String getSelectedFileOp()
    {
    	return m_selectedFileOp;
    }

}
