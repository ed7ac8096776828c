/*
 * Carries the optional target, host and group filters of a common-criteria search as a JAXB type
 * bound by field. ConfigSearchServiceImpl reads the three getters and puts each value into the
 * bind-variable map under Target, OnHost and CompositeName.
 */
package oracle.sysman.core.ecm.ws.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written in propOrder sequence, which differs from field order. Each element may be
 * absent, which leaves its field null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="commonSearchParams", namespace="", propOrder={"targetName","onHost","memberOf"})

public class CommonSearchParams {

	@XmlElement(name="onHost",namespace="",required = false)
	private String onHost = null;
	@XmlElement(name="targetName",namespace="",required = false)
	private String targetName = null;
	@XmlElement(name="memberOf",namespace="",required = false)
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
