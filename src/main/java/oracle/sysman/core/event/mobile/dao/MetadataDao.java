/*
 * Supplies the lookup lists used by event screens: categories, escalation levels, priorities,
 * incident resolution states and severities. Each method reads from the EventMetadataManager
 * singleton or MetadataUtil and wraps any exception in an EMException, so callers get either the
 * list or an error. Categories and severities are labelled in the request's locale through req.
 * Priorities and resolution states read the locale from the execution context, and escalation
 * labels come from MetadataUtil without a locale.
 */
package oracle.sysman.core.event.mobile.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.events.metadata.EventCategory;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.Priority;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.metadata.Severity;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.mobile.model.Category;
import oracle.sysman.core.event.mobile.model.SeverityCount;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;

public class MetadataDao extends BaseDao {

    /**
     * getAllSeverities looks up each severity's label in this bundle by the severity's NLS ID.
     */
    public static final String GROUPS_BUNDLE_NAME = "oracle/sysman/core/groups/ui/CoreGroupsUiMsg";

    public MetadataDao( ServletContext ctx, HttpServletRequest req ) {
        super( ctx, req );
    }

    /**
     * Only getAllCategories and getAllSeverities read req; the other methods never touch it.
     */
    public MetadataDao() {
        super();
    }

    /**
     * Returns Category objects typed as Object, each carrying the category bitmap as its value;
     * categories with a null internal name or a null localized label are dropped.
     */
    public List<Object> getAllCategories() throws EMException {

        List<Object> ret = new ArrayList<Object>();
        try {
            List<EventCategory> evtCats = EventMetadataManager.getInstance().getCategories();

            for ( EventCategory evtCat : evtCats ) {
                long value = evtCat.getBitmap();
                String id = evtCat.getInternalName();

                // get the localized label of the category
                String label = evtCat.getLocalizedLabel( req.getLocale() );
                if ( null != id && null != label ) {
                    Category cat = new Category( id, label, value );
                    ret.add( cat );
                }
            }
        }
        catch ( Exception e ) {
            throw new EMException( "Failed to get event categories", e );
        }
        return ret;
    }

    /**
     * Always six entries, for levels 0 through 5, each valued with its level as a string; level 3,
     * for example, gives value "3" with the label MetadataUtil returns for 3.
     */
    public List<SelectItem> getAllEscalationLevels() throws EMException {

        List<SelectItem> allEscLevels = new ArrayList<SelectItem>();

        try {
            for ( int i = 0; i <= 5; i++ ) {
                SelectItem siEscLvl = new SelectItem( "" + i, MetadataUtil.getEscalationLabel( i ) );
                allEscLevels.add( siEscLvl );
            }

        }
        catch ( Exception e ) {
            throw new EMException( "Failed to get escalation levels.", e );
        }
        return allEscLevels;
    }

    /**
     * Returns the manager's priority list as obtained; an exception anywhere, including while
     * reading localized labels, turns into EMException.
     */
    public List<Priority> getAllPriorities() throws EMException {
        List<Priority> eventPriorityList = new ArrayList<Priority>();

        try {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();

            EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();
            List<SelectItem> priorityValues = new ArrayList<SelectItem>();
            eventPriorityList = eventMetadataManager.getPriorities();

            String pCode = "";
            for ( int i = 0; i < eventPriorityList.size(); i++ ) {
                pCode = eventPriorityList.get( i ).getPriorityCode().getInternalValue() + "";
                priorityValues.add( new SelectItem( pCode, eventPriorityList.get( i ).getPriorityCode().getLocalizedLabel( locale ) ) );
            }
        }
        catch ( Exception e ) {
            throw new EMException( "Failed to get priorites.", e );
        }

        return eventPriorityList;
    }

    /**
     * Returns the incident resolution states as the metadata manager supplies them, with any
     * exception wrapped in EMException.
     */
    public List<ResolutionState> getAllResolutionStates() throws EMException {

        List<ResolutionState> rsList = new ArrayList<ResolutionState>();
        try {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();

            List<SelectItem> rsValues = new ArrayList<SelectItem>();
            EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();

            rsList = eventMetadataManager.getIncidentResolutionStates();
            for ( ResolutionState rs : rsList ) {
                if ( "closed".equals( rs.getValue() ) == false ) {
                    rsValues.add( new SelectItem( rs.getValue(), rs.getLabel( locale ) ) );
                }
            }

        }
        catch ( Exception e ) {
            throw new EMException( "Failed to get resolution states.", e );
        }
        return rsList;
    }

    /**
     * Each SeverityCount takes the severity's name as id and its value as value; the label is
     * taken from the groups bundle when the NLS ID is set and found there, otherwise from the
     * severity itself.
     */
    public List<SeverityCount> getAllSeverities() throws EMException {
        List<SeverityCount> ret = new ArrayList<SeverityCount>();
        try {
            ResourceBundle rb = ResourceBundle.getBundle( GROUPS_BUNDLE_NAME, req.getLocale() );

            // Get severities from the metadata manager
            List<Severity> severities = EventMetadataManager.getInstance().getSeverities();

            for ( Severity i : severities ) {

                String id = i.getName();
                String label = i.getLabel();
                // ResourceBundle.getString throws MissingResourceException when the key is absent,
                // so the key is looked up first and the severity's own label is kept when it is missing.
                if ( null != i.getNLSID() && rb.containsKey( i.getNLSID() ) ) {
                    label = rb.getString( i.getNLSID() );
                }
                String value = i.getValue();

                SeverityCount severity = new SeverityCount( id, label, value );
                if ( null != severity ) {
                    ret.add( severity );
                }
            }
        }
        catch ( Exception e ) {
            throw new EMException( "Failed to get severities", e );
        }
        return ret;
    }

}
