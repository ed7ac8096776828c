package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Logging of the middleware discovery pages: a message at a level with the class and method that
 * log it.
 */
public class LogHelper
{
    public static void log(Logger pLog, Level pLevel, String pClass, String pMethod, String pMsg)
    {
        log(pLog, pLevel, pClass, pMethod, pMsg, null);
    }

    public static void log(Logger pLog, Level pLevel, String pClass, String pMethod, String pMsg,
                           Throwable pTh)
    {
        if (pLog != null)
            pLog.logp(pLevel, pClass, pMethod, pMsg, null, pTh);
    }

    /** Logs the entry into the method, with the message. */
    public static void logIn(Logger pLog, Level pLevel, String pClass, String pMethod, String pMsg)
    {
        log(pLog, pLevel, pClass, pMethod, "Entering " + pMethod + " " + pMsg);
    }
}
