/*
 * Defines the filter form for outgoing notification mails: channel and status choice lists, from
 * and to date fields and a recipient text field, all labelled for the client locale. A query event
 * first goes through date validation. Only if that passes does the base query model run it, and
 * then the outgoing notifications held in the notification handler's model are cleared. Building
 * the form is wrapped in a catch-all, so a failed resource lookup leaves the model without a
 * definition instead of failing construction.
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

public class OutgoingMailsQueryModel extends GenericQueryModel
{
  private static final Logger _log = 
                                     Logger.getLogger(OutgoingMailsQueryModel.class);
  
  public static final String BEAN_NAME =
    "viewScope.outgoingMailsQueryModel";
  
  public OutgoingMailsQueryModel()
  {
    try
    {
      _debug( "================>>>>>>>>>>>> OutgoingMailsQueryModel() ...");
      Locale        locale = NLSUtil.getClientLocale();
      // The bundle and the message lookups both use the client locale, so labels and choice values
      // come out in the same language.
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 NLSUtil.getClientLocale());
    
      String channels[] = 
      {
      	ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL", locale),
      	ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_VOICE", locale),
      	ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_SMS", locale),
      	ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_IM", locale)
      	};
      
      List<String> channelList = new ArrayList<String>(channels.length+1);
      // The "all" entry at index 0 precedes the four channel names, giving five choices; index 0
      // is the channel field's default.
      channelList.add(0, ResourceUtils.getInfraMessage("TASK_ENGINE_ALL", locale));
      for (String ch : channels) {
          channelList.add(ch);
      }
      channelList = Collections.<String>unmodifiableList(channelList);
    
      List<String> statusList = new ArrayList<String>(5);
      // Status choices start with the same "all" label, then four status names from the
      // application messages, filling the capacity of five exactly.
      statusList.add(0, ResourceUtils.getInfraMessage("TASK_ENGINE_ALL", locale));
      statusList.add(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_NEW", locale));
      statusList.add(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_SENT", locale));
      statusList.add(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_ERROR", locale));
      statusList.add(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_RETRY", locale));
      // Both choice lists are made read-only before their contents are copied into the field
      // choice arrays.
      statusList = Collections.<String>unmodifiableList(statusList);
 
      QueryDefinition qryDef = new QueryDefinition();
      qryDef.addAttributeDefinition("channel",
                                  rb.getString("TASK_ENGINE_CHANNEL"),
                                  String.class,
                                  AttributeDescriptor.ComponentType.selectOneChoice,
                                  channelList.get(0),
                                  true,
                                  channelList.toArray());
      qryDef.addAttributeDefinition("date_from",
                                    rb.getString("TASK_ENGINE_MAIL_DATE_FROM"),
                                    Date.class,
                                    AttributeDescriptor.ComponentType.inputDate,
                                    "",
                                    false,
                                    null);
      qryDef.addAttributeDefinition("recipient",
                                    rb.getString("TASK_ENGINE_RECIPIENT"),
                                    String.class,
                                    AttributeDescriptor.ComponentType.inputText,
                                    "",
                                    false,
                                    null);
      qryDef.addAttributeDefinition("status",
                                    rb.getString("TASK_ENGINE_STATUS"),
                                    String.class,
                                    AttributeDescriptor.ComponentType.selectOneChoice,
                                    statusList.get(0),
                                    true,
                                    statusList.toArray());
      qryDef.addAttributeDefinition("date_to",
                                    rb.getString("TASK_ENGINE_MAIL_DATE_TO"),
                                    Date.class,
                                    AttributeDescriptor.ComponentType.inputDate,
                                    "",
                                    false,
                                    null);
      // Reached only when every lookup above succeeded; a missing key throws before this line and
      // init is skipped.
      super.init(qryDef);
    }
    catch( Throwable th)
    {
      // The error is only printed, so the bean is still created, but without a query definition.
      th.printStackTrace();
    }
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
    // Clearing after the base query drops the outgoing notifications held from the previous
    // search.
    model.clearOutgoingNotifications();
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
        // Empty fields carry a null value and are skipped; if both dates are empty, the check
        // receives (null, null).
        if( value == null)
          continue;
        // If an entry name appears twice, the later entry's date replaces the earlier one.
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
      // Any failure, such as a non-date value, is logged and treated as valid, so the query still
      // goes ahead.
      return true;
    }
  }
}
