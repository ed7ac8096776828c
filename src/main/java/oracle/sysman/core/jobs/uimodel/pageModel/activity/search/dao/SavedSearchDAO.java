package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.navigator.SavedSearch;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.view.AllSavedSearchPerUserVOImpl;
import oracle.sysman.core.jobs.uimodel.view.AllSavedSearchPerUserVORowImpl;
import oracle.sysman.core.jobs.uimodel.view.EmJobSavedSearchVOImpl;
import oracle.sysman.core.jobs.uimodel.view.EmJobSavedSearchVORowImpl;
import oracle.sysman.core.jobs.uimodel.view.EmJobSearchCriteriaVOImpl;
import oracle.sysman.core.jobs.uimodel.view.EmJobSearchCriteriaVORowImpl;
import oracle.sysman.core.jobs.uimodel.view.EmJobUserSavedSearchVOImpl;
import oracle.sysman.core.jobs.uimodel.view.EmJobUserSavedSearchVORowImpl;
import oracle.sysman.core.jobs.uimodel.view.ImportSavedSearchVOImpl;
import oracle.sysman.core.jobs.uimodel.view.ImportSavedSearchVORowImpl;
import oracle.sysman.core.jobs.uimodel.view.ListOfSavedSearchesPerUserVOImpl;
import oracle.sysman.core.jobs.uimodel.view.ListOfSavedSearchesPerUserVORowImpl;
import oracle.sysman.core.jobs.uimodel.view.ManageSavedSearchVOImpl;
import oracle.sysman.core.jobs.uimodel.view.ManageSavedSearchVORowImpl;
import oracle.sysman.core.jobs.uimodel.view.SavedSearchValidationVOImpl;
import oracle.sysman.core.jobs.uimodel.view.SavedSearchValidationVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 *SavedSearchDAO
 *
 */
public class SavedSearchDAO
{

  //Currently selected UserSavedSearch entity
  private EmJobUserSavedSearchVORowImpl currentUserSavedSearch;

  //List of all user saved searches
  private List<SavedSearch> savedSearches = null;

  /*-------------------------------------------------------------*/
  /*this list contains all out of the box saved searches available */
  /*in the system/database                                        */
  /*-------------------------------------------------------------*/
  private List<SavedSearch> m_outOfBoxSavedSearches = new ArrayList<SavedSearch>();

  /**
   * Constructor.
   */
  public SavedSearchDAO()
  {
    // The loaded list is kept and extended below, so it must be mutable; loadAllUserSavedSearches
    // always returns a new ArrayList.
    savedSearches = loadAllUserSavedSearches(); //Load data from repository.

    //If there is no user-saved search data in the repository, it could
    //mean one of the following.
    //1. User is accessing jobs system for the first time, and saved searches 
    //were never loaded.
    //2. The en-mass delete of saved searches has occurred.
    //In either case, we need to load out of the box saved searches and persist them
    if (LangUtil.isEmpty(savedSearches))
    {
      //To load from the disk, we will first construct the metadata for the saved
      //search, that is SavedSearch, EmJobUserSavedSearchVORowImpl, EmJobSavedSearchVORowImpl
      //and EmJobSearchCriteriaVORowImpl
      createOutOfBoxSavedSearchMetadata();

      //Create the ADF rows for the various search entities by inserting the data into 
      //the database via the view objects
      addOutOfBoxSavedSearches();

      // Summary data is loaded after the rows are inserted and committed, and only for the out of
      // box searches.
      for (SavedSearch outOfBoxSavedSearch : m_outOfBoxSavedSearches)
      {
        JobRunDAO.loadSummaryDataForSavedSearch(outOfBoxSavedSearch);
      }

      //The data must also be present in the savedSearch, as the data is loaded
      //on the UI in memory.
      savedSearches.addAll(m_outOfBoxSavedSearches);
    }
  }

  /**
   * Method to create the metadata for the OUT_OF_BOX saved searches.
   * The out of the box saved searches are hard-coded below
   **/
  private void createOutOfBoxSavedSearchMetadata()
  {
    /****************************************************************************/
    /*Out Of Box Saved Search 1: Jobs with status Problem During the Last 24 Hrs*/
    /****************************************************************************/

    //Out of box saved search will be defaulted for every user, we will clear the list
    //everytime we construct.
    m_outOfBoxSavedSearches.clear();
    // The bundle is read with the default locale, so the stored search names depend on the server
    // locale at the time the searches are first created.
    ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.core.jobs.uimodel.CoreJobsUiModelMsg", Locale.getDefault());
    String savedSearchName = bundle.getString("OUT_OF_BOX_SAVED_SEARCH_NAME_1");

    // Each out of box search gets its own list; the same list is never shared between SavedSearch
    // objects.
    List<SearchCriteria> searchCriteriaList = new ArrayList<SearchCriteria>();

    // criteria #1 - problem jobs
    searchCriteriaList.add(SearchCriteria.generateSearchCriteria(CriteriaType.JOB_STATUS.getInternalName(), CriteriaType.STATUS_PROBLEM.getString(),
        String.valueOf(CriteriaType.STATUS_PROBLEM.getInternalCode())));

    // criteria #2 - job started in the last 24 hours
    searchCriteriaList.add(SearchCriteria.generateSearchCriteria(CriteriaType.JOB_START_TIME.getInternalName(),
        CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS.getString(), String.valueOf(CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS.getInternalCode())));

    // The first out of box search is the only one passed as default, with order 0; the others
    // follow with orders 1, 2 and 3, so the navigator shows them in the order they are built here.
    SavedSearch savedSearch = new SavedSearch(savedSearchName, SavedSearch.getDisplayNameUtil(savedSearchName, Integer.valueOf(1)), true, true, 0, 1,
        searchCriteriaList);
    //This saved search only will be set as the default and its order will be 0.
    m_outOfBoxSavedSearches.add(savedSearch);

    /**************************************************************************/
    /*Out Of Box Saved Search 2: Job with all status started in the Last 24 Hrs*/
    /**************************************************************************/
    savedSearchName = bundle.getString("OUT_OF_BOX_SAVED_SEARCH_NAME_2");
    // A fresh list is needed because the previous one now belongs to the first SavedSearch.
    searchCriteriaList = new ArrayList<SearchCriteria>();

    // criteria #1 - job started in the last 24 hours
    searchCriteriaList.add(SearchCriteria.generateSearchCriteria(CriteriaType.JOB_START_TIME.getInternalName(),
        CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS.getString(), String.valueOf(CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS.getInternalCode())));

    // Not default, shown on the navigator at order 1, with default status 1, which marks an out of
    // box search.
    savedSearch = new SavedSearch(savedSearchName, SavedSearch.getDisplayNameUtil(savedSearchName, Integer.valueOf(1)), false, true, 1, 1, searchCriteriaList);
    m_outOfBoxSavedSearches.add(savedSearch);

    /***************************************************************************/
    /*Out Of Box Saved Search 3: Active scheduled jobs to run in the next 24 Hrs*/
    /***************************************************************************/
    savedSearchName = bundle.getString("OUT_OF_BOX_SAVED_SEARCH_NAME_3");
    // A fresh list, so the criteria of the second search are not changed.
    searchCriteriaList = new ArrayList<SearchCriteria>();

    // criteria #1 - job to start in the next 24 hours
    searchCriteriaList.add(SearchCriteria.generateSearchCriteria(CriteriaType.JOB_START_TIME.getInternalName(),
        CriteriaType.START_TIME_NEXT_TWENTY_FOUR_HRS.getString(), String.valueOf(CriteriaType.START_TIME_NEXT_TWENTY_FOUR_HRS.getInternalCode())));

    // criteria #2 - active scheduled jobs
    searchCriteriaList.add(SearchCriteria.generateSearchCriteria(CriteriaType.JOB_STATUS.getInternalName(),
        CriteriaType.STATUS_ACTIVE_SCHEDULED.getString(), String.valueOf(CriteriaType.STATUS_ACTIVE_SCHEDULED.getInternalCode())));

    // Order 2 on the navigator, default status 1 like the other out of box searches.
    savedSearch = new SavedSearch(savedSearchName, SavedSearch.getDisplayNameUtil(savedSearchName, Integer.valueOf(1)), false, true, 2, 1, searchCriteriaList);
    m_outOfBoxSavedSearches.add(savedSearch);

    /***********************************************************************************/
    /*Out Of Box Saved Search 4: Jobs Submitted by Current User and Jobs to run in the */
    /* Next 24 Hrs                                                                    */
    /**********************************************************************************/
    savedSearchName = bundle.getString("OUT_OF_BOX_SAVED_SEARCH_NAME_4");
    // A fresh list, so the criteria of the third search are not changed.
    searchCriteriaList = new ArrayList<SearchCriteria>();

    //first criteria is job owner, the internal value of the criterion should always be the name of the loggedin user
    //while creating the saved search for the first time, the display name of the criterion can be anything at all.
    searchCriteriaList.add(SearchCriteria.generateSearchCriteria(CriteriaType.JOB_OWNER.getInternalName(), EMExecutionContext.getExecutionContext().getEMUser()
        .toUpperCase(Locale.US), "{CURRENT_JOB_OWNER}"));

    // criteria #2 - job to start in the next 24 hours
    searchCriteriaList.add(SearchCriteria.generateSearchCriteria(CriteriaType.JOB_START_TIME.getInternalName(),
        CriteriaType.START_TIME_NEXT_TWENTY_FOUR_HRS.getString(), String.valueOf(CriteriaType.START_TIME_NEXT_TWENTY_FOUR_HRS.getInternalCode())));

    // Order 3, the last of the out of box searches, with default status 1.
    savedSearch = new SavedSearch(savedSearchName, SavedSearch.getDisplayNameUtil(savedSearchName, Integer.valueOf(1)), false, true, 3, 1, searchCriteriaList);
    m_outOfBoxSavedSearches.add(savedSearch);
  }

  /**
   *  Returns the current binding handler.
   *  @return bindings
   */
  private BindingContainer getBindings()
  {
    // Every lookup in this class goes through the bindings of the current page, so each method
    // only works when that page defines the iterator and operation names it uses.
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  /**
   * Rollback the transaction. This is used in editSavedSearchPopup and createSavedSearchPopup component
   * to rollback the transaction if the user cancels out of the createSavedSearch/editSavedSearch operation.
   */
  public void cancelSavedSearch()
  {
    // Discards every pending change in the transaction, including rows created by
    // createSavedSearch and orders shifted by applySavedSearch.
    OperationBinding operationBinding = getBindings().getOperationBinding("Rollback");
    operationBinding.execute();
  }

  /**
   * Create a new instance of saved search, user-saved search and search criteria. Nothing is committed
   * here; the new rows stay in the transaction until it is committed or rolled back.
   * 
   * @param  searchCriteriaList - Search Criteria added by the user
   * 
   * @return String -The name of the last saved search of the user, or an empty string if there is none.
   * 
   */
  public String createSavedSearch(List<SearchCriteria> searchCriteriaList)
  {
    //First create a new EmJobSavedSearchVORowImpl row in the database
    BindingContainer bindings = getBindings();
    // CreateInsert creates the EmJobSavedSearch row, and the user saved search row created next
    // belongs to it.
    OperationBinding operationBinding = bindings.getOperationBinding("CreateInsert");
    // The row set is emptied before the new row is inserted, so afterwards it holds only that row.
    DCIteratorBinding userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch5Iterator");
    //Empty the row-set so that the new row added will be delivered as the current one
    userSavedSearchIterator.getRowSetIterator().getRowSet().executeEmptyRowSet();
    operationBinding.execute();
    // The row is created, marked initialized and then inserted, which makes it the pending new row
    // of the transaction.
    EmJobUserSavedSearchVORowImpl newUserSavedSearch = (EmJobUserSavedSearchVORowImpl) userSavedSearchIterator.getRowSetIterator().createRow();
    newUserSavedSearch.setNewRowState(oracle.jbo.Row.STATUS_INITIALIZED);
    userSavedSearchIterator.getRowSetIterator().insertRow(newUserSavedSearch);

    // Later calls such as applySavedSearch and updateSavedSearchAttribute read the current row of
    // this iterator, so the new row must be made current.
    userSavedSearchIterator.getRowSetIterator().setCurrentRow(newUserSavedSearch);

    //default status of the row is New
    newUserSavedSearch.setDefaultStatus(0);
    // New searches start as not default, not shown on the navigator and not shared.
    newUserSavedSearch.setDefaultSearch(0);
    newUserSavedSearch.setStatOnTop(0);
    newUserSavedSearch.setShareSearch(0);
    // -1 is the order used for a search that has no place on the navigator.
    newUserSavedSearch.setSearchOrder(-1);
    // Kept in a field so applySavedSearch and the validation methods can use this row after the
    // popup is submitted.
    currentUserSavedSearch = newUserSavedSearch;

    //Since we have a new entity for EmJobUserSavedSearchVORowImpl, iterate and populate
    //the rows of type EmJobSearchCriteriaVORowImpl.
    DCIteratorBinding userSearchCriteriaIterator = (DCIteratorBinding) bindings.get("EmJobSearchCriteria3Iterator");
    // Each criterion becomes one criteria row in the transaction; an empty list creates the search
    // with no criteria rows.
    for (SearchCriteria criteria : searchCriteriaList)
    {
      EmJobSearchCriteriaVORowImpl newUserSearchCriteria = (EmJobSearchCriteriaVORowImpl) userSearchCriteriaIterator.getRowSetIterator().createRow();
      newUserSearchCriteria.setNewRowState(oracle.jbo.Row.STATUS_INITIALIZED);
      userSearchCriteriaIterator.getRowSetIterator().insertRow(newUserSearchCriteria);
      newUserSearchCriteria.setCriteriaName(criteria.getInternalName());
      newUserSearchCriteria.setCriteriaValue(criteria.getCriteriaValue());
    }

    //Find out the name of the last saved search from the list.
    DCIteratorBinding lovIterator = (DCIteratorBinding) bindings.get("ListOfSavedSearchesPerUser1Iterator");
    ListOfSavedSearchesPerUserVOImpl lovVO = (ListOfSavedSearchesPerUserVOImpl) lovIterator.getViewObject();
    // Runs the list query for the user's searches; the last row returned is used as the default
    // reference position for the new search.
    lovVO.executeQuery();
    Row[] listOfSavedSearches = lovIterator.getAllRowsInRange();

    //We are interested in the last saved search, as it is the reference position
    //for the new search.
    String lastSavedSearchName = "";
    // With no other searches the empty name is returned, and the caller must treat it as having no
    // reference search.
    if (listOfSavedSearches.length > 0)
    {
      ListOfSavedSearchesPerUserVORowImpl lastSavedSearch = (ListOfSavedSearchesPerUserVORowImpl) listOfSavedSearches[listOfSavedSearches.length - 1];
      lastSavedSearchName = lastSavedSearch.getSearchName();
    }

    return lastSavedSearchName;
  }

  /**
   * This method determines the search that will be before or after the search being edited and returns the name of that search
   * 
   * @return String[] - The result array consists of two-string. The first string will determine the pivot, that is, if
   *                    the current edited search is before the selected search or after. This is needed when we
   *                    render the ADF Advanced Lov. The second string is the name of the search that would be after
   *                    or before the search being edited.
   */
  public String[] editSavedSearch()
  {
    BindingContainer bindings = getBindings();
    DCIteratorBinding userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch5Iterator");
    // The search being edited must be the current row of this iterator before this method is
    // called.
    currentUserSavedSearch = (EmJobUserSavedSearchVORowImpl) userSavedSearchIterator.getCurrentRow();

    int numberOfOtherSavedSearches = 0;
    // The default is to place the edited search after the reference search; it changes to "Before"
    // only when the search is first.
    String positionToPivot = "After";
    String searchNameToPivot = "";

    //Use the search order to determine if the saved search is going to come before
    //or after.
    DCIteratorBinding lovIterator = (DCIteratorBinding) bindings.get("ListOfSavedSearchesPerUser1Iterator");
    ListOfSavedSearchesPerUserVOImpl lovVO = (ListOfSavedSearchesPerUserVOImpl) lovIterator.getViewObject();

    //Set the current search
    lovVO.setCurrentSearchId(currentUserSavedSearch.getSearchId());

    ViewCriteria criteria = lovVO.getViewCriteria("ListOfSavedSearchesPerUserVOCriteria");
    lovVO.applyViewCriteria(criteria);
    lovVO.executeQuery();
    Row[] savedSearches = lovIterator.getAllRowsInRange();
    numberOfOtherSavedSearches = savedSearches.length;
    Integer presentSearchOrder = currentUserSavedSearch.getSearchOrder();
    int searchOrderToCompare = 0;

    //When searchOrder is null, it means that the search was currently not a stat-top. In that case 
    //it's pivot point must be the last search.
    if ((null == presentSearchOrder) || (presentSearchOrder == -1))
    {
      if (numberOfOtherSavedSearches > 0)
      {
        ListOfSavedSearchesPerUserVORowImpl userSavedSearch = (ListOfSavedSearchesPerUserVORowImpl) savedSearches[numberOfOtherSavedSearches - 1];
        searchNameToPivot = userSavedSearch.getSearchName();
      }
    }
    else
    {
      //Default searchOrder to compare is one-less than the current search order of the 
      //search that is being edited.

      searchOrderToCompare = presentSearchOrder.intValue() - 1;
      // Order 0 has no search before it, so the search at order 1 becomes the pivot and the
      // position is "Before".
      if (presentSearchOrder.intValue() == 0)
      {
        //if the order of the search being edited is 0, we need to compare with the search just
        //after this search, because this will be the first one.
        searchOrderToCompare = presentSearchOrder.intValue() + 1;
        positionToPivot = "Before";
      }

      //Look for the search with the order to compare
      if (numberOfOtherSavedSearches > 0)
      {
        for (Row savedSearch : savedSearches)
        {
          ListOfSavedSearchesPerUserVORowImpl userSavedSearch = (ListOfSavedSearchesPerUserVORowImpl) savedSearch;

          // getSearchOrder is unboxed here, so any other search that has a null order would cause
          // a NullPointerException.
          if (userSavedSearch.getSearchOrder().intValue() == searchOrderToCompare)
          {
            searchNameToPivot = userSavedSearch.getSearchName();
            break;
          }
        }
      }
      else
      {
        // With no other searches there is no pivot, so both returned strings are empty.
        positionToPivot = "";
      }
    }

    // Index 0 is "After", "Before" or empty; index 1 is the pivot name, which stays empty when no
    // search matches the order compared.
    String[] searchPivotFields =
    { positionToPivot, searchNameToPivot };

    return searchPivotFields;
  }

  /**
   * Returns the name of the saved search that is currently selected.
   * 
   * @return String The name of the saved search which is currently selected
   */
  public String getCurrentSelectedSavedSearch()
  {
    BindingContainer bindings = getBindings();
    DCIteratorBinding savedSearchIterator = (DCIteratorBinding) bindings.get("EmJobSavedSearch3Iterator");
    EmJobSavedSearchVORowImpl currentSavedSearchRow = (EmJobSavedSearchVORowImpl) savedSearchIterator.getCurrentRow();
    // Throws if the iterator has no current row.
    return currentSavedSearchRow.getSearchName();
  }

  /**
   * Returns the name of the first of the user's other searches, the one that would become default
   * once the current search is removed; empty if there is none.
   */
  public String getNextDefaultSavedSearch()
  {
    String nextDefaultSavedSearch = "";

    BindingContainer bindings = getBindings();

    //This iterator contains just one row - the current search that is being deleted
    DCIteratorBinding userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch5Iterator");
    // This local variable hides the field of the same name; only the row that is current in this
    // iterator is used here.
    EmJobUserSavedSearchVORowImpl currentUserSavedSearch = (EmJobUserSavedSearchVORowImpl) userSavedSearchIterator.getCurrentRow();

    //Use the second iterator to find out the next candidate for the default saved search
    userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch2Iterator");
    EmJobUserSavedSearchVOImpl userSavedSearchVO = (EmJobUserSavedSearchVOImpl) userSavedSearchIterator.getViewObject();
    ViewCriteria viewCriteria = userSavedSearchVO.getViewCriteria("EmJobUserSavedSearchVOCriteria");
    userSavedSearchVO.applyViewCriteria(viewCriteria);
    userSavedSearchIterator.executeQuery();

    BigDecimal nextDefaultSavedSearchId = null;
    Row[] savedSearches = userSavedSearchIterator.getAllRowsInRange();
    for (Row search : savedSearches)
    {
      EmJobUserSavedSearchVORowImpl otherUserSavedSearch = (EmJobUserSavedSearchVORowImpl) search;
      // These ids are compared by value with equals.
      if (!currentUserSavedSearch.getSearchId().equals(otherUserSavedSearch.getSearchId()))
      {
        nextDefaultSavedSearchId = otherUserSavedSearch.getSearchId();
        break;
      }
    }

    //use the iterator for master saved searches to find out the name
    //associated with the search-id
    DCIteratorBinding managedSavedSearchIterator = (DCIteratorBinding) bindings.get("ManageSavedSearch1Iterator");

    // The master iterator is not queried again here, so it uses whatever rows it last fetched.
    Row[] allSavedSearches = managedSavedSearchIterator.getAllRowsInRange();
    for (Row search : allSavedSearches)
    {
      ManageSavedSearchVORowImpl otherSavedSearch = (ManageSavedSearchVORowImpl) search;
      // If no other search was found, the id is null and equals never matches, so the empty name
      // is returned.
      if (otherSavedSearch.getSearchId().equals(nextDefaultSavedSearchId))
      {
        nextDefaultSavedSearch = otherSavedSearch.getSearchName();
        break;
      }
    }

    return nextDefaultSavedSearch;
  }

  /**
   * Delete the selected SavedSearch entity, the corresponding UserSavedSearch entity, SearchCriteria entities. 
   * If no other user uses this saved search any more, the saved search itself is deleted too.
   */
  public void deleteSavedSearch()
  {

    BindingContainer bindings = getBindings();

    //Get access to current saved search
    DCIteratorBinding savedSearchIterator = (DCIteratorBinding) bindings.get("EmJobSavedSearch3Iterator");
    // The search row and the user search row that are current must both belong to the search being
    // deleted.
    EmJobSavedSearchVORowImpl currentSavedSearch = (EmJobSavedSearchVORowImpl) savedSearchIterator.getCurrentRow();
    String currentDeletedSearchName = currentSavedSearch.getSearchName();

    //Get all the user saved searches. In essence what we are doing is retrieving
    //the current UserSavedSearch being deleted.
    DCIteratorBinding userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch5Iterator");
    EmJobUserSavedSearchVORowImpl currentUserSearch = (EmJobUserSavedSearchVORowImpl) userSavedSearchIterator.getCurrentRow();

    // With no current user search nothing is changed, committed or rebuilt.
    if (null != currentUserSearch)
    {
      Integer defaultSearch = currentUserSearch.getDefaultSearch();
      // Deleting the default search passes the default flag to the first other search of the user,
      // both in the database row and in the UI copy.
      if ((null != defaultSearch) && (defaultSearch.intValue() == 1))
      {
        //The user is deleting his default search, we need to make another search the default one
        userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch2Iterator");
        EmJobUserSavedSearchVOImpl userSavedSearchVO = (EmJobUserSavedSearchVOImpl) userSavedSearchIterator.getViewObject();
        ViewCriteria viewCriteria = userSavedSearchVO.getViewCriteria("EmJobUserSavedSearchVOCriteria");
        userSavedSearchVO.applyViewCriteria(viewCriteria);
        userSavedSearchIterator.executeQuery();

        Row[] savedSearches = userSavedSearchIterator.getAllRowsInRange();
        for (Row search : savedSearches)
        {
          EmJobUserSavedSearchVORowImpl userSavedSearch = (EmJobUserSavedSearchVORowImpl) search;
          if (!userSavedSearch.getSearchId().equals(currentUserSearch.getSearchId()))
          {
            //Set the default saved search so that it's defaultSearch attribute is set to '1'
            Integer otherSearchOrder = userSavedSearch.getSearchOrder();
            for (SavedSearch savedSearch : this.savedSearches)
            {
              // The UI copy is found by search order, not by name; only a search placed on the
              // navigator has an order that identifies it.
              if ((null != otherSearchOrder) && (otherSearchOrder.intValue() != -1)
                  && (savedSearch.getSearchOrder() == otherSearchOrder.intValue()))
              {
                savedSearch.setDefaultSearch(true);
                break;
              }
            }
            userSavedSearch.setDefaultSearch(1);
            break;
          }
        }
      }

      //Scan all searches from currentSearchOrder to last search order and subtract
      //one from each search order
      DCIteratorBinding lovIterator = (DCIteratorBinding) bindings.get("ListOfSavedSearchesPerUser1Iterator");
      ListOfSavedSearchesPerUserVOImpl lovVO = (ListOfSavedSearchesPerUserVOImpl) lovIterator.getViewObject();
      lovVO.setCurrentSearchId(currentUserSearch.getSearchId());
      ViewCriteria criteria = lovVO.getViewCriteria("ListOfSavedSearchesPerUserVOCriteria");
      lovVO.applyViewCriteria(criteria);
      lovVO.executeQuery();

      // Every search placed after the deleted one moves up by one. For example, deleting order 1
      // from orders 0, 1, 2 and 3 gives 0, 1 and 2.
      Row[] stationsOnTop = lovIterator.getAllRowsInRange();

      for (Row savedSearch : stationsOnTop)
      {
        ListOfSavedSearchesPerUserVORowImpl userSavedSearch = (ListOfSavedSearchesPerUserVORowImpl) savedSearch;

        int searchOrder = userSavedSearch.getSearchOrder();
        Integer currentSearchOrder = currentUserSearch.getSearchOrder();
        // The shift only happens when the deleted search had a place on the navigator, that is, a
        // non-null order other than -1.
        if (currentSearchOrder != null && currentSearchOrder != -1 && searchOrder > currentSearchOrder.intValue())
        {
          userSavedSearch.setSearchOrder(searchOrder - 1);
          for (SavedSearch uiSavedSearch : this.savedSearches)
          {
            if (uiSavedSearch.getName().equalsIgnoreCase(userSavedSearch.getSearchName()))
            {
              //We will have to deal with the UI copy of the search as well
              uiSavedSearch.setSearchOrder(searchOrder - 1);
              break;
            }
          }
        }
      }

      // Out of box searches (status 1) are never removed; they are marked with status 2 and
      // hidden, so the constructor does not create them again.
      if (currentUserSearch.getDefaultStatus().intValue() == 1)
      {
        //If the defaultStatus of the user-saved search is "Out of the Box" (i.e. 1)
        //then this should no more be displayed in the saved-searches
        currentUserSearch.setDefaultStatus(2);
        currentUserSearch.setSearchOrder(-1);
        currentUserSearch.setStatOnTop(0);
      }
      else
      {
        //First remove the row
        currentUserSearch.remove();

        //Check to see if any user is currently using this search or not. If no users are using this search (i.e. no other rows in UserSavedSearch table),
        // then delete the search too.

        userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch3Iterator");
        EmJobUserSavedSearchVOImpl userSavedSearchVO = (EmJobUserSavedSearchVOImpl) userSavedSearchIterator.getViewObject();

        //Retrieve all the users using this search, the user who is currently deleting this search, will already have his row marked
        //for deletion, so this should return no rows
        userSavedSearchVO.setSavedSearchId(currentSavedSearch.getSearchId());
        ViewCriteria viewCriteria = userSavedSearchVO.getViewCriteria("EmJobUserSavedSearchVOCriteria1");
        userSavedSearchVO.applyViewCriteria(viewCriteria);
        viewCriteria = userSavedSearchVO.getViewCriteria("EmJobUserSavedSearchVOCriteria2");
        userSavedSearchVO.applyViewCriteria(viewCriteria);
        userSavedSearchIterator.executeQuery();

        Row[] userSavedSearches = userSavedSearchIterator.getAllRowsInRange();

        // The search row itself is removed only when no user row is left, so a search that others
        // use stays in place.
        if ((userSavedSearches == null) || (userSavedSearches.length == 0))
        {
          currentSavedSearch.remove();
        }
      }

      //Commit the changes at this stage
      OperationBinding commitOperation = bindings.getOperationBinding("Commit");
      // Commits the deletion and all the order and default changes above in one transaction.
      commitOperation.execute();

      //Re-query in order to ensure that we will only have committed 
      //data from the persistence
      EmJobSavedSearchVOImpl savedSearchVO = (EmJobSavedSearchVOImpl) savedSearchIterator.getViewObject();
      ViewCriteria viewCriteria = savedSearchVO.getViewCriteria("EmJobSavedSearchVOCriteria");
      savedSearchVO.applyViewCriteria(viewCriteria);
      savedSearchVO.executeQuery();

      //Rebuild the UI copy of the saved searches without the deleted one.

      List<SavedSearch> resetSavedSearchList = new ArrayList<SavedSearch>();
      List<SavedSearch> deletedOutOfBoxSavedSearches = new ArrayList<SavedSearch>();
      for (SavedSearch savedSearch : this.savedSearches)
      {
        // Finds the out of box search just deleted. Its UI copy still has status 1, as the status
        // change to 2 was made on the row, not on this copy.
        if (savedSearch.getName().equalsIgnoreCase(currentDeletedSearchName) && (savedSearch.getDefaultStatus() == 1))
        {
          //If the default status type is "Lapsed", then the user has deleted an out of
          //the box saved search. As lapsed saved searches should not be displayed on the navigator,
          //set the defaultstatus to 2, the search order to -1 and the setDisplayOnNavigator to false so
          //that the search is placed at the end of the list.
          savedSearch.setDefaultStatus(2);
          savedSearch.setSearchOrder(-1);
          savedSearch.setDisplayOnNavigator(false);
          deletedOutOfBoxSavedSearches.add(savedSearch);
        }
        // Every search except the deleted name is copied; a copy that fails to clone is dropped
        // without any error.
        if (!savedSearch.getName().equalsIgnoreCase(currentDeletedSearchName))
        {
          try
          {
            resetSavedSearchList.add((SavedSearch) savedSearch.clone());
          }
          catch (CloneNotSupportedException e)
          {
            //Since the class is cloneable, we skip this step.
          }
        }
      }

      // setSavedSearches sorts the list; the out of box searches added afterwards go at the end
      // and are not sorted.
      setSavedSearches(resetSavedSearchList);

      //To the list of saved search, we will append the list Out-of-the-box saved searches that were deleted
      //in this case.
      this.getSavedSearches().addAll(deletedOutOfBoxSavedSearches);
    }
  }

  /**
   * Find the saved search at the given index.
   * 
   * @param index - The index of the saved search to search in the list
   * @return Object - the saved search object (a Row object), or null if the index is out of range
   */
  public Object getSavedSearchForIndex(int index)
  {
    Object savedSearch = null;
    BindingContainer bindings = getBindings();
    DCIteratorBinding savedSearchIterator = (DCIteratorBinding) bindings.get("ManageSavedSearch1Iterator");
    ManageSavedSearchVOImpl savedSearchVO = (ManageSavedSearchVOImpl) savedSearchIterator.getViewObject();
    ViewCriteria viewCriteria = savedSearchVO.getViewCriteria("ManageSavedSearchVOCriteria");
    savedSearchVO.applyViewCriteria(viewCriteria);
    // The query runs again on every call, so the index refers to the rows as they are now.
    savedSearchIterator.executeQuery();
    Row[] savedSearches = savedSearchIterator.getAllRowsInRange();
    // A negative index is not checked and would throw ArrayIndexOutOfBoundsException.
    if (savedSearches.length > index)
    {
      savedSearch = savedSearches[index];
    }

    return savedSearch;
  }

  /**
   * Make the saved search with the searchId passed the current row of the saved search iterator.
   * 
   * @param searchId - The searchId of the saved search to be marked as current, this shouldn't be null
   */
  public void makeSavedSearchCurrent(BigDecimal searchId)
  {
    BindingContainer bindings = getBindings();
    DCIteratorBinding savedSearchIterator = (DCIteratorBinding) bindings.get("EmJobSavedSearch3Iterator");
    EmJobSavedSearchVOImpl savedSearchVO = (EmJobSavedSearchVOImpl) savedSearchIterator.getViewObject();
    ViewCriteria viewCriteria = savedSearchVO.getViewCriteria("EmJobSavedSearchVOCriteria");
    savedSearchVO.applyViewCriteria(viewCriteria);
    savedSearchIterator.executeQuery();
    Row[] savedSearches = savedSearchIterator.getAllRowsInRange();
    for (Row search : savedSearches)
    {
      EmJobSavedSearchVORowImpl savedSearch = (EmJobSavedSearchVORowImpl) search;
      // The ids are compared by value with equals.
      if (searchId.equals(savedSearch.getSearchId()))
      {
        savedSearchIterator.getRowSetIterator().setCurrentRow(savedSearch);
        break;
      }
    }
  }

  /**
   * Update the attribute of the selected UserSavedSearch. Attributes can be set multiple times. But the search displayed
   * on the navigator will be based on the last call to this method
   * 
   * @param   searchName - name of the saved search being updated
   * @param   attributeName - name of the attribute 
   * @param   attributeValue - value of the attribute, this has to be a long-field
   */
  public void updateSavedSearchAttribute(String searchName, String attributeName, Object attributeValue)
  {
    BindingContainer bindings = getBindings();

    //Get the UserSavedSearch entity first, based on which we will be updating the attribute
    DCIteratorBinding userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch5Iterator");
    // The user search that is current must be the one named by searchName; the value is set on
    // this row.
    EmJobUserSavedSearchVORowImpl userSavedSearch = (EmJobUserSavedSearchVORowImpl) userSavedSearchIterator.getCurrentRow();

    //If the user is marking a job as a default search, find all the searches defined by this user
    //and set the default flag of all other searches to 0. 
    userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch2Iterator");
    EmJobUserSavedSearchVOImpl userSavedSearchVO = (EmJobUserSavedSearchVOImpl) userSavedSearchIterator.getViewObject();
    ViewCriteria viewCriteria = userSavedSearchVO.getViewCriteria("EmJobUserSavedSearchVOCriteria");
    userSavedSearchVO.applyViewCriteria(viewCriteria);
    // The user's other searches are loaded before the value is set, so the default flags below can
    // be changed in the same transaction.
    userSavedSearchIterator.executeQuery();

    userSavedSearch.setAttribute(attributeName, attributeValue);

    int savedSearchOrder = -1;
    //Look ahead - there are special instructions when we are giving a saved search order
    if ("DefaultSearch".equalsIgnoreCase(attributeName))
    {
      // DefaultSearch must be passed as a Long; an Integer would cause a ClassCastException here.
      if ((null != attributeValue) && (((Long) attributeValue).longValue() == 1))
      {
        //Set all the other rows in the search UserSavedSearchVOImpl in the UI model 
        //to 0, so that they are not marked as default anymore. When the transaction get committed
        //the other rows  in the database, will also be set to 0.
        Row[] savedSearches = userSavedSearchIterator.getAllRowsInRange();
        for (Row search : savedSearches)
        {
          EmJobUserSavedSearchVORowImpl savedSearch = (EmJobUserSavedSearchVORowImpl) search;
          if (!savedSearch.getSearchId().equals(userSavedSearch.getSearchId()))
          {
            savedSearch.setDefaultSearch(0);
          }
        }
      }
      else
      {
        //If the current user hasn't set the saved search as the default search, then probably
        //he's relinquishing the status as the default one (or) he was never the default one, 
        //in this case take another search and set that to '1'

        Row[] savedSearches = userSavedSearchIterator.getAllRowsInRange();
        // Clearing the default gives it to the first other search, so the user keeps exactly one
        // default search while they have more than one.
        for (Row search : savedSearches)
        {
          EmJobUserSavedSearchVORowImpl savedSearch = (EmJobUserSavedSearchVORowImpl) search;
          if (!savedSearch.getSearchId().equals(userSavedSearch.getSearchId()))
          {
            //Set the first other search as the default one
            savedSearch.setDefaultSearch(1);
            break;
          }
        }
      }
    }
    else if ("StatOnTop".equalsIgnoreCase(attributeName))
    {
      //Find out the last saved search based on the order of the current user
      Long statOnTop = (Long) attributeValue;
      DCIteratorBinding lovIterator = (DCIteratorBinding) bindings.get("ListOfSavedSearchesPerUser1Iterator");
      ListOfSavedSearchesPerUserVOImpl listVO = (ListOfSavedSearchesPerUserVOImpl) lovIterator.getViewObject();
      listVO.setCurrentSearchId(userSavedSearch.getSearchId());
      ViewCriteria criteria = listVO.getViewCriteria("ListOfSavedSearchesPerUserVOCriteria");
      listVO.applyViewCriteria(criteria);
      listVO.executeQuery();

      // A value of 0 removes the search from the navigator and closes the gap. For example,
      // removing order 1 from orders 0, 1 and 2 moves order 2 to 1.
      if ((statOnTop != null) && (statOnTop.longValue() == 0))
      {
        //search is not a stat on top, its search order becomes NULL

        //Now scan from present search to the last and subtract its searchOrder by one
        int presentSearchOrder = userSavedSearch.getSearchOrder();
        Row[] stationsOnTop = lovIterator.getAllRowsInRange();

        for (Row search : stationsOnTop)
        {
          ListOfSavedSearchesPerUserVORowImpl otherSavedSearch = (ListOfSavedSearchesPerUserVORowImpl) search;
          //For all other saved searches that are after me in the list, subtract search order by 1
          int userSearchOrder = otherSavedSearch.getSearchOrder();
          if (userSearchOrder > presentSearchOrder)
          {
            otherSavedSearch.setSearchOrder(userSearchOrder - 1);
            for (SavedSearch savedSearch : this.savedSearches)
            {
              if (savedSearch.getName().equalsIgnoreCase(otherSavedSearch.getSearchName()))
              {
                //We will have to deal with the UI copy of the search as well
                savedSearch.setSearchOrder(userSearchOrder - 1);
                break;
              }
            }
          }
        }
        //Now make the order of the search null
        userSavedSearch.setSearchOrder(null);
      }
      else
      {
        //If the search is marked as a stat-top, it is placed at the end of the list:
        //its order is the number of other stat-top searches of the user.
        savedSearchOrder = lovIterator.getAllRowsInRange().length;
        userSavedSearch.setSearchOrder(savedSearchOrder);
      }
    }

    //Commit the attribute
    OperationBinding commitOperation = bindings.getOperationBinding("Commit");
    commitOperation.execute();
    // The UI list is only rebuilt when the commit succeeds, so after a failed commit the UI copy
    // may differ from the rows that changed.
    if (commitOperation.getErrors().isEmpty())
    {
      //Execute this block if there are no errors, so that this change can be reflected immediately
      //on the navigator.
      List<SavedSearch> resetSavedSearchList = new ArrayList<SavedSearch>();

      for (SavedSearch savedSearch : this.savedSearches)
      {
        if (savedSearch.getName().equalsIgnoreCase(searchName))
        {
          //This search is supposed to be the current search, and its display on the UI
          //can be set now. If stat-on-top is '1', display in navigator should be set to true
          //else it should not be displayed
          savedSearch.setDisplayOnNavigator(userSavedSearch.getStatOnTop().intValue() == 1);
          // The order is only copied to the UI when it was set in this call; -1 here means it was
          // left unchanged.
          if (savedSearchOrder != -1)
          {
            savedSearch.setSearchOrder(savedSearchOrder);
          }
        }
        try
        {
          // Clones are stored so the navigator gets new objects; a search whose clone fails is
          // dropped from the list.
          resetSavedSearchList.add((SavedSearch) savedSearch.clone());
        }
        catch (CloneNotSupportedException e)
        {
          //do nothing
        }
      }

      setSavedSearches(resetSavedSearchList);
    }
  }

  /**
   * This method returns the search criteria of the currently selected saved search.
   * 
   * @return List<SearchCriteria> the search criteria of the saved search
   */

  public List<SearchCriteria> getCurrentSearchCriteria()
  {

    BindingContainer bindings = getBindings();
    DCIteratorBinding savedSearchCriteriaIterator = (DCIteratorBinding) bindings.get("EmJobSearchCriteria3Iterator");
    // The query runs again so the criteria shown match the search that is current now.
    savedSearchCriteriaIterator.executeQuery();

    EmJobSearchCriteriaVORowImpl searchCriteria = null;
    List<SearchCriteria> searchCriteriaToRun = new ArrayList<SearchCriteria>();
    for (Row searchCriteriaRow : savedSearchCriteriaIterator.getAllRowsInRange())
    {
      searchCriteria = (EmJobSearchCriteriaVORowImpl) searchCriteriaRow;
      searchCriteriaToRun.add(SearchCriteria.generateSearchCriteria(searchCriteria.getCriteriaName(), searchCriteria.getCriteriaValue()));
    }
    return searchCriteriaToRun;
  }

  /**
   * Import the selected saved searches for the current user and add them to the savedSearch list.
   * 
   * @param selectedRowKeys - A list of row-keys that have been selected in the ImportSavedSearchTable
   */
  public void importSavedSearches(RowKeySet selectedRowKeys)
  {

    //For each selected row, a new user saved search row is created for the search-id of the
    //selected search, and the search criteria of that search are loaded.
    BindingContainer bindings = getBindings();
    DCIteratorBinding savedSearchesPerUserIterator = (DCIteratorBinding) bindings.get("ImportSavedSearch1Iterator");
    RowSetIterator importSavedSearchRowIterator = savedSearchesPerUserIterator.getRowSetIterator();
    List<SavedSearch> savedSearchesToBeImported = new ArrayList<SavedSearch>();

    for (Iterator rowIterator = selectedRowKeys.iterator(); rowIterator.hasNext();)
    {

      // Each selected key set entry is a list whose first element is the row Key.
      Key selectedKey = (Key) ((List) rowIterator.next()).get(0);
      ImportSavedSearchVORowImpl importedSavedSearch = (ImportSavedSearchVORowImpl) importSavedSearchRowIterator.getRow(selectedKey);

      //Create an entry in saved search for this particular
      BigDecimal searchIdToInsert = importedSavedSearch.getSearchId();

      //Insert a row into the UserSavedSearch table
      DCIteratorBinding userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch5Iterator");

      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("SearchId", searchIdToInsert);
      nvp.setAttribute("UserName", EMExecutionContext.getExecutionContext().getEMUser().toUpperCase(Locale.US));
      // Imported searches start as not default, not on the navigator and with status new (0).
      nvp.setAttribute("DefaultSearch", 0);
      nvp.setAttribute("StatOnTop", 0);
      nvp.setAttribute("ShareSearch", 0);
      EmJobUserSavedSearchVORowImpl newUserSavedSearch = (EmJobUserSavedSearchVORowImpl) userSavedSearchIterator.getRowSetIterator().createAndInitRow(nvp);
      newUserSavedSearch.setNewRowState(oracle.jbo.Row.STATUS_INITIALIZED);
      userSavedSearchIterator.getRowSetIterator().insertRow(newUserSavedSearch);

      //Set the order of the search to -1 and its default status to new
      newUserSavedSearch.setSearchOrder(-1);
      newUserSavedSearch.setDefaultStatus(0);

      //Load the search criteria of the imported search
      DCIteratorBinding savedCriteriaIterator = (DCIteratorBinding) bindings.get("EmJobSearchCriteria2Iterator");
      EmJobSearchCriteriaVOImpl searchCriteriaVO = (EmJobSearchCriteriaVOImpl) savedCriteriaIterator.getViewObject();
      searchCriteriaVO.setSearchIdToRetrieve(searchIdToInsert);
      ViewCriteria viewCriteria = searchCriteriaVO.getViewCriteria("EmJobSearchCriteriaVOCriteria");
      searchCriteriaVO.applyViewCriteria(viewCriteria);
      // The criteria are read from the shared search, so the imported copy uses the same criteria
      // rows instead of new ones.
      searchCriteriaVO.executeQuery();

      //Populate search-criteria map for summary data computation
      EmJobSearchCriteriaVORowImpl searchCriteria = null;
      List<SearchCriteria> searchCriteriaList = new ArrayList<SearchCriteria>();
      for (Row searchCriteriaRow : savedCriteriaIterator.getAllRowsInRange())
      {
        searchCriteria = (EmJobSearchCriteriaVORowImpl) searchCriteriaRow;
        searchCriteriaList.add(SearchCriteria.generateSearchCriteria(searchCriteria.getCriteriaName(), searchCriteria.getCriteriaValue()));
      }

      // Order -1 and status 0 from the new row, so the imported search is not shown on the
      // navigator.
      SavedSearch importSavedSearch = new SavedSearch(importedSavedSearch.getSearchName(), SavedSearch.getDisplayNameUtil(importedSavedSearch.getSearchName(),
          Integer.valueOf(0)), false, false, newUserSavedSearch.getSearchOrder().intValue(), 0, searchCriteriaList);

      JobRunDAO.loadSummaryDataForSavedSearch(importSavedSearch);
      savedSearchesToBeImported.add(importSavedSearch);
    }

    // The UI list is sorted before the commit; if the commit fails, the imported searches still
    // appear in memory.
    this.savedSearches.addAll(savedSearchesToBeImported);

    //Sort the entire saved searches
    Collections.sort(this.savedSearches, SavedSearch.getSavedSearchComparator());

    OperationBinding commitOperation = bindings.getOperationBinding("Commit");
    commitOperation.execute();

    //Reset the query so that everything is refreshed
    DCIteratorBinding savedSearchIterator = (DCIteratorBinding) bindings.get("ManageSavedSearch1Iterator");
    ManageSavedSearchVOImpl savedSearchVO = (ManageSavedSearchVOImpl) savedSearchIterator.getViewObject();
    ViewCriteria viewCriteria = savedSearchVO.getViewCriteria("ManageSavedSearchVOCriteria");
    savedSearchVO.applyViewCriteria(viewCriteria);
    // The manage query runs again so the table shows the searches after the commit.
    savedSearchVO.executeQuery();

  }

  /**
   * Apply the currently selected saved search and updates the SavedSearch row attribute of the selected search
   * 
   * @param searchCriteriaList - The array of search criteria that will be set for the saved search
   * @param isBefore - identifies if the current search is before this search
   * @param savedSearchName - The new name of the saved search
   * @param referenceSearchName - The name of the search in the LaunchPad that is used as reference to determine
   *                              the order of the launched search
   */
  public void applySavedSearch(List<SearchCriteria> searchCriteriaList, boolean isBefore, String savedSearchName, String referenceSearchName)
  {
    //1. For a modify search there are several things to be done
    // a. Set the default search to true
    // b. Ensure that none of the other saved searches of the user are set as default
    // c. If the returnValue is null, then handle it appropriately, this means that the search is the first one. For other search, isBefore cannot be null.

    BindingContainer bindings = getBindings();

    //As there might be two saved searches with the same name if the proposed change occurs, 
    //we will use a separate query to check for this.
    DCIteratorBinding validateSavedSearchIterator = (DCIteratorBinding) bindings.get("SavedSearchValidation1Iterator");
    SavedSearchValidationVOImpl savedSearchVO = (SavedSearchValidationVOImpl) validateSavedSearchIterator.getViewObject();

    savedSearchVO.setSavedSearchValidationName(savedSearchName);
    ViewCriteria criteria = savedSearchVO.getViewCriteria("SavedSearchValidationVOCriteria");
    savedSearchVO.applyViewCriteria(criteria);

    validateSavedSearchIterator.executeQuery();

    // Nothing at all happens if the name is already used by the row of another search; callers
    // should check the name first with the validate methods.
    Row[] sameNameRows = validateSavedSearchIterator.getAllRowsInRange();
    if ((sameNameRows.length == 0)
        || ((sameNameRows.length == 1) && ((SavedSearchValidationVORowImpl) sameNameRows[0]).getSearchId().equals(currentUserSavedSearch.getSearchId())))
    {

      //In case search is marked as default for the user, make sure that all other
      //searches for that user are not set to default

      DCIteratorBinding userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch2Iterator");
      EmJobUserSavedSearchVOImpl userSavedSearchVO = (EmJobUserSavedSearchVOImpl) userSavedSearchIterator.getViewObject();
      ViewCriteria viewCriteria = userSavedSearchVO.getViewCriteria("EmJobUserSavedSearchVOCriteria");
      userSavedSearchVO.applyViewCriteria(viewCriteria);
      userSavedSearchIterator.executeQuery();

      Integer defaultSearch = currentUserSavedSearch.getDefaultSearch();

      //Please note that at this stage the updating of the entity has occurred. (but it hasn't yet been committed)
      //The search is being modified when its entity is neither in state 0 nor in state -1.
      boolean isModifySavedSearch = ((currentUserSavedSearch.getEntity(0).getEntityState() == 0) ? false : true)
          && ((currentUserSavedSearch.getEntity(0).getEntityState() == -1) ? false : true);

      // A default search clears the flag on the user's other searches, so only one stays default.
      if ((null != defaultSearch) && (defaultSearch.intValue() == 1))
      {
        Row[] savedSearches = userSavedSearchIterator.getAllRowsInRange();
        for (Row search : savedSearches)
        {
          EmJobUserSavedSearchVORowImpl userSavedSearch = (EmJobUserSavedSearchVORowImpl) search;
          if (!userSavedSearch.getSearchId().equals(currentUserSavedSearch.getSearchId()))
          {
            //Set the other searches of the user to non-default

            userSavedSearch.setDefaultSearch(0);
          }
        }
      }
      else if (isModifySavedSearch && (defaultSearch != currentUserSavedSearch.getPreviousDefaultSearch()))
      {
        //<BR> If the modified UserSearch entity was a default search, and is marked non-default
        //<BR> then another saved search of the same user is set to default.
        //<BR> Setting one is good enough.

        Row[] savedSearches = userSavedSearchIterator.getAllRowsInRange();
        for (Row search : savedSearches)
        {
          EmJobUserSavedSearchVORowImpl userSavedSearch = (EmJobUserSavedSearchVORowImpl) search;
          if (!userSavedSearch.getSearchId().equals(currentUserSavedSearch.getSearchId()))
          {
            userSavedSearch.setDefaultSearch(1);
            break;
          }
        }
      }

      //Also the current attribute value of the UserSavedSearch object should also be derived from the 
      //object itself as the object will be committed and merged to the changes, when the save button is clicked.
      boolean isStatOnTop = ((currentUserSavedSearch.getStatOnTop().intValue() == 1) ? true : false);

      //The order of the search has to be determined before the current search is inserted into the complete list
      //1. Get the currently selected return selected from the advanced list of values
      //2. Determine the order of this return saved search
      //3. As the search is inserted before this search, its order is one less than this one
      //4. Scan for first search entity with order <= newOrder. For all other subsequent 
      //   search entities of same user, Search Order will be incremented by 1

      //Findout the last saved search based on the order of the current user
      DCIteratorBinding lovIterator = (DCIteratorBinding) bindings.get("ListOfSavedSearchesPerUser1Iterator");
      ListOfSavedSearchesPerUserVOImpl listVO = (ListOfSavedSearchesPerUserVOImpl) lovIterator.getViewObject();
      listVO.setCurrentSearchId(currentUserSavedSearch.getSearchId());
      criteria = listVO.getViewCriteria("ListOfSavedSearchesPerUserVOCriteria");
      listVO.applyViewCriteria(criteria);
      listVO.executeQuery();

      if ((isModifySavedSearch))
      {
        //If the search is being modified, compare stat-on-top with its previous value
        boolean isStatOnTopChanged = currentUserSavedSearch.getStatOnTop() != currentUserSavedSearch.getPreviousStatOnTop();

        if (isStatOnTop)
        {
          int searchOrderForCurrent = 0;
          Integer currentSearchOrder = currentUserSavedSearch.getSearchOrder();
          Row[] otherSavedSearches = lovIterator.getAllRowsInRange();
          // Counts the search being edited together with the others; this value is not used
          // afterwards.
          int totalSavedSearches = otherSavedSearches.length + 1; //This is including the current one
          //retrieve the attribute value represented by the display name. If the current search is
          //less than the reference search, subtract one from the reference search. In case there were 3 searches
          //rs1, rs2, rs3 and suppose the rs1's order is 0; rs2's order is 1, rs3's order is 2, Now user selected rs3
          //and wants to insert rs4, between rs2 and rs3. Note that when we display the drop-down, rs3, wouldn't be
          //showed, as the order of rs3 = order of rs4, but after I insert rs4 immediately after rs2, the order of 
          //rs3 becomes 3 as the order of rs4 is 2(i.e. order of rs2 + 1)

          for (Row search : otherSavedSearches)
          {
            //Scan for the reference search, which is the search that has been set in the advanced list of values to
            //be inserted before or after
            ListOfSavedSearchesPerUserVORowImpl userSavedSearch = (ListOfSavedSearchesPerUserVORowImpl) search;
            if (userSavedSearch.getSearchName().equalsIgnoreCase(referenceSearchName))
            {
              //We have found the search of interest
              int referenceOrder = userSavedSearch.getSearchOrder();
              // Moving a search forward removes it from its old slot first. For example, moving
              // from order 0 to before order 3 gives order 2.
              if (isBefore)
              {
                //If the current search is before comparison one, and isnt the first one
                if ((currentSearchOrder == null) || (currentSearchOrder == -1) || (currentSearchOrder >= referenceOrder))
                {
                  searchOrderForCurrent = referenceOrder;
                }
                else
                {
                  searchOrderForCurrent = referenceOrder - 1;
                }
              }
              else
              {
                //If the current search is not the first one and the search is after this reference search
                if ((currentSearchOrder == null) || (currentSearchOrder == -1) || (currentSearchOrder >= referenceOrder))
                {
                  searchOrderForCurrent = referenceOrder + 1;
                }
                else
                {
                  searchOrderForCurrent = referenceOrder;
                }
              }
              break;
            }
          }

          // If the reference name is not found, the order stays 0 and the search goes first.
          currentUserSavedSearch.setSearchOrder(searchOrderForCurrent);
          //Now shift the order of the other searches around the new position
          for (Row search : lovIterator.getAllRowsInRange())
          {
            ListOfSavedSearchesPerUserVORowImpl otherUserSavedSearch = (ListOfSavedSearchesPerUserVORowImpl) search;
            int otherSearchOrder = otherUserSavedSearch.getSearchOrder();
            // For a search that already had an order, only the searches between the old and new
            // positions move, by one step towards the gap.
            if ((null != currentSearchOrder) && (currentSearchOrder != -1))
            {
              // Moving down, for example from 1 to 3, the searches at orders 2 and 3 each move up
              // by one.
              if ((otherSearchOrder > currentSearchOrder) && (otherSearchOrder <= searchOrderForCurrent))
              {
                //Searches that have order greater than the search being edited's order,
                //but not greater than the order where it is inserted decrease their order by 1
                otherUserSavedSearch.setSearchOrder(otherSearchOrder - 1);
              }
              else if ((otherSearchOrder >= searchOrderForCurrent) && (otherSearchOrder < currentSearchOrder))
              {
                //If the search has been moved before other searches
                //then the order of those searches should increase by 1.
                otherUserSavedSearch.setSearchOrder(otherSearchOrder + 1);
              }
            }
            else
            {
              //If search was not previously on the stat-top bar, then every search
              //whose order is after the search being edited has to increase by one
              if (otherSearchOrder >= searchOrderForCurrent)
              {
                otherUserSavedSearch.setSearchOrder(otherSearchOrder + 1);
              }
            }
          }
        }
        else
        {
          // When the navigator flag was cleared, the later searches move up by one and this search
          // loses its order.
          if (isStatOnTopChanged)
          {
            //If search on top has been unchecked from the modify popup, then search order
            //should start from the present search's order. 

            int presentSearchOrder = currentUserSavedSearch.getSearchOrder();
            for (Row search : lovIterator.getAllRowsInRange())
            {
              //For all other saved searches that are after me in the list, subtract search order by 1

              ListOfSavedSearchesPerUserVORowImpl userSavedSearch = (ListOfSavedSearchesPerUserVORowImpl) search;
              int userSearchOrder = userSavedSearch.getSearchOrder();

              if (userSearchOrder > presentSearchOrder)
              {
                userSavedSearch.setSearchOrder(userSearchOrder - 1);

                for (SavedSearch savedSearch : this.savedSearches)
                {
                  //If navigator item exists for this search on the user interface, reduce its order first
                  if (savedSearch.getName().equalsIgnoreCase(userSavedSearch.getSearchName()))
                  {
                    savedSearch.setSearchOrder(userSearchOrder - 1);
                    break;
                  }
                }
              }
            }
            //Now make the order of the search null
            currentUserSavedSearch.setSearchOrder(null);
          }
        }
      }
      else
      {
        //If the search is being created and is a stat-top, it is placed at the end of the list
        if (isStatOnTop)
        {
          // A new search shown on the navigator goes after all the existing ones.
          currentUserSavedSearch.setSearchOrder(lovIterator.getAllRowsInRange().length);
        }
      }

      //Update the SavedSearch object at this point
      DCIteratorBinding savedSearchIterator = (DCIteratorBinding) bindings.get("EmJobSavedSearch3Iterator");
      EmJobSavedSearchVORowImpl savedSearchRow = (EmJobSavedSearchVORowImpl) savedSearchIterator.getRowSetIterator().getCurrentRow();
      // The previous name is read before the rename, because the UI copy is still stored under the
      // old name.
      String previousSearchName = savedSearchRow.getPreviousSearchName();
      savedSearchRow.setSearchName(savedSearchName);

      OperationBinding commitOperation = bindings.getOperationBinding("Commit");
      commitOperation.execute();

      //Re-query the current user saved search iterator after the commit
      userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch5Iterator");
      // The query runs again so the current user search row reflects the committed data.
      userSavedSearchIterator.executeQuery();

      if (commitOperation.getErrors().isEmpty())
      {
        //Update the UI model SavedSearch list from the values of the UserSavedSearch entity
        List<SavedSearch> resetSavedSearchList = null;

        boolean isDefaultSearch = ((defaultSearch != null) && (defaultSearch.intValue() == 1));

        Integer searchOrder = currentUserSavedSearch.getSearchOrder();

        // As during load, a null order becomes -1 in the UI model.
        if (null == searchOrder)
        {
          searchOrder = -1;
        }

        if (isModifySavedSearch)
        {
          resetSavedSearchList = new ArrayList<SavedSearch>();
          DCIteratorBinding allSearchesIterator = (DCIteratorBinding) bindings.get("ListOfSavedSearchesPerUser1Iterator");
          ListOfSavedSearchesPerUserVOImpl allSearchesVO = (ListOfSavedSearchesPerUserVOImpl) allSearchesIterator.getViewObject();
          // Clearing the current search id makes the query return every search of the user, so the
          // UI orders are taken from the database.
          allSearchesVO.setCurrentSearchId(null);
          criteria = allSearchesVO.getViewCriteria("ListOfSavedSearchesPerUserVOCriteria");
          allSearchesVO.applyViewCriteria(criteria);
          allSearchesVO.executeQuery();
          Row[] userSavedSearches = allSearchesIterator.getAllRowsInRange();
          //For the search that is edited, we will have to reset the attributes of the search
          //but still we should maintain the search criteria map, and execution status of every
          //search.
          for (SavedSearch savedSearch : this.savedSearches)
          {
            // Searches are matched by name ignoring case; the edited search is found by its old
            // name and its attributes are changed.
            if (!savedSearch.getName().equalsIgnoreCase(previousSearchName))
            {
              for (Row userSavedSearch : userSavedSearches)
              {
                ListOfSavedSearchesPerUserVORowImpl userSearch = (ListOfSavedSearchesPerUserVORowImpl) userSavedSearch;
                if (userSearch.getSearchName().equalsIgnoreCase(savedSearch.getName()))
                {
                  savedSearch.setSearchOrder(userSearch.getSearchOrder());
                  break;
                }
              }
            }
            else
            {
              savedSearch.setName(savedSearchName);
              savedSearch.setDefaultSearch(isDefaultSearch);
              savedSearch.setDisplayOnNavigator(isStatOnTop);
              savedSearch.setSearchOrder(searchOrder);
            }
            try
            {
              resetSavedSearchList.add((SavedSearch) savedSearch.clone());
            }
            catch (CloneNotSupportedException e)
            {
              //SavedSearch class is cloneable, we skip this step.
            }
          }
        }
        else
        {
          // A new search is appended to a copy of the UI list, which setSavedSearches then sorts.
          resetSavedSearchList = new ArrayList<SavedSearch>(this.savedSearches);
          //Create a new SavedSearch, and add it to the list
          SavedSearch newSavedSearch = new SavedSearch(savedSearchName, SavedSearch.getDisplayNameUtil(savedSearchName, Integer.valueOf(0)), isDefaultSearch,
              isStatOnTop, searchOrder.intValue(), 0, searchCriteriaList);

          //We need to load the summary data for the new saved search
          JobRunDAO.loadSummaryDataForSavedSearch(newSavedSearch);

          resetSavedSearchList.add(newSavedSearch);
        }
        setSavedSearches(resetSavedSearchList);
      }
    }
  }

  /**
   * Load all saved searches of the current user from the database, together with their search criteria.
   * 
   * @return List<SavedSearch> The newly loaded saved searches, sorted
   * 
   */
  public List<SavedSearch> loadAllUserSavedSearches()
  {
    List<SavedSearch> allUserSavedSearches = new ArrayList<SavedSearch>();
    DCIteratorBinding allSavedSearchPerUserIterator = (DCIteratorBinding) getBindings().get("AllSavedSearchPerUser1Iterator");
    AllSavedSearchPerUserVOImpl allavedSearchPerUserVO = (AllSavedSearchPerUserVOImpl) allSavedSearchPerUserIterator.getViewObject();

    ViewCriteria viewCriteria = allavedSearchPerUserVO.getViewCriteria("AllSavedSearchPerUserVOCriteria");
    allavedSearchPerUserVO.applyViewCriteria(viewCriteria);
    allSavedSearchPerUserIterator.executeQuery();

    //Each row holds one search criterion of a saved search
    for (Row row : allSavedSearchPerUserIterator.getAllRowsInRange())
    {
      AllSavedSearchPerUserVORowImpl savedSearchRow = (AllSavedSearchPerUserVORowImpl) row;

      String displaySearchName = savedSearchRow.getSearchDisplayName();
      String searchName = savedSearchRow.getSearchName();
      Integer defaultSearch = savedSearchRow.getDefaultSearch();

      boolean isDefaultSearch = ((defaultSearch != null) && (defaultSearch.intValue() == 1));
      Integer statOnTop = savedSearchRow.getStatOnTop();

      boolean isStatOnTop = ((statOnTop != null) && (statOnTop.intValue() == 1));
      Integer searchOrder = savedSearchRow.getSearchOrder();

      // A null order means the search is not shown on the navigator; it is stored as -1 so the
      // SavedSearch constructor always receives an int.
      if (null == searchOrder)
      {
        searchOrder = -1;
      }

      SavedSearch savedSearchToPopulate = null;

      //The objective of the following step is to find whether the saved search
      //has already been created from a previous row. With the table layout
      //that we've used, we will have more than one row for a single search,
      //as there is one row per criteria.

      for (SavedSearch existingSavedSearch : allUserSavedSearches)
      {
        // Rows are matched to an existing SavedSearch by name, ignoring case, so two searches
        // whose names differ only in case are merged into one object.
        if (existingSavedSearch.getName().equalsIgnoreCase(searchName))
        {
          savedSearchToPopulate = existingSavedSearch;
          break;
        }
      }

      //If a saved search object for the RowImpl is not found, create a new
      //object, set the attributes and add it to the allUserSavedSearches 
      //list. 
      if (null == savedSearchToPopulate)
      {
        savedSearchToPopulate = new SavedSearch(searchName, displaySearchName, isDefaultSearch,
            isStatOnTop, searchOrder.intValue(), savedSearchRow.getDefaultStatus().intValue(), new ArrayList<SearchCriteria>());
        allUserSavedSearches.add(savedSearchToPopulate);
      }

      //Populate the search criteria information for each of the search in its SearchCriteriaList
      savedSearchToPopulate.getSearchCriteriaList().add(SearchCriteria.generateSearchCriteria(savedSearchRow.getCriteriaName(), savedSearchRow.getCriteriaValue()));
    }

    // Summary data is loaded only after all rows are read, so each search already holds its full
    // criteria list when it is evaluated.
    for (SavedSearch savedSearch : allUserSavedSearches)
    {
      JobRunDAO.loadSummaryDataForSavedSearch(savedSearch);
    }

    //Sort the list before returning it
    Collections.sort(allUserSavedSearches, SavedSearch.getSavedSearchComparator());

    return allUserSavedSearches;
  }

  /**
   * Insert the out of box saved searches into the database
   * 
   * @return A list of out of box saved searches
   */
  public List<SavedSearch> addOutOfBoxSavedSearches()
  {

    for (SavedSearch outOfBoxSavedSearch : m_outOfBoxSavedSearches)
    {
      insertSavedSearch(outOfBoxSavedSearch);
    }

    return m_outOfBoxSavedSearches;
  }

  /**
   * Insert basic metadata for the saved search into the database and commit
   * 
   * @param savedSearch - The saved search management metadata-SavedSearch
   */
  public void insertSavedSearch(SavedSearch savedSearch)
  {
    //If the searchId is NULL, don't set the value.

    String currentUserName = EMExecutionContext.getExecutionContext().getEMUser().toUpperCase(Locale.US);
    BindingContainer bindings = getBindings();
    DCIteratorBinding savedSearchIterator = (DCIteratorBinding) bindings.get("EmJobSavedSearch1Iterator");
    DCIteratorBinding userSavedSearchIterator = (DCIteratorBinding) bindings.get("EmJobUserSavedSearch1Iterator");

    // Only the user's out of box searches are looked up by name, so a search whose row already
    // exists is reused rather than created again.
    DCIteratorBinding allOutOfBoxSavedSearchIterator = (DCIteratorBinding) bindings.get("OutOfBoxSavedSearchIterator");
    EmJobSavedSearchVOImpl ssVO = (EmJobSavedSearchVOImpl) allOutOfBoxSavedSearchIterator.getViewObject();
    ssVO.setEmUserName(currentUserName);
    ViewCriteria criteria = ssVO.getViewCriteria("OutOfBoxSavedSearchCriteria");
    ssVO.applyViewCriteria(criteria);
    ssVO.executeQuery();

    boolean searchDoesNotExist = true;
    BigDecimal searchId = null;

    Row[] allOutOfBoxSavedSearches = allOutOfBoxSavedSearchIterator.getAllRowsInRange();
    for (Row savedSearchRow : allOutOfBoxSavedSearches)
    {
      EmJobSavedSearchVORowImpl existingSearch = (EmJobSavedSearchVORowImpl) savedSearchRow;
      if (savedSearch.getName().equalsIgnoreCase(existingSearch.getSearchName()))
      {
        //The Out of Box saved search is already present in the database,
        //so its search id is reused
        searchDoesNotExist = false;
        searchId = existingSearch.getSearchId();
        break;
      }
    }

    // If there is no search with this name, we will have to create the search
    if (searchDoesNotExist == true)
    {
      OperationBinding operationBinding = bindings.getOperationBinding("CreateInsert");
      operationBinding.execute();
      EmJobSavedSearchVORowImpl savedSearchRow = (EmJobSavedSearchVORowImpl) savedSearchIterator.getRowSetIterator().getCurrentRow();

      savedSearchRow.setSearchName(savedSearch.getName());
      searchId = savedSearchRow.getSearchId();

      //The following iterator is the search criteria iterator for the saved search that is added
      DCIteratorBinding userSearchCriteriaIterator = (DCIteratorBinding) bindings.get("EmJobSearchCriteria1Iterator");

      for (SearchCriteria newCriteria : savedSearch.getSearchCriteriaList())
      {
        EmJobSearchCriteriaVORowImpl newUserSearchCriteria = (EmJobSearchCriteriaVORowImpl) userSearchCriteriaIterator.getRowSetIterator().createRow();
        newUserSearchCriteria.setNewRowState(oracle.jbo.Row.STATUS_INITIALIZED);
        userSearchCriteriaIterator.getRowSetIterator().insertRow(newUserSearchCriteria);

        newUserSearchCriteria.setCriteriaName(newCriteria.getInternalName());
        newUserSearchCriteria.setCriteriaValue(newCriteria.getCriteriaValue());
      }
    }

    NameValuePairs nvp = new NameValuePairs();

    // For a new search the id is not set; the new user row is expected to take it from the search
    // row it belongs to.
    if (!searchDoesNotExist)
    {
      nvp.setAttribute("SearchId", searchId);
    }
    nvp.setAttribute("UserName", currentUserName);
    nvp.setAttribute("DefaultSearch", savedSearch.isDefaultSearch() ? 1 : 0);
    nvp.setAttribute("StatOnTop", savedSearch.isDisplayOnNavigator() ? 1 : 0);
    // The stored order and status are those of the SavedSearch that was passed in.
    nvp.setAttribute("SearchOrder", savedSearch.getSearchOrder());
    nvp.setAttribute("ShareSearch", 0);

    EmJobUserSavedSearchVORowImpl newUserSavedSearch = (EmJobUserSavedSearchVORowImpl) userSavedSearchIterator.getRowSetIterator().createAndInitRow(nvp);
    newUserSavedSearch.setNewRowState(oracle.jbo.Row.STATUS_INITIALIZED);
    userSavedSearchIterator.getRowSetIterator().insertRow(newUserSavedSearch);
    userSavedSearchIterator.getRowSetIterator().setCurrentRow(newUserSavedSearch);

    //default status of the row is taken from the saved search
    newUserSavedSearch.setDefaultStatus(savedSearch.getDefaultStatus());

    OperationBinding commitOperation = bindings.getOperationBinding("Commit");
    // Each search is committed on its own, so a failure leaves the searches before it already
    // stored.
    commitOperation.execute();

    if (commitOperation.getErrors().isEmpty())
    {
    }
  }

  /**
   * This method loads the saved searches in the dialog where the import popup table is shown.
   */
  public void loadImportSavedSearches()
  {

    BindingContainer bindings = getBindings();
    DCIteratorBinding importSavedSearchesIterator = (DCIteratorBinding) bindings.get("ImportSavedSearch1Iterator");
    ImportSavedSearchVOImpl importVO = (ImportSavedSearchVOImpl) importSavedSearchesIterator.getViewObject();
    importVO.executeQuery();
  }

  /**
   * Set the savedSearches instance variable
   * @param savedSearches
   */
  public void setSavedSearches(List<SavedSearch> savedSearches)
  {

    // The list passed in is sorted in place and then kept by this class rather than copied.
    Collections.sort(savedSearches, SavedSearch.getSavedSearchComparator());
    this.savedSearches = savedSearches;
  }

  /**
   * Return saved searches
   * @return List<SavedSearch> Saved searches
   */
  public List<SavedSearch> getSavedSearches()
  {
    return savedSearches;
  }

  /**
   * Set list of out of the box saved searches
   * 
   * @param outOfBoxSavedSearches
   */
  public void setOutOfBoxSavedSearches(List<SavedSearch> outOfBoxSavedSearches)
  {
    // The list is kept by reference, not copied; createOutOfBoxSavedSearchMetadata clears it.
    this.m_outOfBoxSavedSearches = outOfBoxSavedSearches;
  }

  /**
   * return list of out of the box saved searches
   */
  public List<SavedSearch> getOutOfBoxSavedSearches()
  {
    return this.m_outOfBoxSavedSearches;
  }

  /**
   * The search criteria are loaded in a List<List<SearchCriteria> list. Each inner list can only have a max-size of two. This makes the design
   * of using {@literal <af:forEach> to pick up the criteria in the dual format in the display popup} much easier
   */
  public List<List<SearchCriteria>> getSavedSearchCriteriaInDuals()
  {
    List<List<SearchCriteria>> savedSearchCriteriaInDuals = new ArrayList<List<SearchCriteria>>();
    BindingContainer bindings = getBindings();
    DCIteratorBinding userSearchCriteriaIterator = (DCIteratorBinding) bindings.get("EmJobSearchCriteria3Iterator");
    userSearchCriteriaIterator.executeQuery();

    // The first list is added before the loop, so with no criteria the result holds one empty
    // list.
    List<SearchCriteria> dualList = new ArrayList<SearchCriteria>();
    savedSearchCriteriaInDuals.add(dualList);

    for (Row searchCriteriaRow : userSearchCriteriaIterator.getAllRowsInRange())
    {
      EmJobSearchCriteriaVORowImpl criteria = (EmJobSearchCriteriaVORowImpl) searchCriteriaRow;
      // Each inner list holds at most two criteria. For example, five criteria give lists of sizes
      // 2, 2 and 1.
      if (dualList.size() == 2)
      {
        dualList = new ArrayList<SearchCriteria>();
        savedSearchCriteriaInDuals.add(dualList);
      }
      dualList.add(SearchCriteria.generateSearchCriteria(criteria.getCriteriaName(), criteria.getCriteriaValue()));
    }

    return savedSearchCriteriaInDuals;
  }

  /**
   * Query the database to determine if the saved search already exists or not.
   * 
   * @param  savedSearchName the name of the saved search to be saved
   * 
   * @return String     A string that is passed if there is some validation error.
   */
  public String validateSavedSearchName(String savedSearchName)
  {

    String validationError = null;
    BindingContainer bindings = getBindings();
    DCIteratorBinding savedSearchIterator = (DCIteratorBinding) bindings.get("SavedSearchValidation1Iterator");
    SavedSearchValidationVOImpl savedSearchVO = (SavedSearchValidationVOImpl) savedSearchIterator.getViewObject();

    savedSearchVO.setSavedSearchValidationName(savedSearchName);

    ViewCriteria criteria = savedSearchVO.getViewCriteria("SavedSearchValidationVOCriteria");
    savedSearchVO.applyViewCriteria(criteria);

    savedSearchIterator.executeQuery();
    // When creating a search, any row with this name, in any letter case that the query matches,
    // is a conflict.
    if (savedSearchIterator.getAllRowsInRange().length > 0)
    {
      ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.core.jobs.uimodel.CoreJobsUiModelMsg", Locale.getDefault());
      validationError = MessageFormat.format(bundle.getString("SAVED_SEARCH_NAME_EXISTS"), new Object[]
      { savedSearchName });
    }

    return validationError;

  }

  /**
   * When editing, the saved-search name is valid if there are no rows with that name,
   * or if the only row corresponds to the search being edited.
   * 
   * @param  savedSearchName    The input value that should be validated
   * @return String    The error that has to be shown
   */
  public String validateSavedSearchNameForEdit(String savedSearchName)
  {
    String validationError = null;

    BindingContainer bindings = getBindings();
    DCIteratorBinding savedSearchIterator = (DCIteratorBinding) bindings.get("SavedSearchValidation1Iterator");
    SavedSearchValidationVOImpl savedSearchVO = (SavedSearchValidationVOImpl) savedSearchIterator.getViewObject();
    savedSearchVO.setSavedSearchValidationName(savedSearchName);
    ViewCriteria criteria = savedSearchVO.getViewCriteria("SavedSearchValidationVOCriteria");
    savedSearchVO.applyViewCriteria(criteria);
    savedSearchIterator.executeQuery();
    // When editing, two or more rows with this name are always a conflict.
    if (savedSearchIterator.getAllRowsInRange().length > 1)
    {
      ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.core.jobs.uimodel.CoreJobsUiModelMsg", Locale.getDefault());
      validationError = MessageFormat.format(bundle.getString("SAVED_SEARCH_NAME_EXISTS"), new Object[]
      { savedSearchName });
    }
    else if (savedSearchIterator.getAllRowsInRange().length == 1)
    {
      //There is only one row, just check if its searchId is the same as the row that is being edited
      SavedSearchValidationVORowImpl savedSearchRow = (SavedSearchValidationVORowImpl) savedSearchIterator.getRowSetIterator().getCurrentRow();

      currentUserSavedSearch.getSearchId();
      savedSearchRow.getSearchId();
      // A single row is a conflict only if it belongs to a different search than the one being
      // edited; ids are compared as long values.
      if (currentUserSavedSearch.getSearchId().longValue() != savedSearchRow.getSearchId().longValue())
      {
        ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.core.jobs.uimodel.CoreJobsUiModelMsg", Locale.getDefault());
        validationError = MessageFormat.format(bundle.getString("SAVED_SEARCH_NAME_EXISTS"), new Object[]
        { savedSearchName });
      }
    }

    return validationError;
  }

  /**
   * Out of box searches cannot be renamed.
   */
  public Boolean getSavedSearchNameNotEditable()
  {
    return isOutOfBoxSavedSearch();
  }

  /**
   * This expects Boolean. If we return a list, it won't be rendered.
   */
  public Boolean getSavedSearchShareable()
  {
    return !isOutOfBoxSavedSearch();
  }

  /**
   * Checks if the saved search being currently edited is an out of box search, based on the default status of
   * the saved search (if it is 0, then it is not out of box search)
   */
  private Boolean isOutOfBoxSavedSearch()
  {
    // getDefaultStatus is unboxed here, so a null status would throw; any non-zero status counts
    // as out of box, including hidden ones (2).
    if (currentUserSavedSearch.getDefaultStatus() == 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }
}
