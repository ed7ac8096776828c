/*
 * Gives the compliance UI shared helpers for three jobs: marking components for partial page
 * refresh, showing localized message dialogs, and looking up facet folder and entity type data
 * over JDBC. All the display helpers route through displayMsg, which picks the dialog type from
 * the ERRMSG, WARNMSG and INFOMSG codes. The lookups share one pattern: prepare a fixed query,
 * bind the inputs, read every row, wrap any SQLException in a RuntimeException, and close the
 * result set and statement while leaving the caller's connection open.
 */
package oracle.sysman.core.gccompliance.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class CCCUIUtil {
	
	/**
	 * Joins each folder to its facets on the folder's internal name, so the count is the number of
	 * facets filed in that folder, and zero for an empty or unknown folder.
	 */
	public static final String QUERY_GETFOLDERHASFACETS="select count (*) from EM_CCC_FACET_FOLDER cccfacetfolder, EM_CCC_FACET cccfacet "+
		       "where cccfacetfolder.FF_INAME = cccfacet.FACET_FOLDER_INAME "+
		       "and cccfacetfolder.FF_INAME = ?";	
	public static final String QUERY_ISDUPCHILDFOLDER="select ff_dname from EM_CCC_FACET_FOLDER cccfacetfolder where cccfacetfolder.FF_DNAME= ? and cccfacetfolder.FF_PARENT_INAME= ?";
	/**
	 * Used when no parent is given; it matches display names only among folders whose parent is
	 * null, that is, root folders. QUERY_ISDUPCHILDFOLDER instead limits the match to one parent.
	 */
	public static final String QUERY_ISDUPROOTFOLDER="select ff_dname from EM_CCC_FACET_FOLDER cccfacetfolder where cccfacetfolder.FF_DNAME= ? and cccfacetfolder.FF_PARENT_INAME is null";
	public static final String QUERY_FOLDERNAME="select ff_dname from EM_CCC_FACET_FOLDER cccfacetfolder where cccfacetfolder.FF_INAME= ?";
	public static final String QUERY_ENTITYTYPENAME="select etype_dname from EM_CCC_META_ENTITY_TYPE met where met.ETYPE_INAME= ?";
	
	/**
	 * These codes select the dialog type in displayMsg; any other value falls through to an error
	 * dialog.
	 */
	public static int ERRMSG = 0;	// Error Message
	public static int WARNMSG = 1;	// Warning Message
	public static int INFOMSG = 2;	// Info Message
	
	/**
	 * Finds the component by id from the view root and adds it as a partial target; when the
	 * lookup gives null, nothing is refreshed.
	 */
	public static void doRefresh(String component) {
		UIComponent layout = ADFUtils.findComponentInRoot(component);
		if (layout != null) {
			//refresh the layout
			RequestContext.getCurrentInstance().addPartialTarget(layout);
		}

	}	
	
	/**
	 * Besides being marked for partial refresh, an input text component has its local and
	 * submitted values reset, so it shows the bound value again.
	 */
	public static void doRefresh(UIComponent component) {
		if (component != null) {
			// refresh the layout
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
			// input fields also get their submitted value reset
			if (component != null && component instanceof RichInputText ){
				RichInputText input = (RichInputText) component;
				input.resetValue();
			}
		}		
	}

	/**
	 * Returns null outside a faces request; otherwise it loads the UI message bundle for the
	 * client locale read from the servlet request.
	 */
	public static ResourceBundle getResourceBundle() {
		ResourceBundle rb = null;
		FacesContext context = FacesContext.getCurrentInstance();
		if (context != null)
		{
		  HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
	      Locale locale = NLSUtil.getClientLocale(request);
	      rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
		}
		return rb;
	}
	

	public static void displayInfoMsg(ResourceBundle rb, String infoHdrId, String infoMsgId) {
		displayMsg(rb, infoHdrId, infoMsgId, null, INFOMSG);
	}
  
	public static void displayWarningMsg(ResourceBundle rb, String warnHdrId, String warnMsgId) {
		displayMsg(rb, warnHdrId, warnMsgId, null, WARNMSG);
	}
  
	public static void displayWarningMsg(ResourceBundle rb,String errHdrId,String errMsgId, Object[] args) {
		displayMsg(rb, errHdrId, errMsgId, args, WARNMSG);
	}
  
	public static void displayErrorMsg(ResourceBundle rb,String errHdrId,String errMsgId) {
		displayMsg(rb, errHdrId, errMsgId, null, ERRMSG);
	} 
  
	public static void displayErrorMsg(ResourceBundle rb,String errHdrId,String errMsgId, Object[] args) {
		displayMsg(rb, errHdrId, errMsgId, args, ERRMSG);
	} 
	
	/**
	 * The bundle must be non-null and both ids must exist in it, or getString throws. When args
	 * are given, the text goes through MessageFormat, so "Folder {0} exists" with args {"A"} shows
	 * "Folder A exists"; without args the text is shown as is, braces included.
	 */
	public static void displayMsg(ResourceBundle rb,String errHdrId,String errMsgId, Object[] args, int type)
	{
	    String errMsg=null;
	    if (args==null)
	      errMsg=rb.getString(errMsgId);
	    else
	      errMsg = MessageFormat.format(rb.getString(errMsgId),args);
	  
	    String errHdr=rb.getString(errHdrId);// the header
	    if (type==INFOMSG)
	      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION,errHdr, errMsg,false, null);
	    else if (type==WARNMSG)
	      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING,errHdr, errMsg,false, null);						
	    else
	    	AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,errHdr, errMsg,false, null);						
	  }
	
	/* Description:
	 * Helper Method to return pageflowScope variables
	 */
	public static Map getPFS()
	{
		// The map comes from the Trinidad request context, so its entries outlive a single request
		// within the same page flow.
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		return pageFlowScope;
	}

	public static boolean getFolderHasFacets(Connection conn, String folderId)
	{
		  OraclePreparedStatement stmt = null;
		  OracleResultSet rs = null;
		  Raw prodRuleGuid=null;
		  int retCnt=0;
		  try {
			  stmt = (OraclePreparedStatement)conn.prepareStatement(QUERY_GETFOLDERHASFACETS);
			  stmt.setString(1, folderId);
			  rs = (OracleResultSet)stmt.executeQuery();
			  
			  while(rs.next())
			  {
				  retCnt=rs.getInt(1);
			  }
			  
			}
			catch(SQLException e){
			  throw new RuntimeException(e);
			}
			finally{
			  JDBCUtil.close(rs);
			  JDBCUtil.close(stmt);
			}
			return retCnt > 0;		
	}
	
	/**
	 * Looks up a folder's display name from its internal name and returns null when no row
	 * matches, or the last row read when several do. The name is trimmed before it is bound, so a
	 * null name throws NullPointerException.
	 */
	public static String getFolderName (Connection conn, 
			                            String folderIname)
	{
	  OraclePreparedStatement stmt = null;
	  OracleResultSet rs = null;
	  String fname =null;
	  try {
	      stmt = (OraclePreparedStatement)conn.prepareStatement(QUERY_FOLDERNAME);
	      stmt.setString(1, folderIname.trim());
	      rs = (OracleResultSet)stmt.executeQuery();
	      while(rs.next())
	      {
	        fname= rs.getString(1);
	      }
	    }
	    catch(SQLException e){
	      throw new RuntimeException(e);
	    }
	    finally{
	      JDBCUtil.close(rs);
	      JDBCUtil.close(stmt);
	    }
	    return fname ;
	}
	
	/**
	 * Follows the same pattern for entity types: a trimmed internal name goes in and the display
	 * name comes out, or null when the type is unknown.
	 */
	public static String getEntityTypeName (Connection conn, 
            String etypeIname)
	{
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		String dname =null;
		try {
			stmt = (OraclePreparedStatement)conn.prepareStatement(QUERY_ENTITYTYPENAME);
			stmt.setString(1, etypeIname.trim());
			rs = (OracleResultSet)stmt.executeQuery();
			while(rs.next())
			{
				dname= rs.getString(1);
			}
		}
		catch(SQLException e){
			throw new RuntimeException(e);
		}
		finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return dname ;
	}
	
	/**
	 * Reports whether a folder with this display name already exists at the chosen level: a null
	 * parent checks the root folders, and a non-null parent checks that parent's children. Any
	 * matching row makes the result true; only the display name is trimmed.
	 */
	public static boolean getFolderExists(Connection conn, 
                                          String  folderName,
                                          String  parentIname)
	{
	  String q=QUERY_ISDUPROOTFOLDER;
	  if(parentIname != null)
	    q=QUERY_ISDUPCHILDFOLDER;
	  boolean exists=false;
	  OraclePreparedStatement stmt = null;
	  OracleResultSet rs = null;
	  Raw prodRuleGuid=null;
	  int retCnt=0;
	  try {
	      stmt = (OraclePreparedStatement)conn.prepareStatement(q);
	      stmt.setString(1, folderName.trim());
	      if(parentIname != null)
	        stmt.setString(2, parentIname);
	      rs = (OracleResultSet)stmt.executeQuery();
	      while(rs.next())
	      {
	          exists=true;
	      }
	    }
	    catch(SQLException e){
	      throw new RuntimeException(e);
	    }
	    finally{
	      JDBCUtil.close(rs);
	      JDBCUtil.close(stmt);
	    }
	    return exists;    
	}
}
