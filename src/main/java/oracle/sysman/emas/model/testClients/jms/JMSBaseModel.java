/*
 * Holds the state of a page that lists the messages on a selected JMS destination. initializeData
 * opens the server connection. initMessages then loads the destination's messages, optionally
 * narrowed by messageSelector, through the native or the AQ reader of WLListMessages, selects the
 * first one and sets the button flags. filterMessages reruns that load for the current
 * destination. A JMSSecurityException anywhere in the cause chain disables the create button
 * instead of failing, and the error dialog appears only when the destination has just changed.
 */
package oracle.sysman.emas.model.testClients.jms;

import java.util.ResourceBundle;

import javax.jms.JMSSecurityException;
import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.testClients.jms.constants.JMSConstants;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.JMSMessage;
import oracle.sysman.emas.model.testClients.jms.data.WLListMessages;
import oracle.sysman.emas.model.testClients.jms.utils.JMSMsgModelUtil;
import oracle.sysman.emas.rsc.testClients.TestClientsMsg;

public class JMSBaseModel extends EMASObject implements JMSConstants{
    
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(JMSBaseModel.class);
   
    public static final String BEAN_NAME = "viewScope.emas_model_testClients_jms_JMSBaseModel";
    private MBeanServerConnection conn;
    private WLListMessages messages;
    private JMSDestinationInfo selDestInfo;
    private JMSMessage selJmsMessage;
    /**
     * disableButton starts true and changes here only through its setter.
     */
    private boolean disableButton = true;
    private boolean disableViewButton = true;
    private String messageSelector;
    private String fileName;
    private String lastAction;
    /**
     * Set to true by initMessages on a security failure and back to false on each successful load.
     */
    private boolean disableCreateButton = false;
    
    @Override
    public void initializeData() {
        // Any setup failure is logged and rethrown as the INIT_CONN_ERROR system exception, so
        // fileName below is set only when setup succeeded.
        try{
            super.initializeData();
            conn=getMasConn();
        }catch(Exception ex){
            s_log.error("Exception occured JMSDestinationsRegionModel:initializeData()", ex);
            throw JMSMsgModelUtil.handleSystemException(ex, "INIT_CONN_ERROR");
            
        }
        fileName ="jmsMessages.xml";
    }
    
    public void  initMessages(JMSDestinationInfo destInfo){
        // Computed before selDestInfo is overwritten, because the dialog below depends on it. A
        // null destInfo throws inside the try and ends in INIT_MSG_FAILED_ERROR.
        boolean destChanged = false;
        try {      
          destChanged = !(destInfo.equals(selDestInfo));
          selDestInfo = destInfo;
          // A fresh list replaces the old one on every load.
          messages  = new WLListMessages(conn) ;
          // Only the exact subtype NATIVE uses the native reader; every other subtype goes to AQ.
          // The selector is passed as is, null included.
          if(destInfo.getDestSubType().equals("NATIVE")) {
              messages.initNativeMessages(destInfo,messageSelector) ;
          } else {
            messages.initAQMessages(destInfo,messageSelector);
          }
          // With messages found, the first one is selected. With none, the previous selection is
          // kept.
          if( (messages.getJmsMsg()  != null) && (messages.getJmsMsg().size() != 0)) {
              setSelJmsMessage(messages.getJmsMsg().get(0)); //select the first message
          }
          if(messages == null || messages.getJmsMsg().size() == 0 || messages.getJmsMsg().isEmpty())  {
              // This only ever sets the flag to true; setting it to false is left to
              // setDisableViewButton.
              disableViewButton = true;
          }
          disableCreateButton = false;
        } catch(Exception ex) {       
             s_log.error("Exception occured JMSDestinationsRegionModel:initializeData()", ex);
             // For a security failure, selDestInfo already points at the new destination, so a
             // later filterMessages on the same destination does not show the dialog again.
             if(!isCausedBy(ex, JMSSecurityException.class)) {
                throw JMSMsgModelUtil.handleSystemException(ex, "INIT_MSG_FAILED_ERROR");
            } else {
                 disableCreateButton = true;   
                 if(destChanged) {
                     ResourceBundle bundle = ResourceBundle.getBundle(TestClientsMsg.class.getName(), NLSUtil.getClientLocale());
                     AdfUtil.showMessageDialog("emT:tbmd1:jDR:0:socn", AdfUtil.MESSAGE_TYPE.ERROR, bundle.getString("AUTHORIZATION_ERROR_TITILE"), bundle.getString("DEST_NOTAUTHORIZED_ERROR"), false,         
                                               "emT:inlineMsgParentLayout");                   
                 }
            }        
        }
    }
    
    /**
     * Walks the cause chain from the given throwable and matches subclasses too. For example, a
     * RuntimeException wrapping a JMSSecurityException matches on the second step. A null start
     * returns false.
     */
    public static boolean isCausedBy(Throwable exception, Class clazz){   
          while (exception != null) {
              if (clazz.isAssignableFrom(exception.getClass())) {
                  return true;         
              }  
              exception = exception.getCause();
          }
      
        return false;
   }
    
    public void  setMessageSelector(String messageSelector){
        this.messageSelector = messageSelector;
    }
    
    public String  getMessageSelector(){
        return messageSelector;
    }
    
    public void  filterMessages() {
       initMessages(selDestInfo);
    }
    
    public void setMessages(WLListMessages messages) {
        this.messages = messages;
    }

    public WLListMessages getMessages() {
         return messages;
    }
    
    public void setSelDestInfo(JMSDestinationInfo selDestInfo) {
        this.selDestInfo = selDestInfo;
    }
    
    public JMSDestinationInfo getSelDestInfo() {
        return selDestInfo;
    }

    public JMSMessage getSelJmsMessage() {
        return selJmsMessage;
    }

    public void setSelJmsMessage(JMSMessage selJmsMessage) {
        this.selJmsMessage = selJmsMessage;
    }

    /**
     * True only when a destination is set and its subtype is not NATIVE. No destination gives
     * false, while a null subtype gives true because "NATIVE".equals(null) is false.
     */
    public boolean isAqJms() {
        boolean result = false;
     
        if(selDestInfo != null) {
           if(!"NATIVE".equals(selDestInfo.getDestSubType())) result = true;
        }
        return result;
    }
    
    public void setDisableButton(boolean disableButton) {
        this.disableButton = disableButton;
    }

    public boolean isDisableButton() {
        return disableButton;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setLastAction(String lastAction) {
        this.lastAction = lastAction;
    }

    public String getLastAction() {
        return lastAction;
    }

    public void setDisableViewButton(boolean disableViewButton) {
        this.disableViewButton = disableViewButton;
    }

    public boolean isDisableViewButton() {
        return disableViewButton;
    }

    public void setDisableCreateButton(boolean disableCreateButton) {
        this.disableCreateButton = disableCreateButton;
    }

    public boolean isDisableCreateButton() {
        return disableCreateButton;
    }
    
}
