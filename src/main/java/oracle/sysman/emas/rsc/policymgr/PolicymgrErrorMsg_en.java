package oracle.sysman.emas.rsc.policymgr;

/**
 * @see PolicymgrErrorMsg
 */
public class PolicymgrErrorMsg_en extends PolicymgrErrorMsg
{
   // Place holder. Get content from base class;
}
