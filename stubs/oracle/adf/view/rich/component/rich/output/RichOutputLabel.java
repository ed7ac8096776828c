/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.output.RichOutputLabel, a label, on Trinidad's output
 * component. Its renderer is not rebuilt: the component holds its value and attributes.
 * Not served by any registry: the project's code only holds and passes it on, so it adds no members.
 */
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXOutput;

public class RichOutputLabel extends UIXOutput {
}
