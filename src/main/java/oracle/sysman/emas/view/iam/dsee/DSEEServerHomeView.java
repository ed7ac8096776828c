/*
 * Declares an empty class with no fields or methods.
 */
package oracle.sysman.emas.view.iam.dsee;

public class DSEEServerHomeView {
}
