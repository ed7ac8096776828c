/*
 * Backs a multi-step wizard that collects a service request (instance name, description, instance
 * size, configuration, characteristics, start and end time) and submits it. The shared model bean
 * is looked up in page flow scope on every call and holds the RequestContext that all steps fill
 * in. doNext validates the current step and copies its data into that context before advancing.
 * processSubmit turns the chosen dates into start and end Schedules, submits through the
 * RequestManager, and commits or rolls back the execution-context connection. The start and end
 * date components must be bound before a start or end time is formatted or scheduled, because
 * their converters supply the time zone.
 */
package oracle.sysman.cfw.user.ui.request;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.user.ui.CfwUserUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwCharacteristicsParam;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

import org.apache.myfaces.trinidad.convert.DateTimeConverter;

/**
 * View bean for the Cloud Service Request train wizard.
 */
public class CfwUserServiceRequestTrainViewBean extends
		AbstractTrainViewBean implements AdvConfirmationDlgListener {
	private static Logger LOGGER = Logger.getLogger(CfwUserServiceRequestTrainViewBean.class);
	/**
	 * Type string of the DP executable type; compared with the config region type to decide
	 * whether post-configuration syncs through an ExecutableProcessor.
	 */
	private static final String DP = ExecutableType.DP.getType();
    public final static String CFW_USER_UI_PROPERTIES_FILE = "oracle.sysman.cfw.user.ui.CfwUserUiMsg";
	/**
	 * Region type returned when the request handler supplies its own task-flow configuration id.
	 */
	private static final String CUSTOM = "CUSTOM";
	private static final String DEFAULT = "DEFAULT";
	/**
	 * Filled as a side effect of getConfigRegionType whenever the handler returns a configuration
	 * id.
	 */
	private String dynamicConfigRegionId = "";
	private String m_serviceName = null;
	private String m_request_desc = null;
	/**
	 * Defaults to an immediate start, so getStartDate returns null and the start Schedule is empty
	 * until the user picks a later start.
	 */
	private boolean m_immediate = true;
	/**
	 * Number of weeks added to the start date in getEndDate when the weeks option is selected.
	 */
	private int m_weeks = 1;
	private Date customStartDate = null;
    private boolean m_weeksSelected;
    private boolean m_monthsSelected;
    /**
     * Number of months added to the start date in getEndDate when the months option is selected.
     */
    private int m_months = 1;
    /**
     * Defaults to no end date; isIndefinite overrides this to false whenever the duration is
     * restricted.
     */
    private boolean m_indefinite = true;
    private boolean m_customEndDateSelected;
    private Date endDateCustom;
	private TimeZoneInfo m_startTimeZone;
	private TimeZoneInfo m_endTimeZone;
	/**
	 * Bound date components; the time zone of each component's DateTimeConverter is used when
	 * formatting and scheduling, so these must be bound before those methods dereference them.
	 */
	private RichInputDate endDateComp;
	private RichInputDate startDateComp;
	private boolean m_later;
	private String dynamicSubscriptionRegionId="";
	private List<String> locationList;
	/**
	 * 300000 ms is five minutes, the smallest gap getMinimumEndDate allows between the start and
	 * the end.
	 */
	private static final long MIN_INTERVAL = 300000;

	public String getDynamicSubscriptionRegionId() {
		return dynamicSubscriptionRegionId;
	}

	public void setLater(boolean m_later) {
		this.m_later = m_later;
	}

	/**
	 * Falls back to the region of the server default time zone from NLSUtil when no TimeZoneInfo
	 * is given.
	 */
	public String getTimeZoneString(TimeZoneInfo timeZone) {
		if (timeZone != null)
			return timeZone.getTimezoneRegion();

		return getDefaultTimeZone();
	}
	
	private String getDefaultTimeZone(){
		String dtz = NLSUtil.getDefaultTimeZone();
		TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
		return defaultTZ.getTimezoneRegion();
	}

	/**
	 * Shows the IMMEDIATE resource text when no start date applies; otherwise formats the date in
	 * the start picker's converter zone, so startDateComp must be bound in the later-start case.
	 */
	public String getStartDateString() {
		Date date = getStartDate();
		String startDateString = CfwUserUiUtil.getResourceString("IMMEDIATE");
		if (date != null) {
			TimeZone tz = ((DateTimeConverter) startDateComp.getConverter())
					.getTimeZone();
			startDateString = formatDate(date, tz);
		}
		return startDateString;
	}

	/**
	 * Uses a MEDIUM date and a FULL time style in the client locale, and sets the formatter's zone
	 * so the printed wall-clock time matches the zone the picker uses.
	 */
	private String formatDate(Date date, TimeZone tz) {
		DateFormat sf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.FULL, NLSUtil.getClientLocale());
		sf.setTimeZone(tz);
		return sf.format(date);
	}

	/**
	 * Null means an immediate start; otherwise the custom start, which itself defaults to five
	 * minutes after its first read.
	 */
	public Date getStartDate() {
		Date startDate = null;
		new TimeZoneInfo(NLSUtil.getDefaultTimeZone());
		if (!isImmediate()) {
			startDate = getCustomStartDate();
		}
		return startDate;
	}

	/**
	 * Lower bound for the start picker, taken as the current moment on each call.
	 */
	public Date getMinimumStartDate() {
		return new Date();
	}

	/**
	 * Returns null when the model bean gives no maximum start timestamp.
	 */
	public Date getMaximumStartDate() {
		Timestamp maxStartTimeStamp = getTrainModelBean().getMaxStartTimeStamp();
		Date maxStartDate = null;
		if (maxStartTimeStamp != null) {
			maxStartDate = new Date(maxStartTimeStamp.getTime());
		}
		return maxStartDate;
	}

	/**
	 * Only a restricted duration yields a bound; otherwise null. The base is the start schedule's
	 * time, or now for an immediate start, which is re-read in the schedule's zone before the
	 * model's delta is added. With a delta of 86400000 ms the maximum end is one day after that
	 * adjusted start.
	 */
	public Date getMaximumEndDate() {
		Date maxEndDate = null;
		if (isRestrictedDuration()) {
			Schedule startSch = getStartSchedule();
			Timestamp beginDate = startSch.getStartTime();
			if (beginDate == null) {
				beginDate = new Timestamp(System.currentTimeMillis());
			}
			Date dateInUserTimeZone = new Date(beginDate.getTime());
			TimeZoneInfo tzInfo = startSch.getTimeZoneInfo();
            // tz stays null when the schedule has no zone info or when resolving the Java zone
            // throws; the exception is swallowed.
            TimeZone tz = null;
            if (tzInfo != null) {
              try {
            	  tz = tzInfo.getJavaTimeZone();
              } catch (Exception e) {
                
              }
            }
            // The instant is written out with getDateForSQLQuery and parsed back with
            // getUTCDateFromString in tz, so the result reflects the schedule's zone and not the
            // JVM default.
            String dateInUserTimeZoneStr = CfwDateUtil
				.getDateForSQLQuery(dateInUserTimeZone);
            Date dateInUtc = CfwDateUtil.getUTCDateFromString(dateInUserTimeZoneStr, tz);
			Timestamp beginDateadj = new Timestamp(dateInUtc.getTime());
			maxEndDate = new Date(beginDateadj.getTime()+ getTrainModelBean().getDeltaEndTimeStamp() );
		}
		return maxEndDate;
	}
	/**
	 * Uses the same start adjustment as getMaximumEndDate, then adds MIN_INTERVAL: a start of
	 * 10:00 gives a minimum end of 10:05.
	 */
	public Date getMinimumEndDate() {
		Schedule startSch = getStartSchedule();
		Timestamp beginDate = startSch.getStartTime();
		if (beginDate == null) {
			beginDate = new Timestamp(System.currentTimeMillis());
		}
        Date dateInUserTimeZone = new Date(beginDate.getTime());
		TimeZoneInfo tzInfo = startSch.getTimeZoneInfo();
		TimeZone tz = null;
        if (tzInfo != null) {
          try {
        	  tz = tzInfo.getJavaTimeZone();
          } catch (Exception e) {
            
          }
        }
        String dateInUserTimeZoneStr = CfwDateUtil
			.getDateForSQLQuery(dateInUserTimeZone);
        Date dateInUtc = CfwDateUtil.getUTCDateFromString(dateInUserTimeZoneStr, tz);
		Timestamp beginDateadj = new Timestamp(dateInUtc.getTime());
		return new Date(beginDateadj.getTime()+MIN_INTERVAL);
	}

	/**
	 * Returns null when indefinite. Otherwise it starts from the start date, or now for an
	 * immediate start, and applies each selected option in turn. A 1 March start with 2 weeks
	 * gives 15 March; if 1 month is also selected, the months step then gives 15 April.
	 */
	public Date getEndDate() {
		Date endDate = null;
		if (!isIndefinite()) {
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			Date startDate = getStartDate();
			if (startDate == null) {
				startDate = new Date();
			}
			cal.setTime(startDate);
			if (isWeeksSelected()) {
				// Adding to WEEK_OF_MONTH moves the calendar by seven days per unit, across month
				// ends.
				cal.add(Calendar.WEEK_OF_MONTH, getWeeks());
			}
			if (isMonthsSelected()) {
				cal.add(Calendar.MONTH, getMonths());
			}
			if (isCustomEndDateSelected()) {
				// A custom end date replaces whatever the weeks and months steps produced. Under a
				// restricted duration isCustomEndDateSelected is forced true, so the custom date
				// always wins.
				cal.setTime(getEndDateCustom());
			}
			endDate = cal.getTime();
		}
		return endDate;
	}

	/**
	 * Picks the end date's zone: the end picker's zone for a custom end, else the start picker's
	 * zone for a later start, else the server default. With no end date, tz stays null and the
	 * default zone is used.
	 */
	public TimeZoneInfo getEndTimeZoneInfo() {
		Date date = getEndDate();
		TimeZoneInfo tzInfo = null;
		TimeZone tz = null;
		if (date != null) {
			if (isCustomEndDateSelected()) {
				tz = ((DateTimeConverter) endDateComp.getConverter())
						.getTimeZone();
			} else if (!isImmediate()) {
				tz = ((DateTimeConverter) startDateComp.getConverter())
						.getTimeZone();
			}
		}
		tzInfo = new TimeZoneInfo(tz == null ? NLSUtil.getDefaultTimeZone()
				: tz.getID());
		return tzInfo;
	}

	/**
	 * Shows the INDEFINITELY resource text when getEndDate returns null.
	 */
	public String getEndDateString() {
		String endDateString = CfwUserUiUtil.getResourceString("INDEFINITELY");
		Date endDate = getEndDate();
		if (endDate != null) {
			TimeZone tz = TimeZone
					.getTimeZone(getTimeZoneString(getEndTimeZoneInfo()));
			endDateString = formatDate(endDate, tz);
		}
		return endDateString;
	}

	public void setEndDateCustom(Date endDateCustom) {
		this.endDateCustom = endDateCustom;
	}

	/**
	 * Lazily defaults once and then keeps the value until the setter replaces it. A restricted
	 * duration uses the model's maximum initial end date; any other duration uses seven days from
	 * now in the model bean's locale.
	 */
	public Date getEndDateCustom() {
		if (endDateCustom == null) {
			if (isRestrictedDuration()) {
				endDateCustom = new Date(getTrainModelBean()
						.getMaxInitialEndDate().getTime());
			} else {
				Date now = new Date();
				Calendar cal = Calendar.getInstance(getLocale());
				cal.setTime(now);
				cal.add(Calendar.DAY_OF_MONTH, 7);
				endDateCustom = cal.getTime();
			}
		}
		return endDateCustom;
	}


	public void setWeeksSelected(boolean m_weeksSelected) {
		this.m_weeksSelected = m_weeksSelected;
	}

	public boolean isWeeksSelected() {
		return m_weeksSelected;
	}

	public void setMonthsSelected(boolean m_monthsSelected) {
		this.m_monthsSelected = m_monthsSelected;
	}

	public boolean isMonthsSelected() {
		return m_monthsSelected;
	}

	public void setCustomStartDate(Date customStartDate) {
		this.customStartDate = customStartDate;
	}

	/**
	 * Lazily set to five minutes after the first read, in the model bean's locale, and kept fixed
	 * from then on, so the default does not move while the user stays on the page.
	 */
	public Date getCustomStartDate() {
		if (customStartDate == null) {
			Calendar cal = Calendar.getInstance(getLocale());
			cal.add(Calendar.MINUTE, 5);
			customStartDate = cal.getTime();
		}
		return customStartDate;
	}

	public void setWeeks(int m_weeks) {
		this.m_weeks = m_weeks;
	}

	public int getWeeks() {
		return m_weeks;
	}

	public void setMonths(int m_months) {
		this.m_months = m_months;
	}

	public int getMonths() {
		return m_months;
	}

	public void setIndefinite(boolean m_indefinite) {
		this.m_indefinite = m_indefinite;
	}

	/**
	 * Reading this under a restricted duration permanently clears the stored flag in this bean,
	 * not only the returned value.
	 */
	public boolean isIndefinite() {
		if (isRestrictedDuration())
			m_indefinite = false;
		return m_indefinite;
	}

	public void setCustomEndDateSelected(boolean m_customEndDate) {
		this.m_customEndDateSelected = m_customEndDate;
	}

	/**
	 * Likewise, a restricted duration permanently sets the stored custom-end flag to true.
	 */
	public boolean isCustomEndDateSelected() {
		if (getTrainModelBean().isRestrictedDuration())
			m_customEndDateSelected = true;
		return m_customEndDateSelected;
	}

	public void setImmediate(boolean m_immediate) {
		this.m_immediate = m_immediate;
	}

	public boolean isLater() {
		return m_later;
	}

	public boolean isImmediate() {
		return m_immediate;
	}

	/**
	 * Always returns null.
	 */
	public Object getResult() {
		return null;
	}

	public String getProcessName() {
		String offeringName = getTrainModelBean().getOfferingDisplayName();
		return CfwUserUiUtil.getResourceString("CREATE_SERVICE_REQUEST", offeringName);
	}

	public String getGeneralStep() {
		return LocalizeUtil.getLocalizedString("INSTANCE", CFW_USER_UI_PROPERTIES_FILE);
	}

	public String getSubscriptionStep() {
		return LocalizeUtil.getLocalizedString("SUBSCRIPTION", CFW_USER_UI_PROPERTIES_FILE);
	}

	public String getConfigurationStep() {
		return LocalizeUtil.getLocalizedString("CONFIGURATION", CFW_USER_UI_PROPERTIES_FILE);
	}
	
	public String getCharacteristicsStep() {
		return LocalizeUtil.getLocalizedString("CHARACTERISTICS", CFW_USER_UI_PROPERTIES_FILE);
	}
	
	public String getReviewStep() {
		return LocalizeUtil.getLocalizedString("CONFIRMATION", CFW_USER_UI_PROPERTIES_FILE);
	}

	public void processCancel(ActionEvent actionEvent) {
	}

	/**
	 * Resolved through an EL expression on every call, so each delegating accessor sees whatever
	 * object is in page flow scope at that moment; the cast throws ClassCastException if another
	 * type is stored there.
	 */
	private CfwUserServiceRequestTrainModelBean getTrainModelBean() {
		return (CfwUserServiceRequestTrainModelBean) AdfUtil
				.resolveVariable("pageFlowScope.trainModelBean");
	}

	/**
	 * The current step is identified by comparing its name with the localized step titles.
	 * Returning null keeps the wizard on the current step; super.doNext advances only when no
	 * check failed.
	 */
	@Override
	public String doNext() {
		CfwUserServiceRequestTrainModelBean trainBean = getTrainModelBean();
		boolean hasError = false;
		if (getGeneralStep().equals(getCurrentStepName())) {
			// Copies resource-provider characteristics into the context only when the list is
			// non-empty, so an empty or null list leaves the context's value unchanged.
			List<Characteristic> oobCharacs = trainBean.getOobRscProvCharacs();
			if(oobCharacs!=null && !oobCharacs.isEmpty())
				trainBean.getRequestContext().setRscProvInstanceCharacteristics(oobCharacs);
			//General Step- Validating the service name
			boolean serviceNameEmpty = m_serviceName == null || m_serviceName.isEmpty();
			// The name is required only when the instance-name field is rendered; later
			// general-step work still runs after this error, so further dialogs can follow.
			if(trainBean.isInstaceNameRendered() && serviceNameEmpty){
				hasError = true;
				String message = CfwUserUiUtil.getResourceString("SERVICE_NAME_REQUIRED");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR ,message , message);
			}
			
			//General Step- Populating instance size onto running request
			InstanceSizeParamGroup selectedInstanceSize = trainBean.getSelectedInstanceSize();
			// The chosen instance size is written into the current request details only when one
			// is selected.
			if(selectedInstanceSize != null){
				RequestContext reqCtx = trainBean.getRequestContext();
				reqCtx.getCurrentRequestDetails().setInstanceSize(selectedInstanceSize);
			}
			//General Step- Request handler Validation
			if (!validateGeneralStep()) 
				hasError = true;
		}  else if(getCharacteristicsStep().equals(getCurrentStepName())){
			List<Characteristic> svcChar = trainBean.getServiceCharacteristics();
			if(svcChar!=null && !svcChar.isEmpty())
				trainBean.setServiceCharacteristics(svcChar);
		} else if (getConfigurationStep().equals(getCurrentStepName())){
			// configuration handler validations
			if(!validateConfigurationStep())
				hasError = true;
			// Post-configuration runs only after the handler's configuration validation passes; a
			// CfwException from it is shown as a dialog and blocks advancing.
			if(!hasError){
				//Performing post configuration
				try {
					performPostConfiguration();
				} catch(CfwException exp){
					String message = CfwRequestUtil.fetchErrMsg(exp, null);
					hasError = true;
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR ,message , message);
				}
			}	
		}
		return hasError ? null : super.doNext();
	}

	/**
	 * Sets CfwContext on the execution-context connection, fills the request details and both
	 * schedules, submits, commits, and stores the execution details on the model bean.
	 * RequestException, SQLException and CfwException each roll the connection back and produce an
	 * error message. The context is cleared in finally, and the HTML message is shown in a dialog
	 * at the end.
	 */
	public void processSubmit(ActionEvent actionEvent) {
		String msg = "";
        Connection conn = null;
        RequestContext reqContext = null;
        AdfUtil.MESSAGE_TYPE msgtype = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			CfwContext.setContext(conn,
					EMExecutionContext.getExecutionContext().getLocale(),
					EMExecutionContext.getExecutionContext().getEMUser());

			// Calling Request Manager API to process request
			reqContext = getTrainModelBean().getRequestContext();

			// Name and description come from this bean's fields, which instNameChangeListener and
			// the description setter keep current.
			RequestDetails reqDet = reqContext.getCurrentRequestDetails();
			reqDet.setName(getServiceName());
			reqDet.setDescription(m_request_desc);
			Schedule reqSchedule = getStartSchedule();
			reqContext.setStartSchedule(reqSchedule);
			reqContext.setSvcCharacteristics(getTrainModelBean().getServiceCharacteristics());
			Schedule endSchedule = getEndSchedule();
			reqContext.setEndSchedule(endSchedule);
			msg = CfwRequestUtil.HTML_START_TAG + CfwRequestUtil.HTML_BOLD_START_TAG;
			RequestManager reqMgr = RequestManagerFactory.getInstance()
					.getRequestManager();
			// Commit comes only after submitRequest returns, so a failure inside submission
			// reaches a catch block and is rolled back instead.
			Map executionDetails = reqMgr.submitRequest(reqContext);
			conn.commit();
			getTrainModelBean().setRequestExecutionDetails(executionDetails);
			boolean msgSet = false;
			// Only the CREATE entry's status is inspected. APPROVAL_PENDING selects the
			// pending-approval text; every other case, including a null or empty map, selects the
			// success text.
			if (executionDetails != null && !executionDetails.isEmpty()) {
				RequestExecutionData execData = (RequestExecutionData)executionDetails.get("CREATE");
				if(execData != null){
					String status = execData.getExecutionStatus();
					if((RequestStatus.APPROVAL_PENDING.name()).equals(status)) {
						msg += CfwUserUiUtil.getResourceString("REQUEST_SUBMITTED_PENDING_APPROVAL", getServiceName()) + CfwRequestUtil.HTML_BOLD_END_TAG;
						msgSet = true;
					}
				}
			}
			if(!msgSet)
				msg += CfwUserUiUtil.getResourceString("REQUEST_SUBMITTED_SUCCESSFULLY", getServiceName()) + CfwRequestUtil.HTML_BOLD_END_TAG;
			msgtype = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
		} catch(RequestException e) {
			LOGGER.warning("Exception while submitting create request for samplexaas.", e);
            msg = msg + CfwUserUiUtil.getResourceString("REQUEST_FAIL", getServiceName()) + CfwRequestUtil.HTML_BOLD_END_TAG;
			List<LocalizableString> msgs = e.getLocalizedMsgs();
			// Localized messages are appended after a colon and joined by commas, so two messages
			// A and B give ": A, B". With none, the exception's own message is appended instead.
			if (msgs != null && msgs.size() > 0) {
				msg += ": ";
				int msgCount = 0;
				for (LocalizableString lmsg : msgs) {
					if (msgCount > 0)
						msg += ", ";
					msg += lmsg.getLocalizedString();
					msgCount++;
				}
			} else {
				msg += e.getMessage();
			}
            JDBCUtil.forceTransactionRollback(conn);
            msgtype = AdfUtil.MESSAGE_TYPE.ERROR;
        }  catch(SQLException e) {
            LOGGER.warning("Exception while submitting create request." , e);
            msg = msg + CfwUserUiUtil.getResourceString("REQUEST_FAIL", getServiceName()) + CfwRequestUtil.HTML_BOLD_END_TAG;
            JDBCUtil.forceTransactionRollback(conn);
            msgtype = AdfUtil.MESSAGE_TYPE.ERROR;
        }  catch (CfwException cexp) {
            LOGGER.warning("Exception while submitting create request." , cexp);
            msg = msg + CfwUserUiUtil.getResourceString("REQUEST_FAIL", getServiceName()) + CfwRequestUtil.HTML_BOLD_END_TAG;
            JDBCUtil.forceTransactionRollback(conn);
            msgtype = AdfUtil.MESSAGE_TYPE.ERROR;
        } finally {
			// Runs on success and on each handled failure so the thread does not keep this
			// request's context.
			CfwContext.removeContext();
		}
		// The closing tag is appended after the try, so both the success and error paths get a
		// complete HTML block.
		msg = msg + CfwRequestUtil.HTML_END_TAG ;
		AdfUtil.showMessageDialog( msgtype ,msg , msg, true);
	}

	/**
	 * Returns an empty string when there is no request context or the handler throws. Returns
	 * CUSTOM, recording the id in dynamicConfigRegionId, when the handler gives a task-flow
	 * configuration id for the current action; otherwise returns the executable type of the
	 * service template.
	 */
	public String getConfigRegionType() {
		String configRegionType = "";
		RequestContext reqCtxt = getTrainModelBean() != null ? getTrainModelBean()
				.getRequestContext() : null;
		if (reqCtxt != null) {
			try {
				String configRegionId = getTrainModelBean().getRequestHandler()
						.getTaskFlowConfigId(
								reqCtxt.getCurrentRequestAction());
				if (configRegionId != null) {
					configRegionType = CfwUserServiceRequestTrainViewBean.CUSTOM;
					setDynamicConfigRegionId(configRegionId);
				} else {
					configRegionType = getExecutableType();
				}
			} catch (CfwException cfwe) {
				LOGGER.warning("Exception thrown from handler, skipping the configuration page",cfwe);
			}
		}
		return configRegionType;
	}

	/**
	 * Follows the current request's service template to its executable's type; returns an empty
	 * string when there is no model bean or request context.
	 */
	public String getExecutableType() {
		String type = "";
		CfwUserServiceRequestTrainModelBean trainModel = getTrainModelBean();
		if (trainModel != null && trainModel.getRequestContext() != null) {
			ExecutableType eType = getTrainModelBean().getRequestContext()
					.getCurrentRequestDetails().getServiceTemplate()
					.getExecutable().getExecutableType();
			type = eType.getType();
		}
		return type;
	}

	/**
	 * Returns the configuration data object only when it is a ProcedureConfiguration; any other
	 * object, or none, gives null.
	 */
	public ProcedureConfiguration getProcedureConfiguration() {
		ProcedureConfiguration config = null;
		CfwUserServiceRequestTrainModelBean trainModel = getTrainModelBean();
		if (trainModel != null && trainModel.getRequestContext() != null) {
			Object configData = getTrainModelBean().getRequestContext()
					.getCurrentRequestDetails().getServiceConfiguration()
					.getConfigDataObject();
			if (configData != null
					&& configData instanceof ProcedureConfiguration) {
				config = (ProcedureConfiguration) configData;
			}
		}
		return config;
	}

	/**
	 * Describes a CREATE operation on a REQUEST entity with the current action and the request's
	 * service and resource characteristics; returns null when there is no request context.
	 */
	public CfwExecutableOperationInfo getOpInfo() {
		CfwExecutableOperationInfo opInfo = null;
		RequestContext reqCtx = getTrainModelBean() != null ? getTrainModelBean()
				.getRequestContext() : null;
		if (reqCtx != null) {
			opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE,
					CfwEntityType.REQUEST, reqCtx.getCurrentRequestAction(),
					reqCtx.getCurrentRequestDetails()
							.getSvcCharacteristics(), reqCtx
							.getCurrentRequestDetails().getRscCharacteristics());
		}
		return opInfo;
	}

	/**
	 * Does nothing without a request context. Otherwise it sets CfwContext, gathers the template's
	 * payload values into a list (null when there are none), and dispatches by region type. DP
	 * syncs the configuration through the executable's processor, CUSTOM hands the context to the
	 * request handler, and any other type does nothing. CfwException is rethrown as is, other
	 * exceptions become a RequestException keyed REQ_CONFIG_ERR, and the context is always
	 * removed.
	 */
	private void performPostConfiguration() throws CfwException {
		ExecutableProcessor processor = null;
		ServiceTemplate serviceTemplate = null;
		ServiceTemplateConfiguration config = null;
		Executable executable = null;
		List<ValueHolder> payloads = null;
		CfwExecutableOperationInfo opInfo = null;

		RequestContext reqCtx =  getTrainModelBean() != null ? getTrainModelBean().getRequestContext() : null;

		if(reqCtx != null) {
			serviceTemplate = reqCtx.getCurrentRequestDetails().getServiceTemplate();
			config = reqCtx.getCurrentRequestDetails().getServiceConfiguration();
			executable = config.getDefinition().getExecutable();

			try {
				EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
				CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());

				if(serviceTemplate.getPayloads() != null && !serviceTemplate.getPayloads().isEmpty()) {
					payloads = new ArrayList<>( serviceTemplate.getPayloads().values());
				}

				opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE,
						CfwEntityType.REQUEST, reqCtx.getCurrentRequestAction(),
						reqCtx.getCurrentRequestDetails().getSvcCharacteristics(), 
						reqCtx.getCurrentRequestDetails().getRscCharacteristics());

				processor = ExecutableProcessorFactory.getProcessor(executable);
				// This call asks the handler again and may overwrite dynamicConfigRegionId.
				String configRegionType = getConfigRegionType();
				if (DP.equals(configRegionType)) {
					processor.syncConfiguration(config.getConfigurationMap(), payloads,
							config.getConfigDataObject(), reqCtx.customData(), opInfo);
				} else if (CUSTOM.equals(configRegionType)) {
					getTrainModelBean().getRequestHandler().handleCustomConfigStep(reqCtx);
				}
			} catch (CfwException e) {
				LOGGER.warning("Exception while performing post configuration step", e);
				throw e ;
			} catch (Exception e) {
				LOGGER.severe("Exception while performing post configuration step ", e);
				throw new RequestException(CFW_USER_UI_PROPERTIES_FILE, "REQ_CONFIG_ERR", null);
			} finally {
				CfwContext.removeContext();
			}
		}
	}


	/**
	 * Ignores a null value or one equal to the old value. Otherwise it stores the raw text as the
	 * context's instance name and keeps the model bean's processed form as the service name used
	 * at submit.
	 */
	public void instNameChangeListener(ValueChangeEvent vce) {
		String instNewValue = (String) vce.getNewValue();
		String instOldValue = (String) vce.getOldValue();
		if (instNewValue !=null && ! instNewValue.equals(instOldValue)) {
			getTrainModelBean().getRequestContext().getInstanceName().setValue(instNewValue);
			m_serviceName = getTrainModelBean().processRequestName(instNewValue); 
		}
	}
	
	/**
	 * Configuration applies only to DP executables and to handler-supplied custom regions; each
	 * call asks the handler again through getConfigRegionType.
	 */
	public boolean isConfigurationEnabled(){
		String type = getConfigRegionType();
		boolean enabled = (DP.equals(type) || CfwUserServiceRequestTrainViewBean.CUSTOM.equals(type));
		return enabled;
	}
	
	public void setDynamicConfigRegionId(String dynamicConfigRegionId) {
		this.dynamicConfigRegionId = dynamicConfigRegionId;
	}


	public void setDynamicSubscriptionRegionId(
			String dynamicSubscriptionRegionId) {
		this.dynamicSubscriptionRegionId = dynamicSubscriptionRegionId;
	}

	public String getDynamicConfigRegionId() {
		return dynamicConfigRegionId;
	}

	/**
	 * Returns the handler's verdict on the general information. A CfwException is logged, turned
	 * into a message through fetchErrMsg, shown as an error dialog, and counted as a failure.
	 */
	private boolean validateGeneralStep() {
		boolean passed = true;
		String message = "";
		List<String> errMsgs = new ArrayList<String>();
		try {
			passed = getTrainModelBean().getRequestHandler().validateGeneralInfo(getTrainModelBean().getRequestContext());
		}catch (CfwException exp){
			LOGGER.warning("General Step validations failed" , exp);
			message = CfwRequestUtil.fetchErrMsg(exp, errMsgs);
			passed = false;
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR ,message , message);	
		}
		return passed;
	}

	/**
	 * Same pattern as validateGeneralStep, applied to the handler's service-configuration check.
	 */
	private boolean validateConfigurationStep() {
		boolean passed = true;
		String message = "";
		List<String> errMsgs = new ArrayList<String>();
		try {
			passed = getTrainModelBean().getRequestHandler().validateServiceConfiguration(getTrainModelBean().getRequestContext());
		}catch (CfwException exp){
			LOGGER.warning("General Step validations failed" , exp);
			message = CfwRequestUtil.fetchErrMsg(exp, errMsgs);
			passed = false;
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR ,message , message);	
		}
		return passed;
	}
	public void setServiceName(String m_serviceName) {
		this.m_serviceName = m_serviceName;
	}

	public String getServiceName() {
		return m_serviceName;
	}


	public void setRequestDescription(String reqDesc) {
		m_request_desc = reqDesc;
	}

	public String getRequestDescription() {
		return m_request_desc;
	}

	public String getOfferingDisplayName() {
		return getTrainModelBean().getOfferingDisplayName();
	}

	public String getOfferingDescription() {
		return getTrainModelBean().getOfferingDescription();
	}

	public ServiceTemplateConfiguration getServiceTemplateConfiguration() {
		ServiceTemplateConfiguration config = null;
		if (getTrainModelBean() != null
				&& getTrainModelBean().getRequestContext() != null) {
			config = getTrainModelBean().getRequestContext()
					.getCurrentRequestDetails().getServiceConfiguration();
		}
		return config;
	}

	/**
	 * Ignores the value; the getter always reads the list from the model bean.
	 */
	public void setRscProvCharacteristics(List<Characteristic> oobCharacteristic) {
	}

	public List<Characteristic> getRscProvCharacteristics() {
		return getTrainModelBean().getOobRscProvCharacs();
	}

	/**
	 * Ignores the value; the getter always reads the map from the model bean.
	 */
	public void setCharacEntityMap(
			Map<Characteristic, List<CfwManagedEntityInfo>> characMap) {
	}

	public Map<Characteristic, List<CfwManagedEntityInfo>> getCharacEntityMap() {
		return getTrainModelBean().getRscProvInstanceWithCharacs();
	}

	public Map<String, CfwManagedEntityInfo> getGuidEntityMap() {
		return getTrainModelBean().getGuidToEntityMap();
	}

	/**
	 * The characteristics step is enabled when either the service-characteristics panel or the
	 * target-properties panel is to be shown.
	 */
	public boolean isCharacteristicsEnabled() {
		return getSvcCharPanelBoxShowFlag() || getTargetPropPanelBoxShowFlag();
	}

	public CfwCharacteristicsParam getCharacteristicsInputParam() {
		return getTrainModelBean().getSvcCharacInputParam();
	}

	public CfwCharacteristicsParam getCharacsPropsInputParam() {
		return getTrainModelBean().getTargetCharacInputParam();
	}

	/**
	 * Always returns false.
	 */
	public boolean getShowColumnFlag() {
		return false;
	}

	public boolean getSvcCharPanelBoxShowFlag() {
		return getTrainModelBean().getSvcCharPanelBoxShowFlag();
	}

	public boolean getTargetPropPanelBoxShowFlag() {
		return getTrainModelBean().getTargetPropPanelBoxShowFlag();
	}

	public List<InstanceSizeParamGroup> getInstanceSizes() {
		return getTrainModelBean().getInstanceSizes();
	}
	
	public Locale getLocale(){
		return getTrainModelBean().getLocale();
	}
	
	/**
	 * Appends the time-zone letter z to the locale's input pattern so the zone is part of the
	 * displayed and parsed date.
	 */
	public String getPattern(){
		return NLSUtil.getInputDatePattern(getLocale())+ "z";
	}
	
	public Map<String, String> getInstanceSizeDetailNameMap() {
		return getTrainModelBean().getInstanceSizeDetailNameMap();
	}
	
	/**
	 * Uses the server default zone while the stored start TimeZoneInfo is null; getEndTimeZone
	 * does the same for the end field.
	 */
	public TimeZone getStartTimeZone(){
		return TimeZone.getTimeZone(getTimeZoneString(m_startTimeZone));
	}

	public TimeZone getEndTimeZone(){
		return TimeZone.getTimeZone(getTimeZoneString(m_endTimeZone));
	}
	
	
	public void setEndDateComp(RichInputDate endDateComp) {
		this.endDateComp = endDateComp;
	}

	public RichInputDate getEndDateComp() {
		return endDateComp;
	}

	public void setStartDateComp(RichInputDate startDateComp) {
		this.startDateComp = startDateComp;
	}

	public RichInputDate getStartDateComp() {
		return startDateComp;
	}

	/**
	 * Null for an indefinite request. Otherwise it builds a Schedule at the end instant in the
	 * zone from getEndTimeZoneInfo, with the start date marked as available.
	 */
	private Schedule getEndSchedule(){
		Schedule endSchedule = null;
		Date endDate = getEndDate();
		if(endDate != null){
			TimeZoneInfo tzInfo= getEndTimeZoneInfo();
			Timestamp ts = new Timestamp((endDate.getTime()));
			endSchedule = new Schedule(ts,tzInfo);
			endSchedule.setStartDate(ts);
			endSchedule.setStart_time(ts);
			endSchedule.setStartDateAvailable(true);
		}
		return endSchedule;
	}

	/**
	 * An immediate start gives an empty Schedule. A later start uses the picker converter's zone
	 * id, so startDateComp must be bound.
	 */
	private Schedule getStartSchedule(){
		Date date = getStartDate();
		Schedule reqSchedule = null;
		if (date == null) {
			reqSchedule = new Schedule();
		} else {
			Timestamp ts = new Timestamp(date.getTime());
			TimeZone tz = ((DateTimeConverter) startDateComp.getConverter()).getTimeZone();
			TimeZoneInfo tzInfo = new TimeZoneInfo(tz.getID());
			reqSchedule = new Schedule(ts, tzInfo);
			reqSchedule.setStartDate(ts);
			reqSchedule.setStart_time(ts);
			reqSchedule.setStartDateAvailable(true);
		}
		return reqSchedule;
	}

	/**
	 * Wraps the id in a one-element array for NLSUtil.getTZLabels and returns its first label; a
	 * null or empty id gives an empty string.
	 */
	public String getTimeZoneDisplayName(String timeZoneString) {
		String[] id = {timeZoneString};
		if (id[0] != null && id[0].length()>0){			
			String[] displayName = NLSUtil.getTZLabels(getLocale(), id);
			return displayName[0];
		}
		return "";
	}

	/**
	 * The charge plan is shown whenever the model bean has a charge plan id.
	 */
	public boolean isShowChargePlan(){
		return (getChargePlanId()!=null);
	}

	public boolean isRenderChargePlan(){
		return getTrainModelBean().isChargebackDeployed();
	}
	
	/**
	 * Target properties are always reloaded for the selected GUID. The charge plan is reloaded
	 * only when resource-provider characteristics exist and the GUID is non-null.
	 */
	public void loadPropertiesForSelectedRscProvider(ValueChangeEvent valueChangeEvent) {
	    List<Characteristic> rscCharacter = getRscProvCharacteristics();
	    String targetGuid = (String)valueChangeEvent.getNewValue();
	    loadTargetPropertiesForSelectedRsrc(targetGuid);
	    if ((rscCharacter != null) && (!rscCharacter.isEmpty()) && (targetGuid != null))
	      getTrainModelBean().loadChargePlanForSeldRsrcProvData(targetGuid);
	}
	
	private void loadTargetPropertiesForSelectedRsrc(String targetGuid){
		getTrainModelBean().loadRscProvProps(targetGuid);
	}

	public String getChargePlanId(){
		return getTrainModelBean().getChargePlanId();
	}

	public RequestContext getRequestContext(){
		return getTrainModelBean().getRequestContext();
	}
	
	public void setSelectedInstanceSize(InstanceSizeParamGroup selectedInstanceSize) {
		getTrainModelBean().setSelectedInstanceSize(selectedInstanceSize);
	}

	public InstanceSizeParamGroup getSelectedInstanceSize() {
		return getTrainModelBean().getSelectedInstanceSize();
	}

	public Map<String, String[]> getRscProvPropMap(){
		return getTrainModelBean().getGuidToPropsMap();
	}

	public String getServiceFamilyIcon() {
		return getTrainModelBean().getServiceFamilyIcon();
	}

	/**
	 * Joins the localized tip with the model's service duration, separated by a space.
	 */
	public String getServiceDurationSetting() {
		String serviceDurationSetting = CfwUserUiUtil.getResourceString("POLICY_REQUEST_DURATION_TIP") + " " +
		  getTrainModelBean().getServiceDuration();

		return serviceDurationSetting;
	}

	/**
	 * Joins the localized tip with the model's future-reservation value, separated by a space.
	 */
	public String getFutureReservationSetting() {
		String futureReservationSetting = CfwUserUiUtil.getResourceString("POLICY_FUTURE_RESERVATION_TIP") + " " +
		  getTrainModelBean().getFutureReservation();

		return futureReservationSetting;
	}

	public boolean isApprovalRequired(){
		return getTrainModelBean().isApprovalRequired();
	}
	
	public boolean isRestrictedDuration(){
		return getTrainModelBean().isRestrictedDuration();
	}
	
	/**
	 * Returns ACTION=cancel only when the event came from the component with id sdk_cnf_yes_id;
	 * any other button gives an empty map.
	 */
	public HashMap handleConfirmation(ActionEvent event, HashMap confirmData) {
		HashMap action = new HashMap();
		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			action.put("ACTION", "cancel");
		} 
		return action;
	}
	

	/**
	 * Builds the cancel question in the client locale and opens the confirmation dialog with
	 * pageFlowScope.trainBean as the bean expression, which the dialog then uses to reach
	 * handleConfirmation.
	 */
	public void cancelConfirmationDialog(ActionEvent actionEvent) {
		ConfirmationData data = new ConfirmationData(CFW_USER_UI_PROPERTIES_FILE, null, null, NLSUtil.getClientLocale());
		String confirmationMessage = CfwUserUiUtil.getResourceString("CFW_USER_REQUEST_CREATE_CANCEL_MESSAGE");
		data.setQuestionText(confirmationMessage);
		ConfirmationDlgUtil.showConfirmationDlg(data,"pageFlowScope.trainBean");
	}
}
