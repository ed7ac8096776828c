/*
 * Reads target descriptions and identifiers from the management repository over JDBC.
 * getTargetInstance makes one PL/SQL call that returns seven ref cursors and builds a
 * TargetInstance from them: private helpers each read one cursor to add properties, memberships,
 * members and associations, and monitoring credentials and sensitive properties are then added
 * through the credential services. The agent URL a caller passes in emdUrlArr decides which host
 * and time zone values are blanked and which members and associations are kept. Other lookups
 * resolve a target GUID, an agent URL or host:port, the clock skew between agents and the
 * repository UTC time. Every method is static and the logger is the only shared state.
 */
package oracle.sysman.emdrep.target;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.agent.client.TMTargetCredential;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.TargetIdentifier;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Credential;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

@SuppressWarnings("unchecked")
public class TargetUtil
{
    /**
     * Logger shared by every method: debug for call traces, info for each property added, and warn
     * or error for credential failures.
     */
    private static final Category s_log = Category.getInstance("em.targetUtil");

    private static final String GET_TARGET_GUID = 
        "SELECT rawtohex(target_guid) " +
        " FROM mgmt_targets ";

     /**
      * Matches on entity name and type in em_manageable_entities, with rawtohex turning the raw
      * GUID into a hex string; getTargetGuid binds the first MANAGE_STATUS placeholder to 2, so
      * rows whose status is 2 or 6 qualify.
      */
     private static final String GET_TARGET_GUID_BY_NAME = 
         "SELECT rawtohex(entity_guid) "+ 
         " FROM em_manageable_entities "+ 
         " WHERE entity_name = ? "+ 
         "   AND entity_type = ? "+
         " AND MANAGE_STATUS IN (?, 6) "; 

     /**
      * The three placeholders are bound in the order org_id, target type, unique_id by
      * getTargetGuidByUniqueId.
      */
     private static final String GET_TARGET_GUID_BY_UNIQUE_ID = 
         "SELECT rawtohex(target_guid) "+
         " FROM mgmt_targets WHERE"+ 
         " org_id = ?  "+ 
         " AND target_type = ?  "+
         " AND unique_id = ? "; 

     /**
      * getTargetGuidBy5PartKey binds the six placeholders in the order org_id, host, Oracle home,
      * config home, target name, target type; the constant is public, so the placeholder order is
      * part of its contract.
      */
     public static final String GET_TARGET_GUID_BY_5_PART= 
         "SELECT rawtohex(target_guid) "+
         " FROM mgmt_targets WHERE"+ 
         " org_id = ?  "+ 
         " AND host_name = ?  "+
         " AND oracle_home = ?  "+
         " AND oracle_config_home = ?  "+
         " AND target_name = ?  "+
         " AND target_type = ? "; 

    /**
     * An identifier counts as valid when it is non-null and contains the text TARGET_GUID=
     * anywhere; the value after the marker is not checked, so "X;TARGET_GUID=" passes.
     */
    public static boolean isValidIdentifier(String id)
    {
        if (id != null && id.contains("TARGET_GUID="))
            return true;
        else 
            return false;
    }

    /**
       Verifies that the target instance identifier is valid. If it
       is not, the identifier is fetched from the repository.

       @param target Target instance to validate
       @param conn database connection to repository
       @throws MissingTargetIdentifierException
    */
    public static void validateIdentifier(TMTargetInstance target, Connection conn)
        throws MissingTargetIdentifierException
    {
        String id = target.getIdentifier();
        // An identifier that is already valid returns at once, with no repository access.
        if (isValidIdentifier(id))
        {
            return;
        }
        //fetch ID from repository
        try
        {
            // Replaces the identifier with one built from the GUID that the repository holds for
            // the target's name and type.
            TargetUtil.setTargetInstanceId(target, conn);
            // The PL/SQL can still hand back null or text without the TARGET_GUID= marker, so the
            // new identifier is checked again, and it is an error if it still fails.
            if (! isValidIdentifier(target.getIdentifier()))
            {
                throw  new MissingTargetIdentifierException(target);
            }
        }
        catch (SQLException sqlx)
        {
            // Any SQL failure, including a target that does not exist, reaches callers as
            // MissingTargetIdentifierException carrying the cause.
            throw  new MissingTargetIdentifierException(target, sqlx);
        }
    }

    /**
     * Builds the full identifier string from a GUID alone: parameters 2 to 5 of
     * EM_TARGET.get_identifier are passed as null, and the VARCHAR out parameter 6 is returned as
     * is, possibly null.
     */
    private static String getTargetId(String targetGuid, Connection conn) throws SQLException{
        String targetIdentifier = null;
        CallableStatement stmt = null;

        String sql = "BEGIN EM_TARGET.get_identifier(?, ?, ?, ?, ?, ?); END; ";
        try
        {
            stmt = conn.prepareCall(sql);

            stmt.setString(1, targetGuid);
            stmt.setString(2, null);
            stmt.setString(3, null);
            stmt.setString(4, null);
            stmt.setString(5, null);
            stmt.registerOutParameter(6, Types.VARCHAR);

            stmt.execute();
            targetIdentifier = stmt.getString(6);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return targetIdentifier;
    }
    /**
     * Returns null when the target is absent. A null membersVector skips the member cursor;
     * otherwise members on the chosen agent are both added to the instance and appended to the
     * vector. A non-null emdUrlArr[0] overrides the target's own agent URL for host blanking and
     * member and association filtering. Once the target is found and its members are added,
     * emdUrlArr[0] is overwritten with the target's current URL.
     */
    public static TargetInstance getTargetInstance(Connection conn, String targetName, String targetType, Vector membersVector, String[] emdUrlArr)
        throws SQLException
    {
        CallableStatement stmt = null;

        // Parameters 1 and 2 are name and type in; 3 to 9 are ref cursors in this order: target
        // info, property values, property definitions, memberships, members, associations,
        // credentials.
        String sql = "BEGIN MGMT_TARGET.get_target_info(?, ?, ?, ?, ?, ?, ?,?,?); END; ";
        ResultSet ret[] = null;
        ResultSet targetInfoRs = null;
        ResultSet propsRs = null;
        ResultSet propDefsRs = null;
        ResultSet membershipInfoRs = null;
        ResultSet memberInfoRs = null;
        ResultSet assocInfoRs = null;
        ResultSet credentialRs = null;
        boolean done = false;

        TargetInstance inst = null;

        try
        {
            stmt = conn.prepareCall(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            // OUT ref cursors
            stmt.registerOutParameter(3, OracleTypes.CURSOR);
            stmt.registerOutParameter(4, OracleTypes.CURSOR);
            stmt.registerOutParameter(5, OracleTypes.CURSOR);
            stmt.registerOutParameter(6, OracleTypes.CURSOR);
            stmt.registerOutParameter(7, OracleTypes.CURSOR);
            stmt.registerOutParameter(8, OracleTypes.CURSOR);
            stmt.registerOutParameter(9, OracleTypes.CURSOR);

            stmt.execute();

            // OUT ref cursors
            OracleCallableStatement ostmt = ((OracleCallableStatement) stmt);

            targetInfoRs = ostmt.getCursor(3);
            propsRs = ostmt.getCursor(4);
            propDefsRs = ostmt.getCursor(5);
            membershipInfoRs = ostmt.getCursor(6);
            memberInfoRs = ostmt.getCursor(7);
            assocInfoRs = ostmt.getCursor(8);
            credentialRs = ostmt.getCursor(9);

            // An empty target-info cursor means no such target; the finally block still closes all
            // seven cursors on this early return.
            if (!targetInfoRs.next())
            { 
                // Target not found
                return null;
            }

            // Target-info columns used: 1 is the GUID, 2 the current agent URL, host_name found by
            // name, 6 the time zone region and 7 the display name.
            String targetGuid = targetInfoRs.getString(1);
            
            String currentEmdUrl = targetInfoRs.getString(2);
            String emdUrl;
            // The caller's URL wins only when the array has a non-null first element; an empty
            // array or null slot keeps the target's current URL.
            if ((emdUrlArr != null) && (emdUrlArr.length >= 1) && (emdUrlArr[0] != null))
            {
                emdUrl = emdUrlArr[0];
            }
            else
            {
                emdUrl = currentEmdUrl;
            }

            String host = targetInfoRs.getString(targetInfoRs.findColumn("host_name"));
            String tzRegion = targetInfoRs.getString(6);
            String displayName = targetInfoRs.getString(7);

            // Returns two empty strings when emdUrl is null or empty or no agent row matches, so
            // the host comparison below cannot match in those cases.
            String[] hostAndTZArr = getAgentHostAndTZ(emdUrl, conn);
            String agentHost = hostAndTZArr[0];
            String agentTZ = hostAndTZArr[1];

            // If discovering host for this target or 
            // a migrating target, clear host name 
            if ( ((agentHost != null) && (agentHost.length() > 0) && agentHost.equals(host)) ||
                 ((emdUrl != null) && !emdUrl.equals(currentEmdUrl)) )
            {
                // Host is blanked when it equals the agent's own host, or when the chosen URL
                // differs from the current one; for example agent host h1 and target host h1
                // yields "", as does a caller URL other than the stored one.
                host = "";
            }
            if ((agentTZ != null) && (agentTZ.length() > 0) && agentTZ.equals(tzRegion) )
            {
                // Likewise, a time zone equal to the agent's own time zone is sent as empty.
                tzRegion = "";
            }

            // A second PL/SQL round trip turns the GUID into the identifier stored on the
            // instance.
            String targetIdentifier = getTargetId(targetGuid, conn);

            inst = new TargetInstance(
                                      targetType,
                                      targetName,
                                      displayName, 
                                      null,
                                      null,
                                      targetIdentifier);

            inst.setHost(host);
            inst.setTZRegion(tzRegion);

            
            TargetProperties props = inst.getProperties();
            // Property definitions, values and credential rows are merged into the instance's own
            // property set; addTargetProperties reads the definitions first because they filter
            // the values.
            TargetUtil.addTargetProperties(conn, propsRs, propDefsRs, credentialRs, props);

            // Add membership info for target
	    TargetUtil.addMembershipInfo(conn, membershipInfoRs, inst);

            // Add members info for target
            if (membersVector != null)
            {
		// Members are matched against emdUrl, which is the caller's override when one was given.
		TargetUtil.addMembersInfo(conn, memberInfoRs, inst, membersVector, emdUrl);
            }

            // Hand the target's current emd url back to the caller
            if ((emdUrlArr != null) && (emdUrlArr.length >= 1))
            {
                // Written only after the target was found and members were added, so a not-found
                // return or an earlier exception leaves the caller's array as it was.
                emdUrlArr[0] = currentEmdUrl;
            }

            // Add Assoc_Instances info for target
            TargetUtil.addAssocsInfo(conn, assocInfoRs, inst, emdUrl);

            // Monitoring credentials
            try
            {
                //setting up the credential service
                EMCredTypeMetadataService cms = 
                    EMCredTypeMetadataService.getInstance();
                EMSecurityContext.getSecurityContext();
                EMCredentialService cs = 
                    EMSecurityContext.getCredentialService();

                List<String> credSets;
                // Credential set names come from type metadata for targetType; each set is fetched
                // separately and a failure on one does not stop the loop.
                credSets = cms.getMonitoringCredSets(targetType);    

                for( String credSet : credSets)
                {
                    EMCredential cred = null;
                    try
                    {                                               
                        // A CredSetNotFound error is ignored silently and other credential errors
                        // are only debug-logged; in both cases cred stays null and the set is
                        // skipped below.
                        cred = cs.getMonitoringCredential
                            (conn,
                             targetName, 
                             targetType, 
                             credSet);    
                    }
                    catch(EMCredentialException ex)
                    {
                        if(ex.getErrorCode() != 
                           EMCredentialException.ErrorCode.CredSetNotFound)
                        {
                            if( s_log.isDebugEnabled() )
                                s_log.debug("Exception getting Monitoring Credentials" +
                                            " targetName:" + targetName + 
                                            "    targetType:" + targetType + "    " + 
                                            ex.getMessage() );
                        }
                    }

                    // Only sets without columns become agent credentials, and only when a
                    // credential was actually fetched.
                    if(cms.credSetHasColumns( inst.getType(), credSet) )
                    {
                        // Credential set has columns; nothing to add here.
                    }
                    else if( cred != null  )
                    {
                        // The agent credential is named after the set and typed by the metadata
                        // lookup for that target type and set.
                        TMTargetCredential agentCred = 
                            new TMTargetCredential();
                        
                        agentCred.setName( credSet );
                        agentCred.setType(
                                          cms.getCredTypeForSetName(
                                                                    targetType,
                                                                    credSet));
                        
                        List <String> attNames = cred.getAttributeNames();

                        for(String attName : attNames)
                        {
                            // Each attribute value becomes a String property under the name
                            // returned by mapPdpColumnNames, with the PropertyValue flag false.
                            String credValue = new String(cred.getAttributeValue(attName));

                            TMTargetCredential.PropertyValue credVal = 
                                new TMTargetCredential.PropertyValue(credValue, false );
                            
                            String newattname = 
                                EMCredentialUtil.mapPdpColumnNames(attName);
                            agentCred.addProperty( newattname, credVal );                                                
                    }
                                        
                        // Credentials whose own target type is "host" get an extra EMPDP_TRUSTED
                        // property set to TRUE.
                        if( cred.getTargetType().equals("host") )
                        {
                            TMTargetCredential.PropertyValue credVal = 
                                new TMTargetCredential.PropertyValue("TRUE", false); 
                            agentCred.addProperty( "EMPDP_TRUSTED", credVal );                                                    
                        }
                                            
                        inst.addCredential( new Credential(agentCred));
                    }
                }


                TargetProperties targetProps = inst.getProperties();

                TargetProperties sensitiveProps = null;
                try
                {
                    // Sensitive properties are fetched separately; CredSetNotFound leaves
                    // sensitiveProps null, and other credential errors are logged as warnings
                    // without stopping.
                    sensitiveProps = 
                        EMCredentialUtil.getSensitiveTargetProperties
                        (conn, 
                         targetName, 
                         targetType);

                }
                catch (EMCredentialException ex)
                {
                    if( ex.getErrorCode() != 
                        EMCredentialException.ErrorCode.CredSetNotFound)
                    {
                        s_log.warn("Exception getting Monitoring Credentials" +
                                    " targetName:" + targetName + 
                                    "    targetType:" + targetType + "    " + 
                                    ex.getMessage() );
                    }
                }

                if( sensitiveProps != null )
                {
                    
                    Enumeration els = sensitiveProps.elements();
                    
                    while( els.hasMoreElements() )
                    {
                        TargetProperty tp = 
                            (TargetProperty) els.nextElement();
                        // Only the property name is logged, never its value.
                        s_log.info("Adding sensitive property " + tp.getName() );
                        // Each sensitive property is set on the same property set that already
                        // holds the cursor-derived properties.
                        targetProps.setProperty( tp );
                    }
                }
            }
            catch(EMCredentialException ex)
            {
                // Catches credential errors raised outside the per-set handlers; whatever was
                // added before the failure stays on inst, which is still returned.
                if(ex.getErrorCode() != 
                   EMCredentialException.ErrorCode.CredSetNotFound)
                {
                    s_log.error("Exception getting Monitoring Credentials" +
                                " targetName:" + targetName + 
                                "    targetType:" + targetType + "    " + 
                                ex.getMessage() );
                }
            }
            catch(SAXException ex)
            {
                // SAX errors end credential handling the same way: logged, with the partly built
                // instance still returned.
                s_log.error("Exception setting Monitoring Credentials as " +
                            "TargetProperites" +
                            " targetName:" + targetName + 
                            "    targetType:" + targetType + "    " + 
                            ex.getMessage() );
            }
        }
        finally
        {
            // All seven cursors are closed before the statement that produced them.
            JDBCUtil.close(targetInfoRs);
            JDBCUtil.close(propsRs);
            JDBCUtil.close(propDefsRs);
            JDBCUtil.close(membershipInfoRs);
            JDBCUtil.close(memberInfoRs);
            JDBCUtil.close(assocInfoRs);
            JDBCUtil.close(credentialRs);
            JDBCUtil.close(stmt);
        }
        return inst;
    }

    /**
     * Calls MGMT_TARGET.get_target_guid as a function, the GUID coming back as VARCHAR out
     * parameter 1, and then stores the identifier built from it on the target.
     */
    private static void setTargetInstanceId(TMTargetInstance target, Connection conn)
        throws SQLException
    {
        String sql = "BEGIN ? := MGMT_TARGET.get_target_guid(?, ?); END; ";
        CallableStatement stmt = null;
        String targetIdentifier = null;

        try
        {
            String tgt_name = target.getName();
            String tgt_type = target.getType();

            stmt = conn.prepareCall(sql);

            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.setString(2, tgt_name);
            stmt.setString(3, tgt_type);
            stmt.execute();

            String targetGUID = stmt.getString(1);
            targetIdentifier = getTargetId(targetGUID, conn);
            target.setIdentifier(targetIdentifier);
        }
        catch (SQLException se)
        {
            // SQL error code 20206 is the code this class's GUID lookups attach to their not-found
            // exception; it is rethrown without an error log, while every other SQLException is
            // logged and then rethrown.
            if (se.getErrorCode() != 20206)
                s_log.error("TargetUtil.setTargetInstanceId: error executing sql stmt");
            throw se;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Returns {host, timezone} of the agent whose oracle_emd row has this URL; both are "" for a
     * null or empty URL or no matching row, and a matched row's columns may still be null.
     */
    private static String[] getAgentHostAndTZ(String emdurl, Connection conn)
        throws SQLException
    {
        String[] resultArr = new String[2];
        ResultSet rs = null;
        resultArr[0] = "";
        resultArr[1] = "";
        
        if(emdurl == null || emdurl.length() == 0) {
            return resultArr;
        }
        
        // Only targets of type oracle_emd are searched, and only the first matching row is read.
        final String AGENT_HOST_TZ_QUERY = "select host_name, timezone_region from mgmt_targets where target_type='oracle_emd' and emd_url=?";
        OraclePreparedStatement stmt = null;
        
        try
        {
            
            if(s_log.isDebugEnabled()){
                s_log.debug("getAgentHostAndTZ for emd_url=" + emdurl);
            }
            
            stmt = (OraclePreparedStatement)conn.prepareStatement(AGENT_HOST_TZ_QUERY);
            stmt.setString(1, emdurl);
            rs = stmt.executeQuery();
                
            if (!rs.next()) {
                return resultArr;
            }
            
            resultArr[0] = rs.getString(1);
            resultArr[1] = rs.getString(2);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        if(s_log.isDebugEnabled()){
            s_log.debug("getAgentHostAndTZ: Agent { " + emdurl + ", " +
                        resultArr[0] + ", " + resultArr[1] + " }");
        }
        return resultArr;
    }


    /**
     * Works in three passes over the cursors, each read to the end: the definitions first build
     * the list of allowed names, then the values are filtered by that list, then each credential
     * row is added as a property.
     */
    private static void addTargetProperties(Connection conn, ResultSet prs, 
                                            ResultSet propDefsRs,
                                            ResultSet crs,
                                            TargetProperties props) throws SQLException
    {
        String propName, propVal, credName, credValue;
        String isComputed;

        List<String> instanceProps = new ArrayList<String>();
        
        while (propDefsRs.next())
        {
            // get property name
            propName = propDefsRs.getString(1);
            // check if computed
            isComputed = propDefsRs.getString(7);
            // Definitions whose column 7 is "1" are left out, so values for those names are never
            // added.
            if (!isComputed.equals("1"))
                instanceProps.add(propName);
        }
        


        // add properties to target instance
        while (prs.next())
        {
            // get property name
            propName = prs.getString(1);
            // get property value
            propVal = prs.getString(2);

            // A value is kept only when its name is in the allowed list and the value is non-null;
            // the log masks the value.
            if (instanceProps.indexOf(propName) != -1) {
                if (propVal != null) {
                    s_log.info("AddTarget: adding property (" + propName + ", ********)");
                    // Added with type INSTANCE and marked not dynamic.
                    TargetProperty tp = new TargetProperty(propName, propVal, "INSTANCE");
                    tp.setDynamic(false);
                    props.setProperty(tp);
                }
            }
        }
      
        // Add credentials to the TargetProps, not the credentials
        while (crs.next())
        {
            TargetProperty tp;
            credName = crs.getString(1);
            credValue = crs.getString(2);

            s_log.info("AddTarget: adding property (" + credName + ", ********)");
            // Credential rows are turned into properties through SAX-style attributes NAME, VALUE
            // and ENCRYPTED=FALSE passed to TargetProperty.init.
            AttributesImpl atts = new AttributesImpl();
            atts.addAttribute(null, null, "NAME", null, credName);
            atts.addAttribute(null, null, "VALUE", null, credValue);
            atts.addAttribute(null, null, "ENCRYPTED", null, "FALSE");
            tp = new TargetProperty();
            try
            {
                tp.init(atts);
            }
            catch( SAXException e ) {
                s_log.warn("AddTarget:", e);
            }
            tp.setDynamic(false);
            props.setProperty(tp);
        }
    } 

    /**
     * Cursor columns are composite name, type, association and agent URL; rows with a null URL are
     * skipped, and the association is trimmed before use.
     */
    private static void addMembershipInfo(Connection conn, ResultSet rs, 
                                          TargetInstance inst)
        throws SQLException
    {
        String compTargetName, compTargetType, association, emdUrl;
        while (rs.next()) {
            compTargetName = rs.getString(1);
            compTargetType = rs.getString(2);
            association    = rs.getString(3);
            emdUrl         = rs.getString(4);
            if ( association != null)
                association = association.trim();

            if (emdUrl != null) {
                CompositeTarget compTgt = new CompositeTarget(compTargetType, 
                                                              compTargetName, association);
                inst.addMembership(compTgt);
            }
        }
    }
    
    /**
     * Keeps only members whose agent URL equals emdUrl; with a null emdUrl nothing matches. Each
     * kept member goes to both the instance and membersVector.
     */
    private static void addMembersInfo(Connection conn, ResultSet rs, 
                                       TargetInstance inst, Vector membersVector, String emdUrl)
        throws SQLException
    {
        String memberTargetName, memberTargetType, association, memberEmdUrl;
        while (rs.next()) {
            memberTargetName = rs.getString(1);
            memberTargetType = rs.getString(2);
            association      = rs.getString(3);
            memberEmdUrl     = rs.getString(4);
            if ( association != null)
                association = association.trim();
            
            // Only members monitored by the same agent
            if((memberEmdUrl != null) && memberEmdUrl.equals(emdUrl)) {
                // construct a Member
                Member member = new Member(memberTargetType, memberTargetName, association);
                // Add to inst and membersVector
                inst.addMember(member);
                membersVector.addElement(member);
            }
        }
    }
    
    /**
     * Reads columns by name, trims the association name, and keeps only associated targets on the
     * same agent URL as emdUrl.
     */
    private static void addAssocsInfo(Connection conn, ResultSet rs, 
                                      TargetInstance inst, String emdUrl)
        throws SQLException
    {
        String targetName, targetType, assocName, targetEmdUrl;
        while (rs.next()) {
            targetName = rs.getString("target_name");
            targetType = rs.getString("target_type");
            assocName  = rs.getString("assoc_def_name");
            targetEmdUrl = rs.getString("emd_url");
            if (assocName != null)
                assocName = assocName.trim();

            if((targetEmdUrl != null) && targetEmdUrl.equals(emdUrl)) {
                AssocTargetInstance assoc = new AssocTargetInstance(assocName, 
                                                                    targetName,
                                                                    targetType);
                inst.addAssocTargetInstance(assoc);
            }
        }
    }

    /**
     * Keeps only associations whose target name and type both match, ignoring case. When both
     * arguments are null the list is left as it is, but when only one is null every association is
     * removed.
     */
    public static void stripAssocTargetInstances(TargetInstance tgtInst,
                                                 String tgtToKeepName,
                                                 String tgtToKeepType)
    {
        if ( (tgtToKeepName == null) && (tgtToKeepType == null))
            return;

        // tgtInst.getAssocTargetInstances() can return null
        Vector assocTgtInstances = tgtInst.getAssocTargetInstances();
        if (assocTgtInstances == null)
            return;

        int size = assocTgtInstances.size();
        if (size == 0)
            return;
        
        // Walks backward so removing an element never shifts one not yet visited; with three
        // elements and a match at 1, elements 2 and 0 are removed.
        for (int i=size-1; i >= 0; i--) {
            AssocTargetInstance assocTgtInst = 
                (AssocTargetInstance)assocTgtInstances.elementAt(i);

            // Remove elements other than the one matching the given name and type
            if ( (tgtToKeepName == null) ||
                 (!tgtToKeepName.equalsIgnoreCase(assocTgtInst.getAssocTgtName())) ||
                 (tgtToKeepType == null) ||
                 (!tgtToKeepType.equalsIgnoreCase(assocTgtInst.getAssocTgtType())) 
                 )
                assocTgtInstances.removeElementAt(i);
        }
    }


    /**
       Extracts host name from given url

       @param url Emd url
       @return host name from given url
    */
    public static String getHostName(String url)
    {
        String hostName = null;
        URL emdURL = null;

        if(url == null) 
            return null;
        try
        {
            // A URL with a known scheme gives its host directly.
            emdURL = new URL(url);
            hostName = emdURL.getHost();
        }
        catch (MalformedURLException e)
        {
            try{
                String newUrl = "http://" + url;
                emdURL = new URL(newUrl);
                hostName = emdURL.getHost();
            }
            catch(MalformedURLException me){
                // Null when the input cannot be parsed even with the prefix.
                hostName = null;
            }
        }
        return hostName;
    }
    
    /**
     * Returns "host:port" from the target's agent URL, or null when there is no row or the URL is
     * null; only the first matching row is read.
     */
    public static String getAgentNameForTarget(String targetName, String targetType, 
                                               Connection conn)
        throws SQLException
    {
        String agentName = null;
        String emdUrl = null;
        ResultSet rs = null;
        final String GetAgentNameForTargetSql = 
            "select emd_url from mgmt_targets tgt "+
            " where tgt.target_name = ?"+
            " and tgt.target_type = ? ";
        OraclePreparedStatement stmt = null;
        try
        {

            if(s_log.isDebugEnabled()) {
                s_log.debug("getAgentNameForTarget for target Name : " + targetName +
                            ", target Type : " + targetType);
            }

            stmt = (OraclePreparedStatement)conn.prepareStatement(GetAgentNameForTargetSql);
                
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();

            if (!rs.next()) {
                return null;
            }
            emdUrl = rs.getString(1);
            if (null != emdUrl)
            {
                // host name without the protocol
                String hostName = getHostName(emdUrl);
                int startIndexPort = emdUrl.lastIndexOf(":");
                int endIndexPort = emdUrl.indexOf("/", startIndexPort);
                String port = emdUrl.substring(startIndexPort+1, endIndexPort);
                agentName = hostName + ":" + port;
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        if(s_log.isDebugEnabled()){
            s_log.debug("getAgentNameForTarget:: {" + targetType + "," + targetName + "} - on " +
                        ((agentName != null) ? agentName : "<NULL>"));
        }        
        return agentName;
    }  

    /**
     * Same lookup as getAgentNameForTarget, but it returns the stored URL unchanged, or null when
     * no row matches.
     */
    public static String getAgentUrlForTarget(String targetName, String targetType, 
                                              Connection conn)
        throws SQLException
    {
        String emdUrl = null;
        ResultSet rs = null;
        final String GetAgentUrlForTargetSql = 
            "select emd_url from mgmt_targets tgt " +
            " where tgt.target_name = ?" +
            " and tgt.target_type = ? ";
                
        OraclePreparedStatement stmt = null;
        try
        {

            if(s_log.isDebugEnabled()) {
                s_log.debug("getAgentNameForTarget for target Name : " + targetName +
                            ", target Type : " + targetType);
            }

            stmt = (OraclePreparedStatement)conn.prepareStatement(GetAgentUrlForTargetSql);
                
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            rs = stmt.executeQuery();

            if (!rs.next()) {
                return null;
            }
            emdUrl = rs.getString(1);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        if(s_log.isDebugEnabled()){
            s_log.debug("getAgentUrlForTarget:: {" + targetType + "," + targetName + "} - on " +
                        ((emdUrl != null) ? emdUrl : "<NULL>"));
        }        
        return emdUrl;
    }  
        
    /**
       Check if time skew is within threshold between source and destination agent
       @param srcAgent Source agent
       @param destAgent Destination agent
       @param conn  Database connection
       @return Time skew and allowed time skew
    */
    public static long[] checkTimeSkewSrcDest(String srcAgent, String destAgent, Connection conn) {
        // Returns {skew, allowed skew} from the PL/SQL out parameters 3 and 4; any exception is
        // logged and absorbed, so a failure yields {0, 0}.
        String timeSkewSql = "BEGIN EM_TARGET.CHECK_TIMESKEW_BETWEEN_AGENTS(?,?,?,?); END;";
            
            
        OracleCallableStatement stmt = null;
        long[] skewDet = new long[2];
        long time_skew  = 0;
        long allowed_skew  = 0;
            
        if (s_log.isDebugEnabled()){
            s_log.debug("Enter checkTimeSkewSrcDest for source agent : " + srcAgent + " destination agent : " +
                        destAgent);
        }
        try{

            stmt = (OracleCallableStatement)conn.prepareCall(timeSkewSql);
            stmt.setString(1,srcAgent);
            stmt.setString(2,destAgent);
            stmt.registerOutParameter(3,Types.INTEGER);
            stmt.registerOutParameter(4,Types.INTEGER);
            stmt.execute();
            time_skew  = stmt.getLong(3);
            allowed_skew  = stmt.getLong(4);
            skewDet[0] = time_skew;
            skewDet[1] = allowed_skew;
        }catch (Exception e) {
            s_log.error("Error executing checkTimeSkewSrcDest for source agent : " + srcAgent +
                        " destination agent : " + destAgent, e);
        }
        finally {
            JDBCUtil.close(stmt);
        }
        if (s_log.isDebugEnabled()){
            s_log.debug("Exit checkTimeSkewSrcDest for source agent : " + srcAgent + " destination agent : " +
                        destAgent + " skew :"+time_skew + " allowed skew:"+allowed_skew);
        }
        return skewDet;
    }
        

    public static String getTargetGuid(Connection conn, String targetname, String targetType,
                                       TargetIdentifier targetIdentifier) throws Exception {   
        // Same as the five-argument form with the access point GUID not requested.
        return getTargetGuid(conn, targetname, targetType, targetIdentifier, false);
    }

    public static String getTargetGuid(Connection conn,String targetName, String targetType,
                                              TargetIdentifier targetIdentifier, boolean isApGuidRequired) throws Exception {   
    
        // Without an identifier, only the name and type lookup is possible.
        if (targetIdentifier == null) {
            return getTargetGuid( conn, targetName, targetType);
        }
    
        String targetGuid = targetIdentifier.getTargetGuid();
        String hostName = targetIdentifier.getHostName();
        int orgId = targetIdentifier.getOrgId();
        String oracleHome = targetIdentifier.getOracleHome();
        String oracleConfigHome = targetIdentifier.getOracleConfigHome();
        String uniqueId = targetIdentifier.getUniqueId();
    
        // Resolution order: the access point GUID when requested and present, then an explicit
        // GUID, then unique id, then name and type, then the five-part key.
        if ( (targetIdentifier.getAccessPointGuid() != null) && isApGuidRequired ) {
            return targetIdentifier.getAccessPointGuid();
        }

        if (targetGuid != null) {
            return targetGuid;
        }
    
        if (uniqueId != null) {
            targetGuid = getTargetGuidByUniqueId( conn, orgId,  uniqueId,  targetType);		
        } else if ((orgId == 0) && (oracleHome == null)) {
            // org id 0 with no Oracle home falls back to the name and type lookup.
            targetGuid = getTargetGuid(conn, targetName, targetType);
        } else {
            // Returns null rather than throwing when any of host, either home, name or type is
            // null.
            targetGuid = getTargetGuidBy5PartKey( conn, orgId, hostName, oracleHome,  oracleConfigHome,targetName, targetType);
        }

        return targetGuid;
    }
    /**
     * Reads the first matching row. A missing or empty GUID throws SQLException with vendor code
     * and SQLState 20206; every failure is debug-logged and rethrown.
     */
    public static String getTargetGuid(Connection conn, String targetName, String targetType) throws Exception
    {
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        String targetGuid = null;
        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(GET_TARGET_GUID_BY_NAME);
            if (stmt != null)
            {
                int col = 0;

                stmt.setString(++col, targetName);
                stmt.setString(++col, targetType);
                stmt.setInt(++col, 2);
                result = stmt.executeQuery();
                if (result != null && result.next())
                    targetGuid = result.getString(1);

            }
            if (targetGuid == null || targetGuid.equals(""))
                throw new SQLException("getTargetGuid: Unable to get GUID for the target (targetName="+targetName+" targetType="+targetType+")", "20206", 20206);

        }
        catch (Exception e)
        {
            s_log.debug("getTargetGuid: Failed to get GUID for the target (targetName="+targetName+" targetType="+targetType+"): "+e,e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt,result);

        }
        return targetGuid;
    } 

    /**
     * Returns null without a query when uniqueId or targetType is null; otherwise a missing match
     * throws SQLException with code 20206.
     */
    public static String getTargetGuidByUniqueId(Connection conn, int orgId, String uniqueId, String targetType) throws Exception
    {
        String targetGuid = null;
        OraclePreparedStatement stmt = null;
        ResultSet result = null;

        if (uniqueId == null || targetType == null)
            return null;

        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(GET_TARGET_GUID_BY_UNIQUE_ID );
            if (stmt != null)
            {
                int col = 0;

                stmt.setInt(++col, orgId);
                stmt.setString(++col, targetType);
                stmt.setString(++col, uniqueId);

                result = stmt.executeQuery();
                if (result != null && result.next())
                    targetGuid = result.getString(1);
            }
            if (targetGuid == null || targetGuid.equals(""))
                throw new SQLException("getTargetGuidByUniqueId: Unable to get GUID for the target ( targetType="+targetType+ "unique_id ="+uniqueId+" org_id ="+orgId+")", "20206", 20206);
        }

        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt,result);

        }
        return targetGuid;
    } 

    /**
     * Needs all five string parts, returning null otherwise; a query with no match throws
     * SQLException with code 20206.
     */
    public static String getTargetGuidBy5PartKey(Connection conn, int orgId, String hostName, String oracleHome, String oracleConfigHome, String targetName,String targetType) throws Exception
    {
        String targetGuid = null;
        OraclePreparedStatement stmt = null;
        ResultSet result = null;

        if ((hostName == null) || (oracleHome == null) || (oracleConfigHome == null) || 
            (targetName == null) || (targetType == null))
            return null;

        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(GET_TARGET_GUID_BY_5_PART);
            if (stmt != null)
            {
                int col = 0;

                stmt.setInt(++col, orgId);
                stmt.setString(++col, hostName);
                stmt.setString(++col, oracleHome);
                stmt.setString(++col, oracleConfigHome);
                stmt.setString(++col, targetName);
                stmt.setString(++col, targetType);

                result = stmt.executeQuery();
                if (result != null && result.next())
                    targetGuid = result.getString(1);
            }
            if (targetGuid == null || targetGuid.equals(""))
                throw new SQLException("getTargetGuidBy5PartKey: Unable to get GUID for the target (targetName="+targetName+" targetType="+targetType+" org_id ="+orgId+" host_name="+hostName+" oracle_home ="+oracleHome+" oracle_config_home ="+oracleConfigHome+")", "20206", 20206);


        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt,result);

        }
        return targetGuid;
    } 

    /*
      Converts an array of target structs into a 2D array of
      target name and target type.
    */
    public static String[][] getTargetArray(ARRAY arr)
        throws SQLException
    {
        // Each element must be a STRUCT whose attributes 0 and 1 are name and type; any further
        // attributes are ignored, and an empty array gives zero rows.
        Object[] elements = (Object[])arr.getArray();
        String[][] rows = new String[elements.length][2];
        for (int i = 0; i < elements.length; i++) {
            STRUCT struct = (STRUCT)elements[i];
                        
            Object[] fields = struct.getAttributes();

            String targetName = (String)fields[0];
            String targetType = (String)fields[1];

            rows[i][0] = targetName;
            rows[i][1] = targetType;
        }
        return rows;
    }

    /**
       Get time from repository in utc timezone
       @param conn  Database connection
       @return Utc time in long format
    */
    public static long getReposUtcTime(Connection conn) throws SQLException{

        CallableStatement stmt = null;
        // Calls mgmt_global.sysdate_utc as a function and reads the result as a TIMESTAMP out
        // parameter.
        String sql = "BEGIN ? := mgmt_global.sysdate_utc(); END; ";
        Timestamp utcTime = null;
        long timeOff = 0;
        try
        {
            stmt = conn.prepareCall(sql);
            stmt.registerOutParameter(1, OracleTypes.TIMESTAMP);
            stmt.execute();
            utcTime = stmt.getTimestamp(1);
            if(utcTime != null){
                // Converted to epoch milliseconds with getTime; a null result leaves the return
                // value at 0.
                timeOff = utcTime.getTime();
            }
        }
        finally
        {
                
            JDBCUtil.close(stmt);
        }
            
        return timeOff;
    }    
}
