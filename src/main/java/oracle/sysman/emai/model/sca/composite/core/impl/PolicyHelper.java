package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;
import oracle.sysman.emai.model.sca.share.composite.owsm.DefaultPolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.Policy;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicyAttachStatus;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicyInfo;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicyType;

import org.apache.log4j.Logger;

/**
 * Helper methods for building policy data of assembly members and updating policy attachments.
 */
public final class PolicyHelper {

  private static final Logger _sLog = Logger.getLogger(PolicyHelper.class);
  
  /**
   * Creates a PolicySubject for a component in a composite.
   * 
   * @param con mbeanserver to retrieve policy data from.
   * @param subjectName name of policy subject being created
   * @param memberMBeanName mbean name of component policies are attached to
   * @return PolicySubject created and inspected based on mbean data
   */
  public static PolicySubject buildPolicySubject(MBeanServerConnection con, String subjectName,
      ObjectName memberMBeanName, AssemblyMemberDN memberDN, SCAEntityType type) throws Exception {
    List<Policy> policies = buildPolicies(con, memberMBeanName, memberDN);
    return new DefaultPolicySubject(subjectName, memberMBeanName, policies, type);
  }

  /**
   * Pieces together all Policy object data that is attached to an assembly member.
   * 
   * @param con mbeanserver to retrieve policy data from.
   * @param memberMBeanName mbean name of component policies are attached to
   * @return List of Policies that are attached to the conponent with the passed in mbean name
   */
  public static List<Policy> buildPolicies(MBeanServerConnection con, ObjectName memberMBeanName,
      AssemblyMemberDN memberDN) throws Exception {
    // The container and its source come from the current view scope, so this only works while a
    // supported view is active.
    PolicyContainerObject policyContainer = 
      (PolicyContainerObject) EMObjectUtil.getEMObject(PolicyContainerObject.BEAN_NAME);
    SCAObject policySource = (SCAObject)policyContainer.getSource();
    Map<String, Object>[] bulkPolicyValues = 
      (Map<String, Object>[]) JMXUtil.invokeOperation(con,
                                      policySource.getBulkMbeanName(),
                                      "getAttributes",
                                      new Object[] { memberMBeanName, _POLICY_ATTRS },
                                      new String[] {
                                                    ObjectName.class.getName(),
                                                    String[].class.getName() });

    // only the first result is used
    for (Map<String, Object> bulkPolicyValue : bulkPolicyValues) {
      AttributeList serviceAttributeList =
        (AttributeList)bulkPolicyValue.get("Result:ReturnValue");
      // Attribute order follows _POLICY_ATTRS: index 0 holds the policy references, index 1 the
      // attachment-support value.
      TabularData[] policyRefs =
        (TabularData[]) ((Attribute)serviceAttributeList.get(0)).getValue();
      String attachTo = (String) ((Attribute)serviceAttributeList.get(1)).getValue();
      return buildPolicies(policyRefs, attachTo, memberMBeanName, memberDN);
    }
    return null;
  }

  /**
   * Pieces together all Policy object data that is attached to an assembly member based on passed
   * in policy tabular data.
   * 
   * @param policyRefs tabular data containing policy information
   * @param attachTo "component" or "reference" of "service"
   * @param memberMBeanName mbean name of component policies are attached to
   * @return List of Policies that are attached to the conponent with the passed in mbean name
   */
  public static List<Policy> buildPolicies(TabularData[] policyRefs, String attachTo,
      ObjectName memberMBeanName, AssemblyMemberDN memberDN) throws Exception {
    List<Policy> policies = new ArrayList();
    // A null attachTo means the member supports no attachments, and an empty list is returned.
    if (attachTo != null) {
      for (TabularData policyRef : policyRefs) {
        String policyURI = null;
        PolicyType type = null;
        PolicyAttachStatus status = null;

        // Each row key is a single-element list holding the property name, which is then used to
        // fetch that row's value.
        Iterator iter = policyRef.keySet().iterator();
        while (iter.hasNext()) {
          Object key = iter.next();
          Iterator iter1 = ((List) key).iterator();
          while (iter1.hasNext()) {
            String key1 = (String) iter1.next();
            CompositeData policyData = policyRef.get(new Object[] { key1 });

            // A bad value for one property is printed and skipped, leaving that field null on the
            // PolicyInfo.
            try {
              if (key1.equalsIgnoreCase("URI")) {
                policyURI = (String) policyData.get("value");
              }
              else if (key1.equalsIgnoreCase("category") || key1.equalsIgnoreCase("orawsp:category")) {
                type = PolicyType.mapFromMbeanValue((String) policyData.get("value"));
              }
              else if (key1.equalsIgnoreCase("enabled") || key1.equalsIgnoreCase("orawsp:status")) {
                status = PolicyAttachStatus.mapFromMbeanValue((String) policyData.get("value"));
              }
            }
            catch (Exception ex) {
              // TODO: log this
              ex.printStackTrace();
            }

          }
        }

        PolicyInfo policy = new PolicyInfo(memberMBeanName, policyURI, type, status, attachTo);
        _updateMetrics(policy, memberDN);
        policies.add(policy);
      }
    }

    return policies;
  }

  /*
   * Only intended to be called from buildPolicies().  No other callers are allowed.
   */
  private static void _updateMetrics(PolicyInfo info, AssemblyMemberDN memberDN) throws Exception {
    // Looks up the same view-scoped container as buildPolicies, so it shares the same view
    // dependency.
    PolicyContainerObject policyContainer = 
      (PolicyContainerObject) EMObjectUtil.getEMObject(PolicyContainerObject.BEAN_NAME);
    SCAObject policySource = (SCAObject)policyContainer.getSource();
    String metricCols[] = {
                           "AuthenticationFailures.count", "AuthorizationFailures.count",
                           "ConfidentialityFailures.count", "IntegrityFailures.count",
                           "TotalViolations.count" };
    // Key column order must match metricKeyColVals below position by position.
    String metricKeyCols[] = {
                              "policy_name", "soainfra_composite_assembly_member",
                              "soainfra_composite", "soainfra_composite_revision", "soainfra_domain" };

    String memberName = memberDN.getName();
    CompositeDN dn = (CompositeDN)memberDN.getParent();
    String compositeName = dn.getName();
    String compositeRevision = dn.getRevision();
    // get the partition name.
    PartitionDN domainDN = (PartitionDN)dn.getParent();
    String domainName = domainDN.getName();

    // Slashes become dots so the URI matches the policy_name key; for example "a/b/c" becomes
    // "a.b.c".
    String policyName = info.getURI().toString().replace('/', '.');
    String metricKeyColVals[] =
      { policyName, memberName, compositeName, compositeRevision, domainName };
    try {
      List<Map<String, Object>> policyMetrics =
        MetricUtil.getMetrics(policySource,
                              policySource.getTargetType() +
                              ":interceptor_policy_version_rollup_by_revision", metricCols,
                              metricKeyCols, metricKeyColVals);
      if (policyMetrics != null) {
        for (Map<String, Object> policyMetric : policyMetrics) {
          // Metric values arrive as Float and are truncated to int.
          int authentViolations =
            ((Float)policyMetric.get("AuthenticationFailures.count")).intValue();
          int authorViolations = ((Float)policyMetric.get("AuthorizationFailures.count")).intValue();
          int confViolations =
            ((Float)policyMetric.get("ConfidentialityFailures.count")).intValue();
          int intViolations =
            ((Float)policyMetric.get("IntegrityFailures.count")).intValue();
          int totalViolations =
            ((Float)policyMetric.get("TotalViolations.count")).intValue();

          info.setAuthenticationViolations(authentViolations);
          info.setAuthorizationViolations(authorViolations);
          info.setConfidentialityViolations(confViolations);
          info.setIntegrityViolations(intViolations);
          info.setViolations(totalViolations);
          // Only the first metric row is used.
          break;
        }
      }
    }
    catch (Throwable ex) {
      // TODO: log this?
      ex.printStackTrace();
    }
  }

  public static void updatePolicyStatus(PolicyInfo policyInfo) {
	PolicyContainerObject policyContainer = 
	  (PolicyContainerObject) EMObjectUtil.getEMObject(PolicyContainerObject.BEAN_NAME);
	SCAObject policySource = (SCAObject)policyContainer.getSource();
    MBeanServerConnection masConn = policySource.getMasConn();
    boolean status = policyInfo.getStatus().getBooleanValue(); 
    try {
      // The status change is sent first and then persisted with save; errors are logged and rethrown.
      JMXUtil.invokeOperation(masConn,
                              policyInfo.getSubjectMBeanName(),
                              "setPolicyRefStatus",
                              new Object[] { policyInfo.getURI().toString(), status },
                              new String[] { String.class.getName(), boolean.class.getName() });
      JMXUtil.invokeOperation(masConn,
                              policyInfo.getSubjectMBeanName(),
                              "save",
                              new Object[] {},
                              new String[] {});
    }
    catch (Throwable t) {
      _sLog.error("Error modifying policy attach status.", t);
      throw new RuntimeException("Error modifying policy attach status.", t);
    }
  }
  
  /**
   * Order matters: buildPolicies reads the result attributes by index in this order.
   */
  private static String _POLICY_ATTRS[] = { "PolicyReferences", "PolicyAttachmentSupport" };
}
