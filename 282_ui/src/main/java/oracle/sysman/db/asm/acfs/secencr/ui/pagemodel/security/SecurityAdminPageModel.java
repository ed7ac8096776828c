/*
 * Picks labels and credential text for the security admin page from the base page model's state:
 * creating, editing or deleting an admin. Creating and deleting share one credential description,
 * while editing formats the admin's name into its own.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.security;

import java.text.MessageFormat;

import oracle.sysman.db.asm.acfs.secencr.model.security.SecurityAdminModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;

/**
 * Page model for security admin page
 */

public class SecurityAdminPageModel extends SecEncrBasePageModel
{
  
  public String getHeader()
  {
    if (isCreating())
    {
      return getUIBundle().getString("CREATE_ADMIN");
    }
    else if (isEditing())
    {
      return getUIBundle().getString("CHANGE_ADMIN_PASSWORD");
    }
    else if (isDeleting())
    {
      return getUIBundle().getString("DELETE_ADMIN");
    }
    else
    { 
      // When none of the three states is set, the header is empty.
      return "";
    }
  }
  
  /** 
   * @see {@link oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel#getCredSegmentBeanId}
   */
  @Override
  public String getCredSegmentBeanId()
  {
    return "AdminHostCreds";
  }
  
  /**
   * @see {@link oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel#getCredDesc}
   */
  @Override
  public String getCredDesc()
  {
    if (isCreating() || isDeleting())
    {
      return getUIBundle().getString("CREATE_ADMIN_CRED_DESC");
    }
    else
    {
      SecurityAdminModel model = (SecurityAdminModel)getModel();
      // The admin name fills both the {0} and {1} placeholders of the message.
      return MessageFormat.format(getUIBundle().getString("EDIT_ADMIN_CRED_DESC"), model.getAdminName(), model.getAdminName());
    }
  }
  
  public String getNameLabel() 
  {
    // Editing and deleting both get the change labels; only creation has its own.
    if (isCreating())
    {
      return getUIBundle().getString("CREATE_ADMIN_NAME");
    }
    else
    {
      return getUIBundle().getString("CHANGE_ADMIN_NAME");
    }
  }

 
  public String getPasswordLabel() 
  {
    if (isCreating())
    {
      return getUIBundle().getString("CREATE_ADMIN_PWD");
    }
    else
    {
      return getUIBundle().getString("CHANGE_ADMIN_PWD");
    }
  }
  
  
  public String getDeleteConfirmText() 
  {
    // The name is wrapped in bold tags before formatting, so the text is meant to be shown as
    // formatted output. A null name becomes the literal text null.
    String adminName = "<b>"+((SecurityAdminModel)getModel()).getAdminName()+"</b>";
    return MessageFormat.format(getUIBundle().getString("DELETE_ADMIN_CONFIRM"), adminName);
  }
  
}
