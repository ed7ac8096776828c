/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.RegionModel,
 * the model of a page's region (the task flow it shows), as a page's region binding hands it on.
 * The task flow runtime is not rebuilt. Not served by any registry: this project's code calls
 * none of its members.
 */
package oracle.adf.view.rich.model;

public abstract class RegionModel
{
}
