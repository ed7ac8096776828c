/*
 * Carries one trial's display fields, filled through setters, which TestTableTestRowBean.addTrial
 * calls in the shown code. It answers the same getter names as the test bean, so either bean can
 * be read by the same property names. Test-only properties (workload name and id, trial count)
 * return null, and getTrials returns a new empty list, so a trial never has child rows. sortMap
 * maps property names to lower-cased text or to raw Comparable values. getASReplayTrialVORow
 * fetches the model row again by id.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.logging.Logger;

public class TestTableTrialRowBean {
    private Number               id;
    private String               name;
    private String               statusLabel;
    private Number               status;
    private String               owner;
    private Date                 creationDate;
    private String               description;
    /**
     * Id of the test this trial belongs to, copied from the trial row. It is separate from id,
     * which identifies the trial itself.
     */
    private Number               testId;

    /**
     * Static logger shared by every trial bean and used only by sortMap when a lookup throws.
     */
    private static Logger m_log = Logger.getLogger(TestTableTrialRowBean.class);

    public TestTableTrialRowBean() {
        super();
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

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getWorkloadName() {
        return null;
    }

    public Integer getNumberOfTrials() {
        return null;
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
     * Builds a fresh list on each call, so anything added to it is lost and never reaches this
     * bean.
     */
    public List getTrials() {
        return new ArrayList();
    }

    /**
     * Looks the row up on every call through the application module, so it reflects the model's
     * current state for this id.
     */
    public ASReplayTrialVORow getASReplayTrialVORow() {
        AsReplayApp appModel = AsreplayUtil.getApplicationModule();
        return appModel.findTrialById(getId());
    }
    
    public Map<String, Comparable> getSortMap(){
        return sortMap;
    }
    
    // Sort values by property name; text properties are compared case-insensitively
    private Map<String, Comparable> sortMap = new FunctorMap<String, Comparable>() {
        // Same rules as the test bean's lookup. An unknown key gives null, and a null text value
        // throws inside the try. That exception is logged as severe and turns into a null result.
        @Override
        public Comparable get(Object key) {
            Object o = null;
            try {
                if ("name".equals(key)) {
                    o = TestTableTrialRowBean.this.getName().toLowerCase();
                } else if ("workloadName".equals(key)) {
                    // getWorkloadName is always null, so this key always reaches the catch block
                    // and yields null.
                    o = TestTableTrialRowBean.this.getWorkloadName().toLowerCase();
                } else if ("statusLabel".equals(key)) {
                    o = TestTableTrialRowBean.this.getStatusLabel().toLowerCase();
                } else if ("owner".equals(key)) {
                    o = TestTableTrialRowBean.this.getOwner().toLowerCase();
                } else if ("numberOfTrials".equals(key)) {
                    // Always null for a trial. No method is called on the value, so this branch
                    // does not throw.
                    o = TestTableTrialRowBean.this.getNumberOfTrials();
                } else if ("creationDate".equals(key)) {
                    o = TestTableTrialRowBean.this.getCreationDate();
                } else if ("description".equals(key)) {
                    o = TestTableTrialRowBean.this.getDescription().toLowerCase();
                }
            } catch (Exception e) {
                m_log.severe("Error sorting property", e);
            }
            return (Comparable)o;
        }
    };

    public void setTestId(Number testId) {
        this.testId = testId;
    }

    /**
     * Distinct from getId: for a trial built by addTrial, this holds the parent test's id.
     */
    public Number getTestId() {
        return testId;
    }

    public void setStatus(Number status) {
        this.status = status;
    }

    public Number getStatus() {
        return status;
    }

    public Number getWorkloadId() {
        return null;
    }
}
