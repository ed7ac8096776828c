package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants
{
    private static final Category m_log = Category.getInstance(UserData.class);

    /**
     * Cache key passed to PrivData and PrivDataHandler for the per-session user data and name
     * hashes.
     */
    private static String cacheStr = "user_cache";

    //retrieves the data needed to display the delete user confirmation page

    public static DataObject deleteUserData(RenderingContext context, String namespaceURI, String name)
    {
        if (m_log.isInfoEnabled()) {m_log.info("deleteUserData:Entry");}

  Hashtable cacheData = getCachedObject(context);

  BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
  Page page = BajaRenderingContext.getPage(context);

  // The page carries a hash of the user name; resolve it through the cache

  String usNameHashCode = PageUtil.getDecodedProperty(page, "userName");
  // The page holds only a hash code of the user name. A null result means no name could be
  // resolved and leads to the error branch.
  String userName = PrivDataHandler.resolveHashtoUserName(bajaContext.getServletRequest(),cacheStr, usNameHashCode);


  DictionaryData data = new DictionaryData();

  // Any error left in the cache is shown in front of this page's own message and then removed.
  String errMsg = (String) cacheData.get("errMsg");


  String confirmImage = BajaUtil.getContextPath(bajaContext, "images/confirmation.gif");

  data.put("displayShuttle", "noData");

  String cancelDest = getCancelDest(bajaContext);

  data.put("cancelDestination", cancelDest);

  // get i18N strings

  ResourceBundle rb = (ResourceBundle)NLSUtil.getBundle(AdminResourceBundle.class.getName(),bajaContext.getServletRequest());

  if (errMsg == null) {errMsg = "";}

  if (userName != null) {
      //Restrict deletion of logged-in user

      HttpSession session = bajaContext.getServletRequest().getSession();
      String thisUser = LoginUtil.getUserName(session);

      //Generate error message and stop confirmation if logged-in user tries to delete

      if (userName.equals(thisUser))
	  {
      errMsg = errMsg + rb.getString("ERROR_SELF_DELETE");
      data.put("updateResult","updateFailed");
      data.put("errMsg",errMsg);

      m_log.warn("errMsg=" + errMsg);
  		// The error has now been shown, so it is removed from the cache and the cache is stored
  		// back so it does not show up again on a later page.
  		cacheData.remove("errMsg");
      //Restore changes to cache

  		setCachedObject(bajaContext,cacheData);
  }
 else
	  {
    String confirmMsgID = "USER_DELETE_CONFIRM_MESSAGE";

	  // A user type of "2" or "3" chooses a confirmation text specific to that type. Any other
	  // value keeps the standard message.
	  String userType = OSSOLogin.getUserType(bajaContext.getServletRequest(), userName);

	  if (userType.equals("2")) {
		 confirmMsgID = "SSO_USER_DELETE_CONFIRM_MESSAGE";
		}
	  else if (userType.equals("3")) {
		  confirmMsgID = "EUSER_USER_DELETE_CONFIRM_MESSAGE";
		}

    data.put("userName",userName);
    data.put("message", MessageFormat.format(rb.getString(confirmMsgID), userName));
    data.put("confirmation", confirmImage );
    data.put("updateResult","updateSucceeded");
      }
  }
  else
  {
      //no user name given: report the error and do not ask for confirmation

      errMsg = errMsg + rb.getString("USER_NAME_NOT_SPECIFIED");
      data.put("updateResult","updateFailed");
      data.put("errMsg",errMsg);
      m_log.warn("errMsg=" + errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
      // Set to an empty string so the title below is formatted without the literal "null".
      userName = "";
  }
  String header = MessageFormat.format(rb.getString("USER_DELETE_TITLE"),userName);
  data.put("title",MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));

  return data;

}

    //here we check whether external authentication is enabled and call appropriate
    //funtion to set data objects
    public static DataObject getSteps(RenderingContext context, String namespaceURI, String name)
    {
	   if (m_log.isDebugEnabled()) {m_log.debug("getSteps : entry");}
	   BajaRenderingContext.getPage(context);

       Hashtable cacheData = getCachedObject(context);
       String operation = (String)cacheData.get("operation");

       // The external-auth step list is used only when creating a user, by add or createLike.
       // Every other operation, including a null one, uses the repository steps.
       if (OSSOLogin.isExternAuthEnabled() && operation != null && (operation.equals("add") || operation.equals("createLike")) )
       {
           return getStepsExternAuth(context, namespaceURI, name);
       }
       else
       {
           return getStepsRepo(context, namespaceURI, name);
       }
    }

    //wizard step data for repository users
    public static DataObject getStepsRepo(RenderingContext context, String namespaceURI, String name)
    {
        if (m_log.isDebugEnabled()) {m_log.debug("Entry");}

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        String pageName = page.getName();

        DictionaryData data = new DictionaryData();

        String cancelDest = getCancelDest(bajaContext);

        ResourceBundle rb = (ResourceBundle)NLSUtil.getBundle(AdminResourceBundle.class.getName(),bajaContext.getServletRequest());

        //Embedded DB - we need to disable certain steps
        //from the wizard. Store a flag in ddv

        ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);

        //Precheck for embedded DB
        if (bIsEmbeddedDB)
        {
          // In embedded DB mode only the summary page shows Finish; every other page shows
          // Summary.
          if (pageName.equals("admin/rep/editUserSummary"))
          {
            data.put("finishButtonText", rb.getString("FINISH"));
          }
          else
          {
            data.put("finishButtonText", rb.getString("SUMMARY"));
          }
        }
        else
        {
          //No embedded DB. We didnt alter the wizard
          data.put("finishButtonText", rb.getString("SUMMARY"));
        }

        Hashtable cacheData = getCachedObject(context);
        String operation = (String)cacheData.get("operation");
        String auth = PageUtil.getDecodedProperty(page, "isExAuth");

        // isExAuth is taken from the page first, then from the cache, and defaults to "false".
        if (auth == null)
            auth = (String)getCachedObject(context).get("isExAuth");

        if (auth == null)
            auth = (new Boolean(false)).toString();

        if (m_log.isDebugEnabled()) {m_log.debug("pageName=" + pageName + " operation=" + operation + " auth=" + auth);}
        data.put("isExAuth", auth);

        if (operation != null)
        {
            data.put("operation", operation);
        }

        data.put("cancelDestination", cancelDest);

        // In embedded DB mode the data is returned before any step index is set, so the wizard
        // shows no step position.
        if (bIsEmbeddedDB)
        {
          data.put("isEmbeddedDB", "true");

          //Make sure that user never reaches
          //any pages. Just set the flag
          return data;
        }
        else
        {
          data.put("isEmbeddedDB", "false");
        }

        // selectedItem is always selectedIndex minus one. The target pages share step 3 and the
        // object pages share step 4. Any page not listed is the last step, 5, and gets Finish.
        if (pageName.equals("admin/rep/editUser")) {
            data.put("selectedIndex","1");
            data.put("selectedItem","0");
        } else if (pageName.equals("admin/rep/editUserChoice")) {
            data.put("selectedIndex","2");
            data.put("selectedItem","1");
        } else if (pageName.equals("admin/rep/editUserTargets")) {
            data.put("selectedIndex","3");
            data.put("selectedItem","2");
        }
        else if (pageName.equals("admin/rep/editUserTargetPrivs")) {
            data.put("selectedIndex","3");
            data.put("selectedItem","2");
        }
        else if (pageName.equals("admin/rep/editTargetPrivs")) {
            data.put("selectedIndex","3");
            data.put("selectedItem","2");
        }
        else if (pageName.equals("admin/rep/editUserObjectPrivs")) {
            data.put("selectedIndex","4");
            data.put("selectedItem","3");
        }
        else if (pageName.equals("admin/rep/editObjectPrivs")) {
            data.put("selectedIndex","4");
            data.put("selectedItem","3");
        }
        else if (pageName.equals("admin/rep/editObjectPrivileges")) {
            data.put("selectedIndex","4");
            data.put("selectedItem","3");
        }
        else
        {
            data.put("selectedIndex","5");
            data.put("selectedItem","4");
            data.put("finishButtonText", rb.getString("FINISH"));
        }
        return data;
    }

    //wizard step data for externally authenticated users
    private static DataObject getStepsExternAuth(RenderingContext context, String namespaceURI, String name)
    {
        if (m_log.isDebugEnabled()) {m_log.debug("Entry");}

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        String pageName = page.getName();

        DictionaryData data = new DictionaryData();

        String cancelDest = getCancelDest(bajaContext);

        ResourceBundle rb = (ResourceBundle)NLSUtil.getBundle(AdminResourceBundle.class.getName(),bajaContext.getServletRequest());

        //Embedded DB - we need to disable certain steps
        //from the wizard. Store a flag in ddv

        ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
        boolean bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);

        data.put("finishButtonText", rb.getString("SUMMARY"));
        if(m_log.isDebugEnabled()){m_log.debug("pageName=" + pageName);}

        data.put("isExAuth", "true");
        data.put("cancelDestination", cancelDest);

        if (bIsEmbeddedDB)
        {
          data.put("isEmbeddedDB", "true");

          // In embedded DB mode the wizard has three steps. Any page other than select or edit is
          // treated as the last step and gets Finish.
          if (pageName.equals("admin/rep/selectUser")) {
              data.put("selectedIndex","1");
              data.put("selectedItem","0");
          } else if (pageName.equals("admin/rep/editUser")) {
              data.put("selectedIndex","2");
              data.put("selectedItem","1");
          }
          else
          {
              data.put("selectedIndex","3");
              data.put("selectedItem","2");
              data.put("finishButtonText", rb.getString("FINISH"));
          }
        }
        else
        {
          data.put("isEmbeddedDB", "false");

          // Without embedded DB there are six steps. A page not listed counts as step 6, the final
          // step, and gets Finish.
          if (pageName.equals("admin/rep/selectUser")) {
              data.put("selectedIndex","1");
              data.put("selectedItem","0");
          } else if (pageName.equals("admin/rep/editUser")) {
              data.put("selectedIndex","2");
              data.put("selectedItem","1");
          } else if (pageName.equals("admin/rep/editUserChoice")) {
              data.put("selectedIndex","3");
              data.put("selectedItem","2");
          }
          else  if (pageName.equals("admin/rep/editUserTargetPrivs")) {
              data.put("selectedIndex","4");
              data.put("selectedItem","3");
          }
          else  if (pageName.equals("admin/rep/editUserObjectPrivs")) {
              data.put("selectedIndex","5");
              data.put("selectedItem","4");
          }
          else
          {
              data.put("selectedIndex","6");
              data.put("selectedItem","5");
              data.put("finishButtonText", rb.getString("FINISH"));
          }
        }

        return data;
    }

    // retrieves the data needed to display information about a user, the user's roles
    // and privileges on pages other than the Create/Edit user pages.
    public static DataObject viewUserData(RenderingContext context, String namespaceURI, String name)
    {
      if (m_log.isInfoEnabled()){m_log.info("Entry");}

	    long starttime=System.currentTimeMillis();
	    long endtime=0;
	    long time=0;
	    long time1=0;
	    long time2=0;

	    int i=0,j=0;


      BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
      Page page = BajaRenderingContext.getPage(context);

      String thisPageName = page.getName();



      HttpServletRequest request = bajaContext.getServletRequest();
      request.getSession();


      // Check input parameters.

			Hashtable cacheData = getCachedObject(context);



			String userName = (String)cacheData.get("userName");

      String  operation = (String)cacheData.get("operation");
			String errMsg = "";

			//for roles as well as privs

			boolean showallroles = false;
			boolean showallprivs = false;

      // The cache has no user when the page comes from a menu link or href. The name then comes
      // from the hashed "userName" page property, and it is cached with the operation and tenant
      // so later requests find it in the cache.
      if (userName == null || "".equals(userName))
      {
				//if input from menu link or ahref then no userName so we need to get from cache
				//extract hashCode from referred url & get the userName from hashTable cache.

				String usNameHashCode = PageUtil.getDecodedProperty(page, "userName");

				userName = PrivDataHandler.resolveHashtoUserName(request,cacheStr,usNameHashCode);

				operation = PageUtil.getDecodedProperty(page, "operation");
				String userTenant = PageUtil.getDecodedProperty(page, "userTenantKey");
				// Without a tenant on the page, the tenant of the current security context is
				// used. Nothing is cached if both are null.
				userTenant = (userTenant == null)?EMSecurityContext.getSecurityContext().getUserTenant():userTenant;
      	if(userTenant != null)
      	{
      		cacheData.put("userTenantKey",userTenant);
      	}

				if(userName != null)
      	{
      		cacheData.put("userName",userName);
      	}

      	if(operation != null)
      	{
      		cacheData.put("operation",operation);
      	}

      }

			DictionaryData data = new DictionaryData();

      if(userName!=null)
      {
			  if ( m_log.isInfoEnabled() ) m_log.info("userName="+userName+" userName.length()="+userName.length());
      }

			// get i18N strings.

			ResourceBundle rb = (ResourceBundle)NLSUtil.getBundle(AdminResourceBundle.class.getName(),bajaContext.getServletRequest());



      AdministratorBean adminBean = (AdministratorBean)cacheData.get("adminBean");
			// One AdministratorBean is kept per cache and created on first use.
			// viewSystemPrivileges and getTargetPrivilegesList later look it up by the key
			// "adminBean".
			if (adminBean==null)
      {	adminBean = new AdministratorBean();
      		cacheData.put("adminBean",adminBean);
      }


			// Populate datafields and display page.

			String cancelDest = getCancelDest(bajaContext);

			data.put("cancelDestination", cancelDest);

			// An empty name is treated like a missing one and takes the "userName is null" branch
			// below.
			if (userName!=null && userName.length()>=1)
			{
				  if(m_log.isInfoEnabled()) {m_log.info("userName="+userName);}

					Vector temp = new Vector();

		         	Vector syspri = new Vector();

						String[][] roles = new String[0][2];

			        Vector sysPrivs = new Vector();

					String isSuper = "false";

					String email = "";

					int start=0;

					String val=null;

					GenDataObjectList jobPrivs = new GenDataObjectList(true);


					//pick up any pending error message from the cache

					cacheData=getCachedObject(bajaContext);

					String tmpErrMsg = (String)cacheData.get("errMsg");

					if (tmpErrMsg!=null && !tmpErrMsg.equals(errMsg))

					{

						errMsg=errMsg+tmpErrMsg;

					}

					time1=System.currentTimeMillis();

					String[] userPrivs = PrivData.getUserTargetPrivs(bajaContext,cacheData,cacheStr);

					time2=System.currentTimeMillis();

					time=time2-time1;

					if(m_log.isDebugEnabled()) {m_log.debug("time in getUserTargetPrivs="+time);}



					//pick up any pending error message from the cache

					cacheData=getCachedObject(bajaContext);

					tmpErrMsg = (String)cacheData.get("errMsg");

					if (tmpErrMsg!=null && !tmpErrMsg.equals(errMsg))

					{

						errMsg=errMsg+tmpErrMsg;

					}

					time1=System.currentTimeMillis();

					String[][] availRoles = PrivData.getAvailableRoles(bajaContext,cacheData,cacheStr);

					time2=System.currentTimeMillis();

					time=time2-time1;

					if(m_log.isDebugEnabled()) {m_log.debug("time in getAvailableRoles="+time);}



					//pick up any pending error message from the cache

					cacheData=getCachedObject(bajaContext);

					tmpErrMsg = (String)cacheData.get("errMsg");

					if (tmpErrMsg!=null && !tmpErrMsg.equals(errMsg))

					{

						errMsg=errMsg+tmpErrMsg;

					}

					// Stored for the privilege table layout. The value is 10 fixed columns plus
					// one per privilege, so 3 privileges give 13.
					cacheData.put("targetPrivColumns", new Integer(10 + userPrivs.length));

					cacheData.put("userPrivs", userPrivs);

	                cacheData.put("availRole", availRoles);

					setCachedObject(bajaContext,cacheData);

					GenDataObjectList list = new GenDataObjectList(true);

					time1=System.currentTimeMillis();

					if (operation==null)
					{
						operation = "viewTargets";
					}

					// Without an operation, roles are loaded as for "viewTargets".
					temp=getSelectedRoles(bajaContext,userName,operation);

					time2=System.currentTimeMillis();

					time=time2-time1;

					if (m_log.isDebugEnabled()) {m_log.debug("time in getSelectedRoles="+time);}

					int columns = PrivData.getColumnSize(bajaContext,cacheData);

					Vector targetPrivs = new Vector();

					// getSelectedRoles reports success with exactly 7 elements: roles, system
					// privs, target privs, job privs, the superuser flag and email, with the error
					// text last. Any other size leaves roles empty, isSuper "false" and email ""
					// from their defaults.
					if(temp.size()==7)
					{
					    // PrivData calls can replace the cached table, so it is fetched again
					    // before the bean is stored back.
					    cacheData=getCachedObject(bajaContext);
						roles=(String[][])(String[][])temp.elementAt(0);
						sysPrivs=(Vector)temp.elementAt(1);
						targetPrivs=(Vector)temp.elementAt(2);
	                    jobPrivs=(GenDataObjectList)temp.elementAt(3);
						isSuper=(String)temp.elementAt(4);
						email=(String)temp.elementAt(5);
						adminBean.setSystemPrivileges(sysPrivs);
						adminBean.setTargetPrivileges(targetPrivs);
						cacheData.put("adminBean",adminBean);
					}

			        // The last element is read whatever the size, so a non-empty result is
			        // required here. It is the error text appended to the page message.
			        errMsg=errMsg+(String)temp.lastElement();

					if(errMsg==null){errMsg="";}


					cacheData.put("init","init");

					setCachedObject(bajaContext,cacheData);

					//check to see if is superuser : if not then display only few summary table.

					if (isSuper==null || isSuper.length()<1) {isSuper = "false";}

					cacheData.put("isSuper",isSuper);

					data.put("isSuper",isSuper);

					if (isSuper.equalsIgnoreCase("true"))
					{
					data.put("isSuperDisplay",rb.getString("YES"));
					}
					else
					{
					data.put("isSuperDisplay",rb.getString("NO"));
					}

					String header = MessageFormat.format((String)(rb.getString("VIEW_USER_HEADER")),userName);

					data.put("editHeader",header);

					data.put("title",MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));


					if(email!=null && email.length()>0)
					{
						data.put("hasEmail","true");
						data.put("emailAddress",email);
					}
					else
					{
						data.put("hasEmail","false");
					}


					data.put("userName",userName);

					populateCacheWithUserAttribs(data, bajaContext, userName);

					// Only non-superusers get the role, system and target privilege tables. A
					// superuser gets just the full job privilege message.
					if (isSuper.equals("false"))
					{
					data.put("nojobmsg",rb.getString("NO_JOB_PRIV"));

					if(roles!=null && roles.length>=1)
					{
					    String returnURL = getReturnUrl(bajaContext,thisPageName,"doLoad",userName,"viewTargets");

						if(m_log.isInfoEnabled()) {m_log.info("returnUrl="+returnURL);}

						list = new GenDataObjectList(true,10);

						data.put("hasRoles","true");

						for(i=0;i<roles.length;i++)
						{
							if(roles[i][0]!=null)
							{
							   if(roles[i][1]==null)
							        roles[i][1] = "";

							    DictionaryData oneRow = new DictionaryData();

							    oneRow.put("value",roles[i][0]);

					            oneRow.put("roleDescription",roles[i][1]);

					            String theUrl = RolePrivsData.getViewRoleUrl(bajaContext,roles[i][0],returnURL);

					            if(m_log.isInfoEnabled()) {m_log.info("theUrl="+theUrl);}

					            oneRow.put("roleDestination",theUrl);

	                            list.addItem(oneRow);

							}



					}

					//Pagination Support for GDOL

					list.setStart(0); //for the initial rendering

					//start constants for initial rendering

				      val = page.getProperty("roleTableValue");



				      //default start

	                  start=0;

	                  // "all" switches the table to show every row. Any other non-empty value must
	                  // parse as an int; otherwise the error text is appended and the start stays
	                  // 0.
	                  if("all".equals(val)){
						showallroles=true;
					  }
				      else if(val!=null && val.length()>0){
				        try{
							   start = (Integer.parseInt(val));
						}
						catch(NumberFormatException e)
						{
							errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
							m_log.warn("errMsg=" + errMsg +" "+"roleTableValue" +"="+val);

						}
					  }
					  // Paging values go out only when the list holds more rows than one block. A
					  // shorter list gets no roleTable* keys and renders whole.
					  if((list.getMax())>(list.getBlockSize())){
						if(showallroles){
						     list.setShowAll(true);
						}
						else{
						     list.setShowAll(false);
						}
						// The page sends a 1-based row number and the list start is 0-based. A
						// roleTableValue of "11" becomes setStart(10); zero, a negative value or
						// an unparsable value leaves the start at 0.
						if(start>0){
							  list.setStart(start-1);
						}
						data.put("roleTableBlockSize",(new Integer(list.getBlockSize())).toString());
						data.put("roleTableMinValue","1");
						data.put("roleTableMaxValue",(new Integer(list.getMax())).toString());
						// Converts back to 1-based for the page, so a start of 10 is sent as "11".
						data.put("roleTableValue",(new Integer(list.getStart()+1)).toString());
					  }

						data.put("roleValue",list);

					}
					else
					{
						data.put("hasRoles","false");
					}

					//system privs value binding

					list= PrivDataHandler.viewSystemPrivileges(bajaContext,cacheStr,"adminBean");

					// A null list from viewSystemPrivileges means the user has no system
					// privileges to show.
					if(list==null)
						data.put("hasSysPrivs","false");
					else
					{
						data.put("hasSysPrivs","true");
						data.put("sysPrivsValue",list);
					}

					//target privileges headers

					GenDataObjectList columnList = PrivData.getTargetPrivilegesHeaderList(bajaContext,cacheData ,cacheStr);

					// The header lookup can update the cache, so the format list and the rows
					// below read the fresh copy.
					cacheData =getCachedObject(bajaContext);

					data.put("column",columnList);

					GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext,cacheData);

					data.put("columnFormats",columnFormatList);





					//target privileges value binding


					if(targetPrivs!=null && targetPrivs.size()>0){

						data.put("hasTargetPrivs","true");

						data.put("disabletableactions","false");

						data.put("showtableactions","false");

		              columns = PrivData.getColumnSize(bajaContext,cacheData);

					  columns = columns - 2; // skip the last two columns

				    	// Writes flags tarPriRen1 through tarPriRen(columns-5). Example: 12
				    	// columns leaves 10 after the last two are skipped, so flags 1..5 are set.
				    	for(i=1;i<=(columns-5);i++){

							data.put("tarPriRen"+(new Integer(i)).toString(),"true");

					  }

					  // The loop exits with i at columns-4, so this increment skips one index and
					  // flags columns-3. With 10 columns left, tarPriRen6 is skipped and
					  // tarPriRen7 is set.
					  i++;

				      data.put("tarPriRen"+(new Integer(i)).toString(),"true");





	                  time1=System.currentTimeMillis();

	                  list = PrivData.getTargetPrivilegesList(bajaContext,page,cacheData,cacheStr,"adminBean");

	                  time2=System.currentTimeMillis();

					  time=time2-time1;

	                  if(m_log.isDebugEnabled()) {m_log.debug("time in getTargetPrivilegesList="+time);}

	                  cacheData =getCachedObject(bajaContext);

	                  data.put("row",list);

	                  //Pagination Support specific for target privs



	                  //reset list

	                  list.setStart(0); //for the initial rendering

					  list.setBlockSize(10);

	                  //start constants for initial rendering

				      val = page.getProperty("privTableValue");



				      //default start

	                  start=0;

				      if("all".equals(val)){
						showallprivs=true;
					  }
				      else if(val!=null && val.length()>0){
				        try{
							   start = (Integer.parseInt(val));
						}
						catch(NumberFormatException e)
						{
							errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
							m_log.warn("errMsg=" + errMsg +" "+"privTableValue" +"="+val);

						}
					  }
					  // The privilege table uses the block size of 10 set above. Paging keys
					  // appear only when it holds more than 10 rows.
					  if((list.getMax())>(list.getBlockSize())){
						if(showallprivs){
						     list.setShowAll(true);
						}
						else{
						     list.setShowAll(false);
						}
						// Same 1-based to 0-based shift as the role table, applied to
						// privTableValue.
						if(start>0){
							  list.setStart(start-1);
						}
						data.put("privTableBlockSize",(new Integer(list.getBlockSize())).toString());
						data.put("privTableMinValue","1");
						data.put("privTableMaxValue",(new Integer(list.getMax())).toString());
						data.put("privTableValue",(new Integer(list.getStart()+1)).toString());
					  }



				   }
					else{
						data.put("hasTargetPrivs","false");
				   }

				   	}
				   else // IS superuser
				   {
				    data.put("nojobmsg",rb.getString("NO_FULL_JOB_PRIV"));
                   }

			// check for errors

			if(errMsg!=null && errMsg.length()>0)

			{
					data.put("updateResult","updateFailed");

					data.put("errMsg",errMsg);

					m_log.warn("errMsg=" + errMsg);

			}

				}

			else //error handling

			{
				m_log.warn("userName is null");



				data.put("updateResult", "updateFailed");

				data.put("errMsg", rb.getString("ERROR_NO_NAME"));

			}

			// determine user type so that appropriate fragment is displayed

            String hdr = rb.getString("AUTHENTICATION_OMS");

           // determine user type and send string accordingly

            data.put("isExAuth", "false");

            // This runs even when userName is null or empty. "2" and "3" mark externally
            // authenticated users and pick the SSO or EUSER authentication label; any other value
            // leaves isExAuth "false" with no authType.
            String userType = OSSOLogin.getUserType(request, userName);

            if (userType.equals("2"))
            {
                data.put("isExAuth", "true");
                hdr = rb.getString("AUTHENTICATION_SSO");
                data.put("authType", hdr);
            }
            else if (userType.equals("3"))
            {
                data.put("isExAuth", "true");
                hdr = rb.getString("AUTHENTICATION_EUSER");
                data.put("authType", hdr);
            }

			endtime=System.currentTimeMillis();

			time=endtime-starttime;

			if(m_log.isDebugEnabled())
			{
				m_log.debug("total time="+time);
			}
			return data;
		}
}
