/*
 * Generic TreeNode backed by an ArrayList of children; getChildren returns the stored list itself,
 * and after setChildren, addChild appends to the list the caller passed in.
 */
package oracle.sysman.emas.model.wsm;

import java.util.ArrayList;
import java.util.List;

public class SimpleTreeNode<T> implements TreeNode<T> {
    private List<T> _children = new ArrayList<T>();
    private T _data = null;

    @Override
    public List<T> getChildren() {
        return this._children;
    }

    @Override 
    public void setChildren(List<T> children) { 
        this._children = children; 
    }

    @Override
    public void addChild(T child) {
        this._children.add(child);
    }

    @Override 
    public T getData() {
        return this._data;
    }
}
