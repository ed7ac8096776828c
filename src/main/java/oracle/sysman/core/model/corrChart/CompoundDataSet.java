package oracle.sysman.core.model.corrChart;

import java.util.ArrayList;
import java.util.List;

/**
 * This holds a set of member DataSet objects.
 * It visits the data of all member datasets in turn.
 */
public class CompoundDataSet<T> extends DataSet<T> {
	// members
	private List<DataSet<T>> m_memberDataSets = new ArrayList<>();

	public void addDataSet(DataSet<T> dataSet) {
		m_memberDataSets.add(dataSet);
	}
	@Override
	public void visitData(DataVisitor<T> visitor) {
		for (DataSet<T> dataSet : m_memberDataSets) {
			dataSet.visitData(visitor);
		}
	}
}
