package oracle.sysman.platform.common.util;

import java.io.IOException;

import oracle.sysman.emfed.util.JsonUtil;

/**
 * String utilities of the platform.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * @param object the object to serialize
     * @return its compact JSON form, without the properties whose value is null
     */
    public static String convertToJsonByExcludingNulls(Object object) throws IOException
    {
        return JsonUtil.buildNonNullMapper().toJson(object, false);
    }
}
