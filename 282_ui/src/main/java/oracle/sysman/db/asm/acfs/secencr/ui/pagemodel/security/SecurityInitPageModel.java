/*
 * Gives the security initialization page its credential segment id and description. Unlike the
 * other security page models here, it never asks for a security admin password.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.security;

import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;

/**
 * Page model for security initialization page
 */

public class SecurityInitPageModel extends SecEncrBasePageModel
{
  
  /**
   * @see {@link oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel#getCredSegmentBeanId}
   */
  @Override
  public String getCredSegmentBeanId()
  {
    return "InitSecHostCreds";
  }
  
  /**
   * @see {@link oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel#getCredDesc}
   */
  @Override
  public String getCredDesc()
  {
    return getUIBundle().getString("INIT_SEC_CRED_DESC");
  }
  
  @Override
  public Boolean getSecAdminPasswordRequired()
  {
    // With false here, validateShowCreds treats credentials as complete once a credential GUID, or
    // a host user name and password, is present.
    return false;
  }
}
