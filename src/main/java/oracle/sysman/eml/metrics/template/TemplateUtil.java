/*
 * Gathers static helpers for applying monitoring templates to targets. They write audit records
 * for an apply, expand the selected destination targets into a final map of target names through
 * PL/SQL calls, build and render credential page segments, and read template, locale, category and
 * advanced-settings data from the repository. Both computeFinalTargetsMap overloads follow one
 * flow: split the selection by type, flatten the remaining targets in the database, filter the
 * names through excludeTCTargets, then store the result on the model bean. renderCredSegments
 * reads request attributes under the same "<segment name>_instance<i>" keys that
 * instantiateCredSegments sets as reference IDs. The only mutable shared state is the cached
 * template library URL.
 */
package oracle.sysman.eml.metrics.template;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.page.mtrx.AbstractMetricSettingsCustomizer;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsCustomizer;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsManager;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.audit.AuditInitiatorCtx;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.audit.AuditManager;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class contains the functions which are useful in the Template system across the application
 */
public class TemplateUtil
{
    /**
     * Operation name that audit records for an "apply" operation; it is also the name checked
     * against the per-operation audit switch.
     */
    public static final String APPLY_TEMPLATE = "APPLY_TEMPLATE";
    public static final int ADV_SETTING_OVERWRITE = 1;
    public static final int ADV_SETTING_SKIP = 2;

    private static final Category m_log = Category.getInstance(TemplateUtil.class);

    public static void audit(Connection conn, HttpServletRequest request, String operation, String currentUser
            , String templateName, String targetType, String targetName, String objectName, String invoker
            ) throws SQLException, Exception
    {
        AuditManager manager = AuditManager.getInstance();

        // When auditing is off globally no record is built at all; a second, narrower check later
        // tests the specific operation name before anything is written.
        if (manager.isAuditOn())
        {
            // For any operation other than "apply" the operation name stays the empty string and
            // the message stays null, and the record is still built and checked under that empty
            // name.
            String opName = "";
            String eventMessage = null;
            if ("apply".equals(operation))
            {
                opName = APPLY_TEMPLATE;
                // Example: templateName "T1", targetType "host" and targetName "h1" give "Template
                // T1 based on Target Type host is applied to Target h1".
                eventMessage = java.text.MessageFormat.format(
                        "Template {0} " +
                        "based on Target Type {1} is applied to Target {2}"
                        , templateName, targetType, targetName);
            }

            AuditRecord audRecord = new AuditRecord(opName, "SUCCESS");
            // The helpers fill the supplementary data slots by position: slot 1 template name,
            // slot 2 target type, slot 3 invoker, slot 4 target name.
            setTemplateInfo(audRecord, templateName, targetType, currentUser, objectName);
            setInvoker(audRecord, invoker);
            setTargetInfo(audRecord, targetName);
            setMessage(audRecord, eventMessage);

            if (manager.isAuditOn(opName))
            {
                try 
                {
                    // With a servlet request the record is logged through the request form of
                    // auditLog; without one, an initiator context naming currentUser is built and
                    // the record is written through the given connection.
                    if (request != null)
                    {
                        manager.auditLog(request, audRecord, 0);
                    }
                    else
                    {
                        AuditInitiatorCtx ctx = new AuditInitiatorCtx();
                        ctx.setEmUser(currentUser);
                        manager.auditLog(conn, ctx, audRecord, 0);
                    }
                } catch (SQLException ex) {
                    m_log.error("TemplateUtil:audit:exception " + ex);
                    throw ex;
                } catch (Exception e) {
                    m_log.error("TemplateUtil:audit:exception " + e);
                    throw e;
                }
            } // end - if manager isAuditOn Template Operation etc
        } // if manager is auditOn
    } // end method audit

    private static void setTemplateInfo(AuditRecord audRecord, String templateName, String targetType
            , String owner, String objectName)
    {
        // The objectName is recorded as the primary object under the fixed type "ReferenceID",
        // with the owner argument (currentUser from audit) as its owner.
        audRecord.setPrimaryObject("ReferenceID", objectName, owner);
        audRecord.setEvtSuppData1(templateName);
        audRecord.setEvtSuppData2(targetType);
    }

    private static void setInvoker(AuditRecord audRecord, String invoker)
    {
        audRecord.setEvtSuppData3(invoker);
    }

    private static void setTargetInfo(AuditRecord audRecord, String targetName)
    {
        audRecord.setEvtSuppData4(targetName);
    }

    private static void setMessage(AuditRecord audRecord, String msg)
    {
        // The message can be null here when the operation was not "apply".
        audRecord.setOperationMessage(msg);
    }

    /**
     * Restructure the destination target map to be used in the framework
     * @param pageInfo
     * @param modelBean
     * @return number of final destination targets
     */
    public static int computeFinalTargetsMap(PageInfo pageInfo, ApplyTemplateSettings modelBean)
    {
        // The template's target type is read from the page property "templateTargetType" here,
        // while the request overload reads it from the template on the model bean; the rest of the
        // two methods is the same.
        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        Map properties = pageInfo.getProperties();
        String templateTargetType = (String) properties.get("templateTargetType");
        // Keys and values are both target names, so a name reached both directly and through
        // database flattening counts once in the returned size. Example: selecting "h1" directly
        // plus a target that flattens to "h1" and "h2" yields two entries.
        HashMap finalTargetsMap = new HashMap();
        HashMap targetsMap = modelBean.getDestinationTargetsMap();
        Iterator targetsIterator = targetsMap.keySet().iterator();
        String key = null;
        String targetType = null;
        String targetName = null;
        SelectedTarget target = null;
        ArrayList<String> targetGuids = new ArrayList<String>();
        String strArr[] = new String[1];
        while (targetsIterator.hasNext())
        {
            key = (String) targetsIterator.next();
            target = (SelectedTarget) targetsMap.get(key);
            targetType = target.getTargetType();
            // Selected targets of the template's own type are taken by name as they are; every
            // other selected target is passed by GUID to em_template.get_flat_target_list together
            // with the template type.
            if (templateTargetType.equals(targetType))
            {
                targetName = target.getTargetName();
                if (!finalTargetsMap.containsKey(targetName))
                {
                    finalTargetsMap.put(targetName, targetName);
                }
            }
            else
            {
                targetGuids.add(target.getTargetGUID());
            }
        }

        strArr = targetGuids.toArray(strArr);
        if (strArr.length > 0)
        {
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                    .getName());

            OracleCallableStatement stmt = null;
            ResultSet rs = null;
            Connection conn = null;

            modelBean.getHasTwoColumnSqlUdm();
            modelBean.getTemplate().getMonitoringSettings();
            int queryToRun = 1;
            try
            {
                // The connection comes from the ConnectionService for this request and is closed
                // in the finally block with the statement and result set, whether or not the call
                // succeeds.
                conn = (OracleConnection) connSrv.getConnection(request);
                stmt = (OracleCallableStatement) conn.prepareCall("begin em_template.get_flat_target_list(?,?,?,?); end; ");
                stmt.clearParameters();
                stmt.setString(1, templateTargetType);
                stmt.setInt(2, queryToRun);
              
                // The GUID strings are wrapped in an Oracle collection of SQL type
                // MGMT_USER_GUID_ARRAY, built on the same connection that runs the call; the
                // flattened result comes back as a MGMT_MEDIUM_STRING_TABLE in the fourth
                // parameter.
                ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", conn);
                ARRAY tgtGuidArray = new ARRAY(tgtDesc, conn, strArr);
                stmt.setARRAY(3, tgtGuidArray);
                /*
                 * Register out parameter type
                 */
                stmt.registerOutParameter(4, java.sql.Types.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
                
                stmt.execute();

                List<String> flatTargets = new ArrayList<String>();
                
                String baseTarget;
             // THe procedure returns a table. The first column represents 
             // the target and the second is null for non publisher targets
             // and for publisher targets it holds the corresponding base target
                rs = stmt.getARRAY(4).getResultSet();
                while(rs.next())
                {
                	// Publisher rows contribute their base target from the second column; other
                	// rows contribute the target itself from the first column.
                	baseTarget = rs.getString(2);
                	// Example: a row ("pub1", "base1") contributes "base1", and a row ("db1",
                	// null) contributes "db1".
                	if(baseTarget != null)
                		flatTargets.add(baseTarget);
                	else
                		flatTargets.add(rs.getString(1));
                }
            
                
                if ((flatTargets != null) && (flatTargets.size() > 0))
                {
                	// Filtering runs on a separate execution-context connection; if that call
                	// fails, excludeTCTargets logs and returns an empty list, so no flattened
                	// targets are added and only the directly selected ones remain.
                	List<String> filteredTargets = excludeTCTargets(flatTargets, templateTargetType);
                    Iterator filteredTargetsItr = filteredTargets.iterator();
                    String cur;
                    while (filteredTargetsItr.hasNext())
                    {
                        cur = (String) filteredTargetsItr.next();
                        finalTargetsMap.put(cur, cur);
                    } // while
                }
            } catch (java.sql.SQLException e) {
                m_log.error(e.getMessage(), e);
                throw new RuntimeException(e);
            } finally {
            	JDBCUtil.close(
                        conn,
                        stmt,
                        rs);
            }
        }

        // The new map replaces whatever the bean held before, and its size is what the caller
        // receives.
        modelBean.setFinalDestinationTargetsMap(finalTargetsMap);
        return finalTargetsMap.size();
    }

    /**
     * Restructure the destination target map to be used in the framework
     * @param request
     * @param modelBean
     * @return number of final destination targets
     */
    public static int computeFinalTargetsMap(HttpServletRequest request, ApplyTemplateSettings modelBean)
    {
        // The servlet context is taken from the request's session here; the connection service
        // then supplies a connection for the same request.
        ServletContext context = request.getSession().getServletContext();
        // The template type comes from the template already held by the model bean.
        String templateTargetType = modelBean.getTemplate().getTargetType();
        HashMap finalTargetsMap = new HashMap();
        HashMap targetsMap = modelBean.getDestinationTargetsMap();
        Iterator targetsIterator = targetsMap.keySet().iterator();
        String key = null;
        String targetType = null;
        String targetName = null;
        SelectedTarget target = null;
        ArrayList<String> targetGuids = new ArrayList<String>();
        String strArr[] = new String[1];
        while (targetsIterator.hasNext())
        {
            key = (String) targetsIterator.next();
            target = (SelectedTarget) targetsMap.get(key);
            targetType = target.getTargetType();
            if (templateTargetType.equals(targetType))
            {
                targetName = target.getTargetName();
                if (!finalTargetsMap.containsKey(targetName))
                {
                    finalTargetsMap.put(targetName, targetName);
                }
            }
            else
            {
                targetGuids.add(target.getTargetGUID());
            }
        }

        strArr = targetGuids.toArray(strArr);
        if (strArr.length > 0)
        {
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                    .getName());

            OracleCallableStatement stmt = null;
            ResultSet rs = null;
            Connection conn = null;

            modelBean.getHasTwoColumnSqlUdm();
            modelBean.getTemplate().getMonitoringSettings();
            int queryToRun = 1;
            try
            {
                conn = (OracleConnection) connSrv.getConnection(request);
                stmt = (OracleCallableStatement) conn.prepareCall("begin em_template.get_flat_target_list(?,?,?,?); end; ");
                stmt.clearParameters();
                stmt.setString(1, templateTargetType);
                
                stmt.setInt(2, queryToRun);
                ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", conn);
                ARRAY tgtGuidArray = new ARRAY(tgtDesc, conn, strArr);
                stmt.setARRAY(3, tgtGuidArray);
                stmt.registerOutParameter(4, java.sql.Types.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
                stmt.execute();

                List<String> flatTargets = new ArrayList<String>();

                String baseTarget;
                rs = stmt.getARRAY(4).getResultSet();
                while(rs.next())
                {
                	baseTarget = rs.getString(2);
                	if(baseTarget != null)
                		flatTargets.add(baseTarget);
                	else
                		flatTargets.add(rs.getString(1));
                }
                
                if ((flatTargets != null) && (flatTargets.size() > 0))
                {
                	List<String> filteredTargets = excludeTCTargets(flatTargets, templateTargetType);
                    Iterator filteredTargetsItr = filteredTargets.iterator();
                    String cur;
                    while (filteredTargetsItr.hasNext())
                    {
                        cur = (String) filteredTargetsItr.next();
                        finalTargetsMap.put(cur, cur);
                    } // while
                }
            } catch (java.sql.SQLException e) {
                m_log.error(e.getMessage(), e);
                throw new RuntimeException(e);
            } finally {
                JDBCUtil.close(
                        conn,
                        stmt,
                        rs);
            }
        }

        modelBean.setFinalDestinationTargetsMap(finalTargetsMap);
        return finalTargetsMap.size();
    }
    
    public static HttpServletRequest getRequest()
    {
        HttpServletRequest request = null;
        try
        {
            // With no active JSF context getCurrentInstance returns null, the next call throws,
            // and the exception is only logged, so the method returns null and callers must handle
            // that.
            FacesContext fc = FacesContext.getCurrentInstance();
            request = (HttpServletRequest) fc.getExternalContext().getRequest();
        }
        catch (Exception e)
        {
            m_log.error("Exception while getting request :", e);
        }

        return request;
    }

    public static List getTargetsInAdminGroupHierarchy(String targetType)
    {
        Object[] targetGuidsArray = null;
        List<String> targetGuidsList = new ArrayList<String>();

        // The repository function returns an array of SQL type MGMT_TARGET_GUID_ARRAY whose
        // elements arrive as raw byte arrays.
        String query = "begin ? := em_tc.get_targets_in_ag_hierarchy(?); end;";

        Connection conn = null;
        CallableStatement stmt = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn
            .prepareCall(query);
            stmt.setString(2, targetType);
            stmt.registerOutParameter(1, java.sql.Types.ARRAY,
                    "MGMT_TARGET_GUID_ARRAY");

            stmt.execute();

            targetGuidsArray = ((Object[]) stmt.getArray(1)
                    .getArray());

            for (int i = 0; i < targetGuidsArray.length; i++)
            {
                // Each raw GUID is converted to its hexadecimal string form by RAW.stringValue, so
                // the list holds GUID strings, not target names.
                String targetGuid = new RAW((byte[]) targetGuidsArray[i])
                        .stringValue();
                targetGuidsList.add(targetGuid);
            }

        }
        catch (SQLException e)
        {
            // On a database error the message is logged and the list collected so far is returned,
            // which is empty when the call itself fails; only the statement is closed, and the
            // execution-context connection is left open.
            m_log
            .error("Exception occured while getting guids of targets which are part of Admin group"
                    + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        return targetGuidsList;
    }
  
    /** 
     * Invokes the PL/SQL procedure em_template.filter_targets to exclude targets
     * from the list of targets desired for applying templates.
     * 
     * @param targetList
     * @param templateType - a Target Type for which a Template has been selected
     * @return List of target Names for which a Template is allowed
     */
    public static List excludeTCTargets(List<String> targetList, String templateType)
    {
        Object[] targetGuids = null;
        List<String> targetGuidsList = new ArrayList<String>();

        String query = "begin em_template.filter_targets(?,?,?); end;";

        Connection conn = null;
        CallableStatement stmt = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareCall(query);
            // The values passed in as an SMP_EMD_STRING_ARRAY and read back from the output array
            // of the same SQL type are the target names given in targetList, as the flattened-name
            // callers supply them.
            String[] targets = new String[targetList.size()];
            targets = (String[]) targetList.toArray(targets);
            ArrayDescriptor desc = ArrayDescriptor.createDescriptor(
                    "SMP_EMD_STRING_ARRAY", conn);
            ARRAY tgtChildArray = new ARRAY(desc, conn, targets);
            stmt.setArray(1, tgtChildArray);
            stmt.setString(2, templateType);
            stmt.registerOutParameter(3, java.sql.Types.ARRAY,
                    "SMP_EMD_STRING_ARRAY");

            stmt.execute();

            targetGuids = ((Object[]) stmt
                    .getArray(3).getArray());

            for (int i = 0; i < targetGuids.length; i++)
            {
                String target = (String) targetGuids[i];
                targetGuidsList.add(target);
            }
        }
        catch (SQLException e)
        {
            // Errors are logged and an empty list is returned instead of an exception, so a caller
            // cannot tell a failed filter from one that excluded every target.
            m_log
                    .error("Exception occured while filtering guids of targets which are part of Admin group"
                            + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        return targetGuidsList;
    }

    /**
     * This method creates the page segment contexts required to render the required
     * number of cred segments
     * @param num
     * @return the created page segment contexts
     */
    public static PageSegmentContext[] instantiateCredSegments(int num,HttpServletRequest request,HttpServletResponse response)
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug("IN TemplateUtil.instantiateCredSegments: create cred segments : "
                    + num);
        }

        // Instance numbers run from 1 to num while array slots run from 0. Example: num 2 gives
        // "instance1" and "instance2" in slots 0 and 1, with refIDs "<segment name>_instance1" and
        // "<segment name>_instance2". num 0 returns an empty array; a negative num makes this
        // allocation throw NegativeArraySizeException.
        PageSegmentContext[] segments = new PageSegmentContext[num];

        for (int i = 1; i <= num; i++)
        {
            // Every instance shares the segment name from TemplateCredReferenceBean; only the
            // instance name and refID tell the segments apart.
            String name = TemplateCredReferenceBean.getCredsSDKSegmentName();
            String instName = "instance" + i;
            String refID = name  + "_" + instName;
            
            int j = i - 1;
            segments[j] = new PageSegmentContext(request, response, name, instName);
            segments[j].setRefID(refID);
            
            if (m_log.isDebugEnabled())
            {
                m_log.debug("TemplateUtil.instantiateCredSegments: Created page segment context for "
                        + name
                        + " with instance name "
                        + instName
                        + " and refID "
                        + refID);
            }
        }

        return segments;
    }

    /**
     * This method will render the respective cred segments needed by the 
     * TC framework while instantiating jobs
     * @param num
     * @return a stack layout holding the cred segments
     */
    public static UINode renderCredSegments(int num, PageInfo pageInfo)
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug("TemplateUtil.renderCredSegments -> Request received to render cred page segments : "
                    + num);
        }

        StackLayoutBean stack = new StackLayoutBean();
        String name = TemplateCredReferenceBean.getCredsSDKSegmentName();
        for (int i = 1; i <= num; i++)
        {
            // The attribute key rebuilds the refID format of instantiateCredSegments, so both
            // methods must agree on the "_instance" suffix and on numbering from 1.
            String segmentName = name
                    + "_instance"
                    + i;

            UINode uiNode = (UINode) pageInfo.getServletRequest().getAttribute(segmentName);
            stack.addIndexedChild(uiNode);

            // A spacer of height 5 goes between segments but not after the last one, so num 3
            // yields five children: segment, spacer, segment, spacer, segment.
            if (i < num)
            {
                SpacerBean spacer = new SpacerBean();
                spacer.setHeight("5");
                stack.addIndexedChild(spacer);
            }

            if (m_log.isDebugEnabled())
            {
                m_log.debug("TemplateUtil.renderCredSegments ->Rendered cred segment : "
                        + segmentName);
            }
        }

        return stack;
    }

    
    /**
     * This utility function accepts a list of error messages and converts them into
     * corresponding ErrorData objects. An ErrorData consists of a list of messages
     * @param errors
     * @return the error data
     */
    public static DictionaryData getErrorData(List errors, HttpServletRequest request)
    {
        // One ErrorData is built per list entry, in order; an entry that is not a String still
        // gets an ErrorData, but with a null message. An empty list gives an empty array.
        ErrorData[] errorDataObj = new ErrorData[errors.size()];

        for (int i = 0; i < errors.size(); i++)
        {
            String errorString = null;
            Object error = errors.get(i);
            if (error instanceof String)
            {
                errorString = (String) errors.get(i);
            }
            errorDataObj[i] = new ErrorData(false, null, errorString, null, null, null, null, null);
        }

        DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);            
        return errorData;
    }

    /**
     * This utility method generates a comma separated list of cred set names using an array of JobCredUsageRecord
     * @return comma separated credential names
     */
    public static String getCommaSepUserString(JobCredUsageRecord[] credRecords)
    {
        String credName = "";
        if (credRecords != null && credRecords.length != 0)
        {
            String tmpCredName = null;
            for (int i = 0; i < credRecords.length; i++)
            {
                tmpCredName = credRecords[i].getCredentialName();

                // The separator is added only once a name is already present. Example: names "a",
                // "b", "c" give "a, b, c"; a null or empty array gives "".
                credName = (("".equals(credName)) ? tmpCredName
                        : credName
                        + ", "
                        + tmpCredName);
            }
        }

        return credName;
    }

    /**
     * This method creates and returns an EMCredentialReference object using cred GUID
     * @param guid
     * @return the credential reference
     * @throws EMCredentialException
     */
    public static EMCredentialReference getEMCredentialReferenceByGUID(
            EMSecurityContext ctx, String guid) throws EMCredentialException
    {
        EMCredentialService svc = EMSecurityContext.getCredentialService();
        // Upper-casing with Locale.ENGLISH keeps the result independent of the default locale,
        // where some locales map letters such as "i" differently; a null guid throws
        // NullPointerException here.
        guid = guid.toUpperCase(Locale.ENGLISH);
        return svc.getCredentialReference(guid);
    }

   /**
         * @param source
         * @return the onclick script for the given source
         */
        public static String getOnClick(String source)
        {
            String strOnClick = "";
    
            // "target" defers to the target-selection script, "template" returns a script that
            // opens the template selector in a 750 by 550 dialog window, and any other value, null
            // included, yields the empty string.
            if ("target".equals(source))
            {
                strOnClick = TargetSelectionUtil.getOnClick();
            }
            else if ("template".equals(source))
            {
                strOnClick = "openWindow(window,'/em/console/monitoring/postBackWithEventTemplateSelector','lovWindow', {width:750, height:550},true, 'dialog', '');";
            }
    
            return strOnClick;
        }

        /**
         * Gives back  a list of all Templates available for a given Target Type
         * @return List
         */
        public static List<NVPair> getAllTemplatesforType(String targetType,Connection conn, Locale locale)throws SQLException
        {
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            List<NVPair> tplates = new  ArrayList<NVPair>();
            // The list always begins with an empty name/value pair ahead of the templates, so it
            // holds at least one entry even when no template matches.
            tplates.add(new NVPair("", ""));
            // Only non-master templates (is_master_template = 0) of the given type are selected.
            // The display name is looked up as a translated message for the locale's language and
            // country and falls back to the stored display_name when the lookup yields null. Binds
            // are 1 language, 2 country, 3 target type.
            String qry = "select template_name internal_name,Nvl(mgmt_message.get_message(display_nlsid,'MONITORING_TEMPLATE', ?,  ?,display_name),display_name) display_name  from  mgmt_templates where is_master_template  ="+0+" and target_type=?";
    
            try {  
                pstmt = conn.prepareStatement(qry);
                pstmt.setString(1,TemplateUtil.getLanguage(locale));
                pstmt.setString(2,TemplateUtil.getCountry(locale));
                pstmt.setString(3,targetType);
                rs = pstmt.executeQuery();
                String internalName, displayName;
                while( rs.next() )
                {
                  internalName = rs.getString("internal_name");
                  displayName = rs.getString("display_name");
                  NVPair pair = new NVPair(internalName, displayName);
                  tplates.add(pair);
                }
            }
            catch (SQLException sqle)
            {
                // The error is logged and rethrown; the statement and result set are closed either
                // way, while the caller's connection stays open.
                m_log.error("Error fetching Template Names ", sqle);
                throw sqle;
            }    
            finally
            {
                JDBCUtil.close(pstmt,rs);    
            }
            return tplates;
        }    
    
        /**Method to get the Language code 
         * @param request HttpServletRequest
         * @return String
         */
        public static String getLanguage(HttpServletRequest request)
        {
            // Both request overloads resolve the client locale and defer to the Locale overloads,
            // so they share the same fallbacks.
            return getLanguage(NLSUtil.getClientLocale(request));
        }
    
        /**Method to get the Country code 
         * @param request HttpServletRequest
         * @return String
         */
        public static String getCountry(HttpServletRequest request)
        {
            return getCountry(NLSUtil.getClientLocale(request));
        }    
        
        /**Method to get the Language code
         * @param locale Locale
         * @return String
         */
        public static String getLanguage(Locale locale)
        {
            String language = locale.getLanguage();
    
            if(language == null || "".equals(language.trim()))
            {
                // A language that is blank after trimming falls back to "en".
                language = "en";
            }
            return language;
        }
    
         /**Method to get the Country code 
         * @param locale Locale
         * @return String
         */
        public static String getCountry(Locale locale)
        {
            String country = locale.getCountry();
            if(country == null || "".equals(country.trim()))
            {
                // A blank country becomes a single space, not an empty string. Example: a Locale
                // built from "fr" alone yields language "fr" and country " ".
                country = " ";
            }
            return country;
        }        

        /**
         * Function to check if a particular template with the given type exists in the system.
         * @param templateName
         * @param targetType
         * @return true if the template exists
         */
        public static boolean checkIfTemplateExists(Connection conn, String templateName, String targetType)
        {
            if (m_log.isDebugEnabled())
            {
                m_log.debug("TemplateUtil.isMultiAgentTarget(): IN");
            }
            OracleCallableStatement stmt = null;
            int tmplCount = 0;
            try
            {
                String checkforTemplate = "BEGIN ?:= em_template.check_template_exists(?,?); END; ";
                stmt = (OracleCallableStatement) conn.prepareCall(checkforTemplate);
                stmt.clearParameters();
                // The function result is read as a count, and any value above zero means the
                // template exists. Any exception is logged and rethrown unchecked.
                stmt.registerOutParameter(1, java.sql.Types.INTEGER);
                stmt.setString(2, templateName);
                stmt.setString(3, targetType);
                stmt.execute();
                tmplCount = stmt.getInt(1);
            }
            catch (Exception ex)
            {
                m_log.error(ex.getMessage(),ex);
                throw new RuntimeException(ex);
            } finally {
                // The connection belongs to the caller; only the statement is closed here.
                JDBCUtil.close(stmt);
            }
            if (m_log.isDebugEnabled())
            {
                m_log.debug("TemplateUtil.checkIfTemplateExists(): OUT:"+tmplCount);
            }
            
            return (tmplCount > 0);
        }

        /**
         * to stop the associated job and to notify the TC FWK
         * @param conn
         * @param stoppedExecutionIdList
         * @param reason
         * @throws Exception
         */
        public static void stopJobNotifyTCFwk(OracleConnection conn, 
                                              Collection stoppedExecutionIdList, 
                                              String reason) 
            throws Exception
            {
            // Named-parameter notation binds the execution IDs to p_stopped_execution_ids and the
            // reason to p_message, in the order of the two placeholders.
            final String query = 
                               "begin "  +
                                   "em_template.stop_job_notify_tc_fwk(" +
                                        "p_stopped_execution_ids => ?, " +
                                        "p_message => ?); " +
                               "end;";
            CallableStatement stmt = null;
            try 
            {
                stmt = conn.prepareCall(query);
                String[] stoppedExecutionIdArray = new String[stoppedExecutionIdList.size()];
                // Every element of the collection must be a String, or toArray throws
                // ArrayStoreException. The IDs travel as an MGMT_JOB_GUID_ARRAY built on the
                // caller's connection, and no commit is issued here, so the caller controls the
                // transaction.
                stoppedExecutionIdArray =(String[]) stoppedExecutionIdList.toArray(stoppedExecutionIdArray);
                ArrayDescriptor desc = ArrayDescriptor.createDescriptor("MGMT_JOB_GUID_ARRAY", conn);
                ARRAY stoppedExecutionIds = new ARRAY(desc, conn, stoppedExecutionIdArray);
                stmt.setArray(1, stoppedExecutionIds);                
                stmt.setString(2, reason);                
                stmt.execute();
            } catch (Exception e) {
                // Any failure is logged with its message only and rethrown unchanged.
                m_log.error("Exception occured while notifing the TC fwk while stopping Apply Template jobs: "  + e.getMessage());
                throw e;
            } finally {
                JDBCUtil.close(stmt);
            }
        }

    /**
     * Once computed, the URL is kept for the life of the class and shared by every request and
     * thread; nothing in this class resets it. Concurrent first calls may each compute it, and the
     * last assignment stands.
     */
    private static String templateLibUrl = null;
    public static String getTemplateLibUrl(HttpServletRequest request)
    {
        // check to see if we have already cached the url. That is all ok as long as the server is not shutdown.
        if (templateLibUrl != null)
            return templateLibUrl;
        
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();

        IntegrationManager im = IntegrationManager.getInstance(context);
        // The URL comes from the page URL generator registered as "TEMPLATE_MAIN_SETUP_PAGE" and
        // is built with the first caller's context and request; later calls return that first
        // result whatever request they pass.
        URLGenerator ug = im.getPageURLGenerator("TEMPLATE_MAIN_SETUP_PAGE");
        templateLibUrl = ug.getURL(context,request,null);
        return templateLibUrl;
    }
    
    /**
     * Function returns the category of targettype if exists, null otherwise.
     * Only non Disallowed target types are selected.
     * @param conn
     * @param targetType
     * @return the category or null
     * @throws SQLException
     */
    public static final String getTargetTypeCategory(Connection conn, String targetType)
    throws SQLException
    {
        // Types whose disallow_template_post_process property is '1' are filtered out, so they
        // return null just like an unknown type. If several category rows exist, only the first is
        // read. SQL errors reach the caller after the statement and result set are closed.
        final String query = "SELECT category \n" +
        		                 "  FROM gc$target_type_categories \n" +
        		                 "  WHERE target_type=?\n" +
        		                 "    AND target_type NOT in (SELECT target_type\n" +
        		                 "             FROM mgmt_type_properties\n" + 
        		                 "            WHERE property_name='disallow_template_post_process'\n" + 
        		                 "              AND property_value = '1') ";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String val = null;
        try 
        {
            stmt = conn.prepareCall(query);
            stmt.setString(1, targetType);
            rs = stmt.executeQuery();
            if (rs.next()) {
                val = rs.getString(1);
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return val;        
    }

    
    /**
     * Function to get the Proper post process customizer class to fetch the settings
     * @param conn
     * @param targetType - Target Type
     * @return the customizer, or null if none is found
     */
    public static final MetricSettingsCustomizer getPostProcessCustomizer(Connection conn, String targetType)
    {
        // A customizer registered for the target type wins. Otherwise the type's category, when
        // one exists and is not disallowed, selects a category customizer, which builds a dynamic
        // customizer for the type on the given connection.
        MetricSettingsCustomizer msc = MetricSettingsManager.getPostProcessCustomizer(targetType);
        if( msc == null)
        {
            try 
            {
                String category = getTargetTypeCategory(conn,targetType);

                if (category != null)
                {
                    AbstractMetricSettingsCustomizer msc1 = MetricSettingsManager.getTypeCategoryDynamicPostProcessCustomizer(category);
                    if (msc1 != null)
                    {
                        msc =  msc1.getPostProcessDynamicCustomizer(conn, targetType);
                    }
                }
            } catch (Exception sqle) {
                // Any failure in the fallback is logged and swallowed, leaving null as the result,
                // the same as when no customizer exists.
                m_log.error("TemplateUtil.getPostProcessCustomizer " + sqle.getMessage(), sqle);
            }
        }        
        return msc;
    }
    
    /**
     * Check if Advanced Settings for a Template are available or not.
     * When there is no system defined metric for a target then exception 20775 
     * can be ignored.
     * @param templateName
     * @param targetType
     * @return sum of the found setting kinds, -1 if none
     * @throws SQLException
     */
    public static int checkAdvSettingsInTemplate(Connection conn, String templateName, String targetType)
    throws SQLException
    {
      // Each branch of the union returns at most one row because of ROWNUM < 2: 1 when the
      // template has an active baseline, 2 when it has threshold data. The rows are summed, so
      // baseline only gives 1, thresholds only give 2, both give 3, and neither gives 0, which is
      // returned as -1.
      final String query = "    SELECT * FROM\n" +
      "    (\n" +
      "    SELECT 1\n" +
      "      FROM mgmt_templates templ,\n" +
      "           em_metbsln_baselines baseline\n" +
      "     WHERE baseline.object_guid=templ.template_guid\n" +
      "       AND baseline.object_type=2\n" +
      "       AND baseline.STATUS='ACTIVE' " +
      "       AND template_guid=mgmt_template.get_template_guid(?,?) " +
      "        AND ROWNUM <2 " +  
      "     UNION ALL\n" +
      "    SELECT 2\n" +
      "      FROM mgmt_templates templ,\n" +
      "           em_metbsln_thresholds_data stat\n" +
      "     WHERE stat.object_guid=templ.template_guid\n" +
      "       AND stat.object_type=2\n" +
      "       AND template_guid=mgmt_template.get_template_guid(?,?) " +
      "       AND ROWNUM <2" +
      "        ) ";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        int val = 0;
        try 
        {
            stmt = conn.prepareCall(query);
            // get_template_guid takes the target type first and the template name second in both
            // branches, which is why the binds repeat in type, name order.
            int i = 1;
            stmt.setString(i++, targetType);
            stmt.setString(i++, templateName);
            stmt.setString(i++, targetType);
            stmt.setString(i++, templateName);
            rs = stmt.executeQuery();
            while (rs.next()) {
                val += rs.getInt(1);
            }
        } catch (SQLException sqle) {
            // ignore this error
         // ORA-20775: No system defined metrics found for target type 
           if (sqle.getErrorCode() == 20775)
           {
               // Target Type does not define default metrics
               m_log.error("TemplateUtil.checkAdvSettingsInTemplate Objectname-"+ templateName 
                       + ", Type -" + targetType + sqle.getMessage(), sqle);
               // Resetting to zero also drops any value summed before the error, so this case
               // returns -1; any other SQL error is rethrown after the finally block closes the
               // statement and result set.
               val = 0;
           }
           else 
           {
               throw sqle;
           }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return (val == 0  ? -1 : val);
    }

}
