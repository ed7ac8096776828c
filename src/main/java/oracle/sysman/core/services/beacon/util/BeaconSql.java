package oracle.sysman.core.services.beacon.util;

/**
 * Holds the SQL text for the beacon pages.
 */
public class BeaconSql
{
    /**
     * @description query/sql to get details of active beacons with their agents
     */
    public static final String getBeaconInfo = "begin gensvc_view.get_beacon_agent_info(bcn_list => ?);end;";
}
