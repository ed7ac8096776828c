/*
 * Stops the given executions through the region model, then refreshes the view object, re-renders
 * the panel and disables the stop toolbar button. It then shows a confirmation built from the
 * counts the model returns. The result map holds the number refused for lack of privileges and the
 * number already executing. Both counts shape the message and decide whether a stop-all empties
 * the row set. isDisableStop maps a search status code to whether the stop buttons stay disabled.
 */
package oracle.sysman.core.aplop.ui.region;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.jbo.ViewObject;
import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.template.TemplateMsg;

public class StopOperations
{
  /**
   * These are message keys in the monitoring template bundle; NOPRIV and ALEXNUM are instead keys
   * of the map returned by stopTemplates.
   */
  private static final String STOPSUC  = "STOP_APPLY_OPERATIONS_RESULT_INFO_SUCCESS";
  private static final String NOPRIVMSG  = "STOP_APPLY_OPERATIONS_RESULT_INFO_NO_PRIV";
  private static final String ALREADY_EXECUTING  = "STOP_APPLY_OPERATIONS_RESULT_INFO_ALREADY_EXECUTING";
  private static final String REMAINING  = "STOP_APPLY_OPERATIONS_RESULT_INFO_REMAINING_SUCCESS";
  private static final String NOPRIV     = "numOfPrivs";
  private static final String ALEXNUM    = "alExecNum";
  /**
   * Client id of the stop toolbar button, the same id as STOP_BTID in OperationDetailsRegionView.
   */
  private static final String STOP_ICON  = "emT:pncl:tbar:pgst1";

  
    public static void stop(ArrayList<String> execIdLst, ViewObject vo, boolean all) 
    {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle.getBundle(TemplateMsg.class.getName(), locale);

      String MNTMSGCLASS = MonitoringTemplateMsg.class.getName(); //for strings in resource bundle
      // All stop messages, success and error alike, are read from this bundle in the client
      // locale.
      ResourceBundle rb  = ResourceBundle.getBundle(MNTMSGCLASS, NLSUtil.getClientLocale());

      try 
      {          
          HashMap result  = null;
          int noPrivilegesNum = 0;
          int alreadyExecutingNum = 0;
          String returnMessage = ""; 
          
          // An empty list skips the model call, the refresh and the dialog.
          if(execIdLst.size() > 0)
          {          
              result = OperationsUtil.getModel().stopTemplates(execIdLst);
              // Both counts are unboxed from the map; if a key is missing, unboxing throws, and
              // the catch block below shows the error dialog.
              noPrivilegesNum = (Integer) result.get(NOPRIV);
              alreadyExecutingNum = (Integer)result.get(ALEXNUM);
              
              returnMessage = getMessageForStopOperation(execIdLst,returnMessage,rb,noPrivilegesNum,alreadyExecutingNum);
              
              vo.clearCache();
              // Only a stop-all where both counts are zero empties the row set; otherwise only the
              // cache is cleared.
              if((all) && (noPrivilegesNum ==0) && (alreadyExecutingNum ==0))
              {
                vo.executeEmptyRowSet();
              }
              
              UIComponent uic = 
                FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pncl");
                AdfUtil.addPartialTarget(uic);
              
              //Disable stop icon
              RichCommandToolbarButton button = 
                (RichCommandToolbarButton)AdfUtil.findComponent(StopOperations.STOP_ICON);
              
              button.setDisabled(true);
               
              AdfUtil.addPartialTarget(StopOperations.STOP_ICON);
              
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, returnMessage, returnMessage);
          
      }
      }
      catch (Exception ex) {
        
        // Any exception in the try block, from the model call or from the UI updates, shows this
        // error inline instead of the confirmation.
        String errorMessage = rb.getString("STOP_APPLY_OPERATIONS_RESULT_ERROR"); 
        
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errorMessage, true,"emT:inlineMsgParentLayout");
      }
    }

  private static String getMessageForStopOperation(ArrayList<String> execIdLst, String returnMessage, ResourceBundle rb,
                                            int noPrivilegesNum, int alreadyExecutingNum)
  {
    // Each later branch overwrites returnMessage, so the last text that applies is the one
    // returned. That is the remaining-success text when some stops went through, else the
    // already-executing text, else the no-privilege text.
    if((noPrivilegesNum ==0) && (alreadyExecutingNum ==0))
    {
      returnMessage = rb.getString(STOPSUC); 
    }
    else
    {                
      if(noPrivilegesNum > 0)
      {
        returnMessage = format(noPrivilegesNum,NOPRIVMSG);     
      }
      if( alreadyExecutingNum > 0)
      {
        returnMessage = format(alreadyExecutingNum,ALREADY_EXECUTING);
      }
      if((noPrivilegesNum > 0) || (alreadyExecutingNum > 0))
      {
        // Example: 5 ids with 1 refused and 2 already executing gives 2, so the remaining-success
        // text filled with 2 is returned. With 2 refused and 3 executing the result is 0, and the
        // already-executing text filled with 3 stands.
        int successfulStopOperations = execIdLst.size()-noPrivilegesNum-alreadyExecutingNum;
        if(successfulStopOperations > 0)
        {
          returnMessage = format(successfulStopOperations,REMAINING);
        }
      }
    }
    
    return returnMessage;
    
  }
  /**
   * Loads the bundle again in the client locale and fills the message's first placeholder with arg
   * as a string.
   */
  private static String format(int arg, String messageId)
  {
    String MNTMSGCLASS = MonitoringTemplateMsg.class.getName();
    ResourceBundle rb  = ResourceBundle.getBundle(MNTMSGCLASS, NLSUtil.getClientLocale());
    String formattedMsg =MessageFormat.format(rb.getString(messageId),
                                               String.valueOf(arg) );
    return formattedMsg;
  }
  
  /**
   * Get the status if stop needs to be enabled for a status
   * @param status
   * @return - true if stop need to disabled
   *           false otherwise
   */
  public static boolean isDisableStop(int status)
  {
    boolean ret = false;

    // Only codes 1, 2 and 6 return false and leave stop enabled; every other code disables it.
    switch (status)
    {
      case 1:
        ret = false;
        break;
      case 2:
        ret = false;
        break;
      case 6:
        ret = false;
        break;
      default:
        ret = true;
        break;
    }
    return ret;
  }
}
