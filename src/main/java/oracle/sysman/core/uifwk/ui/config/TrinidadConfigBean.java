/*
 * Decides whether UI animation should run. The constructor reads the ADF automation-mode init
 * parameter from the servlet context and turns animation off when it parses as true; otherwise the
 * default of on stays.
 */
package oracle.sysman.core.uifwk.ui.config;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

public class TrinidadConfigBean
{
  private boolean                     m_animationEnabled = true;
  private static final String ADF_AUTOMATION_MODE = "oracle.adf.view.rich.automation.ENABLED";

  public TrinidadConfigBean()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // Without a current FacesContext, as outside a JSF request, animation stays enabled.
    if( facesContext != null )
    { 
      String attr = ((ServletContext) facesContext.getExternalContext().getContext())
          .getInitParameter(ADF_AUTOMATION_MODE);
      if( attr != null )
      {
        // parseBoolean gives true only for a case-insensitive "true", so any other value leaves
        // animation on.
        boolean automationMode = Boolean.parseBoolean(attr);
        if( automationMode )
          m_animationEnabled = false;
      }
    }
  }

  /*
   * Use this bean to check if animation is enabled or not
   */
  public boolean isAnimationEnabled()
  {
    return m_animationEnabled;
  }

}
