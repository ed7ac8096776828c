/*
 * Binds one METADATA entry: a UI name child, three attributes, and catch-all slots for anything
 * else the element carries.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/*
 * JAXB binding of the compliance standard schema's type METADATAType
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "METADATAType")
public class METADATAType {
  @XmlElement(name = "METADATA_UI_NAME")
  protected String metadatauiname;
  @XmlAttribute(name = "TARGET_TYPE")
  protected String targettype;
  @XmlAttribute(name = "SNAP_TYPE")
  protected String snaptype;
  @XmlAttribute(name = "VER")
  protected String ver;
  /**
   * Collects, as DOM elements, any child elements that match no mapped field, so unknown content
   * survives a read and write cycle.
   */
  @XmlAnyElement
  protected List<Element> any;
  /**
   * Collects attributes other than TARGET_TYPE, SNAP_TYPE and VER, keyed by their qualified names.
   */
  @XmlAnyAttribute
  protected Map<QName, String> otherAttributes;

  /**
   * Only tests for null, so an empty METADATA_UI_NAME element still counts as set.
   */
  public boolean isSetMETADATAUINAME() {
    return metadatauiname != null;
  }

  public String getMETADATAUINAME() {
    return metadatauiname;
  }

  public boolean isSetTARGETTYPE() {
    return targettype != null;
  }

  public String getTARGETTYPE() {
    return targettype;
  }

  public boolean isSetSNAPTYPE() {
    return snaptype != null;
  }

  public String getSNAPTYPE() {
    return snaptype;
  }

  public String getVER() {
    return ver;
  }
}
