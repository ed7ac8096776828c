package oracle.sysman.emas.model.iam.oid.jremtool;

import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * Cancelling the recorded changes of a replication agreement restores its naming contexts as
 * they were before recording started.
 */
public class OidReplAgreementTest
{
  @Test
  public void cancelDropsAContextThatWasAddedAndRemovedWhileRecording() throws Exception
  {
    OidReplAgreement agreement = new OidFanoutReplAgreement("agr1", null);
    agreement.setRecordChange(true, true);

    OidReplNamingContext ctx = new OidReplNamingContext(agreement);
    ctx.setIncludedDN("dc=example,dc=com");
    agreement.addNamingContextToList(ctx);
    agreement.removeNamingContextFromList("dc=example,dc=com");
    agreement.cancelChanges();

    assertTrue(agreement.getNamingContexts().isEmpty());
  }
}
