/*
 * Wraps one class, package or container as a Transferable for drag and drop inside the same JVM.
 * Each of the three element kinds has its own JVM-local DataFlavor. flavorFor picks that flavor
 * once, in the constructor. The transferable offers only that flavor and returns the element
 * object itself as the transfer data. Elements of any other kind get no flavor and offer nothing.
 */
package org.pf.tools.cda.ui.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;

/**
 * Carries one analyzable element (class, package or container) inside this JVM, for example from
 * the tree onto a graph view. The transfer data is the element itself.
 */
public class AnalyzableElementTransferable implements Transferable
{
	/**
	 * Flavor of a ClassInformation.
	 */
	public static final DataFlavor CLASS_INFORMATION = localFlavor(ClassInformation.class);
	/**
	 * Flavor of a ClassPackage.
	 */
	public static final DataFlavor CLASS_PACKAGE = localFlavor(ClassPackage.class);
	/**
	 * Flavor of a GenericClassContainer.
	 */
	public static final DataFlavor CLASS_CONTAINER = localFlavor(GenericClassContainer.class);

	private final IAnalyzableElement element;
	/**
	 * Null for an element that is not a class, package or container.
	 */
	private final DataFlavor flavor;

	/**
	 * Creates a transferable for the given element.
	 * 
	 * @param anElement a class, package or container
	 */
	public AnalyzableElementTransferable(IAnalyzableElement anElement)
	{
		super();
		element = anElement;
		flavor = flavorFor(anElement);
	}

	/**
	 * Returns the flavor of the given element, or null if it is neither a class, a package nor a
	 * container.
	 */
	public static DataFlavor flavorFor(IAnalyzableElement anElement)
	{
		// The checks run in order, and the first type that matches decides the flavor.
		if (anElement instanceof ClassInformation)
		{
			return CLASS_INFORMATION;
		}
		if (anElement instanceof ClassPackage)
		{
			return CLASS_PACKAGE;
		}
		if (anElement instanceof GenericClassContainer)
		{
			return CLASS_CONTAINER;
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public DataFlavor[] getTransferDataFlavors()
	{
		// Returns a new array on each call; it is empty when the element has no flavor.
		return flavor == null ? new DataFlavor[0] : new DataFlavor[] { flavor };
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isDataFlavorSupported(DataFlavor aFlavor)
	{
		// equals is called on the non-null side, so a null argument just gives false.
		return flavor != null && flavor.equals(aFlavor);
	}

	/**
	 * Returns the element itself.
	 */
	public Object getTransferData(DataFlavor aFlavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(aFlavor))
		{
			// When the element has no flavor, this is thrown for every requested flavor.
			throw new UnsupportedFlavorException(aFlavor);
		}
		return element;
	}

	protected static DataFlavor localFlavor(Class<?> type)
	{
		try
		{
			// Builds the JVM-local object MIME type with a class parameter naming the type, and
			// uses the simple class name, such as ClassPackage, as the human-readable name. The
			// type's class loader is passed so that the named class can be loaded.
			return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + type.getName(), type.getSimpleName(),
					type.getClassLoader());
		}
		catch (ClassNotFoundException ex)
		{
			// This method runs from the static field initializers, so this exception would make
			// the whole class fail to initialize.
			throw new IllegalStateException(ex);
		}
	}
}
