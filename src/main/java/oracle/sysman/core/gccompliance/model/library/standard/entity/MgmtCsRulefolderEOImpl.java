package oracle.sysman.core.gccompliance.model.library.standard.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for one rule folder, keyed by its RulefolderGuid alone. Attribute slots are addressed
 * by the indexes derived from AttributesEnum below.
 */
public class MgmtCsRulefolderEOImpl extends EMEntityImpl
{
  /**
   * Cached once by getDefinitionObject and shared by every rule folder row.
   */
  private static MgmtCsRulefolderEODefImpl mDefinitionObject;

  /**
   * This is the default constructor.
   */
  public MgmtCsRulefolderEOImpl()
  {
  }


  /**
   * Gets the attribute value for RulefolderGuid.
   * @return the RulefolderGuid
   */
  public Raw getRulefolderGuid()
  {
    return (Raw)getAttributeInternal(RULEFOLDERGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RulefolderGuid.
   * @param value value to set the  RulefolderGuid
   */
  public void setRulefolderGuid(Raw value)
  {
    setAttributeInternal(RULEFOLDERGUID, value);
  }

  /**
   * Gets the attribute value for CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid()
  {
    return (Raw)getAttributeInternal(CSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for CsGuid.
   * @param value value to set the  CsGuid
   */
  public void setCsGuid(Raw value)
  {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * Gets the attribute value for RulefolderIname.
   * @return the RulefolderIname
   */
  public String getRulefolderIname()
  {
    return (String)getAttributeInternal(RULEFOLDERINAME);
  }

  /**
   * Sets <code>value</code> as attribute value for RulefolderIname.
   * @param value value to set the  RulefolderIname
   */
  public void setRulefolderIname(String value)
  {
    setAttributeInternal(RULEFOLDERINAME, value);
  }

  /**
   * Gets the attribute value for RulefolderDname.
   * @return the RulefolderDname
   */
  public String getRulefolderDname()
  {
    return (String)getAttributeInternal(RULEFOLDERDNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for RulefolderDname.
   * @param value value to set the  RulefolderDname
   */
  public void setRulefolderDname(String value)
  {
    setAttributeInternal(RULEFOLDERDNAME, value);
  }

  /**
   * Gets the attribute value for Description.
   * @return the Description
   */
  public String getDescription()
  {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for Description.
   * @param value value to set the  Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for ReferenceUrl.
   * @return the ReferenceUrl
   */
  public String getReferenceUrl()
  {
    return (String)getAttributeInternal(REFERENCEURL);
  }

  /**
   * Sets <code>value</code> as attribute value for ReferenceUrl.
   * @param value value to set the  ReferenceUrl
   */
  public void setReferenceUrl(String value)
  {
    setAttributeInternal(REFERENCEURL, value);
  }

  /**
   * Gets the attribute value for RulefolderDnameNlsid.
   * @return the RulefolderDnameNlsid
   */
  public String getRulefolderDnameNlsid()
  {
    return (String)getAttributeInternal(RULEFOLDERDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for RulefolderDnameNlsid.
   * @param value value to set the  RulefolderDnameNlsid
   */
  public void setRulefolderDnameNlsid(String value)
  {
    setAttributeInternal(RULEFOLDERDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for DescriptionNlsid.
   * @return the DescriptionNlsid
   */
  public String getDescriptionNlsid()
  {
    return (String)getAttributeInternal(DESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for DescriptionNlsid.
   * @param value value to set the  DescriptionNlsid
   */
  public void setDescriptionNlsid(String value)
  {
    setAttributeInternal(DESCRIPTIONNLSID, value);
  }

  /**
   * @param index the index identifying the attribute
   * @return the attribute Object.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Valid indexes here run from 0 to 8; count() is firstIndex plus the nine enum constants.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
        // Enum ordinal equals the attribute slot because firstIndex is 0: index 4 resolves to
        // Description. Moving an enum constant shifts every later index constant, and the order
        // must match the entity definition's attribute order.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes beyond this entity's own attributes are left to the framework's default accessor
    // handling.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
        // Dispatches to the typed setter, so a value of the wrong type raises ClassCastException
        // before it is stored.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }
    // Indexes outside the range are handed to the base implementation unchanged.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * The attributes of this entity type with their accessors.
   */
  public enum AttributesEnum {
      RulefolderGuid {
          public Object get(MgmtCsRulefolderEOImpl obj) {
              return obj.getRulefolderGuid();
          }
          
          public void put(MgmtCsRulefolderEOImpl obj, Object value) {
              obj.setRulefolderGuid( (Raw) value);
          }
      }
      ,
      CsGuid {
          public Object get(MgmtCsRulefolderEOImpl obj) {
              return obj.getCsGuid();
          }
          
          public void put(MgmtCsRulefolderEOImpl obj, Object value) {
              obj.setCsGuid( (Raw) value);
          }
      }
      ,
      RulefolderIname {
          public Object get(MgmtCsRulefolderEOImpl obj) {
              return obj.getRulefolderIname();
          }
          
          public void put(MgmtCsRulefolderEOImpl obj, Object value) {
              obj.setRulefolderIname( (String) value);
          }
      }
      ,
      RulefolderDname {
          public Object get(MgmtCsRulefolderEOImpl obj) {
              return obj.getRulefolderDname();
          }
          
          public void put(MgmtCsRulefolderEOImpl obj, Object value) {
              obj.setRulefolderDname( (String) value);
          }
      }
      ,
      Description {
          public Object get(MgmtCsRulefolderEOImpl obj) {
              return obj.getDescription();
          }
          
          public void put(MgmtCsRulefolderEOImpl obj, Object value) {
              obj.setDescription( (String) value);
          }
      }
      ,
      ReferenceUrl {
          public Object get(MgmtCsRulefolderEOImpl obj) {
              return obj.getReferenceUrl();
          }
          
          public void put(MgmtCsRulefolderEOImpl obj, Object value) {
              obj.setReferenceUrl( (String) value);
          }
      }
      ,
      RulefolderDnameNlsid {
          public Object get(MgmtCsRulefolderEOImpl obj) {
              return obj.getRulefolderDnameNlsid();
          }
          
          public void put(MgmtCsRulefolderEOImpl obj, Object value) {
              obj.setRulefolderDnameNlsid( (String) value);
          }
      }
      ,
      DescriptionNlsid {
          public Object get(MgmtCsRulefolderEOImpl obj) {
              return obj.getDescriptionNlsid();
          }
          
          public void put(MgmtCsRulefolderEOImpl obj, Object value) {
              obj.setDescriptionNlsid( (String) value);
          }
      }
      ,
      /**
       * Association accessor to a single hierarchy row; unlike the hierarchy side's rule folder
       * iterator, it has a typed getter and setter.
       */
      MgmtCsHierarchy {
          public Object get(MgmtCsRulefolderEOImpl obj) {
              return obj.getMgmtCsHierarchy();
          }
          
          public void put(MgmtCsRulefolderEOImpl obj, Object value) {
              // The value must be a MgmtCsHierarchyEOImpl row, or the cast fails.
              obj.setMgmtCsHierarchy( (MgmtCsHierarchyEOImpl) value);
          }
      };
      /**
       * Filled on first use so values() is copied once; staticValues returns this shared array,
       * which callers must not modify.
       */
      private static AttributesEnum[] vals = null;
      /**
       * Fixed at 0, so every index() equals the constant's ordinal.
       */
      private static int firstIndex = 0;
 
      public abstract Object get(MgmtCsRulefolderEOImpl object);
      public abstract void put(MgmtCsRulefolderEOImpl object,Object value);
      /**
       * Index is firstIndex plus ordinal: MgmtCsHierarchy, the ninth constant, gets index 8.
       */
      public int index() {
          return AttributesEnum.firstIndex() + ordinal();
      }
      public static int firstIndex(){ return firstIndex; }
      /**
       * Exclusive upper bound used by the accessor range checks; here 0 + 9 = 9.
       */
      public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
      public static AttributesEnum[] staticValues() {
          if (vals == null) {
              vals = AttributesEnum.values();
          }
          return vals;
      }
  }

  /**
   * Derived from enum ordinals during class initialization, so these constants stay correct only
   * while the enum order matches the entity definition.
   */
  public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
  public static final int CSGUID = AttributesEnum.CsGuid.index();
  public static final int RULEFOLDERINAME = AttributesEnum.RulefolderIname.index();
  public static final int RULEFOLDERDNAME = AttributesEnum.RulefolderDname.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
  public static final int RULEFOLDERDNAMENLSID = AttributesEnum.RulefolderDnameNlsid.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int MGMTCSHIERARCHY = AttributesEnum.MgmtCsHierarchy.index();

  /**
   * @return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    if (mDefinitionObject == null) {
        // Looked up by fully qualified definition name once and cached; synchronization keeps
        // concurrent first calls from racing. The cast fails if that definition is not a
        // MgmtCsRulefolderEODefImpl.
        mDefinitionObject = (MgmtCsRulefolderEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsRulefolderEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the association accessor <code>MgmtCsHierarchyEOImpl</code> MgmtCsHierarchy.
   */
  public MgmtCsHierarchyEOImpl getMgmtCsHierarchy()
  {
    // Returns the single hierarchy row reached through the association, or null when the framework
    // finds none.
    return (MgmtCsHierarchyEOImpl)getAttributeInternal(MGMTCSHIERARCHY);
  }

  /**
   * Sets <code>value</code> as the association accessor <code>MgmtCsHierarchyEOImpl</code>.
   */
  public void setMgmtCsHierarchy(MgmtCsHierarchyEOImpl value)
  {
    // Setting the association goes through the same attribute store as the columns, keyed by the
    // MGMTCSHIERARCHY slot.
    setAttributeInternal(MGMTCSHIERARCHY, value);
  }

  /**
   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(Raw rulefolderGuid)
  {
    // Single-part key; it must hold only the rule folder GUID, matching this entity's one key
    // attribute.
    return new Key(new Object[] {rulefolderGuid});
  }
}
