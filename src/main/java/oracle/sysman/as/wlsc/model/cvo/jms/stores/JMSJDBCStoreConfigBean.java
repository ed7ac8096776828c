/*
 * Holds the settings of a JDBC-backed store for a form. These are the name, prefix and logical
 * name, the chosen data source with its label/value options, the target with its own options, a
 * DDL file, batch and worker tuning numbers, and a piggyback commit flag. Every accessor simply
 * stores or returns its field with no validation, so zero or negative counts pass through
 * unchanged and ints default to 0. The chosen data source and target are plain strings kept apart
 * from their option lists, and nothing here checks that a choice appears among the options.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.stores;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;

public class JMSJDBCStoreConfigBean extends ConsoleValueObject {

    private String name;
    private String prefixName;
    private String logicalName;
    private String dataSourceName;
    /**
     * Typed as a list of LabelValueBean. targetOptions below is a raw ArrayList, so its element
     * type is not checked.
     */
    private java.util.List<LabelValueBean> dataSourceOptions;
    private String target;
    private java.util.ArrayList targetOptions = null;
    private String createTableDDLFile;
    /**
     * The batch, statement and worker limits are all int and start at 0 until set. No setter
     * checks that they are positive.
     */
    private int deletesPerBatchMaximum;
    private int insertsPerBatchMaximum;
    private int deletesPerStatementMaximum;
    private int workerCount;
    private int workerPreferredBatchSize;
    private int threeStepThreshold;
    private boolean oraclePiggybackCommitEnabled;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDataSourceName() {
        return this.dataSourceName;
    }

    public void setDataSourceName(String value) {
        this.dataSourceName = value;
    }

    public String getPrefixName() {
        return this.prefixName;
    }

    public void setPrefixName(String value) {
        this.prefixName = value;
    }

    public String getLogicalName() {
        return this.logicalName;
    }

    public void setLogicalName(String value) {
        this.logicalName = value;
    }

    /**
     * Returns the list held by the bean, so a caller that changes it changes the bean's options
     * too.
     */
    public java.util.List<LabelValueBean> getDataSourceOptions() {
        return this.dataSourceOptions;
    }

    public void setDataSourceOptions(java.util.List<LabelValueBean> value) {
        this.dataSourceOptions = value;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(String value) {
        this.target = value;
    }

    public java.util.ArrayList getTargetOptions() {
        return this.targetOptions;
    }

    public void setTargetOptions(java.util.ArrayList value) {
        this.targetOptions = value;
    }

    public String getCreateTableDDLFile() {
        return this.createTableDDLFile;
    }

    public void setCreateTableDDLFile(String value) {
        this.createTableDDLFile = value;
    }
    
    public int getDeletesPerBatchMaximum() {
        return this.deletesPerBatchMaximum;
    }

    public void setDeletesPerBatchMaximum(int value) {
        this.deletesPerBatchMaximum = value;
    }
    
    public int getInsertsPerBatchMaximum() {
        return this.insertsPerBatchMaximum;
    }

    public void setInsertsPerBatchMaximum(int value) {
        this.insertsPerBatchMaximum = value;
    }
    
    public int getDeletesPerStatementMaximum() {
        return this.deletesPerStatementMaximum;
    }

    public void setDeletesPerStatementMaximum(int value) {
        this.deletesPerStatementMaximum = value;
    }
    
    public int getWorkerCount() {
        return this.workerCount;
    }

    public void setWorkerCount(int value) {
        this.workerCount = value;
    }
    
    public int getWorkerPreferredBatchSize() {
        return this.workerPreferredBatchSize;
    }

    public void setWorkerPreferredBatchSize(int value) {
        this.workerPreferredBatchSize = value;
    }
    
    public int getThreeStepThreshold() {
        return this.threeStepThreshold;
    }

    public void setThreeStepThreshold(int value) {
        this.threeStepThreshold = value;
    }

    /**
     * The flag is false until set and is read back through the is form.
     */
    public void setOraclePiggybackCommitEnabled(boolean oraclePiggybackCommitEnabled) {
        this.oraclePiggybackCommitEnabled = oraclePiggybackCommitEnabled;
    }

    public boolean isOraclePiggybackCommitEnabled() {
        return oraclePiggybackCommitEnabled;
    }
}
