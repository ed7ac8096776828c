package oracle.sysman.eml.ecm.ccs.parsers.support.container;

import oracle.sysman.eml.ecm.ccs.parsers.support.exception.EntityException;
import oracle.sysman.eml.ecm.ccs.parsers.support.property.IProperty;

/**
 * A hierarchical container for mapping an Input or Output Resource.
 */
public interface IContainer
{
  /**
   * The empty list.  Intended for use by implementers.
   */
  public static final IContainer[] EMPTY = new IContainer[0];

  /**
   * Getter for the container name.
   * @return container name
   */
  public String getName();

  /**
   * Setter for the container name.
   * @param name container name
   */
  public void setName(String name);

  /**
   * Getter for the container description.
   * @return container description
   */
  public String getDescription();

  /**
   * Setter for the container description, which is a text field
   * used to document anything related to the container.
   * @param description container description
   */
  public void setDescription(String description);

  /**
   * Getter for the container ID.
   * @return optional container ID
   */
  public String getOptionalID();

  /**
   * Setter for the optional container ID.
   * This is usually used for very specific types of sections (like CHILDREN).
   * @param optionalId optional container ID
   */
  public void setOptionalID(String optionalId);

  /**
   * Getter for the metadata value for the given key.
   * @param key - key
   * @return the value for the given key, or null if not defined
   */
  public String getMetadataValue(String key);

  /**
   * Setter for metadata values, which are useful for implementation.
   * @param key metadata key
   * @param value metadata value
   */
  public void setMetadataValue(String key, String value);

   /**
   * Getter for the container type.
   * @return container ContainerType
   */
  public ContainerType getContainerType();

  /**
   * Setter for the container type.
   * @param type container type
   * @see #getContainerType()
   */
  public void setContainerType(ContainerType type);

  /**
   * List Properties owned by this container.
   * @return Properties owned by this container.
   */
  IProperty[] listProperties();

  /**
   * Does this Container have Properties?
   * @return true if this Container has at least one Property; false otherwise
   */
  boolean hasProperties();

  /**
   * Append a Property to the Container Property set.
   * If the Container needs to be in the structural hierarchy,
   * then setParent needs to be called to match up the parent with
   * this container.
   * @param property the Property
   */
  void addProperty(IProperty property);

  /**
   * Add a Property to the Container's Property set.
   * If the Container needs to be in the structural hierarchy,
   * then setParent needs to be called to match up the parent with
   * this container.
   * @param index - the Container Property index
   * @param property the Property
   */
  void addProperty(int index, IProperty property);

  /**
   * Remove an Property from the Container Property set.
   * If the parent-child framework is used, the child must first have
   * the parent removed as the parent in the setParent pair.
   * <p>
   * @param property the Property to remove
   */
  void removeProperty(IProperty property);

  /**
   * Get the index of this Property in the child list
   * @param property the property in question
   * @return The index of the property if it is found or -1 otherwise.
   */
  int getOrder (IProperty property);

  /**
   * Sets this Property in the child list at this index.
   * This is useful if the child was already in the list, as it simply replaces it with itself, but at the new index.
   * @param index the new index for the property
   * @param property the property in question
   */
  void setOrder (int index, IProperty property);

  /*** Children ***/
  /**
   * List Containers owned by this container.
   * @return Containers owned by this container.
   */
  IContainer[] listChildren();

  /**
   * Does this Container have Containers?
   * Just a simple query to see if there are Containers in the Container Container set.
   * @return true if this Container has at least one Container; false otherwise
   */
  boolean hasChildren();

  /**
   * Set whether this Container has child Containers.
   * @param hasChildren whether this Container has children
   */
  void setHasChildren(boolean hasChildren);

  /**
   * Append a Container to the Container Container set.
   * If the Container needs to be in the structural hierarchy,
   * then setParent needs to be called to match up the parent with
   * this container.
   * @param child the Container
   * @exception EntityException error could not add container
   */
  void addChild(IContainer child) throws EntityException;

  /**
   * Add a Container to the Container Container set.
   * If the Container needs to be in the structural hierarchy,
   * then setParent needs to be called to match up the parent with
   * this container.
   * @param index - the Container index
   * @param child the Container
   * @exception EntityException error could not add container
   */
  void addChild(int index, IContainer child) throws EntityException;

  /**
   * Get the index of the child in the ordered list if found
   * @param child the child in question
   * @return The index of the child if it is found or -1 otherwise.
   * This return call is meaningless if the container is not ordered
   */
  int getOrder (IContainer child);

  /**
   * Sets this child in the ordered list at this index.
   * This is useful if the child was already in the list, as it simply replaces it with itself, but at the new index.
   * This Call is meaningless if the container is not ordered
   * @param index the new index for the child
   * @param child the child in question
   */
  void setOrder (int index, IContainer child);

  /**
   * Get the ordinal of the Container if applicable.
   * @return The ordinal of the container
   */
  int getOrdinal();

  /**
   * Remove an Container from the Container Container set.
   * If the parent-child framework is used, the child must first have
   * the parent removed via the setParent pairing.
   * @param child the Container to remove
   * @exception EntityException error could not remove container
   */
  void removeChild(IContainer child) throws EntityException;

  /*** Parents ***/
  /**
   * Return the parent Container of this Container. If the Container is the
   * root of the structure return null.
   * @return parent of this Container
   */
  IContainer getParent();

  /**
   * Make the parent and child mapping for containers.
   * @param parent Container
   */
  void setParent(IContainer parent);

  /**
   * Get the corresponding node id from the AST.
   * @return ID the AST node id
   */
  public String getAstNodeId();

  /**
   * Set the corresponding AST node id.
   * @param astNodeId - the AST node id
   */
  public void setAstNodeId(String astNodeId);

  /**
   * Does the Container have a parent?
   * @return true if this Container has a parent; false otherwise.
   */
  boolean hasParent();

}
