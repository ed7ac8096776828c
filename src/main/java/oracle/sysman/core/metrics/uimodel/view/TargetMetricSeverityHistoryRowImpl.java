package oracle.sysman.core.metrics.uimodel.view;

import java.sql.Timestamp;
import java.text.DateFormat;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row class for the severity history view. Values come from the map rows built by the view object;
 * some getters derive their result instead of returning the stored value.
 */
public class TargetMetricSeverityHistoryRowImpl extends EMViewRowImpl {
    DateFormat dateFormat;

    /**
     * AttributesEnum: identifies the attributes of this row and their accessors.
     */
    public enum AttributesEnum {
        severity_guid {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getseverity_guid();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setseverity_guid((Raw) value);
            }
        },
        severity_code {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getseverity_code();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setseverity_code((String) value);
            }
        },
        collection_timestamp {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getcollection_timestamp();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setcollection_timestamp((Timestamp) value);
            }
        },
        user_name {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getuser_name();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setuser_name((String) value);
            }
        },
        message {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getmessage();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setmessage((String) value);
            }
        },
        message_nlsid {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getmessage_nlsid();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setmessage_nlsid((String) value);
            }
        },
        message_params {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getmessage_params();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setmessage_params((String) value);
            }
        },
        annotation_count {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getannotation_count();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setannotation_count((oracle.jbo.domain.Number) value);
            }
        },
        last_comment {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getlast_comment();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setlast_comment((String) value);
            }
        },
        annotation_type {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getannotation_type();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setannotation_type((String) value);
            }
        },
        event_seq_id {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getevent_seq_id();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setevent_seq_id((String) value);
            }
        },
        event_instance_id {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getevent_instance_id();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setevent_instance_id((String) value);
            }
        },
        target_type {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.gettarget_type();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.settarget_type((String) value);
            }
        },
        target_name {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.gettarget_name();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.settarget_name((String) value);
            }
        },
        localizedMessage {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getlocalizedMessage();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setlocalizedMessage((String) value);
            }
        },
        longCollectionTimestamp {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getlongCollectionTimestamp();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setlongCollectionTimestamp((String) value);
            }
        },
        annotation_user {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getannotation_user();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setannotation_user((String) value);
            }
        },
        annotation_msg_nlsid {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getannotation_msg_nlsid();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setannotation_msg_nlsid((String) value);
            }
        },
        annotation_msg_nlsparams {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getannotation_msg_nlsparams();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setannotation_msg_nlsparams((String) value);
            }
        },
        annotation_msg_resbundle {
            public Object get(TargetMetricSeverityHistoryRowImpl obj) {
                return obj.getannotation_msg_resbundle();
            }

            public void put(TargetMetricSeverityHistoryRowImpl obj, Object value) {
                obj.setannotation_msg_resbundle((String) value);
            }
        };

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(TargetMetricSeverityHistoryRowImpl object);

        public abstract void put(TargetMetricSeverityHistoryRowImpl object, Object value);

        /**
         * An attribute's index is firstIndex plus its ordinal, so the order of the enum constants
         * must match the attribute order in the view definition.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last handled index. With firstIndex 0 and 20 constants this is 20, so valid
         * indexes run from 0 to 19.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * values() returns a fresh array on each call, so the array is cached here. Callers get
         * the shared array and must not change it.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are fixed when the class loads. Reordering the enum changes them and shifts
     * every getAttributeInternal and setAttributeInternal slot.
     */
    public static final int SEVERITY_GUID = AttributesEnum.severity_guid.index();
    public static final int SEVERITY_CODE = AttributesEnum.severity_code.index();
    public static final int COLLECTION_TIMESTAMP = AttributesEnum.collection_timestamp.index();
    public static final int USER_NAME = AttributesEnum.user_name.index();
    public static final int MESSAGE = AttributesEnum.message.index();
    public static final int MESSAGE_NLSID = AttributesEnum.message_nlsid.index();
    public static final int MESSAGE_PARAMS = AttributesEnum.message_params.index();
    public static final int ANNOTATION_COUNT = AttributesEnum.annotation_count.index();
    public static final int LAST_COMMENT = AttributesEnum.last_comment.index();
    public static final int ANNOTATION_TYPE = AttributesEnum.annotation_type.index();
    public static final int EVENT_SEQ_ID = AttributesEnum.event_seq_id.index();
    public static final int EVENT_INSTANCE_ID = AttributesEnum.event_instance_id.index();
    public static final int TARGET_TYPE = AttributesEnum.target_type.index();
    public static final int TARGET_NAME = AttributesEnum.target_name.index();
    public static final int LOCALIZEDMESSAGE = AttributesEnum.localizedMessage.index();
    public static final int LONGCOLLECTIONTIMESTAMP = AttributesEnum.longCollectionTimestamp.index();
    public static final int ANNOTATION_USER = AttributesEnum.annotation_user.index();
    public static final int ANNOTATION_MSG_NLSID = AttributesEnum.annotation_msg_nlsid.index();
    public static final int ANNOTATION_MSG_NLSPARAMS = AttributesEnum.annotation_msg_nlsparams.index();
    public static final int ANNOTATION_MSG_RESBUNDLE = AttributesEnum.annotation_msg_resbundle.index();

    /**
     * This is the default constructor.
     */
    public TargetMetricSeverityHistoryRowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute severity_guid.
     * @return the severity_guid
     */
    public Raw getseverity_guid() {
        return (Raw) getAttributeInternal(SEVERITY_GUID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute severity_guid.
     * @param value value to set the severity_guid
     */
    public void setseverity_guid(Raw value) {
        setAttributeInternal(SEVERITY_GUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute severity_code.
     * @return the severity_code
     */
    public String getseverity_code() {
        return (String) getAttributeInternal(SEVERITY_CODE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute severity_code.
     * @param value value to set the severity_code
     */
    public void setseverity_code(String value) {
        setAttributeInternal(SEVERITY_CODE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute collection_timestamp.
     * @return the collection_timestamp
     */
    public Timestamp getcollection_timestamp() {
        return (Timestamp) getAttributeInternal(COLLECTION_TIMESTAMP);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute collection_timestamp.
     * @param value value to set the collection_timestamp
     */
    public void setcollection_timestamp(Timestamp value) {
        setAttributeInternal(COLLECTION_TIMESTAMP, value);
    }

    /**
     * Gets the attribute value for the calculated attribute user_name.
     * @return the user_name
     */
    public String getuser_name() {
        return (String) getAttributeInternal(USER_NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute user_name.
     * @param value value to set the user_name
     */
    public void setuser_name(String value) {
        setAttributeInternal(USER_NAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute message.
     * @return the message
     */
    public String getmessage() {
        return (String) getAttributeInternal(MESSAGE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute message.
     * @param value value to set the message
     */
    public void setmessage(String value) {
        setAttributeInternal(MESSAGE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute message_nlsid.
     * @return the message_nlsid
     */
    public String getmessage_nlsid() {
        return (String) getAttributeInternal(MESSAGE_NLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute message_nlsid.
     * @param value value to set the message_nlsid
     */
    public void setmessage_nlsid(String value) {
        setAttributeInternal(MESSAGE_NLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute message_params.
     * @return the message_params
     */
    public String getmessage_params() {
        return (String) getAttributeInternal(MESSAGE_PARAMS);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute message_params.
     * @param value value to set the message_params
     */
    public void setmessage_params(String value) {
        setAttributeInternal(MESSAGE_PARAMS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute annotation_count.
     * @return the annotation_count
     */
    public oracle.jbo.domain.Number getannotation_count() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ANNOTATION_COUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute annotation_count.
     * @param value value to set the annotation_count
     */
    public void setannotation_count(oracle.jbo.domain.Number value) {
        setAttributeInternal(ANNOTATION_COUNT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute last_comment.
     * @return the last_comment
     */
    public String getlast_comment() {
        // The stored comment is only the fallback text. When an annotation message id is present,
        // the result is localized for the current context's locale, using that id together with
        // the resource bundle and parameters.
        String annotation = (String) getAttributeInternal(LAST_COMMENT);
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        // A row with no annotation_msg_nlsid returns the raw comment, with no lookup.
        if (getannotation_msg_nlsid() != null) {
            annotation =
                    EventMessageUtil.getLocalizedEventMessage(context.getLocale(), getannotation_msg_nlsid(), getannotation_msg_resbundle(),
                                                              getannotation_msg_nlsparams(), annotation, null);
        }
        return annotation;
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute last_comment.
     * @param value value to set the last_comment
     */
    public void setlast_comment(String value) {
        setAttributeInternal(LAST_COMMENT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute annotation_type.
     * @return the annotation_type
     */
    public String getannotation_type() {
        return (String) getAttributeInternal(ANNOTATION_TYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute annotation_type.
     * @param value value to set the annotation_type
     */
    public void setannotation_type(String value) {
        setAttributeInternal(ANNOTATION_TYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute localizedMessage.
     * @return the localizedMessage
     */
    public String getlocalizedMessage() {

        // Computed on every read from the target type and the message fields. Anything stored with
        // setlocalizedMessage is never read by this getter.
        return TargetMetricUtil.getLocalizedSeverityMessage(gettarget_type(), getmessage(), getmessage_nlsid(),
                getmessage_params());

    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute localizedMessage.
     * @param value value to set the localizedMessage
     */
    public void setlocalizedMessage(String value) {
        setAttributeInternal(LOCALIZEDMESSAGE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute target_type.
     * @return the target_type
     */
    public String gettarget_type() {
        return (String) getAttributeInternal(TARGET_TYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute target_type.
     * @param value value to set the target_type
     */
    public void settarget_type(String value) {
        setAttributeInternal(TARGET_TYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute target_name.
     * @return the target_name
     */
    public String gettarget_name() {
        return (String) getAttributeInternal(TARGET_NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute target_name.
     * @param value value to set the target_name
     */
    public void settarget_name(String value) {
        setAttributeInternal(TARGET_NAME, value);
    }


    /**
     * Gets the attribute value for the calculated attribute longCollectionTimestamp.
     * @return the longCollectionTimestamp
     */
    public String getlongCollectionTimestamp() {
        // Epoch milliseconds as a string, for example "1700000000000". Reading this with a null
        // collection_timestamp throws a NullPointerException.
        return "" + getcollection_timestamp().getTime();
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute longCollectionTimestamp.
     * @param value value to set the longCollectionTimestamp
     */
    public void setlongCollectionTimestamp(String value) {
        setAttributeInternal(LONGCOLLECTIONTIMESTAMP, value);
    }

    /**
     * Gets the attribute value for the calculated attribute annotation_user.
     * @return the annotation_user
     */
    public String getannotation_user() {
        return (String) getAttributeInternal(ANNOTATION_USER);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute annotation_user.
     * @param value value to set the annotation_user
     */
    public void setannotation_user(String value) {
        setAttributeInternal(ANNOTATION_USER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute annotation_msg_nlsid.
     * @return the annotation_msg_nlsid
     */
    public String getannotation_msg_nlsid() {
        return (String) getAttributeInternal(ANNOTATION_MSG_NLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute annotation_msg_nlsid.
     * @param value value to set the annotation_msg_nlsid
     */
    public void setannotation_msg_nlsid(String value) {
        setAttributeInternal(ANNOTATION_MSG_NLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute annotation_msg_nlsparams.
     * @return the annotation_msg_nlsparams
     */
    public String getannotation_msg_nlsparams() {
        return (String) getAttributeInternal(ANNOTATION_MSG_NLSPARAMS);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute annotation_msg_nlsparams.
     * @param value value to set the annotation_msg_nlsparams
     */
    public void setannotation_msg_nlsparams(String value) {
        setAttributeInternal(ANNOTATION_MSG_NLSPARAMS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute annotation_msg_resbundle.
     * @return the annotation_msg_resbundle
     */
    public String getannotation_msg_resbundle() {
        return (String) getAttributeInternal(ANNOTATION_MSG_RESBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute annotation_msg_resbundle.
     * @param value value to set the annotation_msg_resbundle
     */
    public void setannotation_msg_resbundle(String value) {
        setAttributeInternal(ANNOTATION_MSG_RESBUNDLE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute event_instance_id.
     * @return the event_instance_id
     */
    public String getevent_instance_id() {
        return (String) getAttributeInternal(EVENT_INSTANCE_ID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute event_instance_id.
     * @param value value to set the event_instance_id
     */
    public void setevent_instance_id(String value) {
        setAttributeInternal(EVENT_INSTANCE_ID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute event_seq_id.
     * @return the event_seq_id
     */
    public String getevent_seq_id() {
        return (String) getAttributeInternal(EVENT_SEQ_ID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute event_seq_id.
     * @param value value to set the event_seq_id
     */
    public void setevent_seq_id(String value) {
        setAttributeInternal(EVENT_SEQ_ID, value);
    }

    /**
     * getAttrInvokeAccessor: reads an attribute through its accessor in AttributesEnum.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside this enum's range go to the enum accessor, so derived getters such as
        // getlast_comment also run on generic attribute reads. Indexes outside the range go to the
        // framework.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: writes an attribute through its accessor in AttributesEnum.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Writes in range go through the typed setters, so a value of the wrong type fails with a
        // ClassCastException in put.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
