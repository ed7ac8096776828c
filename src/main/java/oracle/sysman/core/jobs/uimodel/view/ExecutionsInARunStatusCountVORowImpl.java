package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 *  Row accessor implementation for the ExecutionsInARunStatusCount view object.
 */
public class ExecutionsInARunStatusCountVORowImpl extends EMViewRowImpl 
{
  /**
   * Ordinals give the attribute indexes: StatusBucketCount is 0 and StatusBucket is 1, so this
   * order must match the query's attribute order.
   */
  public enum AttributesEnum
  {
    StatusBucketCount
    {
      public Object get(ExecutionsInARunStatusCountVORowImpl obj)
      {
        return obj.getStatusBucketCount();
      }

      public void put(ExecutionsInARunStatusCountVORowImpl obj, Object value)
      {
        obj.setStatusBucketCount((BigDecimal) value);
      }
    },
    StatusBucket
    {
      public Object get(ExecutionsInARunStatusCountVORowImpl obj)
      {
        return obj.getStatusBucket();
      }

      public void put(ExecutionsInARunStatusCountVORowImpl obj, Object value)
      {
        // StatusBucket is numeric here; getStatusCountMap turns it into map keys with toString(),
        // so the key format depends on how BigDecimal prints, for example "1" as opposed to "1.0".
        obj.setStatusBucket((BigDecimal) value);
      }
    };
    private static AttributesEnum[] vals = null;
    /**
     * Unlike the other row classes, this is not final, so firstIndex() could change at run time;
     * index constants are already fixed at class load and would not follow.
     */
    private static int firstIndex = 0;
    
    public abstract Object get(ExecutionsInARunStatusCountVORowImpl object);
    public abstract void put(ExecutionsInARunStatusCountVORowImpl object, Object value);
    
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }
    
    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * The exclusive upper bound for the enum's indexes; here 0 + 2 = 2.
     */
    public static int count()
    {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }
    
    /**
     * Lazily cached copy of values(); an unsynchronized race fills it with equal arrays at worst.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int STATUSBUCKETCOUNT = AttributesEnum.StatusBucketCount.index();
  public static final int STATUSBUCKET = AttributesEnum.StatusBucket.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ExecutionsInARunStatusCountVORowImpl() {
  }

  /**
   * Gets the attribute value for StatusBucketCount using the alias name StatusBucketCount.
   * @return the StatusBucketCount
   */
  public BigDecimal getStatusBucketCount() {
    return (BigDecimal) getAttributeInternal(STATUSBUCKETCOUNT);
  }

  /**
   * Sets <value> as the attribute value for StatusBucketCount using the alias name StatusBucketCount.
   * @param value value to set the StatusBucketCount
   */
  public void setStatusBucketCount(BigDecimal value) {
    setAttributeInternal(STATUSBUCKETCOUNT, value);
  }

  /**
   * Gets the attribute value for StatusBucket using the alias name StatusBucket.
   * @return the StatusBucket
   */
  public BigDecimal getStatusBucket() {
    return (BigDecimal) getAttributeInternal(STATUSBUCKET);
  }

  /**
   * Sets <value> as the attribute value for StatusBucket using the alias name StatusBucket.
   * @param value value to set the StatusBucket
   */
  public void setStatusBucket(BigDecimal value) {
    setAttributeInternal(STATUSBUCKET, value);
  }


  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes 0 and 1 are routed to the typed accessors; the rest go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // An in-range write is applied through put() and returns without calling the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
