/*
 * Page model for a policies page that sets a fixed title and keeps the user's current selection.
 * customizePageTemplateModel changes the template it receives and returns that same object. The
 * getter and setter share one untyped field, so the value read back is the one set last.
 */
package oracle.sysman.emas.pagemodel.wsmmt.attachment;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;

public class WLSClientPoliciesPageModel extends EMASObject implements TemplateModelCustomization
{
  private static Logger s_log = Logger.getLogger(WLSPoliciesPageModel.class);

  public static final String BEAN_NAME = "viewScope.emas_pagemodel_wsmmt_attachment_wls_client_policies";
  
  /**
   * Null until setSelectedItem is first called.
   */
  Object m_selectedItem = null;

  public WLSClientPoliciesPageModel()
  {
  }
  
  @Override
  public void initializeData()
  {
    super.initializeData();
  }

  @Override
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl)
  {
	 pageTempl.setPageTitle("Policies");
    return pageTempl;
  }
  
  public Object getSelectedItem()
  {
	  return m_selectedItem;
  }
  public void setSelectedItem(Object anObject)
  {
	  m_selectedItem = anObject;
  }
}
