package oracle.sysman.emas.rsc.j2eeApplication;

/**
 * The resource bundle for J2EEApplication messages.
 *
 */
public class J2EEApplicationMsg_en extends J2EEApplicationMsg
{
}
