package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.encryption;

import java.text.MessageFormat;
import java.util.ArrayList;

import oracle.sysman.db.asm.acfs.secencr.model.encryption.FileEncryptionOperationsModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.ComponentListPageModel;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * FileEncryptionOperations
 * Page Model Class for the Mounted Volumes Selection page that is shared by the File Encryption files view, the File Decryption 
 * view and the File Rekey view
 */
public class FileEncryptionOperationsPageModel extends ComponentListPageModel
{
	private RfbHostBean m_rfbHostBean;
	
	public FileEncryptionOperationsPageModel()
	{
		super();
	}
	
    /**
     * getSelectionType
     * Gets the selection type for the ComponentListPageModel - defaults to multiselect for this 
     * implementation but subclasses can override this method to provide another setting
     * @return String
     */
    public String getSelectionType()
    {
    	return "multiple";
    }

    /**
     * getDisplayType
     * Gets the display type for the RFS filebrowser
     * @return String
     */
    public String getDisplayType()
    {
    	return "RFS_ALL";
    }

    public boolean isShowTree()
    {
    	return true;
    }

    public String getHeader()
    {
    	String header = "";
    	// The cast assumes this page always sits on a FileEncryptionOperationsModel; any other
    	// model throws ClassCastException.
    	FileEncryptionOperationsModel model = (FileEncryptionOperationsModel) getModel();

        // The mount point fills the placeholder in the bundle pattern; with no file operation
        // active the header stays empty.
        if (isEncryptingFile())
            header = MessageFormat.format(getUIBundle().getString("ENCRYPT_FILE_HEADER"), model.getMountPoint());
        else if (isDecryptingFile())
            header = MessageFormat.format(getUIBundle().getString("DECRYPT_FILE_HEADER"), model.getMountPoint());
        else if (isRekeyingFile())
            header = MessageFormat.format(getUIBundle().getString("REKEY_FILE_HEADER"), model.getMountPoint());
        return header;
    }

    public String getOperationDescription()
    {
        if (isEncryptingFile())
            return getUIBundle().getString("ENCRYPT_FILE_OP_DESC");
        else if (isDecryptingFile())
            return getUIBundle().getString("DECRYPT_FILE_OP_DESC");
        else if (isRekeyingFile())
            return getUIBundle().getString("REKEY_FILE_OP_DESC");
        else
            return "";
    }
    
    /**
     * getEncrDetailsHeader
     * Retrieves the encryption details header from the resource bundle for the
     * file encryption or rekey operation
     * @return
     */
    public String getEncrDetailsHeader()
    {
    	// Decryption has no details section, so it gets an empty string here and in getEncrDesc
    	// and getEncrTip.
    	if (isEncryptingFile())
    		return getUIBundle().getString("ENCRYPT_DETAILS_HEADER");
    	else if (isRekeyingFile())
    		return getUIBundle().getString("REKEY_DETAILS_HEADER");
    	else 
    		return "";
    }

    public String getEncrDesc()
    {
        if (isEncryptingFile())
            return getUIBundle().getString("ENCRYPT_FILE_FEK_DESC");
        else if (isRekeyingFile())
            return getUIBundle().getString("REKEY_FILE_FEK_DESC");
        else
            return "";
    }

    public String getEncrTip()
    {
        if (isEncryptingFile())
            return getUIBundle().getString("ENCRYPT_FILE_TIP");
        else if (isRekeyingFile())
            return getUIBundle().getString("REKEY_FILE_TIP");
        else
            return "";
    }

    public String getFileInstruction()
    {
        if (isEncryptingFile())
            return getUIBundle().getString("ENCRYPT_FILE_INSTRUCTION");
        else if (isDecryptingFile())
            return getUIBundle().getString("DECRYPT_FILE_INSTRUCTION");
        else if (isRekeyingFile())
            return getUIBundle().getString("REKEY_FILE_INSTRUCTION");
        else
            return "";
    }

    public String getRecursiveLabel()
    {
        if (isEncryptingFile())
            return getUIBundle().getString("ENCRYPT_RECURSIVE");
        else if (isDecryptingFile())
            return getUIBundle().getString("DECRYPT_RECURSIVE");
        else if (isRekeyingFile())
            return getUIBundle().getString("REKEY_RECURSIVE");
        else
            return "";
    }
           
    /**
     * getHostList
     * Builds the host list for the file browser, starting at the mount point
     * @return
     */
    public ArrayList getHostList()
    {
        FileEncryptionOperationsModel model = (FileEncryptionOperationsModel) getModel();
        
        // The list always holds exactly one host, the model's host.
        ArrayList hosts = new ArrayList();
    	
    	// A new bean is built on every call, so each rendering picks up the current host name,
    	// mount point and credential.
    	m_rfbHostBean = new RfbHostBean(model.getHostName());
		// Browsing starts at the mount point so the user picks files on the volume being operated
		// on.
		m_rfbHostBean.setStartingPath(model.getMountPoint());
           
		EMCredentialReference ref = getHostCredentialReference();
     
		// With no stored credential the bean is left without one rather than given a null
		// reference.
		if (ref != null)
			m_rfbHostBean.setCredentialReference(ref);
		
        hosts.add(m_rfbHostBean);
        return hosts;

    }    
    
    /**
     * getCredSegmentBeanId
     * Returns bean ID for credential segment
     * @return String
     */
    public String getCredSegmentBeanId()
    {
        // Shares the credential bean ID with the encryption actions page.
        return "EncryptionHostCreds";
    }

    /**
     * getCredDesc
     * Gets the credential description
     * @return
     */
    public String getCredDesc()
    {
        return getUIBundle().getString("ENCRYPT_FILES_CRED_DESC");
    }
    
    public Boolean getSecAdminPasswordRequired()
    {
    	return false;
    }
}
