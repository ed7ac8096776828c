package oracle.sysman.emas.rsc.postInstallConfig;

/**
 * Empty English bundle so the en locale resolves here and inherits every entry from PicMsg.
 */
public class PicMsg_en
  extends PicMsg
{
  // same as PicMsg
}
