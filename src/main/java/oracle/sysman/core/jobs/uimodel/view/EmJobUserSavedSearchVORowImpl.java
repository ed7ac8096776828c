package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobUserSavedSearchEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 *  Row accessor implementation for the EmJobUserSavedSearchVO view object,
 *  based on the EmJobUserSavedSearchEO entity object.
 */
public class EmJobUserSavedSearchVORowImpl extends EMViewRowImpl
{

    /**
     * Constant order is load-bearing: each constant's ordinal is its attribute index, so it must
     * match the attribute order of the view object definition; inserting or reordering constants
     * shifts every index constant below.
     */
    public enum AttributesEnum
    {
        SearchId
        {
            public Object get(EmJobUserSavedSearchVORowImpl obj)
            {
                return obj.getSearchId();
            }

            public void put(EmJobUserSavedSearchVORowImpl obj, Object value)
            {
                // The cast throws ClassCastException if the framework hands over a value of
                // another type; null passes through unchanged.
                obj.setSearchId((BigDecimal) value);
            }
        },
        UserName
        {
            public Object get(EmJobUserSavedSearchVORowImpl obj)
            {
                return obj.getUserName();
            }

            public void put(EmJobUserSavedSearchVORowImpl obj, Object value)
            {
                obj.setUserName((String) value);
            }
        },
        DefaultSearch
        {
            public Object get(EmJobUserSavedSearchVORowImpl obj)
            {
                return obj.getDefaultSearch();
            }

            public void put(EmJobUserSavedSearchVORowImpl obj, Object value)
            {
                // DefaultSearch and the other flag-like attributes below are typed as Integer, so
                // a Boolean or BigDecimal value fails this cast.
                obj.setDefaultSearch((Integer) value);
            }
        },
        PreviousDefaultSearch
        {
            public Object get(EmJobUserSavedSearchVORowImpl obj)
            {
                return obj.getPreviousDefaultSearch();
            }

            public void put(EmJobUserSavedSearchVORowImpl obj, Object value)
            {
                obj.setPreviousDefaultSearch((Integer) value);
            }
        },
        StatOnTop
        {
            public Object get(EmJobUserSavedSearchVORowImpl obj)
            {
                return obj.getStatOnTop();
            }

            public void put(EmJobUserSavedSearchVORowImpl obj, Object value)
            {
                obj.setStatOnTop((Integer) value);
            }
        },
        PreviousStatOnTop
        {
            public Object get(EmJobUserSavedSearchVORowImpl obj)
            {
                return obj.getPreviousStatOnTop();
            }

            public void put(EmJobUserSavedSearchVORowImpl obj, Object value)
            {
                obj.setPreviousStatOnTop((Integer) value);
            }
        },
        SearchOrder
        {
            public Object get(EmJobUserSavedSearchVORowImpl obj)
            {
                return obj.getSearchOrder();
            }

            public void put(EmJobUserSavedSearchVORowImpl obj, Object value)
            {
                obj.setSearchOrder((Integer) value);
            }
        },
        DefaultStatus
        {
            public Object get(EmJobUserSavedSearchVORowImpl obj)
            {
                return obj.getDefaultStatus();
            }

            public void put(EmJobUserSavedSearchVORowImpl obj, Object value)
            {
                obj.setDefaultStatus((Integer) value);
            }
        },
        ShareSearch
        {
            public Object get(EmJobUserSavedSearchVORowImpl obj)
            {
                return obj.getShareSearch();
            }

            public void put(EmJobUserSavedSearchVORowImpl obj, Object value)
            {
                obj.setShareSearch((Integer) value);
            }
        };

        /**
         * Lazily filled cache of values(), so each lookup avoids cloning the array. The null check
         * is unsynchronized, so two threads may both fill it; both store equal arrays, so the
         * result is the same.
         */
        static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(EmJobUserSavedSearchVORowImpl object);

        public abstract void put(EmJobUserSavedSearchVORowImpl object, Object value);

        /**
         * Index equals firstIndex() plus ordinal; with firstIndex() at 0, SearchId is 0 and
         * ShareSearch is 8.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex()
        {
            return 0 ;
        }

        /**
         * Number of indexes this enum owns, used as the exclusive upper bound; here 0 + 9 = 9.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Position of the entity usage within this row; getEmJobUserSavedSearchEO depends on it being
     * the first and only usage.
     */
    public static final int ENTITY_EMJOBUSERSAVEDSEARCHEO = 0;
    /**
     * These constants are fixed at class initialization from the enum order, so they stay in step
     * with AttributesEnum only as long as its order matches the definition.
     */
    public static final int SEARCHID = AttributesEnum.SearchId.index();
    public static final int USERNAME = AttributesEnum.UserName.index();
    public static final int DEFAULTSEARCH = AttributesEnum.DefaultSearch.index();
    public static final int PREVIOUSDEFAULTSEARCH = AttributesEnum.PreviousDefaultSearch.index();
    public static final int STATONTOP = AttributesEnum.StatOnTop.index();
    public static final int PREVIOUSSTATONTOP = AttributesEnum.PreviousStatOnTop.index();
    public static final int SEARCHORDER = AttributesEnum.SearchOrder.index();
    public static final int DEFAULTSTATUS = AttributesEnum.DefaultStatus.index();
    public static final int SHARESEARCH = AttributesEnum.ShareSearch.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmJobUserSavedSearchVORowImpl()
    {
    }

    /**
     * Gets EmJobUserSavedSearchEO entity object.
     * @return the EmJobUserSavedSearchEO
     */
    public EmJobUserSavedSearchEOImpl getEmJobUserSavedSearchEO()
    {
        return (EmJobUserSavedSearchEOImpl) getEntity(ENTITY_EMJOBUSERSAVEDSEARCHEO);
    }

    /**
     * Gets the attribute value using the alias name SearchId
     * @return the attribute value for SearchId
     */
    public BigDecimal getSearchId()
    {
        return (BigDecimal) getAttributeInternal(SEARCHID);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name SearchId
     * @param value value to set as the attribute value for SearchId
     */
    public void setSearchId(BigDecimal value)
    {
        setAttributeInternal(SEARCHID, value);
    }

    /**
     * Gets the attribute value using the alias name UserName
     * @return the attribute value for UserName
     */
    public String getUserName()
    {
        return (String) getAttributeInternal(USERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name UserName
     * @param value value to set as the attribute value for UserName
     */
    public void setUserName(String value)
    {
        setAttributeInternal(USERNAME, value);
    }

    /**
     * Gets the attribute value using the alias name DefaultSearch
     * @return the attribute value for DefaultSearch
     */
    public Integer getDefaultSearch()
    {
        return (Integer) getAttributeInternal(DEFAULTSEARCH);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name DefaultSearch
     * @param value value to set as the attribute value for DefaultSearch
     */
    public void setDefaultSearch(Integer value)
    {
        setAttributeInternal(DEFAULTSEARCH, value);
    }

    /**
     * Gets the attribute value using the alias name PreviousDefaultSearch
     * @return the attribute value for PreviousDefaultSearch
     */
    public Integer getPreviousDefaultSearch()
    {
        return (Integer) getAttributeInternal(PREVIOUSDEFAULTSEARCH);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name PreviousDefaultSearch
     * @param value value to set as the attribute value for PreviousDefaultSearch
     */
    public void setPreviousDefaultSearch(Integer value)
    {
        setAttributeInternal(PREVIOUSDEFAULTSEARCH, value);
    }

    /**
     * Gets the attribute value using the alias name StatOnTop
     * @return the attribute value for StatOnTop
     */
    public Integer getStatOnTop()
    {
        return (Integer) getAttributeInternal(STATONTOP);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name StatOnTop
     * @param value value to set as the attribute value for StatOnTop
     */
    public void setStatOnTop(Integer value)
    {
        setAttributeInternal(STATONTOP, value);
    }

    /**
     * Gets the attribute value using the alias name PreviousStatOnTop
     * @return the attribute value for PreviousStatOnTop
     */
    public Integer getPreviousStatOnTop()
    {
        return (Integer) getAttributeInternal(PREVIOUSSTATONTOP);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name PreviousStatOnTop
     * @param value value to set as the attribute value for PreviousStatOnTop
     */
    public void setPreviousStatOnTop(Integer value)
    {
        setAttributeInternal(PREVIOUSSTATONTOP, value);
    }

    /**
     * Gets the attribute value using the alias name SearchOrder
     * @return the attribute value for SearchOrder
     */
    public Integer getSearchOrder()
    {
        return (Integer) getAttributeInternal(SEARCHORDER);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name SearchOrder
     * @param value value to set as the attribute value for SearchOrder
     */
    public void setSearchOrder(Integer value)
    {
        setAttributeInternal(SEARCHORDER, value);
    }

    /**
     * Gets the attribute value using the alias name DefaultStatus
     * @return the attribute value for DefaultStatus
     */
    public Integer getDefaultStatus()
    {
        return (Integer) getAttributeInternal(DEFAULTSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name DefaultStatus
     * @param value value to set as the attribute value for DefaultStatus
     */
    public void setDefaultStatus(Integer value)
    {
        setAttributeInternal(DEFAULTSTATUS, value);
    }

    /**
     * Gets the attribute value using the alias name ShareSearch
     * @return the attribute value for ShareSearch
     */
    public Integer getShareSearch()
    {
        return (Integer) getAttributeInternal(SHARESEARCH);
    }

    /**
     * Sets <code>value</code> as attribute value using the alias name ShareSearch
     * @param value value to set as the attribute value for ShareSearch
     */
    public void setShareSearch(Integer value)
    {
        setAttributeInternal(SHARESEARCH, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                      AttributeDefImpl attrDef) throws Exception
    {
        // Indexes in [firstIndex(), count()) go through the enum's typed accessors; anything else
        // is left to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                        AttributeDefImpl attrDef) throws Exception
    {
        // The same range rule as the getter: in-range indexes are routed to put() and return
        // early, so the superclass setter is not also called for them.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
