/*
 * Exposes the repeated ChargeItem children as a raw, untyped List.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

public interface ChargeItemsType {

    public List getChargeItem(); 

}
