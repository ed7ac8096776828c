/*
 * Sends the browser to the job results page for the cell administration model's first or second
 * job and returns the URL. Both getters build a JobResultsURLCreator from that job's execution ID,
 * pick the results page when exactly one target is selected and the runs page otherwise, then
 * redirect. Because the redirect happens inside a getter, simply evaluating the property starts
 * the navigation. An IOException from the redirect is logged, and the URL already built is still
 * returned.
 */
package oracle.sysman.db.exadata.ui.admin.pageModel;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.db.exadata.model.admin.ExaAdminUtil;
import oracle.sysman.db.exadata.model.admin.ExaCellAdminModel;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExaCellAdminJobStatusPageModel
{
  private static final Logger m_log = Logger.getLogger(ExaCellAdminJobStatusPageModel.class.getName());

  public ExaCellAdminJobStatusPageModel()
  {
  }
  public String getJobRunsDetailPage()
  {
  
        String jobDestURL = null;
        try
        {
           ExaCellAdminModel cellAdmin = ExaAdminUtil.getExaCellAdminModel();
           JobResultsURLCreator urlCreator = new JobResultsURLCreator(cellAdmin.getJob().getExecutionId());
           // One selected target gets the single-run results page; zero or several targets get the
           // job runs page.
           if(cellAdmin.getSelectedTargets().size() == 1)
           {
              jobDestURL = urlCreator.createJobsResultsPageURL((ServletContext)ExaAdminUtil.getFacesContext().getExternalContext().getContext());
           }   
           else
           {
               jobDestURL =urlCreator.createJobsRunPageURL((ServletContext)ExaAdminUtil.getFacesContext().getExternalContext().getContext());
            
           }            
           // Redirects at once through the current FacesContext; any failure here is caught below,
           // so the method still returns the URL.
           FacesContext.getCurrentInstance().getExternalContext().redirect(jobDestURL);
           
        }
        catch (IOException ioexc)
        {
           
           m_log.severe("Exception occurred while preparing job runs detail page url", ioexc);
        }
        return jobDestURL;
  }
  /**
   * Same steps as getJobRunsDetailPage, but for the model's second job.
   */
  public String getJob2RunsDetailPage()
  {
   
         String jobDestURL = null;
         try
         {
            ExaCellAdminModel cellAdmin = ExaAdminUtil.getExaCellAdminModel();
            JobResultsURLCreator urlCreator = new JobResultsURLCreator(cellAdmin.getJob2().getExecutionId());
            if(cellAdmin.getSelectedTargets().size() == 1)
            {
               jobDestURL = urlCreator.createJobsResultsPageURL((ServletContext)ExaAdminUtil.getFacesContext().getExternalContext().getContext());
            }   
            else
            {
                jobDestURL =urlCreator.createJobsRunPageURL((ServletContext)ExaAdminUtil.getFacesContext().getExternalContext().getContext());
             
            }            
            FacesContext.getCurrentInstance().getExternalContext().redirect(jobDestURL);
            
         }
         catch (IOException ioexc)
         {
            
            m_log.severe("Exception occurred while preparing job runs detail page url", ioexc);
         }  
         return jobDestURL;  
  }
 
}
