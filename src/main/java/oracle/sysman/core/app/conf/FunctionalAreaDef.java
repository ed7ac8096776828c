package oracle.sysman.core.app.conf;

import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Definition for a UI functional area. The FunctionalAreaDef contains the configuration details in
 * support of the functional area environment in the UI. The functional area encompasses matters of
 * human knowledge; they are business based functional groupings for a Web page such as Jobs,
 * Policies, Incidents, Problems, etc.
 */
public class FunctionalAreaDef 
{
  private static Logger log               =
                                              Logger
                                                  .getLogger(FunctionalAreaDef.class);
  private String        m_id              = null;
  private String        m_viewGroupRef    = null;
  private String        m_messageBundle   = null;
  private String        m_messageId       = null;
  /**
   * The parameter map is raw and stored by reference, so its key and value types are not checked.
   */
  private Map           m_paramMap        = null;
  private String        m_action          = null;
  private String        m_breadcrumbBean  = null;
  /**
   * Defaults to false when no function page flag is configured.
   */
  private boolean       functionPage        = false;

  public FunctionalAreaDef(String id) 
  {
    m_id = id;
  }

  public String getId() 
  {
    return m_id;
  }

  public void setViewGroupRef(String viewGroupRef) 
  {
    m_viewGroupRef = viewGroupRef;
  }

  public String getViewGroupRef() 
  {
    return m_viewGroupRef;
  }

  public void setMessageBundle(String messageBundle) 
  {
    m_messageBundle = messageBundle;
  }

  public String getMessageBundle() 
  {
    return m_messageBundle;
  }

  public void setMessageId(String messageId) 
  {
    m_messageId = messageId;
  }

  public String getMessageId() 
  {
    return m_messageId;
  }

  public void setParamMap(Map paramMap) 
  {
    m_paramMap = paramMap;
  }

  public Map getParamMap() 
  {
    return m_paramMap;
  }

  public void setAction(String action) 
  {
    m_action = action;
  }

  public String getAction() 
  {
    return m_action;
  }

  public void setBreadcrumbBean(String breadcrumbBean) 
  {
    m_breadcrumbBean = breadcrumbBean;
  }

  public String getBreadcrumbBean() 
  {
    return m_breadcrumbBean;
  }

  /**
   * The text is parsed as a Boolean: only "true", ignoring case, gives true; null or any other
   * text gives false.
   */
  public void setFunctionPage(String fp) 
  {
    functionPage = new Boolean(fp);           
  }

  public boolean isFunctionPage() 
  {
    return functionPage;
  }
}
