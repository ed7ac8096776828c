/*
 * Builds the search form for filtering outgoing notifications and hands it to the inherited query
 * model through init. The constructor reads the client locale, loads the application resource
 * bundle for field labels, and fetches a task engine model from view scope. It asks that model's
 * mailer for the channels supported locally. Channel and status choices are built as read-only
 * lists that start with a blank entry. Six attribute definitions are then added to a
 * QueryDefinition, and init is called only after all six are in place.
 */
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
 * Search form definition for outgoing notifications: channel, recipient, date range, status and
 * notification id.
 */
public class OutgoingMailsQueryModel extends GenericQueryModel
{
    public static final String BEAN_NAME = "outgoingMailsQueryModel";
    private static final LoggerWrapper _log = LoggerWrapper.getLogger(OutgoingMailsQueryModel.class);
    /**
     * Takes no parameters: every input comes from the client locale, the resource bundle and the
     * view-scope task engine model, so a missing model surfaces as an exception inside the try
     * below.
     */
    public OutgoingMailsQueryModel()
    {
        super();
        // Any failure, such as a missing model, is only printed, leaving the query model
        // uninitialized.
        try    {
            _debug("================>>>>>>>>>>>> OutgoingMailsQueryModel() ...");

            Locale locale = NLSUtil.getClientLocale();
            // Labels for all six fields come from this bundle. A missing bundle or key throws
            // MissingResourceException, which ends up in the catch.
            ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
            // A view-scope object of another type throws ClassCastException here. A null result
            // throws NullPointerException on the next line, before any list is built.
            TaskEngineModel taskEngineModel = (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");

            // Channel names become the choice values of the channel field in the order returned.
            // For example, two channels give a three-entry list: blank, first, second.
            String[] channels = taskEngineModel.getMailerWithoutLocator().getSupportedChannelsLocally();
            // Sized for the supported channels plus one leading blank entry, which lets the user
            // leave the channel unfiltered.
            List<String> channelList = new ArrayList<String>(channels.length + 1);
            // On an empty list, index 0 is the end, so this is a plain append that leaves the
            // blank ahead of every channel added next.
            channelList.add(0, "");
            for(String ch : channels)
            {
                channelList.add(ch);
            }
            // Only the array copy made by toArray reaches the query definition, so this read-only
            // wrapper guards just the local list.
            channelList = Collections.unmodifiableList(channelList);

            // Five entries: a leading blank for "any" followed by four localized statuses.
            List<String> statusList = new ArrayList<String>(5);
            // The blank must stay first so it becomes the default choice.
            statusList.add(0, "");
            // These are display strings localized for the client locale, so the status values
            // offered to the user differ between locales.
            statusList.add(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_NEW", locale));
            statusList.add(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_SENT", locale));
            statusList.add(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_ERROR", locale));
            statusList.add(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_RETRY", locale));
            statusList = Collections.unmodifiableList(statusList);

            // Each call passes, in order: attribute name, localized label, value type, input
            // component, an empty default, a flag that is true only for the two choice fields, and
            // the choice values or null.
            QueryDefinition qryDef = new QueryDefinition();
            // channel
            qryDef.addAttributeDefinition    ("channel",
                                              rb.getString("TASK_ENGINE_CHANNEL"),
                                              String.class,
                                              AttributeDescriptor.ComponentType.selectOneChoice,
                                              "",
                                              true,
                                              channelList.toArray());

            // recipient
            qryDef.addAttributeDefinition    ("recipient",
                                              rb.getString("TASK_ENGINE_RECIPIENT"),
                                              String.class,
                                              AttributeDescriptor.ComponentType.inputText,
                                              "",
                                              false,
                                              null);

            // date from
            qryDef.addAttributeDefinition    ("date_from",
                                              rb.getString("TASK_ENGINE_MAIL_DATE_FROM"),
                                              Date.class,
                                              AttributeDescriptor.ComponentType.inputDate,
                                              "",
                                              false,
                                              null);

            // status
            qryDef.addAttributeDefinition    ("status",
                                              rb.getString("TASK_ENGINE_STATUS"),
                                              String.class,
                                              AttributeDescriptor.ComponentType.selectOneChoice,
                                              "",
                                              true,
                                              statusList.toArray());

            // notification id
            qryDef.addAttributeDefinition    ("notification_id",
                                              rb.getString("TASK_ENGINE_NOTIFICATION_ID"),
                                              String.class,
                                              AttributeDescriptor.ComponentType.inputText,
                                              "",
                                              false,
                                              null);

            // date to
            qryDef.addAttributeDefinition    ("date_to",
                                              rb.getString("TASK_ENGINE_MAIL_DATE_TO"),
                                              Date.class,
                                              AttributeDescriptor.ComponentType.inputDate,
                                              "",
                                              false,
                                              null);

            // Attributes are passed in the order added, which fixes their order in the form.
            super.init(qryDef);
        }
        catch (Throwable th)
        {
            // Catching Throwable also absorbs Errors. The trace goes to standard error and the
            // constructor still returns normally.
            th.printStackTrace();
        }
    }
}
