package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**
 * What every cleanup report carries: the message of the cleanup's outcome, as every fleet
 * operation report does. The Oracle home and the CDB reports add their lists.
 */
public class CleanupBaseReport extends FleetOperationsReport
{
}
