/*
 * Describes one defined-tag filter as a namespace, key, value and operation. equals and hashCode
 * use the same four fields, so filters whose fields are equal count as one in hash-based sets and
 * maps.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.Objects;

public class OciDefinedTagFilter {

  private String namespace;
  private String keyTag;
  private String valueTag;
  private String operation;

  public OciDefinedTagFilter() {

  }

  /**
   * The argument order is namespace, key, operation, value, which differs from the field order:
   * the third argument becomes operation and the fourth becomes valueTag.
   */
  public OciDefinedTagFilter(String namespace, String keyTag, String operation, String keyValue) {

    setNamespace(namespace);
    setKeyTag(keyTag);
    setValueTag(keyValue);
    setOperation(operation);

  }

  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }

  public String getNamespace() {
    return this.namespace;
  }

  public void setKeyTag(String keyTag) {
    this.keyTag = keyTag;
  }

  public String getKeyTag() {
    return this.keyTag;
  }

  public void setValueTag(String valueTag) {
    this.valueTag = valueTag;
  }

  public String getValueTag() {
    return this.valueTag;
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }

  public String getOperation() {
    return this.operation;
  }

  @Override
  public boolean equals(Object object) {
    boolean isEqual = false;
    if (this == object) {
      return true;
    }

    if (!(object instanceof OciDefinedTagFilter)) {
      return false;
    }

    OciDefinedTagFilter paramDefinedTag = (OciDefinedTagFilter) object;
    
    // All four fields must match, so two filters that differ only in operation are not equal.
    isEqual = 
         this.getNamespace().equals(paramDefinedTag.getNamespace()) &&
    	 this.getKeyTag().equals(paramDefinedTag.getKeyTag())&&
    	 this.getValueTag().equals(paramDefinedTag.getValueTag())&&
    	 this.getOperation().equals(paramDefinedTag.getOperation());
    			

    return isEqual;
  }

  @Override
  public int hashCode() {
    return Objects.hash(namespace, keyTag, valueTag, operation);
  }
}
