package oracle.sysman.eml.slm.util;

import java.util.ListResourceBundle;

/**
 * Labels of the service level agreement filters of the event rule pages.
 */
public class SlaAlertMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"SLA_NAME", "SLA Name"},
    {"SLO_NAME", "SLO Name"},
    {"SLO_TYPE", "SLO Type"},
    {"CUSTOMER_NAME", "Customer Name"},
    {"SLA_STATUS_AVAILABILITY", "Availability"},
    {"SLA_STATUS_PERFORMANCE", "Performance"},
    {"SLA_EQUALS", "Equals"},
    {"SLA_LIKE", "Like"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
