/*
 * Attribute contract for a ConditionalRate element: eight string properties, each with a setter
 * and a getter, and no child elements. Callers pass and receive raw strings.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

public interface ConditionalRateType {
  void setChargeExpression(String data);
  String getChargeExpression();

  void setTierIndex(String data);
  String getTierIndex();

  void setRateFactor(String data);
  String getRateFactor();

  void setCondExpression(String data);
  String getCondExpression();

  void setRangeExpression(String data);
  String getRangeExpression();

  void setFormularType(String data);
  String getFormularType();

  void setPeakRateType(String data);
  String getPeakRateType();

  void setTimeUnit(String data);
  String getTimeUnit();
}
