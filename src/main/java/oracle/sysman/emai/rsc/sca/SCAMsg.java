package oracle.sysman.emai.rsc.sca;

import java.util.ListResourceBundle;

/**
 * Display texts of the SOA pages; SCAMsg_en adds nothing to it. Keys are mirrored by SCAMsgExtID.
 */
public class SCAMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {SCAMsgExtID.LOG_FLOW_ID, "Flow ID"},
    {SCAMsgExtID.LOG_FAULT_ID, "Fault ID"},
    {SCAMsgExtID.LOG_SUPP_FLOW_CORRELATION_ID, "Supplemental Flow Correlation ID"},
  };
}
