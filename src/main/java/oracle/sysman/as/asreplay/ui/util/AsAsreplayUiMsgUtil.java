package oracle.sysman.as.asreplay.ui.util;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * All the utility methods that simply manipulate messages fall into this class.
 * <p>
 * Messages are i18n-ed and read from the AsAsreplayUiMsg resource bundle.
 */
public class AsAsreplayUiMsgUtil
{
    private final static String AS_ASREPLAY_UI_MSG_BUNDLE = "oracle.sysman.as.asreplay.ui.AsAsreplayUiMsg";

    // Ensures no new instance for this static util class.
    private AsAsreplayUiMsgUtil()
    {

    }


    /*************************************   public messages ****************************************/

    /**
     * Retrieves i18n-ed message from the properties bundle, and will apply
     * any substitutions to the message (if any) as its arguments.
     *
     * @param key  Message property key
     * @param args Arguements (if any) to apply to i18n-ed message
     *
     * @return i18n-ed message with arguments applied
     */
    public static String getString(String key, String... args)
    {
        // The bundle is looked up for the client's locale on every call. A missing key throws
        // MissingResourceException rather than returning a default.
        ResourceBundle rb = ResourceBundle.getBundle(AS_ASREPLAY_UI_MSG_BUNDLE, NLSUtil.getClientLocale());
        String msg = rb.getString(key);

        // Apply any arguments (perform any needed substitutions).  Message provides
        // substitution tokens as {0}, {1}, {2}, ... as required.
        if (args.length > 0)
        {
            // The cast passes the strings as the argument array rather than as one argument.
            msg = MessageFormat.format(msg, (Object[])args);
        }

        return msg;
    }


    /**
     * Get UI representation of AWR export schedule type
     *
     * @return UI representation of AWR export schedule type
     */
    public static String getAwrExportScheduleTypeLabel(int type)
    {
        String label;

        // Type codes: 0 means immediate, 1 means a set time, and any other value gets the
        // unrecognized label instead of failing.
        switch (type)
        {
            case 0:
                // Immediate
                label = getString("SCHEDULE_IMMEDIATE");
                break;

            case 1:
                // Scheduled
                label = getString("SCHEDULE_TIME");
                break;

            default:
                // Unrecognized
                label = getString("SCHEDULE_UNRECOGNIZED");
        }

        return label;
    }


    /**
     * Get UI representation of workload capture start schedule type
     *
     * @return UI representation of workload capture start schedule type
     */
    public static String getWorkloadCaptureStartScheduleTypeLabel(int type)
    {
        String label;

        switch (type)
        {
            case 0:
                // Immediate
                label = getString("SCHEDULE_IMMEDIATE");
                break;

            case 1:
                // Scheduled
                label = getString("SCHEDULE_TIME");
                break;

            default:
                // Unrecognized
                label = getString("SCHEDULE_UNRECOGNIZED");
        }

        return label;
    }


    /**
     * Get UI representation of workload capture stop schedule type
     *
     * @return UI representation of workload capture stop schedule type
     */
    public static String getWorkloadCaptureStopScheduleTypeLabel(int type)
    {
        String label;

        // For stopping, 0 means run with no end, 1 means stop at a set time and 2 means stop after
        // a duration.
        switch (type)
        {
            case 0:
                // Indefinite
                label = getString("SCHEDULE_INDEFINITE");
                break;

            case 1:
                // Scheduled
                label = getString("SCHEDULE_TIME");
                break;

            case 2:
                // Duration
                label = getString("SCHEDULE_DURATION");
                break;

            default:
                // Unrecognized
                label = getString("SCHEDULE_UNRECOGNIZED");
        }

        return label;
    }


    /**
     * Get UI representation of replay rate parameter type
     *
     * @return UI representation of replay rate parameter type
     */
    public static String getReplayRateParameterTypeLabel(int type)
    {
        String label;

        switch (type)
        {
            case 0:
                // Captured
                label = getString("REPLAY_PARAM_CAPTURED");
                break;

            case 1:
                // Advanced
                label = getString("REPLAY_PARAM_ADVANCED");
                break;

            // This uses the general UNRECOGNIZED key, not the SCHEDULE_ key the schedule labels
            // use.
            default:
                // Unrecognized
                label = getString("UNRECOGNIZED");
        }

        return label;
    }



   /**
    * Get UI representation of trial replay start schedule type
    *
    * @return UI representation of trial replay start schedule type
    */
   public static String getTrialReplayStartScheduleTypeLabel(int type)
   {
       String label;

       switch (type)
       {
           case 0:
               // Immediate
               label = getString("SCHEDULE_IMMEDIATE");
               break;

           case 1:
               // Scheduled
               label = getString("SCHEDULE_TIME");
               break;

           default:
               // Unrecognized
               label = getString("SCHEDULE_UNRECOGNIZED");
       }

       return label;
   }


    /**
     * Get UI representation of task status
     *
     * @return UI representation of task status
     */
    public static String getTaskStatusLabel(oracle.jbo.domain.Number status)
    {
        // A null status gets the same label as an unknown code.
        if (status == null)
        {
            // Return label for unrecognized task status
            return getString("TASK_STATUS_UNRECOGNIZED");
        }

        // Return task status label for value
        return getTaskStatusLabel(status.intValue());
    }


    /**
     * Get UI representation of task status
     *
     * @return UI representation of task status
     */
    public static String getTaskStatusLabel(int status)
    {
        String label;

        // Status codes: 0 is not started, 1 is incomplete, 2 is completed; anything else is
        // unrecognized.
        switch (status)
        {
            case 0:
                // Not started
                label = getString("TASK_STATUS_NOT_STARTED");
                break;

            case 1:
                // Incomplete
                label = getString("TASK_STATUS_INCOMPLETE");
                break;

            case 2:
                // Completed
                label = getString("TASK_STATUS_COMPLETED");
                break;

            default:
                // Unrecognized
                label = getString("TASK_STATUS_UNRECOGNIZED");
        }

        return label;
    }

   /**
    * Get UI representation of Replay Configuration Parameter Type
    * 
    * @return UI Display of Rreplay Configuration Parameter Text
    */
    public static String getReplayConfigurationParameterTypeLabel(int type)
    {
        String label;
        switch (type)
        {
            case 0:
                //Default Parameter
                label = getString("REPLAY_CONFIG_PARAM_DEFAULT");
                break;
            case 1:
                //Advanced Parameter
                label = getString("REPLAY_CONFIG_PARAM_ADVANCED");
                break;
            default:
                // Unrecognized
                label = getString("UNRECOGNIZED");
        }
        return label;
    }


    /*************************************   Dialog box ****************************************/
    /**
     * Show message in dialog by key with msgDetailArgs plugged into message detail
     *
     * @param msgType T ype of dialog message
     * @param key              Message key for i18n-ed text for message detail
     * @param msgDetailArgs    Arguments to plug into message detail
     */
    public static void showMessageDialogByKey(AdfUtil.MESSAGE_TYPE msgType, String key, String... msgDetailArgs)
    {
        String msgDetail = getString(key, msgDetailArgs);
        // The summary is empty; only the detail text is shown.
        showMessageDialog(msgType, "", msgDetail);
    }


    /**
     * Show message in dialog by key with a set of summary and detail
     *
     * @param msgType T ype of dialog message
     * @param summaryKey       Message key for i18n-ed text for message summary
     * @param detailKey        Message key for i18n-ed text for message detail
     * @param msgDetailArgs    Arguments to plug into message detail
     */
    public static void showMessageDialogByKey2(AdfUtil.MESSAGE_TYPE msgType,
                                               String summaryKey,
                                               String detailKey,
                                               String... msgDetailArgs)
    {
        String summary = getString(summaryKey);
        String detail = getString(detailKey, msgDetailArgs);
        showMessageDialog(msgType, summary, detail);
    }


    /**
     * Show message in dialog
     *
     * @param msgType Type of dialog message
     * @param summary Message summary
     * @param detail  Message detail
     */
    public static void showMessageDialog(AdfUtil.MESSAGE_TYPE msgType, String summary, String detail)
    {
        AdfUtil.showMessageDialog(msgType, summary, detail);
    }



    /******************************************  Component message ************************************************/
    /**
     * Show message in dialog by key with msgDetailArgs plugged into message detail
     *
     * @param msgType T ype of dialog message
     * @param key              Message key for i18n-ed text for message detail
     * @param msgDetailArgs    Arguments to plug into message detail
     */
    public static void showComponentMessageDialogByKey(String componentId, AdfUtil.MESSAGE_TYPE msgType, String key, String... msgDetailArgs)
    {
        String msgDetail = getString(key, msgDetailArgs);
        showComponentMessageDialog(componentId, msgType, "", msgDetail);
    }


    /**
     * Show message in dialog by key with a set of summary and details
     *
     * @param msgType T ype of dialog message
     * @param summaryKey       Message key for i18n-ed text for message summary
     * @param detailKey        Message key for i18n-ed text for message detail
     * @param msgDetailArgs    Arguments to plug into message detail
     */
    public static void showComponentMessageDialogByKey2(String componentId,
                                               AdfUtil.MESSAGE_TYPE msgType,
                                               String summaryKey,
                                               String detailKey,
                                               String... msgDetailArgs)
    {
        String summary = getString(summaryKey);
        String detail = getString(detailKey, msgDetailArgs);
        showComponentMessageDialog(componentId, msgType, summary, detail);
    }


    /**
     * Show message in dialog
     *
     * @param msgType Type of dialog message
     * @param summary Message summary
     * @param detail  Message detail
     */
    public static void showComponentMessageDialog(String componentId, AdfUtil.MESSAGE_TYPE msgType, String summary, String detail)
    {
        AdfUtil.showMessageDialog(componentId, msgType, summary, detail);
    }

    
    /**
     * Put message in UI queue to be displayed later
     *
     * @param msgType Type of dialog message
     * @param key     Message key for i18n-ed text for message
     * @param msgArgs Arguments to plug into message
     */
    public static void passMessageByKey(AdfUtil.MESSAGE_TYPE msgType,
                                        String key,
                                        String... msgArgs)
    {
        String detail = getString(key, msgArgs);
        passMessage(msgType, "", detail);
    }


    /**
     * Put message in UI queue to be displayed later
     *
     * @param msgType Type of dialog message
     * @param summaryKey       Message key for i18n-ed text for message summary
     * @param detailKey        Message key for i18n-ed text for message detail
     * @param msgDetailArgs    Arguments to plug into message detail
     */
    public static void passMessageByKey2(AdfUtil.MESSAGE_TYPE msgType,
                                         String summaryKey,
                                         String detailKey,
                                         String... msgDetailArgs)
    {
        String summary = getString(summaryKey);
        String detail = getString(detailKey, msgDetailArgs);
        passMessage(msgType, summary, detail);
    }


    /**
     * Put message in UI queue to be displayed later
     *
     * @param msgType Type of dialog message
     * @param summary Message summary
     * @param detail  Message detail
     */
    public static void passMessage(AdfUtil.MESSAGE_TYPE msgType,
                                   String summary,
                                   String detail)
    {
        // The true flag is passed to AdfUtil on every queued message.
        AdfUtil.passMessage(msgType, summary, detail, true);
    }


    /******************************************  EMSystemException  ************************************************/
    /**
     * Create and return a <code>EMSystemException</code> object with the provided parameters.
     *
     * @param msgType Message type
     * @param key     Message key for i18n-ed text for message
     * @param msgArgs Arguments to plug into message
     */
    public static EMSystemException generateSystemException(MessageType msgType,
                                                            String key,
                                                            String... msgArgs)
    {
        return generateSystemException(null, msgType, key, msgArgs);
    }


    /**
     * Create and return a <code>EMSystemException</code> object with the provided parameters.
     *
     * @param cause   Cause of the exception
     * @param msgType Message type
     * @param key     Message key for i18n-ed text for message
     * @param msgArgs Arguments to plug into message
     */
    public static EMSystemException generateSystemException(Throwable cause,
                                                            MessageType msgType,
                                                            String key,
                                                            String... msgArgs)
    {
        String msg = getString(key, msgArgs);
        LocalizedMessage localMsg = new LocalizedMessage(msg);
        // The same localized text is used for both message slots of the system exception.
        EMSystemException ex = new EMSystemException(msgType, localMsg, localMsg, cause);
        return ex;
    }

    /******************************************  EMApplicationException  ************************************************/
    /**
     * Create and return a <code>EMApplicationException</code> object with the provided parameters.
     *
     * @param msgType Message type
     * @param key     Message key for i18n-ed text for message
     * @param msgArgs Arguments to plug into message
     */
    public static EMApplicationException generateApplicationException(MessageType msgType,
                                                                      String key,
                                                                      String... msgArgs)
    {
        return generateApplicationException(null, msgType, key, msgArgs);
    }


    /**
     * Create and return a <code>EMApplicationException</code> object with the provided parameters.
     *
     * @param cause   Cause of the exception
     * @param msgType Message type
     * @param key     Message key for i18n-ed text for message
     * @param msgArgs Arguments to plug into message
     */
    public static EMApplicationException generateApplicationException(Throwable cause,
                                                                      MessageType msgType,
                                                                      String key,
                                                                      String... msgArgs)
    {
        String msg = getString(key, msgArgs);
        LocalizedMessage localMsg = new LocalizedMessage(msg);
        // The first message slot is left empty here, unlike the system exception, which repeats
        // the text.
        EMApplicationException ex = new EMApplicationException(msgType, new LocalizedMessage(""), localMsg, cause);
        return ex;
    }


    /**
     * Create and return a <code>EMApplicationException</code> object with the provided parameters.
     *
     * @param msgType  Message type
     * @param attrMsgs Attribute messages
     * @param msgKey   Message key for i18n-ed text for message
     * @param msgArgs  Arguments to plug into message
     */
    public static EMApplicationException generateApplicationException(MessageType msgType,
                                                                      EMApplicationExceptionMessage.AttributeMessage[] attrMsgs,
                                                                      String msgKey,
                                                                      String... msgArgs)
    {
        return generateApplicationException(null, msgType, attrMsgs, msgKey, msgArgs);
    }


    /**
     * Create and return a <code>EMApplicationException</code> object with the provided parameters.
     *
     * @param cause    Cause of the exception
     * @param msgType  Message type
     * @param attrMsgs Attribute messages
     * @param msgKey   Message key for i18n-ed text for message
     * @param msgArgs  Arguments to plug into message
     */
    public static EMApplicationException generateApplicationException(Throwable cause,
                                                                      MessageType msgType,
                                                                      EMApplicationExceptionMessage.AttributeMessage[] attrMsgs,
                                                                      String msgKey,
                                                                      String... msgArgs)
    {
        // Generate the message and localize
        String msg = getString(msgKey, msgArgs);
        LocalizedMessage localMsg = new LocalizedMessage(msg);

        EMApplicationExceptionMessage structMsg = new EMApplicationExceptionMessage(msgType, new LocalizedMessage(""), localMsg);
        structMsg.setAttrMsgs(attrMsgs);

        EMApplicationException ex = new EMApplicationException(structMsg, cause);

        return ex;
    }



    /********************************** Display Duration hh:mm:ss  ****************************************/
    /**
     * Convert seconds to hours:minutes:seconds string representation
     *
     * @param sec Duration in seconds
     * @return string representation of hh:mm:ss
     */
    public static String getDurationSec(long sec) {
        // Hours are not wrapped at 24. For example, 90061 seconds gives "25:01:01". Negative input
        // gives negative parts.
        long hours = TimeUnit.SECONDS.toHours(sec);
        // The minutes left after whole hours are taken out. For example, 3725 seconds is 62
        // minutes minus 60, so 2.
        long minutes = TimeUnit.SECONDS.toMinutes(sec) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(sec));
        // The seconds left after whole minutes are taken out. For example, 3725 seconds minus 62
        // times 60 gives 5.
        long seconds = TimeUnit.SECONDS.toSeconds(sec) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(sec));
        String format = "%d:%02d:%02d";
        return String.format(format, hours, minutes, seconds);
    }


    /******************************************* Display String according to Regular Expression **********************************************/
    /**
     * Extract the matching string from the given expression.
     *
     * @param regex    Regular expression
     * @param source   Original long string
     *
     * @return matched string
     */
    public static String regExExtractString(String regex, String source)
    {
       String extracted = null;
       Pattern pattern = Pattern.compile(regex);
       Matcher matcher = pattern.matcher(source);
       // The last match wins, not the first; null is returned when nothing matches.
       while (matcher.find()) {
          extracted = matcher.group();
       }
       return extracted;
    }
    
    
    /**
     * Get UI representation of job execution status
     *
     * @return UI representation of job execution status
     */
    public static String getJobExecutionStatusLabel(String jobExecId) throws java.sql.SQLException 
    {
        String label;

        Status status = AsreplayUtil.getJobExecutionStatus(jobExecId);
        // Without a status, "not available" is shown instead of failing.
        if (status != null)
        {
            label = status.getString(NLSUtil.getClientLocale());
        }
        else
        {
            label = getString("VALUE_NA");
        }

        return label;
    }

  
}
