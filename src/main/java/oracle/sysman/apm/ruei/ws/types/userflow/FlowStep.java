/*
 * Holds one step of a user flow as a JAXB-bound bean. Each field maps straight to an XML element
 * of the same name, except stepNr. Callers fill it through plain setters with no checks, so any
 * field may stay null.
 */
package oracle.sysman.apm.ruei.ws.types.userflow;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "flowStep", propOrder = { "id", "name", "stepNr", "completed", "stopped", "violations" })
public class FlowStep {

	protected BigInteger id;
	protected String name;
	// Written as step_nr rather than stepNr, so renaming the Java field leaves the XML unchanged.
	@XmlElement(name = "step_nr")
	protected BigInteger stepNr;
	protected BigInteger completed;
	protected BigInteger stopped;
	protected BigInteger violations;

	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public BigInteger getStepNr() {
		return stepNr;
	}

	public void setStepNr(BigInteger value) {
		this.stepNr = value;
	}

	public BigInteger getCompleted() {
		return completed;
	}

	public void setCompleted(BigInteger value) {
		this.completed = value;
	}

	public BigInteger getStopped() {
		return stopped;
	}

	public void setStopped(BigInteger value) {
		this.stopped = value;
	}

	public void setViolations(BigInteger violations) {
		this.violations = violations;
	}

	public BigInteger getViolations() {
		return violations;
	}

}
