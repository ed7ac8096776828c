/*
 * Declares read access to the repeated TypeProperty children as a raw List.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

public interface TypePropertiesType 
{

  public List getTypeProperty();

}
