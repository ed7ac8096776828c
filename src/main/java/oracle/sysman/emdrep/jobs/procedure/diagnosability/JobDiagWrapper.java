/*
 * Renders either a JobExecution or a Job as text for an incident's object content dump, which
 * shows the wrapper through toString. Each constructor sets one field, and toString checks the
 * execution first. Parameters and targets are handed to the nested wrappers, one per element,
 * numbered from 1. For a parameter only its name, type and a has-value flag are written, never the
 * value. For a target only its name, type and the job's credential reference GUIDs and types are
 * written.
 */
package oracle.sysman.emdrep.jobs.procedure.diagnosability;

import java.util.Collection;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.StructuredObject;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;

/**
 * Wrapper over a Job to provide information as a String.
 * 
 */
public class JobDiagWrapper
{
   private Job m_job;
   /**
    * Each instance sets only one of these two fields; the other stays null.
    */
   private JobExecution m_jobExec;
   
   /**
    * Gets a diagnosable object already over a Job instance.
    * @param job Job instance.
    */
   public JobDiagWrapper(Job job)
   {
      m_job = job;
   }
   
   /**
    * Gets a diagnosable object already over a JobExecution instance.
    * @param jobExec Job instance.
    */
   public JobDiagWrapper(JobExecution jobExec)
   {
      m_jobExec = jobExec;
   }
   
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      // The execution branch wins when set; with neither field set the result is an empty string.
      if (m_jobExec != null)
      {
         sb.append("Job id = " + m_jobExec.getJobID() + "\n");
         sb.append("Job exec id = " + m_jobExec.getExecID() + "\n");
         sb.append("Job name = " + m_jobExec.getJobName() + "\n");
         sb.append("Job type = " + m_jobExec.getJobType() + "\n");
         sb.append("Job description = " + m_jobExec.getJobDescription() + "\n");
         sb.append("Job original name = " + m_jobExec.getJobOriginalName() + "\n");
         Parameter[] parameters = m_jobExec.getParameters();
         // A null parameter array skips the whole section, header included.
         if (parameters != null)
         {
            sb.append("Job parameters:");
            // The counter is post-incremented, so the labels read "Job parameter 1", then "Job
            // parameter 2", and so on.
            int i = 1;
            for(Parameter param : parameters)
            {
               sb.append("Job parameter " + i++);
               JobParameterDiagWrapper diagParam = new JobParameterDiagWrapper(param);
               sb.append(diagParam.toString());
            }
         }
      }
      else if (m_job != null)
      {
         // In this branch the appends add no line breaks, so the type, headers and target text
         // follow one another on one line.
         sb.append("Job type = " + m_job.getJobType());
         sb.append("Job targets:");
         // A null targets array writes only the "Job targets:" header.
         Target[] targets = m_job.getTargets();
         if (targets != null)
         {
            int i = 1;
            for(Target target : targets)
            {
               sb.append("Job target " + i++);
               TargetDiagWrapper diagTgt = new TargetDiagWrapper(target, m_job);
               sb.append(diagTgt.toString());
            }
         }
         
         Variable[] vars = m_job.getVariables();
         if (vars != null)
         {
            sb.append("Job parameters:");
            int i = 1;
            for(Variable var : vars)
            {
               sb.append("Job parameter " + i++);
               JobParameterDiagWrapper diagParam = new JobParameterDiagWrapper(var);
               sb.append(diagParam.toString());
            }
         }
      }
      return sb.toString();
   }
   
   /**
    * Reports whether a variable holds a value without printing the value itself.
    */
   private static class JobParameterDiagWrapper
   {
      private Variable m_var;
      
      public JobParameterDiagWrapper(Variable var)
      {
         m_var = var;
      }
         
      @Override
      public String toString()
      {
         StringBuilder sb = new StringBuilder();
         
         boolean hasValue = false;
         String name = null;
         StructuredObject value = null;
         JobEngineConstants.ValueType type = null;
         
         if (m_var != null)
         {
            name = m_var.getName();
            type = m_var.getType();
            value = m_var.getValue();
         }
         
         sb.append("  Name = " + name + "\n");
         sb.append("  Type = " + type + "\n");
         
         // SCALAR and LARGE count as set when getString is non-null, and LIST when it has at least
         // one element. Any other type reports false.
         if (type.equals(JobEngineConstants.ValueType.SCALAR) || type.equals(JobEngineConstants.ValueType.LARGE))
         {
            if (value.getString() != null)
            {
               hasValue = true;
            }
         }
         else if (type.equals(JobEngineConstants.ValueType.LIST))
         {
            if (value.getElementCount() > 0)
            {
               hasValue = true;
            }
         }
         
         sb.append("  Has value = " + String.valueOf(hasValue) + "\n");
         sb.append("\n");
         return sb.toString();
      }
   
   }

   /**
    * Pairs a target with its job so the job's credentials can be looked up for that target.
    */
   private static class TargetDiagWrapper
   {
      private Target m_tgt;
      private Job m_job;
      
      public TargetDiagWrapper(Target tgt, Job job)
      {
         m_tgt = tgt;
         m_job = job;
      }
      
      @Override
      public String toString()
      {
         StringBuilder sb = new StringBuilder();
         sb.append("  Name = " + m_tgt.getName());
         sb.append("  Type = " + m_tgt.getType());
         sb.append("  Job credentials:");
         CredentialData cd = m_job.getJobCredentials();
         // With no credential data only the header is written. Otherwise one reference GUID and
         // type pair is written for each entry that getTargetCredentials maps for this target.
         if (cd != null)
         {
            Collection<EMCredentialReference> creds = cd.getTargetCredentials(m_tgt).values();
            for(EMCredentialReference c : creds)
            {
               sb.append("    Ref guid = " + c.getReferenceGuid());
               sb.append("    Cred ref type = " + c.getCredReferenceType());
            }
         }
         return sb.toString();
      }
   }

}
