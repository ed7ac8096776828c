package oracle.sysman.emas.rsc.group;

/**
 * The resource bundle for MAS Group messages.
 *
 */
public class MasGroupMsg_en extends MasGroupMsg
{
}
