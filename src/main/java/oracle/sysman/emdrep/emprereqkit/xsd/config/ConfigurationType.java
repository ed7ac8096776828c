/*
 * Declares a configuration with a string type and a list of parameters.
 */
package oracle.sysman.emdrep.emprereqkit.xsd.config;

import java.util.List;

public interface ConfigurationType
{
   public void setType( String value );
 public String getType(); 
 
    public List getParameter();
}
