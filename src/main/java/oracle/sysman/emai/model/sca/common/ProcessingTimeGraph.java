package oracle.sysman.emai.model.sca.common;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.SCAObject;

/**
 * The ProcessingTimeGraph class defines the graph data.
 * 
 * 
 */
public class ProcessingTimeGraph extends SCAObject
{
    public static String BEAN_NAME = "emPageScope.emas_model_graph_ProcessingTimeGraph"; //$NON-NLS-1$

    /**
     * Each Object[] is one point, shaped like [index, value, 250] as in the format shown below.
     */
    private ArrayList<Object[]> data = null;
    /**
     * -1 means no SLA; any value of 0 or less hides the SLA line and its label.
     */
    private int slaValue = -1; //Dont plot by default unless set.
    
    public void initializeSCAData(){};
    
    
    /**
     * data format required for the graph:
     * '[0, 10, 250],[1, 11, 250],[2, 12, 250],[3, 13, 250],[4, 14, 250],[5, 15, 250],[6, 16, 250],[7, 17, 250],[8, 18, 250],[9, 19, 250],[10, 20, 250],[11, 21, 250],[12, 22, 250],[13, 23, 250], '
     * 
     * @param someData
     */
    public void setData(ArrayList<Object[]> someData)
    {
        this.data = someData;
    }

    /**
     * 
     * @return data set data
     */
    public ArrayList<Object[]> getData()
    {
        return this.data;
    }
    
    public void setSLAValue(int sla){
        slaValue = sla;
    }
    
    public int getSLAValue(){
        return slaValue;
    }
    
    /**
     * Line width 1 draws the SLA line and 0 hides it, so an SLA of 0 is treated as not set.
     */
    public int getSLALineWidth(){
        return slaValue > 0 ? 1 : 0;
    }
    
    /**
     * Empty label when no SLA is set, so nothing is shown next to a hidden line.
     */
    public String getSLAText(){
        return slaValue > 0 ? "SLA":""; //$NON-NLS-1$ //$NON-NLS-2$
    }

}
