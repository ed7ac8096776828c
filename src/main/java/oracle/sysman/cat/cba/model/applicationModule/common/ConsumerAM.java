/*
 * Declares an ADF application module interface for consumers. It loads charge data and the
 * consumer tree over a date range, adds, renames, reparents and removes consumers, and ends or
 * updates parent associations.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import java.math.BigDecimal;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.tree.ConsumerTreeModel;

public interface ConsumerAM extends ApplicationModule

{
    public Map loadChargeDataForConsumer(BigDecimal consumerId, java.sql.Date startDate,
            java.sql.Date endDate);

    /**
     * The range bounds here and in loadChargeDataForConsumer are java.sql.Date, while the
     * association and effective dates below are oracle.jbo.domain.Date, so callers convert between
     * the two.
     */
    public ConsumerTreeModel loadConsumerData(java.sql.Date startDate, java.sql.Date endDate);

    /**
     * Has no throws clause and returns a java.lang.Exception as a value for the caller to inspect.
     */
    public Exception Commit();

    public void addConsumer(String consumerName, String displayName, String description,
            BigDecimal parentId, Date effectiveStartDate);

    public void endAssociation(BigDecimal consumerId, Date associationStartDate,
            Date consumerEndDate);

    public java.sql.Date getCurrentTime();

    public void getChargePeriods();

    public Map getReportCycle(int metricId);

    public boolean removeUser(BigDecimal userId);

    public void renameConsumer(BigDecimal consumerId, String newName, String displayName,
            String description);

    public void setParent(BigDecimal consumerId, BigDecimal parentId, Date associationStartDate);

    public void updateAssociation(BigDecimal consumerId, Date associationStartDate,
            BigDecimal parentId);

}
