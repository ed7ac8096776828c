/*
 * Exposes the ChargeTemplate children as an untyped List.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

public interface ChargeTemplatesType {
	List getChargeTemplate();
}
