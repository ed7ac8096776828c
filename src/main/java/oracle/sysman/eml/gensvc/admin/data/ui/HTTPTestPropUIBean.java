package oracle.sysman.eml.gensvc.admin.data.ui;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MetadataUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.resources.website.WebsiteResourceBundle;

import org.apache.log4j.Category;

/**
 * This bean provides data for HTTP Test Property page
 */

public class HTTPTestPropUIBean extends AbstractTestPropUIBean
{

    private static final Category m_log = 
        Category.getInstance(HTTPTestPropUIBean.class.getName());

    public static final String MANAGE_TRANSACTION_EVENT = 
        "manageTransactionEvent";
    public static final String CREATE_TRANSACTION_EVENT = 
        "createTransactionEvent";
    public static final String EDIT_TRANSACTION_EVENT = "editTransactionEvent";

    public static final String PROCESS_TRANSACTION_EVENT = 
        "processTransactionEvent";
    public static final String PROCESS_TXN_AND_EDIT_EVENT = 
        "processTxnAndEditEvent";

    public static final String RECORD_TRANSACTION_EVENT = 
        "recordTransactionEvent";

    /**
     * HTTP Option Key
     */
    public static final String HTTP_TEST_OPTION_KEY = "HTTPTestOption";

    /**
     * HTTP Basic
     */
    public static final String HTTP_TEST_OPTION_BASIC = "HTTPTestOptionBasic";
    /**
     * HTTP Basic URL.
     */
    public static final String HTTP_TEST_BASIC_URL = "basicURL";

    private boolean httpBasicSelected;
    private boolean doInit;

    /**
     * Constructor for HTTPTestPropUIBean.
     * @param service GenServiceTargetConfigData
     * @param test Test
     */
    public HTTPTestPropUIBean(GenServiceTargetConfigData service, 
                              Test test)
    {
        super(service, test);
        // New beans start in the Basic option.
        setHTTPBasicOption();

        doInit = true;
    }

    /**
     * Perform validation of new data for HTTP Properties
     * @param request servlet request
     * @throws GenSvcException
     */
    public void validate(HttpServletRequest request) throws GenSvcException
    {
        // validation of Basic... Advanced is validated from the steps UI
        if (httpBasicSelected)
        {
            // Only the Basic option has its URL checked here; a null, empty or blank URL gives
            // error 37.
            String url = (String) get(HTTP_TEST_BASIC_URL);
            if (url != null)
                url = url.trim();
            if (url == null || url.length() == 0)
                throw new GenSvcException(37);
        }

        super.validate(request);
    }

    /**
     * On first use, initializes the basic URL from the service home page URL.
     */
    private void prepareInit()
    {
        // Runs once per bean, so a URL typed by the user is not replaced by the home page URL on
        // later renders.
        if (doInit)
        {
            if (service != null)
            {
                String homePageURL = service.getProperty("homepageUrl");
                if (homePageURL != null)
                {
                    put(HTTP_TEST_BASIC_URL, homePageURL);
                }
            }
            doInit = false;
        }
    }

    /**
     * Prepare data for HTTP Test.
     * @param request servlet request
     */
    public void prepareData(HttpServletRequest request) throws GenSvcException
    {
        super.prepareData(request);

        // Called after the parent prepareData so the basic URL default is put last.
        prepareInit();

        // send back the option selected
        if (httpBasicSelected)
        {
            put(HTTP_TEST_OPTION_KEY, HTTP_TEST_OPTION_BASIC);
        }
    }

    /**
     * Set the Basic Option to URL.
     * @param value Basic URL.
     */
    public void setHTTPBasicURL(String value)
    {
        // set this attribute so data is saved.
        put(HTTP_TEST_BASIC_URL, value);
    }

    /**
     * Set HTTP Option to Basic
     */
    public void setHTTPBasicOption()
    {
        httpBasicSelected = true;
    }

    /**
     * Set HTTP Option to Advanced
     */
    public void setHTTPAdvancedOption()
    {
        httpBasicSelected = false;
    }

    /**
     * Set HTTP Option to Advanced from Recording
     */
    public void setHTTPAdvancedOptionRecorded()
    {
        httpBasicSelected = false;
    }

    /**
     * Get Service Target Data
     * @return service target data
     */
    public GenServiceTargetConfigData getServiceData()
    {
        return service;
    }

    /**
     * Create A Step
     * @param request Http request
     */
    public void createStep(HttpServletRequest request)
    {
        Locale locale = NLSUtil.getClientLocale(request);

        // create a single step and add it
        if (httpBasicSelected)
        {
            if (test != null && test.isHTTPTest())
            {
                TransactionData txnData = test.getTransactionData();
                // Basic mode replaces any existing steps and step groups with a single URL step.
                txnData.clearSteps();
                txnData.clearStepgroups();

                String url = (String) get(HTTP_TEST_BASIC_URL);
                try
                {
                    if (url == null)
                        url = "";
                    else
                        url = url.trim();
                    // A blank URL leaves the transaction with no steps at all, because the steps
                    // were already cleared above.
                    if (url.length() > 0)
                    {
                        TransactionData.Step step = 
                            txnData.new Step();
                        step.setProperty("url", url);

                        // get user action name
                        ResourceBundle resource = 
                            ResourceBundle.getBundle(WebsiteResourceBundle.class.getName(), 
                                                     locale);

                        // The label's first step number is fixed at "001", since Basic mode has
                        // only one step.
                        String[] aTmp = { "001" };
                        String userAction = 
                            MessageFormat.format(resource.getString("HTTP_STEP_REQ_USER_ACTION_DEF_LABEL"), 
                                                 aTmp);
                        step.setName(userAction);
                        txnData.addStep(step);

                        // populate with defaults
                        MetadataUtil.populateDefaultProperties(step, request);
                    }
                }
                catch (Exception ex)
                {
                    // A failure is only logged at debug level, so the transaction may be left
                    // cleared or partly built without any error being shown.
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("createStep Failed", ex);
                    }
                }
            }
        }
    }

}
