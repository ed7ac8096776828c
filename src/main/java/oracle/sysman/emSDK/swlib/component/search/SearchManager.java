package oracle.sysman.emSDK.swlib.component.search;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;

/**
 * Manager for searching the repository.
 *
 */
public interface SearchManager
{
    /**
     * Builds a search property for one of the fixed basic properties.
     */
    public SearchProperty createSearchProperty(BasicPropertiesEnum basicProperty);

    /**
     * Builds a search property for a named entity property, as opposed to one of the basic
     * properties.
     */
    public SearchProperty createEntityPropertySearchProperty(String name);

    /**
     * Builds a search property for a named revision property.
     */
    public SearchProperty createRevisionPropertySearchProperty(String name);

    public Filter createEqualsFilter(SearchProperty searchProperty,
                                     String stringValue);

    public Filter createNotEqualsFilter(SearchProperty searchProperty,
                                        String stringValue);

    /**
     * Same as createEqualsFilter for strings, but letter case is ignored.
     */
    public Filter createEqualsFilterIgnoreCase(SearchProperty searchProperty,
                                               String stringValue);

    public Filter createNotEqualsFilterIgnoreCase(SearchProperty searchProperty,
                                                  String stringValue);

    public Filter createEqualsFilter(SearchProperty searchProperty,
                                     Calendar dateValue);

    public Filter createNotEqualsFilter(SearchProperty searchProperty,
                                        Calendar dateValue);

    public Filter createEqualsFilter(SearchProperty searchProperty,
                                     double numberValue);

    public Filter createNotEqualsFilter(SearchProperty searchProperty,
                                        double numberValue);

    public Filter createAfterFilter(SearchProperty searchProperty,
                                    Calendar dateValue);

    public Filter createAfterEqualFilter(SearchProperty searchProperty,
                                         Calendar dateValue);

    public Filter createGreaterFilter(SearchProperty searchProperty,
                                      double numberValue);

    public Filter createGreaterEqualFilter(SearchProperty searchProperty,
                                           double numberValue);

    public Filter createBeforeFilter(SearchProperty searchProperty,
                                     Calendar dateValue);

    public Filter createBeforeEqualFilter(SearchProperty searchProperty,
                                          Calendar dateValue);

    public Filter createLessFilter(SearchProperty searchProperty,
                                   double numberValue);

    public Filter createLessEqualFilter(SearchProperty searchProperty,
                                        double numberValue);

    /**
     * matchExact chooses between exact and inexact matching of the string value.
     */
    public Filter createMatchesFilter(SearchProperty searchProperty,
                                      String stringValue,
                                      boolean matchExact);

    public Filter createNotMatchesFilter(SearchProperty searchProperty,
                                         String stringValue,
                                         boolean matchExact);

    public Filter createStartWithFilter(SearchProperty searchProperty, 
                                        String stringValue, 
                                        boolean matchExact);

    public Filter createNotStartWithFilter(SearchProperty searchProperty, 
                                           String stringValue, 
                                           boolean matchExact);

    public Filter createEndWithFilter(SearchProperty searchProperty, 
                                      String stringValue, 
                                      boolean matchExact);

    public Filter createNotEndWithFilter(SearchProperty searchProperty, 
                                         String stringValue,  
                                         boolean matchExact);

    /**
     * The range is given by startDate and endDate; the interface does not say whether the bounds
     * are inclusive.
     */
    public Filter createBetweenFilter(SearchProperty searchProperty,
                                      Calendar startDate,
                                      Calendar endDate);

    public Filter createNotBetweenFilter(SearchProperty searchProperty,
                                         Calendar startDate,
                                         Calendar endDate);

    /**
     * Numeric range between lowerBound and upperBound, in that argument order.
     */
    public Filter createBetweenFilter(SearchProperty searchProperty,
                                      double lowerBound,
                                      double upperBound);

    public Filter createNotBetweenFilter(SearchProperty searchProperty,
                                         double lowerBound,
                                         double upperBound);

    /**
     * Matches when the property equals any value in stringList.
     */
    public Filter createStringInFilter(SearchProperty searchProperty,
                                       List<String> stringList);

    public Filter createStringNotInFilter(SearchProperty searchProperty,
                                          List<String> stringList);

    public Filter createDateInFilter(SearchProperty searchProperty,
                                     List<Calendar> dateList);

    public Filter createDateNotInFilter(SearchProperty searchProperty,
                                        List<Calendar> dateList);

    public Filter createNumberInFilter(SearchProperty searchProperty,
                                       List<Double> values);

    public Filter createNumberNotInFilter(SearchProperty searchProperty,
                                          List<Double> values);

    public Filter createStatusFilter(List<StateType> stateTypes);

    public Filter createMaturityFilter(List<MaturityType> maturityTypes);

    public Filter createTypeFilter(List<ComponentType> type);

    public Filter createSubTypeFilter(List<ComponentSubtype> subtypes);

    /**
     * When searchSubDirectories is true, entries below the given directory are included as well.
     */
    public Filter createInDirectoryFilter(String fullDirectoryPath,
                                          boolean searchSubDirectories);

    /**
     * When searchRevisions is true, revisions of the given URNs are searched as well.
     */
    public Filter createUrnFilter(List<URN> urns, boolean searchRevisions);

    public Filter createLatestRevisionFilter();

    public Filter createOracleOwnedFilter(boolean oracleOwned);

    public Filter createHiddenEntitiesFilter(boolean searchHiddenEntities);

    public Filter createUserPrivilegeFilter(String user, String privilege);

    /**
     * Returns an empty AND filter; filters are added afterwards with addFilter.
     */
    public ANDFilter createANDFilter();

    /**
     * Returns an empty OR filter; filters are added afterwards with addFilter.
     */
    public ORFilter createORFilter();

    /**
     * Searches the repository using the specified filter and returns the full summary.
     * The filter is specified using the objects created by the createFilter calls.
     *
     * @param filter a filter, a predefined one or one created by the client
     * @param returnRevisions
     * set to false if revisions should not be returned and true if they should
     * be returned.
     * @return an array of {@link ComponentSummary} that matches the search.
     * @throws EntitySearchException
     */
    public ComponentSummary[] search(Filter filter, boolean returnRevisions)
                    throws EntitySearchException;


    /**
     * Searches the repository using the specified filter and the list of fields to retrieve.
     * The filter is specified using the objects created by the createFilter calls.
     *
     * @param filter a filter, a predefined one or one created by the client
     * @param returnRevisions set to false if revisions should not be returned and true if they should
     * @param fieldsToRetrieve The fields to retrieve filled in the component summary.
     * @return an array of {@link ComponentSummary} that matches the search.
     * @throws EntitySearchException
     */
    public ComponentSummary[] search(Filter filter, boolean returnRevisions, EnumSet<SearchResultFieldsEnum> fieldsToRetrieve)
                    throws EntitySearchException;
}
