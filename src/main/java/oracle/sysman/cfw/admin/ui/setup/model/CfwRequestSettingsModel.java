/*
 * Turns the request policies held in a GeneralSettingsImpl into plain fields that a settings page
 * can bind to, shows them as display text, and copies them back on save. The constructor takes the
 * request settings and the approval-policy map from the general settings, then setDefaultValues
 * reads each policy into a value and unit pair, filling in 1 Days where nothing is stored. It also
 * reads the software library folder and sorts the service type's request actions into
 * approval-required and approval-not-required lists. saveRequestSettings wraps the fields in new
 * ValueHolders and writes them into the same RequestSettingsImpl and map objects, so changes reach
 * the settings held by generalSettings. The serviceType must be set before setDefaultValues runs,
 * because the approval lists are only built there.
 */
package oracle.sysman.cfw.admin.ui.setup.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.setting.GeneralSettingsImpl;
import oracle.sysman.cfw.core.model.impl.setting.RequestSettingsImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.setting.RequestSettings;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwRequestSettingsModel
{
    private String                     roleName;
    private String                     serviceType;
    private boolean                    reservationRestricted;
    private Integer                    reservationLength;
    private String                     reservationLengthUOM;
    private Integer                    requestDuration;
    private boolean                    requestDurationRestricted;
    private String                     requestDurationUOM;
    private Integer                    archivalPolicy;

    private boolean                    archivalPolicyRestricted;
    private String                     archivalPolicyUOM;
    private boolean 		       serviceInstUserShareRestricted;
    private boolean 		       serviceInstUserShareAllowed;
    private boolean 	               serviceInstRoleShareRestricted;
    private boolean 		       serviceInstRoleShareAllowed;
    /**
     * Approval policies keyed by upper-cased request action name; the map object comes from
     * reqSettings, so entries changed here change the settings themselves.
     */
    private Map <String , RequestSettings.RequestPolicy > requestApprovalPolicies;
    /**
     * Actions whose approval policy is restricted with a true value; rebuilt by
     * loadRequestApprovalSettings and written back by processReqApprovalApply.
     */
    private List <RequestAction> approvalReqActions;
    /**
     * Actions whose approval policy is restricted with a false value; actions with no policy, or
     * an unrestricted one, appear in neither list.
     */
    private List <RequestAction> approvalNotReqActions;
    private RequestSettingsImpl        reqSettings;
    private GeneralSettingsImpl generalSettings;
    private String                     softwareLibraryFolder;
    /**
     * Fallback length used when a policy has no stored value and when a bound length or spinbox is
     * cleared to null.
     */
    private static int                 DEFAULT_LENGTH = 1;
    /**
     * Fallback unit used together with DEFAULT_LENGTH; it must be one of the values offered in
     * uomItems.
     */
    private static String              DEFAULT_UOM    = "Days";
    private static Logger              logger         = Logger.getLogger(CfwSetupSettingsModel.class);
    /**
     * Unit choices for the page; filled by setDefaultValues, which appends each time it is called.
     */
    private List<SelectItem> uomItems = new ArrayList<SelectItem>();
    
    public void setApprovalReqActions(List <RequestAction> approvalReqActions)
    {
    	this.approvalReqActions = approvalReqActions;
    }
    
	public List <RequestAction> getApprovalReqActions()
	{
		return approvalReqActions;
	}

	public void setApprovalNotReqActions(List <RequestAction> approvalNotReqActions)
	{
		this.approvalNotReqActions = approvalNotReqActions;
	}

	public List <RequestAction> getApprovalNotReqActions()
	{
		return approvalNotReqActions;
	}
	
	/**
	 * The general settings must be non-null, because their request settings and approval policies
	 * are read at once.
	 */
	public CfwRequestSettingsModel(String _roleName, GeneralSettingsImpl _generalSettings, String serviceType)
    {
        roleName = _roleName;
        generalSettings = _generalSettings;
        reqSettings = _generalSettings.getRequestSettings();
        requestApprovalPolicies = reqSettings.getRequestApprovalPolicies();
        // Assigned before setDefaultValues, because the approval lists it builds depend on
        // serviceType; a null type leaves both lists unbuilt.
        this.serviceType = serviceType;
        setDefaultValues();
    }
    
    public String getRoleName()
    {
        return roleName;
    }
    
    public void setRoleName(String _roleName)
    {
        roleName = _roleName;
    }
    
    /**
     * setDefaultValues
     * 
     * Load the current request settings into the model
     */
    
    public void setDefaultValues()
    {
        // Each item's value is the stored unit string, and its label comes from the resource
        // lookup. The formatted getters rely on these values ending in a plural "s".
        uomItems.add(new SelectItem("Hours", CfwAdminUiUtil.getResourceString("Hours")));
        uomItems.add(new SelectItem("Days", CfwAdminUiUtil.getResourceString("Days")));
        uomItems.add(new SelectItem("Weeks", CfwAdminUiUtil.getResourceString("Weeks")));
        uomItems.add(new SelectItem("Months", CfwAdminUiUtil.getResourceString("Months")));
        uomItems.add(new SelectItem("Years", CfwAdminUiUtil.getResourceString("Years")));
        
        // Any exception here, such as a cast or null failure on a policy, is logged and swallowed;
        // fields not reached keep their Java defaults (null or false).
        try
        {
            // The stored Boolean is unboxed into a primitive, so a missing flag value throws and
            // stops all loading that follows.
            reservationRestricted = (Boolean) reqSettings.getFutureReservationPolicy().isRestricted().getValue();
            // Length and unit are taken only when a value is actually stored; otherwise the pair
            // becomes 1 Days, so a later save of a restricted policy always has a length.
            if (reqSettings.getFutureReservationPolicy().getRestrictionValue() != null &&
                reqSettings.getFutureReservationPolicy().getRestrictionValue().getValue() != null )
            {
                reservationLength    = (Integer) reqSettings.getFutureReservationPolicy()
                                                                .getRestrictionValue().getValue();
                reservationLengthUOM = reqSettings.getFutureReservationPolicy()
                                                                .getRestrictionValue().getValueUOM();
            }
            else
            {
                reservationLength = DEFAULT_LENGTH;
                reservationLengthUOM = DEFAULT_UOM;
            }
            
            requestDurationRestricted = (Boolean) reqSettings.getRequestDurationPolicy()
            																.isRestricted().getValue();
            if (reqSettings.getRequestDurationPolicy().getRestrictionValue() != null &&
            			reqSettings.getRequestDurationPolicy().getRestrictionValue().getValue()!= null)
            {
                requestDuration    = (Integer) reqSettings.getRequestDurationPolicy().
                                                 getRestrictionValue().getValue();
                requestDurationUOM = reqSettings.getRequestDurationPolicy().
                                                 getRestrictionValue().getValueUOM();
            }
            else
            {
                requestDuration = DEFAULT_LENGTH;
                requestDurationUOM = DEFAULT_UOM;
            }
            
            archivalPolicyRestricted =
                (Boolean) reqSettings.getRequestArchivalPolicy().isRestricted().getValue();
            
            if (reqSettings.getRequestArchivalPolicy().getRestrictionValue() != null &&
                reqSettings.getRequestArchivalPolicy().getRestrictionValue().getValue() != null )
            {
                archivalPolicy    = (Integer) reqSettings.getRequestArchivalPolicy()
                                                 .getRestrictionValue().getValue();;
                archivalPolicyUOM = reqSettings.getRequestArchivalPolicy()
                                                 .getRestrictionValue().getValueUOM();
            }
            else
            {
                archivalPolicy = DEFAULT_LENGTH;
                archivalPolicyUOM = DEFAULT_UOM;
            }
            
            // The share policies are always treated as restricted when loaded, whatever flag is
            // stored; only the allowed value is read from the settings.
            serviceInstUserShareRestricted = true;
            if (reqSettings.getUserShareServiceInstancePolicy().getRestrictionValue() != null &&
                reqSettings.getUserShareServiceInstancePolicy().getRestrictionValue().getValue() != null )
            {
                serviceInstUserShareAllowed =
                    (Boolean) reqSettings.getUserShareServiceInstancePolicy().getRestrictionValue().getValue();
            }
            else
            {
                // No stored value means sharing is shown as not allowed.
                serviceInstUserShareAllowed = false ;
            }
            
            serviceInstRoleShareRestricted = true;
            if (reqSettings.getRoleShareServiceInstancePolicy().getRestrictionValue() != null &&
                reqSettings.getRoleShareServiceInstancePolicy().getRestrictionValue().getValue() != null )
            {
                serviceInstRoleShareAllowed = 
                    (Boolean) reqSettings.getRoleShareServiceInstancePolicy().getRestrictionValue().getValue();
            }
            else
            {
                serviceInstRoleShareAllowed = false;
            }
            
            // Empty string rather than null when the settings have no software library folder.
            softwareLibraryFolder = "";
            if (generalSettings.getSwLibRootFolder() != null )
            {
                softwareLibraryFolder = (String) generalSettings.getSwLibRootFolder().getValue();
            }
            
            // Runs last, so it only runs if every policy above loaded without an exception.
            loadRequestApprovalSettings();
        }
        catch (Exception e)
        {
           logger.severe("Request Settings exception " + e, new Object[] {});
        }
    }
    
    /**
     * saveRequestSettings
     * 
     * Copy the model values back into the request settings
     */
    public void saveRequestSettings()
    {
        // The restricted flag is always written, so switching a policy to unrestricted takes
        // effect even though its value is left alone below.
        reqSettings.getFutureReservationPolicy().setRestricted(new ValueHolder(new ValueDescriptor(
                "FUTURE_RESERVATION_RESTRICTED", null, null, false, false, Boolean.FALSE, ValueType.BOOLEAN),
                reservationRestricted));
       
        // The length is written only while restricted; an unrestricted policy keeps whatever
        // restriction value it held before.
        if (reservationRestricted)
        {
            reqSettings.getFutureReservationPolicy().setRestrictionValue(
                    (new ValueHolder(new ValueDescriptor("FUTURE_RESERVATION_LENGTH", null, null, false, false, 1,
                            ValueType.INTEGER, "Days"), reservationLength, reservationLengthUOM)));
        }
        
        reqSettings.getRequestDurationPolicy().setRestricted(new ValueHolder(new ValueDescriptor(
                                                "REQUEST_DURATION_RESTRICTED", null, null, false, false, Boolean.FALSE, 
                                                ValueType.BOOLEAN), requestDurationRestricted ));
       
       // Same pattern as the reservation policy: flag always written, length and unit only when
       // restricted.
       if (requestDurationRestricted)
       {
           reqSettings.getRequestDurationPolicy().setRestrictionValue(
                   (new ValueHolder(new ValueDescriptor("REQUEST_DURATION_LENGTH", null, null, false, false, 1,
                           ValueType.INTEGER, "Days"), requestDuration, requestDurationUOM)));
       }
       
        reqSettings.getRequestArchivalPolicy().setRestricted(new ValueHolder(new ValueDescriptor(
                "REQUEST_ARCHIVE_RETENTION_RESTRICTED", null, null, false, false, Boolean.FALSE, ValueType.BOOLEAN),
                archivalPolicyRestricted));
       
        // Same pattern for the archive retention period.
        if (archivalPolicyRestricted)
        {
            reqSettings.getRequestArchivalPolicy().setRestrictionValue(
                    (new ValueHolder(new ValueDescriptor("REQUEST_ARCHIVE_RETENTION_LENGTH", null, null, false, false,
                            1, ValueType.INTEGER, "Days"), archivalPolicy, archivalPolicyUOM)));
        }
        
        reqSettings.getUserShareServiceInstancePolicy().setRestricted(new ValueHolder(new ValueDescriptor(
                "SERVICE_INSTANCE_USER_SHARE_RESTRICTED", null, null, false, false, Boolean.FALSE, ValueType.BOOLEAN),
                serviceInstUserShareRestricted));
        
        // Since loading forces this flag to true, the allowed value is written unless a caller has
        // cleared the flag.
        if( serviceInstUserShareRestricted )
        {
            // The allowed value is stored as a Boolean with no unit, unlike the length policies
            // above.
            reqSettings.getUserShareServiceInstancePolicy().setRestrictionValue(
                    (new ValueHolder(new ValueDescriptor("SERVICE_INSTANCE_USER_SHARE_ALLOWED", null, null, false,
                            false, Integer.valueOf(0), ValueType.BOOLEAN, (String) null),
                            Boolean.valueOf(serviceInstUserShareAllowed), (String) null)));
        }
       
        reqSettings.getRoleShareServiceInstancePolicy().setRestricted(new ValueHolder(new ValueDescriptor(
                "SERVICE_INSTANCE_ROLE_SHARE_RESTRICTED", null, null, false, false, Boolean.FALSE, ValueType.BOOLEAN),
                serviceInstRoleShareRestricted));
        
     if( serviceInstRoleShareRestricted )
     {
         reqSettings.getRoleShareServiceInstancePolicy().setRestrictionValue(
                 (new ValueHolder(new ValueDescriptor("SERVICE_INSTANCE_ROLE_SHARE_ALLOWED", null, null, false, false,
                         Integer.valueOf(0), ValueType.BOOLEAN, (String) null), Boolean
                         .valueOf(serviceInstRoleShareAllowed),
                         (String) null)));
     }
     
         // Copies the approval lists into the policy map entries before the software library
         // folder is written to the general settings.
         processReqApprovalApply();
         
        // The folder goes to generalSettings, not reqSettings, and is written on every save, even
        // when empty.
        generalSettings.setSwLibRootFolder(new ValueHolder(new ValueDescriptor("SWLIB_ROOT_FOLDER", null, null,
                false, false, null, ValueType.STRING), softwareLibraryFolder));

    }
    
    public List<SelectItem> getAllUOMItems()
    {
        return uomItems;
    }
    
    /**
     * Inverse view of reservationRestricted for a control that asks the question the other way;
     * both setters change the same flag.
     */
    public void setReservationLengthUnrestricted(boolean unrestricted)
    {
    	reservationRestricted = !unrestricted;
    }
    
    public boolean getReservationLengthUnrestricted()
    {
         return !reservationRestricted;
    }
    
    
    public void setReservationLengthRestricted(boolean restricted)
    {
        reservationRestricted = restricted;
    }
    
    public boolean getReservationLengthRestricted()
    {
         return reservationRestricted ;
    }
    
        /**
         * When the user clears a number spinbox, the component is reset to 1 so the bound length
         * never stays empty. The event's component must be a RichInputNumberSpinbox, or the cast
         * fails.
         */
        public void valueChange(ValueChangeEvent ve)
        {
            if (ve.getNewValue() == null )
            {
               RichInputNumberSpinbox sp = (RichInputNumberSpinbox) ve.getComponent();
                sp.setValue(DEFAULT_LENGTH);
            }
        }
   
    /**
     * A null from the page is replaced by 1, so the formatted getter can call intValue safely.
     */
    public void setReservationLength(Integer reservationLength)
    {
        this.reservationLength = (reservationLength != null ?
            reservationLength.intValue() :
            DEFAULT_LENGTH);
    }
    
    public Integer getReservationLength()
    {
        return reservationLength;
    }
    
    public String getReservationLengthUOM()
    {
        return reservationLengthUOM;
    }
    
    public void setReservationLengthUOM(String uom)
    {
        reservationLengthUOM = uom;
    }
    
    /**
     * Builds text such as "3 " plus the label for "Days"; when not restricted it returns the
     * no-restriction text and ignores length and unit.
     */
    public String getReservationLengthFormatted()
    {
        if (!reservationRestricted)
        {
            return CfwAdminUiUtil.getResourceString("CFW_SETUP_REQUEST_POLICY_NO_RESTRICTION");
        }
      String uom = CfwAdminUiUtil.getResourceString(reservationLengthUOM);
        
        // For a length of 1 the last character of the unit is removed to get a singular key:
        // "Weeks" becomes "Week", whose label is used instead. A null unit here would throw.
        if (reservationLength.intValue() == 1)
        {
            String oneUom = reservationLengthUOM.substring(0, reservationLengthUOM.length() - 1);
            uom = CfwAdminUiUtil.getResourceString(oneUom);
        }
        
        return reservationLength + " " + uom;
    }
    
    /**
     * Inverse view of archivalPolicyRestricted, in the same way as the reservation pair.
     */
    public void setArchivalPolicyUnrestricted(boolean unrestricted)
     {
         archivalPolicyRestricted = !unrestricted;
     }
     
     public boolean getArchivalPolicyUnrestricted()
     {
          return !archivalPolicyRestricted ;
     }
     
     public void setArchivalPolicyRestricted(boolean restricted)
     {
    	 archivalPolicyRestricted = restricted;
     }
     
     public boolean getArchivalPolicyRestricted()
     {
          return archivalPolicyRestricted ;
     }
    
    /**
     * Null from the page becomes 1, in the same way as setReservationLength.
     */
    public void setArchivalPolicy(Integer _archivalPolicy)
    {
        archivalPolicy = (_archivalPolicy != null ?
            _archivalPolicy.intValue() :
            DEFAULT_LENGTH);
    }
    
    public Integer getArchivalPolicy()
    {
        return archivalPolicy;
    }
    
    public String getArchivalPolicyUOM()
    {
        return archivalPolicyUOM;
    }
    
    public void setArchivalPolicyUOM(String uom)
    {
        archivalPolicyUOM = uom;
    }
    
   /**
    * Same rule as getReservationLengthFormatted: "Months" with a value of 1 is shown using the
    * label for "Month".
    */
   public String getArchivalPolicyFormatted()
   {
       if (!archivalPolicyRestricted)
       {
           return CfwAdminUiUtil.getResourceString("CFW_SETUP_REQUEST_POLICY_NO_RESTRICTION");
       }
       String uom = CfwAdminUiUtil.getResourceString(archivalPolicyUOM);;
       
       if (archivalPolicy.intValue() == 1)
       {
           String oneUom = archivalPolicyUOM.substring(0, archivalPolicyUOM.length() - 1);
           uom = CfwAdminUiUtil.getResourceString(oneUom);
       }
       
       return archivalPolicy + " " + uom;
   }
	  /*
    * Request duration parameters
    */
    
    public void setRequestDurationUnrestricted(boolean unrestricted)
     {
     	requestDurationRestricted = !unrestricted;
     }
     
     public boolean getRequestDurationUnrestricted()
     {
          return !requestDurationRestricted;
     }
     
     
     public void setRequestDurationRestricted(boolean restricted)
     {
         requestDurationRestricted = restricted;
     }
     
     public boolean getRequestDurationRestricted()
     {
          return requestDurationRestricted ;
     }
     
    /**
     * Null from the page becomes 1, in the same way as the other length setters.
     */
    public void setRequestDuration(Integer _requestDuration)
    {
        requestDuration = (_requestDuration != null ?
            _requestDuration.intValue() :
            DEFAULT_LENGTH);
    }
    
    public Integer getRequestDuration()
    {
        return requestDuration;
    }
     
     public String getRequestDurationUOM()
    {
        return requestDurationUOM;
    }
    
    public void setRequestDurationUOM(String uom)
    {
        requestDurationUOM = uom;
    }
    
    /**
     * Same formatting rule for the request duration: unrestricted gives the no-restriction text,
     * and a length of 1 uses the singular unit key.
     */
    public String getRequestDurationFormatted()
    {
        if (!requestDurationRestricted)
        {
            return CfwAdminUiUtil.getResourceString("CFW_SETUP_REQUEST_POLICY_NO_RESTRICTION");
        }
        String uom = CfwAdminUiUtil.getResourceString(requestDurationUOM);
        if (requestDuration.intValue() == 1)
        {
            String oneUom = requestDurationUOM.substring(0, requestDurationUOM.length() - 1);
            uom = CfwAdminUiUtil.getResourceString(oneUom);
        }
        
        return requestDuration + " " + uom;
    }
    
    public Map <String , RequestSettings.RequestPolicy > getRequestApprovalPolicies()
    {
    	return requestApprovalPolicies; 
    }

	/**
	 * Returns the NA_CAPS text when there are no approval policies, and the NONE text when no
	 * action needs approval. Otherwise it joins the display names of the approval-required actions
	 * with commas and no spaces; for actions A and B the result is "A,B".
	 */
	public String getRequestApprovalEnabledFormatted()
	{
		String formatted = CfwAdminUiUtil.getResourceString("NA_CAPS");
		if( requestApprovalPolicies != null && !requestApprovalPolicies.isEmpty() )
		{
		    formatted = CfwAdminUiUtil.getResourceString("NONE");
		    if( approvalReqActions != null && !approvalReqActions.isEmpty() )
		    {
		        StringBuilder format = new StringBuilder();
		        int count = 1;
		        for( RequestAction action : approvalReqActions )
		        {
		            // The counter only keeps a comma off the front; it is 1 for the first action
		            // alone.
		            if( count != 1 )
		            {
		                format.append(",");
		            }
		            count = count + 1;
		            format.append(action.getActionDisplayData().getDisplayName().getLocalizedString());
		        }
		        formatted = format.toString();

		    }
		}
		return formatted;
	}
	
	/**
	 * Shows allowed only when the policy is both restricted and allowed; an unrestricted policy
	 * reads as not allowed.
	 */
	public String getUserShareSvcInstEnabledFormatted()
	{
		if( serviceInstUserShareRestricted && serviceInstUserShareAllowed )
		{
		    return CfwAdminUiUtil.getResourceString("CFW_SETUP_REQUEST_POLICY_SVC_INST_SHARE_ALLOWED");
		}
		else
		{
		    return CfwAdminUiUtil.getResourceString("CFW_SETUP_REQUEST_POLICY_SVC_INST_SHARE_NOTALLOWED");
		}
	}
	
    /**
     * Same rule as getUserShareSvcInstEnabledFormatted, applied to the role share policy.
     */
    public String getRoleShareSvcInstEnabledFormatted()
    {
        if( serviceInstRoleShareRestricted && serviceInstRoleShareAllowed )
        {
            return CfwAdminUiUtil.getResourceString("CFW_SETUP_REQUEST_POLICY_SVC_INST_SHARE_ALLOWED");
        }
        else
        {
            return CfwAdminUiUtil.getResourceString("CFW_SETUP_REQUEST_POLICY_SVC_INST_SHARE_NOTALLOWED");
        }  
    }
	
    public String getSoftwareLibraryFolder()
    {
        return softwareLibraryFolder;
    }

    public void setSoftwareLibraryFolder(String folder)
    {
        softwareLibraryFolder = folder;
    }
	
	public void setGeneralSettings(GeneralSettingsImpl generalSettings)
    {
        this.generalSettings = generalSettings;
    }

    public GeneralSettingsImpl getGeneralSettings()
    {
        return generalSettings;
    }
	
	/**
	 * Loading sets this to true; clearing it makes saveRequestSettings skip writing the allowed
	 * value.
	 */
	public void setServiceInstUserShareRestricted( boolean serviceInstUserShareRestricted )
	{
		this.serviceInstUserShareRestricted = serviceInstUserShareRestricted;
	}

	public boolean isServiceInstUserShareRestricted()
	{
		return serviceInstUserShareRestricted;
	}
	
	public void setServiceInstUserShareAllowed( boolean serviceInstUserShareAllowed )
    {
        this.serviceInstUserShareAllowed = serviceInstUserShareAllowed;
    }

    public boolean isServiceInstUserShareAllowed()
    {
        return serviceInstUserShareAllowed;
    }

    public void setServiceInstRoleShareRestricted( boolean serviceInstRoleShareRestricted )
    {
        this.serviceInstRoleShareRestricted = serviceInstRoleShareRestricted;
    }

    public boolean isServiceInstRoleShareRestricted()
    {
        return serviceInstRoleShareRestricted;
    }
    
    public void setServiceInstRoleShareAllowed( boolean serviceInstRoleShareAllowed )
    {
        this.serviceInstRoleShareAllowed = serviceInstRoleShareAllowed;
    }
    
    public boolean isServiceInstRoleShareAllowed()
    {
        return serviceInstRoleShareAllowed;
    }
    
    /**
     * Does nothing when the policy map or serviceType is null, leaving both lists as they were.
     */
    private void loadRequestApprovalSettings()
	{
		if (requestApprovalPolicies != null && serviceType != null)
		{
			// New lists are made on every load, so earlier contents and lists passed to the
			// setters are replaced.
			approvalReqActions = new ArrayList<RequestAction>();
	        approvalNotReqActions = new ArrayList<RequestAction>();
	        
		    try
		    {    
		    	// The context is built from the current execution context's connection, locale and
		    	// user before the request manager is asked for actions.
		    	CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
		    				EMExecutionContext.getExecutionContext().getLocale(),
		    				EMExecutionContext.getExecutionContext().getEMUser());
	    		RequestManager reqMgr = RequestManagerFactory.getInstance().getRequestManager();
	    		List<RequestAction> reqActions = reqMgr.getRequestActions(serviceType);
	    		for (RequestAction action : reqActions)
	    		{
	    			// Policies are looked up by the upper-cased action name; an action "start"
	    			// matches key "START".
	    			RequestSettings.RequestPolicy policy = requestApprovalPolicies.get(action.getName().toUpperCase());
	    			// Unrestricted policies put the action in neither list, so saving leaves that
	    			// policy unchanged.
	    			if (policy != null && (Boolean)policy.isRestricted().getValue())
	    			{
	    				// A restricted policy's stored Boolean decides the list: true means
	    				// approval required, false means not required.
	    				if ((Boolean)policy.getRestrictionValue().getValue() == true)
	    				{
	    					approvalReqActions.add(action);
	    				}
	    				else
	    				{
	    					approvalNotReqActions.add(action);
	    				}
	    			}
	    		}
		    }
		    catch (SQLException e)
		    {
		    	logger.severe("Request approval settings exception " + e, new Object[] {});
		    }
		    catch (RequestException e)
		    {
		    	logger.severe("Request approval settings exception " + e, new Object[] {});
		    }
		    finally
		    {
		    	// Removes the context set above whether or not the lookup succeeded.
		    	CfwContext.removeContext();
		    }
		}
	}

	
	/**
	 * Changing the type later does not rebuild the approval lists; they are only built during
	 * setDefaultValues.
	 */
	public void setServiceType(String serviceType)
	{
		this.serviceType = serviceType;
	}

	public String getServiceType()
	{
		return serviceType;
	}
	
	/**
	 * Sets the restriction value to true for each approval-required action and to false for each
	 * not-required one, changing the map entries in place. Every listed action needs a policy with
	 * a restriction value under its upper-cased name; lists built by loadRequestApprovalSettings
	 * meet this rule.
	 */
	private void processReqApprovalApply()
	{
		if (requestApprovalPolicies != null && approvalReqActions != null && approvalNotReqActions != null)
		{	
			for (RequestAction action : approvalReqActions) 
			{
				RequestSettings.RequestPolicy policy = requestApprovalPolicies.get(action.getName().toUpperCase());
				policy.getRestrictionValue().setValue(true);
			}
			
			for (RequestAction action : approvalNotReqActions) 
			{
				RequestSettings.RequestPolicy policy = requestApprovalPolicies.get(action.getName().toUpperCase());
				policy.getRestrictionValue().setValue(false);
			}
		}
	}
	
}
