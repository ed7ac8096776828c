/*
 * Represents one condition-and-actions entry of an event rule as a view row, and turns its detail
 * rows into display text and edit operations. Generic attribute reads and writes arrive through
 * getAttrInvokeAccessor and setAttrInvokeAccessor. These hand off to AttributesEnum, whose
 * constants call the typed getters and setters by index. Several getters compute their value on
 * every read instead of returning a stored one. These cover the condition and action HTML
 * summaries, the criteria lists and the broken-state values, and they walk the detail iterators
 * for expressions, actions, notifications, grouping conditions and broken details, plus the master
 * rule row. The remaining public methods add, find or remove action and basic-notification rows
 * and keep the ActionType code in step with them.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.GroupIncMsgFactory;
import oracle.sysman.core.common.events.rulefwk.model.DurationUnit;
import oracle.sysman.core.connector.api.ConnectorAPI;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleCondActionsEOImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriterionMetadata;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row whose first entity usage is EmRuleCondActionsEOImpl. Typed access goes by attribute
 * index, and the index of each attribute is fixed by the order of the AttributesEnum constants.
 */
public class EmRuleCondActionsVORowImpl extends EMViewRowImpl
{
  /**
   * Used only when looking up a connector device's display name fails.
   */
  private static final Logger s_log = Logger.getLogger(EmRuleCondActionsVORowImpl.class.getName());


  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    /**
     * The position of each constant gives its attribute index through index(). The declaration
     * order must therefore match the attribute order of the view definition. Reordering or
     * inserting constants shifts every index constant below and sends reads and writes to the
     * wrong accessor.
     */
    RuleId
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getRuleId();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setRuleId((oracle.jbo.domain.Number)value);
      }
    },
    CondActionId
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getCondActionId();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setCondActionId((oracle.jbo.domain.Number)value);
      }
    },
    CondActionOrder
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getCondActionOrder();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setCondActionOrder((oracle.jbo.domain.Number)value);
      }
    },
    ActionType
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getActionType();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setActionType((oracle.jbo.domain.Number)value);
      }
    },
    IsRepeat
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getIsRepeat();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setIsRepeat((oracle.jbo.domain.Number)value);
      }
    },
    RepeatFreq
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getRepeatFreq();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setRepeatFreq((oracle.jbo.domain.Number)value);
      }
    },
    RepeatCount
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getRepeatCount();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setRepeatCount((oracle.jbo.domain.Number)value);
      }
    },
    IsDuration
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getIsDuration();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setIsDuration((oracle.jbo.domain.Number)value);
      }
    },
    Duration
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getDuration();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setDuration((oracle.jbo.domain.Number)value);
      }
    },
    DurationUnit
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getDurationUnit();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setDurationUnit((oracle.jbo.domain.Number)value);
      }
    },
    CondsSummary
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        // Reads go through getCondsSummary, which rebuilds the text from detail rows. A value
        // written by put is therefore not what get returns.
        return obj.getCondsSummary();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setCondsSummary((String)value);
      }
    },
    ActsSummary
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getActsSummary();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setActsSummary((String)value);
      }
    },
    GenericCriteriaList
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getGenericCriteriaList();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setGenericCriteriaList(value);
      }
    },
    DurCriteriaList
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getDurCriteriaList();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setDurCriteriaList(value);
      }
    },
    BrokenReasonSummary
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getBrokenReasonSummary();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setBrokenReasonSummary((String)value);
      }
    },
    IsBroken
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getIsBroken();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setIsBroken((Boolean)value);
      }
    },
    HasPrivActions
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getHasPrivActions();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setHasPrivActions((Boolean)value);
      }
    },
    MissPriv
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getMissPriv();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setMissPriv((Boolean)value);
      }
    },
    EmRuleActions
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmRuleActions();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        // Link accessor attributes have no typed setter, so the value is stored directly at this
        // constant's index.
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRuleAdvNotifications
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmRuleAdvNotifications();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRuleBasicNotifications
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmRuleBasicNotifications();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmExpressionsForCondActs
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmExpressionsForCondActs();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRules
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmRules();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRuleBrokenDetails1
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmRuleBrokenDetails1();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRuleOngoingRepeat
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmRuleOngoingRepeat();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRuleGroupEventConds
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmRuleGroupEventConds();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRuleGroupEventMsgs
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmRuleGroupEventMsgs();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    EmRuleReferenceCa
    {
      public Object get(EmRuleCondActionsVORowImpl obj)
      {
        return obj.getEmRuleReferenceCa();
      }

      public void put(EmRuleCondActionsVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Filled on the first staticValues call so that values(), which returns a new array each time,
     * is not called on every dispatch.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to every ordinal. With 0, RuleId is index 0 and EmRuleReferenceCa, the 28th
     * constant, is index 27.
     */
    private static int firstIndex = 0;

    public abstract Object get( EmRuleCondActionsVORowImpl object );
    public abstract void put( EmRuleCondActionsVORowImpl object, Object value );

    public int index()
    {
      // Example: CondsSummary has ordinal 10, so with firstIndex 0 its attribute index is 10.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return EmRuleCondActionsVORowImpl.AttributesEnum.firstIndex;
    }

    public static int count()
    {
      // One past the last handled index: 0 + 28 constants = 28. The accessor dispatch accepts
      // indexes from firstIndex up to, but not including, this value.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // Lazy initialisation of the cached constant array, so later calls reuse the same array.
      if ( AttributesEnum.vals == null )
      {
        vals = EmRuleCondActionsVORowImpl.AttributesEnum.values();
      }
      return AttributesEnum.vals;
    }
  }

  /**
   * Both this constant and EMRULEBROKENDETAILS1 equal the index of EmRuleBrokenDetails1 (23).
   * getEmRuleBrokenDetails and getEmRuleBrokenDetails1 therefore read the same attribute.
   */
  public static final int EMRULEBROKENDETAILS = AttributesEnum.EmRuleBrokenDetails1.index();
  public static final int EMRULEONGOINGREPEAT = AttributesEnum.EmRuleOngoingRepeat.index();
  /**
   * Each index constant is computed once, when the class initialises, from the enum ordinal. The
   * typed getters and setters pass these to getAttributeInternal and setAttributeInternal.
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
  public static final int CONDSSUMMARY = AttributesEnum.CondsSummary.index();
  public static final int ACTSSUMMARY = AttributesEnum.ActsSummary.index();
  public static final int GENERICCRITERIALIST = AttributesEnum.GenericCriteriaList.index();
  public static final int DURCRITERIALIST = AttributesEnum.DurCriteriaList.index();
  public static final int BROKENREASONSUMMARY = AttributesEnum.BrokenReasonSummary.index();
  public static final int ISBROKEN = AttributesEnum.IsBroken.index();
  public static final int HASPRIVACTIONS = AttributesEnum.HasPrivActions.index();
  public static final int MISSPRIV = AttributesEnum.MissPriv.index();
  public static final int EMRULEACTIONS = AttributesEnum.EmRuleActions.index();
  public static final int EMRULEADVNOTIFICATIONS = AttributesEnum.EmRuleAdvNotifications.index();
  public static final int EMRULEBASICNOTIFICATIONS = AttributesEnum.EmRuleBasicNotifications.index();
  public static final int EMEXPRESSIONSFORCONDACTS = AttributesEnum.EmExpressionsForCondActs.index();
  public static final int EMRULES = AttributesEnum.EmRules.index();
  public static final int EMRULEBROKENDETAILS1 = AttributesEnum.EmRuleBrokenDetails1.index();
  public static final int EMRULEGROUPEVENTCONDS = AttributesEnum.EmRuleGroupEventConds.index();
  public static final int EMRULEGROUPEVENTMSGS = AttributesEnum.EmRuleGroupEventMsgs.index();
  public static final int EMRULEREFERENCECA = AttributesEnum.EmRuleReferenceCa.index();
  /**
   * Matched against a parent-target-type grouping value in addGroupingCriteria to choose the
   * ancestor-system wording.
   */
  private static final String GENERIC_SYSTEM = "generic_system";

  /**
   * This is the default constructor.
   */
  public EmRuleCondActionsVORowImpl()
  {
  }


  /**
   * Gets the associated entity EmRuleCondActionsEO.
   */
  public EmRuleCondActionsEOImpl getEmRuleCondActionsEO()
  {
    // Index 0 is the row's first entity usage.
    return (EmRuleCondActionsEOImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for the calculated attribute RuleId
   */
  public oracle.jbo.domain.Number getRuleId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleId
   */
  public void setRuleId(oracle.jbo.domain.Number value)
  {
    // Stores by index without going back through the accessor dispatch. setAttribute on this row
    // reaches here through setAttrInvokeAccessor and AttributesEnum.put.
    setAttributeInternal(RULEID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CondActionId
   */
  public oracle.jbo.domain.Number getCondActionId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CONDACTIONID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CondActionId
   */
  public void setCondActionId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CONDACTIONID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CondActionOrder
   */
  public oracle.jbo.domain.Number getCondActionOrder()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(CONDACTIONORDER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CondActionOrder
   */
  public void setCondActionOrder(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CONDACTIONORDER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ActionType
   */
  public oracle.jbo.domain.Number getActionType()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ACTIONTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ActionType
   */
  public void setActionType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ACTIONTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsRepeat
   */
  public oracle.jbo.domain.Number getIsRepeat()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISREPEAT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsRepeat
   */
  public void setIsRepeat(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISREPEAT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RepeatFreq
   */
  public oracle.jbo.domain.Number getRepeatFreq()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(REPEATFREQ);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RepeatFreq
   */
  public void setRepeatFreq(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(REPEATFREQ, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RepeatCount
   */
  public oracle.jbo.domain.Number getRepeatCount()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(REPEATCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RepeatCount
   */
  public void setRepeatCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(REPEATCOUNT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsDuration
   */
  public oracle.jbo.domain.Number getIsDuration()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISDURATION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsDuration
   */
  public void setIsDuration(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISDURATION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Duration
   */
  public oracle.jbo.domain.Number getDuration()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(DURATION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Duration
   */
  public void setDuration(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(DURATION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DurationUnit
   */
  public oracle.jbo.domain.Number getDurationUnit()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(DURATIONUNIT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DurationUnit
   */
  public void setDurationUnit(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(DURATIONUNIT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CondsSummary
   */
  public String getCondsSummary()
  {
    // Recomputed on every read from the expression rows and duration settings, so it reflects
    // current detail rows, not a stored value.
    return calCondSummary();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CondsSummary
   */
  public void setCondsSummary(String value)
  {
    setAttributeInternal(CONDSSUMMARY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ActsSummary
   */
  public String getActsSummary()
  {
    // Recomputed on every read from the ActionType code and the action and notification detail
    // rows.
    return calActionSummary();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ActsSummary
   */
  public void setActsSummary(String value)
  {
    setAttributeInternal(ACTSSUMMARY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute GenericCriteriaList
   */
  public Object getGenericCriteriaList()
  {
    // Filled only when IsDuration is null or 0; otherwise the list is empty. getDurCriteriaList
    // covers the IsDuration = 1 case.
    return CalGenericCriteriaList();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute GenericCriteriaList
   */
  public void setGenericCriteriaList(Object value)
  {
    setAttributeInternal(GENERICCRITERIALIST, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DurCriteriaList
   */
  public Object getDurCriteriaList()
  {
    // Filled only when IsDuration is exactly 1. For any other non-null, non-zero value, both this
    // list and the generic list are empty.
    return (Object)CalDurCriteriaList();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DurCriteriaList
   */
  public void setDurCriteriaList(Object value)
  {
    setAttributeInternal(DURCRITERIALIST, value);
  }

  /**
   * Gets the attribute value for the calculated attribute BrokenReasonSummary
   */
  public String getBrokenReasonSummary()
  {
    // Joins the Message attribute of each broken-detail row, with " : " after each one.
    StringBuffer brokenReasons = new StringBuffer();

    // Reads the same attribute index as getEmRuleBrokenDetails1.
    oracle.jbo.RowIterator brkLists = this.getEmRuleBrokenDetails();

    int i = 0;

    while (brkLists.hasNext())
    {
      Row curAct = brkLists.next();
      String reason = (String)curAct.getAttribute("Message");

      brokenReasons.append(reason);
      brokenReasons.append(" : ");
    }

    String brkStr = brokenReasons.toString();

    // Drops the trailing separator. Example: messages "A" and "B" give "A : B : ", which becomes
    // "A : B"; no rows give "".
    if (brkStr.endsWith(" : "))
    {
      brkStr = brkStr.substring(0, brkStr.length() - 3);
    }

    return (brkStr);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute BrokenReasonSummary
   */
  public void setBrokenReasonSummary(String value)
  {
    setAttributeInternal(BROKENREASONSUMMARY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsBroken
   */
  public Boolean getIsBroken()
  {
    // True when the broken-details iterator has a next row, so the value follows the detail rows,
    // not the stored IsBroken attribute.
    return getEmRuleBrokenDetails().hasNext();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsBroken
   */
  public void setIsBroken(Boolean value)
  {
    setAttributeInternal(ISBROKEN, value);
  }


  /**
   * Gets the attribute value for the calculated attribute HasPrivActions
   */
  public Boolean getHasPrivActions()
  {
    // Constant result. A value written through setHasPrivActions is not read back here.
    return (Boolean)false;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute HasPrivActions
   */
  public void setHasPrivActions(Boolean value)
  {
    setAttributeInternal(HASPRIVACTIONS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MissPriv
   */
  public Boolean getMissPriv()
  {
    // Constant result. A value written through setMissPriv is not read back here.
    return (Boolean)true;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MissPriv
   */
  public void setMissPriv(Boolean value)
  {
    setAttributeInternal(MISSPRIV, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmRuleActions
   */
  public RowIterator getEmRuleActions()
  {
      // Action detail rows. The action summaries and the setRuleActions, getRuleActions and
      // findRuleActionsRow methods all move this iterator, so each of them resets it before
      // walking it.
      return (RowIterator)getAttributeInternal(EMRULEACTIONS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmRuleAdvNotifications
   */
  public RowIterator getEmRuleAdvNotifications()
  {
    return (RowIterator)getAttributeInternal(EMRULEADVNOTIFICATIONS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmRuleBasicNotifications
   */
  public RowIterator getEmRuleBasicNotifications()
  {
    return (RowIterator)getAttributeInternal(EMRULEBASICNOTIFICATIONS);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmExpressionsForCondActs
   */
  public RowIterator getEmExpressionsForCondActs()
  {
    return (RowIterator)getAttributeInternal(EMEXPRESSIONSFORCONDACTS);
  }

  /**
   * Gets the associated <code>Row</code> using master-detail link EmRules
   */
  public Row getEmRules()
  {
    // Master rule row. Callers cast it to EmRulesVORowImpl for the rule type, event class and
    // compression flag.
    return (Row)getAttributeInternal(EMRULES);
  }

  /**
   * Sets the master-detail link EmRules between this object and <code>value</code>
   */
  public void setEmRules(Row value)
  {
    setAttributeInternal(EMRULES, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmRuleBrokenDetails
   */
  public RowIterator getEmRuleBrokenDetails1()
  {
    return (RowIterator)getAttributeInternal(EMRULEBROKENDETAILS1);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmRuleOngoingRepeat
   */
  public RowIterator getEmRuleOngoingRepeat()
  {
    return (RowIterator)getAttributeInternal(EMRULEONGOINGREPEAT);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmRuleGroupEventConds
   */
  public RowIterator getEmRuleGroupEventConds()
  {
    return (RowIterator)getAttributeInternal(EMRULEGROUPEVENTCONDS);
  }

  /**
   * Gets the associated <code>Row</code> using master-detail link EmRuleGroupEventMsgs
   */
  public Row getEmRuleGroupEventMsgs()
   {
       return (Row)getAttributeInternal(EMRULEGROUPEVENTMSGS);
   }

  /**
   * Sets the master-detail link EmRuleGroupEventMsgs between this object and <code>value</code>
   */
  public void setEmRuleGroupEventMsgs(Row value)
  {
    setAttributeInternal(EMRULEGROUPEVENTMSGS, value);
  }

  /**
   * Gets the associated <code>RowIterator</code> using master-detail link EmRuleReferenceCa
   */
  public RowIterator getEmRuleReferenceCa()
  {
    return (RowIterator)getAttributeInternal(EMRULEREFERENCECA);
  }


  /**
   * @return the associated <code>RowIterator</code> using master-detail link EmRuleBrokenDetails
   */
  public RowIterator getEmRuleBrokenDetails()
  {
    // Same attribute index as getEmRuleBrokenDetails1, so both return the same detail rows.
    return (RowIterator)getAttributeInternal(EMRULEBROKENDETAILS);
  }


  /**
   * getAttrInvokeAccessor: dispatches attribute reads to the enum accessors.
   */
  protected Object getAttrInvokeAccessor( int index,
                                          AttributeDefImpl attrDef ) throws Exception
  {
    // Indexes in [firstIndex, count) are handled by this class. Example: index 10 maps to
    // staticValues()[10], CondsSummary, whose get calls calCondSummary. Any other index goes to
    // the superclass.
    if ( ( index >= AttributesEnum.firstIndex() ) && ( index < AttributesEnum.count() ) )
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get( this );
    }
    else
    {
      return super.getAttrInvokeAccessor( index, attrDef );
    }
  }

  /**
   * setAttrInvokeAccessor: dispatches attribute writes to the enum accessors.
   */
  protected void setAttrInvokeAccessor( int index,
                                        Object value,
                                        AttributeDefImpl attrDef ) throws Exception
  {
    if ( ( index >= AttributesEnum.firstIndex() ) && ( index < AttributesEnum.count() ) )
    {
      // Example: index 3 maps to ActionType, whose put casts the value to Number and calls
      // setActionType. A value of another type fails that cast.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put( this, value );
      return;
    }
    else
    {
      super.setAttrInvokeAccessor( index, value, attrDef );
    }
  }

  /**
   * Builds the condition text by joining the text of each expression row, then prefixes a duration
   * line when IsDuration is 1. For rule type 1 with an open-status expression, the open-status row
   * is left out and folded into an "open for" message.
   */
  private String calCondSummary()
  {
    String sum = "";

    oracle.jbo.RowIterator ri = (oracle.jbo.RowIterator)getAttributeInternal(EMEXPRESSIONSFORCONDACTS);

    EmRulesVORowImpl rule = (EmRulesVORowImpl)getEmRules();

    boolean hasOpenStatus = false;

    // Reset so every expression row is read from the start, because other readers may have moved
    // this shared iterator.
    ri.reset();

    while (ri.hasNext())
    {
      Row curExp = (Row)ri.next();

      // Each expression row needs a non-null AttrId, and getCriteriaForId must find metadata for
      // it. Otherwise this loop fails.
      Long id = ((oracle.jbo.domain.Number)curExp.getAttribute("AttrId"))
                  .longValue();

      CriterionMetadata cri = RulesMetadataUtil.getCriteriaForId(id);

      cri.getName();

      // Noted even for rows skipped below, so the duration branch can still tell that an
      // open-status condition existed.
      if (cri.getName().equalsIgnoreCase("sys_open_status"))
      {
        hasOpenStatus = true;
      }

      // For basic rule:
      // Skip open status condition since it is part of duration and means something already!

      if ((rule.getRuleType().intValue() == 1) && cri.getName().equalsIgnoreCase("sys_open_status"))
      {
        continue;
      }

      // Row texts are concatenated as returned, with no separator added here.
      sum += RulesModelUtil.calConditionsForOneRow(rule, curExp);
    }

    // A null IsDuration or any value other than 1 returns only the joined conditions.
    if ((getIsDuration() != null) && (getIsDuration().intValue() == 1))
    {
      // has duration

      if ((getDurationUnit() == null) || (getDuration() == null))
      {
        // can not compose the summary, missing something!
        return (sum);
      }

      int durUnitNo = getDurationUnit().intValue();

      // unit name, used as message key
      String durUnit = DurationUnit.getDuationUnit(durUnitNo).name();

      // Example: duration 15 and no other conditions uses EVENT_OPEN_COND with "15 <unit label>"
      // and returns that message alone. With other conditions, EVENT_OPEN_FOR_COND is used and the
      // conditions follow after "<br>  ".
      if ((rule.getRuleType().intValue() == 1) && hasOpenStatus)
      {
        // basic rule with open status
        String durSum =
          getDuration().intValue() + " " + RulesModelUtil.getModelMsg(durUnit);

        String[] params = { durSum };
        String key = RulesModelUtil.isEmpty(sum) ? "EVENT_OPEN_COND" : "EVENT_OPEN_FOR_COND";
        String openSum = RulesModelUtil.getModelMsg(key, params);
        sum = openSum + ( RulesModelUtil.isEmpty(sum) ? "" : ("<br>  " + sum) );

        return (sum);
      }

      // Every other duration case uses three message parameters: rule type label, duration length
      // and unit label. The message key depends on whether any condition text exists.
      if ((sum != null) && (sum.trim().length() > 0))
      {
        String[] params =
        {
          rule.getRuleTypeDisplay(), "" + getDuration().intValue() + "",
          "" + RulesModelUtil.getModelMsg(durUnit)
        };

        String durInfoLabel =
          RulesModelUtil.getModelMsg("DUR_SUM_W_ADDITIONAL_COND", params);

        sum = durInfoLabel + "<br>  " + sum;
      }
      else
      {
        String[] params =
        {
          rule.getRuleTypeDisplay(), "" + getDuration().intValue() + "",
          "" + RulesModelUtil.getModelMsg(durUnit)
        };
        String durInfoLabel =
          RulesModelUtil.getModelMsg("DUR_SUM_NO_ADDITIONAL_COND", params);

        // Here sum is empty or blank, so the result is the label followed by "<br>  " and that
        // remaining text.
        sum = durInfoLabel + "<br>  " + sum;
      }
    }

    return (sum);
  }

  /**
   * Maps one action code to its message. Only 0, 1, 10, 100, 1000 and 10000 have their own
   * message; any other value, including a sum of these codes, gives UNKNOWN_ACT.
   */
  private String translateActionType(int i)
  {
    switch (i)
    {
    case 0:
      return RulesModelUtil.getModelMsg("NO_ACTION");

    case 1:
      return RulesModelUtil.getModelMsg("CREATE_INCIDENT");

    case 10:
      return RulesModelUtil.getModelMsg("UPDATE_INCIDENT");

    case 100:
      return RulesModelUtil.getModelMsg("SEND_NOTIF");

    case 1000:
      return RulesModelUtil.getModelMsg("SEND_ADV_NOTIF");

    case 10000:
      return RulesModelUtil.getModelMsg("UPDATE_PROBLEM");

    default:
      return RulesModelUtil.getModelMsg("UNKNOWN_ACT");
    }
  }

  private String getActionName()
  {
    // ActionType must be non-null, or intValue fails.
    return (translateActionType(((oracle.jbo.domain.Number)getAttributeInternal(ACTIONTYPE)).intValue()));
  }

  /**
   * Looks up the device by id in the maps from RulesModelUtil.getNotifMethods and builds the
   * matching action phrase. Each map must hold Integer "deviceId" and "deviceType" entries and a
   * String "deviceName".
   */
  private String getDeviceName(List<HashMap> allDevices, int deviceId)
  {
    String deviceName = null;
    int deviceType = 0;

    for (HashMap h : allDevices)
    {
      if (((Integer)h.get("deviceId")).intValue() == deviceId)
      {
        deviceName = (String)h.get("deviceName");
        deviceType = (Integer)h.get("deviceType");
        // Stops at the first map with a matching id. With no match, the name stays null and the
        // type stays 0, which takes the default branch.
        break;
      }
    }

    String detailedAct = "";

    switch (deviceType)
    {
    case 9:

      // For device type 9, rule type 3 gets one service-request message and all other rule types
      // get the incident variant.
      if (getRuleType() == 3)
      {
        detailedAct = RulesModelUtil.getModelMsg("ORACLE_SR_REQ_DEVICE");
      }
      else
      {
        detailedAct =
          RulesModelUtil.getModelMsg("ORACLE_SR_REQ_DEVICE_INC");
      }

      break;

    case 10:
      // Ticketing and event-connector devices show a display name from the connector lookup, which
      // falls back to the raw name.
      detailedAct =
        RulesModelUtil.getModelMsg("TO_TICKET", new String[] { getDisplayName(deviceName) });
      break;

    case 11:
      detailedAct =
        RulesModelUtil.getModelMsg("TO_EVT_CONNECTOR", new String[] { getDisplayName(deviceName) });
      break;

    default:
      detailedAct = RulesModelUtil.getModelMsg("TO_ADV_NOTIFS", new String[] { deviceName });
    }

    return (detailedAct);
  }

  private boolean needLinkBreak(String sum)
  {
    // Always false, so every "<br>" prefix guarded by this call in the summary builders adds
    // nothing.
    return(false);
  }

  /**
   * Builds the action summary as an HTML "<ul>" list. Each RulesModelUtil.hasX test on the
   * ActionType code decides whether a section is added. If no section sets hasActions, the list is
   * replaced by the NO_ACTS_SPECIFIED message.
   */
  private String calActionSummary()
  {
    int actionCode =
      ((oracle.jbo.domain.Number)getAttributeInternal(ACTIONTYPE)).intValue();

    String sum = "<ul> ";

    boolean hasActions = false;

    // Basic Notif
    if (RulesModelUtil.hasBasicNotif(actionCode))
    {
      hasActions = true;

      oracle.jbo.RowIterator ri_basicNotif =
        getEmRuleBasicNotifications();

      sum += calBasicNotifSum(ri_basicNotif);
    }

    if (RulesModelUtil.hasAdvNotif(actionCode))
    {
      hasActions = true;

      List<HashMap> reposDevices = null;
      
      oracle.jbo.RowIterator ri_advNotif = getEmRuleAdvNotifications();

      // Reset so every advanced-notification row is listed from the first.
      ri_advNotif.reset();

       if (ri_advNotif.hasNext())
      {
        // Notification methods are got only when at least one advanced notification is set
        reposDevices =
            RulesModelUtil.getNotifMethods(0, 0);
      }
      
      while (ri_advNotif.hasNext())
      {
        Row row = ri_advNotif.next();
        // Each advanced-notification row needs a non-null DeviceId.
        int deviceId = ((oracle.jbo.domain.Number)row.getAttribute("DeviceId")).intValue();

        String cAdv = "<li>" + getDeviceName(reposDevices, deviceId) + "</li>";

        sum += (needLinkBreak(sum) ? "<br>" : "") + cAdv;
      }
    }
    
    // This if has no braces, so it governs only the repeat block below. Repeat text appears only
    // when basic or advanced notification is part of the action code.
    if (RulesModelUtil.hasBasicNotif(actionCode) || RulesModelUtil.hasAdvNotif(actionCode))

      if (getIsRepeat().intValue() == 1)
      {
        String[] params;

        // The rule's own settings are used only when both are present and non-zero. Example:
        // frequency 5 and count 3 give parameters {"5", "3"}; a frequency of 0 or null falls back
        // to the global values.
        if ((getRepeatFreq() != null) && (getRepeatCount() != null) &&
            (getRepeatFreq().intValue() != 0) && (getRepeatCount().intValue() != 0))
        {
          params =
             new String[]
           {
             getRepeatFreq().toString() + "", getRepeatCount().toString() + ""
           };
        }
        else
        {
          // The global map must hold Integer values under REPEAT_COUNT and REPEAT_FREQUENCY;
          // message parameters are frequency first, then count.
          Map repeatSettingMap =
            RulesModelUtil.getGlobalRepeatInfo();

          int gblMaxRepeat =
            ((Integer)repeatSettingMap.get("REPEAT_COUNT")).intValue();

          int gblFrequency =
            ((Integer)repeatSettingMap.get("REPEAT_FREQUENCY")).intValue();

          params = new String[] { gblFrequency + "", gblMaxRepeat + "" };
        }

        String repeatSum = RulesModelUtil.getModelMsg("REPEAT_SUMMARY", params);
        sum += (needLinkBreak(sum) ? "<br>" : "") + repeatSum;
      }

    // Rule type 1 may show create-incident, corrective-action and update-incident sections. All
    // other types may show update-incident and update-problem sections.
    if (getRuleType() == 1)
    {
      EmRulesVORowImpl rule = (EmRulesVORowImpl)getEmRules();
      // Create incident

      if (RulesModelUtil.hasCreateIncident(actionCode) ||
          RulesModelUtil.hasGroupIncident(actionCode))
      {
        hasActions = true;
        sum += (needLinkBreak(sum) ? "<br>" : "") +
               ("<li>" + RulesModelUtil.getModelMsg("CREATE_INCIDENT"));

        // When global compression is enabled (value 1), only that message is shown, and grouping
        // criteria are not listed even if the code includes group incident.
        if (null != rule && null != rule.getIsGlobalCompressionEnabled() && rule.getIsGlobalCompressionEnabled().intValue() == 1) {
          sum = sum + "<ul>"+"<li>"
                      +RulesModelUtil.getModelMsg("USE_GLOBAL_COMPRESSION_POLICIES") + "</li></ul>";
        } else if (RulesModelUtil.hasGroupIncident(actionCode))
        {
          sum = addGroupingCriteria(sum);
        }
        
  oracle.jbo.RowIterator ruleActs = getEmRuleActions();

        // Status 1 selects the action rows that apply to the newly created incident, listed under
        // this item.
        sum += getUpdateActions(ruleActs, 1);

        sum += "</li>";
      }

      // CA Attached

      if (RulesModelUtil.hasCAAttached(actionCode))
      {
        hasActions = true;
        sum += (needLinkBreak(sum) ? "<br>" : "") +
               ("<li>" + RulesModelUtil.getModelMsg("CA_ATTACHED"));

        // Only the first reference row is shown; further rows are not listed.
        EmRuleReferenceCaVORowImpl cRow;

        oracle.jbo.RowIterator caActs = getEmRuleReferenceCa();

        caActs.reset();

                  if (caActs.hasNext())
        {
          cRow = (EmRuleReferenceCaVORowImpl)caActs.next();

          // The reference row's CaReferenceId must be non-null; its string form is the lookup key
          // for the corrective-action data.
          CAData selectedCA = RulesModelUtil.getCAFromTable(cRow.getCaReferenceId().stringValue());

          sum += ": " + selectedCA.getCAName();

          sum += "<ul>";
          sum += "<li>" + RulesModelUtil.getModelMsg("TYPE") + ": " +
                 selectedCA.getNlsCAType() + "</li>";
          sum += "<li>" + RulesModelUtil.getModelMsg("OWNER") + ": " +
                 selectedCA.getCAOwner() + "</li>";
          sum += "<li>" + RulesModelUtil.getModelMsg("EVENT_TYPE") + ": " +
                 MetadataUtil.getEventClassLabel(rule.getEventClass()) +
                 "</li>";
          sum += "<li>" + RulesModelUtil.getModelMsg("TARGET_TYPE") + ": " +
                 selectedCA.getNlsTargetType() + "</li>";
          sum += "<li>" + RulesModelUtil.getModelMsg("VERSION") + ": " +
                 selectedCA.getVersion() + "</li>";
          sum += "</ul>";
        }

        sum += "</li>";
      }

      // Update incident

      if (RulesModelUtil.hasUpdateIncident(actionCode))
      {
        hasActions = true;

        oracle.jbo.RowIterator ruleActs = getEmRuleActions();

        // Status 0 rows only. The update-incident item is added only when at least one such row
        // exists.
        String updates = getUpdateActions(ruleActs);

        if (!RulesModelUtil.isEmpty(updates))
        {
          sum += (needLinkBreak(sum) ? "<br>" : "") +
                 ("<li>" + RulesModelUtil.getModelMsg("UPDATE_INCIDENT"));
          sum += updates;
          sum += "</li>";
        }
      }
    }
    else
    {
      // Update incident

      if (RulesModelUtil.hasUpdateIncident(actionCode))
      {
        hasActions = true;

        // Unlike the rule-type-1 branch, this item is added even with no update rows, and the
        // update list follows after the closed item instead of inside it.
        sum += (needLinkBreak(sum) ? "<br>" : "") +
               ("<li>" + RulesModelUtil.getModelMsg("UPDATE_INCIDENT") +
                "</li>");

        oracle.jbo.RowIterator ruleActs = getEmRuleActions();

        sum += getUpdateActions(ruleActs);
      }

      // Update Problem

      if (RulesModelUtil.hasUpdateProblem(actionCode))
      {
        hasActions = true;

        sum += (needLinkBreak(sum) ? "<br>" : "") +
               ("<li>" + RulesModelUtil.getModelMsg("UPDATE_PROBLEM")) +
               "</li>";

        // Reads the same status-0 action rows as the update-incident section above.
        oracle.jbo.RowIterator ruleActs = getEmRuleActions();

        sum += getUpdateActions(ruleActs);
      }
    }

    // Clear permanently

    if (RulesModelUtil.hasClearPermanently(actionCode))
    {
      hasActions = true;

      String advSum = RulesModelUtil.getModelMsg("CLEAR_PERMENANTLY");
      // The message key is passed exactly as written, since it is a lookup key.
      sum += (needLinkBreak(sum) ? "<br>" : "") + "<li> " + advSum + "</li>";
    }

    sum += "</ul>";

    // No section was added, so the whole list markup is discarded in favour of one plain message.
    if (!hasActions)
    {
      // If no action has actually been added into the summary, show the no-actions message
      sum = RulesModelUtil.getModelMsg("NO_ACTS_SPECIFIED");
    }

    return (sum);
  }

  /**
   * Appends a nested list of the rule's incident grouping criteria to sum and returns it. It adds
   * nothing when there are no group-event condition rows. Each row's AttrName is compared with the
   * known criterion IDs. The "durationValue" and "durationUnit" rows fill the time-window message
   * instead of adding an item.
   */
  public String addGroupingCriteria(String sum){
    String groupCrit = "";
    oracle.jbo.RowIterator groupActs = getEmRuleGroupEventConds();

      EmRuleGroupEventCondsVORowImpl cRow;
      // Reset so every grouping row is read from the first.
      groupActs.reset();
      
      if (groupActs.hasNext()){
        groupCrit += "<ul>" + "<li>"  + RulesModelUtil.getModelMsg("GROUP_INCIDENTS") + "</li>";

        groupCrit += "<ul>";
        // Counts every row, time-window rows included; the check after the loop compares this
        // total with 2.
        int attrCount = 0;
        // Slot 0 holds the window length and slot 1 the unit label. A missing row leaves its slot
        // null when the message is built.
        String[] timeParams = new String[2];
        
        while (groupActs.hasNext())
        {
          cRow = ( EmRuleGroupEventCondsVORowImpl )groupActs.next();
          
          String attrName = cRow.getAttrName();
          String attrValue = cRow.getAttrValue();
          
          

          attrCount++;
          if(GroupIncMsgFactory.GroupingCriteria.TARGET_NAME.getID().equals(attrName))
            groupCrit += "<li>"  + RulesModelUtil.getModelMsg("TARGET_NAME")+ "</li>";
          if(GroupIncMsgFactory.GroupingCriteria.PARENT_TARGET_TYPE.getID().equals(attrName)){
            // Parent-target-type rows need a non-null AttrValue, or equals fails.
            if (attrValue.equals(GENERIC_SYSTEM)){
              groupCrit += "<li>"  + RulesModelUtil.getModelMsg("BY_ANCESTOR_GENERIC_SYSTEM") + "</li>";
            }else{
              groupCrit += "<li>"  + RulesModelUtil.getModelMsg("PARENT_TARGET_TYPE");
              groupCrit += (" " + TargetMetricUtil.getLocalizedTargetTypeLabel(attrValue) + " </li>");
            }
          }
          if(GroupIncMsgFactory.GroupingCriteria.HOST_TARGET.getID().equals(attrName))
            groupCrit += "<li>"  + RulesModelUtil.getModelMsg("HOST_OF_TARGET")+ "</li>";
          if(GroupIncMsgFactory.GroupingCriteria.SOURCE_OBJECT.getID().equals(attrName))
            groupCrit += "<li>"  + RulesModelUtil.getModelMsg("SOURCE_OBJECT")+ "</li>";
          if(GroupIncMsgFactory.GroupingCriteria.CATEGORY.getID().equals(attrName))
            groupCrit += "<li>"  + RulesModelUtil.getModelMsg("CATEGORY")+ "</li>";
          if(GroupIncMsgFactory.GroupingCriteria.EVENT_NAME.getID().equals(attrName))
            groupCrit += "<li>"  + RulesModelUtil.getModelMsg("EVENT_NAME")+ "</li>";
          if("durationValue".equals(attrName))
            timeParams[0] = "" + attrValue;
          if("durationUnit".equals(attrName)){
            // The unit must be numeric text, or parseInt throws NumberFormatException. Example:
            // "2" selects HOURS; any value other than 1 to 3 leaves an empty unit label.
            int unit = Integer.parseInt(attrValue);
            switch (unit) {
              case 1 :
                timeParams[1] = RulesModelUtil.getModelMsg("MINUTES");
                break;
              case 2 :
                timeParams[1] = RulesModelUtil.getModelMsg("HOURS");
                break;
              case 3 :
                timeParams[1] = RulesModelUtil.getModelMsg("DAYS");
                break;
              default:
                timeParams[1] = "";
            }
          }
        }
        // The time-window item is always added once any grouping row exists.
        groupCrit += "<li>"  + RulesModelUtil.getModelMsg("TIME_WINDOW", timeParams)+ "</li>";
        // The extra GROUPED_JUST_BY_RULE item is added only when exactly two rows were read.
        if (attrCount == 2){
          groupCrit += "<li>"  + RulesModelUtil.getModelMsg("GROUPED_JUST_BY_RULE")+ ""+"</li>";
        }
        groupCrit += "</ul>";
        groupCrit += "</ul>";
      }
     
    sum += groupCrit;
    return(sum);
  }

  private String getUpdateActions(oracle.jbo.RowIterator ruleActs)
  {
    // Status 0 selects the action rows outside the create-incident section.
    return (getUpdateActions(ruleActs, 0));
  }

  /**
   * Lists the action rows whose processing status equals newInc as "<ul>" items. It returns ""
   * when there are no rows or none match. Example: rows with status 0, 1 and 0 and newInc 0 give a
   * list of two items.
   */
  private String getUpdateActions(oracle.jbo.RowIterator ruleActs, int newInc)
  {
    // Reset because the same action iterator is walked by several sections of the summary.
    ruleActs.reset();

    int actCount = 0;

    if (!ruleActs.hasNext())
    {
      return ("");
    }

    String sum = "<ul>";

    while (ruleActs.hasNext())
    {
      Row cRow = ruleActs.next();

      // A null status counts as 0, so such rows appear in the status-0 lists.
      int rowStatus = getProcessingStatus(cRow);

      if (rowStatus == newInc)
      {
        sum += getRuleActsSum(cRow);
        actCount++;
      }
    }

    sum += "</ul>";

    if (actCount > 0)
    {
      return (sum);
    }
    else
    {
      return ("");
    }
  }
  
  /**
   * Replaces a stored value with its choice label for attributes that have a choice list. It
   * returns the value unchanged when the attribute has no list or no item's value equals it.
   */
  private String getAttrValueLabel(String attrName, String value){
    String label = value;
    List<ComparableChoiceItem> l = getChoiceItems(attrName, value);
    if (l == null) return value;
    for(ComparableChoiceItem c : l){
      if (c.getValue().equals(value)){
        label = c.getLabel();
        break;
      }
    }
    return label;
  }
  
  // we need here just the choice items for specific attrs
  private List<ComparableChoiceItem> getChoiceItems(String attrName, String attrValue){
      // Only priority, resolution state and runbook have choice lists. Runbook choices are fetched
      // for the given value, and all other names give null.
      if (attrName.equals("sys_priority")){
        return RulesMetadataUtil.getPriorityList();
      }else if (attrName.equals("sys_resolution_state")){
        return RulesMetadataUtil.getIncResolutionStateList();
      }else if (attrName.equals("sys_runbook_name")){
        return RulesMetadataUtil.getRunbooks(attrValue);
      }
      return null;
  }
  
  private List<ComparableChoiceItem> getChoiceItems(String attrName){
    return getChoiceItems(attrName, null);
  }

  /**
   * Builds one "set attribute to value" item. The attribute label comes from the rule's event
   * class, and the value shown is its choice label where one exists.
   */
  private String getRuleActsSum(Row cRow)
  {
    
    String s = "";

    EmRulesVORowImpl rule = (EmRulesVORowImpl)getEmRules();

    String attrName = (String)cRow.getAttribute("AttrName");

    // A row with no attribute name adds nothing to the list.
    if (RulesModelUtil.isEmpty(attrName))
    {
      return ("");
    }

    String attrLabel = MetadataUtil.getAttributeLabel(attrName, rule.getEventClass());

    String value = (String)cRow.getAttribute("AttrValue");
    
    value = getAttrValueLabel(attrName, value);

    s =
        "<li>" + RulesModelUtil.getModelMsg("SET_ATTRIBUTE_TO_VALUE", new String[]
                    { attrLabel, value }) + " </li>";
    return (s);
  }

  private int getProcessingStatus(Row cRow)
  {
    // Null maps to 0, so a row without a status is grouped with status-0 actions.
    oracle.jbo.domain.Number status =
      ((oracle.jbo.domain.Number)cRow.getAttribute("ProcessingStatus"));

    if (status != null)
    {
      return (status.intValue());
    }
    else
    {
      return (0);
    }
  }

  /**
   * Sets a rule action attribute with processing status 0.
   *
   * @param attrName attribute name
   * @param dataType attribute data type
   * @param attrValue attribute value; null removes the action
   * @param appliesTo applied-to code for a new action row
   */
  public void setRuleActions(String attrName, String dataType, String attrValue,
                             int appliesTo)
  {
    setRuleActions(attrName, dataType, attrValue, appliesTo, 0);
  }
  
  /**
   * Sets a rule action attribute, creating the action row if needed.
   *
   * @param attrName attribute name
   * @param dataType attribute data type
   * @param attrValue attribute value; null removes the action
   * @param appliesTo applied-to code for a new action row
   * @param processingStatus processing status of the action
   */
  public void setRuleActions(String attrName, String dataType, String attrValue,
                             int appliesTo, int processingStatus)
  {
    // Looks up the row by name (ignoring case) and status. A null value deletes the matching row
    // if there is one. Otherwise a missing row is created with the applied-to code, type and
    // status, and then the value is written.
    RowIterator rowIter = getEmRuleActions();

    Row cRow = findRuleActionsRow(attrName, processingStatus);

    if (attrValue == null)
    {
      if (cRow != null)
      {
        cRow.remove();
      }

      return;
    }

    if (cRow == null)
    {
      cRow = rowIter.createRow();

      EmRuleActionsVORowImpl voRow = (EmRuleActionsVORowImpl)(cRow);
      voRow.setAppliedTo(new oracle.jbo.domain.Number(appliesTo));
      voRow.setAttrName(attrName);
      voRow.setDatatype(dataType);
      voRow.setProcessingStatus(new oracle.jbo.domain.Number(processingStatus));
      // The new row gets its key fields before insertion, so it is already matched by later
      // lookups on name and status.
      rowIter.insertRow(cRow);
    }

    cRow.setAttribute("AttrValue", attrValue);
    // Written again even for an existing row. Because the lookup ignores case, the stored name
    // takes the caller's spelling.
    cRow.setAttribute("AttrName", attrName);
  }

  /**
   * Maps each action's name to its value. A non-zero status is added as a suffix: "sys_priority"
   * with status 1 becomes "sys_priority_1". Rows that give the same key overwrite earlier ones,
   * and every row needs a non-null ProcessingStatus.
   */
  public Map<String, String> getRuleActions()
  {
    Map<String, String> acts = new HashMap <String, String> ();

    oracle.jbo.RowIterator rowIter = getEmRuleActions();

    rowIter.reset();

    while (rowIter.hasNext())
    {
      Row cRow = (Row)rowIter.next();
      String key = (String)cRow.getAttribute("AttrName");
      int processingStatus = ((oracle.jbo.domain.Number)cRow.getAttribute("ProcessingStatus")).intValue();
      if(processingStatus != 0)
      {
        key += "_" + processingStatus;
      }
      acts.put(key, (String)cRow.getAttribute("AttrValue"));
    }

    return (acts);
  }

  /**
   * Finds the first action row for an attribute name, ignoring case.
   *
   * @param attrName attribute name
   * @return the matching row, or null
   */
  public Row findRuleActionsRow(String attrName)
  {
    oracle.jbo.RowIterator rowIter = getEmRuleActions();
    rowIter.reset();

    while (rowIter.hasNext())
    {
      Row cRow = (Row)rowIter.next();

      if (attrName.equalsIgnoreCase((String)cRow.getAttribute("AttrName")))
      {
        return (cRow);
      }
    }

    return (null);
  }
  
  /**
   * Finds the action row for an attribute name, ignoring case, and a processing status.
   *
   * @param attrName attribute name
   * @param processingStatus processing status
   * @return the matching row, or null
   */
  public Row findRuleActionsRow(String attrName, int processingStatus)
  {
    oracle.jbo.RowIterator rowIter = getEmRuleActions();
    rowIter.reset();

    while (rowIter.hasNext())
    {
      Row cRow = (Row)rowIter.next();

      // Unlike getProcessingStatus, a null ProcessingStatus on a row whose name matches makes
      // intValue fail here.
      if (attrName.equalsIgnoreCase((String)cRow.getAttribute("AttrName")) &&
            (processingStatus == ((oracle.jbo.domain.Number)cRow.getAttribute("ProcessingStatus")).intValue()) )
      {
        return (cRow);
      }
    }
    return (null);
  }

  /**
   * Returns the recipients of the rule's basic notifications
   *
   * @return list of recipients
   */
  public List<String> getSubscribedUsers()
  {
    List<String> l = new ArrayList<String>();
    // Get action code
    int actionCode =
      ((oracle.jbo.domain.Number)getAttributeInternal(ACTIONTYPE)).intValue();

    String sum = "<ul> ";

    boolean hasActions = false;

    // Basic Notif
    if (RulesModelUtil.hasBasicNotif(actionCode))
    {
      oracle.jbo.RowIterator ri_basicNotif =
        getEmRuleBasicNotifications();

      ri_basicNotif.reset();
      while (ri_basicNotif.hasNext())
      {
        EmRuleBasicNotificationsVORowImpl row =
          (EmRuleBasicNotificationsVORowImpl)ri_basicNotif.next();

        String recipient = row.getRecipient();

        l.add(recipient);
      } // end while
    }

    return (l);
  }

  /**
   * Add an email to the list of rule subscribers
   *
   * @param recipient
   */
  public void addEmailCc(String recipient)
  {
    // Get action code
    int actionCode =
      ((oracle.jbo.domain.Number)getAttributeInternal(ACTIONTYPE)).intValue();

    // Adds basic notification to the action code first, so the new row is included by the summary
    // and by getSubscribedUsers.
    if (!RulesModelUtil.hasBasicNotif(actionCode))
    {
      actionCode = RulesModelUtil.addBasicNotif(actionCode);
      setActionType(new oracle.jbo.domain.Number(actionCode));
    }

    oracle.jbo.RowIterator ri_basicNotif =
      getEmRuleBasicNotifications();

    ri_basicNotif.reset();

    while (ri_basicNotif.hasNext())
    {
      EmRuleBasicNotificationsVORowImpl row =
        (EmRuleBasicNotificationsVORowImpl)ri_basicNotif.next();

      String cRep = row.getRecipient();

      // Any notification-type-1 row for the same recipient, compared without case, counts as
      // already subscribed, whatever its RecipientCc value.
      if (cRep.equalsIgnoreCase(recipient) &&
          (row.getNotificationType().intValue() == 1))
      {
        // Already subs.
        return;
      }
    }

    // recipient is new to rule

    Row cRow = ri_basicNotif.createRow();

    // NotificationType 1 with RecipientCc 1 is the combination that calBasicNotifSum lists under
    // EMAIL_CC_USER.
    int EmailOrPage = 1;
    int ToOrCC = 1;
    int recipientType = 1;

    cRow.setAttribute("NotificationType", new oracle.jbo.domain.Number(EmailOrPage));
    cRow.setAttribute("RecipientCc", new oracle.jbo.domain.Number(ToOrCC));
    cRow.setAttribute("RecipientType", new oracle.jbo.domain.Number(recipientType));
    cRow.setAttribute("Recipient", recipient);
    ri_basicNotif.insertRow(cRow);
  }

  /**
   * Remove an email from the list of rule subscribers
   *
   * @param recipient
   */
  public void rmEmailCc(String recipient)
  {
    // Get action code
    int actionCode =
      ((oracle.jbo.domain.Number)getAttributeInternal(ACTIONTYPE)).intValue();

    if (!RulesModelUtil.hasBasicNotif(actionCode))
    {
      // No basic notif, nobody to unsubscribe
      return;
    }

    int EmailOrPage = 1;
    int ToOrCC = 1;
    int recipientType = 1;

    oracle.jbo.RowIterator ri_basicNotif =
      getEmRuleBasicNotifications();

    // first() starts the walk at the first row, and next() moves on after each row is checked.
    Row cRow = (Row)ri_basicNotif.first();

    while (cRow != null)
    {
      int rCC = ((oracle.jbo.domain.Number)cRow.getAttribute("RecipientCc")).intValue();
      String rRecipient = (String)cRow.getAttribute("Recipient");

      if ((rCC == ToOrCC) && rRecipient.equalsIgnoreCase(recipient))
      {
        cRow.remove();
      }

      cRow = (Row)ri_basicNotif.next();
    }

    // There might be no basic notif
    if (ri_basicNotif.getRowCount() == 0)
    {
      actionCode = RulesModelUtil.rmBasicNotif(actionCode);
      setActionType(new oracle.jbo.domain.Number(actionCode));
    }
  }

  // --------------------------------------------------------------------------------

  public void setEmailPrimaryAdmins(String recipients)
  {
    int EmailOrPage = 1;
    int ToOrCC = 0;
    // Works on the view object of that name in the application module, not on this row's detail
    // iterator. The arguments select email (1) to primary (0) recipients.
    EmRuleBasicNotificationsVOImpl basicNotifVO = (EmRuleBasicNotificationsVOImpl)getApplicationModule().findViewObject("EmRuleBasicNotifications");
    basicNotifVO.setBasicNotif(EmailOrPage, ToOrCC, recipients);
  }

  // --------------------------------------------------------------------------------

  public void setEmailCcAdmins(String recipients)
  {
    int EmailOrPage = 1;
    int ToOrCC = 1;
    // Same as the primary case but with RecipientCc 1.
    EmRuleBasicNotificationsVOImpl basicNotifVO = (EmRuleBasicNotificationsVOImpl)getApplicationModule().findViewObject("EmRuleBasicNotifications");
    basicNotifVO.setBasicNotif(EmailOrPage, ToOrCC, recipients);
  }

  // --------------------------------------------------------------------------------

  public void setEmailRecipients(String toUsers, String ccUsers, String pageUsers)
  {
    EmRuleBasicNotificationsVOImpl basicNotifVO = (EmRuleBasicNotificationsVOImpl)getApplicationModule().findViewObject("EmRuleBasicNotifications");
    basicNotifVO.setEmailRecipients(toUsers, ccUsers, pageUsers);
  }

  // --------------------------------------------------------------------------------

  public void setPageAdmins(String recipients)
  {
    int EmailOrPage = 2;
    int ToOrCC = 0;
    // NotificationType 2, the value that calBasicNotifSum lists under PAGE_USER.
    EmRuleBasicNotificationsVOImpl basicNotifVO = (EmRuleBasicNotificationsVOImpl)getApplicationModule().findViewObject("EmRuleBasicNotifications");
    basicNotifVO.setBasicNotif(EmailOrPage, ToOrCC, recipients);
  }

  // --------------------------------------------------------------------------------

  private String calBasicNotifSum(oracle.jbo.RowIterator ri_basicNotif)
  {
    // Sorts recipients into comma-joined email-To, email-CC and page lists and makes one list item
    // for each non-empty list. Example: rows (type 1, CC 0, "a"), (1, 0, "b") and (2, any, "c")
    // give EMAIL_USER with "a,b" and PAGE_USER with "c".
    String sum = "";

    String comma = ",";
    String emailPrimaryAdmins = ""; // Email primary admins
    String emailCcAdmins = ""; // Email CC admins
    String pageAdmins = ""; // Paged admins

    while (ri_basicNotif.hasNext())
    {
      EmRuleBasicNotificationsVORowImpl cRow = (EmRuleBasicNotificationsVORowImpl)ri_basicNotif.next();
      String displayRecipients = cRow.getRecipient();

      if (displayRecipients == null)
      {
        // A row with a null recipient is removed from the iterator while the summary is built, so
        // reading the summary changes the detail rows.
        cRow.remove();
        continue;
      }

      if (displayRecipients.contains(comma))
      {
        // Quoting keeps a name like a,b readable as "a,b" inside the comma-joined list.
        displayRecipients = "\"" + displayRecipients + "\"";
      }

      // Owner variables are shown with their translated labels
      if (";$EVENT_TGT_OWNER$;$TGT_OWNER$;$SOURCE_OBJ_OWNER$;$INCIDENT_OWNER$;$PROBLEM_OWNER$;".indexOf(displayRecipients) > 0)
      {
        displayRecipients = RulesModelUtil.getModelMsg(displayRecipients);
      }

      // Rows with other notification types, or type-1 rows with RecipientCc other than 0 or 1, are
      // not shown.
      if (cRow.getNotificationType().intValue() == 1)
      {
        if (cRow.getRecipientCc().intValue() == 0)
        {
          //Primary admins
          if (emailPrimaryAdmins.length() > 0)
        {
            emailPrimaryAdmins += comma;
        }

          emailPrimaryAdmins += displayRecipients;
        }
        else if (cRow.getRecipientCc().intValue() == 1)
        {
          // CC
          if (emailCcAdmins.length() > 0)
        {
            emailCcAdmins += comma;
        }

          emailCcAdmins += displayRecipients;
        }
      }
      else if (cRow.getNotificationType().intValue() == 2)
      {
        // Page
        if (pageAdmins.length() > 0)
        {
          pageAdmins += comma;
        }

        pageAdmins += displayRecipients;
      }
    }

    if (emailPrimaryAdmins.length() > 0)
    {
      sum += "<li> " + RulesModelUtil.getModelMsg("EMAIL_USER", new String[]
            { emailPrimaryAdmins }) + "</li>";
    }

    if (emailCcAdmins.length() > 0)
    {
      sum += "<li> " + RulesModelUtil.getModelMsg("EMAIL_CC_USER", new String[]
          { emailCcAdmins }) + "</li>";
    }

    if (pageAdmins.length() > 0)
    {
      sum += "<li> " + RulesModelUtil.getModelMsg("PAGE_USER", new String [] 
      {pageAdmins} ) + "</li>";
    }

    return (sum);
  }

  /**
   * Returns the expression criteria when the condition has no duration; otherwise it returns an
   * empty list.
   */
  private List<HashMap<String, Object>> CalGenericCriteriaList() 
  {

    List<HashMap<String, Object>> l = new ArrayList <HashMap<String,Object>> ();

    if ((getIsDuration() == null) || (getIsDuration().intValue() == 0))
    {
      // No duration
      l = parepareCriteriaList();
    }

    return (l);
  }

  private List<HashMap<String, Object>> CalDurCriteriaList() {
    List<HashMap<String, Object>> l = new ArrayList <HashMap<String,Object>> ();
    /* criterion :
     * {
     *   attrId : id for criterion 
     *   opCode: operator criterion
     *   attrValue: value 
     * }
     */
    if ((getIsDuration() != null) && (getIsDuration().intValue() == 1))
    {
      // Duration
      l = parepareCriteriaList();
    }

    return (l);
  }

  /**
   * Turns each expression row into a map with "attrId" (long), "opCode" (int) and "attrValue" (the
   * raw ValuesList attribute). AttrId and OperatorCode must be non-null on every row.
   */
  private List<HashMap<String, Object>> parepareCriteriaList() {
    List<HashMap<String, Object>> l = new ArrayList <HashMap<String,Object>> ();
    oracle.jbo.RowIterator expLists = getEmExpressionsForCondActs();

    while (expLists.hasNext())
    {
      Row curExp = (Row)expLists.next();

      long id =
        ((oracle.jbo.domain.Number)curExp.getAttribute("AttrId"))
                      .longValue();
      HashMap<String, Object> map = new HashMap<String , Object>();
      int opCode =
        ((oracle.jbo.domain.Number)curExp.getAttribute("OperatorCode")).intValue();
      map.put("attrId", id);
      map.put("opCode", opCode);
      map.put("attrValue", curExp.getAttribute("ValuesList"));
      l.add(map);
    }

    return (l);
  }
  /**
   * Empties the broken-reason rows. getIsBroken reads those rows, so removing them, not the setter
   * call, is what makes it report false.
   */
  public void clearBrokenReasons()
  {
    // Reset isBroken field
    setIsBroken(false);
    RowIterator rows = getEmRuleBrokenDetails1();
    rows.reset();
    // Removes each row in turn from the start after reset.
    while(rows.hasNext())
    {
    	Row row = rows.next();
    	row.remove();
    }
  }
  
  /**
   * Reads the rule type from the master rule row, which must be present.
   */
  private int getRuleType()
  {
    oracle.jbo.RowIterator ri = (oracle.jbo.RowIterator)getAttributeInternal(EMEXPRESSIONSFORCONDACTS);
    EmRulesVORowImpl rule = (EmRulesVORowImpl)getEmRules();
    return(rule.getRuleType().intValue());
  }
  
  /**
   * Collects the distinct target types named by sys_target_type expressions, in order of first
   * appearance. Multi-value operators contribute each entry of getValues; other operators
   * contribute the single AttrValue.
   */
  public List<String> getReferredTgtTypes(){

    oracle.jbo.RowIterator expLists = getEmExpressionsForCondActs();
    List<String> types = new ArrayList<String>();
    expLists.reset();
    long tgtTypeId = RulesMetadataUtil.getMedadata("sys_target_type").getId();
    // The loop ends when next() returns null after the last row.
    for(EmExpressionsForCondActsVORowImpl expRow = (EmExpressionsForCondActsVORowImpl)expLists.next(); expRow!=null; 
        expRow = (EmExpressionsForCondActsVORowImpl)expLists.next()){
      Long id = ((oracle.jbo.domain.Number)expRow.getAttribute("AttrId")).longValue();
      if (id.longValue() == tgtTypeId){
        int opCode = expRow.getOperatorCode().intValue();
        Operator aOp = Operator.getOperator(opCode);
        if (aOp.isMultiValue()){
          List values = expRow.getValues();
          for(Object o : values){
            if (!types.contains((String)o))
              types.add((String)o);
          }
        }else{
          String v = expRow.getAttrValue();
          if  (!types.contains(v))
            types.add(v);
        }
        
      }
    }
    return types;
  }
  /**
   * Falls back to the raw device name, logging the failure, when the connector lookup throws.
   */
  private String getDisplayName(String deviceName){
    String displayName = deviceName;
    try{
      displayName = ConnectorAPI.getConnectorDeviceDisplayName(RulesModelUtil.getConn(), deviceName);
    }catch(Exception e){
      s_log.severe("Cannot fetch display name for ticket device with name "+deviceName);
    }
    
    return displayName;
  }
}
