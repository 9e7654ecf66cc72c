/*
 * Configures Logback, reads a MIDI device name and a clock divisor from crkodrt2Config.xml, lists
 * the system's MIDI devices and opens the one whose index the user types. main then fills a record
 * template with that device's name, swaps the result into crkodrt2Config.xml in place of the first
 * Record whose DesiredMidiDeviceInfoName has text, and writes the file back pretty-printed. The
 * two helpers log failures through c2_Logger, so they expect main to have set it first. Any
 * exception in main is reported with up to 20 stack frames and ends the process with exit status
 * 1.
 */
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.util.StatusPrinter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Scanner;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.InputSource;

/**
 * All state is static and shared by main and the helpers; nothing is instantiated.
 */
public class crkodrt2Config
	{

	/**
	 * Null until main's first statement assigns it; the helpers' catch blocks call it, so they
	 * must not run before that.
	 */
	static Logger c2_Logger = null;

	/**
	 * Cap on frames printed by each catch block: a trace with 7 frames prints all 7, while one
	 * with 50 prints the first 20.
	 */
	static int NumberOfStackTraceElementsToOutput = 20;

	/**
	 * These three are overwritten on every FindAndReturnXmlDataAssociatedWithTag call, so they
	 * hold only the nodes of the most recent lookup.
	 */
	static NodeList nlGEBTNNodeList;
	static Node nGEBTNitem0NodeInstance;
	static Node nGEBTNitem0FirstChildNodeInstance;

	static NodeList				nlChartNodeList;
	static int					intChartNodeListLength;
	static Node					nChartNodeInstance;
	static NodeList				nlChartChildNodeList;
	static int					intChartChildNodeListLength;
	static Node					nChartChildNodeInstance;
	static short				shNodeType01;
	static String				strNodeName01;
	static String				strNodeValue01;
	static String				strNodeValue03;
	static NodeList				nlChart_XXChildNodeList;
	static int                  intChart_XXChildNodeListLength;
	static Node                 nChart_XXChildNodeInstance;
	static String               strNodeName02;
	static short                shNodeType02;
	static String               strNodeValue02;


	/**
	 * Receiver of the device the user picks, taken after that device is opened.
	 */
	static javax.sound.midi.Receiver DesiredReceiver;

	static String TIMING_CLOCK_DivisorString;
	/**
	 * Parsed from the TIMING_CLOCK_Divisor element's text; main logs it.
	 */
	static int    TIMING_CLOCK_Divisor;

	static String DesiredMidiDeviceInfoName;


	static FileInputStream fisPrintChartDataFileInputStream;
	static DocumentBuilderFactory dbfPCD_DocumentBuilderFactoryInstance;
	static DocumentBuilderFactory dbfC2C_DocumentBuilderFactoryInstance;
	static DocumentBuilder dbPCD_DocumentBuilderInstance;
	static DocumentBuilder dbC2C_DocumentBuilderInstance;
	static Document        dC2C_DocumentInstance;
	static Element		   eC2C_RootElementInstance;

	/**
	 * Both this and crkodrt2ConfigPathname name crkodrt2Config.xml relative to the working
	 * directory, so they point at the same file.
	 */
	static String strCrkodrt2ConfigPathname;
	static String Crkodrt2ConfigXmlData;

	static StringReader Crkodrt2ConfigStringReader;
	static InputSource  Crkodrt2ConfigInputSource;

  static String Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordPathname;
	static Document Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocument;

  static String crkodrt2ConfigPathname;
	static Document crkodrt2ConfigDocument;
  
  public static void main(String[] arrayOfJavaStringObjects)
		{
		c2_Logger = LoggerFactory.getLogger(crkodrt2Config.class);
		LoggerContext cLoggerContext = (LoggerContext)LoggerFactory.getILoggerFactory();

		try
			{
			JoranConfigurator JoranConfiguratorInstance = new JoranConfigurator();
			JoranConfiguratorInstance.setContext(cLoggerContext);
/* the context was probably already configured by default configuration rules */
			cLoggerContext.reset();
			String CurrentLogBackXmlPathname = "./crkodrt2Config.logback.xml";
			// Printed to standard error because no Logback configuration is in effect yet at this
			// point.
			System.err.println("crkodrt2Config.main:JoranConfiguratorInstance.doConfigure(" + CurrentLogBackXmlPathname + ")" );
			JoranConfiguratorInstance.doConfigure(CurrentLogBackXmlPathname);
			// Prints Logback's internal status only when configuring produced warnings or errors;
			// otherwise nothing appears.
			StatusPrinter.printInCaseOfErrorsOrWarnings(cLoggerContext);

			}
		catch ( Exception e )
			{
			System.err.println("c2_ERROR:" + e.getMessage());
			StackTraceElement[] arrayOfSTEs = e.getStackTrace();
			final int STE_ArrayLength = java.lang.reflect.Array.getLength(arrayOfSTEs);
			// Runs a fixed number of times; the index check below keeps it inside traces shorter
			// than the cap.
			for(int intSTE_ArrayCounter1 = 0; intSTE_ArrayCounter1 < NumberOfStackTraceElementsToOutput; intSTE_ArrayCounter1++)
				{
				if(intSTE_ArrayCounter1 < STE_ArrayLength)
					{
					System.err.println("c2_ERROR:" + arrayOfSTEs[intSTE_ArrayCounter1].toString());
					}
				}
			// Ends the process before any config or MIDI step runs.
			System.exit(1);

			}
		try
			{

			strCrkodrt2ConfigPathname = "./crkodrt2Config.xml";
			dbfC2C_DocumentBuilderFactoryInstance = DocumentBuilderFactory.newInstance();
			// Must come before newDocumentBuilder, since a builder takes the factory's settings
			// when it is created.
			DisableExternalEntities(dbfC2C_DocumentBuilderFactoryInstance);
			// Null when the file does not exist; StringReader then throws NullPointerException,
			// which the catch below turns into exit status 1.
			Crkodrt2ConfigXmlData = LoadFileIntoString(strCrkodrt2ConfigPathname);

			dbC2C_DocumentBuilderInstance = dbfC2C_DocumentBuilderFactoryInstance.newDocumentBuilder();

			Crkodrt2ConfigStringReader = new StringReader(Crkodrt2ConfigXmlData);
			Crkodrt2ConfigInputSource =  new InputSource(Crkodrt2ConfigStringReader);
			dC2C_DocumentInstance = dbC2C_DocumentBuilderInstance.parse(Crkodrt2ConfigInputSource);
			eC2C_RootElementInstance = dC2C_DocumentInstance.getDocumentElement();
			// getElementsByTagName searches all descendants, so the first
			// DesiredMidiDeviceInfoName anywhere below the root is used, even one inside a Record.
			DesiredMidiDeviceInfoName = FindAndReturnXmlDataAssociatedWithTag(eC2C_RootElementInstance, "DesiredMidiDeviceInfoName");
			c2_Logger.info("crkodrt2Config:main:DesiredMidiDeviceInfoName:" + DesiredMidiDeviceInfoName);
			TIMING_CLOCK_DivisorString = FindAndReturnXmlDataAssociatedWithTag(eC2C_RootElementInstance, "TIMING_CLOCK_Divisor");
			// The text must be a bare integer: "24" parses, while " 24 " with padding, or the
			// empty string returned for a missing tag, throws NumberFormatException and ends in
			// the catch.
			TIMING_CLOCK_Divisor = Integer.parseInt(TIMING_CLOCK_DivisorString);
			c2_Logger.info("crkodrt2Config:main:TIMING_CLOCK_Divisor:" + TIMING_CLOCK_Divisor);
			System.out.println("here are the midi interfaces that are present");
			System.out.println();

/* list every MIDI device on the system so the user can pick one by its index */
			MidiDevice.Info[] arrayOfLocalJavaxSoundMidiMidiDeviceInfoReferences = MidiSystem.getMidiDeviceInfo();
			// Same value as the array's length field.
			final int LJSMMMDI_ArrayLength = java.lang.reflect.Array.getLength(arrayOfLocalJavaxSoundMidiMidiDeviceInfoReferences);
			c2_Logger.info("crkodrt2Config:main:MidiDeviceInfoArraySize:" + LJSMMMDI_ArrayLength);
			String CurrentDescription;
			String CurrentName;
			String CurrentVendor;
			String CurrentVersion;
			MidiDevice.Info CurrentMidiDeviceInfo = null;
			for(int intLJSMMMDI_ArrayCounter1 = 0; intLJSMMMDI_ArrayCounter1 < LJSMMMDI_ArrayLength; intLJSMMMDI_ArrayCounter1++)
				{
				CurrentMidiDeviceInfo = arrayOfLocalJavaxSoundMidiMidiDeviceInfoReferences[intLJSMMMDI_ArrayCounter1];
				CurrentDescription = CurrentMidiDeviceInfo.getDescription();
				CurrentName = CurrentMidiDeviceInfo.getName();
				CurrentVendor = CurrentMidiDeviceInfo.getVendor();
				CurrentVersion = CurrentMidiDeviceInfo.getVersion();
				c2_Logger.info
					(
					"crkodrt2Config:main:MidiDeviceInfoArray[" + intLJSMMMDI_ArrayCounter1 + "]:" +
					"CurrentDescription:" + CurrentDescription + ":" +
					"CurrentName:" + CurrentName + ":" +
					"CurrentVendor:" + CurrentVendor + ":" +
					"CurrentVersion:" + CurrentVersion
					);
				// The printed prefix is the array index the user must type below.
				System.out.println(intLJSMMMDI_ArrayCounter1 + ":" + CurrentDescription + ":" + CurrentName + ":" + CurrentVendor + ":" + CurrentVersion);
				}
			System.out.println();
			System.out.println("type the number of the one you wish to use and then press Enter");
			System.out.println();
			Scanner DesiredMidiDeviceInfoArrayIndexScanner = new Scanner(System.in);
			// Reads one whole line; non-numeric input throws NumberFormatException, and with three
			// devices listed, typing 3 throws ArrayIndexOutOfBoundsException; both end in the
			// catch.
			int intDesiredMidiDeviceInfoArrayIndex = Integer.parseInt(DesiredMidiDeviceInfoArrayIndexScanner.nextLine());
			CurrentMidiDeviceInfo = arrayOfLocalJavaxSoundMidiMidiDeviceInfoReferences[intDesiredMidiDeviceInfoArrayIndex];
			MidiDevice.Info DesiredMidiDeviceInfo = CurrentMidiDeviceInfo;
			CurrentDescription = CurrentMidiDeviceInfo.getDescription();
			CurrentName = CurrentMidiDeviceInfo.getName();
			CurrentVendor = CurrentMidiDeviceInfo.getVendor();
			CurrentVersion = CurrentMidiDeviceInfo.getVersion();
			System.out.println();
			System.out.println("you selected");
			System.out.println();
			System.out.println(intDesiredMidiDeviceInfoArrayIndex + ":" + CurrentDescription + ":" + CurrentName + ":" + CurrentVendor + ":" + CurrentVersion);
			c2_Logger.info("crkodrt2Config:main:DesiredMidiDevice = MidiSystem.getMidiDevice(DesiredMidiDeviceInfo)");
			MidiDevice DesiredMidiDevice = MidiSystem.getMidiDevice(DesiredMidiDeviceInfo);
			c2_Logger.info("crkodrt2Config:main:DesiredMidiDevice.open()");
			// Opening comes before getReceiver; the device stays open and its receiver is kept in
			// the static field.
			DesiredMidiDevice.open();
			c2_Logger.info("crkodrt2Config:main:DesiredReceiver = DesiredMidiDevice.getReceiver()");
			DesiredReceiver = DesiredMidiDevice.getReceiver();

			Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordPathname = "Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecord.xml";
			c2_Logger.info("crkodrt2Config:main:Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordXmlData = LoadFileIntoString(" + Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordPathname + ")");
			// The template must contain the placeholder DMDIN_Dummy where the name belongs, and at
			// least one Record element.
			String Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordXmlData = LoadFileIntoString(Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordPathname);
/* the device name goes into XML, so its markup characters are escaped */
			String EscapedCurrentName = CurrentName.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
			// String.replace substitutes every occurrence; a device named A & B goes in as A &amp;
			// B, and the parser turns it back into A & B.
			Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordXmlData = Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordXmlData.replace("DMDIN_Dummy", EscapedCurrentName);
			DocumentBuilderFactory Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocumentBuilderFactoryInstance = DocumentBuilderFactory.newInstance();
			DisableExternalEntities(Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocumentBuilderFactoryInstance);
			DocumentBuilder Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocumentBuilder = Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocumentBuilderFactoryInstance.newDocumentBuilder();
			StringReader Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordStringReader = new StringReader(Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordXmlData);
			InputSource Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordInputSource =  new InputSource(Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordStringReader);
			c2_Logger.info("crkodrt2Config:main:Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocument = Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocumentBuilder.parse[Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordInputSource]");
			// Only the filled-in copy is parsed; the template file on disk is left unchanged.
			Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocument = Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocumentBuilder.parse(Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordInputSource);



			// This fresh document is the one edited and written back; the one parsed at the top
			// supplies only the two settings.
			crkodrt2ConfigPathname = "crkodrt2Config.xml";
			c2_Logger.info("crkodrt2Config:main:crkodrt2ConfigXmlData = LoadFileIntoString(" + crkodrt2ConfigPathname + ")");
			// The whole file is in memory before the FileWriter below truncates it, so writing to
			// the same path later loses nothing still needed.
			String crkodrt2ConfigXmlData = LoadFileIntoString(crkodrt2ConfigPathname);

			DocumentBuilderFactory crkodrt2ConfigDocumentBuilderFactoryInstance = DocumentBuilderFactory.newInstance();
			DisableExternalEntities(crkodrt2ConfigDocumentBuilderFactoryInstance);
			DocumentBuilder crkodrt2ConfigDocumentBuilder = crkodrt2ConfigDocumentBuilderFactoryInstance.newDocumentBuilder();
			StringReader crkodrt2ConfigStringReader = new StringReader(crkodrt2ConfigXmlData);
			InputSource crkodrt2ConfigInputSource =  new InputSource(crkodrt2ConfigStringReader);
			c2_Logger.info("crkodrt2Config:main:crkodrt2ConfigDocument = crkodrt2ConfigDocumentBuilder.parse[crkodrt2ConfigInputSource]");
			crkodrt2ConfigDocument = crkodrt2ConfigDocumentBuilder.parse(crkodrt2ConfigInputSource);




			c2_Logger.info("crkodrt2Config:main:RecordNodeList = Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocument.getElementsByTagName(\"Record\")");
			NodeList RecordNodeList = Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecordDocument.getElementsByTagName("Record");
			int RecordNodeListLength = RecordNodeList.getLength();
			c2_Logger.info("crkodrt2Config:main:RecordNodeListLength:" + RecordNodeListLength);
			// Only the first Record of the template is used; if the template has none, item(0) is
			// null and the next line throws.
			Node CurrentRecordNode = RecordNodeList.item(0);
			short CurrentRecordNodeType = CurrentRecordNode.getNodeType();
			c2_Logger.info("crkodrt2Config:main:CurrentRecordNodeType:" + CurrentRecordNodeType);


			c2_Logger.info("crkodrt2Config:main:Crkodrt2ConfigNodeList = crkodrt2ConfigDocument.getElementsByTagName(\"Crkodrt2Config\")");
			NodeList Crkodrt2ConfigNodeList = crkodrt2ConfigDocument.getElementsByTagName("Crkodrt2Config");
			int Crkodrt2ConfigNodeListLength = Crkodrt2ConfigNodeList.getLength();
			c2_Logger.info("crkodrt2Config:main:Crkodrt2ConfigNodeListLength:" + Crkodrt2ConfigNodeListLength);
			// This element's type is only logged; the replacement loop works from the document
			// element instead.
			Node CurrentCrkodrt2ConfigNode = Crkodrt2ConfigNodeList.item(0);
			short CurrentCrkodrt2ConfigNodeType = CurrentCrkodrt2ConfigNode.getNodeType();
			c2_Logger.info("crkodrt2Config:main:CurrentCrkodrt2ConfigNodeType:" + CurrentCrkodrt2ConfigNodeType);
			c2_Logger.info("crkodrt2Config:main:NewRecordNode = crkodrt2ConfigDocument.importNode(CurrentRecordNode, true)");
			// A node owned by one Document cannot be inserted into another, so a deep copy owned
			// by crkodrt2ConfigDocument is made, children included.
			Node NewRecordNode = crkodrt2ConfigDocument.importNode(CurrentRecordNode, true);

			Element CurrentElement = (Element)CurrentCrkodrt2ConfigNode;
			c2_Logger.info("crkodrt2Config:main:Crkodrt2ConfigRootNode = crkodrt2ConfigDocument.getDocumentElement()");
			// The root element, even after a comment or DOCTYPE.
			Node Crkodrt2ConfigRootNode = crkodrt2ConfigDocument.getDocumentElement();
			c2_Logger.info("crkodrt2Config:main:Crkodrt2ConfigRecordNodeList = Crkodrt2ConfigRootNode.getChildNodes()");
			// Direct children only, including whitespace and comment nodes: a root holding a
			// newline, a Record and a newline gives a length of 3, named #text, Record, #text.
			NodeList Crkodrt2ConfigRecordNodeList = Crkodrt2ConfigRootNode.getChildNodes();
			int Crkodrt2ConfigRecordNodeListLength = Crkodrt2ConfigRecordNodeList.getLength();
			c2_Logger.info("crkodrt2Config:main:Crkodrt2ConfigRecordNodeListLength:" + Crkodrt2ConfigRecordNodeListLength);



/* replace the first Record whose DesiredMidiDeviceInfoName has content with the new Record, then write the config back */
			boolean BooleanReplaceTargetRecord = false;
			// The flag stops the loop right after the first replacement, so at most one Record is
			// replaced and the file is written at most once; if no Record qualifies, the file is
			// not touched.
			for(int intCC2RNLC = 0; (intCC2RNLC < Crkodrt2ConfigRecordNodeListLength) && (BooleanReplaceTargetRecord == false); intCC2RNLC++)
				{
				Node CurrentCPRecordNode = Crkodrt2ConfigRecordNodeList.item(intCC2RNLC);
				short CurrentCPRecordNodeType = CurrentCPRecordNode.getNodeType();
				String CurrentCPRecordNodeName = CurrentCPRecordNode.getNodeName();
				c2_Logger.info
					(
					"crkodrt2Config:main:CurrentCPRecordNodeType:" + CurrentCPRecordNodeType + ":" +
					"if(CurrentCPRecordNodeName.compareTo(\"Record\") == 0):" + CurrentCPRecordNodeName
					);
				// Exact, case-sensitive name match; #text and #comment children are passed over.
				if(CurrentCPRecordNodeName.compareTo("Record") == 0)
					{
					CurrentElement = (Element)CurrentCPRecordNode;

          c2_Logger.info("crkodrt2Config:main:DesiredMidiDeviceInfoNameNodeList = CurrentElement.getElementsByTagName(\"DesiredMidiDeviceInfoName\")");
					NodeList DesiredMidiDeviceInfoNameNodeList = CurrentElement.getElementsByTagName("DesiredMidiDeviceInfoName");
					int DesiredMidiDeviceInfoNameNodeListLength = DesiredMidiDeviceInfoNameNodeList.getLength();
					c2_Logger.info("crkodrt2Config:main:DesiredMidiDeviceInfoNameNodeListLength:" + DesiredMidiDeviceInfoNameNodeListLength);
					// Takes the first DesiredMidiDeviceInfoName at any depth in this Record; a
					// Record without one makes item(0) null, so each Record reached must have one.
					Node CurrentDesiredMidiDeviceInfoNameNode = DesiredMidiDeviceInfoNameNodeList.item(0);
					short CurrentDesiredMidiDeviceInfoNameNodeType = CurrentDesiredMidiDeviceInfoNameNode.getNodeType();
					c2_Logger.info("crkodrt2Config:main:CurrentDesiredMidiDeviceInfoNameNodeType:" + CurrentDesiredMidiDeviceInfoNameNodeType);
					// An empty element such as <DesiredMidiDeviceInfoName/> has no children, so
					// its Record is skipped and the search goes on.
					if(CurrentDesiredMidiDeviceInfoNameNode.hasChildNodes() == true)
						{
						// The first child must be a Text node, CDATA sections included; a comment
						// or element there throws ClassCastException. getWholeText joins adjacent
						// text siblings.
						Text CurrentDesiredMidiDeviceInfoNameTextNode = (Text)CurrentDesiredMidiDeviceInfoNameNode.getFirstChild();
						String CurrentDesiredMidiDeviceName = CurrentDesiredMidiDeviceInfoNameTextNode.getWholeText();
						BooleanReplaceTargetRecord = true;
						c2_Logger.info("crkodrt2Config:main:org.w3c.dom.Node ParentNode = CurrentCPRecordNode.getParentNode()");
						Node ParentNode = CurrentCPRecordNode.getParentNode();
						c2_Logger.info("crkodrt2Config:main:ParentNode:" + ParentNode.getNodeName());
						c2_Logger.info("crkodrt2Config:main:ParentNode.replaceChild(NewRecordNode, CurrentCPRecordNode)");
						// Replacing in place keeps the new Record at the old one's position among
						// its siblings.
						ParentNode.replaceChild(NewRecordNode, CurrentCPRecordNode);

						c2_Logger.info("crkodrt2Config:main:DOMImplementationRegistryInstance = DOMImplementationRegistry.newInstance()");
						DOMImplementationRegistry DOMImplementationRegistryInstance = DOMImplementationRegistry.newInstance();
						c2_Logger.info("crkodrt2Config:main:DOMImplementationLSInstance = (DOMImplementationLS) DOMImplementationRegistryInstance.getDOMImplementation(\"XML 3.0 LS 3.0\")");
						// Asks the registry for an implementation supporting the XML 3.0 and LS
						// 3.0 features; the cast gives access to serializer and output creation.
						DOMImplementationLS DOMImplementationLSInstance = (DOMImplementationLS)DOMImplementationRegistryInstance.getDOMImplementation("XML 3.0 LS 3.0");
						if (DOMImplementationLSInstance == null)
							{
							c2_Logger.error("crkodrt2Config:main:c2_ERROR:No DOMImplementation found !");
							}
						c2_Logger.info("crkodrt2Config:main:DOMImplementationLSInstance:" + DOMImplementationLSInstance.getClass().getName() );
						c2_Logger.info("crkodrt2Config:main:LSSerializerInstance = DOMImplementationLSInstance.createLSSerializer()");
						LSSerializer LSSerializerInstance = DOMImplementationLSInstance.createLSSerializer();


						c2_Logger.info("crkodrt2Config:main:DOMConfiguration DOMConfigurationInstance = LSSerializerInstance.getDomConfig()");
						 DOMConfiguration DOMConfigurationInstance = LSSerializerInstance.getDomConfig();
						c2_Logger.info("crkodrt2Config:main:DOMConfigurationInstance.setParameter(\"format-pretty-print\", Boolean.TRUE)");
						// Turns on indentation of the output; it is set before write, so it
						// applies to this write.
						DOMConfigurationInstance.setParameter("format-pretty-print", Boolean.TRUE);

							
						c2_Logger.info("crkodrt2Config:main:LSOutputInstance = DOMImplementationLSInstance.createLSOutput()");
						LSOutput LSOutputInstance = DOMImplementationLSInstance.createLSOutput();
						c2_Logger.info("crkodrt2Config:main:LSOutputInstance.setEncoding(\"UTF-8\")");
						// With a character stream as destination, the serializer hands characters
						// to the writer, which encodes them; this value is the encoding named in
						// the written XML declaration.
						LSOutputInstance.setEncoding("UTF-8");

						c2_Logger.info("crkodrt2Config:main:LSOutputCharacterStreamFileWriter = new FileWriter(" + crkodrt2ConfigPathname + ")");
						// Opening the FileWriter truncates crkodrt2Config.xml at once; the
						// document was already parsed from a string, so the edit is unaffected.
						FileWriter LSOutputCharacterStreamFileWriter = new FileWriter(crkodrt2ConfigPathname);
						c2_Logger.info("crkodrt2Config:main:");
						BufferedWriter LSOutputCharacterStreamBufferedWriter = new BufferedWriter(LSOutputCharacterStreamFileWriter );
						c2_Logger.info("crkodrt2Config:main:LSOutputInstance.setCharacterStream(LSOutputCharacterStreamBufferedWriter)");
						LSOutputInstance.setCharacterStream(LSOutputCharacterStreamBufferedWriter);

						c2_Logger.info("crkodrt2Config:main:LSSerializerInstance.write(crkodrt2ConfigDocument, LSOutputInstance)");
						// Serializes the whole document, not just the replaced Record.
						LSSerializerInstance.write(crkodrt2ConfigDocument, LSOutputInstance);

/* closing the buffered writer flushes the buffered output to the file */
						LSOutputCharacterStreamBufferedWriter.close();
						// The BufferedWriter's close already closed this writer; closing it again
						// has no effect.
						LSOutputCharacterStreamFileWriter.close();
						}
					}

				}
			}
		catch(Exception e)
			{
			// Logback is configured by now, so errors here go through the logger rather than
			// standard error.
			c2_Logger.error("Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecord.main:c2_ERROR:" + e.getMessage());
			StackTraceElement[] arrayOfSTEs = e.getStackTrace();
			final int STE_ArrayLength = java.lang.reflect.Array.getLength(arrayOfSTEs);
			for(int intSTE_ArrayCounter1 = 0; intSTE_ArrayCounter1 < NumberOfStackTraceElementsToOutput; intSTE_ArrayCounter1++)
				{
				if(intSTE_ArrayCounter1 < STE_ArrayLength)
					{
					c2_Logger.error("Crkodrt2Config_DesiredMidiDeviceInfoName_ByRecord.main:c2_ERROR:" + arrayOfSTEs[intSTE_ArrayCounter1].toString());
					}
				}
			System.exit(1);

			}


		}

	/**
	 * Turns off loading of external general and parameter entities for builders made from this
	 * factory afterwards; setFeature throws ParserConfigurationException if the parser lacks a
	 * feature, and main's catch handles that.
	 */
	static void DisableExternalEntities(DocumentBuilderFactory CurrentDocumentBuilderFactory) throws ParserConfigurationException
		{
		CurrentDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		CurrentDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}

	/**
	 * Reads a text file line by line through FileReader's default charset and joins the lines,
	 * each followed by '\n', so a file holding a\r\nb becomes "a\nb\n". Returns null when the path
	 * does not exist or reading fails; a failure is logged with up to 20 frames first.
	 */
	public static String LoadFileIntoString(String CurrentPathname)
		{
		try
			{
			String NewString = "";
			File f = new File(CurrentPathname);
			if(f.exists() == true)
				{
				FileReader XmlLFIS_FileReader = new FileReader(f);
				BufferedReader XmlLFIS_BufferedReader = new BufferedReader(XmlLFIS_FileReader);
				String NextLine = XmlLFIS_BufferedReader.readLine();
				for( ; NextLine != null; )
					{
					// Each line, the last one included, gets a '\n' appended, whatever terminator
					// it had in the file.
					NewString = NewString + NextLine + '\n';
					NextLine = XmlLFIS_BufferedReader.readLine();
					}
				XmlLFIS_BufferedReader.close();
				XmlLFIS_FileReader.close();
				}
			else
				{
				// A missing file gives null, not an empty string, so callers must handle null.
				NewString = null;
				}
			return NewString;
			}
		catch(Exception e)
			{
			c2_Logger.error("LoadFileIntoString:LFIS_ERROR:" + e.getMessage());
			StackTraceElement[] arrayOfSTEs = e.getStackTrace();
			final int STE_ArrayLength = java.lang.reflect.Array.getLength(arrayOfSTEs);
			for(int intSTE_ArrayCounter1 = 0; intSTE_ArrayCounter1 < NumberOfStackTraceElementsToOutput; intSTE_ArrayCounter1++)
				{
				if(intSTE_ArrayCounter1 < STE_ArrayLength)
					{
					c2_Logger.error("LoadFileIntoString:LFIS_ERROR:" + arrayOfSTEs[intSTE_ArrayCounter1].toString());
					}
				}
			return null;
			}

		}

	/**
	 * Returns the node value of the first child of the first element named TagString anywhere
	 * below the given element, in document order. Gives "" when no such element exists or it has
	 * no children, and null when that first child is an element or when an exception is caught and
	 * logged. Text is returned untrimmed, and only the first child counts, so <X>12<!--c-->34</X>
	 * yields "12". The nodes visited are stored in the shared static fields.
	 */
	public static String FindAndReturnXmlDataAssociatedWithTag(Element CurrentRootElementInstance, String TagString)
		{
		try
			{
			nlGEBTNNodeList = CurrentRootElementInstance.getElementsByTagName(TagString);
			String ReturnString = "";
			if((nlGEBTNNodeList.getLength() > 0))
				{
				nGEBTNitem0NodeInstance = nlGEBTNNodeList.item(0);
				if((nGEBTNitem0NodeInstance.hasChildNodes() == true))
					{
					nGEBTNitem0FirstChildNodeInstance = nGEBTNitem0NodeInstance.getFirstChild();
					ReturnString = nGEBTNitem0FirstChildNodeInstance.getNodeValue();
					}
				}
			return ReturnString;
			}
		catch(Exception e)
			{
			c2_Logger.error("FindAndReturnXmlDataAssociatedWithTag:FARXDAWT_ERROR:" + e.getMessage());
			StackTraceElement[] arrayOfSTEs = e.getStackTrace();
			final int STE_ArrayLength = java.lang.reflect.Array.getLength(arrayOfSTEs);
			for(int intSTE_ArrayCounter1 = 0; intSTE_ArrayCounter1 < NumberOfStackTraceElementsToOutput; intSTE_ArrayCounter1++)
				{
				if(intSTE_ArrayCounter1 < STE_ArrayLength)
					{
					c2_Logger.error("FindAndReturnXmlDataAssociatedWithTag:FARXDAWT_ERROR:" + arrayOfSTEs[intSTE_ArrayCounter1].toString());
					}
				}
			return null;
			}
		}

	}
