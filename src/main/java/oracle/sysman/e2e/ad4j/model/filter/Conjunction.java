package oracle.sysman.e2e.ad4j.model.filter;

/**
 *  The logical connector used between filter conditions.
 */
public enum Conjunction {

  AND,
  OR,
  AND_NOT,
  OR_NOT;

  /**
   * @return conjunction as sql string
   */
  public String getAsSQLString() {
    // Replacing underscores gives two-word operators, for example AND_NOT becomes " AND NOT ". The
    // surrounding spaces let the result be joined between conditions without extra padding.
    return " " + name().replace('_', ' ') + " ";
  }

  public String getAsString() {
    return name();
  }

}
