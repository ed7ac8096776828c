/*
 * Models the UI metadata of a job procedure: a resource bundle, an interview UI, an execution
 * tracking UI, named variable zones, per-step status UIs, and hidden and embeddable flags kept as
 * base-class attributes. unmarshall reads these from a UIMetadataTypeImpl JAXB tree, marshall
 * writes them back, and the copy constructor deep-copies them. After unmarshall, postUnmarshall
 * must be called with the owning procedure so that each variable zone can reach it. The getters
 * turn UIContent parts into URL strings, and getChildGraphNodes exposes the parts as graph
 * children.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.DisplayInfoSectionType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.DisplayInfoSectionTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ResourceBundleTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.StepStatusUITypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.UIContentTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.UIMetadataTypeImpl;

public class UIMetadataImpl extends AbstractJaxbImpl implements UIMetadata
{
    private ResourceBundleImpl m_resourceBundle;
    private UIContent m_intwUI;
    private UIContent m_exectrackingUI;
    /**
     * The default constructor starts this as an empty list. Its elements are cast to
     * VariableZoneImpl in several places, so only that type may be stored here.
     */
    private List<VariableZone> m_zones;
    /**
     * Keyed by step name. It stays null until unmarshall finds a step-level status UI section or a
     * copy is made from a base that has one.
     */
    private Map<String, UIContent> m_stepStatusUIs;
    
    private final static String HIDDEN = "hidden";
    private final static String EMBEDDABLE = "embeddable";

    public UIMetadataImpl()
    {
        m_zones = new ArrayList<VariableZone>();
    }

    /**
     * Copies every part that is non-null in base. Parts that are null in base stay null here,
     * including m_zones, because this constructor does not run the default one. A zone that is not
     * a VariableZoneImpl makes the cast throw ClassCastException.
     */
    public UIMetadataImpl(UIMetadataImpl base)
    {
        super(base);
        if (base.m_resourceBundle != null)
            this.m_resourceBundle = new ResourceBundleImpl(base.m_resourceBundle);
        if (base.m_intwUI != null)
        	this.m_intwUI = new UIContent(base.m_intwUI);
        if (base.m_exectrackingUI != null)
            this.m_exectrackingUI = new UIContent(base.m_exectrackingUI);
        if (base.m_zones != null)
        {
            this.m_zones = new ArrayList<VariableZone>();
            for (VariableZone zone : base.m_zones)
                this.m_zones.add(new VariableZoneImpl((VariableZoneImpl)zone));
        }
        if (base.m_stepStatusUIs != null)
        {
            this.m_stepStatusUIs = new HashMap<String, UIContent>();
            for (String step : base.m_stepStatusUIs.keySet())
                this.m_stepStatusUIs.put(step, new UIContent(base.m_stepStatusUIs.get(step)));
        }
    }

    
    public String getInterviewURL() 
    {
    	return m_intwUI != null ? m_intwUI.getURL() : null;
    }

    
    @Override
    public List<VariableZone> getVariableZones() 
    {
        return m_zones;
    }

    
    /**
     * Searches the list by exact, case-sensitive name. It returns the first match, so a later zone
     * with the same name is never found. It returns null for a null name or when nothing matches.
     */
    public VariableZone getVariableZone(String name) 
    {
        if (name != null && getVariableZones() != null)
        {
            for (VariableZone varZone : getVariableZones())
            {
                if (name.equals(varZone.getName()))
                    return varZone;
            }
        }

        return null;
    }

    
    public UIContent getExecutionTrackingUI() 
    {
    	return m_exectrackingUI;
    }
    

	public String getExecutionTrackingURL() 
	{
		return m_exectrackingUI == null ? null : m_exectrackingUI.getURL();
	}

	
    /**
     * Locale lookup is left to the wrapped bundle. The result is null when no resource section was
     * unmarshalled or copied.
     */
    public ResourceBundle getResourceBundle(Locale locale)
    {
        if (m_resourceBundle != null)
            return m_resourceBundle.getResourceBundle(locale);
        else
            return null;
    }
    
    public ResourceBundleImpl getResourceBundle()
    {
        return m_resourceBundle;
    }


    @Override
    public void unmarshall(Object jaxb)
    {
        // Objects of any other type are ignored. Each optional section replaces its field only
        // when present, so absent sections keep whatever the constructor set.
        if (jaxb instanceof UIMetadataTypeImpl)
        {
            UIMetadataTypeImpl impl = (UIMetadataTypeImpl)jaxb;
        
            
            if (impl.getResource() != null)
            {
	            m_resourceBundle = new ResourceBundleImpl();
	            m_resourceBundle.unmarshall(impl.getResource());
            }

            // The flags are set on every unmarshall. A null value from the element becomes false
            // through Boolean.valueOf.
            setHidden(impl.getHidden());
            setEmbeddable(impl.getEmbeddable());
            
            if (impl.getInterviewUI() != null)
            {
            	UIContentTypeImpl intwUIjaxb = (UIContentTypeImpl)impl.getInterviewUI();
            	m_intwUI = new UIContent();
            	m_intwUI.unmarshall(intwUIjaxb);
            }
            if (impl.getExecutionTrackingUI() != null)
            {
                m_exectrackingUI = new UIContent();
                UIContentTypeImpl execUIjaxb = (UIContentTypeImpl)impl.getExecutionTrackingUI();
                m_exectrackingUI.unmarshall(execUIjaxb);
            }
            DisplayInfoSectionType displayInfo = impl.getDisplayInfo();
            if (displayInfo != null)
            {
                List zones = displayInfo.getVariableZone(); 
                // An empty or missing zone list leaves m_zones as it was, which is the empty list
                // for a default-constructed object.
                if (zones != null && zones.size() != 0)
                {
                    m_zones = new ArrayList();
                    JaxbAdapter.instance().unmarshall(zones, m_zones);
                }
            }

            if (impl.getStepLevelStatusUIs() != null)
            {
                List stepStatusUIs = impl.getStepLevelStatusUIs().getStepStatusUI();
                if (stepStatusUIs != null)
                {
                    // Each entry maps a step name to its parsed status UI. A repeated step name
                    // replaces the earlier entry, so only the last one survives.
                    m_stepStatusUIs = new HashMap<String, UIContent>();
                    Iterator itr = stepStatusUIs.iterator();
                    while (itr.hasNext())
                    {
                        StepStatusUITypeImpl stepStatusUI = (StepStatusUITypeImpl)itr.next();
                        UIContent uic = new UIContent();
                        uic.unmarshall(stepStatusUI.getStatusUI());
                        m_stepStatusUIs.put(stepStatusUI.getStepName(), uic);
                    }
                }
            }
        }
    }

    @Override
    public Object marshall(Object doc, Object jaxb)
    {
        UIMetadataTypeImpl impl;
        
        if (jaxb == null)
            impl = (UIMetadataTypeImpl)createJaxbObject(UIMetadataTypeImpl.class, doc);
        else
            impl = (UIMetadataTypeImpl)jaxb;
            
        // -- resources
        impl.setResource((ResourceBundleTypeImpl)JaxbAdapter.instance().marshall(m_resourceBundle, doc));

        // -- hidden
        impl.setHidden(String.valueOf(getAttributeValue(HIDDEN)));

        // -- embeddable
        impl.setEmbeddable(String.valueOf(getAttributeValue(EMBEDDABLE)));
        
        // -- interview UI
        if (m_intwUI != null)
        	impl.setInterviewUI((UIContentTypeImpl)JaxbAdapter.instance().marshall(m_intwUI, doc));
        
        // -- execution tracking UI 
        if (m_exectrackingUI != null)
            impl.setExecutionTrackingUI((UIContentTypeImpl)JaxbAdapter.instance().marshall(m_exectrackingUI, doc));

        // -- zones 
        if (m_zones != null && m_zones.size() > 0)
        {
            // Display info is written only when at least one zone exists, just as unmarshall skips
            // an empty zone list.
            DisplayInfoSectionTypeImpl displayInfoJaxb = (DisplayInfoSectionTypeImpl)createJaxbObject(DisplayInfoSectionTypeImpl.class, doc);
            JaxbAdapter.instance().marshall(doc, m_zones, displayInfoJaxb.getVariableZone());
            impl.setDisplayInfo(displayInfoJaxb);
        }

        // -- per step status UI
        if (m_stepStatusUIs != null)
        {
            // HashMap iteration order is unspecified, so the written StepStatusUI elements may
            // come out in a different order than they were read.
            UIMetadataTypeImpl.StepLevelStatusUIsTypeImpl stepStatusUIs = (UIMetadataTypeImpl.StepLevelStatusUIsTypeImpl)createJaxbObject(UIMetadataTypeImpl.StepLevelStatusUIsTypeImpl.class, doc);
            // Each entry is written with its step name and its status UI.
            for (Map.Entry<String, UIContent> entry : m_stepStatusUIs.entrySet())
            {
                StepStatusUITypeImpl stepStatusUI = (StepStatusUITypeImpl)createJaxbObject(StepStatusUITypeImpl.class, doc);
                stepStatusUI.setStepName(entry.getKey());
                stepStatusUI.setStatusUI((UIContentTypeImpl)JaxbAdapter.instance().marshall(entry.getValue(), doc));
                stepStatusUIs.getStepStatusUI().add(stepStatusUI);
            }
            impl.setStepLevelStatusUIs(stepStatusUIs);
        }
        
        return impl;
    }

    
    /**
     * Boolean.valueOf yields true only for the text true in any letter case. For example, "TRUE"
     * gives true, while "yes" or null gives false. The stored Boolean is what marshall later
     * writes back.
     */
    public void setHidden(String hidden)
    {
        setAttributeValue(HIDDEN, Boolean.valueOf(hidden));
    }

    public boolean isHidden()
    {
        return getBooleanAttributeValue(HIDDEN, false);
    }

    public void setEmbeddable(String embeddable)
    {
        setAttributeValue(EMBEDDABLE, Boolean.valueOf(embeddable));
    }

    public boolean isEmbeddable()
    {
        return getBooleanAttributeValue(EMBEDDABLE, false);
    }

    /**
     * Must run after unmarshall, because it hands proc to each zone. This is the only way, apart
     * from setProcedure, that a zone's getProcedure stops returning null.
     */
    @Override
    public void postUnmarshall(ProcedureImpl proc) 
    {
        if (m_zones != null)
        {
            for (VariableZone z : m_zones)
                ((VariableZoneImpl)z).postUnmarshall(proc);
        }
    }


	/**
	 * Returns a new map on each call, which is empty when there are no step status UIs. A value is
	 * null when that step's UIContent holds neither URL kind.
	 */
	public Map<String, String> getStepStatusUIs() 
	{
		Map<String, String> result = new HashMap<String, String>();
		if (this.m_stepStatusUIs != null)
		{
			for (String stepName : this.m_stepStatusUIs.keySet())
				result.put(stepName, this.m_stepStatusUIs.get(stepName).getURL());
		}
		return result;
	}


    /**
     * Children come in this order: bundle, interview UI, execution tracking UI, then each zone in
     * list order. Null parts are skipped.
     */
    @Override
    public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
    {
        List<GraphNode> children = new ArrayList<GraphNode>();
        if (m_resourceBundle != null)
            children.add(m_resourceBundle);
        if (m_intwUI != null)
            children.add(m_intwUI);
        if (m_exectrackingUI != null)
            children.add(m_exectrackingUI);
        if (m_zones != null)
        {
            for (VariableZone zone : m_zones)
                children.add((VariableZoneImpl)zone);
        }
        return children;
    }
}
