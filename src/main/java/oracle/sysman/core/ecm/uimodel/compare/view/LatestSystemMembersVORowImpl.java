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
 * Row for the latest system members view. Each attribute's position is fixed by the AttributesEnum
 * constant order, and the int constants below are derived from it.
 */
public class LatestSystemMembersVORowImpl extends EMViewRowImpl {

  /**
   * Constant order fixes each attribute's index (firstIndex + ordinal). Inserting or reordering
   * constants shifts every index after it, so the order must match the attribute order used with
   * getAttributeInternal and setAttributeInternal.
   */
  public static enum AttributesEnum {
    SysLevel {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getSysLevel();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setSysLevel((oracle.jbo.domain.Number)value);
      }
    }
    ,     SourceMeGuid {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getSourceMeGuid();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setSourceMeGuid((Raw)value);
      }
    }
    ,     SourceTarget {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getSourceTarget();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setSourceTarget((String)value);
      }
    }
    ,     SourceType {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getSourceType();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setSourceType((String)value);
      }
    }
    ,     SourceTargetDisplay {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getSourceTargetDisplay();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setSourceTargetDisplay((String)value);
      }
    }
    ,     SourceCceId {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getSourceCceId();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setSourceCceId((oracle.jbo.domain.Number)value);
      }
    }
    ,     DestTarget {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getDestTarget();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setDestTarget((String)value);
      }
    }
    ,     DestType {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getDestType();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setDestType((String)value);
      }
    }
    ,     DestTargetDisplay {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getDestTargetDisplay();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setDestTargetDisplay((String)value);
      }
    }
    ,     DestMeGuid {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getDestMeGuid();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setDestMeGuid((Raw)value);
      }
    }
    ,     DestCceId {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getDestCceId();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setDestCceId((oracle.jbo.domain.Number)value);
      }
    }
    ,     PathToSysRoot {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getPathToSysRoot();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setPathToSysRoot((String)value);
      }
    }
    ,     TargetMatchRuleValue {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getTargetMatchRuleValue();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setTargetMatchRuleValue((String)value);
      }
    }
    ,     Ignored {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getIgnored();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setIgnored((String)value);
      }
    }
    ,     ParentAssocInfo {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getParentAssocInfo();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setParentAssocInfo((String)value);
      }
    }
    ,     TargetTypeDisplay {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getTargetTypeDisplay();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setTargetTypeDisplay((String)value);
      }
    }
    ,     SourceTargetTypeDisplay {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getSourceTargetTypeDisplay();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setSourceTargetTypeDisplay((String)value);
      }
    }
    ,     DestTargetTypeDisplay {
      public Object get(LatestSystemMembersVORowImpl obj) {
        return obj.getDestTargetTypeDisplay();
      }

      public void put(LatestSystemMembersVORowImpl obj, Object value) {
        obj.setDestTargetTypeDisplay((String)value);
      }
    }
    ;
    /**
     * Filled with values() on the first call to staticValues() and reused after that, so each
     * later lookup does not allocate a fresh array.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Stays 0 here, so SysLevel is index 0 and DestTargetTypeDisplay, the 18th constant, is index
     * 17.
     */
    private static int firstIndex = 0;
    
    public abstract Object get(LatestSystemMembersVORowImpl object);
    public abstract void put(LatestSystemMembersVORowImpl object, Object value);
    
    /**
     * For example, SourceCceId has ordinal 5, so its index is 0 + 5 = 5.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * This is one past the last valid index: 0 + 18 = 18. The accessor dispatch treats it as an
     * exclusive upper bound.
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
   * These are computed once when the class initializes, from the enum above. SYSLEVEL is 0 and
   * DESTTARGETTYPEDISPLAY is 17.
   */
  public static final int SYSLEVEL = AttributesEnum.SysLevel.index();
  public static final int SOURCEMEGUID = AttributesEnum.SourceMeGuid.index();
  public static final int SOURCETARGET = AttributesEnum.SourceTarget.index();
  public static final int SOURCETYPE = AttributesEnum.SourceType.index();
  public static final int SOURCETARGETDISPLAY = AttributesEnum.SourceTargetDisplay.index();
  public static final int SOURCECCEID = AttributesEnum.SourceCceId.index();
  public static final int DESTTARGET = AttributesEnum.DestTarget.index();
  public static final int DESTTYPE = AttributesEnum.DestType.index();
  public static final int DESTTARGETDISPLAY = AttributesEnum.DestTargetDisplay.index();
  public static final int DESTMEGUID = AttributesEnum.DestMeGuid.index();
  public static final int DESTCCEID = AttributesEnum.DestCceId.index();
  public static final int PATHTOSYSROOT = AttributesEnum.PathToSysRoot.index();
  public static final int TARGETMATCHRULEVALUE = AttributesEnum.TargetMatchRuleValue.index();
  public static final int IGNORED = AttributesEnum.Ignored.index();
  public static final int PARENTASSOCINFO = AttributesEnum.ParentAssocInfo.index();
  public static final int TARGETTYPEDISPLAY = AttributesEnum.TargetTypeDisplay.index();
  public static final int SOURCETARGETTYPEDISPLAY = AttributesEnum.SourceTargetTypeDisplay.index();
  public static final int DESTTARGETTYPEDISPLAY = AttributesEnum.DestTargetTypeDisplay.index();
  
  /**
   * Gets the attribute value for SYS_LEVEL using the alias name SysLevel.
   */
  public oracle.jbo.domain.Number getSysLevel() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SYSLEVEL);
  }

  /**
   * Sets <code>value</code> as the attribute value for SYS_LEVEL using the alias name SysLevel.
   */
  public void setSysLevel(oracle.jbo.domain.Number value) {
    setAttributeInternal(SYSLEVEL, value);
  }

  /**
   * Gets the attribute value for SOURCE_ME_GUID using the alias name SourceMeGuid.
   */
  public Raw getSourceMeGuid() {
    return (Raw)getAttributeInternal(SOURCEMEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for SOURCE_ME_GUID using the alias name SourceMeGuid.
   */
  public void setSourceMeGuid(Raw value) {
    setAttributeInternal(SOURCEMEGUID, value);
  }

  /**
   * Gets the attribute value for SOURCE_TARGET using the alias name SourceTarget.
   */
  public String getSourceTarget() {
    return (String)getAttributeInternal(SOURCETARGET);
  }

  /**
   * Sets <code>value</code> as the attribute value for SOURCE_TARGET using the alias name SourceTarget.
   */
  public void setSourceTarget(String value) {
    setAttributeInternal(SOURCETARGET, value);
  }

  /**
   * Gets the attribute value for SOURCE_TYPE using the alias name SourceType.
   */
  public String getSourceType() {
    return (String)getAttributeInternal(SOURCETYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for SOURCE_TYPE using the alias name SourceType.
   */
  public void setSourceType(String value) {
    setAttributeInternal(SOURCETYPE, value);
  }

  /**
   * Gets the attribute value for SOURCE_TARGET_DISPLAY using the alias name SourceTargetDisplay.
   */
  public String getSourceTargetDisplay() {
    return (String)getAttributeInternal(SOURCETARGETDISPLAY);
  }

  /**
   * Sets <code>value</code> as the attribute value for SOURCE_TARGET_DISPLAY using the alias name SourceTargetDisplay.
   */
  public void setSourceTargetDisplay(String value) {
    setAttributeInternal(SOURCETARGETDISPLAY, value);
  }

  /**
   * Gets the attribute value for SOURCE_CCE_ID using the alias name SourceCceId.
   */
  public oracle.jbo.domain.Number getSourceCceId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(SOURCECCEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for SOURCE_CCE_ID using the alias name SourceCceId.
   */
  public void setSourceCceId(oracle.jbo.domain.Number value) {
    setAttributeInternal(SOURCECCEID, value);
  }

  /**
   * Gets the attribute value for DEST_TARGET using the alias name DestTarget.
   */
  public String getDestTarget() {
    return (String)getAttributeInternal(DESTTARGET);
  }

  /**
   * Sets <code>value</code> as the attribute value for DEST_TARGET using the alias name DestTarget.
   */
  public void setDestTarget(String value) {
    setAttributeInternal(DESTTARGET, value);
  }

  /**
   * Gets the attribute value for DEST_TYPE using the alias name DestType.
   */
  public String getDestType() {
    return (String)getAttributeInternal(DESTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for DEST_TYPE using the alias name DestType.
   */
  public void setDestType(String value) {
    setAttributeInternal(DESTTYPE, value);
  }

  /**
   * Gets the attribute value for DEST_TARGET_DISPLAY using the alias name DestTargetDisplay.
   */
  public String getDestTargetDisplay() {
    return (String)getAttributeInternal(DESTTARGETDISPLAY);
  }

  /**
   * Sets <code>value</code> as the attribute value for DEST_TARGET_DISPLAY using the alias name DestTargetDisplay.
   */
  public void setDestTargetDisplay(String value) {
    setAttributeInternal(DESTTARGETDISPLAY, value);
  }

  /**
   * Gets the attribute value for DEST_ME_GUID using the alias name DestMeGuid.
   */
  public Raw getDestMeGuid() {
    return (Raw)getAttributeInternal(DESTMEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for DEST_ME_GUID using the alias name DestMeGuid.
   */
  public void setDestMeGuid(Raw value) {
    setAttributeInternal(DESTMEGUID, value);
  }

  /**
   * Gets the attribute value for DEST_CCE_ID using the alias name DestCceId.
   */
  public oracle.jbo.domain.Number getDestCceId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(DESTCCEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for DEST_CCE_ID using the alias name DestCceId.
   */
  public void setDestCceId(oracle.jbo.domain.Number value) {
    setAttributeInternal(DESTCCEID, value);
  }

  /**
   * Gets the attribute value for PATH_TO_SYS_ROOT using the alias name PathToSysRoot.
   */
  public String getPathToSysRoot() {
    return (String)getAttributeInternal(PATHTOSYSROOT);
  }

  /**
   * Sets <code>value</code> as the attribute value for PATH_TO_SYS_ROOT using the alias name PathToSysRoot.
   */
  public void setPathToSysRoot(String value) {
    setAttributeInternal(PATHTOSYSROOT, value);
  }

  /**
   * Gets the attribute value for TARGET_MATCH_RULE_VALUE using the alias name TargetMatchRuleValue.
   */
  public String getTargetMatchRuleValue() {
    return (String)getAttributeInternal(TARGETMATCHRULEVALUE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TARGET_MATCH_RULE_VALUE using the alias name TargetMatchRuleValue.
   */
  public void setTargetMatchRuleValue(String value) {
    setAttributeInternal(TARGETMATCHRULEVALUE, value);
  }

  /**
   * Gets the attribute value for IGNORED using the alias name Ignored.
   */
  public String getIgnored() {
    return (String)getAttributeInternal(IGNORED);
  }

  /**
   * Sets <code>value</code> as the attribute value for IGNORED using the alias name Ignored.
   */
  public void setIgnored(String value) {
    setAttributeInternal(IGNORED, value);
  }

  /**
   * Gets the attribute value for PARENT_ASSOC_INFO using the alias name ParentAssocInfo.
   */
  public String getParentAssocInfo() {
    return (String)getAttributeInternal(PARENTASSOCINFO);
  }

  /**
   * Sets <code>value</code> as the attribute value for PARENT_ASSOC_INFO using the alias name ParentAssocInfo.
   */
  public void setParentAssocInfo(String value) {
    setAttributeInternal(PARENTASSOCINFO, value);
  }

  /**
   * Gets the attribute value for TARGET_TYPE_DISPLAY using the alias name TargetTypeDisplay.
   */
  public String getTargetTypeDisplay() {
    return (String)getAttributeInternal(TARGETTYPEDISPLAY);
  }
 
  /**
    * Sets <code>value</code> as the attribute value for TARGET_TYPE_DISPLAY using the alias name TargetTypeDisplay.
   */
  public void setTargetTypeDisplay(String value) {
    setAttributeInternal(TARGETTYPEDISPLAY, value);
  }

  /**
   * Gets the attribute value for SOURCE_TARGET_TYPE_DISPLAY using the alias name SourceTargetTypeDisplay.
   */
  public String getSourceTargetTypeDisplay() {
    // Recomputed from SourceType on every read, using the execution context's locale, and stored
    // before being returned. Any value set through the setter is replaced on the next read. The
    // connection passed in may be null.
    String sourcetargetTypeDisplay = NLSUtil.getNLSString(getSourceType(),null,null,null,null,
        EMExecutionContext.getExecutionContext().getLocale(),getConnectionFromDBTransaction());
    setSourceTargetTypeDisplay(sourcetargetTypeDisplay);
    return (String)getAttributeInternal(SOURCETARGETTYPEDISPLAY);
  }

  /**
   * Sets <code>value</code> as the attribute value for SOURCE_TARGET_TYPE_DISPLAY using the alias name SourceTargetTypeDisplay.
   */
  public void setSourceTargetTypeDisplay(String value) {
    setAttributeInternal(SOURCETARGETTYPEDISPLAY, value);
  }
  
  /**
   * Gets the JDBC connection behind the application module's DB transaction by preparing a
   * statement and asking it for its connection. The statement is closed before returning, and the
   * connection is not. Any exception during preparation leaves the result null.
   */
  private Connection getConnectionFromDBTransaction() {
    Connection conn = null;
    PreparedStatement st = null;
    try{
    ApplicationModuleImpl am = (ApplicationModuleImpl) getApplicationModule();
    // The "commit" text is only prepared here, never executed. The statement exists just to reach
    // getConnection().
    st  = am.getDBTransaction().createPreparedStatement("commit",1);
    conn  = st.getConnection();
    } catch (Exception e) {
    }finally{
      try {
      // st is still null if preparation failed. The resulting exception is caught here, so the
      // method still returns normally.
      st.close();
    } catch (Exception e) {
     }

    }
    return conn;
  }
  
  /**
   * Gets the attribute value for DEST_TARGET_TYPE_DISPLAY using the alias name DestTargetTypeDisplay.
   */
  public String getDestTargetTypeDisplay() {
    // This mirrors the source side: recomputed from DestType on every read, stored, then returned.
    // Earlier setter values are overwritten by this call.
    String destTargetTypeDisplay = NLSUtil.getNLSString(getDestType(),null,null,null,null,
        EMExecutionContext.getExecutionContext().getLocale(),getConnectionFromDBTransaction());
    setDestTargetTypeDisplay(destTargetTypeDisplay);
    return (String)getAttributeInternal(DESTTARGETTYPEDISPLAY);
  }

  /**
   * Sets <code>value</code> as the attribute value for DEST_TARGET_TYPE_DISPLAY using the alias name DestTargetTypeDisplay.
   */
  public void setDestTargetTypeDisplay(String value) {
    setAttributeInternal(DESTTARGETTYPEDISPLAY, value);
  }
  /**
   * Reads the attribute through its AttributesEnum accessor when the index belongs to this row.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes in [firstIndex, count), here 0 to 17, go through this row's enum accessors. Any
    // other index goes to the superclass.
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
      // Subtracting firstIndex turns the attribute index into the enum ordinal, which is the
      // position in staticValues().
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes the attribute through its AttributesEnum accessor when the index belongs to this row.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Uses the same range rule as the getter, so the put for an index outside 0 to 17 goes to the
    // superclass.
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}
