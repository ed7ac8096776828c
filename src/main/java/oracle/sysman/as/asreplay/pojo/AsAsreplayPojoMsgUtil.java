package oracle.sysman.as.asreplay.pojo;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Messages of the application replay pojos, read from the AsAsreplayPojoMsg resource bundle
 * (keys in AsAsreplayPojoMsgId).
 */
public class AsAsreplayPojoMsgUtil
{
    private final static String AS_ASREPLAY_POJO_MSG_BUNDLE = "oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsg";

    private AsAsreplayPojoMsgUtil()
    {
    }

    /**
     * Retrieves i18n-ed message from the properties bundle, with the arguments put in its
     * {0}, {1}, ... tokens.
     *
     * @param key  Message property key
     * @param args Arguments (if any) to apply to i18n-ed message
     *
     * @return i18n-ed message with arguments applied
     */
    public static String getString(String key, String... args)
    {
        ResourceBundle rb = ResourceBundle.getBundle(AS_ASREPLAY_POJO_MSG_BUNDLE, NLSUtil.getClientLocale());
        String msg = rb.getString(key);
        if (args.length > 0)
        {
            msg = MessageFormat.format(msg, (Object[])args);
        }
        return msg;
    }
}
