package oracle.sysman.core.sec.authz.accessControlJaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/EMAccessControl}accessControlGroup" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseGridControl/EMAccessControl}urlAccessInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "accessControlGroup",
    "urlAccessInfo"
})
@XmlRootElement(name = "emAccessControl")
public class EmAccessControl {

    // Both lists are optional in the schema. When a tag is absent its field stays null until the
    // getter is called.
    protected List<AccessControlGroup> accessControlGroup;
    // This holds urlAccessInfo entries placed directly under the root, outside any
    // accessControlGroup. propOrder writes them after all groups.
    protected List<UrlAccessInfo> urlAccessInfo;

    /**
     * Gets the value of the accessControlGroup property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the accessControlGroup property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAccessControlGroup().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link AccessControlGroup }
     *
     *
     */
    public List<AccessControlGroup> getAccessControlGroup() {
        // The empty list is created on first access so callers can add to it without a null check.
        if (accessControlGroup == null) {
            accessControlGroup = new ArrayList<AccessControlGroup>();
        }
        // The reference is live, so changes to it are reflected in the marshalled output.
        return this.accessControlGroup;
    }

    /**
     * Gets the value of the urlAccessInfo property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the urlAccessInfo property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getUrlAccessInfo().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link UrlAccessInfo }
     *
     *
     */
    public List<UrlAccessInfo> getUrlAccessInfo() {
        // This works the same way as the group list: lazy creation and never null once read.
        if (urlAccessInfo == null) {
            urlAccessInfo = new ArrayList<UrlAccessInfo>();
        }
        return this.urlAccessInfo;
    }

}
