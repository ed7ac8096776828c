package oracle.sysman.sdkImpl.core.lm.ui.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Message helpers of the lifecycle management pages: messages of a named bundle in the client's
 * locale, the exceptions that carry them, and inline messages on the page.
 */
public class SdkUiNLSUtil
{
    /**
     * The message of the key in the bundle, in the client's locale; the key itself when the bundle
     * lacks it.
     */
    public static String getString(String bundleName, String key)
    {
        try
        {
            return ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale()).getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    /**
     * The message of the key in the bundle, its placeholders filled from the arguments.
     */
    public static String getString(String bundleName, String key, Object[] arglist)
    {
        String message = getString(bundleName, key);
        return arglist == null ? message : MessageFormat.format(message, arglist);
    }

    public static EMSystemException getSystemException(String bundleName, String msgId, Object[] arglist,
                                                       Throwable rootCause)
    {
        return new EMSystemException(MessageType.ERROR, new LocalizedMessage(bundleName, msgId, arglist),
                                     new LocalizedMessage(), rootCause);
    }

    public static EMApplicationException getUserException(String bundleName, String msgId, Object[] arglist)
    {
        return new EMApplicationException(MessageType.ERROR, new LocalizedMessage(bundleName, msgId, arglist),
                                          new LocalizedMessage());
    }

    /**
     * Shows the message of the key, its placeholders filled from the arguments, inline on the page.
     */
    public static void showInlineMessage(AdfUtil.MESSAGE_TYPE msgType, String bundleName, String msgKey,
                                         Object[] args)
    {
        AdfUtil.showMessageDialog(msgType, getString(bundleName, msgKey, args), null, true);
    }
}
