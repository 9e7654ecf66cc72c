import javax.swing.JLabel;
import javax.swing.JPanel;

// Stand-in for the Java Sound Demo's CapturePlayback panel (Capture/Playback tab), which no registry serves. It only
// shows on itself whether crkodrt2 has opened or closed it.
public class CapturePlayback extends JPanel implements ControlContext
{
	JLabel stateLabel = new JLabel("Capture/Playback: closed");

	public CapturePlayback()
	{
		add(stateLabel);
	}

	public void open()
	{
		stateLabel.setText("Capture/Playback: open");
	}

	public void close()
	{
		stateLabel.setText("Capture/Playback: closed");
	}
}
