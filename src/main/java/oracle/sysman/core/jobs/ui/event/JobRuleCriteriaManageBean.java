/*
 * Keeps the criteria of a job event rule as a list of attribute criterion sets, whose storage the
 * subclass supplies through getAllSelections, createAttrCriSet and removeAttrCriSet. A set
 * describes one of three things: a single job by id, a job pattern by name, type and owner, or a
 * status bucket filter alone. Any set may also carry an IN criterion on repository status bucket
 * codes. The add and remove methods write and find these sets, and createTableFromRule reads them
 * back, looks up id based jobs in the repository and turns each set into a JobRuleTableRow.
 * Callers pass 1-based bucket numbers, which are mapped to repository codes on the way in and back
 * to numbers on the way out.
 */
package oracle.sysman.core.jobs.ui.event;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Array;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public abstract class JobRuleCriteriaManageBean 
{
	/**
	 * These attribute names are the keys of criteria inside each set; an id criterion marks a set
	 * as a single job selection and a name criterion marks it as a pattern.
	 */
	private static final String m_jobIdAttrName = "sys_source_obj_id";
	private static final String m_jobNameAttrName = "sys_source_obj_name";
	private static final String m_jobOwnerAttrName = "sys_source_obj_owner";
	private static final String m_jobTypeAttrName = "sys_source_obj_sub_type";
	private static final String m_jobStatusBktAttrName = "status_bucket";
	
	/**
	 * Display labels indexed 0 to 5 by processJobStatusBucketCode; they must be set through
	 * setStatusBucketLabels before any bucket codes are read back.
	 */
	private String []m_statusBucketLabels;
	
	public JobRuleCriteriaManageBean()
	{}
	
	/**
	 * Builds a new set with an EQUAL criterion on the job id and, when buckets are given, an IN
	 * criterion on their codes; a null list leaves the set without a status filter.
	 */
	public void addSpecificJob(String jobGuid, List<String> jobStatusBuckets)
	{
		AttrCriSet cs = null;
		AttrCriterion ac = null;
		cs = createAttrCriSet();
		
		ac = getAttrCriterion(cs, m_jobIdAttrName, Operator.EQUAL);
		ac.setValue(jobGuid);
		
		ac = null;
		if (jobStatusBuckets != null) {
			ac = getAttrCriterion(cs, m_jobStatusBktAttrName, Operator.IN);
			ac.setValues(jobStatusBuckets);
		}		
	}
	
	public void removeSpecJob(String jobid)
	{
		getCriteriaSet(jobid, true);
	}
	
	/**
	 * Adds a pattern set with LIKE criteria on name, owner and type, each value stored as given,
	 * plus an optional IN criterion on status bucket codes.
	 */
	public void addJobPattern(String namePattern, String type, String owner, List<String> statusBuckets)
	{
		AttrCriSet cs = null;
		AttrCriterion ac = null;
		
		cs = createAttrCriSet();

		//Job Name
		ac = getAttrCriterion(cs, m_jobNameAttrName, Operator.LIKE);
		ac.setValue(namePattern);
		
		//Job Owner
		ac = getAttrCriterion(cs, m_jobOwnerAttrName, Operator.LIKE);
		ac.setValue(owner);
		
		//Job Type
		ac = getAttrCriterion(cs, m_jobTypeAttrName, Operator.LIKE);
		ac.setValue(type);
		
		//Job Status Bucket
		if (statusBuckets != null) {
			ac = getAttrCriterion(cs, m_jobStatusBktAttrName, Operator.IN);
			ac.setValues(statusBuckets);
		}
	}
	
	/**
	 * Removes the first set whose name, type and owner values all equal the arguments; nothing
	 * happens when any argument is null.
	 */
	public void removeJobPattern(String name, String type, String owner)
	{	
		getCriteriaSet(name, type, owner, true);
	}
	
	/**
	 * if attribute does not exists for given AttrCriSet cs 
	 * -> will create attribute 
	 * @param cs
	 * @param attr
	 * @return
	 */
	private AttrCriterion getAttrCriterion(AttrCriSet cs, String attr, Operator operator)
	{
		AttrCriterion ac = null;
		
		// When the set already holds a criterion for the attribute, that criterion is returned as
		// is, so the operator argument only applies to newly created ones.
		ac = cs.getCriteria(attr);
		
		if (ac == null) {
			ac = cs.CreateAttrCriterion();
			ac.setAttrName(attr);
			ac.setOperator(operator);
			cs.addCriteria(ac);
		}				
		return ac;
	}
	
	/**
	 * searches for AttrCriSet with given jobid (jobid is GUID)
	 * @param jobid
	 * @return
	 */
	private AttrCriSet getCriteriaSet(String jobid, boolean remove)
	{
		if (jobid == null)
			return null;
		
		List<AttrCriSet> listOfCS = getAllSelections();
		
		for (AttrCriSet cs: listOfCS) {
			AttrCriterion ac = cs.getCriteria(m_jobIdAttrName);
			if (ac != null && jobid.equals(ac.getValue())) {
				if (remove) {
					// The matching set is dropped from the list and from the backing store, and
					// returning right after keeps the loop from going on over the changed list.
					listOfCS.remove(cs);
					removeAttrCriSet(cs);
				}
				return cs;
			}
		}	
		return null;
	}

	private AttrCriSet getCriteriaSet(String name, String type, String owner, boolean remove)
	{
		if (name == null || type == null || owner == null)
			return null;		
		
		List<AttrCriSet> listOfCS = getAllSelections();
		AttrCriterion nameAC = null;
		AttrCriterion typeAC = null;
		AttrCriterion ownerAC = null;
		
		for (AttrCriSet cs: listOfCS) {
			nameAC = cs.getCriteria(m_jobNameAttrName);
			// Sets without a name criterion are id or bucket-only sets and are skipped; a match
			// also needs type and owner criteria, and all three are compared by exact value, not
			// as patterns.
			if (nameAC == null)
				continue;
			
			typeAC = cs.getCriteria(m_jobTypeAttrName);
			ownerAC = cs.getCriteria(m_jobOwnerAttrName);
			
			if (typeAC != null && ownerAC != null) {
				if (owner.equals(ownerAC.getValue())
						&& type.equals(typeAC.getValue())
						&& name.equals(nameAC.getValue())) {
					if (remove) {
						listOfCS.remove(cs);
						removeAttrCriSet(cs);
					}
					return cs;
				}
			}
		}
		
		return null;
	}
	
	void removeCriteria(boolean byPattern, String jId, String jName, String jOwner, String jType)
	{		
		if (byPattern) {
			removeJobPattern(jName, jType, jOwner);
		} else {
			removeSpecJob(jId);
		}
	}
	
	void addCriteria(boolean byPattern, String jId, String jName, String jOwner, String jType, int []jStatusBuckets)
	{
		List<String> statusBucketList = null;
		if (jStatusBuckets != null && jStatusBuckets.length > 0) {
			statusBucketList = new ArrayList<String>(jStatusBuckets.length);
			int statusBucketRepCode [] = JobADFUtil.getJobStatusBucketRepoCodes();
			// Bucket numbers are 1-based, so bucket 2 reads statusBucketRepCode[1]; a number of 0
			// or one above the array length throws ArrayIndexOutOfBoundsException. A null or empty
			// array means no status criterion.
			for (int bucket: jStatusBuckets) {
				statusBucketList.add(Integer.toString(statusBucketRepCode[bucket-1]));
			}
		}
		if (byPattern) {
			addJobPattern(jName, jType, jOwner, statusBucketList);
		} else {
			addSpecificJob(jId, statusBucketList);
		}
	}
	
	/**
	 * creates a list of JobRuleTableRow objects 
	 * representing all job events in the rule
	 * 
	 * @param tgtTypes target types the rule's jobs are restricted to
	 * @return
	 * @throws SQLException
	 */
	public List<JobRuleTableRow> createTableFromRule(List<String> tgtTypes) throws SQLException
	{
		List<AttrCriSet> listOfCS = getAllSelections();
		List<AttrCriSet> listOfStaleCS = new ArrayList<AttrCriSet>();
		
		List<JobRuleTableRow> table = new ArrayList<JobRuleTableRow>();
		
		JobRuleTableRow tableRow = null;
		Boolean byPattern = true;
		String jobId = null;
		String jobName = null;
		String jobOwner = null;
	    int jobTypeCategory = 0; 
	    String jobType = null;
		String jobStatusBucket = null;
		
		//look up the rule's jobs in the repository
		ViewObject vo = JobADFUtil.getViewObject("RuleJobs1Iterator1");
		ApplicationModule am = (ApplicationModule)vo.getApplicationModule();
		// Gets or creates a separate view object named TempVO from the iterator's view definition,
		// so the queries below leave the bound iterator's rows alone; later calls reuse the same
		// TempVO.
		ViewObject tempVo = am.findViewObject("TempVO");
		if (tempVo == null) {
			tempVo = am.createViewObject("TempVO", vo.getDefFullName());
		}
		vo = tempVo;
		
		vo.setNamedWhereClauseParam("del_pend", 5);
		//restrict to the given target types
		Connection conn = EMSecurityContext.getConnection();
		// Target types are passed as a database array of type SMP_EMD_STRING_ARRAY on the security
		// context's connection and bound to the tgt_type parameter.
		ArrayDescriptor descriptor = new ArrayDescriptor("SMP_EMD_STRING_ARRAY", conn);
		Array targetTypeArray = new Array(descriptor, conn, tgtTypes.toArray());
		vo.setNamedWhereClauseParam("tgt_type", targetTypeArray);
		
		for (AttrCriSet cs: listOfCS) {
			
			// job id
			AttrCriterion ac = cs.getCriteria(m_jobIdAttrName);
			jobId = null;
			
			if (ac != null) {
				
				jobId = ac.getValue();
				
				if (jobId != null) {
					byPattern = false;
					
					// For each id set, the applied view criteria are replaced with one matching
					// JobId, and the first returned row supplies name, type, owner and category; a
					// set whose job returns no row is recorded as stale and yields no table row.
					ViewCriteria vc = vo.createViewCriteria();
			    	ViewCriteriaRow vcr = vc.createViewCriteriaRow();
			    	vcr.setAttribute("JobId", jobId);
			    	vc.addElement(vcr);
			    	vo.applyViewCriteria(vc);
			    	
					vo.executeQuery();
					
					if (!vo.hasNext()) {
						listOfStaleCS.add(cs);
						continue;
					}					
					
					Row row = vo.next();
					jobName = (String)row.getAttribute("JobName");
					jobType = (String)row.getAttribute("JobType");
					jobOwner = (String)row.getAttribute("JobOwner");
					
					oracle.jbo.domain.Number num = 
						(oracle.jbo.domain.Number)row.getAttribute("JobTypeCategory");
					jobTypeCategory = num.intValue();
				}
			} else {
				// job pattern terms below
				byPattern = true;
				// Pattern rows set the category back to 0.
				jobTypeCategory = 0;
				
				jobName = getCriteriaValue(cs, m_jobNameAttrName);
				jobType = getCriteriaValue(cs, m_jobTypeAttrName);
				jobOwner = getCriteriaValue(cs, m_jobOwnerAttrName);
				
				// Pattern sets missing any of name, type or owner are skipped but not removed.
				if (jobName == null || jobType == null || jobOwner == null) {
					continue;
				}
			}
			
			// The bucket value comes back as comma-joined repository codes, e.g. "-1,-22";
			// processJobStatusBucketCode turns that into one label string mapped to the 1-based
			// numbers {1,3}, and the row rebuilds its status label from those numbers.
			jobStatusBucket = getCriteriaValue(cs, m_jobStatusBktAttrName);
			
			tableRow = new JobRuleTableRow(jobName, jobTypeCategory, jobType, jobOwner, null, jobId);
			tableRow.setByPattern(byPattern);
			if (jobStatusBucket != null && jobStatusBucket.length() > 0) {
				HashMap<String, int[]> jobStatusBucketLabelCodeMap = 
					processJobStatusBucketCode(jobStatusBucket);
				jobStatusBucket = jobStatusBucketLabelCodeMap.keySet().iterator().next();
				int jobStatusBucketCode[] = jobStatusBucketLabelCodeMap.get(jobStatusBucket);
				tableRow.setStatusBucketCodes(jobStatusBucketCode);
			}
			if (tableRow != null) {
				table.add(tableRow);
			}
			
		}
		
		//remove AttrCriSets whose jobs were not found
		for (AttrCriSet cs: listOfStaleCS) {
			removeAttrCriSet(cs);
		}
		
		return table;
	}
	
	private String getCriteriaValue(AttrCriSet cs, String criteriaName)
	{
		// Returns null when the set has no such criterion; for IN and NOT_IN the values are joined
		// with commas, so ["-1","-2"] gives "-1,-2" and an empty list gives "".
		AttrCriterion ac = cs.getCriteria(criteriaName);
		String value = null;
		if (ac != null) {
			value = "";
			if (ac.getOperator().compareTo(Operator.IN) == 0 
					|| ac.getOperator().compareTo(Operator.NOT_IN) == 0) {
				List<String> values = ac.getValues();
				Iterator <String> it = values.iterator();
				if (it.hasNext()) {
					value = it.next();
				}
				while (it.hasNext()) {
					value += "," + it.next();
				}
			} else {
				value = ac.getValue();
			}
		}
		return value;
	}	
	
	//maps comma separated repository status bucket codes to 1-based bucket indexes and their labels
	private HashMap<String, int[]> processJobStatusBucketCode(String jobStatusBucketCode)
	{
		if (jobStatusBucketCode == null)
			return null;
			
		HashMap<String, int[]> labelValueMap = new HashMap<String, int[]>();
		int jobStatusBucketValues [] = null;
		String jobStatusBucket = "";
		int idx = -1;
		String separator = "";
		
		String jobStatusBucketArray[] = jobStatusBucketCode.split(",");
		int size = jobStatusBucketArray.length;
		jobStatusBucketValues = new int[size];
		// The switch maps each code to a 0-based label index, which is stored plus one. For
		// example "-2,-4" yields {2,6} under the label
		// m_statusBucketLabels[1]+","+m_statusBucketLabels[5]. Codes outside the switch leave 0 in
		// their slot and add no label, and a non-numeric code throws NumberFormatException.
		for (int i = 0; i < size; i++) {
			String code = jobStatusBucketArray[i];
			idx = -1;
			switch (Integer.parseInt(code)) {
			
			case -1:
				idx = 0;
				break;
			case -2:
				idx = 1;
				break;
			case -22:
				idx = 2;
				break;
			case -6:
				idx = 3;
				break;
			case -5:
				idx = 4;
				break;
			case -4:
				idx = 5;
				break;
			}			
			if (idx >= 0) {
				jobStatusBucketValues[i] = idx + 1;
				jobStatusBucket += separator + m_statusBucketLabels[idx];
				separator = ",";
			}
		}	
			
		// The map holds exactly one entry, and its key is "" when no code matched.
		labelValueMap.put(jobStatusBucket, jobStatusBucketValues);
		return labelValueMap;	
	}
	
	public void setStatusBucketLabels(String[] statusBucketLabels)
	{
		m_statusBucketLabels = statusBucketLabels;
	}
	
	/**
	 * @param statusBuckets 1-based status bucket indexes
	 */
	public void addCriteria(int [] statusBuckets)
	{
		List<String> statusBucketList = null;
		if (statusBuckets != null && statusBuckets.length > 0) {
			statusBucketList = new ArrayList<String>(statusBuckets.length);
			int statusBucketRepCode [] = JobADFUtil.getJobStatusBucketRepoCodes();
			for (int bucket: statusBuckets) {
				statusBucketList.add(Integer.toString(statusBucketRepCode[bucket-1]));
			}
		}
		
		// Writes the codes into the bucket-only set, creating a set when none exists; a null or
		// empty argument passes null to setValues.
		AttrCriSet cs = getStatusBucketCriSet(true);
		if (cs != null) {
			//Job Status Bucket
			AttrCriterion ac = null;
			ac = getAttrCriterion(cs, m_jobStatusBktAttrName, Operator.IN);
			ac.setValues(statusBucketList);
		}				
	}
	
	/**
	 * Returns the 1-based bucket numbers of the bucket-only set, or null when there is no such set
	 * or its bucket value is empty.
	 */
	public int[] getJobStatusBuckets()
	{
		int[] statusBuckets = null;
		
		AttrCriSet cs = getStatusBucketCriSet(false);
		if (cs != null) {
			String jobStatusBucket = null;
			HashMap<String, int[]> jobStatusBucketLabelCodeMap = null;
			
			jobStatusBucket = getCriteriaValue(cs, m_jobStatusBktAttrName);			
			if (jobStatusBucket != null && jobStatusBucket.length() > 0) {
				jobStatusBucketLabelCodeMap = processJobStatusBucketCode(jobStatusBucket);
				jobStatusBucket = jobStatusBucketLabelCodeMap.keySet().iterator().next();
				statusBuckets = jobStatusBucketLabelCodeMap.get(jobStatusBucket);
			}
		}	
		return statusBuckets;
	}
	
	/**
	 * The list from getAllSelections is iterated and, on the remove paths, changed with remove, so
	 * it must allow removal.
	 */
	protected abstract List<AttrCriSet> getAllSelections();
	
	protected abstract AttrCriSet createAttrCriSet();
	
	protected abstract void removeAttrCriSet(AttrCriSet cs);
	
	/**
	 * finds the criteria set holding a status bucket criterion without job id or job name;
	 * creates a new criteria set if none is found and create is true
	 * @return
	 */
	private AttrCriSet getStatusBucketCriSet(boolean create)
	{
		// A bucket-only set is the first set with a bucket criterion and neither an id nor a name
		// criterion; with create true and no match, a fresh set from createAttrCriSet is returned.
		List<AttrCriSet> listOfCS = getAllSelections();
		AttrCriSet retCS = null;
		
		for (AttrCriSet cs: listOfCS) {
			AttrCriterion ac = cs.getCriteria(m_jobStatusBktAttrName);
			if (ac == null)
				continue;
			
			ac = cs.getCriteria(m_jobIdAttrName);
			if (ac != null)
				continue;
			
			ac = cs.getCriteria(m_jobNameAttrName);
			if (ac == null) {
				retCS = cs;
				break;
			}
		}
		
		if (retCS == null && create) {
			retCS = createAttrCriSet();
		}		
		return retCS;
	}

}
