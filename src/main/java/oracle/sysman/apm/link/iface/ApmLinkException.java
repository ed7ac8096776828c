package oracle.sysman.apm.link.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.ApmException;

/**
 * <p>Java class for ApmLinkException complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ApmLinkException">
 *   &lt;complexContent>
 *     &lt;extension base="{http://apm.sysman.oracle/model/types}ApmException">
 *       &lt;sequence>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApmLinkException")
public class ApmLinkException
    extends ApmException
{


}
