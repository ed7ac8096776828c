/*
 * Declares a selectable option: a value plus optional displayName and description children of type
 * NLSedElementType.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public abstract interface ValueOptionType
{
  public abstract void setValue(String paramString);
  
  public abstract String getValue();
  
  public abstract void setDisplayName(NLSedElementType paramNLSedElementType);
  
  public abstract NLSedElementType getDisplayName();
  
  public abstract void setDescription(NLSedElementType paramNLSedElementType);
  
  public abstract NLSedElementType getDescription();
}
