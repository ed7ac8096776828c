/*
 * Backing state for the conditions part of a rule's condition/action editor, which decides whether
 * actions apply to every issue or only to issues matching criteria, optionally held for a
 * duration. The constructor reads the generic and duration criteria lists from page bindings, and
 * initData then loads the current condition/action row so the page shows the saved choices. The
 * setters are bound to the form. handleConditions later writes the chosen mode back: it sets the
 * row's duration fields, picks or builds a criteria list, adds each criterion to the row's
 * expressions, then removes type-3 expressions no longer in that list.
 */
package oracle.sysman.core.event.rules.ui.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriterionMetadata;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ActionCondsUIBean
{
	/**
	 * The constructor and initData always set these two together as opposites; allIssues starts
	 * true so a new entry applies to every issue.
	 */
	boolean allIssues = true;
	boolean selectedIssuesOnly = false;
	/**
	 * True when criteria alone select issues; handleConditions uses a duration only when both this
	 * and allIssues are false.
	 */
	boolean useExpOnly = true;

	/**
	 * Event rules choose between an open-status (sequence) duration and a severity duration;
	 * useIncProDur is set only by initData and its setter, for incident and problem rules.
	 */
	boolean useEvtSeqDur = false;
	boolean useEvtSevDur = false;
	boolean useIncProDur = false;
	
	/**
	 * When true, handleConditions also adds an acknowledge criterion with value 0; initData sets
	 * it when the saved acknowledge criterion's first value is "0".
	 */
	boolean ackNo = false;

	// Rule Duration
	int durValue = 24;
	/**
	 * Each duration is a value plus a unit code, both defaulting to 24 and 2; initData loads the
	 * same saved pair into whichever of the three pairs applies.
	 */
	int durUnit = 2;
	// Event Sequence Duration
	int openDurValue = 24;
	int openDurUnit = 2;
	// Event Severity Duration
	int sevDurValue = 24;
	int sevDurUnit = 2;

	/**
	 * Defaults to a one-element fixed-size list holding the internal value of CRITICAL as a
	 * string; initData replaces it with the saved severity values.
	 */
	List<String> selectedSevs = Arrays.asList(new String[]{"" + SeverityCode.CRITICAL.getInternalValue()});
	
	/**
	 * Attribute ids are resolved once, when the class loads, and compared against the attrId
	 * entries in the criteria maps.
	 */
	final static long SEV_ID = MetadataUtil.getAttributeId("sys_severity", null);
	final static long OPEN_STATUS_ID = MetadataUtil.getAttributeId("sys_open_status", null);
	final static long EVT_ACK_ID = MetadataUtil.getAttributeId("sys_acknowledge",null);

	/**
	 * Each map describes one criterion with keys attrId (a Long), opCode (an Integer) and
	 * attrValue (a List), the shape handleConditions builds and reads.
	 */
	List<HashMap<String, Object>> mGenCriteriaList = null;
	List<HashMap<String, Object>> mDurCriteriaList = null;

	public ActionCondsUIBean()
	{

		// Both lists come from page bindings, and the check below treats a null list the same as
		// an empty one.
		mGenCriteriaList = (List) AdfUtil.resolveVariable("bindings.GenericCriteriaList.inputValue");
		mDurCriteriaList = (List) AdfUtil.resolveVariable("bindings.DurCriteriaList.inputValue");

		// Since && binds tighter than ||, this reads as (generic list non-empty) or (duration list
		// non-empty); either one switches the radio to selected issues.
		if ((mGenCriteriaList != null) && (mGenCriteriaList.size() > 0) || (mDurCriteriaList != null)
				&& (mDurCriteriaList.size() > 0))
		{
			selectedIssuesOnly = true;
			allIssues = false;
		}
		// Runs after the list check so the saved row's duration setting can override the choice
		// made here.
		initData();
	}


	public void setAllIssues(boolean allIssues)
	{
		this.allIssues = allIssues;
	}

	public boolean isAllIssues()
	{
		return allIssues;
	}

	public void setSelectedIssuesOnly(boolean selIssuesOnly)
	{
		this.selectedIssuesOnly = selIssuesOnly;
	}

	public boolean isSelectedIssuesOnly()
	{
		return selectedIssuesOnly;
	}

	public String getAllIssuesLabel()
	{
		// Returns an empty label when the rule is none of event, incident or problem; the next two
		// label getters follow the same pattern.
		if (RulesUtil.isEventRule())
			return RulesUtil.getLocalizedMsg("ACT_ALL_EVT_RADIO_TXT");
		else if (RulesUtil.isIncidentRule())
			return RulesUtil.getLocalizedMsg("ACT_ALL_INC_RADIO_TXT");
		else if (RulesUtil.isProblemRule())
			return RulesUtil.getLocalizedMsg("ACT_ALL_PRO_RADIO_TXT");
		else
			return "";

	}

	public String getSelectedIssuesLabel()
	{
		if (RulesUtil.isEventRule())
			return RulesUtil.getLocalizedMsg("ACT_SEL_EVT_RADIO_TXT");
		else if (RulesUtil.isIncidentRule())
			return RulesUtil.getLocalizedMsg("ACT_SEL_INC_RADIO_TXT");
		else if (RulesUtil.isProblemRule())
			return RulesUtil.getLocalizedMsg("ACT_SEL_PRO_RADIO_TXT");
		else
			return "";

	}

	public String getIncProDurationLabel()
	{
		if (RulesUtil.isIncidentRule())
			return RulesUtil.getLocalizedMsg("INC_DUR_LABEL");
		else if (RulesUtil.isProblemRule())
			return RulesUtil.getLocalizedMsg("PRO_DUR_LABEL");
		else
			return "";
	}

	public boolean isIncPro()
	{
		return RulesUtil.isIncidentRule() || RulesUtil.isProblemRule();
	}

	public void setUseExpOnly(boolean useExpOnly)
	{
		this.useExpOnly = useExpOnly;
	}

	public boolean isUseExpOnly()
	{
		return useExpOnly;
	}

	public void setUseEvtSeqDur(boolean useEvtSeqDur)
	{
		this.useEvtSeqDur = useEvtSeqDur;
	}

	public boolean isUseEvtSeqDur()
	{
		return useEvtSeqDur;
	}

	public void setUseEvtSevDur(boolean useEvtSevDur)
	{
		this.useEvtSevDur = useEvtSevDur;
	}

	public boolean isUseEvtSevDur()
	{
		return useEvtSevDur;
	}

	public void setUseIncProDur(boolean useIncProDur)
	{
		this.useIncProDur = useIncProDur;
	}

	public boolean isUseIncProDur()
	{
		return useIncProDur;
	}

	public List<SelectItem> getDurUnitList()
	{
		List<SelectItem> l = new ArrayList<SelectItem>();
		// Wraps each item from RulesMetadataUtil.getSeverityList in a SelectItem with the same
		// label and value, keeping list order.
		List<ComparableChoiceItem> lc = RulesMetadataUtil.getSeverityList();

		for (ComparableChoiceItem ci : lc)
		{
			SelectItem si = new SelectItem();
			si.setLabel(ci.getLabel());
			si.setValue(ci.getValue());
			l.add(si);
		}

		return l;
	}

	public List<SelectItem> getSeverityList()
	{
		return RulesUtil.getSeverityList();
	}
	public List<SelectItem> getSeverityListEvtDur()
	{

		// The event class comes from another bean in page flow scope; a missing or non-String
		// value leaves evtType null.
		Object evtFloscp = AdfUtil.resolveVariable("pageFlowScope.selectEvtUIBean.evtClass");
		String evtType = null;
		if (evtFloscp != null && evtFloscp instanceof String)
			evtType = (String) evtFloscp;

		List<SelectItem> evtList = RulesUtil.getSeverityListForEventClass(evtType);

		// Remove SeverityCode.CLEAR from list
		for (Iterator<SelectItem> iter = evtList.iterator(); iter.hasNext();)
		{
			SelectItem si = iter.next();
			// Matches CLEAR by its label in the client locale rather than by value; removal goes
			// through the iterator so the loop can keep walking the list.
			if (si.getLabel().equals(SeverityCode.CLEAR.getLocalizedLabel(RulesUtil.getClientLocale())))
				iter.remove();
		}
		return evtList;

	}

	public void setDurValue(int durValue)
	{
		this.durValue = durValue;
	}

	public int getDurValue()
	{
		return durValue;
	}

	public void setDurUnit(int durUnit)
	{
		this.durUnit = durUnit;
	}

	public int getDurUnit()
	{
		return durUnit;
	}

	public void setSelectedSevs(List<String> selectedSevs)
	{
		this.selectedSevs = selectedSevs;
	}

	public List<String> getSelectedSevs()
	{
		return selectedSevs;
	}

	/**
	 * Writes the bean's choices into the current condition/action row of the rule's VO. With all
	 * issues, the criteria list is empty and duration is off. With a duration, the duration list
	 * is used, but the sequence and severity options clear it and rebuild it with their own
	 * criteria. If both options are set, the severity block runs last, so its duration and
	 * criteria win. With criteria only, the generic list is used and duration is off.
	 */
	public void handleConditions(EmRuleCondActionsVORowImpl act)
	{
		EmRuleCondActionsVOImpl condActVO = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
		EmRuleCondActionsVORowImpl condRow = (EmRuleCondActionsVORowImpl) condActVO.getCurrentRow();
		RowIterator rowIter = condRow.getEmExpressionsForCondActs();
		// New criteria are added under expression group -1, and only group -1 is cleaned up below.
		int expGrpId = -1;
		List<HashMap<String, Object>> l;
		// Collects the added attribute ids between semicolons: ids 5 and 12 give ";5;12;", so a
		// lookup of ";1;" cannot match inside 12.
		String newSelectedAttrs = ";";

		if (isAllIssues())
		{
			l = new ArrayList<HashMap<String, Object>>();
			condRow.setIsDuration(new oracle.jbo.domain.Number(0));
			condRow.setDuration(new oracle.jbo.domain.Number(0));
			condRow.setDurationUnit(new oracle.jbo.domain.Number(getDurUnit()));
		}
		else
		{
			if (!useExpOnly)
			{
				condRow.setIsDuration(new oracle.jbo.domain.Number(1));
				condRow.setDuration(new oracle.jbo.domain.Number(getDurValue()));
				condRow.setDurationUnit(new oracle.jbo.domain.Number(getDurUnit()));
				l = getDurCriteriaList();
				if (useEvtSeqDur )
				{
					condRow.setIsDuration(new oracle.jbo.domain.Number(1));
					condRow.setDuration(new oracle.jbo.domain.Number(getOpenDurValue()));
					condRow.setDurationUnit(new oracle.jbo.domain.Number(getOpenDurUnit()));
					// l is the same list object as mDurCriteriaList, so clearing it also empties
					// the bean's duration list.
					l.clear();
					HashMap<String, Object> map = new HashMap<String, Object>();
					List<String> la = new ArrayList<String>();
					// The open-status criterion is open status EQUAL "1".
					la.add("1");
					final int opCode = Operator.EQUAL.getInternalCode();
					map.put("attrId", Long.valueOf(OPEN_STATUS_ID));
					map.put("opCode", Integer.valueOf(opCode));
					map.put("attrValue", la);

					l.add(map);
					if(ackNo)
					{
						HashMap<String, Object> ackMap = new HashMap<String, Object>();
						ackMap.put("attrId", Long.valueOf(EVT_ACK_ID));
						ackMap.put("opCode", Integer.valueOf(opCode));
						List lb = new ArrayList<String>();
						lb.add(new Integer(0));
						ackMap.put("attrValue", lb);
						l.add(ackMap);
					}
					
				}
				if (useEvtSevDur)
				{
					condRow.setIsDuration(new oracle.jbo.domain.Number(1));
					condRow.setDuration(new oracle.jbo.domain.Number(getSevDurValue()));
					condRow.setDurationUnit(new oracle.jbo.domain.Number(getSevDurUnit()));
					l.clear();
					HashMap<String, Object> map = new HashMap<String, Object>();
					final int opCode = Operator.IN.getInternalCode();					
					map.put("attrId", Long.valueOf(SEV_ID));
					map.put("opCode", Integer.valueOf(opCode));
					map.put("attrValue", selectedSevs);

					l.add(map);
					if(ackNo)
					{
						HashMap<String, Object> ackMap = new HashMap<String, Object>();
						ackMap.put("attrId", Long.valueOf(EVT_ACK_ID));
						ackMap.put("opCode", Integer.valueOf(opCode));
						List lb = new ArrayList<String>();
						lb.add(new Integer(0));
						ackMap.put("attrValue", lb);
						l.add(ackMap);
					}
					
				}
			}
			else
			{
				l = getGenCriteriaList();
				condRow.setIsDuration(new oracle.jbo.domain.Number(0));
				condRow.setDuration(new oracle.jbo.domain.Number(0));
			}
		}

		// Each criterion is added with group -1 and the value 3, matching the group and SelObjType
		// that the cleanup loop below looks for, and its id is recorded for that check.
		for (HashMap h : l)
		{
			int attrId = ((Long) h.get("attrId")).intValue();
			newSelectedAttrs += attrId + ";";
			RulesUtil.addOneCriteriaFromHashMap(rowIter, h, expGrpId, 3);
		}

		// Reset so the scan starts again from the first expression row.
		rowIter.reset();
		while (rowIter.hasNext())
		{
			Row cRow = rowIter.next();
			int expGroupId = ((oracle.jbo.domain.Number) cRow.getAttribute("ExpressionGroupId")).intValue();
			int selectionObjType = ((oracle.jbo.domain.Number) cRow.getAttribute("SelObjType")).intValue();

			// Cleanup criteria which are stale
			if (selectionObjType != 3)
				continue;

			if (expGroupId != expGrpId)
				continue;
			long attrId = ((oracle.jbo.domain.Number) cRow.getAttribute("AttrId")).longValue();
			String iid = ";" + attrId + ";";
			// Type-3 expressions in group -1 whose attribute is not in the new list are removed;
			// with an empty list (all issues) every such row is removed.
			if (newSelectedAttrs.indexOf(iid) < 0)
				RulesUtil.cleanupRuleExpAndValues(cRow);

		}

	}

	/**
	 * Returns early in add mode so a new entry keeps the constructor's defaults; otherwise it
	 * loads the current condition/action row. A saved duration flag of 1 switches to selected
	 * issues with a duration and copies the saved value and unit. For event rules, the saved
	 * duration criteria then decide which of the sequence, severity and acknowledge options are
	 * shown.
	 */
	private void initData()
	{
		final RequestContext requestContext = RequestContext.getCurrentInstance();
		// The mode is put into page flow scope as "add" or "edit" by ActionsUIBean's onAdd and
		// onEdit.
		final String mode = (String) requestContext.getPageFlowScope().get("condActMode");

		if (mode.equalsIgnoreCase("add"))
			return;

		RowIterator condActIter = RulesUtil.getRuleCondActsVO();
		EmRuleCondActionsVORowImpl condAct = (EmRuleCondActionsVORowImpl) condActIter.getCurrentRow();

		if (condAct == null)
			return;
		if (condAct.getIsDuration() != null && condAct.getIsDuration().intValue() == 1)
		{
			setSelectedIssuesOnly(true);
			setAllIssues(false);
			setDurValue(condAct.getDuration().intValue());
			setDurUnit(condAct.getDurationUnit().intValue());
			useExpOnly = false;

			if (RulesUtil.isIncidentRule() || RulesUtil.isProblemRule())
			{
				useIncProDur = true;
			}
		}

		if (!useExpOnly && RulesUtil.isEventRule())
		{
			// An open-status criterion turns on the sequence duration, a severity criterion turns
			// on the severity duration with its saved values, and an acknowledge criterion whose
			// first value is "0" sets ackNo; both durations receive the same saved value and unit.
			for (HashMap h : mDurCriteriaList)
			{
				long attrId = ((Long) h.get("attrId")).longValue();
				if (attrId == OPEN_STATUS_ID)
				{
					useEvtSeqDur = true;
					setOpenDurValue(condAct.getDuration().intValue());
					setOpenDurUnit(condAct.getDurationUnit().intValue());
				}
				if (attrId == SEV_ID)
				{
					List values = (List) h.get("attrValue");
					useEvtSevDur = true;
					setSevDurValue(condAct.getDuration().intValue());
					setSevDurUnit(condAct.getDurationUnit().intValue());
					selectedSevs = values;
				}
				if (attrId == EVT_ACK_ID)
				{
					List values = (List) h.get("attrValue");
					if(values != null && values.get(0).toString().equals("0"))
					{
						ackNo = true;
					}
				}
			}
		}
	}

	protected CriterionMetadata getCriMetadataForId(long attrID)
	{
		CriterionMetadata cri = null;
		cri = RulesMetadataUtil.getCriteriaForId(attrID);
		return cri;
	}

	/**
	 * Get the list of duration units
	 * 
	 * @return list
	 */
	public List<SelectItem> getDurationUnits()
	{
		return RulesUtil.getDurationUnits();
	}

	public String getCondHeader()
	{
		String header = RulesUtil.getLocalizedMsg("CONDITIONS_FOR_ACTIONS");

		// The header gets the not-specified suffix whenever "all issues" is chosen.
		if (allIssues)
		{
			header += "(" + RulesUtil.getLocalizedMsg("NOT_SPECiFIED") + ")";
		}

		return header;

	}

	/**
	 * Rejects a value below 1 only when the current unit code is 1, showing an error and marking
	 * the component invalid; other units accept any value. The component must be a
	 * RichInputNumberSpinbox for the cast to succeed.
	 */
	public void validateDurationValue(FacesContext facesContext, UIComponent uIComponent, Object object)
	{
		int inputDurValue = ((Integer) object).intValue();

		if (durUnit == 1 && inputDurValue < 1)
		{			
			RulesUtil.showMsg("INVALID_DUR_VALUE_MSG", FacesMessage.SEVERITY_ERROR, uIComponent, facesContext);
			((RichInputNumberSpinbox)uIComponent).setValid(false);

		}
	}

	/**
	 * Setting these lists replaces what the constructor read from the bindings; handleConditions
	 * uses the duration list directly and may clear it.
	 */
	public void setGenCriteriaList(List<HashMap<String, Object>> mGenCriteriaList)
	{
		this.mGenCriteriaList = mGenCriteriaList;
	}

	public List<HashMap<String, Object>> getGenCriteriaList()
	{
		return mGenCriteriaList;
	}

	public void setDurCriteriaList(List<HashMap<String, Object>> mDurCriteriaList)
	{
		this.mDurCriteriaList = mDurCriteriaList;
	}

	public List<HashMap<String, Object>> getDurCriteriaList()
	{
		return mDurCriteriaList;
	}


	public void setOpenDurValue(int openDurValue)
	{
		this.openDurValue = openDurValue;
	}


	public int getOpenDurValue()
	{
		return openDurValue;
	}


	public void setOpenDurUnit(int openDurUnit)
	{
		this.openDurUnit = openDurUnit;
	}


	public int getOpenDurUnit()
	{
		return openDurUnit;
	}


	public void setSevDurValue(int sevDurValue)
	{
		this.sevDurValue = sevDurValue;
	}


	public int getSevDurValue()
	{
		return sevDurValue;
	}


	public void setSevDurUnit(int sevDurUnit)
	{
		this.sevDurUnit = sevDurUnit;
	}


	public int getSevDurUnit()
	{
		return sevDurUnit;
	}


	/**
	 * ackNo only affects handleConditions when a sequence or severity duration is chosen.
	 */
	public void setAckNo(boolean ackNo)
	{
		this.ackNo = ackNo;
	}


	public boolean isAckNo()
	{
		return ackNo;
	}

}
