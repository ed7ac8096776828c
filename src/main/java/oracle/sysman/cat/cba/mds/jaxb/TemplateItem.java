/*
 * Element-level interface combining the TemplateItemType accessors with javax.xml.bind.Element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface TemplateItem extends TemplateItemType, Element {  }
