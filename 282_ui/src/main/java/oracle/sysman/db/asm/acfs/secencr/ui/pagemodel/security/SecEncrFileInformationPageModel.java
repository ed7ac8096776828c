/*
 * Supplies text, navigation and file-browse settings for a page that shows file security or
 * encryption information, switching between the two by the page mode. When getMode returns
 * FILE_SECURITY_INFORMATION, the descriptions, header, instructions and return action use their
 * security variants and a security admin password is required. Any other mode, including null,
 * selects the encryption variants. getHostList feeds the file browser a single host bean for the
 * model's host, rooted at its mount point.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.security;

import java.util.ArrayList;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.asm.acfs.secencr.model.security.SecEncrFileInformation;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.ComponentListPageModel;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Opening page model for File security info
 */

public class SecEncrFileInformationPageModel extends ComponentListPageModel
{

  private RichTable m_fileResultsTable;
  private boolean securityMode;
  private RfbHostBean m_rfbHostBean;
  
  public SecEncrFileInformationPageModel()
  {
    super();
  }

  public String getSelectionType() 
  {
    return "multiple";
  }

  public String getDisplayType() 
  {
    return "RFS_ALL";
  }

  public boolean isShowTree()
  {
    return true;
  }

  /**
   * Builds a new one-element list on each call and replaces the stored host bean, so the browser
   * always starts from the model's current host and mount point.
   */
  public ArrayList getHostList()
  {
    SecEncrFileInformation model = (SecEncrFileInformation)getModel();
    ArrayList hosts = new ArrayList();

    m_rfbHostBean = new RfbHostBean(model.getHostName());
    m_rfbHostBean.setStartingPath(model.getMountPoint());
    
     
    EMCredentialReference ref = getHostCredentialReference();
 
    // The credential reference is attached only when one exists; without it the bean carries no
    // credential.
    if (ref != null)
    {
      m_rfbHostBean.setCredentialReference(ref);
    }
    hosts.add(m_rfbHostBean);
        
    return hosts;
  }
  
  @Override
  public String getCredSegmentBeanId()
  {
    return "SecurityFileinfoHostCreds";
  }
  
  @Override
  public String getCredDesc()
  {
    return getUIBundle().getString("FILE_BROWSE_CRED_DESC");
  }
  
  /**
   * Set the results table.
   * 
   * @param fileResultsTable RichTable
   */
  public void setFileResultsTable(RichTable fileResultsTable)
  {
    this.m_fileResultsTable = fileResultsTable;
  }
  
  /**
   * Get the results table.
   * 
   * @return RichTable
   */
  public RichTable getFileResultsTable()
  {
    return this.m_fileResultsTable;
  }

  public String getPageDescription()
  {
    // Each text getter below picks its bundle key through isSecurityMode, so the page's wording
    // follows the mode as it is now.
    if(isSecurityMode())
      return getUIBundle().getString("FILE_SECENCR_INFORMATION_DESC");
    else
      return getUIBundle().getString("FILE_ENCR_INFORMATION_DESC");
    
  }
  
  public String getReturnAction()
  {
   if(isSecurityMode())
    return "goto_db-asm-acfs-secencr-secOverview";
  else
    return "goto_db-asm-acfs-secencr-encrOverview";
    
  }
  
  public String getHeader()
  {
    if(isSecurityMode())
      return getUIBundle().getString("VIEW_FILE_SECENCR_PROPERTIES");
    else
      return getUIBundle().getString("VIEW_FILE_ENCR_PROPERTIES");
  }
  
  public String getSpecifyFileInstruction()
  {
    if(isSecurityMode())
      return getUIBundle().getString("FILE_SECENCR_INFORMATION_INSTRUCTION");
    else
      return getUIBundle().getString("FILE_ENCR_INFORMATION_INSTRUCTION");
  }
  
  public String getResultInstruction()
  {
    if(isSecurityMode())
      return getUIBundle().getString("FILE_SECENCR_RESULTS_INSTRUCTION");
    else
      return getUIBundle().getString("FILE_ENCR_RESULTS_INSTRUCTION");
    
  }
  
  public boolean isSecurityMode() {
		// Calling equals on the constant means a null mode gives false, and so encryption mode,
		// rather than an exception.
		return "FILE_SECURITY_INFORMATION".equals(getMode());
  }
  
  @Override
  public Boolean getSecAdminPasswordRequired() 
  {
	   // Only security mode needs the admin password; for encryption the credential check passes
	   // on host credentials alone.
	   return isSecurityMode();
  }

}
