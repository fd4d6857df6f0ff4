/*
 * Builds the panels the info controller shows: an element info view whose overview tab comes from
 * OverviewInfoViewBuilder, and the growing slot that holds whichever panel is current.
 */
package org.pf.tools.cda.ui.info;

import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;

import org.pf.mvc.control.ViewController;
import org.pf.swing.DynamicPanelSlot;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.ui.AbstractUIBuilder;

public class InfoViewBuilder extends AbstractUIBuilder {

  public InfoViewBuilder(ViewController controller) {
    super(controller);
  }

  protected AnalyzableElementInfoView buildInfoViewFor(IAnalyzableElement anel) {
    JPanel infoOverviewPanel = new OverviewInfoViewBuilder(getController()).buildInfoPanelFor(anel);
    return new AnalyzableElementInfoView(infoOverviewPanel);
  }

  protected DynamicPanelSlot createInfoContainerPanel() {
    // The single cell fills the slot and grows with it, starting from a 10 pixel size.
    FormLayout layout = new FormLayout("fill:10px:grow", "fill:10px:grow");
    return new PanelSlot(layout);
  }
}
