package oracle.sysman.eml.chronos.data;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;

import org.testng.annotations.Test;

/**
 * The post data of an HTTP test's step, with its sensitive values put in, as the collection
 * details of a newer beacon carry it.
 */
public class HTTPTxnCollGeneratorV2Test
{
  @Test
  public void aSensitiveValueAfterAnAmpersandWithoutANameIsPutIn() throws Exception
  {
    TransactionData txn = new TransactionData("svc1", "generic_service");
    TransactionData.Step step = txn.new Step();
    step.setProperty("post_data", "user=bob&[pwd]");
    step.setProperty("sensitive_values", "pwd=secret");
    ArrayList sensitiveNames = new ArrayList();

    String postData = HTTPTxnCollGeneratorV2.getPostData(step, null, sensitiveNames, false);

    assertEquals(postData, "user=bob&secret");
    assertTrue(sensitiveNames.isEmpty());
  }
}
