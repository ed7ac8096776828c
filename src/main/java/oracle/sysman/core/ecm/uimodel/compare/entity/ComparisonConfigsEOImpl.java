package oracle.sysman.core.ecm.uimodel.compare.entity;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

import org.apache.log4j.Category;

/**
 * Entity linking a comparison to its config entities; it posts the config entity rows first so the
 * rows it points to exist.
 */
public class ComparisonConfigsEOImpl extends EMEntityImpl {
    private static final Category s_log =
        Category.getInstance(ComparisonConfigsEOImpl.class.getName());

    private static EMEntityDefImpl mDefinitionObject;

    /**This is the default constructor (do not remove)
   */
    public ComparisonConfigsEOImpl() {
    }

    /**
     * Enum order fixes attribute indexes, index = firstIndex + ordinal; with firstIndex 0,
     * ComparisonId is 1 and Comparison is 5. Reordering or inserting constants shifts every index
     * constant below and must match the entity definition's attribute order.
     */
    public static enum AttributesEnum {
        ComparisonConfigId {
            public Object get(ComparisonConfigsEOImpl obj) {
                return obj.getComparisonConfigId();
            }

            public void put(ComparisonConfigsEOImpl obj, Object value) {
                obj.setComparisonConfigId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        ComparisonId {
            public Object get(ComparisonConfigsEOImpl obj) {
                return obj.getComparisonId();
            }

            public void put(ComparisonConfigsEOImpl obj, Object value) {
                obj.setComparisonId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SecondConfigEntityId {
            public Object get(ComparisonConfigsEOImpl obj) {
                return obj.getSecondConfigEntityId();
            }

            public void put(ComparisonConfigsEOImpl obj, Object value) {
                obj.setSecondConfigEntityId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * Accessor attribute with no typed setter; put writes the raw value by index.
         */
        ComparisonConfigEntity {
            public Object get(ComparisonConfigsEOImpl obj) {
                return obj.getComparisonConfigEntity();
            }

            public void put(ComparisonConfigsEOImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ComparisonConfigEntity1 {
            public Object get(ComparisonConfigsEOImpl obj) {
                return obj.getComparisonConfigEntity1();
            }

            public void put(ComparisonConfigsEOImpl obj, Object value) {
                obj.setComparisonConfigEntity1((ComparisonConfigEntityEOImpl)value);
            }
        }
        ,
        Comparison {
            public Object get(ComparisonConfigsEOImpl obj) {
                return obj.getComparison();
            }

            public void put(ComparisonConfigsEOImpl obj, Object value) {
                obj.setComparison((ComparisonEOImpl)value);
            }
        }
        ;
        /**
         * Cached copy of values() so lookups avoid a new array per call; the lazy fill is
         * unsynchronized but every fill yields an equal array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ComparisonConfigsEOImpl object);
        public abstract void put(ComparisonConfigsEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index; with six constants and firstIndex 0 this is 6, the exclusive
         * bound used by the accessor dispatch.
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
     * Index constants are fixed at class load from enum ordinals, so they follow enum order.
     */
    public static final int COMPARISONCONFIGID = AttributesEnum.ComparisonConfigId.index();
    public static final int COMPARISONID = AttributesEnum.ComparisonId.index();
    public static final int SECONDCONFIGENTITYID =
        AttributesEnum.SecondConfigEntityId.index();
    public static final int COMPARISONCONFIGENTITY =
        AttributesEnum.ComparisonConfigEntity.index();
    public static final int COMPARISONCONFIGENTITY1 =
        AttributesEnum.ComparisonConfigEntity1.index();
    public static final int COMPARISON = AttributesEnum.Comparison.index();

    /**Returns the definition object for this entity object.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Looked up once by full definition name and cached; the method is synchronized so only
        // one lookup result is stored.
        if (mDefinitionObject == null) {
            mDefinitionObject =
                    (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonConfigsEO");
        }
        return mDefinitionObject;
    }

    /**Gets the attribute value for ComparisonConfigId using the alias name ComparisonConfigId
     */
    public oracle.jbo.domain.Number getComparisonConfigId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPARISONCONFIGID);
    }

    /**Sets <code>value</code> as attribute value for ComparisonConfigId using the alias name ComparisonConfigId
     */
    public void setComparisonConfigId(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPARISONCONFIGID, value);
    }

    /**Gets the attribute value for ComparisonId using the alias name ComparisonId
     */
    public oracle.jbo.domain.Number getComparisonId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPARISONID);
    }

    /**Sets <code>value</code> as attribute value for ComparisonId using the alias name ComparisonId
     */
    public void setComparisonId(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPARISONID, value);
    }

    /**Gets the attribute value for SecondConfigEntityId using the alias name SecondConfigEntityId
     */
    public oracle.jbo.domain.Number getSecondConfigEntityId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SECONDCONFIGENTITYID);
    }

    /**Sets <code>value</code> as attribute value for SecondConfigEntityId using the alias name SecondConfigEntityId
     */
    public void setSecondConfigEntityId(oracle.jbo.domain.Number value) {
        setAttributeInternal(SECONDCONFIGENTITYID, value);
    }

    /**
     * Indexes inside the enum range go to the typed getters; any other index falls back to the
     * framework.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex())
            && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter; return here keeps the value from being set a second time
        // by the framework.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**Gets the view accessor <code>RowIterator</code> ComparisonConfigEntity.
     */
    public RowIterator getComparisonConfigEntity() {
        return (RowIterator)getAttributeInternal(COMPARISONCONFIGENTITY);
    }

    /**Gets the entity object of type ComparisonConfigEntity
     */
    public ComparisonConfigEntityEOImpl getComparisonConfigEntity1() {
        return (ComparisonConfigEntityEOImpl)getAttributeInternal(COMPARISONCONFIGENTITY1);
    }

    /**Sets <code>value</code> as the entity object of type oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonConfigEntityEO
     */
    public void setComparisonConfigEntity1(ComparisonConfigEntityEOImpl value) {
        setAttributeInternal(COMPARISONCONFIGENTITY1, value);
    }

    /**Gets the entity object of type Comparison
     */
    public ComparisonEOImpl getComparison() {
        return (ComparisonEOImpl)getAttributeInternal(COMPARISON);
    }

    /**Sets <code>value</code> as the entity object of type oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonEO
     */
    public void setComparison(ComparisonEOImpl value) {
        setAttributeInternal(COMPARISON, value);
    }

    /**Creates the primary key for this entity object.
     * @param comparisonConfigId key constituent
     
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number comparisonConfigId) {
        return new Key(new Object[] { comparisonConfigId });
    }

    /**
     * Config entity rows are posted before this row so its references find them; a row of another
     * type is only logged at warn level, and a posting failure is rethrown.
     */
    @Override
    public void postChanges(TransactionEvent e) {
        RowIterator cceIter = getComparisonConfigEntity();
        Row parentRow;
        ComparisonConfigEntityEOImpl cceEO = null;
        if (cceIter != null) {
            while (cceIter.hasNext()) {
                parentRow = cceIter.next();
                // A row that is not of this entity type fails the cast; the catch logs it and the
                // loop goes on.
                try { cceEO = (ComparisonConfigEntityEOImpl)parentRow;
                      cceEO.postChanges(e); }
                catch (Exception ew) {
                    s_log.warn("ComparisonConfifigsEOimpl failed to post changes to its parent row due to" +
                               ew.getMessage());
                    if (!(ew instanceof ClassCastException)) {
                        throw (RuntimeException)ew;
                    }
                }
            }
        }
        // Runs after the loop once every config entity row has posted or been skipped.
        super.postChanges(e);
    }
}
