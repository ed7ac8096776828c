/*
 * One-method contract that takes a validate flag and a page name and returns a string.
 */
package oracle.sysman.emas.pagemodel.iam.oid;

public interface ReplPageValidator
{
  String validateAndUpdatePageContents(String validatePageFlag, String pageName);

}
