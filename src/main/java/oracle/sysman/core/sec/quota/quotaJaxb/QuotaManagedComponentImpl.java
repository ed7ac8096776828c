/*
 * Binds the quotaManagedComponent element on top of QuotaManagedComponentTypeImpl, and adds only
 * constructors that set or adopt its tag.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/** QuotaManagedComponentImpl is the JAXB implementation of the <CODE>quotaManagedComponent</CODE> element.*/
public class QuotaManagedComponentImpl extends QuotaManagedComponentTypeImpl implements QuotaManagedComponent
{
    public QuotaManagedComponentImpl()
    {
        super();
    }
    public QuotaManagedComponentImpl(XMLDocument ownerDoc)
    {
        // New elements get the quotaManagedComponent tag in the QuotaManager namespace, inside
        // ObjectFactory's owner document.
        super("quotaManagedComponent", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }
    public QuotaManagedComponentImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * ObjectFactory.unmarshal passes in the parsed element, cast to XMLElement, when its local
     * name is quotaManagedComponent.
     */
    public QuotaManagedComponentImpl(XMLElement node)
    {
        super(node);
    }
}
