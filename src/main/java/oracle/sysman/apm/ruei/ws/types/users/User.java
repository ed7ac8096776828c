/*
 * Holds per-user statistics as nullable Double values keyed by a string id, bound field by field
 * to XML child elements in the propOrder sequence.
 */
package oracle.sysman.apm.ruei.ws.types.users;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Without an XmlRootElement annotation this class cannot be marshalled on its own. It is written
 * only as content of another element or inside a JAXBElement.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "user", namespace = "http://model.apm.sysman.oracle/types", propOrder = { "id", "pageviews",
		"sessions", "violations", "userviolations", "appviolations", "percviolations", "percuserviolations",
		"percappviolations", "averageresponsetime" })
public class User {

	protected String id;
	// Boxed Double lets each count be null, in which case JAXB leaves its element out instead of
	// writing zero.
	protected Double pageviews;
	protected Double sessions;
	protected Double violations;
	protected Double userviolations;
	protected Double appviolations;
	// The percentage fields are stored as given. Nothing here derives them from the raw counts
	// above or checks their range.
	protected Double percviolations;
	protected Double percuserviolations;
	protected Double percappviolations;
	protected Double averageresponsetime;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public Double getPageviews() {
		return pageviews;
	}

	public void setPageviews(Double value) {
		this.pageviews = value;
	}

	public Double getSessions() {
		return sessions;
	}

	public void setSessions(Double value) {
		this.sessions = value;
	}

	public Double getViolations() {
		return violations;
	}

	public void setViolations(Double value) {
		this.violations = value;
	}

	public Double getUserviolations() {
		return userviolations;
	}

	public void setUserviolations(Double value) {
		this.userviolations = value;
	}

	public Double getAppviolations() {
		return appviolations;
	}

	public void setAppviolations(Double value) {
		this.appviolations = value;
	}

	public Double getPercviolations() {
		return percviolations;
	}

	public void setPercviolations(Double value) {
		this.percviolations = value;
	}

	public Double getPercuserviolations() {
		return percuserviolations;
	}

	public void setPercuserviolations(Double value) {
		this.percuserviolations = value;
	}

	public Double getPercappviolations() {
		return percappviolations;
	}

	public void setPercappviolations(Double value) {
		this.percappviolations = value;
	}

	public Double getAverageresponsetime() {
		return averageresponsetime;
	}

	public void setAverageresponsetime(Double value) {
		this.averageresponsetime = value;
	}

}
