/*
 * Runtime model for a partition: after base SCA initialization it points its composites filter at
 * its own partition DN, and it builds DNs and SOA contexts as partition types. It also looks up
 * the partition target's display name through the target manager. initializeSCAData and
 * _retrieveSOAContext both cast getDN() to PartitionDN, so the DN must be of that type, as
 * _createDN produces.
 */
package oracle.sysman.emai.model.sca.partition;

import oracle.soa.mgmt.base.model.SOAContext;
import oracle.soa.mgmt.console.model.partition.PartitionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emai.model.sca.SOARuntimeEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.composite.infra.CompositesFilter;

public final class EMPartitionModel extends SOARuntimeEntityModel {
  /**
   * Created once per model; getFilter hands out this same instance, so callers see the partition
   * set during initialization.
   */
  private CompositesFilter _filter = new CompositesFilter();

  public EMPartitionModel() {
    super();
  }

  public CompositesFilter getFilter() {
    return _filter;
  }

  @Override
  protected void initializeSCAData() {
    super.initializeSCAData();
    // Set only after the base initialization has run.
    _filter.setPartition(((PartitionDN)getDN()));
  }

  protected SOAContext _retrieveSOAContext() {
    return new PartitionContext(this, (PartitionDN) getDN());
  }

  protected SCAEntityDN _createDN(String commonFormat) {
    return new PartitionDN(commonFormat);
  }

    public String getSoaContext() {
        try {
            TargetManager targetManager = TargetManager.getInstance();
            TargetInstance partitionInstance = targetManager.getTargetInstance(getTargetName(), getTargetType());
            return partitionInstance.getDisplayName();
        }
        catch (Exception ex) {
            // Any failure in the lookup is rethrown unchecked with a message naming only the
            // target; this includes a null target instance, which fails at getDisplayName.
            throw new RuntimeException(
                "Error retrieving folder target details for target " + getTargetName());
        }
    }
}
