/*
 * Forwards each ChargePlanAM call from the client to the server-side application module through
 * riInvokeExportedMethod. Each call passes the method name, an array of parameter type names and
 * an array of arguments, then casts the returned Object to the declared type. Number in this class
 * is oracle.jbo.domain.Number, as the type-name strings state. The class holds no state of its
 * own, so the calls do not depend on each other.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.jbo.Row;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.sysman.cat.cba.model.applicationModule.common.ChargePlanAM;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.UniversalItem;

public class ChargePlanAMClient extends ApplicationModuleImpl implements ChargePlanAM {
  public ChargePlanAMClient() {
  }

  public void deleteItemset(Number isId)
  {
    // The fully qualified type name sent with the argument is what the server matches against the
    // method's signature.
    riInvokeExportedMethod(this, "deleteItemset", new String[] {"oracle.jbo.domain.Number"}, new Object[] {isId});
  }

  public void addCondition(String conditionExpr)
  {
    riInvokeExportedMethod(this, "addCondition", new String[] {"java.lang.String"}, new Object[] {conditionExpr});
  }

  public void duplicateRows(Number pvId, Number newpvId, Number planId, Row selectedChargePlanVersionRow)
  {
    riInvokeExportedMethod(this, "duplicateRows", new String[] {"oracle.jbo.domain.Number", "oracle.jbo.domain.Number", "oracle.jbo.domain.Number", "oracle.jbo.Row"}, 
    new Object[] {pvId, newpvId, planId, selectedChargePlanVersionRow});
  }

  public String getCurrentItemsetName()
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getCurrentItemsetName", null, null);
    return (String)_ret;
  }

  public String getCurrentExPlanName()
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getCurrentExPlanName", null, null);
    return (String)_ret;
  }

  public String getChargeTimeUnit(Integer index)
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getChargeTimeUnit", new String[] {"java.lang.Integer"}, new Object[] {index});
    return (String)_ret;
  }

  /**
   * Shares its name with the single-argument baseRatesApplicable further down; only the type-name
   * arrays tell the server which method to run.
   */
  public String baseRatesApplicable(Number pvId, Number isId, BigDecimal templateId)
  {
    Object _ret = 
      riInvokeExportedMethod(this, "baseRatesApplicable", new String[] {"oracle.jbo.domain.Number", "oracle.jbo.domain.Number", "java.math.BigDecimal"}, 
      new Object[] {pvId, isId, templateId});
    return (String)_ret;
  }

  public String checkItemsetNameExists(String isName, Number pvId)
  {
    Object _ret = 
      riInvokeExportedMethod(this, "checkItemsetNameExists", new String[] {"java.lang.String", "oracle.jbo.domain.Number"}, 
      new Object[] {isName, pvId});
    return (String)_ret;
  }

  public String checkItemsetsExist(Number pvId)
  {
    Object _ret = 
      riInvokeExportedMethod(this, "checkItemsetsExist", new String[] {"oracle.jbo.domain.Number"}, new Object[] {pvId});
    return (String)_ret;
  }

  public String getFirstItemsetByPlanversionId(Number pvId)
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getFirstItemsetByPlanversionId", new String[] {"oracle.jbo.domain.Number"}, 
      new Object[] {pvId});
    return (String)_ret;
  }

  public void loadItemsForItemsetCondition(String targetType, Number isShared)
  {
    riInvokeExportedMethod(this, "loadItemsForItemsetCondition", new String[] {"java.lang.String", "oracle.jbo.domain.Number"}, 
    new Object[] {targetType, isShared});
  }

  /**
   * Declared void, so any value the remote call returns is dropped; getEmUser below does the same.
   */
  public void getPlanName(Number id)
  {
    riInvokeExportedMethod(this, "getPlanName", new String[] {"oracle.jbo.domain.Number"}, new Object[] {id});
  }

  /**
   * Overloaded by the two-argument initializeData further down, which returns a HashMap; the
   * server picks between them from the one or two type names sent.
   */
  public void initializeData(String planName)
  {
    riInvokeExportedMethod(this, "initializeData", new String[] {"java.lang.String"}, new Object[] {planName});
  }

  public void updateUDateForPlanVersion(Number planVersionId)
  {
    riInvokeExportedMethod(this, "updateUDateForPlanVersion", new String[] {"oracle.jbo.domain.Number"}, new Object[] {planVersionId});
  }

  public void getEmUser()
  {
    riInvokeExportedMethod(this, "getEmUser", null, null);
  }

  public void addNewPlan(Number planId, Number pvId, String planName)
  {
    riInvokeExportedMethod(this, "addNewPlan", new String[] {"oracle.jbo.domain.Number", "oracle.jbo.domain.Number", "java.lang.String"}, 
    new Object[] {planId, pvId, planName});
  }

  /**
   * The result is cast to a raw HashMap, so a different return type from the server fails here
   * with ClassCastException.
   */
  public HashMap initializeData(String planName, String EMUser)
  {
    Object _ret = 
      riInvokeExportedMethod(this, "initializeData", new String[] {"java.lang.String", "java.lang.String"}, 
      new Object[] {planName, EMUser});
    return (HashMap)_ret;
  }

  public Set<UniversalItem> baseRatesApplicable(BigDecimal templateId)
  {
    Object _ret = 
      riInvokeExportedMethod(this, "baseRatesApplicable", new String[] {"java.math.BigDecimal"}, new Object[] {templateId});
    // The generic cast is unchecked: only the Set itself is checked here, and each element is
    // checked only when it is read as a UniversalItem.
    return (Set<UniversalItem>)_ret;
  }

  public Map<UniversalItem, Number> getUniversalRateFactors(Number pvId, Number isId)
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getUniversalRateFactors", new String[] {"oracle.jbo.domain.Number", "oracle.jbo.domain.Number"}, 
      new Object[] {pvId, isId});
    // As with the Set above, only the Map is checked at this cast; keys and values are checked
    // only when they are read.
    return (Map<UniversalItem, Number>)_ret;
  }

  @Override
  public Number getSequence(String seq)
  {
    // The sequence name string is sent unchanged, and the server's result is returned as a JBO
    // Number.
    Object _ret = 
      riInvokeExportedMethod(this, "getSequence", new String[] {"java.lang.String"}, new Object[] {seq});
    return (Number)_ret;
  }

  @Override
  public Date getStartDate()
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getStartDate", null, null);
    return (Date)_ret;
  }

}
