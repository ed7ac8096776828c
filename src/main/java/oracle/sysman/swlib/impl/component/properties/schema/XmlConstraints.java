/*
 * Contract for a list of ConstraintConfig entries, returned as a raw List.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

public interface XmlConstraints {
  

public java.util.List getConstraintConfig();
  

 
}
