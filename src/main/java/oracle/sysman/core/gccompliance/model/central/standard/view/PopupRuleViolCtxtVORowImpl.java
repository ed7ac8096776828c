package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;

/**
 * Row of a view object with nine attributes; each one is read and written through a slot index
 * taken from AttributesEnum.
 */
public class PopupRuleViolCtxtVORowImpl extends ViewRowImpl {

   /**
    * Constant order is the attribute index order: with firstIndex 0, RootCsGuid is slot 0 and
    * EventInstanceId is slot 8. Reordering, inserting or removing a constant shifts every later
    * index.
    */
   public enum AttributesEnum {
      RootCsGuid {
         public Object get(PopupRuleViolCtxtVORowImpl obj) {return obj.getRootCsGuid();}
         
         // The cast throws ClassCastException if the framework passes a value of another type;
         // null passes the cast.
         public void put(PopupRuleViolCtxtVORowImpl obj,   Object value) {obj.setRootCsGuid((Raw)value);}
      }
      , RqsGuid {
         public Object get(PopupRuleViolCtxtVORowImpl obj) {return obj.getRqsGuid();}
         
         public void put(PopupRuleViolCtxtVORowImpl obj,   Object value) {obj.setRqsGuid((Raw)value);}
      }
      , RuleGuid {
         public Object get(PopupRuleViolCtxtVORowImpl obj) {return obj.getRuleGuid();}
         
         public void put(PopupRuleViolCtxtVORowImpl obj,   Object value) {obj.setRuleGuid((Raw)value);}
      }
      , ViolationGuid {
         public Object get(PopupRuleViolCtxtVORowImpl obj) {return obj.getViolationGuid();}
         
         public void put(PopupRuleViolCtxtVORowImpl obj,   Object value) {obj.setViolationGuid((Raw)value);}
      }
      , TargetGuid {
         public Object get(PopupRuleViolCtxtVORowImpl obj) {return obj.getTargetGuid();}
         
         public void put(PopupRuleViolCtxtVORowImpl obj,   Object value) {obj.setTargetGuid((Raw)value);}
      }
      , TargetName {
         public Object get(PopupRuleViolCtxtVORowImpl obj) {return obj.getTargetName();}
         
         // TargetName, ColumnName and Value carry String values; the other attributes here carry
         // Raw.
         public void put(PopupRuleViolCtxtVORowImpl obj,   Object value) {obj.setTargetName((String)value);}
      }
      , ColumnName {
         public Object get(PopupRuleViolCtxtVORowImpl obj) {return obj.getColumnName();}
         
         public void put(PopupRuleViolCtxtVORowImpl obj,   Object value) {obj.setColumnName((String)value);}
      }
      , Value {
         public Object get(PopupRuleViolCtxtVORowImpl obj) {return obj.getValue();}
         
         public void put(PopupRuleViolCtxtVORowImpl obj,   Object value) {obj.setValue((String)value);}
      }
      , EventInstanceId {
         public Object get(PopupRuleViolCtxtVORowImpl obj) {return obj.getEventInstanceId();}
         
         public void put(PopupRuleViolCtxtVORowImpl obj,   Object value) {obj.setEventInstanceId((Raw)value);}
      }
      ;

      /**
       * Each constant maps its slot to the typed getter; getAttrInvokeAccessor dispatches here by
       * index.
       */
      public abstract Object get(PopupRuleViolCtxtVORowImpl object);
      /**
       * Each constant maps its slot to the typed setter, casting the untyped value first.
       */
      public abstract void   put(PopupRuleViolCtxtVORowImpl object, Object value);
      
      
      
      /**
       * Slot index is firstIndex plus ordinal, so ViolationGuid (ordinal 3) gets 0 + 3 = 3.
       */
      public int index()
      {
          return firstIndex() + ordinal();
      }
      
      public static int firstIndex() {
          return firstIndex;
      }

      /**
       * One past the last slot index: 0 + 9 = 9 here. The range checks in the accessors use it as
       * an exclusive upper bound.
       */
      public static int count() {
          return (firstIndex() + (staticValues().length));
      }

      /**
       * values() returns a fresh copy each call, so the array is cached after the first call. The
       * unsynchronized check may let two threads each build a copy, but both copies hold the same
       * constants.
       */
      public static AttributesEnum[] staticValues() {
          if (vals == null) {
              vals = AttributesEnum.values();
          }
          return vals;
      }

      private static AttributesEnum[] vals = null;
      /**
       * Zero means the enum slots begin at the first attribute; a nonzero value would shift every
       * index and both range checks.
       */
      private static int firstIndex = 0;
 
   }

   
   /**
    * These constants are computed once at class initialization from the enum order, so they track
    * it automatically.
    */
   public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
   public static final int RQSGUID = AttributesEnum.RqsGuid.index();
   public static final int RULEGUID = AttributesEnum.RuleGuid.index();
   public static final int VIOLATIONGUID = AttributesEnum.ViolationGuid.index();
   public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
   public static final int TARGETNAME = AttributesEnum.TargetName.index();
   public static final int COLUMNNAME = AttributesEnum.ColumnName.index();
   public static final int VALUE = AttributesEnum.Value.index();
   public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
    
  


    /**
     * This is the default constructor (do not remove).
     */
    public PopupRuleViolCtxtVORowImpl() {
    }

    /**
       * Gets the attribute value for the RootCsGuid using the alias name RootCsGuid
       */
      public Raw getRootCsGuid() {
          // The cast assumes the stored value is a Raw or null; any other type throws
          // ClassCastException.
          return (Raw) getAttributeInternal(ROOTCSGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the RootCsGuid using the alias name RootCsGuid
       */
      public void setRootCsGuid(Raw value) {
          setAttributeInternal(ROOTCSGUID, value);
      }

      /**
       * Gets the attribute value for the RqsGuid using the alias name RqsGuid
       */
      public Raw getRqsGuid() {
          return (Raw) getAttributeInternal(RQSGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the RqsGuid using the alias name RqsGuid
       */
      public void setRqsGuid(Raw value) {
          setAttributeInternal(RQSGUID, value);
      }

      
      /**
       * Gets the attribute value for the RuleGuid using the alias name RuleGuid
       */
      public Raw getRuleGuid() {
          return (Raw) getAttributeInternal(RULEGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the RuleGuid using the alias name RuleGuid
       */
      public void setRuleGuid(Raw value) {
          setAttributeInternal(RULEGUID, value);
      }

      /**
       * Gets the attribute value for the ViolationGuid using the alias name ViolationGuid
       */
      public Raw getViolationGuid() {
          return (Raw) getAttributeInternal(VIOLATIONGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the ViolationGuid using the alias name ViolationGuid
       */
      public void setViolationGuid(Raw value) {
          setAttributeInternal(VIOLATIONGUID, value);
      }

      
      /**
       * Gets the attribute value for the TargetGuid using the alias name TargetGuid
       */
      public Raw getTargetGuid() {
          return (Raw) getAttributeInternal(TARGETGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the TargetGuid using the alias name TargetGuid
       */
      public void setTargetGuid(Raw value) {
          setAttributeInternal(TARGETGUID, value);
      }

      /**
       * Gets the attribute value for the TargetName using the alias name TargetName
       */
      public String getTargetName() {
          return (String) getAttributeInternal(TARGETNAME);
      }

      /**
       * Sets <code>value</code> as the attribute value for the TargetName using the alias name TargetName
       */
      public void setTargetName(String value) {
          setAttributeInternal(TARGETNAME, value);
      }
      
      /**
       * Gets the attribute value for the ColumnName using the alias name ColumnName
       */
      public String getColumnName() {
          return (String) getAttributeInternal(COLUMNNAME);
      }

      /**
       * Sets <code>value</code> as the attribute value for the ColumnName using the alias name ColumnName
       */
      public void setColumnName(String value) {
          setAttributeInternal(COLUMNNAME, value);
      }


      /**
       * Gets the attribute value for the Value using the alias name Value
       */
      public String getValue() {
          return (String) getAttributeInternal(VALUE);
      }

      /**
       * Sets <code>value</code> as the attribute value for the Value using the alias name Value
       */
      public void setValue(String value) {
          setAttributeInternal(VALUE, value);
      }

    /**
       * Gets the attribute value for the EventInstanceId using the alias name EventInstanceId
       */
      public Raw getEventInstanceId() {
          return (Raw) getAttributeInternal(EVENTINSTANCEID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the EventInstanceId using the alias name EventInstanceId
       */
      public void setEventInstanceId(Raw value) {
          setAttributeInternal(EVENTINSTANCEID, value);
      }

      
      /**
       * getAttrInvokeAccessor: generated method. Do not modify.
       */
      protected Object getAttrInvokeAccessor(int index,
                                             AttributeDefImpl attrDef) throws Exception {
          // Indexes in [firstIndex, count) go to the enum; any other index goes to the superclass.
          if ((index >= AttributesEnum.firstIndex()) &&
              (index < AttributesEnum.count())) {
              // Subtracting firstIndex turns the attribute index into an array position; with
              // firstIndex 0, index 5 reads TargetName.
              return AttributesEnum.staticValues()[index -
                                                   AttributesEnum.firstIndex()].get(this);
          }
          return super.getAttrInvokeAccessor(index, attrDef);
      }

      /**
       * setAttrInvokeAccessor: generated method. Do not modify.
       */
      protected void setAttrInvokeAccessor(int index, Object value,
                                           AttributeDefImpl attrDef) throws Exception {
          // Same range test as the getter, so reads and writes cover the same index range.
          if ((index >= AttributesEnum.firstIndex()) &&
              (index < AttributesEnum.count())) {
              AttributesEnum.staticValues()[index -
                                            AttributesEnum.firstIndex()].put(this, value);
              // Return here so an enum-handled write is not passed on to the superclass as well.
              return;
          }
          super.setAttrInvokeAccessor(index, value, attrDef);
      }
    
}
