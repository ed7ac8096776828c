/*
 * Base for DNs that name an instance of a component or reference. It only forwards to InstanceDN,
 * and its common-format constructor needs an AssemblyMemberDN parent to parse into.
 */
package oracle.sysman.emai.model.sca.share.blocks;

public abstract class AssemblyMemberInstanceDN extends InstanceDN {
    protected AssemblyMemberInstanceDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public AssemblyMemberInstanceDN(String commonFormat,
                              AssemblyMemberDN parentDN) {
        super(commonFormat, parentDN);
    }

    public AssemblyMemberInstanceDN(AssemblyMemberDN assemblyMember,
                           String instanceID) {
        super(assemblyMember, instanceID);
    }
}
