/*
 * Builds the PageForward that moves the user between web transaction test pages and reads back the
 * state sent along. Each page method picks a path and action and delegates to getPage. getPage
 * puts an event, the test id and caller parameters into the query, puts request defaults and
 * target or template details into the path properties, and appends the TestUIIntgMessage to the
 * URL as an InterPageMessage through the session's MessageManager. The next page recovers the
 * message with the peek or get helpers, and getReturnPage sends the user back to the message's
 * return URL, optionally carrying a payload.
 */
package oracle.sysman.eml.gensvc.util;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * This class is used by the web transaction UI pages to navigate from one service test page 
 * to another. A TestUIIntgMessage instance is used to pass transaction data, and other 
 * information between test pages. The values are passed in URL arguments and in
 * a TestUIIntgMessage instance put into the InterPageMessage.
 * <p>
 * <i>
 *    public static PageForward getTestMonitoringSettingsPage(HttpServletRequest, TestUIIntgMessage) <br>
 *    public static PageForward getTestRecordPage(HttpServletRequest, TestUIIntgMessage)             <br>
 *    public static PageForward getFileImportPage(HttpServletRequest, TestUIIntgMessage)             <br>
 *    public static PageForward getFileExportPage(HttpServletRequest, TestUIIntgMessage)             <br>
 *    public static PageForward getTestPlayPage(HttpServletRequest, TestUIIntgMessage, int, Map)     <br>
 *    public static PageForward getTestConfigPage(HttpServletRequest, TestUIIntgMessage, int)        <br>
 * </i>
 * </p>
 * <p>
 *    The above methods build the appropriate URL followed by the arguments to the 
 *    TestUIIntgMessage instance. 
 * </p>
 */
public class TestUIIntgUtil {
    private static final Category m_log = Category.getInstance(TestUIIntgUtil.class);
    
    /**
     * Navigation modes a caller may give TestUIIntgMessage; within this class only
     * GENSVC_WIZARD_MODE changes the URL, by adding wizardMode=true.
     */
    public final static String GENSVC_WIZARD_MODE  = "gensvcWizardMode";  
    public final static String GENSVC_MODE         = "gensvcMode";        
    public final static String WEBAPP_WIZARD_MODE  = "webappWizardMode" ; 
    public final static String WEBAPP_MODE         = "webappMode"       ; 
    public final static String TEMPLATE_MODE       = "templateMode"     ;
    public final static String TEMPLATE_APPLY_MODE = "templateApplyMode";
    public final static String ADHOC_MODE          = "adhocMode"        ; 
    
    /**
     * Action codes for getPage: 1, 2, 3 and 5 add the events Create, Edit, View and playback. Code
     * 4 adds no event, and neither does any other value, such as the 0 the file pages pass.
     */
    public static final int CREATE_ACTION = 1;
    public static final int EDIT_ACTION   = 2;
    public static final int VIEW_ACTION   = 3;
    public static final int RECORD_ACTION = 4;
    public static final int PLAY_ACTION   = 5;
    
    /**
     * Page paths handed to GenSvcUtil.getURL together with the properties and query built by
     * getPage.
     */
    private static final String DEFAULT_TEST_MONITORING_SETTINGS_PAGE = "gensvc/test/configThresholds";
    private static final String DEFAULT_TEST_RECORD_PAGE              = "monitoring/website/txn/txnRecord";
    private static final String DEFAULT_FILE_IMPORT_PAGE              = "gensvc/admin/gensvcFileImport";
    private static final String DEFAULT_FROM_TEST_REPOS_PAGE          = "gensvc/admin/getFileFromTestRepos";
    private static final String DEFAULT_FILE_EXPORT_PAGE              = "gensvc/admin/gensvcFileExport";
    private static final String DEFAULT_TEST_CONFIG_PAGE              = "gensvc/admin/gensvcTest";
    private static final String DEFAULT_TEST_PLAY_PAGE                = "monitoring/website/txn/txnPlay";
    private static final String DEFAULT_TXN_CONFIG_PAGE               = "monitoring/website/txn/txnGenProps";
    
    /**
     * @param HttpServletRequest
     * @param TestUIIntgMessage navMessage
     * @return TestMonitoringSettingsPage PageForward for monitoring settings
     */
    public static PageForward getTestMonitoringSettingsPage(HttpServletRequest request,
                                                             TestUIIntgMessage navMessage)
    {
        // Passes EDIT_ACTION but with the event flag off, so the URL carries no event parameter.
        return getPage(request, navMessage, false, EDIT_ACTION, null, DEFAULT_TEST_MONITORING_SETTINGS_PAGE);
    }
    public static PageForward getTestMonitoringSettingsPage(HttpServletRequest   request,
                                                            TestUIIntgMessage    navMessage,
                                                            int                  mode)
    {
        // Only the view action gets an event (View); every other mode, even EDIT_ACTION, is sent
        // without one.
        if(mode == VIEW_ACTION)
        {
            return getPage(request, navMessage, true, mode, null, DEFAULT_TEST_MONITORING_SETTINGS_PAGE);


        }
        else
          return getPage(request, navMessage, false, mode, null, DEFAULT_TEST_MONITORING_SETTINGS_PAGE);

    }

    /**
     * @param HttpServletRequest
     * @param TestUIIntgMessage navMessage
     * @return TestRecordPage PageForward for record page
     */
    public static PageForward getTestRecordPage(HttpServletRequest  request,
                                                 TestUIIntgMessage    navMessage)
    {
        // The event flag is on, but RECORD_ACTION maps to no event, so the query holds only txnId
        // when a test id is set.
        return getPage(request, navMessage,true, RECORD_ACTION, null, DEFAULT_TEST_RECORD_PAGE);
    }
    
    /**
     * @param HttpServletRequest
     * @param TestUIIntgMessage navMessage
     * @return FileImportPage PageForward for file import page
     */
    public static PageForward getFileImportPage(HttpServletRequest   request,
                                                 TestUIIntgMessage    navMessage)
    {
        // Action 0 with the event flag off: the query gets only the test id, if any.
        return getPage(request, navMessage,false, 0, null, DEFAULT_FILE_IMPORT_PAGE);
    }
    
     /**
     * @param HttpServletRequest
     * @param TestUIIntgMessage navMessage
     * @return PageForward for the get-file-from-test-repository page
     */
    public static PageForward getFromTestReposPage(HttpServletRequest   request,
                                                 TestUIIntgMessage    navMessage)
    {
        return getPage(request, navMessage,false, 0, null, DEFAULT_FROM_TEST_REPOS_PAGE);
    }

    /**
     * @param HttpServletRequest
     * @param TestUIIntgMessage navMessage
     * @return FileExportPage PageForward for file export page
     */
    public static PageForward getFileExportPage(HttpServletRequest   request,
                                                 TestUIIntgMessage    navMessage)
    {
        return getPage(request, navMessage,false, 0, null, DEFAULT_FILE_EXPORT_PAGE);
    }
        
    /**
     * @param HttpServletRequest
     * @param TestUIIntgMessage navMessage
     * @return TestPlayPage PageForward for test play page
     */
    public static PageForward getTestPlayPage(HttpServletRequest   request,
                                               TestUIIntgMessage    navMessage,
                                               int action,
                                               Map  queryMap)
    {
        // queryMap is merged after the event is set and before txnId. An "event" key in it
        // therefore replaces the action's event, while a "txnId" key in it is overwritten by the
        // message's test id when that is non-null.
        return getPage(request, navMessage, true, action, queryMap, DEFAULT_TEST_PLAY_PAGE);
    }
    
    /**
     * @param HttpServletRequest
     * @param TestUIIntgMessage navMessage
     * @return PageForward for the test configuration page matching the test type
     */
    public static PageForward getTestConfigPage(HttpServletRequest  request,
                                                 TestUIIntgMessage    navMessage,
                                                 int action)
    {
        // The transaction data's type wins over the message's test type. HTTP and DHTML tests go
        // to the transaction property page and every other type to the generic test page, always
        // with the event flag on.
        if(navMessage == null) 
           throw new NullPointerException("navMessage is missing");      
        String testType = null;
        if(navMessage.getTransactionData() != null)
        {
           testType = navMessage.getTransactionData().getType();
        }
        else
        {
           testType = navMessage.getTestType();
        }
        // A message with neither a transaction data type nor a test type is rejected with a
        // NullPointerException.
        if(testType == null)
        {
           throw new NullPointerException("testType is missing");
        }
        if("HTTP".equals(testType))
        {
          return getPage(request, navMessage, true,  action, null, DEFAULT_TXN_CONFIG_PAGE);
        }
        else if("DHTML".equals(testType))
        {
          return getPage(request, navMessage, true, action, null, DEFAULT_TXN_CONFIG_PAGE);
        }
        else if(testType != null)
        {
          return getPage(request, navMessage, true, action, null, DEFAULT_TEST_CONFIG_PAGE);
        }
        return null;
    }

    /**
     * @param request
     * @param navMessage
     * @param addActionEvent - create, edit, view
     */
    public static PageForward getPage(HttpServletRequest   request,
                                       TestUIIntgMessage    navMessage,
                                       boolean              addActionEvent,
                                       int                  action,
                                       Map                  additionalParams,
                                       String               path)
    {
        // props feeds the path's properties and query the URL arguments; both are filled in a
        // fixed order, so later puts win over earlier ones.
        Map props = new HashMap(4);
        Map query = new HashMap(3);
        
        if (addActionEvent) {
            if (action == CREATE_ACTION) {
                query.put("event", "Create");
            } else if (action == EDIT_ACTION) {
                query.put("event", "Edit");
            } else if (action == VIEW_ACTION) {
                query.put("event", "View");
            } else if (action == RECORD_ACTION) {

            } else if (action == PLAY_ACTION) {
                query.put("event", "playback");
            }
        }
        if(additionalParams != null)
        {
            query.putAll(additionalParams);
        }
        if (navMessage.getTestId() != null) {
            query.put("txnId", navMessage.getTestId());
        } 
        
        // Request defaults go in first, so the target and type entries below replace any
        // same-named defaults.
        GenSvcUtil.prepareDefaultProperties(request,props);
        
	// set the template name
	if(navMessage.isTemplate()) {
	    // Template messages send name and type as templateName and templateTargetType instead of
	    // target and type, even when they are null.
	    props.put("templateName", navMessage.getTargetName());
	}
        else if(navMessage.getTargetName() != null) {
	    props.put("target", navMessage.getTargetName());
	}
	
        // set the target type
	if(navMessage.isTemplate()) {
	    props.put("templateTargetType", navMessage.getTargetType());
	}
        else if(navMessage.getTargetType() != null) {
	    props.put("type", navMessage.getTargetType());
	}
	
        // Makes sure a target property exists, set to empty when neither the defaults nor a
        // non-template name provided one.
        if (!props.containsKey("target")) {
            props.put("target", "");
        }
	
        if(GENSVC_WIZARD_MODE.equals(navMessage.getNavMode()))
        {
           props.put("wizardMode", "true");
        }
        // Copies the message's target onto its transaction data so the next page sees them
        // together. If setting the name throws, the type is not set, and the failure is only
        // logged at debug level.
        if(navMessage.getTransactionData() != null)
        {
            TransactionData txnData = navMessage.getTransactionData();
            try
            {
                if(navMessage.getTargetName() != null)
                {
                   txnData.setTargetName(navMessage.getTargetName());
                }
                if(navMessage.getTargetType() != null)
                {
                   txnData.setTargetType(navMessage.getTargetType());
                }
            }
            catch(InvalidArgumentException ex)
            {
                if(m_log.isDebugEnabled())
                {
                   m_log.debug("Cannot set target/type in TestUIIntgUtil");
                }
            }
        }

        // The whole navMessage, with any transaction data it holds, becomes the message body. The
        // URL is built first from path, props and query, and appendToURL then attaches the message
        // through the session's MessageManager.
        MessageManager mm = MessageManager.getInstance(request.getSession());
        InterPageMessage ipm = new InterPageMessage();
        ipm.setBody(navMessage);
        String url = GenSvcUtil.getURL(request, path, props, query);
        url = mm.appendToURL(url,ipm);
        PageForward newPage = GenSvcUtil.getPageForward(request, url, null, null, true);
       
        return newPage;
    }
    
    public static TransactionData getTransactionDataFromRequest(HttpServletRequest request)
    {
        // consumeMessage is called before the body is checked; a body of any other type gives
        // null.
        InterPageMessage ipm = MessageManager.consumeMessage(request);
        TransactionData txnData = null;
        if(ipm != null)
        { 
          Object  body = ipm.getBody();
          if(body instanceof TransactionData)
          {
             txnData = (TransactionData)body;
          }
        }
        return txnData;
    }

    public static TestUIIntgMessage peekTestUIIntgMessageFromRequest(HttpServletRequest request)
    {
        TestUIIntgMessage intgMessage = null;
        // Uses peekMessage only, never consumeMessage; a body that is not a TestUIIntgMessage
        // gives null.
        InterPageMessage ipm = MessageManager.peekMessage(request);
        if (ipm != null) {
            Object body = ipm.getBody();
            if (body instanceof TestUIIntgMessage) {
                intgMessage = (TestUIIntgMessage)body;
            }
        }
        return intgMessage;
    }

    public static TestUIIntgMessage getTestUIIntgMessageFromRequest(HttpServletRequest request)
    {
        TestUIIntgMessage intgMessage = null;
        // consumeMessage is called only when peekMessage finds a message; a body of another type
        // still gives null.
        if (MessageManager.peekMessage(request) != null){
            InterPageMessage ipm = MessageManager.consumeMessage(request);
            if (ipm != null) {
                Object body = ipm.getBody();
                if (body instanceof TestUIIntgMessage)
                {
                    intgMessage = (TestUIIntgMessage)body;
                }
            }
        }
        return intgMessage;
    }
    
    /**
     * 
     * @param HttpServletRequest
     * @param TestUIIntgMessage
     * @param payload -nullable
     * @return PageForward for returnUrl in TestUIIntgMessage
     */
    public static PageForward getReturnPage(HttpServletRequest  request,
                                             TestUIIntgMessage    message,
                                             Object               payload)
    {
        // The message's return URL takes priority; without a message the returnUrl request
        // parameter is used, and when neither gives a value the method returns null.
        String returnUrl = (message != null) ? message.getReturnUrl(): request.getParameter("returnUrl");
        if (returnUrl != null)
        {
           
            // The URL is resolved through the servlet context path before any payload is attached.
            returnUrl = ServletUtil.getServletContextPath(request, returnUrl);
            // A non-null payload travels to the return page as the body of a new InterPageMessage,
            // the same way getPage sends its message.
            if ( payload != null )
            {
                InterPageMessage ipm = new InterPageMessage();
                ipm.setBody(payload);
                MessageManager mm = MessageManager.getInstance(request.getSession());
                returnUrl = mm.appendToURL(returnUrl,ipm);
            }
            PageForward returnPage = new PageForward(returnUrl, true);
            return returnPage;
        }
        else
        {
            return null;
        }
    }

}
