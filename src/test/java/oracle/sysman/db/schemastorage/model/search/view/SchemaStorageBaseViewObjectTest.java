/*
 * Checks the clause that the schema storage search builds for an object name item against the
 * value given to setobjName. A quoted value gives a case-sensitive LIKE and is stored without its
 * quotes. Any other value gives UPPER on both sides, and a blank value keeps the item's own
 * STARTSWITH operator.
 */
package oracle.sysman.db.schemastorage.model.search.view;

import static org.testng.Assert.assertEquals;

import oracle.jbo.ViewCriteriaItem;

import org.testng.annotations.Test;

/**
 * The schema storage search's clause for an object name: a quoted name matches its case, any
 * other name ignores it.
 */
public class SchemaStorageBaseViewObjectTest
{
    /**
     * The column is a quoted identifier and the operator is STARTSWITH, both of which reappear
     * unchanged in the blank case below.
     */
    private final ViewCriteriaItem nameItem = new ViewCriteriaItem("\"ObjectPanel\".\"OBJECTNAME\"", "STARTSWITH", ":objName");

    @Test
    public void aQuotedNameIsMatchedWithItsCaseAndLosesItsQuotes()
    {
        SchemaStorageBaseViewObject vo = new SchemaStorageBaseViewObject();
        vo.setobjName("\"Emp\"");
        // STARTSWITH becomes LIKE on the bind value followed by '%', with no UPPER, because the
        // name was quoted.
        assertEquals(vo.getCriteriaItemClause(nameItem), "(\"ObjectPanel\".\"OBJECTNAME\" LIKE (:objName || '%') )");
        assertEquals(vo.getobjName(), "Emp");
    }

    @Test
    public void anUnquotedNameIsMatchedWhateverItsCase()
    {
        SchemaStorageBaseViewObject vo = new SchemaStorageBaseViewObject();
        vo.setobjName("emp");
        assertEquals(vo.getCriteriaItemClause(nameItem), "( UPPER(\"ObjectPanel\".\"OBJECTNAME\") LIKE UPPER(:objName || '%') )");
        // A single space counts as blank, so no LIKE is built and the item's operator is kept.
        vo.setobjName(" ");
        assertEquals(vo.getCriteriaItemClause(nameItem), "( \"ObjectPanel\".\"OBJECTNAME\" STARTSWITH :objName )");
    }
}
