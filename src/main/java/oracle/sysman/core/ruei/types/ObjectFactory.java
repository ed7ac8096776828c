/*
 * Registers the JAXB element declarations for the FusionProducts types. The plain factory methods
 * return new, empty beans. The two QName-based methods wrap a bean in a JAXBElement so it can be
 * marshalled as a top-level element of the service's model namespace.
 */
package oracle.sysman.core.ruei.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _GetFusionProducts_QNAME =
        new QName("http://model.apm.sysman.oracle/", "getFusionProducts");
    private final static QName _RueiFusproducts_QNAME =
        new QName("http://model.apm.sysman.oracle/", "ruei-fusproducts");

    public Fusproduct createFusproduct() {
        return new Fusproduct();
    }

    public RueiFusproducts createRueiFusproducts() {
        return new RueiFusproducts();
    }

    public GetFusionProducts createGetFusionProducts() {
        return new GetFusionProducts();
    }

    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/",
                    name = "getFusionProducts")
    public JAXBElement<GetFusionProducts> createGetFusionProducts(GetFusionProducts value) {
        // A null scope makes this a global element declaration, and the value is wrapped as given.
        return new JAXBElement<GetFusionProducts>(_GetFusionProducts_QNAME, GetFusionProducts.class,
                                                  null, value);
    }

    @XmlElementDecl(namespace = "http://model.apm.sysman.oracle/",
                    name = "ruei-fusproducts")
    public JAXBElement<RueiFusproducts> createRueiFusproducts(RueiFusproducts value) {
        return new JAXBElement<RueiFusproducts>(_RueiFusproducts_QNAME, RueiFusproducts.class, null,
                                                value);
    }

}
