/*
 * Contract for a constraint setting: a definition ID attribute plus one PropertyValue child
 * element.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

public interface XmlConstraintConfig {
  

public void setConstraintDefinitionID(String value);
  

 public String getConstraintDefinitionID();
  


  

public void setPropertyValue(XmlPropertyValue value);
  

 public XmlPropertyValue getPropertyValue();
  

 
}
