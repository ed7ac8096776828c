/*
 * Backs a multi-step train for creating or editing a ruleset. It looks up the ruleset model and
 * page model from page-flow scope on every call instead of keeping them in fields. The navigation
 * methods (doNext, doNextToReviewPage, doPrev) check the current step's input and then hand off to
 * the train superclass. The bound associated-rules table drives the rule popups: the fetch
 * listeners copy the selected row into the model's original and current rule. The dialog listener
 * then creates, renames or updates that rule in the database and refreshes the model's rule list
 * and the page model's available rules.
 */
package oracle.sysman.db.dv.ui.view.rulesets;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.model.rules.RuleService;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.dv.ui.pagemodel.rulesets.RulesetPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View bean for the ruleset train page
 */

public class RulesetViewBean extends AbstractTrainViewBean
{
	/**
	 * Shared logger; this class only writes debug and error output through it.
	 */
	private final static Log4jLogger s_log = Log4jLogger.getInstance(
			RulesetViewBean.class);
	/**
	 * Set by the page binding to the table of rules associated with the ruleset; every method here
	 * that reads it checks for null first.
	 */
	private RichTable associatedRulesTable;
	/**
	 * Set true only by doNextToReviewPage and reset to false by doNext and doPrev; the page reads
	 * it through isGotoReviewPage.
	 */
	private boolean gotoReviewPage;

	/**
	 * Returns the model bounded to this page
	 * 
	 * @return The model for ruleset
	 */
	public RulesetModel getModel()
	{
		// Evaluated on each call, so this bean always sees whatever ruleset model currently sits
		// under this page-flow key.
		RulesetModel rulesetModel = (RulesetModel) AdfUtil
				.evaluateExpression("#{pageFlowScope.db_dv_ruleset_model}",
									RulesetModel.class);
		s_log.debug("getting rulesetModel in RulesetViewBean - "
				+ rulesetModel);
		return rulesetModel;
	}


	/**
	 * Same page-flow lookup as getModel but for the page model key; the debug text still says
	 * rulesetModel.
	 */
	public RulesetPageModel getPageModel()
	{
		RulesetPageModel rulesetPageModel = (RulesetPageModel) AdfUtil
				.evaluateExpression("#{pageFlowScope.db_dv_ruleset_pagemodel}",
									RulesetPageModel.class);
		s_log.debug("getting rulesetModel in RulesetViewBean - "
				+ rulesetPageModel);
		return rulesetPageModel;
	}

	/**
	 * Always null; this train produces no result object.
	 */
	public Object getResult()
	{
		return null;
	}

	/**
	 * In edit mode the header uses the original object's name, so renaming the ruleset in an
	 * earlier step does not change it; for an original named APP_RS the result is the
	 * EDIT_RULESET_HEADER text followed by " : APP_RS".
	 */
	public String getProcessName()
	{
		RulesetModel ruleset = getModel();
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						   NLSUtil.getClientLocale());

		if (ruleset.isCreating())
			return rscBundle.getString("CREATE_RULESET_HEADER");

		String rulesetOrigName = ((RulesetModel) ruleset
				.getOriginalObject()).getName();
		return rscBundle.getString("EDIT_RULESET_HEADER") + " : "
				+ rulesetOrigName;
	}

	/**
	 * Only the inter-page parameters are restored here; the model itself is not rolled back by
	 * this method.
	 */
	public void processCancel(ActionEvent actionEvent)
	{
		// Restore target name and type in the inter-page message bean
		setTargetNameAndTypeInIpmBean();
	}

	/**
	 * Puts the model's target name and type under the keys "target" and "type" in the current
	 * inter-page message bean, so the next page keeps the same target context.
	 */
	private void setTargetNameAndTypeInIpmBean()
	{
		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
		RulesetModel rulesetModel = getModel();
		Map params = ipmBean.getParams();
		params.put("target", rulesetModel.getTargetName());
		params.put("type", rulesetModel.getTargetType());
		s_log.debug("setting target and type in ipm Bean");
	}

	/**
	 * The target parameters are written before commit_changes, so they are in place whether the
	 * commit succeeds or fails; any exception is turned into a faces error message instead of
	 * propagating.
	 */
	public void processSubmit(ActionEvent actionEvent)
	{
		RulesetModel rulesetModel = getModel();
		setTargetNameAndTypeInIpmBean();
		s_log.debug("calling processSubmit");
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						   NLSUtil.getClientLocale());

		try
		{
			rulesetModel.commit_changes();
			if (rulesetModel.isCreating())
			{
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
										  "",
										  rscBundle.getString("RULESET_CREATED_MSG"),
										  true);
			}
			else
			{
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
										  "",
										  rscBundle.getString("RULESET_EDITED_MSG"),
										  true);
			}
		}
		catch (Exception e)
		{
			s_log.debug("Exception during create ruleset" + e);
			// Falls back to toString when the exception has no message, so err is never null when
			// it is wrapped below.
			String error = e.getMessage();
			if (error == null)
				error = e.toString();
			String err;
			// ORA-00001 and ORA-47340 are treated as a name clash and shown with the
			// duplicate-name message. Any other error text is shown as it is. An exception with a
			// null message is shown by its description.
			if (error.contains("ORA-00001") || error.contains("ORA-47340"))
			{
				// This means that a ruleset with identical name exists in the
				// DB. Change error msg accordingly
				String msgId = rscBundle.getString("RULESET_DUPLICATE_NAME_MSG");
				// For a ruleset named APP_RS the duplicate-name pattern is formatted with APP_RS
				// as argument 0 in the client locale.
				MessageFormat msgFmt = new MessageFormat(msgId,
														 NLSUtil.getClientLocale());
				Object[] args1 = { rulesetModel.getName() };
				err = msgFmt.format(args1);
			}
			else
			{
				err = error;
			}
			// The same localized text is used as both summary and detail of the error message.
			LocalizedMessage msg = new LocalizedMessage(err);
			addMessage(FacesMessage.SEVERITY_ERROR, msg.getLocalizedMessage(),
					   msg.getLocalizedMessage());
		}
	}

	/**
	 * Returns null instead of throwing when getModel yields no model, because the
	 * NullPointerException is caught and only logged.
	 */
	public String getTargetContextTargetName()
	{
		String target = null;
		try
		{
			target = getModel().getTargetName();
		}
		catch (NullPointerException npe)
		{
			s_log.debug("Exception in getTargetContextTargetName" + npe);
		}
		return target;
	}

	/**
	 * Same null-tolerant lookup as getTargetContextTargetName, but for the target type.
	 */
	public String getTargetContextTargetType()
	{
		String type = null;
		try
		{
			type = getModel().getTargetType();
		}
		catch (NullPointerException npe)
		{
			s_log.debug("Exception in getTargetContextTargetType" + npe);
		}
		return type;
	}

	/**
	 * Resets gotoReviewPage first so a plain Next never carries over an earlier review jump;
	 * returning null leaves the user on the current step, and steps other than 1 and 3 are not
	 * checked here.
	 */
	@Override
	public String doNext()
	{
		setGotoReviewPage(false);
		RulesetModel rulesetModel = getModel();
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						   NLSUtil.getClientLocale());
		int stepNum = getCurrentStep();

		if (stepNum == 1)
		{ // we have to validate the ruleset name
			if (rulesetModel.isCreating())
			{
				// The name check runs only when creating; in edit mode a name clash would surface
				// later from processSubmit's error handling.
				if (RulesetService
						.isAlreadyPresent(rulesetModel.getEMConnection(),
										  rulesetModel.getName()))
				{
					// This means that a ruleset with identical name exists in
					// the DB. Change error msg accordingly
					String msgId = rscBundle.getString("RULESET_DUPLICATE_NAME_MSG");
					MessageFormat msgFmt = new MessageFormat(msgId,
															 NLSUtil.getClientLocale());
					Object[] args1 = { rulesetModel.getName() };
					String msg1 = msgFmt.format(args1);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "",
											  msg1);
					return null;
				}
			}
		}
		else if (stepNum == 3)
		{
			// A nonzero handler option needs a non-blank handler: options 0 skips the check, while
			// options 1 with handler "  " trims to "" and blocks navigation.
			if (rulesetModel.getHandlerOptions().longValue() != 0L)
			{
				if (rulesetModel.getHandler() == null
						|| rulesetModel.getHandler().trim().equals(""))
				{
					AdfUtil
							.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
											   "",
											   rscBundle.getString("NO_HANDLER_WARNING"),
											   false);
					return null;
				}
			}
		}

		return super.doNext();
	}

	/**
	 * Runs the same handler check as step 3 but on any step, then sets the review flag before
	 * advancing.
	 */
	public String doNextToReviewPage()
	{
		RulesetModel model = getModel();
		if (model.getHandlerOptions().longValue() != 0L)
		{
			if (model.getHandler() == null
					|| model.getHandler().trim().equals(""))
			{
				ResourceBundle rscBundle = ResourceBundle
						.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
								   NLSUtil.getClientLocale());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "",
										  rscBundle.getString("NO_HANDLER_WARNING"),
										  false);
				return null;
			}
		}
		setGotoReviewPage(true);
		return super.doNext();
	}


	/**
	 * Removes every entry in the model's existing rule list whose name matches a selected row;
	 * only the in-memory list changes and no database call is made, then the table selection is
	 * cleared.
	 */
	public void remove_associated_rule(ActionEvent actionEvent)
	{
		RichTable assocaitedRulesTable = getAssociatedRulesTable();
		s_log.debug("Finding component rulesAssociatedTable and found "
				+ assocaitedRulesTable);
		if (assocaitedRulesTable != null)
		{
			RowKeySet rowKeySet = assocaitedRulesTable.getSelectedRowKeys();
			s_log.debug("selected rowKeySet is" + rowKeySet);
			if (rowKeySet != null)
			{
				Iterator contentIterator = rowKeySet.iterator();
				while (contentIterator.hasNext())
				{
					Object rowKey = contentIterator.next();
					if (rowKey != null)
					{
						// Pointing the table at this row key makes getRowData return that row's
						// object.
						assocaitedRulesTable.setRowKey(rowKey);
						DVBaseModel selObj = (DVBaseModel) assocaitedRulesTable
								.getRowData();
						RulesetModel rulesetModel = getModel();
						s_log.debug("selected object is" + selObj);

						List<RuleModel> existingRulesList = rulesetModel
								.getExistingListOfRules();
						for (int i = 0; i < existingRulesList.size(); i++)
						{
							String ruleName = existingRulesList.get(i).getName();
							s_log.debug("comparing rule selected for removing"
									+ selObj.getName() + "with" + ruleName);

							if (selObj.getName().equals(ruleName))
							{
								existingRulesList.remove(i);
								s_log.debug("match found " + selObj
										+ "matches with " + ruleName);
							}
						}
					}
				}
				rowKeySet.clear();

			}
		}
	}


	/**
	 * The table selection is cleared whatever the outcome; only an ok outcome does any work, and a
	 * null original rule means the popup was opened in add mode.
	 */
	public void create_rule_listener(DialogEvent dialogEvent)
	{
		RichTable assocaitedRulesTable = getAssociatedRulesTable();
		if (assocaitedRulesTable != null)
		{
			RowKeySet rowKeySet = assocaitedRulesTable.getSelectedRowKeys();
			if (rowKeySet != null)
			{
				rowKeySet.clear();
			}
		}

		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
		{
			RulesetModel rulesetModel = getModel();
			if (rulesetModel.getOriginalRule() == null)
			{
				// The new rule copies only name and expression from the popup's current rule and
				// is appended to the list only if createRule throws nothing; on failure the error
				// text is shown in a dialog.
				RuleModel newRule = new RuleModel();
				newRule.setName(rulesetModel.getCurrentRule().getName());
				newRule.setRuleExpr(rulesetModel.getCurrentRule()
						.getRuleExpr());

				s_log.debug("Rule object created is " + newRule);

				try
				{
					RuleService.createRule(rulesetModel
							.getEMConnection(rulesetModel.getTargetName(),
											 rulesetModel.getTargetType()),
										   newRule);
					rulesetModel.getExistingListOfRules().add(newRule);
				}
				catch (Exception e)
				{
					s_log.debug(" exception while creating rule "
							+ e.getMessage());
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "",
											  e.getMessage());
				}
			}
			else
			{
				// Edit mode: rename and expression update run as separate database calls, and
				// changed becomes true if either one succeeds.
				JdbcPrepareStatement jPrepStmt = new
						JdbcPrepareStatement();
				boolean changed = false;
				List<RuleModel> existingRulesList = null;
				if (!rulesetModel.getCurrentRule().getName().equals(rulesetModel
						.getOriginalRule().getName()))
				{ // Rule name changed
					// rename the rule
					String renameSQl =
							" DVSYS.DBMS_MACADM.RENAME_RULE(rule_name => ?, new_name => ?); ";

					// Binding order follows the placeholders: the original name first, then the
					// new name.
					Object[] bindings = new Object[2];
					bindings[0] = rulesetModel.getOriginalRule()
							.getName();
					bindings[1] = rulesetModel.getCurrentRule().getName();

					jPrepStmt.addSqlString(renameSQl, bindings);

					try
					{
						jPrepStmt.executeQuery(rulesetModel
								.getEMConnection(rulesetModel.getTargetName(),
												 rulesetModel.getTargetType()));
						changed = true;
						// When editing an existing ruleset, the original ruleset object's list
						// also swaps the entry with the old name for the current rule.
						if (!rulesetModel.isCreating())
						{ // Update the reference to the rule in the
							// original ruleset's existing rule list
							existingRulesList = ((RulesetModel) rulesetModel
									.getOriginalObject())
									.getExistingListOfRules();
							if (existingRulesList != null
									&& existingRulesList.size() != 0)
							{
								for (int i = 0; i < existingRulesList.size(); i++)
								{
									String ruleName = existingRulesList.get(i)
											.getName();
									if (rulesetModel.getOriginalRule()
											.getName().equals(ruleName))
									{
										existingRulesList.remove(i);
										existingRulesList.add(rulesetModel
												.getCurrentRule());
										break;
									}
								}
							}
						}
					}
					catch (Exception e)
					{
						s_log.debug(" exception while editing rule "
								+ e.getMessage());
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
												  "", e.getMessage());
					}
				}
				// Now check if the rule expr has been changed . If yes, do the
				// needful
				jPrepStmt = new JdbcPrepareStatement();
				// The update binds the current name, which after a successful rename is the new
				// name.
				if (!rulesetModel.getCurrentRule().getRuleExpr().equals(rulesetModel
						.getOriginalRule().getRuleExpr()))
				{
					String editSQL = " DVSYS.DBMS_MACADM.UPDATE_RULE(rule_name => ?, rule_expr => ?); ";

					Object[] bindings = new Object[2];
					bindings[0] = rulesetModel.getCurrentRule()
							.getName();
					bindings[1] = rulesetModel.getCurrentRule()
							.getRuleExpr();

					jPrepStmt.addSqlString(editSQL, bindings);
					try
					{
						jPrepStmt.executeQuery(rulesetModel
								.getEMConnection(rulesetModel.getTargetName(),
												 rulesetModel.getTargetType()));
						changed = true;
					}
					catch (Exception e)
					{
						s_log.debug(" exception while editing rule "
								+ e.getMessage());
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
												  "", e.getMessage());
						// On failure the current rule's expression is set back to the original
						// one.
						rulesetModel.getCurrentRule().setRuleExpr(rulesetModel
								.getOriginalRule().getRuleExpr());
					}
				}
				// Replaces the entry that has the original name with the current rule; if no entry
				// matches, the current rule is still appended. Example: after renaming R1 to R2,
				// the R1 entry is removed and R2 is added at the end.
				if (changed)
				{
					existingRulesList = rulesetModel
							.getExistingListOfRules();
					for (int i = 0; i < existingRulesList.size(); i++)
					{
						String ruleName = existingRulesList.get(i)
								.getName();
						if (rulesetModel.getOriginalRule().getName()
								.equals(ruleName))
						{
							existingRulesList.remove(i);
							break;
						}
					}
					existingRulesList.add(rulesetModel.getCurrentRule());
				}
			}
			// The page model's full rule list is set to null before available rules are reassigned
			// from getAllAvailableRules, in that order.
			getPageModel().setAllAvailableRules(null);
			getPageModel().setAvailableRules(getPageModel().getAllAvailableRules());
		}
	}

	/**
	 * The popup's mode is chosen by comparing the launching component's client id to the two
	 * constants; any other id leaves the model untouched.
	 */
	public void createRulePopupFetchListener(PopupFetchEvent popupFetchEvent)
	{
		String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
		String ADD_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
		String EDIT_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb4";
		ResourceBundle rscBundle = ResourceBundle
				.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
						   NLSUtil.getClientLocale());
		RulesetModel rulesetModel = getModel();
		if (launchSourceClientId.equals(ADD_AUTH_BUTTON_CLIENT_ID))
		{
			// Add mode: no original rule and a blank current rule, which create_rule_listener
			// treats as a create.
			rulesetModel.setOriginalRule(null);
			rulesetModel.setCurrentRule(new RuleModel());
			rulesetModel.setRulePopupHeader(rscBundle.getString("RULESET_CREATE_RULE_HEADER"));
		}
		else if (launchSourceClientId.equals(EDIT_AUTH_BUTTON_CLIENT_ID))
		{
			rulesetModel.setRulePopupHeader(rscBundle.getString("EDIT_RULE_HEADER"));
			RichTable assocaitedRulesTable = getAssociatedRulesTable();
			rulesetModel.setOriginalRule(null);
			// The popup edits a copy, so the selected row object is not altered until
			// create_rule_listener runs.
			RuleModel currentRule = new RuleModel();
			if (assocaitedRulesTable != null)
			{
				RowKeySet rowKeySet = assocaitedRulesTable
						.getSelectedRowKeys();
				if (rowKeySet != null)
				{
					Iterator contentIterator = rowKeySet.iterator();
					while (contentIterator.hasNext())
					{
						Object rowKey = contentIterator.next();
						if (rowKey != null)
						{
							assocaitedRulesTable.setRowKey(rowKey);
							RuleModel selObj = (RuleModel) assocaitedRulesTable
									.getRowData();
							if (selObj != null)
							{
								try
								{
									// Loads the rulesets that use this rule from the database; a
									// SQLException is rethrown as EMSystemException before the
									// original rule is set.
									currentRule.setAppliedRulesets(RuleService.getRulesetsUsingRule(
											getModel()
													.getEMConnection(),
											selObj));
								}
								catch (SQLException e)
								{
									s_log.error("Error while getting the rule sets using a rule.");
									LocalizedMessage msge = new LocalizedMessage(e
											.getMessage());
									throw new EMSystemException(MessageType.ERROR, msge, msge, e);
								}
								// If several rows are selected, each non-null one overwrites the
								// previous, so the last one iterated wins.
								rulesetModel.setOriginalRule(selObj);
								currentRule.setName(selObj.getName());
								currentRule.setRuleExpr(selObj.getRuleExpr());
								currentRule
										.setRulesetCount(selObj.getRulesetCount());
							}
						}
					}
				}
			}

			// With no usable selection the current rule stays blank and the original stays null,
			// so a later ok is handled as a create.
			rulesetModel.setCurrentRule(currentRule);
		}
	}

	public void setAssociatedRulesTable(RichTable associatedRulesTable)
	{
		this.associatedRulesTable = associatedRulesTable;
	}

	public RichTable getAssociatedRulesTable()
	{
		return associatedRulesTable;
	}

	/**
	 * Intentionally empty; selection changes need no handling here.
	 */
	public void processSelection(SelectionEvent selectionEvent)
	{
	}

	/**
	 * Always true, so the cancel action is processed immediately.
	 */
	public boolean isCancelImmediate()
	{
		return true;
	}

	public void setGotoReviewPage(boolean gotoReviewPage)
	{
		this.gotoReviewPage = gotoReviewPage;
	}

	public boolean isGotoReviewPage()
	{
		return gotoReviewPage;
	}

	/**
	 * Applies the same handler check as doNextToReviewPage, so moving backward is blocked too; the
	 * review flag is cleared only when navigation goes ahead.
	 */
	@Override
	public String doPrev()
	{
		RulesetModel model = getModel();
		if (model.getHandlerOptions().longValue() != 0L)
		{
			if (model.getHandler() == null
					|| model.getHandler().trim().equals(""))
			{
				ResourceBundle rscBundle = ResourceBundle
						.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
								   NLSUtil.getClientLocale());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "",
										  rscBundle.getString("NO_HANDLER_WARNING"),
										  false);
				return null;
			}
		}
		setGotoReviewPage(false);
		return super.doPrev();
	}

	/**
	 * Clears the selection in the associated rules table.
	 */
	public void clearSelection()
	{
		// Get a reference to the table
		RichTable cmpListTable = getAssociatedRulesTable();
		// Does nothing when the table is not yet bound or nothing is selected.
		RowKeySet rowKeySet = null;
		if (cmpListTable != null)
		{
			// See if any rows are selected
			rowKeySet = cmpListTable.getSelectedRowKeys();
			if (rowKeySet != null)
			{
				rowKeySet.clear();
			}
		}
	}

	/*
	 * Call back method to be invoked when a popup dialog is created to view
	 * details of rulesets using the selected rule as a member.
	 */
	public void onReferredRulesetsView(PopupFetchEvent popupFetchEvent)
	{
		// Unlike the edit popup, this sets the using rulesets on the selected row object itself
		// and makes that row object the model's current rule; with several rows selected the last
		// one wins.
		RichTable assocaitedRulesTable = getAssociatedRulesTable();
		RulesetModel model = getModel();
		if (assocaitedRulesTable != null)
		{
			RowKeySet rowKeySet = assocaitedRulesTable.getSelectedRowKeys();
			if (rowKeySet != null)
			{
				Iterator contentIterator = rowKeySet.iterator();
				while (contentIterator.hasNext())
				{
					Object rowKey = contentIterator.next();
					if (rowKey != null)
					{
						assocaitedRulesTable.setRowKey(rowKey);
						RuleModel selObj = (RuleModel) assocaitedRulesTable
								.getRowData();
						if (selObj != null)
						{
							try
							{
								selObj.setAppliedRulesets(RuleService.getRulesetsUsingRule(getModel().getEMConnection(), selObj));
								model.setCurrentRule(selObj);
							}
							catch (SQLException e)
							{
								// The SQLException is logged with its cause and rethrown as
								// EMSystemException carrying the database message.
								s_log.error("Error while getting rulesets using a rule", e);
								LocalizedMessage msge = new LocalizedMessage(e.getMessage());
								throw new EMSystemException(MessageType.ERROR, msge, msge, e);
							}
						}
					}
				}
			}
		}
	}
}
