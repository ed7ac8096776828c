package oracle.sysman.emas.model.wsmmt.util;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.wsmmt.WsmmtMsg;

/**
 * Each instance keeps two texts: the detail message is always built from the US English bundle,
 * while getLocalizedMessage returns the text in the client locale.
 */
public class WsmmtException extends Throwable
{
    /**
     * Loaded for every instance using the client locale at construction time, so the localized
     * text follows the locale active when the exception is created.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(WsmmtMsg.class.getName(), NLSUtil.getClientLocale());
    private String m_localizedMessage = "";
    
    /**
     * Because this extends Throwable rather than Exception, a catch clause for Exception will not
     * catch it.
     */
    @SuppressWarnings("unused")
    private static final long serialVersionUID = 2026471155622776153L;
    
    /** Method to get instance of WsmmtException having simple English/US message
     *  formatted from message key 
     *  @param strMsgKey Message key for which English/US message has to be formed
     *  @return WsmmtException instance 
     */
    public static WsmmtException getInstance(final String strMsgKey) 
    {
        //create English-US formatted message
        final String message = WsmmtException.getFormattedEnUsMessage(strMsgKey,
                null);
        // This overload never formats arguments, so the localized text is the raw bundle entry.
        return new WsmmtException(message, strMsgKey);
    }   // getInstance() ends here
    
    /** Method to get instance of WsmmtException object having formatted English/US message
     *  from message key provided & argument array
     *  @param strMsgKey Message key for which English/US message has to be formed
     *  @param arguments Arguments to be replaced in simple message specified against message key
     *  @return WsmmtException instance 
     */
    public static WsmmtException getInstance(final String strMsgKey, 
                                             final Object[] arguments) 
    {
        //create English-US formatted message
        final String message = WsmmtException.getFormattedEnUsMessage(strMsgKey,
                arguments);
        return new WsmmtException(message, strMsgKey, arguments);
    }   // getInstance() ends here
    
    /** Method to get instance of WsmmtException object having formatted English/US message
     *  from message key provided & argument array
     *  @param strMsgKey Message key for which English/US message has to be formed
     *  @param arguments Arguments to be replaced in simple message specified against message key
     *  @param logger Instance of Logger for logging detail message information
     *  @return WsmmtException instance 
     */
    public static WsmmtException getInstance(final String strMsgKey, 
                                             final Object[] arguments,
                                             final Logger logger) 
    {
        //create English-US formatted message
        final String message = WsmmtException.getFormattedEnUsMessage(strMsgKey,
                arguments);
        return new WsmmtException(message, strMsgKey, arguments, logger);
    }   // getInstance() ends here
    
    /** Method to get instance of WsmmtException object having formatted English/US message
     *  from message key provided, argument array and throwable instance
     *  @param strMsgKey Message key for which English/US message has to be formed
     *  @param arguments Arguments to be replaced in simple message specified against message key
     *  @param throwable Instance of throwable containing actual exception details
     *  @param logger Instance of Logger for logging detail message information
     *  @return WsmmtException instance 
     */
    public static WsmmtException getInstance(final String strMsgKey, 
                                             final Object[] arguments,
                                             final Throwable throwable, 
                                             final Logger logger) 
    {
        //create English-US formatted message
        final String msg = WsmmtException.getFormattedEnUsMessage(strMsgKey,
                arguments);
        return new WsmmtException(msg, strMsgKey, arguments, throwable, logger);
    }   // getInstance() ends here
        
    //private helper method to get formatted message 
    private static String getFormattedEnUsMessage(final String strMessageKey, 
                                                  final Object[] arguments)
    {
        // Fixed to Locale.US so log output and the detail message stay the same whatever the
        // client locale is.
        final ResourceBundle bundle = ResourceBundle.getBundle(
                WsmmtMsg.class.getName(), Locale.US);
        // A key missing from the bundle throws MissingResourceException here, before any exception
        // object exists.
        final String msg = bundle.getString(strMessageKey);
        return Util.getFormattedMsg(msg, arguments, Locale.US);
    }   // getFormattedEnUsMessage() ends here
    
    //cannot be instantiated from outside
    private WsmmtException(final String strMessage, 
                           final Throwable throwable) 
    {
        super(strMessage, throwable);
    }   // WsmmtException::c'tor() ends here

    public WsmmtException(final String strMessage, final String strMessageKey)
    {
        super (strMessage);
        // Unlike the other constructors, this one is public and never formats arguments; a missing
        // key throws MissingResourceException.
        m_localizedMessage = m_bundle.getString(strMessageKey);
    }
    
    //cannot be instantiated from outside
    private WsmmtException(final String strMessage, final String strMessageKey, Object[] arguments)
    {
        super (strMessage);
        m_localizedMessage = getLocalizedMessage(strMessageKey, arguments);
    }
    
    //cannot be instantiated from outside
    private WsmmtException(final String strMessage, final String strMessageKey, 
                           Object[] arguments, final Logger logger)
    {
        super (strMessage);
        // Logging happens during construction, so the message is logged even if the exception is
        // never thrown.
        if (logger!=null && logger.isLoggable(Level.SEVERE))
        {
            logger.severe(strMessage);
        }
        m_localizedMessage = getLocalizedMessage(strMessageKey, arguments);
    }
    
    //cannot be instantiated from outside
    private WsmmtException(final String strMessage, 
                           final String strMessageKey, final Object[] arguments,
                           final Throwable throwable, 
                           final Logger logger)
    {
        // Chains the cause so getCause and stack traces include the original throwable.
        this(strMessage, throwable);
        if (null != logger && logger.isLoggable(Level.SEVERE))
        {
            logger.severe(strMessage);
            if (null != throwable)
            {
                // Only the cause's toString is logged, not its stack trace.
                logger.severe(throwable.toString());
            }
        }   // if ends here
        m_localizedMessage = getLocalizedMessage(strMessageKey, arguments);
    }

    private String getLocalizedMessage(final String messageKey, final Object[] arguments)
    {
        String localizedMessage = m_bundle.getString(messageKey);
        // Null or empty arguments skip formatting, so placeholders stay in the text as written in
        // the bundle.
        if (null != arguments && arguments.length != 0)
        {
            localizedMessage = Util.getFormattedMsg(localizedMessage, arguments, NLSUtil.getClientLocale());
        }
        return localizedMessage;
    }
    @Override
    public String getLocalizedMessage()
    {
        // Overridden to return the client-locale text instead of the US English detail message
        // that getMessage returns.
        return this.m_localizedMessage;
    }
    
}   // WsmmtException ends here
