import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;

/**
 * Example: shows crkodrt2's sound panel in a frame, as the last lines of crkodrt2.main do. Run from
 * the repository root after the build:
 * java -cp "target/classes:target/lib/*" examples/Crkodrt2Frame.java
 * Only the panel's public members are used, as this file is loaded apart from crkodrt2's classes.
 */
public class Crkodrt2Frame
{
    public static void main(String[] args)
    {
        // "./audio" is resolved against the working directory, hence running from the repository
        // root.
        final crkodrt2 crkodrt2Instance = new crkodrt2("./audio");

        JFrame frame = new JFrame("crkodrt2");
        frame.addWindowListener(new WindowAdapter()
        {
            // A JFrame only hides on close by default, so without exit the JVM keeps running.
            public void windowClosing(WindowEvent e) {System.exit(0);}
            public void windowIconified(WindowEvent e) {crkodrt2Instance.close();}
            public void windowDeiconified(WindowEvent e) {crkodrt2Instance.open();}
        });

        frame.getContentPane().add("Center", crkodrt2Instance);
        frame.pack();
        frame.setVisible(true);
    }
}
