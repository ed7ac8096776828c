package oracle.sysman.emSDK.pagemodel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * The parameters that one Faces page hands to the pages that follow it. The session holds one
 * bean under the name "sdk_ipmbean", so EL expressions reach it by that name too.
 */
public class InterPageMessageBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The name under which the session holds the bean. */
  public static final String BEAN_NAME = "sdk_ipmbean";

  private Map m_params = new HashMap();

  /** Returns the bean of the current session, creating it on first use. */
  public static InterPageMessageBean getCurrentInstance()
  {
    Map<String, Object> sessionMap =
      FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
    synchronized (sessionMap)
    {
      InterPageMessageBean bean = (InterPageMessageBean) sessionMap.get(BEAN_NAME);
      if (null == bean)
      {
        bean = new InterPageMessageBean();
        sessionMap.put(BEAN_NAME, bean);
      }
      return bean;
    }
  }

  public Map getParams()
  {
    return m_params;
  }

  public void setParams(Map params)
  {
    m_params = params;
  }
}
