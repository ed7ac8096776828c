/*
 * Static helpers that need a current JSF request: one builds a link to job pages and the other
 * queues a page message. Both call FacesContext.getCurrentInstance(), which is null outside a JSF
 * request, so calling them from any other thread fails with a NullPointerException.
 */
package oracle.sysman.cat.cba;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.core.job.ui.JobActivity;
import oracle.sysman.emInternalSDK.core.job.ui.JobAdvancedSearch;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;

public class CBAUiUtil {
    
    /**
     * Chooses one of two URLs. With no execution id, it builds a job search URL from the type,
     * name and status; with an id, it builds the run page for that execution and ignores the other
     * three arguments.
     */
    public static String getJobUrl(String exeId,
                               String jobType, 
                               String jobName, 
                               String jobStatus)  {

        String jobURL = "";
        // Get the servlet context
        FacesContext context = FacesContext.getCurrentInstance();
        // The cast assumes the application runs in a servlet container.
        ServletContext servletContext = (ServletContext) context.getExternalContext().getContext();
         
        if (exeId == null) {
            JobAdvancedSearch filters = new JobAdvancedSearch();
            filters.setJobType(jobType);
            // The target type filter is fixed at "0" for every search built here.
            filters.setTargetType("0");
            filters.setJobName(jobName);
            filters.setJobStatus(jobStatus);
            jobURL = JobActivity.getURL(filters , servletContext);
        }
        else {
            JobResultsURLCreator jobresultURL = new JobResultsURLCreator(exeId);
            jobURL = jobresultURL.createJobsRunPageURL(servletContext);         
        }
        return jobURL;
    }
    
    /**
     * Queues the message for the given component id on the current request; a null id makes it a
     * global message under JSF rules.
     */
    public static void showMessageDialog(String componentId,
                                       FacesMessage.Severity messageType,
                                       String summaryMessage, String detailMessage) {
        FacesMessage message = new FacesMessage(messageType, summaryMessage, detailMessage);
        FacesContext.getCurrentInstance().addMessage(componentId,
                                                 message);
    }
}
