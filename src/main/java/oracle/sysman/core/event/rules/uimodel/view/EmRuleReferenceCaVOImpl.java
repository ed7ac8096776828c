/*
 * Keeps the view object's CA reference rows in step with job data. addRow inserts a row for a
 * reference id only when findRow finds none, and removeNotListed drops each row whose reference id
 * matches no job id in a list of CAData. Ids are compared as strings through Raw.stringValue().
 * Both lookups walk the row set with first() and next(), so they move the current row.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import java.sql.SQLException;
import java.util.List;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.util.logging.Logger;

public class EmRuleReferenceCaVOImpl extends EMViewObjectImpl {
  private static final Logger mLogger = Logger.getLogger(EmRuleReferenceCaVOImpl.class);

  public EmRuleReferenceCaVOImpl() {
  }

  /**
   * Returns the existing row for the id, so calling it twice with the same id yields one row, not
   * a duplicate.
   */
  public EmRuleReferenceCaVORowImpl addRow(String caReferenceId) {
    EmRuleReferenceCaVORowImpl row = findRow(caReferenceId);
    if (row == null) {
      row = (EmRuleReferenceCaVORowImpl)createRow();
      try {
        // If conversion fails the error is logged and the row is not inserted.
        Raw rRefer = new Raw(caReferenceId);
        row.setCaReferenceId(rRefer);
      }
      catch (SQLException e) {
        mLogger.severe("Can not convert the parameter to RAW caReferenceId", e);
        // Rethrowing unchecked lets callers of addRow fail without declaring SQLException.
        throw new IllegalArgumentException("Can not convert the parameter to RAW caReferenceId", e);
      }
      insertRow(row);
    }
    return row;
  }

  /**
   * A row with a null CaReferenceId never matches and is removed; an empty caList removes every
   * row.
   */
  public void removeNotListed(List<CAData> caList) {
    for (EmRuleReferenceCaVORowImpl row = (EmRuleReferenceCaVORowImpl)first(); row != null; row =
         (EmRuleReferenceCaVORowImpl)next()) {
      boolean found = false;
      for (final CAData ca : caList) {
        if (row.getCaReferenceId() != null && ca.getJobId().equals(row.getCaReferenceId().stringValue())) {
          found = true;
          break;
        }
      }
      if (!found) {
        row.remove();
      }
    }

  }

  /**
   * Returns the first matching row or null; a null caReferenceId never matches, since equals(null)
   * is false.
   */
  public EmRuleReferenceCaVORowImpl findRow(String caReferenceId) {
    for (EmRuleReferenceCaVORowImpl row = (EmRuleReferenceCaVORowImpl)first(); row != null; row =
         (EmRuleReferenceCaVORowImpl)next()) {
      // A row whose CaReferenceId is null is skipped.
      if (row.getCaReferenceId() != null && row.getCaReferenceId().stringValue().equals(caReferenceId)) {
        return row;
      }
    }
    return null;
  }
}
