/*
 * Pages through groups of the TTC navigator held by the thread-transition page-model singleton.
 * Previous and next links and a drop-down each produce a target group number and pass it to
 * updateTTCNavigatorRange, which asks the navigator model to relabel itself for that group. Each
 * handler then refreshes the grandparent of the component that fired the event. The drop-down
 * binding is kept here so that link-driven moves can write the new group number back into it.
 */
package oracle.sysman.e2e.view.ad4j.ttg;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.sysman.e2e.model.ad4j.ui.TTCNavigatorModel;
import oracle.sysman.e2e.pagemodel.ad4j.ttg.ThreadTransitionGraphPageModelBean;
import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ThreadTransitionGraphViewBean extends BaseRegionViewBean {
        private RichSelectOneChoice m_ttcNavigatorSelectionChoice;

        public ThreadTransitionGraphViewBean() {
        }

        /**
         * Binding setter that defaults an unset drop-down to group 1.
         */
        public void setTtcNavigatorSelectionChoice(
                        RichSelectOneChoice m_ttcNavigatorSelectionChoice) {

                this.m_ttcNavigatorSelectionChoice = m_ttcNavigatorSelectionChoice;
                if (this.m_ttcNavigatorSelectionChoice != null) {
                        // not select any group
                        if (this.m_ttcNavigatorSelectionChoice.getValue() == null) {
                                this.m_ttcNavigatorSelectionChoice.setValue(new Integer(1));
                        }
                }
        }

        public RichSelectOneChoice getTtcNavigatorSelectionChoice() {
                return m_ttcNavigatorSelectionChoice;
        }

        public void doPrevTTCNavigator(ActionEvent event) {
                ThreadTransitionGraphPageModelBean viewModel = ThreadTransitionGraphPageModelBean
                                .getInstance();
                TTCNavigatorModel ttc = viewModel.getTtcNavigator();

                if (ttc != null) {
                        int currentGroup = ttc.getGroupNumber();
                        // go to prev group
                        currentGroup--;
                        // The model is relabelled before the refresh so that the re-rendered
                        // container shows the new group's labels; for example, group 3 becomes 2.
                        updateTTCNavigatorRange(currentGroup);
                        // The event source must be a RichCommandLink; the container two levels
                        // above it is re-rendered.
                        UIUtil.refreshComponent(((RichCommandLink) event.getSource())
                                        .getParent().getParent());

                        // Writes the new number into the drop-down and marks it for partial
                        // rendering, so it shows the group the link moved to.
                        if (this.m_ttcNavigatorSelectionChoice != null) {
                                this.m_ttcNavigatorSelectionChoice.setValue(new Integer(
                                                currentGroup));
                                AdfUtil.addPartialTarget(this.m_ttcNavigatorSelectionChoice);
                        }
                }
        }

        public void ttcNavigatorValueChangeListener(ValueChangeEvent event) {
                Object obj = event.getNewValue();

                // Values that are not Integers, null included, are ignored.
                if (obj instanceof Integer) {
                        Integer val = (Integer) obj;
                        updateTTCNavigatorRange(val);

                        // Unlike the link handlers, nothing is written back to the drop-down,
                        // because it already holds the chosen value.
                        UIUtil.refreshComponent(((RichSelectOneChoice) event.getSource())
                                        .getParent().getParent());

                }
        }

        public void doNextTTCNavigator(ActionEvent event) {
                ThreadTransitionGraphPageModelBean viewModel = ThreadTransitionGraphPageModelBean
                                .getInstance();
                TTCNavigatorModel ttc = viewModel.getTtcNavigator();

                if (ttc != null) {
                        int currentGroup = ttc.getGroupNumber();
                        // go to next group
                        currentGroup++;
                        // The increment mirrors doPrevTTCNavigator; for example, group 3 becomes
                        // 4, and the same refresh and drop-down sync follow.
                        updateTTCNavigatorRange(currentGroup);
                        UIUtil.refreshComponent(((RichCommandLink) event.getSource())
                                        .getParent().getParent());

                        if (this.m_ttcNavigatorSelectionChoice != null) {
                                this.m_ttcNavigatorSelectionChoice.setValue(new Integer(
                                                currentGroup));
                                AdfUtil.addPartialTarget(this.m_ttcNavigatorSelectionChoice);
                        }
                }
        }

        /**
         * Shared by the links and the drop-down; it does nothing when the page model has no
         * navigator.
         */
        public void updateTTCNavigatorRange(int group) {

                ThreadTransitionGraphPageModelBean viewModel = ThreadTransitionGraphPageModelBean
                                .getInstance();
                
                if (viewModel.getTtcNavigator() != null) {
                        viewModel.getTtcNavigator().updateTTCNavigatorLabels(group);
                }
        }
}
