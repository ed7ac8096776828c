package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for issue annotations; every attribute index is derived from the AttributesEnum
 * ordinal, so enum order must match the attribute order of the view definition.
 */
public class IssueAnnotationsRowImpl extends EMViewRowImpl {
    /**
     * Declaration order is the contract: index() is firstIndex plus ordinal, so inserting,
     * removing or reordering a constant shifts every later index and makes the accessors read the
     * wrong attribute.
     */
    public enum AttributesEnum {
        AnnotationDate {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getAnnotationDate();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setAnnotationDate((Date)value);
            }
        }
        ,
        AnnotationId {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getAnnotationId();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setAnnotationId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        AnnotationMsg {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getAnnotationMsg();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setAnnotationMsg((String)value);
            }
        }
        ,
        AnnotationMsgNlsid {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getAnnotationMsgNlsid();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setAnnotationMsgNlsid((String)value);
            }
        }
        ,
        AnnotationMsgNlsparams {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getAnnotationMsgNlsparams();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setAnnotationMsgNlsparams((String)value);
            }
        }
        ,
        AnnotationMsgResbundle {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getAnnotationMsgResbundle();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setAnnotationMsgResbundle((String)value);
            }
        }
        ,
        AnnotationType {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getAnnotationType();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setAnnotationType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        AnnotationUser {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getAnnotationUser();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setAnnotationUser((String)value);
            }
        }
        ,
        IssueId {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getIssueId();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setIssueId((Raw)value);
            }
        }
        ,
        IsHidden {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getIsHidden();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setIsHidden((oracle.jbo.domain.Number)value);
            }
        }
        ,
        AnnotationSeq {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getAnnotationSeq();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setAnnotationSeq((oracle.jbo.domain.Number)value);
            }
        }
        ,
        DisplayTz {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getDisplayTz();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setDisplayTz((String)value);
            }
        }
        ,
        LocalizedDate {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getLocalizedDate();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setLocalizedDate((String)value);
            }
        }
        ,
        LocalizedAnnotationMessage {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getLocalizedAnnotationMessage();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setLocalizedAnnotationMessage((String)value);
            }
        }
        ,
        TypeLabel {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getTypeLabel();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                obj.setTypeLabel((String)value);
            }
        }
        ,
        IssueList {
            public Object get(IssueAnnotationsRowImpl obj) {
                return obj.getIssueList();
            }

            public void put(IssueAnnotationsRowImpl obj, Object value) {
                // Writes the slot directly through index() instead of a typed setter, so any value
                // passes through uncast; the other constants cast and fail with ClassCastException
                // on a wrong type.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled lazily by staticValues(); values() returns a fresh array on each call, so the
         * cached copy spares one allocation per accessor dispatch.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means the first constant maps to attribute index 0; with 16 constants the valid
         * range is 0 to 15 and count() returns 16.
         */
        private static int firstIndex = 0;

        public abstract Object get(IssueAnnotationsRowImpl object);
        public abstract void put(IssueAnnotationsRowImpl object, Object value);

        /**
         * For example IsHidden has ordinal 9, so with firstIndex 0 its attribute index is 9, which
         * ISHIDDEN holds.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index this enum handles, used as the exclusive upper bound in the
         * accessor dispatch.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + staticValues().length;
        }

        /**
         * Two threads may both see null and both assign; each stores an equal array, so the race
         * only costs an extra copy.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * Evaluated once at class load from the enum, so these constants always agree with the enum
     * order.
     */
    public static final int ANNOTATIONDATE = AttributesEnum.AnnotationDate.index();
    public static final int ANNOTATIONID = AttributesEnum.AnnotationId.index();
    public static final int ANNOTATIONMSG = AttributesEnum.AnnotationMsg.index();
    public static final int ANNOTATIONMSGNLSID = AttributesEnum.AnnotationMsgNlsid.index();
    public static final int ANNOTATIONMSGNLSPARAMS = AttributesEnum.AnnotationMsgNlsparams.index();
    public static final int ANNOTATIONMSGRESBUNDLE = AttributesEnum.AnnotationMsgResbundle.index();
    public static final int ANNOTATIONTYPE = AttributesEnum.AnnotationType.index();
    public static final int ANNOTATIONUSER = AttributesEnum.AnnotationUser.index();
    public static final int ISSUEID = AttributesEnum.IssueId.index();
    public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
    public static final int ANNOTATIONSEQ = AttributesEnum.AnnotationSeq.index();
    public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
    public static final int LOCALIZEDDATE = AttributesEnum.LocalizedDate.index();
    public static final int LOCALIZEDANNOTATIONMESSAGE = AttributesEnum.LocalizedAnnotationMessage.index();
    public static final int TYPELABEL = AttributesEnum.TypeLabel.index();
    public static final int ISSUELIST = AttributesEnum.IssueList.index();

    /**
     * This is the default constructor.
     */
    public IssueAnnotationsRowImpl() {
    }

    /**
     * Gets the attribute value for ANNOTATION_DATE using the alias name AnnotationDate.
     * @return the ANNOTATION_DATE
     */
    public Date getAnnotationDate() {
        return (Date)getAttributeInternal(ANNOTATIONDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for ANNOTATION_DATE using the alias name AnnotationDate.
     * @param value value to set the ANNOTATION_DATE
     */
    public void setAnnotationDate(Date value) {
        setAttributeInternal(ANNOTATIONDATE, value);
    }

    /**
     * Gets the attribute value for ANNOTATION_ID using the alias name AnnotationId.
     * @return the ANNOTATION_ID
     */
    public oracle.jbo.domain.Number getAnnotationId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ANNOTATIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for ANNOTATION_ID using the alias name AnnotationId.
     * @param value value to set the ANNOTATION_ID
     */
    public void setAnnotationId(oracle.jbo.domain.Number value) {
        setAttributeInternal(ANNOTATIONID, value);
    }

    /**
     * Gets the attribute value for ANNOTATION_MSG using the alias name AnnotationMsg.
     * @return the ANNOTATION_MSG
     */
    public String getAnnotationMsg() {
        return (String)getAttributeInternal(ANNOTATIONMSG);
    }

    /**
     * Sets <code>value</code> as attribute value for ANNOTATION_MSG using the alias name AnnotationMsg.
     * @param value value to set the ANNOTATION_MSG
     */
    public void setAnnotationMsg(String value) {
        setAttributeInternal(ANNOTATIONMSG, value);
    }

    /**
     * Gets the attribute value for ANNOTATION_MSG_NLSID using the alias name AnnotationMsgNlsid.
     * @return the ANNOTATION_MSG_NLSID
     */
    public String getAnnotationMsgNlsid() {
        return (String)getAttributeInternal(ANNOTATIONMSGNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for ANNOTATION_MSG_NLSID using the alias name AnnotationMsgNlsid.
     * @param value value to set the ANNOTATION_MSG_NLSID
     */
    public void setAnnotationMsgNlsid(String value) {
        setAttributeInternal(ANNOTATIONMSGNLSID, value);
    }

    /**
     * Gets the attribute value for ANNOTATION_MSG_NLSPARAMS using the alias name AnnotationMsgNlsparams.
     * @return the ANNOTATION_MSG_NLSPARAMS
     */
    public String getAnnotationMsgNlsparams() {
        return (String)getAttributeInternal(ANNOTATIONMSGNLSPARAMS);
    }

    /**
     * Sets <code>value</code> as attribute value for ANNOTATION_MSG_NLSPARAMS using the alias name AnnotationMsgNlsparams.
     * @param value value to set the ANNOTATION_MSG_NLSPARAMS
     */
    public void setAnnotationMsgNlsparams(String value) {
        setAttributeInternal(ANNOTATIONMSGNLSPARAMS, value);
    }

    /**
     * Gets the attribute value for ANNOTATION_MSG_RESBUNDLE using the alias name AnnotationMsgResbundle.
     * @return the ANNOTATION_MSG_RESBUNDLE
     */
    public String getAnnotationMsgResbundle() {
        return (String)getAttributeInternal(ANNOTATIONMSGRESBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for ANNOTATION_MSG_RESBUNDLE using the alias name AnnotationMsgResbundle.
     * @param value value to set the ANNOTATION_MSG_RESBUNDLE
     */
    public void setAnnotationMsgResbundle(String value) {
        setAttributeInternal(ANNOTATIONMSGRESBUNDLE, value);
    }

    /**
     * Gets the attribute value for ANNOTATION_TYPE using the alias name AnnotationType.
     * @return the ANNOTATION_TYPE
     */
    public oracle.jbo.domain.Number getAnnotationType() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ANNOTATIONTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ANNOTATION_TYPE using the alias name AnnotationType.
     * @param value value to set the ANNOTATION_TYPE
     */
    public void setAnnotationType(oracle.jbo.domain.Number value) {
        setAttributeInternal(ANNOTATIONTYPE, value);
    }

    /**
     * Gets the attribute value for ANNOTATION_USER using the alias name AnnotationUser.
     * @return the ANNOTATION_USER
     */
    public String getAnnotationUser() {
        return (String)getAttributeInternal(ANNOTATIONUSER);
    }

    /**
     * Sets <code>value</code> as attribute value for ANNOTATION_USER using the alias name AnnotationUser.
     * @param value value to set the ANNOTATION_USER
     */
    public void setAnnotationUser(String value) {
        setAttributeInternal(ANNOTATIONUSER, value);
    }

    /**
     * Gets the attribute value for ISSUE_ID using the alias name IssueId.
     * @return the ISSUE_ID
     */
    public Raw getIssueId() {
        return (Raw)getAttributeInternal(ISSUEID);
    }

    /**
     * Sets <code>value</code> as attribute value for ISSUE_ID using the alias name IssueId.
     * @param value value to set the ISSUE_ID
     */
    public void setIssueId(Raw value) {
        setAttributeInternal(ISSUEID, value);
    }

    /**
     * Gets the attribute value for IS_HIDDEN using the alias name IsHidden.
     * @return the IS_HIDDEN
     */
    public oracle.jbo.domain.Number getIsHidden() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISHIDDEN);
    }

    /**
     * Sets <code>value</code> as attribute value for IS_HIDDEN using the alias name IsHidden.
     * @param value value to set the IS_HIDDEN
     */
    public void setIsHidden(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISHIDDEN, value);
    }

    /**
     * Gets the attribute value for ANNOTATION_SEQ using the alias name AnnotationSeq.
     * @return the ANNOTATION_SEQ
     */
    public oracle.jbo.domain.Number getAnnotationSeq() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ANNOTATIONSEQ);
    }

    /**
     * Sets <code>value</code> as attribute value for ANNOTATION_SEQ using the alias name AnnotationSeq.
     * @param value value to set the ANNOTATION_SEQ
     */
    public void setAnnotationSeq(oracle.jbo.domain.Number value) {
        setAttributeInternal(ANNOTATIONSEQ, value);
    }

    /**
     * Gets the attribute value for DISPLAY_TZ using the alias name DisplayTz.
     * @return the DISPLAY_TZ
     */
    public String getDisplayTz() {
        return (String)getAttributeInternal(DISPLAYTZ);
    }

    /**
     * Sets <code>value</code> as attribute value for DISPLAY_TZ using the alias name DisplayTz.
     * @param value value to set the DISPLAY_TZ
     */
    public void setDisplayTz(String value) {
        setAttributeInternal(DISPLAYTZ, value);
    }

    /**
     * Gets the attribute value for the calculated attribute LocalizedDate.
     * @return the LocalizedDate
     */
    public String getLocalizedDate() {
            // Computed on every read from AnnotationDate and DisplayTz; setLocalizedDate stores a
            // value this getter never reads back.
            String formattedDate = IncMgrAMImpl.getFormattedDate((Date)getAnnotationDate(), getDisplayTz());
            return formattedDate;
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute LocalizedDate.
     * @param value value to set the  LocalizedDate
     */
    public void setLocalizedDate(String value) {
        setAttributeInternal(LOCALIZEDDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute LocalizedAnnotationMessage.
     * @return the LocalizedAnnotationMessage
     */
    public String getLocalizedAnnotationMessage() {
            // The message is rebuilt for the locale of the current execution context on every
            // read, so a stored value from setLocalizedAnnotationMessage is never returned.
            String localizedIssue = EventMessageUtil.getLocalizedEventMessage(EMExecutionContext.getExecutionContext().getLocale(), getAnnotationMsgNlsid(), getAnnotationMsgResbundle(), 
                                                                              getAnnotationMsgNlsparams(), getAnnotationMsg(), getDisplayTz());
            return localizedIssue;
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute LocalizedAnnotationMessage.
     * @param value value to set the  LocalizedAnnotationMessage
     */
    public void setLocalizedAnnotationMessage(String value) {
        setAttributeInternal(LOCALIZEDANNOTATIONMESSAGE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TypeLabel.
     * @return the TypeLabel
     */
    public String getTypeLabel() {
        // Throws NullPointerException when AnnotationType is null, since intValue() is called on
        // the attribute without a check; the label follows the execution context locale.
        return AnnotationType.getAnnotationType(getAnnotationType().intValue()).getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());          
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute TypeLabel.
     * @param value value to set the  TypeLabel
     */
    public void setTypeLabel(String value) {
        setAttributeInternal(TYPELABEL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute IssueList.
     * @return the IssueList
     */
    public Row getIssueList() {
        return (Row)getAttributeInternal(ISSUELIST);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute IssueList.
     * @param value value to set the  IssueList
     */
    public void setIssueList(Row value) {
        setAttributeInternal(ISSUELIST, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                              AttributeDefImpl attrDef) throws Exception {
        // Indices in [firstIndex, count) go to the enum; anything else is left to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position, e.g. index
            // 3 with firstIndex 0 picks AnnotationMsgNlsid.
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
    protected void setAttrInvokeAccessor(int index, Object value,
                              AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter, so reads and writes cover the same attribute set.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from handling an index the enum already took.
            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
