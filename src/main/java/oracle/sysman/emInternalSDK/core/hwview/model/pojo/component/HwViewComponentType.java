/*
 * Kinds of hardware component, each bound by JAXB to a lowercase XML name, such as
 * "server-storage" for SERVER_STORAGE.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.component;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlEnum makes JAXB read and write the XmlEnumValue strings rather than the constant names, so a
 * constant can be renamed without changing the XML, while editing a string does change it.
 */
@XmlType
@XmlEnum
public enum HwViewComponentType {

  @XmlEnumValue("empty") EMPTY,
  @XmlEnumValue("other") OTHER,
  @XmlEnumValue("rack") RACK,
  @XmlEnumValue("server") SERVER,
  @XmlEnumValue("server-storage") SERVER_STORAGE,
  @XmlEnumValue("switch") SWITCH,
  @XmlEnumValue("switch-ethernet") SWITCH_ETHERNET,
  @XmlEnumValue("switch-infiniband") SWITCH_INFINIBAND,
  @XmlEnumValue("memory") MEMORY,
  @XmlEnumValue("fan") FAN,
  @XmlEnumValue("fan-module") FAN_MODULE,
  @XmlEnumValue("cpu") CPU,
  @XmlEnumValue("disk") DISK,
  @XmlEnumValue("m-series") M_SERIES,
  @XmlEnumValue("kvm") KVM,
  @XmlEnumValue("pdu") PDU,
  @XmlEnumValue("pdu-module") PDU_MODULE,
  @XmlEnumValue("power-supply") POWER_SUPPLY,
  @XmlEnumValue("pci-express") PCI_EXPRESS,
  @XmlEnumValue("service-processor") SERVICE_PROCESSOR,
  @XmlEnumValue("port") PORT,
  @XmlEnumValue("port-infiniband") PORT_INFINIBAND,
  @XmlEnumValue("port-ethernet") PORT_ETHERNET,
  @XmlEnumValue("usb") USB,
  @XmlEnumValue("storage-cell") STORAGE_CELL,
  /**
   * Here the XML name differs from the constant name: "zfs-controller" maps to
   * ZFS_STORAGE_CONTROLLER.
   */
  @XmlEnumValue("zfs-controller") ZFS_STORAGE_CONTROLLER,
  @XmlEnumValue("disk-shelf") DISK_SHELF;

}
