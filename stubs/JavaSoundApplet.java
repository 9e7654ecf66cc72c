// Stand-in for the Java Sound Demo's JavaSoundApplet, which no registry serves. No applet host
// runs here, so applet stays null and crkodrt2 offers its File/Exit menu.
public class JavaSoundApplet
{
	static JavaSoundApplet applet;
}
