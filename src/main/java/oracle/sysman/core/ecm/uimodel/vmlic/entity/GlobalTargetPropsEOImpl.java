package oracle.sysman.core.ecm.uimodel.vmlic.entity;

/**
 * Entity row for GlobalTargetPropsEO, keyed by TargetGuid alone. Each attribute is read and
 * written by an integer index, and the index constants below tie each getter and setter to its
 * slot.
 */
public class GlobalTargetPropsEOImpl extends oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl
{



//BEGIN AttributesEnum
   //an enumeration to store offset and accessor info for all
   // attributes of this entity
   //This enumeration is needed for efficient implementation
   //of attribute access.

   public static enum AttributesEnum
   {

        /**
         * The declaration order of these constants is load-bearing. Each constant's ordinal
         * becomes its attribute index, so inserting or reordering one shifts every later index.
         * For example, Csi is the 13th constant, so its index is 12.
         */
        TargetGuid
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getTargetGuid(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setTargetGuid((oracle.jbo.domain.Raw) value); }

        }
        ,
        Department
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getDepartment(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setDepartment((String) value); }

        }
        ,
        DeploymentType
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getDeploymentType(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setDeploymentType((String) value); }

        }
        ,
        LifecycleStatus
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getLifecycleStatus(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setLifecycleStatus((String) value); }

        }
        ,
        LineOfBusiness
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getLineOfBusiness(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setLineOfBusiness((String) value); }

        }
        ,
        Location
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getLocation(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setLocation((String) value); }

        }
        ,
        TargetVersion
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getTargetVersion(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setTargetVersion((String) value); }

        }
        ,
        OperatingSystem
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getOperatingSystem(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setOperatingSystem((String) value); }

        }
        ,
        Platform
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getPlatform(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setPlatform((String) value); }

        }
        ,
        UserComment
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getUserComment(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setUserComment((String) value); }

        }
        ,
        Contact
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getContact(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setContact((String) value); }

        }
        ,
        CostCenter
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getCostCenter(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setCostCenter((String) value); }

        }
        ,
        Csi
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getCsi(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setCsi((String) value); }

        }
        ,
        UpdateSeqNo
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getUpdateSeqNo(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setUpdateSeqNo((oracle.jbo.domain.Number) value); }

        }
        ,
        MigrationStatus
        {
      		public Object get(GlobalTargetPropsEOImpl obj) { return obj.getMigrationStatus(); }
 			public void put(GlobalTargetPropsEOImpl obj, Object value) { obj.setMigrationStatus((oracle.jbo.domain.Number) value); }

        }
    /**
     * This semicolon ends the constant list. The members after it are shared by all constants.
     */
    ;
        /**
         * Each constant returns its own attribute through the matching typed getter.
         */
        public abstract Object get(GlobalTargetPropsEOImpl object);

        /**
         * The cast to the attribute's type throws ClassCastException if a value of the wrong type
         * is passed. Null passes the cast and is stored as null.
         */
        public abstract void put(GlobalTargetPropsEOImpl object, Object value);

        /**
         * The attribute index is firstIndex plus ordinal. With firstIndex 0, TargetGuid is 0 and
         * MigrationStatus is 14.
         */
        public int index()
    {
        return firstIndex() + ordinal();
    }
        /**
         * This is the offset of the first attribute in the entity's index space. It stays 0 here
         * because no inherited attributes come before these.
         */
        public static int firstIndex()
        {
        return firstIndex;
        }
        /**
         * This is one past the last valid index, so 0 + 15 = 15 here. Callers treat it as an
         * exclusive upper bound.
         */
        public static int count()
    {
        return (firstIndex() + staticValues().length);
    }
    /**
     * The values() array is cached once so every lookup avoids cloning it. Callers index into the
     * shared array and must not write to it.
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
	 * These constants are evaluated when the outer class loads, from the enum ordinals above. They
	 * must stay in step with the enum, and the accessors below use them.
	 */
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int DEPARTMENT = AttributesEnum.Department.index();
	public static final int DEPLOYMENTTYPE = AttributesEnum.DeploymentType.index();
	public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
	public static final int LINEOFBUSINESS = AttributesEnum.LineOfBusiness.index();
	public static final int LOCATION = AttributesEnum.Location.index();
	public static final int TARGETVERSION = AttributesEnum.TargetVersion.index();
	public static final int OPERATINGSYSTEM = AttributesEnum.OperatingSystem.index();
	public static final int PLATFORM = AttributesEnum.Platform.index();
	public static final int USERCOMMENT = AttributesEnum.UserComment.index();
	public static final int CONTACT = AttributesEnum.Contact.index();
	public static final int COSTCENTER = AttributesEnum.CostCenter.index();
	public static final int CSI = AttributesEnum.Csi.index();
	public static final int UPDATESEQNO = AttributesEnum.UpdateSeqNo.index();
	public static final int MIGRATIONSTATUS = AttributesEnum.MigrationStatus.index();
//END AttributesEnum


    //Code below is initial code that is generated in a
    //new entity. Do not modify any code below.

    /**
     * This is the default constructor (do not remove).
     */
    public GlobalTargetPropsEOImpl()
    {
    }



  /**Gets the attribute value for the Raw using the alias name TargetGuid
   * @return the value of the attribute
   */

  public oracle.jbo.domain.Raw getTargetGuid()
{
    // The cast expects a Raw. A null attribute comes back as null.
    return (oracle.jbo.domain.Raw)getAttributeInternal(TARGETGUID);
}


  /**
   * Sets<code>value</code> as the attribute value for the Raw using the alias name TargetGuid
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(oracle.jbo.domain.Raw value)
{
    setAttributeInternal(TARGETGUID, value);
}


    /**Gets the attribute value for the String using the alias name Department
     * @return the value of the attribute
     */

    public String getDepartment()
    {
      return  (String)getAttributeInternal(DEPARTMENT);
    }


    /**
     * Sets<code>value</code> as the attribute value for the String using the alias name Department
     * @param value value to set the Department
     */
    public void setDepartment(String value)
    {
      setAttributeInternal(DEPARTMENT, value);
    }


  /**Gets the attribute value for the String using the alias name DeploymentType
   * @return the value of the attribute
   */

  public String getDeploymentType()
{
    return  (String)getAttributeInternal(DEPLOYMENTTYPE);
}


  /**
   * Sets<code>value</code> as the attribute value for the String using the alias name DeploymentType
   * @param value value to set the DeploymentType
   */
  public void setDeploymentType(String value)
{
    setAttributeInternal(DEPLOYMENTTYPE, value);
}


    /**Gets the attribute value for the String using the alias name LifecycleStatus
     * @return the value of the attribute
     */

    public String getLifecycleStatus()
    {
      return  (String)getAttributeInternal(LIFECYCLESTATUS);
    }


    /**
     * Sets<code>value</code> as the attribute value for the String using the alias name LifecycleStatus
     * @param value value to set the LifecycleStatus
     */
    public void setLifecycleStatus(String value)
    {
      setAttributeInternal(LIFECYCLESTATUS, value);
    }


  /**Gets the attribute value for the String using the alias name LineOfBusiness
   * @return the value of the attribute
   */

  public String getLineOfBusiness()
{
    return  (String)getAttributeInternal(LINEOFBUSINESS);
}


  /**
   * Sets<code>value</code> as the attribute value for the String using the alias name LineOfBusiness
   * @param value value to set the LineOfBusiness
   */
  public void setLineOfBusiness(String value)
{
    setAttributeInternal(LINEOFBUSINESS, value);
}


    /**Gets the attribute value for the String using the alias name Location
     * @return the value of the attribute
     */

    public String getLocation()
    {
      return  (String)getAttributeInternal(LOCATION);
    }


    /**
     * Sets<code>value</code> as the attribute value for the String using the alias name Location
     * @param value value to set the Location
     */
    public void setLocation(String value)
    {
      setAttributeInternal(LOCATION, value);
    }


  /**Gets the attribute value for the String using the alias name TargetVersion
   * @return the value of the attribute
   */

  public String getTargetVersion()
{
    return  (String)getAttributeInternal(TARGETVERSION);
}


  /**
   * Sets<code>value</code> as the attribute value for the String using the alias name TargetVersion
   * @param value value to set the TargetVersion
   */
  public void setTargetVersion(String value)
{
    setAttributeInternal(TARGETVERSION, value);
}


    /**Gets the attribute value for the String using the alias name OperatingSystem
     * @return the value of the attribute
     */

    public String getOperatingSystem()
    {
      return  (String)getAttributeInternal(OPERATINGSYSTEM);
    }


    /**
     * Sets<code>value</code> as the attribute value for the String using the alias name OperatingSystem
     * @param value value to set the OperatingSystem
     */
    public void setOperatingSystem(String value)
    {
      setAttributeInternal(OPERATINGSYSTEM, value);
    }


  /**Gets the attribute value for the String using the alias name Platform
   * @return the value of the attribute
   */

  public String getPlatform()
{
    return  (String)getAttributeInternal(PLATFORM);
}


  /**
   * Sets<code>value</code> as the attribute value for the String using the alias name Platform
   * @param value value to set the Platform
   */
  public void setPlatform(String value)
{
    setAttributeInternal(PLATFORM, value);
}


  /**Gets the attribute value for the String using the alias name UserComment
   * @return the value of the attribute
   */

  public String getUserComment()
{
    return  (String)getAttributeInternal(USERCOMMENT);
}


  /**
   * Sets<code>value</code> as the attribute value for the String using the alias name UserComment
   * @param value value to set the UserComment
   */
  public void setUserComment(String value)
{
    setAttributeInternal(USERCOMMENT, value);
}


    /**Gets the attribute value for the String using the alias name Contact
     * @return the value of the attribute
     */

    public String getContact()
    {
      return  (String)getAttributeInternal(CONTACT);
    }


    /**
     * Sets<code>value</code> as the attribute value for the String using the alias name Contact
     * @param value value to set the Contact
     */
    public void setContact(String value)
    {
      setAttributeInternal(CONTACT, value);
    }


  /**Gets the attribute value for the String using the alias name CostCenter
   * @return the value of the attribute
   */

  public String getCostCenter()
{
    return  (String)getAttributeInternal(COSTCENTER);
}


  /**
   * Sets<code>value</code> as the attribute value for the String using the alias name CostCenter
   * @param value value to set the CostCenter
   */
  public void setCostCenter(String value)
{
    setAttributeInternal(COSTCENTER, value);
}


    /**Gets the attribute value for the String using the alias name Csi
     * @return the value of the attribute
     */

    public String getCsi()
    {
      return  (String)getAttributeInternal(CSI);
    }


    /**
     * Sets<code>value</code> as the attribute value for the String using the alias name Csi
     * @param value value to set the Csi
     */
    public void setCsi(String value)
    {
      setAttributeInternal(CSI, value);
    }




  /**Gets the attribute value for the Number using the alias name UpdateSeqNo
   * @return the value of the attribute
   */

  public oracle.jbo.domain.Number getUpdateSeqNo()
{
    // Number here is the ADF domain type, not java.lang.Number.
    return (oracle.jbo.domain.Number)getAttributeInternal(UPDATESEQNO);
}


  /**
   * Sets<code>value</code> as the attribute value for the Number using the alias name UpdateSeqNo
   * @param value value to set the UpdateSeqNo
   */
  public void setUpdateSeqNo(oracle.jbo.domain.Number value)
{
    setAttributeInternal(UPDATESEQNO, value);
}


  /**Gets the attribute value for the Number using the alias name MigrationStatus
   * @return the value of the attribute
   */

  public oracle.jbo.domain.Number getMigrationStatus()
{
    return (oracle.jbo.domain.Number)getAttributeInternal(MIGRATIONSTATUS);
}


  /**
   * Sets<code>value</code> as the attribute value for the Number using the alias name MigrationStatus
   * @param value value to set the MigrationStatus
   */
  public void setMigrationStatus(oracle.jbo.domain.Number value)
{
    setAttributeInternal(MIGRATIONSTATUS, value);
}


//BEGIN AttributeIndexedAccessor

protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef)
                                                    throws Exception
{
  // Only indexes in [firstIndex, count) belong to this enum. Any other index, including a negative
  // one, is handed to the superclass. For example, index 14 maps to MigrationStatus.get, and index
  // 15 goes to super.
  if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
  {
    // Subtracting firstIndex turns the attribute index back into an array position. That position
    // equals the ordinal while firstIndex is 0.
    return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get
      (this);
  }
 // Indexes outside this entity's own range are resolved by the superclass.
 return super.getAttrInvokeAccessor(index, attrDef);
}

protected void setAttrInvokeAccessor(int index, Object value,oracle.jbo.server.AttributeDefImpl attrDef)
                                                            throws Exception
{
  // This uses the same range check as the getter, so a value is routed to one typed setter or to
  // super, never both.
  if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
  {
    AttributesEnum.staticValues()[
    index - AttributesEnum.firstIndex()].put(this, value);
    // This return stops the value from also being passed to super after the typed setter has
    // stored it.
    return;
  }
  super.setAttrInvokeAccessor(index, value,attrDef);
}


//END AttributeIndexedAccessor

    /**
     * Gets GlobalTargetProps primary key.
     * @return primary key
     */
    public static oracle.jbo.Key createPrimaryKey(oracle.jbo.domain.Raw targetGuid)
    {
        // The key holds a single element because TargetGuid is the whole primary key. A null guid
        // is put into the key as is.
        return new oracle.jbo.Key(new Object [] {targetGuid});
    }

    /**
     * This field is filled lazily by getDefinitionObject and shared by all instances.
     */
    private static oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl mDefinitionObject;

    /**
    * Gets the definition object for this entity.
    */
    public static synchronized oracle.jbo.server.EntityDefImpl getDefinitionObject()
    {
        // The lookup happens only while the cache is empty. If findDefObject returns null, the
        // next call tries again.
        if (mDefinitionObject == null)
        {
            // The lookup is by fully qualified definition name, so renaming or moving the
            // definition breaks it. The cast throws if the definition found is not an
            // EMEntityDefImpl.
            mDefinitionObject = 
                (oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl)oracle.jbo.server.EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.GlobalTargetPropsEO");
        }
        return mDefinitionObject;
    }
}
