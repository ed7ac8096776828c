/*
 * Loads the preferred credential usage rows for one credential into an ADF view object whenever
 * the usage context is set. The cache is cleared and the GUID bound before the query runs; an
 * owner searches with an empty user name and no view criteria, while anyone else is limited to
 * their own EM user through the SearchByUserName view criteria.
 */
package oracle.sysman.core.security.ui;

import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.EmCredUsagePrefCredROVOImpl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredUsageContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class CredUsagePerfCredViewBean
{
  EMCredUsageContext m_usageContext = null;
  public CredUsagePerfCredViewBean()
  {
  }

  public void setUsageContext(EMCredUsageContext usageContext)
  {
    m_usageContext = usageContext;
    String credguid = usageContext.getReferenceGuid();
    CoreSecurityAppModuleAMImpl appModule =
      CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNCCredConsumerSummaryROVOIterator");
    EmCredUsagePrefCredROVOImpl vo = appModule.getEmCredUsagePrefCredROVO();
    vo.clearCache();
    vo.setCredGuid(credguid);
    if (usageContext.isOwner())
    {
      vo.setSearchUserName("");
    }
    else
    {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      String user = sc.getEMUser();
      vo.setSearchUserName(user);
      vo.setApplyViewCriteriaName("SearchByUserName");
    }
    vo.executeQuery();
  }

  public EMCredUsageContext getUsageContext()
  {
    return m_usageContext;
  }

}
