/*
 * Names one instance of a composite reference. The common-format constructor parses into an empty
 * reference, composite and partition chain, and the last segment becomes the instance id.
 */
package oracle.sysman.emai.model.sca.share.blocks;

public final class ReferenceInstanceDN extends AssemblyMemberInstanceDN {
    protected ReferenceInstanceDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public ReferenceInstanceDN(String commonFormat) {
        super(commonFormat, new ReferenceDN(new CompositeDN(new PartitionDN())));
    }

    public ReferenceInstanceDN(ReferenceDN compDN, String instanceID) {
        super(compDN, instanceID);
    }

}
