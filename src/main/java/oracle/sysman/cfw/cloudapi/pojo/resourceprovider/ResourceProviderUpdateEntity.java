/*
 * Extends the resource provider entity with two string sets, members to add and members to remove,
 * and binds the whole under the JAXB root element resourceProviderUpdate.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "resourceProviderUpdate")
public class ResourceProviderUpdateEntity extends ResourceProviderEntity {
    private Set<String> membersToAdd;
    private Set<String> membersToRemove;

    /**
     * The public no-argument constructor lets JAXB create the object when unmarshalling.
     */
    public ResourceProviderUpdateEntity() {
        super();
    }

    public void setMembersToAdd(Set<String> membersToAdd) {
        this.membersToAdd = membersToAdd;
    }

    public Set<String> getMembersToAdd() {
        return membersToAdd;
    }

    public void setMembersToRemove(Set<String> membersToRemove) {
        this.membersToRemove = membersToRemove;
    }

    public Set<String> getMembersToRemove() {
        return membersToRemove;
    }
}
