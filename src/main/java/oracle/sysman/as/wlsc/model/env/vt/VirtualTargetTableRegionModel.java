/*
 * Builds and edits a table of WebLogic virtual targets. A load reads each virtual target MBean,
 * either from the domain's VirtualTargets attribute or from a list passed to setTargetList, and
 * copies a fixed set of attributes into VirtualTargetBean rows. It then adds the matching
 * Enterprise Manager target to each row and sorts the rows by name. getCollection loads lazily
 * while the row list is null, and resetTableData nulls it to force a reload. update deletes the
 * selected rows or creates the draft held by beginCreate/getNewVt, each through the domain edit
 * MBean connection.
 */
package oracle.sysman.as.wlsc.model.env.vt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VirtualTargetBean;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VtUsedByBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * <p>
 * The model bean that backs the <strong>Table Region Bean</strong> for
 * Console Framework Virtual Targets.
 * </p>
 */

public class VirtualTargetTableRegionModel
    extends BaseTableTxModelBean {

    /**
     * Messages resolve against the VirtualTargetMsg resource bundle named here.
     */
    private static final Logger LOG =
          Logger.getLogger( VirtualTargetTableRegionModel.class,
                                       "oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg");

    public static final String BEAN_NAME = "pageFlowScope."
            + "as_wlsc_model_env_vt_VirtualTargetTableRegionModel";

    /**
     * Null means "not loaded"; getCollection reloads whenever it finds null, and resetTableData
     * puts it back to null.
     */
    private List<ConsoleValueObject> m_virtualTargetList =
            null;
    private String                   m_vtFilter       =
            null;

    private boolean                   m_displayToolbar =
        false;

    /**
     * When non-null this array replaces the domain's VirtualTargets attribute as the source of
     * rows on the next load.
     */
    private WLSMBeanWrapper[] m_targetList = null;

    /**
     * Draft virtual target filled in by the create flow; doCreate does nothing while it is null.
     */
    private VirtualTargetBean m_newvt;
    
    /**
     * Rebuilt from scratch on each load, so getExistingVtNames only returns something after
     * initVirtualTgts has run.
     */
    private StringBuffer m_existingVtNamesBuffer; // a colon delimited string that contains existing virtual target names.
    
    @Override
    public void initializeData()
    {
        super.initializeData();
        // Dropping the draft here means a reinitialised bean starts a create from an empty
        // VirtualTargetBean.
        m_newvt = null;
    }

    @Override
    protected List<ConsoleValueObject> initializeTableData()
        throws Exception
    {

        initVirtualTgts();

        return m_virtualTargetList;
    }

    @Override
    public void resetTableData()
    {
        m_virtualTargetList = null;
    }

    /**
     * Rebuilds m_virtualTargetList and the name buffer. Each row is filled from the attributes
     * below, enriched by addEMTargetInfo, then sorted.
     */
    protected void initVirtualTgts()
        throws Exception
    {

        long starttime = System.currentTimeMillis();

        WLSModelContext mc = getWLSModelContext();

        m_virtualTargetList = new ArrayList<ConsoleValueObject>();
        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean( mc );
        WLSMBeanWrapper[] virtualTargets = null;

        // initialize attributes to be displayed
        String[] attrForVirtualTgts =
            new String[] { "HostNames",
                          "UriPrefix",
                          "PartitionChannel",
                          "ExplicitPort",
                          "Targets",
                          "PortOffset",
                          "WebServer" };

        // A supplied target list wins over the domain query, so a caller can restrict the table to
        // a subset.
        if ( m_targetList == null )
        {
            virtualTargets =
                domainMBean.getAttributeMBeanArray( "VirtualTargets" );
        }
        else
        {
            virtualTargets = m_targetList;
        }
        
        // A fresh buffer keeps names from earlier loads from piling up across reloads.
        m_existingVtNamesBuffer = new StringBuffer();
        
        // With no virtual targets the list stays empty, and the used-by lookup, EM enrichment and
        // sort are all skipped.
        if ( virtualTargets != null && virtualTargets.length > 0 )
        {
            // Map from virtual target name to the objects using it, looked up per row below.
            HashMap<String, VtUsedByBean> usedByMap =
                VirtualTargetUtils.getUsedByMap( domainMBean, this );
            for ( int i = 0; i < virtualTargets.length; i++ )
            {
                VirtualTargetBean info = new VirtualTargetBean();

                WLSMBeanWrapper virtualTarget =
                    virtualTargets[i];
                // The handle carries the MBean ObjectName that doDelete later passes to
                // destroyVirtualTarget.
                info.setHandle( new JMXHandle( virtualTarget.getObjectName() ) );
                
                try
                {

                    String vtName = virtualTarget.getName();
                    info.setName( vtName );
                    // The name is recorded before the attributes are read, so a row that fails
                    // later is still listed in the existing-names string.
                    addExistingVtName(vtName);
                    
                    AttributeList attrList =
                        virtualTarget.getAttributes( attrForVirtualTgts );

                    // filter the attributes to be displayed
                    for ( int j = 0; j < attrList.size(); j++ )
                    {
                        Attribute attr = (Attribute)attrList.get( j );

                        // Attributes with a null value are skipped, leaving that bean property at
                        // its default.
                        if ( attr.getName() != null && attr.getValue() != null )
                        {

                            if ( attr.getName()
                                 .equals( "HostNames" ) )
                            {
                                // Joins the host array with ", ", e.g. {"a.com","b.com"} gives
                                // "a.com, b.com".
                                StringBuffer hostNames =
                                    new StringBuffer();

                                String[] hosts =
                                    (String[])attr.getValue();

                                for ( int k = 0; k < hosts.length; k++ )
                                {
                                    hostNames.append( hosts[k] );

                                    // The separator is appended only when another host follows, so
                                    // there is no trailing comma.
                                    if ( ( k + 1 ) != hosts.length )
                                    {
                                        hostNames.append( ", " );
                                    }
                                }

                                info.setHostNames( hostNames.toString() );
                            }
                            else if ( attr.getName()
                                 .equals( "UriPrefix" ) )
                            {
                                String uriPrefix =
                                    (String)attr.getValue();
                                info.setUriPrefix( uriPrefix );
                            }
                            else if ( attr.getName()
                                .equals( "Targets" ) )
                            {
                                WLSMBeanWrapper[] tgts =
                                    (WLSMBeanWrapper[])attr.getValue();

                                // Only the first target is shown; further targets of the virtual
                                // target are ignored.
                                if ( tgts != null && tgts.length > 0 )
                                {
                                    WLSMBeanWrapper t =
                                        tgts[0];

                                    if ( t != null )
                                    {
                                        info.setTargetName( t.getName() );
                                        info.setTargetType( t.getType() );
                                    }
                                }
                            }
                            else if ( attr.getName()
                                .equals( "PartitionChannel" ) )
                            {
                                String channel =
                                    (String)attr.getValue();
                                info.setPartitionChannel( channel );
                            }
                            else if ( attr.getName()
                                .equals( "ExplicitPort" ) )
                            {
                                Integer port =
                                    (Integer)attr.getValue();
                                info.setExplicitPort( port.intValue() );
                            }
                            else if ( attr.getName()
                                .equals( "PortOffset" ) )
                            {
                                Integer portOffset =
                                    (Integer)attr.getValue();
                                info.setPortOffset( portOffset.intValue() );
                            }
                            else if ( attr.getName()
                                .equals( "WebServer" ) )
                            {
                                WLSMBeanWrapper webSvr =
                                    (WLSMBeanWrapper)attr.getValue();
                                // The WebServer MBean is used only to derive the log file name
                                // shown in the row.
                                info.setLogFileName( VirtualTargetUtils.getLogFileName( webSvr ) );
                            }

                            // This runs once per non-null attribute, so used-by info is assigned
                            // only when at least one attribute had a value.
                            info.setUsedBy( usedByMap.get( vtName ) );
                        }

                    }
                    // Reached only when every attribute was read; a failure anywhere above drops
                    // this row.
                    m_virtualTargetList.add( info );
                }
                catch (Exception e)
                {
                    // One bad virtual target is logged and skipped, so the rest of the table still
                    // loads.
                    LOG.warning( "Exception occurs while loading VirtualTarget information",
                                 e);
                }
                finally
                {
                    if ( LOG.isFineEnabled() )
                    {
                        // The time is measured from the start of the whole load, so each log line
                        // shows cumulative time, not per-row time.
                        long end = System.currentTimeMillis();
                        LOG.fine(
                        "Round 1: PERF_VirtualTargetTableRegionModel:  Fetching the virtualTarget data for table took: "
                                 + ( end - starttime ));
                    }
                }
            }
            // Runs after all rows exist so the two EM target lookups happen once per load rather
            // than once per row.
            addEMTargetInfo( m_virtualTargetList );
            Collections.sort( m_virtualTargetList,
                              ConsoleBeanComparator.getInstance( 1,
                                                                 "name") );

        }

    }
    
    /**
     * Links rows to EM targets. WebLogic "Cluster" targets are matched among weblogic_cluster
     * targets and "Server" targets among weblogic_j2eeserver. Rows of any other type, or with no
     * match, keep no EM info. An exception stops the loop, and rows already matched keep their EM
     * info.
     */
    private void addEMTargetInfo(List<ConsoleValueObject> virtualTargetList)
    {
        try
        {
            TargetManager tm = TargetManager.getInstance();
            Collection<TargetInstance> clusterTgts =
                tm.getTargetsByType( "weblogic_cluster");
            Collection<TargetInstance> serverTgts =
                tm.getTargetsByType( "weblogic_j2eeserver");

            for ( ConsoleValueObject cvo : virtualTargetList )
            {
                VirtualTargetBean info = (VirtualTargetBean)cvo;
                TargetInstance ti = null;
                if ( "Cluster".equals( info.getTargetType() ) )
                {
                    ti =
                            findTarget( info.getTargetName(),
                                        clusterTgts );
                }
                else if ( "Server".equals( (info.getTargetType()) ) )
                {
                    ti =
                            findTarget( info.getTargetName(),
                                        serverTgts );
                }

                if ( ti != null )
                {
                    info.setEmTargetName( ti.getName() );
                    info.setEmTargetType( ti.getType() );
                }
            }
        }
        catch (Exception e)
        {
            LOG.warning( "Exception occured while fetching TaregetInstance information" , e );
        }
    }

    private TargetInstance findTarget(String tgtName,
                                      Collection<TargetInstance> targets)
    {
        for ( TargetInstance t : targets )
        {
            // Matching is case-insensitive on the EM display name, and the first match wins, e.g.
            // "Cluster1" matches an EM target displayed as "cluster1".
            if ( tgtName.equalsIgnoreCase( t.getDisplayName() ) )
            {
                return t;
            }
        }
        return null;
    }

    /**
     * Loads on first access; a load failure is only logged, so the caller may get null or a partly
     * filled list.
     */
    @Override
    public List<ConsoleValueObject> getCollection()
        throws Exception
    {
        if ( m_virtualTargetList == null )
        {
            try
            {
                initVirtualTgts();
            }
            catch (Exception e)
            {
                LOG.warning( "Exception occurred while initiating virtualTargets table." ,
                             e);
            }
        }

        return m_virtualTargetList;
    }

    /**
     * Unlike getCollection this never triggers a load and returns null before one.
     */
    public List<ConsoleValueObject> getTableInfo()
    {
        return m_virtualTargetList;
    }

    /**
     * Set the displayToolbar.
     * 
     * @param displayToolbar
     *            the displayToolbar to set
     */
    public void setDisplayToolbar(String displayToolbar)
    {
        // Null or empty input leaves the current value; anything other than "true"
        // (case-insensitive) gives false, e.g. "yes" gives false.
        if ( displayToolbar != null && displayToolbar.length() > 0 )
            m_displayToolbar = Boolean.parseBoolean( displayToolbar );
    }

    /**
     * Set the displayToolbar.
     * 
     * @param displayToolbar
     *            the displayToolbar to set
     */
    public void setDisplayToolbar(boolean displayToolbar)
    {
        m_displayToolbar = displayToolbar;
    }

    public boolean isDisplayToolbar()
    {
        return m_displayToolbar;
    }

    /**
     * Takes effect only on the next load; call resetTableData so getCollection rebuilds from it.
     */
    public void setTargetList(WLSMBeanWrapper[] targets)
    {
        m_targetList = targets;
    }

    @Override
    protected void update( Object context )
        throws Exception
    {
        // A null context is handled as a delete.
        if ( context == null || "delete".equals( context.toString() ) )
        {
            doDelete();
        }
        else if ( "create".equals( context.toString() ) )
        {
            doCreate();
        }
    }

    /**
     * Destroys every selected virtual target through the domain edit MBean. Rows without a handle
     * are skipped, and a null selection does nothing.
     */
    private void doDelete()
        throws Exception
    {
        try
        {
            List<ConsoleValueObject> selected =
                getCurrentSelectedRows();
            if ( selected == null ) return;

            MBeanServerConnection editConn = getEditMBeanConnection();
            WLSModelContext context = getWLSModelContext();

            // The edit connection is put on the context first so the domain MBean fetched next
            // comes from the edit server, where destroyVirtualTarget is invoked.
            context.setDomainEditMBeanServerConnection(editConn );

            WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean( context );

            for ( int i = 0; i < selected.size(); i++ )
            {
                JMXHandle handle =
                    (JMXHandle)selected.get( i ).getHandle();
                if ( handle != null )
                {
                    ObjectName virtualTargetBean =
                        handle.getObjectName();

                    domainMBean.invokeOperation( "destroyVirtualTarget",
                                                 virtualTargetBean );
                }
            }
        }
        catch (Exception e)
        {
            // Errors go back to the caller unchanged so the transaction can report the failure.
            throw e;
        }
    }
    
    /**
     * Uses only the first selected row; returns "" when there is no selection.
     */
    public String getSelectedVirtualTgtName()
    {
        List<ConsoleValueObject> selected =
            getCurrentSelectedRows();
        
        if ( selected == null ) return "";
        ConsoleValueObject firstRow = selected.get( 0 );
        return firstRow.getName();
    }
    
    /**
     * Reports whether the first selected row is in use; false when there is no selection.
     */
    public boolean isSelectedVtInUse()
    {
        List<ConsoleValueObject> selected =
            getCurrentSelectedRows();

        if ( selected == null ) return false;
        
        VirtualTargetBean vt =
            (VirtualTargetBean)selected.get( 0 );
        
        return vt.isInUse();
    }
    
    /**
     * Each call discards any earlier draft and starts a new one.
     */
    public VirtualTargetBean beginCreate()
    {
        m_newvt = new VirtualTargetBean();
        return m_newvt;
    }
    
    /**
     * Creates a draft on demand, so bound fields can read it before beginCreate has been called.
     */
    public VirtualTargetBean getNewVt()
    {
        if (m_newvt == null)
        {
            m_newvt = new VirtualTargetBean();
        }
        return m_newvt;
    }
    

    /**
     * Creates a virtual target named after the draft through the edit MBean, and sets Notes only
     * if they are non-empty. Failures are logged and rethrown. The draft is kept afterwards.
     */
    private void doCreate()
    throws Exception
    {
        try
        {
            if (m_newvt != null)
            {
                MBeanServerConnection editConn = getEditMBeanConnection();
                WLSModelContext context = getWLSModelContext();
    
                context.setDomainEditMBeanServerConnection(editConn );
    
                WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean( context );
                WLSMBeanWrapper vtMBean = domainMBean.invokeOperationMBean( "createVirtualTarget", m_newvt.getName() ); 
                if (!GeneralUtil.isEmpty(m_newvt.getNotes()))
                {
                    vtMBean.setAttribute("Notes", m_newvt.getNotes());
                }
            }
        }
        catch (Exception e)
        {
            LOG.warning( "Exception occurs while creating the virtual target",e );
            throw e;
        }
    }

    /**
     * Adds a colon before every name but the first, e.g. "vt1" then "vt2" gives "vt1:vt2".
     */
    private void addExistingVtName(String vtName)
    {
        if (m_existingVtNamesBuffer.length() > 0)
        {
            m_existingVtNamesBuffer.append( ":" );
        }
        m_existingVtNamesBuffer.append( vtName );
    }

    public String getExistingVtNames()
    {
        return m_existingVtNamesBuffer.toString();
    }
}
