/*
 * Handles the DBFS home page's actions, selections and popup events for one request, while data
 * and page state live in the view-scope model bean, which handlers fetch anew through an EL
 * expression. Component bindings are held as ComponentReferences so the bean can look the table,
 * toolbar and input components up again when a handler runs. A typical handler calls the model
 * bean and checks an integer status. It then queues a message, marks tables and buttons as partial
 * targets so they re-render, and shows, hides or cancels a popup found by id relative to the
 * component that raised the event.
 */
package oracle.sysman.db.stgdbfshome.ui.view;

import java.util.Iterator;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.stgdbfshome.model.OtherDbfsTableRow;
import oracle.sysman.db.stgdbfshome.model.SfsTableRow;
import oracle.sysman.db.stgdbfshome.model.TablespaceLOVModel;
import oracle.sysman.db.stgdbfshome.ui.beans.DbDbfsHomeModelBean;
import oracle.sysman.db.stgdbfshome.ui.util.DbDbfsHomeUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Request scope bean for the DBFS Home page.
 */
public class DbDbfsHomeRequestBean
{
  /**
   * Filled by the page through setSfsTableBind. Until then getSfsTableBind returns null, which
   * deselectSfsTable checks for.
   */
  private ComponentReference<RichTable> m_sfsTableBind;
  private ComponentReference<RichTable> m_otherDbfsTableBind;

  /**
   * These four button references are re-rendered by deselectSfsTable, so they pick up the model's
   * disabled flags.
   */
  private ComponentReference<RichCommandToolbarButton> m_viewDetailsBind;
  private ComponentReference<RichCommandToolbarButton> m_editDetailsBind;
  private ComponentReference<RichCommandToolbarButton> m_deleteDetailsBind;
  private ComponentReference<RichCommandToolbarButton> m_calculateSizeBind;
  private ComponentReference<RichInputText> m_selectedNameBind;
  
  private ComponentReference<RichCommandToolbarButton> m_viewOtherDetailsBind;

  /**
   * The view scope bean expression
   */
  private static String DBFS_VIEW_SCOPE_BEAN = 
    "#{viewScope.db_stgdbfshome_DbDbfsHomeModel}";
  
  public DbDbfsHomeRequestBean()
  {
  }
  
  /**
   * The toolbar flags are set before deselectSfsTable, whose partial targets then redraw the
   * buttons in their disabled state together with the emptied selection.
   */
  public void dbfsSearchListener(ActionEvent event) {
    DbDbfsHomeModelBean viewBean = getViewScopeBean();
    viewBean.doSfsSearch();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.addPartialTarget(getSfsTableBind());
    viewBean.setDisableToolbar(true);
    viewBean.setDisableSingleSelToolbar(true);
    deselectSfsTable();
  }

  /**
   * Same sequence as dbfsSearchListener, applied to the second table, which has one toolbar flag
   * and one detail button.
   */
  public void dbfsOtherSearchListener(ActionEvent event) {
    DbDbfsHomeModelBean viewBean = getViewScopeBean();
    viewBean.doOtherDbfsSearch();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.addPartialTarget(getOtherDbfsTableBind());
    viewBean.setDisableOtherToolbar(true);
    deselectOtherDbfsTable();
  }
    
  /**
   * AdfUtil resolves the expression and the result is cast. Handlers call this instead of keeping
   * the bean in a field.
   */
  private DbDbfsHomeModelBean getViewScopeBean()
  {
    DbDbfsHomeModelBean viewBean = 
      (DbDbfsHomeModelBean) AdfUtil.evaluateExpression(DBFS_VIEW_SCOPE_BEAN,
                            DbDbfsHomeModelBean.class);
    return viewBean;
  }
  
  /**
   * Stores a reference rather than the component itself, and the getter resolves it back to the
   * component each time it is called.
   */
  public void setSfsTableBind(RichTable value)
  {
    m_sfsTableBind = ComponentReference.newUIComponentReference(value);
  }

  public RichTable getSfsTableBind()
  {
    if (m_sfsTableBind != null)
    {
      return m_sfsTableBind.getComponent();
    }
    return null;
  }

  public void setOtherDbfsTableBind(RichTable value)
  {
    m_otherDbfsTableBind = ComponentReference.newUIComponentReference(value);
  }

  public RichTable getOtherDbfsTableBind()
  {
    if (m_otherDbfsTableBind != null)
    {
      return m_otherDbfsTableBind.getComponent();
    }
    return null;
  }
  
  public void setViewDetailsBind(RichCommandToolbarButton value)
  {
    m_viewDetailsBind = ComponentReference.newUIComponentReference(value);
  }

  public RichCommandToolbarButton getViewDetailsBind()
  {
    if (m_viewDetailsBind != null)
    {
      return m_viewDetailsBind.getComponent();
    }
    return null;
  }

  public void setViewOtherDetailsBind(RichCommandToolbarButton value)
  {
    m_viewOtherDetailsBind = ComponentReference.newUIComponentReference(value);
  }

  public RichCommandToolbarButton getViewOtherDetailsBind()
  {
    if (m_viewOtherDetailsBind != null)
    {
      return m_viewOtherDetailsBind.getComponent();
    }
    return null;
  }

  public void setEditDetailsBind(RichCommandToolbarButton value)
  {
    m_editDetailsBind = ComponentReference.newUIComponentReference(value);
  }

  public RichCommandToolbarButton getEditDetailsBind()
  {
    if (m_editDetailsBind != null)
    {
      return m_editDetailsBind.getComponent();
    }
    return null;
  }

  public void setDeleteDetailsBind(RichCommandToolbarButton value)
  {
    m_deleteDetailsBind = ComponentReference.newUIComponentReference(value);
  }

  public RichCommandToolbarButton getDeleteDetailsBind()
  {
    if (m_deleteDetailsBind != null)
    {
      return m_deleteDetailsBind.getComponent();
    }
    return null;
  }

  public void setCalculateSizeBind(RichCommandToolbarButton value)
  {
    m_calculateSizeBind = ComponentReference.newUIComponentReference(value);
  }

  public RichCommandToolbarButton getCalculateSizeBind()
  {
    if (m_calculateSizeBind != null)
    {
      return m_calculateSizeBind.getComponent();
    }
    return null;
  }
    
  /**
   * Empties the table's RowKeySet so no row stays selected after a search or delete, then
   * re-renders the table and its four buttons.
   */
  private void deselectSfsTable() {
    RichTable richTable = getSfsTableBind();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

    // unselect the previous selected rows
    if (richTable != null) {
      // The selected-key set is cleared in place; the null check skips tables that have no
      // selection set.
      if (richTable.getSelectedRowKeys() != null)
        richTable.getSelectedRowKeys().clear();
      adfFacesContext.addPartialTarget(richTable);
    }
    adfFacesContext.addPartialTarget(getViewDetailsBind());
    adfFacesContext.addPartialTarget(getEditDetailsBind());
    adfFacesContext.addPartialTarget(getDeleteDetailsBind());
    adfFacesContext.addPartialTarget(getCalculateSizeBind());
  }

  private void deselectOtherDbfsTable() {
    RichTable richTable = getOtherDbfsTableBind();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

    // unselect the previous selected rows
    if (richTable != null) {
      if (richTable.getSelectedRowKeys() != null)
        richTable.getSelectedRowKeys().clear();
      adfFacesContext.addPartialTarget(richTable);
    }
    adfFacesContext.addPartialTarget(getViewOtherDetailsBind());
  }
  
  /**
   * Rebuilds the model's selection from scratch. After clearSelectedSfs, each selected key is made
   * current with setRowKey so getRowData returns that row, and every non-null row is saved with
   * false. With keys A and B selected, two saveTableSelection calls follow; with none selected,
   * one call with null and true is made instead.
   */
  public void tableSelection(SelectionEvent selectionEvent) {
    RichTable richTable = (RichTable) selectionEvent.getSource();
    DbDbfsHomeModelBean viewBean = getViewScopeBean();
        
    viewBean.clearSelectedSfs();
    
    RowKeySet rks = richTable.getSelectedRowKeys();
    Iterator it = rks.iterator();
    
    // if there are selected rows
    if(it.hasNext()){
      while(it.hasNext()){
        Object rowKey = it.next();
        // getRowData reads the table's current row, so the key must be set first, or it would
        // return whichever row was current before.
        richTable.setRowKey(rowKey);
        SfsTableRow row =
          (SfsTableRow)richTable.getRowData();
        if (row != null)
        {
          viewBean.saveTableSelection(row, false);
        }
      }
    } else { //no selected rows
      viewBean.saveTableSelection(null, true);
    }
  }

  /**
   * Handles single selection: getSelectedRowData yields one row or null, and an empty selection is
   * passed on as two empty strings with true.
   */
  public void otherTableSelection(SelectionEvent selectionEvent) {
    RichTable richTable = (RichTable) selectionEvent.getSource();
    OtherDbfsTableRow ptr = (OtherDbfsTableRow)richTable.getSelectedRowData();
    DbDbfsHomeModelBean viewBean = getViewScopeBean();
    
    if(ptr != null) {
      viewBean.saveOtherTableSelection(ptr.getDbfsName(),
          ptr.getMountPoint(), false);
    }
    else {
      viewBean.saveOtherTableSelection("", "", true);
    }
  }

  public void lobAttrTypeSelection(ValueChangeEvent selectionEvent) {
    getViewScopeBean();
  }
  
  /**
   * Delegates straight to the model; the event's new value is not read here.
   */
  public void lobRetMinSelection(ValueChangeEvent selectionEvent) {
    DbDbfsHomeModelBean viewBean = getViewScopeBean();
    viewBean.saveLobRetMinSelection();
  }

  /**
   * Runs when the create popup fetches its content, so the create options are reset each time it
   * opens.
   */
  public void createPopupListener(PopupFetchEvent event) {
    // reset create SFS options
      getViewScopeBean().resetCreateSfsOptions();
  }

  /**
   * findComponent searches from the event source's naming container, so the popup id must be
   * reachable from the button that fired.
   */
  public void createShowSqlPopupListener(ActionEvent event) {
    // look up the popup relative to the event source
    UIComponent component = (UIComponent)event.getSource();
    RichPopup popup = (RichPopup)component.findComponent("show_sql_create_sfs_popup");
    popup.show(new RichPopup.PopupHints());
  }

  /**
   * Opens the details popup only when at most one row is selected. With two or more, the
   * SINGLE_SELECTION text is queued as an error and no popup opens.
   */
  public void viewSfsActionListener(ActionEvent event) {
    DbDbfsHomeModelBean modelBean = getViewScopeBean();

    if (modelBean.getSelectedSfs().size() > 1) {
      // getMessage returns a String, so this call binds to the deduplicating (severity, message)
      // overload rather than the keyed varargs one.
      DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_ERROR, 
          DbDbfsHomeUtil.getMessage("SINGLE_SELECTION"));
    } else {
      // reset SFS features and mount properties
      modelBean.setFsFeatureList(null);
      // Both lists are cleared before initializeSfsDetails is called, which here gets true where
      // the edit handler passes false.
      modelBean.setFsMountPropertyList(null);
  
      // call the backing methods to initialize the data.
      getViewScopeBean().initializeSfsDetails(true);
  
      // look up the popup relative to the event source
      UIComponent component = (UIComponent)event.getSource();
      RichPopup popup = (RichPopup)component.findComponent("sfs_details_popup");
      popup.show(new RichPopup.PopupHints());
    }
  }
  
 /**
  * Mirrors viewSfsActionListener, but prepares the model with false and opens the edit popup
  * instead.
  */
 public void editSfsActionListener(ActionEvent event) {
     DbDbfsHomeModelBean modelBean = getViewScopeBean();

     if (modelBean.getSelectedSfs().size() > 1) {
       DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_ERROR, 
           DbDbfsHomeUtil.getMessage("SINGLE_SELECTION"));
     } else {
       // reset SFS features and mount properties
       modelBean.setFsFeatureList(null);
       modelBean.setFsMountPropertyList(null);
     
       // call the backing methods to initialize the data.
       getViewScopeBean().initializeSfsDetails(false);
  
       // look up the popup relative to the event source
       UIComponent component = (UIComponent)event.getSource();
       RichPopup popup = (RichPopup)component.findComponent("sfs_edit_details_popup");
       RichPopup.PopupHints hints = new RichPopup.PopupHints();
       popup.show(hints);
     }
  }

  
  /**
   * Acts only on status 1: it queues the success message, reloads the model data, redraws both
   * tables, and disables the toolbars before clearing the selection. Any other status leaves the
   * page unchanged here.
   */
  public void deleteSfs(DialogEvent dialogEvent) {
    DbDbfsHomeModelBean viewBean = getViewScopeBean();
    if(viewBean == null) return;
    
    int status = viewBean.deleteSfs();
    if (status == 1) {
      DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, 
          DbDbfsHomeUtil.getMessage("DELETE_SFS_SUCCESS"));
      viewBean.initializeSfsData();
      
      AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
      RichTable richSfsTable = getSfsTableBind();
      adfFacesContext.addPartialTarget(richSfsTable);
      
      // Both tables are redrawn after the reload, not only the one the row was deleted from.
      RichTable richOtherTable = getOtherDbfsTableBind();
      adfFacesContext.addPartialTarget(richOtherTable);
      
      viewBean.setDisableToolbar(true);
      viewBean.setDisableSingleSelToolbar(true);        
      deselectSfsTable();
    }    
  }

  /**
   * On status 1 the confirmation text is stored in the model before the popup is shown, so the
   * popup reads the new text. Other statuses show nothing.
   */
  public void calculateSizeSfs(DialogEvent event) {
    DbDbfsHomeModelBean viewBean = getViewScopeBean();

    if(viewBean == null) return;
    int status = viewBean.calculateSizeSfs();
    if (status == 1) {
      viewBean.setJobConf(DbDbfsHomeUtil.getMessage("JOBS_SUBMITTED"));
      UIComponent component = (UIComponent)event.getSource();
      RichPopup popup = (RichPopup)component.findComponent("calculate_size_job_conf_popup");
      popup.show(new RichPopup.PopupHints());
    }    
  }

  /**
   * Hides the create popup only on status 1, after the reload and table refresh. On any other
   * status the popup stays open.
   */
  public void createSfsListener(ActionEvent event) {
    // call the backing methods to initialize the data.
      int status = getViewScopeBean().createSfs();
      if (status == 1) {
        DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, 
            DbDbfsHomeUtil.getMessage("CREATE_SFS_SUCCESS"));
        getViewScopeBean().initializeSfsData();
        
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        RichTable richSfsTable = getSfsTableBind();
        adfFacesContext.addPartialTarget(richSfsTable);

        RichTable richOtherTable = getOtherDbfsTableBind();
        adfFacesContext.addPartialTarget(richOtherTable);
        
        UIComponent component = (UIComponent)event.getSource();
        RichPopup popup = (RichPopup)component.findComponent("create_sfs_popup");
        popup.hide();
      } 
  }
  
  /**
   * Uses its own codes. 2 queues the success message and hides the edit popup. 0 queues a
   * no-changes message and leaves the popup open. Other values do nothing here.
   */
  public void editSfsListener(ActionEvent event) {
     int status = getViewScopeBean().editSfs();
     if (status == 2) {
       DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, 
           DbDbfsHomeUtil.getMessage("EDIT_SFS_SUCCESS"));
       UIComponent component = (UIComponent)event.getSource();
       RichPopup popup = (RichPopup)component.findComponent("sfs_edit_details_popup");
       popup.hide();
     } else if (status == 0) {
       DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, 
           DbDbfsHomeUtil.getMessage("EDIT_SFS_NO_CHANGES"));
     }     
  }

  /**
   * Same check as editShowSqlPopupListener, driven by a dialog event: a null or empty edit command
   * is reported as no changes instead of opening the show-SQL popup.
   */
  public void editSfsEvent(DialogEvent event) {
     String editCommand = getViewScopeBean().getEditCommand(); 
     if (editCommand == null || editCommand.equals("")) {
       DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, 
           DbDbfsHomeUtil.getMessage("EDIT_SFS_NO_CHANGES"));  
     } else {
       // popup the show SQL popup
       UIComponent component = (UIComponent)event.getSource();
       RichPopup popup = (RichPopup)component.findComponent("show_sql_edit_sfs_popup");
       popup.show(new RichPopup.PopupHints());
     }
  }

  /**
   * Calls cancel rather than hide, on the popup found relative to the cancel button.
   */
  public void createSfsCancelListener(ActionEvent event) {
    UIComponent component = (UIComponent)event.getSource();
    RichPopup popup = (RichPopup)component.findComponent("create_sfs_popup");
    popup.cancel();
  }

  public void editSfsCancelListener(ActionEvent event) {
    UIComponent component = (UIComponent)event.getSource();
    RichPopup popup = (RichPopup)component.findComponent("sfs_edit_details_popup");
    popup.cancel();
  }


  public void editShowSqlPopupListener(ActionEvent event) {
    String editCommand = getViewScopeBean().getEditCommand(); 
    if (editCommand == null || editCommand.equals("")) {
      DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, 
          DbDbfsHomeUtil.getMessage("EDIT_SFS_NO_CHANGES"));  
    } else {
      // popup the show SQL popup
      UIComponent component = (UIComponent)event.getSource();
      RichPopup popup = (RichPopup)component.findComponent("show_sql_edit_sfs_popup");
      popup.show(new RichPopup.PopupHints());
    }
  }


  /**
   * A null LOV selection leaves the create tablespace unchanged. Otherwise the selection is cast
   * to TablespaceLOVModel, and its name is stored after passing through BeanUtils.prepForDisplay.
   */
  public void processTablespaceLOV(ReturnPopupEvent returnPopupEvent) {
    DbDbfsHomeModelBean viewBean = getViewScopeBean();

    Object tablespace = 
      ((EMLovModel) viewBean.getTablespaceLOVModel()).getSelection();
    if (tablespace != null) {
      String tsname = ((TablespaceLOVModel) tablespace).getName();
      viewBean.setCreateTablespace(BeanUtils.prepForDisplay(tsname));
    }
  }
  
  /**
   * Same ComponentReference pattern as the other bindings; the getter returns null until this has
   * been called.
   */
  public void setSelectedNameBind(RichInputText selectedNameBind) {
    this.m_selectedNameBind = 
        ComponentReference.newUIComponentReference(selectedNameBind);
  }

  public RichInputText getSelectedNameBind() {
    if (this.m_selectedNameBind != null)
    {
      return this.m_selectedNameBind.getComponent();
    }
    return null;
  }

}
