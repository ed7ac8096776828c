/*
 * Typed row class for a view object with twelve indexed attribute slots and a link to its first
 * entity usage. Each typed getter and setter reads or writes through getAttributeInternal or
 * setAttributeInternal, using an index constant taken from the nested AttributesEnum. The
 * framework's generic dispatch, getAttrInvokeAccessor and setAttrInvokeAccessor, maps an index
 * back to an enum constant. That constant's get or put then calls the typed accessor, so a generic
 * read by index and a typed getter reach the same slot. The enum's declaration order therefore
 * fixes every index.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrfTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RFDefaultAssocDetailVORowImpl extends EMViewRowImpl {
  
  /**
   * Each constant is firstIndex plus the enum ordinal. With firstIndex 0 this runs from Importance
   * 0 to IsCustomized 11, so the values follow the enum's declaration order rather than the order
   * written here: PARENTTGTGUIDLIST is 9, STATUSCODE 10 and ISCUSTOMIZED 11.
   */
  public static final int IMPORTANCE = AttributesEnum.Importance.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int REASON = AttributesEnum.Reason.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  
  public static final int PARENTTGTGUIDLIST = AttributesEnum.ParentTgtGuidList.index();

  public static final int STATUSCODE = AttributesEnum.StatusCode.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();

  /**
   * Default constructor
   */
  public RFDefaultAssocDetailVORowImpl() {
  }

  /**
   * Accessor for the "Importance" attribute.
   */
  public Number getImportance() {
    // Every getter casts the stored slot value to its declared type, so a slot holding a value of
    // another type throws ClassCastException.
    return (Number)getAttributeInternal(IMPORTANCE);
  }

  /**
   * Setter for the "Importance" attribute.
   */
  public void setImportance(Number value) {
    setAttributeInternal(IMPORTANCE, value);
  }

  /**
   * Accessor for the EmCsrfTargetAssoc entity attribute.
   */
  public EmCsrfTargetAssocEOImpl getEmCsrfTargetAssoc() {
    // Returns the row's entity usage at position 0, cast to EmCsrfTargetAssocEOImpl; the cast
    // throws ClassCastException if that usage belongs to another entity class.
    return (EmCsrfTargetAssocEOImpl)getEntity(0);
  }

  /**
   * Accessor for the "ObjectType" attribute.
   */
  public Number getObjectType() {
    return (Number)getAttributeInternal(OBJECTTYPE);
  }

  /**
   * Setter for the "ObjectType" attribute.
   */
  public void setObjectType(Number value) {
    setAttributeInternal(OBJECTTYPE, value);
  }

  /**
   * Accessor for the "Reason" attribute.
   */
  public String getReason() {
    return (String)getAttributeInternal(REASON);
  }

  /**
   * Setter for the "Reason" attribute.
   */
  public void setReason(String value) {
    setAttributeInternal(REASON, value);
  }

  /**
   * Accessor for the "RootCsGuid" attribute.
   */
  public Raw getRootCsGuid() {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Setter for the "RootCsGuid" attribute.
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Accessor for the "RootTargetGuid" attribute.
   */
  public Raw getRootTargetGuid() {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Setter for the "RootTargetGuid" attribute.
   */
  public void setRootTargetGuid(Raw value) {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Accessor for the "RqsGuid" attribute.
   */
  public Raw getRqsGuid() {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Setter for the "RqsGuid" attribute.
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * Accessor for the "RulefolderGuid" attribute.
   */
  public Raw getRulefolderGuid() {
    return (Raw)getAttributeInternal(RULEFOLDERGUID);
  }

  /**
   * Setter for the "RulefolderGuid" attribute.
   */
  public void setRulefolderGuid(Raw value) {
    setAttributeInternal(RULEFOLDERGUID, value);
  }

  /**
   * Accessor for the "Status" attribute.
   */
  public Number getStatus() {
    return (Number)getAttributeInternal(STATUS);
  }

  /**
   * Setter for the "Status" attribute.
   */
  public void setStatus(Number value) {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Accessor for the "TargetGuid" attribute.
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Setter for the "TargetGuid" attribute.
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }


  /**
   * Accessor for the "IsCustomized" attribute.
   */
  public Number getIsCustomized() {
    return (Number) getAttributeInternal(ISCUSTOMIZED);
  }

  /**
   * Setter for the "IsCustomized" attribute.
   */
  public void setIsCustomized(Number value) {
    setAttributeInternal(ISCUSTOMIZED, value);
  }

  
  public Array getParentTgtGuidList()
  {
	  
	return (Array)getAttributeInternal(PARENTTGTGUIDLIST);
  }
  
  public void setParentTgtGuidList(Array value)
  {

      setAttributeInternal(PARENTTGTGUIDLIST, value);
  }
  /**
   * Accessor for the "StatusCode" attribute.
   */
  public Number getStatusCode() {
    return (Number) getAttributeInternal(STATUSCODE);
  }

  /**
   * Setter for the "StatusCode" attribute.
   */
  public void setStatusCode(Number value) {
    setAttributeInternal(STATUSCODE, value);
  }
  /**
   * getAttrInvokeAccessor: dispatches reads of known attributes to their accessors.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes from firstIndex (0) up to count() exclusive (12) belong to this row and go to the
    // enum constant at position index minus firstIndex. For example, index 9 picks
    // ParentTgtGuidList and calls getParentTgtGuidList. Any index outside 0 to 11 falls through to
    // the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches writes of known attributes to their setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The constant's put casts the value to its slot type before calling the setter, so a value
      // of the wrong type throws ClassCastException here. The return skips the superclass path, so
      // the write happens only once.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {
    /**
     * Declaration order is the index contract: each constant's index() is its ordinal, and the
     * dispatch methods look constants up by that position. Inserting or reordering constants
     * shifts every index, and the public constants on the row shift with it.
     */
    Importance {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getImportance();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setImportance((Number)value);
      }
    }
    , ObjectType {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getObjectType();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setObjectType((Number)value);
      }
    }
    , Reason {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getReason();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setReason((String)value);
      }
    }
    , RootCsGuid {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getRootCsGuid();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setRootCsGuid((Raw)value);
      }
    }
    , RootTargetGuid {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getRootTargetGuid();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setRootTargetGuid((Raw)value);
      }
    }
    , RqsGuid {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setRqsGuid((Raw)value);
      }
    }
    , RulefolderGuid {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getRulefolderGuid();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setRulefolderGuid((Raw)value);
      }
    }
    , Status {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getStatus();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setStatus((Number)value);
      }
    }
    , TargetGuid {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,ParentTgtGuidList {
        public Object get(RFDefaultAssocDetailVORowImpl obj) {
          return obj.getParentTgtGuidList();
        }

        public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
          obj.setParentTgtGuidList((Array)value);
        }
      }
    , StatusCode {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getStatusCode();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
        obj.setStatusCode((Number) value);
      }
    }
    , 
    IsCustomized {
      public Object get(RFDefaultAssocDetailVORowImpl obj) {
        return obj.getIsCustomized();
      }

      public void put(RFDefaultAssocDetailVORowImpl obj, Object value) {
    	  // Writes straight into slot index(), which is 11. That is the same slot setIsCustomized
    	  // uses, but without the Number cast, so any value type is stored as given.
    	  obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Caches the result of values(). Java returns a fresh copy of that array on each call, so
     * staticValues builds it once on first use and reuses it for every dispatch.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Base offset added to every ordinal; at 0, index() equals ordinal() and count() equals the
     * number of constants.
     */
    private static int firstIndex = 0;

    public abstract Object get(RFDefaultAssocDetailVORowImpl object);

    public abstract void put(RFDefaultAssocDetailVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Exclusive upper bound for this row's indexes, 0 + 12 = 12 with the current constants.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // Not synchronized, so concurrent first calls may each call values(); either resulting array
      // holds the same constants in the same order.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
