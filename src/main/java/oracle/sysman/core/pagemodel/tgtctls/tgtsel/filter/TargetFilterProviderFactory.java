/*
 * Returns a new Java-predicate provider when EMServletUtil reports repositoryless mode, otherwise
 * a new SQL-based repository provider.
 */
package oracle.sysman.core.pagemodel.tgtctls.tgtsel.filter;

import oracle.sysman.emSDK.svlt.EMServletUtil;

public class TargetFilterProviderFactory {
  public static final TargetFilterProvider createTargetFilterProvider() {
    if (EMServletUtil.isEMRepositoryless()) {
      return new RepositorylessTargetFilterProvider();
    } else {
      return new RepositoryTargetFilterProvider();
    }
  }
}
