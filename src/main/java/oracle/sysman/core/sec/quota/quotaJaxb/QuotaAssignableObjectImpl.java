/*
 * Binds the quotaAssignableObject element; the attribute accessors and the primaryKeyColumns child
 * come from QuotaAssignableObjectTypeImpl, so this class holds only constructors.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/** QuotaAssignableObjectImpl is the JAXB implementation of the <CODE>quotaAssignableObject</CODE> element.*/
public class QuotaAssignableObjectImpl extends QuotaAssignableObjectTypeImpl implements QuotaAssignableObject
{
    public QuotaAssignableObjectImpl()
    {
        super();
    }
    public QuotaAssignableObjectImpl(XMLDocument ownerDoc)
    {
        // ObjectFactory's create and newInstance methods build new elements here, inside the
        // factory's owner document.
        super("quotaAssignableObject", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }
    public QuotaAssignableObjectImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * ObjectFactory.unmarshal wraps a parsed quotaAssignableObject element through this
     * constructor, passing the node cast to XMLElement.
     */
    public QuotaAssignableObjectImpl(XMLElement node)
    {
        super(node);
    }
}
