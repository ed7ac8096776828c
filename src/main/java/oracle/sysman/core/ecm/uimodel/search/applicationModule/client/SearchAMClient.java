/*
 * Client-side proxy for the SearchAM application module: each method packs its arguments into an
 * Object array, names their parameter types in a parallel String array, and passes both with the
 * method name to riInvokeExportedMethod, which runs the matching exported method. Results come
 * back as Object and are cast to ResultsTable or Exception. The three populateResultsTable
 * overloads are told apart only by their type-name arrays.
 */
package oracle.sysman.core.ecm.uimodel.search.applicationModule.client;

import java.util.ArrayList;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.ecm.uimodel.search.ResultsTable;
import oracle.sysman.core.ecm.uimodel.search.applicationModule.common.SearchAM;

/**
 * Class corresponding to the SearchAM Application Module
 */
public class SearchAMClient extends ApplicationModuleImpl implements SearchAM
{
  /**
   * Declared only here, not in SearchAM, so it is reachable only through a SearchAMClient
   * reference; the type names must list the arguments in the same order as the Object array.
   */
  public ResultsTable populateResultsTable(String pQuery, ArrayList paramsInput, ArrayList dataTypes) {
    Object _ret = 
      riInvokeExportedMethod(this, 
                             "populateResultsTable", 
                             new String
      []{ "java.lang.String", "java.util.ArrayList", "java.util.ArrayList" }, 
                             new Object
    []{ pQuery, paramsInput, dataTypes });
    return ((ResultsTable)_ret);
  }


  /**
   * Adds column names and display names to the query, parameters and data types; this form is also
   * absent from the SearchAM interface.
   */
  public ResultsTable populateResultsTable(String pQuery, ArrayList paramsInput, 
                                           ArrayList dataTypes, 
                                           ArrayList columnNames, 
                                           ArrayList columnDisplayNames) {
    Object _ret = 
      riInvokeExportedMethod(this, 
                             "populateResultsTable", 
                             new String
      []{ "java.lang.String", "java.util.ArrayList", "java.util.ArrayList", 
         "java.util.ArrayList", 
         "java.util.ArrayList" }, 
                             new Object
    []{ pQuery, paramsInput, dataTypes, columnNames, 
       columnDisplayNames });
    return ((ResultsTable)_ret);
  }


  /**
   * Has no return value, so the result of riInvokeExportedMethod is discarded.
   */
  public void createVoWithCustomQuery(String pQuery, ArrayList paramsInput) {
    riInvokeExportedMethod(this, 
                           "createVoWithCustomQuery", 
                           new String
    []{ "java.lang.String", "java.util.ArrayList" }, 
                           new Object
    []{ pQuery, paramsInput });
  }

  /**
   * The no-argument form passes null for both arrays rather than empty ones.
   */
  public void createDynamicVOFromQuery() {
    riInvokeExportedMethod(this, "createDynamicVOFromQuery", null, null);
  }

  /**
   * The primitive long is boxed into a Long for the argument array while its type name stays
   * "long".
   */
  public void cloneConfigurationSearch(long searchId, String newSearchName) {
    riInvokeExportedMethod(this, 
                           "cloneConfigurationSearch", 
                           new String[]{ "long", "java.lang.String" }, 
                           new Object
    []{ new Long(searchId), newSearchName });
  }

  /**
   * The seven-argument form is the one SearchAM declares; it adds columnTargetTypes and
   * targetTypeOfTargetProperties to the five-argument form.
   */
  public ResultsTable populateResultsTable(String pQuery, ArrayList paramsInput, 
                                           ArrayList dataTypes, 
                                           ArrayList columnNames, 
                                           ArrayList columnDisplayNames, 
                                           ArrayList columnTargetTypes, 
                                           ArrayList targetTypeOfTargetProperties) {
    Object _ret = 
      riInvokeExportedMethod(this, 
                             "populateResultsTable", 
                             new String
      []{ "java.lang.String", "java.util.ArrayList", "java.util.ArrayList", 
         "java.util.ArrayList", "java.util.ArrayList", 
         "java.util.ArrayList", "java.util.ArrayList" }, 
                             new Object
    []{ pQuery, paramsInput, dataTypes, columnNames, 
       columnDisplayNames, columnTargetTypes, 
       targetTypeOfTargetProperties });
    return ((ResultsTable)_ret);
  }

  /**
   * Failure is reported as a returned Exception value; any result that is neither null nor an
   * Exception would make the cast throw ClassCastException.
   */
  public Exception createDynamicVOFromQuery(String pQuery) {
    Object _ret = 
      riInvokeExportedMethod(this, 
                             "createDynamicVOFromQuery", 
                             new String[]{ "java.lang.String" }, 
                             new Object[]{ pQuery });
    return ((Exception)_ret);
  }

  public Exception createDynamicVOFromTestQuery(String pQuery) {
    Object _ret = 
      riInvokeExportedMethod(this, 
                             "createDynamicVOFromTestQuery", 
                             new String[]{ "java.lang.String" }, 
                             new Object[]{ pQuery });
    return ((Exception)_ret);
  }

}
