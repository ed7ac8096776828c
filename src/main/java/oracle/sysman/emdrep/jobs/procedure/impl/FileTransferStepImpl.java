/*
 * Models a file transfer step in a procedure and keeps all of its settings as string attributes in
 * the inherited attribute store. The settings are source and destination target, credential usage,
 * path and filename, plus archive and restore commands, staging area and the all-files flag.
 * marshall and unmarshall copy the source and destination blocks, allFiles and stagingArea to and
 * from the JAXB step type; the archive filename and the archive and restore commands are not
 * carried by them. When the step runs, addJobParameters walks a static map from job parameter
 * names to attribute keys. getJobTargets and addCredentials both resolve the source and
 * destination expressions through getPAFTargets, which puts the source at index 0 and the
 * destination at index 1.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialBindingImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IFileTransferStep;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.FileTransferStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.FileTransferTargetType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.FileTransferTargetTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;

public class FileTransferStepImpl
  extends JobProducerImpl
  implements IFileTransferStep
{

  /**
   * Attribute keys for the step's settings in the inherited store. unmarshall and marshall also
   * use some of these strings as literals, so renaming a key here means changing those places too.
   */
  private final static String SRC_CREDUSAGE      = "srcCredUsage";
  private final static String SRC_TARGET         = "srcTarget";
  private final static String SRC_PATH           = "srcPath";
  private final static String SRC_FILENAME       = "srcFileName";
  private final static String DEST_CREDUSAGE     = "destCredUsage";
  private final static String DEST_TARGET        = "destTarget";
  private final static String DEST_PATH          = "destPath";
  private final static String DEST_FILENAME      = "destFileName";
  private final static String ARCHIVE_FILENAME   = "archiveFileName";
  private final static String ARCHIVE_COMMAND    = "archiveCommand";
  private final static String RESTORE_COMMAND    = "restoreCommand";
  private final static String ALL_FILES          = "allFiles";
  private final static String STAGING_AREA       = "stagingArea";

  /**
   * Names used on the generated job: the two credential usage names given to addJobCredential and
   * the binding defs, the job type, and the job parameter names that s_jobPafAttrMap maps back to
   * attribute keys.
   */
  private final static String JOB_SRC_CREDUSAGE    = "srcCreds";
  private final static String JOB_DEST_CREDUSAGE   = "dstCreds";
  private final static String FT_JOBTYPE           = "FileTransferStep";
  private final static String JOB_SRC_PATH         = "source_path";
  private final static String JOB_SRC_FILENAME     = "source_filename";
  private final static String JOB_DEST_PATH        = "dest_path";
  private final static String JOB_DEST_FILENAME    = "dest_filename";
  private final static String JOB_SRC_ARCHIVE_FILENAME = "archive_filename";
  private final static String JOB_DEST_ARCHIVE_FILENAME = "dest_archive_filename";  
  private final static String JOB_ALL_FILES      = "all_files";
  private final static String JOB_STAGING_AREA   = "staging_area";
  private final static String JOB_ARCHIVE_COMMAND= "zip_exec";
  private final static String JOB_RESTORE_COMMAND = "unzip_exec";

  /**
   * Maps each job parameter name to the attribute whose resolved value becomes that parameter.
   * archive_filename and dest_archive_filename both read archiveFileName, so the job gets the same
   * archive name under two names. Because this is a HashMap, the order of parameters added by
   * addJobParameters is not fixed.
   */
  private static Map<String,String> s_jobPafAttrMap = new HashMap<String,String>();
  static {
    s_jobPafAttrMap.put(JOB_SRC_PATH, SRC_PATH);
    s_jobPafAttrMap.put(JOB_SRC_FILENAME, SRC_FILENAME);
    s_jobPafAttrMap.put(JOB_DEST_PATH, DEST_PATH);
    s_jobPafAttrMap.put(JOB_DEST_FILENAME, DEST_FILENAME);    
    s_jobPafAttrMap.put(JOB_ARCHIVE_COMMAND, ARCHIVE_COMMAND);
    s_jobPafAttrMap.put(JOB_RESTORE_COMMAND, RESTORE_COMMAND);
    s_jobPafAttrMap.put(JOB_SRC_ARCHIVE_FILENAME, ARCHIVE_FILENAME);  
    s_jobPafAttrMap.put(JOB_DEST_ARCHIVE_FILENAME, ARCHIVE_FILENAME);
    s_jobPafAttrMap.put(JOB_ALL_FILES, ALL_FILES);
    s_jobPafAttrMap.put(JOB_STAGING_AREA, STAGING_AREA);  
  }
  
  public FileTransferStepImpl() {}

  /**
   * Used by clone; copying of the attribute values is left to the superclass constructor.
   */
  public FileTransferStepImpl(FileTransferStepImpl base)
  {
    super(base);
  }

  /**
   * With no JAXB object passed in, it creates the nested step type that matches the step's
   * position: the phase variant when the step has a parent, otherwise the procedure variant. It
   * then fills new source and destination target elements from the attributes, sets allFiles and
   * stagingArea, and lets the superclass add the common fields to the same object.
   */
  public Object marshall(Object doc, Object jaxb) {
    FileTransferStepTypeImpl impl;
    if (jaxb == null) {
      if (this.getParent() != null) {
        impl = (PhaseStepTypeImpl.FileTransferStepImpl)createJaxbObject(PhaseStepTypeImpl.FileTransferStepImpl.class, doc);
      }
      else {
        impl = (ProcedureStepTypeImpl.FileTransferStepImpl)createJaxbObject(ProcedureStepTypeImpl.FileTransferStepImpl.class, doc);
      }
    }
    else {
      impl = (FileTransferStepTypeImpl)jaxb;
    }

    FileTransferTargetType source = (FileTransferTargetType)createJaxbObject(FileTransferTargetTypeImpl.class, doc);
    FileTransferTargetType dest = (FileTransferTargetType)createJaxbObject(FileTransferTargetTypeImpl.class, doc);
    source.setTarget(getSourceTarget());
    source.setCredUsage(getSourceCredUsage());
    source.setPath(getSourcePath());
    source.setFile(getSourceFilename());

    dest.setTarget(getDestinationTarget());
    dest.setCredUsage(this.getDestinationCredUsage());
    dest.setPath(this.getDestinationPath());
    dest.setFile(this.getDestinationFilename());

    impl.setSource(source);
    impl.setDestination(dest);
    // allFiles is written as the stored string, for example "true", or null if it was never set.
    impl.setAllFiles((String)getAttributeValue("allFiles"));
    impl.setStagingArea(getStagingArea());
    
    return super.marshall(doc, impl);
  }

  /**
   * The superclass runs first so the common fields are restored before the step-specific ones.
   * Only a FileTransferStepTypeImpl input gets the step attributes, and source and destination are
   * read without null checks, so both elements must be present.
   */
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);

    if (jaxb instanceof FileTransferStepTypeImpl) {
      FileTransferStepTypeImpl impl = (FileTransferStepTypeImpl)jaxb;
      FileTransferTargetType source = impl.getSource();
      FileTransferTargetType dest = impl.getDestination();
      setAttributeValue("allFiles", impl.getAllFiles());
      setAttributeValue("stagingArea", impl.getStagingArea());
      setAttributeValue("srcTarget", source.getTarget());
      setAttributeValue("srcCredUsage", source.getCredUsage());
      setAttributeValue("srcPath", source.getPath());
      setAttributeValue("srcFileName", source.getFile());

      setAttributeValue("destTarget", dest.getTarget());
      setAttributeValue("destCredUsage", dest.getCredUsage());
      setAttributeValue("destPath", dest.getPath());
      setAttributeValue("destFileName", dest.getFile());
    }
  }

  /**
   * Creates the copy through the copy constructor, not through Object.clone.
   */
  public java.lang.Object clone()
  {
    return new FileTransferStepImpl(this);
  }
  
  public StepType getStepType()
  {
    return StepType.FILE_TRANSFER_STEP;
  }

  public String getJobType()
  {
    return FT_JOBTYPE;
  }
   
	public String getSourcePath()        {   return (String)getAttributeValue(SRC_PATH);                  }

	public String getSourceFilename()        {   return (String)getAttributeValue(SRC_FILENAME);                  }

	public String getSourceCredUsage()   {   return (String)getAttributeValue(SRC_CREDUSAGE);              }

	public String getSourceTarget()      {   return (String)getAttributeValue(SRC_TARGET);                 }

	public String getDestinationPath()   {   return (String)getAttributeValue(DEST_PATH);               }
	
	public String getDestinationFilename()   {   return (String)getAttributeValue(DEST_FILENAME);               }

	public String getDestinationCredUsage(){   return (String)getAttributeValue(DEST_CREDUSAGE);           }

	public String getDestinationTarget() {   return (String)getAttributeValue(DEST_TARGET);              }

	public String getArchiveFilename()   {   return (String)getAttributeValue(ARCHIVE_FILENAME);                } 
	   
	public String getArchiveCommand() {   return (String)getAttributeValue(ARCHIVE_COMMAND);                } 
	   
	public String getRestoreCommand() {   return (String)getAttributeValue(RESTORE_COMMAND);                } 
	
    public String getStagingArea()   {   return (String)getAttributeValue(STAGING_AREA);                } 
    
    /**
     * An unset value yields false. Otherwise Boolean.parseBoolean returns true only for "true" in
     * any letter case, so "yes" or "1" yields false.
     */
    public boolean doTransferAllFiles() {
      String value = (String)getAttributeValue(ALL_FILES);
      if ( value == null ) return false;
      return Boolean.parseBoolean(value);
    }

	public void setSourcePath(String sourcePath)               {   setAttributeValue(SRC_PATH, sourcePath);                  }

	public void setSourceFilename(String sourceFilename)       {   setAttributeValue(SRC_FILENAME, sourceFilename);           }

	public void setSourceCredUsage(String sourceCredUsage)     {   setAttributeValue(SRC_CREDUSAGE, sourceCredUsage);         }

	public void setSourceTarget(String sourceTarget)           {   setAttributeValue(SRC_TARGET, sourceTarget);               }

	public void setDestinationPath(String destinationPath)     {   setAttributeValue(DEST_PATH, destinationPath);             }

	public void setDestinationFilename(String destinationFilename)     {   setAttributeValue(DEST_FILENAME, destinationFilename);             }
	
	public void setDestinationCredUsage(String destinationCredUsage)
	{
		  setAttributeValue(DEST_CREDUSAGE, destinationCredUsage);
	}
	
	public void setDestinationTarget(String destinationTarget) {   setAttributeValue(DEST_TARGET, destinationTarget);         }

	public void setArchiveFilename(String archiveFilename)     {   setAttributeValue(ARCHIVE_FILENAME, archiveFilename);                  }

	public void setArchiveCommand(String archiveCommand)       {   setAttributeValue(ARCHIVE_COMMAND, archiveCommand);                  }

	public void setRestoreCommand(String restoreCommand)       {   setAttributeValue(RESTORE_COMMAND, restoreCommand);                  }

    public void setStagingArea(String stagingArea)             {   setAttributeValue(STAGING_AREA, stagingArea);                  }

    /**
     * Stores "true" or "false", which doTransferAllFiles parses back.
     */
    public void setTransferAllFiles(boolean transferAllFiles)  {   setAttributeValue(ALL_FILES, String.valueOf(transferAllFiles));                  }
    
    /**
     * Adds one parameter per map entry, ten in all. Each value is passed through resolveVariable
     * with the attribute key as its name, so expressions in stored values are evaluated against
     * ctx before the job sees them. An unset attribute passes null into resolveVariable. The
     * superclass parameters are appended after these.
     */
    public void addJobParameters(ArrayList paramList, ExecutionContext ctx,
      BaseStateImpl jState) throws ParameterEvaluationException
    {
      String jobParamName, pafParamName, pafAttrValue;
      for ( Iterator it=s_jobPafAttrMap.keySet().iterator(); it.hasNext(); ) {
        jobParamName = (String)it.next();
        pafParamName = s_jobPafAttrMap.get(jobParamName);
        pafAttrValue = (String)getAttributeValue(pafParamName);
        pafAttrValue = (String)resolveVariable(pafParamName, pafAttrValue, ctx);
        paramList.add(createJobParam(jobParamName, pafAttrValue));
      }
      super.addJobParameters(paramList, ctx, jState);
    }
    
    /**
     * Builds the job model target from the configuration target's name and type; pafTarget is
     * dereferenced, so it must not be null.
     */
    private Target getJobTarget(oracle.sysman.emSDK.core.job.procedure.configuration.Target pafTarget)
    {
      String name = pafTarget.getName();
      String type = pafTarget.getType();
      Target jt = new Target(name, type);
      return jt;
    }

    /**
     * Returns a two-element array: index 0 is the source, index 1 the destination. Either slot is
     * null when its expression resolves to an empty list or to a value that is neither a list nor
     * a target. If evaluation fails, the failure is logged and rethrown as an IllegalStateException.
     */
    private oracle.sysman.emSDK.core.job.procedure.configuration.Target[] getPAFTargets(ExecutionContext ctx, BaseStateImpl state)
    {
      oracle.sysman.emSDK.core.job.procedure.configuration.Target[] targets = new oracle.sysman.emSDK.core.job.procedure.configuration.Target[2];
      try {
        oracle.sysman.emSDK.core.job.procedure.configuration.Target srcTgt, destTgt;
        // The source is resolved under the name "source" and the destination under "target". Each
        // result may be a TargetList, a single Target, or something else, which leaves that slot
        // null.
        Object src = resolveVariable("source", getSourceTarget(), ctx);
        Object dest = resolveVariable("target", getDestinationTarget(), ctx);
      
        srcTgt = destTgt = null;
        if ( src instanceof TargetList ) {
          TargetList srcTgtList = (TargetList)src;
          // From a list only the first target is used; for example, a source list of three hosts
          // transfers from the first one only. An empty list is logged at CONFIG with a new
          // Throwable to record the call stack.
          if ( srcTgtList.getValues().size() == 0 )
            state.log(Level.CONFIG, "No source target for file transfer step.", new Throwable());
          else
            srcTgt = srcTgtList.getValues().get(0);
        } else if ( src instanceof oracle.sysman.emSDK.core.job.procedure.configuration.Target ) {
          srcTgt = (oracle.sysman.emSDK.core.job.procedure.configuration.Target)src;
        }
        if ( dest instanceof TargetList ) {
          TargetList destTgtList = (TargetList)dest;
          if ( destTgtList.getValues().size() == 0 )
            state.log(Level.CONFIG, "No destination target for file transfer step.", new Throwable());
          else
            destTgt = destTgtList.getValues().get(0);
        } else if ( dest instanceof oracle.sysman.emSDK.core.job.procedure.configuration.Target ) {
          destTgt = (oracle.sysman.emSDK.core.job.procedure.configuration.Target)dest;
        }
        targets[0] = srcTgt;
        targets[1] = destTgt;
      }
      catch (ParameterEvaluationException pee)
      {
        state.log(Level.CONFIG, "Problems evaluating source and destination expressions.", pee);
        throw new IllegalStateException("Problems evaluating source and destination expressions.", pee);
      }
      return targets;
    }
    
    /**
     * Returns {source, destination} in that order. Both expressions must resolve to a target,
     * because getJobTarget dereferences each slot.
     */
    public Target[] getJobTargets(ExecutionContext ctx, BaseStateImpl state)
    {
      oracle.sysman.emSDK.core.job.procedure.configuration.Target[] tgts = getPAFTargets(ctx, state);
      return new Target[]{getJobTarget(tgts[0]), getJobTarget(tgts[1])};
    }
    
    /**
     * Resolves the configuration targets again, because the credentials are read from them rather
     * than from jTgts. Each credential is looked up by its usage name in that target's credential
     * map. The source credential is attached to jTgts[0] under srcCreds and the destination
     * credential to jTgts[1] under dstCreds, so jTgts must be in the order getJobTargets returns.
     */
    protected void addCredentials(Job job,
      Connection conn,
      Target[] jTgts, String instanceOwner,
      ExecutionContext ctx)
      throws CredentialException, SQLException, EMCredentialException
    {
      oracle.sysman.emSDK.core.job.procedure.configuration.Target[] targets = getPAFTargets(ctx, (BaseStateImpl)ctx.getCurrentState());
      String srcCredUsage = getSourceCredUsage();
      String destCredUsage = getDestinationCredUsage();
      EMCredentialReference srcCred = targets[0].getCredentials().get(srcCredUsage);
      EMCredentialReference destCred = targets[1].getCredentials().get(destCredUsage);
      job.addJobCredential(jTgts[0], JOB_SRC_CREDUSAGE, srcCred);
      job.addJobCredential(jTgts[1], JOB_DEST_CREDUSAGE, destCred);
    }

    protected boolean ignoreParentTargetStateForTargets()
    {
      return true;
    }
    
    /**
     * The list is built on the first call while it is empty and reused after that. Later changes
     * to the credential usage attributes therefore do not change it. Callers get the field's own
     * list, so anything they add appears in later calls.
     */
    private List<CredentialBindingDef> m_credentialBindings = new ArrayList<CredentialBindingDef>();
    public List<CredentialBindingDef> getFileTransferCredentialBindingDefs() {
      if ( m_credentialBindings.size() == 0 ) {
      	CredentialBindingImpl src = new CredentialBindingImpl(JOB_SRC_CREDUSAGE, getSourceCredUsage());
      	CredentialBindingImpl dest = new CredentialBindingImpl(JOB_DEST_CREDUSAGE, getDestinationCredUsage());
      	m_credentialBindings.add(src);
      	m_credentialBindings.add(dest);
      }
      return m_credentialBindings;
    }
}
