package oracle.sysman.core.ecm.uimodel.vmlic.entity;

/**
 * Entity row for ManageableEntityHist, keyed by EntityGuid alone. It has eight attributes, each
 * reached by an index derived from its enum ordinal.
 */
public class ManageableEntityHistImpl extends oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl

{




//BEGIN AttributesEnum
   //an enumeration to store offset and accessor info for all
   // attributes of this entity
   //This enumeration is needed for efficient implementation
   //of attribute access.

   public static enum AttributesEnum
   {

        /**
         * As in the other entity, declaration order fixes each attribute's index. EntityGuid is 0
         * and DeletedDate is 7, so reordering these constants remaps every index after the change.
         */
        EntityGuid
        {
      		public Object get(ManageableEntityHistImpl obj) { return obj.getEntityGuid(); }
 			public void put(ManageableEntityHistImpl obj, Object value) { obj.setEntityGuid((oracle.jbo.domain.Raw) value); }

        }
        ,
        EntityType
        {
      		public Object get(ManageableEntityHistImpl obj) { return obj.getEntityType(); }
 			public void put(ManageableEntityHistImpl obj, Object value) { obj.setEntityType((String) value); }

        }
        ,
        EntityName
        {
      		public Object get(ManageableEntityHistImpl obj) { return obj.getEntityName(); }
 			public void put(ManageableEntityHistImpl obj, Object value) { obj.setEntityName((String) value); }

        }
        ,
        ParentEntityGuid
        {
      		public Object get(ManageableEntityHistImpl obj) { return obj.getParentEntityGuid(); }
 			public void put(ManageableEntityHistImpl obj, Object value) { obj.setParentEntityGuid((oracle.jbo.domain.Raw) value); }

        }
        ,
        ManageStatus
        {
      		public Object get(ManageableEntityHistImpl obj) { return obj.getManageStatus(); }
 			public void put(ManageableEntityHistImpl obj, Object value) { obj.setManageStatus((oracle.jbo.domain.Number) value); }

        }
        ,
        PromoteStatus
        {
      		public Object get(ManageableEntityHistImpl obj) { return obj.getPromoteStatus(); }
 			public void put(ManageableEntityHistImpl obj, Object value) { obj.setPromoteStatus((oracle.jbo.domain.Number) value); }

        }
        ,
        CreatedDate
        {
      		public Object get(ManageableEntityHistImpl obj) { return obj.getCreatedDate(); }
 			public void put(ManageableEntityHistImpl obj, Object value) { obj.setCreatedDate((oracle.jbo.domain.Date) value); }

        }
        ,
        DeletedDate
        {
      		public Object get(ManageableEntityHistImpl obj) { return obj.getDeletedDate(); }
 			public void put(ManageableEntityHistImpl obj, Object value) { obj.setDeletedDate((oracle.jbo.domain.Date) value); }

        }
    /**
     * This semicolon ends the constant list. The shared members follow.
     */
    ;
        /**
         * Each constant returns its own attribute through the matching typed getter.
         */
        public abstract Object get(ManageableEntityHistImpl object);

        /**
         * The cast throws ClassCastException on a value of the wrong type. A null value is stored
         * as null.
         */
        public abstract void put(ManageableEntityHistImpl object, Object value);

        /**
         * The index is firstIndex plus ordinal. For example, ManageStatus has ordinal 4, so its
         * index is 4.
         */
        public int index()
    {
        return firstIndex() + ordinal();
    }
        /**
         * This offset is 0 because no other attributes come first.
         */
        public static int firstIndex()
        {
        return firstIndex;
        }
        /**
         * This is the exclusive upper bound of this entity's indexes: 0 + 8 = 8.
         */
        public static int count()
    {
        return (firstIndex() + staticValues().length);
    }
    /**
     * The values() array is cached once to avoid a fresh clone on every lookup. The returned array
     * is shared and must not be modified.
     */
    public static AttributesEnum[] staticValues()
    {
        if (vals == null)
        {
            vals  = AttributesEnum.values();
        }
    return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
    };

	/**
	 * These constants are computed from the ordinals when the class loads and must stay in step
	 * with the enum order.
	 */
	public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
	public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
	public static final int ENTITYNAME = AttributesEnum.EntityName.index();
	public static final int PARENTENTITYGUID = AttributesEnum.ParentEntityGuid.index();
	public static final int MANAGESTATUS = AttributesEnum.ManageStatus.index();
	public static final int PROMOTESTATUS = AttributesEnum.PromoteStatus.index();
	public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
	public static final int DELETEDDATE = AttributesEnum.DeletedDate.index();
//END AttributesEnum





  private static oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl mDefinitionObject;

  /**
   * This is a synchronized lazy lookup of the definition by its fully qualified name. A null
   * result is not cached, so the next call tries again.
   */
  public static synchronized oracle.jbo.server.EntityDefImpl getDefinitionObject()
{
    if (mDefinitionObject == null)
    {
      // The cast fails if the definition found is not an EMEntityDefImpl.
      mDefinitionObject = (oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl)oracle.jbo.server.EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.ManageableEntityHist");
    }
    return mDefinitionObject;
}


  /**Gets the attribute value for the Raw using the alias name EntityGuid
   * @return the value of the attribute
   */

  public oracle.jbo.domain.Raw getEntityGuid()
{
    return (oracle.jbo.domain.Raw)getAttributeInternal(ENTITYGUID);
}


  /**
   * Sets<code>value</code> as the attribute value for the Raw using the alias name EntityGuid
   * @param value value to set the EntityGuid
   */
  public void setEntityGuid(oracle.jbo.domain.Raw value)
{
    setAttributeInternal(ENTITYGUID, value);
}

  /**Gets the attribute value for the String using the alias name EntityType
   * @return the value of the attribute
   */

  public String getEntityType()
{
    return  (String)getAttributeInternal(ENTITYTYPE);
}


  /**
   * Sets<code>value</code> as the attribute value for the String using the alias name EntityType
   * @param value value to set the EntityType
   */
  public void setEntityType(String value)
{
    setAttributeInternal(ENTITYTYPE, value);
}
  /**Gets the attribute value for the String using the alias name EntityName
   * @return the value of the attribute
   */

  public String getEntityName()
{
    return  (String)getAttributeInternal(ENTITYNAME);
}


  /**
   * Sets<code>value</code> as the attribute value for the String using the alias name EntityName
   * @param value value to set the EntityName
   */
  public void setEntityName(String value)
{
    setAttributeInternal(ENTITYNAME, value);
}
  /**Gets the attribute value for the Raw using the alias name ParentEntityGuid
   * @return the value of the attribute
   */

  public oracle.jbo.domain.Raw getParentEntityGuid()
{
    return (oracle.jbo.domain.Raw)getAttributeInternal(PARENTENTITYGUID);
}


  /**
   * Sets<code>value</code> as the attribute value for the Raw using the alias name ParentEntityGuid
   * @param value value to set the ParentEntityGuid
   */
  public void setParentEntityGuid(oracle.jbo.domain.Raw value)
{
    setAttributeInternal(PARENTENTITYGUID, value);
}


  /**Gets the attribute value for the Number using the alias name ManageStatus
   * @return the value of the attribute
   */

  public oracle.jbo.domain.Number getManageStatus()
{
    return (oracle.jbo.domain.Number)getAttributeInternal(MANAGESTATUS);
}


  /**
   * Sets<code>value</code> as the attribute value for the Number using the alias name ManageStatus
   * @param value value to set the ManageStatus
   */
  public void setManageStatus(oracle.jbo.domain.Number value)
{
    setAttributeInternal(MANAGESTATUS, value);
}


  /**Gets the attribute value for the Number using the alias name PromoteStatus
   * @return the value of the attribute
   */

  public oracle.jbo.domain.Number getPromoteStatus()
{
    return (oracle.jbo.domain.Number)getAttributeInternal(PROMOTESTATUS);
}


  /**
   * Sets<code>value</code> as the attribute value for the Number using the alias name PromoteStatus
   * @param value value to set the PromoteStatus
   */
  public void setPromoteStatus(oracle.jbo.domain.Number value)
{
    setAttributeInternal(PROMOTESTATUS, value);
}


  /**Gets the attribute value for the Date using the alias name CreatedDate
   * @return the value of the attribute
   */

  public oracle.jbo.domain.Date getCreatedDate()
{
    // Date here is the ADF domain type, not java.util.Date.
    return (oracle.jbo.domain.Date)getAttributeInternal(CREATEDDATE);
}


  /**
   * Sets<code>value</code> as the attribute value for the Date using the alias name CreatedDate
   * @param value value to set the CreatedDate
   */
  public void setCreatedDate(oracle.jbo.domain.Date value)
{
    setAttributeInternal(CREATEDDATE, value);
}


  /**Gets the attribute value for the Date using the alias name DeletedDate
   * @return the value of the attribute
   */

  public oracle.jbo.domain.Date getDeletedDate()
{
    return (oracle.jbo.domain.Date)getAttributeInternal(DELETEDDATE);
}


  /**
   * Sets<code>value</code> as the attribute value for the Date using the alias name DeletedDate
   * @param value value to set the DeletedDate
   */
  public void setDeletedDate(oracle.jbo.domain.Date value)
{
    setAttributeInternal(DELETEDDATE, value);
}


//BEGIN AttributeIndexedAccessor

protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef)
                                                    throws Exception
{
  // Indexes 0 through 7 go to the enum. Anything else, such as 8 or a negative index, falls
  // through to super.
  if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
  {
    // With firstIndex 0, the array position equals the attribute index.
    return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get
      (this);
  }
 return super.getAttrInvokeAccessor(index, attrDef);
}

protected void setAttrInvokeAccessor(int index, Object value,oracle.jbo.server.AttributeDefImpl attrDef)
                                                            throws Exception
{
  // This uses the same range as the getter, so each index is handled in exactly one place.
  if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
  {
    AttributesEnum.staticValues()[
    index - AttributesEnum.firstIndex()].put(this, value);
    // This return keeps super from also receiving a value that has already been stored.
    return;
  }
  super.setAttrInvokeAccessor(index, value,attrDef);
}


//END AttributeIndexedAccessor
    /**
     * This is the default constructor (do not remove).
     */
    public ManageableEntityHistImpl()
    {
    }


    /**
     * Gets ManageableEntityHist primary key.
     * @return primary key
     */
    public static oracle.jbo.Key createPrimaryKey(oracle.jbo.domain.Raw entityGuid)
    {
        // The key holds a single element because EntityGuid is the whole primary key.
        return new oracle.jbo.Key(new Object [] {entityGuid});
    }
}
