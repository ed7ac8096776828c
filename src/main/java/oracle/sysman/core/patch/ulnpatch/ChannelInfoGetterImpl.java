package oracle.sysman.core.patch.ulnpatch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.emInternalSDK.core.patch.ulnpatch.Channel;
import oracle.sysman.emInternalSDK.core.patch.ulnpatch.ChannelInfoGetter;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * ChannelInfoGetterImpl.java:
 * This class is the entry point for getting all of the details of all of the channel underneath
 * a target under EM.
 * It connects to repos database to fetch the required information by using the helper 
 * methods of this class.
 * This information is created to fill VO class specification of this package. 
 */
public class ChannelInfoGetterImpl implements ChannelInfoGetter {

	/* Database connection object. */
	private Connection conn;
	
	/**
	 * Parameterized constructor for creating an instance of this class.
	 * @param conn The connection object used for connecting to Repostiory database.
	 */
	public ChannelInfoGetterImpl(Connection conn) {
		this.conn = conn;
	}
	
	/**
	 * Method for getting the details of a channel. Creates a Channel
	 * object holding all of the required details of a channel
	 * @param channelName - The channel for which to get the details
	 * @param rpmServer - Host name for which to get the channel details
	 * @return The Channel object which holds all of the relevant information of the channel
	 */
	public Channel getChannel(String channelName, String rpmServer) throws SQLException {		
		Channel channel = null;		
		
		boolean exist = false;
		// Fields which will be used to hold the retrieved information from
		// the database.
		String channelType = null, directory = null;
		int packagesNumber = 0, advisoresNumber = 0, groupNumber = 0;

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			
			pStmt = conn.prepareStatement(ULNSQLQueries.
						   GET_CHANNEL_FOR_CHANNEL_NAME_AND_HOST_QUERY);
			pStmt.setString(1, channelName);
			pStmt.setString(2, rpmServer);
			
			rs = pStmt.executeQuery();
			// Only the first matching row is read; if the name and host match more than one row,
			// the rest are ignored.
			if (rs.next()) {
				exist = true;
				directory = rs.getString(3);
				channelType = rs.getString(4);
				// Column indexes follow the select list in ULNSQLQueries: 3 directory, 4 type, 6
				// package count, 7 group count, 8 advisory count. Column 5, the GUID, is never
				// read. Reordering the query breaks these reads.
				packagesNumber = rs.getInt(6);
				groupNumber = rs.getInt(7);
				advisoresNumber = rs.getInt(8);
			}
		} finally {
			// The statement and result set are closed even when the query throws; the connection
			// belongs to the caller and stays open.
			JDBCUtil.close(pStmt, rs);
		}
		// Returns null when no row matches, so callers must check for null rather than expect an
		// exception.
		if(exist) {
			// Fills in the fields of the VO Channel 
			String channelURL = generateChannelURL(channelName, rpmServer, directory); 
			String rpmRepositoryURL = generateRepositoryURL(rpmServer, directory);
			channel = new Channel(channelName, channelType, 
							   rpmServer, rpmRepositoryURL, 
							   channelURL, packagesNumber, advisoresNumber, groupNumber);
		}
		return channel;
	}		

	/**
	 * Method to obtain a list of Channel objects which hold all of the 
	 * channels which are available for a CURRENT target.
	 *  
	 * @param rpmServer - The host for which to get the channel informaion
	 * @return List<Channel> - The list of Channel objects.
 	 */
	public List<Channel> getChannels(String rpmServer) throws SQLException {
		// Returns an empty list, never null, when the host has no channels.
		List<Channel> channels = new ArrayList<Channel>();
		
		String channelName, channelType,  directory;
		int packagesNumber, advisoresNumber, groupNumber;

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(ULNSQLQueries.GET_CHANNELS_FOR_HOST_QUERY);
			pStmt.setString(1, rpmServer);
			rs = pStmt.executeQuery();
			
			while (rs.next()) {
				// Filling the fields of Channel VO class.
				channelName = rs.getString(1);
				directory = rs.getString(3);
				channelType = rs.getString(4);
				packagesNumber = rs.getInt(6);
				groupNumber = rs.getInt(7);
				advisoresNumber = rs.getInt(8);
				
				String channelURL = generateChannelURL(channelName, rpmServer, directory); 
				String rpmRepositoryURL = generateRepositoryURL(rpmServer, directory);
										
				Channel channel = 
							new Channel(channelName, channelType,
									rpmServer, rpmRepositoryURL, 
									channelURL, packagesNumber,
									advisoresNumber, groupNumber);
				channels.add(channel);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return channels;
	}	
	
	/**
	 * Method to obtain a list of Channel objects which hold ALL of the 
	 * channels which are available for all of the targets in the current repository.
	 *  
	 * @return List<Channel> - The list of Channel objects.
 	 */
	public List<Channel> getAllChannels() throws SQLException {
		
		// Lists every channel on every staging server; a channel held by several servers appears
		// once for each server.
		List<Channel> channels = new ArrayList<Channel>();
		
		String channelName, channelType,  rpmServer, directory;
		int packagesNumber, advisoresNumber, groupNumber;

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(ULNSQLQueries.GET_ALL_CHANNELS_QUERY);
			rs = pStmt.executeQuery();
		
			while (rs.next()) {
				// Filling the fields of Channel VO class.
				channelName = rs.getString(1);
				rpmServer = rs.getString(2);
				directory = rs.getString(3);
				channelType = rs.getString(4);
				packagesNumber = rs.getInt(6);
				groupNumber = rs.getInt(7);
				advisoresNumber = rs.getInt(8);
				
				String channelURL = generateChannelURL(channelName, rpmServer, directory);
				String rpmRepositoryURL = generateRepositoryURL(rpmServer, directory);
										
				Channel channel = new Channel(channelName, channelType, rpmServer, rpmRepositoryURL, channelURL, packagesNumber, advisoresNumber, groupNumber);
				channels.add(channel);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		
		return channels;
	}
	
	/**
	 * Helper mehtod used for generating the channel details page URL.
	 * @param channelName - The channel name for which to get the rpm package details.
	 * @param rpmServer - ULN host
	 * @param directory - The download directory of the channel.
	 * @return channelURL - The generated URL which will navigate to channel details page of a channel.
	 */
	private String generateChannelURL(String channelName, String rpmServer, 
													String directory){
		String baseURL = ConsoleUtil.getSiteUrl();
		Map<String, String> props = new HashMap<String, String>();
		props.put("channelName", channelName);
		props.put("stagingServer", rpmServer);
		props.put("directory", directory);

		// The link points to the channel details page, with channel name, staging server and
		// directory passed as request parameters.
		String channelURL = baseURL + "/console/" + 
									URLUtil.getURL("pa/ulnpatch/ulnChannelDetails", props);
		return channelURL;
	}
	
	/**
	 * Helper method used retrieving the rpm repository URL from the 
	 * stage server
	 * @param rpmServer - The stage server host name.
	 * @param directory - The directory of repository for retrieving server side path for 
	 * querying rpm packages.
	 * @return rpmRepositoryURL - The ULN host repository URL providing access to rpm 
	 * packages.
	 */
	private String generateRepositoryURL(String rpmServer, String directory){
		// Hack to detect the repository path for channels. 
		// The path /var/www/html/ could be non standard.
		int rlength = "/var/www/html/".length();
		// Strips the "/var/www/html/" prefix when the download directory starts with it, e.g.
		// "/var/www/html/uln/ch1" becomes "uln/ch1". A directory under a different root is used
		// as given, without its leading slash. A null directory throws NullPointerException.
		String relativeReposPath;
		if (directory.startsWith("/var/www/html/")) {
			relativeReposPath = directory.substring(rlength);
		} else {
			relativeReposPath = directory.startsWith("/") ? directory.substring(1) : directory;
		}
		String rpmRepositoryURL = "http://" + rpmServer + "/" + relativeReposPath;
		return rpmRepositoryURL;
	}
}
