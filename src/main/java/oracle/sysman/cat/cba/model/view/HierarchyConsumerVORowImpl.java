package oracle.sysman.cat.cba.model.view;

import java.sql.Date;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/*******************************************************************************
Description     : HierarchyConsumerVORowImpl 
                  	view row implementation.
*******************************************************************************/
// ---------------------------------------------------------------------
// ---    Auto-generated Entity Object ViewRow Implementation
// ---------------------------------------------------------------------
public class HierarchyConsumerVORowImpl extends EMViewRowImpl
{

  /**
   * Each index is firstIndex plus the enum ordinal, so these constants track the enum's
   * declaration order rather than the order of these fields.
   */
  public final static int CONSUMERID = AttributesEnum.ConsumerId.index();
  public final static int PARENTID = AttributesEnum.ParentId.index();
  public final static int STARTDATE = AttributesEnum.StartDate.index();
  public final static int ENDDATE = AttributesEnum.EndDate.index();
  public final static int UPDATEDDATE = AttributesEnum.UpdatedDate.index();
  public final static int CONSUMERNAME = AttributesEnum.ConsumerName.index();
  public final static int DISPLAYNAME = AttributesEnum.DisplayName.index();
  public final static int EMAIL = AttributesEnum.Email.index();
  public final static int CONSUMERTYPE = AttributesEnum.ConsumerType.index();
  public final static int CREATIONCATEGORY = AttributesEnum.CreationCategory.index();
  public final static int MANAGERNAME = AttributesEnum.ManagerName.index();
  public final static int CREATEDDATE = AttributesEnum.CreatedDate.index();
  public final static int STATUS = AttributesEnum.Status.index();
  public final static int REMOVEDDATE = AttributesEnum.RemovedDate.index();
  public final static int EDITDATE = AttributesEnum.EditDate.index();
  /**
   * StartedDate is declared near the end of the enum, after EditDate, so its index comes after
   * EDITDATE even though its accessors sit next to StartDate.
   */
  public final static int STARTEDDATE = AttributesEnum.StartedDate.index();
  public final static int MANAGERID = AttributesEnum.ManagerId.index();
  /**
   * This is the default constructor (do not remove).
   */
  public HierarchyConsumerVORowImpl() {
  }

  /**
   * Gets the attribute value for CONSUMER_ID using the alias name ConsumerId.
   * @return the CONSUMER_ID
   */
  public String getConsumerId() {
    return (String)getAttributeInternal(CONSUMERID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CONSUMER_ID.
   * @param value value to set the CONSUMER_ID
   */
  public void setConsumerId(String value) {
    setAttributeInternal(CONSUMERID, value);
  }

  /**
   * Gets the attribute value for PARENT_ID using the alias name ParentId.
   * @return the PARENT_ID
   */
  public String getParentId() {
    return (String)getAttributeInternal(PARENTID);
  }

  /**
   * Sets <code>value</code> as the attribute value for PARENT_ID.
   * @param value value to set the PARENT_ID
   */
  public void setParentId(String value) {
    setAttributeInternal(PARENTID, value);
  }

  /**
   * Gets the attribute value for START_DATE using the alias name StartDate.
   * @return the START_DATE
   */
  public Date getStartDate() {
    return (Date)getAttributeInternal(STARTDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for START_DATE.
   * @param value value to set the START_DATE
   */
  public void setStartDate(Date value) {
    setAttributeInternal(STARTDATE, value);
  }

  /**
   * Gets the attribute value using the alias name StartedDate.
   * @return the started date
   */
 public Date getStartedDate() {
    // A derived date attribute distinct from START_DATE; its enum constant names no source column.
    return (Date)getAttributeInternal(STARTEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for StartedDate.
   * @param value value to set the started date
   */
  public void setStartedDate(Date value) {
    setAttributeInternal(STARTEDDATE, value);
  }

  
  /**
   * Gets the attribute value for END_DATE using the alias name EndDate.
   * @return the END_DATE
   */
  public Date getEndDate() {
    return (Date)getAttributeInternal(ENDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for END_DATE.
   * @param value value to set the END_DATE
   */
  public void setEndDate(Date value) {
    setAttributeInternal(ENDDATE, value);
  }
  
  /**
   * Gets the attribute value for UPDATED_DATE using the alias name UpdatedDate.
   * @return the UPDATED_DATE
   */
  public Date getUpdatedDate() {
    return (Date)getAttributeInternal(UPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for UPDATED_DATE.
   * @param value value to set the UPDATED_DATE
   */
  public void setUpdatedDate(Date value) {
    setAttributeInternal(UPDATEDDATE, value);
  }
    
	    /**
   * Gets the attribute value for AID.CONSUMER_NAME using the alias name ConsumerName.
   * @return the AID.CONSUMER_NAME
   */
  public String getConsumerName() {
    return (String)getAttributeInternal(CONSUMERNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for AID.CONSUMER_NAME.
   * @param value value to set the AID.CONSUMER_NAME
   */
  public void setConsumerName(String value) {
    setAttributeInternal(CONSUMERNAME, value);
  }
  
  /**
   * Gets the attribute value for AID.DISPLAY_NAME using the alias name DisplayName.
   * @return the AID.DISPLAY_NAME
   */
  public String getDisplayName() {
    return (String)getAttributeInternal(DISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for AID.DISPLAY_NAME.
   * @param value value to set the AID.DISPLAY_NAME
   */
  public void setDisplayName(String value) {
    setAttributeInternal(DISPLAYNAME, value);
  }
  
  /**
   * Gets the attribute value for AID.EMAIL using the alias name Email.
   * @return the AID.EMAIL
   */
  public String getEmail() {
    return (String)getAttributeInternal(EMAIL);
  }

  /**
   * Sets <code>value</code> as the attribute value for AID.EMAIL.
   * @param value value to set the AID.EMAIL
   */
  public void setEmail(String value) {
    setAttributeInternal(EMAIL, value);
  }
  
  /**
   * Gets the attribute value for AID.CONSUMER_TYPE using the alias name ConsumerType.
   * @return the AID.CONSUMER_TYPE
   */
  public String getConsumerType() {
    return (String)getAttributeInternal(CONSUMERTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for AID.CONSUMER_TYPE.
   * @param value value to set the AID.CONSUMER_TYPE
   */
  public void setConsumerType(String value) {
    setAttributeInternal(CONSUMERTYPE, value);
  }
  
  /**
   * Gets the attribute value for AID.CREATION_CATEGORY using the alias name CreationCategory.
   * @return the AID.CREATION_CATEGORY
   */
  public String getCreationCategory() {
    return (String)getAttributeInternal(CREATIONCATEGORY);
  }

  /**
   * Sets <code>value</code> as the attribute value for AID.CREATION_CATEGORY.
   * @param value value to set the AID.CREATION_CATEGORY
   */
  public void setCreationCategory(String value) {
    setAttributeInternal(CREATIONCATEGORY, value);
  }
    
    /**
   * Gets the attribute value for MANAGER_NAME using the alias name ManagerName.
   * @return the MANAGER_NAME
   */
  public String getManagerName() {
    return (String)getAttributeInternal(MANAGERNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for MANAGER_NAME.
   * @param value value to set the MANAGER_NAME
   */
  public void setManagerName(String value) {
    setAttributeInternal(MANAGERNAME, value);
  }
  
    /**
   * Gets the attribute value for MANAGER_ID using the alias name ManagerId.
   * @return the MANAGER_ID
   */
     public String getManagerId() {
    return (String)getAttributeInternal(MANAGERID);
  }

  /**
   * Sets <code>value</code> as the attribute value for MANAGER_ID.
   * @param value value to set the MANAGER_ID
   */
  public void setManagerId(String value) {
    setAttributeInternal(MANAGERID, value);
  }
  
    /**
   * Gets the attribute value for CREATED_DATE using the alias name CreatedDate.
   * @return the CREATED_DATE
   */
  public Date getCreatedDate() {
    return (Date)getAttributeInternal(CREATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for CREATED_DATE.
   * @param value value to set the CREATED_DATE
   */
  public void setCreatedDate(Date value) {
    setAttributeInternal(CREATEDDATE, value);
  }
    
    /**
   * Gets the attribute value for STATUS using the alias name Status.
   * @return the STATUS
   */
  public String getStatus() {
    return (String)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for STATUS.
   * @param value value to set the STATUS
   */
  public void setStatus(String value) {
    setAttributeInternal(STATUS, value);
  }
    
    /**
   * Gets the attribute value for REMOVED_DATE using the alias name RemovedDate.
   * @return the REMOVED_DATE
   */
  public Date getRemovedDate() {
    return (Date)getAttributeInternal(REMOVEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for REMOVED_DATE.
   * @param value value to set the REMOVED_DATE
   */
  public void setRemovedDate(Date value) {
    setAttributeInternal(REMOVEDDATE, value);
  }
  
   /**
   * Gets the attribute value for EDIT_DATE using the alias name EditDate.
   * @return the EDIT_DATE
   */
  public Date getEditDate() {
    return (Date)getAttributeInternal(EDITDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for EDIT_DATE.
   * @param value value to set the EDIT_DATE
   */
  public void setEditDate(Date value) {
    setAttributeInternal(EDITDATE, value);
  }
    /**
   * @param index index of the desired attribute
   * @param attrDef the attribute's definition object
   * @return the attribute value, by attribute index.
   * {@link AttributeDefImpl}
   * @throws java.lang.Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
    {
    // Covers indexes 0 through 16 for the seventeen enum constants; routing through the typed
    // getters lets subclasses override them.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
       {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Sets the attribute value at the passed in index <code>index</code>.
   * @param index index of the desired attribute
   * @param value the value to be set
   * @param attrDef the attribute's definition object
   * @throws java.lang.Exception
   * {@link AttributeDefImpl}
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception 
  {
    // Writes go through the typed setters, so a value of the wrong type throws ClassCastException
    // instead of being stored.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * An enumeration of fields in the view object of
   * Hierarchy Consumer View Object.  The alias indicates the name that this attribute
   * is known by in associated business components, such as view link, or 
   * in generated view interfaces. 
   */
  public enum AttributesEnum {
    /**
     * Constant order defines attribute indexes through ordinal(); inserting or moving a constant
     * shifts every later index and must match the view definition.
     */
    ConsumerId {
      // RV_CONSUMER_TIMELINE.CONSUMER_ID
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getConsumerId();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setConsumerId((String)value);
      }
    }
    , 
    ParentId {
      //   RV_CONSUMER_TIMELINE.PARENT_ID
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getParentId();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setParentId((String)value);
      }
    }
    , 
    StartDate {
      //  RV_CONSUMER_TIMELINE.START_DATE
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getStartDate();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setStartDate((Date)value);
      }
    }, 
    EndDate {
      //   RV_CONSUMER_TIMELINE.END_DATE
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getEndDate();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setEndDate((Date)value);
      }
    }
    , 
    UpdatedDate {
      // RV_CONSUMER_TIMELINE.UPDATED_DATE
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getUpdatedDate();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setUpdatedDate((Date)value);
      }
    }
	,
	ConsumerName {
      // AID.CONSUMER_NAME
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getConsumerName();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setConsumerName((String)value);
      }
    }
    , 
    DisplayName {
       // AID.DISPLAY_NAME
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getDisplayName();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setDisplayName((String)value);
      }
    }, 
    Email {
      // AID.EMAIL
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getEmail();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setEmail((String)value);
      }
    }
    , 
    ConsumerType {
      //AID.CONSUMER_TYPE
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getConsumerType();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setConsumerType((String)value);
      }
    }
    , 
    CreationCategory {
        	//  AID.CREATION_CATEGORY
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getCreationCategory();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setCreationCategory((String)value);
      }
    },
	ManagerName {
      // AID.MANAGER_NAME
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getManagerName();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setManagerName((String)value);
      }
    }
    , 
    CreatedDate {
      //AID.CREATED_DATE
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getCreatedDate();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setCreatedDate((Date)value);
      }
    }, 
    Status {
      // AID.STATUS
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getStatus();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setStatus((String)value);
      }
    }
    , 
    RemovedDate {
      //AID.REMOVED_DATE
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getRemovedDate();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setRemovedDate((Date)value);
      }
    },
    EditDate {
        	//  AID.EDIT_DATE
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getEditDate();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setEditDate((Date)value);
      }
    },
	/**
	 * Has no source-column note like its neighbours; its position before ManagerId fixes
	 * STARTEDDATE at index 15 and MANAGERID at 16.
	 */
	StartedDate {
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getStartedDate();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setStartedDate((Date)value);
      }
    },
	
    ManagerId {
      // AID.MANAGER_ID
      public Object get(HierarchyConsumerVORowImpl obj) {
        return obj.getManagerId();
      }

      public void put(HierarchyConsumerVORowImpl obj, Object value) {
        obj.setManagerId((String)value);
      }
    };
    

    /**
     * Cached copy of values(), filled on first use; values() returns a fresh array on every call.
     */
    private static AttributesEnum[] vals = null;
    
    /**
     * Unlike the audit row's enum, this field is not final, so a change to it would shift every
     * index() result and the accessor range checks together.
     */
    private static int firstIndex = 0;

    public abstract Object get(HierarchyConsumerVORowImpl object);

    public abstract void put(HierarchyConsumerVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Exclusive upper bound of enum-covered indexes: with firstIndex 0 and seventeen constants
      // it returns 17.
      return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
