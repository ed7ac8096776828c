/*
 * Presents one row of user name, default-search flag and search id over the framework's
 * index-based attribute storage, backed by the entity in slot 0. The nested enum pairs each
 * attribute index with a typed getter and setter. The two accessor hooks at the end use that enum
 * so that index-based reads and writes go through those typed methods. Indexes outside the enum's
 * range are passed to the superclass.
 */
package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobUserSavedSearchEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

// ---------------------------------------------------------------------
// ---    View Row class for AllUsersWithSavedSearchVO
// ---------------------------------------------------------------------
public class AllUsersWithSavedSearchVORowImpl extends EMViewRowImpl {
    public AllUsersWithSavedSearchVORowImpl()
    {
    }


    public EmJobUserSavedSearchEOImpl getEmJobUserSavedSearchEO() {
        // Casts the entity in slot 0; a different entity type there throws ClassCastException.
        return (EmJobUserSavedSearchEOImpl)getEntity(0);
    }


    public String getUserName() {
        // The stored value is cast, so a non-String value under this index throws
        // ClassCastException.
        return (String)getAttributeInternal(USERNAME);
    }

    public void setUserName(String value) {
        setAttributeInternal(USERNAME, value);
    }

    public Integer getDefaultSearch() {
        return (Integer)getAttributeInternal(DEFAULTSEARCH);
    }

    public void setDefaultSearch(Integer value) {
        setAttributeInternal(DEFAULTSEARCH, value);
    }

    public BigDecimal getSearchId() {
        return (BigDecimal)getAttributeInternal(SEARCHID);
    }

    public void setSearchId(BigDecimal value) {
        setAttributeInternal(SEARCHID, value);
    }


    //  Generated Index Constants
    public static final int USERNAME = AttributesEnum.UserName.index();
    /**
     * Each index comes from enum order: UserName 0, DefaultSearch 1, SearchId 2; reordering the
     * constants changes these values.
     */
    public static final int DEFAULTSEARCH = AttributesEnum.DefaultSearch.index();
    public static final int SEARCHID = AttributesEnum.SearchId.index();

    //  Generated enum
    public enum AttributesEnum {
        UserName {
            public Object get(AllUsersWithSavedSearchVORowImpl obj) {return obj.getUserName();}
            // The cast makes a wrongly typed value fail here, before anything is stored.
            public void put(AllUsersWithSavedSearchVORowImpl obj, Object value) { obj.setUserName((String)value); }
        }
        ,
        DefaultSearch {
            public Object get(AllUsersWithSavedSearchVORowImpl obj) {return obj.getDefaultSearch();}
            public void put(AllUsersWithSavedSearchVORowImpl obj, Object value) { obj.setDefaultSearch((Integer)value); }
        }
        ,
        SearchId {
            public Object get(AllUsersWithSavedSearchVORowImpl obj) {return obj.getSearchId();}
            public void put(AllUsersWithSavedSearchVORowImpl obj, Object value) { obj.setSearchId((BigDecimal)value); }
        }
        ;

        public abstract Object get(AllUsersWithSavedSearchVORowImpl object);
        public abstract void put(AllUsersWithSavedSearchVORowImpl object, Object value);

        public int index() {
            // With a base of 0 the index equals the ordinal, for example SearchId gives 0 + 2 = 2.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return 0;
        }

        public static int count() {
            // Gives 0 + 3 = 3, so valid attribute indexes are 0 to 2.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            // values() returns a new array on every call, so the first result is cached and reused
            // for every later lookup.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
    };


    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
        AttributeDefImpl attrDef) throws Exception {
        // Index 2 passes the check and becomes SearchId.get(this), which calls getSearchId();
        // index 3 or above goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }

        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
        AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from handling the same index a second time.
            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);

    }

}
