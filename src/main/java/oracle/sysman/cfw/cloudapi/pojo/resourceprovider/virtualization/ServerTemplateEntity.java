/*
 * Subtype of VirtualizationElement that adds no fields or methods.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization;

public class ServerTemplateEntity extends VirtualizationElement{
}
