import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread that plays each movement in the given order, chart by chart, segment by segment, for a
 * set number of repeats, either sending MIDI messages to a receiver at their segment times or
 * building one single-track .mid file per channel.
 */
public class Crkodrt2PlayMidiTrackThread extends Thread {

  Logger C2PMT_Logger = LoggerFactory.getLogger(Crkodrt2PlayMidiTrackThread.class);  // Logger.
  int NumberOfStackTraceElementsToOutput = 20;  // Number of lines of stack trace to display; lines in stack trace beyond this number are not displayed.

  int C2PMT_NumberOfLoops;  // Number of loops, retrieved from LoopsHashMap.
  HashMap C2PMT_NumberOfLoopsByMovementNameHashMap;	 // Number of loops, by MovementName.
  ShortMessage  NoteOnShortMessage;  // Used to construct a "Note On" MIDI message.
  ShortMessage  NoteOffShortMessage;  // Used to construct a "Note Off" MIDI message.
  int RandomNoteNumber;  // MIDI Note number.
  Receiver C2PMT_DesiredReceiver;  // MIDI Receiver; when null, output is collected into .mid files instead.
  int MaxNumberOfSongSegments;  // Maximum number of song segments; = C2PMT_FullSequenceDuration / C2PMT_SongSegmentDuration.
  double C2PMT_FullSequenceDuration;  // Duration in milliseconds of "full sequence".
  	// This may include one or more music "sequences", one or more music "segments", or some other organization.
  HashMap C2PMT_FullSequenceDurationByMovementNameHashMap;  // Full sequence duration, by MovementName.
  int C2PMT_CurrentChartIndexArrayListSize;  // Size of current ChartIndexArrayList.
  HashMap C2PMT_CurrentChartIndexArrayListSizeByMovementNameHashMap;  // CurrentChartIndexArrayListSize by MovementName.
  int C2PMT_CurrentNumberOfSequences;  // Number of "sequences" for this "movement".
  HashMap C2PMT_CurrentNumberOfSequencesByMovementNameHashMap;  // Number of "sequences"  by MovementName.
  int C2PMT_intGlobalMidiSpecificationNodeListLength;  // Length of the global MIDI specification node list, as passed in.
  int MidiChannel;  // MIDI Channel currently being processed.
  int[] C2PMT_MidiChannelArray;  // Not used by this class.
  int SegmentStartingMillisecond;  // Millisecond at which the current song segment starts within the current full sequence.  First segment startsat 0.
  String MidiTrackHashMapKey;  // Integer SegmentStartingMillisecond formatted as a decimal string using Java String.format().
  String MidiTrackHashMapValue;  // Not used by this class.
  ArrayList C2PMT_MidiTrackHashMapArrayList;  // An element from the HashMap C2PMT_MidiTrackHashMapArrayListByMovementNameHashMap.
  HashMap C2PMT_MidiTrackHashMapArrayListByMovementNameHashMap;  // MidiTrackHashMapArrayList by MovementName.
  String[] MidiTrackHashMapValueSplitStringArray;  // Not used by this class.
  int RandomVelocityNumber;  // MIDI velocity.
  String[] KeyStrings = {"C","C#/Db","D","D#/Eb","E","F","F#/Gb","G","G#/Ab","A","A#/Bb","B"};  // Strings for 12 Keys.
  int OctaveNumber;  // Key octave.
  int KeyStringsIndex;  // Index into KeyStrings[] array.
  Calendar CalendarInstance;  // Java CalendarInstance, used to control playback at the appropriate time.
  long StartTime;  // Time at which the current full sequence commenced playing.
  long CurrentTime;  // Time at which a test is performed to determine the amount of time until the next event.
  long NextTime;  // Time at which the next event is scheduled to occur.  Next event may be at the next song segment.
  //   Next event may be at the beginning of the next full sequence.
  long NextSequenceStartTime;  // Time at which the next sequence is scheduled to start playing.
  long TimeLeft;  // Amount of time left (deltatime) until the next event (starting either the next song segment or the next song sequence).
  String[] C2PMT_MovementMapSplitStringArray;  // String array that contains a list of movement names to be navigated, in order.
  int C2PMT_intMovementMapSplitStringArrayLength;  // Length of the C2PMT_MovementMapSplitStringArray array.
  String CurrentMovementName;  // Name of the current movement.
  int MovementMapSplitStringArrayIndex;  // Index into C2PMT_MovementMapSplitStringArray array.
  int CurrentChartIndex;  // Index of the current chart, from among all of the charts in the current set of workspace files.
  int CurrentChartIndexArrayListIndex;  // Index into the CurrentChartIndexArrayList.
  ArrayList C2PMT_CurrentChartIndexArrayList;  // List of chart indexes for the current movement.
  HashMap C2PMT_CurrentChartIndexArrayListByMovementNameHashMap;  // CurrentChartIndexArrayList by MovementName.
  ArrayList C2PMT_ChartMidiChannelArrayListOfArrayLists;  // ChartMidiChannelArrayListOfArrayLists for the current movement.
  ArrayList C2PMT_MidiChannelArraySizeArrayList;  // This is used to track the MIDI Channel Array size for each chart in the current workspace.
  HashMap C2PMT_ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap;  // ChartMidiChannelArrayListOfArrayLists by MovementName.
  HashMap C2PMT_MidiChannelArraySizeArrayListByMovementNameHashMap;  // MidiChannelArraySizeArrayList by MovementName.
  int MidiChannelArraySize;  // Integer value of MIDI Channel Array size.
  HashMap C2PMT_MidiTrackHashMap;  // Lists of MIDI messages for the current chart, keyed by segment starting millisecond.
  ArrayList C2PMT_ChartMidiChannelArrayList;  // This is the list of MIDI Channel numbers that describe the MIDI Track Spread for the chart that is being processed at the moment.
  HashMap C2PMT_SongSegmentDurationByMovementNameHashMap;  // Integer song segment duration, in milliseconds, by MovementName.
  HashMap C2PMT_BeatsPerMinuteByMovementNameHashMap;  // Double beats per minute, by MovementName.
  int C2PMT_SongSegmentDuration;  // Integer song segment duration, in milliseconds.
  int C2PMT_NumberOfSongRepeats;  // Number of times to repeat the song sequence.
  ArrayList MidiShortMessageArrayList;  // Single list of MIDI messages for the current song segment, retrieved from the HashMap MidiTrackHashMap.
  int MidiShortMessageArrayListSize;  // Calculated size of the MidiShortMessageArrayList.
  int MidiShortMessageArrayListIndex;  // Index into the MidiShortMessageArrayList.
  ShortMessage  MidiShortMessage;  // Id data from a single MIDI message that is being readied for output.
  MidiChannel[] C2PMT_MidiChannelsArray = new MidiChannel[16];  // Array of Java MidiChannel objects; used to send "allNotesOff" at the end of the compositions.
  int C2PMT_MidiChannelsArraySize;  // Size of C2PMT_MidiChannelsArray.
  int C2PMT_MidiChannelsArrayIndex;  // Index into C2PMT_MidiChannelsArray.
  Synthesizer C2PMT_Synthesizer;  // The Java Synthesizer whose channels receive "allNotesOff".
  HashMap C2PMT_MidiFileOutputStreamByMidiChannelHashMap;  // Contains a set of individual writable .mid files, keyed by MIDI Channel 1..16.
  HashMap MidiFileByteArrayInitializedFlagByMidiChannelHashMap;  // "set" it to keep track of which MIDI Channels have been initialized.
  byte[][] MidiFileByteArray =  new byte[16][65536];  // Array of bytes to contain the individual .mid file output.  Each byte array will be associated with an array
  //   index that corresponds to the MIDI Channel with which it is associated.  Also, each byte array starts with room for 64K entries and doubles when full.
  int MidiCommand;  // MIDI "command" code.
  int MidiData1;  // MIDI "data" byte.
  int MidiData2;  // MIDI "data" byte.
  int TrackChunkLengthIndex;  // Index of data within MIDI file byte array that will hold the length of the track chunk.
  // Note that currently this is 18, which is based on the contents of teh MidiFileByteArray store below.
  int[] MidiFileByteArrayIndex =  new int[16];  // Array of indexes into the above array; one per MIDI Channel.
  int[] MidiFileByteArraySize =  new int[16];  // Array of sizes of the above array; one per MIDI Channel.
  int[] TrackChunkLength =  new int[16];  // Array of lengths of the track chunk; one per MIDI Channel.
  Iterator C2PMT_MidiFileOutputStreamByMidiChannelHashMapIterator;  // Iterator through MidiFileOutputStreamByMidiChannelHashMap.
  Map.Entry C2PMT_MidiFileOutputStreamByMidiChannelHashMapEntry;  // Map.Entry from C2PMT_MidiFileOutputStreamByMidiChannelHashMap.
  String C2PMT_MidiFileOutputStreamByMidiChannelHashMapKey;  // Not used by this class.
  FileOutputStream MidiFileOutputStream;  // Currently active .mid file.
  int TrackChunkLengthHighOrderByteValue;  // Byte of track chunk length.
  int TrackChunkLengthLowOrderByteValue;  // Byte of track chunk length.
  int[] TimeOfLastMessageOnThisMidiChannel = new int[16];  // When writing to .mid file, each event needs a delta-time per Channel.
  //   This array tracks the last event by Channel, and when a new event is encountered on a given Channel,
  //   the time difference since that last event is used.
  double CurrentNumberOfMidiTicks;  // Number of MIDI ticks that have expired since the last message event on this MIDI channel.
  double MidiTickDuration;  // Length of a MIDI Tick, in milliseconds.
  double C2PMT_BeatsPerMinute;  // Double beats per minute.
  int ThirdOrderValue, SecondOrderValue, FirstOrderValue;  // Seven-bit parts of the variable-length delta-time.
  int CurrentTimeOfLastMessageOnThisMidiChannel;  // In multiple segments situations, this is used to keep track of where we were in time for a given MIDI Channel.

  public Crkodrt2PlayMidiTrackThread(HashMap LoopsHashMap, Receiver DesiredReceiver, HashMap FullSequenceDurationHashMap,
  		HashMap CurrentChartIndexArrayListByMovementNameHashMap, HashMap CurrentChartIndexArrayListSizeByMovementNameHashMap,
  		HashMap CurrentNumberOfSequencesByMovementNameHashMap,  int intGlobalMidiSpecificationNodeListLength,
  		HashMap ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap, HashMap MidiChannelArraySizeArrayListByMovementNameHashMap,
  		HashMap MidiTrackHashMapArrayListByMovementNameHashMap,  String[] MovementMapSplitStringArray, int intMovementMapSplitStringArrayLength,
  		HashMap SongSegmentDurationByMovementNameHashMap, HashMap BeatsPerMinuteByMovementNameHashMap, int NumberOfSongRepeats,
  		HashMap C2PMT_MidiFileOutputStreamByMidiChannelHashMap) {

    try {  // Catch any exceptions.

    	// Assign instance data.
    	C2PMT_NumberOfLoopsByMovementNameHashMap = LoopsHashMap;
    	C2PMT_DesiredReceiver = DesiredReceiver;
    	C2PMT_FullSequenceDurationByMovementNameHashMap = FullSequenceDurationHashMap;
    	C2PMT_CurrentChartIndexArrayListByMovementNameHashMap = CurrentChartIndexArrayListByMovementNameHashMap;
    	C2PMT_CurrentChartIndexArrayListSizeByMovementNameHashMap = CurrentChartIndexArrayListSizeByMovementNameHashMap;
    	C2PMT_CurrentNumberOfSequencesByMovementNameHashMap = CurrentNumberOfSequencesByMovementNameHashMap;
    	C2PMT_intGlobalMidiSpecificationNodeListLength = intGlobalMidiSpecificationNodeListLength;
    	C2PMT_ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap = ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap;
    	C2PMT_MidiChannelArraySizeArrayListByMovementNameHashMap = MidiChannelArraySizeArrayListByMovementNameHashMap;
    	C2PMT_MidiTrackHashMapArrayListByMovementNameHashMap = MidiTrackHashMapArrayListByMovementNameHashMap;
    	C2PMT_MovementMapSplitStringArray = MovementMapSplitStringArray;
    	C2PMT_intMovementMapSplitStringArrayLength = intMovementMapSplitStringArrayLength;
    	C2PMT_SongSegmentDurationByMovementNameHashMap = SongSegmentDurationByMovementNameHashMap;
    	C2PMT_BeatsPerMinuteByMovementNameHashMap = BeatsPerMinuteByMovementNameHashMap;
    	C2PMT_NumberOfSongRepeats = NumberOfSongRepeats;
    	this.C2PMT_MidiFileOutputStreamByMidiChannelHashMap = C2PMT_MidiFileOutputStreamByMidiChannelHashMap;

    	// Get a Java Synthesizer, and get its MIDI Channels.
    	C2PMT_Synthesizer = MidiSystem.getSynthesizer();
    	// Failure is only logged; the next line then throws on the null synthesizer, and the catch
    	// below logs it, leaving the channel array as the empty 16-slot default.
    	if (C2PMT_Synthesizer == null) {  // Failed.
    		C2PMT_Logger.error("Crkodrt2PlayMidiTrackThread:C2PMT_ERROR:getSynthesizer() failed!");
    	}
    	C2PMT_MidiChannelsArray = C2PMT_Synthesizer.getChannels();
    	// Sets how many synthesizer channels receive allNotesOff after each sequence.
    	C2PMT_MidiChannelsArraySize = Array.getLength(C2PMT_MidiChannelsArray);

    } catch (Exception e) {  // Catch any exceptions.
  		C2PMT_Logger.error("Crkodrt2PlayMidiTrackThread:C2PMT_ERROR:" + e.getMessage());
			StackTraceElement MyStackTraceElementArray[] = e.getStackTrace();  // Get the current stack trace.
      int MyStackTraceElementArrayLength = Array.getLength(MyStackTraceElementArray);

      // Logs at most NumberOfStackTraceElementsToOutput frames; the inner check covers shorter
      // traces.
      for (int MyStackTraceElementArrayIndex = 0; MyStackTraceElementArrayIndex < NumberOfStackTraceElementsToOutput; MyStackTraceElementArrayIndex++) {
      	if (MyStackTraceElementArrayIndex < MyStackTraceElementArrayLength) {
      		C2PMT_Logger.error("Crkodrt2PlayMidiTrackThread:C2PMT_ERROR:" + MyStackTraceElementArray[MyStackTraceElementArrayIndex].toString());
      	}
      }
    }  // end of catch.
  }  // end of constructor.

  public void run() {
    try {  // Catch any exceptions.
  		C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "starting");
  		C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_intMovementMapSplitStringArrayLength:" + C2PMT_intMovementMapSplitStringArrayLength);

      MidiFileByteArrayInitializedFlagByMidiChannelHashMap = new HashMap();  // Initialize as an empty HashMap.

      // 0xFFFFFFFF is -1 as an int and marks a channel with no event yet; a real time of -1 after
      // rebasing would be taken for this flag.
      for (int MidiChannel = 0; MidiChannel < 16; MidiChannel++) {  // Initialize this array to 0xFFFFFFFF, used as a "flag".
      	TimeOfLastMessageOnThisMidiChannel[MidiChannel] = 0xFFFFFFFF;
      }  // end of for MidiChannel loop.

      // Set once, so the first sequence of a repeat still waits out the last segment of the
      // previous repeat.
      NextSequenceStartTime = 0;  // Initialize to zero; this variable will be used to store the time at which
      //   the next movement, chart, or sequence is intended to start.

      // Nesting order is repeats, movements, loops, charts, sequences, segments; all per-movement
      // values are read again at the start of each movement.
      for (int NumberOfSongRepeatsIndex = 0; NumberOfSongRepeatsIndex < C2PMT_NumberOfSongRepeats; NumberOfSongRepeatsIndex++) {

    		for (MovementMapSplitStringArrayIndex = 0; MovementMapSplitStringArrayIndex < C2PMT_intMovementMapSplitStringArrayLength; MovementMapSplitStringArrayIndex++) {  // Loop through the MovementMapSplitStringArray.

    			CurrentMovementName = C2PMT_MovementMapSplitStringArray[MovementMapSplitStringArrayIndex];  // This gets the main name.
    			C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "CurrentMovementName:" + CurrentMovementName);

    			// Casting a missing map entry to a primitive throws, so every movement name must
    			// be present in each per-movement map.
    			C2PMT_FullSequenceDuration = (double) C2PMT_FullSequenceDurationByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.
    			C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_FullSequenceDuration:" + C2PMT_FullSequenceDuration);

    			C2PMT_NumberOfLoops = (int) C2PMT_NumberOfLoopsByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.
    			C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_NumberOfLoops:" + C2PMT_NumberOfLoops);

    			C2PMT_CurrentChartIndexArrayList = (ArrayList) C2PMT_CurrentChartIndexArrayListByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.
    			C2PMT_CurrentChartIndexArrayListSize = (int) C2PMT_CurrentChartIndexArrayListSizeByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.
    			C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_CurrentChartIndexArrayListSize:" + C2PMT_CurrentChartIndexArrayListSize);

    			C2PMT_MidiTrackHashMapArrayList = (ArrayList) C2PMT_MidiTrackHashMapArrayListByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.

    			C2PMT_ChartMidiChannelArrayListOfArrayLists = (ArrayList) C2PMT_ChartMidiChannelArrayListOfArrayListsByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.
    			C2PMT_MidiChannelArraySizeArrayList = (ArrayList) C2PMT_MidiChannelArraySizeArrayListByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.

    			C2PMT_SongSegmentDuration = (int) C2PMT_SongSegmentDurationByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.
    			C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_SongSegmentDuration:" + C2PMT_SongSegmentDuration);

     			C2PMT_BeatsPerMinute = (double) C2PMT_BeatsPerMinuteByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.
    			C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_BeatsPerMinute:" + C2PMT_BeatsPerMinute);

    			// Compute the number of song segments.
    			MaxNumberOfSongSegments = (int) Math.round(C2PMT_FullSequenceDuration / C2PMT_SongSegmentDuration);
    			C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "MaxNumberOfSongSegments:" + MaxNumberOfSongSegments);

    			// Calculate MidiTickDuration based on Beats per Minute (BPM) and number of ticks per beat.
    			// MIDI Tick durations are used when a .mid file is being created.
    			MidiTickDuration = 60000.0 / (C2PMT_BeatsPerMinute * 96.0);  // 96 ticks per beat, matching the header division below.
    			C2PMT_Logger.info("crkodrt2:main:" + "MidiTickDuration:" + MidiTickDuration);

    			// Loop the specified number of times.
    			for (int LoopCounter=0; LoopCounter < C2PMT_NumberOfLoops; LoopCounter++) {  // Loop as specified for this movement.
    				C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread:" + "LoopCounter:" + LoopCounter);

    				// Loop through the current set of workspace Charts.
    				for (CurrentChartIndexArrayListIndex = 0; CurrentChartIndexArrayListIndex < C2PMT_CurrentChartIndexArrayListSize; CurrentChartIndexArrayListIndex++) {
    					// The chart index selects from the per-movement lists of channels, channel
    					// counts and track maps, so those lists must be indexed by chart index and
    					// not by position in this list.
    					CurrentChartIndex = (int) C2PMT_CurrentChartIndexArrayList.get(CurrentChartIndexArrayListIndex);
    					C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread:" + "CurrentChartIndex:" + CurrentChartIndex);

    					C2PMT_ChartMidiChannelArrayList = (ArrayList) C2PMT_ChartMidiChannelArrayListOfArrayLists.get(CurrentChartIndex);  // This is the
    					//   list of MIDI Channel numbers that describe the MIDI Track Spread for the chart that is being processed at the moment.

    					C2PMT_CurrentNumberOfSequences = (int) C2PMT_CurrentNumberOfSequencesByMovementNameHashMap.get(CurrentMovementName);  // Get and use this information.
        			C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread:" + "C2PMT_CurrentNumberOfSequences:" + C2PMT_CurrentNumberOfSequences);

    					C2PMT_MidiTrackHashMap = (HashMap) C2PMT_MidiTrackHashMapArrayList.get(CurrentChartIndex);  // This gets us the current MidiTractHashMap.

              // Play it.  We just need to loop through the above sequence loop for each segment of the song.
    					for (int SequenceCounter = 0; SequenceCounter < C2PMT_CurrentNumberOfSequences; SequenceCounter++) {  // Loop through all sequences.

    						// Check time.  Regardless of the type of music that is being processed, there may need to be brief a period
      					//   of time before the start of this full sequence.  Therefore, the time will be checked at the start of each
      					//   full sequence.  If it is later, then we wait until it is an appropriate time.  If it is earlier, then we
      					//   wait until the track will be valid.
      					if (NextSequenceStartTime != 0) {  // More sequences will be coming.
    							CalendarInstance = Calendar.getInstance();  // Get a Java Calendar instance.
            		CurrentTime = CalendarInstance.getTimeInMillis();  // Get the current time, in milliseconds.
        				TimeLeft = NextSequenceStartTime - CurrentTime;  // Calculate time left to next start time.
        				// Cleared before sleeping so a later sequence waits again only if the
        				// end-of-segment branch sets it anew.
        				NextSequenceStartTime = 0;  // After we do this one, we will assume that this is the last (or only) piece.
        				// A start time already passed is logged and playback continues at once
        				// without catching up.
        				if (TimeLeft < 1) {  // This is not good!
        					C2PMT_Logger.error("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_ERROR:" + "TimeLeft:" + TimeLeft);
        				} else {  // OK.
            			C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "Thread.sleep(" + TimeLeft + ")");
            			Thread.sleep(TimeLeft);
        				}  // end of else.
      					}  // end of if NextSequenceStartTime != 0.

      					// Mark the start of this sequence, from a time standpoint.
      					CalendarInstance = Calendar.getInstance();  // Get a Java Calendar instance.
      					// Segment deadlines are measured from this start time, not from the end of
      					// the previous sleep, so time lost to logging or sending does not add up
      					// across segments.
      					StartTime = CalendarInstance.getTimeInMillis();  // Get the current time, in milliseconds.

      					// Play the selected chart.
      					C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread:" + "SequenceCounter:" + SequenceCounter);
    						for (int SongSegmentIndex = 0; SongSegmentIndex < MaxNumberOfSongSegments; SongSegmentIndex++) {  // Loop through the song segments.

    							// Compute the starting millisecond for this song segment.
    							SegmentStartingMillisecond = SongSegmentIndex * C2PMT_SongSegmentDuration;
    							C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread:" + "SegmentStartingMillisecond:" + SegmentStartingMillisecond);

    							MidiChannelArraySize = (int) C2PMT_MidiChannelArraySizeArrayList.get(CurrentChartIndex);
    							C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread:" + "MidiChannelArraySize:" + MidiChannelArraySize);

    						// Write the MIDI Track events to the selected output.
          		MidiTrackHashMapKey = String.format("%d", SegmentStartingMillisecond);  // Key is the segment starting millisecond as text.
          		// Segments with no entry in the track map send nothing but still wait out their
          		// duration.
          		if (C2PMT_MidiTrackHashMap.containsKey(MidiTrackHashMapKey)) {  // Locate the appropriate key.
            		MidiShortMessageArrayList = (ArrayList) C2PMT_MidiTrackHashMap.get(MidiTrackHashMapKey);  // Retrive the value (a list of Java MIDI messages) from the MidiTrackHashMap, based on the MidiTrackHashMapKey.
            		MidiShortMessageArrayListSize = MidiShortMessageArrayList.size();  // Calculate the size of the array.
            		// Process the array of Java MIDI messages contained in this value from the MidiTrackHashMap.
                for (MidiShortMessageArrayListIndex = 0; MidiShortMessageArrayListIndex < MidiShortMessageArrayListSize; MidiShortMessageArrayListIndex++) {  // Loop through the list of MIDI events; play them as they come in.
            			MidiShortMessage = (ShortMessage) MidiShortMessageArrayList.get(MidiShortMessageArrayListIndex);

            			// With no receiver, messages are gathered per channel into byte arrays
            			// written later as .mid files; otherwise they are sent to the receiver as
            			// they come.
            			if (C2PMT_DesiredReceiver == null) {  // Send output to .MID file.  Collect this data as a byte array.
            				MidiChannel = MidiShortMessage.getChannel ();  // 0..15.
            				C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread:" + "MidiChannel:" + MidiChannel);

            				// Calculate the number of MIDI Ticks since the last event for this MIDI Channel.
            				if (TimeOfLastMessageOnThisMidiChannel[MidiChannel] != 0xFFFFFFFF) {
            					// Ticks are based on the segment start, not the message's own
            					// time, so all messages in one segment share one timestamp and
            					// those after the first on a channel get a delta of 0.
            					CurrentNumberOfMidiTicks = (SegmentStartingMillisecond - TimeOfLastMessageOnThisMidiChannel[MidiChannel]) / MidiTickDuration;
            				} else {
            					CurrentNumberOfMidiTicks = SegmentStartingMillisecond / MidiTickDuration;  // This message is occurring relative to the start of this sequence.
            				}
            				// Records this segment's start as the channel's last event time; the
            				// negative rebase after each sequence relies on this.
            				TimeOfLastMessageOnThisMidiChannel[MidiChannel] = SegmentStartingMillisecond;  // Update this array for the next event on this MIDI Channel.

            				MidiCommand = MidiShortMessage.getCommand();
            				MidiData1 = MidiShortMessage.getData1();
            				MidiData2 = MidiShortMessage.getData2();

            				// The first message on a channel builds the fixed header and opening
            				// track events; later messages append from index 42, and the map
            				// entry keeps the header from being written again.
            				if (!MidiFileByteArrayInitializedFlagByMidiChannelHashMap.containsKey(MidiChannel)) {
            					// Set up the fixed-portion for the current MIDI Channel.
            					MidiFileByteArray[MidiChannel][ 0] = 0x4d;  // Header chunk.  "MThd".
            					MidiFileByteArray[MidiChannel][ 1] = 0x54;
            					MidiFileByteArray[MidiChannel][ 2] = 0x68;
            					MidiFileByteArray[MidiChannel][ 3] = 0x64;
            					MidiFileByteArray[MidiChannel][ 4] = 0x00;
            					MidiFileByteArray[MidiChannel][ 5] = 0x00;
            					MidiFileByteArray[MidiChannel][ 6] = 0x00;
            					MidiFileByteArray[MidiChannel][ 7] = 0x06;
            					MidiFileByteArray[MidiChannel][ 8] = 0x00;
            					MidiFileByteArray[MidiChannel][ 9] = 0x00;
            					MidiFileByteArray[MidiChannel][10] = 0x00;
            					MidiFileByteArray[MidiChannel][11] = 0x01;
            					MidiFileByteArray[MidiChannel][12] = 0x00;
            					// Bytes 12..13 are the header's time division, 0x0060 = 96 ticks
            					// per beat, which must match the 96 used in MidiTickDuration.
            					MidiFileByteArray[MidiChannel][13] = 0x60;
            					MidiFileByteArray[MidiChannel][14] = 0x4d;  // Track chunk mark.  "MTrk".
            					MidiFileByteArray[MidiChannel][15] = 0x54;
            					MidiFileByteArray[MidiChannel][16] = 0x72;
            					MidiFileByteArray[MidiChannel][17] = 0x6b;
                			MidiFileByteArray[MidiChannel][18] = 0x00;  // Next four bytes will contain the length of the track chunk.
                			MidiFileByteArray[MidiChannel][19] = 0x00;
                			MidiFileByteArray[MidiChannel][20] = 0x00;
                			MidiFileByteArray[MidiChannel][21] = 0x20;
                			// The track length field starts at index 18; its four bytes are
                			// patched at the end.
                			TrackChunkLengthIndex = 18;
                			MidiFileByteArray[MidiChannel][22] = 0x00;
                			MidiFileByteArray[MidiChannel][23] = (byte) 0xff;
                			MidiFileByteArray[MidiChannel][24] = 0x03;
                			MidiFileByteArray[MidiChannel][25] = 0x01;
                			MidiFileByteArray[MidiChannel][26] = 0x00;
                			MidiFileByteArray[MidiChannel][27] = 0x00;
                			MidiFileByteArray[MidiChannel][28] = (byte) 0xff;
                			MidiFileByteArray[MidiChannel][29] = 0x58;
                			MidiFileByteArray[MidiChannel][30] = 0x04;
                			MidiFileByteArray[MidiChannel][31] = 0x08;
                			MidiFileByteArray[MidiChannel][32] = 0x02;
                			MidiFileByteArray[MidiChannel][33] = 0x24;
                			MidiFileByteArray[MidiChannel][34] = 0x08;
                			MidiFileByteArray[MidiChannel][35] = 0x00;
                			long MicrosecondsPerBeat = Math.round(60000000.0 / C2PMT_BeatsPerMinute);  // Tempo, from this movement's beats per minute.
                			MidiFileByteArray[MidiChannel][36] = (byte) 0xff;
                			MidiFileByteArray[MidiChannel][37] = 0x51;
                			MidiFileByteArray[MidiChannel][38] = 0x03;
                			MidiFileByteArray[MidiChannel][39] = (byte) (MicrosecondsPerBeat >> 16);
                			MidiFileByteArray[MidiChannel][40] = (byte) (MicrosecondsPerBeat >> 8);
                			MidiFileByteArray[MidiChannel][41] = (byte) MicrosecondsPerBeat;
                			MidiFileByteArrayIndex[MidiChannel] = 42;
                			MidiFileByteArraySize[MidiChannel] = 42;
                			// 20 counts the opening track-event bytes from index 22 through 41, so
                			// at the end the length covers every byte after the 8-byte "MTrk"
                			// header.
                			TrackChunkLength[MidiChannel] = 20;

            					MidiFileByteArrayInitializedFlagByMidiChannelHashMap.put(MidiChannel, 0);
            				}

            				// Double the byte array when it has no room for this event and the final event.
            				if (MidiFileByteArrayIndex[MidiChannel] + 10 > MidiFileByteArray[MidiChannel].length) {
            					MidiFileByteArray[MidiChannel] = Arrays.copyOf(MidiFileByteArray[MidiChannel], MidiFileByteArray[MidiChannel].length * 2);
            				}

            				// Pack the delta-time into the midi file byte array.
            				// Handle three possible options: no byte, one byte, two bytes.
            				ThirdOrderValue = (int) (CurrentNumberOfMidiTicks / 16384.0);
            				SecondOrderValue = (int) ((CurrentNumberOfMidiTicks - (ThirdOrderValue * 16384)) / 128.0);
            				FirstOrderValue = (int) (CurrentNumberOfMidiTicks - (ThirdOrderValue * 16384) - (SecondOrderValue * 128));
            				// Every group except the last has bit 7 set (the +128) to signal that
            				// another byte follows; the last group is written without it.
            				if (ThirdOrderValue > 0) {  // Write this byte first; include 128 in it.
            					MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = (byte) (ThirdOrderValue + 128);  // ThirdOrderValue.
            					MidiFileByteArrayIndex[MidiChannel]++;
            					MidiFileByteArraySize[MidiChannel]++;
            					TrackChunkLength[MidiChannel]++;
            				}
            				// The middle byte must be written whenever the high byte was, even if
            				// its own value is 0, or the following low byte would be read as part
            				// of the wrong group.
            				if (SecondOrderValue > 0 || ThirdOrderValue > 0) {  // Write this byte next; include 0 if there's also a third byte.
            					MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = (byte) (SecondOrderValue + 128);  // SecondOrderValue.
            					MidiFileByteArrayIndex[MidiChannel]++;
            					MidiFileByteArraySize[MidiChannel]++;
            					TrackChunkLength[MidiChannel]++;
            				}
              			// The low byte is always written, so a zero delta still produces one 0x00
              			// byte, as an event needs a delta-time.
              			MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = (byte) FirstOrderValue;  // FirstOrderValue.
            				MidiFileByteArrayIndex[MidiChannel]++;
            				MidiFileByteArraySize[MidiChannel]++;
        				    TrackChunkLength[MidiChannel]++;

        				    // Now pack the command, note number, and velocity into the midi file byte array..
            				MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = (byte) MidiCommand;  // MIDI Command.
            				MidiFileByteArrayIndex[MidiChannel]++;
            				MidiFileByteArraySize[MidiChannel]++;
            				TrackChunkLength[MidiChannel]++;
              			MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = (byte) MidiData1;  // Note number.
              			MidiFileByteArrayIndex[MidiChannel]++;
              			MidiFileByteArraySize[MidiChannel]++;
              			TrackChunkLength[MidiChannel]++;
              			MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = (byte) MidiData2;  // Velocity value.
              			MidiFileByteArrayIndex[MidiChannel]++;
              			MidiFileByteArraySize[MidiChannel]++;
              			TrackChunkLength[MidiChannel]++;

            			} else {  // Send output to Java MIDI Receiver that was passed in to this constructor.
            				C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread:" + "C2PMT_DesiredReceiver.send(Channel:" + MidiShortMessage.getChannel() + ":Data1:" + MidiShortMessage.getData1() + ", -1)");
                		// A timestamp of -1 asks the receiver to act on the message at once; the
                		// timing comes only from the sleeps in this thread.
                		C2PMT_DesiredReceiver.send(MidiShortMessage, -1);  // Send the message to the Receiver.
            			}  // end of else.
                } // end of for MidiShortMessageArrayListIndex loop.
            	}  // end of if containsKey.

                // Delay until the start of the next song segment.
    						CalendarInstance = Calendar.getInstance();  // Get a Java Calendar instance.
                CurrentTime = CalendarInstance.getTimeInMillis();  // Get the current time, in milliseconds.
                // Example: with 500 ms segments, segment 2 ends at StartTime + 1500.
                NextTime = StartTime + (long)((SongSegmentIndex + 1) * C2PMT_SongSegmentDuration);  // Calculate next time.
                TimeLeft = NextTime - CurrentTime;  // Calculate time left.
                // When processing overran the segment, no sleep happens and the lateness is only
                // logged; later segments still target their fixed deadlines.
                if (TimeLeft < 1) {  // This is not good!
                	C2PMT_Logger.error("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_ERROR:" + "TimeLeft:" + TimeLeft);
                } else if ((SequenceCounter == (C2PMT_CurrentNumberOfSequences - 1)) && (SongSegmentIndex == (MaxNumberOfSongSegments - 1))) {
            			NextSequenceStartTime = NextTime;  // Set this variable for standby for the first segment of the next sequence.
                	C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread:" + "NextSequenceStartTime:" + NextSequenceStartTime);
                } else { // OK.
                	C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "Thread.sleep(" + TimeLeft + ")");
                	Thread.sleep(TimeLeft);
                }
    				}  // end of for (int SongSegmentIndex = 0;...

            // Make each channel's last-message time relative to the end of this sequence.
    				SegmentStartingMillisecond = MaxNumberOfSongSegments * C2PMT_SongSegmentDuration;  // Number of milliseconds in this sequence.
    				for (int MidiChannelIndex = 0; MidiChannelIndex < 16; MidiChannelIndex++) {
    					// Channels still holding the 0xFFFFFFFF flag (which as an int is -1) have
    					// had no event yet and are left flagged so their first delta stays
    					// relative to 0.
    					if (TimeOfLastMessageOnThisMidiChannel[MidiChannelIndex] != 0xFFFFFFFF) {
    						CurrentTimeOfLastMessageOnThisMidiChannel = TimeOfLastMessageOnThisMidiChannel[MidiChannelIndex];
    						// Stores the last event time as a negative offset from the end of the
    						// sequence, so the next sequence, whose segments start again at 0,
    						// measures its delta from that point. Example: 10 segments of 500 ms
    						// gives 5000; a last event at 4500 becomes -500, and an event at 0
    						// next time yields 500 ms of ticks.
    						TimeOfLastMessageOnThisMidiChannel[MidiChannelIndex] = 0 - (SegmentStartingMillisecond - CurrentTimeOfLastMessageOnThisMidiChannel);
    					}
    				}  // end of for loop.

            // Send "All Notes Off" to make sure that we get a timing reset between compositions.
            for (C2PMT_MidiChannelsArrayIndex = 0; C2PMT_MidiChannelsArrayIndex < C2PMT_MidiChannelsArraySize; C2PMT_MidiChannelsArrayIndex++) {
            	C2PMT_MidiChannelsArray[C2PMT_MidiChannelsArrayIndex].allNotesOff();
  					}  // end of "for (C2PMT_MidiChannelsArrayIndex = 0;"...

            // Individual sequence has been processed.
    				}  // end of for (int SequenceCounter = 0;...
    			}  // end of for CurrentChartIndexArrayListIndex loop.
    		}  // end of for (int LoopCounter = 0;...
      	}  // end of for (MovementMapSplitStringArrayIndex = 0;...

    		}  // end of for NumberOfSongRepeatsIndex loop.

    	// Finish up .mid file.
      if (C2PMT_DesiredReceiver == null) {
	      // The output streams are given by the caller and closed here, one per entry, after all
	      // repeats are done.
	      C2PMT_MidiFileOutputStreamByMidiChannelHashMapIterator = C2PMT_MidiFileOutputStreamByMidiChannelHashMap.entrySet().iterator();
	      while (C2PMT_MidiFileOutputStreamByMidiChannelHashMapIterator.hasNext()) {  // All HashMap entries loop.
	      	// Retrieve mapping from HashMap.
	      	C2PMT_MidiFileOutputStreamByMidiChannelHashMapEntry = (Map.Entry) C2PMT_MidiFileOutputStreamByMidiChannelHashMapIterator.next();
	      	// Process the current entry.
	      	MidiChannel = (int) C2PMT_MidiFileOutputStreamByMidiChannelHashMapEntry.getKey();
	      	MidiFileOutputStream = (FileOutputStream) C2PMT_MidiFileOutputStreamByMidiChannelHashMapEntry.getValue();

	      	// Keys in the output-stream map are numbered 1..16 while the byte arrays are indexed
	      	// 0..15; a channel whose buffer was never set up still gets the end event appended at
	      	// index 0 and a length patched into an unset header.
	      	MidiChannel -= 1;  // Adjust Object MidiChannel to 0..15 numbering.
	      	C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "MidiChannel:" + MidiChannel);

	      	// End-of-track meta event: a delta of 0 followed by 0xFF 0x2F 0x00.
	      	MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = 0x00;  // Final event: 0x00 ff 2f 00.
	      	MidiFileByteArrayIndex[MidiChannel]++;
	      	MidiFileByteArraySize[MidiChannel]++;
	      	TrackChunkLength[MidiChannel]++;
	      	MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = (byte) 0xff;
	      	MidiFileByteArrayIndex[MidiChannel]++;
	      	MidiFileByteArraySize[MidiChannel]++;
	      	TrackChunkLength[MidiChannel]++;
	      	MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = 0x2f;
	      	MidiFileByteArrayIndex[MidiChannel]++;
	      	MidiFileByteArraySize[MidiChannel]++;
	      	TrackChunkLength[MidiChannel]++;
	      	MidiFileByteArray[MidiChannel][MidiFileByteArrayIndex[MidiChannel]] = 0x00;
	      	MidiFileByteArrayIndex[MidiChannel]++;
	      	MidiFileByteArraySize[MidiChannel]++;
	      	TrackChunkLength[MidiChannel]++;

	      	// TrackChunkLength began at 20, matching the 0x20 placed at index 21 during setup, and
	      	// has grown by one for every byte written since, including the four end-of-track
	      	// bytes.
	      	TrackChunkLengthHighOrderByteValue = TrackChunkLength[MidiChannel] / 256;
	      	TrackChunkLengthLowOrderByteValue = TrackChunkLength[MidiChannel] % 256;
	      	// The four-byte length field, high byte first. Example: 300 bytes gives 0x00 0x00 0x01
	      	// 0x2C.
	      	MidiFileByteArray[MidiChannel][TrackChunkLengthIndex] = (byte) (TrackChunkLength[MidiChannel] >> 24);
	      	MidiFileByteArray[MidiChannel][TrackChunkLengthIndex + 1] = (byte) (TrackChunkLength[MidiChannel] >> 16);
	      	MidiFileByteArray[MidiChannel][TrackChunkLengthIndex + 2] = (byte) TrackChunkLengthHighOrderByteValue;
	      	MidiFileByteArray[MidiChannel][TrackChunkLengthIndex + 3] = (byte) TrackChunkLengthLowOrderByteValue;

	      	C2PMT_Logger.info("crkodrt2:main:" + "MidiFileOutputStream.write(MidiFileByteArray["+ MidiChannel + "], 0, " + MidiFileByteArraySize[MidiChannel] + ")");
      	  // Writes bytes 0..size-1 of this channel's buffer; size equals the running index, so the
      	  // header, every event and the end-of-track event written above are all included.
      	  MidiFileOutputStream.write(MidiFileByteArray[MidiChannel], 0, MidiFileByteArraySize[MidiChannel]);  // Write output to file.
      	  MidiFileOutputStream.close();
	      }  // end of all HashMap entries loop.
      } else {  // Playing it.  Send a "Note Off" event for each MIDI Note Number, for each MIDI Channel 1..16.
      	// First wait out the last segment of the song.
      	CalendarInstance = Calendar.getInstance();  // Get a Java Calendar instance.
      	TimeLeft = NextSequenceStartTime - CalendarInstance.getTimeInMillis();  // Calculate time left.
      	if ((NextSequenceStartTime != 0) && (TimeLeft > 0)) {
      		Thread.sleep(TimeLeft);
      	}
      	// Sends Note Off for all 128 notes on all 16 channels (0..15 on the wire) with velocity 0,
      	// so nothing held is left sounding.
      	for (int MidiChannel = 1; MidiChannel < 16+1; MidiChannel++) {  // Loop through the 16 MIDI Channels.
      		for (int MidiNoteNumber = 0; MidiNoteNumber < 127+1; MidiNoteNumber++) {  // Loop through 128 Note Numbers.
    				NoteOffShortMessage = new ShortMessage();  // Initialize message, then get it started.
          	NoteOffShortMessage.setMessage(ShortMessage.NOTE_OFF, MidiChannel-1, MidiNoteNumber, 0);  // 0..15,0..127,0..127; 0 is minimum key velocity.
          	C2PMT_DesiredReceiver.send(NoteOffShortMessage, -1);  // Send the message to the Receiver.
      		}  // end of for (int MidiNoteNumber = 0;...
      	}  // end of for (int MidiChannel = 1;...
      }  // end of else.

      C2PMT_Logger.info("Crkodrt2PlayMidiTrackThread.run:" + "EXITING");

    } catch (Exception e) {  // Catch any exceptions.
  		C2PMT_Logger.error("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_ERROR:" + e.getMessage());
			StackTraceElement MyStackTraceElementArray[] = e.getStackTrace();  // Get the current stack trace.
      int MyStackTraceElementArrayLength = Array.getLength(MyStackTraceElementArray);

      for (int MyStackTraceElementArrayIndex = 0; MyStackTraceElementArrayIndex < NumberOfStackTraceElementsToOutput; MyStackTraceElementArrayIndex++) {
      	if (MyStackTraceElementArrayIndex < MyStackTraceElementArrayLength) {
      		C2PMT_Logger.error("Crkodrt2PlayMidiTrackThread.run:" + "C2PMT_ERROR:" + MyStackTraceElementArray[MyStackTraceElementArrayIndex].toString());
      	}
      }
    }  // end of catch.
  }  // end of public void run().
}  // end of public class Crkodrt2PlayMidiTrackThread extends Thread.
