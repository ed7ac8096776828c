package oracle.sysman.emas.rsc.mda;

/**
 * English message bundle for the MDA resource monitor type.
 */
public class MDAMsg_en extends MDAMsg
{
}
