package oracle.sysman.core.lm.ui.util;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiNLSUtil;

/**
 * Fixes the lifecycle message bundle for every message lookup and exception built here.
 */
public class UiNLSUtil extends SdkUiNLSUtil
{
    /**
     * Every helper in this class reads its messages from this bundle, so a key must exist here to
     * resolve.
     */
    public static final String S_LM_UI_MSG_BUNDLE = "oracle.sysman.core.lm.ui.CoreLmUiMsg";

    /**
     * Looks up a message by key with no arguments.
     */
    public static String getString(String key)
    {
        return SdkUiNLSUtil.getString(S_LM_UI_MSG_BUNDLE, key);
    }

    public static String getString(String key, Object[] arglist)
    {
        return SdkUiNLSUtil.getString(S_LM_UI_MSG_BUNDLE, key, arglist);
    }

    /**
     * Builds a system exception from a bundle message, keeping the root cause.
     */
    public static EMSystemException getSystemException(String msgId, Object[] arglist, Throwable rootCause)
    {

        return SdkUiNLSUtil.getSystemException(S_LM_UI_MSG_BUNDLE, msgId, arglist, rootCause);
    }

    /**
     * Builds a user-facing application exception from a bundle message.
     */
    public static EMApplicationException getUserException(String msgId, Object[] arglist)
    {

        return SdkUiNLSUtil.getUserException(S_LM_UI_MSG_BUNDLE, msgId, arglist);
    }

    /**
     * Show an inline confirmation message
     * 
     * @param String
     *            msgKey - the resource bundle key
     * @param Object[]
     *            args - the message parameters
     */
    public static void showInlineConfirmationMessage(String msgKey, Object[] args)
    {
        // Same as showInlineMessage with the type fixed to CONFIRMATION.
        showInlineMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msgKey, args);
    }

    /**
     * Show a message inline
     * 
     * @param AdfUtil
     *            .MESSAGE_TYPE msgType - the message type
     * @param String
     *            msgKey - the resource bundle key
     * @param Object[]
     *            args - the message parameters
     */
    public static void showInlineMessage(AdfUtil.MESSAGE_TYPE msgType, String msgKey, Object[] args)
    {
    	SdkUiNLSUtil.showInlineMessage(msgType, S_LM_UI_MSG_BUNDLE, msgKey, args);
    }
}
