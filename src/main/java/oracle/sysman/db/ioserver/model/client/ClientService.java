/*
 * Supplies the data and actions behind ClientListModel. getiosClientDetails runs the
 * serviced-clients query on the model's connection with the ioserver name bound, then builds one
 * ClientModel per row and attaches its incident counts. executeRelocate opens a connection to the
 * target through the security context, issues a client relocate statement on it and returns a
 * status code.
 */
package oracle.sysman.db.ioserver.model.client;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.ioserver.model.IoServerSQLList;
import oracle.sysman.db.ioserver.model.IoServerUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

    public class ClientService {
        
        /**
         * returns client details for this ioserver
         * @param model ClientListModel
         * @return List of clients
         */
         public static List<ClientModel> getiosClientDetails(ClientListModel model)
         {
          Connection con = null;
          PreparedStatement stmt = null;
          ResultSet rs = null;
          Map<String, Integer> alertCount = null;
          List<ClientModel> m_clientList = null;
          String tgtname = model.getTargetName();
          // The query's only bind is the ioserver name; its columns are name, type, status,
          // ioserver and host, and column 4 (the ioserver) is not read.
          String sql = IoServerSQLList.SERVICED_CLIENTS;
          String clientName = "";
          try
          {
                  con = model.getConnection();
                  stmt = con.prepareCall(sql);
                  stmt.setString(1,tgtname);
                  rs = stmt.executeQuery();
                    
                  // Created only after the query succeeds; when no rows come back, the caller gets
                  // an empty list, never null.
                  m_clientList = new ArrayList<ClientModel>();
                  
                  while ((rs.next()))
                  {
                      clientName = rs.getString(1);
                      ClientModel iosClient = new ClientModel();
                      iosClient.setInstanceName(clientName);
                      iosClient.setClientType(rs.getString(2));
                      iosClient.setStatus(rs.getInt(3));
                      iosClient.setHost(rs.getString(5));
                      // One incident count lookup runs per row, so the cost grows with the number
                      // of clients.
                      alertCount = IoServerUtil.getClientAlertTypeCount(clientName,"oracle_database",con);
                      iosClient.setAlertCount(alertCount);
                      m_clientList.add(iosClient);
                  }
            }
         catch (Exception sqle)
          {
              sqle.printStackTrace();
              // Every failure, checked or not, is rethrown as a RuntimeException, so callers need
              // no checked handling.
              throw new RuntimeException(sqle);
          }
              finally
              {
                  JDBCUtil.close(stmt, rs);
                  
              }
              return m_clientList;

          }
    
        /**
         * Returns null, after printing the stack trace, when the security context cannot supply a
         * target connection; callers must check for null.
         */
        public static EMConnection getTargetConnection(String targetName,
                                                               String targetType) {
            EMSecurityContext secContext =
                EMSecurityContext.getSecurityContext();
            EMTargetConnection targetConn = null;
            EMConnection conn = null;
            try {
                targetConn =
                        secContext.getTargetConnection(targetName, targetType);
                conn = (EMConnection)targetConn.getConnection();
    
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return conn;
        }
        
        public static int executeRelocate(String clientID, String targetName,
                                          String targetType) {
            String sql = "Alter session reloacte client <client_ID> ";
            int return_code = 0;
            // With a null connection nothing runs and the method returns 0.
            EMConnection conn = getTargetConnection(targetName, targetType);
            Statement stmt = null;
            String msg = "";
            try {
                if (conn != null){
                stmt = conn.createStatement();
                stmt.executeUpdate("ALTER SESSION  RELOCATE CLIENT " +
                                   clientID);
                // 1 marks success and -1 marks a SQLException; the finally block closes the
                // statement in both cases.
                return_code = 1;
            
                }
            } catch (SQLException sqle) {
                return_code = -1;
                sqle.printStackTrace();
                return return_code;
            } finally {
                JDBCUtil.close(stmt);
            }
            return return_code;
        }
}
