/*
 * Backing bean for a schedule region that validates entered start and end dates against the
 * current time and against each other. It also applies frequency, time zone, end-date and
 * expiration changes to the SchedulePageModel. The page model is read fresh from pageFlowScope on
 * every call, and the bean itself holds only the two bound date inputs. Those inputs must be set
 * through setStartDate and setEndDate before the validators and date listeners run. Listeners that
 * change what the page shows call renderResponse, so the page redraws without further lifecycle
 * processing.
 */
package oracle.sysman.emSDK.view.schedule;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.schedule.SchedulePageModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.emSDK.schedule.ScheduleMsg;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.util.LabeledFacesMessage;

@Deprecated
public class ScheduleView
{
	public static final String BEAN_NAME = "emSDK_view_schedule_ScheduleView";
	/** Constant used to store get value key */
	public static final String VALUE_KEY = "value";
	/** Constant used to store get label key */
	public static final String LABEL_KEY = "label";
	private List<Map<String, String>> m_searchTimeZoneChoices = null;
	private static Log4jLogger s_logger = Log4jLogger.getLogger(ScheduleView.class);
	/**
	 * Bound start-date input. Its value may be a formatted String or a Date, so validateDates
	 * handles both.
	 */
	private RichInputDate m_startDate;
	private RichInputDate m_endDate;

	/**
	 * Validates that the end date is not before the start date.
	 * 
	 * @param context
	 * @param component
	 * @param value
	 * @throws ValidatorException
	 */
	public void validateDates(FacesContext context, UIComponent component, Object value)
			throws ValidatorException
	{
		// An empty end date has nothing to compare against, so no error is raised.
		if (value == null)
		{
			return;
		}
		// Without a bound end-date component the whole check is skipped.
		if (m_endDate != null)
		{
			Date startDate = null;
			// When the schedule starts now, the start is the current time passed through
			// getConvertedTimestamp from the JVM default zone ID to the page model's zone string.
			if (getPageModel().isNow())
			{
				startDate = NLSUtil.getConvertedTimestamp(
					new Date(),
					TimeZone.getDefault().getID(), getPageModel().getTimeZoneString());
			}
			else
			{
				if (m_startDate.getValue() instanceof String)
				{
					try
					{
						// The parse pattern must match the MEDIUM/MEDIUM locale format that
						// timeZoneValueChange writes into the component.
						DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
							DateFormat.MEDIUM, getPageModel().getLocale());
						fmt.setTimeZone(getPageModel().getTimeZoneInUse());
						startDate = fmt.parse((String) m_startDate.getValue());
					}
					catch (ParseException ex)
					{
						// A parse failure is only logged. startDate stays null, the comparison
						// below is skipped, and the date passes.
						s_logger.error(ex.getLocalizedMessage(), ex);
					}
				}
				else if (m_startDate.getValue() instanceof Date)
				{
					startDate = (Date) m_startDate.getValue();
				}
			}
			// Any value that is not a Date throws ClassCastException here.
			Date endDate = (Date) value;
			if (startDate != null)
			{
				if (endDate != null)
				{
					// Equal instants pass. Only a strictly earlier end raises the error, for
					// example a start of 10:00 with an end of 09:30.
					if (endDate.before(startDate))
					{
						this.throwFacesException(FacesMessage.SEVERITY_ERROR, component, getBundle()
								.getString("SCHED_ENDDATE"), getBundle().getString(
							"END_DATE_LESS_THAN_START"));
					}
				}
			}
		}
	}

	private void throwFacesException(FacesMessage.Severity severity, UIComponent component,
			String title, String detail) throws ValidatorException
	{
		LabeledFacesMessage lfm = new LabeledFacesMessage(severity, title, detail);
		lfm.setLabel(_getLabel(component));
		throw new ValidatorException(lfm);
	}

	private static Object _getLabel(UIComponent component)
	{
		Object o = null;
		if (component != null)
		{
			// The literal label attribute is preferred, with its value expression as the fallback.
			// The result is null when the component is null or has neither.
			o = component.getAttributes().get(LABEL_KEY);
			if (o == null)
			{
				o = component.getValueExpression(LABEL_KEY);
			}
		}
		return o;
	}

	public List getTimeZoneChoices()
	{
		return getPageModel().getTzChoiceMap();
	}

	public void repeatTypeValueChangeListener(ValueChangeEvent event)
	{
		SchedulePageModel pageModel = getPageModel();
		String frequency = (String) event.getNewValue();
		pageModel.setFrequency(frequency);

		FacesContext facesContext = FacesContext.getCurrentInstance();
		// Skips the rest of the lifecycle so the page redraws with the new frequency without
		// validating other fields.
		facesContext.renderResponse();
	}

	/**
	 * Applies the new time zone and reformats the start and end dates in it.
	 * 
	 * @param event
	 */
	public void timeZoneValueChange(ValueChangeEvent event)
	{
		SchedulePageModel pageModel = getPageModel();
		// The zone is set first so that getTimeZoneInUse below returns the new zone for
		// formatting.
		pageModel.setTimeZoneString((String) event.getNewValue());
		// convert start and end
		DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
			pageModel.getLocale());
		fmt.setTimeZone(pageModel.getTimeZoneInUse());
		String startDateStr = null;
		String endDateStr = null;
		Date startDate = null;
		Date endDate = null;
		if (pageModel.getStartDate() != null)
		{
			// The date is formatted, then written to both the value and the submitted value so the
			// field shows the new text rather than stale input. It is then parsed back, so the
			// model keeps only the precision the format shows.
			startDateStr = fmt.format(pageModel.getStartDate());
			m_startDate.setValue(startDateStr);
			m_startDate.setSubmittedValue(startDateStr);
			try
			{
				startDate = fmt.parse(startDateStr);
				pageModel.setStartDate(startDate);
			}
			catch (ParseException ex)
			{
				// If parsing text this formatter just produced fails, the error is wrapped as an
				// EMSystemException.
				throw handleSystemException(ex);
			}
		}
		if (pageModel.getEndDate() != null)
		{
			endDateStr = fmt.format(pageModel.getEndDate());
			m_endDate.setValue(endDateStr);
			m_endDate.setSubmittedValue(endDateStr);
			try
			{
				endDate = fmt.parse(endDateStr);
				pageModel.setEndDate(endDate);
			}
			catch (ParseException ex)
			{
				throw handleSystemException(ex);
			}
		}

		FacesContext facesContext = FacesContext.getCurrentInstance();
		facesContext.renderResponse();
	}

	protected EMSystemException handleSystemException(Throwable e)
	{
		// Summary and detail both use the EMPTY_STRING key of the schedule message bundle, and the
		// cause carries the real error.
		LocalizedMessage summaryMsg = new LocalizedMessage(ScheduleMsg.class.getName(),
			"EMPTY_STRING");
		LocalizedMessage detMsg = new LocalizedMessage(ScheduleMsg.class.getName(),
			"EMPTY_STRING");
		return new EMSystemException(MessageType.ERROR, summaryMsg, detMsg, e);
	}

	public void expirationLimitChange(ValueChangeEvent event)
	{
		SchedulePageModel pageModel = getPageModel();
		// Only Boolean.FALSE turns the limit off, and only that case forces an immediate
		// re-render. Null or TRUE turns the limit on.
		if (Boolean.FALSE.equals(event.getNewValue()))
		{
			pageModel.setExpirationLimit(false);
			pageModel.setInfiniteGracePeriod(true);
			FacesContext facesContext = FacesContext.getCurrentInstance();
			facesContext.renderResponse();
		}
		else
		{
			pageModel.setExpirationLimit(true);
			pageModel.setInfiniteGracePeriod(false);
		}
	}

	public void hasEndDateRadioValueChange(ValueChangeEvent event)
	{
		SchedulePageModel pageModel = getPageModel();
		// Any value other than Boolean.TRUE, including null, means there is no end date.
		pageModel.setHasEndDate(Boolean.TRUE.equals(event.getNewValue()));
		// The saved end date is rewritten into the component even when the end date is being
		// switched off.
		if (pageModel.getEndDate() != null)
		{
			// The same locale format and zone as in timeZoneValueChange are used here.
			DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
				pageModel.getLocale());
			fmt.setTimeZone(pageModel.getTimeZoneInUse());
			String endDateStr = fmt.format(pageModel.getEndDate());
			m_endDate.setValue(endDateStr);
			m_endDate.setSubmittedValue(endDateStr);
		}

		FacesContext facesContext = FacesContext.getCurrentInstance();
		facesContext.renderResponse();
	}

	// ************************ Getters and Setters
	public RichInputDate getStartDate()
	{
		return m_startDate;
	}

	public void setStartDate(RichInputDate startDate)
	{
		m_startDate = startDate;
	}

	public RichInputDate getEndDate()
	{
		return m_endDate;
	}

	public void setEndDate(RichInputDate endDate)
	{
		m_endDate = endDate;
	}

	private ResourceBundle getBundle()
	{
		String bundleName = ScheduleMsg.class.getName();
		return ResourceBundle.getBundle(bundleName, getLocale());
	}

	public Locale getLocale()
	{
		SchedulePageModel pageModel = getPageModel();
		return pageModel.getLocale();
	}

	private SchedulePageModel getPageModel()
	{
		// The model is looked up on each call rather than cached, so every method sees the current
		// page flow's model.
		return (SchedulePageModel) EMObjectUtil.getEMObject(
			"pageFlowScope.emSDK_pagemodel_schedule_SchedulePageModel");
	}

	/**
	 * Returns the label of the time zone when it is read-only, otherwise an empty string.
	 * 
	 * @return String
	 */
	public String getTimeZoneLabel()
	{
		if (getPageModel().getTimeZoneReadonly())
		{
			String id = getPageModel().getTimeZoneString();
			// The call asks for the client-locale label of exactly one zone ID, so only element 0
			// matters. A null or empty result falls through to an empty string.
			String tzs[] = NLSUtil.getTZLabels(NLSUtil.getClientLocale(), new String[] { id });
			if (tzs != null && tzs.length > 0)
			{
				return tzs[0];
			}
		}
		return "";
	}

	/**
	 * Validates that the start date is not before the current date, when required by the page model.
	 * 
	 * @param context
	 * @param component
	 * @param value
	 * @throws ValidatorException
	 */
	public void validateStartDate(FacesContext context, UIComponent component, Object value)
			throws ValidatorException
	{
		if (value == null)
		{
			return;
		}
		// Current time in the schedule's zone, produced the same way as the start-now case in
		// validateDates.
		Date currentDate = NLSUtil.getConvertedTimestamp(new Date(), TimeZone.getDefault().getID(),
			getPageModel().getTimeZoneString());

		Date startDate = (Date) value;

		// The past-start error is raised only when the page model enables it, and an equal instant
		// passes.
		if (currentDate.after(startDate) && getPageModel().getValidateStartDate())
		{
			this.throwFacesException(FacesMessage.SEVERITY_ERROR, component, getBundle().getString(
				"SCHED_STARTDATE"), getBundle().getString("START_DATE_BEFORE_CURR_DATE"));
		}
	}
}
