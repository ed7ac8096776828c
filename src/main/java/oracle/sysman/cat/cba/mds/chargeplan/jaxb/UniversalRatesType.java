/*
 * Exposes just the list of ChargeItem entries of a universal rates element.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

public abstract interface UniversalRatesType
{
    public abstract List getChargeItem();
}
