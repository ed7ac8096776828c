package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row holding a group guid and the CSGResultTree accessor to its result tree rows.
 */
public class CSGRowVORowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    CsgGuid{
      public Object get(CSGRowVORowImpl obj) {return obj.getCsgGuid();}
      public void put(CSGRowVORowImpl obj, Object value) { obj.setCsgGuid((Raw) value); }
    }
    ,
    CSGResultTree{
      public Object get(CSGRowVORowImpl obj) {return obj.getCSGResultTree();}
      // The accessor has no typed setter, so the value is written straight to its attribute slot.
      public void put(CSGRowVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ;

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(CSGRowVORowImpl object);
    public abstract void put(CSGRowVORowImpl object, Object value);

    public int index()
    {
      // Enum order must match the view object's attribute order, since the index is firstIndex
      // plus the ordinal.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // With firstIndex 0 and two constants this returns 2, one past the last index handled here.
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
  public static final int CSGGUID = AttributesEnum.CsgGuid.index();
  public static final int CSGRESULTTREE = AttributesEnum.CSGResultTree.index();

  /**
   * This is the default constructor (do not remove).
   */
  public CSGRowVORowImpl()
  {
  }

  /**
   * Gets the attribute value for CsgGuid using the alias name CsgGuid.
   * @return the value of CsgGuid
   */
  public Raw getCsgGuid()
  {
    return (Raw) getAttributeInternal(CSGGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CsgGuid.
   * @param value value to set the CsgGuid
   */
  public void setCsgGuid(Raw value)
  {
    setAttributeInternal(CSGGUID, value);
  }

  /**
   * Gets the view accessor <code>RowIterator</code> CSGResultTree.
   */
  public RowIterator getCSGResultTree()
  {
    return (RowIterator) getAttributeInternal(CSGRESULTTREE);
  }

  /**
   * getAttrInvokeAccessor: reads the attribute through its enum accessor.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes in [firstIndex, count) go through the enum; others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: writes the attribute through its enum accessor.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass setter from running a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
