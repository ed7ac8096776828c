/*
 * Declares a component's configurations: its name and a list of configuration entries.
 */
package oracle.sysman.emdrep.emprereqkit.xsd.config;

import java.util.List;

public interface ConfigurationsType
{
   public void setComponentName( String value );
 public String getComponentName(); 
 
    public List getConfiguration();
}
