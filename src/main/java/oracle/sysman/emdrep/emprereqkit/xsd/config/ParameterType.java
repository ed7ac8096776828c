/*
 * Declares a parameter as a name and value pair, both strings.
 */
package oracle.sysman.emdrep.emprereqkit.xsd.config;

public interface ParameterType
{
   public void setName( String value );
 public String getName(); 
 
  public void setValue( String value );
 public String getValue(); 
 
}
