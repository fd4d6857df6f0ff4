/*
 * Drives two save paths of the workset wizard through the running program, and in both the wizard
 * must come back after the save goes wrong. The wizard is modal, so the call that opens it runs on
 * a separate opener thread while the test thread finds the dialog by title. The test thread types
 * into its "name" field on the event thread and clicks Save. It then either cancels the file
 * chooser or dismisses the error dialog, waits for the wizard to reappear and cancels it. Joining
 * the opener ends each test.
 */
package org.pf.tools.cda.ui.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.pf.tools.cda.ui.wswizard.Dialogs.async;
import static org.pf.tools.cda.ui.wswizard.Dialogs.click;
import static org.pf.tools.cda.ui.wswizard.Dialogs.find;
import static org.pf.tools.cda.ui.wswizard.Dialogs.waitFor;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.pf.swing.SwingUtil;
import org.pf.tools.cda.model.Workset;
import org.pf.tools.cda.testutil.TestProgram;
import org.pf.tools.cda.ui.Module;

/**
 * Slips of the main controller, each seen through the running program.
 */
class MainControllerSlipsTest
{
	private static final String WIZARD = Module.getText( "window.title.WorksetWizard" );

	@Test
	void canceledSaveAsOfANewWorksetReturnsToTheWizard() throws Exception
	{
		TestProgram.start();
		Thread opener = async( () -> TestProgram.trigger( MainController.ACT_NEW_WORKSET, null ) );
		JDialog wizard = waitFor( WIZARD );
		JTextField name = (JTextField)SwingUtil.current().findComponent( wizard, "name" );
		SwingUtilities.invokeAndWait( () -> name.setText( "Not yet saved" ) );
		Thread.sleep( 300 );
		click( wizard, Module.getText( "action.label.Save" ) );
		JFileChooser chooser = find( waitFor( Module.getText( "window.title.SaveWorksetAs" ) ), JFileChooser.class ).get( 0 );
		// The chooser is a Swing component, so cancelling goes through the event thread; a
		// cancelled Save As must lead back to the wizard with the typed name still in place.
		SwingUtilities.invokeLater( chooser::cancelSelection );
		JDialog again = waitFor( WIZARD );
		assertEquals( "Not yet saved",
			TestProgram.onEdt( () -> ( (JTextField)SwingUtil.current().findComponent( again, "name" ) ).getText() ) );
		click( again, Module.getText( "action.label.Cancel" ) );
		// The join has a time limit so a wizard that never closes cannot hang the run; whether the
		// thread really ended is not checked.
		opener.join( 20000 );
	}

	@Test
	void failedSaveOfAnEditedWorksetIsShownAndReturnsToTheWizard() throws Exception
	{
		Workset workset = new Workset( "Unwritable" );
		// The parent of this path is a regular temporary file, not a folder, so writing
		// "unwritable.ws" under it must fail and bring up the error dialog.
		workset.setFilename( new File( File.createTempFile( "not-a-folder", ".txt" ), "unwritable.ws" ).getPath() );
		Thread opener = async( () -> TestProgram.start().editWorkset( workset ) );
		JDialog wizard = waitFor( WIZARD );
		JTextField name = (JTextField)SwingUtil.current().findComponent( wizard, "name" );
		SwingUtilities.invokeAndWait( () -> name.setText( "Changed" ) );
		Thread.sleep( 300 );
		click( wizard, Module.getText( "action.label.Save" ) );
		JDialog error = waitFor( Module.getText( "text.label.Error" ) );
		// Disposing the error dialog on the event thread is what lets the wizard reappear for the
		// Cancel click below.
		SwingUtilities.invokeLater( error::dispose );
		click( waitFor( WIZARD ), Module.getText( "action.label.Cancel" ) );
		opener.join( 20000 );
	}
}
