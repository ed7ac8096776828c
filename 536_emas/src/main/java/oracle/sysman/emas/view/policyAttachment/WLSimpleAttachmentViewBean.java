/*
 * View bean for the simple policy attachment page. It finds its model in view scope under the name
 * from getModelBeanName and hands the actual attachment to that model. It offers one policy
 * category and cuts the inherited available-policy list down to security policies that carry no
 * http-security assertion.
 */
package oracle.sysman.emas.view.policyAttachment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.policyAttachment.WLPolicyAttachmentModel;
import oracle.sysman.emas.model.policyAttachment.WSAssertion;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.wsm.LOVPolicyCategory;

public class WLSimpleAttachmentViewBean extends SimpleAttachmentViewBean
{
  public static final String  BEAN_NAME           = "emas_view_policyAttachment_WLSimpleAttachmentViewBean";
  private static LOVPolicyCategory m_wlPolicyCategory = new LOVPolicyCategory();
  
  public WLSimpleAttachmentViewBean()
  {
  }
  
  public String getModelBeanName()
  {
    return "viewScope.emas_model_policyAttachment_WLPolicyAttachmentModel";
  }
  
  /**
   * The model is looked up by its view-scope name on every call rather than cached. A missing
   * model ends in an EMSystemException instead of a null return, so callers need no null check.
   */
  public WLPolicyAttachmentModel getModel()
  {
    WLPolicyAttachmentModel abModel = (WLPolicyAttachmentModel)EMObjectUtil.getEMObject(getModelBeanName());
    if (abModel == null)
    {
      Object[] params = new Object[] { getModelBeanName() };

      throw new EMSystemException();
    }
    return abModel;
  }

  protected void doAttachment()
  {
    WLPolicyAttachmentModel model = getModel();
    model.setAttachment();
  }
  
  /**
   * The default is whatever label the inherited map holds for the key security, matching the type
   * that getAvailablePolicy keeps.
   */
  protected String getDefaultCategegory()
  {
    return (String)getPolicyCategoryLabelMap().get("security");
  }
  
  /**
   * Only one category is offered: the entry at index 1 of the ordered display-value list from the
   * shared static LOVPolicyCategory.
   */
  protected String[] getCatetoryDVList()
  {
    String[] list = new String[1];
    list[0] = m_wlPolicyCategory.getDVListInOrder()[1];
    return list;
  }
  
  /**
   * Keeps a policy only if its type is security and none of its assertions has local name
   * http-security. For example, given security policies with assertions [a, http-security] and [a,
   * b], only the second survives. Order follows the inherited list.
   */
  public List<WSPolicy> getAvailablePolicy()
  {
    List<WSPolicy> result = new ArrayList<WSPolicy>();
    List<WSPolicy> all = super.getAvailablePolicy();
    for(WSPolicy pol : all)
    {
      if(pol.getType().equals("security"))
      {
        Iterator<WSAssertion> itr = pol.getAssertions().iterator();
        boolean isHttpSecurityPolicy = false;
        while(itr.hasNext())
        {
          WSAssertion a = itr.next();
          if(a.getLocalQName().equals("http-security"))
          {
            isHttpSecurityPolicy = true;
            // The first matching assertion settles the answer, so the scan stops there.
            break;
          }
        }
        
        if(!isHttpSecurityPolicy)
          result.add(pol);
      }
    }
    return result;
  }
}
