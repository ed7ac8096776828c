/*
 * Finds which host targets in the repository own the given network addresses by querying the
 * hardware NIC configuration joined with targets and current snapshots. Both public methods build
 * the same SQL with one placeholder list per address column (IPv4, then IPv6), bind each address's
 * text twice, run it through TrackUtilities and map each returned address string back to the
 * caller's InetAddress. getHostTargets keeps a single target name per address, while
 * getHostTargetsAll gathers every matching name into a list. The only shared state is the static
 * logger.
 */
package oracle.sysman.emSDK.ecm.track;

import java.net.InetAddress;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.track.TrackUtilities;

public class HostConfigUtil 
{
	private static Logger      s_log = Logger.getLogger("oracle.sysman.emSDK.ecm.track.HostConfigUtil");
	private void HostConfigUtil() {};
	
	public static Map<InetAddress, String> getHostTargets(OracleConnection connection, InetAddress [] addresses  ) throws SQLException, Exception
	{
		/* Queries the CM$ NIC table directly, matching the given addresses against
		 * both the IPv4 and the IPv6 address columns.
		 * If the underlying storage structures change, then this MAY break ...
		 */
		Map<String, InetAddress>  strToInet = new HashMap();
		// Grows into "?,?,..." with one marker per input address and is reused for both IN
		// clauses.
		String bindinsql="";
		// The AND fragments appended later follow no WHERE, so they extend the ON condition of the
		// last join; the IPv4 branch also requires snapshot type 'll_host_config', while the IPv6
		// branch checks only the target type.
		String sqlpart1 = " select distinct T,I from " +
		" (  SELECT s2.target_name as T, s3.inet_address as I " +
		" FROM " +
		"  CM$MGMT_ECM_HW_NIC s3 join  MGMT$TARGET s2 on s2.TARGET_GUID = s3.CM_TARGET_GUID join  MGMT$ECM_CURRENT_SNAPSHOTS s2gen1 on s2gen1.ECM_SNAPSHOT_ID = s3.ECM_SNAPSHOT_ID ";
		String sqlpart2 = " AND s3.INET_ADDRESS IN (";
		String sqlpart3 = " AND s2.TARGET_TYPE  = 'host'  AND s2gen1.SNAPSHOT_TYPE = 'll_host_config' ";
		String sqlpart4 = " union " +
		"       SELECT s2.target_name as T, s3.INET6_ADDRESSES as I " +
		" FROM " +
		"  CM$MGMT_ECM_HW_NIC s3 join  MGMT$TARGET s2 on s2.TARGET_GUID = s3.CM_TARGET_GUID join  MGMT$ECM_CURRENT_SNAPSHOTS s2gen1 on s2gen1.ECM_SNAPSHOT_ID = s3.ECM_SNAPSHOT_ID "; 
		String sqlpart5v6 = " AND s3.INET6_ADDRESSES IN (";
		String sqlpart6 = " AND s2.TARGET_TYPE  = 'host' ) ";
		int orig_len = addresses.length;
		int new_len = 2 * orig_len;
		int [] paramTypes = new int [new_len];
		Object[] o = new Object[new_len];
		ArrayList params = new ArrayList(1);
		// Keyed by getHostAddress text so a returned address value can be turned back into the
		// caller's InetAddress; inputs with the same text collapse to one entry, and a returned
		// string in another textual form finds no entry and yields a null key.
		for(int i = 0; i < orig_len; i++)
		{
			strToInet.put(addresses[i].getHostAddress(), addresses[i]);
		}
		s_log.warning("***** HostConfigUtil Original and new done  -> " + orig_len + " "+ new_len, new Object[0]);
		int k =0;
		// Fills the bind array by cycling k through the addresses twice, because the same values
		// feed the IPv4 list and then the IPv6 list; with addresses a0,a1 the array becomes
		// a0,a1,a0,a1 and bindinsql becomes "?,?". Placeholders are only added during the first
		// orig_len steps.
		for(int i = 0;i <new_len; i++)
		{
			paramTypes[i] = 1;
			o[i] = addresses[k].getHostAddress();
			// Resetting k after the last address makes the second half of the array start again at
			// index 0; with a single address k stays 0 throughout.
			if(k >= (orig_len -1))
			{
				k = 0;
			}
			else
			{
				k++;
			}
			if(i < orig_len)
			{
				bindinsql += "?";
				if(i < (orig_len -1))
				{
					bindinsql += ",";
				}
			}
		} 
		// The assembly order must match the bind array: the first IN list consumes the first
		// orig_len values and the second consumes the rest.
		sqlpart1 += sqlpart2;
		sqlpart1 += bindinsql;
		sqlpart1 += ")";
		sqlpart1 += sqlpart3;
		sqlpart1 += sqlpart4;
		sqlpart1 += sqlpart5v6;
		sqlpart1 += bindinsql;
		sqlpart1 += ")";
		sqlpart1 += sqlpart6;
		s_log.warning("***** HostConfigUtil SqlPart1 -> "+ sqlpart1, new Object[0]);
		ArrayList targetInfo=null;
		// A single parameter row carrying all 2*orig_len values, so the statement is executed
		// once.
		params.add(o);
		targetInfo = TrackUtilities.executePreparedStatement(connection,sqlpart1,paramTypes, params, new int [] {1, 1}, new int [] {128, 500}, false);
		Map<InetAddress, String> iNetHost = new HashMap();
		s_log.warning("****** hostConfigUtil Executed Sqlpart1 -> " + targetInfo, new Object[0]);		
		if(targetInfo != null)
		{
			for(int i=0; i<targetInfo.size(); i++)
			{				
				Object[] tnameTypeRow;
				String[] displayTargetInfo;
				InetAddress in;
				tnameTypeRow = (Object[])targetInfo.get(i);
				displayTargetInfo = new String[2];
				displayTargetInfo[0] = (String)tnameTypeRow[0];
				displayTargetInfo[1] = (String)tnameTypeRow[1];
				in = strToInet.get(displayTargetInfo[1]);
				// A later row for the same address replaces the earlier name, so only one target
				// per address remains even when the query returns several.
				iNetHost.put(in,displayTargetInfo[0]);
			}
		}
		s_log.warning("****** hostConfigUtil Done with InetMap..Items -> " + iNetHost.size(), new Object[0]);
		return iNetHost;
	}
	
	/**
	 * Runs the same query and binding as getHostTargets and differs only in keeping every target
	 * name found for an address.
	 */
	public static Map<InetAddress, List<String>> getHostTargetsAll(OracleConnection connection, InetAddress [] addresses  ) throws SQLException, Exception
	{
		/* Queries the CM$ NIC table directly, matching the given addresses against
		 * both the IPv4 and the IPv6 address columns.
		 * If the underlying storage structures change, then this MAY break ...
		 */
		Map<String, InetAddress>  strToInet = new HashMap();
		String bindinsql="";
		String sqlpart1 = " select distinct T,I from " +
		" (  SELECT s2.target_name as T, s3.inet_address as I " +
		" FROM " +
		"  CM$MGMT_ECM_HW_NIC s3 join  MGMT$TARGET s2 on s2.TARGET_GUID = s3.CM_TARGET_GUID join  MGMT$ECM_CURRENT_SNAPSHOTS s2gen1 on s2gen1.ECM_SNAPSHOT_ID = s3.ECM_SNAPSHOT_ID ";
		String sqlpart2 = " AND s3.INET_ADDRESS IN (";
		String sqlpart3 = " AND s2.TARGET_TYPE  = 'host'  AND s2gen1.SNAPSHOT_TYPE = 'll_host_config' ";
		String sqlpart4 = " union " +
		"       SELECT s2.target_name as T, s3.INET6_ADDRESSES as I " +
		" FROM " +
		"  CM$MGMT_ECM_HW_NIC s3 join  MGMT$TARGET s2 on s2.TARGET_GUID = s3.CM_TARGET_GUID join  MGMT$ECM_CURRENT_SNAPSHOTS s2gen1 on s2gen1.ECM_SNAPSHOT_ID = s3.ECM_SNAPSHOT_ID "; 
		String sqlpart5v6 = " AND s3.INET6_ADDRESSES IN (";
		String sqlpart6 = " AND s2.TARGET_TYPE  = 'host' ) ";
		int orig_len = addresses.length;
		int new_len = 2 * orig_len;
		int [] paramTypes = new int [new_len];
		Object[] o = new Object[new_len];
		ArrayList params = new ArrayList(1);
		for(int i = 0; i < orig_len; i++)
		{
			strToInet.put(addresses[i].getHostAddress(), addresses[i]);
		}
		s_log.fine("***** HostConfigUtil Original and new done  -> " + orig_len + " "+ new_len);
		int k =0;
		for(int i = 0;i <new_len; i++)
		{
			paramTypes[i] = 1;
			o[i] = addresses[k].getHostAddress();
			if(k >= (orig_len -1))
			{
				k = 0;
			}
			else
			{
				k++;
			}
			if(i < orig_len)
			{
				bindinsql += "?";
				if(i < (orig_len -1))
				{
					bindinsql += ",";
				}
			}
		} 
		sqlpart1 += sqlpart2;
		sqlpart1 += bindinsql;
		sqlpart1 += ")";
		sqlpart1 += sqlpart3;
		sqlpart1 += sqlpart4;
		sqlpart1 += sqlpart5v6;
		sqlpart1 += bindinsql;
		sqlpart1 += ")";
		sqlpart1 += sqlpart6;
		s_log.fine("***** HostConfigUtil SqlPart1 -> "+ sqlpart1);		
		ArrayList targetInfo=null;
		params.add(o);
		targetInfo = TrackUtilities.executePreparedStatement(connection,sqlpart1,paramTypes, params, new int [] {1, 1}, new int [] {128, 500}, false);
		Map<InetAddress, List<String>> iNetHost = new HashMap();
		s_log.fine("****** hostConfigUtil Executed Sqlpart1 -> " + targetInfo);		
		
		if(targetInfo != null)
		{
			for(int i=0; i<targetInfo.size(); i++)
			{				
				Object[] tnameTypeRow;
				String[] displayTargetInfo;
				InetAddress in;
				List<String> lList;
				tnameTypeRow = (Object[])targetInfo.get(i);
				displayTargetInfo = new String[2];
				displayTargetInfo[0] = (String)tnameTypeRow[0];
				displayTargetInfo[1] = (String)tnameTypeRow[1];
				s_log.fine("Found Inet=" + displayTargetInfo[0] + " Host=" + displayTargetInfo[1]);
				in = strToInet.get(displayTargetInfo[1]);
				// Creates the list the first time an address is seen, then appends; because the
				// query returns distinct name/address pairs, a matched address never gets the same
				// name twice.
				lList = iNetHost.get(in);
				if(lList == null)
				{
					lList = new ArrayList<String>();
					iNetHost.put(in,lList);
				}
				lList.add(displayTargetInfo[0]);					
			}
		}
		s_log.info("****** hostConfigUtil Done with InetMap..Items -> " + iNetHost.size(), new Object[0]);	
		return iNetHost;
	}	
}
