/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.model.GraphDataModel,
 * the data of a graph: empty, or the data source it is given. Not served by any registry; the
 * graph renderer is not rebuilt: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.faces.bi.model;

import oracle.dss.dataView.LocalXMLDataSource;

public class GraphDataModel extends DataModel {
  private LocalXMLDataSource _dataSource;

  /** A graph without data. */
  public GraphDataModel() {
  }

  public GraphDataModel(LocalXMLDataSource dataSource) {
    _dataSource = dataSource;
  }

  public void setDataSource(LocalXMLDataSource dataSource) {
    _dataSource = dataSource;
  }
}
