package oracle.sysman.emas.rsc.logmgmt;

/**
 * English resource bundle containing the localized Strings for fixed error message.
 * 
 */
public class MASLogViewerMsg_en extends MASLogViewerMsg {
	
    //This class is intentionally left blank. MASLogViewerMsg serves the purpose of giving access to the strings.
}
