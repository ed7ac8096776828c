package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The fields bind in propOrder sequence, so elements go out as all string properties, then all map
 * properties, then all list properties, whatever order they were added in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "profileProperties", propOrder = {
  "stringProperty",
  "mapProperty",
  "listProperty"
})
public class ProfileProperties {

  // Each list stays null until its getter first runs, and the getters create it on demand. Code
  // inside this package that reads the field directly must therefore allow for null.
  protected List<StringProperty> stringProperty;
  protected List<MapProperty> mapProperty;
  protected List<ListProperty> listProperty;

  /**
   * Gets the value of the stringProperty property.
   *
   * <p>This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the stringProperty property.
   *
   * <p>For example, to add a new item, do as follows:
   *    <pre>
   *    getStringProperty().add(newItem);
   *    </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link StringProperty }
   *
   */
  public List<StringProperty> getStringProperty() {

    if (stringProperty == null) {
      stringProperty = new ArrayList<StringProperty>();
    }
    return this.stringProperty;
  }

  /**
   * Gets the value of the mapProperty property.
   *
   * <p>This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the mapProperty property.
   *
   * <p>For example, to add a new item, do as follows:
   *    <pre>
   *    getMapProperty().add(newItem);
   *    </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link MapProperty }
   *
   */
  public List<MapProperty> getMapProperty() {

    if (mapProperty == null) {
      mapProperty = new ArrayList<MapProperty>();
    }
    return this.mapProperty;
  }

  /**
   * Gets the value of the listProperty property.
   *
   * <p>This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a
   * <CODE>set</CODE> method for the listProperty property.
   *
   * <p>For example, to add a new item, do as follows:
   *    <pre>
   *    getListProperty().add(newItem);
   *    </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link ListProperty }
   *
   */
  public List<ListProperty> getListProperty() {

    if (listProperty == null) {
      listProperty = new ArrayList<ListProperty>();
    }
    return this.listProperty;
  }

}
