/*
 * Lets the user edit a search specification in a modal input dialog. The builder wraps the
 * specification in an observable model, binds a radio group to its searchType property and a text
 * row to its pattern property, and titles the window after the current search type. getDataModel
 * hands that same specification object to the dialog framework.
 */
package org.pf.tools.cda.ui.main.tree;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.pf.model.ObservableModel;
import org.pf.model.ObservableModelWrapper;
import org.pf.mvc.viewbuilder.EditDialogViewBuilder;
import org.pf.swing.RadioButtonGroupBox;
import org.pf.tools.cda.model.util.SearchSpecification;
import org.pf.tools.cda.ui.StandardView;
import org.pf.tools.cda.ui.input.dialog.InputDialogController;
import org.pf.tools.cda.ui.input.dialog.InputDialogViewBuilder;
import org.pf.util.NamedValueList;

/**
 * The modal dialog in which the user enters the name pattern and the kind of element
 * (class, package or container) to find in the tree. It edits the given search specification.
 */
public class SearchSpecDialogController extends InputDialogController
{
	/**
	 * Indexed by the search type minus one, see getTitleTextId.
	 */
	private static final String[] TITLE_IDS = { "window.title.FindClass", "window.title.FindPackage",
		"window.title.FindContainer" };

	private final SearchSpecification searchSpec;

	/**
	 * Initialize the new instance.
	 *
	 * @param id The id of the dialog.
	 * @param searchSpec The search specification the dialog edits.
	 */
	public SearchSpecDialogController( String id, SearchSpecification searchSpec )
	{
		super( id );
		this.searchSpec = searchSpec;
	}

	@Override
	public Object getDataModel()
	{
		return searchSpec;
	}

	@Override
	protected EditDialogViewBuilder getViewBuilder()
	{
		return new InputDialogViewBuilder( this )
		{
			@Override
			protected JPanel createInputPanel( Object dataModel )
			{
				// The radio group and the data panel both bind to this one wrapper around the data
				// model.
				ObservableModel model = new ObservableModelWrapper( dataModel );
				StandardView view = new StandardView( new BorderLayout() );
				setBuildView( view );
				NamedValueList types = new NamedValueList();
				types.add( "text.label.Class", Integer.valueOf( SearchSpecification.CLASS ) );
				types.add( "text.label.Package", Integer.valueOf( SearchSpecification.PACKAGE ) );
				types.add( "text.label.Container", Integer.valueOf( SearchSpecification.CONTAINER ) );
				RadioButtonGroupBox typeBox = createRadioButtonGroupBox( types );
				connectRadioButton( model, "searchType", typeBox );
				// Each row pairs a label key with either a property name, here pattern, or a
				// ready-made component, here the type radio group.
				NamedValueList rows = new NamedValueList();
				rows.add( "text.label.Pattern", "pattern" );
				rows.add( "text.label.Type", typeBox );
				view.add( buildDataPanel( rows, model ), BorderLayout.CENTER );
				return view;
			}

			@Override
			protected String getTitleTextId()
			{
				// Search type minus one, clamped to 0..2: type 1 gives FindClass, 3 gives
				// FindContainer, and anything below 1 or above 3 falls back to the first or the
				// last title.
				return TITLE_IDS[Math.max( 0, Math.min( 2, searchSpec.getSearchType() - 1 ) )];
			}

			@Override
			protected int getDialogWindowWidth()
			{
				return 420;
			}

			@Override
			protected int getDialogWindowHeight()
			{
				return 160;
			}
		};
	}
}
