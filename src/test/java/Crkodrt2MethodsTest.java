/*
 * Calls crkodrt2's static helpers and Crkodrt2PlayMidiTrackThread directly inside the test JVM,
 * with no child process. parse turns XML text into an Element for the XML helpers. message and
 * thread build one-movement input for the playback thread, which either writes a .mid file or
 * sends to a recording Receiver. OrIntoChromaticIndexArray works on crkodrt2's static arrays,
 * which the test sets up and reads directly.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

class Crkodrt2MethodsTest
{
	@TempDir
	Path dir;

	/**
	 * Assigns crkodrt2.c2_Logger once before any test, since these tests enter the static methods
	 * without going through main.
	 */
	@BeforeAll
	static void logger()
	{
		crkodrt2.c2_Logger = LoggerFactory.getLogger(crkodrt2.class);
	}

	static Element parse(String xml) throws Exception
	{
		// Returns the root element. The text is turned into bytes with the platform default
		// charset.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
	}

	@Test
	void findAndReturnXmlDataAssociatedWithTag() throws Exception
	{
		Element root = parse("<r><a>text</a><b/><c><x/></c><d>one<!--c-->two</d></r>");
		// Expected: plain text returns as is, a missing tag gives "", an empty element gives "",
		// an element whose first child is an element gives null, and mixed text gives only the
		// text before the comment. A null element gives null.
		assertEquals("text", crkodrt2.FindAndReturnXmlDataAssociatedWithTag(root, "a"));
		assertEquals("", crkodrt2.FindAndReturnXmlDataAssociatedWithTag(root, "missing"));
		assertEquals("", crkodrt2.FindAndReturnXmlDataAssociatedWithTag(root, "b"));
		assertNull(crkodrt2.FindAndReturnXmlDataAssociatedWithTag(root, "c"));
		assertEquals("one", crkodrt2.FindAndReturnXmlDataAssociatedWithTag(root, "d"));
		assertNull(crkodrt2.FindAndReturnXmlDataAssociatedWithTag(null, "a"));
	}

	@Test
	void midiSpecificationsGoToTheirIndexAndABadIndexStopsProcessing() throws Exception
	{
		Element root = parse("<r><GlobalMidiSpecification><SpecificationIndex>2</SpecificationIndex><ChannelNumber>10</ChannelNumber><NoteFilter>1,3</NoteFilter>"
			+ "<BeatFilter>4</BeatFilter><RestFilter>0</RestFilter><OctaveFilter>5</OctaveFilter><VelocityFilter>90</VelocityFilter></GlobalMidiSpecification>"
			+ "<GlobalMidiSpecification><SpecificationIndex>x</SpecificationIndex><ChannelNumber>3</ChannelNumber></GlobalMidiSpecification></r>");
		int[] channels = new int[4];
		String[][] filters = new String[5][4];
		// The spec with index 2 fills slot 2 of the channel array and of each filter array, and
		// maps channel "10" to 1. The spec with index "x" adds nothing: channel 3 appears nowhere.
		HashMap map = crkodrt2.RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications(root, "Global", channels, filters[0], filters[1], filters[2], filters[3], filters[4]);
		assertEquals(Map.of("10", 1), map);
		assertArrayEquals(new int[] {0, 10, 0, 0}, channels);
		assertArrayEquals(new String[][] {{null, "1,3", null, null}, {null, "4", null, null}, {null, "0", null, null}, {null, "5", null, null}, {null, "90", null, null}}, filters);
	}

	@Test
	void orIntoChromaticIndexArrayCollectsAlternatives()
	{
		// The static table is written directly and carries over between the calls below.
		crkodrt2.ChromaticIndexArray[1][3] = -1;
		// A first argument of 0 returns 0 and leaves the entry at -1.
		assertEquals(0, crkodrt2.OrIntoChromaticIndexArray(0, 1, 4, 5));
		assertEquals(-1, crkodrt2.ChromaticIndexArray[1][3]);
		crkodrt2.OrIntoChromaticIndexArray(3, 1, 4, 5);
		// The entries given as 5, 9 and 10 leave [1][3] at 7, then -2, then -3.
		// ChromaticOrIndexArray holds 7, 11 and 12 at positions 8 to 10.
		assertEquals(7, crkodrt2.ChromaticIndexArray[1][3]);
		crkodrt2.OrIntoChromaticIndexArray(3, 1, 4, 9);
		assertEquals(-2, crkodrt2.ChromaticIndexArray[1][3]);
		crkodrt2.OrIntoChromaticIndexArray(3, 1, 4, 10);
		assertEquals(-3, crkodrt2.ChromaticIndexArray[1][3]);
		assertArrayEquals(new int[] {7, 11, 12}, Arrays.copyOfRange(crkodrt2.ChromaticOrIndexArray, 8, 11));

		// Octave 0 gives a negative index into ChromaticOrIndexArray.
		crkodrt2.ChromaticIndexArray[0][3] = 5;
		assertEquals(-1, crkodrt2.OrIntoChromaticIndexArray(3, 0, 0, 2));
	}

	@Test
	void loadFileIntoString() throws Exception
	{
		Files.writeString(dir.resolve("lines"), "a\r\nb");
		Files.writeString(dir.resolve("empty"), "");
		// Each line, including the last, ends in a single \n, so "a\r\nb" becomes "a\nb\n". An
		// empty file gives "" and a missing file gives null.
		assertEquals("a\nb\n", crkodrt2.LoadFileIntoString(dir.resolve("lines").toString()));
		assertEquals("", crkodrt2.LoadFileIntoString(dir.resolve("empty").toString()));
		assertNull(crkodrt2.LoadFileIntoString(dir.resolve("missing").toString()));
	}

	static ArrayList<ShortMessage> message(int command, int note) throws Exception
	{
		// ShortMessage channel 2 is the third MIDI channel. NOTE_ON gets velocity 100 and any
		// other command 0. The list is mutable.
		return new ArrayList<>(List.of(new ShortMessage(command, 2, note, command == ShortMessage.NOTE_ON ? 100 : 0)));
	}

	/** The thread for one movement, m, of chart 1 on channel 3, as main builds it; file null plays to the receiver. */
	static Crkodrt2PlayMidiTrackThread thread(HashMap<String, ArrayList<ShortMessage>> track, double duration, int segment, double beatsPerMinute, int repeats, Receiver receiver, Path file) throws Exception
	{
		// Every per-movement map has the single key "m". The track map is at index 1 of its list,
		// after an empty map. Channel 3's output stream is keyed by 3.
		return new Crkodrt2PlayMidiTrackThread(
			new HashMap<>(Map.of("m", 1)), receiver, new HashMap<>(Map.of("m", duration)),
			new HashMap<>(Map.of("m", new ArrayList<>(List.of(1)))), new HashMap<>(Map.of("m", 1)), new HashMap<>(Map.of("m", 1)), 1,
			new HashMap<>(Map.of("m", new ArrayList<>(List.of(new ArrayList<>(), new ArrayList<>(List.of(3)))))), new HashMap<>(Map.of("m", new ArrayList<>(List.of(0, 1)))),
			new HashMap<>(Map.of("m", new ArrayList<>(List.of(new HashMap<>(), track)))), new String[] {"m"}, 1,
			new HashMap<>(Map.of("m", segment)), new HashMap<>(Map.of("m", beatsPerMinute)), repeats,
			(file == null) ? new HashMap<>() : new HashMap<>(Map.of(3, new FileOutputStream(file.toFile()))));
	}

	@Test
	void midiFileDeltaTimesTakeOneTwoOrThreeBytes() throws Exception
	{
		// At 40000 beats per minute a tick is 1/64 ms: 2 ms is 128 ticks and 256 ms 16384 ticks.
		HashMap<String, ArrayList<ShortMessage>> track = new HashMap<>();
		track.put("0", message(ShortMessage.NOTE_ON, 60));
		track.put("2", message(ShortMessage.NOTE_OFF, 60));
		track.put("258", message(ShortMessage.NOTE_ON, 62));
		Path file = dir.resolve("track.mid");
		// Track keys are milliseconds: 0, 2 and 258. The gaps of 2 ms and 256 ms are 128 and 16384
		// ticks.
		thread(track, 260.0, 2, 40000.0, 1, null, file).run();

		byte[] bytes = Files.readAllBytes(file);
		// Byte 21 is the low byte of the track length. The 14 bytes before the tempo event, the 6
		// of the tempo event and the 19 after it add up to 39, which is 0x27.
		assertEquals(0x27, bytes[21]);
		// The tempo event: 1500 microseconds a beat.
		assertArrayEquals(new byte[] {(byte) 0xff, 0x51, 0x03, 0x00, 0x05, (byte) 0xdc}, Arrays.copyOfRange(bytes, 36, 42));
		// The 60,000,000 / 40,000 = 1500 microseconds per beat checked above come before these
		// events. Here 128 encodes as 81 00 and 16384 as 81 80 00, and end of track follows with
		// delta 0.
		assertArrayEquals(new byte[] {0x00, (byte) 0x90, 60, 100, (byte) 0x81, 0x00, (byte) 0x80, 60, 0, (byte) 0x81, (byte) 0x80, 0x00, (byte) 0x90, 62, 100, 0x00, (byte) 0xff, 0x2f, 0x00},
			Arrays.copyOfRange(bytes, 42, bytes.length));
		// The total of 128 + 16384 ticks gives a tick length of 16512.
		assertEquals(16512, MidiSystem.getSequence(file.toFile()).getTickLength());
	}

	@Test
	void aTrackLongerThan64KilobytesIsWrittenWhole() throws Exception
	{
		HashMap<String, ArrayList<ShortMessage>> track = new HashMap<>();
		track.put("0", new ArrayList<>(Collections.nCopies(20000, message(ShortMessage.NOTE_ON, 60).get(0))));
		Path file = dir.resolve("long.mid");
		thread(track, 2.0, 2, 120.0, 1, null, file).run();
		Track read = MidiSystem.getSequence(file.toFile()).getTracks()[0];
		// All 20000 NOTE_ON events at time 0 must be read back, not a truncated count.
		assertEquals(20000, IntStream.range(0, read.size()).filter(i -> read.get(i).getMessage() instanceof ShortMessage).count());
	}

	@Test
	void playbackWaitsOutTheLastSegmentBeforeTheNextRepeatAndTheClosingNoteOffs() throws Exception
	{
		// Two repeats of two 100 ms segments, each repeat starting with a note.
		List<Long> times = new ArrayList<>();
		List<Integer> commands = new ArrayList<>();
		Receiver receiver = new Receiver()
		{
			public void send(MidiMessage message, long timeStamp)
			{
				times.add(System.currentTimeMillis());
				commands.add(((ShortMessage) message).getCommand());
			}

			public void close()
			{
			}
		};
		HashMap<String, ArrayList<ShortMessage>> track = new HashMap<>();
		track.put("0", message(ShortMessage.NOTE_ON, 60));
		// Segment length 100 ms, duration 200 ms, 2 repeats, no file: messages go to the receiver.
		thread(track, 200.0, 100, 120.0, 2, receiver, null).run();

		assertEquals(List.of(ShortMessage.NOTE_ON, ShortMessage.NOTE_ON, ShortMessage.NOTE_OFF), commands.subList(0, 3));
		// The second repeat's NOTE_ON comes at least 150 ms after the first, and the closing
		// NOTE_OFF at least 350 ms after it. This leaves slack below the nominal 200 and 400 ms.
		assertTrue(times.get(1) - times.get(0) >= 150, times.subList(0, 3).toString());
		assertTrue(times.get(2) - times.get(0) >= 350, times.subList(0, 3).toString());
	}
}
