/*
 * Backs a UI region that attaches directive references to a component being created or edited.
 * setRegionInputParam must hand over the input map before initTaskFlow runs; initTaskFlow reads
 * the component state and modes from that map, builds the directive search parameters and fills
 * the reference list. addNewRef and setReferencedItem change the shared ComponentState. They then
 * usually rebuild m_refs through loadReferences, which also refreshes the directive details of the
 * selected row. isReadOnly derives editability from the two mode strings.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.ReferenceState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;

/**
 * This class provides the page model for setting referenced Directives.
 *
 */

public class SetReferencePageModel
{
	
	private final Logger s_log = Logger.getLogger("core.swlib.ui");
	
	Map m_inputMap;	
	String m_reviewMode = null;
	/**
	 * Stays at create mode unless the input map carries a component state, because only then is it
	 * overwritten.
	 */
	String m_mode = Constants.CREATE_MODE;
	
	/**
	 * Owned by the caller and passed in through the input map; all reference edits go straight to
	 * it, while m_refs is only a display list rebuilt from it.
	 */
	ComponentState m_compState = null;
	
	//References added to the component
	List<UIReference> m_refs;
	
	//When an existing component is being edited, this refers to an
	//existing reference on it.
	UIReference m_selRef;
	
	//Directive selected by clicking on "set" or "edit" button.
	ComponentSummary m_referencedItem;
	
	/**
	 * Built by prepareEntitySelParam and read by the directive picker through getEntitySelParam.
	 */
	EntitySelParam m_entitySelParam;
	
	//to hold name of reference
	String m_refName = null;


	public String initTaskFlow()
	{			
		// With no component state in the map nothing is loaded: the mode keeps its default and
		// m_refs stays null.
		m_compState = (ComponentState)m_inputMap.get(Constants.COMP_STATE_PARAM);
		
		if( m_compState != null)
		{
			m_mode = (String) m_inputMap.get(Constants.MODE_PARAM);
			m_reviewMode = (String) m_inputMap.get(Constants.CREATE_REVIEW_MODE); 
			try
			{
				// The swlib context is set before any search or component call; any failure in
				// these steps is rethrown through SWLibUtil as an EM exception.
				UIUtil.setSwlibContext();		
				prepareEntitySelParam();
				
				//initialize UIReference list.
				loadReferences();
			}
			catch(Exception e)
			{
			  SWLibUtil.throwEMException(e, null);
			}
		}
		
		// The same outcome is returned whether or not data was loaded.
		return "ret_initMethod"; 
	}
	
	/**
	 * Prepares entity selection UI param
	 * @throws ComponentException
	 */
	public void prepareEntitySelParam() throws ComponentException
	{
		// The basic search offers name and description filters with no preset value.
		List<UIFilter>filters = new ArrayList<UIFilter>();
		SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();

		SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
		Filter f = sm.createMatchesFilter(sp, null, false);
		UIFilter uf = new UIFilter(f);
		filters.add(uf);


		sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
		f = sm.createMatchesFilter(sp, null, false);
		filters.add(new UIFilter(f));

		BasicSearchContext bCtx = new BasicSearchContext(filters);

		// A separate list, so the advanced filters added below do not land in the list already
		// given to the basic context.
		List<UIFilter>advFilters = new ArrayList<UIFilter>();		
		advFilters.addAll(filters);	

		sp = sm.createSearchProperty(BasicPropertiesEnum.REVISION);
		// Advanced search adds revision >= 0.1, every maturity type and every status type, so by
		// default it excludes nothing on those properties.
		f = sm.createGreaterEqualFilter(sp, 0.1);
		advFilters.add(new UIFilter(f));

		MaturityType []mats = MaturityType.getAllTypes();
		f = sm.createMaturityFilter(Arrays.asList(mats));
		advFilters.add(new UIFilter(f));

		StateType[] stats = StateType.getAllTypes();
		f = sm.createStatusFilter(Arrays.asList(stats));
		advFilters.add(new UIFilter(f));	

		AdvanceSearchContext advCtx = new AdvanceSearchContext(advFilters);

		//Add hidden filter
		List<ComponentType> types = new ArrayList<ComponentType>();
		types.add(ComponentType.DIRECTIVES);

		// The hidden type filter limits results to directives. Selection is single and the title
		// field is hidden.
		Filter hiddenFilter = sm.createTypeFilter(types);
		m_entitySelParam = new EntitySelParam(bCtx, advCtx);
		m_entitySelParam.hideTitleField(true);
		m_entitySelParam.setMultiSelect(false);		
		m_entitySelParam.setHiddenFilters(hiddenFilter, true);
	}

	public EntitySelParam getEntitySelParam()
	{
		return m_entitySelParam;
	}
	
	/**
	 * @return the refName
	 */
	public String getRefName()
	{
		return m_refName;
	}

	/**
	 * @param name the refName to set
	 */
	public void setRefName(String name)
	{
		this.m_refName = name;
	}
	
	/**
	 * sets the reference selected in the table.
	 * @param refs
	 */
	public void setSelectedReference(List<UIReference> refs)
	{
	  // Expects at least one selected row and keeps only the first, matching single selection.
	  m_selRef = refs.get(0);		
	}
	
	public UIReference getSelectedReference()
	{
	  return m_selRef;
	}
	
	/**
	 * Creates a new reference with the entered reference name.
	 * An empty name is rejected.
	 */
	public void addNewRef()
	{
	  
	  try
	  {				
		  UIUtil.setSwlibContext();
		  
		  //add new reference 
		  if(m_refName == null || m_refName.trim().equals(""))
		  {
			  // A null or blank name such as "  " is rejected with a localized error before the
			  // component state is touched.
			  String errorMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_EMPTY_REF_NAME", null, NLSUtil.getClientLocale());
			  throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMsg), null);
		  }
		  
		  // The new reference's id is used to fetch its state and name it. The entered name is
		  // then cleared so the next entry starts empty, and the table is rebuilt.
		  String id = m_compState.addNewReference(NLSUtil.getClientLocale());
		  ReferenceState rs = m_compState.getReference(id);
		  rs.setReferenceName(m_refName);
		  m_refName = null;

		  loadReferences();	
		
	  }
	  catch(ComponentException e)
	  {
	    SWLibUtil.throwEMApplicationException(e, s_log);
	  }
	  catch(SQLException sqle)
      {
        // Database failures become a system exception naming the reference, while component errors
        // become application exceptions.
        throw new EMSystemException(MessageType.ERROR, 
          new LocalizedMessage(
              "An error was encountered during adding new reference [" 
              + m_refName  + "]."), 
          new LocalizedMessage("Please check the log detail."), sqle);
      }
	}
	
	/**
	 * This is the referenced item that the selected reference must be set to.
	 * @param refItem
	 */
	public void setSelectedReferencedItem(ComponentSummary refItem)
	{	  
		m_referencedItem = refItem;
	}
	
	/**
	 * Handles "Unset"/"Set"/"Edit" button actions in the table
	 * @param clearExisting
	 */
	public void setReferencedItem(boolean clearExisting)
	{
	  
	  try
	  {		  
		  UIUtil.setSwlibContext();		 
		 
		  // Relies on m_selRef having been set through setSelectedReference.
		  ReferenceState rs = m_compState.getReference(m_selRef.getRefId());
		  
		  //Remove the reference with this id. "Unset" button action.
		  if(clearExisting && rs != null && ! rs.hasWellKnownName())
		  {
		      // Unset on a reference without a well-known name deletes it from the component state
		      // and drops its row from m_refs by id. A well-known reference is never deleted here;
		      // it falls through and only has its directive cleared.
		      rs = m_compState.removeReference(m_selRef.getRefId());
		      
		      if(m_refs != null)
		        {
		          Iterator<UIReference> itr = m_refs.iterator();
		          if(itr != null)
		          {
		            while(itr.hasNext())
		            {
		              UIReference refI = itr.next();
		              if(refI != null && refI.getRefId() != null && refI.getRefId().equals(m_selRef.getRefId()))
		              {   
		                // Only the first row with that id is removed, then the loop stops.
		                itr.remove();
		                break;
		              }
		            }
		                        
		          }
		          
		        }
		      
		      // Returns without loadReferences, so this branch is the one place where m_refs is
		      // edited in place.
		      return;	      
		  }
		  	
		  // A null URN keeps the reference but unsets its directive. For Set/Edit,
		  // m_referencedItem must already be set by setSelectedReferencedItem. If rs is null
		  // nothing changes, but the list is still reloaded.
		  URN urn = clearExisting?null:m_referencedItem.getUrn();
		  
		  if(rs != null)
		  {
		      rs.setReferencedItemUrn(urn);
		  }
		    
		  loadReferences();
	  }
	  catch(Exception e)
	  {
	    SWLibUtil.throwEMException(e, null);
	  }
	}
	
	/**
	 * This method prepares the reference list of UIReferences from the 
	 * component references.
	 */
	public void loadReferences() throws ComponentException
	{
	  	// If the component returns null, m_refs keeps its previous contents instead of being
	  	// cleared.
	  	ReferenceState allRef[] = m_compState.getReferences();
		if(allRef != null)
		{
			// A fresh list is built on each call, so references removed from the component state
			// vanish from the table.
			m_refs = new ArrayList<UIReference>();
		
			for(ReferenceState rs:allRef)
			{
				String refId = rs.getReferenceId();
				
				String name = rs.getReferenceName(NLSUtil.getClientLocale());
				String directiveName = null;
				String directiveRev = null;
				String status = null;
				
				URN urn = rs.getReferencedItemUrn();
				// A reference with no directive URN shows null name, revision and status.
				// Otherwise the directive is fetched through the component manager, and its status
				// is localized for the client locale.
				if(urn !=null)
				{
					Locale locale = NLSUtil.getClientLocale();
					ComponentManager cmgr = UIUtil.getComponentManager();
					
					Component directive = cmgr.getComponent(urn);
					directiveName = directive.getDisplayName(locale);
					directiveRev  = directive.getVersion();
					status = directive.getStateType().getKey().localize(locale);				
				}
				
				UIReference newref = new UIReference(refId, name, directiveName, directiveRev, status);
				
				m_refs.add(newref);						
				
				//If the reference selected got updated, reset the details.
				if(m_selRef != null && null != newref.getRefId() && newref.getRefId().equals( m_selRef.getRefId()))
				{
					// The selected row is a separate object from the rebuilt rows, so its
					// directive details are copied over when the ids match. This keeps the detail
					// view current after Set or Edit.
					m_selRef.setDirectiveDetails(directiveName, directiveRev, status);				
				}
			}
		}
		
		return;
	}
	
	public List<UIReference> getReferences()
	{
		return m_refs;
	}
	
	/**
	 * Must be called before initTaskFlow, which reads every input from this map.
	 */
	public void setRegionInputParam(Map inputMap)
	{
		m_inputMap = inputMap;
	}
	
	public String getMode()
	{
		return m_mode;
	}
	
	public boolean isReadOnly()
	{
		// Read-only in view mode, or when the review mode equals CREATE_REVIEW_MODE.
		if( m_mode.equals(Constants.VIEW_MODE)||(m_reviewMode != null && m_reviewMode.equals(Constants.CREATE_REVIEW_MODE)))
		{
			return true;
		}
		
		return false;
	}
}
