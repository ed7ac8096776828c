/*
 * Stand-in for the application server's weblogic.management.mbeanservers.edit.NotEditorException, which its
 * edit MBean server raises (wrapped in an MBeanException) when an edit session can't be had. The
 * application server can't be had here; the callers only tell its kind. Written from the callers.
 */
package weblogic.management.mbeanservers.edit;

public class NotEditorException extends Exception
{
}
