/*
 * Stand-in for the web UI framework's oracle.adf.controller.binding.TaskFlowBindingAttributes, the
 * attributes of a task flow region bound at run time (the task flows themselves are not rebuilt).
 * Not served by any registry: only what this project's code uses, written from the callers.
 */
package oracle.adf.controller.binding;

public class TaskFlowBindingAttributes
{
}
