/*
 * Kinds of staging node: a stage server or a storage directory.
 */
package oracle.sysman.core.bmp.ui;

public enum StageUIType {
   SERVICE, STORAGE;
}
