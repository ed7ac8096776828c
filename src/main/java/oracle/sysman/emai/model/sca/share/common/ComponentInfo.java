/*
 * Describes one component: getType always reports COMPONENT, while getImplType returns the
 * ComponentType passed to the constructor.
 */
package oracle.sysman.emai.model.sca.share.common;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;

public class ComponentInfo extends AssemblyMemberInfo {
    private ComponentType _type;

    public ComponentInfo(ComponentDN dn, String name, ComponentType type) {
        super(dn, name);
        _type = type;
    }

    public AssemblyMemberType getType() {
        return AssemblyMemberType.COMPONENT;
    }

    public SCAEntityType getImplType() {
        return _type;
    }
}
