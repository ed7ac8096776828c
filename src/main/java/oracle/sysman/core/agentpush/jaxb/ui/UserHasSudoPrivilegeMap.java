/*
 * Combines the user sudo privilege map content type with the JAXB Element marker.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

public interface UserHasSudoPrivilegeMap extends UserHasSudoPrivilegeMapType,Element
{}
