/*
 * Passes the support login, password, CSI and summary unchanged to MosCreds.createSR and returns
 * its result.
 */
package oracle.sysman.emInternalSDK.ocm.draftSR;

import oracle.sysman.core.ocm.draftSR.MosCreds;

public class DraftSR
{
  public static String create(String mosid, String mospasswd,
               String csi, String summary) throws Exception
  {
      return MosCreds.createSR(mosid, mospasswd, csi, summary);
  }
}
