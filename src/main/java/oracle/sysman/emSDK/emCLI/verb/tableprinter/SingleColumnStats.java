/*
 * Collects the text lengths of one column's cells and its header to weigh a display width: the
 * weighted value is the mean cell length plus a quarter of the standard deviation, plus a quarter
 * of any amount by which the header is longer than the mean. The width and frozen fields hold
 * whatever setWidth and setFrozen last stored.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.ArrayList;

public class SingleColumnStats
{
  boolean frozen = false;
  int header = -1;
  float weightedVal = -1F;
  int max = 0;
  int colWidth = -1;
  ArrayList<Integer> vals = new ArrayList<Integer>();
  public void addHeader(int length){header = length;if(length > max)max = length;}
  public void add(int length){vals.add(new Integer(length));if(length > max)max = length;}
  public float getAverage()
  {
    float average = -1F;
    int total = 0;
    for(int i=0;i<vals.size();i++)
      total+=vals.get(i).intValue();
    if(vals.size()>0)
      average = ((new Integer(total)).floatValue()/(new Integer(vals.size())).floatValue());
    // An empty list leaves average at -1, which is reported as 0.
    if(average == -1)return 0;
    return average;
  }
 
  public float getStdDev()
  {
    float avg = getAverage();
    if(avg == 0)return 0;
    float tot = 0;
    for(int i=0;i<vals.size();i++)
    {
      int x = vals.get(i).intValue();
      tot += Math.pow(x-avg,2);
    }
    return (float)Math.sqrt(tot/(new Integer(vals.size()).floatValue()));
  }
  public float getWeightedValue()
  {
    // The result is cached on the first call, so cells added afterwards don't change it; e.g.
    // lengths 4 and 6 with a header of 9 give 5 + 0.25*1 + 0.25*(9-5) = 6.25.
    if(weightedVal != -1)return weightedVal;
    float avg = getAverage();
    float stdev = getStdDev();
    float hdr = 0;
    if(header != -1)
    {
      if(header > avg)
        hdr = (new Integer(header)).floatValue();
    }
    weightedVal = avg+(new Float(0.25 * stdev));
    if(hdr > avg)
      weightedVal += 0.25 * (hdr - avg);
    return weightedVal;
  }
  public int getMaxWidth(){return max;}
  public int getWidth() {return colWidth;}
  public void setWidth(int w) {colWidth=w;}
  public void setFrozen(boolean f) {frozen = f;}
  public boolean isFrozen() {return frozen;}
}
