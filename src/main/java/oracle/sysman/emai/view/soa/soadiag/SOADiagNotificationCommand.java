/*
 * Runs as a job command that emails the output of a SOA diagnostics job execution. It takes the
 * job owner and a connection from the CommandManager, writes progress to the job's output writer
 * and problems to its error writer. To recipients come from the "emailTo" parameter or fall back
 * to the owner's configured addresses, and Cc recipients come from "emailCc". The body is the
 * output fetched by "execID" and is sent as plain text through MessagingUtil. A status int array
 * is returned to the manager, and the finally block flushes and closes both writers and commits
 * and closes the connection.
 */
package oracle.sysman.emai.view.soa.soadiag;

import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.mail.internet.MimeMultipart;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SOADiagNotificationCommand implements CommandExecutor {

  private static final Logger LOGGER = Logger.getLogger(SOADiagNotificationCommand.class);

  public SOADiagNotificationCommand() {
    super();
  }

  /*
    @param String ,    job command name
           HashMap     job command parameters
           CommandManager              in memory object of command manager
      @return int[]                int array returns the status to command manager          
 */
  public int[] executeCommand(String commandName, HashMap commandParameters,
                              CommandManager manager) {

    // This initial status is returned if nothing fails or returns early, including when the body
    // is empty and no mail is sent.
    int[] status=new int[]{5,0};
    Connection conn=null;
    Writer writer=null;
    PrintWriter pw=null;
    PrintWriter stdError = null;
    try {
    String owner = manager.getJobOwner();
    conn = manager.getContextConnection();
    writer = manager.getOutputWriter(conn);
    pw = new PrintWriter(writer);
    // The writer variable is reused for the error writer; pw already wraps the output writer.
    writer = manager.getErrorWriter(conn);
    stdError = new PrintWriter(writer);
    // The gateway is checked before any recipient work. The early return still passes through the
    // finally block, which closes the writers and commits.
    if(!MessagingUtil.isGatewayConfigured()){
        pw.println("Unable to send E-mail notification as there is no Mail Server configured for this user.");
        pw.println("Navigate to Setup->Notifications->Notification methods to configure Mail Server");
        status= new int[]{4,1};
        return status;
    }
    String[] toRecipients = null;
    String[] ccRecipients = null;
    String subject = (String)commandParameters.get("email_subject");
    // An invalid or missing subject parameter falls back to a fixed subject.
    if(!NotificationUtil.isValidParamValue(subject))
    subject = "SOA Diagnostics Report";
    String recipientList = (String)commandParameters.get("emailTo");
    Map<String, String[]> recipientDetails = null;
    // The emailTo list is split into valid and invalid entries; invalid ones are printed numbered
    // from 1, as in "1) name". When no valid entry remains, the owner's configured addresses are
    // used instead.
    if(recipientList!=null){
        recipientDetails = NotificationUtil.getValidRecipients(recipientList);
        if(recipientDetails!=null){           
            if(recipientDetails.containsKey("INVALID_RECIPIENTS")){
                String[] invalidRecipients = recipientDetails.get("INVALID_RECIPIENTS");
                pw.println("Following To: Recipients are invalid:");
                for(int i=0; i< invalidRecipients.length; i++){
                    pw.println((i+1)+") "+invalidRecipients[i]);
                }
            }
            if(!recipientDetails.containsKey("VALID_RECIPIENTS")){
              pw.println("No Valid To: Recipients specified");
              pw.println("Checking if any email addresseses are configured for this user");
              toRecipients = NotificationUtil.getRecipients(owner,conn);
              if(toRecipients==null || toRecipients.length==0){
                  stdError.println("No email addresses configured for this user.");                  
                  status=new int[]{4,2};
                  return status;
              }
            }else{
            // Add all the valid To recipients
            toRecipients = recipientDetails.get("VALID_RECIPIENTS");
            }
        }
    }else{//end if recipientList as NULL => Not specified => reset to default
        // With no emailTo parameter, the owner's configured addresses are the recipients; if there
        // are none, the job reports an error and returns early.
        toRecipients = NotificationUtil.getRecipients(owner,conn);
        if(toRecipients==null || toRecipients.length==0){
            stdError.println("No email addresses configured for this user.");            
            status=new int[]{4,2};
            return status;
        }
    }
    recipientList = (String)commandParameters.get("emailCc");
    // Cc is optional and has no fallback: invalid entries are only reported, and ccRecipients
    // stays null when none are valid.
    if(recipientList!=null){
        recipientDetails = NotificationUtil.getValidRecipients(recipientList);
        if(recipientDetails!=null){           
            if(recipientDetails.containsKey("INVALID_RECIPIENTS")){
                String[] invalidRecipients = recipientDetails.get("INVALID_RECIPIENTS");
                pw.println("Following Cc: Recipients are invalid:");
                for(int i=0; i< invalidRecipients.length; i++){
                    pw.println((i+1)+") "+invalidRecipients[i]);
                }            
            }
            if(recipientDetails.containsKey("VALID_RECIPIENTS")){
                ccRecipients = recipientDetails.get("VALID_RECIPIENTS");
            }
        }
    }  
    String jobExecutionId = (String)commandParameters.get("execID");
    
    if (conn==null){
        conn=manager.getContextConnection();
    }
    String body = NotificationUtil.getSoaDiagnosticsJobOutput(conn,jobExecutionId);
    // Mail is sent only when the fetched output is a valid value; otherwise nothing is sent and
    // the status keeps its initial value.
    if (NotificationUtil.isValidParamValue(body)){
        MessagingUtil.BODY_FORMAT_TYPE  bodyFormatType = MessagingUtil.BODY_FORMAT_TYPE.PLAIN_TEXT;        
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        String componentName = "emas";
        String senderAddress = null;
        String senderName = null;
        String[] replyToRecipients = null;
        MimeMultipart mimeBody = null;
        // Sender name, sender address, reply-to and the MIME body are all left null; only the
        // plain-text body is sent, under component "emas".
        MessagingUtil.sendEmail(componentName,senderAddress,senderName,toRecipients,ccRecipients,replyToRecipients,
                                subject,body,bodyFormatType,mimeBody,locale);
    }
    } catch (SQLException sqle) {        
        // Each handler prints its message and stack trace to the error writer and sets its own
        // status; SQL errors get a different status array from gateway and other errors.
        stdError.println("Error getting the recipient details" + sqle.getMessage());
        sqle.printStackTrace(stdError);
        status = new int[] {4,7};        
    } catch (GatewayInstantiationException ede) 
    {
        stdError.println("Error getting the Mail Server details [" +
                                 ede.getMessage() + "]");
        ede.printStackTrace(stdError);
        status = new int[] {4};
    } catch (Exception e) 
    {
        stdError.println("Error sending the email notification [" + e.getMessage() +
                                 "]");
        e.printStackTrace(stdError);
        status = new int[] {4}; 
    } finally {        
      // The commit comes before the close, and an SQLException from either is ignored, so the
      // status chosen earlier is still what gets returned.
      try {
        if (pw != null) {
          pw.flush(); pw.close();
        }
        if (stdError != null) {
          stdError.flush(); stdError.close();
        }
        if (conn != null) {
          conn.commit(); JDBCUtil.close(conn);
        }
      }
      catch (SQLException e) {
        // May ignore.
      }
    }
    return status;
  }
}
