package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

/**
 * Element interface for ChargeItems; its content is the ChargeItem list from ChargeItemsType.
 */
public interface ChargeItems extends ChargeItemsType, Element {

    // This interface has no properties, just inherited ones.  To handcraft
    // your own functionality, visit ChargeItemsImpl's superclass,
    // ChargeItemsTypeImpl.

}
