/*
 * Formats a message once and sends it to up to three outputs: standard output in dev or test mode,
 * an optional Logger, and an optional GEF callback helper. Each message is prefixed with the
 * current thread name and the optional prefix. The convenience methods fix the level and pass
 * through to log. Outputs left null are skipped, so the no-argument constructor yields a logger
 * that only prints in dev or test mode.
 */
package oracle.sysman.db.metric.extractor.callback;

import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackHelper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class CallbackLogger
{
    private GEFCallbackHelper _gefCallbackHelper;

    private String _prefix;
    private Logger _logger;

    public CallbackLogger()
    {
    }

    public CallbackLogger(String prefex, Logger logger, GEFCallbackHelper gefHelper)
    {
        this._prefix         = prefex;
        this._logger         = logger;
        this._gefCallbackHelper = gefHelper;
    }

    public void log(ExtractorLogger.LEVEL level, String message, Exception e)
    {
        StringBuilder sb = new StringBuilder();
        String threadId = Thread.currentThread().getName();
        // The thread name comes first, so thread main with prefix PFX gives "[main] PFX msg".
        sb.append("[").append(threadId).append("] ");

        if (_prefix != null)
        {
            sb.append(_prefix).append(" ");
        }

        sb.append(message);
        message = sb.toString();

        // A null level never reaches the Logger or the helper. It is printed only in dev or test
        // mode, and without a level tag.
        if (level == null)
        {
            if (ExtractorUtil.isDevMode() || ExtractorUtil.isTestMode())
            {
                System.out.println(message);
            }

            return;
        }

        if (ExtractorUtil.isDevMode() || ExtractorUtil.isTestMode())
        {
            // The level's value is left-justified in five columns, so a four-character value gets
            // one trailing space inside the brackets.
            System.out.println(String.format("[%1$-5s]", level.value()) + " " + message);
            if (e != null)
            {
                e.printStackTrace();
            }
        }


        if (_logger != null)
        {
            // Levels other than DEBUG, INFO and ERROR fall to default and are not logged here.
            switch(level)
            {
            case DEBUG:
                _logger.fine(message);
                break;
            case INFO:
                _logger.info(message);
                break;
            case ERROR:
                if (e != null)
                {
                    _logger.log(Level.SEVERE, message, e);
                }
                else
                {
                    _logger.severe(message);
                }
                break;
            default:
                break;
            }
        }

        if (_gefCallbackHelper != null)
        {
            // Newlines become spaces for the helper. For errors, only the exception's message is
            // appended, not its stack trace.
            String gefMsg = message.replaceAll("\\n", " ");
            switch(level)
            {
            case DEBUG:
                _gefCallbackHelper.log(GEFCallbackHelper.LEVEL.DEBUG, gefMsg);
                break;
            case INFO:
                _gefCallbackHelper.log(GEFCallbackHelper.LEVEL.INFO, gefMsg);
                break;
            case ERROR:
                if (e != null)
                {
                    _gefCallbackHelper.log(GEFCallbackHelper.LEVEL.ERROR, gefMsg + " " + e.getMessage());
                }
                else
                {
                    _gefCallbackHelper.log(GEFCallbackHelper.LEVEL.ERROR, gefMsg);
                }
                break;
            default:
                break;
            }
        }
    }

    public void logInfo(String message)
    {
        log(ExtractorLogger.LEVEL.INFO, message, (Exception)null);
    }

    public void logDebug(String message)
    {
        log(ExtractorLogger.LEVEL.DEBUG, message, (Exception)null);
    }

    public void logError(String message)
    {
        logError(message, (Exception)null);
    }

    public void logError(String message, Exception e)
    {
        log(ExtractorLogger.LEVEL.ERROR, message, e);
    }

}
