/*
 * Holds the target name, target type and preferred credential set name for the credential usage
 * page. Setting the set name builds a credential reference from the stored target type and that
 * name, and passes the reference guid to the consumer summary view object through setCredguid.
 * setTargetType must therefore be called before setCredsetName, because the type is read while
 * building the reference.
 */
package oracle.sysman.core.security.ui;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.EmNCCredPrefCredConsumerSummaryROVOImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;

import org.apache.log4j.Category;

public class PrefCredUsageViewBean
{
  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, PrefCredUsageViewBean.class);
  
  public PrefCredUsageViewBean()
  {
  }

  String m_targetName = null;
  String m_targetType = null;
  String m_credsetName = null;

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * The name is stored before the lookup, so it is kept even if the lookup fails. An
   * EMCredentialException is logged and shown as an error message instead of being thrown to the
   * caller.
   */
  public void setCredsetName(String m_credsetName)
  {
    try
    {
      this.m_credsetName = m_credsetName;

      // For the given preferred credential name we get the reference guid so we can pass it as a param to the ROVO
      EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(m_targetType, m_credsetName, null, null);
      
      String guid = ref.getReferenceGuid();

      CoreSecurityAppModuleAMImpl appModule =
        CredentialUIUtils.getApplicationModuleUsingIteratorName("EmNCCredConsumerSummaryROVOIterator");
      EmNCCredPrefCredConsumerSummaryROVOImpl vo = (EmNCCredPrefCredConsumerSummaryROVOImpl)appModule.getEmNCCredPrefCredConsumerSummaryROVO();
      vo.setCredguid(guid);
    }
    catch (EMCredentialException e)
    {
      s_log.error("Error", e);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  public String getCredsetName()
  {
    return m_credsetName;
  }
  
}
