/*
 * Backing bean for a factor list page. It filters factors through FactorService and places the
 * result in the view-scoped FactorListModel, either by a name prefix typed into a text field or by
 * the criteria map of its own filter descriptor. Deleting takes two steps: delete_selected_factors
 * stores the selected objects in the model and opens a warning dialog tied to this bean's name,
 * then handleConfirmation reads them back and deletes each one if the answer was yes. Because of
 * this, the model, not the bean, holds the state between the two steps. SQL and delete failures
 * are rethrown as EMSystemException with the cause's message.
 */
package oracle.sysman.db.dv.ui.view.factors;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.factors.FactorListModel;
import oracle.sysman.db.dv.model.factors.FactorModel;
import oracle.sysman.db.dv.model.factors.FactorService;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**************************
 ** Bean class for factors list view page.
 ***************************/
public class FactorListViewBean extends ListViewBaseBean implements ConfirmationDlgListener
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorListViewBean.class);

  /**
   * Key that getModel uses to look up the FactorListModel, so the factor list and the pending
   * deletions are kept in view scope.
   */
  public static String FACTOR_LIST_MODEL = "viewScope.db_dv_factor_list_model";

  /**
   * process_query casts the event's descriptor to FactorsFilterQueryDescriptor, so the descriptor
   * behind the search panel is expected to be of this inner type.
   */
  private FilterableQueryDescriptor filterQueryDesc = new FactorsFilterQueryDescriptor();

  public FactorListViewBean()
  {

  }

  public void view_selected_factor(ActionEvent actionEvent)
  {

    // The id is recorded before clearSelection, so it is taken from the row that was selected when
    // the action fired. The edit action below follows the same steps.
    setSelectedFactorId();
    clearSelection();
    RefreshBean.refreshPage();
  }

  public void edit_selected_factor(ActionEvent actionEvent)
  {
    s_log.debug("#### setting the selected factor id");
    setSelectedFactorId();
    s_log.debug("####  the selected factor id is" + getSelectedComponentId());
    clearSelection();
    RefreshBean.refreshPage();
  }

  /** helper functions **/
  
 /*
  * This method will return FactorListModel corresponding to FactorList View.
  */
  private FactorListModel getModel()
  {
    // Looked up again on every call rather than cached in the bean, so each method works on
    // whatever model the view scope holds at that moment.
    FactorListModel factorListModel = (FactorListModel) EMObjectUtil.getEMObject(FACTOR_LIST_MODEL);

    return factorListModel;
  }

 /*
  * This is a helper method used to set the Selected factor
  */
  private void setSelectedFactorId()
  {
    // Unlike the public overload, which stores an id given by the caller, this one lets the base
    // class take the id from the table's current selection.
    setSelectedComponentId();
  }
  
 /*
  * This method sets the factor list table
  */
  public void setFactorListTable(RichTable factorListTable)
  {
    setComponentListTable(factorListTable);
  }

  public RichTable getFactorListTable()
  {
    return getComponentListTable();
  }

  public void setSelectedFactorId(long selectedFactorId)
  {
    setSelectedComponentId(selectedFactorId);
  }

 /*
  * This method returns the selected factor Id
  */
  public long getSelectedFactorId()
  {
    return getSelectedComponentId();
  }

  /*
   * This method will only set the filter criteria descriptor it will not filter the factors
   */
  public void setFactorsFilterQueryDescriptor(FilterableQueryDescriptor factorsFilterQueryDesc)
  {
    this.filterQueryDesc = factorsFilterQueryDesc;

  }

  public FilterableQueryDescriptor getFactorsFilterQueryDescriptor()
  {
    return this.filterQueryDesc;
  }
  
  /*
   * This method will handle Delete event , by prompting user for confirmation
   */
  public void delete_selected_factors(ActionEvent actionEvent)
  {

    List<DVBaseModel> toBeDeletedobj = null;

    // The selection is captured first because clearSelection follows. When it is null, the method
    // returns after the refresh without opening any dialog.
    toBeDeletedobj = getSelectedObjects();
    clearSelection();
    RefreshBean.refreshPage();
    if (toBeDeletedobj == null)
    {
      return;
    }

    // Stored in the model so that handleConfirmation, which runs when the dialog is answered, can
    // read the same list back.
    getModel().setSelectedObjects(toBeDeletedobj);

    Locale locale = NLSUtil.getClientLocale();
    String bundleName = "oracle.sysman.db.dv.ui.DbDvUiMsg";
    int delCount = toBeDeletedobj.size();
    String questionTextKey = null;
    String postQuestionTextKey = null;
    ResourceBundle resourceBundle = ResourceBundle.getBundle(bundleName, locale);
    // One selected factor picks the single-delete keys. Two or more, and an empty list too, pick
    // the multi-delete keys.
    if (delCount == 1)
    {
      questionTextKey = "FACTOR_SINGLE_DELETE_CONFIRMATION";
      postQuestionTextKey = "FACTOR_SINGLE_DELETE_CONFIRMATION_DETAILS";
    }
    else
    {
      questionTextKey = "FACTOR_MULTI_DELETE_CONFIRMATION";
      postQuestionTextKey = "FACTOR_MULTI_DELETE_CONFIRMATION_DETAILS";
    }
    // The details text is a MessageFormat pattern whose {0} is filled with the names from
    // getSelectedObjectsNames, for example "F1, F2" if the model joins names that way.
    String msgId = resourceBundle.getString(postQuestionTextKey);
    MessageFormat msgFmt = new MessageFormat(msgId);
    String delRealms = getModel().getSelectedObjectsNames();
    Object[] args = { delRealms };
    String msg = msgFmt.format(args);
    // The dialog is built from the two keys, and the details line is then replaced by the already
    // formatted text so that it shows the factor names.
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, bundleName, questionTextKey, postQuestionTextKey, locale);
    data.setPostQuestionText(msg);
    ConfirmationDlgUtil.showConfirmationDlg(data, "db_dv_factor_list_view_bean");
  }

  /*
   * This method will handle Confirmation event for delete operation
   */
  public void handleConfirmation(ActionEvent event)
  {
    // Only the yes button acts. Any other button leaves the factors and the stored selection
    // unchanged.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      getModel().getEMConnection();
      List<DVBaseModel> selectedFactors = getModel().getSelectedObjects();
      if (selectedFactors == null)
      {
        return;
      }
      Iterator itr = selectedFactors.iterator();
      Locale locale = NLSUtil.getClientLocale();
      String bundleName = "oracle.sysman.db.dv.ui.DbDvUiMsg";
      int delCount = selectedFactors.size();
      String key = null;
      ResourceBundle resourceBundle = ResourceBundle.getBundle(bundleName, locale);
      if (delCount == 1)
      {
        key = "FACTOR_SINGLE_DELETED_CONFIRMATION";
      }
      else
      {
        key = "FACTOR_MULTI_DELETED_CONFIRMATION";
      }
      // The success text is built before any delete runs, from the same stored names the dialog
      // showed.
      String msgId = resourceBundle.getString(key);
      MessageFormat msgFmt = new MessageFormat(msgId);
      String delFactors = getModel().getSelectedObjectsNames();
      Object[] args = { delFactors };
      String deletedMessage = msgFmt.format(args);

      try
      {
        // Factors are deleted one call at a time. If a call throws, the earlier factors stay
        // deleted, the remaining ones are skipped, and the selection clear, success dialog and
        // refresh below do not run.
        while (itr.hasNext())
        {
          // The cast assumes every stored object is a FactorModel, as the factor table supplies.
          FactorModel factor = (FactorModel) itr.next();
          s_log.debug("Deleting FactorModel" + factor.getName());
          FactorService.deleteFactor(getModel().getEMConnection(), factor);
        }
      }
      catch (Exception e)
      {
        s_log.debug("Exception in deleting factor -" + e);
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg, msg, e);
      }
      clearSelection();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Factor Deleted", deletedMessage, true);
      RefreshBean.refreshPage();

    }

  }

   /*
    * This method search factor by name.
    */
  public void serach_factors(ActionEvent actionEvent)
  {

    RichInputText factorNameText = (RichInputText) AdfUtil.findComponent("emT:factornameTextField");
    List<FactorModel> filteredFactorList = null;
    // Builds a trailing-wildcard pattern. null and "" both become "%", "AB" becomes "AB%", and
    // "AB%" stays as it is.
    String factornameCriteria = (String) factorNameText.getValue();
    if (factornameCriteria == null)
    {
      factornameCriteria = "%";
    }
    else if (!factornameCriteria.endsWith("%"))
    {
      factornameCriteria = factornameCriteria + "%";
    }
    Map filterCriteria = new HashMap();
    // Uses the same "name" key that FactorsFilterQueryDescriptor seeds, so both search paths pass
    // FactorService the same shape of map.
    filterCriteria.put("name", factornameCriteria);
    try
    {
      filteredFactorList = FactorService.getFilteredFactors(getModel().getEMConnection(), filterCriteria);
    }
    catch (SQLException e)
    {
      s_log.debug("Exception in process_query -" + e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
    // The model's list is replaced, and the selection is then cleared so that no earlier row
    // choice carries over to the new rows.
    getModel().setFactorList(filteredFactorList);
    clearSelection();

  }

  /*
   * This method will process the query from the search panel.
   */
  public void process_query(QueryEvent queryEvent)
  {
    // Filters with the descriptor's own criteria map. Unlike serach_factors, it adds no wildcard
    // and does not clear the selection.
    FactorsFilterQueryDescriptor qDesc = (FactorsFilterQueryDescriptor) queryEvent.getDescriptor();
    s_log.debug("the filtercriteria is " + qDesc.getFilterCriteria());
    List<FactorModel> filteredFactorList = null;
    try
    {
      filteredFactorList = FactorService.getFilteredFactors(getModel().getEMConnection(), qDesc.getFilterCriteria());
    }
    catch (SQLException e)
    {
      s_log.debug("Exception in process_query -" + e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
    getModel().setFactorList(filteredFactorList);
  }

  /**
   * Does nothing. The selection is read on demand by the action methods through the base class
   * instead.
   */
  public void processSelection(SelectionEvent selectionEvent)
  {

  }

  /**
   * Minimal descriptor whose only working state is the filter criteria map. The criterion, mode
   * and naming methods do nothing or return null or an empty map.
   */
  public class FactorsFilterQueryDescriptor extends FilterableQueryDescriptor
  {

    public FactorsFilterQueryDescriptor()
    {
      // Field initializers run before the constructor body, so _filterCriteria already exists here
      // even though it is declared below.
      _filterCriteria.put("name", "");
    }

    private Map _filterCriteria = new HashMap();

    public Map<String, Object> getFilterCriteria()
    {

      // Returns the map itself rather than a copy, so values written into it by the filter UI are
      // what process_query reads.
      return this._filterCriteria;
    }

    /**
     * Ignores its argument. The criteria can change only through the map returned by
     * getFilterCriteria.
     */
    public void setFilterCriteria(Map<String, Object> filterCriteria)
    {
    }

    public void addCriterion(String name)
    {
    }

    public void changeMode(QueryDescriptor.QueryMode mode)
    {
    }

    public ConjunctionCriterion getConjunctionCriterion()
    {
      return null;
    }

    public String getName()
    {
      return null;
    }

    public Map<String, Object> getUIHints()
    {
      // Returns an empty immutable map, so callers get no UI hints and cannot add any.
      return Collections.emptyMap();
    }

    public void removeCriterion(Criterion object)
    {
    }

    public AttributeCriterion getCurrentCriterion()
    {
      return null;
    }

    public void setCurrentCriterion(AttributeCriterion attrCriterion)
    {
    }

  }
}
