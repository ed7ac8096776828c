package oracle.sysman.emai.rsc.bi.biprov;

/**
 * Kept empty so English locale lookups resolve here and inherit every ScaleUpMsg entry; adding a
 * key overrides the parent text for English only.
 */
public class ScaleUpMsg_en extends ScaleUpMsg

{
  // This class is empty. It's just the 'en' version of ScaleUpMsg

}
