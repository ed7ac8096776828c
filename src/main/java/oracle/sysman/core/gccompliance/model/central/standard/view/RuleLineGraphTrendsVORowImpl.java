package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This class contains the row level impl code for view object RuleLineGraphTrendsVO.
 */
public class RuleLineGraphTrendsVORowImpl extends EMViewRowImpl
{
  /**
   * Each constant maps one attribute index to its typed getter and setter; declaration order sets
   * the indexes, so RootCsGuid is 0 and NumTargets is 6.
   */
  public static enum AttributesEnum {
    RootCsGuid {
        public Object get(RuleLineGraphTrendsVORowImpl obj) {   return obj.getRootCsGuid();     }
        public void put(RuleLineGraphTrendsVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value);   }
      }
      ,RqsGuid {
        public Object get(RuleLineGraphTrendsVORowImpl obj) {   return obj.getRqsGuid();     }
        public void put(RuleLineGraphTrendsVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value);   }
      }
      ,RuleGuid {
        public Object get(RuleLineGraphTrendsVORowImpl obj) {   return obj.getRuleGuid();     }
        public void put(RuleLineGraphTrendsVORowImpl obj, Object value) { obj.setRuleGuid((Raw)value);   }
      }
      ,SnapshotTs {
        public Object get(RuleLineGraphTrendsVORowImpl obj) {   return obj.getSnapshotTs();     }
        public void put(RuleLineGraphTrendsVORowImpl obj, Object value) { obj.setSnapshotTs((Date)value);   }
      }
      ,AvgComplianceScore {
        public Object get(RuleLineGraphTrendsVORowImpl obj) {   return obj.getAvgComplianceScore();     }
        public void put(RuleLineGraphTrendsVORowImpl obj, Object value) { obj.setAvgComplianceScore((Number)value);   }
      }
      ,AvgNumViolations {
        public Object get(RuleLineGraphTrendsVORowImpl obj) {   return obj.getAvgNumViolations();     }
        public void put(RuleLineGraphTrendsVORowImpl obj, Object value) { obj.setAvgNumViolations((Number)value);   }
      }
      ,NumTargets {
        public Object get(RuleLineGraphTrendsVORowImpl obj) {   return obj.getNumTargets();     }
        public void put(RuleLineGraphTrendsVORowImpl obj, Object value) { obj.setNumTargets((Number)value);   }
      }
      ;

    public abstract Object get(RuleLineGraphTrendsVORowImpl object);
    public abstract void put(RuleLineGraphTrendsVORowImpl object, Object value);

    public int index()
    {
      // The index is firstIndex plus position in the enum, for example AvgComplianceScore gives 0
      // + 4 = 4.
      return RuleLineGraphTrendsVORowImpl.AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This is one past the last index, 0 + 7 = 7, and serves as the exclusive upper bound in the
      // range checks.
      return (RuleLineGraphTrendsVORowImpl.AttributesEnum.firstIndex() + RuleLineGraphTrendsVORowImpl.AttributesEnum.staticValues().length);
    }

    public static AttributesEnum[] staticValues()
    {
      // The values() array is cached because values() returns a new copy on each call.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;;
    private static int firstIndex = 0;
  }


  /**
   * These constants are filled in from the enum when the class loads, so they always match the
   * enum order.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEGUID = AttributesEnum.RuleGuid.index();
  public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();
  public static final int AVGCOMPLIANCESCORE = AttributesEnum.AvgComplianceScore.index();
  public static final int AVGNUMVIOLATIONS = AttributesEnum.AvgNumViolations.index();
  public static final int NUMTARGETS = AttributesEnum.NumTargets.index();

  /**
   * This is the default constructor.
   */
  public RuleLineGraphTrendsVORowImpl()
  {
  }

  /**
   * Gets the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
   * @return the ROOT_CS_GUID
   */
  public Raw getRootCsGuid()
  {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
   * @param value value to set the ROOT_CS_GUID
   */
  public void setRootCsGuid(Raw value)
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for RQS_GUID using the alias name RqsGuid.
   * @return the RQS_GUID
   */
  public Raw getRqsGuid()
  {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RQS_GUID using the alias name RqsGuid.
   * @param value value to set the RQS_GUID
   */
  public void setRqsGuid(Raw value)
  {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Gets the attribute value for RULE_GUID using the alias name RuleGuid.
   * @return the RULE_GUID
   */
  public Raw getRuleGuid()
  {
    return (Raw)getAttributeInternal(RULEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for RULE_GUID using the alias name RuleGuid.
   * @param value value to set the RULE_GUID
   */
  public void setRuleGuid(Raw value)
  {
    setAttributeInternal(RULEGUID, value);
  }

  /**
   * Gets the attribute value for SNAPSHOT_TS using the alias name SnapshotTs.
   * @return the SNAPSHOT_TS
   */
  public Date getSnapshotTs()
  {
    return (Date)getAttributeInternal(SNAPSHOTTS);
  }

  /**
   * Sets <code>value</code> as the attribute value for SNAPSHOT_TS using the alias name SnapshotTs.
   * @param value value to set the SNAPSHOT_TS
   */
  public void setSnapshotTs(Date value)
  {
    setAttributeInternal(SNAPSHOTTS, value);
  }

  /**
   * Gets the attribute value for AVG_COMPLIANCE_SCORE using the alias name AvgComplianceScore.
   * @return the AVG_COMPLIANCE_SCORE
   */
  public Number getAvgComplianceScore()
  {
    return (Number)getAttributeInternal(AVGCOMPLIANCESCORE);
  }

  /**
   * Sets <code>value</code> as the attribute value for AVG_COMPLIANCE_SCORE using the alias name AvgComplianceScore.
   * @param value value to set the AVG_COMPLIANCE_SCORE
   */
  public void setAvgComplianceScore(Number value)
  {
    setAttributeInternal(AVGCOMPLIANCESCORE, value);
  }

  /**
   * Gets the attribute value for AVG_NUM_VIOLATIONS using the alias name AvgNumViolations.
   * @return the AVG_NUM_VIOLATIONS
   */
  public Number getAvgNumViolations()
  {
    return (Number)getAttributeInternal(AVGNUMVIOLATIONS);
  }

  /**
   * Sets <code>value</code> as the attribute value for AVG_NUM_VIOLATIONS using the alias name AvgNumViolations.
   * @param value value to set the AVG_NUM_VIOLATIONS
   */
  public void setAvgNumViolations(Number value)
  {
    setAttributeInternal(AVGNUMVIOLATIONS, value);
  }

  /**
   * Gets the attribute value for NUM_TARGETS using the alias name NumTargets.
   * @return the NUM_TARGETS
   */
  public Number getNumTargets()
  {
    return (Number)getAttributeInternal(NUMTARGETS);
  }

  /**
   * Sets <code>value</code> as the attribute value for NUM_TARGETS using the alias name NumTargets.
   * @param value value to set the NUM_TARGETS
   */
  public void setNumTargets(Number value)
  {
    setAttributeInternal(NUMTARGETS, value);
  }

  /**
   * @param index index of the attribute
   * @param attrDef the attribute definition
   * @return the attribute value
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
    throws Exception
  {
    // Only indexes 0 to 6 are dispatched through the enum; any other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute
   * @param attrDef the attribute definition
   * @param value the value to assign to the attribute
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
    throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Each put casts the value to the attribute type, so a value of the wrong type fails with
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // The return keeps the superclass from handling this attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
