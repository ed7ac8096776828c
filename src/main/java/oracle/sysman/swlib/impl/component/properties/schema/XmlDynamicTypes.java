/*
 * Contract for a list of Extension entries, returned as a raw List.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

public interface XmlDynamicTypes {
  

public java.util.List getExtension();
  

 
}
