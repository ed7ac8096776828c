/*
 * Backs the server group home page. After construction it pulls the group model from view scope,
 * initializes it, wraps the model's server list in a table model sorted by name, and caches that
 * table's row count. Most getters delegate to the model through getServerGroup, which resolves the
 * model by EL expression if the field is still empty. The status pie chart's series map is built
 * from the model's color list, with one series per color keyed by position.
 */
package oracle.sysman.as.jboss.view;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.sysman.as.jboss.uimodel.JBossServerGroupHomeModel;
import oracle.sysman.as.jboss.uimodel.JBossServerInfo;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * JBoss Server Group Home page view.
 */
public class JBossServerGroupHomeView implements RefreshListener {
	private JBossServerGroupHomeModel m_server_group;

	private SortableModel m_serverTableSortableModel;

	private int m_serversCount;

	private String m_lastRefreshedTime;

	private String m_msg;

	@PostConstruct
	public void initializeData() {
		m_server_group = (JBossServerGroupHomeModel) EMObjectUtil.getEMObject("viewScope.as_jboss_uimodel_JBossServerGroupHomeModel");
		m_server_group.initializeData();

		List<JBossServerInfo> servers = m_server_group.getServers();
		// The table model and the count below are snapshots taken here; they change only when
		// initializeData runs again, for example through reset.
		m_serverTableSortableModel = new SortableModel(servers);
		// A single criterion sorts rows ascending on the row property name.
		m_serverTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("name", true)));
		m_serversCount = m_serverTableSortableModel.getRowCount();
	}

	public void reset() {
		initializeData();
	}

	public JBossServerGroupHomeModel getServerGroup() {
		// This is the lazy path for getters called before initializeData has set the field, and
		// the model is initialized only on this path.
		if (m_server_group == null) {
			m_server_group = (JBossServerGroupHomeModel) AdfUtil.evaluateExpression("#{viewScope.as_jboss_uimodel_JBossServerGroupHomeModel}",
					JBossServerGroupHomeModel.class);
			m_server_group.initializeData();
		}
		return m_server_group;
	}

	public String getTargetName() {
		return getServerGroup().getTargetName();
	}

	public String getVersion() {
		return getServerGroup().getVersion();
	}

	public String getRefreshPartitionTime() {
		return getServerGroup().getRefreshPartitionTime();
	}

	public String getAgent() {
		return getServerGroup().getAgent();
	}

	public CollectionModel getServers() {
		// Returns null until initializeData has run, because this getter does not go through
		// getServerGroup.
		return this.m_serverTableSortableModel;
	}

	public Object getServerStatusPieData() {
		return getServerGroup().getServerStatusPieData();
	}

	public boolean getShowServerStatus() {
		return getServerGroup().getShowServerStatus();
	}

	public Map<Integer, Series> getServerStatusPieSeriesList() {
		return getSeriesMap(getServerGroup().getServerStatusPieColors());
	}

	/**
	 * Index and key follow list order, so colors [red, green] give {0: series 0 red, 1: series 1
	 * green}, and a null list yields an empty map.
	 */
	public Map<Integer, Series> getSeriesMap(List<Color> colorList) {
		Map<Integer, Series> seriesMap = new HashMap<Integer, Series>();

		if (colorList != null) {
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

	public int getServersCount() {
		return this.m_serversCount;
	}

	public String getLastRefreshedTime() {
		return getServerGroup().getM_lastRefreshedTime();
	}
}
