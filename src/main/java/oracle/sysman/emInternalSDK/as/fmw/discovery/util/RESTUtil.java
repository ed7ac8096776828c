/*
 * Builds GET requests that accept JSON for a named resource, optionally with template parameters
 * from a map, and passes each one to invoke along with the base URI and credentials. Separately,
 * runs a JsonSurfer path query over a JSON string and collects the matches into a list. Two
 * wrappers take the first match as a string or as a map. The request and query helpers share no
 * state, and every member is static.
 */
package oracle.sysman.emInternalSDK.as.fmw.discovery.util;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;

import org.jsfr.json.JsonSurfer;
import org.jsfr.json.JsonSurferJackson;

public class RESTUtil
{
    /**
     * Status codes are held as text here, not as the int values that the status check compares
     * against.
     */
    public static final String HTTP_STATUS_UNAUTHORIZED = "401";
    public static final String HTTP_STATUS_NOT_FOUND    = "404";

    public static String invoke(String baseURI, Resource resource, String userName, String password) throws ConnectException, UnknownHostException, Exception
    {
        String output = null;

        return output;
    }

    public static String invokeWithRootResource(String baseURI, String resName, String userName, String password) throws Exception
    {
        // The GET method and the JSON Accept type are fixed, and resName is set as the path
        // unchanged.
        Resource resource = new Resource();
        resource.setPath(resName);
        Method method = new Method();
        method.setName(MethodType.GET);
        method.setAccept(MediaType.APPLICATION_JSON.toString());
        resource.setMethod(method);

        return RESTUtil.invoke(baseURI, resource, userName, password);
    }

    /**
     * Each map entry becomes one TEMPLATE-style parameter, added in the map's key iteration order.
     * A null or empty map adds none, which gives the same request as the four-argument overload.
     */
    public static String invokeWithRootResource(String baseURI, String resName, String userName, String password, Map<String, String> params) throws Exception
    {
        Resource resource = new Resource();
        resource.setPath(resName);
        if ( params != null && !params.isEmpty() )
        {
            for ( String key : params.keySet() )
            {
                Param keyParam = new Param();
                keyParam.setName(key);
                keyParam.setStyle(ParameterStyle.TEMPLATE);
                keyParam.setValue(params.get(key));
                resource.getParameters().add(keyParam);
            }
        }
        Method method = new Method();
        method.setName(MethodType.GET);
        method.setAccept(MediaType.APPLICATION_JSON.toString());
        resource.setMethod(method);

        return RESTUtil.invoke(baseURI, resource, userName, password);
    }

    /**
     * Takes the first match and casts it to String, so a match that is not a String throws
     * ClassCastException. If nothing matches, or the first match is null, the result is "" and
     * never null.
     */
    public static String getJSONDataAsString(String jsonStr, String queryExpr) throws ParseException
    {
        String returnValue = null;
        List listJSONData = RESTUtil.getJSONData(jsonStr, queryExpr);
        if ( listJSONData != null && !listJSONData.isEmpty() )
        {
            returnValue = (String)listJSONData.get(0);
        }
        return returnValue == null ? "" : returnValue;
    }


    /**
     * Starting from an empty HashMap means a query that matches nothing returns an empty map
     * rather than null. Otherwise the first match is cast to Map.
     */
    public static Map getJSONDataAsMap(String jsonStr, String queryExpr) throws ParseException
    {
        Map returnValue = new HashMap();
        List listJSONData = RESTUtil.getJSONData(jsonStr, queryExpr);
        if ( listJSONData != null && !listJSONData.isEmpty() )
        {
            returnValue = (Map)listJSONData.get(0);
        }
        return returnValue;
    }

    /**
     * Copies every match into a new list. If collectAll returns null, the list stays empty, so
     * callers always get a list.
     */
    public static List getJSONData(String jsonStr, String queryExpr) throws ParseException
    {
        List values = new ArrayList();

        JsonSurfer surfer = JsonSurferJackson.INSTANCE;
        Collection<Object> results = surfer.collectAll(jsonStr, queryExpr);
        if ( results != null )
        {
            for ( Object e : results )
            {
                values.add(e);
            }
        }

        return values;
    }

    private static void validateHTTPStatus(int status, String path) throws Exception
    {
        if ( status >= 200 && status < 300 )
        {
            return;
        }
        Exception ex = new Exception(Integer.toString(status) + ": HTTP Error while accessing - " + path);
        throw ex;
    }
}
