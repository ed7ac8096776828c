/*
 * Holds the properties of one blackout, plus two lists of targets: selected and related. Each
 * target list has a status filter, and the getters apply it. Each getter also rebuilds a
 * per-status count string as a side effect, so a breakup string is only current after its list
 * getter has run. The size getters and the SLA check are built on the same fields.
 */
package oracle.sysman.core.blackouts.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.common.blackouts.enums.BlackoutStatus;
import oracle.sysman.core.common.blackouts.enums.BlackoutType;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;

public class BlackoutPropsBean
{
	private String reason;
	private String creatingEmdUrl;
	private boolean runJobs;
	private String comment;
	private Date startDate;
	private Date endDate;
	private String timeZone;
	private String repeat;
	private String duration;
	private String blkName;
	private boolean fullBlk;
	private boolean SLARequired;
	/**
	 * Both lists start empty rather than null, so the getters can loop over them before any setter
	 * runs. The setters replace the reference and do not copy the list.
	 */
	private List<BlackoutTarget> selectedTargets = new ArrayList<BlackoutTarget>();
	private List<BlackoutTarget> relatedTargets = new ArrayList<BlackoutTarget>();
	/**
	 * The filter is compared with each target's blackout status string. ALL, the default, returns
	 * the whole list unfiltered.
	 */
	private String selTgtStatusFilter = BlackoutOpsConstants.ALL;
	private String relTgtStatusFilter = BlackoutOpsConstants.ALL;
	/**
	 * Starts empty. It is rebuilt on each call to the matching list getter, and the value set
	 * through its setter is overwritten there.
	 */
	private String selTgtStatusBreakupStr = "";
	private String relTgtStatusBreakupStr = "";
	private String blkStatus;
	private String blkType;

	public void setBlkType(String blkType) {
		this.blkType = blkType;
	}
	public String getBlkType() {
		return blkType;
	}

	public void setFullBlk(boolean fullBlk)
	{
		this.fullBlk = fullBlk;
	}

	public boolean isFullBlk()
	{
		return fullBlk;
	}

	public void setSLARequired(boolean SLARequired) {
		this.SLARequired = SLARequired;
	}
	public boolean isSLARequired() {
		return SLARequired;
	}

	public void setBlkStatus(String blkStatus)
	{
		this.blkStatus = blkStatus;
	}

	public String getBlkStatus()
	{
		return blkStatus;
	}

	public void setSelTgtStatusBreakupStr(String selTgtStatusBreakupStr)
	{
		this.selTgtStatusBreakupStr = selTgtStatusBreakupStr;
	}

	public String getSelTgtStatusBreakupStr()
	{
		return selTgtStatusBreakupStr;
	}

	public void setRelTgtStatusBreakupStr(String relTgtStatusBreakupStr)
	{
		this.relTgtStatusBreakupStr = relTgtStatusBreakupStr;
	}

	public String getRelTgtStatusBreakupStr()
	{
		return relTgtStatusBreakupStr;
	}

	public void setSelTgtStatusFilter(String selTgtStatusFilter)
	{
		this.selTgtStatusFilter = selTgtStatusFilter;
	}

	public String getSelTgtStatusFilter()
	{
		return selTgtStatusFilter;
	}

	public void setRelTgtStatusFilter(String relTgtStatusFilter)
	{
		this.relTgtStatusFilter = relTgtStatusFilter;
	}

	public String getRelTgtStatusFilter()
	{
		return relTgtStatusFilter;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}

	public String getReason()
	{
		return reason;
	}

	public void setCreatingEmdUrl(String agentName)
	{
		this.creatingEmdUrl = agentName;
	}

	public String getCreatingEmdUrl()
	{
		return creatingEmdUrl;
	}

	public void setRunJobs(boolean runJobs)
	{
		this.runJobs = runJobs;
	}

	public boolean isRunJobs()
	{
		return runJobs;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getComment()
	{
		return comment;
	}

	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}

	public Date getStartDate()
	{
		return startDate;
	}

	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}

	public Date getEndDate()
	{
		return endDate;
	}

	public void setTimeZone(String timeZone)
	{
		this.timeZone = timeZone;
	}

	public String getTimeZone()
	{
		return timeZone;
	}

	public void setRepeat(String repeat)
	{
		this.repeat = repeat;
	}

	public String getRepeat()
	{
		return repeat;
	}

	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public String getDuration()
	{
		return duration;
	}

	public void setSelectedTargets(List<BlackoutTarget> selectedTargets)
	{
		this.selectedTargets = selectedTargets;
	}

	/**
	 * Returns the selected targets that pass selTgtStatusFilter and, in the same pass, rewrites
	 * selTgtStatusBreakupStr with the count of each of six statuses. A null filter matches neither
	 * the filter branch nor the ALL branch, so the result is an empty list, although the counts
	 * are still built.
	 */
	public List<BlackoutTarget> getSelectedTargets()
	{
		List<BlackoutTarget> selectedTargetFiltered = new ArrayList<BlackoutTarget>();
		// The string is cleared here so that repeated calls do not keep appending to the text from
		// earlier calls.
		selTgtStatusBreakupStr = "";
		int blkStarted = 0;
		int blkStartFailed = 0;
		int blkScheduled = 0;
		int blkStopped = 0;
		int blkStopFailed = 0;
		int blkEnded = 0;

		// Each target lands in at most one counter. A status that matches none of the six is not
		// counted, but it can still pass a filter equal to that status.
		for (BlackoutTarget tgt : selectedTargets)
		{
			if (BlackoutStatus.BLK_STATE_SCHEDULED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkScheduled++;
			} else if (BlackoutStatus.BLK_STATE_START_FAILED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkStartFailed++;
			} else if (BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkStarted++;
			} else if (BlackoutStatus.BLK_STATE_STOP_FAILED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkStopFailed++;
			} else if (BlackoutStatus.BLK_STATE_STOPPED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkStopped++;
			} else if (BlackoutStatus.BLK_STATE_ENDED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkEnded++;
			}
			
			// If we have target status filter set
			if (selTgtStatusFilter != null && !selTgtStatusFilter.equals(BlackoutOpsConstants.ALL)) {
				// Only add filtered target
				if(selTgtStatusFilter.equals(tgt.getBlackoutStatus())) {
					selectedTargetFiltered.add(tgt);
				}
			}
		}

		// Each entry is prefixed with ", "
		if (blkStarted > 0)
		{
			selTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusString() + "-" + blkStarted;//NOJSW-OK
		}
		if (blkScheduled > 0)
		{
			selTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_SCHEDULED.getBlackoutStatusString() + "-" + blkScheduled;//NOJSW-OK
		}
		if (blkStartFailed > 0)
		{
			selTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_START_FAILED.getBlackoutStatusString() + "-" + blkStartFailed;//NOJSW-OK
		}
		if (blkStopped > 0)
		{
			selTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_STOPPED.getBlackoutStatusString() + "-" + blkStopped;//NOJSW-OK
		}
		if (blkStopFailed > 0)
		{
			selTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_STOP_FAILED.getBlackoutStatusString() + "-" + blkStopFailed;//NOJSW-OK
		}
		if (blkEnded > 0)
		{
			selTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_ENDED.getBlackoutStatusString() + "-" + blkEnded;//NOJSW-OK
		}
		
		// If No filter(ALL) is set return full list of selected targets
		if (selTgtStatusFilter != null && selTgtStatusFilter.equals(BlackoutOpsConstants.ALL)) {
			// With ALL, the method returns the bean's own list rather than the new one, so changes
			// made by the caller reach the stored targets. Any other filter returns a fresh list.
			selectedTargetFiltered = selectedTargets;
		}
		return selectedTargetFiltered;
	}

	public void setRelatedTargets(List<BlackoutTarget> relatedTargets)
	{
		this.relatedTargets = relatedTargets;
	}

	/**
	 * Works the same way as getSelectedTargets, for relatedTargets, relTgtStatusFilter and
	 * relTgtStatusBreakupStr. Here, though, the filter is dereferenced with no null check, so
	 * relTgtStatusFilter must be non-null or the call throws NullPointerException.
	 */
	public List<BlackoutTarget> getRelatedTargets()
	{

		List<BlackoutTarget> relatedTargetFiltered = new ArrayList<BlackoutTarget>();

		relTgtStatusBreakupStr = "";
		int blkStarted = 0;
		int blkStartFailed = 0;
		int blkScheduled = 0;
		int blkStopped = 0;
		int blkStopFailed = 0;
		int blkEnded = 0;

		for (BlackoutTarget tgt : relatedTargets)
		{

			if (BlackoutStatus.BLK_STATE_SCHEDULED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkScheduled++;
			} else if (BlackoutStatus.BLK_STATE_START_FAILED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkStartFailed++;
			} else if (BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkStarted++;
			} else if (BlackoutStatus.BLK_STATE_STOP_FAILED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkStopFailed++;
			} else if (BlackoutStatus.BLK_STATE_STOPPED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkStopped++;
			} else if (BlackoutStatus.BLK_STATE_ENDED.getBlackoutStatusString().equals(tgt.getBlackoutStatus()))
			{
				blkEnded++;
			}
			
			if (!relTgtStatusFilter.equals(BlackoutOpsConstants.ALL))
			{
				// Only add filtered target
				if (relTgtStatusFilter.equals(tgt.getBlackoutStatus()))
				{
					relatedTargetFiltered.add(tgt);
				}
			}
		}
		// Each entry is prefixed with ", "
		if (blkStarted > 0)
		{
			relTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusString() + "-" + blkStarted;//NOJSW-OK
		}
		if (blkScheduled > 0)
		{
			relTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_SCHEDULED.getBlackoutStatusString() + "-" + blkScheduled;//NOJSW-OK
		}
		if (blkStartFailed > 0)
		{
			relTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_START_FAILED.getBlackoutStatusString() + "-" + blkStartFailed;//NOJSW-OK
		}
		if (blkStopped > 0)
		{
			relTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_STOPPED.getBlackoutStatusString() + "-" + blkStopped;//NOJSW-OK
		}
		if (blkStopFailed > 0)
		{
			relTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_STOP_FAILED.getBlackoutStatusString() + "-" + blkStopFailed;//NOJSW-OK
		}
		if (blkEnded > 0)
		{
			relTgtStatusBreakupStr += ", " + BlackoutStatus.BLK_STATE_ENDED.getBlackoutStatusString() + "-" + blkEnded;//NOJSW-OK
		}

		// Returns the stored list itself, so the caller and the bean share it. For any non-ALL
		// filter, the result is a new list holding only the matching targets.
		if (relTgtStatusFilter.equals(BlackoutOpsConstants.ALL))
		{
			relatedTargetFiltered = relatedTargets;
		}
		return relatedTargetFiltered;
	}

	public void setBlkName(String blkName)
	{
		this.blkName = blkName;
	}

	public String getBlkName()
	{
		return blkName;
	}

	/**
	 * The count is taken from the filtered list, so it changes with selTgtStatusFilter. Calling
	 * this method also rebuilds selTgtStatusBreakupStr.
	 */
	public String getSelectedTargetsSize()
	{
		int size = getSelectedTargets().size();
		return Integer.toString(size);
	}

	/**
	 * Like getSelectedTargetsSize, this counts only the related targets that pass the filter, and
	 * it rewrites relTgtStatusBreakupStr as a side effect.
	 */
	public String getRelatedTargetsSize()
	{
		int size = getRelatedTargets().size();
		return Integer.toString(size);
	}

	/**
	 * Returns false only when blkType equals the localized string for BlackoutType.BLACKOUT. Every
	 * other type returns true. blkType must be set before this call, since equals is called on it.
	 */
	public boolean isShowSLARequired() {
		if (getBlkType().equals(BlackoutType.BLACKOUT.getLocalizedBlackoutTypeString()))
			return false;
		else
			return true;
	}
}
