/*
 * Contract for generic tree nodes that expose a mutable child list and a data value.
 */
package oracle.sysman.emas.model.wsm;

import java.util.List;

public interface TreeNode<T> {
    public static final String CHILDREN_REF = "children";

    List<T> getChildren();
    void setChildren(List<T> children);
    void addChild(T child);
    T getData();
}
