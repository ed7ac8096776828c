package oracle.sysman.eml.ip.render;

import oracle.sysman.eml.ip.render.reg.IPReport;

/**
 * The report that a preview page is rendering.
 */
public class PreviewRenderBean
{
  public PreviewRenderBean(IPReport report)
  {
    m_report = report;
  }

  public IPReport getReport()
  {
    return m_report;
  }

  private IPReport m_report;
}
