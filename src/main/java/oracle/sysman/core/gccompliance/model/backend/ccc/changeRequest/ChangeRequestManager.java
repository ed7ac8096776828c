/*
 * Moves change requests between an inbound XML feed, a database procedure and an outbound
 * connector. mergeChangeRequest(Connection, String) unmarshals the published XML and turns each
 * property list into timestamps, flags and child lists. It hands each one to the typed overload,
 * which binds them as Oracle collections to em_ccc_changerequest.merge_changerequest and commits
 * per record. updateAnnotation goes the other way: it builds an UpdateChangeRequest holding an add
 * or delete annotation, marshals it, wraps the XML with routing values in a map and passes that
 * map to ConnectorAPIProxy.delegateRequest. SQL errors inside the typed overload and send errors
 * in updateAnnotation are logged rather than thrown, so the inbound loop moves on to the next
 * property list.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.gccompliance.model.backend.api.changeRequest.ConnectorAPIProxy;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.data.CRFacet;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.data.CRHost;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.data.CRTarget;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.data.CRUser;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.XmlUtil;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishChangeRequest.InboundData;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.updateChangeRequest.ObjectFactory;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.updateChangeRequest.UpdateChangeRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ChangeRequestManager{
	private static Logger logger = Logger.getLogger(ChangeRequestManager.class);
    /**
     * Operation codes for updateAnnotation's operationType: ADD builds an AddAnnotation and DELETE
     * a DeleteAnnotation; any other value sends only the change ID with neither annotation.
     */
    public static final int ADD = 1;
    public static final int DELETE = 2;
    
    /**
     * Converts an XML calendar to a Calendar; falls back to the current time when it is null or invalid.
     */
	private static Calendar xmlGregorianCalendar2Calendar(XMLGregorianCalendar xmlGregorianCalendar){    	
    	
        // Starts from the current time in the default zone, so a null input or any failure below
        // yields now.
        Calendar c = Calendar.getInstance();
        
    	try{
            if(xmlGregorianCalendar != null){
	            int year = xmlGregorianCalendar.getYear();
	            // XML months run 1 to 12 while Calendar months start at 0, so March (3) becomes 2.
	            int month = xmlGregorianCalendar.getMonth()-1;
	            int day = xmlGregorianCalendar.getDay();
	                        
	            int hour = xmlGregorianCalendar.getHour();
	            int minute = xmlGregorianCalendar.getMinute();
	            int second = xmlGregorianCalendar.getSecond();
	            
	            // The offset is in minutes, so +330 becomes 330*60000 = 19,800,000 ms; when no
	            // offset is given the default zone stays and the fields are read as local time.
	            int tzMinutes = xmlGregorianCalendar.getTimezone();
	            if(tzMinutes != DatatypeConstants.FIELD_UNDEFINED){
	            	c.setTimeZone(new SimpleTimeZone(tzMinutes*60000, "GMT"));
	            }
	            // set changes only the listed fields, so the millisecond field keeps the value
	            // taken from the current time.
	            c.set(year, month, day, hour, minute, second);
            }           
        }catch(Exception e){
        	// Any exception from the getters or from set discards partial changes by starting over
        	// from now.
        	c = Calendar.getInstance();
        }
        java.util.Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sdate = sdf.format(date);
        // Prints the value in the default zone to standard output; the returned Calendar is not
        // changed by this.
        System.out.println(sdate);
        
        return c;
        
    }
    
    @SuppressWarnings("unchecked")
    public static void mergeChangeRequest(Connection conn, String xmlContent) throws JAXBException, SQLException{
    	// A JAXBException from unmarshalling propagates to the caller before any record is
    	// written.
    	InboundData id = (InboundData)XmlUtil.unmarshall("oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishChangeRequest",xmlContent);

    	
    	List<InboundData.PropertyList> propList = id.getPropertyList();
    	
    	for(int i=0; i<propList.size(); i++){
    		InboundData.PropertyList prop = propList.get(i);
        	//planned start time and planned end time
        	java.sql.Timestamp beginDate = new java.sql.Timestamp(Calendar.getInstance().getTimeInMillis());
            java.sql.Timestamp endDate = new java.sql.Timestamp(Calendar.getInstance().getTimeInMillis());
            java.sql.Timestamp createDate = new java.sql.Timestamp(Calendar.getInstance().getTimeInMillis());
    		
  		
            // Scheduled times are used only when both are present; the creation date is converted
            // in this branch too, and a null one becomes now through the helper.
            if(prop.getScheduledStartDate() != null && prop.getScheduledEndDate()!= null ){
                beginDate = new java.sql.Timestamp(xmlGregorianCalendar2Calendar(prop.getScheduledStartDate()).getTimeInMillis());
                endDate = new java.sql.Timestamp(xmlGregorianCalendar2Calendar(prop.getScheduledEndDate()).getTimeInMillis());
                createDate = new java.sql.Timestamp(xmlGregorianCalendar2Calendar(prop.getCreationDate()).getTimeInMillis());
            }else{
            	// Without both scheduled times the window begins now and ends exactly seven
            	// calendar days later, while createDate keeps the now set above.
            	Calendar c = Calendar.getInstance();
                
                beginDate = new java.sql.Timestamp(c.getTimeInMillis());                
                c.add(Calendar.DATE, 7);
                
                endDate = new java.sql.Timestamp(c.getTimeInMillis());
            }
        
    		//target guids e.g.[main001][main002]
            String targetsString = prop.getTarget();
            
            //TARGETS
            List<CRTarget> p_targets = new ArrayList<CRTarget>();
            // "[main001][main002]" splits on "]" into "[main001" and "[main002", and split drops
            // the trailing empty piece. Only the text after the last "[" is kept, so a piece with
            // no "[" is kept whole.
            if(targetsString != null && !targetsString.equals("")){
           	    String[] targets = targetsString.split("]");
           	    
           	    for(int j=0; j<targets.length; j++){
           	    	String rawTarget = targets[j];
                			                    
                    int k = rawTarget.lastIndexOf("[");
                    p_targets.add(new CRTarget(rawTarget.substring(k+1)));
           	    }
            }
           	   

            //FACETS
            String facetsString = prop.getFacet();
        	
            List<CRFacet> p_facets = new ArrayList<CRFacet>();
            if(facetsString != null && !facetsString.equals("")){
           	    String[] facets = facetsString.split("]");
           	    
           	    for(int j=0; j<facets.length; j++){
           	    	String rawFacet = facets[j];
                			                    
                    int k = rawFacet.lastIndexOf("[");
                    // Each bracketed facet must be a decimal long; anything else throws
                    // NumberFormatException, which is not caught, ends the loop and leaves earlier
                    // records already committed.
                    p_facets.add(new CRFacet(Long.valueOf(Long.parseLong(rawFacet.substring(k+1)))));
           	    }
            }
            
            
          //USERS
            List<CRUser> p_users = new LinkedList<CRUser>();
            // Each user and host entry is cast to String; an empty list gives an empty collection
            // for the procedure.
            Iterator itUsers =prop.getUser().iterator();
            while(itUsers.hasNext()){
            	p_users.add(new CRUser((String)itUsers.next()));
            }
            
            
          //HOSTS
            List<CRHost> p_hosts = new LinkedList<CRHost>();
            Iterator itHosts =prop.getHost().iterator();
            while(itHosts.hasNext()){
            	p_hosts.add(new CRHost((String)itHosts.next()));
            }
            
          //auditable state
    		int auditFlag =(prop.isAuditableStatus() == null || prop.isAuditableStatus()==true)?1:0;
    		
        	// As with the audit flag above, a missing approval flag defaults to 1, while a missing
        	// emergency flag defaults to 0; true gives 1 and false 0.
        	int emergencyFlag=(prop.isEmergency() != null && prop.isEmergency()==true)?1:0;
    		
        	int approvalFlag=(prop.isApprovalStatus()==null || prop.isApprovalStatus()==true)?1:0;
        	
        	String rawTargetType = prop.getTargettype();
        	String targetType="";    
            if(rawTargetType != null && !rawTargetType.equals("")){
        	    // "[host]" gives "host", the text between the last "[" and the last "]"; a value
        	    // with no "]" makes substring throw StringIndexOutOfBoundsException, which ends
        	    // the loop.
        	    targetType = rawTargetType.substring(rawTargetType.lastIndexOf('[')+1,rawTargetType.lastIndexOf(']'));
            }
            
        	// Each property list is merged and committed on its own by the overload, whose SQL
        	// errors are logged and swallowed.
        	ChangeRequestManager.mergeChangeRequest(conn,
    				prop.getConnectorGuid(),
    				prop.getChangeId(),
    				beginDate,
    				endDate,
    				auditFlag,
    				emergencyFlag,
    				approvalFlag,
    				createDate,
    				targetType,
    				p_targets,
    				p_facets,
    				p_users,
    				p_hosts);
    		
    	}
    }
    
    
    
	/**
	 * Process Push Change Request Event Array
	 */
	@SuppressWarnings({ "rawtypes" })
	public static void mergeChangeRequest(Connection conn,
			String p_connector_guid, 
			String p_changerequest_guid, 
			java.sql.Timestamp p_planned_start_time,
            java.sql.Timestamp p_planned_end_time, 
            int p_auditable_state,
            int p_emergency_state,
            int p_approval_state,
            java.sql.Timestamp p_create_time,
            String p_target_type,
            List p_targets,
            List p_facets, 
            List p_users,
            List p_hosts)
	{
		
		//Prepare child struct array data
		ArrayDescriptor adTarget = null;
		ArrayDescriptor adFacet = null;
		ArrayDescriptor adUser = null;
		ArrayDescriptor adHost = null;
		
		try {
			// Descriptors name the database collection types for the four child lists; a failure
			// is only logged and leaves that descriptor null for the ARRAY step below.
			adTarget = ArrayDescriptor.createDescriptor("EM_CCC_CR_TARGET_ARRAY",conn);
			adFacet = ArrayDescriptor.createDescriptor("EM_CCC_CR_FACET_ARRAY",conn);
			adUser = ArrayDescriptor.createDescriptor("EM_CCC_CR_USER_ARRAY",conn);
			adHost = ArrayDescriptor.createDescriptor("EM_CCC_CR_HOST_ARRAY",conn);
		} catch (SQLException e) {
			logger.warning(e.getMessage(),e);
		}
 
		ARRAY aTarget = null;
		ARRAY aFacet = null;
		ARRAY aUser = null;
		ARRAY aHost = null;
		
		try {
			// Each list element must map to the element type of its collection; a mismatch throws
			// SQLException here, which is logged, and the call is then skipped.
			aTarget = new ARRAY( adTarget, conn, p_targets.toArray());
			aFacet = new ARRAY( adFacet, conn, p_facets.toArray());
			aUser = new ARRAY( adUser, conn, p_users.toArray());
			aHost = new ARRAY( adHost, conn, p_hosts.toArray());
		} catch (SQLException e) {
			logger.warning(e.getMessage(),e);
			return;
		}
		
		OracleCallableStatement ps = null;
		try{
			StringBuilder sql = new StringBuilder();
			// Bind order must match the procedure's thirteen parameters: the two ids, the planned
			// window, three flags, creation time, target type, then the four collections.
			sql.append("begin em_ccc_changerequest.merge_changerequest(?,?,?,?,?,?,?,?,?,?,?,?,?); end;");
			ps = (OracleCallableStatement)conn.prepareCall((sql.toString()));	
			ps.setString(1, p_connector_guid);
			ps.setString(2, p_changerequest_guid);
			ps.setTimestamp(3, p_planned_start_time);
			ps.setTimestamp(4, p_planned_end_time );
			ps.setInt(5, p_auditable_state);
			ps.setInt(6, p_emergency_state);
			ps.setInt(7, p_approval_state);
			ps.setTimestamp(8, p_create_time);
			ps.setString(9, p_target_type);
			ps.setARRAY(10, aTarget);
			ps.setARRAY(11, aFacet);
			ps.setARRAY(12, aUser);
			ps.setARRAY(13, aHost);
			ps.execute();
			// Commits the whole connection, so any other uncommitted work on conn is committed
			// with this merge.
			conn.commit();			
		}
		catch(SQLException e){
			//Log exception
			logger.warning(e.getMessage(), e);
			return;
		}
		finally{
			// Closes the statement whether execute succeeded or not; the connection stays open and
			// belongs to the caller.
			JDBCUtil.close(ps);
		}
	}
	
	
    /**
     * create UpdateChangeRequest doc
     */
    private static UpdateChangeRequest getUpdateChangeRequestObject(){
        ObjectFactory objFactory = new ObjectFactory();
        UpdateChangeRequest data = objFactory.createUpdateChangeRequest();
                
        return data;
    }
    
	
	/**
	 * Builds an add or delete annotation for the change request and sends it through the connector.
	 */
	@SuppressWarnings({ "rawtypes" })
	public static void updateAnnotation(Connection conn,
			String connectorGuid,
			Long changeRequestId,
			String cmCrId,
			int operationType,
			String observationID,
			java.util.Date activityTime, 
			java.util.Date obsActionTime, 
			String entityType, 
			String entityName, 
			String observationType, 
			String host, 
			String user,
			String processName, 
			String pid, 
			String url,
			List csRuleList,
			List targetList,
			List facetList)
	{
		
		// Both times are converted here and used by the add and delete branches; a null
		// obsActionTime leaves its calendar null, while a null activityTime makes setTime throw
		// NullPointerException, which is not caught.
		XMLGregorianCalendar activityTimeGregorianCalendar = null;
		XMLGregorianCalendar obsActionTimeGregorianCalendar = null;
		
		try{			
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(activityTime);	
			activityTimeGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);

			if(obsActionTime != null){
				calendar.setTime(obsActionTime);
				obsActionTimeGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
			}
	    }catch(DatatypeConfigurationException e){
	    	logger.warning(e.getMessage(),e);
	    }
	    
	    
		
	    UpdateChangeRequest updateChangeRequest = getUpdateChangeRequestObject();
    	updateChangeRequest.setChangeID(cmCrId);
	    
    	
    	//reform cs rule name,target name and facet name
    	List<UpdateChangeRequest.DeleteAnnotation.Rule> refinedCsRuleList = new ArrayList<UpdateChangeRequest.DeleteAnnotation.Rule>();
    	List<UpdateChangeRequest.DeleteAnnotation.Target> refinedTargetList = new ArrayList<UpdateChangeRequest.DeleteAnnotation.Target>();
    	List<UpdateChangeRequest.DeleteAnnotation.Facet> refinedFacetList = new ArrayList<UpdateChangeRequest.DeleteAnnotation.Facet>();
    	
    	
    	// The nested DeleteAnnotation types serve both branches. Each map must carry the keys read
    	// here, and a missing key leaves that field null. A null list throws NullPointerException,
    	// which is not caught.
    	for(int i=0; i<targetList.size(); i++){
    		Map targetInfo = (Map)targetList.get(i);

    		UpdateChangeRequest.DeleteAnnotation.Target target = new UpdateChangeRequest.DeleteAnnotation.Target();
    		target.setTargetGUID((String)targetInfo.get("targetGuid"));
    		target.setTargetDisplayName((String)targetInfo.get("targetName"));
    		refinedTargetList.add(target);
    	}
    	
    	for(int i=0 ;i<csRuleList.size(); i++){
    		Map ruleInfo = (Map)csRuleList.get(i);
    		
    		UpdateChangeRequest.DeleteAnnotation.Rule rule = new UpdateChangeRequest.DeleteAnnotation.Rule();
    		rule.setRuleName((String)ruleInfo.get("ruleName"));
    		rule.setCSName((String)ruleInfo.get("csName"));
    		refinedCsRuleList.add(rule);
    	}
    	
    	for(int i=0; i<facetList.size(); i++){
    		Map facetInfo = (Map)facetList.get(i);
    		
    		UpdateChangeRequest.DeleteAnnotation.Facet facet = new UpdateChangeRequest.DeleteAnnotation.Facet();
    		facet.setFacetID((String)facetInfo.get("facetId"));
    		facet.setFacetDisplayName((String)facetInfo.get("facetName"));
    		refinedFacetList.add(facet);
    	}
    	
    	if(operationType==ADD){
    		UpdateChangeRequest.AddAnnotation addAnnotation = new UpdateChangeRequest.AddAnnotation();
    		try{	
    			// This block sets the activity and observation times, but both are set again below
    			// from the values converted at the top, which hold the same instants, and those
    			// later values are the ones kept.
    			XMLGregorianCalendar timeGregorianCalendar = null;
    			
    			GregorianCalendar calendar = new GregorianCalendar();
    			calendar.setTime(activityTime);	
    			timeGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
		    	addAnnotation.setActivityTime(timeGregorianCalendar);

		    	if(obsActionTime != null){
		    		calendar.setTime(obsActionTime);
		    		timeGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
		    		addAnnotation.setObservationTime(timeGregorianCalendar);
		    	}
	        }catch(DatatypeConfigurationException e){
	        	logger.warning(e.getMessage(),e);
	        }
	        
    		addAnnotation.setActivityTime(activityTimeGregorianCalendar);
    		addAnnotation.setObservationID(observationID);
    		addAnnotation.setObservationTime(obsActionTimeGregorianCalendar);
    		addAnnotation.setEntityType(entityType);
    		addAnnotation.setEntityName(entityName);
    		addAnnotation.setObservationType(observationType);
    		addAnnotation.setHost(host);
    		addAnnotation.setUser(user);
    		addAnnotation.setProcessName(processName);
    		addAnnotation.setPID(pid);
    		addAnnotation.setURL(url);
    		
    		addAnnotation.getRule().addAll(refinedCsRuleList);
    		addAnnotation.getTarget().addAll(refinedTargetList);
    		addAnnotation.getFacet().addAll(refinedFacetList);

        	updateChangeRequest.setAddAnnotation(addAnnotation);
    	}else if(operationType==DELETE){
    		UpdateChangeRequest.DeleteAnnotation deleteAnnotation= new UpdateChangeRequest.DeleteAnnotation();
    	    // The activity time is sent as the delete time, and the delete message is a fixed
    	    // text.
    	    deleteAnnotation.setDeleteTime(activityTimeGregorianCalendar);
    	    deleteAnnotation.setObservationID(observationID);
    	    deleteAnnotation.setObservationTime(obsActionTimeGregorianCalendar);
    	    deleteAnnotation.setEntityType(entityType);
    	    deleteAnnotation.setEntityName(entityName);
    	    deleteAnnotation.setObservationType(observationType);
    	    deleteAnnotation.setHost(host);
    	    deleteAnnotation.setUser(user);
    	    deleteAnnotation.setProcessName(processName);
    	    deleteAnnotation.setPID(pid);
    	    deleteAnnotation.setURL(url);
    	    deleteAnnotation.setDeleteMessage("delete comments here...");
    	    
    	    deleteAnnotation.getRule().addAll(refinedCsRuleList);
    	    deleteAnnotation.getTarget().addAll(refinedTargetList);
    	    deleteAnnotation.getFacet().addAll(refinedFacetList);

        	updateChangeRequest.setDeleteAnnotation(deleteAnnotation);
    	}
    	
    	String xmlContent="";
        try {
			// Marshalling, map building and delegation share one catch, so a null changeRequestId
			// or a send failure is logged and the method returns normally.
			xmlContent = XmlUtil.marshall("oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.updateChangeRequest",updateChangeRequest);
			HashMap<String, Object> m_CCCUpdateChangeRequestMap = populateCCCUpdateChangeRequestMap(xmlContent,connectorGuid,changeRequestId.toString());
			
			ConnectorAPIProxy.delegateRequest(m_CCCUpdateChangeRequestMap, conn);
		} catch (Exception e) {
			logger.warning(e.getMessage(), e);
		}
	}
	
	/**
	 * Wraps the marshalled XML with routing values: the change request id serves as both
	 * InstanceID and PublishActionID, RequestOccurTS is the current time, and RequestType is
	 * always CCC_OUTBOUND. Exceptions, such as from DOM conversion, propagate to updateAnnotation.
	 */
	private static  HashMap<String, Object> populateCCCUpdateChangeRequestMap(String xmlContent,
			String connectorGuid,
            String changeRequestId) throws Exception
	{
		//clear some undesirable text
		xmlContent = xmlContent.replace(" standalone=\"yes\"", "");
        
		// Logs the XML after the standalone attribute is removed, which is the same text parsed
		// into the DOM below.
		if (logger.isFineEnabled()){
			logger.fine("***************start delegateRequest***************");
            logger.fine(xmlContent);
            logger.fine("***************end delegateRequest***************");
    	}
        
		HashMap<String, Object> m_CCCUpdateChangeRequestMap = new HashMap<String, Object>();
		m_CCCUpdateChangeRequestMap = new HashMap<String, Object>();

		m_CCCUpdateChangeRequestMap.put("XML", XmlUtil.convertStringToDOM(xmlContent));
		m_CCCUpdateChangeRequestMap.put("ConnectorGUID", connectorGuid);
		m_CCCUpdateChangeRequestMap.put("InstanceID", changeRequestId);
		m_CCCUpdateChangeRequestMap.put("RequestOccurTS", new java.util.Date(Calendar.getInstance().getTimeInMillis()));
		m_CCCUpdateChangeRequestMap.put("PublishActionID", changeRequestId);
		m_CCCUpdateChangeRequestMap.put("RequestType", "CCC_OUTBOUND");

    	return m_CCCUpdateChangeRequestMap;
	}

}
