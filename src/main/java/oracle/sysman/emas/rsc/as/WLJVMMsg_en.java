package oracle.sysman.emas.rsc.as;

/**
 * Empty subclass so the en locale lookup inherits every WLJVMMsg entry.
 */
public class WLJVMMsg_en extends WLJVMMsg
{
  // This is for English locale
}
