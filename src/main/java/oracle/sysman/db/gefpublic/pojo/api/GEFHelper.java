package oracle.sysman.db.gefpublic.pojo.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

@Deprecated
public interface GEFHelper {	
	public static enum LEVEL {
		INFO,
		DEBUG,
		ERROR
	};
	
	public static enum STATUS {
		SUCCESS,
		FAILURE
	};
	
	
	/**
	 * Mutable result record passed to done(); every field stays null, or 0 for fileSize, until
	 * set.
	 */
	public static class ExtractResult {
		
		private String sourcePath;
		private String destName;
		private String analyticsId;
		private String hostName;
		private String sourceId;
		private STATUS status;
		private String message;
		private long fileSize;
		
		/**
		 * No-arg constructor, so callers fill the record through setters only.
		 */
		public ExtractResult() {
			super();
		}

		public void setStatus( STATUS status ) {
			this.status = status;
		}

		public STATUS getStatus() { return status; }
		
		public void setMessage( String msg ) {
			this.message = msg;
		}
	
		public String getMessage() {
			return this.message;
		}
		
		public void setSourcePath(String srcPath) {
			this.sourcePath = srcPath;
		}
		
		public String getSourcePath() {
			return sourcePath;
		} 

		public void setDestName( String destName ) {
			this.destName = destName;
		}
		
		public String getDestName() {
			return destName;
		}
		
		public void setAnalyticsId( String analyticsId ) {
			this.analyticsId = analyticsId;
		}
		
		public String getAnalyticsId() {
			return this.analyticsId;
		}

		public void setHostName( String hostName ) {
			this.hostName = hostName;
		}
		
		public String getHostName() {
			return this.hostName;
		}
		 
		public void setSourceId( String sourceId ) {
			this.sourceId = sourceId;
		}
		
		public String getSourceId() {
			return this.sourceId;
		}
		
		/**
		 * Size is a plain long with no check; a negative value is stored as given.
		 */
		public void setFileSize( long fileSize ) {
			this.fileSize = fileSize;
		}
		
		public long getFileSize() {
			return this.fileSize;
		}				
	}

	/*
	 * All compulsory ids must return non-empty ids.. 
	 * ie
	 * 1. Analytics Id
	 * */

	//EM target id
	default String getEMId() { return null; } //optional

	//Analytics Id - Each tenant id has an analytics id associated with it.
	String getAnalyticsId();	// compulsory

	/**
	 * Default does nothing, so log output is lost unless an implementation overrides it.
	 */
	default void log( LEVEL level, String logMessage ) {}

	
	/**
	 * Default null; a caller must handle null before building paths from it.
	 */
	default String getRootDir() { return null; }

	default String getTargetName() { return null; } //optional

	default String getTargetType() { return null; } //optional
	
	default String getTargetGuid() { return null; } //optional
	
	/**
	 * Default null, which a caller cannot tell apart from no earlier extract.
	 */
	default Timestamp getLastExtractTime() { return null; }

	//reports the result of an extract
	default void done( ExtractResult res ) {}

	//returns the last extract results
	default List<ExtractResult> getLastExtractResult() { return  null; }

	//returns a connection to the source DB, need to close the connection as part of extractor operation..
	default Connection getSourceConnection() throws SQLException { return null; }

	/**
	 * Default success and failure overloads do nothing; an implementation must override them for
	 * results to be recorded.
	 */
	default void success(String sourcePath, String destName) {}
	//success with analyticsId
	default void success(String sourcePath, String destName, String analyticsId) {}
	//Generate failure message.
	default void failure(String errorMsg) {}
	/**
	 * Analytics-id overload, for reporting a failure against a given tenant id.
	 */
	default void failure(String errorMsg, String analyticsId) {}

	/**
	 * Deprecated overloads kept as no-op defaults so older implementations still compile.
	 */
	@Deprecated
	default void updateExtract( GEFHelper.STATUS status , String... message ) {}

	@Deprecated
	default void updateExtract( String source , String destination ) {}

	@Deprecated
	default String getAgentStateDir() { return null; }

	@Deprecated
	default void writeFile( String filename , String content ) {}

}
