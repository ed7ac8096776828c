/*
 * Joins the clone target bean content type with the JAXB Element marker.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

public interface CloneTargetBean extends CloneTargetBeanType, Element {
}
