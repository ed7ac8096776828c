/*
 * Describes one user flow with its completed and stopped totals and its ordered list of FlowStep
 * entries, bound to XML field by field in the propOrder sequence.
 */
package oracle.sysman.apm.ruei.ws.types.userflow;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element sits in the base namespace, while its child elements take the package
 * namespace, which package-info sets as qualified.
 */
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userFlow", propOrder = { "id", "name", "completed", "stopped", "steps" })
public class UserFlow {

	protected BigInteger id;
	protected String name;
	protected BigInteger completed;
	protected BigInteger stopped;
	protected List<FlowStep> steps;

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

	// Created lazily like the response list. Steps are added through this returned list, since
	// there is no setter.
	public List<FlowStep> getSteps() {
		if (steps == null) {
			steps = new ArrayList<FlowStep>();
		}
		return this.steps;
	}

}
