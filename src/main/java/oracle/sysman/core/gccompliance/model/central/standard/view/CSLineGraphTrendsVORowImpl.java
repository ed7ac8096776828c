package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;

/**
 * Row of the trend query; the NumTargets020 to NumTargets80100 names suggest five score buckets,
 * alongside overall averages and the target total.
 */
public class CSLineGraphTrendsVORowImpl extends ViewRowImpl {
  /**
   * Each index constant comes from its enum constant's ordinal plus firstIndex, so the enum order
   * must match the attribute order of the view definition.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();
  public static final int AVGCOMPLIANCESCORE =
      AttributesEnum.AvgComplianceScore.index();
  public static final int AVGNUMVIOLATIONS =
      AttributesEnum.AvgNumViolations.index();
  public static final int NUMTARGETS = AttributesEnum.NumTargets.index();
  public static final int NUMTARGETS020 = AttributesEnum.NumTargets020.index();
  public static final int NUMTARGETS2040 =
      AttributesEnum.NumTargets2040.index();
  public static final int NUMTARGETS4060 =
      AttributesEnum.NumTargets4060.index();
  public static final int NUMTARGETS6080 =
      AttributesEnum.NumTargets6080.index();
  public static final int NUMTARGETS80100 =
      AttributesEnum.NumTargets80100.index();

  /**This is the default constructor.
   */
  public CSLineGraphTrendsVORowImpl() {
  }


  /**Gets the attribute value for RootCsGuid.
   */
  public Raw getRootCsGuid() {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**Sets <code>value</code> as attribute value for attribute RootCsGuid.
   * @param value value to set the  RootCsGuid
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**Gets the attribute value for RqsGuid.
   */
  public Raw getRqsGuid() {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**Sets <code>value</code> as attribute value for attribute RqsGuid.
   * @param value value to set the  RqsGuid
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**Gets the attribute value for CsGuid.
   */
  public Raw getCsGuid() {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**Sets <code>value</code> as attribute value for attribute CsGuid.
   * @param value value to set the  CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**Gets the attribute value for SnapshotTs.
   */
  public Date getSnapshotTs() {
    return (Date)getAttributeInternal(SNAPSHOTTS);
  }

  /**Sets <code>value</code> as attribute value for attribute SnapshotTs.
   * @param value value to set the  SnapshotTs
   */
  public void setSnapshotTs(Date value) {
    setAttributeInternal(SNAPSHOTTS, value);
  }

  /**Gets the attribute value for AvgComplianceScore.
   */
  public Number getAvgComplianceScore() {
    return (Number)getAttributeInternal(AVGCOMPLIANCESCORE);
  }

  /**Sets <code>value</code> as attribute value for attribute AvgComplianceScore.
   * @param value value to set the  AvgComplianceScore
   */
  public void setAvgComplianceScore(Number value) {
    setAttributeInternal(AVGCOMPLIANCESCORE, value);
  }

  /**Gets the attribute value for AvgNumViolations.
   */
  public Number getAvgNumViolations() {
    return (Number)getAttributeInternal(AVGNUMVIOLATIONS);
  }

  /**Sets <code>value</code> as attribute value for attribute AvgNumViolations.
   * @param value value to set the  AvgNumViolations
   */
  public void setAvgNumViolations(Number value) {
    setAttributeInternal(AVGNUMVIOLATIONS, value);
  }

  /**Gets the attribute value for NumTargets.
   */
  public Number getNumTargets() {
    return (Number)getAttributeInternal(NUMTARGETS);
  }

  /**Sets <code>value</code> as attribute value for attribute NumTargets.
   * @param value value to set the  NumTargets
   */
  public void setNumTargets(Number value) {
    setAttributeInternal(NUMTARGETS, value);
  }

  /**Gets the attribute value for NumTargets020.
   */
  public Number getNumTargets020() {
    return (Number)getAttributeInternal(NUMTARGETS020);
  }

  /**Sets <code>value</code> as attribute value for attribute NumTargets020.
   * @param value value to set the  NumTargets020
   */
  public void setNumTargets020(Number value) {
    setAttributeInternal(NUMTARGETS020, value);
  }

  /**Gets the attribute value for NumTargets2040.
   */
  public Number getNumTargets2040() {
    return (Number)getAttributeInternal(NUMTARGETS2040);
  }

  /**Sets <code>value</code> as attribute value for attribute NumTargets2040.
   * @param value value to set the  NumTargets2040
   */
  public void setNumTargets2040(Number value) {
    setAttributeInternal(NUMTARGETS2040, value);
  }

  /**Gets the attribute value for NumTargets4060.
   */
  public Number getNumTargets4060() {
    return (Number)getAttributeInternal(NUMTARGETS4060);
  }

  /**Sets <code>value</code> as attribute value for attribute NumTargets4060.
   * @param value value to set the  NumTargets4060
   */
  public void setNumTargets4060(Number value) {
    setAttributeInternal(NUMTARGETS4060, value);
  }

  /**Gets the attribute value for NumTargets6080.
   */
  public Number getNumTargets6080() {
    return (Number)getAttributeInternal(NUMTARGETS6080);
  }

  /**Sets <code>value</code> as attribute value for attribute NumTargets6080.
   * @param value value to set the  NumTargets6080
   */
  public void setNumTargets6080(Number value) {
    setAttributeInternal(NUMTARGETS6080, value);
  }

  /**Gets the attribute value for NumTargets80100.
   */
  public Number getNumTargets80100() {
    return (Number)getAttributeInternal(NUMTARGETS80100);
  }

  /**Sets <code>value</code> as attribute value for attribute NumTargets80100.
   * @param value value to set the  NumTargets80100
   */
  public void setNumTargets80100(Number value) {
    setAttributeInternal(NUMTARGETS80100, value);
  }

  /**getAttrInvokeAccessor: dispatches to the typed getter of this row's attributes.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @exception Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
                    // Indexes in the enum's range use the typed accessors; others fall to the base
                    // class. With firstIndex 0 and 12 constants, indexes 0 to 11 are handled here.
                    if ((index >= AttributesEnum.firstIndex() ) && (index < AttributesEnum.count())) {
                        // Subtracting firstIndex turns the attribute index into an array position;
                        // with firstIndex 0 it is the index itself.
                        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
                    }
            return super.getAttrInvokeAccessor(index, attrDef);
                }

  /**setAttrInvokeAccessor: dispatches to the typed setter of this row's attributes.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute 
   * @exception Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
                    if ((index >= AttributesEnum.firstIndex() ) && (index < AttributesEnum.count())) {
                        // Return right after the typed setter so the base class does not set the
                        // same attribute a second time.
                        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                        return;
                    }
            super.setAttrInvokeAccessor(index, value, attrDef);
                }


            /**
             * Maps each attribute to its getter and setter; adding, removing or reordering
             * constants shifts every later index.
             */
            public enum AttributesEnum {
                RootCsGuid {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getRootCsGuid(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setRootCsGuid((Raw)value); }
                },
                RqsGuid {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getRqsGuid(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setRqsGuid((Raw)value); }
                },
                CsGuid {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getCsGuid(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setCsGuid((Raw)value); }
                },
                SnapshotTs {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getSnapshotTs(); }
                    // The cast throws ClassCastException if the value is not
                    // oracle.jbo.domain.Date.
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setSnapshotTs((Date)value); }
                },
                AvgComplianceScore {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getAvgComplianceScore(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setAvgComplianceScore((Number)value); }
                },
                AvgNumViolations {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getAvgNumViolations(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setAvgNumViolations((Number)value); }
                },
                NumTargets {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getNumTargets(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setNumTargets((Number)value); }
                },
                NumTargets020 {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getNumTargets020(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setNumTargets020((Number)value); }
                },
                NumTargets2040 {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getNumTargets2040(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setNumTargets2040((Number)value); }
                },
                NumTargets4060 {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getNumTargets4060(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setNumTargets4060((Number)value); }
                },
                NumTargets6080 {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getNumTargets6080(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setNumTargets6080((Number)value); }
                },
                NumTargets80100 {
                    public Object get(CSLineGraphTrendsVORowImpl object) { return object.getNumTargets80100(); }
                    public void put(CSLineGraphTrendsVORowImpl object, Object value) { object.setNumTargets80100((Number)value); }
                };
                public abstract Object get(CSLineGraphTrendsVORowImpl object);
                public abstract void put(CSLineGraphTrendsVORowImpl object, Object value);

                public int index() {
                    // Example: SnapshotTs is ordinal 3, so its index is 0 + 3 = 3.
                    return AttributesEnum.firstIndex() + ordinal();
                }

                public static int firstIndex() {
                    return firstIndex;
                }

                public static int count() {
                    // Upper bound, exclusive: firstIndex plus the number of constants, here 0 + 12
                    // = 12.
                    return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
                }

                public static AttributesEnum[] staticValues() {
                    // Caches values() on first use so later calls do not copy the array; the
                    // unsynchronized check at worst builds the array twice.
                    if (vals == null) {
                        vals = AttributesEnum.values();
                    }
                    return vals;
                }
                private static AttributesEnum[] vals = null;
                private static int firstIndex = 0;
            };
}
