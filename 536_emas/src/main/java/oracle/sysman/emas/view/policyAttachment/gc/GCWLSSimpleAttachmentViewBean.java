/*
 * Runs the GC variant of the simple policy attachment dialog for WLS targets. It resolves its
 * model from view scope, validates the policy subject, performs the attachment, then either
 * navigates to a target control flow or closes the dialog. Validation has to pass before
 * doAttachment runs. On validation errors it returns an empty outcome so the page stays. On an
 * exception it logs a localized message, resets and rethrows. getAvailablePolicy keeps only
 * security policies, sorts them and pushes the same list into both the superclass and the model.
 */
package oracle.sysman.emas.view.policyAttachment.gc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policyAttachment.gc.GCWLSPolicyAttachmentModel;
import oracle.sysman.emas.model.wsm.LOVPolicyCategory;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

public class GCWLSSimpleAttachmentViewBean extends GCSimpleAttachmentViewBean
{
  public static final String  BEAN_NAME           = "emas_view_policyAttachment_gc_GCWLSSimpleAttachmentViewBean";
  
  private static LOVPolicyCategory m_wlPolicyCategory = new LOVPolicyCategory();
  
  private static final String AVAILABLE_POL_PANEL_COLL_STATUS_TXT_COMP_ID = "emT:wl_core_page:pc_010:statusText";
  
  public GCWLSSimpleAttachmentViewBean()
  {
  }
  
  public String getModelBeanName()
  {
    return "viewScope.emas_model_policyAttachment_gc_GCWLSPolicyAttachmentModel";
  }
  
  /**
   * A missing model raises an EMSystemException that carries the bean name and wraps an
   * IllegalStateException, so the caller never receives null.
   */
  public GCWLSPolicyAttachmentModel getModel()
  {
    GCWLSPolicyAttachmentModel abModel = (GCWLSPolicyAttachmentModel)EMObjectUtil.getEMObject(getModelBeanName());
    if (abModel == null)
    {
      Object[] params = new Object[] { getModelBeanName() };
      throw WsmUtil.getEMSystemException("Model bean not found: " + params[0],
                                         new IllegalStateException(String.valueOf(params[0])));
    }
    return abModel;
  }
  
  public String doOkAction() throws EMSystemException
  {
    List<String> validationMsgs = null;
    try
    {    
      // Any returned messages are shown as page errors, and the empty outcome keeps the user on
      // the page without attaching.
      validationMsgs = getAttachmentModel().validatePolicySubject(true);
      if (validationMsgs != null && validationMsgs.size() > 0)
      {
        for (int i = 0; i < validationMsgs.size(); i++)
        {
          addErrorMessage(validationMsgs.get(i));
        }    
        return "";
      } 
    }
    catch (Exception ex)
    {
      // The client locale selects the resource bundle for the failure message, with the JVM
      // default as the fallback when none is known.
      Locale locale = AdfUtil.getClientLocale();
      if(locale==null)
        locale = Locale.getDefault();
      ResourceBundle rb = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), locale);
      String msg = rb.getString("FAIL_TO_ATTCH_POLICY");
      Util.getLogger().severe(msg,ex);
      // State is reset before rethrowing. When there is no target control flow, the dialog is also
      // closed with no result.
      reset();
      if(getTargetPageControlflow().length() < 1)
        AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
      EMSystemException ems = WsmUtil.getEMSystemException(msg, ex);
      throw ems;    
    }
    
    // No attachment is made unless the bean reports one as available; the empty outcome leaves
    // navigation where it is.
    if(!getIsAttachmentAvailable())
      return "";
    
    if(!getIsAttachmentAvailable())
      return "";

    doAttachment();
    reset();
    // A non-empty target control flow becomes the navigation outcome. Otherwise the bean is
    // running as a dialog and returns from it with no result.
    if(getTargetPageControlflow().length() > 0)
    {
      return getTargetPageControlflow();
    }
    else
    {
      AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
      return "";
    }
  }

  protected void doAttachment()
  {
    GCWLSPolicyAttachmentModel model = getModel();
    model.setAttachment();
  }
  
  /**
   * Attached policies come straight from the model; an empty list is returned if no model is
   * obtained.
   */
  public List<WSPolicy> getAttachedPolicy()
  {
    GCWLSPolicyAttachmentModel model = getModel();
    if(model != null)
      return model.getAttachedPolicy();
    return new ArrayList<WSPolicy>();
  }
  
  /**
   * Unlike the non-GC bean, every security-typed policy is kept, including ones with http-security
   * assertions. The result is sorted by WSPolicy's natural order.
   */
  public List<WSPolicy> getAvailablePolicy()
  {
    List<WSPolicy> result = new ArrayList<WSPolicy>();
    List<WSPolicy> all = super.getAvailablePolicy();
    for(WSPolicy pol : all)
    {
      if(pol.getType().equals("security"))
      {
        result.add(pol);
      }
    }
    Collections.sort(result);
    GCWLSPolicyAttachmentModel model = getModel();
    // Storing the same list in both the superclass and the model keeps their views of the
    // available policies in step after each call.
    super.setAvailablePolicies(result);
    model.setAvailablePolicy(result);
    return result;
  }
  
  /**
   * Overrides the base hook with this page's status-text component ID for the available-policies
   * panel.
   */
  protected String getAvailablePoliciesStatusTextCompID()
  {
    return AVAILABLE_POL_PANEL_COLL_STATUS_TXT_COMP_ID;
  }
}
