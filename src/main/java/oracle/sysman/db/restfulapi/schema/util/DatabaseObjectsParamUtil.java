/*
 * Converts paging offsets to and from opaque page tokens and URL-encodes plain values. Errors are
 * logged at SEVERE and swallowed, so callers get a fallback value instead of an exception.
 */
package oracle.sysman.db.restfulapi.schema.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * DatabaseObjectsParamUtil provide methods to encode and decode parameters.
 * 
 */
public class DatabaseObjectsParamUtil {
    
    private static final Logger logger = Logger.getLogger(DatabaseObjectsParamUtil.class.getName());

    /**
     * The offset is written as decimal text, base64url-encoded, then URL-encoded; for example, 20
     * becomes "MjA=" and then "MjA%3D". On an encoding error the empty string is returned.
     */
    public static String encodeOffsetIntoParam (int i) 
    {
        String encodedStr = "";
        try {
            encodedStr = Base64.getUrlEncoder().encodeToString(Integer.toString(i).getBytes("UTF-8"));
            encodedStr = URLEncoder.encode(encodedStr, "UTF-8");
        }
        catch(Exception e) 
        {
            logger.log(Level.SEVERE, "Exception occurred while returning response: "
                    + e.getMessage());
        }
        return encodedStr;
    }
    
    /**
     * Reverses encodeOffsetIntoParam. A null, empty or malformed token yields 0, which getObjects
     * treats as the start of the result.
     */
    public static int decodeParamToOffset (String param) 
    {
        int i = 0;
        if (param != null && param.length() > 0)
        {   
            try {
                String decodedParam = URLDecoder.decode(param, "UTF-8");
                byte[] decodedBytes = Base64.getUrlDecoder().decode(decodedParam);
                String decodedString = new String(decodedBytes);
                i = Integer.parseInt(decodedString);
            }
            catch (Exception e)
            {
                logger.log(Level.SEVERE, "Exception occurred while parsing request: "
                        + e.getMessage()); 
            }
        }
        return i;
    }
    
    /**
     * Returns the empty string if encoding fails.
     */
    public static String encodeParam (String param) 
    {
        String encodedStr = "";
        try {
            encodedStr = URLEncoder.encode(param, "UTF-8");
        }
        catch(Exception e) 
        {
            logger.log(Level.SEVERE, "Exception occurred while returning response: "
                    + e.getMessage());
        }
        return encodedStr;
    }
    
}
