/*
 * Backs the dialog that prepares, unprepares, enables or disables security. The selected operation
 * in m_selectedOp picks the dialog's title and description from the UI bundle. Before commit, the
 * model is updated and the model's common data is placed in the page context's parameter map, so
 * that later steps can read it from there.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.security;

import java.util.Map;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * Page model for prepare/unprepare security view
 */

public class SecurityPageModel extends SecEncrBasePageModel
{  
  protected RichSelectOneChoice m_securityOps;
  /**
   * Defaults to prepare, so the title and description have text before the user chooses an
   * operation.
   */
  protected String m_selectedOp = "PREPARE_SECURITY";
    
  
  public SecurityPageModel()
  {
  }
  
  @Override
  public void updateModelForCommit()
  {
    updateCredGuid();
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    Map<String, Object> keyAttrs = pageContext.getParamMap();
    // A missing parameter map is skipped. An existing commonData entry is kept and not
    // overwritten.
    if(keyAttrs != null)
    {
      if(keyAttrs.get("commonData") == null)
      {
        keyAttrs.put("commonData", getModel().getCommonData());
      }
    }
  }

  public String getDialogTitle()
  {
    if ("PREPARE_SECURITY".equals(m_selectedOp))
    {
      return getUIBundle().getString("PREPARE_SECURITY");
    }
    if ("UNPREPARE_SECURITY".equals(m_selectedOp))
    {
      return getUIBundle().getString("UNPREPARE_SECURITY");
    }
    if ("ENABLE_SECURITY".equals(m_selectedOp))
    {
      return getUIBundle().getString("ENABLE_SECURITY");
    }
    if ("DISABLE_SECURITY".equals(m_selectedOp))
    {
      return getUIBundle().getString("DISABLE_SECURITY");
    }
    // Any other operation value, including null, gives an empty title, and the description getter
    // below does the same.
    return "";
  }
  
  public String getDialogDescription()
  {    
    if ("PREPARE_SECURITY".equals(m_selectedOp))
    {
      return getUIBundle().getString("PREPARE_SECURITY_DESC");
    }
    if ("UNPREPARE_SECURITY".equals(m_selectedOp))
    {
      return getUIBundle().getString("UNPREPARE_SECURITY_DESC");
    }
    if ("ENABLE_SECURITY".equals(m_selectedOp))
    {
      return getUIBundle().getString("ENABLE_SECURITY_DESC");
    }
    if ("DISABLE_SECURITY".equals(m_selectedOp))
    {
      return getUIBundle().getString("DISABLE_SECURITY_DESC");
    }
    return "";
  }
  
  public void setSelectedOp(String selectedOp)
  {
    this.m_selectedOp = selectedOp;
  }

  public String getSelectedOp()
  {
    return m_selectedOp;
  }

  public void setSecurityOps(RichSelectOneChoice securityOps)
  {
    this.m_securityOps = securityOps;
  }

  public RichSelectOneChoice getSecurityOps()
  {
    return m_securityOps;
  }
  
  /**
   * @see {@link oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel#getCredSegmentBeanId}
   */
  @Override
  public String getCredSegmentBeanId()
  {
    return "SecurityHostCreds";
  }
}
