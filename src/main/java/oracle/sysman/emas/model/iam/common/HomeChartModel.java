package oracle.sysman.emas.model.iam.common;

import java.util.List;

/**
 * The history of one metric column of a target as a home page charts it: the series title and
 * one row a sample, {collection time, series title, value}.
 */
public class HomeChartModel
{
  private String m_title;
  private List<Object[]> m_data;

  public String getTitle() { return m_title; }

  public void setTitle(String title) { m_title = title; }

  public List<Object[]> getData() { return m_data; }

  public void setData(List<Object[]> data) { m_data = data; }
}
