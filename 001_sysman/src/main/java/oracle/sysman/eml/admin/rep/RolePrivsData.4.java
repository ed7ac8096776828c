package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.core.sec.authz.ui.ObjectPrivController;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * Builds the role object-privilege, summary and view data for the role pages.
 */
public class RolePrivsData implements Constants, RepConstants
{
    private static final Category m_log = Category.getInstance(RolePrivsData.class);
    /**
     * Cache name handed to ObjectPrivController so it reads and writes the same per-session role
     * cache as this class.
     */
    private static String cacheStr = "role_cache";

    /**
     * Get some Objects for a Role
     * @param context the user's rendering context
     * @param namespaceURI namespace of cabo previous processor
     * @param name local name of cabo previous processor
     * @return role objects data full set of data
     */
    public static DataObject getUserObjects(RenderingContext    context,
            String  namespaceURI,
            String  name)
    {
    	if (m_log.isInfoEnabled())
    		m_log.info("getUserObjects:Entry");
    	
        int       i = 0;
        int       j = 0;
        int       k = 0;

        BajaContext  bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        HttpServletRequest request = bajaContext.getServletRequest();
        DictionaryData data = new DictionaryData();
        String pageID = page.getName();
        String key2 = "Incomplete parameters";
        HttpServletRequest req =bajaContext.getServletRequest();
        request.getSession();
        Hashtable cacheData = getCachedObject(context);

        String roleName = PageUtil.getDecodedProperty(page, "roleName");
        String operation = PageUtil.getDecodedProperty(page, "operation");
        // getting the resource bundle
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

        // Must run before the ObjectPrivController calls below, which are also given cacheStr.
        oracle.sysman.core.sec.authz.ui.ObjectPrivController.setCacheString(bajaContext, cacheStr);
        // Build up the error message before we forget
        String errMsg = (String)cacheData.get("errMsg");
        if (errMsg ==  null )
            errMsg = "";
        String inSession = null;
        inSession = (String)cacheData.get("inSession");

        // The page is built only when the cached "inSession" flag is exactly "true". Any other
        // value, including a missing flag, means the session has expired, and the else branch
        // redirects instead.
        if (inSession != null && "true".equals(inSession)) {
            String tmpErrMsg = init(bajaContext,page);
            // The message from init is appended only when it differs from the cached one, so the
            // same text is not shown twice when init returns what the cache already held.
            if (!tmpErrMsg.equals(errMsg)) {
                errMsg = errMsg + tmpErrMsg;
            }
            RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");

            // On error, return before any lists are built. "errMsg" is removed from the cache and
            // the cache is saved, so the message is shown once and not again on the next render.
            if (errMsg != null && errMsg.length() > 0) {
                data.put("updateResult",  "updateFailed");
                data.put("errMsg", errMsg);
                m_log.warn("errMsg"+"="+errMsg);
                cacheData.remove("errMsg");
                setCachedObject(bajaContext,cacheData);
                return data;
            }
            else {
                data.put("updateResult",  "updateSucceeded");
            }

            // Re-read the cache, because init may have stored a new one. Writes made to the
            // earlier reference would otherwise be lost.
            cacheData = getCachedObject(context);
            cacheData.put("roleName",roleName);
            cacheData.put("operation", operation);
            data.put("roleName",roleName);
            data.put("operation", operation);
            data.put("jobFullRen","false");
            data.put("nojobmsg", rb.getString("NO_JOB_PRIV"));
            String header = null;

            if ( operation.equals("edit")) {
                header = MessageFormat.format(rb.getString("EDIT_ROLE_OBJECT_PRIV_HEADER"), roleName );
            } else {
                header = MessageFormat.format(rb.getString("CREATE_ROLE_OBJECT_PRIV_HEADER"), roleName );
            }
            data.put("editHeader",header);
            data.put("title",MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));

            // granteeName is overwritten only when the page carries a roleName. Otherwise the
            // value already in the cache is kept.
            if ( roleName != null)
            	cacheData.put("granteeName",roleName);
            String oldRoleName = (String)cacheData.get("oldRole");
            // oldGranteeName is set only for a non-blank old role name. A blank or missing value
            // leaves any earlier entry in place.
            if ((oldRoleName != null) && !(oldRoleName.trim().equals("")))
                cacheData.put("oldGranteeName",oldRoleName);
            cacheData.put("beanName","rolesBean");
            cacheData.put("returnPageID", "admin/rep/editRoleObjectPrivs");
            // Save granteeName, beanName and returnPageID before the controller calls, so that
            // they can see these values in the session cache.
            setCachedObject(bajaContext,cacheData);
            GenDataObjectList list = oracle.sysman.core.sec.authz.ui.ObjectPrivController.getResourcePrivilegesList(bajaContext,page,cacheData,cacheStr,"rolesBean");
            GenDataObjectList columnList = oracle.sysman.core.sec.authz.ui.ObjectPrivController.getSecureResourceSummaryColumnHeaderList(bajaContext,cacheData,cacheStr);
            // Re-read the cache after the controller calls to pick up anything they stored in it.
            cacheData = getCachedObject(bajaContext);
            data.put("column", columnList);
            cacheData = getCachedObject(bajaContext);
            data.put("row", list);
            String viewMode = (String)cacheData.get("viewModeProperty");
            // In view mode the empty table says there are no object privileges. Otherwise it says
            // there is no security class.
            if ((viewMode != null) && (viewMode.trim().equals("true"))) {
              data.put("alternateText",rb.getString("NO_OBJ_PRIVS"));
            }
            else
              data.put("alternateText",rb.getString("NO_SECURITY_CLASS"));
            // Second error check. The row and column data are already in place, so the page
            // renders with the failure message rather than returning early.
            if (errMsg != null && errMsg.length() > 0) {
                data.put("updateResult",  "updateFailed");
                data.put("errMsg", errMsg);
                m_log.warn("errMsg"+"="+errMsg);
                cacheData.remove("errMsg");
                setCachedObject(bajaContext,cacheData);
            }
            else {
                data.put("updateResult",  "updateSucceeded");
            }
            if (m_log.isInfoEnabled())
            	m_log.info("exiting");
            return data;
        }
        else {
            // Expired session: data gets only what redirectUponSessionExpiry adds.
            redirectUponSessionExpiry(bajaContext,data);
            return data;
        }
    }
    
    /**
     * View some Objects for a Role
     * @param context the user's rendering context
     * @param namespaceURI namespace of cabo previous processor
     * @param name local name of cabo previous processor
     * @return role objects data full set of data
     */
    public static DataObject viewUserObjects(RenderingContext    context,
            String  namespaceURI,
            String  name)
    {
    	if (m_log.isInfoEnabled())
    		m_log.info("viewUserObjects:Entry");
    	
        int       i = 0;
        int       j = 0;
        int       k = 0;

        BajaContext  bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        HttpServletRequest request = bajaContext.getServletRequest();
        DictionaryData data = new DictionaryData();
        String pageID = page.getName();
        String key2 = "Incomplete parameters";
        HttpServletRequest req =bajaContext.getServletRequest();
        request.getSession();
        // Unlike getUserObjects, this view path neither checks the "inSession" flag nor calls
        // init.
        Hashtable cacheData = getCachedObject(context);

        String roleName = PageUtil.getDecodedProperty(page, "roleName");

        // getting the resource bundle
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

        oracle.sysman.core.sec.authz.ui.ObjectPrivController.setCacheString(bajaContext, cacheStr);
        // Build up the error message before we forget
        String errMsg = (String)cacheData.get("errMsg");
        if (errMsg ==  null )
            errMsg = "";

        RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");

        // An error cached by an earlier request ends the render here. It is removed from the cache
        // so it is reported only once.
        if (errMsg != null && errMsg.length() > 0) {
            data.put("updateResult",  "updateFailed");
            data.put("errMsg", errMsg);
            m_log.warn("errMsg"+"="+errMsg);
            cacheData.remove("errMsg");
            setCachedObject(bajaContext,cacheData);
            return data;
        }
        else {
            data.put("updateResult",  "updateSucceeded");
        }

        cacheData = getCachedObject(context);

        if ( roleName != null)
            cacheData.put("granteeName",roleName);
        cacheData.put("beanName","rolesBean");
        cacheData.put("returnPageID", "admin/rep/editRoleObjectPrivs");
        setCachedObject(bajaContext,cacheData);
        GenDataObjectList list = oracle.sysman.core.sec.authz.ui.ObjectPrivController.getResourcePrivilegesList(bajaContext,page,cacheData,cacheStr,"rolesBean");
        GenDataObjectList columnList = oracle.sysman.core.sec.authz.ui.ObjectPrivController.getSecureResourceSummaryColumnHeaderList(bajaContext,cacheData,cacheStr);
        // Re-read the cache after the controller calls, which may have stored changes.
        cacheData = getCachedObject(bajaContext);
        data.put("column", columnList);
        cacheData = getCachedObject(bajaContext);
        data.put("row", list);
        data.put("alternateText",rb.getString("NO_OBJ_PRIVS"));
        if (errMsg != null && errMsg.length() > 0) {
            data.put("updateResult",  "updateFailed");
            data.put("errMsg", errMsg);
            m_log.warn("errMsg"+"="+errMsg);
            cacheData.remove("errMsg");
            setCachedObject(bajaContext,cacheData);
        }
        else {
            data.put("updateResult",  "updateSucceeded");
        }
        if (m_log.isInfoEnabled())
        	m_log.info("exiting");
        return data;
    }
    
    public static DataObject getSummary(RenderingContext    context,
            String  namespaceURI,
            String  name)
    {
    	if (m_log.isInfoEnabled())
    		m_log.info("entry");
    	
        int       i = 0;
        int       j = 0;
        int       k = 0;

        BajaContext  bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        HttpServletRequest req =bajaContext.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
        DictionaryData data = new DictionaryData();
        String pageID = page.getName();
        Vector privVector = new Vector();

        GenDataObjectList list = new GenDataObjectList(true);
        String  roleName = PageUtil.getDecodedProperty(page, "roleName");
        String  operation = PageUtil.getDecodedProperty(page, "operation");
        String  updateResult = PageUtil.getDecodedProperty(page, "updateResult");
        int start = 0;
        String val = null;
        Hashtable cacheData = getCachedObject(context);

        boolean showallroles = false;
        boolean showallprivs = false;
        boolean showallusers = false;

        // A missing or empty external-role flag is treated as "false".
        String isExternalRole = (String) cacheData.get("isExtRole");
        if (isExternalRole == null || isExternalRole.equals(""))
            isExternalRole = "false";
        String isPrivateRole = (String) cacheData.get("isPrivateRoleBoolean");
        String roleCreatedBy = (String) cacheData.get("roleCreatedBy");

        // Build up the error message before we forget
        String errMsg = (String)cacheData.get("errMsg");
        if (errMsg ==  null )
            errMsg = "";

        String inSession = null;
        inSession = (String)cacheData.get("inSession");

        // Same session gate as getUserObjects. Without a "true" flag, the summary page is replaced
        // by the expiry redirect.
        if (inSession != null && "true".equals(inSession)) {
            String tmpErrMsg = init(bajaContext,page);
            if (!tmpErrMsg.equals(errMsg)) {
                errMsg = errMsg + tmpErrMsg;
            }
            RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");

            if (errMsg != null && errMsg.length() > 0) {
                data.put("updateResult",  "updateFailed");
                data.put("errMsg", errMsg);
                m_log.warn("errMsg"+"="+errMsg);
                cacheData.remove("errMsg");
                setCachedObject(bajaContext,cacheData);
                return data;
            }
            else {
                data.put("updateResult",  "updateSucceeded");
            }

            // Re-read the cache, because init may have replaced it.
            cacheData = getCachedObject(context);
            data.put("roleName",roleName);
            data.put("operation", operation);
            data.put("jobFullRen","false");
            data.put("nojobmsg", rb.getString("NO_JOB_PRIV"));
            String isExtRoleDisplay = (isExternalRole.equals("true")) ? rb.getString("IS_EXTERNAL_ROLE_TRUE") : rb.getString("IS_EXTERNAL_ROLE_FALSE");
            data.put("isExtRole", isExtRoleDisplay);
            String isPrivateRoleDisplay = (isPrivateRole.equals("true")) ? rb.getString("YES") : rb.getString("NO");
            data.put("isPrivateRole", isPrivateRoleDisplay);
            data.put("roleCreatedBy", roleCreatedBy);
            String header = null;

            if ( operation.equals("edit")) {
                header = MessageFormat.format(rb.getString("EDIT_ROLE_PRIVS_SUMMARY_HEADER"),roleName );
            } else {
                header = MessageFormat.format(rb.getString("CREATE_ROLE_PRIVS_SUMMARY_HEADER"),roleName );
            }
            data.put("editHeader",header);
            data.put("title",MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));
            String description = (String)cacheData.get("roleDescription");
            if (description != null && description.length() > 0 ) {
                data.put("roleDescription", description);
                data.put("hasRoleDescription", "true");
            } else {
                data.put("hasRoleDescription", "false");
            }
            // Each row is {role name, description}. Column 0 becomes "value" and column 1 becomes
            // "roleDescription".
            String [][] roles = (String[][]) cacheData.get("roles");
            if (roles != null && roles.length > 0) {
               list = new GenDataObjectList(true);
               for(i = 0; i < roles.length; i++ ) {
                  DictionaryData oneRow = new DictionaryData();
                  oneRow.put("value", roles[i][0] );
                  oneRow.put("roleDescription", roles[i][1] );
                  list.addItem(oneRow);
                  if (m_log.isDebugEnabled())
                  {
                    m_log.debug("roleDescription adding role "+roles[i][0] +"" +
                        " description=" + roles[i][1] );
                  }
               }
               // Start at the first row, showing 10 rows per block. The request property below may
               // move the start.
               list.setStart(0);
               list.setBlockSize(10);
               val = (String)page.getProperty("roleTableValue");
               start = 0;
               // "all" shows every row. Any other non-empty value is a 1-based row number. A
               // non-number leaves start at 0 and adds ERROR_NO_OPERATION to errMsg, which is
               // reported at the end of the method.
               if ("all".equals(val))
                 showallroles = true;
               else if ( val != null && val.length() > 0) {
                 try {
                     start =  Integer.parseInt(val);
                 } catch (NumberFormatException nbe) {
                     errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                     m_log.warn("errMsg"+"="+errMsg+" "+"roleTableValue"+"="+val);
                 }
               }
               
               // Paging controls are produced only when there are more rows than one 10-row block
               // holds. Smaller tables get no block or position values.
               if (list.getMax() > list.getBlockSize()) {
                   if (showallroles) {
                     list.setShowAll(true);
                   } else
                     list.setShowAll(false);
                   //
                   // Adjust where in the list the next click is going to go
                   // to... blocksize based..............
                   if (start > 0)
                       list.setStart(start - 1);

                   // The position sent back is 1-based again. For example, a roleTableValue of
                   // "11" gives setStart(10), and getStart()+1 puts "11" back on the page.
                   data.put("roleTableBlockSize", ""+list.getBlockSize() );
                   data.put("roleTableMinValue", "1");
                   data.put("roleTableMaxValue", "" + list.getMax());
                   data.put("roleTableValue", "" + (list.getStart()+1));
               }

               data.put("roleValue", list);
            } 
           // The system privilege list is always shown in full from row 0, with no paging
           // properties.
           list = PrivDataHandler.viewSystemPrivileges(bajaContext, cacheStr, "rolesBean");
           if (list != null) {
             list.setShowAll(true);
             list.setStart(0);
             data.put("sysPrivsValue", list);
           }
            Vector targetPrivs = rolesBean.getTargetPrivileges();
            int columns = PrivData.getColumnSize(bajaContext,cacheData);
            GenDataObjectList columnList = getTargetPrivilegesHeaderList(bajaContext,cacheData);
            cacheData = getCachedObject(bajaContext);
            data.put("column", columnList);
            GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext,cacheData);
            data.put("columnFormats", columnFormatList);
            if ((targetPrivs != null) && (targetPrivs.size() > 0 )) {
                columns = PrivData.getColumnSize(bajaContext,cacheData);
                // Two columns are taken off the count before the render flags are set. For
                // example, a column size of 9 becomes 7. The loop sets tarPriRen1 and tarPriRen2
                // and leaves i at 3, so the i++ below sets tarPriRen4.
                columns = columns - 2;
                for (i =1; i <=columns-5; i++) {
                    data.put("tarPriRen"+new Integer(i).toString(),"true");
                }
                i++;
                data.put("tarPriRen"+new Integer(i).toString(),"true");
                for (i =1; i <=columns-5; i++) {
                    data.put("tarPriRen"+new Integer(i).toString(),"true");
                }
                // Re-read the cache after building the rows, because the call may have stored
                // changes.
                list = getTargetPrivilegesList(bajaContext,page,cacheData);
                cacheData = getCachedObject(bajaContext);
                data.put("row", list);
                list.setStart(0);
                list.setBlockSize(10);
                // Same paging rules as the role table, keyed by privTableValue: "all", or a
                // 1-based row number.
                val = (String)page.getProperty("privTableValue");
                start = 0;
                if ("all".equals(val))
                        showallprivs = true;
                else if ( val != null && val.length() > 0) {
                    try {
                        start =  Integer.parseInt(val);
                    } catch (NumberFormatException nbe) {
                        errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                        m_log.warn("errMsg"+"="+errMsg+" "+"privTableValue"+"="+val);
                   }
                }
                if (list.getMax() > list.getBlockSize()) {
                  if (showallprivs) {
                    list.setShowAll(true);
                  } else
                    list.setShowAll(false);
                  //
                  // Adjust where in the list the next click is going to go
                  // to... blocksize based..............
                  if (start > 0)
                    list.setStart(start - 1);

                  data.put("privTableBlockSize", ""+list.getBlockSize());
                  data.put("privTableMinValue", "1");
                  data.put("privTableMaxValue", ""+list.getMax());
                  data.put("privTableValue", ""+(list.getStart()+1));
                  
                }
                data.put("row", list);
            } //target privileges exist
            GenDataObjectList selectedJobPrivs = (GenDataObjectList)cacheData.get("selected_job_privs");
            // list is passed here and may be the system or target privilege list built above,
            // depending on which branch ran.
            DataObjectList jobcolumnList = getJobPrivilegesHeaderList(bajaContext,cacheData,true,list);
            cacheData = getCachedObject(bajaContext);
            selectedJobPrivs = getSortedJobPrivilegesList(bajaContext,cacheData,true,selectedJobPrivs);
            // When job privileges are selected, their own column data is used as the header.
            // Otherwise the generic job privilege header list is used.
            if (selectedJobPrivs.getMax() > 0)
                data.put("jobColumn", selectedJobPrivs.getColumnData());
            else
                data.put("jobColumn", jobcolumnList);
            columnFormatList = getJobPrivilegesFormatList(bajaContext,cacheData);
            cacheData = getCachedObject(bajaContext);
            data.put("jobColumnFormats", columnFormatList);
            // The delete control is always hidden on the summary.
            data.put("jobDeleteRen", "false");
            if ( selectedJobPrivs != null ) {
                if (selectedJobPrivs.getLength() > 0) {
                    data.put("jobRow", selectedJobPrivs);
                    // Unlike the other tables, there is no "all" option here. Any non-numeric
                    // value, including "all", adds ERROR_NO_OPERATION to errMsg.
                    val = (String)page.getProperty("jobPrivTableValue");
                    start = 0;
                    selectedJobPrivs.setStart(0);
                    selectedJobPrivs.setBlockSize(10);
                    if (val != null && val.length() > 0) {
                        try {
                            start =  Integer.parseInt(val);
                        } catch (NumberFormatException nbe) {
                            errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                            m_log.warn("errMsg"+"="+errMsg+" "+"jobPrivTableValue"+"="+val);
                        }
                    }

                    // Paging values are set only when there are more than 10 selected job
                    // privileges. A start of 0 keeps the first block.
                    if (selectedJobPrivs.getMax() > selectedJobPrivs.getBlockSize()) {
                        //
                        // Adjust where in the list the next click is going to go
                        // to... blocksize based..............
                        if (start > 0)
                            selectedJobPrivs.setStart(start - 1);

                        data.put("jobPrivTableBlockSize", ""+selectedJobPrivs.getBlockSize() );
                        data.put("jobPrivTableMinValue", "1");
                        data.put("jobPrivTableMaxValue", "" + selectedJobPrivs.getMax());
                        data.put("jobPrivTableValue", "" + (selectedJobPrivs.getStart()+1));
                    }
                }
            }
            // Only column 0 of each selected user row is shown.
            String [][] users = (String[][]) cacheData.get("selected_users");
               if (users != null && users.length > 0) {
                list = new GenDataObjectList(true,10);
                for(i=0;i<users.length;i++ ) {
                    DictionaryData oneRow = new DictionaryData();
                    oneRow.put("value", users[i][0] );
                    list.addItem(oneRow);
                }
                list.setStart(0);
                val = (String)page.getProperty("userTableValue");
                start =0;
                // Same "all" or 1-based rule as the role and privilege tables, keyed by
                // userTableValue.
                if ("all".equals(val))
                  showallusers = true;
                else if ( val != null && val.length() > 0) {
                    try {
                        start =  Integer.parseInt(val);
                    } catch (NumberFormatException nbe) {
                        errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
                        m_log.warn("errMsg"+"="+errMsg+" "+"userTableValue"+"="+val);
                   }
                }

                if (list.getMax() > list.getBlockSize()) {
                    if (showallusers) {
                      list.setShowAll(true);
                    } else
                      list.setShowAll(false);
                    //
                    // Adjust where in the list the next click is going to go
                    // to... blocksize based..............
                    if (start > 0)
                       list.setStart(start-1);

                    data.put("userTableBlockSize", ""+list.getBlockSize());
                    data.put("userTableMinValue", "1");
                    data.put("userTableMaxValue", "" + list.getMax());
                    data.put("userTableValue", "" + (list.getStart()+1));
                }
                data.put("userValue", list);
            }
            // Reports parse errors from all the table positions together with any cached message.
            // It does not return early, so the tables built above still render.
            if (errMsg != null && errMsg.length() > 0) {
                data.put("updateResult",  "updateFailed");
                data.put("errMsg", errMsg);
                m_log.warn("errMsg"+"="+errMsg);
                cacheData.remove("errMsg");
                setCachedObject(bajaContext,cacheData);
            }
        } else {
            // Session expired: only the redirect data is returned.
            redirectUponSessionExpiry(bajaContext,data);
        }
        return data;
    }

}
