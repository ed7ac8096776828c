package oracle.sysman.core.extensibility.ui.pla.util;

import java.util.Comparator;
import java.util.Date;

import oracle.sysman.core.common.extensibility.plugin.ui.PluginDeploymentStatus;

/**
 * Orders deployment statuses newest start time first, then newest end time first.
 */
public class DeploymentStatusComparator implements  Comparator<PluginDeploymentStatus> {

    public DeploymentStatusComparator()
    {
    }

    @Override
    public int compare(PluginDeploymentStatus o1,PluginDeploymentStatus o2) 
    {
        int cmp = 0;
        Date startTime1   = null;
        Date startTime2   = null;
        startTime1          = o1.getStartTime();
        startTime2          = o2.getStartTime();
        // Entries with a null start time sort after those with a date and compare equal to each
        // other.
        if((startTime1 != null) && (startTime2 != null ))
        {
            // Negated to sort descending; for example a later start gives -1 and comes first.
            cmp = -(startTime1.compareTo(startTime2));
            if(cmp == 0)
            {
                // equal start times: order by end time, newest first, null end times last
                Date endTime1     = null;
                Date endTime2     = null;
                endTime1          = o1.getEndTime();
                endTime2          = o2.getEndTime();
                if((endTime1 != null) && (endTime2 != null ))
                {
                    cmp   = -(endTime1.compareTo(endTime2));
                } 
                else
                {
                    cmp = (endTime1 == null ? 1 : 0) - (endTime2 == null ? 1 : 0);
                }
            }
        }
        else
        {
            cmp = (startTime1 == null ? 1 : 0) - (startTime2 == null ? 1 : 0);
        }
        return  cmp;
    }
}
