/*
 * Wraps the repeated product elements of a profile in a single container element.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "middlewareProducts",
        propOrder = {
            "product"
        })
public class MiddlewareProducts {

    @XmlElement(required = true)
    protected List<MiddlewareProduct> product;

    // Returns the live list, created empty on the first call; add products to it directly, since
    // there is no setter.
    public List<MiddlewareProduct> getProduct() {
        if (product == null) {
            product = new ArrayList<MiddlewareProduct>();
        }
        return this.product;
    }

}
