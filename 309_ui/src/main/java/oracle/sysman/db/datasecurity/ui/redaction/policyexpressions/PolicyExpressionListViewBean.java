/*
 * Backs a page that lists policy expressions and lets the user add, copy ("create like"), modify,
 * view, refresh and delete them. Expressions are read and written through a list model, and form
 * fields and mode flags live on a page model; both are looked up from view scope on every call,
 * never cached. The action listeners set the mode flags before showing the one shared expression
 * popup, and launchExprPopup, getDialogButtons, getExprPopupTitle and addOrModifyExpr all read
 * those flags, so the flags must be set first. Single delete runs through a confirmation dialog
 * that calls back into handleConfirmation. Bulk delete first stores the selected definitions on
 * the list model, which deleteExprs later reads back.
 */
package oracle.sysman.db.datasecurity.ui.redaction.policyexpressions;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.datasecurity.model.redaction.policyexpressions.PolicyExpressionListModel;
import oracle.sysman.db.datasecurity.model.redaction.policyexpressions.bean.PolicyExpressionDefinition;
import oracle.sysman.db.datasecurity.ui.redaction.DRPolicyPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View bean for the policy expression list.
 */

public class PolicyExpressionListViewBean implements AdvConfirmationDlgListener 
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PolicyExpressionListViewBean.class);

	/**
	 * Expression string that EMObjectUtil resolves to the page model holding the popup's form
	 * fields and mode flags.
	 */
	private String DR_POLICY_EXPR_PAGEMODEL = "viewScope.db_datasec_drpolexpr_pagemodel";
	/**
	 * Expression string that resolves to the list model doing the database reads, writes and
	 * resyncs.
	 */
	private String DR_POLICY_EXPR_LIST_MODEL = "viewScope.db_datasec_drpolexpr_list_model";
	/**
	 * Public static and not final, so it can be reassigned, and every instance shares it;
	 * getPolicyPageModel resolves it to the policy page model.
	 */
	public static String DR_POLICY_PAGEMODEL = "viewScope.db_datasec_drpolicies_policy_pagemodel";
	
	/**
	 * The four button components are bound only so clearExpressionSelection and
	 * clearDelExpressionsSelection can add them as partial targets and re-render them after the
	 * table selection changes.
	 */
	private UIComponent createLikeExpr = null;
	private UIComponent modifyExpr = null;
	private UIComponent removeExpr = null;
	private UIComponent viewExpr = null;
	
	private RichPopup exprPopup = null;
	private RichPopup delExprsPopup = null;
	private RichTable  delExpstable = null;
	/**
	 * Main expression table; its selected row keys are read by getSelectedExpr and
	 * getSelectedExpressionsForDelete and cleared by both clear methods.
	 */
	private RichTable  drexpstable = null;
	
    /**
     * Filled only when getSelectedExpressionsForDelete finds at least one selected row; otherwise
     * it keeps its earlier value, which is null before the first such call.
     */
    private List<PolicyExpressionDefinition> delExpressions = null; 
    /**
     * Set true by showDeleteExpPopupActionListener when any selected expression has associated
     * schemas; deleteExprs resets it to false on either dialog outcome.
     */
    private boolean expressionInUse = false ;
	
	public void processSelection(SelectionEvent selectionEvent) 
	{
	}
	/**
	 * Gets all the expressions from database
	 * @return  List <PolicyExpressionDefinition>
	 */
	public List<PolicyExpressionDefinition> getExpressions()
	{
		List<PolicyExpressionDefinition> expressions = new ArrayList<PolicyExpressionDefinition>();
		PolicyExpressionListModel model= getPolicyExpListModel();
		// Returns a fresh list on each call, in the map's value order; a null or empty map yields
		// an empty list.
		Map<String,PolicyExpressionDefinition> exprs= model.getPolicyExpressionsFromDB();
		if (exprs != null && exprs.size() >0 )
		{
			expressions.addAll(exprs.values()) ;
		}
		return expressions;
	}
	/**
	 * Callback method for the select expression popup.
	 * @param ev
	 */
	public void policyExpSelectionPopupReturn(DialogEvent ev)
	{
		PolicyExpressionPageModel policyExpPageModel = getPageModel();
		DRPolicyPageModel policyPageModel = getPolicyPageModel() ;
	    ev.getComponent().getId();
	    // Only the OK outcome copies the expression picked in the policy page model's popup into
	    // the form and refreshes the text field; any other outcome leaves the form unchanged.
	    if (ev.getOutcome().equals(DialogEvent.Outcome.ok))
	    {
			policyExpPageModel.setExpression(policyPageModel.getSPopupPolicyExp());
			AdfUtil.addPartialTarget(policyExpPageModel.getPolicyExpressionText());
	    }	    
	    
	}
	
	public void setCreateLikeExpr(UIComponent createLikeExpr)
	{
		this.createLikeExpr = createLikeExpr;
	}

	public UIComponent getCreateLikeExpr()
	{
		return createLikeExpr;
	}

	public void setModifyExpr(UIComponent modifyExpr)
	{
		this.modifyExpr = modifyExpr;
	}

	public UIComponent getModifyExpr()
	{
		return modifyExpr;
	}

	public void setRemoveExpr(UIComponent removeExpr)
	{
		this.removeExpr = removeExpr;
	}

	public UIComponent getRemoveExpr()
	{
		return removeExpr;
	}
	
	public void setViewExpr(UIComponent viewExpr)
	{
			this.viewExpr = viewExpr;
	}

	public UIComponent getViewExpr()
	{
			return viewExpr;
	}
    
	public void setExprPopup(RichPopup exprPopup)
	{
		this.exprPopup = exprPopup;
	}

	public RichPopup getExprPopup()
	{
		return exprPopup;
	}

	public void setDrexpstable(RichTable drexpstable)
	{
		this.drexpstable = drexpstable;
	}

	public RichTable getDrexpstable()
	{
		return drexpstable;
	}
	
	public void setDelExprsPopup(RichPopup delExprsPopup)
	{
		this.delExprsPopup = delExprsPopup;
	}

	public RichPopup getDelExprsPopup()
	{
		return delExprsPopup;
	}

	public void setDelExpstable(RichTable delExpstable)
	{
		this.delExpstable = delExpstable;
	}

	public RichTable getDelExpstable()
	{
		return delExpstable;
	}
	
	public PolicyExpressionListModel getPolicyExpListModel() 
	{
		PolicyExpressionListModel policyExpListModel = 
			(PolicyExpressionListModel)EMObjectUtil.getEMObject(DR_POLICY_EXPR_LIST_MODEL);
		return policyExpListModel;
	}
	
	/**
	 * Add passes false, so exprPopupActionListener switches to create mode and clears the form
	 * before the popup opens.
	 */
	public void showAddExpPopupActionListener(ActionEvent actionEvent) 
	{
		boolean isModifyExpr = false;
		exprPopupActionListener(isModifyExpr);
	}
	
	public void showCreateLikeExpPopupActionListener(ActionEvent actionEvent) {
        exprCreateLikePopupActionListener();
	}
	
	/**
	 * Modify passes true; createExpr becomes false, so launchExprPopup fills the form from the
	 * selected row.
	 */
	public void showModifyExpPopupActionListener(ActionEvent actionEvent) 
	{
		boolean isModifyExpr = true;
		exprPopupActionListener(isModifyExpr);
	}
	
	public void showViewExpPopupActionListener(ActionEvent actionEvent) {
		exprViewPopupActionListener();
	}
	
	public void deletePolicyExp(ActionEvent actionEvent)
	{
		// The question and detail keys are passed to the dialog as keys, but the detail text is
		// also formatted here with the selected name as argument 0 and then set as the
		// post-question text.
		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
		String postQuestionTextKey = null ;

		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);			
		String questionTextKey = "POLICY_EXPR_DELETE_CONFIRMATION";
		postQuestionTextKey = "POLICY_EXPR_DELETE_CONFIRMATION_DETAILS";
		String msgId =resourceBundle.getString(postQuestionTextKey);
		MessageFormat msgFmt=new MessageFormat(msgId,locale);			
		PolicyExpressionDefinition defn = getSelectedExpr();
		// With no selected row no dialog opens, so nothing is deleted.
		if( defn != null)
		{
			String deleteExpr =  defn.getExpressionName();
			Object[] args = {deleteExpr};
			String msg = msgFmt.format(args);
			
			ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb, questionTextKey,
					postQuestionTextKey, locale);
			data.setPostQuestionText(msg);
			// handleConfirmation matches this tag, ignoring case, to pick the delete path.
			data.setUserData("DELETE_POLICY_EXPRESSION");
			ConfirmationDlgUtil.showConfirmationDlg(data, "db_datasec_drpolexpr_list_view_bean");
		}
		
	}
	
	public  HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
	{
		Object userData = null;
		// Acts only for the component with id "sdk_cnf_yes_id"; every path returns null.
		if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
		{
			userData = confirmInputData.get("USER_DATA");
			if( "DELETE_POLICY_EXPRESSION".equalsIgnoreCase((String)userData) )
			{
				handlePolicyExprDeleteConfirmation();
				clearExpressionSelection();
			}
		}
		return null;	
	}
	
	/**
	 * Re-reads the selection when confirmation arrives instead of keeping the row chosen at dialog
	 * time. On success it deletes by name and shows a confirmation; any failure is logged at debug
	 * level and rethrown as an EMApplicationException carrying the cause's localized message.
	 */
	protected void handlePolicyExprDeleteConfirmation()
	{
		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
		try
		{
			String key = "POLICY_EXPR_DELETED_CONFIRMATION";
			ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);			
			String msgId =resourceBundle.getString(key);
			MessageFormat msgFmt=new MessageFormat(msgId,locale);			
			PolicyExpressionDefinition defn = getSelectedExpr();
			// The exception thrown for a missing selection is itself caught by the
			// catch(Exception) below and wrapped again, so callers see the wrapped form.
			if( defn == null )
			{
				if(s_log.isDebugEnabled())
					s_log.debug("The exception while deleting is : Selected FORMAT is NULL");
				
				EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
						new LocalizedMessage(rb,"POLICY_EXPR_DELETE_ERROR_MSG"), new LocalizedMessage(rb,"POLICY_EXPR_DELETE_ERROR_MSG"));
				throw new EMApplicationException(appMsg);
			}
			String deleteExpr =  defn.getExpressionName();
			Object[] args = {deleteExpr};
			// The message is formatted before the delete, so the name is taken from the row while
			// it still exists.
			String msg = msgFmt.format(args);
			PolicyExpressionListModel policyExpListModel= getPolicyExpListModel();
			policyExpListModel.deletePolicyExpression(deleteExpr);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
					"Policy Expression Deleted", msg, true);
		}
		catch(Exception e)
		{
			if(s_log.isDebugEnabled())
				s_log.debug("The exception while deleting is ",e); 	
			EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
					new LocalizedMessage(rb,"POLICY_EXPR_DELETE_ERROR_MSG"), new LocalizedMessage(e.getLocalizedMessage()));
			throw new EMApplicationException(appMsg, e);	
		}
		finally
		{
			// Runs on success and on failure, so the form and table selection are always reset.
			clearExpressionSelection();
	    }
	}
	
	/**
	 * Create-like sets both createLikeExpr and modifyExpr. modifyExpr makes the title take the
	 * modify branch, and createExpr=false makes launchExprPopup copy the selected row into the
	 * form. addOrModifyExpr checks createLikeExpr and saves through createPolicyExpression.
	 */
	private void exprCreateLikePopupActionListener() {
        PolicyExpressionPageModel policyExpPageModel = getPageModel();
        policyExpPageModel.setCreateExpr(false);
        policyExpPageModel.setCreateLikeExpr(true);
        policyExpPageModel.setModifyExpr(true);
        policyExpPageModel.setViewExpr(false);
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        exprPopup.show(hints);
	}


	private void exprPopupActionListener(Boolean isModifyExpr) 
	{
		PolicyExpressionPageModel policyExpPageModel = getPageModel();
		// Example: isModifyExpr=false gives createExpr=true and clears the form; true gives
		// createExpr=false and keeps the form for launchExprPopup to fill.
		policyExpPageModel.setCreateExpr(!isModifyExpr);
		if(!isModifyExpr)
			policyExpPageModel.resetExprProperties();
		policyExpPageModel.setModifyExpr(isModifyExpr);
        policyExpPageModel.setCreateLikeExpr(false);
		policyExpPageModel.setViewExpr(false);
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		exprPopup.show(hints);
	}
	
	
	/**
	 * View mode leaves modifyExpr as it was, but getExprPopupTitle checks viewExpr first and
	 * addOrModifyExpr skips saving when viewExpr is true, so the stale value does not affect those
	 * paths.
	 */
	private void exprViewPopupActionListener() 
	{
	    PolicyExpressionPageModel policyExpPageModel = getPageModel();
		policyExpPageModel.setCreateExpr(false);
		policyExpPageModel.setCreateLikeExpr(false);
		policyExpPageModel.setViewExpr(true);
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		exprPopup.show(hints);
	}
	public void refreshActionListener(ActionEvent actionEvent) 
	{	
		PolicyExpressionListModel model= getPolicyExpListModel();
		// Reloads the list model's data from the database; the partial target then re-renders the
		// table, whose value is read through getExpressions.
		model.resyncPolicyExpressionsFromDB();
		AdfFacesContext adfContext= AdfFacesContext.getCurrentInstance();
    	adfContext.addPartialTarget(drexpstable);
	}
	
	/**
	 * Runs when the popup fetches its content. Create mode clears the form; any other mode copies
	 * name, description and expression from the selected row. With no selection the form keeps
	 * whatever values it already had.
	 */
	public void launchExprPopup(PopupFetchEvent popupFetchEvent) 
	{
		PolicyExpressionPageModel policyExpPageModel = getPageModel();
		if (policyExpPageModel.isCreateExpr()) {
			policyExpPageModel.resetExprProperties();
		} else {
			PolicyExpressionDefinition selExpr = getSelectedExpr();
			if (selExpr != null) {
				policyExpPageModel.setExpression(selExpr.getExpression());
				policyExpPageModel.setExpressionDescription(selExpr.getExpressionDescription());
				policyExpPageModel.setExpressionName(selExpr.getExpressionName());
			}
		}
	}
	
	/**
	 * View mode shows only OK, because addOrModifyExpr never saves in that mode.
	 */
	public String getDialogButtons() {
		String type = "okCancel";
		if (getPageModel().isViewExpr()) {
			type = "ok";
		}
		return type;
	}
	
	/**
	 * Checks flags in priority order: view, then modify (split into create-like or edit), then
	 * create. For example, create-like (modify=true, createLike=true) yields
	 * DR_POLICY_CREATE_LIKE_OP, and add (all false) yields DR_POLICY_CREATE_OP.
	 */
	public String getExprPopupTitle() {

		String title = "";
		if (getPageModel().isViewExpr()) {
			title = getResourceBundle().getString("VIEW_COLUMN");
		} else if (getPageModel().isModifyExpr()) {
            if(getPageModel().isCreateLikeExpr()){
			title = getResourceBundle().getString("DR_POLICY_CREATE_LIKE_OP");
            } else {
			title = getResourceBundle().getString("DR_POLICY_EDIT_OP");
            }
		} else {
			title = getResourceBundle().getString("DR_POLICY_CREATE_OP");
		}
		return title;
	}

	public PolicyExpressionPageModel getPageModel() 
	{
		PolicyExpressionPageModel policyExpPageModel = 
			(PolicyExpressionPageModel) EMObjectUtil.getEMObject(DR_POLICY_EXPR_PAGEMODEL);
		return policyExpPageModel;
	}
	
	public DRPolicyPageModel getPolicyPageModel() 
	{
		DRPolicyPageModel policyPageModel = 
			(DRPolicyPageModel) EMObjectUtil.getEMObject(DR_POLICY_PAGEMODEL);
		return policyPageModel;
	}
	
	/**
	 * Loads the UI message bundle for the client locale on each call.
	 */
	private ResourceBundle getResourceBundle() 
	{
		Locale locale = NLSUtil.getClientLocale();
		String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
		return ResourceBundle.getBundle(rb, locale);
	}
	
	/**
	 * Saves the form when the popup closes with OK outside view mode. If validation fails it
	 * returns without clearing the selection or form, so the entered values are kept.
	 */
	public void addOrModifyExpr(DialogEvent dialogEvent) 
	{
		PolicyExpressionPageModel policyExpPageModel = getPageModel();
	    boolean saveExprResult = false;
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && !policyExpPageModel.isViewExpr()) 
		{
			if (!validateExprForm()) 
			{
				return;
			}
			
			PolicyExpressionListModel policyExpListModel = getPolicyExpListModel();
			PolicyExpressionDefinition defn = new PolicyExpressionDefinition();
			defn.setExpressionName(policyExpPageModel.getExpressionName());
			defn.setExpressionDescription(policyExpPageModel.getExpressionDescription());
			defn.setExpression(policyExpPageModel.getExpression());
			try
			{
				// Create-like also has modifyExpr set, so it is excluded here and goes to
				// createPolicyExpression as a new expression.
				if(policyExpPageModel.isModifyExpr() && !policyExpPageModel.isCreateLikeExpr())
					policyExpListModel.modifyPolicyExpression(defn);
				else
					policyExpListModel.createPolicyExpression(defn);
				saveExprResult = true;
			   
			}
			catch(SQLException e)
			{
				ResourceBundle resourceBundle = getResourceBundle();
				String errorMsg = e.getMessage();
				// A SQL error code of 1 is shown as the duplicate-name message and keeps the form
				// values; any other code shows the raw SQL message and clears the form.
				if (e.getErrorCode() == 1)
				{
					errorMsg = resourceBundle.getString("DUPLICATE_EXPR_NAME_ERROR");
				} else {
					policyExpPageModel.resetExprProperties();
				}
				String errorStr = resourceBundle.getString("POLICY_EXPR_CREATE_ERROR_MSG");
				// Create Like is excluded, so its failures are titled with the create error message.
				if(policyExpPageModel.isModifyExpr() && !policyExpPageModel.isCreateLikeExpr())
				{
					errorStr = resourceBundle.getString("POLICY_EXPR_MODIFY_ERROR_MSG");
				}
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
								errorStr,
								errorMsg, false);
				
			}
			if(saveExprResult)
			{
				ResourceBundle resourceBundle = getResourceBundle();
				Locale locale = NLSUtil.getClientLocale();
				String key = "POLICY_EXPR_CREATED_CONFIRMATION";
				// The modify flag is also true for Create Like, so Create Like is excluded and its
				// save shows the "created" confirmation text.
				if(policyExpPageModel.isModifyExpr() && !policyExpPageModel.isCreateLikeExpr())
					{
						key = "POLICY_EXPR_MODIFIED_CONFIRMATION";
					}
				String msgId =resourceBundle.getString(key);
				MessageFormat msgFmt=new MessageFormat(msgId,locale);
				// The name is read for the message before clearExpressionSelection resets the
				// form; reversing these steps would format an emptied name.
				Object[] args = {policyExpPageModel.getExpressionName()};
				String msg1 = msgFmt.format(args);
				clearExpressionSelection();
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
					"POLICY EXPRESS CREATED", msg1, true);

			}

	    }
		else {
			// A cancel, or OK in view mode, only resets the form and the table selection.
			clearExpressionSelection();
		}
	}
	
	/**
	 * All three fields must be non-null and non-blank after trimming. For example, a name of "   "
	 * trims to "" and fails, and one error dialog covers whichever fields are missing.
	 */
	private boolean validateExprForm() 
	{
        PolicyExpressionPageModel policyExpPageModel = getPageModel();
        boolean isValid = true;

		if (policyExpPageModel.getExpressionName() == null
			|| "".equals(policyExpPageModel.getExpressionName().trim())
			||policyExpPageModel.getExpressionDescription() == null
			|| "".equals(policyExpPageModel.getExpressionDescription().trim())
			|| policyExpPageModel.getExpression() == null
			|| "".equals(policyExpPageModel.getExpression().trim()))
		{
			ResourceBundle resourceBundle = getResourceBundle();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					resourceBundle.getString("MANDATORY_FIELDS_EMPTY_SHORT_DESC"),
					resourceBundle.getString("MANDATORY_FIELDS_EMPTY"), false);
			isValid = false;
		}
		
        return isValid;
	}
	
	/**
	 * Returns the row for the first non-null selected key in the key set's iteration order, or
	 * null when the table is unbound or nothing is selected. setRowKey leaves the table's current
	 * row on that key.
	 */
	public PolicyExpressionDefinition getSelectedExpr() 
	{
		PolicyExpressionDefinition selExpr = null;
		Object rowKey = null;
		RowKeySet rowKeySet = null;
		RichTable exprTable = getDrexpstable();
		if( exprTable != null)
		{
			rowKeySet = exprTable.getSelectedRowKeys();
			if (rowKeySet != null) {
				Iterator it = rowKeySet.iterator();
				while (it.hasNext()) {
					rowKey = it.next();
					if (rowKey != null) {
						exprTable.setRowKey(rowKey);
						selExpr = (PolicyExpressionDefinition) exprTable.getRowData();
						break;
					}
				}
			}
		}
		return selExpr;
	}
	
	/*
	 * Gets the selected Policy Expression for Deletion
	 */
	public List<PolicyExpressionDefinition> getSelectedExpressionsForDelete()
	{
		PolicyExpressionDefinition expr = null;
		List<PolicyExpressionDefinition> selectedExprs = new ArrayList<PolicyExpressionDefinition>() ;
		Object rowKey = null;
		RowKeySet rowKeySet = null;
		RichTable exprTable = getDrexpstable();
		if( exprTable != null)
		{
			rowKeySet = exprTable.getSelectedRowKeys();
			if (rowKeySet != null) {
				Iterator it = rowKeySet.iterator();
				while (it.hasNext()) {
					rowKey = it.next();
					if (rowKey != null) {
						exprTable.setRowKey(rowKey);
						expr = (PolicyExpressionDefinition) exprTable.getRowData();
						// Rows whose data is null are skipped, so the result may hold fewer
						// entries than there are selected keys.
						if( expr != null)
						   selectedExprs.add(expr) ;
					}
				}
			}
		}
		if(selectedExprs.size() > 0)
		{
			  delExpressions = new ArrayList<PolicyExpressionDefinition>();
			  PolicyExpressionListModel policyExpListModel= getPolicyExpListModel();
			  for (PolicyExpressionDefinition expression: selectedExprs)
			  {
					PolicyExpressionDefinition expDefn = policyExpListModel.getColumnsAssociatedWithPE(expression.getExpressionName());
					delExpressions.add(expDefn);
			  }
			  policyExpListModel.setDelExpressions(delExpressions);
		}
		return delExpressions;
	}
	
	public List<PolicyExpressionDefinition> getDelExpressions() 
	{
		return delExpressions;
	}
	
	public boolean isModifyExprAllowed() 
	{
		PolicyExpressionDefinition expression =  getSelectedExpr();
		if(expression == null)
		  return false;	
		return false;
	}
	
	/**
	 * True exactly when getSelectedExpr finds a row.
	 */
	public boolean isExprSelected()
	{
		PolicyExpressionDefinition expression =  getSelectedExpr();
		if(expression == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Resets the form, clears the main table's selection and re-renders the table and the four
	 * action buttons. Partial targets are added only when the table is bound.
	 */
	private void clearExpressionSelection() 
	{
		getPageModel().resetExprProperties();
		
		RowKeySet rowKeySet = null;
		if (drexpstable != null) 
		{
			rowKeySet = drexpstable.getSelectedRowKeys();
			if (rowKeySet != null) 
			{
				rowKeySet.clear();
			}
		}
		
		if (drexpstable != null) 
		{
			AdfUtil.addPartialTarget(drexpstable);
			AdfUtil.addPartialTarget(createLikeExpr);
			AdfUtil.addPartialTarget(modifyExpr);
			AdfUtil.addPartialTarget(removeExpr);
			AdfUtil.addPartialTarget(viewExpr);
		}
	}
	
	/**
	 * Clears the local list and the model's stored list, then the selections of both the
	 * delete-popup table and the main table, and re-renders the main table and buttons.
	 */
	private void clearDelExpressionsSelection() 
	{	
        if (delExpressions != null)
        {
		  delExpressions.clear();
        }
		getPolicyExpListModel().clearDelExpressions();
		
		RowKeySet rowKeySet = null;
		if (delExpstable != null) 
		{
			rowKeySet = delExpstable.getSelectedRowKeys();
			if (rowKeySet != null) 
			{
				rowKeySet.clear();
			}
		}
		
		if (drexpstable != null) 
		{
			rowKeySet = drexpstable.getSelectedRowKeys();
			if (rowKeySet != null) 
			{
				rowKeySet.clear();
			}
			AdfUtil.addPartialTarget(drexpstable);
			AdfUtil.addPartialTarget(createLikeExpr);
			AdfUtil.addPartialTarget(modifyExpr);
			AdfUtil.addPartialTarget(removeExpr);
			AdfUtil.addPartialTarget(viewExpr);
		}
	}
	
	public void launchDeleteExprsPopup(PopupFetchEvent popupFetchEvent) 
	{	
	}
	
	/**
	 * On OK, processes each definition stored on the list model. For each one it removes the
	 * associations, then deletes the expression, so a failed removal skips that delete. A
	 * SQLException is recorded for that expression and the loop continues with the next.
	 */
	public void deleteExprs(DialogEvent dialogEvent) 
	{
		List<String> errors = new ArrayList<String>(1);
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) 
		{
			PolicyExpressionListModel policyExpListModel= getPolicyExpListModel();
			List<Object> expressions = new ArrayList<Object>();
			List<PolicyExpressionDefinition> delExprs = policyExpListModel.getDelExpressions();
			for (PolicyExpressionDefinition expDefn: delExprs)
			{
			    try
                
				{
					String exprName = expDefn.getExpressionName();
					// The name is added before the attempt, but the confirmation that uses these
					// names is shown only when no errors were recorded.
					expressions.add(exprName);
					policyExpListModel.removeAssociationWithPE(expDefn);
					policyExpListModel.deletePolicyExpression(exprName);
				}
				catch (SQLException e)
				{
					e.toString();
					String errorMsg =getResourceBundle().getString("POLICY_EXPR_DELETE_ERROR_MSG");
					errorMsg += " : " + expDefn.getExpressionName() +"\n";
					errors.add(errorMsg);
				}
	        }
			// Cleanup runs before either dialog, so stored definitions, selections and the in-use
			// flag are reset whatever the outcome.
			clearDelExpressionsSelection();
			setExpressionInUse(false);
			
			if (errors.size() > 0) {
			    ResourceBundle resourceBundle = getResourceBundle();
			    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, resourceBundle.getString("DELETE_EXPRS_HEADER"),
			                              errors.toString(), false);
			} else {
			    String key = "POLICY_EXPR_DELETED_CONFIRMATION";
			    Locale locale = NLSUtil.getClientLocale();
			    String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
			    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
			    String msgId = resourceBundle.getString(key);
			    MessageFormat msgFmt = new MessageFormat(msgId, locale);
			    // Each deleted name becomes one positional argument ({0}, {1}, …); how many of
			    // them appear depends on the message pattern.
			    String msg = msgFmt.format(expressions.toArray());
			    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Policy Expression Deleted", msg, true);
			}
			
			
		}
		else 
		{
			clearDelExpressionsSelection();
			setExpressionInUse(false);
		}
	}
	
	/*
	 * This is called on click of Remove button of PE. 
	 * First get the Selected rows to be deleted. 
	 * expressionInUse is set to true if any selected PE has associated schemas. 
	 */
	public void showDeleteExpPopupActionListener(ActionEvent actionEvent) 
	{
		// This list is reused as the popup's content through getDelExpressions, so it must be
		// built before delExprsPopup.show.
		List<PolicyExpressionDefinition> exprs =  getSelectedExpressionsForDelete() ;
		for (PolicyExpressionDefinition expr: exprs)
		{
			if( expr != null)
			{
				// Only ever sets the flag to true; it is reset to false in deleteExprs, not here.
				if( expr.getAssociatedSchemas().length() > 0) 
			    	expressionInUse = true ;
			}
		}
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		delExprsPopup.show(hints);
		
	}
	public void setExpressionInUse(boolean expressionInUse)
	{
		this.expressionInUse = expressionInUse;
	}
	public boolean isExpressionInUse()
	{
		return expressionInUse;
	}
}
