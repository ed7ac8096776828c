/*
 * Marks a group record as a standalone XML element by adding javax.xml.bind.Element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface AdaGroupVoType extends AdaGroupVoTypeType, javax.xml.bind.Element  { 
 
}
