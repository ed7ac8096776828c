package oracle.sysman.core.jobs.uimodel.entity;

import java.math.BigDecimal;

import oracle.jbo.Key;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity implementation for one named criterion of a saved job search, keyed by search id and
 * criteria name.
 */
public class EmJobSearchCriteriaEOImpl extends EMEntityImpl {
  /**
   * Constant order fixes attribute indexes 0 to 4, so any change here must match the entity
   * definition.
   */
  public static enum AttributesEnum {

      SearchId {
        public Object get(EmJobSearchCriteriaEOImpl obj) {
          return obj.getSearchId();
        }

        public void put(EmJobSearchCriteriaEOImpl obj, Object value) {
          obj.setSearchId((BigDecimal)value);
        }
      }

      , CriteriaName {
        public Object get(EmJobSearchCriteriaEOImpl obj) {
          return obj.getCriteriaName();
        }

        public void put(EmJobSearchCriteriaEOImpl obj, Object value) {
          obj.setCriteriaName((String)value);
        }
      }

      , CriteriaValue {
        public Object get(EmJobSearchCriteriaEOImpl obj) {
          return obj.getCriteriaValue();
        }

        public void put(EmJobSearchCriteriaEOImpl obj, Object value) {
          obj.setCriteriaValue((String)value);
        }
      }

      , EmJobSavedSearch {
        public Object get(EmJobSearchCriteriaEOImpl obj) {
          return obj.getEmJobSavedSearch();
        }

        public void put(EmJobSearchCriteriaEOImpl obj, Object value) {
        	// Writes the association slot directly by index; unlike EmJobSavedSearch1, this put
        	// does not go through the typed setter.
        	obj.setAttributeInternal(index(), value);
        }
      }

      , EmJobSavedSearch1 {
        public Object get(EmJobSearchCriteriaEOImpl obj) {
          return obj.getEmJobSavedSearch1();
        }

        public void put(EmJobSearchCriteriaEOImpl obj, Object value) {
          // The cast requires an EmJobSavedSearchEOImpl; any other type fails here with a
          // ClassCastException.
          obj.setEmJobSavedSearch1((EmJobSavedSearchEOImpl)value);
        }
      }
      ;
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(EmJobSearchCriteriaEOImpl object);
    public abstract void put(EmJobSearchCriteriaEOImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * Computed from the enum at class load, so these always agree with the enum order.
   */
  public static final int SEARCHID = AttributesEnum.SearchId.index();
  public static final int CRITERIANAME = AttributesEnum.CriteriaName.index();
  public static final int CRITERIAVALUE = AttributesEnum.CriteriaValue.index();
  public static final int EMJOBSAVEDSEARCH = AttributesEnum.EmJobSavedSearch.index();
  public static final int EMJOBSAVEDSEARCH1 = AttributesEnum.EmJobSavedSearch1.index();

  /**
   * This is the default constructor.
   */
  public EmJobSearchCriteriaEOImpl() {
  }


  /**
   * Gets the definition object for the EmJobSearchCriteriaEO entity.
   * @return the EmJobSearchCriteriaEO definition object
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    return EntityDefImpl.findDefObject("oracle.sysman.core.jobs.uimodel.entity.EmJobSearchCriteriaEO");
  }

  /**
   * Gets the attribute value for SearchId using the alias name SearchId.
   * @return the SearchId
   */
  public BigDecimal getSearchId() {
    return (BigDecimal) getAttributeInternal(SEARCHID);
  }

  /**
   * Sets <code>value</code> as attribute value for SearchId.
   * @param value value to set the  SearchId
   */
  public void setSearchId(BigDecimal value) {
    setAttributeInternal(SEARCHID, value);
  }

  /**
   * Gets the attribute value for CriteriaName using the alias name CriteriaName.
   * @return the CriteriaName
   */
  public String getCriteriaName() {
    return (String) getAttributeInternal(CRITERIANAME);
  }

  /**
   * Sets <code>value</code> as attribute value for CriteriaName.
   * @param value value to set the  CriteriaName
   */
  public void setCriteriaName(String value) {
    setAttributeInternal(CRITERIANAME, value);
  }

  /**
   * Gets the attribute value for CriteriaValue using the alias name CriteriaValue.
   * @return the CriteriaValue
   */
  public String getCriteriaValue() {
    return (String) getAttributeInternal(CRITERIAVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for CriteriaValue.
   * @param value value to set the  CriteriaValue
   */
  public void setCriteriaValue(String value) {
    setAttributeInternal(CRITERIAVALUE, value);
  }

    /**
   * Invokes the getter of the attribute at the given index.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @throws Exception
   * @return the attribute value
   */
  protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 through 4 go to this class's own accessors; anything outside that range is passed
    // to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  /**
   * Invokes the setter of the attribute at the given index.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);

  }

  /**
   * Gets the association accessor for {@link EmJobSavedSearchEOImpl} entity.
   */
  public EmJobSavedSearchEOImpl getEmJobSavedSearch1() {
    return (EmJobSavedSearchEOImpl)getAttributeInternal(EMJOBSAVEDSEARCH1);
  }

  /**
   * Sets <code>value</code> as the association accessor for {@link EmJobSavedSearchEOImpl} entity.
   */
  public void setEmJobSavedSearch1(EmJobSavedSearchEOImpl value) {
    setAttributeInternal(EMJOBSAVEDSEARCH1, value);
  }

  /**
   * @param searchId key constituent

   * @param criteriaName key constituent

   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(BigDecimal searchId, String criteriaName) {
    // Two-part key; the order must be search id then criteria name, matching the entity
    // definition.
    return new Key(new Object[]{searchId, criteriaName});
  }

  /**
   * Gets the association accessor for {@link EmJobSavedSearchEOImpl} entity.
   */
  public EmJobSavedSearchEOImpl getEmJobSavedSearch() {
    return (EmJobSavedSearchEOImpl)getAttributeInternal(EMJOBSAVEDSEARCH);
  }

  /**
   * Sets <code>value</code> as the association accessor for {@link EmJobSavedSearchEOImpl} entity.
   */
  public void setEmJobSavedSearch(EmJobSavedSearchEOImpl value) {
    setAttributeInternal(EMJOBSAVEDSEARCH, value);
  }
}
