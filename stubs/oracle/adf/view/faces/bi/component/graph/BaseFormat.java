/*
 * Stand-in for the number format of a text of the data visualization tools' graph component: the
 * converter that formats its numbers, with the renderer's own precision and scaling turned "on" or
 * "off"/"none". Not served by any registry; the renderer that draws the graph is not rebuilt: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

import javax.faces.convert.Converter;

public class BaseFormat
{
  private String m_autoPrecision = "on";
  private Converter m_converter;
  private String m_scaling = "auto";

  public String getAutoPrecision() { return m_autoPrecision; }
  public void setAutoPrecision(String autoPrecision) { m_autoPrecision = autoPrecision; }
  public Converter getConverter() { return m_converter; }
  public void setConverter(Converter converter) { m_converter = converter; }
  public String getScaling() { return m_scaling; }
  public void setScaling(String scaling) { m_scaling = scaling; }
}
