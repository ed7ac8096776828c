package oracle.sysman.emCLI;

/**
 * English messages for the EM CLI development verbs; uses the
 * contents of the base bundle.
 **/
public class DevCLIMsg_en extends DevCLIMsg {
 }
