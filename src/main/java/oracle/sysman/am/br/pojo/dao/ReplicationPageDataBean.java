package oracle.sysman.am.br.pojo.dao;

import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.ReplicationTargetDbEntityRow;

/**
 * The dataBean to hold data for multiple replications.
 */
public class ReplicationPageDataBean
{
    /**
     * Stays null until set; callers must allow for a null list.
     */
    private List<ReplicationTargetDbEntityRow> m_replicationPageData = null;

    /**
     * Gets the List of dataBeans mapped to bean property.
     *
     * @return the dataBeans.
     */
    public List<ReplicationTargetDbEntityRow> getReplicationData()
    {
        return m_replicationPageData;
    }

    /**
     * Sets the List of dataBeans mapped to bean property.
     *
     * @param repDataList The List of dataBeans to set.
     */
    public void setReplicationData(List<ReplicationTargetDbEntityRow> repDataList)
    {
        m_replicationPageData = repDataList;
    }

}
