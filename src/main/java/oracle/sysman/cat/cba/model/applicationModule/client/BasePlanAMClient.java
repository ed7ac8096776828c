/*
 * Acts as the client-side remote proxy for BasePlanAM. Each method names its parameter types as
 * strings, packs its arguments into an Object array, forwards the call through
 * riInvokeExportedMethod, and casts any result to the declared return type. The type-name strings
 * must match the server method's signature, because they are what tells apart overloads such as
 * the four AddNewCPUType variants.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import oracle.jbo.Row;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.applicationModule.common.BasePlanAM;

public class BasePlanAMClient extends ApplicationModuleImpl implements BasePlanAM {
  public BasePlanAMClient() {
  }

  /**
   * Number here is java.lang.Number, which agrees with the type name sent to the remote call.
   */
  public void createPapaRow(Number b_pvid)
  {
    riInvokeExportedMethod(this, "createPapaRow", new String[] {"java.lang.Number"}, new Object[] {b_pvid});
  }

  public void createChildRow(Number b_pvid, Number n, String lovValue)
  {
    riInvokeExportedMethod(this, "createChildRow", new String[] {"java.lang.Number", "java.lang.Number", "java.lang.String"}, 
    new Object[] {b_pvid, n, lovValue});
  }

  public void AddNewCPUType(boolean baseCopyFlag, String newVal)
  {
    // The boolean is boxed to fit the argument array, while its type is still named as the
    // primitive "boolean".
    riInvokeExportedMethod(this, "AddNewCPUType", new String[] {"boolean", "java.lang.String"}, 
    new Object[] {new Boolean(baseCopyFlag), newVal});
  }

  public void AddNewCPUType(boolean baseCopyFlag, String newVal, Row selectedVersionRow)
  {
    riInvokeExportedMethod(this, "AddNewCPUType", new String[] {"boolean", "java.lang.String", "oracle.jbo.Row"}, 
    new Object[] {new Boolean(baseCopyFlag), newVal, selectedVersionRow});
  }

  /**
   * Date and Number in this overload are the JBO domain types, and each is named with its full
   * class name.
   */
  public void AddNewCPUType(String newVal, Date sDate, oracle.jbo.domain.Number pvId)
  {
    riInvokeExportedMethod(this, "AddNewCPUType", new String[] {"java.lang.String", "oracle.jbo.domain.Date", "oracle.jbo.domain.Number"}, 
    new Object[] {newVal, sDate, pvId});
  }

  public void AddNewCPUType(String newVal, Date sDate, oracle.jbo.domain.Number pvId, String user)
  {
    riInvokeExportedMethod(this, "AddNewCPUType", new String[] {"java.lang.String", "oracle.jbo.domain.Date", "oracle.jbo.domain.Number", "java.lang.String"}, 
    new Object[] {newVal, sDate, pvId, user});
  }

  @Override
  public Date getLatestReportCycleStartDate()
  {
    // Methods without parameters pass null for both the type-name array and the argument array.
    Object _ret = 
      riInvokeExportedMethod(this, "getLatestReportCycleStartDate", null, null);
    return (Date)_ret;
  }

  @Override
  public void setCurrencyValue(String currency)
  {
    riInvokeExportedMethod(this, "setCurrencyValue", new String[] {"java.lang.String"}, new Object[] {currency});
  }

  @Override
  public String getCurrencyValue()
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getCurrencyValue", null, null);
    return (String)_ret;
  }

  @Override
  public void setAdjustUptime(String adjustUptime)
  {
    riInvokeExportedMethod(this, "setAdjustUptime", new String[] {"java.lang.String"}, new Object[] {adjustUptime});
  }

  @Override
  public String getAdjustUptime()
  {
    Object _ret = 
      riInvokeExportedMethod(this, "getAdjustUptime", null, null);
    return (String)_ret;
  }

}
