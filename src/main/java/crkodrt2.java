import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.Vector;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.util.StatusPrinter;

/**
 * Reads modes.csv and crkodrt2Config.xml from the working directory and builds a table of
 * semitones for each chart from the chart data XML. It then generates timed MIDI note-on and
 * note-off messages per chart and channel for every movement and hands them to
 * Crkodrt2PlayMidiTrackThread. All state lives in static fields shared across the whole run.
 *
 * The methods write shared static fields, so concurrent calls overwrite each other's working
 * values.
 */
// Shared static state used for chart, mode, key, note filter and MIDI track handling.
public class crkodrt2 extends JPanel implements ChangeListener, Runnable
{
/**
 * Tempo recomputed from the rounded FullMeasureDuration, so it can differ from the requested
 * value: 120 beats per minute in 4/4 with a divisor of 6 comes out as 60000 × 4 / 1920 = 125. It
 * is stored per movement for the play thread.
 */
static  double BeatsPerMinute;
    /**
     * Length in milliseconds of one sequence of the current movement, measures times
     * FullMeasureDuration, such as 4 × 1920 = 7680; every note generator stops filling a track at
     * this length.
     */
    static  double FullSequenceDuration;
/**
 * Movement name to its FullSequenceDuration as a Double, handed to the play thread.
 */
static  HashMap FullSequenceDurationByMovementNameHashMap;
    /**
     * FullMeasureDuration / (beats per measure × 4), the unit in which beat, rest and note filter
     * values are counted; 1920 ms in 4/4 gives 120 ms.
     */
    static  double QuarterOfABeatDuration;
static  FileInputStream fisPrintChartDataFileInputStream;
static  DocumentBuilderFactory dbfPCD_DocumentBuilderFactoryInstance;
static  DocumentBuilderFactory dbfC2C_DocumentBuilderFactoryInstance;
static  String strPrintChartDataPathname;
static  String PrintChartDataXmlData;
/**
 * Upper bound on the stack frames each catch block logs; a shorter trace is printed in full, since
 * every loop also checks the trace length.
 */
static  int NumberOfStackTraceElementsToOutput = 20;
static  DocumentBuilder dbPCD_DocumentBuilderInstance;
static  DocumentBuilder dbC2C_DocumentBuilderInstance;
static  StringReader PrintChartDataStringReader;
static  InputSource PrintChartDataInputSource;
static  Document dPCD_DocumentInstance;
static  Document dC2C_DocumentInstance;
static  Element ePCD_RootElementInstance;
static  Element eC2C_RootElementInstance;
static  String HorizontalScaleFactorInput;
static  String VerticalScaleFactorInput;
static  String KeysStringModeSelect;
static  String AlternateModeNameSelect;
/**
 * Scratch nodes of FindAndReturnXmlDataAssociatedWithTag; every call overwrites them, so their
 * values only describe the latest lookup.
 */
static  NodeList nlGEBTNNodeList;
static  Node nGEBTNitem0NodeInstance;
static  Node nGEBTNitem0FirstChildNodeInstance;
static  NodeList nlChartNodeList;
static  int intChartNodeListLength;
static  Node nChartNodeInstance;
static  NodeList nlChartChildNodeList;
static  int intChartChildNodeListLength;
static  Node nChartChildNodeInstance;
/**
 * Name, type and value of the nodes visited in the two-level walks over Chart, Movement and
 * MidiSpecification children: the 01 fields hold a child element, the 02 fields its text child,
 * and each walk overwrites them.
 */
static  short shNodeType01;
static  String strNodeName01;
static  String strNodeValue01;
static  String strNodeValue03;
static  NodeList nlChart_XXChildNodeList;
static  int intChart_XXChildNodeListLength;
static  Node nChart_XXChildNodeInstance;
static  String strNodeName02;
static  short shNodeType02;
static  String strNodeValue02;
static  String strFormDataKey;
static  String ObjectSelect;
static  String ObjectColorSelect;
static  String ObjectStyleSelect;
static  String ObjectFontSelect;
static  String ObjectFontSizeSelect;
static  String DirectorySelect;
static  String FilenameSelect;
static  String GenerateMethodSelect;
static  String NumberOfChartsSelect;
/**
 * Text of the first Measures element; parsed per movement with a fallback of 4 when missing or not
 * a number.
 */
static  String MeasuresString;
/**
 * Text of the first Sequences element; parsed with a fallback of 1, and it also sets how many
 * times a single chart chosen with -C is listed.
 */
static  String SequencesString;
/**
 * Text of the first RepeatsSelect element; becomes the loop count when neither -N nor -S is given,
 * with a fallback of 1.
 */
static  String RepeatsSelect;
/**
 * Text of the first PartsSelect element; a parts count larger than the sequence count replaces it.
 */
static  String PartsSelect;
static  String DifferencesSelect;
static  String AdditionalSelect;
static  String SetsSelect;
static  String TypesSelect;
static  String StringsSelect;
static  String StringTuningSelect;
static  String StringNumberSelect;
static  String FretRangesCheckbox;
static  String YScaleFactorsCheckbox;
static  String XScaleFactorsCheckbox;
static  String SecondOctaveCheckbox;
static  String ObjectStylesCheckbox;
static  String StringTuningControlsCheckbox;
static  String FullRangeChartCheckbox;
static  String ScaleFilteringControlsCheckbox;
static  String ChartTopMarginInput;
static  String ChartTopMarginTextarea;
static  String StringPresetsSelect;
static  String ScaleFilteringPresetsSelect;
/**
 * The chart's CurrentChartIndex text as written; it is parsed into CurrentChartIndex and also
 * appended to the default chart list, so that list keeps the original text.
 */
static  String CurrentChartIndexString;
/**
 * Name matched exactly against column 1 of the ModeArray rows to find the chart's base scale row.
 */
static  String ScalesString;
/**
 * Name of the chart's mode row, searched from the scale row onward.
 */
static  String ModesString;
/**
 * Key name matched against KeyStrings to give KeyOffset.
 */
static  String KeysString;
/**
 * Name of the second scale row used by the AND and OR operators; its columns are parsed for every
 * operator, so it must name an existing row.
 */
static  String ScaleOperandString;
/**
 * Key of the operand scale, matched against KeyStrings to give KeyOperandOffset.
 */
static  String KeyOperandString;
/**
 * Picks how the chart's semitone table is built: "145AND", "145OR", "AND", "OR", or any other text
 * for the plain mode row.
 */
static  String ScaleOperatorString;
static  String YScaleFactorString;
static  String XScaleFactorString;

/**
 * Cursor of the linear searches over ModeArray; a search that finds nothing leaves it at
 * MaxModeArrayEntries, one past the last stored row.
 */
static  int ModeArrayIndex;
static  int ScaleFoundFlag;
static  String ModesCsvFileAbsolutePathname;
static  File ModesCsvFile;
static  FileReader ModesCsvFileReader;
static  BufferedReader brModesCsvBufferedReader;

/**
 * Number of rows stored from modes.csv, which bounds every search of ModeArray and indexes the
 * next row while reading.
 */
static  int MaxModeArrayEntries;
/**
 * Count of rows whose field 15 is non-empty.
 */
static  int MaxScaleArrayEntries;
/**
 * Rows from modes.csv, at most 1024: column 1 holds the row name and columns 2 to 13 hold fields 1
 * to 12 as integer text, where column c stands for c - 2 semitones and a non-zero value is a scale
 * degree; columns 0, 14 and 15 are not written here.
 */
static  String[][] ModeArray = new String[1024][16];
static  boolean EofFlag;
static  String TempString;
    static  String[] SplitString = new String[256];
static  int intSplitStringLength;
static  String AlternateModeName;
static  String[] AlternateModeNameAmnLines = new String[1024];
static  Scanner scTempScanner;
    /**
     * Filled while reading modes.csv with the index of the latest row whose field 15 was
     * non-empty, 0 before any such row.
     */
    static  int[] ModeArrayBaseScaleIndexArray = new int[1024];
/**
 * Group number of a row, ((row - 1) / 7) + 1 in integer arithmetic: rows 0 to 7 give 1 because -1
 * / 7 truncates to 0, and rows 8 to 14 give 2.
 */
static  int CurrentChartMode;
/**
 * Per chart: slot 1 the group of the scale row, slot 2 the mode row's position within that group,
 * slot 4 the group of the ScaleOperand row, slot 5 the key offset; the note generators read slot 5
 * only.
 */
static  int[][] ChartModeArray = new int[32][8];
/**
 * Chart number from a chart's CurrentChartIndex element, also reused as the counter of several
 * setup loops; it indexes the 32-row per-chart arrays, so chart numbers must stay below 32.
 */
static  int CurrentChartIndex;
static  String UploadChartTempString;
static  int ModeFoundFlag;
/**
 * Per chart, indexed by scale degree 1 to 12, the semitone offset of that degree; column 0
 * receives every -1 written for a zero degree, so looking up degree 0 reads -1 and makes no note.
 */
static  int[][] ChromaticIndexArray = new int[32][13];
static  String CurrentModeArrayValueString;
static  int CurrentModeArrayValue;
static  int ModeArraySecondaryIndex;

/**
 * Index 0 is empty so that a key's position minus one is its semitone offset above C: "C" gives 0,
 * "D" gives 2 and "B" gives 11.
 */
static  String[] KeyStrings = {"", "C", "C#/Db", "D", "D#/Eb", "E", "F", "F#/Gb", "G", "G#/Ab", "A", "A#/Bb", "B"};
static  boolean KeyFoundFlag;
/**
 * Semitones of the chart's key above C, 0 to 11, or 12 when the name matches no entry; added to
 * every degree-based note number.
 */
static  int KeyOffset;
/**
 * Octave from the octave filter; note numbers start at octave × 12, so octave 4 starts at 48.
 */
static  int RandomOctaveNumber;
static  int RandomModeNumber;
static  int RandomNoteNumber;
static  int NumberOfQuarterBeatsNoteDuration;
static  int NumberOfQuarterBeatsRestDuration;
/**
 * Note length in ms, filter value × QuarterOfABeatDuration; the Int forms below are floored copies
 * that only feed the adjusted pointer and the per-event arrays.
 */
static  double NoteDurationDouble;
static  double RestDurationDouble;
static  int NoteDurationInt;
static  int RestDurationInt;
static  ShortMessage NoteOnShortMessage;
static  ShortMessage NoteOffShortMessage;
//==Display Filter Begins==
static  String NoteFilterValueString;
/**
 * A first entry of "0" selects the fixed alternation mode; otherwise each entry is a note length
 * in quarter beats, or in pattern mode a signed note or rest length.
 */
static  String BeatFilterValueString;
/**
 * A first entry of "P" selects pattern mode, where the beat filter alone sets notes and rests;
 * otherwise each entry is a rest length in quarter beats.
 */
static  String RestFilterValueString;
/**
 * Octaves to choose from; only the first entry is used by the fixed alternation mode.
 */
static  String OctaveFilterValueString;
/**
 * Velocities passed straight into NOTE_ON messages; ShortMessage.setMessage rejects data bytes
 * outside 0 to 127, so entries must stay in that range.
 */
static  String VelocityFilterValueString;
/**
 * Note entries: below 100 a scale degree looked up in ChromaticIndexArray, 100 to 199 a semitone
 * within the chosen octave, 200 to 299 a note number; the fixed alternation mode reads the first
 * two entries as degrees without this split.
 */
static  String[] NoteFilterValueSplitStringArray;
static  String[] BeatFilterValueSplitStringArray;
static  String[] RestFilterValueSplitStringArray;
static  String[] OctaveFilterValueSplitStringArray;
static  String[] VelocityFilterValueSplitStringArray;
static  int NoteFilterValueSplitStringArraySize;
static  int BeatFilterValueSplitStringArraySize;
static  int RestFilterValueSplitStringArraySize;
static  int OctaveFilterValueSplitStringArraySize;
static  int VelocityFilterValueSplitStringArraySize;
static  int RandomOctaveFilterIndex;
static  int RandomNoteFilterIndex;
static  int RandomVelocityFilterIndex;
static  int RandomVelocityNumber;
static  String GlobalBeatsPerMinuteValueString;
/**
 * Parsed from GlobalBeatsPerMinute for each movement, with a fallback of 120.
 */
static  double GlobalBeatsPerMinute;
/**
 * Time signature text such as "4/4"; it is split at "/" into beats per measure and the beat
 * fraction.
 */
static  String GlobalTimeSignatureValueString;
static  String[] CurrentTimeSignatureValueSplitStringArray;
/**
 * Numerator of the time signature, fallback 4; it sets the measure length and the beat cycle of
 * the fixed alternation mode.
 */
static  int GlobalNumberOfBeatsInAMeasure;
/**
 * Denominator of the time signature, fallback 4; it only enters the segment and clock interval
 * divisions.
 */
static  int GlobalFractionOfAMeasureThatGetsTheBeat;
/**
 * Per-event records of random mode, one slot per chord event; the counter restarts for each
 * channel, and each array holds 320 events.
 */
static  int[] RandomNoteNumberArray = new int[320];
static  int[] RandomVelocityNumberArray = new int[320];
static  int[] NoteDurationIntArray = new int[320];
static  int[] RestDurationIntArray = new int[320];
static  int RandomBeatFilterIndex;
static  int RandomRestFilterIndex;
static  int RandomNumberOfQuarterBeatsNumber;
/**
 * Milliseconds remaining in the track being generated; it starts at FullSequenceDuration and
 * drives the end tests of pattern and random modes.
 */
static  double CurrentSequenceTimeLeft;
static  double CurrentSequenceAdjustedTimePointer; // Used for timing & modulo processing .
static  double CurrentSequenceRealTimePointer; // Used for timing & modulo processing .
/**
 * Set when pattern or random mode has filled the sequence; it ends that mode's loop for the
 * current channel.
 */
static  boolean TrackCompletedFlag;
/**
 * Number of chord events written by random mode for the current channel, the next free slot in the
 * per-event arrays.
 */
static  int NumberOfEventsInTrack;
//==Display Filter Ends==
static  int ModeArrayBaseScaleIndex;
static  int ModeArrayIndexOffset;
static  int ModeOffset;
static  boolean ModeOffsetComputedFlag;
static  int BaseScaleIndex;
static  int RelativeModeIndex;
	static Logger c2_Logger;
/**
 * Play thread built from the per-movement maps; main starts it and waits for it with a time limit.
 */
static  Thread tCrkodrt2PlayMidiTrackThread;

/**
 * Channel as written in the specifications, 1 to 16; messages use MidiChannel - 1, so a 0 left in
 * an unfilled list slot cannot form a valid message.
 */
static  int MidiChannel;
/**
 * 32 slots by chart index, each the millisecond map of one chart; a new list is made for every
 * movement.
 */
static  ArrayList MidiTrackHashMapArrayList;
static  HashMap MidiTrackHashMapArrayListByMovementNameHashMap;
static  int MaxNumberOfSongSegments;
static  int SegmentStartingMillisecond;
static  String[] MidiTrackHashMapValueSplitStringArray;
/**
 * Channel of each global specification at its 1-based number minus one; include lists translate
 * specification numbers through it.
 */
static  int[] GlobalMidiChannelArray = new int[16];
static  String[] GlobalNoteFilterStringArray = new String[16];
static  String[] GlobalBeatFilterStringArray = new String[16];
static  String[] GlobalRestFilterStringArray = new String[16];
static  String[] GlobalOctaveFilterStringArray = new String[16];
static  String[] GlobalVelocityFilterStringArray = new String[16];
static  ArrayList GlobalArrayIndexByMidiChannelHashMapArray = new ArrayList();
// Used to assign each chart array's filters to each chart's global filters.
static  int[] TempMidiChannelArray = new int[16];
static  String[] TempNoteFilterStringArray = new String[16];
static  String[] TempBeatFilterStringArray = new String[16];
static  String[] TempRestFilterStringArray = new String[16];
static  String[] TempOctaveFilterStringArray = new String[16];
static  String[] TempVelocityFilterStringArray = new String[16];
static  NodeList nlGlobalMidiSpecificationNodeList;
static  int intGlobalMidiSpecificationNodeListLength;
static  Node nGlobalMidiSpecificationNodeInstance;
static  NodeList nlGlobalMidiSpecificationChildNodeList;
static  int intGlobalMidiSpecificationChildNodeListLength;
static  Node nGlobalMidiSpecificationChildNodeInstance;
static  NodeList nlGlobalMidiSpecification_XXChildNodeList;
static  int intGlobalMidiSpecification_XXChildNodeListLength;
static  Node nGlobalMidiSpecification_XXChildNodeInstance;
static  String ChannelNumberString;
/**
 * Measure length rounded down to a whole number of song segments, segment × beats × denominator ×
 * divisor: a 20 ms segment in 4/4 with divisor 6 gives 20 × 96 = 1920.
 */
static  double FullMeasureDuration;
static  int GlobalMeasures;
static  int GlobalSequences;
static  double BeatDuration;
static  int BeatNumber;
// Set to the full pathname of the most recent Crkodrt2Config.xml file.
static  String strCrkodrt2ConfigPathname;
static  String Crkodrt2ConfigXmlData;
static  StringReader Crkodrt2ConfigStringReader;
static  InputSource Crkodrt2ConfigInputSource;
/**
 * Exact, case-sensitive name of the MIDI output device to open when -M is absent.
 */
static  String DesiredMidiDeviceInfoName;
static  int RandomModeNumberRange;
static  int RandomModeNumberRemainder;
static  int BeatFilterValueSplitStringArrayIndex;
static  int CurrentBeatFilterValue;
/**
 * 0 plays the chart list of each movement; any other number replaces the list with that chart,
 * listed once per sequence.
 */
static  int DesiredSingleChartNumber;
static  String DesiredSingleChartNumberString;
static  String NumberOfLoopsString;
/**
 * Loop count of the current movement: -N when given, else 1 with -S, else the global repeats
 * value.
 */
static  int NumberOfLoops;
static  HashMap NumberOfLoopsByMovementNameHashMap;
static  String CurrentCrkodrt2LogFileLine;
static  int NumberOfLoopsLocation;
static  int TildeLocation;
static  int FullSequenceDurationLocation;
static  String FullSequenceDurationString;
static  int intChartNodeListLengthLocation;
static  String intChartNodeListLengthString;
static  int GlobalSequencesLocation;
static  String GlobalSequencesString;
static  int intGlobalMidiSpecificationNodeListLengthLocation;
static  String intGlobalMidiSpecificationNodeListLengthString;
static  int GlobalMidiChannelArrayLocation;
static  int MidiTrackHashMapArrayListLocation;
static  int DesiredSingleChartNumberLocation;
static  String Crkodrt2LogFileData;
static  String Crkodrt2LogFilePathname;
static  String[] Crkodrt2LogFileDataSplitStringArray;
static  int Crkodrt2LogFileDataSplitStringArraySize;
static  int RightSquareBracketLocation;
static  int IntegerparseIntLocation;
static  int RightParenLocation;
static  String GlobalMidiChannelArrayIndexString;
static  int GlobalMidiChannelArrayIndex;
static  String GlobalMidiChannelArrayValueString;
static  int GlobalMidiChannelArrayValue;
static  int putLocation;
static  String MidiTrackHashMapArrayListIndexString;
static  int MidiTrackHashMapArrayListIndex;
static  String MidiTrackHashMapArrayListPutParameterString;
static  String[] MidiTrackHashMapArrayListPutParameterStringSplitStringArray;
/**
 * Set once a log file given with -CLFAP has been read; it skips the chart data and all note
 * generation.
 */
static  boolean LogFileInputFlag;
static  int NumberOfMidiSpecificationsProcessed;
static  Element e_nChartNodeInstance;
/**
 * 32 lists by chart index, each 16 channel numbers by position; positions at or beyond the chart's
 * channel count hold 0.
 */
static  ArrayList ChartMidiChannelArrayListOfArrayLists;
/**
 * Filters actually played, by chart and position; filled from global specifications, or for charts
 * with their own specifications set to the Original rows.
 */
static  String[][] ChartNoteFilterStringArray = new String[32][16];
static  String[][] ChartBeatFilterStringArray = new String[32][16];
static  String[][] ChartRestFilterStringArray = new String[32][16];
static  String[][] ChartOctaveFilterStringArray = new String[32][16];
static  String[][] ChartVelocityFilterStringArray = new String[32][16];
/**
 * Global specification number text at each chart position; it becomes part of the .mid file names.
 */
static  String[][] ChartGlobalMidiSpecificationArray = new String[32][16];
/**
 * Filters from a chart's own ChartMidiSpecification elements, placed by specification index minus
 * one.
 */
static  String[][] OriginalChartNoteFilterStringArray = new String[32][16];
static  String[][] OriginalChartBeatFilterStringArray = new String[32][16];
static  String[][] OriginalChartRestFilterStringArray = new String[32][16];
static  String[][] OriginalChartOctaveFilterStringArray = new String[32][16];
static  String[][] OriginalChartVelocityFilterStringArray = new String[32][16];

/**
 * 128 counts by chart index of how many positions to generate; a chart left at 0 produces no
 * messages.
 */
static  ArrayList MidiChannelArraySizeArrayList;
/**
 * Per chart, channel number text to 0-based specification index from the chart's own
 * specifications; an empty map means the chart has none.
 */
static  HashMap[] ChartArrayIndexByMidiChannelHashMapArray = new HashMap[32];
static  String[] GlobalMidiSpecificationIncludeListSplitStringArray;
static  String GlobalMidiSpecificationIncludeListString;

static  int GlobalMidiSpecificationIncludeListSplitStringArraySize;
static  int ChartArrayIndex;
static  int GlobalMidiSpecificationArrayIndex;
static  int GlobalMidiSpecificationIncludeListSplitStringArrayIndex;
static  String GlobalMidiSpecificationDesiredMidiChannelNumber;
static  String GlobalMidiSpecificationArrayIndexString;
static  String ChartArrayIndexString;
/**
 * Chart numbers of one movement in play order as Integers; a number can appear more than once.
 */
static  ArrayList CurrentChartIndexArrayList;
static  HashMap CurrentChartIndexArrayListByMovementNameHashMap;
static  int GlobalParts;
static  int GlobalRepeats;
static  int CurrentChartIndexArrayListSize;
static  HashMap CurrentChartIndexArrayListSizeByMovementNameHashMap;
static  int CurrentChartIndexArrayListIndex;

	// class-scoped variable declaration statements

	// static (class-scoped) variable declaration statements

	static HashMap GlobalArrayIndexByMidiChannelHashMap;
	static ArrayList GlobalArrayIndexByMidiChannelHashMapArrayList;
	static HashMap TempHashMap;
	static ArrayList TempArrayList;

	/**
	 * Comma-separated movement names in play order; they take effect only when -S is given.
	 */
	static String MovementMap;
	static String[] MovementMapSplitStringArray = new String[16];
	static int intMovementMapSplitStringArrayLength;

	/**
	 * Tempo requested for the current movement, before rounding to whole song segments.
	 */
	static double DesiredBeatsPerMinute;
	static double DesiredFullMeasureDuration;
	/**
	 * floor(measure / (denominator × divisor)): a 2000 ms measure with denominator 4 and divisor 6
	 * gives 83, which the next two fields round down to 80.
	 */
	static int DesiredTIMING_CLOCK_IntervalDuration;
	static int TenthTIMING_CLOCK_IntervalDuration;
	static int TIMING_CLOCK_IntervalDuration;
	static int OffsetTo4; // offset back to ZERO
	static int OffsetTo5;
	static int TempIndex;
	static String TIMING_CLOCK_DivisorString;
	/**
	 * Read from crkodrt2Config.xml; larger values give shorter song segments, and it must leave a
	 * segment of at least 1 ms for the timing formulas to stay finite.
	 */
	static int TIMING_CLOCK_Divisor;
	static int ChromaticIndex;
	/**
	 * 12 minus the semitone where degree 4 or 5 sits in the base scale row; adding it to a column
	 * and wrapping past 13 reads the column that many semitones lower.
	 */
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
	/**
	 * (KeyOffset - KeyOperandOffset) mod 12, the column shift that lines the operand scale up with
	 * the chart's key.
	 */
	static int KeyOperandBackToBase;
	/**
	 * 12 minus ModeOffset; added to a column with wrapping it reads the base scale row ModeOffset
	 * semitones lower, and a ModeOffset of 0 wraps back to the same column.
	 */
	static int ModeOffsetToBase;
	static int ModeArrayOperandSecondaryIndex;
	static int ModeArrayBaseOperandSecondaryIndex;
	static String CurrentModeArrayOperandValueString;
	static int CurrentModeArrayOperandValue;
	static String CurrentModeArrayBaseOperandValueString;
	static int CurrentModeArrayBaseOperandValue;
	static int ChromaticIndexArraySecondaryIndex;

	static int[] ChromaticOrIndexArray = new int[(16*8*13)]; // 16 midi channels, 8 index types, 12 keys or ceiling values (13 counting ZERO)
	static int ChromaticOrIndexArrayStartingIndex; // used as a base address to randomly access Dynamic,Key,Mode Arrays #1, #2 and #3
	static int RandomChromaticOrIndexArrayIndex; // array index containing any, and all random indexes
	static int RandomChromaticIndex;
	/**
	 * Measures per sequence: the movement's value with -S, otherwise the global value.
	 */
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
	/**
	 * Name of the movement being read, or "init" without -S; a later Movement with the same name
	 * replaces the earlier entries in every per-name map.
	 */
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
	static String[] Movement_ChartIncludeListSplitStringArray = new String[256];
	static int Movement_ChartIncludeListSplitStringArraySize;
	static String CurrentMovement_ChartString;
	static int CurrentMovement_ChartNumber;
	static int Movement_Measures;
	static int Movement_Sequences;
	static int Movement_parts;
	/**
	 * Sequences of the current movement, raised to the parts count when that is larger, and stored
	 * per movement for the play thread.
	 */
	static int CurrentNumberOfSequences;
	static HashMap CurrentNumberOfSequencesByMovementNameHashMap;
	static int CurrentNumberOfparts;
	static double Movement_BeatsPerMinute;
	static double CurrentBeatsPerMinute;
	static String CurrentTimeSignatureValueString;
	static int MovementMapSplitStringArrayIndex;
	/**
	 * Receiver of the opened MIDI device, or null when -M sends output to files.
	 */
	static Receiver DesiredReceiver;

	static HashMap ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap; // used when juke box is running
	static HashMap MidiChannelArraySizeArrayListByMovementNameHashMap; // used when juke box is running
	static int MidiChannelArraySize;

	/**
	 * Per chart, the channel of each of its own specifications at specification index minus one.
	 */
	static int[][] ChartMidiChannelArray = new int[128][32];
	static ArrayList ChartMidiChannelArrayList;
	/**
	 * Song segment in whole milliseconds, floor(measure / (beats × denominator × divisor)): 2000
	 * ms in 4/4 with divisor 6 gives floor(2000 / 96) = 20; a result of 0 would make
	 * FullMeasureDuration 0.
	 */
	static int DesiredSongSegmentDuration;
	static HashMap SongSegmentDurationByMovementNameHashMap;
	static HashMap BeatsPerMinuteByMovementNameHashMap;
	static ShortMessage CurrentShortMessage;
	/**
	 * Millisecond offset as decimal text of the truncated time pointer; 7679.9 ms becomes "7679".
	 */
	static String MidiShortMessageArrayListByMillisecondHashMapKey;
	/**
	 * One map per chart, shared by all its channel positions, from millisecond text to the
	 * ShortMessages due at that time in the order they were added.
	 */
	static HashMap MidiShortMessageArrayListByMillisecondHashMap;
	static ArrayList MidiShortMessageArrayList;
	/**
	 * Comma-separated 1-based global specification numbers, "1,2,3,4,5,6,7" when the tag is absent
	 * or empty.
	 */
	static String DefaultGlobalMidiSpecificationIncludeList;
	static String Movement_GlobalMidiSpecificationsIncludeList;
	static String SpecificationIndexString;
	/**
	 * 0-based index of the specification being read; it keeps its value from the previous
	 * specification, and from the previous call, until the next SpecificationIndex element is
	 * read.
	 */
	static int SpecificationIndex  		= 00000;
	static String DefaultGlobalMidiSpecificationIncludeListString;
	static String[] DefaultGlobalMidiSpecificationIncludeListSplitStringArray = new String[16];
	static int DefaultGlobalMidiSpecificationIncludeListSplitStringArraySize;
	static int DefaultGlobalMidiSpecificationIncludeListSplitStringArrayIndex;
	static int intGlobalMidiSpecificationNodeListIndex;
	static int GlobalMidiSpecificationSpecificationIndex;
	static String[] Movement_GlobalMidiSpecificationsIncludeListSplitStringArray = new String[16];
	static int Movement_GlobalMidiSpecificationsIncludeListSplitStringArraySize;
	static int Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex;
	/**
	 * Chart numbers of every Chart element in document order, comma-joined, used as the chart list
	 * when no single chart is chosen.
	 */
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
	/**
	 * A note filter such as "1,3,5:1,2" splits at the colon into the notes "1,3,5" and the allowed
	 * chord sizes "1,2".
	 */
	static String[] NoteFilterValueColonSplitStringArray = new String[4];
	/**
	 * Allowed chord sizes of the current channel; set to the single size "1" when the note filter
	 * has no colon.
	 */
	static String[] NoteFilterSimultaneousNotesValueSplitStringArray = new String[16];
	static int NoteFilterSimultaneousNotesValueSplitStringArraySize;
	/**
	 * Note-on and note-off messages of the chord being built in random mode; both are cleared at
	 * the start of every event.
	 */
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
	/**
	 * From -R, else 1; passed to the play thread.
	 */
	static int NumberOfSongRepeats;
	static int Movement_ChartIncludeListIndex;
	static int NoteOctaveCombinationStringArrayIndex;
	static int TotalPossibleChordsStringArrayIndex;
	static int NoteFilterSimultaneousNotesValueSplitStringArrayIndex;
	static int NoteFilterSimultaneousNotesValue;
	static int CombinationGeneratorIndexArraySecondaryIndex;
	/**
	 * Indexes into the note/octave pairs of the combination being emitted, the highest in the last
	 * used slot; its 8 slots limit chords to 8 notes.
	 */
	static int[] CombinationGeneratorIndexArray = new int[8];
	static int CombinationGeneratorIndexArrayIndex;
	static String PossibleChordString;
	/**
	 * Holds the sum over the chord sizes of (pairs choose size): 3 notes by 2 octaves with sizes 1
	 * and 2 give 6 + 15 = 21 chords.
	 */
	static String[] TotalPossibleChordsStringArray = new String[4096]; // maximum size not certain
	static boolean IndexesAdjustedFlag; // used to floor/ceiling indexes
	/**
	 * Every "note,octave" pair of the current channel, notes outer and octaves inner: notes 1,3
	 * and octaves 4,5 give "1,4", "1,5", "3,4", "3,5".
	 */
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
	static String MidiFilePathname; // for each MidiChannel
	static String BasePathname;
	/**
	 * 60000 / (BeatsPerMinute × 96), milliseconds per tick at 96 ticks per beat; 125 beats per
	 * minute gives 5.
	 */
	static double MidiTickDuration;
	static double CurrentNumberOfMidiTicks;
	/**
	 * Channel number as an Integer to its open .mid stream; filled only with -M and handed to the
	 * play thread.
	 */
	static HashMap MidiFileOutputStreamByMidiChannelHashMap;
	static FileOutputStream MidiFileOutputStream;
	static int MidiFileOutputFlagNumber;
	static String MidiFileOutputFlagString;
	static boolean MidiFileOutputFlag;
	static String GlobalMidiSpecificationValueString;

	// class-scoped variable declaration statements

	Vector demos = new Vector(4);
	/**
	 * Tabs are added in the same order as entries of demos, and the selected tab index picks the
	 * demo to open, so both orders must stay in step.
	 */
	javax.swing.JTabbedPane tabPane = new javax.swing.JTabbedPane();
	/**
	 * Used by getPreferredSize and by main to size and centre the frame.
	 */
	int width = 760;
	int height = 500;
	/**
	 * Position in demos of the demo now open; it starts at 0, the Juke Box tab.
	 */
	int index = 0;

	/**
	 * Builds the menu bar and a tabbed pane whose first tab, made here, wraps a Juke built from
	 * jukeArgument; the other three tabs come from run on a new thread.
	 */
	public crkodrt2( String jukeArgument )
	{

		this.setLayout(new BorderLayout());

		javax.swing.JMenu menu;
		javax.swing.JMenuItem menuItem;
		javax.swing.JMenuBar bar = new JMenuBar();

		// The File menu with its Exit item, which calls System.exit(0), is added only when
		// JavaSoundApplet.applet is null.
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

		// Options > Applet Info shows the permission notice from showInfoDialog.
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

		// The listener is registered before any tab exists, so every later selection change goes
		// through stateChanged.
		tabPane.addChangeListener(this);
		EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
		BevelBorder bb = new BevelBorder(BevelBorder.LOWERED);
		CompoundBorder cb = new CompoundBorder(eb, bb);
		JPanel jukePanel = new JPanel(new BorderLayout());
		// Nests the outer padding and lowered bevel inside a further border that leaves 90 pixels
		// of empty space at the bottom.
		cb = new CompoundBorder(cb, new EmptyBorder(0, 0, 90, 0));
		jukePanel.setBorder(cb);
		Juke juke = new Juke( jukeArgument );
		jukePanel.add(juke);
		// The Juke enters demos before its tab is added, so demos position 0 exists whenever a
		// selection event for tab 0 arrives.
		demos.add(juke);
		tabPane.addTab("Juke Box", jukePanel);

		// the remaining tabs are built on a separate thread
		Thread thread = new Thread(this);
		// run appends three more demos and tabs after this, so those tabs can appear after the
		// constructor has returned.
		thread.start();

		// The menu bar sits at the top and the tabs fill the rest of the panel.
		add(tabPane, BorderLayout.CENTER);
	} // public crkodrt2 constructor

	/**
	 * Closes the demo at the old index before reading the new selection and opening it; reading
	 * the selection first would close the newly selected demo instead of the old one.
	 */
	public void stateChanged(javax.swing.event.ChangeEvent e)
	{
		close();

		// request garbage collection before opening the newly selected tab
		System.gc();

		index = tabPane.getSelectedIndex();
		open();
	} // public void stateChanged

	/**
	 * Casts the entry at index to ControlContext and closes it, so every object in demos must
	 * implement ControlContext.
	 */
	public void close()
	{
		ControlContext cc = (ControlContext) demos.get(index);
		cc.close();
	} // public void close()

	/**
	 * Opens the entry at index, the counterpart of close.
	 */
	public void open()
	{
		ControlContext cc = (ControlContext) demos.get(index);
		cc.open();
	} // public void open()

	/**
	 * Fixed 760 × 500 size regardless of content.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension(width, height);
	} // public Dimension getPreferredSize()

	/**
	 * Shows the applet permission notice from a new thread, so the menu action returns while the
	 * dialog is open; the dialog has no parent window.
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
	 * Builds the Capture/Playback, Midi Synthesizer and Groove Box tabs in that order, adding each
	 * object to demos before its tab so tab positions 1 to 3 match demos positions.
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

		// The synthesizer goes into its tab directly, without the bordered wrapper panel the other
		// tabs use.
		MidiSynth api = new MidiSynth();
		demos.add(api);
		tabPane.addTab("Midi Synthesizer", api);

		JPanel groovePanel = new JPanel(new BorderLayout());
		// The groove panel gets a fresh border, 5 pixels below and 20 at the right, instead of the
		// 90-pixel bottom gap.
		cb = new CompoundBorder(eb, bb);
		cb = new CompoundBorder(cb, new EmptyBorder(0, 0, 5, 20));
		groovePanel.setBorder(cb);
		Groove groove = new Groove();
		demos.add(groove);
		groovePanel.add(groove);
		tabPane.addTab("Groove Box", groovePanel);
	} // public void run()


	/**
	 * Returns the node value of the first child of the first descendant named TagString, in document
	 * order. It gives "" when no such element exists or it has no children, and null if an
	 * exception is caught. Only the first child is read, so text split by a comment yields its
	 * first piece, and an element child yields null.
	 */
	public static String FindAndReturnXmlDataAssociatedWithTag(Element xmlElement, String TagString) 
		{
			String ReturnString = "";
			
			try 
			{
				// getElementsByTagName searches all descendants in document order, so when a tag
				// also appears inside a Chart or Movement the earliest occurrence is returned.
				nlGEBTNNodeList = xmlElement.getElementsByTagName(TagString);
				
				if (nlGEBTNNodeList.getLength() > 0) 
				{
					nGEBTNitem0NodeInstance = nlGEBTNNodeList.item(0);
		
					if (nGEBTNitem0NodeInstance.hasChildNodes()) 
					{
						nGEBTNitem0FirstChildNodeInstance = nGEBTNitem0NodeInstance.getFirstChild();
		
						// For a text child this is its text; getNodeValue of an element child is
						// null.
						ReturnString = nGEBTNitem0FirstChildNodeInstance.getNodeValue();
					}
				}
			}
			catch (Exception FARXDAWT_Exception) 
			{
				// Logs the message and at most NumberOfStackTraceElementsToOutput frames, the same
				// pattern every catch block in this class follows.
				c2_Logger.error("FindAndReturnXmlDataAssociatedWithTag:FARXDAWT_ERROR:" + FARXDAWT_Exception.getMessage());
				StackTraceElement[] elements = FARXDAWT_Exception.getStackTrace();
				int length = Array.getLength(elements);
			for (int i = 0; i < NumberOfStackTraceElementsToOutput; ++i) 
			{
					if (i < length) 
					{
						c2_Logger.error("FindAndReturnXmlDataAssociatedWithTag:FARXDAWT_ERROR:" + elements[i].toString());
					}
				}
				
				ReturnString = null;
			}
			
			return ReturnString;
		}


	/**
	 * Fills the caller's channel array and five filter arrays from every element named XxxxString
	 * + "MidiSpecification" below xmlElement, placing each specification's values at its 1-based
	 * SpecificationIndex minus one, and returns a map from channel number text to that 0-based
	 * index. main calls it once with "Global" on the document root and once per chart with
	 * "Chart". It writes the shared SpecificationIndex, ChannelNumberString and node fields, and
	 * the map's size counts distinct channels, not specifications.
	 */
	public static HashMap RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications(Element xmlElement, String XxxxString,
			int[] XxxxMidiChannelIntArray, String[] XxxxNoteFilterStringArray, String[] XxxxBeatFilterStringArray, String[] XxxxRestFilterStringArray, String[] XxxxOctaveFilterStringArray, String[] XxxxVelocityFilterStringArray) 
	{
		int intXxxxMidiSpecificationNodeListLength    		= 0;
		int intXxxxSpecificationChildNodeListLength         = 0;
		int intXxxxSpecificationGrandchildNodeListLength    = 0;
		
		// A new map for every call, owned by the caller, so charts never share a channel map.
		HashMap XxxxArrayIndexByMidiChannelHashMap = new HashMap();
		
	
		try 
		{
			// The tag name is the prefix plus "MidiSpecification", so "Global" finds
			// GlobalMidiSpecification and "Chart" finds ChartMidiSpecification anywhere below
			// xmlElement.
			NodeList nlXxxxMidiSpecificationNodeList = xmlElement.getElementsByTagName(XxxxString + "MidiSpecification");
			intXxxxMidiSpecificationNodeListLength 		= nlXxxxMidiSpecificationNodeList.getLength();
			
			c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:intXxxxMidiSpecificationNodeListLength:" + intXxxxMidiSpecificationNodeListLength);
		
			// Iterates over every <Xxxx>MidiSpecification element found below xmlElement
			for (int XxxxMidiSpecificationNodeListIndex = 0 ; XxxxMidiSpecificationNodeListIndex < intXxxxMidiSpecificationNodeListLength ; XxxxMidiSpecificationNodeListIndex++) 
			{
				// Each child such as ChannelNumber is handled through its own text children;
				// whitespace text between child elements has no children and so adds nothing.
				NodeList nlXxxxSpecificationChildNodeList = nlXxxxMidiSpecificationNodeList.item(XxxxMidiSpecificationNodeListIndex).getChildNodes();
				intXxxxSpecificationChildNodeListLength = nlXxxxSpecificationChildNodeList.getLength();
				
				for (int XxxxSpecificationChildNodeListIndex = 0 ; XxxxSpecificationChildNodeListIndex < intXxxxSpecificationChildNodeListLength ; XxxxSpecificationChildNodeListIndex++) 
				{
					Node nXxxxSpecificationChildNodeInstance = nlXxxxSpecificationChildNodeList.item(XxxxSpecificationChildNodeListIndex);
					strNodeName01                  = nXxxxSpecificationChildNodeInstance.getNodeName();
					shNodeType01                   = nXxxxSpecificationChildNodeInstance.getNodeType();
					strNodeValue01                 = nXxxxSpecificationChildNodeInstance.getNodeValue();
					
					
					NodeList nlXxxxSpecificationGrandchildNodeList = nXxxxSpecificationChildNodeInstance.getChildNodes();
					intXxxxSpecificationGrandchildNodeListLength = nlXxxxSpecificationGrandchildNodeList.getLength();
					
					for (int XxxxSpecificationGrandchildNodeListIndex = 0 ; XxxxSpecificationGrandchildNodeListIndex < intXxxxSpecificationGrandchildNodeListLength ; XxxxSpecificationGrandchildNodeListIndex++) 
					{
						Node nXxxxSpecificationGrandchildNodeInstance = nlXxxxSpecificationGrandchildNodeList.item(XxxxSpecificationGrandchildNodeListIndex);
						strNodeName02                  = nXxxxSpecificationGrandchildNodeInstance.getNodeName();
						shNodeType02                   = nXxxxSpecificationGrandchildNodeInstance.getNodeType();
						strNodeValue02                 = nXxxxSpecificationGrandchildNodeInstance.getNodeValue();
		
						
						c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:switch(" + strNodeName01 + ")");
					    
					    // The case is chosen by the child's name and the value taken from its text
					    // child; names with no case, such as "#text", are ignored.
					    switch(strNodeName01) 
				 		{
							case "SpecificationIndex":
								SpecificationIndexString 			= strNodeValue02;
								// Converts the 1-based number to an array index, "3" giving 2;
								// because the field is static, every later value of this
								// specification lands at it, so SpecificationIndex must precede
								// the other children.
								SpecificationIndex					= Integer.parseInt(SpecificationIndexString) - 1;
						 		
								c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:SpecificationIndex:" + SpecificationIndex);
								
								break;
					    	case "ChannelNumber":
					 			ChannelNumberString 			= strNodeValue02;
								// Stores the channel at the specification's index and maps the
								// channel text to that index; for example channel "10" in
								// specification 3 sets the array entry 2 to 10 and maps "10" to 2.
								// A second specification with the same channel replaces the map
								// entry.
								XxxxMidiChannelIntArray[SpecificationIndex] 			= Integer.parseInt(ChannelNumberString);

								c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxArrayIndexByMidiChannelHashMap.put(" + ChannelNumberString + ", " + SpecificationIndex + ")");
						 		XxxxArrayIndexByMidiChannelHashMap.put(ChannelNumberString, SpecificationIndex);
					            
					            break;
					      case "NoteFilter":
					    	
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxNoteFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	// Filter text is stored unparsed; main splits it at commas only when
					    	// the position is generated.
					    	XxxxNoteFilterStringArray[SpecificationIndex]	= strNodeValue02;
					    			
					        break;
					      case "BeatFilter":
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxBeatFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	XxxxBeatFilterStringArray[SpecificationIndex]   	= strNodeValue02;
					    		
					        break;
					      case "RestFilter":
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxRestFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	XxxxRestFilterStringArray[SpecificationIndex]    	= strNodeValue02;
					    		
					        break;
					      case "OctaveFilter":
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxOctaveFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	XxxxOctaveFilterStringArray[SpecificationIndex]  	= strNodeValue02;
					    		
					        break;
					     case "VelocityFilter":
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxVelocityFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	XxxxVelocityFilterStringArray[SpecificationIndex]   = strNodeValue02;
					    		
					        break;
					      
					    }
					}
				}
			}
		}
		catch (Exception RFCEAPAXMS_Exception) 
		{
			// A non-numeric index or channel, or an index outside the arrays, stops the walk here,
			// and the map returned holds only what was read before.
			c2_Logger.error("RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:RFCEAPAXMS_ERROR:" + RFCEAPAXMS_Exception.getMessage());
			StackTraceElement[] elements = RFCEAPAXMS_Exception.getStackTrace();
			int length = Array.getLength(elements);
			for (int i = 0; i < NumberOfStackTraceElementsToOutput; ++i) 
			{
				if (i < length) 
				{
					c2_Logger.error("RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:RFCEAPAXMS_ERROR:" + elements[i].toString());
				}
			}
		}
		
	return XxxxArrayIndexByMidiChannelHashMap;
	}


	/**
	 * Records the semitone LocalModeOffset + (LocalModeArraySecondaryIndex - 2) for one chart and
	 * degree. For example, mode offset 4 and column 5 give 7. It does nothing when
	 * LocalCurrentModeArrayValue is 0. It returns 0, or -1 after a caught exception, and any writes
	 * made before the exception stay. The chart must be at least 1 wherever ChromaticOrIndexArray
	 * is written, or the index goes negative.
	 */
	public static int OrIntoChromaticIndexArray(int LocalCurrentModeArrayValue, int LocalCurrentChartIndex,
									 int LocalModeOffset, int LocalModeArraySecondaryIndex )
		{
		int CompletionStatus = 0;
		
		try 
		{
			if (LocalCurrentModeArrayValue != 0) 
			{
				// Writes the shared static ChromaticIndex, whose current value decides how the new
				// semitone is stored.
				ChromaticIndex = ChromaticIndexArray[LocalCurrentChartIndex][LocalCurrentModeArrayValue];
				
				int ChromaticOrIndexArrayChartOffset = ( (LocalCurrentChartIndex - 1)  * 52);			// Each chart spans 13 degrees of four entries each
				// Degree d owns four slots starting at (d - 1) × 4 inside the chart's 52, so chart
				// 1, degree 1 starts at slot 0 and chart 2, degree 3 at 60.
				int ChromaticOrIndexArrayDegreeOffset = ( (LocalCurrentModeArrayValue - 1)  * 4) ;
				
				// One semitone is already stored: it moves to slot 0, the new one goes to slot 1,
				// and the degree is marked -2 for two choices. Degree 3 holding 4 with a new
				// semitone 7 gives slots 4 and 7 and entry -2.
				if (ChromaticIndex > -1) 
				{
					
					
					ChromaticOrIndexArray[ChromaticOrIndexArrayChartOffset + ChromaticOrIndexArrayDegreeOffset] = ChromaticIndex;
					
					
					c2_Logger.info("crkodrt2:main:ChromaticOrIndexArray[" + ( ChromaticOrIndexArrayChartOffset + ChromaticOrIndexArrayDegreeOffset) + "] = " + ChromaticIndex);
		
					ChromaticOrIndexArray[ChromaticOrIndexArrayChartOffset + ChromaticOrIndexArrayDegreeOffset + 1] = LocalModeOffset + (LocalModeArraySecondaryIndex - 2);
					
					c2_Logger.info("crkodrt2:main:ChromaticOrIndexArray[" + ( ChromaticOrIndexArrayChartOffset +  ChromaticOrIndexArrayDegreeOffset + 1 ) + "] = " + (LocalModeOffset + (LocalModeArraySecondaryIndex - 2)));
		
					ChromaticIndexArray[LocalCurrentChartIndex][LocalCurrentModeArrayValue] = -2;
					
					
					c2_Logger.info("crkodrt2:main:ChromaticIndexArray[" + LocalCurrentChartIndex + "][" + LocalCurrentModeArrayValue + "] = " + -2);
				}
				else if (ChromaticIndex == -1) 
				{
					ChromaticIndexArray[LocalCurrentChartIndex][LocalCurrentModeArrayValue] = LocalModeOffset + (LocalModeArraySecondaryIndex - 2);
					
					c2_Logger.info("crkodrt2:main:ChromaticIndexArray[" + LocalCurrentChartIndex + "][" + LocalCurrentModeArrayValue + "] = " + (LocalModeOffset + (LocalModeArraySecondaryIndex - 2)));
					
				} else 
				{
					// Entry -n already has n choices in slots 0 to n - 1; the new one goes in slot
					// n and the entry becomes -(n + 1). Entry -2 with semitone 9 puts 9 in slot 2
					// and sets -3.
					ChromaticOrIndexArray[ChromaticOrIndexArrayChartOffset + ChromaticOrIndexArrayDegreeOffset + Math.abs(ChromaticIndex)] = LocalModeOffset + (LocalModeArraySecondaryIndex - 2);
					
					c2_Logger.info("crkodrt2:main:ChromaticOrIndexArray[" + ( ChromaticOrIndexArrayChartOffset +  ChromaticOrIndexArrayDegreeOffset + Math.abs(ChromaticIndex) ) + "] = " +(LocalModeOffset + (LocalModeArraySecondaryIndex - 2)));
					
					ChromaticIndexArray[LocalCurrentChartIndex][LocalCurrentModeArrayValue] = ChromaticIndex - 1;
					
					c2_Logger.info("crkodrt2:main:ChromaticIndexArray[" + LocalCurrentChartIndex + "][" + LocalCurrentModeArrayValue + "] = " + (ChromaticIndex - 1));
				}
			}
		} 
		catch (Exception RFCEAPAXMS_Exception) 
		{
			c2_Logger.error("RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:RFCEAPAXMS_ERROR:" + RFCEAPAXMS_Exception.getMessage());
			StackTraceElement[] elements = RFCEAPAXMS_Exception.getStackTrace();
			int length = Array.getLength(elements);
			for (int i = 0; i < NumberOfStackTraceElementsToOutput; ++i) 
			{
				if (i < length) 
				{
					c2_Logger.error("RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:RFCEAPAXMS_ERROR:" + elements[i].toString());
				}
			}
			
			// The caller ignores the status, so a failure only shows in the log and in the partly
			// written arrays.
			CompletionStatus = -1;
			
			return CompletionStatus;
		}
		
		return CompletionStatus;
	}

	
	/**
	 * readLine strips "\r\n" and "\r" endings as well as "\n", so the text uses "\n" throughout; a
	 * file of lines "a" and "b" gives "a\nb\n". A read error also gives null, after the error is
	 * logged.
	 */
	public static String LoadFileIntoString(String CurrentPathname) 
	{
		
		String inputLine;
		String bufferedReaderOutputBuffer = "";
		
		try 
		{
			// Reads the named text file into one string, each line ended by a newline; null if the file does not exist
		    File inputFileInstance = new File(CurrentPathname);
		    
		    // A missing file is not an error here; the null result reaches the caller, and main's
		    // StringReader throws on it.
		    if (inputFileInstance.exists()) 
		    {
			      FileReader inputFileReaderInstance = new FileReader(inputFileInstance);
			      BufferedReader inputBufferedReaderInstance = new BufferedReader(inputFileReaderInstance);
			      
				  inputLine = inputBufferedReaderInstance.readLine();
			      
			      while (inputLine != null) 
			      {
					bufferedReaderOutputBuffer += inputLine + "\n"; 
					inputLine = inputBufferedReaderInstance.readLine();
			      }
			      
			      inputBufferedReaderInstance.close();
			      inputFileReaderInstance.close();
		    } 
			else 
			{
				bufferedReaderOutputBuffer = null;
		    }
		    
			return bufferedReaderOutputBuffer;
			
		    
		} 
		catch (Exception LFIS_Exception) 
		{
			c2_Logger.error("LoadFileIntoString:LFIS_ERROR:" + LFIS_Exception.getMessage());
			StackTraceElement[] elements = LFIS_Exception.getStackTrace();
			int length = Array.getLength(elements);
			for (int i = 0; i < NumberOfStackTraceElementsToOutput; ++i) 
			{
				if (i < length) 
				{
					c2_Logger.error("LoadFileIntoString:LFIS_ERROR:" + elements[i].toString());
				}
			}
			
			return null;
		}
	}

 
    //public
    //{

    public static void main(final String[] args)
    {
        // main opens crkodrt2.logback.xml, modes.csv and crkodrt2Config.xml by relative path, so
        // it must run in the directory that holds all three.
        c2_Logger = LoggerFactory.getLogger(crkodrt2.class);

        //{ logback.xml
        LoggerContext cLoggerContext = (LoggerContext)LoggerFactory.getILoggerFactory();

        try
        {
            JoranConfigurator configurator = new JoranConfigurator();
            configurator.setContext(cLoggerContext);
            // Clears the configuration logback set up on its own, so only the appenders from
            // crkodrt2.logback.xml remain after doConfigure.
            cLoggerContext.reset();

            String logbackConfigurationFilePathname = "./crkodrt2.logback.xml";
            System.err.println("crkodrt2.main:JoranConfiguratorInstance.doConfigure("+logbackConfigurationFilePathname+")");
            // If configuring throws, the catch below reports to stderr, since logging is not set
            // up, and exits with status 1.
            configurator.doConfigure(logbackConfigurationFilePathname);
            // Prints logback's internal status to the console only when it recorded errors or
            // warnings.
            StatusPrinter.printInCaseOfErrorsOrWarnings(cLoggerContext);
        }
        catch (Exception e)
        {
            System.err.println("c2_ERROR:"+e.getMessage());

            StackTraceElement stackTraceElements[] = e.getStackTrace();
            int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

            for (int stackTraceElementsArrayIndex = 0;
                 stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                 stackTraceElementsArrayIndex++)
            {
                if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                {
                    System.err.println("c2_ERROR:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                }
            }

            System.exit(1);
        }
        //} logback.xml

        if (args.length < 2)
        {
            // Even the option form needs at least two tokens, such as -PCDFAP and its path, so
            // fewer arguments log this usage and exit with status 1.
            c2_Logger.info("usage:crkodrt2 NumberOfLoops PrintChartDataFileAbsolutePathname [OptionalChartNumberToPlay]\n");
            c2_Logger.info("usage:crkodrt2 -Nn -PCDFAP <PrintChartDataFileAbsolutePathname> -Cc -Ss -Rr -Mm\n");
            c2_Logger.info("usage:where:\n");
            c2_Logger.info("usage:      n = optional override number of loops\n");
            c2_Logger.info("usage:      c = optional override play single chart number\n");
            c2_Logger.info("usage:      s = optional override with song s\n");
            c2_Logger.info("usage:      r = optional override number of times to repeat song\n");
            c2_Logger.info("usage:      m = optional override write to midi files\n");

            System.exit(1);
        }

        try
        {
               // Each of N, C, S, R and M takes one value; the two long options below are built
               // with OptionBuilder.
               Options cmdLineOptions = new Options();

               // Create opts
               cmdLineOptions.addOption("N", true, "NumberOfLoops");
               cmdLineOptions.addOption("C", true, "DesiredSingleChartNumber");
               cmdLineOptions.addOption("S", true, "SongNumber");
               cmdLineOptions.addOption("R", true, "SongRepeats");
               cmdLineOptions.addOption("M", true, "MidiFileOutput");

               // Create opts with args and descriptions
               OptionBuilder.withArgName("PrintChartDataFileAbsolutePathname");
               OptionBuilder.hasArg();
               OptionBuilder.withDescription("PrintChartDataFileAbsolutePathname");
               // create builds the option from the three preceding static OptionBuilder calls and
               // resets that shared state, so each group must come directly before its create.
               cmdLineOptions.addOption(OptionBuilder.create("PCDFAP"));

               OptionBuilder.withArgName("Crkodrt2LogFileAbsolutePathname");
               OptionBuilder.hasArg();
               OptionBuilder.withDescription("Crkodrt2LogFileAbsolutePathname");
               cmdLineOptions.addOption(OptionBuilder.create("CLFAP"));

               // DefaultParser accepts the option name followed by its value as a separate token,
               // as the rewritten positional form supplies them.
               CommandLineParser cmdLineCommandLineParserInstance = new DefaultParser();

               // The usage's first form gives NumberOfLoops, the chart data pathname and an
               // optional chart number by position; they are taken as -N, -PCDFAP and -C.
               String[] CommandLineArgs = args;
               // A first argument starting with "-" is taken as the option form and left as is.
               if (args[0].startsWith("-") == false)
               {
                   // For example "5 /x/song.xml" becomes -N 5 -PCDFAP /x/song.xml -C 0, and a
                   // third argument replaces the "0".
                   CommandLineArgs = new String[] {"-N", args[0], "-PCDFAP", args[1], "-C", (args.length > 2) ? args[2] : "0"};
               }

               // Parse the command line arguments
               CommandLine cmd = cmdLineCommandLineParserInstance.parse(cmdLineOptions, CommandLineArgs);

               // Unknown options or a missing option value made parse throw ParseException,
               // handled by the outer catch with exit status 1; 0 here keeps each movement's full
               // chart list.
               DesiredSingleChartNumber = 0;
               if (cmd.hasOption("C"))
               {
                   // Get C option value
                   DesiredSingleChartNumberString = cmd.getOptionValue("C");

                   // A value that is not an integer throws NumberFormatException and ends the run
                   // through the outer catch.
                   DesiredSingleChartNumber = Integer.parseInt(DesiredSingleChartNumberString);
               }

                MidiFileOutputFlag = false;
                // The presence of -M switches output from a MIDI device to .mid files; its value
                // must still parse as an integer.
                if (cmd.hasOption("M"))
                {
                    // Get M option value
                    MidiFileOutputFlagString = cmd.getOptionValue("M");

                    MidiFileOutputFlagNumber = Integer.parseInt(MidiFileOutputFlagString);
                    MidiFileOutputFlag = true;
                }

            c2_Logger.info("crkodrt2:main:DesiredSingleChartNumber:"+DesiredSingleChartNumber);

            // Rows of modes.csv are read until end of file; the reader is not buffered beyond
            // BufferedReader's default.
            ModesCsvFileAbsolutePathname = "modes.csv";
            ModesCsvFile = new File(ModesCsvFileAbsolutePathname);
            ModesCsvFileReader = new FileReader(ModesCsvFile);
            brModesCsvBufferedReader = new BufferedReader(ModesCsvFileReader);

            MaxModeArrayEntries = 0;
            MaxScaleArrayEntries = 0;

            AlternateModeName = "";

            EofFlag = false;
            // Reads until readLine returns null; every non-blank row with a name becomes the next
            // ModeArray row.
            while (EofFlag == false)
            {
                TempString = brModesCsvBufferedReader.readLine();
                c2_Logger.info("crkodrt2:main:TempString:"+TempString);
                if(TempString == null)
                {
                    EofFlag = true;
                }
                else
                {
                    // split drops trailing empty fields, so a row ending in commas can be shorter
                    // than 16 fields and then counts as a plain row.
                    SplitString = TempString.split(",");
                    intSplitStringLength = SplitString.length;

                    c2_Logger.info("crkodrt2:main:SplitString[0]:"+SplitString[0]);

                    // A blank line splits into one empty field and is skipped by the name test
                    // below, like any row whose first field is empty.
                    if (intSplitStringLength > 0)
                    {
                        if (SplitString[0].compareTo("") != 0)
                        {
                            // A row with a non-empty field 15 becomes the base row for itself and
                            // the rows after it, until the next such row.
                            if ((intSplitStringLength > 15) && (SplitString[15].compareTo("") != 0))
                            {
                                ModeArrayBaseScaleIndex = MaxModeArrayEntries;
                            }

                            // Records, at this row's position, the latest base row seen so far.
                            ModeArrayBaseScaleIndexArray[MaxModeArrayEntries] = ModeArrayBaseScaleIndex;

                            if ((AlternateModeName != "") && (AlternateModeNameAmnLines[MaxModeArrayEntries - 1] != ""))
                            {
                                c2_Logger.info("crkodrt2:main:ModeArray[" + MaxModeArrayEntries
                                        + "][1] = " + AlternateModeNameAmnLines[MaxModeArrayEntries - 1]);
                                ModeArray[MaxModeArrayEntries][1] = AlternateModeNameAmnLines[MaxModeArrayEntries - 1];

                            }
                            else
                            {
                                c2_Logger.info("crkodrt2:main:ModeArray[" + MaxModeArrayEntries
                                        + "][1] = " + SplitString[0]);
                                // The row's first field becomes its name, which chart Scales,
                                // Modes and ScaleOperand values are matched against exactly.
                                ModeArray[MaxModeArrayEntries][1] = SplitString[0];

                            }

                            // Fields 1 to 12 go to columns 2 to 13, so column c describes the note
                            // c - 2 semitones above the row's start.
                            for (int SplitStringIndex = 1; SplitStringIndex < 13; SplitStringIndex++)
                            {
                                if ((SplitStringIndex < intSplitStringLength) && (SplitString[SplitStringIndex] != null) && (SplitString[SplitStringIndex] != ""))
                                {
                                    ModeArray[MaxModeArrayEntries][SplitStringIndex + 1] = SplitString[SplitStringIndex];

                                    // hasNextInt tests the field's first token; a field such as
                                    // "x" or an empty one is stored as "0", so columns 2 to 13 can
                                    // be parsed as integers later.
                                    scTempScanner = new Scanner(ModeArray[MaxModeArrayEntries][SplitStringIndex + 1]);
                                    if (!scTempScanner.hasNextInt())
                                    {
                                        ModeArray[MaxModeArrayEntries][SplitStringIndex + 1] = "0";
                                    }
                                }
                                else
                                {
                                    // Fields missing from a short row are also stored as "0".
                                    ModeArray[MaxModeArrayEntries][SplitStringIndex + 1] = "0";
                                }
                            }

                            // A non-empty field 15 also adds one to the count of base rows.
                            if ((intSplitStringLength > 15) && (SplitString[15] != null) && (SplitString[15] != ""))
                            {
                                MaxScaleArrayEntries++;
                                ModeArrayBaseScaleIndexArray[MaxScaleArrayEntries] = MaxModeArrayEntries;
                            }

                            // Counts stored rows; this is also the index the next row will use.
                            MaxModeArrayEntries++;
                        }
                    }
                }
            }

            // Closing the BufferedReader also closes the FileReader it wraps.
            brModesCsvBufferedReader.close();


            // The settings file is read from the working directory; only DesiredMidiDeviceInfoName
            // and TIMING_CLOCK_Divisor are taken from it.
            strCrkodrt2ConfigPathname = "./crkodrt2Config.xml";
            dbfC2C_DocumentBuilderFactoryInstance = DocumentBuilderFactory.newInstance();
            // Turns off the SAX features for external general and parameter entities, so entity
            // content from outside the document is not included when parsing.
            dbfC2C_DocumentBuilderFactoryInstance.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbfC2C_DocumentBuilderFactoryInstance.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // A missing file gives null, on which the StringReader below throws, ending the run
            // through the outer catch.
            Crkodrt2ConfigXmlData = LoadFileIntoString(strCrkodrt2ConfigPathname);

            //{ crkodrt2Config.xml
            dbC2C_DocumentBuilderInstance = dbfC2C_DocumentBuilderFactoryInstance.newDocumentBuilder();
            Crkodrt2ConfigStringReader = new StringReader(Crkodrt2ConfigXmlData);
            Crkodrt2ConfigInputSource = new InputSource(Crkodrt2ConfigStringReader);
            // Parsing from a string rather than from the file keeps the same LoadFileIntoString
            // path for both XML files.
            dC2C_DocumentInstance = dbC2C_DocumentBuilderInstance.parse(Crkodrt2ConfigInputSource);

            eC2C_RootElementInstance = dC2C_DocumentInstance.getDocumentElement();

            // A missing tag gives "", which matches no device name.
            DesiredMidiDeviceInfoName = FindAndReturnXmlDataAssociatedWithTag(
                    eC2C_RootElementInstance,
                    "DesiredMidiDeviceInfoName");

            c2_Logger.info("crkodrt2:main:DesiredMidiDeviceInfoName:"+DesiredMidiDeviceInfoName);

            TIMING_CLOCK_DivisorString = FindAndReturnXmlDataAssociatedWithTag(
                    eC2C_RootElementInstance,
                    "TIMING_CLOCK_Divisor");

            // The divisor is required: "" from a missing tag throws NumberFormatException and ends
            // the run.
            TIMING_CLOCK_Divisor = Integer.parseInt(TIMING_CLOCK_DivisorString);
            c2_Logger.info("crkodrt2:main:TIMING_CLOCK_Divisor:" + TIMING_CLOCK_Divisor);
            //} crkodrt2Config.xml

            ChartMidiChannelArrayListOfArrayLists = new ArrayList();
            // One empty list per chart index 0 to 31, so later set calls by chart index have a
            // slot to replace.
            for (CurrentChartIndex = 0;CurrentChartIndex < 32;CurrentChartIndex++)
            {
                ChartMidiChannelArrayListOfArrayLists.add(new ArrayList());

            }
            // Each map is keyed by movement name and handed to the play thread; they are filled
            // once per movement in the loop further down.
            NumberOfLoopsByMovementNameHashMap = new HashMap();
            FullSequenceDurationByMovementNameHashMap = new HashMap();
            CurrentNumberOfSequencesByMovementNameHashMap = new HashMap();
            CurrentChartIndexArrayListByMovementNameHashMap = new HashMap();
            CurrentChartIndexArrayListSizeByMovementNameHashMap = new HashMap();
            MidiTrackHashMapArrayListByMovementNameHashMap = new HashMap();
            ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap = new HashMap();
            MidiChannelArraySizeArrayListByMovementNameHashMap = new HashMap();
            SongSegmentDurationByMovementNameHashMap = new HashMap();
            BeatsPerMinuteByMovementNameHashMap = new HashMap();

            // Chart number to the chart's GlobalMidiSpecificationIncludeList text, or null when
            // the chart has none.
            GlobalMidiSpecificationIncludeListByChartIndexHashMap = new HashMap();

            LogFileInputFlag = false;

            // Log replay and chart data are exclusive: with -CLFAP the chart data XML is not read,
            // even if -PCDFAP is also given.
            if (cmd.hasOption("CLFAP"))
            {
                Crkodrt2LogFilePathname = cmd.getOptionValue("CLFAP");

                c2_Logger.info("crkodrt2:main:Crkodrt2LogFileData = LoadFileIntoString(" + Crkodrt2LogFilePathname + ")");
                Crkodrt2LogFileData = LoadFileIntoString(Crkodrt2LogFilePathname);

                // Each log line is searched for several markers; a line can match more than one,
                // and later lines overwrite earlier values.
                Crkodrt2LogFileDataSplitStringArray = Crkodrt2LogFileData.split("\\n");
                Crkodrt2LogFileDataSplitStringArraySize = Array.getLength(Crkodrt2LogFileDataSplitStringArray);

                for (int Crkodrt2LogFileDataSplitStringArrayIndex = 0;
                     Crkodrt2LogFileDataSplitStringArrayIndex < Crkodrt2LogFileDataSplitStringArraySize;
                     Crkodrt2LogFileDataSplitStringArrayIndex++)
                {
                    CurrentCrkodrt2LogFileLine = Crkodrt2LogFileDataSplitStringArray[Crkodrt2LogFileDataSplitStringArrayIndex];

                    NumberOfLoopsLocation = CurrentCrkodrt2LogFileLine.indexOf("NumberOfLoops:");
                    if (NumberOfLoopsLocation >= 0)
                    {
                        TildeLocation = CurrentCrkodrt2LogFileLine.indexOf("~", NumberOfLoopsLocation);
                        // Offset 14 is the length of "NumberOfLoops:", so a line containing
                        // "NumberOfLoops:3~" yields "3"; a marker without a later "~" makes
                        // substring throw and ends the run.
                        NumberOfLoopsString = CurrentCrkodrt2LogFileLine.substring(NumberOfLoopsLocation + 14, TildeLocation);

                        NumberOfLoops = Integer.parseInt(NumberOfLoopsString);
                        c2_Logger.info("crkodrt2:main:NumberOfLoops:" + NumberOfLoops);


                   }

                    FullSequenceDurationLocation = CurrentCrkodrt2LogFileLine.indexOf("FullSequenceDuration:");
                    if (FullSequenceDurationLocation >= 0)
                    {
                        TildeLocation = CurrentCrkodrt2LogFileLine.indexOf("~", FullSequenceDurationLocation);
                        // 21 is the length of "FullSequenceDuration:"; the value may be
                        // fractional.
                        FullSequenceDurationString = CurrentCrkodrt2LogFileLine.substring(FullSequenceDurationLocation + 21, TildeLocation);

                        FullSequenceDuration = Double.parseDouble(FullSequenceDurationString);
                        c2_Logger.info("crkodrt2:main:FullSequenceDuration:" + FullSequenceDuration);


                   }

                    intChartNodeListLengthLocation = CurrentCrkodrt2LogFileLine.indexOf("intChartNodeListLength:");
                    if (intChartNodeListLengthLocation >= 0)
                    {
                        TildeLocation = CurrentCrkodrt2LogFileLine.indexOf("~", intChartNodeListLengthLocation);
                        c2_Logger.info("crkodrt2:main:CurrentCrkodrt2LogFileLine:" + CurrentCrkodrt2LogFileLine + ":intChartNodeListLengthLocation:" + intChartNodeListLengthLocation + ":TildeLocation:" + TildeLocation);
                        // 23 is the length of "intChartNodeListLength:".
                        intChartNodeListLengthString = CurrentCrkodrt2LogFileLine.substring(intChartNodeListLengthLocation + 23, TildeLocation);

                        intChartNodeListLength = Integer.parseInt(intChartNodeListLengthString);
                        c2_Logger.info("crkodrt2:main:intChartNodeListLength:" + intChartNodeListLength);


                   }

                    GlobalSequencesLocation = CurrentCrkodrt2LogFileLine.indexOf("GlobalSequences:");
                    if (GlobalSequencesLocation >= 0)
                    {
                        TildeLocation = CurrentCrkodrt2LogFileLine.indexOf("~", GlobalSequencesLocation);
                        // 16 is the length of "GlobalSequences:".
                        GlobalSequencesString = CurrentCrkodrt2LogFileLine.substring(GlobalSequencesLocation + 16, TildeLocation);

                        GlobalSequences = Integer.parseInt(GlobalSequencesString);
                        c2_Logger.info("crkodrt2:main:GlobalSequences:" + GlobalSequences);


                   }

                    intGlobalMidiSpecificationNodeListLengthLocation = CurrentCrkodrt2LogFileLine.indexOf("intGlobalMidiSpecificationNodeListLength:");
                    if (intGlobalMidiSpecificationNodeListLengthLocation >= 0)
                    {
                        TildeLocation = CurrentCrkodrt2LogFileLine.indexOf("~", intGlobalMidiSpecificationNodeListLengthLocation);
                        // 41 is the length of "intGlobalMidiSpecificationNodeListLength:".
                        intGlobalMidiSpecificationNodeListLengthString = CurrentCrkodrt2LogFileLine.substring(intGlobalMidiSpecificationNodeListLengthLocation + 41, TildeLocation);

                        intGlobalMidiSpecificationNodeListLength = Integer.parseInt(intGlobalMidiSpecificationNodeListLengthString);
                        c2_Logger.info("crkodrt2:main:intGlobalMidiSpecificationNodeListLength:" + intGlobalMidiSpecificationNodeListLength);

                    }

                    // Expects text such as "GlobalMidiChannelArray[2] = Integer.parseInt(10)": the
                    // index lies between "[", 23 characters after the marker's start, and "]", and
                    // the channel follows "Integer.parseInt(", 17 characters, up to the first ")".
                    GlobalMidiChannelArrayLocation = CurrentCrkodrt2LogFileLine.indexOf("GlobalMidiChannelArray[");
                    if (GlobalMidiChannelArrayLocation >= 0)
                    {
                        RightSquareBracketLocation = CurrentCrkodrt2LogFileLine.indexOf("]", GlobalMidiChannelArrayLocation);
                        IntegerparseIntLocation = CurrentCrkodrt2LogFileLine.indexOf("Integer.parseInt(", GlobalMidiChannelArrayLocation);
                        RightParenLocation = CurrentCrkodrt2LogFileLine.indexOf(")", GlobalMidiChannelArrayLocation);

                        GlobalMidiChannelArrayIndexString = CurrentCrkodrt2LogFileLine.substring(GlobalMidiChannelArrayLocation + 23, RightSquareBracketLocation);
                        GlobalMidiChannelArrayIndex = Integer.parseInt(GlobalMidiChannelArrayIndexString);
                        GlobalMidiChannelArrayValueString = CurrentCrkodrt2LogFileLine.substring(IntegerparseIntLocation + 17, RightParenLocation);
                        GlobalMidiChannelArrayValue = Integer.parseInt(GlobalMidiChannelArrayValueString);

                        c2_Logger.info("crkodrt2:main:GlobalMidiChannelArray[" + GlobalMidiChannelArrayIndex + "] = " + GlobalMidiChannelArrayValue);
                        GlobalMidiChannelArray[GlobalMidiChannelArrayIndex] = GlobalMidiChannelArrayValue;
                   }

                    // The index lies between "[", 26 characters in, and "]", and the text between
                    // "put(" and the first ")" is split at commas.
                    MidiTrackHashMapArrayListLocation = CurrentCrkodrt2LogFileLine.indexOf("MidiTrackHashMapArrayList[");
                    if (MidiTrackHashMapArrayListLocation >= 0)
                    {
                        RightSquareBracketLocation = CurrentCrkodrt2LogFileLine.indexOf("]", MidiTrackHashMapArrayListLocation);

                        putLocation = CurrentCrkodrt2LogFileLine.indexOf("put(", MidiTrackHashMapArrayListLocation);
                        RightParenLocation = CurrentCrkodrt2LogFileLine.indexOf(")", MidiTrackHashMapArrayListLocation);

                        MidiTrackHashMapArrayListIndexString = CurrentCrkodrt2LogFileLine.substring(MidiTrackHashMapArrayListLocation + 26, RightSquareBracketLocation);
                        MidiTrackHashMapArrayListIndex = Integer.parseInt(MidiTrackHashMapArrayListIndexString);

                        MidiTrackHashMapArrayListPutParameterString = CurrentCrkodrt2LogFileLine.substring(putLocation + 4, RightParenLocation);
                        MidiTrackHashMapArrayListPutParameterStringSplitStringArray = MidiTrackHashMapArrayListPutParameterString.split(",");
                    }

                    DesiredSingleChartNumberLocation = CurrentCrkodrt2LogFileLine.indexOf("DesiredSingleChartNumber:");
                    if (DesiredSingleChartNumberLocation >= 0)
                    {
                        TildeLocation = CurrentCrkodrt2LogFileLine.indexOf("~", DesiredSingleChartNumberLocation);

                        c2_Logger.info("crkodrt2:main:CurrentCrkodrt2LogFileLine:" + CurrentCrkodrt2LogFileLine);
                        c2_Logger.info("crkodrt2:main:DesiredSingleChartNumberLocation:" + DesiredSingleChartNumberLocation);
                        c2_Logger.info("crkodrt2:main:TildeLocation:" + TildeLocation);

                        // 25 is the length of "DesiredSingleChartNumber:"; a value found here
                        // replaces the one from -C.
                        DesiredSingleChartNumberString = CurrentCrkodrt2LogFileLine.substring(DesiredSingleChartNumberLocation + 25, TildeLocation);

                        DesiredSingleChartNumber = Integer.parseInt(DesiredSingleChartNumberString);
                        c2_Logger.info("crkodrt2:main:DesiredSingleChartNumber:" + DesiredSingleChartNumber);


                   }

               }

                // Set after every line has been read, so a log with no matching lines still skips
                // generation.
                LogFileInputFlag = true;

            }
            else
            {
                // Without -CLFAP the chart data is read only when -PCDFAP is present; the
                // positional form always supplies it.
                if (cmd.hasOption("PCDFAP"))
                {

                    strPrintChartDataPathname = cmd.getOptionValue("PCDFAP");

                    // A separate factory for the chart data, with the same two external-entity
                    // features turned off.
                    dbfPCD_DocumentBuilderFactoryInstance = DocumentBuilderFactory.newInstance();
                    dbfPCD_DocumentBuilderFactoryInstance.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbfPCD_DocumentBuilderFactoryInstance.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                    // A missing chart data file gives null, and the StringReader below throws on
                    // it.
                    PrintChartDataXmlData = LoadFileIntoString(strPrintChartDataPathname);

                    dbPCD_DocumentBuilderInstance = dbfPCD_DocumentBuilderFactoryInstance.newDocumentBuilder();
                    PrintChartDataStringReader = new StringReader(PrintChartDataXmlData);
                    PrintChartDataInputSource = new InputSource(PrintChartDataStringReader);
                    dPCD_DocumentInstance = dbPCD_DocumentBuilderInstance.parse(PrintChartDataInputSource);

                    ePCD_RootElementInstance = dPCD_DocumentInstance.getDocumentElement();

                    // Each of these returns the first element of that name anywhere in the
                    // document, or "" when there is none.
                    HorizontalScaleFactorInput = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "HorizontalScaleFactorInput");

                    VerticalScaleFactorInput = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "VerticalScaleFactorInput");

                    KeysStringModeSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "KeysStringModeSelect");

                    AlternateModeNameSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "AlternateModeNameSelect");

                    // Global specifications fill the Global arrays by specification index; the map
                    // gives each channel's index.
                    GlobalArrayIndexByMidiChannelHashMap = RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications(
                            ePCD_RootElementInstance,
                            "Global",
                            GlobalMidiChannelArray,
                            GlobalNoteFilterStringArray,
                            GlobalBeatFilterStringArray,
                            GlobalRestFilterStringArray,
                            GlobalOctaveFilterStringArray,
                            GlobalVelocityFilterStringArray);

                    // The count passed to the play thread is the number of distinct channels, so
                    // two specifications on one channel count once.
                    NumberOfMidiSpecificationsProcessed = GlobalArrayIndexByMidiChannelHashMap.size();
                    intGlobalMidiSpecificationNodeListLength = NumberOfMidiSpecificationsProcessed;
                    c2_Logger.info("crkodrt2:main:intGlobalMidiSpecificationNodeListLength:" + intGlobalMidiSpecificationNodeListLength);

                    DefaultGlobalMidiSpecificationIncludeList = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "DefaultGlobalMidiSpecificationIncludeList");

                    // Each entry is a 1-based global specification number, used when a movement
                    // names no list of its own.
                    if ((DefaultGlobalMidiSpecificationIncludeList == null) || (DefaultGlobalMidiSpecificationIncludeList.compareTo("") == 0))
                    {
                        DefaultGlobalMidiSpecificationIncludeList = "1,2,3,4,5,6,7";
                    }

                    // The default list is split here and split again from its text wherever a
                    // movement falls back to it.
                    DefaultGlobalMidiSpecificationIncludeListSplitStringArray = DefaultGlobalMidiSpecificationIncludeList.split(",");
                    DefaultGlobalMidiSpecificationIncludeListSplitStringArraySize = Array.getLength(DefaultGlobalMidiSpecificationIncludeListSplitStringArray);

                    c2_Logger.info("crkodrt2:main:DefaultGlobalMidiSpecificationIncludeListSplitStringArraySize:" + DefaultGlobalMidiSpecificationIncludeListSplitStringArraySize);


                    // GlobalBeatsPerMinute and GlobalTimeSignature feed the timing of the "init"
                    // movement and of any movement without -S.
                    GlobalBeatsPerMinuteValueString = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "GlobalBeatsPerMinute");

                    GlobalTimeSignatureValueString = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "GlobalTimeSignature");

                    MeasuresString = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "Measures");

                    SequencesString = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "Sequences");

                    RepeatsSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "RepeatsSelect");

                    PartsSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "PartsSelect");

                    // 128 zero counts by chart index; only charts that reach the channel-list step
                    // below get a non-zero count.
                    MidiChannelArraySizeArrayList = new ArrayList();

                    for (CurrentChartIndex = 0;CurrentChartIndex < 128;CurrentChartIndex++)
                    {
                        MidiChannelArraySizeArrayList.add(0);
                    }

                    // Filled below with each chart's number in document order.
                    DefaultMovement_ChartIncludeListString = "";
                    DefaultMovement_ChartIncludeListStringSize = 0;

                    // Every element named Chart in the document, in document order; each one's
                    // children are read, then its semitone table is built.
                    nlChartNodeList = ePCD_RootElementInstance.getElementsByTagName("Chart");
                    intChartNodeListLength = nlChartNodeList.getLength();
                    c2_Logger.info("crkodrt2:main:intChartNodeListLength:" + intChartNodeListLength);

                    //for each Chart
                    for (int nlChartNodeListIndex01 = 0; nlChartNodeListIndex01 < intChartNodeListLength; nlChartNodeListIndex01++)
                    {
                        // Of the values read from the chart's children, only the include list is
                        // cleared first; Scales, Modes, Keys, ScaleOperand, KeyOperand and
                        // ScaleOperator keep the previous chart's value when this chart lacks the
                        // tag.
                        GlobalMidiSpecificationIncludeListString = null;
                        //Get the next Chart node

                        nChartNodeInstance = nlChartNodeList.item(nlChartNodeListIndex01);

                        //Get list of Chart children
                        nlChartChildNodeList = nChartNodeInstance.getChildNodes();
                        intChartChildNodeListLength = nlChartChildNodeList.getLength();

                        //for each Chart child node
                        for (int nlChartChildNodeListIndex = 0; nlChartChildNodeListIndex < intChartChildNodeListLength; nlChartChildNodeListIndex++)
                        {
                            nChartChildNodeInstance = nlChartChildNodeList.item(nlChartChildNodeListIndex);

                            // The child's name picks the switch case and its text child supplies
                            // the value; whitespace text between elements has no children, so it
                            // never reaches the switch.
                            strNodeName01 =  nChartChildNodeInstance.getNodeName();
                            shNodeType01 =  nChartChildNodeInstance.getNodeType();
                            strNodeValue01 =  nChartChildNodeInstance.getNodeValue();

                            //Get list of the child node's children
                            nlChart_XXChildNodeList = nChartChildNodeInstance.getChildNodes();
                            intChart_XXChildNodeListLength = nlChart_XXChildNodeList.getLength();

                            // For each grandchild node
                            for (int intChart_XXChildNodeListIndex = 0; intChart_XXChildNodeListIndex < intChart_XXChildNodeListLength; intChart_XXChildNodeListIndex++)
                            {
                                nChart_XXChildNodeInstance = nlChart_XXChildNodeList.item(intChart_XXChildNodeListIndex);

                                strNodeName02 =  nChart_XXChildNodeInstance.getNodeName();
                                shNodeType02 =  nChart_XXChildNodeInstance.getNodeType();
                                strNodeValue02 =  nChart_XXChildNodeInstance.getNodeValue();

                                c2_Logger.info("crkodrt2:main:switch("+strNodeName01+")");
                                switch (strNodeName01)
                                {
                                    case "CurrentChartIndex":
                                    {
                                        CurrentChartIndexString = strNodeValue02;
                                        // All children are read before any computation, so the
                                        // order of a chart's child elements does not matter.
                                        CurrentChartIndex = Integer.parseInt(CurrentChartIndexString);

                                        break;
                                    }
                                    case "Scales":
                                    {
                                        ScalesString = strNodeValue02;

                                        break;
                                    }
                                    case "Modes":
                                    {
                                        ModesString = strNodeValue02;

                                        break;
                                    }
                                    case "Keys":
                                    {
                                        KeysString = strNodeValue02;

                                        // Linear search of KeyStrings[1..12]: "C" leaves 0, "D"
                                        // gives 2, "F#/Gb" gives 6, and a name not in the table
                                        // ends at 12.
                                        KeyOffset = 0;
                                        KeyFoundFlag = false;
                                        while ((KeyFoundFlag == false) && (KeyOffset < 12))
                                        {
                                            if (KeysString.compareTo(KeyStrings[KeyOffset + 1]) == 0)
                                            {
                                                KeyFoundFlag = true;
                                            }
                                            else
                                            {
                                                KeyOffset++;
                                            }
                                        }

                                        break;
                                    }
                                    case "ScaleOperand":
                                    {
                                        ScaleOperandString = strNodeValue02;

                                        break;
                                    }
                                    case "KeyOperand":
                                    {
                                        KeyOperandString = strNodeValue02;

                                        // Same search for the operand key; the names must match
                                        // the table's text exactly, such as "C#/Db".
                                        KeyOperandOffset = 0;
                                        KeyOperandFoundFlag = false;
                                        while ((KeyOperandFoundFlag == false) && (KeyOperandOffset < 12))
                                        {
                                            if (KeyOperandString.compareTo(KeyStrings[KeyOperandOffset + 1]) == 0)
                                            {
                                                KeyOperandFoundFlag = true;
                                            }
                                            else
                                            {
                                                KeyOperandOffset++;
                                            }
                                        }

                                        break;
                                    }
                                    case "ScaleOperator":
                                    {
                                        ScaleOperatorString = strNodeValue02;

                                        break;
                                    }
                                    case "YScaleFactor":
                                    {
                                        YScaleFactorString = strNodeValue02;

                                        break;
                                    }
                                    case "XScaleFactor":
                                    {
                                        XScaleFactorString = strNodeValue02;

                                        break;
                                    }
                                    case "GlobalMidiSpecificationIncludeList":
                                    {
                                        GlobalMidiSpecificationIncludeListString = strNodeValue02;

                                        break;
                                    }
                                }
                            }
                        }

                        for (ChromaticIndexArraySecondaryIndex = 0; ChromaticIndexArraySecondaryIndex < 13 ; ChromaticIndexArraySecondaryIndex++)
                        {
                            // Clears the chart's 13 entries to -1 before filling them, so a chart
                            // number that appears twice starts from an empty table.
                            ChromaticIndexArray[CurrentChartIndex][ChromaticIndexArraySecondaryIndex] = -1;

                            c2_Logger.info("crkodrt2:main:ChromaticIndexArray[" +
                                    CurrentChartIndex +
                                    "][" +
                                    ChromaticIndexArraySecondaryIndex +
                                    "] = -1");
                        }

                        e_nChartNodeInstance = (Element)nChartNodeInstance;
                        ChartArrayIndexByMidiChannelHashMapArray[CurrentChartIndex] = new HashMap();

                        // The chart's own specifications fill its row of ChartMidiChannelArray and
                        // the Original filter rows; the returned map is empty when the chart has
                        // none.
                        ChartArrayIndexByMidiChannelHashMapArray[CurrentChartIndex] = RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications(
                                e_nChartNodeInstance,
                                "Chart",
                                ChartMidiChannelArray[CurrentChartIndex],
                                OriginalChartNoteFilterStringArray[CurrentChartIndex],
                                OriginalChartBeatFilterStringArray[CurrentChartIndex],
                                OriginalChartRestFilterStringArray[CurrentChartIndex],
                                OriginalChartOctaveFilterStringArray[CurrentChartIndex],
                                OriginalChartVelocityFilterStringArray[CurrentChartIndex]);

                        NumberOfMidiSpecificationsProcessed = ChartArrayIndexByMidiChannelHashMapArray[CurrentChartIndex].size();

                        ModeArrayIndex = 0;
                        ScaleOperandFoundFlag = 0;
                        // Finds the first row named ScaleOperandString; both operand searches
                        // compare against column 1 only.
                        while ((ModeArrayIndex < MaxModeArrayEntries) && (ScaleOperandFoundFlag == 0))
                        {
                            c2_Logger.info("crkodrt2:main:if(ModeArray[" +
                                    ModeArrayIndex +
                                    "][1].compareTo(" +
                                    ScaleOperandString +
                                    ") == 0)");

                            if (ModeArray[ModeArrayIndex][1].compareTo(ScaleOperandString) == 0)
                            {
                                ScaleOperandFoundFlag = 1;
                            }
                            else
                            {
                                ModeArrayIndex++;
                            }
                        }
                        // A failed search leaves MaxModeArrayEntries, a row never filled, whose
                        // null columns throw when parsed below, so ScaleOperand must name an
                        // existing row.
                        ScaleOperandIndex = ModeArrayIndex;

                        ModeArrayIndex = 0;
                        ScaleFoundFlag = 0;
                        // The base scale row; its columns decide where the mode starts and where
                        // degrees 4 and 5 sit.
                        while ((ModeArrayIndex < MaxModeArrayEntries) && (ScaleFoundFlag == 0))
                        {
                            c2_Logger.info("crkodrt2:main:if(ModeArray[" +
                                    ModeArrayIndex +
                                    "][1].compareTo(" +
                                    ScalesString +
                                    ") == 0)");

                            if (ModeArray[ModeArrayIndex][1].compareTo(ScalesString) == 0)
                            {
                                ScaleFoundFlag = 1;
                            }
                            else
                            {
                                ModeArrayIndex++;
                            }
                        }

                        BaseScaleIndex = ModeArrayIndex;

                        // For scale row 8 this gives ((8 - 1) / 7) + 1 = 2.
                        CurrentChartMode = ((ModeArrayIndex - 1) / 7) + 1;
                        ChartModeArray[CurrentChartIndex][1] = CurrentChartMode;

                        UploadChartTempString = ModesString;
                        c2_Logger.info("crkodrt2:main:BaseScaleIndex:" + BaseScaleIndex + ":" + ModesString);

                        // The mode search continues from the scale row, not from 0, so the mode
                        // must be that row or a later one, and the first match at or after the
                        // scale wins.
                        ModeFoundFlag = 0;
                        while ((ModeArrayIndex < MaxModeArrayEntries) && (ModeFoundFlag == 0))
                        {
                            c2_Logger.info("crkodrt2:main:if(ModeArray[" +
                                    ModeArrayIndex +
                                    "][1].compareTo(" +
                                    ModesString +
                                    ") == 0)");

                            if (ModeArray[ModeArrayIndex][1].compareTo(ModesString) == 0)
                            {
                                ModeFoundFlag = 1;
                            }
                            else
                            {
                                ModeArrayIndex++;
                            }
                        }

                        // The mode's position within its group: scale row 8, group 2, and mode row
                        // 10 give 10 - 7 = 3.
                        ChartModeArray[CurrentChartIndex][2] = ModeArrayIndex - ((ChartModeArray[CurrentChartIndex][1] - 1) * 7);

                        RelativeModeIndex = ModeArrayIndex;
                        c2_Logger.info("crkodrt2:main:RelativeModeIndex:" + RelativeModeIndex + ":" + ModesString);

                        UploadChartTempString = KeysString;

                        UploadChartTempString = ScaleOperandString;
                        ModeArrayIndex = 0;
                        ScaleFoundFlag = 0;
                        // Searches for the operand row again, this time to store its group in slot
                        // 4.
                        while ((ModeArrayIndex < MaxModeArrayEntries) && (ScaleFoundFlag == 0))
                        {
                            if (ModeArray[ModeArrayIndex][1].compareTo(UploadChartTempString) == 0)
                            {
                                ScaleFoundFlag = 1;
                            }
                            else
                            {
                                ModeArrayIndex++;
                            }
                        }

                        CurrentChartMode = ((ModeArrayIndex - 1) / 7) + 1;
                        ChartModeArray[CurrentChartIndex][4] = CurrentChartMode;

                        // The key offset is the only ChartModeArray value the note generators
                        // read.
                        ChartModeArray[CurrentChartIndex][5] = KeyOffset;

                        ModeArrayBaseScaleIndex = ModeArrayBaseScaleIndexArray[ModeArrayIndex];
                        c2_Logger.info("crkodrt2:main:ModeArrayBaseScaleIndex:" + ModeArrayBaseScaleIndex);

                        // Mode row minus scale row, plus 1 when not negative: the scale itself
                        // gives 1 and the mode two rows below it gives 3, the degree at which the
                        // mode starts.
                        ModeArrayIndexOffset = RelativeModeIndex - BaseScaleIndex;
                        c2_Logger.info("crkodrt2:main:ModeArrayIndexOffset:" + ModeArrayIndexOffset);

                        ModeOffset = 0;

                        if (ModeArrayIndexOffset >= 0)
                        {
                            ModeArrayIndexOffset++;
                        }

                        ModeArraySecondaryIndex = 2;
                        ModeOffsetComputedFlag = false;
                        // Finds the first column of the scale row holding that degree; ModeOffset
                        // is the column minus 2. With columns 2 to 13 holding
                        // 1,0,2,0,3,4,0,5,0,6,0,7 and degree 3, column 6 matches and ModeOffset is
                        // 4; no match leaves 0.
                        while ((ModeOffsetComputedFlag == false) && (ModeArraySecondaryIndex < 14))
                        {
                            CurrentModeArrayValueString = ModeArray[BaseScaleIndex][ModeArraySecondaryIndex];
                            CurrentModeArrayValue = Integer.parseInt(CurrentModeArrayValueString);

                            if (CurrentModeArrayValue == ModeArrayIndexOffset)
                            {
                                ModeOffsetComputedFlag = true;
                                ModeOffset += (ModeArraySecondaryIndex - 2);
                            }
                            else
                            {
                                ModeArraySecondaryIndex++;
                            }
                        }

                        c2_Logger.info("crkodrt2:main:ModeOffset:" + ModeOffset);

                        OffsetTo4 = 0;
                        OffsetTo5 = 0;
                        // Columns 3 to 13 of the scale row are scanned and the last column holding
                        // 4, or 5, wins; with the row above, 4 sits at column 7 and 5 at column 9,
                        // giving 5 and 7.
                        for (TempIndex = 3; TempIndex < 14 ; TempIndex++)
                        {
                            CurrentModeArrayValueString = ModeArray[BaseScaleIndex][TempIndex];
                            CurrentModeArrayValue = Integer.parseInt(CurrentModeArrayValueString);

                            if (CurrentModeArrayValue == 4)
                            {
                                OffsetTo4 = TempIndex - 2;
                            }

                            if (CurrentModeArrayValue == 5)
                            {
                                OffsetTo5 = TempIndex - 2;
                            }
                        }

                        // With OffsetTo4 5 and OffsetTo5 7 these are 7 and 5.
                        Offset4BackToBase = 12 - OffsetTo4;
                        Offset5BackToBase = 12 - OffsetTo5;

                        c2_Logger.info("crkodrt2:main:OffsetTo4:" + OffsetTo4);
                        c2_Logger.info("crkodrt2:main:OffsetTo5:" + OffsetTo5);

                        // Key D (2) with operand key A (9) gives 12 - (9 - 2) = 5; key A with
                        // operand D gives 9 - 2 = 7.
                        if (KeyOperandOffset <= KeyOffset)
                        {
                            KeyOperandBackToBase = KeyOffset - KeyOperandOffset;
                        }
                        else
                        {
                            KeyOperandBackToBase = 12 - (KeyOperandOffset - KeyOffset);
                        }

                        c2_Logger.info("crkodrt2:main:KeyOperandBackToBase:" + KeyOperandBackToBase);

                        // The shift that reads the base scale at the mode's starting point.
                        ModeOffsetToBase = 12 - ModeOffset;
                        c2_Logger.info("crkodrt2:main:ModeOffsetToBase:" + ModeOffsetToBase);

                        // One pass per column 2 to 13 of the mode row; each column's degree is
                        // stored at that degree in the chart's table with semitone ModeOffset +
                        // column - 2, filtered by the chosen operator.
                        for (ModeArraySecondaryIndex = 2;  ModeArraySecondaryIndex < 14;  ModeArraySecondaryIndex++)
                        {
                            // Adding a shift and subtracting 12 once past 13 keeps the column in 2
                            // to 13: column 9 plus 7 is 16, which wraps to 4, five semitones below
                            // 9.
                            ModeArray4SecondaryIndex = ModeArraySecondaryIndex + Offset4BackToBase;
                            if (ModeArray4SecondaryIndex > 13)
                            {
                                ModeArray4SecondaryIndex = ModeArray4SecondaryIndex - 12;
                            }

                            ModeArray5SecondaryIndex = ModeArraySecondaryIndex + Offset5BackToBase;
                            if (ModeArray5SecondaryIndex > 13)
                            {
                                ModeArray5SecondaryIndex = ModeArray5SecondaryIndex - 12;
                            }

                            // The operand column for the key difference; column 2 with a shift of
                            // 5 reads column 7.
                            ModeArrayOperandSecondaryIndex = ModeArraySecondaryIndex + KeyOperandBackToBase;
                            if (ModeArrayOperandSecondaryIndex > 13)
                            {
                                ModeArrayOperandSecondaryIndex = ModeArrayOperandSecondaryIndex - 12;
                            }

                            // ModeOffset 4 gives a shift of 8, so column 2 reads column 10, four
                            // semitones below the octave's end.
                            ModeArrayBaseOperandSecondaryIndex = ModeArraySecondaryIndex + ModeOffsetToBase;
                            if (ModeArrayBaseOperandSecondaryIndex > 13)
                            {
                                ModeArrayBaseOperandSecondaryIndex = ModeArrayBaseOperandSecondaryIndex - 12;
                            }

                            // The mode row's degree at this column, and the degrees found at the
                            // two shifted columns of the same row.
                            CurrentModeArrayValueString = ModeArray[RelativeModeIndex][ModeArraySecondaryIndex];
                            CurrentModeArrayValue = Integer.parseInt(CurrentModeArrayValueString);

                            CurrentModeArray4ValueString = ModeArray[RelativeModeIndex][ModeArray4SecondaryIndex];
                            CurrentModeArray4Value = Integer.parseInt(CurrentModeArray4ValueString);

                            CurrentModeArray5ValueString = ModeArray[RelativeModeIndex][ModeArray5SecondaryIndex];
                            CurrentModeArray5Value = Integer.parseInt(CurrentModeArray5ValueString);

                            // The operand scale's degree at the key-shifted column and the base
                            // scale's degree at the mode-shifted column; both are parsed whatever
                            // the operator.
                            CurrentModeArrayOperandValueString = ModeArray[ScaleOperandIndex][ModeArrayOperandSecondaryIndex];
                            CurrentModeArrayOperandValue = Integer.parseInt(CurrentModeArrayOperandValueString);

                            CurrentModeArrayBaseOperandValueString = ModeArray[BaseScaleIndex][ModeArrayBaseOperandSecondaryIndex];
                            CurrentModeArrayBaseOperandValue = Integer.parseInt(CurrentModeArrayBaseOperandValueString);

                            c2_Logger.info("crkodrt2:main:switch("+ScaleOperatorString+")");
                            // ScaleOperatorString must be set by this chart or an earlier one,
                            // since a switch on a null String throws NullPointerException.
                            switch (ScaleOperatorString)
                            {
                                case "145AND":
                                {
                                    // The degree is kept only when this column and both columns a
                                    // fourth and a fifth lower in the mode row hold non-zero
                                    // degrees.
                                    if ((CurrentModeArrayValue == 0) ||
                                        (CurrentModeArray4Value == 0) ||
                                        (CurrentModeArray5Value == 0))
                                    {
                                        CurrentModeArrayValue = 0;
                                    }

                                    // What the check leaves is stored as the plain mode stores it.
                                    ChromaticIndexArray[CurrentChartIndex][CurrentModeArrayValue] = (CurrentModeArrayValue == 0) ? -1 : ModeOffset + (ModeArraySecondaryIndex - 2);

                                    break;
                                }
                                case "145OR":
                                {
                                    // Each of the three degrees read for this column, when
                                    // non-zero, gains this column's semitone as a possible value;
                                    // a degree reached from more than one column collects several
                                    // choices.
                                    OrIntoChromaticIndexArray(
                                            CurrentModeArrayValue,
                                            CurrentChartIndex,
                                            ModeOffset,
                                            ModeArraySecondaryIndex);

                                    OrIntoChromaticIndexArray(
                                            CurrentModeArray4Value,
                                            CurrentChartIndex,
                                            ModeOffset,
                                            ModeArraySecondaryIndex);

                                    OrIntoChromaticIndexArray(
                                            CurrentModeArray5Value,
                                            CurrentChartIndex,
                                            ModeOffset,
                                            ModeArraySecondaryIndex);

                                    break;
                                }
                                case "AND":
                                {
                                    // The degree is kept only when both the operand scale at the
                                    // key-shifted column and the base scale at the mode-shifted
                                    // column are non-zero.
                                    if ((CurrentModeArrayOperandValue == 0) ||
                                        (CurrentModeArrayBaseOperandValue == 0))
                                    {
                                        CurrentModeArrayValue = 0;
                                        c2_Logger.info("crkodrt2:main:setting CurrentModeArrayValue = 0:CurrentModeArrayOperandValue:" + CurrentModeArrayOperandValue +
                                                ":CurrentModeArrayBaseOperandValue:" + CurrentModeArrayBaseOperandValue);

                                    }

                                    // What the check leaves is stored as the plain mode stores it.
                                    ChromaticIndexArray[CurrentChartIndex][CurrentModeArrayValue] = (CurrentModeArrayValue == 0) ? -1 : ModeOffset + (ModeArraySecondaryIndex - 2);

                                    break;
                                }
                                case "OR":
                                {
                                    // Unlike the other operators, the degrees recorded here are
                                    // the operand's and the base scale's at the shifted columns,
                                    // not the mode row's own degree.
                                    OrIntoChromaticIndexArray(
                                            CurrentModeArrayOperandValue,
                                            CurrentChartIndex,
                                            ModeOffset,
                                            ModeArraySecondaryIndex);

                                    OrIntoChromaticIndexArray(
                                            CurrentModeArrayBaseOperandValue,
                                            CurrentChartIndex,
                                            ModeOffset,
                                            ModeArraySecondaryIndex);

                                    break;
                                }
                                default:
                                {
                                    // Plain mode row: each non-zero degree gets this column's
                                    // semitone, and a zero degree writes -1 into column 0.
                                    if (CurrentModeArrayValue == 0)
                                    {
                                        ChromaticIndexArray[CurrentChartIndex][CurrentModeArrayValue] = -1;
                                        c2_Logger.info("crkodrt2:main:ChromaticIndexArray[" + CurrentChartIndex + "][" + CurrentModeArrayValue + "] = " + -1);
                                    }
                                    else
                                    {
                                        ChromaticIndexArray[CurrentChartIndex][CurrentModeArrayValue] =
                                                ModeOffset + (ModeArraySecondaryIndex - 2);
                                        c2_Logger.info("crkodrt2:main:ChromaticIndexArray[" + CurrentChartIndex + "][" + CurrentModeArrayValue + "] = " + (ModeOffset + (ModeArraySecondaryIndex - 2)));
                                    }

                                    break;
                                }
                            }
                        }

                        // The first chart's text starts the list and each later one is appended
                        // after a comma, giving text such as "1,2,5".
                        DefaultMovement_ChartIncludeListStringSize++;
                        if (DefaultMovement_ChartIncludeListStringSize == 1)
                        {
                            DefaultMovement_ChartIncludeListString = CurrentChartIndexString;
                        }
                        else
                        {
                            DefaultMovement_ChartIncludeListString += ("," + CurrentChartIndexString);
                        }

                        c2_Logger.info("crkodrt2:main:GlobalMidiSpecificationIncludeListByChartIndexHashMap.put(" + CurrentChartIndex + ", " + GlobalMidiSpecificationIncludeListString + ")");
                        // Stores null for charts without an include list, which the movement loop
                        // treats as "no chart list".
                        GlobalMidiSpecificationIncludeListByChartIndexHashMap.put(CurrentChartIndex, GlobalMidiSpecificationIncludeListString);

                    }

                    ObjectSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ObjectSelect");

                    ObjectColorSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ObjectColorSelect");

                    ObjectStyleSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ObjectStyleSelect");

                    ObjectFontSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ObjectFontSelect");

                    ObjectFontSizeSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ObjectFontSizeSelect");

                    DirectorySelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "DirectorySelect");

                    FilenameSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "FilenameSelect");

                    GenerateMethodSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "GenerateMethodSelect");

                    NumberOfChartsSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "NumberOfChartsSelect");

                    DifferencesSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "DifferencesSelect");

                    AdditionalSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "AdditionalSelect");

                    SetsSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "SetsSelect");

                    TypesSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "TypesSelect");

                    StringsSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "StringsSelect");

                    StringTuningSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "StringTuningSelect");

                    StringNumberSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "StringNumberSelect");

                    FretRangesCheckbox = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "FretRangesCheckbox");

                    YScaleFactorsCheckbox = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "YScaleFactorsCheckbox");

                    XScaleFactorsCheckbox = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "XScaleFactorsCheckbox");

                    SecondOctaveCheckbox = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "SecondOctaveCheckbox");

                    ObjectStylesCheckbox = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ObjectStylesCheckbox");

                    StringTuningControlsCheckbox = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "StringTuningControlsCheckbox");

                    FullRangeChartCheckbox = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "FullRangeChartCheckbox");

                    ScaleFilteringControlsCheckbox = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ScaleFilteringControlsCheckbox");

                    ChartTopMarginInput = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ChartTopMarginInput");

                    ChartTopMarginTextarea = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ChartTopMarginTextarea");


                    StringPresetsSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "StringPresetsSelect");

                    ScaleFilteringPresetsSelect = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "ScaleFilteringPresetsSelect");

                    // Movement names in play order, used only when -S is given.
                    MovementMap = FindAndReturnXmlDataAssociatedWithTag(
                            ePCD_RootElementInstance,
                            "MovementMap");

                    c2_Logger.info("crkodrt2:main:MovementMap:" + MovementMap);

                    if ((MovementMap != null) && (MovementMap != ""))
                    {
                        // Each name must match a Movement_Name, since every per-movement map is
                        // looked up by it.
                        MovementMapSplitStringArray = MovementMap.split(",");
                        intMovementMapSplitStringArrayLength = MovementMapSplitStringArray.length;
                        c2_Logger.info("crkodrt2:main:intMovementMapSplitStringArrayLength:" + intMovementMapSplitStringArrayLength);

                    }

                    Movement_BeatsPerMinuteStringByMovement_NameStringHashMap = new HashMap();
                    Movement_TimeSignatureStringByMovement_NameStringHashMap = new HashMap();
                    Movement_MeasuresStringByMovement_NameStringHashMap = new HashMap();
                    Movement_SequencesStringByMovement_NameStringHashMap = new HashMap();
                    Movement_repeatsStringByMovement_NameStringHashMap = new HashMap();
                    Movement_partsStringByMovement_NameStringHashMap = new HashMap();
                    Movement_ChartIncludeListStringByMovement_NameStringHashMap = new HashMap();
                    Movement_GlobalMidiSpecificationsIncludeListByMovement_NameStringHashMap = new HashMap();

                    // Every element named Movement; each one's children are read and then stored
                    // under its Movement_Name.
                    nlMovementNodeList = ePCD_RootElementInstance.getElementsByTagName("Movement");
                    intMovementNodeListLength = nlMovementNodeList.getLength();
                    c2_Logger.info("crkodrt2:main:intMovementNodeListLength:" + intMovementNodeListLength);

                    //for each Movement
                    for (int nlMovementNodeListIndex01 = 0; nlMovementNodeListIndex01 < intMovementNodeListLength; nlMovementNodeListIndex01++)
                    {
                        //Get the next Movement node
                        nMovementNodeInstance = nlMovementNodeList.item(nlMovementNodeListIndex01);

                        //Get list of Movement children
                        nlMovementChildNodeList = nMovementNodeInstance.getChildNodes();
                        intMovementChildNodeListLength = nlMovementChildNodeList.getLength();

                        //for each Movement child node
                        for (int nlMovementChildNodeListIndex = 0; nlMovementChildNodeListIndex < intMovementChildNodeListLength; nlMovementChildNodeListIndex++)
                        {
                            nMovementChildNodeInstance = nlMovementChildNodeList.item(nlMovementChildNodeListIndex);

                            strNodeName01 =  nMovementChildNodeInstance.getNodeName();
                            shNodeType01 =  nMovementChildNodeInstance.getNodeType();
                            strNodeValue01 =  nMovementChildNodeInstance.getNodeValue();

                            //Get list of the child node's children
                            nlMovement_XXChildNodeList = nMovementChildNodeInstance.getChildNodes();
                            intMovement_XXChildNodeListLength = nlMovement_XXChildNodeList.getLength();

                            // For each grandchild node
                            for (int intMovement_XXChildNodeListIndex = 0; intMovement_XXChildNodeListIndex < intMovement_XXChildNodeListLength; intMovement_XXChildNodeListIndex++)
                            {
                                nMovement_XXChildNodeInstance = nlMovement_XXChildNodeList.item(intMovement_XXChildNodeListIndex);

                                strNodeName02 =  nMovement_XXChildNodeInstance.getNodeName();
                                shNodeType02 =  nMovement_XXChildNodeInstance.getNodeType();
                                strNodeValue02 =  nMovement_XXChildNodeInstance.getNodeValue();

                                c2_Logger.info("crkodrt2:main:switch("+strNodeName01+")");
                                switch (strNodeName01)
                                {
                                    case "Movement_Name":
                                    {
                                        Movement_NameString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_BeatsPerMinute":
                                    {
                                        Movement_BeatsPerMinuteString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_TimeSignature":
                                    {
                                        Movement_TimeSignatureString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_GenerateMethods":
                                    {
                                        Movement_GenerateMethodsString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_Measures":
                                    {
                                        Movement_MeasuresString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_Sequences":
                                    {
                                        Movement_SequencesString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_repeats":
                                    {
                                        Movement_repeatsString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_parts":
                                    {
                                        Movement_partsString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_differences":
                                    {
                                        Movement_differencesString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_Additional":
                                    {
                                        Movement_AdditionalString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_Sets":
                                    {
                                        Movement_SetsString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_ChangeTypes":
                                    {
                                        Movement_ChangeTypesString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_FirstChartCheckbox":
                                    {
                                        Movement_FirstChartCheckboxString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_ChartIncludeList":
                                    {
                                        Movement_ChartIncludeListString = strNodeValue02;

                                        break;
                                    }
                                    case "Movement_GlobalMidiSpecificationsIncludeList":
                                    {
                                        Movement_GlobalMidiSpecificationsIncludeList = strNodeValue02;

                                        break;
                                    }
                                }
                            }
                        }

                        c2_Logger.info("crkodrt2:main:Movement_BeatsPerMinuteStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + Movement_BeatsPerMinuteString + ")");
                        // Movement fields are not cleared between Movement elements, so a movement
                        // missing a tag stores the previous movement's value under its own name.
                        Movement_BeatsPerMinuteStringByMovement_NameStringHashMap.put(Movement_NameString, Movement_BeatsPerMinuteString);

                        c2_Logger.info("crkodrt2:main:Movement_TimeSignatureStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + Movement_TimeSignatureString + ")");
                        Movement_TimeSignatureStringByMovement_NameStringHashMap.put(Movement_NameString, Movement_TimeSignatureString);

                        c2_Logger.info("crkodrt2:main:Movement_MeasuresStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + Movement_MeasuresString + ")");
                        Movement_MeasuresStringByMovement_NameStringHashMap.put(Movement_NameString, Movement_MeasuresString);

                        c2_Logger.info("crkodrt2:main:Movement_SequencesStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + Movement_SequencesString + ")");
                        Movement_SequencesStringByMovement_NameStringHashMap.put(Movement_NameString, Movement_SequencesString);

                        c2_Logger.info("crkodrt2:main:Movement_repeatsStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + Movement_repeatsString + ")");
                        Movement_repeatsStringByMovement_NameStringHashMap.put(Movement_NameString, Movement_repeatsString);

                        c2_Logger.info("crkodrt2:main:Movement_partsStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + Movement_partsString + ")");
                        Movement_partsStringByMovement_NameStringHashMap.put(Movement_NameString, Movement_partsString);

                        c2_Logger.info("crkodrt2:main:Movement_ChartIncludeListStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + Movement_ChartIncludeListString + ")");
                        Movement_ChartIncludeListStringByMovement_NameStringHashMap.put(Movement_NameString, Movement_ChartIncludeListString);

                        // Capacity 128 is only a starting size; the list grows with the number of
                        // entries.
                        CurrentChartIndexArrayList = new ArrayList(128);

                        // Movement_ChartIncludeList is required, since split on a null value
                        // throws; "2,2,5" plays chart 2 twice, then chart 5.
                        Movement_ChartIncludeListSplitStringArray = Movement_ChartIncludeListString.split(",");
                        Movement_ChartIncludeListSplitStringArraySize = Array.getLength(Movement_ChartIncludeListSplitStringArray);

                        CurrentChartIndexArrayListSize = Movement_ChartIncludeListSplitStringArraySize;

                        for (CurrentChartIndexArrayListIndex = 1;
                             CurrentChartIndexArrayListIndex <= CurrentChartIndexArrayListSize;
                             CurrentChartIndexArrayListIndex++)
                        {
                            CurrentMovement_ChartString = Movement_ChartIncludeListSplitStringArray[CurrentChartIndexArrayListIndex - 1];
                            CurrentMovement_ChartNumber = Integer.parseInt(CurrentMovement_ChartString);

                            c2_Logger.info("crkodrt2:main:CurrentChartIndexArrayList.add(" + (CurrentChartIndexArrayListIndex - 1) + ", " + CurrentMovement_ChartNumber + ")");
                            CurrentChartIndexArrayList.add((CurrentChartIndexArrayListIndex - 1), CurrentMovement_ChartNumber);
                        }

                        c2_Logger.info("crkodrt2:main:CurrentChartIndexArrayListSizeByMovementNameHashMap.put(" + Movement_NameString + ", " + CurrentChartIndexArrayListSize + ")");
                        // The list size is stored separately and read back as an Integer for each
                        // movement.
                        CurrentChartIndexArrayListSizeByMovementNameHashMap.put(Movement_NameString, CurrentChartIndexArrayListSize);

                        c2_Logger.info("crkodrt2:main:CurrentChartIndexArrayListByMovementNameHashMap.put(" + Movement_NameString + ", " + CurrentChartIndexArrayList + ")");
                        CurrentChartIndexArrayListByMovementNameHashMap.put(Movement_NameString, CurrentChartIndexArrayList);

                        c2_Logger.info("crkodrt2:main:Movement_GlobalMidiSpecificationsIncludeListByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + Movement_GlobalMidiSpecificationsIncludeList + ")");
                        Movement_GlobalMidiSpecificationsIncludeListByMovement_NameStringHashMap.put(Movement_NameString, Movement_GlobalMidiSpecificationsIncludeList);

                    }

                }

            }

            try
            {
                // A missing or non-numeric Sequences value logs a warning and falls back to 1.
                GlobalSequences = Integer.parseInt(SequencesString);
            }
            catch (Exception e)
            {
                c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                StackTraceElement stackTraceElements[] = e.getStackTrace();
                int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                for (int stackTraceElementsArrayIndex = 0;
                     stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                     stackTraceElementsArrayIndex++)
                {
                    if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                    {
                        c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                    }
                }

                GlobalSequences = 1;
            }

            CurrentNumberOfSequences = GlobalSequences;
            c2_Logger.info("crkodrt2:main:CurrentNumberOfSequences:" + CurrentNumberOfSequences);

            try
            {
                GlobalParts = Integer.parseInt(PartsSelect);
            }
            catch (Exception e)
            {
                c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                StackTraceElement stackTraceElements[] = e.getStackTrace();
                int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                for (int stackTraceElementsArrayIndex = 0;
                     stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                     stackTraceElementsArrayIndex++)
                {
                    if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                    {
                        c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                    }
                }

                GlobalParts = 1;
            }

            CurrentNumberOfparts = GlobalParts;
            c2_Logger.info("crkodrt2:main:CurrentNumberOfparts:" + CurrentNumberOfparts);

            // Sequences 2 with parts 4 gives 4 sequences.
            if (CurrentNumberOfparts > CurrentNumberOfSequences)
            {
                CurrentNumberOfSequences = CurrentNumberOfparts;
            }

            if (cmd.hasOption("S"))
            {
            }
            else
            {
                // Without -S there is a single movement, "init", built from the global tags,
                // replacing any names from MovementMap.
                MovementMapSplitStringArray[0] = "init";

                Movement_NameString = "init";

                intMovementMapSplitStringArrayLength = 1;

                c2_Logger.info("crkodrt2:main:Movement_BeatsPerMinuteStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + GlobalBeatsPerMinuteValueString + ")");
                Movement_BeatsPerMinuteStringByMovement_NameStringHashMap.put(Movement_NameString, GlobalBeatsPerMinuteValueString);

                c2_Logger.info("crkodrt2:main:Movement_TimeSignatureStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + GlobalTimeSignatureValueString + ")");
                Movement_TimeSignatureStringByMovement_NameStringHashMap.put(Movement_NameString, GlobalTimeSignatureValueString);

                c2_Logger.info("crkodrt2:main:Movement_MeasuresStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + MeasuresString + ")");
                Movement_MeasuresStringByMovement_NameStringHashMap.put(Movement_NameString, MeasuresString);

                c2_Logger.info("crkodrt2:main:Movement_SequencesStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + SequencesString + ")");
                Movement_SequencesStringByMovement_NameStringHashMap.put(Movement_NameString, SequencesString);

                c2_Logger.info("crkodrt2:main:Movement_repeatsStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + RepeatsSelect + ")");
                Movement_repeatsStringByMovement_NameStringHashMap.put(Movement_NameString, RepeatsSelect);

                c2_Logger.info("crkodrt2:main:Movement_partsStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + PartsSelect + ")");
                Movement_partsStringByMovement_NameStringHashMap.put(Movement_NameString, PartsSelect);

                // Without -C the movement plays every chart in document order.
                if (DesiredSingleChartNumber == 0)
                {
                    c2_Logger.info("crkodrt2:main:Movement_ChartIncludeListStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + DefaultMovement_ChartIncludeListString + ")");
                    Movement_ChartIncludeListStringByMovement_NameStringHashMap.put(Movement_NameString, DefaultMovement_ChartIncludeListString);

                    Movement_ChartIncludeList = DefaultMovement_ChartIncludeListString;
                    Movement_ChartIncludeListSplitStringArray = Movement_ChartIncludeList.split(",");
                }
                else
                {
                    c2_Logger.info("crkodrt2:main:Movement_ChartIncludeListStringByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + DesiredSingleChartNumberString + ")");
                    Movement_ChartIncludeListStringByMovement_NameStringHashMap.put(Movement_NameString, DesiredSingleChartNumberString);

                    Movement_ChartIncludeList = DesiredSingleChartNumberString;

                    if (CurrentNumberOfSequences > 1)
                    {
                        // A single chart is listed once per sequence: chart 3 with 4 sequences
                        // gives "3,3,3,3".
                        for (Movement_ChartIncludeListIndex = 2;
                             Movement_ChartIncludeListIndex <= CurrentNumberOfSequences;
                             Movement_ChartIncludeListIndex++)
                        {
                            Movement_ChartIncludeList += ",";
                            Movement_ChartIncludeList += DesiredSingleChartNumberString;
                        }
                    }

                    Movement_ChartIncludeListSplitStringArray = Movement_ChartIncludeList.split(",");
                }

                // Rebuilt from the chosen list exactly as for named movements.
                CurrentChartIndexArrayList = new ArrayList(128);

                Movement_ChartIncludeListSplitStringArraySize = Array.getLength(Movement_ChartIncludeListSplitStringArray);

                CurrentChartIndexArrayListSize = Movement_ChartIncludeListSplitStringArraySize;

                for (CurrentChartIndexArrayListIndex = 1;
                     CurrentChartIndexArrayListIndex <= CurrentChartIndexArrayListSize;
                     CurrentChartIndexArrayListIndex++)
                {
                    CurrentMovement_ChartString = Movement_ChartIncludeListSplitStringArray[CurrentChartIndexArrayListIndex - 1];
                    CurrentMovement_ChartNumber = Integer.parseInt(CurrentMovement_ChartString);

                    c2_Logger.info("crkodrt2:main:CurrentChartIndexArrayList.add(" + (CurrentChartIndexArrayListIndex - 1) + ", " + CurrentMovement_ChartNumber + ")");
                    CurrentChartIndexArrayList.add((CurrentChartIndexArrayListIndex - 1), CurrentMovement_ChartNumber);
                }

                c2_Logger.info("crkodrt2:main:CurrentChartIndexArrayListSizeByMovementNameHashMap.put(" + Movement_NameString + ", " + CurrentChartIndexArrayListSize + ")");
                CurrentChartIndexArrayListSizeByMovementNameHashMap.put(Movement_NameString, CurrentChartIndexArrayListSize);

                c2_Logger.info("crkodrt2:main:CurrentChartIndexArrayListByMovementNameHashMap.put(" + Movement_NameString + ", " + CurrentChartIndexArrayList + ")");
                CurrentChartIndexArrayListByMovementNameHashMap.put(Movement_NameString, CurrentChartIndexArrayList);

                // The "init" movement takes the default global specification list.
                Movement_GlobalMidiSpecificationsIncludeList = DefaultGlobalMidiSpecificationIncludeList;

                c2_Logger.info("crkodrt2:main:Movement_GlobalMidiSpecificationsIncludeListByMovement_NameStringHashMap.put(" + Movement_NameString + ", " + Movement_GlobalMidiSpecificationsIncludeList + ")");
                Movement_GlobalMidiSpecificationsIncludeListByMovement_NameStringHashMap.put(Movement_NameString, Movement_GlobalMidiSpecificationsIncludeList);


            }

            // One map of .mid output streams for the whole song, so each channel's file is
            // opened once and every channel that plays in any movement is written.
            MidiFileOutputStreamByMidiChannelHashMap = new HashMap();

            //for each movement
            for (MovementMapSplitStringArrayIndex = 0;
                 MovementMapSplitStringArrayIndex < intMovementMapSplitStringArrayLength;
                 MovementMapSplitStringArrayIndex++)
            {
                // Every movement gets its own timing, loop count and millisecond maps; the channel
                // lists and counts are written into lists shared across movements.
                CurrentMovementName = MovementMapSplitStringArray[MovementMapSplitStringArrayIndex];

                c2_Logger.info("crkodrt2:main:CurrentMovementName:" + CurrentMovementName + " = MovementMapSplitStringArray[" + MovementMapSplitStringArrayIndex + "]");

                // Reset for each movement before the fallback below may clear it.
                Movement_GlobalMidiSpecificationsIncludeListFlag = true;

                Movement_GlobalMidiSpecificationsIncludeList = (String) Movement_GlobalMidiSpecificationsIncludeListByMovement_NameStringHashMap.get(CurrentMovementName);
                c2_Logger.info("crkodrt2:main:Movement_GlobalMidiSpecificationsIncludeList:" + Movement_GlobalMidiSpecificationsIncludeList);

                // The name must have entries in both maps: a missing size is a null Integer, and
                // unboxing it throws.
                CurrentChartIndexArrayList = (ArrayList)CurrentChartIndexArrayListByMovementNameHashMap.get(CurrentMovementName);
                CurrentChartIndexArrayListSize = (Integer)CurrentChartIndexArrayListSizeByMovementNameHashMap.get(CurrentMovementName);

                //for each chart of the movement
                for (CurrentChartIndexArrayListIndex = 0;
                     CurrentChartIndexArrayListIndex < CurrentChartIndexArrayListSize;
                     CurrentChartIndexArrayListIndex++)
                {
                    CurrentChartIndex = (Integer)CurrentChartIndexArrayList.get(CurrentChartIndexArrayListIndex);
                    c2_Logger.info("crkodrt2:main:CurrentChartIndex:" + CurrentChartIndex);

                    // A chart number with no Chart element has no map here, and size() on it
                    // throws.
                    CurrentChartArrayIndexByMidiChannelHashMap = ChartArrayIndexByMidiChannelHashMapArray[CurrentChartIndex];
                    CurrentChartArrayIndexByMidiChannelHashMapSize = CurrentChartArrayIndexByMidiChannelHashMap.size();

                    // The chart's own include list text, or null when it had none.
                    ChartGlobalMidiSpecificationIncludeList = (String) GlobalMidiSpecificationIncludeListByChartIndexHashMap.get(CurrentChartIndex);

                    // Without -S, a chart with an include list or with its own specifications
                    // builds its channels itself; otherwise the movement's list, or the default
                    // list, is used.
                    if ((cmd.hasOption("S") == false) &&
                            ((ChartGlobalMidiSpecificationIncludeList != null) ||
                                    (CurrentChartArrayIndexByMidiChannelHashMapSize > 0)))
                    {
                        if (ChartGlobalMidiSpecificationIncludeList != null)
                        {
                            ChartGlobalMidiSpecificationsIncludeListSplitStringArray = ChartGlobalMidiSpecificationIncludeList.split(",");
                            ChartGlobalMidiSpecificationsIncludeListSplitStringArraySize = Array.getLength(ChartGlobalMidiSpecificationsIncludeListSplitStringArray);

                            ChartMidiChannelArrayList = new ArrayList();

                            // Position i takes the channel of the i-th listed specification and
                            // later positions get 0: list "2,5" with specification 2 on channel 3
                            // and 5 on channel 10 gives 3, 10, then fourteen zeros.
                            for (int ChartMidiChannelArrayListIndex = 0;
                                 ChartMidiChannelArrayListIndex < 16;
                                 ChartMidiChannelArrayListIndex++)
                            {
                                if (ChartMidiChannelArrayListIndex < ChartGlobalMidiSpecificationsIncludeListSplitStringArraySize)
                                {
                                    MidiChannel = GlobalMidiChannelArray[Integer.parseInt(ChartGlobalMidiSpecificationsIncludeListSplitStringArray[ChartMidiChannelArrayListIndex]) - 1];
                                }
                                else
                                {
                                    MidiChannel = 0;
                                }

                                c2_Logger.info("crkodrt2:main:ChartMidiChannelArrayList.add(" + MidiChannel + ")");
                                ChartMidiChannelArrayList.add(MidiChannel);
                            }

                            c2_Logger.info("crkodrt2:main:ChartMidiChannelArrayListOfArrayLists.set(" + CurrentChartIndex + ", ChartMidiChannelArrayList)");
                            ChartMidiChannelArrayListOfArrayLists.set(CurrentChartIndex, ChartMidiChannelArrayList);

                            c2_Logger.info("crkodrt2:main:MidiChannelArraySizeArrayList.set(" + CurrentChartIndex + ", " + ChartGlobalMidiSpecificationsIncludeListSplitStringArraySize + ")");
                            // The count of positions to generate equals the number of listed
                            // specifications.
                            MidiChannelArraySizeArrayList.set(CurrentChartIndex, ChartGlobalMidiSpecificationsIncludeListSplitStringArraySize);

                            // Copies each listed global specification's five filters to the
                            // chart's position, and records its number for the .mid file name.
                            for (ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex = 0;
                                 ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex < ChartGlobalMidiSpecificationsIncludeListSplitStringArraySize;
                                 ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex++)
                            {
                                intGlobalMidiSpecificationNodeListIndex = Integer.parseInt(ChartGlobalMidiSpecificationsIncludeListSplitStringArray[ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex]) - 1;
                                c2_Logger.info("crkodrt2:main:intGlobalMidiSpecificationNodeListIndex:" + intGlobalMidiSpecificationNodeListIndex);

                                c2_Logger.info("crkodrt2:main:ChartNoteFilterStringArray[" + CurrentChartIndex + "][" + ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]     = " + GlobalNoteFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                                ChartNoteFilterStringArray[CurrentChartIndex][ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalNoteFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                                c2_Logger.info("crkodrt2:main:ChartBeatFilterStringArray[" + CurrentChartIndex + "][" + ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]     = " + GlobalBeatFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                                ChartBeatFilterStringArray[CurrentChartIndex][ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalBeatFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                                c2_Logger.info("crkodrt2:main:ChartRestFilterStringArray[" + CurrentChartIndex + "][" + ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]     = " + GlobalRestFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                                ChartRestFilterStringArray[CurrentChartIndex][ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalRestFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                                c2_Logger.info("crkodrt2:main:ChartOctaveFilterStringArray[" + CurrentChartIndex + "][" + ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]   = " + GlobalOctaveFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                                ChartOctaveFilterStringArray[CurrentChartIndex][ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalOctaveFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                                c2_Logger.info("crkodrt2:main:ChartVelocityFilterStringArray[" + CurrentChartIndex + "][" + ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "] = " + GlobalVelocityFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                                ChartVelocityFilterStringArray[CurrentChartIndex][ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalVelocityFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                                c2_Logger.info("crkodrt2:main:ChartGlobalMidiSpecificationArray[" + CurrentChartIndex + "][" + ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]     = " + ChartGlobalMidiSpecificationsIncludeListSplitStringArray[ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex]);
                                ChartGlobalMidiSpecificationArray[CurrentChartIndex][ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = ChartGlobalMidiSpecificationsIncludeListSplitStringArray[ChartGlobalMidiSpecificationsIncludeListSplitStringArrayIndex];

                            }
                        }

                        // A chart with its own specifications replaces the channel list and count
                        // just set from an include list. The map keys are channel numbers stored
                        // as strings, and each channel goes to the position of its specification
                        // index, where that specification's filters stand.
                        if (CurrentChartArrayIndexByMidiChannelHashMapSize > 0)
                        {
                            ChartMidiChannelArrayList = new ArrayList(Collections.nCopies(16, 0));

                            CurrentChartArrayIndexByMidiChannelHashMapIterator = CurrentChartArrayIndexByMidiChannelHashMap.entrySet().iterator();

                            // the map keys are the chart's midi channels
                            while(CurrentChartArrayIndexByMidiChannelHashMapIterator.hasNext())
                            {
                                CurrentChartArrayIndexByMidiChannelHashMapEntry = (Map.Entry)CurrentChartArrayIndexByMidiChannelHashMapIterator.next();
                                CurrentChartArrayIndexByMidiChannelHashMapKey = (String)CurrentChartArrayIndexByMidiChannelHashMapEntry.getKey();
                                CurrentChartArrayIndex = (Integer)CurrentChartArrayIndexByMidiChannelHashMapEntry.getValue();

                                MidiChannel = Integer.parseInt(CurrentChartArrayIndexByMidiChannelHashMapKey);

                                c2_Logger.info("crkodrt2:main:ChartMidiChannelArrayList.set(" + CurrentChartArrayIndex + ", " + MidiChannel+")");
                                ChartMidiChannelArrayList.set(CurrentChartArrayIndex, MidiChannel);
                            }

                            c2_Logger.info("crkodrt2:main:ChartNoteFilterStringArray[" + CurrentChartIndex + "]     = " + OriginalChartNoteFilterStringArray[CurrentChartIndex]);
                            // The chart's played row becomes the same array as its Original row,
                            // not a copy, for each of the five filters.
                            ChartNoteFilterStringArray[CurrentChartIndex] = OriginalChartNoteFilterStringArray[CurrentChartIndex];

                            c2_Logger.info("crkodrt2:main:ChartBeatFilterStringArray[" + CurrentChartIndex + "]     = " + OriginalChartBeatFilterStringArray[CurrentChartIndex]);
                            ChartBeatFilterStringArray[CurrentChartIndex] = OriginalChartBeatFilterStringArray[CurrentChartIndex];

                            c2_Logger.info("crkodrt2:main:ChartRestFilterStringArray[" + CurrentChartIndex + "]     = " + OriginalChartRestFilterStringArray[CurrentChartIndex]);
                            ChartRestFilterStringArray[CurrentChartIndex] = OriginalChartRestFilterStringArray[CurrentChartIndex];

                            c2_Logger.info("crkodrt2:main:ChartOctaveFilterStringArray[" + CurrentChartIndex + "]   = " + OriginalChartOctaveFilterStringArray[CurrentChartIndex]);
                            ChartOctaveFilterStringArray[CurrentChartIndex] = OriginalChartOctaveFilterStringArray[CurrentChartIndex];

                            c2_Logger.info("crkodrt2:main:ChartVelocityFilterStringArray[" + CurrentChartIndex + "] = " + OriginalChartVelocityFilterStringArray[CurrentChartIndex]);
                            ChartVelocityFilterStringArray[CurrentChartIndex] = OriginalChartVelocityFilterStringArray[CurrentChartIndex];

                            c2_Logger.info("crkodrt2:main:ChartMidiChannelArrayListOfArrayLists.set(" + CurrentChartIndex + ", ChartMidiChannelArrayList)");
                            ChartMidiChannelArrayListOfArrayLists.set(CurrentChartIndex, ChartMidiChannelArrayList);

                            c2_Logger.info("crkodrt2:main:MidiChannelArraySizeArrayList.set(" + CurrentChartIndex + ", " + CurrentChartArrayIndexByMidiChannelHashMapSize + ")");
                            // Generation walks positions 0 to the number of distinct channels
                            // minus one, so only specifications numbered 1 to that count are
                            // played.
                            MidiChannelArraySizeArrayList.set(CurrentChartIndex, CurrentChartArrayIndexByMidiChannelHashMapSize);

                        }
                    }
                    else
                    {
                        // A movement without its own list falls back to the default list.
                        if (Movement_GlobalMidiSpecificationsIncludeList == null)
                        {
                            Movement_GlobalMidiSpecificationsIncludeListFlag = false;
                            Movement_GlobalMidiSpecificationsIncludeList = DefaultGlobalMidiSpecificationIncludeList;
                        }

                        // The same list applies to every chart of the movement that reaches this
                        // branch.
                        Movement_GlobalMidiSpecificationsIncludeListSplitStringArray = Movement_GlobalMidiSpecificationsIncludeList.split(",");
                        Movement_GlobalMidiSpecificationsIncludeListSplitStringArraySize = Array.getLength(Movement_GlobalMidiSpecificationsIncludeListSplitStringArray);

                        ChartMidiChannelArrayList = new ArrayList();

                        for (int ChartMidiChannelArrayListIndex = 0;
                             ChartMidiChannelArrayListIndex < 16;
                             ChartMidiChannelArrayListIndex++)
                        {
                            if (ChartMidiChannelArrayListIndex < Movement_GlobalMidiSpecificationsIncludeListSplitStringArraySize) {
                                MidiChannel = GlobalMidiChannelArray[Integer.parseInt(Movement_GlobalMidiSpecificationsIncludeListSplitStringArray[ChartMidiChannelArrayListIndex]) - 1];
                            }
                            else
                            {
                                MidiChannel = 0;
                            }
                            c2_Logger.info("crkodrt2:main:ChartMidiChannelArrayList.add(" + MidiChannel + ")");
                            ChartMidiChannelArrayList.add(MidiChannel);
                        }

                        c2_Logger.info("crkodrt2:main:ChartMidiChannelArrayListOfArrayLists.set(" + CurrentChartIndex + ", ChartMidiChannelArrayList)");
                        ChartMidiChannelArrayListOfArrayLists.set(CurrentChartIndex, ChartMidiChannelArrayList);

                        c2_Logger.info("crkodrt2:main:MidiChannelArraySizeArrayList.set(" + CurrentChartIndex + ", " + Movement_GlobalMidiSpecificationsIncludeListSplitStringArraySize + ")");
                        // The count of positions equals the number of specifications in the
                        // movement's list.
                        MidiChannelArraySizeArrayList.set(CurrentChartIndex, Movement_GlobalMidiSpecificationsIncludeListSplitStringArraySize);

                        for (Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex = 0;
                             Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex < Movement_GlobalMidiSpecificationsIncludeListSplitStringArraySize;
                             Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex++)
                        {
                            intGlobalMidiSpecificationNodeListIndex = Integer.parseInt(Movement_GlobalMidiSpecificationsIncludeListSplitStringArray[Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex]) - 1;
                            c2_Logger.info("crkodrt2:main:intGlobalMidiSpecificationNodeListIndex:" + intGlobalMidiSpecificationNodeListIndex);

                            c2_Logger.info("crkodrt2:main:ChartNoteFilterStringArray[" + CurrentChartIndex + "][" + Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]     = " + GlobalNoteFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                            ChartNoteFilterStringArray[CurrentChartIndex][Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalNoteFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                            c2_Logger.info("crkodrt2:main:ChartBeatFilterStringArray[" + CurrentChartIndex + "][" + Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]     = " + GlobalBeatFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                            ChartBeatFilterStringArray[CurrentChartIndex][Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalBeatFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                            c2_Logger.info("crkodrt2:main:ChartRestFilterStringArray[" + CurrentChartIndex + "][" + Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]     = " + GlobalRestFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                            ChartRestFilterStringArray[CurrentChartIndex][Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalRestFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                            c2_Logger.info("crkodrt2:main:ChartOctaveFilterStringArray[" + CurrentChartIndex + "][" + Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]   = " + GlobalOctaveFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                            ChartOctaveFilterStringArray[CurrentChartIndex][Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalOctaveFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                            c2_Logger.info("crkodrt2:main:ChartVelocityFilterStringArray[" + CurrentChartIndex + "][" + Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "] = " + GlobalVelocityFilterStringArray[intGlobalMidiSpecificationNodeListIndex]);
                            ChartVelocityFilterStringArray[CurrentChartIndex][Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = GlobalVelocityFilterStringArray[intGlobalMidiSpecificationNodeListIndex];

                            c2_Logger.info("crkodrt2:main:ChartGlobalMidiSpecificationArray[" + CurrentChartIndex + "][" + Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex + "]     = " + Movement_GlobalMidiSpecificationsIncludeListSplitStringArray[Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex]);
                            ChartGlobalMidiSpecificationArray[CurrentChartIndex][Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex] = Movement_GlobalMidiSpecificationsIncludeListSplitStringArray[Movement_GlobalMidiSpecificationsIncludeListSplitStringArrayIndex];

                        }
                    }

                }

                try
                {
                    // Global measures fall back to 4; the movement value below is used only with
                    // -S.
                    GlobalMeasures = Integer.parseInt(MeasuresString);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    GlobalMeasures = 4;
                }

                Movement_MeasuresString = (String) Movement_MeasuresStringByMovement_NameStringHashMap.get(CurrentMovementName);
                try
                {
                    Movement_Measures = Integer.parseInt(Movement_MeasuresString);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    Movement_Measures = 4;
                }

                // Without -S the global measures count applies even to a named movement's entries.
                if (cmd.hasOption("S"))
                {
                    CurrentNumberOfMeasures = Movement_Measures;
                }
                else
                {
                    CurrentNumberOfMeasures = GlobalMeasures;
                }
                c2_Logger.info("crkodrt2:main:CurrentNumberOfMeasures:" + CurrentNumberOfMeasures);


                //get sequences
                try
                {
                    // Sequences and parts are parsed again for each movement, with the same
                    // fallbacks as before the loop.
                    GlobalSequences = Integer.parseInt(SequencesString);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    GlobalSequences = 1;
                }

                Movement_SequencesString = (String) Movement_SequencesStringByMovement_NameStringHashMap.get(CurrentMovementName);
                try
                {
                    Movement_Sequences = Integer.parseInt(Movement_SequencesString);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    Movement_Sequences = 1;
                }

                if (cmd.hasOption("S"))
                {
                    CurrentNumberOfSequences = Movement_Sequences;
                }
                else
                {
                    CurrentNumberOfSequences = GlobalSequences;
                }
                c2_Logger.info("crkodrt2:main:CurrentNumberOfSequences:" + CurrentNumberOfSequences);


                //get parts
                try
                {
                    GlobalParts = Integer.parseInt(PartsSelect);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    GlobalParts = 1;
                }

                Movement_partsString = (String) Movement_partsStringByMovement_NameStringHashMap.get(CurrentMovementName);
                try
                {
                    Movement_parts = Integer.parseInt(Movement_partsString);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    Movement_parts = 1;
                }

                if (cmd.hasOption("S"))
                {
                    CurrentNumberOfparts = Movement_parts;
                }
                else
                {
                    CurrentNumberOfparts = GlobalParts;
                }

                c2_Logger.info("crkodrt2:main:CurrentNumberOfparts:" + CurrentNumberOfparts);

                if (CurrentNumberOfparts > CurrentNumberOfSequences)
                {
                    CurrentNumberOfSequences = CurrentNumberOfparts;
                }

                c2_Logger.info("crkodrt2:main:CurrentNumberOfSequencesByMovementNameHashMap.put(" + CurrentMovementName + ", " + CurrentNumberOfSequences + ")");
                // The play thread reads the sequence count per movement from this map.
                CurrentNumberOfSequencesByMovementNameHashMap.put(CurrentMovementName, CurrentNumberOfSequences);

                try
                {
                    // Falls back to 120 beats per minute when GlobalBeatsPerMinute is missing or
                    // not a number.
                    GlobalBeatsPerMinute = Double.parseDouble(GlobalBeatsPerMinuteValueString);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    GlobalBeatsPerMinute = 120.0;
                }

                Movement_BeatsPerMinuteString = (String) Movement_BeatsPerMinuteStringByMovement_NameStringHashMap.get(CurrentMovementName);
                try
                {
                    Movement_BeatsPerMinute = Double.parseDouble(Movement_BeatsPerMinuteString);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    Movement_BeatsPerMinute = 120.0;
                }

                // Tempo from the movement with -S, else from the global tag.
                if (cmd.hasOption("S"))
                {
                    CurrentBeatsPerMinute = Movement_BeatsPerMinute;
                }
                else
                {
                    CurrentBeatsPerMinute = GlobalBeatsPerMinute;
                }

                c2_Logger.info("crkodrt2:main:CurrentBeatsPerMinute:" + CurrentBeatsPerMinute);

                Movement_TimeSignatureString = (String) Movement_TimeSignatureStringByMovement_NameStringHashMap.get(CurrentMovementName);
                if (cmd.hasOption("S"))
                {
                    CurrentTimeSignatureValueString = Movement_TimeSignatureString;
                }
                else
                {
                    CurrentTimeSignatureValueString = GlobalTimeSignatureValueString;
                }

                c2_Logger.info("crkodrt2:main:CurrentTimeSignatureValueString:"+CurrentTimeSignatureValueString);

                // The time signature must be present, since split runs before the guarded parses;
                // "3" alone keeps 3 beats and falls back to 4 for the denominator.
                CurrentTimeSignatureValueSplitStringArray = CurrentTimeSignatureValueString.split("/");

                try
                {
                    GlobalNumberOfBeatsInAMeasure = Integer.parseInt(CurrentTimeSignatureValueSplitStringArray[0]);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    GlobalNumberOfBeatsInAMeasure = 4;
                }

                try
                {
                    GlobalFractionOfAMeasureThatGetsTheBeat = Integer.parseInt(CurrentTimeSignatureValueSplitStringArray[1]);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    GlobalFractionOfAMeasureThatGetsTheBeat = 4;
                }

                DesiredBeatsPerMinute = CurrentBeatsPerMinute;
                c2_Logger.info("crkodrt2:main:DesiredBeatsPerMinute:" + DesiredBeatsPerMinute);

                // Milliseconds per measure, 60000 × beats / tempo: 120 beats per minute in 4/4
                // gives 2000.
                DesiredFullMeasureDuration = 60000.0 / (DesiredBeatsPerMinute / GlobalNumberOfBeatsInAMeasure);
                c2_Logger.info("crkodrt2:main:DesiredFullMeasureDuration:" + DesiredFullMeasureDuration);

                // Rounds the measure down to a whole number of segments; 2000 / (4 × 4 × 6) =
                // 20.83 gives 20.
                DesiredSongSegmentDuration = (int) Math.floor(DesiredFullMeasureDuration / (GlobalNumberOfBeatsInAMeasure * GlobalFractionOfAMeasureThatGetsTheBeat * TIMING_CLOCK_Divisor));
                c2_Logger.info("crkodrt2:main:DesiredSongSegmentDuration:" + DesiredSongSegmentDuration);

                // Uses only the denominator and divisor: 2000 / 24 gives 83.
                DesiredTIMING_CLOCK_IntervalDuration = (int) Math.floor(DesiredFullMeasureDuration / (GlobalFractionOfAMeasureThatGetsTheBeat * TIMING_CLOCK_Divisor));
                c2_Logger.info("crkodrt2:main:DesiredTIMING_CLOCK_IntervalDuration:" + DesiredTIMING_CLOCK_IntervalDuration);

                // Integer division drops the remainder, so 83 becomes 8 and the interval below 80,
                // a multiple of ten.
                TenthTIMING_CLOCK_IntervalDuration = (int) Math.floor(DesiredTIMING_CLOCK_IntervalDuration / 10);
                c2_Logger.info("crkodrt2:main:TenthTIMING_CLOCK_IntervalDuration:" + TenthTIMING_CLOCK_IntervalDuration);

                TIMING_CLOCK_IntervalDuration  = TenthTIMING_CLOCK_IntervalDuration * 10;
                c2_Logger.info("crkodrt2:main:TIMING_CLOCK_IntervalDuration:" + TIMING_CLOCK_IntervalDuration);

                // The measure the notes are actually timed with: 20 × 96 = 1920, slightly shorter
                // than the requested 2000.
                FullMeasureDuration = DesiredSongSegmentDuration * (GlobalNumberOfBeatsInAMeasure * GlobalFractionOfAMeasureThatGetsTheBeat * TIMING_CLOCK_Divisor);
                c2_Logger.info("crkodrt2:main:FullMeasureDuration:" + FullMeasureDuration);

                // Tempo matching the rounded measure: 60000 × 4 / 1920 = 125.
                BeatsPerMinute = (60000 * GlobalNumberOfBeatsInAMeasure) / FullMeasureDuration;
                c2_Logger.info("crkodrt2:main:BeatsPerMinute:" + BeatsPerMinute);
                c2_Logger.info("crkodrt2:main:BeatsPerMinuteByMovementNameHashMap.put(" + CurrentMovementName + ", " + BeatsPerMinute + ")");
                BeatsPerMinuteByMovementNameHashMap.put(CurrentMovementName, BeatsPerMinute);

                // Sequence length in milliseconds; 4 measures of 1920 give 7680.
                FullSequenceDuration = CurrentNumberOfMeasures * FullMeasureDuration;
                c2_Logger.info("crkodrt2:main:FullSequenceDurationByMovementNameHashMap.put(" + CurrentMovementName + ", " + FullSequenceDuration + ")");
                FullSequenceDurationByMovementNameHashMap.put(CurrentMovementName, FullSequenceDuration);

                // 1920 / 16 = 120 ms per quarter beat in 4/4.
                QuarterOfABeatDuration = FullMeasureDuration / (GlobalNumberOfBeatsInAMeasure * 4);
                c2_Logger.info("crkodrt2:main:QuarterOfABeatDuration:" + QuarterOfABeatDuration);

                c2_Logger.info("crkodrt2:main:SongSegmentDurationByMovementNameHashMap.put(" + CurrentMovementName + ", " + DesiredSongSegmentDuration + ")");
                SongSegmentDurationByMovementNameHashMap.put(CurrentMovementName, DesiredSongSegmentDuration);

                // Milliseconds per tick at 96 ticks per beat, logged here.
                MidiTickDuration = 60000.0/(BeatsPerMinute * 96.0);
                c2_Logger.info("crkodrt2:main:MidiTickDuration:"+MidiTickDuration);

                try
                {
                    // Global repeats fall back to 1; they set the loop count only when neither -N
                    // nor -S is given.
                    GlobalRepeats = Integer.parseInt(RepeatsSelect);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    GlobalRepeats = 1;
                }

                Movement_repeatsString = (String) Movement_repeatsStringByMovement_NameStringHashMap.get(CurrentMovementName);
                try
                {
                    Movement_repeats = Integer.parseInt(Movement_repeatsString);
                }
                catch (Exception e)
                {
                    c2_Logger.warn("crkodrt2.main:c2_WARNING:" + e.getMessage());

                    StackTraceElement stackTraceElements[] = e.getStackTrace();
                    int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

                    for (int stackTraceElementsArrayIndex = 0;
                         stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                         stackTraceElementsArrayIndex++)
                    {
                        if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                        {
                            c2_Logger.warn("crkodrt2.main:c2_WARNING:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                        }
                    }

                    Movement_repeats = 1;
                }

                // -N overrides every movement's loop count; with -S and no -N each movement plays
                // once.
                if (cmd.hasOption("N"))
                {
                    NumberOfLoopsString = cmd.getOptionValue("N");

                    NumberOfLoops = Integer.parseInt(NumberOfLoopsString);
                }
                else
                {
                    if (cmd.hasOption("S"))
                    {
                        NumberOfLoops = 1;
                    }
                    else
                    {
                        NumberOfLoops = GlobalRepeats;
                    }
                }
                c2_Logger.info("crkodrt2:main:NumberOfLoopsByMovementNameHashMap.put(" + CurrentMovementName + ", " + NumberOfLoops + ")");
                NumberOfLoopsByMovementNameHashMap.put(CurrentMovementName, NumberOfLoops);

                // Song repeats come only from -R, else 1.
                if (cmd.hasOption("R"))
                {
                    NumberOfSongRepeatsString = cmd.getOptionValue("R");

                    NumberOfSongRepeats = Integer.parseInt(NumberOfSongRepeatsString);
                }
                else
                {
                    NumberOfSongRepeats = 1;
                }

                // Scratch lists for chord messages in random mode, reused across all channels of
                // this movement.
                TempMidiOnShortMessageArrayList = new ArrayList();
                TempMidiOffShortMessageArrayList = new ArrayList();


                // Notes are generated only when no log file was replayed.
                if (LogFileInputFlag == false)
                {
                    // 32 empty maps so that set by chart index has a slot; charts not listed keep
                    // an empty map.
                    MidiTrackHashMapArrayList = new ArrayList();
                    for (CurrentChartIndex = 0;CurrentChartIndex < 32;CurrentChartIndex++)
                    {
                        MidiTrackHashMapArrayList.add(new HashMap());
                    }

                    for (CurrentChartIndexArrayListIndex = 0;
                         CurrentChartIndexArrayListIndex < CurrentChartIndexArrayListSize;
                         CurrentChartIndexArrayListIndex++)
                    {
                        CurrentChartIndex = (Integer) CurrentChartIndexArrayList.get(CurrentChartIndexArrayListIndex);

                        // One map per listed chart, shared by all its channel positions; a chart
                        // listed twice gets a new map the second time, replacing the first.
                        MidiShortMessageArrayListByMillisecondHashMap = new HashMap();

                        // Positions 0 to this count minus one are generated; each needs all five
                        // filter strings, since a null filter throws on split.
                        MidiChannelArraySize = (Integer) MidiChannelArraySizeArrayList.get(CurrentChartIndex);
                        c2_Logger.info("crkodrt2:main:MidiChannelArraySize:" + MidiChannelArraySize);

                        //for each midi channel of the chart
                        for (int MidiChannelArrayIndex = 0;
                             MidiChannelArrayIndex < MidiChannelArraySize;
                             MidiChannelArrayIndex++) {
                            // Reads the filters of one chart position; the millisecond map stays
                            // shared across positions.
                            NoteFilterValueString = ChartNoteFilterStringArray[CurrentChartIndex][MidiChannelArrayIndex];

                            c2_Logger.info("crkodrt2:main:NoteFilterValueString:" + NoteFilterValueString + " = ChartNoteFilterStringArray[" + CurrentChartIndex + "][" + MidiChannelArrayIndex + "]");

                            BeatFilterValueString = ChartBeatFilterStringArray[CurrentChartIndex][MidiChannelArrayIndex];
                            RestFilterValueString = ChartRestFilterStringArray[CurrentChartIndex][MidiChannelArrayIndex];
                            OctaveFilterValueString = ChartOctaveFilterStringArray[CurrentChartIndex][MidiChannelArrayIndex];
                            VelocityFilterValueString = ChartVelocityFilterStringArray[CurrentChartIndex][MidiChannelArrayIndex];

                            GlobalMidiSpecificationValueString = ChartGlobalMidiSpecificationArray[CurrentChartIndex][MidiChannelArrayIndex];

                            // Text after the colon lists the allowed chord sizes.
                            if (NoteFilterValueString.contains(":") == true) {
                                NoteFilterValueColonSplitStringArray = NoteFilterValueString.split(":");
                                NoteFilterValueSplitStringArray = NoteFilterValueColonSplitStringArray[0].split(",");

                                NoteFilterSimultaneousNotesValueSplitStringArray = NoteFilterValueColonSplitStringArray[1].split(",");
                                NoteFilterSimultaneousNotesValueSplitStringArraySize = Array.getLength(NoteFilterSimultaneousNotesValueSplitStringArray);
                            }
                            else {
                                // No colon: every note is a candidate and only single-note chords
                                // are allowed.
                                NoteFilterValueSplitStringArray = NoteFilterValueString.split(",");
                                NoteFilterSimultaneousNotesValueSplitStringArray[0] = "1";
                                NoteFilterSimultaneousNotesValueSplitStringArraySize = 1;
                            }

                            // Every filter is split at commas; a single value gives a one-entry
                            // array.
                            BeatFilterValueSplitStringArray = BeatFilterValueString.split(",");
                            RestFilterValueSplitStringArray = RestFilterValueString.split(",");
                            OctaveFilterValueSplitStringArray = OctaveFilterValueString.split(",");
                            VelocityFilterValueSplitStringArray = VelocityFilterValueString.split(",");

                            NoteFilterValueSplitStringArraySize = Array.getLength(NoteFilterValueSplitStringArray);
                            BeatFilterValueSplitStringArraySize = Array.getLength(BeatFilterValueSplitStringArray);
                            RestFilterValueSplitStringArraySize = Array.getLength(RestFilterValueSplitStringArray);
                            OctaveFilterValueSplitStringArraySize = Array.getLength(OctaveFilterValueSplitStringArray);
                            VelocityFilterValueSplitStringArraySize = Array.getLength(VelocityFilterValueSplitStringArray);

                            //every note/octave pair
                            NoteOctaveCombinationStringArrayIndex = 0;
                            // Builds pairs note by note, each with every octave, so the count is
                            // notes × octaves.
                            for (NoteFilterValueSplitStringArrayIndex = 0;NoteFilterValueSplitStringArrayIndex < NoteFilterValueSplitStringArraySize;NoteFilterValueSplitStringArrayIndex++) {
                                for (OctaveFilterValueSplitStringArrayIndex = 0;OctaveFilterValueSplitStringArrayIndex < OctaveFilterValueSplitStringArraySize;OctaveFilterValueSplitStringArrayIndex++) {
                                    c2_Logger.info("crkodrt2:main:NoteOctaveCombinationStringArray[" + NoteOctaveCombinationStringArrayIndex + "] = " + NoteFilterValueSplitStringArray[NoteFilterValueSplitStringArrayIndex] + "," + OctaveFilterValueSplitStringArray[OctaveFilterValueSplitStringArrayIndex]);

                                    NoteOctaveCombinationStringArray[NoteOctaveCombinationStringArrayIndex] = NoteFilterValueSplitStringArray[NoteFilterValueSplitStringArrayIndex] + "," + OctaveFilterValueSplitStringArray[OctaveFilterValueSplitStringArrayIndex];
                                    NoteOctaveCombinationStringArrayIndex++;
                                }
                            }

                            // every combination of the pairs for each allowed number of simultaneous notes
                            TotalPossibleChordsStringArrayIndex = 0;
                            // For each allowed chord size k, every set of k distinct pairs is
                            // listed once; a size larger than the number of pairs yields no
                            // chords.
                            for (NoteFilterSimultaneousNotesValueSplitStringArrayIndex = 0;
                                 NoteFilterSimultaneousNotesValueSplitStringArrayIndex < NoteFilterSimultaneousNotesValueSplitStringArraySize;
                                 NoteFilterSimultaneousNotesValueSplitStringArrayIndex++)
                            {
                                NoteFilterSimultaneousNotesValue = Integer.parseInt(NoteFilterSimultaneousNotesValueSplitStringArray[NoteFilterSimultaneousNotesValueSplitStringArrayIndex]);
                                // Starts at the highest combination: 4 pairs and k = 2 give
                                // indexes 2 and 3.
                                for (CombinationGeneratorIndexArrayIndex = NoteFilterSimultaneousNotesValue - 1;
                                     CombinationGeneratorIndexArrayIndex >= 0;
                                     CombinationGeneratorIndexArrayIndex--)
                                {
                                    CombinationGeneratorIndexArray[CombinationGeneratorIndexArrayIndex] =
                                            (NoteOctaveCombinationStringArrayIndex - NoteFilterSimultaneousNotesValue) + CombinationGeneratorIndexArrayIndex;
                                }

                                // Emits the current combination, then steps to the next lower one,
                                // stopping once slot 0 drops below 0. With 4 pairs and k = 2 the
                                // order is 2:3, 1:3, 0:3, 1:2, 0:2, 0:1, six chords.
                                while (CombinationGeneratorIndexArray[0] >= 0)
                                {
                                    PossibleChordString = "";
                                    for (CombinationGeneratorIndexArrayIndex = 0;
                                         CombinationGeneratorIndexArrayIndex < NoteFilterSimultaneousNotesValue;
                                         CombinationGeneratorIndexArrayIndex++)
                                    {
                                        if (CombinationGeneratorIndexArrayIndex > 0)
                                        {
                                            PossibleChordString += ":";
                                        }
                                        PossibleChordString += NoteOctaveCombinationStringArray[CombinationGeneratorIndexArray[CombinationGeneratorIndexArrayIndex]];
                                    }
                                    c2_Logger.info("crkodrt2:main:TotalPossibleChordsStringArray[" +
                                            TotalPossibleChordsStringArrayIndex +
                                            "] = " +
                                            PossibleChordString);

                                    TotalPossibleChordsStringArray[TotalPossibleChordsStringArrayIndex] = PossibleChordString;
                                    TotalPossibleChordsStringArrayIndex++;

                                    CombinationGeneratorIndexArrayIndex = 0;
                                    IndexesAdjustedFlag = false;
                                    // Lowers the first slot that can still go down while staying
                                    // at or above its own position, then refills every lower slot
                                    // just below its neighbour; when no slot can, slot 0 is left
                                    // at -1 and the outer loop ends.
                                    while (   (CombinationGeneratorIndexArrayIndex < NoteFilterSimultaneousNotesValue)
                                            && (IndexesAdjustedFlag == false))
                                    {
                                        CombinationGeneratorIndexArray[CombinationGeneratorIndexArrayIndex]--;
                                        if (CombinationGeneratorIndexArray[CombinationGeneratorIndexArrayIndex] >= CombinationGeneratorIndexArrayIndex)
                                        {
                                            IndexesAdjustedFlag = true;
                                            for (
                                                    CombinationGeneratorIndexArraySecondaryIndex = CombinationGeneratorIndexArrayIndex - 1;
                                                    CombinationGeneratorIndexArraySecondaryIndex >= 0;
                                                    CombinationGeneratorIndexArraySecondaryIndex--)
                                            {
                                                CombinationGeneratorIndexArray[CombinationGeneratorIndexArraySecondaryIndex] =
                                                        (CombinationGeneratorIndexArray[CombinationGeneratorIndexArraySecondaryIndex + 1] - 1);
                                            }
                                        }
                                        CombinationGeneratorIndexArrayIndex++;
                                    }

                                }

                            }
                            // Random mode needs at least one chord, which holds when some chord
                            // size is no larger than the number of pairs.
                            TotalPossibleChordsStringArraySize = TotalPossibleChordsStringArrayIndex;
                            // The channel for this position comes from the chart's list, which
                            // must hold 1 to 16 at each generated position.
                            ChartMidiChannelArrayList = (ArrayList) ChartMidiChannelArrayListOfArrayLists.get(CurrentChartIndex);

                            String TempObject = ChartMidiChannelArrayList.get(MidiChannelArrayIndex).getClass().toString();

                            c2_Logger.info("crkodrt2:main:TempObject:" + TempObject);

                            MidiChannel = (Integer) ChartMidiChannelArrayList.get(MidiChannelArrayIndex);

                            c2_Logger.info("crkodrt2:main:MidiChannel:" + MidiChannel);

                            // Each position starts a fresh track at time 0 with the full sequence
                            // ahead.
                            CurrentSequenceTimeLeft = FullSequenceDuration;
                            CurrentSequenceAdjustedTimePointer = 0.0;
                            CurrentSequenceRealTimePointer = 0.0;
                            TrackCompletedFlag = false;
                            NumberOfEventsInTrack = 0;

                            // Fixed alternation: one note per beat, each a quarter beat long, the
                            // first beat of each measure using note and velocity entry 0 and the
                            // other beats entry 1.
                            if ((BeatFilterValueSplitStringArray[0].compareTo("0")) == 0) {
                                KeyOffset = ChartModeArray[CurrentChartIndex][5];
                                c2_Logger.info("crkodrt2:main:KeyOffset:" + KeyOffset);

                                // Only the first octave entry is used in this mode.
                                RandomOctaveNumber = Integer.parseInt(OctaveFilterValueSplitStringArray[0]);

                                // With a 120 ms quarter beat, notes start every 480 ms and last
                                // 120 ms, so 7680 ms holds 16 notes.
                                BeatDuration = QuarterOfABeatDuration * 4.0;
                                NoteDurationDouble =  QuarterOfABeatDuration;

                                BeatNumber = 0;
                                CurrentNumberOfMidiTicks = 0.0;
                                // The loop steps the real time pointer by one beat and stops when
                                // it reaches the sequence end.
                                for (CurrentSequenceRealTimePointer = 0.0;CurrentSequenceRealTimePointer < FullSequenceDuration;) {
                                    // Note filter entries here are degrees only; both entries must
                                    // be present when a measure has more than one beat.
                                    if (BeatNumber == 0) {
                                        RandomModeNumber = Integer.parseInt(NoteFilterValueSplitStringArray[0]);
                                        c2_Logger.info("crkodrt2:main:RandomModeNumber:" + RandomModeNumber);

                                        ChromaticIndex = ChromaticIndexArray[CurrentChartIndex][RandomModeNumber];
                                        c2_Logger.info("crkodrt2:main:ChromaticIndex:" + ChromaticIndex);
                                        // An entry below -1 stands for several alternative
                                        // semitones. Its magnitude is how many there are, stored
                                        // one after another in ChromaticOrIndexArray, and one is
                                        // picked at random. Each chart owns 52 slots (13 degrees ×
                                        // 4) and each degree 4, counted from chart 1 and degree 1.
                                        // Chart 2, degree 3 starts at 52 + 8 = 60, and -2 picks
                                        // slot 60 or 61. An entry of exactly -1 makes no message.
                                        if (ChromaticIndex < -1) {
                                            ChromaticOrIndexArrayStartingIndex = (CurrentChartIndex - 1) * 52 + ((RandomModeNumber - 1) * 4);
                                            RandomChromaticOrIndexArrayIndex = ChromaticOrIndexArrayStartingIndex + (int) Math.round(Math.random() * (Math.abs(ChromaticIndex) - 1));

                                            RandomChromaticIndex = ChromaticOrIndexArray[RandomChromaticOrIndexArrayIndex];
                                            RandomNoteNumber = (RandomOctaveNumber * 12) + KeyOffset + RandomChromaticIndex;
                                        } else {
                                            RandomNoteNumber = (RandomOctaveNumber * 12) + KeyOffset + ChromaticIndex;
                                        }


                                        // Octave 4, key D (2) and semitone 7 give note 48 + 2 + 7
                                        // = 57 at the first velocity entry.
                                        RandomVelocityNumber = Integer.parseInt(VelocityFilterValueSplitStringArray[0]);
                                    } else {
                                        // Later beats of the measure use the second note entry.
                                        RandomModeNumber = Integer.parseInt(NoteFilterValueSplitStringArray[1]);
                                        c2_Logger.info("crkodrt2:main:RandomModeNumber:" + RandomModeNumber);

                                        ChromaticIndex = ChromaticIndexArray[CurrentChartIndex][RandomModeNumber];
                                        c2_Logger.info("crkodrt2:main:ChromaticIndex:" + ChromaticIndex);
                                        if (ChromaticIndex < -1) {
                                            ChromaticOrIndexArrayStartingIndex = (CurrentChartIndex - 1) * 52 + ((RandomModeNumber - 1) * 4);
                                            RandomChromaticOrIndexArrayIndex = ChromaticOrIndexArrayStartingIndex + (int) Math.round(Math.random() * (Math.abs(ChromaticIndex) - 1));

                                            RandomChromaticIndex = ChromaticOrIndexArray[RandomChromaticOrIndexArrayIndex];
                                            RandomNoteNumber = (RandomOctaveNumber * 12) + KeyOffset + RandomChromaticIndex;
                                        } else {
                                            RandomNoteNumber = (RandomOctaveNumber * 12) + KeyOffset + ChromaticIndex;

                                        }

                                        RandomVelocityNumber = Integer.parseInt(VelocityFilterValueSplitStringArray[1]);
                                    }

                                    // A degree with no semitone produces neither a note-on nor a
                                    // note-off.
                                    if (ChromaticIndex != -1) {
                                        CurrentShortMessage = new ShortMessage();
                                        CurrentShortMessage.setMessage(ShortMessage.NOTE_ON, MidiChannel - 1, RandomNoteNumber, RandomVelocityNumber);

                                        // The note-on is appended to the list at the truncated
                                        // start millisecond, after any messages already there.
                                        MidiShortMessageArrayListByMillisecondHashMapKey = String.format("%d", (int) CurrentSequenceRealTimePointer);

                                        if (MidiShortMessageArrayListByMillisecondHashMap.containsKey(MidiShortMessageArrayListByMillisecondHashMapKey) == true) {
                                            MidiShortMessageArrayList = (ArrayList) MidiShortMessageArrayListByMillisecondHashMap.get(MidiShortMessageArrayListByMillisecondHashMapKey);
                                        } else {
                                            MidiShortMessageArrayList = new ArrayList();
                                        }

                                        MidiShortMessageArrayList.add(CurrentShortMessage);
                                        MidiShortMessageArrayListByMillisecondHashMap.put(MidiShortMessageArrayListByMillisecondHashMapKey, MidiShortMessageArrayList);


                                        CurrentShortMessage = new ShortMessage();
                                        CurrentShortMessage.setMessage(ShortMessage.NOTE_OFF, MidiChannel - 1, RandomNoteNumber, 0);

                                        // The note-off goes to the list at start plus one quarter
                                        // beat, truncated to whole milliseconds.
                                        MidiShortMessageArrayListByMillisecondHashMapKey = String.format("%d", (int) (CurrentSequenceRealTimePointer + NoteDurationDouble));

                                        if (MidiShortMessageArrayListByMillisecondHashMap.containsKey(MidiShortMessageArrayListByMillisecondHashMapKey) == true) {
                                            MidiShortMessageArrayList = (ArrayList) MidiShortMessageArrayListByMillisecondHashMap.get(MidiShortMessageArrayListByMillisecondHashMapKey);
                                        } else {
                                            MidiShortMessageArrayList = new ArrayList();
                                        }

                                        MidiShortMessageArrayList.add(CurrentShortMessage);

                                        MidiShortMessageArrayListByMillisecondHashMap.put(MidiShortMessageArrayListByMillisecondHashMapKey, MidiShortMessageArrayList);

                                    } else {
                                        c2_Logger.info("crkodrt2:main:skipping ChromaticIndex = -1!");
                                    }

                                    BeatNumber++;
                                    // The beat count wraps at the time signature's numerator, so
                                    // beat 0 starts every measure.
                                    if (BeatNumber >= GlobalNumberOfBeatsInAMeasure) {
                                        BeatNumber = 0;
                                    }

                                    // Advances by a full beat after each note.
                                    CurrentSequenceRealTimePointer += BeatDuration;
                                }
                            } else {
                                // Pattern mode: beat filter values are taken in order and repeated
                                // until the sequence is full.
                                if ((RestFilterValueSplitStringArray[0]).compareTo("P") == 0) {
                                    //Pattern: beat filter values are played in order, negative values are rests
                                    for (BeatFilterValueSplitStringArrayIndex = 0; TrackCompletedFlag == false; ) {
                                        // Values are read cyclically from the start; each must be
                                        // an integer.
                                        CurrentBeatFilterValue = Integer.parseInt(BeatFilterValueSplitStringArray[BeatFilterValueSplitStringArrayIndex]);

                                        // A negative value -v rests for v quarter beats: -2 with a
                                        // 120 ms quarter beat rests 240 ms.
                                        if (CurrentBeatFilterValue < 0) {
                                            NoteDurationDouble = 0;
                                            NoteDurationInt = 0;

                                            RestDurationDouble = -(CurrentBeatFilterValue * QuarterOfABeatDuration);
                                            RestDurationInt = (int) Math.floor(RestDurationDouble);
                                        } else {
                                            NoteDurationDouble = CurrentBeatFilterValue * QuarterOfABeatDuration;
                                            NoteDurationInt = (int) Math.floor(NoteDurationDouble);

                                            RestDurationDouble = 0;
                                            RestDurationInt = 0;
                                        }

                                        // A note that would leave less than a quarter beat after
                                        // it becomes a rest for the rest of the sequence and ends
                                        // the track; a rest takes this path too once less than a
                                        // quarter beat remains. With 500 ms left, a value of 4
                                        // (480 ms) becomes a 500 ms rest.
                                        if ((NoteDurationDouble + QuarterOfABeatDuration) > CurrentSequenceTimeLeft) {
                                            NoteDurationDouble = 0;

                                            RestDurationDouble = CurrentSequenceTimeLeft;

                                            CurrentBeatFilterValue = 0;
                                            TrackCompletedFlag = true;
                                        }

                                        // A rest longer than what remains is cut to the remainder
                                        // and ends the track: with 120 ms left, -2 rests 120 ms.
                                        if (RestDurationDouble > CurrentSequenceTimeLeft) {
                                            RestDurationDouble = CurrentSequenceTimeLeft;

                                            TrackCompletedFlag = true;

                                        }

                                        // Positive values play one note; 0, including a note cut
                                        // above, only advances time by the rest length.
                                        if (CurrentBeatFilterValue > 0) {
                                            KeyOffset = ChartModeArray[CurrentChartIndex][5];
                                            c2_Logger.info("crkodrt2:main:KeyOffset:" + KeyOffset);

                                            // Octave, note entry and, below, velocity are each
                                            // picked at random from their filter lists for every
                                            // note.
                                            RandomOctaveFilterIndex = (int) Math.round(Math.random() * (OctaveFilterValueSplitStringArraySize - 1));

                                            RandomOctaveNumber = Integer.parseInt(OctaveFilterValueSplitStringArray[RandomOctaveFilterIndex]);

                                            RandomNoteFilterIndex = (int) Math.round(Math.random() * (NoteFilterValueSplitStringArraySize - 1));
                                            c2_Logger.info("crkodrt2:main:RandomNoteFilterIndex:" + RandomNoteFilterIndex);

                                            RandomModeNumber = Integer.parseInt(NoteFilterValueSplitStringArray[RandomNoteFilterIndex]);
                                            c2_Logger.info("crkodrt2:main:RandomModeNumber:" + RandomModeNumber);

                                            // Splits the note entry into its hundreds and its
                                            // remainder: 107 gives range 1 and remainder 7.
                                            RandomModeNumberRange = RandomModeNumber / 100;
                                            RandomModeNumberRemainder = RandomModeNumber % 100;
                                            ChromaticIndex = -1;
                                            // Range 0 looks up a scale degree, range 1 gives
                                            // octave × 12 + remainder ignoring the key, range 2
                                            // gives the remainder as the note number; any other
                                            // range logs an error and leaves -1, so no note is
                                            // made.
                                            switch (RandomModeNumberRange) {
                                                case 0:
                                                    ChromaticIndex = ChromaticIndexArray[CurrentChartIndex][RandomModeNumber];
                                                    c2_Logger.info("crkodrt2:main:ChromaticIndex:" + ChromaticIndex);
                                                    if (ChromaticIndex < -1) {
                                                        ChromaticOrIndexArrayStartingIndex = (CurrentChartIndex - 1) * 52 + ((RandomModeNumber - 1) * 4);
                                                        RandomChromaticOrIndexArrayIndex = ChromaticOrIndexArrayStartingIndex + (int) Math.round(Math.random() * (Math.abs(ChromaticIndex) - 1));

                                                        RandomChromaticIndex = ChromaticOrIndexArray[RandomChromaticOrIndexArrayIndex];
                                                        RandomNoteNumber = (RandomOctaveNumber * 12) + KeyOffset + RandomChromaticIndex;
                                                    } else {
                                                        RandomNoteNumber = (RandomOctaveNumber * 12) + KeyOffset + ChromaticIndex;
                                                    }
                                                    c2_Logger.info("crkodrt2:main:RandomNoteNumber:" + RandomNoteNumber);

                                                    break;
                                                case 1:
                                                    //1xx: semitone xx within the chosen octave
                                                    RandomNoteNumber = (RandomOctaveNumber * 12) + RandomModeNumberRemainder;
                                                    c2_Logger.info("crkodrt2:main:RandomNoteNumber:" + RandomNoteNumber);
                                                    // Setting 0 marks the note as playable for the -1
                                                    // test below; octave 5 with 107 gives 67, and 260
                                                    // gives note 60.
                                                    ChromaticIndex = 0;

                                                    break;
                                                case 2:
                                                    //2xx: note number xx
                                                    RandomNoteNumber = RandomModeNumberRemainder;
                                                    c2_Logger.info("crkodrt2:main:RandomNoteNumber:" + RandomNoteNumber);
                                                    ChromaticIndex = 0;

                                                    break;
                                                default:
                                                    c2_Logger.error("crkodrt2:main:ERROR:unusable:RandomModeNumberRange:" + RandomModeNumberRange);
                                                    break;
                                            }

                                            // Notes follow one another without gaps, so a note's
                                            // note-off and the next note-on share a key and the
                                            // note-off, added first, comes first in that list.
                                            if (ChromaticIndex != -1) {
                                                RandomVelocityFilterIndex = (int) Math.round(Math.random() * (VelocityFilterValueSplitStringArraySize - 1));
                                                RandomVelocityNumber = Integer.parseInt(VelocityFilterValueSplitStringArray[RandomVelocityFilterIndex]);

                                                CurrentShortMessage = new ShortMessage();
                                                CurrentShortMessage.setMessage(ShortMessage.NOTE_ON, MidiChannel - 1, RandomNoteNumber, RandomVelocityNumber);

                                                MidiShortMessageArrayListByMillisecondHashMapKey = String.format("%d", (int) CurrentSequenceRealTimePointer);

                                                if (MidiShortMessageArrayListByMillisecondHashMap.containsKey(MidiShortMessageArrayListByMillisecondHashMapKey) == true) {
                                                    MidiShortMessageArrayList = (ArrayList) MidiShortMessageArrayListByMillisecondHashMap.get(MidiShortMessageArrayListByMillisecondHashMapKey);
                                                } else {
                                                    MidiShortMessageArrayList = new ArrayList();
                                                }

                                                MidiShortMessageArrayList.add(CurrentShortMessage);
                                                MidiShortMessageArrayListByMillisecondHashMap.put(MidiShortMessageArrayListByMillisecondHashMapKey, MidiShortMessageArrayList);


                                                CurrentShortMessage = new ShortMessage();
                                                CurrentShortMessage.setMessage(ShortMessage.NOTE_OFF, MidiChannel - 1, RandomNoteNumber, 0);

                                                MidiShortMessageArrayListByMillisecondHashMapKey = String.format("%d", (int) (CurrentSequenceRealTimePointer + NoteDurationDouble));

                                                if (MidiShortMessageArrayListByMillisecondHashMap.containsKey(MidiShortMessageArrayListByMillisecondHashMapKey) == true) {
                                                    MidiShortMessageArrayList = (ArrayList) MidiShortMessageArrayListByMillisecondHashMap.get(MidiShortMessageArrayListByMillisecondHashMapKey);
                                                } else {
                                                    MidiShortMessageArrayList = new ArrayList();
                                                }

                                                MidiShortMessageArrayList.add(CurrentShortMessage);

                                                MidiShortMessageArrayListByMillisecondHashMap.put(MidiShortMessageArrayListByMillisecondHashMapKey, MidiShortMessageArrayList);
                                            } else {
                                                c2_Logger.info("crkodrt2:main:skipping ChromaticIndex = -1!");
                                            }

                                            // Only the note length moves the pointers; in this
                                            // mode rests are separate filter values.
                                            CurrentSequenceTimeLeft -= NoteDurationDouble;
                                            CurrentSequenceAdjustedTimePointer += NoteDurationInt;
                                            CurrentSequenceRealTimePointer += NoteDurationDouble;

                                        } else {
                                            // A rest or cut note moves the pointers by the rest
                                            // length without adding messages.
                                            CurrentSequenceTimeLeft -= RestDurationDouble;
                                            CurrentSequenceAdjustedTimePointer += RestDurationInt;
                                            CurrentSequenceRealTimePointer += RestDurationDouble;
                                        }

                                        // Wraps to the first value after the last, so "4,-2,2"
                                        // plays 480 ms, rests 240 ms, plays 240 ms, then repeats.
                                        BeatFilterValueSplitStringArrayIndex++;
                                        if (BeatFilterValueSplitStringArrayIndex >= BeatFilterValueSplitStringArraySize) {
                                            BeatFilterValueSplitStringArrayIndex = 0;
                                        }
                                    }
                                } else {
                                    //Random

                                    while (TrackCompletedFlag == false) {
                                        // Random mode: each event plays one random chord of the
                                        // listed combinations, then a random rest, until the
                                        // sequence is full.
                                        KeyOffset = ChartModeArray[CurrentChartIndex][5];
                                        c2_Logger.info("crkodrt2:main:KeyOffset:" + KeyOffset);

                                        // One velocity is chosen per event and applied to every
                                        // note of its chord.
                                        RandomVelocityFilterIndex = (int) Math.round(Math.random() * (VelocityFilterValueSplitStringArraySize - 1));
                                        RandomVelocityNumber = Integer.parseInt(VelocityFilterValueSplitStringArray[RandomVelocityFilterIndex]);


                                        // The note length comes from a random beat filter entry
                                        // and the rest length from a random rest filter entry.
                                        RandomBeatFilterIndex = (int) Math.round(Math.random() * (BeatFilterValueSplitStringArraySize - 1));

                                        RandomNumberOfQuarterBeatsNumber = Integer.parseInt(BeatFilterValueSplitStringArray[RandomBeatFilterIndex]);

                                        // Beat value 4 with a 120 ms quarter beat gives 480 ms.
                                        NoteDurationDouble = RandomNumberOfQuarterBeatsNumber * QuarterOfABeatDuration;
                                        NoteDurationInt = (int) Math.floor(NoteDurationDouble);

                                        // Rest value 2 gives a 240 ms rest after the chord.
                                        RandomRestFilterIndex = (int) Math.round(Math.random() * (RestFilterValueSplitStringArraySize - 1));

                                        RandomNumberOfQuarterBeatsNumber = Integer.parseInt(RestFilterValueSplitStringArray[RandomRestFilterIndex]);

                                        RestDurationDouble = RandomNumberOfQuarterBeatsNumber * QuarterOfABeatDuration;
                                        RestDurationInt = (int) Math.floor(RestDurationDouble);

                                        RandomNoteFilterSimultaneousNotesIndex = (int) Math.round(Math.random() * (NoteFilterSimultaneousNotesValueSplitStringArraySize - 1));
                                        RandomNumberOfSimultaneousNotes = Integer.parseInt(NoteFilterSimultaneousNotesValueSplitStringArray[RandomNoteFilterSimultaneousNotesIndex]);

                                        if (RandomNumberOfSimultaneousNotes > NoteFilterValueSplitStringArraySize) {
                                            RandomNumberOfSimultaneousNotes = NoteFilterValueSplitStringArraySize;
                                        }

                                        if (RandomNumberOfSimultaneousNotes < NoteFilterValueSplitStringArraySize) {
                                            StartingRandomNoteFilterIndex = (int) Math.round(Math.random() * (NoteFilterValueSplitStringArraySize - RandomNumberOfSimultaneousNotes));
                                        } else {
                                            StartingRandomNoteFilterIndex = 0;
                                        }

                                        c2_Logger.info("crkodrt2:main:RandomNoteFilterSimultaneousNotesIndex:" + RandomNoteFilterSimultaneousNotesIndex);
                                        c2_Logger.info("crkodrt2:main:RandomNumberOfSimultaneousNotes:" + RandomNumberOfSimultaneousNotes);
                                        c2_Logger.info("crkodrt2:main:StartingRandomNoteFilterIndex:" + StartingRandomNoteFilterIndex);

                                        // The scratch lists are cleared so each event writes only
                                        // its own chord.
                                        TempMidiOnShortMessageArrayList.clear();
                                        TempMidiOffShortMessageArrayList.clear();
                                        // Picks one combination from all chord sizes at once, so
                                        // sizes with more combinations are chosen more often.
                                        TotalPossibleChordsStringArrayIndex = (int) Math.round(Math.random() * (TotalPossibleChordsStringArraySize - 1));
                                        RandomChordCombinationString = TotalPossibleChordsStringArray[TotalPossibleChordsStringArrayIndex];

                                        // A chord such as "1,4:3,5" splits into the pairs "1,4"
                                        // and "3,5".
                                        RandomChordCombinationSplitStringArray = RandomChordCombinationString.split(":");
                                        RandomChordCombinationSplitStringArraySize = Array.getLength(RandomChordCombinationSplitStringArray);

                                        //for each note of the chosen chord
                                        for (RandomChordCombinationSplitStringArrayIndex = 0;
                                             RandomChordCombinationSplitStringArrayIndex < RandomChordCombinationSplitStringArraySize;
                                             RandomChordCombinationSplitStringArrayIndex++)
                                        {
                                            CurrentRandomChordCombinationSplitString = RandomChordCombinationSplitStringArray[RandomChordCombinationSplitStringArrayIndex];
                                            // Each pair is "note entry,octave".
                                            CurrentRandomChordCombinationSplitStringSplitStringArray = CurrentRandomChordCombinationSplitString.split(",");

                                            // Note entries use the same hundreds ranges as pattern
                                            // mode.
                                            RandomModeNumber = Integer.parseInt(CurrentRandomChordCombinationSplitStringSplitStringArray[0]);

                                            RandomOctaveNumber = Integer.parseInt(CurrentRandomChordCombinationSplitStringSplitStringArray[1]);

                                            c2_Logger.info("crkodrt2:main:RandomModeNumber:" + RandomModeNumber);
                                            RandomModeNumberRange = RandomModeNumber / 100;
                                            RandomModeNumberRemainder = (RandomModeNumber % 100);
                                            ChromaticIndex = -1;
                                            switch (RandomModeNumberRange) {
                                                case 0:
                                                    ChromaticIndex = ChromaticIndexArray[CurrentChartIndex][RandomModeNumber];
                                                    c2_Logger.info("crkodrt2:main:ChromaticIndex:" + ChromaticIndex);
                                                    if (ChromaticIndex < -1) {
                                                        ChromaticOrIndexArrayStartingIndex = (CurrentChartIndex - 1) * 52 + ((RandomModeNumber - 1) * 4);
                                                        RandomChromaticOrIndexArrayIndex = ChromaticOrIndexArrayStartingIndex + (int) Math.round(Math.random() * (Math.abs(ChromaticIndex) - 1));

                                                        RandomChromaticIndex = ChromaticOrIndexArray[RandomChromaticOrIndexArrayIndex];
                                                        RandomNoteNumber = (RandomOctaveNumber * 12) + KeyOffset + RandomChromaticIndex;
                                                    } else {
                                                        RandomNoteNumber = (RandomOctaveNumber * 12) + KeyOffset + ChromaticIndex;

                                                    }
                                                    c2_Logger.info("crkodrt2:main:RandomNoteNumber:" + RandomNoteNumber);

                                                    break;

                                                case 1:
                                                    //1xx: semitone xx within the chosen octave
                                                    RandomNoteNumber = (RandomOctaveNumber * 12) + RandomModeNumberRemainder;
                                                    c2_Logger.info("crkodrt2:main:RandomNoteNumber:" + RandomNoteNumber);
                                                    ChromaticIndex = 0;

                                                    break;
                                                case 2:
                                                    //2xx: note number xx
                                                    RandomNoteNumber = RandomModeNumberRemainder;
                                                    c2_Logger.info("crkodrt2:main:RandomNoteNumber:" + RandomNoteNumber);
                                                    ChromaticIndex = 0;

                                                    break;
                                                default:
                                                    c2_Logger.error("crkodrt2:main:ERROR:unusable:RandomModeNumberRange:" + RandomModeNumberRange);
                                                    break;
                                            }


                                            // Only playable notes get messages; a chord whose
                                            // notes all lack semitones adds nothing but still uses
                                            // its time.
                                            if (ChromaticIndex != -1) {
                                                CurrentShortMessage = new ShortMessage();

                                                CurrentShortMessage.setMessage(ShortMessage.NOTE_ON, MidiChannel - 1, RandomNoteNumber, RandomVelocityNumber);

                                                TempMidiOnShortMessageArrayList.add(CurrentShortMessage);

                                                c2_Logger.info("crkodrt2:main:TempMidiOnShortMessageArrayList.add(ShortMessage.NOTE_ON, " + (MidiChannel - 1) + ", " + RandomNoteNumber + ", " + RandomVelocityNumber + ")");

                                                CurrentShortMessage = new ShortMessage();
                                                CurrentShortMessage.setMessage(ShortMessage.NOTE_OFF, MidiChannel - 1, RandomNoteNumber, 0);

                                                TempMidiOffShortMessageArrayList.add(CurrentShortMessage);

                                                c2_Logger.info("crkodrt2:main:TempMidiOffShortMessageArrayList.add(ShortMessage.NOTE_OFF, " + (MidiChannel - 1) + ", " + RandomNoteNumber + ", 0)");
                                            } else {
                                                c2_Logger.info("crkodrt2:main:skipping ChromaticIndex = -1!");
                                            }
                                        }

                                        // When note plus rest would pass the end: if a quarter
                                        // beat still fits after the note, the note is stretched to
                                        // the end and played; otherwise the chord is dropped. With
                                        // 600 ms left, 240 + 480 stretches the note to 600 ms,
                                        // while 480 + 240 drops it.
                                        if ((NoteDurationDouble + RestDurationDouble) > CurrentSequenceTimeLeft) {
                                            if ((NoteDurationDouble + QuarterOfABeatDuration) < CurrentSequenceTimeLeft) {
                                                NoteDurationDouble = CurrentSequenceTimeLeft;

                                                TempMidiOnShortMessageArrayListSize = TempMidiOnShortMessageArrayList.size();
                                                for (TempMidiOnShortMessageArrayListIndex = 0;
                                                     TempMidiOnShortMessageArrayListIndex < TempMidiOnShortMessageArrayListSize;
                                                     TempMidiOnShortMessageArrayListIndex++) {
                                                    CurrentShortMessage = (ShortMessage) TempMidiOnShortMessageArrayList.get(TempMidiOnShortMessageArrayListIndex);

                                                    MidiShortMessageArrayListByMillisecondHashMapKey = String.format("%d", (int) CurrentSequenceRealTimePointer);

                                                    if (MidiShortMessageArrayListByMillisecondHashMap.containsKey(MidiShortMessageArrayListByMillisecondHashMapKey) == true) {
                                                        MidiShortMessageArrayList = (ArrayList) MidiShortMessageArrayListByMillisecondHashMap.get(MidiShortMessageArrayListByMillisecondHashMapKey);
                                                    } else {
                                                        MidiShortMessageArrayList = new ArrayList();
                                                    }

                                                    MidiShortMessageArrayList.add(CurrentShortMessage);
                                                    c2_Logger.info("crkodrt2:main:MidiShortMessageArrayListByMillisecondHashMap.put(" + MidiShortMessageArrayListByMillisecondHashMapKey + ", MidiShortMessageArrayList)");
                                                    MidiShortMessageArrayListByMillisecondHashMap.put(MidiShortMessageArrayListByMillisecondHashMapKey, MidiShortMessageArrayList);
                                                }

                                                TempMidiOffShortMessageArrayListSize = TempMidiOffShortMessageArrayList.size();
                                                for (TempMidiOffShortMessageArrayListIndex = 0;
                                                     TempMidiOffShortMessageArrayListIndex < TempMidiOffShortMessageArrayListSize;
                                                     TempMidiOffShortMessageArrayListIndex++) {
                                                    CurrentShortMessage = (ShortMessage) TempMidiOffShortMessageArrayList.get(TempMidiOffShortMessageArrayListIndex);

                                                    MidiShortMessageArrayListByMillisecondHashMapKey = String.format("%d", (int) (CurrentSequenceRealTimePointer + NoteDurationDouble));

                                                    if (MidiShortMessageArrayListByMillisecondHashMap.containsKey(MidiShortMessageArrayListByMillisecondHashMapKey) == true) {
                                                        MidiShortMessageArrayList = (ArrayList) MidiShortMessageArrayListByMillisecondHashMap.get(MidiShortMessageArrayListByMillisecondHashMapKey);
                                                    } else {
                                                        MidiShortMessageArrayList = new ArrayList();
                                                    }

                                                    MidiShortMessageArrayList.add(CurrentShortMessage);
                                                    c2_Logger.info("crkodrt2:main:MidiShortMessageArrayListByMillisecondHashMap.put(" + MidiShortMessageArrayListByMillisecondHashMapKey + ", MidiShortMessageArrayList)");
                                                    MidiShortMessageArrayListByMillisecondHashMap.put(MidiShortMessageArrayListByMillisecondHashMapKey, MidiShortMessageArrayList);
                                                }

                                            }

                                            // Either way the pointers jump to the sequence end and
                                            // the track is complete.
                                            CurrentSequenceTimeLeft = 0;

                                            CurrentSequenceAdjustedTimePointer = FullSequenceDuration;
                                            CurrentSequenceRealTimePointer = FullSequenceDuration;

                                            TrackCompletedFlag = true;
                                        } else {
                                            // The chord fits: note-ons at the current time,
                                            // note-offs after the note length, then the pointers
                                            // move past note and rest.
                                            TempMidiOnShortMessageArrayListSize = TempMidiOnShortMessageArrayList.size();
                                            for (TempMidiOnShortMessageArrayListIndex = 0;
                                                 TempMidiOnShortMessageArrayListIndex < TempMidiOnShortMessageArrayListSize;
                                                 TempMidiOnShortMessageArrayListIndex++) {
                                                CurrentShortMessage = (ShortMessage) TempMidiOnShortMessageArrayList.get(TempMidiOnShortMessageArrayListIndex);

                                                MidiShortMessageArrayListByMillisecondHashMapKey = String.format("%d", (int) CurrentSequenceRealTimePointer);

                                                if (MidiShortMessageArrayListByMillisecondHashMap.containsKey(MidiShortMessageArrayListByMillisecondHashMapKey) == true) {
                                                    MidiShortMessageArrayList = (ArrayList) MidiShortMessageArrayListByMillisecondHashMap.get(MidiShortMessageArrayListByMillisecondHashMapKey);
                                                } else {
                                                    MidiShortMessageArrayList = new ArrayList();
                                                }

                                                MidiShortMessageArrayList.add(CurrentShortMessage);
                                                c2_Logger.info("crkodrt2:main:MidiShortMessageArrayListByMillisecondHashMap.put(" + MidiShortMessageArrayListByMillisecondHashMapKey + ", MidiShortMessageArrayList)");
                                                MidiShortMessageArrayListByMillisecondHashMap.put(MidiShortMessageArrayListByMillisecondHashMapKey, MidiShortMessageArrayList);
                                            }

                                            TempMidiOffShortMessageArrayListSize = TempMidiOffShortMessageArrayList.size();
                                            for (TempMidiOffShortMessageArrayListIndex = 0;
                                                 TempMidiOffShortMessageArrayListIndex < TempMidiOffShortMessageArrayListSize;
                                                 TempMidiOffShortMessageArrayListIndex++) {
                                                CurrentShortMessage = (ShortMessage) TempMidiOffShortMessageArrayList.get(TempMidiOffShortMessageArrayListIndex);

                                                MidiShortMessageArrayListByMillisecondHashMapKey = String.format("%d", (int) (CurrentSequenceRealTimePointer + NoteDurationDouble));

                                                if (MidiShortMessageArrayListByMillisecondHashMap.containsKey(MidiShortMessageArrayListByMillisecondHashMapKey) == true) {
                                                    MidiShortMessageArrayList = (ArrayList) MidiShortMessageArrayListByMillisecondHashMap.get(MidiShortMessageArrayListByMillisecondHashMapKey);
                                                } else {
                                                    MidiShortMessageArrayList = new ArrayList();
                                                }

                                                MidiShortMessageArrayList.add(CurrentShortMessage);
                                                c2_Logger.info("crkodrt2:main:MidiShortMessageArrayListByMillisecondHashMap.put(" + MidiShortMessageArrayListByMillisecondHashMapKey + ", MidiShortMessageArrayList)");
                                                MidiShortMessageArrayListByMillisecondHashMap.put(MidiShortMessageArrayListByMillisecondHashMapKey, MidiShortMessageArrayList);
                                            }

                                            // The time left shrinks by note plus rest, as the end
                                            // test above assumes.
                                            CurrentSequenceTimeLeft -= (NoteDurationDouble + RestDurationDouble);
                                            CurrentSequenceAdjustedTimePointer += (NoteDurationInt + RestDurationInt);
                                            CurrentSequenceRealTimePointer += (NoteDurationDouble + RestDurationDouble);
                                        }

                                        c2_Logger.info("crkodrt2:main:RandomNoteNumber:" + RandomNoteNumber);

                                        // Records the last note number of the chord along with its
                                        // velocity and lengths; the counter must stay below 320
                                        // per channel.
                                        RandomNoteNumberArray[NumberOfEventsInTrack] = RandomNoteNumber;
                                        RandomVelocityNumberArray[NumberOfEventsInTrack] = RandomVelocityNumber;
                                        NoteDurationIntArray[NumberOfEventsInTrack] = NoteDurationInt;
                                        RestDurationIntArray[NumberOfEventsInTrack] = RestDurationInt;
                                        NumberOfEventsInTrack++;
                                    }

                                }
                            }

                            c2_Logger.info("crkodrt2:main:MidiTrackHashMapArrayList.set(" + CurrentChartIndex + ", MidiShortMessageArrayListByMillisecondHashMap)");
                            // Every position of the chart sets the same map into its chart slot,
                            // so all channels of a chart share one map.
                            MidiTrackHashMapArrayList.set(CurrentChartIndex, MidiShortMessageArrayListByMillisecondHashMap);

                            // There is one output file per MIDI channel. Its name is the chart
                            // data path without ".xml", then the global specification number and
                            // the channel: "/x/song.xml" with "3" and channel 10 gives
                            // "/x/song_3_10.mid". The path must contain ".xml", or substring
                            // throws. The file is opened only with -M, and FileOutputStream
                            // truncates an existing file of that name.
                            if ((MidiFileOutputFlag == true) && (MidiFileOutputStreamByMidiChannelHashMap.containsKey(MidiChannel) == false)) {
                                ExtensionLocation = strPrintChartDataPathname.indexOf(".xml");
                                BasePathname = strPrintChartDataPathname.substring(0, ExtensionLocation);

                                MidiFilePathname = BasePathname + "_" + GlobalMidiSpecificationValueString + "_" + MidiChannel + ".mid";

                                c2_Logger.info("crkodrt2:main:MidiFileOutputStream = new FileOutputStream(" + MidiFilePathname + ")");
                                MidiFileOutputStream = new FileOutputStream(MidiFilePathname);

                                // Keyed by channel number, so a later chart or movement on the
                                // same channel keeps writing to the file named by the first one.
                                MidiFileOutputStreamByMidiChannelHashMap.put(MidiChannel, MidiFileOutputStream);
                            }

                        }
                    }


                    c2_Logger.info("crkodrt2:main:MidiTrackHashMapArrayListByMovementNameHashMap.put(" + CurrentMovementName + ", MidiTrackHashMapArrayList)");
                    // A new track list is stored for each movement.
                    MidiTrackHashMapArrayListByMovementNameHashMap.put(CurrentMovementName, MidiTrackHashMapArrayList);

                    c2_Logger.info("crkodrt2:main:ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap.put(" + CurrentMovementName + ", ChartMidiChannelArrayListOfArrayLists)");
                    // These two entries refer to the lists created before the movement loop, so
                    // every movement's entry points to the same channel lists and counts.
                    ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap.put(CurrentMovementName, ChartMidiChannelArrayListOfArrayLists);

                    c2_Logger.info("crkodrt2:main:MidiChannelArraySizeArrayListByMovementNameHashMap.put(" + CurrentMovementName + ", MidiChannelArraySizeArrayList)");
                    MidiChannelArraySizeArrayListByMovementNameHashMap.put(CurrentMovementName, MidiChannelArraySizeArrayList);
                }

            }

            // With -M no device is opened and the play thread gets a null receiver along with the
            // .mid streams.
            if (MidiFileOutputFlag == true)
            {
                c2_Logger.info("crkodrt2:main:DesiredReceiver = null");

                DesiredReceiver = null;

            }
            else
            {
                // Logs every installed MIDI device and keeps the last one whose name equals
                // DesiredMidiDeviceInfoName exactly, case included; no match leaves the info null.
                MidiDevice.Info[] MidiDeviceInfoArray = MidiSystem.getMidiDeviceInfo();
                int MidiDeviceInfoArraySize = Array.getLength(MidiDeviceInfoArray);
                c2_Logger.info("crkodrt2:main:MidiDeviceInfoArraySize:" + MidiDeviceInfoArraySize);

                MidiDevice.Info DesiredMidiDeviceInfo = null;
                for (int MidiDeviceInfoArrayIndex = 0;
                     MidiDeviceInfoArrayIndex < MidiDeviceInfoArraySize;
                     MidiDeviceInfoArrayIndex++) {
                    MidiDevice.Info CurrentMidiDeviceInfo = MidiDeviceInfoArray[MidiDeviceInfoArrayIndex];

                    String CurrentDescription = CurrentMidiDeviceInfo.getDescription();
                    String CurrentName = CurrentMidiDeviceInfo.getName();
                    String CurrentVendor = CurrentMidiDeviceInfo.getVendor();
                    String CurrentVersion = CurrentMidiDeviceInfo.getVersion();

                    c2_Logger.info("crkodrt2:main:MidiDeviceInfoArray[" + MidiDeviceInfoArrayIndex + "]:" +
                            "CurrentDescription:" + CurrentDescription +
                            ":CurrentName:" + CurrentName +
                            ":CurrentVendor:" + CurrentVendor +
                            ":CurrentVersion:" + CurrentVersion);

                    c2_Logger.info("crkodrt2:main:if(CurrentName.compareTo(" + DesiredMidiDeviceInfoName + ") == 0):" + CurrentName);
                    if (CurrentName.compareTo(DesiredMidiDeviceInfoName) == 0) {
                        DesiredMidiDeviceInfo = CurrentMidiDeviceInfo;
                    }

                }
                c2_Logger.info("crkodrt2:main:DesiredMidiDevice = MidiSystem.getMidiDevice(DesiredMidiDeviceInfo)");
                // Gets the device for the chosen info; the receiver comes only after the device is
                // opened below.
                MidiDevice DesiredMidiDevice = MidiSystem.getMidiDevice(DesiredMidiDeviceInfo);

                c2_Logger.info("crkodrt2:main:DesiredMidiDevice.open()");
                // The device stays open until the program exits.
                DesiredMidiDevice.open();

                c2_Logger.info("crkodrt2:main:DesiredReceiver = DesiredMidiDevice.getReceiver()");
                // All generated messages are sent through this one receiver.
                DesiredReceiver = DesiredMidiDevice.getReceiver();
                }

            c2_Logger.info("crkodrt2:main:tCrkodrt2PlayMidiTrackThread = new Crkodrt2PlayMidiTrackThread");
            c2_Logger.info("crkodrt2:main:                               (");
            c2_Logger.info("crkodrt2:main:                                NumberOfLoopsByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                DesiredReceiver,");
            c2_Logger.info("crkodrt2:main:                                FullSequenceDurationByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                CurrentChartIndexArrayListByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                CurrentChartIndexArrayListSizeByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                CurrentNumberOfSequencesByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                " + intGlobalMidiSpecificationNodeListLength + ",");
            c2_Logger.info("crkodrt2:main:                                ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                MidiChannelArraySizeArrayListByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                MidiTrackHashMapArrayListByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                MovementMapSplitStringArray,");
            c2_Logger.info("crkodrt2:main:                                " + intMovementMapSplitStringArrayLength + ",");
            c2_Logger.info("crkodrt2:main:                                SongSegmentDurationByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                BeatsPerMinuteByMovementNameHashMap,");
            c2_Logger.info("crkodrt2:main:                                NumberOfSongRepeats,");
            c2_Logger.info("crkodrt2:main:                                MidiFileOutputStreamByMidiChannelHashMap");
            c2_Logger.info("crkodrt2:main:                               )");
            // Hands over the maps themselves; main writes nothing to them after this point.
            tCrkodrt2PlayMidiTrackThread = new Crkodrt2PlayMidiTrackThread(
                    NumberOfLoopsByMovementNameHashMap,
                    DesiredReceiver,
                    FullSequenceDurationByMovementNameHashMap,
                    CurrentChartIndexArrayListByMovementNameHashMap,
                    CurrentChartIndexArrayListSizeByMovementNameHashMap,
                    CurrentNumberOfSequencesByMovementNameHashMap,
                    intGlobalMidiSpecificationNodeListLength,
                    ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap,
                    MidiChannelArraySizeArrayListByMovementNameHashMap,
                    MidiTrackHashMapArrayListByMovementNameHashMap,
                    MovementMapSplitStringArray,
                    intMovementMapSplitStringArrayLength,
                    SongSegmentDurationByMovementNameHashMap,
                    BeatsPerMinuteByMovementNameHashMap,
                    NumberOfSongRepeats,
                    MidiFileOutputStreamByMidiChannelHashMap
                    );

            c2_Logger.info("crkodrt2:main:tCrkodrt2PlayMidiTrackThread.setName(\"Crkodrt2PlayMidiTrackThread\")");
            // A fixed name that identifies the thread in thread dumps.
            tCrkodrt2PlayMidiTrackThread.setName("Crkodrt2PlayMidiTrackThread");

            c2_Logger.info("crkodrt2:main:tCrkodrt2PlayMidiTrackThread.start()");
            tCrkodrt2PlayMidiTrackThread.start();
            c2_Logger.info("crkodrt2:main:tCrkodrt2PlayMidiTrackThread.join(600000)");

            // Waits at most 600000 ms, ten minutes; System.exit(0) then stops the JVM even if the
            // play thread is still running.
            tCrkodrt2PlayMidiTrackThread.join(600000L);

            // Ends the process after playback.
            System.exit(0);
        }
        catch (Exception e)
        {
            // Any exception from setup, generation or device opening lands here; it is logged with
            // up to twenty frames and the run exits with status 1.
            c2_Logger.error("crkodrt2.main:c2_ERROR:" + e.getMessage());

            StackTraceElement stackTraceElements[] = e.getStackTrace();
            int stackTraceElementsArraySize = Array.getLength(stackTraceElements);

            for (int stackTraceElementsArrayIndex = 0;
                 stackTraceElementsArrayIndex < NumberOfStackTraceElementsToOutput;
                 stackTraceElementsArrayIndex++)
            {
                if (stackTraceElementsArrayIndex < stackTraceElementsArraySize)
                {
                    c2_Logger.error("crkodrt2.main:c2_ERROR:" + stackTraceElements[stackTraceElementsArrayIndex].toString());
                }
            }

            System.exit(1);
        }

        // Builds the tabbed demo panel, passing "./audio" to the Juke Box tab.
        final crkodrt2 crkodrt2Instance = new crkodrt2("./audio");

        JFrame frame = new JFrame("crkodrt2");
        // Closing the window exits; minimising closes the open demo and restoring reopens it,
        // through the index stateChanged keeps.
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e) {System.exit(0);}
            public void windowIconified(WindowEvent e) {crkodrt2Instance.close();}
            public void windowDeiconified(WindowEvent e) {crkodrt2Instance.open();}
        });

        // The panel fills the centre of the frame's content pane.
        frame.getContentPane().add("Center", crkodrt2Instance);
        frame.pack();

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame on the screen: a screen 1920 pixels wide puts its left edge at 960 -
        // 380 = 580.
        frame.setLocation(d.width/2 - crkodrt2Instance.width/2,
                d.height/2 - crkodrt2Instance.height/2);
        // Resets the size to 760 × 500 after pack, overriding the packed size.
        frame.setSize(new Dimension(crkodrt2Instance.width, crkodrt2Instance.height));

        // Shows the frame; the demos respond to tab changes from here on.
        frame.setVisible(true);

    }
    //} public

}
