/*
 * Contract for a dictionary holding two child sections, type definitions and dynamic types, each
 * with a setter and a getter.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

public interface XmlDictionary {
  

public void setTypeDefinitions(XmlTypeDefinitions value);
  

 public XmlTypeDefinitions getTypeDefinitions();
  


  

public void setDynamicTypes(XmlDynamicTypes value);
  

 public XmlDynamicTypes getDynamicTypes();
  

 
}
