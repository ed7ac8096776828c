/*
 * Writes a plain-text report on one host target, whose name and type are set at construction, into
 * a diagnostic dump. executeDump opens a repository connection, writes a header, then calls
 * dumpHostOverview and the inherited dumpAlerts in that order, and closes the connection in
 * finally. dumpHostOverview calls two repository PL/SQL procedures through callable statements and
 * reads status, availability, platform, boot time, storage and hardware figures from their
 * out-parameters and a cursor. SQL errors are written into the dump and logged rather than thrown,
 * so a partial report still comes back; any other exception makes executeDump log it and return
 * null.
 */
package oracle.sysman.emSDK.core.diag.dump;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.EnumSet;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.emdiag.dump.RepositoryConstants;
import oracle.sysman.emSDK.core.targetUI.Constants;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * Dumps host data held in the repository.
 */
public class HostDump extends RepositoryDump
    implements Constants, RepositoryConstants
{
    /**
     * Logs under the RepositoryDump class name, not under this class's name.
     */
    private final Logger s_log = Logger.getLogger(RepositoryDump.class.getName()); // Our log

    /**
     * Set once by the constructor, then passed as the first two IN parameters of both procedures
     * and to dumpAlerts.
     */
    private String m_targetName = null;
    private String m_targetType = null;
    
    //
    // CONSTRUCTORS
    //

    /**
     * Discrete-parameter constructor for instances of this type
     */
    public HostDump(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }

    //
    // METHODS (DiagnosticDump)
    //
    
    @Override
    public String getOwner()
    {
        return "emoms";
    }
    
    public String getName()

    {
        return "hostInfo";
    }

    public EnumSet<DiagnosticsCategory> getDumpCategories() {
        return null;
    }    
    
    /**
     * Overridden method to provide a short (nls compatible) description of the dump.
     */
    public String getDumpDescriptionNlsId() {
        return "HOST_DUMP_DESC";
    }    

    //
    // METHODS (RepositoryDump)
    //

    /**
     * Returns host data from the repository.
     */
    public DumpResult executeDump(DumpContext dcontext) throws DumpExecutionException
    {
       // The outer try turns any non-SQL failure, including one from building the DumpWriter, into
       // a logged warning and a null result.
       try
       {
            s_log.info("In execute host dump");
            DumpWriter dw = new DumpWriter(dcontext);
            dw.dumpln("Host dump for: " + m_targetName);
            
            EMConnection emConn = null;

            // dumpHostOverview handles its own SQL errors, so this catch only sees those from
            // getEMConnection or dumpAlerts; lines already written stay in the writer and the
            // error text is added after them.
            try
            {
                // getEMConnection is implemented in RepositoryDump.
                emConn = getEMConnection();
        
                // Get Yellow-pages data about host.
                dumpHostOverview(dw,emConn);
                
                // Get Alerts data about host.
                super.dumpAlerts(dw,m_targetName,m_targetType);            
            }
            catch (SQLException e)
            {
                dw.dumpln("Exception retrieving host data the repository "+e.getMessage());
                s_log.warning("Exception retrieving host data from the repository "+e.getMessage());
                
            }
            finally
            {
                // Close repository connection
                JDBCUtil.close(emConn);
                emConn = null;
            }
            
            // Returns everything written so far, including any error line added by the catch
            // above.
            return dw.getDumpResult();
        }
        catch (Exception e)
        {
            s_log.warning("Exception dumping host data from the repository "+e.getMessage());
            return null;
        }
    }
    
    /**
     * Queries and dumps Host Overview data about host
     */
    private void dumpHostOverview(DumpWriter dw, EMConnection emConn)
    {
        s_log.info("In dump host overview");
        
        // Two blank lines separate this section from the header line written by executeDump.
        dw.dumpln();
        dw.dumpln();
        dw.dumpln("Host Overview");
        dw.dumpln("_____________");
        dw.dumpln();

        
        // Declare jdbc objects

        OracleCallableStatement stmt = null;
		OracleCallableStatement pstmt = null;
        ResultSet                result = null;
        
        // getEMConnection hands back the caller's cached connection, which dumpAlerts and
        // executeDump close; only the statements are closed in finally.
        try
        {
    	    // Get repository connection
            emConn = getEMConnection();

			// Each local keeps its default when its out-parameter is not read; curStatus starts at
			// 6, the same fallback used when the status cannot be parsed.
			String timeZone = "";
			String os       = "";
			String platform = "";
			String hostTypeDisplayName = "";
			int hostPingStatus = 0;
			Timestamp hostPingTimestamp = null;
			String hostPingErrMsg = "";
            Timestamp lastHpSuccessTS = null;
			String upsincedatetime = "";
			String upsincedays = "";
			String upsincehours = "";
			String hosttimezone = "";
			String ipAddress = "";
			String osPlatform = "";
			int numCPU = 0;
			int memorySize = 0;
			Timestamp startTimestamp = null;
			String startTime = "";
			String currentStatus  = "";
			int curStatus = 6;
			double availPct  = -1.0;
            ResultSet configValuesResult = null;
			String clusterName = null;
			String osmTargetName = null;
			double ofsGB = -1.0;
			double diskgroupGB = -1.0;

			String query = "";
			String pingQuery = "";
			
            // The sitemap procedure takes 19 positional parameters: target name and type in, then
            // 17 out-parameters whose positions must match the registrations and getter calls
            // below.
            query =   "begin emd_mntr_host.getHostSitemapInfo(?,?,?,?,?,"
	                  + "?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
			// The ping procedure takes target name and type in and returns status, ping time,
			// error text and last successful ping time in positions 3 to 6.
			pingQuery = "begin emd_mntr_host.getHostPingStatus(?, ?, ?, ?, ?, ?); end;";

            stmt = (OracleCallableStatement)emConn.prepareCall(query);	
			// Both statements are prepared up front, but the ping call only runs for a host whose
			// status is 4.
			pstmt = (OracleCallableStatement)emConn.prepareCall(pingQuery);
                
            stmt.clearParameters();
            stmt.setString(1, m_targetName); 
			stmt.setString(2, m_targetType);
			stmt.registerOutParameter(3,Types.VARCHAR);
			stmt.registerOutParameter(4,Types.NUMERIC);
           	stmt.registerOutParameter(5,Types.NUMERIC);            
			stmt.registerOutParameter(6,Types.VARCHAR);
			stmt.registerOutParameter(7,Types.VARCHAR);
			stmt.registerOutParameter(8,Types.VARCHAR);
			stmt.registerOutParameter(9,Types.DATE);
			// Position 10 is a ref cursor of name/value configuration rows, read later through
			// getCursor.
			stmt.registerOutParameter(10,OracleTypes.CURSOR);
			stmt.registerOutParameter(11,Types.VARCHAR);
			stmt.registerOutParameter(12,Types.NUMERIC);            
			stmt.registerOutParameter(13,Types.NUMERIC);	     
			stmt.registerOutParameter(14,Types.VARCHAR);
			stmt.registerOutParameter(15,Types.NUMERIC);
			stmt.registerOutParameter(16,Types.NUMERIC);
			stmt.registerOutParameter(17,Types.NUMERIC);
			stmt.registerOutParameter(18,Types.VARCHAR);
			stmt.registerOutParameter(19,Types.VARCHAR);
            stmt.execute();
    
			hostTypeDisplayName = stmt.getString(3);
			// The NUMERIC status is read as text: "1" parses to 1, while null or text that
			// Integer.valueOf rejects, such as a decimal, falls back to 6.
			currentStatus = stmt.getString(4);
            try
			{
				curStatus = (Integer.valueOf(currentStatus)).intValue();
			}
			catch (Exception e)
			{
				curStatus = 6;
			}
		
			dw.dumpln("Current Status: " + MetricUtil.getAvailabilityLabel(Locale.getDefault(), 
																	  curStatus));

			
			// Host is down: dump host ping details
			if (curStatus == 4) 
			{
				// Ping details are fetched and printed only here; for any other status the ping
				// lines are left out of the dump.
				pstmt.clearParameters();
				pstmt.setString(1, m_targetName); 
				pstmt.setString(2, m_targetType); 
				pstmt.registerOutParameter(3,Types.VARCHAR);
				pstmt.registerOutParameter(4,Types.DATE); 
				pstmt.registerOutParameter(5,Types.VARCHAR);
				pstmt.registerOutParameter(6,Types.DATE); 
				pstmt.execute();

				// Out-parameter 3 is registered as VARCHAR but read with getInt, so it has to hold
				// numeric text.
				hostPingStatus = pstmt.getInt(3); 
				hostPingTimestamp = pstmt.getTimestamp(4);
                lastHpSuccessTS = pstmt.getTimestamp(6);
				hostPingErrMsg = pstmt.getString(5);

				dw.dumpln("Host Ping Status: " + hostPingStatus);
				dw.dumpln("Host Ping timestamp: "+ NLSUtil.getFormattedDate(Locale.getDefault(),
															     hostPingTimestamp)); 
				dw.dumpln("Last Successful host ping timestamp: "+ NLSUtil.getFormattedDate(Locale.getDefault(),
															     lastHpSuccessTS));
				dw.dumpln("Host Ping Error: " + hostPingErrMsg);
			}
	
			// A SQL NULL availability reads as 0 through getDouble, not as the -1.0 initial value.
			availPct = stmt.getDouble(5);
			dw.dumpln("Availability (%): " + availPct);
            
			timeZone = stmt.getString(6);
			// Null and blank zones both print as "Not Available"; any other string is printed
			// untrimmed.
			if ((timeZone == null) || (timeZone.trim().equals("")))
				timeZone = "Not Available";
            
			dw.dumpln("Timezone: " + timeZone);
			os = stmt.getString(7);
			dw.dumpln("Operating System: " + os);
            
			platform = stmt.getString(8);
			dw.dumpln("Hardware Platform: " + platform);
			startTimestamp = stmt.getTimestamp(9);
            if(startTimestamp != null)
                startTime=NLSUtil.getFormattedDate(Locale.getDefault(), startTimestamp);
            
			// The cursor is also held in result so that the finally block closes it even if
			// reading its rows fails.
			result = configValuesResult = (ResultSet) stmt.getCursor(10);
            // Only the Boottime and IP_address rows are used; if a name repeats, the last row
            // wins, and a null value counts as empty.
            while (configValuesResult != null && configValuesResult.next())
			{
				String pName = configValuesResult.getString(1); 
				String sValue = configValuesResult.getString(2);
				
                if(sValue==null) sValue = "";
				if ("Boottime".equals(pName))
				{
					StringTokenizer strTok = new StringTokenizer(sValue, " ");
					// A five-token value splits into days, hours, date, time and zone: for "3 7 d
					// t Z" the dump shows "Boot Time: d t Z" and "Up Since: 3 Days and 7 Hours.".
					if (strTok.countTokens() == 5)
					{
						upsincedays = strTok.nextToken();
						upsincehours = strTok.nextToken();
						upsincedatetime  = strTok.nextToken();
						upsincedatetime = upsincedatetime + " " + strTok.nextToken();
						hosttimezone = strTok.nextToken();
					}
					else
						upsincedatetime = sValue;

				   	// With any other token count the whole value becomes the boot time and days,
				   	// hours and zone stay empty, so Up Since prints " Days and  Hours.".
				   	upsincedatetime = upsincedatetime.trim();
				}
				else if ("IP_address".equals(pName))
					ipAddress = sValue;
			}
	        
			dw.dumpln("Boot Time: " + upsincedatetime + " " + hosttimezone);
			dw.dumpln("Up Since: " + upsincedays + " Days and " + upsincehours + " Hours.");
			dw.dumpln("IP Address: " + ipAddress);
	        
			osmTargetName = stmt.getString(11);
			ofsGB = stmt.getDouble(12);
			diskgroupGB = stmt.getDouble(13);
	        
			// The ASM and cluster lines appear only for non-null, non-empty names; a size line is
			// skipped only for exactly -1.0, and a SQL NULL size reads as 0 and is printed.
			if ((osmTargetName != null) && (!osmTargetName.equals("")))
				dw.dumpln("ASM Target Name: " + osmTargetName);
	        
			if (ofsGB != -1.0)
				dw.dumpln("OFS Size(GB): " + ofsGB);
	        
			if (diskgroupGB != -1.0)
				dw.dumpln("Diskgroup Size(GB): " + diskgroupGB);
	        
			clusterName = stmt.getString(18);
			if ((clusterName != null) && (!clusterName.equals("")))
				dw.dumpln("Cluster Name: " + clusterName);
	        
			osPlatform = stmt.getString(14);
			// getInt returns 0 for a SQL NULL CPU count or memory size, so 0 is printed in that
			// case.
			numCPU = stmt.getInt(15);
			memorySize = stmt.getInt(16);
	        
			dw.dumpln("OS Platform: " + osPlatform);
			dw.dumpln("CPUs: " + numCPU);
			dw.dumpln("Memory Size(MB): " + memorySize);		

            
			s_log.info("Done dumping host overview");
		}
		catch (SQLException e)
		{
			// The error goes into the dump and the method returns normally, so executeDump still
			// goes on to dumpAlerts.
			dw.dumpln("Exception retrieving host data from the repository "+e.getMessage());
			s_log.warning("Exception retrieving host data from the repository "+e.getMessage());
			
		}
		finally
		{
			// Statements are closed even when a query fails; result holds the configuration
			// cursor when it was read.
			JDBCUtil.close(stmt);
			stmt = null;
			JDBCUtil.close(pstmt);
			pstmt = null;
			JDBCUtil.close(result);
			result   = null;
		}	
            
    }
    
}
