/*
 * Gives a view access to the policies attached to the entities of that view's model object.
 * getSourceID maps the current view id to a bean name, and the inherited getSource looks that bean
 * up. getSubjectContainer turns the result into a PolicySubjectContainer. getPolicySubjects and
 * getPolicies then walk that container, turning each policy of each subject into a
 * PolicyAttachment.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.composite.owsm.Policy;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicyAttachment;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubjectContainer;

/**
 * Delegator object giving access to the policies attached to the entities of the current view's
 * source object.
 */
public final class PolicyContainerObject extends SCADelegatorObject {

  /**
   * PolicyHelper looks this object up under this name to find the policy source.
   */
  public static final String BEAN_NAME = "viewScope.emas_sca_model_policies_delegate";

  /**
   * Default constructor for PolicyContainerObject
   */
  public PolicyContainerObject() {
    super ();
  }

  /**
   * Returns a list of all policies attach to all entities within this container.
   * 
   * @return List policies attached to this container
   */
  public List<PolicyAttachment> getPolicies() {
    // Any exception is printed and the list collected so far is returned, so callers may get a
    // partial or empty list. One case is the inherited getSource throwing when the view has no
    // mapped source ID.
    List<PolicyAttachment> policyDetails = new ArrayList();
    try {
      List<PolicySubject> policySubs = getPolicySubjects();
      for (PolicySubject policySub : policySubs) {
        policyDetails.addAll(getPoliciesFor(policySub));
      }
    }
    catch (Exception ex) {
      // TODO: log an error message
      ex.printStackTrace();
    }

    return policyDetails;
  }

  public List<PolicyAttachment> getPoliciesFor(PolicySubject policySubject) {
    List<PolicyAttachment> policyDetails = new ArrayList();
    List<Policy> policies = policySubject.getPolicies();
    for (Policy policy : policies) {
      // Each policy is paired with its own subject, so a subject holding three policies yields
      // three attachments.
      PolicyAttachment policyDetail = new PolicyAttachment(policy, policySubject);
      policyDetails.add(policyDetail);
    }

    return policyDetails;
  }

  public List<PolicySubject> getPolicySubjects() {
    PolicySubjectContainer subjectContainer = getSubjectContainer();
    List<PolicySubject> policySubs;
    // A source that is neither kind of container yields an empty list rather than null.
    if (subjectContainer != null)
      policySubs = subjectContainer.getPolicySubjects();
    else
      policySubs = new ArrayList();
    return policySubs;
  }

  private PolicySubjectContainer getSubjectContainer() {
    Object source = this.getSource();
    if (source instanceof PolicySubjectContainer) {
      return (PolicySubjectContainer) source;
    }
    else if (source instanceof IAppModel) {
      // An app model's shared model is assumed to be a PolicySubjectContainer; the cast fails
      // otherwise.
      return (PolicySubjectContainer) ((IAppModel) source).getSharedModel();
    }
    else
      return null;

  }

  public void policyAttachUpdated() 
  {
    // The source must resolve to a container here; unlike getPolicySubjects, there is no null
    // check.
    getSubjectContainer().policyAttachUpdated();
  }

  /**
   * This override ignores any value stored through setSourceID and derives the bean name from the
   * view id. For example, "/ai/soa/bpel" gives "viewScope.bpel_Component".
   */
  public String getSourceID() {
    String viewId = EMObjectUtil.getViewId();
    if (viewId.equals("/ai/soa/composite"))
      return "viewScope.emai_soa_model_composite";
    else if (viewId.equals("/ai/soa/bpel"))
      return "viewScope.bpel_Component";
    else if (viewId.equals("/ai/soa/bpmn"))
      return "viewScope.bpmn_Component";
    else if (viewId.equals("/ai/soa/mediator"))
      return "viewScope.mediator_component_model_new";
    else if (viewId.equals("/ai/soa/task"))
      return "viewScope.taskComponentModel";
    else if (viewId.equals("/ai/soa/decision"))
      return "viewScope.decisionComponentModel";

    // For an unlisted view, getSource then throws a RuntimeException because the source ID is
    // null.
    return null;
  }
}
