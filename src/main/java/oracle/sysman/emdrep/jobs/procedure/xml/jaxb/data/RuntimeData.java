/*
 * Marks runtime data as a standalone XML element by combining RuntimeDataType with
 * javax.xml.bind.Element.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import javax.xml.bind.Element;

public interface RuntimeData extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.RuntimeDataType, Element {

}
