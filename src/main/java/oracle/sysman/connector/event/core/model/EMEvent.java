/*
 * Combines the outbound EMEventType contract with the JAXB Element marker interface.
 */
package oracle.sysman.connector.event.core.model;

import javax.xml.bind.Element;

import oracle.sysman.connector.common.model.event.outbound.EMEventType;

public interface EMEvent extends EMEventType,Element{
}
