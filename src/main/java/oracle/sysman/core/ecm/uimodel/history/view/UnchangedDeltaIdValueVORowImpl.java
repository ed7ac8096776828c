package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Row for a view that joins five entity usages; attribute reads and writes go through
 * AttributesEnum, so enum order must match the attribute order in the view definition.
 */
public class UnchangedDeltaIdValueVORowImpl extends BaseDeltaEntryValueRowImpl {
   
   
   /**
    * Each constant's ordinal plus firstIndex is the attribute index the framework passes to the
    * accessor hooks, so adding, removing or reordering constants shifts every index constant
    * below.
    */
   public enum AttributesEnum {
                             DeltaEntryGuid {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getDeltaEntryGuid();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setDeltaEntryGuid((Raw)value);
                                 }
                             }
                             ,
                             DeltaTime1 {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getDeltaTime1();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setDeltaTime1((Date)value);
                                 }
                             }
                             ,
                             TableName {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getTableName();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setTableName((String)value);
                                 }
                             }
                             ,
                             MetadataId {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getMetadataId();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setMetadataId((Raw)value);
                                 }
                             }
                             ,
                             Name {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getName();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setName((String)value);
                                 }
                             }
                             ,
                             DeltaTime {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getDeltaTime();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setDeltaTime((Date)value);
                                 }
                             }
                             ,
                             DeltaEntryGuid1 {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getDeltaEntryGuid1();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setDeltaEntryGuid1((Raw)value);
                                 }
                             }
                             ,
                             Name1 {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getName1();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setName1((String)value);
                                 }
                             }
                             ,
                             Type {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getType();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setType((String)value);
                                 }
                             }
                             ,
                             Value {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getValue();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setValue((String)value);
                                 }
                             }
                             ,
                             SnapshotType {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getSnapshotType();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setSnapshotType((String)value);
                                 }
                             }
                             ,
                             TargetType {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getTargetType();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setTargetType((String)value);
                                 }
                             }
                             ,
                             ColOrder {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.getColOrder();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.setColOrder((oracle.jbo.domain.Number)value);
                                 }
                             }
                             ,
                             translatedConfigProperty {
                                 public Object get(UnchangedDeltaIdValueVORowImpl obj) {
                                     return obj.gettranslatedConfigProperty();
                                 }

                                 public void put(UnchangedDeltaIdValueVORowImpl obj, Object value) {
                                     obj.settranslatedConfigProperty((String)value);
                                 }
                             }
                             ;
                             /**
                              * Cached copy of values() so dispatch does not clone the array on
                              * every attribute access; filled lazily on first use.
                              */
                             private static AttributesEnum[] vals = null;
                             /**
                              * Zero because this row declares no attributes before its own; a
                              * nonzero base would push every index up by that amount.
                              */
                             private static int firstIndex = 0;
                             
                             
                             
                             public abstract void put(UnchangedDeltaIdValueVORowImpl object, Object value);
                             
                             
                             
                             public abstract Object get(UnchangedDeltaIdValueVORowImpl object);
                             
                             
                             
                             /**
                              * With firstIndex 0, DeltaTime1 (ordinal 1) maps to attribute index
                              * 1.
                              */
                             public int index() {return firstIndex() + ordinal() ;}
                             public static int firstIndex() { return firstIndex; }
                             
                             /**
                              * One past the last index handled here; with 14 constants and
                              * firstIndex 0 this is 14, so indexes 0 to 13 are dispatched locally.
                              */
                             public static int count() { return (firstIndex() + AttributesEnum.staticValues().length); }
                             public static AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();} return vals;}
                           }
   
   
   /**
    * Evaluated once at class load from enum order; getters and setters use these, so they stay
    * correct only while the enum order matches the view.
    */
   public static final int DELTAENTRYGUID = AttributesEnum.DeltaEntryGuid.index();
   
   public static final int DELTATIME1 = AttributesEnum.DeltaTime1.index();
   
   public static final int TABLENAME = AttributesEnum.TableName.index();
   
   public static final int METADATAID = AttributesEnum.MetadataId.index();
   
   public static final int NAME = AttributesEnum.Name.index();
   
   public static final int DELTATIME = AttributesEnum.DeltaTime.index();
   
   public static final int DELTAENTRYGUID1 = AttributesEnum.DeltaEntryGuid1.index();
   
   public static final int NAME1 = AttributesEnum.Name1.index();
   
   public static final int TYPE = AttributesEnum.Type.index();
   
   public static final int VALUE = AttributesEnum.Value.index();
   
   public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
   
   public static final int TARGETTYPE = AttributesEnum.TargetType.index();
   
   public static final int COLORDER = AttributesEnum.ColOrder.index();
   
   public static final int TRANSLATEDCONFIGPROPERTY = AttributesEnum.translatedConfigProperty.index();
   
   /**This is the default constructor.
    */
   public UnchangedDeltaIdValueVORowImpl() {
   }
   
   /**Gets the associated <code>EMEntityImpl</code>.
    */
   public EMEntityImpl getDeltaEntryEO() {
      // Entity usage indexes 0 to 4 follow the order of the entity usages in the view definition;
      // changing that order changes which entity each getter returns.
      return (EMEntityImpl) getEntity(0);
   }
   
   /**Gets the associated <code>EMEntityImpl</code>.
    */
   public EMEntityImpl getDeltaSnapEO() {
      return (EMEntityImpl) getEntity(1);
   }
   
   /**Gets the associated <code>EMEntityImpl</code>.
    */
   public EMEntityImpl getDeltaIdValuesEO() {
      return (EMEntityImpl) getEntity(2);
   }
   
   /**Gets the associated <code>EMEntityImpl</code>.
    */
   public EMEntityImpl getSnapshotTypeEO() {
      return (EMEntityImpl) getEntity(3);
   }
   
   /**Gets the associated <code>EMEntityImpl</code>.
    */
   public EMEntityImpl getSnapshotTableColumnEO() {
      return (EMEntityImpl) getEntity(4);
   }
   
   /**Gets the attribute value for the calculated attribute DeltaEntryGuid.
    */
   public Raw getDeltaEntryGuid() {
      return (Raw) getAttributeInternal(DELTAENTRYGUID);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute DeltaEntryGuid.
    */
   public void setDeltaEntryGuid(Raw value) {
      setAttributeInternal(DELTAENTRYGUID, value);
   }
   
   /**Gets the attribute value for the calculated attribute TableName.
    */
   public String getTableName() {
      return (String) getAttributeInternal(TABLENAME);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute TableName.
    */
   public void setTableName(String value) {
      setAttributeInternal(TABLENAME, value);
   }
   
   /**Gets the attribute value for the calculated attribute MetadataId.
    */
   public Raw getMetadataId() {
      return (Raw) getAttributeInternal(METADATAID);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute MetadataId.
    */
   public void setMetadataId(Raw value) {
      setAttributeInternal(METADATAID, value);
   }
   
   /**Gets the attribute value for the calculated attribute Name.
    */
   public String getName() {
      return (String) getAttributeInternal(NAME);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute Name.
    */
   public void setName(String value) {
      setAttributeInternal(NAME, value);
   }
   
   /**Gets the attribute value for the calculated attribute DeltaTime.
    */
   public Date getDeltaTime() {
      return (Date) getAttributeInternal(DELTATIME);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute DeltaTime.
    */
   public void setDeltaTime(Date value) {
      setAttributeInternal(DELTATIME, value);
   }
   
   /**Gets the attribute value for the calculated attribute DeltaEntryGuid1.
    */
   public Raw getDeltaEntryGuid1() {
      return (Raw) getAttributeInternal(DELTAENTRYGUID1);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute DeltaEntryGuid1.
    */
   public void setDeltaEntryGuid1(Raw value) {
      setAttributeInternal(DELTAENTRYGUID1, value);
   }
   
   /**Gets the attribute value for the calculated attribute Name1.
    */
   public String getName1() {
      return (String) getAttributeInternal(NAME1);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute Name1.
    */
   public void setName1(String value) {
      setAttributeInternal(NAME1, value);
   }
   
   /**Gets the attribute value for the calculated attribute Type.
    */
   public String getType() {
      return (String) getAttributeInternal(TYPE);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute Type.
    */
   public void setType(String value) {
      setAttributeInternal(TYPE, value);
   }
   
   /**Gets the attribute value for the calculated attribute Value.
    */
   public String getValue() {
      // The stored string is reformatted by type on every read, so the type attribute must already
      // be populated for Value to display correctly; setValue stores the raw string unchanged.
      return removeExtraCharactersFromDate((String) getAttributeInternal(VALUE),getType());
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute Value.
    */
   public void setValue(String value) {
      setAttributeInternal(VALUE, value);
   }
   
   /**Gets the attribute value for the calculated attribute SnapshotType.
    */
   public String getSnapshotType() {
      return (String) getAttributeInternal(SNAPSHOTTYPE);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute SnapshotType.
    */
   public void setSnapshotType(String value) {
      setAttributeInternal(SNAPSHOTTYPE, value);
   }
   
   /**Gets the attribute value for the calculated attribute TargetType.
    */
   public String getTargetType() {
      return (String) getAttributeInternal(TARGETTYPE);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute TargetType.
    */
   public void setTargetType(String value) {
      setAttributeInternal(TARGETTYPE, value);
   }
   
   /**Gets the attribute value for the calculated attribute ColOrder.
    */
   public oracle.jbo.domain.Number getColOrder() {
      return (oracle.jbo.domain.Number) getAttributeInternal(COLORDER);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute ColOrder.
    */
   public void setColOrder(oracle.jbo.domain.Number value) {
      setAttributeInternal(COLORDER, value);
   }
   
   /**Gets the attribute value for the calculated attribute translatedConfigProperty.
    */
   public String gettranslatedConfigProperty() {
      
      // Computed on each read from the target type, snapshot type, table name and name, and it
      // depends on the application module being available; the name is passed for both of the last
      // two arguments.
      return EcmModelNLSUtil.getTranslatedColumnName(this.getApplicationModule(), this.getTargetType(), this.getSnapshotType(),this.getTableName(),this.getName(),this.getName());
   }
   
   /**Accepts a value for the calculated attribute translatedConfigProperty.
    */
   public void settranslatedConfigProperty(String value) {
      // The translated name is always derived in the getter, so nothing is stored.
   }
   
   /**Gets the attribute value for the calculated attribute DeltaTime1.
    */
   public Date getDeltaTime1() {
      return (Date) getAttributeInternal(DELTATIME1);
   }
   
   /**Sets <code>value</code> as attribute value for the calculated attribute DeltaTime1.
    */
   public void setDeltaTime1(Date value) {
      setAttributeInternal(DELTATIME1, value);
   }
   
   /**getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
    * @param index the index identifying the attribute
    * @param attrDef the <code>AttributeDefImpl</code> object 
    * @return the attribute value
    * @throws Exception
    */
   protected Object getAttrInvokeAccessor(int index,
                                          AttributeDefImpl attrDef) throws Exception {
      // Indexes outside this class's range fall through to the superclass, so only the 14 declared
      // attributes are routed to the typed accessors.
      if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
         // Subtracting firstIndex turns the absolute attribute index into the enum ordinal, e.g.
         // index 9 selects Value.
         return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
   }
   
   /**setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
    * @param index the index identifying the attribute
    * @param value the value to assign to the attribute
    * @param attrDef the <code>AttributeDefImpl</code> object 
    * @throws Exception
    */
   protected void setAttrInvokeAccessor(int index, Object value,
                                        AttributeDefImpl attrDef) throws Exception {
      // Same range check as reads, so a write to translatedConfigProperty reaches its setter and
      // is dropped there.
      if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
         // The enum put casts value to the attribute's Java type, so a value of the wrong type
         // throws ClassCastException here.
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
         // Return stops the write from also reaching the superclass accessor.
         return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
   }
}
