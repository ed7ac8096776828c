package oracle.sysman.core.ecm.uimodel.compare.view;

import java.sql.Connection;
import java.sql.PreparedStatement;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.eml.ecm.util.NLSUtil;

/**
 * Row class for the saved system members view; each attribute is reached by a fixed index taken
 * from AttributesEnum, so the enum order must match the attribute order of the view definition.
 */
public class SavedSystemMembersVORowImpl extends EMViewRowImpl
{

  /**
   * One constant per view attribute, in attribute order; get and put dispatch to the typed
   * accessor so generic index-based access ends up in the same getters and setters.
   */
  public enum AttributesEnum 
  {
    SysLevel
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getSysLevel();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setSysLevel((oracle.jbo.domain.Number)value);
      }
    }
    ,
    SourceMeGuid
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getSourceMeGuid();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceMeGuid((Raw)value);
      }
    }
    ,
    SourceSnapshotGuid
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getSourceSnapshotGuid();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceSnapshotGuid((Raw)value);
      }
    }
    ,
    SourceTarget
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getSourceTarget();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceTarget((String)value);
      }
    }
    ,
    SourceType
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getSourceType();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceType((String)value);
      }
    }
    ,
    SourceTargetDisplay
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getSourceTargetDisplay();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceTargetDisplay((String)value);
      }
    }
    ,
    SourceCceId
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getSourceCceId();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceCceId((oracle.jbo.domain.Number)value);
      }
    }
    ,
    DestTarget
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getDestTarget();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestTarget((String)value);
      }
    }
    ,
    DestType
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getDestType();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestType((String)value);
      }
    }
    ,
    DestTargetDisplay
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getDestTargetDisplay();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestTargetDisplay((String)value);
      }
    }
    ,
    DestMeGuid
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getDestMeGuid();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestMeGuid((Raw)value);
      }
    }
    ,
    DestSnapshotGuid
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getDestSnapshotGuid();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestSnapshotGuid((Raw)value);
      }
    }
    ,
    DestCceId
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getDestCceId();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestCceId((oracle.jbo.domain.Number)value);
      }
    }
    ,
    PathToSysRoot
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getPathToSysRoot();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setPathToSysRoot((String)value);
      }
    }
    ,
    TargetMatchRuleValue
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getTargetMatchRuleValue();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setTargetMatchRuleValue((String)value);
      }
    }
    ,
    Ignored
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getIgnored();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setIgnored((String)value);
      }
    }
    ,
    ParentAssocInfo
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getParentAssocInfo();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setParentAssocInfo((String)value);
      }
    }
    ,
    DestTargetTypeDisplay
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getDestTargetTypeDisplay();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setDestTargetTypeDisplay((String)value);
      }
    }
    ,
    SourceTargetTypeDisplay
    {
      public Object get(SavedSystemMembersVORowImpl obj)
      {
        return obj.getSourceTargetTypeDisplay();
      }

      public void put(SavedSystemMembersVORowImpl obj, Object value)
      {
        obj.setSourceTargetTypeDisplay((String)value);
      }
    }
    /**
     * Adding, removing or reordering constants shifts every index after the change, so the view
     * definition must be changed in step.
     */
    ;

    /**
     * Filled lazily by staticValues and reused, since values() returns a fresh array on every
     * call.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Stays zero, so each constant's index equals its ordinal: SysLevel is 0 and
     * SourceTargetTypeDisplay is 18.
     */
    private static int firstIndex = 0;

    public int index()
    {
       return firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
       return firstIndex;
    }

    /**
     * One past the last index this enum handles: 0 + 19 constants gives 19, so valid indexes are 0
     * to 18.
     */
    public static int count()
    {
       return firstIndex() + staticValues().length;
    }

    public abstract Object get(SavedSystemMembersVORowImpl object);

    public abstract void put(SavedSystemMembersVORowImpl object, Object value);

    /**
     * Two threads may both see null and both assign; each assigns an array with the same contents,
     * so callers get the same constants either way.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Index constants are computed once at class load from the enum, so they always match enum order
   * rather than hard-coded numbers.
   */
  public static final int SYSLEVEL = AttributesEnum.SysLevel.index();
  public static final int SOURCEMEGUID = AttributesEnum.SourceMeGuid.index();
  public static final int SOURCESNAPSHOTGUID = AttributesEnum.SourceSnapshotGuid.index();
  public static final int SOURCETARGET = AttributesEnum.SourceTarget.index();
  public static final int SOURCETYPE = AttributesEnum.SourceType.index();
  public static final int SOURCETARGETDISPLAY = AttributesEnum.SourceTargetDisplay.index();
  public static final int SOURCECCEID = AttributesEnum.SourceCceId.index();
  public static final int DESTTARGET = AttributesEnum.DestTarget.index();
  public static final int DESTTYPE = AttributesEnum.DestType.index();
  public static final int DESTTARGETDISPLAY = AttributesEnum.DestTargetDisplay.index();
  public static final int DESTMEGUID = AttributesEnum.DestMeGuid.index();
  public static final int DESTSNAPSHOTGUID = AttributesEnum.DestSnapshotGuid.index();
  public static final int DESTCCEID = AttributesEnum.DestCceId.index();
  public static final int PATHTOSYSROOT = AttributesEnum.PathToSysRoot.index();
  public static final int TARGETMATCHRULEVALUE = AttributesEnum.TargetMatchRuleValue.index();
  public static final int IGNORED = AttributesEnum.Ignored.index();
  public static final int PARENTASSOCINFO = AttributesEnum.ParentAssocInfo.index();
  public static final int DESTTARGETTYPEDISPLAY = AttributesEnum.DestTargetTypeDisplay.index();
  public static final int SOURCETARGETTYPEDISPLAY = AttributesEnum.SourceTargetTypeDisplay.index();

  /**
   * This is the default constructor.
   */
  public SavedSystemMembersVORowImpl() {
  }

  /**
   * Gets the attribute value for SYS_LEVEL, using the alias name sysLevel
   */
  public oracle.jbo.domain.Number getSysLevel() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SYSLEVEL);
  }

  /**
   * Sets <code>value</code> as attribute value for SYS_LEVEL using the alias name sysLevel
   */
  public void setSysLevel(oracle.jbo.domain.Number value) {
    setAttributeInternal(SYSLEVEL, value);
  }

  /**
   * Gets the attribute value for SOURCE_ME_GUID, using the alias name sourceMeGuid
   */
  public Raw getSourceMeGuid() {
    return (Raw)getAttributeInternal(SOURCEMEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for SOURCE_ME_GUID using the alias name sourceMeGuid
   */
  public void setSourceMeGuid(Raw value) {
    setAttributeInternal(SOURCEMEGUID, value);
  }

  /**
   * Gets the attribute value for SOURCE_SNAPSHOT_GUID, using the alias name sourceSnapshotGuid
   */
  public Raw getSourceSnapshotGuid() {
    return (Raw)getAttributeInternal(SOURCESNAPSHOTGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for SOURCE_SNAPSHOT_GUID using the alias name sourceSnapshotGuid
   */
  public void setSourceSnapshotGuid(Raw value) {
    setAttributeInternal(SOURCESNAPSHOTGUID, value);
  }

  /**
   * Gets the attribute value for SOURCE_TARGET, using the alias name sourceTarget
   */
  public String getSourceTarget() {
    return (String)getAttributeInternal(SOURCETARGET);
  }

  /**
   * Sets <code>value</code> as attribute value for SOURCE_TARGET using the alias name sourceTarget
   */
  public void setSourceTarget(String value) {
    setAttributeInternal(SOURCETARGET, value);
  }

  /**
   * Gets the attribute value for SOURCE_TYPE, using the alias name sourceType
   */
  public String getSourceType() {
    return (String)getAttributeInternal(SOURCETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for SOURCE_TYPE using the alias name sourceType
   */
  public void setSourceType(String value) {
    setAttributeInternal(SOURCETYPE, value);
  }

  /**
   * Gets the attribute value for SOURCE_TARGET_DISPLAY, using the alias name sourceTargetDisplay
   */
  public String getSourceTargetDisplay() {
    return (String)getAttributeInternal(SOURCETARGETDISPLAY);
  }

  /**
   * Sets <code>value</code> as attribute value for SOURCE_TARGET_DISPLAY using the alias name sourceTargetDisplay
   */
  public void setSourceTargetDisplay(String value) {
    setAttributeInternal(SOURCETARGETDISPLAY, value);
  }

  /**
   * Gets the attribute value for SOURCE_CCE_ID, using the alias name sourceCceId
   */
  public oracle.jbo.domain.Number getSourceCceId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SOURCECCEID);
  }

  /**
   * Sets <code>value</code> as attribute value for SOURCE_CCE_ID using the alias name sourceCceId
   */
  public void setSourceCceId(oracle.jbo.domain.Number value) {
    setAttributeInternal(SOURCECCEID, value);
  }

  /**
   * Gets the attribute value for DEST_TARGET, using the alias name destTarget
   */
  public String getDestTarget() {
    return (String)getAttributeInternal(DESTTARGET);
  }

  /**
   * Sets <code>value</code> as attribute value for DEST_TARGET using the alias name destTarget
   */
  public void setDestTarget(String value) {
    setAttributeInternal(DESTTARGET, value);
  }

  /**
   * Gets the attribute value for DEST_TYPE, using the alias name destType
   */
  public String getDestType() {
    return (String)getAttributeInternal(DESTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for DEST_TYPE using the alias name destType
   */
  public void setDestType(String value) {
    setAttributeInternal(DESTTYPE, value);
  }

  /**
   * Gets the attribute value for DEST_TARGET_DISPLAY, using the alias name destTargetDisplay
   */
  public String getDestTargetDisplay() {
    return (String)getAttributeInternal(DESTTARGETDISPLAY);
  }

  /**
   * Sets <code>value</code> as attribute value for DEST_TARGET_DISPLAY using the alias name destTargetDisplay
   */
  public void setDestTargetDisplay(String value) {
    setAttributeInternal(DESTTARGETDISPLAY, value);
  }

  /**
   * Gets the attribute value for DEST_ME_GUID, using the alias name destMeGuid
   */
  public Raw getDestMeGuid() {
    return (Raw)getAttributeInternal(DESTMEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for DEST_ME_GUID using the alias name destMeGuid
   */
  public void setDestMeGuid(Raw value) {
    setAttributeInternal(DESTMEGUID, value);
  }

  /**
   * Gets the attribute value for DEST_SNAPSHOT_GUID, using the alias name destSnapshotGuid
   */
  public Raw getDestSnapshotGuid() {
    return (Raw)getAttributeInternal(DESTSNAPSHOTGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for DEST_SNAPSHOT_GUID using the alias name destSnapshotGuid
   */
  public void setDestSnapshotGuid(Raw value) {
    setAttributeInternal(DESTSNAPSHOTGUID, value);
  }

  /**
   * Gets the attribute value for DEST_CCE_ID, using the alias name destCceId
   */
  public oracle.jbo.domain.Number getDestCceId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(DESTCCEID);
  }

  /**
   * Sets <code>value</code> as attribute value for DEST_CCE_ID using the alias name destCceId
   */
  public void setDestCceId(oracle.jbo.domain.Number value) {
    setAttributeInternal(DESTCCEID, value);
  }

  /**
   * Gets the attribute value for PATH_TO_SYS_ROOT, using the alias name pathToSysRoot
   */
  public String getPathToSysRoot() {
    return (String)getAttributeInternal(PATHTOSYSROOT);
  }

  /**
   * Sets <code>value</code> as attribute value for PATH_TO_SYS_ROOT using the alias name pathToSysRoot
   */
  public void setPathToSysRoot(String value) {
    setAttributeInternal(PATHTOSYSROOT, value);
  }

  /**
   * Gets the attribute value for TARGET_MATCH_RULE_VALUE, using the alias name targetMatchRuleValue
   */
  public String getTargetMatchRuleValue() {
    return (String)getAttributeInternal(TARGETMATCHRULEVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for TARGET_MATCH_RULE_VALUE using the alias name targetMatchRuleValue
   */
  public void setTargetMatchRuleValue(String value) {
    setAttributeInternal(TARGETMATCHRULEVALUE, value);
  }

  /**
   * Gets the attribute value for IGNORED, using the alias name ignored
   */
  public String getIgnored() {
    return (String)getAttributeInternal(IGNORED);
  }

  /**
   * Sets <code>value</code> as attribute value for IGNORED using the alias name ignored
   */
  public void setIgnored(String value) {
    setAttributeInternal(IGNORED, value);
  }

  /**
   * Gets the attribute value for PARENT_ASSOC_INFO, using the alias name parentAssocInfo
   */
  public String getParentAssocInfo() {
    return (String)getAttributeInternal(PARENTASSOCINFO);
  }

  /**
   * Sets <code>value</code> as attribute value for PARENT_ASSOC_INFO using the alias name parentAssocInfo
   */
  public void setParentAssocInfo(String value) {
    setAttributeInternal(PARENTASSOCINFO, value);
  }

  /**
   * Returns the JDBC connection behind the application module's transaction, or null if any step
   * fails, because every exception is swallowed.
   */
  private Connection getConnectionFromDBTransaction() 
  {
    Connection conn = null;
    PreparedStatement st = null;
      
    try 
    {
      // create a dummy statement and get the connection for querying the targets
      ApplicationModuleImpl am = (ApplicationModuleImpl)getApplicationModule();
      // The statement text is never executed; the statement exists only so its connection can be
      // read.
      st = am.getDBTransaction().
        createPreparedStatement("commit", 1);
        
      // get the connection to the db
      conn =  st.getConnection();
    }
    catch (Exception e) {}
    finally
    {
      try
      {
        // If creating the statement failed, st is still null and the resulting exception is
        // swallowed here too.
        st.close(); 
      }
      catch (Exception e) {}
    }
    // The statement is closed before returning, but the connection belongs to the transaction and
    // is returned open for the caller to use.
    return conn;
  }
  
  /**
   * Gets the attribute value for DEST_TARGET_TYPE_DISPLAY, using the alias name destTargetTypeDisplay
   */
  public String getDestTargetTypeDisplay() {
        
    // Recomputes the translated type name from DestType and the current locale on every read and
    // stores it, so any earlier set value is overwritten; a null connection is passed on to
    // NLSUtil as is.
    String destTargetTypeDisplay = NLSUtil.getNLSString (getDestType(), null, null, null, null, EMExecutionContext.getExecutionContext().getLocale(), getConnectionFromDBTransaction());    
    setDestTargetTypeDisplay(destTargetTypeDisplay);   
    return (String)getAttributeInternal(DESTTARGETTYPEDISPLAY);
  }

  /**
   * Sets <code>value</code> as attribute value for DEST_TARGET_TYPE_DISPLAY using the alias name destTargetTypeDisplay
   */
  public void setDestTargetTypeDisplay(String value) {
    setAttributeInternal(DESTTARGETTYPEDISPLAY, value);
  }

  /**
   * Gets the attribute value for SOURCE_TARGET_TYPE_DISPLAY, using the alias name sourceTargetTypeDisplay
   */
  public String getSourceTargetTypeDisplay()
  {
    // Same as getDestTargetTypeDisplay but for SourceType; each call fetches the connection and
    // stores the new value in the row.
    String display = NLSUtil.getNLSString (getSourceType(), null, null, null, null, EMExecutionContext.getExecutionContext().getLocale(), getConnectionFromDBTransaction());  
    setSourceTargetTypeDisplay(display);
    return (String)getAttributeInternal(SOURCETARGETTYPEDISPLAY);
  }

  /**
   * Sets <code>value</code> as attribute value for SOURCE_TARGET_TYPE_DISPLAY using the alias name sourceTargetTypeDisplay
   */
  public void setSourceTargetTypeDisplay(String value) {
    setAttributeInternal(SOURCETARGETTYPEDISPLAY, value);
  }

  /**
   * getAttrInvokeAccessor: reads the attribute through its typed getter.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 18 go through the enum, and so through the typed getters including the two that
    // recompute display names; any other index falls back to the framework.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: writes the attribute through its typed setter.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 18 go through the typed setters so they behave like direct setter calls; other
    // indexes are left to the framework.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
