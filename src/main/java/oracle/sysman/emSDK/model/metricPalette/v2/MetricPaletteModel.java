package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.model.metricPalette.MetricPaletteModelImpl;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Model bean for metric palette pages.
 */
public class MetricPaletteModel implements RefreshListener
{
    /** Logger for this class. */
    private static final Logger s_log =
            Logger.getLogger( MetricPaletteModel.class );

    /** Variable name for the metric palette model. */
    public static final String BEAN_NAME =
            "viewScope.sdk_metricPaletteModel_v2";
    
    /**
     * Returns the palette model for the current view, looking in viewScope first, then
     * pageFlowScope, and only then creating a new one. Callers always get a non-null model.
     */
    public static MetricPaletteModel getInstance()
    {
        // Get or create the metric palette model.
        MetricPaletteModel metricPaletteModel = (MetricPaletteModel)
                AdfUtil.resolveVariable( BEAN_NAME );

        // A model stored in pageFlowScope is used as found and is not copied into viewScope.
        if ( metricPaletteModel == null )
        {
            //	Fall back on pageFlowScope.
            
            metricPaletteModel = (MetricPaletteModel)
                    AdfUtil.resolveVariable( "pageFlowScope.sdk_metricPaletteModel_v2" );
        }
        if ( metricPaletteModel == null )
        {
            // A new model is stored in viewScope only, so the next call in the same view finds
            // this instance.
            metricPaletteModel = new MetricPaletteModel();

            Map<String, Object> viewScope =
                    AdfFacesContext.getCurrentInstance()
                        .getViewScope();
            // The key is the bean name without its "viewScope." prefix, because the map is the
            // view scope itself.
            viewScope.put(
                    "sdk_metricPaletteModel_v2",
                    metricPaletteModel );

            // Prime the page model if possible.
            EMContext emContext = EMContext.getCurrentEMContext();
            if ( emContext != null )
            {
                ContextObject pageContext = emContext.getPageContext();

                // Priming happens only for a "target" page context, and only when the model is
                // first created. A model found in either scope keeps its own target.
                if ( pageContext != null &&
                     "target".equals( pageContext.getContextType() ) )
                {
                    // setTargetName and setTargetType each call reset() when the value changes,
                    // which also clears the legacy model.
                    metricPaletteModel.setTargetName( pageContext.getName() );
                    metricPaletteModel.setTargetType( pageContext.getType() );
                }
            }
        }
        return metricPaletteModel;
    }

    // */////////////////////////////////////////////////////////////////////////////////////////////
    //	TARGET MODEL FACTORY REGISTRY
    // */////////////////////////////////////////////////////////////////////////////////////////////

    /** Ordered target model factory list. */
    private static LinkedList<MetricPaletteTargetModelFactory>
            s_targetModelFactories =
                    new LinkedList<MetricPaletteTargetModelFactory>();
    static {
        // Default factory
        s_targetModelFactories.add(
                new DefaultMetricPaletteTargetModelFactory() );
    }

    /** Target type model factory map. */
    private static Map<String, MetricPaletteTargetModelFactory>
            s_targetTypeModelFactoryMap =
                    new HashMap<String, MetricPaletteTargetModelFactory>();

    /**
     * Add a target model factory.
     * 
     * <p>
     *  The most recently added models will be tried first.
     * </p>
     *
     * @param targetModelFactory  target model factory, cannot be null
     */
    public static void addTargetModelFactory(
            MetricPaletteTargetModelFactory targetModelFactory )
    {
        // Null is rejected here because getNewTargetModel calls every list entry without a null
        // check.
        if ( targetModelFactory == null )
            throw new IllegalArgumentException(
                    "Target model factory may not be null" );

        // addFirst gives the most recently added factory the highest priority. The default factory
        // added in the static block therefore always stays last, as the fallback.
        s_targetModelFactories.addFirst( targetModelFactory );
    }

    /**
     * Set the target model factory for a specific target type.
     *
     * <p>
     *  This factory is tried before all other registered factories.
     * </p>
     *
     * @param targetType  target type
     * @param factory     target model factory, null to clear
     */
    public static void setTargetTypeModelFactory(
            String targetType,
            MetricPaletteTargetModelFactory factory )
    {
        // A null factory leaves a null map entry, which getNewTargetModel treats the same as no
        // entry.
        s_targetTypeModelFactoryMap.put( targetType, factory );
    }

    /**
     * Get a target model for the given type.
     *
     * @param targetType  target type
     * @param targetName  target name
     *
     * @return  target model
     */
    private static MetricPaletteTargetModel getNewTargetModel(
            String targetType,
            String targetName )
    {
        // Factories are tried in order, and the first non-null model wins. A factory registered
        // for this type comes before all the general ones.
        List<MetricPaletteTargetModelFactory> factories;

        MetricPaletteTargetModelFactory targetTypeFactory =
                s_targetTypeModelFactoryMap.get( targetType );
        if ( targetTypeFactory == null )
        {
            // Use the stored factories as is
            factories = s_targetModelFactories;
        }
        else
        {
            // Copy the stored factories and put the type factory at the beginning
            factories = new ArrayList<MetricPaletteTargetModelFactory>(
                    s_targetModelFactories.size() + 1 );
            factories.add( targetTypeFactory );
            factories.addAll( s_targetModelFactories );
        }

        MetricPaletteTargetModel targetModel = null;
        for ( MetricPaletteTargetModelFactory factory : factories )
        {
            // A failing factory is logged at fine level and skipped, so one bad factory cannot
            // block the ones after it.
            try
            {
                targetModel = factory.getTargetModel(
                        targetType,
                        targetName );
            }
            catch ( Exception e )
            {
                if ( s_log.isFineEnabled() )
                    s_log.fine(
                            "Metric palette target model factory failed for" +
                            " target: " + targetName +
                            ", target type: " + targetType,
                            e );
            }

            if ( targetModel != null )
                break;
        }
        // Returns null when the list is exhausted or every factory failed or returned null.
        return targetModel;
    }
    
    // /////////////////////////////////////////////////////////////////////////////////////////////
    //	MEMBER VARIABLES
    // /////////////////////////////////////////////////////////////////////////////////////////////
    
    /** Target model cache. */
    private Map<MetricPaletteTargetModel, MetricPaletteTargetModel>
            m_cachedTargetModels =
                    new HashMap<MetricPaletteTargetModel, MetricPaletteTargetModel>();
    
    /** The metric palette selected metric model. */
    private SelectedMetricModel m_selectedModel;
    
    /** Metric selection listeners. */
    private List<MetricSelectionListener> m_selectionListeners =
            new ArrayList<MetricSelectionListener>();
    
    /** The metric palette master tree model. */
    private MetricPaletteMasterTreeModel m_masterTreeModel;

    /** Target name. */
    private String m_targetName;

    /** Target type. */
    private String m_targetType;

    /** Is the palette visible? */
    private boolean m_visible = true;

    /** Related targets flag. */
    private boolean m_showRelatedTargets = true;

    /** Construction. */
    public MetricPaletteModel()
    {
        // Default selection handling.
        m_selectedModel = new DefaultSelectedMetricModel();
        // The cast assumes the default selected model also implements MetricSelectionListener.
        addMetricSelectionListener( (MetricSelectionListener) m_selectedModel );
    }

    /**
     * Get the metric palette target model for the given target type and name.
     * 
     * @param targetType  target type, cannot be empty
     * @param targetName  target name, cannot be empty
     * 
     * @return  metric palette target model
     *           returns null if no model could be created
     */
    public MetricPaletteTargetModel getTargetModel(
            final String targetType,
            final String targetName )
    {
        // A fresh model is built on every call and then used only as a lookup key. The cached
        // instance depends on the model's equals and hashCode, and the fresh copy is thrown away
        // on a hit.
        MetricPaletteTargetModel newModel =
                getNewTargetModel( targetType, targetName );
        if ( newModel == null )
            return null;
        
        MetricPaletteTargetModel cachedModel =
                m_cachedTargetModels.get( newModel );
        if ( cachedModel != null )
            return cachedModel;
        
        // The map works as a set that hands back the canonical instance. Two equal models from
        // separate calls resolve to the same cached object until reset().
        m_cachedTargetModels.put( newModel, newModel );
        return newModel;
    }

    /**
     * Set the metric palette selected metric model.
     *
     * @param selectedModel  selected metric model, null to clear
     */
    public void setSelectedModel(
            final SelectedMetricModel selectedModel )
    {
        // The old model is unregistered only if it is a listener. The new model is not registered
        // here, so a caller must add it to the listeners if it should get events.
        if ( m_selectedModel instanceof MetricSelectionListener )
            removeMetricSelectionListener(
                    (MetricSelectionListener) m_selectedModel );

        m_selectedModel = selectedModel;
    }

    /**
     * Get the metric palette selected metric model.
     *
     * @return metric palette selected metric model
     */
    public SelectedMetricModel getSelectedModel()
    {
        return m_selectedModel;
    }

    /**
     * Get the metric palette selected metric set.
     * 
     * @return metric palette selected metric set
     *          returns null if there is no selected model
     */
    public Set<MetricId> getSelectedSet()
    {
        SelectedMetricModel selectedModel = getSelectedModel();
        if ( selectedModel == null )
            return null;
        
        return selectedModel.getSelectedSet();
    }

    /**
     * Add a metric palette metric selection listener.
     *
     * @param l  metric selection listener
     */
    public void addMetricSelectionListener(
            final MetricSelectionListener l )
    {
        m_selectionListeners.add( l );
    }
    
    /**
     * Remove a metric palette metric selection listener.
     *
     * @param l  metric selection listener
     */
    public void removeMetricSelectionListener(
            final MetricSelectionListener l )
    {
        m_selectionListeners.remove( l );
    }
    
    /** @return array of metric selection listeners */
    public MetricSelectionListener[] getMetricSelectionListeners()
    {
        // Returns a copy, so changing the array does not change the registered listeners.
        MetricSelectionListener[] listeners =
                new MetricSelectionListener[ m_selectionListeners.size() ];
        m_selectionListeners.toArray( listeners );

        return listeners;
    }
    
    /**
     * Handle a metric select.
     *
     * @param metricId  metric id being selected
     */
    public void handleSelectMetric(
            final MetricId metricId )
    {
        // Notify listeners.
        MetricSelectionEvent event =
                new MetricSelectionEvent( metricId, true, this );
        // Listeners are notified in the order they were added. A listener that adds or removes
        // listeners during this loop triggers ConcurrentModificationException.
        for ( MetricSelectionListener l : m_selectionListeners )
        {
            l.metricSelected( event );
        }
    }
    
    /**
     * Handle a metric deselect.
     *
     * @param metricId  metric id being deselected
     */
    public void handleDeselectMetric(
            final MetricId metricId )
    {
        // Notify listeners.
        MetricSelectionEvent event =
                new MetricSelectionEvent( metricId, false, this );
        for ( MetricSelectionListener l : m_selectionListeners )
        {
            l.metricDeselected( event );
        }
    }
    
    /**
     * Set the metric palette master tree model.
     *
     * @param masterTreeModel  master tree model, null for default
     */
    public void setMasterTreeModel(
            MetricPaletteMasterTreeModel masterTreeModel )
    {
        m_masterTreeModel = masterTreeModel;
    }
    /**
     * Get the metric palette master tree model.
     *
     * @return  metric palette master tree model, the default one is created if none is set
     */
    public MetricPaletteMasterTreeModel getMasterTreeModel()
    {
        // The default tree is created lazily and takes the target name and type current at that
        // moment.
        if ( m_masterTreeModel == null )
        {
            m_masterTreeModel = new DefaultMetricPaletteMasterTreeModel();
            m_masterTreeModel.setTargetName( getTargetName() );
            m_masterTreeModel.setTargetType( getTargetType() );
        }
        return m_masterTreeModel;
    }

    /** @return target name */
    public String getTargetName()
    {
        return m_targetName;
    }

    /** @param targetName target name */
    public void setTargetName( String targetName )
    {
        // Only a non-null change triggers reset(). Setting null, or the same name, keeps the
        // cached target models.
        if ( targetName != null && !targetName.equals( m_targetName ) )
        {
            reset();
        }

        m_targetName = targetName;
        // This creates the default master tree if none exists, so the tree stays in step with the
        // model's target.
        getMasterTreeModel().setTargetName( targetName );
    }

    /** @return target type */
    public String getTargetType()
    {
        return m_targetType;
    }

    /** @param targetType target type */
    public void setTargetType( String targetType )
    {
        // Same rule as setTargetName: only a non-null change clears the caches.
        if ( targetType != null && !targetType.equals( m_targetType ) )
        {
            reset();
        }

        m_targetType = targetType;
        getMasterTreeModel().setTargetType( targetType );
    }

    /**
     * Clears this model's target cache and also the shared legacy palette model, so any other
     * users of that instance lose their state too.
     */
    @Override
    public void reset()
    {
        // Clear any target models.
        m_cachedTargetModels.clear();
        
        // Clear out the legacy model.
        MetricPaletteModelImpl.getInstance().reset();
    }

    /** @return visible flag */
    public boolean isVisible()
    {
        return m_visible;
    }

    /** @param visible visible flag */
    public void setVisible( boolean visible )
    {
        m_visible = visible;
    }

    /** @return show related targets flag */
    public boolean getShowRelatedTargets()
    {
        return m_showRelatedTargets ;
    }
    /**
     * @param showRelatedTargets
     *         show related targets flag
     */
    public void setShowRelatedTargets( boolean showRelatedTargets )
    {
        m_showRelatedTargets = showRelatedTargets;
    }
}
