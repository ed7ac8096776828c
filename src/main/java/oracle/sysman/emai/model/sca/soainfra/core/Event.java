package oracle.sysman.emai.model.sca.soainfra.core;

public class Event {
	
	private String name;
	private double avgProcessingTime;
	private int noOfEventsBeingProcessed;
	private int errors;
	/**
	 * Stored as an int, unlike the double rate that Binding keeps.
	 */
	private int noOfEventsProcessedPerSec;
	
	// Setter for name attribute of Event object
	public void setName(String name) {
		this.name = name;
	}

	// Getter for name attribute of Event object
	public String getName() {
		return name;
	}

	// Setter for average processing time attribute of Event object
	public void setAvgProcessingTime(double avgProcessingTime) {
		this.avgProcessingTime = avgProcessingTime;
	}

	// Getter for average processing time attribute of Event object
	public double getAvgProcessingTime() {
		return avgProcessingTime;
	}

	// Setter for number of events being processed attribute of Event object
	public void setNoOfEventsBeingProcessed(int noOfEventsBeingProcessed) {
		this.noOfEventsBeingProcessed = noOfEventsBeingProcessed;
	}

	// Getter for number of events being processed attribute of Event object
	public int getNoOfEventsBeingProcessed() {
		return noOfEventsBeingProcessed;
	}

	// Setter for errors attribute of Event object
	public void setErrors(int errors) {
		this.errors = errors;
	}

	// Getter for errors attribute of Event object
	public int getErrors() {
		return errors;
	}

	// Setter for number of events processed per second attribute of Event object
	public void setNoOfEventsProcessedPerSec(int noOfEventsProcessedPerSec) {
		this.noOfEventsProcessedPerSec = noOfEventsProcessedPerSec;
	}

	// Getter for number of events processed per second attribute of Event object
	public int getNoOfEventsProcessedPerSec() {
		return noOfEventsProcessedPerSec;
	}

}
