/*
 * Holds public string key constants, each of whose values equals its own name, so code that refers
 * to a constant passes that same text as the key.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.rscbundle;

public class ELPCFIntgModelMsgKeys
{
  public static final String OH_CREDREGION_HDR                = "OH_CREDREGION_HDR";
  public static final String OH_CREDREGION_PREF_CRED_LABEL    = "OH_CREDREGION_PREF_CRED_LABEL";
  public static final String OH_CREDREGION_COLUMN1_HDR        = "OH_CREDREGION_COLUMN1_HDR";
  public static final String OH_CREDREGION_COLUMN2_HDR        = "OH_CREDREGION_COLUMN2_HDR";
}
