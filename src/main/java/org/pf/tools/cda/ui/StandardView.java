/*
 * A JPanel that holds on to the model adaptors registered with it, keeping them referenced for as
 * long as the panel lives.
 */
package org.pf.tools.cda.ui;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.pf.mvc.model.adaptor.ModelAdaptor;
import org.pf.mvc.view.IModelAdaptorRegisteringView;

/**
 * A panel that keeps the model adaptors which connect its components to a model.
 */
public class StandardView extends JPanel implements IModelAdaptorRegisteringView
{
	private final List<ModelAdaptor> modelAdaptors = new ArrayList<ModelAdaptor>();

	/**
	 * Initialize the new instance with the given layout.
	 */
	public StandardView( LayoutManager layout )
	{
		super( layout );
	}

	/**
	 * Keeps the given adaptor as one of this view.
	 */
	public void addModelAdaptor( ModelAdaptor adaptor )
	{
		// Adaptors are appended in registration order. An adaptor added twice is kept twice.
		modelAdaptors.add( adaptor );
	}
}
