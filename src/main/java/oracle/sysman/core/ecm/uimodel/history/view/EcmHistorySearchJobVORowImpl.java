package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row that pairs a history search id with a Raw job id, indexed 0 and 1 in enum order.
 */
public class EcmHistorySearchJobVORowImpl extends EMViewRowImpl {


    public static final int HISTORYSEARCHID = AttributesEnum.HistorySearchId.index();
    public static final int JOBID = AttributesEnum.JobId.index();

    /**This is the default constructor (do not remove)
     */
    public EcmHistorySearchJobVORowImpl() {
    }

    /**Gets EcmHistorySearchJobEO entity object.
     */
    public EMEntityImpl getEcmHistorySearchJobEO() {
        // The cast assumes the first entity usage is an EMEntityImpl.
        return (EMEntityImpl) getEntity(0);
    }

    /**Gets the attribute value for the attribute HistorySearchId
     */
    public oracle.jbo.domain.Number getHistorySearchId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(HISTORYSEARCHID);
    }

    /**Sets <code>value</code> as attribute value for the attribute HistorySearchId
     */
    public void setHistorySearchId(oracle.jbo.domain.Number value) {
        setAttributeInternal(HISTORYSEARCHID, value);
    }

    /**Gets the attribute value for the attribute JobId
     */
    public Raw getJobId() {
        // JobId is Raw, while HistorySearchId is a domain Number.
        return (Raw) getAttributeInternal(JOBID);
    }

    /**Sets <code>value</code> as attribute value for the attribute JobId
     */
    public void setJobId(Raw value) {
        setAttributeInternal(JOBID, value);
    }

    /**getAttrInvokeAccessor: generated method. Used to invoke generated accessors
     *  for a subset of entity attributes.  Small subsets of attributes can be
     *  grouped into an internal class to minimize the metadata footprint
     *  by avoiding individual reflective method references per attribute (Reflection-Lite)
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indices 0 and 1 dispatch through the enum; any other index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Used to invoke generated accessors
     *  for a subset of entity attributes.  Small subsets of attributes can be
     *  grouped into an internal class to minimize the metadata footprint
     *  by avoiding individual reflective method references per attribute (Reflection-Lite)
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes in the range are handled by put and return before the superclass call.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**AttributesEnum: generated enum for EO/VO/VC attribute indexes and accessors
     * This enum encapsulates metadata and provides type-safe access to attributes.  By having
     * this class extend from AttributesEnum in the entity impl class, you only need to implement
     * the abstract get{attr} and set{attr} methods needed to support entity-level reflective
     * access used by the generic framework.
     */
    public static enum AttributesEnum {
        /**
         * Swapping these two constants would swap HISTORYSEARCHID and JOBID.
         */
        HistorySearchId {
            public Object get(EcmHistorySearchJobVORowImpl obj) { return obj.getHistorySearchId(); }
            public void put(EcmHistorySearchJobVORowImpl obj, Object value) { obj.setHistorySearchId((oracle.jbo.domain.Number)value); }
        }
        ,
        JobId {
            public Object get(EcmHistorySearchJobVORowImpl obj) { return obj.getJobId(); }
            public void put(EcmHistorySearchJobVORowImpl obj, Object value) { obj.setJobId((Raw)value); }
        }
        ;
        /**
         * This is a lazy cache of values() that avoids copying the array on each lookup; it is
         * filled without a lock.
         */
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        public abstract Object get(EcmHistorySearchJobVORowImpl object);

        public abstract void put(EcmHistorySearchJobVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // The exclusive bound is 2 for this enum.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
