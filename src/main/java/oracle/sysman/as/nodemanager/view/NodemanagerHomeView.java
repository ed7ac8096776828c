/*
 * Backing bean for the node manager home page, exposing the server table, the severity codes, a
 * server filter and pie-chart series. initializeData runs after construction and again on each
 * reset. It fetches NodemanagerHomeModel from view scope, loads the localized message bundle and
 * wraps the model's server list in a SortableModel. filterServers asks the model to filter using
 * the text stored through setServersFilter, then rebuilds the table model from the result.
 */
package oracle.sysman.as.nodemanager.view;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.nodemanager.uimodel.NodemanagerHomeModel;
import oracle.sysman.as.nodemanager.uimodel.NodemanagerServerInfo;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class NodemanagerHomeView implements RefreshListener
{
    private static final String NODEMANAGER_BUNDLE = "oracle.sysman.as.nodemanager.ui.AsNodemanagerUiMsg";
    private ResourceBundle      m_nmBundle;
    private static Logger       s_log              = Logger.getLogger(NodemanagerHomeView.class);
    private String              m_glassFishConsoleText;
    private String              m_unavailableMsg;
    private String              m_monitoringMsg;
    private String              m_fatalSeverityVal;
    private String              m_criticalSeverityVal;
    private String              m_warningSeverityVal;
    /**
     * The one data source for this view; it is looked up by name in view scope on every
     * initialization, not injected.
     */
    private NodemanagerHomeModel m_nodemanager;
    /**
     * Replaced on every initialization and on every filter, so getServers always returns the list
     * from the most recent model query.
     */
    private SortableModel               m_serverTableSortableModel;
    /**
     * Bound through setServersFilter and read by filterServers, both for the model query and for
     * the no-match message.
     */
    private String                      m_serversFilter;

    public NodemanagerHomeView()
    {
    }

    /**
     * Reloading through initializeData drops any filtered table and restores the default
     * displayName sort.
     */
    @Override
    public void reset()
    {
        initializeData();
    }

    /**
     * The model must be fetched before the bundle messages and server list are read, because every
     * later step depends on the model and the bundle.
     */
    @PostConstruct
    public void initializeData()
    {
        m_nodemanager =(NodemanagerHomeModel) EMObjectUtil.getEMObject("viewScope.as_nodemanager_uimodel_NodemanagerHomeModel");
        m_nmBundle = ProxyUtil.getBundle(NODEMANAGER_BUNDLE, AdfUtil.getClientLocale());
        m_unavailableMsg = m_nmBundle.getString("UNAVAILABLE");

        List<NodemanagerServerInfo> servers = m_nodemanager.getServers();
        m_serverTableSortableModel = new SortableModel(servers);
        // The second SortCriterion argument true sorts ascending, so servers first appear ordered
        // by displayName.
        m_serverTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));
        
        m_fatalSeverityVal = SeverityCode.FATAL.getShortName();
        m_criticalSeverityVal = SeverityCode.CRITICAL.getShortName();
        m_warningSeverityVal = SeverityCode.WARNING.getShortName();
    }

    /**
     * The event's own query is ignored; filtering uses only m_serversFilter.
     */
    public void filterServers(QueryEvent event)
    {
        // The model is filtered first, so the following getServers call returns the narrowed list.
        m_nodemanager.doFilterServers(m_serversFilter);

        List<NodemanagerServerInfo> servers = m_nodemanager.getServers();
        m_serverTableSortableModel = new SortableModel(servers);
        
        // For an empty result, the SEARCH_NO_SERVERS pattern is formatted with the filter text as
        // argument 0 and shown as an informational dialog.
        if(servers.isEmpty())
        {
            String errMsg = MessageFormat.format(m_nmBundle.getString("SEARCH_NO_SERVERS"), m_serversFilter);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
        }
    }
    
    public String getTargetName()
    {
        return m_nodemanager.getTargetName();
    }
    
    public CollectionModel getServers()
    {
        return m_serverTableSortableModel;
    }
    
    public String getFatalSeverityVal()
    {
        return m_fatalSeverityVal;
    }

    public String getCriticalSeverityVal()
    {
        return m_criticalSeverityVal;
    }

    public String getWarningSeverityVal()
    {
        return m_warningSeverityVal;
    }

    public String getServersFilter()
    {
        return m_serversFilter;
    }
    
    public void setServersFilter(String filter)
    {
        m_serversFilter = filter;
    }
    
    public Map<Integer, Series> getServerStatusPieSeriesList()
    {
        return getSeriesMap(m_nodemanager.getServerStatusPieColors());
    }

    /**
     * Builds one series per color, keyed by its position; for example, [red, blue] gives {0: red
     * series, 1: blue series}.
     */
    public Map<Integer, Series> getSeriesMap(List<Color> colorList)
    {
        HashMap<Integer, Series> seriesMap = new HashMap<Integer, Series>();

        // A null list yields an empty map instead of an exception.
        if (colorList != null)
        {
            int idx = 0;

            for (Color color : colorList)
            {
                Series series = new Series();
                series.setIndex(idx);
                series.setColor(color);
                seriesMap.put(idx, series);
                idx++;
            }
        }

        return seriesMap;
    }
}
