/*
 * Declares an empty class with no fields or methods.
 */
package oracle.sysman.db.schemastorage.model.search.view;

public class ObjectStatusTranslator
{
}
