/*
 * Base link type holding a name, uri, description and state, each written as an XML element. The
 * two REST resources fill these fields directly and also use plain instances as list entries.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class JvmdResource{

	@XmlElement
	String name;
	
	@XmlElement
	String uri;
	
	@XmlElement
	String description;
	
	@XmlElement
	ResourceState resource_state;

	/**
	 * JAXB needs a no-argument constructor to create instances when unmarshalling.
	 */
	public JvmdResource()
	{
		
	}

	public JvmdResource(String name, String uri, String description, ResourceState resourceState)
	{
		
		this.name = name;
		this.uri = uri;
		this.description = description;
		resource_state = resourceState;
	}

	
	public String getName() {
		return this.name;
	}

	public String getUri() {
		return this.uri;
	}

	public String getDescription() {
		return this.description;
	}

	public ResourceState getResource_state() {
		return this.resource_state;
	}


	
}
