/*
 * Static helpers for Software Library access: looking up a single service test component by URN,
 * searching for service tests of a given subtype, and building a test's category path followed by
 * its display name. getServiceTest and getTestsList both call setSwlibContext first, which
 * installs a ProvisionContext on ProvisioningRequest. Neither of them clears it;
 * clearServiceProvisionContext is a separate call. Library exceptions are turned into
 * GenSvcException, with a localized message for search and storage failures.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.ctrl.GenSvcUtil;
import oracle.sysman.resources.eml.gensvc.GensvcStr;

public class SwlibUtil
{
	
	private static Logger s_log = Logger.getLogger(SwlibUtil.class);
	/**
	 * Internal component type name, used both for the type filter and to resolve the subtype.
	 */
	private static String Service_Test = "ServiceTest";

	/**
	 * Method to get the Service Test from Software Library
	 * 
	 * @param  urn Service Test URN 
	 * @return Component
	 * @throws GenSvcException
	 */
	public static Component getServiceTest(String urn) throws GenSvcException
	{
		Component c=null;
	    // The provision context is set before any component manager call and is left in place
	    // after this method returns.
	    setSwlibContext();
	    
	    try
	    {
	      ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
	      // A malformed urn string raises UrnException, which is reported below with its own
	      // message.
	      c = cm.getComponent(URN.fromString(urn));
		 }catch(ComponentException e)
		 {
			 throw new GenSvcException("Error while retrieving the Service Test. "+e.getMessage());
			 
		 }catch(UrnException ue)
		 {
			 throw new GenSvcException("Invalid URN while retrieving th Service Test. "+ue.getMessage());
			 
		 }
		 return c;
	}
	/**
	 * Method that retrieves service tests from swlib
	 * 
	 * @param type type of the service test.
	 * @param nameLike filter name
	 * @return ComponentSummary[] list of tests available in swlib.
	 * @throws GenSvcException if there is an error in retrieving the service tests.
	 *
	 */
	public static ComponentSummary[] getTestsList(HttpServletRequest request, String type, String nameLike)
	throws GenSvcException
	{
	    setSwlibContext();
	    // When no writable storage is configured, this returns null rather than throwing, so
	    // callers must handle null. The error is added to the request only when a request was
	    // given.
	    if(!isSwlibConfigured(request))
	    {
	      if(request != null)
	        GenSvcUtil.showError(request, GensvcStr.getMessage(request, "NO_TEST_SWLIB_ERR_MSG"));
	      return null;
	    }

	    try
	    {
	      ComponentSummary[] summ;

	      SearchManager sm = ComponentManagerFactory.getInstance()
	                             .getSearchManager();

	      List<ComponentType> types = new ArrayList<ComponentType>();
	      types.add(ComponentType.fromInternalName(Service_Test));
	      Filter typeFilter = sm.createTypeFilter(types);

	      List<ComponentSubtype>  subtypesList = new ArrayList<ComponentSubtype>();
	      // The type argument is resolved as a subtype internal name under ServiceTest, and the
	      // search is limited to that one subtype.
	      subtypesList.add(ComponentType.fromInternalName(Service_Test).getSubtypeFromInternalName(type));
	      Filter subtypeFilter = sm.createSubTypeFilter(subtypesList);

	      ANDFilter andFilter = sm.createANDFilter();
	      andFilter.addFilter(typeFilter);
	      andFilter.addFilter(subtypeFilter);

	      // The name filter is added only for non-blank input. For example, null or "  " adds no
	      // name filter, leaving every test of the type and subtype.
	      if (null != nameLike && nameLike.trim().length() > 0)
	      {
	    	  SearchProperty nameSrch = sm.createSearchProperty(BasicPropertiesEnum.NAME);
	    	  Filter nameSrchFilter = sm.createMatchesFilter(
	          nameSrch, nameLike, false);
	    	  andFilter.addFilter(nameSrchFilter);
	      }

	      boolean getLatestRevision = true;
	      // The flag passed to the search is named getLatestRevision and is set to true.
	      summ = sm.search(andFilter, getLatestRevision);
	      
	      return summ;
	      }
	     catch (ComponentException cm)
	      {
		   // Only the localized message reaches the GenSvcException; the underlying exception is
		   // logged only when fine logging is enabled, otherwise it is dropped.
		   String msg = GensvcStr.getMessage(request, "SWLIB_ERR_MSG");
		   if (s_log.isFineEnabled())
		     s_log.fine(msg, cm);
		   throw new GenSvcException(msg);
	      }
	      catch (EntitySearchException ese)
	      { 
	    	 String msg = GensvcStr.getMessage(request, "SWLIB_ERR_MSG");
		      if (s_log.isFineEnabled())
			      s_log.fine(msg, ese);
	    	 throw new GenSvcException(msg);
	      }
	 }
	    
	 /**
	   * Check if the OMS' software library has writeable storage configured.
	   * @exception GenSvcException
	   * @return boolean true if the software library is configured
	   */
	  private static boolean isSwlibConfigured(HttpServletRequest request)
	    throws GenSvcException
	  {
	    try
	    {
	      // A StorageException is rethrown as GenSvcException, not reported as false.
	      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
	      return smgr.isWriteableStorageConfigured();
	    }
	    catch(StorageException se)
	    {
	      String msg = GensvcStr.getMessage(request, "SWLIB_ERR_MSG");
	      throw new GenSvcException(msg);
	    }
	  }
	/**
	 * Each call installs a new context object; the connection and EM user are resolved from the
	 * current EMExecutionContext at the moment the library asks for them.
	 */
	public static void setSwlibContext()
	  {
	    // The repository connection and EM user are looked up on each call
	    ProvisionContext swlibCtx = new ProvisionContext()
	    {
	      public Connection getRepositoryConnection()
	      throws ProvisionContextException
	      {
	    	 try
	 	     { 
	    		 Connection conn = EMExecutionContext.getExecutionContext().getConnection();
	    		 return conn;
	 	     }catch(SQLException e)
	 	     {
	 	     	// The SQLException is wrapped because getRepositoryConnection may only throw
	 	     	// ProvisionContextException.
	 	     	throw new ProvisionContextException(e);
	 	     }
	      }
	
	      public String getCallerUsername()
	      {
	        return EMExecutionContext .getExecutionContext().getEMUser();
	      }
	
	      // Intentionally empty: a rollback request from the library has no effect here.
	      public void setRollbackOnly()
	      {}
	
	    };
	    ProvisioningRequest.setContext(swlibCtx);
	  }
	/**
	 * Counterpart to setSwlibContext; it removes whatever context ProvisioningRequest currently
	 * holds.
	 */
	public static void clearServiceProvisionContext()
	  {
	    ProvisioningRequest.clearContext();
	  }
	
	/**
	 * Unlike getServiceTest and getTestsList, this does not call setSwlibContext before using the
	 * component manager.
	 */
	public static String fullPath(Component serviceTest) throws GenSvcException
	{
		try
		{
			ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
			StringBuilder folderPath = new StringBuilder(cm.getCategoryInternalPath(serviceTest.getParentCategoryUrn()));
			// The display name is appended with no separator added, so any separator must already
			// end the category internal path.
			return folderPath.append(serviceTest.getDisplayName()).toString();
		}catch(ComponentException e)
		 {
			 throw new GenSvcException("Error while retrieving the Service Test. "+e.getMessage());
			 
		 }

	}
}
