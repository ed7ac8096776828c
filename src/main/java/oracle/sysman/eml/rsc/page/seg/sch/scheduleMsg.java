package oracle.sysman.eml.rsc.page.seg.sch;

import java.util.ListResourceBundle;

/**
 * The messages of the schedule segment of job and blackout pages.
 */
public class scheduleMsg extends ListResourceBundle
{
    private static final Object[][] contents =
    {
        // Shown after a schedule's time when it runs in the time zone of each target's agent.
        { "AGENT_TIMEZONE", "(Agent Time Zone)" },
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
