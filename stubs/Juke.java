import javax.swing.JLabel;
import javax.swing.JPanel;

// Stand-in for the Java Sound Demo's Juke panel (Juke Box tab), which no registry serves. It only
// shows on itself whether crkodrt2 has opened or closed it.
public class Juke extends JPanel implements ControlContext
{
	JLabel stateLabel = new JLabel("Juke Box: closed");

	public Juke(String jukeArgument)
	{
		add(stateLabel);
	}

	public void open()
	{
		stateLabel.setText("Juke Box: open");
	}

	public void close()
	{
		stateLabel.setText("Juke Box: closed");
	}
}
