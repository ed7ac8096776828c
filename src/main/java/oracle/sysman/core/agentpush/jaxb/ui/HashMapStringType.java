/*
 * Joins the key and value content type with the JAXB Element marker.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

public interface HashMapStringType extends HashMapStringTypeType, Element {
}
