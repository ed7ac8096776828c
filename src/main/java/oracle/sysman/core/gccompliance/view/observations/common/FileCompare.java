/*
 * Holds the state for comparing two files line by line. It keeps status-image paths, change-type
 * and marker strings, a delimiter, a set of punctuation characters and a row-type enum. It also
 * holds the lines of each file with a read position into each, and a flag for when the comparison
 * is done.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.util.ResourceBundle;

import oracle.cabo.ui.beans.layout.TableLayoutBean;

public class FileCompare
{

  private TableLayoutBean tlb = new TableLayoutBean();

  private ResourceBundle rBundle;

  /**
   * Each image path is built from this directory, so moving the images needs only this value
   * changed.
   */
  private static final String DIR = "/em/ecm/images/compare/" ;
  private static final String SAME_STATUS = DIR + "same_status.gif";
  private static final String DIFFERENT_STATUS = DIR + "different_status.gif";
  private static final String EXISTS_LEFT_STATUS = DIR + "targetfirst_ena.png";
  private static final String EXISTS_RIGHT_STATUS = DIR + "targetsecond_ena.png";
  private static final String DELTA = "DELTA";
  private static final String LINE = "LINE";
  private static final String ADDED = "ADDED";
  private static final String MODIFIED = "MODIFIED";
  private static final String DELETED = "DELETED";
  private static final String EQUAL = "EQUAL";
  private static final String DELIMITER = "&&^^%%";

  private static final String HYPHENATE_CHARS = "/:._<>,;&*-=+)(^%$#@!~`}{][|\\";
  
  private enum RowType {
  	TYPE_ADDED, TYPE_MODIFIED, TYPE_DELETED, TYPE_NOCHANGE, TYPE_HEAD
  }

	private int file1Pointer = 0;

	private int file2Pointer = 0;

	private String[] file1Lines;

	private String[] file2Lines;

	private boolean diffFinished = false;
}
