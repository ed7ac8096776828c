/*
 * Element-level view of UniversalRatesType that adds the JAXB Element marker interface.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import javax.xml.bind.Element;

public abstract interface UniversalRates
    extends UniversalRatesType, Element
{
}
