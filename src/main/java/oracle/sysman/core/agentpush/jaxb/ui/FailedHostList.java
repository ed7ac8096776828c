/*
 * Joins the failed host list content type with the JAXB Element marker.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

public interface FailedHostList extends FailedHostListType, Element {
}
