package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

/**
 * Basic registry interface.<br/>
 * Declares :
 * <ul>
 * <li>modifyNode : allows the addition of user data and, in the context
 * of keys, to filter out and rebuild datakeys.</li>
 * <li>modifyChildren : allows to alter the list of key naming a node's 
 * children</li>
 * </ul>
 */
public interface EMRegistry {
    public EMNode modifyNode(EMNode node);
    /**
     * Called only for registries mapped to the node's hkey, before its child keys are read.
     */
    public void modifyChildren(EMNode node);
}
