/*
 * Concrete TemplateItem element class; every accessor comes from TemplateItemTypeImpl, and each
 * constructor only forwards to it.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class TemplateItemImpl extends TemplateItemTypeImpl implements TemplateItem
{
  public TemplateItemImpl()
  {
  }

  public TemplateItemImpl(XMLDocument ownerDoc)
  {
    // New elements get the TemplateItem tag with no namespace.
    super("TemplateItem", "", ownerDoc);
  }

  public TemplateItemImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public TemplateItemImpl(XMLElement node)
  {
    super(node);
  }
}
