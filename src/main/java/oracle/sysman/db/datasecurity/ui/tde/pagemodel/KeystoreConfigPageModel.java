/*
 * Defines a page model class that has no fields or methods.
 */
package oracle.sysman.db.datasecurity.ui.tde.pagemodel;

public class KeystoreConfigPageModel
{
	
}
