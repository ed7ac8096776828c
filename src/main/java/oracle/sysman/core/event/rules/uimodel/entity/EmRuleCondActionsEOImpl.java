package oracle.sysman.core.event.rules.uimodel.entity;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.rulefwk.model.ActionType;
import oracle.sysman.core.common.events.rulefwk.model.DurationUnit;
import oracle.sysman.core.common.events.rulefwk.model.GroupingActionVO;
import oracle.sysman.core.common.events.rulefwk.model.GroupingMessageVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleActionVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleAdvanceNotificationVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleBasicNotificationVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleConditionActionsVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleExpressionVO;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;

public class EmRuleCondActionsEOImpl extends RulesFwkEntityImpl
{
	private static RulesFwkEntityDefImpl mDefinitionObject;

	/**
	 * This is the default constructor (do not remove)
	 */
	public EmRuleCondActionsEOImpl()
	{



	}

	/**
	 * Each constant's ordinal plus firstIndex is its attribute index, so the order of these
	 * constants must match the attribute order of the EmRuleCondActionsEO definition. Reordering
	 * or inserting a constant shifts every index below it.
	 */
	public enum AttributesEnum
	{
		RuleId
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getRuleId();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setRuleId((oracle.jbo.domain.Number)value);
			}
		}
		,
		CondActionId
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getCondActionId();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setCondActionId((oracle.jbo.domain.Number)value);
			}
		}
		,
		CondActionOrder
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getCondActionOrder();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setCondActionOrder((oracle.jbo.domain.Number)value);
			}
		}
		,
		ActionType
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getActionType();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setActionType((oracle.jbo.domain.Number)value);
			}
		}
		,
		IsRepeat
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getIsRepeat();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setIsRepeat((oracle.jbo.domain.Number)value);
			}
		}
		,
		RepeatFreq
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getRepeatFreq();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setRepeatFreq((oracle.jbo.domain.Number)value);
			}
		}
		,
		RepeatCount
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getRepeatCount();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setRepeatCount((oracle.jbo.domain.Number)value);
			}
		}
		,
		IsDuration
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getIsDuration();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setIsDuration((oracle.jbo.domain.Number)value);
			}
		}
		,
		Duration
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getDuration();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setDuration((oracle.jbo.domain.Number)value);
			}
		}
		,
		DurationUnit
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getDurationUnit();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setDurationUnit((oracle.jbo.domain.Number)value);
			}
		}
		,
		EmRuleActions
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEmRuleActions();
			}

			// Accessor-only associations have no typed setter here, so the value is stored
			// directly at this constant's index.
			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EmRuleAdvNotifications
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEmRuleAdvNotifications();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EmRuleBasicNotifications
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEmRuleBasicNotifications();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EmRules
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEmRules();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setEmRules((EmRulesEOImpl)value);
			}
		}
		,
		EmExpressionsEOForCondActs
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEmExpressionsEOForCondActs();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EmRuleActions1
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEmRuleActions1();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EMRuleOngoingRepeat1
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEMRuleOngoingRepeat1();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EmRuleGroupEventConds
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEmRuleGroupEventConds();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EmRuleGroupEventMsgs
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEmRuleGroupEventMsgs();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setEmRuleGroupEventMsgs((EmRuleGroupEventMsgsEOImpl)value);
			}
		}
		,
		EmRuleReferenceCa
		{
			public Object get(EmRuleCondActionsEOImpl obj)
			{
				return obj.getEmRuleReferenceCa();
			}

			public void put(EmRuleCondActionsEOImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		;
		/**
		 * Cached copy of values(), filled on first use so each lookup does not clone the array
		 * again.
		 */
		private static AttributesEnum [] vals = null;
		private static int firstIndex = 0;

		public abstract Object get(EmRuleCondActionsEOImpl object);

		public abstract void put(EmRuleCondActionsEOImpl object, Object value);

		/**
		 * Example: with firstIndex 0, CondActionOrder (ordinal 2) maps to attribute index 2.
		 */
		public int index()
		{
			return firstIndex() + ordinal();
		}
		public static int firstIndex()
		{
			return firstIndex;
		}
		/**
		 * One past the last index this enum handles, used as the exclusive upper bound in the
		 * accessor dispatch.
		 */
		public static int count()
		{
			return firstIndex() + staticValues().length;
		}
		public static AttributesEnum [] staticValues()
		{
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * These constants are computed once from enum order, so they follow any change to the constant
	 * list.
	 */
	public static final int RULEID = AttributesEnum.RuleId.index();
	public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
	public static final int CONDACTIONORDER = AttributesEnum.CondActionOrder.index();
	public static final int ACTIONTYPE = AttributesEnum.ActionType.index();
	public static final int ISREPEAT = AttributesEnum.IsRepeat.index();
	public static final int REPEATFREQ = AttributesEnum.RepeatFreq.index();
	public static final int REPEATCOUNT = AttributesEnum.RepeatCount.index();
	public static final int ISDURATION = AttributesEnum.IsDuration.index();
	public static final int DURATION = AttributesEnum.Duration.index();
	public static final int DURATIONUNIT = AttributesEnum.DurationUnit.index();
	public static final int EMRULEACTIONS = AttributesEnum.EmRuleActions.index();
	public static final int EMRULEADVNOTIFICATIONS = AttributesEnum.EmRuleAdvNotifications.index();
	public static final int EMRULEBASICNOTIFICATIONS = AttributesEnum.EmRuleBasicNotifications.index();
	public static final int EMRULES = AttributesEnum.EmRules.index();
	public static final int EMEXPRESSIONSEOFORCONDACTS = AttributesEnum.EmExpressionsEOForCondActs.index();
	public static final int EMRULEACTIONS1 = AttributesEnum.EmRuleActions1.index();
	public static final int EMRULEONGOINGREPEAT1 = AttributesEnum.EMRuleOngoingRepeat1.index();
	public static final int EMRULEGROUPEVENTCONDS = AttributesEnum.EmRuleGroupEventConds.index();
	public static final int EMRULEGROUPEVENTMSGS = AttributesEnum.EmRuleGroupEventMsgs.index();
	public static final int EMRULEREFERENCECA = AttributesEnum.EmRuleReferenceCa.index();

	/**
	 * @return the definition object for this instance class.
	 */
	public static synchronized EntityDefImpl getDefinitionObject()
	{
		if (mDefinitionObject == null)
		{
			mDefinitionObject = (RulesFwkEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.event.rules.uimodel.entity.EmRuleCondActionsEO");
		}
		return mDefinitionObject;
	}

	/**
	 * Gets the attribute value for the number attribute RuleId, using the alias name RuleId.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getRuleId()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(RULEID);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setRuleId(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(RULEID, value);
	}

	/**
	 * Gets the attribute value for the number attribute CondActionId, using the alias name CondActionId.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getCondActionId()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(CONDACTIONID);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setCondActionId(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(CONDACTIONID, value);
	}

	/**
	 * Gets the attribute value for the number attribute CondActionOrder, using the alias name CondActionOrder.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getCondActionOrder()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(CONDACTIONORDER);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setCondActionOrder(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(CONDACTIONORDER, value);
	}

	/**
	 * Gets the attribute value for the number attribute ActionType, using the alias name ActionType.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getActionType()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(ACTIONTYPE);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setActionType(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(ACTIONTYPE, value);
	}

	/**
	 * Gets the attribute value for the number attribute IsRepeat, using the alias name IsRepeat.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getIsRepeat()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(ISREPEAT);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setIsRepeat(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(ISREPEAT, value);
	}

	/**
	 * Gets the attribute value for the number attribute RepeatFreq, using the alias name RepeatFreq.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getRepeatFreq()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(REPEATFREQ);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setRepeatFreq(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(REPEATFREQ, value);
	}

	/**
	 * Gets the attribute value for the number attribute RepeatCount, using the alias name RepeatCount.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getRepeatCount()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(REPEATCOUNT);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setRepeatCount(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(REPEATCOUNT, value);
	}

	/**
	 * Gets the attribute value for the number attribute IsDuration, using the alias name IsDuration.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getIsDuration()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(ISDURATION);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setIsDuration(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(ISDURATION, value);
	}

	/**
	 * Gets the attribute value for the number attribute Duration, using the alias name Duration.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getDuration()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(DURATION);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setDuration(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DURATION, value);
	}

	/**
	 * Gets the attribute value for the number attribute DurationUnit, using the alias name DurationUnit.
	 *
	 * @return get the values for attributes.
	 */

	public oracle.jbo.domain.Number getDurationUnit()
	{
		return (oracle.jbo.domain.Number)getAttributeInternal(DURATIONUNIT);
	}

	/**
	 * set the values for attributes.
	 *
	 * @param value value to set the attribute.
	 */

	public void setDurationUnit(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(DURATIONUNIT, value);
	}

	/**
	 * @param index index of the attribute the value is associated with.
	 *
	 * @return the attribute value for the attribute at the specified index associated wit the entity object.
	 */

	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
		// Indexes in [firstIndex, count) are dispatched to the matching enum constant. Anything
		// outside that range goes to the superclass.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
		{
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * sets the attribute value for the calculated attribute defined at the specified index
	 * to the specified value
	 *
	 * @param index index of the attribute the value needs to be set for.
	 * @param value value to set the attribute to.
	 */

	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		// Same range rule as the getter. The early return keeps the superclass from also setting
		// an index handled here.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

	/**
	 * @return the associated entity iterator attribute value.
	 */

	public RowIterator getEmRuleActions()
	{
		return (RowIterator)getAttributeInternal(EMRULEACTIONS);
	}

	/**
	 * @return the associated entity iterator attribute value.
	 */

	public RowIterator getEmRuleAdvNotifications()
	{
		return (RowIterator)getAttributeInternal(EMRULEADVNOTIFICATIONS);
	}

	/**
	 * @return the associated entity iterator attribute value.
	 */

	public RowIterator getEmRuleBasicNotifications()
	{
		return (RowIterator)getAttributeInternal(EMRULEBASICNOTIFICATIONS);
	}

	/**
	 * @return the associated entity attribute value.
	 */

	public EmRulesEOImpl getEmRules()
	{
		return (EmRulesEOImpl)getAttributeInternal(EMRULES);
	}

	/**
	 * @param value value to set the EmRules
	 */

	public void setEmRules(EmRulesEOImpl value)
	{
		setAttributeInternal(EMRULES, value);
	}

	/**
	 * @return the associated entity iterator attribute value.
	 */

	public RowIterator getEmExpressionsEOForCondActs()
	{
		return (RowIterator)getAttributeInternal(EMEXPRESSIONSEOFORCONDACTS);
	}

	/**
	 * @return the associated entity iterator attribute value.
	 */

	public RowIterator getEmRuleActions1()
	{
		return (RowIterator)getAttributeInternal(EMRULEACTIONS1);
	}

	/**
	 * @return the associated entity iterator attribute value.
	 */

	public RowIterator getEMRuleOngoingRepeat1()
	{
		return (RowIterator)getAttributeInternal(EMRULEONGOINGREPEAT1);
	}

	/**
	 * @return the associated entity iterator attribute value.
	 */

	public RowIterator getEmRuleGroupEventConds()
	{
		return (RowIterator)getAttributeInternal(EMRULEGROUPEVENTCONDS);
	}

	/**
	 * @return the associated entity attribute value.
	 */

	public EmRuleGroupEventMsgsEOImpl getEmRuleGroupEventMsgs()
	{
		return (EmRuleGroupEventMsgsEOImpl)getAttributeInternal(EMRULEGROUPEVENTMSGS);
	}

	/**
	 * @param value value to set the EmRuleGroupEventMsgs
	 */

	public void setEmRuleGroupEventMsgs(EmRuleGroupEventMsgsEOImpl value)
	{
		setAttributeInternal(EMRULEGROUPEVENTMSGS, value);
	}

	/**
	 * @return the associated entity iterator attribute value.
	 */

	public RowIterator getEmRuleReferenceCa()
	{
		return (RowIterator)getAttributeInternal(EMRULEREFERENCECA);
	}

	/**
	 * @param condActionId key constituent
	 *
	 * @return a Key object based on given key constituents.
	 */
	public static Key createPrimaryKey(oracle.jbo.domain.Number condActionId)
	{
		return new Key(new Object[]
			{
				condActionId
			});
	}

	/**
	 * Sets the default order, repeat flag and action type of a new EmRuleCondActionsEO instance.
	 *
	 * @param attributeList list of attributes and their new values.
	 */

	@Override
	protected void create(AttributeList attributeList)
	{
		// The superclass runs first so that key values from attributeList are already set before
		// they are read below.
		super.create(attributeList);
		// A new row's order defaults to its own id. If the id is still null, the order is left
		// unset.
		if (this.getCondActionId() != null)
			this.setCondActionOrder(this.getCondActionId());
		// IsRepeat and ActionType are always reset to 0, even when attributeList supplied other
		// values.
		this.setIsRepeat(new oracle.jbo.domain.Number(0));
		this.setActionType(new oracle.jbo.domain.Number(0));

	}

	/***
	 * @return populate the rule condition actions VO from here
	 */
	protected RuleConditionActionsVO getRuleConditionActionsVO()
	{

		RuleConditionActionsVO ruleCondAct = new RuleConditionActionsVO();

		int i;
		// getActionType must not be null here. create sets it to 0, so rows made through create
		// always have a value.
		int actionCode = this.getActionType().intValue();

		// an action code of 0 means no action is configured
		if (actionCode == 0)
		{

			return null;
		}

		ArrayList<RuleBasicNotificationVO> bntfs = new ArrayList<RuleBasicNotificationVO>();
		ArrayList<RuleAdvanceNotificationVO> advNotifs = new ArrayList<RuleAdvanceNotificationVO>();
		ArrayList<RuleActionVO> ruleActsList = new ArrayList<RuleActionVO>();
		ArrayList<ActionType> actionLists = new ArrayList<ActionType>();

		// actionCode packs several actions, and each RulesModelUtil check tests one of them
		// independently. actionLists is therefore filled in the fixed order of the checks below.
		if (RulesModelUtil.hasBasicNotif(actionCode))
		{

			actionLists.add(ActionType.BASIC_NOTIFICATION);
			RowIterator ri_basicNotif = (RowIterator)this.getAttributeInternal(EMRULEBASICNOTIFICATIONS);
			EmRuleBasicNotificationsEOImpl cRow = null;
			i = 0;
			while (ri_basicNotif.hasNext())
			{
				cRow = (EmRuleBasicNotificationsEOImpl)ri_basicNotif.next();
				bntfs.add(cRow.getRuleBasicNotificationVO());
				i++;
			}

		}
		// The basic list is set even when that action is absent, so callers get an empty list
		// rather than null.
		ruleCondAct.setBasicNotificationList(bntfs);

		if (RulesModelUtil.hasAdvNotif(actionCode))
		{

			actionLists.add(ActionType.ADVANCED_NOTIFICATION);
			RowIterator ri_advNotif = (RowIterator)this.getAttributeInternal(EMRULEADVNOTIFICATIONS);

			EmRuleAdvNotificationsEOImpl cRow = null;
			i = 0;
			while (ri_advNotif.hasNext())
			{
				cRow = (EmRuleAdvNotificationsEOImpl)ri_advNotif.next();
				advNotifs.add(cRow.getRuleAdvNotificationVO());
				i++;

			}

		}
		// Set unconditionally for the same reason, so an empty list is sent when advanced
		// notification is off.
		ruleCondAct.setAdvancedNotificationList(advNotifs);

		if (RulesModelUtil.hasCreateIncident(actionCode))
		{

			actionLists.add(ActionType.CREATE_INCIDENT);

		}

		// A grouping object is always created and passed on, even when group-incident is off. The
		// grouping message stays null unless a message row exists.
		GroupingActionVO groupingActVO = new GroupingActionVO();
		GroupingMessageVO groupingMsgsVO = null;

		if (RulesModelUtil.hasGroupIncident(actionCode))
		{

			actionLists.add(ActionType.GROUP_INCIDENT);

			//set Grouping MSGS VO, groupnigGroup Vo
			RowIterator groupActIter = this.getEmRuleGroupEventConds();
			EmRuleGroupEventCondsEOImpl cRow = null;

			while (groupActIter.hasNext())
			{
				cRow = (EmRuleGroupEventCondsEOImpl)groupActIter.next();
				// Each condition row adds its own expression into the shared groupingActVO.
				cRow.addGroupingExpression(groupingActVO);
			}

			EmRuleGroupEventMsgsEOImpl cRowMsgs = this.getEmRuleGroupEventMsgs();
			if (cRowMsgs != null)
			{
				groupingMsgsVO = cRowMsgs.getGroupingMessageVO();
			}

		}

		if (RulesModelUtil.hasCAAttached(actionCode))
		{
			List<String> caList = new ArrayList<String>();
			actionLists.add(ActionType.CA_REQUEST_ACTION);
			RowIterator caActIter = this.getEmRuleReferenceCa();
			while (caActIter.hasNext())
			{
				EmRuleReferenceCaEOImpl cRow = (EmRuleReferenceCaEOImpl)caActIter.next();
				// getCaReferenceId must be non-null on every reference row, since stringValue is
				// called on it directly.
				caList.add(cRow.getCaReferenceId().stringValue());

			}
			// The CA id list is passed on only when at least one reference row exists. Otherwise
			// the object's own default is kept.
			if (!caList.isEmpty())
			{
				ruleCondAct.setCAReferenceIDs(caList);
			}
		}

		// Update-incident and update-problem both read rows from the same EmRuleActions
		// association into one ruleActsList.
		if (RulesModelUtil.hasUpdateIncident(actionCode))
		{

			actionLists.add(ActionType.UPDATE_INCIDENT);
			RowIterator ruleActIter = this.getEmRuleActions();
			EmRuleActionsEOImpl cRow = null;
			i = 0;
			while (ruleActIter.hasNext())
			{
				cRow = (EmRuleActionsEOImpl)ruleActIter.next();
				ruleActsList.add(cRow.getRuleActionsVO());
				i++;

			}

		}


		if (RulesModelUtil.hasUpdateProblem(actionCode))
		{

			actionLists.add(ActionType.UPDATE_PROBLEM);
			RowIterator ruleActIter = this.getEmRuleActions();
			EmRuleActionsEOImpl cRow = null;
			i = 0;
			while (ruleActIter.hasNext())
			{
				cRow = (EmRuleActionsEOImpl)ruleActIter.next();
				ruleActsList.add(cRow.getRuleActionsVO());
				i++;

			}

		}

		// Clear-permanently adds only an action type and carries no child rows.
		if (RulesModelUtil.hasClearPermanently(actionCode))
			actionLists.add(ActionType.CLEAR_EVENT);


		ruleCondAct.setActionList(ruleActsList);

		ruleCondAct.setActionType(actionLists);

		ruleCondAct.setGroupingActionVO(groupingActVO);
		ruleCondAct.setGroupingMessageVO(groupingMsgsVO);

		boolean isDuration = false;
		// IsDuration counts as true only when it is exactly 1. A null value means false.
		if (this.getIsDuration() != null && this.getIsDuration().intValue() == 1)
			isDuration = true;

		RowIterator expsIter = this.getEmExpressionsEOForCondActs();
		// The iterator is reset first so that rows already stepped past by an earlier traversal
		// are read again from the start.
		expsIter.reset();
		RuleExpressionVO rvo;
		ArrayList<RuleExpressionVO> reList = new ArrayList<RuleExpressionVO>();
		String selectedAttrList = ";";
		while (expsIter.hasNext())
		{
			EmRuleExpressionsEOImpl row = (EmRuleExpressionsEOImpl)expsIter.next();
			Integer insertGroup;
			// getExpressionGroupId must be non-null on every expression row, since intValue is
			// called on it.
			insertGroup = new Integer((int)row.getExpressionGroupId().intValue());
			rvo = row.getRuleExpressionVO(null);
			if (rvo != null)
				selectedAttrList += rvo.getAttrName() + ";";

			reList.add(rvo);
		}

		// a duration rule without conditions matches on open status
		if (isDuration && reList.size() == 0)
		{
			// The attribute name "sys_open_status" must exist in event metadata, because cEvtAttr
			// is dereferenced without a null check.
			long OPEN_STATUS_ID = MetadataUtil.getAttributeId("sys_open_status", null);
			EventAttribute cEvtAttr = MetadataUtil.getAttributeById(OPEN_STATUS_ID, null);
			ArrayList<String> valArray = new ArrayList<String>();
			valArray.add("1");
			RuleExpressionVO rexp = new RuleExpressionVO(cEvtAttr.getName(), cEvtAttr.getType(), cEvtAttr.getDataType(), Operator.EQUAL, valArray);
			reList.add(rexp);
		}

		ruleCondAct.setConditionList(reList);

		// getIsRepeat must not be null here, because it is unboxed directly. create initializes it
		// to 0.
		if (this.getIsRepeat().intValue() == 1)
		{

			ruleCondAct.setRepeat(true);
			// A missing repeat frequency is stored on this row as 0 before it is read, so the
			// entity itself is modified by this call.
			if (this.getRepeatFreq() == null)
			{
				this.setRepeatFreq(new oracle.jbo.domain.Number(0));
			}
			ruleCondAct.setRepeatFrequency(this.getRepeatFreq().intValue());

			// A missing repeat count is likewise written back as 0 before it is copied.
			if (this.getRepeatCount() == null)
			{
				this.setRepeatCount(new oracle.jbo.domain.Number(0));
			}
			ruleCondAct.setRepeatCount(this.getRepeatCount().intValue());
		}

		// Duration settings are copied only when IsDuration is exactly 1. Duration and
		// DurationUnit must then both be non-null.
		if (this.getIsDuration() != null && this.getIsDuration().intValue() == 1)
		{

			ruleCondAct.setDuration(true);
			ruleCondAct.setDuration(this.getDuration().intValue());
			// The stored integer is converted to a DurationUnit through
			// DurationUnit.getDuationUnit.
			ruleCondAct.setUnit(DurationUnit.getDuationUnit(this.getDurationUnit().intValue()));

		}
		// CondActionId must be set, since longValue is called on it unconditionally.
		ruleCondAct.setConditionActionID(this.getCondActionId().longValue());

		return ruleCondAct;
	}
}
