package oracle.sysman.db.sensitivedbs.ui;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SDBDashboardBean
{
  private static Logger m_log = Logger.getLogger(SDBDashboardBean.class);

  /**
   * Get Show Detail UI component
   */
  public RichShowDetail getShowDetailForOverview()
  {
    return (RichShowDetail) AdfUtil.findComponent("emT:sd1");
  }

  /*
   * Handle click on diagram item by redirecting to the item's url
   */
  public void handleDiagramNavigation(ClientEvent ce)
  {
    try
    {
      // The url parameter comes from the client event and passes through getUrlToInvoke before
      // redirecting.
      String url = SDBUiUtils.getUrlToInvoke((String) ce.getParameters().get("url"), null, null);
      if (m_log.isFineEnabled())
        m_log.fine("handleDiagramNavigation: " + url);
      FacesContext.getCurrentInstance().getExternalContext().redirect(url);
      // Marks the response complete so JSF skips rendering after the redirect.
      FacesContext.getCurrentInstance().responseComplete();
    }
    // Navigation failures are only logged
    catch (Exception e)
    {
      // Failures are logged only at fine level and produce no user message.
      if (m_log.isFineEnabled())
        m_log.fine("handleDiagramNavigation exception: " + e);
    }
  }
}
