package oracle.sysman.emInternalSDK.core.provcommon.targetsel.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.core.provcommon.targetsel.TargetUIWrapper;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.rb.TargetSelRB;
import oracle.sysman.emInternalSDK.core.provcommon.util.PAUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.log4j.Category;

/**
 * Static helpers for the target selection pages; the private constructor keeps it from being
 * instantiated.
 */
public class TargetSelUtil extends PAUtil
{
    private static final Category s_logger = Category.getInstance(TargetSelUtil.class);

    /**
     * Default constructor
     */
    private TargetSelUtil()
    {

    }

    /**
     * Returns the resource bundle for this util.
     *  
     * @param request
     * @return
     */
    public static ResourceBundle getResourceBundle(HttpServletRequest request)
    {
        String  baseName          = TargetSelRB.class.getName();
        
        ResourceBundle targetSelRB  = NLSUtil.getBundle(baseName, request);
        return targetSelRB;
    }


    /**
     * Store data in session under the provided label
     * 
     * @param request The servlet request object
     * @param label The label with which this data is stored in session
     * @param data The data which needs to be stored in session
     */
    public static void setInSession(HttpServletRequest request, String label, Object data)
    {
        // getSession() creates a session when none exists, so storing always has somewhere to go.
        HttpSession session = request.getSession();
        session.setAttribute(label, data);
    }
    
    /**
     * Retrieve the data stored under the given label from session
     *  
     * @param request The servlet request object
     * @param label The label with which the data is stored in session
     * @return Object in the session or null if the data under the label cannot be found.
     */
    public static Object getFromSession(HttpServletRequest request, String label)
    {
        // This also creates a session if none exists; a fresh session simply yields null for any
        // label.
        HttpSession session = request.getSession();
        Object theData = session.getAttribute(label);
        return theData;
    }
    
    /**
     * Get the application's database connection.
     * This is a convenience method.
     * @param request The servlet request object
     * @return The database connection.
     */
    public static Connection getConnection(HttpServletRequest request)
    {
        Connection conn = null;
        HttpSession session    = request.getSession();
        ServletContext context = session.getServletContext();
        String serviceName     = ConnectionService.class.getName();

        // The connection service is looked up per call from the servlet context of the request's
        // session.
        ConnectionService connDataSrv = (ConnectionService)ServiceUtil.getService(context,serviceName);
        try
        {
            // A SQLException is logged and swallowed, so callers get null and must check before
            // use.
            conn = connDataSrv.getConnection(request);
        }
        catch(SQLException se)
        {
            s_logger.error("TargetSelUtil.getConnection: ", se);
        }

        return conn;
    }
    
    /**
     * Provides the URL for the given page name.
     * Also appends the console path to the page name.
     *  
     * @param request
     * @param pageName
     * @return The console URL 
     */
    public static String getURL(HttpServletRequest request, String pageName)
    {
        String cPath = getConsolePath(request);
        String pageURL = cPath + URLUtil.getURL(pageName, null);
        return pageURL;
    }

    /**
     * Provides the URL for the given page name and the 
     * properties which need to be localized. The method also appends the given
     * page name with the console path;
     *  
     * @param request
     * @param pageName
     * @param props
     * @return The console URL 
     */
    public static String getURL(HttpServletRequest request, String pageName, Map props)
    {
        String cPath = getConsolePath(request);
        String pageURL = cPath + URLUtil.getURL(pageName, props);
        return pageURL;
    }
    
    /**
     * Provides the URL for the given page name, localized properties, and the parameters
     * which need to be used with the URL. The method also appends the given
     * page name with the console path;
     *  
     * @param request
     * @param pageName
     * @param props
     * @param params
     * @return The console URL 
     */
    public static String getURL(HttpServletRequest request, String pageName, Map props, Map params)
    {
        String cPath = getConsolePath(request);
        String pageURL = cPath + URLUtil.getURL(pageName, props, params);
        return pageURL;
    }
    
    //   utilities for constructig URLS

    /**
     * Utility method to get console path. 
     * 
     * @param request
     * @return
     */
    public static String getConsolePath(HttpServletRequest request)
    {
        String contextPath = request.getContextPath();
        String servletPath = request.getServletPath();
        // The result always ends in "/", e.g. context "/em" and servlet "/console" give
        // "/em/console/", so page names are appended without a leading slash.
        String cPath = contextPath + servletPath + "/";
        return cPath;
    }
    
    /**
     * Utility methos to get URL for the given image name.
     * 
     * @param request         The request object
     * @param imageName       The image name
     * @return The url to the image
     */
    public static String getImageURL(HttpServletRequest request, String imageName)
    {
        String contextPath = request.getContextPath();
        // Unlike page URLs, images hang directly off the context path, without the servlet path.
        String imageURL = contextPath + "/" + imageName;
        return imageURL;        
    }
    
    /**
     * Returns the localized target type display name, falling back to the
     * repository display name and then to the type itself.
     * 
     * @param request
     * @param type
     * @param typeDispNameFrmRep
     * @return String
     */
    public static String getTgtTypeDispName(HttpServletRequest request, String type, 
                                     String typeDispNameFrmRep)
    {
        String retVal = null;
        
        // Order of preference is the localized label, then the repository name, then the raw type;
        // a blank or whitespace-only repository name counts as missing.
        retVal = typeDispNameFrmRep;
        String localizedDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);
        if (localizedDisplayName != null)
        {
            retVal = localizedDisplayName;
        }
        else
        {
            if(typeDispNameFrmRep == null || typeDispNameFrmRep.trim().length() == 0)
            {
                retVal = type;
            }
        }
        
        return retVal;
    }
    
    /**
     * This function can deal with case of version
     * such as 11 or 11.2.0.2 and pad it with .0 to get 5 version numbers
     * (four dots)
     * 
     * @param version
     * @return String
     */
    public static String padVersionToFourDots(String version)
    {
        // A null version throws NullPointerException; an empty string makes charAt below throw.
        String[] parts = version.split("\\.");
        // Goes negative when there are more than five parts; the loop then adds nothing, so the
        // version is returned unchanged.
        int numExtraDotsReq = 5 - parts.length;
        if (numExtraDotsReq == 0)
        {
          // Already contain 5 version parts so return
          return version;
        }
        
        // check if last character is character  
        boolean isAlphabet = false;
        // A trailing letter is held back and re-appended after padding, e.g. "11.2a" becomes
        // "11.2.0.0.0a" rather than "11.2a.0.0.0".
        char lastChar = version.charAt(version.length()-1);
        if (Character.isLetter(lastChar))
        {
          isAlphabet = true;
          version = version.substring(0,version.length()-1);
        }      
        for (int i=0; i < numExtraDotsReq; i++)
        { 
            version += ".0";
        }
         
        if(isAlphabet)
        {
            version += lastChar;
        }

        return version;

    }
    
    /**
     * Expects both versions already padded to five parts; with fewer parts the index lookups throw
     * ArrayIndexOutOfBoundsException. Only the fourth and fifth parts are compared, so the first
     * three are assumed equal by the caller. Returns 1, -1, or the string comparison of the letter
     * suffixes.
     */
    public static int comparePaddedVersions(String version1, String version2)
    throws NumberFormatException
    {
      String[] splits1 = version1.split("\\.");
      String[] splits2 = version2.split("\\.");
      String[] temp;
      int num1 = 0; 
      int num2 = 0; 
      String extn1 = "0";
      String extn2 = "0";
      
      // compare the fourth number
      try
      {
        num1 = Integer.parseInt(splits1[3]);
      }
      catch(NumberFormatException e)
      {
        // A part such as "2a" is cut at the first letter so only its leading digits are parsed; a
        // part starting with a letter still throws NumberFormatException.
        temp = splits1[3].split("[a-zA-Z]");
        num1 = Integer.parseInt(temp[0]);
      }      
      try
      {
        num2 = Integer.parseInt(splits2[3]);
      }
      catch(NumberFormatException e)
      {
        temp = splits2[3].split("[a-zA-Z]");
        num2 = Integer.parseInt(temp[0]);
      }      
      if(num1 > num2)
      {
        return 1;
      }
      if(num2 > num1)
      {
        return -1;
      }
      // compare the last number      
      try
      {
        num1 = Integer.parseInt(splits1[4]);
      }
      catch(NumberFormatException e)
      {
        // Last number contain extension string
        temp = splits1[4].split("[a-zA-Z]");
        num1 = Integer.parseInt(temp[0]);
        // The suffix is everything after the leading digits, e.g. "3beta" gives number 3 and
        // suffix "beta"; parts with no suffix compare as "0".
        extn1 = splits1[4].substring(temp[0].length());
      }
      
      try
      {
        num2 = Integer.parseInt(splits2[4]);
      }
      catch(NumberFormatException e)
      {
        // Last number contain extension string
        temp = splits2[4].split("[a-zA-Z]");
        num2 = Integer.parseInt(temp[0]);
        extn2 = splits2[4].substring(temp[0].length());
      }


      if(num1 > num2)
      {
        return 1;
      }
      if(num2 > num1)
      {
        return -1;
      }      
      // Suffixes are compared as plain strings, so a suffix of "0" versus letters follows
      // character order rather than any release order.
      return extn1.compareTo(extn2);         
    }

    public static void logError(String msg, Exception e)
    {
      s_logger.error(msg, e);
    }
    
    /**
     * Generate a URL and store the UI wrapper bean in a HashMap as InterPageMessage body
     * in the request for Stage 2(Select Targets Page)
     * 
     * @param request
     * @param uiWrapper
     * @return
     */
    public static String getTargetSelectionGoURL(HttpServletRequest request, 
                                             TargetUIWrapper uiWrapper)
    {
        InterPageMessage ipMessage = new InterPageMessage();
        Map hmp = new HashMap();
        // The key "targetWrapperBean" is how the search page finds the wrapper in the message
        // body.
        hmp.put("targetWrapperBean", uiWrapper);
        ipMessage.setBody(hmp);
       
        MessageManager mManager = MessageManager.getInstance(request);

        HashMap params = new HashMap();
        params.put("event", "go");
        
        String url = TargetSelUtil.getURL(request,
                                         "provcommon/targetsel/searchTarget",
                                         null,
                                         params);
                
        // The message manager attaches the wrapper message to the URL so that the next page can
        // consume it.
        url = mManager.appendToURL(url, ipMessage);
        return url;
    }

    
    /**
     * Generate a URL and store the UI wrapper bean in a HashMap as InterPageMessage body
     * in the request for Stage 2(Select Targets Page)
     * 
     * @param pageInfo
     * @param uiWrapper
     * @return
     */
    public static String getTargetSelectionGoURL(PageInfo pageInfo, 
                                             TargetUIWrapper uiWrapper)
    {
        
        return getTargetSelectionGoURL(pageInfo.getServletRequest(), uiWrapper);
    }

    
    /**
     * Consume the InterPageMessage. This function should be invoked by the Target Completion Handler
     * to get the actual selection.
     * 
     * @param pageInfo
     * @return Map
     */
    public static Map getTargetSelectionCompletion(PageInfo pageInfo)
    {
        // Consuming removes the message, so a second call for the same request returns null.
        InterPageMessage ipMsg = MessageManager.consumeMessage(pageInfo.getServletRequest());
        
        Map retMap = null;
        
        if(ipMsg != null)
        {
            Object ipMsgObj = ipMsg.getBody();
            
            if(ipMsgObj instanceof Map)
            {
                // A non-Map body is ignored and null is returned, the same as when no message
                // exists.
                retMap = (Map)ipMsgObj;
            }
        }
        return retMap;
    }

    //    Get the selected targets from the InterPage Message
    public static List getSelectedTargets(HttpServletRequest request)
    {
        // This consumes the message, so it cannot also be read via getTargetSelectionCompletion
        // for the same request.
        InterPageMessage ipMsg = MessageManager.consumeMessage(request);
        
        Map ipMsgMap = null;
        
        List selTgts = null;

        if(ipMsg != null)
        {
            Object ipMsgObj = ipMsg.getBody();
            
            if(ipMsgObj instanceof Map)
            {
                ipMsgMap = (Map)ipMsgObj;
                if(ipMsgMap != null)
                {
                    if(ipMsgMap.containsKey("selectedTargetBeanList"))
                    {
                        // Returns null when the message, a Map body or the
                        // "selectedTargetBeanList" key is missing.
                        selTgts = (List)ipMsgMap.get("selectedTargetBeanList");
                    }
                }
            }
        }

        return selTgts;
    }

    //  Get the selected targets from the InterPage Message
    public static List getSelectedTargets(PageInfo pageInfo)
    {
        return getSelectedTargets(pageInfo.getServletRequest());
    }

    
}
