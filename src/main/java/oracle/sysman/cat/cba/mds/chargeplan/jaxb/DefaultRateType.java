/*
 * Attribute contract for a DefaultRate element: seven string properties, matching
 * ConditionalRateType except that it has no condition expression.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

public interface DefaultRateType {
  void setChargeExpression(String data);
  String getChargeExpression();

  void setTierIndex(String data);
  String getTierIndex();

  void setRateFactor(String data);
  String getRateFactor();

  void setRangeExpression(String data);
  String getRangeExpression();

  void setFormularType(String data);
  String getFormularType();

  void setPeakRateType(String data);
  String getPeakRateType();

  void setTimeUnit(String data);
  String getTimeUnit();
}
