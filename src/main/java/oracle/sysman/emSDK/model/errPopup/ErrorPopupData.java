package oracle.sysman.emSDK.model.errPopup;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.dms.context.ExecutionContext;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.CommonResourceBundle;

/**
 * This class holds the data for the Error popup dialog. 
 * The instances of this class hold information about the title, concise and detail message of the error 
 * for the popup dialog. The data from this class is used by the client to construct the error popup dialog.
 *
 */

public class ErrorPopupData
{

    private static final Logger          mLog                      = Logger.getLogger(ErrorPopupData.class);

    public static final int              WIDTH                     = 400;
    public static final int              HEIGHT                    = 300;

    private static final String          BASE_TEMPLATE_DEF_ID      = ":errorPopup";
    private static final String          DEFAULT_TEMPLATE_ID       = "emT";
    private String                       mInlineStyle              = "";

    private static final String          ERROR_IMAGE_SOURCE        = "/images/error16.gif";
    private static final String          WARNING_IMAGE_SOURCE      = "/images/warning16.gif";
    private static final String          INFO_IMAGE_SOURCE         = "/images/information16.gif";
    private String                       imageSource               = ERROR_IMAGE_SOURCE;

    private int                          width                     = WIDTH;
    private int                          height                    = HEIGHT;
    private String                       completeId                = DEFAULT_TEMPLATE_ID
                                                                           + BASE_TEMPLATE_DEF_ID;

    private String                       templateId                = DEFAULT_TEMPLATE_ID;
    private ResourceBundle               mResourceBundle;
    private String                       mErrorPopupTitle          = "";
    private String                       mEMErrorConciseMsg        = "";
    private String                       mEMErrorDetailMsg         = "";
    private Throwable                    mException;
    private String                       mExceptionMessage         = "";
    private String                       mExceptionStackTrace      = "";

    private String                       mTargetName               = null;
    private String                       mTargetType               = null;
    private String                       mEcid                     = null;
    public static final String           ERROR_MESSAGE_TYPE        = "error";
    public static final String           WARNING_MESSAGE_TYPE      = "warning";
    public static final String           INFO_MESSAGE_TYPE         = "info";
    private String                       messageType               = ERROR_MESSAGE_TYPE;

    private Level                        mLoggingLevel             = Level.WARNING;
    private boolean                      mLoggingRequired          = true;

    // Internal exceptions
    private List<Throwable>              mRelatedExceptions        = new ArrayList<Throwable>();

    /**
     * Constructor for ErrorPopupData class. It resolves the title and messages from the given 
     * resource bundle, takes the message and stack trace of the given exception and reads the 
     * target name, target type and ECID from the current context.
     */

    public ErrorPopupData(String resourceBundleName, String errorPopupTitleKey, String emErrorConciseMsgKey, String emErrorDetailMsgKey,
                          Throwable tgtExceptionObj, Locale locale)
    {
        // The common bundle supplies the fallback title when the caller's bundle has no usable
        // title; both lookups use the same locale.
        ResourceBundle commonRscBundle = ResourceBundle.getBundle(
                CommonResourceBundle.class.getName(), locale);

        // We need the resource bundle for the message keys

        mResourceBundle = ResourceBundle.getBundle(
                resourceBundleName, locale);

        // If the error popup title is found, use the localized popup title from the bundle.
        // else, use the default title string from the common resource bundle.

        mErrorPopupTitle = getLocalizedText(mResourceBundle, errorPopupTitleKey);
        // A blank title counts as missing, so a key mapped to whitespace still falls back to the
        // common "ERROR" text.
        if ((mErrorPopupTitle == null) || (mErrorPopupTitle.trim().length() == 0))
        {
            mErrorPopupTitle = commonRscBundle.getString("ERROR");
        }

        // The raw text is read first and then passed through the setter so that line breaks become
        // <br> and blank text becomes an empty string.
        mEMErrorConciseMsg = getLocalizedText(mResourceBundle, emErrorConciseMsgKey);
        setEmErrorConciseMsg(mEMErrorConciseMsg);

        mEMErrorDetailMsg = getLocalizedText(mResourceBundle, emErrorDetailMsgKey);
        setEmErrorDetailMsg(mEMErrorDetailMsg);

        // set the exception message
        // Sometimes exception message has empty string, in that case get the message from the cause

        if (tgtExceptionObj != null)
        {
            setTgtException(tgtExceptionObj);

            // Falls back to the cause's message when the exception's own message is null or blank,
            // so a wrapping exception still shows useful text.
            mExceptionMessage = getExceptionMessage(tgtExceptionObj);

            if (mExceptionMessage == null)
            {
                mExceptionMessage = "";
            }
            // Stored through the setter so the exception message gets the same <br> conversion as
            // the EM messages.
            setTgtExceptionMessage(mExceptionMessage);

            // The stack trace is kept raw, without <br> conversion, unlike the messages.
            mExceptionStackTrace = getStackTrace(tgtExceptionObj);
            if (mExceptionStackTrace == null)
            {
                mExceptionStackTrace = "";
            }
        }

        // Built once here from the default size, 400 x 300, giving "width:400px;height:300px";
        // setWidth and setHeight rebuild it later.
        mInlineStyle = "width:" + width + "px;height:" + height + "px";

        // Get the target name and target type from the page context (available from the em context object)
        // Find the context object from EMContext.

        if (mLog.isFinestEnabled())
        {
            mLog.finest("getting the target name and type from the EM Context");
        }
        EMContext emContext = EMContext.getCurrentEMContext();
        if (emContext != null)
        {
            ContextObject contextObject = emContext.getPageContext();
            if (contextObject != null)
            {
                if (mLog.isFinestEnabled())
                {
                    mLog.finest("contextObject is not null ");
                }     
                // Target name and type are read only for a page context of type "target";
                // otherwise they stay null, not empty.
                if (contextObject.getContextType().equals("target"))
                {
                    if (mLog.isFinestEnabled())
                    {
                        mLog.finest("contextObject type is target");
                    }
                    
                    mTargetName = contextObject.getName();
                    mTargetType = contextObject.getType();
                    // Within a target context, a missing name or type becomes an empty string so
                    // callers can tell "target context without a value" apart from "no target
                    // context" (null).
                    if (mTargetName == null)
                    {
                        mTargetName = "";
                    }
                    if (mTargetType == null)
                    {
                        mTargetType = "";
                    }
                    
                    if (mLog.isFinestEnabled())
                    {
                        mLog.finest("target name from contextObject: " + mTargetName);
                        mLog.finest("target type from contextObject: " + mTargetType);
                    }
                    
                }
            }
        }

        // The ECID stays null when no execution context is bound to the thread.
        ExecutionContext ec = ExecutionContext.get();
        if (ec != null)
        {
            mEcid = ec.getECID();
        }
    }

    /**
     * Returns the key that is used to identify the popup data. This key can be used for logging 
     * purposes to filter out different messages. 
     * 
     * @return key
     */
    public String getKey()
    {
        // All three parts are set to non-null strings by the constructor and setters, so an empty
        // key means all three messages are empty. Passing null to setTgtExceptionStackTrace does
        // not affect this key.
        String key = mExceptionMessage + mEMErrorConciseMsg + mEMErrorDetailMsg;
        if ((key == null) || (key.equals("")))
        {
            // An empty key is logged but still returned, so callers grouping by key will merge all
            // such popups.
            mLog.warning("ErrorPopupData could not find a unique key for the error message.");
            key = "";
        }
        return key;
    }

    /**
     * Setter method for the error popup title.
     * @param errorPopupTitle
     */

    public void setErrorPopupTitle(String errorPopupTitle)
    {
        this.mErrorPopupTitle = errorPopupTitle;
    }

    /**
     * Getter method for the error popup title.
     *
     * @return errorPopupTitle
     */
    public String getErrorPopupTitle()
    {
        return this.mErrorPopupTitle;
    }

    /**
     * Converts a message for the error popup. The HTML will escape the newline character and hence  
     * the newline characters are replaced by the HTML token <br> to preserve the format of the original string.
     * When the message is displayed in HTML the string will be displayed as a single paragraph and the newline
     * characters in the original string will be converted into line breaks.
     * 
     * @param messageString
     * @return the converted message, or an empty string for a null or blank message
     */
    private String convertToOutputFormatted(String messageString)
    {
        if ((messageString == null) || (messageString.trim().length() == 0))
        {
            return "";
        }

        // "\r\n" is replaced before "\n"; in the other order a Windows line break would leave a
        // stray "\r" before each <br>.
        return messageString.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>");
    }

    public void setEmErrorConciseMsg(String emErrorConciseMsg)
    {
        mEMErrorConciseMsg = convertToOutputFormatted(emErrorConciseMsg);
    }

    public String getEmErrorConciseMsg()
    {
        return mEMErrorConciseMsg;
    }

    public void setEmErrorDetailMsg(String emErrorDetailMsg)
    {
        mEMErrorDetailMsg = convertToOutputFormatted(emErrorDetailMsg);
    }

    public String getEmErrorDetailMsg()
    {
        return mEMErrorDetailMsg;
    }

    public void setTgtExceptionMessage(String tgtExceptionMessage)
    {
        mExceptionMessage = convertToOutputFormatted(tgtExceptionMessage);
    }

    public String getTgtExceptionMessage()
    {
        return mExceptionMessage;
    }

    public void setTgtExceptionStackTrace(String tgtExceptionStackTrace)
    {
        mExceptionStackTrace = tgtExceptionStackTrace;
    }

    public String getTgtExceptionStackTrace()
    {
        return mExceptionStackTrace;
    }

    public void setTargetName(String targetName)
    {
        // A null argument is ignored, so the setter can never clear a name that was already set.
        if (targetName != null)
        {
            mTargetName = targetName;
        }
    }

    public String getTargetName()
    {
        return mTargetName;
    }

    public void setTargetType(String targetType)
    {
        // A null argument is ignored, as in setTargetName.
        if (targetType != null)
        {
            mTargetType = targetType;
        }
    }

    public String getTargetType()
    {
        return mTargetType;
    }

     /**
      * This overrides the derived style only until the next setWidth or setHeight call, which
      * rebuilds it from width and height.
      */
     public void setInlineStyle(String inlineStyle)
    {
        mInlineStyle = inlineStyle;
    }

    public String getInlineStyle()
    {
        return mInlineStyle;
    }

    public void setImageSource(String imageSource)
    {
        this.imageSource = imageSource;
    }

    public String getImageSource()
    {
        return imageSource;
    }
    private void prepareInlineStyle()
    {
        mInlineStyle = "width:" + width + "px;height:" + height + "px";
    }

    public void setWidth(int width)
    {
        this.width = width;
        prepareInlineStyle();
    }

    public int getWidth()
    {
        return width;
    }

    public void setHeight(int height)
    {
        this.height = height;
        prepareInlineStyle();
    }

    public int getHeight()
    {
        return height;
    }

    public void setCompleteId(String completeId)
    {
        this.completeId = completeId;
    }

    public String getCompleteId()
    {
        return this.completeId;
    }

    /**
     * completeId is always the template id followed by ":errorPopup"; the default gives
     * "emT:errorPopup".
     */
    public void setTemplateId(String templateId)
    {
        this.templateId = templateId;
        setCompleteId(this.templateId + BASE_TEMPLATE_DEF_ID);
    }

    public String getTemplateId()
    {
        return this.templateId;
    }

    public String getEcid()
    {
        return mEcid;
    }

    /**
     * Finds a label for a key in the given resource bundle.
     *
     * @param  rb   Resource bundle to look the key up in.
     * @param  key  Key for the message in the resource bundle.
     * @return      Label for the given key, or an empty string if the bundle or key is null.
     */
    private String getLocalizedText(ResourceBundle rb, String key)
    {
        String label = "";

        // A missing key in a non-null bundle still throws MissingResourceException; only a null
        // bundle or key gives the empty label.
        if ((rb != null) && (key != null))
        {
            label = rb.getString(key);
        }

        return label;
    }

    /**
     * Gets the exception message.
     * 
     * @param e
     * @return
     */
    public String getExceptionMessage(Throwable e)
    {
        if (e == null)
            return "";

        // message
        String exceptionMessage = "";
        exceptionMessage = e.getMessage();
        if ((exceptionMessage != null) && (exceptionMessage.trim().length() > 0))
        {
            return exceptionMessage;
        }

        // cause message
        Throwable t = e.getCause();
        // Only one level of cause is examined; deeper causes are not searched.
        if (t == null)
            return "";

        exceptionMessage = t.getMessage();
        if ((exceptionMessage != null) && (exceptionMessage.trim().length() > 0))
        {
            return exceptionMessage;
        }

        return "";
    }

    /**
     * Gets the stack trace.
     * 
     * @param e
     * @return
     */
    private String getStackTrace(Throwable e)
    {
        if (e == null)
            return "";

        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));

        return sw.toString();
    }

    /**
     * Gets the message type.
     * 
     * @return
     */
    public String getMessageType()
    {
        return messageType;
    }

    /**
     * Sets the message type.
     * @param messageType
     */
    public void setMessageType(String messageType)
    {
        this.messageType = messageType;

        // Matching ignores case. An unknown type is stored as given but leaves the image
        // unchanged, and a null type throws NullPointerException after it has been stored.
        if (messageType.equalsIgnoreCase(ERROR_MESSAGE_TYPE))
        {
            imageSource = ERROR_IMAGE_SOURCE;
        }
        else if (messageType.equalsIgnoreCase(WARNING_MESSAGE_TYPE))
        {
            imageSource = WARNING_IMAGE_SOURCE;
        }
        else if (messageType.equalsIgnoreCase(INFO_MESSAGE_TYPE))
        {
            imageSource = INFO_IMAGE_SOURCE;
        }
    }

    /**
     * Sets the logging level (WARNING as default level is set)
     * @param loggingLevel
     */
    public void setLoggingLevel(Level loggingLevel)
    {
        this.mLoggingLevel = loggingLevel;
    }

    /**
     * Gets the logging level.
     * @return
     */
    public Level getLoggingLevel()
    {
        return mLoggingLevel;
    }

    /**
     * Sets if the logging is required or not. The default value is set to true.
     * @param loggingRequired
     */
    public void setLoggingRequired(boolean loggingRequired)
    {
        this.mLoggingRequired = loggingRequired;
    }

    /** 
     * Is logging required or not.
     * @return
     */
    public boolean isLoggingRequired()
    {
        return mLoggingRequired;
    }

    public void setTgtException(Throwable tgtException)
    {
        this.mException = tgtException;
    }

    public Throwable getTgtException()
    {
        return mException;
    }

    
    /**
     * Adds the related exceptions to the main exception.
     * @param exception
     */
    public void addRelatedException(Throwable exception)
    {
        mRelatedExceptions.add(exception);
    }

    /**
     * Get list of messages for related exceptions.
     * @return
     */
    public List<String> getRelatedExceptions()
    {
        List<String> messages = new ArrayList<String>();
        for (Throwable t : mRelatedExceptions)
        {
            // The list may contain null entries for exceptions that have no message.
            messages.add(t.getMessage());
        }
        return messages;
    }

    /**
     * Prints the error popup data as a finest log message.
     */
    public void print()
    {
        if (mLog.isFinestEnabled())
        {
            mLog.finest("error popup title                    : " + getErrorPopupTitle());
            mLog.finest("error popup EM error concise message : " + getEmErrorConciseMsg());
            mLog.finest("error popup EM error detail message  : " + getEmErrorDetailMsg());
            mLog.finest("error popup target error message     : " + getTgtExceptionMessage());
            mLog.finest("error popup target stack trace       : " + getTgtExceptionStackTrace());

            mLog.finest("error popup height                   : " + getHeight());
            mLog.finest("error popup width                    : " + getWidth());
            mLog.finest("error popup complete id              : " + getCompleteId());
            mLog.finest("error popup target name              : " + getTargetName());
            mLog.finest("error popup target type              : " + getTargetType());
            mLog.finest("error popup ecid                     : " + getEcid());
        }
    }
}
