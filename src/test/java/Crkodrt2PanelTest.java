/*
 * Builds crkodrt2's panel and checks its tab handling against the demo panels, whose labels show
 * whether each is open or closed. It polls up to 100 times at 100 ms for four tabs and checks
 * their titles. Then it checks that the first tab starts open, and that selecting a tab closes the
 * panel left and opens the one selected.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Crkodrt2PanelTest
{
	@Test
	void tabsOpenTheSelectedDemoAndCloseTheOneLeft() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		crkodrt2 panel = new crkodrt2("./audio");
		// Waits at most about 10 seconds for the fourth tab. The assertion below fails if it has
		// not appeared.
		for (int wait = 0; (wait < 100) && (panel.tabPane.getTabCount() < 4); wait++)
		{
			Thread.sleep(100);
		}
		assertEquals(4, panel.tabPane.getTabCount());
		String[] titles = {"Juke Box", "Capture/Playback", "Midi Synthesizer", "Groove Box"};
		for (int tab = 0; tab < 4; tab++)
		{
			assertEquals(titles[tab], panel.tabPane.getTitleAt(tab));
		}
		assertEquals("Juke Box: open", ((Juke) panel.demos.get(0)).stateLabel.getText());

		// Selecting tab 2 should close Juke Box and open Midi Synthesizer. Capture/Playback is
		// never selected here.
		panel.tabPane.setSelectedIndex(2);
		assertEquals("Juke Box: closed", ((Juke) panel.demos.get(0)).stateLabel.getText());
		assertEquals("Midi Synthesizer: open", ((MidiSynth) panel.demos.get(2)).stateLabel.getText());

		panel.tabPane.setSelectedIndex(3);
		assertEquals("Midi Synthesizer: closed", ((MidiSynth) panel.demos.get(2)).stateLabel.getText());
		assertEquals("Groove Box: open", ((Groove) panel.demos.get(3)).stateLabel.getText());
	}
}
