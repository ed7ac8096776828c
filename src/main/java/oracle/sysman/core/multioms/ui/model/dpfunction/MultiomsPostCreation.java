/*
 * Emails post-configuration instructions to the addresses in the "emailrecipients" runtime value.
 * When that value is null nothing is sent. The subject is the procedure name plus a resource
 * string, and the body is built from resource strings plus one bullet per SLB pool entry. Mail
 * goes out only when a messaging gateway is configured. Delivery errors are logged, not thrown, so
 * the step returns null whether or not mail was sent.
 */
package oracle.sysman.core.multioms.ui.model.dpfunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import oracle.sysman.core.multioms.ui.util.MultiomsDeploymentUtil;
import oracle.sysman.emSDK.core.notification.EmailDeliveryException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.core.paf.ExecutionContext;
import oracle.sysman.emSDK.core.paf.Function;
import oracle.sysman.emSDK.core.paf.Procedure;
import oracle.sysman.emSDK.core.paf.RuntimeData;

import org.apache.log4j.Category;

// Sends the multioms post configuration task email.
public class MultiomsPostCreation implements Function
{
  private static final Category m_log = Category.getInstance(MultiomsPostCreation.class);

  public MultiomsPostCreation()
  {
  }

  public Object execute(ExecutionContext ctx, Object[] arg)
  {
    m_log.debug("MultiomsPostCreation execute method..");
    
    Procedure   p = ctx.getCurrentProcedure();
    RuntimeData rd = ctx.getRuntimeData();
    
    String eMailRecipients =  (String)rd.get("emailrecipients");
    m_log.debug("Email list .. " + eMailRecipients); 
    
    if(eMailRecipients != null )
    {
      // Email id may be delimited by comma Build email recepient array
      ArrayList<String> emailArray = new ArrayList<String>();
      // Splits on commas. "a@x,b@y" gives two recipients, and "a@x,,b@y" also gives two because
      // empty tokens are skipped. Spaces are kept, so "a@x, b@y" yields " b@y".
      StringTokenizer stk = new StringTokenizer(eMailRecipients,",");
      while(stk.hasMoreElements())
      {   
         emailArray.add((String)stk.nextElement());  
      }
      int emailList = emailArray.size();
      m_log.debug("No of email to be sent .." + emailList);
      
      // The array is sized to the list, so toArray fills it in place rather than allocating a new
      // one.
      String toRecipients[] = new String[emailList];
      emailArray.toArray(toRecipients);
      
      for(int i=0; i < emailArray.size();i++)
      {
            m_log.debug("email .."+ i +"..." + emailArray.get(i));
      }
      m_log.debug("emall list.." + Arrays.toString(toRecipients));
   
      String subject = p.getName() +
                " - " + MultiomsDeploymentUtil.getResourceString("MULTIOMS_POST_CONFIG_TASK");
      
      StringBuilder bodyContent = new StringBuilder();
      bodyContent.append(MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_POSTCREATION_HEADER")).append("\n\n");
      bodyContent.append(MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_HEADER")).append("\n\n");
      bodyContent.append(MultiomsDeploymentUtil.getResourceString("MULTIOMS_SBL_POOL")).append("\n");
      
      // DestSLBPool is '#'-separated. "p1#p2" appends the lines "    *p1" and "    *p2". This runs
      // before the try, so an exception here is not caught by this method.
      StringTokenizer slbStk = new StringTokenizer((String)rd.get("DestSLBPool"),"#");
      while(slbStk.hasMoreElements())
      {
            
            bodyContent.append("    *").append((String)slbStk.nextElement()).append("\n");
            
      }
      
      slbStk = new StringTokenizer((String)rd.get("DestSLBMonitor"),"#");
      bodyContent.append("\n\n");
      m_log.debug("Run  root msg..."+MultiomsDeploymentUtil.getResourceString("MULTLIOMS_POSTCREATION_RUN_ROOTSH"));
      bodyContent.append("\n");
      bodyContent.append(MultiomsDeploymentUtil.getResourceString("MULTLIOMS_POSTCREATION_RUN_ROOTSH")).append("\n\n");
      
      try
      {
        // With no gateway configured, the mail is skipped without any log entry.
        if (MessagingUtil.isGatewayConfigured())
          {
                
           MessagingUtil.sendEmail("add_oms",null,null,
                                                                  toRecipients,null,null,
                                                                        subject,bodyContent.toString(),null, null, null);
          }
      }
      catch(EmailDeliveryException ed)
      {
            // Send failures stop only the mail; execute still goes on to return null.
            m_log.error("EmailDeliveryException in sending multioms post configuration task mail"+ ed.getMessage());
      }
      catch(Exception e)
      {
            m_log.error("Exception in sending multioms post configuration task mail "+ e.getMessage());
      }
   }
      m_log.debug("MultiomsPostCreation finished execute method..");  
    return null;
  }
}
