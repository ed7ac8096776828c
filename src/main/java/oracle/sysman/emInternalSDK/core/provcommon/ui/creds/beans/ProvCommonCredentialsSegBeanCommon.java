package oracle.sysman.emInternalSDK.core.provcommon.ui.creds.beans;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emInternalSDK.core.provcommon.ui.beans.ProvCommonBaseBean;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
Bean to provide data to Credentials(PageSegment) UI.
 * This is an abstract class; subclasses implement the full initialiseBean method.
 */
public abstract class ProvCommonCredentialsSegBeanCommon extends ProvCommonBaseBean{

	private oracle.cabo.ui.action.FirePartialAction onChangePrefCredRdBtn;
	private oracle.cabo.ui.action.FirePartialAction onChangeOverridePrefCredRdBtn;
	private oracle.cabo.ui.action.FirePartialAction onChangeHomeTypeChoice;

	public ProvCommonCredentialsSegBeanCommon()
	{
	    super();
	}


		/**
		 * The list starts empty, not null. The getter hands out this same instance and the setter
		 * replaces it, so a null passed to the setter is kept as null.
		 */
		private java.util.List partialParentTargets = new ArrayList();

		/**
		 * The list starts empty, not null. The getter hands out this same instance and the setter
		 * replaces it.
		 */
		private java.util.List validationEvents = new ArrayList();

		private oracle.cabo.ui.data.ListDataObjectList homeCredsChoice;

		private java.lang.String homeCredsChoiceSel;

		private String homeCredsChoiceRendered;


		private java.lang.String prefCredsSel;


	private java.lang.String prefCredsDisabled;

		private java.lang.String overridePrefCredsSel;

		/* this element will decide whether Prev Pref Creds Type Choice or some other field
		is rendered in the 'Header'part of segment */
		private String prefCredsTypeChoiceRendered;

		private oracle.cabo.ui.data.ListDataObjectList prefCredsTypeChoice;

		private java.lang.String prefCredsTypeSel;

		/**
		 * Both the home and host columns start as false until a setter or initialiseBean sets
		 * them.
		 */
		private boolean homeColumnRendered;
		private boolean hostColumnRendered;
		/**
		 * The product column starts hidden. Only the showProductColumn constructor or the setter
		 * turns it on.
		 */
		private boolean ProductColRendered = false;

		/**
			 * Used to uniquely identify this instance.
			 * This is needed to construct partial targets.
			 */

    private String instanceID = "PAGE_SEGMENT_TYPE_PROV_CREDS";

		public static final String TABLE_BINDING_PRODUCT_NAME = "PRODUCT_NAME";
		public static final String TABLE_BINDING_TGT_NAME = "TGT_NAME";
		public static final String TABLE_BINDING_HOME_LOC = "HOME_LOC";
		public static final String TABLE_BINDING_USERNAME = "USERNAME";
		public static final String TABLE_BINDING_CREDNAME = "CREDNAME";
		public static final String TABLE_BINDING_PASSWORD = "PASSWORD";
		public static final String TABLE_BINDING_PASSWORD_TEMP = "PASSWORD_TEMP";
		public static final String TABLE_BINDING_USERNAME_DISABLED = "USERNAME_DISABLED";

		public static final String PREF_CREDS_TYPE_CHOICE_BINDING_TEXT = "PREF_CREDS_TYPE_TEXT";
		public static final String PREF_CREDS_TYPE_CHOICE_BINDING_VALUE = "PREF_CREDS_TYPE_VAL";

		/**
		 * These are the values offered through the preferred credentials type choice and held in
		 * prefCredsTypeSel.
		 */
		public static final String PREF_CREDS_TYPE_CHOICE_VAL_NORMAL = "N";
		public static final String PREF_CREDS_TYPE_CHOICE_VAL_PREV = "P";

		public static final String HOME_CREDS_TYPE_CHOICE_BINDING_TEXT = "HOME_CREDS_TYPE_TEXT";
		public static final String HOME_CREDS_TYPE_CHOICE_BINDING_VALUE = "HOME_CREDS_TYPE_VAL";

		/**
		 * These are the values stored in homeCredsChoiceSel and compared in the override-rendered
		 * getters. Changing them changes which section is shown.
		 */
		public static final String HOME_CREDS_TYPE_CHOICE_VAL_ALL = "A";
		public static final String HOME_CREDS_TYPE_CHOICE_VAL_EACH = "E";

		public static final String SECRET_STRING = "******";

    /**
     * Method which set the column headers which depend on method of credentials
     * Overridden in child classes
     */
    @Override
    public void setColHeaders() {
    }

		/**
		 * Call this method to get instance id.
		 *
		 */
		public String getInstanceID()
		{
		    return instanceID;
		}

		/**
		 * Set the instance id.
		 */
		public void setInstanceID( String instanceID) {
		    // Set this before any ID or event getter is used; those values are computed on each
		    // call. A null ID yields names ending in "null".
		    this.instanceID = instanceID;
		}

		/*
		This will return whether "Installed Homes" column is rendered or not.
		*/

		public String getHomeColumnRendered() {
			// The flag is returned as the text "true" or "false", the same string form used by the
			// other rendered getters.
			return Boolean.toString(this.homeColumnRendered);
		}

		/**
		 * Whether to show or hide the "Installed Home" column
		 */
		public void setHomeColumnRendered(boolean homeColumnRendered) {
			this.homeColumnRendered = homeColumnRendered;
		}

		/*
		This will return whether "Host" column is rendered or not.
		*/

		public String getHostColumnRendered() {
			return Boolean.toString(this.hostColumnRendered);
		}

		/**
		 * Whether to show or hide the "Host" column
		 */
		public void setHostColumnRendered(boolean hostColumnRendered) {
			this.hostColumnRendered = hostColumnRendered;
		}

		/**
		 * Unlike the other column getters, this one returns a boolean rather than its text form.
		 */
		public boolean getProductColRendered() {
			return ProductColRendered;
		}

		public void setProductColRendered(boolean productColRendered) {
			ProductColRendered = productColRendered;
		}

		/**
		 * @return Returns the prefCredsTypeChoiceRendered.
		 */
		public String getPrefCredsTypeChoiceRendered() {
			return prefCredsTypeChoiceRendered;
		}

		/**
		 * @param prefCredsTypeChoiceRendered The prefCredsTypeChoiceRendered to set.
		 */
		public void setPrefCredsTypeChoiceRendered(String prefCredsTypeChoiceRendered) {
			this.prefCredsTypeChoiceRendered = prefCredsTypeChoiceRendered;
		}

		/**
		 * @return Returns the homeCredsChoiceRendered.
		 */
		public String getHomeCredsChoiceRendered() {
			return homeCredsChoiceRendered;
		}

		/**
		 * @param homeCredsChoiceRendered The homeCredsChoiceRendered to set.
		 */
		public void setHomeCredsChoiceRendered(String homeCredsChoiceRendered) {
			this.homeCredsChoiceRendered = homeCredsChoiceRendered;
		}

		/**
		 * @return Returns the onChangeHomeTypeChoice.
		 */
		public oracle.cabo.ui.action.FirePartialAction getOnChangeHomeTypeChoice() {
			return onChangeHomeTypeChoice;
		}

		/**
		 * @param onChangeHomeTypeChoice The onChangeHomeTypeChoice to set.
		 */
		public void setOnChangeHomeTypeChoice(oracle.cabo.ui.action.FirePartialAction onChangeHomeTypeChoice) {
			this.onChangeHomeTypeChoice = onChangeHomeTypeChoice;
		}
		/**
		 * @return Returns the onChangeOverridePrefCredRdBtn.
		 */
		public oracle.cabo.ui.action.FirePartialAction getOnChangeOverridePrefCredRdBtn() {

			return onChangeOverridePrefCredRdBtn;
		}
		/**
		 * @param onChangeOverridePrefCredRdBtn The onChangeOverridePrefCredRdBtn to set.
		 */
		public void setOnChangeOverridePrefCredRdBtn(oracle.cabo.ui.action.FirePartialAction onChangeOverridePrefCredRdBtn) {

			this.onChangeOverridePrefCredRdBtn = onChangeOverridePrefCredRdBtn;
		}
		/**
		 * @return Returns the onChangePrefCredRdBtn.
		 */
		public oracle.cabo.ui.action.FirePartialAction getOnChangePrefCredRdBtn() {

			return onChangePrefCredRdBtn;
		}
		/**
		 * @param onChangePrefCredRdBtn The onChangePrefCredRdBtn to set.
		 */
		public void setOnChangePrefCredRdBtn(oracle.cabo.ui.action.FirePartialAction onChangePrefCredRdBtn) {

			this.onChangePrefCredRdBtn = onChangePrefCredRdBtn;
		}

		public String getAllHomesOverrideRendered()
		{
		    String retVal = "true";

		    // This is the complement of getEachHomeOverrideRendered. For any selection, including
		    // null, exactly one of the two returns "true". Only the value "E" hides the All Homes
		    // override.
		    if( this.getHomeCredsChoiceSel() != null)
		    {
		       // If homeCredChoiceSel is Each Home then the override credentials are
		       // rendered only for the targets list.

		       if( this.getHomeCredsChoiceSel().equals(HOME_CREDS_TYPE_CHOICE_VAL_EACH))
		       {
		            retVal = "false";
		       }
		    }
		    return retVal;
		}
		/**
		 * @return "true" if the Each Home override section is rendered, "false" otherwise.
		 */
		public String getEachHomeOverrideRendered()
		{
		    String retVal = "false";

		    // Only an exact match on "E" renders the Each Home section. Null, "A" or any other
		    // value leaves it hidden.
		    if( this.getHomeCredsChoiceSel() != null)
		    {
		       // If homeCredChoiceSel is Each Home then the override credentials are
		       // rendered only for the targets list.

		       if( this.getHomeCredsChoiceSel().equals(HOME_CREDS_TYPE_CHOICE_VAL_EACH))
		       {
		            retVal = "true";
		       }
		    }
		    return retVal;

		}
		/**
		 * @return Returns the partialParentTargets.
		 */
		public java.util.List getPartialParentTargets() {
			return partialParentTargets;
		}

		/**
		 * @param partialParentTargets The partialParentTargets to set.
		 */
		public void setPartialParentTargets(java.util.List partialParentTargets) {
			this.partialParentTargets = partialParentTargets;
		}
		/**
		 * @return Returns the homeCredsChoice.
		 */
		public oracle.cabo.ui.data.ListDataObjectList getHomeCredsChoice() {
			return homeCredsChoice;
		}

		/**
		 * @param homeCredsChoice The homeCredsChoice to set.
		 */
		public void setHomeCredsChoice(oracle.cabo.ui.data.ListDataObjectList homeCredsChoice) {
			this.homeCredsChoice = homeCredsChoice;
		}

		/**
		 * Getter for CredentialsSeg.HomeCredsChoiceSel
		 * @see #setHomeCredsChoiceSel(java.lang.String)
		 */
		public java.lang.String getHomeCredsChoiceSel() {
			return homeCredsChoiceSel;
		}

		/**
		 * Setter for CredentialsSeg.HomeCredsChoiceSel
		 * @see #getHomeCredsChoiceSel()
		 */
			public void setHomeCredsChoiceSel(java.lang.String homeCredsChoiceSel) {
				this.homeCredsChoiceSel = homeCredsChoiceSel;
			}

		/**
		 * @return Returns the overridePrefCredsSel.
		 */
		public java.lang.String getOverridePrefCredsSel() {
		    return overridePrefCredsSel;
		}

		/**
		 * @param newOverridePrefCredsSel The overridePrefCredsSel to set.
		 */
		public void setOverridePrefCredsSel(java.lang.String newOverridePrefCredsSel) {
		    overridePrefCredsSel = newOverridePrefCredsSel;
		}

		/**
		 * @return Returns the prefCredsDisabled.
		 */
		public java.lang.String getPrefCredsDisabled() {
			return prefCredsDisabled;
		}

		/**
		 * @param prefCredsDisabled The prefCredsDisabled to set.
		 */
		public void setPrefCredsDisabled(java.lang.String prefCredsDisabled) {
			this.prefCredsDisabled = prefCredsDisabled;
		}

		/**
		 * @return Returns the prefCredsSel.
		 */
		public java.lang.String getPrefCredsSel() {
			return prefCredsSel;
		}

		/**
		 * @param prefCredsSel The prefCredsSel to set.
		 */
		public void setPrefCredsSel(java.lang.String prefCredsSel) {
			this.prefCredsSel = prefCredsSel;
		}

		/**
		 * Builds the home credentials choice list; Each Home is selected when offered.
		 */
		protected void initHomeCredsTypeChoice(boolean HomeCredsChoiceRenderd, boolean AllHomesCredsRenderd,boolean EachHomeCredsRenderd) {

			System.out.println("ProvCommonCredentialsSegBeanNG.initHomeCredsTypeChoice : Method Entry");

					DictionaryData aData = null;
					// The choice list is rebuilt on every call and replaces the previous list.
					// Each is always added before All, so when both are offered Each comes first.
					homeCredsChoice = new ListDataObjectList();

					// The rendered flag is set independently of the items. Passing true with both
					// item flags false renders an empty choice.
					setHomeCredsChoiceRendered( (new Boolean(HomeCredsChoiceRenderd)).toString() );


					if(EachHomeCredsRenderd)
					{
						// The label depends on homeColumnRendered and ProductColRendered as they
						// stand at this call, so set them first. With both false the host wording
						// is used; for example, Each shows CREDS_SEG_HOME_CHOICE_EACH_HOSTS.
						aData = new DictionaryData();
						// Without home and product columns the choice is made per host.
						aData.put(HOME_CREDS_TYPE_CHOICE_BINDING_TEXT, !(this.homeColumnRendered) && !(this.ProductColRendered)? m_paRB.getString("CREDS_SEG_HOME_CHOICE_EACH_HOSTS") : m_paRB.getString("CREDS_SEG_HOME_CHOICE_EACH_HOME"));
						aData.put(HOME_CREDS_TYPE_CHOICE_BINDING_VALUE, HOME_CREDS_TYPE_CHOICE_VAL_EACH);
						homeCredsChoice.addItem(aData);

						System.out.println("Each Home Credentials added as a choice");
					}

					if(AllHomesCredsRenderd)
					{
						// This uses the same host-versus-home rule for the label as the Each
						// entry, so both labels always use the same wording.
						aData = new DictionaryData();
						// Without home and product columns the choice is made per host.
						aData.put(HOME_CREDS_TYPE_CHOICE_BINDING_TEXT, !(this.homeColumnRendered) && !(this.ProductColRendered) ? m_paRB.getString("CREDS_SEG_HOME_CHOICE_ALL_HOSTS") :m_paRB.getString("CREDS_SEG_HOME_CHOICE_ALL_HOMES"));
						aData.put(HOME_CREDS_TYPE_CHOICE_BINDING_VALUE, HOME_CREDS_TYPE_CHOICE_VAL_ALL);
						homeCredsChoice.addItem(aData);
						System.out.println("All Home Credentials added as a choice");
					}


					// The selection is forced to Each only when Each is offered. When only All is
					// offered, the selection is left as it was, which may be null or an earlier
					// value. getAllHomesOverrideRendered treats null as All.
					if(EachHomeCredsRenderd)
						setHomeCredsChoiceSel(HOME_CREDS_TYPE_CHOICE_VAL_EACH);

			System.out.println("ProvCommonCredentialsSegBeanNG.initHomeCredsTypeChoice : Method Exit");
		}

		/**
		 * @return Returns the prefCredsTypeChoice.
		 */
		public oracle.cabo.ui.data.ListDataObjectList getPrefCredsTypeChoice() {
			return prefCredsTypeChoice;
		}

		/**
		 * @param prefCredsTypeChoice The prefCredsTypeChoice to set.
		 */
		public void setPrefCredsTypeChoice(oracle.cabo.ui.data.ListDataObjectList prefCredsTypeChoice) {
			this.prefCredsTypeChoice = prefCredsTypeChoice;
		}

		/**
		 * Getter for CredentialsSeg.PrefCredsTypeSel
		 * @see #setPrefCredsTypeSel(java.lang.String)
		 */
		public java.lang.String getPrefCredsTypeSel() {
			return prefCredsTypeSel;
		}

		/**
		 * Setter for CredentialsSeg.PrefCredsTypeSel
		 * @see #getPrefCredsTypeSel()
		 */
		public void setPrefCredsTypeSel(java.lang.String prefCredsTypeSel) {
			this.prefCredsTypeSel = prefCredsTypeSel;
		}

		/**
	     * Constructor
	     * @param request
	     * @param numRows
	     */
	    public ProvCommonCredentialsSegBeanCommon(HttpServletRequest request,int numRows)
	    {
	    	// setColHeaders is overridden in child classes and runs here, inside the base
	    	// constructor, before any subclass field initialisers. An override must not depend on
	    	// fields the subclass initialises itself.
	    	super(request, numRows);
              // Setup Column Headers on the table
              setColHeaders();
	    }
	    /**
	     * Constructor
	     * @param request
	     */
		public ProvCommonCredentialsSegBeanCommon(HttpServletRequest request) {
			// setColHeaders runs here before any column flag is set, so headers see the field
			// defaults: home, host and product columns all false.
			super(request);
                        // Setup Column Headers on the table
                        setColHeaders();
		}
		/**
		 * Constructor that includes the column rendering on the table
		 * @param request
		 * @param showProductColumn
		 */
		public ProvCommonCredentialsSegBeanCommon(HttpServletRequest request, boolean showProductColumn) {
			super(request);

			// Both column flags are set before setColHeaders runs, so headers built by an override
			// see the product column shown and the home column hidden.
			this.setProductColRendered(showProductColumn);

		// This restricts the Home column from being rendered, on a table where we display only the Product column.
			this.setHomeColumnRendered(false);

		// Setup Column Headers on the table
		setColHeaders();
				}
		/**
		 * Constructor.
		 * @param pInfo
		 * @param numRows
		 */
		public ProvCommonCredentialsSegBeanCommon(PageInfo pInfo,int numRows){

		    super(pInfo, numRows);
          	// Setup Column Headers on the table
           	setColHeaders();
	    }

		public ProvCommonCredentialsSegBeanCommon(PageInfo pInfo){
		    super(pInfo);
          	    // Setup Column Headers on the table
          	setColHeaders();
	    }
		/**
		 * @return the id of the Each Home table for this instance.
		 */
		public String getEachHomeTableID()
		{
			// Every component ID and event name is a fixed prefix plus the instance ID. Two
			// segments on one page need different instance IDs or their IDs and events collide.
			// With the default ID this returns "credsTablePAGE_SEGMENT_TYPE_PROV_CREDS".
			return "credsTable"+getInstanceID();
		}

	/**
	 * The event names must match what the partial actions fire. Both are derived from the instance
	 * ID, so they stay paired while the same instance ID is used.
	 */
	public String getEventPrefCredsClicked()
			{
			    return "clickedPrefCredRd"+getInstanceID();
			}

			public String getEventOverridePrefCredsClicked()
			{
			    return "clickedOverridePrefCredRd"+getInstanceID();
			}

		public String getEventChangeHomeTypeChoice()
		{
			return "changeHomeCredsTypeChoice"+getInstanceID();
		}
		/**
		 * @return Returns the validationEvents.
		 */
		public java.util.List getValidationEvents() {
			return validationEvents;
		}
		/**
		 * @param validationEvents The validationEvents to set.
		 */
		public void setValidationEvents(java.util.List validationEvents) {
			this.validationEvents = validationEvents;
		}

		public String getUsePrefCredsRadioID()
		{
			return "usePrefRdBtnID"+getInstanceID();
		}

		public String getOverridePrefCredsRadioID()
		{
			return "overridePrefRdBtnID"+getInstanceID();
		}


			   public String getUsePrefCredsSecID()
			   {
			       return  "prefCredsID"+getInstanceID();
			   }

			   public String getOverridePrefCredsSecID()
			   {
			       return  "overridePrefCredsID"+getInstanceID();
			   }

				public String getPrefCredsTypeChoiceID()
				{
					return "prefCredsTypeChoice"+getInstanceID();
				}

		   public String getHomeCredsTypeChoiceID()
		   {
			return "homeCredsChoice"+getInstanceID();
		   }

		   public String getAllHomesSecID()
		   {
			return "allHomesID"+getInstanceID();
		   }

		   public String getEachHomeSecID()
		   {
			return "eachHomesID"+getInstanceID();
		   }

	/**
	 * Initialises the bean, deriving the individual choice flags from the two choice switches.
	 */
	public void initialiseBean(boolean prefCredsTypeChoiceRendered,
							boolean homeCredsChoiceRendered,
							boolean isHomeColumnRendered,
							boolean isHostColumnRendered)
	{
		    // First Argument either enables or disables the "Preferred Credentials Type Choice"
		    // combo-choice.
		    // Second Argument either enables or disables the "All Home Credentials"
		    // and "Each Home Credentials" Choices.

		//Initially say all are not rendered by default, property decides what to render.
			boolean isNormalPrefCredsTypeRendered= false;
			boolean isPrevPrefCredsTypeRendered= false;
		    boolean isAllHomesCredsRendered= false;
		    boolean isEachHomeCredsRendered= false;

		    if(prefCredsTypeChoiceRendered)
			{
		    	isNormalPrefCredsTypeRendered = true;
		    	isPrevPrefCredsTypeRendered = true;
			}

		    if(homeCredsChoiceRendered)
	    {
			isAllHomesCredsRendered  = true;
			isEachHomeCredsRendered = true;
	    }

		// Each derived flag equals its switch: both type choices follow the first switch, and both
		// home choices follow the second.
		initialiseBean(prefCredsTypeChoiceRendered,
		 				homeCredsChoiceRendered,
		 				isNormalPrefCredsTypeRendered,
		 				isPrevPrefCredsTypeRendered,
		 				isAllHomesCredsRendered,
		 				isEachHomeCredsRendered,
		 				isHomeColumnRendered,
		 				isHostColumnRendered);
	}

	/**
	It is an overloaded version of initialiseBean(
													boolean prefCredsTypeChoiceRendered,
													boolean homeCredsChoiceRendered)
													except that choices can be selected for rendering
													 by setting the following variables.
													normalPrefCredsTypeRendered
													prevPrefCredsTypeRendered
													allHomesCredsRendered
													eachHomeCredsRendered
	*/
	public abstract void initialiseBean(boolean prefCredsTypeChoiceRendered,
									boolean homeCredsChoiceRendered,
									boolean normalPrefCredsTypeRendered,
									boolean prevPrefCredsTypeRendered,
		                            boolean allHomesCredsRendered,
		                            boolean eachHomeCredsRendered,
		                            boolean isHomeColumnRendered,
		                            boolean isHostColumnRendered);

	/**
	 * Initialises the bean with both the home and host columns rendered.
	 *
	 */

	public void initialiseBean(boolean prefCredsTypeChoiceRendered, boolean homeCredsChoiceRendered)
	{
	    // Both the home and host columns are rendered by default.
	    initialiseBean(prefCredsTypeChoiceRendered, homeCredsChoiceRendered, true, true);
	}

}
