package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Defines privilege definition file.
 * 
 *          
 * 
 * <p>Java class for privilegeDefinitionsDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="privilegeDefinitionsDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;all&gt;
 *         &lt;element name="Create" type="{http://www.oracle.com/sysman/emgc/10gR2Library}privilegeDefinitionDef"/&gt;
 *         &lt;element name="Edit" type="{http://www.oracle.com/sysman/emgc/10gR2Library}privilegeDefinitionDef"/&gt;
 *         &lt;element name="View" type="{http://www.oracle.com/sysman/emgc/10gR2Library}privilegeDefinitionDef"/&gt;
 *         &lt;element name="Manage" type="{http://www.oracle.com/sysman/emgc/10gR2Library}privilegeDefinitionDef"/&gt;
 *       &lt;/all&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "privilegeDefinitionsDef", propOrder = {

})
public class PrivilegeDefinitionsDef {

    // All four privilege elements are required. Because the schema uses xs:all, they may appear in
    // any order, which is why propOrder is empty.
    @XmlElement(name = "Create", required = true)
    protected PrivilegeDefinitionDef create;
    @XmlElement(name = "Edit", required = true)
    protected PrivilegeDefinitionDef edit;
    @XmlElement(name = "View", required = true)
    protected PrivilegeDefinitionDef view;
    @XmlElement(name = "Manage", required = true)
    protected PrivilegeDefinitionDef manage;

    /**
     * Gets the value of the create property.
     * 
     * @return
     *     possible object is
     *     {@link PrivilegeDefinitionDef }
     *     
     */
    public PrivilegeDefinitionDef getCreate() {
        // Returns null if the document left out the Create element. The required flag is not
        // checked at runtime.
        return create;
    }

    /**
     * Sets the value of the create property.
     * 
     * @param value
     *     allowed object is
     *     {@link PrivilegeDefinitionDef }
     *     
     */
    public void setCreate(PrivilegeDefinitionDef value) {
        this.create = value;
    }

    /**
     * Gets the value of the edit property.
     * 
     * @return
     *     possible object is
     *     {@link PrivilegeDefinitionDef }
     *     
     */
    public PrivilegeDefinitionDef getEdit() {
        return edit;
    }

    /**
     * Sets the value of the edit property.
     * 
     * @param value
     *     allowed object is
     *     {@link PrivilegeDefinitionDef }
     *     
     */
    public void setEdit(PrivilegeDefinitionDef value) {
        this.edit = value;
    }

    /**
     * Gets the value of the view property.
     * 
     * @return
     *     possible object is
     *     {@link PrivilegeDefinitionDef }
     *     
     */
    public PrivilegeDefinitionDef getView() {
        return view;
    }

    /**
     * Sets the value of the view property.
     * 
     * @param value
     *     allowed object is
     *     {@link PrivilegeDefinitionDef }
     *     
     */
    public void setView(PrivilegeDefinitionDef value) {
        this.view = value;
    }

    /**
     * Gets the value of the manage property.
     * 
     * @return
     *     possible object is
     *     {@link PrivilegeDefinitionDef }
     *     
     */
    public PrivilegeDefinitionDef getManage() {
        return manage;
    }

    /**
     * Sets the value of the manage property.
     * 
     * @param value
     *     allowed object is
     *     {@link PrivilegeDefinitionDef }
     *     
     */
    public void setManage(PrivilegeDefinitionDef value) {
        this.manage = value;
    }

}
