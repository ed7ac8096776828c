/*
 * Raises named events through the current binding container. Each method puts its payload into the
 * given attribute map, looks up the event binding by name and calls that binding's listener
 * directly with the event. Chart panel change, series navigation and related-log navigation go to
 * an ActionListener. The delete event goes to a DialogListener with the DialogEvent. The constants
 * are the binding names and the attribute keys.
 */
package oracle.sysman.core.probanalysis.ui.regions;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.DialogListener;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emdrep.registry.probanal.RelatedTargetInstance;

public class RegionEventRaiser {

    /**
     * Each binding name must exist in the current binding container with a listener of the cast
     * type; otherwise the raise method throws at runtime.
     */
    public static final String CHARTPANELCHANGEEVENT = "ChartPanelChangeEventBinding";
    public static final String CHRTSRSNVG = "ChartSeriesNavigation";
    public static final String DELETEEVENTBINDING = "DeleteEventBinding";
    public static final String RLTDLOGNVG = "RelatedLogNavigation";

    /**
     * Attribute keys for the related-log payload. Because they are put into a component's own
     * attribute map, a later event on the same component overwrites earlier values under the same
     * key.
     */
    public static final String LOGROOTNAME = "logRootName";
    public static final String LOGROOTTYPE = "logRootType";
    public static final String STARTTIME = "StartTime";
    public static final String ENDTIME = "endTime";
    public static final String RELATEDTARGETS = "RelatedTargets";

    /**
     * Attribute keys for the chart panel change and series navigation payloads, shared with the
     * delete event through CHRTPNLSRSET.
     */
    public static final String CHRTSETNM = "CHARTSETNAME";
    public static final String DISABLSRSSET = "DISABLESERIESSET";
    public static final String SRSID = "SERIESID";

    public static final String CHRTPNLSRSET = "CHARTPANELSERIESET";
    public static final String INITIALIZE = "INITIALIZE";


    /**
     * All four attributes are written before processAction runs, so the payload is in place when
     * the listener is called.
     */
    public static void raiseChartPanelChangeEvent(ActionEvent event, Map<String, Object> attributes,
                                                  Set<String> seriesSet, Set<String> disSeriesSet,String chartsetName,String initialize) {

        //if the disabled series set is null make it an empty set
        if (disSeriesSet == null) {
            // Only the disabled set is defaulted; a null seriesSet or chartsetName is stored as
            // is.
            disSeriesSet = new HashSet<String>();
        }

        attributes.put(CHRTPNLSRSET, seriesSet);
        attributes.put(CHRTSETNM, chartsetName);
        attributes.put(DISABLSRSSET, disSeriesSet);
        attributes.put(INITIALIZE, initialize);

        BindingContainer bindingContainer = BindingContext.getCurrent().getCurrentBindingsEntry();
        JUEventBinding eventBinding =
            (JUEventBinding) bindingContainer.get(CHARTPANELCHANGEEVENT);
        ActionListener actionListener =
            (ActionListener) eventBinding.getListener();
        // The listener runs synchronously within this call, so any exception it throws reaches the
        // caller.
        actionListener.processAction(event);
    }

    public static void raiseChartSeriesNavigation(ActionEvent event, Map<String, Object> attributes,
                                                  String seriesId) {
        // The single series id is the whole payload, stored under SRSID before the navigation
        // binding's listener runs.
        attributes.put(SRSID, seriesId);

        BindingContainer bindingContainer = BindingContext.getCurrent().getCurrentBindingsEntry();
        JUEventBinding eventBinding =
            (JUEventBinding) bindingContainer.get(CHRTSRSNVG);
        ActionListener actionListener =
            (ActionListener) eventBinding.getListener();
        actionListener.processAction(event);
    }


    public static void raiseRelatedLogNavigationEvent(ActionEvent event, Map<String, Object> attributes,
                                                      String logRootName, String logRootType, Date startTime,
                                                      Date endTime, List<RelatedTargetInstance> relatedTargets) {
        // All five values are stored as given, including nulls, under their own keys.
        attributes.put(LOGROOTNAME, logRootName);
        attributes.put(LOGROOTTYPE, logRootType);
        attributes.put(STARTTIME, startTime);
        attributes.put(ENDTIME, endTime);
        attributes.put(RELATEDTARGETS, relatedTargets);


        BindingContainer bindingContainer = BindingContext.getCurrent().getCurrentBindingsEntry();
        JUEventBinding eventBinding =
            (JUEventBinding) bindingContainer.get(RLTDLOGNVG);
        ActionListener actionListener =
            (ActionListener) eventBinding.getListener();
        actionListener.processAction(event);
    }

    public static void raiseDeleteEvent(DialogEvent dialogEvent, Map<String, Object> attributes,
                                        Set<String> mseriesSet) {
        // Only the series set is attached here; the dialog event itself is passed unchanged to the
        // listener.
        attributes.put(CHRTPNLSRSET, mseriesSet);

        BindingContainer bindingContainer = BindingContext.getCurrent().getCurrentBindingsEntry();
        JUEventBinding eventBinding =
            (JUEventBinding) bindingContainer.get(DELETEEVENTBINDING);
        eventBinding.getListener().getClass().getPackage();
        eventBinding.getListener().getClass().getName();
        DialogListener dialogListener =
            (DialogListener) eventBinding.getListener();
        // The listener is cast to DialogListener, so the delete binding must supply one rather
        // than an ActionListener.
        dialogListener.processDialog(dialogEvent);
    }
}
