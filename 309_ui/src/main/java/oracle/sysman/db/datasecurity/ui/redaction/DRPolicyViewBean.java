/*
 * Backs the ADF pages that add or modify a data redaction policy. It looks up the policy model,
 * the page model and the policy-expression page model from view scope by key on every call, and
 * keeps bindings to page components so listeners can enable, hide or refresh them. Column editing
 * runs through one popup. An add or modify button records the mode in the page model. The fetch
 * listener then resets the masking attributes or loads them from the selected column. The dialog
 * listener validates the input and writes a column into the policy, and cancel puts the saved
 * attributes back. Deletes go through a confirmation dialog that calls back into
 * handleConfirmation, and commit checks the required fields before saving and returning a
 * navigation outcome.
 */
package oracle.sysman.db.datasecurity.ui.redaction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.datasecurity.model.redaction.DRColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRFullColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRNoneColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRPartialColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRPolicyColumnModel;
import oracle.sysman.db.datasecurity.model.redaction.DRPolicyModel;
import oracle.sysman.db.datasecurity.model.redaction.DRRandomColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRRegexpColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.policyexpressions.bean.PolicyExpressionDefinition;
import oracle.sysman.db.datasecurity.ui.redaction.policyexpressions.PolicyExpressionPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 *
 * Class DRPolicyViewBean is the backing bean class for the data redaction policy add/modify pages.
 *
 */
public class DRPolicyViewBean extends EMObject implements AdvConfirmationDlgListener
{
  /**
   * Bound to the policy columns table. getSelectedDRPolicyColumn and clearSelection both read it
   * and treat a null binding as no selection.
   */
  RichTable                  listPoliciesColsTbl  = null;

  /**
   * View-scope keys resolved through EMObjectUtil.getEMObject by getModel, getPageModel and
   * getPolicyExpressionPageModel, so all listeners share whatever objects are stored under them.
   */
  public static String DR_POLICY_MODEL = "viewScope.db_datasec_drpolicies_policy_model";
  public static String DR_POLICY_PAGEMODEL = "viewScope.db_datasec_drpolicies_policy_pagemodel";
  public static String DR_POLICY_EXPR_PAGEMODEL = "viewScope.db_datasec_drpolexpr_pagemodel";

  /**
   * Facet names returned by getColFacetName, chosen by the page model's modify-column flag.
   */
  private static final String ADD_COL_NAME_FACET = "addColf";
  private static final String MODIFY_COL_NAME_FACET = "modColf";

  private static final Log4jLogger s_log = Log4jLogger.getInstance(DRPolicyViewBean.class);

  /**
   * Result of isAddColumnOpsPermitted. It starts false and is only ever set to true, so once a
   * schema and object name have both been present it stays true for this bean instance.
   */
  private boolean addColumnOpsPermitted = false;


  /**
   * Component bindings set by the page. The listeners below pass them to AdfUtil.addPartialTarget
   * after changing model state, and some also toggle their visibility.
   */
  private UIComponent ownerPopupTable = null;
  private UIComponent schemaSearchText = null;
  private UIComponent policyExpressionText = null;
  private UIComponent schemaName = null;
  private UIComponent maskingFuncAttr = null;
  private UIComponent popupPolicyTextArea = null;
  private UIComponent dbEnvVarval = null;
  private UIComponent apexAppVarval = null;
  private UIComponent olsPolicylabelval = null;
  private UIComponent modifYPolicy = null;
  private UIComponent removePolicy = null;
  /**
   * The add/modify column popup. colPopupActionListner shows it, so it must be bound before either
   * column button is pressed.
   */
  private RichPopup colPopup = null;

  /**
   * Built lazily by getAndOrItemList from the three conjunction constants below, in that order.
   */
  private List<SelectItem> andOrItemList; //For Conjunction
  public static final String CONJUNCTION_AND = "AND";
  public static final String CONJUNCTION_OR = "OR";
  public static final String CONJUNCTION_GROUP = "( )";


  private RichSelectOneChoice andOrSelectror;
  private RichSelectOneChoice policyLabelSelector;
  private RichOutputFormatted outputBox;
  private RichPanelBox panelBox;
  private RichCommandToolbarButton andOrButton;
  /**
   * Values of policyLabelSelector, matched case-insensitively in policyExpPopupFetchListner. The
   * first shows pgl10, the second pgl12 and the third pgl14.
   */
  private final String firstLabelSelectorId1 = "pgl10";
  private final String secondfLabelSelectorId1 = "pgl12";
  private final String thirdLabelSelectorId1 = "pgl14";

  private RichTable expressionsTable = null;
  private UIComponent expressionSearchText = null;
  private UIComponent exprName = null;
  private RichCommandButton validatorButton;
  private RichPanelGroupLayout pgl12;
  private RichPanelGroupLayout pgl14;
  private RichPanelGroupLayout pgl10;

  public DRPolicyViewBean()
  {
  }

  public DRPolicyModel getModel()
  {
    // Looked up on every call rather than cached, so callers see the model stored under the key at
    // that moment. A non-null object of another type makes the cast throw ClassCastException.
    DRPolicyModel policyModel = (DRPolicyModel)EMObjectUtil.getEMObject(DR_POLICY_MODEL);
    return policyModel;
  }

  public DRPolicyPageModel getPageModel()
  {
    DRPolicyPageModel policyPageModel = (DRPolicyPageModel)EMObjectUtil.getEMObject(DR_POLICY_PAGEMODEL);
    return policyPageModel;
  }

  public PolicyExpressionPageModel getPolicyExpressionPageModel()
  {
    // The expression name held here carries a column's chosen policy expression between the
    // expression search popup, launchColumnPopup and addOrModifyColumn.
    PolicyExpressionPageModel policyExprPageModel = (PolicyExpressionPageModel)EMObjectUtil.getEMObject(DR_POLICY_EXPR_PAGEMODEL);
    return policyExprPageModel;
  }

  /**
   * Gets the DRPolicyColumns listPoliciesColsTbl instance.
   *
   * @return RichTable
   */
  public RichTable getDRPolicyColumnsListTable()
  {
    return listPoliciesColsTbl;
  }

  /**
   * Sets the DRPolicyColumns listPoliciesColsTbl instance.
   *
   * @param tblPolicyCols
   */
  public void setDRPolicyColumnsListTable(RichTable tblPolicyCols)
  {
    listPoliciesColsTbl = tblPolicyCols;
  }


  public void setOwnerPopupTable(UIComponent ownerPopupTable)
  {
    this.ownerPopupTable = ownerPopupTable;
  }

  public UIComponent getOwnerPopupTable()
  {
    return ownerPopupTable;
  }


  public void setExpressionSearchText(UIComponent expressionSearchText)
  {
    this.expressionSearchText = expressionSearchText;
  }

  public UIComponent getExpressionSearchText()
  {
    return expressionSearchText;
  }

  public void setExprName(UIComponent exprName)
  {
    this.exprName = exprName;
  }

  public UIComponent getExprName()
  {
    return exprName;
  }


  public void setExpressionsTable(RichTable expressionsTable)
  {
    this.expressionsTable = expressionsTable;
  }

  public RichTable getExpressionsTable()
  {
    return expressionsTable;
  }


  /**
   * Process the Modify Column button event.
   * Invoked on the showColPopup button actionListener call.
   *
   * @param event
   */
  public void showModColPopupActionListener(ActionEvent event)
  {
    // Modify mode, in which launchColumnPopup fills the page model from the selected column.
    colPopupActionListner(true);
  }

  /**
   * Process the Add Column button event.
   * Invoked on the showColPopup button actionListener call.
   *
   * @param event
   */
  public void showAddColPopupActionListener(ActionEvent event)
  {
    // Add mode, in which launchColumnPopup resets the masking attributes and function to defaults.
    colPopupActionListner(false);
  }

  private void colPopupActionListner(boolean isModify)
  {

    DRPolicyPageModel policyPageModel = getPageModel();
    // The mode must be stored before the popup is shown, because launchColumnPopup,
    // getColFacetName and getColumnPopupTitle all read it while the popup opens.
    policyPageModel.setModifyColumn(isModify);

    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    colPopup.show(hints);
  }


  /**
   * Process the event fired when a dialog opens.
   *
   * @param launchEvent
   */
  public void launchColumnPopup(PopupFetchEvent launchEvent)
  {

    DRPolicyPageModel policyPageModel = getPageModel();
    // Add mode starts from the default masking state. Modify mode copies the selected column's
    // values into the page model.
    if (!policyPageModel.isModifyColumn())
    {
      //reset all masking attributes and function to default
      policyPageModel.resetMaskingAttributesAndFunction();
    }
    else
    {
      /* to store the masking attributes of selected children so that
       * in case of popup cancel event, a new masking attribute is
       * not created.
       */
      DRPolicyModel policy = getModel();
      // Null when no row is selected in the columns table; in that case nothing is loaded.
      DRPolicyColumnModel policyColModel = getSelectedDRPolicyColumn();

      if (policyColModel != null && policyPageModel != null)
      {

        // The expression name is placed in the shared policy-expression page model, where
        // addOrModifyColumn reads it back on ok when isDBVersion122 is true.
        this.getPolicyExpressionPageModel().setExpressionName(policyColModel.getColPolicyExpressionName());

        policyPageModel.setSelectedMaskingFunction(policyColModel.getMaskingFunction());
        policyPageModel.setMaskingAttributesForFunction(policyColModel.getColumnMaskingAttributes());
        policyPageModel.setSelectedColumnName(policyColModel.getColName());
        policyPageModel.setSelectedColumnType(policyColModel.getColType());

        // The column's current attributes are also stored as the previous value, which
        // cancelColumnPopup sets back on the column if the user cancels.
        policyPageModel.setPrevMaskingAttributesForFunction(policyColModel.getColumnMaskingAttributes());

        // Existing columns are flagged for update as soon as the popup opens in modify mode. New
        // columns keep the CREATE state given in addOrModifyColumn.
        if (policyColModel.isExistingColumn())
          policyColModel.markForUpdate();

      }
    }

  }


  /**
   * Name attribute for the Add/Modify column popup.
   *
   * @return String
   */
  public String getColFacetName()
  {
    // Picks a facet name per mode; for example, isModifyColumn false gives addColf.
    String facetName;
    if (!(getPageModel().isModifyColumn()))
    {
      facetName = ADD_COL_NAME_FACET;
    }
    else
    {
      facetName = MODIFY_COL_NAME_FACET;
    }
    return facetName;
  }

  /**
   * This method is invoked on launching add/modify popup.
   *
   * @return String
   */
  public String getColumnPopupTitle()
  {
    String str = null;
    // The title comes from the UI message bundle under MODIFY_COLUMN or ADD_COLUMN. getString
    // throws MissingResourceException if the key is absent.
    if (getPageModel().isModifyColumn())
    {
      str = getString("MODIFY_COLUMN");
    }
    else
    {
      str = getString("ADD_COLUMN");
    }
    return str;

  }

  /**
   * Asks for confirmation instead of deleting. The removal happens in handleDeleteConfirmation,
   * reached through handleConfirmation when the dialog's yes button is pressed.
   */
  public void removeDRPolicyColumn(ActionEvent actionEvent)
  {
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
    String key;
    DRPolicyModel policy = getModel();
    DRPolicyColumnModel policyCol = getSelectedDRPolicyColumn();
    if (policy != null && policyCol != null)
    {
      key = "POLICY_COL_DELETE_CONFIRMATION";
      String key2 = "POLICY_COL_DELETE_CONFIRMATION_DETAILS";
      String msgId = getString(key2);
      // The detail pattern is formatted with the column name as its only argument, so a {0} in it
      // becomes, for example, SSN for a column named SSN.
      MessageFormat msgFmt = new MessageFormat(msgId, locale);

      Object[] args =
      {
        policyCol.getColName()
      };
      String msg = msgFmt.format(args);

      ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb, key, key2, locale);
      data.setPostQuestionText(msg);
      // This marker comes back as USER_DATA in handleConfirmation and is how that method
      // recognises a column delete.
      data.setUserData("DELETE_POLICY_COL");

      ConfirmationDlgUtil.showConfirmationDlg(data, "db_datasec_drpolicy_view_bean");
    }
    else
    {
      // With no policy or no selected column, no dialog opens; a localized
      // POLICY_COL_DELETE_ERROR_MSG error is thrown instead.
      if (s_log.isDebugEnabled())
      {
        s_log.debug("The exception while deleting is : Selected policy is NULL");
      }
      EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb,
                                                                                                           "POLICY_COL_DELETE_ERROR_MSG"), new LocalizedMessage("Error Deleting DR Policy Column"));
      throw new EMApplicationException(appMsg);
    }
  }

  /**
   * Callback for the confirmation dialog. USER_DATA is read only when the pressed component's id
   * is sdk_cnf_yes_id, so for any other button userData stays null and nothing happens. After a
   * confirmed delete the selection is cleared here as well as inside handleDeleteConfirmation. The
   * method returns null in every path that does not throw.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
  {
    Object userData = null;

    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      userData = confirmInputData.get("USER_DATA");
      if (userData != null && ((String)userData).equals("DELETE_POLICY_COL"))
      {
        handleDeleteConfirmation();
      }
    }
    if (userData != null && ((String)userData).equals("DELETE_POLICY_COL"))
    {
      clearSelection();
    }

    return null;

  }

  /**
   * handleConfirmation for delete policy column
   * Deletes the selected DRPolicyColumnModel from the DRPolicyModel
   */
  protected void handleDeleteConfirmation()
  {
    // The message bundle is loaded directly here with the client locale. A missing bundle or key
    // throws inside the try and is reported by the catch below.
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
    try
    {
      String key = "POLICY_COL_DELETED_CONFIRMATION";
      ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
      String msgId = resourceBundle.getString(key);
      MessageFormat msgFmt = new MessageFormat(msgId, locale);

      DRPolicyModel policy = getModel();
      DRPolicyColumnModel policyCol = getSelectedDRPolicyColumn();
      if (policy != null && policyCol != null)
      {
        Object[] args =
        {
          policyCol.getColName()
        };
        // The text is formatted before removal, while the column is still the selected row; the
        // removal and clearSelection that follow do not affect msg.
        String msg = msgFmt.format(args);

        policy.removeDRPolicyColumn(policyCol);
        clearSelection();

        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
      }
      else
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("The exception while deleting is : Selected policy is NULL");
        }
        EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb,
                                                                                                             "POLICY_COL_DELETE_ERROR_MSG"), new LocalizedMessage(rb,
                                                                                                                                                                  "POLICY_COL_DELETE_ERROR_MSG"));
        throw new EMApplicationException(appMsg);
      }
    }
    catch (Exception e)
    {
      // Failures in the try block are rethrown under POLICY_COLUMN_DELETE_ERROR_MSG, with the
      // cause's localized message as the detail and the cause attached.
      if (s_log.isDebugEnabled())
      {
        s_log.debug("The exception while deleting policu column is ", e);
      }
      EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb,
                                                                                                           "POLICY_COLUMN_DELETE_ERROR_MSG"), new LocalizedMessage(e.getLocalizedMessage()));
      throw new EMApplicationException(appMsg, e);
    }

  }

  /**
   * Method used to check if DRPolicyColumn is selected
   * @return boolean, true if selected otherwise false
   */
  public boolean isPolicyColumnSelected()
  {
    // True exactly when getSelectedDRPolicyColumn finds a selected row, that is, a non-null row
    // key in the columns table.
    DRPolicyColumnModel colModel = getSelectedDRPolicyColumn();
    if (colModel == null)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Gets the selected DRPolicyColumn in the DRPolicyColumnsListTable table object.
   *
   * @return DRPolicyColumnModel, or null if nothing is selected
   */
  public DRPolicyColumnModel getSelectedDRPolicyColumn()
  {
    DRPolicyColumnModel selPolicyCol = null;
    if (getDRPolicyColumnsListTable() != null)
    {
      RichTable policiesColsTbl = getDRPolicyColumnsListTable();
      if (policiesColsTbl != null)
      {
        // Only the first non-null key is used. With several rows selected, the one taken depends
        // on the RowKeySet's iteration order.
        RowKeySet rowKeySet = policiesColsTbl.getSelectedRowKeys();
        if (rowKeySet != null)
        {
          Iterator it = rowKeySet.iterator();
          while (it.hasNext())
          {
            Object rowKey = it.next();
            if (rowKey != null)
            {
              // setRowKey makes the selected key the table's current row so that getRowData
              // returns its object. The current row stays there after the method returns.
              policiesColsTbl.setRowKey(rowKey);
              selPolicyCol = (DRPolicyColumnModel)policiesColsTbl.getRowData();
              break;
            }
          }
        }
      }
    }
    return selPolicyCol;
  }


  /**
   * Method to verify if all the mandatory fields entered during policy create.
   * @return true if schema, table, policy name and policy expression are all set
   */
  private boolean verifyCreatePolicyInput()

  {
    DRPolicyModel policyModel = getModel();
    String schema = policyModel.getObjectSchema();
    String tblName = policyModel.getObjectName();
    String policyName = policyModel.getPolicyName();
    String policyExp = policyModel.getPolicyExpression();

    // Whitespace-only values count as empty. For example, a policy name of three spaces trims to
    // the empty string and fails the check, and a missing policy expression fails it too.
    if (schema == null || schema.trim().equals("") || tblName == null || tblName.trim().equals("") || policyName == null ||
      policyName.trim().equals("") || policyExp == null || policyExp.trim().equals(""))
    {
      return false;
    }
    return true;
  }

  private ResourceBundle getResourceBundle()
  {
    // ResourceBundle.getBundle throws MissingResourceException, rather than returning null, when
    // the bundle cannot be found for the client locale or its fallbacks.
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
    ResourceBundle rbObj = ResourceBundle.getBundle(rb, locale);
    return rbObj;
  }

  private String getString(String key)
  {
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
    ResourceBundle rbObj = ResourceBundle.getBundle(rb, locale);
    String value = null;
    if (rbObj != null)
    {
      // A missing key throws MissingResourceException from getString rather than yielding null.
      value = rbObj.getString(key);
    }
    return value;
  }

  public String commit()
  {
    // Returns null to stay on the page when required fields are missing, and the policies-list
    // outcome after a successful save. Any failure, including a null policy model, is rethrown as
    // an EMApplicationException keyed POLICY_CREATE_ERROR_MSG.
    String navigationOutcome = null;
    String key = "POLICY_CREATED_CONFIRMATION";
    String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
    Locale locale = NLSUtil.getClientLocale();

    try
    {
      ResourceBundle resourceBundle = getResourceBundle();
      //If any of the schema, table, policy name and policy expression is empty show an error message
      if (!verifyCreatePolicyInput())
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, resourceBundle.getString("MANDATORY_FIELDS_EMPTY_SHORT_DESC"),
                                  resourceBundle.getString("MANDATORY_FIELDS_EMPTY"), false);
        return null;
      }

      // The table selection and the popup's masking state are reset before saving, and they stay
      // reset even if the save below fails.
      clearSelection();

      DRPolicyPageModel policyPageModel = getPageModel();
      //reset all masking attributes and function to default
      policyPageModel.resetMaskingAttributesAndFunction();

      DRPolicyModel policyModel = getModel();

      if (policyModel != null)
      {
        // A policy marked for update gets the POLICY_MODIFIED_CONFIRMATION text instead of
        // POLICY_CREATED_CONFIRMATION.
        if (policyModel.isMarkedForUpdate())
        {
          key = "POLICY_MODIFIED_CONFIRMATION";
        }
        String msgId = resourceBundle.getString(key);

        MessageFormat msgFmt = new MessageFormat(msgId, locale);

        Object[] args =
        {
          policyModel.getPolicyName()
        };
        // Formatted before commit with the policy name as the only argument; for example, a policy
        // named HR_POL fills {0} with HR_POL.
        String msg1 = msgFmt.format(args);

        // If commit throws, navigationOutcome is never assigned and the catch rethrows, so no
        // outcome is returned.
        policyModel.commit();
        navigationOutcome = "goto_db-datasec-drpolicies-policiesList";


        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Policy Created", msg1, true);
      }
      else
      {
        throw new Exception("Error creating DR policy");
      }
    }
    catch (Exception e)
    {
      EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb,
                                                                                                           "POLICY_CREATE_ERROR_MSG"), new LocalizedMessage(e.getLocalizedMessage()));
      throw new EMApplicationException(appMsg, e);
    }
    return navigationOutcome;
  }

  /**
   * Process cancel event on column dialog closure.
   *
   * @param launchEvent
   */
  public void cancelColumnPopup(PopupCanceledEvent launchEvent)
  {
    DRPolicyPageModel policyPageModel = getPageModel();

    // In modify mode the selected column gets back the attributes that launchColumnPopup saved,
    // which undoes edits made in the popup. This step expects a column to still be selected.
    if (policyPageModel.isModifyColumn())
    {
      /* upon modify column and selection of a column from the table, the existing
       * column masking attributes and the users modifications to the same are not
       * updated as the users has cancelled the modification. And hence the previous
       * masking atributes are reverted to the children.
       */
      DRPolicyColumnModel policyColumn = getSelectedDRPolicyColumn();
      policyColumn.setColumnMaskingAttributes(policyPageModel.getPrevMaskingAttributesForFunction());

    }


    if (listPoliciesColsTbl != null)
    {
      clearSelection();
    }


    // The reset runs in both modes, so the page model holds default masking state after every
    // cancel.
    policyPageModel.resetMaskingAttributesAndFunction();
  }

  /**
   * Checks only the REGEX and PARTIAL attribute sets, showing an error dialog and returning false
   * at the first problem; any other function, including null, passes. The casts assume the
   * attributes object matches the function, which holds when makingFunctionAttrListner builds it
   * through getMaskingModel.
   */
  private boolean validateMaskingAttrs(String maskingFunc, DRColumnMaskingModel colMaskModel)
  {
    ResourceBundle resourceBundle = getResourceBundle();
      if ("REGEX".equals(maskingFunc))
    {
      DRRegexpColumnMaskingModel regexColModel = (DRRegexpColumnMaskingModel)colMaskModel;
      // All four regular-expression fields are required, each compared after trimming.
      if (regexColModel.getRegexpPattern() == null || regexColModel.getRegexpPattern().trim().equals("") ||
        regexColModel.getRegexpReplaceStr() == null || regexColModel.getRegexpReplaceStr().trim().equals("") ||
        regexColModel.getRegexpPosition() == null || regexColModel.getRegexpPosition().trim().equals("") ||
        regexColModel.getRegexpOccurence() == null || regexColModel.getRegexpOccurence().trim().equals(""))
      {
        //If any of the attributes are empty show an error message
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, resourceBundle.getString("MANDATORY_FIELDS_EMPTY_SHORT_DESC"),
                                  resourceBundle.getString("MANDATORY_FIELDS_EMPTY"), false);
        return false;
      }
    }
    else if ("PARTIAL".equals(maskingFunc))
    {
      DRPartialColumnMaskingModel partialColModel = (DRPartialColumnMaskingModel)colMaskModel;
      // The required fields depend on the column's data type. Character columns need both formats,
      // the masking character and both positions. Numeric columns need the masking number and both
      // positions, and date columns need the date mask format. Any other type passes.
      boolean isMandatoryFieldEmpty = false;
      boolean isMaskingNumberInRange = true;
      if (partialColModel.isCharacterDataType())
      {
        if (partialColModel.getInputFormat() == null || partialColModel.getInputFormat().trim().equals("")
          || partialColModel.getOutputFormat() == null || partialColModel.getOutputFormat().trim().equals("")
          || partialColModel.getMaskingCharacter() == null || partialColModel.getMaskingCharacter().trim().equals("")
          || partialColModel.getStartingFrom() == null || partialColModel.getStartingFrom().trim().equals("")
          || partialColModel.getUpTo() == null || partialColModel.getUpTo().trim().equals(""))
        {
          isMandatoryFieldEmpty = true;
        }
      }
      else if (partialColModel.isNumericDataType())
      {
        String maskingNumStr = partialColModel.getMaskingNumber();
        if (maskingNumStr == null || maskingNumStr.trim().equals("")
          || partialColModel.getStartingFrom() == null || partialColModel.getStartingFrom().trim().equals("")
          || partialColModel.getUpTo() == null || partialColModel.getUpTo().trim().equals(""))
        {
          isMandatoryFieldEmpty = true;
        }
        // The range test runs even when another field is empty. For example, "12" is above 9 and "
        // 5" fails Integer.valueOf because of its space, so both clear isMaskingNumberInRange,
        // while "7" passes.
        if (maskingNumStr != null)
        {
          try
          {
            Integer maskingNum = Integer.valueOf(maskingNumStr);
            if (!(maskingNum >= 0 && maskingNum <= 9))
            {
              isMaskingNumberInRange = false;
            }
          }
          catch (NumberFormatException ne)
          {
            isMaskingNumberInRange = false;
          }
        }
      }
      else if (partialColModel.isDateDataType())
      {
        if (partialColModel.getDateMaskFormat() == null || partialColModel.getDateMaskFormat().trim().equals(""))
        {
          isMandatoryFieldEmpty = true;
        }
      }

      // Empty fields are reported before the range problem, so an empty masking number, which
      // fails both checks, shows only the mandatory-fields message.
      if (isMandatoryFieldEmpty == true)
      {
        //If any of the attributes are empty show an error message
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, resourceBundle.getString("MANDATORY_FIELDS_EMPTY_SHORT_DESC"),
                                  resourceBundle.getString("MANDATORY_FIELDS_EMPTY"), false);
        return false;
      }
      if (isMaskingNumberInRange == false)
      {
        //If the masking number entered is not between 0 and 9
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, resourceBundle.getString("MASKING_NUMBER_OUT_OF_RANGE_SHORT_DESC"),
                                  resourceBundle.getString("MASKING_NUMBER_OUT_OF_RANGE"), false);
        return false;
      }

    }

    return true;
  }

  /**
   * Process the dialog closure in Add/Modify column popup.
   *
   * @param dialogEvent
   */
  public void addOrModifyColumn(DialogEvent dialogEvent)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    // Only the ok outcome changes the policy. Any other outcome just clears the table selection.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      DRPolicyModel policyModel = getModel();

      String sColName = policyPageModel.getSelectedColumnName();
      String sColType = policyPageModel.getSelectedColumnType();
      String sMaskFun = policyPageModel.getSelectedMaskingFunction();
      DRColumnMaskingModel colMaskModel = policyPageModel.getMaskingAttributesForFunction();

      //If the name is empty show an error message
      if (sColName == null || "".equals(sColName.trim()))
      {
        // A blank column name shows an error and returns without resetting the page model, so the
        // entered values are kept.
        ResourceBundle resourceBundle = getResourceBundle();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, resourceBundle.getString("MANDATORY_FIELDS_EMPTY_SHORT_DESC"),
                                  resourceBundle.getString("MANDATORY_FIELDS_EMPTY"), false);
        return;
      }
      // validateMaskingAttrs has already shown its own dialog, so this return only stops
      // processing and keeps the entered values.
      if (!validateMaskingAttrs(sMaskFun, colMaskModel))
      {
        return;
      }

      DRPolicyColumnModel policyColumn = null;

      if (!policyPageModel.isModifyColumn())
      { 
        // When isDBVersion122 is true, the new column also records the expression name chosen
        // through the expression search. Otherwise the five-argument constructor is used.
        if(policyModel.isDBVersion122()) {
            policyColumn = new DRPolicyColumnModel(policyModel, sColName, sColType, sMaskFun, colMaskModel,getPolicyExpressionPageModel().getExpressionName());
        }else {
            policyColumn = new DRPolicyColumnModel(policyModel, sColName, sColType, sMaskFun, colMaskModel);
        }
        // New columns are marked CREATE before they are added, unlike existing columns, which
        // launchColumnPopup flags for update.
        policyColumn.setState("CREATE");
        policyModel.addDRPolicyColumn(policyColumn);
      }
      else
      {
        // Modify mode edits the selected row in place. Its name and type are left unchanged; only
        // the function, the attributes and, when isDBVersion122, the expression name are set.
        policyColumn = getSelectedDRPolicyColumn();
        if(policyModel.isDBVersion122())
        {
            policyColumn.setColPolicyExpressionName(getPolicyExpressionPageModel().getExpressionName());
        }
        policyColumn.setMaskingFunction(sMaskFun);
        policyColumn.setColumnMaskingAttributes(colMaskModel);
      }
      // The selection and masking state are reset only after a successful add or modify.
      clearSelection();
      policyPageModel.resetMaskingAttributesAndFunction();
    }
    else
    {
      clearSelection();
    }
  }

  /**
   * Method used in pcb
   * to determine if add column operations permitted on selected policy
   *
   */
  public boolean isAddColumnOpsPermitted()
  {
    DRPolicyModel policyModel = getModel();
    // Needs a non-empty schema and object name. For example, schema HR with an empty object name
    // leaves the flag as it was, which is false if it was never set.
    if (policyModel != null && policyModel.getObjectSchema() != null && policyModel.getObjectName() != null &&
      policyModel.getObjectSchema().length() > 0 && policyModel.getObjectName().length() > 0)
    {

      addColumnOpsPermitted = true;
    }

    return addColumnOpsPermitted;

  }

  /**
   * This method is invoked on launching add column popup to get the Masking Function Description
   *
   * @return String
   */
  public String getSelectedMaskingFunctionDetails()
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    String sMaskFun = policyPageModel.getSelectedMaskingFunction();
    String key = "POLICY_FULL_FUNCTION_DTLS_TXT";

    if (sMaskFun != null && sMaskFun.length() > 0)
    {
      // The key is built from the function name upper-cased with Locale.US; for example, partial
      // gives POLICY_PARTIAL_FUNCTION_DTLS_TXT. With no function selected, the FULL text is
      // returned. Locale.US keeps the key the same under locales with other casing rules.
      key = "POLICY_" + sMaskFun.toUpperCase(Locale.US) + "_FUNCTION_DTLS_TXT";
    }
    return getString(key);
  }


  /**
   * Selection listener for the Drpolicycolumns table; nothing to do here.
   *
   * @param selectionEvent
   */
  public void processSelection(SelectionEvent selectionEvent)
  {
  }

  /**
   * Clear the selection in drpolicycolumns table.
   */
  public void clearSelection()
  {
    // Empties the columns table selection and queues refreshes for the table and the modifYPolicy
    // and removePolicy bindings.
    RichTable cmpListTable = getDRPolicyColumnsListTable();
    RowKeySet rowKeySet = null;
    if (cmpListTable != null)
    {
      rowKeySet = cmpListTable.getSelectedRowKeys();
      if (rowKeySet != null)
        rowKeySet.clear();
    }
    // The partial targets are added even when the table binding is null.
    AdfUtil.addPartialTarget(cmpListTable);
    AdfUtil.addPartialTarget(modifYPolicy);
    AdfUtil.addPartialTarget(removePolicy);
  }


  public void process_returnPopupForObjectLov(ReturnPopupEvent returnPopupEvent)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    DRPolicyModel policyModel = getModel();
    EMLovModel model = (EMLovModel)policyPageModel.getObjectLovModel();
    // The LOV selection is cast to DRPolicyPageModel.ObjectModel. The object name is set before
    // reInitializedColumns is called, so that call sees the newly chosen object.
    Object o = model.getSelection();

    policyModel.setObjectName(((DRPolicyPageModel.ObjectModel)o).getObjectName());
    policyModel.reInitializedColumns();
  }


  public void schemaSearchPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    // Each opening clears the search text and the select-Oracle-base flag, calls setObjOwnersList
    // with null and false, and then refreshes the search field and owner table.
    policyPageModel.setSearchForSchema(null);
    policyPageModel.setSelectOracleBase(false);
    policyPageModel.setObjOwnersList(null, false);

    AdfUtil.addPartialTarget(schemaSearchText);
    AdfUtil.addPartialTarget(ownerPopupTable);
  }

  public void policyExpPopupFetchListner(PopupFetchEvent popupFetchEvent)
  {

    DRPolicyPageModel policyPageModel = getPageModel();
    policyPageModel.resetPolicyExpBuilder();

    // All three builder panel groups are hidden first, so at most one, the group matching the
    // label selector, is shown below.
    if (this.getPgl10() != null)
      this.getPgl10().setVisible(false);
    if (this.getPgl12() != null)
      this.getPgl12().setVisible(false);
    if (this.getPgl14() != null)
      this.getPgl14().setVisible(false);

    // With no label chosen yet, the first label is selected and pgl10 is shown. Otherwise the
    // group whose id matches the value case-insensitively is shown; for example, PGL12 shows
    // pgl12.
    if (this.getPolicyLabelSelector().getValue() == null)
    {
      this.getPolicyLabelSelector().setValue(firstLabelSelectorId1);
      if (this.getPgl10() != null)
        this.getPgl10().setVisible(true);
    }
    else
    {
      String temp = (String)this.getPolicyLabelSelector().getValue();
      if (temp.equalsIgnoreCase(firstLabelSelectorId1))
      {
        if (this.getPgl10() != null)
          this.getPgl10().setVisible(true);
      }
      if (temp.equalsIgnoreCase(secondfLabelSelectorId1))
      {
        if (this.getPgl12() != null)
          this.getPgl12().setVisible(true);
      }
      if (temp.equalsIgnoreCase(thirdLabelSelectorId1))
      {
        if (this.getPgl14() != null)
          this.getPgl14().setVisible(true);
      }
    }

    // A stored expression that is non-blank and not the trivial 1=1 opens the popup in edit mode:
    // the builder is hidden and disabled, and the text area and output box show the expression.
    // Otherwise the builder panel is shown, the conjunction button is disabled, the selector is
    // hidden and the output box is emptied.
    if (policyPageModel.getSPopupPolicyExp() != null && policyPageModel.getSPopupPolicyExp().trim().length() != 0 &&
      !policyPageModel.getSPopupPolicyExp().equals("1=1"))
    {
      policyPageModel.setEditpolicyExpSel(true);
      this.getPolicyLabelSelector().setDisabled(true);
      this.getAndOrButton().setDisabled(true);
      this.getAndOrSelectror().setDisabled(true);
      this.getPanelBox().setVisible(false);
      ((RichInputText)this.getPopupPolicyTextArea()).setVisible(true);
      this.getOutputBox().setValue(policyPageModel.getSPopupPolicyExp());
    }
    else
    {
      ((RichInputText)this.getPopupPolicyTextArea()).setVisible(false);
      this.getPanelBox().setVisible(true);
      this.getPolicyLabelSelector().setDisabled(false);
      this.getAndOrButton().setDisabled(true);
      this.getAndOrSelectror().setVisible(false);
      this.getOutputBox().setValue(null);
    }
  }

  public void policyExpSelectionPopupReturn(DialogEvent ev)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    String element = ev.getComponent().getId();
    // On ok, setPolicyExpression is called on the page model and the policy expression field is
    // refreshed. Other outcomes change nothing.
    if (ev.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      policyPageModel.setPolicyExpression();
      AdfUtil.addPartialTarget(policyExpressionText);
    }
  }

  public void policyExpQuickAddPopupReturn(DialogEvent ev)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    String element = ev.getComponent().getId();
    // Same handling as policyExpSelectionPopupReturn, applied to the quick-add popup.
    if (ev.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      policyPageModel.setPolicyExpression();
      AdfUtil.addPartialTarget(policyExpressionText);
    }
  }


  public void objOwnerPopupReturn(DialogEvent ev)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    DRPolicyModel policyModel = getModel();

    if (ev.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // The owner picked in the table, as stored by setSelectedOwner, becomes the policy schema.
      // The stored pick and the table selection are then cleared so the next opening starts empty,
      // and the schema field is refreshed.
      String selectedPolicyExpOwner = policyPageModel.getSelectedOwnerRow();
      policyModel.setObjectSchema(selectedPolicyExpOwner);
      policyPageModel.setSelectedOwnerRow(null);
      clearTableSelection((UIXTable)ownerPopupTable);
      AdfUtil.addPartialTarget(schemaName);
    }
  }


  /**
   * Skips a null table or a null selection set. Unlike clearSelection, it queues no refresh.
   */
  public void clearTableSelection(UIXTable table)
  {
    RowKeySet rowKeySet = null;
    if (table != null)
    {
      rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
        rowKeySet.clear();
    }
  }

  public void searchSchema(ActionEvent ae)
  {
    List schemaList = null;

    DRPolicyPageModel policyPageModel = getPageModel();
    String search = (String)policyPageModel.getSearchForSchema();
    // Reloads the owner list from the search text and Oracle-base flag held in the page model,
    // then refreshes the owner table.
    policyPageModel.setObjOwnersList(search, policyPageModel.isSelectOracleBase());
    AdfUtil.addPartialTarget(ownerPopupTable);
  }

  public void setSelectedOwner(SelectionEvent ev)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    List tableList = (List)TableUtilBean.getSelectedRowData(ev);
    // Only a single-row selection is recorded; zero or several rows leave the previous pick in
    // place. Each row is a DRPolicyModel.Schema, and its name is stored.
    if (tableList != null && tableList.size() == 1)
    {
      policyPageModel.setSelectedOwnerRow(((DRPolicyModel.Schema)tableList.get(0)).getName());
      tableList = null;
    }
  }

  public void refreshpolicyExp(ValueChangeEvent ve)
  {
    // Any change in the expression builder enables the conjunction button and selector and
    // refreshes them together with the text area.
    this.getAndOrButton().setDisabled(false);
    this.getAndOrSelectror().setDisabled(false);
    AdfUtil.addPartialTarget(andOrButton);
    AdfUtil.addPartialTarget(andOrSelectror);
    AdfUtil.addPartialTarget(popupPolicyTextArea);
  }

  public void dbEnvVarChangeListner(ValueChangeEvent ve)
  {
    // Refreshes the variable's value field and the expression text area after the variable
    // changes.
    AdfUtil.addPartialTarget(dbEnvVarval);
    AdfUtil.addPartialTarget(popupPolicyTextArea);
  }

  public void apexAppvarChangeListner(ValueChangeEvent ve)
  {
    AdfUtil.addPartialTarget(apexAppVarval);
    AdfUtil.addPartialTarget(popupPolicyTextArea);
  }

  public void olsPolicyLabelChangeListner(ValueChangeEvent ve)
  {
    AdfUtil.addPartialTarget(popupPolicyTextArea);
  }


  public void makingFunctionAttrListner(ValueChangeEvent ve)
  {
    // Replaces the page model's attributes with a new object of the class for the chosen function,
    // built for the selected column type, so values typed for the previous function are discarded.
    // A null new value leaves the attributes null.
    String maskFunction =(String)ve.getNewValue();
    getPageModel().setMaskingAttributesForFunction(getMaskingModel(maskFunction,getPageModel().getSelectedColumnType()));
    AdfUtil.addPartialTarget(maskingFuncAttr);
  }

  public void sensitiveTypeListner(ValueChangeEvent ve)
  {
    String sensitiveType =(String)ve.getNewValue();
    // Stores the chosen sensitive type in the page model; no refresh is queued.
    getPageModel().setSelectedSensitiveType(sensitiveType);
  }
  

  public void setSchemaSearchText(UIComponent searchText)
  {
    schemaSearchText = searchText;
  }


  public UIComponent getSchemaSearchText()
  {
    return schemaSearchText;
  }

  public UIComponent getPolicyExpressionText()
  {
    return policyExpressionText;
  }


  public void setMaskingFuncAttr(UIComponent maskingFuncAttr)
  {
    this.maskingFuncAttr = maskingFuncAttr;
  }

  public UIComponent getMaskingFuncAttr()
  {
    return maskingFuncAttr;
  }


  public void setPopupPolicyTextArea(UIComponent popupPolTextArea)
  {
    popupPolicyTextArea = popupPolTextArea;
  }

  public UIComponent getPopupPolicyTextArea()
  {
    return popupPolicyTextArea;
  }

  public void setDbEnvVarval(UIComponent dbEnvVarval)
  {
    this.dbEnvVarval = dbEnvVarval;
  }

  public UIComponent getDbEnvVarval()
  {
    return dbEnvVarval;
  }

  public void setApexAppVarval(UIComponent apexAppVarval)
  {
    this.apexAppVarval = apexAppVarval;
  }

  public UIComponent getApexAppVarval()
  {
    return apexAppVarval;
  }

  public void setOlsPolicylabelval(UIComponent olsPolicylabelval)
  {
    this.olsPolicylabelval = olsPolicylabelval;
  }

  public UIComponent getOlsPolicylabelval()
  {
    return olsPolicylabelval;
  }

  public void setSchemaName(UIComponent schemaName)
  {
    this.schemaName = schemaName;
  }

  public UIComponent getSchemaName()
  {
    return schemaName;
  }

  public void setPolicyExpressionText(UIComponent policyExpressionText)
  {
    this.policyExpressionText = policyExpressionText;
  }

  public void setModifYPolicy(UIComponent modifYPolicy)
  {
    this.modifYPolicy = modifYPolicy;
  }

  public UIComponent getModifYPolicy()
  {
    return modifYPolicy;
  }

  public void setRemovePolicy(UIComponent removePolicy)
  {
    this.removePolicy = removePolicy;
  }

  public UIComponent getRemovePolicy()
  {
    return removePolicy;
  }

  public void setColPopup(RichPopup colPopup)
  {
    this.colPopup = colPopup;
  }

  public RichPopup getColPopup()
  {
    return colPopup;
  }

  public void setAndOrItemList(List<SelectItem> andOrItemList)
  {
    this.andOrItemList = andOrItemList;
  }

  public List<SelectItem> getAndOrItemList()
  {
    // Created on the first read only, so a list set through setAndOrItemList is returned
    // unchanged. Each SelectItem built here uses its value as its label.
    if (this.andOrItemList == null)
    {
        this.andOrItemList = new ArrayList<SelectItem>();
        this.andOrItemList.add(new SelectItem(CONJUNCTION_AND));
        this.andOrItemList.add(new SelectItem(CONJUNCTION_OR));
        this.andOrItemList.add(new SelectItem(CONJUNCTION_GROUP));
    }
    return this.andOrItemList;
  }

  public void setAndOrSelectror(RichSelectOneChoice andOrSelectror)
  {
    this.andOrSelectror = andOrSelectror;
  }

  public RichSelectOneChoice getAndOrSelectror()
  {
    return andOrSelectror;
  }

  public void setOutputBox(RichOutputFormatted outputBox)
  {
    this.outputBox = outputBox;
  }

  public RichOutputFormatted getOutputBox()
  {
    return outputBox;
  }

  public void setPanelBox(RichPanelBox panelBox)
  {
    this.panelBox = panelBox;
  }

  public RichPanelBox getPanelBox()
  {
    return panelBox;
  }

  public void setAndOrButton(RichCommandToolbarButton andOrButton)
  {
    this.andOrButton = andOrButton;
  }

  public RichCommandToolbarButton getAndOrButton()
  {
    return andOrButton;
  }

  public void setPolicyLabelSelector(RichSelectOneChoice policyLabelSelector)
  {
    this.policyLabelSelector = policyLabelSelector;
  }

  public RichSelectOneChoice getPolicyLabelSelector()
  {
    return policyLabelSelector;
  }

  public void setPgl12(RichPanelGroupLayout pgl12)
  {
    this.pgl12 = pgl12;
  }

  public RichPanelGroupLayout getPgl12()
  {
    return pgl12;
  }

  public void setPgl14(RichPanelGroupLayout pgl14)
  {
    this.pgl14 = pgl14;
  }

  public RichPanelGroupLayout getPgl14()
  {
    return pgl14;
  }

  public void setPgl10(RichPanelGroupLayout pgl10)
  {
    this.pgl10 = pgl10;
  }

  public RichPanelGroupLayout getPgl10()
  {
    return pgl10;
  }
  
  private DRColumnMaskingModel getMaskingModel(String sFunctionType, String dataType) {
    Object o = null;
    if(sFunctionType !=null ) {
        if(sFunctionType.equalsIgnoreCase("FULL")) {
            o = new DRFullColumnMaskingModel();
        }else if(sFunctionType.equalsIgnoreCase("REGEX")) {
            o = new DRRegexpColumnMaskingModel();
        }else if(sFunctionType.equalsIgnoreCase("RANDOM")) {
            o = new DRRandomColumnMaskingModel();
        }else if(sFunctionType.equalsIgnoreCase("PARTIAL")) {
            if(dataType==null) //we should never be in this state. to prevent null pointers exception set it to VARCHAR
                dataType = "VARCHAR";
            o = new DRPartialColumnMaskingModel(dataType);
        }else {//any other function type is treated as NONE
            o = new DRNoneColumnMaskingModel();
        }
    }
    // Returns null when sFunctionType is null; any non-null value that is not FULL, REGEX, RANDOM
    // or PARTIAL (compared case-insensitively) yields a DRNoneColumnMaskingModel. The only caller
    // here passes the selected column type; a null dataType builds a PARTIAL model as VARCHAR.
    return (DRColumnMaskingModel)o;
  }

  public void exprSearchPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    // On opening, the expression list is loaded using the search text already in the page model,
    // so a previous search is reapplied. searchExpression does the same on demand but refreshes
    // only the table.
    String searchExpr = policyPageModel.getSearchExpressionName();

    List<PolicyExpressionDefinition> expressions = (List<PolicyExpressionDefinition>) getPolicyExpressionPageModel().getExpressions(searchExpr);
    policyPageModel.setExpressions(expressions);

    AdfUtil.addPartialTarget(expressionSearchText);
    AdfUtil.addPartialTarget(expressionsTable);
  }

  public void exprSearchPopupReturn(DialogEvent dialogEvent)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // The chosen name goes to the policy-expression page model, which launchColumnPopup and
      // addOrModifyColumn also use. The temporary pick and the table selection are then cleared,
      // and the name field is refreshed.
      String selectedExpr = policyPageModel.getSelectedExpressionName();
      getPolicyExpressionPageModel().setExpressionName(selectedExpr);
      policyPageModel.setSelectedExpressionName(null);
      clearTableSelection(expressionsTable);
      AdfUtil.addPartialTarget(exprName);
    }
  }

  public void searchExpression(ActionEvent actionEvent)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    String searchExpr = policyPageModel.getSearchExpressionName();

    List<PolicyExpressionDefinition> expressions  = (List<PolicyExpressionDefinition>) getPolicyExpressionPageModel().getExpressions(searchExpr);
    policyPageModel.setExpressions(expressions);

    AdfUtil.addPartialTarget(expressionsTable);
  }

  public void setSelectedExpression(SelectionEvent selectionEvent)
  {
    DRPolicyPageModel policyPageModel = getPageModel();
    // The selection is read from the bound expressions table rather than from the event, and
    // getSelectedExpr returns null when no row is selected.
    PolicyExpressionDefinition selExpr = getSelectedExpr();
    policyPageModel.setSelectedExpressionName(selExpr.getExpressionName());
  }


  public PolicyExpressionDefinition getSelectedExpr()
  {
    // Works like getSelectedDRPolicyColumn: the first non-null selected key becomes the table's
    // current row and its data is returned, or null if there is none.
    PolicyExpressionDefinition selExpr = null;
    RowKeySet rowKeySet = null;

    RichTable exprTable = getExpressionsTable();
    if (exprTable != null)
    {
      rowKeySet = exprTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            exprTable.setRowKey(rowKey);
            selExpr = (PolicyExpressionDefinition)exprTable.getRowData();
            break;
          }
        }
      }
    }
    return selExpr;
  }


}
