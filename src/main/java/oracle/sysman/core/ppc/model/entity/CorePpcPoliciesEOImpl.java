/*
 * Entity row class for a policy record whose attributes are stored by integer index in the
 * entity's internal storage. The nested AttributesEnum maps each index to a typed getter and
 * setter. Index-based access goes through getAttrInvokeAccessor and setAttrInvokeAccessor, which
 * subtract firstIndex from the index to pick an enum constant and then call its get or put. The
 * public index constants come from each constant's ordinal, so the order of the enum constants
 * fixes every attribute's index. The entity definition is looked up by name once and cached in a
 * static field, and createPrimaryKey builds a three-part key.
 */
package oracle.sysman.core.ppc.model.entity;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Every typed accessor reads and writes through getAttributeInternal or setAttributeInternal using
 * the index constants below; no attribute has its own Java field.
 */
public class CorePpcPoliciesEOImpl extends EMEntityImpl {

  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {
    /**
     * Constants are numbered by ordinal, so PolicyId is index 0 and CorePpcPlcyPlcyGrpsAssocs is
     * index 22. Inserting or reordering a constant shifts every later index.
     */
    PolicyId {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getPolicyId();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        // PolicyId has no public setter, so put writes the storage slot directly, using this
        // constant's own index.
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    PolicyName {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getPolicyName();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        // The value is cast to the setter's parameter type, so a value of any other type throws
        // ClassCastException here.
        obj.setPolicyName((String) value);
      }
    }
    ,
    PolicyNameNlsid {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getPolicyNameNlsid();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setPolicyNameNlsid((String) value);
      }
    }
    ,
    PolicyDescription {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getPolicyDescription();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setPolicyDescription((String) value);
      }
    }
    ,
    PolicyDescriptionNlsid {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getPolicyDescriptionNlsid();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setPolicyDescriptionNlsid((String) value);
      }
    }
    ,
    PolicyNlsBundle {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getPolicyNlsBundle();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setPolicyNlsBundle((String) value);
      }
    }
    ,
    PolicyType {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getPolicyType();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        // The Number imported here is oracle.jbo.domain.Number, so a java.lang.Integer or Long
        // passed in fails this cast.
        obj.setPolicyType((Number) value);
      }
    }
    ,
    Status {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getStatus();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setStatus((Number) value);
      }
    }
    ,
    TargetTypeId {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getTargetTypeId();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setTargetTypeId((Number) value);
      }
    }
    ,
    IsOracle {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getIsOracle();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        // IsOracle is the only attribute cast to java.lang.Integer; the other numeric attributes
        // use the domain Number type.
        obj.setIsOracle((Integer) value);
      }
    }
    ,
    Owner {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getOwner();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setOwner((String) value);
      }
    }
    ,
    CreatedOn {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getCreatedOn();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        // CreatedOn, and LastUpdatedOn below, have getters only, so put skips a setter and stores
        // the value at this constant's index.
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    LastUpdatedOn {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getLastUpdatedOn();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    LastUpdatedBy {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getLastUpdatedBy();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setLastUpdatedBy((String) value);
      }
    }
    ,
    PolicyDef {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getPolicyDef();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setPolicyDef((ClobDomain) value);
      }
    }
    ,
    PolicyNlsBundleType {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getPolicyNlsBundleType();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setPolicyNlsBundleType((Number) value);
      }
    }
    ,
    LifecycleStatus {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getLifecycleStatus();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setLifecycleStatus((Number) value);
      }
    }
    ,
    CorePpcPolicyInstances {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getCorePpcPolicyInstances();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        // The related-row accessors (instances, history, actions and groups) return RowIterator
        // and have no setter, so put passes the value straight to setAttributeInternal.
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    CorePpcPolicyHistory {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getCorePpcPolicyHistory();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    CorePpcRegTargetTypes {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getCorePpcRegTargetTypes();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        // Single related entities are set through their typed setter, so the value must be an
        // EMEntityImpl or the cast fails.
        obj.setCorePpcRegTargetTypes((EMEntityImpl) value);
      }
    }
    ,
    CorePpcPolicyActions {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getCorePpcPolicyActions();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    CorePpcPolicyGroups {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getCorePpcPolicyGroups();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    CorePpcPlcyPlcyGrpsAssocs {
      public Object get(CorePpcPoliciesEOImpl obj) {
        return obj.getCorePpcPlcyPlcyGrpsAssocs();
      }

      public void put(CorePpcPoliciesEOImpl obj,
                      Object value) {
        obj.setCorePpcPlcyPlcyGrpsAssocs((EMEntityImpl) value);
      }
    }
    ;

    /**
     * Cache for values(), which returns a new copy on every call; staticValues fills it on first
     * use.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset added to every ordinal; because it is 0, each attribute's index equals its ordinal.
     */
    private static int firstIndex = 0;

    /**
     * Each constant implements get and put by calling this entity's typed accessor, or
     * setAttributeInternal where no setter exists.
     */
    public abstract Object get(CorePpcPoliciesEOImpl object);
    public abstract void put(CorePpcPoliciesEOImpl object,
                             Object value);

    /**
     * For example, Status has ordinal 7, so its index is 0 + 7 = 7, the value held in STATUS.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last valid index: with firstIndex 0 and 23 constants this is 23, the exclusive
     * upper bound used by the accessor dispatch.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * After the first call the same cached array is returned, so repeated dispatch does not copy
     * values() each time.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These are computed from the enum ordinals when the class is initialised, and every getter and
   * setter below uses them as its storage index.
   */
  public static final int POLICYID = AttributesEnum.PolicyId.index();
  public static final int POLICYNAME = AttributesEnum.PolicyName.index();
  public static final int POLICYNAMENLSID = AttributesEnum.PolicyNameNlsid.index();
  public static final int POLICYDESCRIPTION = AttributesEnum.PolicyDescription.index();
  public static final int POLICYDESCRIPTIONNLSID = AttributesEnum.PolicyDescriptionNlsid.index();
  public static final int POLICYNLSBUNDLE = AttributesEnum.PolicyNlsBundle.index();
  public static final int POLICYTYPE = AttributesEnum.PolicyType.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int TARGETTYPEID = AttributesEnum.TargetTypeId.index();
  public static final int ISORACLE = AttributesEnum.IsOracle.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int CREATEDON = AttributesEnum.CreatedOn.index();
  public static final int LASTUPDATEDON = AttributesEnum.LastUpdatedOn.index();
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  public static final int POLICYDEF = AttributesEnum.PolicyDef.index();
  public static final int POLICYNLSBUNDLETYPE = AttributesEnum.PolicyNlsBundleType.index();
  public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
  public static final int COREPPCPOLICYINSTANCES = AttributesEnum.CorePpcPolicyInstances.index();
  public static final int COREPPCPOLICYHISTORY = AttributesEnum.CorePpcPolicyHistory.index();
  public static final int COREPPCREGTARGETTYPES = AttributesEnum.CorePpcRegTargetTypes.index();
  public static final int COREPPCPOLICYACTIONS = AttributesEnum.CorePpcPolicyActions.index();
  public static final int COREPPCPOLICYGROUPS = AttributesEnum.CorePpcPolicyGroups.index();
  public static final int COREPPCPLCYPLCYGRPSASSOCS = AttributesEnum.CorePpcPlcyPlcyGrpsAssocs.index();

  /**
   * This is the default constructor.
   */
  public CorePpcPoliciesEOImpl() {
  }

  /**
   * @return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // Resolves the definition on the first call only. The method is synchronized, so concurrent
    // first callers cannot both run the lookup.
    if (mDefinitionObject == null) {
      // Looks up the definition by its full name and casts the result to EMEntityDefImpl; a
      // definition of another class would throw ClassCastException.
      mDefinitionObject =
          (EMEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.ppc.model.entity.CorePpcPoliciesEO");
    }
    return mDefinitionObject;
  }

  /**
   * This class attribute stores the reference to the singleton
   * instance of the EntityDefImpl that is associated with
   * this row class.
   */
  private static EMEntityDefImpl mDefinitionObject;

  /**
   * @return the policyId
   */
  public Number getPolicyId() {
    // There is no setPolicyId; index-based writes to this attribute reach it only through
    // AttributesEnum.PolicyId.put.
    return (Number) getAttributeInternal(POLICYID);
  }

  /**
   * @return the policyName
   */
  public String getPolicyName() {
    return (String) getAttributeInternal(POLICYNAME);
  }

  /**
   * @param value value to set the policyName
   */
  public void setPolicyName(String value) {
    // Each setter passes its index constant to setAttributeInternal, and the getter and setter for
    // one attribute must use the same constant.
    setAttributeInternal(POLICYNAME, value);
  }

  /**
   * @return the policyNameNlsid
   */
  public String getPolicyNameNlsid() {
    return (String) getAttributeInternal(POLICYNAMENLSID);
  }

  /**
   * @param value value to set the policyNameNlsid
   */
  public void setPolicyNameNlsid(String value) {
    setAttributeInternal(POLICYNAMENLSID, value);
  }

  /**
   * @return the policyDescription
   */
  public String getPolicyDescription() {
    return (String) getAttributeInternal(POLICYDESCRIPTION);
  }

  /**
   * @param value value to set the policyDescription
   */
  public void setPolicyDescription(String value) {
    setAttributeInternal(POLICYDESCRIPTION, value);
  }

  /**
   * @return the policyDescriptionNlsid
   */
  public String getPolicyDescriptionNlsid() {
    return (String) getAttributeInternal(POLICYDESCRIPTIONNLSID);
  }

  /**
   * @param value value to set the policyDescriptionNlsid
   */
  public void setPolicyDescriptionNlsid(String value) {
    setAttributeInternal(POLICYDESCRIPTIONNLSID, value);
  }

  /**
   * @return the policyNlsBundle
   */
  public String getPolicyNlsBundle() {
    return (String) getAttributeInternal(POLICYNLSBUNDLE);
  }

  /**
   * @param value value to set the policyNlsBundle
   */
  public void setPolicyNlsBundle(String value) {
    setAttributeInternal(POLICYNLSBUNDLE, value);
  }

  /**
   * @return the policyType
   */
  public Number getPolicyType() {
    return (Number) getAttributeInternal(POLICYTYPE);
  }

  /**
   * @param value value to set the policyType
   */
  public void setPolicyType(Number value) {
    setAttributeInternal(POLICYTYPE, value);
  }

  /**
   * @return the status
   */
  public Number getStatus() {
    return (Number) getAttributeInternal(STATUS);
  }

  /**
   * @param value value to set the status
   */
  public void setStatus(Number value) {
    setAttributeInternal(STATUS, value);
  }

  /**
   * @return the targetTypeId
   */
  public Number getTargetTypeId() {
    return (Number) getAttributeInternal(TARGETTYPEID);
  }

  /**
   * @param value value to set the targetTypeId
   */
  public void setTargetTypeId(Number value) {
    setAttributeInternal(TARGETTYPEID, value);
  }

  /**
   * @return the isOracle
   */
  public Integer getIsOracle() {
    return (Integer) getAttributeInternal(ISORACLE);
  }

  /**
   * @param value value to set the isOracle
   */
  public void setIsOracle(Integer value) {
    setAttributeInternal(ISORACLE, value);
  }

  /**
   * @return the owner
   */
  public String getOwner() {
    return (String) getAttributeInternal(OWNER);
  }

  /**
   * @param value value to set the owner
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * @return the createdOn
   */
  public Date getCreatedOn() {
    // Audit dates are returned as oracle.jbo.domain.Date, and this class gives them no setters.
    return (Date) getAttributeInternal(CREATEDON);
  }

  /**
   * @return the lastUpdatedOn
   */
  public Date getLastUpdatedOn() {
    return (Date) getAttributeInternal(LASTUPDATEDON);
  }

  /**
   * @return the lastUpdatedBy
   */
  public String getLastUpdatedBy() {
    return (String) getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * @param value value to set the lastUpdatedBy
   */
  public void setLastUpdatedBy(String value) {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * @return the policyDef
   */
  public ClobDomain getPolicyDef() {
    // The policy definition is held as a ClobDomain, not as a String.
    return (ClobDomain) getAttributeInternal(POLICYDEF);
  }

  /**
   * @param value value to set the policyDef
   */
  public void setPolicyDef(ClobDomain value) {
    setAttributeInternal(POLICYDEF, value);
  }

  /**
   * @return the policyNlsBundleType
   */
  public Number getPolicyNlsBundleType() {
    return (Number) getAttributeInternal(POLICYNLSBUNDLETYPE);
  }

  /**
   * @param value value to set the policyNlsBundleType
   */
  public void setPolicyNlsBundleType(Number value) {
    setAttributeInternal(POLICYNLSBUNDLETYPE, value);
  }

  /**
   * @return the lifecycleStatus
   */
  public Number getLifecycleStatus() {
    return (Number) getAttributeInternal(LIFECYCLESTATUS);
  }

  /**
   * @param value value to set the lifecycleStatus
   */
  public void setLifecycleStatus(Number value) {
    setAttributeInternal(LIFECYCLESTATUS, value);
  }

  /**
   * @param index index of the attribute
   * @param attrDef def object of the attribute
   * @return the attribute value
   * @throws Exception 
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes owned by the enum, 0 through 22, are dispatched here; any other index, such as
    // 23 or a negative one, goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position. Index 7 selects
      // staticValues()[7], which is Status, and its get calls getStatus().
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute
   * @param value value to assign to the attribute 
   * @param attrDef def object of the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // This uses the same range check as the getter, so reads and writes agree on which indexes
    // this class handles.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this,
                                                                     value);
      // Returning here keeps the superclass from handling an index that put has already written.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * @return the corePpcPolicyInstances
   */
  public RowIterator getCorePpcPolicyInstances() {
    // The related rows come back as a RowIterator for callers to iterate, not as a list.
    return (RowIterator) getAttributeInternal(COREPPCPOLICYINSTANCES);
  }

  /**
   * @return the corePpcPolicyHistory
   */
  public RowIterator getCorePpcPolicyHistory() {
    return (RowIterator) getAttributeInternal(COREPPCPOLICYHISTORY);
  }

  /**
   * @return the corePpcRegTargetTypes
   */
  public EMEntityImpl getCorePpcRegTargetTypes() {
    // This is a to-one accessor, so it returns a single related EMEntityImpl, or null when the
    // slot holds null.
    return (EMEntityImpl) getAttributeInternal(COREPPCREGTARGETTYPES);
  }

  /**
   * @param value value to set the corePpcRegTargetTypes
   */
  public void setCorePpcRegTargetTypes(EMEntityImpl value) {
    // Like the other setters, this writes through setAttributeInternal at the constant index; the
    // enum's put for this attribute calls it after a cast.
    setAttributeInternal(COREPPCREGTARGETTYPES, value);
  }

  /**
   * @return the corePpcPolicyActions
   */
  public RowIterator getCorePpcPolicyActions() {
    return (RowIterator) getAttributeInternal(COREPPCPOLICYACTIONS);
  }

  /**
   * @return the corePpcPolicyGroups
   */
  public RowIterator getCorePpcPolicyGroups() {
    return (RowIterator) getAttributeInternal(COREPPCPOLICYGROUPS);
  }

  /**
   * @return the corePpcPlcyPlcyGrpsAssocs
   */
  public EMEntityImpl getCorePpcPlcyPlcyGrpsAssocs() {
    return (EMEntityImpl) getAttributeInternal(COREPPCPLCYPLCYGRPSASSOCS);
  }

  /**
   * @param value value to set the corePpcPlcyPlcyGrpsAssocs
   */
  public void setCorePpcPlcyPlcyGrpsAssocs(EMEntityImpl value) {
    setAttributeInternal(COREPPCPLCYPLCYGRPSASSOCS, value);
  }

  /**
   * @param policyName 
   * @param policyType 
   * @param owner 
   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(String policyName,
                                     Number policyType,
                                     String owner) {
    // The key holds policy name, policy type and owner in that order, and not PolicyId, so a
    // lookup must supply the parts in this same order.
    return new Key(new Object[] { policyName, policyType, owner });
  }
}
