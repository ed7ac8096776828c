package oracle.sysman.eml.ecm.track.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.ecm.track.Constants;

/**
 * The URLs of the configuration (snapshot) pages of the console.
 */
public class SnapshotUrls
{
    /**
     * The page of the Oracle homes of a target's snapshot, opened at one home: the latest
     * snapshot when snapshotGuid is null.
     */
    public static String getOracleHomePageURL(HttpServletRequest request, String targetName,
            String targetType, String snapshotGuid, String oracleHomeLocation)
    {
        StringBuilder url = new StringBuilder(request.getContextPath()).append('/')
            .append(Constants.ROOT).append(Constants.ORACLE_HOMES_LIST_PAGE_PATH)
            .append('?').append(Constants.TARGET_PAGE_PROPERTY).append('=').append(encode(targetName))
            .append('&').append(Constants.TARGET_TYPE_PAGE_PROPERTY).append('=').append(encode(targetType));
        if (snapshotGuid != null)
        {
            url.append('&').append(Constants.SNAPSHOT_GUID_PROPERTY).append('=').append(encode(snapshotGuid));
        }
        if (oracleHomeLocation != null)
        {
            url.append('&').append(Constants.ORACLE_HOME_LOCATION).append('=').append(encode(oracleHomeLocation));
        }
        return url.toString();
    }

    private static String encode(String value)
    {
        try
        {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
