import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class crkodrt2 extends javax.swing.JPanel
implements javax.swing.event.ChangeListener,java.lang.Runnable  {

	// class-scoped variable declaration statements

	// static (class-scoped) variable declaration statements

	static HashMap GlobalArrayIndexByMidiChannelHashMap;
	/**
	 * These fields are static, so one copy is shared by every crkodrt2 instance and by every
	 * thread that reaches them.
	 */
	static ArrayList GlobalArrayIndexByMidiChannelHashMapArrayList;
	static HashMap TempHashMap;
	static ArrayList TempArrayList;

	static String MovementMap;
	/**
	 * Fixed at 16 slots, so at most 16 split values fit without a larger array.
	 */
	static String[] MovementMapSplitStringArray = new String[16];
	static int intMovementMapSplitStringArrayLength;

	static double DesiredBeatsPerMinute;
	static double DesiredFullMeasureDuration;
	static int DesiredTIMING_CLOCK_IntervalDuration;
	static int TenthTIMING_CLOCK_IntervalDuration;
	static int TIMING_CLOCK_IntervalDuration;
	static int OffsetTo4; // offset back to ZERO
	static int OffsetTo5;
	static int TempIndex;
	static String TIMING_CLOCK_DivisorString;
	static int TIMING_CLOCK_Divisor;
	static int ChromaticIndex;
	static int Offset4BackToBase;
	static int Offset5BackToBase;
	static int ModeArray4SecondaryIndex;
	static int ModeArray5SecondaryIndex;
	static String CurrentModeArray4ValueString;
	static int CurrentModeArray4Value;
	static String CurrentModeArray5ValueString;
	static int CurrentModeArray5Value;
	static int KeyOperandOffset;
	static boolean KeyOperandFoundFlag;
	static int ScaleOperandFoundFlag;
	static int ScaleOperandIndex;
	static int KeyOperandBackToBase;
	static int ModeOffsetToBase;
	static int ModeArrayOperandSecondaryIndex;
	static int ModeArrayBaseOperandSecondaryIndex;
	static String CurrentModeArrayOperandValueString;
	static int CurrentModeArrayOperandValue;
	static String CurrentModeArrayBaseOperandValueString;
	static int CurrentModeArrayBaseOperandValue;
	static int ChromaticIndexArraySecondaryIndex;

	/**
	 * 16 * 8 * 13 = 1664 ints, so one MIDI channel covers 8 * 13 = 104 consecutive entries.
	 */
	static int[] ChromaticOrIndexArray = new int[(16*8*13)]; // 16 midi channels, 8 index types, 12 keys or ceiling values (13 counting ZERO)
	static int ChromaticOrIndexArrayStartingIndex; // used as a base address to randomly access Dynamic,Key,Mode Arrays #1, #2 and #3
	static int RandomChromaticOrIndexArrayIndex; // array index containing any, and all random indexes
	static int RandomChromaticIndex;
	static int CurrentNumberOfMeasures;
	static NodeList nlMovementNodeList;
	static int intMovementNodeListLength;
	static Node nMovementNodeInstance;
	static NodeList nlMovementChildNodeList;
	static int intMovementChildNodeListLength;
	static Node nMovementChildNodeInstance;
	static NodeList nlMovement_XXChildNodeList;
	static int intMovement_XXChildNodeListLength;
	static Node nMovement_XXChildNodeInstance;
	static String Movement_NameString;
	static String Movement_BeatsPerMinuteString;
	static String Movement_TimeSignatureString;
	static String Movement_GenerateMethodsString;
	static String Movement_MeasuresString;
	static String Movement_SequencesString;
	static String Movement_repeatsString;
	static String Movement_partsString;
	static String Movement_differencesString;
	static String Movement_AdditionalString;
	static String Movement_SetsString;
	static String Movement_ChangeTypesString;
	static String Movement_FirstChartCheckboxString;
	static String Movement_ChartIncludeListString;
	static HashMap Movement_BeatsPerMinuteStringByMovement_NameStringHashMap;
	static HashMap Movement_TimeSignatureStringByMovement_NameStringHashMap;
	static HashMap Movement_MeasuresStringByMovement_NameStringHashMap;
	static HashMap Movement_SequencesStringByMovement_NameStringHashMap;
	static HashMap Movement_repeatsStringByMovement_NameStringHashMap;
	static HashMap Movement_partsStringByMovement_NameStringHashMap;
	static HashMap Movement_ChartIncludeListStringByMovement_NameStringHashMap;
	static HashMap Movement_GlobalMidiSpecificationsIncludeListByMovement_NameStringHashMap;
	static String CurrentMovementName;
	static int Movement_repeats;
	static String Movement_ChartIncludeList;
	/**
	 * Fixed at 256 slots, which bounds how many chart entries can be held at once.
	 */
	static String[] Movement_ChartIncludeListSplitStringArray = new String[256];
	static int Movement_ChartIncludeListSplitStringArraySize;
	static String CurrentMovement_ChartString;
	static int CurrentMovement_ChartNumber;
	static int Movement_Measures;
	static int Movement_Sequences;
	static int Movement_parts;
	static int CurrentNumberOfSequences;
	static HashMap CurrentNumberOfSequencesByMovementNameHashMap;
	static int CurrentNumberOfparts;
	static double Movement_BeatsPerMinute;
	static double CurrentBeatsPerMinute;
	static String CurrentTimeSignatureValueString;
	static int MovementMapSplitStringArrayIndex;
	static Receiver DesiredReceiver;

	static HashMap ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap; // used when juke box is running
	static HashMap MidiChannelArraySizeArrayListByMovementNameHashMap; // used when juke box is running
	static int MidiChannelArraySize;

	/**
	 * 128 rows of 32 ints, 4096 entries in all, filled with zeros until written.
	 */
	static int[][] ChartMidiChannelArray = new int[128][32];
	static ArrayList ChartMidiChannelArrayList;
	static int DesiredSongSegmentDuration;
	static HashMap SongSegmentDurationByMovementNameHashMap;
	static HashMap BeatsPerMinuteByMovementNameHashMap;
	static ShortMessage CurrentShortMessage;
	static String MidiShortMessageArrayListByMillisecondHashMapKey;
	static HashMap MidiShortMessageArrayListByMillisecondHashMap;
	static ArrayList MidiShortMessageArrayList;
	static String DefaultGlobalMidiSpecificationIncludeList;
	static String Movement_GlobalMidiSpecificationsIncludeList;
	static String SpecificationIndexString;
	static int SpecificationIndex;
	static String DefaultGlobalMidiSpecificationIncludeListString;
	static String[] DefaultGlobalMidiSpecificationIncludeListSplitStringArray = new String[16];
	static int DefaultGlobalMidiSpecificationIncludeListSplitStringArraySize;
	static int DefaultGlobalMidiSpecificationIncludeListSplitStringArrayIndex;
	static int intGlobalMidiSpecificationNodeListIndex;
	static int GlobalMidiSpecificationSpecificationIndex;
	static String[] Movement_GlobalMidiSpecificationsIncludeListSplitStringArray = new String[16];
	static int Movement_GlobalMidiSpecificationsIncludeListSplitStringArraySize;
	static int Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex;
	static String DefaultMovement_ChartIncludeListString;
	static int DefaultMovement_ChartIncludeListStringSize;
	// used for song repeating
	static int CurrentChartArrayIndexByMidiChannelHashMapSize;
	static int CurrentChartArrayIndex;
	static boolean Movement_GlobalMidiSpecificationsIncludeListFlag;
	static HashMap CurrentChartArrayIndexByMidiChannelHashMap;
	static Iterator CurrentChartArrayIndexByMidiChannelHashMapIterator;
	static Map.Entry CurrentChartArrayIndexByMidiChannelHashMapEntry;
	static String CurrentChartArrayIndexByMidiChannelHashMapKey;
	static HashMap GlobalMidiSpecificationIncludeListByChartIndexHashMap; // from chart IncludeList
	static int ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex;
	static String[] ChartGlobalMidiSpecificationsIncludeListSplitStringArray = new String[16];
	static int ChartGlobalMidiSpecificationsIncludeListSplitStringArraySize;
	static String ChartGlobalMidiSpecificationIncludeList;
	static String[] NoteFilterValueColonSplitStringArray = new String[4];
	static String[] NoteFilterSimultaneousNotesValueSplitStringArray = new String[16];
	static int NoteFilterSimultaneousNotesValueSplitStringArraySize;
	static ArrayList TempMidiOnShortMessageArrayList;
	static ArrayList TempMidiOffShortMessageArrayList;
	static int TempMidiOnShortMessageArrayListIndex;
	static int TempMidiOffShortMessageArrayListIndex;
	static int TempMidiOnShortMessageArrayListSize;
	static int TempMidiOffShortMessageArrayListSize;
	static int StartingRandomNoteFilterIndex;
	static int RandomNumberOfSimultaneousNotes;
	static int RandomNoteFilterSimultaneousNotesIndex;
	static String NumberOfSongRepeatsString;
	static int NumberOfSongRepeats;
	static int Movement_ChartIncludeListIndex;
	static int NoteOctaveCombinationStringArrayIndex;
	static int TotalPossibleChordsStringArrayIndex;
	static int NoteFilterSimultaneousNotesValueSplitStringArrayIndex;
	static int NoteFilterSimultaneousNotesValue;
	static int CombinationGeneratorIndexArraySecondaryIndex;
	static int[] CombinationGeneratorIndexArray = new int[8];
	static int CombinationGeneratorIndexArrayIndex;
	static String PossibleChordString;
	static String[] TotalPossibleChordsStringArray = new String[4096]; // maximum size not certain
	static boolean IndexesAdjustedFlag; // used to floor/ceiling indexes
	static String[] NoteOctaveCombinationStringArray =
		new String[256];	 // maximum size not certain

	static int NoteFilterValueSplitStringArrayIndex; // needed this |
	static int OctaveFilterValueSplitStringArrayIndex; // and this to find note octave range

	static int RandomChordCombinationSplitStringArrayIndex;
	static String[] CurrentRandomChordCombinationSplitStringSplitStringArray = new String[8]; // maximum size not certain
	static String CurrentRandomChordCombinationSplitString;
	static String[] RandomChordCombinationSplitStringArray = new String[8]; // maximum size not certain
	static int RandomChordCombinationSplitStringArraySize;
	static int TotalPossibleChordsStringArraySize;
	static String RandomChordCombinationString;
	static int ExtensionLocation;
	static String MidiFilePathname; // for each MidiChannel in each movementName
	static String BasePathname;
	static double MidiTickDuration;
	static double CurrentNumberOfMidiTicks;
	static HashMap MidiFileOutputStreamByMidiChannelHashMap;
	static FileOutputStream MidiFileOutputStream;
	static int MidiFileOutputFlagNumber;
	static String MidiFileOutputFlagString;
	static boolean MidiFileOutputFlag;
	static String GlobalMidiSpecificationValueString;

	// class-scoped variable declaration statements

	Vector demos = new Vector(4);
	javax.swing.JTabbedPane tabPane = new javax.swing.JTabbedPane();
	int width = 760;
	int height = 500;
	/**
	 * Index of the tab whose demo is currently open. Only stateChanged changes it, after closing
	 * the previous demo.
	 */
	int index = 0;

	public crkodrt2( String jukeArgument )
	{

		this.setLayout(new BorderLayout());

		javax.swing.JMenu menu;
		javax.swing.JMenuItem menuItem;
		javax.swing.JMenuBar bar = new JMenuBar();

		// File/Exit is offered only when no applet is set. Exit calls System.exit and ends the
		// whole JVM.
		if (JavaSoundApplet.applet == null)
		{
			menu = new JMenu("File");
			menuItem = bar.add(menu).add(new JMenuItem("Exit"));
			menuItem.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						System.exit(0);
					}
				}
			);
		} // if

		menuItem = bar.add(new JMenu("Options")).add(new JMenuItem("Applet Info"));

		menuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					showInfoDialog();
				}
			}
		);

		add(bar, BorderLayout.NORTH);

		// The listener is registered before any tab exists, so the selection made by adding the
		// Juke Box tab also reaches stateChanged.
		tabPane.addChangeListener(this);
		EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
		BevelBorder bb = new BevelBorder(BevelBorder.LOWERED);
		CompoundBorder cb = new CompoundBorder(eb, bb);
		JPanel jukePanel = new JPanel(new BorderLayout());
		// Adds 90 pixels of empty space below the bevel, inside the outer 5-pixel margin.
		cb = new CompoundBorder(cb, new EmptyBorder(0, 0, 90, 0));
		jukePanel.setBorder(cb);
		// Juke is added to demos before its tab because adding the first tab selects it, which
		// fires stateChanged; that handler reads demos.get(index) with index 0, so the Juke Box
		// entry must already be there. It is then closed and reopened.
		Juke juke = new Juke( jukeArgument );
		jukePanel.add(juke);
		demos.add(juke);
		tabPane.addTab("Juke Box", jukePanel);

		// the remaining tabs are built on a separate thread
		Thread thread = new Thread(this);
		// The thread starts before tabPane is added to this panel, so the remaining tabs may
		// appear after the pane is already shown.
		thread.start();

		add(tabPane, BorderLayout.CENTER);
	} // public crkodrt2 constructor

	public void stateChanged(javax.swing.event.ChangeEvent e)
	{
		// Order matters: close() must run while index still holds the old tab, and open() only
		// after index is updated, or the wrong demo is closed.
		close();

		// request garbage collection before opening the newly selected tab
		System.gc();

		index = tabPane.getSelectedIndex();
		open();
	} // public void stateChanged

	public void close()
	{
		// Every element of demos is cast to ControlContext, so anything added to demos must
		// implement it. Tabs and demos must also stay in the same order, since a tab index is used
		// directly as a demos index.
		ControlContext cc = (ControlContext) demos.get(index);
		cc.close();
	} // public void close()

	public void open()
	{
		ControlContext cc = (ControlContext) demos.get(index);
		cc.open();
	} // public void open()

	/**
	 * Always asks for 760 by 500 pixels, whatever the tabs contain.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension(width, height);
	} // public Dimension getPreferredSize()

	/**
	 * The dialog is shown from a new thread so the menu action returns at once. With a null parent
	 * it is not tied to this panel's window.
	 */
	public static void showInfoDialog()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				String APP_INFO =
"When running the Java Sound demo as an applet these permissions\n"+
"are necessary in order to load/save files and record audio :  \n"+
"\n"+
"grant { \n"+
"  permission java.io.FilePermission \"<<ALL FILES>>\", \"read, write\";\n"+
"  permission javax.sound.sampled.AudioPermission \"record\"; \n"+
"  permission java.util.PropertyPermission \"user.dir\", \"read\";\n"+
"}; \n"+
"\n"+
"The permissions need to be added to the .java.policy file.";

				javax.swing.JOptionPane.showMessageDialog(null, APP_INFO,
					"Applet Info", javax.swing.JOptionPane.INFORMATION_MESSAGE);
			}
		}).start();
	} // public static void showInfoDialog()

	/**
	 * Runs on the thread started in the constructor, not on the thread that built the Juke Box
	 * tab. It appends tabs 1 to 3 after Juke Box, each entry going into demos before its tab so
	 * the two lists keep matching indexes.
	 */
	public void run()
	{
		EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
		BevelBorder bb = new BevelBorder(BevelBorder.LOWERED);
		CompoundBorder cb = new CompoundBorder(eb, bb);
		JPanel capturePanel = new JPanel(new BorderLayout());
		cb = new CompoundBorder(cb, new EmptyBorder(0, 0, 90, 0));
		capturePanel.setBorder(cb);
		CapturePlayback capture = new CapturePlayback();
		demos.add(capture);
		capturePanel.add(capture);
		tabPane.addTab("Capture/Playback", capturePanel);

		// The synthesizer tab is added without a bordered wrapper panel.
		MidiSynth api = new MidiSynth();
		demos.add(api);
		tabPane.addTab("Midi Synthesizer", api);

		JPanel groovePanel = new JPanel(new BorderLayout());
		// cb is rebuilt from eb and bb so the groove panel gets 5 pixels below and 20 to the right
		// instead of the 90-pixel bottom padding.
		cb = new CompoundBorder(eb, bb);
		cb = new CompoundBorder(cb, new EmptyBorder(0, 0, 5, 20));
		groovePanel.setBorder(cb);
		Groove groove = new Groove();
		demos.add(groove);
		groovePanel.add(groove);
		tabPane.addTab("Groove Box", groovePanel);
	} // public void run()

} // public class crkodrt2
