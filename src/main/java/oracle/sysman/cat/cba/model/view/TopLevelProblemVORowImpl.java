package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TopLevelProblemVORowImpl extends EMViewRowImpl 
{
    
    public static final int PROBLEMID = AttributesEnum.ProblemId.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int ISESCALATED = AttributesEnum.IsEscalated.index();
    public static final int SUPPRESSED = AttributesEnum.Suppressed.index();
    public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int PROBLEMKEY = AttributesEnum.ProblemKey.index();
    public static final int SRID = AttributesEnum.SrId.index();
    public static final int NUMINCIDENTS = AttributesEnum.NumIncidents.index();
    public static final int TARGETCOUNT = AttributesEnum.TargetCount.index();
    public static final int ADRERRORCODE = AttributesEnum.AdrErrorCode.index();
    public static final int ERROCCURDATE = AttributesEnum.ErrOccurDate.index();
    public static final int ESCALATEDSTR = AttributesEnum.EscalatedStr.index();
    public static final int SUPPRESSEDSTR = AttributesEnum.SuppressedStr.index();
    public static final int SEVERITYSTR = AttributesEnum.SeverityStr.index();
    public static final int ADRERRORMESSAGE = AttributesEnum.AdrErrorMessage.index();

    /**This is the default constructor.
     */
    public TopLevelProblemVORowImpl() {
    }

    /**Gets the attribute value for the calculated attribute ProblemId.
     * @return the ProblemId
     */
    public String getProblemId() {
        return (String) getAttributeInternal(PROBLEMID);
    }

    /**Sets <code>value</code> for calculated attribute ProblemId.
     * @param value value to set the ProblemId
     */
    public void setProblemId(String value) {
        setAttributeInternal(PROBLEMID, value);
    }

    /**Gets the attribute value for the calculated attribute Severity.
     * @return the Severity
     */
    public Integer getSeverity() {
        return (Integer) getAttributeInternal(SEVERITY);
    }

    /**Sets <code>value</code> for calculated attribute Severity.
     * @param value value to set the Severity
     */
    public void setSeverity(Integer value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**Gets the attribute value for the calculated attribute IsEscalated.
     * @return the IsEscalated
     */
    public Integer getIsEscalated() {
        return (Integer) getAttributeInternal(ISESCALATED);
    }

    /**Sets <code>value</code> for calculated attribute IsEscalated.
     * @param value value to set the IsEscalated
     */
    public void setIsEscalated(Integer value) {
        setAttributeInternal(ISESCALATED, value);
    }

    /**Gets the attribute value for the calculated attribute Suppressed.
     * @return the Suppressed
     */
    public Integer getSuppressed() {
        return (Integer) getAttributeInternal(SUPPRESSED);
    }

    /**Sets <code>value</code> for calculated attribute Suppressed.
     * @param value value to set the Suppressed
     */
    public void setSuppressed(Integer value) {
        setAttributeInternal(SUPPRESSED, value);
    }

    /**Gets the attribute value for the calculated attribute CreationDate.
     * @return the CreationDate
     */
    public Date getCreationDate() {
        return (Date) getAttributeInternal(CREATIONDATE);
    }

    /**Sets <code>value</code> for calculated attribute CreationDate.
     * @param value value to set the CreationDate
     */
    public void setCreationDate(Date value) {
        setAttributeInternal(CREATIONDATE, value);
    }

    /**Gets the attribute value for the calculated attribute LastUpdatedDate.
     * @return the LastUpdatedDate
     */
    public Date getLastUpdatedDate() {
        return (Date) getAttributeInternal(LASTUPDATEDDATE);
    }

    /**Sets <code>value</code> for calculated attribute LastUpdatedDate.
     * @param value value to set the LastUpdatedDate
     */
    public void setLastUpdatedDate(Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**Gets the attribute value for the calculated attribute ProblemKey.
     * @return the ProblemKey
     */
    public String getProblemKey() {
        return (String) getAttributeInternal(PROBLEMKEY);
    }

    /**Sets <code>value</code> for calculated attribute ProblemKey.
     * @param value value to set the ProblemKey
     */
    public void setProblemKey(String value) {
        setAttributeInternal(PROBLEMKEY, value);
    }

    /**Gets the attribute value for the calculated attribute SrId.
     * @return the SrId
     */
    public String getSrId() {
        return (String) getAttributeInternal(SRID);
    }

    /**Sets <code>value</code> for calculated attribute SrId.
     * @param value value to set the SrId
     */
    public void setSrId(String value) {
        setAttributeInternal(SRID, value);
    }

    /**Gets the attribute value for the calculated attribute NumIncidents.
     * @return the NumIncidents
     */
    public BigDecimal getNumIncidents() {
        return (BigDecimal) getAttributeInternal(NUMINCIDENTS);
    }

    /**Sets <code>value</code> for calculated attribute NumIncidents.
     * @param value value to set the NumIncidents
     */
    public void setNumIncidents(BigDecimal value) {
        setAttributeInternal(NUMINCIDENTS, value);
    }

    /**Gets the attribute value for the calculated attribute AdrErrorCode.
     * @return the AdrErrorCode
     */
    public String getAdrErrorCode() {
        return (String) getAttributeInternal(ADRERRORCODE);
    }

    /**Sets <code>value</code> for calculated attribute AdrErrorCode.
     * @param value value to set the AdrErrorCode
     */
    public void setAdrErrorCode(String value) {
        setAttributeInternal(ADRERRORCODE, value);
    }

    /**Gets the attribute value for the calculated attribute TargetCount.
     * @return the TargetCount
     */
    public Long getTargetCount() {
        return (Long) getAttributeInternal(TARGETCOUNT);
    }

    /**Sets <code>value</code> for calculated attribute TargetCount.
     * @param value value to set the TargetCount
     */
    public void setTargetCount(Long value) {
        setAttributeInternal(TARGETCOUNT, value);
    }

    /**Gets the attribute value for the calculated attribute ErrOccurDate.
     * @return the ErrOccurDate
     */
    public Timestamp getErrOccurDate() {
        return (Timestamp) getAttributeInternal(ERROCCURDATE);
    }

    /**Sets <code>value</code> for calculated attribute ErrOccurDate.
     * @param value value to set the ErrOccurDate
     */
    public void setErrOccurDate(Timestamp value) {
        setAttributeInternal(ERROCCURDATE, value);
    }

    /**Gets the attribute value for the calculated attribute EscalatedStr.
     * @return the EscalatedStr
     */
    public String getEscalatedStr() {
        // Yields the localized "Yes" only when IsEscalated is 1 or more; null, zero or a negative
        // value all give an empty string, never null. The value is computed on every read, so
        // anything passed to setEscalatedStr is stored but never returned here.
        return ((this.getIsEscalated() != null && this.getIsEscalated() >= 1) ? CBAUtil.getMsgString("Yes"):"");
    }

    /**Sets <code>value</code> for calculated attribute EscalatedStr.
     * @param value value to set the EscalatedStr
     */
    public void setEscalatedStr(String value) {
        setAttributeInternal(ESCALATEDSTR, value);
    }

    /**Gets the attribute value for the calculated attribute SuppressedStr.
     * @return the SuppressedStr
     */
    public String getSuppressedStr() {
        // Same rule as EscalatedStr, applied to Suppressed: 1 or more gives the localized "Yes",
        // while null or anything below 1 gives an empty string. The stored SuppressedStr value is
        // ignored by this getter.
        return ((this.getSuppressed() != null && this.getSuppressed() >= 1) ? CBAUtil.getMsgString("Yes"):"");
    }

    /**Sets <code>value</code> for calculated attribute SuppressedStr.
     * @param value value to set the SuppressedStr
     */
    public void setSuppressedStr(String value) {
        setAttributeInternal(SUPPRESSEDSTR, value);
    }

    /**Gets the attribute value for the calculated attribute SeverityStr.
     * @return the SeverityStr
     */
    public String getSeverityStr() {
        // The Severity value is passed as is, including null, so any handling of a null or unknown
        // code is left to SeverityCode.getSeverityCode.
        SeverityCode sc = SeverityCode.getSeverityCode(this.getSeverity());
        // When no SeverityCode matches, this returns null rather than an empty string, unlike the
        // Yes/blank flags above. A caller that shows both kinds of value must handle null here.
        return (sc != null ? sc.name():null);
    }

    /**Sets <code>value</code> for calculated attribute SeverityStr.
     * @param value value to set the SeverityStr
     */
    public void setSeverityStr(String value) {
        setAttributeInternal(SEVERITYSTR, value);
    }

    /**Gets the attribute value for the calculated attribute AdrErrorMessage.
     * @return the AdrErrorMessage
     */
    public String getAdrErrorMessage() {
        // Reads the stored error code directly, so this message follows whatever AdrErrorCode
        // currently holds, and any value set through setAdrErrorMessage is never returned.
        String errCode = (String)getAttributeInternal(ADRERRORCODE);
        // The empty string is the result whenever the lookup throws, so callers get "" rather than
        // an exception or null in that case.
        String errMsg = "";
        try
        {
            // Every exception from the lookup is swallowed in the catch below, which keeps one bad
            // or missing code from failing the whole row read. Narrowing the catch would let such
            // failures reach the framework's attribute access instead.
            errMsg = CBAUtil.getAdrErrorMsgString(errCode);
        }
        catch(Exception e)
        {}
        return errMsg;
    }

    /**Sets <code>value</code> for calculated attribute AdrErrorMessage.
     * @param value value to set the AdrErrorMessage
     */
    public void setAdrErrorMessage(String value) {
        setAttributeInternal(ADRERRORMESSAGE, value);
    }

    /**getAttrInvokeAccessor: dispatches to the typed getter for the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum's range go to the typed getters, including the computed ones
        // above. Anything outside the range falls back to the framework default, so a new
        // attribute must be added to AttributesEnum to reach its getter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The array position is the index minus firstIndex, which is zero here, so index 3
            // maps to Suppressed, the fourth constant.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**setAttrInvokeAccessor: dispatches to the typed setter for the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter, so writes and reads resolve to the same constant for a
        // given index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The value is cast inside put to the attribute's declared type, so a value of the
            // wrong type throws ClassCastException there.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

    /**Enumeration for calculated attributes.
     */
    public enum AttributesEnum {
        ProblemId {

            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getProblemId();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setProblemId((String)value);
            }
        }
        , 
        Severity {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setSeverity((Integer)value);
            }
        }
        , 
        IsEscalated {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getIsEscalated();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setIsEscalated((Integer)value);
            }
        }
        , 
        Suppressed {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getSuppressed();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setSuppressed((Integer)value);
            }
        }
        , 
        CreationDate {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getCreationDate();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setCreationDate((Date)value);
            }
        }
        , 
        LastUpdatedDate {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getLastUpdatedDate();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setLastUpdatedDate((Date)value);
            }
        }
        , 
        ProblemKey {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getProblemKey();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setProblemKey((String)value);
            }
        }
        , 
        SrId {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getSrId();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setSrId((String)value);
            }
        }
        , 
        NumIncidents {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getNumIncidents();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setNumIncidents((BigDecimal)value);
            }
        }
        , 
        TargetCount {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getTargetCount();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setTargetCount((Long)value);
            }
        }
        , 
        AdrErrorCode {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getAdrErrorCode();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setAdrErrorCode((String)value);
            }
        }
        , 
        ErrOccurDate {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getErrOccurDate();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setErrOccurDate((Timestamp)value);
            }
        }
        , 
        EscalatedStr {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getEscalatedStr();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setEscalatedStr((String)value);
            }
        }
        , 
        SuppressedStr {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getSuppressedStr();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setSuppressedStr((String)value);
            }
        }
        , 
        SeverityStr {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getSeverityStr();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setSeverityStr((String)value);
            }
        }
        , 
        AdrErrorMessage {
            public Object get(TopLevelProblemVORowImpl obj) {
                return obj.getAdrErrorMessage();
            }

            public void put(TopLevelProblemVORowImpl obj, Object value) {
                obj.setAdrErrorMessage((String)value);
            }
        };
        /**
         * Filled lazily by staticValues, so that repeated dispatch reuses one array instead of
         * calling values(), which returns a new copy on each call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * All indexes are offset by this value. With zero, each index equals its constant's
         * ordinal.
         */
        private static final int firstIndex = 0;

        public abstract Object get(TopLevelProblemVORowImpl object);

        public abstract void put(TopLevelProblemVORowImpl object, Object value);

        public int index() {
            // For example, TargetCount is the tenth constant, so its ordinal is 9 and its index is
            // 0 + 9 = 9.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // This is one past the last valid index, which gives the exclusive upper bound used in
            // the accessor range checks. With 16 constants and firstIndex 0 it is 16.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            // The check is unsynchronized, so concurrent first calls may each assign their own
            // values() array. Each array holds the same constants in the same order, so the result
            // seen by callers is the same.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
