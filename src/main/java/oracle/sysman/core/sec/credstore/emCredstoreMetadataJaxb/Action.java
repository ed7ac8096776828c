/*
 * Element form of ActionType, adding the JAXB Element marker.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import javax.xml.bind.Element;

public interface Action extends ActionType, Element {

}
