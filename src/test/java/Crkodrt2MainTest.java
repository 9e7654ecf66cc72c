/*
 * Runs crkodrt2 and crkodrt2Config from start to finish as separate processes. run copies the five
 * input files into the per-test directory, starts a JVM there on the test's own classpath, feeds
 * it standard input and keeps its merged output in output. The crkodrt2 helper wraps fragments
 * built by spec and chart into chart.xml before calling run. Tests then check log text in output
 * or, for runs given -M, the NOTE_ON events that notesOn reads back from each channel's
 * chart_*_N.mid file. A file that a test rewrites in the directory is kept for that test's later
 * runs.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs crkodrt2 and crkodrt2Config as the README starts them: a child JVM in a temporary working
 * directory holding copies of the files they read, with ALSA's default output pointed at the
 * stand-in sound card stubs/asoundrc.
 */
class Crkodrt2MainTest
{
	/**
	 * JUnit gives each test a fresh directory, and the child runs with it as working directory, so
	 * relative names such as chart.xml and the written .mid files all resolve inside it.
	 */
	@TempDir
	Path dir;

	/**
	 * Holds the child's stdout and stderr from the most recent run only; each run replaces it.
	 */
	String output;

	/**
	 * Returns the child's exit code. It fails the test if the child has not exited within 120
	 * seconds after its output stream ends.
	 */
	int run(String input, String mainClass, String... args) throws Exception
	{
		// Only missing files are copied from the project root. A test can therefore overwrite
		// modes.csv or crkodrt2Config.xml first and have its version used by this run and by every
		// later run in the same test.
		for (String name : new String[] {"modes.csv", "crkodrt2Config.xml", "Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecord.xml", "crkodrt2.logback.xml", "crkodrt2Config.logback.xml"})
		{
			if (!Files.exists(dir.resolve(name)))
			{
				Files.copy(Paths.get(name), dir.resolve(name));
			}
		}
		// Reusing java.home and java.class.path gives the child the same JVM and the same compiled
		// and test classes as the test itself.
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(List.of(args));
		// Merging stderr into stdout means the one stream read below drains everything, so log
		// lines from either stream land in output.
		ProcessBuilder builder = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true);
		// The asoundrc path is made absolute because the child's working directory is the
		// temporary one, not the project root. It is listed after the system alsa.conf.
		builder.environment().put("ALSA_CONFIG_PATH", "/usr/share/alsa/alsa.conf:" + new File("stubs/asoundrc").getAbsolutePath());
		Process process = builder.start();
		process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		// Closing stdin gives the child end of input after the given text, so a program reading a
		// line gets at most that text.
		process.getOutputStream().close();
		// Reading all output before waitFor keeps the child from blocking on a full pipe.
		// readAllBytes returns once the child closes its output.
		output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// waitFor returns false on timeout, which fails this assertion before exitValue could
		// throw.
		assertTrue(process.waitFor(120, TimeUnit.SECONDS));
		return process.exitValue();
	}

	int crkodrt2(String chartData, String... args) throws Exception
	{
		// The fixed header gives every chart 480 beats per minute, 4/4 and one measure, so a pulse
		// on every beat gives four NOTE_ON events per channel.
		Files.writeString(dir.resolve("chart.xml"), "<PrintChartData><GlobalBeatsPerMinute>480</GlobalBeatsPerMinute><GlobalTimeSignature>4/4</GlobalTimeSignature><Measures>1</Measures>" + chartData + "</PrintChartData>");
		return run("", "crkodrt2", args);
	}

	/**
	 * kind is "Global" or "Chart" and becomes the element name prefix. Every filter is passed
	 * through as raw text.
	 */
	static String spec(String kind, int index, int channel, String notes, String beats, String rests, String octaves, String velocities)
	{
		return "<" + kind + "MidiSpecification><SpecificationIndex>" + index + "</SpecificationIndex><ChannelNumber>" + channel + "</ChannelNumber><NoteFilter>" + notes
			+ "</NoteFilter><BeatFilter>" + beats + "</BeatFilter><RestFilter>" + rests + "</RestFilter><OctaveFilter>" + octaves + "</OctaveFilter><VelocityFilter>" + velocities + "</VelocityFilter></" + kind + "MidiSpecification>";
	}

	static String chart(int index, String mode, String key, String operand, String operator, String inner)
	{
		// The key goes into both Keys and KeyOperand, and Scales is always Ionian.
		return "<Chart><CurrentChartIndex>" + index + "</CurrentChartIndex><Scales>Ionian</Scales><Modes>" + mode + "</Modes><Keys>" + key + "</Keys><ScaleOperand>" + operand
			+ "</ScaleOperand><KeyOperand>" + key + "</KeyOperand><ScaleOperator>" + operator + "</ScaleOperator>" + inner + "</Chart>";
	}

	/** The NOTE_ON events of the one .mid file whose name ends in _channel.mid, as "tick:note". */
	List<String> notesOn(int channel) throws Exception
	{
		List<Path> files;
		try (var list = Files.list(dir))
		{
			// matches needs the whole name, so channel 3 matches chart_1_3.mid but not
			// chart_1_13.mid.
			files = list.filter(p -> p.getFileName().toString().matches("chart_.*_" + channel + "\\.mid")).collect(Collectors.toList());
		}
		// Exactly one file must exist: zero means the channel wrote nothing, and two means more
		// than one chart wrote it.
		assertEquals(1, files.size(), "files for channel " + channel);
		// Only the first track is read.
		Track track = MidiSystem.getSequence(files.get(0).toFile()).getTracks()[0];
		List<String> notes = new ArrayList<>();
		for (int i = 0; i < track.size(); i++)
		{
			MidiEvent event = track.get(i);
			if (event.getMessage() instanceof ShortMessage && ((ShortMessage) event.getMessage()).getCommand() == ShortMessage.NOTE_ON)
			{
				// Events keep the track's order, each formatted as tick, a colon, and the note
				// number (data1).
				notes.add(event.getTick() + ":" + ((ShortMessage) event.getMessage()).getData1());
			}
		}
		return notes;
	}

	/**
	 * Drops ticks, order and repeats. Used where the test allows more than one note per slot.
	 */
	static Set<String> notes(List<String> events)
	{
		return events.stream().map(e -> e.split(":")[1]).collect(Collectors.toSet());
	}

	/**
	 * Spec 1 plays channel 1 and spec 2 plays channel 2. In the logged send lines these appear as
	 * Channel:0 and Channel:1, as the intro check below confirms for spec 2 alone. Chart 1 is C
	 * Ionian and chart 2 is G Dorian.
	 */
	static final String TWO_CHANNELS = "<DefaultGlobalMidiSpecificationIncludeList>1,2</DefaultGlobalMidiSpecificationIncludeList>"
		+ spec("Global", 1, 1, "1,3", "2", "0", "5", "90") + spec("Global", 2, 2, "1,5", "0", "0", "3", "100,80")
		+ chart(1, "Ionian", "C", "Ionian", "MODE", "") + chart(2, "Dorian", "G", "Ionian", "MODE", "");

	@Test
	void playsOnTheDeviceAndLeavesMidiFilesAlone() throws Exception
	{
		// A file already in place must survive a run without -M: the run plays to the device and
		// writes no chart files.
		Files.writeString(dir.resolve("chart_1_1.mid"), "earlier");
		assertEquals(0, crkodrt2(TWO_CHANNELS, "-PCDFAP", "chart.xml"));
		assertTrue(output.contains("DesiredMidiDevice.open()"));
		assertTrue(output.contains("C2PMT_DesiredReceiver.send(Channel:0:Data1:"));
		assertTrue(output.contains("C2PMT_DesiredReceiver.send(Channel:1:Data1:"));
		assertEquals("earlier", Files.readString(dir.resolve("chart_1_1.mid")));
		assertFalse(Files.exists(dir.resolve("chart_2_2.mid")));
	}

	@Test
	void writesOneMidiFilePerChannelWithTheChartsNotes() throws Exception
	{
		// E Dorian (the Dorian mode of D): degree 1 is E (52 in octave 4) and degree 5 is B (59);
		// a pulse plays degree 1 on the first beat and degree 5 on the others, a quarter beat long.
		String data = "<DefaultGlobalMidiSpecificationIncludeList>1</DefaultGlobalMidiSpecificationIncludeList>"
			+ spec("Global", 1, 3, "1,5", "0", "0", "4", "100,70") + chart(1, "Dorian", "D", "Ionian", "MODE", "");
		assertEquals(0, crkodrt2(data, "-PCDFAP", "chart.xml", "-M", "1"));
		assertFalse(output.contains("DesiredMidiDevice.open()"));
		// Degree 1 on tick 0, then degree 5 on ticks 96, 192 and 288: one NOTE_ON per beat of the
		// single 4/4 measure.
		assertEquals(List.of("0:52", "96:59", "192:59", "288:59"), notesOn(3));
		assertTrue(Files.exists(dir.resolve("chart_1_3.mid")));

		// A blank line in modes.csv is no row, so Dorian stays the mode one row after Ionian.
		Files.writeString(dir.resolve("modes.csv"), Files.readString(Paths.get("modes.csv")).replace("\nDorian", "\n\nDorian"));
		assertEquals(0, crkodrt2(data, "-PCDFAP", "chart.xml", "-M", "1"));
		assertEquals(List.of("0:52", "96:59", "192:59", "288:59"), notesOn(3));
	}

	@Test
	void playsEachMovementOfTheMapWithItsOwnTempo() throws Exception
	{
		// The placeholders are, in order, the name, the beats per minute, the chart include list
		// and the global specification include list.
		String movement = "<Movement><Movement_Name>%s</Movement_Name><Movement_BeatsPerMinute>%s</Movement_BeatsPerMinute><Movement_TimeSignature>4/4</Movement_TimeSignature>"
			+ "<Movement_Measures>1</Movement_Measures><Movement_Sequences>1</Movement_Sequences><Movement_repeats>1</Movement_repeats><Movement_parts>1</Movement_parts>"
			+ "<Movement_ChartIncludeList>%s</Movement_ChartIncludeList><Movement_GlobalMidiSpecificationsIncludeList>%s</Movement_GlobalMidiSpecificationsIncludeList></Movement>";
		// Intro plays chart 1 with spec 2 only at 480; main plays chart 2 with specs 1 and 2 at
		// 240.
		String data = TWO_CHANNELS + "<MovementMap>intro,main</MovementMap>" + String.format(movement, "intro", "480", "1", "2") + String.format(movement, "main", "240", "2", "1,2");
		assertEquals(0, crkodrt2(data, "-PCDFAP", "chart.xml", "-S", "1"));
		int intro = output.indexOf("run:CurrentMovementName:intro");
		int main = output.indexOf("run:CurrentMovementName:main");
		// indexOf gives -1 for a missing line, so both movements must be logged, and intro first.
		assertTrue(intro > 0 && main > intro);
		// The logged tempo in intro is twice that in main, matching 480 against 240.
		assertTrue(output.indexOf("C2PMT_BeatsPerMinute:500.0", intro) < main);
		assertTrue(output.indexOf("C2PMT_BeatsPerMinute:250.0", main) > main);
		// During intro only spec 2 (Channel:1) should send. Channel:0 first appears after main
		// starts.
		assertTrue(output.indexOf("send(Channel:1:", intro) < main);
		assertTrue(output.indexOf("send(Channel:0:", main) > main);
	}

	/**
	 * Channel 2 plays only in intro. Its file must still hold that movement's notes after main
	 * finishes.
	 */
	@Test
	void writesTheFileOfAChannelThatPlaysOnlyInAnEarlierMovement() throws Exception
	{
		String movement = "<Movement><Movement_Name>%s</Movement_Name><Movement_BeatsPerMinute>480</Movement_BeatsPerMinute><Movement_TimeSignature>4/4</Movement_TimeSignature>"
			+ "<Movement_Measures>1</Movement_Measures><Movement_Sequences>1</Movement_Sequences><Movement_repeats>1</Movement_repeats><Movement_parts>1</Movement_parts>"
			+ "<Movement_ChartIncludeList>1</Movement_ChartIncludeList><Movement_GlobalMidiSpecificationsIncludeList>%s</Movement_GlobalMidiSpecificationsIncludeList></Movement>";
		String data = TWO_CHANNELS + "<MovementMap>intro,main</MovementMap>" + String.format(movement, "intro", "2") + String.format(movement, "main", "1");
		assertEquals(0, crkodrt2(data, "-PCDFAP", "chart.xml", "-S", "1", "-M", "1"));
		// Spec 2 uses octave 3 on C Ionian: degree 1 is C, 36, and degree 5 is G, 43. Compare E at
		// 52 in octave 4.
		assertEquals(List.of("0:36", "96:43", "192:43", "288:43"), notesOn(2));
		assertFalse(notesOn(1).isEmpty());
	}

	@Test
	void takesTheUsagesFirstFormByPosition() throws Exception
	{
		// In the positional form, "1" is the loop count, chart.xml the chart file and "2" the
		// chart to play. Only chart 2 should run.
		assertEquals(0, crkodrt2(TWO_CHANNELS, "1", "chart.xml", "2"));
		assertTrue(output.contains("Crkodrt2PlayMidiTrackThread:CurrentChartIndex:2"));
		assertFalse(output.contains("Crkodrt2PlayMidiTrackThread:CurrentChartIndex:1"));
		assertTrue(output.contains("send(Channel:1:"));
	}

	@Test
	void printsTheUsageForFewerThanTwoArguments() throws Exception
	{
		// A single argument gives exit code 1 and prints both usage forms.
		assertEquals(1, run("", "crkodrt2", "chart.xml"));
		assertTrue(output.contains("usage:crkodrt2 NumberOfLoops PrintChartDataFileAbsolutePathname [OptionalChartNumberToPlay]"));
		assertTrue(output.contains("usage:crkodrt2 -Nn -PCDFAP <PrintChartDataFileAbsolutePathname> -Cc -Ss -Rr -Mm"));
	}

	@Test
	void crkodrt2ConfigWritesTheChosenDeviceIntoTheFirstRecord() throws Exception
	{
		Path config = dir.resolve("crkodrt2Config.xml");
		// Replacing Gervill in the copy makes a later write of Gervill visible as a change.
		Files.writeString(config, Files.readString(Paths.get("crkodrt2Config.xml")).replace("Gervill", "Real Time Sequencer"));
		int gervill = 0;
		// Finds Gervill's index in this JVM's device list and expects the child to list devices in
		// the same order. Without Gervill, the loop ends with ArrayIndexOutOfBoundsException.
		while (!MidiSystem.getMidiDeviceInfo()[gervill].getName().equals("Gervill"))
		{
			gervill++;
		}
		byte[] before = Files.readAllBytes(config);
		// Non-numeric input must exit with 1 and leave the file byte for byte unchanged.
		assertEquals(1, run("x\n", "crkodrt2Config"));
		assertArrayEquals(before, Files.readAllBytes(config));

		assertEquals(0, run(gervill + "\n", "crkodrt2Config"));
		// Whitespace is stripped, so only the element structure and values are compared, not the
		// layout.
		String written = Files.readString(config).replaceAll("\\s", "");
		assertTrue(written.contains("<Crkodrt2Config><Record><DesiredMidiDeviceInfoName>Gervill</DesiredMidiDeviceInfoName><TIMING_CLOCK_Divisor>6</TIMING_CLOCK_Divisor></Record></Crkodrt2Config>"), written);
	}

	@Test
	void scaleOperatorsAndModeOffsetsSetTheNotes() throws Exception
	{
		// Each chart plays its own channel: a pulse of the first degree on beat 1, then the second.
		String[] charts = {
			chart(1, "Dorian", "D", "Ionian", "MODE", spec("Chart", 1, 1, "1,3", "0", "0", "5", "100,100")),
			// C Aeolian lacks E, A and B, so AND keeps degree 2 (D) and drops degree 3 (E).
			chart(2, "Ionian", "C", "Aeolian", "AND", spec("Chart", 1, 2, "2,3", "0", "0", "5", "100,100")),
			// 145AND keeps a note only where the scale also holds its 4th and 5th: not F.
			chart(3, "Ionian", "C", "Ionian", "145AND", spec("Chart", 1, 3, "1,4", "0", "0", "5", "100,100")),
			// OR gives degree 3 both the Aeolian Eb and the Ionian E.
			chart(4, "Ionian", "C", "Aeolian", "OR", spec("Chart", 1, 4, "1,3", "0", "0", "5", "100,100")),
			// 145OR gives each degree its place in the scale and in its 4th and 5th.
			chart(5, "Ionian", "C", "Ionian", "145OR", spec("Chart", 1, 5, "1,2", "0", "0", "5", "100,100")),
			chart(6, "Ionian", "C", "Ionian", "AND", spec("Chart", 1, 6, "3,7", "0", "0", "5", "100,100")),
			// Chart 0 too plays no note for a degree that its mode lacks.
			chart(0, "Ionian", "C", "Ionian", "MODE", spec("Chart", 1, 7, "1,9", "0", "0", "5", "100,100"))};
		// Charts 0 to 6 all play in the one run, each on its own channel (chart 0 on channel 7).
		assertEquals(0, crkodrt2(String.join("", charts), "-PCDFAP", "chart.xml", "-M", "1"));
		// D Dorian starts on E: degree 1 is 64 in octave 5, and degree 3 is G, 67.
		assertEquals(List.of("0:64", "96:67", "192:67", "288:67"), notesOn(1));
		// Only tick 0 sounds. The three beats that would play degree 3 produce no event at all.
		assertEquals(List.of("0:62"), notesOn(2));
		assertEquals(List.of("0:60"), notesOn(3));
		List<String> or = notesOn(4);
		assertEquals("0:60", or.get(0));
		// Each of the other three beats may take either Eb (63) or E (64), so only membership is
		// checked.
		assertTrue(Set.of("63", "64").containsAll(notes(or.subList(1, 4))), or.toString());
		List<String> or145 = notesOn(5);
		// For degree 1, 145OR allows C, F or G (60, 65, 67). Degree 2 allows D, G or A (62, 67,
		// 69).
		assertTrue(Set.of("60", "65", "67").contains(or145.get(0).split(":")[1]), or145.toString());
		assertTrue(Set.of("62", "67", "69").containsAll(notes(or145.subList(1, 4))), or145.toString());
		// With AND of Ionian against itself, degree 3 is E (64) and degree 7 is B (71).
		assertEquals(List.of("0:64", "96:71", "192:71", "288:71"), notesOn(6));
		assertEquals(List.of("0:60"), notesOn(7));
	}

	@Test
	void patternAndRandomBeatsWithChordsAnd1xx2xxNotes() throws Exception
	{
		String data = "<DefaultGlobalMidiSpecificationIncludeList>1,2,3</DefaultGlobalMidiSpecificationIncludeList>"
			+ spec("Global", 1, 1, "1", "4,-2", "P", "5", "90")
			+ spec("Global", 2, 2, "1,3,5:2", "4", "0", "5", "80")
			+ spec("Global", 3, 3, "105,260", "4", "0", "4", "80")
			+ chart(1, "Ionian", "C", "Ionian", "MODE", "");
		assertEquals(0, crkodrt2(data, "-PCDFAP", "chart.xml", "-M", "1"));
		// 4 quarter beats of note, 2 of rest; the third note would not leave a quarter beat.
		assertEquals(List.of("0:60", "144:60"), notesOn(1));
		List<String> chords = notesOn(2);
		assertEquals(8, chords.size());
		// Steps through ticks 0, 96, 192 and 288, the four beats. Each must hold two different
		// notes of the C major triad, which makes up the 8 events.
		for (int tick = 0; tick < 384; tick += 96)
		{
			String at = tick + ":";
			Set<String> chord = chords.stream().filter(e -> e.startsWith(at)).map(e -> e.split(":")[1]).collect(Collectors.toSet());
			assertEquals(2, chord.size(), chords.toString());
			assertTrue(Set.of("60", "64", "67").containsAll(chord), chords.toString());
		}
		List<String> numbered = notesOn(3);
		assertEquals(4, numbered.size());
		// The four events use only notes 53 and 60.
		assertTrue(Set.of("53", "60").containsAll(notes(numbered)), numbered.toString());
	}

	@Test
	void aChartsOwnSpecificationsKeepTheirChannels() throws Exception
	{
		String data = chart(1, "Ionian", "C", "Ionian", "MODE", spec("Chart", 1, 10, "1,1", "0", "0", "3", "100,100") + spec("Chart", 2, 2, "1", "4", "0", "6", "90"));
		assertEquals(0, crkodrt2(data, "-PCDFAP", "chart.xml", "-M", "1"));
		// Degree 1 in octave 3 is C, 36, on every beat, and it stays on channel 10, not a channel
		// from the global list.
		assertEquals(List.of("0:36", "96:36", "192:36", "288:36"), notesOn(10));
		// Spec 2 plays C in octave 6, 72, on channel 2.
		assertEquals(Set.of("72"), notes(notesOn(2)));
	}

	@Test
	void withoutADefaultIncludeListTheFirstSevenSpecificationsPlay() throws Exception
	{
		StringBuilder data = new StringBuilder();
		for (int index = 1; index <= 7; index++)
		{
			data.append(spec("Global", index, index, "1,1", "0", "0", "4", "100,100"));
		}
		assertEquals(0, crkodrt2(data + chart(1, "Ionian", "C", "Ionian", "MODE", ""), "-PCDFAP", "chart.xml", "-M", "1"));
		for (int channel = 1; channel <= 7; channel++)
		{
			// With no DefaultGlobalMidiSpecificationIncludeList, each of the seven specs still
			// writes its channel: C in octave 4, 48, on every beat.
			assertEquals(List.of("0:48", "96:48", "192:48", "288:48"), notesOn(channel));
		}
	}
}
