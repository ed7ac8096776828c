/*
 * Empty subclass, so package code reaches the inherited static helpers through this name.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

public class GeneralUtil extends oracle.sysman.emas.sdk.util.GeneralUtil
{
}
