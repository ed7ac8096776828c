/*
 * Models one node of a labelled tree, holding display text, a destination, UI flags, a free-form
 * property map and load-state flags. Each node gets its key from a synchronized static counter,
 * and equals and hashCode compare only that key. addChild links children to their parent, and the
 * removal and lookup methods walk the child list linearly or recursively. Selecting a node expands
 * its ancestors, and the loaded flags can be cleared across the whole tree from its root.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * A node in a tree family.
 * <p/>
 *
 *
 */
public class AbstractTreeNode {
  // //////////////////////////////// Helper
  // //////////////////////////////////
  private static int _serial = 100;

  /**
   * Get serial key for tree node
   *
   * @return
   */
  private synchronized static String _getSerialNumber() {
    // Post-increment hands out the current value and then advances it, so the first node gets
    // "100" and the second "101". The class-level lock stops two concurrent constructors from
    // receiving the same number.
    return Integer.toString(_serial++);
  }

  // //////////////////////////////// Attributes
  // ///////////////////////////
  /**
   * Key for locating tree item
   */
  protected String _key;

  /**
   * Kept in insertion order, which sets the search order of the lookup methods. addChild sets each
   * child's back-link.
   */
  private List<AbstractTreeNode> _kids = new ArrayList<AbstractTreeNode>();

  private String _label = "";

  private String _destination = ".";

  private boolean _clickableNode = false;

  protected boolean _groupNode = false;

  protected AbstractTreeNode _parent;

  protected boolean _selected = false;

  protected boolean _deleted = false;

  protected boolean _isExpanded;

  private boolean _loaded = false;

  private boolean _allChildLoaded = false;

  private boolean _lazyLoading = false;

  /**
   * setData swaps this map only for a non-null argument, so getProperty and setProperty always
   * have a map to use.
   */
  protected Map<String, Object> _data = new HashMap<String, Object>();

  // //////////////////////////////// Methods
  // ///////////////////////////

  public AbstractTreeNode() {
    this("");
  }

  public AbstractTreeNode(String label) {
    // equals and hashCode depend on this key, so changing it while the node is in a hash-based
    // collection would make the node unfindable there.
    _key = _getSerialNumber();

    setExpanded(false);
    setText(label);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AbstractTreeNode))
    {
      return false;
    }
    String oKey = ((AbstractTreeNode) obj).getKey();
    // Two nodes with the same label but different keys are unequal. This comparison is
    // case-sensitive, unlike the one in getChildByKey.
    boolean equal = _key.equals(oKey);

    return equal;
  }

  @Override
  public int hashCode()
  {
    return _key.hashCode();
  }

  @Override
  public String toString() {
    return getText();
  }

  public String getKey() {
    return _key;
  }

  public String getText() {
    return _label;
  }

  public void setText(String data) {
    _label = data;
  }

  public String getDestination() {
    return _destination;
  }

  public void setDestination(String data) {
    _destination = data;
  }

  public boolean getClickableNode() {
    return _clickableNode;
  }

  public void setClickableNode(boolean data) {
    _clickableNode = data;
  }

  public boolean isExpanded() {
    return _isExpanded;
  }

  public void setExpanded(boolean data) {
    _isExpanded = data;
  }

  public boolean isLeafNode() {
    return getChildren().size() == 0;
  }

  public boolean isGroupNode() {
    return _groupNode;
  }

  public void setGroupNode(boolean data) {
    _groupNode = data;
  }

  /**
   * Get root tree item for this tree
   *
   * @return
   */
  public AbstractTreeNode getRoot() {
    AbstractTreeNode root = this;
    // Climbs parent links until one is null, so a node without a parent returns itself.
    for (AbstractTreeNode parent;; root = parent) {
      parent = root.getParent();
      if (parent == null)
      {
        return root;
      }
    }
  }

  public AbstractTreeNode getParent() {
    return _parent;
  }

  public List getChildren() {
    return _kids;
  }

  public void addChild(AbstractTreeNode childNode) {
    _kids.add(childNode);

    // A null child is still added to the list but gets no parent link.
    if (childNode instanceof AbstractTreeNode)
    {
      // The child is not removed from any earlier parent's list, so adding it to a second parent
      // leaves it listed under both.
      childNode._parent = this;
    }
  }

  public void addChildren(List<AbstractTreeNode> children) {
    for (int i = 0; i < children.size(); i++)
    {
      addChild(children.get(i));
    }
  }

  /**
   * Set selected status
   *
   * @param selected
   */
  public void setSelected(boolean selected) {
    _selected = selected;
    if (selected) {
      // Expand all parent nodes
      if (_parent != null) {
        // Walks from the direct parent up to the root, expanding each ancestor so the selected
        // node is visible.
        for (AbstractTreeNode parent = _parent; parent != null; parent = parent._parent) {
          parent.setExpanded(true);
        }

        // Do not expand this one
        setExpanded(false);
      }
    }
  }

  public boolean isSelected() {
    return _selected;
  }

  public AbstractTreeNode getChildByName(String name) {
    List children = getChildren();
    if (children == null)
    {
      return null;
    }
    for (int i = 0; i < children.size(); i++) {
      AbstractTreeNode child = (AbstractTreeNode) children.get(i);
      // Returns the first child, in insertion order, whose label matches ignoring case. A null
      // name matches nothing.
      if (child.getText().equalsIgnoreCase(name))
      {
        return child;
      }
    }

    return null;
  }

  /**
   * Lookup the child in tree by key recursively.
   *
   * @param key
   * @return
   */
  public AbstractTreeNode lookupChildByKey(String key) {
    if (key == null)
    {
      return null;
    }

    // Check if key of current object matches
    if (getKey().equals(key))
    {
      // Depth-first pre-order search: this node is checked before any descendant, and earlier
      // children's subtrees before later ones.
      return this;
    }

    List children = getChildren();
    if (children == null)
    {
      return null;
    }

    for (int i = 0; i < children.size(); i++) {
      AbstractTreeNode target = (AbstractTreeNode) children.get(i);

      // Check child
      AbstractTreeNode matchedChild = target.lookupChildByKey(key);
      if (matchedChild != null)
      {
        return matchedChild;
      }
    }

    return null;
  }

  public AbstractTreeNode getChildByKey(String key) {
    List children = getChildren();
    if (children == null)
    {
      return null;
    }
    for (int i = 0; i < children.size(); i++) {
      AbstractTreeNode child = (AbstractTreeNode) children.get(i);
      // Searches only direct children, ignoring case, unlike the recursive lookupChildByKey.
      if (child.getKey().equalsIgnoreCase(key))
      {
        return child;
      }
    }

    return null;
  }

  public boolean isDeleted() {
    return _deleted;
  }

  public void removeChild(String key) {
    AbstractTreeNode child = getChildByKey(key);
    if (child != null) {
      // Only this path sets the deleted flag. removeFromParent and removeChildren drop nodes
      // without marking them.
      child._deleted = true;
      _kids.remove(child);
    }
  }

  public void removeChildByIndex(int index) {
    List children = getChildren();
    if (children == null)
    {
      return;
    }

    // Indexes at or past the end are ignored rather than raising an error.
    if (index >= children.size())
    {
      return;
    }

    AbstractTreeNode child = (AbstractTreeNode) children.get(index);
    child.removeFromParent();
  }

  public void removeFromParent() {
    if (_parent != null)
    {
      // List removal matches by equals, that is, by key. The child's own _parent link is left in
      // place.
      _parent._kids.remove(this);
    }
  }

  public void removeChildren() {
    if (_kids != null)
    {
      _kids.clear();
    }
  }

  public void purgeDeletedChildren() {

  }

  public Map<String, Object> getData() {
    return _data;
  }

  public void setData(Map<String, Object> data) {
    if (data != null) {
      _data = data;
    }
  }

  public Object getProperty(String key) {
    return _data.get(key);
  }

  public void setProperty(String key, Object val) {
    _data.put(key, val);
  }

  public boolean isLazyLoading() {
    return _lazyLoading;
  }

  public void setLazyLoading(boolean loaded) {
    _lazyLoading = loaded;
  }

  public boolean isLoaded() {
    return _loaded;
  }

  public void setLoaded(boolean loaded) {
    _loaded = loaded;
  }

  public boolean isAllChildLoaded() {
    return _allChildLoaded;
  }

  public void setAllChildLoaded(boolean loaded) {
    _allChildLoaded = loaded;
  }

  public void setLoadedRecusive(boolean loaded) {
    List chidren = getChildren();
    if (chidren == null)
    {
      return;
    }
    for (int i = 0; i < chidren.size(); i++) {
      AbstractTreeNode child = (AbstractTreeNode) chidren.get(i);
      child.setLoaded(loaded);
      // Sets the flag on every descendant but not on the node the call starts from.
      child.setLoadedRecusive(loaded);
    }
  }

  /**
   * Reset the loaded flag of all nodes in the tree recursively.
   */
  public void resetLoadedRecusive() {
    AbstractTreeNode root = getRoot();
    if (root == null)
    {
      return;
    }

    // Starting at the root clears the flags of every node in the tree except the root itself.
    root.setLoadedRecusive(false);
  }
}
