package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowMatch;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceEditAssoc;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.TreeVisitedNode;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrfTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocParamVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocParamVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;

public class AssociationBean
{

	private ResourceBundle complianceRscBundle = null;
	private SelectItem[] importanceList = null;
	private int IMPORTANCE_LEVEL_COUNT = 3;

	// Initialize logger
	private static Logger logger = Logger.getLogger(AssociationBean.class);

	public void handleTreeOK(ActionEvent ae)
	{
		logger.entering(AssociationBean.class.getName(), "handleTreeOK", null);

		Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

		eoHandler(pageFlowScope);
		// Entries from the CCC edit list are copied into the level-3 map, so a key present in both
		// ends up with the CCC value.
		HashMap<String, EmCSAssoCEditObj> ccc = this.getRootAssocAM().getCccEditList();
		HashMap<String, EmCSAssoCEditObj> temp = this.getRootAssocAM().getEditCSLevel3();

		if (logger.isLoggable(Level.INFO))
		{
			logger.info("EditCSLevel3 Map: " + temp, null);
		}
		if (ccc != null && ccc.size() > 0)
		{
			Set keys1 = ccc.keySet();
			Iterator iter1 = keys1.iterator();
			while (iter1.hasNext())
			{
				String key1 = (String) iter1.next();
				temp.put(key1, ccc.get(key1));
			}
		}

		if (temp != null && temp.size() > 0)
		{
			// Composite instance 2 sends the merged edits to the level-2 maps. Every other value
			// sends them to the level-1 maps. The root AM and the current AM always get the same
			// entries.
			if (this.getCompositeTargetInstance() == 2)
			{
				this.getRootAssocAM().getEditCSLevel2().putAll(temp);
				this.getAssocAM().getEditCSLevel2().putAll(temp);
			}
			else
			{

				this.getRootAssocAM().getEditCSLevel1().putAll(temp);
				this.getAssocAM().getEditCSLevel1().putAll(temp);
			}
			// clear these maps
			this.getRootAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
			this.getRootAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
			this.getAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
			this.getAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
		}

		// finalConfirmOK runs only for non-composite selections whose object value is 1. It runs
		// before the visited-node cleanup below.
		if ((!this.getCompositeType()) && (this.getObject() == 1))
		{
			finalConfirmOK();
		}

		// Remove non-customized associations of the visited tree nodes
		TreeSet<TreeVisitedNode> visitedNodes = this.getAssocAM().getVisitedAssocNodes();

		// Each visited node is handled on its own. A node is removed only when it is not
		// customized, and customized nodes are left in place.
		for (TreeVisitedNode node : visitedNodes)
		{

			if (logger.isLoggable(Level.INFO))
			{

				String logMsg = new StringBuffer("Visited Node Data: ").
						append("node guid:").
						append(node.getNodeGuid()).
						append(" ; ").
						append("node type:").
						append(node.getNodeType()).
						append("; ").
						append("target guid:").
						append(node.getTargetGuid()).
						append("; ").
						append("root target guid:").
						append(node.getRootTargetGuid()).
						append("; ")
						.append("object type:").
						append(node.getObjectType()).
						append("; ")
						.append("node type:").
						append(node.getNodeType()).
						append("; ")
						.append("rule type:").
						append(node.getRuleType()).toString();
				logger.info(logMsg, null);
			}

			try
			{
				// Object type 2 takes this branch and then skips to the next node through the
				// continue at the end. Object type 1 uses the branch further down.
				if (node.getObjectType() == 2)
				{
					// A type-1 node that is the root CS itself is skipped, so only child CS
					// associations are removed here.
					if (node.getNodeType() == 1 && !node.getRootCsGuid().equals(node.getNodeGuid()))
					{
						// UseCase 1: RootCS - RuleFolder

						Raw rootCsGuid = new Raw(node.getRootCsGuid());
						Raw rqsGuid = new Raw(node.getRqsGuid());
						Raw csGuid = new Raw(node.getNodeGuid());
						Raw rootTargetGuid = new Raw(node.getRootTargetGuid());
						Raw targetGuid = new Raw(node.getTargetGuid());

						Key entityKey = EmCsTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid, csGuid, rootTargetGuid, targetGuid);
						EntityDefImpl csTargetAssocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
						EmCsTargetAssocEOImpl csTargetAssocEO = (EmCsTargetAssocEOImpl) csTargetAssocDef.findByPrimaryKey(
								this.getAssocAM().getDBTransaction(), entityKey);

						// The row is removed only when it exists and its customized flag is 0. A
						// flag of 1 keeps the association.
						if (csTargetAssocEO != null && csTargetAssocEO.getIsCustomized().intValue() == 0)
						{
							csTargetAssocEO.remove();
						}
					}
					else if (node.getNodeType() == 2)
					{
						// UseCase 2: RuleFolder - RuleThatsNotCustomized
						Raw rootCsGuid = new Raw(node.getRootCsGuid());
						Raw rqsGuid = new Raw(node.getRqsGuid());
						Raw rulefolderGuid = new Raw(node.getNodeGuid());
						Raw rootTargetGuid = new Raw(node.getRootTargetGuid());
						Raw targetGuid = new Raw(node.getTargetGuid());

						Key entityKey = EmCsrfTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid, rulefolderGuid, rootTargetGuid, targetGuid);
						EntityDefImpl csrfTargetAssocDef = EmCsrfTargetAssocEOImpl.getDefinitionObject();
						EmCsrfTargetAssocEOImpl csrfTargetAssocEO = (EmCsrfTargetAssocEOImpl) csrfTargetAssocDef.findByPrimaryKey(
								this.getAssocAM().getDBTransaction(), entityKey);
						if (csrfTargetAssocEO != null && csrfTargetAssocEO.getIsCustomized().intValue() == 0)
						{
							csrfTargetAssocEO.remove();
						}
					}
					else if (node.getNodeType() == 3)
					{
						// UseCase 3: RuleFolder - RuleThatsNotCustomized
						Raw rootCsGuid = new Raw(node.getRootCsGuid());
						Raw rqsGuid = new Raw(node.getRqsGuid());
						Raw ruleGuid = new Raw(node.getNodeGuid());
						Raw rootTargetGuid = new Raw(node.getRootTargetGuid());
						Raw targetGuid = new Raw(node.getTargetGuid());

						// This key has no root CS guid, unlike the CS and rule-folder keys above.
						// The same rule row is matched no matter which root CS it sits under.
						Key entityKey = EmCsrTargetAssocEOImpl.createPrimaryKey(rqsGuid, ruleGuid, rootTargetGuid, targetGuid);
						EntityDefImpl csrTargetAssocDef = EmCsrTargetAssocEOImpl.getDefinitionObject();
						EmCsrTargetAssocEOImpl csrTargetAssocEO = (EmCsrTargetAssocEOImpl) csrTargetAssocDef.findByPrimaryKey(
								this.getAssocAM().getDBTransaction(), entityKey);
						if (csrTargetAssocEO != null && csrTargetAssocEO.getIsCustomized().intValue() == 0)
						{

							csrTargetAssocEO.remove();
							// For REP rules, removing the rule association also removes the
							// dependent parameter rows, exclusion rows, comp-key rows and policy
							// rows for the same five guids.
							if (node.getRuleType() == ComplianceUtil.RuleType.REP_RULE.getValue())
							{
								// UseCase: 2 non customized EM_CSR rows

								PolicyAssocParamVOImpl paramVO = (PolicyAssocParamVOImpl) this.getAssocAM().getPolicyAssocParamVO1();
								paramVO.setchildGuid(ruleGuid);
								paramVO.setchildRqsGuid(rqsGuid);
								paramVO.setrootCsGuid(rootCsGuid);
								paramVO.setrootTargetGuid(rootTargetGuid);
								paramVO.settargetGuid(targetGuid);

								paramVO
										.setRowMatch(new RowMatch(
												"RuleGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid"));
								paramVO.executeQuery();

								// The first row is removed separately and the loop takes the rest.
								// Together they clear every row that matches the row match above.
								PolicyAssocParamVORowImpl paramRowVO = (PolicyAssocParamVORowImpl) paramVO.first();
								if (paramRowVO != null)
								{
									paramRowVO.remove();
								}
								while (paramVO.hasNext())
								{
									paramRowVO = (PolicyAssocParamVORowImpl) paramVO.next();
									paramRowVO.remove();
								}

								PolicyAssocExcObjVOImpl exclObVO = this.getAssocAM().getPolicyAssocExcObjVO1();
								exclObVO.setchildGuid(ruleGuid);
								exclObVO.setchildRqsGuid(rqsGuid);
								exclObVO.setrootCsGuid(rootCsGuid);
								exclObVO.settargetGuid(targetGuid);
								exclObVO.setrootTargetGuid(rootTargetGuid);
								exclObVO.setQueryMode(4 | 2);
								exclObVO.executeQuery();

								String keyValue = null;
								List<String> list = new ArrayList<String>();
								// All key values are gathered before anything is deleted. Each one
								// then drives a comp-key query and a policy-association lookup.
								PolicyAssocExcObjVORowImpl exclVORow = (PolicyAssocExcObjVORowImpl) exclObVO.first();
								if (exclVORow != null)
								{
									keyValue = exclVORow.getKeyValue();
									list.add(keyValue);

									while (exclObVO.hasNext())
									{
										exclVORow = (PolicyAssocExcObjVORowImpl) exclObVO.next();
										keyValue = exclVORow.getKeyValue();
										list.add(keyValue);
									}
								}
								for (String str1 : list)
								{
									EmComplianceCompKeysVOImpl ckVO = this.getAssocAM().getEmComplianceCompKeysVO1();
									try
									{
										// An invalid key value is rethrown unchecked. That stops
										// the whole handler without going through the cancel
										// outcome set in the SQLException catch.
										ckVO.setcompKey(new Raw(str1));
									}
									catch (SQLException e)
									{
										throw new RuntimeException(e);
									}
									ckVO.executeQuery();
									while (ckVO.hasNext())
									{
										EmComplianceCompKeysVORowImpl ckRow = (EmComplianceCompKeysVORowImpl) ckVO.next();
										ckRow.remove();
									}

									// The policy association key is the five guids plus the key
									// value. The key value ties each exclusion row to its own
									// policy row.
									entityKey = EmCsrPolicyAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid, ruleGuid, rootTargetGuid, targetGuid, str1);
									EntityDefImpl csrPolicyAssocDef = EmCsrPolicyAssocEOImpl.getDefinitionObject();
									EmCsrPolicyAssocEOImpl csrPolicyAssocEO = (EmCsrPolicyAssocEOImpl) csrPolicyAssocDef
											.findByPrimaryKey(this.getAssocAM().getDBTransaction(), entityKey);
									if (csrPolicyAssocEO != null)
									{
										csrPolicyAssocEO.remove();
									}
								}

							}

						}
						else
						{
							// A customized CCC rule is kept, but an edit operation for it is
							// queued on both AMs so the two lists stay the same.
							if (csrTargetAssocEO != null && csrTargetAssocEO.getIsCustomized().intValue() == 1)
							{
								if (node.getRuleType() == ComplianceUtil.RuleType.CCC_RULE.getValue())
								{
									this.getRootAssocAM().getAssocOpList().add(
											new EmComplianceEditAssoc(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), ruleGuid.stringValue(), rqsGuid
													.stringValue(), 3, targetGuid.stringValue(), 18));
									this.getAssocAM().getAssocOpList().add(
											new EmComplianceEditAssoc(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), ruleGuid.stringValue(), rqsGuid
													.stringValue(), 3, targetGuid.stringValue(), 18));
								}
							}

						}// End outer //if
						// For object type 2 the CCC override cleanup runs whether or not the rule
						// row was removed or customized.
						if (node.getRuleType() == ComplianceUtil.RuleType.CCC_RULE.getValue())
						{
							cleanUpNonCustomizedCCCNodes(rqsGuid, ruleGuid, rootTargetGuid, targetGuid, rootCsGuid, node.getObjectType());
						}
					}
					continue;
				}
				else if (node.getObjectType() == 1)
				{
					if (node.getNodeType() == 3)
					// UseCase 3: RuleFolder - RuleThatsNotCustomized
					{
						Raw rootCsGuid = new Raw(node.getRootCsGuid());
						Raw rqsGuid = new Raw(node.getRqsGuid());
						Raw ruleGuid = new Raw(node.getNodeGuid());
						Raw rootTargetGuid = new Raw(node.getRootTargetGuid());
						Raw targetGuid = new Raw(node.getTargetGuid());

						Key entityKey = EmCsrTargetAssocEOImpl.createPrimaryKey(rqsGuid, ruleGuid, rootTargetGuid, targetGuid);
						EntityDefImpl csrTargetAssocDef = EmCsrTargetAssocEOImpl.getDefinitionObject();
						EmCsrTargetAssocEOImpl csrTargetAssocEO = (EmCsrTargetAssocEOImpl) csrTargetAssocDef.findByPrimaryKey(
								this.getAssocAM().getDBTransaction(), entityKey);
						if (csrTargetAssocEO != null && csrTargetAssocEO.getIsCustomized().intValue() == 0)
						{
							// Under object type 1, REP and CCC rules get separate cleanups, and
							// only when the rule row is not customized. The rule row itself is not
							// removed in this branch.
							if (node.getRuleType() == ComplianceUtil.RuleType.REP_RULE.getValue())
							{
								PolicyAssocParamVOImpl paramVO = (PolicyAssocParamVOImpl) this.getAssocAM().getPolicyAssocParamVO1();
								paramVO.setchildGuid(ruleGuid);
								paramVO.setchildRqsGuid(rqsGuid);
								paramVO.setrootCsGuid(rootCsGuid);
								paramVO.setrootTargetGuid(rootTargetGuid);
								paramVO.settargetGuid(targetGuid);
								paramVO
										.setRowMatch(new RowMatch(
												"RuleGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid"));
								paramVO.executeQuery();
								// In this branch the loop runs only when a first row exists. An
								// empty result leaves nothing to remove.
								PolicyAssocParamVORowImpl paramRowVO = (PolicyAssocParamVORowImpl) paramVO.first();
								if (paramRowVO != null)
								{
									paramRowVO.remove();
									while (paramVO.hasNext())
									{
										paramRowVO = (PolicyAssocParamVORowImpl) paramVO.next();
										paramRowVO.remove();
									}
								}
							}
							else if (node.getRuleType() == ComplianceUtil.RuleType.CCC_RULE.getValue())
							{
								cleanUpNonCustomizedCCCNodes(rqsGuid, ruleGuid, rootTargetGuid, targetGuid, rootCsGuid, node.getObjectType());
							}

						}
						else
						{
							if (csrTargetAssocEO != null && csrTargetAssocEO.getIsCustomized().intValue() == 1)
							{
								if (node.getRuleType() == ComplianceUtil.RuleType.CCC_RULE.getValue())
								{
									this.getRootAssocAM().getAssocOpList().add(
											new EmComplianceEditAssoc(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), ruleGuid.stringValue(), rqsGuid
													.stringValue(), 3, targetGuid.stringValue(), 18));
									this.getAssocAM().getAssocOpList().add(
											new EmComplianceEditAssoc(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), ruleGuid.stringValue(), rqsGuid
													.stringValue(), 3, targetGuid.stringValue(), 18));
								}
							}

						}// End inner //if

					}

				}// End major //if

			}
			catch (SQLException sqle)
			{
				// The outcome is set to cancel before the exception is rethrown, so the command
				// does not finish with the ok outcome.
				UIXCommand command = (UIXCommand) ae.getSource();
				command.setAction(new EMActionOutcome("cancel"));
				throw new RuntimeException(sqle);
			}
		}
		// The visited set is cleared only after every node has been processed. If an exception is
		// thrown, the visited nodes stay in place.
		this.getAssocAM().setVisitedAssocNodes(new TreeSet<TreeVisitedNode>());

		logger.exiting(AssociationBean.class.getName(), "handleTreeOK");
		// The ok outcome is set only after the cleanup loop finishes without an exception.
		UIXCommand command = (UIXCommand) ae.getSource();
		command.setAction(new EMActionOutcome("ok"));
		return;
	}

	/**
	 * Removes CCC override rows left in the bound views. Object type 2 walks every parameter
	 * override row. Object type 1 removes only the current target-type override row. Any other
	 * object type does nothing.
	 */
	public void cleanUpNonCustomizedCCCNodes(Raw rqsGuid, Raw ruleGuid, Raw rootTargetGuid, Raw targetGuid, Raw rootCsGuid, int objectType)
	{
		if (objectType == 2)
		{

			DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
			DCIteratorBinding iterparamBind = (DCIteratorBinding) dcBindings.get("CCCRuleParamOverrideVO1Iterator");
			// A separate row set iterator is used so that walking and removing rows does not move
			// the binding's own current row.
			RowSetIterator rpo = iterparamBind.getViewObject().createRowSetIterator(null);
			boolean moreRows = true;
			rpo.getRowCount();
			int i = 0;
			String val = null;
			String update = null;

			if (rpo != null)
			{
				Row row = (Row) rpo.first();
				while (moreRows && row != null)
				{
					row.getAttributeNames();
					row.getAttributeValues();
					i++;

					update = (String) row.getAttribute("isUpdated");
					val = (String) row.getAttribute("RulepoValue");
					// Drop override rows that were not updated or have no value
					if (update.equals("false") || val.trim().length() == 0)
					{
						row.remove();
					}

					// The next row is fetched only after the remove above. When no rows remain,
					// row becomes null and the loop ends.
					moreRows = rpo.hasNext() ? true : false;
					row = moreRows ? (Row) rpo.next() : null;
				}
			}
		}
		else if (objectType == 1)
		{
			DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
			DCIteratorBinding iterparamBind = (DCIteratorBinding) dcBindings.get("CCCRuleTgtTypeOverrideVO1Iterator");

			// Only the current row is removed, and a missing current row is ignored.
			Row row = iterparamBind.getCurrentRow();
			if (row != null)
			{
				row.remove();
			}
		}
	}

	public SelectItem[] getImportanceList()
	{
		// Initially, 3 combo box list are - Low, Normal, High
		ArrayList<SelectItem> imp = new ArrayList<SelectItem>(IMPORTANCE_LEVEL_COUNT);
		// The bundle is loaded again on every call in the AM session's locale, so the labels
		// follow that locale.
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this.getAssocAM().getSession().getLocale());
		imp.add(new SelectItem(complianceRscBundle.getString("IMP_LOW"))); // 0=>Low
		imp.add(new SelectItem(complianceRscBundle.getString("IMP_NORMAL"))); // 1=>Normal
		imp.add(new SelectItem(complianceRscBundle.getString("IMP_HIGH"))); // 2=>High
		// The array is sized by IMPORTANCE_LEVEL_COUNT, which must match the three items added
		// above.
		importanceList = imp.toArray(new SelectItem[IMPORTANCE_LEVEL_COUNT]);
		return importanceList;
	}

	public void setImportanceList(SelectItem[] importance)
	{
		this.importanceList = importance;
	}

}
