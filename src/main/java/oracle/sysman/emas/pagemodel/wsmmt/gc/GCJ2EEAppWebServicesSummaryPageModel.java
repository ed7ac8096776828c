/*
 * Page model for a J2EE application web services summary page that sets the page title and carries
 * the PolicySubjectInfo the page shows. customizePageTemplateModel edits the template it is given
 * and returns that same object. The subject is held in one field that the setter replaces and the
 * getter returns unchanged.
 */
package oracle.sysman.emas.pagemodel.wsmmt.gc;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;

public class GCJ2EEAppWebServicesSummaryPageModel extends EMASObject implements TemplateModelCustomization
{
  private static Logger s_log = Logger.getLogger(GCJ2EEAppWebServicesSummaryPageModel.class);

  public static final String BEAN_NAME = "viewScope.emas_pagemodel_wsmmt_gc_j2ee_app_webservices_summary";
  
  /**
   * Null until setSubjectInfo runs, so any reader of getSubjectInfo must handle a null subject.
   */
  PolicySubjectInfo m_subjectInfo = null;

  public GCJ2EEAppWebServicesSummaryPageModel()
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
	 pageTempl.setPageTitle("J2EE Application Web Services Summary");
    return pageTempl;
  }

  public PolicySubjectInfo getSubjectInfo()
  {
	return m_subjectInfo;
  }
 
  public void setSubjectInfo(PolicySubjectInfo anObject)
  {
	m_subjectInfo = anObject;
  }
}
