/*
 * Holds the parallel degree settings read from JSON: a flag for using default degrees and an
 * explicit degree count that applies otherwise. validate checks that the count lies from 0 to 100
 * only when defaults are off. equals and hashCode ignore the count whenever defaults are used, so
 * two default-using instances count as equal.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class DegreeOptions {
  public static final String DEGREE_OPTIONS_JSON_PROPERTY = "degreeOptions";
  public static final String IS_DEFAULT_DEGREES_USED_JSON_PROPERTY = "isDefaultDegreesUsed";
  public static final String DEGREES_COUNT_JSON_PROPERTY = "degreesCount";

  @JsonProperty("isDefaultDegreesUsed")
  private boolean defaultDegreesUsed = true;
  @JsonProperty("degreesCount")
  private int degreesCount;

  public void validate() {
    // Rejects -1 and 101; the bounds 0 and 100 themselves pass.
    if (!isDefaultDegreesUsed() && (degreesCount < 0 || degreesCount > 100)) {
      throw new InvalidParameterException(
          DMSUtils.getStringFromDmsResourceBundle("INVALID_PARALLEL_DEGREES_SPECIFIED", DEGREES_COUNT_JSON_PROPERTY));
    }
  }

  public boolean isDefaultDegreesUsed() {
    return defaultDegreesUsed;
  }

  public void setDefaultDegreesUsed(boolean defaultDegreesUsed) {
    this.defaultDegreesUsed = defaultDegreesUsed;
  }

  public int getDegreesCount() {
    return degreesCount;
  }

  public void setDegreesCount(int degreesCount) {
    this.degreesCount = degreesCount;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object)
      return true;
    if (object == null || getClass() != object.getClass())
      return false;
    DegreeOptions that = (DegreeOptions) object;
    if (isDefaultDegreesUsed() != that.isDefaultDegreesUsed()) return false;
    // Both sides use defaults at this point, so counts are ignored: (true, 5) equals (true, 9).
    if (isDefaultDegreesUsed()) {
      return true;
    }
    else{
      return getDegreesCount() == that.getDegreesCount();
    }
  }

  @Override
  public int hashCode() {
    int result = isDefaultDegreesUsed() ? 1 : 0;
    // The count is added only when defaults are off, to keep hashing consistent with equals:
    // (true, 5) hashes to 31*1+0=31, and (false, 5) hashes to 0+5=5.
    result = 31 * result + (isDefaultDegreesUsed() ? 0 : getDegreesCount());
    return result;
  }
}
