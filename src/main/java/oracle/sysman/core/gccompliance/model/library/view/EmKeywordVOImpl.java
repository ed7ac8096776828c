/*
 * Keyword view object that adds nothing to the inherited view object behavior.
 */
package oracle.sysman.core.gccompliance.model.library.view;

public class EmKeywordVOImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl {
}
