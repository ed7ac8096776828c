package oracle.sysman.core.event.console.uimodel.view;

/**
 * View row for incidents sharing the same ECID.
 */
public class IncidentsWithSameEcidVORowImpl extends RelatedIncidentsVORowImpl {
}
