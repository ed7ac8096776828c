package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

/**
 * Element interface for the AllowedParent element; all properties come from AllowedParentType.
 */
public interface AllowedParent extends AllowedParentType, Element {

    // This interface has no properties, just inherited ones.  To handcraft
    // your own functionality, visit AllowedParentImpl's superclass,
    // AllowedParentTypeImpl.

}
