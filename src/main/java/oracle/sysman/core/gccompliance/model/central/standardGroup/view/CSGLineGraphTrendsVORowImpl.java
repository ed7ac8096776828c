package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the compliance standard group trend line graph. Each row holds one snapshot's
 * averages, its total evaluation count and the five score-band counts, which are read and written
 * through AttributesEnum.
 */
public class CSGLineGraphTrendsVORowImpl 
    extends EMViewRowImpl 
{

    /**
     * The order of these constants sets each attribute's index, so it must match the attribute
     * order of the view definition. Reordering or inserting a constant moves every later index.
     */
    public enum AttributesEnum
{
  CsgGuid {
    public Object get(CSGLineGraphTrendsVORowImpl obj) {
      return obj.getCsgGuid();
    }

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value) {
      obj.setCsgGuid((Raw)value);
    }
  } , 
  AvgComplianceScore
{
    public Object get(CSGLineGraphTrendsVORowImpl obj)
    {
return obj.getAvgComplianceScore();}

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value)
    {
obj.setAvgComplianceScore((oracle.jbo.domain.Number)value);}

}
 , 
  AvgViolations
{
    public Object get(CSGLineGraphTrendsVORowImpl obj)
    {
return obj.getAvgViolations();}

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value)
    {
obj.setAvgViolations((oracle.jbo.domain.Number)value);}

}
 , 
  SnapshotTs
{
    public Object get(CSGLineGraphTrendsVORowImpl obj)
    {
return obj.getSnapshotTs();}

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value)
    {
obj.setSnapshotTs((Date)value);}

}
 , 
  TotalEvals
{
    public Object get(CSGLineGraphTrendsVORowImpl obj)
    {
return obj.getTotalEvals();}

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value)
    {
obj.setTotalEvals((oracle.jbo.domain.Number)value);}

}
 , 
  NumEvals020
{
    public Object get(CSGLineGraphTrendsVORowImpl obj)
    {
return obj.getNumEvals020();}

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value)
    {
obj.setNumEvals020((oracle.jbo.domain.Number)value);}

}
 , 
  NumEvals2040
{
    public Object get(CSGLineGraphTrendsVORowImpl obj)
    {
return obj.getNumEvals2040();}

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value)
    {
obj.setNumEvals2040((oracle.jbo.domain.Number)value);}

}
 , 
  NumEvals4060
{
    public Object get(CSGLineGraphTrendsVORowImpl obj)
    {
return obj.getNumEvals4060();}

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value)
    {
obj.setNumEvals4060((oracle.jbo.domain.Number)value);}

}
 , 
  NumEvals6080
{
    public Object get(CSGLineGraphTrendsVORowImpl obj)
    {
return obj.getNumEvals6080();}

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value)
    {
obj.setNumEvals6080((oracle.jbo.domain.Number)value);}

}
 , 
  NumEvals80100
{
    public Object get(CSGLineGraphTrendsVORowImpl obj)
    {
return obj.getNumEvals80100();}

    public void put(CSGLineGraphTrendsVORowImpl obj, Object value)
    {
obj.setNumEvals80100((oracle.jbo.domain.Number)value);}

};
/**
 * The index is the ordinal offset by firstIndex. With firstIndex 0, SnapshotTs (ordinal 3) has
 * index 3.
 */
public int index() {return firstIndex() + ordinal();}
 public static int firstIndex() {return firstIndex;}
 /**
  * This is one past the last index handled here. With 10 constants and firstIndex 0 it is 10, so
  * valid indexes are 0 to 9.
  */
 public static int count() {return firstIndex() + staticValues().length;}
 /**
  * Caches the array, because values() returns a new copy on every call and the accessors call this
  * on each attribute read and write.
  */
 public static AttributesEnum[] staticValues() {if (vals == null) vals = values(); return vals;}

 public abstract Object get(CSGLineGraphTrendsVORowImpl obj);

 public abstract void put(CSGLineGraphTrendsVORowImpl obj, Object value);

 private static AttributesEnum[] vals = null;

 /**
  * This stays 0 because the row has no attributes inherited ahead of this enum. A non-zero value
  * would shift every index constant below.
  */
 private static int firstIndex = 0;
}

    /**
     * These constants are fixed when the class initializes, from the enum order. The getters and
     * setters use them rather than literal numbers, so they follow any reordering.
     */
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int AVGCOMPLIANCESCORE = AttributesEnum.AvgComplianceScore.index();
    public static final int AVGVIOLATIONS = AttributesEnum.AvgViolations.index();
    public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();
    public static final int TOTALEVALS = AttributesEnum.TotalEvals.index();
    public static final int NUMEVALS020 = AttributesEnum.NumEvals020.index();
    public static final int NUMEVALS2040 = AttributesEnum.NumEvals2040.index();
    public static final int NUMEVALS4060 = AttributesEnum.NumEvals4060.index();
    public static final int NUMEVALS6080 = AttributesEnum.NumEvals6080.index();
    public static final int NUMEVALS80100 = AttributesEnum.NumEvals80100.index();

    /**
     * Default constructor.
     */
    public CSGLineGraphTrendsVORowImpl()
    {
    }
    /**
     * Gets the attribute value for CsgGuid using the alias name CsgGuid.
     * @return the CsgGuid
     */
    public Raw getCsgGuid()
    {
        return (Raw)getAttributeInternal(CSGGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsgGuid using the alias name CsgGuid.
     * @param value value to set the CsgGuid
     */
    public void setCsgGuid(Raw value)
    {
        setAttributeInternal(CSGGUID, value);
    }

    /**
     * Gets the attribute value for AvgComplianceScore using the alias name AvgComplianceScore.
     * @return the AvgComplianceScore
     */
    public oracle.jbo.domain.Number getAvgComplianceScore()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(AVGCOMPLIANCESCORE);
    }

    /**
     * Sets <code>value</code> as the attribute value for AvgComplianceScore using the alias name AvgComplianceScore.
     * @param value value to set the AvgComplianceScore
     */
    public void setAvgComplianceScore(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(AVGCOMPLIANCESCORE, value);
    }

    /**
     * Gets the attribute value for AvgViolations using the alias name AvgViolations.
     * @return the AvgViolations
     */
    public oracle.jbo.domain.Number getAvgViolations()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(AVGVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for AvgViolations using the alias name AvgViolations.
     * @param value value to set the AvgViolations
     */
    public void setAvgViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(AVGVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for SnapshotTs using the alias name SnapshotTs.
     * @return the SnapshotTs
     */
    public Date getSnapshotTs()
    {
        return (Date)getAttributeInternal(SNAPSHOTTS);
    }

    /**
     * Sets <code>value</code> as the attribute value for SnapshotTs using the alias name SnapshotTs.
     * @param value value to set the SnapshotTs
     */
    public void setSnapshotTs(Date value)
    {
        setAttributeInternal(SNAPSHOTTS, value);
    }

    /**
     * Gets the attribute value for TotalEvals using the alias name TotalEvals.
     * @return the TotalEvals
     */
    public oracle.jbo.domain.Number getTotalEvals()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALEVALS);
    }

    /**
     * Sets <code>value</code> as the attribute value for TotalEvals using the alias name TotalEvals.
     * @param value value to set the TotalEvals
     */
    public void setTotalEvals(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(TOTALEVALS, value);
    }

    /**
     * Gets the attribute value for NumEvals020 using the alias name NumEvals020.
     * @return the NumEvals020
     */
    public oracle.jbo.domain.Number getNumEvals020()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS020);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumEvals020 using the alias name NumEvals020.
     * @param value value to set the NumEvals020
     */
    public void setNumEvals020(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(NUMEVALS020, value);
    }

    /**
     * Gets the attribute value for NumEvals2040 using the alias name NumEvals2040.
     * @return the NumEvals2040
     */
    public oracle.jbo.domain.Number getNumEvals2040()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS2040);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumEvals2040 using the alias name NumEvals2040.
     * @param value value to set the NumEvals2040
     */
    public void setNumEvals2040(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(NUMEVALS2040, value);
    }

    /**
     * Gets the attribute value for NumEvals4060 using the alias name NumEvals4060.
     * @return the NumEvals4060
     */
    public oracle.jbo.domain.Number getNumEvals4060()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS4060);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumEvals4060 using the alias name NumEvals4060.
     * @param value value to set the NumEvals4060
     */
    public void setNumEvals4060(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(NUMEVALS4060, value);
    }

    /**
     * Gets the attribute value for NumEvals6080 using the alias name NumEvals6080.
     * @return the NumEvals6080
     */
    public oracle.jbo.domain.Number getNumEvals6080()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS6080);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumEvals6080 using the alias name NumEvals6080.
     * @param value value to set the NumEvals6080
     */
    public void setNumEvals6080(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(NUMEVALS6080, value);
    }

    /**
     * Gets the attribute value for NumEvals80100 using the alias name NumEvals80100.
     * @return the NumEvals80100
     */
    public oracle.jbo.domain.Number getNumEvals80100()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS80100);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumEvals80100 using the alias name NumEvals80100.
     * @param value value to set the NumEvals80100
     */
    public void setNumEvals80100(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(NUMEVALS80100, value);
    }

    /**
     * getAttrInvokeAccessor: reads the attribute through its AttributesEnum accessor.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes in [firstIndex, count) belong to this enum. For example, index 4 maps to
        // staticValues()[4], which is TotalEvals. Any other index goes to the framework's default
        // handling.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the framework index back into the array position. This
            // works because the array order is the declaration order.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: writes the attribute through its AttributesEnum accessor.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        // This uses the same range rule as the read path, so a write reaches the typed setter and
        // its cast. A value of the wrong type fails here with a ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns so the superclass does not also store the value.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
