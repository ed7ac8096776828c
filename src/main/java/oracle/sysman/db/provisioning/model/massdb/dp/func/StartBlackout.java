/*
 * Starts blackouts on the targets named in the job arguments and records their GUIDs in job
 * variables for a later stop step. When asked, it first queries GC$BLACKOUT_TARGETS for blackouts
 * already running on those targets. It appends their details, one tab-separated entry per
 * blackout, to the "existingblackoutdetails" variable. For rac_database targets it can also black
 * out the member instances first, in a separate blackout. The new GUIDs are then appended to
 * "blackoutguids"; for a standby role, the running blackouts named BLK_ on those targets are added
 * as well.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class StartBlackout extends DbProvCommonComputeStep {

    /**
     * This field is replaced as a whole when the existing-blackout check runs; otherwise it stays
     * an empty map.
     */
    private Map<String, List<String>> blackoutDetailsMap = new HashMap<String, List<String>> ();

    @Override
    public Object execute () throws ProcedureException
    {

		try {
			Object[] arguments = getArguments();
			writeDebugMsgToJobLog("\nNumber of arguments passed " + arguments.length);

			// Arguments are positional: type, comma-separated target list, then optional check
			// flag, data guard role and instance flag. The role is read when four or more
			// arguments are passed.
			String targetType = (String) arguments[0];
			String blackoutTargetGuidList = (String) arguments[1];
			// Defaults: no existing-blackout check, instances blacked out for RAC, and an empty
			// role, which counts as not standby.
			boolean checkExistingBlackouts = false;
			boolean blackoutInstances = true;
			String dataguard_role = "";

			if (arguments.length >= 3) {
				checkExistingBlackouts = Boolean.parseBoolean((String) arguments[2]);
				writeDebugMsgToJobLog("\n Argument passed to check existing blackouts : " + checkExistingBlackouts);
			}
			if (arguments.length >= 4) {
				dataguard_role = (String) arguments[3];
				writeDebugMsgToJobLog("\n Argument passed to check dataguard role : " + dataguard_role);
			}
			// The instance flag is honoured only for rac_database with exactly five arguments;
			// otherwise instances are blacked out.
			if (targetType.equalsIgnoreCase("rac_database") && arguments.length == 5)  {
				blackoutInstances = Boolean.valueOf((String) arguments[4]);
				writeDebugMsgToJobLog("\n Argument passed to create blackout for instances : " + blackoutInstances);
			}

			writeDebugMsgToJobLog("\nCheck existing  blackout for targets : " + blackoutTargetGuidList);
			// The list is split on commas with no trimming, so spaces stay part of the target
			// names used in the queries and the blackout.
			List<String> targetGuids = Arrays.asList(blackoutTargetGuidList.split(","));
			
			String existingBlackOutTargetDetails = null;
			if (checkExistingBlackouts) {
				blackoutDetailsMap = getExistingBlackoutDetails(targetGuids, targetType, dataguard_role);

				if (!blackoutDetailsMap.isEmpty() && blackoutDetailsMap.size() > 0) {
					writeDebugMsgToJobLog("\n Following blackout(s) alreay exists for the target.. \n ");
					String blackoutDetails = null;
					for (Map.Entry<String, List<String>> entry : blackoutDetailsMap.entrySet()) {
						List<String> targetDetails = entry.getValue();
						blackoutDetails = entry.getKey();

						if (targetDetails != null && targetDetails.size() > 0) {
							Iterator<String> ite = targetDetails.iterator();
							while (ite.hasNext()) {
								// Each entry is built as GUID, name, creator, target, type and
								// start date, joined by tabs, for example
								// "g1\tNIGHTLY\tSYSMAN\tdb1\toracle_database\t2020-01-01". The
								// example values are only for illustration.
								blackoutDetails += "\t" + ite.next();
							}
						}

						if (DbProvCommonUtil.isNullOrEmpty(existingBlackOutTargetDetails)) {
							existingBlackOutTargetDetails = blackoutDetails;
						} else {
							existingBlackOutTargetDetails = existingBlackOutTargetDetails + "," + blackoutDetails;
						}
						writeDebugMsgToJobLog("\n" + blackoutDetails);
						blackoutDetails = null;
					}
				}
			}

			// Preserve the old blackout details so that we can stop the all the running blackouts
			String previousVal = getVariableValueAsString("existingblackoutdetails");
			previousVal = DbProvCommonUtil.isNullOrEmpty(previousVal) ? "" : previousVal;

			// The earlier value is kept and the new entries are appended after a comma, so
			// repeated runs build up a longer list that a stop step can work through.
			String newValBlackouts = DbProvCommonUtil.isNullOrEmpty(existingBlackOutTargetDetails) ? previousVal : previousVal + "," + existingBlackOutTargetDetails;
			
			setVariableValue("existingblackoutdetails", newValBlackouts);
			writeDebugMsgToJobLog("\nPrevious blackouts : " + newValBlackouts + "\n");

			writeDebugMsgToJobLog("\nStarting blackout for targets : " + blackoutTargetGuidList + "\n");

			String instBlackoutGuid = null;
			if (targetType.equalsIgnoreCase("rac_database")) {
				// Instances get their own blackout, typed oracle_database and named after the
				// first instance. The instance names are the keys of the map from getInstanceInfo.
				if (blackoutInstances) {
					//get child targets
					List<String> instnames = new ArrayList<String> ();
					Map<String, List<String>> info = DbProvCommonTargetUtil.getInstanceInfo(getConn(), blackoutTargetGuidList);
					for (Map.Entry<String, List<String>> entry : info.entrySet()) {
						instnames.add(entry.getKey());
					}
					instBlackoutGuid = startBlackout(instnames, "oracle_database" , "2");
				}
			} 

			// The main blackout is started after the instance one. When both exist, the instance
			// GUID is put first, as in "instGuid,mainGuid".
			String  blackOutGuid =  startBlackout(targetGuids, targetType, "1");
			if (instBlackoutGuid != null) {
				blackOutGuid = instBlackoutGuid + "," + blackOutGuid;
			} 
			
			String existingblackoutGuids = null;
			String previosBlkGuids = getVariableValueAsString("blackoutguids");
			// A trailing comma is added only when there is an earlier value, so the result never
			// starts with a comma.
			previosBlkGuids = DbProvCommonUtil.isNullOrEmpty(previosBlkGuids) ? "" : previosBlkGuids + ",";

			if (dataguard_role.equalsIgnoreCase("standby")) {
				//check for previously existing blackouts and stop that as well
				existingblackoutGuids = getExistingBlackoutGuids(targetGuids);
				// getExistingBlackoutGuids ends each GUID with a comma, so "g1,g2," plus "new"
				// gives "g1,g2,new". Note that this query also picks up the BLK_ blackout just
				// started, since it is already running.
				existingblackoutGuids = existingblackoutGuids + blackOutGuid;

				blackOutGuid = previosBlkGuids + existingblackoutGuids;
			} else {
				blackOutGuid = previosBlkGuids + blackOutGuid;
			}

			// setting blackout guid variable
			setVariableValue("blackoutguids", blackOutGuid);
			writeDebugMsgToJobLog("\nBlackout Completed with the id " + blackOutGuid + "\n");
		} catch (Exception e) {
			// Any failure, including a ProcedureException from startBlackout, is wrapped again
			// with this message, so the original type is lost.
			throw new ProcedureException("\nUnable to set the blackout id " + e.getMessage());
		}

        return null;
    }

    /**
     * Starts one blackout over all the given targets and returns its GUID. An empty list fails at
     * get(0), and that failure is wrapped in a ProcedureException.
     */
    private String startBlackout (List <String> tgtNames, String targetType, String index) 
        throws ProcedureException
    {
        String blackoutGuid = "";
        try {
            String blkName = createBlackoutName(tgtNames.get(0)).toString();

            blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames,
                    targetType, "10", "0", blkName, blkName + "Desc");
            writeDebugMsgToJobLog("Blackout Step:: Start Blackout: Guid: " + blackoutGuid);
            writeDebugMsgToJobLog("\nTarget Type:" + targetType);
            writeDebugMsgToJobLog("\nTargets in blackout :");
            for (String tgtName : tgtNames) writeDebugMsgToJobLog("\t" + tgtName);
            writeDebugMsgToJobLog("\n");

        } catch (Exception e) {		
            e.printStackTrace();
            throw new ProcedureException(e.toString());  
        }
        return blackoutGuid;
    }

    // create name for blackout
    private static StringBuffer createBlackoutName (String targetName)
    {
        // The calendar holds the current time in the default time zone; the locale affects only
        // calendar conventions, not the digits.
        Calendar calendar = new GregorianCalendar (new Locale("en"));

        StringBuffer name = new StringBuffer("BLK_"+targetName+"_");
        name.append(calendar.get(Calendar.DAY_OF_MONTH));
        name.append("_");
        name.append(calendar.get(Calendar.MONTH)+1);
        name.append("_");
        // HOUR is the 12-hour field (0–11), so the AM/PM suffix is needed to tell times apart. For
        // target db1 at 3:05:09.042 PM on 7 March, the name is "BLK_db1_7_3_3:5:9_42_PM", because
        // no field is zero-padded.
        name.append(calendar.get(Calendar.HOUR));
        name.append(":");
        name.append(calendar.get(Calendar.MINUTE));
        name.append(":");
        name.append(calendar.get(Calendar.SECOND));
        name.append("_");
        name.append(calendar.get(Calendar.MILLISECOND));
        name.append("_");
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            name.append("AM");
        } else {
            name.append("PM");
        }
        return name;
    }

    /**
     * Returns the GUIDs of running blackouts named BLK_ on each target, each followed by a comma,
     * or an empty string if there are none. A SQL error is not caught here and ends the whole
     * step.
     */
    private String getExistingBlackoutGuids (List<String> targetNames) throws SQLException {
		writeDebugMsgToJobLog("\n Get fleet blackouts...");
        StringBuilder existingBlackoutGuid = new StringBuilder();
		String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and status like 'Start%' and blackout_name like 'BLK_%'";
        PreparedStatement stmt = null;
		ResultSet rset = null;

		for (String target : targetNames) {
			try {
				writeDebugMsgToJobLog("\n for target " + target);
                    stmt = getConn().prepareStatement(sql);
                    stmt.clearParameters();
                    stmt.setString(1, target);
                    rset = stmt.executeQuery();

                    while (rset.next()) {
						existingBlackoutGuid.append(rset.getString(1)).append(",");
					}
		    } finally {
                    JDBCUtil.close(stmt, rset);
            }
		}

		return existingBlackoutGuid.toString();
	}

	/**
	 * Collects running blackouts on each target of the given type, keyed by blackout GUID. For a
	 * standby role, blackouts named BLK_ are left out. A SQL error on one target is logged and the
	 * loop moves on to the next target.
	 */
	private Map<String, List<String>> getExistingBlackoutDetails(List<String> targetNames, String targetType, String dataguard_role) {		
		Map<String, List<String>> blackoutDetailsMap = new HashMap<String, List<String>> ();
        String blackoutGuid = null;

		writeDebugMsgToJobLog("\n Checking if any existing blackouts:");
		String sql = "select BLACKOUT_GUID ,BLACKOUT_NAME,CREATED_BY,TARGET_NAME,TARGET_TYPE,BLACKOUT_START_TIME from GC$BLACKOUT_TARGETS where target_name=? and  target_type= ? and  status like 'Start%' ";
        PreparedStatement stmt = null;
		ResultSet rset = null;

		if (dataguard_role.equalsIgnoreCase("standby")) {
			sql = sql +  "  and  blackout_name not like 'BLK_%' ";
		} 

		for (String target : targetNames) {
			try {
				writeDebugMsgToJobLog("for target " + target);
                    stmt = getConn().prepareStatement(sql);
                    stmt.clearParameters();
                    stmt.setString(1, target);
					stmt.setString(2, targetType);
                    rset = stmt.executeQuery();

                    // A blackout covering several targets comes back once per target; because the
                    // map is keyed by GUID, the later row replaces the earlier one.
                    while (rset.next()) {
						List<String> blackoutList  = new ArrayList<String> ();
						blackoutGuid = rset.getString(1);
						blackoutList.add(rset.getString(2));
						blackoutList.add(rset.getString(3));
						blackoutList.add(rset.getString(4));
						blackoutList.add(rset.getString(5));
						// getDate keeps only the date part, so the start time shows as yyyy-mm-dd.
						blackoutList.add(rset.getDate(6).toString());
						blackoutDetailsMap.put(blackoutGuid, blackoutList);
					}
				} catch (SQLException se) {
						writeDebugMsgToJobLog("\nError occurred while fetching the existing blackout details \n" + se.getMessage());
						writeDebugMsgToJobLog("\n" + se);
				} finally {
						JDBCUtil.close(stmt, rset);
				} 
		}


		return blackoutDetailsMap;
	}
}
