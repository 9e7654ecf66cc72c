// Stand-in for the Java Sound Demo's ControlContext, which no registry serves: the interface
// that each demo panel of crkodrt2's tabs implements so that the panel can open and close it.
public interface ControlContext
{
	public void open();
	public void close();
}
