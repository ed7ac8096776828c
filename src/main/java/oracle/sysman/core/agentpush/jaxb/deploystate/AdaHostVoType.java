/*
 * Marks a host record as a standalone XML element by adding javax.xml.bind.Element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface AdaHostVoType extends AdaHostVoTypeType, javax.xml.bind.Element  { 
 
}
