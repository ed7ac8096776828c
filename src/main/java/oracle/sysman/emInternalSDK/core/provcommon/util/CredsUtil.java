package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Helpers that assemble database connect descriptors from target properties
 * stored in the repository.
 */
public class  CredsUtil {

    /**
     * Returns the host, port and SID properties of a target and their values.
     * 
     */
    public static final String TNS_TARGET_PROP_SQL = 
            "select prop.property_name, prop.property_value" + 
            " from mgmt_target_properties prop, mgmt_targets tgt" + 
            " where  tgt.target_name = ?" + " and tgt.target_type = ?"
                    + " and  tgt.target_guid = prop.target_guid" + 
                    " and  prop.property_name in ('MachineName','Port','SID')";

  
	/**
	 * Lists the member targets of a composite target; here it is used to find the instances of a
	 * cluster database.
	 */
	public static final String COMP_TARGET_SQL = "select member_target_name, member_target_type"
            + " from mgmt_target_memberships" + " where composite_target_name = ?"
            + " and composite_target_type = ?";
	/**
	 * Unlike TNS_TARGET_PROP_SQL this returns every property of the target, which getServiceName
	 * filters itself.
	 */
	public static final String TARGET_PROP_SQL = 
        		"select prop.property_name, prop.property_value" + 
                 " from mgmt_target_properties prop, mgmt_targets tgt" + 
                 " where tgt.target_name =?" + " and tgt.target_type=?"
                    + " and tgt.target_guid=prop.target_guid";
    
    public static final String TNSADDRESSHOST = "MachineName";

    public static final String TNSADDRESSPORT = "Port";
    
  
 /**
 * Given a db target name in em repository it will assemble and return the TNS Address of a RAC
 * database.
 * 
 * @param  conn                An open connection to the repository.
 * @param  target              Database target name in em.
 *
 * @return  String TNS Address
 * eg
 * "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=host2)(PORT=1521))
 * (ADDRESS=(PROTOCOL=TCP)(HOST=host1)(PORT=1521))(LOAD_BALANCE=yes))
 * (CONNECT_DATA=(SERVICE_NAME=orcl)))";
 *
 */
public final static String getRacTNSAddr(Connection conn, String target)
            throws SQLException {
        String hosts[] = null;
        String ports[] = null;
        String tnsAddress = null;

        PreparedStatement stmt = null;
        ResultSet result = null;
        // Member names keep their query order, so index i links a member to hosts[i] and ports[i].
        Vector comps = new Vector();

        try {

            // without a connection there is nothing to look up
            if (conn == null)
                return tnsAddress;

            // get the cluster members
            stmt = conn.prepareStatement(COMP_TARGET_SQL);
            stmt.setString(1, target);
            stmt.setString(2, "rac_database");

            result = stmt.executeQuery();

            // loop and get the components and store in a vector
            while (result.next()) {
                String comp = result.getString(1);

                // add the component to vector
                comps.addElement(comp);

            }

            // The member query is closed before its variables are reused, since the finally block
            // only closes the last statement and result set.
            JDBCUtil.close(stmt, result);

            // if we have some components then extract the hosts and
            // ports
            hosts = new String[comps.size()];
            ports = new String[comps.size()];

			// Looked up once for the cluster target, not per member, because every address shares
			// one service name.
			String serviceName = getServiceName(conn, target);
            // loop thru components to extract info
            for (int i = 0; i < comps.size(); i++) {

                // A fresh statement is prepared per member and closed at the end of each pass.
                stmt = conn.prepareStatement(TNS_TARGET_PROP_SQL);
                stmt.setString(1, (String) comps.elementAt(i));
                stmt.setString(2, "oracle_database");

                result = stmt.executeQuery();

                // loop through properties to get info.
                while (result.next()) {
                    String prop = result.getString(1);

                    if (prop.equals(TNSADDRESSHOST)) {
                        hosts[i] = result.getString(2);

                    } else if (prop.equals(TNSADDRESSPORT)) {
                        ports[i] = result.getString(2);

                    }

                } // prop
                JDBCUtil.close(stmt, result);
            }

            // assemble the tnsaddress
            tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";
            for (int i = 0; i < comps.size(); i++) {

                // add it to the kit only if it has all the tns properties
                if (hosts[i] == null || hosts[i].equals("") || ports[i] == null
                        || ports[i].equals(""))

                    continue;

                tnsAddress += "(ADDRESS=(PROTOCOL=TCP)(HOST=" + hosts[i]
                        + ")(PORT=" + ports[i] + "))";

            }

            // With no service found this writes the text "null", e.g. (SERVICE_NAME=null).
            tnsAddress += "(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME="
                    + serviceName + ")))";

        } finally {
            JDBCUtil.close(stmt);
            JDBCUtil.close(result);

        }

        return tnsAddress;
    }

	/*  -Given a descriptor of the form <host>:<port>/<SERVICE_NAME>
	 * "host:port/service_that_direct_goes_to_instance", we will create the connect descriptor
	 * for the same.
 */
    public static String formDescriptor(String descriptor) {
        
    	int index = 0;
    	// check for "/" in the descriptor passed.
    	if ((index = descriptor.indexOf("/")) == -1) {
    		// Input without a slash is returned as is, so a full descriptor or alias passes
    		// straight through.
    		return descriptor;
    	}
    	
    	// service name can be extracted without making any modifications.
    	String service = descriptor.substring(index+1);
    	
    	// split the "host:port" part
        StringTokenizer destTokenizer = new StringTokenizer(descriptor.substring(0,index),":",false);
        // Input without both a host and a port before the slash is returned as is.
        if (destTokenizer.countTokens() < 2) {
        	return descriptor;
        }

        // we know that atleast one exists.
        String host = destTokenizer.nextToken();
        String port = destTokenizer.nextToken();
        
        // Example: "h1:1521/svc" gives
        // (description=(address=(host=h1)(protocol=tcp)(port=1521))(connect_data=(service_name=svc)(server=dedicated))).
        String ret = "(description=(address=(host="+host+")(protocol=tcp)(port="+port+"))(connect_data=(service_name="+service+")(server=dedicated)))";
        return ret;
    }
    
	   /**
	    * Returns null when the target has none of ServiceName, DBName or DBDomain.
	    */
	   public static final String getServiceName(Connection conn, String target)
            throws SQLException {

        PreparedStatement pstmt = null;
        ResultSet result = null;

        try {

            // Read the properties of the cluster database target.
            pstmt = conn.prepareStatement(TARGET_PROP_SQL);
            pstmt.setString(1, target);
            pstmt.setString(2, "rac_database");

            result = pstmt.executeQuery();

            
			String servicename = null;
			String dbname = null;
			String dbdomain = null;
			
			while (result.next()) {
				String prop = result.getString(1);
				String val = result.getString(2);
				if (prop != null && prop.equals("ServiceName")) {
					servicename = val;
				} else if (prop != null && prop.equals("DBName")) {
					dbname = val;
				} else if (prop != null && prop.equals("DBDomain")) {
					dbdomain = val;
				}

				// The format got by get properties can be either
				// 1)service,instance1
				// 2)Service1
				// so we parse if we have the ',' in the name to extract
				// the Service Name part
				//

				if (servicename != null && !servicename.equals("")) {

					// Example: "svc,inst1" becomes "svc".
					int ind = servicename.indexOf(",");
					if (ind != -1) {
						servicename = servicename.substring(0, ind);
					}

				} else {
					// DBName is the fallback whenever no non-empty ServiceName has been read so
					// far.
					servicename = dbname;
				}

				// This runs on every row, so the result depends on row order; the endsWith check
				// stops the domain being appended twice once it is already present.
				if (servicename != null && dbdomain != null
						&& (!servicename.endsWith(dbdomain))) {
					servicename += '.' + dbdomain;
				}
			}
            
              return servicename;

        } finally {

           
            JDBCUtil.close(pstmt);
            JDBCUtil.close(result);

        }
}
}
