package oracle.sysman.swlib.generic.xml.schema;

/**
 * Provides access to elements and attributes for the schema components.
 */
public interface Parameter
{
  public void setValue(String value);

  public String getValue();

  public void setName(String value);

  public String getName();

  /**
   * Marks whether this parameter is a revision.
   */
  public void setRevision(boolean value);

  public boolean isRevision();

}
