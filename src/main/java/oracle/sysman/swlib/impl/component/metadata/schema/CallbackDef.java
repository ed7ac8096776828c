/*
 * Binds one callback element: its five attributes go by field access into the fields below, two of
 * them as enums that JAXB maps from their XML strings, and the accessors read and write those
 * fields directly.
 */
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A callback that the library runs on an event (registration or entity delete) of entities of a type and subtype.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "callbackDef")
public class CallbackDef {

    @XmlAttribute(name = "callbackName")
    protected String callbackName;
    /**
     * Null when the attribute is absent; otherwise one of the CallbackEventTypeDef constants.
     */
    @XmlAttribute(name = "event")
    protected CallbackEventTypeDef event;
    @XmlAttribute(name = "callbackType")
    protected CallbackTypeDef callbackType;
    /**
     * Type and subtype together pick the entities the callback applies to; both are plain strings
     * with no check against known types.
     */
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "subtype")
    protected String subtype;

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String value) {
        this.callbackName = value;
    }

    public CallbackEventTypeDef getEvent() {
        return event;
    }

    public void setEvent(CallbackEventTypeDef value) {
        this.event = value;
    }

    public CallbackTypeDef getCallbackType() {
        return callbackType;
    }

    public void setCallbackType(CallbackTypeDef value) {
        this.callbackType = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String value) {
        this.subtype = value;
    }
}
