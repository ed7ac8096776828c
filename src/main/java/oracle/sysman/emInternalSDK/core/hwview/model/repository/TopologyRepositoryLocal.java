package oracle.sysman.emInternalSDK.core.hwview.model.repository;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.model.config.si.TemplateInfoConfig;

/**
 * Read access to physical hardware topology and template info of a target.
 */
public interface TopologyRepositoryLocal {

    /**
     * Builds topology tree for target with name <code>targetName</code> and
     * type <code>targetType</code>. Creates an object tree containing root
     * target, target containing server-server target relationships and target
     * components containing physical location and target components using
     * server-server relationship.

     * @param targetName name of the target to start build tree from

     * @param targetType type of the target to start build tree from

     * @return tree where from root to leafs all target which are related via
     * server-server and name target-component relationships are present

     * @return <code>null</code> in case no root target with specified name and
     * type has been found
     */

    HwTopologyNode getPhysicalTopologyTree(String targetName, String targetType);

    /**
     * Fetches template info data for target.

     * @param targetName name of target to fetch template info for

     * @param targetType type of target to fetch template info for

     * @return template info or <code>null</code> in case no template info has
     * been found

     */

    TemplateInfoConfig getTemplateInfoConfig(String targetName, String targetType);

}
