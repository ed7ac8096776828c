package oracle.sysman.core.gccompliance.model.backend.audit;

import java.util.ArrayList;
import java.util.List;

import mockit.Mocked;
import mockit.Verifications;

import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Audit records of drift and consistency rules: a failed create, edit or delete is logged as a
 * failure whose message names the rule and gives the reason, with the audit service of the
 * security context.
 */
public class ComplianceAuditManagerTest
{
  @Mocked
  EMSecurityContext security;
  @Mocked
  AuditService audit;

  @Test
  public void failedDriftRuleOperationsLogTheReason() throws Exception
  {
    ComplianceAuditManager manager = ComplianceAuditManager.getInstance();
    manager.auditCreateDriftOrConsisRULE(null, "Ports", "host", false, "name in use", true);
    manager.auditEditDriftOrConsisRULE(null, "Ports", "host", false, "rule locked", true);
    manager.auditDeleteDriftOrConsisRULE(null, "Ports", "host", false, "rule in use", false);

    final List<AuditRecord> records = new ArrayList<AuditRecord>();
    new Verifications()
    {{
      audit.auditLog(withCapture(records), 1);
    }};
    Assert.assertEquals(records.size(), 3);
    Assert.assertEquals(records.get(0).getOperationMessage(), "Drift Rule Ports creation failed: name in use");
    Assert.assertEquals(records.get(1).getOperationMessage(), "Drift Rule Ports editing failed: rule locked");
    Assert.assertEquals(records.get(2).getOperationMessage(), "Consistency Rule Ports deletion failed: rule in use");
  }
}
