/*
 * Holds the same three filters as CommonSearchParams, a target name, a host and a group, but marks
 * each element required in the schema. It declares the same XML type name and element order. The
 * fields stay null until set, because required only governs the schema and not the setters.
 */
package oracle.sysman.core.ecm.ws.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder puts targetName first, then onHost, then memberOf, whatever the field order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="commonSearchParams", namespace="", propOrder={"targetName","onHost","memberOf"})

public class FixedSearchParams {

	@XmlElement(name="onHost",namespace="",required = true)
	private String onHost = null;
	@XmlElement(name="targetName",namespace="",required = true)
	private String targetName = null;
	@XmlElement(name="memberOf",namespace="",required = true)
	private String memberOf = null;
	public void setOnHost(String onHost) {
		this.onHost = onHost;
	}
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	public void setMemberOf(String memberOf) {
		this.memberOf = memberOf;
	}
	
	public String getOnHost() {
		return onHost;
	}
	public String getTargetName() {
		return targetName;
	}
	public String getMemberOf() {
		return memberOf;
	}
}
