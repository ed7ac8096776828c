/*
 * Declares a batch-operation view bean class with no members.
 */
package oracle.sysman.cfw.admin.ui.batchop;

@SuppressWarnings("oracle.jdeveloper.java.language-feature-availability")
public class CfwBatchOperationViewBean {
} //end class
