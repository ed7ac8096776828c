/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichQuery, the query (search) component of a page. Its
 * renderer is not rebuilt: refresh marks it to be repainted with the response. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;

import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.context.RequestContext;

public class RichQuery extends UIXComponentBase {
  private QueryDescriptor _value;
  private QueryModel _model;

  /** The search that the component shows. */
  public QueryDescriptor getValue() {
    return _value;
  }

  public void setValue(QueryDescriptor value) {
    _value = value;
  }

  /** The model of the component's searches. */
  public QueryModel getModel() {
    return _model;
  }

  public void setModel(QueryModel model) {
    _model = model;
  }

  public String getFamily() {
    return "oracle.adf.Query";
  }

  /** After its query model changed: the component is repainted with the response. */
  public void refresh(FacesContext context) {
    RequestContext requestContext = RequestContext.getCurrentInstance();
    if (requestContext != null)
      requestContext.addPartialTarget(this);
  }
}
