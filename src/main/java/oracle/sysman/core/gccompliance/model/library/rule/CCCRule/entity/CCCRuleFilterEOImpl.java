package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * EOImpl for CCCRuleFilter entity object.
 */
public class CCCRuleFilterEOImpl extends EMEntityImpl
{
    /**
     * Logger.
     */
    private static final Category s_log =
        Category.getInstance(CCCRuleFilterEOImpl.class.getName());
    
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
  public enum AttributesEnum {
    /**
     * Indexes are ordinal plus firstIndex, the same scheme as the facet entity; keep the constant
     * order in step with the entity definition.
     */
    RulefRuleGuid {
      public Object get(CCCRuleFilterEOImpl obj) {
        return obj.getRulefRuleGuid();
      }

      public void put(CCCRuleFilterEOImpl obj, Object value) {
        obj.setRulefRuleGuid((Raw)value);
      }
    },
    RulefFacetId {
      public Object get(CCCRuleFilterEOImpl obj) {
        return obj.getRulefFacetId();
      }

      public void put(CCCRuleFilterEOImpl obj, Object value) {
        obj.setRulefFacetId((oracle.jbo.domain.Number)value);
      }
    },
    RulefIsFilter {
      public Object get(CCCRuleFilterEOImpl obj) {
        return obj.getRulefIsFilter();
      }

      public void put(CCCRuleFilterEOImpl obj, Object value) {
        obj.setRulefIsFilter((oracle.jbo.domain.Number)value);
      }
    },
    RulefIsInverted {
      public Object get(CCCRuleFilterEOImpl obj) {
        return obj.getRulefIsInverted();
      }

      public void put(CCCRuleFilterEOImpl obj, Object value) {
        obj.setRulefIsInverted((oracle.jbo.domain.Number)value);
      }
    },
    CCCRule {
      public Object get(CCCRuleFilterEOImpl obj) {
        return obj.getCCCRule();
      }

      public void put(CCCRuleFilterEOImpl obj, Object value) {
        obj.setCCCRule((CCCRuleEOImpl)value);
      }
    },
    Facet {
      public Object get(CCCRuleFilterEOImpl obj) {
        return obj.getFacet();
      }

      public void put(CCCRuleFilterEOImpl obj, Object value) {
        // Unlike the facet entity, Facet here is a single FacetEOImpl master, so it has a typed
        // setter.
        obj.setFacet((FacetEOImpl)value);
      }
    };
    /**
     * Lazily cached values() array, shared by every lookup in the accessor dispatch.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(CCCRuleFilterEOImpl object);

    public abstract void put(CCCRuleFilterEOImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * Six constants with firstIndex 0, so valid indexes are 0 through 5.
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


  public static final int RULEFRULEGUID = AttributesEnum.RulefRuleGuid.index();
  public static final int RULEFFACETID = AttributesEnum.RulefFacetId.index();
  public static final int RULEFISFILTER = AttributesEnum.RulefIsFilter.index();
  public static final int RULEFISINVERTED =
    AttributesEnum.RulefIsInverted.index();
  public static final int CCCRULE = AttributesEnum.CCCRule.index();
  public static final int FACET = AttributesEnum.Facet.index();

   @Override
   public void lock() {
     try {
       // Try to lock the entity.
       super.lock();
     } catch (JboException el) {
       // The entity may be locked by another transaction.
       // Log an error message.
       s_log.warn("Lock error: "+el.getMessage());
       
       // Error code 25014 shows a localized dialog and then rethrows the original exception;
       // every other code is rethrown wrapped in a new JboException.
       if(el.getErrorCode().equals("25014")) { // ADF framework error
         
         // Display this error message to the user.

         Locale locale = EMExecutionContext.getExecutionContext().getLocale();
         ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
         
         AdfUtil.showMessageDialog(null,
                 AdfUtil.MESSAGE_TYPE.ERROR,
                 rb.getString("CCC_ERRHDR_FACET_LOCKED"),
                 rb.getString("CCC_ERRMSG_FACET_LOCKED"),
                 false,
                 null);
         throw el;
             } else {
               throw new JboException(el);
             }
           }
         }

   @Override
   protected void doDML(int operation, TransactionEvent e) {

       // This override adds nothing and only hands the DML operation to the framework.
       super.doDML(operation, e);
       
   }

  private static EMEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor (do not remove).
   */
  public CCCRuleFilterEOImpl() {
  }


  /**
   * Gets the entity definition object.
   * @return entity definition object.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // Looked up once by full name and cached under the class lock.
    if (mDefinitionObject == null) {
      mDefinitionObject =
  (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleFilterEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for RULEF_RULE_GUID using the alias name RulefRuleGuid.
   * @return the RULEF_RULE_GUID
   */
  public Raw getRulefRuleGuid() {
    return (Raw)getAttributeInternal(RULEFRULEGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RULEF_RULE_GUID using the alias name RulefRuleGuid.
   * @param value value to set the RULEF_RULE_GUID
   */
  public void setRulefRuleGuid(Raw value) {
    setAttributeInternal(RULEFRULEGUID, value);
  }

  /**
   * Gets the attribute value for RULEF_FACET_ID using the alias name RulefFacetId.
   * @return the RULEF_FACET_ID
   */
  public oracle.jbo.domain.Number getRulefFacetId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULEFFACETID);
  }

  /**
   * Sets <code>value</code> as attribute value for RULEF_FACET_ID using the alias name RulefFacetId.
   * @param value value to set the RULEF_FACET_ID
   */
  public void setRulefFacetId(oracle.jbo.domain.Number value) {
    setAttributeInternal(RULEFFACETID, value);
  }

  /**
   * Gets the attribute value for RULEF_IS_FILTER using the alias name RulefIsFilter.
   * @return the RULEF_IS_FILTER
   */
  public oracle.jbo.domain.Number getRulefIsFilter() {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULEFISFILTER);
  }

  /**
   * Sets <code>value</code> as attribute value for RULEF_IS_FILTER using the alias name RulefIsFilter.
   * @param value value to set the RULEF_IS_FILTER
   */
  public void setRulefIsFilter(oracle.jbo.domain.Number value) {
    setAttributeInternal(RULEFISFILTER, value);
  }

  /**
   * Gets the attribute value for RULEF_IS_INVERTED using the alias name RulefIsInverted.
   * @return the RULEF_IS_INVERTED
   */
  public oracle.jbo.domain.Number getRulefIsInverted() {
    return (oracle.jbo.domain.Number)getAttributeInternal(RULEFISINVERTED);
  }

  /**
   * Sets <code>value</code> as attribute value for RULEF_IS_INVERTED using the alias name RulefIsInverted.
   * @param value value to set the RULEF_IS_INVERTED
   */
  public void setRulefIsInverted(oracle.jbo.domain.Number value) {
    setAttributeInternal(RULEFISINVERTED, value);
  }

  /**
   * @param index index of the attribute
   * @param attrDef attribute definition object associated with the requested index. Passed as optimization to prevent unncessary iteration over attribute definitions.   
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef)
    throws Exception {
    // In-range indexes dispatch through the enum's typed getter; all others go to the framework.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }


  /**
   * @param index index of the attribute
   * @param attrDef attribute definition object associated with the requested index. Passed as optimization to prevent unncessary iteration over attribute definitions.   
   * @param value value to set the attribute
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index,
                                       Object value, 
                                       AttributeDefImpl attrDef)
    throws Exception {
    // In-range indexes are set through the enum and return early; the framework setter only sees
    // indexes outside that range.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Gets the associated <code>CCCRuleEOImpl</code> object using master-detail link CCCRule.
   * @return the associated <code>CCCRuleEOImpl</code> object using master-detail link CCCRule
   */
  public CCCRuleEOImpl getCCCRule() {
    return (CCCRuleEOImpl)getAttributeInternal(CCCRULE);
  }

  /**
   * Sets the master-detail link CCCRule between this object and <code>CCCRuleEOImpl</code> object.
   * @param value new link.
   */
  public void setCCCRule(CCCRuleEOImpl value) {
    setAttributeInternal(CCCRULE, value);
  }

  /**
   * Gets the associated <code>FacetEOImpl</code> object using master-detail link Facet.
   * @return the associated <code>FacetEOImpl</code> object using master-detail link Facet
   */
  public FacetEOImpl getFacet() {
    return (FacetEOImpl)getAttributeInternal(FACET);
  }

  /**
   * Sets the master-detail link Facet between this object and <code>FacetEOImpl</code> object.
   * @param value new link.
   */
  public void setFacet(FacetEOImpl value) {
    setAttributeInternal(FACET, value);
  }

  /**
   * Creates a Key object based on given key constituents.
   * @param rulefRuleGuid key constituent
   * @param rulefFacetId key constituent
   * @return Key object based on given key constituents
   */
  public static Key createPrimaryKey(Raw rulefRuleGuid,
                                     oracle.jbo.domain.Number rulefFacetId) {
    // The key order is the rule GUID, then the facet id.
    return new Key(new Object[] { rulefRuleGuid, rulefFacetId });
  }

  /**
   * @param attributeList A list of attributes that need to be part of this entity during creation.
   */
  @Override
  protected void create(AttributeList attributeList) {
    super.create(attributeList);
    // New filter rows are marked as filters with the value 1, applied after super.create so it
    // overrides any value passed in. RulefIsInverted is not set here, so it keeps whatever
    // super.create left.
    this.setRulefIsFilter(new oracle.jbo.domain.Number(1));
  }

   @Override
   public void remove() {
       // This code would be a good place to signal that any associated composition objects should be removed along with the current object. 
       super.remove();
   }

    
}
