/*
 * Supplies the Korean texts for the CAT error codes as a ListResourceBundle.
 * ResourceBundle.getBundle picks it by the _ko suffix of the class name when Korean is requested.
 * Lookups go through the inherited getString or getObject. On the first lookup the bundle calls
 * getContents once and copies the pairs into its own map, then answers later calls from that map.
 * A code not found here goes on to the parent bundle, if there is one.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatADRMsg_ko extends ListResourceBundle {

    /**
     * Each row is a {key, value} pair, and keys must equal the codes callers pass exactly,
     * including the CAT- prefix. In CAT-20500 the text puts {1} ahead of {0}. These are argument
     * indexes, so formatting with arguments in the order (operation, object) still puts each value
     * in its own slot, whatever the word order of the sentence.
     */
    static final Object[][] contents = new Object[][]
{
  {
  "CAT-20001"     , "\uB0B4\uBD80 \uC2DC\uC2A4\uD15C \uC624\uB958"
  }
,
  {
  "CAT-20500"     , "{1}\uC5D0 \uB300\uD55C \uBA54\uD0C0\uB370\uC774\uD130 {0} \uC791\uC5C5 \uC2E4\uD328"
  }
,
  {
  "CAT-22002"     , "\uC5F0\uAD00\uB41C \uCCAD\uAD6C \uACC4\uD68D \uB9CC\uB8CC\uB428"
  }
,
  {
  "CAT-22003"     , "\uBC94\uC6A9 \uACC4\uD68D\uC774 \uC815\uC758\uB418\uC9C0 \uC54A\uC74C"
  }
,
  {
  "CAT-22004"     , "\uACC4\uD68D \uB0B4\uC5D0 \uC801\uC6A9 \uAC00\uB2A5\uD55C \uD56D\uBAA9 \uC9D1\uD569\uC774 \uC5C6\uC74C"
  }
,
  {
  "CAT-22005"     , "\uBD80\uC801\uD569\uD55C \uCCAD\uAD6C \uACC4\uD68D"
  }
,
  {
  "CAT-22006"     , "\uC911\uBCF5\uB41C \uCCAD\uAD6C \uACC4\uD68D \uBC84\uC804"
  }
,
  {
  "CAT-22007"     , "\uCCAD\uAD6C \uACC4\uD68D \uB370\uC774\uD130 \uC624\uB958"
  }
,
  {
  "CAT-22008"     , "\uC9C0\uC6D0\uB418\uC9C0 \uC54A\uB294 \uCCAD\uAD6C \uACF5\uC2DD"
  }
,
  {
  "CAT-22009"     , "\uBD80\uC801\uD569\uD55C \uCCAD\uAD6C \uACF5\uC2DD"
  }
,
  {
  "CAT-22010"     , "\uBD80\uC801\uD569\uD55C \uCCAD\uAD6C \uD56D\uBAA9 \uC870\uAC74"
  }
,
  {
  "CAT-22011"     , "\uBC94\uC6A9 \uBE44\uC728\uC774 \uC815\uC758\uB418\uC9C0 \uC54A\uC74C"
  }
,
  {
  "CAT-22012"     , "\uCCAD\uAD6C\uC5D0 \uB300\uD55C \uB300\uC0C1 \uC18D\uC131\uC744 \uC0AC\uC6A9\uD560 \uC218 \uC5C6\uC74C"
  }
,
  {
  "CAT-22013"     , "\uB300\uC0C1\uC5D0 \uB300\uD55C \uD638\uC2A4\uD2B8\uB97C \uC0AC\uC6A9\uD560 \uC218 \uC5C6\uC74C"
  }
,
  {
  "CAT-22014"     , "\uCCAD\uAD6C \uACC4\uD68D \uBC0F \uB300\uC0C1 \uC5F0\uAD00 \uC624\uB958"
  }
,
  {
  "CAT-22015"     , "\uCCAD\uAD6C \uB370\uC774\uD130 \uC5C5\uB370\uC774\uD2B8 \uC624\uB958"
  }
,
  {
  "CAT-22016"     , "\uB3D9\uC77C \uB300\uC0C1\uC5D0 \uB300\uD55C \uB2E4\uB978 \uC0AC\uC6A9"
  }
,
  {
  "CAT-23003"     , "\uC18C\uBE44\uC790 \uC0AC\uC6A9\uC790\uC5D0\uAC8C \uBE44\uC6A9 \uC13C\uD130\uAC00 \uC5C6\uC74C"
  }
,
  {
  "CAT-23004"     , "\uBD80\uC801\uD569\uD55C \uC18C\uBE44\uC790 \uC0AC\uC6A9\uC790 \uB610\uB294 \uBE44\uC6A9 \uC13C\uD130"
  }
,
  {
  "CAT-23005"     , "\uC0C1\uC704 \uBE44\uC6A9 \uC13C\uD130\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC74C"
  }
 };

    public Object[][] getContents() {
        return contents;
    }

}
