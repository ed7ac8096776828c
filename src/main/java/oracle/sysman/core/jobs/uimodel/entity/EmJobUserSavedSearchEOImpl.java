package oracle.sysman.core.jobs.uimodel.entity;

import java.math.BigDecimal;

import oracle.jbo.Key;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for one user's saved job search, keyed by user name and search id; every attribute
 * is read and written through the slot indexes defined by AttributesEnum.
 */
public class EmJobUserSavedSearchEOImpl extends EMEntityImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * Constant order sets each attribute's index, so it must match the attribute order of the
         * entity definition; reordering or inserting a constant shifts every later index.
         */
        UserName {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getUserName();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setUserName((String)value);
            }
        },
        SearchId {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getSearchId();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setSearchId((BigDecimal)value);
            }
        },
        DefaultSearch {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getDefaultSearch();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setDefaultSearch((Integer)value);
            }
        },
        /**
         * Its getter reads the posted value of DefaultSearch, not this attribute's own slot, so a
         * value stored here through put is not what get returns.
         */
        PreviousDefaultSearch {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getPreviousDefaultSearch();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setPreviousDefaultSearch((Integer)value);
            }
        },
        StatOnTop {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getStatOnTop();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setStatOnTop((Integer)value);
            }
        },
        /**
         * Its getter reads the posted value of its own slot, the value last posted, so a value put
         * here is not returned by get until it is posted.
         */
        PreviousStatOnTop {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getPreviousStatOnTop();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setPreviousStatOnTop((Integer)value);
            }
        },
        SearchOrder {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getSearchOrder();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setSearchOrder((Integer)value);
            }
        },
        DefaultStatus {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getDefaultStatus();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setDefaultStatus((Integer)value);
            }
        },
        ShareSearch {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getShareSearch();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setShareSearch((Integer)value);
            }
        },
        /**
         * Holds the associated saved search entity rather than a column value; put throws
         * ClassCastException for any other type.
         */
        EmJobSavedSearch {
            public Object get(EmJobUserSavedSearchEOImpl obj) {
                return obj.getEmJobSavedSearch();
            }


            public void put(EmJobUserSavedSearchEOImpl obj, Object value) {
                obj.setEmJobSavedSearch((EmJobSavedSearchEOImpl)value);
            }
        };
        /**
         * Filled on first use without locking; two threads may both call values(), but each gets
         * an equal array, so the race only costs an extra copy.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(EmJobUserSavedSearchEOImpl object);
        public abstract void put(EmJobUserSavedSearchEOImpl object, Object value);


        /**
         * Slot index is firstIndex plus ordinal; with firstIndex 0, SearchId is 1 and
         * EmJobSavedSearch is 9.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last slot handled here, 0 + 10 = 10; indexes at or above it go to the
         * superclass.
         */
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
     * Resolved once at class load from constant order, so these stay in step with the enum only as
     * long as the order holds.
     */
    public static final int USERNAME = AttributesEnum.UserName.index();
    public static final int SEARCHID = AttributesEnum.SearchId.index();
    public static final int DEFAULTSEARCH = AttributesEnum.DefaultSearch.index();
    public static final int PREVIOUSDEFAULTSEARCH = AttributesEnum.PreviousDefaultSearch.index();
    public static final int STATONTOP = AttributesEnum.StatOnTop.index();
    public static final int PREVIOUSSTATONTOP = AttributesEnum.PreviousStatOnTop.index();
    public static final int SEARCHORDER = AttributesEnum.SearchOrder.index();
    public static final int DEFAULTSTATUS = AttributesEnum.DefaultStatus.index();
    public static final int SHARESEARCH = AttributesEnum.ShareSearch.index();
    public static final int EMJOBSAVEDSEARCH = AttributesEnum.EmJobSavedSearch.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmJobUserSavedSearchEOImpl() {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Looks the definition up by its fully qualified name; renaming the definition without
        // changing this string breaks the lookup.
        return EntityDefImpl.findDefObject("oracle.sysman.core.jobs.uimodel.entity.EmJobUserSavedSearchEO");
    }

    /**
     * Gets the attribute value for SearchId.
     * @return the SearchId
     */
    public BigDecimal getSearchId() {
        return (BigDecimal)getAttributeInternal(SEARCHID);
    }

    /**
     * Sets <code>value</code> as attribute value for SearchId.
     * @param value value to set the SearchId
     */
    public void setSearchId(BigDecimal value) {
        setAttributeInternal(SEARCHID, value);
    }

    /**
     * Gets the attribute value for UserName.
     * @return the UserName
     */
    public String getUserName() {
        return (String)getAttributeInternal(USERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for UserName.
     * @param value value to set the UserName
     */
    public void setUserName(String value) {
        setAttributeInternal(USERNAME, value);
    }

    /**
     * Gets the attribute value for DefaultSearch.
     * @return the DefaultSearch
     */
    public Integer getDefaultSearch() {
        return (Integer)getAttributeInternal(DEFAULTSEARCH);
    }

    /**
     * Sets <code>value</code> as attribute value for DefaultSearch.
     * @param value value to set the DefaultSearch
     */
    public void setDefaultSearch(Integer value) {
        setAttributeInternal(DEFAULTSEARCH, value);
    }

    /**
     * Gets the attribute value for StatOnTop.
     * @return the StatOnTop
     */
    public Integer getStatOnTop() {
        return (Integer)getAttributeInternal(STATONTOP);
    }

    /**
     * Sets <code>value</code> as attribute value for StatOnTop.
     * @param value value to set the StatOnTop
     */
    public void setStatOnTop(Integer value) {
        setAttributeInternal(STATONTOP, value);
    }

    /**
     * Gets the attribute value for SearchOrder.
     * @return the SearchOrder
     */
    public Integer getSearchOrder() {
        return (Integer)getAttributeInternal(SEARCHORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for SearchOrder.
     * @param value value to set the SearchOrder
     */
    public void setSearchOrder(Integer value) {
        setAttributeInternal(SEARCHORDER, value);
    }

    /**
     * Gets the attribute value for DefaultStatus.
     * @return the DefaultStatus
     */
    public Integer getDefaultStatus() {
        return (Integer)getAttributeInternal(DEFAULTSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for DefaultStatus.
     * @param value value to set the DefaultStatus
     */
    public void setDefaultStatus(Integer value) {
        setAttributeInternal(DEFAULTSTATUS, value);
    }

    /**
     * Gets the attribute value for ShareSearch.
     * @return the ShareSearch
     */
    public Integer getShareSearch() {
        return (Integer)getAttributeInternal(SHARESEARCH);
    }

    /**
     * Sets <code>value</code> as attribute value for ShareSearch.
     * @param value value to set the ShareSearch
     */
    public void setShareSearch(Integer value) {
        setAttributeInternal(SHARESEARCH, value);
    }

    /**
     * Gets the posted value of PreviousStatOnTop.
     * @return the PreviousStatOnTop
     */
    public Integer getPreviousStatOnTop() {
        // Returns the posted value, so pending changes made through the setter are not visible
        // here.
        return (Integer)getPostedAttribute(PREVIOUSSTATONTOP);
    }

    /**
     * Sets <code>value</code> as attribute value for PreviousStatOnTop.
     * @param value value to set the PreviousStatOnTop
     */
    public void setPreviousStatOnTop(Integer value) {
        setAttributeInternal(PREVIOUSSTATONTOP, value);
    }

    /**
     * Gets the posted value of DefaultSearch.
     * @return the PreviousDefaultSearch
     */
    public Integer getPreviousDefaultSearch() {
        // Reads the posted DefaultSearch, the value before any pending change, not the
        // PreviousDefaultSearch slot the setter writes.
        return (Integer)getPostedAttribute(DEFAULTSEARCH);
    }

    /**
     * Sets <code>value</code> as attribute value for PreviousDefaultSearch.
     * @param value value to set the PreviousDefaultSearch
     */
    public void setPreviousDefaultSearch(Integer value) {
        setAttributeInternal(PREVIOUSDEFAULTSEARCH, value);
    }

    /**
     * @param index index of the attribute to get.
     * @return the attribute value
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only slots 0 through 9 dispatch to the typed accessors; any other index falls through to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute to set.
     * @param value value to set the attribute to.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter; a value of the wrong type fails the cast inside put with
        // ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * @return the associated oracle.sysman.core.jobs.uimodel.entity.EmJobSavedSearchEOImpl entity object.
     */
    public EmJobSavedSearchEOImpl getEmJobSavedSearch() {
        return (EmJobSavedSearchEOImpl)getAttributeInternal(EMJOBSAVEDSEARCH);
    }

    /**
     * Sets <code>value</code> as the associated oracle.sysman.core.jobs.uimodel.entity.EmJobSavedSearchEOImpl.
     */
    public void setEmJobSavedSearch(EmJobSavedSearchEOImpl value) {
        setAttributeInternal(EMJOBSAVEDSEARCH, value);
    }

    /**
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(String userName, BigDecimal searchId) {
        // Key parts must follow the order user name, then search id, matching the key attribute
        // order of the entity.
        return new Key(new Object[] { userName, searchId });
    }

}
