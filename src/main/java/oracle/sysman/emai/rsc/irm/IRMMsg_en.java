package oracle.sysman.emai.rsc.irm;

/**
 * English variant; inherits every entry from IRMMsg unchanged.
 */
public class IRMMsg_en extends IRMMsg 
{
  // This content is same as the content of the base 
  //   class.  No need to override.
}
