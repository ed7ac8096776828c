package oracle.sysman.cfw.cloudapi.pojo.resourceprovider;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * A credential of a resource provider as the REST API takes and returns it: its name and value.
 */
public class CredentialEntity extends CfwRESTfulResource {
  private String value;

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
