package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

/**
 * Two string attributes, credGuid and usage, each with a getter and setter.
 */
public interface CredentialRecordType  {

	public void setCredGuid( String value);
	public String getCredGuid();

	public void setUsage( String value);
	public String getUsage();

}
