import javax.swing.JLabel;
import javax.swing.JPanel;

// Stand-in for the Java Sound Demo's Groove panel (Groove Box tab), which no registry serves. It only
// shows on itself whether crkodrt2 has opened or closed it.
public class Groove extends JPanel implements ControlContext
{
	JLabel stateLabel = new JLabel("Groove Box: closed");

	public Groove()
	{
		add(stateLabel);
	}

	public void open()
	{
		stateLabel.setText("Groove Box: open");
	}

	public void close()
	{
		stateLabel.setText("Groove Box: closed");
	}
}
