/*
 * Read-side contract for a list of Choice entries, returned as a raw List.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

public interface XmlChoices {
  

public java.util.List getChoice();
  

 
}
