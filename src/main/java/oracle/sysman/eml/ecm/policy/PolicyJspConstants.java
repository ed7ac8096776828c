/*
 * Defines, in one class with no methods, the fixed names and codes that page beans and JSP pages
 * must agree on: bean identifiers, event names, request and page property keys, table column
 * label, link, image, render and sort keys, image and page paths, and integer codes for
 * conditions, thresholds, importance and exemptions. Every string field set from a literal is a
 * compile-time constant, so the Java compiler copies its value into each class that reads it, and
 * a changed value reaches those classes only after they are recompiled. Only three fields are
 * built when the class is first initialized: the string array VIOLATION_COLORS, the AWT color
 * BACKGROUND_COLOR and the help value COMP_SCORE_HELP_JS. Some fields in different groups hold the
 * same string, and such fields name the same key wherever they are used.
 */
package oracle.sysman.eml.ecm.policy;

import java.awt.Color;

import oracle.sysman.emSDK.util.help.Help;

/**
 *
 * <b>Policy beans use a single definition of all parameters (attributes and properties) that are
 *    exchanged between the GC policy core framework and JSP pages.</b>
 *
 *    This class holds all of the bean identifiers, event names, property keys and attribute keys
 *    for the Policy application.
 *
 */
public class PolicyJspConstants 
{	    /**
     * Attribute or property key for a 2-dimensional array containing the data displayed in a table.
     */
    public static final String S_ROW_DATA_ATTR      			        = "rowData";
    
    /**
     * Attribute or property key for a String containing the number of rows in a table.
     */
    public static final String S_NUM_ROWS_ATTR                          = "numRows";
    
    /**
     * Attribute or property key for a String containing the start index of a table block
     */
    public static final String S_START_INDEX_ATTR      				    = "startIndex";

    /**
     * Attribute or property key for a String containing the block size of a table block
     */
    public static final String S_BLOCKSIZE_ATTR                         = "blockSize";
    
    /**
     * Attribute or property key for a String containing the text that will be used to generate the 
     * accessibility title and description attributes for buttons.
     */
    public static final String S_ALT_TEXT_ATTR		            	    = "altText";
    
    /**
     * Attribute or property key for a String containing the sql string
     */
    public static final String S_SQL_STATEMENT                          = "sqlStatement";
    
    /* Images */
    public static final String S_IMG_INFO                               = "/images/infoicon_active.gif";
    /**
     * The image paths in this group all start at /images, while S_IMG_DELETE and S_IMG_CONFIRM
     * further down start at /em/images and /ecm/images, so each path must keep its own root when
     * images are moved.
     */
    public static final String S_IMG_EYEGLASSES                         = "/images/eyeglasses.gif";
    public static final String S_IMG_COMMENTIND                         = "/images/commentind_active.gif";
    public static final String S_IMG_CHECKMARK                          = "/images/exists_not_clickable.gif";
    public static final String S_IMG_EMPTY                              = "/images/blank.gif";
    public static final String S_BLANK                                  = "";
    /**
     * Progress states are plain lowercase words, and String.equals is case-sensitive, so a value
     * such as "Canceled" would not match PROGRESS_CANCELED.
     */
    public static final String PROGRESS_CANCELED						= "canceled";
    public static final String PROGRESS_UNKNOWN							= "unknown";

    /**
     * The angle brackets are part of the value, so any comparison against this owner must include
     * them; the bare word SYSTEM is a different string.
     */
    public static final String OWNER_SYSTEM                                   = "<SYSTEM>";
    
    /** Level number of the drill-down hierarchy */
    public static final int S_LEVEL1                                    = 1;
    /** Level number of the drill-down hierarchy */
    public static final int S_LEVEL2                                    = 2;
    /** Level number of the drill-down hierarchy */
    public static final int S_LEVEL3                                    = 3;
    /** Level number of the drill-down hierarchy */
    public static final int S_LEVEL4                                    = 4;
    /** Level number of the drill-down hierarchy */
    public static final int S_LEVEL5                                    = 5;
	
	/********** ALL PageBeans START HERE ************/

	// For SIO: Policy Import 
	public static final String POLICY_IMPORT_BEAN                            = "policyImportJspBean";
	// For SIO: Policy Association Bean
	public static final String POLICY_ASSOC_BEAN                             = "policyAssocJspBean";
	// For SIO: Policy Add Bean
	public static final String POLICY_ADD_POLICIES_BEAN                      = "policyAddPoliciesJspBean";
	// For SIO: Policy Edit Settings Bean
	public static final String POLICY_EDIT_SETTINGS_BEAN                     = "policyEditSettingsJspBean";
	// For SIO: Parameters Table Edit Bean
	public static final String PARAMETERS_TABLE_EDIT_BEAN                    = "parametersTableEditJspBean";
	// For SIO: Exclusions Table Edit Bean 
	public static final String EXCLUSIONS_TABLE_EDIT_BEAN                    = "exclusionsTableEditJspBean";
	// For View\Edit wizard, SessionCacheBean
	public static final String WIZARD_PARAMETERS_TABLE_BEAN                  = "wizardParametersTableData";
	
	// For SIO: Policies Segment 
	public static final String POLICIES_SEGMENT_BEAN                         = "policiesSegmentBean";
	// For SIO: Policies Segment View
	public static final String POLICIES_SEGMENT_VIEW_BEAN                    = "policiesSegmentViewBean";
	// For SIO: Policy ViewRule Bean
	public static final String POLICY_VIEW_RULE_BEAN                         = "policyViewRuleJspBean";
	// For SIO: Policy ViewSettings View
	public static final String POLICY_VIEW_SETTINGS_BEAN                     = "policyViewSettingsJspBean";
	// For SIO: Policy ViewSettings Super View
	public static final String POLICY_VIEW_SUPER_BEAN                        = "policyViewSuperJspBean";
	// For SIO: Parameters Table 
	public static final String PARAMETERS_TABLE_BEAN                   		 = "parametersTableJspBean";
	// For SIO: Exclusions Table Bean 
	public static final String EXCLUSIONS_TABLE_BEAN                   		 = "exclusionsTableJspBean";
	// For SIO: Violation Details Bean 
	public static final String POLICY_VIOL_DETAILS_BEAN                      = "policyViolDetailsJspBean";
	// Violation Details Table
	public static final String POLICY_VIOL_DETAILS_TABLE                     = "policyViolDetailsTable";
	// For SIO: Summary Segment 
	public static final String POLICY_VIOL_SUMMARY_SEGMENT_BEAN              = "policyViolSummBean";
	// For SIO: Summary View Bean 
	public static final String POLICY_VIOL_SUMMARY_BEAN                      = "policyViolSummJspBean";
	// For SIO: Policy Confirm Remove Bean
	public static final String POLICY_CONFIRM_REMOVE_BEAN                    = "policyRemoveConfirmationJspBean";
	// For Corrective Action UI
	public static final String POLICY_CORRECTIVEACTION_CACHE				 = "policyCorrectiveAction";
	
	/**
	 * Unlike the upper-case POLICY_VIOL_VIEW_COMMENT key further down, this bean identifier
	 * follows the camel-case JspBean form of the other bean names, so the two name different keys.
	 */
	public static final String POLICY_VIEW_COMMENT_BEAN					     = "policyViewCommentJspBean";
	
	/**
	 * Bean identifier for the exemption page; it is a different string from the "exempt" value of
	 * EXEMPT_KEY and EXEMPTION_PAGE.
	 */
	public static final String POLICY_VIOL_EXEMPT_BEAN						 = "policyViolExemptJspBean";
	
	/**
	 * Bean identifier whose value is distinct from POLICY_VIOL_CUSTOM_PERIOD
	 * ("POLICY_VIOL_CUSTOM_PERIOD") and from the page path POLICY_VIOL_CUSTOM_PERIOD_PAGE.
	 */
	public static final String POLICY_CUSTOM_PERIOD_BEAN					 = "policyCustomPeriodJspBean";	
    
	/**
	 * Event names are matched as exact strings, so the "do" prefix is part of the key, and
	 * "doConfirmApply" here is a different event from EVENT_DOAPPLY ("doApply").
	 */
	public static final String POLICY_ADD_POLICIES_EVENT                     = "doAddPolicies";
	/**
	 * The value "doConfirmRemove" differs from POLICY_DOREMOVE_EVENT ("doRemove") and
	 * POLICY_CANCELCONFIRM_EVENT ("cancelConfirm"), so these three confirmation-related names are
	 * separate events.
	 */
	public static final String POLICY_CONFIRM_REMOVE_EVENT                   = "doConfirmRemove";
	public static final String POLICY_CONFIRM_APPLY_EVENT                    = "doConfirmApply";
	
	/**
	 * These three event names equal the bean identifiers minus the JspBean suffix, for example
	 * "policyViewRule" against "policyViewRuleJspBean", so they never collide with a bean key.
	 */
	public static final String POLICY_VIEW_RULE_EVENT						 = "policyViewRule";
	public static final String POLICY_VIEW_SETTINGS_EVENT					 = "policyViewSettings";
	public static final String POLICY_VIOL_DETAILS_EVENT					 = "policyViolDetails";
	/**
	 * Unlike most event names in this class, these three have no "do" prefix; EXEMPTVIOLATION ends
	 * in a plural "s" while EVENT_EXEMPTED is the separate key "exempted".
	 */
	public static final String EXEMPTVIOLATION							 	 = "exemptViolations";
	public static final String REMOVEEXEMPTION							 	 = "removeExemption";
	/**
	 * ADDCOMMENT holds the same string as COMMENT_PAGE ("addComment"), so the two refer to one
	 * key, and changing only one of them would split it into two.
	 */
	public static final String ADDCOMMENT 								 	 = "addComment";
	
	/**
     * Page event key indicating that the cancel button on the User Confirmation page was pressed.
     */
	public static final String POLICY_CANCELCONFIRM_EVENT                    = "cancelConfirm";
	
	/**
     * Page event key indicating that the Confirm Remove button on the User Confirmation page was pressed.
     */
	public static final String POLICY_DOREMOVE_EVENT                         = "doRemove";
	
	/**
	 * SIO - Import Button Event
	 */
	public static final String EVENT_DOIMPORT                 			   	 = "doImport";
	/**
	 * Page event key indicating a previously-added compliance standard association was removed.
	 */
	public static final String EVENT_DOREMOVEROW              			   	 = "doRemoveRow";
	/**
	 * Page event key indicating a compliance standard association was added.
	 */
	public static final String EVENT_DOADDROW                 			   	 = "doAddRow";
	/**
	 * Page event key indicating the button that confirms the current page was chosen.
	 */
	public static final String EVENT_DOCONTINUE               			   	 = "doContinue";
	/**
	 * Page event key indicating the cancel button was chosen.
	 */
	public static final String EVENT_DOCANCEL                 			   	 = "doCancel";
	/**
	 * Page event key indicating the apply button was chosen.
	 */
	public static final String EVENT_DOAPPLY                  			   	 = "doApply";
	/**
	 * Page event key indicating a link to object from which a violation row was generated was clicked.
	 */
	public static final String EVENT_DOVIEWPOLICYOBJECT           		     = "doViewObject";
	
	/**
	 * Companion of EVENT_DOVIEWPOLICYOBJECT ("doViewObject"); the two differ only in the verb, so
	 * the event string alone tells an edit from a view.
	 */
	public static final String EVENT_DOEDITPOLICYOBJECT                      = "doEditObject";
	
	/**
	 * The value "doEditInit" is not the same as INITWIZARD_PROPERTY ("initWizard") or
	 * INITPOLICIES_PROPERTY ("initPolicies"); those are property keys, this is an event name.
	 */
	public static final String EVENT_DOEDITPOLICYINIT                        = "doEditInit";
	/**
	 * Page event key indicating a search request. */
	public static final String EVENT_DOSEARCH                                = "doSearch";
	/**
	 * Page event key indicating a comment was added to a violation.
	 */
	public static final String EVENT_COMMENT_ADDED                     		 = "comment_added";
	/**
	 * Page event key indicating a violation was exempted.
	 */
	public static final String EVENT_EXEMPTED                                = "exempted";
    /**
     * Page event key indicating that a link to a page was clicked. */
	public static final String EVENT_NAVIGATE                                = "navigate";
	
	/**
     * Page event key indicating that a OK button was clicked. */
	public static final String EVENT_OK                                      = "ok";
	
	/**
     * Page event key indicating that a CANCEL button was clicked. */
	public static final String EVENT_CANCEL                                = "cancel";
	
	/**
     * Page event key indicating that the time period was changed. */
	public static final String EVENT_TIME_PERIOD_CHG                         = "timePeriodChg";
	
	
	/************ Policy Library and View Rule Pages  START HERE ************/
	public static final String EVENT_DOEDITRULE 		               		 = "doEditRule";
	
	/**
	 * The rule events in this group all begin with "do" and end with "Rule", which keeps them
	 * apart from the parameter events "doAddParam" and "doRemoveParam" below.
	 */
	public static final String EVENT_DOTESTRULE 		                     = "doTestRule";
	
	public static final String EVENT_DOREMOVERULE 		                     = "doRemoveRule";

	public static final String EVENT_DOEXPORTRULE 		                     = "doExportRule";

	public static final String EVENT_DOCREATERULE 		                     = "doCreateRule";

	public static final String EVENT_DOIMPORTRULE 		                     = "doImportRule";

	/**
	 * Parameter row events; "doAddParam" and "doRemoveParam" are distinct from the row events
	 * EVENT_DOADDROW ("doAddRow") and EVENT_DOREMOVEROW ("doRemoveRow").
	 */
	public static final String EVENT_DOADDPARAM 		                     = "doAddParam";
	
	public static final String EVENT_DOREMOVEPARAM 		                     = "doRemoveParam";
	
	/**
	 * EVENT_UPDATECHOICE, EVENT_UPDATEDATATYPE and EVENT_EVALCHOICE carry no "do" prefix, so code
	 * that looks for that prefix to spot an event would not catch them.
	 */
	public static final String EVENT_UPDATECHOICE                            = "updateChoice";
	
	public static final String EVENT_UPDATEDATATYPE                          = "updateDataType";
	
	/**
	 * "doValidate" is an event name; it is unrelated to the ERRORS key ("errors") that appears
	 * among the generic keys.
	 */
	public static final String EVENT_DOVALIDATE                              = "doValidate";
	
	public static final String EVENT_EVALCHOICE                              = "evalChoice";
	
	/**
	 * The value is lowercase "reset", while REFRESH further down is capitalized "Refresh"; matches
	 * are case-sensitive, so the exact spelling of each must be kept.
	 */
	public static final String EVENT_RESET                                   = "reset";

	/**
     * Attribute key indicating that a page forward is required. */
	public static final String PAGE_FORWARD_ATTR                             = "fwdRqd";
	/**
	 * CUSTOM is the lowercase word "custom", the same casing as the S_OP_ option values further
	 * down.
	 */
	public static final String CUSTOM                         				 = "custom";	    
    
	// End of Policy Library and View Rule Pages
	/******************************************************************/

	public static final long   ONE_DAY					= (1000 * 60 * 60 * 24);
	
	/**
	 * ONE_DAY just above works out to 1000 * 60 * 60 * 24 = 86,400,000 milliseconds, which fits in
	 * int before it is widened to long; RAW, HOURLY and DAILY are the matching granularity keys,
	 * with the last two spelled as a count plus a unit, "1hour" and "1day".
	 */
	public static final String RAW = "raw";
	public static final String HOURLY = "1hour";
	public static final String DAILY = "1day";
	
	public static final String S_SORT_EDITSETTINGS                            = "SORT_EDITSETTINGS";
	public static final String S_DEST_SCHEDULE                                = "DEST_SCHEDULE ";
	/**
	 * "DEST_CANCELURL" is a column or link key and is a different string from CANCEL_URL_PARAM
	 * ("CANCEL_URL"), the URL parameter name.
	 */
	public static final String S_DEST_CANCELURL                               = "DEST_CANCELURL";
	
	public static final String PREFILL_FILTERS_PROPERTY                       = "prefillFilters";
	/**
	 * Despite the similar field names, RETURN_PAGE_PROPERTY is "return" and
	 * RETURN_PAGE_PAGE_PROPERTY is "caller", so they are two separate property keys.
	 */
	public static final String RETURN_PAGE_PROPERTY                           = "return";
	public static final String RETURN_PAGE_PAGE_PROPERTY                      = "caller";
	/**
	 * Same string as POLICY_GUID further down ("policyGuid"), so both fields address one property.
	 */
	public static final String POLICY_GUID_PAGE_PROPERTY                      = "policyGuid";
	public static final String RULE_PAGE_PROPERTY                             = "rule";
	/**
	 * Same string as INITPOLICIES_PROPERTY ("initPolicies"); either field reads and writes the
	 * same property.
	 */
	public static final String INITPOLICY_PAGE_PROPERTY                       = "initPolicies";
	/**
	 * Same string as the generic EVENT key, and it is also the parameter name written literally
	 * into the query of DEFAULT_POLICY_ASSOCIATIONS_PAGE ("?event=doSearch"), so renaming it would
	 * not update that path.
	 */
	public static final String EVENT_PAGE_PROPERTY                            = "event";
	public static final String PAGENAME_PAGE_PROPERTY                         = "pageName";
	/**
	 * Property key "addContext"; distinct from the bean and event names that also contain "Add".
	 */
	public static final String ADD_CONTEXT_PAGE_PROPERTY                      = "addContext";
	
	/**
	 * S_IMG_EDIT stays under /images like the earlier icons, while the next two paths sit under
	 * /em/images and /ecm/images.
	 */
	public static final String S_IMG_EDIT                                     = "/images/updateicon_enabled.gif";
	public static final String S_IMG_DELETE                                   = "/em/images/deleteicon_enabled.gif";
	public static final String S_IMG_CONFIRM                                  = "/ecm/images/confirmicon_pagetitle.gif";
	
	/**
	 * Render keys are upper-case with a RENDER_ prefix, the same form as the per-column render
	 * keys in the table section below.
	 */
	public static final String S_RENDER_DISABLED                              = "RENDER_DISABLED";
	public static final String S_RENDER_EDITSETTINGS                          = "RENDER_EDITSETTINGS";
	public static final String S_RENDER_ADDBUTTON                             = "RENDER_ADDBUTTON";
	public static final String S_RENDER_DETAILS                               = "RENDER_DETAILS";
	/**
	 * These two label keys keep the S_ prefix in their values, unlike the LBL_ keys used for
	 * column labels.
	 */
	public static final String S_REMOVE_BTN_LABEL                             = "S_REMOVE_BTN_LABEL";
	public static final String S_ADD_BTN_LABEL                                = "S_ADD_BTN_LABEL";
	/**
	 * The field has an S_ prefix but its value is just "SELIDX".
	 */
	public static final String S_SELIDX                                       = "SELIDX";
	
    /****************Table Level Columns Start Here**********************/
    
    /* Policy View Rule  */
	public static final String S_LBL_SEVERITY                                 = "LBL_SEVERITY";		
	/**
	 * Severity is carried in four keys that share the SEVERITY suffix: S_LBL_SEVERITY just above
	 * plus the image, short and text forms here, with S_SORT_SEVERITY as its sort key.
	 */
	public static final String S_IMG_SEVERITY                                 = "IMG_SEVERITY";	
	public static final String S_SHORT_SEVERITY 							  = "SHORT_SEVERITY";
	public static final String S_TEXT_SEVERITY 							  = "TEXT_SEVERITY";	
	/**
	 * Each column has a family of keys that share a suffix, for example LBL_VIOLATIONCOUNT for the
	 * label, DEST_VIOLATIONCOUNT for the link and SORT_VIOLATIONCOUNT for the sort key.
	 */
	public static final String S_LBL_CSCORE	                                  = "LBL_CSCORE";	  
	public static final String S_LBL_RECENTVIOLATION                          = "LBL_RECENTVIOLATION";		
	public static final String S_LBL_TARGET                               	  = "LBL_TARGET";		
	/**
	 * The DEST_ keys in this section hold link targets for a column, paired with the LBL_ key of
	 * the same suffix, such as DEST_TARGET with LBL_TARGET.
	 */
	public static final String S_DEST_TARGET                            	  = "DEST_TARGET";	
	public static final String S_LBL_TYPE                                     = "LBL_TYPE";		
	public static final String S_LBL_VALUE                                    = "LBL_VALUE";	
	public static final String S_LBL_POLICYRULE                               = "LBL_POLICYRULE";		
	/**
	 * Its value starts with LBL_ and ends with _DEST, unlike the other DEST_ keys, so a search for
	 * the prefix DEST_ will not find it.
	 */
	public static final String S_DEST_POLICYRULE                              = "LBL_POLICYRULE_DEST";			
	public static final String S_LBL_CATEGORY                                 = "LBL_CATEGORY";	
	public static final String S_LBL_VIOLATIONCOUNT                           = "LBL_VIOLATIONCOUNT";	
	public static final String S_DEST_VIOLATIONCOUNT                      	  = "DEST_VIOLATIONCOUNT";	
	public static final String S_LBL_EXEMPTCOUNT                        	  = "LBL_EXEMPTCOUNT";	
	/**
	 * Render key for the exempt count column, paired with S_LBL_EXEMPTCOUNT just above.
	 */
	public static final String S_RENDER_EXEMPTCOUNT                      	  = "RENDER_EXEMPTCOUNT";
	
	/**
	 * Object columns come in a family of their own: objects, object type, object values and the
	 * single object with its link and render keys.
	 */
	public static final String S_LBL_OBJECTS                              	  = "LBL_OBJECTS";		
	public static final String S_LBL_OBJTYPE                              	  = "LBL_OBJTYPE";		
	public static final String S_LBL_OBJVALS                              	  = "LBL_OBJVALS";	
	public static final String S_LBL_OBJECT                              	  = "LBL_OBJECT";	
	public static final String S_DEST_OBJECT                              	  = "DEST_OBJECT";	
	/**
	 * Render key for the object column; S_LBL_OBJECT and S_DEST_OBJECT above give its label and
	 * link.
	 */
	public static final String S_RENDER_OBJECT                              	  = "RENDER_OBJECT";	
	public static final String S_LBL_DESCRIPTION                             = "LBL_DESCRIPTION";	
	/**
	 * Render key that sits beside the description label; its value names a help icon.
	 */
	public static final String S_RENDER_HELPICON                             = "RENDER_HELPICON";	
	public static final String S_LBL_OWNER                               	  = "LBL_OWNER";		
	public static final String S_LBL_USEDINTEMPLATES                          = "LBL_USEDINTEMPLATES";		
	public static final String S_LBL_USEDBYTARGETS                            = "LBL_USEDBYTARGETS";		
	/**
	 * Link keys for the template and target usage columns, paired with the label keys of the same
	 * suffix just above.
	 */
	public static final String S_DEST_USEDINTEMPLATES                         = "DEST_USEDINTEMPLATES";		
	public static final String S_DEST_USEDBYTARGETS                           = "DEST_USEDBYTARGETS";		    
	/**
	 * This link key has no matching label key in this class.
	 */
	public static final String S_DEST_CREATETEMPLATE                          = "DEST_CREATETEMPLATE";
	public static final String S_LBL_RECOMMENDATION							  = "LBL_RECOMMENDATION";
	/**
	 * Last evaluated and non-compliant since are date columns, paired with S_SORT_LASTEVAL and
	 * S_SORT_NONCOMPLIANTSINCE below.
	 */
	public static final String S_LBL_LASTEVAL                 				  = "LBL_LASTEVAL";
	public static final String S_LBL_NONCOMPLIANTSINCE                 				  = "LBL_NONCOMPLIANTSINCE";
	public static final String S_LBL_DETAILS								  = "LBL_DETAILS";
	public static final String S_IMG_DETAILS								  = "IMG_DETAILS";
	/**
	 * "IMG_INFORMATION" is a column key, not a file path; the info icon path is S_IMG_INFO at the
	 * top of the class.
	 */
	public static final String S_IMG_INFORMATION                              = "IMG_INFORMATION";
	public static final String S_DEST_DETAILS								  = "DEST_DETAILS";
	/**
	 * Image and link keys for a reset column; the event EVENT_RESET ("reset") is a separate
	 * string.
	 */
	public static final String S_IMG_RESET								  	  = "IMG_RESET";
	public static final String S_DEST_RESET								  	  = "DEST_RESET";
	/**
	 * Schedule, disabled, metric, timestamp, error type and message keys; each has a SORT_ key of
	 * the same suffix below.
	 */
	public static final String S_LBL_SCHEDULE							  	  = "LBL_SCHEDULE";
	public static final String S_LBL_DISABLED							  	  = "LBL_DISABLED";
	public static final String S_IMG_DISABLED							  	  = "IMG_DISABLED";
	public static final String S_LBL_METRIC							  		  = "LBL_METRIC";
	public static final String S_LBL_TIMESTAMP							  	  = "LBL_TIMESTAMP";
	public static final String S_LBL_ERRORTYPE							  	  = "LBL_ERRORTYPE";
	public static final String S_LBL_MESSAGE							  	  = "LBL_MESSAGE";
	public static final String S_DEST_MESSAGE							  	  = "DEST_MESSAGE";
	
	/**
	 * Three severity levels times three kinds of key (violation count, rules violated, link) give
	 * nine keys, named INFO, WARNING and CRITICAL in that order in each group.
	 */
	public static final String S_LBL_INFO_VIOLATIONCOUNT					  = "LBL_INFO_VIOLATIONCOUNT";
	public static final String S_LBL_WARNING_VIOLATIONCOUNT					  = "LBL_WARNING_VIOLATIONCOUNT";
	public static final String S_LBL_CRITICAL_VIOLATIONCOUNT				  = "LBL_CRITICAL_VIOLATIONCOUNT";
	public static final String S_LBL_INFO_RULES_VIOLATED					  = "LBL_INFO_RULES_VIOLATED";
	public static final String S_LBL_WARNING_RULES_VIOLATED					  = "LBL_WARNING_RULES_VIOLATED";
	public static final String S_LBL_CRITICAL_RULES_VIOLATED				  = "LBL_CRITICAL_RULES_VIOLATED";
	public static final String S_LBL_INFO_DEST_LINK							  = "LBL_INFO_DEST_LINK";
	public static final String S_LBL_WARNING_DEST_LINK						  = "LBL_WARNING_DEST_LINK";
	public static final String S_LBL_CRITICAL_DEST_LINK						  = "LBL_CRITICAL_DEST_LINK";
	/**
	 * Compliance column label, paired with S_SORT_COMPLIANCE below.
	 */
	public static final String S_LBL_COMPLIANCE								  = "LBL_COMPLIANCE";

	
	/**
	 * Short description keys for the same three levels; their values keep the S_ prefix, unlike
	 * the LBL_ keys above.
	 */
	public static final String S_SHORTDESC_INFO_VIOL						  = "S_SHORTDESC_INFO_VIOL";
	public static final String S_SHORTDESC_WARNING_VIOL						  = "S_SHORTDESC_WARNING_VIOL";
	public static final String S_SHORTDESC_CRITICAL_VIOL					  = "S_SHORTDESC_CRITICAL_VIOL";
	public static final String S_SHORTDESC_INFO_RULES						  = "S_SHORTDESC_INFO_RULES";
	public static final String S_SHORTDESC_WARNING_RULES					  = "S_SHORTDESC_WARNING_RULES";
	public static final String S_SHORTDESC_CRITICAL_RULES					  = "S_SHORTDESC_CRITICAL_RULES";
	
	/**
	 * Style keys for the three severity levels, in the same INFO, WARNING, CRITICAL order as the
	 * count and description keys.
	 */
	public static final String S_STYLE_INFO									  = "S_STYLE_INFO";
	public static final String S_STYLE_WARNING								  = "S_STYLE_WARNING";
	public static final String S_STYLE_CRITICAL								  = "S_STYLE_CRITICAL";
		
	/**
	 * Tip key whose value drops the S_ prefix of the field name.
	 */
	public static final String S_TIP_MULTISEL                          	  = "TIP_MULTISEL";
	
	/* Hidden Column Header ID */
	public static final String S_HIDDEN_POLICYGUID							  = "HIDDEN_POLICYGUID";
	/**
	 * Hidden column header ids, all with the HIDDEN_ prefix; S_HIDDEN_POLICYGUID just above is the
	 * first of five.
	 */
	public static final String S_HIDDEN_OBJECTGUID							  = "HIDDEN_OBJECTGUID";
	public static final String S_HIDDEN_OBJECTTYPE							  = "HIDDEN_OBJECTTYPE";
	public static final String S_HIDDEN_VALUETYPE							  = "HIDDEN_VALUETYPE";
	public static final String S_HIDDEN_TARGETNAME							  = "HIDDEN_TARGETNAME";
	
	/* Table details Sort Text */
	public static final String S_SORT_SEVERITY                                = "SORT_SEVERITY";		
	/**
	 * Sort keys reuse the suffix of the matching label key, so LBL_CSCORE pairs with SORT_CSCORE
	 * and LBL_RECENTVIOLATION with SORT_RECENTVIOLATION.
	 */
	public static final String S_SORT_CSCORE                              	  = "SORT_CSCORE";		            
	public static final String S_SORT_RECENTVIOLATION                         = "SORT_RECENTVIOLATION";		            
	public static final String S_SORT_TARGET                                  = "SORT_TARGET";		            
	public static final String S_SORT_TYPE                                    = "SORT_TYPE";		            
	public static final String S_SORT_POLICYRULE                              = "SORT_POLICYRULE";		            
	public static final String S_SORT_CATEGORY                                = "SORT_CATEGORY";		            
	public static final String S_SORT_VIOLATIONCOUNT                          = "SORT_VIOLATIONCOUNT";	    
	public static final String S_SORT_OBJTYPE                                 = "SORT_OBJTYPE";		            
	public static final String S_SORT_RECOMMENDATION                          = "SORT_RECOMMENDATION";		            
	public static final String S_SORT_LASTEVAL                                = "SORT_LASTEVAL";		            
	public static final String S_SORT_NONCOMPLIANTSINCE                       = "SORT_NONCOMPLIANTSINCE";		            
	public static final String S_SORT_DETAILS                                 = "SORT_DETAILS";	
	public static final String S_SORT_DESCRIPTION                             = "SORT_DESCRIPTION";	
	public static final String S_SORT_OWNER                               	  = "SORT_OWNER";		            
	public static final String S_SORT_USEDINTEMPLATES                         = "SORT_USEDINTEMPLATES";		            
	public static final String S_SORT_USEDBYTARGETS                           = "SORT_USEDBYTARGETS";	
	/**
	 * The sort keys from here on cover the schedule, disabled, metric, timestamp, object, error
	 * type and message columns.
	 */
	public static final String S_SORT_SCHEDULE								 = "SORT_SCHEDULE";
	public static final String S_SORT_DISABLED								 = "SORT_DISABLED";
	public static final String S_SORT_METRIC								 = "SORT_METRIC";
	public static final String S_SORT_TIMESTAMP								 = "SORT_TIMESTAMP";
	public static final String S_SORT_OBJECT  								 = "SORT_OBJECT";
	public static final String S_SORT_ERRORTYPE  							 = "SORT_ERRORTYPE";
	public static final String S_SORT_MESSAGE  								 = "SORT_MESSAGE";
	public static final String S_SORT_COMPLIANCE							 = "SORT_COMPLIANCE";
	/**
	 * Sort keys for parameter name, type and value; "SORT_PARAMVALUE" is different from the
	 * generic VALUE key ("value").
	 */
	public static final String S_SORT_PARAMNAME							 = "SORT_PARAMNAME";
	public static final String S_SORT_PARAMTYPE							 = "SORT_PARAMTYPE";
	public static final String S_SORT_PARAMVALUE							 = "SORT_PARAMVALUE";

    /**
     * The value "CONTEXTHELP_DESCRIPTION" differs from the field name, so code that builds the key
     * from the field name would miss it.
     */
    public static final String S_HELP_DESCRIPTION                             = "CONTEXTHELP_DESCRIPTION";	
	public static final String S_LBL_NAME                                     = "LBL_NAME";		
	/**
	 * Operator keys for image, label and link; sort by operator uses S_SORT_OPERATOR below.
	 */
	public static final String S_IMG_OPERATOR		                          = "IMG_OPERATOR";	
	public static final String S_LBL_OPERATOR		                          = "LBL_OPERATOR";
	public static final String S_DEST_OPERATOR                                = "DEST_OPERATOR";
	/**
	 * Default and custom values each get a label and a format key, and below that a render key for
	 * text and one for numbers.
	 */
	public static final String S_LBL_DEFAULTVALUE		                      = "LBL_DEFAULTVALUE";
	public static final String S_LBL_CUSTOMVALUE		                      = "LBL_CUSTOMVALUE";
	public static final String S_FORMAT_DEFAULTVALUE		                  = "FORMAT_DEFAULTVALUE";
	public static final String S_FORMAT_CUSTOMVALUE		                      = "FORMAT_CUSTOMVALUE";
	/**
	 * Four render keys cover two sources (default, custom) times two kinds (text, number); their
	 * sort keys are S_SORT_DEFAULTTEXT through S_SORT_CUSTOMNUMBER.
	 */
	public static final String S_RENDER_DEFAULTTEXT                           = "RENDER_DEFAULTTEXT";
	public static final String S_RENDER_CUSTOMTEXT			                  = "RENDER_CUSTOMTEXT";
	public static final String S_RENDER_DEFAULTNUMBER		                  = "RENDER_DEFAULTNUMBER";
	public static final String S_RENDER_CUSTOMNUMBER			              = "RENDER_CUSTOMNUMBER";
	
	//For Paramters Table
		
	// Header IDs
	public static final String S_HDR_COL0                                     = "HDR_COL0";		
	/**
	 * Header ids run from HDR_COL0 to HDR_COL4, five columns counted from zero.
	 */
	public static final String S_HDR_COL1                              		  = "HDR_COL1";		
	public static final String S_HDR_COL2                              		  = "HDR_COL2";		
	public static final String S_HDR_COL3                              		  = "HDR_COL3";		
	public static final String S_HDR_COL4                              		  = "HDR_COL4";
	
	//Labels
	public static final String S_LBL_COL0                                     = "LBL_COL0";		
	/**
	 * Columns 1 to 4 each have a label key and a render key, while column 0 has only S_LBL_COL0
	 * and no render key.
	 */
	public static final String S_LBL_COL1                              		  = "LBL_COL1";
	public static final String S_RENDER_COL1                        		  = "RENDER_COL1";
	public static final String S_LBL_COL2                              		  = "LBL_COL2";
	public static final String S_RENDER_COL2                       		  	  = "RENDER_COL2";
	public static final String S_LBL_COL3                              		  = "LBL_COL3";
	public static final String S_RENDER_COL3                        		  = "RENDER_COL3";
	public static final String S_LBL_COL4                              		  = "LBL_COL4";
	public static final String S_RENDER_COL4                        		  = "RENDER_COL4";
	   	
	/**
	 * S_SORT_NAME pairs with S_LBL_NAME; the following sort keys match the operator, default and
	 * custom text and number keys above.
	 */
	public static final String S_SORT_NAME                                 	  = "SORT_NAME";
	public static final String S_SORT_OPERATOR                                = "SORT_OPERATOR";		
	public static final String S_SORT_DEFAULTTEXT                             = "SORT_DEFAULTTEXT";		
	public static final String S_SORT_CUSTOMTEXT                              = "SORT_CUSTOMTEXT";		
	public static final String S_SORT_DEFAULTNUMBER                           = "SORT_DEFAULTNUMBER";		
	public static final String S_SORT_CUSTOMNUMBER                            = "SORT_CUSTOMNUMBER";		    
	/**
	 * Sort keys for the numbered parameter columns, from SORT_COL0 to SORT_COL4, one for each
	 * header id.
	 */
	public static final String S_SORT_COL0                                    = "SORT_COL0";		            
	public static final String S_SORT_COL1                                    = "SORT_COL1";		            
	public static final String S_SORT_COL2                                    = "SORT_COL2";		            
	public static final String S_SORT_COL3                                    = "SORT_COL3";		            
	public static final String S_SORT_COL4                                    = "SORT_COL4";		            

	/*SIO*/
	public static final String S_LBL_CLEARED								  = "LBL_CLEARED";
	/**
	 * Labels for new and violated-rule counts, paired with S_SORT_NEW and S_SORT_RULES_VIOLATED
	 * further down; S_LBL_CLEARED just above pairs with S_SORT_CLEARED.
	 */
	public static final String S_LBL_NEW									  = "LBL_NEW";
	public static final String S_LBL_RULES_VIOLATED							  = "LBL_RULES_VIOLATED";
	
	/*constants*/
	public static final String S_PREFILL_SBID								  = "prefill_SearchBeanID";
	/**
	 * Generic request and state keys are short lowercase words, apart from REFRESH below.
	 */
	public static final String S_INSETUP									  = "inSetup";
	public static final String GO											  = "go";
	public static final String GOTO			  							  	  = "goto";
	public static final String ERRORS			      						  = "errors";
	public static final String SOURCE		      						  	  = "source";
	/**
	 * VALUE and VALUE_KEY both hold "value", so they address the same key.
	 */
	public static final String VALUE		      						  	  = "value";
	/**
	 * EVENT and EVENT_PAGE_PROPERTY both hold "event"; either can be used, and both match the
	 * parameter in DEFAULT_POLICY_ASSOCIATIONS_PAGE.
	 */
	public static final String EVENT 		      						  	  = "event";
	public static final String STATE     		      						  = "state";
	public static final String SORT 		      						  	  = "sort";
	/**
	 * ALL is the lowercase word "all".
	 */
	public static final String ALL                      						  = "all";
	/**
	 * REFRESH is the only generic key here with a leading capital, so it must be written as
	 * "Refresh" where it is matched.
	 */
	public static final String REFRESH                  						  = "Refresh";
	
	/**
	 * Edit settings keys follow the LBL_, IMG_ and DEST_ pattern, with the render key
	 * S_RENDER_EDITSETTINGS defined earlier.
	 */
	public static final String S_LBL_EDITSETTINGS                             = "LBL_EDITSETTINGS";
	public static final String S_IMG_EDITSETTINGS                             = "IMG_EDITSETTINGS";
	public static final String S_DEST_EDITSETTINGS                            = "DEST_EDITSETTINGS";
	
	/**
	 * The short description key uses an SD_ prefix rather than SHORTDESC_, so its value cannot be
	 * built from the field name.
	 */
	public static final String S_SHORTDESC_EDITSETTINGS						  = "SD_EDITESETTINGS";
	
	/**
	 * Edit rule keys: label, image, link and render, plus a short description key below with the
	 * same SD_ prefix.
	 */
	public static final String S_LBL_EDITPOLICYRULE                           = "LBL_EDITPOLICYRULE";
	public static final String S_IMG_EDITPOLICYRULE                           = "IMG_EDITPOLICYRULE";
	public static final String S_DEST_EDITPOLICYRULE                          = "DEST_EDITPOLICYRULES";
	public static final String S_RENDER_EDITPOLICYRULE						  = "RENDER_EDITPOLICYRULE";
	
	public static final String S_SHORTDESC_EDITPOLICYRULE					  = "SD_EDITPOLICYRULE";
	/**
	 * Property key containing a boolean indicating initialize Rule Wizard */
	public static final String INITWIZARD_PROPERTY							  = "initWizard";
    /**
     * Property key containing a boolean indicating initialize policies */
	public static final String INITPOLICIES_PROPERTY						  = "initPolicies";
	/**
	 * Property key "editSettingsDest"; it is not the same string as the column link key
	 * S_DEST_EDITSETTINGS ("DEST_EDITSETTINGS").
	 */
	public static final String EDITSETTINGSDEST_PROPERTY					  = "editSettingsDest";
	public static final String LOCATION_PAGE_PROPERTY						  = "location";
	public static final String EDIT_PROPERTY							  	  = "edit";
	/**
	 * Property key that carries whether exempted rows are shown; it is a different string from
	 * SHOWALLVIOL further down.
	 */
	public static final String SHOW_EXEMPTED_PAGE_PROPERTY					  = "showExempted";
	
	/* SQL column names */
	public static final String NON_COMPLIANT_KEY							  = "non_compliant";
	/**
	 * Corrective action has a value key and a link key; the link key adds "dest" to the value
	 * key's string.
	 */
	public static final String CORRECTIVE_ACTION_KEY						  = "correctiveaction";
	public static final String CORRECTIVE_ACTION_DEST_KEY					  = "correctiveactiondest";
	public static final String DATE_TESTED_KEY			  					  = "dateTested";
	public static final String NON_COMPLIANT_SINCE_KEY			  			  = "noncompliantsince";
	/**
	 * EXEMPT_KEY holds "exempt", the same string as EXEMPTION_PAGE, so both name one key.
	 */
	public static final String EXEMPT_KEY			  						  = "exempt";
	public static final String EXEMPT_UNTIL_KEY		  						  = "exemptuntil";
	public static final String EXEMPT_BY_KEY                 		          = "exemptby";
	public static final String DETAILS_URL_KEY               		          = "details";
	public static final String COMMENTS_URL_KEY          			  		  = "comments";
	/**
	 * Its value "showDetails" does not follow the field name, so it has to be used through the
	 * constant.
	 */
	public static final String HIDDEN_ANNOTATED_KEY							  = "showDetails";
	/**
	 * Image keys for the details, comments and exempt cells; "details" and "comments" above are
	 * the URL keys for the same cells.
	 */
	public static final String DETAILS_IMAGE_KEY    						  = "detailsImage";
	public static final String COMMENTS_IMAGE_KEY							  = "commentsImage";	
	public static final String EXEMPT_IMAGE_KEY				    			  = "exemptImage";	
	/**
	 * Key for the id of a single violation, distinct from POLICY_GUID ("policyGuid").
	 */
	public static final String VIOLATION_GUID_KEY					  		  = "violationGuid";
	/* For Paramters Table */
	public static final String VALUE_KEY			                  = "value";
	/**
	 * VALUE_LIST_KEY and VALUE_DEST_KEY build on the word "value" used by VALUE_KEY.
	 */
	public static final String VALUE_LIST_KEY		                  = "valuelist";
	public static final String VALUE_DEST_KEY		                  = "valuedest";
	
	/*
	 * Hidden parameters added into the URL to pass target name and target type to
	 * policy pages for use in the Breadcrumb generation.
	 */
	public static final String TARGET_NAME_PARAM              	  = "TARGET_NAME";
	/**
	 * URL parameter names are upper-case, unlike the camel-case property keys, so both spellings
	 * stay distinct in the same request.
	 */
	public static final String TARGET_TYPE_PARAM              	  = "TARGET_TYPE";
	public static final String CANCEL_URL_PARAM              	  = "CANCEL_URL";	
	/**
	 * Two label keys follow that carry a METAVER part; TARGETNAME2 itself has no S_ or LBL_
	 * prefix.
	 */
	public static final String TARGETNAME2                        = "TARGETNAME2";
	public static final String LBL_TARGETNAME_METAVER                        = "LBL_TARGETNAME_METAVER";
	public static final String LBL_POLICYRULE_METAVER_DISPLAY                = "LBL_POLICYRULE_METAVER_DISPLAY";
	/**
	 * Three ASCII periods, so the string has length 3; to fit a text in 20 characters, cut it to
	 * 17 and then append this.
	 */
	public static final String ELLIPSIS                           = "...";
	/**
	 * A soft hyphen is not shown unless a line breaks at that point, so inserting it into long
	 * names allows a break without a visible mark.
	 */
	public static final String SOFT_HYPHEN_UNICODE				= "\u00ad" ; // U+00AD
	/* Added for SIO views */
	public static final String S_SORT_CLEARED						  = "SORT_CLEARED";
	/**
	 * Sort keys for the columns labelled by S_LBL_CLEARED, S_LBL_NEW and S_LBL_RULES_VIOLATED.
	 */
	public static final String S_SORT_NEW							  = "SORT_NEW";
	public static final String S_SORT_RULES_VIOLATED					  = "SORT_RULES_VIOLATED";
	
	/**
	 * Metric types start at 0 for numbers and 1 for strings, while S_PARAM_TYPE_NUMERIC and
	 * S_PARAM_TYPE_STRING below use 1 and 2, so the two sets of codes cannot be mixed.
	 */
	public static final int S_METRIC_TYPE_NUMBER                     = 0;
	public static final int S_METRIC_TYPE_STRING                     = 1;
	/*policy config*/
	public static final String S_OP_NOACTIONCONFIG                    = "noAction";
	/**
	 * Corrective action label and link keys for the policy config section.
	 */
	public static final String S_LBL_CORRECTIVEACTION                 = "LBL_CORRECTIVEACTION";
	public static final String S_DEST_CORRECTIVEACTION                = "DEST_CORRECTIVEACTION";
	/**
	 * The importance options are lowercase strings here, while S_IMPORTANCE_HIGH, NORMAL and LOW
	 * below are integers 1, 2 and 3; a mapping between them has to be done in code.
	 */
	public static final String S_OP_NORMAL								= "normal";
	public static final String S_OP_HIGH									= "high";
	public static final String S_OP_LOW									= "low";
	/**
	 * Enabled and disabled options as lowercase strings; TRUE and FALSE at the end of the class
	 * are separate strings.
	 */
	public static final String S_OP_ENABLED              = "enabled";
	public static final String S_OP_DISABLED             = "disabled";
	
	/**
	 * Page paths in this group start with "/", while the DEFAULT_ paths below do not, so the two
	 * kinds are not interchangeable when joined to a base path.
	 */
	public static final String POLICY_CONFIRM_PAGE                            = "/ecm/policy/policyConfirmation";
	public static final String POLICY_ASSOCIATIONS_PAGE						  = "/ecm/policy/policyAssociations";
	public static final String POLICY_VIOLATIONS_PAGE                         = "/ecm/policy/policyViolations";
	/**
	 * Default paths have no leading slash; DEFAULT_POLICY_ASSOCIATIONS_PAGE also carries the query
	 * "?event=doSearch", whose parameter name and value match EVENT and EVENT_DOSEARCH.
	 */
	public static final String DEFAULT_POLICY_VIOLATIONS_PAGE                 = "ecm/policy/policyViolations";
	public static final String DEFAULT_POLICY_RULE_LIBRARY_PAGE               = "ecm/policy/policyRuleLibrary";
	public static final String DEFAULT_POLICY_EVAL_ERRORS_PAGE					  = "ecm/policy/policyErrors";
	/**
	 * Because the query is already in this string, appending more parameters needs "&" rather than
	 * "?".
	 */
	public static final String DEFAULT_POLICY_ASSOCIATIONS_PAGE				  = "ecm/policy/policyAssociations?event=doSearch";
	public static final String POLICY_RULE_LIBRARY_PAGE                       = "/ecm/policy/policyRuleLibrary";
	public static final String POLICY_IMPORT_PAGE                             = "/ecm/policy/policyImport";
	public static final String POLICY_EXPORT_PAGE                             = "/ecm/policy/policyExport";
	public static final String POLICY_EVAL_ERRORS_PAGE						  = "/ecm/policy/policyErrors";
	public static final String POLICY_VIEW_SETTINGS_PAGE					  = "/ecm/policy/policyViewSettings";
	public static final String POLICY_VIEW_RULE_PAGE						  = "/ecm/policy/policyViewRule";
	public static final String POLICY_EDIT_SETTINGS_PAGE					  = "/ecm/policy/policyEditSettings";
	public static final String POLICY_ADD_POLICIES_PAGE						  = "/ecm/policy/policyAddPolicies";
	public static final String POLICY_VIOL_DETAILS_PAGE					  	  = "/ecm/policy/policyViolDetails";
	/**
	 * Two summary pages, one rolled up by target and one by severity, like the ROLLUP_BY_TARGET
	 * and ROLLUP_BY_SEVERITY values below.
	 */
	public static final String POLICY_VIOL_SUMMARY_BY_TARGET                  = "/ecm/policy/policyViolationsSummaryByTarget";
	public static final String POLICY_VIOL_SUMMARY_BY_SEVERITY                = "/ecm/policy/policyViolationsSummaryBySeverity";
	public static final String POLICY_VIOL_EXEMPT_PAGE							  = "/ecm/policy/policyViolExempt";
	public static final String POLICY_VIOL_ADD_COMMENT_PAGE					  = "/ecm/policy/policyViolAddComment";
	/**
	 * Trend pages sit one level deeper, under /ecm/policy/trend, as does
	 * POLICY_VIOL_CUSTOM_PERIOD_PAGE below.
	 */
	public static final String POLICY_GROUP_TREND_OVERVIEW_PAGE				  = "/ecm/policy/trend/policyGroupTrendOverview";
	public static final String POLICY_TARGET_TREND_OVERVIEW_PAGE			  = "/ecm/policy/trend/policyTargetTrendOverview";
	/**
	 * View comment page; its key POLICY_VIOL_VIEW_COMMENT below holds a different, upper-case
	 * string.
	 */
	public static final String POLICY_VIOL_VIEW_COMMENT_PAGE					  = "/ecm/policy/policyViewComment";
	public static final String POLICY_VIOL_CUSTOM_PERIOD_PAGE					  = "/ecm/policy/trend/policyTrendCustomPeriod";
	
	/**
	 * Upper-case key "POLICY_VIEW_COMMENT", distinct from the bean id POLICY_VIEW_COMMENT_BEAN.
	 */
	public static final String POLICY_VIOL_VIEW_COMMENT					  = "POLICY_VIEW_COMMENT";
	
	public static final String POLICY_VIOL_CUSTOM_PERIOD					  = "POLICY_VIOL_CUSTOM_PERIOD";
	
	/**
	 * The final modifier fixes only the array reference; its three elements can still be
	 * reassigned through the field, and their order puts "downColor" at index 0, "unknownColor" at
	 * 1 and "upColor" at 2.
	 */
	public static final String[] VIOLATION_COLORS = {
		"downColor", "unknownColor", "upColor" };

	/**
	 * Input name "comment"; it differs from COMMENTS_URL_KEY ("comments") by the final "s".
	 */
	public static final String	 COMMENTINPUT				  			 = "comment";
	
	/**
	 * Created once during class initialization from red, green and blue components of 247, 247 and
	 * 231; java.awt.Color instances cannot be changed, so the one object is shared by all readers.
	 */
	public static final Color BACKGROUND_COLOR		= new Color(247,247,231); 
	
	/**
	 * Same string as POLICY_GUID_PAGE_PROPERTY ("policyGuid"), so both fields refer to one key.
	 */
	public static final String	 POLICY_GUID 							 = "policyGuid";
	
	/**
	 * Keys for the exemption option and its date; the numeric choices are the S_EXEMPT_ codes at
	 * the end of the class.
	 */
	public static final String	 EXEMPTOPTION				  			 = "exemptOption";
	
	public static final String	 SPECIFICDATE				  			 = "specificDate";
	
	/**
	 * Start and end keys are "startDate" and "endDate", although the field names say time stamp.
	 */
	public static final String 	START_TIME_STAMP			  			 = "startDate";
	
	public static final String 	END_TIME_STAMP				  			 = "endDate";
	
	/**
	 * Keys for the earliest and latest times for which data exists, kept apart from the chosen
	 * period in START_TIME_STAMP and END_TIME_STAMP.
	 */
	public static final String AVAILABLE_DATA_START_TIME				 = "dataAvailableMinTime";
	
	public static final String AVAILABLE_DATA_END_TIME					 = "dataAvailableMaxTime";
	/**
	 * Key that holds the time period in use before a change, next to EVENT_TIME_PERIOD_CHG.
	 */
	public static final String PREV_TIME_PERIOD							 = "prevTimePeriod";
	public static final String SHOWALLVIOL								 = "showAllViol";
	/**
	 * Not a compile-time constant: Help.selectHelpTopicsValue runs once when this class is
	 * initialized, so the value is read at run time rather than copied into callers, and an
	 * exception thrown there makes class initialization fail.
	 */
	public static final String COMP_SCORE_HELP_JS				  			 = Help.selectHelpTopicsValue(null, "pol_gc_about_compliance_scores");
		
	public static final int QUERYTIMEOUT				     			    = 300;
	
	/**
	 * Tab keys for violations, library, associations and errors, the same four areas as the
	 * default page paths above.
	 */
	public static final String S_TAB_VIOLATIONS                   = "TAB_VIOLATIONS";		
	public static final String S_TAB_LIBRARY               		  = "TAB_LIBRARY";		            
	public static final String S_TAB_ASSOCIATIONS                 = "TAB_ASSOCIATIONS";		            
	public static final String S_TAB_ERRORS                   	  = "TAB_ERRORS";		            
	
	/**
	 * Rollup values start with a capital letter, "Severity" and "Target", unlike most keys in this
	 * class.
	 */
	public static final String ROLLUP_BY_SEVERITY                = "Severity";		
	public static final String ROLLUP_BY_TARGET                   = "Target";
	/**
	 * Sort direction word "ascending" in lowercase.
	 */
	public static final String ASCENDING                     = "ascending";
		    
	/**
	 * PAGETYPE names a key whose values are EXEMPTION_PAGE ("exempt") or COMMENT_PAGE
	 * ("addComment"); both of those strings equal other keys in this class.
	 */
	public static final String POLICY_VIEW_COMMENT_TBL		      =  "policyCommentTbl"; 
	public static final String PAGETYPE						 	  =  "pageType"; 
	public static final String EXEMPTION_PAGE					  =  "exempt"; 
	public static final String COMMENT_PAGE						  =  "addComment"; 

	/**
	 * Condition kinds are numbered 1 to 3, with no 0; SQL is 2 and PL/SQL is 3.
	 */
	public static final int S_CONDITION_THRESHOLD                    = 1;
	
	public static final int S_CONDITION_SQL                         = 2;
	
	public static final int S_CONDITION_PLSQL                        = 3;
	
	/**
	 * Threshold operators are numbered 0 to 7, eight codes in all; they are not in a symbolic
	 * order, for example greater than is 0 but greater or equal is 4.
	 */
	public static final int  S_THRESHOLD_GT                          = 0;
	
	public static final int  S_THRESHOLD_EQ                          = 1;
	
	public static final int  S_THRESHOLD_LT                          = 2;
	
	public static final int  S_THRESHOLD_LE                          = 3;

	public static final int  S_THRESHOLD_GE                          = 4;
	
	/**
	 * Contains and match (5 and 7) are text operators, placed among the comparison codes rather
	 * than after them.
	 */
	public static final int  S_THRESHOLD_CONTAINS                    = 5;
	
	public static final int S_THRESHOLD_NE                           = 6;
	
	public static final int S_THRESHOLD_MATCH                        = 7;
	
	/**
	 * Parameter types use 1 for numeric and 2 for string, which differs from the 0 and 1 of
	 * S_METRIC_TYPE_NUMBER and S_METRIC_TYPE_STRING.
	 */
	public static final int S_PARAM_TYPE_NUMERIC                     = 1;
	
	public static final int S_PARAM_TYPE_STRING                      = 2;
	
	/**
	 * Importance codes run from 1 for high to 3 for low, so an ascending sort on the code puts
	 * high importance first.
	 */
	public static final int S_IMPORTANCE_HIGH						 = 1;

	public static final int S_IMPORTANCE_NORMAL						 = 2;
	
	public static final int S_IMPORTANCE_LOW						 = 3;
	
	/**
	 * Exemption codes run from 0 for none to 3 for until the next evaluation; 0 is the only value
	 * that means not exempt.
	 */
	public static final int S_EXEMPT_NONE							= 0;
	
	public static final int S_EXEMPT_MANUAL							= 1;
	
	public static final int S_EXEMPT_DATE							= 2;
	
	public static final int S_EXEMPT_NEXTEVAL						= 3;
	
	/**
	 * The values equal what Boolean.toString returns, and Boolean.parseBoolean reads TRUE as true
	 * and FALSE, or any other string, as false.
	 */
	public static final String TRUE = "true";
	
	public static final String FALSE = "false";

	/****************Table Level Columns ENDS Here**********************/
}
