/*
 * Lists the two kinds a web-service job variable can take, each paired with an internal ValueType,
 * and converts between them: out to the internal value type, in from an internal VariableDef type,
 * and from a text name.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;

@XmlType(name="VariableType", namespace="oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum
public enum VariableType {
    /**
     * A variable of type SCALAR is a leaf node of arbitrary length text.
     */
    @XmlEnumValue("Scalar")
    SCALAR(ValueType.SCALAR),

    /**
     * A variable of type vector can have 0 or more scalar values.
     */
    @XmlEnumValue("Vector")
    VECTOR(ValueType.LIST);

    private final ValueType m_type;

    VariableType(ValueType type) {
        this.m_type = type;
    }

    public ValueType getType() {
        return this.m_type;
    }

    public ValueType mapToInternal() throws JobServiceFault {
        return getType();
    }

    /**
     * Both SCALAR and LARGE definitions become SCALAR, and VECTOR becomes VECTOR; any other type
     * raises a fault that carries the type's name.
     */
    public static VariableType mapToExternal(VariableDef.Type intVarType) throws JobServiceFault {
        if ((intVarType == VariableDef.Type.SCALAR) || (intVarType == VariableDef.Type.LARGE))
            return SCALAR;
        if (intVarType == VariableDef.Type.VECTOR) {
            return VECTOR;
        }
        throw new JobServiceFault("VAR_TYPE_NOT_SUP", JobServiceMsg.class.getName(), intVarType.name());
    }

    /**
     * Upper-casing first makes the match ignore case, so "Vector" or "vector" gives VECTOR; an
     * unknown name gives null rather than an exception.
     */
    public static VariableType get(String variableType) {
        try {
            return valueOf(variableType.toUpperCase());
        } catch (IllegalArgumentException iae) {
        }
        return null;
    }
}
