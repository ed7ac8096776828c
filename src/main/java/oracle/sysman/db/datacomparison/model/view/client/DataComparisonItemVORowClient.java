/*
 * Client-side row for data comparison items that handles its members in two ways. Lookup values,
 * database names and types, and the override toggle go through the application module proxy to the
 * exported method of the same name. The object and index setters and the reference getter read or
 * write row attributes directly. Remote calls that take no arguments pass null for both the type
 * array and the value array.
 */
package oracle.sysman.db.datacomparison.model.view.client;

import oracle.jbo.client.remote.RowImpl;
import oracle.sysman.db.datacomparison.model.view.common.DataComparisonItemVORow;

/**
 * Remote client stub; forwards the exported row methods to the application module.
 */
public class DataComparisonItemVORowClient extends RowImpl implements DataComparisonItemVORow
{
  public DataComparisonItemVORowClient()
  {
  }

  public void setLookedUpValueFromLOV(String selectedReferenceObject,
                                      String selectedCandidateObject) {
      // The reference object comes first and the candidate second, matching the two String type
      // names in the same order.
      getApplicationModuleProxy().riInvokeExportedMethod(this, "setLookedUpValueFromLOV",
                                                         new String[] { "java.lang.String",
                                                                        "java.lang.String" },
                                                         new Object[] { selectedReferenceObject,
                                                                        selectedCandidateObject });

  }
  
  @Override
  public String getReferenceDBName()
  {
      // The remote result arrives as Object and is cast to String. A result of any other type
      // would throw ClassCastException here; a null result returns null.
      Object _ret =
        getApplicationModuleProxy().riInvokeExportedMethod(this, "getReferenceDBName",
                                                           null, null);
      
      return ((String)_ret);

  }

  @Override
  public String getCandidateDBName()
  {
      Object _ret =
        getApplicationModuleProxy().riInvokeExportedMethod(this, "getCandidateDBName",
                                                           null, null);
      
      return ((String)_ret);

  }
  
  @Override
  public void toggleOverrideCandidateObject() {
      // No arguments and no result, so the exported method is identified by its name alone.
      getApplicationModuleProxy().riInvokeExportedMethod(this, "toggleOverrideCandidateObject",
                                                         null, null);

  }
  
  @Override
  public String getReferenceDBType()
  {
      Object _ret =
        getApplicationModuleProxy().riInvokeExportedMethod(this, "getReferenceDBType",
                                                           null, null);
      
      return ((String)_ret);

  }

  @Override
  public String getCandidateDBType()
  {
      Object _ret =
        getApplicationModuleProxy().riInvokeExportedMethod(this, "getCandidateDBType",
                                                           null, null);
      
      return ((String)_ret);

  }
  
  @Override
  public void setReferenceObject(String value)
  {
    // Attribute writes are keyed by name. These strings must match the row's attribute
    // definitions, unlike the remote calls above, which are matched by method name.
    setAttribute("ReferenceObject", value);
  }
  @Override
  public void setCandidateObject(String value)
  {
    setAttribute("CandidateObject", value);
  }
  @Override
  public String getReferenceObject()
  {
    // Only the reference object has a getter. The cast assumes the ReferenceObject attribute holds
    // a String or null.
    return (String)getAttribute("ReferenceObject");
  }
  
  @Override
  public void setComparisonIndex(String value)
  {
    setAttribute("ComparisonIndex", value);
  }
  
}
