/*
 * Empty request wrapper for getMatchTypeInfo; the operation takes no parameters, so marshalling
 * writes only the root element.
 */
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMatchTypeInfo")
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
public class GetMatchTypeInfo {
	
	public GetMatchTypeInfo(){}

}
