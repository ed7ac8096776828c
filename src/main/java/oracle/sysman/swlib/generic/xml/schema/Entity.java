/*
 * Declares the content of one library entity: a set of string properties with paired getters and
 * setters, four nested wrapper types that each hold a repeated list, and an attached Binary. The
 * wrappers and the Binary are set as whole objects, while the items in each list are reached
 * through the wrapper's list getter.
 */
package oracle.sysman.swlib.generic.xml.schema;

/**
 * <p>Java content class for anonymous complex type.
 */
public interface Entity {

	/**
	 * Each wrapper type offers only a list getter and no setter, so its items can be reached only
	 * through the returned list.
	 */
	interface PlatformsType {

		java.util.List getPlatform();
	}

	interface ReferencesType {

		java.util.List getReference();
	}

	interface ParametersType {

		java.util.List getParameter();
	}

	interface DocumentsType {

		java.util.List getDocument();
	}

	void setName(String value);

	java.lang.String getName();

	void setDescription(String value);

	java.lang.String getDescription();

	void setType(String value);

	java.lang.String getType();

	void setDirectory(String value);

	java.lang.String getDirectory();

	void setVendor(String value);

	java.lang.String getVendor();

	void setMaturity(String value);

	java.lang.String getMaturity();

	void setProduct(String value);

	java.lang.String getProduct();

	void setProductVersion(String value);

	java.lang.String getProductVersion();

	void setPlatforms(PlatformsType value);

	oracle.sysman.swlib.generic.xml.schema.Entity.PlatformsType getPlatforms();

	void setParameters(ParametersType value);

	oracle.sysman.swlib.generic.xml.schema.Entity.ParametersType getParameters();

	void setReferences(ReferencesType value);

	oracle.sysman.swlib.generic.xml.schema.Entity.ReferencesType getReferences();

	void setDocuments(DocumentsType value);

	oracle.sysman.swlib.generic.xml.schema.Entity.DocumentsType getDocuments();

	void setBinary(Binary value);

	Binary getBinary();

	void setStatus(String value);

	java.lang.String getStatus();

	void setUrn(String value);

	java.lang.String getUrn();
}
