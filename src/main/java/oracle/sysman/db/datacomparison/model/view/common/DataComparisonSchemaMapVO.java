package oracle.sysman.db.datacomparison.model.view.common;

import oracle.jbo.ViewObject;

/**
 * Client-visible interface; the stub forwards this method by name.
 */
public interface DataComparisonSchemaMapVO extends ViewObject
{
    
    /*
    * Creates a row mapping a reference schema to a candidate schema
    */
    public void createSchemaMapRow(String referenceSchema, String candidateSchema);
    
}
