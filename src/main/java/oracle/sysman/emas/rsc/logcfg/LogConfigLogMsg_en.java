package oracle.sysman.emas.rsc.logcfg;

/**
 * English translation for log configuration log resources.
 */
public class LogConfigLogMsg_en extends LogConfigLogMsg
{

}
