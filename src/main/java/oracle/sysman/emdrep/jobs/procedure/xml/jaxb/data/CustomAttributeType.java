package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

/**
 * A named value: a name and a value string, each with a getter and setter.
 */
public interface CustomAttributeType  {

	public void setValue( String value);
	public String getValue();

	public void setName( String value);
	public String getName();

}
