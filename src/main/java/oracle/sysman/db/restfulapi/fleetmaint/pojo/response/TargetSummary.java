package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**
 * A target of a fleet operation's report: the gold image's target summary (id, name, type, ...).
 */
public class TargetSummary extends oracle.sysman.db.restfulapi.goldimage.pojo.response.TargetSummary
{
}
