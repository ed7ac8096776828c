/*
 * Builds a forest of DBRow objects from the target summary cursor and keeps the filtered root list
 * the view shows. addDBRows looks up or creates each row by guid in m_guid2DBRow, so a child can
 * arrive before its parent, and files it as a root or under its parent. fixupParentChild must come
 * next: it drops the guid map and computes the visible roots. doFind later builds a matcher from
 * the search drop and text and recomputes the visible roots from the full root list.
 */
package oracle.sysman.db.list.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DBListTree 
{

	   private static final LoggerWrapper s_log =
	            LoggerWrapper.getInstance(DBListTree.class);

	   /**
	    * Stays null until fixupParentChild or doFind runs updateVisibleRootRows, and is never null
	    * after that.
	    */
	   private java.util.List<DBRow> m_visibleRootrows = null;

		/**
		 * Holds every row read with a null parent guid, in cursor order; visible roots are always
		 * recomputed from this full list, not from the previous visible list.
		 */
		private java.util.List<DBRow> m_rootrows = new ArrayList<DBRow>();

		/**
		 * Guid-to-row index that is recreated by addDBRows and set to null by fixupParentChild, so
		 * addReturnDBRow works only between those two calls.
		 */
		Map<String, DBRow> m_guid2DBRow = null;
		
		static final String TARGETGUID = "TARGETGUID";  
		static final String TARGETNAME = "TARGETNAME";  
		static final String TARGETTYPE = "TARGETTYPE";  
		static final String TARGETDISPLAYNAME = "TARGETDISPLAYNAME";  
		static final String STATUS = "STATUS";  
		static final String CURRENT_SUB_STATUS = "CURRENT_SUB_STATUS";  
		static final String BROWNOUT_STATUS = "BROWNOUT_STATUS";  
		static final String DEPARTMENT = "DEPARTMENT";  
		static final String DEPLOYMENT_TYPE = "DEPLOYMENT_TYPE";  
		static final String LIFECYCLE_STATUS = "LIFECYCLE_STATUS";  
		static final String LINE_OF_BUSINESS = "LINE_OF_BUSINESS";  
		static final String LOCATION = "LOCATION";  
		static final String TARGET_VERSION = "TARGET_VERSION";  
		static final String OPERATING_SYSTEM = "OPERATING_SYSTEM";  
		static final String PLATFORM = "PLATFORM";  
		static final String SITE = "SITE";  
		static final String USER_COMMENT = "USER_COMMENT";  
		static final String CONTACT = "CONTACT";  
		static final String COST_CENTER = "COST_CENTER";  
		static final String CSI = "CSI";  
		static final String DATA_GUARD_STATUS = "DATA_GUARD_STATUS";  
		static final String IS_SHARD = "IS_SHARD";  
		static final String IS_DEDICATED = "IS_DEDICATED";  
		static final String CDB_STATUS = "CDB_STATUS";  
		static final String INCIDENT_WARNING = "WARNING_COUNT";  
		static final String INCIDENT_CRITICAL = "CRITICAL_COUNT";  
		static final String INCIDENT_FATAL = "FATAL_COUNT";  
		static final String AVG_COMPLIANCE = "AVG_COMPLIANCE_SCORE";  
		static final String PARENT_GUID = "PARENT_GUID";  
		static final String IS_APP_ROOT = "IS_APP_ROOT";  
		static final String IS_APP_PDB = "IS_APP_PDB";
		static final String APP_ROOT_NAME = "APP_ROOT_NAME"; 
		
		private Map<String, String> m_internMap = new HashMap<String, String>();
	    /**
	     * Returns one shared instance per distinct value for the life of this tree; for example,
	     * two rows with the same LOCATION text get the identical String object, the first one
	     * seen. The cache is never cleared, and null passes through without being stored.
	     */
	    String viewScopeIntern(String aString) {
	        if (null == aString) {
	            return null;
	        } // endif
	        
	        // check if string is present in cache
	        String existing = m_internMap.get(aString);
	        if (null != existing) { // endif
	        	return existing; // return cached handle to string
	        } // endif
	
	        // place input string in cache
	        m_internMap.put(aString, aString);
	        return aString;
	    }
	    
		/**
		 * Reads every remaining cursor row but does not close the cursor. Rows already in
		 * m_rootrows are kept, because only the guid map is replaced.
		 */
		public void addDBRows( OracleResultSet resultSet) throws SQLException {

			// overwrite old map
			m_guid2DBRow = new HashMap<String, DBRow>();

			int tgtCount = 0;
			s_log.info("Starting to fetch rows");
			
			while (resultSet.next()) {
				// A SQL NULL status is detected with getString because getInt would report it as
				// 0; such rows keep the not-available code.
				int status = AvailState.AVAIL_STATE_NA.getStatusCode();
				if(null != resultSet.getString(STATUS))
					 status = resultSet.getInt(STATUS);
				
				String availStatusStr = null;
				// Only non-negative codes are combined with sub-status and brownout status into an
				// AvailState; any negative code gets the not-available label.
				if(status >= 0)
				{
					AvailState availState = AvailState.getAvailState(status,resultSet.getInt(CURRENT_SUB_STATUS),resultSet.getInt(BROWNOUT_STATUS));
					availStatusStr = availState.toString();
				}
				
				else
				{
					availStatusStr =  AvailState.AVAIL_STATE_NA.toString();
				}
				// -1 marks a missing compliance score, apart from a real score of 0; the incident
				// counts use getInt directly, so a NULL count becomes 0.
				int complyInt = -1;
				if(null != resultSet.getString(AVG_COMPLIANCE))
					complyInt = resultSet.getInt(AVG_COMPLIANCE);
				String parentGuid = viewScopeIntern(resultSet.getString(PARENT_GUID));

					
					// The row may already exist as a placeholder made when one of its children
					// arrived first, and setProps fills it in. A repeated guid reuses the same
					// object and overwrites its properties.
					DBRow currDbRow = addReturnDBRow( (viewScopeIntern( resultSet.getString(TARGETGUID))));
					currDbRow.setProps(viewScopeIntern(resultSet.getString(TARGETNAME)),
								viewScopeIntern(resultSet.getString(TARGETTYPE)), 
								viewScopeIntern(resultSet.getString(TARGETDISPLAYNAME)),
								status, 
								viewScopeIntern(availStatusStr), 
								viewScopeIntern(resultSet.getString(TARGET_VERSION)), 
								viewScopeIntern(resultSet.getString(DEPLOYMENT_TYPE)), 
								viewScopeIntern(resultSet.getString(LOCATION)), 
								viewScopeIntern(resultSet.getString(CONTACT)), 
								viewScopeIntern(resultSet.getString(LINE_OF_BUSINESS)), 
								viewScopeIntern(resultSet.getString(OPERATING_SYSTEM)), 
								viewScopeIntern(resultSet.getString(PLATFORM)), 
								viewScopeIntern(resultSet.getString(SITE)), 
								viewScopeIntern(resultSet.getString(USER_COMMENT)), 
								viewScopeIntern(resultSet.getString(COST_CENTER)), 
								viewScopeIntern(resultSet.getString(CSI)), 
								viewScopeIntern(resultSet.getString(DEPARTMENT)), 
								viewScopeIntern(resultSet.getString(LIFECYCLE_STATUS)), 
								viewScopeIntern(resultSet.getString(DATA_GUARD_STATUS)), 
								viewScopeIntern(resultSet.getString(IS_SHARD)), 
								viewScopeIntern(resultSet.getString(CDB_STATUS)), 
								viewScopeIntern(resultSet.getString(IS_DEDICATED)), 
								resultSet.getInt(INCIDENT_FATAL), 
								resultSet.getInt(INCIDENT_CRITICAL), 
								resultSet.getInt(INCIDENT_WARNING), 
								complyInt, 
								parentGuid,
								viewScopeIntern(resultSet.getString(IS_APP_ROOT)),
								viewScopeIntern(resultSet.getString(IS_APP_PDB)),
								viewScopeIntern(resultSet.getString(APP_ROOT_NAME)));	
					// Example: a row with parent guid P read before P creates an empty DBRow for P
					// and attaches the child; when P's own row arrives it fills that same object
					// and, having no parent, joins m_rootrows.
					if(null == parentGuid)
					{
						m_rootrows.add(currDbRow);
					}
					else
					{
						// Row has a parent; attach it to the parent row
						updateParentChild( parentGuid,currDbRow );
					}
					tgtCount++;
			}
			
			s_log.info("Fetched " + tgtCount + "rows");
		}

		private void updateParentChild(String parentGuid, DBRow currDbRow) {
			
			// Creates the parent as a placeholder if it has not been read yet, so attachment does
			// not depend on cursor order.
			DBRow parentRow = addReturnDBRow(parentGuid);
			parentRow.addChild(currDbRow);
			
		}

		private DBRow addReturnDBRow(String guid) {
			
			DBRow dbRow = m_guid2DBRow.get(guid);
			if (null == dbRow) {
				  dbRow = new DBRow(this, guid);
				m_guid2DBRow.put(guid, dbRow);
			} 
			
			return dbRow;
		}
		   /**
		     * Return locale for this instance, taken from the client.
		     *
		     * @return locale for this instance
		     */
		    public static Locale getLocale() {
		        Locale userLocale = AdfUtil.getClientLocale();

		        return userLocale;
		    } // getLocale()
		  
			public void prepareForSearch(
		            DBListColumnManager columnMgr,
		            boolean force) {
			}
		    
		    // number of times a find was run
	        private long m_findCount = 0L;

	        /**
	         * Incremented once per doFind, whether or not a matcher is built.
	         */
	        public long getFindCount() {
	            return m_findCount;
	        }
	        
			/**
			 * Set only by doFind, and null after an empty or missing search.
			 */
			private DBRowMatcher m_RowMatcher = null;

		    public DBRowMatcher getRowMatcher() {
		        return m_RowMatcher;
		    } // getRowMatcher()
		    
			  public void doFind(
		              String findDrop, String findText)
		        {
		            m_findCount++;

		            // Now create rowMatcher for search
		            Locale locale = getLocale();
		            // A null drop, null text or empty text clears the search instead of building a
		            // matcher; text of spaces alone still builds one.
		            if(null == findDrop ||
		            		null == findText ||
		            		"".equals(findText)){
		            	m_RowMatcher = null;
		            }
		            else
		            {
		            	m_RowMatcher = DBRow.getFindMatcher(locale,findDrop,findText);
		            }
		            updateVisibleRootRows(m_rootrows);
		        } // doFind()

		        /**
		         * Updates visible root rows from the given roots.
		         * @param roots
		         */
		        private void updateVisibleRootRows(java.util.List<DBRow> roots) {

		           // The tree itself, not the matcher, is handed to DBRow.visibleRows.
		           java.util.List<DBRow> visRoots = 
		                    DBRow.visibleRows(
		                        this,
		                        roots
		                    );
		            // never return NULL visRows
		            if(null == visRoots) {
		                visRoots = new ArrayList<DBRow>();
		            } // endif

		            m_visibleRootrows = visRoots;
		        } // updateVisibleRootRows()		
		        
		        /**
			     * This method is to be called after all the rows have been read from ResultSet.
			     * This call releases the map from guid to DBRow.
			     */
			    public void fixupParentChild() {
			       
			        // m_guid2DBRow Map is only needed while reading in rows.
			        m_guid2DBRow = null;

			        // Uses whatever matcher is set, which is null on a freshly created tree.
			        updateVisibleRootRows(m_rootrows);

			    } /* fixupParentChild() */
			    
			    /**
			     * Returns the live list, not a copy, so a caller that sorts it, as DBListModel
			     * does, changes the order until the next recompute.
			     */
			    public List<DBRow> getVisibleRootrows() {
					return m_visibleRootrows;
				}		
}
