/*
 * Backing bean for the step details region. It reads its model and other values from page flow
 * scope and streams content to a download response in two ways: by copying a server-side file line
 * by line, or by writing every page of the step output as UTF-8 text. It can also redirect to the
 * details page of an incident stored in page flow scope, and it toggles the region's detailed
 * view. Both download methods take a FacesContext and an OutputStream, the shape a file download
 * listener calls with.
 */
package oracle.sysman.core.jobs.ui.results.regions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Scanner;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.uimodel.results.model.StepOutputNavigator;
import oracle.sysman.core.jobs.uimodel.results.region.StepDetailsTaskflowModel;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.results.IncidentInfo;

/**
 *  Step Details Taskflow view bean
 *
 */
public class StepDetailsTaskflowViewBean
{
  private final static Logger s_log = Logger.getLogger(StepDetailsTaskflowViewBean.class);

  public StepDetailsTaskflowViewBean()
  {
  }
  
  
  /**
   * Obtain the model for the step details region
   * 
   * @return
   */
  public StepDetailsTaskflowModel getStepDetailsTaskflowModel() 
  {
    // Resolved from page flow scope on each call, so the current model instance is always used.
    Object obj = AdfUtil.resolveVariable("pageFlowScope.core_jobs_stepDetailsTaskflowModel");
    StepDetailsTaskflowModel result = (StepDetailsTaskflowModel) obj;
    return result; 
  }
  
  
  /**
   * Copies the file at the page flow's remote file path line by line to the
   * download stream.
   * 
   */   
   public void populateDownloadFile(FacesContext facesContext, OutputStream outputStream)
   {
     // A missing scope value becomes the string "null", which then names a file that does not
     // exist and leads to the not-found dialog.
     String remoteFilePath = String.valueOf((Object) AdfUtil.resolveVariable("pageFlowScope.remoteFilePath"));
     String hostName = String.valueOf((Object) AdfUtil.resolveVariable("pageFlowScope.hostName"));
     Scanner reader = null;
     PrintWriter writer = null;
     try
     {
       // The path is opened on the server's own file system.
       reader = new Scanner(new File(remoteFilePath));
       // Auto flush makes each println reach the response stream as it is written.
       writer = new PrintWriter(outputStream, true/*auto flush*/);
       while (reader.hasNextLine())
       {
         writer.println(reader.nextLine());
       }
     }
     catch (FileNotFoundException ex)
     {       
       ResourceBundle adfJobsRB = NLSUtil.getBundle(AdfUtil.getClientLocale(),
                                                    "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
       String errorMsg = adfJobsRB.getString("REMOTE_FILE_NOT_FOUND_ERROR_MSG");
       // The same localized text serves as both summary and detail. The return still runs the
       // finally block.
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);
       return;
     }
     finally
     {
       if (reader != null)
       {
         reader.close();
       }
       if (writer != null)
       {
         // Closing the PrintWriter also closes the response stream it wraps.
         writer.close();
       }
     }
    }
   
   /**
    * Redirect users to incident details based on the incident ID, target and target type
    * @param actionEvent
    * @throws IOException
    */
   public void viewIncidentDetails(ActionEvent actionEvent) throws IOException
    {
        IncidentInfo incidentData = (IncidentInfo) AdfUtil.resolveVariable("pageFlowScope.incidentData");
        // The incident URL is built from the incident id, target name and target type taken from
        // the scoped IncidentInfo, which must be present.
        String incidentUrl = JobUtil.getIncidentUrl(incidentData.getIncidentId(), incidentData.getTargetName(), incidentData.getTargetType(), 
          AdfUtil.servletContext(), (HttpServletRequest) AdfUtil.servletRequest());
        AdfUtil.externalContext().redirect(incidentUrl);
    }
   
   /**
    * Writes all pages of the step output to the download stream.
    */
   public void downloadStepOutput(FacesContext facesContext, OutputStream outputStream)
   {
     OutputStreamWriter output = null;
     try
     {
       // An unsupported encoding would surface as an IOException and land in the catch below.
       output = new OutputStreamWriter(outputStream, "UTF-8");
       StepOutputNavigator son = getStepDetailsTaskflowModel().getStepDetails().getStepOutputNavigator();
       // Each page is written followed by a newline, so pages arrive as separate lines in the
       // download.
       for(String op : son.getAllPages())
       {
         output.write(op);
         output.write("\n");
       }
     }
     catch(IOException ioe)
     {
       ResourceBundle rb = NLSUtil.getBundle(NLSUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
       ResourceBundle sdkBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), SDKUIMsg.class.getName());
       // The localized "DOWNLOAD" label fills the placeholder of the operation-failure title,
       // which becomes the dialog's detail text.
       String detailedMsg = MessageFormat.format(rb.getString("EXECUTION_OPERATION_FAIL_TITLE"), 
                                                 new String[]{sdkBundle.getString("DOWNLOAD")});
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"),
                                 detailedMsg);
     }
     finally
     {
       // Cleanup runs only if the writer was created. The writer is flushed first so its buffered
       // characters reach the stream before the raw stream is closed.
       if(output!=null)
       {
         try
         {
           output.flush();
           outputStream.close();
         }
         catch(IOException ioe)
         {
           // A failure while flushing or closing gets the same error dialog as a failure while
           // writing.
           ResourceBundle rb = NLSUtil.getBundle(NLSUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
           ResourceBundle sdkBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), SDKUIMsg.class.getName());
           String detailedMsg = MessageFormat.format(rb.getString("EXECUTION_OPERATION_FAIL_TITLE"), 
                                                     new String[]{sdkBundle.getString("DOWNLOAD")});
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR"),
                                     detailedMsg);
         }
       }
     }
   }
   
   /**
    * Toggles between the general and detailed view of the step details
    * segment
    * @param actionEvent
    */
   public void toggleDetails(ActionEvent actionEvent) {
       // Delegates to the model, which keeps the detailed-view state.
       getStepDetailsTaskflowModel().toggleDetailedView();
   }
}
