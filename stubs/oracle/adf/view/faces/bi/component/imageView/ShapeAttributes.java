/*
 * Stand-in for the attributes of a kind of shape of the data visualization tools' graph component
 * (its legend texts, legend markers, ...): the expressions that tell whether a shape is clickable,
 * what a click runs, its link and the format of its text. Not served by any registry; the renderer
 * that draws the shapes is not rebuilt: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.faces.bi.component.imageView;

import javax.el.MethodExpression;

public class ShapeAttributes
{
  private MethodExpression m_clickable;
  private MethodExpression m_clickListener;
  private MethodExpression m_clickAction;
  private MethodExpression m_href;
  private MethodExpression m_formatType;

  public MethodExpression getClickable() { return m_clickable; }
  public void setClickable(MethodExpression clickable) { m_clickable = clickable; }
  public MethodExpression getClickListener() { return m_clickListener; }
  public void setClickListener(MethodExpression listener) { m_clickListener = listener; }
  public MethodExpression getClickAction() { return m_clickAction; }
  public void setClickAction(MethodExpression action) { m_clickAction = action; }
  public MethodExpression getHref() { return m_href; }
  public void setHref(MethodExpression href) { m_href = href; }
  public MethodExpression getFormatType() { return m_formatType; }
  public void setFormatType(MethodExpression formatType) { m_formatType = formatType; }
}
