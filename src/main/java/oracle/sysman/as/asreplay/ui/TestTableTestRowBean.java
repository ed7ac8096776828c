/*
 * Holds one test's display fields and the trial beans built under it, exposing them through
 * getters that a UI table can bind by property name. addTrial copies each field of a trial
 * view-object row into a new TestTableTrialRowBean and appends it to the trials list in call
 * order. sortMap turns a property name into a Comparable value for sorting. getASReplayTestVORow
 * goes back to the model through the application module, using the stored id. getStatusLabel and
 * getStatus always return null here, while the trial bean supplies both.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.logging.Logger;

public class TestTableTestRowBean {
	private Number               id;
    private String               name;
    private Number               workloadId;
    private String               workloadName;
    private Integer              numberOfTrials;
    private String               owner;
    private Date                 creationDate;
    private String               description;
    
    /**
     * Created once and never replaced. getTrials hands out this same list, so changes a caller
     * makes to it show up in the bean.
     */
    private final List<TestTableTrialRowBean> trials =
        new ArrayList<TestTableTrialRowBean>();
    
    /**
     * Shared by all instances and used only when a sort lookup fails.
     */
    private static Logger logger = 
        oracle.sysman.emSDK.util.logging.Logger.
            getLogger(TestTableTestRowBean.class);

    public TestTableTestRowBean() {
        
    }
    
    public void setId(Number id) {
        this.id = id;
    }

    public Number getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setWorkloadName(String workloadName) {
        this.workloadName = workloadName;
    }

    public String getWorkloadName() {
        return workloadName;
    }

    public void setNumberOfTrials(Integer numberOfTrials) {
        this.numberOfTrials = numberOfTrials;
    }

    public Integer getNumberOfTrials() {
        return numberOfTrials;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Always null, so sorting tests by "statusLabel" goes through the exception path in sortMap.
     */
    public String getStatusLabel() {
        return null;
    }
    
    /**
     * Raw type, but every element is a TestTableTrialRowBean added by addTrial. The list is empty
     * until addTrial is first called.
     */
    public List getTrials() {
        return trials;
    }
    
    /**
     * The row must be non-null. Each call adds one new bean, and nothing checks for duplicates, so
     * passing the same row twice gives two entries.
     */
    public void addTrial(ASReplayTrialVORow trial) {
        
        TestTableTrialRowBean trialBean = 
            new TestTableTrialRowBean();
        trialBean.setId(trial.getId());
        trialBean.setName(trial.getName());
        trialBean.setStatus(trial.getStatus());
        trialBean.setStatusLabel(trial.getStatusLabel());
        trialBean.setOwner(trial.getOwner());
        trialBean.setCreationDate(trial.getCreationDate());
        trialBean.setDescription(trial.getDescription());
        trialBean.setTestId(trial.getTestId());
        trials.add(trialBean);
    }
    
    /**
     * Looks the row up again on every call instead of caching it, so the result depends on the id
     * set at that moment.
     */
    public ASReplayTestVORow getASReplayTestVORow() {
        AsReplayApp appModel = AsreplayUtil.getApplicationModule();
        return appModel.findTestById(getId());
    } 
    
    public Map<String, Comparable> getSortMap(){
        return sortMap;
    }
    

    // Sort values by property name; text properties are compared case-insensitively
    private Map<String, Comparable> sortMap = new FunctorMap<String, Comparable>() {
        // A key that matches no branch returns null. A text getter that gives null makes
        // toLowerCase throw. That exception is caught and logged, and null is returned, so one
        // missing value never stops a sort.
        @Override
        public Comparable get(Object key) {
            Object o = null;
            try {
                if ("name".equals(key)) {
                    o = TestTableTestRowBean.this.getName().toLowerCase();
                } else if ("workloadName".equals(key)) {
                    o = TestTableTestRowBean.this.getWorkloadName().toLowerCase();
                } else if ("statusLabel".equals(key)) {
                    o = TestTableTestRowBean.this.getStatusLabel().toLowerCase();
                } else if ("owner".equals(key)) {
                    o = TestTableTestRowBean.this.getOwner().toLowerCase();
                } else if ("numberOfTrials".equals(key)) {
                    // Integer and Date values are already Comparable, so they are returned without
                    // case folding.
                    o = TestTableTestRowBean.this.getNumberOfTrials();
                } else if ("creationDate".equals(key)) {
                    o = TestTableTestRowBean.this.getCreationDate();
                } else if ("description".equals(key)) {
                    o = TestTableTestRowBean.this.getDescription().toLowerCase();
                }
            } catch (Exception e) {
                logger.severe("Error sorting property", e);
            }
            return (Comparable)o;
        }
    };
    
    /**
     * Returns the same value as getId. A test and the trial beans whose copied testId equals that
     * id therefore report the same test id.
     */
    public Number getTestId() {
        return id;
    }

    public Number getStatus() {
        return null;
    }

    public void setWorkloadId(Number workloadId) {
        this.workloadId = workloadId;
    }
    
    public Number getWorkloadId() {
        return workloadId;
    }
}
