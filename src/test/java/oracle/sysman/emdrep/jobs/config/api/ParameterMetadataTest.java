/*
 * Checks that converting "12abc" for a NUMBER parameter throws JobsConfigException rather than
 * accepting the leading digits.
 */
package oracle.sysman.emdrep.jobs.config.api;

import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

import org.testng.annotations.Test;

/** Values of jobs configuration parameters checked against their metadata. */
public class ParameterMetadataTest
{
  @Test(expectedExceptions = JobsConfigException.class)
  public void aNumberWithTrailingTextIsRejected()
  {
    ParameterMetadata metadata = new ParameterMetadata();
    metadata.setName("MaxInstances");
    metadata.setType(ParameterMetadata.DataType.NUMBER);

    // The test passes only when this call throws the expected exception.
    ParameterMetadata.convertAndValidate("12abc", metadata);
  }
}
