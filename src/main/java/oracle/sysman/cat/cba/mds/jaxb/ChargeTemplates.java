/*
 * Element interface for ChargeTemplates, adding nothing beyond ChargeTemplatesType and Element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface ChargeTemplates extends ChargeTemplatesType, Element {

}
