/*
 * Stand-in for the business-components framework's oracle.jbo.client.remote.ViewUsageImpl, the
 * client proxy of a view object of a remote application module. That server is not rebuilt: no
 * remote module is connected here, so each call ends with a JboException. Not served by any
 * registry: only the members that this project's code calls.
 */
package oracle.jbo.client.remote;

import oracle.jbo.AttributeDef;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;

/**
 * Unlike the framework's proxy, which hands calls on to the remote module, every query, row and
 * criteria method here throws a new JboException at once; only getRowSet (this),
 * getApplicationModule and getApplicationModuleProxy answer, both giving the one
 * ApplicationModuleImpl made with this view object, whose server calls also throw, since it is the
 * proxy of no module.
 */
public class ViewUsageImpl implements ViewObject {
  private final ApplicationModuleImpl _applicationModuleProxy = new ApplicationModuleImpl();

  /** The proxy of the application module that holds the view object. */
  public ApplicationModuleImpl getApplicationModuleProxy() {
    return _applicationModuleProxy;
  }

  public void setWhereClause(String whereClause) {
    throw notConnected();
  }

  public void setOrderByClause(String orderByClause) {
    throw notConnected();
  }

  public void setSortBy(String sortBy) {
    throw notConnected();
  }

  public void executeQuery() {
    throw notConnected();
  }

  public Row[] getAllRowsInRange() {
    throw notConnected();
  }

  public boolean isExecuted() {
    throw notConnected();
  }

  public boolean hasNext() {
    throw notConnected();
  }

  public Row next() {
    throw notConnected();
  }

  public void setMaxFetchSize(int size) {
    throw notConnected();
  }

  public void reset() {
    throw notConnected();
  }

  public boolean setCurrentRowAtRangeIndex(int index) {
    throw notConnected();
  }

  public Row getCurrentRow() {
    throw notConnected();
  }

  public int getCurrentRowIndex() {
    throw notConnected();
  }

  public void setRangeSize(int size) {
    throw notConnected();
  }

  public void clearCache() {
    throw notConnected();
  }

  public AttributeDef[] getAttributeDefs() {
    throw notConnected();
  }

  public AttributeDef findAttributeDef(String name) {
    throw notConnected();
  }

  public void setWhereClauseParams(Object[] values) {
    throw notConnected();
  }

  public void setWhereClauseParam(int index, Object value) {
    throw notConnected();
  }

  public void setNamedWhereClauseParam(String name, Object value) {
    throw notConnected();
  }

  public Object getNamedWhereClauseParam(String name) {
    throw notConnected();
  }

  public RowSetIterator createRowSetIterator(String name) {
    throw notConnected();
  }

  public VariableManager ensureVariableManager() {
    throw notConnected();
  }

  public Row[] getFilteredRows(String attrName, Object value) {
    throw notConnected();
  }

  public Row createRow() {
    throw notConnected();
  }

  public void insertRow(Row row) {
    throw notConnected();
  }

  public void insertRowAtRangeIndex(int index, Row row) {
    throw notConnected();
  }

  /** The proxy of the module that holds the view object. */
  public ApplicationModuleImpl getApplicationModule() {
    return _applicationModuleProxy;
  }

  public ViewCriteriaManager getViewCriteriaManager() {
    throw notConnected();
  }

  public String getDefFullName() {
    throw notConnected();
  }

  public int getRowCount() {
    throw notConnected();
  }

  public long getEstimatedRowCount() {
    throw notConnected();
  }

  public String getQuery() {
    throw notConnected();
  }

  public ViewCriteria createViewCriteria() {
    throw notConnected();
  }

  public void applyViewCriteria(ViewCriteria criteria, boolean append) {
    throw notConnected();
  }

  public void remove() {
    throw notConnected();
  }

  public void defineNamedWhereClauseParam(String name, Object defaultValue, int[] indices) {
    throw notConnected();
  }

  public Row first() {
    throw notConnected();
  }

  public boolean setCurrentRow(Row row) {
    throw notConnected();
  }

  public void setQueryMode(int queryMode) {
    throw notConnected();
  }

  public void removeCurrentRow() {
    throw notConnected();
  }

  private JboException notConnected() {
    return new JboException("No remote application module is connected", null, null);
  }

  public void executeEmptyRowSet() {
    throw notConnected();
  }

  public void closeRowSet() {
    throw notConnected();
  }

  public Row getRow(oracle.jbo.Key key) {
    throw notConnected();
  }

  public void closeRowSetIterator() {
    throw notConnected();
  }

  public oracle.jbo.RowSet getRowSet() {
    return this;
  }

  public Row createAndInitRow(oracle.jbo.AttributeList values) {
    throw notConnected();
  }
}
