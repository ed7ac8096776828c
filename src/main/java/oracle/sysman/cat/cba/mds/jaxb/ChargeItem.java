package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

/**
 * Element interface for ChargeItem; its properties are declared in ChargeItemType.
 */
public interface ChargeItem extends ChargeItemType, Element {

    // This interface has no properties, just inherited ones.  To handcraft
    // your own functionality, visit ChargeItemImpl's superclass,
    // ChargeItemTypeImpl.

}
