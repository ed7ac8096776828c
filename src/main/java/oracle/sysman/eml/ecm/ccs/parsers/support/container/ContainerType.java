/*
 * Lists the kinds of container, each with a short string id set once by its constructor. getId,
 * toString and isInstance all read that id, so a token string can be matched to a constant by
 * exact equality.
 */
package oracle.sysman.eml.ecm.ccs.parsers.support.container;

/**
 * Type of container.
 */
public enum ContainerType
{
  ROOT_CONTAINER("root"),
  SECTION_CONTAINER("section"),
  DELIMITED_SECTION_CONTAINER("delim_section"),
  INI_SECTION_CONTAINER("ini_section"),
  XML_STRUCTURE_CONTAINER("xml_structure"),
  DELIMITED_STRUCTURE_CONTAINER("delim_structure"),
  STRUCTURE_CONTAINER("structure"),
  ELEMENT("element"),
  ELEMENT_NAME_FROM_ATTR_CONTAINER("element_name_from_attr"),
  ELEMENT_CELL_CONTAINER("element_cell"),
  RESERVED_DIRECTIVE_CONTAINER("reserved_directive"),
  RESERVED_FUNCTION_CONTAINER("reserved_function");


  protected static final long serialVersionUID = -1L;

  /**
   * Internal ID.
   */
  private String id_;

  private ContainerType(String stringEnum)
  {
    setId(stringEnum);
  }

  public String getId()
  {
    return id_;
  }

  protected void setId(String id)
  {
    id_ = id;
  }

  /**
   * Uses equals on the stored id, so a null token gives false and a token differing only in case
   * does not match.
   */
  public boolean isInstance(String token)
  {
    return this.getId().equals(token);
  }

  /**
   * Emit the static command name.
   * @return  String the command name.
   */
  @Override
  public String toString()
  {
    return this.getId();
  }
}
