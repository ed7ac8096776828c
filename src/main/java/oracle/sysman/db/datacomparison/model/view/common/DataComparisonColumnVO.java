package oracle.sysman.db.datacomparison.model.view.common;

import java.util.ArrayList;

import oracle.jbo.ViewObject;

/**
 * Client-visible interface; each method here must also be forwarded by the client stub with a
 * matching signature.
 */
public interface DataComparisonColumnVO extends ViewObject
{
    /**
    * Creates column rows for the columns selected in an LOV
    */  
    void createRowsFromLOVSelection(ArrayList selectedColumns, oracle.jbo.domain.Number comparison_id, oracle.jbo.domain.Number itemId);
}
