package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class MetricSelectorVORowImpl extends EMViewRowImpl
{
  public enum AttributesEnum
  {
    /**
     * The declaration order fixes the indexes: Name is 0, TargetType is 1, MetricGuid is 2,
     * Version is 3 and TargetTypeDisplayName is 4. It must match the attribute order of the view
     * definition.
     */
    Name {
      public Object get(MetricSelectorVORowImpl obj) {
        return obj.getName();
      }
      public void put(MetricSelectorVORowImpl obj, Object value) {
        obj.setName((String)value);
      }
    }
    ,
    TargetType {
      public Object get(MetricSelectorVORowImpl obj) {
        return obj.getTargetType();
      }
      public void put(MetricSelectorVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    }
    ,
    MetricGuid {
      public Object get(MetricSelectorVORowImpl obj) {
        return obj.getMetricGuid();
      }
      public void put(MetricSelectorVORowImpl obj, Object value) {
        obj.setMetricGuid((Raw)value);
      }
    }
    ,
    Version {
      public Object get(MetricSelectorVORowImpl obj) {
        return obj.getVersion();
      }
      public void put(MetricSelectorVORowImpl obj, Object value) {
        // Version is an oracle.jbo.domain.Number, not a java.lang.Number, so put only accepts that
        // domain type.
        obj.setVersion((Number)value);
      }
    }
    ,
    TargetTypeDisplayName {
      public Object get(MetricSelectorVORowImpl obj) {
        return obj.getTargetTypeDisplayName();
      }
      public void put(MetricSelectorVORowImpl obj, Object value) {
        obj.setTargetTypeDisplayName((String)value);
      }
    }
    ;
    public abstract Object get(MetricSelectorVORowImpl object);
    public abstract void put(MetricSelectorVORowImpl object, Object value);
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    public static int count() {
      // With five constants and firstIndex 0 this gives 5, so the valid indexes are 0 to 4.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() {
      // values() allocates a new array on each call, so it is cached here. The check is not
      // synchronized, but a repeated build is harmless.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }
  public static final int NAME = AttributesEnum.Name.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int METRICGUID = AttributesEnum.MetricGuid.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int TARGETTYPEDISPLAYNAME = AttributesEnum.TargetTypeDisplayName.index();

  /**
   * This is the default constructor (do not remove).
   */
  public MetricSelectorVORowImpl()
  {
  }


  /**
   * Gets the attribute value for the calculated attribute MetricGuid.
   * @return the MetricGuid
   */
  public Raw getMetricGuid()
  {
    return (Raw) getAttributeInternal(METRICGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MetricGuid.
   * @param value value to set the MetricGuid
   */
  public void setMetricGuid(Raw value)
  {
    setAttributeInternal(METRICGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Name.
   * @return the Name
   */
  public String getName()
  {
    return (String) getAttributeInternal(NAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Name.
   * @param value value to set the Name
   */
  public void setName(String value)
  {
    setAttributeInternal(NAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Version.
   * @return the Version
   */
  public Number getVersion()
  {
    // The cast is to oracle.jbo.domain.Number, as imported, not to java.lang.Number.
    return (Number) getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Version.
   * @param value value to set the Version
   */
  public void setVersion(Number value)
  {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetTypeDisplayName.
   * @return the TargetTypeDisplayName
   */
  public String getTargetTypeDisplayName()
  {
    // The display name is worked out from TargetType on every call, not read from the stored
    // attribute. Because of this, setTargetTypeDisplayName has no effect on what this returns.
    String tgtLabel = null;
    
    tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());
        
    // If there is no localized label, the raw target type is used instead. If TargetType is null,
    // the result is null.
    if(tgtLabel == null)
    {
      tgtLabel = this.getTargetType();
    }

    return tgtLabel;
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetTypeDisplayName.
   * @param value value to set the TargetTypeDisplayName
   */
  public void setTargetTypeDisplayName(String value)
  {
    setAttributeInternal(TARGETTYPEDISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 to 4 go to the enum accessors; index 5 or more, or any negative index, goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returns so the superclass does not write the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
