/*
 * Names one instance of a composite. The common-format constructor parses a string such as
 * "p/Order!1.0/7" into a partition, a composite and instance id "7".
 */
package oracle.sysman.emai.model.sca.share.blocks;

public final class CompositeInstanceDN extends InstanceDN {
    protected CompositeInstanceDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public CompositeInstanceDN(String commonFormat) {
        super(commonFormat, new CompositeDN(new PartitionDN()));
    }

    public CompositeInstanceDN(CompositeDN composite, String instanceId) {
        super(composite, instanceId);
    }
}
