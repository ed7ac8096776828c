package oracle.sysman.connector.event.em;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import oracle.sysman.connector.common.config.ConnectorConfiguration;
import oracle.sysman.connector.common.config.CredentialManager;
import oracle.sysman.connector.common.config.CredentialManagerImpl;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.event.core.EventConnectorException;
import oracle.sysman.connector.event.core.EventConstants;
import oracle.sysman.connector.event.core.ExternallyManagedTarget;
import oracle.sysman.connector.event.core.MetricModel;
import oracle.sysman.connector.event.core.MetricQuery;
import oracle.sysman.connector.event.core.ResultAlert;
import oracle.sysman.emWebservices.inbound.annotatingAlerts.AlertAnnotation;
import oracle.sysman.emWebservices.inbound.annotatingAlerts.AlertAnnotationProcessor;
import oracle.sysman.emWebservices.inbound.consumingExternalAlerts.Alert;
import oracle.sysman.emWebservices.inbound.consumingExternalAlerts.InboundEventProcessor;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * <PRE>
 * <B>ClassName</B>:
 *   EmWebServiceManager implements management system interface.
 *
 * <B>Description</B>:
 *   EmWebServiceManager implements notifyAlertAvailable method.
 *
 * <B>Details</B>:
 *   Validates the target and metric data of incoming alerts against caches
 *   of the targets and metrics known for each target type, adds missing
 *   metrics through ExternallyManagedTarget.addMetric and forwards the alert
 *   through the InboundEventProcessor. The caches are filled per target type
 *   as alerts arrive.
 * </PRE>
 */
public class EmWebServiceManager implements MgmtSystemInterface {

	private static final Category logger = Category.getInstance( EmWebServiceManager.class);
	
	private InboundEventProcessor inboundEventProcessor;
	private AlertAnnotationProcessor alertAnnotationProcessor;

	public static final String RESPONSE = "Response";
	public static final String STATUS	= "Status";
	public static final String CLEAR 	= "CLEAR";
	public static final String s_GENERIC_ALERT = "Generic_Alert";

	private ConnectorId m_connectorId;
	private String m_username, m_password;
	private MetricQuery metricQuery = new MetricQuery();
	private List m_listOfNewTargets;

	/**
	 * This is a cache information about the targets for various target types.
	 * The cache is created when the method notifyAlertAvailable() is called for
	 * the first time and is filled per target type as needed.
	 */
	private HashMap m_targetCache;

	/**
	 * This is a cache information about the various metrics for the appropriate
	 * target types. It is created when notifyAlertAvailable() is called for
	 * the first time and is updated whenever a new metric is added.
	 */
	private HashMap m_metricCache;

	private String isNewTargetType;
	private String newTargetType;
	private HashMap m_metricColumnCache;
	private ConnectorConfiguration connectorConfig;

	public EmWebServiceManager(ConnectorId connectorId) {
		connectorConfig   = ConnectorConfiguration.getInstance(connectorId);
		m_username        = null;
		m_password        = null;	
		
		// A value of Y enables the configured new target type. With any other value newTargetType
		// stays null, and equals checks against it are false.
		isNewTargetType   = connectorConfig.getProperty("IsNewTargetType", "IsNewTargetType");
		if (isNewTargetType.equalsIgnoreCase("Y")) {
			newTargetType = connectorConfig.getProperty("Configuration", "TargetType");
		}
		
		try {
			m_connectorId = connectorId;
			inboundEventProcessor = new InboundEventProcessor();
			alertAnnotationProcessor = new AlertAnnotationProcessor();
		}
		catch(Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
	}

	/**
	 * The first call for a target type loads every metric from the repository. Later calls only
	 * add the alert's category to the cached set.
	 */
	private void refreshMetricCache(Connection conn, Alert alert) throws Exception {
		if (m_metricCache == null) {
			m_metricCache = new HashMap();
		}

		String targetType = alert.getTargetType();
		if (!m_metricCache.containsKey(targetType)) {
			HashSet listOfMetrics = metricQuery.getAllMetricInformation(conn, targetType);
			m_metricCache.put(targetType, listOfMetrics);
		}
		else {
			HashSet listOfMetrics =	(HashSet)m_metricCache.get(targetType);
			listOfMetrics.add(alert.getCategory());
			m_metricCache.put(targetType, listOfMetrics);
		}
	}

	/**
	 * This method checks to see if the alert has a valid target definition and metric
	 * definition. If the target is not valid, the alert is rejected.
	 */
	@Override
	public ResultAlert notifyAlertAvailable(Alert alert, ResultAlert resultAlert)
			throws EventConnectorException {
		if (resultAlert == null) {
			throw new EventConnectorException("In inserting/updating alerts: the resultAlert info is NULL.");
		}
		
		if (alert == null) {
			resultAlert.setReturnId(EventConstants.ERROR_ID_ALERT_INVALID);
			return resultAlert;
		}
		
		Connection connection = null;

		try {
			updateUserCredentials(alert);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new EventConnectorException(e.getMessage());
		}

		try {
			ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
			connection = connFactory.getConnection();
			
			// Fields are trimmed before the cache lookups, so padded names still match the cached
			// target and metric names.
			alert = trimAllAlertFields(alert);
			/**
			 * Check if the data is valid or not.
			 * If not, do not log such target type or metric data into
			 * the Management System.
			 */
			if (!validateTargetData(connection, alert)) {
			
				resultAlert.setReturnId(EventConstants.ERROR_ID_ALERT_INVALID);
				return resultAlert;
			}
			if (m_metricCache == null) {
				m_metricCache = new HashMap();
			}
	
			String targetType = alert.getTargetType();
			if (!m_metricCache.containsKey(targetType)) {
				HashSet listOfMetrics =	metricQuery.getAllMetricInformation(connection, targetType);
				m_metricCache.put(targetType, listOfMetrics);
			}
	
			// The metric cache must already hold an entry for this target type. validateMetricData
			// reads it without a null check. The check against newTargetType has to run after
			// validateTargetData, which may have switched the alert to the new target type.
			validateMetricData(connection, alert);           
			alert = trimAlertMetricColumns(alert);
			resultAlert.setEmAlert(alert);
			
			// Both parts are split from the message before it is replaced. The comment part is
			// read from the original text, which still holds the $COMMENT$ marker.
			String alertPartOfMessage = getAlertMessage(alert);
			String commentPartOfMessage = getCommentMessage(alert);
			alert.setMessage(alertPartOfMessage);
	
			String alertGUID = "";
	
			alertGUID = inboundEventProcessor.notify(alert);
			if (logger.isDebugEnabled()) {
				logger.debug("EM_ALERT_GUIID is : " + alertGUID);
			}
	
			if (alertGUID != null) {
				/**
				 * Set the message comment, if any.
				 */
				if ((alertGUID.length()) > 1 && (commentPartOfMessage != null && commentPartOfMessage.length() > 0)) {
					annotateAlert(alert, alertGUID, commentPartOfMessage);
				}
	
				resultAlert.setGuiid(alertGUID);
			}
	
			resultAlert.setReturnId(EventConstants.SUCCESS_ID);
			return resultAlert;

		}
		catch (Exception e) {
			logger.error("notifyAlertAvailable(Alert, ResultAlert)", e);

			// This branch runs when the message contains the text at any position, including
			// the start. A copy of the alert is cleared first
			// because sendClearAlert overwrites the category, keys and severity of whatever it is
			// given. The original is then resent unchanged.
			if (e.getMessage() != null && (e.getMessage().indexOf("Received an alert for a target which is currently down")) >= 0) {
				Alert temp = getDuplicateCopy(alert);

				//send the alert with Response-Status : Clear severity
				sendClearAlert(temp);

				//Resend the same alert
				String alertGUID = "";
				try {
					alertGUID = inboundEventProcessor.notify(alert);
					resultAlert.setGuiid(alertGUID);
					// This return leaves the return id as it was before the call, so a successful
					// resend is not marked with SUCCESS_ID.
					return resultAlert;
				}
				catch (Exception e1) {
					logger.error(e1.getMessage());
					if (logger.isDebugEnabled()) {
						logMessage(e, alert);
						logger.error(e1);
					}

					return resultAlert;
				}
			}
			else {
				//log the information and return the error
				logMessage(e, alert);
				logger.error(e);
				resultAlert.setErrorMessage(e.getMessage());
				return resultAlert;
			}
		}finally {
			JDBCUtil.close(connection);
		}
	}

	/**
	 * Returns the text between $MESSAGE$ and $COMMENT$, or the whole
	 * message if either marker is missing.
	 */
	public String getAlertMessage(Alert alert) {
		
		String message = alert.getMessage();
	
		int index = message.indexOf("$MESSAGE$");
		int endIndex = message.indexOf("$COMMENT$");
		if( (index >= 0) && (endIndex >= 0)) {
			// The text between the markers is returned. The offset 9 is the length of "$MESSAGE$".
			String msg = message.substring(index+9,endIndex);
			return msg;
		}
            
		return message;
	}

	/*
	 * this method annotates the alert that is currently being produced
	 */
	private void annotateAlert(Alert alert, String alertGuid, String commentMessage) {

		try	{
			AlertAnnotation alertAnnotation = new AlertAnnotation();
			alertAnnotation.setAlertGUID(alertGuid);
			alertAnnotation.setAnnotation(commentMessage);
			alertAnnotation.setUsername(m_username);
			alertAnnotation.setPassword(m_password);

			boolean annotationResult = alertAnnotationProcessor.annotateAlert(alertAnnotation);

			if (logger.isDebugEnabled()) {
				logger.debug(" ANNOTATED RESULT: " + annotationResult);
			}
		}
		catch (Exception e){
			logger.error(e);
		}
	}	
	
	/*
	 * Returns the text after $COMMENT$, or an empty string if there is no marker.
	 */
	private String getCommentMessage(Alert alert) {
	
		StringBuffer buff = new StringBuffer();

		String message = alert.getMessage();
		int endIndex = message.indexOf("$COMMENT$");
		if (endIndex >= 0) {
			// The text after the marker is returned. The offset 9 is the length of "$COMMENT$".
			String comment = message.substring(endIndex + 9, message.length());
			buff.append(comment);
			return buff.toString();
		}
		else {
			return "";
		}		
	}

	/**
	 * Logs alert information in case of any problems
	 */
	private void logMessage(Exception e, Alert alert) {
		StringBuffer buff = new StringBuffer();
		buff.append("The Following alert could not be logged: \nCatgeory: ");
		buff.append(alert.getCategory());
		buff.append("\tTarget Type: " + alert.getTargetType());
		buff.append("\tTarget Name: " + alert.getTargetName());
		buff.append("\tProducer Id: " + alert.getProducerID());
		buff.append("\tMetric Name: " + alert.getMetricName());
		logger.error(buff.toString());
	}

	/**
	 * Alerts for targets other than the new target type are mapped to the
	 * Generic_Alert metric. If the alert's metric is not in the metric cache,
	 * it is added to em and to the cache. For the new target type, a metric is
	 * only added while the cache holds fewer than 100 metrics and the category
	 * is shorter than 64 bytes; otherwise Generic_Alert is used.
	 */
	private boolean validateMetricData(Connection conn, Alert alert) {
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("Validate Metric Data - Start Category: " + alert.getCategory() + " Metric Name " +	alert.getMetricName() + " target Type " + alert.getTargetType());
			}
	
			String targetType = alert.getTargetType();
			// The alert's metric and category are rewritten here. Any check further on therefore
			// sees Generic_Alert for every target type other than the new one.
			if (!targetType.equals(newTargetType)) {
				if (logger.isDebugEnabled()) {
					logger.debug("For existing targets, use Generic_Alert as the metric to hold alerts.");
				}

				alert.setMetricName(s_GENERIC_ALERT);
				alert.setCategory(s_GENERIC_ALERT);
				alert.setProducerID("Connector");
			}	

			String metricName = alert.getCategory();
	
			HashSet listOfMetrics = (HashSet)m_metricCache.get(alert.getTargetType());
	
			if (listOfMetrics.contains(metricName)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Metric " + metricName + " is found in the cache " + listOfMetrics);
				}
				return true;
			}

			//metric not found in the cache, create it
			MetricModel metric = getRegularMetric(conn, alert);
			if (!targetType.equals(newTargetType))	{ //for existing target type
				if (logger.isDebugEnabled()) {
					logger.debug("For existing targets, use Generic_Alert as the metric to hold alerts. Generic_Alert does not exist, create it.");      
				}

				ExternallyManagedTarget.addMetric(metric, conn);

				//update cache with new metric, so that we dont add metric again
				refreshMetricCache(conn, alert);

				// The commit comes after the cache update. If addMetric or the cache refresh
				// throws, the insert is rolled back, yet the method still returns true.
				conn.commit();
			}
			else { //for the new target type
				// The limits apply only to the new target type. A new metric is added while the
				// cache holds 99 metrics or fewer and the category is under 64 bytes in the
				// platform default encoding. Otherwise the alert falls back to Generic_Alert.
				if ( (listOfMetrics.size() < 100) &&
					 (alert.getCategory().trim().getBytes().length < 64) ) {
					logger.debug("Adding metric " + metric.getMetricName());
					ExternallyManagedTarget.addMetric(metric, conn);

					//update cache with new metric, so that we dont add metric again
					refreshMetricCache(conn, alert);

					conn.commit();
				}				
				else //use Generic_Alert instead
				{
					logger.debug("Metric cache size is exceeded or alert source (mapped to category and metric_name) is too long, use Generic_Alert.");

					alert.setMetricName(s_GENERIC_ALERT);
					alert.setCategory(s_GENERIC_ALERT);
				}
			}
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();

			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}

		// True is returned even when adding the metric failed. Callers cannot tell the two
		// outcomes apart.
		return true;
	}

	/*
	 * Returns a field-by-field copy of the alert.
	 */
	private Alert getDuplicateCopy(Alert alert) {
		Alert temp = new Alert();
		temp.setCategory(alert.getCategory());
		temp.setKey1(alert.getKey1());
		temp.setKey2(alert.getKey2());
		temp.setKey3(alert.getKey3());
		temp.setKey4(alert.getKey4());
		temp.setKey5(alert.getKey5());
		temp.setTargetName(alert.getTargetName());
		temp.setTargetType(alert.getTargetType());
		temp.setMessage(alert.getMessage());
		temp.setMetricName(alert.getMetricName());
		temp.setPassword(alert.getPassword());
		temp.setProducerID(alert.getProducerID());
		temp.setSeverity(alert.getSeverity());
		temp.setTimeStamp(alert.getTimeStamp());
		temp.setUsername(alert.getUsername());
		temp.setValue(alert.getValue());
		return temp;
	}

	/**
	 * Checks that the alert's target is known for its target type.
	 * In case the target is not in the target cache, the alert is rejected,
	 * unless a new target type is configured and a target of that type with
	 * the same name, or its generic target, exists.
	 */
	private boolean validateTargetData(Connection conn, Alert alert) throws Exception {

		String target_Name = alert.getTargetName();
		String targetType = alert.getTargetType();
		List listOftargets = null;

		if (m_targetCache == null) {
			m_targetCache = new HashMap();
		}

		if (!m_targetCache.containsKey(targetType)) {
			listOftargets =  metricQuery.getAllTargets(conn, targetType);
			// A null result is not cached, so the query runs again for the next alert of this
			// type.
			if (listOftargets != null) {
				m_targetCache.put(targetType, listOftargets);
				if (isNewTargetType.equalsIgnoreCase("Y")) {
					if(targetType.equals(newTargetType)) {
						m_listOfNewTargets = listOftargets;
					}
				}
			}
		} else {
			listOftargets = (List)m_targetCache.get(targetType);
		}

		if (listOftargets != null && listOftargets.contains(target_Name)) {
			if (logger.isDebugEnabled()) {
				logger.debug("Found the target in cache, system returning");
			}
			return true;
		}

		/*
		 * Target not found: if a new target type is configured, switch the
		 * alert to that type and look for a target with the same name, then
		 * for the generic target of that type.
		 */
		if (isNewTargetType.equalsIgnoreCase("Y")) {
			if (!targetType.equals(newTargetType)) {
				targetType = newTargetType;
				alert.setTargetType(targetType);
				if (!m_targetCache.containsKey(targetType)) {
					listOftargets =  metricQuery.getAllTargets(conn, targetType);
					if (listOftargets != null) {
						m_targetCache.put(targetType, listOftargets);
						m_listOfNewTargets = listOftargets;
					} 
				} else {
					listOftargets = (List)m_targetCache.get(targetType);
				}
				if (listOftargets != null && listOftargets.contains(target_Name))	{
					if (logger.isDebugEnabled()) {
						logger.debug("Use proxy target with the same target name.");
					}						
					return true;
				}
			}
			// The fallback name is DEFAULT_PREFIX_GENERIC followed by the target type. It is
			// searched in whichever list was loaded last, and on a match the alert is renamed to
			// that target.
			target_Name = EventConstants.DEFAULT_PREFIX_GENERIC + targetType;
			if (listOftargets != null && listOftargets.contains(target_Name)) {
				alert.setTargetName(target_Name);
				return true;
			}
			// The alert's target type stays switched to newTargetType even when validation fails.
			return false;
		}

		return false;
	}

	/**
	 * Builds the metric definition for the alert's category, using the key
	 * columns stored in the repository for the new target type and the default
	 * host key columns otherwise.
	 */
	public MetricModel getRegularMetric(Connection conn, Alert alert) throws Exception {

		MetricModel metric = new MetricModel();

		metric.setMetricLabel(alert.getCategory());
		metric.setMetricName(alert.getCategory());
		metric.setShortname(alert.getCategory());
		if (logger.isDebugEnabled()) {
			logger.debug("getRegularMetric - Start Category: " + alert.getCategory() + " Metric Name " +	alert.getMetricName() + " target Type " + alert.getTargetType());
		}

		List metricCols = null;
		String targetType = alert.getTargetType();
		
		try {
			if(m_metricColumnCache != null && m_metricColumnCache.containsKey(targetType)) {
				metricCols = (List)m_metricColumnCache.get(targetType);
			}
			else {
				if(isNewTargetType.equalsIgnoreCase("Y") && targetType.equals(newTargetType)) {
					if( logger.isDebugEnabled() ) {
						logger.debug("Create metric based on the default metric - " + s_GENERIC_ALERT);
					}
					metricCols = getMetricColumns(conn, targetType, EventConstants.GENERAL_METRIC);
				}
				else {
					metricCols = getHostKeyColumns();
				}
				if (m_metricColumnCache == null) {
					m_metricColumnCache = new HashMap();
				}
				// The result is cached even when it is empty. An empty list means later metrics of
				// this type get no column array.
				m_metricColumnCache.put(targetType, metricCols);
			}
		} catch(SQLException e) {
			e.printStackTrace();
			throw e;
		}

		if ( (metricCols != null) && (metricCols.size() > 0) ) {
			// One slot is kept beyond the key columns for the alert's metric name. Five host keys,
			// for example, give six columns.
			String[] metriccolumns = new String[metricCols.size() + 1];
			for (int i = 0; i < metricCols.size(); i++) {
				metriccolumns[i] = metricCols.get(i).toString();
				logger.debug("Metric column: " + i + "  " + metriccolumns[i]);
			}
			metriccolumns[metricCols.size()] = alert.getMetricName();
			metric.setMetricColumns(metriccolumns);
		}

		String[] categorylist = new String[2];
		categorylist[0] = alert.getCategory();
		categorylist[1] = alert.getCategory();
		metric.setCategoryList(categorylist);

		metric.setDescription("");

		metric.setProducerId(alert.getProducerID());
		metric.setTargetType(alert.getTargetType());

		return metric;
	}

	/**
	 * Returns the default key column names Key1 to Key5.
	 */
	public List getHostKeyColumns() {
		List metricColumns = new ArrayList();
		metricColumns.add("Key1");
		metricColumns.add("Key2");
		metricColumns.add("Key3");
		metricColumns.add("Key4");
		metricColumns.add("Key5");

		return metricColumns;
	}

	/**
	 * Returns the key column names of the given metric, ordered by key order.
	 * When conn is null, a connection is opened and closed here.
	 */
	public List getMetricColumns(Connection conn, String targetType, String metricName) throws SQLException {
		List metricColsList = null;
		if(logger.isDebugEnabled()) {
			logger.debug(" getMetricColumns metricName  " + metricName + "\n getMetricColumns targetType  " + targetType);
		}

		metricColsList = new ArrayList();
		// Only a connection opened here is closed in finally. A connection passed in by the caller
		// stays open.
		boolean createConnection = (conn == null);
		
		String selectSql = "SELECT metric_column FROM mgmt_metrics WHERE target_type= ? AND metric_name = ? AND key_order > 0 ORDER BY key_order";
		PreparedStatement stmt=null;
		ResultSet resultSet = null;
		try {
			if(createConnection) {
				ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
				conn = connFactory.getConnection();
			}
			stmt= conn.prepareStatement(selectSql);
			stmt.setString(1, targetType);
			stmt.setString(2, metricName);
			resultSet = stmt.executeQuery();

			while(resultSet.next()) {

				String tmp = resultSet.getString("metric_column");
				metricColsList.add(tmp.trim());
			}
			resultSet.close();
			stmt.close();
			if(logger.isDebugEnabled()) {
				logger.debug(" the Cache contents length for targetType " + targetType + " Size list " + metricColsList.size());
			}
		}catch(Exception e) {
			logger.error("getMetricColumns(String)", e);
			e.printStackTrace();
			// On any failure a SQLException is thrown, so no partial list is returned.
			throw new SQLException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(resultSet);
			if(createConnection) {
				JDBCUtil.close(conn);
			}
		}
		return metricColsList;
	}

	/**
	 * Use this to send a clear Response/Status alert to the em.
	 */
	public void sendClearAlert(Alert alert) {
		try {
			if (alert != null) {
				alert.setCategory(RESPONSE);
				alert.setMetricName(STATUS);

				alert.setSeverity(CLEAR);
				alert.setUsername(m_username);
				alert.setPassword(m_password);
				alert.setTimeStamp(new Date());
				//send clear alert without any key for uniqueness across different type of alert sources
				alert.setKey1(null);
				alert.setKey2(null);
				alert.setKey3(null);
				alert.setKey4(null);
				alert.setKey5(null);
				InboundEventProcessor inboundEventProcessor = new InboundEventProcessor();
				String alertGUID = inboundEventProcessor.notify(alert);
				if (logger.isDebugEnabled()) {
					logger.debug("CLEAR_EM_ALERT_GUIID: " + alertGUID);
				}
			}
		}
		catch (Exception e) {
			logger.error(" Sending clear alert", e);
		}
	}


	/**
	 * Sends a Response/Status alert with the alert's own severity
	 * to report the status of its target.
	 */
	public void markStatus(Alert alert) {
		try {
			if (alert != null) {
				alert.setCategory(RESPONSE);
				alert.setMetricName(STATUS);
				alert.setTimeStamp(new Date());
				alert.setKey1(null);
				alert.setKey2(null);
				alert.setKey3(null);
				alert.setKey4(null);
				alert.setKey5(null);
				InboundEventProcessor inboundEventProcessor = new InboundEventProcessor();
				String alertGUID = inboundEventProcessor.notify(alert);
				if (logger.isDebugEnabled()) {
					logger.debug(" CLEAR_EM_ALERT_GUIID: " + alertGUID);
				}
			}
		}
		catch (Exception e) {
			logger.error(" Failed in updated the Status " + e);
		}
	}

	/**
	 * Trims surrounding whitespace from all text fields of the alert.
	 */
	public Alert trimAllAlertFields(Alert alert) {
		if (alert.getCategory() != null) {
			alert.setCategory(alert.getCategory().trim());
		}
		if (alert.getTargetName() != null) {
			alert.setTargetName(alert.getTargetName().trim());
		}
		if (alert.getTargetType() != null) {
			alert.setTargetType(alert.getTargetType().trim());
		}
		if (alert.getMessage() != null) {
			alert.setMessage(alert.getMessage().trim());
		}
		if (alert.getMetricName() != null) {
			alert.setMetricName(alert.getMetricName().trim());
		}
		if (alert.getKey1() != null) {
			alert.setKey1(alert.getKey1().trim());
		}
		if (alert.getKey2() != null) {
			alert.setKey2(alert.getKey2().trim());
		}
		if (alert.getKey3() != null) {
			alert.setKey3(alert.getKey3().trim());
		}
		if (alert.getKey4() != null) {
			alert.setKey4(alert.getKey4().trim());
		}
		if (alert.getKey5() != null) {
			alert.setKey5(alert.getKey5().trim());
		}

		//set metricName to GENERIC_ALERT in case it is not set
		if( (alert.getMetricName() == null) || 
				alert.getMetricName().trim().length() < 1) {
			alert.setMetricName(s_GENERIC_ALERT);
			alert.setCategory(s_GENERIC_ALERT);
		}

		return alert;
	}

	public void updateUserCredentials(Alert alert) throws Exception {
		// Credentials are fetched once and then reused. A credential that is null from the store
		// triggers another lookup on the next alert.
		if ((m_username != null) && (m_password != null)) {
			alert.setUsername(m_username);
			alert.setPassword(m_password);			
		}
		else {
			CredentialManager credMgr = CredentialManagerImpl.getInstance();
			m_username = credMgr.getCredential(m_connectorId.getInstanceId(), m_connectorId.getTypeId(), "EMUserName").getValue();
			m_password = credMgr.getCredential(m_connectorId.getInstanceId(), m_connectorId.getTypeId(), "EMPassword").getValue();

			alert.setUsername(m_username);
			alert.setPassword(m_password);
		}		
	}

	public List getListOftargets() {
		// Loaded lazily with a null connection, so getAllTargets has to open its own connection. A
		// failure leaves the list null, and it is retried on the next call.
		if (isNewTargetType.equalsIgnoreCase("Y") && m_listOfNewTargets == null) {
			try {
				m_listOfNewTargets =  metricQuery.getAllTargets(null, newTargetType);
			}
			catch(SQLException e) {
				logger.error( e.getMessage());
				e.printStackTrace();
			}
		}
		return m_listOfNewTargets;
	}

	public void setListOftargets(List listOftargets) {
		m_listOfNewTargets = listOftargets;
	}

	/**
	 * The idea here is to check which key columns the alert
	 * should be updating in accordance with number of key
	 * columns that are incorporated in the metric.
	 */
	public Alert trimAlertMetricColumns(Alert alert) {
		List metricColsList = null;
		int size;

		String targetType = alert.getTargetType();
		String metricName = alert.getCategory();

		if( !targetType.equals(newTargetType) && s_GENERIC_ALERT.equals(metricName)) {
			// Five matches the Key1 to Key5 columns that getHostKeyColumns supplies for metrics
			// built outside the new target type.
			size = 5;  //Generic_Alert has five key columns
		}
		else if(targetType.equals(newTargetType)) { //New metric
			if (m_metricColumnCache == null || !m_metricColumnCache.containsKey(targetType)) {
				try {
					metricColsList = getMetricColumns(null, targetType, EventConstants.GENERAL_METRIC);
					if (m_metricColumnCache == null) {
						m_metricColumnCache = new HashMap();
					}
					m_metricColumnCache.put(targetType, metricColsList);
				}
				catch(SQLException e) {
					logger.error( e.getMessage());
					e.printStackTrace();
				}
			}

			metricColsList = (List)m_metricColumnCache.get(alert.getTargetType());
			// The lookup throws a NullPointerException if the column query above failed with
			// SQLException, because then no list was cached for this target type.
			size = metricColsList.size() ;
		} else { //We should not be here
			logger.error("Invalid alert targetType and metricName. targetType is " + 
				targetType + ". metricName is " + metricName);
			return alert;
		}

		if(logger.isDebugEnabled()) {
			logger.debug(" Size of Metric Columns : "+ size);
		}
		
		/**
		 * Fall-through is intentional: the keys beyond the metric's
		 * key columns are cleared.
		 */
		switch(++size) {
			case 2:
				alert.setKey2(null);
			case 3:
				alert.setKey3(null);
			case 4:
				alert.setKey4(null);
			case 5:
				alert.setKey5(null);
				break;
			default:
				break;
		}
		
		/**
		 * Fall-through is intentional: empty values of the keys in use
		 * are replaced by a single blank.
		 */
		switch(6 - size) {
			case 0:
				if( alert.getKey5().equals("") ) {
					alert.setKey5(" ");
				}
			case 1:
				if( alert.getKey4().equals("")) {
					alert.setKey4(" ");
				}
			case 2:
				if( alert.getKey3().equals("")) {
					alert.setKey3(" ");
				}
			case 3:
				if( alert.getKey2().equals("")) {
					alert.setKey2(" ");
				}
			case 4:
				if( alert.getKey1().equals("")) {
					alert.setKey1(" ");
				}
				break;
			default:
				break;
		}						

		return alert;
	}
}
