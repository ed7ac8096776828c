package oracle.sysman.emInternalSDK.core.uifwk.message;

import java.util.Map;

import oracle.sysman.core.model.message.ConfMessageTemplateObj;
import oracle.sysman.core.model.message.InterPageMessageDataBean;
import oracle.sysman.core.view.message.InlineMessageBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This class provides a series of static method to check different type of messages.<br />
 *
 */
public class MessageUtil {

  /**
   * A static method to check if the current page is redirected from another page with message.<br />
   */
  public static final boolean isMessagePassed(){
    InterPageMessageDataBean messageData = 
          (InterPageMessageDataBean)AdfUtil.resolveVariable("uifwk_msg_bean");
    
    if(messageData != null){
      Map<String,Object> data = messageData.getMessageData();
      
      if(data != null){
        // Only a MSG_TYPE key counts as a passed message, whatever else the map holds.
        Object messageType = data.get("MSG_TYPE");
        
        if(messageType != null){
          return true;
        }
      }
    }
    
    return false;
  }
  
  /**
   * A static method to check if the current page has inline message shown.<br />
   */
  public static final boolean isInlineMessageShown(){
    // This assumes core_inline_msg always resolves, because a null bean throws a
    // NullPointerException here.
    InlineMessageBean inlineBean = (InlineMessageBean)AdfUtil.resolveVariable("core_inline_msg");
    if(inlineBean.isRequestedInlineMsg()){
      return true;
    }
    
    return false;
  }
  
  public static final boolean isConfirmationDlgShown() {
    // The true argument is passed through to getEMObject with the viewScope expression; an empty
    // message map counts as no dialog.
    ConfMessageTemplateObj obj = 
          (ConfMessageTemplateObj)EMObjectUtil.getEMObject("viewScope.uifwk_cnf_dlg_bean", true);
    
    return ((obj != null) && (obj.getMessageData() != null) && (!obj.getMessageData().isEmpty()));
  }
}
