/*
 * Query model that builds four fixed sample criteria and passes them to the inherited init: an
 * instance id with an empty string, two date items set to the current time, and a state item whose
 * list holds three state names.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TestQueryModel extends GenericQueryModel {
  List<QueryCriteriaItem> qcItems = new ArrayList<QueryCriteriaItem>();

  private static final LoggerWrapper _log = LoggerWrapper.getLogger(GenericQueryModel.class);


  public TestQueryModel() {
      _debug("================>>>>>>>>>>>> TestQueryModel() constructor...");

      List<String> states = new ArrayList<String>();
      states.add("state1");
      states.add("state2");
      states.add("state3");

      QueryCriteriaItem instId = new QueryCriteriaItem("Instance Id", String.class, true, "", Collections.EMPTY_LIST);

      // Each new Date() is evaluated when the model is constructed, so both date items carry the
      // build time.
      QueryCriteriaItem modifiedDate =
          new QueryCriteriaItem("Modified Date", Date.class, true, new Date(), Collections.EMPTY_LIST);
      QueryCriteriaItem creationDate =
          new QueryCriteriaItem("Creation Date", Date.class, true, new Date(), Collections.EMPTY_LIST);

      // The state item is the only one given a non-empty list: the three names added above.
      QueryCriteriaItem state = new QueryCriteriaItem("State", List.class, true, "state2", states);

      List<QueryCriteriaItem> qcItems = new ArrayList<QueryCriteriaItem>();
      qcItems.add(instId);
      qcItems.add(modifiedDate);
      qcItems.add(creationDate);
      qcItems.add(state);
      init(qcItems);
  }

}
