package oracle.sysman.eml.swlib.xml.schema;

import java.util.List;

/***
 * Entity definition.
 */

public interface Entity
{
  /***
   * It sets name of entity, required.
   */
  void setName(String name);

  /**
   * Obtains name of entity.
   */
  String getName();

  /***
   * Sets the description of entity, optional, likely user comments.
   */
  void setDescription(String description);

  /***
   * Obtains the description of entity.
   */
  String getDescription();

  /***
   * Sets type of entity.
   */
  void setType(String type);

  /***
   * Obtains type of entity.
   * Required.
   */
  String getType();

  /***
   * Sets the folder where entity stored. 
   * Required when importing data into SWLIB.
   */
  void setDirectory(String directory);

  /***
   * Obtains the folder where entity stored in SWLIB.
   */
  String getDirectory();

  /***
   * Set name of software vendor.
   * Required.
   */
  void setVendor(String vendor);

  /**
   * Get name of software vendor.
   */
  String getVendor();

  /***
   * Set entity maturity.
   */
  void setMaturity(String maturity);

  /***
   * Obtains entity maturity.
   */
  String getMaturity();

  /***
   * Set the product this entity belongs to.
   * Required.
   */
  void setProduct(String product);

  /***
   * Obtain the product this entity belongs to.
   */
  String getProduct();

  /***
   * Set product version.
   */
  void setProductVersion(String productVersion);

  /***
   * Obtain product version.
   */
  String getProductVersion();

  /***
   * Sets platform definition object.
   * Required.
   */
  void setPlatforms(PlatformsType platforms);

  /***
   * Obtains platform definition object.
   */
  PlatformsType getPlatforms();

  /***
   * Sets the parameter list.
   */
  void setParameters(ParametersType parameters);

  /***
   * Obtains the parameter list.
   */
  ParametersType getParameters();

  /***
   * Sets reference list.
   */
  void setReferences(ReferencesType references);

  /***
   * Obtains the reference list.
   */
  ReferencesType getReferences();

  /***
   * Sets the list of documents coming with entity.
   */
  void setDocuments(DocumentsType documents);

  /***
   * Obtains the list of documents coming with entity.
   */
  DocumentsType getDocuments();

  /***
   * Sets the binary identifier. 
   */
  void setBinary(Binary binary);

  /***
   * Obtains binary identifier.
   */
  Binary getBinary();

  // entity status
  void setStatus(String status);

  /**
   * Returns the status string last set; no set of allowed values is enforced here.
   */
  String getStatus();

  // universal resource name
  void setUrn(String urn);

  /**
   * Returns the resource name last set with setUrn.
   */
  String getUrn();

  /***
   * List of documents coming with the entity.
   */
  public interface DocumentsType
  {
    /**
     * Raw list of document elements; the element type is not fixed by this interface.
     */
    List getDocument();
  }

  /***
   * List of references this entity depends on.
   */
  public interface ReferencesType
  {
    /**
     * Raw list of references this entity depends on; callers cast the elements themselves.
     */
    List getReference();
  }

  /***
   * List of parameters of the entity.
   */
  public interface ParametersType
  {
    /**
     * Raw list; the elements are presumably Parameter values, but nothing here enforces that.
     */
    List getParameter();
  }

  /***
   * List of platforms of the entity.
   **/
  public interface PlatformsType
  {
    /**
     * Raw list of platform elements the entity supports.
     */
    List getPlatform();
  }
}
