import javax.swing.JLabel;
import javax.swing.JPanel;

// Stand-in for the Java Sound Demo's MidiSynth panel (Midi Synthesizer tab), which no registry serves. It only
// shows on itself whether crkodrt2 has opened or closed it.
public class MidiSynth extends JPanel implements ControlContext
{
	JLabel stateLabel = new JLabel("Midi Synthesizer: closed");

	public MidiSynth()
	{
		add(stateLabel);
	}

	public void open()
	{
		stateLabel.setText("Midi Synthesizer: open");
	}

	public void close()
	{
		stateLabel.setText("Midi Synthesizer: closed");
	}
}
