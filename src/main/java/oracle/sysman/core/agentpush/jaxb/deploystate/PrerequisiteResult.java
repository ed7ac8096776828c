/*
 * Pairs the PrerequisiteResultType content with the javax.xml.bind.Element marker.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface PrerequisiteResult extends oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResultType, javax.xml.bind.Element {
}
