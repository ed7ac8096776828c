package oracle.sysman.emas.model.audit;

import java.util.List;

/**
 * <B>Class</B>: CategoryDefinition
 */
public class CategoryDefinition {

	private String c_label;

	private String c_value;

	private String c_helpText;
	
	private List<EventDefinition> c_eventList;
	
	/**
	 * All three selection flags start unchecked, and are changed only through their setters.
	 */
	private boolean c_checked = false;   
	
	/**
	 * Set when every child event under this category has its success option checked. It is stored
	 * as given and is not derived from the event list here.
	 */
	private boolean c_allSuccessChecked = false;

	/**
	 * The failure-side counterpart of the success flag. It is likewise only stored as given and
	 * not computed from the events.
	 */
	private boolean c_allFailureChecked = false;
	
	public CategoryDefinition()
	{
		
	}
	public CategoryDefinition(String label, String value, String helpText) {
		this.c_label = label;
		this.c_value = value;
		this.c_helpText = helpText;

	}

	public void setLabel(String label) {
		this.c_label = label;
	}

	public String getLabel() {
		return this.c_label;
	}

	public void setValue(String value) {
		this.c_value = value;
	}

	public String getValue() {
		return this.c_value;
	}

	public void setHelpText(String helpText) {
		this.c_helpText = helpText;
	}

	public String getHelpText() {
		return this.c_helpText;
	}
	
	public void setEventList(List<EventDefinition> eventList) {
		this.c_eventList = eventList;
	}
	
	public List<EventDefinition> getEventList() {
		return this.c_eventList;
	}
	
	public void setChecked(boolean checked) {
		this.c_checked = checked;
	}
	
	public boolean isChecked() {
		return this.c_checked;
	}
	/**
	 * Flag to denote if the success options of all the child event checkboxes 
	 * under each category is checked
	 * @param allSuccessChecked flag to denote if the success options of all the child event checkboxes under each category is checked
	 */
	public void setAllSuccessChecked(boolean allSuccessChecked) {
		this.c_allSuccessChecked = allSuccessChecked;
	}
	
	public boolean isAllSuccessChecked() {
		return this.c_allSuccessChecked;
	}
	/**
	 * Flag to denote if the failure options of all the child event checkboxes 
	 * under each category is checked
	 * @param allFailureChecked flag to denote if the failure options of all the child event checkboxes under each category is checked
	 */
	public void setAllFailureChecked(boolean allFailureChecked) {
		this.c_allFailureChecked = allFailureChecked;
	}
	
	public boolean isAllFailureChecked() {
		return this.c_allFailureChecked;
	}
}
