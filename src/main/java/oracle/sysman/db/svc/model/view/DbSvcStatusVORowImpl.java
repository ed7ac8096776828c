package oracle.sysman.db.svc.model.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class holding a status value and its time, both read through the attribute index table
 * below.
 */
public class DbSvcStatusVORowImpl extends EMViewRowImpl {

    /**
     * Constant order sets the attribute indexes, CurStatus 0 and StatTime 1, and must follow the
     * attribute order declared for the view.
     */
    public enum AttributesEnum {
        CurStatus {
            public Object get(DbSvcStatusVORowImpl obj) {       return obj.getCurStatus();
            }
            public void put(DbSvcStatusVORowImpl obj, Object value) {       obj.setCurStatus((Number)value); }
        }
        ,StatTime {
            public Object get(DbSvcStatusVORowImpl obj) {       return obj.getStatTime();
            }
            public void put(DbSvcStatusVORowImpl obj, Object value) {       obj.setStatTime((Date)value); }
        }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(DbSvcStatusVORowImpl object);

        public abstract void put(DbSvcStatusVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Two constants from index 0 give 2, the exclusive upper bound used in the accessors.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Filled on first use; concurrent first calls each build the same array, so the result is
         * the same.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Fixed at class load time from the constant order, so inserting a constant shifts every later
     * index.
     */
    public static final int CURSTATUS = AttributesEnum.CurStatus.index();
    public static final int STATTIME = AttributesEnum.StatTime.index();


    /**
     * Gets the attribute value for the calculated attribute CurStatus.
     * @return the attribute value for the calculated attribute CurStatus.
     */
    public Number getCurStatus() {
        // The cast assumes the attribute holds an ADF Number; a value of another type throws
        // ClassCastException.
        return (Number)getAttributeInternal(CURSTATUS);
    }

    /**
     * Sets <code>value</code> to attribute value for the calculated attribute CurStatus.
     * @param value new attribute value for the calculated attribute CurStatus.
     */
    public void setCurStatus(Number value) {
        setAttributeInternal(CURSTATUS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute StatTime.
     * @return the attribute value for the calculated attribute StatTime.
     */
    public Date getStatTime() {
        return (Date)getAttributeInternal(STATTIME);
    }

    /**
     * Sets <code>value</code> to attribute value for the calculated attribute StatTime.
     * @param value new attribute value for the calculated attribute StatTime.
     */
    public void setStatTime(Date value) {
        setAttributeInternal(STATTIME, value);
    }


    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     *
     * @param index   the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    @SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
      // Only indexes in [firstIndex, count) are handled here; any other index is passed to the
      // superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     *
     * @param index   the index identifying the attribute
     * @param value   the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    @SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
