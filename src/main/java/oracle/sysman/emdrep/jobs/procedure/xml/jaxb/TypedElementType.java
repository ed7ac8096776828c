/*
 * Extends BaseType with accessors for a typeName string attribute and localized displayName and
 * description elements.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface TypedElementType extends BaseType
{
  public void setTypeName(String value);
  public String getTypeName();
  public void setDisplayName(NLSedElementType value);
  public NLSedElementType getDisplayName();
  public void setDescription(NLSedElementType value);
  public NLSedElementType getDescription();
}
