package oracle.sysman.core.model.corrChart;

/**
 * The data points of a chart's series, handed one by one to a visitor.
 */
public abstract class DataSet<T> {
	/** Hands each data point of the set to the visitor, series by series. */
	public abstract void visitData(DataVisitor<T> visitor);
}
