package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.TargetSelUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.bean.ComponentData;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.bean.ComponentTableBean;
import oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.rb.SelComponentRB;
import oracle.sysman.emSDK.core.paf.ProcedureType;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

/**
 * Utility methods for the component selection pages.
 */
public class SelComponentUtil
{
    /**
     * Returns the property in the PageInfo object, falling back to the query
     * params, the request parameters and the request attributes.
     * @param  info  PageInfo object.
     * @param  property property name to be fetched
     * @return property value
     */
    public static String getProperty(PageInfo info, String property)
    {
        // Lookup order is page properties, then query params, then request parameters, then
        // request attributes; the first non-null value wins, so an empty string in an earlier
        // source hides later ones. A null info gives null.
        String strProp = null;
        if( info != null )
        {
            if( info.getProperties() != null )
            {
                strProp = (String) info.getProperties().get(property);
            }
            if( strProp==null )
            {
                strProp = getQueryParamAsString(info, property);
                if (strProp == null)
                {
                    // This step is reached only when info is non-null, but getServletRequest() is
                    // not null-checked here.
                    HttpServletRequest request = info.getServletRequest();
                    strProp = request.getParameter(property);

                    if( strProp == null )
                        strProp = (String) request.getAttribute(property);
                }
            }
        }
        return strProp;
    }

    /**
     * Returns the query param as a String; for an array value, the first
     * non-blank element is returned.
     * @param info PageInfo object
     * @param key query param name
     * @return the param value, or null if none
     */
    public static String getQueryParamAsString(PageInfo info, String key)
    {
        Map uriParams = info.getQueryParams();
        Object result = null;
        if (uriParams != null)
        {
            result = uriParams.get(key);
            if (result instanceof String)
                return (String) result;
            else if (result instanceof String[])
            {
                String[] resultArray = (String[]) result;
                // This check can never be false, because instanceof already failed for null.
                if (resultArray != null)
                {
                    // Blank or whitespace-only elements are skipped. For {"", " ", "a"} the result
                    // is "a", and an all-blank array yields null.
                    for (int i = 0; i < resultArray.length; i++)
                        if (resultArray[i] != null
                                && resultArray[i].trim().length() > 0)
                            return resultArray[i];
                }
            }
        }
        return null;
    }

    /**
     * Returns a JDBC Connection
     *
     * @param  request - the HttpServelet Request
     * @return connection, or null if it could not be obtained.
     */
    public static Connection getConnection(HttpServletRequest request)
    {
        Connection conn = null;
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        String serviceName = ConnectionService.class.getName();
        // A missing service makes the next call throw NullPointerException, which the catch below
        // does not cover.
        ConnectionService connDataSrv = (ConnectionService)ServiceUtil.getService(context, serviceName);
        try
        {
            // A SQLException is swallowed, so callers must handle a null return rather than an
            // exception.
            conn  = connDataSrv.getConnection(request);
        }
        catch (SQLException x)
        {
        }
        return conn;
    }

    /**
     * Returns the translated String
     *
     * @param request -  http request.
     * @param bundle - ResourceBundle
     * @param name - name for the String to be translated
     * @return translated String
     */
    public static String getResourceString(HttpServletRequest request, Class bundle, String name)
    {
        return (getResourceString(request, bundle.getName(),name));
    }

    public static String getSelCompResourceString(HttpServletRequest request, String name)
    {
        return (getResourceString(request, SelComponentRB.class, name));
    }

    /**
     * Returns the translated String
     *
     * @param request -  http request.
     * @param bundleName - ResourceBundle
     * @param name - name for the String to be translated
     * @return translated String
     */
    public static String getResourceString(HttpServletRequest request, String bundleName, String name)
    {
        return (getResourceString(request, bundleName, name, false));
    }

    public static String getResourceString(HttpServletRequest request, String bundleName, String name, boolean returnKey)
    {
        return (getResourceString(request, bundleName, name, returnKey, (String[])null));
    }

    public static String getResourceString(HttpServletRequest request, String bundleName, String name, boolean returnKey, String tokenVal0)
    {
        // The single token is wrapped in an array even when it is null, so the lookup still gets a
        // one-element array instead of no tokens.
        String[] tokenValues = new String[]{tokenVal0};
        return (getResourceString(request, bundleName, name, returnKey, tokenValues));
    }


    public static String getSelCompResourceString(HttpServletRequest request, String name, String tokenVal0)
    {
    String[] tokenValues = new String[]{tokenVal0};
    return (getResourceString(request, SelComponentRB.class.getName(), name, false, tokenValues));
    }

    public static String getResourceString(HttpServletRequest request, String bundleName, String name,
            boolean returnKey, String tokenValues[])
    {
        // All request-based overloads resolve the locale from the client request and end in the
        // Locale variant below.
        return(getResourceString(NLSUtil.getClientLocale(request), bundleName, name, returnKey, tokenValues));
    }

    public static String getSelCompResourceString(HttpServletRequest request, String name, String tokenValues[])
    {
        return (getResourceString(request, SelComponentRB.class.getName(), name, false, tokenValues));
    }

    public static String translate(HttpServletRequest request, String bundle, String name)
    {
        // returnKey is true, so a missing key yields the key itself, never null.
        return getResourceString(request, bundle, name, true, (String[]) null);
    }

    public static String translate(HttpServletRequest request, String bundle, String name, String tokenVal0)
    {
        String[] tokenValues = new String[]{tokenVal0};
        return (getResourceString(request, bundle, name, true, tokenValues));
    }

    public static String translate(HttpServletRequest request, String bundle, ProcedureType procType)
    {
        return (translate(NLSUtil.getClientLocale(request), bundle, procType));
    }

    public static String translate(HttpServletRequest request, String bundle, String name, String tokenValues[])
    {
        return (translate(NLSUtil.getClientLocale(request), bundle, name, tokenValues));
    }

    public static String PATranslate(HttpServletRequest request, String name, String tokenVal0)
    {
        return (getResourceString(request, SelComponentRB.class.getName(), name, true, tokenVal0));
    }

    public static String PATranslate(HttpServletRequest request, String name, String tokenValues[])
    {
        return (getResourceString(request, SelComponentRB.class.getName(), name, true, tokenValues));
    }

    public static String PATranslate(HttpServletRequest request, String name)
    {
        // A null request short-circuits to the untranslated name, because the locale lookup below
        // needs a request.
        if (request==null)
            return name;

        return (PATranslate(request, name, (String[])null));
    }

    public static String getSelCompResourceString(Locale locale, String name)
    {
        return (EcmUIUtil.getResourceString(locale, SelComponentRB.class.getName(),name,null));
    }

    public static String getSelCompResourceString(Locale locale, String name, String tokenVal0)
    {
        String[] tokenValues = new String[]{tokenVal0};
        return (EcmUIUtil.getResourceString(locale,SelComponentRB.class.getName(), name, tokenValues));
    }

    /**
     * With returnKey false a missing entry gives null; with true it gives name. A null name always
     * gives null.
     */
    public static String getResourceString(Locale locale, String bundle, String name, boolean returnKey, String tokenValues[])
    {
        if (name==null)
        return null;

        String ret = null;
        try{
            // A MissingResourceException is treated like a null result and falls through to the
            // returnKey rule.
            ret = EcmUIUtil.getResourceString(locale, bundle, name, tokenValues);
        }
        catch(MissingResourceException mrx)
        {
            /* in case the name is key to the resource, but not found in the resource bundle.*/
        }
    // if no translation was found, return the resource ID itself when returnKey is set
        if ( ret == null )
            return returnKey ? name : null;
        else
            return ret;
    }

    public static String translate(Locale locale, String defName)
    {
        return translate(locale, defName, null);
    }

    /**
     * Try to interpret a string as a translatable string.
     * If it is, then it returns the translated string.
     * Note that if this is called for a String whose format indicates it is translatable but
     * whose resourceID actually doesn't exist, then we return the String as is
     * @param locale
     * @param defName
     * @return
     */
    public static String translate(Locale locale, String defName, ProcedureType procType)
    {
        // A "key@bundle" string is looked up in its own bundle. Otherwise defName is treated as a
        // bare key in the procedure type's bundle.
        if (getIsTranslateable(defName))
        {
            String resourceID = getResourceID(defName);
            String resourceBundle = getResourceBundle(defName);
            // This call uses returnKey=true, so toRet is never null here and comparing it with
            // resourceID detects a missing entry.
            String toRet = translate(locale, resourceBundle, resourceID, null);
            if (toRet.equals(resourceID))
            {   // translation was not found
                // A missing entry returns the whole "key@bundle" text, not just the key.
                return defName;
            }
            else
                return toRet;
        }
        // handle cases where the defName is not really
        // a name but an ID and the resource bundle is to be obtained from the procedure Type
        else if (procType != null && procType.getResourceBundleClass() != null)
        {
            return(translate(locale, procType.getResourceBundleClass(), defName, null));
        }
       return defName;
    }


    public static String translate(HttpServletRequest request, String defName)
    {
        return translate(request, defName, (ProcedureType)null);
    }


    public static String translate(Locale locale, String bundle, String name, String tokenValues[])
    {
        // Without a bundle there is nothing to look in, so the name is returned unchanged.
        if (bundle==null)
            return name;
        return (getResourceString(locale, bundle, name, true,  tokenValues));
    }

    /**
     * Inspect the String to determine whether it is translateable.
     * If so, strToCheck contains resouce ID and bundle separated by a '@' character
     * For eg. key@bundle.key and bundle can be translated using the methods translate* when strToCheck
     * is passed to a second parameter
     * @param strToCheck Name String to check
     * @return true if the name string can be translated
     */
    public static boolean getIsTranslateable(String strToCheck)
    {
        boolean isTranslateable = false;
        if (strToCheck != null)
        {
            // The separator is passed to String.split as a regex. "@" has no special meaning
            // there. Trailing empty pieces are dropped, so "key@" gives length 1 and is not
            // translatable, while "@bundle" gives ["", "bundle"] and is. "a@b@c" gives 3 pieces
            // and is also not translatable.
            String []result = splitString(strToCheck, "@");
            if (result.length == 2)
                isTranslateable = true;
            return isTranslateable;
        }
        return isTranslateable;
    }

    /**
     * Returns the ResourceID from the string.
     * ResouceID is assumed to be found before the '@' character
     * @param str Name String
     * @return ResourceID it is is translateable otherwise null
     */
    public static String getResourceID(String str)
    {
        String resourceID = null;
        if (getIsTranslateable(str))
        {
            String result[] = splitString(str, "@");
            // Safe to index because getIsTranslateable guaranteed exactly two pieces.
            resourceID = result[0];
        }
        return resourceID;
    }

    /**
     * Returns the ResourceBundle String from the string.
     * ResourceBundle String is assumed to be found after the '@' character
     * @param str Name String
     * @return Resource Bundle if it is is translateable otherwise null
     */
    public static String getResourceBundle(String str)
    {
        String resourceBundle = null;
        if (getIsTranslateable(str))
        {
            String result[] = splitString(str, "@");
            resourceBundle = result[1];
        }
        return resourceBundle;
    }

    /**
     *
     * @param str String to split
     * @param delimeter delimiter character on the string
     * @return Array of String object
     */
    protected static String [] splitString(String str, String delimeter)
    {
        String result[] = null;
        // A null str throws NullPointerException; callers here check translatability first.
        result = str.split(delimeter);
        return result;
    }

    public static String getEventName(PageInfo info)
    {
        return(getQueryParamAsString(info, "event"));
    }

    public static boolean passEnumTypeAsNull(String str)
    {
        // Null and the "any" key both mean no filter; the key's string form is what is compared.
        return (null == str ||
                AnyType.getAny().getKey().toString().equals(str));
    }

    public static String formatDate(Locale locale, Date date, TimeZone gmtTimeZone)
    {
        // A null zone falls back to the JVM default zone, not to GMT.
        if (gmtTimeZone!=null)
            return NLSUtil.getFormattedDateWithTZ(locale, date,gmtTimeZone.getID());
        else
            return NLSUtil.getFormattedDateWithTZ(locale, date,TimeZone.getDefault().getID());
    }

    public static String formatDate(Date date)
    {
       // The server's default locale and zone are used, not the client's.
       return formatDate(Locale.getDefault(), date, null);
    }

    /**
     * Return the URL of the specified page
     *
     * @param request the http request object of the current session, used to
     * build the console path from the context path and servlet path
     * @param pageName e.g. "oracle/sysman/targetselection/SelectTargetSsftPG"
     * @param pageProps a map of page properties to be passed to the other page
     * @param queryParams a map of request params that will be passed to the other page
     * @return the URL to the other page. e.g. "/faces/oracle/sysman/targetselection/SelectTargetSsftPG"
     */
    public static String getURL(HttpServletRequest request, String pageName,
                                                             Map pageProps, Map queryParams)
    {
        String cPath = getConsolePath(request);
        String pageURL = cPath+ URLUtil.getURL(pageName, pageProps, queryParams);
        return pageURL;
    }

    /**
     * Returns the console path
     *
     * @param request the http request object of the current session
     * @return the context path followed by the servlet path and a trailing "/"
     */
    public static String getConsolePath(HttpServletRequest request)
    {
        String contextPath = request.getContextPath();
        String servletPath = request.getServletPath();

        // For context "/em" and servlet "/faces" this gives "/em/faces/", which is then prefixed
        // to the page URL.
        String cPath = contextPath + servletPath  + "/";
        return cPath;
    }

    /**
     * Returns the SelComponentRB resource bundle for the request.
     *
     * @param request the http request object of the current session
     */
    public static ResourceBundle getResourceBundle(HttpServletRequest request)
    {
        ResourceBundle SelCompRB = null;
        String baseName = SelComponentRB.class.getName();

        SelCompRB = NLSUtil.getBundle(baseName,request);

        return SelCompRB;
    }

    /**
     * This method creates the InterPage URL for the SelectComponent Page,
     * given the componentdata. It Creates a new InterpageMessage, ads the
     * component Data as the body and creates the URL by appending the
     * message to the selectComponent Page URL.
     *
     * @param cmpBean
     */
    public static String getSelCompURL (ComponentTableBean cmpBean, HttpServletRequest request)
    {
        InterPageMessage ipMsg = new InterPageMessage();
        // A null bean gives a null URL, and no message is appended.
        if(cmpBean == null)
        {
            return(null);
        }
        ipMsg.setBody(cmpBean);

        // The URL is built by TargetSelUtil.getURL, not by getURL in this class.
        String selCompURL = TargetSelUtil.getURL(request, "provcommon/selcompsftlib/selComponent", null, null);

        MessageManager msgMgr = MessageManager.getInstance(request);
        String strRetURL = msgMgr.appendToURL(selCompURL,ipMsg);

        return(strRetURL);
    }

    /**
    * This method fetches the Component Data from the inter Page message.
    *  @return componentData.
    */
    public static ComponentData getComponentData(HttpServletRequest request)
    {
        HashMap hmp=null;
        ComponentData cmpData=null;

        // Consuming removes the message, so a second call in the same flow returns null.
        InterPageMessage ipMsg=MessageManager.consumeMessage(request);

        if(ipMsg == null)
         {
            return null;
         }
        // Only a HashMap body is accepted here, with the bean under "cmpDataBean". getSelCompURL
        // sets a ComponentTableBean as the body, so reading that body here would throw
        // ClassCastException unless it is a HashMap.
        hmp = (HashMap)ipMsg.getBody();

        if(hmp == null)
        {
            return(null);
        }
        cmpData = (ComponentData)hmp.get("cmpDataBean");

        return(cmpData);
    }

   public static String getCloneSubtypeComponentString(HttpServletRequest request)
   {
       String val = null;
       // The request is not used; the same constant is always returned.
       val = "SUB_OracleAS";
       return val;
   }
}
