/*
 * Describes a tree node that is identified by data and h-keys and that reads values through local
 * data backed by shared data.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical;

import java.util.Map;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;

public interface HNode extends Node
{
    @Override
    public HTree getTree();

    // data structure related
    public String getDataKey();
    public String getHKey();
    public Map<String, Object> getLocalData();
    public Map<String, Object> getData();
}
