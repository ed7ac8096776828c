package oracle.sysman.e2e.ad4j.view.jdaas.admin;

import java.lang.reflect.Method;
import java.util.Date;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.sysman.e2e.ad4j.model.jdaas.admin.GraphTimeRange;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.e2e.view.ad4j.validators.UIValidator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TimeSelectionPanelView {

	/**
	 * This name reads "vew", not "view", and must match the registered bean exactly or the lookup
	 * fails.
	 */
	public static final String BEAN_NAME = "viewScope."
			+ "emas_ad4j_vew_jdaas_TimeSelectionPanelView";

	private static Logger s_log = Logger.getLogger("TimeSelectionPanelView.class");

	private String timeRangeDisplay = "";
	private Date startDate;
	private Date endDate;
	/**
	 * Defaults point at the user summary view, so callbacks reach it even if it never registers
	 * itself.
	 */
	private String callBackBeanName = JdaasAdminUserSummaryView.BEAN_NAME;
	private String callBackFunctionName = "getActiveThreadGraphData";
	private GraphTimeRange graphTime = new GraphTimeRange();

	public TimeSelectionPanelView() {
		super();
		// A new panel starts on the 7-day range.
		graphTime.setRange(GraphTimeRange.TIME_PERIOD._7DAY);
	}

	/**
	 * Refreshes the "timeDis" label first, then calls the configured method on the callback bean.
	 * A lookup or invocation failure is only logged at fine level, so the page stays unchanged
	 * with no visible error.
	 */
	private void executeCallBack() {
		UIUtil.refreshComponent("timeDis");
		Object beanInst = EMObjectUtil.getEMObject(this.callBackBeanName);
		try {
			final Method method = beanInst.getClass().getMethod(callBackFunctionName);
			method.invoke(beanInst);
		}
		catch (Exception e) {
			/**Logs the error in case of call back execution fails.**/
			s_log.fine("failed to execute callback function : " + callBackFunctionName, e);
		}
	}

	/**
	 * Validates the start date and end date selected be the users
	 * @param date1,date2
	 * @return false if date1 is after date2
	 */
	private boolean isValidInterval(Date date1, Date date2) {
		int res = date1.compareTo(date2);
		// Equal dates count as valid, so a zero-length interval passes.
		if (res > 0)
			return false;
		else
			return true;
	}

	/**
	 * Validator for Start Date component
	 * @param facesContext,component and value
	 */
	public void validateStartDate(FacesContext facesContext, UIComponent uiComponent, Object value) {
		Date tmpdate = (Date) value;
		// Cross-checks only when the other date is already set. Each field's own value is compared
		// with the stored value of the other field.
		if (this.endDate != null) {
			boolean result = isValidInterval(tmpdate, this.endDate);
			if (!result) {
				UIValidator.showValidatorException(
					UIUtil.getNLSString("START_DATE_ERROR_MSG"));
			}
		}


	}

	/**
	 * Validator for EndDate component
	 * @param facesContext,component and value
	 */
	public void validateEndDate(FacesContext facesContext, UIComponent uiComponent, Object value) {
		Date tmpdate = (Date) value;
		if (this.startDate != null) {
			boolean result = isValidInterval(this.startDate, tmpdate);
			if (!result) {
				UIValidator.showValidatorException(UIUtil.getNLSString("END_DATE_ERROR_MSG"));
			}
		}

	}

	/**
	 * Processes start and end dates for custom date selection
	 * @param dialogEvent
	 */
	public void processDateTimeDialog(DialogEvent dialogEvent) {


		// Uses the dates held on this bean, which the date setters filled in from the dialog.
		graphTime.setStartTime(this.startDate);
		graphTime.setEndTime(this.endDate);
		graphTime.setRange(GraphTimeRange.TIME_PERIOD._CUSTOM);

		executeCallBack();

	}

	/**
	 * Cancel action listener
	 * @param popupCanceledEvent
	 */
	public void popupCompTimeCanceledListener(PopupCanceledEvent popupCanceledEvent) {

	}

	public void doAll() {

		graphTime.setRange(GraphTimeRange.TIME_PERIOD._ALL);
		executeCallBack();
	}

	public void do30Days() {

		graphTime.setRange(GraphTimeRange.TIME_PERIOD._30DAY);
		executeCallBack();
	}

	public void do15Days() {

		graphTime.setRange(GraphTimeRange.TIME_PERIOD._15DAY);
		executeCallBack();
	}

	public void do7Days() {

		graphTime.setRange(GraphTimeRange.TIME_PERIOD._7DAY);
		executeCallBack();

	}

	public void setTimeRangeDisplay(String timeRangeDisplay) {
		this.timeRangeDisplay = timeRangeDisplay;
	}

	public String getTimeRangeDisplay() {
		// Returns the range description from graphTime. The value given to setTimeRangeDisplay is
		// stored but never read here.
		return graphTime.getDurationString();
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setGraphTime(GraphTimeRange graphTime) {
		this.graphTime = graphTime;
	}

	public GraphTimeRange getGraphTime() {
		return graphTime;
	}

	/**
	 * gets call back bean name
	 * @return callBackBeanName
	 */
	public String getCallBackBeanName() {
		return callBackBeanName;
	}

	/**
	 * Sets bean name for function to be called on time range selection
	 * @param callBackBeanName
	 */
	public void setCallBackBeanName(String callBackBeanName) {
		this.callBackBeanName = callBackBeanName;
	}

	/**
	 * gets the method name to be executed on time range selection change for a graph
	 * @return callBackFunctionName
	 */
	public String getCallBackFunctionName() {
		return callBackFunctionName;
	}

	/**
	 * Sets the function name to be called on time range selection
	 * @param callBackFunctionName
	 */
	public void setCallBackFunctionName(String callBackFunctionName) {
		this.callBackFunctionName = callBackFunctionName;
	}

}
