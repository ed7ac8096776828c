/*
 * Backing-bean logic for the job activity page's saved searches: creating and editing one in a
 * popup, deleting it, changing which one is the default, importing others and running one from a
 * menu. Each handler reads values from its UI event or from bound components and hands the work to
 * the saved-search DAO that the ActivityPageModel supplies. It then marks tables or menus for
 * partial refresh, or hides popups. SEARCH_EVENT is set when the create/edit popup opens and later
 * chooses how the name is validated, so the launch must come before validation. The manage, delete
 * and default-change paths call makeSavedSearchCurrent first, so the DAO calls that follow act on
 * that search.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.navigator.SavedSearch;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This is the view bean class associated with the Save Search UI.
 */

public class SavedSearchViewBean
{
  /**
   * Mode markers stored in SEARCH_EVENT. validateSavedSearchName compares SEARCH_EVENT to
   * CREATE_SEARCH_EVENT with ==, so SEARCH_EVENT must only ever be assigned these constants.
   * EDIT_SEARCH_EVENT is also matched, ignoring case, against the "Event" attribute in
   * manageSavedSearch.
   */
  private static final String EDIT_SEARCH_EVENT = "Edit";
  private static final String CREATE_SEARCH_EVENT = "Create";

  /**
   * Create or edit mode of the current popup session, set in onSavedSearchLaunch. While it is
   * null, before any launch, validation takes the edit path, because null is not the create
   * constant.
   */
  private String SEARCH_EVENT;

  private RichTable m_savedSearchTable;

  private RichPopup m_savedSearchPopup;

  /**
   * Its client id is what onSavedSearchLaunch compares the launch source against to detect create
   * mode.
   */
  private RichCommandToolbarButton m_createSearchButton;

  /**
   * Title shown by the create/edit popup, set per launch from the localized bundle.
   */
  private String m_savedSearchPopupTitle = null;

  private ActivityPageModel m_viewModel = null;

  private RichTable m_importSavedSearchTable;

  /**
   * Holds "Before" or "After"; onSavedSearchFinish treats only "Before" (any case) as placing the
   * new search ahead of the reference.
   */
  private RichSelectOneChoice m_searchOrderPositionCombo;

  /**
   * Holds the name of the saved search that the position is relative to.
   */
  private RichSelectOneChoice m_searchOrderReferenceCombo;

  /**
   * Copied from the name input when the popup finishes and passed to applySavedSearch as the
   * search's name.
   */
  private String m_savedSearchName = null;

  private RichMenu savedSearchesMenu;
  
  private RichPopup defaultChangeWarningPopup;

  private RichPopup manageSavedSearchPopup;

  private RichPopup savedSearchImportPopup;

  private RichInputText m_savedSearchNameInput;

  /**
   * Prepares the create/edit popup as it opens. A launch from the create button means create mode;
   * any other source, including a null id, means edit mode. Both modes end with a reference search
   * name that preselects the reference combo.
   */
  public void onSavedSearchLaunch(PopupFetchEvent popupFetchEvent)
  {
    String buttonId = popupFetchEvent.getLaunchSourceClientId();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ResourceBundle uibundle =
      NLSUtil.getBundle(AdfUtil.getClientLocale(),
                        "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
    String savedsearchToSelect = null;      
   
    // Segment 1: Process differently based on entry point.
    if (buttonId != null && buttonId.equalsIgnoreCase(getCreateSearchButton().getClientId(facesContext)))
    {
      // Create search button has been clicked.
      SEARCH_EVENT = CREATE_SEARCH_EVENT;
      setSavedSearchPopupTitle(uibundle.getString("CREATE_SAVED_SEARCH_TITLE"));
      
      // In create mode the user cannot choose an order: the combos are locked and the position is
      // forced to "After".
      getSearchOrderPositionCombo().setDisabled(true);
      getSearchOrderReferenceCombo().setDisabled(true);
      getSearchOrderPositionCombo().setValue("After");
      // The DAO builds the new search from the current history item and returns the reference name
      // to preselect.
      savedsearchToSelect = getViewModel().getSavedSearchDAO().createSavedSearch(getViewModel().getSearchHistory().getCurrentHistoryItem());
    }
    else
    {
      SEARCH_EVENT = EDIT_SEARCH_EVENT;
      // Edit search link has been clicked.
      setSavedSearchPopupTitle(uibundle.getString("EDIT_SAVED_SEARCH_TITLE"));
      // The returned array holds the position in element 0 and the reference search name in
      // element 1, so it needs at least two elements.
      String[] pivot = getViewModel().getSavedSearchDAO().editSavedSearch();                                
      savedsearchToSelect = pivot[1];           
      // A null or empty reference means there is no other search to order against, so both order
      // combos are disabled.
      boolean referenceAbsent = savedsearchToSelect == null || savedsearchToSelect.length()==0;
      getSearchOrderPositionCombo().setValue(pivot[0]);    
      getSearchOrderPositionCombo().setDisabled(referenceAbsent);
      getSearchOrderReferenceCombo().setDisabled(referenceAbsent);            
    }    
   
    // Segment 2: Update RichSelectOneChoices according to the name of pivot SavedSearch.        
    if (!LangUtil.isEmpty(savedsearchToSelect)){
      // Preselects the reference and also shows its name as the position combo's tooltip; skipped
      // when the name is empty.
      getSearchOrderReferenceCombo().setValue(savedsearchToSelect);
      getSearchOrderPositionCombo().setShortDesc(savedsearchToSelect);
    }
  }
 

  /**
   * Saves the popup's input; the DAO receives the current history item, a before/after flag, the
   * name and the reference search. selectedPosition must be non-null, since equalsIgnoreCase is
   * called on it.
   */
  public void onSavedSearchFinish(DialogEvent dialogEvent)
  {
    // Segment 1: Get information from UI.
    String selectedPosition  = (String)getSearchOrderPositionCombo().getValue();    
    String selectedReferenceSearch = (String)getSearchOrderReferenceCombo().getValue();
    m_savedSearchName = (String)getSavedSearchNameInput().getValue();

    // Segment 2: Apply saved search.
    getViewModel().getSavedSearchDAO().applySavedSearch( getViewModel().getSearchHistory().getCurrentHistoryItem(),
      selectedPosition.equalsIgnoreCase("Before"), getSavedSearchName(),
      selectedReferenceSearch
    );
    
    // The table binding may be absent, so the refresh is only requested when it is bound.
    if (m_savedSearchTable != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_savedSearchTable);
    }
  }

  /**
   * Lets the DAO discard whatever createSavedSearch or editSavedSearch prepared when the popup
   * opened.
   */
  public void onSavedSearchCancel(PopupCanceledEvent popupCanceledEvent)
  {
    getViewModel().getSavedSearchDAO().cancelSavedSearch();  
  }
  
  /**
   * Imports the rows selected in the import table, then refreshes both the table and the menu so
   * the new searches appear in each before the popup closes.
   */
  public void onSavedSearchImportFinish(ActionEvent actionEvent)
  {
    getViewModel().getSavedSearchDAO().importSavedSearches(getImportSavedSearchTable().getSelectedRowKeys());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedSearchTable());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedSearchesMenu());    
    getSavedSearchImportPopup().hide();
  }

  public void onSavedSearchImportCancel(ActionEvent actionEvent)
  {
    getSavedSearchImportPopup().hide();
  }  
  
  /**
   * Fills the {0} placeholder of the localized delete warning with the currently selected search's
   * name, which onSavedSearchDeleteLaunch made current.
   */
  public String getCurrentSavedSearchDeletionWarning()
  {
    ResourceBundle uibundle =
      NLSUtil.getBundle(AdfUtil.getClientLocale(),
                        "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
    String warning = uibundle.getString("DELETE_SAVED_SEARCH_WARNING");
    String savedSearchName = getViewModel().getSavedSearchDAO().getCurrentSelectedSavedSearch();
    warning = MessageFormat.format(warning, savedSearchName);
    return warning;
  }
  
  /**
   * Same pattern as the delete warning, filled with the name of the search the DAO reports as the
   * next default.
   */
  public String getNextDefaultSavedSearchWarning()
  {
    ResourceBundle uibundle =
      NLSUtil.getBundle(AdfUtil.getClientLocale(),
                        "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
    String warning = uibundle.getString("CHANGE_DEFAULT_SAVED_SEARCH_WARNING");
    String savedSearchName = getViewModel().getSavedSearchDAO().getNextDefaultSavedSearch();
    warning = MessageFormat.format(warning, savedSearchName);
    return warning;
  }  

  public void onSavedSearchDeleteFinish(DialogEvent dialogEvent)
  {
    // Only an OK outcome deletes; any other outcome leaves the search untouched.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      getViewModel().getSavedSearchDAO().deleteSavedSearch();
      AdfFacesContext.getCurrentInstance().addPartialTarget(getSavedSearchTable());
    }    
  }
  
  public void onSavedSearchDefaultChangeFinish(ActionEvent actionEvent)
  {
    // Both popup buttons come here; only the button with id "okButton" applies the change, and
    // either one then hides the popup.
    RichButton okButton = (RichButton)actionEvent.getSource();
    if (okButton.getId().equals("okButton"))
    {
      // The search name, attribute name and value are read from the warning popup's own attributes
      // rather than from the button.
      Map<String, Object> actionAttributes = getDefaultChangeWarningPopup().getAttributes();
      String searchName = (String)actionAttributes.get("SearchName");
      String attributeName = (String)actionAttributes.get("AttributeName");
      Object attributeValue = actionAttributes.get("AttributeValue");      
      getViewModel().getSavedSearchDAO().updateSavedSearchAttribute(searchName, attributeName, attributeValue);      
    }    
    getDefaultChangeWarningPopup().hide();
  }  

  /**
   * Runs the saved search whose name matches the clicked menu item's text, ignoring case. The
   * first match becomes the active saved search. If nothing matches, searchCriteriaToRun stays
   * null and null is passed to the tree model and the history.
   */
  public void runSelectedSavedSearch(ActionEvent actionEvent)
  {
    RichCommandMenuItem source = (RichCommandMenuItem)actionEvent.getSource();
    String selectedSavedSearch = source.getText(); // this is savedSearch name which is also its display name.
    // run savedSearch with this name  
    List<SearchCriteria> searchCriteriaToRun = null;
    // Stops at the first match, so duplicate names differing only in case resolve to the earlier
    // one in the list.
    for (SavedSearch savedSearch : getViewModel().getSavedSearches())
    {
      if (selectedSavedSearch.equalsIgnoreCase(savedSearch.getName()))
      {      
        searchCriteriaToRun = savedSearch.getSearchCriteriaList();
        getViewModel().setActiveSavedSearch(savedSearch);  
        break;
      }      
    }
    // cleanup old tree and add new search criteria items to tree
    m_viewModel.addCustomQueryItemsToTreeModel(searchCriteriaToRun);
    // clean dirty nodes in session
    HttpServletRequest request= (HttpServletRequest)AdfUtil.servletRequest();
    // getSession() creates a session if none exists; the "jobActivityTreeDirtyNodes" attribute
    // must already hold a Map, otherwise the clear call fails.
    HttpSession session = request.getSession();        
    ((Map) session.getAttribute("jobActivityTreeDirtyNodes")).clear();    
    
    // update search history with the criteria of the selected saved search.
    m_viewModel.getSearchHistory().addHistoryItem(searchCriteriaToRun);            
  }

  public void setSavedSearchTable(RichTable savedSearchTable)
  {
    m_savedSearchTable = savedSearchTable;
  }

  public RichTable getSavedSearchTable()
  {
    return m_savedSearchTable;
  }

  public void setSavedSearchPopup(RichPopup savedSearchPopup)
  {
    m_savedSearchPopup = savedSearchPopup;
  }

  public RichPopup getSavedSearchPopup()
  {
    return m_savedSearchPopup;
  }

  public void setCreateSearchButton(RichCommandToolbarButton createSearchButton)
  {
    m_createSearchButton = createSearchButton;
  }

  public RichCommandToolbarButton getCreateSearchButton()
  {
    return m_createSearchButton;
  }

  public void setSavedSearchPopupTitle(String savedSearchPopupTitle)
  {
    m_savedSearchPopupTitle = savedSearchPopupTitle;
  }

  public String getSavedSearchPopupTitle()
  {
    return m_savedSearchPopupTitle;
  }

  public void setViewModel(ActivityPageModel viewModel)
  {
    m_viewModel = viewModel;
  }

  public ActivityPageModel getViewModel()
  {
    return m_viewModel;
  }

  public void setImportSavedSearchTable(RichTable importSavedSearchTable)
  {
    m_importSavedSearchTable = importSavedSearchTable;
  }

  public RichTable getImportSavedSearchTable()
  {
    return m_importSavedSearchTable;
  }

  public void setSearchOrderPositionCombo(RichSelectOneChoice searchOrderPositionCombo)
  {
    m_searchOrderPositionCombo = searchOrderPositionCombo;
  }

  public RichSelectOneChoice getSearchOrderPositionCombo()
  {
    return m_searchOrderPositionCombo;
  }

  public void setSearchOrderReferenceCombo(RichSelectOneChoice searchOrderReferenceCombo)
  {
    m_searchOrderReferenceCombo = searchOrderReferenceCombo;
  }

  public RichSelectOneChoice getSearchOrderReferenceCombo()
  {
    return m_searchOrderReferenceCombo;
  }

  public void setSavedSearchName(String savedSearchName)
  {
    m_savedSearchName = savedSearchName;
  }

  public String getSavedSearchName()
  {
    return m_savedSearchName;
  }
  
  /**
   * Loads the candidate searches before the import popup renders, so its table has rows to select.
   */
  public void onImportPopupLaunch(PopupFetchEvent popupFetchEvent)
  {
    getViewModel().getSavedSearchDAO().loadImportSavedSearches();
  }
  
  /**
   * Handles a row action in the manage dialog after making that row's SearchId current. Event
   * "Edit" opens the saved-search popup, whose launch then takes the edit path because the source
   * is not the create button. Any other event writes the given attribute straight to the DAO.
   */
  public void manageSavedSearch(ActionEvent actionEvent)
  {
    Map<String, Object> actionAttributes = actionEvent.getComponent().getAttributes();
    BigDecimal searchId = (BigDecimal)actionAttributes.get("SearchId");  
    String event = (String)actionAttributes.get("Event");
    
    // make saved search current first
    getViewModel().getSavedSearchDAO().makeSavedSearchCurrent(searchId);
    
    if (EDIT_SEARCH_EVENT.equalsIgnoreCase(event))
    {
      getSavedSearchPopup().show(new RichPopup.PopupHints());  
    }
    else
    {
      String searchName = (String)actionAttributes.get("SearchName");
      String attributeName = (String)actionAttributes.get("AttributeName");
      Object attributeValue = actionAttributes.get("AttributeValue");      
      getViewModel().getSavedSearchDAO().updateSavedSearchAttribute(searchName, attributeName, attributeValue);
    }
  }  

  /**
   * Makes the row's search current, so getCurrentSavedSearchDeletionWarning and
   * onSavedSearchDeleteFinish act on it.
   */
  public void onSavedSearchDeleteLaunch(PopupFetchEvent popupFetchEvent)
  {
    UIComponent component = popupFetchEvent.getComponent();
    BigDecimal searchId = (BigDecimal)component.getAttributes().get("SearchId");
    getViewModel().getSavedSearchDAO().makeSavedSearchCurrent(searchId);
  }
  
  /**
   * Makes the row's search current before the default-change warning text is built and confirmed.
   */
  public void onSavedSearchDefaultChangeLaunch(PopupFetchEvent popupFetchEvent)
  {
    UIComponent component = popupFetchEvent.getComponent();
    BigDecimal searchId = (BigDecimal)component.getAttributes().get("SearchId");
    getViewModel().getSavedSearchDAO().makeSavedSearchCurrent(searchId);
  }

  public void setSavedSearchesMenu(RichMenu savedSearchesMenu)
  {
    this.savedSearchesMenu = savedSearchesMenu;
  }

  public RichMenu getSavedSearchesMenu()
  {
    return savedSearchesMenu;
  }
  
  /*
   * This method returns saved searches' criteria in two consecutive elements as one element.
   * This is required because saved search panel needs to show criteria in two columns 
   */
  public List<List<SearchCriteria>> getSavedSearchCriteriaInDuals()
  {
    // Each inner list pairs consecutive criteria so the panel can lay them out in two columns.
    return getViewModel().getSavedSearchDAO().getSavedSearchCriteriaInDuals();
  }
  
  /**
   * iterates over all saved search criteria and finds out the longest criteria value
   * This is used for determining pill width in saved search.
   * @return pill width in pixels, 11 pixels per character of the longest criteria value
   */
  public String getMaximumPillWidthForCriteria()
  {  
    // Widths are counted in characters and only turned into pixels on return.
    int maximumPillWidthInChars = 0;
    for (List<SearchCriteria> searchCriteriaDual : getViewModel().getSavedSearchDAO().getSavedSearchCriteriaInDuals())
    {
      for (SearchCriteria sc : searchCriteriaDual)
      {
        int widthToCheck = 0;
        
        if (sc.isMultiValuedCriteria())
        {
          // Splits on exactly ", "; a multi-valued pill is as wide as its longest single value.
          // For example, "Running, Failed" gives lengths 7 and 6, so 7 counts.
          String[] uiValues = sc.getUiCriteriaValue().split(", ");
          for (String v : uiValues)
          {
            int length = v.length();
            if (length > widthToCheck)
              widthToCheck = length;
          }          
        }
        else
          widthToCheck = sc.getUiCriteriaValue().length();      
        if (widthToCheck > maximumPillWidthInChars)
          maximumPillWidthInChars = widthToCheck;        
      }
    }  
    // 11 pixels per character; a longest value "Scheduled" (9 chars) yields "99px", and no
    // criteria at all yield "0px".
    return maximumPillWidthInChars*11 + "px";
  }

  public void setDefaultChangeWarningPopup(RichPopup defaultChangeWarningPopup)
  {
    this.defaultChangeWarningPopup = defaultChangeWarningPopup;
  }

  public RichPopup getDefaultChangeWarningPopup()
  {
    return defaultChangeWarningPopup;
  }

  /**
   * Changes a search's default flag from the manage dialog after making it current. A value of 0
   * first shows the warning popup, whose OK button applies the change in
   * onSavedSearchDefaultChangeFinish. Any other value is written at once.
   */
  public void onSavedSearchDefaultChange(ActionEvent actionEvent)
  {
    Map<String, Object> actionAttributes = actionEvent.getComponent().getAttributes();
    BigDecimal searchId = (BigDecimal)actionAttributes.get("SearchId");  

    // make saved search current first
    getViewModel().getSavedSearchDAO().makeSavedSearchCurrent(searchId);        
    // The attribute must be a Long; a null value would fail when it is unboxed in the comparison
    // below.
    Long attributeValue = (Long)actionAttributes.get("AttributeValue");
    
    if (attributeValue == 0) // warn user before changing the default saved search.
    {
      getDefaultChangeWarningPopup().show(new RichPopup.PopupHints());
    }
    else
    {
      String searchName = (String)actionAttributes.get("SearchName");
      String attributeName = (String)actionAttributes.get("AttributeName");      
      getViewModel().getSavedSearchDAO().updateSavedSearchAttribute(searchName, attributeName, attributeValue);
    }
  }
  
  public void onManageSavedSearchDone(ActionEvent actionEvent)
  {
    getManageSavedSearchPopup().hide();
  }

  public void setManageSavedSearchPopup(RichPopup manageSavedSearchPopup)
  {
    this.manageSavedSearchPopup = manageSavedSearchPopup;
  }

  public RichPopup getManageSavedSearchPopup()
  {
    return manageSavedSearchPopup;
  }

  public void setSavedSearchImportPopup(RichPopup savedSearchImportPopup)
  {
    this.savedSearchImportPopup = savedSearchImportPopup;
  }

  public RichPopup getSavedSearchImportPopup()
  {
    return savedSearchImportPopup;
  }
  
  /**
   * Chooses the create or edit validation in the DAO according to SEARCH_EVENT. A non-null error
   * message becomes an error-severity ValidatorException, which rejects the entered name.
   */
  public void validateSavedSearchName(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    String savedSearchNameToValidate = (String)object;
    String errorMessage =  SEARCH_EVENT == CREATE_SEARCH_EVENT ?  getViewModel().getSavedSearchDAO().validateSavedSearchName(savedSearchNameToValidate)
                                                            : getViewModel().getSavedSearchDAO().validateSavedSearchNameForEdit(savedSearchNameToValidate);

    if (errorMessage != null){
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, "");
        throw new ValidatorException(message);
    }
  }

  /**
   * Exposes the current create/edit mode to the page.
   */
  public String getSearchEvent()
  {
    return SEARCH_EVENT;
  }

  public void setSavedSearchNameInput(RichInputText m_savedSearchNameInput)
  {
    this.m_savedSearchNameInput = m_savedSearchNameInput;
  }

  public RichInputText getSavedSearchNameInput()
  {
    return m_savedSearchNameInput;
  }
}
