/*
 * Exposes one row of workload measurements as typed BigDecimal and String properties on top of the
 * ADF Business Components view row base class. Each typed getter and setter reads or writes the
 * framework's attribute storage through getAttributeInternal or setAttributeInternal. It uses an
 * index constant taken from the position of a matching constant in the nested AttributesEnum. When
 * the framework reaches an attribute by number instead of by name, getAttrInvokeAccessor and
 * setAttrInvokeAccessor map that number back to the enum constant. That constant's get or put then
 * calls the same typed accessor, so both paths meet at the same stored slot.
 */
package oracle.sysman.as.asreplay.model.vo;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.WorkloadChartVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class WorkloadChartVORowImpl extends EMViewRowImpl implements WorkloadChartVORow
{

    /**
     * Index constants are fixed when the class initialises, by asking each enum constant for
     * firstIndex plus its ordinal. With firstIndex 0, WORKLOADID is 0 and PAGEVIEWS, the
     * seventeenth constant, is 16. Reordering the enum constants renumbers every constant here.
     */
    public static final int WORKLOADID = AttributesEnum.WorkloadId.index();
    public static final int APPLICATION = AttributesEnum.Application.index();
    public static final int TIMESTAMP = AttributesEnum.TimeStamp.index();
    public static final int AVERAGERESPONSE = AttributesEnum.AverageResponse.index();
    public static final int MINRESPONSE = AttributesEnum.MinResponse.index();
    public static final int MAXRESPONSE = AttributesEnum.MaxResponse.index();
    public static final int REQUESTSPLAYED = AttributesEnum.RequestsPlayed.index();
    public static final int FINISHEDSESSIONS = AttributesEnum.FinishedSessions.index();
    public static final int ACTIVESESSIONS = AttributesEnum.ActiveSessions.index();
    public static final int THINKTIME = AttributesEnum.ThinkTime.index();
    public static final int ERRORS = AttributesEnum.Errors.index();
    public static final int TOTALTHINKTIME = AttributesEnum.TotalThinkTime.index();
    public static final int TOTALREQUESTS = AttributesEnum.TotalRequests.index();
    public static final int TOTALREQTIME = AttributesEnum.TotalReqTime.index();
    public static final int TOTALERRORS = AttributesEnum.TotalErrors.index();
    public static final int TOTALPAGEVIEWS = AttributesEnum.TotalPageviews.index();
    public static final int PAGEVIEWS = AttributesEnum.Pageviews.index();

    /**
     * This is the default constructor.
     */
    public WorkloadChartVORowImpl()
    {
    }

    /**
     * Gets WorkloadChartEO entity object.
     * @return the WorkloadChartEO
     */
    public EMEntityImpl getWorkloadChartEO()
    {
        // getEntity(0) returns the entity behind the row's first entity usage; the cast throws
        // ClassCastException if that entity is not an EMEntityImpl.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for WorkloadId.
     * @return the WorkloadId
     */
    public BigDecimal getWorkloadId()
    {
        // The cast assumes the stored value is a BigDecimal or null; any other stored type throws
        // ClassCastException here, and the same holds for every BigDecimal getter below.
        return (BigDecimal)getAttributeInternal(WORKLOADID);
    }

    /**
     * Sets <code>value</code> as attribute value for WorkloadId.
     * @param value value to set the WorkloadId
     */
    public void setWorkloadId(BigDecimal value)
    {
        // Stores through the framework's attribute storage at index 0 rather than in a field, so
        // index-based reads via getAttrInvokeAccessor see the same value.
        setAttributeInternal(WORKLOADID, value);
    }

    @Override
    public String getApplication()
    {
        // Application is the only attribute of this row held as a String; every other accessor
        // casts to BigDecimal.
        return (String)getAttributeInternal(APPLICATION);
    }

    @Override
    public void setApplication(String value)
    {
        // A null value passes through unchanged, since only the framework storage is written and
        // no check is made here.
        setAttributeInternal(APPLICATION, value);
    }

    @Override
    public BigDecimal getTimeStamp()
    {
        return (BigDecimal)getAttributeInternal(TIMESTAMP);
    }

    @Override
    public void setTimeStamp(BigDecimal value)
    {
        setAttributeInternal(TIMESTAMP, value);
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
    public BigDecimal getRequestsPlayed()
    {
        return (BigDecimal)getAttributeInternal(REQUESTSPLAYED);
    }

    @Override
    public void setRequestsPlayed(BigDecimal value)
    {
        setAttributeInternal(REQUESTSPLAYED, value);
    }

    @Override
    public BigDecimal getFinishedSessions()
    {
        return (BigDecimal)getAttributeInternal(FINISHEDSESSIONS);
    }

    @Override
    public void setFinishedSessions(BigDecimal value)
    {
        setAttributeInternal(FINISHEDSESSIONS, value);
    }

    @Override
    public BigDecimal getActiveSessions()
    {
        return (BigDecimal)getAttributeInternal(ACTIVESESSIONS);
    }

    @Override
    public void setActiveSessions(BigDecimal value)
    {
        setAttributeInternal(ACTIVESESSIONS, value);
    }

    @Override
    public BigDecimal getThinkTime()
    {
        return (BigDecimal)getAttributeInternal(THINKTIME);
    }

    @Override
    public void setThinkTime(BigDecimal value)
    {
        setAttributeInternal(THINKTIME, value);
    }

    @Override
    public BigDecimal getErrors()
    {
        return (BigDecimal)getAttributeInternal(ERRORS);
    }

    @Override
    public void setErrors(BigDecimal value)
    {
        setAttributeInternal(ERRORS, value);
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
    public BigDecimal getTotalReqTime()
    {
        return (BigDecimal)getAttributeInternal(TOTALREQTIME);
    }

    @Override
    public void setTotalReqTime(BigDecimal value)
    {
        setAttributeInternal(TOTALREQTIME, value);
    }

    @Override
    public BigDecimal getTotalErrors()
    {
        return (BigDecimal)getAttributeInternal(TOTALERRORS);
    }

    @Override
    public void setTotalErrors(BigDecimal value)
    {
        setAttributeInternal(TOTALERRORS, value);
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

    @Override
    public BigDecimal getPageviews()
    {
        return (BigDecimal)getAttributeInternal(PAGEVIEWS);
    }

    @Override
    public void setPageviews(BigDecimal value)
    {
        setAttributeInternal(PAGEVIEWS, value);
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
        // Accepts indexes from firstIndex up to but not including count(), which is 0 + 17 = 17
        // here. For index 3 the lookup picks staticValues()[3], AverageResponse, whose get calls
        // getAverageResponse and so getAttributeInternal(3). Index 17 or above, or any negative
        // index, falls through to the base class.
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
            // This mirrors the getter path: the constant's put casts the value and calls the typed
            // setter, which stores it at the same index. A value of the wrong type fails with
            // ClassCastException in that cast, before anything is stored.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the base class from handling an index the enum has already
            // handled.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Each constant binds one attribute to its typed getter and setter. A constant's position in
     * this list, offset by firstIndex, is the attribute index used throughout the row, so
     * inserting or moving a constant shifts the index of every constant after it.
     */
    public enum AttributesEnum {
        WorkloadId {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getWorkloadId();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setWorkloadId((BigDecimal)value);}
        }
        ,
        Application {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getApplication();}
            // Setting Application casts to String, unlike the BigDecimal casts in every other
            // constant.
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setApplication((String)value);}
        }
        ,
        TimeStamp {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getTimeStamp();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setTimeStamp((BigDecimal)value);}
        }
        ,
        AverageResponse {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getAverageResponse();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setAverageResponse((BigDecimal)value);}
        }
        ,
        MinResponse {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getMinResponse();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setMinResponse((BigDecimal)value);}
        }
        ,
        MaxResponse {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getMaxResponse();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setMaxResponse((BigDecimal)value);}
        }
        ,
        RequestsPlayed {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getRequestsPlayed();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setRequestsPlayed((BigDecimal)value);}
        }
        ,
        FinishedSessions {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getFinishedSessions();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setFinishedSessions((BigDecimal)value);}
        }
        ,
        ActiveSessions {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getActiveSessions();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setActiveSessions((BigDecimal)value);}
        }
        ,
        ThinkTime {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getThinkTime();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setThinkTime((BigDecimal)value);}
        }
        ,
        Errors {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getErrors();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setErrors((BigDecimal)value);}
        }
        ,
        TotalThinkTime {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getTotalThinkTime();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setTotalThinkTime((BigDecimal)value);}
        }
        ,
        TotalRequests {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getTotalRequests();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setTotalRequests((BigDecimal)value);}
        }
        ,
        TotalReqTime {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getTotalReqTime();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setTotalReqTime((BigDecimal)value);}
        }
        ,
        TotalErrors {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getTotalErrors();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setTotalErrors((BigDecimal)value);}
        }
        ,
        TotalPageviews {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getTotalPageviews();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setTotalPageviews((BigDecimal)value);}
        }
        ,
        Pageviews {
            @Override public Object get(WorkloadChartVORowImpl obj) {return obj.getPageviews();}
            @Override public void put(WorkloadChartVORowImpl obj, Object value) {obj.setPageviews((BigDecimal)value);}
        }
        ;

        /**
         * Each constant overrides get and put, so dispatch by index needs no switch. put receives
         * an untyped value, and each override casts it to its attribute's type.
         */
        public abstract Object get(WorkloadChartVORowImpl object);
        public abstract void put(WorkloadChartVORowImpl object, Object value);

        public int index() {
            // With firstIndex 0, a constant's index equals its ordinal; TimeStamp, third in the
            // list, yields 2.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Returns one past the last valid index rather than just the number of constants; here
            // 0 + 17 = 17, the exclusive upper bound in both accessor range checks.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues() {
            // values() returns a new array on each call, so the first call stores it in vals and
            // later lookups reuse that array.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; it is 0 and nothing in this enum assigns it afterwards,
         * so indexes run from 0.
         */
        private static int firstIndex = 0;
    }

}
