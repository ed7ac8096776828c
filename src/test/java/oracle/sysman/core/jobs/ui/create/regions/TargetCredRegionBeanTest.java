/*
 * Takes the target-and-credentials region bean through one step. It initializes the bean with a
 * new OSCommand job, returns from the target selector with one picked target, then calls
 * validateAndUpdate. The credential defaults lookup is mocked to return a host credential, so
 * initialize needs no repository connection. The check is that the job ends with one target named
 * by the selector's target name.
 */
package oracle.sysman.core.jobs.ui.create.regions;

import java.sql.Connection;
import java.util.Arrays;

import javax.faces.component.UICommand;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.jobs.uimodel.create.JobInterviewContextImpl;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.eml.jobs.create.CredentialReferenceBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The target and credentials step of the job interview: a target picked in the target selector is
 * added to the job. The type-level default credentials, read from the repository, are given here.
 */
public class TargetCredRegionBeanTest
{
  @Test
  public void targetPickedInSelectorIsAddedByItsTargetName()
  {
    // The mock ignores its connection and target arguments and returns the same defaults on every
    // call.
    new MockUp<CredentialReferenceBean>()
    {
      @Mock
      CredentialData populateCredentialData(Connection conn, Target jobTarget, boolean allowEmptySelection)
      {
        CredentialData defaults = new CredentialData();
        // A JobTarget with no name and type host gives a type-level default, under the credential
        // name HostCreds.
        defaults.addCredential(new JobTarget(null, "host"), "HostCreds", null);
        return defaults;
      }
    };
    Job job = new Job("PATCH_HOSTS", "OSCommand", "patch");
    TargetCredRegionBean bean = new TargetCredRegionBean();
    bean.setTargetType("host");
    bean.setCredentialReferenceBean(new CredentialReferenceBean());
    bean.initialize(new JobInterviewContextImpl(
        new JobInterviewInput("OSCommand", JobInterviewInput.Mode.NEW, JobInterviewInput.ObjectType.JOB), null, job));

    TargetSelectorTarget picked = new TargetSelectorTarget();
    picked.setTargetName("host1.example.com");
    // The display name differs from the target name, so the assertion can tell which one was
    // copied into the job.
    picked.setDisplayName("Build Host");
    picked.setTargetType("host");
    TargetSelectorUIBean selector = new TargetSelectorUIBean();
    selector.setSelectedTargets(Arrays.asList(picked));
    // The selector bean is the event's return value, as the selector dialog hands it back.
    bean.returnFromTargetSelector(new ReturnEvent(new UICommand(), selector));
    // The job is read after validateAndUpdate, the step that writes the region's state to it.
    bean.validateAndUpdate();

    Assert.assertEquals(job.getTargetsList().size(), 1);
    Assert.assertEquals(job.getTargetsList().get(0).getName(), "host1.example.com");
  }
}
