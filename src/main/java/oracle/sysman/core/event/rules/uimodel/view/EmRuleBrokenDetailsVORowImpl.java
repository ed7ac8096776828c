/*
 * Exposes one row of a view describing why a rule is broken: a selection object id and type, a
 * broken-reason code, a key, an attribute value and a message. Typed getters and setters read and
 * write the row's attribute slots by index. The nested enum maps each index to those accessors, so
 * generic get and set calls by index are routed through them. The message is not read from
 * storage; it is built on each call from the reason code, the attribute value, the selection
 * object type and the caller's locale.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.rulefwk.store.RuleUtility;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmRuleBrokenDetailsVORowImpl extends EMViewRowImpl {

    private final String UIMODEL_RSCBUNDLE = "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg";
    private final String DEF_BROKEN_MESSAGE = "Rule is broken.";

    /**
     * Each constant's ordinal, offset by firstIndex, is its attribute index. With firstIndex 0,
     * the six constants cover indices 0 to 5, so their order must stay in step with the index
     * constants below.
     */
    public enum AttributesEnum {
        SelectionObjectId {
            public Object get(EmRuleBrokenDetailsVORowImpl obj) {
                return obj.getSelectionObjectId();
            }

            public void put(EmRuleBrokenDetailsVORowImpl obj, Object value) {
                obj.setSelectionObjectId((Number)value);
            }
        },
        BrokenReason {
            public Object get(EmRuleBrokenDetailsVORowImpl obj) {
                return obj.getBrokenReason();
            }

            public void put(EmRuleBrokenDetailsVORowImpl obj, Object value) {
                obj.setBrokenReason((String)value);
            }
        },
        Key1 {
            public Object get(EmRuleBrokenDetailsVORowImpl obj) {
                return obj.getKey1();
            }

            public void put(EmRuleBrokenDetailsVORowImpl obj, Object value) {
                obj.setKey1((String)value);
            }
        },
        AttrValue {
            public Object get(EmRuleBrokenDetailsVORowImpl obj) {
                return obj.getAttrValue();
            }

            public void put(EmRuleBrokenDetailsVORowImpl obj, Object value) {
                obj.setAttrValue((String)value);
            }
        },
        Message {
            public Object get(EmRuleBrokenDetailsVORowImpl obj) {
                return obj.getMessage();
            }

            public void put(EmRuleBrokenDetailsVORowImpl obj, Object value) {
                obj.setMessage((String)value);
            }
        },
        SelObjType {
            public Object get(EmRuleBrokenDetailsVORowImpl obj) {
                return obj.getSelObjType();
            }

            public void put(EmRuleBrokenDetailsVORowImpl obj, Object value) {
                obj.setSelObjType((Number)value);
            }
        };

        /**
         * Holds a cached copy of values(), filled on the first staticValues call so that later
         * index lookups reuse one array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        AttributesEnum() {
        }


        public int index() {
            return firstIndex() + ordinal();
        }

        public abstract Object get(EmRuleBrokenDetailsVORowImpl object);

        public abstract void put(EmRuleBrokenDetailsVORowImpl object,
                                 Object value);

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Gives one past the last handled index, 0 + 6 = 6 here, which the accessor dispatch uses
         * as its exclusive upper bound.
         */
        public static int count() {
            return firstIndex() + staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Evaluated once at class initialization from the enum, so SELECTIONOBJECTID is 0 and
     * SELOBJTYPE is 5. Reordering the enum constants renumbers them.
     */
    public static final int SELECTIONOBJECTID = AttributesEnum.SelectionObjectId.index();
    public static final int BROKENREASON = AttributesEnum.BrokenReason.index();
    public static final int KEY1 = AttributesEnum.Key1.index();
    public static final int ATTRVALUE = AttributesEnum.AttrValue.index();
    public static final int MESSAGE = AttributesEnum.Message.index();
    public static final int SELOBJTYPE = AttributesEnum.SelObjType.index();

    public EmRuleBrokenDetailsVORowImpl() {
    }

    /**
     * Returns the entity at usage position 0, cast to RulesFwkEntityImpl; the cast fails if that
     * usage holds another type.
     */
    public RulesFwkEntityImpl getEmRuleBrokenDetailsEO() {
        return (RulesFwkEntityImpl)getEntity(0);
    }


    public Number getSelectionObjectId() {
        return (Number)getAttributeInternal(SELECTIONOBJECTID);
    }

    public void setSelectionObjectId(Number value) {
        setAttributeInternal(SELECTIONOBJECTID, value);
    }

    public String getBrokenReason() {
        return (String)getAttributeInternal(BROKENREASON);
    }

    public void setBrokenReason(String value) {
        setAttributeInternal(BROKENREASON, value);
    }

    public String getKey1() {
        return (String)getAttributeInternal(KEY1);
    }

    public void setKey1(String value) {
        setAttributeInternal(KEY1, value);
    }


    public String getAttrValue() {
        return (String)getAttributeInternal(ATTRVALUE);
    }

    /**
     * Values longer than 256 characters are cut to their first 256, so a 300-character string
     * keeps characters 0 through 255. Null passes through unchanged. Because setAttrInvokeAccessor
     * routes index 3 here, generic writes are truncated too.
     */
    public void setAttrValue(String value) {
        if (value != null && value.length() > 256) {
            value = value.substring(0, 256);
        }
        setAttributeInternal(ATTRVALUE, value);
    }


    /**
     * Ignores whatever setMessage stored and derives the label each time from the current reason,
     * value and selection object type, in the execution context's locale. SelObjType must be
     * non-null because it is unboxed with intValue.
     */
    public String getMessage() {
        String reason = getBrokenReason();
        String value = getAttrValue();
        return RuleUtility.getBrokenReasonLabel(reason, EMExecutionContext.getExecutionContext().getLocale(), value, getSelObjType().intValue());
    }

    public void setMessage(String value) {
        setAttributeInternal(MESSAGE, value);
    }

    public Number getSelObjType() {
        return (Number)getAttributeInternal(SELOBJTYPE);
    }

    public void setSelObjType(Number value) {
        setAttributeInternal(SELOBJTYPE, value);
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
        // Indices 0 to 5 go to the matching enum constant, so index 4 calls getMessage; any other
        // index falls back to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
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
        // Uses the same range check as reads. Index 3 reaches setAttrValue, so its truncation
        // applies, and the early return keeps the superclass from handling the value as well.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
