/*
 * Response body for updateDimlevels; having no fields, it marshals as an empty
 * updateDimlevelsResponse element in the operation namespace.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateDimlevelsResponse")
public class UpdateDimlevelsResponse {

}
