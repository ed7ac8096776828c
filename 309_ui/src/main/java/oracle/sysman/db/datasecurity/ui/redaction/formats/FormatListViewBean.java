/*
 * Backs the page that lists redaction formats and the one popup used to add, create-like, edit or
 * view a format. The table rows come from FormatMgr's format map, reloaded and sorted by name on
 * each read. The row selected in the bound table, read by getSelectedFormat, drives the modify,
 * view and delete actions. Each action listener sets mode flags on the view-scoped FormatPageModel
 * before it shows the popup; launchDRFormatPopup reads those flags to reset or prefill the fields,
 * and addOrModifyDRFormat reads them again on OK to choose between update and add. Deletion goes
 * through a confirmation dialog whose handleConfirmation callback performs the delete.
 */
package oracle.sysman.db.datasecurity.ui.redaction.formats;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.datasecurity.model.redaction.DRColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRFullColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRNoneColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRPartialColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRRandomColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRRegexpColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.formats.FormatMgr;
import oracle.sysman.db.datasecurity.model.redaction.formats.FormatModel;
import oracle.sysman.db.datasecurity.model.redaction.formats.bean.FormatDefinition;
import oracle.sysman.db.datasecurity.model.redaction.formats.bean.SensitiveTypeDefnition;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Bean class for Redaction Format list view page.
 */
public class FormatListViewBean extends EMObject implements AdvConfirmationDlgListener
{
  /**
   * Used only for debug output when a refresh or a delete fails.
   */
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(FormatListViewBean.class);

  /**
   * EL expressions for view-scoped objects; getPageModel and getModel resolve the last two on
   * every call, so their state lasts as long as the page's view scope.
   */
  public static String DR_FORMAT_LIST_MODEL = "viewScope.db_datasec_drformat_list_model";
  public static String DR_FORMAT_PAGEMODEL = "viewScope.db_datasec_drformat_pagemodel";
  public static String FORMAT_MODEL = "viewScope.db_datasec_drformat_model";
  
  /**
   * Chooser for the data type of a PARTIAL format; the listeners show it only while PARTIAL is the
   * selected function.
   */
  private RichSelectOneChoice datatypePartialAttr = null;
  private UIComponent modifyFmt = null;
  private UIComponent removeFmt = null;
  private UIComponent viewFmt = null;
  private RichPopup formatPopup = null;
  private RichPopup viewFormatPopup = null;
  private RichTable listDRFormatTbl = null;
  /**
   * Filled by getAvailableSensitiveType with sensitive type ids mapped to names;
   * addOrModifyDRFormat searches its values to turn the selected name back into an id. Stays null
   * until that getter has succeeded once.
   */
  private Map<Integer, String> sensitiveTypeMap = null;
  private UIComponent maskingFuncAttr = null;
  /**
   * Bean method for page table.
   * @param selectionEvent
   */
  public void processSelection(SelectionEvent selectionEvent)
  {
  }
  /**
   * All the sensitive type defined in the system.
   * @return
   */
  public List<SensitiveTypeDefnition> getAllSensitiveTypeDefined()
  {
    List<SensitiveTypeDefnition> types = new ArrayList<SensitiveTypeDefnition>(16);
    // The result is the list returned by FormatMgr, which takes the place of the empty list
    // created above.
    types = FormatMgr.getInstance().getAllSensitiveTypesDefined();
    return types;
  }
  /**
   * Returns definition of formats already present in format library.
   * @return
   */
  public List<FormatDefinition> getFormats()
  {
    List<FormatDefinition> formats = new ArrayList<FormatDefinition>(16);
    try
    {
      // Reloads all data on every call, so each render of the table reflects the current library;
      // on a SQLException it only logs, and the map loaded earlier is used.
      FormatMgr.getInstance().reinitializeAllData();
    }
    catch (SQLException e)
    {
      s_log.debug("Exceptin caused while trying to refresh all the data due to", e);
    }
    Map<String, FormatDefinition> map = FormatMgr.getInstance().getFormatMap();
    // A null map yields an empty, still sorted, list.
    if(map != null)
    {
      formats.addAll(map.values());
    }
    // Case-sensitive String.compareTo ordering, so "SSN" sorts before "card" because uppercase
    // letters come before lowercase ones; a format with a null name would make the sort throw
    // NullPointerException.
    Collections.sort(formats, new Comparator<FormatDefinition>() {
        @Override
        public int compare(FormatDefinition fmt1, FormatDefinition fmt2)
        {
          return fmt1.getName().compareTo(fmt2.getName());
        }
      });
    return formats;
  }
  /**
   * Returns the dialog button set; view mode shows only OK.
   * @return
   */
  public String getDialogButtons()
  {
    String type = "okCancel";
    // In view mode only OK is offered, and addOrModifyDRFormat also ignores OK in that mode, so
    // viewing never saves.
    if(getPageModel().isViewFormatRender())
    {
      type = "ok";
    }
    return type;
  }
  /**
   * Returns the title for dialog box for add , edit, view operations.
   * @return
   */
  public String getFormatPopupTitle()
  {
    // modifyColumn false means Create. When it is true, the view flag is tested before the
    // create-like flag, so a view title wins even if create-like is still set.
    if(getPageModel().isModifyColumn())
    {
      String title = "";
      if(getPageModel().isViewFormatRender())
      {
        title = getResourceBundle().getString("VIEW_COLUMN");
      }
      else if(getPageModel().isCreateLikeColumn())
      {
        title = getResourceBundle().getString("DR_POLICY_CREATE_LIKE_OP");
      }
      else
      {
        title = getResourceBundle().getString("DR_POLICY_EDIT_OP");
      }
      
      return title;
    }
    else
    {
      return getResourceBundle().getString("DR_POLICY_CREATE_OP");
    }
  }
  /**
   * Required for JSF
   * @param datatypePartialAttr
   */
  public void setDatatypePartialAttr(RichSelectOneChoice datatypePartialAttr)
  {
    this.datatypePartialAttr = datatypePartialAttr;
  }
  /**
   * Required for JSF
   * @return
   */
  public RichSelectOneChoice getDatatypePartialAttr()
  {
    return datatypePartialAttr;
  }
  /**
   * Required for JSF
   * @param maskingFuncAttr
   */
  public void setMaskingFuncAttr(UIComponent maskingFuncAttr)
  {
    this.maskingFuncAttr = maskingFuncAttr;
  }
  /**
   * Required for JSF
   * @return
   */
  public UIComponent getMaskingFuncAttr()
  {
    return maskingFuncAttr;
  }
/**
 * Action listener for Add event.
 * @param event
 */
  public void showAddFmtPopupActionListener(ActionEvent event)
  {
    // Add clears view mode and hides the partial data type chooser until PARTIAL is chosen. It
    // passes modifyColumn false, so launchDRFormatPopup resets the masking attributes instead of
    // loading the selection.
    getPageModel().setViewFormatRender(false);
    datatypePartialAttr.setVisible(false);
    formatPopupActionListener(false);
  }
  /**
   * Shows Create Like format popup.
   * @param event
   */
  public void showCreateLikeFmtPopupActionListener(ActionEvent event)
  {
    // Create-like loads the selected format like an edit, but the create-like flag keeps its name
    // and description blank and makes the save call addFormat.
    getPageModel().setViewFormatRender(false);
    formatCreateLikePopupActionListener(true);
  }
  /**
   * Action listener for Modify event.
   * @param event
   */
  public void showModifyFmtPopupActionListener(ActionEvent event)
  {
    // Edit passes modifyColumn true with create-like off, so the popup is filled from the selected
    // row and the save calls updateFormat.
    getPageModel().setViewFormatRender(false);
    formatPopupActionListener(true);
  }
  /**
   * Action listener for View event.
   * @param event
   */
  public void showViewFmtPopupActionListener(ActionEvent event)
  {
    // View sets the view flag before the popup opens, so its title, buttons and save handling
    // switch to read-only behaviour.
    getPageModel().setViewFormatRender(true);
    viewFormatPopupActionListener(true);
  }
  /**
   * Refresh action handler.
   * @param event
   */
  public void refreshActionListener(ActionEvent event)
  {
    try
    {
      FormatMgr.getInstance().reinitializeAllData();
      // The table is repainted only after a successful reload; on a SQLException it keeps showing
      // the old rows.
      AdfFacesContext.getCurrentInstance().addPartialTarget(listDRFormatTbl);
    }
    catch (SQLException e)
    {
      s_log.debug("Could not refresh the redaction format library due to ", e);
    }
  }
  /**
   * Handle action for Create Like
   * @param modifyFmt
   */
  private void formatCreateLikePopupActionListener(Boolean modifyFmt)
  {
    FormatPageModel fmtPageModel = (FormatPageModel)FormatListViewBean.this.getPageModel();
    // Name and description are blanked here because launchDRFormatPopup does not overwrite them in
    // create-like mode. Both flags are set before show, which triggers the popup fetch that reads
    // them.
    fmtPageModel.setFormatName("");
    fmtPageModel.setFormatDesc("");
    fmtPageModel.setCreateLikeColumn(true);
    fmtPageModel.setModifyColumn(true);
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    formatPopup.show(hints);
  }
  /**
   * If Modify column param is true then it is usually an Edit case otherwise Add case.
   * @param modifyFmt
   */
  private void formatPopupActionListener(Boolean modifyFmt)
  {
    FormatPageModel fmtPageModel = (FormatPageModel)FormatListViewBean.this.getPageModel();
    fmtPageModel.setModifyColumn(modifyFmt);
    // Create-like is cleared so that a popup opened earlier in create-like mode does not leave
    // addFormat chosen for an edit.
    fmtPageModel.setCreateLikeColumn(false);
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    formatPopup.show(hints);
  }
  /**
   * Opens the format popup for viewing the selected format.
   * @param modifyFmt
   */
  private void viewFormatPopupActionListener(Boolean modifyFmt)
  {
    FormatPageModel fmtPageModel = (FormatPageModel)FormatListViewBean.this.getPageModel();
    fmtPageModel.setModifyColumn(modifyFmt);
    fmtPageModel.setCreateLikeColumn(false);
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // Uses the same popup as add and edit; only the view flag set by the caller tells the modes
    // apart.
    formatPopup.show(hints);
  }

  public void maskingColListnerForAddFormat(ValueChangeEvent valueChangeEvent)
  {
    // Repaints the masking function attribute region when the column value changes.
    AdfUtil.addPartialTarget(maskingFuncAttr);
  }
  /**
   * Partial trigger handler for masking function attribute.
   * @param ve
   */
  public void maskingFunctionAttrListnerForAddFormat(ValueChangeEvent ve)
  {
    String maskFunction = (String)ve.getNewValue();
    // Replaces the attribute model with a new one for the chosen function, so any values typed for
    // the previous function are dropped. The data type is passed as null, which getMaskingModel
    // turns into VARCHAR for PARTIAL; a null new value would throw at equalsIgnoreCase below.
    getPageModel().setMaskingAttributesForFunction(getMaskingModel(maskFunction,null));
    
    if(maskFunction.equalsIgnoreCase("PARTIAL"))
    {
      datatypePartialAttr.setVisible(true);
    }
    else
    {
      datatypePartialAttr.setVisible(false);
    }
    // Both regions are repainted so the chooser's visibility and the new attribute fields appear
    // in the same response.
    AdfUtil.addPartialTarget(datatypePartialAttr);
    AdfUtil.addPartialTarget(maskingFuncAttr);
  }
  /**
   * Handles data type for partial masking function.
   * @param ve
   */
  public void dataTypeForPartialFunctionListener(ValueChangeEvent ve)
  {
    String dataType = (String)ve.getNewValue();
    // Rebuilds the model for the current function with the new data type, discarding values typed
    // so far; for PARTIAL this switches between the character, numeric and date attribute sets.
    getPageModel().setMaskingAttributesForFunction(getMaskingModel(getPageModel().getSelectedMaskingFunction(),dataType));
    AdfUtil.addPartialTarget(maskingFuncAttr);
  }
  /**
   * Value change listener for the sensitive type.
   * @param ve
   */
  public void sensitiveTypeListnerForAddFormat(ValueChangeEvent ve)
  {
    String sensitiveType = (String)ve.getNewValue();
    // Only the name is stored; addOrModifyDRFormat maps it back to an id through sensitiveTypeMap
    // when saving.
    getPageModel().setSelectedSensitiveType(sensitiveType);
  }
  /**
   * Get the masking model for given function type
   * @param sFunctionType
   * @param dataType
   * @return
   */
  private DRColumnMaskingModel getMaskingModel(String sFunctionType,String dataType)
  {
    Object o = null;
    
    // Names are compared case-insensitively: "partial" with a null data type gives a
    // DRPartialColumnMaskingModel for "VARCHAR". Any other non-null name gives the None model, and
    // a null function name returns null.
    if(sFunctionType != null)
    {
      if(sFunctionType.equalsIgnoreCase("FULL"))
      {
        o = new DRFullColumnMaskingModel();
      }
      else if(sFunctionType.equalsIgnoreCase("REGEX"))
      {
        o = new DRRegexpColumnMaskingModel();
      }
      else if (sFunctionType.equalsIgnoreCase("RANDOM")) 
      {
        o = new DRRandomColumnMaskingModel();
      }
      else if(sFunctionType.equalsIgnoreCase("PARTIAL"))
      {
        if(dataType == null)
        {
          dataType = "VARCHAR";
     }
        o = new DRPartialColumnMaskingModel(dataType);
      }
      else
      {
        o = new DRNoneColumnMaskingModel();
      }
    }
    
    return (DRColumnMaskingModel)o;
  }
  /**
   * Clears the format selection and refreshes the table and its buttons.
   */
  public void clearFormatSelection()
  {
    // Blanks name and description and empties the table selection, so getSelectedFormat returns
    // null afterwards and isModifyFormatAllowed and isFormatSelected become false.
    getPageModel().setFormatName("");
    getPageModel().setFormatDesc("");
    RowKeySet rowKeySet = null;
    if(listDRFormatTbl != null)
    {
      rowKeySet = listDRFormatTbl.getSelectedRowKeys();
      if(rowKeySet != null)
      {
        rowKeySet.clear();
      }
    }
    // The table and its three buttons are repainted together so that the buttons' enabled state,
    // bound to the selection checks, matches the cleared selection.
    if (listDRFormatTbl != null)
    {
      AdfUtil.addPartialTarget(listDRFormatTbl);
      AdfUtil.addPartialTarget(modifyFmt);
      AdfUtil.addPartialTarget(removeFmt);
      AdfUtil.addPartialTarget(viewFmt);
    }
  }
  /**
   * Get the format defnition object for last selected.
   * @return
   */
  public FormatDefinition getSelectedFormat()
  {
    // Takes the first non-null key that the selected row key set yields. setRowKey makes that row
    // current so that getRowData returns its FormatDefinition, and the table is left positioned on
    // that row.
    FormatDefinition selFormat = null;
    RowKeySet rowKeySet = null;
    RichTable fmtListTable = getListDRFormatTbl();
    if (fmtListTable != null)
    {
      rowKeySet = fmtListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        for (Object rowKey : rowKeySet)
        {
          if (rowKey != null)
          {
            fmtListTable.setRowKey(rowKey);
            selFormat = (FormatDefinition)fmtListTable.getRowData();
            break;
          }
        }
      }
    }
    return selFormat;
  }
  /**
   * Used for EL binding for modify button.
   * @return
   */
  public boolean isModifyFormatAllowed()
  {
    // No selection, or a system-defined format, disables modification.
    FormatDefinition format = getSelectedFormat();
    if(format == null)
    {
      return false;
    }
    
    return !format.isSystemDefined();
  }
  /**
   * Whether a format is currently selected.
   * @return
   */
  public boolean isFormatSelected()
  {
    // Relies on getSelectedFormat, so it is true only while the table has a selected non-null row
    // key.
    FormatDefinition format = getSelectedFormat();
    if(format == null)
    {
      return false;
    }
    return true;
  }
  /**
   * Prepares the format popup; in modify mode it loads the selected format.
   * @param launchEvent
   */
  public void launchDRFormatPopup(PopupFetchEvent launchEvent)
  {
    FormatPageModel fmtPageModel = (FormatPageModel)getPageModel();
    // The custom flag is set on every popup fetch, whatever the mode.
    fmtPageModel.setCustom(true);
    if(!fmtPageModel.isModifyColumn())
    {
        // Add mode starts from empty masking attributes and function. Edit, create-like and view
        // all take the else branch and reload the selected format.
        fmtPageModel.resetMaskingAttributesAndFunction();
    }
    else
    {
      FormatModel formatModel = (FormatModel)getModel();
      FormatDefinition format =  getSelectedFormat(); 
      // With no selected row, nothing is prefilled and the popup keeps its current values.
      if (null != format && null != fmtPageModel)
      {
        
        try
        {
          // The table row is exchanged for a fresh copy from the model, so the popup shows the
          // stored values rather than those cached in the list.
          format = formatModel.getFormat(format);
        }
        catch(SQLException e)
        {
          // On a failed lookup the selection is cleared, an error is shown and the fields are not
          // filled from the row taken from the table.
          clearFormatSelection();
          ResourceBundle resourceBundle = (ResourceBundle)getResourceBundle();
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,resourceBundle.getString("FORMAT_RETRIEVE_ERROR_MSG"),resourceBundle.getString("FORMAT_RETRIEVE_ERROR_MSG"),true);
          return;
        }
        
        // Function and sensitive type are copied in every mode; name and description only for edit
        // and view, since create-like keeps the blanks set before the popup opened.
        fmtPageModel.setSelectedMaskingFunction(format.getFunctionType());
        fmtPageModel.setSelectedSensitiveType(format.getSensitiveType());
        if (!fmtPageModel.isCreateLikeColumn())
        {
          fmtPageModel.setFormatName(format.getName());
          fmtPageModel.setFormatDesc(format.getDescription());
        }
        // Hidden by default and shown again only in the PARTIAL branch below.
        datatypePartialAttr.setVisible(false);
        
        // The numeric position and occurrence are turned into strings for the text fields;
        // validateMaskingAttrs parses them back when the format is saved.
        if (format.getFunctionType().contains("REGEX"))
        {
          DRRegexpColumnMaskingModel model = 
            new DRRegexpColumnMaskingModel();
          model.setRegexpPattern(format.getRegexPattern());
          model.setRegexpReplaceStr(format.getRegexReplaceStr());
          model.setRegexpPosition(format.getRegexPosition()+"");
          model.setRegexpOccurence(format.getRegexOccurrence()+"");
          model.setRegexpMatchParam(format.getRegexMatchParameter());
          fmtPageModel.setMaskingAttributesForFunction(model);
        }
        if(format.getFunctionType().contains("PARTIAL"))
        {
          DRPartialColumnMaskingModel model = null;
          // Must be non-null, as split is called on it without a check.
          String functionParams = format.getFunctionParameters();
          // The data type is inferred from the comma separated function parameters:
          // more than 3 means character, up to 3 means number, none means date.
          String arr[] = functionParams.split(",");
          
          if(arr != null)
          {
            // For example, five comma-separated values give VARCHAR, while three give NUMBER.
            if(arr.length > 3)
            {
              model = (DRPartialColumnMaskingModel)formatModel.getMaskingModel("varchar","PARTIAL",functionParams,null);
              fmtPageModel.setSelectedDataTypeForPartial("VARCHAR");
            }
            else if(arr.length <= 3)
            {
              model = (DRPartialColumnMaskingModel)formatModel.getMaskingModel("number","PARTIAL",functionParams,null);
              fmtPageModel.setSelectedDataTypeForPartial("NUMBER");
            }
          }
          else
          {
            model = (DRPartialColumnMaskingModel)formatModel.getMaskingModel("varchar","PARTIAL",functionParams,null);
            fmtPageModel.setSelectedDataTypeForPartial("VARCHAR");
          }
          
          // Runs after the length check and takes precedence over it: a parameter string without
          // any comma splits into one element, is first loaded as NUMBER, then reloaded here as
          // DATE.
          if(functionParams.indexOf(",")==-1)
          {
            model = (DRPartialColumnMaskingModel)formatModel.getMaskingModel("date","PARTIAL",functionParams,null);
            fmtPageModel.setSelectedDataTypeForPartial("DATE");
          }
          // The chooser is shown so the user can see, and change, the inferred data type.
          datatypePartialAttr.setVisible(true);
          fmtPageModel.setMaskingAttributesForFunction(model);
        }
      }
    }
  }
  /**
   * Method to handle addition/update of a format in the format library.
   * @param dialogEvent
   */
  public void addOrModifyDRFormat(DialogEvent dialogEvent)
  {
    FormatPageModel fmtPageModel = (FormatPageModel)getPageModel();
    // Stays false unless validation passes and the add or update returns true, so the success
    // message appears only after a real save.
    boolean saveFormatResult = false;
    
    // Only OK outside view mode saves; Cancel, and OK in view mode, fall to the else branch, which
    // just clears the selection.
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && !fmtPageModel.isViewFormatRender())
    {
      FormatModel formatModel = (FormatModel)getModel();
      String sMaskFun = fmtPageModel.getSelectedMaskingFunction();
      // Name and description are required after trimming, so "   " counts as empty; the method
      // returns without saving or clearing anything.
      if (fmtPageModel.getFormatName() == null
          || "".equals(fmtPageModel.getFormatName().trim()) ||
          fmtPageModel.getFormatDesc() == null
          || "".equals(fmtPageModel.getFormatDesc().trim()) )
      {
        ResourceBundle resourceBundle = getResourceBundle();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,resourceBundle.getString("MANDATORY_FIELDS_EMPTY_SHORT_DESC"),resourceBundle.getString("MANDATORY_FIELDS_EMPTY"),false);
        return;
      }
      
      // The model built by the value change listeners or by launchDRFormatPopup, holding what the
      // user entered.
      DRColumnMaskingModel colMaskModel = fmtPageModel.getMaskingAttributesForFunction();

      FormatDefinition format = new FormatDefinition();
      format.setName(fmtPageModel.getFormatName().trim());
      format.setDescription(fmtPageModel.getFormatDesc().trim());
      
      if(sensitiveTypeMap != null)
      {
        // Reverse lookup by name, compared case-insensitively, where the first match wins; if the
        // map is null or nothing matches, no sensitive type id is set on the format.
        for(Map.Entry<Integer,String> entry:sensitiveTypeMap.entrySet())
        {
          if(fmtPageModel.getSelectedSensitiveType().equalsIgnoreCase(entry.getValue()))
          {
            format.setSensitiveTypeId(entry.getKey());
            break;
          }
        }
      }
      // On failure validateMaskingAttrs has already shown its own message, and saveFormatResult
      // stays false.
      if( validateMaskingAttrs(sMaskFun,colMaskModel) )
      {
        format.setFunctionType(sMaskFun);
        
        if(sMaskFun.contains("REGEX"))
        {
          // The cast relies on the model having been created for REGEX. When sMaskFun is exactly
          // "REGEX", validateMaskingAttrs has already parsed these strings as non-negative
          // integers.
          DRRegexpColumnMaskingModel model = (DRRegexpColumnMaskingModel)colMaskModel;
          format.setRegexPattern(model.getRegexpPattern());
          format.setRegexReplaceStr(model.getRegexpReplaceStr());
          format.setRegexPosition(Integer.parseInt(model.getRegexpPosition()));
          format.setRegexOccurrence(Integer.parseInt(model.getRegexpOccurence()));
          format.setRegexMatchParameter(model.getRegexpMatchParam());
        }
        if(sMaskFun.contains("PARTIAL"))
        {
          DRPartialColumnMaskingModel model = (DRPartialColumnMaskingModel)colMaskModel;
         // Saved as one comma-separated string, which launchDRFormatPopup later splits to infer
         // the partial data type.
         format.setFunctionParameters(model.getCommaSeparatedFuncParamValues()); 
        }
        
        try
        {
          // Edit updates the existing format, while both add and create-like insert a new one.
          if(fmtPageModel.isModifyColumn() && !fmtPageModel.isCreateLikeColumn())
          {
            saveFormatResult = formatModel.updateFormat(format);
          }
          else
          {
          saveFormatResult = formatModel.addFormat(format);
          }
        }
        catch (SQLException e)
        {
          ResourceBundle resourceBundle = getResourceBundle();
          String errorMsg = e.getMessage();
          // Error code 1 is reported as a duplicate name and keeps the entered attributes. Any
          // other code shows the exception's own message and resets the masking attributes and
          // function.
          if(e.getErrorCode() == 1)
          {
            errorMsg = resourceBundle.getString("DUPLICAT_FORMAT_NAME_ERROR");
          }
          else
          {
            fmtPageModel.resetMaskingAttributesAndFunction();
          }
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,resourceBundle.getString("SAVE_CUSTOM_FORMAT_ERROR"),errorMsg,false);
        }
      }
      if(saveFormatResult)
      {
        
        ResourceBundle resourceBundle = getResourceBundle();
        Locale locale = NLSUtil.getClientLocale();
        String key = "SAVE_CUSTOM_FORMAT_SUCCESS";
        // modifyColumn is true for both edit and create-like, so either of them selects the
        // modified message.
        if(fmtPageModel.isModifyColumn())
        {
          key = "FORMAT_MODIFIED_CONFIRMATION";
        }
        String msgId = resourceBundle.getString(key);
        MessageFormat msgFmt = new MessageFormat(msgId, locale);
        // The name fills the {0} placeholder of the pattern; it must be read here, before
        // clearFormatSelection below blanks it.
        Object[] args = {fmtPageModel.getFormatName()};
        String msg1 = msgFmt.format(args);
        clearFormatSelection();
        fmtPageModel.resetMaskingAttributesAndFunction();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"Data Redaction format Created",msg1,true);
        
      }
    }
    else
    {
      // Cancel, or OK in view mode, only drops the selection and repaints the table and buttons.
      clearFormatSelection();
    }
  }
  /**
   * Validation of masking function attribute values.
   * @param maskingFunc
   * @param colMaskModel
   * @return
   */
  private boolean validateMaskingAttrs(String maskingFunc,DRColumnMaskingModel colMaskModel)
  {
    // FULL, RANDOM and any other function pass without checks. Every false return shows a dialog
    // first, so callers need no message of their own.
    ResourceBundle resourceBundle = getResourceBundle();
    if("REGEX".equals(maskingFunc))
    {
      DRRegexpColumnMaskingModel regexColModel = (DRRegexpColumnMaskingModel)colMaskModel;
      // Pattern, replace string, position and occurrence are required after trimming, while the
      // match parameter may be empty.
      if ((regexColModel.getRegexpPattern() == null
            || regexColModel.getRegexpPattern().trim().equals(""))
          || (regexColModel.getRegexpReplaceStr() == null
              || regexColModel.getRegexpReplaceStr().trim().equals(""))
          || (regexColModel.getRegexpPosition() == null
              || regexColModel.getRegexpPosition().trim().equals("")
             )
          || (regexColModel.getRegexpOccurence() == null
              || regexColModel.getRegexpOccurence().trim().equals("")
             ))
      {
        
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,resourceBundle.getString("MANDATORY_FIELDS_EMPTY_SHORT_DESC"),resourceBundle.getString("MANDATORY_FIELDS_EMPTY"),false);
        return false;
      }
      if(regexColModel.getRegexpPosition() == null || regexColModel.getRegexpOccurence() == null)
        return true;
      
      // Both values must parse as integers that are zero or more: "0" passes, while "-1" and "1a"
      // both lead to the less-than-zero message.
      boolean isMaskingNumberInRange = true;
      try
      {
        String regexPosition = regexColModel.getRegexpPosition();
        Integer regexPositionNum = Integer.valueOf(regexPosition);
        if( regexPositionNum.intValue() < 0 )
        {
          isMaskingNumberInRange = false;  
        }
        String regexOcc = regexColModel.getRegexpOccurence();
        Integer regexOccNum = Integer.valueOf(regexOcc);
        if( regexOccNum.intValue() < 0)
        {
          isMaskingNumberInRange = false;
        }
      }
      catch ( NumberFormatException ne )
      {
        isMaskingNumberInRange = false;
      }
      
      if (!isMaskingNumberInRange)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,resourceBundle.getString("NUMBER_LESS_THAN_ZERO_DESC"),resourceBundle.getString("NUMBER_LESS_THAN_ZERO"),false);
        return false;
      }
    }
    else if("PARTIAL".equals(maskingFunc))
    {
      DRPartialColumnMaskingModel partialColModel = (DRPartialColumnMaskingModel)colMaskModel;
      boolean isMandatoryFieldEmpty = false;
      boolean isMaskingNumberInRange = true;
      // Character partial needs all five fields, and its start and end positions must be
      // non-negative integers.
      if(partialColModel.isCharacterDataType())
      {
        if((partialColModel.getInputFormat() == null || partialColModel.getInputFormat().trim().equals(""))
        || (partialColModel.getOutputFormat() == null || partialColModel.getOutputFormat().trim().equals(""))
        || (partialColModel.getMaskingCharacter() == null || partialColModel.getMaskingCharacter().trim().equals(""))
        || (partialColModel.getStartingFrom() == null || partialColModel.getStartingFrom().trim().equals(""))
        || (partialColModel.getUpTo() == null || partialColModel.getUpTo().trim().equals("")) )
        {
          isMandatoryFieldEmpty = true;
        }
        else
        {
        if (partialColModel.getStartingFrom() == null || partialColModel.getUpTo() == null)
          return true;
        
        try
        {
          String startStr = partialColModel.getStartingFrom();
          Integer start = Integer.valueOf(startStr);
          if( start.intValue() < 0 )
          {
            isMaskingNumberInRange = false;  
          }
          String uptoStr = partialColModel.getUpTo();
          Integer upto= Integer.valueOf(uptoStr);
          if( upto.intValue() < 0 )
          {
            isMaskingNumberInRange = false;  
          }
        }
        catch ( NumberFormatException ne )
        {
          isMaskingNumberInRange = false;
        }
        
        if (!isMaskingNumberInRange)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,resourceBundle.getString("NUMBER_LESS_THAN_ZERO_DESC"),resourceBundle.getString("NUMBER_LESS_THAN_ZERO"),false);
          return false;
        }
     }
      }
      else if(partialColModel.isNumericDataType())
      {
        // Numeric partial needs a masking number between 0 and 9 inclusive, so "10" fails, plus
        // non-negative start and end positions; any failure gives the out-of-range message.
        String maskingNumStr = partialColModel.getMaskingNumber();
        if((maskingNumStr == null || maskingNumStr.trim().equals(""))
        || (partialColModel.getStartingFrom() == null || partialColModel.getStartingFrom().trim().equals(""))
        || (partialColModel.getUpTo() == null || partialColModel.getUpTo().trim().equals("")))
        {
          isMandatoryFieldEmpty = true;
        }
        else
     {
        if (maskingNumStr == null || partialColModel.getStartingFrom() == null || partialColModel.getUpTo() == null)
          return true;
        
        try
        {
          Integer maskingNum = Integer.valueOf(maskingNumStr);
          if(maskingNum.intValue() < 0 || maskingNum.intValue() > 9  )
          {
            isMaskingNumberInRange = false;  
          }
            
          String startStr = partialColModel.getStartingFrom();
          Integer start = Integer.valueOf(startStr);
          if( start.intValue() < 0 )
          {
            isMaskingNumberInRange = false;  
          }
          String uptoStr = partialColModel.getUpTo();
          Integer upto= Integer.valueOf(uptoStr);
          if( upto.intValue() < 0 )
          {
            isMaskingNumberInRange = false;  
          }
        }
        catch ( NumberFormatException ne )
        {
          isMaskingNumberInRange = false;
        }
        
        if (!isMaskingNumberInRange)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,resourceBundle.getString("MASKING_NUMBER_OUT_OF_RANGE_SHORT_DESC"),resourceBundle.getString("MASKING_NUMBER_OUT_OF_RANGE"),false);
          return false;
        }
      }
      }
      else if(partialColModel.isDateDataType())
      {
        // Date partial only needs a non-blank date mask format, with no numeric checks.
        if(partialColModel.getDateMaskFormat() == null || partialColModel.getDateMaskFormat().trim().equals("") )
        {
          isMandatoryFieldEmpty = true;
        }
      }
      // Empty mandatory fields are reported after the data type branches; a partial model that is
      // none of the three data types passes.
      if(isMandatoryFieldEmpty)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,resourceBundle.getString("MANDATORY_FIELDS_EMPTY_SHORT_DESC"),resourceBundle.getString("MANDATORY_FIELDS_EMPTY"),false);
        return false;
      }
    }
    return true;
  }
  /**
   * Fetches Sensitive types name already available in the format library.
   * @return
   */
  public List<SelectItem> getAvailableSensitiveType()
  {
    List<SelectItem> sensitiveTypeItems = new ArrayList<SelectItem>(10);
    FormatModel fmtModel = (FormatModel)getModel();
    ResourceBundle resourceBundle = (ResourceBundle)getResourceBundle();
    
    try
    {
      // Reloaded and replaced on every call, so the save uses the names and ids that were last
      // shown in the list.
      sensitiveTypeMap = fmtModel.getListOfSensitiveTypesAvailable();
      for(String type:sensitiveTypeMap.values())
      {
        // SelectItem built from the value alone takes the value's text as its label, so the label
        // equals the type name.
        SelectItem si = new SelectItem(type);
        sensitiveTypeItems.add(si);
      }
      // When nothing is selected yet, the first value in the map's iteration order becomes the
      // default selection.
      if(sensitiveTypeItems.size() >0 && ( getPageModel().getSelectedSensitiveType() == null))
      {
        SelectItem siTemp = sensitiveTypeItems.get(0);
        if(siTemp != null)
        {
          String type = siTemp.getLabel();
          ((FormatPageModel)getPageModel()).setSelectedSensitiveType(type);
        }
      }
    }
    catch(SQLException e)
    {
      // On failure an error is shown and an empty list is returned, while sensitiveTypeMap keeps
      // its earlier contents.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,resourceBundle.getString("SENSITIVE_TYPES_RETRIEVE_ERROR_MSG"),resourceBundle.getString("SENSITIVE_TYPES_RETRIEVE_ERROR_MSG"),true);
      
    }
    
    return sensitiveTypeItems;
  }
/**
 * Delete the format from the DR format library.
 * @param actionEvent
 */
  public void deleteDRFormat(ActionEvent actionEvent)
  {
    // Builds a warning confirmation whose detail text names the selected format. With no selection
    // no dialog is shown, so nothing is deleted.
    Locale locale  = NLSUtil.getClientLocale();
    String rb ="oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";  
      
    String postQuestionTextKey = null;
    ResourceBundle resourceBundle =
    ResourceBundle.getBundle(rb, locale);
    String questionTextKey = "FORMAT_DELETE_CONFIRMATION";
      postQuestionTextKey = "FORMAT_DELETE_CONFIRMATION_DETAILS";
    String msgId = resourceBundle.getString(postQuestionTextKey);
    MessageFormat msgFmt = new MessageFormat(msgId, locale);
    FormatDefinition format = getSelectedFormat(); 
    if (format != null)
    {
      String delFormat = format.getName();
      Object[] args = {delFormat};
      String msg = msgFmt.format(args);
      ConfirmationData data =
        new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb,
                             questionTextKey, postQuestionTextKey,
                             locale);
      data.setPostQuestionText(msg);
      // This tag is how handleConfirmation recognises a delete request among confirmation
      // callbacks.
      data.setUserData("DELETE_FORMAT");
      ConfirmationDlgUtil.showConfirmationDlg(data, "db_datasec_drformat_list_view_bean");
    
    }
  }
/**
 * Call back function for elements delete confirmation happended or not.
 * @param event
 * @param confirmInputData
 * @return
 */
  public HashMap handleConfirmation(ActionEvent event,
                                    HashMap confirmInputData)
  {
    Object userData = null;
    // Only the confirmation's yes button together with the delete tag triggers the delete; the
    // method returns null in every case.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      userData = confirmInputData.get("USER_DATA");
      if ("DELETE_FORMAT".equalsIgnoreCase((String)userData))
      {
        handleFormatDeleteConfirmation();
        // handleFormatDeleteConfirmation already clears the selection in its finally block, so
        // after a delete this second call finds nothing left to clear.
        clearFormatSelection();
      }
    }
    return null;
  }
/**
 * Actual delete operation on the library.
 */
  protected void handleFormatDeleteConfirmation()
  {
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
    // Any failure, including the missing-selection error thrown inside, is caught below, logged at
    // debug level and rethrown as an EMApplicationException carrying the localized delete error
    // and the cause's message.
    try
    {
      String key = "FORMAT_DELETED_CONFIRMATION";
      ResourceBundle resourceBundle =
        ResourceBundle.getBundle(rb, locale);
      String msgId = resourceBundle.getString(key);
      MessageFormat msgFmt = new MessageFormat(msgId, locale);
      FormatDefinition format = getSelectedFormat();
      
      {
        if (format == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("The exception while deleting is : Selected FORMAT is NULL");

       
          EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb,
                                                                                                               "FORMAT_DELETE_ERROR_MSG"),
                                                                             new LocalizedMessage(rb,
                                                                                                  "FORMAT_DELETE_ERROR_MSG"));
          throw new EMApplicationException(appMsg);
        }
        String delFormat = format.getName();
        Object[] args = {delFormat};
        // The confirmation text is built before the delete, while the selected format is still at
        // hand.
        String msg = msgFmt.format(args);
        FormatModel fmtModel = (FormatModel)getModel();
        fmtModel.deleteFormat(format);
        // The success dialog is reached only if deleteFormat did not throw.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"DR Format Deleted",msg,true);
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("The exception while deleting is ",e);
      
      EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb, "FORMAT_DELETE_ERROR_MSG"), new LocalizedMessage(e.getLocalizedMessage()));
      throw new EMApplicationException(appMsg,e);
    }
    finally
    {
      // Runs after success and after failure, so the table never keeps a selection pointing at a
      // deleted or failed row.
      clearFormatSelection();
    }
  }
  
  public String getSelectedMaskingFunctionDetails()
  {
    FormatPageModel fmtPageModel = getPageModel();
    String sMaskFun = fmtPageModel.getSelectedMaskingFunction();
    String key = "POLICY_FULL_FUNCTION_DTLS_TXT";
    
    if(sMaskFun != null && sMaskFun.length() > 0)
    {
      // A function name is uppercased with Locale.US so the key does not depend on the default
      // locale: "partial" gives POLICY_PARTIAL_FUNCTION_DTLS_TXT. Null or empty falls back to the
      // FULL text, and an unknown function with no such key makes getString throw
      // MissingResourceException.
      key = "POLICY_"+sMaskFun.toUpperCase(Locale.US)+"_FUNCTION_DTLS_TXT";
    }
    return getResourceBundle().getString(key);
  }
  /**
   * Returns DR column dnd function model listed in the page.
   * @return
   */
  public FormatModel getModel()
  {
    // Looked up from view scope on every call rather than cached in a field.
    FormatModel formatModel = 
      (FormatModel)EMObjectUtil.getEMObject(FORMAT_MODEL);
    return formatModel;
  }
  /**
   * Returns page model for data redaction column and function list view page.
   * @return
   */
  public FormatPageModel getPageModel()
  {
    FormatPageModel policyPageModel = 
      (FormatPageModel)EMObjectUtil.getEMObject(DR_FORMAT_PAGEMODEL);
    return policyPageModel;
  }
  /**
   * Get the UI message resource bundle as per user locale.
   * @return
   */
  private ResourceBundle getResourceBundle()
  {
    // Resolved on each call for the current client locale, so messages follow the user's language.
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";  
    return ResourceBundle.getBundle(rb, locale);
  }
  /**
   * Binding for modify button on format page.
   * @param modifyFmt
   */
  public void setModifyFmt(UIComponent modifyFmt)
  {
    // Bound by the page; clearFormatSelection repaints this button.
    this.modifyFmt = modifyFmt;
  }

  public UIComponent getModifyFmt()
  {
    return modifyFmt;
  }
  /**
   * Binding for remove button on format page.
   * @param removeFmt
   */
  public void setRemoveFmt(UIComponent removeFmt)
  {
    // Bound by the page; clearFormatSelection repaints this button.
    this.removeFmt = removeFmt;
  }

  public UIComponent getRemoveFmt()
  {
    return removeFmt;
  }
  /**
   * Binding for view button on format page.
   * @param viewFmt
   */
  public void setViewFmt(UIComponent viewFmt)
  {
    // Bound by the page; clearFormatSelection repaints this button.
    this.viewFmt = viewFmt;
  }

  public UIComponent getViewFmt()
  {
    return viewFmt;
  }
  /**
   * Binding for format popup used for add/edit/view.
   * @param formatPopup
   */
  public void setFormatPopup(RichPopup formatPopup)
  {
    // Popup shown by every add, create-like, edit and view action in this bean.
    this.formatPopup = formatPopup;
  }

  public RichPopup getFormatPopup()
  {
    return formatPopup;
  }
  /**
   * Binding for Redaction format list view table.
   * @param listDRFormatTbl
   */
  public void setListDRFormatTbl(RichTable listDRFormatTbl)
  {
    // Table read by getSelectedFormat and cleared and repainted by clearFormatSelection; while it
    // is null, no format counts as selected.
    this.listDRFormatTbl = listDRFormatTbl;
  }

  public RichTable getListDRFormatTbl()
  {
    return listDRFormatTbl;
  }
  /**
   * Binding for viewformat popup.
   * @param viewFormatPopup
   */
  public void setViewFormatPopup(RichPopup viewFormatPopup)
  {
    this.viewFormatPopup = viewFormatPopup;
  }

  public RichPopup getViewFormatPopup()
  {
    return viewFormatPopup;
  }

}
