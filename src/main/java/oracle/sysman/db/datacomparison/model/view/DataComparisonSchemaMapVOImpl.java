package oracle.sysman.db.datacomparison.model.view;

import oracle.jbo.RowSetIterator;
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.db.datacomparison.model.view.common.DataComparisonSchemaMapVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

import org.apache.log4j.Category;

/**
 * Holds reference-to-candidate schema pairs; a schema may appear at most once on each side of the
 * mapping.
 */
public class DataComparisonSchemaMapVOImpl extends EMViewObjectImpl implements DataComparisonSchemaMapVO {

    /**
     * This is the default constructor.
     */
    public DataComparisonSchemaMapVOImpl() {
    }

    /**
     * Creates a new schema mapping row.
     * <p>
     * Both schemas must be non-empty and neither may already be part of an existing mapping; otherwise the
     * SCHEMA_MAP_INVALID error is raised.
     * <p>
     * In addition, this method will clear the caches of the <code>DataComparisonItem1</code> and
     * <code>DataComparisonItemDefinition1</code> VOs, because the addition of a schema affects the set of mappable item
     * names.
     * @param referenceSchema  A reference target schema
     * @param candidateSchema A candidate target schema
     * @see oracle.sysman.db.datacomparison.model.view.common.DataComparisonSchemaMapVO#createSchemaMapRow(String,
     *      String)
     */
    @Override
    public void createSchemaMapRow(String referenceSchema, String candidateSchema) {
        // Null, empty or non-unique schemas all raise the same SCHEMA_MAP_INVALID error, and no
        // row is created.
        if (referenceSchema == null || candidateSchema == null || referenceSchema.isEmpty() || candidateSchema.isEmpty()
                || !mappingUnique(referenceSchema, candidateSchema)) {
            DataComparisonAMImpl.throwErrorMessageWithKey("SCHEMA_MAP_INVALID");
        } else {
            s_log.debug("Creating schema map row for: " + referenceSchema + ", " + candidateSchema);
            DataComparisonSchemaMapVORowImpl row = (DataComparisonSchemaMapVORowImpl)this.createRow();
            row.setReferenceSchema(referenceSchema);
            row.setCandidateSchema(candidateSchema);
            this.insertRow(row);

            // Clear the item caches so they reflect the new schema map.
            ((DataComparisonAMImpl)this.getApplicationModule()).getDataComparisonItem1().clearCache();
            ((DataComparisonAMImpl)this.getApplicationModule()).getDataComparisonItemDefinition1().clearCache();
        }
    }

    /**
     * Returns false if either schema already appears on the same side of an existing mapping.
     */
    private boolean mappingUnique(String referenceSchema, String candidateSchema) {
        boolean unique = true;
        String currRefSchema;
        String currCandSchema;

        // Stored rows are compared in literal form, so the inputs are converted the same way
        // before matching; raw input would not match stored values.
        referenceSchema = DataComparisonAMImpl.identifierAsLiteral(referenceSchema);
        candidateSchema = DataComparisonAMImpl.identifierAsLiteral(candidateSchema);

        // A separate iterator is used so the VO's default row currency stays where it was.
        RowSetIterator ri = createRowSetIterator(null);


        while (ri.hasNext()) {
            DataComparisonSchemaMapVORowImpl row = (DataComparisonSchemaMapVORowImpl)ri.next();
            currRefSchema = row.getReferenceSchema();
            currCandSchema = row.getCandidateSchema();
            // Only same-side clashes count: a schema used as a reference in one map and as a
            // candidate in another is still accepted. A stored null schema throws
            // NullPointerException here.
            if (currRefSchema.equals(referenceSchema) || currCandSchema.equals(candidateSchema)) {

                unique = false;
                break;
            }
        }
        // Closed on both the break path and normal exit; an exception thrown inside the loop would
        // leave it open.
        ri.closeRowSetIterator();
        return unique;
    }

    /**
     * Static variable for the logging facility
     */
    public static final Category s_log = Category.getInstance(DataComparisonSchemaMapVOImpl.class);
}
