/*
 * Declares what a loader works with: tenant and warehouse identifiers, a warehouse JDBC
 * connection, logging, the last load time and optional OCI credentials in an OCIBridge. A loader
 * reports per-file outcomes by filling LoadInfo objects and passing the list to done, and
 * getLoadInfo also returns a list of LoadInfo. No method here has a default body, so an
 * implementer must supply every one, including those marked optional.
 */
package oracle.sysman.db.gefpublic.pojo.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

@Deprecated
public interface GEFLoadHelper {
	/**
	 * Nested in this interface, so it is a separate type from GEFHelper.LEVEL even though the
	 * constants share names, and values of one cannot be passed where the other is expected.
	 */
	public static enum LEVEL {
		INFO,
		DEBUG,
		ERROR
	};
	
	public static enum STATUS {
		SUCCESS,
		FAILURE
	};
	/*
	 * All compulsory ids must return non-empty ids.. 
	 * ie
	 * 1. Analytics Id
	 * */
	
	//EM target id
	String getEMId(); //optional	
	
	//Unique id associated with a gef tenant
	String getAnalyticsId();	// compulsory
	

	//returns a connection to the destination / warehouse DB, need to close the connection post load
	Connection getWarehouseConnection() throws SQLException; 
	
	void log( LEVEL level, String logMessage );

	String getWarehouseName(); //optional
	
	String getWarehouseType(); //optional

	String getWarehouseGuid(); //optional
	
	Timestamp getLastLoadTime();
	
	//loadInfo object details..
	void done( List<LoadInfo> results );
	
	/**
	 * Setters keep the passed arrays themselves and getters return those same arrays, so clearing
	 * an array after setting it also clears the value held here.
	 */
	public static class OCIBridge {
		private char[] userOCID;
		private char[] tenancyOCID;
		private char[] fingerprint;
		private char[] privateKey;
		private String bucket;
		private String baseURL;

		public void setUserOCID(char[] userOCID) {
			this.userOCID = userOCID;
		}
		
		public char[] getUserOCID() {
			return userOCID;
		}

		public void setTenancyOCID(char[] tenancyOCID) {
			this.tenancyOCID = tenancyOCID;
		}
		
		public char[] getTenancyOCID() {
			return tenancyOCID;
		}

		public void setFingerprint(char[] fp) {
			this.fingerprint = fp;
		}
		
		public char[] getFingerprint() {
			return fingerprint;
		}

		public void setPrivateKey(char[] privateKey) {
			this.privateKey = privateKey;
		}
		
		public char[] getPrivateKey() {
			return privateKey;
		}
		public void setBucket(String b) {
			this.bucket = b;
		}
		
		public String getBucket() {
			return bucket;
		}

		public void setBaseURL(String url) {
			this.baseURL = url;
		}
		
		public String getBaseURL() {
			return baseURL;
		}		
	}
	
	OCIBridge getOCIBridge(); //optional - helps with OCI operations
	/**
	 * Each field stays null until its setter is called; status takes GEFLoadHelper.STATUS, not
	 * GEFHelper.STATUS.
	 */
	static public class LoadInfo {
		private String fileName;
		private String sourceId;
		private String loadId;
		private String message;
		private STATUS status;
		

		public void setFileName( String filename ) {
			this.fileName = filename;
		}
		
		public String getFileName() {
			return fileName;
		}

		public void setSourceId( String sourceId ) {
			this.sourceId = sourceId;
		}
		
		public String getSourceId() {
			return sourceId;
		}		

		public void setMessage( String message ) {
			this.message = message;
		}
		
		public String getMessage() {
			return this.message;
		}
		
		public void setStatus( STATUS status ) {
			this.status = status;
		}

		public STATUS getStatus() {
			return status;
		}

		public void setLoadId( String loadId ) {
			this.loadId = loadId;
		}
		
		public String getLoadId() {
			return loadId;
		}
	
	}
	List<LoadInfo> getLoadInfo();
}
