/*
 * Runs the page where the user moves target types between an available list and a selected list.
 * On first entry, prepareData builds an AddTargetTypeSegmentBean from the "target" and "type"
 * request parameters and from an incoming inter-page message that carries the current selection
 * and a return URL. It fills the available list from a stored procedure, saves the bean in the
 * page cache and publishes an AddTargetTypeViewBean as "pageBean". Later requests reuse that
 * cached bean: on "submit", handleEvent rewrites its lists from the posted shuttle and redirects
 * to the return URL with the selection attached, and on "cancel" it redirects without it.
 * getNavigatorPath reads the same cached bean and the group admin state to build a five-link
 * breadcrumb.
 */
package oracle.sysman.eml.target.grps.adm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 *
 * Controls the Add Target Types page of group administration. Handles the "submit" and "cancel" events.
 */
public class AddTargetTypeController extends PageHandler
{
  private static final Category m_log = Category.getInstance(AddTargetTypeController.class);

  /**
   * Key of the page cache map that prepareData, handleEvent and getNavigatorPath all read and
   * write through GroupAdminUtil.
   */
  public static final String PAGE_CACHE_NAME = "add_target_page_cache_name";
  /**
   * Key inside that cache map under which the segment bean is kept, so the user's list changes
   * survive from one request of this page to the next.
   */
  private static final String PAGE_SEGMENT_BEAN_CACHE_NAME = "add_target_segment_bean_cache_name";

  /**
   * Call super's filterPageProperties, and also add some specific page properties that we're interested in to
   * the output map. Specifically, there's a "target" and a "type" property that need to be available
   *
   * @param request
   *         page path
   * @param in
   *         input properties
   * @return the filtered properties
   * @throws java.lang.IllegalArgumentException
   */
  @Override
  public Map filterPageProperties(String request, Map in) throws IllegalArgumentException
  {
    Map out = super.filterPageProperties(request, in);
    /* "duplicate" the "target" and "type" properties from the input, to the output */
    Object [] props = { "target", "type" };
    // Copying "target" and "type" keeps them on the page's URL, and prepareData reads them from
    // there when it first builds the bean.
    keepSpecificPageProperties(in, out, props, false);
    return out;
  }

  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
          throws IOException, ServletException
  {
    if (m_log.isDebugEnabled()){
        m_log.debug("Enter handleEvent");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    pageInfo.getServletContext();
    // A missing or blank event means no action was posted, and the method returns null without
    // touching the cache.
    if (event != null && !"".equals(event.trim()))
    {
     NLSUtil.getBundle(GroupsMsg.class.getName(), request);

      Map cache = (Map)GroupAdminUtil.getPageCache(request, PAGE_CACHE_NAME);
      // When no cache has been saved yet, an empty map is used, so the bean lookup below yields
      // null.
      if(cache == null){
          cache = new HashMap();
      }
     AddTargetTypeSegmentBean addTargetTypeSegmentBean = (AddTargetTypeSegmentBean)cache.get(PAGE_SEGMENT_BEAN_CACHE_NAME);
      if (event.equals("submit"))
      {
        // get the selected and unselected target types
        String selectedTaregtTypes =  request.getParameter("targetTypes:trailing:items");
        String unSelectedTargetTypes =  request.getParameter("targetTypes:leading:items");
        // When the leading side is not posted at all, the bean's available list is left as it was.
        if(unSelectedTargetTypes!= null ){
        // Blank pieces are dropped; for example "a;;b; " splits to ["a", "", "b", " "] and keeps
        // only [a, b].
        String[] targetTypes = unSelectedTargetTypes.split(";");
        List unSelectedList = new ArrayList();
        for(int i=0; i<targetTypes.length; i++){
          if(targetTypes[i] != null && !"".equals(targetTypes[i].trim())){
            unSelectedList.add(targetTypes[i]);
          }
        }
          addTargetTypeSegmentBean.setAvailableTargetTypes(unSelectedList);
        }
        // A null or blank selection sets the selected list to null rather than to an empty list,
        // which AddTargetTypeViewBean treats as nothing to show.
        if(selectedTaregtTypes!= null && selectedTaregtTypes.trim().length()>0 ){
          String[] targetTypes = selectedTaregtTypes.split(";");
          List selectedList = new ArrayList();
          for(int i=0; i<targetTypes.length; i++){
            if(targetTypes[i] != null && !"".equals(targetTypes[i].trim())){
              selectedList.add(targetTypes[i]);              
            }
          }
          addTargetTypeSegmentBean.setSelectetedTargetTypes(selectedList);
        }else{
          addTargetTypeSegmentBean.setSelectetedTargetTypes(null);
        }

        MessageManager mm = MessageManager.getInstance(request.getSession());

        InterPageMessage ipm = new InterPageMessage();

       // The body is the raw posted string, not the filtered list, so the receiving page gets
       // blank pieces or null exactly as they were posted.
       ipm.setBody(selectedTaregtTypes); 

        // append to URL string         
        String pageUrl = URLUtil.appendEvent(addTargetTypeSegmentBean.getReturnUrl(), "submitFromAddTargets");
        String returnUrl = mm.appendToURL(pageUrl, ipm);
        PageForward pf = new PageForward(returnUrl, true);
        return pf;

      }else if (event.equals("cancel"))
        {          
          // Cancel sends no message, and the bean's lists are left unchanged.
          String pageUrl = URLUtil.appendEvent(addTargetTypeSegmentBean.getReturnUrl(), "cancelFromAddTargets");
          PageForward pf = new PageForward(pageUrl, true);
          return pf;
       }


      // Only events other than submit and cancel reach this point: the bean is stored back in the
      // cache before the superclass handles the event.
      cache.put(PAGE_SEGMENT_BEAN_CACHE_NAME, addTargetTypeSegmentBean);
      GroupAdminUtil.savePageCache( request, cache, PAGE_CACHE_NAME);
      if (m_log.isDebugEnabled()){
          m_log.debug("Exit handleEvent");
      }
      return super.handleEvent(pageInfo);
    }
    return null;
  }


  /**
   * Builds the segment bean (from the incoming inter-page message on first entry), caches it and
   * exposes the view bean as the "pageBean" request attribute.
   */
  @Override
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
  {
    if (m_log.isDebugEnabled()){
      m_log.debug("Enter PrepareData");
    }
        
   HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("event");
    pageInfo.getServletContext();

    Map cache = (Map)GroupAdminUtil.getPageCache(request, PAGE_CACHE_NAME);
    if(cache == null){
        cache = new HashMap();
    }
    AddTargetTypeSegmentBean addTargetTypeSegmentBean = (AddTargetTypeSegmentBean)cache.get(PAGE_SEGMENT_BEAN_CACHE_NAME);
    
    // The bean is built only when the cache holds none, so later requests keep the user's changes
    // instead of re-reading the message and the database.
    if(addTargetTypeSegmentBean == null){
        addTargetTypeSegmentBean = new AddTargetTypeSegmentBean();    
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        addTargetTypeSegmentBean.setTargetName(targetName);
        addTargetTypeSegmentBean.setTargetType(targetType);
        // The calling page's message is expected to carry a Map with "selectedTargets"
        // (semicolon-joined) and "returnUrl"; any other body leaves both the selection and the
        // return URL null.
        InterPageMessage ipm = MessageManager.consumeMessage(request);
        List selElems = null;
        if (ipm != null)
        {          
          Object body = ipm.getBody();

          if (body instanceof Map)
          {
            Map map = (Map) body;
            String selectedTargets = (String)map.get("selectedTargets");
            if(selectedTargets != null ){
                selElems = new ArrayList();
                // Unlike the parsing on submit, blank pieces are kept here: an empty string splits
                // to [""], which getRemainingTargetTypes treats as no selection.
                String [] elems = selectedTargets.split(";");
                for (int i=0; i<elems.length; i++ ){
                selElems.add(elems[i]);
                }
            }
          
            String returnUrl = (String)map.get("returnUrl");
            addTargetTypeSegmentBean.setReturnUrl(returnUrl);
          }
        }       
        // Both fields get the same list object, so the entry selection is recorded alongside the
        // working selection.
        addTargetTypeSegmentBean.setSelectetedTargetTypes(selElems);
        addTargetTypeSegmentBean.setOriginalSelection(selElems);

        try{
            // The remaining types exclude those already selected. A null result means none were
            // found.
            List availableTgtTypes = getRemainingTargetTypes(request, addTargetTypeSegmentBean.getSelectetedTargetTypes());
            if(selElems == null){
                addTargetTypeSegmentBean.setSelectetedTargetTypes(null);
                addTargetTypeSegmentBean.setAvailableTargetTypes(availableTgtTypes);
            }else{
                addTargetTypeSegmentBean.setAvailableTargetTypes(availableTgtTypes);
            }
        }catch(SQLException sqle){
            // On a database error, the message is wrapped in a single ErrorData, converted by
            // MsgUtil, marked as an error and put in the "errors" request attribute. The bean is
            // still cached without an available list, and the page still renders.
            List errorDataList = new ArrayList();            
            errorDataList.add(new ErrorData(false, "", sqle.getMessage(),
                    null, null, null, null, null));
            if(errorDataList.size() > 0){
                ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
                errorDataObj = (ErrorData[]) errorDataList.toArray(errorDataObj);
                DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
                errorData.put("messageType", "error");
                request.setAttribute("errors",errorData);
            }            
        }        
    }
    // The bean is saved on every call, including the first one and the error case.
    cache.put(PAGE_SEGMENT_BEAN_CACHE_NAME, addTargetTypeSegmentBean);    
    GroupAdminUtil.savePageCache( request, cache, PAGE_CACHE_NAME);

    // The view bean turns the bean's lists into sorted, labelled display rows at construction.
    AddTargetTypeViewBean addtgtVb = new AddTargetTypeViewBean(addTargetTypeSegmentBean,request);
    request.setAttribute("pageBean",addtgtVb);

    if (m_log.isDebugEnabled()){
     m_log.debug("exit AddTargetTypeController PrepareData");
    }

    return super.prepareData(pageInfo);
  }

    /**
     * Runs a stored procedure that returns a cursor of target types not in selectedTT. SQL errors
     * are logged here and rethrown, so the caller's catch block can report them.
     */
    private List getRemainingTargetTypes(HttpServletRequest request, List selectedTT)
            throws SQLException{

      // Rows collected from the cursor; the list is returned as null when it stays empty.
      List targetTypes = new ArrayList();
      Connection conn = null;
      OracleCallableStatement cstmt = null;
      ResultSet rs = null;
      boolean isEmpty = false;
        try{

            conn = GroupAdminUtil.getConnection(request);
            String query ="";
            // Dynamic groups call get_target_types_dyn and other groups call get_target_types;
            // both take the selection array as parameter 1 and return a cursor in parameter 2.
            boolean isDynamic = GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup();
            if(isDynamic == false){
              query = "BEGIN em_groups_ui.get_target_types(?,?); END;";
              cstmt = (OracleCallableStatement)conn.prepareCall(query);
            }else if(isDynamic == true){
              query = "BEGIN em_groups_ui.get_target_types_dyn(?,?); END;";
              cstmt = (OracleCallableStatement)conn.prepareCall(query);
            }
            String [] objs = null;
            // A selection of exactly one empty string, such as the one prepareData produces from
            // an empty "selectedTargets", is sent as a null array, the same as no selection.
            if(selectedTT!= null && selectedTT.size() == 1 && selectedTT.get(0).equals("")){
                isEmpty = true;
            }
            if(selectedTT != null && !isEmpty){
                objs = new String[selectedTT.size()];
                objs = (String[]) selectedTT.toArray(objs);
            }
            // The selection is bound as the SQL collection type MGMT_SHORT_STRING_ARRAY; objs
            // stays null when nothing is selected.
            JDBCUtil.setArray(conn, cstmt, 1, "MGMT_SHORT_STRING_ARRAY", objs);

            cstmt.registerOutParameter(2, OracleTypes.CURSOR);

            cstmt.execute();
            rs = cstmt.getCursor(2);
            // The column index is looked up once by name and then reused for every row.
            int targetTypesIdx = rs.findColumn("target_type");

            while(rs.next()){
                String tt = rs.getString(targetTypesIdx);
                if(isDynamic==true){
                  
                    // For dynamic groups, rows whose type is "composite" are skipped; other groups
                    // keep every row.
                    if( !"composite".equals(tt)!=false){
                        targetTypes.add(tt);
                    }                
                }else{
                  targetTypes.add(tt);
                }                
            }

        }catch(SQLException sqle){
            m_log.error("Error in gettting target Type list" + sqle.getMessage());
            throw sqle;
        }finally{
          // The statement, cursor and connection are closed whether the call succeeds or throws; a
          // new connection is taken on each call.
          JDBCUtil.close(cstmt);
          JDBCUtil.close(rs);
          JDBCUtil.close(conn);
        }
        // An empty result is returned as null, for example when every type is already selected.
        return targetTypes.size()>0 ? targetTypes:null;
    }


  /**
   * Builds five links in order: the targets tab, the context tab (from "ctxType", or "Groups" by
   * default), the group admin page, the add-by-filters page and this page.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) {

      Link links[] = new Link[5];
      links[0] = new SelectionLink("targets");
      HttpServletRequest request = pageInfo.getServletRequest();


      String ctxType = request.getParameter("ctxType");

      // Target name and type come from the bean that prepareData cached.
      Map cache = (Map)GroupAdminUtil.getPageCache(request, PAGE_CACHE_NAME);
      AddTargetTypeSegmentBean addTargetTypeSegmentBean = (AddTargetTypeSegmentBean)cache.get(PAGE_SEGMENT_BEAN_CACHE_NAME);


      ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
      ResourceBundle sdkMsg = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

      if(ctxType != null ){
          links[1] = new SelectionLink(ctxType);
      }else{
          links[1] = new SelectionLink("Groups");
      }

      //TODO Redo the breadcrumb stuff.
      String textFmt = null;
		String typeDisplayString = null;
		// The privilege-propagating label takes precedence over the dynamic or plain group label
		// in every mode below.
		if ( GroupAdminUtil.getGrpAdmObj(request).isPrivPropagationEnabled() )
		{
			typeDisplayString = rb.getString("PRIV_PROPAGATING_GROUP");
		}
		
      // Modes are checked in the order creating, create-like, editing; when none applies, textFmt
      // stays null and link 2 gets no text.
      if ( GroupAdminUtil.getGrpAdmObj(request).isCreating())
			{
        	if ( typeDisplayString == null )
			{
        		if(GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()){
        			typeDisplayString = rb.getString("DYNAMIC_GROUP");
        		}else{
        			typeDisplayString = sdkMsg.getString("GROUP");
        		}
        	}
            	textFmt  = rb.getString("CREATE_BREADCRUMB");
            	// CREATE_BREADCRUMB is filled with two arguments (action and group kind), while
            	// EDIT_BREADCRUMB below takes a third, the target name.
            	textFmt = MessageFormat.format(textFmt, new String[] {sdkMsg.getString("CREATE"),typeDisplayString});
         }
         else if ( GroupAdminUtil.getGrpAdmObj(request).isCreateLikeMode() )
         {
        	if ( typeDisplayString == null )
			{
        		if(GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()){
        			typeDisplayString = rb.getString("DYNAMIC_GROUP");
        		}else{
        			typeDisplayString = sdkMsg.getString("GROUP");
        		}
        	}
        	
            	textFmt  = rb.getString("EDIT_BREADCRUMB");
            	textFmt = MessageFormat.format(textFmt, new String[] {sdkMsg.getString("CREATE_LIKE"),typeDisplayString,addTargetTypeSegmentBean.getTargetName()});
         }
         else if( GroupAdminUtil.getGrpAdmObj(request).isEditing())
         {
        	if ( typeDisplayString == null )
			{
        		if(GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()){
        			typeDisplayString = rb.getString("DYNAMIC_GROUP");
        		}else{
        			typeDisplayString = sdkMsg.getString("GROUP");
        		}
        	}
        	
            	textFmt  = rb.getString("EDIT_BREADCRUMB");
            	textFmt = MessageFormat.format(textFmt, new String[] {sdkMsg.getString("EDIT"),typeDisplayString,addTargetTypeSegmentBean.getTargetName()});
         }

         String pageUrl = MemberSegmentController.getAdminPageUrl(request,addTargetTypeSegmentBean.getTargetName(),addTargetTypeSegmentBean.getTargetType());
         links[2] = new Link ();
         // Links 2, 3 and 4 are named "1", "2" and "3" in order.
         links[2].setName("1");
         links[2].setDestination(pageUrl );
         links[2].setText(textFmt);



        links[3] = new Link();
        links[3].setName("2");
        links[3].setDestination(AddFiltersController.getAddFiltersPageUrl(request,addTargetTypeSegmentBean.getTargetName(),addTargetTypeSegmentBean.getTargetType()));
        // The link text names the filters page differently for dynamic groups.
        if(GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()){ 
    		links[3].setText( rb.getString("ADD_TARGETS_BY_FILTERS_DYNAMIC"));
    	}else{
    		links[3].setText( rb.getString("ADD_TARGETS_BY_FILTERS"));
    	}
        
        links[4] = new Link ();
        links[4].setName ("3");
        // The last link has no destination; getting its text also sets the "pageHeader" request
        // attribute.
        links[4].setText(getPageHeader(pageInfo));
        return links;
    }
    
    @Override
    public String getPageHeader(PageInfo pageInfo){
    	
    	HttpServletRequest request = pageInfo.getServletRequest();
    	ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
    	// The header text is both returned and stored as the "pageHeader" request attribute, so
    	// each call sets that attribute again.
    	String header = rb.getString("ADD_TARGET_TYPES");
    	request.setAttribute("pageHeader", header);
    	
    	return header;
    }

}
