// Stands in for the unavailable graph library (obfuscated API): the bridge painter.
package A.I;

/**
 * Style of the bridges drawn where edges cross (kept; crossings are drawn plainly).
 */
public class __
{
	private short style = 0;

	/**
	 * Sets the bridge style.
	 */
	public void C(short aStyle)
	{
		style = aStyle;
	}
}
