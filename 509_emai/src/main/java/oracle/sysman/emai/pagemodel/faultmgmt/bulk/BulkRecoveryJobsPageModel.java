/*
 * Backs a view-scoped table of the bulk recovery jobs that belong to the current user on the
 * context target. After injection, initializeData takes a connection and the user from the
 * execution context, loads the jobs through the injected model, turns each job status into
 * localized text and decides whether the filter is shown. Both jobs and filteredJobs start as the
 * same list. goQueryApplied later replaces only filteredJobs, so the full list stays available for
 * each new query.
 */
package oracle.sysman.emai.pagemodel.faultmgmt.bulk;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.faultmgmt.bulk.BulkRecoveryJob;
import oracle.sysman.emai.model.soa.faultmgmt.bulk.BulkRecoveryModel;

public class BulkRecoveryJobsPageModel extends EMASObject {
	private List<BulkRecoveryJob> jobs;
	private List<BulkRecoveryJob> filteredJobs;
	private BulkRecoveryModel model;
	private TableQueryBean filterBean;
	private Boolean showFilter;

	public static final String BEAN_NAME = "viewScope.ai_soa_faultmgmt_BulkRecoveryJobsPageModel";
	private Logger s_log = Logger.getLogger(BulkRecoveryModel.class);

	public BulkRecoveryJobsPageModel() {
		// Starting with an empty list keeps getJobs non-null even when initializeData returns
		// early; filteredJobs stays null until jobs are loaded.
		setJobs(new ArrayList<BulkRecoveryJob>());
		setFilterBean(new TableQueryBean());
		setShowFilter(false);
	}

	/**
	 * Runs once after injection, so setModel must already have been called; a null model leaves
	 * the constructor defaults in place.
	 */
	@PostConstruct
	public void initializeData() {

		Connection conn = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			// A failed connection lookup stops page setup with a system exception instead of
			// showing an empty table.
			throw SOADataUtil.getSystemException("ERR_FETCHING_CONN", null, e);
		}

		String user = EMExecutionContext.getExecutionContext().getEMUser();

		// Get the current context target and target type.
		String target = this.getTargetName();
		String targetType = this.getTargetType();

		// Ensure that we have all the information
		if ((getModel() == null) || (target == null) || (user == null)) {
			s_log.warning("Context user or context target found", new Object[] { conn, user, target });
			// Returning here keeps the constructor state: an empty jobs list, null filteredJobs
			// and a hidden filter.
			return;
		}

		// Get the jobs of the current context user
		List<BulkRecoveryJob> jobs = getModel().getUserJobsCluster(target, conn, user, null);

		setJobs(jobs);
		// The same list object backs both fields, so until a query runs the filtered view is the
		// loaded list itself.
		setFilteredJobs(jobs);

		if (jobs != null) {
			for (BulkRecoveryJob job : jobs) {
				Status status = job.getStatus();

				// Convert the status enumeration into a human readable status
				String statusMsg = status.getString(NLSUtil.getClientLocale());
				job.setStatusMsg(statusMsg);
			}

			// The filter is shown only when at least one job exists; for example, zero jobs hides
			// it.
			if (jobs.size() > 0) {
				setShowFilter(true);
			} else {
				setShowFilter(false);
			}
			// The filter bean is given the full list at load time, and its return value is not
			// stored here.
			filterBean.processTableFilter(jobs);
		} else {
			setShowFilter(false);
		}

	}

	/**
	 * Custom filter method.
	 * 
	 * @param event {@link QueryEvent}
	 */
	public void goQueryApplied(QueryEvent event) {

		List<BulkRecoveryJob> jobs = getJobs();

		if (jobs != null) {
			// Each query filters the full jobs list, not the previous filteredJobs, so successive
			// queries do not narrow one another.
			jobs = getFilterBean().processTableFilter(event, jobs);
			setFilteredJobs(jobs);
		}

		return;
	}

	/**
	 * Return the date display pattern.
	 * 
	 * @return string, the date display pattern
	 */
	public String getDateDisplayPattern() {
		// Month abbreviation, day, year, 24-hour time and time zone, in the pattern letters used
		// by SimpleDateFormat.
		return "MMM dd, yyyy HH:mm:ss z";
	}

	public void setJobs(List<BulkRecoveryJob> jobs) {
		this.jobs = jobs;
	}

	public List<BulkRecoveryJob> getJobs() {
		return jobs;
	}

	public void setModel(BulkRecoveryModel model) {
		this.model = model;
	}

	public BulkRecoveryModel getModel() {
		return model;
	}

	public void setFilterBean(TableQueryBean queryBean) {
		this.filterBean = queryBean;
	}

	public TableQueryBean getFilterBean() {
		return filterBean;
	}

	public void setFilteredJobs(List<BulkRecoveryJob> filteredJobs) {
		this.filteredJobs = filteredJobs;
	}

	public List<BulkRecoveryJob> getFilteredJobs() {
		return filteredJobs;
	}

	public void setShowFilter(Boolean showFilter) {
		this.showFilter = showFilter;
	}

	public Boolean getShowFilter() {
		return showFilter;
	}

}
