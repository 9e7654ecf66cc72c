import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import javax.sound.midi.ShortMessage;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.slf4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

// Shared static state used for chart, mode, key, note filter and MIDI track handling.
public class crkodrt2 extends JPanel implements ChangeListener, Runnable
{
/**
 * Every field is static, so all instances of this panel and the thread held in
 * tCrkodrt2PlayMidiTrackThread share one copy of this state.
 */
static  double BeatsPerMinute;
static  double FullSequenceDuration;
static  HashMap FullSequenceDurationByMovementNameHashMap;
static  double QuarterOfABeatDuration;
static  FileInputStream fisPrintChartDataFileInputStream;
/**
 * The print chart data and the configuration each have their own factory, builder, document and
 * root. Parsing one file then leaves the other file's tree in place.
 */
static  DocumentBuilderFactory dbfPCD_DocumentBuilderFactoryInstance;
static  DocumentBuilderFactory dbfC2C_DocumentBuilderFactoryInstance;
static  String strPrintChartDataPathname;
static  String PrintChartDataXmlData;
/**
 * This caps how many stack trace lines are written when an error is logged.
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
static  NodeList nlGEBTNNodeList;
static  Node nGEBTNitem0NodeInstance;
static  Node nGEBTNitem0FirstChildNodeInstance;
static  NodeList nlChartNodeList;
static  int intChartNodeListLength;
static  Node nChartNodeInstance;
static  NodeList nlChartChildNodeList;
static  int intChartChildNodeListLength;
static  Node nChartChildNodeInstance;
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
static  String MeasuresString;
static  String SequencesString;
static  String RepeatsSelect;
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
static  String CurrentChartIndexString;
static  String ScalesString;
static  String ModesString;
static  String KeysString;
static  String ScaleOperandString;
static  String KeyOperandString;
static  String ScaleOperatorString;
static  String YScaleFactorString;
static  String XScaleFactorString;

static  int ModeArrayIndex;
static  int ScaleFoundFlag;
static  String ModesCsvFileAbsolutePathname;
static  File ModesCsvFile;
static  FileReader ModesCsvFileReader;
static  BufferedReader brModesCsvBufferedReader;

static  int MaxModeArrayEntries;
static  int MaxScaleArrayEntries;
/**
 * Holds up to 1024 mode rows of 16 fields each. AlternateModeNameAmnLines and
 * ModeArrayBaseScaleIndexArray are sized to the same 1024, so MaxModeArrayEntries must not exceed
 * 1024.
 */
static  String[][] ModeArray = new String[1024][16];
static  boolean EofFlag;
static  String TempString;
static  String[] SplitString = new String[256];
static  int intSplitStringLength;
static  String AlternateModeName;
static  String[] AlternateModeNameAmnLines = new String[1024];
static  Scanner scTempScanner;
static  int[] ModeArrayBaseScaleIndexArray = new int[1024];
static  int CurrentChartMode;
/**
 * There is one row per chart, with the same 32 rows as the other chart arrays.
 */
static  int[][] ChartModeArray = new int[32][8];
static  int CurrentChartIndex;
static  String UploadChartTempString;
static  int ModeFoundFlag;
/**
 * The 32 rows match the per-chart arrays below, and the 13 columns match the length of KeyStrings,
 * so a column number can be read against the same pitch index.
 */
static  int[][] ChromaticIndexArray = new int[32][13];
static  String CurrentModeArrayValueString;
static  int CurrentModeArrayValue;
static  int ModeArraySecondaryIndex;

/**
 * Index 0 holds no pitch, so the twelve pitch names sit at 1 to 12, C at 1 and B at 12, and a
 * sharp and its flat share one entry. Any index into this table must be 1 to 12, or 0 when no key
 * is named.
 */
static  String[] KeyStrings = {"", "C", "C#/Db", "D", "D#/Eb", "E", "F", "F#/Gb", "G", "G#/Ab", "A", "A#/Bb", "B"};
static  boolean KeyFoundFlag;
static  int KeyOffset;
static  int RandomOctaveNumber;
static  int RandomModeNumber;
static  int RandomNoteNumber;
/**
 * Durations are counted in quarter beats, so a value of 6 means one and a half beats.
 */
static  int NumberOfQuarterBeatsNoteDuration;
static  int NumberOfQuarterBeatsRestDuration;
static  double NoteDurationDouble;
static  double RestDurationDouble;
static  int NoteDurationInt;
static  int RestDurationInt;
/**
 * ShortMessage takes a channel from 0 to 15 and note and velocity values from 0 to 127. Random
 * note and velocity numbers must fall in those ranges before they are set here.
 */
static  ShortMessage NoteOnShortMessage;
static  ShortMessage NoteOffShortMessage;
//==Display Filter Begins==
static  String NoteFilterValueString;
static  String BeatFilterValueString;
static  String RestFilterValueString;
static  String OctaveFilterValueString;
static  String VelocityFilterValueString;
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
static  double GlobalBeatsPerMinute;
static  String GlobalTimeSignatureValueString;
static  String[] CurrentTimeSignatureValueSplitStringArray;
static  int GlobalNumberOfBeatsInAMeasure;
static  int GlobalFractionOfAMeasureThatGetsTheBeat;
/**
 * These four arrays run in parallel with one slot per generated event, so they must stay the same
 * length. Any count used to index them, such as NumberOfEventsInTrack, must stay at or below 320.
 */
static  int[] RandomNoteNumberArray = new int[320];
static  int[] RandomVelocityNumberArray = new int[320];
static  int[] NoteDurationIntArray = new int[320];
static  int[] RestDurationIntArray = new int[320];
static  int RandomBeatFilterIndex;
static  int RandomRestFilterIndex;
static  int RandomNumberOfQuarterBeatsNumber;
static  double CurrentSequenceTimeLeft;
static  double CurrentSequenceAdjustedTimePointer; // Used for timing & modulo processing .
static  double CurrentSequenceRealTimePointer; // Used for timing & modulo processing .
static  boolean TrackCompletedFlag;
static  int NumberOfEventsInTrack;
//==Display Filter Ends==
static  int ModeArrayBaseScaleIndex;
static  int ModeArrayIndexOffset;
static  int ModeOffset;
static  boolean ModeOffsetComputedFlag;
static  int BaseScaleIndex;
static  int RelativeModeIndex;
static  Logger c2_Logger;
static  Thread tCrkodrt2PlayMidiTrackThread;

static  int MidiChannel;
/**
 * Raw collection types hold untyped entries, so each value must be cast back to its real type when
 * it is read.
 */
static  ArrayList MidiTrackHashMapArrayList;
static  HashMap MidiTrackHashMapArrayListByMovementNameHashMap;
static  int MaxNumberOfSongSegments;
static  int SegmentStartingMillisecond;
static  String[] MidiTrackHashMapValueSplitStringArray;
/**
 * MIDI has 16 channels, so every Global and Temp array of length 16 has one slot per channel
 * position. The slots at a given index describe the same channel.
 */
static  int[] GlobalMidiChannelArray = new int[16];
static  String[] GlobalNoteFilterStringArray = new String[16];
static  String[] GlobalBeatFilterStringArray = new String[16];
static  String[] GlobalRestFilterStringArray = new String[16];
static  String[] GlobalOctaveFilterStringArray = new String[16];
static  String[] GlobalVelocityFilterStringArray = new String[16];
/**
 * This list is created when the class loads. The other list and map fields start null and must be
 * assigned before use.
 */
static  ArrayList GlobalArrayIndexByMidiChannelHashMapArray = new ArrayList();
// Used to assign each chart array's filters to each chart's global filters.
static  int[] TempMidiChannelArray = new int[16];
/**
 * These are working copies that are filled and then assigned into one chart's slots in the Chart
 * arrays.
 */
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
static  String DesiredMidiDeviceInfoName;
static  int RandomModeNumberRange;
static  int RandomModeNumberRemainder;
static  int BeatFilterValueSplitStringArrayIndex;
static  int CurrentBeatFilterValue;
static  int DesiredSingleChartNumber;
static  String DesiredSingleChartNumberString;
static  String NumberOfLoopsString;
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
static  boolean LogFileInputFlag;
static  int NumberOfMidiSpecificationsProcessed;
static  Element e_nChartChildNodeInstance;
static  ArrayList ChartMidiChannelArrayListOfArrayLists;
/**
 * The first index is the chart, 0 to 31, and the second is one of 16 MIDI specification slots.
 * CurrentChartIndex and ChartArrayIndex must stay within 0 to 31 when used here.
 */
static  String[][] ChartNoteFilterStringArray = new String[32][16];
static  String[][] ChartBeatFilterStringArray = new String[32][16];
static  String[][] ChartRestFilterStringArray = new String[32][16];
static  String[][] ChartOctaveFilterStringArray = new String[32][16];
static  String[][] ChartVelocityFilterStringArray = new String[32][16];
static  String[][] ChartGlobalMidiSpecificationArray = new String[32][16];
/**
 * These have the same shape as the Chart filter arrays above, so a chart's filters can be restored
 * after they have been changed.
 */
static  String[][] OriginalChartNoteFilterStringArray = new String[32][16];
static  String[][] OriginalChartBeatFilterStringArray = new String[32][16];
static  String[][] OriginalChartRestFilterStringArray = new String[32][16];
static  String[][] OriginalChartOctaveFilterStringArray = new String[32][16];
static  String[][] OriginalChartVelocityFilterStringArray = new String[32][16];

static  ArrayList MidiChannelArraySizeArrayList;
/**
 * There is one map per chart, but every element is null until a map is stored at that index.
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
static  ArrayList CurrentChartIndexArrayList;
static  HashMap CurrentChartIndexArrayListByMovementNameHashMap;
static  int GlobalParts;
static  int GlobalRepeats;
static  int CurrentChartIndexArrayListSize;
static  HashMap CurrentChartIndexArrayListSizeByMovementNameHashMap;
static  int CurrentChartIndexArrayListIndex;
}
