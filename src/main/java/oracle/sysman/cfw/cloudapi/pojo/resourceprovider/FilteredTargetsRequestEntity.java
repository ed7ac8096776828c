/*
 * Holds the fields of a filtered-targets request as a JAXB-bindable bean under the root element
 * filteredTargetsRequestEntity: a type, a member target type, a parent resource provider id and a
 * list of characteristics, with plain getters and setters and no logic.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwSimpleValueEntity;

/**
 * POJO to capture the Filtered Targets Request
 */

@XmlRootElement(name="filteredTargetsRequestEntity")
public class FilteredTargetsRequestEntity extends CfwRESTfulResource {

    private String type;
    private String memberTargetType;
    private Long parentResourceProviderId;
    private List<CfwSimpleValueEntity> characteristics;


    /**
     * The public no-argument constructor lets JAXB create the object before filling it through the
     * setters.
     */
    public FilteredTargetsRequestEntity() {
        super();
    }

    /**
     * Overrides the setter declared in CfwRESTfulResource and stores the value in this class's
     * private field, which getType here reads back.
     */
    @Override
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setMemberTargetType(String memberTargetType) {
        this.memberTargetType = memberTargetType;
    }

    public String getMemberTargetType() {
        return memberTargetType;
    }

    public void setParentResourceProviderId(Long parentResourceProviderId) {
        this.parentResourceProviderId = parentResourceProviderId;
    }

    public Long getParentResourceProviderId() {
        return parentResourceProviderId;
    }

    /**
     * Keeps the passed list reference itself, so later changes by the caller show through; null is
     * stored as is.
     */
    public void setCharacteristics(List<CfwSimpleValueEntity> characteristics) {
        this.characteristics = characteristics;
    }

    public List<CfwSimpleValueEntity> getCharacteristics() {
        return characteristics;
    }
}
