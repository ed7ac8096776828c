/*
 * Stand-in for the application-development framework's oracle.adf.model.bean.DCRowContext: a row,
 * its bean and the collection it is in. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.model.bean;

import oracle.jbo.Row;

public class DCRowContext {
  private final Row _row;
  private final Object _rowDataProvider;
  private final DCDataVO _collection;

  public DCRowContext(Row row, Object rowDataProvider, DCDataVO collection) {
    _row = row;
    _rowDataProvider = rowDataProvider;
    _collection = collection;
  }

  public Row getRow() {
    return _row;
  }

  public Object getRowDataProvider() {
    return _rowDataProvider;
  }

  public Object getRowSetIterator() {
    return _collection;
  }

  public Object getStructureDef() {
    return _collection;
  }
}
