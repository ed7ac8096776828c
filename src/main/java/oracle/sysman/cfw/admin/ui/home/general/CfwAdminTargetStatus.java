/*
 * Turns a target-status code string into one of the enum constants and collapses finer-grained
 * statuses into the unknown bucket. A static map built from the constants' codes serves the
 * lookup, and getStatus then folds the result.
 */
package oracle.sysman.cfw.admin.ui.home.general;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;

public enum   CfwAdminTargetStatus
{
  STATUS_DOWN("0"),
  STATUS_UP("1"),
  STATUS_METRIC_ERROR("2"),
  STATUS_AGENT_DOWN("3"),
  STATUS_UNREACHABLE("4"),
  STATUS_BLACKOUT("5"),
  STATUS_UNKNOWN("6"),
  STATUS_OTHER("-9");

    /**
     * Filled once by the static block below, which runs after all the constants have been
     * constructed.
     */
    private static final Map<String, CfwAdminTargetStatus> statusMap = new HashMap<String, CfwAdminTargetStatus>();

    static
    {
        statusMap.put(STATUS_DOWN.getStatusValue(), STATUS_DOWN);
        statusMap.put(STATUS_UP.getStatusValue(), STATUS_UP);
        statusMap.put(STATUS_METRIC_ERROR.getStatusValue(), STATUS_METRIC_ERROR);
        statusMap.put(STATUS_AGENT_DOWN.getStatusValue(), STATUS_AGENT_DOWN);
        statusMap.put(STATUS_UNREACHABLE.getStatusValue(), STATUS_UNREACHABLE);
        statusMap.put(STATUS_BLACKOUT.getStatusValue(), STATUS_BLACKOUT);
        statusMap.put(STATUS_UNKNOWN.getStatusValue(), STATUS_UNKNOWN);
        statusMap.put(STATUS_OTHER.getStatusValue(), STATUS_OTHER);
    }
	private String statusValue;

	CfwAdminTargetStatus(String statusValue)
	{
		this.statusValue = statusValue;
	}

	/**
	 * Possible results are DOWN, UP, BLACKOUT or UNKNOWN, plus STATUS_OTHER for input that
	 * CfwAdminUiUtil.isEmpty reports as empty, since that case returns before the folding step.
	 * For example, "2" maps to METRIC_ERROR and then to UNKNOWN, and an unmapped "7" maps to OTHER
	 * and then to UNKNOWN.
	 */
	public static CfwAdminTargetStatus getStatus(String statusValue)
	{
        if(CfwAdminUiUtil.isEmpty(statusValue))
            return STATUS_OTHER;

        CfwAdminTargetStatus status =null;

        status = statusMap.get(statusValue);

        if(status == null)
            status = STATUS_OTHER;

        // Statuses without a dedicated bucket are reported as unknown
        if(STATUS_METRIC_ERROR.equals(status) ||
            STATUS_AGENT_DOWN.equals(status) ||
            STATUS_UNREACHABLE.equals(status) ||
            STATUS_UNKNOWN.equals(status) ||
            STATUS_OTHER.equals(status))
            status = STATUS_UNKNOWN;

		return status;
	}

	public String getStatusValue()
	{
		return statusValue;
	}

} // CfwAdminTargetStatus
