package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

/**
 * Three string attributes, valueSet, trusted and name, each exposed as a getter and setter pair.
 */
public interface BaseDataType  {

	public void setValueSet( String value);
	public String getValueSet();

	public void setTrusted( String value);
	public String getTrusted();

	public void setName( String value);
	public String getName();

}
