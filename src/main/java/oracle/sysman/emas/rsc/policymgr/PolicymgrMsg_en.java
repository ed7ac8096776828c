package oracle.sysman.emas.rsc.policymgr;

/**
 * @see PolicymgrMsg
 */
public class PolicymgrMsg_en extends PolicymgrMsg
{
   // Place holder. Get content from base class;
}
