package oracle.sysman.eml.admin.rep;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class RolePrivsData implements Constants, RepConstants
{
  private static final Category m_log = Category.getInstance(RolePrivsData.class);

  /**
   * Handles the finish step of the role privileges pages: validates the
   * submitted role data, updates the cached state, and chooses the page to
   * show next.
   */
  public static EventResult finish(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    Page newPage;
    int i=0;
    int j=0;
    

    HttpServletRequest request = context.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    String errMsg = "";
    

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("entry");

      // print out all event parms
      Enumeration paramNames = event.getParameterNames();
      while (paramNames.hasMoreElements())
      {
        String parm = (String)paramNames.nextElement();
        String val = event.getParameter(parm);
        m_log.debug("Event parameter ="+parm + " value="+val);
      }
    }

    // obtain the rolesBean for this request
     Hashtable cacheData = getCachedObject(context);
     RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");

    String pageName = page.getName();
    
    String operation = PageUtil.getDecodedProperty(page, "operation");
    String roleDesc = new String();
    String roleName = new String();
    

    String typeChoice = PageUtil.getDecodedProperty(page, "typeChoice");
      
    // Validate the data
    newPage = checkPage(context, page, event);
   
    // checkPage returns the same page when the input is valid; any other page means validation
    // failed and is shown unchanged.
    if (newPage.equals(page))
    {
      //  no problems.  go on to next page
      
      
      if (m_log.isInfoEnabled()) 
        m_log.info("checkpage OK");
 	
    	  
      // set the new page to the default summary page by default here.  it may be changed
      // below in the case of an error.
      newPage = new Page("admin/rep/rolePrivsSummary");

      if (page.getName().equals("admin/rep/rolePrivsSystem")) 
      {
        //  clear the cached selections when the private-role choice has changed since
        //  the last visit.

        if ("add".equals(operation))
        {
	      	 String isPrivateRoleNow =  event.getParameter("isPrivateRole"); 
	     
           if( isPrivateRoleNow == null)
            	  isPrivateRoleNow = "false";
            	
             // The cached value is null on the first visit, so the comparison fails and the
             // selections are cleared and the flag is stored.
             String isPrivateRoleBefore = (String)cacheData.get("isPrivateRoleBoolean"); 
             	              	              	   
            // A change of the private-role choice invalidates the cached targets, roles and users,
            // so they are removed and rebuilt on the next visit.
            if(!(isPrivateRoleNow.equals(isPrivateRoleBefore)))
            {
            	cacheData.remove("init");
            	cacheData.remove("selected_target_privs");
            	cacheData.remove("availTargets");
            	cacheData.remove("availRole");
            	cacheData.remove("roles");
            	cacheData.remove("availUser");

            	//The user has changed his mind about the value the 'isPrivateRole Checkbox' should have
            	cacheData.put("isPrivateRoleBoolean", isPrivateRoleNow);
      	     }
          }    
        

        // For add and createLike the name comes from the form and must be verified; for edit it is
        // fixed and read from the page properties.
        if (!operation.equals("edit"))			// not edit case
        {
          // save the creator of the role
          String creator = EMSecurityContext.getSecurityContext().getEMUser();		        
          cacheData.put("roleCreatedBy", creator);		  
	  
          roleName = event.getParameter("roleName");

          // if the role name is not valid, add an error
          try 
          {

             AdminUtil.verifyPrinciple(roleName, AdminUtil.PrincipleType.ROLE, true);
          }
          catch(InvalidPrincipalException e) 
          {
             InvalidPrincipalException.ErrorCode errorCode = e.getErrorCode();
             // Errors are appended rather than returned at once, so a bad name and a too-long
             // description are reported together.
             errMsg = errMsg + MessageFormat.format(rb.getString(errorCode.toString()),roleName, new Integer(AdminUtil.PrincipleType.ROLE.getMaxLength(true)).toString() );
          }
        }
        else 	// edit case
        {
          roleName = PageUtil.getDecodedProperty(page, "roleName");
        }
		   
        //  add roleDescription to cached data
        roleDesc = event.getParameter("roleDescription");
        if (roleDesc == null)
          roleDesc = "";
        else if(roleDesc.trim().length()> 256)
        {
        	// This points newPage back at the current page, but the error block below replaces it
        	// with the system page because errMsg is now non-empty.
        	newPage = page;
        	errMsg = errMsg + rb.getString("ERROR_DESCRIPTION_TOO_LONG"); 
        	newPage.setProperty("updateResult", "updateFailed");
        	//add in cache errMsg
        	cacheData.put("errMsg", errMsg);
        	m_log.warn("description is too long");
        }

        cacheData.put("roleDescription", roleDesc);

        //get whether or not the role wil be an external role
        String isExternalRole = event.getParameter("isExtRole");		
        // roleType is read from the cache without a null check, so edit mode depends on it having
        // been cached earlier.
        if(operation.equals("edit"))
        {
        	String roleType = (String) cacheData.get("roleType");
        	// A cached role type of "3" forces the role to be treated as external in edit mode,
        	// whatever the form submitted.
        	if(roleType.equals(new Integer(3).toString()))
        		isExternalRole = "true";
        }
        
        //add in cache "isExtRole" property
        if(isExternalRole == null || isExternalRole.equals(""))
        {
          	isExternalRole = "false";
        }
        cacheData.put("isExtRole", isExternalRole);
        setCachedObject(context, cacheData);
        
        //Check if the role is an external role
        if(isExternalRole.equals("true"))
        {
        	//check if the role exists in LDAP
        	List<String> extrolelist = OPSSPolicyStoreUtil.getEnterpriseRoles(roleName,OPSSPolicyStoreUtil.RoleQueryComparator.EXACT,OPSSPolicyStoreUtil.PropertyName.NAME);
        	// An external role must already exist in the enterprise role store under the exact
        	// name; otherwise the flow returns at once to the system page with an error.
        	if(extrolelist == null || extrolelist.size() == 0)
        	{	
        		//means this role doesnot have an entry in LDAP
        		 newPage = RedirectUtils.getRedirectPage( context, new Page( "admin/rep/rolePrivsAdmin" ) );
        		 // The redirect page built on the line above is discarded here; the user is always
        		 // sent back to the system page with the entered values so the form can be
        		 // redisplayed.
        		 newPage = new Page("admin/rep/rolePrivsSystem");
      	         newPage.setProperty("updateResult", "updateFailed");
               	 newPage.setProperty("operation", operation);
               	 newPage.setProperty("roleName", roleName);
               	 newPage.setProperty("roleDescription", roleDesc);
               	 
               	 if(operation.equals("createLike")) 
		       	 {
               		 String oldRole = (String)cacheData.get("oldRole");
             	     newPage.setProperty("oldRole", oldRole);
		       	 }
               	 errMsg  += MessageFormat.format(rb.getString("ROLE_NOT_FOUND_LDAP"), roleName);
               	 cacheData.put("errMsg", errMsg);
               	 setCachedObject(context, cacheData); 
               	 return new EventResult(newPage);
        	}
        }
      }
      
      else  		// must be some other page
      {
        roleName = PageUtil.getDecodedProperty(page, "roleName");
      }

      if (operation.equals("createLike"))  // set the name of the old role
      {
        String oldRoleName = PageUtil.getDecodedProperty(page, "oldRole");

        newPage.setProperty( "oldRole", oldRoleName );
        if(m_log.isInfoEnabled())
          m_log.info("Setting OLD_ROLE_NAME_PROPERTY to " + oldRoleName);
      }

      // save data to cache
      if (errMsg.length() < 1)  
        errMsg = setData(context, page, event);

      // check for the case when we return from targetpriv page
      if ( "admin/rep/rolePrivsTargetPriv".equals( pageName ) )
      {
        // These entries apply only while the target privilege page is showing, so they are dropped
        // on leaving it.
        cacheData.remove("selectedTargets");
        cacheData.remove("targetPrivGotoVal");
      }

      // check if the validation above or setData returned some errors
      if (errMsg != null && errMsg.length() > 0)
      {
        // get the cached data again as setData() may have updated it
        cacheData = getCachedObject(context);
      	
        newPage = new Page("admin/rep/rolePrivsSystem");
          
        cacheData.put("errMsg", errMsg);
        m_log.warn("errMsg="+ errMsg);
       
        setCachedObject(context, cacheData);
        
        newPage.setProperty("updateResult", "updateFailed");
      }

      newPage.setProperty("roleName", roleName);
      if(typeChoice != null) 
      {
        newPage.setProperty("typeChoice", typeChoice);
      }
      newPage.setProperty("operation", operation);
    }
    else
    {
      // there was an error - return the failed page, not the next page
      
      m_log.warn("Error in check page");	      
      
    }
    
    if (page.getName().equals("admin/rep/rolePrivsTargetPriv")) 
    {
      String tmpMsg = "";
      // Resetting to null discards any message from the earlier validation and setData; on this
      // page only the empty-privileges check decides whether the user stays here.
      errMsg = null;

      Vector targetPrivs = rolesBean.getTargetPrivileges(); //this vector is Vector of TargetPrivileges Bean
      if (targetPrivs != null) 
      {
        for ( i = 0; i < targetPrivs.size(); i ++ )
        {
          TargetPrivileges targets = (TargetPrivileges)targetPrivs.elementAt(i);
          String targetName = targets.getTargetName();
          ArrayList targetPrivileges = targets.getTargetPrivileges();
          ArrayList aggTargetPrivileges = targets.getAggTargetPrivileges();
          // A target is reported only when both its direct and aggregate privilege lists are null
          // or empty; one non-empty list is enough to pass.
          if ( (targetPrivileges == null || targetPrivileges.size() < 1) && 
               (aggTargetPrivileges == null || aggTargetPrivileges.size() < 1) )
          {
            // Builds a comma-separated list, e.g. targets a, b and c give "a, b, c" with no
            // leading separator.
            if ( tmpMsg.equals("") )
              tmpMsg += targetName;
            else
              tmpMsg = tmpMsg + ", " + targetName;
          }
        }
        if (!tmpMsg.equals(""))
          errMsg = MessageFormat.format(rb.getString("ERROR_EMPTY_PRIVILEGES"), tmpMsg);
      }

      if (errMsg != null && errMsg.length() > 0)
      {
        // Returning the same page keeps the user on the target privilege page, even when the
        // earlier branch had chosen the summary or system page.
        newPage = page;	      
        m_log.warn("errMsg="+ errMsg);
        newPage.setProperty("updateResult", "updateFailed");
        cacheData.put("errMsg", errMsg);
       
        setCachedObject(context, cacheData);
        m_log.warn(errMsg);	      
      }

    }

    return doNull(context, newPage, event);
  }

}
