/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.component.gantt.TaskbarFormat,
 * the look of the bars of one task type. Not served by any registry: the renderer is not rebuilt;
 * this holds what the callers give.
 */
package oracle.adf.view.faces.bi.component.gantt;

public class TaskbarFormat {
  private final String m_displayName;
  private final String m_fillColor;
  private final String m_fillImage;
  private final String m_borderColor;
  private final int m_height;

  public TaskbarFormat(String displayName, String fillColor, String fillImage, String borderColor, int height) {
    m_displayName = displayName;
    m_fillColor = fillColor;
    m_fillImage = fillImage;
    m_borderColor = borderColor;
    m_height = height;
  }
}
