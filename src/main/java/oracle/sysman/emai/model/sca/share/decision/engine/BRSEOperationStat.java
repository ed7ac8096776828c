package oracle.sysman.emai.model.sca.share.decision.engine;

/**
 * Performance statistics of one operation of the decision service engine: how many requests it
 * served and their average processing time, as the engine's requestStats metric gives them.
 */
public class BRSEOperationStat {
    private String m_operationName = null;
    private int m_count = 0;
    private Float m_average = null;

    public void setOperationName(String a_operationName) {
        m_operationName = a_operationName;
    }

    public String getOperationName() {
        return m_operationName;
    }

    public void setCount(int a_count) {
        m_count = a_count;
    }

    public int getCount() {
        return m_count;
    }

    public void setAverage(Float a_average) {
        m_average = a_average;
    }

    public Float getAverage() {
        return m_average;
    }
}
