package oracle.sysman.emai.view.sca.soainfra.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

/**
 * A simple model to hold the data required to filter the Incoming Mails
 *
 **/
public class IncomingMailsQueryModel extends GenericQueryModel  
{
  public static final String BEAN_NAME = "incomingMailsQueryModel";
 
  
  private final static LoggerWrapper _log = LoggerWrapper.getLogger(IncomingMailsQueryModel.class);

  /*
   * Default constructor. Initializes mailChannels...etc.
   */
  public IncomingMailsQueryModel()
  {

    // Needs the view-scoped "task_engine_model" and its mailer to be present, because the channel
    // list is read from it at construction.
    _debug("================>>>>>>>>>>>> IncomingMailsQueryModel() ...");  
    Locale locale = NLSUtil.getClientLocale();    
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,locale);

    
    TaskEngineModel taskEngineModel = (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model");   
    
    String[] channels = taskEngineModel.getMailerWithoutLocator().getSupportedChannelsLocally();
    
    //create an unmodifiable list of channels
    List<String> channelList = new ArrayList<String>(channels.length + 1);
    
    //Add a list that has an empty string (there is a * item that will appear which will denote nothing is picked)
    channelList.add(0,"");
    for(String ch : channels)  channelList.add(ch);
    // The list is frozen so the choices cannot change after the query definition is built. The
    // array copy passed below is independent of it anyway.
    channelList = Collections.unmodifiableList(channelList); // Freeze it
   
    QueryDefinition                qryDef = new QueryDefinition();  
    // Sender
    qryDef.addAttributeDefinition("sender",                        // attribute name
                                  rb.getString("TASK_ENGINE_SENDER"),  // attribute label
                                  String.class,                    // attribute type
                                  AttributeDescriptor.ComponentType.inputText, //component type 
                                  "",                     // default attribute value
                                  false,                           // mandatory
                                  null);                           // select items for choice list    
    
    // DateFrom
    qryDef.addAttributeDefinition("date_from",              // attribute name
                                   rb.getString("TASK_ENGINE_MAIL_DATE_FROM"),     // attribute label
                                   Date.class,            // attribute type
                                   AttributeDescriptor.ComponentType.inputDate, //component type 
                                   "",  // default attribute value
                                   false,                           // mandatory
                                   null);                           // select items for choice list  

    // MailChannel
    qryDef.addAttributeDefinition("channel",                        // attribute name
                                  rb.getString("TASK_ENGINE_CHANNEL"),  // attribute label
                                  String.class,                    // attribute type
                                  AttributeDescriptor.ComponentType.selectOneChoice, //component type 
                                  "",                     // default attribute value
                                  true,                           // mandatory
                                  channelList.toArray());                           // select items for choice list  
    
    // MailAddress        
    qryDef.addAttributeDefinition("recipient",                           // attribute name
                                  rb.getString("TASK_ENGINE_RECIPIENT"),    // attribute label
                                  String.class,                    // attribute type
                                  AttributeDescriptor.ComponentType.inputText,
                                  "",   // default attribute value
                                  false,                           // mandatory
                                  null);                           // select items for choice list        
    
    // DateTo        
    qryDef.addAttributeDefinition("date_to",                           // attribute name
                                   rb.getString("TASK_ENGINE_MAIL_DATE_TO"),    // attribute label
                                   Date.class,            // attribute type
                                   AttributeDescriptor.ComponentType.inputDate,
                                   "",  // default attribute value
                                   false,                           // mandatory
                                   null);  //  select items for choice list  
    //send the create query def list up into the superclass
    super.init(qryDef);
  }


}
