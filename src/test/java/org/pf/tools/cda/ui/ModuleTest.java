package org.pf.tools.cda.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Texts come from the resource, with arguments filled in; unknown keys stay as they are.
 */
class ModuleTest
{
	@Test
	void textsAreLookedUpAndFilled()
	{
		Module.initialize();
		assertEquals("Cancel", Module.getText("action.label.Cancel"));
		assertEquals("Usage of a.B", Module.getText("window.title.UsageOf_0", "a.B"));
		assertEquals("Dependency paths from A to B", Module.getText("window.title.PathsFrom_0_to_1", new String[] { "A", "B" }));
		assertEquals("no.such.key", Module.getText("no.such.key"));
	}
}
