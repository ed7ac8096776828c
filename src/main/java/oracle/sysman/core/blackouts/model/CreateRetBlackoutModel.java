/*
 * Holds the state of a wizard that creates a retroactive blackout: targets picked from several
 * trees and flows, the schedule choice, a reason and an outage flag. processAllSelectedTargets
 * merges the member, host, dependent and directly selected targets into one name/type list with no
 * repeated pair. It also rebuilds the drop-down labels as it goes.
 * getAllSelectedTargetsForTgtDownTime reruns this merge on every call, so save,
 * validateRbkTimePeriod and refreshTargetDowntimeSchedule always work on the current selection.
 * The database work is done through PL/SQL calls. setReasonReq, save and validateRbkTimePeriod
 * each pass the connection they were given to JDBCUtil.close in a finally block.
 * validateRbkTimePeriod fills the invalid and unsupported result lists and flags that the page
 * later reads through the getters.
 */
package oracle.sysman.core.blackouts.model;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.core.common.blackouts.model.internal.TargetAvlDetails;
import oracle.sysman.core.common.blackouts.util.BlackoutNLSUtil;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CreateRetBlackoutModel
{
	/**
	 * Reason chosen by the user; save sends its getReasonVal() as the second argument, or null
	 * when no reason was set.
	 */
	private BlackoutReasonRowData m_reason;
	/**
	 * Targets chosen directly in the Choose Targets flow; processSelectedSingletonTargets merges
	 * them last, so a pair already found in a tree keeps its earlier position.
	 */
	private List<TargetSelectorTarget> m_selectedTargets = new ArrayList<TargetSelectorTarget>();
	private List<TargetSelectorTarget> m_selectedTargetsForOperation = new ArrayList<TargetSelectorTarget>(); // targets chosen by user at each target browse operation
	/**
	 * setSelectedTargets removes from this list, in place, every entry that also appears in the
	 * new selected list.
	 */
	private List<TargetSelectorTarget> m_allSelectedTargetsForOperation = new ArrayList<TargetSelectorTarget>(); // targets chosen by user at each target browse operation, but not included under targets->Targets
	private List<EMBlackoutSelectedEntity> m_memberTargets = new ArrayList<EMBlackoutSelectedEntity>();
	private boolean m_host = false;
	private boolean m_members = false;
	private boolean m_depTgts = false;
	private boolean m_tgtsModified = false;
	/**
	 * Each value is a root row whose children carry a selection flag; processTargetsAndChildren
	 * adds the flagged children first and then the root itself, whether or not the root is
	 * flagged.
	 */
	private Map<String, BlackoutTreeRowData> memberTargetsTree = new HashMap<String, BlackoutTreeRowData>();
	private Map<String, BlackoutTreeRowData> targetsForHostsTargetsTree = new HashMap<String, BlackoutTreeRowData>();
	/**
	 * processSelectedHostTargets takes each root here and every one of its children without
	 * checking any selection flag.
	 */
	private Map<String, BlackoutTreeRowData> m_hostsTargetsTree = new HashMap<String, BlackoutTreeRowData>();
	private List<TargetSelectorTarget> m_newSelectedTargets = new ArrayList<TargetSelectorTarget>();

	/**
	 * Only the flagged children of each row are merged; the parent rows themselves are never added
	 * by processDependentTargets.
	 */
	private Map<String, BlackoutTreeRowData> m_dependentTargetsTree = new HashMap<String, BlackoutTreeRowData>();
	private Map<String, BlackoutTreeRowData> m_tempModifiedTgtRows = new HashMap<String, BlackoutTreeRowData>();
	private boolean hostTip = false;
	private boolean membersTip = false;
	private boolean depTgtTip = false;
	private String title;
	private Logger m_log = Logger.getLogger(CreateRetBlackoutModel.class);

	private String returnUrl;

	/**
	 * Used by save whenever scheduleType is anything other than "customSch"; its selected row
	 * supplies the start and end timestamps.
	 */
	private TargetSchRetBlackout targetDownTimeSchedule = new TargetSchRetBlackout();
	private CustomSchRetBlackout customSchedule = new CustomSchRetBlackout();
	/**
	 * Defaults to the custom schedule; setScheduleType reloads target availability only for the
	 * exact value "tgtSch".
	 */
	private String scheduleType = "customSch";
	/**
	 * Overwritten by every call to its getter, so the value passed to the setter does not survive
	 * the next read.
	 */
	private List<NVPair> allSelectedTargetsForTgtDownTime = new ArrayList<NVPair>();
	/**
	 * Labels of the form "name (localized type label)", built alongside the merged target list and
	 * kept free of repeats by a contains check before each add.
	 */
	private List<String> targetListForDropDown = new ArrayList<String>();

	/**
	 * Passed unchanged as the sixth argument of create_retroactive_blackout.
	 */
	private static final String RBK_AVAIL_BACKUP = "Y";
	/**
	 * Both result lists and the two flags below are reset and then filled by
	 * validateRbkTimePeriod.
	 */
	private List<RbkTgtAvailValidationRowData> invalidTargetsAvailForRBK = new ArrayList<RbkTgtAvailValidationRowData>();
	private List<RbkTgtAvailValidationRowData> unsupportedTargetsAvailForRBK = new ArrayList<RbkTgtAvailValidationRowData>();
	private boolean invalidAvail = false;
	private boolean unsupportedAvail = false;
	private List<BlackoutReasonRowData> m_blackoutReasons = new ArrayList<BlackoutReasonRowData>();
	private boolean reasonReq;
	/**
	 * save sends this as the seventh argument, 1 when true and 0 when false.
	 */
	private boolean m_outage = false;
	private boolean disable_schedule = false;

	public CreateRetBlackoutModel()
	{
	}

	public void setDisable_schedule(boolean disable_schedule)
	{
		this.disable_schedule = disable_schedule;

	}

	public boolean isDisable_schedule()
	{
		return this.disable_schedule;
	}


	public void setOutage(boolean m_outage)
	{
		this.m_outage = m_outage;
	}

	public boolean isOutage()
	{
		return this.m_outage;
	}

	public void setReason(BlackoutReasonRowData m_reason)
	{
		this.m_reason = m_reason;
	}

	public BlackoutReasonRowData getReason()
	{
		return this.m_reason;
	}

	public void setSelectedTargets(List<TargetSelectorTarget> m_selectedTargets)
	{
		// The new list must not be null, because contains is called on it for every pruned entry.
		this.m_selectedTargets = m_selectedTargets;
		// tempList is the same object as m_allSelectedTargetsForOperation, so the removals below
		// change the stored list directly.
		List<TargetSelectorTarget> tempList = getAllSelectedTargetsForOperation();
		for(int i=0; i < tempList.size(); i++)
		{
			if(m_selectedTargets.contains(tempList.get(i)))
			{
				tempList.remove(i);
				// Stepping back re-examines the slot that the next element has shifted into; with
				// [A,B,C] and A and B selected, A is removed at 0, B moves to 0 and is removed,
				// and C is kept.
				i--;
			}
		}
		setAllSelectedTargetsForOperation(tempList);
	}

	public List<TargetSelectorTarget> getSelectedTargets()
	{
		return this.m_selectedTargets;
	}

	public void setSelectedTargetsForOperation(List<TargetSelectorTarget> m_selectedTargetsForOperation)
	{
		this.m_selectedTargetsForOperation = m_selectedTargetsForOperation;
	}

	public List<TargetSelectorTarget> getSelectedTargetsForOperation()
	{
		return this.m_selectedTargetsForOperation;
	}
	public void setAllSelectedTargetsForOperation(List<TargetSelectorTarget> m_allSelectedTargetsForOperation)
	{
		this.m_allSelectedTargetsForOperation = m_allSelectedTargetsForOperation;
	}

	public void setMemberTargets(List<EMBlackoutSelectedEntity> m_memberTargets)
	{
		this.m_memberTargets = m_memberTargets;
	}

	public List<EMBlackoutSelectedEntity> getMemberTargets()
	{
		return this.m_memberTargets;
	}

	public void setHost(boolean m_host)
	{
		this.m_host = m_host;
	}

	public boolean isHost()
	{
		return this.m_host;
	}

	public void setMembers(boolean m_members)
	{
		this.m_members = m_members;
	}

	public boolean isMembers()
	{
		return this.m_members;
	}

	public void setTgtsModified(boolean m_tgtsModified)
	{
		this.m_tgtsModified = m_tgtsModified;
	}

	public boolean isTgtsModified()
	{
		return this.m_tgtsModified;
	}

	public Map<String, BlackoutTreeRowData> getHostsTargetsTree()
	{
		return this.m_hostsTargetsTree;
	}

	public void setNewSelectedTargets(List<TargetSelectorTarget> m_newSelectedTargets)
	{
		this.m_newSelectedTargets = m_newSelectedTargets;

	}

	public List<TargetSelectorTarget> getNewSelectedTargets()
	{
		return this.m_newSelectedTargets;
	}

	public void setDepTgts(boolean m_depTgts)
	{
		this.m_depTgts = m_depTgts;
	}

	public boolean isDepTgts()
	{
		return this.m_depTgts;
	}

	public void setDependentTargetsTree(Map<String, BlackoutTreeRowData> m_dependentTargetsTree)
	{
		this.m_dependentTargetsTree = m_dependentTargetsTree;

	}

	public Map<String, BlackoutTreeRowData> getDependentTargetsTree()
	{
		return this.m_dependentTargetsTree;
	}

	public void setTempModifiedTgtRows(Map<String, BlackoutTreeRowData> m_tempModifiedTgtRows)
	{
		this.m_tempModifiedTgtRows = m_tempModifiedTgtRows;

	}

	public Map<String, BlackoutTreeRowData> getTempModifiedTgtRows()
	{
		return this.m_tempModifiedTgtRows;
	}

	public void setHostTip(boolean hostTip)
	{
		this.hostTip = hostTip;
	}

	public boolean isHostTip()
	{
		return this.hostTip;
	}

	public void setMembersTip(boolean membersTip)
	{
		this.membersTip = membersTip;
	}

	public boolean isMembersTip()
	{
		return this.membersTip;
	}

	public void setDepTgtTip(boolean depTgtTip)
	{
		this.depTgtTip = depTgtTip;
	}

	public boolean isDepTgtTip()
	{
		return this.depTgtTip;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}


	public String getTitle()
	{
		return title;
	}

	public void setReturnUrl(String returnUrl)
	{
		this.returnUrl = returnUrl;
	}

	public String getReturnUrl()
	{
		return returnUrl;
	}
	public void setMemberTargetsTree(Map<String, BlackoutTreeRowData> memberTargetsTree)
	{
		this.memberTargetsTree = memberTargetsTree;
	}

	public Map<String, BlackoutTreeRowData> getMemberTargetsTree()
	{
		return this.memberTargetsTree;
	}

	public void setHostsTargetsTree(Map<String, BlackoutTreeRowData> m_hostsTargetsTree)
	{
		this.m_hostsTargetsTree = m_hostsTargetsTree;
	}

	public void setTargetsForHostsTargetsTree(Map<String, BlackoutTreeRowData> targetsForHostsTargetsTree)
	{
		this.targetsForHostsTargetsTree = targetsForHostsTargetsTree;
	}

	public Map<String, BlackoutTreeRowData> getTargetsForHostsTargetsTree()
	{
		return this.targetsForHostsTargetsTree;
	}

	public List<TargetSelectorTarget> getAllSelectedTargetsForOperation()
	{
		return m_allSelectedTargetsForOperation;
	}


	// Setting reason_required value
	public void setReasonReq(Connection conn)
	{


		String sql =  "begin ? := mgmt_blackout.get_reason_required(); end; ";
		OracleCallableStatement stmt = null;
		// Starts as "true", so if the call fails, reasonReq ends up true.
		String strPropertyValue = "true";

		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);

			stmt.clearParameters();

			stmt.registerOutParameter(1, Types.VARCHAR);
			// Runs the stored function, whose VARCHAR result fills out parameter 1.
			stmt.execute();

			strPropertyValue = stmt.getString(1);
		}
		catch(java.sql.SQLException e)
		{
			m_log.severe("Error while Fetching the Reasons Required System Property from the Database " + e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}



		// The match is exact and case-sensitive: null, "TRUE" or any other text sets the flag to
		// false.
		if ("true".equals(strPropertyValue))
		{
			this.reasonReq = true;
		}
		else
		{
			this.reasonReq = false;
		}

	}
	
	/*
	 * Get all possible target types for searching using host
	 */
	public List<String> getValidTargetTypes(Connection conn) throws SQLException
	{
		// We are trying to pick the distinct values of target_type from mgmt_targets
		ResultSet rs = null;
		PreparedStatement stmt = null;
		ArrayList<String> ttypes = new ArrayList<String>();
		try
		{
			// Lists each target type once, leaving out 'oracle_emd'; the query sets no ORDER BY,
			// so the order is whatever the database returns.
			String query = "select distinct target_type from mgmt_targets where target_type!='oracle_emd'";
			// prepareCall works for a plain query because a CallableStatement is also a
			// PreparedStatement.
			stmt = conn.prepareCall(query);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				ttypes.add(rs.getString(1));
			}
		}

		catch (java.sql.SQLException s)
		{
			// Rethrown unchanged once the finally block has closed the result set and statement;
			// this method leaves the connection open.
			throw s;
		}

		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
		}

		return ttypes;

	}

	// Adding from TargetDownTimeTab
	public void setTargetDownTimeSchedule(TargetSchRetBlackout targetDownTimeSchedule)
	{
		this.targetDownTimeSchedule = targetDownTimeSchedule;
	}

	public TargetSchRetBlackout getTargetDownTimeSchedule()
	{
		return targetDownTimeSchedule;
	}

	public void setCustomSchedule(CustomSchRetBlackout customSchedule)
	{
		this.customSchedule = customSchedule;
	}

	public CustomSchRetBlackout getCustomSchedule()
	{
		return customSchedule;
	}

	public void setScheduleType(String scheduleType, Connection conn) throws EMBlackoutException
	{
		this.scheduleType = scheduleType;

		// A null scheduleType throws here after being stored; the refresh reads the merged
		// selection, so targets should be chosen before switching to the target downtime schedule.
		if (scheduleType.equals("tgtSch"))
		{
			refreshTargetDowntimeSchedule(conn);
		}
	}

	public String getScheduleType()
	{
		return scheduleType;
	}

	public void setAllSelectedTargetsForTgtDownTime(List<NVPair> allSelectedTargetsForTgtDownTime)
	{
		this.allSelectedTargetsForTgtDownTime = allSelectedTargetsForTgtDownTime;
	}

	public List<NVPair> getAllSelectedTargetsForTgtDownTime()
	{
		// Each read reruns the merge and, as a side effect, rebuilds targetListForDropDown, so the
		// drop-down reflects the selection at the latest call.
		allSelectedTargetsForTgtDownTime = processAllSelectedTargets();
		return allSelectedTargetsForTgtDownTime;
	}

	private List<NVPair> processAllSelectedTargets() {
	    // selectedTargetList will receive all the selected targets from each source (tree)
	    List<NVPair> selectedTargetList = new ArrayList<NVPair>();
	    // A new list replaces the old one on each pass, so labels of targets no longer selected
	    // drop out.
	    targetListForDropDown = new ArrayList<String>();

	    // Set collection to maintain all retrieved targets and facilitate duplicates removal
	    Set<String> uniqueTargets = new HashSet<String>();

	    // First, process targets from member targets tree (target selected in operations)
	    // objects are of type BlackoutTreeRowData
	    List<BlackoutTreeRowData> memberTargetsMapList = new ArrayList<BlackoutTreeRowData>((getMemberTargetsTree()).values());
	    // The order of these four steps sets the order of the merged list and of the drop-down
	    // labels.
	    processTargetsAndChildren(selectedTargetList, memberTargetsMapList, uniqueTargets);

	    // Then process from Selected Hosts Targets tree (hosts together with their immediate children)
	    // objects are of type BlackoutTreeRowData
	    List<BlackoutTreeRowData> targetsOnHostMapList = new ArrayList<BlackoutTreeRowData>((getHostsTargetsTree()).values());
	    processSelectedHostTargets(selectedTargetList, targetsOnHostMapList, uniqueTargets);

	    // Then process from dependentTargetsMap (only the dependencies that have been deliberately chosen)
	    List<BlackoutTreeRowData> depTgtsMapList = new ArrayList<BlackoutTreeRowData>((getDependentTargetsTree()).values());
	    processDependentTargets(selectedTargetList, depTgtsMapList, uniqueTargets);

	    // Lastly, process targets that have been directly selected using Choose Targets Flow (source: selected Targets)
	    processSelectedSingletonTargets(selectedTargetList, uniqueTargets);

	    return(selectedTargetList);
	}

	private void processSelectedHostTargets(List<NVPair> selectedTargetList, List<BlackoutTreeRowData> targetsOnHostMapList, Set<String> uniqueTargets)
	{
	    for (BlackoutTreeRowData target : targetsOnHostMapList)
	    {
		// The root host is added whether or not it was flagged for the blackout.
		NVPair blackoutTarget = new NVPair(target.getTarget().getTargetName(), target.getTarget().getTargetType());

                /* Host might have the same name as a target in an operation */
		if (!uniqueTargets.contains(blackoutTarget.getName() + ":" + blackoutTarget.getValue()))
                {
                    selectedTargetList.add(blackoutTarget);
		    uniqueTargets.add(blackoutTarget.getName() + ":" + blackoutTarget.getValue());
		    String targetLoc = blackoutTarget.getName()+" ("+TargetMetricUtil.getLocalizedTargetTypeLabel(blackoutTarget.getValue())+")";
		    if(!targetListForDropDown.contains(targetLoc))
		    {
			targetListForDropDown.add(targetLoc);
		    }
                }
                
		// Every child is added as well, and a child seen under two hosts is added only once.
		List<BlackoutTreeRowData> children = target.getChildren();

		for (BlackoutTreeRowData child : children)
		{
		    NVPair blkChild = new NVPair(child.getTarget().getTargetName(), child.getTarget().getTargetType());
		    if (!uniqueTargets.contains(blkChild.getName() + ":" + blkChild.getValue()))
	            {
			selectedTargetList.add(blkChild);
			uniqueTargets.add(blkChild.getName() + ":" + blkChild.getValue());
			String targetLoc = blkChild.getName()+" ("+TargetMetricUtil.getLocalizedTargetTypeLabel(blkChild.getValue())+")";
			if(!targetListForDropDown.contains(targetLoc))
			{
			    targetListForDropDown.add(targetLoc);
			}
	            }
		 }
		}
	}

	private void processDependentTargets(List<NVPair> selectedTargetList, List<BlackoutTreeRowData> depTgtsMapList, Set<String> uniqueTargets)
	{
	    for (BlackoutTreeRowData parent : depTgtsMapList)
	    {
	     for (BlackoutTreeRowData target : parent.getChildren())
	      {
		// Only children the user deliberately flagged are taken; unflagged dependencies and the
		// parents themselves are skipped.
		if (target.isTgtSelectedForBlk())
		{
		  NVPair blackoutTarget = new NVPair(target.getTarget().getTargetName(), target.getTarget().getTargetType());
		  if (!uniqueTargets.contains(blackoutTarget.getName() + ":" + blackoutTarget.getValue()))
		  {
                    selectedTargetList.add(blackoutTarget);
                    uniqueTargets.add(blackoutTarget.getName() + ":" + blackoutTarget.getValue());
		    String targetLoc = blackoutTarget.getName()+" ("+TargetMetricUtil.getLocalizedTargetTypeLabel(blackoutTarget.getValue())+")";
		    if(!targetListForDropDown.contains(targetLoc))
		    {
			targetListForDropDown.add(targetLoc);
		    }
			
		  }                    
		}		               
	      }
	    }
	}
    
    private void processTargetsAndChildren(List<NVPair> blkEntityList, List<BlackoutTreeRowData> blkTreeList, Set<String> uniqueTargets)
    {
    for (BlackoutTreeRowData tgt : blkTreeList)
    {
	List<BlackoutTreeRowData> children = tgt.getChildren();
        // Children are added before their root, so for a root R with flagged children X and Y, the
        // list grows as X, Y, R.
        for (BlackoutTreeRowData child : children)
            {
                if (child.isTgtSelectedForBlk())
                 {
                  NVPair blkTgt = new NVPair(child.getTarget().getTargetName(), child.getTarget().getTargetType());
                  if (!uniqueTargets.contains(blkTgt.getName() + ":" + blkTgt.getValue()))
                  {
                    blkEntityList.add(blkTgt);
                    uniqueTargets.add(blkTgt.getName() + ":" + blkTgt.getValue());
                    String targetLoc = blkTgt.getName()+" ("+TargetMetricUtil.getLocalizedTargetTypeLabel(blkTgt.getValue())+")";
                    if(!targetListForDropDown.contains(targetLoc))
                    {
                       targetListForDropDown.add(targetLoc);
                    }
                }
            }
        }
        NVPair blkTgt = new NVPair(tgt.getTarget().getTargetName(), tgt.getTarget().getTargetType());
        if (!uniqueTargets.contains(blkTgt.getName() + ":" + blkTgt.getValue()))
            {
            blkEntityList.add(blkTgt);
            uniqueTargets.add(blkTgt.getName() + ":" + blkTgt.getValue());
            }
        // The root's label is built even when its pair was already seen; the contains check below
        // keeps the labels unique.
        String targetLoc = blkTgt.getName()+" ("+TargetMetricUtil.getLocalizedTargetTypeLabel(blkTgt.getValue())+")";
        if(!targetListForDropDown.contains(targetLoc))
        {
        targetListForDropDown.add(targetLoc);
        }
    }
    }

    private void processSelectedSingletonTargets(List<NVPair> selectedTargetList, Set uniqueTargets)
    {
	// Each directly selected target is checked against every pair already taken from the trees.
	for (TargetSelectorTarget selectedTarget : getSelectedTargets())
        {
            NVPair blackoutTarget = new NVPair(selectedTarget.getTargetName(), selectedTarget.getTargetType());
                if (!uniqueTargets.contains(blackoutTarget.getName() + ":" + blackoutTarget.getValue()))
                {
                    selectedTargetList.add(blackoutTarget);
                    uniqueTargets.add(blackoutTarget.getName() + ":" + blackoutTarget.getValue());
                    String targetLoc = blackoutTarget.getName()+" ("+TargetMetricUtil.getLocalizedTargetTypeLabel(blackoutTarget.getValue())+")";
                    if(!targetListForDropDown.contains(targetLoc))
                    {
                targetListForDropDown.add(targetLoc);
            }

                }
            
        }
    }

    public void setTargetListForDropDown(List<String> targetListForDropDown)
	{
		this.targetListForDropDown = targetListForDropDown;
	}

	public List<String> getTargetListForDropDown()
	{
		return targetListForDropDown;
	}

	// Save operation for CreateRetBlackout
	public void save(Connection conn) throws java.sql.SQLException
	{
		List<NVPair> selTargets = getAllSelectedTargetsForTgtDownTime();
		Date startDate = null;
		Date endDate = null;
		// One row per merged target, [name, type], passed to the database as a MGMT_TARGET_ARRAY;
		// an empty selection gives a zero-length array.
		String[][] newTargets = new String[selTargets.size()][2];
		// Only the target downtime path keeps this JVM default zone ID; the custom path replaces
		// it with the zone the user picked.
		String timezoneRgn = TimeZone.getDefault().getID();
		Timestamp startTS = null;
		Timestamp durEndTS = null;
		boolean markDown = isOutage();

		// Getting the selected Targets
		for (int i = 0; i < selTargets.size(); i++)
		{
			newTargets[i][0] = selTargets.get(i).getName();
			newTargets[i][1] = selTargets.get(i).getValue();
		}

		// Getting Schedule info
		if ("customSch".equals(scheduleType))
		{
			timezoneRgn = getCustomSchedule().getTimeZone();
			startDate = getCustomSchedule().getStartDate();
			endDate = getCustomSchedule().getEndDate();
			
			startTS = new java.sql.Timestamp(startDate.getTime());
			durEndTS = new java.sql.Timestamp(endDate.getTime());
		}
		else
		{
			// The target downtime schedule must have a selected row, whose start and end
			// timestamps are sent as they are.
			TargetAvlDetails selTargetRowData = getTargetDownTimeSchedule().getSelTargetRowData();
			startTS = selTargetRowData.getStartTime();
			durEndTS = selTargetRowData.getEndTime();
		}

		OracleCallableStatement stmt = null;
		String sql = "begin mgmt_blackout_ui.create_retroactive_blackout(?,?,?,?,?,?,?); end;";

		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);
			stmt.clearParameters();
			// Setting the val of targets
			oracle.sql.ArrayDescriptor nvpairDesc = oracle.sql.ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", conn);
			oracle.sql.ARRAY newArray = new oracle.sql.ARRAY(nvpairDesc, conn, newTargets);

			stmt.setARRAY(1, newArray);

			String reasonVal = null;
			if (getReason() != null)
				reasonVal = getReason().getReasonVal();

			stmt.setString (2, reasonVal);
			stmt.setTimestamp (3, startTS);
			stmt.setTimestamp (4, durEndTS);
			stmt.setString (5, timezoneRgn);
			stmt.setString (6, RBK_AVAIL_BACKUP);
			// The outage flag becomes 1 or 0 for the procedure.
			stmt.setInt (7, (markDown == true) ? 1 : 0);

			stmt.execute();
			// Committed only after the procedure has run without error.
			conn.commit();
		}
		catch (java.sql.SQLException exception)
		{
			try
			{
				// On failure the transaction is rolled back; a failed rollback is only logged, so
				// the caller still receives the original SQLException.
				conn.rollback();
			}
			catch (Exception anye)
			{
				m_log.warning("Exception rolling back: " + anye.getMessage(), anye);
			}

			throw exception;
		}
		finally
		{
			JDBCUtil.close(conn, stmt);
		}
	}

	public void refreshTargetDowntimeSchedule(Connection conn) throws EMBlackoutException
	{
		// Get the instance of the Blackout DAO so that we can return the Blackout status.
		BlackoutDAO blackoutDAO = BlackoutDAO.getInstance();
		// Stores the DAO's availability rows for the current merged selection in the target
		// downtime schedule, where save later reads the selected row.
		getTargetDownTimeSchedule().setTargetsRowData(blackoutDAO.getTargetAvailability(conn, getAllSelectedTargetsForTgtDownTime()));
	}

	// For validating timeperiod with schedule
	public boolean validateRbkTimePeriod(Connection conn, javax.servlet.http.HttpServletRequest request)
	{
		boolean dataOk = true;
		// The targets come from the same merge that save uses, but the period always comes from
		// the custom schedule, whatever scheduleType is.
		List<NVPair> selTargets = getAllSelectedTargetsForTgtDownTime();
		String[][] newTargets = new String[selTargets.size()][2];

		// Getting the selected Targets
		for (int i = 0; i < selTargets.size(); i++)
		{
			newTargets[i][0] = selTargets.get(i).getName();
			newTargets[i][1] = selTargets.get(i).getValue();
		}

		// Getting Schedule info
		String timeZoneRgn = getCustomSchedule().getTimeZone();
		Date startDate = getCustomSchedule().getStartDate();
		Date endDate = getCustomSchedule().getEndDate();

		OracleCallableStatement stmt = null;
		// The lists and flags are reset before the call, so results from an earlier validation
		// never remain after a new one.
		invalidTargetsAvailForRBK = new ArrayList<RbkTgtAvailValidationRowData>();
		unsupportedTargetsAvailForRBK = new ArrayList<RbkTgtAvailValidationRowData>();
		String sql = "begin mgmt_blackout_ui.validate_rbk_time_period(?,?,?,?,?,?); end;";
		invalidAvail = false;
		unsupportedAvail = false;
		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);
			// Forming input 1 & outputs 5 & 6
			oracle.sql.ArrayDescriptor nvpairDesc = oracle.sql.ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", conn);
			oracle.sql.ARRAY newArray = new oracle.sql.ARRAY(nvpairDesc, conn, newTargets);
			stmt.setARRAY(1, newArray);
			stmt.setTimestamp(2, new java.sql.Timestamp(startDate.getTime()));
			stmt.setTimestamp(3, new java.sql.Timestamp(endDate.getTime()));
			stmt.setString(4, timeZoneRgn);
			// Outputs 5 and 6 are arrays of MGMT_RBK_TARGET_INFO_ARRAY objects; 5 fills the
			// invalid list and 6 fills the unsupported list.
			stmt.registerOutParameter(5, Types.ARRAY,"MGMT_RBK_TARGET_INFO_ARRAY");
			stmt.registerOutParameter(6, Types.ARRAY,"MGMT_RBK_TARGET_INFO_ARRAY");

			// Executing the statement
			stmt.execute();

			ARRAY result = stmt.getARRAY(5);
			if (result != null)
			{
				Object[] elements = (Object[]) result.getArray();
				int elementsLength = elements.length;

				if (elementsLength > 0)
				{
					// Any non-empty array marks the period as not valid, even if all of its
					// elements are null and no row is added.
					dataOk = false;
					invalidAvail = true;
				     for (int iElements = 0; iElements < elementsLength; iElements++)
				     {
					STRUCT struct = (STRUCT) elements[iElements];

					if (struct != null)
					{
						Object[] fields = struct.getAttributes();
						String targetName = null;
						String targetType = null;
						Date availStart = null;
						String tzRgn = null;
						// Converting all the attributes into Java primitive values
						targetName = (String)fields[1];
						targetType = (String)fields[2];
						availStart = (Timestamp)fields[3];
						tzRgn = (String)fields[5];

						RbkTgtAvailValidationRowData targetData = new RbkTgtAvailValidationRowData();
						targetData.setTargetName(targetName);
						targetData.setTargetType(targetType);
						// The start time is shown in the target's own time zone, not in the zone
						// the user picked.
						String fromDate = BlackoutNLSUtil.getFormattedTime(availStart, tzRgn);
						targetData.setFromDate(fromDate);
						invalidTargetsAvailForRBK.add(targetData);
					}
				    }
				}
			}


			result = stmt.getARRAY(6);
			if (result != null)
			{
				Object[] elements = (Object[]) result.getArray();
				int elementsLength = elements.length;

				if (elementsLength > 0)
				{
					dataOk = false;
					unsupportedAvail = true;
				     for (int iElements = 0; iElements < elementsLength; iElements++)
				     {
					STRUCT struct = (STRUCT) elements[iElements];

					if (struct != null)
					{
						Object[] fields = struct.getAttributes();
						String targetName = null;
						String targetType = null;
						Date availStart = null;
						String tzRgn = null;
						int status = -1;
						// Converting all the attributes into Java primitive values
						targetName = (String)fields[1];
						targetType = (String)fields[2];
						availStart = (Timestamp)fields[3];
						tzRgn = (String)fields[5];
						// Position 6 must hold a non-null number, because intValue() is called on
						// it.
						status = ((BigDecimal) fields[6]).intValue();

						// creating a row instance
						RbkTgtAvailValidationRowData targetData = new RbkTgtAvailValidationRowData();
						targetData.setTargetName(targetName);
						targetData.setTargetType(targetType);
						String fromDate = BlackoutNLSUtil.getFormattedTime(availStart, tzRgn);
						targetData.setFromDate(fromDate);
						targetData.setStatus(status);
						String returnStatus = "";

						// The message bundle is localized for the given request and fetched once
						// per row.
						ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class
							.getName(), request);
						// A status with no matching case keeps an empty label; both -9 and 100 map
						// to the AVAIL_NA text.
						switch(status)
						{
							case -9:
								returnStatus = sdkRB.getString("AVAIL_NA");
								break;
							case	0 :
								returnStatus = sdkRB.getString("AVAIL_DOWN");
								break;
							case	1 :
								returnStatus = sdkRB.getString("AVAIL_UP");
								break;
							case	2 :
								returnStatus = sdkRB.getString("AVAIL_ERROR");
								break;
							case	3 :
								returnStatus = sdkRB.getString("AVAIL_AGENT_DOWN");
								break;
							case	4 :
								returnStatus = sdkRB.getString("AVAIL_UNREACHABLE");
								break;
							case	5 :
								returnStatus = sdkRB.getString("AVAIL_BLACKOUT");
								break;
							case	6 :
								returnStatus = sdkRB.getString("AVAIL_COMBINED_UNKNOWN");
								break;
							case	100 :
								returnStatus = sdkRB.getString("AVAIL_NA");
								break;
						}

						targetData.setStatusString(returnStatus);
						unsupportedTargetsAvailForRBK.add(targetData);
					}
				     }
				}
			}
		}
		catch (java.sql.SQLException exception)
		{
			m_log.warning("Exception in checking start time Avail rec RBK: " + exception.getMessage(), exception);
			// After logging, the method returns dataOk as it stands, which is still true if the
			// failure came before either output array showed a problem.
			return dataOk;
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn, stmt);
		}
		return dataOk;
	}

	public void setInvalidTargetsAvailForRBK(List<RbkTgtAvailValidationRowData> invalidTargetsAvailForRBK)
	{
		this.invalidTargetsAvailForRBK = invalidTargetsAvailForRBK;
	}


	public List<RbkTgtAvailValidationRowData> getInvalidTargetsAvailForRBK()
	{
		return invalidTargetsAvailForRBK;
	}

	public void setUnsupportedTargetsAvailForRBK(List<RbkTgtAvailValidationRowData> unsupportedTargetsAvailForRBK)
	{
		this.unsupportedTargetsAvailForRBK = unsupportedTargetsAvailForRBK;
	}

	public List<RbkTgtAvailValidationRowData> getUnsupportedTargetsAvailForRBK()
	{
		return unsupportedTargetsAvailForRBK;
	}

	public void setInvalidAvail(boolean invalidAvail)
	{
		this.invalidAvail = invalidAvail;
	}

	public boolean isInvalidAvail()
	{
		return invalidAvail;
	}

	public void setUnsupportedAvail(boolean unsupportedAvail)
	{
		this.unsupportedAvail = unsupportedAvail;
	}

	public boolean isUnsupportedAvail()
	{
		return unsupportedAvail;
	}
	public void setBlackoutReasons(List<BlackoutReasonRowData> m_blackoutReasons)
	{
		this.m_blackoutReasons = m_blackoutReasons;
	}

	public List<BlackoutReasonRowData> getBlackoutReasons()
	{
		return this.m_blackoutReasons;
	}

	public boolean isReasonReq()
	{
		return this.reasonReq;
	}
}
