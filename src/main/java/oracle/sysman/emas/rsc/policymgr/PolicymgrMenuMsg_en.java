package oracle.sysman.emas.rsc.policymgr;

/**
 * Empty English bundle so the en locale resolves here and inherits every entry from
 * PolicymgrMenuMsg.
 */
public class PolicymgrMenuMsg_en
  extends PolicymgrMenuMsg
{
  // same as PolicymgrMenuMsg
}
