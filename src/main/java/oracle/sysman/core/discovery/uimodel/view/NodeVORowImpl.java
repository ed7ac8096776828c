package oracle.sysman.core.discovery.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.discovery.uimodel.Util;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class NodeVORowImpl extends EMViewRowImpl {

  /**
   * Maps each attribute to its typed accessor. Declaration order defines the attribute indexes and
   * must match the view definition's attribute order; inserting or moving a constant shifts every
   * index constant below.
   */
  public static enum AttributesEnum {
    EmdUrl { public void put(NodeVORowImpl obj, Object val) { obj.setEmdUrl((String)val); } public Object get(NodeVORowImpl obj) { return obj.getEmdUrl(); }  },
    EntityGuid { public void put(NodeVORowImpl obj, Object val) { obj.setEntityGuid((Raw)val); } public Object get(NodeVORowImpl obj) { return obj.getEntityGuid(); }  },
    EntityName { public void put(NodeVORowImpl obj, Object val) { obj.setEntityName((String)val); } public Object get(NodeVORowImpl obj) { return obj.getEntityName(); }  },
    EntityType { public void put(NodeVORowImpl obj, Object val) { obj.setEntityType((String)val); } public Object get(NodeVORowImpl obj) { return obj.getEntityType(); }  },
    HostName { public void put(NodeVORowImpl obj, Object val) { obj.setHostName((String)val); } public Object get(NodeVORowImpl obj) { return obj.getHostName(); }  },
    ManageStatus { public void put(NodeVORowImpl obj, Object val) { obj.setManageStatus((oracle.jbo.domain.Number)val); } public Object get(NodeVORowImpl obj) { return obj.getManageStatus(); }  },
    PromoteStatus { public void put(NodeVORowImpl obj, Object val) { obj.setPromoteStatus((oracle.jbo.domain.Number)val); } public Object get(NodeVORowImpl obj) { return obj.getPromoteStatus(); }  },
    AssocType { public void put(NodeVORowImpl obj, Object val) { obj.setAssocType((String)val); } public Object get(NodeVORowImpl obj) { return obj.getAssocType(); }  },
    SourceMeGuid { public void put(NodeVORowImpl obj, Object val) { obj.setSourceMeGuid((Raw)val); } public Object get(NodeVORowImpl obj) { return obj.getSourceMeGuid(); }  },
    DestMeGuid { public void put(NodeVORowImpl obj, Object val) { obj.setDestMeGuid((Raw)val); } public Object get(NodeVORowImpl obj) { return obj.getDestMeGuid(); }  },
    LoadTimestamp { public void put(NodeVORowImpl obj, Object val) { obj.setLoadTimestamp((oracle.jbo.domain.Date)val); } public Object get(NodeVORowImpl obj) { return obj.getLoadTimestamp(); }  },
    DisplayType { public void put(NodeVORowImpl obj, Object val) { obj.setDisplayType((String)val); } public Object get(NodeVORowImpl obj) { return obj.getDisplayType(); }  },
    MeClass { public void put(NodeVORowImpl obj, Object val) { obj.setMeClass((String)val); } public Object get(NodeVORowImpl obj) { return obj.getMeClass(); }  },
    TargetType { public void put(NodeVORowImpl obj, Object val) { obj.setTargetType((String)val); } public Object get(NodeVORowImpl obj) { return obj.getTargetType(); }  },
    /**
     * The view-accessor attribute has no typed setter, so writes go straight to the attribute slot
     * at this constant's index.
     */
    Node_2 { public void put(NodeVORowImpl obj, Object val) { obj.setAttributeInternal(index(), val); } public Object get(NodeVORowImpl obj) { return obj.getNode_2(); }};

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(NodeVORowImpl object);
    public abstract void put(NodeVORowImpl object, Object value);
    /**
     * With firstIndex 0, EmdUrl is 0 and Node_2 is 14.
     */
    public int index() { return AttributesEnum.firstIndex() + ordinal(); }
    public static int firstIndex() { return firstIndex; }
    /**
     * One past the last handled index: 0 + 15 = 15.
     */
    public static int count() {return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;}
    /**
     * Caches values() to avoid cloning per dispatch; the unsynchronized lazy init can only produce
     * equal arrays.
     */
    public static AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();}return vals;}
  }
  public static final int EMDURL = AttributesEnum.EmdUrl.index();
  public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
  public static final int ENTITYNAME = AttributesEnum.EntityName.index();
  public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
  public static final int HOSTNAME = AttributesEnum.HostName.index();
  public static final int MANAGESTATUS = AttributesEnum.ManageStatus.index();
  public static final int PROMOTESTATUS = AttributesEnum.PromoteStatus.index();
  public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
  public static final int SOURCEMEGUID = AttributesEnum.SourceMeGuid.index();
  public static final int DESTMEGUID = AttributesEnum.DestMeGuid.index();
  public static final int LOADTIMESTAMP = AttributesEnum.LoadTimestamp.index();
  public static final int DISPLAYTYPE = AttributesEnum.DisplayType.index();
  public static final int MECLASS = AttributesEnum.MeClass.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int NODE_2 = AttributesEnum.Node_2.index();
  /**This is the default constructor.
   */
  public NodeVORowImpl() {
  }

  /**Gets the entity object named ManagementEntityEO.
   */
  public EMEntityImpl getManagementEntityEO() {
    // Entity usage positions 0, 1 and 2 follow the order of entity usages in the view definition;
    // changing that order changes which entity each getter returns.
    return (EMEntityImpl)getEntity(0);
  }

  /**Gets the entity object named AssocInstanceEO.
   */
  public EMEntityImpl getAssocInstanceEO() {
    return (EMEntityImpl)getEntity(1);
  }

  /**Gets the entity object named ManagementEntityTypeEO.
   */
  public EMEntityImpl getManagementEntityTypeEO() {
    return (EMEntityImpl)getEntity(2);
  }

  /**Gets the attribute value using the alias name EmdUrl.
   */
  public String getEmdUrl() {
    return (String)getAttributeInternal(EMDURL);
  }

  /**Sets <code>value</code> as the attribute value using the alias name EmdUrl.
   */
  public void setEmdUrl(String value) {
    setAttributeInternal(EMDURL, value);
  }

  /**Gets the attribute value for ENTITY_GUID using the alias name EntityGuid.
   */
  public Raw getEntityGuid() {
    return (Raw)getAttributeInternal(ENTITYGUID);
  }

  /**Sets <code>value</code> as the attribute value for ENTITY_GUID using the alias name EntityGuid.
   */
  public void setEntityGuid(Raw value) {
    setAttributeInternal(ENTITYGUID, value);
  }

  /**Gets the attribute value for ENTITY_NAME using the alias name EntityName.
   */
  public String getEntityName() {
    return (String)getAttributeInternal(ENTITYNAME);
  }

  /**Sets <code>value</code> as the attribute value for ENTITY_NAME using the alias name EntityName.
   */
  public void setEntityName(String value) {
    setAttributeInternal(ENTITYNAME, value);
  }

  /**Gets the attribute value for ENTITY_TYPE using the alias name EntityType.
   */
  public String getEntityType() {
    return (String)getAttributeInternal(ENTITYTYPE);
  }

  /**Sets <code>value</code> as the attribute value for ENTITY_TYPE using the alias name EntityType.
   */
  public void setEntityType(String value) {
    setAttributeInternal(ENTITYTYPE, value);
  }

  /**Gets the attribute value for HOST_NAME using the alias name HostName.
   */
  public String getHostName() {
    return (String)getAttributeInternal(HOSTNAME);
  }

  /**Sets <code>value</code> as the attribute value for HOST_NAME using the alias name HostName.
   */
  public void setHostName(String value) {
    setAttributeInternal(HOSTNAME, value);
  }

  /**Gets the attribute value for MANAGE_STATUS using the alias name ManageStatus.
   */
  public oracle.jbo.domain.Number getManageStatus() {
    return (oracle.jbo.domain.Number)getAttributeInternal(MANAGESTATUS);
  }

  /**Sets <code>value</code> as attribute value for MANAGE_STATUS using the alias name ManageStatus.
   */
  public void setManageStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(MANAGESTATUS, value);
  }

  /**Gets the attribute value for PROMOTE_STATUS using the alias name PromoteStatus.
   */
  public oracle.jbo.domain.Number getPromoteStatus() {
    return (oracle.jbo.domain.Number)getAttributeInternal(PROMOTESTATUS);
  }

  /**Sets <code>value</code> as attribute value for PROMOTE_STATUS using the alias name PromoteStatus.
   */
  public void setPromoteStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(PROMOTESTATUS, value);
  }

  /**Gets the attribute value for ASSOC_TYPE using the alias name AssocType.
   */
  public String getAssocType() {
    return (String)getAttributeInternal(ASSOCTYPE);
  }

  /**Sets <code>value</code> as the attribute value for ASSOC_TYPE using the alias name AssocType.
   */
  public void setAssocType(String value) {
    setAttributeInternal(ASSOCTYPE, value);
  }

  /**Gets the attribute value for SOURCE_ME_GUID using the alias name SourceMeGuid.
   */
  public Raw getSourceMeGuid() {
    return (Raw)getAttributeInternal(SOURCEMEGUID);
  }

  /**Sets <code>value</code> as the attribute value for SOURCE_ME_GUID using the alias name SourceMeGuid.
   */
  public void setSourceMeGuid(Raw value) {
    setAttributeInternal(SOURCEMEGUID, value);
  }

  /**Gets the attribute value for DEST_ME_GUID using the alias name DestMeGuid.
   */
  public Raw getDestMeGuid() {
    return (Raw)getAttributeInternal(DESTMEGUID);
  }

  /**Sets <code>value</code> as the attribute value for DEST_ME_GUID using the alias name DestMeGuid.
   */
  public void setDestMeGuid(Raw value) {
    setAttributeInternal(DESTMEGUID, value);
  }

  /**Gets the attribute value for LOAD_TIMESTAMP using the alias name LoadTimestamp.
   */
  public Date getLoadTimestamp() {
    return (Date)getAttributeInternal(LOADTIMESTAMP);
  }

  /**Sets <code>value</code> as the attribute value for LOAD_TIMESTAMP using the alias name LoadTimestamp.
   */
  public void setLoadTimestamp(Date value) {
    setAttributeInternal(LOADTIMESTAMP, value);
  }

  /**Gets the localized display name of this row's entity type.
   */
  public String getDisplayType() {
    // Computed from EntityType on every call instead of read from the DISPLAYTYPE attribute, so a
    // value written by setDisplayType is never returned here.
    String localizedName = Util.getLocalizedTargetType(getEntityType());
    return localizedName;
  }

  /**Sets <code>value</code> as the attribute value for DISPLAY_TYPE using the alias name DisplayType.
   */
  public void setDisplayType(String value) {
    setAttributeInternal(DISPLAYTYPE, value);
  }

  /**Gets the attribute value for ME_CLASS using the alias name MeClass.
   */
  public String getMeClass() {
    return (String)getAttributeInternal(MECLASS);
  }

  /**Sets <code>value</code> as the attribute value for ME_CLASS using the alias name MeClass.
   */
  public void setMeClass(String value) {
    setAttributeInternal(MECLASS, value);
  }

  /**Gets the attribute value for TARGET_TYPE using the alias name TargetType.
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for TARGET_TYPE using the alias name TargetType.
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the view accessor <code>RowIterator</code> Node_2.
   */
  public RowIterator getNode_2() {
    return (RowIterator)getAttributeInternal(NODE_2);
  }

  /**getAttrInvokeAccessor: dispatches reads of this row's attributes to their accessors.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
      // Indexes outside this row's range fall through to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Reads go through the typed getters, so the computed getDisplayType also applies to generic
      // attribute access.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches writes of this row's attributes to their accessors.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        // Writes go through the typed setters, which cast the value; a value of the wrong type
        // raises ClassCastException here.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
