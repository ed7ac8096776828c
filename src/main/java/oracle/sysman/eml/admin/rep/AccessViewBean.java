package oracle.sysman.eml.admin.rep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.access.AccessElement;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

@SuppressWarnings(
    {
        "findbugs:SS_SHOULD_BE_STATIC",
        "findbugs:URF_UNREAD_FIELD",
        "findbugs:MS_FINAL_PKGPROTECT"})

public class AccessViewBean
{
 
  private static final Category  m_log        = 
          Category.getInstance(AccessViewBean.class);
  private Locale                 locale               = null;
  private ArrayList              accessElementList    = null;
  private ArrayList              privArrayList        = null;
  private ArrayList              nlsIDList        =null;
  
  private String                    sortValue           = "";
  private String                    sortState           = "";
  private String                    value               = "";
  private String                    errorHeader         = "";
  private String                    partialRenderingMode= "self";
  private String                    objName             = "";
  private String                    objType             = "";
  private String                    returnURL           = "";
  private String                    resourceBundleName  = "";
  private String                    openWindow          = "";
  private String                    mode                = "";
  private String                    showPrivCol         = "";
  private boolean                   sorted = true;
  private boolean                   gotoFlag = false;
  private boolean                   targetAccessFlag = false;
  private GenDataObjectList viewObjectList = null;
  private HashMap                   hsmSelectedValues=null ;
  private HashMap                   defSelectedValues=null ;   
  private String                    objOwner            = "";
  private String                    instrText           = "";
  private String                    isSuperAdmin        = "";
  private String                    privFlag            = "N";
  private String                    securityClassName  = null;
  // isAggregateTarget and isPrivilegePropagating are Boolean objects that are unboxed in
  // toDataObject, so both must be set before it runs or it throws NullPointerException.
  private Boolean                   isAggregateTarget;
  private Boolean                   isPrivilegePropagating;

  /**
   *Sets the Locale.
   */
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }
  /**
   *Gets the Locale.
   */
  public Locale getLocale()
  {
    return locale;
  }

  /**
     *Sets the Mode.
      */
    public void setMode(String mode)
    {
       this.mode = mode;
    }
    /**
    *Gets the Mode.
     */
    public String getMode()
    {
        return mode;
    }

    /**
          *Sets the showPrivCol.
           */
    public void setShowPrivCol(String showPrivCol)
    {
         this.showPrivCol = showPrivCol;
    }
    
    /**
     *Gets the showPrivCol.
      */
    public String getShowPrivCol()
    {
         return showPrivCol;
    }
    
  /**
   *Sets the AccessElementlist.
   */
  public void setAccessElementList(ArrayList accessElementList)
  {
    this.accessElementList = accessElementList;
  }
  /**
   *Gets the AccessElementlist.
   */
  public ArrayList getAccessElementList()
  {
    return accessElementList;
  }
  
  /**
   *Sets the privArraylist.
   */
  public void setPrivArrayList(ArrayList privArrayList)
  {
    this.privArrayList = privArrayList;
  }
  /**
   *Gets the privArrayList.
   */
  public ArrayList getPrivArrayList()
  {
    return privArrayList;
  }
  /**
   *Sets the sortValue.
   */
  public void setSortValue(String sortValue)
  {
    this.sortValue = sortValue;
  }
  /**
   *Gets the sortValue.
   */
  public String getSortValue()
  {
    return sortValue;
  }

  /**
   *Sets the sortState.
   */
  public void setSortState(String sortState)
  {
     this.sortState = sortState;
  }

  /**
   *Gets the sortState.
   */
  public String getSortState()
  {
     return sortState;
  }

  /**
   *Sets the sorted.
   */
  public void setSorted(boolean sorted)
  {
     this.sorted = sorted;
  }

  /**
   *Gets the sorted.
   */
  public boolean getSorted()
  {
     return sorted;
  }

  /**
   * Set the viewlist
   * @param viewObjectList
   */
  public void setViewList(GenDataObjectList viewObjectList)
  {
     this.viewObjectList = viewObjectList;
  }
  /**
   * Gets the viewlist
   * @return viewObjectList
   */
  public GenDataObjectList getViewList()
  {
     return viewObjectList;
  }

  /**
   *Sets the value for goto.
   */
  public void setValue(String value)
  {
     this.value = value;
  }
  /**
   *Gets the goto value.
   */
  public String getValue()
  {
     return value;
  }
  /**
   *Sets the value for gotoFlag.
   */
  public void setGotoFlag(boolean gotoFlag)
  {
     this.gotoFlag = gotoFlag;
  }
  /**
   *Gets the value for gotoFlag .
   */
  public boolean getGotoFlag()
  {
     return gotoFlag;
  }

 
  /**
   *Sets the flag if this  page is a target based access page .
   */
  public void setTargetAccessFlag(boolean targetAccessFlag)
  {
     this.targetAccessFlag = targetAccessFlag;
  }
  /**
   *Gets the value for targetAccessFlag.
   */
  public boolean getTargetAccessFlag()
  {
     return targetAccessFlag;
  }

  /**
   * Returns true if the hyperlink to for Batch assignment tool should be displayed.
   * This is only for Target targetAccessFlag.
   * @return bool
   */
  public boolean showBatchAssignInstruction()
  {
     // Shows the batch-assign hint only on a target access page that is not in "view" mode and
     // whose list has at least one row. A null list counts as zero rows.
     int     count = 0;
     boolean showBatchAssign = false;

     GenDataObjectList viewList = getViewList();
     if(viewList != null)
        count = viewList.getLength();

     if (targetAccessFlag && !mode.equals("view"))
     {
        if (count > 0 )
          showBatchAssign = true;
     }
     return showBatchAssign;
  }

  /**
   *Sets the error .
   */
  public void setErrorHeader(String error)
  {
     // The exact string "Error" also switches partial rendering to "full", so the whole page is
     // redrawn with the error. A null argument throws here.
     errorHeader = error;
     if (error.equals("Error"))
     {
        this.setPartialRenderingMode("full");
     }
  }
  /**
   *Gets the error.
   */
  public String getErrorHeader()
  {
     return errorHeader;
  }
  /**
   *Sets partialRenderingMode.
   */
  public void setPartialRenderingMode(String partialRenderingMode)
  {
     this.partialRenderingMode = partialRenderingMode;
  }
  /**
   *Gets the partialRenderingMode.
   */
  public String getPartialRenderingMode()
  {
     return partialRenderingMode;
  }
  
  /**
   *Sets the instanceID.Same as targetName
   */
  public void setObjName(String objName)
  {
     this.objName = objName;
  }
  /**
   *Gets the ObjName.
   */
  public String getObjName()
  {
      return objName;
  }
  /**
   *Sets the objType.
   */
  public void setObjType(String objType)
  {
     this.objType = objType;
  }
  /**
  *Gets the objType.
  */
  public String getObjType()
  {
    return objType;
  }
  /**
   * Sets the returnURL.
   */

  public void setReturnURL(String returnURL)
  {
     this.returnURL = returnURL;
  }
  /**
   * Gets the returnURL.
   */
  public String getReturnURL()
  {
     return returnURL;
  }
  /**
   * Sets the resourceBundle name.
   */
  public void setResourceBundleName(String resourceBundleName)
  {
     this.resourceBundleName = resourceBundleName;
  }
  /**
   * Gets the ResourceBundle name.
   */
  public String getResourceBundleName()
  {
     return resourceBundleName;
  }

  /**
   * Sets the openWindow flag.
   */
  public void setOpenWindowFlag(String openWindow)
  {
     this.openWindow = openWindow;
  }

  /**
   * Gets the openWindow flag.
   */
  public String getOpenWindowFlag()
  {
     return openWindow;
  }

  /**
   * Sets the nlsIDList of the page
   *
   * @param nlsIDList
   */
  public void setNlsIDArray(ArrayList nlsIDList)
  {
    this.nlsIDList = nlsIDList;
  }

    /**
     * Gets the nlsIDList of the page.
     *
     * @return nlsIDList
     */
    public ArrayList getNlsIDArray()
    {
    return nlsIDList;  
	}
 
    /**
     *Sets the HashMap of selected values for the access types
     *
     * @param hsmSelectedValues
     */
    public void setSelectedValues(HashMap hsmSelectedValues)
    {
        this.hsmSelectedValues = hsmSelectedValues;
    }

    /**
     * Gets the HashMap of selected values for the access type
     *
     * @return HashMap
     */
    public HashMap getSelectedValues()
	{
        return hsmSelectedValues;
	} 
    /**
     * Sets the Object Owner
     *
     * @param objOwner
     */
    public void setObjOwner(String objOwner) 
        {
            this.objOwner = objOwner;
        }

        /**
         * Gets the Owner of the type
         *
         * @return objOwner
         */
        public String getObjOwner() {
                return objOwner;
        }

        /**
         * Gets the Text for instruction to assign new users for target based
         * access page.
         *
         * @return instrText
         */
        public String getInstrText() {
                return instrText;
        }

        /**
         * Sets the Text for instruction to assign new users for target based
         * access page.
         *
         * @param instrText
         */
        public void setInstrText(String instrText) {
                this.instrText = instrText;
        }

        /**
         * Gets the script that opens the user selection page.
         *
         * @return NewWindow
         */
        public String getNewWindow() {
                
                // objName and objType are joined with no separator to form uniqueID. The whole URL
                // is escaped before it goes into the single-quoted script argument.
                String selectUserRolePage = "../../admin/rep/selectUserRole?uniqueID=" + objName+ objType + "&returnURL=" + returnURL;
                return "openWindow(window, '" + escapeJsString(selectUserRolePage) + "', 'selectUserRoleWindow', {width:600, height:500}, true, 'dialog',{}); return false;";
        }

        /**
         * Escapes a value for use inside a single-quoted JavaScript string
         * literal embedded in an HTML attribute.
         */
        private static String escapeJsString(String s)
        {
                StringBuilder sb = new StringBuilder(s.length());
                for (int i = 0; i < s.length(); i++)
                {
                        char c = s.charAt(i);
                        if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                            || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029')
                                sb.append(String.format("\\u%04x", (int) c));
                        else
                                sb.append(c);
                }
                return sb.toString();
        }
    
    /**
     *Sets the HashMap of selected values for the element types
     *
     * @param defSelectedValues
     */
    public void setDefSelectedValues(HashMap defSelectedValues)
    {
        this.defSelectedValues = defSelectedValues;
    }
    
    /**
     * Gets the HashMap of selected values for the element type
     *
     * @return HashMap
     */
    public HashMap getDefSelectedValues()
    {
        return defSelectedValues;
    }
    /**
     * Returns the viewObject List to the JSP in HashMap form
     * which is used in multiselectmenu component
     *@return accessMap
     */
    public HashMap toDataObject(HttpServletRequest request, HashMap cacheData)
    {
      // Reuses a list that was set earlier, for example by the target access page, and only
      // adjusts its member column. Otherwise it builds one row per access element. Either way it
      // then applies sort and goto, and the call resets openWindow to "no".
      HashMap accessMap = new HashMap() ;
      locale= request.getLocale();
      ResourceBundle resourceBundle  = NLSUtil.getBundle(resourceBundleName,request);
      ResourceBundle adminResourceBundle  = NLSUtil.getBundle(AdminResourceBundle.class.getName(),request);
      String pencilIconPath = ServletUtil.getContextPath(request, "images/edit_ena.png");
      GenDataObjectList viewList = null;
      boolean delFlag = false;

      // In the case of target based access page, the getViewList
      // would have already been initialized
      if (this.getViewList()!=null)
      {
        viewList = this.getViewList();

        // When privileges do not propagate to members, rows that have a
        // member privilege show only the view privilege for members.
        if(!isPrivilegePropagating && (viewList != null && viewList.getLength() > 0))
        {
          ArrayList tmp = new ArrayList();
          tmp.add("VIEW_TARGET");
          String viewPriv = getPrivilegeString( cacheData, tmp);
          for (int i = 0; i < viewList.getLength(); i++)
          {
            DictionaryData rowData = (DictionaryData)viewList.getItem(i);
            // "NONE" and "NA" are markers, not privilege names, so they are left untouched.
            String memberPrivilege = (String)rowData.selectValue(null,"user_member_Priv");
            if (memberPrivilege != null && !memberPrivilege.equals("NONE") && !memberPrivilege.equals("NA"))
              rowData.put("user_member_Priv", viewPriv);
          }
        }
        populateColumnHeaderData(viewList);
      }
      else
      {
        viewList = new GenDataObjectList();
        populateColumnHeaderData(viewList);

        ArrayList privList = new ArrayList();

        // accessElementList must be non-null on this path. An empty list yields an empty, still
        // sorted view list.
        for (int i=0; i<accessElementList.size(); i++)
        {
          DictionaryData rowData = new DictionaryData();
          AccessElement accessElement = (AccessElement)accessElementList.get(i);
          String name = accessElement.getName();
          int typeID = accessElement.getTypeID();
          String desc = accessElement.getDescription();
	      String privilegeID = accessElement.getPrivilegeID();
	      ArrayList privilegesList=accessElement.getPrivilegesList();
	      ArrayList aggOnlyPrivilegesList=accessElement.getAggPrivilegesList();
	      ArrayList memberOnlyPrivilegesList=accessElement.getMemberPrivilegesList();
              delFlag=accessElement.getDelFlag();
              ArrayList defPrivArrayList = accessElement.getDefPrivArrayList();
              ArrayList defnlsIDList = accessElement.getDefNlsIDList();
          String type="";
          String privilege="";
	      String aggPrivilege="";
	      String memberPrivilege="";
	      // A typeID outside 0..2 leaves Type as the empty string.
	      if (typeID != -1)
          {
            if(typeID == 0)
              type = adminResourceBundle.getString("ADMIN");
            else if(typeID == 1)
              type = adminResourceBundle.getString("SUPER_ADMIN");
            else if(typeID == 2)
              type = adminResourceBundle.getString("ROLE");
          }
          // On the target based access page the privileges are converted to
          // their display strings. Otherwise only the privilege ID is known,
          // so its display value is looked up through the matching NLS ID.
          if( targetAccessFlag){
		privilege= getPrivilegeString( cacheData, privilegesList);
		if(("").equals(privilege))privilege="NONE";

	  }
	  else if (privilegeID != null && !(("").equals(privilegeID)))
	  {
            // privArrayList and nlsIDList are parallel lists: the NLS ID at index k labels the
            // privilege at index k. If the bundle lookup fails, the raw privilege ID is shown
            // instead. Only the first match is used.
            int size = privArrayList.size();
            for (int k=0; k < size; k++)
            {
              if (privilegeID.equals((String)privArrayList.get(k)))
              {
                try
                {
                   privilege = resourceBundle.getString((String) nlsIDList.get(k));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                     privilege = (String)privArrayList.get(k);
                }
                  break;
              }
            }
          }
		aggPrivilege=getPrivilegeString( cacheData, aggOnlyPrivilegesList);
		// An empty aggregate or member privilege means "NONE" on an aggregate target and "NA" (not
		// applicable) otherwise. isAggregateTarget is unboxed here.
		if(("").equals(aggPrivilege)){
			if(isAggregateTarget)aggPrivilege="NONE";
			else aggPrivilege="NA";
		}
		// Without propagation, any non-empty member privilege list is shown as view only, which
		// matches the rewrite of prebuilt lists above.
		if(!isPrivilegePropagating && memberOnlyPrivilegesList.size()>0){
		  memberOnlyPrivilegesList = new ArrayList();
		  memberOnlyPrivilegesList.add("VIEW_TARGET");
		}

		memberPrivilege=getPrivilegeString( cacheData, memberOnlyPrivilegesList);
		if(("").equals(memberPrivilege)){
			if(isAggregateTarget)memberPrivilege="NONE";
			else memberPrivilege="NA";
		}

                // An element's own default privileges take precedence over the bean-wide lists.
                if(defPrivArrayList.size() > 0)
                  privList = getPrivilegeList(request,defPrivArrayList,defnlsIDList);
                else
		          privList = getPrivilegeList(request);

                 // privFlag "Y" marks a row that has only a single privilege choice. The field is
                 // overwritten per row, so after the loop it reflects the last row.
                 if(privList.size() == 1)
                     this.privFlag = "Y";
                 else this.privFlag = "N";
          rowData.put("Name",name);
          rowData.put("Description",desc);
		  rowData.put("Type",type);
	      rowData.put("Privilige",privList);
		  rowData.put("user_Priv",privilege);
		  rowData.put("user_agg_Priv",aggPrivilege);
		  rowData.put("user_member_Priv",memberPrivilege);
          rowData.put("privFlag",this.privFlag);
          if (targetAccessFlag)
		  {
			rowData.put("editPriv",pencilIconPath);
                        rowData.put("editPrivDestination", getpencilIconDest(request, name, type,"DEFAULT", this.returnURL));
                        rowData.put("editAggPrivDestination", getpencilIconDest(request, name, type,"AGGREGATE", this.returnURL));
                        rowData.put("editMemberPrivDestination", getpencilIconDest(request, name, type,"MEMBER", this.returnURL));
            rowData.put("isSuperAdmin","targetpage");
		  }
		  else{
			rowData.put("isSuperAdmin",this.isSuperAdmin);
		  }
          
          if(isAggregateTarget)
            rowData.put("edit_adv_priv_row", "true");
          else
            rowData.put("edit_adv_priv_row", "false"); 

          if (delFlag)
          {
             rowData.put("disabled",new Boolean(true));
          }
          else
          {
             rowData.put("disabled",new Boolean(false));
          }
          viewList.addItem(rowData);
        }
        // The new rows are sorted on column 0 (Name), descending or ascending depending on
        // GenDataObjectList's flag meaning.
        viewList.sort(0, true);
        this.setViewList(viewList);
      }
     
      if (!this.sorted)
        this.sortListData(viewList);
     
      if (this.gotoFlag)
        this.paginateListData(viewList);
      
      if(showPrivCol.equals(""))
    	  showPrivCol = "many";

      // Need to identify diff advanced mode of the target privs display
      // - default = normal mode and the values in both the target and default
      // are privileges
      String privDisplayMode = (String)cacheData.get("privDisplayMode");
      // A missing display mode is defaulted and written back into the shared cacheData for later
      // requests.
      if(privDisplayMode == null)
      {
        privDisplayMode = "default";
        cacheData.put("privDisplayMode", "default");
      }
      String advPrivMode = "false";
      
      if(targetAccessFlag)
        advPrivMode = privDisplayMode.equals("default")? "false":"true";
      else
        advPrivMode = "false";
        
      String togglePrivModeActionStr = null;
      // The toggle action submits to a different form name on the group access tab than on other
      // pages.
      if(isGrpAccessTabPage(this.returnURL))
      {
        togglePrivModeActionStr = "submitForm('" + "SheetForm" + "',1,{'event':'" + "ct_toggle_priv_mode" + "'})";
      }
      else
      {
        togglePrivModeActionStr = "submitForm('" + "mainControllerForm" + "',1,{'event':'" + "ct_toggle_priv_mode" + "'})";
      }
      
      accessMap.put("list",viewList);
      accessMap.put("columnHeader",getColumnHeaderData());
      // The list start is zero-based but the page value is one-based, so a start of 0 is shown as
      // 1.
      accessMap.put("value", new Long(viewList.getStart() +1));
      accessMap.put("max",new Long(viewList.getMax()));
      accessMap.put("errorHeader",this.errorHeader);
      // "partialRendringMode" is the key name as the page reads it.
      accessMap.put("partialRendringMode",this.partialRenderingMode);
      accessMap.put("targetType",this.objType);
      accessMap.put("targetName",this.objName);
      accessMap.put("openWindow",this.openWindow);
      accessMap.put("returnURL",this.returnURL);
      accessMap.put("mode",this.mode);
      accessMap.put("showPrivCol",showPrivCol);
      accessMap.put("tarOwner", this.objOwner);
      accessMap.put("instrText", this.instrText);
      accessMap.put("advPrivMode", advPrivMode);
      accessMap.put("togglePrivModeActionStr", togglePrivModeActionStr);
	  if(targetAccessFlag){
		accessMap.put("targetAccessPage", "true");
		boolean showBatchAssignText = this.showBatchAssignInstruction();
		accessMap.put("showBatchAssignText", showBatchAssignText+"");
	  }
      this.openWindow = "no";
      return accessMap;

    }

  private boolean isGrpAccessTabPage(String returnURL)
  {
    if((returnURL != null) && (returnURL.contains("target/groups/admin/access")))
      return true;
    
    return false;
  }
    public String getpencilIconDest(HttpServletRequest request, String name, String type, String privMode, String returnURL)
    {
         String destString = request.getContextPath() + request.getServletPath() + "/" + "admin/rep/editTargetPrivs";

         HashMap propMap = new HashMap();
         propMap.put("editType", "single");
         propMap.put("accesspage", "true");
         // The user name is sent as a hash stored under "access_page_user_cache" instead of in
         // plain text in the URL.
         String hashString = PrivDataHandler.convertUserNametoHash(request, "access_page_user_cache", name);
         propMap.put("userName", hashString );
         propMap.put("userType", type);
         propMap.put("objName", this.objName);
         propMap.put("objType", this.objType);
         propMap.put("returnUrl", returnURL);
         if(privMode == null)
            privMode = "DEFAULT";
         propMap.put("privMode", privMode);

         destString = URLUtil.getURL(destString, propMap, null, true);

        return destString;
    }

    /**
     *  Converts a list of target privilege names to their comma separated display strings.
     * @param  cacheData, selPrivsVector
     *  **/
    public String getPrivilegeString(HashMap cacheData, ArrayList selPrivsVector)
    {
        String selectedPriv="";

       // Returns "" for a null or empty list, and callers map that to "NONE" or "NA". Every name
       // must be present in cacheData's TARGET_PRIVILEGES_LIST, otherwise privProps is null and
       // this throws. Example: VIEW_TARGET plus one more name gives "dispA,dispB".
       if( (selPrivsVector != null) && (selPrivsVector.size() > 0) )
       {
            selectedPriv="";
            HashMap privPropMap = (HashMap)cacheData.get("TARGET_PRIVILEGES_LIST");

          PrivProperties privProps=null;

            for(int i=0; i < selPrivsVector.size(); i++)
            {
                String  privName = (String) selPrivsVector.get(i);
                privProps = (PrivProperties)privPropMap.get(privName);
                privName = privProps.getPrivDispString();

                if( ("").equals(selectedPriv) )
                {
                    selectedPriv = privName;
                } else {
                    selectedPriv = selectedPriv + "," + privName ;
                }
            }
       }
       return selectedPriv;
    }
    
    /**
     * This method is used to Populate the Column Header data
     */
  private void populateColumnHeaderData(GenDataObjectList viewList)
  {
    // Uses the bean's locale, so toDataObject sets locale before calling this. The comparator
    // field names here must match the keys put into each row.
    ResourceBundle adminResourceBundle  = ResourceBundle.getBundle(AdminResourceBundle.class.getName(),locale);

    if (viewList == null)
    {
      return;
    }
    ColumnInfo[] columnInfoArray = null;
    
    // "HIDE_DESC" drops the Description column, so five columns are used instead of six and the
    // indexes after Type shift down by one.
    if ("HIDE_DESC".equals(showPrivCol))
    {
      columnInfoArray = new ColumnInfo[5];
      columnInfoArray[0] =new ColumnInfo (adminResourceBundle.getString("NAME"),new NamedStringComparator("Name"), true);
      columnInfoArray[1] =new ColumnInfo (adminResourceBundle.getString("TYPE"),new NamedStringComparator("Type"),true);
      columnInfoArray[2] =new ColumnInfo (adminResourceBundle.getString("PRIVILEGE"),new NamedStringComparator("user_Priv"),true);
      columnInfoArray[3] =new ColumnInfo (adminResourceBundle.getString("AGGREGATE_PRIVILEGE"),new NamedStringComparator("user_agg_Priv"),true);
      columnInfoArray[4] =new ColumnInfo (adminResourceBundle.getString("MEMBER_PRIVILEGE"),new NamedStringComparator("user_member_Priv"),true); 
    }
    else 
    {
      columnInfoArray = new ColumnInfo[6]; 
      columnInfoArray[0] =new ColumnInfo (adminResourceBundle.getString("NAME"),new NamedStringComparator("Name"), true);
      columnInfoArray[1] =new ColumnInfo (adminResourceBundle.getString("TYPE"),new NamedStringComparator("Type"),true);
      columnInfoArray[2] =new ColumnInfo (adminResourceBundle.getString("DESCRIPTION"),new NamedStringComparator("Description"),true);
      columnInfoArray[3] =new ColumnInfo (adminResourceBundle.getString("PRIVILEGE"),new NamedStringComparator("user_Priv"),true);
      columnInfoArray[4] =new ColumnInfo (adminResourceBundle.getString("AGGREGATE_PRIVILEGE"),new NamedStringComparator("user_agg_Priv"),true);
      columnInfoArray[5] =new ColumnInfo (adminResourceBundle.getString("MEMBER_PRIVILEGE"),new NamedStringComparator("user_member_Priv"),true);
    }
      viewList.setColumnInfo(columnInfoArray);
      
    
  }
  /** returns the populated informaton of columns in list view
   *@return columnData
   */

  public  DataObjectList getColumnHeaderData()
  {
    GenDataObjectList viewList = null;
   
    if(this.getViewList()!=null){
      viewList = this.getViewList();
    }
    else{
      // With no stored list, a temporary empty list is built only to get the headers; it is not
      // kept.
      viewList = new GenDataObjectList(false);
      populateColumnHeaderData(viewList);
    }
     return viewList.getColumnData();
  
  }

   /**
   * This function sorts the GenDataObjectList on the basis of Column and their sort order
   *
   * @param viewList
   */
   public void sortListData(GenDataObjectList viewList)
   {
      int columnIndex=-1;

      // Blank sort values are treated as absent. If sortValue is not a number, columnIndex stays
      // -1 and is still passed to sort.
      if (sortValue != null && sortValue.trim().length() <=0 )
         sortValue = null;

      if (sortState != null && sortState.trim().length() <=0 )
          sortState = null;

      if (viewList != null)
      {
        if (m_log.isDebugEnabled())
           m_log.debug("m_sortValue for " + sortValue + " m_sortState " + sortState );

        if (sortValue != null)
        {
          try
          {
            columnIndex = Integer.parseInt(sortValue);
          }
          catch (NumberFormatException e)
          {
        	  m_log.error("Error inside handleSort method" + e.getMessage(), e);
          }

          if (sortState != null && !sortState.trim().equals("") )
          {
            boolean ascending = false;
            // Any sortState other than "ascending" sorts descending. The flag is inverted because
            // of how GenDataObjectList.sort reads it.
            if (sortState.equals("ascending"))
               ascending=true;

            if (m_log.isDebugEnabled())
               m_log.debug("selection for m_sortValue *****"+ sortValue);

            viewList.sort(columnIndex, !ascending);
          }
          else
           viewList.sort(columnIndex);
        }// not null
        else
        {
           viewList.sort(0);
        }
      }//viewList not null
      sorted = true;
   }

   /**
    * Chnage the index of viewListobj ie start of gotoFlag
    *
    * @param viewList
    */
   public void paginateListData(GenDataObjectList viewList)
   {
        int start=0;
        boolean showAll = false;

        // "all" shows every row. A positive number is a one-based start row. Empty, zero, negative
        // or non-numeric input leaves the list unchanged. gotoFlag is cleared so this runs only
        // once.
        if (value != null && value.equals("all"))
        {
           showAll = true;
        }
        else
        {
          try
          {
            if (value != null && (value.length() != 0))
              start=Integer.parseInt(value);
            else
              start=0;
          }
          catch (NumberFormatException e)
          {
            m_log.error("Error inside handleGoto method " + e.getMessage(), e);
            start=0; // Reset the start value
          }
         }

         if (viewList != null && start > 0 || ((viewList != null) && showAll))
         {
           if ( start > 0)
           {
             viewList.setStart(start -1);
             viewList.setPieceMeal(true);
           }
           else if (showAll)
             viewList.setShowAll(true);
         }
         gotoFlag = false;
   }
   
   /**
    * This method gets the array of string(user type) according to default values.
   * @return privelege list
   * @param request  
   */
   public ArrayList getPrivilegeList(HttpServletRequest request)
   {
          ResourceBundle resourceBundle =  NLSUtil.getBundle(resourceBundleName, request);

          ArrayList privList = new ArrayList();
          String nlsID;
          String priv;
          HashMap hsmView;
          // Iterates privArrayList but reads nlsIDList by the same index, so nlsIDList must be at
          // least as long. A missing bundle key falls back to the privilege name.
          int size = privArrayList.size();

          for (int i=0; i < size; i++)
          {
              nlsID = (String)nlsIDList.get(i);
              try
              {
                priv = resourceBundle.getString(nlsID);
              }
              catch(Exception e)
              {
                e.printStackTrace();
                priv = (String)privArrayList.get(i);
              }

              hsmView = new HashMap();
              // The display text is used both as the name and as the id, so the selected value is
              // the localized string.
              hsmView.put("typeName",priv);
              hsmView.put("typeId",priv);
              privList.add(hsmView);
          }

     return privList;
   }

   public ArrayList getPrivilegeList(HttpServletRequest request,ArrayList privArrayList, ArrayList nlsIDList) 
   {
	 
	 ResourceBundle resourceBundle =  NLSUtil.getBundle(resourceBundleName, request);

	 ArrayList privList = new ArrayList();
	 String nlsID;
	 String priv;
	 HashMap hsmView;
         // Unlike the overload above, a missing bundle key is not caught here and fails the whole
         // call.
         int size = privArrayList.size(); 

	 
	  
	  for (int i=0; i < size; i++)
	  {	
                nlsID = (String)nlsIDList.get(i);
                priv = resourceBundle.getString(nlsID);
                hsmView = new HashMap();
                hsmView.put("typeName",priv);
                hsmView.put("typeId",priv);
                privList.add(hsmView);
	  }
	return privList;
   }

        /**
         * This method will provide the host security class name to be used
         */
        public void setSecurityClassName(String securityClassName)
        {
                this.securityClassName = securityClassName;
        }

        /**
         * This method will get the host security class name to be used
         * @return String
         */
        public String getSecurityClassName() {
                return securityClassName;
        }

        /**
         * This method will set the isAggregateTarget parameter passed in
         */
        public void setIsAggregateTarget(Boolean isAggregateTarget) 
        {
                this.isAggregateTarget = isAggregateTarget;
        }

        /**
         * This method will get the isAggregateTarget parameter
         * @return Boolean
         */
        public Boolean getIsAggregateTarget() {
                return isAggregateTarget;
        }

        /**
         * This method will set the isPrivilegePropagating parameter passed in
         */
        public void setIsPrivilegePropagating(Boolean isPrivilegePropagating) 
        {
                this.isPrivilegePropagating = isPrivilegePropagating;
        }

        /**
         * This method will get the isPrivilegePropagating parameter
         * @return Boolean
         */
        public Boolean getIsPrivilegePropagating() {
                return isPrivilegePropagating;
        }
  }
