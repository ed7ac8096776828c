/*
 * Drives a confirmation page whose content comes from the current inter-page message, when that
 * message's body is a ConfirmationPageData. prepareData reads that data and stores render data in
 * the request for the JSP. handleEvent maps the yes or no button to the caller's own event name
 * and forwards to the caller's return URL with that event and the same data attached. It then
 * consumes the original message. If no such data is found, both methods redirect to the console
 * home URL instead.
 */
package oracle.sysman.eml.page.cfm;

import java.io.IOException;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.servlet.ServletUtil;

public class ConfirmationPageController extends PageHandler
{
    /**
     * Request parameter that carries the inter-page message id; filterPageProperties keeps it
     * among the page properties.
     */
    private static final String ID_PARAM_NAME   = "ipMsgID";
    private static final String RENDER_DATA_KEY =
        "renderDataKey"; // an arbitrary unique key, used to send dynamic data to jsp
    /**
     * Values of the request's "event" parameter sent by the yes and no buttons.
     */
    private static final String YES_BUTTON_EVENT = "cfm_yes";
    private static final String NO_BUTTON_EVENT = "cfm_no";
    
    protected PageForward handleEvent(PageInfo pageInfo)
    {
        ConfirmationPageData cpData =null;    
        HttpServletRequest request = pageInfo.getServletRequest();
        cpData = getData(request);
        // getData returns null both when no message is pending and when its body is some other
        // type, so either case leads to the console home.
        if (cpData ==null)
        {
            String consoleHomeURL= getConsoleHomeURL(request);
            PageForward pageForward = new PageForward(consoleHomeURL, true);
            return pageForward;
        }
        String buttonEventName = null;
        String eventName = getEventName(request);
        if (YES_BUTTON_EVENT.equals(eventName))
        {
            buttonEventName =  cpData.getYesEventName();
        } else if (NO_BUTTON_EVENT.equals(eventName))
        {
            buttonEventName =  cpData.getNoEventName();
        } else
        {
            // Any other event, including a missing "event" parameter, returns null without
            // consuming the message, so the data is still there for the next request.
            return null;
        }
        String returnURL = cpData.getReturnURL();
        // The forward is built from cpData before removeData consumes the message, and the same
        // data travels to the return page as a new message.
        PageForward pageForward = getPageForward(returnURL, buttonEventName, cpData,request);
        removeData(request);
        return pageForward;
    }
    
    protected PageForward prepareData(PageInfo pageInfo)
    throws IOException, ServletException
    {
        super.prepareData(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ConfirmationPageData cpData = getData(request);
        if (cpData==null)
        {
            String consoleHomeURL= getConsoleHomeURL(request);
            PageForward pageForward = new PageForward(consoleHomeURL, true);
            return pageForward;
        }
        // The help topic is taken from the data, so it follows the caller rather than this page.
        Help.setHelpTopic(request, cpData.getHelpTopic());
        ConfirmationPageRenderData cpRenderData= new ConfirmationPageRenderData();
        cpRenderData.setCpData(cpData);
        // The JSP looks up the render data under RENDER_DATA_KEY.
        request.setAttribute(RENDER_DATA_KEY, cpRenderData);
        return null;
    }
    
    
    private String getConsoleHomeURL(HttpServletRequest request)
    {
        String consoleHomeURL= ServletUtil.getServletContextPath(request, "home");
        return consoleHomeURL;
    }
    
    private String getEventName(HttpServletRequest request)
    {
        String eventName= request.getParameter("event");
        return eventName;
    }

    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        Link[] links = new Link[2];
        HttpServletRequest request = pageInfo.getServletRequest();
        ConfirmationPageData cpData = getData(request);
        // The selected tab or button and the header come from the caller's data, so the navigator
        // highlights the caller's location.
        String selectedGlobalTabOrButton = cpData.getSelectedGlobalTabOrButton();
        String selectedGlobalHeader = cpData.getSelectedGlobalHeader();
        links[0] =new SelectionLink(selectedGlobalTabOrButton);
        links[1] =new SelectionLink(selectedGlobalHeader);
        return links;
    }
    
    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        // The header text is looked up under the "CONFIRMATION" key in the SDKUIMsg bundle for the
        // request's locale.
        String pageHeader = rb.getString("CONFIRMATION");
        return pageHeader;
    }
    
    public Map filterPageProperties(String path, Map candidates)
    throws IllegalArgumentException
    {
        Map newProps = super.filterPageProperties(path, candidates);
        // ipMsgID is the only optional key passed, so the message id parameter is kept alongside
        // the properties the superclass keeps.
        Object[] optKeys= { ID_PARAM_NAME};
        keepSpecificPageProperties(candidates, newProps, optKeys, false);
        return newProps;
    }
    
    private ConfirmationPageData getData(HttpServletRequest request)
    {
        ConfirmationPageData cpData=null;
        // peekMessage reads without consuming, so prepareData and handleEvent can each read the
        // same message; only removeData consumes it.
        InterPageMessage interPageMessage = MessageManager.peekMessage(request);
        if (interPageMessage == null)
        {
            return null;
        }
        Object messageBody = interPageMessage.getBody();
        if (messageBody instanceof ConfirmationPageData)
        {
            cpData = (ConfirmationPageData) messageBody;
        }
        return cpData;
    }

    private void removeData(HttpServletRequest request)
    {
        MessageManager.consumeMessage(request);
    }

    private PageForward getPageForward(String URL, String buttonEventName, 
                                       ConfirmationPageData cpData, HttpServletRequest request)
    {
        String eventAppendedURL = appendEventParameter(URL,  buttonEventName); 
        InterPageMessage ipm = new InterPageMessage();
        ipm.setBody(cpData);
        MessageManager mm = MessageManager.getInstance(request);
        // The new message is encoded onto the URL, which is how the return page receives cpData.
        String messageAppendedURL = mm.appendToURL(eventAppendedURL, ipm);
        PageForward pageForward = new PageForward(messageAppendedURL, true);
        return pageForward;
    }

    /**
     * Appends the event parameter to the given URL.
     * 
     * @param URL
     * @param eventName
     */
    private static String appendEventParameter(String URL, String eventName)
    {
        // Examples with event X: "page" becomes "page?event=X", "page?" becomes "page?event=X",
        // and "page?a=1" becomes "page?a=1&event=X".
        StringBuffer retURL = new StringBuffer(URL);
        int tmpInt = URL.indexOf("?");
        if (tmpInt >=0)
        {
            if (tmpInt == URL.length()-1)
            {
                retURL.append("event=").append(eventName);
            } else
            {
                retURL.append("&event=").append(eventName);
            }
        } else
        {
            retURL.append("?event=").append(eventName);
        }
        return retURL.toString();
    }

    
}
