/*
 * Declares an empty public class named AsmSQL, with no fields, constructors or methods.
 */
package oracle.sysman.db.asm.model.home.sql;

public class AsmSQL
  {
}
