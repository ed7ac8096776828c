/*
 * Carries the answer to a filtered-targets request as a JAXB root element: a member target type
 * plus a set of target strings, so equal strings appear only once.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name="filteredTargetsResponseEntity")
public class FilteredTargetsResponseEntity extends CfwRESTfulResource {
    private String memberTargetType;
    private Set<String> targets;

    public FilteredTargetsResponseEntity() {
        super();
    }

    public void setMemberTargetType(String memberTargetType) {
        this.memberTargetType = memberTargetType;
    }

    public String getMemberTargetType() {
        return memberTargetType;
    }

    /**
     * Stores the given set reference unchanged; a null set stays null.
     */
    public void setTargets(Set<String> targets) {
        this.targets = targets;
    }

    public Set<String> getTargets() {
        return targets;
    }
}
