package oracle.sysman.eml.gensvc.admin.data.ui;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.test.forms.resources.FormsTestResource;
import oracle.sysman.resources.eml.formsapp.FormsappStr;

/*
  This bean provides data for the Forms Test Property page
 */

public class FormsTestPropUIBean extends oracle.sysman.emSDK.aslm.gensvc.admin.util.TestPropUIBean
{
    public static final String FORMS_RECORDING_KEY = "FormsRecording";
    public static final String FORMS_RECORDING_TYPE_KEY = "FormsRecordingType";
    public static final String FORMS_CONNECTION_TYPE_KEY = "FormsConnectionType";
    public static final String FORMS_SERVER_HOST_KEY = "FormsServerHost";
    public static final String FORMS_SERVER_PORT_KEY = "FormsServerPort";

    public static final String NOT_TEMPLATE_MODE_KEY = "notTemplateMode";
    public static final String SHOW_FORMS_PROPERTIES_KEY = "showFormsProperties";
    public static final String DISABLE_RECORD_BUTTON_KEY = "showRecordButton";

    public static final String FORMS_RECORD_EVENT = "formsRecord";
    public static final String FORMS_SAVE_EVENT = "formsSave";
    public static final String FORMS_SAVE_TEST_EVENT = "formsSaveTest";

    public static final String FORMS_RECORDINGDESC_KEY = "FormsRecordingDescription";
    public static final String FORMS_TRANSLATEDRECORDINGDESC_KEY = "FormsTranslatedRecordingDescription";

    /**
     * Creates a new <code>FormsTestPropUIBean</code> instance.
     *
     * @param service a <code>GenServiceTargetConfigData</code> value
     * @param test a <code>Test</code> value
     */
    public FormsTestPropUIBean(GenServiceTargetConfigData service, 
                               Test test)
    {
        super(service, test);
    }

    /**
     * Called by framework before this bean's changes are applied. Shows an
     * error if a required forms property is missing, otherwise validates
     * through the parent bean.
     */
    public void validate(HttpServletRequest request) throws GenSvcException
    {
        // Without a test there are no forms properties to check, so only the parent validation
        // runs.
        if (test != null)
        {
            Object formsRecording = test.getProperty(FORMS_RECORDING_KEY);
            Object formsRecordingType = test.getProperty(FORMS_RECORDING_TYPE_KEY);
            // This cast assumes the connection type is stored as a String; any other type would
            // throw ClassCastException here.
            String formsConnectionType = (String) test.getProperty(FORMS_CONNECTION_TYPE_KEY);
            Object formsServerHost = test.getProperty(FORMS_SERVER_HOST_KEY);
            Object formsServerPort = test.getProperty(FORMS_SERVER_PORT_KEY);

            // Validate required fields
            if (formsRecording == null)
            {
                // Only the first missing property is reported, and the parent validation is
                // skipped whenever an error is shown.
                GenSvcUtil.showError(request, 
                                     FormsappStr.getMessage(request, 
                                                            "FORMS_RECORDING_MISSING_ERROR"));
            }
            else if(formsRecordingType == null)
            {
                GenSvcUtil.showError(request, 
                                     FormsappStr.getMessage(request, 
                                                            "FORMS_RECORDING_TYPE_MISSING_ERROR"));
            }
            else if("socket".equals(formsConnectionType) && formsServerHost == null)
            {
                GenSvcUtil.showError(request, 
                                     FormsappStr.getMessage(request, 
                                                            "FORMS_SERVER_HOST_MISSING_ERROR"));
            }
            else if("socket".equals(formsConnectionType) && formsServerPort == null)
            {
                GenSvcUtil.showError(request, 
                                     FormsappStr.getMessage(request, 
                                                            "FORMS_SERVER_PORT_MISSING_ERROR"));
            }
            else
            {
                super.validate(request);
            }
        }
        else
        {
            super.validate(request);
        }
    }

    public void setShowFormsProperties(boolean showProperties)
    {
        this.put(SHOW_FORMS_PROPERTIES_KEY, new Boolean(showProperties));
    }
    
    public void setDisableRecordButton(boolean disableRecordButton)
    {
        this.put(DISABLE_RECORD_BUTTON_KEY, new Boolean(disableRecordButton));
    }

    /**
     * This method converts the raw forms recording data to a meaningful description
     * based on various labels that have been defined in the language specific 
     * resource bundles.
     * Record Status file structure follows the convention of: <version>|<StatusCode>,<MessageID>,<params>...<N>|...|<StatusCode>,<MessageID>,<params>...<N>|
     * The message being displayed will look something like the following:
     * "Forms Version : 10.1.2
     *   FRM-40153 Completed: Recording 'frecord.7q'
     *   FRM-40161 Stopping...Unregister ActionItem
     *   FRM-40162 Stopping...Unregister Window
     *   FRM-40163 Stopping...Unregister LOVRequest
     *   FRM-40158 Trigger has recorded 17 events"
     */
    private String process(Object value, HttpServletRequest request)
    {
        String recordingDescription = null;
        // A null or non-String value yields an empty description rather than null.
        if (value != null && value instanceof String)
        {
            recordingDescription = value.toString();
        }
        else
        {
            // No translation needed for empty or non-string objects
            return "";
        }

        String finalRecordingDesc = "";
        // Trailing empty tokens are dropped by split, so "10.1.2|a,b|" yields two steps, not
        // three.
        String[] steps = recordingDescription.split("\\|");

        // If there's no "|", entire string will be stored as a token
        if (steps.length < 2)
        {
            // String is not recognized, return it w/o modifications
            return recordingDescription;
        }

        // Get version number
        String version = steps[0].trim();
        try
        {
            // Only the first character must be a digit; "10.1.2" passes while "v10" falls back to
            // the raw string. An empty version would throw StringIndexOutOfBoundsException here.
            Integer.parseInt(version.substring(0, 1));
        }
        catch (NumberFormatException e)
        {
            // Something is wrong here...
            return recordingDescription;
        }

        // Initialize value with version number
        ResourceBundle formsTestRsc = 
            NLSUtil.getBundle(FormsTestResource.class.getName(), 
                              request);
        // If the bundle is missing, the version line is left out but the status lines are still
        // built.
        if (formsTestRsc != null)
        {
            finalRecordingDesc = 
                    formsTestRsc.getString("FORMS_VERSION") + " : ";
            finalRecordingDesc += version + "\n";
        }
        // Get the Statuses
        for (int i = 1; i < steps.length ; i++)
        {
            // Get message components
            String[] params = steps[i].split(",");

            // Each step is "<MessageID>,<param>,..."; for "FRM-40158,17" the ID is "FRM-40158" and
            // the parameter array is {"17"}.
            String messageID = params[0].trim();
            String message;

            // Construct message parameters if they exist
            if (params.length > 1)
            {
                // The array is one shorter than the tokens because token 0 is the message ID.
                Object[] messageParams = new Object[params.length - 1];

                for (int j = 1; j < params.length; j++)
                {
                    // Parameters start at 1 in the array
                    messageParams[j - 1] = params[j].trim();
                }

                message = 
                        FormsappStr.getMessage(request, messageID, messageParams);
            }
            else
            {
                message = FormsappStr.getMessage(request, messageID);
            }

            // Concatenate to display string
            if(message != null)
            {
                finalRecordingDesc += message + "\n";
            }
        }

        return finalRecordingDesc;
    }
}
