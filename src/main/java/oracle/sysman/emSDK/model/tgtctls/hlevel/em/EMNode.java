package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

import java.util.Comparator;
import java.util.List;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.HNode;
import oracle.sysman.emSDK.model.tgtctls.process.Filter;
import oracle.sysman.emSDK.model.tgtctls.process.Transformer;

/**
 * Specialization of Node and HNode intended for use in EMTree subclasses 
 * and their secondary trees. 
 * Differently from a general Node, EMNode requirement is to have a non 
 * null key otherwise it cannot be placed into an EMTree.<br/>
 * As well, if instantiated or transformed by an EMTree, an EMNode possesses 
 * a filter, a comparator, and a transformer to handle getChildren().
 */
public interface EMNode extends HNode {

    /**
     * {@inheritDoc }
     */
    @Override
    EMTree getTree();
    
    /**
     *  Allows setting of hkey keeping the constraint that it must not be null.
     */
    void setHKey(String hKey);

    Filter<? super Node> getFilter();

    Comparator<? super Node> getComparator();

    Transformer<List<? extends Node>,List<? extends Node>> getTransformer();

    void setFilter(Filter<? super Node> filter);

    void setComparator(Comparator<? super Node> comparator);

    void setTransformer(Transformer<List<? extends Node>,List<? extends Node>> transformer);

}
