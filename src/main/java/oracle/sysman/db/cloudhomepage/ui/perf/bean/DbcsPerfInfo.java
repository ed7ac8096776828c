/*
 * Holds the data for one chart: column labels, row labels, a nested list of float values, a CPU
 * core count and a maximum value. The setters store the given list references as they are, so each
 * getter returns the very list the caller last passed in.
 */
package oracle.sysman.db.cloudhomepage.ui.perf.bean;

import java.util.ArrayList;

/**
 *
 * Chart Info for Chart 
 */
public class DbcsPerfInfo
{
  
  private ArrayList<String> colLabels = new ArrayList<String>();
  private ArrayList<String> rowLabels = new ArrayList<String>();
  private ArrayList<ArrayList<Float>> values =  new ArrayList<ArrayList<Float>>();
  /**
   * Both numeric fields stay at -1 until their setter is called, so -1 can be read as not set.
   */
  private int m_cpuCores = -1;
  private float m_maxValue = -1;
  
  
  public void setColLabels(ArrayList<String> colLabs)
  {
    colLabels = colLabs;
  }

  public ArrayList<String> getColLabels()
  {
    return colLabels;
  }

  public void setRowLabels(ArrayList<String> rowLabs)
  {
    rowLabels = rowLabs;
  }

  public ArrayList<String> getRowLabels()
  {
    return rowLabels;
  }

  public void setValues(ArrayList<ArrayList<Float>> values)
  {
    this.values = values;
  }

  public ArrayList<ArrayList<Float>> getValues()
  {
    return values;
  }

  public void setCpuCores(int cores)
  {
    this.m_cpuCores = cores;
  }

  public int getCpuCores()
  {
    return m_cpuCores;
  }

  public void setMaxValue(float value)
  {
    m_maxValue = value;
  }

  public float getMaxValue()
  {
    return m_maxValue;
  }
}
