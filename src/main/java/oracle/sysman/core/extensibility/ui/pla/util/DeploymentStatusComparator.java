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
        // If either start time is null the pair compares equal, so ordering is not transitive when
        // nulls are mixed with dates.
        if((startTime1 != null) && (startTime2 != null ))
        {
            // Negated to sort descending; for example a later start gives -1 and comes first.
            cmp = -(startTime1.compareTo(startTime2));
            if(cmp == 0)
            {
                // equal start times: order by end time, newest first, when both are set
                Date endTime1     = null;
                Date endTime2     = null;
                endTime1          = o1.getEndTime();
                endTime2          = o2.getEndTime();
                if((endTime1 != null) && (endTime2 != null ))
                {
                    cmp   = -(endTime1.compareTo(endTime2));
                } 
            }
        }
        return  cmp;
    }
}
