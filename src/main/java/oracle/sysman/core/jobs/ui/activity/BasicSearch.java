/*
 * Holds the state behind a job activity search form: a job-name text field, a run choice (all runs
 * or latest) and a start-time window choice, plus the option arrays that the two drop-downs show.
 * The constructor defaults the run to latest and the window to the last three days. It then builds
 * start-time options limited to the past windows; setStartChoiceForAllRuns swaps in every window.
 * Each option builder first sets the application message bundle through the current FacesContext,
 * so they must run inside a faces request. getEscapedJobName turns the typed name into a prefix
 * pattern.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.core.jobs.ui.utils.JSFUtils;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class BasicSearch {

	private Logger s_logger = Logger.getLogger(BasicSearch.class);

	private SelectItem[] startedTimeFilter;

	private SelectItem[] jobRunFilter;

	/**
	 * Field initializers run before the constructor body, so this value is already set when the
	 * constructor copies it into runChoice.
	 */
	private String runChoiceValue = Run.LATEST.value();

	private String startChoiceValue;
	
	private RichSelectOneChoice startChoice;
	
	private RichSelectOneChoice runChoice = new RichSelectOneChoice();

	private RichInputText jobName;
	
	protected static final String MESSAGE_BUNDLE = 
        "oracle.sysman.core.jobs.ui.CoreJobsUiMsg";
	
	public BasicSearch() {
	    super();
		// startChoiceValue is still null at this point; it is only given its default on the next
		// line.
		runChoice.setValue(this.runChoiceValue);
		this.startChoiceValue = StartTime.LAST_THREE_DAYS.value();
		this.startChoice = new RichSelectOneChoice();
		startChoice.setValue(startChoiceValue);
		// This calls setMessageBundle, which dereferences FacesContext.getCurrentInstance(), so
		// constructing the bean outside a faces request fails here.
		startChoiceForLatestJobRuns();
	}

	/**
	 * Builds a prefix pattern from the text field: a missing component or an empty value gives
	 * "%", and otherwise the value is trimmed and "%" is appended, so " job_a " becomes "job_a%".
	 */
	public String getEscapedJobName(){
		String jobNameStr = null;
		if (jobName != null){
			jobNameStr= (String)jobName.getValue();
		}
		
		if (LangUtil.isEmpty(jobNameStr)){
			jobNameStr = "%";		
		}
		else{
			jobNameStr = jobNameStr.trim() + "%";
			if (jobNameStr.contains("_")){
				// In a regex replacement a backslash is itself an escape, so the four-backslash
				// literal inserts one backslash before each underscore ("job_a%" becomes
				// "job\_a%"). In a LIKE-style pattern this stops the underscore matching any
				// single character.
				jobNameStr = jobNameStr.replaceAll("_", "\\\\_");
			}
		}
		
		return jobNameStr;
	}
	
	
	/**
	 * Each constant pairs a bundle key, used for its label, with the value string the drop-down
	 * submits: negative strings for past windows and positive strings for upcoming ones.
	 */
	public enum StartTime {	    
	    LAST_TWENTY_FOUR_HOURS("LAST_TWENTY_FOUR_HOURS", "-1"),
	    LAST_THREE_DAYS("LAST_THREE_DAYS", "-3"),
	    LAST_SEVEN_DAYS("LAST_SEVEN_DAYS", "-7"),
		LAST_ONE_MONTH("LAST_ONE_MONTH", "-30"),
		OLDER("OLDER", "-99"),
		NEXT_TWENTY_FOUR_HOURS("NEXT_TWENTY_FOUR_HOURS", "1"),
		NEXT_SEVEN_DAYS("NEXT_SEVEN_DAYS", "7"),
		NEXT_MONTH("NEXT_MONTH", "30"),
		BEYOND("BEYOND", "99"),
		ALL("ALL", "999");
		

		String m_nlsId; // display string
		String m_value; // internal string
		
		/**
		 * Reverse lookup from a submitted value to its constant; getStartTime returns null for a
		 * value that no constant has.
		 */
		private static final Map<String, StartTime> s_StartTimeMap = new HashMap<String, StartTime>();
		static {
			for (StartTime s : EnumSet.allOf(StartTime.class)){
				s_StartTimeMap.put(s.value(), s);
			}
		}
		
		StartTime(String nlsId, String value) {
			m_nlsId = nlsId;
			m_value = value;
		}

		public String value(){
			return m_value;
		}
		
		public String text() {
			return JSFUtils.getStringFromBundle(m_nlsId);
		}

		public static StartTime getStartTime(String value){
			return s_StartTimeMap.get(value);
		}
		
		/**
		 * @param run
		 * @return true if job run can be valid for this start time
		 * assume potential latest run 
		 */
		public Boolean isValid(Run run){
			// Run.ALL accepts every window; any other run, including null, accepts only the past
			// windows, so NEXT_SEVEN_DAYS with LATEST gives false.
			Boolean valid =  null;
			if (run == Run.ALL)
				valid = Boolean.TRUE;
			else {
				EnumSet<StartTime> set = getStartTimeChoicesForLatest();
				valid = set.contains(this);
			}
			return valid;
		}
		
		public static EnumSet<StartTime> getStartTimeChoicesForLatest(){
			// EnumSet.range follows declaration order, so reordering the constants or inserting
			// one between these two changes which windows count as past.
			return EnumSet.range(LAST_TWENTY_FOUR_HOURS, OLDER);
		}
	}
	
	public enum Run {
		/**
		 * The value strings "all" and "latest" are what runChoiceValue holds.
		 */
		ALL("ALL", "all"), LATEST("LATEST", "latest");
		String m_nlsId; // display string
		String m_value; // internal string

		Run(String nlsId, String value) {
			m_value = value;
			m_nlsId = nlsId;
		}
		
		public String value() {
			return m_value;
		}

		public String text(){
			return JSFUtils.getStringFromBundle(m_nlsId);
		}
	}

	public void setStartChoice(RichSelectOneChoice startChoice){
		this.startChoice = startChoice;	
	}
	
	public RichSelectOneChoice getStartChoice() {
		return startChoice;	
	}
	
	public void setRunChoice(RichSelectOneChoice runChoice){
		this.runChoice = runChoice;
	}
	
	public RichSelectOneChoice getRunChoice(){
		return runChoice;
	}
	
	/**
	 * Replaces the start-time options with every window in declaration order; calling
	 * startChoiceForLatestJobRuns narrows them again.
	 */
	public void setStartChoiceForAllRuns(){
		this.setMessageBundle(BasicSearch.MESSAGE_BUNDLE);
		startedTimeFilter = new SelectItem[StartTime.values().length];
		int i = 0;
		for (StartTime t : StartTime.values()) {
			startedTimeFilter[i++] = new SelectItem(t.value(), t.text());
		}
	}
	
	public void startChoiceForLatestJobRuns(){
		
		this.setMessageBundle(BasicSearch.MESSAGE_BUNDLE);
		EnumSet<StartTime> set = StartTime.getStartTimeChoicesForLatest();
		if (s_logger.isFinestEnabled()){
			s_logger.finest("start drop down list size :"+set.size());
			s_logger.finest("Drop down list values :"+set);
		}
		// The array is rebuilt and replaced on each call rather than updated in place.
		startedTimeFilter = new SelectItem[set.size()];
		int i = 0;
		for (StartTime t : set) {
			startedTimeFilter[i++] = new SelectItem(t.value(), t.text());
		}		
	}
	
	public SelectItem[] getJobRunFilter(){
		
		// The run options are built once on first access and cached, so their labels come from the
		// bundle in effect at that first call.
		if (this.jobRunFilter == null){
			this.setMessageBundle(BasicSearch.MESSAGE_BUNDLE);
			this.jobRunFilter = new SelectItem[Run.values().length];
			int i = 0;
			for (Run r : Run.values()) {
				jobRunFilter[i++] = new SelectItem(r.value(), r.text());
			}
		}
		return this.jobRunFilter;
	}
	
	public SelectItem[] getStartedTimeFilter(){
		
		return startedTimeFilter;
	}
	
	public void setRunChoiceValue(String runChoiceValue){
		this.runChoiceValue = runChoiceValue;
	}
	
	public String getRunChoiceValue(){
		return this.runChoiceValue;
	}
	
	public void setStartChoiceValue(String startChoiceValue){
		this.startChoiceValue = startChoiceValue;
	}
	
	public String getStartChoiceValue(){
		return this.startChoiceValue;
	}

	public RichInputText getJobName() {
		return jobName;
	}

	public void setJobName(RichInputText jobName) {
		this.jobName = jobName;
	}
	
	public void setMessageBundle(String bundle) {
        FacesContext context = FacesContext.getCurrentInstance();
        Application app = context.getApplication();
        app.setMessageBundle(bundle);

    }
}
