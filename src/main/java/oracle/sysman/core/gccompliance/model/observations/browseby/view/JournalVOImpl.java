package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.jbo.server.QueryCollection;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.gccompliance.model.observations.common.CCCReportingIF;
import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplMap;
import oracle.sysman.core.gccompliance.model.observations.common.CalendarUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Builds journal tree rows from a helper-chosen SQL query. Each result row is a map holding Id,
 * Name, Type and per-slot SlotTime/SlotCount entries. Entries the helper lists but the query never
 * returns are appended as leaf rows with no slot data.
 */
public class JournalVOImpl extends CCCViewObjectImplMap implements
		CCCReportingIF {
	private static Logger logger = Logger.getLogger(JournalVOImpl.class);

	/**
	 * Maps an audit status filter value to the count column read from the result set. A status
	 * with no entry here maps to null.
	 */
	private static Map auditStatusFieldMapping = new HashMap();

	static {
		auditStatusFieldMapping.put("option_all", "obs_count");
		auditStatusFieldMapping.put("unaudited", "unaudited_count");
		auditStatusFieldMapping.put("authorized", "authorized_count");
		auditStatusFieldMapping.put("unauthorized", "unauthorized_count");
		auditStatusFieldMapping.put("unauthorized-cleared",
				"unauthorized_clear_count");

		auditStatusFieldMapping.put("emergency-pending",
				"emergency_pending_count");

		auditStatusFieldMapping.put("emergency-authorized",
				"emergency_auth_count");

		auditStatusFieldMapping.put("emergency-unauthorized",
				"emergency_unauth_count");

		auditStatusFieldMapping.put("emergency-unauthorized-cleared",
				"emergency_unauth_clear_count");

		auditStatusFieldMapping.put("emergency-expired",
				"emergency_expired_count");

		auditStatusFieldMapping.put("emergency-expired-cleared",
				"emergency_expired_clear_count");
	}

	/* Different sql queries are available: Its based an 
	 * the JournalView: observation/observationgroup.
	 * The helper classes have 
	 * the custom queries based on each journal view.
	 */
	BrowseByBaseHelper sqlHelper = null;

	public JournalVOImpl() {
	}

	/**
	 * Picks the helper from pJournalType and pJournalView and stores it in sqlHelper, so
	 * setCustomParameters and getData use the same helper. If neither value matches a known pair,
	 * sqlHelper keeps its previous value, or stays null on first use and the return line throws.
	 */
	protected String getCustomQuery() {
	  if (getpJournalType().equals("JOURNAL_TYPE_BROWSEBY_ROOTCS")) {
	    if (getpJournalView().equals("JOURNAL_VIEW_OBSERVATION"))
	      sqlHelper = new BrowseByRootCsObsViewHelper(this);
	    else if (getpJournalView().equals("JOURNAL_VIEW_OBSERVATIONGROUP"))
	      sqlHelper = new BrowseByRootCsGrpViewHelper(this);
	  } else if (getpJournalType().equals("JOURNAL_TYPE_BROWSEBY_SYSTEMTARGET")) {
	    if (getpJournalView().equals("JOURNAL_VIEW_OBSERVATION"))
	      sqlHelper = new BrowseBySysTgtObsViewHelper(this);
	    else if (getpJournalView().equals("JOURNAL_VIEW_OBSERVATIONGROUP"))
	      sqlHelper = new BrowseBySysTgtGrpViewHelper(this);
	  } else if (getpJournalType().equals("JOURNAL_TYPE_BROWSEBY_CSGROUP")) {
	    if (getpJournalView().equals("JOURNAL_VIEW_OBSERVATION"))
	      sqlHelper = new BrowseByCsGroupObsViewHelper(this);
	    else if (getpJournalView().equals("JOURNAL_VIEW_OBSERVATIONGROUP"))
	      sqlHelper = new BrowseByCsGroupGrpViewHelper(this);
	  } 
	  return sqlHelper.getCustomQuery();
	}

	/**
	 * Relies on getCustomQuery having run first, since that call is what assigns sqlHelper.
	 */
	protected void setCustomParameters(
			java.sql.PreparedStatement st)
			throws java.sql.SQLException {
		sqlHelper.setCustomParameters(st);
	}
	
	/**
	 * Returns the translated text for name_nlsid from the bundle chosen by nls_type, "ccc" or
	 * "compliance", in the session locale. Returns null for any other type or when the id has no
	 * translation, and callers then fall back to the raw name.
	 */
	public String getNlsValue(String name_nlsid, String nls_type){
		   String nlsvalue = null;
		   ResourceBundle bundle = null;
		   
		   logger.fine("nlsid and nls type = "+name_nlsid + "  "+ nls_type);
		   if(nls_type.equals("ccc"))
		   {
	       bundle =   ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
	       this.getApplicationModule().getSession().getLocale());
		   }
		 else if(nls_type.equals("compliance"))
		  {
		     bundle =   ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
		     this.getApplicationModule().getSession().getLocale());
		  }
		  else
		  {
		    logger.fine("not defined proxy type");
		    return null;
		  }	  
		   nlsvalue =  ComplianceUtil.getProxyValue(bundle, name_nlsid);
		   if(nlsvalue == null)
		   {
		     logger.fine("not defined nlsid");
		     return null;
		   }
		 return  nlsvalue;		 
	 }
	


	/* This implementation inserts data coming from the database into a Map representation.
	 * We are using a linked hash map to be able to maintain the ordering in which the nodes are stored in the UI.
	 */
	 @Override
	 public List<Map<String,Object>> getData(QueryCollection qc,
				Object[] params, int noUserParams) {
			PreparedStatement st = null;
			ResultSet rs = null;
		  String rsname = null;
		  String nlsvalue = null;
		  String allentriesname = null;
		  String nlsid_type = "compliance";
		  int promptCnt = 0; // Used for logging debug info
			try{
				if(logger.isFineEnabled())
					printVariables();
				String query = getCustomQuery();
				if (logger.isFineEnabled()) {
					logger.fine("callPreparedStatement.Query:\n " + query);
				}
				// The query must be built before the statement is prepared, and
				// setCustomParameters must bind to that same query, so these three steps stay in
				// this order.
				st = getDBTransaction().createPreparedStatement(query, -1);
				promptCnt = BrowseByBaseHelper.getPromptCount(query);
				setCustomParameters(st);

				rs = st.executeQuery();
				logger.fine("exe the query." + st.toString());				

				// Starts from every entry the helper expects. Each id seen in the results is
				// removed from this map, and whatever remains at the end becomes a no-data row.
				Map allentries = (sqlHelper == null)?new LinkedHashMap():sqlHelper.getEntryList();
				
				List results = new ArrayList();
				String key = null;
				// Rows are grouped by consecutive id, so the query must return all rows for one id
				// together. A repeated id after a different one starts a second row for that id.
				HashMap row = new HashMap();
				String countFieldName = getCountFieldName();
				Locale locale = EMExecutionContext.getExecutionContext().getLocale();

				// Rows whose count is zero are skipped entirely. An id whose rows all have zero
				// counts therefore stays in allentries and ends up as a no-data leaf.
				while (rs.next()) {
		      rsname = rs.getString("name");			    
		      nlsvalue = null;
					// skip rows without any count
					if (rs.getLong(countFieldName) == 0) {
						continue;
					}
					String id = rs.getString("id");					
					// Handle switching the row. After entering here, all times and count should be in the right columns. 
					if (!id.equals(key)) {
						// Cleanup
							allentries.remove(id);
							// On the first row key is null, so the empty starting map is not added
							// to results.
							if (key != null)
								results.add(row);
							row = new HashMap();
							row.put("Id", rs.getString("id"));
							// nlsid_type is read only when the fourth column is named nlsid_type.
							// Otherwise the value from the previous row, or "compliance" at first,
							// is kept.
							if(rs.getMetaData().getColumnName(4).equalsIgnoreCase("nlsid_type"))
							nlsid_type = rs.getString("nlsid_type");
							logger.fine("the nlsid_type is " + nlsid_type);
							logger.fine("the name of select is :"+rsname);
							// Names ending in MARK_DNAME are display names used as they stand. For
							// example, "Web ServersMARK_DNAME" becomes "Web Servers".
							if(rsname.endsWith("MARK_DNAME"))
							{
							  row.put("Name", rsname.replaceAll("MARK_DNAME", ""));
							}
							else
							{
							  nlsvalue = this.getNlsValue(rsname,nlsid_type);
							    logger.fine("The nlsvalue is " + nlsvalue);
							    if(nlsvalue == null)
							    {
							      row.put("Name", rsname);
							    }
							    else
							    {
							      row.put("Name", nlsvalue);
							    }							
								}  
							row.put("Type", (rs.getString("type") == null)? "branch" : rs.getString("type"));
							key = id;
						}
						
						// The row's timestamp is read with a locale calendar so that the field
						// values below reflect the local time zone.
						Calendar calendar = Calendar.getInstance(locale);
						// Setup the calendar to take into account the locale
						// and timezone.
						Date datetime = new Date(
								rs.getTimestamp("time", calendar).getTime());
						calendar.setTime(datetime);

						// Find out the slot of the current time.
						int currentSlot = 0;
						// The slot index depends on pInterval. Interval 0 uses day of month minus
						// one, so the 1st gives slot 0. Interval 2 uses hour of day from 0 to 23,
						// and interval 3 uses five-minute buckets, so minute 37 gives slot 7.
						if (getpInterval().equals(0)) {
							currentSlot = calendar.get(Calendar.DAY_OF_MONTH) - 1;
						} else if (getpInterval().equals(2)) {
							currentSlot = calendar.get(Calendar.HOUR_OF_DAY);
						} else if (getpInterval().equals(3)) {
							currentSlot = calendar.get(Calendar.MINUTE) / 5;
						} else if (getpInterval().equals(6)) {
							// Interval 6 uses the number of whole minutes between the row time
							// and the offset-adjusted start, both truncated to the minute. For
							// example, 10:45 against a start of 10:30 gives slot 15.
							Calendar startCalendar = Calendar.getInstance(locale);
							startCalendar.setTimeInMillis(getpStartTime().getTime());
							startCalendar.add(Calendar.HOUR_OF_DAY,
									CalendarUtil.getOffset());

							currentSlot = (int) ((calendar.getTimeInMillis() / (60L * 1000))
									- (startCalendar.getTimeInMillis() / (60L * 1000)));
						} else if (getpInterval().equals(1)) {
							// Intervals 1, 4 and 5 count whole days since the offset-adjusted
							// start. For example, 36 hours after the start gives slot 1. Any other
							// interval leaves the value at slot 0.
							Calendar startCalendar = Calendar.getInstance(
									locale);
							startCalendar.setTimeInMillis(getpStartTime().getTime());
							startCalendar.add(Calendar.HOUR_OF_DAY,
									CalendarUtil.getOffset());

							currentSlot = (int) ((calendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (24L * 60 * 60 * 1000));
						} else if (getpInterval().equals(4)) {
							Calendar startCalendar = Calendar.getInstance(
									locale);
							startCalendar.setTimeInMillis(getpStartTime().getTime());
							startCalendar.add(Calendar.HOUR_OF_DAY,
									CalendarUtil.getOffset());

							currentSlot = (int) ((calendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (24L * 60 * 60 * 1000));
						} else if (getpInterval().equals(5)) {
							Calendar startCalendar = Calendar.getInstance(
									locale);
							startCalendar.setTimeInMillis(getpStartTime().getTime());
							startCalendar.add(Calendar.HOUR_OF_DAY,
									CalendarUtil.getOffset());

							currentSlot = (int) ((calendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (24L * 60 * 60 * 1000));
						}
						
						// A second row for the same id and slot overwrites the earlier SlotTime
						// and SlotCount values.
						row.put("SlotTime" + currentSlot, new oracle.jbo.domain.Date(rs.getTimestamp("time", calendar)));
						row.put("SlotCount" + currentSlot, rs.getLong(countFieldName));

					} // end of while (rs.next())
					
					// Adds the row still being built when the loop ends. It is empty only if no
					// row had a nonzero count.
					if (row != null && row.size() != 0)	{
						results.add(row);
					}

					// Fill the remaining entries without data
					// with nodata dummy values.
					Iterator it = allentries.keySet().iterator();
					while (it.hasNext()) {
						String nodataid = (String) it.next();
						row = new HashMap();
						row.put("Id", nodataid);
						allentriesname = (String)allentries.get(nodataid);
						logger.fine("allentries getnode id = "+allentriesname);
					  if (allentriesname.endsWith("MARK_DNAME"))
            {
              row.put("Name", allentriesname.replaceAll("MARK_DNAME", ""));
            }
						else
						{
						  // No-data entries are always looked up in the "compliance" bundle,
						  // whatever nlsid_type the query returned.
						  nlsvalue = this.getNlsValue(allentriesname, "compliance");
            if(nlsvalue == null) {
               row.put("Name", allentriesname);
            }else {
               row.put("Name", nlsvalue);
            }
						}
          row.put("Type", "leaf");	
						results.add(row);
					}
					return results;
				} catch(SQLException e) {
					logger.warning("**************************************************", new Object[]{});
					logger.severe("SQL Exception during ObservationDetailsVOImpl query " + e.getMessage(), new Object[]{});
					logger.warning("Prompt count: "+promptCnt, new Object[]{});
					// This calls getCustomQuery again, which rebuilds sqlHelper just to log the
					// query text.
					logger.warning("callPreparedStatement.Query:\n "
							+ getCustomQuery(), new Object[]{});
					logger.warning("**************************************************", new Object[]{});
					// Resources are still closed in finally after the exception is rethrown.
					throw new JboException(e);
				} finally {
					JDBCUtil.close(rs);
					JDBCUtil.close(st);
				}
		}
		
		/* Fetch count field based on the view type.
		 * get the filter applied
		 * return the corresponding count field.
		 */
		private String getCountFieldName() {
			String retval = null;
			if (this.getpJournalView().equals("JOURNAL_VIEW_OBSERVATIONGROUP")) {
				retval = (String)auditStatusFieldMapping.get("option_all");
			} else {
				if (this.getpInterval().equals(3) || 
						this.getpJournalLevel().equals("LEVEL_ENTITIES")) {
					// Only the roll up number is needed here.
					retval = (String)auditStatusFieldMapping.get("option_all");
				} else {
					// Get content based on the audit status filter applied.
					retval = (String)auditStatusFieldMapping.get(this.getpCurrentAuditStatus());
				}
			}
			
			return retval;
		}
		
		
	private void printResults(List results) {
	}

	List<String> attributeNames;
 
	@Override
	public List<String> getAttributeNames() {
		// Setup list of attribute names to be displayed.
		attributeNames = new ArrayList();
		attributeNames.add("Id");
		attributeNames.add("Name");
		attributeNames.add("Type");
		for(int i = 0; i<= 31; i++) {
			attributeNames.add("SlotCount" + i);
		}
		return attributeNames;
	}
	
	  @Override
	  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
	   super.executeQueryForCollection(qc, params, noUserParams);
	  }

	  @Override
	  protected boolean hasNextForCollection(Object qc) {
	    boolean bRet = super.hasNextForCollection(qc);
	    return bRet;
	  }

	  @Override
	  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
	   ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
	   return value;
	 }

	@Override
	  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
		  long value = super.getQueryHitCount(viewRowSet);		    		  
	    return value;
	  }
	  
	  /**
	   * Debug function to print all input values.
	   */
	  public void printVariables()	{
		  if (logger.isFineEnabled()){
			  logger.fine("getpJournalType       - "+this.getpJournalType());
			  logger.fine("getpJournalView       - "+this.getpJournalView());
			  logger.fine("getpJournalLevel      - "+this.getpJournalLevel());
			  logger.fine("getpCsGroupGuids      - "+this.getpCsGroupGuids());
			  logger.fine("getpCsGroupGuid       - "+this.getpCsGroupGuid());
			  logger.fine("getpSubCsGroupGuid    - "+this.getpSubCsGroupGuid());
			  logger.fine("getpRootCsGuid        - "+this.getpRootCsGuid());
			  logger.fine("getpRqsGuid           - "+this.getpRqsGuid());
			  logger.fine("getpSystemTargetGuids - "+this.getpSystemTargetGuids());
			  logger.fine("getpSystemTargetGuid  - "+this.getpSystemTargetGuid());
			  logger.fine("getpTargetGuid        - "+this.getpTargetGuid());
			  logger.fine("getpEntityType        - "+this.getpEntityType());
			  logger.fine("getpDelimiter         - "+this.getpDelimiter());
			  logger.fine("getpFacetId           - "+this.getpFacetId());
			  logger.fine("getpEntityId          - "+this.getpEntityId());
			  logger.fine("getpInterval          - "+this.getpInterval());
			  logger.fine("getpStartTime         - "+this.getpStartTime());
			  logger.fine("getpEndTime           - "+this.getpEndTime());
			  logger.fine("getpOffset            - "+this.getpOffset());
			  logger.fine("getpLanguage          - "+this.getpLanguage());
			  logger.fine("getpCountry           - "+this.getpCountry());
		  }
	  }

			/**
			 * Gets the query variable named pJournalLevel - used to determine level to fetch data.
			 */
			public String getpJournalLevel() {
				return (String)ensureVariableManager().getVariableValue("pJournalLevel");
			}

			/**
			 * Sets the query variable named pJournalLevel - used to determine level to fetch data.
			 */      
			public void setpJournalLevel(String value) {
				ensureVariableManager().setVariableValue("pJournalLevel", value);
			}

		  /**
		   * Gets the query variable named pRootCsGuid used to Identify the root CS
		   */
		  public String getpRootCsGuid() {
		    return (String)ensureVariableManager().getVariableValue("pRootCsGuid");
		  }
		  
		  /**
		   * Sets a value for the query variable named pRootCsGuid used to Identify the root CS
		   */
		  public void setpRootCsGuid(String value) {
		    ensureVariableManager().setVariableValue("pRootCsGuid", value);
		  }
	  
			/**
			 * Gets the query variable named pRqsGuid  used to Identify the RQS
			 */
			public String getpRqsGuid() {
				return (String)ensureVariableManager().getVariableValue("pRqsGuid");
			}

			/**
			 * Sets the query variable named pRqsGuid used to Identify the RQS
			 * @param value
			 */      
			public void setpRqsGuid(String value) {
				ensureVariableManager().setVariableValue("pRqsGuid", value);
			}

			/**
			 * Gets the query variable named pSystemTargetGuid
			 */
			public String getpSystemTargetGuid() {
				return (String)ensureVariableManager().getVariableValue("pSystemTargetGuid");
			}

			/**
			 * Sets the query variable named pSystemTargetGuid
			 */      
			public void setpSystemTargetGuid(String value) {
				ensureVariableManager().setVariableValue("pSystemTargetGuid", value);
			}

			/**
			 * Gets the query variable named pTargetGuid.
			 */
			public String getpTargetGuid() {
				return (String)ensureVariableManager().getVariableValue("pTargetGuid");
			}

			/**
			 * Sets the query variable named pTargetGuid.
			 */      
			public void setpTargetGuid(String value) {
				ensureVariableManager().setVariableValue("pTargetGuid", value);
			}


			/**
			 * Gets the query variable named pEntityType.
			 */
			public String getpEntityType() {
				return (String)ensureVariableManager().getVariableValue("pEntityType");
			}

			/**
			 * Sets the query variable named pEntityType.
			 */
			public void setpEntityType(String value) {
				ensureVariableManager().setVariableValue("pEntityType", value);
			}


			/**
			 * Gets the query variable named pDelimiter.
			 */
			public String getpDelimiter() {
				return (String)ensureVariableManager().getVariableValue("pDelimiter");
			}

			/**
			 * Sets the query variable named pDelimiter.
			 * @param value
			 */
			public void setpDelimiter(String value) {
				ensureVariableManager().setVariableValue("pDelimiter", value);
			}


			/**
			 * Gets the query variable named pFacetId
			 */
			public Long getpFacetId() {
				return (Long)ensureVariableManager().getVariableValue("pFacetId");
			}

			/**
			 * Sets the query variable named pFacetId
			 * @param value
			 */
			public void setpFacetId(Long value) {
				ensureVariableManager().setVariableValue("pFacetId", value);
			}


			/**
			 * Gets the query variable named pEntryType - used to indicate the type of the record fetched.
			 */
			public String getpEntryType() {
				return (String)ensureVariableManager().getVariableValue("pEntryType");
			}

			/**
			 * Sets the query variable named pEntryType - used to indicate the type of the record fetched.
			 */
			public void setpEntryType(String value) {
				ensureVariableManager().setVariableValue("pEntryType", value);
			}


			/**
			 * Gets the query variable named pInterval - used to indicate the interval for which observations are to be fetched.
			 */
			public Integer getpInterval() {
				return (Integer)ensureVariableManager().getVariableValue("pInterval");
			}
			
			/**
			 * Sets the query variable named pInterval - used to indicate the interval for which observations are to be fetched.
			 * @param value
			 */
			public void setpInterval(Integer value) {
				ensureVariableManager().setVariableValue("pInterval", value);
			}

  		/**
  		 * Gets the query variable named pStartTime used indicate data fetch start time
  		 */
  		public Timestamp getpStartTime() {
  			return (Timestamp)ensureVariableManager().getVariableValue("pStartTime");
  		}

  		/**
  		 * Sets the query variable named pStartTime used indicate data fetch start time
  		 * @param value
  		 */      
  		public void setpStartTime(Timestamp value) {
  			ensureVariableManager().setVariableValue("pStartTime", value);
  		}

  		/**
  		 * Gets the query variable named pEndTime used to indicate the data fetch end time
  		 */
  		public Timestamp getpEndTime() {
  			return (Timestamp)ensureVariableManager().getVariableValue("pEndTime");
  		}

  		/**
  		 * Sets the query variable named pEndTime used to indicate the data fetch end time
  		 * @param value
  		 */      
  		public void setpEndTime(Timestamp value) {
  			ensureVariableManager().setVariableValue("pEndTime", value);
  		}

			/**
			 * Gets the query variable named pCurrentAuditStatus - used to indicate the Audit Status Filter Criteria to fetch observations.
			 * Ex unaudited /authorized etc
			 */
			public String getpCurrentAuditStatus() {
				return (String)ensureVariableManager().getVariableValue("pCurrentAuditStatus");
			}

			/**
			 * Sets the query variable named pCurrentAuditStatus - used to indicate the Audit Status Filter Criteria to fetch observations.
			 * A null or empty value means "option_all".
			 * @param value
			 */      
			public void setpCurrentAuditStatus(String value) {
				String variableValue = value;
				if (value == null || value.equals("")) {
					variableValue = "option_all";
				} 
				ensureVariableManager().setVariableValue("pCurrentAuditStatus", variableValue);
			}


			/**
			 * Gets the query variable named pUsername.
			 */
			public String getpUsername() {
				return (String)ensureVariableManager().getVariableValue("pUsername");
			}

			/**
			 * Sets the query variable named pUsername.
			 */
			public void setpUsername(String value) {
				ensureVariableManager().setVariableValue("pUsername", value);
			}


			/**
			 * Gets the query variable named pJournalType
			 */
			public String getpJournalType() {
				return (String)ensureVariableManager().getVariableValue("pJournalType");
			}

			/**
			 * Sets the query variable named pJournalType
			 */
			public void setpJournalType(String value) {
				ensureVariableManager().setVariableValue("pJournalType", value);
			}


			/**
			 * Gets the query variable named pJournalView - Observation/ObservationGroup.
			 */
			public String getpJournalView() {
				return (String)ensureVariableManager().getVariableValue("pJournalView");
			}

			/**
			 * Sets the query variable named pJournalView - Observation/ObservationGroup.
			 */
			public void setpJournalView(String value) {
				ensureVariableManager().setVariableValue("pJournalView", value);
			}


			/**
			 * Gets the query variable named pEntityId.
			 */
			public String getpEntityId() {
				return (String)ensureVariableManager().getVariableValue("pEntityId");
			}

			/**
			 * Sets the query variable named pEntityId.
			 */
			public void setpEntityId(String value) {
				ensureVariableManager().setVariableValue("pEntityId", value);
			}


			/**
			 * Gets the query variable named pSystemTargetGuids.
			 */
			public String getpSystemTargetGuids() {
				return (String)ensureVariableManager().getVariableValue("pSystemTargetGuids");
			}

			/**
			 * Sets the query variable named pSystemTargetGuids.
			 */
			public void setpSystemTargetGuids(String value) {
				ensureVariableManager().setVariableValue("pSystemTargetGuids", value);
			}

			/**
			 * Gets the query variable named pSubCsGroupGuid - used to indicate the Sub CS Group Guid.
			 */
			public String getpSubCsGroupGuid() {
				return (String)ensureVariableManager().getVariableValue("pSubCsGroupGuid");
			}


			/**
			 * Sets the query variable named pSubCsGroupGuid - used to indicate the Sub CS Group Guid
			 */
			public void setpSubCsGroupGuid(String value) {
				ensureVariableManager().setVariableValue("pSubCsGroupGuid", value);
			}

			/**
			 * Gets the query variable named pCsGroupGuids
			 */
			public String getpCsGroupGuids() {
				return (String)ensureVariableManager().getVariableValue("pCsGroupGuids");
			}

			/**
			 * Sets the query variable named pCsGroupGuids
			 */
			public void setpCsGroupGuids(String value) {
				ensureVariableManager().setVariableValue("pCsGroupGuids", value);
			}


			/**
			 * Gets the query variable named pCsGroupGuid
			 */
			public String getpCsGroupGuid() {
				return (String)ensureVariableManager().getVariableValue("pCsGroupGuid");
			}

			/**
			 * Sets the query variable named pCsGroupGuid
			 */
			public void setpCsGroupGuid(String value) {
				ensureVariableManager().setVariableValue("pCsGroupGuid", value);
			}


			/**
			 * Gets the query variable named pOffset
			 */
			public Integer getpOffset() {
				return (Integer)ensureVariableManager().getVariableValue("pOffset");
			}

			/**
			 * Sets the query variable named pOffset
			 */
			public void setpOffset(Integer value) {
				ensureVariableManager().setVariableValue("pOffset", value);
			}

			/**
			 * Gets the where clause parameter named pLanguage
			 */
			public String getpLanguage() {
				// pLanguage and pCountry are named where clause parameters, not query variables,
				// so they use a separate accessor from the other fields.
				return (String) getNamedWhereClauseParam("pLanguage");
			}

			/**
			 * Gets the where clause parameter named pCountry
			 * @return String
			 */
			public String getpCountry() {
				return (String) getNamedWhereClauseParam("pCountry");
			}

			/**
			 * Sets the where clause parameter named pLanguage
			 */
			public void setpLanguage(String value) {
				setNamedWhereClauseParam("pLanguage", value);
			}

			/**
			 * Sets the where clause parameter named pCountry
			 */
			public void setpCountry(String value) {
				setNamedWhereClauseParam("pCountry", value);
			}

}
