package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for issue notifications; it lacks the AnnotationId, AnnotationUser and IssueId
 * attributes, so its indices differ from the annotations row and the two must not share constants.
 */
public class IssueNotificationsRowImpl extends EMViewRowImpl {
    /**
     * Declaration order fixes each attribute index as firstIndex plus ordinal; reordering
     * constants shifts every later index.
     */
    public enum AttributesEnum {
        AnnotationDate {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getAnnotationDate();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setAnnotationDate((Date)value);
            }
        }
        ,
        AnnotationMsg {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getAnnotationMsg();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setAnnotationMsg((String)value);
            }
        }
        ,
        AnnotationMsgNlsid {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getAnnotationMsgNlsid();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setAnnotationMsgNlsid((String)value);
            }
        }
        ,
        AnnotationMsgNlsparams {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getAnnotationMsgNlsparams();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setAnnotationMsgNlsparams((String)value);
            }
        }
        ,
        AnnotationMsgResbundle {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getAnnotationMsgResbundle();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setAnnotationMsgResbundle((String)value);
            }
        }
        ,
        AnnotationType {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getAnnotationType();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setAnnotationType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        IsHidden {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getIsHidden();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setIsHidden((oracle.jbo.domain.Number)value);
            }
        }
        ,
        AnnotationSeq {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getAnnotationSeq();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setAnnotationSeq((oracle.jbo.domain.Number)value);
            }
        }
        ,
        DisplayTz {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getDisplayTz();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setDisplayTz((String)value);
            }
        }
        ,
        LocalizedDate {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getLocalizedDate();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setLocalizedDate((String)value);
            }
        }
        ,
        LocalizedAnnotationMessage {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getLocalizedAnnotationMessage();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setLocalizedAnnotationMessage((String)value);
            }
        }
        ,
        TypeLabel {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getTypeLabel();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                obj.setTypeLabel((String)value);
            }
        }
        ,
        IssueList {
            public Object get(IssueNotificationsRowImpl obj) {
                return obj.getIssueList();
            }

            public void put(IssueNotificationsRowImpl obj, Object value) {
                // Stores the value untyped at this constant's own index rather than through
                // setIssueList.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Cached lazily so dispatch does not allocate a new values() array per call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With 13 constants and firstIndex 0, valid indices run from 0 to 12.
         */
        private static int firstIndex = 0;

        public abstract Object get(IssueNotificationsRowImpl object);
        public abstract void put(IssueNotificationsRowImpl object, Object value);

        /**
         * For example DisplayTz has ordinal 8 here, so DISPLAYTZ is 8, while in the annotations
         * row it is 11.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return AttributesEnum.firstIndex() + staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * Derived from the enum at class load, so they follow the enum order automatically.
     */
    public static final int ANNOTATIONDATE = AttributesEnum.AnnotationDate.index();
    public static final int ANNOTATIONMSG = AttributesEnum.AnnotationMsg.index();
    public static final int ANNOTATIONMSGNLSID = AttributesEnum.AnnotationMsgNlsid.index();
    public static final int ANNOTATIONMSGNLSPARAMS = AttributesEnum.AnnotationMsgNlsparams.index();
    public static final int ANNOTATIONMSGRESBUNDLE = AttributesEnum.AnnotationMsgResbundle.index();
    public static final int ANNOTATIONTYPE = AttributesEnum.AnnotationType.index();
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
    public IssueNotificationsRowImpl() {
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
             // Recomputed from AnnotationDate and DisplayTz on each read; setLocalizedDate has no
             // effect on what is returned.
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
             // Built for the execution context locale on each read, ignoring any stored value.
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
        // A null AnnotationType causes a NullPointerException at intValue().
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
        // Only indices in [firstIndex, count) belong to this enum; others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
        // Mirrors the getter range so the same attributes are handled on both paths.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
