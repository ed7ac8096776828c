/*
 * LovExpression element class that reuses every accessor of LovExpressionTypeImpl and adds only
 * constructors; the ownerDoc-only constructor names the element LovExpression in no namespace.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class LovExpressionImpl extends LovExpressionTypeImpl implements LovExpression
{
  public LovExpressionImpl()
  {
  }

  public LovExpressionImpl(XMLDocument ownerDoc)
  {
    super("LovExpression", "", ownerDoc);
  }

  public LovExpressionImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public LovExpressionImpl(XMLElement node)
  {
    super(node);
  }

}
