package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "provisioningActions", propOrder = {
  "action"
})
public class ProvisioningActions {

  protected List<ProvisioningAction> action;
  @XmlAttribute(name = "default")
  protected String _default;

  /**
   * Gets the value of the action property.
   *
   * <p>This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the action property.
   *
   * <p>For example, to add a new item, do as follows:
   *    <pre>
   *    getAction().add(newItem);
   *    </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link ProvisioningAction }
   *
   */
  public List<ProvisioningAction> getAction() {

    // The list is created on first access, so calling this getter on an empty instance never
    // returns null.
    if (action == null) {
      action = new ArrayList<ProvisioningAction>();
    }
    return this.action;
  }

  /**
   * Gets the value of the default property.
   *
   * @return   possible object is   java.lang.String
   */
  public String getDefault() {

    return (_default);
  }

  /**
   * Sets the value of the default property.
   *
   * @param value  allowed object is   java.lang.String
   */
  public void setDefault(String value) {

    this._default = value;
  }

}
