/*
 * Loads interface icons from class-path resources in an icons folder beside this class and caches
 * them in one shared instance. getIconFor picks an icon by the kind of a model element, and each
 * named getter maps to a fixed file name through findIcon.
 */
package org.pf.tools.cda.ui;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.pf.tools.cda.model.ClassInformation;
import org.pf.tools.cda.model.ClassPackage;
import org.pf.tools.cda.model.GenericClassContainer;
import org.pf.tools.cda.model.IAnalyzableElement;
import org.pf.tools.cda.model.Workset;

/**
 * Provides the icons of the user interface. The icon files are looked up by name
 * in the icons folder next to this class and are kept once loaded.
 */
public class ImageProvider
{
	private static final String ICON_FOLDER = "icons/";
	private static final ImageProvider soleInstance = new ImageProvider();

	/**
	 * Maps a file name to its loaded icon, or to null when no resource exists, so a missing file
	 * is looked up only once.
	 */
	private final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

	/**
	 * @return The only instance of this class.
	 */
	public static ImageProvider instance()
	{
		return soleInstance;
	}

	private ImageProvider()
	{
		super();
	}

	/**
	 * @return The icon in the file with the given name or null if the name is null or unknown.
	 */
	public synchronized ImageIcon findIcon( String fileName )
	{
		// The method is synchronized because all callers share the one instance and its map. A
		// null name returns null without touching the cache.
		if ( fileName == null ) return null;
		// containsKey is used rather than get so that a cached null can be told apart from a name
		// that has not been tried yet.
		if ( !icons.containsKey( fileName ) )
		{
			// A relative name resolves against this class's package. For example, "class.png"
			// becomes icons/class.png inside that package's folder.
			URL url = ImageProvider.class.getResource( ICON_FOLDER + fileName );
			icons.put( fileName, url == null ? null : new ImageIcon( url ) );
		}
		return icons.get( fileName );
	}

	/**
	 * @return The icon that shows the kind of the given element (null for null).
	 */
	public ImageIcon getIconFor( IAnalyzableElement element )
	{
		if ( element instanceof ClassInformation )
		{
			ClassInformation info = (ClassInformation)element;
			// Annotation is tested before interface, and interface before enum, so an element for
			// which several flags hold gets the icon of the first one that matches.
			if ( info.isAnnotation() ) return getAnnotationTypeIcon();
			if ( info.isInterface() ) return getInterfaceTypeIcon();
			if ( info.isEnum() ) return getEnumTypeIcon();
			return getClassTypeIcon();
		}
		if ( element instanceof ClassPackage ) return findIcon( "package.png" );
		if ( element instanceof GenericClassContainer ) return findIcon( "container.png" );
		if ( element instanceof Workset ) return findIcon( "workset.png" );
		// Any other kind of element, including null, gets no icon.
		return null;
	}

	/** @return The icon of the program. */
	public ImageIcon getProgramIcon()
	{
		return findIcon( "program.png" );
	}

	/** @return The icon of the "find in tree" buttons. */
	public ImageIcon getFindInTreeIcon()
	{
		return findIcon( "findintree.png" );
	}

	/** @return The icon of a class. */
	public ImageIcon getClassTypeIcon()
	{
		return findIcon( "class.png" );
	}

	/** @return The icon of an interface. */
	public ImageIcon getInterfaceTypeIcon()
	{
		return findIcon( "interface.png" );
	}

	/** @return The icon of an enum. */
	public ImageIcon getEnumTypeIcon()
	{
		return findIcon( "enum.png" );
	}

	/** @return The icon of an annotation. */
	public ImageIcon getAnnotationTypeIcon()
	{
		return findIcon( "annotation.png" );
	}
}
