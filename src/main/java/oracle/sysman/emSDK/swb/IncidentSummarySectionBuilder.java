/*
 * Builds the rows of an incident's summary banner as DictionaryData items, split into a left and a
 * right column. Each row kind is an inner ItemBuilder that reads the incident and the outer
 * object's bundles, then appends zero or more items through the shared SummarySectionHelper.
 * getLeftItemBuilders and getRightItemBuilders fix which builders run and in what order.
 * buildItems runs them in list order into one fresh list per call. Labels come from bundles loaded
 * for the constructor's locale, while numbers and dates are formatted with the request's locale.
 */
package oracle.sysman.emSDK.swb;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SummarySectionHelper;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.eml.swb.console.SwbMsg;
import oracle.sysman.eml.swb.console.SwbUtil;

public class IncidentSummarySectionBuilder
{
    /**
     * One instance per row kind; protected so a subclass can reorder them or mix in its own
     * builders by overriding the two list methods. They are inner-class instances because every
     * builder reads m_incident and this object's bundles.
     */
    protected final ItemBuilder ITEM_BUILDER_PROBLEM_KEY = new ProblemKeyItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_PROBLEM_ID = new ProblemIdItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_STATUS = new StatusItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_IS_ACTIVE = new IsActiveItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_CREATE_TIME = new CreateTimeItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_IMPACT = new ImpactItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_SOURCE = new SourceItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_HAS_DATA = new HasDataItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_ECID = new EcidItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_ERROR_STACK = new ErrorStackItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_CORR_KEYS = new CorrKeysItemBuilder();
    protected final ItemBuilder ITEM_BUILDER_PURGE = new PurgeItemBuilder();

    /**
     * Static, so one helper is shared by all instances and every row is built through it.
     */
    private static SummarySectionHelper s_summarySectionHelper = SummarySectionHelper.getInstance();

    private BaseUiProvider m_uiProvider;

    private ResourceBundle m_sdkResourceBundle;
    private ResourceBundle m_swbResourceBundle;
    private String m_unknownString;

    private BaseIncident m_incident;
    
    /**
     * Both bundles are loaded for the given locale, and the UNKNOWN text is looked up once for
     * reuse by the ECID row. A missing bundle or key makes ResourceBundle throw
     * MissingResourceException, so construction fails rather than a later row.
     */
    public IncidentSummarySectionBuilder( BaseUiProvider uiProvider, BaseIncident incident, Locale locale )
    {
        m_uiProvider = uiProvider;
        m_incident = incident;

        m_sdkResourceBundle = ResourceBundle.getBundle( SDKUIMsg.class.getName(), locale );
        m_swbResourceBundle = ResourceBundle.getBundle( SwbMsg.class.getName(), locale );
        m_unknownString = m_swbResourceBundle.getString( "UNKNOWN" );
    }

    /**
     * @return a list of {@link DictionaryData} items to be displayed in the Summary Section 
     * at the top of the incident screen on the left-hand side. 
     */
    public List<DictionaryData> buildLeftItems( HttpServletRequest hsreq ) throws DiagException
    {
        // A DiagException from any builder propagates, and the rows built before it are lost with
        // the local list.
        List<DictionaryData> items = buildItems( hsreq, getLeftItemBuilders() );
        return items;
    }

    /**
     * @return a list of {@link DictionaryData} items to be displayed in the Summary Section 
     * at the top of the incident screen on the right-hand side. 
     */
    public List<DictionaryData> buildRightItems( HttpServletRequest hsreq ) throws DiagException
    {
        // Unlike the left side, this can throw: the correlation-key and purge builders declare
        // DiagException, the purge one through the write-access check.
        List<DictionaryData> items = buildItems( hsreq, getRightItemBuilders() );
        return items;
    }

    /**
     * A new list is built on each call, so callers and subclasses may change it without affecting
     * later calls; list order is display order.
     */
    protected List<ItemBuilder> getLeftItemBuilders()
    {
        List<ItemBuilder> list = new LinkedList<ItemBuilder>();
        list.add( ITEM_BUILDER_PROBLEM_KEY );
        list.add( ITEM_BUILDER_PROBLEM_ID );
        list.add( ITEM_BUILDER_STATUS );
        list.add( ITEM_BUILDER_IS_ACTIVE );
        list.add( ITEM_BUILDER_CREATE_TIME );
        list.add( ITEM_BUILDER_IMPACT );
        list.add( ITEM_BUILDER_SOURCE );
        return list;
    }

    /**
     * Five builders, but the row count varies: error stack may add none, correlation keys none or
     * several, and purge one or two.
     */
    protected List<ItemBuilder> getRightItemBuilders()
    {
        List<ItemBuilder> list = new LinkedList<ItemBuilder>();
        list.add( ITEM_BUILDER_HAS_DATA );
        list.add( ITEM_BUILDER_ECID );
        list.add( ITEM_BUILDER_ERROR_STACK );
        list.add( ITEM_BUILDER_CORR_KEYS );
        list.add( ITEM_BUILDER_PURGE );
        return list;
    }

    /**
     * Each builder appends to the shared list instead of returning one item, which keeps rows in
     * builder order even when a builder adds several or none.
     */
    private List<DictionaryData> buildItems( HttpServletRequest hsreq, List<ItemBuilder> list ) throws DiagException
    {
        List<DictionaryData> items = new ArrayList<DictionaryData>();

        for( ItemBuilder builder : list )
        {
            builder.buildItem( hsreq, items );
        }

        return items;
    }

    /**
     * Implementations append their own rows to items and may add nothing.
     */
    public interface ItemBuilder
    {
        void buildItem( HttpServletRequest hsreq, List<DictionaryData> items ) throws DiagException;
    }

    public class ProblemKeyItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            // Links to the incidents tab of the incident's problem, using the problem id; the
            // shown text is the problem key, and the same bundle key is passed twice to buildLink.
            String prbLabelLink = SwbUrlFactory.getUrlID( hsreq, PageId.PRB_TAB_INCIDENTS, m_incident.getProblemId() );
            DictionaryData item = s_summarySectionHelper.buildLink( m_swbResourceBundle, "INCD_SUM_PKEY", "INCD_SUM_PKEY", m_incident.getProblem()
                    .getProblemKey(), prbLabelLink );
            items.add( item );
        }
    }
    
    public class ProblemIdItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            // Formats the id with the request locale, e.g. 12345 shows as 12,345 in an English US
            // locale.
            NumberFormat nf = NumberFormat.getInstance( hsreq.getLocale() );
            DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "INCD_SUM_PROBLEM_ID", nf.format( m_incident.getProblemId() ));
            items.add( item );
        }
    }

    public class StatusItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "INCD_SUM_STATUS", m_incident.getStatusString() );
            items.add( item );
        }
    }

    public class IsActiveItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            // The YES or NO text comes from the SDK bundle, while the row label comes from the SWB
            // bundle.
            String isActiveStr = m_sdkResourceBundle.getString( m_incident.isActive() ? "YES" : "NO" );
            DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "PTBL_COL_ACTIVE", isActiveStr );
            items.add( item );
        }
    }

    public class CreateTimeItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            // The date text uses the request's locale, not the constructor's.
            String createTimeStr = SwbUtil.dateToLocaleString( hsreq, m_incident.getCreationTime() );
            DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "INCD_SUM_CREATED", createTimeStr );
            items.add( item );
        }
    }

    public class ImpactItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            String impactStr = m_incident.getImpactStr();
            // An impact that SwbUtil.isEmpty reports as empty shows as an empty string, not the
            // UNKNOWN text used for the ECID.
            DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "INCD_SUM_IMPACT", SwbUtil.isEmpty( impactStr ) ? "" : impactStr ); //$NON-NLS-1$
            items.add( item );
        }
    }

    public class SourceItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            String srcStr = m_swbResourceBundle.getString( m_incident.isUserGenerated() ? "USER_GENERATED_INCIDENT" : "SYSTEM_GENERATED_INCIDENT" );
            DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "INCD_SUM_SRC", srcStr );
            items.add( item );
        }
    }

    public class HasDataItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            String hasDataStr = m_sdkResourceBundle.getString( m_incident.hasData() ? "YES" : "NO" );
            DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "INCD_SUM_DATADUMP", hasDataStr );
            items.add( item );
        }
    }

    public class EcidItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            String ecidStr = m_incident.getECID();
            // Falls back to the UNKNOWN text loaded in the constructor.
            DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "INCD_SUM_ECID", SwbUtil.isEmpty( ecidStr ) ? m_unknownString : ecidStr );
            items.add( item );
        }
    }

    public class ErrorStackItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
        {
            if( m_incident.isUserGenerated() )
            {
                // User-generated incidents have no error stack to show
                return;
            }

            // Writes the facility and number, then each error argument in brackets; e.g. facility
            // FAC, number 600 and arguments a, b, then an empty one, give FAC 600 [a] [b].
            StringBuilder sb = new StringBuilder();
            sb.append( m_incident.getErrorFacility() ).append( " " ).append( m_incident.getErrorNumber() + "" ); //$NON-NLS-1$ //$NON-NLS-2$
            // At most eight arguments, indices 0 to 7, are read. The loop stops at the first empty
            // one, so arguments set after a gap are not shown.
            for( int idx = 0; idx < 8; idx++ )
            {
                String arg = m_incident.getErrorArg( idx );
                if( SwbUtil.isEmpty( arg ) )
                {
                    break;
                }

                sb.append( " [" ).append( arg ).append( "]" ); //$NON-NLS-1$ //$NON-NLS-2$
            }
            
            DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "INCD_SUM_ERROR", sb.toString() );
            items.add( item );
        }
    }

    public class CorrKeysItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
            throws DiagException
        {
            // A null list adds no row; an empty list adds none either, because the buffer stays
            // empty.
            List<IDiagCorrKey> corrKeys = m_incident.getCorrKeys();
            if( corrKeys == null )
            {
                return;
            }

            // Two keys per row: e.g. five keys give k1 = v1, k2 = v2, then k3 = v3, k4 = v4, then
            // k5 = v5, and only the first row carries the INCD_SUM_CORRKEYS label.
            final int keysPerItem = 2;

            String labelKey = "INCD_SUM_CORRKEYS";
            int numKeysInBuf = 0;
            StringBuilder sb = new StringBuilder();
            for( IDiagCorrKey key : corrKeys )
            {
                if( sb.length() > 0 )
                {
                    // Comma is needed for item after first one in buffer.  Example:
                    //     key1 = value1, key2 = value2
                    sb.append( ", " ); //$NON-NLS-1$
                }

                sb.append( key.getKeyName() );
                sb.append( " = " ); //$NON-NLS-1$
                sb.append( key.getKeyValue() );

                // After the buffer holds keysPerItem keys, add it to the items list.
                // After adding the first item, use blank in label
                if( ++numKeysInBuf == keysPerItem )
                {
                    DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, labelKey, sb.toString() );
                    items.add( item );

                    // Without these resets the next row would also hold the earlier keys and the
                    // count would never match keysPerItem again.
                    sb = new StringBuilder();
                    labelKey = null;
                    numKeysInBuf = 0;
                }
            }

            // Flushes a leftover odd key; with an even count the buffer is already empty and no
            // extra row is added.
            if( sb.length() > 0 )
            {
                DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, labelKey, sb.toString() );
                items.add( item );
            }
        }
    }

    public class PurgeItemBuilder implements ItemBuilder
    {
        public void buildItem( HttpServletRequest hsreq, List<DictionaryData> items )
            throws DiagException
        {
            // The purge state decides both the text and which toggle the button offers.
            boolean isPurgeable = m_incident.isPurgeEnabled();
            String prgText;
            if( isPurgeable )
            {
                String purgeTimeStr = SwbUtil.dateToLocaleString( hsreq, m_incident.getPurgeTime() );
                prgText = m_swbResourceBundle.getString( "INCD_SUM_PURGEENABLED" );
                // The bundle text is formatted with the localized purge time as argument {0}.
                prgText = MessageFormat.format( prgText, purgeTimeStr );
            }
            else
            {
                prgText = m_swbResourceBundle.getString( "INCD_SUM_PURGEDISABLED" );
            }

            // hasWriteAccess may throw DiagException, which ends the whole right-column build.
            if( m_uiProvider.hasWriteAccess( hsreq ))
            {
                // The button offers the opposite of the current state: enabled purge gets the
                // disable key and the disablePurge event, and disabled purge gets the enable key
                // and the enablePurge event.
                String buttonText = isPurgeable ? "INCD_SUM_DISABLE_PURGE" : "INCD_SUM_ENABLE_PURGE";
                String buttonTitle = String.format( "javascript:submitForm('foo', true, {event:'%s'})", isPurgeable ? "disablePurge" : "enablePurge" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

                DictionaryData item = s_summarySectionHelper.buildItemWithButton( m_swbResourceBundle, "INCD_SUM_PURGEDATE", prgText, buttonText, buttonTitle );
                items.add( item );
            }
            else
            {
                // Without write access the row has no button and a tip row follows, so this branch
                // adds two items.
                DictionaryData item = s_summarySectionHelper.buildItem( m_swbResourceBundle, "INCD_SUM_PURGEDATE", prgText );
                items.add( item );

                item = s_summarySectionHelper.buildTip( m_swbResourceBundle, "INCD_SUM_PURGE_LOGIN" );
                items.add( item );
            }
        }
    }
}
