package oracle.sysman.emSDK.logmgmt.rsc;

/**
 * A resource bundle for English for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_en extends LogMgmtResBundle
{

}
