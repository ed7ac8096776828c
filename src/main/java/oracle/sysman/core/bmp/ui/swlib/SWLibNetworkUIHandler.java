/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package oracle.sysman.core.bmp.ui.swlib;

public class SWLibNetworkUIHandler
{
}
