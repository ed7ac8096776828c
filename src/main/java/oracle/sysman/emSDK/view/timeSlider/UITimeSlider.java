package oracle.sysman.emSDK.view.timeSlider;

import javax.el.MethodExpression;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.util.ComponentUtils;

/**
 * UIComponent for the Time Range Slider component which is designed to select a sub range
 * of a total time range, with the possibility of changing total time range dynamically,
 * while keeping the current selection intact, if possible.
 */
public class UITimeSlider extends UIXComponentBase 
{
	public static final String COMPONENT_TYPE = "oracle.sysman.core.TimeSlider";
    public static final String COMPONENT_FAMILY = "oracle.sysman.core.TimeSlider";
    /**
     * The type inherits the base component's keys; every key below must be registered before the
     * static block locks it.
     */
    public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);

    private static final int DEFAULT_WIDTH = 600;
    private static final int DEFAULT_MINIMUM_WIDTH = 200;
    private static final boolean DEFAULT_DYNAMIC_RESIZE = true;

    public static final PropertyKey PARTIAL_TRIGGERS_KEY = TYPE.registerKey("partialTriggers", String[].class, null);
    public static final PropertyKey WIDTH_KEY = TYPE.registerKey( "width", Integer.class, new Integer( DEFAULT_WIDTH ) );
    public static final PropertyKey MINIMUM_WIDTH_KEY = TYPE.registerKey( "minimumWidth", Integer.class, new Integer( DEFAULT_MINIMUM_WIDTH ) );
    public static final PropertyKey TOTAL_TIME_RANGE_KEY = TYPE.registerKey("totalTimeRange", TimeRangeModel.class, null );
    public static final PropertyKey SELECTED_TIME_RANGE_KEY = TYPE.registerKey("selectedTimeRange", TimeRangeModel.class, null );
    public static final PropertyKey POSITIONED_AT_END_LISTENER_KEY = TYPE.registerKey( "positionedAtEndListener", MethodExpression.class, null);
    public static final PropertyKey DYNAMIC_RESIZE_KEY = TYPE.registerKey("dynamicResize", Boolean.class, DEFAULT_DYNAMIC_RESIZE);
    public static final PropertyKey TIME_ZONE_KEY = TYPE.registerKey("timeZone", String.class, null);
    public static final PropertyKey CONNECTED_COMPONENT_ID_KEY =  TYPE.registerKey("connectedComponentId", String.class, null);

    static 
    {
        // Locking prevents any further key registration once class initialisation has finished.
        TYPE.lock();
    }
    
    public UITimeSlider() 
    {
        super(COMPONENT_TYPE);
    }

    public String getFamily() 
    {
        return COMPONENT_FAMILY;
    }

    protected FacesBean.Type getBeanType() 
    {
        return TYPE;
    }

    /**
     * Sets the partial triggers.
     * 
     * @param partialTriggers the partialTriggers to set
     */
    public void setPartialTriggers( String[] partialTriggers )
    {
        setProperty(PARTIAL_TRIGGERS_KEY, partialTriggers);
    }

    /**
     * Gets the partial triggers.
     *
     * @return the partial triggers.
     */
    public String[] getPartialTriggers() 
    {
    	return (String[]) getProperty(PARTIAL_TRIGGERS_KEY);
    }

    /**
     * Sets the width of the time slider.
     * 
     * @param width the width to set
     */
    public void setWidth( int width )
    {
        setProperty(WIDTH_KEY, width);
    }
    
    /**
     * Gets the width of the time slider.
     * 
     * @return the width
     */
    public int getWidth() 
    {
    	// Falls back to 600 when the width property is unset or cannot be resolved to an integer.
    	return ComponentUtils.resolveInteger(getProperty(WIDTH_KEY), DEFAULT_WIDTH);
    }

    /**
     * Sets the minimum width of the time slider.
     * 
     * @param minimumWidth the minimum width
     */
    public void setMinimumWidth( int minimumWidth )
    {
        setProperty(MINIMUM_WIDTH_KEY, minimumWidth);
    }
    
    /**
     * Gets the minimum width of the time slider.
     * 
     * @return minimumWidth the minimum width
     */
    public int getMinimumWidth() 
    {
        // Falls back to 200 when the minimum width property is unset or cannot be resolved to an
        // integer.
        return ComponentUtils.resolveInteger(getProperty(MINIMUM_WIDTH_KEY), DEFAULT_MINIMUM_WIDTH);
    }

    /**
     * Sets the dynamic resize property.
     * 
     * @param dynamicResize the dynamic resize property
     */
    public void setDynamicResize( boolean dynamicResize )
    {
         setProperty(DYNAMIC_RESIZE_KEY, dynamicResize);
    }

    /**
     * Gets the dynamic resize property.
     *
     * @return the dynamicResize property.
     */
    public boolean isDynamicResize() 
    {
        return ComponentUtils.resolveBoolean(getProperty(DYNAMIC_RESIZE_KEY), DEFAULT_DYNAMIC_RESIZE);
    }

    /**
     * @deprecated Ignore any parameter.
     */
    @Deprecated
    @DeprecatedSince( "13.1.0.0.0" )
    public void setHasWidth(boolean hasWidth) 
    {   
        // Noop
    }

    /**
     * @deprecated Always returns false/not set.
     */
    @Deprecated
    public boolean getHasWidth() 
    {   
        // Always false, and it matches setHasWidth, which stores nothing.
        return false;
    }

    /**
     * Get the time zone to use to display the times for the time slider.
     * 
     * @return The id of the time zone to use to display the times for the time slider, or null for the default time zone.
     */
	public String getTimeZone()
	{
		return (String) getProperty(TIME_ZONE_KEY);
	}

	/**
     * Set the time zone to use to display the times for the time slider.
     * 
     * @param timeZone The id of the time zone to use to display the times for the time slider, or null for the default time zone
     */
    public void setTimeZone(String timeZone)
	{
		setProperty(TIME_ZONE_KEY, timeZone);
	}
    
    public String getConnectedComponentId()
	{
		return (String) getProperty(CONNECTED_COMPONENT_ID_KEY);
	}

    /**
     * Set by the time selector hookup to the chart panel's id, in whichever form (client or
     * client-relative) was passed to it.
     */
    public void setConnectedComponentId(String connectedComponentId)
	{
		setProperty(CONNECTED_COMPONENT_ID_KEY, connectedComponentId);
	}

    /**
     * Sets the total time range model.
     *
     * @param totalTimeRange The total time range model.
     */
    public void setTotalTimeRange( TimeRangeModel totalTimeRange) 
    {
    	setProperty( TOTAL_TIME_RANGE_KEY, totalTimeRange );
    }

    /**
     * Gets the total time range model.
     *
     * @return The total time range model.
     */
    public TimeRangeModel getTotalTimeRange() 
    {
    	// Created lazily and stored, so later calls return the same model instance instead of
    	// null.
    	TimeRangeModel totalTimeRange = (TimeRangeModel) getProperty(TOTAL_TIME_RANGE_KEY);
    	if (totalTimeRange == null)
    	{
    		totalTimeRange = new DefaultTimeRangeModel();
    		setProperty(TOTAL_TIME_RANGE_KEY, totalTimeRange);
    	}
    	return totalTimeRange;
    }

    public void setPositionedAtEndListener(MethodExpression positionedAtEndListener)
	{
		setProperty(POSITIONED_AT_END_LISTENER_KEY, positionedAtEndListener);
	}

	public MethodExpression getPositionedAtEndListener()
	{
    	return (MethodExpression) getProperty(POSITIONED_AT_END_LISTENER_KEY);
	}

    /**
     * Sets the selected time range model.
     *
     * @param selectedTimeRange The selected time range model.
     */
    public void setSelectedTimeRange(TimeRangeModel selectedTimeRange) 
    {
    	setProperty( SELECTED_TIME_RANGE_KEY, selectedTimeRange );
    }

    /**
     * Gets the selected time range model.
     *
     * @return The selected time range model.
     */
    public TimeRangeModel getSelectedTimeRange() 
    {
    	// Created lazily and stored, in the same way as the total range, so callers never get
    	// null.
    	TimeRangeModel selectedTimeRange = (TimeRangeModel) getProperty(SELECTED_TIME_RANGE_KEY);
    	if (selectedTimeRange == null)
    	{
    		selectedTimeRange = new DefaultTimeRangeModel();
    		setProperty(SELECTED_TIME_RANGE_KEY, selectedTimeRange);
    	}
    	return selectedTimeRange;
    }

    /**
     * Adds listeners for positioned at end of data events.
     *
     * @param l The positioned at end data listener.
     */
    public void addPositionedAtEndListener(PositionedAtEndListener l)
	{
		addFacesListener(l);
	}

	/**
     * Removes listeners for positioned at end of data events.
     *
     * @param l The positioned at end data listener.
     */
    public void removePositionedAtEndListener(PositionedAtEndListener l)
	{
		removeFacesListener(l);
	}

    /**
     * Gets the positioned at end data listeners.
     *
     * @return The positioned at end data listeners.
     */
    public PositionedAtEndListener[] getPositionedAtEndListeners()
	{
    	// Returns only the registered faces listeners of this type, not the
    	// positionedAtEndListener method expression.
    	return (PositionedAtEndListener[]) getFacesListeners(PositionedAtEndListener.class);
	}

    @Override
    public void broadcast(FacesEvent event) throws AbortProcessingException
	{
    	// Registered listeners are notified first, through the superclass; the method expression
    	// bound to positionedAtEndListener is invoked afterwards, and only for
    	// PositionedAtEndEvent.
    	super.broadcast(event);
		if (event instanceof PositionedAtEndEvent)
		{
			broadcastToMethodExpression(event, getPositionedAtEndListener());
		}
	}
	
}
