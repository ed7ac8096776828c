/*
 * Stand-in for the application-development framework's oracle.adf.model.binding.DCDataControl, a
 * named source of data. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.adf.model.binding;

public class DCDataControl {
  private final String _name;
  private Object _dataProvider;
  private boolean _transactionModified;

  protected DCDataControl(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public Object getDataProvider() {
    return _dataProvider;
  }

  /** The application module behind this data control, or null when its data come from elsewhere. */
  public oracle.jbo.ApplicationModule getApplicationModule() {
    return (_dataProvider instanceof oracle.jbo.ApplicationModule) ? (oracle.jbo.ApplicationModule)_dataProvider : null;
  }

  protected void setDataProvider(Object dataProvider) {
    _dataProvider = dataProvider;
  }

  protected void setTransactionModified() {
    _transactionModified = true;
  }

  /** Makes the pending changes the committed state. */
  public void commitTransaction() {
    _transactionModified = false;
  }

  /** Forgets pending changes; true when there were some. */
  public boolean resetState() {
    boolean modified = _transactionModified;
    _transactionModified = false;
    return modified;
  }
}
