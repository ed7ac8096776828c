/*
 * Backing bean for a domain home page showing a domain tree, a server-group table, a server table,
 * counts and a server-status pie chart. initializeData re-initializes the view-scope domain model
 * every time, but builds the root node, tables, counts and refresh time only while m_domain_list
 * is null, which holds on first load. reset clears that node and the cached tree so all of them
 * are rebuilt. Chart series come from the model's colour list, one series per colour in list
 * order.
 */
package oracle.sysman.as.jboss.view;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.as.jboss.uimodel.JBossDomainHomeModel;
import oracle.sysman.as.jboss.uimodel.JBossServerInfo;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class JBossDomainHomeView implements RefreshListener {
	private JBossDomainHomeModel m_domain;
	private SortableModel m_serverTableSortableModel;
	private SortableModel m_serverSortableModel;
	private int m_serversCount;
	private int m_serverGroupCount;
	private String m_lastRefreshedTime;
	/**
	 * Built lazily from m_domain_list by getDomainTree; it is cleared together with that node so
	 * the tree is never built over an old root.
	 */
	private TreeModel data = null;
	/**
	 * The root node's direct members, listed in the server-group table.
	 */
	private List<JBossServerInfo> server_groups;
	private JBossServerInfo m_domain_list;
	private String m_msg;
	
	@PostConstruct
	public void initializeData() {
		m_domain =
				(JBossDomainHomeModel)EMObjectUtil.getEMObject("viewScope.as_jboss_uimodel_JBossDomainHomeModel");
		m_domain.initializeData();
		//'m_domain_list' is null means that data only be initialized when  the page at the first loaded or reset.
		if (m_domain_list == null) {
			m_domain_list = m_domain.getDomainList();
			// The root node is labelled with the domain's target name and marked with the
			// jboss_domain type and target type.
			m_domain_list.setTargetName(getTargetName());
			m_domain_list.setName(getTargetName());
			m_domain_list.setType("jboss_domain");
			m_domain_list.setTargetType("jboss_domain");
			m_lastRefreshedTime = m_domain.getRefreshDomainTime();
			server_groups = m_domain_list.getMembers();
			m_serverTableSortableModel =
					new SortableModel(server_groups);
			m_serverTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("name",
																								   true)));
			// Counts come from the sortable models' row counts and are set at first load or reset
			// along with the tables.
			m_serverGroupCount = m_serverTableSortableModel.getRowCount();
			List<JBossServerInfo> servers = m_domain.getServers();
			m_serverSortableModel = new SortableModel(servers);
			m_serverSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("name",
																							  true)));
			m_serversCount = m_serverSortableModel.getRowCount();
		}
	}
	
	public TreeModel getDomainTree() {
		if (data == null) {
			// Built over the root node, using each node's "members" property for children;
			// rebuilt after each reset.
			data =  new ChildPropertyTreeModel(m_domain_list, "members");
		}
		return data;
	}

	public void reset() {
		// Clearing both fields first is what makes initializeData rebuild; without it the guard
		// would keep the old root, tables and counts.
		m_domain_list = null;
		data = null;
		initializeData();
	}

	public JBossDomainHomeModel getDomain() {
		if (m_domain == null) {
			m_domain =
					AdfUtil.evaluateExpression("#{viewScope.as_jboss_uimodel_JBossDomainHomeModel}",
											   JBossDomainHomeModel.class);
			m_domain.initializeData();
		}
		return m_domain;
	}

	public String getTargetName() {
		return getDomain().getTargetName();
	}

	public String getVersion() {
		return getDomain().getVersion();
	}

	public String getAgent() {
		return getDomain().getAgent();
	}

	public CollectionModel getServerGroups() {
		return m_serverTableSortableModel;
	}

	public CollectionModel getServers() {
		return m_serverSortableModel;
	}

	public Object getServerStatusPieData() {
		return getDomain().getServerStatusPieData();
	}

	public boolean getShowServerStatus() {
		return getDomain().getShowServerStatus();
	}

	public Map<Integer, Series> getServerStatusPieSeriesList() {
		return getSeriesMap(getDomain().getServerStatusPieColors());
	}

	/**
	 * Maps each colour to a series keyed by its position: [red, green] gives {0: series 0 red, 1:
	 * series 1 green}, and a null list gives an empty map.
	 */
	public Map<Integer, Series> getSeriesMap(List<Color> colorList) {
		Map<Integer, Series> seriesMap = new HashMap<Integer, Series>();
		if (null != colorList) {
			int idx = 0;

			for (Color color : colorList) {
				Series series = new Series();
				series.setIndex(idx);
				series.setColor(color);
				seriesMap.put(idx, series);
				idx++;
			}
		}
		return seriesMap;
	}

	/**
	 * Fixed when the tables are built, so it changes only after reset, not when the model alone is
	 * re-initialized.
	 */
	public int getServersCount() {
		return m_serversCount;
	}

	public int getServerGroupCount() {
		return m_serverGroupCount;
	}

	public String getLastRefreshedTime() {
		return m_lastRefreshedTime;
	}

}
