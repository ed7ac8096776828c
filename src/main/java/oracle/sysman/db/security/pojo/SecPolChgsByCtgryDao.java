package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class implements a Data Access object for changes for security policy by subcategory for Overview
 */
public class SecPolChgsByCtgryDao extends BaseDao implements SecPolChgsByCtgryDaoSQL
{
    // Chart rows, each an Object[] of { bucket date, series label, count }
    private List list = null;
    private static final int CHART_BUCKETS = 12;

    /**
     * SecPolChgsByCtgryDao constructor
     *
     * @param conn database connection
     * @throws SQLException
     */
    public SecPolChgsByCtgryDao(Connection conn, Integer last_how_many_days) throws SQLException
    {
        debug("Creating instance of SecPolChgsByCtgryDao");

        // Read the security policy changes from the audit trail,
        // including the unified audit trail on 12.2 or higher

        String debug = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Before 12.2 only DBA_AUDIT_TRAIL is read. From 12.2 on, UNIFIED_AUDIT_TRAIL is joined
            // with UNION, which adds a second day-count bind that takes the same value.
            if (!isDBVersion122OrHigher((EMConnection)conn)) {
                stmt = conn.prepareStatement(SQL_SELECT + " ( " + SQL_DBA_AUDIT_TRAIL + " AND " + "( " + SQL_DBA_AUDIT_TRAIL_POLICY1 + " OR " + SQL_DBA_AUDIT_TRAIL_POLICY2 + " ) " + " ) " + SQL_DBA_AUDIT_TRAIL_ORDER);
                stmt.setInt(1, last_how_many_days);
            } else {
                stmt = conn.prepareStatement(SQL_SELECT + " ( " + SQL_DBA_AUDIT_TRAIL + " AND " + "( " + SQL_DBA_AUDIT_TRAIL_POLICY1 + " OR " + SQL_DBA_AUDIT_TRAIL_POLICY2 + " ) " + SQL_UNION + SQL_UNIFIED_AUDIT_TRAIL + " AND " + "( " + SQL_UNIFIED_AUDIT_TRAIL_POLICY1 + " OR " + SQL_UNIFIED_AUDIT_TRAIL_POLICY2 + " )" + " ) " + SQL_DBA_AUDIT_TRAIL_ORDER);
                stmt.setInt(1, last_how_many_days);
                stmt.setInt(2, last_how_many_days);
            }

            rs = stmt.executeQuery();
            List listT = new ArrayList();

            while(rs.next())
            {
                Timestamp actionDate = rs.getTimestamp(1);
                String actionName = rs.getString(2);
                String owner = rs.getString(3);

                Object[] obj = { actionDate, actionName, owner };

                listT.add(obj);
            }

            debug("Raw data: " + toString(listT));
            // Rows are bucketed here; the raw list is dropped and only the chart rows are kept.
            list = processData(listT);
        } finally {
            close(stmt, rs);
        }

        debug("SecPolChgsByCtgryDao: " + toString());
        info("Created instance of SecPolChgsByCtgryDao");
    }

    // Counts the audit records per series and time bucket and
    // turns the non-zero counts into chart rows.
    private List processData(List data)
    {
        debug("In");

        ArrayList records = new ArrayList();

        try
        {
            Date[] hours = new Date[CHART_BUCKETS];
            String[] seriesLabels = new String[7];
            double[][] metrics = new double[7][];

            long[][] buckets = new long[CHART_BUCKETS][];

            for (int i = 0; i < 7; i++) {
                metrics[i] = new double[CHART_BUCKETS];
                for (int j = 0; j < CHART_BUCKETS; j++) {
                    metrics[i][j] = 0.0;
                }
            }

            seriesLabels[0]="Oracle Database Vault";
            seriesLabels[1]="Oracle Label Security";
            seriesLabels[2]="Audit Policy";
            seriesLabels[3]="Privilege Grants";
            seriesLabels[4]="Privilege Revokes";
            seriesLabels[5]="Database Accounts";
            seriesLabels[6]="Database Roles";

            String xLabel = "Time";
            String yLabel = "Number";
            
            // The time frame is fixed at 168 hours, so the xFreq and xUnit branches below only
            // ever take the 168 case.
            String sTimeFrame = "168";
            Long m_timeFrame = Long.parseLong(sTimeFrame);

            // Prepare for bucket labels and end time of the last bucket
            // Bucket duration in milli-seconds
            long offset = m_timeFrame * 60 * 60 * 1000 / CHART_BUCKETS;
            int xFreq = 10; // how many buckets to skip in between two consecutive marked X buckets.
            int xUnit = 1;

            if (m_timeFrame < 24) {
                xFreq = 12;
            }

            // set xUnit based on timeFrame input
            if (m_timeFrame.longValue() == 1) {
                // 1 hour with 12 5-minute buckets
                xUnit = 5;
            } else if (m_timeFrame.longValue() == 6) {
                // 6 hour with 12 30-minute buckets
                xUnit = 30;
            } else if (m_timeFrame.longValue() == 6) {
                xUnit = 30;
            } else if (m_timeFrame.longValue() == 12) {
                xUnit = 60;
            } else if (m_timeFrame.longValue() == 24) {
                // 24 hours with 12 2-hour buckets
                xUnit = 2;
            } else if (m_timeFrame.longValue() == 72) {
                // 72 hours with 12 6-hour buckets
                xUnit = 6;
            } else if (m_timeFrame.longValue() == 168) {
                // 168 hours with 12 14-hour buckets
                xUnit = 14;
            }

            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(new java.util.Date());
            // The window ends one day past now and starts seven days before that end, to line up
            // with the query range of up to sysdate + 1.
            cal.add(Calendar.DATE,1);   //add 1 calendar day
            long endTimeMillis = cal.getTimeInMillis();

            cal.add(Calendar.DATE,-7); // go back 7 days
            long startTimeMillis = cal.getTimeInMillis();
            debug("start date = " + new Date(startTimeMillis) + ", end date = " + new Date(endTimeMillis));

            for (int i = 0; i < CHART_BUCKETS; i++) {
                buckets[i] = new long[2];
                buckets[i][0] = startTimeMillis;
                buckets[i][1] = startTimeMillis+offset;
                Date bucketStart = new Date(buckets[i][0]);
                Date bucketEnd = new Date(buckets[i][1]);
                // This is the x axis label
                hours[i] = new Date(buckets[i][0]);
                // Each bucket starts 1 ms after the previous one ends, and the bounds are
                // inclusive, so no instant can fall into two buckets. Adding that 1 ms per step
                // pushes the last bucket's end 11 ms past the window.
                startTimeMillis=startTimeMillis+offset+1;
                debug("Bucket start = " + bucketStart + ", Bucket end = " + bucketEnd + ", Hour = " + hours[i]);

            }
            Date endDateTimeCheck = new Date(endTimeMillis);
            debug("endDateTimeCheck = " + endDateTimeCheck);
            debug("hours[CHART_BUCKETS - 1] = " + hours[CHART_BUCKETS - 1]);
            // The last label is moved to the window end when it falls earlier, so the final x-axis
            // point shows the end time rather than the start of the last bucket.
            if(hours[CHART_BUCKETS-1].getTime()<endDateTimeCheck.getTime()) {
            	hours[CHART_BUCKETS-1]=endDateTimeCheck;
            }

            // raw data is in descending time order
            Iterator iter = data.iterator();
            int errorCount = 0;

            while(iter.hasNext())
            {
                // Split row
                Object[] obj = (Object[])iter.next();

                Timestamp auditTimestamp = (Timestamp)obj[0];
                String actionName = (String)obj[1];
                String owner = (String)obj[2];
                debug(auditTimestamp + "|" + actionName + "|" + owner);
                                                // See if we need to add to one of the series in this chart.
                if (auditTimestamp == null || actionName == null)
                    continue;   // Skip

				long auditTime = auditTimestamp.getTime();
				int bucketIndex = -1;
				for (int  i = 0; i < CHART_BUCKETS; i ++) {
					// Find out which bucket we need to put this audit record in.
					if (auditTime >= buckets[i][0] && auditTime <= buckets[i][1]) {
						bucketIndex = i;
						break;
					}
				}

				debug("bucketIndex = " + bucketIndex);

				// Records outside every bucket are dropped. Only the first one is logged in
				// detail, and the total is logged after the loop.
				if (bucketIndex < 0) {
					if (errorCount ++ == 0) { // log only the first record without a bucket
						error("no bucket audit time=" + auditTimestamp + ":"+ actionName + ",start=" + new java.util.Date(startTimeMillis) + ",end=" + new java.util.Date(endTimeMillis)
								+ ",bkt start=" + hours[0] + ",bkt end=" + hours[CHART_BUCKETS-1]);
					}
					continue;
				}

                // Data manipulation actions count for Database Vault or Label Security by owner;
                // the other actions are classified by name, audit actions first.
                if (actionName.startsWith("INSERT")||
                		actionName.startsWith("UPDATE")||
                		actionName.startsWith("DELETE")||
                		actionName.startsWith("MERGE")||
                		actionName.startsWith("PURGE")||
                		actionName.startsWith("TRUNCATE")||
                		actionName.startsWith("SESSION REC")) {

                	if (owner.equals("DVSYS") || owner.equals("DVF")) {
						metrics[0][bucketIndex]++;
					} else if (owner.equals("LBACSYS")) {
						metrics[1][bucketIndex]++;
					}
                	
				} else {
					// Order matters: "AUDIT" is checked before the user, profile and role names,
					// so "SYSTEM AUDIT" lands in Audit Policy. The NOAUDIT check is already
					// covered by "AUDIT".
					if (actionName.indexOf("AUDIT") >= 0 || actionName.indexOf("NOAUDIT") >= 0) {
						metrics[2][bucketIndex]++;
						continue;
					} else if (actionName.startsWith("GRANT")) {
						metrics[3][bucketIndex] ++;
						continue;
					} else if (actionName.startsWith("REVOKE")) {
						metrics[4][bucketIndex] ++;
						continue;
					} else if (actionName.indexOf(" USER") >= 0 || actionName.indexOf(" PROFILE") >= 0) {
						metrics[5][bucketIndex] ++;
						continue;
					} else if (actionName.indexOf(" ROLE") >= 0) {
						metrics[6][bucketIndex] ++;
						continue;
					}
				}
            }

            debug("metrics = " + metrics);
            if (errorCount > 0) {
            	error(" no bucket count=" + errorCount);
            }

            try
            {
                String dLabel = "";
                dLabel = "Security Policy Changes";
                SimpleDateFormat formatter = new SimpleDateFormat ("MMM dd, yyyy hh:mm:ss a");

                for (int j=0; j<CHART_BUCKETS; j++)
                {
                 	for (int i=0; i<7; i++)
                 	{
                 		// Only non-zero counts become rows, so empty buckets and series are left
                 		// out of the chart.
                 		if (metrics[i][j] > 0) {
                			Object[] rowItems = new Object[3];

                		    String dateTime = "?";
                			if (hours[j] != null)
                				dateTime = formatter.format(hours[j]);

                		    // Preparing the records
                		    rowItems[0] = hours[j];
                		    rowItems[1] = seriesLabels[i];
                		    rowItems[2] = new Double(metrics[i][j]);
                		    debug(rowItems[0] + "|" + rowItems[1] + "|" + rowItems[2]);

                		    records.add(rowItems);
                		}
                	}
                }
            }
            catch(Exception e)
            {
                error("", e);
            }
        }
        catch(Throwable t)
        {
            error("", t);
        }

        return (records);
    }

    public List getCollection()
    {
        return (list);
    }

    /**
     * Returns String representation of this object
     *
     * @return String the String representation of this object.
     */
    @Override
    public String toString()
    {
        return (toString(list));
    }

    /**
     * Returns String representation of the given rows
     * @param data List containing security elements.
     * @return String the String representation of the rows.
     */
    private String toString(List data)
    {
        StringBuilder returnStr = new StringBuilder("[");
        Iterator itr = data.iterator();

        while(itr.hasNext())
        {
            Object[] obj = (Object[])itr.next();

            if(obj != null)
            {
                returnStr.append(obj[0]);
                returnStr.append("|");
                returnStr.append(obj[1]);
                returnStr.append("|");
                returnStr.append(obj[2]);
                returnStr.append(",");
            }
        }

        returnStr.append("]");

        return (returnStr.toString());
    }

}
