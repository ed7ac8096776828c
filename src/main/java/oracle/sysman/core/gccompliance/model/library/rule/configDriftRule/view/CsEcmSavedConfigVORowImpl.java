package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.RowID;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the saved-configuration view; each attribute is read and written through its index
 * in AttributesEnum.
 */
public class CsEcmSavedConfigVORowImpl extends EMViewRowImpl {
  /**
   * Constant order is the attribute index order, so reordering or inserting a constant shifts
   * every index constant below.
   */
  public static enum AttributesEnum {

    ContainerSnapshotGuid,
    StartTimestamp,
    TargetGuid,
    TargetName,
    TargetType,
    DisplayTargetName,
    DisplayTargetType,
    Creator,
    Description,
    Message,
    Status,
    SavedTimestamp,
    Version,
    MeClass,
    Rowid1,
    TranslatedTargetType,
    SavedConfigDisplayName;

    /**
     * Filled on first call to staticValues; two threads racing here each store an equal copy of
     * values(), so the race is harmless.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Indexes start at zero, so an attribute's index equals its ordinal.
     */
    private static final int firstIndex = 0;

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last valid index; with seventeen constants and first index 0 this is 17.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Caches values() because each call to values() returns a fresh array copy.
     */
    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed once at class load from the enum order, so they track any
   * reordering automatically.
   */
  public static final int CONTAINERSNAPSHOTGUID = AttributesEnum.ContainerSnapshotGuid.index();
  public static final int STARTTIMESTAMP = AttributesEnum.StartTimestamp.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int DISPLAYTARGETNAME = AttributesEnum.DisplayTargetName.index();
  public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
  public static final int CREATOR = AttributesEnum.Creator.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int MESSAGE = AttributesEnum.Message.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int SAVEDTIMESTAMP = AttributesEnum.SavedTimestamp.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int MECLASS = AttributesEnum.MeClass.index();
  /**
   * Rowid1 holds a database row identifier, typed as RowID rather than a string.
   */
  public static final int ROWID1 = AttributesEnum.Rowid1.index();
  public static final int TRANSLATEDTARGETTYPE = AttributesEnum.TranslatedTargetType.index();
  public static final int SAVEDCONFIGDISPLAYNAME = AttributesEnum.SavedConfigDisplayName.index();

  /**This is the default constructor
   */
  public CsEcmSavedConfigVORowImpl() {
  }

  /**Gets the attribute value for the attribute ContainerSnapshotGuid
   * @return the ContainerSnapshotGuid
   */
  public Raw getContainerSnapshotGuid() {
    return (Raw) getAttributeInternal(CONTAINERSNAPSHOTGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute ContainerSnapshotGuid
   * @param value value to set the ContainerSnapshotGuid
   */
  public void setContainerSnapshotGuid(Raw value) {
    setAttributeInternal(CONTAINERSNAPSHOTGUID, value);
  }

  /**Gets the attribute value for the attribute StartTimestamp
   * @return the StartTimestamp
   */
  public Date getStartTimestamp() {
    return (Date) getAttributeInternal(STARTTIMESTAMP);
  }

  /**Sets <code>value</code> as the attribute value for the attribute StartTimestamp
   * @param value value to set the StartTimestamp
   */
  public void setStartTimestamp(Date value) {
    setAttributeInternal(STARTTIMESTAMP, value);
  }

  /**Gets the attribute value for the attribute TargetGuid
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetGuid
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for the attribute TargetName
   * @return the TargetName
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetName
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**Gets the attribute value for the attribute TargetType
   * @return the TargetType
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TargetType
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**Gets the attribute value for the attribute DisplayTargetName
   * @return the DisplayTargetName
   */
  public String getDisplayTargetName() {
    return (String) getAttributeInternal(DISPLAYTARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for the attribute DisplayTargetName
   * @param value value to set the DisplayTargetName
   */
  public void setDisplayTargetName(String value) {
    setAttributeInternal(DISPLAYTARGETNAME, value);
  }

  /**Gets the attribute value for the attribute DisplayTargetType
   * @return the DisplayTargetType
   */
  public String getDisplayTargetType() {
    return (String) getAttributeInternal(DISPLAYTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute DisplayTargetType
   * @param value value to set the DisplayTargetType
   */
  public void setDisplayTargetType(String value) {
    setAttributeInternal(DISPLAYTARGETTYPE, value);
  }

  /**Gets the attribute value for the attribute Creator
   * @return the Creator
   */
  public String getCreator() {
    return (String) getAttributeInternal(CREATOR);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Creator
   * @param value value to set the Creator
   */
  public void setCreator(String value) {
    setAttributeInternal(CREATOR, value);
  }

  /**Gets the attribute value for the attribute Description
   * @return the Description
   */
  public String getDescription() {
    return (String) getAttributeInternal(DESCRIPTION);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Description
   * @param value value to set the Description
   */
  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**Gets the attribute value for the attribute Message
   * @return the Message
   */
  public String getMessage() {
    return (String) getAttributeInternal(MESSAGE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Message
   * @param value value to set the Message
   */
  public void setMessage(String value) {
    setAttributeInternal(MESSAGE, value);
  }

  /**Gets the attribute value for the attribute Status
   * @return the Status
   */
  public String getStatus() {
    return (String) getAttributeInternal(STATUS);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Status
   * @param value value to set the Status
   */
  public void setStatus(String value) {
    setAttributeInternal(STATUS, value);
  }

  /**Gets the attribute value for the attribute SavedTimestamp
   * @return the SavedTimestamp
   */
  public Date getSavedTimestamp() {
    return (Date) getAttributeInternal(SAVEDTIMESTAMP);
  }

  /**Sets <code>value</code> as the attribute value for the attribute SavedTimestamp
   * @param value value to set the SavedTimestamp
   */
  public void setSavedTimestamp(Date value) {
    setAttributeInternal(SAVEDTIMESTAMP, value);
  }

  /**Gets the attribute value for the attribute Version
   * @return the Version
   */
  public Number getVersion() {
    return (Number) getAttributeInternal(VERSION);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Version
   * @param value value to set the Version
   */
  public void setVersion(Number value) {
    setAttributeInternal(VERSION, value);
  }

  /**Gets the attribute value for the attribute MeClass
   * @return the MeClass
   */
  public String getMeClass() {
    return (String) getAttributeInternal(MECLASS);
  }

  /**Sets <code>value</code> as the attribute value for the attribute MeClass
   * @param value value to set the MeClass
   */
  public void setMeClass(String value) {
    setAttributeInternal(MECLASS, value);
  }

  /**Gets the attribute value for the attribute Rowid1
   * @return the Rowid1
   */
  public RowID getRowid1() {
    return (RowID) getAttributeInternal(ROWID1);
  }

  /**Sets <code>value</code> as the attribute value for the attribute Rowid1
   * @param value value to set the Rowid1
   */
  public void setRowid1(RowID value) {
    setAttributeInternal(ROWID1, value);
  }

  /**Gets the attribute value for the attribute TranslatedTargetType
   * @return the TranslatedTargetType
   */
  public String getTranslatedTargetType() {
    return (String) getAttributeInternal(TRANSLATEDTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for the attribute TranslatedTargetType
   * @param value value to set the TranslatedTargetType
   */
  public void setTranslatedTargetType(String value) {
    setAttributeInternal(TRANSLATEDTARGETTYPE, value);
  }

  /**Gets the calculated attribute SavedConfigDisplayName, built as "targetName_savedTimestamp"
   * @return the SavedConfigDisplayName, or null if the target name or saved timestamp is missing
   */
  public String getSavedConfigDisplayName() {
    // Stays null unless both parts are present, so callers must handle a null name.
    String savedConfigName = null;
    // Both parts are checked first, because calling toString on a null timestamp would throw.
    if ((getTargetName() != null) && (getSavedTimestamp() != null)) {

      // For target name "db1" the result is "db1_" followed by the timestamp's toString text; the
      // separator is a single underscore.
      savedConfigName =
        new StringBuilder(getTargetName()).append("_").append(getSavedTimestamp().toString()).toString();
    }
    return savedConfigName;
  }

  /**Sets <code>value</code> as the attribute value for the attribute SavedConfigDisplayName
   * @param value value to set the SavedConfigDisplayName
   */
  public void setSavedConfigDisplayName(String value) {
    setAttributeInternal(SAVEDCONFIGDISPLAYNAME, value);
  }
}
