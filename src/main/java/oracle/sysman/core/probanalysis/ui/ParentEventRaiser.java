/*
 * Forwards metric selection events to the listeners attached to named ADF event bindings in the
 * current page's binding container.
 */
package oracle.sysman.core.probanalysis.ui;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emSDK.model.metricPalette.MetricSelectionEvent;
import oracle.sysman.emSDK.model.metricPalette.MetricSelectionListener;

public class ParentEventRaiser {
	
	private static final String MTRSLCEVNT ="MetricSelectedEventBinding";
	private static final String MTRDLSEVNT ="MetricDeSelectedEventBinding";
	
	/**
	 * Looks up the event binding by name in the current bindings entry and calls its listener
	 * directly. The binding must exist and carry a MetricSelectionListener, or the cast fails.
	 */
	static public void raiseMetricSelectedEvent(MetricSelectionEvent event) {
        BindingContainer bindingContainer =BindingContext.getCurrent().getCurrentBindingsEntry();  
        JUEventBinding eventBinding = (JUEventBinding) bindingContainer.get(MTRSLCEVNT);  
        MetricSelectionListener actionListener =(MetricSelectionListener) eventBinding.getListener();  
        actionListener.metricSelected(event);
	}
	
	/**
	 * Uses the same lookup steps as raiseMetricSelectedEvent, but with the deselection binding
	 * name.
	 */
	static public void raiseMetricDeSelectedEvent(MetricSelectionEvent event) {
        BindingContainer bindingContainer =BindingContext.getCurrent().getCurrentBindingsEntry();  
        JUEventBinding eventBinding = (JUEventBinding) bindingContainer.get(MTRDLSEVNT);  
        MetricSelectionListener actionListener =(MetricSelectionListener) eventBinding.getListener();  
        actionListener.metricSelected(event);
	}
}
