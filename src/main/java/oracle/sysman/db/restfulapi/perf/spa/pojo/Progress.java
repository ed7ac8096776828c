package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold the progress of an execution: SQL processed of the total
 */
public class Progress
{
    Integer totalSql;
    Integer processedSql;

    public Progress()
    {
    }

    public Progress(Integer totalSql, Integer processedSql)
    {
        this.totalSql = totalSql;
        this.processedSql = processedSql;
    }

    public void setTotalSql(Integer totalSql)
    {
        this.totalSql = totalSql;
    }

    public Integer getTotalSql()
    {
        return totalSql;
    }

    public void setProcessedSql(Integer processedSql)
    {
        this.processedSql = processedSql;
    }

    public Integer getProcessedSql()
    {
        return processedSql;
    }
}
