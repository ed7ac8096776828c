package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/***
 * This is a generated Row implementation class for a View Object.
 */
public class AssocTypeExtendsVORowImpl extends EMViewRowImpl
{

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum
  {
    /**
     * The constant order sets the indexes: AssocType is 0, ExtendedAssocType 1, IsInverse 2 and
     * ParentLevel 3. Moving a constant changes which attribute each index refers to.
     */
    AssocType  {
      public Object get(AssocTypeExtendsVORowImpl obj)
      {
        return obj.getAssocType();
      }

      public void put(AssocTypeExtendsVORowImpl obj, Object value)
      {
        obj.setAssocType((String)value);
      }

    },
    ExtendedAssocType  {
      public Object get(AssocTypeExtendsVORowImpl obj)
      {
        return obj.getExtendedAssocType();
      }

      public void put(AssocTypeExtendsVORowImpl obj, Object value)
      {
        obj.setExtendedAssocType((String)value);
      }

    },
    IsInverse  {
      public Object get(AssocTypeExtendsVORowImpl obj)
      {
        return obj.getIsInverse();
      }

      public void put(AssocTypeExtendsVORowImpl obj, Object value)
      {
        // Takes an oracle.jbo.domain.Number; any other value type causes a ClassCastException
        // here.
        obj.setIsInverse((Number)value);
      }

    },
    ParentLevel  {
      public Object get(AssocTypeExtendsVORowImpl obj)
      {
        return obj.getParentLevel();
      }

      public void put(AssocTypeExtendsVORowImpl obj, Object value)
      {
        obj.setParentLevel((Number)value);
      }

    };

    private static AttributesEnum[] vals = null;
    /**
     * Indexes begin at zero because this row defines its attributes from scratch, with none taken
     * from a base definition.
     */
    private static int firstIndex = 0;
    
    abstract public Object get(AssocTypeExtendsVORowImpl object);
    abstract public void put(AssocTypeExtendsVORowImpl object, Object value);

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
      // With firstIndex 0 and four constants this gives 4, which is the exclusive upper bound for
      // the index checks below.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        // Built lazily without synchronization; two threads that race here each assign an
        // identical copy of the array.
        vals = AttributesEnum.values();
      }
      return vals;
    }

  }


  public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
  public static final int EXTENDEDASSOCTYPE = AttributesEnum.ExtendedAssocType.index();
  public static final int ISINVERSE = AttributesEnum.IsInverse.index();
  public static final int PARENTLEVEL = AttributesEnum.ParentLevel.index();

  /**
   * This is the default constructor (do not remove).
   */
  public AssocTypeExtendsVORowImpl() 
  {
  }

  /**
   * Gets the underlying entity object.
   * @return the entity object
   */
  public EMEntityImpl getAssocTypeExtEO() 
  {
    // Returns entity usage 0 of this row, cast to the framework entity type.
    return (EMEntityImpl) getEntity(0);
  }


  /**
   * Gets the attribute value for ASSOC_TYPE using the alias name AssocType.
   * @return the ASSOC_TYPE
   */
  public String getAssocType()
  {
    return (String) getAttributeInternal(ASSOCTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for ASSOC_TYPE using the alias name AssocType.
   * @param value value to set the ASSOC_TYPE
   */
  public void setAssocType(String value)
  {
    setAttributeInternal(ASSOCTYPE, value);
  }

  /**
   * Gets the attribute value for EXTENDED_ASSOC_TYPE using the alias name ExtendedAssocType.
   * @return the EXTENDED_ASSOC_TYPE
   */
  public String getExtendedAssocType()
  {
    return (String) getAttributeInternal(EXTENDEDASSOCTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for EXTENDED_ASSOC_TYPE using the alias name ExtendedAssocType.
   * @param value value to set the EXTENDED_ASSOC_TYPE
   */
  public void setExtendedAssocType(String value)
  {
    setAttributeInternal(EXTENDEDASSOCTYPE, value);
  }

  /**
   * Gets the attribute value for IS_INVERSE using the alias name IsInverse.
   * @return the IS_INVERSE
   */
  public Number getIsInverse()
  {
    return (Number) getAttributeInternal(ISINVERSE);
  }

  /**
   * Sets <code>value</code> as attribute value for IS_INVERSE using the alias name IsInverse.
   * @param value value to set the IS_INVERSE
   */
  public void setIsInverse(Number value)
  {
    setAttributeInternal(ISINVERSE, value);
  }

  /**
   * Gets the attribute value for PARENT_LEVEL using the alias name ParentLevel.
   * @return the PARENT_LEVEL
   */
  public Number getParentLevel()
  {
    return (Number) getAttributeInternal(PARENTLEVEL);
  }

  /**
   * Sets <code>value</code> as attribute value for PARENT_LEVEL using the alias name ParentLevel.
   * @param value value to set the PARENT_LEVEL
   */
  public void setParentLevel(Number value)
  {
    setAttributeInternal(PARENTLEVEL, value);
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
    // Indexes 0 to 3 go to the enum accessors; any other index is handed to the superclass.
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
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
