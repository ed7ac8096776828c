/*
 * A base request bean holding an optional Schedule, which stays null until set. Subclasses such as
 * CleanupOperationInput inherit it.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request;

public class OperationInput
{
    private Schedule schedule;

    public OperationInput()
    {
    }

    public void setSchedule(Schedule schedule)
    {
        this.schedule = schedule;
    }

    /**
     * schedule
     *
     * @return possible object is
     * {@link Schedule }
     */
    public Schedule getSchedule()
    {
        return schedule;
    }
}
