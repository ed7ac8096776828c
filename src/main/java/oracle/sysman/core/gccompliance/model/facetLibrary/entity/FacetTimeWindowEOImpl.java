package oracle.sysman.core.gccompliance.model.facetLibrary.entity;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity implementation for the FacetTimeWindowEO definition: the time window of a facet (its
 * time zone, start and end minute, duration and recurrence), reached from the facet through its
 * FacetTimeWindow1 accessor.
 */
public class FacetTimeWindowEOImpl extends EMEntityImpl {
    /**
     * Gets the attribute value for FtwTimezoneDname.
     * @return the display name of the window's time zone
     */
    public String getFtwTimezoneDname() {
        return (String)getAttribute("FtwTimezoneDname");
    }

    /**
     * Gets the attribute value for FtwStartMinute.
     * @return the minute of the day the window starts at
     */
    public Number getFtwStartMinute() {
        return (Number)getAttribute("FtwStartMinute");
    }

    /**
     * Gets the attribute value for FtwEndMinute.
     * @return the minute of the day the window ends at
     */
    public Number getFtwEndMinute() {
        return (Number)getAttribute("FtwEndMinute");
    }

    /**
     * Gets the attribute value for FtwDuration.
     * @return the window's duration
     */
    public Number getFtwDuration() {
        return (Number)getAttribute("FtwDuration");
    }

    /**
     * Gets the attribute value for FtwRecurrencePattern.
     * @return the window's recurrence pattern
     */
    public String getFtwRecurrencePattern() {
        return (String)getAttribute("FtwRecurrencePattern");
    }

    /**
     * Gets the attribute value for FtwRecpatternDays.
     * @return the days of the window's recurrence pattern
     */
    public String getFtwRecpatternDays() {
        return (String)getAttribute("FtwRecpatternDays");
    }
}
