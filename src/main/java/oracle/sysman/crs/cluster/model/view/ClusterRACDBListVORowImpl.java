package oracle.sysman.crs.cluster.model.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ClusterRACDBListVORowImpl extends EMViewRowImpl
{
  /**
   * The order of constants defines the attribute indexes, so reordering or inserting a constant
   * changes every index constant below.
   */
  public enum AttributesEnum
  {
    AssocType {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getAssocType();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setAssocType((String)value);
      }
    }
    ,
    SourceMeGuid {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getSourceMeGuid();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setSourceMeGuid((Raw)value);
      }
    }
    ,
    SrcEntityName {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getSrcEntityName();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setSrcEntityName((String)value);
      }
    }
    ,
    SrcEntityType {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getSrcEntityType();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setSrcEntityType((String)value);
      }
    }
    ,
    SrcHostName {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getSrcHostName();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setSrcHostName((String)value);
      }
    }
    ,
    DestMeGuid {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getDestMeGuid();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setDestMeGuid((Raw)value);
      }
    }
    ,
    DestEntityName {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getDestEntityName();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setDestEntityName((String)value);
      }
    }
    ,
    DestEntityType {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getDestEntityType();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setDestEntityType((String)value);
      }
    }
    ,
    DestHostName {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getDestHostName();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setDestHostName((String)value);
      }
    }
    ,
    SrcEntityGuid {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getSrcEntityGuid();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setSrcEntityGuid((Raw)value);
      }
    }
    ,
    EntityGuid1 {
      public Object get(ClusterRACDBListVORowImpl obj)
      {
        return obj.getEntityGuid1();
      }

      public void put(ClusterRACDBListVORowImpl obj, Object value)
      {
        obj.setEntityGuid1((Raw)value);
      }
    }
    ;
    /**
     * Filled lazily on first use, and afterwards the same array is reused.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Attribute indexes start at 0 because this row declares no inherited attributes ahead of its
     * own.
     */
    private static int firstIndex = 0;
    
    public abstract Object get(ClusterRACDBListVORowImpl object);
    public abstract void put(ClusterRACDBListVORowImpl object, Object value);

    public int index()
    {
      // For example, with firstIndex 0, EntityGuid1 (the eleventh constant) has index 10.
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex()
    {
      return firstIndex;
    }
    public static int count()
    {
      // This is one past the last index; with 11 constants and firstIndex 0 it is 11.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues()
    {
      // The check is not synchronized, so concurrent first calls may each build an equal array,
      // which does no harm.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These indexes are computed once when the class loads, from the enum order.
   */
  public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
  public static final int SOURCEMEGUID = AttributesEnum.SourceMeGuid.index();
  public static final int SRCENTITYNAME = AttributesEnum.SrcEntityName.index();
  public static final int SRCENTITYTYPE = AttributesEnum.SrcEntityType.index();
  public static final int SRCHOSTNAME = AttributesEnum.SrcHostName.index();
  public static final int DESTMEGUID = AttributesEnum.DestMeGuid.index();
  public static final int DESTENTITYNAME = AttributesEnum.DestEntityName.index();
  public static final int DESTENTITYTYPE = AttributesEnum.DestEntityType.index();
  public static final int DESTHOSTNAME = AttributesEnum.DestHostName.index();
  public static final int SRCENTITYGUID = AttributesEnum.SrcEntityGuid.index();
  public static final int ENTITYGUID1 = AttributesEnum.EntityGuid1.index();

  /**
   * This is the default constructor (do not remove).
   */
  public ClusterRACDBListVORowImpl()
  {
  }

  /**
   * @return the associated entity oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl.
   */
  public EMEntityImpl getAssociationEO()
  {
    // The entity usage positions 0, 1 and 2 follow the order of entity usages in the view
    // definition.
    return (EMEntityImpl) getEntity(0);
  }

  /**
   * @return the associated entity oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl.
   */
  public EMEntityImpl getSrcManagementEntityEO()
  {
    return (EMEntityImpl) getEntity(1);
  }

  /**
   * @return the associated entity oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl.
   */
  public EMEntityImpl getDestManagementEntityEO()
  {
    return (EMEntityImpl) getEntity(2);
  }

  /**
   * Gets the attribute value for AssocType, using the alias name AssocType.
   * @return the AssocType
   */
  public String getAssocType()
  {
    return (String)getAttributeInternal(ASSOCTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for AssocType.
   * @param value value to set the AssocType
   */
  public void setAssocType(String value)
  {
    setAttributeInternal(ASSOCTYPE, value);
  }

  /**
   * Gets the attribute value for SourceMeGuid, using the alias name SourceMeGuid.
   * @return the SourceMeGuid
   */
  public Raw getSourceMeGuid()
  {
    return (Raw)getAttributeInternal(SOURCEMEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for SourceMeGuid.
   * @param value value to set the SourceMeGuid
   */
  public void setSourceMeGuid(Raw value)
  {
    setAttributeInternal(SOURCEMEGUID, value);
  }

  /**
   * Gets the attribute value for SrcEntityName, using the alias name SrcEntityName.
   * @return the SrcEntityName
   */
  public String getSrcEntityName()
  {
    return (String)getAttributeInternal(SRCENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for SrcEntityName.
   * @param value value to set the SrcEntityName
   */
  public void setSrcEntityName(String value)
  {
    setAttributeInternal(SRCENTITYNAME, value);
  }

  /**
   * Gets the attribute value for SrcEntityType, using the alias name SrcEntityType.
   * @return the SrcEntityType
   */
  public String getSrcEntityType()
  {
    return (String)getAttributeInternal(SRCENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for SrcEntityType.
   * @param value value to set the SrcEntityType
   */
  public void setSrcEntityType(String value)
  {
    setAttributeInternal(SRCENTITYTYPE, value);
  }

  /**
   * Gets the attribute value for SrcHostName, using the alias name SrcHostName.
   * @return the SrcHostName
   */
  public String getSrcHostName()
  {
    return (String)getAttributeInternal(SRCHOSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for SrcHostName.
   * @param value value to set the SrcHostName
   */
  public void setSrcHostName(String value)
  {
    setAttributeInternal(SRCHOSTNAME, value);
  }

  /**
   * Gets the attribute value for DestMeGuid, using the alias name DestMeGuid.
   * @return the DestMeGuid
   */
  public Raw getDestMeGuid()
  {
    return (Raw)getAttributeInternal(DESTMEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for DestMeGuid.
   * @param value value to set the DestMeGuid
   */
  public void setDestMeGuid(Raw value)
  {
    setAttributeInternal(DESTMEGUID, value);
  }

  /**
   * Gets the attribute value for DestEntityName, using the alias name DestEntityName.
   * @return the DestEntityName
   */
  public String getDestEntityName()
  {
    return (String)getAttributeInternal(DESTENTITYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for DestEntityName.
   * @param value value to set the DestEntityName
   */
  public void setDestEntityName(String value)
  {
    setAttributeInternal(DESTENTITYNAME, value);
  }

  /**
   * Gets the attribute value for DestEntityType, using the alias name DestEntityType.
   * @return the DestEntityType
   */
  public String getDestEntityType()
  {
    return (String)getAttributeInternal(DESTENTITYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for DestEntityType.
   * @param value value to set the DestEntityType
   */
  public void setDestEntityType(String value)
  {
    setAttributeInternal(DESTENTITYTYPE, value);
  }

  /**
   * Gets the attribute value for DestHostName, using the alias name DestHostName.
   * @return the DestHostName
   */
  public String getDestHostName()
  {
    return (String)getAttributeInternal(DESTHOSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for DestHostName.
   * @param value value to set the DestHostName
   */
  public void setDestHostName(String value)
  {
    setAttributeInternal(DESTHOSTNAME, value);
  }

  /**
   * Gets the attribute value for SrcEntityGuid, using the alias name SrcEntityGuid.
   * @return the SrcEntityGuid
   */
  public Raw getSrcEntityGuid()
  {
    return (Raw)getAttributeInternal(SRCENTITYGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for SrcEntityGuid.
   * @param value value to set the SrcEntityGuid
   */
  public void setSrcEntityGuid(Raw value)
  {
    setAttributeInternal(SRCENTITYGUID, value);
  }

  /**
   * Gets the attribute value for EntityGuid1, using the alias name EntityGuid1.
   * @return the EntityGuid1
   */
  public Raw getEntityGuid1()
  {
    return (Raw)getAttributeInternal(ENTITYGUID1);
  }

  /**
   * Sets <code>value</code> as attribute value for EntityGuid1.
   * @param value value to set the EntityGuid1
   */
  public void setEntityGuid1(Raw value)
  {
    setAttributeInternal(ENTITYGUID1, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in the range [firstIndex, count) go to this row's own accessors; any other index
    // goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The index is offset by firstIndex to reach the matching enum constant.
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
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The put call casts the value to the attribute's type, so a value of the wrong type throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
    return;
  }

}
