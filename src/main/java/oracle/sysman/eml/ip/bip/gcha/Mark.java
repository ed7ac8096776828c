package oracle.sysman.eml.ip.bip.gcha;

/**
 * The mark that the BI Publisher configuration scripts put before a line meant for the user: in
 * quiet mode, only the text that follows it is shown.
 */
public class Mark
{
    public static final String MARK_STRING = "EMBIPMARK:";
}
