/*
 * Lists the jobs that use one credential, for a table with a search panel. setUsageContext stores
 * the usage context and runs fetchJobs at once, and handleSearchQuery runs it again. fetchJobs
 * builds its SQL from the owner flag, the job owner and job name values in the nested query
 * descriptor, and the selected job type. It wraps up to 200 rows as JobRecord objects in the
 * sortable model, then refills the job type list box on the same connection. Failures are logged
 * and shown as a JSF error message, not thrown.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredUsageContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.SortableModel;

public class CredUsageJobsViewBean
{
	private static final Category s_log  =
		LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EditCredentialViewBean.class);
	public CredUsageJobsViewBean()
	{
		m_jobSearchFields = new JobSearchFields();
		m_jobSearchFields.setShowAdvSearch("true");
		m_jobSearchFields.setStatusCode((new Integer(-999)).toString());
		m_searchModel = new JobsSearchQueryDescriptor();
	}
	/**
	 * The job list and job type list are reloaded as soon as the context is set; the context must
	 * not be null because fetchJobs reads its owner flag and GUID.
	 */
	public void setUsageContext(EMCredUsageContext usageContext)
	{
		m_usageContext = usageContext;
		usageContext.getReferenceGuid();
		fetchJobs();
	}
	private void fetchJobs()
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		try
		{
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			EMSecurityContext.getCredentialService();
			ConnectionService connsvc = ConnectionService.getInstance();
			// The owner sees every job tied to the credential, through a private connection;
			// anyone else uses the security context's connection, and a job_owner bind limits them
			// to their own EM user name.
			if (m_usageContext.isOwner())
			{
				conn = connsvc.getPrivateConnection();
				sql = JOBS_REF_OWNER;
			}
			else
			{
				conn = EMSecurityContext.getConnection();
				sql = JOBS_REF_NOT_OWNER;
			}
			// Filter values are collected in the same order their " and ... = ?" clauses are
			// appended, because the bind loop below assigns them positions in that order.
			Vector values = new Vector();
			/*
			 * Handle search criteria on
			 * 1 Job Owner
			 * 2 Job Name
			 */
			String attval = (String) m_searchModel.getFilterCriteria().get("jobOwner");
			if (attval != null && attval.length() != 0)
			{
				sql = sql + " and job_owner=?";
				values.add(attval);
			}
			attval = (String) m_searchModel.getFilterCriteria().get("jobName");
			if (attval != null && attval.length() != 0)
			{
				sql = sql + " and job_name=?";
				values.add(attval);
			}
			if (m_searchJobType != null && m_searchJobType.length() != 0)
			{
				sql = sql + " and job_type = ?";
				values.add(m_searchJobType);
			}
			ps = conn.prepareStatement(sql);
			// Position 1 is always the credential GUID, position 2 is the EM user only for
			// non-owners, and the filters follow. Example: a non-owner filtering by job owner and
			// job type binds GUID 1, user 2, owner 3, type 4; an owner with the same filters binds
			// them at 2 and 3.
			ps.setString(1, m_usageContext.getReferenceGuid());
			int count = 2;
			if (!m_usageContext.isOwner())
			{
				ps.setString(count++, sc.getEMUser());
			}
			/*
			 * Set values for where clause
			 */
			for (int i = 0; i < values.size(); i++)
			{
				String value = (String) values.get(i);
				ps.setString(count++, value);
			}
			rs = ps.executeQuery();
			// count now counts rows, capping the table at 200 records; further rows are not read.
			count = 0;
			JobRecord jr = null;
			List<JobRecord> m_jobList2 = new ArrayList<JobRecord>();
			while (rs.next() && count < 200)
			{
				// Indexes follow the select list: 2 job_name, 3 job_owner, 5 job_type, 6
				// job_type_nlsid, 7 nls_bundle; job_id and run_identity are skipped.
				String jobname = rs.getString(2);
				String jobowner = rs.getString(3);
				String jobtype = rs.getString(5);
				String nlsid = rs.getString(6);
				String bundle = rs.getString(7);
				String jobtypelabel = EMCredentialUtil.getLocalizedString(bundle, nlsid, jobtype);
				jr = new JobRecord(jobowner, jobname, jobtypelabel);
				m_jobList2.add(jr);
				count++;
			}
			// New results replace the old ones even when no rows match, and the job type list is
			// then rebuilt on the still-open connection.
			m_jobList.setWrappedData(m_jobList2);
			/*
			 * Populate search job types list box
			 */
			populateSearchJobTypes(conn);
		}
		catch (Exception e)
		{
			// Errors from either query, including those from populateSearchJobTypes, are logged
			// and added as a page-level message.
			s_log.error("Error", e);
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
		finally
		{
			// Closes the connection as well, after populateSearchJobTypes has closed only its own
			// statement and result set.
			JDBCUtil.close(conn, ps, rs);
		}
	}
	public EMCredUsageContext getUsageContext()
	{
		return m_usageContext;
	}
	public void setJobList(SortableModel m_jobList)
	{
		this.m_jobList = m_jobList;
	}
	public SortableModel getJobList()
	{
		return m_jobList;
	}
	public JobSearchFields getJobSearchFields()
	{
		return m_jobSearchFields;
	}
	/**
	 * The event is not read; the search uses whatever filter map and job type the bean holds when
	 * this is called.
	 */
	public void handleSearchQuery(QueryEvent queryEvent)
	{
		// refresh table
		fetchJobs();
	}
	/**
	 * Job Record related to credential
	 */
	public class JobRecord
	{
		/**
		 * m_jobType holds the localized label built in fetchJobs, not the raw type code.
		 */
		String m_jobOwner;
		String m_jobName;
		String m_jobType;
		public JobRecord(String owner, String name, String jobtype)
		{
			m_jobOwner = owner;
			m_jobName = name;
			m_jobType = jobtype;
		}
		public String getJobName()
		{
			return m_jobName;
		}
		public String getJobOwner()
		{
			return m_jobOwner;
		}
		public String getJobType()
		{
			return m_jobType;
		}
	}
	public JobsSearchQueryDescriptor getSearchModel()
	{
		return m_searchModel;
	}
	public void setSearchModel(JobsSearchQueryDescriptor qd)
	{
		m_searchModel = qd;
	}
	/*
	 * Handle search on Job Type 
	 */
	public String getSearchJobType()
	{
		return m_searchJobType;
	}
	public void setSearchJobType(String type)
	{
		m_searchJobType = type;
	}
	public ArrayList getSearchJobList()
	{
		return m_searchJobTypeList;
	}
	public void setSearchJobList(ArrayList list)
	{
		m_searchJobTypeList = list;
	}
	/**
	 * Starts the list with an empty item as a blank choice, then adds one item per distinct job
	 * type, valued by the raw code and labeled with the localized string. It applies the same
	 * owner rule as fetchJobs but none of the search filters, leaves the caller's connection open,
	 * and lets exceptions reach fetchJobs.
	 */
	void populateSearchJobTypes(Connection conn) throws Exception
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		try
		{
			if (m_usageContext.isOwner())
			{
				sql = JOB_TYPE_LIST_OWNER;
			}
			else
			{
				sql = JOB_TYPE_LIST_NOT_OWNER;
			}
			m_searchJobTypeList = new ArrayList();
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			ps = conn.prepareStatement(sql);
			ps.setString(1, m_usageContext.getReferenceGuid());
			if (!m_usageContext.isOwner())
			{
				ps.setString(2, sc.getEMUser());
			}
			rs = ps.executeQuery();
			SelectItem item = new SelectItem();
			m_searchJobTypeList.add(item);
			while (rs.next())
			{
				String jobtype = rs.getString(1);
				String nlsid = rs.getString(2);
				String bundle = rs.getString(3);
				String jobtypelabel = EMCredentialUtil.getLocalizedString(bundle, nlsid, jobtype);
				item = new SelectItem(jobtype, jobtypelabel);
				m_searchJobTypeList.add(item);
			}
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
	}
	/**
	 * Only the filter map and current criterion are stored; fetchJobs reads the "jobOwner" and
	 * "jobName" keys, while criterion, conjunction and mode calls do nothing or return empty or
	 * null values.
	 */
	public class JobsSearchQueryDescriptor extends FilterableQueryDescriptor
	{
		Map<String, Object> m_filterCriteria;
		AttributeCriterion m_attributeCriteria;
		public JobsSearchQueryDescriptor()
		{
			super();
			m_filterCriteria = new HashMap<String, Object>();
		}
		public void setFilterCriteria(Map<String, Object> map)
		{
			m_filterCriteria = map;
		}
		public Map<String, Object> getFilterCriteria()
		{
			return m_filterCriteria;
		}
		public void setCurrentCriterion(AttributeCriterion ac)
		{
			m_attributeCriteria = ac;
		}
		public AttributeCriterion getCurrentCriterion()
		{
			return m_attributeCriteria;
		}
		public void removeCriterion(Criterion object)
		{
		}
		public Map<String, Object> getUIHints()
		{
			return new HashMap<String, Object>();
		}
		public String getName()
		{
			return "me";
		}
		public void addCriterion(String criterionName)
		{
		}
		public ConjunctionCriterion getConjunctionCriterion()
		{
			return null;
		}
		public void changeMode(QueryDescriptor.QueryMode mode)
		{
		}
	}
	EMCredUsageContext m_usageContext = null;
	SortableModel m_jobList = new SortableModel();
	JobSearchFields m_jobSearchFields = null;
	JobsSearchQueryDescriptor m_searchModel = null;
	/**
	 * Each query ends inside a where clause so fetchJobs can append " and ..." filters; the
	 * non-owner form adds the job_owner bind at position 2.
	 */
	private static String JOBS_REF_OWNER =
		"select job_id, job_name, job_owner, run_identity, job_type, job_type_nlsid, nls_bundle from EM_JOBS$JOBS_CRED_ASSOC where credential_ref = HEXTORAW(?)";
	private static String JOBS_REF_NOT_OWNER =
		"select job_id, job_name, job_owner, run_identity, job_type, job_type_nlsid, nls_bundle from EM_JOBS$JOBS_CRED_ASSOC where credential_ref = HEXTORAW(?) and job_owner=?";
	private static final String JOB_TYPE_LIST_OWNER =
		"select distinct job_type, job_type_nlsid, nls_bundle from EM_JOBS$JOBS_CRED_ASSOC where credential_ref=HEXTORAW(?)";
	private static final String JOB_TYPE_LIST_NOT_OWNER =
		"select distinct job_type, job_type_nlsid, nls_bundle from EM_JOBS$JOBS_CRED_ASSOC where credential_ref=HEXTORAW(?) and job_owner=?";
	/**
	 * An empty string means no job type filter.
	 */
	private String m_searchJobType = "";
	private ArrayList m_searchJobTypeList = new ArrayList();
}
