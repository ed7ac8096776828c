package oracle.sysman.crs.cluster.model.whatif.xml.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the oracle.sysman.crs.cluster.model.whatif.xml.jaxb package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory 
{

	/**
	 * Create a new ObjectFactory that can be used to create 
	 * new instances of schema derived classes for package: 
	 * oracle.sysman.crs.cluster.model.whatif.xml.jaxb
	 * 
	 */
	public ObjectFactory() 
	{
	}

	/**
	 * Create an instance of {@link Result }
	 * 
	 */
	public Result createResult() 
	{
		return new Result();
	}

	/**
	 * Create an instance of {@link Result.Body }
	 * 
	 */
	public Result.Body createResultBody() 
	{
		return new Result.Body();
	}

	/**
	 * Create an instance of {@link Result.Body.ACTION }
	 * 
	 */
	public Result.Body.ACTION createResultBodyACTION() 
	{
		// Returns an empty ACTION whose attributes field starts as null until it is set.
		return new Result.Body.ACTION();
	}

	/**
	 * Create an instance of {@link Result.Header }
	 * 
	 */
	public Result.Header createResultHeader() 
	{
		return new Result.Header();
	}

	/**
	 * Create an instance of {@link Result.Body.Returncode }
	 * 
	 */
	public Result.Body.Returncode createResultBodyReturncode() 
	{
		return new Result.Body.Returncode();
	}

	/**
	 * Create an instance of {@link Result.Body.ACTION.Attributes }
	 * 
	 */
	public Result.Body.ACTION.Attributes createResultBodyACTIONAttributes() 
	{
		return new Result.Body.ACTION.Attributes();
	}

}
