package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import java.sql.Date;

import oracle.jbo.Key;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for a target association; its primary key from createPrimaryKey has four parts: rqs,
 * rule, root target and target.
 */
public class EmCsrTargetAssocEOImpl extends EMEntityImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
      /**
       * As in the policy entity, constant order fixes each attribute index, from RootCsGuid at 0
       * to StatusCode at 15. Any change here shifts every index constant and accessor dispatch.
       */
      RootCsGuid {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getRootCsGuid();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setRootCsGuid((Raw)value);
        }
      },
      RqsGuid {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getRqsGuid();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setRqsGuid((Raw)value);
        }
      },
      RuleGuid {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getRuleGuid();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setRuleGuid((Raw)value);
        }
      },
      RootTargetGuid {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getRootTargetGuid();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setRootTargetGuid((Raw)value);
        }
      },
      TargetGuid {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getTargetGuid();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setTargetGuid((Raw)value);
        }
      },
      RuleType {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getRuleType();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setRuleType((Number)value);
        }
      },
      ParentTgtGuidList {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getParentTgtGuidList();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setParentTgtGuidList((Array)value);
        }
      },
      Importance {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getImportance();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setImportance((Number)value);
        }
      },
      ObjectType {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getObjectType();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setObjectType((Number)value);
        }
      },
      EditVersion {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getEditVersion();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setEditVersion((Number)value);
        }
      },
      CriticalEditVersion {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getCriticalEditVersion();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setCriticalEditVersion((Number)value);
        }
      },
      Reason {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getReason();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setReason((String)value);
        }
      },
      Status {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getStatus();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setStatus((Number)value);
        }
      },
      IsCustomized {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getIsCustomized();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setIsCustomized((Number)value);
        }
      },
      /**
       * Cast to java.sql.Date, so a java.util.Date that is not a java.sql.Date fails with
       * ClassCastException.
       */
      DisableUntilDate {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getDisableUntilDate();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setDisableUntilDate((Date)value);
        }
      },
      /**
       * Typed as Integer, unlike the other numeric attributes, which use the jbo Number domain; a
       * Number passed here fails the cast.
       */
      StatusCode {
        public Object get(EmCsrTargetAssocEOImpl obj) {
          return obj.getStatusCode();
        }

        public void put(EmCsrTargetAssocEOImpl obj, Object value) {
          obj.setStatusCode((Integer)value);
        }
      };
      /**
       * Lazily cached values(); the unsynchronized fill is harmless because every fill yields the
       * same constants.
       */
      private static AttributesEnum[] vals = null;
      /**
       * Zero, so attribute indexes equal ordinals.
       */
      private static int firstIndex = 0;
  
      /**
       *index: Identifies the position of attributes within the enum. DO NOT MODIFY.
       */
  
      public int index() {
        return AttributesEnum.firstIndex() + ordinal();
      }
  
      public static int firstIndex() {
        return firstIndex;
      }
  
      /**
       * Exclusive upper bound of the indexes this enum owns: 0 + 16 = 16.
       */
      public static int count() {
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }
  
      public static AttributesEnum[] staticValues() {
        if (vals == null) {
          vals = AttributesEnum.values();
        }
        return vals;
      }
  
      public abstract Object get(EmCsrTargetAssocEOImpl object);
  
      public abstract void put(EmCsrTargetAssocEOImpl object, Object value);
    }
  
    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
      if (mDefinitionObject == null) {
        mDefinitionObject =
            (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrTargetAssocEO");
      }
      return mDefinitionObject;
    }
  
    /**
     * This is the default constructor (do not remove)
     */
    public EmCsrTargetAssocEOImpl() {
    }
  
    /**
     * These static initializers depend only on the enum, so their order relative to
     * getDefinitionObject and the constructor does not matter.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int RULETYPE = AttributesEnum.RuleType.index();
    public static final int PARENTTGTGUIDLIST = AttributesEnum.ParentTgtGuidList.index();
    public static final int IMPORTANCE = AttributesEnum.Importance.index();
    public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
    public static final int EDITVERSION = AttributesEnum.EditVersion.index();
    public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
    public static final int REASON = AttributesEnum.Reason.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
    public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate.index();
    public static final int STATUSCODE = AttributesEnum.StatusCode.index();
  
    /**
     * Gets the attribute value for RootCsGuid, using the alias name RootCsGuid.
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid() {
      return (Raw)getAttributeInternal(ROOTCSGUID);
    }
  
    /**
     * Sets <code>value</code> as attribute value for RootCsGuid.
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
      setAttributeInternal(ROOTCSGUID, value);
    }
    /**
     * Gets the attribute value for RqsGuid, using the alias name RqsGuid.
     * @return the RqsGuid
     */
    public Raw getRqsGuid() {
      return (Raw)getAttributeInternal(RQSGUID);
    }
  
    /**
     * Sets <code>value</code> as attribute value for RqsGuid.
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(Raw value) {
      setAttributeInternal(RQSGUID, value);
    }
    /**
     * Gets the attribute value for RuleGuid, using the alias name RuleGuid.
     * @return the RuleGuid
     */
    public Raw getRuleGuid() {
      return (Raw)getAttributeInternal(RULEGUID);
    }
  
    /**
     * Sets <code>value</code> as attribute value for RuleGuid.
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value) {
      setAttributeInternal(RULEGUID, value);
    }
    /**
     * Gets the attribute value for RootTargetGuid, using the alias name RootTargetGuid.
     * @return the RootTargetGuid
     */
    public Raw getRootTargetGuid() {
      return (Raw)getAttributeInternal(ROOTTARGETGUID);
    }
  
    /**
     * Sets <code>value</code> as attribute value for RootTargetGuid.
     * @param value value to set the RootTargetGuid
     */
    public void setRootTargetGuid(Raw value) {
      setAttributeInternal(ROOTTARGETGUID, value);
    }
    /**
     * Gets the attribute value for TargetGuid, using the alias name TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
      return (Raw)getAttributeInternal(TARGETGUID);
    }
  
    /**
     * Sets <code>value</code> as attribute value for TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
      setAttributeInternal(TARGETGUID, value);
    }
    /**
     * Gets the attribute value for RuleType, using the alias name RuleType.
     * @return the RuleType
     */
    public Number getRuleType() {
      return (Number)getAttributeInternal(RULETYPE);
    }
  
    /**
     * Sets <code>value</code> as attribute value for RuleType.
     * @param value value to set the RuleType
     */
    public void setRuleType(Number value) {
      setAttributeInternal(RULETYPE, value);
    }
    /**
     * Gets the attribute value for ParentTgtGuidList, using the alias name ParentTgtGuidList.
     * @return the ParentTgtGuidList
     */
    public Array getParentTgtGuidList() {
      return (Array)getAttributeInternal(PARENTTGTGUIDLIST);
    }
  
    /**
     * Sets <code>value</code> as attribute value for ParentTgtGuidList.
     * @param value value to set the ParentTgtGuidList
     */
    public void setParentTgtGuidList(Array value) {
      setAttributeInternal(PARENTTGTGUIDLIST, value);
    }
    /**
     * Gets the attribute value for Importance, using the alias name Importance.
     * @return the Importance
     */
    public Number getImportance() {
      return (Number)getAttributeInternal(IMPORTANCE);
    }
  
    /**
     * Sets <code>value</code> as attribute value for Importance.
     * @param value value to set the Importance
     */
    public void setImportance(Number value) {
      setAttributeInternal(IMPORTANCE, value);
    }
    /**
     * Gets the attribute value for ObjectType, using the alias name ObjectType.
     * @return the ObjectType
     */
    public Number getObjectType() {
      return (Number)getAttributeInternal(OBJECTTYPE);
    }
  
    /**
     * Sets <code>value</code> as attribute value for ObjectType.
     * @param value value to set the ObjectType
     */
    public void setObjectType(Number value) {
      setAttributeInternal(OBJECTTYPE, value);
    }
    /**
     * Gets the attribute value for EditVersion, using the alias name EditVersion.
     * @return the EditVersion
     */
    public Number getEditVersion() {
      return (Number)getAttributeInternal(EDITVERSION);
    }
  
    /**
     * Sets <code>value</code> as attribute value for EditVersion.
     * @param value value to set the EditVersion
     */
    public void setEditVersion(Number value) {
      setAttributeInternal(EDITVERSION, value);
    }
    /**
     * Gets the attribute value for CriticalEditVersion, using the alias name CriticalEditVersion.
     * @return the CriticalEditVersion
     */
    public Number getCriticalEditVersion() {
      return (Number)getAttributeInternal(CRITICALEDITVERSION);
    }
  
    /**
     * Sets <code>value</code> as attribute value for CriticalEditVersion.
     * @param value value to set the CriticalEditVersion
     */
    public void setCriticalEditVersion(Number value) {
      setAttributeInternal(CRITICALEDITVERSION, value);
    }
    /**
     * Gets the attribute value for Reason, using the alias name Reason.
     * @return the Reason
     */
    public String getReason() {
      return (String)getAttributeInternal(REASON);
    }
  
    /**
     * Sets <code>value</code> as attribute value for Reason.
     * @param value value to set the Reason
     */
    public void setReason(String value) {
      setAttributeInternal(REASON, value);
    }
    /**
     * Gets the attribute value for Status, using the alias name Status.
     * @return the Status
     */
    public Number getStatus() {
      return (Number)getAttributeInternal(STATUS);
    }
  
    /**
     * Sets <code>value</code> as attribute value for Status.
     * @param value value to set the Status
     */
    public void setStatus(Number value) {
      setAttributeInternal(STATUS, value);
    }
    /**
     * Gets the attribute value for IsCustomized, using the alias name IsCustomized.
     * @return the IsCustomized
     */
    public Number getIsCustomized() {
      return (Number)getAttributeInternal(ISCUSTOMIZED);
    }
  
    /**
     * Sets <code>value</code> as attribute value for IsCustomized.
     * @param value value to set the IsCustomized
     */
    public void setIsCustomized(Number value) {
      setAttributeInternal(ISCUSTOMIZED, value);
    }
    /**
     * Gets the attribute value for DisableUntilDate, using the alias name DisableUntilDate.
     * @return the DisableUntilDate
     */
    public java.sql.Date getDisableUntilDate() {
      return (java.sql.Date)getAttributeInternal(DISABLEUNTILDATE);
    }
  
    /**
     * Sets <code>value</code> as attribute value for DisableUntilDate.
     * @param value value to set the DisableUntilDate
     */
    public void setDisableUntilDate(java.sql.Date value) {
      setAttributeInternal(DISABLEUNTILDATE, value);
    }
    /**
     * Gets the attribute value for StatusCode, using the alias name StatusCode.
     * @return the StatusCode
     */
    public Integer getStatusCode() {
      return (Integer)getAttributeInternal(STATUSCODE);
    }
  
    /**
     * Sets <code>value</code> as attribute value for StatusCode.
     * @param value value to set the StatusCode
     */
    public void setStatusCode(Integer value) {
      setAttributeInternal(STATUSCODE, value);
    }
    /**
     * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
      // Indexes 0 through 15 go through the enum; others go to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  
    /**
     * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
      // Enum put casts the value, so a mismatched type raises ClassCastException instead of being
      // stored.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        // Stop here so the superclass setter is not also run for the same index.
        return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  
    /**
     * Creates a Key object based on given key constituents
     * @return Key
     */
    public static Key createPrimaryKey(Raw rqsGuid, Raw ruleGuid, Raw rootTargetGuid,
                                       Raw targetGuid) {
      return new Key(new Object[] { rqsGuid, ruleGuid, rootTargetGuid, targetGuid });
    }
    /**
     * Shared lazily loaded definition, guarded by the synchronized getDefinitionObject.
     */
    private static EMEntityDefImpl mDefinitionObject;

}
