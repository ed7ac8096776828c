package oracle.sysman.core.uifwk.mobile.ws.dao;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility DAO for handling WS Util specific work.
 */
public class UtilDao extends BaseDao
{

    /** Class logger */
    private static final Logger log = Logger.getLogger(UtilDao.class);

    /** Site version map */
    private static final Map<String, Object> siteVersion = new LinkedHashMap<String, Object>()
    {
        {
            // Built once at class load, so the same map is shared by every ping and getSiteVersion
            // call.
            put("productReleaseVersion", AboutApplicationUtil.getProductBPReleaseVersion());
        }
    };

    /** Minimum Client Version that is compatible with this site version */
    private static final String minClientVersion = "1.4.7";

    public UtilDao(final ServletContext ctx, final HttpServletRequest req)
    {
        super(ctx, req);
    }

    

    
    /**
     * @param   version
     */
    private static final boolean isVersionCompatible(final String version) throws EMException
    {
        List<String> minParts = new ArrayList<String>(Arrays.asList(minClientVersion.split("\\.")));
        List<String> releaseParts = new ArrayList<String>(Arrays.asList(version.split("\\.")));

        // The shorter version is padded with zeros so both compare part by part. For "1.5" against
        // "1.4.7" it becomes "1.5.0".
        int difference = Math.abs(minParts.size() - releaseParts.size());

        boolean compatible = true;
        
        if (minParts.size() > releaseParts.size())
        {
            for (int i = 0; i < difference; i++)
            {
                releaseParts.add("0");
            }
        }
        else if (minParts.size() < releaseParts.size())
        {
            for (int i = 0; i < difference; i++)
            {
                minParts.add("0");
            }
        }

        // The first differing part decides the outcome; equal versions fall through and count as
        // compatible. "1.4.10" passes because 10 > 7 numerically.
        for (int i = 0; i < releaseParts.size(); i++)
        {

            // A malformed minClientVersion part counts as 0.
            int minNum = 0;
            try
            {
                minNum = Integer.parseInt(minParts.get(i));
            }
            catch (NumberFormatException nfe)
            {
            }

            // Malformed clientVersion string.
            int releaseNum = 0;
            try
            {
                // A non-numeric client part throws, while a bad part of the minimum version is
                // treated as 0 above.
                releaseNum = Integer.parseInt(releaseParts.get(i));
            }
            catch (NumberFormatException nfe)
            {
                String msg = MessageFormat.format("Malformed clientVersion {0}.", version);
                throw new EMException(msg);
            }

            if (releaseNum < minNum)
            {
                compatible = false;
                break;
            }
            else if (releaseNum > minNum)
            {
                compatible = true;
                break;
            }
        }

        return compatible;
    }

    /**
     * Util Ping Service. Handles client version compatibility checks.
     * 
     * @param clientVersion client version number.
     * @return status map containing site and min client versions, and a pass/fail compatibility.
     * @throws EMException if the client version is undefined or malformed.
     * 
     */
    public Map<String, Object> ping(final String clientVersion) throws EMException
    {

        // Mandatory, clientVersion must be defined.
        if (null == clientVersion)
        {
            String msg = "The clientVersion is undefined.";
            throw new EMException(msg);
        }

        // A null clientVersion is rejected first, because split would fail on it.
        Boolean supported = isVersionCompatible(clientVersion);

        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("minClientVersion", minClientVersion);
        map.put("supported", supported);
        map.put("siteVersion", siteVersion);
        // Returns the timezone id of the default time zone.
        map.put("timeZone", TimeZone.getDefault().getID());

        return map;
    }

    /**
     * 
     * @return site version string map
     */
    public Map<String, Object> getSiteVersion()
    {
        return siteVersion;
    }

}
