package oracle.sysman.emas.rsc.postInstallConfig;

/**
 * Extends PicMsg, not PicMsg4Log, so this bundle carries PicMsg's entries for the en locale.
 */
public class PicMsg4Log_en
  extends PicMsg
{
  // same as PicMsg
}
