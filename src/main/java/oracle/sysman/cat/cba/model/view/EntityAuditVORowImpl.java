package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/*******************************************************************************
Description     : EntityAuditVORowImpl 
                  	view row implementation.
*******************************************************************************/
// ---------------------------------------------------------------------
// ---    Auto-generated Entity Object ViewRow Implementation
// ---------------------------------------------------------------------
public class EntityAuditVORowImpl extends EMViewRowImpl {

  /**
   * Each attribute index is the enum constant's position plus firstIndex, so reordering or
   * inserting enum constants renumbers these indexes and must match the attribute order of the
   * view definition.
   */
  public final static int ENTITYAUDITID = AttributesEnum.EntityAuditId.index();
  public final static int CATTARGETGUID = AttributesEnum.CatTargetGuid.index();
  public final static int AUDITTIMESTAMP = AttributesEnum.AuditTimestamp.index();
  public final static int AUDITUSER = AttributesEnum.AuditUser.index();
  public final static int AUDITTYPENLSID = AttributesEnum.AuditTypeNlsid.index();
  public final static int AUDITMESSAGEARGS = AttributesEnum.AuditMessageArgs.index();
  public final static int AUDITMESSAGENLSID = AttributesEnum.AuditMessageNlsid.index();
  public final static int AUDITTYPE = AttributesEnum.AuditType.index();
  public final static int AUDITMESSAGE = AttributesEnum.AuditMessage.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EntityAuditVORowImpl() {
  }

  /**
   * Gets EntityAudit entity object.
   * @return the EntityAudit
   */
  public EMEntityImpl getEntityAuditEO() {
    // The row is backed by a single entity usage at position 0; the cast holds only while that
    // usage is an EMEntityImpl.
    return ((EMEntityImpl) getEntity(0));
  }

  /**
   * Gets the attribute value for Entity Audit Id, using the alias name EntityAuditId.
   * @return the Entity Audit Id
   */
  public BigDecimal getEntityAuditId() {
    return (BigDecimal) getAttributeInternal(ENTITYAUDITID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Entity Audit Id.
   * @param value value to set the Entity Audit Id
   */
  public void setEntityAuditId(BigDecimal value) {
    setAttributeInternal(ENTITYAUDITID, value);
  }

  /**
   * Gets the attribute value for Target Guid, using the alias name CatTargetGuid.
   * @return the Target Guid
   */
  public String getCatTargetGuid() {
    return (String) getAttributeInternal(CATTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Target Guid.
   * @param value value to set the Target Guid
   */
  public void setCatTargetGuid(String value) {
    setAttributeInternal(CATTARGETGUID, value);
  }

  /**
   * Gets the attribute value for Audit Timestamp, using the alias name AuditTimestamp.
   * @return the Audit Timestamp
   */
  public Timestamp getAuditTimestamp() {
    return (Timestamp) getAttributeInternal(AUDITTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as the attribute value for Audit Timestamp.
   * @param value value to set the Audit Timestamp
   */
  public void setAuditTimestamp(Timestamp value) {
    setAttributeInternal(AUDITTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for User, using the alias name AuditUser.
   * @return the audit user
   */
  public String getAuditUser() {
    return (String) getAttributeInternal(AUDITUSER);
  }

  /**
   * Sets <code>value</code> as the attribute value for Audit User.
   * @param value value to set the Audit User
   */
  public void setAuditUser(String value) {
    setAttributeInternal(AUDITUSER, value);
  }

  /**
   * Gets the attribute value for Audit Type NLS ID, using the alias name AuditTypeNlsid.
   * @return the Audit Type NLS ID
   */
  public String getAuditTypeNlsid() {
    return (String) getAttributeInternal(AUDITTYPENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Audit Type NLS ID.
   * @param value value to set the Audit Type NLS ID
   */
  public void setAuditTypeNlsid(String value) {
    setAttributeInternal(AUDITTYPENLSID, value);
  }

  /**
   * Gets the attribute value for Audit Message Arguments, using the alias name AuditMessageArgs.
   * @return the Audit Message Args
   */
  public String getAuditMessageArgs() {
    return (String) getAttributeInternal(AUDITMESSAGEARGS);
  }

  /**
   * Sets <code>value</code> as the attribute value for Audit Message Args.
   * @param value value to set the Audit Message Args
   */
  public void setAuditMessageArgs(String value) {
    setAttributeInternal(AUDITMESSAGEARGS, value);
  }

  /**
   * Gets the attribute value for Audit Message NLSID, using the alias name AuditMessageNlsid.
   * @return the Audit Message NLSID
   */
  public String getAuditMessageNlsid() {
    return (String) getAttributeInternal(AUDITMESSAGENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Audit Message NLSID.
   * @param value value to set the Audit Message NLSID
   */
  public void setAuditMessageNlsid(String value) {
    setAttributeInternal(AUDITMESSAGENLSID, value);
  }

  /**
   * Gets the attribute value for AuditType, using the alias name AuditType.
   * @return the AuditType which is computed using audit type NLSID
   */
  public String getAuditType() {
    // AuditType is always derived from the stored NLS id on read, so a value written through
    // setAuditType is not what this getter returns.
    return CBAUtil.getMsgString(getAuditTypeNlsid());
  }

  /**
   * Sets <code>value</code> as the attribute value for Audit Type.
   * @param value value to set the Audit Type
   */
  public void setAuditType(String value) {
    setAttributeInternal(AUDITTYPE, value);
  }

  /**
   * Gets the attribute value for AuditMessage, using the alias name AuditMessage.
   * @return the audit message which is computed based on audit message nlsid
   * and audit message arguments
   */
  public String getAuditMessage() {
    // Stays null when there are no stored arguments, so the message is then formatted with a null
    // argument array.
    Object[] args = null;
    try{
        // Arguments are stored as one string joined by ":::"; for example
        // "BasePlan:::DATE20240131" splits into two arguments.
        if(getAuditMessageArgs() != null)
          args = (Object[]) getAuditMessageArgs().split(":::");
        if(args != null){
          for(int i = 0;i < args.length;i++){
            // Only exact matches of these two literals are replaced by localized text; any other
            // argument passes through unchanged.
            if(args[i].equals("BasePlan"))
              args[i] = CBAUtil.getMsgString("BP_PLAN_NAME");
            else if (args[i].equals("Unassigned Users"))
              args[i] = CBAUtil.getMsgString("Unassigned_Users");
            else if (((String)args[i]).startsWith("DATE"))
            {
              // Drops the four-character "DATE" prefix, leaving a yyyyMMdd value such as
              // "20240131".
              String dateStr = ((String)args[i]).substring(4);
              // A lenient yyyyMMdd pattern in the default locale; the parsed date is reformatted
              // for display below.
              SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
              Date date = format.parse(dateStr);
              // The display pattern spells the month in the default locale, so "20240131" becomes
              // "Jan 31, 2024" in an English locale.
              format = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
              // The formatted date replaces the raw argument in place, so the later formatting
              // call receives display text.
              args[i] = format.format(date);
            }
          }
        }
      }catch(Exception e){
    }

    // Any exception above is swallowed, so the message is still formatted with whatever arguments
    // were converted before the failure; later arguments keep their raw text.
    return CBAUtil.getFormattedMsg(getAuditMessageNlsid(), args);
  }

  /**
   * Sets <code>value</code> as the attribute value for Audit Message.
   * @param value value to set the Audit Message
   */
  public void setAuditMessage(String value) {
    // getAuditMessage never reads this stored value, since it always rebuilds the text from the
    // NLS id and arguments.
    setAttributeInternal(AUDITMESSAGE, value);
  }

  /**
   * @param index index of the desired attribute
   * @param attrDef the attribute's definition object
   * @return the attribute value, by attribute index.
   * {@link AttributeDefImpl}
   * @throws java.lang.Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes inside the enum's range go through the typed getters, which keeps derived attributes
    // such as AuditType and AuditMessage computed; anything else goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Sets the attribute value at the passed in index <code>index</code>.
   * @param index index of the desired attribute
   * @param value the value to be set
   * @param attrDef the attribute's definition object
   * @throws java.lang.Exception
   * {@link AttributeDefImpl}
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Writes for enum-covered indexes go through the typed setters, so a value of the wrong type
    // fails with a ClassCastException there.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * An enumeration of fields in the view object of
   * Entity Audit View Object.  The alias indicates the name that this attribute
   * is known by in associated business components, such as view link, or 
   * in generated view interfaces. 
   */
  public enum AttributesEnum {
    /**
     * Constant order sets the attribute indexes through ordinal(), so it must follow the attribute
     * order of the view definition.
     */
    EntityAuditId {
      // VW_ENTITY_AUDIT.ENTITY_AUDIT_ID
      public Object get(EntityAuditVORowImpl obj) {
        return obj.getEntityAuditId();
      }

      public void put(EntityAuditVORowImpl obj, Object value) {
        obj.setEntityAuditId((BigDecimal) value);
      }
    }
    , 
    CatTargetGuid {
      // VW_ENTITY_AUDIT.CAT_TARGET_GUID
      public Object get(EntityAuditVORowImpl obj) {
        return obj.getCatTargetGuid();
      }

      public void put(EntityAuditVORowImpl obj, Object value) {
        obj.setCatTargetGuid((String) value);
      }
    }
    , 
    AuditTimestamp {
      // VW_ENTITY_AUDIT.AUDIT_TIMESTAMP
      public Object get(EntityAuditVORowImpl obj) {
        return obj.getAuditTimestamp();
      }

      public void put(EntityAuditVORowImpl obj, Object value) {
        obj.setAuditTimestamp((Timestamp) value);
      }
    }
    , 
    AuditUser {
      // VW_ENTITY_AUDIT.AUDIT_USER
      public Object get(EntityAuditVORowImpl obj) {
        return obj.getAuditUser();
      }

      public void put(EntityAuditVORowImpl obj, Object value) {
        obj.setAuditUser((String) value);
      }
    }
    , 
    AuditTypeNlsid {
      // VW_ENTITY_AUDIT.AUDIT_TYPE_NLSID
      public Object get(EntityAuditVORowImpl obj) {
        return obj.getAuditTypeNlsid();
      }

      public void put(EntityAuditVORowImpl obj, Object value) {
        obj.setAuditTypeNlsid((String) value);
      }
    }
    , 
    AuditMessageArgs {
      // VW_ENTITY_AUDIT.AUDIT_MESSAGE_ARGS
      public Object get(EntityAuditVORowImpl obj) {
        return obj.getAuditMessageArgs();
      }

      public void put(EntityAuditVORowImpl obj, Object value) {
        obj.setAuditMessageArgs((String) value);
      }
    }
    , 
    AuditMessageNlsid {
      // VW_ENTITY_AUDIT.AUDIT_MESSAGE_NLSID
      public Object get(EntityAuditVORowImpl obj) {
        return obj.getAuditMessageNlsid();
      }

      public void put(EntityAuditVORowImpl obj, Object value) {
        obj.setAuditMessageNlsid((String) value);
      }
    }
    , 
    /**
     * Transient attribute with no backing column; its getter derives the value from
     * AuditTypeNlsid.
     */
    AuditType {
      // AuditType
      public Object get(EntityAuditVORowImpl obj) {
        return obj.getAuditType();
      }

      public void put(EntityAuditVORowImpl obj, Object value) {
        obj.setAuditType((String) value);
      }
    }
    , 
    /**
     * Transient attribute with no backing column; its getter builds the text from
     * AuditMessageNlsid and AuditMessageArgs.
     */
    AuditMessage {
      // AuditMessage
      public Object get(EntityAuditVORowImpl obj) {
        return obj.getAuditMessage();
      }

      public void put(EntityAuditVORowImpl obj, Object value) {
        obj.setAuditMessage((String) value);
      }
    }
    ;
    /**
     * Filled lazily from values() and then reused, so each lookup avoids copying a new array.
     */
    private static AttributesEnum[] vals = null;
    
    private static final int firstIndex = 0;

    public abstract Object get(EntityAuditVORowImpl object);

    public abstract void put(EntityAuditVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last enum-covered index: with firstIndex 0 and nine constants this returns 9,
      // the exclusive upper bound checked by the accessors.
      return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
    }

    public static final AttributesEnum[] staticValues() {
      // Unsynchronized lazy init; concurrent first calls at worst each assign an equal array.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
