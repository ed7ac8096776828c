/*
 * Models one BPEL component as an entity whose shared model is a BPELComponent and whose DN is a
 * ComponentDN. The naming accessors walk up the DN parent chain from component to composite to
 * partition. Metric requests each go to a new EMBPELMetricsHelper. Policy subjects are built once
 * from the component's MBean over the MAS connection and cached. _initializeEntityData clears the
 * cache and policyAttachUpdated rebuilds it, so the next read reflects either change.
 */
package oracle.sysman.emai.model.sca.bpel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.composite.core.impl.PolicyHelper;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpel.BPELComponent;
import oracle.sysman.emai.model.sca.share.bpel.IBPELComponent;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubjectContainer;
import oracle.sysman.emai.model.sca.soainfra.bpel.ActivityMetrics;

/**
 * Extends EMEntityModel to add capabilities/specific meaning to a BPEL Component
 */
public final class EMBPELComponent
        extends EMEntityModel
        implements IBPELComponent, PolicySubjectContainer
{
    // ------------------------------------------------------------------------
    // instance variables.
    // ------------------------------------------------------------------------

    /**
     * BPEL Component's policy subjects
     */
    private List<PolicySubject> _policySubjects;

    /*
    =========================================================================
    Abstract methods implementation.
    =========================================================================
     */
    protected void _initializeEntityData()
    {
        // Inherited entity data is reset first, then the policy-subject cache is cleared, so the
        // next getPolicySubjects call rebuilds it from the MBean server.
        super._initializeEntityData();

        _policySubjects = null;
    }

    /**
     * gets shared bpel component entity model.
     */
    protected SCASharedEntityModel _createSharedEntityModel()
    {
        // The shared BPELComponent is constructed with this model, so shared code can call back
        // into it.
        return new BPELComponent(this);
    }

    /**
     * Create BPEL Component Dn
     *
     * @param commonFormat String
     * @return Returns object of SCAEntityDN.
     */
    protected SCAEntityDN _createDN(String commonFormat)
    {
        // The DN built from the common-format string is a ComponentDN, which the cast in
        // getComponentDN depends on.
        return new ComponentDN(commonFormat);
    }


    /*
    =========================================================================
    Model behavior/properties.
    =========================================================================
     */
    public String getComponentName()
    {
        return getComponentDN().getName();
    }

    public ComponentDN getComponentDN()
    {
        // The cast holds because _createDN always produces a ComponentDN.
        return (ComponentDN) getDN();
    }

    public String getCompositeVersion()
    {
        return getCompositeDN().getRevision();
    }

    public CompositeDN getCompositeDN()
    {
        // The parent of the component DN is cast to the composite DN, and its revision supplies
        // getCompositeVersion.
        return (CompositeDN) getComponentDN().getParent();
    }

    public String getCompositeName()
    {
        return getCompositeDN().getName();
    }

    public String getDomainName()
    {
        return getPartitionDN().getName();
    }

    public PartitionDN getPartitionDN()
    {
        // The partition sits two levels above the component, as the composite's parent, and
        // getDomainName returns its name.
        return (PartitionDN) getCompositeDN().getParent();
    }


    /*
    =========================================================================
    Shared model helpers.
    =========================================================================
     */
    public List<Object[]> getProcessingTrend()
    {
        // A new helper is created for each call, and since the helper has no fields, nothing
        // carries over between metric requests.
        return new EMBPELMetricsHelper().getProcessingTrend(this);
    }

    public List<Object[]> getStatesTrend()
    {
        return new EMBPELMetricsHelper().getStatesTrend(this);
    }

    public List<ActivityMetrics> getActivityTimeDistribution()
    {
        return new EMBPELMetricsHelper().getActivityTimeDistribution(this);
    }

    @Override
    public Map<String, Object> getBPELComponentProcessingTime()
    {
        return new EMBPELMetricsHelper().getBPELComponentProcessingTime(this);
        
    }

    public List<Map<String, Object>> getReferenceMetrics(List<Map<String, Object>> refs)
    {
        return new EMBPELMetricsHelper().getReferenceMetrics(this, refs);
    }

    /*
    =========================================================================
    Also implements PolicySubjectContainer.
    =========================================================================
     */
    /**
     * Returns this BPEL Component's policy subjects
     */
    public List<PolicySubject> getPolicySubjects()
    {
        // A null cache means the subjects were never built, were cleared by _initializeEntityData,
        // or failed on the last build, so the build is tried again.
        if (_policySubjects == null)
            _policySubjects = _getPolicySubjects();

        // After a failed build, callers get a fresh empty list rather than null, and that list is
        // not cached.
        return _policySubjects != null ? _policySubjects : new ArrayList<PolicySubject>();
    }

    //  update metadata on policy change
    public void policyAttachUpdated()
    {
        // The rebuild happens eagerly here, and a failure leaves the cache null so the next
        // getPolicySubjects call retries.
        _policySubjects = _getPolicySubjects();
    }

    /**
     * Builds the policy subjects of this BPEL Component.
     */
    private List<PolicySubject> _getPolicySubjects()
    {
        // On any failure null is returned, so the cache stays unset and the build is retried on the
        // next call.
        List<PolicySubject> policySubjects = new ArrayList<PolicySubject>();
        try
        {
            MBeanServerConnection con = getMasConn();
            ObjectName mbeanName = getMBeanName();
            // A single subject is built for the component itself, typed as BPEL, so the returned
            // list holds exactly one entry on success.
            PolicySubject compPolicySubject = PolicyHelper.buildPolicySubject(con, getComponentName(), mbeanName, (ComponentDN) getDN(), ComponentType.BPEL);
            policySubjects.add(compPolicySubject);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }

        return policySubjects;
    }
}
