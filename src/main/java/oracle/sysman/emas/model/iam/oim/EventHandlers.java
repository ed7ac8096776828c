/*
 * Holds one event handler's settings as a mutable bean: six string properties and two boolean
 * flags, each read and written through its own getter and setter with no checks or conversion.
 */
package oracle.sysman.emas.model.iam.oim;

/**
 * This is the java bean class for EventHandlers.
 */
public class EventHandlers
{
	/**
	 * The string properties, order included, stay null until their setters run; order is stored as
	 * text, so comparing two values compares strings, not numbers.
	 */
	private String eventHandler;
	private String configClass;
	private String stage;
	private String order;
	private String location;
	private String custom;
	/**
	 * Both flags default to false until set; their getters use the get prefix rather than is.
	 */
	private boolean offBand;
	private boolean conditional;
	
	public void setEventHandler(String eventHandler) {
		this.eventHandler = eventHandler;
	}

	public String getEventHandler() {
		return eventHandler;
	}

	public void setConfigClass(String configClass) {
		this.configClass = configClass;
	}

	public String getConfigClass() {
		return configClass;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getStage() {
		return stage;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getCustom() {
		return custom;
	}

	public void setOffBand(boolean offBand) {
		this.offBand = offBand;
	}

	public boolean getOffBand() {
		return offBand;
	}

	public void setConditional(boolean conditional) {
		this.conditional = conditional;
	}

	public boolean getConditional() {
		return conditional;
	}

}
