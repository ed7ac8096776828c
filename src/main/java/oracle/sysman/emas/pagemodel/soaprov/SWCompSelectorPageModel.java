/*
 * Backs a picker that lists software library components of the SUB_Generic subtype whose names
 * start with a pattern, and holds the component the user picks with its internal path.
 * initializeData runs one search for "SOA Config Plan" and then clears the pattern so the search
 * box starts empty. searchComponents sets the provisioning request context from the connection
 * before using the component and search managers, builds an AND filter of name prefix and subtype,
 * and turns each match into an SWComponent. Any failure is logged and raised as an
 * EMSystemException carrying the exception's message.
 */
package oracle.sysman.emas.pagemodel.soaprov;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;

public class SWCompSelectorPageModel extends EMASObject {

	public static final String BEAN_NAME = "pageFlowScope.emas_soaprov_SWCompSelectorPageModel";
	
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");
	
	/**
	 * Raw list holding SWComponent rows; rebuilt on every search.
	 */
	private List components;
	private String namePattern;
	private String selectedComponent;
	private String selectedComponentInternalPath;

	/**
	 * The pattern is set only for this first search and cleared after it, so the shown results and
	 * the empty search field differ.
	 */
	public void initializeData() {
		
				namePattern = "SOA Config Plan";
				searchComponents();
				namePattern ="";
		
	}
	
	
public void searchComponents() {
			
		// Replaced before the try block, so a failed search leaves an empty list rather than the
		// previous results.
		components = new ArrayList();
		
		SearchManager searchManager = null;
		
		try {
			// The context is built from the connection and its database user name and must be set
			// on ProvisioningRequest before the manager calls below.
			ProvisionContext provContext = new SWLibContext(getConnection(), getConnection().getMetaData().getUserName());
			ProvisioningRequest.setContext(provContext);
			
			ComponentManagerFactory componentManagerFactory = ComponentManagerFactory.getInstance();
			ComponentManager cmpMgr = componentManagerFactory.getComponentManager();
			
			ComponentSearchCriteria cmpSearch = new ComponentSearchCriteria();
			// A null or blank pattern is not set on the criteria, and the prefix filter below then
			// takes whatever the criteria hold by default.
			if (namePattern != null && namePattern.trim().length() > 0) {
				cmpSearch.setNamePattern(namePattern);
			}
			
			cmpSearch.setType(ComponentType.COMPONENT.getKey().toString());
			cmpSearch.setSubType("SUB_Generic");
			
			searchManager = componentManagerFactory.getSearchManager();
			
			ANDFilter andFilter = searchManager.createANDFilter();
			andFilter.addFilter(searchManager.createStartWithFilter(searchManager.createSearchProperty(BasicPropertiesEnum.NAME), cmpSearch.getNamePattern(), false));
			
			
			List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
			// Restricts matches to the SUB_Generic subtype; this filter is wrapped in its own AND
			// filter and joined to the name filter.
			subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
			
			Filter subTypeFilter = searchManager.createSubTypeFilter(subtypesList);
			ANDFilter andFilter1 = searchManager.createANDFilter();
			andFilter1.addFilter(subTypeFilter);
			andFilter.addFilter(andFilter1);
			
			ComponentSummary cmpsSum[] = searchManager.search(andFilter, true);
			
			// Each summary is resolved twice by its URN, once for the display path and once for
			// the internal path; its version becomes the revision.
			for (int i = 0; i < cmpsSum.length; i++) {
				String compName = cmpsSum[i].getDisplayName();
								
				String urn = cmpsSum[i].getUrn().toString();
				String compPath = cmpMgr.getComponentPath(cmpsSum[i].getUrn());
				String internalPath = cmpMgr.getComponentInternalPath(cmpsSum[i].getUrn());
								
				String revision = cmpsSum[i].getVersion();
				components.add(new SWComponent(urn, compName, compPath, revision, internalPath));
			}
			
		} catch (ComponentException e) {
			s_log.severe("Failed to search components", e);
			LocalizedMessage msg = new LocalizedMessage(CommonUtil.getExceptionMessage(e));
			throw new EMSystemException(MessageType.ERROR, msg, msg);
		} catch (Exception e) {
			s_log.severe("Failed to search components", e);
			LocalizedMessage msg = new LocalizedMessage(CommonUtil.getExceptionMessage(e));
			throw new EMSystemException(MessageType.ERROR, msg, msg);			
		}
	    
	    
	}



	public void setComponents(List components)
	{
	    this.components = components;
	}

	public List getComponents()
	{
	    return components;
	}

	public void setNamePattern(String namePattern)
	{
	    this.namePattern = namePattern;
	}

	public String getNamePattern()
	{
	    return namePattern;
	}

	public void setSelectedComponent(String selectedComponent)
	{
	    this.selectedComponent = selectedComponent;
	}

	public String getSelectedComponent()
	{
	    return selectedComponent;
	}

	public void setSelectedComponentInternalPath(String selectedComponentInternalPath)
	{
	    this.selectedComponentInternalPath = selectedComponentInternalPath;
	}

	public String getSelectedComponentInternalPath()
	{
	    return selectedComponentInternalPath;
	}

	

}
