/*
 * Defines the filter form for incoming notification mails: sender and recipient text fields, from
 * and to date fields, and a channel choice list, all labelled for the client locale. A query event
 * first goes through date validation. Only if that passes does the base query model run it, and
 * then the incoming notifications held in the notification handler's model are cleared.
 */
package oracle.sysman.emai.view.sca.share.task.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.task.engine.NotificationModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;
import oracle.sysman.emai.view.sca.util.QueryValidationUtil;

import org.apache.log4j.Logger;

public class IncomingMailsQueryModel extends GenericQueryModel
{
  private static final Logger _log = 
                                     Logger.getLogger(IncomingMailsQueryModel.class);
  
  public static final String BEAN_NAME =
    "viewScope.incomingMailsQueryModel";
  
  public IncomingMailsQueryModel()
  {
    _debug( "================>>>>>>>>>>>> IncomingMailsQueryModel() ...");
    // The client locale drives both the field labels from the application bundle and the channel
    // names, so the whole form uses the user's language.
    Locale        locale = NLSUtil.getClientLocale();
    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                               locale);
    String channels[] = 
    {
    	ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL", locale),
    	ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_VOICE", locale),
    	ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_SMS", locale),
    	ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_IM", locale)
    	};
    
    List<String> channelList = new ArrayList<String>(channels.length+1);
    // The "all" entry sits at index 0 ahead of the four channel names, giving five choices; index
    // 0 is also the channel field's default below.
    channelList.add(0, ResourceUtils.getInfraMessage("TASK_ENGINE_ALL", locale));
    for (String ch : channels) {
        channelList.add(ch);
    }
    channelList = Collections.<String>unmodifiableList(channelList);
 
    QueryDefinition qryDef = new QueryDefinition();
    qryDef.addAttributeDefinition("sender",
                                  rb.getString("TASK_ENGINE_SENDER"),
                                  String.class,
                                  AttributeDescriptor.ComponentType.inputText,
                                  "",
                                  false,
                                  null);
    qryDef.addAttributeDefinition("date_from",
                                  rb.getString("TASK_ENGINE_MAIL_DATE_FROM"),
                                  Date.class,
                                  AttributeDescriptor.ComponentType.inputDate,
                                  "",
                                  false,
                                  null);
    qryDef.addAttributeDefinition("channel",
                                  rb.getString("TASK_ENGINE_CHANNEL"),
                                  String.class,
                                  AttributeDescriptor.ComponentType.selectOneChoice,
                                  channelList.get(0),
                                  true,
                                  channelList.toArray());
    qryDef.addAttributeDefinition("recipient",
                                  rb.getString("TASK_ENGINE_RECIPIENT"),
                                  String.class,
                                  AttributeDescriptor.ComponentType.inputText,
                                  "",
                                  false,
                                  null);
    qryDef.addAttributeDefinition("date_to",
                                  rb.getString("TASK_ENGINE_MAIL_DATE_TO"),
                                  Date.class,
                                  AttributeDescriptor.ComponentType.inputDate,
                                  "",
                                  false,
                                  null);
    // Every field has to be added to the definition before it is passed to init.
    super.init(qryDef);
  }

  public void processQuery(QueryEvent event)
  {
    // An invalid filter returns here, so neither the base query nor the clearing of notifications
    // runs.
    if( ! validateFilterCriteria( event) )
      return;
    
    super.processQuery(event);
    // The notification handler bean must exist in view scope; if it resolves to null, the call on
    // the next line throws.
    NotificationHandler notifHandler =
      ( NotificationHandler) AdfUtil.resolveVariable(
        "viewScope.notificationHandler");
    NotificationModel model = 
      ( NotificationModel) notifHandler.getModel();
    // Clearing after the base query drops the incoming notifications held from the previous
    // search.
    model.clearIncomingNotifications();
  }
  
  protected boolean validateBasicFilterCriteria(
    List<Map> filterCriteriaMap)
  {
    try
    {
      // A null criteria list has no dates to compare, so it counts as valid.
      if( filterCriteriaMap == null)
      {
        // Valid
        return true;
      }
      
      Date    fromDate = null;
      Date    toDate = null;
      
      for( Map map : filterCriteriaMap  )
      {
        String name = ( String) map.get("name");
        Object value = map.get("value");
        // Empty fields carry a null value and are skipped, leaving that date null; a from date
        // with no to date is checked as (from, null).
        if( value == null)
          continue;
        if( name.equals("date_from"))
          fromDate = ( Date) value;
        else if( name.equals("date_to"))
          toDate = ( Date) value;
      }
      return QueryValidationUtil.validateFaultStartDates(
        fromDate, toDate);
    }
    catch( Throwable e)
    {
      _log.error( 
        "Error while validating fault dates", 
        e);
      // Any failure, such as a value of an unexpected type, is logged and treated as valid, so the
      // query still goes ahead.
      return true;
    }
  }
}
