/*
 * Marks the procedureChanges root element type, combining the changes content with the JAXB
 * Element marker.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import javax.xml.bind.Element;

public abstract interface ProcedureChanges extends ProcedureChangesType, Element
{
}
