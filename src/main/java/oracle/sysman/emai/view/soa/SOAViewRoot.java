package oracle.sysman.emai.view.soa;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.pagemodel.faultmgmt.bulk.MemberJavaTargetFilter;

/**
 * View-side helpers shared by the SOA pages: date-order validators that raise JSF validation
 * errors, and setup of the shared target selector bean.
 */
public class SOAViewRoot {

	private static final Logger s_log = Logger.getLogger(SOAViewRoot.class);

	public SOAViewRoot() {
		super();
	}
	
	/**
	 * A validator which compares two dates. Given two specified date values, yell at the user if the first one does
	 * not come before the second one.
	 * @param fromTime is the first component of our test (the date that must come first)
	 * @param toTime is the second component of our test (the date that must come second)
	 */
	public void validateTimeOrder(Date fromTime, Date toTime) {
		// If either date is missing there is nothing to compare, so no error is raised;
		// required-field checks are left to the fields themselves.
		if (fromTime != null && toTime != null) {
			checkDateOrder(fromTime, toTime, "INVALID_TIME", "DATE_ORDER_FROM_COMMON");
		}
	}

	/**
	 * Raises a validation error if the given date lies in the future.
	 * @param date is the date to check
	 * @param shortNlsID is the key of the short summary shown at the top of the error box
	 * @param nlsID is the key of the detailed error text
	 */
	public void checkFutureTime(Date date, String shortNlsID, String nlsID) {
		// The check runs against the current clock, so the same value can pass now and fail later.
		// The date must not be null.
		Date cur = new Date();
		if (date.compareTo(cur) > 0) {
			// the time is in future 
			String msg = SOADataUtil.getMessage(nlsID, null);
			String shortmsg = SOADataUtil.getMessage(shortNlsID, null);
			FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, shortmsg, msg);
			throw new ValidatorException(fm);
		}
	}
	
	/**
	 * Rejects a date strictly earlier than now. The date must not be null. Because "now" is taken
	 * at call time, a value equal to the submitted moment usually fails by the time this runs.
	 */
	public void checkPastTime(Date date, String shortNlsID, String nlsID) {
		Date cur = new Date();
		if (date.compareTo(cur) < 0) {
			// the time cannot be in the past
			String msg = SOADataUtil.getMessage(nlsID, null);
			String shortmsg = SOADataUtil.getMessage(shortNlsID, null);
			FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, shortmsg, msg);
			throw new ValidatorException(fm);
		}
	}

	
	/**
	 * Equal dates fail as well, so the from date must be strictly before the to date. If either
	 * date is null, the check is skipped.
	 */
	public void checkDateOrder(Date from, Date to, String shortNlsID, String nlsID) {
		if (from != null && to!= null) {
			// compareTo is millisecond-precise: 10:00:00.000 against 10:00:00.001 passes, but
			// identical timestamps do not.
			if (from.compareTo(to) >= 0) {
				// the from date does not come before the to date
				String msg = SOADataUtil.getMessage(nlsID, null);
				String shortmsg = SOADataUtil.getMessage(shortNlsID, null);
				FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, shortmsg, msg);
				throw new ValidatorException(fm);				
			}
		}
	}
	
    /**
     * Fills the uiBean with all required information and sets the targetSelector parameters.
     *  
     * @param targetName the name of the target whose members are to be shown; used together with targetType
     * to build a hidden member filter.
     * 
     * @param targetType the type of the target named by targetName.
     * 
     * @param childTypes the target types to choose from in the Target Selector.
     *          
     * @param singleSelect whether only a single target may be selected
     * 
     * @param showTargetType whether we want a column showing target type in targetSelector
     * 
     * @param showHost whether we want a column showing host name in targetSelector
     *          
     * @param showStatus whether we want a column showing current status in targetSelector
     */
	public void prepareTargetSelector(String targetName, String targetType, List<String> childTypes,
			Boolean singleSelect, Boolean showTargetType, Boolean showHost,
			Boolean showStatus) {
		// Builds a fresh bean on every call, so selections and columns from an earlier call never
		// carry over.
		TargetSelectorUIBean uiBean = new TargetSelectorUIBean();

		// do the selection mode having single value
		uiBean.setSingleSelect(singleSelect);
		// now create the colums
		List<AbstractTargetSelectorColumn> cols = new ArrayList<AbstractTargetSelectorColumn>();
		// The target name column is always present. The other columns depend on the flags, which
		// are unboxed, so none of them may be null.
		cols.add(new TargetSelectorColumn(
				TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME
						.getDisplayName(),
				TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
		if (showTargetType)
			cols.add(new TargetSelectorColumn(
					TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE
							.getDisplayName(),
					TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
		if (showHost)
			cols.add(new TargetSelectorColumn(
					TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME
							.getDisplayName(),
					TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME));
		if (showStatus)
			cols.add(new TargetSelectorColumn(
					TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS
							.getDisplayName(),
					TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
		uiBean.setColumns(cols);

		// now add filters
		TargetSelectorSearchBean searchBean = uiBean.getSearchBean();
		// The hidden member filter needs all four inputs. Without them the selector is limited
		// only by the offered target types.
		if (childTypes != null && childTypes.size() > 0 && targetName != null
				&& targetType != null) {

			List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();

			// If the connection or the filter cannot be obtained, the error is logged and a member
			// filter without a connection, which accepts no target, keeps the selector restricted.
			try {
				Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				filters.add(new MemberJavaTargetFilter(targetName, targetType,
						childTypes, conn));
			} catch (Exception e) {
				s_log.severe("Exception while preparing the target selector member filter", e);
				filters.add(new MemberJavaTargetFilter(targetName, targetType,
						childTypes, null));
			}

			// add the filters only when the member filter could be created
			if (filters.size() > 0) {
				// Set only when the member filter was built, so any hidden filters already on the
				// search bean are left as they are.
				searchBean.setHiddenFilters(filters);
			}
		}

		// setting target types to choose from is done here
		searchBean.setTargetTypesToChooseFrom(childTypes);

		// finally the managed bean has been set with the appropriate values
		TargetSelectorUtils.setTargetSelectorParameters(uiBean);

	}
	
	/**
	 * Unlike the date checks, this error has no summary line; the formatted message with args is
	 * the only text shown.
	 */
	public void throwValidationError(String key, Object[] args) {
		String msg = SOADataUtil.getMessage(key, args);

		FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);
		throw new ValidatorException(fm);
	}

	
}
