/*
 * Checks the from/to dates of a query's date-range filters before the query runs. Each of the
 * three methods applies the same three rules in the same order: the to date must not be earlier
 * than the from date, the from date must not be in the future, and the to date must not be in the
 * future. The first rule that fails adds one global error message in the client locale and returns
 * false. Only the message keys differ between the methods. If anything is thrown while checking,
 * the method reports the dates as valid.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

public class QueryValidationUtil {

	private static final Logger _log = Logger.getLogger(QueryValidationUtil.class);

	/**
	 * The private constructor keeps this static helper from being instantiated.
	 */
	private QueryValidationUtil() {

	}

	/**
	 * A null date skips every rule that uses it, so two nulls always pass. For example, from = 10
	 * Jan and to = 5 Jan fails the first rule and returns false.
	 */
	public static boolean validateModifiedDates(Date modifiedFromDate, Date modifiedToDate) {
		try {
			// The ordering rule comes first, so when the dates are both reversed and in the
			// future, only the ordering message is shown. before() is strict, so equal dates pass.
			if (modifiedFromDate != null && modifiedToDate != null && modifiedToDate.before(modifiedFromDate)) {
				FacesContext context = FacesContext.getCurrentInstance();

				// A null client id makes the message global rather than tied to one input
				// component.
				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR", NLSUtil.getClientLocale()),
						ResourceUtils.getInfraMessage("MODIFIED_FROM_DATE_GREATER_THAN_TO_DESC", NLSUtil.getClientLocale())));
				return false;
			} else if (modifiedFromDate != null && modifiedFromDate.after(new Date())) {
				FacesContext context = FacesContext.getCurrentInstance();

				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR", NLSUtil.getClientLocale()),
						ResourceUtils.getInfraMessage("MODIFIED_FROM_DATE_GREATER_THAN_CURRENT_DESC", NLSUtil
								.getClientLocale())));
				return false;
			} else if (modifiedToDate != null && modifiedToDate.after(new Date())) {
				FacesContext context = FacesContext.getCurrentInstance();

				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR", NLSUtil.getClientLocale()),
						ResourceUtils.getInfraMessage("MODIFIED_TO_DATE_GREATER_THAN_CURRENT_DESC", NLSUtil
								.getClientLocale())));
				return false;

			} else {
				return true;
			}

		} catch (Throwable e) {
			// Unlike the other two methods, this one prints the stack trace to standard error
			// instead of using the logger.
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Applies the same three rules with the FAULT_* description keys.
	 */
	public static boolean validateFaultStartDates(Date fromDate, Date toDate) {
		try {
			if (fromDate != null && toDate != null && toDate.before(fromDate)) {
				FacesContext context = FacesContext.getCurrentInstance();

				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR", NLSUtil.getClientLocale()),
						ResourceUtils.getInfraMessage("FAULT_FROM_DATE_GREATER_THAN_TO_DESC", NLSUtil.getClientLocale())));
				return false;
			} else if (fromDate != null && fromDate.after(new Date())) {
				FacesContext context = FacesContext.getCurrentInstance();

				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR", NLSUtil.getClientLocale()),
						ResourceUtils.getInfraMessage("FAULT_FROM_DATE_GREATER_THAN_CURRENT_DESC", NLSUtil
								.getClientLocale())));
				return false;
			} else if (toDate != null && toDate.after(new Date())) {
				FacesContext context = FacesContext.getCurrentInstance();

				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR", NLSUtil.getClientLocale()),
						ResourceUtils.getInfraMessage("FAULT_TO_DATE_GREATER_THAN_CURRENT_DESC", NLSUtil.getClientLocale())));
				return false;

			} else {
				return true;
			}

		} catch (Throwable e) {

			_log.error("Error while validating fault start dates", e);

			return true;
		}

	}

	/**
	 * Applies the same three rules with the START_* description keys.
	 */
	public static boolean validateStartDates(Date fromDate, Date toDate) {
		try {
			if (fromDate != null && toDate != null && toDate.before(fromDate)) {
				FacesContext context = FacesContext.getCurrentInstance();

				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR", NLSUtil.getClientLocale()),
						ResourceUtils.getInfraMessage("START_FROM_DATE_GREATER_THAN_TO_DESC", NLSUtil.getClientLocale())));
				return false;
			} else if (fromDate != null && fromDate.after(new Date())) {
				FacesContext context = FacesContext.getCurrentInstance();

				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR", NLSUtil.getClientLocale()),
						ResourceUtils.getInfraMessage("START_FROM_DATE_GREATER_THAN_CURRENT_DESC", NLSUtil
								.getClientLocale())));
				return false;
			} else if (toDate != null && toDate.after(new Date())) {
				FacesContext context = FacesContext.getCurrentInstance();

				context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
						ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR", NLSUtil.getClientLocale()),
						ResourceUtils.getInfraMessage("START_TO_DATE_GREATER_THAN_CURRENT_DESC", NLSUtil.getClientLocale())));
				return false;

			} else {
				return true;
			}

		} catch (Throwable e) {

			_log.error("Error while validating start dates", e);

			return true;
		}
	}
}
