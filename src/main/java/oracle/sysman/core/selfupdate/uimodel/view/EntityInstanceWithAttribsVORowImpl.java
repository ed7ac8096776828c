/*
 * Holds one row of an ADF Business Components view object that carries an entity instance's stored
 * columns together with computed values for a user interface. Each attribute has a typed getter
 * and setter that read or write the row's internal slot at a fixed index. The nested enum maps
 * each index back to those accessors, and the two overridden accessor hooks at the end dispatch
 * index-based reads and writes through it. Ten getters ignore their stored slot and derive their
 * result from Status, Source, DirtyFlag, ArchiveSize or the multipart size column, so those source
 * columns must be populated before the derived values are read.
 */
package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.selfupdate.util.SelfupdateMessageUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Every typed getter and setter goes through getAttributeInternal or setAttributeInternal with one
 * of the index constants below, so the constants and the enum's declaration order together decide
 * which slot each accessor touches.
 */
public class EntityInstanceWithAttribsVORowImpl extends EMViewRowImpl {
  /**
   * Lists the row's attributes in slot order: a constant's ordinal plus firstIndex is its slot, so
   * inserting, removing or reordering constants shifts every index after it and must stay aligned
   * with the attribute order the row's definition uses. Each put casts the incoming value to the
   * type of the matching typed setter, so a value of the wrong type fails with ClassCastException.
   */
  public static enum AttributesEnum {
    /**
     * Slot 0, since firstIndex is 0 and this is the first constant; put expects an
     * oracle.jbo.domain.Raw.
     */
    EntityId {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getEntityId();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setEntityId((Raw)value);
      }
    }
    ,
    EtName {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getEtName();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setEtName((String)value);
      }
    }
    ,
    EtVersion {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getEtVersion();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setEtVersion((String)value);
      }
    }
    ,
    Status {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getStatus();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setStatus((Number)value);
      }
    }
    ,
    DirtyFlag {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getDirtyFlag();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setDirtyFlag((Number)value);
      }
    }
    ,
    Attr1 {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getAttr1();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setAttr1((String)value);
      }
    }
    ,
    Attr2 {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getAttr2();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setAttr2((String)value);
      }
    }
    ,
    Attr3 {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getAttr3();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setAttr3((String)value);
      }
    }
    ,
    Attr4 {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getAttr4();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setAttr4((String)value);
      }
    }
    ,
    Attr5 {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getAttr5();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setAttr5((String)value);
      }
    }
    ,
    Vendor {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getVendor();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setVendor((String)value);
      }
    }
    ,
    Description {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getDescription();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setDescription((String)value);
      }
    }
    ,
    AruId {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getAruId();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setAruId((String)value);
      }
    }
    ,
    AruFile {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getAruFile();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setAruFile((String)value);
      }
    }
    ,
    Source {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getSource();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setSource((String)value);
      }
    }
    ,
    ArchiveSize {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getArchiveSize();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setArchiveSize((Number)value);
      }
    }
    ,
    /**
     * Slot 16; the Number stored here is what getexportWSEnabled tests for the value 1.
     */
    EmSelfUpdateIsMultipartEArchiveSize {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getEmSelfUpdateIsMultipartEArchiveSize();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setEmSelfUpdateIsMultipartEArchiveSize((Number)value);
      }
    }
    ,
    /**
     * From here through exportWSEnabled, get calls a getter that computes its result from other
     * attributes, so reading these through the enum never returns what put stored.
     */
    statusValue {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getstatusValue();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setstatusValue((String)value);
      }
    }
    ,
    icon {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.geticon();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.seticon((String)value);
      }
    }
    ,
    downloadEnabled {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getdownloadEnabled();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setdownloadEnabled((Boolean)value);
      }
    }
    ,
    applyEnabled {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getapplyEnabled();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setapplyEnabled((Boolean)value);
      }
    }
    ,
    removeEnabled {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getremoveEnabled();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setremoveEnabled((Boolean)value);
      }
    }
    ,
    deleteEnabled {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getdeleteEnabled();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setdeleteEnabled((Boolean)value);
      }
    }
    ,
    exportEnabled {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getexportEnabled();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setexportEnabled((Boolean)value);
      }
    }
    ,
    dirtyUpdate {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getdirtyUpdate();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setdirtyUpdate((Boolean)value);
      }
    }
    ,
    ComputedSize {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getComputedSize();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setComputedSize((Double)value);
      }
    }
    ,
    exportWSEnabled {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getexportWSEnabled();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setexportWSEnabled((Boolean)value);
      }
    }
    ,
    /**
     * Slot 27, the last one; no typed setter exists, so put writes the slot directly using this
     * constant's own index, while get returns the RowIterator held there.
     */
    EntityHistoryWithAttribs {
      public Object get(EntityInstanceWithAttribsVORowImpl obj) {
        return obj.getEntityHistoryWithAttribs();
      }
      public void put(EntityInstanceWithAttribsVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Lazily filled cache of values(), which returns a fresh array copy on each call; staticValues
     * reuses this one array instead.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first constant's slot; with 0, each slot equals the constant's ordinal.
     */
    private static int firstIndex = 0;

    /**
     * Reads this attribute from the given row through its typed getter, so computed attributes are
     * recalculated on every call.
     */
    public abstract Object get(EntityInstanceWithAttribsVORowImpl object);
    public abstract void put(EntityInstanceWithAttribsVORowImpl object, Object value);

    /**
     * Example: Status has ordinal 3, so its slot is 0 + 3 = 3; icon has ordinal 18, giving slot
     * 18.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last slot the enum owns: 0 + 28 constants = 28, the exclusive upper bound the
     * accessor hooks test against.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      // Built on first use; later calls return the same shared array, which callers must not
      // modify since every index lookup reads it.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Resolved once during class initialization by calling index() on each constant, so these hold 0
   * through 27 in declaration order.
   */
  public static final int ENTITYID = AttributesEnum.EntityId.index();
  public static final int ETNAME = AttributesEnum.EtName.index();
  public static final int ETVERSION = AttributesEnum.EtVersion.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int DIRTYFLAG = AttributesEnum.DirtyFlag.index();
  public static final int ATTR1 = AttributesEnum.Attr1.index();
  public static final int ATTR2 = AttributesEnum.Attr2.index();
  public static final int ATTR3 = AttributesEnum.Attr3.index();
  public static final int ATTR4 = AttributesEnum.Attr4.index();
  public static final int ATTR5 = AttributesEnum.Attr5.index();
  public static final int VENDOR = AttributesEnum.Vendor.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int ARUID = AttributesEnum.AruId.index();
  public static final int ARUFILE = AttributesEnum.AruFile.index();
  public static final int SOURCE = AttributesEnum.Source.index();
  public static final int ARCHIVESIZE = AttributesEnum.ArchiveSize.index();
  public static final int EMSELFUPDATEISMULTIPARTEARCHIVESIZE = AttributesEnum.EmSelfUpdateIsMultipartEArchiveSize.index();
  public static final int STATUSVALUE = AttributesEnum.statusValue.index();
  public static final int ICON = AttributesEnum.icon.index();
  public static final int DOWNLOADENABLED = AttributesEnum.downloadEnabled.index();
  public static final int APPLYENABLED = AttributesEnum.applyEnabled.index();
  public static final int REMOVEENABLED = AttributesEnum.removeEnabled.index();
  public static final int DELETEENABLED = AttributesEnum.deleteEnabled.index();
  public static final int EXPORTENABLED = AttributesEnum.exportEnabled.index();
  public static final int DIRTYUPDATE = AttributesEnum.dirtyUpdate.index();
  public static final int COMPUTEDSIZE = AttributesEnum.ComputedSize.index();
  public static final int EXPORTWSENABLED = AttributesEnum.exportWSEnabled.index();
  public static final int ENTITYHISTORYWITHATTRIBS = AttributesEnum.EntityHistoryWithAttribs.index();

  /**This is the default constructor.
   */
  public EntityInstanceWithAttribsVORowImpl() {
  }

  /**
   * Typed getters cast the slot's content to the attribute's type; a slot holding another type
   * raises ClassCastException.
   */
  public Raw getEntityId() {
    return (Raw)getAttributeInternal(ENTITYID);
  }

  public void setEntityId(Raw value) {
    setAttributeInternal(ENTITYID, value);
  }

  public String getEtName() {
    return (String)getAttributeInternal(ETNAME);
  }

  public void setEtName(String value) {
    setAttributeInternal(ETNAME, value);
  }

  public String getEtVersion() {
    return (String)getAttributeInternal(ETVERSION);
  }

  public void setEtVersion(String value) {
    setAttributeInternal(ETVERSION, value);
  }

  /**
   * Status is the code read by seven computed getters below; they call intValue on it with no null
   * check, so this slot must be filled before they run.
   */
  public Number getStatus() {
    return (Number)getAttributeInternal(STATUS);
  }

  public void setStatus(Number value) {
    setAttributeInternal(STATUS, value);
  }

  public Number getDirtyFlag() {
    return (Number)getAttributeInternal(DIRTYFLAG);
  }

  public void setDirtyFlag(Number value) {
    setAttributeInternal(DIRTYFLAG, value);
  }

  public String getAttr1() {
    return (String)getAttributeInternal(ATTR1);
  }

  public void setAttr1(String value) {
    setAttributeInternal(ATTR1, value);
  }

  public String getAttr2() {
    return (String)getAttributeInternal(ATTR2);
  }

  public void setAttr2(String value) {
    setAttributeInternal(ATTR2, value);
  }

  public String getAttr3() {
    return (String)getAttributeInternal(ATTR3);
  }

  public void setAttr3(String value) {
    setAttributeInternal(ATTR3, value);
  }

  public String getAttr4() {
    return (String)getAttributeInternal(ATTR4);
  }

  public void setAttr4(String value) {
    setAttributeInternal(ATTR4, value);
  }

  public String getAttr5() {
    return (String)getAttributeInternal(ATTR5);
  }

  public void setAttr5(String value) {
    setAttributeInternal(ATTR5, value);
  }

  public String getVendor() {
    return (String)getAttributeInternal(VENDOR);
  }

  public void setVendor(String value) {
    setAttributeInternal(VENDOR, value);
  }

  public String getDescription() {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }

  public String getAruId() {
    return (String)getAttributeInternal(ARUID);
  }

  public void setAruId(String value) {
    setAttributeInternal(ARUID, value);
  }

  public String getAruFile() {
    return (String)getAttributeInternal(ARUFILE);
  }

  public void setAruFile(String value) {
    setAttributeInternal(ARUFILE, value);
  }

  /**
   * Source is compared with "FWK" by getremoveEnabled and getexportEnabled, and only once Status
   * has already matched.
   */
  public String getSource() {
    return (String)getAttributeInternal(SOURCE);
  }

  public void setSource(String value) {
    setAttributeInternal(SOURCE, value);
  }

  /**
   * Read by getComputedSize, which treats a null value as size 0.
   */
  public Number getArchiveSize() {
    return (Number)getAttributeInternal(ARCHIVESIZE);
  }

  public void setArchiveSize(Number value) {
    setAttributeInternal(ARCHIVESIZE, value);
  }

  public Number getEmSelfUpdateIsMultipartEArchiveSize() {
    return (Number)getAttributeInternal(EMSELFUPDATEISMULTIPARTEARCHIVESIZE);
  }

  public void setEmSelfUpdateIsMultipartEArchiveSize(Number value) {
    setAttributeInternal(EMSELFUPDATEISMULTIPARTEARCHIVESIZE, value);
  }

  /**
   * Returns the localized label for the current status code.
   */
  public String getstatusValue() {
    // Fails with NullPointerException when Status is null, since the chain calls intValue on it
    // directly.
    Number status = getStatus();
    // The empty string is always replaced, because the final else covers every code not matched
    // above.
    String statusValue = "";
    // Each branch takes the locale from the application module's session and asks
    // SelfupdateMessageUtil for the label under a STATUS_ key in the SelfUpdateMsg bundle, passing
    // English text as the last argument; codes 0 through 14 each have their own key. Example:
    // Status 5 selects STATUS_APPLY_INPROGRESS with "Apply in progress".
    if (status.intValue() == 0)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_AVAILABLE", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Available");
    else if (status.intValue() == 1)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_DOWNLOADED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Downloaded");
    else if (status.intValue() == 2)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_DOWNLOAD_INPROGRESS", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Download in progress");
    else if (status.intValue() == 3)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_DOWNLOAD_FAILED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Download failed");
    else if (status.intValue() == 4)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_APPLIED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Applied");
    else if (status.intValue() == 5)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_APPLY_INPROGRESS", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Apply in progress");
    else if (status.intValue() == 6)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_APPLY_FAILED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Apply failed");
    else if (status.intValue() == 7)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_REMOVED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Removed");
    else if (status.intValue() == 8)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_REMOVE_INPROGRESS", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Remove in progress");
    else if (status.intValue() == 9)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_REMOVE_FAILED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Remove failed");
    else if (status.intValue() == 10)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_DELETED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Deleted");
    else if (status.intValue() == 11)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_DOWNLOAD_SCHEDULED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Download scheduled");
    else if (status.intValue() == 12)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_DOWNLOAD_CANCELLED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Download cancelled");
    else if (status.intValue() == 13)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_APPLY_SCHEDULED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Apply scheduled");
    else if (status.intValue() == 14)
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "STATUS_REMOVE_SCHEDULED", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Remove scheduled");
    else
      statusValue = SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(),
                                                            "INVALID", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg",
                                                            "Invalid");
    // Any code outside 0 to 14, such as 15 or -1, arrives here with the label looked up under
    // INVALID.
    return statusValue;

  }

  /**
   * The stored value is never read back by getstatusValue, which always recomputes from Status.
   */
  public void setstatusValue(String value) {
    setAttributeInternal(STATUSVALUE, value);
  }

  /**
   * Returns the image path matching the current status code.
   */
  public String geticon() {
    // Codes group by image: 0 and 3 share one, 1, 2, 6 and 11 share a second, and 4, 5, 9 and 13 a
    // third.
    Number status = getStatus();
    // This default stays for codes 10 and 12 and any unknown code, since no branch matches them;
    // codes 7, 8 and 14 set the same path explicitly.
    String iconImage = "/images/error_ena.png";
    if (status.intValue() == 0 || status.intValue() == 3)
      iconImage = "/images/liveupdate_ena.png";
    else if (status.intValue() == 1 || status.intValue() == 2 || status.intValue() == 6 ||
             status.intValue() == 11)
      iconImage = "/images/importIcon_dwn.png";
    else if (status.intValue() == 4 || status.intValue() == 5 || status.intValue() == 9 ||
             status.intValue() == 13)
      iconImage = "/images/deploypackage_ovr.png";
    else if (status.intValue() == 7 || status.intValue() == 8 || status.intValue() == 14)
      iconImage = "/images/error_ena.png";
    return iconImage;

  }

  /**
   * As with the other setters for computed attributes, the value lands in the slot but geticon
   * ignores it.
   */
  public void seticon(String value) {
    setAttributeInternal(ICON, value);
  }

  /**
   * Download is allowed when the update is available or its download failed.
   */
  public Boolean getdownloadEnabled() {
    // Status must be non-null; only codes 0 and 3 give true, and every other code, including
    // unknown ones, gives false.
    Number status = getStatus();
    Boolean b = new Boolean(false);
    if (status.intValue() == 0 || status.intValue() == 3)
      b = new Boolean(true);
    return b;

  }

  public void setdownloadEnabled(Boolean value) {
    setAttributeInternal(DOWNLOADENABLED, value);
  }

  /**
   * Apply is allowed when the update is downloaded or its apply failed.
   */
  public Boolean getapplyEnabled() {
    // Status must be non-null here as well.
    Number status = getStatus();
    Boolean b = new Boolean(false);
    // True only for codes 1 and 6.
    if (status.intValue() == 1 || status.intValue() == 6)
      b = new Boolean(true);
    return b;

  }

  public void setapplyEnabled(Boolean value) {
    setAttributeInternal(APPLYENABLED, value);
  }

  /**
   * Remove is allowed for applied or remove-failed updates whose source is FWK.
   */
  public Boolean getremoveEnabled() {
    Number status = getStatus();
    Boolean b = new Boolean(false);
    // Because && short-circuits, getSource is read only when Status is 4 or 9, and it must then be
    // non-null; the comparison ignores case. Example: Status 9 with Source "Fwk" gives true, while
    // Status 9 with any other source gives false.
    if ((status.intValue() == 4 || status.intValue() == 9) &&
        (this.getSource().equalsIgnoreCase("FWK")))
        {
      b = new Boolean(true);
    }
    return b;

  }

  public void setremoveEnabled(Boolean value) {
    setAttributeInternal(REMOVEENABLED, value);
  }

  /**
   * Allows codes 0, 1, 3 and 6 regardless of Source, which is exactly the union of the
   * download-enabled and apply-enabled codes.
   */
  public Boolean getdeleteEnabled() {
    Number status = getStatus();
    Boolean e = new Boolean(false);
    if ((status.intValue() == 0 || status.intValue() == 1 || status.intValue() == 3 ||
         status.intValue() == 6))
        {
      e = new Boolean(true);
    }
    return e;
  }

  public void setdeleteEnabled(Boolean value) {
    setAttributeInternal(DELETEENABLED, value);
  }

  public Boolean getexportEnabled() {
    Number status = getStatus();
    Boolean b = new Boolean(false);
    // Same short-circuit as getremoveEnabled: Source is read only for codes 1, 4 and 6 and must
    // then be non-null; code 4 with a matching Source therefore enables both export and removal.
    if ((status.intValue() == 1 || status.intValue() == 4 || status.intValue() == 6) &&
        (this.getSource().equalsIgnoreCase("FWK")))
        {
      b = new Boolean(true);
    }
    return b;

  }

  public void setexportEnabled(Boolean value) {
    setAttributeInternal(EXPORTENABLED, value);
  }

  public Boolean getdirtyUpdate() {
    Number dirtyFlag = getDirtyFlag();

    Boolean dModified = new Boolean(false);

    // DirtyFlag 1 gives true and any other value false; a null DirtyFlag raises
    // NullPointerException at intValue.
    if (dirtyFlag.intValue() == 1) {
      dModified = new Boolean(true);
    }

    return dModified;

  }

  public void setdirtyUpdate(Boolean value) {
    setAttributeInternal(DIRTYUPDATE, value);
  }

  /**
   * Returns the archive size in megabytes, or 0 when no size is set.
   */
  public Double getComputedSize() {
    // A null ArchiveSize yields 0.0 rather than an error.
    Number archiveSize = getArchiveSize();
    // KB and MB are doubles, so the division below is floating-point and keeps fractions.
    double KB = 1024;
    double MB = KB * KB;
    double size = 0;
    if (archiveSize != null) {
      // longValue drops any fractional part of the stored number before dividing.
      long computedSize = archiveSize.longValue();
      // Example: 1572864 / 1048576 = 1.5, and 5242880 gives 5.0.
      size = (computedSize / MB);
    }
    return size;

  }

  public void setComputedSize(Double value) {
    setAttributeInternal(COMPUTEDSIZE, value);
  }

  public Boolean getexportWSEnabled() {
    Number exportWSEnabled = getEmSelfUpdateIsMultipartEArchiveSize();

    Boolean dModified = new Boolean(false);

    // Unlike the status-based getters, this one checks for null first: a missing value or any
    // value other than 1 gives false.
    if (exportWSEnabled != null && exportWSEnabled.intValue() == 1) {
      dModified = new Boolean(true);
    }

    return dModified;

  }

  public void setexportWSEnabled(Boolean value) {
    setAttributeInternal(EXPORTWSENABLED, value);
  }


  /**
   * Gets the attribute value for the calculated attribute EntityHistoryWithAttribs
   * @return the EntityHistoryWithAttribs
   */
  public RowIterator getEntityHistoryWithAttribs() {
    // There is no typed setter for this slot, so writes by index go through the enum's put.
    return (RowIterator)getAttributeInternal(ENTITYHISTORYWITHATTRIBS);
  }

  /**
   * Index-based reads for slots 0 to 27 are served by the enum constant at that position, so
   * computed attributes return their derived value; other indexes fall through to the superclass.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Range check from firstIndex inclusive to count exclusive, that is 0 ≤ index < 28.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the slot back into an ordinal; example: index 18 selects icon
      // and runs geticon.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Mirror of the read hook: writes in range go through the typed setter via put, so a value of
   * the wrong type raises ClassCastException instead of being stored.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from handling the same slot a second time.
      return;
    }
    // Indexes outside the enum's range keep the superclass behavior.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
