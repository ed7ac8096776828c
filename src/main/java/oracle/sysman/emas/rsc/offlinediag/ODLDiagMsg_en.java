package oracle.sysman.emas.rsc.offlinediag;

/**
 * English bundle that adds no entries and takes all of its text from ODLDiagMsg.
 */
public class ODLDiagMsg_en extends ODLDiagMsg
{
   // the contents of the bundle are inherited from ODLDiagMsg "base bundle"
}
