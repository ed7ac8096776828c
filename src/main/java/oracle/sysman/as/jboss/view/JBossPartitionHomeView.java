/*
 * Backing bean for a partition home page with a server table, partition details and a
 * server-status pie chart. initializeData fetches and re-initializes the view-scope partition
 * model and rebuilds the server table sorted by name ascending; it runs on construction and on
 * every reset. Detail getters go through getPartition, which resolves the model through an
 * expression only if the field is still null. Chart series are built one per colour, in list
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
import oracle.sysman.as.jboss.uimodel.JBossPartitionHomeModel;
import oracle.sysman.as.jboss.uimodel.JBossServerInfo;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class JBossPartitionHomeView implements RefreshListener {

	/**
	 * Shared by initializeData, which replaces it, and getPartition, which fills it only when it
	 * is null.
	 */
	private JBossPartitionHomeModel m_partition;
	private SortableModel m_serverTableSortableModel;

	@PostConstruct
	public void initializeData() {
		m_partition =
				(JBossPartitionHomeModel)EMObjectUtil.getEMObject("viewScope.as_jboss_uimodel_JBossPartitionHomeModel");
		m_partition.initializeData();
		List<JBossServerInfo> servers = m_partition.getServers();
		m_serverTableSortableModel = new SortableModel(servers);
		m_serverTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("name",
																							   true)));

	}

	public void reset() {
		initializeData();
	}

	/**
	 * Used when the field is still null; the model is initialized once here and then cached for
	 * later calls.
	 */
	public JBossPartitionHomeModel getPartition() {
		if (m_partition == null) {
			m_partition =
					AdfUtil.evaluateExpression("#{viewScope.as_jboss_uimodel_JBossPartitionHomeModel}",
											   JBossPartitionHomeModel.class);
			m_partition.initializeData();
		}
		return m_partition;
	}

	public String getTargetName() {
		return getPartition().getTargetName();
	}

	public String getVersion() {
		return getPartition().getVersion();
	}

	public String getRefreshPartitionTime() {
		return getPartition().getRefreshPartitionTime();
	}

	public String getAgent() {
		return getPartition().getAgent();
	}

	public String getUpSince() {
		return getPartition().getUpSinceText();
	}

	public String getUpSinceLabel() {
		return getPartition().getUpSinceLabel();
	}

	public String getAvailabilityPercentageLabel() {
		return getPartition().getAvailabilityPercentageLabel();
	}

	public String getAvailabilityPercentage() {
		return getPartition().getAvailabilityPercentage();
	}

	/**
	 * Returns the table built by the last initializeData, so its rows change only after reset.
	 */
	public CollectionModel getServers() {
		return m_serverTableSortableModel;
	}

	public Object getServerStatusPieData() {
		return getPartition().getServerStatusPieData();
	}

	public boolean getShowServerStatus() {
		return getPartition().getShowServerStatus();
	}

	public Map<Integer, Series> getServerStatusPieSeriesList() {
		return getSeriesMap(getPartition().getServerStatusPieColors());
	}

	/**
	 * For colours [blue, gray, red] it returns series 0 blue, 1 gray and 2 red, keyed 0 to 2; a
	 * null list gives an empty map.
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

}
