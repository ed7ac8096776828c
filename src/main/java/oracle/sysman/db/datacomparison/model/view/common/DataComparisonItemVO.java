package oracle.sysman.db.datacomparison.model.view.common;

import java.util.ArrayList;

import oracle.jbo.ViewObject;

/**
 * Exported view object methods; the remote stub resolves these by name and parameter types.
 */
public interface DataComparisonItemVO extends ViewObject
{
    /**
    * Detects duplicate item
    */
    boolean duplicateItemExists(String referenceColumnName, String candidateColumnName, oracle.jbo.domain.Number itemId);

    /**
    * Creates item rows for the objects selected in an LOV
    */  
    void createRowsFromLOVSelection(ArrayList selectedColumns, oracle.jbo.domain.Number comparison_id, String selectedReferenceDatabaseGUID, String selectedCandidateDatabaseGUID);
}
