/*
 * Element-level view of PlanVersionType that adds the JAXB Element marker interface.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import javax.xml.bind.Element;

public abstract interface PlanVersion
    extends PlanVersionType, Element
{
}
