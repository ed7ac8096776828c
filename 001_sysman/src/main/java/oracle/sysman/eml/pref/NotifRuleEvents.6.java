package oracle.sysman.eml.pref;

import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class NotifRuleEvents implements Constants{
	 private static final Category m_log = Category.getInstance(NotifRuleEvents.class);
	  /**
	   * Saves the current owner's notification addresses and formats, deletes the addresses held
	   * in the confirm cache, then returns to the preferences page with a success or failure
	   * message in request attributes.
	   */
	  public static EventResult confirmUpdate
	    (BajaContext context, Page page, PageEvent event)
	  {
	    if (m_log.isDebugEnabled())
	      m_log.debug("NotifRuleEvents.confirmUpdate(): IN");
	    
	    HttpSession session = context.getServletRequest().getSession();
	    HttpServletRequest request = context.getServletRequest();
	    Page newPage = new Page("pref/userPreferences");
	    Exception ex = null; 
	    ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);
	    
	    

	    // retrieving the current owner's name
	    String currentOwner = NotifRulesPref.getCurrentOwner(context);
	    if (m_log.isDebugEnabled())
	      m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);

	    ArrayList emailAddrList = new ArrayList();
		ArrayList emailFormatList = new ArrayList();
		String emails = event.getParameter("userEmails");
		String format = event.getParameter("userEmailsFormat");
		if (m_log.isDebugEnabled())
		       m_log.debug("emails=" + emails + " format=" + format);
		// A missing userEmails or userEmailsFormat parameter makes the StringTokenizer constructor
		// throw, so both parameters must be present, even if empty.
		StringTokenizer st1 = new StringTokenizer(emails,",");
		StringTokenizer st2 = new StringTokenizer(format,",");
		// Addresses and formats are paired by position; if one list has more tokens, the extras
		// are dropped, so both arrays always have the same length.
		while(st1 != null && st1.hasMoreTokens() && st2 != null && st2.hasMoreTokens()) {
			emailAddrList.add(st1.nextToken());
			emailFormatList.add(st2.nextToken());
		}
		int length = emailAddrList.size();
		String[] emailAddresses = new String[length];
		int[] emailFormats = new int[length];
		for(int i = 0; i < length; i++) {
			emailAddresses[i] = (String)emailAddrList.get(i);
			// Each format token must be an integer; a non-numeric token throws
			// NumberFormatException here, outside the try block, so no database work is attempted.
			emailFormats[i] = Integer.parseInt((String)emailFormatList.get(i));
		}
				
		
	    

	    OracleConnection conn =null;
	    OracleCallableStatement stmt = null;
	    ConnectionService connSrv =
	      (ConnectionService)
	      ServiceUtil.getService(context, ConnectionService.class.getName());
	    boolean transactionDone = false;
	    int result = 0;
	    int isGatewaySetup = 0;
	    long startTime = 0; 
	    long endTime =0;
	    ArrayList stringList = new ArrayList();
	    String delemail = "";
	    try
	    {
	    	

	    	
	      String query = "begin mgmt_preferences.update_user_pref_data(?,?,?,?,?,?,?,?,?); end; ";
	      if (m_log.isDebugEnabled())
	        m_log.debug("Query: " + query);

	      conn =
	      (OracleConnection)connSrv.getConnection(context.getServletRequest());
	      startTime = System.currentTimeMillis();

	      CacheManager cacheManager = 
	        (CacheManager)
	        ServiceUtil.getService(context,
	                               "oracle.sysman.emSDK.svc.cache.CacheManager");
	      HashMap cacheData =
	        (HashMap)cacheManager.getCachedObject(session, "DEL_CONFIRM_CACHE");
	      if (cacheData != null)
	        delemail = (String)cacheData.get("DEL_USER");
	      if (delemail == null)
	        delemail = "";
	      // collect the distinct addresses to delete
	      StringTokenizer tokens = new StringTokenizer(delemail, ";");
	      while (tokens != null && tokens.hasMoreTokens()) {
	        String value = tokens.nextToken();
	        value = value.trim();
	        boolean valueExists = stringList.contains(value);
	        if (valueExists)
	          continue;
	        else
	          stringList.add(value);
	      }
	      String[] stringArray = new String[stringList.size()];
	      stringList.toArray(stringArray);
	      stmt =  (OracleCallableStatement)conn.prepareCall(query);
	      
	      
	      if (m_log.isDebugEnabled())
	        m_log.debug("Updating user's pref data");
	      stmt.clearParameters();
	      stmt.setString(1, currentOwner);
	      // The password is passed as a placeholder because flag 3 is 0, so the procedure is told
	      // not to update it.
	      stmt.setString(2,"******");
	      stmt.setInt(3, 0);
	      // The array type names must match SQL collection types on the database; the descriptor
	      // is looked up through this connection.
	      ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conn);
	      ARRAY newArray = new ARRAY(desc,conn, emailAddresses);	      
		  stmt.setARRAY(4,newArray);

		  desc = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY",conn);
	      newArray = new ARRAY(desc,conn, emailFormats);	      
		  stmt.setARRAY(5,newArray);

		  desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conn);
	      newArray = new ARRAY(desc,conn, stringArray);	      
		  stmt.setARRAY(6,newArray);

		  // All three OUT parameters must be registered even though only parameter 7 is read, or
		  // execute fails.
		  stmt.registerOutParameter(7, Types.INTEGER);
		  stmt.registerOutParameter(8, Types.INTEGER);
		  stmt.registerOutParameter(9, Types.INTEGER);

	      stmt.execute();
	      // Parameter 7 reports whether the mail gateway is configured; 0 adds a warning to the
	      // success message below.
	      isGatewaySetup = stmt.getInt(7);
	      
	      conn.commit();
	      endTime = System.currentTimeMillis();
	      transactionDone = true;
	    }
	    catch(Exception e) {
	        ex = e;
	      }
	    finally
	    {
	      // transactionDone is set only after the commit, so any failure before it rolls back the
	      // partial update.
	      if(!transactionDone)
	      {
	        JDBCUtil.forceTransactionRollback(conn);
	      }
	      // The connection and statement are closed on every path, including when the connection
	      // was never obtained.
	      JDBCUtil.close(conn, stmt);
	    }

	    if (m_log.isDebugEnabled()) {
	      m_log.debug("No.of milliseconds for executing query: " +
	               (endTime - startTime));
	      m_log.debug("NotifRuleEvents.confirmUpdate(): OUT");
	    }
	    
	    if (ex == null) {
	      String updateSucceededMsg = nrb.getString("PREF_DATA_UPDATED_MSG");  
	      if (isGatewaySetup == 0) {  
	      	updateSucceededMsg +=  nrb.getString("GATEWAY_NOT_SETUP_MSG") ;
	      }
		  request.setAttribute("updateSucceeded","true");
	      request.setAttribute("updateSucceededMessage",
	                           updateSucceededMsg);
	    } else {
	      String errMsg =
	        nrb.getString("INTERNAL_ERR_MSG") +
	        "\n" + ex.getMessage();
	      m_log.error("Unexpected error happened while deleting user preferences (" +
	               currentOwner + "): " ,  ex);

	      request.setAttribute("updateSucceeded","false");
	      request.setAttribute("updateFailedMessage",
	                           errMsg);
	    }
	    // The pending-delete cache is cleared whether or not the update succeeded, so a retry must
	    // queue the deletions again.
	    NotifRulesPref.resetCachedObject(context,"DEL_CONFIRM_CACHE");
	    

	    return doNull(context,newPage,event);
	  
	  }

	/**
	 * Attempts the preference update and returns the addresses the procedure reports as still in
	 * use; retValues[0] receives "true" or "false" for gateway setup, so the caller must pass an
	 * array of at least one element. Exceptions go to the caller after rollback.
	 */
	private static ArrayList tryUpdateUserPref(BajaContext bajaContext,
			String userName, String userPwd,
			String userConfirmPwd, String[] emailAddresses,
			int[] emailFormats,String[] retValues,boolean updatePass)
			throws Exception {
		if (m_log.isDebugEnabled())
			m_log.debug("NotifRuleEvents.tryUpdateUserPrefData(): IN");

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil
				.getService(bajaContext, ConnectionService.class.getName());
		HttpServletRequest request = bajaContext.getServletRequest();
		
		
		ResultSet result = null;
		ArrayList stringList = new ArrayList();
		String errMsg ="";
		boolean transactionDone = false;
		int shouldUpdatePwd = 0;
		int isGatewaySetup = 0;
		int isOperationDone = 0;
		ArrayList emailUsedList = new ArrayList();
		long startTime = 0;
		long endTime = 0;
		String delemail = "";
		HttpSession session = bajaContext.getServletRequest().getSession();
		if (userPwd == null)
			userPwd ="";
		else
			userPwd = userPwd.trim();
		if (userConfirmPwd == null)
			userConfirmPwd ="";	
		else
			userConfirmPwd = userConfirmPwd.trim();
		// A password is sent for update only when updatePass is set and the trimmed password is
		// non-empty; userConfirmPwd is trimmed but never compared here.
		if (updatePass) {
			if (userPwd.length() >0)
				shouldUpdatePwd = 1;
		}
		else
			shouldUpdatePwd = 0;
	   
		if (m_log.isDebugEnabled()) {
			if (shouldUpdatePwd == 1)
				m_log.debug("Will update user's password ... ");
			else
				m_log.debug("Will not update user's password ... ");
		}
		
		
		try {

			CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
					bajaContext,
					"oracle.sysman.emSDK.svc.cache.CacheManager");
			// This method reads the "DEL_CACHE" entry, unlike confirmUpdate, which reads
			// "DEL_CONFIRM_CACHE".
			HashMap cacheData = (HashMap) cacheManager.getCachedObject(session,
					"DEL_CACHE");
			if (cacheData != null)
				delemail = (String) cacheData.get("DEL_USER");
			session.removeAttribute("delEmailList");
			if (delemail == null)
				delemail = "";
			StringTokenizer tokens = new StringTokenizer(delemail, ";");
			while (tokens != null && tokens.hasMoreTokens()) {
				String value = tokens.nextToken();
				value = value.trim();
				boolean valueExists = stringList.contains(value);
				if (valueExists)
					continue;
				else
					stringList.add(value);
			}
			
			String[] stringArray = new String[stringList.size()];
			stringList.toArray(stringArray);

			String query = "begin mgmt_preferences.try_update_user_pref(?,?,?,?,?,?,?,?,?,?,?); end; ";
			if (m_log.isDebugEnabled())
				m_log.debug("Query: " + query);
			conn = (OracleConnection) connSrv.getConnection(bajaContext
					.getServletRequest());
			startTime = System.currentTimeMillis();
			
			stmt = (OracleCallableStatement) conn.prepareCall(query);

			if (m_log.isDebugEnabled())
				m_log.debug("Updating user's pref data");
			stmt.clearParameters();
			stmt.setString(1, userName);
			stmt.setString(2, userPwd);
			stmt.setInt(3, shouldUpdatePwd);
			ArrayDescriptor desc = ArrayDescriptor.createDescriptor(
					"SMP_EMD_STRING_ARRAY", conn);
			ARRAY newArray = new ARRAY(desc, conn, emailAddresses);
			stmt.setARRAY(4, newArray);

			desc = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY",
					conn);
			newArray = new ARRAY(desc, conn, emailFormats);
			stmt.setARRAY(5, newArray);

			
			desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conn);
			newArray = new ARRAY(desc,conn, stringArray);	      
			stmt.setARRAY(6,newArray);

			stmt.registerOutParameter(7, Types.INTEGER);
			stmt.registerOutParameter(8, Types.INTEGER);
			stmt.registerOutParameter(9, Types.INTEGER);
			stmt.registerOutParameter(10, Types.INTEGER);
			stmt.registerOutParameter(11, OracleTypes.CURSOR);
			
			stmt.execute();
			// Parameter 10 is 0 when the procedure did not perform the update; in that case cursor
			// 11 lists the blocking addresses.
			isOperationDone = stmt.getInt(10);
			isGatewaySetup = stmt.getInt(7);
			if (isGatewaySetup == 1) {
				retValues[0] = "true";
			}
			else {
				retValues[0] = "false";
			}
			// The cursor must be read before the statement is closed in the finally block.
			result = stmt.getCursor(11);
			// when the update was not done, collect the addresses still in use
			if (isOperationDone == 0) { 	          
				// The cursor must expose a device_name column; rows with a null name are skipped.
				int dnIdx = result.findColumn("device_name");
				while (result != null && result.next())
				{

					String deviceName = result.getString(dnIdx);
					if (deviceName != null){ 
						emailUsedList.add(deviceName);				
					}
				}
			}	
			// The commit runs even when the update was not performed, so anything the procedure
			// changed before reporting that is kept.
			conn.commit();
			endTime = System.currentTimeMillis();
			transactionDone = true;
		}
		finally {
			if (!transactionDone) {
				JDBCUtil.forceTransactionRollback(conn);
			}
			// The cursor is closed along with the connection and statement; it may still be null
			// if execution failed.
			JDBCUtil.close(conn, stmt, result);
		}
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("No.of milliseconds for executing query: "
					+ (endTime - startTime));
			m_log.debug("NotifRuleEvents.tryUpdateUserPref(): OUT");
		}
		return emailUsedList;

	}
	
    /**
     * Changes the user's password through mgmt_user.modify_user in its own transaction, rolling
     * back and rethrowing on any failure.
     */
    private static void modify_password(BajaContext bajaContext,
                                        String userName,
                                        String userPwd) throws Exception {
      if (m_log.isDebugEnabled())
        m_log.debug("NotifRuleEvents.modify_password(): IN");

      OracleConnection conn = null;
      OracleCallableStatement stmt = null;
      ConnectionService connSrv =
        (ConnectionService)ServiceUtil.getService(bajaContext,
                                                  ConnectionService.class.getName());

      ResultSet result = null;
      boolean transactionDone = false;
      int shouldUpdatePwd = 0;
      long startTime = 0;
      long endTime = 0;

      try {
        String query = "begin mgmt_user.modify_user(?,?); end;";
        if (m_log.isDebugEnabled())
          m_log.debug("Query: " + query);

        conn =
        (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
        startTime = System.currentTimeMillis();

        stmt = (OracleCallableStatement)conn.prepareCall(query);

        if (m_log.isDebugEnabled())
          m_log.debug("Updating user's pref data");
        stmt.clearParameters();
        stmt.setString(1, userName);
        stmt.setString(2, userPwd);
        stmt.execute();

        conn.commit();
        endTime = System.currentTimeMillis();
        transactionDone = true;
      } catch (Exception e) {
        throw e;
      } finally {
        if (!transactionDone) {
          JDBCUtil.forceTransactionRollback(conn);
        }
        JDBCUtil.close(conn, stmt, result);
      }

      if (m_log.isDebugEnabled()) {
        m_log.debug("No.of milliseconds for executing query: " +
                 (endTime - startTime));
        m_log.debug("NotifRuleEvents.modfy_password(): OUT");
      }
    }
	 

}
