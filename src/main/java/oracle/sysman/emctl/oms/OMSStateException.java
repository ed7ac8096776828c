package oracle.sysman.emctl.oms;

/* package */
class OMSStateException extends Exception {
}
