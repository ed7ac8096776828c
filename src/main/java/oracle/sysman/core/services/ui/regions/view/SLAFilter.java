/*
 * Defines four SLA filter constants, each carrying a description taken from SlaAlertRegionBean,
 * and builds on first request one shared list of those descriptions in declaration order.
 */
package oracle.sysman.core.services.ui.regions.view;

import java.util.ArrayList;
import java.util.List;

/*
Enumerated constants for SLA related filters in below order.
 */
enum SLAFilter
{
  sla_name(SlaAlertRegionBean.SLA),
  slo_name(SlaAlertRegionBean.SLO),
  slo_type(SlaAlertRegionBean.SLO_TYPE),
  customer_name(SlaAlertRegionBean.CUST_NAME);

  private String description;
  private static List<String> descriptionList;

  SLAFilter(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public static synchronized List<String> filterDescriptionList()
  {
    // The list is built once under the class lock, and every later call returns that same list
    // instance.
    if (descriptionList == null) {
      descriptionList = new ArrayList<String>();
      for (SLAFilter obj : SLAFilter.values()) {
        descriptionList.add(obj.getDescription());
      }
    }
    return descriptionList;
  }
}
