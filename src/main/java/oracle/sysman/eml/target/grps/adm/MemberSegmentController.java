/*
 * Drives the membership segment of the group administration pages. prepareData turns the
 * GroupAdminObject into attributes for membershipSegment.jsp: the paged and sorted member table,
 * dynamic-group criteria, redundancy availability settings, time zone choices and customization
 * flags. handleEvent dispatches on the request's event parameter to handlers that open the target
 * selector, merge the selections it returns into the member or parent-group lists, delete rows, or
 * record sort and paging choices; updateForm copies posted fields into the same object. Handlers
 * record their choices in the GroupViewBean and edit the lists the group object returns, and
 * prepareData renders from both. Database work runs on the ConnectionService connection, either as
 * queries on mgmt_targets or as em_groups_ui calls that exchange name/type pairs as
 * SMP_EMD_NVPAIR_ARRAY values.
 */
package oracle.sysman.eml.target.grps.adm;

import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.sel.SearchParamBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupChartInfo;
import oracle.sysman.eml.target.grps.GroupColumnInfo;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

//-----------------------------------------------------------------------
//
//           Methods  for handling M E M B E R 
//                             S E G M E N T
// 
//-----------------------------------------------------------------------

public class MemberSegmentController extends PageSegmentHandler
{   
    /**
     * Shared log4j category for the class; several methods check isDebugEnabled before building
     * debug strings.
     */
    private static final Category m_log = Category.getInstance(
        MemberSegmentController.class);

    /**
     * Name of the member table. handleEvent runs sort and goto only when the request's source
     * parameter equals it, and handleMembershipDelete reads the checked rows from the request data
     * set under this name.
     */
    private static final String m_tableName = "memberTable";
    /**
     * Keys of each member row map built in prepareData: index 0 holds the display name and index 1
     * the localized type label.
     */
    private static final String[] columns = { "DisplayName", "TypeDisplayName" };
    /**
     * Keys of each criteria row map built for dynamic groups: the criterion name goes under index
     * 0 and its value under index 1.
     */
    private static final String[] columnsProp = { "TargetProperty",
        "PropertyValueSelected" };
    /**
     * View bean attribute under which updateTimeZoneSet caches the TimeZoneDisplay array that
     * getTimeZoneSet returns.
     */
    private static final String TimeZoneSetKey = "TimeZoneSetKey";
    
    //This property indicates whether this site uses aggregate targets
    //that propagate privileges of members to the groups. When it is false,
    //the target selection in the add membership page does not load the
    //whole list during load.
    private static final String SITE_USES_PRIV_PROPAGATING_AGG_TGTS_PROP =
    	"oracle.sysman.emdrep.target.usesPrivPropagatingAggregateTgts";
    
    /**
     * Fallback used when the configuration property is absent, so target lists are preloaded by
     * default.
     */
    private static final boolean IS_SITE_USES_PRIV_PROPAGATING_AGG_TGTS_DEFAULT =
		true;
    
    /**
     * Overwritten from ConfigManager on every handleInitializeTargetSelection call; as an instance
     * field it keeps the value from the last call.
     */
    private boolean isSiteUsingPrivPropagatingAggTgts =
    	IS_SITE_USES_PRIV_PROPAGATING_AGG_TGTS_DEFAULT;
    
    /**
    *@param request request to receive the privilege propagation description
    */
    private void setPrivPropagationDesc(HttpServletRequest request)
    {
    	// Reads the group's propagation flag and exposes the localized ENABLED or DISABLED label
    	// as the request attribute privEnabled; prepareData calls it only when the group has
    	// members.
    	boolean privPropgationEnabled =
            GroupAdminUtil.getGrpAdmObj(request).isPrivPropagationEnabled();
    	ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);

        String  privEnabled= null;
        if(privPropgationEnabled)
            privEnabled   = grb.getString("ENABLED");
        else
            privEnabled   = grb.getString("DISABLED");

        request.setAttribute("privEnabled",privEnabled);
    }



    /**
    *@param pageSegmentContext Page Segment Context for the membership segment
    */
    protected PageForward prepareData(PageSegmentContext  pageSegmentContext)
    {
        // Builds every attribute the membership JSP reads. The member list is sorted before
        // paging, so row positions on a page follow the sorted order that handleMembershipDelete
        // later maps back to list indices. The mode flags creating, editing, creatingGroup and
        // editingGroup, and the cell widths, come from the create or create-like state and the
        // group kind. Availability values are taken first from the object, then from preferences,
        // then from fixed defaults. A missing group name is published as an empty string.
        m_log.info("Entering membership segment handler");
        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
        pageSegmentContext.setFileName("target/groups/admin/membershipSegment.jsp");
        GroupViewBean viewBean  = GroupAdminUtil.getViewBean(request);
        GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
        ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
        List members =  grpAdmObj.getMembers();
        String grpName = grpAdmObj.getName();
        if(grpName == null)
        {
        	grpName = "";
            m_log.info("New group");
        }
        pageSegmentContext.setAttribute("grpName",grpName);

        // creating flag is created to hide out Generals fields because    
        // they are not updatable while the group is being updated. 
        if (grpAdmObj.isCreating()  || grpAdmObj.isCreateLikeMode())
        {
            pageSegmentContext.setAttribute("creating",Boolean.TRUE);
            pageSegmentContext.setAttribute("editing", Boolean.FALSE);
            pageSegmentContext.setAttribute("editingGroup", Boolean.FALSE);

            // Plain and dynamic groups being created get a two-column layout with an overview
            // cell; any other kind uses the full width for the general cell.
            if(grpAdmObj.isGroup() || grpAdmObj.isDynamicGroup())
            {
                pageSegmentContext.setAttribute("creatingGroup",Boolean.TRUE);
                pageSegmentContext.setAttribute("overviewCellWidth", "40%");     
                pageSegmentContext.setAttribute("generalCellWidth", "60%");     
            }
            else
            {
                pageSegmentContext.setAttribute("creatingGroup",Boolean.FALSE);
                pageSegmentContext.setAttribute("generalCellWidth", "100%");     
            }
        }
        else
        {     
            pageSegmentContext.setAttribute("creating",Boolean.FALSE);
            pageSegmentContext.setAttribute("editing", Boolean.TRUE);
            pageSegmentContext.setAttribute("creatingGroup",Boolean.FALSE);

            // When editing, only non-group kinds get the 40/60 width split; a group being edited
            // leaves both width attributes unset.
            if(grpAdmObj.isGroup())
            {
                pageSegmentContext.setAttribute("editingGroup",Boolean.TRUE);
            }
            else
            {
                pageSegmentContext.setAttribute("editingGroup",Boolean.FALSE);
                pageSegmentContext.setAttribute("overviewCellWidth", "40%");     
                pageSegmentContext.setAttribute("generalCellWidth", "60%");     
            }
        }


        // Handle Sort
        String sortingColumn = (String) viewBean.getAttribute("sortColumnIndex");
        String sortingDirection = 
            (String) viewBean.getAttribute("descending");

        // With no sort recorded in the view bean, the page defaults to ascending by name (column
        // 0); the branch below then sets the same two attributes again with these values.
        if (sortingColumn == null)
        {
            pageSegmentContext.setAttribute("nameSortable","ascending");
            pageSegmentContext.setAttribute("typeSortable","yes");
            sortingColumn = "0";
            sortingDirection = "ascending";    
        }
        // Only the sorted column carries the direction string; the other column gets the value
        // yes.
        if ("0".equals(sortingColumn))
        {
            pageSegmentContext.setAttribute("nameSortable", sortingDirection);
            pageSegmentContext.setAttribute("typeSortable", "yes");
        }
        else
        {
            pageSegmentContext.setAttribute("nameSortable", "yes");
            pageSegmentContext.setAttribute("typeSortable", sortingDirection);

            // NLS support col 1 
            Iterator iter = members.iterator();
            // For a sort on the type column, each member receives its localized type label before
            // doSort runs.
            while ( iter.hasNext() )
            {
                Target tgtMember = (Target) iter.next();
                tgtMember.setTypeDisplayName(
                    TargetMetricUtil.getLocalizedTargetTypeLabel(
                        request, tgtMember.getType()));
            }
        }

        // doSort reorders the list returned by getMembers before the page slice is taken. The
        // descending flag is true only for the exact string descending.
        doSort(grpAdmObj,Integer.parseInt(sortingColumn),"descending".equals(sortingDirection),request.getLocale());


       String startValue = (String)viewBean.getAttribute("startValue");   
       String blockSize = (String)viewBean.getAttribute("blockSize");   

       int intStartValue = 0;    //paging 
       int intBlockSize = 25;   //paging

        try
        {
            // startValue is one-based in the view bean and turned into a zero-based index here;
            // startValue 26 with blockSize 25 gives rows 25 through 49. Integer.parseInt throws
            // NumberFormatException on null as well, so an unset value ends up in the catch.
            intStartValue = Integer.parseInt(startValue) - 1 ; 
            intBlockSize = Integer.parseInt(blockSize) ;    
        }
        catch (NumberFormatException e)
        {
            // Even when only blockSize fails to parse, the start is marked invalid, so the whole
            // list is shown.
            intStartValue = -1 ;
        }

        if(members.size() > 0)
        {
            // load members
            ArrayList listMembers = new ArrayList();

            // A start past the end, such as index 30 with 30 members left after deletions, falls
            // back to the first page of 25 and resets the stored startValue to 1.
            if(intStartValue >= members.size())
            {
                intStartValue = 0;
                intBlockSize = 25;
                viewBean.setAttribute("startValue", "1");
            }
            // no valid paging values: show all members
            if(intStartValue < 0)
            {
                intStartValue = 0;
                intBlockSize = members.size();
            }

            // The loop stops at whichever comes first, the block end or the list end; with 30
            // members, start 25 and block 25, only indices 25 to 29 are rendered.
            for(int i=intStartValue;
                i<intBlockSize+intStartValue && i<members.size();i++)
            {
	            HashMap dataMap = new HashMap();
	            Target tgtMember = (Target) members.get(i);
	            // Each row is a map keyed by the columns names; the type label falls back to the
	            // raw type name when no localized label exists.
	            dataMap.put(columns[0], tgtMember.getDisplayName());
	
		        String typeDisplayName = 
		            TargetMetricUtil.getLocalizedTargetTypeLabel(
		                request, tgtMember.getType());
		        //if type name label is null, use the type name 
		        if(typeDisplayName == null)
		        {
		            typeDisplayName = tgtMember.getType();
		        }
		        dataMap.put(columns[1], typeDisplayName);
		            
		        // update pre selection checkbox
		        if(!tgtMember.hasFullTargetPriv())
		        {
		        	// A member without full target privilege gets its preselection checkbox
		        	// disabled, and the group object's flag is raised through
		        	// setShowMemberTargetDedc.
		        	dataMap.put("preSelectDisabled","true");
		        	grpAdmObj.setShowMemberTargetDedc(true);
		        }
	            
	            listMembers.add(dataMap);
	        
	        }
			setPrivPropagationDesc(request);
            pageSegmentContext.setAttribute("members",listMembers);
            // maxValue holds the full member count, while members holds only the current page;
            // blockSize is always published as 25, whatever size was parsed.
            pageSegmentContext.setAttribute("maxValue",new Integer(members.size()));
            pageSegmentContext.setAttribute("startValue",new Integer(intStartValue + 1));
            pageSegmentContext.setAttribute("blockSize",new Integer(25));
        }
            

        //this should be in the properties, rather than in members table
        if(grpAdmObj.isDynamicGroup())
        {
            // Criteria rows are built from the selected name/value pairs; a null or empty array
            // yields an empty list, which is still published. The paging attributes are set again
            // here, so they also exist when the group has no members.
            NVPair[] selectedCriteria = grpAdmObj.getSelectedCriteria();

            ArrayList criteria = new ArrayList();
            
            if(!(selectedCriteria == null || selectedCriteria.length == 0))
            {                   
                for (int i=0; i < selectedCriteria.length; i++)
                {
                    HashMap dataMapProps = new HashMap();
                    dataMapProps.put(columnsProp[0], 
                            selectedCriteria[i].getName());
                     dataMapProps.put(columnsProp[1],
                            selectedCriteria[i].getValue());
                     criteria.add(dataMapProps);
                }
            }
            pageSegmentContext.setAttribute("criteria",criteria);
            pageSegmentContext.setAttribute("maxValue",new Integer(members.size()));
            pageSegmentContext.setAttribute("startValue",new Integer(intStartValue + 1));
            pageSegmentContext.setAttribute("blockSize",new Integer(25));
        }
            
        /* Collect all the data related to Availability definition */
        if (grpAdmObj.isRedundancyGroup())
        {
            pageSegmentContext.setAttribute("renderAvailabilityDef",
                Boolean.TRUE);
        }
        else
        {
            pageSegmentContext.setAttribute("renderAvailabilityDef",
                Boolean.FALSE);
        }
            
        //Available Options
        ArrayList availOptions = new ArrayList();
            
        HashMap availOption = new HashMap();
        String selectedAvailOption = grpAdmObj.getAvailOption();
        // if availOption is not set yet, use the preference
        if (selectedAvailOption == null)
            selectedAvailOption = grpAdmObj.getPref("group_status_criterion");
        
        availOption.put("text", grb.getString("NUMBER"));
        availOption.put("value", "number");

        // Number is preselected when no option is known or the option is number; percentage is
        // preselected only for percentage, so any other stored string leaves neither option
        // selected.
        if (selectedAvailOption != null && 
            !selectedAvailOption.equalsIgnoreCase("number"))
            availOption.put("selected", Boolean.FALSE);
        else
            availOption.put("selected", Boolean.TRUE);

        availOptions.add(availOption);
            
        availOption = new HashMap();
        availOption.put("text", grb.getString("PERCENTAGE"));
        availOption.put("value", "percentage");
        if (selectedAvailOption != null && 
            selectedAvailOption.equalsIgnoreCase("percentage"))
            availOption.put("selected", Boolean.TRUE);
        else
            availOption.put("selected", Boolean.FALSE);
            
        availOptions.add(availOption);
        pageSegmentContext.setAttribute("availOptions", availOptions);

        // Changing the option drop-down posts the form with event refToOption, which handleEvent
        // turns into the eventSource request attribute.
        pageSegmentContext.setAttribute("handleOnChange",
            "submitForm(this.form,0,{'event':'refToOption'}, false); return false;");
            
        // The tracked status is stored separately for each option (see updateForm), so switching
        // between number and percentage brings back the status last chosen for that option.
        String selectedDefnStatus = null;

        // pick the defn_status depending on selectedAvailOption            
        if (selectedAvailOption != null && 
            selectedAvailOption.equalsIgnoreCase("number") && 
            grpAdmObj.getNumber_defn_status() != null)
        {
            selectedDefnStatus = grpAdmObj.getNumber_defn_status();
        }
        else if (selectedAvailOption != null && 
            selectedAvailOption.equalsIgnoreCase("percentage") && 
            grpAdmObj.getPercentage_defn_status() != null)
        {
            selectedDefnStatus = grpAdmObj.getPercentage_defn_status();
        }

        // if defn_status is not set yet, use the preference
        if (selectedDefnStatus == null)
            selectedDefnStatus = grpAdmObj.getPref("group_status_tracked");

        // up is selected unless another status has been chosen
        if (selectedDefnStatus != null && 
            !selectedDefnStatus.equalsIgnoreCase("UP"))
        {    
            // Any status other than UP, compared case-insensitively, is shown as DOWN, and a null
            // status shows UP; the readOnly pair leaves only the fields of the active status
            // editable.
            pageSegmentContext.setAttribute("status",
                "DOWN");
            pageSegmentContext.setAttribute("readOnly_up","true");
            pageSegmentContext.setAttribute("readOnly_down","false");
        }
        else 
        {
            pageSegmentContext.setAttribute("status",
                "UP");
            pageSegmentContext.setAttribute("readOnly_up","false");
            pageSegmentContext.setAttribute("readOnly_down","true");
        }

        // Radio changes post event refToRadio, which handleEvent handles like the option change.
        pageSegmentContext.setAttribute("handleOnRadioChange",
            "submitForm(this.form,0,{'event':'refToRadio'}, false); return false;");
            
        // saved availValues, so that they can be repopulated
        String upNumberAvailValue = null;
        // Only upNumberAvailValue is consulted again after the branches, by the final default
        // check.
        String upPercentageAvailValue = null;


        if (selectedAvailOption != null && 
            selectedAvailOption.equalsIgnoreCase("percentage"))
        {
            pageSegmentContext.setAttribute("selectedAvailOption", "percentage");
            // The definition texts are the REDUNDANCY_GROUP_UP and REDUNDANCY_GROUP_DOWN patterns
            // filled with the localized PERCENTAGE word.
            pageSegmentContext.setAttribute("up_definition", 
                MessageFormat.format(grb.getString("REDUNDANCY_GROUP_UP"),
                grb.getString("PERCENTAGE")));
            pageSegmentContext.setAttribute("down_definition", 
                MessageFormat.format(grb.getString("REDUNDANCY_GROUP_DOWN"),
                grb.getString("PERCENTAGE")));

            upPercentageAvailValue = grpAdmObj.getUpPercentageAvailValue();
            String downPercentageAvailValue = 
                grpAdmObj.getDownPercentageAvailValue();
                
            // A blank stored value counts as unset, the same as null.
            if (upPercentageAvailValue != null && 
                upPercentageAvailValue.trim().length() > 0)
            {
                pageSegmentContext.setAttribute("up_percentageAvailValue", 
                    upPercentageAvailValue);
            }
            else
            {
                // first time value has not been set; use a default of 50
                pageSegmentContext.setAttribute("up_percentageAvailValue", 
                    "50");
            }

            if (downPercentageAvailValue != null && 
                downPercentageAvailValue.trim().length() > 0)
            {
                pageSegmentContext.setAttribute(
                    "down_percentageAvailValue", downPercentageAvailValue);
            }
                
            // if user has not set any values, then
            // get the value from pref
            if (upPercentageAvailValue == null && 
                downPercentageAvailValue == null && 
                selectedAvailOption.equalsIgnoreCase(
                    grpAdmObj.getPref("group_status_criterion")))
            {
                // The preference value is used only when neither percentage value was ever stored
                // and the preferred criterion matches the selected option; it then fills the up or
                // the down field, depending on the tracked status.
                String statusAvailValue = 
                    grpAdmObj.getPref("group_status_criterion_value");
                if (statusAvailValue != null && 
                    "UP".equalsIgnoreCase(selectedDefnStatus))
                {
                    upPercentageAvailValue = statusAvailValue;
                    pageSegmentContext.setAttribute("up_percentageAvailValue", upPercentageAvailValue);
                }
                else if (statusAvailValue != null && 
                    "DOWN".equalsIgnoreCase(selectedDefnStatus))
                {
                    downPercentageAvailValue = statusAvailValue;
                    pageSegmentContext.setAttribute(
                        "down_percentageAvailValue", 
                        downPercentageAvailValue);
                }    
            }
        }
        else
        {
            // Any option other than percentage, including null, takes this number branch.
            pageSegmentContext.setAttribute("selectedAvailOption", "number");
            pageSegmentContext.setAttribute("up_definition", 
                MessageFormat.format(grb.getString("REDUNDANCY_GROUP_UP"),
                grb.getString("NUMBER")));
            pageSegmentContext.setAttribute("down_definition", 
                MessageFormat.format(grb.getString("REDUNDANCY_GROUP_DOWN"),
                grb.getString("NUMBER")));

            upNumberAvailValue = grpAdmObj.getUpNumberAvailValue();
            String downNumberAvailValue = grpAdmObj.getDownNumberAvailValue();

            if (upNumberAvailValue != null && 
                upNumberAvailValue.trim().length() > 0)
            {
                pageSegmentContext.setAttribute("up_numberAvailValue", 
                    upNumberAvailValue);
            }
            else
            {
                // first time value has not been set; use a default of 1
                pageSegmentContext.setAttribute("up_numberAvailValue", "1");
            }
                
            if (downNumberAvailValue != null && 
                downNumberAvailValue.trim().length() > 0)
            {
                pageSegmentContext.setAttribute(
                    "down_numberAvailValue", downNumberAvailValue);
            }
                
            // if user has not set any values, then
            // get the value from pref 
            if (upNumberAvailValue == null && downNumberAvailValue == null && 
                "number".equalsIgnoreCase(grpAdmObj.getPref("group_status_criterion")))
            {
                // Same preference fallback as in the percentage branch, but here the preferred
                // criterion must be number.
                String statusAvailValue = 
                    grpAdmObj.getPref("group_status_criterion_value");
                if (statusAvailValue != null && 
                    "UP".equalsIgnoreCase(selectedDefnStatus))
                {
                    upNumberAvailValue = statusAvailValue;
                    pageSegmentContext.setAttribute("up_numberAvailValue", upNumberAvailValue);
                }
                else if (statusAvailValue != null && 
                    "DOWN".equalsIgnoreCase(selectedDefnStatus))
                {
                    downNumberAvailValue = statusAvailValue;
                    pageSegmentContext.setAttribute("down_numberAvailValue", downNumberAvailValue);
                }
            }
        }

        // if nothing has been set at all, default the up number value to 1
            
        if (selectedDefnStatus == null && selectedAvailOption == null &&
            upNumberAvailValue == null)
        {
            pageSegmentContext.setAttribute("up_numberAvailValue", "1");
        }	
            
        String timeZone ;

        if (grpAdmObj.isCreating() || grpAdmObj.isCreateLikeMode())
        {
            // add time zone loading
            TimeZoneDisplay[] timeZones = getTimeZoneSet(request, members);
            // In create mode the zone becomes a list of drop-down options; otherwise it is
            // published as a single read-only label, or as TIMEZONE_NOT_SET when no zone is set.
            ArrayList listOptions = new ArrayList();
            // add by default

            if (grpAdmObj.getTimezone() == null)
            {
               	// With no zone chosen yet, the default zone from NLSUtil heads the list as the
               	// selected entry, labelled through the TZ_NO_REGION pattern with its long and
               	// short names.
               	String OMSTimeZone = NLSUtil.getDefaultTimeZone();
               	Locale   locale = request.getLocale();
                 String   longname = NLSUtil.getTZLabel( locale, OMSTimeZone, TimeZoneDisplay.LONG  );
                 String   shortname = NLSUtil.getTZLabel( locale, OMSTimeZone, TimeZoneDisplay.SHORT  );
                 String tzDisplayName = MessageFormat.format(ResourceBundle.getBundle(CommonResourceBundle.class.getName(), locale).getString("TZ_NO_REGION"), longname, shortname);

                
                HashMap option = new HashMap();
                option.put("text", tzDisplayName);
                option.put("value", OMSTimeZone);
                option.put("selected" , Boolean.TRUE);
                listOptions.add(option);
            }

            if (grpAdmObj.getTimezone() != null)
            {
                Locale locale      = request.getLocale();
                String longname    = NLSUtil.getTZLabel( locale, grpAdmObj.getTimezone(), TimeZoneDisplay.LONG  );
                // For a chosen zone the short name comes from java.util.TimeZone rather than
                // NLSUtil; the same TZ_NO_REGION pattern then builds the label.
                String shortname = java.util.TimeZone.getTimeZone( grpAdmObj.getTimezone() ).getDisplayName( false, java.util.TimeZone.SHORT, locale );
                String tzDisplayName = MessageFormat.format(ResourceBundle.getBundle(CommonResourceBundle.class.getName(), locale).getString("TZ_NO_REGION"), longname, shortname);

                HashMap option = new HashMap();
                option.put("text",  tzDisplayName ); 
                option.put("value", grpAdmObj.getTimezone());
                option.put("selected" , Boolean.TRUE);
                listOptions.add(option);
            }
            
            // Every zone in the cached member set follows. An entry whose region equals the
            // group's zone, ignoring case, is also marked selected, so that zone can appear twice
            // in the list.
            for(int i=0; i< timeZones.length; i++)
            {
                HashMap option = new HashMap();
                option.put("text", timeZones[i].getDisplayName());
                option.put("value", timeZones[i].getTZRegion());
                if(timeZones[i].getTZRegion().equalsIgnoreCase(grpAdmObj.getTimezone()))
                     option.put("selected" , Boolean.TRUE);
                listOptions.add(option);
            }
            pageSegmentContext.setAttribute("timezone", listOptions);
        }            
        else
        {
            if (grpAdmObj.getTimezone() == null)
            {
                timeZone = grb.getString("TIMEZONE_NOT_SET");
            }
            else
            {
                timeZone = NLSUtil.getTZLabel(request.getLocale(), 
                    grpAdmObj.getTimezone(), TimeZoneDisplay.LONG  );
            }
            
            pageSegmentContext.setAttribute("timezone",timeZone);
        }	
            
        // add a member type field so nls-ok icons label can be render. 
        // This field is for redundancy group only
        if(grpAdmObj.isCreating() && grpAdmObj.isRedundancyGroup())
        {
            // Creating a redundancy group with a member type shows the localized type label,
            // falling back to the raw type; creating one without a member type sets no
            // renderMemberType attribute at all.
            String mbrType = GroupAdminUtil.getGrpAdmObj(request).getMemberTargetType();
            if(mbrType != null)
            {
                String mbrTypeDisplayName = 
                    TargetMetricUtil.getLocalizedTargetTypeLabel(request, mbrType);
                mbrTypeDisplayName = mbrTypeDisplayName == null ? mbrType: mbrTypeDisplayName;
                pageSegmentContext.setAttribute("memberType", mbrTypeDisplayName);
                pageSegmentContext.setAttribute("renderMemberType",Boolean.TRUE);
            }
        }
        else
        {
            pageSegmentContext.setAttribute("renderMemberType",Boolean.FALSE);
        }
            
        // A system labels its children as components. Otherwise the dynamic-group label is applied
        // after the plain-group one, so it wins if both checks return true.
        if(grpAdmObj.isSystem())
        {
            pageSegmentContext.setAttribute("childrenType", grb.getString("GROUP_ADMIN_COMPONENT")); 
        }
        else
        {
            if (grpAdmObj.isGroup()) 
            {
                pageSegmentContext.setAttribute("childrenType", grb.getString("GROUP_ADMIN_MEMBERSHIP")); 
            }
            if (grpAdmObj.isDynamicGroup()) 
            {
                pageSegmentContext.setAttribute("childrenType", grb.getString("DEFINE_CRITERIA")); 
            }
        }

        // Each customization entry is an Object array holding an attribute name and a string
        // value; new Boolean(String) gives TRUE only for true in any case, and each entry becomes
        // a boolean attribute.
        ArrayList customznData = 
            (ArrayList)grpAdmObj.getCustomizationPrefs().get(
            "GROUPS_SYSTEM_HOME_PAGE.EDIT_MEMBERS");
        if(customznData != null)
        {
            for (int i=0;i<customznData.size(); i++)
            {
                Object[]  arr = (Object[])customznData.get(i);
                pageSegmentContext.setAttribute((String)arr[0],
                                                new Boolean((String)arr[1]));
            }
        }

        m_log.info("Leaving membership segment handler");
        return super.prepareData(pageSegmentContext);
    }

    /**
    * @param pageSegmentContext Page Segment Context for the membership segment
    * @return forwards to the handler method
    */
    protected PageForward handleEvent(PageSegmentContext  pageSegmentContext)
    {
        // Routes on the event request parameter. A handler that leaves pageForward null lets
        // PageSegmentHandler's own handleEvent finish the request; a handler that builds a
        // PageForward redirects to the target selector or another page. addFilters returns its
        // forward directly, and sort and goto are ignored unless they come from the member table.
        PageForward  pageForward = null;
        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
        String eventName = request.getParameter("event");

        // Both refresh events only record which control fired, through the eventSource request
        // attribute, and then fall through to the superclass.
        if("refToOption".equals(eventName))
        {
            /* handle onChange event on available Options drop down	*/
            request.setAttribute("eventSource", "availOption");
            pageForward = null;
        }
        else if ("refToRadio".equals(eventName))
        {
            /* handle onChange event on radio button	*/
            request.setAttribute("eventSource","defn_status");
            pageForward = null;
        }
        else if ("initializeTargetSelection".equals(eventName))
        {
            pageForward = handleInitializeTargetSelection(request);
        }
        else if("processSelectedTargets".equals(eventName))
        {
            // The selector returns here with its bean. The source parameter, set to
            // selectParentGroups in the return URL built by handleSelectParentGroups, decides
            // whether the selection fills parent groups or members. With no bean in the request,
            // nothing is processed.
            TargetSelectionUIBean targetSelectionUIData = 
                TargetSelectionUtil.getTargetSelectionUIBean(request);

            if(targetSelectionUIData != null)
            {
                List selectedTargets = null;
                selectedTargets = targetSelectionUIData.getSelectedTargets();

                String source = request.getParameter("source");
                if( (source !=null) && "selectParentGroups".equals(source) )
                {
                    pageForward = handleSelectedParentGroups(request,
                                 (ArrayList) selectedTargets);
                }
                else
                {

                   pageForward = handleProcessSelectedTargets(request, selectedTargets);
               }
            }
        }
        else if ("webtesterTargetSelection".equals(eventName))
        {
            pageForward = handleWebtesterTargetSelection(request);
        }
        else if("delete".equals(eventName))
        {
            pageForward = handleMembershipDelete(request);
        }
        else if("sort".equals(eventName))
        {
            if(m_tableName.equals(request.getParameter("source")))
            {
            	m_log.info("The event handling for Sort :  In");
                pageForward = handleSort(pageSegmentContext); 
            }
        }
        else if("goto".equals(eventName))
        {
        	if(m_tableName.equals(request.getParameter("source")))
            {
            	m_log.info("The event handling for Goto :  In");
                pageForward = handleGoto(pageSegmentContext); 
            }

        }
        else if ("togglePrivilegePropagation".equals(eventName))
        {
            handleTogglePrivilegePropagation (request);
		}
		else if ("addFilters".equals(eventName))
		{
			// Opens the add-filters page. The group is put in criteria mode, the cached filter,
			// target and property picker pages are removed, and an inter-page message carrying the
			// return URL of this membership page and the dynamic-group flag is appended to that
			// page's URL.
			GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
			
			String target = request.getParameter("target");
			String type = request.getParameter("type");
			
			grpAdmObj.setDefineCriteria(true);
			String retUrl = getAdminPageUrl(request, target, type);
			MessageManager mm = MessageManager.getInstance(request.getSession());
			InterPageMessage ipm = new InterPageMessage();
			Map map = new HashMap();
			map.put("returnUrl", retUrl);

			if (grpAdmObj.isDynamicGroup())
				map.put("dynamicGroup","true");
			else
				map.put("dynamicGroup","false");	
			
			ipm.setBody(map);
			
			GroupAdminUtil.removePageCache(request, "add_filter_page_cache_name");
			GroupAdminUtil.removePageCache(request, "add_target_page_cache_name");
			GroupAdminUtil.removePageCache(request, "property_picker_page_cache_name");
			
			String pageUrl = AddFiltersController.getAddFiltersPageUrl(request, target, type);
			String propsPageUrl = mm.appendToURL(pageUrl, ipm);
			PageForward pf = new PageForward(propsPageUrl, true);
			return pf;
		}
		else if ("filterBasedTargetsSelected".equals(eventName))
		{
			// The filters page sends its targets back as the body of an inter-page message; a
			// missing message or a body that is not a List passes null, which
			// handleProcessSelectedTargets treats as an empty selection.
			InterPageMessage ipm = MessageManager.consumeMessage(request);
			List targets = null;
			if (ipm != null)
			{
				Object body = ipm.getBody();
				if (body instanceof List)
					targets = (List)body;
			}
			handleProcessSelectedTargets(request, targets);
		}
        else if ("selectParentGroups".equals(eventName))
        {
            pageForward = handleSelectParentGroups(request);
        }
        if(pageForward == null){
            return super.handleEvent(pageSegmentContext);
        } else {
            return pageForward;
        }
    }
    
    /**
     * Builds the console URL of the membership page, adding type and target query parameters only
     * when they are non-null; Hashtable rejects null values, hence the checks.
     */
    public static String getAdminPageUrl(HttpServletRequest request, String target, String type)
	{
		Hashtable params = new Hashtable();
            
		if (type != null) {
			params.put("type", type);
		}

		if (target != null) {
			params.put("target", target);
		}
            
		String returnUrl = URLUtil.getURL(
				EMServletUtil.getConsoleServletPath(request.getSession().getServletContext()) +
                "/" + "target/groups/admin/membership", params);
		return returnUrl;
	
	}

    /**
     *  Toggles privilege propagation for the group being edited
     *  @param request HttpServletRequest
     */
    private void handleTogglePrivilegePropagation (HttpServletRequest request)
    {
        // Stores the posted flag, which is true only for the exact string true. Turning
        // propagation on also drops members without full target privilege through getMembersArray,
        // which turns the flag back off if its database call fails.
        String privPropagationEnabled = 
            request.getParameter("privPropagationEnabled");
            
        if(m_log.isDebugEnabled())
            m_log.debug("CallingPageHandler: togglePrivilegePropagation: privPropagationEnabled = "+
            privPropagationEnabled);

		GroupAdminUtil.getGrpAdmObj(request).setPrivPropagationEnabled("true".equals
                (privPropagationEnabled));

        // with propagation on, drop the members without full target privilege
        if ("true".equals(privPropagationEnabled))
            {
            getMembersArray(request);
            }
              
	}

    /**
     * Returns nothing. It sends the current members as name/type pairs to
     * em_groups_ui.get_non_privileged_targets with FULL_TARGET as the privilege and removes every
     * returned target from the list returned by getMembers. An empty member list returns before
     * any connection is opened.
     */
    private void getMembersArray(HttpServletRequest request)
    {
        OracleConnection conn                   = null;
        OracleCallableStatement stmt            = null;

        try
        {
            List existingMembers = GroupAdminUtil.getGrpAdmObj(request).getMembers();
            int memberSize = existingMembers.size();
            if(memberSize == 0) return;
            // One row per member, filled in iteration order, forms the element values of the
            // SMP_EMD_NVPAIR_ARRAY bind.
            Object[][] memArray = new String[memberSize][2];

            // make an array of member name/type pairs
            Iterator iter = existingMembers.iterator();
            for (int i=0; i<memberSize;i++)
            {
                Target tgt = (Target)iter.next();
                memArray[i][0] = tgt.getName();
                memArray[i][1] = tgt.getType();
            }

            // create nvpairarray for the member pairs
            HttpSession session = request.getSession();
            ServletContext context = session.getServletContext();
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
            conn = (OracleConnection)connSrv.getConnection(request);


            ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);

            ARRAY memArrayBase = new ARRAY(nvpairDesc, conn, memArray);

            // returns the members lacking the FULL_TARGET privilege
            stmt = (OracleCallableStatement)conn.prepareCall
                ("begin ? := em_groups_ui.get_non_privileged_targets"+
                "(?,?,?); end;");
            stmt.clearParameters();

            stmt.registerOutParameter(1, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

            stmt.setARRAY(2, memArrayBase); 

            // The third argument is bound as a typed SQL null of the same array type.
            stmt.setNull(3, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");   

            stmt.setString(4, "FULL_TARGET");

            stmt.execute();

            ARRAY objArray = stmt.getARRAY(1);
            if (objArray != null)
            {

                Object[] elements = (Object[])objArray.getArray();
                for (int i = 0; i < elements.length; i++)
                {

                    // Each returned element is a STRUCT whose first two attributes are the name
                    // and the type; removal depends on Target.equals matching a Target that
                    // carries only those two fields.
                    STRUCT objStruct = (STRUCT)elements[i];

                     Object[] fields =  objStruct.getAttributes();

                     String memTgtName = (String)fields[0];
                     String memTgtType = (String)fields[1];
                     Target tgt = new Target();
                     tgt.setName(memTgtName);
                     tgt.setType(memTgtType);
                     existingMembers.remove(tgt);
		}
	}
        } catch (SQLException sqle)
	{
            // A database error is logged, the member list is left as it was up to that point, and
            // propagation is turned back off.
            m_log.error(sqle.getMessage(), sqle);
            GroupAdminUtil.getGrpAdmObj(request).setPrivPropagationEnabled(false);
        } finally
        {
            JDBCUtil.close(
                conn,stmt);
        }

    }
    
	/**
	 * Lists guids of composite targets that may become parent groups. category_prop_1 must be
	 * neither Admin nor Dynamic, the group itself is excluded by its trimmed name, and when
	 * propagation is off only targets with is_propagating = 0 qualify. Guids already among the
	 * chosen parent groups are dropped. A SQLException is logged and rethrown wrapped in a
	 * RuntimeException once the resources are closed.
	 */
	private String[] getTgtsForParentGroups(HttpServletRequest request)
	{
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		ArrayList<String> tGuids = new ArrayList<String>();
		
		try
		{
			HttpSession session = request.getSession();
			ServletContext context = session.getServletContext();
			ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, 
					ConnectionService.class.getName());
			conn = (OracleConnection) connSrv.getConnection(request);
			StringBuffer sb = new StringBuffer();
            sb.append(" SELECT target_guid FROM mgmt_targets ");
			sb.append("  WHERE target_type='composite'       ");
			sb.append("    AND category_prop_1 != 'Admin'    ");
			sb.append("    AND category_prop_1 != 'Dynamic'    ");
			 
			// Exclude the current group itself
			GroupAdminObject obj = GroupAdminUtil.getGrpAdmObj(request);
			String groupName = obj.getName();
			// A blank name adds no name filter, so bind index 1 is used only when that clause
			// exists.
			boolean bindName = groupName != null && !("".equals(groupName.trim()));
			if (bindName)
			{
				sb.append("AND target_name != ? ");
			}
			
			// check if the property is_propagating = 0
			boolean ppg= obj.isPrivPropagationEnabled();
			// if the property is not enabled 
            if(!ppg)
            {
                sb.append("AND is_propagating = 0 ");
			}
			stmt = (OraclePreparedStatement) conn.prepareStatement(sb.toString());
			if (bindName)
			{
				stmt.setString(1, groupName.trim());
			}
			rs =(OracleResultSet) stmt.executeQuery();
			
			HashMap<String, String> currentParentGroups = GroupAdminUtil.getGrpAdmObj(request).getParentGroups();
			List<String> selParentTargetGuids = new ArrayList<String>();
			
			// If there are some selected groups, add the guids to the collection
			if (currentParentGroups != null)
			{
				// The parent group map goes from names to guids, so its values are the guids to
				// exclude.
				for (String key : currentParentGroups.keySet())
				{
					selParentTargetGuids.add(currentParentGroups.get(key));
				}
			}
	
			// Add the guids of composite targets excluding the already selected parent groups
			while (rs.next())
			{
				if (!selParentTargetGuids.contains(rs.getString(1)))
					tGuids.add(rs.getString(1));
			}
		}
		catch (SQLException sqle)
		{
			m_log.error (sqle.getMessage(),sqle);
			throw new RuntimeException(sqle);
		}	
		finally
		{
			JDBCUtil.close(conn,stmt, rs);
		}
		// The collected guids are returned, possibly as an empty array.
		// Callers never receive null.
		return tGuids.toArray(new String[0]);
			
	}
	
	/**
	 * Returns guids of the targets the member selector may list: every target, minus the group
	 * itself as a composite when it has a name, and, when ppg is true, minus targets of aggregate
	 * types (is_aggregate property 1) that have is_propagating = 0. Guids of current members are
	 * filtered out in Java. SQL errors are logged and rethrown as RuntimeException.
	 */
	private String[] getTgtsToBeConsidered(HttpServletRequest request,boolean ppg)
	{

		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		ArrayList<String> tGuids = new ArrayList<String>();
		
		List existingMembers = GroupAdminUtil.getGrpAdmObj(request).getMembers();
		ArrayList<String> existingGuids = new ArrayList<String>();
		// Member guids are collected before the query so each result row can be checked; contains
		// is a linear scan, so the cost grows with members times targets.
		if (existingMembers != null && !existingMembers.isEmpty())
		{
			for (int i =0; i < existingMembers.size(); i++)
				existingGuids.add(((Target)existingMembers.get(i)).getGuid());
		}
		
		try
		{
			HttpSession session = request.getSession();
			ServletContext context = session.getServletContext();
			ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, 
					ConnectionService.class.getName());
			conn = (OracleConnection) connSrv.getConnection(request);
			
			String tgtName = GroupAdminUtil.getGrpAdmObj(request).getName();
			
			StringBuilder sb = new StringBuilder();
			sb.append(" SELECT target_guid FROM mgmt_targets ");
			
			// if the target is being edited, exclude the group itself
			boolean bindName = tgtName != null && !"".equals(tgtName);
			// The name is bound as given, without trimming. The exclusion clause holds the only
			// placeholder, so the bind index is 1 whenever it is present.
			if(bindName)
			{
			   sb.append("  WHERE NOT (target_name =")
			   .append("?")
			   .append(" ")
			   .append("AND target_type='composite')  ");
			}
			
			// MINUS removes the subquery's guids from the first SELECT's result, whether or not
			// the WHERE clause was added.
			if (ppg)
			{
			 //take off aggregates that do not propagate privileges
			sb.append("  MINUS( ")
			.append("   SELECT  mt.target_guid ")
			.append("   FROM  mgmt_targets mt, mgmt_type_properties mtp ")
			.append("    WHERE mt.target_type = mtp.target_type ")
			.append("      AND (  mtp.property_name = 'is_aggregate' ")
			.append("         AND  property_value='1') ")
			.append("      AND mt.is_propagating = 0  ) ");
			}

			stmt = (OraclePreparedStatement) conn.prepareStatement(sb.toString());
			if (bindName)
			{
				stmt.setString(1, tgtName);
			}
			rs =(OracleResultSet) stmt.executeQuery();
			while(rs.next())
			{
				if (!existingGuids.contains(rs.getString(1)))
					tGuids.add(rs.getString(1));
			}
		}
		catch (SQLException sqle)
		{
			m_log.error (sqle.getMessage(),sqle);
			throw new RuntimeException(sqle);
		}	
		finally
		{
			JDBCUtil.close(conn,stmt, rs);
		}
		return tGuids.toArray(new String[0]);
	}
	
	/**
	 * Redirects to the target selector set up for picking parent groups: multiple selection,
	 * search on load, OPERATOR_TARGET privilege, and only the composite targets from
	 * getTgtsForParentGroups. The return URL carries source=selectParentGroups, which handleEvent
	 * uses to send the returned selection to handleSelectedParentGroups.
	 */
	private PageForward handleSelectParentGroups(HttpServletRequest request)
	{
		if(m_log.isDebugEnabled())
            m_log.debug("CallingPageHandler: handleSelectParentGroups: In");

        ServletContext context = request.getSession().getServletContext();
        TargetSelectionUIBean targetSelectionUIData = 
            new TargetSelectionUIBean();

        targetSelectionUIData.setAllowOnlySingleSelection(false);
		targetSelectionUIData.setSearchOnLoad(true);
		
		// setting a privilege for the target
    	targetSelectionUIData.setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");

        GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
        String zeroGuid = "00000000000000000000000000000000"; 
        String[] tGuids = null;
	            	
            tGuids = getTgtsForParentGroups(request);
		
            // An empty candidate array is not passed on; the include list is set to the single
            // constant guid string instead.
            if (tGuids.length >0)
            {
            	targetSelectionUIData.setIncludedTargetGuids(tGuids);
		}
            else
            {
    		String[] tZeroGuid = new String[] {zeroGuid};
    		targetSelectionUIData.setIncludedTargetGuids(tZeroGuid);
			}
		
		String[] types = {"composite"};
		SearchParamBean searchParamBean = new SearchParamBean();
		searchParamBean.setTargetType("composite");
		targetSelectionUIData.setTargetTypes(types);
		targetSelectionUIData.setShowAllTargetType(false);
		targetSelectionUIData.setShowOnHost(false);
		targetSelectionUIData.setSearchParamBean(searchParamBean);
		

        HashMap params = new HashMap();

        // The request's type and target go into the return URL so the selector comes back with the
        // same parameters; a missing type is only logged.
        String type = request.getParameter("type");
        if( type != null )
        {
            params.put("type", type);
        }
        else
        {
            m_log.error("Type paramater lost in target selector");
        }

        String target = request.getParameter("target");
        if( target != null )
        {
            params.put("target", target);
        }
        // This marker makes handleEvent route the returned selection to handleSelectedParentGroups
        // instead of member processing.
        params.put("source", "selectParentGroups");
        


        targetSelectionUIData.setReturnURL(
            URLUtil.getURL(
                EMServletUtil.getConsoleServletPath(context) + 
                "/" + "target/groups/admin/membership", params));

        String strTargetSelectionURL = 
            TargetSelectionUtil.getTargetSelectionURL(request,
                                            targetSelectionUIData);
        request.setAttribute("targetselectionURL", strTargetSelectionURL);

        if(m_log.isDebugEnabled())	
            m_log.debug("CallingPageHandler: InitializeTargetSelection: Out");

        return new PageForward(strTargetSelectionURL, true);
		
	}
	
	/**
    *  Initialize Target Selection
    *  @param request HttpServletRequest
    */
    private PageForward handleInitializeTargetSelection (
        HttpServletRequest request)
    {
        // Configures the target selector for adding members and returns a redirect to it. With
        // propagation on, only targets with FULL_TARGET privilege are offered. The site
        // configuration property decides whether candidates are preloaded: when it is on, the
        // included guids come from getTgtsToBeConsidered and the search runs on load; when it is
        // off, nothing is preloaded and the all-types option is hidden. A set member target type
        // limits the selector to that one type.
        if(m_log.isDebugEnabled())	
            m_log.debug("CallingPageHandler: InitializeTargetSelection: In");

        ServletContext context = request.getSession().getServletContext();
        TargetSelectionUIBean targetSelectionUIData = 
            new TargetSelectionUIBean();

        targetSelectionUIData.setAllowOnlySingleSelection(false);

        // Check if current group has privilege propagation turned off
            boolean privPropgationEnabled = 
                GroupAdminUtil.getGrpAdmObj(request).isPrivPropagationEnabled();

       // setTargetPrivilege is called only when propagation is on; otherwise no privilege is set
       // on the bean.
       if(privPropgationEnabled)
           targetSelectionUIData.setTargetPrivilege("MGMT_USER.FULL_TARGET");
       
       
       String tGuids[] = null;
       
       //The target list is preloaded only if the site uses privilege
       //propagating aggregate targets; privilege propagation decides
       //which targets are considered.
       
       ConfigManager mgr = ConfigManager.getInstance();
       this.isSiteUsingPrivPropagatingAggTgts = mgr.getBooleanProperty(
           SITE_USES_PRIV_PROPAGATING_AGG_TGTS_PROP, 
           IS_SITE_USES_PRIV_PROPAGATING_AGG_TGTS_DEFAULT);

       if(this.isSiteUsingPrivPropagatingAggTgts)
       {   
        if(privPropgationEnabled)
        {                   
           // The boolean passed on is the propagation flag itself, which decides whether
           // non-propagating aggregates are left out.
           tGuids = getTgtsToBeConsidered(request,true);
	       }
	       else
	       {
	           tGuids = getTgtsToBeConsidered(request,false);
	       }
        
	       
	       // An empty candidate list is replaced by the single constant guid string, as in
	       // handleSelectParentGroups.
	       if(tGuids != null && tGuids.length>0)
	         targetSelectionUIData.setIncludedTargetGuids(tGuids);
	
			else
			{
	            GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
	            String zeroGuid = "00000000000000000000000000000000"; 
	            String[] tZeroGuid = new String[] {zeroGuid};
	            targetSelectionUIData.setIncludedTargetGuids(tZeroGuid);
			}
			// The search runs on load only in this preloaded case.
			targetSelectionUIData.setSearchOnLoad(true);
       }   
       else
       {
           //In this case, search will not be run during page load. So, 
           //the check box should be disabled for the target type filter.
	         targetSelectionUIData.setShowAllTargetType(false);
	         targetSelectionUIData.setSearchOnLoad(false);
       }

        String mbrType = 
            GroupAdminUtil.getGrpAdmObj(request).getMemberTargetType();
        // A member type limits both the type list and the search parameters to that type and hides
        // the all-types option, in the preload case as well.
        if(mbrType != null)
        {

			String[] types = new String[1];
			types[0] = mbrType;
				SearchParamBean searchParamBean = new SearchParamBean();
				searchParamBean.setTargetType(mbrType);
				
				targetSelectionUIData.setTargetTypes(types);
				targetSelectionUIData.setShowAllTargetType(false);
				targetSelectionUIData.setSearchParamBean(searchParamBean);

        }


        HashMap params = new HashMap();

        String type = request.getParameter("type");
        if( type != null )
        {
            params.put("type", type);
        }
        else
        {
            m_log.error("Type paramater lost in target selector");
        }

        String target = request.getParameter("target");
        if( target != null )
        {
            params.put("target", target);
        }

        // Unlike the parent-group selector, no source parameter is added, so the returned
        // selection is processed as new members.
        targetSelectionUIData.setReturnURL(
            URLUtil.getURL(
                EMServletUtil.getConsoleServletPath(context) + 
                "/" + "target/groups/admin/membership", params));

        String strTargetSelectionURL = 
            TargetSelectionUtil.getTargetSelectionURL(request,
                                            targetSelectionUIData);
        request.setAttribute("targetselectionURL", strTargetSelectionURL);

        if(m_log.isDebugEnabled())	
            m_log.debug("CallingPageHandler: InitializeTargetSelection: Out");

        return new PageForward(strTargetSelectionURL, true);
    }//handleInitializeTargetSelection()
	
    /**
    *  Handles a target selection coming from the webtester
    *  @param request HttpServletRequest
    */
    private PageForward handleWebtesterTargetSelection (
        HttpServletRequest request)
    {
            // Lets TargetSelectionUtil build the selection bean from the request, then redirects
            // to the calling-page URL it derives from the membership page URL with the request's
            // type and target.
            TargetSelectionUIBean targetSelectionUiBean = 
                TargetSelectionUtil.processWebtesterRequest(request);
    
            HashMap params = new HashMap();
    
            String type = request.getParameter("type");
            if( type != null )
            {
                params.put("type", type);
            }
            else
            {
                m_log.error("Type paramater lost in target selector");
            }
    
            String target = request.getParameter("target");
            if( target != null )
            {
                params.put("target", target);
            }
    
            String url = URLUtil.getURL(
                EMServletUtil.getConsoleServletPath(request.getSession().
                getServletContext()) + "/" + "target/groups/admin/membership",
                params);
    
            String newURL = TargetSelectionUtil.
                        getCallingPageURL(targetSelectionUiBean,request,url);

            return new PageForward(newURL, true);
        }//handleWebtesterTargetSelection()

    
    
    /**
     * Replaces the parent group map with the current selection and records the differences for
     * later processing. Current parents {A, B} with selection {B, C} give addToGroups [C],
     * removeFromGroups [A] and parents {B, C}. Returns null, so handleEvent passes on to the
     * superclass.
     */
    private PageForward handleSelectedParentGroups(
        HttpServletRequest request, ArrayList<SelectedTarget> selectedTargets)
    {
        if(m_log.isDebugEnabled())
            m_log.debug("CallingPageHandler: handleSelectedParentGroups: In");
            
        GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
        // get the old parents list from the carry forward object
         HashMap<String,String> currentParentGroups = grpAdmObj.getParentGroups();
         if(currentParentGroups == null)
	        {
            currentParentGroups = new HashMap<String,String>();
	        }
            
            // selected groups that are not parents yet
            // new ones
            ArrayList<String> addToGroups = new ArrayList<String>();

            // groups whose selections have been reversed 
            // removed ones
            ArrayList<String> removeFromGroups = new ArrayList<String>();

            // currently selected groups
            // complete list
            HashMap<String,String> currentSelection = new HashMap<String,String>();
            

            // Selections are keyed by target name, so two selected targets with the same name keep
            // the last guid.
            for(SelectedTarget selectedTarget : selectedTargets)
            {
            	 String newTarget = (String) selectedTarget.getTargetName();
                String newTargetGuid = (String) selectedTarget.getTargetGUID();

                currentSelection.put(newTarget, newTargetGuid);
             
                // new groups minus current groups
                if (!currentParentGroups.containsKey(newTarget))
                    addToGroups.add(newTarget);
            }
            // update the obj with the newly selected items, so they have
            // values when we exit this method and return to the jsp
            grpAdmObj.setParentGroups(currentSelection);
                
            // current groups minus new groups
            removeFromGroups = new ArrayList<String>(currentParentGroups.keySet());
            // The removals are computed from the old key set copied above, not from the map just
            // stored on the object.
            removeFromGroups.removeAll(currentSelection.keySet());
            
            // set the AddToGroups, RemoveFromGroups lists to be retrieved
            // later, in ProcessForm
            grpAdmObj.setAddToGroups(addToGroups);
            grpAdmObj.setRemoveFromGroups(removeFromGroups);
        
        return null;
    }

    /**
     * Adds the selected targets to the list returned by getMembers, skipping any already present
     * by Target.equals. Targets whose type is new to the group, or that are groups, also go into
     * newTargets, which drives default chart creation. The group zone is set to the JVM default if
     * still unset, and the cached zone set is rebuilt. A null or empty selection only sets the
     * default zone for dynamic groups. Always returns null.
     */
    private PageForward handleProcessSelectedTargets(
        HttpServletRequest request, List selectedTargetFromFilterCri)
    {
        if(m_log.isDebugEnabled())
            m_log.debug("CallingPageHandler: SelectedTarget: In");

        GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
  		

        if(selectedTargetFromFilterCri != null  && selectedTargetFromFilterCri.size() > 0)
        {
            List selectedTargets = selectedTargetFromFilterCri;
            List members =  grpAdmObj.getMembers();
             
            // Types are gathered before the loop, so several selected targets of one new type all
            // count as new; adding two databases to a group of hosts puts both in newTargets.
            HashMap currentTypes = getCurrentTypeList(grpAdmObj);
            ArrayList newTargets = new ArrayList();
            
            int selSize = selectedTargets.size(); 
            // check if all members are of the same time zone
           
            boolean allTargetsofSametimeZone = true;
            String firstTargetTimezone = 
                ((SelectedTarget)selectedTargets.get(0)).getTimeZone();
                
            for(int i=0; i<selSize;i++)
            {
                SelectedTarget selectedTarget = 
          	        (SelectedTarget) selectedTargets.get(i);

                if(firstTargetTimezone != null && 
                   !firstTargetTimezone.equals(selectedTarget.getTimeZone()))
                            allTargetsofSametimeZone = false;
                // The display name is set from the target name, and the selector's type display
                // name is copied as is.
                Target newTarget = new Target();
                newTarget.setName((String) selectedTarget.getTargetName());
                newTarget.setType((String) selectedTarget.getTargetType());
                newTarget.setGuid((String) selectedTarget.getTargetGUID());
                newTarget.setTimezone((String) selectedTarget.getTimeZone());
                newTarget.setDisplayName((String) selectedTarget.getTargetName());
                newTarget.setTypeDisplayName((String) selectedTarget.getTypeDisplayName());
                 
                 if(members.indexOf(newTarget) < 0)
            {
               if(currentTypes.get(newTarget.getType()) == null || 
                    TargetUtil.isGroup(request, newTarget.getType()))
                    newTargets.add(newTarget);
                        
                  members.add(newTarget);
            }
            }
            
            // add default timezone if targets were selected
            //and it has not been set yet
            if(grpAdmObj.getTimezone() == null	&&  selSize > 0)
            {
                     // The zone id comes from TimeZone.getDefault, the JVM's default zone.
                     TimeZone OMSTimeZone = TimeZone.getDefault();
                     Locale locale = request.getLocale(); 
                   String regionID =  OMSTimeZone.getID();
                grpAdmObj.setTimezone(regionID);
            }	
            if(grpAdmObj.getTimezone() == null	&&  grpAdmObj.isDynamicGroup())
            {
                     TimeZone OMSTimeZone = TimeZone.getDefault();
                     Locale locale = request.getLocale(); 
                   String regionID =  OMSTimeZone.getID();
                grpAdmObj.setTimezone(regionID);
            }
                
            // Default charts are fetched only when new types arrived and the group includes
            // default charts; each chart not equal to an existing one is appended with the next
            // display order.
            if(newTargets.size() > 0 && grpAdmObj.isIncludeDefaultCharts())
            {
                ArrayList chartsList = 
                    getDefaultCharts(request, grpAdmObj.getTargetType(), newTargets);
                //update the charts list
                for(int i=0; i< chartsList.size(); i++)
                {
                    GroupChartInfo newChart = (GroupChartInfo)chartsList.get(i);
                    if(!chartExists(newChart, grpAdmObj.getCharts()))
                    {
                        appendToChartsList(grpAdmObj, newChart);
                    }
                }
                
                // Unless the user changed the chart scheme, charts are regrouped in a fixed type
                // order: host, oracle_database, osm_instance, oracle_listener, oracle_emd, then
                // all remaining charts in their earlier relative order. The list from getCharts is
                // cleared and refilled rather than replaced.
                if(!grpAdmObj.isDefaultChartSchemeChanged())
                {
                    // Reorder Charts List based on the Target Type priority order
                    List memberCharts = new ArrayList();
                    memberCharts.addAll(grpAdmObj.getCharts());
                    List origChart = grpAdmObj.getCharts();
                    if(origChart != null && origChart.size() > 0)
                    {
                        origChart.clear();
                        defaultOrderCharts(memberCharts, origChart, "host");
                        defaultOrderCharts(memberCharts, origChart, "oracle_database");
                        defaultOrderCharts(memberCharts, origChart, "osm_instance");
                        defaultOrderCharts(memberCharts, origChart, "oracle_listener");
                        defaultOrderCharts(memberCharts, origChart, "oracle_emd");
  
                        if(memberCharts.size() > 0)
                            origChart.addAll(memberCharts);
                    }
                }
            }
            
            // Rebuilds the cached zone set so the drop-down offers the zones of the new members.
            updateTimeZoneSet(request, members);
        }
        else
        {
            // add default timezone if the group is of 
            //dynamic target type and if it has not been set yet
            if(grpAdmObj.getTimezone() == null && 
               grpAdmObj.isDynamicGroup())
            {
                     TimeZone OMSTimeZone = TimeZone.getDefault();
                   String regionID =  OMSTimeZone.getID();
                grpAdmObj.setTimezone(regionID);
            }	
        }

        if(m_log.isDebugEnabled())
            m_log.debug("CallingPageHandler: SelectedTarget: Out");

        return null;
    }
        
    /**
     * Removes the checked rows of the current page from the member list. Selected indices are
     * relative to the page, so each is shifted by the one-based startValue: index 2 on a page
     * starting at 26 becomes 28, which removes zero-based member 27. Each removed target's entries
     * in type-1 charts are dropped. Afterwards the types reported by getRemovedType lose their
     * charts and columns, display orders are renumbered and the zone set is rebuilt.
     */
    private PageForward handleMembershipDelete(
        HttpServletRequest request)
    {
        GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
        GroupViewBean viewBean  = GroupAdminUtil.getViewBean(request);
        List members =  grpAdmObj.getMembers();
        ServletRequestDataSet serReqData = 
            new ServletRequestDataSet(request, m_tableName);
        int[] selIndex = MultipleSelectionBean.getSelectedIndices(serReqData);

        // Name/type rows of the removed members, sent to getRemovedType; count advances for every
        // selected index, so an index that is skipped leaves its row null.
        Object[][] removedTargets = new String[selIndex.length][2];

        // Ascending order lets the loop below, which runs downward, visit the largest index first.
        Arrays.sort(selIndex);

        String startValue = (String)viewBean.getAttribute("startValue");   
        int intStartValue = 0;
        try
        {
            // A missing or non-numeric startValue is treated as 1, the first page.
            intStartValue = Integer.parseInt(startValue);
        }
        catch (NumberFormatException e)
        {
            intStartValue = 1 ;
        }

        int count = 0;
        // remove from the highest index down so lower indices stay valid
        for(int i=selIndex.length -1; i>=0; i--)
        {
            selIndex[i] = selIndex[i]+ intStartValue;
            if(selIndex[i] >=0 && selIndex[i] <= members.size())
            {
                Target tgt = (Target)members.get(selIndex[i]
                    -1); 
                String tgtType = tgt.getType();
                String tgtName = tgt.getName();
                removedTargets[count][0] = tgtName;
                removedTargets[count][1] = tgtType;
                // Type-1 charts lose this target's entry before the member itself is removed.
                updateChartsListForMemberTargetDeletion(grpAdmObj,tgtName, tgtType);
                
                members.remove(selIndex[i] -1);

            }
            else
            {
                m_log.debug("Delete member index out of bound " + selIndex[i]);
            }
            count ++;
        }
        
        // Types are resolved by the database after all removals, from the removed pairs and the
        // remaining list.
        List removedTypes = getRemovedType(request, removedTargets, members);
        for(int i =0; i<removedTypes.size(); i++)
        {
            removeChartsForType(grpAdmObj,(String)removedTypes.get(i));
            removeColumnsForType(grpAdmObj,(String)removedTypes.get(i));
            
        }
        regenerateDisplayOrder(grpAdmObj);
        updateTimeZoneSet(request, members); 
        
        return null;
    }
    
    /**
     * Records the clicked column index and the new direction in the view bean for prepareData. The
     * direction flips the posted state: descending becomes ascending, and any other state,
     * including none, becomes descending. Without a value parameter nothing changes.
     */
    private PageForward handleSort(PageSegmentContext pageSegmentContext)
    {
        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
        GroupViewBean viewBean  = GroupAdminUtil.getViewBean(request);
        String value = request.getParameter("value");
        String state = request.getParameter("state");
        if (value != null)
        {
            viewBean.setAttribute("sortColumnIndex", value);
            viewBean.setAttribute("descending", 
               "descending".equals(state) ? "ascending" : "descending");
        }
        return null;
    }

    /**
     * Sorts the list returned by getMembers with TargetComparator for the given column and locale,
     * then reverses it for descending order.
     */
    private void doSort(GroupAdminObject grpAdmObj, int sortColumnIndex, boolean descending, Locale locale)
    {
        List members =  grpAdmObj.getMembers();
		Collections.sort(members, new TargetComparator(sortColumnIndex,locale));
        if (descending)
        {
            Collections.reverse(members);
        }
    }
    
    /**
     * Stores the requested start row and block size as strings in the view bean, defaulting to 1
     * and 10; prepareData parses them when it renders.
     */
    private PageForward handleGoto(PageSegmentContext pageSegmentContext)
    {
        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
        GroupViewBean viewBean  = GroupAdminUtil.getViewBean(request);
        String startValue = request.getParameter("value");
        String blockSize = request.getParameter("size");
        if (startValue == null)
            startValue = "1";
        if (blockSize == null)
            blockSize = "10";
        
        viewBean.setAttribute("startValue",startValue);
        viewBean.setAttribute("blockSize",blockSize);
        return null;
    }

    /**
     * Builds a map used as a set of member types, each type mapped to itself; a null lookup means
     * no member has that type.
     */
    private HashMap getCurrentTypeList(GroupAdminObject grpAdmObj)
    {
        HashMap typeList = new HashMap();
        List members =  grpAdmObj.getMembers();
        Iterator iter = members.iterator();
        while(iter.hasNext())
        {
            Target tgt = (Target)iter.next();
            String tgtType = tgt.getType();
            if(typeList.get(tgtType) == null)
            {
                typeList.put(tgtType, tgtType);
            }
        }
        return typeList;
    }

    /**
     * True only when exactly one member has the given type; zero or several give false. type must
     * be non-null, since equals is called on it.
     */
    private boolean hasOnlyOneMemberOfType(GroupAdminObject grpAdmObj, String type)
    {
        List members =  grpAdmObj.getMembers();
        int typeCount = 0;
        Iterator iter = members.iterator();
        while(iter.hasNext())
        {
            Target tgt = (Target)iter.next();
            String tgtType = tgt.getType();
            if(type.equals(tgtType))
                typeCount ++;
        }
        if(typeCount == 1)
            return true;
        else
            return false;
    }


    /**
     * Asks em_groups_ui.get_default_charts_list for the default charts of the composite type and
     * the given targets, passed as name/type pairs, and maps each cursor row to a GroupChartInfo
     * marked as default. Any exception is logged and the charts read so far are returned, possibly
     * none. Timing is measured and logged only when debug logging is on.
     */
    public static ArrayList  getDefaultCharts(
            HttpServletRequest request, 
            String compType,
            List targets)
	{
        ServletContext servletContext = 
            request.getSession().getServletContext();
		ArrayList groupCharts  = new ArrayList();
        GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
        List groupColumns = grpAdmObj.getColumns();
        int nColumns = groupColumns.size();

        ConnectionService connSrv = 
            (ConnectionService)ServiceUtil.getService(
            servletContext, ConnectionService.class.getName());

        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        OracleResultSet result = null;
        long timeNow = 0, timeAfterQuery = 0;
        if (m_log.isDebugEnabled ())
        {
            timeNow = (new java.util.Date()).getTime();
            timeAfterQuery = (new java.util.Date()).getTime();
            m_log.debug("groups get charts: -before query: " + timeNow);
        }

        try
        {
            String sql = "begin em_groups_ui.get_default_charts_list(?,?,?); end;";

            conn = (OracleConnection)connSrv.getConnection(request);
            stmt = (OracleCallableStatement)conn.prepareCall(sql);


            int size = targets.size();
            String[][] memTargets = new String[size][2];
            for(int i=0; i<size; i++)
            {
                Target tgt = (Target)targets.get(i);
                memTargets[i][0] = tgt.getName();
                memTargets[i][1] = tgt.getType();
            }
            ArrayDescriptor ad = new ArrayDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
            ARRAY tgtArray = new ARRAY(ad, conn, memTargets);


            stmt.setString(1, compType);
            stmt.setARRAY(2, tgtArray);
            stmt.registerOutParameter(3, OracleTypes.CURSOR);
            stmt.execute();
            result = (OracleResultSet)stmt.getCursor(3);
            if (m_log.isDebugEnabled ())
            {
                timeAfterQuery = (new java.util.Date()).getTime();  // note time in milliseconds
                m_log.debug("groups-charts list: -after query: " + timeAfterQuery 
                       + "-- difference=" + (timeAfterQuery - timeNow));
            } 
            // Cursor columns: 1 chart guid, 2 chart type, 3 display order, 4 target count, 5
            // member type, 7 to 9 metric name, metric column and its NLS id, and 15 the column
            // label.
            while (result.next()) 
            {
                GroupChartInfo groupChart = new GroupChartInfo();
                groupChart.setChartGuid(result.getString(1));
                groupChart.setChartType(result.getInt(2));
                groupChart.setDisplayOrder(result.getInt(3));
                groupChart.setNumTargets(result.getInt(4));
                groupChart.setMemberTgtType(result.getString(5));

                groupChart.setMetricName(result.getString(7));
                groupChart.setMetricColumn(result.getString(8));
                groupChart.setMetricColumnNlsId(result.getString(9));
                

                groupChart.setDefaultChart(true);
                
                // summary charts carry their five summary flags in columns 10 to 14
                if(groupChart.getChartType() == 5)
                {
                    boolean summaryDefs[] = new boolean[5];
                    for(int sumCount=0; sumCount< 5; sumCount++)
                    {
                        int summarySelected = result.getInt(10+sumCount);
                        summaryDefs[sumCount] = (summarySelected==1);
                    }
                    groupChart.setSummaryTypes(summaryDefs);
                }
                groupChart.setMetricColumnLabel(result.getString(15));

                
                groupCharts.add(groupChart);
            }
        }
        catch(SQLException e)
        {
            m_log.error("groups: getChartsList: " + e.getMessage());
        }
        catch(Exception e)
        {
            m_log.error("groups: getChartsList: " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(conn, stmt, result);
        }
        if (m_log.isDebugEnabled ())
        {
            long timeAtEnd = (new java.util.Date()).getTime();  // note time in milliseconds
            m_log.debug("-to chart: " + timeAtEnd
                       + "-- difference from beginning=" + (timeAtEnd - timeNow));
            m_log.debug("-to chart: " + timeAtEnd
                       + "-- difference just to chart=" + (timeAtEnd - timeAfterQuery));
        }        
		return groupCharts;
	}

    /**
     * Linear scan using GroupChartInfo.equals; an empty list gives false.
     */
    public static boolean chartExists(GroupChartInfo groupChartInfo,
        List groupChartsList)
    {
        for(int i=0; i < groupChartsList.size(); i++)
        {
            if(groupChartInfo.equals((GroupChartInfo)groupChartsList.get(i)))
                return true;
        }
        return false;
    }

    /**
     * Same linear equals scan as chartExists, applied to column descriptors.
     */
    public static boolean columnExists(GroupColumnInfo groupColumnInfo, 
        List groupColumnsList)
    {
        for(int i=0; i < groupColumnsList.size(); i++)
        {
            if(groupColumnInfo.equals((GroupColumnInfo)groupColumnsList.get(i)))
                return true;
        }
        return false;
    }

    /**
     * Gives the new chart the current list size as its display order (3 when three charts exist),
     * then appends it; a null list is replaced by a new one, which is set back on the object.
     */
    public static void appendToChartsList(GroupAdminObject grpAdmObj,
        GroupChartInfo newChart)
    {
        List curChartsList = grpAdmObj.getCharts();
        if(curChartsList == null)
        {
            curChartsList = new ArrayList();
        }
		newChart.setDisplayOrder((curChartsList.size()));
        curChartsList.add(newChart);
        grpAdmObj.setCharts((ArrayList)curChartsList);
    }

    /**
     * Removes, through the iterator, every chart whose member target type equals targetType; a
     * null chart list is left alone.
     */
    private void removeChartsForType(GroupAdminObject grpAdmObj,
        String targetType)
    {
        List groupChartsList = grpAdmObj.getCharts();
        if(groupChartsList != null)
        {
            int chartsCount = groupChartsList.size();
            Iterator iter = groupChartsList.iterator();
            while(iter.hasNext())
            {
                GroupChartInfo groupChart = (GroupChartInfo)iter.next();
                if(targetType.equals(groupChart.getMemberTgtType()))
                {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Column counterpart of removeChartsForType: drops every column whose member target type
     * matches.
     */
    private void removeColumnsForType(GroupAdminObject grpAdmObj,
        String targetType)
    {
        List groupColumnsList = grpAdmObj.getColumns();
        if(groupColumnsList != null)
        {
            int chartsCount = groupColumnsList.size();
            Iterator iter = groupColumnsList.iterator();
            while(iter.hasNext())
            {
                GroupColumnInfo groupColumn = (GroupColumnInfo)iter.next();
                if(targetType.equals(groupColumn.getMemberTgtType()))
                {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Removes the deleted target's name/type entry from the selected-target lists of type-1 charts
     * and drops such a chart once its list is empty; a type-1 chart whose list was already empty
     * is dropped too. Display orders are renumbered afterwards.
     */
    private void updateChartsListForMemberTargetDeletion(GroupAdminObject grpAdmObj, String targetName,
        String targetType)
    {
        List groupChartsList = grpAdmObj.getCharts();
        if(groupChartsList != null)
        {
            Iterator iter1 = groupChartsList.iterator();
            while(iter1.hasNext())
            {
                GroupChartInfo groupChart = (GroupChartInfo)iter1.next();
                // charts of type 1 list their selected targets explicitly
                if(1 == groupChart.getChartType())
                {
                    List selectedTargets = groupChart.getSelectedTargetsList();
                    if(selectedTargets != null && selectedTargets.size() > 0)
                    {
                        Iterator iter = selectedTargets.iterator();
                        while(iter.hasNext())
                        {
                            String[] targetInfo = (String[]) iter.next();
                            String name = targetInfo[0];
                            String type = targetInfo[1];
                            if(targetType.equals(type) && targetName.equals(name))
                            {
                                iter.remove();
                            }
                        }
                    }
                    if(selectedTargets != null && selectedTargets.size() == 0)
                    {
                        iter1.remove();
                    }
                }
            }
            regenerateDisplayOrder(grpAdmObj);
        }
        
    }
    
    /**
     * Renumbers charts, then columns, from 0 in list order, so gaps left by removals disappear;
     * both lists must be non-null.
     */
    private void regenerateDisplayOrder(GroupAdminObject grpAdmObj)
    {
        List groupChartsList = grpAdmObj.getCharts();
        List groupColumnsList = grpAdmObj.getColumns();
        
        for(int i=0; i<groupChartsList.size(); i++)
        {
            GroupChartInfo groupChart = (GroupChartInfo)groupChartsList.get(i);
            groupChart.setDisplayOrder(i);
        }
        
        for(int i=0; i<groupColumnsList.size(); i++)
        {
            GroupColumnInfo groupColumn = (GroupColumnInfo)groupColumnsList.get(i);
            groupColumn.setDisplayOrder(i);
        }
    }

    
    
    /**
     * Copies posted fields into the group object. Blank or missing values leave stored values
     * untouched, except tgtName and defn_status, which are stored whenever present. The tracked
     * status is also saved under the option posted in the same request, which is what prepareData
     * reads back for each option.
     */
    protected void updateForm(
        PageSegmentContext pageSegmentContext)
    {
        HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
        GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
        
        String tgtName = request.getParameter("tgtName");
        if(tgtName != null)
        {
            grpAdmObj.setName(tgtName);
        }
        String timeZone = request.getParameter("timeZone");
        if(timeZone != null && timeZone.trim().length() > 0 )
        {    
            grpAdmObj.setTimezone(timeZone);
        }
        String availOption = request.getParameter("availOption");
        if(availOption != null && availOption.trim().length() > 0 )
        {
            grpAdmObj.setAvailOption(availOption);
        }
        String defn_status = request.getParameter("defn_status");
        if(defn_status != null)
        {
            grpAdmObj.setDefn_status(defn_status);
            
            // store the value for Number or Percentage 
            if (availOption != null && 
                availOption.equalsIgnoreCase("number"))
            {
                grpAdmObj.setNumber_defn_status(defn_status);
            }
            else if (availOption != null && 
                availOption.equalsIgnoreCase("percentage"))
            {
                grpAdmObj.setPercentage_defn_status(defn_status);
            }
        }
        String upPercentageAvailValue = 
            request.getParameter("up_percentageAvailValue");
        if(upPercentageAvailValue != null &&
                            upPercentageAvailValue.trim().length() > 0 )
        {
            grpAdmObj.setUpPercentageAvailValue(upPercentageAvailValue);
        }
        
        String downPercentageAvailValue = 
            request.getParameter("down_percentageAvailValue");
        if(downPercentageAvailValue != null && 
                            downPercentageAvailValue.trim().length() > 0 )
        {
            grpAdmObj.setDownPercentageAvailValue(downPercentageAvailValue);
        }
        
        String upNumberAvailValue = 
            request.getParameter("up_numberAvailValue");
        if(upNumberAvailValue != null && 
                            upNumberAvailValue.trim().length() > 0 )
        {
            grpAdmObj.setUpNumberAvailValue(upNumberAvailValue);
        }
        
        String downNumberAvailValue = 
            request.getParameter("down_numberAvailValue");
        if(downNumberAvailValue != null && 
                            downNumberAvailValue.trim().length() > 0 )
        {
            grpAdmObj.setDownNumberAvailValue(downNumberAvailValue);
        }
        
    }

    /**
     * Returns the zone set cached in the view bean, computing it once through updateTimeZoneSet
     * when it is absent.
     */
    private TimeZoneDisplay[] getTimeZoneSet(HttpServletRequest request, List members)
    {
        GroupViewBean viewBean  = GroupAdminUtil.getViewBean(request);
        TimeZoneDisplay[] timeZones = 
            (TimeZoneDisplay[])viewBean.getAttribute(TimeZoneSetKey);
        if(timeZones == null)
        {
            updateTimeZoneSet(request, members);
            timeZones = 
                (TimeZoneDisplay[])viewBean.getAttribute(TimeZoneSetKey);
        }
        return timeZones;
    }
    

    /**
     * Collects the distinct member zones plus the group zone and asks NLSUtil for display entries
     * for them; with no zones at all, NLSUtil's full display list is cached instead. The result
     * replaces the cached array.
     */
    private void updateTimeZoneSet(HttpServletRequest request, List members)
    {
        Iterator memberIter = members.iterator();
        HashSet timezoneSet = new HashSet();
        GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
        GroupViewBean viewBean  = GroupAdminUtil.getViewBean(request);

        while(memberIter.hasNext())
        {
            timezoneSet.add(((Target)memberIter.next()).getTimezone());
        }
        if(grpAdmObj.getTimezone() != null)
        {
            timezoneSet.add(grpAdmObj.getTimezone());
        }
        TimeZoneDisplay[] timeZones;
        if(timezoneSet.size() > 0)
        {
            // HashSet order is unspecified, so the ids reach NLSUtil in no fixed order.
            Object[] tempTimezones = timezoneSet.toArray();
            String[] timezoneIDs = new String[tempTimezones.length];
            for(int i=0; i<tempTimezones.length; i++)
            {
                timezoneIDs[i] = (String)tempTimezones[i];
            }
            timeZones = NLSUtil.getTimeZonesForDisplay(request, timezoneIDs);
        }
        else
            timeZones = NLSUtil.getTimeZonesForDisplay(request);
        viewBean.setAttribute(TimeZoneSetKey, timeZones);
        
    }

    /**
     * Sends the removed members and the remaining members as two SMP_EMD_NVPAIR_ARRAY values to
     * em_groups_ui.get_removed_type and returns the member_type values from its cursor; the caller
     * drops charts and columns for each one. On SQLException it logs at debug level and returns
     * what was read, possibly nothing.
     */
    private List getRemovedType(
            HttpServletRequest request, 
            Object[][] RemovedTargets, 
            List NewMemberList)
    {
        ServletContext context = request.getSession().getServletContext();
        OracleConnection conn = null;
        OracleResultSet typeResult = null;
        ArrayList resultList = new ArrayList();
        OracleCallableStatement stmt  = null;
        Object[][] MemberList = new Object[NewMemberList.size()][2];
        for(int i=0; i < NewMemberList.size(); i++)
        {
            MemberList[i][0] = ((Target)NewMemberList.get(i)).getName();
            MemberList[i][1] = ((Target)NewMemberList.get(i)).getType();
        }
        
        try
        {
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, 
            ConnectionService.class.getName());
        
            conn = (OracleConnection)connSrv.getConnection(request);
            
                    ArrayDescriptor nvpairDesc = 
                        ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
            stmt = (OracleCallableStatement)conn.prepareCall("begin em_groups_ui.get_removed_type(?,?,?); end;");
            stmt.clearParameters();
            stmt.setARRAY(1, new ARRAY(nvpairDesc, conn, RemovedTargets));  //Removed Members
            stmt.setARRAY(2, new ARRAY(nvpairDesc, conn, MemberList)); // Latest target List
            stmt.registerOutParameter(3, OracleTypes.CURSOR);
            stmt.execute();
            typeResult = (OracleResultSet)stmt.getCursor(3);
            
            while(typeResult.next())
            {
                resultList.add(typeResult.getString("member_type"));
            }
        }
        catch(SQLException e)
        {
            if(m_log.isDebugEnabled())
                m_log.debug(e);
            return resultList;
        }
        finally
        {
            JDBCUtil.close(conn, stmt, typeResult);
        }
        return resultList;
    }

    /**
     * Moves each chart of targetType from memberCharts to the end of orderedChartList. The scan
     * runs from the end so removals do not shift unvisited entries, which also appends same-type
     * charts in reverse: charts h1, h2 end up as h2, h1.
     */
    private void defaultOrderCharts(List memberCharts, List orderedChartList, 
                                    String targetType)
    {
        int count;
        
        if(memberCharts == null || memberCharts.size() == 0)
            return;
        
        for(count = memberCharts.size() -1; count >= 0; count--)
        {
            GroupChartInfo chartInfo = (GroupChartInfo)memberCharts.get(count);
            String memberTargetType = chartInfo.getMemberTgtType();
            if(targetType.equals(memberTargetType))
            {
                orderedChartList.add(memberCharts.get(count));
                memberCharts.remove(count);
            }
        }
    }
    
}//end class MemberSegmentController
