/*
 * Holds a class file's major and minor version, orders versions numerically, and maps the major
 * number to the oldest Java release that can load it. highest picks the maximum over a set of
 * classes and skips those whose version is unknown.
 */
package org.pf.tools.cda.model;

/**
 * The version of a class file with the minimum JVM version that runs it.
 */
public class ClassFileVersion implements Comparable<ClassFileVersion>
{
	private final int major;
	private final int minor;

	/**
	 * Creates the version from the class-file major and minor number.
	 */
	public ClassFileVersion( int major, int minor )
	{
		this.major = major;
		this.minor = minor;
	}

	/**
	 * @return The version as "major.minor", e.g. "52.0".
	 */
	public String asString()
	{
		return major + "." + minor;
	}

	/**
	 * @return The lowest JVM version that can load class files of this version.
	 */
	public JVMVersion getMinimumJVMVersion()
	{
		return new JVMVersion( major );
	}

	/**
	 * @return The highest version of the given classes or null if none has one.
	 */
	public static ClassFileVersion highest( ClassInformation[] classes )
	{
		ClassFileVersion result = null;
		for ( ClassInformation each : classes )
		{
			ClassFileVersion version = each.getClassFileVersion();
			// Only a strictly greater version replaces the current one, so the first of equal
			// versions is kept; an empty array gives null.
			if ( version != null && ( result == null || version.compareTo( result ) > 0 ) )
				result = version;
		}
		return result;
	}

	public int compareTo( ClassFileVersion other )
	{
		// The major number decides first and the minor only breaks ties, so 50.3 sorts below 51.0.
		return major != other.major ? Integer.compare( major, other.major ) : Integer.compare( minor, other.minor );
	}

	public String toString()
	{
		return asString();
	}

	/**
	 * A Java platform version such as "1.4", "1.8" or "17".
	 */
	public static class JVMVersion
	{
		private final String name;

		JVMVersion( int classFileMajor )
		{
			// A major of 45 or less maps to "1.1", majors 46 to 52 map to "1.2" through "1.8" (52
			// - 44 = 8), and from 53 on the result is the bare release number, e.g. 61 - 44 = 17.
			name = classFileMajor <= 45 ? "1.1" : classFileMajor < 53 ? "1." + ( classFileMajor - 44 ) : Integer.toString( classFileMajor - 44 );
		}

		public String toString()
		{
			return name;
		}
	}
}
