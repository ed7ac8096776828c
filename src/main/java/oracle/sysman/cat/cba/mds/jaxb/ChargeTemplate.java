package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

/**
 * Element interface for ChargeTemplate; its properties are declared in ChargeTemplateType.
 */
public interface ChargeTemplate extends ChargeTemplateType, Element {

    // This interface has no properties, just inherited ones.  To handcraft
    // your own functionality, visit ChargeTemplateImpl's superclass,
    // ChargeTemplateTypeImpl.

}
