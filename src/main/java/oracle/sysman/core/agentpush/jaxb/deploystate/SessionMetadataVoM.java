/*
 * Combines the session metadata accessors with the JAXB Element marker.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import javax.xml.bind.Element;

public interface SessionMetadataVoM
        extends SessionMetadataVoMType, Element
{
}
