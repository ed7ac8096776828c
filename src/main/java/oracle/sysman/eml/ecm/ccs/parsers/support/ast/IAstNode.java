package oracle.sysman.eml.ecm.ccs.parsers.support.ast;

import java.io.Serializable;

/**
 * Node in the Abstract Syntax Tree (AST)
 */
public interface IAstNode extends Serializable
{
  /**
   * The empty list.  Intended for use by implementers.
   */
  public static final IAstNode[] EMPTY = new IAstNode[0];
  /**
   * The 'resource_contents' id. Matches a command type.  Intended for use by implementers.
   */
  public static final String RESOURCE_CONTENTS = "resource_contents";
  /**
   * The 'resource_tree' id. Matches a command type.  Intended for use by implementers.
   */
  public static final String RESOURCE_TREE = "resource_tree";


  /**
   * Getter for the identifier. Must be unique within the AST.
   * @return the unique identifier
   */
  public String getId();

  /**
   * Integer id.  This incrementing integer is node creation order specific
   * within each generated AST.  A node created first will have the lowest
   * possible node id; nodes created later with have higher node ids.  The id's
   * are used by the tokenizer for 'clean-up'.   NOTE:  each AST starts with
   * an id of 1.  The RootAstNode has an id of 0. A -1 will be returned if the
   * nodeID is unspecified.
   * @return the id
   */
  public int getIntId();

  /**
   * Setter for the identifier. Must be unique within the AST.
   * @param id the unique identifier
   */
  public void setId(String id);


  // fields specific to internal implementation which facilitates the translation
  /**
   * Getter for the node type.
   * This is only for internal use.  Complex nodes should have a type,
   * but primitive nodes might not need to.
   * Defaults to null.
   * @return the node type
   */
  public String getNodeType();

  /**
   * Setter for the node type.
   * This is only for internal use.  Complex nodes should have a type,
   * but primitive nodes might not need to.
   * @param type the node type
   */
  public void setNodeType(String type);


  // fields for treating this as a tree node

  /**
   * Getter for the parent.
   * This is only for internal use.  In lieu of allowing the Tokenizer
   * to create a new MutableAst on the fly,
   * a simple Ast can be constructed and then it's node set
   * can be added to a MutableAst.
   * @return the parent node
   */
  public IAstNode getParent();

  /**
   * Setter for the parent.
   * This is only for internal use.  In lieu of allowing the Tokenizer
   * to create a new MutableAst on the fly,
   * a simple Ast can be constructed and then it's node set
   * can be added to a MutableAst.
   * @param parent the parent node
   */
  public void setParent(IAstNode parent);



  /**
   * List the children of this node.
   * An empty list is returned if there are no children.
   *
   * @return the child nodes, or an empty array
   */
  public IAstNode[] listChildren();

  /**
   * List the children of this node with one particular type.
   * This is a shortcut for looping and the children and checking for a specific type.
   * Names filtering is helpful for Openness where the tokenizer looks for specific
   * kind of tokens (i.e. all the 'RESOURCE's in this section).
   * Only those nodes whose type exactly matches the specified names will be returned
   * (i.e. nodes whose type is a subclass of the specified name types are not returned).
   *
   * @param filterTypes the names filter
   * @return the child nodes, or an empty array
   * @see #listChildren()
   */
  public IAstNode[] listChildren(String filterTypes);

  /**
   * Get the first child node of this type.
   * For Openness, there will be only one section, or if there are multiple
   * sections, the tokenizer can easily iterate over them.
   * @param type the node type
   * @return the child node, or null if not found
   * @see #listChildren(java.lang.String)
   */
  public IAstNode getChild(String type);

  /**
   * Add a child to this node.  Replaces any existing child of the same id.
   * @param child the child
   */
  public void addChild(IAstNode child);

 /**
  * Remove a child from this node.  Nothing occurs if the child is not found.
  * @param child the child to remove
  */
  public void removeChild(IAstNode child);

  // other fields
  /**
   * Getter for the node value.
   * In practice, this should not be used in preference to getChild(AstEnum.NODE_VALUE)
   * This is only for internal use.  Primitive nodes should have values,
   * but complex nodes might not need them.
   * Defaults to null.
   * @return the node value
   */
  public String getNodeValue();

  /**
   * Setter for the node value.
   * In practice, this should not be used in preference to addChild(new AstImpl(AstEnum.NODE_VALUE, &quot;...&quot;))
   * This is only for internal use.  Primitive nodes should have values,
   * but complex nodes might not need them
   * @param value the node value
   */
  public void setNodeValue(String value);

  /**
   * Whether this node should be treated as a leaf node.
   * @return true if the node is a leaf; false otherwise
   */
  public boolean isLeafNode();

  /**
   * Whether this node should be treated as a root node.
   * @return true if the node is a root; false otherwise
   */
  public boolean isRootNode();

  /**
   * Place the indexed AST node into the child chain by node id.
   * @param index - the index into the child chain
   * @param child - the child to be placed
   */
  public void setOrder(int index, IAstNode child);

  /**
   * Get the next index in this AST for the next node with the specified
   * type id.
   *
   * @param index - the index to start searching
   * @param type - the node type id to search for
   * @return the next index, or -1 if 'index' not valid or type not found
   * 
   */
  public int nextChild(int index, String type);

  /**
   * Get the last index in this AST of a node with the specified
   * type id.
   *
   * @param type - the node type id to search for
   * @return the last index
   */
  public int lastChild(String type);

  /**
   * Get the last index in this AST of a node after the
   * specified index and with the specified type id.
   *
   * @param index - the index to start searching
   * @param type - the node type id to search for
   * @return the last index 'index' if not valid and child 'type' not found
   */
  public int lastChild(int index, String type);

  /**
   * Get the AST node with the specified index.
   *
   * @param index - the index to search for
   * @return the AST node 
   */
  public IAstNode getChild(int index);

  /**
   * Remove the indexed AST node into the child chain by node id.
   * @param index - the index into the child chain
   * @return true if successful
   */
  public boolean remove(int index);

  /**
   * Get the number of child nodes added to this node.
   * @return number of nodes currently in set
   */
  public int childCount();

  /**
   * Get the number of child nodes of the specified type
   * that have been added to this node.
   * @param type The node type to search for
   * @return number of nodes currently in set
   */
  public int childCount(String type);
}
