/*
 * Collects charge items into raw, untyped lists keyed by charge type. addChargeTypeItem appends to
 * the list for a type and creates that list on first use. setChargeTypeItems swaps in a map
 * supplied by the caller, and later additions then go into that map.
 */
package oracle.sysman.cat.cb.webservices.restful.entitytype.pojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chargeback Recharge Item POJO.
 *
 */
@SuppressWarnings({"EmptyClass"})
public class Item {

   HashMap<String, List> chargeTypeItems = new HashMap<String, List>();

   public HashMap<String, List> getChargeTypeItems() {
      return chargeTypeItems;
   }

   public void setChargeTypeItems(HashMap<String, List> chargeTypeItems) {
      this.chargeTypeItems = chargeTypeItems;
   }

   public void addChargeTypeItem(String p_chargeType, ChargeItem p_chargeItem) {
      List l_chargeItemList = chargeTypeItems.get(p_chargeType);
      if (l_chargeItemList == null) {
         l_chargeItemList = new ArrayList();
         l_chargeItemList.add(p_chargeItem);
         chargeTypeItems.put(p_chargeType, l_chargeItemList);
      } else {
         l_chargeItemList.add(p_chargeItem);
      }
   }
}
