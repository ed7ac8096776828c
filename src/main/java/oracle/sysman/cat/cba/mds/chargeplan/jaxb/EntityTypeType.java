/*
 * Contract for an entity type: display label and name strings, a list from getConditionalItemSet,
 * and one DefaultItemSetType.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

public interface EntityTypeType {
  void setDisplayLabel(String data);
  String getDisplayLabel();

  void setName(String data);
  String getName();

  List getConditionalItemSet();

  void setDefaultItemSet(DefaultItemSetType data);
  DefaultItemSetType getDefaultItemSet();
}
