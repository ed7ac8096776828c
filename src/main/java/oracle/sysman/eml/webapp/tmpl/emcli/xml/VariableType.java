package oracle.sysman.eml.webapp.tmpl.emcli.xml;

/**
 * Provides strongly-typed API for the XMLElement.
 */
public interface VariableType  
{
  public void setName(java.lang.String value);
  public java.lang.String getName();
  public void setValue(java.lang.String value);
  public java.lang.String getValue();
  
};
