/*
 * Contract for a default item set: four string attributes plus a list from getChargeItem, with no
 * condition or label attributes.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

public interface DefaultItemSetType {
  void setUptimeItem(String data);
  String getUptimeItem();

  void setUsageMode(String data);
  String getUsageMode();

  void setChargeTemplate(String data);
  String getChargeTemplate();

  void setItemSetOrder(String data);
  String getItemSetOrder();

  List getChargeItem();
}
