/*
 * One chart series: column and row labels, a grid of values, and a reported maximum used for the
 * axis limit; every field is null or zero until it is set.
 */
package oracle.sysman.db.cloudhomepage.ui.resources.bean;

public class ResourcesGraphInfo {
    private float maxValue;
    private String[] m_cols;
    private String[] m_Rows;
    /**
     * Indexed by row and then column; the region reads [0][0] and [0][1] for host CPU.
     */
    private float[][] m_values;
    
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public ResourcesGraphInfo() {
        super();
    }

    public void setCols(String[] m_cols) {
        this.m_cols = m_cols;
    }

    public String[] getCols() {
        return m_cols;
    }


    public void setRows(String[] m_Rows) {
        this.m_Rows = m_Rows;
    }

    public String[] getRows() {
        return m_Rows;
    }

    public void setValues(float[][] m_values) {
        this.m_values = m_values;
    }

    public float[][] getValues() {
        return m_values;
    }
}
