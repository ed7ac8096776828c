/*
 * Stand-in for the application-development framework's
 * oracle.adf.model.bean.DCDataRow, a row of a bean data control: the bean that it shows. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.model.bean;

import oracle.jbo.Row;

public abstract class DCDataRow implements Row {
  public abstract Object getDataProvider();
}
