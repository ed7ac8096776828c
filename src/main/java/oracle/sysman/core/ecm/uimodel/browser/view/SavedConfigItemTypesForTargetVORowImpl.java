/*
 * Exposes each column of a saved-configuration view row as a typed Java property on top of the ADF
 * Business Components row base class EMViewRowImpl. The nested AttributesEnum lists 37 attributes
 * in a fixed order. Each constant's ordinal plus firstIndex gives its attribute index, and the
 * public int constants cache those indexes once when the class loads. The typed getters and
 * setters read and write through getAttributeInternal and setAttributeInternal using those
 * indexes. The two protected InvokeAccessor overrides route the framework's index-based access
 * back to the same typed methods through the enum, so the enum order, the index constants and the
 * accessors must stay in step.
 */
package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This row class declares no instance fields of its own, so every value it exposes is reached by
 * index through the inherited internal accessors.
 */
public class SavedConfigItemTypesForTargetVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {
    /**
     * Declaration order is the index contract: this first constant has ordinal 0 and therefore
     * index 0, and each later constant's index is its position in this list, so inserting or
     * reordering constants shifts the index of every one after it.
     */
    SourceTargetGuid {
      // Each get delegates to the row's typed getter, so a framework call keyed by index sees the
      // same value the public getter returns.
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getSourceTargetGuid();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        // The cast to Raw throws ClassCastException when a caller passes a value of another type,
        // such as a String; a null value passes the cast and reaches the setter as null.
        obj.setSourceTargetGuid((Raw)value);
      }
    }
    ,
    ContainerSnapshotGuid {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getContainerSnapshotGuid();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setContainerSnapshotGuid((Raw)value);
      }
    }
    ,
    SnapshotGuid {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getSnapshotGuid();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setSnapshotGuid((Raw)value);
      }
    }
    ,
    SnapshotType {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getSnapshotType();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        // SnapshotType is string-typed, so put casts to String; the cast in each put must match
        // the parameter type of the setter it calls, or the call will not compile.
        obj.setSnapshotType((String)value);
      }
    }
    ,
    TargetGuid {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getTargetGuid();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw)value);
      }
    }
    ,
    TargetName {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getTargetName();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setTargetName((String)value);
      }
    }
    ,
    TargetType {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getTargetType();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    }
    ,
    DisplayTargetName {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getDisplayTargetName();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setDisplayTargetName((String)value);
      }
    }
    ,
    DisplayTargetType {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getDisplayTargetType();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setDisplayTargetType((String)value);
      }
    }
    ,
    MeClass {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getMeClass();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setMeClass((String)value);
      }
    }
    ,
    StartTimestamp {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getStartTimestamp();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        // Date here is the ADF domain type imported at the top, not java.util.Date, so passing a
        // java.util.Date fails this cast.
        obj.setStartTimestamp((Date)value);
      }
    }
    ,
    SavedTimestamp {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getSavedTimestamp();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setSavedTimestamp((Date)value);
      }
    }
    ,
    Message {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getMessage();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setMessage((String)value);
      }
    }
    ,
    Status {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getStatus();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setStatus((String)value);
      }
    }
    ,
    Creator {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getCreator();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setCreator((String)value);
      }
    }
    ,
    Version {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getVersion();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        // The fully qualified oracle.jbo.domain.Number is the same type as the imported Number; a
        // java.lang.Integer or BigDecimal value fails this cast.
        obj.setVersion((oracle.jbo.domain.Number)value);
      }
    }
    ,
    MetadataId {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getMetadataId();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setMetadataId((Raw)value);
      }
    }
    ,
    UiName {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getUiName();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setUiName((String)value);
      }
    }
    ,
    UiOn {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getUiOn();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setUiOn((String)value);
      }
    }
    ,
    IsCcs {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getIsCcs();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        // IsCcs is held as a domain Number rather than a Boolean or String, so a put with a
        // Boolean value fails the cast.
        obj.setIsCcs((oracle.jbo.domain.Number)value);
      }
    }
    ,
    Kind {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getKind();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setKind((String)value);
      }
    }
    ,
    Description {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getDescription();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setDescription((String)value);
      }
    }
    ,
    FullTablePath {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getFullTablePath();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setFullTablePath((String)value);
      }
    }
    ,
    IsSingleRow {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getIsSingleRow();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setIsSingleRow((String)value);
      }
    }
    ,
    /**
     * MetadataId1, UiName1 and UiOn1 are separate attributes with their own indexes (24, 28 and
     * 29), distinct from MetadataId, UiName and UiOn at 16, 17 and 18, and each pair is read and
     * written independently.
     */
    MetadataId1 {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getMetadataId1();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setMetadataId1((Raw)value);
      }
    }
    ,
    Name {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getName();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setName((String)value);
      }
    }
    ,
    ParentTableName {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getParentTableName();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setParentTableName((String)value);
      }
    }
    ,
    TblOrder {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getTblOrder();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setTblOrder((oracle.jbo.domain.Number)value);
      }
    }
    ,
    UiName1 {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getUiName1();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setUiName1((String)value);
      }
    }
    ,
    UiOn1 {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getUiOn1();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setUiOn1((String)value);
      }
    }
    ,
    EcmSnapshotId {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getEcmSnapshotId();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setEcmSnapshotId((Raw)value);
      }
    }
    ,
    DataSourceName {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getDataSourceName();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setDataSourceName((String)value);
      }
    }
    ,
    FullPath {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getFullPath();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setFullPath((String)value);
      }
    }
    ,
    ExprType {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getExprType();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setExprType((String)value);
      }
    }
    ,
    ParsingErrorMsg {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getParsingErrorMsg();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setParsingErrorMsg((String)value);
      }
    }
    ,
    CollectionErrorMsg {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getCollectionErrorMsg();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setCollectionErrorMsg((String)value);
      }
    }
    ,
    /**
     * SourceOrder is the last constant, with ordinal 36, so it sets the upper end of the range
     * that count() reports as 37.
     */
    SourceOrder {
      public Object get(SavedConfigItemTypesForTargetVORowImpl obj)   {
        return obj.getSourceOrder();
      }

      public void put(SavedConfigItemTypesForTargetVORowImpl obj, Object value) {
        obj.setSourceOrder((oracle.jbo.domain.Number)value);
      }
    }
    /**
     * The semicolon closes the constant list; members declared after it are shared by all
     * constants, and each constant body above must override both abstract methods below.
     */
    ;
    /**
     * Cache for values(), filled lazily by staticValues(); null means no call has filled it yet.
     */
    private static AttributesEnum[] vals = null; 
    /**
     * Offset added to every ordinal to form an attribute index; at 0 an index equals its ordinal,
     * and nothing in this class changes it, so the ranges checked in the InvokeAccessor overrides
     * start at 0.
     */
    private static int firstIndex = 0;

    /**
     * Reads this attribute from the given row through its typed getter and returns it as Object.
     */
    public abstract Object get(SavedConfigItemTypesForTargetVORowImpl object);
    /**
     * Writes value into the given row through the typed setter after casting it to that setter's
     * parameter type.
     */
    public abstract void put(SavedConfigItemTypesForTargetVORowImpl object, Object value);

    /**
     * Maps a constant to the row's attribute index; for TargetName, ordinal 5 plus firstIndex 0
     * gives 5, the same value stored in TARGETNAME.
     */
    public int index() 
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    /**
     * Exposed as a method so that index(), count() and the dispatch checks all read the offset
     * from one place.
     */
    public static int firstIndex() 
    {
      return firstIndex;
    }

    /**
     * Returns one past the last valid index, not just the number of constants: with offset 0 and
     * 37 constants it is 37, so valid indexes run from 0 through 36.
     */
    public static int count() 
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Hands out the shared cached array instead of calling values() each time, since values()
     * builds a new copy on every call; callers index into it and must not write to it, because a
     * change would alter dispatch for every row.
     */
    public static AttributesEnum[] staticValues() 
    {
      // The first call fills the cache and later calls reuse the same array, whose order matches
      // ordinal order, so staticValues()[i] is the constant with ordinal i.
      if (vals == null)
      {
        vals = AttributesEnum.values(); 
      }

      return vals;

    }

  }
/**
 * Each index is computed once during class initialization as ordinal plus firstIndex, so
 * SOURCETARGETGUID is 0 and SOURCEORDER is 36; because the value comes from a method call, these
 * are not compile-time constants and cannot serve as switch case labels.
 */
public static final int SOURCETARGETGUID = AttributesEnum.SourceTargetGuid.index();
  public static final int CONTAINERSNAPSHOTGUID = AttributesEnum.ContainerSnapshotGuid.index();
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
  public static final int KIND = AttributesEnum.Kind.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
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
   * The constructor adds nothing; row state is held in the inherited attribute storage.
   */
  public SavedConfigItemTypesForTargetVORowImpl() {
  }


  /**
   * Gets the attribute value for the attribute SourceTargetGuid.
   * @return the SourceTargetGuid
   */
  public Raw getSourceTargetGuid() {
    // The value is fetched by index and cast to Raw; an unset or null attribute yields null, while
    // a value of another type stored at this index would raise ClassCastException here.
    return (Raw)getAttributeInternal(SOURCETARGETGUID);
  }

  /**
   * Uses the same SOURCETARGETGUID index as the getter, so the pair read and write the same
   * attribute slot; the other setters follow this pattern with their own index constants.
   */
  public void setSourceTargetGuid(Raw value) {
    setAttributeInternal(SOURCETARGETGUID, value);
  }


  /**
   * Gets the attribute value for the attribute ContainerSnapshotGuid.
   * @return the ContainerSnapshotGuid
   */
  public Raw getContainerSnapshotGuid() {
    return (Raw)getAttributeInternal(CONTAINERSNAPSHOTGUID);
  }

  public void setContainerSnapshotGuid(Raw value) {
    setAttributeInternal(CONTAINERSNAPSHOTGUID, value);
  }


  /**
   * Gets the attribute value for the attribute SnapshotGuid.
   * @return the SnapshotGuid
   */
  public Raw getSnapshotGuid() {
    return (Raw)getAttributeInternal(SNAPSHOTGUID);
  }

  public void setSnapshotGuid(Raw value) {
    setAttributeInternal(SNAPSHOTGUID, value);
  }


  /**
   * Gets the attribute value for the attribute SnapshotType.
   * @return the SnapshotType
   */
  public String getSnapshotType() {
    return (String)getAttributeInternal(SNAPSHOTTYPE);
  }

  public void setSnapshotType(String value) {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }


  /**
   * Gets the attribute value for the attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }


  /**
   * Gets the attribute value for the attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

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

  public void setMeClass(String value) {
    setAttributeInternal(MECLASS, value);
  }


  /**
   * Gets the attribute value for the attribute StartTimestamp.
   * @return the StartTimestamp
   */
  public Date getStartTimestamp() {
    // Returns the ADF domain Date, not java.util.Date, or null when the attribute has no value.
    return (Date)getAttributeInternal(STARTTIMESTAMP);
  }

  public void setStartTimestamp(Date value) {
    setAttributeInternal(STARTTIMESTAMP, value);
  }


  /**
   * Gets the attribute value for the attribute SavedTimestamp.
   * @return the SavedTimestamp
   */
  public Date getSavedTimestamp() {
    return (Date)getAttributeInternal(SAVEDTIMESTAMP);
  }

  public void setSavedTimestamp(Date value) {
    setAttributeInternal(SAVEDTIMESTAMP, value);
  }


  /**
   * Gets the attribute value for the attribute Message.
   * @return the Message
   */
  public String getMessage() {
    return (String)getAttributeInternal(MESSAGE);
  }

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

  public void setCreator(String value) {
    setAttributeInternal(CREATOR, value);
  }


  /**
   * Gets the attribute value for the attribute Version.
   * @return the Version
   */
  public Number getVersion() {
    // Number here resolves to oracle.jbo.domain.Number because the explicit import shadows
    // java.lang.Number throughout this file.
    return (Number)getAttributeInternal(VERSION);
  }

  public void setVersion(Number value) {
    setAttributeInternal(VERSION, value);
  }


  /**
   * Gets the attribute value for the attribute MetadataId.
   * @return the MetadataId
   */
  public Raw getMetadataId() {
    return (Raw)getAttributeInternal(METADATAID);
  }

  public void setMetadataId(Raw value) {
    setAttributeInternal(METADATAID, value);
  }


  /**
   * Gets the attribute value for the attribute UiName.
   * @return the UiName
   */
  public String getUiName() {
    return (String)getAttributeInternal(UINAME);
  }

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

  public void setUiOn(String value) {
    setAttributeInternal(UION, value);
  }


  /**
   * Gets the attribute value for the attribute IsCcs.
   * @return the IsCcs
   */
  public Number getIsCcs() {
    return (Number)getAttributeInternal(ISCCS);
  }

  public void setIsCcs(Number value) {
    setAttributeInternal(ISCCS, value);
  }


  /**
   * Gets the attribute value for the attribute Kind.
   * @return the Kind
   */
  public String getKind() {
    return (String)getAttributeInternal(KIND);
  }

  public void setKind(String value) {
    setAttributeInternal(KIND, value);
  }


  /**
   * Gets the attribute value for the attribute Description.
   * @return the Description
   */
  public String getDescription() {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }


  /**
   * Gets the attribute value for the attribute FullTablePath.
   * @return the FullTablePath
   */
  public String getFullTablePath() {
    return (String)getAttributeInternal(FULLTABLEPATH);
  }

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

  public void setIsSingleRow(String value) {
    setAttributeInternal(ISSINGLEROW, value);
  }


  /**
   * Gets the attribute value for the attribute MetadataId1.
   * @return the MetadataId1
   */
  public Raw getMetadataId1() {
    // Reads the slot at index 24, not the MetadataId slot at 16.
    return (Raw)getAttributeInternal(METADATAID1);
  }

  public void setMetadataId1(Raw value) {
    setAttributeInternal(METADATAID1, value);
  }


  /**
   * Gets the attribute value for the attribute Name.
   * @return the Name
   */
  public String getName() {
    return (String)getAttributeInternal(NAME);
  }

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

  public void setParentTableName(String value) {
    setAttributeInternal(PARENTTABLENAME, value);
  }


  /**
   * Gets the attribute value for the attribute TblOrder.
   * @return the TblOrder
   */
  public Number getTblOrder() {
    return (Number)getAttributeInternal(TBLORDER);
  }

  public void setTblOrder(Number value) {
    setAttributeInternal(TBLORDER, value);
  }


  /**
   * Gets the attribute value for the attribute UiName1.
   * @return the UiName1
   */
  public String getUiName1() {
    return (String)getAttributeInternal(UINAME1);
  }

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

  public void setUiOn1(String value) {
    setAttributeInternal(UION1, value);
  }


  /**
   * Gets the attribute value for the attribute EcmSnapshotId.
   * @return the EcmSnapshotId
   */
  public Raw getEcmSnapshotId() {
    return (Raw)getAttributeInternal(ECMSNAPSHOTID);
  }

  public void setEcmSnapshotId(Raw value) {
    setAttributeInternal(ECMSNAPSHOTID, value);
  }


  /**
   * Gets the attribute value for the attribute DataSourceName.
   * @return the DataSourceName
   */
  public String getDataSourceName() {
    return (String)getAttributeInternal(DATASOURCENAME);
  }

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

  public void setCollectionErrorMsg(String value) {
    setAttributeInternal(COLLECTIONERRORMSG, value);
  }


  /**
   * Gets the attribute value for the attribute SourceOrder.
   * @return the SourceOrder
   */
  public Number getSourceOrder() {
    return (Number)getAttributeInternal(SOURCEORDER);
  }

  public void setSourceOrder(Number value) {
    // Last typed setter; its index, 36, is the top of the range that the InvokeAccessor overrides
    // accept.
    setAttributeInternal(SOURCEORDER, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the accessor of the given attribute.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes in the half-open range from firstIndex to count, that is 0 through 36, belong to
    // this row's enum; for example index 5 maps to TargetName and goes to getTargetName, while
    // index 37 or a negative index falls through to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) 
    {
      // Subtracting firstIndex turns the attribute index back into an ordinal, which is also the
      // position in the cached array; with offset 0 the subtraction leaves the index unchanged.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside this row's range are left to EMViewRowImpl's own handling.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the mutator of the given attribute.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
    // Uses the same bounds as the getter path, so any index readable through getAttrInvokeAccessor
    // is also writable here.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) 
    {
       // put casts value to the attribute's type, so a mismatched value throws ClassCastException
       // from inside this call, and the throws Exception clause lets it propagate.
       AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
       // Returning here keeps the superclass from also handling an index this row has already
       // written.
       return;
    }
    // Reached only for indexes that the enum does not cover.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
