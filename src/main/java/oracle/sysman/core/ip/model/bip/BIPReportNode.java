/*
 * Wraps one report as a leaf tree node with no children and the report's display name as its text.
 * Its two links come from getFullURL and differ only in the HTTPS flag.
 */
package oracle.sysman.core.ip.model.bip;

import oracle.sysman.sdkImpl.core.ip.model.bip.BIPReport;

public class BIPReportNode extends BIPNode {
  public BIPReportNode(BIPReport report) {
    setChildren(null);
    setDisplayText(report.getDisplayName());
    setPrimaryType(BIP_REPORT_NODE);
    String fn = report.getDisplayName();
    setLinkSourceHttp(report.getFullURL(null, null, null, true /* enable toolbar */, false /*https_required*/));
    setLinkSourceHttps(report.getFullURL(null, null, null, true /* enable toolbar */, true /*https_required*/));
  }
  
}
