/*
 * Declares the search operations the application module exposes to clients: building view objects
 * from a query string, cloning a saved search, and filling a ResultsTable from a query with its
 * parameters and column metadata.
 */
package oracle.sysman.core.ecm.uimodel.search.applicationModule.common;

import java.util.ArrayList;

import oracle.jbo.ApplicationModule;
import oracle.sysman.core.ecm.uimodel.search.ResultsTable;

/**
 * Interface containing the client methods for the SearchAM application module
 */
public interface SearchAM extends ApplicationModule
{
    void createVoWithCustomQuery(String pQuery, ArrayList paramsInput);

    void createDynamicVOFromQuery();

    void cloneConfigurationSearch(long searchId, String newSearchName);

    ResultsTable populateResultsTable(String pQuery, ArrayList paramsInput,
                                      ArrayList dataTypes, ArrayList columnNames,
                                      ArrayList columnDisplayNames, ArrayList columnTargetTypes,
                                      ArrayList targetTypeOfTargetProperties);

    /**
     * Returns an Exception as a value instead of throwing it, so callers check the result to learn
     * whether building from the query failed.
     */
    Exception createDynamicVOFromQuery(String pQuery);

    Exception createDynamicVOFromTestQuery(String pQuery);
}
