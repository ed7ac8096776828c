/*
 * Maps one row onto an ADF Business Components entity: a five-part Raw key plus seventeen more
 * number, string and date attributes. The framework reads and writes attributes by integer index.
 * getAttrInvokeAccessor and setAttrInvokeAccessor turn that index into an AttributesEnum constant.
 * The constant's get or put calls the typed getter or setter, which calls getAttributeInternal or
 * setAttributeInternal with the same index. When the row is posted, doDML sends operation code 2
 * to a stored procedure call built from fifteen of the attributes, and passes every other code to
 * the superclass.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import java.sql.CallableStatement;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * The class has no instance fields, so each row's values live in the framework's attribute storage
 * and are reached only through indexed internal calls.
 */
public class EmCsTargetAssocEOImpl extends EMEntityImpl {

  /**
   * Shared by all rows; filled on the first getDefinitionObject call that finds a definition, and
   * never reset after that.
   */
  private static EMEntityDefImpl mDefinitionObject;

  /**
   * A constant's position gives its attribute index because firstIndex is 0: RootCsGuid is 0,
   * Reason is 9 and StatusCode is 21.
   */
  public static enum AttributesEnum {
    RootCsGuid {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getRootCsGuid();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        // put casts the untyped value, so a value of any other class fails here with
        // ClassCastException before the setter runs; null passes the cast.
        obj.setRootCsGuid((oracle.jbo.domain.Raw)value);
      }


    }
    ,
    RqsGuid {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getRqsGuid();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setRqsGuid((oracle.jbo.domain.Raw)value);
      }


    }
    ,
    CsGuid {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getCsGuid();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setCsGuid((oracle.jbo.domain.Raw)value);
      }


    }
    ,
    RootTargetGuid {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getRootTargetGuid();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setRootTargetGuid((oracle.jbo.domain.Raw)value);
      }


    }
    ,
    TargetGuid {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setTargetGuid((oracle.jbo.domain.Raw)value);
      }


    }
    ,
    Importance {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getImportance();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        // Expects oracle.jbo.domain.Number, so a java.lang.Integer passed in fails this cast with
        // ClassCastException.
        obj.setImportance((oracle.jbo.domain.Number)value);
      }


    }
    ,
    ObjectType {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getObjectType();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setObjectType((oracle.jbo.domain.Number)value);
      }


    }
    ,
    EditVersion {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getEditVersion();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setEditVersion((oracle.jbo.domain.Number)value);
      }


    }
    ,
    CriticalEditVersion {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getCriticalEditVersion();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setCriticalEditVersion((oracle.jbo.domain.Number)value);
      }


    }
    ,
    Reason {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getReason();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setReason((String)value);
      }


    }
    ,
    CritThreshold {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getCritThreshold();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setCritThreshold((oracle.jbo.domain.Number)value);
      }


    }
    ,
    WarnThreshold {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getWarnThreshold();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setWarnThreshold((oracle.jbo.domain.Number)value);
      }


    }
    ,
    Status {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getStatus();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setStatus((oracle.jbo.domain.Number)value);
      }


    }
    ,
    IsCustomized {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getIsCustomized();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setIsCustomized((oracle.jbo.domain.Number)value);
      }


    }
    ,
    TargetName {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getTargetName();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setTargetName((String)value);
      }


    }
    ,
    TargetType {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getTargetType();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setTargetType((String)value);
      }


    }
    ,
    TypeDisplayName {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getTypeDisplayName();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setTypeDisplayName((String)value);
      }


    }
    ,
    RootCsName {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getRootCsName();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setRootCsName((String)value);
      }


    }
    ,
    RootCsAuthor {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getRootCsAuthor();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setRootCsAuthor((String)value);
      }


    }
    ,
    RootCsVersion {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getRootCsVersion();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        obj.setRootCsVersion((oracle.jbo.domain.Number)value);
      }


    }
    ,
    DisableUntilDate {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getDisableUntilDate();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        // Expects java.sql.Date, so a java.util.Date or Timestamp that is not a java.sql.Date
        // fails this cast.
        obj.setDisableUntilDate((java.sql.Date)value);
      }


    }
    ,
    StatusCode {

      public Object get(EmCsTargetAssocEOImpl obj) {
        return obj.getStatusCode();
      }

      public void put(EmCsTargetAssocEOImpl obj, Object value) {
        // StatusCode is the only attribute held as java.lang.Integer, so an
        // oracle.jbo.domain.Number value fails here, the reverse of the other numeric attributes.
        obj.setStatusCode((java.lang.Integer)value);
      }


    }
    ;
    /**
     * Filled lazily by staticValues, so lookups reuse one array instead of cloning values() on
     * each call.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to every ordinal; at zero, attribute indexes equal ordinals.
     */
    private static int firstIndex = 0;

    public abstract Object get(EmCsTargetAssocEOImpl object);

    public abstract void put(EmCsTargetAssocEOImpl object, Object value);

    /**
     * For example, TargetGuid has ordinal 4, so this returns 0 + 4 = 4.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last valid index, 0 + 22 = 22; the invoke-accessor range checks use it as their
     * exclusive upper bound.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
    }

    @SuppressWarnings("compatibility:28933603721086753")
    public static AttributesEnum[] staticValues() {
      if (vals == null)
        vals = AttributesEnum.values();
      return vals;
    }
  }

  /**
   * Computed once at class initialization from the enum. Adding, removing or reordering constants
   * shifts these values and so changes which stored attribute each getter and setter reads.
   */
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int IMPORTANCE = AttributesEnum.Importance.index();
  public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
  public static final int EDITVERSION = AttributesEnum.EditVersion.index();
  public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
  public static final int REASON = AttributesEnum.Reason.index();
  public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();
  public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int ROOTCSNAME = AttributesEnum.RootCsName.index();
  public static final int ROOTCSAUTHOR = AttributesEnum.RootCsAuthor.index();
  public static final int ROOTCSVERSION = AttributesEnum.RootCsVersion.index();
  public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate.index();
  public static final int STATUSCODE = AttributesEnum.StatusCode.index();

  /**This is the default constructor (do not remove).
   */
  public EmCsTargetAssocEOImpl() {
  }

  /**Gets EmCsTargetAssocEO entity definition.  Used internally by the framework.
   */
  @SuppressWarnings("compatibility:-8904329059369155897")
  public static synchronized EntityDefImpl getDefinitionObject() {

    // Because the method is synchronized, concurrent first calls search one at a time. If the
    // search yields null, the cache stays empty and the next call searches again.
    if (mDefinitionObject == null) {
      // The cast throws ClassCastException if the found definition is not an EMEntityDefImpl.
      mDefinitionObject =
          (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEO");
    }
    return mDefinitionObject;
  }

  /**Gets the attribute value for ROOT_CS_GUID using the alias name RootCsGuid
   */
  public oracle.jbo.domain.Raw getRootCsGuid() {
    // The index constant, not the method name, selects the slot; an attribute with no value comes
    // back as null.
    return (oracle.jbo.domain.Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**Sets <code>value</code> as the attribute value for ROOT_CS_GUID using the alias name RootCsGuid
   */
  public void setRootCsGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  public oracle.jbo.domain.Raw getRqsGuid() {
    return (oracle.jbo.domain.Raw)getAttributeInternal(RQSGUID);
  }


  public void setRqsGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  public oracle.jbo.domain.Raw getCsGuid() {
    return (oracle.jbo.domain.Raw)getAttributeInternal(CSGUID);
  }


  public void setCsGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  public oracle.jbo.domain.Raw getRootTargetGuid() {
    return (oracle.jbo.domain.Raw)getAttributeInternal(ROOTTARGETGUID);
  }


  public void setRootTargetGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  public oracle.jbo.domain.Raw getTargetGuid() {
    return (oracle.jbo.domain.Raw)getAttributeInternal(TARGETGUID);
  }


  public void setTargetGuid(oracle.jbo.domain.Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  public oracle.jbo.domain.Number getImportance() {
    return (oracle.jbo.domain.Number)getAttributeInternal(IMPORTANCE);
  }


  public void setImportance(oracle.jbo.domain.Number value) {
    setAttributeInternal(IMPORTANCE, value);
  }

  public oracle.jbo.domain.Number getObjectType() {
    return (oracle.jbo.domain.Number)getAttributeInternal(OBJECTTYPE);
  }


  public void setObjectType(oracle.jbo.domain.Number value) {
    setAttributeInternal(OBJECTTYPE, value);
  }

  public oracle.jbo.domain.Number getEditVersion() {
    return (oracle.jbo.domain.Number)getAttributeInternal(EDITVERSION);
  }


  public void setEditVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(EDITVERSION, value);
  }

  public oracle.jbo.domain.Number getCriticalEditVersion() {
    return (oracle.jbo.domain.Number)getAttributeInternal(CRITICALEDITVERSION);
  }


  public void setCriticalEditVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(CRITICALEDITVERSION, value);
  }

  public String getReason() {
    return (String)getAttributeInternal(REASON);
  }


  public void setReason(String value) {
    setAttributeInternal(REASON, value);
  }

  public oracle.jbo.domain.Number getCritThreshold() {
    return (oracle.jbo.domain.Number)getAttributeInternal(CRITTHRESHOLD);
  }


  public void setCritThreshold(oracle.jbo.domain.Number value) {
    setAttributeInternal(CRITTHRESHOLD, value);
  }

  public oracle.jbo.domain.Number getWarnThreshold() {
    return (oracle.jbo.domain.Number)getAttributeInternal(WARNTHRESHOLD);
  }


  public void setWarnThreshold(oracle.jbo.domain.Number value) {
    setAttributeInternal(WARNTHRESHOLD, value);
  }

  public oracle.jbo.domain.Number getStatus() {
    return (oracle.jbo.domain.Number)getAttributeInternal(STATUS);
  }


  public void setStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(STATUS, value);
  }

  public oracle.jbo.domain.Number getIsCustomized() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ISCUSTOMIZED);
  }


  public void setIsCustomized(oracle.jbo.domain.Number value) {
    setAttributeInternal(ISCUSTOMIZED, value);
  }


  /**
   * Declaration order of accessors has no effect, because only the index constant selects the
   * attribute; that is why RootCsAuthor (index 18) can sit between the TargetType getter and
   * setter.
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }


  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }


  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  public java.lang.String getRootCsAuthor() {
    return (java.lang.String)getAttributeInternal(ROOTCSAUTHOR);
  }

  public void setRootCsAuthor(java.lang.String value) {
    setAttributeInternal(ROOTCSAUTHOR, value);
  }

  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  public oracle.jbo.domain.Number getRootCsVersion() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ROOTCSVERSION);
  }

  public void setRootCsVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(ROOTCSVERSION, value);
  }


  public String getTypeDisplayName() {
    return (String)getAttributeInternal(TYPEDISPLAYNAME);
  }


  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }


  public String getRootCsName() {
    return (String)getAttributeInternal(ROOTCSNAME);
  }

  public void setRootCsName(String value) {
    setAttributeInternal(ROOTCSNAME, value);
  }

  /**
   * Reason and DisableUntilDate are the only attributes doDML binds without calling a conversion
   * method, so these two alone may be null there without throwing.
   */
  public java.sql.Date getDisableUntilDate() {
    return (java.sql.Date)getAttributeInternal(DISABLEUNTILDATE);
  }


  public void setDisableUntilDate(java.sql.Date value) {
    setAttributeInternal(DISABLEUNTILDATE, value);
  }

  public java.lang.Integer getStatusCode() {
    return (java.lang.Integer)getAttributeInternal(STATUSCODE);
  }


  public void setStatusCode(java.lang.Integer value) {
    setAttributeInternal(STATUSCODE, value);
  }

  /**getAttrInvokeAcessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Example: index 9 passes 0 <= 9 < 22 and selects staticValues()[9], which is Reason, whose
    // get calls getReason.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside 0 to 21 belong to the superclass.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAcessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The constant's put performs the type cast, so a mismatched value throws ClassCastException
      // from here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning stops the superclass from also handling an index this class already handled.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Key parts follow the order of the first five enum constants (indexes 0 to 4); passing the same
   * GUIDs in another order gives a different key.
   */
  public static Key createPrimaryKey(Raw rootCsGuid, Raw rqsGuid, Raw csGuid, Raw rootTargetGuid,
                                     Raw targetGuid) {
    return new Key(new Object[] { rootCsGuid, rqsGuid, csGuid, rootTargetGuid, targetGuid });
  }

  /**
   * The empty body replaces the framework lock: it neither calls super.lock nor issues any
   * database statement.
   */
  public void lock() {
  }

  protected void doDML(int operation, TransactionEvent e) {
    // Inserts go through the PL/SQL package instead of the default DML
    if (operation == 2) {
      CallableStatement stmt = null;
      String updateStr =
          "{call EM_COMPLIANCE_ASSOC.insert_cs_target_assoc(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}";
      // Created before the try, so if creation throws, the finally block is never reached; stmt is
      // therefore non-null whenever close runs.
      stmt = getDBTransaction().createCallableStatement(updateStr, 1);
      try {
        // Each GUID is bound as its string form. A null GUID makes stringValue throw
        // NullPointerException, which the catch wraps in JboException, so all five key attributes
        // must be set before posting.
        stmt.setString(1, getRootCsGuid().stringValue());
        stmt.setString(2, getRqsGuid().stringValue());
        stmt.setString(3, getCsGuid().stringValue());
        stmt.setString(4, getRootTargetGuid().stringValue());
        stmt.setString(5, getTargetGuid().stringValue());
        // The eight numeric attributes are bound through intValue, so a null in any of them fails
        // the same way as a null GUID.
        stmt.setInt(6, getImportance().intValue());
        stmt.setInt(7, getObjectType().intValue());
        stmt.setInt(8, getEditVersion().intValue());
        stmt.setInt(9, getCriticalEditVersion().intValue());
        // Passed without conversion, so a null Reason does not throw at this step.
        stmt.setString(10, getReason());
        stmt.setInt(11, getCritThreshold().intValue());
        stmt.setInt(12, getWarnThreshold().intValue());
        stmt.setInt(13, getStatus().intValue());
        stmt.setInt(14, getIsCustomized().intValue());
        // This is the fifteenth and last bind position. TargetName, TargetType, TypeDisplayName,
        // RootCsName, RootCsAuthor, RootCsVersion and StatusCode have no position, so this path
        // does not send them.
        stmt.setDate(15, getDisableUntilDate());
        stmt.execute();
      } catch (Exception ex) {
        // Any failure while binding or executing, including SQL errors and the null cases above,
        // surfaces as a JboException carrying the original as its cause.
        throw new JboException(ex);
      } finally {
        try {
          // Runs after success and failure alike; an error from close is swallowed so it cannot
          // replace an exception already thrown in the try.
          stmt.close();
        } catch (Exception ex1) {
          //Do nothing
        }
      }
    } else
      super.doDML(operation, e);
  }
}
