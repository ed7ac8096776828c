package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for one problem. As in the other row classes, attribute indexes follow the order of
 * AttributesEnum, and the index constants, the accessor dispatch and the attribute definitions
 * must all agree on that order.
 */
public class ProblemVORowImpl extends EMViewRowImpl {

    /**
     * Sixteen constants, indexes 0 to 15 with an offset of 0. Adding or moving one shifts the
     * index of every constant after it.
     */
    public enum AttributesEnum {
        ProblemId {

            public Object get(ProblemVORowImpl obj) {

                return obj.getProblemId();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setProblemId((String)value);

            }

        }
        , Severity {

            public Object get(ProblemVORowImpl obj) {

                return obj.getSeverity();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setSeverity((Integer)value);

            }

        }
        , IsEscalated {

            public Object get(ProblemVORowImpl obj) {

                return obj.getIsEscalated();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setIsEscalated((Integer)value);

            }

        }
        , Suppressed {

            public Object get(ProblemVORowImpl obj) {

                return obj.getSuppressed();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setSuppressed((Integer)value);

            }

        }
        , CreationDate {

            public Object get(ProblemVORowImpl obj) {

                return obj.getCreationDate();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                // CreationDate is java.sql.Date while LastUpdatedDate and ErrOccurDate are
                // Timestamp, so each put must cast to its own type.
                obj.setCreationDate((Date)value);

            }

        }
        , LastUpdatedDate {

            public Object get(ProblemVORowImpl obj) {

                return obj.getLastUpdatedDate();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setLastUpdatedDate((Timestamp)value);

            }

        }
        , ProblemKey {

            public Object get(ProblemVORowImpl obj) {

                return obj.getProblemKey();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setProblemKey((String)value);

            }

        }
        , SrId {

            public Object get(ProblemVORowImpl obj) {

                return obj.getSrId();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setSrId((String)value);

            }

        }
        , NumIncidents {

            public Object get(ProblemVORowImpl obj) {

                return obj.getNumIncidents();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                // NumIncidents holds a BigDecimal, not an Integer, and the cast fails for any
                // other numeric type.
                obj.setNumIncidents((BigDecimal)value);

            }

        }
        , CatTargetGuid {

            public Object get(ProblemVORowImpl obj) {

                return obj.getCatTargetGuid();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setCatTargetGuid((String)value);

            }

        }
        , AdrErrorCode {

            public Object get(ProblemVORowImpl obj) {

                return obj.getAdrErrorCode();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setAdrErrorCode((String)value);

            }

        }
        , ErrOccurDate {

            public Object get(ProblemVORowImpl obj) {

                return obj.getErrOccurDate();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setErrOccurDate((Timestamp)value);

            }

        }
        , EscalatedStr {

            public Object get(ProblemVORowImpl obj) {

                return obj.getEscalatedStr();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                // EscalatedStr, SuppressedStr, SeverityStr and AdrErrorMessage are computed in
                // their getters, so values stored through their setters are not what get returns.
                obj.setEscalatedStr((String)value);

            }

        }
        , SuppressedStr {

            public Object get(ProblemVORowImpl obj) {

                return obj.getSuppressedStr();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setSuppressedStr((String)value);

            }

        }
        , SeverityStr {

            public Object get(ProblemVORowImpl obj) {

                return obj.getSeverityStr();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setSeverityStr((String)value);

            }

        }
        , AdrErrorMessage {

            public Object get(ProblemVORowImpl obj) {

                return obj.getAdrErrorMessage();

            }


            public void put(ProblemVORowImpl obj, Object value) {

                obj.setAdrErrorMessage((String)value);

            }

        };

        private static AttributesEnum[] vals = null;
        /**
         * This offset is not final, unlike in the summary row class, but nothing shown here ever
         * changes it from 0.
         */
        private static int firstIndex = 0;

        public abstract Object get(ProblemVORowImpl object);


        public abstract void put(ProblemVORowImpl object, Object value);


        public int index() {

            return AttributesEnum.firstIndex() + ordinal();

        }


        public static int firstIndex() {

            return firstIndex;

        }


        public static int count() {

            // Offset 0 plus sixteen constants gives 16, the exclusive upper bound on dispatched
            // indexes.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;

        }


        public static AttributesEnum[] staticValues() {

            // The array is built lazily and without locking; a race only builds the same array
            // twice.
            if (vals == null) {

                vals = AttributesEnum.values();

            }

            return vals;

        }

    }

    /**
     * These constants are fixed when the class loads and follow the enum order, for example
     * SEVERITY is 1 and ADRERRORMESSAGE is 15.
     */
    public static final int PROBLEMID = AttributesEnum.ProblemId.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int ISESCALATED = AttributesEnum.IsEscalated.index();
    public static final int SUPPRESSED = AttributesEnum.Suppressed.index();
    public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int PROBLEMKEY = AttributesEnum.ProblemKey.index();
    public static final int SRID = AttributesEnum.SrId.index();
    public static final int NUMINCIDENTS = AttributesEnum.NumIncidents.index();
    public static final int CATTARGETGUID = AttributesEnum.CatTargetGuid.index();
    public static final int ADRERRORCODE = AttributesEnum.AdrErrorCode.index();
    public static final int ERROCCURDATE = AttributesEnum.ErrOccurDate.index();
    public static final int ESCALATEDSTR = AttributesEnum.EscalatedStr.index();
    public static final int SUPPRESSEDSTR = AttributesEnum.SuppressedStr.index();
    public static final int SEVERITYSTR = AttributesEnum.SeverityStr.index();
    public static final int ADRERRORMESSAGE = AttributesEnum.AdrErrorMessage.index();

    /**This is the default constructor.
     */
    public ProblemVORowImpl() {
    }

    /**Gets the attribute value for the calculated attribute ProblemId.
     @return the ProblemId
     */
    public String getProblemId() {
        return (String)getAttributeInternal(PROBLEMID);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute ProblemId.
     @param value value to set the  ProblemId
     */
    public void setProblemId(String value) {
        setAttributeInternal(PROBLEMID, value);
    }

    /**Gets the attribute value for the calculated attribute Severity.
     @return the Severity
     */
    public Integer getSeverity() {
        return (Integer)getAttributeInternal(SEVERITY);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute Severity.
     @param value value to set the  Severity
     */
    public void setSeverity(Integer value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**Gets the attribute value for the calculated attribute IsEscalated.
     @return the IsEscalated
     */
    public Integer getIsEscalated() {
        return (Integer)getAttributeInternal(ISESCALATED);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute IsEscalated.
     @param value value to set the  IsEscalated
     */
    public void setIsEscalated(Integer value) {
        setAttributeInternal(ISESCALATED, value);
    }

    /**Gets the attribute value for the calculated attribute Suppressed.
     @return the Suppressed
     */
    public Integer getSuppressed() {
        return (Integer)getAttributeInternal(SUPPRESSED);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute Suppressed.
     @param value value to set the  Suppressed
     */
    public void setSuppressed(Integer value) {
        setAttributeInternal(SUPPRESSED, value);
    }

    /**Gets the attribute value for the calculated attribute CreationDate.
     @return the CreationDate
     */
    public Date getCreationDate() {
        return (Date)getAttributeInternal(CREATIONDATE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute CreationDate.
     @param value value to set the  CreationDate
     */
    public void setCreationDate(Date value) {
        setAttributeInternal(CREATIONDATE, value);
    }

    /**Gets the attribute value for the calculated attribute LastUpdatedDate.
     @return the LastUpdatedDate
     */
    public Timestamp getLastUpdatedDate() {
        return (Timestamp)getAttributeInternal(LASTUPDATEDDATE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute LastUpdatedDate.
     @param value value to set the  LastUpdatedDate
     */
    public void setLastUpdatedDate(Timestamp value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**Gets the attribute value for the calculated attribute ProblemKey.
     @return the ProblemKey
     */
    public String getProblemKey() {
        return (String)getAttributeInternal(PROBLEMKEY);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute ProblemKey.
     @param value value to set the  ProblemKey
     */
    public void setProblemKey(String value) {
        setAttributeInternal(PROBLEMKEY, value);
    }

    /**Gets the attribute value for the calculated attribute SrId.
     @return the SrId
     */
    public String getSrId() {
        return (String)getAttributeInternal(SRID);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute SrId.
     @param value value to set the  SrId
     */
    public void setSrId(String value) {
        setAttributeInternal(SRID, value);
    }

    /**Gets the attribute value for the calculated attribute NumIncidents.
     @return the NumIncidents
     */
    public BigDecimal getNumIncidents() {
        return (BigDecimal)getAttributeInternal(NUMINCIDENTS);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute NumIncidents.
     @param value value to set the  NumIncidents
     */
    public void setNumIncidents(BigDecimal value) {
        setAttributeInternal(NUMINCIDENTS, value);
    }

    /**Gets the attribute value for the calculated attribute CatTargetGuid.
     @return the CatTargetGuid
     */
    public String getCatTargetGuid() {
        return (String)getAttributeInternal(CATTARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute CatTargetGuid.
     @param value value to set the  CatTargetGuid
     */
    public void setCatTargetGuid(String value) {
        setAttributeInternal(CATTARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute AdrErrorCode.
     @return the AdrErrorCode
     */
    public String getAdrErrorCode() {
        return (String)getAttributeInternal(ADRERRORCODE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute AdrErrorCode.
     @param value value to set the  AdrErrorCode
     */
    public void setAdrErrorCode(String value) {
        setAttributeInternal(ADRERRORCODE, value);
    }

    /**Gets the attribute value for the calculated attribute ErrOccurDate.
     @return the ErrOccurDate
     */
    public Timestamp getErrOccurDate() {
        return (Timestamp)getAttributeInternal(ERROCCURDATE);
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute ErrOccurDate.
     @param value value to set the  ErrOccurDate
     */
    public void setErrOccurDate(Timestamp value) {
        setAttributeInternal(ERROCCURDATE, value);
    }

    /**Gets the attribute value for the calculated attribute EscalatedStr.
     @return the EscalatedStr
     */
    public String getEscalatedStr() {
        // A null IsEscalated shows as an empty string. Any value of one or more shows the
        // localized "Yes" and anything lower shows an empty string, so 0 and 2 give different
        // results.
        return ((getIsEscalated() != null) && (getIsEscalated() >= 1)) ? CBAUtil.getMsgString("Yes") : "";
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute EscalatedStr.
     @param value value to set the  EscalatedStr
     */
    public void setEscalatedStr(String value) {
        setAttributeInternal(ESCALATEDSTR, value);
    }

    /**Gets the attribute value for the calculated attribute SuppressedStr.
     @return the SuppressedStr
     */
    public String getSuppressedStr() {
        // Suppressed follows the same rule: null or less than one gives an empty string, and one
        // or more gives the localized "Yes".
        return ((getSuppressed() != null) && (getSuppressed() >= 1)) ? CBAUtil.getMsgString("Yes") : "";
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute SuppressedStr.
     @param value value to set the  SuppressedStr
     */
    public void setSuppressedStr(String value) {
        setAttributeInternal(SUPPRESSEDSTR, value);
    }

    /**Gets the attribute value for the calculated attribute SeverityStr.
     @return the SeverityStr
     */
    public String getSeverityStr() {
        // The lookup is made with whatever Severity holds, which may be null. Unlike the summary
        // row, minus one gets no ESCALATED label here.
        SeverityCode severityCode = SeverityCode.getSeverityCode(this.getSeverity());
        // An unrecognized code gives null, not an empty string.
        return (severityCode == null) ? null : severityCode.name();
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute SeverityStr.
     @param value value to set the  SeverityStr
     */
    public void setSeverityStr(String value) {
        setAttributeInternal(SEVERITYSTR, value);
    }

    /**Gets the attribute value for the calculated attribute AdrErrorMessage.
     @return the AdrErrorMessage
     */
    public String getAdrErrorMessage() {
        // The message is derived from the stored error code on each read and ignores any value
        // stored under ADRERRORMESSAGE.
        String errCode = (String)getAttributeInternal(ADRERRORCODE);
        String errMsg = "";
        // Any exception from the lookup turns into an empty message, so a bad or missing code
        // never fails a row read.
        try {
            errMsg = CBAUtil.getAdrErrorMsgString(errCode);
        } catch (Exception e) {
            errMsg = "";
        }
        return errMsg;
    }

    /**Sets <code>value</code> as attribute value for the calculated attribute AdrErrorMessage.
     @param value value to set the  AdrErrorMessage
     */
    public void setAdrErrorMessage(String value) {
        setAttributeInternal(ADRERRORMESSAGE, value);
    }

    /**@param index index of the attribute to get
     @return the attribute value
     @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Reads inside the enum range go through the typed getters, so computed values also reach
        // generic, index-based callers.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);

        }

        return super.getAttrInvokeAccessor(index, attrDef);

    }

    /**@param index index of the attribute to set
     @param value value to set the attribute to
     @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Writes inside the range go through the typed setters, which cast the value, and then
            // return without calling the framework method.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);

            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);

    }
}
