package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

/**
 * One end of a file transfer: the target, the credential usage, the path and the file.
 */
public interface FileTransferTargetType
{
  public void setTarget (String value);

  public String getTarget ();

  public void setCredUsage (String value);

  public String getCredUsage ();

  public void setPath (String value);

  public String getPath ();

  public void setFile (String value);

  public String getFile ();
}
