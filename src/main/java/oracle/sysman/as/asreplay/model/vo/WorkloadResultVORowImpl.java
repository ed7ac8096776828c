/*
 * Presents one row of workload result figures as typed BigDecimal properties over the ADF Business
 * Components view row base. Typed getters and setters read and write the framework's attribute
 * storage through getAttributeInternal and setAttributeInternal. Each attribute is addressed by an
 * index constant derived from the nested AttributesEnum. Index-based access from the framework
 * enters through getAttrInvokeAccessor and setAttrInvokeAccessor. These turn the index back into
 * an enum constant whose get or put calls the matching typed accessor, so named and numbered
 * access reach the same slot.
 */
package oracle.sysman.as.asreplay.model.vo;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.WorkloadResultVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class WorkloadResultVORowImpl extends EMViewRowImpl implements WorkloadResultVORow
{

    /**
     * Each index comes from firstIndex plus the enum constant's ordinal, so WORKLOADID is 0,
     * PAGEID 1 and TOTALPAGEVIEWS, the twelfth constant, 11.
     */
    public static final int WORKLOADID = AttributesEnum.WorkloadId.index();
    public static final int PAGEID = AttributesEnum.PageId.index();
    public static final int AVERAGERESPONSE = AttributesEnum.AverageResponse.index();
    public static final int MINRESPONSE = AttributesEnum.MinResponse.index();
    public static final int MAXRESPONSE = AttributesEnum.MaxResponse.index();
    public static final int TOTALTHINKTIME = AttributesEnum.TotalThinkTime.index();
    public static final int TOTALREQUESTS = AttributesEnum.TotalRequests.index();
    public static final int TOTALACCESSERR = AttributesEnum.TotalAccessErr.index();
    public static final int TOTALCONTENTERR = AttributesEnum.TotalContentErr.index();
    public static final int TOTALNETWORKERR = AttributesEnum.TotalNetworkErr.index();
    public static final int TOTALSERVERERR = AttributesEnum.TotalServerErr.index();
    public static final int TOTALPAGEVIEWS = AttributesEnum.TotalPageviews.index();

    /**
     * This is the default constructor.
     */
    public WorkloadResultVORowImpl()
    {
    }

    /**
     * Gets WorkloadResultEO entity object.
     * @return the WorkloadResultEO
     */
    public EMEntityImpl getWorkloadResultEO()
    {
        // getEntity(0) gives the entity behind the row's first entity usage; the cast throws
        // ClassCastException if that entity has another class.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for WorkloadId.
     * @return the WorkloadId
     */
    public BigDecimal getWorkloadId()
    {
        return (BigDecimal)getAttributeInternal(WORKLOADID);
    }

    /**
     * Sets <code>value</code> as attribute value for WorkloadId.
     * @param value value to set the WorkloadId
     */
    public void setWorkloadId(BigDecimal value)
    {
        setAttributeInternal(WORKLOADID, value);
    }

    @Override
    public BigDecimal getPageId()
    {
        // PageId is read as a BigDecimal like every attribute of this row; a stored value of any
        // other type makes the cast throw, while null passes through.
        return (BigDecimal)getAttributeInternal(PAGEID);
    }

    @Override
    public void setPageId(BigDecimal value)
    {
        setAttributeInternal(PAGEID, value);
    }

    @Override
    public BigDecimal getAverageResponse()
    {
        return (BigDecimal)getAttributeInternal(AVERAGERESPONSE);
    }

    @Override
    public void setAverageResponse(BigDecimal value)
    {
        setAttributeInternal(AVERAGERESPONSE, value);
    }

    @Override
    public BigDecimal getMinResponse()
    {
        return (BigDecimal)getAttributeInternal(MINRESPONSE);
    }

    @Override
    public void setMinResponse(BigDecimal value)
    {
        setAttributeInternal(MINRESPONSE, value);
    }

    @Override
    public BigDecimal getMaxResponse()
    {
        return (BigDecimal)getAttributeInternal(MAXRESPONSE);
    }

    @Override
    public void setMaxResponse(BigDecimal value)
    {
        setAttributeInternal(MAXRESPONSE, value);
    }

    @Override
    public BigDecimal getTotalThinkTime()
    {
        return (BigDecimal)getAttributeInternal(TOTALTHINKTIME);
    }

    @Override
    public void setTotalThinkTime(BigDecimal value)
    {
        setAttributeInternal(TOTALTHINKTIME, value);
    }

    @Override
    public BigDecimal getTotalRequests()
    {
        return (BigDecimal)getAttributeInternal(TOTALREQUESTS);
    }

    @Override
    public void setTotalRequests(BigDecimal value)
    {
        setAttributeInternal(TOTALREQUESTS, value);
    }

    @Override
    public BigDecimal getTotalAccessErr()
    {
        // TotalAccessErr, TotalContentErr, TotalNetworkErr and TotalServerErr are kept as four
        // separate slots at indexes 7 to 10; no accessor here adds them into one total.
        return (BigDecimal)getAttributeInternal(TOTALACCESSERR);
    }

    @Override
    public void setTotalAccessErr(BigDecimal value)
    {
        setAttributeInternal(TOTALACCESSERR, value);
    }

    @Override
    public BigDecimal getTotalContentErr()
    {
        return (BigDecimal)getAttributeInternal(TOTALCONTENTERR);
    }

    @Override
    public void setTotalContentErr(BigDecimal value)
    {
        setAttributeInternal(TOTALCONTENTERR, value);
    }

    @Override
    public BigDecimal getTotalNetworkErr()
    {
        return (BigDecimal)getAttributeInternal(TOTALNETWORKERR);
    }

    @Override
    public void setTotalNetworkErr(BigDecimal value)
    {
        setAttributeInternal(TOTALNETWORKERR, value);
    }

    @Override
    public BigDecimal getTotalServerErr()
    {
        return (BigDecimal)getAttributeInternal(TOTALSERVERERR);
    }

    @Override
    public void setTotalServerErr(BigDecimal value)
    {
        setAttributeInternal(TOTALSERVERERR, value);
    }

    @Override
    public BigDecimal getTotalPageviews()
    {
        return (BigDecimal)getAttributeInternal(TOTALPAGEVIEWS);
    }

    @Override
    public void setTotalPageviews(BigDecimal value)
    {
        setAttributeInternal(TOTALPAGEVIEWS, value);
    }

    /**
     * getAttrInvokeAccessor: resolves the attribute value through AttributesEnum.
     * @param index
     * @param attrDef
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // The valid range is 0 through 11, since count() returns 0 + 12. For index 7 the lookup
        // returns TotalAccessErr, whose get calls getTotalAccessErr and reads slot 7. Index 12 or
        // higher, or a negative index, goes to the base class.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: sets the attribute value through AttributesEnum.
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The constant's put casts value to BigDecimal before calling the typed setter, so a
            // String or other type passed for any index in range fails with ClassCastException and
            // stores nothing.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        // Reached only when the index lies outside the enum's range, so the base class handles any
        // attribute this enum does not list.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Constants appear in index order. Adding one at the end takes index 12 and raises count() to
     * 13, while inserting one in the middle shifts every later index constant declared at the top
     * of the class.
     */
    public enum AttributesEnum {
        WorkloadId {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getWorkloadId();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setWorkloadId((BigDecimal)value);}
        }
        ,
        PageId {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getPageId();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setPageId((BigDecimal)value);}
        }
        ,
        AverageResponse {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getAverageResponse();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setAverageResponse((BigDecimal)value);}
        }
        ,
        MinResponse {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getMinResponse();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setMinResponse((BigDecimal)value);}
        }
        ,
        MaxResponse {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getMaxResponse();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setMaxResponse((BigDecimal)value);}
        }
        ,
        TotalThinkTime {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getTotalThinkTime();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setTotalThinkTime((BigDecimal)value);}
        }
        ,
        TotalRequests {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getTotalRequests();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setTotalRequests((BigDecimal)value);}
        }
        ,
        TotalAccessErr {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getTotalAccessErr();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setTotalAccessErr((BigDecimal)value);}
        }
        ,
        TotalContentErr {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getTotalContentErr();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setTotalContentErr((BigDecimal)value);}
        }
        ,
        TotalNetworkErr {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getTotalNetworkErr();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setTotalNetworkErr((BigDecimal)value);}
        }
        ,
        TotalServerErr {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getTotalServerErr();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setTotalServerErr((BigDecimal)value);}
        }
        ,
        TotalPageviews {
            @Override public Object get(WorkloadResultVORowImpl obj) {return obj.getTotalPageviews();}
            @Override public void put(WorkloadResultVORowImpl obj, Object value) {obj.setTotalPageviews((BigDecimal)value);}
        }
        ;

        /**
         * put takes Object because setAttrInvokeAccessor hands over an untyped value; each
         * constant casts it to BigDecimal for its setter.
         */
        public abstract Object get(WorkloadResultVORowImpl object);
        public abstract void put(WorkloadResultVORowImpl object, Object value);

        public int index() {
            // ordinal() is the constant's zero-based position, so PageId, second in the list,
            // returns 0 + 1 = 1.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound of valid indexes: firstIndex plus the twelve constants, which
            // is 12 here.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues() {
            // Caches the array from values(), which builds a new copy on every call, so index
            // lookups do not allocate each time.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        /**
         * Shared offset for every index; nothing in this enum assigns it after initialisation, so
         * it stays 0.
         */
        private static int firstIndex = 0;
    }

}
