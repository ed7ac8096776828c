package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CurrConfigItemTypesForTargetVORowImpl extends EMViewRowImpl {
  /**
   * Each constant binds one view attribute to its typed getter and setter. The declaration order
   * must match the attribute order the framework uses for this row, because index() is derived
   * from ordinal(). Reordering, inserting or removing a constant shifts every index after it.
   */
  public enum AttributesEnum {
    SourceTargetGuid{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getSourceTargetGuid(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setSourceTargetGuid((oracle.jbo.domain.Raw)value); }
      },
    
    SnapshotGuid{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getSnapshotGuid(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setSnapshotGuid((oracle.jbo.domain.Raw)value); }
      },
    
    SnapshotType{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getSnapshotType(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setSnapshotType((String)value); }
      },
    
    TargetGuid{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getTargetGuid(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setTargetGuid((oracle.jbo.domain.Raw)value); }
      },
    
    TargetName{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getTargetName(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setTargetName((String)value); }
      },
    
    TargetType{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getTargetType(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setTargetType((String)value); }
      },
    
    DisplayTargetName{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getDisplayTargetName(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setDisplayTargetName((String)value); }
      },
    
    DisplayTargetType{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getDisplayTargetType(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setDisplayTargetType((String)value); }
      },
    
    MeClass{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getMeClass(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setMeClass((String)value); }
      },
    
    StartTimestamp{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getStartTimestamp(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setStartTimestamp((oracle.jbo.domain.Date)value); }
      },
    
    SavedTimestamp{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getSavedTimestamp(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setSavedTimestamp((oracle.jbo.domain.Date)value); }
      },
    
    Message{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getMessage(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setMessage((String)value); }
      },
    
    Status{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getStatus(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setStatus((String)value); }
      },
    
    Creator{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getCreator(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setCreator((String)value); }
      },
    
    Version{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getVersion(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setVersion((oracle.jbo.domain.Number)value); }
      },
    
    MetadataId{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getMetadataId(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setMetadataId((oracle.jbo.domain.Raw)value); }
      },
    
    UiName{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getUiName(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setUiName((String)value); }
      },
    
    UiOn{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getUiOn(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setUiOn((String)value); }
      },
    
    IsCcs{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getIsCcs(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setIsCcs((oracle.jbo.domain.Number)value); }
      },
    
    MetadataVersion{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getMetadataVersion(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setMetadataVersion((String)value); }
      },
    
    Kind{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getKind(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setKind((String)value); }
      },
    
    FullTablePath{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getFullTablePath(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setFullTablePath((String)value); }
      },
    
    IsSingleRow{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getIsSingleRow(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setIsSingleRow((String)value); }
      },
    
    MetadataId1{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getMetadataId1(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setMetadataId1((oracle.jbo.domain.Raw)value); }
      },
    
    Name{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getName(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setName((String)value); }
      },
    
    ParentTableName{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getParentTableName(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setParentTableName((String)value); }
      },
    
    TblOrder{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getTblOrder(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setTblOrder((oracle.jbo.domain.Number)value); }
      },
    
    UiName1{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getUiName1(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setUiName1((String)value); }
      },
    
    UiOn1{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getUiOn1(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setUiOn1((String)value); }
      },
    
    EcmSnapshotId{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getEcmSnapshotId(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setEcmSnapshotId((oracle.jbo.domain.Raw)value); }
      },
    
    DataSourceName{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getDataSourceName(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setDataSourceName((String)value); }
      },
    
    FullPath{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getFullPath(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setFullPath((String)value); }
      },
    
    ExprType{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getExprType(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setExprType((String)value); }
      },
    
    ParsingErrorMsg{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getParsingErrorMsg(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setParsingErrorMsg((String)value); }
      },
    
    CollectionErrorMsg{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getCollectionErrorMsg(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setCollectionErrorMsg((String)value); }
      },
    
    SourceOrder{
          public Object get(CurrConfigItemTypesForTargetVORowImpl obj) { return obj.getSourceOrder(); }
          public void put(CurrConfigItemTypesForTargetVORowImpl obj, Object value) { obj.setSourceOrder((oracle.jbo.domain.Number)value); }
      }
;
    /**
     * The array is filled lazily on first use and then reused, so each lookup does not pay for the
     * fresh copy that values() returns. Two threads may both fill it at first use, which is
     * harmless because both store equal contents.
     */
    private static AttributesEnum[] vals = null;
    /**
     * This offset is added to every ordinal to give the row's attribute index. At zero,
     * SourceTargetGuid is index 0 and SourceOrder, the 36th constant, is index 35.
     */
    private static int firstIndex = 0;

    /**
     * Reads this attribute from the given row through the typed getter, so the value passes
     * through the same cast as a direct call.
     */
    public abstract Object get(CurrConfigItemTypesForTargetVORowImpl object);
    /**
     * The setter casts value to the attribute's declared type. A value of another type throws
     * ClassCastException, while null passes the cast.
     */
    public abstract void put(CurrConfigItemTypesForTargetVORowImpl object, Object value);
    /**
     * Gives the framework attribute index for this constant, firstIndex plus its position in the
     * enum; TargetGuid, the fourth constant, yields 3 when firstIndex is 0.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * This is one past the last valid index, not the number of attributes; with firstIndex 0 and
     * 36 constants it returns 36. The accessor dispatch below treats it as an exclusive upper
     * bound.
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
  }
  /**
   * These constants are computed from the enum when the class initializes, so they always follow
   * the enum order. Every getter and setter below reads and writes by these indexes.
   */
  public static final int SOURCETARGETGUID = AttributesEnum.SourceTargetGuid.index();
  public static final int SNAPSHOTGUID = AttributesEnum.SnapshotGuid.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int DISPLAYTARGETNAME = AttributesEnum.DisplayTargetName.index();
  public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
  public static final int MECLASS = AttributesEnum.MeClass.index();
  public static final int STARTTIMESTAMP = AttributesEnum.StartTimestamp.index();
  public static final int SAVEDTIMESTAMP = AttributesEnum.SavedTimestamp.index();
  public static final int MESSAGE = AttributesEnum.Message.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int CREATOR = AttributesEnum.Creator.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int METADATAID = AttributesEnum.MetadataId.index();
  public static final int UINAME = AttributesEnum.UiName.index();
  public static final int UION = AttributesEnum.UiOn.index();
  public static final int ISCCS = AttributesEnum.IsCcs.index();
  public static final int METADATAVERSION = AttributesEnum.MetadataVersion.index();
  public static final int KIND = AttributesEnum.Kind.index();
  public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();
  public static final int ISSINGLEROW = AttributesEnum.IsSingleRow.index();
  public static final int METADATAID1 = AttributesEnum.MetadataId1.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int PARENTTABLENAME = AttributesEnum.ParentTableName.index();
  public static final int TBLORDER = AttributesEnum.TblOrder.index();
  public static final int UINAME1 = AttributesEnum.UiName1.index();
  public static final int UION1 = AttributesEnum.UiOn1.index();
  public static final int ECMSNAPSHOTID = AttributesEnum.EcmSnapshotId.index();
  public static final int DATASOURCENAME = AttributesEnum.DataSourceName.index();
  public static final int FULLPATH = AttributesEnum.FullPath.index();
  public static final int EXPRTYPE = AttributesEnum.ExprType.index();
  public static final int PARSINGERRORMSG = AttributesEnum.ParsingErrorMsg.index();
  public static final int COLLECTIONERRORMSG = AttributesEnum.CollectionErrorMsg.index();
  public static final int SOURCEORDER = AttributesEnum.SourceOrder.index();

  /**
   * Default constructor.
   */
  public CurrConfigItemTypesForTargetVORowImpl() {
  }

  /**
   * Gets the attribute value for the attribute SourceTargetGuid.
   * @return the SourceTargetGuid
   */
  public oracle.jbo.domain.Raw getSourceTargetGuid() {
    // The cast assumes the stored value is a Raw. Any other type in this slot throws
    // ClassCastException here instead of at the caller.
    return (oracle.jbo.domain.Raw)getAttributeInternal(SOURCETARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute SourceTargetGuid.
   * @param value value to set the SourceTargetGuid
   */
  public void setSourceTargetGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(SOURCETARGETGUID, value);
  }

  /**
   * Gets the attribute value for the attribute SnapshotGuid.
   * @return the SnapshotGuid
   */
  public oracle.jbo.domain.Raw getSnapshotGuid() {
    return (oracle.jbo.domain.Raw)getAttributeInternal(SNAPSHOTGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute SnapshotGuid.
   * @param value value to set the SnapshotGuid
   */
  public void setSnapshotGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(SNAPSHOTGUID, value);
  }

  /**
   * Gets the attribute value for the attribute SnapshotType.
   * @return the SnapshotType
   */
  public String getSnapshotType() {
    return (String)getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute SnapshotType.
   * @param value value to set the SnapshotType
   */
  public void setSnapshotType(String value) {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute TargetGuid.
   * @return the TargetGuid
   */
  public oracle.jbo.domain.Raw getTargetGuid() {
    return (oracle.jbo.domain.Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute DisplayTargetName.
   * @return the DisplayTargetName
   */
  public String getDisplayTargetName() {
    return (String)getAttributeInternal(DISPLAYTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute DisplayTargetName.
   * @param value value to set the DisplayTargetName
   */
  public void setDisplayTargetName(String value) {
    setAttributeInternal(DISPLAYTARGETNAME, value);
  }

  /**
   * Gets the attribute value for the attribute DisplayTargetType.
   * @return the DisplayTargetType
   */
  public String getDisplayTargetType() {
    return (String)getAttributeInternal(DISPLAYTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute DisplayTargetType.
   * @param value value to set the DisplayTargetType
   */
  public void setDisplayTargetType(String value) {
    setAttributeInternal(DISPLAYTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute MeClass.
   * @return the MeClass
   */
  public String getMeClass() {
    return (String)getAttributeInternal(MECLASS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute MeClass.
   * @param value value to set the MeClass
   */
  public void setMeClass(String value) {
    setAttributeInternal(MECLASS, value);
  }

  /**
   * Gets the attribute value for the attribute StartTimestamp.
   * @return the StartTimestamp
   */
  public oracle.jbo.domain.Date getStartTimestamp() {
    // The value is the framework Date domain type, not java.util.Date. Callers must convert it
    // themselves if they need a JDK type.
    return (oracle.jbo.domain.Date)getAttributeInternal(STARTTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute StartTimestamp.
   * @param value value to set the StartTimestamp
   */
  public void setStartTimestamp(oracle.jbo.domain.Date value) {
    setAttributeInternal(STARTTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the attribute SavedTimestamp.
   * @return the SavedTimestamp
   */
  public oracle.jbo.domain.Date getSavedTimestamp() {
    return (oracle.jbo.domain.Date)getAttributeInternal(SAVEDTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute SavedTimestamp.
   * @param value value to set the SavedTimestamp
   */
  public void setSavedTimestamp(oracle.jbo.domain.Date value) {
    setAttributeInternal(SAVEDTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the attribute Message.
   * @return the Message
   */
  public String getMessage() {
    return (String)getAttributeInternal(MESSAGE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute Message.
   * @param value value to set the Message
   */
  public void setMessage(String value) {
    setAttributeInternal(MESSAGE, value);
  }

  /**
   * Gets the attribute value for the attribute Status.
   * @return the Status
   */
  public String getStatus() {
    return (String)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute Status.
   * @param value value to set the Status
   */
  public void setStatus(String value) {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for the attribute Creator.
   * @return the Creator
   */
  public String getCreator() {
    return (String)getAttributeInternal(CREATOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute Creator.
   * @param value value to set the Creator
   */
  public void setCreator(String value) {
    setAttributeInternal(CREATOR, value);
  }

  /**
   * Gets the attribute value for the attribute Version.
   * @return the Version
   */
  public oracle.jbo.domain.Number getVersion() {
    // Version, IsCcs, TblOrder and SourceOrder use the framework Number domain type, so code that
    // needs Java numbers must unwrap them.
    return (oracle.jbo.domain.Number)getAttributeInternal(VERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute Version.
   * @param value value to set the Version
   */
  public void setVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(VERSION, value);
  }

  /**
   * Gets the attribute value for the attribute MetadataId.
   * @return the MetadataId
   */
  public oracle.jbo.domain.Raw getMetadataId() {
    return (oracle.jbo.domain.Raw)getAttributeInternal(METADATAID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute MetadataId.
   * @param value value to set the MetadataId
   */
  public void setMetadataId(oracle.jbo.domain.Raw value) {
    setAttributeInternal(METADATAID, value);
  }

  /**
   * Gets the attribute value for the attribute UiName.
   * @return the UiName
   */
  public String getUiName() {
    return (String)getAttributeInternal(UINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute UiName.
   * @param value value to set the UiName
   */
  public void setUiName(String value) {
    setAttributeInternal(UINAME, value);
  }

  /**
   * Gets the attribute value for the attribute UiOn.
   * @return the UiOn
   */
  public String getUiOn() {
    return (String)getAttributeInternal(UION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute UiOn.
   * @param value value to set the UiOn
   */
  public void setUiOn(String value) {
    setAttributeInternal(UION, value);
  }

  /**
   * Gets the attribute value for the attribute IsCcs.
   * @return the IsCcs
   */
  public oracle.jbo.domain.Number getIsCcs() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISCCS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute IsCcs.
   * @param value value to set the IsCcs
   */
  public void setIsCcs(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISCCS, value);
  }

  /**
   * Gets the attribute value for the attribute MetadataVersion.
   * @return the MetadataVersion
   */
  public String getMetadataVersion() {
    return (String)getAttributeInternal(METADATAVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute MetadataVersion.
   * @param value value to set the MetadataVersion
   */
  public void setMetadataVersion(String value) {
    setAttributeInternal(METADATAVERSION, value);
  }

  /**
   * Gets the attribute value for the attribute Kind.
   * @return the Kind
   */
  public String getKind() {
    return (String)getAttributeInternal(KIND);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute Kind.
   * @param value value to set the Kind
   */
  public void setKind(String value) {
    setAttributeInternal(KIND, value);
  }

  /**
   * Gets the attribute value for the attribute FullTablePath.
   * @return the FullTablePath
   */
  public String getFullTablePath() {
    return (String)getAttributeInternal(FULLTABLEPATH);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute FullTablePath.
   * @param value value to set the FullTablePath
   */
  public void setFullTablePath(String value) {
    setAttributeInternal(FULLTABLEPATH, value);
  }

  /**
   * Gets the attribute value for the attribute IsSingleRow.
   * @return the IsSingleRow
   */
  public String getIsSingleRow() {
    return (String)getAttributeInternal(ISSINGLEROW);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute IsSingleRow.
   * @param value value to set the IsSingleRow
   */
  public void setIsSingleRow(String value) {
    setAttributeInternal(ISSINGLEROW, value);
  }

  /**
   * Gets the attribute value for the attribute MetadataId1.
   * @return the MetadataId1
   */
  public oracle.jbo.domain.Raw getMetadataId1() {
    return (oracle.jbo.domain.Raw)getAttributeInternal(METADATAID1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute MetadataId1.
   * @param value value to set the MetadataId1
   */
  public void setMetadataId1(oracle.jbo.domain.Raw value) {
    setAttributeInternal(METADATAID1, value);
  }

  /**
   * Gets the attribute value for the attribute Name.
   * @return the Name
   */
  public String getName() {
    return (String)getAttributeInternal(NAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute Name.
   * @param value value to set the Name
   */
  public void setName(String value) {
    setAttributeInternal(NAME, value);
  }

  /**
   * Gets the attribute value for the attribute ParentTableName.
   * @return the ParentTableName
   */
  public String getParentTableName() {
    return (String)getAttributeInternal(PARENTTABLENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute ParentTableName.
   * @param value value to set the ParentTableName
   */
  public void setParentTableName(String value) {
    setAttributeInternal(PARENTTABLENAME, value);
  }

  /**
   * Gets the attribute value for the attribute TblOrder.
   * @return the TblOrder
   */
  public oracle.jbo.domain.Number getTblOrder() {
    return (oracle.jbo.domain.Number)getAttributeInternal(TBLORDER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TblOrder.
   * @param value value to set the TblOrder
   */
  public void setTblOrder(oracle.jbo.domain.Number value) {
    setAttributeInternal(TBLORDER, value);
  }

  /**
   * Gets the attribute value for the attribute UiName1.
   * @return the UiName1
   */
  public String getUiName1() {
    return (String)getAttributeInternal(UINAME1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute UiName1.
   * @param value value to set the UiName1
   */
  public void setUiName1(String value) {
    setAttributeInternal(UINAME1, value);
  }

  /**
   * Gets the attribute value for the attribute UiOn1.
   * @return the UiOn1
   */
  public String getUiOn1() {
    return (String)getAttributeInternal(UION1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute UiOn1.
   * @param value value to set the UiOn1
   */
  public void setUiOn1(String value) {
    setAttributeInternal(UION1, value);
  }

  /**
   * Gets the attribute value for the attribute EcmSnapshotId.
   * @return the EcmSnapshotId
   */
  public oracle.jbo.domain.Raw getEcmSnapshotId() {
    return (oracle.jbo.domain.Raw)getAttributeInternal(ECMSNAPSHOTID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute EcmSnapshotId.
   * @param value value to set the EcmSnapshotId
   */
  public void setEcmSnapshotId(oracle.jbo.domain.Raw value) {
    setAttributeInternal(ECMSNAPSHOTID, value);
  }

  /**
   * Gets the attribute value for the attribute DataSourceName.
   * @return the DataSourceName
   */
  public String getDataSourceName() {
    return (String)getAttributeInternal(DATASOURCENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute DataSourceName.
   * @param value value to set the DataSourceName
   */
  public void setDataSourceName(String value) {
    setAttributeInternal(DATASOURCENAME, value);
  }

  /**
   * Gets the attribute value for the attribute FullPath.
   * @return the FullPath
   */
  public String getFullPath() {
    return (String)getAttributeInternal(FULLPATH);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute FullPath.
   * @param value value to set the FullPath
   */
  public void setFullPath(String value) {
    setAttributeInternal(FULLPATH, value);
  }

  /**
   * Gets the attribute value for the attribute ExprType.
   * @return the ExprType
   */
  public String getExprType() {
    return (String)getAttributeInternal(EXPRTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute ExprType.
   * @param value value to set the ExprType
   */
  public void setExprType(String value) {
    setAttributeInternal(EXPRTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute ParsingErrorMsg.
   * @return the ParsingErrorMsg
   */
  public String getParsingErrorMsg() {
    return (String)getAttributeInternal(PARSINGERRORMSG);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute ParsingErrorMsg.
   * @param value value to set the ParsingErrorMsg
   */
  public void setParsingErrorMsg(String value) {
    setAttributeInternal(PARSINGERRORMSG, value);
  }

  /**
   * Gets the attribute value for the attribute CollectionErrorMsg.
   * @return the CollectionErrorMsg
   */
  public String getCollectionErrorMsg() {
    return (String)getAttributeInternal(COLLECTIONERRORMSG);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute CollectionErrorMsg.
   * @param value value to set the CollectionErrorMsg
   */
  public void setCollectionErrorMsg(String value) {
    setAttributeInternal(COLLECTIONERRORMSG, value);
  }

  /**
   * Gets the attribute value for the attribute SourceOrder.
   * @return the SourceOrder
   */
  public oracle.jbo.domain.Number getSourceOrder() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEORDER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute SourceOrder.
   * @param value value to set the SourceOrder
   */
  public void setSourceOrder(oracle.jbo.domain.Number value) {
    setAttributeInternal(SOURCEORDER, value);
  }

  /**
   * @param index index of the attribute whose value is required
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes in [firstIndex, count) belong to this row's enum. Any other index is passed to
    // the superclass unchanged, so attributes outside the enum still resolve there.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the framework index back into an array position; with
      // firstIndex 0, index 35 selects SourceOrder.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute whose value is to be set
   * @param value value to set the attribute to
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Uses the same bounds as the read path, so reads and writes always reach the same attribute
    // for a given index.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from handling the same attribute a second time once
      // the typed setter has stored it.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
