/*
 * Holds one row of a comparison-map view object. The stored attributes are read by fixed index
 * through getAttributeInternal. Six display attributes are computed on first read from those
 * stored values: localized labels, default names for system maps, and converted timestamps. Each
 * computed value is then cached in the row through populateAttribute. AttributesEnum ties each
 * attribute index to a getter and setter, and getAttrInvokeAccessor and setAttrInvokeAccessor
 * route framework access by index through it. The order of the enum constants fixes every index,
 * so reordering them changes which stored value each getter reads.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpStatus;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.map.CmpMapType;
import oracle.sysman.sdkImpl.core.ecm.model.util.EcmModelNLSUtil;

public class CmpMapVORowImpl
  extends EMViewRowImpl
{

  /**
   * Each constant's index is firstIndex plus its ordinal. The first eighteen constants write
   * directly with setAttributeInternal. The six Display constants call their typed setters,
   * casting the incoming Object, so a value of the wrong type raises ClassCastException.
   */
  public enum AttributesEnum
  {
    CmpMapId
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getCmpMapId();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    MapName
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getMapName();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    MapDesc
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getMapDesc();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    Owner
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getOwner();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    MapType
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getMapType();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    TargetType
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getTargetType();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    FirstTargetName
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getFirstTargetName();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    SecondTargetName
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getSecondTargetName();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    TemplateId
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getTemplateId();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    TemplateName
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getTemplateName();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    CreatedDateUtc
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getCreatedDateUtc();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    ModifiedDateUtc
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getModifiedDateUtc();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    ModifiedBy
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getModifiedBy();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    Status
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getStatus();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    InUse
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getInUse();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    DefType
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getDefType();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    FirstSavedName
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getFirstSavedName();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    SecondSavedName
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getSecondSavedName();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    DisplayTargetType
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getDisplayTargetType();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setDisplayTargetType((String)value);
      }
    },
    DisplayStatus
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getDisplayStatus();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setDisplayStatus((String)value);
      }
    },
    DisplayMapType
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getDisplayMapType();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setDisplayMapType((String)value);
      }
    },
    DisplayMapName
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getDisplayMapName();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setDisplayMapName((String)value);
      }
    },
    DisplayCreatedDate
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getDisplayCreatedDate();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setDisplayCreatedDate((Timestamp)value);
      }
    },
    DisplayModifiedDate
    {
      public Object get(CmpMapVORowImpl obj)
      {
        return obj.getDisplayModifiedDate();
      }
      public void put(CmpMapVORowImpl obj, Object value)
      {
        obj.setDisplayModifiedDate((Timestamp)value);
      }
    };
    /**
     * Caches the array from values(), filled on the first staticValues call, so later dispatches
     * reuse it instead of getting a new copy each time.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Because this is 0, an index equals the ordinal: CmpMapId is 0, Status is 13 and
     * DisplayModifiedDate is 23.
     */
    private static final int firstIndex = 0;
    public abstract Object get(CmpMapVORowImpl object);
    public abstract void put(CmpMapVORowImpl object, Object value);
    public int index()
    {
        return AttributesEnum.firstIndex() + ordinal();
    }
    public static final int firstIndex(){
        return firstIndex;     
    }
    /**
     * Returns 0 + 24 = 24, the exclusive upper bound of the indexes the enum handles.
     */
    public static int count(){
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static final AttributesEnum[] staticValues(){
      if (vals == null){
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
 /**
  * Resolved once when the class initializes, so each constant always matches its enum ordinal; for
  * example STATUS is 13 and DISPLAYMAPNAME is 21.
  */
 public static final int CMPMAPID = AttributesEnum.CmpMapId.index();
 public static final int MAPNAME = AttributesEnum.MapName.index();
 public static final int MAPDESC = AttributesEnum.MapDesc.index();
 public static final int OWNER = AttributesEnum.Owner.index();
 public static final int MAPTYPE = AttributesEnum.MapType.index();
 public static final int TARGETTYPE = AttributesEnum.TargetType.index();
 public static final int FIRSTTARGETNAME = AttributesEnum.FirstTargetName.index();
 public static final int SECONDTARGETNAME = AttributesEnum.SecondTargetName.index();
 public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
 public static final int TEMPLATENAME = AttributesEnum.TemplateName.index();
 public static final int CREATEDDATEUTC = AttributesEnum.CreatedDateUtc.index();
 public static final int MODIFIEDDATEUTC = AttributesEnum.ModifiedDateUtc.index();
 public static final int MODIFIEDBY = AttributesEnum.ModifiedBy.index();
 public static final int STATUS = AttributesEnum.Status.index();
 public static final int INUSE = AttributesEnum.InUse.index();
 public static final int DEFTYPE = AttributesEnum.DefType.index();
 public static final int FIRSTSAVEDNAME = AttributesEnum.FirstSavedName.index();
 public static final int SECONDSAVEDNAME = AttributesEnum.SecondSavedName.index();
 public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
 public static final int DISPLAYSTATUS = AttributesEnum.DisplayStatus.index();
 public static final int DISPLAYMAPTYPE = AttributesEnum.DisplayMapType.index();
 public static final int DISPLAYMAPNAME = AttributesEnum.DisplayMapName.index();
 public static final int DISPLAYCREATEDDATE = AttributesEnum.DisplayCreatedDate.index();
 public static final int DISPLAYMODIFIEDDATE = AttributesEnum.DisplayModifiedDate.index();
  /**
   * Each raw getter casts the stored value. It returns null when the attribute holds nothing and
   * throws ClassCastException if another type was stored at that index.
   */
  public oracle.jbo.domain.Number getCmpMapId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CMPMAPID);
  }

  public String getMapName() {
        return (String)getAttributeInternal(MAPNAME);
  }

  public String getMapDesc() {
        return (String)getAttributeInternal(MAPDESC);
  }

  public String getOwner() {
        return (String)getAttributeInternal(OWNER);
  }


  public String getMapType() {
        return (String)getAttributeInternal(MAPTYPE);
  }

  public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
  }

  public String getFirstTargetName() {
        return (String)getAttributeInternal(FIRSTTARGETNAME);
  }

  public String getSecondTargetName() {
        return (String)getAttributeInternal(SECONDTARGETNAME);
  }

  public oracle.jbo.domain.Number getTemplateId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TEMPLATEID);
  }

  public String getTemplateName() {
        return (String)getAttributeInternal(TEMPLATENAME);
  }

  public oracle.jbo.domain.Timestamp getCreatedDateUtc() {
        return (oracle.jbo.domain.Timestamp)getAttributeInternal(CREATEDDATEUTC);
  }

  public oracle.jbo.domain.Timestamp getModifiedDateUtc() {
        return (oracle.jbo.domain.Timestamp)getAttributeInternal(MODIFIEDDATEUTC);
  }

  public String getModifiedBy() {
        return (String)getAttributeInternal(MODIFIEDBY);
  }


  public String getStatus() {
        return (String)getAttributeInternal(STATUS);
  }

  public String getInUse() {
        return (String)getAttributeInternal(INUSE);
  }

  public String getDefType() {
        return (String)getAttributeInternal(DEFTYPE);
  }

  public String getFirstSavedName() {
        return (String)getAttributeInternal(FIRSTSAVEDNAME);
  }

  public String getSecondSavedName() {
        return (String)getAttributeInternal(SECONDSAVEDNAME);
  }

  /**
   * Computed on demand: a null or empty cached value triggers a lookup of the localized label for
   * getTargetType(), which populateAttribute stores so later reads skip the lookup. If the label
   * comes back null or empty, the lookup repeats on every call.
   */
  public String getDisplayTargetType() 
  {
    String displayType = (String)getAttributeInternal(DISPLAYTARGETTYPE);
    if(displayType == null || displayType.length() == 0){
      displayType = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
      populateAttribute(DISPLAYTARGETTYPE,displayType);
    }
    return displayType;
  }

  /**
   * A non-empty value overrides the derived label. A null or empty value makes the next read
   * recompute it.
   */
  public void setDisplayTargetType(String value) {
        setAttributeInternal(DISPLAYTARGETTYPE, value);
  }

  /**
   * Follows the same cache-on-first-read pattern as getDisplayTargetType, translating the raw
   * Status code through CmpStatus.
   */
  public String getDisplayStatus() 
  {
    String displayStatus = (String)getAttributeInternal(DISPLAYSTATUS);
    if(displayStatus == null || displayStatus.length() == 0){
      displayStatus = CmpStatus.getTranslatedStatus(getStatus());
      populateAttribute(DISPLAYSTATUS,displayStatus);
    }
    return displayStatus;
  }

  public void setDisplayStatus(String value) {
        setAttributeInternal(DISPLAYSTATUS, value);
  }

  /**
   * Translates the raw MapType through CmpMapType and caches it the same way. An empty result is
   * retried on each read.
   */
  public String getDisplayMapType() 
  {
    String mapType = (String)getAttributeInternal(DISPLAYMAPTYPE);
    if(mapType == null || mapType.length() == 0){
      mapType = CmpMapType.getTranslatedMapType(getMapType());
      
      populateAttribute(DISPLAYMAPTYPE,mapType);
    }
    return mapType;
  }

  public void setDisplayMapType(String value) {
        setAttributeInternal(DISPLAYMAPTYPE, value);
  }

  /**
   * Caches the result like the other display getters. For DefType "S" the name comes from a
   * resource string chosen by map type. For any other DefType, including null, the stored MapName
   * is used.
   */
  public String getDisplayMapName()
  {
    String displayName = (String)getAttributeInternal(DISPLAYMAPNAME);
    if(displayName == null || displayName.length() == 0){
      // system-defined maps get a localized default name per map type
      if("S".equals(getDefType())){
          String mapType = getMapType();
          // The constant-side equals means a null MapType matches no branch. A system map whose
          // type is not topology, consistency or flat keeps the null or empty value read above,
          // and that value is stored and looked up again on the next read.
          if( CmpMapType.getIdStr(CmpMapType.TOPOLOGY).equals(mapType)){
            displayName = EcmModelNLSUtil.getSdkUiModelString("DEFAULT_TOPO");
          }else if( CmpMapType.getIdStr(CmpMapType.CONSISTENCY).equals(mapType)){
            displayName = EcmModelNLSUtil.getSdkUiModelString("DEFAULT");
          }else if( CmpMapType.getIdStr(CmpMapType.FLAT).equals(mapType)){
            displayName = EcmModelNLSUtil.getSdkUiModelString("DEFAULT_FLAT");
          }
      }else{
        // If MapName is null, null is populated, and the branch runs again on the next call.
        displayName = getMapName();
      }  
      populateAttribute(DISPLAYMAPNAME,displayName);
    }
    return displayName;
  }

  public void setDisplayMapName(String value) {
        setAttributeInternal(DISPLAYMAPNAME, value);
  }
  
  /**
   * Only null counts as unset here. The stored creation time is passed through the OMS date-time
   * conversion and wrapped in a new Timestamp. When CreatedDateUtc is null, nothing is cached and
   * null is returned, so later reads try again.
   */
  public Timestamp getDisplayCreatedDate() 
  {
    Timestamp display =  (oracle.jbo.domain.Timestamp)getAttributeInternal(DISPLAYCREATEDDATE);
    if(display == null){
      Timestamp utc = getCreatedDateUtc();
      if(utc != null){
        // This call uses the uimodel.util EcmModelNLSUtil written out in full, not the imported
        // sdkImpl class of the same simple name.
        display = new Timestamp(oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil.getOMSDateTime(utc));
        populateAttribute(DISPLAYCREATEDDATE,display);
      }
    }
    return display;
  }

  public void setDisplayCreatedDate(Timestamp value) {
        setAttributeInternal(DISPLAYCREATEDDATE, value);
  }
  
  /**
   * Uses the same conversion and caching as getDisplayCreatedDate, based on ModifiedDateUtc.
   */
  public Timestamp getDisplayModifiedDate() 
  {
    Timestamp display =  (oracle.jbo.domain.Timestamp)getAttributeInternal(DISPLAYMODIFIEDDATE);
    if(display == null){
       Timestamp utc = getModifiedDateUtc();
       if(utc != null){
         display = new Timestamp(oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil.getOMSDateTime(utc));
         populateAttribute(DISPLAYMODIFIEDDATE,display);
       }
    }
    return display;
  }

  public void setDisplayModifiedDate(Timestamp value) {
        setAttributeInternal(DISPLAYMODIFIEDDATE, value);
  }

  /**
   * Indexes 0 through 23 go to the matching enum constant's get. For example, index 21 reaches
   * getDisplayMapName, so a framework read also triggers the lazy computation. Any other index
   * falls through to the superclass.
   */
  protected Object getAttrInvokeAccessor(int index,
                                       AttributeDefImpl attrDef) throws Exception
  {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
      {
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * For an index in range, the enum's put handles the write. For example, index 18 casts to String
   * and calls setDisplayTargetType. The early return keeps the superclass from also applying the
   * value.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                     AttributeDefImpl attrDef) throws Exception
  {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
      {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
