/*
 * Backs the ADF tablespace activity summary page and its popups, always reading the shared model
 * bean fresh from DbILMHomeuiUtil rather than keeping it in a field. List-of-values return
 * handlers copy the chosen tablespace name into the model's text boxes, and the search handlers
 * reset or rebuild the model's summaries. Drill-down handlers copy the colour-slider dates from
 * the database treemap bean into the tablespace treemap bean, initialize it for the chosen
 * tablespace, then navigate in code. The two ADO actions show an error when no tablespace is
 * chosen; otherwise they navigate, fill the inter-page parameter map and return an outcome string.
 */
package oracle.sysman.db.stgilmhome.ui.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.TablespaceLOVModel;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeActSummaryModelBean;
import oracle.sysman.db.stgilmhome.ui.beans.common.DbILMHomeCollectionModel;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DbILMHomeActSummaryViewBean
{
  /**
   * Has no initializer, so validateSingleOp needs setSearchTable to have been called first or it
   * throws a NullPointerException.
   */
  private DbILMHomeCollectionModel searchTable;
  /**
   * Starts non-null, but the setter accepts null; getSelectedTbspName handles that by returning an
   * empty string.
   */
  private DbILMHomeCollectionModel allTbspSearchTable = new DbILMHomeCollectionModel();

  public DbILMHomeActSummaryViewBean()
  {
  }


  public void searchSummary(ActionEvent actionEvent)
  {
  }

  /**
   * Reads the selection from the model's LOV model rather than from the event; with no selection
   * the text box keeps its previous value.
   */
  public void processTablespaceLov(ReturnPopupEvent returnPopupEvent) {
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();

    Object selection = ((EMLovModel)model.getTblespaceLovModel()).getSelection();
    if (selection != null) {
        model.setTablespaceTextBox(((TablespaceLOVModel)selection).getName());
    }
  }

  /**
   * Same steps as processTablespaceLov, but against the all-tablespace LOV model and text box.
   */
  public void processAllTablespaceLov(ReturnPopupEvent returnPopupEvent) {
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();

    Object selection = ((EMLovModel)model.getAllTblespaceLovModel()).getSelection();
    if (selection != null) {
        model.setAllTablespaceTextBox(((TablespaceLOVModel)selection).getName());
    }
  }

  public void searchActivity(ActionEvent actionEvent)
  {
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();
    // The deselect call runs before the summary is rebuilt, so the model clears the table
    // selection first.
    model.deselectTbTable();
    model.initializeTblespaceSummary();
  }

  /**
   * Runs each time the popup is fetched, so every opening starts with a rebuilt LOV, an empty text
   * box and an empty result list.
   */
  public void showAdditional(PopupFetchEvent actionEvent)
  {
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();
    model.initializeAllTblespaceLOV();
    // Clear the text box
    model.setAllTablespaceTextBox("");
    // Reset the list
    model.setTbspSearchList(Collections.EMPTY_LIST);
  }

  public void showTbspPolicy(PopupFetchEvent actionEvent)
  {
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();
    // Resets the model's tablespace init flag to false on every popup fetch.
    model.setTbspInit(false);
  }

  public void searchAllTbspActivity(ActionEvent actionEvent)
  {
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();
    model.initializeAllTblespaceSummary();
  }

  /**
   * Takes the tablespace from the model's selection, not from allTbspSearchTable, and makes no
   * empty check before navigating.
   */
  public void showObjectActivity(ActionEvent actionEvent)
  {
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();

    // False marks this single-tablespace drill-down; showAllObjectActivity sets it true.
    model.setViewAllObjectActivity(false);

    // Get selected tablespace name
    String selectedTablespace = model.getSelectedTablespace();
        
    // If either treemap bean is null, the treemap setup is skipped but the navigation below still
    // runs.
    DbILMTablespaceTreemapBean tablespaceTreemapBean = DbILMHomeuiUtil.getTablespaceTreemapBean();
    DbILMDatabaseTreemapBean databaseTreemapBean = DbILMHomeuiUtil.getDatabaseTreemapBean();   
        
    // Initialize the slider date of tablespace treemap bean from database treemap bean
    if ( (tablespaceTreemapBean != null) && (databaseTreemapBean != null) ) {    

      // Copy slider dates
      tablespaceTreemapBean.getColorSlider().setStartSliderDate(databaseTreemapBean.getColorSlider().getStartSliderDate());
      tablespaceTreemapBean.getColorSlider().setEndSliderDate(databaseTreemapBean.getColorSlider().getEndSliderDate());

      // Copy start and end date shownw in timeline bar
      tablespaceTreemapBean.setDbStartDate(databaseTreemapBean.getColorSlider().getStartSliderDate());
      // The timeline bounds come from the database bean's slider dates, not from its own start and
      // end dates, so both views open on the same window.
      tablespaceTreemapBean.setDbEndDate(databaseTreemapBean.getColorSlider().getEndSliderDate());

      // Set drill down context to true
      tablespaceTreemapBean.setDrillDown(true);

      // Initialize tablespace treemap with tablespace name
      tablespaceTreemapBean.initialize(selectedTablespace);
      // The database bean records the tablespace name only after the tablespace bean has been
      // initialized with it.
      databaseTreemapBean.setTablespaceName(selectedTablespace);        
    }

    FacesContext fctx = FacesContext.getCurrentInstance();
    NavigationHandler nh = fctx.getApplication().getNavigationHandler();
    // The method returns void, so it navigates by calling the handler directly with a null
    // from-action and a fixed outcome.
    nh.handleNavigation(fctx, null, "goto-segmt-activity");
  }

  public void showAllObjectActivity(ActionEvent actionEvent)
  {
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();

    // The flag is set to true before the selection is checked, so it stays true even when the
    // error branch is taken.
    model.setViewAllObjectActivity(true);
    
    // Get selected tablespace
    String selectedTablespace = getSelectedTbspName();
     
    // Report an error if selected tablespace is empty
    if ( (selectedTablespace != null) && (!selectedTablespace.equals("")) ) {
      
      // Unlike showObjectActivity, this path copies only the slider dates and does not set the
      // timeline start and end dates.
      DbILMTablespaceTreemapBean tablespaceTreemapBean = DbILMHomeuiUtil.getTablespaceTreemapBean();
      DbILMDatabaseTreemapBean databaseTreemapBean = DbILMHomeuiUtil.getDatabaseTreemapBean();   
        
      // Initialize the slider date of tablespace treemap bean from database treemap bean
      if ( (tablespaceTreemapBean != null) && (databaseTreemapBean != null) ) {    

        // Copy slider dates
        tablespaceTreemapBean.getColorSlider().setStartSliderDate(databaseTreemapBean.getColorSlider().getStartSliderDate());
        tablespaceTreemapBean.getColorSlider().setEndSliderDate(databaseTreemapBean.getColorSlider().getEndSliderDate());

        // Set drill down context to true
        tablespaceTreemapBean.setDrillDown(true);

        // Initialize tablespace treemap with tablespace name
        tablespaceTreemapBean.initialize(selectedTablespace);
        databaseTreemapBean.setTablespaceName(selectedTablespace);        
      }

      FacesContext fctx = FacesContext.getCurrentInstance();
      NavigationHandler nh = fctx.getApplication().getNavigationHandler();
      nh.handleNavigation(fctx, null, "goto-segmt-activity");
    }
    else {

      // With a null client id the message is page-level, and no navigation takes place.
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"),
                         null);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }  // (selectedTablespace != null) && (!selectedTablespace.equals(""))
  }


  // Navigate to Tablespace Properties page
  public String getAllTbspAdoAction()
  {
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();
    // Uses the row selected in allTbspSearchTable, which comes back as an empty string when
    // nothing is selected.
    String selectedTablespace = getSelectedTbspName();

    // Return if selected tablespace is empty
    if ( (selectedTablespace == null) || (selectedTablespace.equals("")) ) {

      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"),
                         null);
      FacesContext.getCurrentInstance().addMessage(null, message);
      // A null outcome leaves the user on the current page with the error message.
      return null;
    }


    FacesContext fctx = FacesContext.getCurrentInstance();
    NavigationHandler nh = fctx.getApplication().getNavigationHandler();
    // The handler is called before the parameter map is filled; the puts below still reach the
    // InterPageMessageBean instance fetched afterwards.
    nh.handleNavigation(fctx, null, "goto-db-tablespace-storage-compresshome");
    // set the navigation parameters for the jsp page
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    // If the bean has no map yet, a new one is created and given to the bean before any puts.
    if (params == null)
    {
      params = new HashMap();
      ipmBean.setParams(params);
    }
    params.put("sdk_navi_param_activity_type", "OLD_PAGE");
    params.put("sdk_navi_param_oldpage_path", "/em/console/database/storage/tablespace");
    params.put("sdk_navi_param_page_encoding", "JSP");
    params.put("event", "adoTab");
    params.put("target", model.getTarget());
    params.put("type", model.getType());
    // For example, a selected row named USERS gives oname=USERS with otype=TABLESPACE.
    params.put("oname", selectedTablespace);
    params.put("otype", "TABLESPACE");
    params.put("launched", "adoHome");
    return "navigateToLogicalActivity";
  }



  // Navigate to Tablespace Properties page
  public String getAdoAction()
  {
    // Identical to getAllTbspAdoAction except that the tablespace comes from the model's
    // selection.
    DbILMHomeActSummaryModelBean model = DbILMHomeuiUtil.getDBActivityModel();
    String selectedTablespace = model.getSelectedTablespace();

    // Return if selected tablespace is empty
    if ( (selectedTablespace == null) || (selectedTablespace.equals("")) ) {

      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"),
                         null);
      FacesContext.getCurrentInstance().addMessage(null, message);
      return null;
    }


    FacesContext fctx = FacesContext.getCurrentInstance();
    NavigationHandler nh = fctx.getApplication().getNavigationHandler();
    nh.handleNavigation(fctx, null, "goto-db-tablespace-storage-compresshome");
    // set the navigation parameters for the jsp page
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    if (params == null)
    {
      params = new HashMap();
      ipmBean.setParams(params);
    }
    params.put("sdk_navi_param_activity_type", "OLD_PAGE");
    params.put("sdk_navi_param_oldpage_path", "/em/console/database/storage/tablespace");
    params.put("sdk_navi_param_page_encoding", "JSP");
    params.put("event", "adoTab");
    params.put("target", model.getTarget());
    params.put("type", model.getType());
    params.put("oname", selectedTablespace);
    params.put("otype", "TABLESPACE");
    params.put("launched", "adoHome");
    return "navigateToLogicalActivity";
  }

  public void validateSingleOp(ActionEvent event)
  {
    // Delegates to the bound table model, so the field must be set before this action fires.
    searchTable.validateSingleOp();
  }

  public void handleSelection(SelectionEvent selectionEvent)
  {

  }

  public void setSearchTable(DbILMHomeCollectionModel searchTable)
  {
    this.searchTable = searchTable;
  }

  public DbILMHomeCollectionModel getSearchTable()
  {
    return searchTable;
  }

  public void setAllTbspSearchTable(DbILMHomeCollectionModel allTbspSearchTable)
  {
    this.allTbspSearchTable = allTbspSearchTable;
  }

  public DbILMHomeCollectionModel getAllTbspSearchTable()
  {
    return allTbspSearchTable;
  }


  // Return selected data
  public String getSelectedTbspName()
  {
    // Starts as an empty string, so callers testing for null or "" treat every no-selection case
    // alike.
    String name = "";

    // Return if collection model is empty
    if ( (allTbspSearchTable == null) || (allTbspSearchTable.getSelectedComponents() == null) ||
         (allTbspSearchTable.getSelectedComponents().isEmpty()) ) {

      return name;
    }

    // Only the first selected row is used; with two rows selected, index 0 wins.
    Map<String, Object> selData = this.allTbspSearchTable.getSelectedComponents().get(0);
                  
    // Return if selection is null
    if(selData==null){
      return name;
    }
    // If the row has no TABLESPACE_NAME key, this returns null, which callers treat as no
    // selection.
    name = (String)selData.get("TABLESPACE_NAME");
    return name;
  }

}
