package oracle.sysman.emas.rsc.logcfg;

/**
 * English translation of Log configuration resources.
 */
public class LogConfigMsg_en extends LogConfigMsg
{

}
