/*
 * Marks DeploymentsType as a standalone XML element via javax.xml.bind.Element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface Deployments extends DeploymentsType, javax.xml.bind.Element  { 
 
}
