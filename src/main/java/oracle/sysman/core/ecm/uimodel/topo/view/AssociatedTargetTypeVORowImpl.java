package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/***
 * This is a generated Row implementation class for a View Object.
 */
public class AssociatedTargetTypeVORowImpl extends EMViewRowImpl
{

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    TargetType  {
      public Object get(AssociatedTargetTypeVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(AssociatedTargetTypeVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }

    };

    private static AttributesEnum[] vals = null;
    /**
     * Indexes start at zero, so TargetType, the only constant, has index 0.
     */
    private static int firstIndex = 0;
    
    abstract public Object get(AssociatedTargetTypeVORowImpl object);
    abstract public void put(AssociatedTargetTypeVORowImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }
    
    public static int count()
    {
      // With a single constant this returns 1, so index 0 is the only value the enum handles.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

  }


  public static final int TARGETTYPE = AttributesEnum.TargetType.index();

  /**
   * This is the default constructor (do not remove).
   */
  public AssociatedTargetTypeVORowImpl() 
  {
  }


  /**
   * Gets the attribute value for TargetType, using the alias name TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType, using the alias name TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Index 0 maps to TargetType; any other index falls through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // Writes to TargetType go through setTargetType, which casts the value to String.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
