/*
 * Declares an empty public class with no fields or methods.
 */
package oracle.sysman.core.jobs.ui.results;

public class StepOutputNavigator
{
}
