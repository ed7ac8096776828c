/*
 * Proxy settings for plain HTTP connections, built on the Proxy base class. The constructors pass
 * host, port, bypass list and optional realm and credentials to the superclass, replacing a port
 * of zero or below with 80. getProtocol reports "HTTP", and getResource returns false without
 * fetching anything. doUIAction reads the servlet request and logs at fine level, turning any
 * exception there into an error EventResult whose text comes from the patch resource bundle.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;

// Proxy settings for plain HTTP connections
public class HttpProxy extends Proxy
{
    public static final int DEFAULT_PORT     = 80;
    public static final int DEFAULT_CODE        = 200;
    public static final String PROTOCOL_HTTP = "HTTP";

    protected URL m_lastURL = null;

    private static final Logger s_logger       = Logger.getLogger(HttpProxy.class, "oracle.sysman.eml.patch.logging.LogRB");
    protected Map m_headers                    = new HashMap();
    
    public HttpProxy()
    {
    }
    
    public HttpProxy(String hostName, int portNo, String dontProxyFor)
    {
        //if port number passed is invalid set the port number to the default value     
        super(hostName, (portNo <= 0 ? DEFAULT_PORT : portNo), dontProxyFor);
    }

    /**
     * The same port rule applies here: portNo -1 becomes 80, while 8080 stays 8080. Realm, user
     * and password are passed to Proxy unchanged.
     */
    public HttpProxy(String hostName, int portNo, String dontProxyFor,
            String proxyRealm, String proxyUser, String proxyPassword)
    { 
        //if port number passed is invalid set the port number to the default value
        
        super(hostName, (portNo <= 0 ? DEFAULT_PORT : portNo), dontProxyFor, proxyRealm,
            proxyUser, proxyPassword);
    }

    @Override
    public String getProtocol()
    {
        return PROTOCOL_HTTP;
    }

    @Override
    public boolean getResource(HttpServletRequest request, URL url, String userName, String passWord, String[] retPageDetails) throws Exception {
        return false;
    }

       
    @Override
    public EventResult doUIAction(BajaContext webContext, Page page, URL proxyTestURL, String userName, String passWord, String[] retPageDetails)
    {
        // Stays null, and is returned as null, unless the try block throws, so callers get a
        // result only on failure.
        EventResult result = null;
        ResourceBundle rb = ProxyUtil.getPatchResourceBundle(webContext);
        try {
            webContext.getServletRequest();

            if (s_logger.isFineEnabled()) {
                s_logger.fine("Testing Proxy Reachability");
            }

        }
        catch (Exception e) {
            s_logger.incident("EM_01885",e);
            String errMsg = rb.getString("MSG_EXCEPTION_THROWN") + " " + e.getMessage();
           StringBuffer msg = new StringBuffer();
			msg.append(rb.getString("MSG_EXCEPTION_THROWN")).append(". ").append(e.getMessage());
			// When retPageDetails is given with both entries set, index 0 holds the test URL's
			// response code and index 1 its message. These go only into the logged text, not into
			// the error shown to the user.
			if(retPageDetails!=null && retPageDetails[0]!=null&&retPageDetails[1]!=null){
				msg.append("Response from TestURL:HTTP Response Code: ").append(retPageDetails[0]).append(
				    ", Message: ").append(retPageDetails[1]);
			}
			s_logger.fine(msg.toString());
            result = EcmSessionUtil.createErrorMessage(webContext, page, errMsg, null);
        }
        return result;
    }
}
