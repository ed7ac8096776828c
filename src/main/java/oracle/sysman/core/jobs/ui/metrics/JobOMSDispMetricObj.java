/*
 * Specialises the job metric holder for the dispatcher performance metrics of one OMS, using the
 * OMS name as the target. It adds an action that redirects to the metric's details page.
 */
package oracle.sysman.core.jobs.ui.metrics;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.logging.Logger;

public class JobOMSDispMetricObj  extends JobMetricObj
{

  private Logger mlog = Logger.getLogger(this.getClass().getPackage().toString());

  public JobOMSDispMetricObj(HttpServletRequest request, ServletContext context,
                             String omsName, String metricName, String metricValue)
  {
    super(request, context, omsName, "oracle_oms", "Job_Dispatcher_Performance", metricName, metricValue);

  }

  public void gotoMetricDetails(ActionEvent actionEvent) {
    String dest = getDest();
    // Without a built link it does nothing. Redirect failures are logged with the target and
    // metric names and are not rethrown.
    if(dest != null)
    {
      try {
        FacesContext.getCurrentInstance()
                    .getExternalContext()
                    .redirect(dest);
      } catch (IOException e) {
        mlog.severe("Error in navigating to job metric details page for target :" + getTargetName() + " for metric " + getMetricName(), e);
      }
    }
  }
}
