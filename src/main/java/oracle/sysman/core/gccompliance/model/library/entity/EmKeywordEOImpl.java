package oracle.sysman.core.gccompliance.model.library.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for a keyword, keyed by KeywordName alone (see createPrimaryKey).
 */
public class EmKeywordEOImpl extends EMEntityImpl {

  /**
   * This is the default constructor (do not remove).
   */
  public EmKeywordEOImpl() {
  }

  /**
   *
   * Gets EmKeywordEO entity object.
   * @return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // Lazy lookup under the class lock, so concurrent callers see one shared definition instance.
    if (mDefinitionObject == null) {
      // The string must match the entity's full definition name, or the lookup finds nothing to
      // cast.
      mDefinitionObject = (EmKeywordEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.entity.EmKeywordEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the attribute value for KeywordName, using the alias name KeywordName.
   * @return the value of KeywordName
   */
  public String getKeywordName() {
    return (String)getAttributeInternal(KEYWORDNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for KeywordName.
   * @param value value to sets the attribute to.
   */
  public void setKeywordName(String value) {
    setAttributeInternal(KEYWORDNAME, value);
  }

  /**
   * Gets the attribute value for KeywordNameNlsid, using the alias name KeywordNameNlsid.
   * @return the value of KeywordNameNlsid
   */
  public String getKeywordNameNlsid() {
    return (String)getAttributeInternal(KEYWORDNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for KeywordNameNlsid.
   * @param value value to sets the attribute to.
   */
  public void setKeywordNameNlsid(String value) {
    setAttributeInternal(KEYWORDNAMENLSID, value);
  }

  /**
   * Gets the attribute value for IsSystem, using the alias name IsSystem.
   * @return the value of IsSystem
   */
  public Number getIsSystem() {
    return (Number)getAttributeInternal(ISSYSTEM);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsSystem.
   * @param value value to sets the attribute to.
   */
  public void setIsSystem(Number value) {
    setAttributeInternal(ISSYSTEM, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. This method must be updated for each added/removed transient attribute.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                          AttributeDefImpl attrDef) throws Exception {
    // Indices from firstIndex up to but not including count belong to this class; anything else
    // falls through to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      // Turns the absolute index into an enum position, for example index 2 with firstIndex 0
      // selects IsSystem.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. This method must be updated for each added/removed transient attribute.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                        AttributeDefImpl attrDef) throws Exception {
    // Same range check as the getter, so reads and writes route the same indices.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from handling the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


  private static EmKeywordEODefImpl mDefinitionObject;

  /**
    * This is the attribute indices of the entity object.
    * In order to keep a constant indice order in database and in table,
    * please append new attributes at the end of enumeration.
    * This enumeration must be updated when new attributes are added to, removed from,
    * or reordered in the Entity Object.
    */

  @SuppressWarnings("unused")
  public enum AttributesEnum {
    /**
     * Enum order fixes attribute indices: KeywordName is 0, KeywordNameNlsid 1, IsSystem 2.
     * Reordering shifts every index constant below.
     */
    KeywordName {public Object get(EmKeywordEOImpl obj) { return obj.getKeywordName(); }public void put(EmKeywordEOImpl obj, Object value) { obj.setKeywordName((String)value); }
    },
    KeywordNameNlsid {public Object get(EmKeywordEOImpl obj) { return obj.getKeywordNameNlsid(); }public void put(EmKeywordEOImpl obj, Object value) { obj.setKeywordNameNlsid((String)value); }
    },
    IsSystem {public Object get(EmKeywordEOImpl obj) { return obj.getIsSystem(); }public void put(EmKeywordEOImpl obj, Object value) { obj.setIsSystem((Number)value); }
    };

    public abstract Object get(EmKeywordEOImpl object);
    public abstract void put(EmKeywordEOImpl object, Object value);

    public int index() {
      // Absolute attribute index; with firstIndex 0 this equals the ordinal.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index, used as the exclusive upper bound; here 0 + 3 = 3.
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
    }

    public static AttributesEnum[] staticValues() {
      // Caches values() so each accessor call does not copy a new array.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * These constants are set from the enum during class initialization, so they always track enum
   * order.
   */
  public static final int KEYWORDNAME = AttributesEnum.KeywordName.index();
  public static final int KEYWORDNAMENLSID = AttributesEnum.KeywordNameNlsid.index();
  public static final int ISSYSTEM = AttributesEnum.IsSystem.index();

  public static Key createPrimaryKey(String keywordName) {
    // Key holds only the keyword name, in the same order the entity's key attributes are declared.
    return new Key(new Object[] {keywordName});
  }


}
