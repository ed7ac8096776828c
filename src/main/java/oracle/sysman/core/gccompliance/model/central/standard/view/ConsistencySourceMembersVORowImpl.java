package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/************************************************************************
 *
 * Row Class Name : ConsistencySourceMembersVORowImpl
 * Description    : This class is the Row Class for the consistency source members
 *
 ************************************************************************/
public class ConsistencySourceMembersVORowImpl extends EMViewRowImpl 
{

  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  /**
   * Indexes follow the declaration order of the constants: TargetName 0, TargetType 1,
   * TargetTypeString 2.
   */
  public static final int TARGETTYPESTRING = AttributesEnum.TargetTypeString.index();

  /**
   * Gets the attribute value for TargetName using the alias name.
   */
  public String getTargetName() 
  {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets the attribute value for TargetName using the alias name.
   */
  public void setTargetName(String value) 
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for TargetType using the alias name.
   */
  public String getTargetType() 
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets the attribute value for TargetType using the alias name.
   */
  public void setTargetType(String value) 
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the localized label of the target type.
   */
  public String getTargetTypeString()
  {
    // This value is computed from TargetType on every read instead of being read from the stored
    // TargetTypeString attribute.
    String targettype_nls =null;    
    String targettype = getTargetType();

    // Any value stored through setTargetTypeString is never returned by this getter.
    targettype_nls = TargetMetricUtil.getLocalizedTargetTypeLabel(targettype);

    return targettype_nls;
  }

  /**
   * Sets the attribute value for TargetTypeString using the alias name.
   */
  public void setTargetTypeString(String value) 
  {
    // The stored value is kept in the row but getTargetTypeString ignores it and always recomputes
    // the label.
    setAttributeInternal(TARGETTYPESTRING, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      // Reads through the enum route TargetTypeString to the computing getter, so the framework
      // also sees the localized label.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception 
  {
    // Only indexes 0 through 2 are handled here; any other index falls through to the superclass
    // accessor.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  // Enum for view attributes.
  public static enum AttributesEnum
  {
    TargetName {
      public Object get(ConsistencySourceMembersVORowImpl obj) 
      {    
        return obj.getTargetName();
      }
      public void put(ConsistencySourceMembersVORowImpl obj, Object value) 
      {
        obj.setTargetName((String) value);
      }
    },
    TargetType {
      public Object get(ConsistencySourceMembersVORowImpl obj) 
      {      
        return obj.getTargetType();
      }
      public void put(ConsistencySourceMembersVORowImpl obj, Object value) 
      {
        obj.setTargetType((String) value);
      }
    },
    TargetTypeString {
      public Object get(ConsistencySourceMembersVORowImpl obj) 
      {      
        // This delegates to the computed getter, not to getAttributeInternal.
        return obj.getTargetTypeString();
      }
      public void put(ConsistencySourceMembersVORowImpl obj, Object value) 
      {
        obj.setTargetTypeString((String) value);
      }
    }
    ;

    /**
     * The values() array is built once and reused, because values() returns a new copy on every
     * call.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(ConsistencySourceMembersVORowImpl object);
    public abstract void put(ConsistencySourceMembersVORowImpl object, Object value);

    public int index() 
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() 
    {
      return firstIndex;
    }

    public static int count() 
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }   

    public static final AttributesEnum[] staticValues() 
    {
      if (vals == null) 
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  } 
}
