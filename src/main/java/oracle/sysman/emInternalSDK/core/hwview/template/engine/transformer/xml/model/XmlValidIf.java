/*
 * Binds a ValidIf element that names a condition, either through the conditionName enum or the
 * conditionClass string, and carries its Param elements. The nested enum maps each XML name to the
 * fully qualified name of a condition class. clone produces a copy whose parameter list can be
 * changed without touching the original's list.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition.OccupationCondition;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition.PropertyCondition;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

@XmlAccessorType(XmlAccessType.FIELD)
public class XmlValidIf {

    /**
     * Each XmlEnumValue is the exact text expected in the conditionName attribute, and
     * getClassName gives the matching class name; for example, PropertyCondition maps to the fully
     * qualified name of the PropertyCondition class.
     */
    @XmlType
    @XmlEnum
    public enum XmlConditionName {
        @XmlEnumValue("PropertyCondition")
        PROPERTY_CONDITION(PropertyCondition.class.getName()),

        @XmlEnumValue("OccupationCondition")
        OCCUPATION_CONDITION(OccupationCondition.class.getName());

        private final String className;

        XmlConditionName(final String className) {
            this.className = className;
        }

        public String getClassName() {
            return this.className;
        }
    }

    @XmlAttribute(name = "conditionName")
    private XmlConditionName conditionName;

    @XmlAttribute(name = "conditionClass")
    private String conditionClass;

    @XmlElement(name = "Param")
    private List<XmlParam> params;

    public XmlValidIf() {
    }

    public void setConditionName(final XmlConditionName conditionName) {
        this.conditionName = conditionName;
    }

    public XmlConditionName getConditionName() {
        return this.conditionName;
    }

    public void setConditionClass(final String validatorClass) {
        this.conditionClass = validatorClass;
    }

    public String getConditionClass() {
        return this.conditionClass;
    }

    public void setParams(final List<XmlParam> params) {
        this.params = params;
    }

    public List<XmlParam> getParams() {
        return CollectionsUtil.toNullSafeList(this.params);
    }

    /**
     * Returns null for a null original. The copy is shallow: the list is new, but its XmlParam
     * elements are the same objects, so changing a parameter through the clone also changes it in
     * the original.
     */
    public static final XmlValidIf clone(final XmlValidIf original) {
        if (original == null) {
            return null;
        }
        final XmlValidIf clone = new XmlValidIf();

        // copy the params into a new list so the clone does not share it
        clone.setParams(
            new ArrayList<>(
                original
                    .getParams()));
        clone.setConditionName(original.getConditionName());
        clone.setConditionClass(original.getConditionClass());

        return clone;
    }
}
